/*
 * Adds a kilogram weight to each SEDDetail of a shipper's export declaration request and returns
 * that same document. A request without LabelFormatForSED is rejected with error YNW00001, which
 * carries the ShipmentNo. For each SEDDetail under SEDDetails, a convertUOM request is built from
 * UnitWeightUOM and TotalWeight and run through the interop API. The returned OutputValue is then
 * written back onto the detail as TotalWeightInKgs. invokeAPI turns every failure of the call into
 * a YFCException.
 */
package com.pelmevel.pca.ynw.prints;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import org.w3c.dom.Document;

public class YNWGetDataForShippersExportDeclaration {

	YFCLogCategory cat = YFCLogCategory.instance(YNWGetDataForShippersExportDeclaration.class);


	public Document getDataForShippersExportDeclaration(YFSEnvironment env,Document doc) {

		YFCDocument inDoc = YFCDocument.getDocumentFor(doc);
		if (YFCLogUtil.isVerboseEnabled()) {
			cat.verbose(" The Input document to the Custom API getDataForShippersExportDeclaration: " +  inDoc.getString());
		}

		if(!YFCObject.isVoid(inDoc)) {

			YFCElement inDocRoot = inDoc.getDocumentElement();
			String shipmentNo = inDocRoot.getAttribute("ShipmentNo");

			// The shipment number is attached to the error so the message can name the shipment
			// whose label format is missing.
			if(YFCObject.isNull(inDocRoot.getAttribute("LabelFormatForSED"))) {

				YFCException ex =  new YFCException("YNW00001");
				ex.setAttribute("ShipmentNo",shipmentNo );
				throw ex;
			}

			// Get the SED Details from the Input XML and Fetch the TotalWeight by iterating through SED Details and Call 
			// convertUOM API to get the Weight in KG

			YFCElement elemSEDDetails = inDocRoot.getChildElement("SEDDetails");
			// With no SEDDetails element there is nothing to convert, so the input is returned
			// untouched.
			if (YFCObject.isNull(elemSEDDetails)) {
				return inDoc.getDocument();
			}
			YFCNodeList nLSEDDetail = elemSEDDetails.getElementsByTagName("SEDDetail");			
			YFCElement elemSEDDetail = null;

			String fromUOM = null;
			String toUOM = "KG";
			double weight = 0.0;
			double weightInKgs = 0.0;
			// Each detail is converted by its own convertUOM call, so n details cost n API
			// invocations.
			for ( int i = 0; i < nLSEDDetail.getLength(); i++  ) {
				elemSEDDetail = (YFCElement) nLSEDDetail.item(i);
				fromUOM = elemSEDDetail.getAttribute("UnitWeightUOM");
				// TotalWeight is read as a double and sent as InputValue together with the
				// detail's own unit; the target unit is always KG.
				weight = elemSEDDetail.getDoubleAttribute("TotalWeight");
				
				YFCDocument convertUOMInDoc = getconvertUOMInDoc(weight,fromUOM,toUOM);
				if (YFCLogUtil.isVerboseEnabled()) {
					cat.verbose(" The Input Document to convertUOM : " +  convertUOMInDoc.getString());
				}

				YFCDocument convertUOMOutDoc = invokeAPI(env, "convertUOM", convertUOMInDoc);
				if (YFCLogUtil.isVerboseEnabled()) {
					cat.verbose(" The Output Document from convertUOM : " +  convertUOMOutDoc.getString());
				}

				// OutputValue on the response root is the converted weight. It is stored on the
				// same SEDDetail element, so the returned document carries it beside the original
				// TotalWeight.
				weightInKgs = convertUOMOutDoc.getDocumentElement().getDoubleAttribute("OutputValue");
				
				elemSEDDetail.setAttribute("TotalWeightInKgs", weightInKgs );

			}

		}
		return inDoc.getDocument();


	}

	/**
	 * Builds the convertUOM input as a single root element with FromUOM, ToUOM and InputValue
	 * attributes; for example, 10 in LB gives FromUOM LB, ToUOM KG, InputValue 10.
	 */
	private YFCDocument getconvertUOMInDoc(double weight,String fromUOM, String toUOM) {

		YFCDocument convertUOMInDoc = YFCDocument.createDocument("convertUOM");
		YFCElement convertUOMInDocRoot = convertUOMInDoc.getDocumentElement();
		convertUOMInDocRoot.setAttribute("FromUOM", fromUOM);
		convertUOMInDocRoot.setAttribute("ToUOM",toUOM);
		convertUOMInDocRoot.setAttribute("InputValue",weight );
		
		return convertUOMInDoc;
		
	}

	/**
	 * Runs the named API with the given input through the interop client and wraps the output; a
	 * null output is returned as null. A YFSException is rewrapped with its error code kept, a
	 * YFCException is rethrown as is, and any other exception is wrapped.
	 */
	private YFCDocument invokeAPI(YFSEnvironment env, String sApiName, YFCDocument p_inDoc) {

		try {
			YIFApi oApi = YIFClientFactory.getInstance().getApi();
			Document outDoc = oApi.invoke(env, sApiName, p_inDoc.getDocument());   

			return YFCObject.isNull(outDoc) ? null : YFCDocument.getDocumentFor(outDoc);

		} catch (YFSException yfsEx) {
			throw new YFCException(yfsEx, yfsEx.getErrorCode());
		} catch (YFCException yfcEx) {
			throw yfcEx;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}
}
