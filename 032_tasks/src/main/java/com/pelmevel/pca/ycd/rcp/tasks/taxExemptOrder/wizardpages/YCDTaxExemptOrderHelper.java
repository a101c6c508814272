/*
 * Supports the tax exempt page's screen. It sets the header title on focus, paints the title
 * panels and embeds a notes composite filled with a default note that carries the customer's name.
 * It hands those notes to the behavior's confirm, and it switches the tax code field on and off
 * with the checkbox, keeping the typed code across switches. The input must be a YRCEditorInput,
 * since the constructor casts it. getNotesModel needs embedExistingScreen to have run for
 * "cstmNotes" first.
 */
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

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDTaxExemptOrderHelper {

    private Object input;
    private YCDTaxExemptOrder parent;
    private String formid;
    private YCDTaxExemptOrderBehavior behavior;
    private YCDNoteComposite noteCompositecomp;
    /**
     * Holds the text typed before the checkbox was cleared, so that checking it again can restore
     * that text.
     */
    private String taxCode;
    private Element inputElement;

    public YCDTaxExemptOrderHelper(YCDTaxExemptOrder parent, String FORM_ID, Object input)
    {
    	this.parent = parent;
    	this.formid = FORM_ID;
    	this.input = input;
    	// The customer name attributes for the default note are read later from this element.
    	this.inputElement = ((YRCEditorInput)input).getXml();
    }

    void setBehavior(YCDTaxExemptOrderBehavior behavior)
    {
    	this.behavior = behavior;
    }

    void screenInitialized()
    {

    }
    void bindingRegistered()
    {

    }
    public boolean setFocus()
    {
        YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("Change_Tax_Option"));
		return true;
    }

    //  Helper Methods
    void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {

        if(YRCPlatformUI.equals(ctrlName,"txtTaxCode"))
        {
        }
    }

    void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {

        if(YRCPlatformUI.equals(ctrlName,"lblTitle") || YRCPlatformUI.equals(ctrlName,"lblTaxCode"))
        {
        }

    }

    void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {

        if(YRCPlatformUI.equals(ctrlName,"cbxTaxExempt"))
        {
        }

    }

    public void paintControl(PaintEvent e,String ctrName)
    {
        if(YRCPlatformUI.equals(ctrName,"pnlTitle") || YRCPlatformUI.equals(ctrName,"pnlTitle1"))
        {
            YCDScreenPanelUtils.paintControl(e);
        }

    }
    /**
     * Returns 0 for every control name.
     */
    public int getStyle(String controlName)
    {
        int style= 0;
        return style;
    }
    
    // Embeds the notes composite, prefilled with the default tax exempt note.
    public void embedExistingScreen(Composite comp, String controlName)
    {
		if (YRCPlatformUI.equals(controlName, "cstmNotes")) {
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.verticalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = false;
			// A fixed height of 80, since the notes area does not grow vertically.
			gridData.heightHint = 80;
			noteCompositecomp = new YCDNoteComposite(comp, 0, inputElement, ((YRCEditorInput) input).getTaskName());
			noteCompositecomp.setData("name", controlName);
			noteCompositecomp.setLayout(new FillLayout());
			noteCompositecomp.setLayoutData(gridData);			
			String sFirstName = YRCXmlUtils.getAttribute(inputElement, "CustomerFirstName");
			String sLastName = YRCXmlUtils.getAttribute(inputElement, "CustomerLastName");		
			// The customer's first and last names are formatted first, and the result is inserted
			// into the default note text.
			String sCustomername = YRCPlatformUI.getFormattedString("Customer_Name_Display_Format", new String[]{sFirstName, sLastName});
			String noteText = YRCPlatformUI.getFormattedString("TAX_EXEMPT_DEFAULT_NOTE", sCustomername);
			
			noteCompositecomp.setNoteTextWithoutLayout(noteText);
		}   
    }
    
    public Element getNotesModel()
	{
		// noteCompositecomp is null until embedExistingScreen has handled "cstmNotes".
		return noteCompositecomp.getTargetModelForNotes();
	}
    
    public void widgetSelected(SelectionEvent e,String ctrlName)
	{
		if(YRCPlatformUI.equals(ctrlName, "cbxTaxExempt"))
		{
			if(parent.cbxTaxExempt.getSelection())
			{
				parent.txtTaxCode.setEnabled(true);
				parent.lblTaxCode.setEnabled(true);
				// A null saved code, such as on the first check, gives an empty field.
				parent.txtTaxCode.setText(taxCode != null ? taxCode : "");
			}
			else
			{
				// Saves the text before clearing it. For example, typing "ABC" and unchecking
				// saves "ABC" and empties the field, and checking again restores "ABC".
				taxCode = parent.txtTaxCode.getText();
				parent.txtTaxCode.setText("");
				parent.txtTaxCode.setEnabled(false);
				parent.lblTaxCode.setEnabled(false);
			}
		}
	}

}
