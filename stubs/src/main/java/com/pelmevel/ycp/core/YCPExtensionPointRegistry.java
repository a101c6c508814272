// Stand-in for the server platform (com.pelmevel.ycp.core): written from its callers in this project.
package com.pelmevel.ycp.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.pelmevel.shared.ycp.YCPExtension;
import com.pelmevel.shared.ycp.YFSContext;

/** Extensions registered by point name; contribute runs them in order of registration. */
public class YCPExtensionPointRegistry {
    private static final YCPExtensionPointRegistry INSTANCE = new YCPExtensionPointRegistry();
    private final Map<String, List<YCPExtension>> extensions = new LinkedHashMap<>();

    public static YCPExtensionPointRegistry getInstance() { return INSTANCE; }

    public synchronized void registerExtension(String point, YCPExtension extension) {
        extensions.computeIfAbsent(point, k -> new ArrayList<>()).add(extension);
    }

    /** The points with their extensions, each in order of registration. */
    public synchronized Map<String, List<YCPExtension>> getExtensions() {
        Map<String, List<YCPExtension>> copy = new LinkedHashMap<>();
        extensions.forEach((point, list) -> copy.put(point, new ArrayList<>(list)));
        return copy;
    }

    public void contribute(YFSContext ctx, String point, Object data) {
        for (YCPExtension e : extensions.getOrDefault(point, new ArrayList<>())) e.contribute(ctx, point, data);
    }
}
