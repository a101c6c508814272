/*
 * Decides whether the shipments of a load go to more than one ship-to. evaluateCondition reads the
 * LoadKey from a Load root or from the Load child of a Print root, sets a getLoadDetails template
 * that returns each shipment's BuyerOrganizationCode, ReceivingNode and ToAddressKey, and calls
 * the API through invokeAPI. makeShipToKey turns each shipment into one string, and each key is
 * compared with the one before it; the first mismatch sets bIsMultipleShipTo and ends the scan. A
 * finally block restores the earlier getLoadDetails template or clears the one set here.
 */
package com.pelmevel.pca.ynw.prints;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.japi.YCPDynamicConditionEx;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.util.Map;

import org.w3c.dom.Document;

/**
 * The Class YNWEvaluateMultiShipToCondition is a Dynamic Condition which is called
 * on a Load. The condition returns true if the Shipments of the Load have more than
 * one ShipTo. The ShipTo is decided by three fields of the Shipment - 
 * BuyerOrganizationCode, ReceivingNode, and the ToAddressKey.
 */
public class YNWEvaluateMultiShipToCondition implements YCPDynamicConditionEx
{

	/**
	 * Logger for the verbose traces of the input, template and API documents.
	 */
	YFCLogCategory cat = YFCLogCategory.instance(YNWEvaluateMultiShipToCondition.class);	
	/**
	 * This instance field is reset at the start of each evaluation.
	 */
	boolean bIsMultipleShipTo = false;

	public boolean evaluateCondition(YFSEnvironment env, String name,
			Map mapData, Document doc)
	{
		// Without this reset, a true left by an earlier call on the same instance would be
		// returned when the input document is void.
		bIsMultipleShipTo = false;
		YFCDocument inDoc = YFCDocument.getDocumentFor(doc);

		if (YFCLogUtil.isVerboseEnabled())
			cat.verbose(" The Input document is: " + inDoc.getString());

		if (!YFCObject.isVoid(inDoc))
		{

			YFCElement inDocRoot = inDoc.getDocumentElement();

			YFCElement processElement = null;

			if (inDocRoot.getTagName().equals("Print"))
			{
				// With a Print wrapper, the key is taken from its Load child rather than from the
				// root.
				processElement = inDocRoot.getChildElement("Load");
			} else if (inDocRoot.getTagName().equals("Load"))
			{
				processElement = inDocRoot;
			}

			String loadKey = processElement.getAttribute("LoadKey");

			// Captured before setTemplateForLoadDetails replaces it, for the finally block below.
			Object oExistingApiTemplateGetLoadDetails = ((YFSContext) env).getApiTemplate("getLoadDetails");

			try
			{

				setTemplateForLoadDetails(env);

				YFCDocument loadDetsInDoc = getInDocForLoadDetails(loadKey);

				if (YFCLogUtil.isVerboseEnabled())
					cat.verbose(" The Input Document to getLoadDetails : "
							+ loadDetsInDoc.getString());

				YFCDocument loadDetsOutDoc = invokeAPI(env, "getLoadDetails",
						loadDetsInDoc);

				if (YFCLogUtil.isVerboseEnabled())
					cat.verbose(" The Output Document from getLoadDetails : "
							+ loadDetsOutDoc.getString());

				YFCElement loadDetsOutDocRoot = loadDetsOutDoc.getDocumentElement();

				// Collects Shipment elements at any depth under the returned Load, in document
				// order.
				YFCNodeList shipmentNodeList = loadDetsOutDocRoot.getElementsByTagName("Shipment");

				YFCElement elemShipment = null;

				// Element 0 is read only when the load has shipments; otherwise the loop below
				// does not run.
				String previousShipToKey = shipmentNodeList.getLength() == 0 ? null
						: makeShipToKey((YFCElement) shipmentNodeList.item(0));
				String currentShipToKey = "";

				// Starts at 1 because item 0 seeded previousShipToKey, so a load with zero or one
				// shipment leaves the result false. Comparing neighbours is enough, since if every
				// neighbour pair matches all keys match; keys A, A, B give equal at i=1 and a
				// mismatch at i=2, so the result is true.
				for (int i = 1; i < shipmentNodeList.getLength(); i++)
				{
					currentShipToKey = makeShipToKey((YFCElement) shipmentNodeList.item(i));
					if (!YFCObject.equals(currentShipToKey, previousShipToKey))
					{
						bIsMultipleShipTo = true;
						break;
					}
					previousShipToKey = currentShipToKey;
				}

			} finally
			{
				// Runs whether or not the API call throws, so other getLoadDetails calls in this
				// environment do not keep the template set here.
				if (!YFCObject.isVoid(oExistingApiTemplateGetLoadDetails))
				{
					env.setApiTemplate("getLoadDetails", (Document) oExistingApiTemplateGetLoadDetails);
				} else
				{
					env.setApiTemplate("getLoadDetails", (Document) null);
				}
			}

		}

		return bIsMultipleShipTo;

	}

