/*
 * Acts as the per-control hook object for the opportunity-loss screen, which passes in control
 * names and gets painting, style and embedded content back. It keeps the parent screen, form id
 * and editor input given at construction, plus a behavior set later through setBehavior. Title
 * refresh on focus goes through that behavior, and panel painting goes to YCDScreenPanelUtils. The
 * notes area is built by embedExistingScreen from the input's XML.
 */
package com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class YCDOpportunityLossHelper{
	
	private Object input;
	private YCDOpportunityLoss parent;
	private String formid;
	private YCDOpportunityLossBehavior behavior;
	protected YCDNoteComposite noteCompositecomp;
	
	public YCDOpportunityLossHelper(YCDOpportunityLoss parent, String FORM_ID, Object input) {
		this.parent = parent; 
		this.formid = FORM_ID; 
		this.input = input;
	}
	void setBehavior(YCDOpportunityLossBehavior behavior)
	{
		this.behavior = behavior;
	}
	void screenInitialized()
	{
	}
	void bindingRegistered()
	{
	}
	/**
	 * setBehavior must be called first because this dereferences behavior; it always reports
	 * success.
	 */
	public boolean setFocus()
	{
		behavior.setHeaderPanelTitle();
		return true;
	}
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName)
	{
		if(YRCPlatformUI.equals(ctrlName, "lblLossReason") ||
				YRCPlatformUI.equals(ctrlName, "lblTitle") )
		{
		}
	}
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName)
	{
		if(YRCPlatformUI.equals(ctrlName, "bttnConfirm") 
				|| YRCPlatformUI.equals(ctrlName, "bttnClose") ){
		} 
	}
	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata, String ctrlName)
	{
		if(YRCPlatformUI.equals(ctrlName, "cmbReasonCode") ){
			
		} 
	}
	/**
	 * Only the main composite and the title panel get the shared panel painting; any other control
	 * name is left to default painting.
	 */
	void paintControl(PaintEvent e, String ctrlName)
	{
		if (YRCPlatformUI.equals(ctrlName, ("cmpstMain")) || YRCPlatformUI.equals(ctrlName, ("pnlTitle")))
		{
			YCDScreenPanelUtils.paintControl(e);
		}
	}
	/**
	 * Every control gets SWT.NONE, whatever name is passed.
	 */
	public int getStyle(String controlName)
	{
		return SWT.NONE;
	}
	
	public void embedExistingScreen(Composite comp, String controlName)
	{
		// Fills its cell in both directions and takes extra width but not extra height, so the
		// notes area keeps to its 80-pixel height hint as the screen grows.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = gridData.FILL;
		gridData.verticalAlignment = gridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.heightHint	=	80;
		
		// The input must be a YRCEditorInput or the cast throws. Each call builds a new note
		// composite and replaces the one held in noteCompositecomp.
		noteCompositecomp = new YCDNoteComposite(comp, 0,((YRCEditorInput)input).getXml(),
				"YCD_TASK_ADD_MODIFY_CHARGES");
		noteCompositecomp.setData("name", controlName);
		noteCompositecomp.setLayout(new FillLayout());
		noteCompositecomp.setLayoutData(gridData);
	}
}
