// Stand-in for HOBOware's Appleseed.OProcessor: what its data assistants share.
package Appleseed;

import java.awt.Component;

import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

public class OProcessor {
    // the word naming a pressure channel in a HOBO file, and in a text or .dtf file
    public static final String PRESSURE = "Pres";
    public static final String HWS_PRESSURE = "Pressure";

    public static void selectHoboFile(AppleseedFrame frame, Component parent, JTextField field) {
        selectDataFile(parent, field);
    }

    public static void selectHoboSalinityFile(AppleseedFrame frame, Component parent, JTextField field) {
        selectDataFile(parent, field);
    }

    // a file chooser on data files that puts the chosen path into the field
    private static void selectDataFile(Component parent, JTextField field) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new FileNameExtensionFilter("Data files", HOBOware.getHOBOExtension(), "dtf", "txt", "csv"));
        if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
            field.setText(chooser.getSelectedFile().getPath());
        }
    }
}
