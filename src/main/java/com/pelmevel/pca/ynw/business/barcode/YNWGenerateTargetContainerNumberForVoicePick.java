/*
 * Turns a voice-pick scan into a new target container number. getDataList asks the generateSCM API
 * for one number for the enterprise and ship node of the current context. It replaces the last
 * five characters of that number with the scanned barcode data and returns the result as the only
 * list entry, or returns an empty list when the reply has no SCM element. translateOneObject then
 * writes that number into a fresh container context marked as new, beside copies of the other
 * context blocks. main is a standalone helper that prints a digit string with a check digit
 * appended.
 */
package com.pelmevel.pca.ynw.business.barcode;

import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;

import java.util.ArrayList;
import java.util.List;

public class YNWGenerateTargetContainerNumberForVoicePick
		extends YNWBarcodeTranslatorImpl {
	
	YFCLogCategory cat = YFCLogCategory.instance(YNWGenerateTargetContainerNumberForVoicePick.class.getName());
	
	public List getDataList() {
		initialize();
		List outList = new ArrayList();
		if(cat.isDebugEnabled()){
			cat.debug("input to YNWGenerateTargetContainerNumberForVoicePick translator is: " + getInputDoc().getDocumentElement());
		}
		YFCDocument generateSCMOutDoc = generateSCM();
		YFCElement generateSCMOutElement = generateSCMOutDoc.getDocumentElement();
		YFCElement scmElement = generateSCMOutElement.getChildElement("SCM");
		if (!YFCObject.isVoid(scmElement)){
			String sSCM = scmElement.getAttribute("SCM");
			// Example: the 20-character SCM "00012345678901234567" keeps its first 15 characters,
			// and scanned data "98765" gives "00012345678901298765". An SCM shorter than five
			// characters makes substring throw.
			sSCM = sSCM.substring(0, sSCM.length() - 5);
			sSCM = sSCM + getBarCodeData();
			outList.add(sSCM);
		}
		return outList;
	}
	
	private YFCDocument generateSCM(){
		YFCDocument generateSCMDoc = YFCDocument.createDocument("generateSCM");
		YFCElement generateSCMElement = generateSCMDoc.getDocumentElement();
		if(cat.isDebugEnabled()){
			cat.debug("generateSCMElement|getContextualInfo(): " + generateSCMElement + "|" + getContextualInfo());
		}
		generateSCMElement.setAttribute("EnterpriseCode", getContextualInfo().getAttribute("EnterpriseCode"));
		generateSCMElement.setAttribute("NumScmsRequested", "1");
		generateSCMElement.setAttribute("ShipNode", getContextualInfo().getAttribute("OrganizationCode"));
		// ContainerType is sent only when the container context exists and its type is not void;
		// otherwise the request carries no type.
		if(!YFCObject.isVoid(getContainerContextualInfo()) && !YFCObject.isVoid(getContainerContextualInfo().getAttribute("ContainerType"))){
			generateSCMElement.setAttribute("ContainerType", getContainerContextualInfo().getAttribute("ContainerType"));
		}
		if(cat.isDebugEnabled()){
			cat.debug("input to generateSCM is: " + generateSCMElement);
		}
		YFCDocument generateSCMOutDoc = YNWAPIUtil.invokeAPI(getContext(), "generateSCM", generateSCMDoc);
		if(cat.isDebugEnabled()){
			cat.debug("output from generateSCM is: " + generateSCMOutDoc.getDocumentElement());
		}
		return generateSCMOutDoc;
	}
	
	/**
	 * The container context may be absent here, in which case the number is stored as PalletId.
	 * Only the exact value "Case" stores the number as CaseId; anything else, including no
	 * type, stores it as PalletId.
	 */
	public YFCElement translateOneObject(YFCElement translationElement,
			Object aDataObject) {
		String sSCM = (String) aDataObject;
		if(cat.isDebugEnabled()){
			cat.debug("translateOneObject sSCM is: " + sSCM);
		}
		
		// The incoming container context is not appended below; this new element takes its place,
		// so the output carries the generated number with IsNewContainer set.
		YFCElement containerContextElement = translationElement.createChild("ContainerContextualInfo");
		if(!YFCObject.isVoid(getContainerContextualInfo()) && YFCObject.equals(getContainerContextualInfo().getAttribute("ContainerType"), "Case")){
			containerContextElement.setAttribute("CaseId", sSCM);
		} else {
			containerContextElement.setAttribute("PalletId", sSCM);
		}
		containerContextElement.setAttribute("IsNewContainer", "Y");
		appendBatchContextualInfo(translationElement);
		appendItemContextualInfo(translationElement);
		appendLocationContextualInfo(translationElement);
		appendShipmentContextualInfo(translationElement);
		if(cat.isDebugEnabled()){
			cat.debug("translateOneObject translationElement is: " + translationElement);
		}
		return translationElement;
	}
	
	public static void main(String[] args) {
		StringBuffer sContainerScm = new StringBuffer(args[0]);
		System.out.println("sContainerScm: " + sContainerScm);
		int nSum = 0;
		// Characters at even indexes are weighted by 3 and those at odd indexes by 1, each turned
		// into a digit by subtracting 48, the code of '0'. Example: "12" gives 1*3 + 2*1 = 5, so
		// the check digit is (10 - 5) % 10 = 5 and "125" is printed. The outer % 10 turns a sum
		// ending in 0 into the digit 0 rather than 10.
		for (int i = 0; i < sContainerScm.length(); i++) {
			if (i % 2 == 0) {
			    nSum += (((int) sContainerScm.charAt(i)) - 48) * 3;
			} else {
			    nSum += ((int) sContainerScm.charAt(i)) - 48;
			}
		}
		int nCheckDigit = (10 - (nSum % 10)) % 10;
		sContainerScm.append(Integer.toString(nCheckDigit));
		System.out.println(sContainerScm.toString());
	}

}
