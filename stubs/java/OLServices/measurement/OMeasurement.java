// Stand-in for HOBOware's measurement of a channel: the unit its values are shown in.
package OLServices.measurement;

public class OMeasurement {
    private final String unit;

    public OMeasurement(String unit) {
        this.unit = unit;
    }

    public String[] getUnitOptions() {
        return new String[] {unit};
    }

    // the values are kept in the measurement's one unit
    public double convertTo(double value, int unitIndex) {
        return value;
    }
}
