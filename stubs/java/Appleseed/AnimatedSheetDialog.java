// Stand-in for HOBOware's Appleseed.AnimatedSheetDialog: a modal dialog owned by the program's frame.
package Appleseed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class AnimatedSheetDialog extends JDialog {
    // true while a sheet shows over the dialog
    protected boolean blocked = false;

    public AnimatedSheetDialog(AppleseedFrame frame, String title) {
        super(frame, title, true);
    }

    // Shows the message with an OK button, then calls afterOK when there is one
    public void showOKSheet(String message, ActionListener afterOK) {
        blocked = true;
        JOptionPane.showMessageDialog(this, message, getTitle(), JOptionPane.INFORMATION_MESSAGE);
        blocked = false;
        if (afterOK != null) {
            afterOK.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "OK"));
        }
    }
}
