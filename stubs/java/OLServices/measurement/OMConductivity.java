// Stand-in for HOBOware's OLServices.measurement.OMConductivity: salinity from conductivity.
package OLServices.measurement;

public class OMConductivity {
    // conductivity of standard seawater, salinity 35 at 15 degrees C, in uS/cm
    private static final double C_35_15 = 42914.0;
    private static final double[] A = {0.0080, -0.1692, 25.3851, 14.0941, -7.0261, 2.7081};
    private static final double[] B = {0.0005, -0.0056, -0.0066, -0.0375, 0.0636, -0.0144};
    private static final double[] C = {0.6766097, 2.00564e-2, 1.104259e-4, -6.9698e-7, 1.0031e-9};

    // practical salinity (PSS-78) at surface pressure from a conductivity in uS/cm at a temperature in degrees C
    public static double calculateSalinity(double conductivityMicroSiemensPerCm, double temperatureC) {
        double t = temperatureC;
        double rt = C[0] + t * (C[1] + t * (C[2] + t * (C[3] + t * C[4])));
        double root = Math.sqrt(conductivityMicroSiemensPerCm / C_35_15 / rt);
        double s = 0.0;
        double ds = 0.0;
        for (int i = 5; i >= 0; i--) {
            s = s * root + A[i];
            ds = ds * root + B[i];
        }
        return s + (t - 15.0) / (1.0 + 0.0162 * (t - 15.0)) * ds;
    }
}
