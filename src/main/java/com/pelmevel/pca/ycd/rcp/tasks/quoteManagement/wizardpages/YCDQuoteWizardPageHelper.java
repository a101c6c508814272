package com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * Screen helper for the quote wizard page. It embeds the notes panel, sets the default note and
 * the header title, and paints panels.
 */
public class YCDQuoteWizardPageHelper {

	private Object input;
	private YCDQuoteWizardPage parent;
	private YCDQuoteWizardPageBehavior behavior;

	/**
	 * 
	 * @param parent
	 * @param FORM_ID
	 * @param input
	 */

	public YCDQuoteWizardPageHelper(YCDQuoteWizardPage parent, String FORM_ID,
	        Object input) {
		this.parent = parent;
		this.input = input;
	}

	/**
	 * The behavior must be set before setFocus can update the header title. Until then the title
	 * is left unchanged.
	 */
	void setBehavior(YCDQuoteWizardPageBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {
	}

	void bindingRegistered() {

	}

	public boolean setFocus() {
		setHeaderTitle();
		return true;
	}

	public void refresh() {

	}

	/**
	 * This method can be used to set the additional attributes to the
	 * YRCTextBindingData
	 * 
	 * @param bindingdata
	 * @param ctrlName
	 */

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
	        String ctrlName) {
	}

	/**
	 * This method can be used to set the additional attributes to the
	 * YRCLabelBindingData
	 * 
	 * @param bindingdata
	 * @param ctrlName
	 */

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
	        String ctrlName) {
	}

	/**
	 * This method can be used to set the additional attributes to the
	 * YRCButtonBindingData
	 * 
	 * @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
	        String ctrlName) {
	}

	/**
	 * This method can be used to set the additional attributes to the
	 * YRCLinkBindingData
	 * 
	 * @param bindingdata
	 * @param ctrlName
	 */

	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata,
	        String ctrlName) {
	}

	/**
	 * This method can be used to set the additional attributes to the
	 * YRCComboBindingData
	 * 
	 * @param bindingdata
	 * @param ctrlName
	 */

	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata,
	        String ctrlName) {
	}

	private void setHeaderTitle() {
		if (!YRCPlatformUI.isVoid(behavior)) {
			YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString(behavior
			        .getWizardBehavior().getFormId()
			        + "_title"));
		}
	}

	/**
	 * 
	 * @param e
	 * @param ctrlName
	 */
	void paintControl(PaintEvent e, String ctrlName) {
		// Only the two holder panels get the custom panel painting.
		if ("pnlQuoteDetailsHolder".equals(ctrlName)
		        || "pnlReasonCodeHolder".equals(ctrlName)) {
			YCDScreenPanelUtils.paintControl(e);
		}
	}

	/**
	 * 
	 * @param controlName
	 * @return
	 */
	public int getStyle(String controlName) {
		// Every control gets SWT.NONE, meaning no extra SWT style bits.
		return SWT.NONE;
	}

	/**
	 * 
	 * @param pnlNotesHolder
	 * @param controlName
	 */
	public void embedExistingScreen(Composite pnlNotesHolder,
	        String controlName) {

		if (YRCPlatformUI.equals(controlName, "cstmNotePanel")) {
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.verticalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = false;
			// The notes panel fills the width but keeps a fixed height of about 120 pixels instead
			// of growing vertically.
			gridData.heightHint = 120;

			// The input must be a YRCEditorInput, because its task name is passed to the notes
			// panel.
			parent.cstmNotePanel = new YCDNoteComposite(pnlNotesHolder,
			        SWT.NONE, YCDBehaviorHelper.getInputElement(input),
			        ((YRCEditorInput) input).getTaskName(),
			        YRCPlatformUI.getString("quote_management_note_title"));
			((YCDNoteComposite) parent.cstmNotePanel).hideControls();
			parent.cstmNotePanel.setLayout(new FillLayout());
			parent.cstmNotePanel.setLayoutData(gridData);
			parent.cstmNotePanel.setData("name", "cstmNotePanel");
		}
	}

	/**
	 * Call this only after embedExistingScreen has created cstmNotePanel. The relayout lets the
	 * panel resize to fit the new text.
	 */
	public void setDefaultNote(String sNote) {
		((YCDNoteComposite) parent.cstmNotePanel).setNoteText(sNote);
		parent.cstmNotePanel.layout(true, true);
	}

}
