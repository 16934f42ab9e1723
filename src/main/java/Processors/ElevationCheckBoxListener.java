/*
 * Forwards each elevation checkbox action to DissolvedOxygenDialog's static handler, supplying the
 * dialog instance held since this listener was built.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ElevationCheckBoxListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    ElevationCheckBoxListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.elevationCheckBoxActionPerformed(dialog, event);
    }
}
