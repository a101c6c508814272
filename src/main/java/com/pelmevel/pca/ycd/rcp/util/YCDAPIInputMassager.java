/*
 * Handles an automation event raised around API calls. When the event carries an API object, it
 * writes the current user's locale code as an attribute on the root element of each input document
 * returned by the call's context.
 */
package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.automation.YRCAutomationAPIObject;
import com.pelmevel.yfc.rcp.automation.YRCAutomationEvent;
import com.pelmevel.yfc.rcp.automation.YRCAutomationEventHandler;

import org.w3c.dom.Document;

/**
 * Adds the user's locale code to the input documents of API calls.
 */
public class YCDAPIInputMassager  extends YRCAutomationEventHandler {
    public void handleEvent(YRCAutomationEvent event) {
        Object data = event.data;
        String localeCode = null;
        if (data instanceof YRCAutomationAPIObject) {
            // The locale code stays null when no user locale is set, and the check inside the loop
            // then skips every document.
            if (!YRCPlatformUI.isVoid(YRCPlatformUI.getYRCUserLocale())) {
                localeCode = YRCPlatformUI.getYRCUserLocale().getLocaleCode();
            }
            YRCAutomationAPIObject apiObj = (YRCAutomationAPIObject) data;
            YRCApiContext ctx = apiObj.getCtx();
            Document[] doc = ctx.getInputXmls();
            if (!YRCPlatformUI.isVoid(doc)) {
                for (int i = 0; i < doc.length; i++) {
                    // Void documents are skipped, and an existing attribute of the same name is
                    // overwritten.
                    if (!YRCPlatformUI.isVoid(doc[i]) && !YRCPlatformUI.isVoid(localeCode)) {
                        doc[i].getDocumentElement().setAttribute("DisplayLocalizedFieldInLocale", localeCode);
                    }
                }
            }
        }
    }
}
