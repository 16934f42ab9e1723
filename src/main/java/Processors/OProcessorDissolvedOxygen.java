package Processors;

import Appleseed.AppleseedFrame;

import OLServices.ODataSet;
import OLServices.channel.OChannel;
import OLServices.measurement.OMConductivity;
import OLServices.measurement.dissolvedoxygen.OMDissolvedOxygen_Concentration;

import java.util.Calendar;

// The Dissolved Oxygen Data Assistant: the processor the host runs on the data set of a DO logger file.
// It opens the dialog and, when Create New Series closes it, adds the series the dialog asks for.
public class OProcessorDissolvedOxygen {
    /**
     * The last channel that passes each test below wins, since the loop never stops early.
     */
    private AppleseedFrame frame;
    private ODataSet       dataSet;
    private OChannel       doChannel;
    private OChannel       temperatureChannel;
    private double[]       timeArray;

    public OProcessorDissolvedOxygen(AppleseedFrame frame, ODataSet dataSet) {
        this.frame = frame;
        this.dataSet = dataSet;

        // the dissolved oxygen and temperature channels, as the dialog finds them
        for (OChannel chan : dataSet.getChannels()) {
            // The DO channel must be real, enabled and not a filter; temperature need not be real.
            if (chan.getChannelTypeIdentifier() == OChannel.DISSOLVED_OXYGEN && chan.isReal() && chan.isEnabled() && !chan.isFilter()) {
                doChannel = chan;
            } else if (chan.getChannelTypeIdentifier() == OChannel.TEMPERATURE && chan.isEnabled() && !chan.isFilter()) {
                temperatureChannel = chan;
            }
        }
        // Without a DO channel, timeArray stays null and getDissolvedOxygenData returns null.
        if (doChannel != null) {
            // the DO samples' times in milliseconds since the data set's first sample time
            long offset = doChannel.getFirstSampleTime().getTimeInMillis() - dataSet.getFirstSampleTime().getTimeInMillis();
            timeArray = new double[doChannel.getSampleCount()];
            for (int i = 0; i < timeArray.length; i++) {
                timeArray[i] = doChannel.getTimeArray()[i] + offset;
            }
        }
    }

    public ODataSet getDataSet() {
        return dataSet;
    }

    public double[] getTimeArray() {
        return timeArray;
    }

    public double[] getDissolvedOxygenData() {
        // Missing DO samples are NaN in this array, as isMissingValue expects.
        return (doChannel == null) ? null : doChannel.getSensorData().getDataArray();
    }

    public boolean isMissingValue(double value) {
        return Double.isNaN(value);
    }

    // Shows the assistant; true when Create New Series closed it and the new series are in the data set
    public boolean process() {
        DissolvedOxygenDialog dialog = new DissolvedOxygenDialog(frame,
            DissolvedOxygenDialog.processorsBundle.getString("dissolved.oxygen.data.assistant"), true, this);
        dialog.setVisible(true);
        // Cancel or closing the window leaves m_bOKClicked false, and the data set is left
        // unchanged.
        if (!dialog.m_bOKClicked) {
            return false;
        }
        createSeries(dialog);
        return true;
    }

