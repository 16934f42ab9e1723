/*
 * Relays action events from the salinity-adjust checkbox to DissolvedOxygenDialog's static
 * handler, together with the dialog instance fixed at construction.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdjustSalinityCheckBoxListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    AdjustSalinityCheckBoxListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.adjustSalinityCheckBoxActionPerformed(dialog, event);
    }
}
