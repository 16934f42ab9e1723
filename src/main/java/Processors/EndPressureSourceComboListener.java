/*
 * Routes each end pressure-source combo action to a static DissolvedOxygenDialog method, handing
 * over the stored dialog and the original event.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EndPressureSourceComboListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    EndPressureSourceComboListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.endPressureSourceComboActionPerformed(dialog, event);
    }
}
