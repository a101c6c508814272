// Stand-in for the server platform (com.pelmevel.interop.client): written from its callers in this project.
package com.pelmevel.interop.client;

/** API client settings: the system properties. */
public class YIFClientProperties {
    private static final YIFClientProperties INSTANCE = new YIFClientProperties();

    public static YIFClientProperties getInstance() { return INSTANCE; }

    public String getYIFProperty(String name) { return System.getProperty(name); }
}
