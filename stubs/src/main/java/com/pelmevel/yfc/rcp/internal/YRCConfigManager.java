// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.internal;

/** A server connection counts as configured when the setting pca.server.<name> is given. */
public class YRCConfigManager {
    public static boolean isServerConfigured(String name) { return System.getProperty("pca.server." + name) != null; }
}
