// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.common.utils;

import com.pelmevel.yfc.rcp.YRCEventHandler;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.foundation.containers.IYRCContainerHeader;
import com.pelmevel.yfc.rcp.foundation.containers.common.YRCContainerRelatedTaskDialogMediator;
import java.util.HashMap;
import java.util.Map;
import org.eclipse.ui.PlatformUI;

/** The window's header and message area. The header title is the window title. */
public class YRCContainerUtils {
    private static final YRCContainerRelatedTaskDialogMediator mediator = new YRCContainerRelatedTaskDialogMediator();
    private static final Map<String, YRCEventHandler> linkHandlers = new HashMap<>();
    private static String linkText;

    private static final IYRCContainerHeader header = title -> {
        if (PlatformUI.isWorkbenchRunning() && PlatformUI.getWorkbench().getActiveWorkbenchWindow() != null)
            PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().setText(title == null ? "" : YRCPlatformUI.getString(title));
    };

    public static IYRCContainerHeader getContainerHeader() { return header; }
    public static void setHeaderMessage(String title) { header.setTitle(title); }
    public static YRCContainerRelatedTaskDialogMediator getRelatedTasksDialogMediator() { return mediator; }

    public static void registerMessageDisplayerLinkHandler(YRCEventHandler handler, String pluginId) { linkHandlers.put(pluginId, handler); }
    public static void setCustomerNameLinkHandler(YRCEventHandler handler, String pluginId) { linkHandlers.put(pluginId + ".customer", handler); }
    public static void setMessageDisplayerLinkText(String text) { linkText = text; }
    public static String getMessageDisplayerLinkText() { return linkText; }
}