    private void createSeries(DissolvedOxygenDialog dialog) {
        double[] conc = getDissolvedOxygenData();
        // Temperature is read by DO sample index, so this channel must hold a sample for every DO
        // sample, in the same order.
        double[] temp = temperatureChannel.getSensorData().getDataArray();
        double[] salinity = new double[conc.length];
        double[] pressure = new double[conc.length];
        double[] adjusted = new double[conc.length];
        // The elevation correction is in atm and is subtracted from every sample's pressure,
        // whether that pressure is a single value or comes from a file.
        double elevationCorrection = dialog.useElevationCorrection() ?
            OMDissolvedOxygen_Concentration.calculateBarometricHeightAdjustment(dialog.getElevationValue()) : 0.0;

        for (int i = 0; i < conc.length; i++) {
            // With no salinity the salinity factor is exp(0) = 1, so adjusted equals conc. A NaN
            // in DO or temperature carries through to NaN.
            salinity[i] = getSalinityAt(dialog, i);
            pressure[i] = getPressureAt(dialog, i) - elevationCorrection;
            // the logger reads as in fresh water
            adjusted[i] = conc[i] * salinityFactor(temp[i], salinity[i]);
        }

        // field calibration factors at the selected points
        boolean calibrate = dialog.getCalibrationType() != 0;
        // -1 marks an unused calibration point.
        int start = (calibrate && dialog.isStartCalibrationSelected()) ? dialog.getStartingReferenceTimeIndex() : -1;
        int end = (calibrate && dialog.isEndCalibrationSelected()) ? dialog.getEndingReferenceTimeIndex() : -1;
        // A factor of 1.0 leaves the concentration unchanged at an unused point.
        double startFactor = (start == -1) ? 1.0 : calibrationFactor(dialog, start, dialog.getStartingMeterOrTitrationValue(),
            dialog.useStartPressureFromFieldCalSection(), dialog.getStartPressureCalibrationAtm(), adjusted, pressure);
        double endFactor = (end == -1) ? 1.0 : calibrationFactor(dialog, end, dialog.getEndingMeterOrTitrationValue(),
            dialog.useEndPressureFromFieldCalSection(), dialog.getEndPressureCalibrationAtm(), adjusted, pressure);

        double[] adjustedConc = new double[conc.length];
        double[] percentSat = new double[conc.length];
        for (int i = 0; i < conc.length; i++) {
            // With only the selected range kept, samples before the start point or after the end
            // point become NaN. An unused point sets no bound on its side.
            if (dialog.calSelectedRangeOnly() && ((start != -1 && i < start) || (end != -1 && i > end))) {
                adjustedConc[i] = Double.NaN;
                percentSat[i] = Double.NaN;
                continue;
            }
            double factor;
            // With one point, its factor applies to every sample. With two, the factor is flat
            // outside them and linear in time between them.
            if (start == -1) {
                factor = endFactor;
            } else if (end == -1 || i <= start) {
                factor = startFactor;
            } else if (i >= end) {
                factor = endFactor;
            } else {
                // Interpolation is by time, not index. Start k 1.1366 at 10:00 and end k 1.1018 at
                // 11:00 give 1.1192 at 10:30, which turns 9.00 mg/L into 10.0726.
                factor = startFactor + (endFactor - startFactor) * (timeArray[i] - timeArray[start]) / (timeArray[end] - timeArray[start]);
            }
            adjustedConc[i] = adjusted[i] * factor;
            // After a fresh-water calibration, adjustedConc at the point equals saturation, so
            // percent saturation there is 100.
            percentSat[i] = 100.0 * adjustedConc[i] / saturation(temp[i], salinity[i], pressure[i]);
        }

        String notes = dialog.getUserNotes();
        if (dialog.getCreateAdjustedDissolvedOxygenChannel()) {
            // The adjusted series keeps the DO channel's unit.
            addSeries(dialog.getDOAdjustedChannelName(), doChannel.getCurrentUnit(), adjustedConc, notes);
        }
        if (dialog.getCreateDissolvedOxygenPercentSaturationChannel()) {
            addSeries(dialog.getDOPercentSatChannelName(), "%", percentSat, notes);
        }
    }

    // k at calibration point p: the meter or titration value over the salinity-adjusted DO, or
    // the saturation of fresh water at the point's temperature and pressure over the raw DO
    private double calibrationFactor(DissolvedOxygenDialog dialog, int p, double meterValue, boolean pressureEnteredHere,
                                     double enteredPressureAtm, double[] adjusted, double[] pressure) {
        if (dialog.getUseDOMeterOrTitration()) {
            // A meter value of 9.5 over an adjusted 8.00 gives k = 1.1875.
            return meterValue / adjusted[p];
        }
        // Pressure taken from the series already has the elevation correction subtracted.
        double pressureAtm = pressureEnteredHere ? enteredPressureAtm : pressure[p];
        // Saturation of 9.0924 mg/L at 20 °C and 1 atm over a raw 8.00 gives k = 1.1366.
        return saturation(temperatureChannel.getSensorData().getDataArray()[p], 0.0, pressureAtm) / getDissolvedOxygenData()[p];
    }

    // salinity in ppt at DO sample i
    private double getSalinityAt(DissolvedOxygenDialog dialog, int i) {
        if (!dialog.getAdjustForSalinity()) {
            return 0.0;
        }
        if (dialog.useSingleSalinityValue()) {
            return dialog.getSalinityValue();
        }
        OChannel channel = dialog.getSalinityChannel();
        double value = valueAt(channel, i, dialog.getSalinityFileOverlapMode(), dialog.getSalinityFileStartIndex(), dialog.getSalinityFileEndIndex());
        // mS/cm readings are scaled by 1000 to match µS/cm readings, e.g. 53.065 becomes 53065.
        if (channel.getCurrentUnit().equals(DissolvedOxygenDialog.processorsBundle.getString("milli.seimens.per.centimeter"))) {
            value = value * 1000.0;
        }
        OChannel conductivityTemperature = dialog.getConductivityTemperatureChannel();
        // Conductivity is converted using the paired temperature read at the same DO sample time.
        if (conductivityTemperature != null) {
            return OMConductivity.calculateSalinity(value, valueAt(conductivityTemperature, i, dialog.getSalinityFileOverlapMode(),
                dialog.getSalinityFileStartIndex(), dialog.getSalinityFileEndIndex()));
        }
        // Specific conductance is referenced to 25 °C, so that temperature is used.
        if (dialog.useSpecificConductanceCompensation()) {
            return OMConductivity.calculateSalinity(value, 25.0);
        }
        // Otherwise the value is returned as read from the salinity series.
        return value;
    }

