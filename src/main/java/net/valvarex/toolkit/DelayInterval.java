package net.valvarex.toolkit;

/**
 * A simple class that can time the interval if it beyond the given time variant or not.
 */
public class DelayInterval {

    public DelayInterval() {
        this(500); // default is 500ms.
    }

    /**
     * firstTime starts at 0, so the first beyond() call always returns true and starts the
     * interval.
     */
    public DelayInterval(long mills) {
        interval = mills;
        firstTime = 0;
    }

    public boolean beyond() {
        long secondTime = System.currentTimeMillis();
        // The clock restarts only when true is returned. For example, with a 500 ms interval,
        // calls at 0, 300 and 600 ms after a true return false, false, true.
        if (secondTime - firstTime >= interval) {
            firstTime = secondTime;
            return true;
        }

        return false;
    }

    public long firstTime;
    public long interval;
}
