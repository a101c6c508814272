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
 * Mock address verification.
 * The userexit returns an <PersonInfoList> XML document
 * This implementation does only minimal checks on the input address. It verifies if the US zipcode entered by the 
 * user is a valid format zipcode, and simulates an unavailable verification service and a multiple address match. 
 * In any case, an address verification list is returned. 
 * 
 */
public class YCDVerifyAddressWithAVSUEImpl implements YCDVerifyAddressWithAVSUE{

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.japi.ue.YCDVerifyAddressWithAVSUE#verifyAddressWithAVS(com.pelmevel.yfs.japi.YFSEnvironment, org.w3c.dom.Document)
	 */
	@Override
	public Document verifyAddressWithAVS(YFSEnvironment env, Document address)
	throws YFSUserExitException {

		//Obtain inputs
		YFCDocument addressDoc = YFCDocument.getDocumentFor(address);
		// The input root is changed in place (uppercased, standardized) before it is copied into
		// the result.
		YFCElement root = addressDoc.getDocumentElement();


		// The locale is used only for the zip code error text. The user's Localecode is looked up
		// only when a user id is set.
		YFCElement elelocale =null;
		YFCLocale alocale =null;
		if(env.getUserId()!= null){
			// Any exception from the lookup or locale construction falls back to the default
			// locale. This includes a Localecode too short to split.
			try {
				elelocale = getUserHierarchy(env);
				alocale = new YFCLocale (elelocale);
			} catch (Exception e) {
				alocale = YFCLocale.getDefaultLocale();
			}
		}else{
			alocale = YFCLocale.getDefaultLocale();
		}
		// Change every attribute except Title to uppercase
		Map attributes = root.getAttributes();
		Set attrNames = attributes.keySet();
		Iterator i = attrNames.iterator();
		while (i.hasNext()) {
			String attr = (String) i.next();
			// Title keeps its original case. Every other attribute, including Country, is
			// uppercased.
			if (!"Title".equals(attr)) {
				root.setAttribute(attr, root.getAttribute(attr).toUpperCase());
			}
		}	

		//Standardize address to simulate AVS correction
		String addressLine1 = root.getAttribute("AddressLine1");
		String zipCode = root.getAttribute("ZipCode");
		String country = root.getAttribute("Country");
		// These run after uppercasing, so only uppercase words match. For example, "Elm Street"
		// becomes "ELM ST".
		addressLine1 = addressLine1.replaceAll("PENNSILVANIA", "PENNSYLVANIA");
		addressLine1 = addressLine1.replaceAll("AVENUE", "AVE");
		addressLine1 = addressLine1.replaceAll("STREET", "ST");
		addressLine1 = addressLine1.replaceAll("DRIVE", "DR");
		root.setAttribute("AddressLine1", addressLine1);

		//Create the return doc skeleton
		YFCDocument addressListDoc = YFCDocument.createDocument("PersonInfoList");
		// The rules below are tried in order and the first match wins. An "AVS DOWN" line
		// therefore skips the zip check.
		YFCElement personInfoList = addressListDoc.getDocumentElement();

		// Rule 1 : AVS_DOWN Test
		if (addressLine1.matches(".*AVS DOWN.*")) {
			//Simulate addres verification down
			root.setAttribute("AVSReturnCode", "AVS_DOWN");
			// No IsAddressVerified is set here, only AVSReturnCode AVS_DOWN.
			personInfoList.importNode(root);
			personInfoList.setAttribute("TotalNumberOfRecords", "1");
		}

		// Rule 2 : Zipcode needs to be a proper format of US zipcode, otherwise it fails
		//Populate the AddressVerificationResponse element with a localized zip code error response
		else if ("US".equals(country) && !zipCode.matches("^\\d{5}(-\\d{4})?$")) {
			// This is reached only for Country US, which also covers "us" input after uppercasing.
			// The zip must be 5 digits or 5+4: 12345 and 12345-6789 pass, 1234 fails.
			root.setAttribute("IsAddressVerified", "N");
			root.setAttribute("AVSReturnCode", "FAILED");
			YFCElement AVSResponseMessages = personInfoList.createChild("AddressVerificationResponseMessages");
			YFCElement AVSResponseMessage = AVSResponseMessages.createChild("AddressVerificationResponseMessage");
			// The message comes from the Incorrect_zip_code resource key in the resolved locale.
			AVSResponseMessage.setAttribute("MessageText", YFCI18NUtils.getString("Incorrect_zip_code", alocale));
			personInfoList.importNode(root);
			personInfoList.setAttribute("TotalNumberOfRecords", "1");
		}
		// Rule 3 : Ames Pond Drive example of multiple address match
		else if ("AMES POND DR".equals(addressLine1)){
			// AddressLine1 is compared after standardization, so input "Ames Pond Drive" matches
			// "AMES POND DR".
			YFCElement[] personInfos = new YFCElement[3];
			for (int i1 = 0; i1 < 3; i1++) {
				personInfos[i1] = personInfoList.createChild("PersonInfo");
				// Each entry copies all root attributes first. Only AddressLine1 is then
				// overridden per range.
				personInfos[i1].setAttributes(root.getAttributes());
				personInfos[i1].setAttribute("IsAddressVerified","Y");
				personInfos[i1].setAttribute("AVSReturnCode", "VERIFIED");
			}
			personInfos[0].setAttribute("AddressLine1", "1-99 AMES POND DR");
			personInfos[1].setAttribute("AddressLine1", "100-199 AMES POND DR");
			personInfos[2].setAttribute("AddressLine1", "200-299 AMES POND DR");
			// This count must equal the three PersonInfo children created above.
			personInfoList.setAttribute("TotalNumberOfRecords", "3");

		}

		// Rule 4 : By default, success
		else {
			// Every address not caught by an earlier rule is reported as verified.
			root.setAttribute("IsAddressVerified", "Y");
			root.setAttribute("AVSReturnCode", "VERIFIED");
			personInfoList.importNode(root);
			personInfoList.setAttribute("TotalNumberOfRecords", "1");
		}

		return addressListDoc.getDocument();
	}
	
	/**
	 * Looks up the user's Localecode and returns a User element with Language, Country and
	 * Localecode.
	 */
	private YFCElement getUserHierarchy(YFSEnvironment env) throws Exception {
		YFCDocument dGetUserHierarchy = YFCDocument.createDocument("User");
		YFCElement eGetUserHierarchy = dGetUserHierarchy.getDocumentElement();
		eGetUserHierarchy.setAttribute("Loginid", env.getUserId());

		YFCElement apiElem = YFCDocument.createDocument("API")
				.getDocumentElement();
		apiElem.setAttribute("Name", "getUserHierarchy");
		YFCElement template = YFCDocument.createDocument("User")
				.getDocumentElement();
		// The template requests only Localecode back from getUserHierarchy.
		template.setAttribute("Localecode", "");
		YFCElement userDataElement = APIManager.getInstance().invokeAPI(env,
				apiElem, eGetUserHierarchy, template);
		String localecode = userDataElement.getAttribute("Localecode");
		// Localecode is taken as "ll_CC": for "en_US", language is "en" and country is "US".
		String language = localecode.substring(0, 2);
		String country = localecode.substring(3, 5);
		YFCDocument doc1 = YFCDocument.createDocument("User");
		doc1.getDocumentElement().setAttribute("Language", language);
		doc1.getDocumentElement().setAttribute("Country", country);
		doc1.getDocumentElement().setAttribute("Localecode", localecode);
		
		return doc1.getDocumentElement();
	}

}
