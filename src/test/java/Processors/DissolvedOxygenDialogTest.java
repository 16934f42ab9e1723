/*
 * Drives the dissolved oxygen assistant through AssistantDriver, which opens it on the five-row
 * DO_FILE on its own thread and then clicks buttons and answers message boxes as a user would.
 * Each test starts with cleared preferences and a freshly written do.csv in a temporary folder,
 * and ends by disposing every window. Tests cover how sections enable their fields, Cancel, Help,
 * choosing files, the messages Create New Series raises, the checks on compensation files, and
 * which settings are restored on the next opening.
 */
package Processors;

import static Processors.AssistantDriver.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DissolvedOxygenDialogTest {
    /**
     * A new folder is made for each test and deleted after it; it holds do.csv and every
     * compensation file a test writes.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File doFile;

    @Before
    public void setUp() throws Exception {
        // Preferences are cleared before each test because a successful Create saves the dialog's
        // settings, as the last test shows, and those would change the next dialog's starting
        // state.
        AssistantDriver.clearSettings();
        doFile = AssistantDriver.write(folder.getRoot(), "do.csv", AssistantDriver.DO_FILE);
    }

    @After
    public void tearDown() throws Exception {
        // Disposes every window, including a dialog or message box a failed test left open, so it
        // cannot block the next test.
        AssistantDriver.closeWindows();
    }

    @Test
    public void opensWithASampleARowAndEachSectionEnablesItsFields() throws Exception {
        AssistantDriver da = new AssistantDriver(doFile);
        DissolvedOxygenDialog d = da.dialog;
        for (JComboBox combo : new JComboBox[] {d.startTimeCombo, d.endTimeCombo}) {
            // One item per row of DO_FILE, including the rows with a missing DO or temperature
            // value, so 5 items.
            assertEquals(5, combo.getItemCount());
            assertEquals("06/01/26 10:00:00 [8.00 mg/L, 20.00 \u00b0C]", combo.getItemAt(0));
        }
        // By default the calibration range runs from the first sample (index 0) to the last (index
        // 4).
        assertEquals(0, d.startTimeCombo.getSelectedIndex());
        assertEquals(4, d.endTimeCombo.getSelectedIndex());

        assertFalse(d.salinityValueField.isEnabled());
        // Each click runs through invokeAndWait on the event thread, so the following assertion
        // sees the state after the click's handlers have run.
        AssistantDriver.onEdt(d.adjustSalinityCheckBox::doClick);
        assertTrue(d.salinityValueField.isEnabled());
        AssistantDriver.onEdt(d.salinityFileButton::doClick);
        assertFalse(d.salinityValueField.isEnabled());
        assertTrue(d.salinityFileField.isEnabled());

        assertTrue(d.barometricValueField.isEnabled());
        assertFalse(d.elevationField.isEnabled());
        AssistantDriver.onEdt(d.elevationCheckBox::doClick);
        assertTrue(d.elevationField.isEnabled());
        AssistantDriver.onEdt(d.barometricFileButton::doClick);
        assertFalse(d.barometricValueField.isEnabled());
        assertTrue(d.barometricFileField.isEnabled());
        // Turning barometric adjustment off also disables the percent saturation output, which the
        // saturation formula needs a pressure for.
        AssistantDriver.onEdt(d.adjustBarometricCheckBox::doClick);
        assertFalse(d.barometricFileField.isEnabled());
        assertFalse(d.createPercentSatCheckBox.isEnabled());

        assertFalse(d.startTimeCombo.isEnabled());
        AssistantDriver.onEdt(d.fieldCalibrationCheckBox::doClick);
        assertTrue(d.startTimeCombo.isEnabled());
        assertTrue(d.startMeterField.isEnabled());
        assertFalse(d.startPressureSourceCombo.isEnabled());
        // da.click only queues the click, so the empty task on the next line waits until the
        // queued click has run before anything is asserted.
        da.click(DissolvedOxygenDialog.processorsBundle.getString("using.100.percent.saturated.fresh.water"));
        AssistantDriver.onEdt(() -> { });
        assertFalse(d.startMeterField.isEnabled());
        // without barometric pressure at the left, the calibration pressure is entered here
        assertTrue(d.startPressureField.isEnabled());
        // Both calibration endpoints start selected, so this click deselects the end point and
        // disables its time and pressure fields.
        AssistantDriver.onEdt(d.endCalibrationCheckBox::doClick);
        assertFalse(d.endTimeCombo.isEnabled());
        assertFalse(d.endPressureField.isEnabled());
    }

    @Test
    public void cancelClosesTheAssistantAndCreatesNothing() throws Exception {
        AssistantDriver da = new AssistantDriver(doFile);
        da.click(text("cancel"));
        assertFalse(da.result());
        // Two channels, the DO and temperature series read from DO_FILE, so nothing was added.
        assertEquals(2, da.dataSet.getChannels().size());
    }

    @Test
    public void helpHandsItsPageAndTopicToTheHostsHelp() throws Exception {
        AssistantDriver da = new AssistantDriver(doFile);
        // Help prints its page and topic to System.out, so the output is captured here and
        // System.out is restored in the finally block even when the click fails.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            da.click(text("help"));
            // Waits for the queued Help click to run while output is still captured.
            AssistantDriver.onEdt(() -> { });
        } finally {
            System.setOut(out);
        }
        // The expected path is built with the platform's separator.
        String sep = System.getProperty("file.separator");
        assertTrue(printed.toString(), printed.toString().contains("HOBOware" + sep + "Data Assistants" + sep + "da-do.htm (DA_DO)"));
    }

    @Test
    public void chooseEntersThePickedFilesPath() throws Exception {
        File salinityFile = AssistantDriver.write(folder.getRoot(), "salinity.csv", "\"Date Time, GMT-05:00\",\"Salinity, ppt\"");
        File pressureFile = AssistantDriver.write(folder.getRoot(), "pressure.csv", "\"Date Time, GMT-05:00\",\"Pressure, kPa\"");
        AssistantDriver da = new AssistantDriver(doFile);
        AssistantDriver.onEdt(da.dialog.adjustSalinityCheckBox::doClick);
        AssistantDriver.onEdt(da.dialog.salinityFileButton::doClick);
        pick(da, salinityFile);
        assertEquals(salinityFile.getPath(), da.dialog.salinityFileField.getText());

        // click takes the first enabled button with the given text, so the salinity section is
        // switched to a single value before the barometric Choose is clicked; the salinity path
        // must still stay in its field.
        AssistantDriver.onEdt(da.dialog.singleSalinityButton::doClick);
        AssistantDriver.onEdt(da.dialog.barometricFileButton::doClick);
        pick(da, pressureFile);
        assertEquals(pressureFile.getPath(), da.dialog.barometricFileField.getText());
        assertEquals(salinityFile.getPath(), da.dialog.salinityFileField.getText());
    }

    /**
     * Clicks Choose, waits for the window holding the file chooser, approves the file on the event
     * thread, waits for the window to close and then drains the event queue so the path is in its
     * field before the caller asserts.
     */
    private static void pick(AssistantDriver da, File file) throws Exception {
        da.click(text("choose"));
        Window window = AssistantDriver.waitFor(w -> AssistantDriver.find(w, JFileChooser.class, c -> true) != null);
        JFileChooser chooser = AssistantDriver.find(window, JFileChooser.class, c -> true);
        AssistantDriver.onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        AssistantDriver.waitUntil(() -> !window.isShowing());
        AssistantDriver.onEdt(() -> { });
    }

    @Test
    public void createRefusesMissingActionsSeriesAndCalibrationPoints() throws Exception {
        AssistantDriver da = new AssistantDriver(doFile);
        DissolvedOxygenDialog d = da.dialog;
        // With barometric adjustment off and no other action selected, nothing would be done.
        AssistantDriver.onEdt(d.adjustBarometricCheckBox::doClick);
        assertEquals(text("no.actions.selected.for.this.data.assistant"), da.create());

        AssistantDriver.onEdt(d.adjustBarometricCheckBox::doClick);
        // Both outputs start checked; unchecking both leaves no series to create.
        AssistantDriver.onEdt(d.createAdjustedCheckBox::doClick);
        AssistantDriver.onEdt(d.createPercentSatCheckBox::doClick);
        assertEquals(text("no.output.series.selected.for.this.data.assistant"), da.create());

        AssistantDriver.onEdt(d.createAdjustedCheckBox::doClick);
        AssistantDriver.onEdt(d.fieldCalibrationCheckBox::doClick);
        // Field calibration is on but both endpoints are deselected.
        AssistantDriver.onEdt(d.startCalibrationCheckBox::doClick);
        AssistantDriver.onEdt(d.endCalibrationCheckBox::doClick);
        assertEquals(text("no.endpoints.selected.for.field.calibration"), da.create());

        AssistantDriver.onEdt(d.startCalibrationCheckBox::doClick);
        AssistantDriver.onEdt(d.endCalibrationCheckBox::doClick);
        AssistantDriver.onEdt(() -> d.startTimeCombo.setSelectedIndex(2));
        AssistantDriver.onEdt(() -> d.endTimeCombo.setSelectedIndex(2));
        // Start 2 equals end 2; then start 4 after end 2 gives the ordering message.
        assertEquals(text("endpoints.of.calibration.range.cannot.be.the.same.point"), da.create());
        AssistantDriver.onEdt(() -> d.startTimeCombo.setSelectedIndex(4));
        assertEquals(text("starting.point.of.calibration.range.must.be.less.than.the.ending.point"), da.create());

        AssistantDriver.onEdt(d.startCalibrationCheckBox::doClick);
        AssistantDriver.onEdt(() -> d.endTimeCombo.setSelectedIndex(0));
        // With only the end point selected, an end point at index 0 has no earlier sample to
        // calibrate from.
        assertEquals(text("selected.ending.cal.is.first.point"), da.create());

        AssistantDriver.onEdt(d.startCalibrationCheckBox::doClick);
        AssistantDriver.onEdt(() -> d.startTimeCombo.setSelectedIndex(1));
        AssistantDriver.onEdt(() -> d.endTimeCombo.setSelectedIndex(4));
        // Index 1 is 10:15, whose DO value is missing in DO_FILE; with start 0 and end 3 the end
        // falls on 10:45, whose temperature is missing.
        assertEquals(text("selected.starting.calibration.point.has.missing.data"), da.create());
        AssistantDriver.onEdt(() -> d.startTimeCombo.setSelectedIndex(0));
        AssistantDriver.onEdt(() -> d.endTimeCombo.setSelectedIndex(3));
        assertEquals(text("selected.ending.calibration.point.has.missing.data"), da.create());
    }

    @Test
    public void createRefusesBlankNamesAndFieldsThatDoNotVerify() throws Exception {
        AssistantDriver da = new AssistantDriver(doFile);
        DissolvedOxygenDialog d = da.dialog;
        AssistantDriver.onEdt(() -> d.adjustedNameField.setText(""));
        // The blank-name message starts with the series' label.
        assertEquals("DO Adj Conc. " + text("s.series.name.cannot.be.blank"), da.create());
        AssistantDriver.onEdt(() -> d.adjustedNameField.setText("Adjusted"));

        AssistantDriver.onEdt(() -> d.barometricValueField.setText(""));
        assertEquals("Barometric pressure value:, field is blank", da.create());
        AssistantDriver.onEdt(() -> d.barometricValueField.setText("high"));
        assertEquals("Barometric pressure value:, cannot read the number", da.create());
        AssistantDriver.onEdt(() -> d.barometricValueField.setText("900"));
        // The range is 0.5 to 1.1 atm shown in the selected unit: 0.5 × 760 = 380 and 1.1 × 760 =
        // 836 in the first unit, and 0.5 × 101.325 = 50.6625, 1.1 × 101.325 = 111.4575 in kPa.
        assertEquals("Barometric pressure value:, value is out of range, minimum 380.0 maximum 836.0", da.create());
        AssistantDriver.onEdt(() -> d.barometricUnitsCombo.setSelectedItem("kPa"));
        assertEquals("Barometric pressure value:, value is out of range, minimum 50.6625 maximum 111.4575", da.create());

        AssistantDriver.onEdt(d.barometricFileButton::doClick);
        // Choosing the file source with an empty path is refused before any file is read, for the
        // barometric file and then the salinity file.
        assertEquals(text("barometric.datafile.label") + " " + text("s.cannot.be.blank"), da.create());
        AssistantDriver.onEdt(d.adjustSalinityCheckBox::doClick);
        AssistantDriver.onEdt(d.salinityFileButton::doClick);
        assertEquals(text("salinity.datafile1") + " " + text("s.cannot.be.blank"), da.create());
    }

    @Test
    public void createChecksTheBarometricFile() throws Exception {
        String header = "\"Date Time, GMT-05:00\",\"Pressure, kPa\"";
        AssistantDriver da = new AssistantDriver(doFile);
        DissolvedOxygenDialog d = da.dialog;
        AssistantDriver.onEdt(d.barometricFileButton::doClick);
        AssistantDriver.onEdt(() -> d.barometricFileField.setText(new File(folder.getRoot(), "none.csv").getPath()));
        assertEquals(text("selected.file.does.not.exist"), da.create());

        File file = AssistantDriver.write(folder.getRoot(), "temp.csv", "\"Date Time, GMT-05:00\",\"Temp, \u00b0C\"", "06/01/26 10:00:00,20.0");
        AssistantDriver.onEdt(() -> d.barometricFileField.setText(file.getPath()));
        // A readable file whose only series is temperature has no pressure series to use.
        assertEquals("The data file does not contain a valid barometric pressure series. Choose a .hobo or text file with an enabled pressure series.",
            da.create());

        File unreadable = AssistantDriver.write(folder.getRoot(), "pressure.hobo", header, "tomorrow,101.3");
        AssistantDriver.onEdt(() -> d.barometricFileField.setText(unreadable.getPath()));
        assertEquals("Could not open " + unreadable.getPath() + ": it holds no logger data.", da.create());
        File badText = AssistantDriver.write(folder.getRoot(), "pressure.txt", "Pressure");
        AssistantDriver.onEdt(() -> d.barometricFileField.setText(badText.getPath()));
        assertTrue(da.create().startsWith("Could not open " + badText.getPath() + "\n"));

        File later = AssistantDriver.write(folder.getRoot(), "later.csv", header, "06/02/26 10:00:00,101.3", "06/02/26 11:00:00,101.3");
        AssistantDriver.onEdt(() -> d.barometricFileField.setText(later.getPath()));
        // A file from the next day has no time in common with the DO data.
        assertEquals("The times of the barometric data in the .hobo file do not overlap the dissolved oxygen data.", da.create());

        // starts after the DO data: only the overlap is used, and a calibration pressure from the left at 10:00 has none
        File partial = AssistantDriver.write(folder.getRoot(), "partial.csv", header, "06/01/26 10:20:00,101.3", "06/01/26 11:30:00,101.3");
        AssistantDriver.onEdt(() -> d.barometricFileField.setText(partial.getPath()));
        AssistantDriver.onEdt(d.fieldCalibrationCheckBox::doClick);
        da.click(text("using.100.percent.saturated.fresh.water"));
        da.click(text("create.new.series"));
        // The first box asks how to use a file that starts late; option 1 keeps only the overlap,
        // and the second box reports that the 10:00 starting calibration point, which takes its
        // pressure from the barometric section here, has no pressure there.
        assertEquals(text("baro.data.in.file.starts.after.do"), da.answer(text("option.1")));
        assertEquals(text("starting.field.calibration.time.falls.outside.the.range.of.the.pressure.compensation.file"),
            da.answer(javax.swing.JOptionPane.OK_OPTION));
        assertEquals(OverlapMode.OverlapOnly, d.getPressureFileOverlapMode());
        // The overlap 10:20 to 11:30 holds the DO samples at 10:30, 10:45 and 11:00, indices 2 to
        // 4.
        assertEquals(2, d.getPressureFileStartIndex());
        assertEquals(4, d.getPressureFileEndIndex());

        // a file that then covers all the DO data is used in full, not only the rejected file's overlap
        File full = AssistantDriver.write(folder.getRoot(), "full.csv", header, "06/01/26 09:30:00,101.325", "06/01/26 11:30:00,101.325");
        AssistantDriver.onEdt(() -> d.barometricFileField.setText(full.getPath()));
        da.click(text("create.new.series"));
        assertTrue(da.result());
        // At 1 atm the 10:00 factor is saturation at 20 °C over 8.00, giving 9.0924, and the 11:00
        // factor is saturation at 25 °C over 7.50, giving 8.2635; 10:30 is halfway, so (9.0924/8 +
        // 8.2635/7.5)/2 × 9.00 = 10.0726. 10:15 lacks DO and 10:45 lacks temperature, so both come
        // out NaN.
        assertArrayEquals(new double[] {9.0924, Double.NaN, 10.0726, Double.NaN, 8.2635}, da.series("DO Adj Conc"), 1e-3);
    }

    @Test
    public void createChecksTheSalinityFileInItsOwnTimeZone() throws Exception {
        AssistantDriver da = new AssistantDriver(doFile);
        DissolvedOxygenDialog d = da.dialog;
        AssistantDriver.onEdt(d.adjustSalinityCheckBox::doClick);
        AssistantDriver.onEdt(d.salinityFileButton::doClick);
        File pressure = AssistantDriver.write(folder.getRoot(), "pressure.csv", "\"Date Time, GMT-05:00\",\"Pressure, kPa\"",
            "06/01/26 10:00:00,101.3");
        AssistantDriver.onEdt(() -> d.salinityFileField.setText(pressure.getPath()));
        // A pressure series is neither salinity nor conductivity.
        assertEquals("The data file does not contain a valid salinity or conductivity series. Choose a .hobo or text file with an enabled salinity or conductivity series.",
            da.create());

        File noTemperature = AssistantDriver.write(folder.getRoot(), "range.csv", "\"Date Time, GMT-05:00\",\"High Range, \u00b5S/cm\"",
            "06/01/26 10:00:00,30000");
        AssistantDriver.onEdt(() -> d.salinityFileField.setText(noTemperature.getPath()));
        // Conductivity needs a temperature series from the same file to be turned into salinity.
        assertEquals(text("no.temperature.channel.found.for.conductivity.channel.compensation"), da.create());

        // 11:20 to 12:10 at GMT-04:00 is 10:20 to 11:10 at the DO data's GMT-05:00
        File salinity = AssistantDriver.write(folder.getRoot(), "salinity.csv", "\"Date Time, GMT-04:00\",\"Salinity, ppt\"",
            "06/01/26 11:20:00,20", "06/01/26 12:10:00,30");
        AssistantDriver.onEdt(() -> d.salinityFileField.setText(salinity.getPath()));
        da.click(text("create.new.series"));
        // Option 2 uses the file over the whole DO series, outside its times as well, while the
        // overlap indices 2 to 4 (10:30 to 11:00) are still recorded.
        assertEquals(text("salinity.data.in.file.starts.after"), da.answer(text("option.2")));
        assertTrue(da.result());
        assertEquals(OverlapMode.FullLength, d.getSalinityFileOverlapMode());
        assertEquals(2, d.getSalinityFileStartIndex());
        assertEquals(4, d.getSalinityFileEndIndex());
        assertEquals("Salinity", d.getSalinityChannel().getShortDescription());
    }

    @Test
    public void whatCreateSavesIsThereWhenTheAssistantNextOpens() throws Exception {
        AssistantDriver da = new AssistantDriver(doFile);
        DissolvedOxygenDialog d = da.dialog;
        AssistantDriver.onEdt(d.adjustSalinityCheckBox::doClick);
        // Queued like every click; the event-thread task below runs after it, so the specific
        // conductance choice is made before the fields are set.
        da.click(text("specific.conductance"));
        AssistantDriver.onEdt(() -> {
            d.salinityUnitsCombo.setSelectedItem("mS/cm");
            d.barometricUnitsCombo.setSelectedItem("kPa");
            // All settings are changed in one event-thread task, and enter commits each number so
            // its value, not only its text, is what Create saves.
            d.elevationCheckBox.doClick();
            d.elevationUnitsCombo.setSelectedItem("ft");
            d.fieldCalibrationCheckBox.doClick();
            // Deselecting the end point leaves a calibration at the start point only, restricted
            // to the selected range.
            d.endCalibrationCheckBox.doClick();
            d.onlySelectedCheckBox.doClick();
            d.startTimeCombo.setSelectedIndex(2);
            AssistantDriver.enter(d.salinityValueField, "53.065");
            AssistantDriver.enter(d.barometricValueField, "95");
            AssistantDriver.enter(d.elevationField, "100");
            AssistantDriver.enter(d.startMeterField, "9.5");
            d.percentSatNameField.setText("Saturation");
            d.userNotesArea.setText("after the storm");
        });
        da.click(text("create.new.series"));
        assertTrue(da.result());

        // The first assistant has closed, as result returned, so a second one opens on the same
        // file and reads the saved settings from the preferences.
        DissolvedOxygenDialog again = new AssistantDriver(doFile).dialog;
        assertTrue(again.getAdjustForSalinity());
        assertTrue(again.useSpecificConductanceCompensation());
        assertEquals("mS/cm", again.salinityUnitsCombo.getSelectedItem());
        assertEquals(53.065, ((Number) again.salinityValueField.getValue()).doubleValue(), 1e-9);
        assertEquals("kPa", again.barometricUnitsCombo.getSelectedItem());
        assertEquals(95.0, ((Number) again.barometricValueField.getValue()).doubleValue(), 1e-9);
        assertTrue(again.useElevationCorrection());
        // The elevation entered as 100 ft is read back in meters: 100 × 0.3048 = 30.48.
        assertEquals(30.48, again.getElevationValue(), 1e-9);
        // The adjusted series name was never edited, so its default comes back.
        assertEquals("DO Adj Conc", again.getDOAdjustedChannelName());
        assertEquals("Saturation", again.getDOPercentSatChannelName());
        assertEquals("after the storm", again.userNotesArea.getText());
        assertTrue(again.getPerformFieldCalibration());
        // The calibration left at its default, with a meter value entered, is restored as type 1.
        assertEquals(1, again.getCalibrationType());
        assertEquals(2, again.getStartingReferenceTimeIndex());
        assertEquals(9.5, again.getStartingMeterOrTitrationValue(), 1e-9);
        assertTrue(again.calSelectedRangeOnly());
    }
}
