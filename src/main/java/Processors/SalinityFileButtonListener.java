/*
 * Forwards each salinity file-button action to a static method on DissolvedOxygenDialog, supplying
 * the dialog captured at construction time.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalinityFileButtonListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    SalinityFileButtonListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.salinityFileButtonActionPerformed(dialog, event);
    }
}
