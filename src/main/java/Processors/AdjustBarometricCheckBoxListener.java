/*
 * Forwards each action event from the barometric-adjust checkbox to a static handler on
 * DissolvedOxygenDialog, passing along the dialog it was built with.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdjustBarometricCheckBoxListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    AdjustBarometricCheckBoxListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.adjustBarometricCheckBoxActionPerformed(dialog, event);
    }
}
