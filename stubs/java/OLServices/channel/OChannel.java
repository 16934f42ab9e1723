// Stand-in for HOBOware's OLServices.channel.OChannel: one series of a data set.
package OLServices.channel;

import java.util.Calendar;

import OLServices.logger.OLogger.OLoggerParameters;
import OLServices.measurement.OMeasurement;
import OLServices.measurement.dissolvedoxygen.OMDissolvedOxygen_Concentration;

public class OChannel {
    // 48: dissolved oxygen, 1: temperature
    public static final int DISSOLVED_OXYGEN = 48;
    public static final int TEMPERATURE = 1;

    private final String description;
    private final String units;
    private final int channelType;
    private final boolean derived;
    private final OSensorData sensorData;
    private final Calendar firstSampleTime;
    private final double[] timeArray;
    private final OLoggerParameters loggerParameters;
    private final OMeasurement measurement;
    private String userNotes;

    // derived: a series made from others, not read from a sensor; timeArray: ms since the first sample
    public OChannel(String description, String units, int channelType, boolean derived, double[] values,
                    Calendar firstSampleTime, double[] timeArray, OLoggerParameters loggerParameters) {
        this.description = description;
        this.units = units;
        this.channelType = channelType;
        this.derived = derived;
        this.sensorData = new OSensorData(values);
        this.firstSampleTime = firstSampleTime;
        this.timeArray = timeArray;
        this.loggerParameters = loggerParameters;
        this.measurement = channelType == DISSOLVED_OXYGEN ? new OMDissolvedOxygen_Concentration() : new OMeasurement(units);
    }

    public String getShortDescription() {
        return description;
    }

    public String getLongDescription() {
        return description + ", " + units;
    }

    public int getChannelTypeIdentifier() {
        return channelType;
    }

    // every column of a text export is an enabled series
    public boolean isEnabled() {
        return true;
    }

    public boolean isReal() {
        return !derived;
    }

    public boolean isFilter() {
        return derived;
    }

    public int getSampleCount() {
        return timeArray.length;
    }

    public int getDataSampleCount() {
        return getSampleCount();
    }

    public OSensorData getSensorData() {
        return sensorData;
    }

    public Calendar getFirstSampleTime() {
        return firstSampleTime;
    }

    public OLoggerParameters getLoggerParameters() {
        return loggerParameters;
    }

    public double[] getTimeArray() {
        return timeArray;
    }

    // seconds between the first two samples
    public double getLoggingInterval() {
        return timeArray.length > 1 ? (timeArray[1] - timeArray[0]) / 1000.0 : 0.0;
    }

    public boolean hasSingleLoggerInterval() {
        for (int i = 2; i < timeArray.length; i++) {
            if (timeArray[i] - timeArray[i - 1] != timeArray[1] - timeArray[0]) {
                return false;
            }
        }
        return true;
    }

    public String getValuePattern() {
        return "0.00##";
    }

    public String getCurrentUnit() {
        return units;
    }

    public OMeasurement getObjMeasurement() {
        return measurement;
    }

    public int getPrefUSUnitIndex() {
        return 0;
    }

    public String getUserNotes() {
        return userNotes;
    }

    public void setUserNotes(String userNotes) {
        this.userNotes = userNotes;
    }
}
