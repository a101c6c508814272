// Stand-in for the server platform (com.pelmevel.yfs.japi.util): written from its callers in this project.
package com.pelmevel.yfs.japi.util;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.yfc.mdm.YFCModuleInitializer;

/** Starts the server modules once: the initializers listed under init= in the server mapping, in order. */
public class YFSInitializer {
    private static boolean done;

    public static synchronized void initialize() {
        if (done) return;
        done = true;
        String list = YIFLocalApi.mapped("init");
        if (list == null) return;
        for (String cls : list.split(",")) {
            try {
                ((YFCModuleInitializer) Class.forName(cls.trim()).getDeclaredConstructor().newInstance()).initialize();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot start " + cls, e);
            }
        }
    }
}
