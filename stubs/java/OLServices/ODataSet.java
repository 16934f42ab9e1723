// Stand-in for HOBOware's OLServices.ODataSet: the series of one logger file.
package OLServices;

import java.util.ArrayList;
import java.util.Calendar;

import OLServices.channel.OChannel;
import OLServices.logger.OLogger;

public class ODataSet {
    private final ArrayList<OChannel> channels = new ArrayList<OChannel>();
    private final Calendar firstSampleTime;
    private final Calendar lastLaunchTime;
    private final OLogger logger = new OLogger(this);

    public ODataSet(Calendar firstSampleTime) {
        this.firstSampleTime = firstSampleTime;
        // a text export does not record the launch: the logger was launched by its first sample at the latest
        this.lastLaunchTime = (Calendar) firstSampleTime.clone();
    }

    public ArrayList<OChannel> getChannels() {
        return channels;
    }

    public Calendar getFirstSampleTime() {
        return firstSampleTime;
    }

    public Calendar getLastLaunchTime() {
        return lastLaunchTime;
    }

    public OLogger getLogger() {
        return logger;
    }
}
