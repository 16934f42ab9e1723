/*
 * Relays help-button action events to DissolvedOxygenDialog's static handler, passing the dialog
 * stored when this listener was created.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpButtonListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    HelpButtonListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.helpButtonActionPerformed(dialog, event);
    }
}
