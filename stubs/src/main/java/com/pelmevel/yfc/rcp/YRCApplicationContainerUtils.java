// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** About the running container application. */
public class YRCApplicationContainerUtils {
    public static String getContainerModuleCode() {
        YRCDesktopApplication app = YRCDesktopApplication.getCurrent();
        return app == null ? System.getProperty("pca.module", "") : app.getModuleID();
    }
}
