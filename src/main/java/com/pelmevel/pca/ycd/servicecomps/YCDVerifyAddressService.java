/*
 * Verifies the order's main address through the verifyAddress API and records the outcome on the
 * order root as AVSReturnValue. The first PersonInfoShipTo element is used, or the first
 * PersonInfoBillTo when there is no ship-to. It is copied into a PersonInfo request with AVSMode
 * MULTIPLE. The returned Status and the number of suggested addresses then decide how the input
 * document is annotated. An order with neither address comes back unchanged.
 */
package com.pelmevel.pca.ycd.servicecomps;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import org.w3c.dom.Document;

/**
 * This class contains custom service to verify the address present in the
 * PersonInfo related to order being created and populates the attribute
 * 'AVSReturnValue' at Order level.
 * 
 */

public class YCDVerifyAddressService
{
	/**
	 * This method sets the AVSReturnValue at order level based on the
	 * verification result of the main address 'PersonInfoShipTo or
	 * PersonInfoBillTo'.
	 * 
	 * @param env
	 * @param doc
	 * 
	 * @return Document the input document with the verification result
	 */
	public Document verifyAddress(YFSEnvironment env, Document doc) throws Exception {
		YFCDocument inDoc = YFCDocument.getDocumentFor(doc);
		YFCElement inRootElem = inDoc.getDocumentElement();
		YFCDocument verifyAddressInDoc = YFCDocument.createDocument("PersonInfo");
		verifyAddressInDoc.getDocumentElement().setAttribute("EnterpriseCode", inRootElem.getAttribute("EnterpriseCode"));
		YFCElement verifyAddressInRootElem = verifyAddressInDoc.getDocumentElement();
		verifyAddressInRootElem.setAttribute("AVSMode", "MULTIPLE");
		YFCNodeList addressNodeList = inRootElem.getElementsByTagName("PersonInfoShipTo");
		// getElementsByTagName searches every descendant, so a ship-to nested anywhere under the
		// root counts, and a ship-to always takes precedence over a bill-to.
		if (null == addressNodeList || addressNodeList.getLength() == 0) {
			addressNodeList = inRootElem.getElementsByTagName("PersonInfoBillTo");
			if (null == addressNodeList || addressNodeList.getLength() == 0) {
				return doc;
			}
		}
		// Only the first match is verified. This element lives inside inDoc, so the setAttribute
		// calls below change the document that is returned.
		YFCElement addressToValidateElem = (YFCElement) addressNodeList.item(0);
		verifyAddressInRootElem.setAttributes(addressToValidateElem.getAttributes());
		YIFApi api = YIFClientFactory.getInstance().getLocalApi();
		// A null response skips all annotation, and the input comes back as it was.
		Document verifyAddressOutDoc = api.invoke(env, "verifyAddress", verifyAddressInDoc.getDocument());
		if (null != verifyAddressOutDoc) {
			YFCDocument verifyResultDoc = YFCDocument.getDocumentFor(verifyAddressOutDoc);
			YFCElement verifyResultRootElem = verifyResultDoc.getDocumentElement();
			String avsStatus = verifyResultRootElem.getAttribute("Status");
			if (YFCCommon.equals(avsStatus, "AVS_DOWN")) {
				addressToValidateElem.setAttribute("IsAddressVerified", "N");
				inRootElem.setAttribute("AVSReturnValue", "AVS_DOWN");
				inRootElem.setAttribute("AllAddressesVerified", "N");
			} else if (YFCCommon.equals(avsStatus, "FAILED")) {
				inRootElem.setAttribute("AVSReturnValue", "FAILED");
				// The error is thrown after AVSReturnValue is set, so the caller gets the
				// exception rather than the annotated document.
				YFCException yfcEx = new YFCException("YCD00002");
				throw yfcEx;
			} else {
				// Any other status, including a missing one, lands here. The count covers every
				// PersonInfo descendant of the result, and a count of zero sets nothing.
				int numOfAddresses = verifyResultRootElem.getElementsByTagName("PersonInfo").getLength();
				if (numOfAddresses == 1) {
					inRootElem.setAttribute("AVSReturnValue", "SINGLE");
					YFCElement singleValidElem = verifyResultRootElem.getChildElement("PersonInfo", true);
					// The single returned address overwrites the original address's attributes in
					// place, so its values replace the ones the order was submitted with.
					addressToValidateElem.setAttributes(singleValidElem.getAttributes());
					addressToValidateElem.setAttribute("IsAddressVerified", "Y");
				} else if (numOfAddresses > 1) {
					inRootElem.setAttribute("AVSReturnValue", "MULTIPLE");
					// The whole result root, with all candidate PersonInfo children, is imported
					// under the order root for the caller to choose from.
					inRootElem.importNode(verifyResultRootElem);
				}
			}
		}
		return inDoc.getDocument();
	}
}
