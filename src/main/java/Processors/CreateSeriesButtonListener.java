/*
 * Sends every create-series button action to a static method on DissolvedOxygenDialog, passing the
 * stored dialog and the event unchanged.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateSeriesButtonListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    CreateSeriesButtonListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.createSeriesButtonActionPerformed(dialog, event);
    }
}
