/*
 * Loads an invoice for a payment screen through two chained API calls, then builds its widgets.
 * The constructor that takes an input reads the editor XML and requests invoice details.
 * handleApiCompletion stores that reply as the Invoice model, hides parts of the screen for some
 * invoice types and requests the enterprise organization. The organization reply triggers
 * printScreen, which lays out both addresses, one line detail composite per invoice line and a
 * totals composite. The bill-to address and invoice type are kept in fields between the two
 * replies, so the organization reply must follow the invoice reply.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDDoubleUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Element;

public class YCDInvoiceDetailsBehavior extends YCDBehavior {
	YCDInvoiceDetails ownerComposite = null;

	Composite enterpriseAddressComposite = null;

	Composite billToComposite = null;

	/**
	 * Bill-to person info of the invoice's order, saved from the invoice reply so printScreen can
	 * use it once the organization reply arrives.
	 */
	Element billToAddress = null;

	/**
	 * Order child of the editor input XML, set before the invoice request and handed to every line
	 * detail composite.
	 */
	Element order = null;

	/**
	 * Invoice type read from the invoice reply; it stays empty until that reply arrives and is
	 * then passed to the totals composite.
	 */
	private String sInvoiceType = "";

	/**
	 * The owner must be a YCDInvoiceDetails or the cast throws ClassCastException; unlike the
	 * other constructor, this one loads no data.
	 */
	public YCDInvoiceDetailsBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
		this.ownerComposite = (YCDInvoiceDetails) ownerComposite;

	}

	public YCDInvoiceDetailsBehavior(Composite ownerComposite, String formId,
			Object input, Composite enterpriseAddressComposite,
			Composite billToComposite) {
		// The input must be a YRCEditorInput, or this cast fails.
		super(ownerComposite, formId, (YRCEditorInput) input);
		this.ownerComposite = (YCDInvoiceDetails) ownerComposite;
		this.ownerComposite.setData("name", "ownerComposite");
		this.enterpriseAddressComposite = enterpriseAddressComposite;
		this.billToComposite = billToComposite;
		// Starts the invoice request from the constructor; the rest of the screen is built only
		// when handleApiCompletion receives the replies.
		this.loadInitialDataAndSetModel();
		YRCEditorInput editorInput = (YRCEditorInput) input;
		editorInput.getXml();

	}

	@Override
	public void init() {
		// No Code

	}

	private void loadInitialDataAndSetModel() {

		YRCEditorInput editorInput = (YRCEditorInput) this.getInputObject();

		Element e = editorInput.getXml();

		order = YRCXmlUtils.getChildElement(e, "Order");

		callInvoiceDetails(e);

	}

	private void callInvoiceDetails(Element e) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getOrderInvoiceDetailsInvoice");
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDPaymentInquiryWizard");
		// Sends the whole owner document of the editor input, not only its root element.
		context.setInputXml(e.getOwnerDocument());
		this.callApi(context);							

	}

	public void handleApiCompletion(YRCApiContext ctx) {

		// A status of zero or below is only traced, so no organization request follows and
		// printScreen never runs.
		if (ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("Call failed");
		} else {
			if (ctx.getApiName().startsWith("getOrderInvoiceDetailsInvoice")) {
				Element OrderElement = ctx.getOutputXml()
						.getDocumentElement();
				Element InvoiceHeader=YRCXmlUtils.getChildElement(OrderElement,"InvoiceHeader");
				sInvoiceType=YRCXmlUtils.getAttribute(InvoiceHeader,"InvoiceType");
				// Credit memos, debit memos and in-store invoices hide the line details area;
				// in-store invoices also hide the invoice label and header panel.
				if (YRCPlatformUI.equals(sInvoiceType,"CREDIT_MEMO")||YRCPlatformUI.equals(sInvoiceType,"DEBIT_MEMO")||YRCPlatformUI.equals(sInvoiceType,"IN_STORE")) {
					hideOrShowControl(ownerComposite.getCompositeLineDetails(),false);
					if (YRCPlatformUI.equals(sInvoiceType,"IN_STORE")){
						hideOrShowControl(ownerComposite.lblInvoice,false);
						hideOrShowControl(ownerComposite.pnlHeader,false);
					}
				}
				setModel("Invoice", OrderElement);
				Element invoiceHeader = YRCXmlUtils.getChildElement(
						OrderElement, "InvoiceHeader");
				Element invoiceOrder = YRCXmlUtils.getChildElement(
						invoiceHeader, "Order");
				billToAddress = YRCXmlUtils.getChildElement(
						invoiceOrder, "PersonInfoBillTo");
				// The order's enterprise code selects the organization whose corporate address is
				// shown beside the bill-to address.
				String orgCode = invoiceOrder.getAttribute("EnterpriseCode");
				Element addressinputXml = YRCXmlUtils
						.createFromString("<Organization />")
						.getDocumentElement();
				addressinputXml.setAttribute("OrganizationCode", orgCode);
				YRCApiContext context = new YRCApiContext();
				context.setApiName("getOrganizationList");
				context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDPaymentInquiryWizard");
				context.setInputXml(addressinputXml.getOwnerDocument());
				this							
						.callApi(context);

			}
			// Reached only after the invoice reply has set the Invoice model and billToAddress,
			// both of which printScreen reads.
			if (ctx.getApiName().startsWith("getOrganizationList")) {
				Element addressElement = ctx
						.getOutputXml().getDocumentElement();
				Element Organization = YRCXmlUtils.getChildElement(
						addressElement, "Organization");
				Element PersonInfoElement = YRCXmlUtils
						.getChildElement(Organization,
								"CorporatePersonInfo");
				this.printScreen(PersonInfoElement,billToAddress);
			}
		}
	}

	/**
	 * Returns the PriceInfo element of the invoice's order.
	 */
	private Element getpriceInfoElement(Element invoiceHeader) {
		Element invoiceOrder = YRCXmlUtils
				.getChildElement(invoiceHeader, "Order");
		return YRCXmlUtils
				.getChildElement(invoiceOrder, "PriceInfo");
	}

	
	private void printScreen(Element enterpriseAddress,Element billToAddress1) {
		Element invoiceElement = getModel("Invoice");
		Element invoiceHeader = YRCXmlUtils
				.getChildElement(invoiceElement, "InvoiceHeader");
		Element invoiceLineDetails = YRCXmlUtils
				.getChildElement(invoiceHeader, "LineDetails");
		Iterator lineDetailsIterator = YRCXmlUtils
				.getChildren(invoiceLineDetails);
		// The GridData from this first createLayout call is not kept; gridData122 is created next
		// but applied only to the totals composite, after all line details.
		ownerComposite.createLayout();

		ownerComposite.setAddressmodel(enterpriseAddress,true);

		Element priceInfo = this.getpriceInfoElement(invoiceHeader);
		GridData gridData122 = ownerComposite.createLayout();
		ownerComposite.setAddressmodel(billToAddress1,false);

		// Each line detail composite gets its own GridData instance.
		GridData gridData121 = ownerComposite.createLayout();
		if (!YRCPlatformUI.isVoid(lineDetailsIterator)) {
			while (lineDetailsIterator.hasNext()) {
				Element lineDetailElement = ((Element) lineDetailsIterator
						.next());
				Composite invoiceLineDetail = new YCDInvoiceLineDetails(
						ownerComposite.containerComposite, SWT.NONE,
						lineDetailElement, priceInfo,order);
				invoiceLineDetail.setData("name", "invoiceLineDetail");
				invoiceLineDetail.setLayoutData(gridData121);
				gridData121 = ownerComposite.createLayout();
				// Relayouts after each line so the new composite gets its bounds before
				// adjustHeight measures the children.
				ownerComposite.containerComposite.layout(true, true);
			}
		}

		Element invoiceTotalElement = createInvoiceTotalElement(invoiceElement);

		Composite invoiceTotal = new YCDInvoiceTotals(
				ownerComposite.containerComposite, SWT.NONE,
				invoiceTotalElement, priceInfo,sInvoiceType);
		invoiceTotal.setData("name", "invoiceTotal");

		invoiceTotal.setLayoutData(gridData122);

		ownerComposite.containerComposite.layout(true, true);

		//Adjust the height of the scrollable composite
		this.adjustHeight();
		ownerComposite.getRootPanel().layout(true, true);
		
	}

	
	/**
	 * Sums the child heights plus 1 pixel each, then adds 5, using a fixed width of 747. For three
	 * children 100, 200 and 50 high, H is 353 and the minimum size is 747 by 358. It reads bounds
	 * set by the preceding layout call, so it must run after containerComposite.layout.
	 */
	private void adjustHeight(){
		Control[] childIterator = ownerComposite.containerComposite.getChildren();
		int noOfChildren = childIterator.length;
		int H=0;
		for (int k=0; k<noOfChildren;k++){
			H = H + childIterator[k].getBounds().height + 1;
		}
		
		ownerComposite.scrolledComposite.setMinSize(747,H+5);
		ownerComposite.scrolledComposite.getParent().layout(true, true);
	}
	
	
	
	/**
	 * Copies six amounts from the invoice header into a new InvoiceTotal element and adds a
	 * derived Balance.
	 */
	private Element createInvoiceTotalElement(Element invoiceElement) {
		Element invoiceHeader = YRCXmlUtils.getChildElement(invoiceElement,
				"InvoiceHeader");
		double invoiceTotal = YRCXmlUtils.getDoubleAttribute(invoiceHeader,
				"TotalAmount");
		double invoiceSubTotal = YRCXmlUtils.getDoubleAttribute(invoiceHeader,
				"LineSubTotal");
		double invoiceTotalCollected = YRCXmlUtils.getDoubleAttribute(
				invoiceHeader, "AmountCollected");
		double invoiceTotalCharges = YRCXmlUtils.getDoubleAttribute(
				invoiceHeader, "TotalCharges");
		double invoiceTotalTax = YRCXmlUtils.getDoubleAttribute(invoiceHeader,
				"TotalTax");
		double invoiceTotalDiscount = YRCXmlUtils.getDoubleAttribute(
				invoiceHeader, "TotalDiscount");
		Element invoiceTotalElement = YRCXmlUtils.createFromString(
				"<InvoiceTotal />").getDocumentElement();
		YRCXmlUtils.setAttribute(invoiceTotalElement, "Total", invoiceTotal);
		YRCXmlUtils.setAttribute(invoiceTotalElement, "SubTotal",
				invoiceSubTotal);
		YRCXmlUtils.setAttribute(invoiceTotalElement, "TotalCharges",
				invoiceTotalCharges);
		YRCXmlUtils.setAttribute(invoiceTotalElement, "TotalTax", invoiceTotalTax);
		YRCXmlUtils.setAttribute(invoiceTotalElement, "TotalDiscount",
				invoiceTotalDiscount);
		YRCXmlUtils.setAttribute(invoiceTotalElement, "TotalCollected",
				invoiceTotalCollected);
		// Balance = Total - TotalCollected

		double diff = YCDDoubleUtils.roundOff(invoiceTotal
				- invoiceTotalCollected, 2);
		// For example, a Total of 120.50 and an AmountCollected of 100.25 give a Balance of 20.25.
		// The subtraction runs on doubles and passes through roundOff with 2 before it is stored.
		YRCXmlUtils.setAttribute(invoiceTotalElement, "Balance", diff);
		return invoiceTotalElement;
	}

	public void close() {
		// Closes the whole shell that holds the owner composite, not just this panel.
		this.ownerComposite.getShell().close();

	}

}
