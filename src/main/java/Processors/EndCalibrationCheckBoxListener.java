/*
 * Delegates end-calibration checkbox action events to DissolvedOxygenDialog's static handler,
 * passing the dialog captured when this listener was constructed.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EndCalibrationCheckBoxListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    EndCalibrationCheckBoxListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.endCalibrationCheckBoxActionPerformed(dialog, event);
    }
}
