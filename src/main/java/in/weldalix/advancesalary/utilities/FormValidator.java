/*
 * Checks email, IFSC and PAN strings against fixed patterns, returning false rather than throwing
 * for wrong-length input. The IFSC and PAN checks need a non-null string.
 */
package in.weldalix.advancesalary.utilities;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormValidator {

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static boolean isValidIfsc(String target) {
        // Eleven characters: four uppercase letters, a literal 0, then six uppercase letters or
        // digits. "ABCD0123456" passes, while lowercase such as "abcd0123456" fails.
        if (target.length() == 11) {
            Pattern pattern = Pattern.compile("[A-Z]{4}[0][A-Z0-9]{6}");
            Matcher matcher = pattern.matcher(target);
            return matcher.matches();
        }
        return false;
    }

    public static boolean isValidPan(String target) {
        // Ten characters in either case: five letters, four digits, one letter, so "abcde1234f"
        // passes.
        if(target.length()==10) {
            Pattern pattern = Pattern.compile("[a-zA-Z]{5}[0-9]{4}[A-Za-z]{1}");
            Matcher matcher = pattern.matcher(target);
            return matcher.matches();

        }
        return false;
    }
}
