// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.internal;

import java.util.ArrayList;
import java.util.List;

/** The registered themes; the current one is named by the setting pca.theme, else the first registered. */
public class YRCThemeManager {
    private static final YRCThemeManager instance = new YRCThemeManager();
    private final List<String> themes = new ArrayList<>();

    public static YRCThemeManager getInstance() { return instance; }

    public void registerTheme(String id) { if (!themes.contains(id)) themes.add(id); }

    public YRCTheme getCurrentTheme() { return new YRCTheme(System.getProperty("pca.theme", themes.isEmpty() ? "default" : themes.get(0))); }

    public static class YRCTheme {
        private final String id;

        YRCTheme(String id) { this.id = id; }

        public String getThemeID() { return id; }
    }
}
