// Stand-in for the server platform (com.pelmevel.ycp.tools.localization): written from its callers in this project.
package com.pelmevel.ycp.tools.localization;

import com.pelmevel.shared.ycp.YFSContext;

/** Localization of factory setup data: values are kept in the language they are written in. */
public class YCPBaseLanguageUtil {
    public static class LocaleStruct {
        public final String language, country, variant;

        public LocaleStruct(String code) { this(code.split("_")[0], code.contains("_") ? code.split("_")[1] : "", ""); }

        public LocaleStruct(String language, String country, String variant) {
            this.language = language;
            this.country = country;
            this.variant = variant;
        }
    }

    public String processFactorySetupRecord(YFSContext ctx, String tableCode, String column, LocaleStruct from, String value) { return value; }
}
