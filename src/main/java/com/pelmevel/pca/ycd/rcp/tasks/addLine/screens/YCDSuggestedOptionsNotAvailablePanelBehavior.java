/*
 * Minimal behavior for the not-available warning panel: it only passes the owner and form id to
 * YRCBehavior, and its initComposite does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;

public class YCDSuggestedOptionsNotAvailablePanelBehavior extends YRCBehavior {
	

	public YCDSuggestedOptionsNotAvailablePanelBehavior(
			YCDSuggestedOptionsNotAvailablePanel ownerComposite, String formId) {
		
		super(ownerComposite, formId);			
	}

	public void initComposite() {				
	}	
		
}
