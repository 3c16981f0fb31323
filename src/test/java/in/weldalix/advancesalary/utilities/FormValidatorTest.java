/*
 * Pins the formats FormValidator accepts: a PAN is five letters, four digits and a letter, in
 * either case; an IFSC is eleven upper-case characters with 0 as the fifth; an e-mail needs an @.
 */
package in.weldalix.advancesalary.utilities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormValidatorTest {

    @Test
    public void panNeedsFiveLettersFourDigitsOneLetter() {
        assertFalse(FormValidator.isValidPan(""));
        assertFalse(FormValidator.isValidPan("ABCDE1234"));
        assertFalse(FormValidator.isValidPan("ABCD12345F"));
        assertTrue(FormValidator.isValidPan("ABCDE1234F"));
        assertTrue(FormValidator.isValidPan("abcde1234f"));
    }

    @Test
    public void ifscNeedsBankCodeZeroAndBranch() {
        // A short code, a fifth character other than 0, and lower case are each rejected; letters
        // are allowed in the last six characters.
        assertFalse(FormValidator.isValidIfsc("SBIN012345"));
        assertFalse(FormValidator.isValidIfsc("SBIN1234567"));
        assertFalse(FormValidator.isValidIfsc("sbin0123456"));
        assertTrue(FormValidator.isValidIfsc("SBIN0AB1234"));
    }

    @Test
    public void emailNeedsAddressForm() {
        assertFalse(FormValidator.isValidEmail(""));
        assertFalse(FormValidator.isValidEmail("name.example.com"));
        assertTrue(FormValidator.isValidEmail("name@example.com"));
    }
}
