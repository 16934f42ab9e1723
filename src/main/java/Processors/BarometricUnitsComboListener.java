/*
 * Sends barometric units combo action events to a static DissolvedOxygenDialog handler, along with
 * the dialog reference this listener holds.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BarometricUnitsComboListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    BarometricUnitsComboListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.barometricUnitsComboActionPerformed(dialog, event);
    }
}
