/*
 * Passes end pressure-units combo action events to DissolvedOxygenDialog's static handler,
 * together with the dialog this listener was created with.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EndPressureUnitsComboListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    EndPressureUnitsComboListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.endPressureUnitsComboActionPerformed(dialog, event);
    }
}
