/*
 * Supplies the logic for sending a quote to a customer. The confirm APIs are presentToBuyer and
 * then changeOrder, and only presentToBuyer gets an input document. Once changeOrder completes,
 * the dirty flag is cleared and a success message is posted. nextAction then lets the base class
 * open the quote summary.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards;

import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDQuoteSendToCustomerWizardBehavior extends YCDQuoteWizardBehavior {

	public YCDQuoteSendToCustomerWizardBehavior(Composite ownerComposite,
			String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
	}

	/*
	 *  (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards.YCDQuoteWizardBehavior#confirmApis()
	 */
	public String[] confirmApis() {
		// Listed in call order, presentToBuyer before changeOrder, as the base class requires.
		return new String[] {"presentToBuyer",  
							"changeOrder"
							};
	}

	/*
	 *  (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards.YCDQuoteWizardBehavior#getDocument(java.lang.String)
	 */
	public Document getDocument(String sApiName) {
		// Any other API name, changeOrder included, gets null.
		if ("presentToBuyer".equals(sApiName)){
			Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
			eOrder.setAttribute("OrderHeaderKey", getInputElement().getAttribute("OrderHeaderKey"));
			// Besides OrderHeaderKey, the presentToBuyer input always sends ValidateItem set to N.
			eOrder.setAttribute("ValidateItem", "N"); 
			return eOrder.getOwnerDocument(); 
		}
		return null;
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards.YCDQuoteWizardBehavior#handleApiCompletion(com.pelmevel.yfc.rcp.YRCApiContext)
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// Only changeOrder among the completed API names runs the completion steps.
		for (int i = 0; i < ctx.getApiNames().length; i++) {
			if (YRCPlatformUI.equals(ctx.getApiNames()[i], "changeOrder")) {
				// Clearing dirty first stops nextAction from asking whether to discard data.
				setDirty(false);
				setCurrentCsrMessage("CSRM_SUCCESSFUL_"
						+ getWizardID());
				nextAction();
			}			
		}
	}


}
