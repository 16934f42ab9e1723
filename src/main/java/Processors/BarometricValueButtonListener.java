/*
 * Routes each barometric value-button action to DissolvedOxygenDialog's static handler, handing it
 * the dialog and the original event unchanged.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BarometricValueButtonListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    BarometricValueButtonListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.barometricValueButtonActionPerformed(dialog, event);
    }
}
