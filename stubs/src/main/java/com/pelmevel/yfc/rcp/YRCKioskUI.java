// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** Kiosk navigation. */
public class YRCKioskUI {
    /** Runs the user's home action (set with YRCPlatformUI.setUserHomeAcionId). */
    public static void showHomePage() {
        if (YRCPlatformUI.homeActionId != null) YRCPlatformUI.fireAction(YRCPlatformUI.homeActionId);
    }
}
