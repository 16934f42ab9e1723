// Stand-in for HOBOware's sensor data of a channel: its values, NaN where a value is missing.
package OLServices.channel;

public class OSensorData {
    private final double[] dataArray;

    public OSensorData(double[] dataArray) {
        this.dataArray = dataArray;
    }

    public double[] getDataArray() {
        return dataArray;
    }
}
