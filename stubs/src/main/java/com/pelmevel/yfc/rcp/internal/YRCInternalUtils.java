// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.internal;

import com.pelmevel.yfc.rcp.YRCBaseBehavior;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import java.util.HashMap;
import java.util.Map;
import org.eclipse.swt.widgets.Composite;

public class YRCInternalUtils {
    static final Map<String, Object> plugins = new HashMap<>();

    public static void registerPlugin(String id, Object plugin) { plugins.put(id, plugin); }

    /** The class of the plug-in registered under the id (its resources are found through it). */
    public static Class getPluginClass(String pluginId) {
        Object p = plugins.get(pluginId);
        return p == null ? null : p.getClass();
    }

    /** A new object of the class the first {@code <… class/>} at the extension point names, or null when none is declared. */
    public static Object createFirstExtension(String point) {
        if (org.eclipse.core.runtime.Platform.getExtensionRegistry() == null) return null;
        for (org.eclipse.core.runtime.IConfigurationElement c : org.eclipse.core.runtime.Platform.getExtensionRegistry().getConfigurationElementsFor(point))
            try { return c.createExecutableExtension("class"); } catch (org.eclipse.core.runtime.CoreException e) { com.pelmevel.yfc.rcp.YRCPlatformUI.trace(e); }
        return null;
    }

    public static YRCDataType getDataTypeFromBinding(String binding) { return YRCDataTypeRepository.getInstance().getDataTypeFromBinding(binding); }

    /** The behavior (data "YRCBehavior") of the page shown: the innermost wizard page. */
    public static YRCBaseBehavior getCurrentPageBehavior() {
        Composite c = YRCDesktopUI.getCurrentPage();
        while (c instanceof YRCWizard && ((YRCWizard) c).getCurrentPage() != null) c = ((YRCWizard) c).getCurrentPage();
        Object b = c == null ? null : c.getData("YRCBehavior");
        return b instanceof YRCBaseBehavior ? (YRCBaseBehavior) b : null;
    }
}
