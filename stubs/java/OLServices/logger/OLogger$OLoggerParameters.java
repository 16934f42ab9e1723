// Stand-in for HOBOware's OLServices.logger.OLogger$OLoggerParameters: the dates of a logger's data.
package OLServices.logger;

import java.util.Calendar;

import OLServices.ODataSet;

public class OLogger$OLoggerParameters {
    private final ODataSet dataSet;
    private final Calendar creationDate;

    public OLogger$OLoggerParameters(ODataSet dataSet, Calendar creationDate) {
        this.dataSet = dataSet;
        this.creationDate = creationDate;
    }

    public Calendar getCreationDate() {
        return creationDate;
    }

    // null: a text export records no sensor calibration
    public Calendar getCalibrationDate() {
        return null;
    }

    public ODataSet getDataSet() {
        return dataSet;
    }
}
