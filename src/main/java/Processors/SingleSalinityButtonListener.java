/*
 * Delegates each single-salinity button action to a static method on DissolvedOxygenDialog,
 * supplying the dialog instance captured at construction.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SingleSalinityButtonListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    SingleSalinityButtonListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.singleSalinityButtonActionPerformed(dialog, event);
    }
}
