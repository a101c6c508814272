/*
 * Shows the details of one order line on a wizard page and builds each of its panels. The
 * constructor reads keys from the incoming order element. initPage then sends one batched request
 * for the line details, its audits, reason and tax code lists, and charge lists.
 * handleApiCompletion routes every response by API name. The batched response fills the fields and
 * lookup maps, and may first fetch a carrier service description before painting. Painting adds
 * address, charges, taxes and important-event panels; several event panels send their own requests
 * and are added later, when those responses return through the same handler. The getters and
 * lookup methods expect this sequence to have completed.
 */
package com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.lineSummary.screens.YCDFulfillmentNodeDetails;
import com.pelmevel.pca.ycd.rcp.tasks.lineSummary.screens.YCDStoreDetails;
import com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizards.YCDLineSummaryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.utils.YCDOrderSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDNoteUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * Behavior class for the line summary wizard page.
 * 
 */
public class YCDLineSummaryBehavior extends YCDWizardPageBehavior {
	// Used to hold reference to the owner composite
	private YCDLineSummary ownerComposite = null;
	// Holds the input element coming in from the order line list
	private Element lineSummaryInputElement = null;
	// Holds the complete order line details returned from getOrderLineDetails
	private Element orderLineDetailsElement = null;
	// Holds the order audit details returned from getOrderAuditList
	private Element orderAuditListElement = null;
	// Holds the common code list for cancellation reason
	private Element cancelReasonsCommonCodeList = null;
	// Holds the common code list for return reasons
	private Element returnReasonsCommonCodeList = null;
	/**
	 * Root of the tax-name common code list taken from batch output index 6;
	 * setCommonCodeDescriptions merges its entries into commonCodeDescriptions.
	 */
	private Element taxNamesCommonCodeList = null;
	/**
	 * Maps CodeValue to localized CodeShortDescription, merged from the cancel reason, return
	 * reason and tax name lists in that order, so a later list overwrites an earlier entry with
	 * the same CodeValue; it stays null if none of the three lists yields an iterator.
	 */
	private HashMap commonCodeDescriptions = null;
	/**
	 * Maps ChargeCategory to its IsDiscount flag; built by setChargeCategoryMap and read by
	 * isDiscount.
	 */
	private HashMap discountChargeCategories = null;
	/**
	 * Maps ChargeCategory to its Description; used as the last named fallback in
	 * getChargeCategoryDescription.
	 */
	private HashMap chargeCategotyDescriptions = null;
	/**
	 * Maps ChargeNameKey to its Description; it is the first lookup in getChargeDescription.
	 */
	private HashMap chargeNameDescriptions = null;
	/**
	 * The order element given to the constructor; it also becomes the "OrderDetails" model and is
	 * cloned for the notes dialog.
	 */
	private Element inputElement;
	/**
	 * EnterpriseCode of the input; it is assigned at the start of callGetOrderLineDetails, before
	 * the three common code input builders that read it run.
	 */
	private String callingOrganizationCode;

	/**
	 * Code of the carrier service to describe; setOrderLineDetailsModel sets it, and
	 * setCarrierServiceDesc matches it against the returned list when that response arrives.
	 */
	private String carrierServiceCode;

	/**
	 * Order header key read once in the constructor; used for the line details input, the print
	 * event, the inventory popup, and stamped onto the line element by getOrderLineDetailsElement.
	 */
	private String sorderHeaderKey;
	/**
	 * Enterprise of the order; used as context organization, for the carrier service list input,
	 * for open-box checks and as the fallback calling organization for item details.
	 */
	private String enterpriseCode;
	/**
	 * BuyerUserId of the order, passed into the item details input and, when the customer search
	 * rule is "N", into the item editor input.
	 */
	private String sUserID = null;
	/**
	 * BillToID of the order, passed into the item details input built by setItemLink.
	 */
	private String sCustomerID = null;
	/**
	 * Last notes dialog opened by openNotesDialogue; the composite is registered as its change
	 * listener and is removed again when the page is disposed.
	 */
	private YCDOrderNotes orderNotesPopup;

	/**
	 * Set from the input line's IsBundleParent flag. It changes the line details input, splits the
	 * batch output into parent and components, skips the information-only price handling and adds
	 * the bundle panel.
	 */
	private boolean isBundleParent = false;
	/**
	 * When true, a repeated paint only rebinds address, charges and taxes instead of creating
	 * panels and sending event requests; set through setIsRefreshRequired.
	 */
	private boolean isRefreshCallRequired = false;
	/**
	 * DocumentType of order being displayed.
	 */
	private String documentType = null;

	/**
	 * Constructor method
	 * 
	 * @param ownerComposite
	 *            Composite object for the wizard page
	 * @param formId
	 *            The id of the owning form
	 * @param inputObject
	 *            Input object for the wizard page
	 */
	public YCDLineSummaryBehavior(Composite ownerComposite, String formId,
			Object inputObject) {
		// The base behavior is built on the raw composite before the field below narrows it to
		// YCDLineSummary, so the owner passed in must be that type or the cast fails.
		super(ownerComposite);
		// Setting the owner composite to actual composite
		// we are passing in, in the constructor
		this.ownerComposite = (YCDLineSummary) ownerComposite;
		// The input object must be an Element; the following reads use DOM getAttribute, which
		// yields an empty string for a missing attribute.
		inputElement = (Element) inputObject;
		sorderHeaderKey = inputElement.getAttribute("OrderHeaderKey"); //$NON-NLS-1$						
		enterpriseCode = inputElement.getAttribute("EnterpriseCode"); //$NON-NLS-1$
		sUserID = inputElement.getAttribute("BuyerUserId");//$NON-NLS-1$
		sCustomerID = inputElement.getAttribute("BillToID");//$NON-NLS-1$
		// Kept for the lblShipNode binding, which compares it to the return order document type.
		documentType = YRCXmlUtils.getAttribute(inputElement, "DocumentType");
		// Registered here so that disposing the page detaches the composite from any notes dialog
		// that is still open.
		addDisposeListener();
		// Adds the header for the notes panel once, at construction, before initPage adds any
		// notes.
		this.ownerComposite.addGradientHeaderForNotesPanel();		
	}

