// Stand-in for HOBOware's OLServices.logger.usb.u26.OLoggerUF297: the U26 DO logger's field ranges, by units.
package OLServices.logger.usb.u26;

public class OLoggerUF297 {
    private static final double METERS_PER_FOOT = 0.3048;

    public static double getSalinityMinimumFor(String units) {
        return 0.0;
    }

    public static double getSalinityMaximumFor(String units) {
        return 42.0;
    }

    public static double getSpecificConductanceMinimumFor(String units) {
        return 0.0;
    }

    public static double getSpecificConductanceMaximumFor(String units) {
        return units.equals("mS/cm") ? 100.0 : 100000.0;
    }

    public static double getPressureMinimumFor(String units) {
        return pressureRange(units)[0];
    }

    public static double getPressureMaximumFor(String units) {
        return pressureRange(units)[1];
    }

    public static double getElevationMinimumFor(String units) {
        return units.equals("ft") ? -500.0 / METERS_PER_FOOT : -500.0;
    }

    public static double getElevationMaximumFor(String units) {
        return units.equals("ft") ? 9000.0 / METERS_PER_FOOT : 9000.0;
    }

    public static double getDoMeterMinimumFor(String units) {
        return 0.0;
    }

    public static double getDoMeterMaximumFor(String units) {
        return 20.0;
    }

    // 0.5 to 1.1 atm in each unit
    private static double[] pressureRange(String units) {
        switch (units) {
        case "mmHg":
            return new double[] {380.0, 836.0};
        case "inHg":
            return new double[] {14.96065, 32.91343};
        case "mbar":
            return new double[] {506.625, 1114.575};
        case "kPa":
            return new double[] {50.6625, 111.4575};
        case "Pa":
            return new double[] {50662.5, 111457.5};
        case "psi":
            return new double[] {7.34795, 16.16549};
        default:
            throw new IllegalArgumentException("no pressure units " + units);
        }
    }
}
