/*
 * Drives the dissolved oxygen assistant through AssistantDriver the way a user would, then checks
 * the series it adds. Each test writes its input files into a temporary folder and opens the
 * dialog with cleared settings. It sets controls inside onEdt blocks, clicks the create button and
 * answers any question the dialog raises. It then compares the adjusted concentration or percent
 * saturation series, sample by sample, within 1e-3.
 */
package Processors;

import static Processors.AssistantDriver.enter;
import static Processors.AssistantDriver.onEdt;
import static Processors.AssistantDriver.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// The new series, checked against values worked out by hand from Benson and Krause's formulas.
// The DO file's samples 1 (no DO) and 3 (no temperature) stay missing in every series.
public class OProcessorDissolvedOxygenTest {
    /**
     * Marks a sample that must be missing: JUnit 4's assertArrayEquals with a delta counts two NaN
     * values as equal, so these places pass only when the series also holds NaN there.
     */
    private static final double N = Double.NaN;
    /**
     * The channel names that da.series and da.channel are given to find the two new series.
     */
    private static final String ADJUSTED = "DO Adj Conc";
    private static final String PERCENT_SAT = "DO Percent Sat";

    /**
     * TemporaryFolder gives each test a fresh folder and deletes it afterwards, so the DO file
     * written in setUp and any files a test adds never reach another test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File doFile;

    @Before
    public void setUp() throws Exception {
        doFile = AssistantDriver.write(folder.getRoot(), "do.csv", AssistantDriver.DO_FILE);
    }

    @After
    public void tearDown() throws Exception {
        // @After runs even when a test fails, so a dialog left open by a failed assertion is
        // closed before the next test starts.
        AssistantDriver.closeWindows();
    }

    // the assistant with its settings as they are before it is first used
    private AssistantDriver open() throws Exception {
        // Clearing comes before the constructor so the new dialog starts from defaults rather than
        // from values an earlier test left behind.
        AssistantDriver.clearSettings();
        return new AssistantDriver(doFile);
    }

    /**
     * Clicks create and requires a true result; tests whose click raises a question click by hand
     * instead, so they can answer it before reading the result.
     */
    private static void create(AssistantDriver da) throws Exception {
        da.click(text("create.new.series"));
        assertTrue(da.result());
    }

    private File file(String name, String... lines) throws Exception {
        return AssistantDriver.write(folder.getRoot(), name, lines);
    }

    /**
     * Turns salinity adjustment on, picks the compensation option by its text key and puts the
     * file's path in the salinity file field; it does not create, so callers can change more
     * settings first.
     */
    private AssistantDriver withSalinityFile(File file, String compensation) throws Exception {
        AssistantDriver da = open();
        onEdt(da.dialog.adjustSalinityCheckBox::doClick);
        da.click(text(compensation));
        // Swing components are meant to be touched only on the event dispatch thread, so each
        // group of control changes runs inside onEdt.
        onEdt(() -> {
            da.dialog.salinityFileButton.doClick();
            da.dialog.salinityFileField.setText(file.getPath());
        });
        return da;
    }

    @Test
    public void adjustsForASingleSalinityOrSpecificConductanceValue() throws Exception {
        // 53065 µS/cm and 53.065 mS/cm are the same conductance in two units, and the loop expects
        // both to give exactly the series that 35 ppt salinity gives.
        String[][] entries = {{"salinity", "ppt", "35"}, {"specific.conductance", "\u00b5S/cm", "53065"},
            {"specific.conductance", "mS/cm", "53.065"}};
        for (String[] entry : entries) {
            AssistantDriver da = open();
            onEdt(da.dialog.adjustSalinityCheckBox::doClick);
            da.click(text(entry[0]));
            onEdt(() -> {
                da.dialog.salinityUnitsCombo.setSelectedItem(entry[1]);
                enter(da.dialog.salinityValueField, entry[2]);
            });
            create(da);
            // entry[1] names the unit in the failure message, so a failure shows which entry
            // broke.
            assertArrayEquals(entry[1], new double[] {6.5074, N, 7.1951, N, 6.1464}, da.series(ADJUSTED), 1e-3);
        }
    }

