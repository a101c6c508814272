// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import java.util.Properties;

/** The client's properties: the JVM system properties. */
public class YRCClientPropertiesManager {
    public static Properties getClientProperties() { return System.getProperties(); }
}