	/**
	 * Gives the input order's EnterpriseCode as the organization for this page's context.
	 */
	public String getContextOrganizationCode(){
		return enterpriseCode;
	}
	/**
	 * The anonymous listener passes itself to closeTaskAction, so that exact instance can be
	 * unregistered after it fires.
	 */
	private void addDisposeListener() {
		DisposeListener disposeListener = new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				// Runs at most once, because closeTaskAction removes this same listener from the
				// composite.
				closeTaskAction(this);
			}
		};
		this.ownerComposite.addDisposeListener(disposeListener);
	}

	/**
	 * Cleans up what the page registered: the composite's listener on the notes dialog, then the
	 * dispose listener itself.
	 */
	protected void closeTaskAction(DisposeListener listener) {
		// orderNotesPopup stays null until openNotesDialogue has run, so the listener is removed
		// only when a dialog was created.
		if (!YRCPlatformUI.isVoid(orderNotesPopup)) {
			this.orderNotesPopup.removeChangeListener(ownerComposite);
		}
		this.ownerComposite.removeDisposeListener(listener);
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior#initPage()
	 */
	public void initPage() {
		// Call method to set the order model
		setOrderModel();
		// As soon as composite is loaded, we would like to perform
		// all the necessary API calls required to generate model
		// for display

		callGetOrderLineDetails();
	}

	/**
	 * Sets the order model and flags whether the line is a bundle parent
	 * 
	 */
	private void setOrderModel() {
		// Setting the order details to the model
		lineSummaryInputElement = inputElement;
		// The "OrderDetails" model is what getInputForTask returns and what openItemDetails and
		// getChargeAmount read.
		setModel("OrderDetails", inputElement);

		// Is order line a bundle parent
		Element eOrderline = YRCXmlUtils.getChildElement(inputElement,"OrderLine");
		// The flag must be set here, before callGetOrderLineDetails builds the line details input
		// and before the batch output is split; initPage therefore calls setOrderModel first.
		if (YRCXmlUtils.getBooleanAttribute(eOrderline, "IsBundleParent")) {
			isBundleParent = true;
		}
	
	}

	/**
	 * Adds one important-event panel for each child of the input line's
	 * StopDeliveryRequestDetails, showing its requested quantity and formatted creation time.
	 */
	private void createImportantNotesForStopDeliveryRequest(Element lineSummaryInputElement){	
		Element eOrderLine=YRCXmlUtils.getChildElement(lineSummaryInputElement,"OrderLine");	
		Element stopDeliveryRequestDetails=YRCXmlUtils.getChildElement(eOrderLine,"StopDeliveryRequestDetails");	
		Iterator stopDeliveryRequestsIterator = YRCXmlUtils.getChildren(stopDeliveryRequestDetails); 
		// A null iterator means the line has no stop delivery requests, and nothing is painted.
		if(stopDeliveryRequestsIterator !=null)
		{
			while(stopDeliveryRequestsIterator.hasNext()){
				Element eStopDeliveryRequestDetail = (Element)stopDeliveryRequestsIterator.next();
				String requestedQuantity = YRCXmlUtils.getAttribute(eStopDeliveryRequestDetail, "RequestedQty");
				String createTS = YRCXmlUtils.getAttribute(eStopDeliveryRequestDetail, "Createts");
				// Only a non-empty Createts is formatted; an empty one is passed into the message
				// text unchanged.
				if (!"".equals(createTS)) {

					createTS = YCDDateTimeUtils.getFormattedDate(createTS);
				}
				String stopDeliveryRequestText = YRCPlatformUI.getFormattedString("Stop_Delivery_request_line_Summary_Note",new String[] { requestedQuantity, createTS});
				ownerComposite.createPnlImportantEvent("StopDeliveryRequestIcon",stopDeliveryRequestText);
				// Each new panel is bound at once so the events container renders it.
				addAndBindNewControl(ownerComposite.getImportantEventsContainer());
			}
		}
	}

	/**
	 * Shows only notes whose Priority attribute is exactly the string '1.00', after sorting the
	 * Notes children by ContactTime.
	 */
	private void setOrderNotes(Element orderModel) {
		Element notesElement = YRCXmlUtils.getChildElement(orderModel, "Notes"); //$NON-NLS-1$
		// A line without a Notes child gets an empty Notes element, so the sort and XPath still
		// run and an empty list is shown.
		if (YRCPlatformUI.isVoid(notesElement)) {
			notesElement = YRCXmlUtils.createDocument("Notes").getDocumentElement();
		}
		YRCXmlUtils.sortChildren(notesElement, new String[] { "ContactTime" }, false, false);
		// The match is on text, so a Priority written as '1' or '1.0' is not selected.
		NodeList notesList = (NodeList) YRCXPathUtils.evaluate(notesElement,"Note[@Priority='1.00']", XPathConstants.NODESET);
		setOrderLineNotes(notesList);
	}

	/**
	 * Hands a note list to the composite with the input order's enterprise, binds the scrolled
	 * notes area and lays the root panel out again so the list becomes visible.
	 */
	public void setOrderLineNotes(NodeList notesList) {
		ownerComposite.addOrderNoteList(notesList,YRCXmlUtils.getAttribute(lineSummaryInputElement,"EnterpriseCode"));
		this.addAndBindNewControl(ownerComposite.getScrolledCompositeForNotes());
		ownerComposite.getRootPanel().layout(true, true);
	}
	/**
	 * Calling order-line details API to fetch the complete order-line details
	 * model
	 * 
	 */
	private void callGetOrderLineDetails() {
		// Must be assigned before the compute methods below, since the common code list inputs are
		// built from this field.
		callingOrganizationCode = YRCXmlUtils.getAttribute(lineSummaryInputElement,"EnterpriseCode");

		// call api to set UOM Master List in "getItemUOMMasterList"
		callUomList();
		// Creating Context for YFC APIs first
		YRCApiContext ctxMultiApi = new YRCApiContext();
		// As soon as composite is loaded, we would like to perform
		// all the necessary API calls required to generate model
		// for display
		Document getOrderLineDetailsInputXML = getGetOrderLineDetailsInputXml();
		// Each input builder below reads lineSummaryInputElement, which setOrderModel assigned
		// earlier in initPage.
		Document getOrderAuditListInputXML = computeGetOrderAuditListInputXML();
		Document getCommonCodeListForCancelReasonsInputXML = computeGetCommonCodeListForCancelReasonsInputXML();

		Document getChargeCategoryListInputXML = computeGetChargeCategoryListInputXml();
		Document getChargeNameListInputXML = computeGetChargeNameListInputXml();
		Document getCommonCodeListForReturnReasonsInputXML = computeGetCommonCodeListForReturnReasonsInputXML();

		Document getCommonCodeListForTaxNamesInputXML = computeGetCommonCodeListForTaxNamesInputXML();
		

		// Making a call to getOrderLineDetails API to fetch the complete model
		ctxMultiApi.setApiNames(new String[] { "getOrderLineDetails",
				"getOrderAuditList", "getCommonCodeListForCancelReasons",
				"getChargeCategoryList", "getChargeNameList",
				"getCommonCodeListForReturnReasons" , "getCommonCodeListForTaxNames"});
		// The input documents are positional and must stay in the same order as the API names;
		// setOrderLineDetailsModel reads the outputs by the same indexes 0 to 6, so adding or
		// reordering a call means changing both.
		ctxMultiApi.setInputXmls(new Document[] {
				getOrderLineDetailsInputXML,
				getOrderAuditListInputXML,
				getCommonCodeListForCancelReasonsInputXML,
				getChargeCategoryListInputXML,
				getChargeNameListInputXML,
				getCommonCodeListForReturnReasonsInputXML,
				getCommonCodeListForTaxNamesInputXML

				});
		ctxMultiApi
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizards.YCDLineSummaryWizard");//$NON-NLS-1$
		// The batched response comes back through handleApiCompletion under the name
		// "getOrderLineDetails".
		callApi(ctxMultiApi);

	}

	

	/**
	 * Cancel reason codes for the calling organization; the result is output index 2.
	 */
	private Document computeGetCommonCodeListForCancelReasonsInputXML() {
		return YCDInputXMLUtils
				.getInputXMLGetCommonCodeListForCancelReasonsAPILineSummary(callingOrganizationCode);
	}

	/**
	 * Return reason codes for the calling organization; the result is output index 5.
	 */
	private Document computeGetCommonCodeListForReturnReasonsInputXML() {
		return YCDInputXMLUtils
				.getInputXMLGetCommonCodeListForReturnReasonsAPILineSummary(callingOrganizationCode);
	}

	/**
	 * Tax name codes for the calling organization; the result is output index 6.
	 */
	private Document computeGetCommonCodeListForTaxNamesInputXML() {
		return YCDInputXMLUtils
		.getInputXMLGetCommonCodeListForTaxNamesAPILineSummary(callingOrganizationCode);
	}

	/**
	 * Audit list input for this line, built from the input line's OrderLineKey and its isHistory
	 * attribute; the result is output index 1.
	 */
	private Document computeGetOrderAuditListInputXML() {
		Element orderLineElement = YRCXmlUtils.getChildElement(
				lineSummaryInputElement, "OrderLine"); //$NON-NLS-1$
		String orderLineKey = orderLineElement.getAttribute("OrderLineKey"); //$NON-NLS-1$
		String isHistory =  orderLineElement.getAttribute("isHistory");
		return YCDInputXMLUtils.getInputGetOrderAuditListAPI(orderLineKey, isHistory);
	}

	/**
	 * Line details input for this header and line; isBundleParent is passed so a bundle parent's
	 * components come back in the same response.
	 */
	private Document getGetOrderLineDetailsInputXml() {
		Element orderLineElement = YRCXmlUtils.getChildElement(
				lineSummaryInputElement, "OrderLine"); //$NON-NLS-1$
		String orderLineKey = orderLineElement.getAttribute("OrderLineKey"); //$NON-NLS-1$
		return YCDInputXMLUtils.getInputGetSalesOrderDetailsSpecificOrderLineAPI(
				sorderHeaderKey, orderLineKey,isBundleParent);
	}

	/**
	 * Charge categories for the order's document type and enterprise; the result is output index
	 * 3, later turned into the discount and description maps.
	 */
	private Document computeGetChargeCategoryListInputXml() {
		String orderDocumentType = lineSummaryInputElement
				.getAttribute("DocumentType"); //$NON-NLS-1$
		String orderOrganizationCode = lineSummaryInputElement
				.getAttribute("EnterpriseCode"); //$NON-NLS-1$
		return YCDInputXMLUtils.getInputGetChargeCategoryListAPI(orderDocumentType,
				orderOrganizationCode);
	}

	/**
	 * Charge names for the order's document type and enterprise; the result is output index 4.
	 */
	private Document computeGetChargeNameListInputXml() {
		String orderDocumentType = lineSummaryInputElement
				.getAttribute("DocumentType"); //$NON-NLS-1$
		String orderOrganizationCode = lineSummaryInputElement
				.getAttribute("EnterpriseCode"); //$NON-NLS-1$
		return YCDInputXMLUtils.getInputGetChargeNameListAPI(orderDocumentType,
				orderOrganizationCode);
	}


	/**
	 * This method is overridden to evaluate any common exception related to the
	 * apis invoked from this behavior class
	 * 
	 * @param ctx
	 *            YRCApiContext of the completed API call
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// Call base class handleApiCompletion to evaluate the common
		// errors exceptions shared across all files.
		super.handleBaseApiCompletion(ctx);
		// A status of zero or below marks a failed call. For a failed call, the named APIs are
		// only traced, except raiseEvent, which also shows a print failure message.
		if (ctx.getInvokeAPIStatus() <= 0) {
			// In case API call is not successful, need to set a
			// default exception handler similar to above code.
			if (YRCPlatformUI.equals(ctx.getApiName(), "getOrderLineDetails")) { //$NON-NLS-1$
				YRCPlatformUI.trace("API getOrderLineDetails Could Not Complete"); //$NON-NLS-1$
			} else if (YRCPlatformUI.equals(ctx.getApiName(),
					"getChargeCategoryList")) { //$NON-NLS-1$
				YRCPlatformUI.trace("API getChargeCategoryList Could Not Complete"); //$NON-NLS-1$
			} else if (YRCPlatformUI.equals(ctx.getApiName(),
					"getCarrierServiceList")) { //$NON-NLS-1$
				YRCPlatformUI
						.trace("API getCarrierServiceList Could Not Complete"); //$NON-NLS-1$
			} else if (YRCPlatformUI.equals(ctx.getApiName(),"getOrderAuditDetails")) { //$NON-NLS-1$
				YRCPlatformUI
						.trace("API getOrderAuditDetails Could Not Complete"); //$NON-NLS-1$
			} else if (YRCPlatformUI.equals(ctx.getApiName(),"getOrderLineList")) { //$NON-NLS-1$
				YRCPlatformUI
						.trace("API getOrderLineList Could Not Complete"); //$NON-NLS-1$
			}else if (YRCPlatformUI.equals(ctx.getApiName(),"getOrderLineListForReship")) { //$NON-NLS-1$
				YRCPlatformUI
						.trace("API getOrderLineList Could Not Complete"); //$NON-NLS-1$
			}
			else if (YRCPlatformUI.equals(ctx.getApiName(),
					"raiseEvent") && (getWizBehavior() instanceof IYCDMessage)) { //$NON-NLS-1$
				((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(YRCPlatformUI
						.getString("YCD_CSRM_ORDER_PRINT_FAILED")); //$NON-NLS-1$
				// Focus goes back to the page after the failure message is set.
				ownerComposite.setFocus();
			}

			// Continue adding more conditions as required
		} else {
			// Handling specific API call completions
			if (YRCPlatformUI.equals(ctx.getApiName(), "getOrderLineDetails")) { //$NON-NLS-1$
				// Further processing on model obtained from getOrderLineDetails

				// call the method to paint each component on screen
				setOrderLineDetailsModel(ctx);
				// Service lines (item group "PS") show the option table only when at least one
				// OrderLineOption element exists anywhere in the line details; every other line
				// has the options section removed.
				String itemGroupCode = YRCXmlUtils.getAttributeValue(orderLineDetailsElement, "OrderLine/ItemDetails/@ItemGroupCode"); //$NON-NLS-1$
				if (YRCPlatformUI.equals(itemGroupCode,"PS")) {
					// getElementsByTagName searches all descendants, so an option nested at any
					// depth counts.
					if (orderLineDetailsElement.getElementsByTagName("OrderLineOption").getLength() >= 1) {
						ownerComposite.paintServiceOptiontable();
					}
					else {
						ownerComposite.excludeServiceOptions();
					}

				}
				else{
					ownerComposite.excludeServiceOptions();
				}
				// The item link is shown only when getItemURL, given the ItemDetails of the
				// "OrderLineDetails" model and the YCD_ITEM_ASSET_URL rule, returns a non-void
				// URL.
				if (!YRCPlatformUI.isVoid(YCDItemUtils.getItemURL(
				YRCXmlUtils.getChildElement(getModel("OrderLineDetails"), "ItemDetails"),getRule("YCD_ITEM_ASSET_URL")))){
					showItemUrlLink();
				}				

			} else if (YRCPlatformUI.equals(ctx.getApiName(),"getCarrierServiceList")) {
				// Arrives only when setOrderLineDetailsModel sent the carrier service request, and
				// finishes the painting that was deferred there.
				setCarrierServiceDesc(ctx);
			} else if (YRCPlatformUI.equals(ctx.getApiName(),"getOrderAuditDetails")) { //$NON-NLS-1$
				// One response per audit key sent by paintCancellationEvents, each adding one
				// cancellation event.
				setOrderAuditDetails(ctx);

			} else if (YRCPlatformUI.equals(ctx.getApiName(),"getOrderLineList")) { //$NON-NLS-1$
				// Return order lines requested by paintReturnEvents.
				setOrderLineReturnDetails(ctx);

			} else if (YRCPlatformUI.equals(ctx.getApiName(),"getOrderLineListForReship")) { //$NON-NLS-1$
				// Reship order lines requested by callGetOrderLineListForReship.
				setOrderLineReshipDetails(ctx);

			} else if(YRCPlatformUI.equals(ctx.getApiName(), "getItemListForOrdering")){
				// Response to setItemLink; it opens the item details editor.
				determineActionItem(ctx);
			} else if (YRCPlatformUI.equals(ctx.getApiName(),
					"raiseEvent")) { //$NON-NLS-1$
				// The event id is read back from the request's own input document to tell which
				// raised event finished.
				String event = ctx.getInputXml().getDocumentElement()
						.getAttribute("EventId"); //$NON-NLS-1$
				if (event.equals("callPrintOrderSummaryService")) { //$NON-NLS-1$
					if (getWizBehavior() instanceof IYCDMessage) {
						((IYCDMessage) getWizBehavior())
								.setCurrentCsrMessage(YRCPlatformUI
										.getString("YCD_CSRM_ORDER_PRINT_SUCCESSFUL")); //$NON-NLS-1$

					}
				}
			}

			// Every successful completion, whatever the API, moves focus to the first editable
			// field under pnlRoot.
			YCDUIUtils.setFocusOnFirstEditableField(getControl("pnlRoot")); //$NON-NLS-1$
		}
	}

	/**
	 * Adds one reship event panel per child of the returned list; a null iterator shows the
	 * no-event message instead.
	 */
	private void setOrderLineReshipDetails(YRCApiContext ctx) {
		Element orderLineList = ctx.getOutputXml().getDocumentElement();
		Iterator reshipOrderLineIterator = YRCXmlUtils
				.getChildren(orderLineList);
		if (reshipOrderLineIterator != null) {
			while (reshipOrderLineIterator.hasNext()) {
				Element reshipOrderLine = (Element) reshipOrderLineIterator
				.next();
				paintReshipEvent(reshipOrderLine);
			}
		} else {
			ownerComposite.createNoImportantEventMessage();
		}
	}

	private void paintReshipEvent(Element reshipOrderLine) {
		String reshippedQuantity = YRCFormatUtils.getFormattedValue(
				"@Quantity", YRCXmlUtils.getAttribute(reshipOrderLine, //$NON-NLS-1$
				"OrderedQty")); //$NON-NLS-1$
		String createTS = YRCXmlUtils.getAttribute(
				reshipOrderLine, "Createts"); //$NON-NLS-1$
		// An empty Createts is left empty rather than formatted.
		if (!"".equals(createTS)) { //$NON-NLS-1$
			createTS = YCDDateTimeUtils.getFormattedDate(createTS);
		}
		String orderlineReshipEventText = YRCPlatformUI.getFormattedString(
				"LINE_SUMMARY_RESHIP_EVENT_TEXT", new String[] { reshippedQuantity,
						createTS }); //$NON-NLS-1$
		String reshipIndicatorTheme = "reshipped"; //$NON-NLS-1$
		ownerComposite.createPnlImportantEvent(reshipIndicatorTheme,
				orderlineReshipEventText);
		this.addAndBindNewControl(ownerComposite.getImportantEventsContainer());
		this.ownerComposite.getRootPanel().layout(true, true);
	}

	/**
	 * Adds an important event, with an empty theme, for each note whose ContactUser is
	 * "System_Agent" and whose ReasonCode is "YCD_FTC_NOTIFICATION". A line with no Notes element
	 * gets no panels and no message.
	 */
	private void findAndPaintFTCEvents() {
		Element oLine =getModel("OrderLineDetails");
		Element notesElem = YRCXmlUtils.getChildElement(oLine,"Notes");
		if (!YRCPlatformUI.isVoid(notesElem)) { 
			Iterator notes = YRCXmlUtils.getChildren(notesElem);
			boolean hasFTCAlert = false;
			if (!YRCPlatformUI.isVoid(notes)) {
				boolean repaintOwner = false;
				while (notes.hasNext()) {
					Element note = (Element) notes.next();
					String user = note.getAttribute("ContactUser");
					String code = note.getAttribute("ReasonCode");
					if (YRCPlatformUI.equals(user, "System_Agent") && YRCPlatformUI.equals(code, "YCD_FTC_NOTIFICATION")) {
						ownerComposite.createPnlImportantEvent("",note.getAttribute("NoteText"));
						this.addAndBindNewControl(ownerComposite.getImportantEventsContainer());
						repaintOwner = true;
						hasFTCAlert = true;
					}
				}
				// After the loop the container is bound once more and the root panel is laid out,
				// so all added panels show at once.
				if (repaintOwner) {
					this.addAndBindNewControl(ownerComposite.getImportantEventsContainer());
					this.ownerComposite.getRootPanel().layout(true, true);
				}
			}
			// Reached when a Notes element exists but no note matched, and then the no-event
			// message is shown.
			if (!hasFTCAlert) {
				ownerComposite.createNoImportantEventMessage();
			}
		}
	}

	/**
	 * Adds one return event per returned order line and binds the container after each; a null
	 * iterator shows the no-event message instead.
	 */
	private void setOrderLineReturnDetails(YRCApiContext ctx) {
		Element returnOrderLines = ctx.getOutputXml().getDocumentElement();
		Iterator returnOrderLinesIterator = YRCXmlUtils
				.getChildren(returnOrderLines);
		if (returnOrderLinesIterator != null) {
			while (returnOrderLinesIterator.hasNext()) {
				Element returnOrderLine = (Element) returnOrderLinesIterator
				.next();
				paintReturnEvent(returnOrderLine);
				// Adding section as control for refresh / live rendering
				this.addAndBindNewControl(ownerComposite
						.getImportantEventsContainer());
			}
			// One layout pass after the loop renders all of the added return panels.
			this.ownerComposite.getRootPanel().layout(true, true);
		} else {
			ownerComposite.createNoImportantEventMessage();
		}
	}

	/**
	 * Builds the text for one return from its ordered quantity, its parent order's date and the
	 * return reason description, then adds a "returns" panel; the caller binds the container.
	 */
	private void paintReturnEvent(Element returnOrderLine) {
		String orderedQty = YRCFormatUtils.getFormattedValue(
				"@Quantity", YRCXmlUtils.getAttribute(returnOrderLine, //$NON-NLS-1$
				"OrderedQty")); //$NON-NLS-1$
		String returnReasonCode = YRCXmlUtils.getAttribute(returnOrderLine, "ReturnReason"); //$NON-NLS-1$
		Element orderElement = YRCXmlUtils.getChildElement(returnOrderLine,"Order");
		String orderDate = YRCXmlUtils.getAttribute(orderElement, "OrderDate"); //$NON-NLS-1$
		// A void order date is left as is instead of being formatted.
		if (!YRCPlatformUI.isVoid(orderDate)) {
			orderDate = YCDDateTimeUtils.getFormattedDate(orderDate);
		}
		String orderlineReturnEventText = YRCPlatformUI.getFormattedString(
				"LINE_SUMMARY_RETURN_EVENT_TEXT", new String[] { orderedQty,
						orderDate, getCodeShortDescription(returnReasonCode) }); //$NON-NLS-1$
		String returnIndicatorTheme = "returns"; //$NON-NLS-1$
		ownerComposite.createPnlImportantEvent(returnIndicatorTheme,
				orderlineReturnEventText);
	}

	/**
	 * Paints the event from one getOrderAuditDetails response, then binds the container and relays
	 * out the page.
	 */
	private void setOrderAuditDetails(YRCApiContext ctx) {
		Element orderLineAuditElement = ctx.getOutputXml()
		.getDocumentElement();
		paintCancellationEvent(orderLineAuditElement);

		// Adding section as control for refresh / live rendering
		this.addAndBindNewControl(ownerComposite.getImportantEventsContainer());
		this.ownerComposite.getRootPanel().layout(true, true);
	}

	/**
	 * Copies the matching CarrierService's CarrierServiceDesc onto the line details element, then
	 * continues the painting that setOrderLineDetailsModel deferred for this request.
	 */
	private void setCarrierServiceDesc(YRCApiContext ctx) {
		Element carrierServiceListElement = ctx.getOutputXml()
		.getDocumentElement();
		// The XPath is built from the carrierServiceCode field, which was set before the request
		// was sent.
		Element carrierServiceElement = (Element) YRCXPathUtils.evaluate(
				carrierServiceListElement,
				"/CarrierServiceList/CarrierService[@CarrierServiceCode='" //$NON-NLS-1$
				+ carrierServiceCode + "']", XPathConstants.NODE); //$NON-NLS-1$
		// If no entry matches, painting still continues, with no description on the line.
		if (!YRCPlatformUI.isVoid(carrierServiceElement)) {
			String scacAndServiceDesc = carrierServiceElement
			.getAttribute("CarrierServiceDesc"); //$NON-NLS-1$
			orderLineDetailsElement.setAttribute("CarrierServiceDesc", scacAndServiceDesc); //$NON-NLS-1$
		}

		setOrderLineModelAndPaintComponents();
	}

	/**
	 * Builds the discount-flag and description maps from the charge category list; a category that
	 * repeats keeps its last values, and a null iterator leaves both maps unchanged.
	 */
	private void setChargeCategoryMap(Element chargeCategoryList) {
		Iterator chargeCategoryIterator = YRCXmlUtils
				.getChildren(chargeCategoryList);
		if (chargeCategoryIterator != null) {
			// Both maps are replaced together, so they always describe the same list.
			this.discountChargeCategories = new HashMap();
			this.chargeCategotyDescriptions = new HashMap();
			while (chargeCategoryIterator.hasNext()) {
				Element chargeCategoryElement = (Element) chargeCategoryIterator
				.next();
				this.discountChargeCategories.put(chargeCategoryElement
						.getAttribute("ChargeCategory"), chargeCategoryElement //$NON-NLS-1$
						.getAttribute("IsDiscount")); //$NON-NLS-1$
				this.chargeCategotyDescriptions.put(chargeCategoryElement
						.getAttribute("ChargeCategory"), chargeCategoryElement //$NON-NLS-1$
						.getAttribute("Description")); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Builds the ChargeNameKey-to-Description map; a null iterator leaves the map unchanged, and a
	 * repeated key keeps its last description.
	 */
	private void setChargeNameMap(Element chargeNameList) {
		Iterator chargeNameIterator = YRCXmlUtils
				.getChildren(chargeNameList);
		if (chargeNameIterator != null) {
			this.chargeNameDescriptions = new HashMap();
			while (chargeNameIterator.hasNext()) {
				Element chargeNameElement = (Element) chargeNameIterator
				.next();
				this.chargeNameDescriptions.put(chargeNameElement
						.getAttribute("ChargeNameKey"), chargeNameElement //$NON-NLS-1$
						.getAttribute("Description")); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Takes the batch output apart by index (0 line details, 1 audits, 2 cancel reasons, 3 charge
	 * categories, 4 charge names, 5 return reasons, 6 tax names). It then either fetches the
	 * carrier service description or paints the page.
	 */
	private void setOrderLineDetailsModel(YRCApiContext ctx) {
		Document[] multiAPIOutputDocuments = ctx.getOutputXmls();

		// The first OrderLine under OrderLines is the line shown; for a bundle parent the
		// remaining OrderLine children are its components.
		orderLineDetailsElement = YRCXmlUtils.getChildElement(
				YRCXmlUtils.getChildElement(multiAPIOutputDocuments[0]
				                                                    .getDocumentElement(), "OrderLines"), "OrderLine"); //$NON-NLS-1$ //$NON-NLS-2$
		if (!YRCPlatformUI.isVoid(orderLineDetailsElement)) {
			YCDUIUtils.localizeOrderLineStatus(orderLineDetailsElement);
		}

		// For a bundle parent the remaining lines of the output are its
		// components; they are kept as a separate model.
		if (isBundleParent) {
			// The parent line is removed from the output root, so the "OrderLineComponentDetails"
			// model holds only component lines; paintLineCharges later merges their billable
			// charges.
			Element componentDetails = multiAPIOutputDocuments[0].getDocumentElement();
			Element orderLineDetails = YRCXmlUtils.getChildElement(componentDetails, "OrderLines");
			orderLineDetails.removeChild(orderLineDetailsElement);
			ownerComposite.createTabComponent();
			setModel("OrderLineComponentDetails",componentDetails);
		}
	
		// The holds panel is hidden first; checkForHoldsOnLine shows it again only if an open hold
		// is found.
		ownerComposite.showOrderHoldsPanel(false);
		checkForHoldsOnLine(orderLineDetailsElement);

		setModelForNotes(orderLineDetailsElement);

		// Audit list later scanned by paintCancellationEvents for CANCEL modifications of this
		// line.
		orderAuditListElement = multiAPIOutputDocuments[1].getDocumentElement();

		cancelReasonsCommonCodeList = multiAPIOutputDocuments[2]
		                                                      .getDocumentElement();

		// The charge maps must exist before painting, because the composite resolves charge labels
		// through isDiscount and getChargeDescription.
		setChargeCategoryMap(multiAPIOutputDocuments[3].getDocumentElement());

		setChargeNameMap(multiAPIOutputDocuments[4].getDocumentElement());
		returnReasonsCommonCodeList = multiAPIOutputDocuments[5]
		                                                       .getDocumentElement();

		taxNamesCommonCodeList = multiAPIOutputDocuments[6]
		                                                      .getDocumentElement();
				
		// If the order line has its own carrier service, its description
		// is fetched before painting.
		if (!YRCPlatformUI.isVoid(orderLineDetailsElement.getAttribute("CarrierServiceCode"))){
			// The line's own carrier service takes precedence, and its description is always
			// fetched; painting then waits for that response.
			carrierServiceCode = orderLineDetailsElement
			.getAttribute("CarrierServiceCode"); //$NON-NLS-1$
			getCarriererviceDesc(carrierServiceCode);
		} else {
			// Otherwise the carrier service of the input is used; its
			// description is fetched only for shipped lines.

			carrierServiceCode = lineSummaryInputElement
			.getAttribute("CarrierServiceCode"); //$NON-NLS-1$

			// For example, with no line code, input code set and DeliveryMethod "PICK", the
			// description is not fetched and painting starts at once; only "SHP" lines with a code
			// wait for the list.
			if (!YRCPlatformUI.isVoid(carrierServiceCode) &&  orderLineDetailsElement.getAttribute("DeliveryMethod").equals("SHP")){
				getCarriererviceDesc(carrierServiceCode);
			} else {

				setOrderLineModelAndPaintComponents();
			}

		}
	}
	
	/**
	 * Shows the holds panel when any OrderHoldType under the line's OrderHoldTypes has a Status
	 * other than '1300'. For example, statuses 1300 and 1100 show it, while only 1300 or no hold
	 * types leave it hidden.
	 */
	private void checkForHoldsOnLine(Element orderLine) {
		boolean displayHoldFlag = false;
		// The XPath runs on a copy of the line, not on the line element itself.
		Element line = YRCXmlUtils.getCopy(orderLine);

		Element elem = (Element) YRCXPathUtils
				.evaluate(
						line,
						"/OrderLine/OrderHoldTypes/OrderHoldType[@Status!='1300']",
						XPathConstants.NODE);
		if (!YRCPlatformUI.isVoid(elem)) {
			displayHoldFlag = true;
		}
		ownerComposite.showOrderHoldsPanel(displayHoldFlag);

		// The hold status area is bound whatever the outcome, so its contents render.
		this.addAndBindNewControl(ownerComposite.getCompositeStatusHold());
	}

	/**
	 * @param orderLineDetailsElement
	 */
	private void setModelForNotes(Element orderLineDetailsElement) {
		//Display notes
		setOrderNotes(orderLineDetailsElement);
	}

	/**
	 * Final painting step, reached either right after the batch response or after the carrier
	 * service response. It publishes the line model, adjusts pricing and image, builds the code
	 * descriptions and then paints or refreshes.
	 */
	private void setOrderLineModelAndPaintComponents() {
		// Setting the OrderLineDetail model to the composite
		setModel("OrderLineDetails", orderLineDetailsElement); //$NON-NLS-1$
		Element linePriceInfo = YRCXmlUtils.getChildElement(orderLineDetailsElement, "LinePriceInfo");
		String isLinePriceForInformationOnly = linePriceInfo.getAttribute("IsLinePriceForInformationOnly");
		// An information-only price on a non-bundle line hides the totals, shows the included
		// label and sets the unit price text to "Included"; bundle parents keep their totals.
		if (!isBundleParent && !YRCPlatformUI.isVoid(isLinePriceForInformationOnly) && YRCPlatformUI.equals(isLinePriceForInformationOnly, "Y")) {
			hideOrShowControl(ownerComposite.getPnlLineTotalDetails(), false);
			hideOrShowControl(ownerComposite.getIncludedMessageLabel(), true);
			ownerComposite.getTextUnitPrice().setText(YRCPlatformUI.getString("Included"));
			ownerComposite.getPnlLineTotalDetails().getParent().layout(true, true);
		}
		String itemGroupCode = YRCXmlUtils.getAttributeValue(orderLineDetailsElement, "OrderLine/ItemDetails/@ItemGroupCode"); //$NON-NLS-1$
		// Service lines (item group "PS") get the service image; any other group, empty included,
		// gets the product image.
		if (YRCPlatformUI.equals(itemGroupCode,"PS")) {
			this.ownerComposite.showServiceItemImage();
		}
		else {
			this.ownerComposite.showProductItemImage();
		}
		// Runs after the model is set because it reads "OrderLineDetails".
		showHideFulfillmentNodeDetailLink();
		// The descriptions must be built before paintDynamicComponents, because cancellation and
		// return events turn their reason codes into text through getCodeShortDescription.
		setCommonCodeDescriptions();

		// The first paint creates panels and sends event requests; a refresh only rebinds existing
		// models.
		if(!isRefreshCallRequired)
		{
			paintDynamicComponents();
		}else
		{
			refreshDynamicComponents();
		}
		// Runs on both paths.
		ownerComposite.hideDisplayStatus(orderLineDetailsElement);
	}

	/**
	 * Refresh path: repaints the address and replaces the LineCharges and LineTaxes models,
	 * without the component charge merge or the information-only handling that paintLineCharges
	 * applies, and without new event panels or API calls.
	 */
	private void refreshDynamicComponents() {
		paintShipToAddress();		
		Element lineChargesElement = YRCXmlUtils.getChildElement(
				orderLineDetailsElement, "LineCharges");
		// Adding model for line charges
		setModel("LineCharges", lineChargesElement); //$NON-NLS-1$		
		Element lineTaxesElement = YRCXmlUtils.getChildElement(
				orderLineDetailsElement, "LineTaxes");
		// Adding model for line taxes
		setModel("LineTaxes", lineTaxesElement); //$NON-NLS-1$				
	}

	/**
	 * Removes the inventory information link when MaxLineStatus starts with "1100" or "9000"; for
	 * example "1100.10" removes it, and a void status keeps it.
	 */
	private void showHideFulfillmentNodeDetailLink() {
		Element elem = getModel("OrderLineDetails");
		String sMaxStatus = elem.getAttribute("MaxLineStatus");
		if (!YRCPlatformUI.isVoid(sMaxStatus)) {
			if (sMaxStatus.startsWith("1100") || sMaxStatus.startsWith("9000")
					) {
				ownerComposite.excludeInvInfoLink();
			}
		}

	}

	/**
	 * Merges the three code lists into one map. A list whose iterator is null is skipped, and the
	 * map is created only when the first available list is reached.
	 */
	private void setCommonCodeDescriptions() {
		Iterator commonCodeIterator = YRCXmlUtils
		.getChildren(cancelReasonsCommonCodeList);
		if (commonCodeIterator != null) {
			this.commonCodeDescriptions = new HashMap();
			while (commonCodeIterator.hasNext()) {
				Element commonCodeElement = (Element) commonCodeIterator
				.next();
				this.commonCodeDescriptions.put(commonCodeElement
						.getAttribute("CodeValue"), YRCPlatformUI //$NON-NLS-1$
						.getDBString(commonCodeElement
								.getAttribute("CodeShortDescription"))); //$NON-NLS-1$
			}
		}
		commonCodeIterator = YRCXmlUtils
		.getChildren(returnReasonsCommonCodeList);
		if (commonCodeIterator != null) {
			// The cancel reason list may have been skipped, so the map is created here when still
			// null.
			if (this.commonCodeDescriptions == null) {
				this.commonCodeDescriptions = new HashMap();
			}
			while (commonCodeIterator.hasNext()) {
				Element commonCodeElement = (Element) commonCodeIterator
				.next();
				this.commonCodeDescriptions.put(commonCodeElement
						.getAttribute("CodeValue"), YRCPlatformUI //$NON-NLS-1$
						.getDBString(commonCodeElement
								.getAttribute("CodeShortDescription"))); //$NON-NLS-1$
			}
		}
		commonCodeIterator = YRCXmlUtils
		.getChildren(taxNamesCommonCodeList);
		if (commonCodeIterator != null) {
			if (this.commonCodeDescriptions == null) {
				this.commonCodeDescriptions = new HashMap();
			}
			while (commonCodeIterator.hasNext()) {
				Element commonCodeElement = (Element) commonCodeIterator
				.next();
				this.commonCodeDescriptions.put(commonCodeElement
						.getAttribute("CodeValue"), YRCPlatformUI //$NON-NLS-1$
						.getDBString(commonCodeElement
								.getAttribute("CodeShortDescription"))); //$NON-NLS-1$
			}
		}
	}

	/**
	 * This method is used to get the description of carrier service from
	 * carrier service list
	 */

	private void getCarriererviceDesc(String carrierServiceCode) {
		// The request input depends only on enterpriseCode; the code to match is read from the
		// carrierServiceCode field when the response reaches setCarrierServiceDesc.
		YRCApiContext ctxGetCarrierServiceListApi = new YRCApiContext();
		ctxGetCarrierServiceListApi.setApiName("getCarrierServiceList"); //$NON-NLS-1$
		ctxGetCarrierServiceListApi
		.setFormId("com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizards.YCDLineSummaryWizard");//$NON-NLS-1$
		ctxGetCarrierServiceListApi
		.setInputXml(getGetCarrierServiceListInputXml());
		callApi(ctxGetCarrierServiceListApi);
	}

	/**
	 * This method is to set the input for getCarrierServiceList API
	 * 
	 * @return
	 */

	private Document getGetCarrierServiceListInputXml() {

		return YCDInputXMLUtils.getCarrierServiceListInput(enterpriseCode, false);

	}

	/**
	 * Paints the address, charges, taxes and important events, plus the bundle panel for a bundle
	 * parent; this runs only on the first paint.
	 */
	private void paintDynamicComponents() {
		paintShipToAddress();
		paintLineCharges();
		paintLineTaxes();
		paintImportantEvents();
		// If order line is a bundle parent, show Bundle Information
		if (isBundleParent) {
			paintBundleInfo();
		}
	}

	/**
	 * Uses the line's PersonInfoShipTo, or the input order's when the line has none.
	 */
	private void paintShipToAddress() {
		Element personInfoShipToElement = YRCXmlUtils
		.getChildElement(orderLineDetailsElement,
		"PersonInfoShipTo"); //$NON-NLS-1$
		if (personInfoShipToElement == null) {
			personInfoShipToElement = YRCXmlUtils.getChildElement(
					lineSummaryInputElement, "PersonInfoShipTo");
		}
		ownerComposite.paintShipToAddress(personInfoShipToElement);
	}

	/**
	 * Builds the "LineCharges" model. An information-only parent line starts from an empty list,
	 * and the billable charges of each priced component are added. For example, two priced
	 * components that each have one billable and one non-billable charge give two charges.
	 */
	private void paintLineCharges() {
		Element lineChargesElement = YRCXmlUtils.getChildElement(
				orderLineDetailsElement, "LineCharges"); //$NON-NLS-1$
		if (YRCXmlUtils.getBooleanAttribute(
				YRCXmlUtils.getChildElement(orderLineDetailsElement, "LinePriceInfo", true),
				"IsLinePriceForInformationOnly"
		)) {
			// The parent's own charges are dropped when its price is information-only.
			lineChargesElement = YRCXmlUtils.createDocument("LineCharges").getDocumentElement();
		}
		// The component model exists only for bundle parents, set in setOrderLineDetailsModel.
		if (!YRCPlatformUI.isVoid(getModel("OrderLineComponentDetails"))) {
			Iterator orderLineIterator = YRCXmlUtils.getChildren(
					YRCXmlUtils.getChildElement(
							(getModel("OrderLineComponentDetails")),
							"OrderLines"
					)
			);

			while (orderLineIterator.hasNext()) {
				Element eOrderLine = (Element) orderLineIterator.next();
				// A component contributes only if its price is not information-only and it has a
				// LineCharges element.
				if (
						!YRCXmlUtils.getBooleanAttribute(
								YRCXmlUtils.getChildElement(eOrderLine, "LinePriceInfo", true),
								"IsLinePriceForInformationOnly"
						) &&
						!YRCPlatformUI.isVoid(
								YRCXmlUtils.getChildElement(eOrderLine, "LineCharges")
						)
				) {
					Iterator componentLineChargeIterator = YRCXmlUtils.getChildren(
							YRCXmlUtils.getChildElement(eOrderLine, "LineCharges"));
					while (componentLineChargeIterator.hasNext()) {
						Element eLineCharge = (Element) componentLineChargeIterator.next();
						// Only charges whose IsBillable flag is true are copied into the parent's
						// list.
						if (YRCXmlUtils.getBooleanAttribute(eLineCharge, "IsBillable")) {
							YRCXmlUtils.importElement(lineChargesElement,eLineCharge);
						}
					}
				}
			}
		}

		// Show the charge list only if lineCharges exist
		Iterator lineChargesIterator = YRCXmlUtils
		.getChildren(lineChargesElement);
		// The charge list panel is created only when at least one charge exists; the model is set
		// either way.
		if (lineChargesIterator != null) {
			if (lineChargesIterator.hasNext()) {
				ownerComposite.createPnlChargeList();
			}
		}
		// Adding section as control for refresh / live rendering
		this.addAndBindNewControl(ownerComposite.getPnlPricingSummary());

		// Adding model for line charges
		setModel("LineCharges", lineChargesElement); //$NON-NLS-1$
	}

	/**
	 * Sets the "LineTaxes" model and creates the tax list panel only when at least one tax child
	 * exists.
	 */
	private void paintLineTaxes() {
		Element lineTaxesElement = YRCXmlUtils.getChildElement(
				orderLineDetailsElement, "LineTaxes"); //$NON-NLS-1$

		// Show the tax list only if lineTaxes exist

		Iterator lineTaxesIterator = YRCXmlUtils.getChildren(lineTaxesElement);

		if (lineTaxesIterator != null) {
			if (lineTaxesIterator.hasNext()) {
				ownerComposite.createPnlTaxList();
			}
		}
		// Adding section as control for refresh / live rendering
		this.addAndBindNewControl(ownerComposite.getPnlPricingSummary());

		// Adding model for line taxes
		setModel("LineTaxes", lineTaxesElement); //$NON-NLS-1$
	}

	/**
	 * Paints the important events in a fixed order. Gift, price match, no-event message, stop
	 * delivery, open box, related line, notification and bundle panels are painted now;
	 * cancellation, return and reship only send requests, and their panels arrive later.
	 */
	private void paintImportantEvents() {
		// Paint Gift indicator
		paintGiftIndicatorPanel();

		// Paint Price Match
		paintPriceMatchEvents();

		// Paint Cancellation events
		paintCancellationEvents();

		// Paint Return events
		paintReturnEvents();

		// Paint Reship events
		paintReshipEvent();

		// The no-event message is created at this point in every run and the container is bound.
		paintNoImportantEventMessage();
		
		createImportantNotesForStopDeliveryRequest(lineSummaryInputElement);

		// Paint OpenBox Indicator
		paintOpenBoxIndicatorPanel();

		// Show related line indicator panel
		paintRelatedLineIndicatorPanel();
		
		findAndPaintFTCEvents();
		
		paintBundleLineIndicatorPanel();
		
	}

	/**
	 * Adds the bundle information panel; it is called only for bundle parents.
	 */
	private void paintBundleInfo() {		
		ownerComposite.createPnlBundleIndicator();
	}

	/**
	 * Creates the no-event message, binds the events container and returns focus to the page.
	 */
	private void paintNoImportantEventMessage() {
		ownerComposite.createNoImportantEventMessage();

		this.addAndBindNewControl(ownerComposite.getImportantEventsContainer());
		ownerComposite.setFocus();
	}

	private void paintReshipEvent() {
		callGetOrderLineListForReship();
	}

	/**
	 * Requests the reship order lines of this line; the response is painted by
	 * setOrderLineReshipDetails.
	 */
	private void callGetOrderLineListForReship() {
		YRCApiContext ctxGetOrderLineListApi = new YRCApiContext();
		ctxGetOrderLineListApi.setApiName("getOrderLineListForReship"); //$NON-NLS-1$
		ctxGetOrderLineListApi
		.setFormId("com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizards.YCDLineSummaryWizard");//$NON-NLS-1$
		ctxGetOrderLineListApi.setInputXml(getGetOrderLineListForReshipInputXml());
		callApi(ctxGetOrderLineListApi);
	}

	/**
	 * Built from the line's OrderLineKey and the input order's OrderHeaderKey.
	 */
	private Document getGetOrderLineListForReshipInputXml() {
		return YCDInputXMLUtils.getOrderLineListInputForReship(orderLineDetailsElement.getAttribute("OrderLineKey"), lineSummaryInputElement.getAttribute("OrderHeaderKey"));
	}

	/**
	 * For each note whose ReasonCode matches, ignoring case, the price match note type or
	 * "YCD_NEW_ITEM_INFO", adds a price event with its formatted contact time. Price match notes
	 * use the "pricematched" theme and the others use "priceoverride".
	 */
	private void paintPriceMatchEvents() {
		Element notesElement = YRCXmlUtils.getChildElement(
				orderLineDetailsElement, "Notes");
		Iterator orderLineNoteIterator = YRCXmlUtils.getChildren(notesElement);
		if (orderLineNoteIterator != null) {
			while (orderLineNoteIterator.hasNext()) {
				Element orderLineNoteElement = (Element) orderLineNoteIterator
				.next();
				String reasonCode = orderLineNoteElement.getAttribute("ReasonCode"); //$NON-NLS-1$
				if (reasonCode
						.equalsIgnoreCase(YCDNoteUtils
								.getNoteTypeForTask("YCD_TASK_PRICE_MATCH_AN_ITEM")) || reasonCode.equalsIgnoreCase("YCD_NEW_ITEM_INFO")) {
					String noteText = orderLineNoteElement
									.getAttribute("NoteText");
					String contactTime = orderLineNoteElement
									.getAttribute("ContactTime");
					contactTime = YCDDateTimeUtils
									.getFormattedDate(contactTime);
					if (reasonCode
							.equalsIgnoreCase(YCDNoteUtils
									.getNoteTypeForTask("YCD_TASK_PRICE_MATCH_AN_ITEM"))) {
						noteText = YRCPlatformUI
						.getFormattedString(
				"LINE_SUMMARY_PRICE_MATCH_EVENT_INFORMATION",
				new String[] { contactTime, noteText });
						ownerComposite.createPnlPriceMatchEvent(noteText,
								"pricematched");
					} else {
						noteText = YRCPlatformUI
						.getFormattedString(
								"LINE_SUMMARY_PRICE_OVERRIDE_EVENT_INFORMATION",
								new String[] { contactTime,
										noteText });
						ownerComposite.createPnlPriceMatchEvent(noteText,
													"priceoverride");
					}
					this.addAndBindNewControl(ownerComposite
							.getPnlPriceMatchEventContainer());
				}
			}
		// The layout runs only when the line has notes, once after the loop.
		this.ownerComposite.getRootPanel().layout(true, true);
		}
	}

	/**
	 * Requests return order lines for this line; the response is painted by
	 * setOrderLineReturnDetails.
	 */
	private void paintReturnEvents() {
		YRCApiContext ctxGetOrderLineListApi = new YRCApiContext();
		ctxGetOrderLineListApi.setApiName("getOrderLineList"); //$NON-NLS-1$
		ctxGetOrderLineListApi
		.setFormId("com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizards.YCDLineSummaryWizard");//$NON-NLS-1$
		ctxGetOrderLineListApi
		.setInputXml(getGetOrderLineListInputXml());
		callApi(ctxGetOrderLineListApi);
	}

	/**
	 * Return lines are found by this line's key and the application's return order document type.
	 */
	private Document getGetOrderLineListInputXml() {
		return YCDInputXMLUtils
				.getOrderLineListInputForReturnOrderLines(
						orderLineDetailsElement
								.getAttribute("OrderLineKey"),
						YCDApplicationContext.getInstance()
								.getReturnOrderDocumentType());
	}

	/**
	 * For each audit in the list, finds the ORDER_LINE audit levels of this line within that
	 * audit, and requests audit details once per level that has a CANCEL modification type. For
	 * example, one audit with two such levels sends two requests with the same key and gives two
	 * panels.
	 */
	private void paintCancellationEvents() {
		Iterator orderAuditIterator = YRCXmlUtils
				.getChildren(orderAuditListElement);
		if (orderAuditIterator != null) {
			while (orderAuditIterator.hasNext()) {
				Element orderAuditElement = (Element) orderAuditIterator.next();
				String orderAuditKey = orderAuditElement
						.getAttribute("OrderAuditKey");
				// The path starts at the document root, so the ancestor OrderAuditKey condition is
				// what limits the match to the current audit.
				NodeList orderLineAuditLevelNodeList = (NodeList) YRCXPathUtils
						.evaluate(
								orderAuditElement,
								"/OrderAuditList/OrderAudit/OrderAuditLevels/OrderAuditLevel[@ModificationLevel='ORDER_LINE' and @OrderLineKey='"
										+ orderLineDetailsElement
												.getAttribute("OrderLineKey")
										+ "' and ancestor::OrderAudit/@OrderAuditKey='"
										+ orderAuditKey + "']",
								XPathConstants.NODESET);
				if (orderLineAuditLevelNodeList != null) {
					int noOfOrderLineAuditLevelElements = orderLineAuditLevelNodeList
							.getLength();
					for (int i = 0; i < noOfOrderLineAuditLevelElements; i++) {
						Element orderLineAuditLevelElement = (Element) orderLineAuditLevelNodeList
								.item(i);

						// Relative to the audit level, this keeps only CANCEL modification types
						// of this line's ORDER_LINE level.
						String xpath = "ModificationTypes/ModificationType[ancestor::OrderAuditLevel/@ModificationLevel='ORDER_LINE' and ancestor::OrderAuditLevel/@OrderLineKey='"
								+ orderLineDetailsElement
										.getAttribute("OrderLineKey")
								+ "' and @Name='CANCEL']";
						NodeList orderLineModificationLevelNodeList = (NodeList) YRCXPathUtils
								.evaluate(orderLineAuditLevelElement, xpath,
										XPathConstants.NODESET);

						int noOforderLineModificationLevelElements = orderLineModificationLevelNodeList
								.getLength();
						if (orderLineModificationLevelNodeList != null
								&& noOforderLineModificationLevelElements > 0) {
							callGetOrderAuditDetails(orderAuditKey);
						}
					}
				}
			}
		}
	}

	/**
	 * Requests the full details of one audit; the response is painted through
	 * setOrderAuditDetails.
	 */
	private void callGetOrderAuditDetails(String orderAuditKey) {
		YRCApiContext ctxGetOrderAuditDetailsApi = new YRCApiContext();
		ctxGetOrderAuditDetailsApi.setApiName("getOrderAuditDetails"); //$NON-NLS-1$
		ctxGetOrderAuditDetailsApi
		.setFormId("com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizards.YCDLineSummaryWizard");//$NON-NLS-1$
		ctxGetOrderAuditDetailsApi
		.setInputXml(getGetOrderAuditDetailsInputXml(orderAuditKey));
		callApi(ctxGetOrderAuditDetailsApi);
	}

	private Document getGetOrderAuditDetailsInputXml(String orderAuditKey) {
		return YCDInputXMLUtils.getInputGetOrderAuditDetailsAPI(orderAuditKey);
	}

	/**
	 * Paints one cancellation event from a getOrderAuditDetails response. The first audit level of
	 * this line is chosen, and only its first OrderedQty change is used.
	 */
	private void paintCancellationEvent(Element orderLineAuditElement) {
		// Null unless an OrderedQty change is found; otherwise it holds the text with or without a
		// reason.
		String orderlineCancellationEventText = null;
		String reasonCode = YRCXmlUtils.getAttribute(orderLineAuditElement,
				"ReasonCode"); //$NON-NLS-1$
		String createTS = YRCXmlUtils.getAttribute(orderLineAuditElement,
				"Createts"); //$NON-NLS-1$
		// An empty Createts stays empty instead of being formatted.
		if (!"".equals(createTS)) {
			createTS = YCDDateTimeUtils.getFormattedDate(createTS);
		}

		// The audit can hold levels for other lines; only this line's ORDER_LINE levels are
		// selected.
		NodeList orderAuditLevelNodeList = (NodeList) YRCXPathUtils
				.evaluate(
						orderLineAuditElement,
						"/OrderAudit/OrderAuditLevels/OrderAuditLevel[@ModificationLevel='ORDER_LINE' and @OrderLineKey='"
								+ orderLineDetailsElement
										.getAttribute("OrderLineKey") + "']",
						XPathConstants.NODESET);

		Element orderAuditLevelElement = (Element) orderAuditLevelNodeList
				.item(0);

		// OrderedQty attributes are searched under the first level only, and the first match below
		// gives the old and new quantities.
		NodeList orderedQtyAttributeNodeList = (NodeList) YRCXPathUtils
				.evaluate(
						orderAuditLevelElement,
						"OrderAuditDetails/OrderAuditDetail/Attributes/Attribute[@Name='OrderedQty']",
						XPathConstants.NODESET);

		// A cancellation audit without an OrderedQty change shows the no-event message instead of
		// a cancellation panel.
		if (orderedQtyAttributeNodeList.getLength() > 0) {
			Element orderedQtyAttributeElement = (Element) orderedQtyAttributeNodeList
					.item(0);

			// OldValue and NewValue must parse as numbers; Double.parseDouble throws on empty or
			// non-numeric text.
			double oldQuantity = Double
					.parseDouble(orderedQtyAttributeElement
							.getAttribute("OldValue"));
			double newQuantity = Double
					.parseDouble(orderedQtyAttributeElement
							.getAttribute("NewValue"));

			reasonCode = getCodeShortDescription(reasonCode);

			// The cancelled quantity is old minus new; for example OldValue 5 and NewValue 3 give
			// "2.0", which is then formatted as @OrderedQty.
			String sCancelledQty = YRCFormatUtils.getFormattedValue(
					"@OrderedQty", Double.toString(oldQuantity - newQuantity)); //$NON-NLS-1$
			// The description falls back to the raw code, so the text without a reason is chosen
			// when the raw reason code is void or maps to a void description.
			if (!YRCPlatformUI.isVoid(reasonCode)) {
				orderlineCancellationEventText = YRCPlatformUI
						.getFormattedString(
								"LINE_SUMMARY_CANCELLATION_EVENT_TEXT",
								new String[] { sCancelledQty, createTS,
										reasonCode }); //$NON-NLS-1$
			} else {
				orderlineCancellationEventText = YRCPlatformUI
						.getFormattedString(
				"LINE_SUMMARY_CANCELLATION_EVENT_TEXT_WITHOUT_REASON_CODE",
								new String[] { sCancelledQty, createTS }); //$NON-NLS-1$
			}
			// Cancellation panels use the "UnavailableIcon" theme.
			String cancellationIndicatorTheme = "UnavailableIcon"; //$NON-NLS-1$
			ownerComposite.createPnlImportantEvent(cancellationIndicatorTheme,
					orderlineCancellationEventText);
		} else {
			ownerComposite.createNoImportantEventMessage();
		}
	}

	/**
	 * Adds the gift panel when GiftFlag is "Y" in any case, with the theme chosen by YCDGiftUtils
	 * from the line.
	 */
	private void paintGiftIndicatorPanel() {
		String sGiftFlag = YRCXmlUtils.getAttribute(orderLineDetailsElement,
				"GiftFlag"); //$NON-NLS-1$
		if (sGiftFlag.equalsIgnoreCase("Y")) { //$NON-NLS-1$
			String theme = YCDGiftUtils
					.getGiftFlagIndicatorImage(orderLineDetailsElement);
			createPnlGiftIndicator(theme);
		}
	}

	private void createPnlGiftIndicator(String theme) {
		ownerComposite.createPnlGiftIndicator(orderLineDetailsElement, theme);
	}
	/**
	 * Adds a related-line panel when the input line has a ParentLine/OrderLine; service lines
	 * (item group "PS") use "RelatedServiceIcon" and other lines use "ChildIcon".
	 */
	private void paintRelatedLineIndicatorPanel(){
		Element elemParentLine =(Element) YRCXmlUtils.getChildElement(
				 YRCXmlUtils.getChildElement(inputElement, "OrderLine", true),
				"ParentLine", true);
		Element elemParentOrderLine= YRCXmlUtils.getChildElement(elemParentLine, "OrderLine");
		if(!YRCPlatformUI.isVoid(elemParentOrderLine)){
			Element orderLineDetails =getModel("OrderLineDetails");
			String itemGroupCode = YRCXmlUtils.getAttributeValue(orderLineDetails,"OrderLine/ItemDetails/@ItemGroupCode");
			String relIcon="";
			if(YRCPlatformUI.equals(itemGroupCode, "PS")){
				 relIcon = "RelatedServiceIcon";
			}else{
				 relIcon = "ChildIcon";
			}
			ownerComposite.createPnlRelatedLineIndicator(elemParentOrderLine,relIcon);
		}
	}

	/**
	 * Adds a bundle-line panel when the input line has a BundleParentLine/OrderLine, with the
	 * theme from YCDBundleUtil.
	 */
	private void paintBundleLineIndicatorPanel(){
		Element elemBundleParentLine =(Element) YRCXmlUtils.getChildElement(
				 YRCXmlUtils.getChildElement(inputElement, "OrderLine", true),
				"BundleParentLine", true);
		Element elemParentOrderLine= YRCXmlUtils.getChildElement(elemBundleParentLine, "OrderLine");
		if(!YRCPlatformUI.isVoid(elemParentOrderLine)){
			getModel("OrderLineDetails");
			String relIcon = YCDBundleUtil.getThemeForBundleIcon();			
			ownerComposite.createPnlBundleLineIndicator(elemParentOrderLine,relIcon);
		}
	}

	/**
	 * Adds the open-box panel only when YCDOpenBoxUtils reports an open-box item for this line and
	 * enterprise, using the theme it returns for the line.
	 */
	private void paintOpenBoxIndicatorPanel(){
		if(YCDOpenBoxUtils.isOpenBoxItem(orderLineDetailsElement,enterpriseCode)){
			String theme = YCDOpenBoxUtils.getImageThemeforOrderLine(orderLineDetailsElement,enterpriseCode);
			createPnlOpenBoxIndicator(orderLineDetailsElement,theme);
		}
	}

	private void createPnlOpenBoxIndicator(Element orderLineElement, String theme){

		ownerComposite.createPnlOpenBoxIndicator(orderLineElement,theme);
	}

	/**
	 * @param reasonCode
	 * @return the short description of the code, or the code itself if none is known
	 */
	private String getCodeShortDescription(String reasonCode) {
		// The raw code is returned when the map is null or has no entry; for example an unknown
		// code "X1" comes back as "X1".
		if (commonCodeDescriptions != null
				&& commonCodeDescriptions.containsKey(reasonCode)) {
			return (String) commonCodeDescriptions
					.get(reasonCode);
		} else {
			return reasonCode;
		}
	}

	/**
	 * The wizard behavior must be a YCDLineSummaryWizardBehavior, or the cast fails.
	 */
	public void openOrderSummary() {
		
		 ((YCDLineSummaryWizardBehavior) getWizBehavior()).openOrderSummary();
	}

	/**
	 * Shows the store details for the given store in a 300 by 275 dialog whose title includes the
	 * store.
	 */
	public void openStoreDetailsDialog(String store) {
		YCDStoreDetails storeDetailsPopup = new YCDStoreDetails(
				YRCPlatformUI.getShell(), SWT.NONE,store);
		YRCDialog dialog = new YRCDialog(storeDetailsPopup, 300, 275,
				YRCPlatformUI.getFormattedString("StoreDetails_PopUp_Heading",store),
				null);
		dialog.open();
	}

	/**
	 * Only the "ORDER_RELATED" task category is offered from this page.
	 */
	public String[] getAssociatedTaskCategories() {
		return new String[] { "ORDER_RELATED" }; //$NON-NLS-1$
	}

	/**
	 * Every task receives the "OrderDetails" model, whatever its category or task id.
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		return getModel("OrderDetails"); //$NON-NLS-1$
	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	/**
	 * Returns true only when the charge's category was listed with IsDiscount "Y" in any case;
	 * unlisted categories return false. It relies on the map built from the charge category
	 * response.
	 */
	public boolean isDiscount(Element lineChargeElement) {
		String chargeCategory = lineChargeElement.getAttribute("ChargeCategory"); //$NON-NLS-1$
		if (this.discountChargeCategories.containsKey(chargeCategory)) {
			String isDiscount = (String) this.discountChargeCategories
					.get(chargeCategory);
			if (isDiscount.equalsIgnoreCase("Y")) { //$NON-NLS-1$
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}

	/**
	 * Resolves a charge label in four steps: the description for its ChargeNameKey, then its
	 * ChargeName, then the description of its ChargeCategory, then the raw category. For example,
	 * no known key, empty ChargeName and category "SHIPPING" with no description give "SHIPPING".
	 */
	public String getChargeDescription(Element lineChargeElement) {
		String chargeNameDescription = "";
		String chargeNameKey = lineChargeElement.getAttribute("ChargeNameKey");
			if (!"".equals(chargeNameKey)
					&& this.chargeNameDescriptions.containsKey(chargeNameKey)) {
				chargeNameDescription = (String) this.chargeNameDescriptions
						.get(chargeNameKey);
			} else {
				String chargeName = lineChargeElement.getAttribute("ChargeName"); 
				if ("".equals(chargeName)) {
					chargeNameDescription = getChargeCategoryDescription(lineChargeElement);
				} 
				else {
					chargeNameDescription = lineChargeElement
							.getAttribute("ChargeName");
				}
			}
			
		return chargeNameDescription;
	}

	/**
	 * Looks up the category in the description map and returns the category itself when it is not
	 * listed.
	 */
	private String getChargeCategoryDescription(Element lineChargeElement) {
		String chargeCategoryDescription = "";
		String chargeCategory = lineChargeElement
				.getAttribute("ChargeCategory"); //$NON-NLS-1$
		if (this.chargeCategotyDescriptions.containsKey(chargeCategory)) {
			chargeCategoryDescription = (String) this.chargeCategotyDescriptions
					.get(chargeCategory);
		} else {
			chargeCategoryDescription = chargeCategory;
		}
		return chargeCategoryDescription;
	}

	/**
	 * Returns the tax description corresponding to taxName from the common code
	 * list.
	 * 
	 * @return String
	 */
	public String getTaxDescription(String taxName) {

		// Tax names share the merged code map, so a tax name equal to a cancel or return code
		// value gets whichever description was merged last.
		String taxNameDescription = taxName;
		if (commonCodeDescriptions != null
				&& commonCodeDescriptions.containsKey(taxName)) {
			taxNameDescription = (String) commonCodeDescriptions
					.get(taxName);
		}
		return taxNameDescription;

	}

	public String evaluateDynamicBinding(String controlName, Element modelElem) {
		// An empty string is returned for any control not handled below, and for a promised date
		// with no matching date.
		String returnValue = ""; //$NON-NLS-1$
		// Read up front but used only by the linkItem binding, which needs an Item child.
		Element item = YRCXmlUtils.getChildElement(modelElem, "Item"); //$NON-NLS-1$
		if (controlName.equals("lblShipNode")) {

			// Return orders label the node as a return node; otherwise "PICK" delivery labels it
			// as a store, and any other method as a ship node.
			if(YCDApplicationContext.getInstance().getReturnOrderDocumentType().equals(documentType)){

				returnValue = YRCPlatformUI.getString("Return_LineSummary_Node");
			}
			else if(modelElem.getAttribute("DeliveryMethod").equals("PICK")){
				returnValue = YRCPlatformUI.getString("LineSummary_Store");
			}else
			{
				returnValue = YRCPlatformUI.getString("LineSummary_ShipNode");
			}
		} else if (controlName.equals("txtQuantity")) { //$NON-NLS-1$
			returnValue = YCDUnitOfMeasureUtils.getQuantityUom(modelElem,getModel("getItemUOMMasterList"));
		} else if (controlName.equals("txtItemDesc")) { //$NON-NLS-1$
			returnValue = YCDItemUtils.getItemDisplay(modelElem,
			"ENTRY"); //$NON-NLS-1$
		} else if (controlName.equals("linkItem")) { //$NON-NLS-1$
			String itemID = item.getAttribute("ItemID"); //$NON-NLS-1$
			returnValue = itemID;
		} else if(controlName.equals("txtPromisedDate")){
			Element oDates = YRCXmlUtils.getChildElement(modelElem, "OrderDates");
			Iterator iter = YRCXmlUtils.getChildren(oDates);
			// Returns the first OrderDate whose DateTypeId is "YCD_FTC_PROMISE_DATE", formatted
			// from its ActualDate.
			while(iter.hasNext()){
				Element oDate= (Element) iter.next();
				if(YRCPlatformUI.equals(oDate.getAttribute("DateTypeId"), "YCD_FTC_PROMISE_DATE")){
					return YCDDateTimeUtils.getFormattedDate(oDate.getAttribute("ActualDate"));			
				}
			}
		} else if(controlName.equals("txtDisplayStatus")){
			Element elemOrderLine =  modelElem;
			// The status text is looked up as a localized string keyed by OverallStatus.
			return YRCPlatformUI.getString(elemOrderLine.getAttribute("OverallStatus"));
		} else if (YRCPlatformUI.equals("lblItemImage",controlName)) {
			return YCDItemUtils.getImageUrlForItem(modelElem);
		}
		return returnValue;
	}
	/**
	 * Builds the item details input for the line's item and sends it. The response reaches
	 * determineActionItem through handleApiCompletion, which then opens the item editor.
	 */
	public void setItemLink() {
		Element itemElement = YRCXmlUtils.getChildElement(orderLineDetailsElement, "Item");
		if (YRCPlatformUI.isTraceEnabled()) {
			YRCPlatformUI.trace(YRCXmlUtils.getString(itemElement));
		}
		String InheritAttributesFromClassification = "Y";
		String ItemGroupCode = itemElement.getAttribute("ItemGroupCode");
		String PurposeForDisplayClassification = "SPECIFICATION";
		String itemID = itemElement.getAttribute("ItemID");
		// The item key is read from the line's ItemDetails rather than from Item.
		String itemKey = YRCXmlUtils.getAttributeValue(orderLineDetailsElement, "/OrderLine/ItemDetails/@ItemKey");
		Document doc = YCDInputXMLUtils.getInputItemDetails(callingOrganizationCode,InheritAttributesFromClassification,ItemGroupCode,PurposeForDisplayClassification,itemID,itemKey,sUserID,sCustomerID);
		goForItemList(doc);

	}

	private void goForItemList(Document doc) {
		YRCApiContext ctxGetItemListApi = new YRCApiContext();
		ctxGetItemListApi.setApiName("getItemListForOrdering");//$NON-NLS-1$
		ctxGetItemListApi.setInputXml(doc);
		ctxGetItemListApi.setFormId("com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizards.YCDLineSummaryWizard");//$NON-NLS-1$
		callApi(ctxGetItemListApi);
	}

	/**
	 * Hands on the returned item list; openItemDetails then builds the editor input from the
	 * OrderLineDetails model.
	 */
	private void determineActionItem(YRCApiContext ctx) {
		Element itemList = ctx.getOutputXml().getDocumentElement();
		openItemDetails(itemList);
	}

	private void openItemDetails(Element itemList) {

		Element orderLineDetails = getModel("OrderLineDetails");
		String itemID = YRCXmlUtils.getAttributeValue(orderLineDetails,"/OrderLine/Item/@ItemID");
		String uom = YRCXmlUtils.getAttributeValue(orderLineDetails,"/OrderLine/Item/@UnitOfMeasure");
		// ItemGroupCode is taken from the line itself, or from its ItemDetails when void.
		String itemGroupCode = orderLineDetails.getAttribute("ItemGroupCode");
		if(YRCPlatformUI.isVoid(itemGroupCode))
		{
			itemGroupCode = YRCXmlUtils.getAttributeValue(orderLineDetails,"/OrderLine/ItemDetails/@ItemGroupCode");
		}
		// Nothing opens when the line's Item has no ItemID.
		if (!YRCPlatformUI.isVoid(itemID)) {
			// Attributes are set through the DOM so that item values need no escaping
			Element itemElem = YRCXmlUtils.createDocument("Item").getDocumentElement();
			itemElem.setAttribute("UnitOfMeasure", uom);
			itemElem.setAttribute("ItemID", itemID);
			itemElem.setAttribute("ItemGroupCode", itemGroupCode);
			if(!YRCPlatformUI.isVoid(getModel("OrderDetails")) && !YRCPlatformUI.isVoid(getModel("OrderDetails").getAttribute("BillToID"))){

				itemElem.setAttribute("CustomerID",getModel("OrderDetails").getAttribute("BillToID"));
			}

			// The application's store, when set, is the calling organization; otherwise the
			// enterprise is.
			String store = YCDApplicationContext.getInstance().getStore();
			if(YRCPlatformUI.isVoid(store))
				itemElem.setAttribute("CallingOrganizationCode", enterpriseCode);
			else
				itemElem.setAttribute("CallingOrganizationCode", store);
			// BuyerUserId is added only when the YCD_CUSTOMER_SEARCH rule is "N".
			if(YRCPlatformUI.equals(getRule("YCD_CUSTOMER_SEARCH"), "N")){
				itemElem.setAttribute("BuyerUserId", sUserID);
			}
			itemElem.setAttribute("GetUnpublishedItems", "Y");
			// The editor input is keyed by ItemID and UnitOfMeasure.
			YRCEditorInput editorInput = new YRCEditorInput(itemElem, itemElem,
					new String[] { "ItemID", "UnitOfMeasure" },"ItemDetails");
			editorInput.setName("ItemDetails");
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDItemEditor",editorInput);
			return;
		}

	}

	/**
	 * Stamps OrderHeaderKey onto the shared line element on every call before returning it; the
	 * element exists only after the batch response has been handled.
	 */
	public Element getOrderLineDetailsElement() {
		orderLineDetailsElement.setAttribute("OrderHeaderKey", sorderHeaderKey);
		return orderLineDetailsElement;
	}

	public Element getOrderDetailsElement() {
		return inputElement;

	}

	/**
	 * Opens a 750 by 550 notes dialog for this line and registers the composite as its change
	 * listener; the title shows PrimeLineNo and the item id, which is null when the line has no
	 * Item.
	 */
	public void openNotesDialogue() {
		Element orderDetailsElement = getOrderDetailsElement();
		Element element = getOrderLineDetailsElement();
		// The order element is deep-cloned, so adding OrderLineKey does not change the page's
		// input model.
		Element elemOrder = (Element) orderDetailsElement.cloneNode(true);
		elemOrder.setAttribute("OrderLineKey", element.getAttribute("OrderLineKey"));
		Element elemItem = YRCXmlUtils.getChildElement(element, "Item");
		String itemID = null;
		if (!YRCPlatformUI.isVoid(elemItem)) {
			itemID = elemItem.getAttribute("ItemID");
		}
		orderNotesPopup = new YCDOrderNotes(YRCPlatformUI.getShell(),SWT.NONE, elemOrder);
		orderNotesPopup.addChangeListener(ownerComposite);
		String title = YRCPlatformUI.getFormattedString("Order_Line_Notes_Dialog",new String[]{element.getAttribute("PrimeLineNo"), itemID});
		YRCDialog dialog = new YRCDialog(orderNotesPopup, 750, 550, title,"ApplicationTitleImage");
		dialog.open();
	}

	/**
	 * Same rendering as setOrderLineNotes, with the enterprise taken from the field instead of the
	 * input element; both come from the input's EnterpriseCode.
	 */
	public void setOrderNotes(NodeList notesList) {
		this.ownerComposite.addOrderNoteList(notesList, this.enterpriseCode);
		this.addAndBindNewControl(ownerComposite.getScrolledCompositeForNotes());
		this.ownerComposite.getRootPanel().layout(true, true);
	}

	/**
	 * Opens the holds task for this order and line, in the return editor for return orders and in
	 * the order editor otherwise; CalledFrom names the line summary page.
	 */
	public void openOrderHoldsTask(){
		Element input = YRCXmlUtils.createDocument("Order").getDocumentElement();
		input.setAttribute("OrderHeaderKey", inputElement
				.getAttribute("OrderHeaderKey"));
		input.setAttribute("DocumentType", inputElement
				.getAttribute("DocumentType"));
		input.setAttribute("EnterpriseCode", inputElement
				.getAttribute("EnterpriseCode"));
		input.setAttribute("OrderLineKey", getModel("OrderLineDetails").getAttribute("OrderLineKey")); 
		input.setAttribute("CalledFrom", "com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizardpages.YCDLineSummary");
		
		
		if (YCDApplicationContext.getInstance().getReturnOrderDocumentType().equals(inputElement.getAttribute("DocumentType"))) {
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", new YRCEditorInput(input,input,new String[]{"OrderHeaderKey"},"YCD_TASK_RETURN_HOLDS"));
		} else {
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(input,input,new String[]{"OrderHeaderKey"},"YCD_TASK_ORDER_HOLDS"));
		}
	}

	/**
	 * Item group "PROD" reads as an accessory of the parent; any other group, "PS" included, reads
	 * as a service of the parent.
	 */
	public String getRelatedLineText(Element elemPrentOrderLine) {
		Element orderLineDetails =getModel("OrderLineDetails");
		String itemGroupCode = YRCXmlUtils.getAttributeValue(orderLineDetails,"OrderLine/ItemDetails/@ItemGroupCode");
		if(YRCPlatformUI.equals(itemGroupCode, "PROD")){						
			return YRCPlatformUI.getFormattedString("This_is_an_accessory_of_",new String[]{YCDItemUtils.getItemDisplay(elemPrentOrderLine,"ItemDisplayConfigurationForLineDisplay")});	
		}
		else{
			return YRCPlatformUI.getFormattedString("This_is_a_service_of_",new String[]{YCDItemUtils.getItemDisplay(elemPrentOrderLine,"ItemDisplayConfigurationForLineDisplay")});
		}
	}

	/**
	 * Builds the "Component_of" text from the bundle parent's display value.
	 */
	public String getBundleParentLineText(Element elemPrentOrderLine) {
		getModel("OrderLineDetails");
			return YRCPlatformUI.getFormattedString("Component_of",new String[] { YCDItemUtils.getItemDisplay(elemPrentOrderLine, "ItemDisplayConfigurationForLineDisplay") });
	}


	/**
	 * The print request is sent only when the user holds the SOPSOM0038 permission.
	 */
	public void printOrderSummary() {
		if (YRCPlatformUI.hasPermission("SOPSOM0038")) {
			this.callRaiseEventAPI();
		}
	}
	/**
	 * Raises the print event for this order with the currency from /Order/PriceInfo, so the input
	 * root must be an Order with PriceInfo; handleApiCompletion reports success or failure.
	 */
	public void callRaiseEventAPI() {
		Element priceInfoElement = (Element) (Node) YRCXPathUtils.evaluate(inputElement, "/Order/PriceInfo", XPathConstants.NODE);
		String Currency = priceInfoElement.getAttribute("Currency");
		YRCApiContext context = new YRCApiContext();
		context.setApiName("raiseEvent"); //$NON-NLS-1$
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizards.YCDLineSummaryWizard");//$NON-NLS-1$
		context.setInputXml(YCDInputXMLUtils.getInputForService("COM_PCA_PRINT","callPrintOrderSummaryService",sorderHeaderKey,Currency));
		callApi(context);
	}

	/**
	 * Delegates to YCDOrderSummaryUtils with the unit-of-measure master list model.
	 */
	public String getDisplayQuantityIncompleteOrderLine(Element element)
	{
		return YCDOrderSummaryUtils.getDisplayQuantityIncompleteOrderLine(element,getModel("getItemUOMMasterList"));
	}

	/**
	 * Opens the item's asset URL with the system's default program when the rule and ItemDetails
	 * give a non-void URL.
	 */
	public void openItemURL() {
		String url= YCDItemUtils.getItemURL(YRCXmlUtils.getChildElement(getModel("OrderLineDetails"), "ItemDetails"),getRule("YCD_ITEM_ASSET_URL"));
		if(!YRCPlatformUI.isVoid(url)){
			Program.launch(url);
		}
	}

	/**
	 * Collapses a control by hiding and disabling it and zeroing its width and height hints; the
	 * control's layout data must already be a GridData, since it is cast and reused.
	 */
	public static void hideWidget(Control ctrl) {
		ctrl.setVisible(false);
		ctrl.setEnabled(false);
		GridData gd = new GridData();
		gd = (GridData) ctrl.getLayoutData();
		gd.widthHint = 0;
		gd.heightHint = 0;
		gd.grabExcessHorizontalSpace = false;
		ctrl.setLayoutData(gd);
		ctrl.getParent().layout(true);

	}

	/**
	 * Makes lnkItem visible with new GridData that replaces the old layout, relays out its parent
	 * and enables the item URL action.
	 */
	public void showItemUrlLink() {
		Control ctrl=getControl("lnkItem");
		ctrl.setVisible(true);
		ctrl.setEnabled(true);
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.heightHint = SWT.DEFAULT;
		gridData.verticalSpan = 1;
		gridData.verticalAlignment = GridData.BEGINNING;
		gridData.horizontalAlignment=GridData.CENTER;
		ctrl.setLayoutData(gridData);
		ctrl.getParent().layout(true);
		ctrl.setEnabled(true);
		YRCPlatformUI
		.enableAction(
				"com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemURLAction",
				true);
	}

	/**
	 * Opens an 800 by 340 inventory popup for this header, line and enterprise, passing the
	 * unit-of-measure master list.
	 */
	public void openShipNodeInvInfoPopup(){
		Element elemLine = getModel("OrderLineDetails");
		String sLineKey = elemLine.getAttribute("OrderLineKey");
		Element elemInp = YRCXmlUtils.createDocument("OrderLineDetail").getDocumentElement();
		elemInp.setAttribute("OrderHeaderKey", sorderHeaderKey);
		elemInp.setAttribute("OrderLineKey", sLineKey);	
		elemInp.setAttribute("EnterpriseCode", enterpriseCode);
		YCDFulfillmentNodeDetails invInfoPopup= new YCDFulfillmentNodeDetails(YRCPlatformUI.getShell(),SWT.NONE,elemInp,getModel("getItemUOMMasterList"));
		YRCDialog dialog = new YRCDialog(invInfoPopup,800,340,YRCPlatformUI.getString("YCD_InvInfoPopup"),null);
		dialog.open();
	}
	/**
	 * @param refreshRequired
	 *            the refreshCallRequired to set
	 */
	public void setIsRefreshRequired(boolean refreshRequired) {
		// Set before a repaint to choose refreshDynamicComponents over paintDynamicComponents.
		isRefreshCallRequired = refreshRequired;
	}

	/**
	 * Formats ChargeAmount in the order's currency and wraps it in the "discount" text when
	 * IsDiscount is "Y". For example, 5 with IsDiscount "Y" comes back as the discount form of the
	 * formatted 5.
	 */
	public String getChargeAmount(Element element){ 		
		
		String currency="";
		String chargeAmount = YRCFormatUtils.getFormattedValue("@ChargeAmount",
				element.getAttribute("ChargeAmount")); //$NON-NLS-1$

		String isDiscount= element.getAttribute("IsDiscount"); //$NON-NLS-1$
		Element orderModel = getModel("OrderDetails");
		// Without an order model the currency stays empty.
		if(!YRCPlatformUI.isVoid(orderModel)){
		Element priceInfo = YRCXmlUtils.getChildElement(orderModel,"PriceInfo");
		currency = priceInfo.getAttribute("Currency");
		}
		if(YRCPlatformUI.equals(isDiscount, "Y")){
	
			return YRCPlatformUI.getFormattedString("discount",new String[]{YRCPlatformUI.getFormattedCurrency(chargeAmount,currency)});
			 			
		}
		return YRCPlatformUI.getFormattedCurrency(chargeAmount,currency);
	}
}
