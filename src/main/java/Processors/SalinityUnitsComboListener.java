/*
 * Relays salinity units combo action events to a static DissolvedOxygenDialog handler, together
 * with the dialog reference held in the final field.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalinityUnitsComboListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    SalinityUnitsComboListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.salinityUnitsComboActionPerformed(dialog, event);
    }
}
