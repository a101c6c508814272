package com.pelmevel.pca.sop.rcp.tasks.viewinfoalertdetails.rules;

import com.pelmevel.pca.sop.rcp.tasks.viewinfoalertdetails.wizards.SOPInfoAlertDetailsWizard;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.HashMap;

import org.w3c.dom.Element;

public class SOPInfoAlertDetailsWizardFirstPageRule implements IYRCWizardRule  {
	
	/**
	 * The hash map contains the input of the rule in an entry with key name "YRCWizardInputObjectForRule".
	 * The overriden method should return the id of the first page to be shown in the wizard. 
	 */
	public String execute(HashMap namespaceModelMap) {
		//Gets the input documentObject and reads the first page to be shown from that.
		Element inputObj = (Element) namespaceModelMap.get("YRCWizardInputObjectForRule");
		// If the input has no "FirstPage" attribute, getAttribute returns an empty string rather
		// than null, so the isVoid check below sends that case to the default page.
		String firstPageId = inputObj.getAttribute("FirstPage");
		// Any non-void value is returned as is, with no check that it names a page this wizard can
		// build.
		if(!YRCPlatformUI.isVoid(firstPageId))
			return firstPageId;
		
		//If no first page is provided as input to the wizard for the current document, show the 
		//default page
		return SOPInfoAlertDetailsWizard.DEFAULT_PAGE;
	}

}
