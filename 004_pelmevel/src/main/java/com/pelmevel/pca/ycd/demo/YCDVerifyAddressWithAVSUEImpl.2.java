/*
 * Simulates address verification. The incoming address is uppercased, AddressLine1 is shortened to
 * common abbreviations, and the result is wrapped in a PersonInfoList whose content depends on
 * which test case the address matches. Branches are tried in order: an AddressLine1 containing AVS
 * DOWN, a US address with a malformed zip code, the exact street AMES POND DR, and otherwise a
 * verified address. The user's locale, looked up through getUserHierarchy, is used only to
 * translate the failure message. The input root is modified in place and, except in the
 * three-match case, imported into the result.
 */
package com.pelmevel.pca.ycd.demo;

import com.pelmevel.pca.ycd.japi.ue.YCDVerifyAddressWithAVSUE;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.ui.backend.util.APIManager;
import com.pelmevel.yfc.util.YFCI18NUtils;
import com.pelmevel.yfc.util.YFCLocale;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;

public class YCDVerifyAddressWithAVSUEImpl implements YCDVerifyAddressWithAVSUE {

	public Document verifyAddressWithAVS(YFSEnvironment env, Document address)
			throws YFSUserExitException {
		YFCDocument addressDoc = YFCDocument.getDocumentFor(address);
		YFCElement root = addressDoc.getDocumentElement();

		YFCElement elelocale = null;
		YFCLocale alocale = null;

		// Without a user id, or when the lookup or locale construction throws, the default locale
		// is used so that verification still proceeds.
		if (env.getUserId() != null) {
			try{
				elelocale = this.getUserHierarchy(env);
				alocale = new YFCLocale(elelocale);

			}catch(Exception x){
				alocale = YFCLocale.getDefaultLocale();
			}
		} else {
			alocale = YFCLocale.getDefaultLocale();
		}


		// change all text to uppercase
		Map attributes = root.getAttributes();
		Set attrNames = attributes.keySet();
		for (Iterator i = attrNames.iterator(); i.hasNext();) {
			String attr = (String)i.next();
			// Title is the only attribute left in its original case. Everything else, Country
			// included, is uppercased so later comparisons ignore input case; for example, country
			// us becomes US.
			if (! "Title".equals(attr) )
				root.setAttribute(attr, root.getAttribute(attr).toUpperCase());
		}

		// Retrieve attribute values for AddressLine1, ZipCode, and Country
		String addressLine1 = root.getAttribute("AddressLine1");
		String zipCode = root.getAttribute("ZipCode");
		String country = root.getAttribute("Country");

		// Normalize AddressLine1
		addressLine1 = addressLine1.replaceAll("PENNSILVANIA", "PENNSYLVANIA");
		addressLine1 = addressLine1.replaceAll("AVENUE", "AVE");
		addressLine1 = addressLine1.replaceAll("STREET", "ST");
		addressLine1 = addressLine1.replaceAll("DRIVE", "DR");
		root.setAttribute("AddressLine1", addressLine1);

		// Create return object
		YFCDocument addressListDoc = YFCDocument.createDocument("PersonInfoList");
		YFCElement personInfoList = addressListDoc.getDocumentElement();

		// Simulated address verification.
		if ( addressLine1.matches(".*AVS DOWN.*") ) {
			// Set AVSReturnCode to AVS_DOWN
			root.setAttribute("AVSReturnCode", "AVS_DOWN");
			personInfoList.importNode(root);
			personInfoList.setAttribute("TotalNumberOfRecords", "1");
		} else if ( "US".equals(country) && ! zipCode.matches("^\\d{5}(-\\d{4})?$") ) {
			// Set IsAddressVerified to N
			root.setAttribute("IsAddressVerified", "N");
			// Add a line with AVS Return Code = FAILED
			root.setAttribute("AVSReturnCode", "FAILED");
			// Accepted zip forms are five digits with an optional hyphen and four more digits, so
			// 02148 and 02148-1234 pass while 2148 fails; only Country US is checked. The message
			// element is created before the address is imported, so it precedes the address in the
			// list.
			YFCElement AVSResponseMessages = personInfoList.createChild("AddressVerificationResponseMessages");
			YFCElement AVSResponseMessage = AVSResponseMessages.createChild("AddressVerificationResponseMessage");
			AVSResponseMessage.setAttribute("MessageText", YFCI18NUtils.getString("Incorrect_zip_code",alocale));
			personInfoList.importNode(root);
			personInfoList.setAttribute("TotalNumberOfRecords", "1");
		} else if ( "AMES POND DR".equals(addressLine1) ) {
			// Return three verified matches, one per house number range
			YFCElement[] personInfos = new YFCElement[3];
			// Reached only when the normalized line equals AMES POND DR exactly, so input such as
			// Ames Pond Drive also lands here. Each of the three PersonInfo elements copies all
			// root attributes and then gets its own house-number range.
			for ( int i = 0; i < 3; i++ ) {
				personInfos[i] = personInfoList.createChild("PersonInfo");
				personInfos[i].setAttributes(root.getAttributes());
				personInfos[i].setAttribute("IsAddressVerified", "Y");
				personInfos[i].setAttribute("AVSReturnCode", "VERIFIED");
			}
			personInfos[0].setAttribute("AddressLine1", "1-99 AMES POND DR");
			personInfos[1].setAttribute("AddressLine1", "100-199 AMES POND DR");
			personInfos[2].setAttribute("AddressLine1", "200-299 AMES POND DR");
			personInfoList.setAttribute("TotalNumberOfRecords", "3");
		} else {
			// Set IsAddressVerified to Y
			root.setAttribute("IsAddressVerified", "Y");
			// Add a line with AVS Return Code = VERIFIED
			root.setAttribute("AVSReturnCode", "VERIFIED");
			personInfoList.importNode(root);
			personInfoList.setAttribute("TotalNumberOfRecords", "1");
		}
		
		return addressListDoc.getDocument();
	}
	
	/**
	 * Calls the getUserHierarchy API for the current login id with a template asking only for
	 * Localecode, then splits that code by position: en_US gives language en and country US. A
	 * code shorter than five characters makes substring throw, which the caller turns into the
	 * default locale.
	 */
	private YFCElement getUserHierarchy(YFSEnvironment env) throws Exception{
		YFCDocument dGetUserHierarchy = YFCDocument.createDocument("User");
		YFCElement eGetUserHierarchy = dGetUserHierarchy.getDocumentElement();
		eGetUserHierarchy.setAttribute("Loginid",env.getUserId());
		YFCElement apiElem = YFCDocument.createDocument("API").getDocumentElement();
		apiElem.setAttribute("Name","getUserHierarchy");
		// prepare output template
		YFCElement template =  YFCDocument.createDocument("User").getDocumentElement();
		template.setAttribute("Localecode","");
		YFCElement userDataElement = APIManager.getInstance().invokeAPI(env,apiElem,eGetUserHierarchy,template);
		String localecode = userDataElement.getAttribute("Localecode");
		String language   = localecode.substring(0,2);
    	String country = localecode.substring(3,5);
    	YFCDocument doc1 = YFCDocument.createDocument("User");
    	doc1.getDocumentElement().setAttribute("Language", language);
    	doc1.getDocumentElement().setAttribute("Country", country);
    	doc1.getDocumentElement().setAttribute("Localecode", localecode);
    	return doc1.getDocumentElement();
  }
}
