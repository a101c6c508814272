package com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.HashMap;

/**
 * <code>YCDEnterpriseTeamEntryFirstRule</code> determines the first screen,
 * if the user is creating a new record or modifying an existing one.
 *
 */
public class YCDEnterpriseTeamEntryFirstRule implements IYRCWizardRule {

	public String execute(HashMap namespaceModelMap) {

		// The map must hold a YRCEditorInput under this key. Only the team creation task name
		// yields "create"; every other task name, null included, yields "modify".
		YRCEditorInput input = (YRCEditorInput) namespaceModelMap
				.get("YRCWizardInputObjectForRule");
		if (YRCPlatformUI.equals(input.getTaskName(), "YCD_TASK_CUSTOMER_TEAM_CREATION")) {
			return "create";
		} else {
			return "modify";
		}

	}


}
