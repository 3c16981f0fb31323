/*
 * Holds shared date patterns and helpers for converting date strings and computing instants.
 * convertDate parses with one pattern and formats with another, returning the input unchanged when
 * that fails. formatMillis renders an epoch time with a pattern supplied by the caller.
 * getEighteenYearsAgoMillis moves the current instant back eighteen years.
 */
package in.weldalix.advancesalary.utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils{
    public static final SimpleDateFormat isoDate         = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat slashDate       = new SimpleDateFormat("dd/MM/yyyy");
    public static final SimpleDateFormat dashDate        = new SimpleDateFormat("dd-MM-yyyy");
    public static final SimpleDateFormat shortMonthDate  = new SimpleDateFormat("dd MMM yyyy");
    public static final SimpleDateFormat isoDateTime     = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat dashDateTime    = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    public static final SimpleDateFormat displayDateTime;
    // The server sends dob as yyyy-MM-dd; the profile form shows it day-month-year, as its date
    // picker writes it.
    public static final SimpleDateFormat SERVER_DATE_FORMAT = isoDate;
    public static final SimpleDateFormat DISPLAY_DATE_FORMAT = dashDate;

    static {
        new SimpleDateFormat("MMM yyyy");
        // Uses a 12-hour clock with an AM/PM marker, and puts no space after the comma.
        displayDateTime = new SimpleDateFormat("dd MMM,yyyy hh:mm aaa");
        new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
    }




    public static String convertDate(String datevalue, SimpleDateFormat inSDF, SimpleDateFormat outSDF) {
        Date date ;
        String resultDateStr = datevalue;
        try {
            // For example, "2000-05-17" with SERVER_DATE_FORMAT in and DISPLAY_DATE_FORMAT out
            // gives "17-05-2000". Any exception, such as from an unparsable string, leaves the
            // input to be returned as given.
            date = inSDF.parse(datevalue);
            resultDateStr = outSDF.format(date);
        } catch(Exception e) {
        }
        return resultDateStr;
    }
    public static String formatMillis(long millis, String format) {
        // A new formatter is built from the pattern on each call, so an invalid pattern throws
        // IllegalArgumentException to the caller.
        java.text.SimpleDateFormat    sdf = new java.text.SimpleDateFormat(format);
        Calendar     dt = Calendar.getInstance();
        dt.setTimeInMillis(millis);
        return sdf.format(dt.getTime());
    }

   public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

   public static long getEighteenYearsAgoMillis() {
        Calendar dt = Calendar.getInstance();
        // Only the year changes; the day, month and time of day stay those of the current moment.
        dt.set(Calendar.YEAR, dt.get(Calendar.YEAR) - 18);
        return dt.getTimeInMillis();
    }

}
