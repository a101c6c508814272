// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.internal;

import com.pelmevel.yfc.rcp.YRCRelatedTask;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * The related tasks the plug-ins declare at extension point {@code com.pelmevel.yfc.rcp.relatedTasks}:
 * {@code <task id name groupId actionId permissionId/>}, with a {@code <category id/>} child for each task category
 * (as the screens name them in getAssociatedTaskCategories) that the task is offered in.
 */
public class YRCRelatedTasksManager {
    private static Map<String, YRCRelatedTask> tasks;
    private static Map<String, List<String>> categories = new HashMap<>();

    public static synchronized Map<String, YRCRelatedTask> getTasks() {
        if (tasks == null) {
            tasks = new LinkedHashMap<>();
            if (Platform.getExtensionRegistry() != null)
                for (IConfigurationElement c : Platform.getExtensionRegistry().getConfigurationElementsFor("com.pelmevel.yfc.rcp.relatedTasks")) {
                    tasks.put(c.getAttribute("id"), new YRCRelatedTask(c.getAttribute("id"), c.getAttribute("name"),
                            c.getAttribute("groupId"), c.getAttribute("actionId"), c.getAttribute("permissionId")));
                    List<String> ids = new ArrayList<>();
                    for (IConfigurationElement k : c.getChildren("category")) ids.add(k.getAttribute("id"));
                    categories.put(c.getAttribute("id"), ids);
                }
        }
        return tasks;
    }

    /** The declared tasks the signed-in user may run (those with no permission, or one the user has). */
    public static List<YRCRelatedTask> getPermittedTasks() {
        List<YRCRelatedTask> out = new ArrayList<>();
        for (YRCRelatedTask t : getTasks().values())
            if (t.getPermissionId() == null || com.pelmevel.yfc.rcp.YRCPlatformUI.hasPermission(t.getPermissionId())) out.add(t);
        return out;
    }

    /**
     * The first of the task's categories that a screen names, else its first category, else (no category declared)
     * its groupId.
     */
    public static String getCategory(YRCRelatedTask t, String[] screenCategories) {
        getTasks();
        List<String> own = categories.getOrDefault(t.getId(), List.of());
        if (own.isEmpty()) return t.getGroupId();
        for (String c : own) if (screenCategories != null && Arrays.asList(screenCategories).contains(c)) return c;
        return own.get(0);
    }

    /** The declared task, or one with just the id (no action, no permission needed) when none is declared. */
    public static YRCRelatedTask getTaskForId(String id) {
        YRCRelatedTask t = getTasks().get(id);
        return t != null ? t : new YRCRelatedTask(id, id, null, null, null);
    }

    public static YRCRelatedTask getTaskForAction(String actionId) {
        for (YRCRelatedTask t : getTasks().values()) if (actionId != null && actionId.equals(t.getActionId())) return t;
        return null;
    }
}
