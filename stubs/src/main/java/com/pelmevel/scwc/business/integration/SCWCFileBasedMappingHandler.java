// Stand-in for the server platform (com.pelmevel.scwc.business.integration): written from its callers in this project.
package com.pelmevel.scwc.business.integration;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/** Value maps read from a properties file (property valueMapXML) with entries "&lt;map&gt;.&lt;key&gt;=value". */
public class SCWCFileBasedMappingHandler {
    private Properties properties = new Properties();
    private final Properties values = new Properties();

    public void setProperties(Properties properties) { this.properties = properties; }

    public void initialize() throws Exception {
        String file = properties.getProperty("valueMapXML");
        if (file == null) return;
        try (InputStream in = new FileInputStream(file)) {
            values.load(in);
        }
    }

    public String getValueForMapKey(String group, String mapName, String key) { return values.getProperty(mapName + "." + key); }
}
