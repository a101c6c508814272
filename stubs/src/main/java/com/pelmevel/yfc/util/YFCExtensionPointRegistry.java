// Stand-in for the server platform's extension point registry (com.pelmevel.yfc.util): written from its callers in this project.
package com.pelmevel.yfc.util;

import com.pelmevel.shared.ycp.YCPExtension;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Extensions by extension point name; one shared table for every registry instance. */
public class YFCExtensionPointRegistry {
    private static final YFCExtensionPointRegistry INSTANCE = new YFCExtensionPointRegistry();
    private static final Map<String, List<YCPExtension>> EXTS = new HashMap<String, List<YCPExtension>>();

    public static YFCExtensionPointRegistry getInstance() { return INSTANCE; }

    public void registerExtension(String point, YCPExtension ext) {
        synchronized (EXTS) { EXTS.computeIfAbsent(point, k -> new ArrayList<YCPExtension>()).add(ext); }
    }
    /** Runs the point's extensions in registration order. */
    public void invokeExtensions(YFCDBContext ctx, String point, Object data) {
        List<YCPExtension> l;
        synchronized (EXTS) { l = new ArrayList<YCPExtension>(EXTS.getOrDefault(point, new ArrayList<YCPExtension>())); }
        for (YCPExtension e : l) e.contribute(ctx instanceof YFSContext ? (YFSContext) ctx : null, point, data);
    }
}
