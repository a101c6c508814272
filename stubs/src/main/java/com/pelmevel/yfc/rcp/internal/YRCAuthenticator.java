// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.internal;

/** What the user signed in to: enterprise and node from the settings pca.enterprise and pca.node. */
public class YRCAuthenticator {
    public static String getEnterpriseName() { return System.getProperty("pca.enterprise"); }
    public static String getNodeName() { return System.getProperty("pca.node"); }
}