    // barometric pressure in atm at DO sample i, before the elevation correction
    private double getPressureAt(DissolvedOxygenDialog dialog, int i) {
        if (!dialog.usePressureCompensationFile()) {
            return dialog.getBarometricPressureValue();
        }
        OChannel channel = dialog.getBarometricChannel();
        // The file's value is converted to atm from the channel's unit.
        return dialog.getPressureAtm(valueAt(channel, i, dialog.getPressureFileOverlapMode(), dialog.getPressureFileStartIndex(),
            dialog.getPressureFileEndIndex()), channel.getCurrentUnit());
    }

    // A compensation file's value at the time of DO sample i: interpolated between its samples, its first or last
    // value outside them, and missing outside its start and end index when only the overlapping data are used
    private double valueAt(OChannel channel, int i, OverlapMode overlapMode, int startIndex, int endIndex) {
        // NaN here becomes NaN in every derived value for that sample.
        if (overlapMode == OverlapMode.OverlapOnly && (i < startIndex || i > endIndex)) {
            return Double.NaN;
        }
        // This converts the DO sample time to the channel's own clock. DO at 10:30 against a file
        // starting 10:20 gives 600000 ms.
        double time = dataSet.getFirstSampleTime().getTimeInMillis() + timeArray[i] - channel.getFirstSampleTime().getTimeInMillis();
        double[] times = channel.getTimeArray();
        double[] values = channel.getSensorData().getDataArray();
        int j = 0;
        // Stops at the first sample at or after the time, or at the last sample.
        while (j < times.length - 1 && times[j] < time) {
            j++;
        }
        // j == 0 means before or at the first sample, so the first value is used. times[j] <= time
        // means an exact hit or past the last sample, so that value is used.
        if (j == 0 || times[j] <= time) {
            return values[j];
        }
        // Values 20 at 0 ms and 30 at 3000000 ms give 22 at 600000 ms.
        return values[j - 1] + (values[j] - values[j - 1]) * (time - times[j - 1]) / (times[j] - times[j - 1]);
    }

    private void addSeries(String name, String units, double[] values, String notes) {
        // The cloned start Calendar keeps the new channel from sharing the DO channel's; the DO
        // times make value i line up with DO sample i.
        OChannel channel = new OChannel(name, units, 0, true, values, (Calendar)doChannel.getFirstSampleTime().clone(),
            doChannel.getTimeArray(), doChannel.getLoggerParameters());
        channel.setUserNotes(notes);
        dataSet.getChannels().add(channel);
    }

    // DO saturation in mg/L at t degrees C, salinity s ppt and pressure p atm (Benson and Krause, Standard Methods 4500-O)
    private static double saturation(double t, double s, double p) {
        // The formulas take temperature in kelvin.
        double tk = t + 273.15;
        double c0 = Math.exp(-139.34411 + 1.575701e5 / tk - 6.642308e7 / Math.pow(tk, 2) + 1.243800e10 / Math.pow(tk, 3)
            - 8.621949e11 / Math.pow(tk, 4));
        // Water vapour pressure in atm.
        double waterVapor = Math.exp(11.8571 - 3840.70 / tk - 216961 / Math.pow(tk, 2));
        double theta = 0.000975 - 1.426e-5 * t + 6.436e-8 * t * t;
        // At p = 1 atm this factor is exactly 1.
        double pressureFactor = (p - waterVapor) * (1 - theta * p) / ((1 - waterVapor) * (1 - theta));
        return c0 * salinityFactor(t, s) * pressureFactor;
    }

    private static double salinityFactor(double t, double s) {
        double tk = t + 273.15;
        // s = 0 gives exp(0) = 1, the fresh-water case.
        return Math.exp(-s * (0.017674 - 10.754 / tk + 2140.7 / Math.pow(tk, 2)));
    }
}
