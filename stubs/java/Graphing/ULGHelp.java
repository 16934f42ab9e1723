// Stand-in for HOBOware's Graphing.ULGHelp: calendar and date text helpers.
package Graphing;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ULGHelp {
    public static void AddMillisecondsToCalendar(Calendar calendar, double milliseconds) {
        calendar.setTimeInMillis(calendar.getTimeInMillis() + Math.round(milliseconds));
    }

    public static String formatSpecial(SimpleDateFormat format, Date date) {
        return format.format(date);
    }

    public static Date parseSpecial(SimpleDateFormat format, String text) {
        try {
            return format.parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("cannot read the time " + text, e);
        }
    }
}