    @Test
    public void adjustsForSalinityFromAFileAtEachSamplesTime() throws Exception {
        // Covers 09:50 to 11:10 on a GMT-05:00 clock, which the later partial-overlap test
        // compares against.
        File salinity = file("salinity.csv", "\"Date Time, GMT-05:00\",\"Salinity, ppt\"",
            "06/01/26 09:50:00,10", "06/01/26 10:20:00,20", "06/01/26 10:50:00,30", "06/01/26 11:10:00,30");
        AssistantDriver da = withSalinityFile(salinity, "salinity");
        create(da);
        assertArrayEquals(new double[] {7.3948, N, 7.7525, N, 6.3237}, da.series(ADJUSTED), 1e-3);

        // GMT-04:00 is an hour ahead of the other files' GMT-05:00, so 11:00 to 12:00 here spans
        // 10:00 to 11:00 on their clock and only lines up if the file's own zone is applied.
        File conductance = file("conductance.csv", "\"Date Time, GMT-04:00\",\"Specific Conductance, \u00b5S/cm\"",
            "06/01/26 11:00:00,20000", "06/01/26 11:30:00,40000", "06/01/26 12:00:00,60000");
        // Each withSalinityFile call opens a new assistant, so nothing from the previous run
        // carries over.
        da = withSalinityFile(conductance, "specific.conductance");
        create(da);
        assertArrayEquals(new double[] {7.4569, N, 7.6447, N, 5.9671}, da.series(ADJUSTED), 1e-3);

        // Holds conductivity and temperature columns, not salinity, yet it is chosen under the
        // salinity option; its expected series differs from both runs above.
        File conductivity = file("conductivity.hobo", "\"Date Time, GMT-05:00\",\"High Range, \u00b5S/cm\",\"Temp, \u00b0C\"",
            "06/01/26 10:00:00,30000,15", "06/01/26 10:30:00,45000,20", "06/01/26 11:00:00,50000,25");
        da = withSalinityFile(conductivity, "salinity");
        create(da);
        assertArrayEquals(new double[] {6.9633, N, 7.3053, N, 6.226}, da.series(ADJUSTED), 1e-3);
    }

