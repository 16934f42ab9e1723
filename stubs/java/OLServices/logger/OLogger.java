// Stand-in for HOBOware's OLServices.logger.OLogger: the logger a data set was read from.
package OLServices.logger;

import java.util.Calendar;

import OLServices.ODataSet;

public class OLogger {
    private final ODataSet dataSet;

    public OLogger(ODataSet dataSet) {
        this.dataSet = dataSet;
    }

    public ODataSet getDataSet() {
        return dataSet;
    }

    // a text export does not name the logger's model
    public String getModel() {
        return null;
    }

    // the dates of a logger's data
    public static class OLoggerParameters {
        private final ODataSet dataSet;
        private final Calendar creationDate;

        public OLoggerParameters(ODataSet dataSet, Calendar creationDate) {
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
}
