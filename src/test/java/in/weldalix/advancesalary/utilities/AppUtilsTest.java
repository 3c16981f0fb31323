/*
 * Checks formatAmount, and checks that a body prepared by AppUtils.decryptResponse and sent with
 * AuthJsonRequest on NetworkClient's queue reaches the server handler as the exact plain JSON
 * text.
 */
package in.weldalix.advancesalary.utilities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.volley.Request;
import com.mitaria.encryptor.JetEncryptor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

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
        // Whole numbers get thousands separators, so 150000 becomes "150,000"; a value with
        // decimals comes back unchanged.
        assertEquals("150,000", AppUtils.formatAmount("150000"));
        assertEquals("1500.50", AppUtils.formatAmount("1500.50"));
    }

    @Test
    public void sealedBodyReadsBackAsThePlainJson() throws Exception {
        StubServer.start(443, true);
        // The splash is launched and the next screen is awaited before anything is sent, so the
        // app has started up first.
        Activity splash = AppStart.launch().get();
        AppStart.awaitNextStarted(splash, 10000);
        // The non-ASCII character and the / < & > characters check that the round trip keeps the
        // text exactly.
        JSONObject plain = new JSONObject().put("mobile_number", "9876543210").put("note", "héllo / <&>");

        AtomicReference<String> read = new AtomicReference<>();
        StubServer.HANDLERS.put("/v1/test/echo", (exchange, json) -> {
            read.set(json);
            return "{\"code\":200}";
        });
        AtomicReference<JSONObject> reply = new AtomicReference<>();

        JSONObject sent = AppUtils.decryptResponse(splash, plain, JetEncryptor.getInstance());
        NetworkClient.getInstance(splash).getRequestQueue().add(new AuthJsonRequest(Request.Method.POST,
                "https://api.lender.example/v1/test/echo", sent, reply::set, error -> { }, splash, "test"));
        // Polls up to 200 times at 50 ms each, 10 seconds in all, idling the main looper each time
        // because Volley delivers replies on the main thread.
        for (int i = 0; i < 200 && reply.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(200, reply.get().getInt("code"));
        assertEquals(plain.toString(), read.get());
        StubServer.HANDLERS.remove("/v1/test/echo");
    }
}