	/**
	 * This method returns the string value formed using the BuyerOrganizationCode,
	 * ReceivingNode and ToAddressKey fields of Shipment.
	 */
	private String makeShipToKey(YFCElement elemShipment)
	{

		String key = null;

		// The three values are joined with no separator; for BuyerOrganizationCode B1,
		// ReceivingNode N2 and ToAddressKey K9 the key is B1N2K9.
		key = elemShipment.getAttribute("BuyerOrganizationCode")
				+ elemShipment.getAttribute("ReceivingNode")
				+ elemShipment.getAttribute("ToAddressKey");

		return key;
	}

	public void setProperties(Map props)
	{

	}

	private YFCDocument invokeAPI(YFSEnvironment env, String sApiName,
			YFCDocument inDoc)
	{

		try
		{
			YIFApi oApi = YIFClientFactory.getInstance().getApi();
			// A YFSException becomes a YFCException carrying its error code, a YFCException passes
			// through unchanged, and any other exception is wrapped; a null API output is returned
			// as null.
			Document outDoc = oApi.invoke(env, sApiName, inDoc.getDocument());

			return YFCObject.isNull(outDoc) ? null : YFCDocument
					.getDocumentFor(outDoc);
		} catch (YFSException yfsEx)
		{
			throw new YFCException(yfsEx, yfsEx.getErrorCode());
		} catch (YFCException yfcEx)
		{
			throw yfcEx;
		} catch (Exception ex)
		{
			throw new YFCException(ex);
		}
	}
	private void setTemplateForLoadDetails(YFSEnvironment env)
	{
		// The template nests LoadShipments/LoadShipment/Shipment, and the Shipment attributes are
		// exactly the three fields read by makeShipToKey.
		YFCDocument loadDetsDoc = YFCDocument.createDocument("Load");

		YFCElement loadDetsDocRoot = loadDetsDoc.getDocumentElement();

		loadDetsDocRoot.setAttribute("LoadKey", "");

		YFCElement elemLoadShipments = loadDetsDocRoot
				.createChild("LoadShipments");

		YFCElement elemLoadShipment = elemLoadShipments
				.createChild("LoadShipment");

		elemLoadShipment.setAttribute("ShipmentKey", "");

		YFCElement elemShipment = elemLoadShipment.createChild("Shipment");

		elemShipment.setAttribute("BuyerOrganizationCode", "");
		elemShipment.setAttribute("ReceivingNode", "");
		elemShipment.setAttribute("ToAddressKey", "");
		
		// This template stays in the environment until the finally block in evaluateCondition
		// resets it.
		env.setApiTemplate("getLoadDetails", loadDetsDoc
				.getDocument());

		if (YFCLogUtil.isVerboseEnabled())
			cat.verbose(" The template document for getLoadDetails : "
					+ loadDetsDoc.getString());

	}

	private YFCDocument getInDocForLoadDetails(String loadKey)
	{
		// The input carries only the LoadKey taken from the incoming document.
		YFCDocument loadDetsInDoc = YFCDocument.createDocument("Load");
		YFCElement loadDetsInDocRoot = loadDetsInDoc.getDocumentElement();
		loadDetsInDocRoot.setAttribute("LoadKey", loadKey);

		return loadDetsInDoc;
	}

}
