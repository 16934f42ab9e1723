/*
 * Collects the settings for adjusting a dissolved-oxygen series. These cover salinity or
 * specific-conductance compensation from a fixed value or a data file, barometric pressure from a
 * fixed value or a data file with optional elevation correction, field calibration against chosen
 * start and end samples, and the output series names and notes. Construction builds the widgets,
 * finds the DO and temperature channels, loads saved preferences, fills the calibration-time
 * combos from the DO samples and then runs the update methods that enable or disable controls.
 * Most control handlers simply re-run the matching update method. The create-series handler
 * validates input, opens any chosen compensation file to check its time span against the DO data,
 * saves the settings to preferences, sets m_bOKClicked and disposes, after which the getters
 * report the choices.
 */
package Processors;

import Appleseed.AnimatedSheetDialog;
import Appleseed.AppleseedFrame;
import Appleseed.DocumentSizeFilter;
import Appleseed.FieldVerifier;
import Appleseed.FieldVerifierMessage;
import Appleseed.FieldVerifierNotify;
import Appleseed.HOBOware;
import Appleseed.HoboFilenameFilter;
import Appleseed.OProcessor;
import Appleseed.OSwingUtilities;
import Appleseed.PreferencesDialog;
import Appleseed.utilities.OTitledPanel;
import Appleseed.utilities.system.ArrayHelper;
import Appleseed.view.Brand;

import Graphing.ULGHelp;

import OLServices.ODataSet;
import OLServices.OIO;
import OLServices.OnsetSystem;
import OLServices.channel.OChannel;
import OLServices.logger.OLogger;
import OLServices.logger.usb.u26.OLoggerUF297;
import OLServices.measurement.OMConductivity;
import OLServices.measurement.dissolvedoxygen.OMDissolvedOxygen_Concentration;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.prefs.Preferences;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.AbstractDocument;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Sheet dialog that receives its own field-verifier warnings through warningMessage and implements
 * PropertyChangeListener with an empty handler. Widget state is the single source of truth: the
 * getters below read the controls directly rather than cached copies, except for the overlap
 * modes, indices and channels that the file checks store.
 */
