package in.weldalix.advancesalary.utilities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.mitaria.encryptor.JetEncryptor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.weldalix.advancesalary.AppStart;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void formatAmountGroupsWholeNumbersOnly() {
        assertEquals("150,000", AppUtils.formatAmount("150000"));
        assertEquals("1500.50", AppUtils.formatAmount("1500.50"));
    }

    @Test
    public void sealedBodyReadsBackAsThePlainJson() throws Exception {
        StubServer.start(443, true);
        Activity splash = AppStart.launch().get();
        AppStart.awaitNextStarted(splash, 10000);
        JSONObject plain = new JSONObject().put("mobile_number", "9876543210").put("note", "héllo / <&>");

        JSONObject sent = AppUtils.decryptResponse(splash, plain, JetEncryptor.getInstance());

        assertEquals(plain.toString(), StubServer.decrypt(
                sent.getString("param1"), sent.getString("param2"), sent.getString("param3")));
    }
}
