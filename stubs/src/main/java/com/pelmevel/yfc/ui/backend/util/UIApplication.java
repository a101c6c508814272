// Stand-in for the server platform's web UI application registry (com.pelmevel.yfc.ui.backend.util): written from its callers in this project.
package com.pelmevel.yfc.ui.backend.util;

import com.pelmevel.yfc.util.YFCI18NUtils;
import java.util.HashMap;
import java.util.Map;

public class UIApplication {
    private static final Map<String, UIApplication> APPS = new HashMap<String, UIApplication>();
    private final String id;

    private UIApplication(String id) { this.id = id; }
    public static synchronized UIApplication getInstance(String id) { return APPS.computeIfAbsent(id, UIApplication::new); }
    public String getId() { return id; }
    public void addResourceBundle(String name) { YFCI18NUtils.addResourceBundle(name); }
}
