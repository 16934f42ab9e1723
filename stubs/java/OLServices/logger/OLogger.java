// Stand-in for HOBOware's OLServices.logger.OLogger: the logger a data set was read from.
package OLServices.logger;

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
}