    @Test
    public void aPartlyOverlappingSalinityFileLeavesTheRestMissingOrKeepsItsFirstValue() throws Exception {
        // Starts at 10:20, later than the full file's 09:50, so the first DO sample has no
        // salinity of its own.
        File salinity = file("salinity.csv", "\"Date Time, GMT-05:00\",\"Salinity, ppt\"",
            "06/01/26 10:20:00,20", "06/01/26 10:50:00,30", "06/01/26 11:10:00,30");
        // Worked case: option.1 leaves sample 0 as NaN, while option.2 gives it 7.1096, below the
        // full-file 7.3948, because it is computed with the first salinity, 20. Samples 2 and 4
        // match the full-file run either way.
        double[][] expected = {{N, N, 7.7525, N, 6.3237}, {7.1096, N, 7.7525, N, 6.3237}};
        String[] answers = {text("option.1"), text("option.2")};
        for (int i = 0; i < 2; i++) {
            AssistantDriver da = withSalinityFile(salinity, "salinity");
            da.click(text("create.new.series"));
            // answer clicks the given option and returns the question's text, which is checked
            // here.
            assertEquals(text("salinity.data.in.file.starts.after"), da.answer(answers[i]));
            assertTrue(da.result());
            assertArrayEquals(answers[i], expected[i], da.series(ADJUSTED), 1e-3);
        }

        // a conductivity file's overlap only, refused for a calibration at 10:00; then a salinity file that covers all
        // the DO data is used in full, and as salinity
        File conductivity = file("conductivity.csv", "\"Date Time, GMT-05:00\",\"High Range, \u00b5S/cm\",\"Temp, \u00b0C\"",
            "06/01/26 10:20:00,30000,15", "06/01/26 11:10:00,50000,25");
        AssistantDriver da = withSalinityFile(conductivity, "salinity");
        onEdt(da.dialog.fieldCalibrationCheckBox::doClick);
        da.click(text("create.new.series"));
        // The overlap question comes first and gets option.1; the calibration refusal that follows
        // is a message with only an OK button.
        da.answer(text("option.1"));
        assertEquals(text("starting.field.calibration.time.falls.outside.the.range.of.the.salinity.compensation.file"),
            da.answer(javax.swing.JOptionPane.OK_OPTION));
        File full = file("full.csv", "\"Date Time, GMT-05:00\",\"Salinity, ppt\"", "06/01/26 09:50:00,10", "06/01/26 10:20:00,20",
            "06/01/26 10:50:00,30", "06/01/26 11:10:00,30");
        // The same dialog stays usable after the refusal; doClick toggles the calibration box back
        // off before the full file's path is set.
        onEdt(() -> {
            da.dialog.fieldCalibrationCheckBox.doClick();
            da.dialog.salinityFileField.setText(full.getPath());
        });
        create(da);
        // Same values as the full salinity file gave at the start of
        // adjustsForSalinityFromAFileAtEachSamplesTime, so the refused attempt left nothing
        // behind.
        assertArrayEquals(new double[] {7.3948, N, 7.7525, N, 6.3237}, da.series(ADJUSTED), 1e-3);
    }

    @Test
    public void percentSaturationFromASingleBarometricValueInEachUnitAndForElevation() throws Exception {
        // Entries with four items also turn elevation on, with its units and value.
        String[][] entries = {{"mmHg", "700"}, {"inHg", "28"}, {"mbar", "950"}, {"kPa", "95"}, {"Pa", "95000"}, {"psi", "13.5"},
            {"mmHg", "760", "m", "1000"}, {"mmHg", "760", "ft", "3000"}};
        // 950 mbar, 95 kPa and 95000 Pa are one pressure, so rows three to five are identical. At
        // 760 mmHg, 1000 m is higher than 3000 ft (914.4 m) and gives the larger percentages.
        double[][] expected = {{95.7153, N, 86.6505, N, 98.8088}, {94.171, N, 85.2692, N, 97.2},
            {93.9869, N, 85.1045, N, 97.0083}, {93.9869, N, 85.1045, N, 97.0083}, {93.9869, N, 85.1045, N, 97.0083},
            {95.9747, N, 86.8825, N, 99.0791}, {99.4864, N, 90.0213, N, 102.7392}, {98.4333, N, 89.0803, N, 101.6413}};
        for (int i = 0; i < entries.length; i++) {
            String[] entry = entries[i];
            AssistantDriver da = open();
            onEdt(() -> {
                da.dialog.barometricUnitsCombo.setSelectedItem(entry[0]);
                enter(da.dialog.barometricValueField, entry[1]);
                if (entry.length > 2) {
                    da.dialog.elevationCheckBox.doClick();
                    da.dialog.elevationUnitsCombo.setSelectedItem(entry[2]);
                    enter(da.dialog.elevationField, entry[3]);
                }
            });
            create(da);
            // The joined entry names the failing case in the assertion message.
            assertArrayEquals(String.join(" ", entry), expected[i], da.series(PERCENT_SAT), 1e-3);
        }
    }

    // a barometric file that ends at 10:40, before the DO data
    private AssistantDriver withPressureFile() throws Exception {
        AssistantDriver da = open();
        // 101.325 kPa at 09:30 and 95.0 kPa at 10:40 are the only two readings.
        File pressure = file("pressure.csv", "\"Date Time, GMT-05:00\",\"Pressure, kPa\"", "06/01/26 09:30:00,101.325",
            "06/01/26 10:40:00,95.0");
        onEdt(() -> {
            da.dialog.barometricFileButton.doClick();
            da.dialog.barometricFileField.setText(pressure.getPath());
        });
        return da;
    }

