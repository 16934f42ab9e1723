/*
 * Delegates each barometric choose-button action to a static DissolvedOxygenDialog method,
 * supplying the dialog stored when this listener was created.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BarometricChooseButtonListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    BarometricChooseButtonListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.barometricChooseButtonActionPerformed(dialog, event);
    }
}
