/*
 * Wizard rule that always returns "true", whatever the wizard input.
 */
package com.pelmevel.pca.ycd.rcp.tasks.backroompick.rules;

import com.pelmevel.yfc.rcp.YRCWizardRule2;

public class YCDShortagecheckingRule extends YRCWizardRule2{
	public String execute() {
		return "true";
	}
	
	public void handleCompletion() {
	}
}
