// Stand-in for HOBOware's OLServices.logger.usb.u26.OLoggerUF297: the U26 DO logger's field ranges, by units.
package OLServices.logger.usb.u26;

import OLServices.measurement.dissolvedoxygen.OMDissolvedOxygen_Concentration;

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
        return 0.5 * unitsPerAtm(units);
    }

    public static double getPressureMaximumFor(String units) {
        return 1.1 * unitsPerAtm(units);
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

    private static double unitsPerAtm(String units) {
        switch (units) {
        case "mmHg":
            return 1.0 / OMDissolvedOxygen_Concentration.mmHgToAtm(1.0);
        case "inHg":
            return 1.0 / OMDissolvedOxygen_Concentration.inHgToAtm(1.0);
        case "mbar":
            return 1.0 / OMDissolvedOxygen_Concentration.mbarToAtm(1.0);
        case "kPa":
            return 1.0 / OMDissolvedOxygen_Concentration.kPaToAtm(1.0);
        case "Pa":
            return 1.0 / OMDissolvedOxygen_Concentration.paToAtm(1.0);
        case "psi":
            return 1.0 / OMDissolvedOxygen_Concentration.psiToAtm(1.0);
        default:
            throw new IllegalArgumentException("no pressure units " + units);
        }
    }
}
