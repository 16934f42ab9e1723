// Stand-in for HOBOware's Appleseed.AppleseedFrame: the program's main window.
package Appleseed;

import java.util.prefs.Preferences;

import javax.swing.JFrame;

import OLServices.OnsetSystem;

public class AppleseedFrame extends JFrame {
    private final OnsetSystem onsetSystem = new OnsetSystem();

    public OnsetSystem getOnsetSystem() {
        return onsetSystem;
    }

    // false: SI units, the stand-in's setting
    public boolean getUnitsPreference() {
        return false;
    }

    // the node the program's settings, the data assistants' among them, live in
    public Preferences getPreferences() {
        return Preferences.userNodeForPackage(AppleseedFrame.class);
    }

    // HOBOware's help pages are not here: says which page and topic were asked for
    public static void showWebHelp(String page, String cshId) {
        System.out.println("Help: " + page + " (" + cshId + ")");
    }
}