    @Test
    public void percentSaturationFromAPartlyOverlappingBarometricFile() throws Exception {
        // With option.2 the last sample is 97.0083, the value the single 95 kPa entry gave above,
        // so the file's last reading, 95.0, is carried past its end. With option.1 that sample
        // stays NaN, and the first samples match in both rows.
        double[][] expected = {{90.4609, N, 84.2929, N, N}, {90.4609, N, 84.2929, N, 97.0083}};
        String[] answers = {text("option.1"), text("option.2")};
        for (int i = 0; i < 2; i++) {
            AssistantDriver da = withPressureFile();
            da.click(text("create.new.series"));
            assertEquals(text("baro.data.in.file.is.shorter.do"), da.answer(answers[i]));
            assertTrue(da.result());
            assertArrayEquals(answers[i], expected[i], da.series(PERCENT_SAT), 1e-3);
        }
    }

    // a field calibration with meter values at the points given (-1: that point is not used)
    private AssistantDriver meterCalibration(int start, String startValue, int end, String endValue) throws Exception {
        AssistantDriver da = open();
        DissolvedOxygenDialog d = da.dialog;
        onEdt(() -> {
            d.fieldCalibrationCheckBox.doClick();
            // doClick toggles the box, so -1 turns a point off only because it starts on after
            // open().
            if (start == -1) {
                d.startCalibrationCheckBox.doClick();
            } else {
                d.startTimeCombo.setSelectedIndex(start);
                enter(d.startMeterField, startValue);
            }
            if (end == -1) {
                d.endCalibrationCheckBox.doClick();
            } else {
                d.endTimeCombo.setSelectedIndex(end);
                enter(d.endMeterField, endValue);
            }
        });
        return da;
    }

    @Test
    public void meterCalibrationAtOneOrBothPointsDriftsBetweenThem() throws Exception {
        AssistantDriver da = meterCalibration(0, "8.4", -1, null);
        create(da);
        // One start point scales every sample by one factor: 8.4 : 9.45 : 7.875 is 1 : 1.125 :
        // 0.9375.
        assertArrayEquals(new double[] {8.4, N, 9.45, N, 7.875}, da.series(ADJUSTED), 1e-3);

        da = meterCalibration(-1, null, 4, "7.2");
        create(da);
        // The end point alone keeps the same proportions: 7.68 : 8.64 : 7.2 is also 1 : 1.125 :
        // 0.9375.
        assertArrayEquals(new double[] {7.68, N, 8.64, N, 7.2}, da.series(ADJUSTED), 1e-3);

        da = meterCalibration(0, "8.4", 4, "7.2");
        create(da);
        // With both points, sample 2's 9.045 lies exactly halfway between 9.45 (start factor
        // alone) and 8.64 (end factor alone), so the correction shifts from one factor to the
        // other between the points.
        assertArrayEquals(new double[] {8.4, N, 9.045, N, 7.2}, da.series(ADJUSTED), 1e-3);
    }

    @Test
    public void onlyDataBetweenTheSelectedPointsIsReported() throws Exception {
        // 9.45 at sample 2 is what the start-point run above gave there, so the factor is
        // unchanged and sample 4 is again 7.875; sample 0, before the selected point, becomes NaN.
        AssistantDriver da = meterCalibration(2, "9.45", -1, null);
        onEdt(da.dialog.onlySelectedCheckBox::doClick);
        create(da);
        assertArrayEquals(new double[] {N, N, 9.45, N, 7.875}, da.series(ADJUSTED), 1e-3);
        // The percent saturation series is cut to the same range as the adjusted series.
        assertArrayEquals(new double[] {N, N, 83.7176, N, 95.2991}, da.series(PERCENT_SAT), 1e-3);

        // An end point of 9.45 at sample 2 gives the same factor again, so sample 0 is 8.4 and
        // sample 4, after the point, is dropped.
        da = meterCalibration(-1, null, 2, "9.45");
        onEdt(da.dialog.onlySelectedCheckBox::doClick);
        create(da);
        assertArrayEquals(new double[] {8.4, N, 9.45, N, N}, da.series(ADJUSTED), 1e-3);
    }

