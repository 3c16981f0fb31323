/*
 * Checks AesCipher both ways: text encrypted with a password, salt and IV comes back from a fresh
 * cipher built with the same three, and a cipher built with another password does not give it
 * back.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesCipherTest {

    private static final byte[] IV = new byte[16];

    @Test
    public void decryptGivesBackWhatWasEncrypted() throws Exception {
        String sealed = AesCipher.create("secret", "Salt", IV).encrypt("{\"api\":\"loan\"}");
        // The sealed form must differ from the input.
        assertNotEquals("{\"api\":\"loan\"}", sealed);
        assertEquals("{\"api\":\"loan\"}", AesCipher.create("secret", "Salt", IV).decrypt(sealed));
    }

    @Test
    public void wrongPasswordDoesNotOpenIt() throws Exception {
        String sealed = AesCipher.create("secret", "Salt", IV).encrypt("{\"api\":\"loan\"}");
        String opened;
        // Decrypting with the wrong password either throws BadPaddingException, recorded as null,
        // or returns some other text; the assertion below rejects both the same way.
        try {
            opened = AesCipher.create("other", "Salt", IV).decrypt(sealed);
        } catch (javax.crypto.BadPaddingException e) {
            opened = null;
        }
        assertNotEquals("{\"api\":\"loan\"}", opened);
    }
}
