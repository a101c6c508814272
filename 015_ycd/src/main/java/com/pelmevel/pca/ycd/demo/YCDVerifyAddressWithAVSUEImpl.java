/*
 * Simulates address verification: it upper-cases the input address, normalises AddressLine1 and
 * returns a PersonInfoList whose outcome depends on the address text. A line containing "AVS DOWN"
 * reports the service as down. A US address with a malformed zip fails with a localized message.
 * The exact line "ELM HOLLOW DR" expands to three verified candidates, and anything else is
 * returned verified. The user's locale, fetched through the getUserHierarchy API, is used only for
 * the failure message.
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

/**
 * Implementation class for YCDVerifyAddressWithAVSUE
 */
public class YCDVerifyAddressWithAVSUEImpl implements YCDVerifyAddressWithAVSUE {

	public Document verifyAddressWithAVS(
			com.pelmevel.yfs.japi.YFSEnvironment env, Document address)
			throws YFSUserExitException {
		
		YFCDocument addressDoc = YFCDocument.getDocumentFor(address);

		YFCElement root = addressDoc.getDocumentElement();
		
		YFCElement userElement = null;
		YFCLocale locale = null;

		// With no user id, or when the user lookup or locale parsing throws, the default locale is
		// used, so locale is never null below.
		if (env.getUserId() != null) {
			try {
				userElement = getUserHierarchy(env);
				locale = new YFCLocale(userElement);
			} catch (Exception e) {
				// On failure, fall back to the default locale
				locale = YFCLocale.getDefaultLocale();
			}

		} else {
			locale = YFCLocale.getDefaultLocale();
		}
		
		// Every attribute except Title is upper-cased in place, which changes values only. The
		// later checks therefore match mixed-case input, for example Country "us" becomes "US".
		Map m = root.getAttributes();
		Set s = m.keySet();
		Iterator iterator = s.iterator();

		while (iterator.hasNext()) {
			String attr = (String) iterator.next();

			// TODO: Modify the following IF condition to not to_upper_case
			// those attributes you specifically
			// need not to	
			if (!"Title".equals(attr)) {
				root.setAttribute(attr,  root.getAttribute(attr).toUpperCase());
			}
		}

		String addressLine1 = root.getAttribute("AddressLine1");
		String zipCode = root.getAttribute("ZipCode");
		String country = root.getAttribute("Country");

		// Correct a common misspelling and abbreviate common street words
		addressLine1 = addressLine1.replaceAll("PENNSILVANIA", "PENNSYLVANIA");
		// replaceAll works on substrings, so "AVENUES" becomes "AVES". The replacements run after
		// upper-casing, which is why only the upper-case forms need matching.
		addressLine1 = addressLine1.replaceAll("AVENUE", "AVE");
		addressLine1 = addressLine1.replaceAll("STREET", "ST");
		addressLine1 = addressLine1.replaceAll("DRIVE", "DR");

		root.setAttribute("AddressLine1", addressLine1);

		YFCDocument addressListDoc = YFCDocument.createDocument("PersonInfoList"); 
		YFCElement  personInfoList = addressListDoc.getDocumentElement(); 

		// The AVS DOWN marker is checked first, so it wins over a bad zip. This branch sets
		// AVSReturnCode only, not IsAddressVerified.
		if (addressLine1.matches(".*AVS DOWN.*")) {
			root.setAttribute("AVSReturnCode", "AVS_DOWN");
			personInfoList.importNode(root);
			personInfoList.setAttribute("TotalNumberOfRecords", "1");

		} else if ("US".equals(country) && !zipCode.matches("^\\d{5}(-\\d{4})?$")) {
			root.setAttribute("IsAddressVerified", "N");
			root.setAttribute("AVSReturnCode", "FAILED");
			YFCElement AVSResponseMessages = personInfoList.createChild("AddressVerificationResponseMessages");
			YFCElement AVSResponseMessage = AVSResponseMessages.createChild("AddressVerificationResponseMessage");
			AVSResponseMessage.setAttribute("MessageText", YFCI18NUtils.getString("Incorrect_zip_code",locale) );
			personInfoList.importNode(root);
			personInfoList.setAttribute("TotalNumberOfRecords", "1");			

		} else if ("ELM HOLLOW DR".equals(addressLine1)) {
			// One to many
			YFCElement[] personInfos = new YFCElement[3];
			for (int i = 0; i < 3; i++) {
				personInfos[i] = personInfoList.createChild("PersonInfo"); 
				// Each candidate copies every root attribute, AddressLine1 included, which is then
				// overwritten with its range below.
				personInfos[i].setAttributes(root.getAttributes());
				personInfos[i].setAttribute("IsAddressVerified", "Y"); 
				personInfos[i].setAttribute("AVSReturnCode", "VERIFIED"); 
			}
			personInfos[0].setAttribute("AddressLine1", "1-99 ELM HOLLOW DR");
			personInfos[1].setAttribute("AddressLine1", "100-199 ELM HOLLOW DR");
			personInfos[2].setAttribute("AddressLine1", "200-299 ELM HOLLOW DR");

			personInfoList.setAttribute("TotalNumberOfRecords", "3");

		} else {
			root.setAttribute("IsAddressVerified", "Y"); 
			root.setAttribute("AVSReturnCode", "VERIFIED"); 
			personInfoList.importNode(root);
			personInfoList.setAttribute("TotalNumberOfRecords", "1");			
		}
		
		return addressListDoc.getDocument();
	}
	
	/**
	 * Looks up the current user's Localecode and returns a User element holding it along with its
	 * split parts. Characters 0–2 become Language and 3–5 become Country, so "en_US" gives "en"
	 * and "US". A code shorter than five characters makes substring throw, and the caller then
	 * falls back to the default locale.
	 */
	private YFCElement getUserHierarchy(YFSEnvironment env) throws Exception {
		YFCDocument dGetUserHierarchy = YFCDocument.createDocument("User");
		YFCElement eGetUserHierarchy = dGetUserHierarchy
		.getDocumentElement();
		eGetUserHierarchy.setAttribute("Loginid", env.getUserId());

		YFCElement apiElem = YFCDocument.createDocument("API")
		.getDocumentElement();
		apiElem.setAttribute("Name", "getUserHierarchy");

		YFCElement template = YFCDocument.createDocument("User").getDocumentElement();
		template.setAttribute("Localecode","");

		YFCElement userDataElement = APIManager.getInstance().invokeAPI(env, apiElem, eGetUserHierarchy, template);

		String localecode = userDataElement.getAttribute("Localecode");

		String language = localecode.substring(0, 2);
		String country = localecode.substring(3, 5);

		YFCDocument doc1 = YFCDocument.createDocument("User");
		doc1.getDocumentElement().setAttribute("Language", language);
		doc1.getDocumentElement().setAttribute("Country", country);
		doc1.getDocumentElement().setAttribute("Localecode",localecode);

		return doc1.getDocumentElement();
	}

}
