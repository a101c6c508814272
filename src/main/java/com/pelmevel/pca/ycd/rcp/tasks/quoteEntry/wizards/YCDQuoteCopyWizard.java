/*
 * Quote copy wizard, built on the shared quote-entry wizard base. It supplies its form id to the
 * base and creates its own behavior, which it keeps and hands back as the wizard behavior. Its
 * help id depends on whether the call center application is running.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDQuoteCopyWizard extends YCDQuoteEntryBaseWizard {
	private YCDQuoteCopyWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteCopyWizard";
	//CHECKSTYLE:OFF
	public YCDQuoteCopyWizard(Composite parent, int style, Object inputObject) {
		super(FORM_ID, parent, style, inputObject);

	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizard#getHelpId()
	 */
	public String getHelpId() {
		// Returns ycdRCP0511 in the call center application and SOPSOM0511 in any other.
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		
		if(appContext.isCallCenterApplication()){
		   return  "ycdRCP0511";
		}else{
			return  "SOPSOM0511";
		}
		
	}

	protected YRCWizardBehavior createBehavior() {
		// The behavior is kept in myBehavior so getWizardBehavior can return it; until this runs,
		// getWizardBehavior returns null.
		myBehavior = new YCDQuoteCopyWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}

	//CHECKSTYLE:ON

	public YCDQuoteEntryBaseWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

}
