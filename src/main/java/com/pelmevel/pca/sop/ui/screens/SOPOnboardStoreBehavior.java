/*
 * Sets the introduction text on the select-store-to-onboard screen according to which wizard
 * opened it, read from ResourceIDForMasterData. Each of the three known wizard IDs selects its own
 * localized message; any other ID leaves the text untouched.
 */
package com.pelmevel.pca.sop.ui.screens;

import com.pelmevel.pca.sop.ui.screens.forms.SOPSelectStoreToOnboard;
import com.pelmevel.ycp.ui.screens.YCPSimpleBehavior;
import com.pelmevel.ycp.ui.screens.util.YCPUISystem;
import com.pelmevel.yfc.dom.YFCElement;

public class SOPOnboardStoreBehavior extends YCPSimpleBehavior{

	@Override
	public void getData(YFCElement elem) {
		// The parent's data loading runs before the intro text is chosen.
		super.getData(elem);
		SOPSelectStoreToOnboard form = (SOPSelectStoreToOnboard) getForm();
		// elem must be non-null here, since its attribute is read directly.
		String wizardId = elem.getAttribute("ResourceIDForMasterData");
		YCPUISystem.trace("Wizard Id :"+wizardId +" started") ; 
		if("SOPCNW100".equals(wizardId)){
			form.txtModelStoreInfo.setText(this.getString("SOW_Store_Onboard_As_Intro"));
		}
		else if("SOPCNW200".equals(wizardId)){
			form.txtModelStoreInfo.setText(this.getString("SOW_Change_Model_Store_Processes_Select_Store_Intro"));
		}
		else if("SOPCNW300".equals(wizardId)){
			form.txtModelStoreInfo.setText(this.getString("SOW_Change_Model_Store_For_a_Store_Select_Store_Intro"));
		}
	}
}
