// Stand-in for HOBOware's Appleseed.FieldVerifier: checks that a number field holds a number in range.
package Appleseed;

import java.text.ParseException;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;

public class FieldVerifier extends InputVerifier {
    private final FieldVerifierNotify notify;
    private String label = "";
    private double minimum = -Double.MAX_VALUE;
    private double maximum = Double.MAX_VALUE;

    public FieldVerifier(FieldVerifierNotify notify) {
        this.notify = notify;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMinimum(double minimum) {
        this.minimum = minimum;
    }

    public void setMaximum(double maximum) {
        this.maximum = maximum;
    }

    @Override
    public boolean verify(JComponent input) {
        JFormattedTextField field = (JFormattedTextField) input;
        String text = field.getText().trim();
        int reason = 0;
        if (text.isEmpty()) {
            reason = FieldVerifierMessage.BLANK;
        } else {
            try {
                double value = ((Number) field.getFormatter().stringToValue(text)).doubleValue();
                if (value < minimum || value > maximum) {
                    reason = FieldVerifierMessage.OUT_OF_RANGE;
                }
            } catch (ParseException e) {
                reason = FieldVerifierMessage.UNREADABLE;
            }
        }
        if (reason != 0) {
            notify.warningMessage(new FieldVerifierMessage(reason, label, minimum, maximum));
            return false;
        }
        return true;
    }
}
