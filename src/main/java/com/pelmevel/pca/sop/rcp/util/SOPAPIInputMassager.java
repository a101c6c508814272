/*
 * Reacts to automation events whose data is an API object and tags the root element of each input
 * document of that call.
 */
package com.pelmevel.pca.sop.rcp.util;

import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.automation.YRCAutomationAPIObject;
import com.pelmevel.yfc.rcp.automation.YRCAutomationEvent;
import com.pelmevel.yfc.rcp.automation.YRCAutomationEventHandler;

import org.w3c.dom.Document;

/**
 * 
 * This class allows adding additional parameters to the API, before the API has been invoked.
 * It sets the user's locale code as DisplayLocalizedFieldInLocale on each API input.
 *
 */
public class SOPAPIInputMassager extends YRCAutomationEventHandler {

	public void handleEvent(YRCAutomationEvent event){
		
		Object data = event.data;
		String localeCode = null;
		
		// Events carrying any other kind of data are ignored.
		if (data instanceof YRCAutomationAPIObject){
			
			// The locale code is read once per event. When the user locale or its code is void, no
			// document is changed.
			if(!YRCPlatformUI.isVoid(YRCPlatformUI.getYRCUserLocale()))
				localeCode = YRCPlatformUI.getYRCUserLocale().getLocaleCode();
			
			YRCAutomationAPIObject automationObject = (YRCAutomationAPIObject)data;
			
			YRCApiContext ctx = automationObject.getCtx();
			
			Document[] inputXmls = ctx.getInputXmls();

			if (!YRCPlatformUI.isVoid(inputXmls)){		    
			    for(int i =0 ; i < inputXmls.length; i++){
	                    
			        // Void entries in the input array are skipped.
			        if (!YRCPlatformUI.isVoid(inputXmls[i])){
            		  
            		  if (!YRCPlatformUI.isVoid(localeCode)){
            			  inputXmls[i].getDocumentElement().setAttribute("DisplayLocalizedFieldInLocale", localeCode);
            		  }
            	  }
			    }
			}
			
		}
	}
}
