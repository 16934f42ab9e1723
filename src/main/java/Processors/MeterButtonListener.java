/*
 * Delegates each meter-button action to a static DissolvedOxygenDialog method, along with the
 * dialog instance kept in the final field.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MeterButtonListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    MeterButtonListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.meterButtonActionPerformed(dialog, event);
    }
}
