// Stand-in for HOBOware's Appleseed.FieldVerifierMessage: why a field did not verify.
package Appleseed;

public class FieldVerifierMessage {
    public static final int BLANK = 1;
    public static final int UNREADABLE = 2;
    public static final int OUT_OF_RANGE = 3;

    private final int warningReason;
    private final String label;
    private final double rangeMinimum;
    private final double rangeMaximum;

    public FieldVerifierMessage(int warningReason, String label, double rangeMinimum, double rangeMaximum) {
        this.warningReason = warningReason;
        this.label = label;
        this.rangeMinimum = rangeMinimum;
        this.rangeMaximum = rangeMaximum;
    }

    // 1: blank field, 2: unreadable number, 3: out of range
    public int getWarningReason() {
        return warningReason;
    }

    public String getLabel() {
        return label;
    }

    public double getRangeMinimum() {
        return rangeMinimum;
    }

    public double getRangeMaximum() {
        return rangeMaximum;
    }
}
