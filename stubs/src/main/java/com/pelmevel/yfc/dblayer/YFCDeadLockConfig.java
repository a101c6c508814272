// Stand-in for the server database layer (com.pelmevel.yfc.dblayer): written from its callers in this project.
package com.pelmevel.yfc.dblayer;

/** Dead-lock retry settings; retry of custom code is on when system property yfc.deadlock.retryCustomCode is "true". */
public class YFCDeadLockConfig {
    public static boolean isRetryCustomCodeEnabled() { return Boolean.getBoolean("yfc.deadlock.retryCustomCode"); }
}
