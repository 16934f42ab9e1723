// Stand-in for HOBOware's OLServices.OIO: reads a logger's data file.
// HOBO's binary .hobo format is not rebuilt: every file is read in the text layout that HOBOware exports:
//   "Date Time, GMT-05:00","DO conc, mg/L","Temp, °C"
//   06/01/26 10:00:00,8.12,20.01
// The first column's units give the file's time zone; an empty cell is a missing value (NaN).
package OLServices;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import OLServices.channel.OChannel;
import OLServices.logger.OLogger;
import OLServices.logger.OLogger.OLoggerParameters;

public class OIO {
    private final OnsetSystem system;

    public OIO(OnsetSystem system) {
        this.system = system;
    }

    // the file's data set, or null when it cannot be read; the values stay in the file's units
    public OLogger read(File file, boolean usUnits) {
        try {
            return readTextFile(file, null).getLogger();
        } catch (IOException e) {
            system.writeLoggingMessage("Cannot read " + file + ": " + e.getMessage());
            return null;
        }
    }

    public ODataSet readTextFile(File file, Component parent) throws IOException {
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        lines.removeIf(line -> line.trim().isEmpty());
        if (lines.size() < 2) {
            throw new IOException("The file holds no data.");
        }
        List<String> header = splitRow(lines.get(0));
        if (header.size() < 2 || !header.get(0).toLowerCase().startsWith("date time")) {
            throw new IOException("The first line does not name a Date Time column and the series.");
        }
        TimeZone zone = TimeZone.getTimeZone(unitsOf(header.get(0)));
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
        format.setTimeZone(zone);

        int rows = lines.size() - 1;
        long[] times = new long[rows];
        double[][] values = new double[header.size()][rows];
        for (int r = 0; r < rows; r++) {
            List<String> cells = splitRow(lines.get(r + 1));
            try {
                times[r] = format.parse(cells.get(0)).getTime();
                for (int c = 1; c < header.size(); c++) {
                    String cell = c < cells.size() ? cells.get(c).trim() : "";
                    values[c][r] = cell.isEmpty() ? Double.NaN : Double.parseDouble(cell);
                }
            } catch (ParseException | NumberFormatException e) {
                throw new IOException("Line " + (r + 2) + " cannot be read: " + lines.get(r + 1));
            }
        }

        double[] timeArray = new double[rows];
        for (int r = 0; r < rows; r++) {
            timeArray[r] = times[r] - times[0];
        }
        ODataSet dataSet = new ODataSet(calendarAt(times[0], zone));
        OLoggerParameters parameters = new OLoggerParameters(dataSet, calendarAt(file.lastModified(), zone));
        for (int c = 1; c < header.size(); c++) {
            String cell = header.get(c);
            String description = cell.indexOf(',') == -1 ? cell.trim() : cell.substring(0, cell.indexOf(',')).trim();
            int type = description.equalsIgnoreCase("DO conc") ? OChannel.DISSOLVED_OXYGEN
                    : description.equalsIgnoreCase("Temp") ? OChannel.TEMPERATURE : 0;
            dataSet.getChannels().add(new OChannel(description, unitsOf(cell), type, false, values[c],
                    calendarAt(times[0], zone), timeArray, parameters));
        }
        return dataSet;
    }

    private static Calendar calendarAt(long millis, TimeZone zone) {
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    // "description, units" gives the units
    private static String unitsOf(String cell) {
        return cell.indexOf(',') == -1 ? "" : cell.substring(cell.indexOf(',') + 1).trim();
    }

    // the cells of a line, quoted or not
    private static List<String> splitRow(String line) {
        List<String> cells = new ArrayList<String>();
        StringBuilder cell = new StringBuilder();
        boolean quoted = false;
        for (char ch : line.toCharArray()) {
            if (ch == '"') {
                quoted = !quoted;
            } else if (ch == ',' && !quoted) {
                cells.add(cell.toString());
                cell.setLength(0);
            } else {
                cell.append(ch);
            }
        }
        cells.add(cell.toString());
        return cells;
    }
}
