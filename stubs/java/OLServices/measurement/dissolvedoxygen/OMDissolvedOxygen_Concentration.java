// Stand-in for HOBOware's OLServices.measurement.dissolvedoxygen.OMDissolvedOxygen_Concentration:
// the DO concentration measurement and its pressure arithmetic.
package OLServices.measurement.dissolvedoxygen;

import OLServices.measurement.OMeasurement;

public class OMDissolvedOxygen_Concentration extends OMeasurement {
    public OMDissolvedOxygen_Concentration() {
        super("mg/L");
    }

    public static double mmHgToAtm(double value) {
        return value / 760.0;
    }

    public static double inHgToAtm(double value) {
        return value / 29.9213;
    }

    public static double mbarToAtm(double value) {
        return value / 1013.25;
    }

    public static double kPaToAtm(double value) {
        return value / 101.325;
    }

    public static double paToAtm(double value) {
        return value / 101325.0;
    }

    public static double psiToAtm(double value) {
        return value / 14.6959;
    }

    // the atm to take from a sea-level pressure at an elevation in meters
    public static double calculateBarometricHeightAdjustment(double meters) {
        return 1.0 - Math.pow(1.0 - 2.25577e-5 * meters, 5.25588);
    }
}
