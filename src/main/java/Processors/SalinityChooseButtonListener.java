/*
 * Sends salinity choose-button action events to DissolvedOxygenDialog's static handler, handing it
 * the stored dialog and the event unchanged.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalinityChooseButtonListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    SalinityChooseButtonListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.salinityChooseButtonActionPerformed(dialog, event);
    }
}
