/*
 * Helper for the competitor wizard page. It reads the competitor XML from the editor input once,
 * at construction. When the page gets focus, it sets the header title by whether that XML already
 * has a CompetitorKey. It also passes selection events to the page behavior, paints the two header
 * panels and hides the enterprise code fields. setBehavior must run before setFocus or
 * widgetSelected, since both call methods on the behavior field, which starts out null.
 */
package com.pelmevel.pca.ycd.rcp.tasks.competitorDetails.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDCompetitorWizardPageHelper {

	private Object input;
	private YCDCompetitorWizardPage parent;
	private String formid;
	
	private Element elem = null;
	private YCDCompetitorWizardPageBehavior behavior;
	
	public YCDCompetitorWizardPageHelper(YCDCompetitorWizardPage parent, String FORM_ID, Object input){
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
		// The input must be a YRCEditorInput, or the cast throws. Later lookups of CompetitorKey
		// read this same element.
		elem =	(Element)((YRCEditorInput)input).getXml();
	}
	void setBehavior(YCDCompetitorWizardPageBehavior behavior){
		this.behavior = behavior;
	}
	
	void screenInitialized(){		
	}
	
	void bindingRegistered(){
	}
	
	/**
	 * In lookup mode the header is left alone. Otherwise a missing or empty CompetitorKey means a
	 * new competitor and shows the add title, and any other key shows the details title. Focus is
	 * always reported as handled.
	 */
	public boolean setFocus() {
		if(!behavior.isLookupMode()){
			 String competitorKey = YRCXmlUtils.getAttribute(elem, "CompetitorKey");
			 if(YRCPlatformUI.isVoid(competitorKey)){
				 YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("TITLE_Add_Competitor"));
			 }
			 else{
				 YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("Competitor_Details"));
			 }
			}
		return true;
	}
	
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "txtCompetitorName")) {
		} else if (YRCPlatformUI.equals(ctrlName, "txtPriceMatchPerc")) {
		} else if (YRCPlatformUI.equals(ctrlName, "txtCompDesc")){
		}
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblCompetitorName")) {
		} else if (YRCPlatformUI.equals(ctrlName, "EnterpriseCode")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblStatus")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblPriceMatchPercentage")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblCompetiorDesc")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblCompetitorDetailsHeader")) {
		}
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "bttnConfirm")) {
		} else if (YRCPlatformUI.equals(ctrlName, "bttnClose")) {
		}
	}

	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "cmbEnterpriseCode")) {
		} 
		else if (YRCPlatformUI.equals(ctrlName, "cmbStatus")) {
		}
	}
	
	public int getStyle(String controlName) {
		// Every control gets the default SWT.NONE style, whatever its name.
		return SWT.NONE;
	}

		public void embedExistingScreen(Composite comp, String controlName) {
		}
		
	/**
	 * The control name is ignored, so a selection on any control is handled as an enterprise code
	 * selection.
	 */
	public void widgetSelected(SelectionEvent e, String controlName) {		
		behavior.enterpriseCodeSelected(e);
	}
	
	public void paintControl(PaintEvent e, String controlName){
		// Only these two header composites get the shared panel painting. Paint events for other
		// controls do nothing here.
		if (YRCPlatformUI.equals(controlName, "cmpstDescHeader") || YRCPlatformUI.equals(controlName, "cmpstHeader")) {
			YCDScreenPanelUtils.paintControl(e);
		}
	}
	
	/**
	 * Excludes the enterprise combo together with its label binding, so neither is shown once the
	 * organization field is hidden.
	 */
	public void hideOrganizationField(){
		parent.excludeField("cmbEnterpriseCode", true);
		parent.excludeField("EnterpriseCode", true);
	}
	
}
