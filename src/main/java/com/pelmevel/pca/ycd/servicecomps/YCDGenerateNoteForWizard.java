/*
 * Adds a note to an order, with the note text taken from the active event auditor of a wizard and
 * filled in with live data. getChangeOrderInputForWizard fetches the auditor's note text and
 * passes it to getMessageOutput. That method groups the text's <namespace:path> tokens by
 * namespace, builds an output template from each group's paths, and calls one API per namespace:
 * getUserHierarchy, getCompleteOrderDetails, getOrderLineDetails or getCommonCodeList. It then
 * swaps each token for the value found. The finished text is wrapped in a changeOrder input, and
 * the class keeps no state between calls.
 */
package com.pelmevel.pca.ycd.servicecomps;

import com.obbenor.baseutil.SCXmlUtil;
import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDGenerateNoteForWizard implements YIFCustomApi{

 

	/**
	 * No properties are read, so the class has no configuration.
	 */
	public void setProperties(Properties prop) throws Exception {
		
	}
	
	/**
	 * Looks up the active event auditor for the wizard, resolves the variables in its note text
	 * and adds the resulting note to the order through changeOrder.
	 * The input document must carry the OrderHeaderKey, EnterpriseCode, WizardID and ApplicationCode attributes.
	 * If an API template is set for getChangeOrderInputForWizard, it is used as the changeOrder output template.
	 * 
	 * @param environment
	 * @param doc
	 * @return the changeOrder output, or null if no note was generated
	 */
	public Document getChangeOrderInputForWizard(YFSEnvironment environment, Document doc) {
		YFCDocument inDoc = YFCDocument.getDocumentFor(doc);
		
		// The result is the first EventAuditor returned by listEventAuditor, or null when none
		// matches.
		YFCElement eAuditor = getEventAuditor(environment, inDoc);
		if(!YFCCommon.isVoid(eAuditor)) {
			String sMessage = eAuditor.getAttribute("NoteText");
			if(!YFCCommon.isVoid(sMessage)) {
				// Stored note text may carry "<" escaped as "&lt;". It is unescaped first so the
				// variable scan can find the tokens. Only "&lt;" is converted.
				sMessage = sMessage.replaceAll("&lt;", "<");
				// Tokens are left in the text as they are when their namespace has no handler or
				// their API call returns nothing.
				sMessage = getMessageOutput(environment, doc, sMessage);
				
				// Text that substitution leaves empty produces no note, and the method returns
				// null.
				if(!YFCCommon.isVoid(sMessage)) {
				
					YFCDocument dInput = getChangeOrderInput(inDoc, sMessage, eAuditor.getAttribute("NoteType"), environment.getUserId());
					// Without a caller template, a minimal one is used, so changeOrder returns
					// only the OrderHeaderKey.
					if (!YFCCommon.isVoid(environment.getApiTemplate("getChangeOrderInputForWizard"))) {
						YFCDocument dUserOutput = YCDFoundationBridge.invokeAPI(environment, "changeOrder", dInput, YFCDocument.getDocumentFor((Document)environment.getApiTemplate("getChangeOrderInputForWizard")));
						return dUserOutput.getDocument();
					} else {
						YFCDocument dOrderTemplate = YFCDocument.createDocument("Order");
						YFCElement eOrderTemplate = dOrderTemplate.getDocumentElement();
						eOrderTemplate.setAttribute("OrderHeaderKey", "");
						YFCDocument dUserOutput = YCDFoundationBridge.invokeAPI(environment, "changeOrder", dInput, dOrderTemplate);
						return dUserOutput.getDocument();
					}
				}
			}
		}
		return null;
		
	}
	
	/**
	 * Builds the changeOrder input with the OrderHeaderKey and a note holding the message, note type and contact user.
	 * @param inDoc
	 * @param sMessage
	 * @param sNoteType
	 * @param sUser
	 * @return
	 */
	private YFCDocument getChangeOrderInput(YFCDocument inDoc, String sMessage, String sNoteType, String sUser) {
		YFCElement inElem = inDoc.getDocumentElement();
		YFCDocument outDoc = YFCDocument.createDocument("Order");
		YFCElement elem = outDoc.getDocumentElement();
		elem.setAttribute("OrderHeaderKey", inElem.getAttribute("OrderHeaderKey"));
		YFCElement notesElem = elem.createChild("Notes");
		YFCElement noteElem = notesElem.createChild("Note");
		noteElem.setAttribute("NoteText", sMessage);
		// The auditor's NoteType is stored as the note's ReasonCode.
		noteElem.setAttribute("ReasonCode", sNoteType);
		
		// When the environment has no user id, the note is attributed to SYSTEM.
		if (YFCCommon.isVoid(sUser)) {
			noteElem.setAttribute("ContactUser", "SYSTEM");
		} else {
			noteElem.setAttribute("ContactUser", sUser);
		}
		return outDoc;
	}

	/**
	 * Replaces the <namespace:path> variables in the message with values read from the matching API output.
	 */
	private String getMessageOutput(YFSEnvironment env, Document inDoc, String sMessage) {
			HashMap<String, ArrayList<String>> variables = getReplacementStrings(sMessage);
			if(!YFCCommon.isVoid(variables)) {
				for(String sNamespace : variables.keySet()) {
					// The template's root comes from the first step of the group's first path. For
					// example, "Order/@OrderNo" gives <Order OrderNo=" "/>.
					YFCElement eOutputNamespace = getNamespaceOutputTemplate(variables.get(sNamespace));
					if(!YFCCommon.isVoid(eOutputNamespace)) {
						Document apiOutput = getApiOutputForNamespace(sNamespace, env, inDoc, eOutputNamespace.getOwnerDocument());
						
						if(!YFCCommon.isVoid(apiOutput)) {
							// This check is case-sensitive, unlike getApiOutputForNamespace. A
							// token spelled "Reason" still fetches a CommonCodeList, but it goes
							// through replaceNamespace.
							if(sNamespace.equals("reason")) {
								sMessage = replaceReason(apiOutput, sMessage);
							} else {
								sMessage = replaceNamespace(variables.get(sNamespace), apiOutput, sNamespace, sMessage);
							}
						}
					}
					
				}
			}
			
		return sMessage;

	}
	
	/**
	 * Namespaces are matched case-insensitively. Unknown namespaces, and orderline or reason
	 * without their key in the input, return null.
	 */
	private Document getApiOutputForNamespace(String sNamespace, YFSEnvironment environment, Document dInput, YFCDocument dOutputTemplate){
		if(sNamespace.toLowerCase().equals("user")){
		   	YFCDocument dUser = YFCDocument.createDocument("User");
	    	YFCElement eUser = dUser.getDocumentElement();
	    	eUser.setAttribute("Loginid", environment.getUserId());
	    	YFCDocument dUserOutput = YCDFoundationBridge.invokeAPI(environment, "getUserHierarchy", dUser, dOutputTemplate);
	    	return dUserOutput.getDocument();
		} else if(sNamespace.toLowerCase().equals("order")){
			YFCDocument dUser = YFCDocument.createDocument("Order");
	    	YFCElement eUser = dUser.getDocumentElement();
	    	eUser.setAttribute("OrderHeaderKey", dInput.getDocumentElement().getAttribute("OrderHeaderKey"));
	    	YFCDocument dUserOutput = YCDFoundationBridge.invokeAPI(environment, "getCompleteOrderDetails", dUser, dOutputTemplate);
	    	return dUserOutput.getDocument();
		} else if(sNamespace.toLowerCase().equals("orderline")){
			if (!YFCCommon.isVoid(dInput.getDocumentElement().getAttribute("OrderLineKey"))) {
				YFCDocument dUser = YFCDocument.createDocument("OrderLineDetail");
		    	YFCElement eUser = dUser.getDocumentElement();
		    	eUser.setAttribute("OrderLineKey", dInput.getDocumentElement().getAttribute("OrderLineKey"));
		    	YFCDocument dUserOutput = YCDFoundationBridge.invokeAPI(environment, "getOrderLineDetails", dUser, dOutputTemplate);
		    	return dUserOutput.getDocument();
			}
		} else if(sNamespace.toLowerCase().equals("reason")){
			// The reason lookup ignores dOutputTemplate and always asks for only
			// CodeShortDescription.
			if (!YFCCommon.isVoid(dInput.getDocumentElement().getAttribute("ReasonCode"))) {
				YFCDocument dCommonCode = YFCDocument.createDocument("CommonCode");
		    	YFCElement eCommonCode = dCommonCode.getDocumentElement();
		    	eCommonCode.setAttribute("CodeValue", dInput.getDocumentElement().getAttribute("ReasonCode"));
		    	eCommonCode.setAttribute("CallingOrganizationCode", dInput.getDocumentElement().getAttribute("EnterpriseCode"));
		    	eCommonCode.setAttribute("CodeType", dInput.getDocumentElement().getAttribute("ReasonCodeType"));
		    	YFCDocument dOutput = YFCDocument.createDocument("CommonCodeList");
		    	YFCElement eOutput = dOutput.getDocumentElement();
		    	YFCElement eCommonCodeTemplate = eOutput.createChild("CommonCode");
		    	eCommonCodeTemplate.setAttribute("CodeShortDescription", "");
		    	YFCDocument dUserOutput = YCDFoundationBridge.invokeAPI(environment, "getCommonCodeList", dCommonCode, dOutput);
		    	return dUserOutput.getDocument();
			}
		}
		return null;
	}
		
	private static HashMap<String, ArrayList<String>> getReplacementStrings(String sNoteText) {
		HashMap<String, ArrayList<String>> replacements = new HashMap<String, ArrayList<String>>();
		int i = 0;
		while(i > -1) {
			int first = sNoteText.indexOf("<", i);
			// When no "<" is left, first is -1, and the check below ends the loop whatever this
			// search finds.
			int last = sNoteText.indexOf(">", first);

			if(first > -1 && last > -1) {
				String sVariable = sNoteText.substring(first + 1, last);
				String[] sSplit = sVariable.split(":");
				if(sSplit.length > 1) {
					if(replacements.containsKey(sSplit[0])) {
						replacements.get(sSplit[0]).add(sSplit[1]);
					} else {
						ArrayList<String> temp = new ArrayList<String>();
						temp.add(sSplit[1]);
						replacements.put(sSplit[0], temp);		
					}
				}
				// The next search for "<" starts at the closing ">", so the scan always moves
				// forward.
				i = last;
			} else {
				// No complete "<...>" token is left, so the loop ends.
				i = -1;
			}
		}
		return replacements;
	}

	private String replaceReason(Document dOutput, String sMessage) {
		Element eCommonCode = SCXmlUtil.getChildElement(dOutput.getDocumentElement(), "CommonCode");
		// Only the first "<reason:" token is located. String.replace then swaps every copy of that
		// exact token, and any different reason token stays in the text.
		int i = sMessage.indexOf("<reason:");
		int last = sMessage.indexOf(">", i);
	
		if(!YFCCommon.isVoid(eCommonCode)){
			sMessage = sMessage.replace(sMessage.substring(i, last+1), eCommonCode.getAttribute("CodeShortDescription"));
		} else {
			// When no code is found, the token is removed rather than left in the text.
			sMessage = sMessage.replace(sMessage.substring(i, last+1), "");
		}
		
		return sMessage;
	}
	
	private String replaceNamespace(ArrayList<String> variables, Document dOutput, String sNamespace, String sMessage) {
		for(String variable : variables){
			String xPath = variable;
	
			// Paths are made absolute, so "Order@OrderNo" becomes "/Order/@OrderNo". The
			// unmodified variable is still used below, so the replacement matches the token
			// exactly as it was written.
			if(xPath.contains("@") && !xPath.contains("/@"))
				xPath = xPath.replaceAll("@","/@");
			if(!xPath.startsWith("/"))
				xPath = "/" + xPath;
			
			String replacement = SCXmlUtil.getXpathAttribute(dOutput.getDocumentElement(), xPath);
			
			// An attribute missing from the output is replaced with an empty string.
			sMessage = sMessage.replace("<" + sNamespace + ":" + variable + ">", replacement == null ? "" : replacement);
		}
		return sMessage;
	}

	/**
	 * Every path in one namespace is merged into one template. Only the first path's root step
	 * names the element, because parseXPathToXml skips step 0 once a root exists.
	 */
	private YFCElement getNamespaceOutputTemplate(ArrayList<String> variables) {
		YFCElement eTemplate = null;
		for(String variable: variables){
			eTemplate = parseXPathToXml(eTemplate, variable);
		}
		
		return eTemplate;
	}
	
	// Adds the elements and attributes named by the path to the template, creating the root element if needed
	private YFCElement parseXPathToXml(YFCElement eExisting, String sPath) {
		// This applies the same "@" normalisation as replaceNamespace, so the template and the
		// lookup agree on the shape of the path.
		if(sPath.startsWith("/"))
			sPath = sPath.substring(1);
		
		if(sPath.contains("@") && !sPath.contains("/@"))
			sPath = sPath.replaceAll("@","/@");
			
		String[] steps = sPath.split("/");
		
		if(YFCCommon.isVoid(eExisting))
			eExisting =  YFCDocument.createDocument(steps[0]).getDocumentElement(); 

		YFCElement currentStep = eExisting;

		
		for(int i = 1; i < steps.length; i++) {
			if(steps[i].startsWith("@")) {
				// The attribute value " " marks the attribute in the template so the API returns
				// it.
				currentStep.setAttribute(steps[i].substring(1), " ");	
			} else {
				// Walking step by step through child elements lets paths that share a prefix, such
				// as Order/PersonInfo/@City and Order/PersonInfo/@State, meet in the same element.
				currentStep = currentStep.getChildElement(steps[i], true);
			}
		}
		
		return eExisting;
	}


	/**
	 * Only active auditors for the input's enterprise, wizard and application are asked for.
	 */
	private YFCDocument createEventAuditorInput(YFCDocument inDoc) {
		YFCDocument oDoc = YFCDocument.createDocument("EventAuditor");
		YFCElement elem = oDoc.getDocumentElement();
		elem.setAttribute("OrganizationCode", inDoc.getDocumentElement().getAttribute("EnterpriseCode"));
		elem.setAttribute("WizardID", inDoc.getDocumentElement().getAttribute("WizardID"));
		elem.setAttribute("ApplicationCode", inDoc.getDocumentElement().getAttribute("ApplicationCode"));
		elem.setAttribute("Active", "Y");
		return oDoc;
	}
	
	
	private YFCElement getEventAuditor(YFSEnvironment environment, YFCDocument inDoc) {
		// The template asks for just NoteType and NoteText, the two fields the caller reads.
		YFCDocument templateDoc = YFCDocument.createDocument("EventAuditorList");
		YFCElement eTemplate = templateDoc.getDocumentElement();
		YFCElement eEventAuditor = eTemplate.createChild("EventAuditor");
		eEventAuditor.setAttribute("NoteType", "");
		eEventAuditor.setAttribute("NoteText", "");
		YFCDocument outputList = YCPEntityApi.getInstance().invoke((YFSContext)environment, "listEventAuditor", createEventAuditorInput(inDoc), eTemplate);		

		if (!YFCCommon.isVoid(outputList)) {
			YFCElement eList = outputList.getDocumentElement();
			YFCElement eEventAuditorOutput = eList.getChildElement("EventAuditor");					
			if (!YFCCommon.isVoid(eEventAuditorOutput)) {
				return eEventAuditorOutput;
			}
		}
		return null;
	}
}
