/*
 * Delegates adjusted-output checkbox action events to a static DissolvedOxygenDialog method,
 * supplying the dialog this listener was given.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateAdjustedCheckBoxListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    CreateAdjustedCheckBoxListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.createAdjustedCheckBoxActionPerformed(dialog, event);
    }
}
