/*
 * Relays start pressure-units combo action events to DissolvedOxygenDialog's static handler,
 * handing over the dialog held since this listener's construction.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StartPressureUnitsComboListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    StartPressureUnitsComboListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.startPressureUnitsComboActionPerformed(dialog, event);
    }
}
