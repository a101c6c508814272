/*
 * Runs a multiApi call and reshapes its getShipmentLineList output into one Shipment element whose
 * lines carry the quantity packed in a single container. processAPIData takes the container key
 * from the input root and runs the remaining input through YCDFoundationBridge.multiApi. It then
 * moves the Shipment nested under the first shipment line up into Output and trims that Shipment's
 * lines to those the list call returned. Finally it fills PackedQty from the ContainerDetail
 * entries of that container.
 */
package com.pelmevel.pca.ycd.servicecomps;

import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import org.w3c.dom.Document;

public class YCDPackSlipMultiAPI implements YIFCustomApi {


	public void setProperties(Properties prop) throws Exception {
		



	}



	public Document processAPIData(YFSEnvironment env, Document doc) throws Exception
	{
		String containerKey = "";
		YFCElement outputElem = null;
		YFCNodeList containerList = null;

		YFCDocument inDoc = YFCDocument.getDocumentFor(doc); 
		YFCElement inElem = inDoc.getDocumentElement(); 

		// The container key is read and then removed, so multiApi receives the input without it;
		// it is used afterwards only to pick ContainerDetail entries.
		containerKey = inElem.getAttribute("ShipmentContainerKey"); 
		inElem.removeAttribute("ShipmentContainerKey");
		YFCDocument output = YCDFoundationBridge.getInstance().multiApi(env, inDoc);

		if (!YFCCommon.isVoid(output))
		{
			YFCElement outElem = output.getDocumentElement();

			for (Iterator<YFCElement> it = outElem.getChildren(); it.hasNext();) 
			{
				YFCElement apiElem = it.next();

				if (apiElem.getAttribute("Name").equals("getShipmentLineList"))
				{
					outputElem = apiElem.getChildElement("Output");
					YFCElement shipmentLinesElem = outputElem.getChildElement("ShipmentLines",true);


					// The line keys come from the returned list, while the ContainerDetail entries
					// and the Shipment come from a deep clone, so they survive removing
					// shipmentLinesElem from Output below.
					ArrayList<String> keysList = getOrderLineKeyList(shipmentLinesElem);
					YFCElement newShipmentLinesElem = (YFCElement)shipmentLinesElem.cloneNode(true);
					containerList = newShipmentLinesElem.getElementsByTagName("ContainerDetail");

					YFCElement shipmentLineElem = newShipmentLinesElem.getFirstChildElement();
					// An empty ShipmentLines list has no Shipment to lift, so the loop moves on to
					// the next API element.
					if (YFCCommon.isVoid(shipmentLineElem))
						continue;
					YFCElement shipmentElem = shipmentLineElem.getChildElement("Shipment");
					outputElem.removeChild(shipmentLinesElem);
					// The nested Shipment's own ShipmentLines are cut down to the keys from the
					// list, and the Shipment then takes the place of ShipmentLines under Output.
					filterUnnecessaryShipmentLines(shipmentElem,keysList);
					outputElem.importNode(shipmentElem);
					break;
				}
			}

			HashMap<String,String> qtyMap = filterContainers(containerList,containerKey);
			YFCElement shipmentElem = outputElem.getChildElement("Shipment");
			if (!YFCCommon.isVoid(shipmentElem))
			{
				populatePackedQty(qtyMap,shipmentElem);
			}
		}
		return output.getDocument();
	}






	private void populatePackedQty(HashMap<String, String> qtyMap,
			YFCElement shipmentElem)
			{
		YFCElement shipmentLines = shipmentElem.getChildElement("ShipmentLines",true);
		for (Iterator<YFCElement> it = shipmentLines.getChildren(); it.hasNext();) 
		{
			YFCElement shipmentLine = it.next();
			String shipmentLineKey = shipmentLine.getAttribute("ShipmentLineKey");
			// Lines with no entry for this container get no PackedQty attribute.
			if (qtyMap.containsKey(shipmentLineKey))
			{
				String packedQty = qtyMap.get(shipmentLineKey);
				shipmentLine.setAttribute("PackedQty", packedQty);
			}
		}
			}



	private HashMap<String,String> filterContainers(YFCNodeList containerList,String containerKey)
	{
		HashMap<String,String> qtyMap = new HashMap<String,String>(); 
		int num = containerList.getLength();

		for (int i=0; i<num; i++) 
		{
			YFCElement containerElement = (YFCElement) containerList.item(i);

			String containerKeyToCompare = containerElement.getAttribute("ShipmentContainerKey");

			// Example: for container C1, entries (C1, L1, 2), (C2, L1, 5) and (C1, L1, 3) give
			// {L1: 2}; other containers are skipped, and a repeated line key keeps its first
			// Quantity.
			if (YFCCommon.equals(containerKey, containerKeyToCompare))
			{

				String shipmentLineKey = containerElement.getAttribute("ShipmentLineKey");
				String qty = containerElement.getAttribute("Quantity");
				if (!qtyMap.containsKey(shipmentLineKey))
				{
					qtyMap.put(shipmentLineKey, qty);

				}

			}
		}


		return qtyMap;

	}

	private  void filterUnnecessaryShipmentLines(YFCElement shipmentElem,ArrayList<String> keysList )
	{
		YFCElement shipmentLines = shipmentElem.getChildElement("ShipmentLines",true);
		for (Iterator<YFCElement> it = shipmentLines.getChildren(); it.hasNext();) 
		{
			YFCElement shipmentLineElem = it.next();
			String shipmentLineKey = shipmentLineElem.getAttribute("ShipmentLineKey");
			if (!keysList.contains(shipmentLineKey))
			{
				shipmentLines.removeChild(shipmentLineElem);
			}
		}
	}



	/**
	 * Returns the distinct ShipmentLineKey values in document order; the contains check keeps
	 * duplicates out.
	 */
	private ArrayList<String> getOrderLineKeyList(YFCElement shipmentLinesElem) 
	{
		ArrayList<String> keysList = new ArrayList<String>();

		for (Iterator<YFCElement> it = shipmentLinesElem.getChildren(); it.hasNext();) 
		{
			YFCElement shipmentElem = it.next();
			String shipmentLineKey = shipmentElem.getAttribute("ShipmentLineKey");
			if (!keysList.contains(shipmentLineKey))
			{
				keysList.add(shipmentLineKey);
			}
		}
		return keysList;
	}
}
