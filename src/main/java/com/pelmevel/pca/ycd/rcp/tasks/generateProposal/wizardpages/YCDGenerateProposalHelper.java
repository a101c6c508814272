/*
 * Serves as the event and layout helper for the generate-proposal page: the page forwards control
 * events here by control name, and template selection on the template combo is routed to the page
 * behavior. It also embeds the proposal tree screen, which stays hidden until setProposalTreeInput
 * gives it data. setBehavior must run before any selection or focus event, and embedExistingScreen
 * must run before any tree accessor, since both fields start null.
 */
package com.pelmevel.pca.ycd.rcp.tasks.generateProposal.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.generateProposal.screens.YCDGenerateProposalTree;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Element;

public class YCDGenerateProposalHelper 
{

    private Object input;
    private YCDGenerateProposal parent;
    private String formid;
    private YCDGenerateProposalBehavior behavior;
    private YCDGenerateProposalTree screen;
    
    public YCDGenerateProposalHelper(YCDGenerateProposal parent, String FORM_ID,Object input) {
    	this.parent = parent;
    	this.formid = FORM_ID;
    	this.input = input;
    	
    }
    
    void setBehavior(YCDGenerateProposalBehavior behavior) {
        this.behavior = behavior;
    }
    
    /** Call after init has completed */
    void screenInitialized() {
    }

    /** Call after binding has completed */
    void bindingRegistered() {
    }
    
	/**
	 * Sets the shared header title from the resource key each time the page takes focus, and
	 * reports that focus was handled.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI
				.getString("Title_Generate_Proposal"));
		return true;
	}
    
    /**
     * To set additional attributes to the Textbox binding data.
     */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "txtPriceMatchNotes")) {
		}
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblProposalFieldAndTreeTitle")
				|| YRCPlatformUI.equals(ctrlName, "lblTemplateTreePanel")
				|| YRCPlatformUI.equals(ctrlName, "lblCompetiorName")
				|| YRCPlatformUI.equals(ctrlName, "lblPrintFormat")
				|| YRCPlatformUI.equals(ctrlName, "lblString")) {
			
		}
	}
	void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "bttnPrevious")
				|| YRCPlatformUI.equals(ctrlName, "bttnNext")
				|| YRCPlatformUI.equals(ctrlName, "bttnClose")) {

		}
	}
	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "cmbPrintTemplate")
				|| YRCPlatformUI.equals(ctrlName, "cmbPrintFormat")) {
		}
	}
	
    /**
     * Three named panels share the same panel painting, and any other control is left to default
     * painting.
     */
    void paintControl(PaintEvent e, String ctrlName) {
        if (YRCPlatformUI.equals(ctrlName, "pnlTitle")) {
            YCDScreenPanelUtils.paintControl(e);
        } else if (YRCPlatformUI.equals(ctrlName, "cmpstTree")) {
            YCDScreenPanelUtils.paintControl(e);
        } else if (YRCPlatformUI.equals(ctrlName, "cmpstUserAndTree")) {
            YCDScreenPanelUtils.paintControl(e);
        }
    }

	/**
	 * Default selection, such as pressing Enter in the combo, reaches the behavior the same way as
	 * a plain selection.
	 */
	void widgetDefaultSelected(TypedEvent e, String ctrlName) {
		if ("cmbTemplate".equals(ctrlName)) {
			behavior.templateSelected(e.getSource());
		}

	}	
	
	
	/**
	 * The combo widget itself is passed on as the event source, so the behavior reads the chosen
	 * template from it.
	 */
	void widgetSelected(SelectionEvent e, String ctrlName) 
	{
		   // Note that this checks "cmbTemplate", as the default-selection handler also
		   // does.
		   if("cmbTemplate".equals(ctrlName))
		   {
			   behavior.templateSelected(e.getSource());
		   }
		   else if("cmbPrintFormat".equals(ctrlName))
		   {
			   // A print format change marks the page behavior dirty, but it does not reload
			   // anything.
			   behavior.setDirty(true);
		   }
	}


	public int getStyle(String controlName) {

		return SWT.NONE;
	}
	
	/**
	 * Creates the proposal tree in place of the named placeholder and stores it on the parent
	 * page, so the parent and this helper refer to the same instance.
	 */
	public void embedExistingScreen(Composite comp, String controlName) 
	{
		if(YRCPlatformUI.equals(controlName, "cmpstProposalTree")) 
		{
			screen = new YCDGenerateProposalTree(comp,SWT.NONE);
			parent.cmpstProposalTree = screen;
			screen.setData("name", controlName);
			
			GridData cstmTreeCompositelayoutData = new GridData();
			cstmTreeCompositelayoutData.horizontalAlignment = GridData.FILL;
			cstmTreeCompositelayoutData.verticalAlignment = GridData.FILL;
			cstmTreeCompositelayoutData.grabExcessHorizontalSpace = true;
			cstmTreeCompositelayoutData.grabExcessVerticalSpace = true;
			screen.setLayoutData(cstmTreeCompositelayoutData);
			// Hidden at creation, it is shown only after setProposalTreeInput supplies data.
			screen.setVisible(false);
		}
	}
	
	public void refresh() {
		
	}
	
    /**
     * Needs embedExistingScreen to have created the tree first, or the call fails with a null
     * screen.
     */
    public Element getUncheckTreeElems() 
    {
    	return screen.getModelToSave();
	}
    
	public void focusLost(FocusEvent e, final String ctrlName) 
	{
		// asyncExec queues the check to run later on the UI thread, after the events now pending
		// have been handled, so losing focus re-applies the template choice.
		Display.getDefault().asyncExec(new Runnable()	
				{
				public void run()
					{
						if("cmbTemplate".equals(ctrlName))
						{
							behavior.templateSelected(e.getSource());
						}
					}
				});
	}
	 public void setProposalTreeInput(Element resourceOutput){
		// The input is set before the relayout, so the root panel is sized with the tree's new
		// content.
		screen.setInput(resourceOutput); 		
		parent.pnlRoot.layout(true,true);
		screen.setVisible(true);
		// The behavior is handed over last, after the tree already holds its input and is visible.
		screen.setBehavior(behavior);
	}
	 public Element getServiceInput(){
		return screen.getServiceInput();
		 
	 }


}
