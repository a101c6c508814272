package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.japi.ue.YCDVerifyAddressWithAVSUE;
import com.pelmevel.shared.dbi.YFS_Person_Info;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.ue.YCPUEDefaultImpl;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNode;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.ui.backend.util.HTMLEncode;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCErrorDetails;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.Iterator;

import org.w3c.dom.Document;

/**
 * API implementation for verifyAddress. This class is used to call the AVS
 * user exit (com.pelmevel.pca.ycd.japi.ue.YCDVerifyAddressWithAVSUE), which is
 * used to verify the address.
 * <h3>Input Document Format</h3>
 * <p>
 * <b>PersonInfo</b>
 * <ul>
 * <li><b>AVSMode</b> : Indicates whether it is single mode or multiple mode.
 * SINGLE selects single mode; any other value selects multiple mode</li>
 * <li><b>EnterpriseCode</b> : The enterprise code for which this address is
 * being verified</li>
 * </ul>
 * </p>
 * 
 * <h3>Output Document Format</h3>
 * <p>
 * <b>PersonInfoList</b> with a <b>Status</b> and a
 * <b>TotalNumberOfRecords</b> attribute and the resulting PersonInfo elements.
 * </p>
 */
public class YCDVerifyAddress {

	private static YFCLogCategory cat = YFCLogCategory.instance(YCDVerifyAddress.class
			.getName());

