// Stand-in for the server platform (com.pelmevel.yfs.japi.util): written from its callers in this project.
package com.pelmevel.yfs.japi.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ibm.sterling.afc.services.provider.success360.MetricExtractionExtension;
import com.ibm.sterling.afc.services.provider.success360.MetricExtractionExtensionRegistry;
import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.shared.ycp.YCPExtension;
import com.pelmevel.ycp.core.YCPExtensionPointRegistry;
import com.pelmevel.yfc.mdm.YFCModuleInitializer;

/**
 * Starts the server modules once: the initializers listed under init= in the server mapping, in order. What each one
 * registers in the extension point and metric registries is noted under its class name.
 */
public class YFSInitializer {
    private static boolean done;
    private static final Map<String, List<String>> registered = new LinkedHashMap<>();

    public static synchronized void initialize() {
        if (done) return;
        done = true;
        String list = YIFLocalApi.mapped("init");
        if (list == null) return;
        for (String cls : list.split(",")) {
            Map<String, List<YCPExtension>> points = YCPExtensionPointRegistry.getInstance().getExtensions();
            Map<String, MetricExtractionExtension> metrics = MetricExtractionExtensionRegistry.getInstance().getExtensions();
            try {
                ((YFCModuleInitializer) Class.forName(cls.trim()).getDeclaredConstructor().newInstance()).initialize();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot start " + cls, e);
            }
            List<String> added = new ArrayList<>();
            YCPExtensionPointRegistry.getInstance().getExtensions().forEach((point, exts) -> {
                for (YCPExtension e : exts.subList(points.getOrDefault(point, new ArrayList<>()).size(), exts.size()))
                    added.add(point + " " + e.getClass().getName());
            });
            MetricExtractionExtensionRegistry.getInstance().getExtensions().forEach((name, m) -> {
                if (metrics.get(name) != m) added.add("metric " + name + " " + m.getClass().getName());
            });
            registered.put(cls.trim(), added);
        }
    }

    /** "&lt;point&gt; &lt;class&gt;" and "metric &lt;name&gt; &lt;class&gt;" for what the initializer registered at the start, or null when it did not run. */
    public static synchronized List<String> registered(String initializer) { return registered.get(initializer); }
}
