/*
 * Implements the address-verification user exit by normalizing the input address and answering
 * with a PersonInfoList built from fixed rules on its values. The user's locale is resolved first
 * through getUserHierarchy, falling back to the default locale, and is used only to localize the
 * failure messages. All attributes except Title are upper-cased and common street words shortened
 * in AddressLine1, then the rules are tried in order: an AVS DOWN marker, a US address with a
 * malformed ZIP (with an extra message when the city contains LITTLETOWN), the exact street AMES
 * POND DR, which yields three ranged suggestions, and otherwise a verified result.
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

	@Override
	public Document verifyAddressWithAVS(YFSEnvironment env, Document address)
			throws YFSUserExitException {
		
		YFCDocument addressDoc = YFCDocument.getDocumentFor(address);
		YFCElement root = addressDoc.getDocumentElement();
		
	    YFCElement elelocale=null;
	    YFCLocale alocale=null;

	// Without a user id no lookup is tried; any exception from the lookup, a Localecode shorter
	// than five characters included, also falls back to the default locale.
	if(env.getUserId()!=null){
	    try{
	    elelocale = getUserHierarchy(env);
	    alocale = new YFCLocale(elelocale);
	    
	    }catch(Exception e){

	        alocale = YFCLocale.getDefaultLocale();
	    }
	}
	else{
	    alocale = YFCLocale.getDefaultLocale();
	}
		
		//Converting all the attributes except Title to upper case
		
		Map attributes = root.getAttributes();
		Set attrNames = attributes.keySet();
		Iterator i = attrNames.iterator();
		// Upper-casing first means the replacements and matches below only need upper-case
		// patterns.
		while(i.hasNext()) {
			String attr = (String) i.next();
			if(!"Title".equals(attr)) {
				root.setAttribute(attr, root.getAttribute(attr).toUpperCase());
			}
		}
		
		
		String addressLine1 = root.getAttribute("AddressLine1");
		String zipCode = root.getAttribute("ZipCode");
		String country = root.getAttribute("Country");
		String city = root.getAttribute("City");
		
		// replaceAll also hits words inside longer words, so STREETS becomes STS and DRIVEWAY
		// becomes DRWAY.
		addressLine1 = addressLine1.replaceAll("PENNSILVANIA", "PENNSYLVANIA");
		addressLine1 = addressLine1.replaceAll("AVENUE", "AVE");
		addressLine1 = addressLine1.replaceAll("STREET", "ST");
		addressLine1 = addressLine1.replaceAll("DRIVE", "DR");
		
		root.setAttribute("AddressLine1", addressLine1);

		YFCDocument addressListDoc = YFCDocument.createDocument("PersonInfoList");
		YFCElement personInfoList = addressListDoc.getDocumentElement();
		
		//Avs is down
		if (addressLine1.matches(".*AVS DOWN.*")) {
			// A line containing AVS DOWN takes precedence over every other check and returns the
			// address with AVS_DOWN but no IsAddressVerified value.
			root.setAttribute("AVSReturnCode", "AVS_DOWN");
			personInfoList.importNode(root);
			personInfoList.setAttribute("TotalNumberOfRecords", "1"); 
		//A city is not valid for a given Address
		} else if ("US".equals(country) && !zipCode.matches("^\\d{5}(-\\d{4})?$") && city.matches(".*LITTLETOWN.*")) {
			
			// Reached only for country US whose ZIP is not of the form 12345 or 12345-6789 and
			// whose city contains LITTLETOWN; it gets both the zip and the city message.
			root.setAttribute("IsAddressVerified", "N");
			root.setAttribute("AVSReturnCode", "FAILED");

			YFCElement AVSResponseMessages = personInfoList.createChild("AddressVerificationResponseMessages");
		 	YFCElement AVSResponseMessage = AVSResponseMessages.createChild(
		 			"AddressVerificationResponseMessage");

			// The message keys are resolved through the locale chosen above, so the text follows
			// the user's Localecode when that lookup succeeded.
			AVSResponseMessage.setAttribute("MessageText", YFCI18NUtils.getString("Incorrect_zip_code",alocale));

			AVSResponseMessage = AVSResponseMessages.createChild("AddressVerificationResponseMessage");
			AVSResponseMessage.setAttribute("MessageText", YFCI18NUtils.getString("Invalid City",alocale));

			personInfoList.importNode(root);
			personInfoList.setAttribute("TotalNumberOfRecords", "1"); 
		} else if ("US".equals(country) && !zipCode.matches("^\\d{5}(-\\d{4})?$")) {
			
			// Same ZIP failure with any other city: only the zip message is added.
			root.setAttribute("IsAddressVerified", "N");
			root.setAttribute("AVSReturnCode", "FAILED");

			YFCElement AVSResponseMessages = personInfoList.createChild("AddressVerificationResponseMessages");
		 	YFCElement AVSResponseMessage = AVSResponseMessages.createChild(
    				"AddressVerificationResponseMessage");

			AVSResponseMessage.setAttribute("MessageText", YFCI18NUtils.getString("Incorrect_zip_code",alocale));

			personInfoList.importNode(root);
			personInfoList.setAttribute("TotalNumberOfRecords", "1");
			
		} else if ("AMES POND DR".equals(addressLine1)) {

			// An exact match after normalization, so Ames Pond Drive becomes AMES POND DR and
			// lands here.
			YFCElement[] personInfos = new YFCElement[3];
			
			for(int i1 = 0; i1 < 3; i1++) {

				personInfos[i1] = personInfoList.createChild("PersonInfo");
				// Each of the three entries copies every input attribute before getting its own
				// house-number range; the input element itself is not added in this branch.
				personInfos[i1].setAttributes(root.getAttributes());
				
				personInfos[i1].setAttribute("IsAddressVerified", "Y");
				personInfos[i1].setAttribute("AVSReturnCode", "VERIFIED");

			}
			
			personInfos[0].setAttribute("AddressLine1"	, "1-99 AMES POND DR");
			personInfos[1].setAttribute("AddressLine1"	, "100-199 AMES POND DR");
			personInfos[2].setAttribute("AddressLine1"	, "200-299 AMES POND DR");

			personInfoList.setAttribute("TotalNumberOfRecords", "3");
			
		} else {
			
			root.setAttribute("IsAddressVerified", "Y");
			root.setAttribute("AVSReturnCode", "VERIFIED");
			
			personInfoList.importNode(root);
			
			//Addresses containing MULT do not proceed with a single AVS result
			if (addressLine1.matches(".*MULT.*")) {
				// Any line containing MULT, such as MULTI UNIT, still returns one verified record
				// but flags ProceedWithSingleAVSResult as false.
				personInfoList.setAttribute("ProceedWithSingleAVSResult", false);
			}
			
			personInfoList.setAttribute("TotalNumberOfRecords", "1"); 
			
			
		}
		
		return addressListDoc.getDocument();
	}
	
	  /**
	   * Calls the getUserHierarchy API for the current login id with a template asking only for
	   * Localecode, then takes the language from characters 0-1 and the country from 3-4, so en_US
	   * gives language en and country US; a code under five characters throws and the caller falls
	   * back to the default locale.
	   */
	  private YFCElement getUserHierarchy(YFSEnvironment env) throws Exception {
	        YFCDocument dGetUserHierarchy = YFCDocument.createDocument("User");
	        YFCElement eGetUserHierarchy = dGetUserHierarchy.getDocumentElement();
	        eGetUserHierarchy.setAttribute("Loginid", env.getUserId());
	    
	        YFCElement apiElem =  YFCDocument.createDocument("API").getDocumentElement();
	        apiElem.setAttribute("Name","getUserHierarchy");
	        
	        YFCElement template = YFCDocument.createDocument("User").getDocumentElement();
	        template.setAttribute("Localecode", "");
	        
	        YFCElement userDataElement = APIManager.getInstance().invokeAPI(env, apiElem, eGetUserHierarchy, template);
	        String localecode = userDataElement.getAttribute("Localecode");
	        String language = localecode.substring(0,2);
	        String country = localecode.substring(3,5);
	        YFCDocument doc1 = YFCDocument.createDocument("User");
	        doc1.getDocumentElement().setAttribute("Language", language);
	        doc1.getDocumentElement().setAttribute("Country", country);
	        doc1.getDocumentElement().setAttribute("Localecode", localecode);
	        return doc1.getDocumentElement();
	}

}
