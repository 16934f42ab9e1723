/*
 * Forwards cancel-button action events to a static method on DissolvedOxygenDialog, passing the
 * dialog held since construction.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    CancelButtonListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.cancelButtonActionPerformed(dialog, event);
    }
}
