// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** Whether alert pop-ups are shown. */
public class YRCAlertMessageController {
    private static final YRCAlertMessageController instance = new YRCAlertMessageController();
    private static boolean hideDoNotNotify;
    private boolean notify = true;

    public static YRCAlertMessageController getInstance() { return instance; }
    public static void hideDoNotNotifyCheckbox(boolean hide) { hideDoNotNotify = hide; }
    public void notify(boolean on) { notify = on; }
    public boolean isNotify() { return notify; }
    public boolean canNotify() { return notify; }
}
