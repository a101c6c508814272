// Stand-in for the server platform's property store (com.pelmevel.yfc.util): written from its callers in this project.
package com.pelmevel.yfc.util;

import java.util.Properties;

/** Properties added at start-up, falling back to the system properties. */
public class YFCConfigurator {
    private static final YFCConfigurator INSTANCE = new YFCConfigurator();
    private final Properties props = new Properties();

    public static YFCConfigurator getInstance() { return INSTANCE; }
    public synchronized void addProperties(Properties p) { if (p != null) props.putAll(p); }
    public synchronized String getProperty(String k) { return props.getProperty(k, System.getProperty(k)); }
    public String getProperty(String k, String def) { String v = getProperty(k); return v == null ? def : v; }
    public boolean getBooleanProperty(String k) { return getBooleanProperty(k, false); }
    public boolean getBooleanProperty(String k, boolean def) {
        String v = getProperty(k);
        return v == null ? def : "Y".equalsIgnoreCase(v) || "true".equalsIgnoreCase(v);
    }
}
