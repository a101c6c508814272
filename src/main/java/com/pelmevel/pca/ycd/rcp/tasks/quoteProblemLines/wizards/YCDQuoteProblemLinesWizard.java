/*
 * Hosts the quote-problem-lines screen as a wizard that adds no pages of its own, because page
 * creation is left to YCDQuoteProblemLinesWizardBehavior. The behavior is built from the form id
 * and the wizard input whenever createBehavior runs, and getWizardBehavior returns that instance,
 * or null before then.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteProblemLines.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDQuoteProblemLinesWizard extends YRCWizard implements YCDWizard {

	private YCDQuoteProblemLinesWizardBehavior myBehavior;
	public static final String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.quoteProblemLines.wizards.YCDQuoteProblemLinesWizard";
	
	public YCDQuoteProblemLinesWizard(Composite parentComposite, int style, Object inputObject){
		super(FORM_ID,parentComposite,inputObject,style);	
		// Initialization and start run right after the superclass constructor, so the wizard is
		// already started once construction returns.
		initializeWizard();
		start();

	}

	public String getFormId() {
		return FORM_ID;
	}


	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDQuoteProblemLinesWizardBehavior(this,FORM_ID,wizardInput);
		return myBehavior;
	}


	protected void addPages(Composite parent) {
		// do nothing
		// the pages are handled in the behavior
	}

	/**
	 * With no first page id here, the behavior's createPage builds the one page whatever id it is
	 * given.
	 */
	protected String getFirstPageId() {
		return null;
	}


	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId(){
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// Call-center mode gets its own help id; every other application mode shares the other
		// one.
		if(appContext.isCallCenterApplication()){
			return "ycdRCP0500";
		}
		else
			return "SOPSOM0500";
	}

	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}
	

}
