// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** Reads a product configurator's answer; no configurator is reached from this stand-in, so it is only traced. */
public class YRCComergentUtils {
    public static void getResponse(String key, YRCBehavior behavior) { YRCPlatformUI.trace("configurator response requested: " + key); }
}
