/*
 * Forwards each field-calibration checkbox action event to a static method on
 * DissolvedOxygenDialog, supplying the dialog reference held since construction.
 */
package Processors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FieldCalibrationCheckBoxListener implements ActionListener {
    private final DissolvedOxygenDialog dialog;

    FieldCalibrationCheckBoxListener(DissolvedOxygenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DissolvedOxygenDialog.fieldCalibrationCheckBoxActionPerformed(dialog, event);
    }
}
