// Stand-in for the maker's usage-metrics registry (com.ibm.sterling.afc.services.provider.success360): written from its callers in this project.
package com.ibm.sterling.afc.services.provider.success360;

import java.util.LinkedHashMap;
import java.util.Map;

public class MetricExtractionExtensionRegistry {
    private static final MetricExtractionExtensionRegistry INSTANCE = new MetricExtractionExtensionRegistry();
    private final Map<String, MetricExtractionExtension> exts = new LinkedHashMap<String, MetricExtractionExtension>();

    public static MetricExtractionExtensionRegistry getInstance() { return INSTANCE; }
    public synchronized void registerExtension(String name, MetricExtractionExtension e) { exts.put(name, e); }
    public synchronized Map<String, MetricExtractionExtension> getExtensions() { return new LinkedHashMap<String, MetricExtractionExtension>(exts); }
}
