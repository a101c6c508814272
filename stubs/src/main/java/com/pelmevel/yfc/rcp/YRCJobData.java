// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** How a job repeats: whether it runs once, and the interval in seconds. */
public class YRCJobData {
    private final boolean runOnce;
    private final int interval;
    private long lastExecutedTime = System.currentTimeMillis();

    public YRCJobData(boolean runOnce, int interval) {
        this.runOnce = runOnce;
        this.interval = interval;
    }

    public boolean isRunOnce() { return runOnce; }
    public int getInterval() { return interval; }
    public long getLastExecutedTime() { return lastExecutedTime; }
    public void setLastExecutedTime(long t) { lastExecutedTime = t; }
}
