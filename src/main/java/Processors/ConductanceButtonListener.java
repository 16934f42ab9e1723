/*
 * Relays each conductance-button action to DissolvedOxygenDialog's static handler, along with the
 * dialog instance stored in the final field.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConductanceButtonListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    ConductanceButtonListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.conductanceButtonActionPerformed(dialog, event);
    }
}
