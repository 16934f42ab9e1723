// Stand-in for HOBOware, the host program: main does its part for the DO assistant, and no more:
// it opens a DO logger file, runs the assistant on its data set and prints the data set as CSV.
package Appleseed;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import OLServices.ODataSet;
import OLServices.OIO;
import OLServices.channel.OChannel;
import OLServices.logger.OLogger;
import Processors.OProcessorDissolvedOxygen;

public class HOBOware {
    public static String getHOBOExtension() {
        return "hobo";
    }

    public static String[] getHOBOExtensions() {
        return new String[] {getHOBOExtension()};
    }

    public static void main(String[] args) {
        if (args.length != 1) {
            System.err.println("usage: HOBOware FILE");
            System.exit(2);
        }
        AppleseedFrame frame = new AppleseedFrame();
        OLogger logger = new OIO(frame.getOnsetSystem()).read(new File(args[0]), frame.getUnitsPreference());
        if (logger == null) {
            System.err.println("Cannot read " + args[0]);
            System.exit(1);
        }
        ODataSet dataSet = logger.getDataSet();
        if (new OProcessorDissolvedOxygen(frame, dataSet).process()) {
            printDataSet(dataSet);
        }
        System.exit(0);
    }

    // the data set in the file's own layout, with the notes of the series that have them below the table
    private static void printDataSet(ODataSet dataSet) {
        Calendar first = dataSet.getFirstSampleTime();
        SimpleDateFormat format = OSwingUtilities.getDateFormat(2);
        format.setTimeZone(first.getTimeZone());
        StringBuilder out = new StringBuilder("\"Date Time, " + first.getTimeZone().getID() + "\"");
        for (OChannel channel : dataSet.getChannels()) {
            out.append(",\"").append(channel.getLongDescription()).append('"');
        }
        out.append('\n');
        double[] times = dataSet.getChannels().get(0).getTimeArray();
        for (int i = 0; i < times.length; i++) {
            out.append(format.format(first.getTimeInMillis() + (long) times[i]));
            for (OChannel channel : dataSet.getChannels()) {
                double value = channel.getSensorData().getDataArray()[i];
                DecimalFormat number = new DecimalFormat(channel.getValuePattern(), DecimalFormatSymbols.getInstance(Locale.US));
                out.append(',').append(Double.isNaN(value) ? "" : number.format(value));
            }
            out.append('\n');
        }
        for (OChannel channel : dataSet.getChannels()) {
            if (channel.getUserNotes() != null) {
                out.append("Notes, ").append(channel.getShortDescription()).append(": ").append(channel.getUserNotes()).append('\n');
            }
        }
        System.out.print(out);
    }
}