	/**
	 * This method takes a PersonInfo object and invokes the AVS user exit to
	 * verify the address listed.
	 */
	public YFCDocument verifyAddress(YFSEnvironment env, YFCDocument inXML) {
		// Only a PersonInfo root is accepted; any other input is rejected with the expected and
		// received names for diagnosis.
		if(!YFCCommon.equals(inXML.getDocumentElement().getNodeName(), "PersonInfo")) {
			YFCException e = new YFCException("YCD00004");
			e.setAttribute("API", "verifyAddress");
			e.setAttribute("Expected", "PersonInfo");
			e.setAttribute("Received", inXML.getDocumentElement().getNodeName());
			throw e;
		}
		
		if(YFCLogManager.verboseEnabled) {
			cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" + inXML.getString());
		}

		// AVS UE specific XML template
		YFCDocument ueTemplate = YCDFoundationBridge.getInstance().getUETemplate((YFSContext) env, "ycd.ue.verifyAddressWithAVS.class", inXML.getDocumentElement().getAttribute("EnterpriseCode"), null);
		// verifyAddress API specific XML template
		YFCDocument apiTemplate = YCDFoundationBridge.getInstance().getAPITemplate((YFSContext) env, "verifyAddress", inXML.getDocumentElement().getAttribute("EnterpriseCode"), null);
		// Massage the 'PersonInfo' passed in using the UE specific template so
		// that it can be passed to the UE
		YFCDocument ueInput = getPersonInfoXMLFromTemplate((YFSContext) env, inXML.getDocumentElement(), ueTemplate.getDocumentElement());
		
		// The object that implements the AVS for this installation is determined by the
		// ycd.ue.verifyAddressWithAVS.class user exit property.
		YCDVerifyAddressWithAVSUE ue = (YCDVerifyAddressWithAVSUE) YCDFoundationBridge.getInstance().getUserExit((YFSContext) env, "ycd.ue.verifyAddressWithAVS.class", inXML.getDocumentElement().getAttribute("EnterpriseCode"), null);
		
		Document ueReturnDoc = null;
		YFCDocument listDoc = YFCDocument.createDocument("PersonInfoList");
		YFCElement personInfoList = listDoc.getDocumentElement();
		if(YFCObject.isNull(ue)) {
			// If the user exit is not configured for this installation, set the status as UE_MISSING
			cat.debug("UE not found. Returning AVS_MISSING");
			personInfoList.setAttribute("Status", "UE_MISSING");
			// The return code is written onto the input element so the API template copy below
			// carries UE_MISSING on the single returned PersonInfo.
			inXML.getDocumentElement().setAttribute("AVSReturnCode", "UE_MISSING");
			YFCDocument out = getPersonInfoXMLFromAPITemplate((YFSContext) env, inXML.getDocumentElement(), apiTemplate);
			personInfoList.importNode(out.getDocumentElement());
			personInfoList.setAttribute("TotalNumberOfRecords", countPersonInfoElements(personInfoList));
			return listDoc;
		}
		
		// Call the UE to actually verify the address
		try {
			cat.beginTimer("verifyAddressUE");
			// Set the default behaviour for the UE to be an error if something goes wrong.
			YCPUEDefaultImpl proxy = (YCPUEDefaultImpl) ue;
			// The UE is cast to YCPUEDefaultImpl without a check, so a user exit that does not
			// extend it fails here with a ClassCastException.
			proxy.setDefaultErrorCode("YCD00031");
			ueReturnDoc = ue.verifyAddressWithAVS((YFSContext) env, ueInput.getDocument());			
		} catch(YFSUserExitException e) {
			// A UE exception is rethrown as YFCException so the surrounding transaction is stopped
			// instead of returning a status. The message is HTML-escaped before it goes into the
			// exception.
			cat.error("YFSUserExitException caught in verifyAddress API, throwing YFCException to stop any transactions: "+e);
			YFCException ex = new YFCException(e, HTMLEncode.htmlEscape(e.getMessage()));
			YFCErrorDetails oError= new YFCErrorDetails("YFS10310", "YCDVerifyAddressWithAVSUE");
			throw ex.addError(oError);				
		} finally {
			cat.endTimer("verifyAddressUE");
		}
		
		// A null reply is not an error to the caller. It returns the input address stamped FAILED,
		// with a message code the caller can check.
		if(YFCObject.isNull(ueReturnDoc)) {
			cat.error("UE returned a null document. Marking address verification failed.");
			personInfoList.setAttribute("Status", "FAILED");
			inXML.getDocumentElement().setAttribute("AVSReturnCode", "FAILED");
			YFCDocument out = getPersonInfoXMLFromAPITemplate((YFSContext) env, inXML.getDocumentElement(), apiTemplate);
			personInfoList.importNode(out.getDocumentElement());
			personInfoList.setAttribute("TotalNumberOfRecords", countPersonInfoElements(personInfoList));
			YFCElement errorCodes = personInfoList.createChild("AddressVerificationResponseMessages");
			YFCElement error = errorCodes.createChild("AddressVerificationResponseMessage");
			error.setAttribute("MessageCode", "AVS_UE_Returned_Null");
			error.setAttribute("MessageText", "AVS_UE_Returned_Null");
			return listDoc;
		}
		
		// Wrap the returned UE XML and check its root element
		YFCDocument ueListDoc = YFCDocument.getDocumentFor(ueReturnDoc);
		YFCElement ueListRoot = ueListDoc.getDocumentElement();
		// The UE must reply with a PersonInfoList root; anything else is rejected before any
		// PersonInfo is read.
		if(!YFCCommon.equals(ueListRoot.getNodeName(), "PersonInfoList")) {
			YFCException e = new YFCException("YCD00005");
			e.setAttribute("UserExit", "verifyAddressWithAVS");
			e.setAttribute("Expected", "PersonInfoList");
			e.setAttribute("Received", ueListRoot.getNodeName());
			throw e;
		}
		
		cat.verbose("YCDVerifyAddressWithAVSUE Returned: " + ueListRoot);
		// If the status of any PersonInfo object is set to AVS_DOWN by the UE, it implies
		// that the UE could not contact the AVS for some reason.
		// Setting the status to AVS_DOWN will indicate that something is wrong, and the
		// caller can then interpret this as he pleases.
		boolean avsDown = false;
		Iterator i = ueListRoot.getChildren();
		// The scan stops at the first PersonInfo marked AVS_DOWN; one such entry is enough to mark
		// the whole result AVS_DOWN in either mode.
		while(i.hasNext()) {
			YFCElement address = (YFCElement) i.next();
			if(YFCCommon.equals(address.getNodeName(), "PersonInfo")) {
				if(YFCObject.equals("AVS_DOWN", address.getAttribute("AVSReturnCode"))) {
					avsDown = true;
					break;
				}
			}
		}
		
		String mode = inXML.getDocumentElement().getAttribute("AVSMode");
		if(YFCObject.equals("SINGLE", mode)) {
			cat.debug("verifyAddress called in single mode");
			int numAddresses = countPersonInfoElements(ueListRoot);
			// AVS_DOWN takes priority over the record count, and no addresses are copied into the
			// output in that case.
			if(avsDown) {
				personInfoList.setAttribute("Status", "AVS_DOWN");
			} else if(numAddresses == 1) {
				YFCElement personInfo = ueListRoot.getChildElement("PersonInfo");
				personInfoList.importNode(getPersonInfoXMLFromAPITemplate((YFSContext) env, personInfo, apiTemplate).getDocumentElement());
				personInfoList.setAttribute("Status", personInfo.getAttribute("AVSReturnCode"));
			} else {
				personInfoList.setAttribute("Status", "FAILED");
			}
		} else {
			cat.debug("verifyAddress called in multiple mode");
			if(avsDown) {
				personInfoList.setAttribute("Status", "AVS_DOWN");
			} else {
				boolean failed = false;
				int count = 0;				
				Iterator i1 = ueListRoot.getChildren();
				while(i1.hasNext()) {
					YFCElement address = (YFCElement) i1.next();
					if(YFCCommon.equals(address.getNodeName(), "PersonInfo")) {
						count++;
						String status = address.getAttribute("AVSReturnCode");
						// A single FAILED entry marks the whole list FAILED, but every PersonInfo
						// is still copied to the output so the caller can see each result.
						if(YFCObject.equals("FAILED", status)) {
							failed = true;
						}
						personInfoList.importNode(getPersonInfoXMLFromAPITemplate((YFSContext) env, address, apiTemplate).getDocumentElement());
					}
				}
				// A UE list without PersonInfo counts as a failure, so a reply with no address never
				// reports VERIFIED.
				if(failed || count == 0) {
					personInfoList.setAttribute("Status", "FAILED");
				} else {
					personInfoList.setAttribute("Status", "VERIFIED");
				}
			}
		}
		
		int numOfAddresses = countPersonInfoElements(personInfoList);
		personInfoList.setAttribute("TotalNumberOfRecords", numOfAddresses);
		// ProceedWithSingleAVSResult is passed through only when the output holds exactly one
		// address and the UE set a non-empty value.
		if(numOfAddresses == 1 && !YFCCommon.isVoid(ueListRoot.getAttribute("ProceedWithSingleAVSResult"))) {
			personInfoList.setAttribute("ProceedWithSingleAVSResult", ueListRoot.getAttribute("ProceedWithSingleAVSResult"));
		}
		
		Iterator i1 = ueListRoot.getChildren();
		// Copies only the first AddressVerificationResponseMessages element the UE returned; any
		// later ones are dropped.
		while(i1.hasNext()) {
			YFCElement elem = (YFCElement) i1.next();
			if(YFCCommon.equals(elem.getNodeName(), "AddressVerificationResponseMessages")) {
				personInfoList.appendChild(personInfoList.importNode(elem));
				break;
			}
		}
		
		if(YFCLogManager.verboseEnabled) {
			cat.verbose("return from verifyAddress api: " + listDoc.getString());
		}		
		return listDoc;
	}
	
