/*
 * Drives the page that lists an order's invoices. initialize takes the order XML from the wizard
 * input and sends its OrderHeaderKey to the getOrderInvoiceList API. handleApiCompletion then
 * either binds the result to the OrderInvoiceList model or clears the panel and shows a no-invoice
 * notice, and sets matching wizard messages in both cases. Picking an invoice opens a details
 * dialog on a small element built from that row.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderInvoice.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDInvoiceDetails;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDOrderInvoiceBehavior extends YCDWizardPageBehavior {

	private Object inputObject;

	private YCDOrderInvoice ownerPanel;

	private Element inputElement;

	private String orderHeaderKey = "";

	private String enterpriseCode = "";

	private String orderNo = "";

	public String currentWorkOrderKey;

	public YCDOrderInvoiceBehavior(Composite ownerComposite,
			String formId, Object inputObject) {

		super(ownerComposite);
		// The owner composite must be a YCDOrderInvoice, or this cast fails; the panel calls made
		// later go through this reference.
		ownerPanel = (YCDOrderInvoice) ownerComposite;
		this.inputObject = inputObject;

	}

	public void initialize() {
		if (inputObject instanceof YRCEditorInput) {
			inputElement = ((YRCEditorInput) inputObject).getXml();
		} else if (inputObject instanceof Element) {
			inputElement = (Element) inputObject;
		}

		// The input must be an editor input or an Element, because otherwise inputElement is still
		// null here. A missing attribute reads as an empty string, so the API would then get an
		// empty key.
		orderHeaderKey = inputElement.getAttribute("OrderHeaderKey");
		orderNo = inputElement.getAttribute("OrderNo");
		enterpriseCode = inputElement.getAttribute("EnterpriseCode");
		callGetOrderInvoiceList();
		refreshPage();

	}
	private void setDefaultMessages(boolean invoicePresent){
		// Messages are set only when the wizard behavior implements IYCDMessage; otherwise nothing
		// happens. The CSR message is reset to the blank one in both branches.
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
			.setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
			if(invoicePresent){
				((IYCDMessage) getWizBehavior())
				.setCurrentCustomerMessage(YRCPlatformUI.getString("YCD_CUSTOMER_MSG_FOR_VIEW_INVOICE"));
			}else{
				((IYCDMessage) getWizBehavior())
				.setCurrentCustomerMessage(YRCPlatformUI.getString("YCD_CUSTOMER_MSG_NO_INVOICE"));
			}
		
		}
	}
	
	private void callGetOrderInvoiceList() {
		YRCApiContext ctxGetSalesOrderDetailsApi = new YRCApiContext();
		ctxGetSalesOrderDetailsApi.setApiName("getOrderInvoiceList");
		ctxGetSalesOrderDetailsApi.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderInvoice.wizards.YCDOrderInvoiceWizard");
		ctxGetSalesOrderDetailsApi.setInputXml(getGetOrderInvoiceListInputXml());
		callApi(ctxGetSalesOrderDetailsApi);
	}

	private Document getGetOrderInvoiceListInputXml() {
		Document doc = YRCXmlUtils.createDocument("OrderInvoice");
		Element elem = doc.getDocumentElement();
		elem.setAttribute("OrderHeaderKey", orderHeaderKey);		
		return doc;
	}
	public void refreshPage() {
		ownerPanel.layout(true, true);

	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A status of zero or below counts as failure and is only traced, so the page is left as
		// it is.
		if (ctx.getInvokeAPIStatus() <= 0) {
			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("API call failed");
		} else if (YRCPlatformUI.equals(ctx.getApiName(), "getOrderInvoiceList")) {

			Element elemOut = ctx.getOutputXml().getDocumentElement();
			// getElementsByTagName searches all descendants, not only direct children.
			NodeList nl = elemOut.getElementsByTagName("OrderInvoice");
			if (nl.getLength() > 0) {
				setModel("OrderInvoiceList", elemOut, true);
				setDefaultMessages(true);
			} else {
				ownerPanel.disposeAll();
				ownerPanel.showNoInvoiceMessage();				
				setDefaultMessages(false);
			}
		}

	}

	public void closePageAction() {
		ownerPanel.getShell().close();
	}

	public void openInvoiceDetail(Element element) {
		// The details screen gets a new element built from the row, not the row itself, and the
		// dialog is fixed at 882 by 450.
		YCDInvoiceDetails invoiceDetails = new YCDInvoiceDetails(YRCPlatformUI.getShell(),new YRCEditorInput(createInvoiceLinkElement(element),new String[] { "OrderHeaderKey" }, "InvoiceDetails"),SWT.NULL);
		YRCDialog invoiceDetailsDialog = new YRCDialog(invoiceDetails, 882, 450,"Invoice_Details", null);
		invoiceDetailsDialog.open();
	}

	private Element createInvoiceLinkElement(Element invoiceElem) {
		Document doc = YRCXmlUtils.createDocument("GetOrderInvoiceDetails");
		Element elem = doc.getDocumentElement();
		// OrderInvoiceKey from the list becomes InvoiceKey here. For example, a row with
		// OrderInvoiceKey K1 and InvoiceNo 100 gives InvoiceKey K1 and InvoiceNo 100.
		elem.setAttribute("InvoiceKey", invoiceElem.getAttribute("OrderInvoiceKey"));
		elem.setAttribute("InvoiceNo",invoiceElem.getAttribute("InvoiceNo"));
		return doc.getDocumentElement();
	}
	public void backToOrderSummary(){
		// This works only when inputObject is a YRCEditorInput; with an Element input the cast
		// fails.
		YCDEditorInputUtils.openEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
				new YRCEditorInput(((YRCEditorInput)inputObject).getXml(), new String[]{"OrderHeaderKey"}, "YCD_TASK_VIEW_ORDER_SUMMARY")
			);
	}

	public void openInvoiceDetailFromTableSelection(TableItem [] selection) {
		// Only the first selected item is used, so the selection must be non-empty and its data
		// must be an Element.
		Element selectedOrderLine = (Element)selection[0].getData();
		openInvoiceDetail(selectedOrderLine);
	}
}