    @Test
    public void saturatedWaterCalibrationTakesThePressureFromTheLeftOrEnteredHere() throws Exception {
        AssistantDriver da = open();
        onEdt(() -> {
            da.dialog.fieldCalibrationCheckBox.doClick();
            // The end point is turned off, so the saturated-water calibration is taken at the
            // start point.
            da.dialog.endCalibrationCheckBox.doClick();
        });
        da.click(text("using.100.percent.saturated.fresh.water"));
        create(da);
        assertArrayEquals(new double[] {9.0924, N, 10.229, N, 8.5241}, da.series(ADJUSTED), 1e-3);

        AssistantDriver entered = open();
        onEdt(() -> {
            entered.dialog.fieldCalibrationCheckBox.doClick();
            entered.dialog.endCalibrationCheckBox.doClick();
        });
        entered.click(text("using.100.percent.saturated.fresh.water"));
        onEdt(() -> {
            // Switches the start point's pressure source from its default to a value typed in the
            // dialog.
            entered.dialog.startPressureSourceCombo.setSelectedItem(text("entered.here"));
            enter(entered.dialog.startPressureField, "700");
        });
        create(entered);
        assertArrayEquals(new double[] {8.3581, N, 9.4029, N, 7.8357}, entered.series(ADJUSTED), 1e-3);

        AssistantDriver fromFile = withPressureFile();
        onEdt(() -> {
            fromFile.dialog.fieldCalibrationCheckBox.doClick();
            // Here the start point is turned off instead, so the calibration falls on the last
            // sample.
            fromFile.dialog.startCalibrationCheckBox.doClick();
        });
        fromFile.click(text("using.100.percent.saturated.fresh.water"));
        fromFile.click(text("create.new.series"));
        // The pressure file ends before the DO data, so the same overlap question as in the
        // barometric file test comes up; option.2 keeps its last reading.
        fromFile.answer(text("option.2"));
        assertTrue(fromFile.result());
        assertArrayEquals(new double[] {8.2467, N, 9.2776, N, 7.7313}, fromFile.series(ADJUSTED), 1e-3);
        // The last percent saturation is exactly 100 because that sample is the calibration point
        // taken as fully saturated water.
        assertArrayEquals(new double[] {93.2507, N, 86.8925, N, 100.0}, fromFile.series(PERCENT_SAT), 1e-3);
    }

    @Test
    public void onlyTheSeriesAskedForIsCreatedWithTheNotes() throws Exception {
        AssistantDriver da = open();
        onEdt(() -> {
            // The adjusted series box starts checked, so this click turns it off and only percent
            // saturation is made.
            da.dialog.createAdjustedCheckBox.doClick();
            da.dialog.userNotesArea.setText("calm\nclear");
        });
        create(da);
        assertNull(da.channel(ADJUSTED));
        assertArrayEquals(new double[] {87.9853, N, 79.7311, N, 90.761}, da.series(PERCENT_SAT), 1e-3);
        // The notes' line break becomes <br>, with the whole text wrapped in <HTML> tags.
        assertEquals("<HTML>calm<br>clear</HTML>", da.channel(PERCENT_SAT).getUserNotes());
        // The file's own series and the one new percent saturation series make three; a created
        // adjusted series would raise the count.
        assertEquals(3, da.dataSet.getChannels().size());
    }
}