	/**
	 * Counts only direct PersonInfo children; other children, such as response messages, are
	 * ignored.
	 */
	private int countPersonInfoElements(YFCElement personInfoList) {
		int count = 0;
		Iterator i = personInfoList.getChildren();
		while(i.hasNext()) {
			YFCElement pi = (YFCElement) i.next();
			if(YFCCommon.equals(pi.getNodeName(), "PersonInfo")) {
				count++;
			}
		}
		return count;
	}
	// Returns the Status of the address verification as a string.
	public String verifyAddress(YFSContext env, YFS_Person_Info address, String enterpriseCode) {
		YFCDocument ueTemplate = YCDFoundationBridge.getInstance().getUETemplate(env, "ycd.ue.verifyAddressWithAVS.class", null, null);		
		YFCDocument apiInput = YFCDocument.createDocument();
		YFCElement personInfoXML = address.getXML(YFCDocument.createDocument("PersonInfo"), ueTemplate.getDocumentElement());
		// Forces single mode, so a returned status of VERIFIED always means exactly one address
		// came back.
		personInfoXML.setAttribute("AVSMode", "SINGLE");
		String enterprisecode = personInfoXML.getAttribute("EnterpriseCode");
		// The enterprise code argument is used only when the template output carries none, so a
		// code already on the address wins.
		if(enterprisecode == null){
			personInfoXML.setAttribute("EnterpriseCode" , enterpriseCode);
		}
		YFCNode imported = apiInput.importNode(personInfoXML,true);
		apiInput.appendChild(imported);
		YFCDocument apiOutput = verifyAddress(env, apiInput);
		String status = apiOutput.getDocumentElement().getAttribute("Status");
		// The stored address is overwritten with the verified values only on VERIFIED; every other
		// status leaves it untouched.
		if(YFCObject.equals("VERIFIED", status)) {
			YFCElement personInfo = apiOutput.getDocumentElement().getChildElement("PersonInfo");
			address.setAttributes(personInfo);			
		}
		return status;
	}
	
	/**
	 * The API template wraps PersonInfo inside a list root, so its PersonInfo child is used as the
	 * template.
	 */
	private YFCDocument getPersonInfoXMLFromAPITemplate(YFSContext ctx, YFCElement inDoc, YFCDocument apiTemplate) {
		return getPersonInfoXMLFromTemplate(ctx, inDoc, apiTemplate.getDocumentElement().getChildElement("PersonInfo"));
	}
	
	private YFCDocument getPersonInfoXMLFromTemplate(YFSContext ctx, YFCElement inDoc, YFCElement template) {
		YFS_Person_Info pi = YFS_Person_Info.newInstance(ctx);
		pi.readXML(inDoc);		
		String enterprisecode = inDoc.getAttribute("EnterpriseCode");
		YFCDocument outDoc = YFCDocument.createDocument();
		YFCElement inputRoot = pi.getXML(YFCDocument.createDocument(), template);
		String entCode = inputRoot.getAttribute("EnterpriseCode");
		// Restores the enterprise code when the template drops it, so later template lookups and
		// the UE still see it.
		if(entCode == null){
			inputRoot.setAttribute("EnterpriseCode" , enterprisecode);
		}
		YFCNode importedRoot = outDoc.importNode(inputRoot, true);
		outDoc.appendChild(importedRoot);
		// AVSReturnCode is copied over only if the template asks for it and the source has a
		// non-empty value. It is added after the import because YFS_Person_Info does not carry it
		// from readXML.
		if(template.hasAttribute("AVSReturnCode") && !YFCCommon.isVoid(inDoc.getAttribute("AVSReturnCode"))) {
			outDoc.getDocumentElement().setAttribute("AVSReturnCode", inDoc.getAttribute("AVSReturnCode"));
		}
		return outDoc;
	}
}
