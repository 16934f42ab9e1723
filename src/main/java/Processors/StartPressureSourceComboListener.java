/*
 * Sends every start pressure-source combo action to a static DissolvedOxygenDialog method,
 * together with the stored dialog and the unchanged original event.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StartPressureSourceComboListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    StartPressureSourceComboListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.startPressureSourceComboActionPerformed(dialog, event);
    }
}
