/*
 * Passes each toggle action event to DissolvedOxygenDialog.salinityButtonActionPerformed, along
 * with the dialog this listener stores.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalinityToggleListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    SalinityToggleListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.salinityButtonActionPerformed(dialog, event);
    }
}
