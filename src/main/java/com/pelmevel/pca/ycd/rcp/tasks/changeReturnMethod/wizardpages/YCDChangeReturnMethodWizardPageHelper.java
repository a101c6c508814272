package com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Builds and wires the custom parts of the change-return-method page: the embedded fulfillment
 * summary screen and the notes composite. It also disables the page on request.
 */
public class YCDChangeReturnMethodWizardPageHelper {
	private Object input;
	private YCDChangeReturnMethodWizardPage parent;
	private String formid;
	private YCDChangeReturnMethodWizardPageBehavior behavior;
	private YCDFulfillmentSummaryScreen fulfillmentSummaryScreen;
	private YCDNoteComposite noteCompositecomp;



	/**
	 * Constructor for YCDChangeReturnMethodWizardPageHelper
	 * 
	 * @param parent
	 *            the parent page
	 * @param FORM_ID
	 *            the form ID
	 * @param input
	 *            the input passed to the wizard
	 */
	public YCDChangeReturnMethodWizardPageHelper(
			YCDChangeReturnMethodWizardPage parent, String FORM_ID, Object input
			) {
		super();
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	/**
	 * This would be used to set the behavior.
	 * 
	 * @param behavior
	 */
	void setBehavior(YCDChangeReturnMethodWizardPageBehavior behavior) {
		this.behavior = behavior;
	}

	/**
	 * This method can be used to perform any operations once the screen and
	 * behavior are initialized.
	 */
	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	/**
	 * This method would be called only initially to set the focus on the page.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("TITLE_FULFILLMENT_SUMMARY"));
		if (parent!=null && !parent.isDisposed()) {
			// Returns the result of focusing Next. When the page is missing or disposed, it
			// reports true without focusing anything.
			return parent.bttnNext.setFocus();
		}
		return true;
	}

	
	/**
	 * Use this method to return custom styles for custom controls in this page. <br>
	 * 
	 * @param controlName
	 * @return
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public YCDFulfillmentSummaryScreen getFulfillmentSummaryScreen(){
		return fulfillmentSummaryScreen;
	}
	
	/**
	 * Use this method to embed custom screens into the page
	 * 
	 * @param comp
	 * @param controlName
	 */
	public void embedExistingScreen(Composite comp, String controlName) {
		// fulfillmentSummaryScreen stays null until the "pnlFulfillmentSummary" control is
		// embedded. The behavior's performSave and pageAboutToBeShown depend on it being set.
		if(YRCPlatformUI.equals(controlName,"pnlFulfillmentSummary")){
			fulfillmentSummaryScreen = new YCDFulfillmentSummaryScreen(
					comp, SWT.NONE, input);
			fulfillmentSummaryScreen.setData("name", controlName);
			GridData pnlFulfillmentSummarylayoutData = new GridData();
			pnlFulfillmentSummarylayoutData.horizontalAlignment = GridData.FILL;
			pnlFulfillmentSummarylayoutData.verticalAlignment = GridData.FILL;
			pnlFulfillmentSummarylayoutData.grabExcessHorizontalSpace = true;
			pnlFulfillmentSummarylayoutData.grabExcessVerticalSpace = true;
			fulfillmentSummaryScreen
			.setLayoutData(pnlFulfillmentSummarylayoutData);
		} else if (YRCPlatformUI.equals(controlName, "cstm")) {
			Element inputElement = ((YRCEditorInput)input).getXml();
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.verticalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = false;
			// The notes area gets a fixed 80-pixel height hint and does not grab extra vertical
			// space, so the fulfillment summary takes the remaining height.
			gridData.heightHint = 80;
			noteCompositecomp = new YCDNoteComposite(comp, SWT.NONE, ((YRCEditorInput)input).getXml(), ((YRCEditorInput)input).getTaskName());
			noteCompositecomp.setData("name",controlName);
			noteCompositecomp.setLayout(new FillLayout());
			noteCompositecomp.setLayoutData(gridData);
			String sFirstName = YRCXmlUtils.getAttribute(inputElement,"CustomerFirstName");
			String sLastName = YRCXmlUtils.getAttribute(inputElement,"CustomerLastName");
			// The customer's first and last names are formatted through a resource key and placed
			// into the default note text.
			String sCustomername = YRCPlatformUI.getFormattedString("Customer_Name_Display_Format", new String[]{sFirstName,sLastName});
			noteCompositecomp.setNoteTextWithoutLayout(YRCPlatformUI.getFormattedString("CHANGE_RETURN_METHOD_DEFAULT_NOTE",sCustomername));
			
		}
		
	}

	public void setAdditionalButtonBindingAttributes(YRCButtonBindingData bttnClosebd,
			String attributes) {
	}

	/**
	 * Method to return model for storing notest
	 * @return
	 */
	public Element getNotesModel() {
		// Requires the "cstm" control to have been embedded. Otherwise noteCompositecomp is null.
		return noteCompositecomp.getTargetModelForNotes();
	}
	
	
	/**
	 * Refresh page
	 */
	public void refresh() {
		// Refreshing reruns the behavior's pageAboutToBeShown. This needs setBehavior to have been
		// called first.
		behavior.pageAboutToBeShown();
	}

	public void disablePage(){
		// Shows the warning composite, then disables Next both as a platform action and as a
		// button. The final layout call relayouts the page so the newly shown field takes space.
		parent.excludeField("cmpstWarning",false);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.actions.YCDChangeReturnMethodNextAction", false);
		parent.bttnNext.setEnabled(false);
		parent.layout(true,true);
	}
	
	public void setAdditionalLabelBindingAttributes(YRCLabelBindingData lblWarningbd, String attributes) {
		
	}
}
