/*
 * Builds a single CustomerPaymentMethodList by calling getCustomerDetails with a template derived
 * from the caller's getCustomerPaymentMethodList template. The caller's template is nested under a
 * Customer element, and also under CustomerContactList/CustomerContact when the input carries a
 * CustomerContact. This template is set on the environment before the API call. The result then
 * goes to mergeContactPaymentMethods, which appends contact-level methods first and customer-level
 * methods after them. When any contact method is the default, the customer-level methods lose
 * their IsDefaultMethod flag.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.utils.YCDXMLUtils;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

public class YCDGetCustomerPaymentMethodList {
	public static String GET_CUSTOMER_PAYMENT_METHOD_LIST_API = "getCustomerPaymentMethodList";
	public static String GET_CUSTOMER_DETAILS_API = "getCustomerDetails";

	private static YFCLogCategory cat = YFCLogCategory
	.instance(YCDGetCustomerPaymentMethodList.class);

	public YFCDocument getCustomerPaymentMethodList(YFSEnvironment inEnv,
			YFCDocument inputDoc) {

		if (inputDoc == null || inputDoc.getDocumentElement() == null) {
			throw new YFCException("YFS10013");
		}

		// prepare updated output template -- START
		YFCDataBuf tmplBuf = new YFCDataBuf();
		// Resolves the template configured for getCustomerPaymentMethodList for this input; a null
		// result means none is configured and is raised as YFS10379.
		YFCDocument outputTemplate = YCPTemplateManager.getInstance()
				.getAPITemplate((YFSContext) inEnv,
						GET_CUSTOMER_PAYMENT_METHOD_LIST_API, inputDoc, tmplBuf);
		if (outputTemplate == null) {
			throw new YFCException("YFS10379",
					GET_CUSTOMER_PAYMENT_METHOD_LIST_API);
		}
		YFCElement outputTemplateRoot = outputTemplate.getDocumentElement();

		//Saving this to filter call-back api's output
		YFCDocument outputTemplateOriginal = YFCDocument.getDocumentFor((org.w3c.dom.Document)outputTemplate.getDocument().cloneNode(true));
		YFCElement outputTemplateOriginalRoot = outputTemplateOriginal.getDocumentElement();

		//Create output template document for call back
		YFCDocument updatedOutputTemplate = YFCDocument.createDocument("Customer");
		YFCElement eCustomer = updatedOutputTemplate.getDocumentElement();
		eCustomer.setAttribute("CustomerKey", "");

		// The caller's template is copied under Customer so customer-level payment methods come
		// back in the shape the caller asked for.
		eCustomer.importNode(outputTemplateRoot);

		//check input document for Customer Contact element
		YFCElement inputDocElement = inputDoc.getDocumentElement();
		YFCElement eCustomerContact = inputDocElement.getChildElement("CustomerContact");
		// The contact branch runs only when the input names a CustomerContact, and it requests
		// CustomerContactID or UserID only if the input has that attribute; for example, an input
		// contact with only UserID yields CustomerContact UserID="" holding the caller's template.
		if(!YFCCommon.isVoid(eCustomerContact)) {
			YFCElement customerContactList = eCustomer.createChild("CustomerContactList");
			YFCElement customerContact = customerContactList.createChild("CustomerContact");
			if(eCustomerContact.hasAttribute("CustomerContactID")) {
				customerContact.setAttribute("CustomerContactID", "");
			}
			if(eCustomerContact.hasAttribute("UserID")) {
				customerContact.setAttribute("UserID", "");
			}
			customerContact.importNode(outputTemplateRoot);
		}

		//update output template -- END

		cat.debug("====================== Input Document ========================\n"+inputDoc.toString());
		cat.debug("====================== Original Output Template ========================\n"+outputTemplateOriginalRoot.toString());
		cat.debug("====================== Modified Output Template ========================\n"+outputTemplateRoot.toString());

		//create output document
		YFCDocument paymentMethodListDoc = YFCDocument.createDocument("CustomerPaymentMethodList");
		YFCDocument outputDoc = null;

		//call-back to get customer detail
		inEnv.setApiTemplate(GET_CUSTOMER_DETAILS_API, updatedOutputTemplate.getDocument());
		try {
			YCDFoundationBridge.getInstance();
			outputDoc = YCDFoundationBridge.invokeAPI(inEnv, GET_CUSTOMER_DETAILS_API, inputDoc);
		} catch (Exception e) {
			// A failure of the getCustomerDetails call is passed on to the caller, not answered
			// as an empty CustomerPaymentMethodList.
			throw e;
		}

		// When the input had no CustomerContact, eCustomerContact is null and only customer-level
		// methods are merged.
		mergeContactPaymentMethods(outputDoc, paymentMethodListDoc, eCustomerContact);

		cat.debug("====================== Modified Output From GetCustomerDetails API ========================\n"+outputDoc.toString());

		// Prunes outputDoc to the elements of the original template.
		YCDXMLUtils.removeExtraEntities(outputDoc.getDocumentElement(), outputTemplateOriginalRoot);

		cat.debug("====================== Filtered Final Output ========================\n"+outputDoc.toString()+"\n\n\n");

		// The list root is returned even when no payment methods were found, so callers get an
		// empty CustomerPaymentMethodList rather than null.
		return paymentMethodListDoc;
	}

	/**
	 * Copies payment methods into paymentMethodListDoc, reading only the first CustomerContact
	 * under CustomerContactList, and does nothing if the API output has no root.
	 */
	private void mergeContactPaymentMethods(YFCDocument outputDoc, YFCDocument paymentMethodListDoc, YFCElement eCustomerContactID) {
		YFCElement eCustomer = outputDoc.getDocumentElement();
		if(YFCCommon.isVoid(eCustomer)) {
			return;
		}

		boolean contactHasDefaultMethod = false;
		YFCElement eRootCustomerPaymentMethodList = eCustomer.getChildElement("CustomerPaymentMethodList");
		if(!YFCCommon.isVoid(eCustomerContactID)) {
			YFCElement eCustomerContactList = eCustomer.getChildElement("CustomerContactList");
			if(!YFCCommon.isVoid(eCustomerContactList)) {
				YFCElement eCustomerContact = eCustomerContactList.getChildElement("CustomerContact");
				if(!YFCCommon.isVoid(eCustomerContact)) {
					YFCElement eCustomerPaymentMethodList = eCustomerContact.getChildElement("CustomerPaymentMethodList");
					if(!YFCCommon.isVoid(eCustomerPaymentMethodList)) {
						for(YFCElement eCustomerPaymentMethod : eCustomerPaymentMethodList.getChildren()) {
							// Only the exact value "Y" marks a default; any other value leaves
							// contactHasDefaultMethod unchanged.
							if(eCustomerPaymentMethod.hasAttribute("IsDefaultMethod") && eCustomerPaymentMethod.getAttribute("IsDefaultMethod").equals("Y")) {
								contactHasDefaultMethod = true;
							}
							paymentMethodListDoc.getDocumentElement().importNode(eCustomerPaymentMethod);
						}
					}
				}
			}
		}

		if(!YFCCommon.isVoid(eRootCustomerPaymentMethodList)) {
			for(YFCElement eRootCustomerPaymentMethod : eRootCustomerPaymentMethodList.getChildren()) {
				// Example: contact method A has IsDefaultMethod="Y" and customer method B has
				// IsDefaultMethod="Y"; the result holds A with the flag, then B without it. The
				// attribute is removed on outputDoc's element itself before the copy.
				if(contactHasDefaultMethod && eRootCustomerPaymentMethod.hasAttribute("IsDefaultMethod")) {
					eRootCustomerPaymentMethod.removeAttribute("IsDefaultMethod");
				}
				paymentMethodListDoc.getDocumentElement().importNode(eRootCustomerPaymentMethod);
			}
		}
	}
}
