/*
 * Passes every barometric file-button action event, with the dialog captured at construction, to
 * DissolvedOxygenDialog's static handler for that button.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BarometricFileButtonListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    BarometricFileButtonListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.barometricFileButtonActionPerformed(dialog, event);
    }
}
