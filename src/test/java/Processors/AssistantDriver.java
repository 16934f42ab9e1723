package Processors;

import Appleseed.AppleseedFrame;

import OLServices.ODataSet;
import OLServices.OIO;
import OLServices.channel.OChannel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

// Opens the assistant on a DO logger file as the host does, and works it as a user would:
// clicks its buttons and answers the message boxes it raises.
class AssistantDriver {
    // one DO sample a row; DO is missing at 10:15, temperature at 10:45
    static final String[] DO_FILE = {
        "\"Date Time, GMT-05:00\",\"DO conc, mg/L\",\"Temp, \u00b0C\"",
        "06/01/26 10:00:00,8.00,20.00",
        "06/01/26 10:15:00,,20.00",
        "06/01/26 10:30:00,9.00,10.00",
        "06/01/26 10:45:00,8.50,",
        "06/01/26 11:00:00,7.50,25.00"};

    final ODataSet dataSet;
    final DissolvedOxygenDialog dialog;
    private final FutureTask<Boolean> run;

    AssistantDriver(File doFile) throws Exception {
        AppleseedFrame frame = new AppleseedFrame();
        dataSet = new OIO(frame.getOnsetSystem()).read(doFile, false).getDataSet();
        OProcessorDissolvedOxygen processor = new OProcessorDissolvedOxygen(frame, dataSet);
        // process() blocks in the modal dialog's setVisible, so it runs on its own thread and the
        // test thread stays free to drive the dialog.
        run = new FutureTask<Boolean>(processor::process);
        new Thread(run).start();
        // Blocks up to 20 s until the dialog is showing.
        dialog = (DissolvedOxygenDialog) waitFor(w -> w instanceof DissolvedOxygenDialog);
    }

    static String text(String key) {
        return DissolvedOxygenDialog.processorsBundle.getString(key);
    }

    static void closeWindows() throws Exception {
        onEdt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    static void clearSettings() throws Exception {
        // Clears saved dialog settings so one test's Create does not carry over into the next.
        new AppleseedFrame().getPreferences().clear();
    }

    static File write(File folder, String name, String... lines) throws Exception {
        File file = new File(folder, name);
        Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
        return file;
    }

    static void onEdt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    // types a number into a field and leaves it, which commits it
    static void enter(JFormattedTextField field, String text) {
        field.setText(text);
        try {
            // Text that does not parse fails the test here, rather than leaving the old value in
            // place.
            field.commitEdit();
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
    }

    // clicks the dialog's enabled button with this text, without waiting for what it opens
    void click(String text) throws Exception {
        // The one-element array lets the event-thread lambda hand the button back.
        AbstractButton[] button = new AbstractButton[1];
        onEdt(() -> button[0] = find(dialog, AbstractButton.class, b -> b.isEnabled() && text.equals(b.getText())));
        // invokeLater, because a modal box the click opens would hold up invokeAndWait until the
        // box closed.
        SwingUtilities.invokeLater(button[0]::doClick);
    }

    // clicks Create New Series and returns the message it raises, closed with OK
    String create() throws Exception {
        click(text("create.new.series"));
        return answer(JOptionPane.OK_OPTION);
    }

    // the message of the message box that shows, closed with this value: an option's text, or OK_OPTION
    String answer(Object value) throws Exception {
        Window box = waitFor(w -> find(w, JOptionPane.class, p -> true) != null);
        JOptionPane pane = find(box, JOptionPane.class, p -> true);
        // Setting the pane's value closes its dialog as a button would.
        onEdt(() -> pane.setValue(value));
        waitUntil(() -> !box.isShowing());
        return String.valueOf(pane.getMessage());
    }

    // what process() returned, once the assistant has closed
    boolean result() throws Exception {
        // Throws TimeoutException if the assistant is still open after 20 s.
        return run.get(20, TimeUnit.SECONDS);
    }

    // the values of the data set's series of this name
    double[] series(String name) {
        OChannel channel = channel(name);
        return channel == null ? null : channel.getSensorData().getDataArray();
    }

    OChannel channel(String name) {
        for (OChannel channel : dataSet.getChannels()) {
            if (channel.getShortDescription().equals(name)) {
                return channel;
            }
        }
        return null;
    }

    // the showing window that matches, once there is one
    static Window waitFor(Predicate<Window> match) throws Exception {
        Window[] found = new Window[1];
        // If several windows match, the last one listed wins.
        waitUntil(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && match.test(window)) {
                    found[0] = window;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void waitUntil(BooleanSupplier condition) throws Exception {
        // Polls every 20 ms and fails after 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("what the test waited for did not happen");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Depth-first search that checks the root itself first.
     */
    static <T extends Component> T find(Component root, Class<T> type, Predicate<T> match) {
        if (type.isInstance(root) && match.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                T found = find(child, type, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
