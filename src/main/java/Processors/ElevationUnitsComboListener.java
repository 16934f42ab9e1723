/*
 * Relays elevation units combo action events to a static DissolvedOxygenDialog method, along with
 * the dialog reference kept in the final field.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ElevationUnitsComboListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    ElevationUnitsComboListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.elevationUnitsComboActionPerformed(dialog, event);
    }
}
