/*
 * Hosts the competitor search screen as a wizard that adds no pages of its own and whose behavior
 * object builds the page. The constructor stores the input, initializes the wizard and starts it.
 * Any exception raised there is traced and not rethrown, so the wizard can exist only partly set
 * up.
 */
package com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDCompetitorSearchWizard extends YRCWizard {
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.wizards.YCDCompetitorSearchWizard";
	private YCDCompetitorSearchWizardBehavior myBehavior;

	public YCDCompetitorSearchWizard(Composite parent, int style, Object wizardInput) {
		super(FORM_ID,parent,wizardInput,style);
		try {
			// The field is set here so that the later initialization steps can read the input.
			this.wizardInput = wizardInput;
			initializeWizard();		
			start();
		} catch (Exception e) {
			YRCPlatformUI.trace("Wizard initialization exception: ", e);
		}
	}

	@Override
	public String getFormId() {
		return FORM_ID;
	}
	
	/**
	 * Keeps the created behavior so getBehavior can return it; until this runs, getBehavior
	 * returns null.
	 */
	protected YRCWizardBehavior createBehavior(){
		myBehavior = new YCDCompetitorSearchWizardBehavior(this,FORM_ID, wizardInput);
		return myBehavior;
	}

	protected void addPages(Composite parent) {
		//no-op
	}

	protected String getFirstPageId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	
	public YCDCompetitorSearchWizardBehavior getBehavior(){
		return myBehavior;
	}
	
}
