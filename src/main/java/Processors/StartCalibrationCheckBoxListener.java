/*
 * Forwards each start-calibration checkbox action event to DissolvedOxygenDialog's static handler,
 * passing along the dialog reference this listener was constructed with.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StartCalibrationCheckBoxListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    StartCalibrationCheckBoxListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.startCalibrationCheckBoxActionPerformed(dialog, event);
    }
}
