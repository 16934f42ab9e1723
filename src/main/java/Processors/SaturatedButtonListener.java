/*
 * Routes saturated-button action events to DissolvedOxygenDialog's static handler, passing the
 * dialog stored when this listener was built.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaturatedButtonListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    SaturatedButtonListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.saturatedButtonActionPerformed(dialog, event);
    }
}
