/*
 * Normalises price attributes according to the root tag and returns the input's document. For a
 * DocumentHeaderInformation root, TotalCost and UnitCost on commercial invoice and SED detail
 * elements are rewritten through setPriceAttribute. For a Load or Shipment root, UnitPrice and
 * UnitCost are rewritten as plain decimal strings. Any other root is returned unchanged.
 */
package com.pelmevel.pca.ynw.prints;

import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSEnvironment;

import org.w3c.dom.Document;

import java.math.BigDecimal;

public class convertNumberFormat {

	/** LOGGER */
	static final YFCLogCategory cat = YFCLogCategory.instance(convertNumberFormat.class);

	public Document getNumberFormat(YFSEnvironment env, Document doc) {

		YFCDocument inDoc = YFCDocument.getDocumentFor(doc);
		YFCElement inDocRoot = inDoc.getDocumentElement();

		// The root tag chooses the direction; the two checks exclude each other, so at most one
		// rewrite runs.
		if(inDocRoot.getTagName().equals("DocumentHeaderInformation"))
		{ 
			formatNumber(env, inDocRoot);
		}

		if(inDocRoot.getTagName().equals("Load") || inDocRoot.getTagName().equals("Shipment") ) 
		{
			deformatNumber(env,inDocRoot);
		}

		return inDoc.getDocument();
	}

	/**
	 * Reads each price as a number and writes it back, so the value stored afterwards is plain.
	 */
	private void deformatNumber(YFSEnvironment env, YFCElement inDocRoot) {

		// getElementsByTagName collects matching descendants below the root, so nested lines and
		// items are covered as well as direct children.
		YFCNodeList linePriceInfo 		= inDocRoot.getElementsByTagName("LinePriceInfo");
		YFCNodeList PrimaryInfoElem 	= inDocRoot.getElementsByTagName("PrimaryInformation");

		for (int j=0;j<linePriceInfo.getLength();j++)
		{
			// The value makes a round trip through double. 100.0 becomes BigDecimal 100.0,
			// stripTrailingZeros gives 1E+2, and toPlainString writes 100. 12.50 is written as
			// 12.5. toPlainString keeps the stripped value out of exponent form.
			double unitprice 		= ((YFCElement) linePriceInfo.item(j)).getDoubleAttribute("UnitPrice");
			((YFCElement) linePriceInfo.item(j)).setAttribute("UnitPrice", BigDecimal.valueOf(unitprice).stripTrailingZeros().toPlainString());
		}

		for (int i=0;i<PrimaryInfoElem.getLength();i++)
		{
			double unitcost 		= ((YFCElement) PrimaryInfoElem.item(i)).getDoubleAttribute("UnitCost");
			((YFCElement) PrimaryInfoElem.item(i)).setAttribute("UnitCost", BigDecimal.valueOf(unitcost).stripTrailingZeros().toPlainString());
		}

	}

	private void formatNumber(YFSEnvironment env, YFCElement inDocRoot) {

		YFCNodeList commercialDetails 					= inDocRoot.getElementsByTagName("CommercialInvoiceDetails");
		YFCNodeList commercialinvoice 					= inDocRoot.getElementsByTagName("CommercialInvoiceDetail");
		YFCNodeList sedDetails 							= inDocRoot.getElementsByTagName("SEDDetail");



		// Each value is read as a double and written back through setPriceAttribute; only these
		// named attributes on these three tags change.
		for (int j=0;j<commercialDetails.getLength();j++)
		{
			double totalcost 		= ((YFCElement) commercialDetails.item(j)).getDoubleAttribute("TotalCost");
			((YFCElement) commercialDetails.item(j)).setPriceAttribute("TotalCost",totalcost);
		}

		for (int j=0;j<commercialinvoice.getLength();j++)
		{
			double totalcost 		= ((YFCElement) commercialinvoice.item(j)).getDoubleAttribute("TotalCost");
			((YFCElement) commercialinvoice.item(j)).setPriceAttribute("TotalCost", totalcost);
			double unitcost 		= ((YFCElement) commercialinvoice.item(j)).getDoubleAttribute("UnitCost");
			((YFCElement) commercialinvoice.item(j)).setPriceAttribute("UnitCost", unitcost);
		}



		for (int j=0;j<sedDetails.getLength();j++)
		{
			double totalcost 		= ((YFCElement) sedDetails.item(j)).getDoubleAttribute("TotalCost");
			((YFCElement) sedDetails.item(j)).setPriceAttribute("TotalCost", totalcost);
		}
	}
}
