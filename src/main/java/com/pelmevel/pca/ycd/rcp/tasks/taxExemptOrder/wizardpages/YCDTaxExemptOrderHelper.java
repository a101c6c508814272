package com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Helper for the YCDTaxExemptOrder page. Handles control specific events
 * and embeds the order notes composite in this page.
 *  
 */
public class YCDTaxExemptOrderHelper {

	/**
	 * The object given to the parent page when constructor is called.
	 */
	private Object input;
	private YCDTaxExemptOrder parent;
	private String formid;
	private YCDTaxExemptOrderBehavior behavior;

	private YCDNoteComposite noteCompositecomp;
	private String taxCode;
	private Element inputElement;

	public YCDTaxExemptOrderHelper(YCDTaxExemptOrder parent,
			String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
		// The input must be a YRCEditorInput; any other type throws ClassCastException here.
		this.inputElement=((YRCEditorInput) input).getXml();

	}

	void setBehavior(YCDTaxExemptOrderBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {

	}

	void bindingRegistered() {

	}

	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI
				.getString("Change_Tax_Option"));
		return true;
	}

	void setAdditionalTextBindingAttributes(
			YRCTextBindingData bindingdata, String ctrlName) {
		// Apply additional attributes to text binding here
		if (YRCPlatformUI.equals(ctrlName, "txtTaxCode")) {
		}
	}

	void setAdditionalLabelBindingAttributes(
			YRCLabelBindingData bindingdata, String ctrlName) {
		// Apply additional attributes to label binding here
		if (YRCPlatformUI.equals(ctrlName, "lblTitle")
				|| YRCPlatformUI.equals(ctrlName, "lblTaxCode")) {
		}
	}

	void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bindingdata, String ctrlName) {
		// Apply additional attributes to buttons here
		if (YRCPlatformUI.equals(ctrlName, "cbxTaxExempt")) {
			
		}
	}

	public void paintControl(PaintEvent e, String ctrName) {
		// Custom paints/shadings to be implemented here for specified control.
		if (YRCPlatformUI.equals(ctrName, "pnlTitle")||YRCPlatformUI.equals(ctrName, "pnlTitle1")||YRCPlatformUI.equals(ctrName, "pnlPOTitle")) {
			YCDScreenPanelUtils.paintControl(e);
		}

	}

	/**
	 * Returns the SWT style to use when creating the given control.
	 * 
	 * @return The SWT style in integer format
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
		if (YRCPlatformUI.equals(controlName, "cstmNotes")) {
			GridData gridData = new GridData();
		        gridData.horizontalAlignment = GridData.FILL;
		        gridData.verticalAlignment = SWT.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = false;
			// A fixed 80 pixel height is set and extra vertical space is not taken, so the notes
			// area does not grow with the window.
			gridData.heightHint = 80;
			// The note composite is built from the editor input's order XML and task name.
			noteCompositecomp = new YCDNoteComposite(comp, SWT.NONE,
					inputElement, ((YRCEditorInput) input).getTaskName());
			noteCompositecomp.setData("name", controlName); //$NON-NLS-1$
			noteCompositecomp.setLayout(new FillLayout());
		        noteCompositecomp.setLayoutData(gridData);
			String sFirstName = YRCXmlUtils.getAttribute(inputElement,
			"CustomerFirstName");
			String sLastName = YRCXmlUtils.getAttribute(inputElement,
			"CustomerLastName");
			// The default note is made from the customer's first and last names as given in the
			// input.
			String sCustomername = YRCPlatformUI
					.getFormattedString("Customer_Name_Display_Format",
							new String[] { sFirstName, sLastName });
			String noteText = YRCPlatformUI.getFormattedString("TAX_EXEMPT_DEFAULT_NOTE",sCustomername);					
			noteCompositecomp.setNoteTextWithoutLayout(noteText);
		}
	}
	
	public Element getNotesModel(){
		// This is valid only after embedExistingScreen has built the cstmNotes composite; before
		// that the composite field is null.
		return noteCompositecomp.getTargetModelForNotes();
	}

	/**
	 * Code to be implemented during the widgetSelected event goes here. In this
	 * method use an if block to check the control name and write your code
	 * 
	 * @param e
	 * @param ctrlName
	 */
	public void widgetSelected(SelectionEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "cbxTaxExempt")) {
			if(parent.cbxTaxExempt.getSelection()){
				parent.txtTaxCode.setEnabled(true);
				parent.lblTaxCode.setEnabled(true);
				// no tax code remembered yet on the first check
				parent.txtTaxCode.setText(taxCode == null ? "" : taxCode);
			} else {
				// On uncheck, the typed tax code is kept so that checking the box again restores
				// it, while the field itself is cleared.
				taxCode=parent.txtTaxCode.getText();
				parent.txtTaxCode.setText("");
				parent.txtTaxCode.setEnabled(false);
				parent.lblTaxCode.setEnabled(false);
			}
		}

	}

}
