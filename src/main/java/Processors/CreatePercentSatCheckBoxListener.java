/*
 * Passes each percent-saturation checkbox action event to DissolvedOxygenDialog's static handler,
 * together with the dialog reference captured at construction.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreatePercentSatCheckBoxListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    CreatePercentSatCheckBoxListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.createPercentSatCheckBoxActionPerformed(dialog, event);
    }
}