public class DissolvedOxygenDialog extends AnimatedSheetDialog implements FieldVerifierNotify, PropertyChangeListener {
    /**
     * Static so the static action handlers at the end of the class can look up message and label
     * strings without a dialog instance.
     */
    protected static ResourceBundle processorsBundle = ResourceBundle.getBundle("Processors/Processors");
    /**
     * Supplies the generic out-of-range, blank and unreadable wording that warningMessage appends
     * after a field's label.
     */
    protected static ResourceBundle uiMessageBundle = ResourceBundle.getBundle("Appleseed/UIMessage");
    AppleseedFrame     frame;
    private ODataSet   dataSet;
    OProcessorDissolvedOxygen processor;
    /**
     * The three help icons replace the Help button's text only on Macintosh, where buildLayout
     * also turns off the button border.
     */
    public static ImageIcon HELP_PNG = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DissolvedOxygenDialog.class.getResource("images/help.png")));
    public static ImageIcon HELP_HOVER_PNG = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DissolvedOxygenDialog.class.getResource("images/help-hover.png")));
    public static ImageIcon HELP_PRESSED_PNG = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DissolvedOxygenDialog.class.getResource("images/help-pressed.png")));
    /**
     * Set to true by loadReferenceTimes when field calibration is on and neither saved calibration
     * time lands on a DO sample; it only guards that same branch from firing twice.
     */
    public boolean     m_bWarningDisplayed = false;
	/**
	 * Becomes true only at the very end of a successful create-series run, just before dispose, so
	 * a cancelled or closed dialog leaves it at its default.
	 */
	public boolean 	   m_bOKClicked;
	/**
	 * Stays null until the create-series handler copies the notes area into it; getUserNotes
	 * dereferences it, so it must be called only after that copy.
	 */
	public String      m_strUserNotes = null;
    /**
     * Raised only while the create-series handler runs the chain of input verifiers, so
     * warningMessage pops up explanations then and stays silent during the re-verification done by
     * the unit and button handlers.
     */
    boolean            validating = false;
    /**
     * Index of the start-time combo entry to select on open; -1 until loadReferenceTimes matches
     * the saved start time or falls back to the first sample.
     */
    private int                   startCalIndex = -1;
    /**
     * Same as startCalIndex for the end-time combo; the fallback here is the last sample rather
     * than the first.
     */
    private int                   endCalIndex = -1;
    /**
     * Rebuilt on every call to getBeginCalibrationTime, so it only holds the last value that
     * method returned.
     */
    private Calendar               beginCalibrationTime;
    /**
     * First sample time of the processor's data set; every combo label is this calendar plus the
     * sample's relative millisecond offset.
     */
    private Calendar               loggerStartTime;
    /**
     * Absolute epoch milliseconds of loggerStartTime; adding it to an entry of
     * processor.getTimeArray(), which holds offsets from the first sample, gives that sample's
     * absolute time.
     */
    long                          timeOffset;
    /**
     * Absolute epoch milliseconds of the saved start calibration sample, read from preferences; -1
     * is written when no start point is used, and loadReferenceTimes compares it against every
     * sample time.
     */
    long                          startCalTimeMillis;
    /**
     * Absolute epoch milliseconds of the saved end calibration sample, with the same -1 convention
     * as startCalTimeMillis.
     */
    long                          endCalTimeMillis;
    /**
     * The last real, enabled, non-filter dissolved-oxygen channel in the data set;
     * loadReferenceTimes cannot build the combos without it, and the file checks use its first
     * sample time zone as the reference zone.
     */
    OChannel                      doChannel;
    /**
     * The last enabled, non-filter temperature channel; its raw values appear in every combo label
     * and are checked for missing data at the chosen calibration points.
     */
    OChannel                      temperatureChannel;
    /**
     * Cache of the last getCalibrationType result: 0 none, 1 start only, 2 end only, 3 both.
     */
    private int                         calibrationType;
    private SimpleDateFormat      dateFormat;
    /**
     * Defaults to the JVM zone but is replaced by the logger start time's zone in
     * loadReferenceTimes, so combo labels and getBeginCalibrationTime parse in the logger's zone.
     */
    private TimeZone timeZone              = TimeZone.getDefault();
    /**
     * Salinity units list with a single parts-per-thousand entry; swapped into salinityUnitsCombo
     * whenever the salinity radio button is selected.
     */
    private DefaultComboBoxModel salinityModel;
    /**
     * Specific conductance units list, microsiemens first and millisiemens second; the index saved
     * in preferences refers to whichever of these two models was active.
     */
    private DefaultComboBoxModel conductanceModel;
    /**
     * Units model for the fixed barometric value; it and the two calibration pressure models list
     * the same six units in the same order, so saved indices mean the same unit in each.
     */
    private DefaultComboBoxModel barometricDataModel;
    /**
     * Separate model instance for the start calibration pressure units so its selection does not
     * move with the other pressure combos.
     */
    private DefaultComboBoxModel startingPressureModel;
    /**
     * Separate model instance for the end calibration pressure units, for the same reason as
     * startingPressureModel.
     */
    private DefaultComboBoxModel endingPressureModel;
    /**
     * Title checkbox of the salinity section, fetched from OTitledPanel in buildLayout; when it is
     * cleared every control inside the section is disabled.
     */
    JCheckBox                     adjustSalinityCheckBox;
    /**
     * Title checkbox of the barometric section; clearing it also disables the percent-saturation
     * output and forces both calibration pressure sources to the entered-here choice.
     */
    JCheckBox                     adjustBarometricCheckBox;
    /**
     * Title checkbox of the field calibration section; loadReferenceTimes and the create-series
     * checks consult it before looking at the start and end points.
     */
    JCheckBox                     fieldCalibrationCheckBox;
    /**
     * Path copied from the barometric file field just before checkBaroFile runs in the
     * create-series handler.
     */
    String                        selectedBarometricFile;
    /**
     * Path copied from the salinity file field just before checkSalinityFile runs in the
     * create-series handler.
     */
    String                        selectedSalinityFile;
    public boolean m_bSelectNewTime = false;
    public boolean m_bUseRefWaterLevel = false;
    public Calendar m_calRefTime = Calendar.getInstance();
    /**
     * Pressure channel found by the last successful checkBaroFile; null until then.
     */
    public OChannel m_ochanBaroChan = null;
    /**
     * Salinity, specific conductance or conductivity range channel found by the last successful
     * checkSalinityFile.
     */
    public OChannel m_ochanSalChan = null;
    /**
     * Temperature channel paired with a conductivity range channel; reset to null at the start of
     * each salinity file search.
     */
    public OChannel m_ochanCondTempChan = null;
    /**
     * Formatter factories for zero to four decimal places, built once in buildLayout and assigned
     * to numeric fields according to the selected units.
     */
    private DefaultFormatterFactory wholeNumberFormats;
    private DefaultFormatterFactory oneDecimalFormats;
    private DefaultFormatterFactory twoDecimalFormats;
    private DefaultFormatterFactory threeDecimalFormats;
    private DefaultFormatterFactory fourDecimalFormats;
    /**
     * How barometric file data should be used when it only partly covers the DO data: NotSelected
     * when it covers it fully or no file is used, otherwise the user's OverlapOnly or FullLength
     * choice.
     */
    OverlapMode pressureOverlapMode;
    /**
     * Same meaning as pressureOverlapMode, for the salinity or conductance file.
     */
    OverlapMode salinityOverlapMode;
    /**
     * First and last DO sample indices covered by the salinity file; they are set only when the
     * file partly overlaps the DO data and otherwise keep their previous values.
     */
    private int                  salinityStartIndex;
    private int                  salinityEndIndex;
    /**
     * First and last DO sample indices covered by the barometric file, set under the same
     * partial-overlap condition as the salinity indices.
     */
    private int                  pressureStartIndex;
    private int                  pressureEndIndex;
    private JPanel mainPanel;
    private OTitledPanel salinitySection;
    /**
     * Chooses between salinity and specific conductance compensation; its state picks the units
     * model, labels, ranges and formatter of the value field.
     */
    JRadioButton salinityButton;
    private JRadioButton conductanceButton;
    private JSeparator salinitySeparator;
    /**
     * Chooses a single typed value over a data file for salinity or conductance; shares a button
     * group with salinityFileButton.
     */
    JRadioButton singleSalinityButton;
    JFormattedTextField salinityValueField;
    JComboBox salinityUnitsCombo;
    JRadioButton salinityFileButton;
    JTextField salinityFileField;
    private JButton salinityChooseButton;
    private JPanel fieldCalibrationPanel;
    private JLabel iconLabel;
    private OTitledPanel fieldCalibrationSection;
    /**
     * Chooses meter or titration calibration; its partner saturatedButton chooses 100 percent
     * saturated water, which needs a barometric pressure per calibration point.
     */
    JRadioButton meterButton;
    private JRadioButton saturatedButton;
    private JPanel saturationNotePanel;
    private JLabel barometricNoteLabel;
    private JLabel elevationNoteLabel;
    private JSeparator startSeparator;
    JCheckBox startCalibrationCheckBox;
    /**
     * Lists one entry per DO sample as "date [concentration units, temperature °C]"; its selected
     * index is used directly as an index into the processor's time array and the channel data
     * arrays.
     */
    JComboBox startTimeCombo;
    private JLabel startMeterLabel;
    JFormattedTextField startMeterField;
    private JLabel startMeterUnitsLabel;
    private JLabel startBarometricLabel;
    /**
     * Either takes the calibration pressure from the barometric section on the left (index 0) or
     * uses the value typed beside it (index 1).
     */
    JComboBox startPressureSourceCombo;
    JFormattedTextField startPressureField;
    JComboBox startPressureUnitsCombo;
    private JSeparator endSeparator;
    JCheckBox endCalibrationCheckBox;
    JComboBox endTimeCombo;
    private JLabel endMeterLabel;
    JFormattedTextField endMeterField;
    private JLabel endMeterUnitsLabel;
    private JLabel endBarometricLabel;
    JComboBox endPressureSourceCombo;
    JFormattedTextField endPressureField;
    JComboBox endPressureUnitsCombo;
    private JSeparator onlySelectedSeparator;
    JCheckBox onlySelectedCheckBox;
    private OTitledPanel barometricSection;
    JRadioButton barometricValueButton;
    JFormattedTextField barometricValueField;
    JComboBox barometricUnitsCombo;
    JRadioButton barometricFileButton;
    JTextField barometricFileField;
    private JButton barometricChooseButton;
    JCheckBox elevationCheckBox;
    private JLabel elevationLabel;
    JFormattedTextField elevationField;
    JComboBox elevationUnitsCombo;
    private OTitledPanel resultSection;
    private JLabel seriesNameLabel;
    JCheckBox createAdjustedCheckBox;
    JTextField adjustedNameField;
    JCheckBox createPercentSatCheckBox;
    JTextField percentSatNameField;
    private JLabel userNotesLabel;
    private JScrollPane notesScrollPane;
    JTextArea userNotesArea;
    private JPanel buttonPanel;
    private JButton helpButton;
    private JButton cancelButton;
    private JButton createSeriesButton;


	/**
	 * Field assignments must come before buildLayout, because buildLayout reads dataSet,
	 * dateFormat and processor while loading the calibration times.
	 */
	public DissolvedOxygenDialog(AppleseedFrame frame, String title, boolean modal, OProcessorDissolvedOxygen processor) {
		super(frame, title);

            // Start with no overlap decision until a compensation file is checked.
            pressureOverlapMode = OverlapMode.NotSelected;
            salinityOverlapMode = OverlapMode.NotSelected;
		setTitle(title);
            this.frame = frame;
            // The data set is taken from the processor so that the dialog's sample times and the
            // processor's time array describe the same series.
            this.dataSet = processor.getDataSet();
            // Format style 2 from OSwingUtilities is used both to write combo labels and to parse
            // them back, so the two must stay the same.
            dateFormat = OSwingUtilities.getDateFormat(2);
            this.processor = processor;

		// Any exception while building is printed rather than thrown, so the constructor carries
		// on to the combo setup below.
		try {
    			buildLayout();
                pack();
                OSwingUtilities.centerWindow(this);

		} catch (Exception e) {
            OSwingUtilities.printStackTrace(e, frame.getOnsetSystem());
		}

        // Sets the rows to be displayed in the start time combo box
        startTimeCombo.setSelectedIndex(startCalIndex);
        endTimeCombo.setSelectedIndex(endCalIndex);
        // After pack the note panel and the file fields are pinned at their packed size so that
        // GridBagLayout does not shrink or stretch them when the sheet resizes.
        saturationNotePanel.setMinimumSize(saturationNotePanel.getPreferredSize());
        salinityFileField.setMaximumSize(salinityFileField.getPreferredSize());
        barometricFileField.setMaximumSize(barometricFileField.getPreferredSize());
	}

    /**
     * Required by PropertyChangeListener; no property change alters the dialog.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evtPC)
    {

    }

    // Web page for the "Help" button in the DA dialog.
    public String getHelpWebPage() {
	    // Built with the platform separator so the relative help page path matches the local help
	    // folder layout.
	    String sw = System.getProperty("file.separator");

		return Brand.PRODUCT_NAME_FOLDER + sw + "Data Assistants" + sw + "da-do.htm";
	}

    /**
     * Context-sensitive help key passed to AppleseedFrame.showWebHelp together with the page path.
     */
    public String getCshIdentifier() {
        return "DA_DO";
    }

    @Override
    public void warningMessage(FieldVerifierMessage event)
    {
        // Verifier warnings are ignored unless the create-series handler has raised validating, so
        // re-verification after a units change never pops up a dialog.
        if (validating == true) {
            // Builds "label, out of range, min X max Y"; for example a field with range 0 to 40
            // gives "Salinity, out of range, min 0.0 max 40.0" with the bundle's wording.
            if (event.getWarningReason() == FieldVerifierMessage.OUT_OF_RANGE) {
                StringBuffer tmp = new StringBuffer(event.getLabel());
                tmp.append(", ");
                tmp.append(uiMessageBundle.getString("out.of.range"));
                tmp.append(", ");

                // A minimum of -Double.MAX_VALUE means the field has no lower bound, so that part
                // is left out of the message.
                if (event.getRangeMinimum() != -Double.MAX_VALUE) {
                    tmp.append(uiMessageBundle.getString("min"));
                    tmp.append(" ");
                    tmp.append(Double.toString(event.getRangeMinimum()));
                    tmp.append(" ");
                }

                // Likewise, Double.MAX_VALUE as maximum means no upper bound and no max text.
                if (event.getRangeMaximum() != Double.MAX_VALUE) {
                    tmp.append(uiMessageBundle.getString("max"));
                    tmp.append(" ");
                    tmp.append(Double.toString(event.getRangeMaximum()));
                }

                JOptionPane.showMessageDialog(this, tmp, event.getLabel(), JOptionPane.WARNING_MESSAGE);
            }
            else if (event.getWarningReason() == FieldVerifierMessage.BLANK) {
                StringBuffer tmp = new StringBuffer(event.getLabel());
                tmp.append(", ");
                tmp.append(uiMessageBundle.getString("field.is.blank"));
                JOptionPane.showMessageDialog(this, tmp, event.getLabel(), JOptionPane.WARNING_MESSAGE);
            }
            else if (event.getWarningReason() == FieldVerifierMessage.UNREADABLE) {
                StringBuffer tmp = new StringBuffer(event.getLabel());
                tmp.append(", ");
                tmp.append(uiMessageBundle.getString("cannot.read.number"));
                JOptionPane.showMessageDialog(this, tmp, event.getLabel(), JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    /**
     * Opens the barometric data file, finds its first enabled pressure channel, aligns its time
     * zone with the DO channel, compares its time span with the DO span shown in the start-time
     * combo and, on partial overlap, asks whether to use only the overlap or the full length.
     * Returns false after showing a message on any problem, and true after storing the channel in
     * m_ochanBaroChan.
     */
    public boolean checkBaroFile(String barometricFilePath)
    {
        // A null or empty path is rejected before any file access.
        if (barometricFilePath == null || barometricFilePath.equals("")) {
            JOptionPane.showMessageDialog(null,
                    processorsBundle.getString("select.baro.datafile.first"),
                    processorsBundle.getString("baro.datafile.error"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        File           f;
        OIO            converter;
        OLogger        logger;
        String         dataExtension;
        ODataSet       loggerDataSet;
        OChannel       ochannel;
        ArrayList      vchannels;
        OChannel       ochanTemp;
        double[]        aSampleData;

        // Existence is checked up front so a missing file gets a specific message rather than the
        // generic could-not-open one.
        f = new File(barometricFilePath);

        if (f.exists() == false) {
            JOptionPane.showMessageDialog(
                    frame,
                    processorsBundle.getString("selected.file.does.not.exist"),
                    processorsBundle.getString("baro.datafile.error"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // Pick the name of the pressure channel to look for from the file type
        String strPressureChannelName = null;
        // The file extension decides which channel name to search for: HOBO extensions use the
        // plain pressure name and dtf, txt and csv use the HWS pressure name, both lowercased to
        // match lowercased descriptions.
        dataExtension = HoboFilenameFilter.getExtension(f.getName());

        if (ArrayHelper.contains(dataExtension, HOBOware.getHOBOExtensions())) {
            strPressureChannelName = OProcessor.PRESSURE.toLowerCase();
        } else if (dataExtension.equals("dtf") == true || dataExtension.equals("txt") ==true ||
                dataExtension.equals("csv") == true) {
            // For any other extension the name stays null; the indexOf call in the channel search
            // then throws, and the catch block reports the file as unopenable.
            strPressureChannelName = OProcessor.HWS_PRESSURE.toLowerCase();
        }

        // open the file
        converter = new OIO(frame.getOnsetSystem());

        try {
            // Text exports are parsed straight into a data set with this dialog as parent; other
            // formats go through converter.read, which returns a logger whose data set is used.
            if (dataExtension.equals("txt") == true || dataExtension.equals("csv") == true) {
                loggerDataSet = converter.readTextFile(f, this);
            } else {
                logger = converter.read(f, frame.getUnitsPreference());

                // A null logger means the file could not be read; the user is told and nothing
                // further is stored.
                if (logger == null) {
                    //error
                    String fileChooserErrorMessage = MessageFormat.format(
                            processorsBundle.getString("could.not.open.0.OLogger.is.null"), barometricFilePath);

                    JOptionPane.showMessageDialog(
                            frame,
                            fileChooserErrorMessage,
                            processorsBundle.getString("baro.datafile.error"),
                            JOptionPane.ERROR_MESSAGE);

                    // this is an error so don't continue
                    return false;
                }

                loggerDataSet = logger.getDataSet();
            }

            // look for an enabled pressure channel
            vchannels = loggerDataSet.getChannels();
            ochannel = null;

            // Takes the first enabled channel whose lowercased short description contains the
            // pressure name; a matching but disabled channel is skipped and the search continues.
            for (int j = 0; j < vchannels.size(); j++) {
                ochanTemp = (OChannel) vchannels.get(j);

                if (ochanTemp.getShortDescription().toLowerCase().indexOf(strPressureChannelName) != -1) {
                    // found a pressure channel
                    if (ochanTemp.isEnabled() == true) {
                        ochannel = ochanTemp;
                        break;
                    }
                }
            }

            // No usable pressure channel: the message names the HOBO extension, and toFront brings
            // this sheet back because the message box had no parent.
            if (ochannel == null) {
                String tmpStr = MessageFormat.format(processorsBundle.getString("datafile.does.not.contain.valid.baro.channel"), HOBOware.getHOBOExtension());
                JOptionPane.showMessageDialog(null, tmpStr, processorsBundle.getString("baro.datafile.error"), JOptionPane.ERROR_MESSAGE);
                this.toFront();
                return false;
            }

            // copy the sensor data
            aSampleData = new double[ochannel.getSampleCount()];
            System.arraycopy(ochannel.getSensorData().getDataArray(), 0, aSampleData, 0, ochannel.getSampleCount());

            //get this channel's start time and check for time zone consistency among the passed in channels
            Calendar calPressureStartTime = ochannel.getFirstSampleTime();
            Calendar calBaseChannelTime = doChannel.getFirstSampleTime();
            TimeZone timeZone = calBaseChannelTime.getTimeZone();

            // check whether the other time zones are different, if so
            // all of the times for all of the channels in the data set
            // are modified according to the PreferenceChannel's time zone
            TimeZone timeZonePressure = calPressureStartTime.getTimeZone();
            long timeMillis = calPressureStartTime.getTimeInMillis();
            boolean bTimeZonesAreDifferent = (timeZonePressure.getOffset(timeMillis) !=
                                              timeZone.getOffset(timeMillis));

            // When offsets differ, the pressure start, creation, calibration and last launch
            // calendars are all moved to the DO zone so later comparisons and formatting agree.
            if (bTimeZonesAreDifferent == true) {
                Calendar cal;

                //set time zone for start time
                calPressureStartTime.setTimeZone(timeZone);
                //set time zone for creation date
                OLogger.OLoggerParameters params = ochannel.getLoggerParameters();
                cal = params.getCreationDate();
                // getTime forces any pending field changes into the calendar's instant before
                // setTimeZone, so only the zone of display changes and the moment stays the same.
                cal.getTime();
                cal.setTimeZone(timeZone);
                //set time zone for calibration date
                cal = params.getCalibrationDate();

                // The calibration date may be absent, so it is only re-zoned when present.
                if (cal != null) {
                    cal.getTime();
                    cal.setTimeZone(timeZone);
                }

                //set time zone for last launch date
                ODataSet odataset = params.getDataSet();
                cal = odataset.getLastLaunchTime();
                cal.setTimeZone(timeZone);
            }

            // End of the pressure data is computed on a copy so the start calendar stays intact.
            Calendar calEnd = (Calendar) calPressureStartTime.clone();

            //set calEnd to the end time of the pressure channel
            if (ochannel.hasSingleLoggerInterval()) {
                int nLastIndex = 0;

                if (ochannel.getDataSampleCount() > 0) {
                    nLastIndex = ochannel.getDataSampleCount() - 1;
                }

                double interval = ochannel.getLoggingInterval() * 1000.0;
                double pressureOffset = interval * nLastIndex;
                ULGHelp.AddMillisecondsToCalendar(calEnd, pressureOffset);
            } else {
                // Otherwise the last entry of the channel's time array is used as the millisecond
                // offset of the last sample from the first.
                double pressureOffset = ochannel.getTimeArray()[ochannel.getSampleCount() - 1];
                ULGHelp.AddMillisecondsToCalendar(calEnd, pressureOffset);
            }

            // The DO span is parsed in the reference zone so both spans are compared as absolute
            // times.
            SimpleDateFormat formatDate = OSwingUtilities.getDateFormat(2);
            formatDate.setTimeZone(timeZone);

            Calendar calDataBegin = Calendar.getInstance();
            Calendar calDataEnd   = Calendar.getInstance();
            calDataBegin.setTimeZone(timeZone);
            calDataEnd.setTimeZone(timeZone);

            // The DO span comes from the text of the first and last start-time combo entries with
            // the bracketed values cut off, so its precision is that of the date format.
            String strBegin = extractDate((String)startTimeCombo.getItemAt(0));
            String strEnd   = extractDate((String)startTimeCombo.getItemAt(startTimeCombo.getItemCount()-1));
            calDataBegin.setTime(ULGHelp.parseSpecial(formatDate, strBegin));
            calDataEnd.setTime(ULGHelp.parseSpecial(formatDate, strEnd));


            // All four bounds as epoch milliseconds for the overlap tests below.
            long baroStart = calPressureStartTime.getTimeInMillis();
            long baroEnd = calEnd.getTimeInMillis();
            long doStart = calDataBegin.getTimeInMillis();
            long doEnd = calDataEnd.getTimeInMillis();

            // The logging lines record both spans as raw milliseconds and as formatted dates; the
            // lines labelled Pres hold the DO bounds.
            frame.getOnsetSystem().writeLoggingMessage("Baro Start: " + baroStart);
            frame.getOnsetSystem().writeLoggingMessage("Baro End:   " + baroEnd);
            frame.getOnsetSystem().writeLoggingMessage("Pres Start: " + doStart);
            frame.getOnsetSystem().writeLoggingMessage("Pres End:   " + doEnd);

            frame.getOnsetSystem().writeLoggingMessage("Baro Start: " + ULGHelp.formatSpecial(formatDate, calPressureStartTime.getTime()));
            frame.getOnsetSystem().writeLoggingMessage("Baro End:   " + ULGHelp.formatSpecial(formatDate, calEnd.getTime()));
            frame.getOnsetSystem().writeLoggingMessage("Pres Start: " + ULGHelp.formatSpecial(formatDate, calDataBegin.getTime()));
            frame.getOnsetSystem().writeLoggingMessage("Pres End:   " + ULGHelp.formatSpecial(formatDate, calDataEnd.getTime()));

            // No overlap when the pressure data starts at or after the DO end, or ends at or
            // before the DO start; for example DO 10:00 to 12:00 and pressure 12:00 to 14:00 is
            // rejected.
            if ((baroStart >= doEnd) || (baroEnd <= doStart)) {
                showOKSheet(
                        MessageFormat.format(processorsBundle.getString("times.of.baro.data.do.not.overlap.do"), HOBOware.getHOBOExtension()),
                        null);
                return false;
            } else {

                String strMessage = null;

                // Pressure covering the whole DO span needs no question and clears the overlap
                // mode.
                if ((baroStart <= doStart) && (baroEnd >= doEnd)) {
                    //the compensation data set overlaps the DO data fully so no message is required
                    pressureOverlapMode = OverlapMode.NotSelected;
                } else if (baroStart > doStart && baroEnd < doEnd) {
                    strMessage = processorsBundle.getString("baro.data.in.file.starts.before.do");
                } else if (baroStart > doStart) {
                    strMessage = processorsBundle.getString("baro.data.in.file.starts.after.do");
                } else if (baroEnd < doEnd) {
                    strMessage = processorsBundle.getString("baro.data.in.file.is.shorter.do");
                }

                // we always overlap so we only need to worry about asking if we should
                // offset or if we should use the full length with messages
                if (strMessage != null) {
                    // With two custom options the first maps to YES_OPTION and the second to
                    // NO_OPTION; closing the question window returns neither, which the default
                    // case treats as abandoning the check.
                    Object[] options =
                    {
                        processorsBundle.getString("option.1"),
                        processorsBundle.getString("option.2")
                    };

                    int tmpAnswer = JOptionPane.showOptionDialog(frame,
                                                                 strMessage,
                                                                 processorsBundle.getString("barometric.datafile.offset"),
                                                                 JOptionPane.YES_NO_OPTION,
                                                                 JOptionPane.QUESTION_MESSAGE,
                                                                 null,
                                                                 options,
                                                                 options[0]);

                    // YES keeps only the overlapping part; NO uses the full DO length.
                    switch (tmpAnswer) {
                    case JOptionPane.YES_OPTION:
                        pressureOverlapMode = OverlapMode.OverlapOnly;
                        break;

                    case JOptionPane.NO_OPTION:
                        pressureOverlapMode = OverlapMode.FullLength;
                        break;

                    case JOptionPane.CANCEL_OPTION:
                        return false;

                    default:
                        return false;
                    }

                    // Convert the pressure bounds into the first and last DO sample indices they
                    // cover, measured from the DO start parsed above.
                    pressureStartIndex = findTimeIndex(baroStart, doStart, processor.getTimeArray(), true);
                    pressureEndIndex = findTimeIndex(baroEnd, doStart, processor.getTimeArray(), false);

                    // check for pressure compensation if used
                    if (barometricFileButton.isEnabled() && barometricFileButton.isSelected() &&
                        saturatedButton.isEnabled() && saturatedButton.isSelected() &&
                        startCalibrationCheckBox.isEnabled() && startCalibrationCheckBox.isSelected() &&
                        startPressureSourceCombo.isEnabled() &&
                        ((String)startPressureSourceCombo.getSelectedItem()).equals(processorsBundle.getString("from.the.left")) &&
                        pressureOverlapMode == OverlapMode.OverlapOnly &&
                        (startTimeCombo.getSelectedIndex() < pressureStartIndex || startTimeCombo.getSelectedIndex() > pressureEndIndex)){
                        JOptionPane.showMessageDialog(this, processorsBundle.getString("starting.field.calibration.time.falls.outside.the.range.of.the.pressure.compensation.file"),
                                            processorsBundle.getString("field.calibration.time.error"), JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                    // Same range check for the end calibration sample.
                    if (barometricFileButton.isEnabled() && barometricFileButton.isSelected() &&
                        saturatedButton.isEnabled() && saturatedButton.isSelected() &&
                        endCalibrationCheckBox.isEnabled() && endCalibrationCheckBox.isSelected() &&
                        endPressureSourceCombo.isEnabled() &&
                        ((String)endPressureSourceCombo.getSelectedItem()).equals(processorsBundle.getString("from.the.left")) &&
                        pressureOverlapMode == OverlapMode.OverlapOnly &&
                        (endTimeCombo.getSelectedIndex() < pressureStartIndex || endTimeCombo.getSelectedIndex() > pressureEndIndex)){
                        JOptionPane.showMessageDialog(this, processorsBundle.getString("ending.field.calibration.time.falls.outside.the.range.of.the.pressure.compensation.file"),
                                            processorsBundle.getString("field.calibration.time.error"), JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                }
            }

            // save this for reference when we print this dialog once we're done
            m_ochanBaroChan = ochannel;
            frame.getOnsetSystem().writeLoggingMessage("Set logger parameters on Baro Channel");
        } catch (Exception e) {
            JOptionPane.showMessageDialog(
                    null,
                    MessageFormat.format(
                    processorsBundle.getString("could.not.open.0.n.1"),
                    barometricFilePath,
                    e.getMessage()),
                    processorsBundle.getString("baro.datafile.error"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Salinity or conductance counterpart of checkBaroFile: opens the file, finds a usable
     * channel, re-zones it to the DO channel's zone, compares spans with the DO data and asks
     * about partial overlap. It can fall back to a conductivity range channel, which then also
     * needs a temperature channel, and on success stores the channel in m_ochanSalChan.
     */
    public boolean checkSalinityFile (String salinityFilePath){
        // A null or empty path is rejected before the file is touched.
        if (salinityFilePath == null || salinityFilePath.equals("")) {
            JOptionPane.showMessageDialog(
                null,
                processorsBundle.getString("select.salinity.datafile.first"),
                processorsBundle.getString("salinity.datafile.error"),
                JOptionPane.ERROR_MESSAGE);
            return false;
        }
        File           f;
        OIO            converter;
        OLogger        logger;
        ODataSet       loggerDataSet;
        OChannel       ochannel;
        ArrayList      vchannels;
        OChannel       ochanTemp;
        double[]       aSampleData;
        f = new File(salinityFilePath);
        // A missing file gets its own message instead of the generic open failure.
        if (f.exists() == false) {
            JOptionPane.showMessageDialog(
                    frame,
                    processorsBundle.getString("selected.file.does.not.exist"),
                    processorsBundle.getString("salinity.datafile.error"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // Pick the name of the channel to look for from the selected compensation type
        String strSalinityChannelName = null;
        // The search term is the bundle's word for salinity or conductance, depending on which
        // compensation type is selected; unlike the pressure check, the extension plays no part.
        if(this.salinityButton.isSelected())
            strSalinityChannelName = processorsBundle.getString("salinity").toLowerCase();
        else if(this.conductanceButton.isSelected())
            strSalinityChannelName = processorsBundle.getString("conductance").toLowerCase();

        String dataExtension = HoboFilenameFilter.getExtension(f.getName());
        // open the file
        converter = new OIO(frame.getOnsetSystem());
        try {
            // txt and csv files are parsed as text; every other extension goes through
            // converter.read.
            if (dataExtension.equals("txt") == true || dataExtension.equals("csv") == true) {
                loggerDataSet = converter.readTextFile(f, this);
            } else {
                logger = converter.read(f, frame.getUnitsPreference());
                // A null logger means the file could not be opened.
                if (logger == null) {
                    //error
                    String fileChooserErrorMessage = MessageFormat.format(
                            processorsBundle.getString("could.not.open.0.OLogger.is.null"), salinityFilePath);
                    JOptionPane.showMessageDialog(
                            frame,
                            fileChooserErrorMessage,
                            processorsBundle.getString("salinity.datafile.error"),
                            JOptionPane.ERROR_MESSAGE);
                    // this is an error so don't continue
                    return false;
                }
                loggerDataSet = logger.getDataSet();
            }
            // look for an enabled salinity channel
            vchannels = loggerDataSet.getChannels();
            ochannel = null;
            // Cleared so a temperature channel from an earlier file cannot be reused.
            m_ochanCondTempChan = null;
            boolean altSalinity = false;
            // First pass: the first enabled channel whose lowercased long description contains the
            // search term.
            for (int j = 0; j < vchannels.size(); j++) {
                ochanTemp = (OChannel) vchannels.get(j);
                if (ochanTemp.getLongDescription().toLowerCase().indexOf(strSalinityChannelName) != -1) {
                    // found a salinity channel
                    if (ochanTemp.isEnabled() == true) {
                        ochannel = ochanTemp;
                        break;
                    }
                }
            }// if not found, look for a conductivity range channel and its temperature channel instead
            // Fallback pass over every channel: the last enabled channel mentioning temperature
            // becomes the partner, and the last enabled full-range or high-range channel becomes
            // the source, because the loop does not stop at a match.
            if(ochannel == null){
                for(int j = 0; j < vchannels.size(); j++){
                    ochanTemp = (OChannel) vchannels.get(j);
                    if(ochanTemp.getLongDescription().toLowerCase().indexOf(processorsBundle.getString("temp").toLowerCase()) != -1){
                        if(ochanTemp.isEnabled())
                            m_ochanCondTempChan = ochanTemp;
                    }
                    if(ochanTemp.getLongDescription().toLowerCase().indexOf(processorsBundle.getString("full.range").toLowerCase()) != -1 ||
                        ochanTemp.getLongDescription().toLowerCase().indexOf(processorsBundle.getString("high.range").toLowerCase()) != -1){
                        if(ochanTemp.isEnabled()){
                            ochannel = ochanTemp;
                            altSalinity = true;
                        }
                    }
                }
                // Only when no full or high range channel was found is a low-range channel tried,
                // again keeping the last enabled match.
                if(ochannel == null){
                    for(int j = 0; j < vchannels.size(); j++){
                        ochanTemp = (OChannel) vchannels.get(j);
                        if(ochanTemp.getLongDescription().toLowerCase().indexOf(processorsBundle.getString("low.range").toLowerCase()) != -1){
                            if(ochanTemp.isEnabled()){
                                ochannel = ochanTemp;
                                altSalinity = true;
                            }
                        }
                    }
                }
            }
            if (ochannel != null  ) {
                // copy the sensor data
                aSampleData = new double[ochannel.getSampleCount()];
                System.arraycopy(ochannel.getSensorData().getDataArray(), 0, aSampleData, 0, ochannel.getSampleCount());
                // A range channel needs a temperature channel as well; without one the file is
                // rejected.
                if(altSalinity){
                    if(m_ochanCondTempChan == null){
                        JOptionPane.showMessageDialog(null, processorsBundle.getString("no.temperature.channel.found.for.conductivity.channel.compensation"),
                        processorsBundle.getString("salinity.datafile.error"), JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                }
                //get this channel's start time and check for time zone consistency among the passed in channels
                Calendar calSalinityStartTime = ochannel.getFirstSampleTime();
                Calendar calBaseChannelTime = doChannel.getFirstSampleTime();
                TimeZone timeZone = calBaseChannelTime.getTimeZone();
                // check whether the other time zones are different, if so
                // all of the times for all of the channels in the data set
                // are modified according to the PreferenceChannel's time zone
                TimeZone timeZoneSalinity = calSalinityStartTime.getTimeZone();
                long timeMillis = calSalinityStartTime.getTimeInMillis();
                boolean bTimeZonesAreDifferent = (timeZoneSalinity.getOffset(timeMillis) !=
                                                  timeZone.getOffset(timeMillis));
                if (bTimeZonesAreDifferent == true) {
                    Calendar cal;
                    //set time zone for start time
                    calSalinityStartTime.setTimeZone(timeZone);
                    //set time zone for creation date
                    OLogger.OLoggerParameters params = ochannel.getLoggerParameters();
                    cal = params.getCreationDate();
                    // getTime settles the calendar's instant before the zone changes, so only the
                    // display zone moves.
                    cal.getTime();
                    cal.setTimeZone(timeZone);
                    //set time zone for calibration date
                    cal = params.getCalibrationDate();
                    // Calibration date is optional and only re-zoned when present.
                    if (cal != null) {
                        cal.getTime();
                        cal.setTimeZone(timeZone);
                    }
                    //set time zone for last launch date
                    ODataSet odataset = params.getDataSet();
                    cal = odataset.getLastLaunchTime();
                    cal.setTimeZone(timeZone);
                }
                // End time is computed on a copy; single-interval channels add interval × 1000 ×
                // (samples − 1) ms, others add the last time array offset.
                Calendar calEnd = (Calendar)calSalinityStartTime.clone();
                //set calEnd to the end time of the salinity channel
                if (ochannel.hasSingleLoggerInterval()) {
                    int nLastIndex = 0;
                    if (ochannel.getDataSampleCount() > 0) {
                        nLastIndex = ochannel.getDataSampleCount() - 1;
                    }
                    double interval = ochannel.getLoggingInterval() * 1000.0;
                    double salinityOffset = interval * nLastIndex;
                    ULGHelp.AddMillisecondsToCalendar(calEnd, salinityOffset);
                } else {
                    double salinityOffset = ochannel.getTimeArray()[ochannel.getSampleCount() - 1];
                    ULGHelp.AddMillisecondsToCalendar(calEnd, salinityOffset);
                }
                SimpleDateFormat formatDate = OSwingUtilities.getDateFormat(2);
                formatDate.setTimeZone(timeZone);
                Calendar calDataBegin = Calendar.getInstance();
                Calendar calDataEnd   = Calendar.getInstance();
                calDataBegin.setTimeZone(timeZone);
                calDataEnd.setTimeZone(timeZone);
                // DO span is read back from the first and last combo labels, exactly as in
                // checkBaroFile.
                String strBegin = extractDate((String)startTimeCombo.getItemAt(0));
                String strEnd   = extractDate((String)startTimeCombo.getItemAt(startTimeCombo.getItemCount()-1));
                calDataBegin.setTime(ULGHelp.parseSpecial(formatDate, strBegin));
                calDataEnd.setTime(ULGHelp.parseSpecial(formatDate, strEnd));
                long salinityStart = calSalinityStartTime.getTimeInMillis();
                long salinityEnd = calEnd.getTimeInMillis();
                long doStart = calDataBegin.getTimeInMillis();
                long doEnd = calDataEnd.getTimeInMillis();
                frame.getOnsetSystem().writeLoggingMessage("Salinity Start: " + salinityStart);
                frame.getOnsetSystem().writeLoggingMessage("Salinity End:   " + salinityEnd);
                frame.getOnsetSystem().writeLoggingMessage("DO Start: " + doStart);
                frame.getOnsetSystem().writeLoggingMessage("DO End:   " + doEnd);
                frame.getOnsetSystem().writeLoggingMessage("Salinity Start: " + ULGHelp.formatSpecial(formatDate, calSalinityStartTime.getTime()));
                frame.getOnsetSystem().writeLoggingMessage("Salinity End:   " + ULGHelp.formatSpecial(formatDate, calEnd.getTime()));
                frame.getOnsetSystem().writeLoggingMessage("DO Start: " + ULGHelp.formatSpecial(formatDate, calDataBegin.getTime()));
                frame.getOnsetSystem().writeLoggingMessage("DO End:   " + ULGHelp.formatSpecial(formatDate, calDataEnd.getTime()));
                // No overlap when salinity data starts at or after the DO end or ends at or before
                // the DO start.
                if ((salinityStart >= doEnd) || (salinityEnd <= doStart)) {
                    showOKSheet(
                            MessageFormat.format(processorsBundle.getString("times.of.salinity.data.do.not.overlap"), HOBOware.getHOBOExtension()),
                            null);
                    return false;
                } else {
                    String strMessage = null;
                    // Full coverage clears the overlap mode; the other three branches pick the
                    // wording for data inside, starting after, or ending before the DO span.
                    if ((salinityStart <= doStart) && (salinityEnd >= doEnd)) {
                        //the compensation data set overlaps the DO data fully so no message is required
                        salinityOverlapMode = OverlapMode.NotSelected;
                    } else if (salinityStart > doStart && salinityEnd < doEnd) {
                        strMessage = processorsBundle.getString("salinity.data.in.file.starts.before");
                    } else if (salinityStart > doStart) {
                        strMessage = processorsBundle.getString("salinity.data.in.file.starts.after");
                    } else if (salinityEnd < doEnd) {
                        strMessage = processorsBundle.getString("salinity.data.in.file.is.shorter");
                    }
                    // we always overlap so we only need to worry about asking if we should
                    // offset or if we should use the full length with messages
                    if (strMessage != null) {
                        // The first option maps to OverlapOnly, the second to FullLength, and
                        // closing the window abandons the check.
                        Object[] options =
                            {
                            processorsBundle.getString("option.1"),
                            processorsBundle.getString("option.2")
                            };
                        int tmpAnswer = JOptionPane.showOptionDialog(frame,
                                                                     strMessage,
                                                                     processorsBundle.getString("salinity.datafile.offset"),
                                                                     JOptionPane.YES_NO_OPTION,
                                                                     JOptionPane.QUESTION_MESSAGE,
                                                                     null,
                                                                     options,
                                                                     options[0]);
                        switch (tmpAnswer) {
                        case JOptionPane.YES_OPTION:
                            salinityOverlapMode = OverlapMode.OverlapOnly;
                            break;

                        case JOptionPane.NO_OPTION:
                            salinityOverlapMode = OverlapMode.FullLength;
                            break;

                        case JOptionPane.CANCEL_OPTION:
                            return false;

                        default:
                            return false;
                        }
                        // DO sample indices covered by the salinity file, measured from the DO
                        // start.
                        salinityStartIndex = findTimeIndex(salinityStart, doStart, processor.getTimeArray(), true);
                        salinityEndIndex = findTimeIndex(salinityEnd, doStart, processor.getTimeArray(), false);

                        // check for salinity compensation if used
                        if (salinityFileButton.isEnabled() && salinityFileButton.isSelected() &&
                                startCalibrationCheckBox.isEnabled() && startCalibrationCheckBox.isSelected() &&
                                salinityOverlapMode == OverlapMode.OverlapOnly &&
                                (startTimeCombo.getSelectedIndex() < salinityStartIndex || startTimeCombo.getSelectedIndex() > salinityEndIndex)){
                            JOptionPane.showMessageDialog(this, processorsBundle.getString("starting.field.calibration.time.falls.outside.the.range.of.the.salinity.compensation.file"),
                                                processorsBundle.getString("field.calibration.time.error"), JOptionPane.ERROR_MESSAGE);
                            return false;
                        }
                        // Same rule for the end calibration point.
                        if (salinityFileButton.isEnabled() && salinityFileButton.isSelected() &&
                                endCalibrationCheckBox.isEnabled() && endCalibrationCheckBox.isSelected() &&
                                salinityOverlapMode == OverlapMode.OverlapOnly &&
                                (endTimeCombo.getSelectedIndex() < salinityStartIndex || endTimeCombo.getSelectedIndex() > salinityEndIndex)){
                            JOptionPane.showMessageDialog(this, processorsBundle.getString("ending.field.calibration.time.falls.outside.the.range.of.the.salinity.compensation.file"),
                                                processorsBundle.getString("field.calibration.time.error"), JOptionPane.ERROR_MESSAGE);
                            return false;
                        }
                    }
                }

                // save this for reference when we print this dialog once we're done
                m_ochanSalChan = ochannel;
                frame.getOnsetSystem().writeLoggingMessage("Set logger parameters on Salinity/Specific Conductance Channel");
            } else {
                String tmpStr = MessageFormat.format(processorsBundle.getString("datafile.does.not.contain.valid.salinity.channel"), HOBOware.getHOBOExtension());
                JOptionPane.showMessageDialog(null, tmpStr, processorsBundle.getString("salinity.datafile.error"), JOptionPane.ERROR_MESSAGE);
                this.toFront();
                return false;
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(
                    null,
                    MessageFormat.format(
                    processorsBundle.getString("could.not.open.0.n.1"),
                    salinityFilePath,
                    e.getMessage()),
                    processorsBundle.getString("salinity.datafile.error"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Creates every widget, lays them out in nested GridBagLayouts, groups radio buttons, attaches
     * formatters and verifiers, fills combo models, finds the DO and temperature channels, rewires
     * the section title checkboxes, loads preferences and calibration times, and finally syncs
     * each section's enabled state. Models must exist before loadPreferences selects saved
     * indices, and preferences must load before loadReferenceTimes reads the saved calibration
     * times.
     */
    private void buildLayout()
    {
        ResourceBundle labels = ResourceBundle.getBundle("Processors.Processors");

        mainPanel = new JPanel();
        salinitySection = new OTitledPanel();
        salinityButton = new JRadioButton();
        conductanceButton = new JRadioButton();
        salinitySeparator = new JSeparator();
        singleSalinityButton = new JRadioButton();
        salinityValueField = new JFormattedTextField();
        salinityUnitsCombo = new JComboBox();
        salinityFileButton = new JRadioButton();
        salinityFileField = new JTextField();
        salinityChooseButton = new JButton();
        fieldCalibrationPanel = new JPanel();
        iconLabel = new JLabel();
        fieldCalibrationSection = new OTitledPanel();
        meterButton = new JRadioButton();
        saturatedButton = new JRadioButton();
        saturationNotePanel = new JPanel();
        barometricNoteLabel = new JLabel();
        elevationNoteLabel = new JLabel();
        startSeparator = new JSeparator();
        startCalibrationCheckBox = new JCheckBox();
        startTimeCombo = new JComboBox();
        startMeterLabel = new JLabel();
        startMeterField = new JFormattedTextField();
        startMeterUnitsLabel = new JLabel();
        startBarometricLabel = new JLabel();
        startPressureSourceCombo = new JComboBox();
        startPressureField = new JFormattedTextField();
        startPressureUnitsCombo = new JComboBox();
        endSeparator = new JSeparator();
        endCalibrationCheckBox = new JCheckBox();
        endTimeCombo = new JComboBox();
        endMeterLabel = new JLabel();
        endMeterField = new JFormattedTextField();
        endMeterUnitsLabel = new JLabel();
        endBarometricLabel = new JLabel();
        endPressureSourceCombo = new JComboBox();
        endPressureField = new JFormattedTextField();
        endPressureUnitsCombo = new JComboBox();
        onlySelectedSeparator = new JSeparator();
        onlySelectedCheckBox = new JCheckBox();
        barometricSection = new OTitledPanel();
        barometricValueButton = new JRadioButton();
        barometricValueField = new JFormattedTextField();
        barometricUnitsCombo = new JComboBox();
        barometricFileButton = new JRadioButton();
        barometricFileField = new JTextField();
        barometricChooseButton = new JButton();
        elevationCheckBox = new JCheckBox();
        elevationLabel = new JLabel();
        elevationField = new JFormattedTextField();
        elevationUnitsCombo = new JComboBox();
        resultSection = new OTitledPanel();
        seriesNameLabel = new JLabel();
        createAdjustedCheckBox = new JCheckBox();
        adjustedNameField = new JTextField();
        createPercentSatCheckBox = new JCheckBox();
        percentSatNameField = new JTextField();
        userNotesLabel = new JLabel();
        notesScrollPane = new JScrollPane();
        userNotesArea = new JTextArea();
        buttonPanel = new JPanel();
        helpButton = new JButton();
        cancelButton = new JButton();
        createSeriesButton = new JButton();

        //======== this ========
        setTitle(labels.getString("dissolved.oxygen.data.assistant"));
        // Fixed column widths and row heights come first; each weight array ends with a tiny
        // 1.0E-4 entry for the spare slot GridBagLayout adds beyond the listed columns and rows.
        Container contentPane = getContentPane();
        contentPane.setLayout(new GridBagLayout());
        ((GridBagLayout)contentPane.getLayout()).columnWidths = new int[] {393, 0};
        ((GridBagLayout)contentPane.getLayout()).rowHeights = new int[] {555, 36, 0};
        ((GridBagLayout)contentPane.getLayout()).columnWeights = new double[] {0.0, 1.0E-4};
        ((GridBagLayout)contentPane.getLayout()).rowWeights = new double[] {1.0, 0.0, 1.0E-4};

        //======== mainPanel ========
        {
            // White background so the section panels read as cards on a plain sheet.
            mainPanel.setBackground(Color.white);
            mainPanel.setLayout(new GridBagLayout());
            ((GridBagLayout)mainPanel.getLayout()).columnWidths = new int[] {398, 427, 0};
            ((GridBagLayout)mainPanel.getLayout()).rowHeights = new int[] {174, 197, 62, 0};
            ((GridBagLayout)mainPanel.getLayout()).columnWeights = new double[] {0.0, 0.0, 1.0E-4};
            ((GridBagLayout)mainPanel.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0, 1.0E-4};

            //======== salinitySection ========
            {
                // The title checkbox that this option turns on is retrieved later with
                // getCheckBox, and its listeners are replaced with the dialog's own.
                salinitySection.setUseCheckbox(true);
                salinitySection.setTitleText(labels.getString("adjustment.for.salinity"));
                Container salinitySectionContentPane = salinitySection.getContentPane();
                salinitySectionContentPane.setLayout(new GridBagLayout());
                ((GridBagLayout)salinitySectionContentPane.getLayout()).columnWidths = new int[] {159, 45, 56, 75, 0};
                ((GridBagLayout)salinitySectionContentPane.getLayout()).rowHeights = new int[] {0, 18, 20, 29, 0, 0};
                ((GridBagLayout)salinitySectionContentPane.getLayout()).columnWeights = new double[] {0.0, 0.0, 1.0, 0.0, 1.0E-4};
                ((GridBagLayout)salinitySectionContentPane.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

                //---- salinityButton ----
                salinityButton.setText(labels.getString("salinity"));
                // This initial selection only applies until loadPreferences sets the saved choice.
                salinityButton.setSelected(true);
                salinityButton.addActionListener(new SalinityToggleListener(this));
                salinitySectionContentPane.add(salinityButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(8, 8, 5, 5), 0, 0));

                //---- conductanceButton ----
                conductanceButton.setText(labels.getString("specific.conductance"));
                conductanceButton.addActionListener(new ConductanceButtonListener(this));
                salinitySectionContentPane.add(conductanceButton, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(8, 0, 5, 5), 0, 0));

                //---- salinitySeparator ----
                salinitySeparator.setForeground(Color.black);
                salinitySectionContentPane.add(salinitySeparator, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 5, 5), 0, 0));

                //---- singleSalinityButton ----
                singleSalinityButton.setText("text");
                singleSalinityButton.setSelected(true);
                singleSalinityButton.addActionListener(new SingleSalinityButtonListener(this));
                salinitySectionContentPane.add(singleSalinityButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 8, 5, 5), 0, 0));
                salinitySectionContentPane.add(salinityValueField, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 5), 0, 0));

                //---- salinityUnitsCombo ----
                salinityUnitsCombo.addActionListener(new SalinityUnitsComboListener(this));
                salinitySectionContentPane.add(salinityUnitsCombo, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
                    new Insets(0, 0, 5, 0), 0, 0));

                //---- salinityFileButton ----
                salinityFileButton.setText("text");
                salinityFileButton.addActionListener(new SalinityFileButtonListener(this));
                salinitySectionContentPane.add(salinityFileButton, new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 8, 5, 5), 0, 0));

                //---- salinityFileField ----
                salinityFileField.setMaximumSize(new Dimension(300, 20));
                salinityFileField.setMinimumSize(new Dimension(300, 20));
                salinityFileField.setPreferredSize(new Dimension(300, 20));
                salinitySectionContentPane.add(salinityFileField, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 8, 8, 5), 0, 0));

                //---- salinityChooseButton ----
                salinityChooseButton.setText(labels.getString("choose"));
                salinityChooseButton.addActionListener(new SalinityChooseButtonListener(this));
                salinitySectionContentPane.add(salinityChooseButton, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 8, 8), 0, 0));
            }
            mainPanel.add(salinitySection, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(14, 14, 10, 10), 0, 0));

            //======== fieldCalibrationPanel ========
            {
                fieldCalibrationPanel.setBackground(Color.white);
                fieldCalibrationPanel.setLayout(new GridBagLayout());
                ((GridBagLayout)fieldCalibrationPanel.getLayout()).columnWidths = new int[] {430, 0};
                ((GridBagLayout)fieldCalibrationPanel.getLayout()).rowHeights = new int[] {120, 440, 0};
                ((GridBagLayout)fieldCalibrationPanel.getLayout()).columnWeights = new double[] {0.0, 1.0E-4};
                ((GridBagLayout)fieldCalibrationPanel.getLayout()).rowWeights = new double[] {1.0, 0.0, 1.0E-4};

                //---- iconLabel ----
                fieldCalibrationPanel.add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets(0, 0, 5, 0), 0, 0));

                //======== fieldCalibrationSection ========
                {
                    // Title checkbox enabled for the field calibration section, rewired later in
                    // this method.
                    fieldCalibrationSection.setUseCheckbox(true);
                    fieldCalibrationSection.setTitleText(labels.getString("field.calibration"));
                    Container fieldCalibrationSectionContentPane = fieldCalibrationSection.getContentPane();
                    fieldCalibrationSectionContentPane.setLayout(new GridBagLayout());
                    ((GridBagLayout)fieldCalibrationSectionContentPane.getLayout()).columnWidths = new int[] {25, 24, 110, 105, 80, 88, 0};
                    ((GridBagLayout)fieldCalibrationSectionContentPane.getLayout()).rowHeights = new int[] {0, 19, 0, 36, 0, 0, 0, 0, 36, 0, 0, 0, 0, 40, 14, 0};
                    ((GridBagLayout)fieldCalibrationSectionContentPane.getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};
                    ((GridBagLayout)fieldCalibrationSectionContentPane.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

                    //---- meterButton ----
                    meterButton.setText(labels.getString("using.do.meter.or.do.titration"));
                    // Initial method choice; loadPreferences overwrites it.
                    meterButton.setSelected(true);
                    meterButton.addActionListener(new MeterButtonListener(this));
                    fieldCalibrationSectionContentPane.add(meterButton, new GridBagConstraints(0, 0, 6, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- saturatedButton ----
                    saturatedButton.setText(labels.getString("using.100.percent.saturated.fresh.water"));
                    saturatedButton.addActionListener(new SaturatedButtonListener(this));
                    fieldCalibrationSectionContentPane.add(saturatedButton, new GridBagConstraints(0, 1, 6, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //======== saturationNotePanel ========
                    {
                        // Fixed height keeps the calibration rows from shifting when the two note
                        // labels are hidden.
                        saturationNotePanel.setMinimumSize(new Dimension(407, 35));
                        saturationNotePanel.setPreferredSize(new Dimension(407, 35));
                        saturationNotePanel.setLayout(new GridBagLayout());
                        ((GridBagLayout)saturationNotePanel.getLayout()).columnWidths = new int[] {24, 110, 105, 80, 88, 0};
                        ((GridBagLayout)saturationNotePanel.getLayout()).rowHeights = new int[] {0, 9, 0};
                        ((GridBagLayout)saturationNotePanel.getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};
                        ((GridBagLayout)saturationNotePanel.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

                        //---- barometricNoteLabel ----
                        barometricNoteLabel.setText(labels.getString("barometric.pressure.required.for.each.calibration.point"));
                        // Small grey text marks these as notes rather than inputs; they are shown
                        // only for saturated-water calibration.
                        barometricNoteLabel.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
                        barometricNoteLabel.setForeground(Color.darkGray);
                        saturationNotePanel.add(barometricNoteLabel, new GridBagConstraints(0, 0, 5, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(2, 0, 7, 0), 0, 0));

                        //---- elevationNoteLabel ----
                        elevationNoteLabel.setText(labels.getString("uses.elevation.if.entered.at.the.left"));
                        elevationNoteLabel.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
                        elevationNoteLabel.setForeground(Color.darkGray);
                        saturationNotePanel.add(elevationNoteLabel, new GridBagConstraints(0, 1, 5, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                            new Insets(2, 0, 2, 0), 0, 0));
                    }
                    fieldCalibrationSectionContentPane.add(saturationNotePanel, new GridBagConstraints(1, 2, 5, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- startSeparator ----
                    startSeparator.setForeground(Color.black);
                    fieldCalibrationSectionContentPane.add(startSeparator, new GridBagConstraints(2, 3, 4, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 5, 10), 0, 0));

                    //---- startCalibrationCheckBox ----
                    startCalibrationCheckBox.setText(labels.getString("starting.100.percent.saturation.measurement.time"));
                    // Text is swapped between saturation-time and calibration-point wording by
                    // updateFieldCalibrationSection.
                    startCalibrationCheckBox.setSelected(true);
                    startCalibrationCheckBox.addActionListener(new StartCalibrationCheckBoxListener(this));
                    fieldCalibrationSectionContentPane.add(startCalibrationCheckBox, new GridBagConstraints(1, 4, 5, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));
                    fieldCalibrationSectionContentPane.add(startTimeCombo, new GridBagConstraints(2, 5, 4, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(5, 0, 5, 10), 0, 0));

                    //---- startMeterLabel ----
                    startMeterLabel.setText(labels.getString("meter.titration.do.measurement"));
                    fieldCalibrationSectionContentPane.add(startMeterLabel, new GridBagConstraints(2, 6, 2, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));
                    fieldCalibrationSectionContentPane.add(startMeterField, new GridBagConstraints(4, 6, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //---- startMeterUnitsLabel ----
                    startMeterUnitsLabel.setText("mg/L");
                    fieldCalibrationSectionContentPane.add(startMeterUnitsLabel, new GridBagConstraints(5, 6, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- startBarometricLabel ----
                    startBarometricLabel.setText(labels.getString("barometric.pressure"));
                    fieldCalibrationSectionContentPane.add(startBarometricLabel, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(5, 0, 5, 5), 0, 0));

                    //---- startPressureSourceCombo ----
                    startPressureSourceCombo.addActionListener(new StartPressureSourceComboListener(this));
                    fieldCalibrationSectionContentPane.add(startPressureSourceCombo, new GridBagConstraints(3, 7, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(5, 0, 5, 5), 0, 0));
                    fieldCalibrationSectionContentPane.add(startPressureField, new GridBagConstraints(4, 7, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 0, 5, 5), 0, 0));

                    //---- startPressureUnitsCombo ----
                    startPressureUnitsCombo.addActionListener(new StartPressureUnitsComboListener(this));
                    fieldCalibrationSectionContentPane.add(startPressureUnitsCombo, new GridBagConstraints(5, 7, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
                        new Insets(5, 0, 5, 0), 0, 0));

                    //---- endSeparator ----
                    endSeparator.setForeground(Color.black);
                    fieldCalibrationSectionContentPane.add(endSeparator, new GridBagConstraints(2, 8, 4, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 5, 10), 0, 0));

                    //---- endCalibrationCheckBox ----
                    endCalibrationCheckBox.setText(labels.getString("ending.100.percent.saturation.measurement.time"));
                    endCalibrationCheckBox.setSelected(true);
                    endCalibrationCheckBox.addActionListener(new EndCalibrationCheckBoxListener(this));
                    fieldCalibrationSectionContentPane.add(endCalibrationCheckBox, new GridBagConstraints(1, 9, 5, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));
                    fieldCalibrationSectionContentPane.add(endTimeCombo, new GridBagConstraints(2, 10, 4, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(5, 0, 5, 10), 0, 0));

                    //---- endMeterLabel ----
                    endMeterLabel.setText(labels.getString("meter.titration.do.measurement"));
                    fieldCalibrationSectionContentPane.add(endMeterLabel, new GridBagConstraints(2, 11, 2, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));
                    fieldCalibrationSectionContentPane.add(endMeterField, new GridBagConstraints(4, 11, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //---- endMeterUnitsLabel ----
                    endMeterUnitsLabel.setText("mg/L");
                    fieldCalibrationSectionContentPane.add(endMeterUnitsLabel, new GridBagConstraints(5, 11, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- endBarometricLabel ----
                    endBarometricLabel.setText(labels.getString("barometric.pressure"));
                    fieldCalibrationSectionContentPane.add(endBarometricLabel, new GridBagConstraints(2, 12, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(5, 0, 5, 5), 0, 0));

                    //---- endPressureSourceCombo ----
                    endPressureSourceCombo.addActionListener(new EndPressureSourceComboListener(this));
                    fieldCalibrationSectionContentPane.add(endPressureSourceCombo, new GridBagConstraints(3, 12, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(5, 0, 5, 5), 0, 0));
                    fieldCalibrationSectionContentPane.add(endPressureField, new GridBagConstraints(4, 12, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(5, 0, 5, 5), 0, 0));

                    //---- endPressureUnitsCombo ----
                    endPressureUnitsCombo.addActionListener(new EndPressureUnitsComboListener(this));
                    fieldCalibrationSectionContentPane.add(endPressureUnitsCombo, new GridBagConstraints(5, 12, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
                        new Insets(5, 0, 5, 0), 0, 0));

                    //---- onlySelectedSeparator ----
                    onlySelectedSeparator.setForeground(Color.black);
                    fieldCalibrationSectionContentPane.add(onlySelectedSeparator, new GridBagConstraints(2, 13, 4, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 5, 10), 0, 0));

                    //---- onlySelectedCheckBox ----
                    onlySelectedCheckBox.setText(labels.getString("only.report.data.between.selected.points"));
                    fieldCalibrationSectionContentPane.add(onlySelectedCheckBox, new GridBagConstraints(1, 14, 5, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 10, 10), 0, 0));
                }
                fieldCalibrationPanel.add(fieldCalibrationSection, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 5, 0, 14), 0, 0));
            }
            // The calibration panel spans all three rows of the second column, beside the
            // salinity, barometric and result sections.
            mainPanel.add(fieldCalibrationPanel, new GridBagConstraints(1, 0, 1, 3, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
                new Insets(14, 0, 0, 0), 0, 0));

            //======== barometricSection ========
            {
                // Title checkbox enabled for the barometric section, rewired later.
                barometricSection.setUseCheckbox(true);
                barometricSection.setTitleText(labels.getString("barometric.pressure.for.percent.saturation"));
                Container barometricSectionContentPane = barometricSection.getContentPane();
                barometricSectionContentPane.setLayout(new GridBagLayout());
                ((GridBagLayout)barometricSectionContentPane.getLayout()).columnWidths = new int[] {105, 74, 73, 73, 0};
                ((GridBagLayout)barometricSectionContentPane.getLayout()).rowHeights = new int[] {24, 17, 6, 0, 0, 0};
                ((GridBagLayout)barometricSectionContentPane.getLayout()).columnWeights = new double[] {0.0, 0.0, 1.0, 0.0, 1.0E-4};
                ((GridBagLayout)barometricSectionContentPane.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

                //---- barometricValueButton ----
                barometricValueButton.setText(labels.getString("barometric.data.value"));
                barometricValueButton.setSelected(true);
                barometricValueButton.addActionListener(new BarometricValueButtonListener(this));
                barometricSectionContentPane.add(barometricValueButton, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(8, 8, 5, 5), 0, 0));
                barometricSectionContentPane.add(barometricValueField, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(8, 0, 5, 5), 0, 0));

                //---- barometricUnitsCombo ----
                barometricUnitsCombo.addActionListener(new BarometricUnitsComboListener(this));
                barometricSectionContentPane.add(barometricUnitsCombo, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
                    new Insets(8, 0, 5, 0), 0, 0));

                //---- barometricFileButton ----
                barometricFileButton.setText(labels.getString("barometric.datafile.label"));
                barometricFileButton.addActionListener(new BarometricFileButtonListener(this));
                barometricSectionContentPane.add(barometricFileButton, new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 8, 5, 0), 0, 0));

                //---- barometricFileField ----
                barometricFileField.setMaximumSize(new Dimension(300, 20));
                barometricFileField.setMinimumSize(new Dimension(300, 20));
                barometricFileField.setPreferredSize(new Dimension(300, 20));
                barometricSectionContentPane.add(barometricFileField, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 8, 5, 5), 0, 0));

                //---- barometricChooseButton ----
                barometricChooseButton.setText(labels.getString("choose"));
                barometricChooseButton.addActionListener(new BarometricChooseButtonListener(this));
                barometricSectionContentPane.add(barometricChooseButton, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 5, 5), 0, 0));

                //---- elevationCheckBox ----
                elevationCheckBox.setText(labels.getString("for.sea.level.barometric.pressures.enter.elevation"));
                // Toggling elevation re-runs updateBarometricSection to enable or disable the
                // elevation inputs.
                elevationCheckBox.addActionListener(new ElevationCheckBoxListener(this));
                barometricSectionContentPane.add(elevationCheckBox, new GridBagConstraints(0, 3, 4, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 8, 5, 0), 0, 0));

                //---- elevationLabel ----
                elevationLabel.setText(labels.getString("elevation"));
                barometricSectionContentPane.add(elevationLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
                    new Insets(0, 25, 8, 5), 0, 0));
                barometricSectionContentPane.add(elevationField, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 8, 5), 0, 0));

                //---- elevationUnitsCombo ----
                elevationUnitsCombo.addActionListener(new ElevationUnitsComboListener(this));
                barometricSectionContentPane.add(elevationUnitsCombo, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
                    new Insets(0, 0, 8, 5), 0, 0));
            }
            mainPanel.add(barometricSection, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 14, 10, 10), 0, 0));

            //======== resultSection ========
            {
                resultSection.setTitleText(labels.getString("resultant.series.information"));
                Container resultSectionContentPane = resultSection.getContentPane();
                resultSectionContentPane.setLayout(new GridBagLayout());
                ((GridBagLayout)resultSectionContentPane.getLayout()).columnWidths = new int[] {148, 232, 0};
                ((GridBagLayout)resultSectionContentPane.getLayout()).rowHeights = new int[] {19, 22, 22, 0, 0};
                ((GridBagLayout)resultSectionContentPane.getLayout()).columnWeights = new double[] {0.0, 0.0, 1.0E-4};
                ((GridBagLayout)resultSectionContentPane.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 1.0, 1.0E-4};

                //---- seriesNameLabel ----
                seriesNameLabel.setText(labels.getString("series.name"));
                resultSectionContentPane.add(seriesNameLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 0), 0, 0));

                //---- createAdjustedCheckBox ----
                createAdjustedCheckBox.setText(labels.getString("do.adj.conc.period"));
                // Both outputs start selected; loadPreferences applies the saved choices.
                createAdjustedCheckBox.setSelected(true);
                createAdjustedCheckBox.addActionListener(new CreateAdjustedCheckBoxListener(this));
                resultSectionContentPane.add(createAdjustedCheckBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 5, 5, 5), 0, 0));

                //---- adjustedNameField ----
                adjustedNameField.setText(labels.getString("do.adj.conc"));
                resultSectionContentPane.add(adjustedNameField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 0), 0, 0));

                //---- createPercentSatCheckBox ----
                createPercentSatCheckBox.setText(labels.getString("dissolved.oxygen.percent.saturation.short"));
                createPercentSatCheckBox.setSelected(true);
                createPercentSatCheckBox.addActionListener(new CreatePercentSatCheckBoxListener(this));
                resultSectionContentPane.add(createPercentSatCheckBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 5, 5, 5), 0, 0));

                //---- percentSatNameField ----
                percentSatNameField.setText(labels.getString("do.percent.sat"));
                resultSectionContentPane.add(percentSatNameField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 0), 0, 0));

                //---- userNotesLabel ----
                userNotesLabel.setText(labels.getString("user.notes"));
                resultSectionContentPane.add(userNotesLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 5), 0, 0));

                //======== notesScrollPane ========
                {
                    // Vertical scrolling only with word wrap, so notes never widen the dialog.
                    notesScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                    notesScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
                    notesScrollPane.setMinimumSize(new Dimension(23, 64));
                    notesScrollPane.setPreferredSize(new Dimension(232, 64));
                    notesScrollPane.setMaximumSize(new Dimension(32767, 64));

                    //---- userNotesArea ----
                    userNotesArea.setLineWrap(true);
                    userNotesArea.setWrapStyleWord(true);
                    notesScrollPane.setViewportView(userNotesArea);
                }
                resultSectionContentPane.add(notesScrollPane, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 10, 0), 0, 0));
            }
            mainPanel.add(resultSection, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 14, 0, 10), 0, 0));
        }
        contentPane.add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(14, 14, 19, 14), 0, 0));

        //======== buttonPanel ========
        {
            buttonPanel.setLayout(new GridBagLayout());
            ((GridBagLayout)buttonPanel.getLayout()).columnWidths = new int[] {287, 450, 0, 0};
            ((GridBagLayout)buttonPanel.getLayout()).rowHeights = new int[] {0, 0};
            ((GridBagLayout)buttonPanel.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 1.0E-4};
            ((GridBagLayout)buttonPanel.getLayout()).rowWeights = new double[] {1.0, 1.0E-4};

            //---- helpButton ----
            helpButton.setText(labels.getString("help"));
            helpButton.addActionListener(new HelpButtonListener(this));
            buttonPanel.add(helpButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 14, 0, 5), 0, 0));

            //---- cancelButton ----
            cancelButton.setText(labels.getString("cancel"));
            // Keeping focus in place means clicking Cancel does not move focus off a field, so
            // that field's input verifier is not triggered.
            cancelButton.setFocusable(false);
            cancelButton.addActionListener(new CancelButtonListener(this));
            buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 5), 0, 0));

            //---- createSeriesButton ----
            createSeriesButton.setText(labels.getString("create.new.series"));
            createSeriesButton.addActionListener(new CreateSeriesButtonListener(this));
            buttonPanel.add(createSeriesButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 14), 0, 0));
        }
        contentPane.add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
        // Pack and centre on the owner once the layout exists; the constructor packs and centres
        // again after this method returns.
        pack();
        setLocationRelativeTo(getOwner());

        // Each group makes its two radio buttons mutually exclusive; groups are not kept because
        // nothing else needs them.
        ButtonGroup group;

        group = new ButtonGroup();
        group.add(salinityButton);
        group.add(conductanceButton);

        group = new ButtonGroup();
        group.add(singleSalinityButton);
        group.add(salinityFileButton);

        group = new ButtonGroup();
        group.add(meterButton);
        group.add(saturatedButton);

        group = new ButtonGroup();
        group.add(barometricValueButton);
        group.add(barometricFileButton);

        // Patterns give grouped numbers with a fixed count of decimals, the same for display and
        // editing; for example 1234.5 shows as "1,234.5" with one decimal.
        NumberFormatter nf = new NumberFormatter(new DecimalFormat("#,##0;-#,##0"));
        wholeNumberFormats = new DefaultFormatterFactory(nf,nf,nf);
        nf = new NumberFormatter(new DecimalFormat("#,##0.0;-#,##0.0"));
        oneDecimalFormats = new DefaultFormatterFactory(nf,nf,nf);
        nf = new NumberFormatter(new DecimalFormat("#,##0.00;-#,##0.00"));
        twoDecimalFormats = new DefaultFormatterFactory(nf,nf,nf);
        nf = new NumberFormatter(new DecimalFormat("#,##0.000;-#,##0.000"));
        threeDecimalFormats = new DefaultFormatterFactory(nf,nf,nf);
        nf = new NumberFormatter(new DecimalFormat("#,##0.0000;-#,##0.0000"));
        fourDecimalFormats = new DefaultFormatterFactory(nf,nf,nf);

        // Each numeric field gets a formatter and its own FieldVerifier reporting back to this
        // dialog; labels and ranges are filled in later by the update methods.
        salinityValueField.setFormatterFactory(fourDecimalFormats);
        salinityValueField.setInputVerifier(new FieldVerifier(this));

        barometricValueField.setFormatterFactory(fourDecimalFormats);
        barometricValueField.setInputVerifier(new FieldVerifier(this));

        elevationField.setFormatterFactory(twoDecimalFormats);
        elevationField.setInputVerifier(new FieldVerifier(this));

        startMeterField.setFormatterFactory(twoDecimalFormats);
        startMeterField.setInputVerifier(new FieldVerifier(this));

        startPressureField.setFormatterFactory(fourDecimalFormats);
        startPressureField.setInputVerifier(new FieldVerifier(this));

        endMeterField.setFormatterFactory(twoDecimalFormats);
        endMeterField.setInputVerifier(new FieldVerifier(this));

        endPressureField.setFormatterFactory(fourDecimalFormats);
        endPressureField.setInputVerifier(new FieldVerifier(this));

        getContentPane().setBackground(Color.white);

        // Units models are built before loadPreferences because it selects saved indices in them.
        salinityModel = new DefaultComboBoxModel(new String[] {
			processorsBundle.getString("parts.per.thousand")});

        conductanceModel = new DefaultComboBoxModel(new String[] {
			processorsBundle.getString("micro.seimens.per.centimeter"),
			processorsBundle.getString("milli.seimens.per.centimeter")});

        // Three identical but separate pressure models; a combo model holds its own selection, so
        // sharing one would tie the three combos together.
        barometricDataModel = new DefaultComboBoxModel(new String[]{
            processorsBundle.getString("millimeters.mercury.short"),
            processorsBundle.getString("inches.mercury.short"),
            processorsBundle.getString("millibars.short"),
            processorsBundle.getString("kilo.pascals.short"),
            processorsBundle.getString("pascals.short"),
            processorsBundle.getString("pounds.per.square.inch.short")});

        startingPressureModel = new DefaultComboBoxModel(new String[]{
            processorsBundle.getString("millimeters.mercury.short"),
            processorsBundle.getString("inches.mercury.short"),
            processorsBundle.getString("millibars.short"),
            processorsBundle.getString("kilo.pascals.short"),
            processorsBundle.getString("pascals.short"),
            processorsBundle.getString("pounds.per.square.inch.short")});

        endingPressureModel = new DefaultComboBoxModel(new String[]{
            processorsBundle.getString("millimeters.mercury.short"),
            processorsBundle.getString("inches.mercury.short"),
            processorsBundle.getString("millibars.short"),
            processorsBundle.getString("kilo.pascals.short"),
            processorsBundle.getString("pascals.short"),
            processorsBundle.getString("pounds.per.square.inch.short")});


        barometricUnitsCombo.setModel(barometricDataModel);
        startPressureUnitsCombo.setModel(startingPressureModel);
        endPressureUnitsCombo.setModel(endingPressureModel);

        // Index 0 is from-the-left and index 1 entered-here; updateFieldCalibrationSection selects
        // index 1 whenever barometric compensation is off.
        DefaultComboBoxModel model = new DefaultComboBoxModel( new String[]{
            processorsBundle.getString("from.the.left"),
            processorsBundle.getString("entered.here")});

        DefaultComboBoxModel endModel = new DefaultComboBoxModel( new String[]{
            processorsBundle.getString("from.the.left"),
            processorsBundle.getString("entered.here")});

        startPressureSourceCombo.setModel(model);
        endPressureSourceCombo.setModel(endModel);

        // Index 1 is feet, which getElevationValue converts to meters.
        DefaultComboBoxModel elevationUnitsModel = new DefaultComboBoxModel(
            new String[] {
            processorsBundle.getString("meters"),
            processorsBundle.getString("feet")});

          elevationUnitsCombo.setModel(elevationUnitsModel);

		// Base time for combo labels and for turning relative sample offsets into absolute
		// milliseconds.
		loggerStartTime = dataSet.getFirstSampleTime();
            timeOffset = loggerStartTime.getTimeInMillis();

            // On Macintosh the Help button becomes an icon-only button; elsewhere the time combos
            // get a fixed 350-pixel width.
            if (OnsetSystem.isMacintosh()) {
                helpButton.setText("");
                helpButton.setIcon(HELP_PNG);
                helpButton.setRolloverIcon(HELP_HOVER_PNG);
                helpButton.setPressedIcon(HELP_PRESSED_PNG);
                helpButton.setBorderPainted(false);
            }
            else {
                startTimeCombo.setMinimumSize(new Dimension(350, 24));
                startTimeCombo.setPreferredSize(new Dimension(350, 24));
                endTimeCombo.setMinimumSize(new Dimension(350, 24));
                endTimeCombo.setPreferredSize(new Dimension(350, 24));
            }

        // The icon is optional; when the resource exists it is scaled to 48 by 48.
        URL iconURL = OProcessorDissolvedOxygen.class.getResource("images/DissolvedOxygen.png");
        if (iconURL != null)
        {
            Image image = (Toolkit.getDefaultToolkit().getImage(iconURL)).
                              getScaledInstance(48,48, Image.SCALE_SMOOTH);
            iconLabel.setIcon(new ImageIcon(image));
        }

        // DocumentSizeFilter is attached with 40 for each series name and 256 for the notes.
        AbstractDocument doc = (AbstractDocument)adjustedNameField.getDocument();
        doc.setDocumentFilter(new DocumentSizeFilter(40));

        doc = (AbstractDocument)percentSatNameField.getDocument();
        doc.setDocumentFilter(new DocumentSizeFilter(40));

        doc = (AbstractDocument)userNotesArea.getDocument();
        doc.setDocumentFilter(new DocumentSizeFilter(256));

        // Clear selections until loadReferenceTimes provides real entries.
        startTimeCombo.setSelectedIndex(-1);
        endTimeCombo.setSelectedIndex(-1);

        dataSet.getLogger().getModel();

        // Last matching channel wins because the loop never breaks; the DO channel must be real,
        // enabled and not a filter, the temperature channel only enabled and not a filter.
        ArrayList channels = dataSet.getChannels();

        Iterator itr = channels.iterator();
        while (itr.hasNext()) {
            OChannel chan = (OChannel)itr.next();
            int chanType = chan.getChannelTypeIdentifier();
            if (chanType == OChannel.DISSOLVED_OXYGEN &&
                chan.isReal() && chan.isEnabled() && !chan.isFilter()) {
                    doChannel = chan;
            } else if (chanType == OChannel.TEMPERATURE &&
                chan.isEnabled() && !chan.isFilter()) {
                    temperatureChannel = chan;
            }
        }

            // Every listener already on the title checkbox is removed so that only the dialog's
            // own listener reacts, which re-runs updateSalinitySection.
            adjustSalinityCheckBox = salinitySection.getCheckBox();
            if( adjustSalinityCheckBox != null ) {

                ActionListener li[] = adjustSalinityCheckBox.getActionListeners();
                for (ActionListener l : li) {
                    adjustSalinityCheckBox.removeActionListener(l);
                }

                adjustSalinityCheckBox.addActionListener( new AdjustSalinityCheckBoxListener(this));
            }

            // Same rewiring for the barometric title checkbox.
            adjustBarometricCheckBox = barometricSection.getCheckBox();
            if( adjustBarometricCheckBox != null ) {
                ActionListener li[] = adjustBarometricCheckBox.getActionListeners();
                for (ActionListener l : li) {
                    adjustBarometricCheckBox.removeActionListener(l);
                }
                adjustBarometricCheckBox.addActionListener( new AdjustBarometricCheckBoxListener(this));
            }

            // Same rewiring for the field calibration title checkbox.
            fieldCalibrationCheckBox = fieldCalibrationSection.getCheckBox();
            if( fieldCalibrationCheckBox != null ) {
                ActionListener li[] = fieldCalibrationCheckBox.getActionListeners();
                for (ActionListener l : li) {
                    fieldCalibrationCheckBox.removeActionListener(l);
                }
                fieldCalibrationCheckBox.addActionListener( new FieldCalibrationCheckBoxListener(this));
            }

            // Preferences set every control and the saved calibration times, which
            // loadReferenceTimes needs for matching.
            loadPreferences();
            // fill the calibration time combo boxes
            if (!loadReferenceTimes()){
                // A failed load still leaves the dialog open, with empty combos.
                JOptionPane.showMessageDialog(null, processorsBundle.getString("error.initilizing.dialog"));
            }
            // Sync enabled states last, once every control holds its loaded value.
            updateSalinitySection();
            updateBarometricSection();
            updateFieldCalibrationSection();
            updateResultSection();

	}

    /**
     * Builds one label per DO sample, fills both time combos with separate models, matches the
     * saved calibration times to samples, and chooses which combos start enabled. Returns false
     * when there is no DO channel or no DO data, leaving the combos unfilled.
     */
    private boolean loadReferenceTimes()
    {
        int i;
        DefaultComboBoxModel comboBoxModel;
        DefaultComboBoxModel comboBoxModel2;

        OChannel ochanConc;
        ochanConc = this.doChannel;
        if (ochanConc == null) {
            return false; // not found... can't continue
        }

        // Labels are formatted in the logger's zone, and getBeginCalibrationTime parses them back
        // in the same zone.
        timeZone = loggerStartTime.getTimeZone();
        dateFormat.setTimeZone(timeZone);

        startCalIndex = -1;
        endCalIndex = -1;

        // One label per data sample of the DO channel; the loops below index the processor's time
        // array and the DO and temperature arrays with the same index.
        String str[] = new String[ochanConc.getDataSampleCount()];
        double[] doValues = processor.getDissolvedOxygenData();
        if (doValues == null) {
            return false;
        }
        // Load Temp values
        double[] tempDataArray = temperatureChannel.getSensorData().getDataArray();

        for (i = 0; i < ochanConc.getDataSampleCount(); i++) {
            // Check if the reference times match the datapoints to initialize the indices
            // If we find a matching index it means the reference time was on the data point
            // otherwise initialize it to the first index.

            long sampleTime = (long)processor.getTimeArray()[i] + timeOffset;
            if (sampleTime == this.startCalTimeMillis) {
                this.startCalIndex = i;
            } else if (sampleTime == this.endCalTimeMillis) {
                this.endCalIndex = i;
            }
            // A fresh clone for each sample keeps loggerStartTime unchanged.
            Calendar calSampleTime = (Calendar) loggerStartTime.clone();

            ULGHelp.AddMillisecondsToCalendar(calSampleTime, processor.getTimeArray()[i]);
            String strDate = ULGHelp.formatSpecial(dateFormat, calSampleTime.getTime());
            double outputValue;
            String outputUnits;
            // With the units preference on, the concentration is converted to the channel's
            // preferred US unit; otherwise it is shown in the current unit.
            if (frame.getUnitsPreference() == true) {
                outputValue = ochanConc.getObjMeasurement().convertTo(doValues[i], ochanConc.getPrefUSUnitIndex());
                outputUnits = ochanConc.getObjMeasurement().getUnitOptions()[ochanConc.getPrefUSUnitIndex()];
            } else {
                outputValue = doValues[i];
                outputUnits = ochanConc.getCurrentUnit();
            }

            // Each entry reads "<date> [8.25 mg/L, 12.30 °C]"; extractDate strips from the space
            // before the bracket to recover the date.
            String strConc = String.format("%.2f", outputValue);
            String strTemp = String.format("%.2f", tempDataArray[i]);
              str[i] = MessageFormat.format("{0} [{1} {2}, {3} \u00b0C]", strDate, strConc, outputUnits, strTemp);
        }
        // Two models over the same labels so start and end selections move independently.
        comboBoxModel = new DefaultComboBoxModel(str);
        comboBoxModel2 = new DefaultComboBoxModel(str);

        startTimeCombo.setModel(comboBoxModel);
        endTimeCombo.setModel(comboBoxModel2);

        // Initialize the start and end combo boxes so that they are disabled
        // It will be decided to enable them as we find out what the reference
        // times are and if they match what would be the matching indices for each combo
        startTimeCombo.setEnabled(false);
        endTimeCombo.setEnabled(false);

        // Needs at least two samples for a range; otherwise both indices go back to -1.
        if (startTimeCombo.getItemCount() > 1) {
            // Both saved times set yet neither landed on a sample: only the flag is raised, no
            // message is shown.
            if (this.startCalIndex == -1 && this.startCalTimeMillis != -1) {
                if (this.endCalIndex == -1 && this.endCalTimeMillis != -1) {
                    if (this.fieldCalibrationCheckBox.isSelected() && this.m_bWarningDisplayed == false) {
                        // neither saved reference time matches a data point
                        this.m_bWarningDisplayed = true;
                    }
                }
            }
            // Unmatched start falls back to the first sample and unmatched end to the last.
            if (this.startCalIndex == -1) {
                this.startCalIndex = 0;
            }
            if (this.endCalIndex == -1) {
                this.endCalIndex = this.endTimeCombo.getItemCount()-1;
            }
            if (fieldCalibrationCheckBox.isSelected()){
                if(this.startCalibrationCheckBox.isSelected()){
                    this.startTimeCombo.setEnabled(true);
                }
                if(this.endCalibrationCheckBox.isSelected()){
                    this.endTimeCombo.setEnabled(true);
                }
            }
        }else{
            this.startCalIndex = -1;
            this.endCalIndex = -1;
        }
        return true;
    }

    // enable or disable the salinity section
    final void updateSalinitySection()
    {

        if( adjustSalinityCheckBox != null && adjustSalinityCheckBox.isSelected() ) {
            salinityButton.setEnabled(true);
            conductanceButton.setEnabled(true);
            singleSalinityButton.setEnabled(true);
            // Value and units are enabled only for a single typed value, and the file field only
            // for a data file.
            salinityValueField.setEnabled(singleSalinityButton.isSelected() && singleSalinityButton.isEnabled());
            salinityUnitsCombo.setEnabled(singleSalinityButton.isSelected() && singleSalinityButton.isEnabled());

            // Switching type swaps the whole units model; each model keeps its own selection.
            salinityUnitsCombo.setModel(salinityButton.isSelected() ? salinityModel : conductanceModel );
            salinityFileButton.setEnabled( true );
            salinityFileField.setEnabled(salinityFileButton.isSelected() && salinityFileButton.isEnabled());
            salinityChooseButton.setEnabled(salinityFileButton.isSelected());
        } else {
            // With the section off, every control in its content pane is disabled, which makes the
            // enabled-and-selected getters return false.
            Component[] children = salinitySection.getContentPane().getComponents();
           for( Component c : children ) {
               c.setEnabled(false);
           }
        }

		// Labels follow the compensation type even while the section is disabled, so the verifier
		// label below always matches.
		String strValueLabel = (salinityButton.isSelected()) ? processorsBundle.getString("salinity.value1") : processorsBundle.getString("specific.conductance.value1");
		singleSalinityButton.setText(strValueLabel);
 		String strFileLabel = (salinityButton.isSelected()) ? processorsBundle.getString("salinity.datafile1") : processorsBundle.getString("specific.conductance.datafile1");
		salinityFileButton.setText(strFileLabel);

        // Range bounds come from OLoggerUF297 for the selected type and units.
        double maximum = (salinityButton.isSelected()) ? OLoggerUF297.getSalinityMaximumFor((String)salinityUnitsCombo.getSelectedItem()) :
            OLoggerUF297.getSpecificConductanceMaximumFor((String)salinityUnitsCombo.getSelectedItem());
        double minimum = (salinityButton.isSelected()) ? OLoggerUF297.getSalinityMinimumFor((String)salinityUnitsCombo.getSelectedItem()) :
            OLoggerUF297.getSpecificConductanceMinimumFor((String)salinityUnitsCombo.getSelectedItem());

        ((FieldVerifier)salinityValueField.getInputVerifier()).setLabel(singleSalinityButton.getText());
        ((FieldVerifier)salinityValueField.getInputVerifier()).setMaximum(maximum);
        ((FieldVerifier)salinityValueField.getInputVerifier()).setMinimum(minimum);
        setRangeTooltip(salinityValueField, singleSalinityButton.getText(), (String)salinityUnitsCombo.getSelectedItem(),
                        minimum, maximum);

        // Salinity always uses four decimals; conductance uses one decimal in microsiemens and
        // four in millisiemens.
        if (salinityButton.isSelected()) {
            salinityValueField.setFormatterFactory(fourDecimalFormats);
        } else {
            salinityValueField.setFormatterFactory((((String)salinityUnitsCombo.getSelectedItem()).equals(
                processorsBundle.getString("micro.seimens.per.centimeter"))) ? oneDecimalFormats : fourDecimalFormats );
        }
    }

    // enable or disable the barometric compensation ui elements
    final void updateBarometricSection()
    {
        if( adjustBarometricCheckBox != null && adjustBarometricCheckBox.isSelected() ) {
            barometricValueButton.setEnabled(true);
            barometricValueField.setEnabled(barometricValueButton.isSelected());
            barometricUnitsCombo.setEnabled(barometricValueButton.isSelected());
            barometricFileButton.setEnabled(true);
            barometricFileField.setEnabled(barometricFileButton.isSelected());
            barometricChooseButton.setEnabled(barometricFileButton.isSelected());

            elevationCheckBox.setEnabled(true);
            elevationLabel.setEnabled(elevationCheckBox.isSelected());
            elevationField.setEnabled(elevationCheckBox.isSelected());
            elevationUnitsCombo.setEnabled(elevationCheckBox.isSelected());

            // Percent saturation can only be requested while barometric compensation is on.
            createPercentSatCheckBox.setEnabled(true);
            percentSatNameField.setEnabled(true);
        } else {
            Component[] children = barometricSection.getContentPane().getComponents();
           for( Component c : children ) {
               c.setEnabled(false);
           }

            createPercentSatCheckBox.setEnabled(false);
            percentSatNameField.setEnabled(false);

            // With barometric compensation off, the calibration section is refreshed so both
            // pressure sources are forced to entered-here.
            updateFieldCalibrationSection();
        }

        // The result section follows because the percent-saturation checkbox's enabled state may
        // have just changed.
        updateResultSection();

        ((FieldVerifier)barometricValueField.getInputVerifier()).setLabel(barometricValueButton.getText());
        ((FieldVerifier)barometricValueField.getInputVerifier()).setMaximum(OLoggerUF297.getPressureMaximumFor(
            (String)barometricUnitsCombo.getSelectedItem()));
        ((FieldVerifier)barometricValueField.getInputVerifier()).setMinimum(OLoggerUF297.getPressureMinimumFor(
            (String)barometricUnitsCombo.getSelectedItem()));
        // Decimal places follow the units; see formatterForUnits.
        barometricValueField.setFormatterFactory(formatterForUnits((String)barometricUnitsCombo.getSelectedItem()));
        setRangeTooltip(barometricValueField, barometricValueButton.getText(), (String)barometricUnitsCombo.getSelectedItem(),
                OLoggerUF297.getPressureMinimumFor((String)barometricUnitsCombo.getSelectedItem()),
                OLoggerUF297.getPressureMaximumFor((String)barometricUnitsCombo.getSelectedItem()));

        ((FieldVerifier)elevationField.getInputVerifier()).setLabel(elevationLabel.getText());
        ((FieldVerifier)elevationField.getInputVerifier()).setMaximum(OLoggerUF297.getElevationMaximumFor((String)elevationUnitsCombo.getSelectedItem()));
        ((FieldVerifier)elevationField.getInputVerifier()).setMinimum(OLoggerUF297.getElevationMinimumFor((String)elevationUnitsCombo.getSelectedItem()));
        setRangeTooltip(elevationField, elevationLabel.getText(), (String)elevationUnitsCombo.getSelectedItem(),
                    OLoggerUF297.getElevationMinimumFor((String)elevationUnitsCombo.getSelectedItem()),
                    OLoggerUF297.getElevationMaximumFor((String)elevationUnitsCombo.getSelectedItem()));
    }

    /**
     * Enables the field calibration controls by method, checked endpoints and pressure source, or
     * disables the section; then updates labels, verifier ranges, formatters and tooltips for the
     * meter and pressure fields.
     */
    final void updateFieldCalibrationSection()
    {
        if( fieldCalibrationCheckBox != null && fieldCalibrationCheckBox.isSelected() ) {

            // Without barometric compensation there is no pressure on the left, so both sources
            // switch to entered-here (index 1).
            if( adjustBarometricCheckBox == null || !adjustBarometricCheckBox.isSelected() ) {
                startPressureSourceCombo.setSelectedIndex(1);
                endPressureSourceCombo.setSelectedIndex(1);
            }

            meterButton.setEnabled(true);
            saturatedButton.setEnabled(true);

			// Wording depends on the method: saturation times for saturated water, calibration
			// points for the meter.
			if (saturatedButton.isSelected()) {
                startCalibrationCheckBox.setText(processorsBundle.getString("starting.100.percent.saturation.measurement.time"));
                endCalibrationCheckBox.setText(processorsBundle.getString("ending.100.percent.saturation.measurement.time"));
			} else  {
                startCalibrationCheckBox.setText(processorsBundle.getString("starting.calibration.point"));
                endCalibrationCheckBox.setText(processorsBundle.getString("ending.calibration.point"));
			}

			// The two notes apply only to saturated-water calibration.
			if (saturatedButton.isSelected() && saturatedButton.isEnabled()) {
				barometricNoteLabel.setVisible(true);
				elevationNoteLabel.setVisible(true);
			} else {
				barometricNoteLabel.setVisible(false);
				elevationNoteLabel.setVisible(false);
			}

                // Start row: the time combo follows the checkbox, meter inputs also need the meter
                // method, pressure inputs need saturated water, and the pressure value and units
                // also need entered-here.
                startCalibrationCheckBox.setEnabled(true);
                startTimeCombo.setEnabled(startCalibrationCheckBox.isSelected());
                startMeterLabel.setEnabled(meterButton.isSelected() && meterButton.isEnabled() && startCalibrationCheckBox.isSelected());
                startMeterField.setEnabled(meterButton.isSelected() && meterButton.isEnabled() && startCalibrationCheckBox.isSelected());
                startMeterUnitsLabel.setEnabled(meterButton.isSelected() && meterButton.isEnabled() && startCalibrationCheckBox.isSelected());
                startBarometricLabel.setEnabled(saturatedButton.isSelected() && saturatedButton.isEnabled() && startCalibrationCheckBox.isSelected());
                startPressureSourceCombo.setEnabled(saturatedButton.isSelected() && saturatedButton.isEnabled() && startCalibrationCheckBox.isSelected());
                startPressureField.setEnabled(saturatedButton.isSelected() && saturatedButton.isEnabled() &&
                    startCalibrationCheckBox.isSelected() && ((String)startPressureSourceCombo.getSelectedItem()).equals(processorsBundle.getString("entered.here")));
                startPressureUnitsCombo.setEnabled(saturatedButton.isSelected() && saturatedButton.isEnabled() &&
                    startCalibrationCheckBox.isSelected() && ((String)startPressureSourceCombo.getSelectedItem()).equals(processorsBundle.getString("entered.here")));


                // End row follows the same rules as the start row.
                endCalibrationCheckBox.setEnabled(true);
                endTimeCombo.setEnabled(endCalibrationCheckBox.isSelected());
                endMeterLabel.setEnabled(meterButton.isSelected() && meterButton.isEnabled() && endCalibrationCheckBox.isSelected());
                endMeterField.setEnabled(meterButton.isSelected() && meterButton.isEnabled() && endCalibrationCheckBox.isSelected());
                endMeterUnitsLabel.setEnabled(meterButton.isSelected() && meterButton.isEnabled() && endCalibrationCheckBox.isSelected());
                endBarometricLabel.setEnabled(saturatedButton.isSelected() && saturatedButton.isEnabled() && endCalibrationCheckBox.isSelected());
                endPressureSourceCombo.setEnabled(saturatedButton.isSelected() && saturatedButton.isEnabled() && endCalibrationCheckBox.isSelected());
                endPressureField.setEnabled(saturatedButton.isSelected() && saturatedButton.isEnabled() &&
                    endCalibrationCheckBox.isSelected() && ((String)endPressureSourceCombo.getSelectedItem()).equals(processorsBundle.getString("entered.here")));
                endPressureUnitsCombo.setEnabled(saturatedButton.isSelected() && saturatedButton.isEnabled() &&
                    endCalibrationCheckBox.isSelected() && ((String)endPressureSourceCombo.getSelectedItem()).equals(processorsBundle.getString("entered.here")));

            // Restricting output to the range between points needs at least one checked point.
            onlySelectedCheckBox.setEnabled((startCalibrationCheckBox.isSelected() && startCalibrationCheckBox.isEnabled()) ||
                (endCalibrationCheckBox.isSelected() && endCalibrationCheckBox.isEnabled()));
        } else {
            // With calibration off, every control in the section is disabled and the notes hidden.
            Component[] children = fieldCalibrationSection.getContentPane().getComponents();
           for( Component c : children ) {
               c.setEnabled(false);
           }

            barometricNoteLabel.setVisible(false);
			elevationNoteLabel.setVisible(false);
        }

        ((FieldVerifier)startMeterField.getInputVerifier()).setLabel(startMeterLabel.getText());
        ((FieldVerifier)startMeterField.getInputVerifier()).setMaximum(OLoggerUF297.getDoMeterMaximumFor("mg/L"));
        ((FieldVerifier)startMeterField.getInputVerifier()).setMinimum(OLoggerUF297.getDoMeterMinimumFor("mg/L"));
        // The tooltip looks up the meter range by the unit label's text, which is fixed at mg/L.
        setRangeTooltip(startMeterField, startMeterLabel.getText(), startMeterUnitsLabel.getText(),
                OLoggerUF297.getDoMeterMinimumFor(startMeterUnitsLabel.getText()),
                OLoggerUF297.getDoMeterMaximumFor(startMeterUnitsLabel.getText()));

        ((FieldVerifier)startPressureField.getInputVerifier()).setLabel(startBarometricLabel.getText());
        ((FieldVerifier)startPressureField.getInputVerifier()).setMaximum(OLoggerUF297.getPressureMaximumFor(
            (String)startPressureUnitsCombo.getSelectedItem()));
        ((FieldVerifier)startPressureField.getInputVerifier()).setMinimum(OLoggerUF297.getPressureMinimumFor(
            (String)startPressureUnitsCombo.getSelectedItem()));
        // The pressure formatter follows the units combo, as in the barometric section.
        startPressureField.setFormatterFactory(formatterForUnits((String)startPressureUnitsCombo.getSelectedItem()));
        setRangeTooltip(startPressureField, startBarometricLabel.getText(), (String)startPressureUnitsCombo.getSelectedItem(),
                OLoggerUF297.getPressureMinimumFor((String)startPressureUnitsCombo.getSelectedItem()),
                OLoggerUF297.getPressureMaximumFor((String)startPressureUnitsCombo.getSelectedItem()));

        ((FieldVerifier)endMeterField.getInputVerifier()).setLabel(endMeterLabel.getText());
        ((FieldVerifier)endMeterField.getInputVerifier()).setMaximum(OLoggerUF297.getDoMeterMaximumFor("mg/L"));
        ((FieldVerifier)endMeterField.getInputVerifier()).setMinimum(OLoggerUF297.getDoMeterMinimumFor("mg/L"));
        setRangeTooltip(endMeterField, endMeterLabel.getText(), endMeterUnitsLabel.getText(),
                OLoggerUF297.getDoMeterMinimumFor(endMeterUnitsLabel.getText()),
                OLoggerUF297.getDoMeterMaximumFor(endMeterUnitsLabel.getText()));

        ((FieldVerifier)endPressureField.getInputVerifier()).setLabel(endBarometricLabel.getText());
        ((FieldVerifier)endPressureField.getInputVerifier()).setMaximum(OLoggerUF297.getPressureMaximumFor(
            (String)endPressureUnitsCombo.getSelectedItem()));
        ((FieldVerifier)endPressureField.getInputVerifier()).setMinimum(OLoggerUF297.getPressureMinimumFor(
            (String)endPressureUnitsCombo.getSelectedItem()));
        endPressureField.setFormatterFactory(formatterForUnits((String)endPressureUnitsCombo.getSelectedItem()));
        setRangeTooltip(endPressureField, endBarometricLabel.getText(), (String)endPressureUnitsCombo.getSelectedItem(),
                OLoggerUF297.getPressureMinimumFor((String)endPressureUnitsCombo.getSelectedItem()),
                OLoggerUF297.getPressureMaximumFor((String)endPressureUnitsCombo.getSelectedItem()));
    }

    /**
     * A name field is usable only when its output checkbox is both selected and enabled.
     */
    final void updateResultSection()
    {
        adjustedNameField.setEnabled(createAdjustedCheckBox.isSelected() && createAdjustedCheckBox.isEnabled());
        percentSatNameField.setEnabled(createPercentSatCheckBox.isSelected() && createPercentSatCheckBox.isEnabled());
    }

    /**
     * Read the raw title checkbox state, without checking whether it is enabled.
     */
    public boolean getAdjustForSalinity() {
        return adjustSalinityCheckBox.isSelected( );
    }

    public boolean getAdjustForBarometricPressure() {
        return adjustBarometricCheckBox.isSelected( );
    }

	public boolean getPerformFieldCalibration()
	{
		return fieldCalibrationCheckBox.isSelected();
	}

    /**
     * True only when the salinity button is enabled and selected, so it is false while the section
     * is off.
     */
    public boolean useSalinityCompensation() {
        if (salinityButton.isEnabled() && salinityButton.isSelected()){
            return true;
        }
        return false;
    }

    public boolean useSpecificConductanceCompensation(){
        if (conductanceButton.isEnabled() && conductanceButton.isSelected()){
            return true;
        }
        return false;
    }

    public boolean useSingleSalinityValue() {
       if (singleSalinityButton.isEnabled() && singleSalinityButton.isSelected()){
           return true;
       }
           return false;
    }
    public String getSalinityValueText(){
        return salinityValueField.getText();
    }
    public String getSalinityValueUnitsText(){
        return (String)salinityUnitsCombo.getSelectedItem();
    }
    /**
     * A selected file option with an empty path does not count as using a file.
     */
    public boolean useSalinityCompensationFile(){
        if (salinityFileButton.isEnabled() && salinityFileButton.isSelected() && !salinityFileField.getText().equals("")){
            return true;
        }
            return false;
    }
    public String getSalinityFilePath(){
        return this.salinityFileField.getText();
    }

    /**
     * Set by the create-series handler or checkSalinityFile; NotSelected when no file is used or
     * the file covers all DO data.
     */
    public OverlapMode getSalinityFileOverlapMode(){
        return salinityOverlapMode;
    }

    public boolean useSingleBarometricValue(){
        if (barometricValueButton.isEnabled() && barometricValueButton.isSelected()){
            return true;
        }
            return false;
    }

    public String getPressureValueText(){
        return barometricValueField.getText();
    }

    public String getPressureValueUnitsText(){
        return (String)barometricUnitsCombo.getSelectedItem();
    }

    public boolean usePressureCompensationFile(){
        if(barometricFileButton.isEnabled() && barometricFileButton.isSelected() && !barometricFileField.getText().equals(""))
            return true;
        return false;
    }
    public String getPressureFilePath(){
        return this.barometricFileField.getText();
    }

    public OverlapMode getPressureFileOverlapMode(){
        return pressureOverlapMode;
    }

    /**
     * Valid only after a partial-overlap check of the salinity file; otherwise they hold earlier
     * values.
     */
    public int getSalinityFileStartIndex() {
        return salinityStartIndex;
    }

    public int getSalinityFileEndIndex() {
        return salinityEndIndex;
    }

    /**
     * Valid only after a partial-overlap check of the barometric file.
     */
    public int getPressureFileStartIndex() {
        return pressureStartIndex;
    }

    public int getPressureFileEndIndex() {
        return pressureEndIndex;
    }

    /**
     * False whenever the barometric section is off, because the checkbox is then disabled.
     */
    public boolean useElevationCorrection(){
        if(elevationCheckBox.isEnabled() && elevationCheckBox.isSelected()){
            return true;
        }
            return false;
    }
    public String getElevationValueText(){
        return this.elevationField.getText();
    }
    public String getElevationUnitsText(){
        return(String)elevationUnitsCombo.getSelectedItem();
    }

    public boolean getCreateAdjustedDissolvedOxygenChannel(){
        if (createAdjustedCheckBox.isSelected() && createAdjustedCheckBox.isEnabled()){
            return true;
        }
            return false;
    }

    public boolean getCreateDissolvedOxygenPercentSaturationChannel(){
        if (createPercentSatCheckBox.isSelected() && createPercentSatCheckBox.isEnabled()){
            return true;
        }
            return false;
    }

    public boolean getUseDOMeterOrTitration(){
        if(meterButton.isSelected() && meterButton.isEnabled())
            return true;
        return false;
    }

    /**
     * Blank gives 0.0; otherwise the text is committed through the formatter, and a parse failure
     * is printed and also gives 0.0.
     */
    public double getStartingMeterOrTitrationValue(){
        if(startMeterField.getText().equals("")){
            return 0.0;
        }else{
            try {
                startMeterField.commitEdit();
                Number value = (Number)this.startMeterField.getValue();
                return (value.doubleValue());
            }catch (ParseException ex) {
                ex.printStackTrace();
              return 0.0;
            }
        }
    }

    /**
     * Same rules as getStartingMeterOrTitrationValue for the end field.
     */
    public double getEndingMeterOrTitrationValue(){
        if(endMeterField.getText().equals("")){
            return 0.0;
        }else{
            try {
                endMeterField.commitEdit();
                Number value = (Number)this.endMeterField.getValue();
                return (value.doubleValue());
            }catch (ParseException ex) {
                ex.printStackTrace();
              return 0.0;
            }
        }
    }

    /**
     * Both checks require the checkbox to be enabled, so they are false while field calibration is
     * off.
     */
    public boolean isStartCalibrationSelected(){
        if (startCalibrationCheckBox.isSelected() && startCalibrationCheckBox.isEnabled())
            return true;
        return false;
    }
    public boolean isEndCalibrationSelected(){
        if (endCalibrationCheckBox.isSelected() && endCalibrationCheckBox.isEnabled())
            return true;
        return false;
    }
    public boolean calSelectedRangeOnly(){
        if(onlySelectedCheckBox.isSelected() && onlySelectedCheckBox.isEnabled())
            return true;
        return false;
    }

    /**
     * Parses the selected start label's date back into a calendar in the logger's zone, so its
     * precision is limited to the date format; a new calendar is created on each call.
     */
    public Calendar getBeginCalibrationTime() {
        this.beginCalibrationTime = new GregorianCalendar();
        this.beginCalibrationTime.setTimeZone(timeZone);
        String strComboTime = extractDate((String)this.startTimeCombo.getItemAt(this.startTimeCombo.getSelectedIndex()));
        this.beginCalibrationTime.setTime(ULGHelp.parseSpecial(dateFormat, strComboTime));
        return this.beginCalibrationTime;
    }

	/**
	 * Gives the combo index while the start point is checked, whether or not the section is
	 * enabled, and -1 otherwise.
	 */
	public int getStartingReferenceTimeIndex()
	{
        if (startCalibrationCheckBox.isSelected()){
            return startTimeCombo.getSelectedIndex();
        }
            return -1;
	}

	public int getEndingReferenceTimeIndex()
	{
        if (endCalibrationCheckBox.isSelected()){
            return endTimeCombo.getSelectedIndex();
        }
            return -1;
	}

    /**
     * Absolute milliseconds of the selected start sample, using the same offset rule as
     * loadReferenceTimes.
     */
    public long getStartCalTime(){
        return (long)processor.getTimeArray()[(startTimeCombo.getSelectedIndex())] + timeOffset;
    }

    public long getEndCalTime(){
        return (long)processor.getTimeArray()[(endTimeCombo.getSelectedIndex())] + timeOffset;
    }

    /* DOC starting pressure compensation */

	public boolean useStartPressureFromFieldCalSection()
	{
		if (startPressureSourceCombo.isEnabled() && ((String)startPressureSourceCombo.getSelectedItem()).equals(processorsBundle.getString("entered.here"))) {
			return true;
		}

		return false;
	}

	/**
	 * Gives the start calibration pressure in atm minus any elevation correction. Blank gives 1.0
	 * minus the correction, a parse failure gives 1.0 with no correction, and a from-the-left
	 * source gives 1.0.
	 */
	public double getStartPressureCalibrationAtm()
	{
        if( ((String)startPressureSourceCombo.getSelectedItem()).equals(processorsBundle.getString("entered.here"))) {
			double elevationCorrection = 0;
            // The correction comes from the elevation in meters; for example 1000 ft becomes 304.8
            // m before calculateBarometricHeightAdjustment.
            if( this.useElevationCorrection() ) {
                // get elevation in m
                double elevationValue = getElevationValue();

                // calculate elevation correction in atm
                elevationCorrection = OMDissolvedOxygen_Concentration.calculateBarometricHeightAdjustment( elevationValue );
            }

            if( startPressureField.getText().equals("") ) {
                return 1.0 - elevationCorrection;
            } else {
                try {
                    startPressureField.commitEdit();
                    Number value = (Number)startPressureField.getValue();
                           // Convert to atm by the selected units, then subtract the elevation
                           // correction.
                           return getPressureAtm(value.doubleValue(), (String)startPressureUnitsCombo.getSelectedItem()) - elevationCorrection;
                } catch (ParseException ex) {
                    ex.printStackTrace();
                    return 1.0;
                }
            }

		} else {
			return 1.0;
		}
	}

	/**
	 * Counterpart of useStartPressureFromFieldCalSection for the end point.
	 */
	public boolean useEndPressureFromFieldCalSection()
	{
		if (endPressureSourceCombo.isEnabled() && ((String)endPressureSourceCombo.getSelectedItem()).equals(processorsBundle.getString("entered.here"))) {
			return true;
		}

		return false;
	}

	/**
	 * End counterpart of getStartPressureCalibrationAtm, with the same defaults.
	 */
	public double getEndPressureCalibrationAtm()
	{
        if( ((String)endPressureSourceCombo.getSelectedItem()).equals(processorsBundle.getString("entered.here"))) {
			double elevationCorrection = 0;
            if( this.useElevationCorrection() ) {
                // get elevation in m
                double elevationValue = getElevationValue();

                // calculate elevation correction in atm
                elevationCorrection = OMDissolvedOxygen_Concentration.calculateBarometricHeightAdjustment( elevationValue );
            }

            if( endPressureField.getText().equals("") ) {
                return 1.0 - elevationCorrection;
            } else {
                try {
                    endPressureField.commitEdit();
                    Number value = (Number)endPressureField.getValue();
                           return getPressureAtm(value.doubleValue(), (String)endPressureUnitsCombo.getSelectedItem()) - elevationCorrection;
                } catch (ParseException ex) {
                    ex.printStackTrace();
                    return 1.0;
                }
            }

		} else {
			return 1.0;
		}
	}

    /* Data access */

	public boolean isAdjustForSalinitySelected()
	{
		return adjustSalinityCheckBox.isSelected();
	}

    public boolean isBarometricPressureSelected()
    {
        return adjustBarometricCheckBox.isSelected();
    }

    /**
     * Gives the salinity in parts per thousand for a single typed value. A conductance value is
     * converted to salinity, and file sources, a disabled section, blanks and parse failures give
     * 0.0.
     */
    public double getSalinityValue() {
        if (adjustSalinityCheckBox.isSelected()){
            if (salinityButton.isSelected()){           //Entering Salinity (ppt)
                if (singleSalinityButton.isSelected() && singleSalinityButton.isEnabled()) {
                    if (salinityValueField.getText().equals("")){
                        return 0.0;
                    }else{
                        try {
                            salinityValueField.commitEdit();
                            Number value = (Number)this.salinityValueField.getValue();
                            return (value.doubleValue());
                        } catch (ParseException ex) {
                            ex.printStackTrace();
                          return 0.0;
                        }
                    }
                }else{              // Salinity is sampled from a datafile
                 return 0.0;
                }
            }else{ // Entering a specific conductance
                // Unlike the salinity branch, this only checks the selection, relying on the
                // section check above.
                if (singleSalinityButton.isSelected()){
                    if (salinityValueField.getText().equals("")){
                        return 0.0;
                    }else{
                        try {
                            salinityValueField.commitEdit();
                            Number value = (Number)this.salinityValueField.getValue();
                            double d = value.doubleValue();
                            // Millisiemens are multiplied by 1000 to microsiemens; for example 50
                            // mS/cm becomes 50,000 µS/cm.
                            double adjustmentToMicroSeimensPerCentimeter = 1.0;
                            if (((String)salinityUnitsCombo.getSelectedItem()).equals(processorsBundle.getString("milli.seimens.per.centimeter"))){
                                adjustmentToMicroSeimensPerCentimeter = 1000.0;
                            }
                            double specificConductanceValue = d * adjustmentToMicroSeimensPerCentimeter;
                            // Specific conductance is referenced to 25 °C, so salinity is computed
                            // at 25.0.
                            double salinityValue = OMConductivity.calculateSalinity(specificConductanceValue, 25.0);
                            return salinityValue;
                        } catch (ParseException ex) {
                            ex.printStackTrace();
                          return 0.0;
                        }
                    }
                }else{              // Specific Conductance is sampled from a datafile
                  return 0.0;
                }
            }
        }else{ //Return 0.0 if not using salinity compensation
        return 0.0;
        }
    }

    /**
     * A typed value is converted to atm, while blank, parse failure or compensation off gives 1.0,
     * and a file source gives 0.0.
     */
    public double getBarometricPressureValue() {
        if (adjustBarometricCheckBox.isSelected()){
            if (barometricValueButton.isSelected() && barometricValueButton.isEnabled()){
                if (barometricValueField.getText().equals("")){
                    return 1.0;
                }else{
                    try {
                        barometricValueField.commitEdit();
                        Number value = (Number)this.barometricValueField.getValue();
                        return getPressureAtm(value.doubleValue(), (String)barometricUnitsCombo.getSelectedItem());
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                      return 1.0;
                    }
                }
            }else{  //Barometric pressure is sampled from a datafile
               return 0.0;
             }
        }  else{ //Return 1 if not using barometric compensation
                return 1.0;
             }
    }
	public OChannel getSalinityChannel() {
		return m_ochanSalChan;
	}
    public OChannel getConductivityTemperatureChannel() {
		return m_ochanCondTempChan;
    }
	public OChannel getBarometricChannel() {
		return m_ochanBaroChan;
	}

	public boolean isSalinityValue() {
		return salinityButton.isSelected();
	}

    /**
     * An empty name falls back to the bundle default, so the processor never receives a blank
     * name.
     */
    public String getDOAdjustedChannelName() {
        if (adjustedNameField.getText().equals("")){
            return processorsBundle.getString("do.adj.conc");
        }else{
            return adjustedNameField.getText();
        }
	}

    public String getDOPercentSatChannelName() {
        if (percentSatNameField.getText().equals("")){
            return processorsBundle.getString("do.percent.sat");
        }else{
            return percentSatNameField.getText();
        }
    }

    /**
     * Turns the saved notes into HTML with a line break at each newline, a break after a
     * whitespace character once a line holds 40 or more characters, and a forced break at 60. For
     * example 65 characters without spaces give 60, a break, then 5. Empty notes give null, and
     * m_strUserNotes must have been set by create-series.
     */
    public String getUserNotes() {
        String notesFormatted = null;
        if(!m_strUserNotes.equals("")){
            notesFormatted = "<HTML>";
            int lineLength = 0;
            for(int i = 0; i<m_strUserNotes.length();i++){
                if(m_strUserNotes.charAt(i) == '\n'){
                    notesFormatted += "<br>";
                    lineLength = 0;
                }else{
                    notesFormatted += m_strUserNotes.charAt(i);
                    lineLength++;
                }
                // The whitespace character is kept at the end of the line and is not tested on the
                // last character, so no trailing break is added.
                if(lineLength >= 40 && (i<m_strUserNotes.length()-1)){
                    if(Character.isWhitespace(m_strUserNotes.charAt(i))){
                        notesFormatted += "<br>";
                        lineLength = 0;
                    }
                }
                if(lineLength >= 60){
                    notesFormatted += "<br>";
                    lineLength = 0;
                }
            }
            notesFormatted += "</HTML>";
        }
        return notesFormatted;
    }
	/**
	 * Converts a pressure to atm by matching the unit label against the bundle's short names; an
	 * unknown label returns the value unchanged.
	 */
	public double getPressureAtm(Double pValue, String strUnits)
	{
		double newPressureValue = pValue;

		if (strUnits.equals(processorsBundle.getString("millimeters.mercury.short"))) {
			newPressureValue = OMDissolvedOxygen_Concentration.mmHgToAtm(newPressureValue);
        } else if (strUnits.equals(processorsBundle.getString("inches.mercury.short"))) {
			newPressureValue = OMDissolvedOxygen_Concentration.inHgToAtm(newPressureValue);
		} else if (strUnits.equals(processorsBundle.getString("millibars.short"))) {
			newPressureValue = OMDissolvedOxygen_Concentration.mbarToAtm(newPressureValue);
		} else if (strUnits.equals(processorsBundle.getString("kilo.pascals.short"))) {
			newPressureValue = OMDissolvedOxygen_Concentration.kPaToAtm(newPressureValue);
		} else if (strUnits.equals(processorsBundle.getString("pascals.short"))) {
			newPressureValue = OMDissolvedOxygen_Concentration.paToAtm(newPressureValue);
		} else if (strUnits.equals(processorsBundle.getString("pounds.per.square.inch.short"))) {
			newPressureValue = OMDissolvedOxygen_Concentration.psiToAtm(newPressureValue);
		}

		return newPressureValue;
	}
    /**
     * Decimal places per unit: mmHg 2, inHg 4, mbar 1, kPa 3, Pa 0, psi 4, and 4 for anything
     * else.
     */
    private DefaultFormatterFactory formatterForUnits(String strUnits)
    {
        if (strUnits.equals(processorsBundle.getString("millimeters.mercury.short"))) {
            return twoDecimalFormats;
        } else if (strUnits.equals(processorsBundle.getString("inches.mercury.short"))) {
            return fourDecimalFormats;
        } else if (strUnits.equals(processorsBundle.getString("millibars.short"))) {
            return oneDecimalFormats;
        } else if (strUnits.equals(processorsBundle.getString("kilo.pascals.short"))) {
            return threeDecimalFormats;
        } else if (strUnits.equals(processorsBundle.getString("pascals.short"))) {
            return wholeNumberFormats;
        } else if (strUnits.equals(processorsBundle.getString("pounds.per.square.inch.short"))) {
            return fourDecimalFormats;
        }
        return fourDecimalFormats;
    }
	/**
	 * Elevation in meters; feet are multiplied by 0.3048, and a disabled option, blank or parse
	 * failure gives 0.0.
	 */
	public double getElevationValue()
	{
        if (elevationCheckBox.isSelected() && elevationCheckBox.isEnabled()){
            if (elevationField.getText().equals("")){
                return 0.0;
            }else{
                try {
                    elevationField.commitEdit();
                    Number value = (Number)this.elevationField.getValue();
                    double elevationValue =  (value.doubleValue());

                    // Automatically convert from feet to meters when the units are in feet for easy calculations
                    if (((String)elevationUnitsCombo.getSelectedItem()).equals(processorsBundle.getString("feet"))){
                         elevationValue = 0.3048 * elevationValue;
                    }
                    return elevationValue;
                } catch (ParseException ex) {
                    ex.printStackTrace();
                  return 0.0;
                }
            }
        }else{
            return 0.0;
                }
    }
    // 3: both calibration points, 1: start only, 2: end only, 0: none
    public int getCalibrationType(){
		// Only the selection of the checkboxes is checked, not whether they are enabled, and the
		// result is also stored in calibrationType.
		if (fieldCalibrationCheckBox.isSelected()) {
			if (startCalibrationCheckBox.isSelected() &&
				endCalibrationCheckBox.isSelected()) {
				calibrationType = 3;
			} else if (startCalibrationCheckBox.isSelected() &&
					   !endCalibrationCheckBox.isSelected()) {
				calibrationType = 1;
			} else if (!startCalibrationCheckBox.isSelected() &&
					   endCalibrationCheckBox.isSelected()) {
				calibrationType = 2;
			} else {
				calibrationType = 0;
			}
		} else {
			calibrationType = 0;
        }
		return calibrationType;

    }

    /**
     * Cuts a combo label at the bracket and drops the space before it; for example "<date> [8.25
     * mg/L, 12.30 °C]" gives "<date>", and text without a bracket is returned unchanged.
     */
    protected String extractDate(String strData) {

        int index = strData.indexOf("[");
        String strTime = strData;
        if (index != -1) {
            strTime =  strData.substring(0, index - 1);
        }
        return strTime;
    }

    /**
     * When finding the start, gives the first index whose absolute time (base + offset) is at or
     * after refMillis; when finding the end, the last index at or before it. Returns -1 if none.
     * For example, with base 0, offsets 0, 900000, 1800000, 2700000 and ref 1,000,000, both
     * searches give 2.
     */
    private static int findTimeIndex(long refMillis, long baseMillis, double [] timeArray, boolean findStart)
    {
        int foundIndex = -1;

        if( findStart ) {
            for( int i=0; i < timeArray.length; i++ ) {
                if (refMillis <= (baseMillis + timeArray[i])) {
                    foundIndex = i;
                    break;
                }
            }
        } else {
            for( int i=timeArray.length-1; i >= 0; i-- ) {
                if( refMillis >= (baseMillis + timeArray[i]) ) {
                    foundIndex = i;
                    break;
                }
            }
        }

        return foundIndex;
    }
    /**
     * The bundle message is given the label, min, units, max and units again in that order.
     */
    private static void setRangeTooltip( JComponent component, String strLabel, String strUnits, double dMin, double dMax )
    {
        component.setToolTipText(MessageFormat.format(processorsBundle.getString("0.value.must.be.between.1.2.and.3.4"),
                         strLabel, dMin, strUnits, dMax, strUnits));
    }

    // Load the dialog's settings from the saved preferences

	private void loadPreferences() {
		Preferences prefs = frame.getPreferences();
		adjustSalinityCheckBox.setSelected(prefs.getBoolean(PreferencesDialog.DOC_USE_ADJUSTMENT_FOR_SALINITY,PreferencesDialog.bUseAdjustmentForSalinity));
		boolean bUseSalinity = prefs.getBoolean(PreferencesDialog.DOC_USE_SALINITY, PreferencesDialog.bUseSalinity);
        salinityButton.setSelected(bUseSalinity);
        conductanceButton.setSelected(!bUseSalinity);
        boolean bUseSalinityValueNotDatafile = prefs.getBoolean(PreferencesDialog.DOC_USE_FIXED_SALINITY_VALUE, PreferencesDialog.bUseFixedSalinityOrConductanceValue);
		singleSalinityButton.setSelected(bUseSalinityValueNotDatafile);
        salinityFileButton.setSelected(!bUseSalinityValueNotDatafile);
		salinityValueField.setValue(prefs.getDouble(PreferencesDialog.DOC_SALINITY_VALUE_D, PreferencesDialog.dSalinityValue));
        salinityUnitsCombo.setModel(bUseSalinity ? salinityModel : conductanceModel);
		salinityUnitsCombo.setSelectedIndex(prefs.getInt(PreferencesDialog.DOC_SALINITY_UNITS, PreferencesDialog.iSalinityUnits));
		salinityFileField.setText(prefs.get(PreferencesDialog.DOC_SALINITY_DATAFILE_PATH, PreferencesDialog.strSalinityDatafilePath));
		adjustBarometricCheckBox.setSelected(prefs.getBoolean(PreferencesDialog.DOC_USE_BAROMETRIC_PRESSURE, PreferencesDialog.bUseBarometricPressure));
		boolean bUsePressureValueNotDatafile
			= prefs.getBoolean(PreferencesDialog.DOC_USE_FIXED_BAROMETRIC_VALUE, PreferencesDialog.bUseFixedBarometricPressureValue);
		barometricValueButton.setSelected(bUsePressureValueNotDatafile);
        barometricFileButton.setSelected(!bUsePressureValueNotDatafile);
        barometricValueField.setValue(prefs.getDouble(PreferencesDialog.DOC_BAROMETRIC_DATA_VALUE_D, PreferencesDialog.dBarometricDataValue));
		barometricUnitsCombo.setSelectedIndex(prefs.getInt(PreferencesDialog.DOC_BAROMETRIC_DATA_UNITS, PreferencesDialog.iBarometricDataUnits));
		barometricFileField.setText(prefs.get(PreferencesDialog.DOC_BAROMETRIC_DATAFILE_PATH, PreferencesDialog.strBarometricDatafilePath));
        elevationCheckBox.setSelected(prefs.getBoolean(PreferencesDialog.DOC_USE_ELEVATION_CORRECTION, PreferencesDialog.bUseElevationCorrection));
        elevationField.setValue(prefs.getDouble(PreferencesDialog.DOC_ELEVATION_VALUE_D, PreferencesDialog.dElevationValue));
		elevationUnitsCombo.setSelectedIndex(prefs.getInt(PreferencesDialog.DOC_ELEVATION_UNITS, PreferencesDialog.iElevationUnits));

        createAdjustedCheckBox.setSelected(prefs.getBoolean(PreferencesDialog.DOC_CREATE_DO_CONC, PreferencesDialog.bCreateDOConc));

		adjustedNameField.setText(prefs.get(PreferencesDialog.DOC_DO_CONC_NAME, PreferencesDialog.strDOConcName));
		createPercentSatCheckBox.setSelected(prefs.getBoolean(PreferencesDialog.DOC_CREATE_DO_SAT, PreferencesDialog.bCreateDOSat));
		percentSatNameField.setText(prefs.get(PreferencesDialog.DOC_DO_SAT_NAME, PreferencesDialog.strDOSatName));
		userNotesArea.setText(prefs.get(PreferencesDialog.DOC_USER_NOTES, PreferencesDialog.strDOCUserNotes));
        fieldCalibrationCheckBox.setSelected(prefs.getBoolean(PreferencesDialog.DOC_USE_FIELD_CALIBRATION, PreferencesDialog.bUseFieldCalibration));
		boolean bUseDOMeterOrTitration = prefs.getBoolean(PreferencesDialog.DOC_USE_DO_METER_OR_TITRATION_METHOD, PreferencesDialog.bUseMeterOrTitrationMethod);
        meterButton.setSelected(bUseDOMeterOrTitration);
        saturatedButton.setSelected(!bUseDOMeterOrTitration);

		startCalibrationCheckBox.setSelected(prefs.getBoolean(PreferencesDialog.DOC_USE_STARTING_MEASUREMENT_TIMES, PreferencesDialog.bUseStartingMeasurementTimes));
		startMeterField.setValue(prefs.getDouble(PreferencesDialog.DOC_STARTING_METER_OR_TITRATION_VALUE_D, PreferencesDialog.dStartingMeterOrTitrationValue));
		startPressureSourceCombo.setSelectedIndex(prefs.getInt(PreferencesDialog.DOC_STARTING_BAROMETRIC_PRESSURE_SOURCE,
			PreferencesDialog.iStartingBarometricPressureSource));
		startPressureField.setValue(prefs.getDouble(PreferencesDialog.DOC_STARTING_BAROMETRIC_PRESSURE_VALUE_D, PreferencesDialog.dStartingBarometricPressureValue));

		startPressureUnitsCombo.setSelectedIndex(prefs.getInt(PreferencesDialog.DOC_STARTING_REF_BAROMETRIC_UNITS,
			PreferencesDialog.iStartingRefBarometricUnits));

		endCalibrationCheckBox.setSelected(prefs.getBoolean(PreferencesDialog.DOC_USE_ENDING_MEASUREMENT_TIMES, PreferencesDialog.bUseEndingMeasurementTimes));

		endMeterField.setValue(prefs.getDouble(PreferencesDialog.DOC_ENDING_METER_OR_TITRATION_VALUE_D, PreferencesDialog.dEndingMeterOrTitrationValue));

		endPressureSourceCombo.setSelectedIndex(prefs.getInt(PreferencesDialog.DOC_ENDING_BAROMETRIC_PRESSURE_SOURCE,
			PreferencesDialog.iEndingBarometricPressureSource));
		endPressureField.setValue(prefs.getDouble(PreferencesDialog.DOC_ENDING_BAROMETRIC_PRESSURE_VALUE_D, PreferencesDialog.dEndingBarometricPressureValue));

		endPressureUnitsCombo.setSelectedIndex(prefs.getInt(PreferencesDialog.DOC_ENDING_REF_BAROMETRIC_UNITS, PreferencesDialog.iEndingRefBarometricUnits));

		onlySelectedCheckBox.setSelected(prefs.getBoolean(PreferencesDialog.DOC_ONLY_REPORT_DATA_BETWEEN_SELECTED_POINTS,
			PreferencesDialog.bOnlyReportDataBetweenSelectedPoints));

        startCalTimeMillis = prefs.getLong(PreferencesDialog.DOC_START_CALIBRATION_TIME, PreferencesDialog.lDOCStartCalibrationTime);
        endCalTimeMillis = prefs.getLong(PreferencesDialog.DOC_END_CALIBRATION_TIME, PreferencesDialog.lDOCEndCalibrationTime);
    }

    /* Action handlers for the dialog's controls */

    static void salinityButtonActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        dialog.updateSalinitySection();
        if (dialog.salinityValueField.isEnabled()) {
            dialog.salinityValueField.getInputVerifier().verify(dialog.salinityValueField);
        }
    }

    static void conductanceButtonActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        dialog.updateSalinitySection();
        if (dialog.salinityValueField.isEnabled()) {
            dialog.salinityValueField.getInputVerifier().verify(dialog.salinityValueField);
        }
    }

    static void singleSalinityButtonActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        dialog.updateSalinitySection();
        if (dialog.salinityValueField.isEnabled()) {
            dialog.salinityValueField.getInputVerifier().verify(dialog.salinityValueField);
        }
    }

    static void salinityUnitsComboActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        dialog.updateSalinitySection();
        if (dialog.salinityValueField.isEnabled()) {
            dialog.salinityValueField.getInputVerifier().verify(dialog.salinityValueField);
        }
    }

    /**
     * Only the enabled state changes; no value needs re-checking.
     */
    static void salinityFileButtonActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        dialog.updateSalinitySection();
    }

    /**
     * The chooser is given the dialog and the salinity path field; checkSalinityFile examines the
     * file only at create time.
     */
    static void salinityChooseButtonActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        OProcessor.selectHoboSalinityFile(dialog.frame, dialog, dialog.salinityFileField);
    }

    static void meterButtonActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        dialog.updateFieldCalibrationSection();
    }

    static void saturatedButtonActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        dialog.updateFieldCalibrationSection();
    }

    static void startCalibrationCheckBoxActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        dialog.updateFieldCalibrationSection();
    }

    /**
     * Re-syncing enables the pressure value and units only when entered-here is chosen.
     */
    static void startPressureSourceComboActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        dialog.updateFieldCalibrationSection();
    }

    /**
     * New units change the range and formatter, so the field is re-verified silently if enabled.
     */
    static void startPressureUnitsComboActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        dialog.updateFieldCalibrationSection();
        if (dialog.startPressureField.isEnabled()) {
            dialog.startPressureField.getInputVerifier().verify(dialog.startPressureField);
        }
    }

    static void endCalibrationCheckBoxActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        dialog.updateFieldCalibrationSection();
    }

    static void endPressureSourceComboActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        dialog.updateFieldCalibrationSection();
    }

    static void endPressureUnitsComboActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        dialog.updateFieldCalibrationSection();
        if (dialog.endPressureField.isEnabled()) {
            dialog.endPressureField.getInputVerifier().verify(dialog.endPressureField);
        }
    }

    static void barometricValueButtonActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        dialog.updateBarometricSection();
    }

    static void barometricUnitsComboActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        dialog.updateBarometricSection();
        if (dialog.barometricValueField.isEnabled()) {
            dialog.barometricValueField.getInputVerifier().verify(dialog.barometricValueField);
        }
    }

    static void barometricFileButtonActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        dialog.updateBarometricSection();
    }

    /**
     * The chooser is given the barometric path field; checkBaroFile runs only at create time.
     */
    static void barometricChooseButtonActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        OProcessor.selectHoboFile(dialog.frame, dialog, dialog.barometricFileField);
    }

    static void elevationCheckBoxActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        dialog.updateBarometricSection();
    }

    static void elevationUnitsComboActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        dialog.updateBarometricSection();
        if (dialog.elevationField.isEnabled()) {
            dialog.elevationField.getInputVerifier().verify(dialog.elevationField);
        }
    }

    static void createAdjustedCheckBoxActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        dialog.updateResultSection();
    }

    static void createPercentSatCheckBoxActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        dialog.updateResultSection();
    }

    static void helpButtonActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        // blocked comes from the sheet superclass; while it is set, Help does nothing.
        if (!dialog.blocked) {
            AppleseedFrame.showWebHelp(dialog.getHelpWebPage(), dialog.getCshIdentifier());
        }
    }

    /**
     * Disposes without setting m_bOKClicked and without saving preferences.
     */
    static void cancelButtonActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        dialog.dispose();
    }

    /**
     * Runs the checks in order and stops at the first failure with a message: an action and an
     * output chosen, endpoints valid and not missing data, names and fields valid, paths given,
     * then file overlap checks. Only when all pass are preferences saved, m_bOKClicked set and the
     * sheet disposed.
     */
    static void createSeriesButtonActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        if (!dialog.adjustSalinityCheckBox.isSelected() && !dialog.adjustBarometricCheckBox.isSelected()
                && !dialog.fieldCalibrationCheckBox.isSelected()) {
            JOptionPane.showMessageDialog(dialog,
                    processorsBundle.getString("no.actions.selected.for.this.data.assistant"));
            return;
        }
        // Fails when no adjusted series is requested and percent saturation is either unchecked or
        // disabled.
        if (!dialog.createAdjustedCheckBox.isSelected()
                && (!dialog.createPercentSatCheckBox.isSelected() || !dialog.createPercentSatCheckBox.isEnabled())) {
            JOptionPane.showMessageDialog(dialog,
                    processorsBundle.getString("no.output.series.selected.for.this.data.assistant"));
            return;
        }
        if (dialog.fieldCalibrationCheckBox.isSelected() && !dialog.startCalibrationCheckBox.isSelected()
                && !dialog.endCalibrationCheckBox.isSelected()) {
            JOptionPane.showMessageDialog(dialog,
                    processorsBundle.getString("no.endpoints.selected.for.field.calibration"));
            return;
        }
        if (dialog.fieldCalibrationCheckBox.isSelected()) {
            // An unchecked start counts as the first sample and an unchecked end as the last.
            int startIndex = dialog.getStartingReferenceTimeIndex() == -1 ? 0 : dialog.getStartingReferenceTimeIndex();
            int endIndex = dialog.getEndingReferenceTimeIndex() == -1 ? dialog.doChannel.getDataSampleCount() - 1
                    : dialog.getEndingReferenceTimeIndex();
            if (dialog.startCalibrationCheckBox.isSelected() && dialog.endCalibrationCheckBox.isSelected()) {
                // With both points, they must differ and the start must come first; for example
                // start 5 with end 5 or end 3 is rejected.
                if (startIndex == endIndex) {
                    JOptionPane.showMessageDialog(dialog,
                            processorsBundle.getString("endpoints.of.calibration.range.cannot.be.the.same.point"));
                    return;
                }
                if (startIndex > endIndex) {
                    JOptionPane.showMessageDialog(dialog,
                            processorsBundle.getString("starting.point.of.calibration.range.must.be.less.than.the.ending.point"));
                    return;
                }
            } else if (dialog.endCalibrationCheckBox.isSelected() && endIndex == 0) {
                JOptionPane.showMessageDialog(dialog, processorsBundle.getString("selected.ending.cal.is.first.point"),
                        processorsBundle.getString("selection.error"), JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        // The chosen sample must have real DO and temperature values; the raw sensor arrays are
        // indexed by the combo index.
        if (dialog.fieldCalibrationCheckBox.isSelected() && dialog.startCalibrationCheckBox.isSelected()) {
            int selectedIndex = dialog.startTimeCombo.getSelectedIndex();
            if (dialog.processor.isMissingValue(dialog.doChannel.getSensorData().getDataArray()[selectedIndex])
                    || dialog.processor.isMissingValue(dialog.temperatureChannel.getSensorData().getDataArray()[selectedIndex])) {
                JOptionPane.showMessageDialog(null,
                        processorsBundle.getString("selected.starting.calibration.point.has.missing.data"));
                return;
            }
        }
        if (dialog.fieldCalibrationCheckBox.isSelected() && dialog.endCalibrationCheckBox.isSelected()) {
            int selectedIndex = dialog.endTimeCombo.getSelectedIndex();
            if (dialog.processor.isMissingValue(dialog.doChannel.getSensorData().getDataArray()[selectedIndex])
                    || dialog.processor.isMissingValue(dialog.temperatureChannel.getSensorData().getDataArray()[selectedIndex])) {
                JOptionPane.showMessageDialog(null,
                        processorsBundle.getString("selected.ending.calibration.point.has.missing.data"));
                return;
            }
        }

        // validate the series names and the enabled input fields
        boolean invalid;
        if (dialog.createAdjustedCheckBox.isEnabled() && dialog.createAdjustedCheckBox.isSelected()
                && dialog.adjustedNameField.getText().equals("")) {
            JOptionPane.showMessageDialog(dialog,
                    dialog.createAdjustedCheckBox.getText() + " " + processorsBundle.getString("s.series.name.cannot.be.blank"));
            invalid = true;
        } else if (dialog.createPercentSatCheckBox.isEnabled() && dialog.createPercentSatCheckBox.isSelected()
                && dialog.percentSatNameField.getText().equals("")) {
            JOptionPane.showMessageDialog(dialog,
                    dialog.createPercentSatCheckBox.getText() + " " + processorsBundle.getString("s.series.name.cannot.be.blank"));
            invalid = true;
        } else {
            // validating is raised so any failing verifier explains itself through warningMessage,
            // and it is lowered on every path out of the chain.
            dialog.validating = true;
            if (dialog.salinityValueField.isEnabled()
                    && !dialog.salinityValueField.getInputVerifier().verify(dialog.salinityValueField)) {
                dialog.validating = false;
                invalid = true;
            } else if (dialog.barometricValueField.isEnabled()
                    && !dialog.barometricValueField.getInputVerifier().verify(dialog.barometricValueField)) {
                dialog.validating = false;
                invalid = true;
            } else if (dialog.elevationField.isEnabled()
                    && !dialog.elevationField.getInputVerifier().verify(dialog.elevationField)) {
                dialog.validating = false;
                invalid = true;
            } else if (dialog.startPressureField.isEnabled()
                    && !dialog.startPressureField.getInputVerifier().verify(dialog.startPressureField)) {
                dialog.validating = false;
                invalid = true;
            } else if (dialog.startMeterField.isEnabled()
                    && !dialog.startMeterField.getInputVerifier().verify(dialog.startMeterField)) {
                dialog.validating = false;
                invalid = true;
            } else if (dialog.endPressureField.isEnabled()
                    && !dialog.endPressureField.getInputVerifier().verify(dialog.endPressureField)) {
                dialog.validating = false;
                invalid = true;
            } else if (dialog.endMeterField.isEnabled()
                    && !dialog.endMeterField.getInputVerifier().verify(dialog.endMeterField)) {
                dialog.validating = false;
                invalid = true;
            } else {
                dialog.validating = false;
                // A chosen file option with an empty path is rejected here, before any file is
                // opened.
                if (dialog.adjustSalinityCheckBox.isSelected() && dialog.salinityFileButton.isSelected()
                        && dialog.salinityFileField.getText().equals("")) {
                    JOptionPane.showMessageDialog(dialog,
                            dialog.salinityFileButton.getText() + " " + processorsBundle.getString("s.cannot.be.blank"));
                    invalid = true;
                } else if (dialog.adjustBarometricCheckBox.isSelected() && dialog.barometricFileButton.isSelected()
                        && dialog.barometricFileField.getText().equals("")) {
                    JOptionPane.showMessageDialog(dialog,
                            dialog.barometricFileButton.getText() + " " + processorsBundle.getString("s.cannot.be.blank"));
                    invalid = true;
                } else {
                    invalid = false;
                }
            }
        }
        if (!invalid) {
            // The file checks may prompt about partial overlap; when no file is used, the overlap
            // mode is cleared so earlier results do not carry over.
            if (dialog.salinityFileButton.isEnabled() && dialog.salinityFileButton.isSelected()) {
                dialog.selectedSalinityFile = dialog.salinityFileField.getText();
                if (!dialog.checkSalinityFile(dialog.selectedSalinityFile)) {
                    return;
                }
            } else {
                dialog.salinityOverlapMode = OverlapMode.NotSelected;
            }
            if (dialog.barometricFileButton.isEnabled() && dialog.barometricFileButton.isSelected()) {
                dialog.selectedBarometricFile = dialog.barometricFileField.getText();
                if (!dialog.checkBaroFile(dialog.selectedBarometricFile)) {
                    return;
                }
            } else {
                dialog.pressureOverlapMode = OverlapMode.NotSelected;
            }
            // Calibration times are saved as absolute milliseconds, or -1 when unused, so the next
            // opening can reselect the same samples.
            if (dialog.startCalibrationCheckBox.isSelected() && dialog.startCalibrationCheckBox.isEnabled()) {
                dialog.startCalTimeMillis = (long) dialog.processor.getTimeArray()[dialog.startTimeCombo.getSelectedIndex()] + dialog.timeOffset;
            } else {
                dialog.startCalTimeMillis = -1L;
            }
            if (dialog.endCalibrationCheckBox.isSelected() && dialog.endCalibrationCheckBox.isEnabled()) {
                dialog.endCalTimeMillis = (long) dialog.processor.getTimeArray()[dialog.endTimeCombo.getSelectedIndex()] + dialog.timeOffset;
            } else {
                dialog.endCalTimeMillis = -1L;
            }
            // Copy the notes for getUserNotes before the sheet closes.
            dialog.m_strUserNotes = dialog.userNotesArea.getText();

            // save the dialog's settings
            Preferences prefs = dialog.frame.getPreferences();
            prefs.putBoolean(PreferencesDialog.DOC_USE_ADJUSTMENT_FOR_SALINITY, dialog.adjustSalinityCheckBox.isSelected());
            prefs.putBoolean(PreferencesDialog.DOC_USE_SALINITY, dialog.salinityButton.isSelected());
            prefs.putBoolean(PreferencesDialog.DOC_USE_FIXED_SALINITY_VALUE, dialog.singleSalinityButton.isSelected());
            Number salinityValue = (Number) dialog.salinityValueField.getValue();
            prefs.putDouble(PreferencesDialog.DOC_SALINITY_VALUE_D, salinityValue.doubleValue());
            prefs.putInt(PreferencesDialog.DOC_SALINITY_UNITS, dialog.salinityUnitsCombo.getSelectedIndex());
            prefs.put(PreferencesDialog.DOC_SALINITY_DATAFILE_PATH, dialog.salinityFileField.getText());
            prefs.putBoolean(PreferencesDialog.DOC_USE_BAROMETRIC_PRESSURE, dialog.adjustBarometricCheckBox.isSelected());
            prefs.putBoolean(PreferencesDialog.DOC_USE_FIXED_BAROMETRIC_VALUE, dialog.barometricValueButton.isSelected());
            Number barometricValue = (Number) dialog.barometricValueField.getValue();
            prefs.putDouble(PreferencesDialog.DOC_BAROMETRIC_DATA_VALUE_D, barometricValue.doubleValue());
            prefs.putInt(PreferencesDialog.DOC_BAROMETRIC_DATA_UNITS, dialog.barometricUnitsCombo.getSelectedIndex());
            prefs.put(PreferencesDialog.DOC_BAROMETRIC_DATAFILE_PATH, dialog.barometricFileField.getText());
            prefs.putBoolean(PreferencesDialog.DOC_USE_ELEVATION_CORRECTION, dialog.elevationCheckBox.isSelected());
            Number elevationValue = (Number) dialog.elevationField.getValue();
            prefs.putDouble(PreferencesDialog.DOC_ELEVATION_VALUE_D, elevationValue.doubleValue());
            prefs.putInt(PreferencesDialog.DOC_ELEVATION_UNITS, dialog.elevationUnitsCombo.getSelectedIndex());
            prefs.putBoolean(PreferencesDialog.DOC_CREATE_DO_CONC, dialog.createAdjustedCheckBox.isSelected());
            prefs.put(PreferencesDialog.DOC_DO_CONC_NAME, dialog.adjustedNameField.getText());
            prefs.putBoolean(PreferencesDialog.DOC_CREATE_DO_SAT, dialog.createPercentSatCheckBox.isSelected());
            prefs.put(PreferencesDialog.DOC_DO_SAT_NAME, dialog.percentSatNameField.getText());
            prefs.put(PreferencesDialog.DOC_USER_NOTES, dialog.userNotesArea.getText());
            prefs.putBoolean(PreferencesDialog.DOC_USE_FIELD_CALIBRATION, dialog.fieldCalibrationCheckBox.isSelected());
            prefs.putBoolean(PreferencesDialog.DOC_USE_DO_METER_OR_TITRATION_METHOD, dialog.meterButton.isSelected());
            prefs.putBoolean(PreferencesDialog.DOC_USE_STARTING_MEASUREMENT_TIMES, dialog.startCalibrationCheckBox.isSelected());
            Number startMeterValue = (Number) dialog.startMeterField.getValue();
            prefs.putDouble(PreferencesDialog.DOC_STARTING_METER_OR_TITRATION_VALUE_D, startMeterValue.doubleValue());
            prefs.putInt(PreferencesDialog.DOC_STARTING_BAROMETRIC_PRESSURE_SOURCE, dialog.startPressureSourceCombo.getSelectedIndex());
            Number startPressureValue = (Number) dialog.startPressureField.getValue();
            prefs.putDouble(PreferencesDialog.DOC_STARTING_BAROMETRIC_PRESSURE_VALUE_D, startPressureValue.doubleValue());
            prefs.putInt(PreferencesDialog.DOC_STARTING_REF_BAROMETRIC_UNITS, dialog.startPressureUnitsCombo.getSelectedIndex());
            prefs.putBoolean(PreferencesDialog.DOC_USE_ENDING_MEASUREMENT_TIMES, dialog.endCalibrationCheckBox.isSelected());
            Number endMeterValue = (Number) dialog.endMeterField.getValue();
            prefs.putDouble(PreferencesDialog.DOC_ENDING_METER_OR_TITRATION_VALUE_D, endMeterValue.doubleValue());
            prefs.putInt(PreferencesDialog.DOC_ENDING_BAROMETRIC_PRESSURE_SOURCE, dialog.endPressureSourceCombo.getSelectedIndex());
            Number endPressureValue = (Number) dialog.endPressureField.getValue();
            prefs.putDouble(PreferencesDialog.DOC_ENDING_BAROMETRIC_PRESSURE_VALUE_D, endPressureValue.doubleValue());
            prefs.putInt(PreferencesDialog.DOC_ENDING_REF_BAROMETRIC_UNITS, dialog.endPressureUnitsCombo.getSelectedIndex());
            prefs.putBoolean(PreferencesDialog.DOC_ONLY_REPORT_DATA_BETWEEN_SELECTED_POINTS,
                    dialog.onlySelectedCheckBox.isSelected());
            prefs.putLong(PreferencesDialog.DOC_START_CALIBRATION_TIME, dialog.startCalTimeMillis);
            prefs.putLong(PreferencesDialog.DOC_END_CALIBRATION_TIME, dialog.endCalTimeMillis);
            // Flag success only after everything is saved, then close.
            dialog.m_bOKClicked = true;
            dialog.dispose();
        }
    }

    /**
     * The three title checkbox handlers each re-sync only their own section; the barometric one
     * also refreshes calibration and results through updateBarometricSection.
     */
    static void adjustSalinityCheckBoxActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        dialog.updateSalinitySection();
    }

    static void adjustBarometricCheckBoxActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        dialog.updateBarometricSection();
    }

    static void fieldCalibrationCheckBoxActionPerformed(DissolvedOxygenDialog dialog, ActionEvent event) {
        dialog.updateFieldCalibrationSection();
    }

}
