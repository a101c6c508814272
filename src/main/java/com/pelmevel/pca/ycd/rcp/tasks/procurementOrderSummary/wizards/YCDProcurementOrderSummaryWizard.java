/*
 * Hosts the procurement order summary wizard under one fixed form ID. The constructor hands that
 * ID, the parent, the input and the style to the base wizard, then initializes and starts it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.procurementOrderSummary.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDProcurementOrderSummaryWizard
						extends
							YRCWizard
{
	private YCDProcurementOrderSummaryWizardBehavior	myBehavior;
	public static final String							FORM_ID	= "com.pelmevel.pca.ycd.rcp.tasks.procurementOrderSummary.wizards.YCDProcurementOrderSummaryWizard";
	
	public YCDProcurementOrderSummaryWizard(Composite parent, int style, Object inputObject)
	{
		super(YCDProcurementOrderSummaryWizard.FORM_ID,parent,inputObject,style);
		this.initializeWizard();
		this.start();
	}
	
	public YCDWizardBehavior getWizardBehavior()
	{
		return myBehavior;
	}
	/**
	 * Keeps the created behavior in myBehavior so getWizardBehavior can return it later.
	 * getWizardBehavior returns null until this method has run.
	 */
	protected YRCWizardBehavior createBehavior()
	{
		myBehavior = new YCDProcurementOrderSummaryWizardBehavior(this,
											YCDProcurementOrderSummaryWizard.FORM_ID,wizardInput);
		return myBehavior;
	}
}
