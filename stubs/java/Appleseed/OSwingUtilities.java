// Stand-in for HOBOware's Appleseed.OSwingUtilities.
package Appleseed;

import java.awt.Window;
import java.text.SimpleDateFormat;

import OLServices.OnsetSystem;

public class OSwingUtilities {
    // style 2: month/day/year and time, the one style the assistant asks for
    public static SimpleDateFormat getDateFormat(int style) {
        if (style != 2) {
            throw new IllegalArgumentException("no date format style " + style);
        }
        return new SimpleDateFormat("MM/dd/yy HH:mm:ss");
    }

    public static void centerWindow(Window window) {
        window.setLocationRelativeTo(null);
    }

    public static void printStackTrace(Exception e, OnsetSystem system) {
        system.writeLoggingMessage(e.toString());
        e.printStackTrace();
    }
}
