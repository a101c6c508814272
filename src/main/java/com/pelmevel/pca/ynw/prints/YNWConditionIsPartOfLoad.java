/*
 * Decides whether a shipment belongs to a load by fetching its details through getShipmentDetails
 * and counting the LoadShipment elements in the result. evaluateCondition reads the ShipmentKey
 * from a Shipment root or from the Shipment child of a Print root, installs a narrow output
 * template, builds the one-attribute input, calls invokeAPI, and then puts back whatever
 * getShipmentDetails template the environment held before. The count is kept in an instance field,
 * and the condition is true when it is above zero.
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
 * This class is invoked by DynamicCondition to check if shipment input to this
 * class is part of a load or not.
 */
public class YNWConditionIsPartOfLoad implements YCPDynamicConditionEx
{

	YFCLogCategory cat = YFCLogCategory
			.instance(YNWConditionIsPartOfLoad.class);
	/**
	 * Count of LoadShipment elements found by the latest lookup; evaluateCondition returns true
	 * when it is above zero.
	 */
	int numberOfLoadShipments;

	/**
	 * The input document has to be a valid document. No validations are performed.
	 */
	public boolean evaluateCondition(YFSEnvironment env, String name,
			Map mapData, Document doc)
	{

		// Read before the try so the finally block can restore it; the cast requires the
		// environment to be a YFSContext.
		Object oExistingApiTemplateGetShipmentDetails = ((YFSContext) env)
				.getApiTemplate("getShipmentDetails");

		try
		{
			YFCDocument inDoc = YFCDocument.getDocumentFor(doc);

			if (YFCLogUtil.isVerboseEnabled())
				cat.verbose(" The Input document is: "
						+ inDoc.getString());

			if (!YFCObject.isVoid(inDoc))
			{

				YFCElement inDocRoot = inDoc.getDocumentElement();

				YFCElement processElement = null;

				if (inDocRoot.getTagName().equals("Print"))
				{
					// With a Print wrapper, the key is taken from its Shipment child rather than
					// from the root.
					processElement = inDocRoot.getChildElement("Shipment");
				} else if (inDocRoot.getTagName().equals("Shipment"))
				{
					processElement = inDocRoot;
				}

				String shipmentKey = processElement
						.getAttribute("ShipmentKey"); 

				// The template must be in place before invokeAPI, so that the output carries
				// LoadShipments/LoadShipment/Shipment with LoadKey and ShipmentKey.
				setTemplateForShipmentDetails(env);

				YFCDocument shipmentDetsInDoc = getInDocForShipmentDetails(shipmentKey);

				if (YFCLogUtil.isVerboseEnabled())
					cat.verbose(" The Input Document to getShipmentDetails : "
							+ shipmentDetsInDoc.getString());

				YFCDocument shipmentDetsOutDoc = invokeAPI(env,
						"getShipmentDetails", shipmentDetsInDoc);

				if (YFCLogUtil.isVerboseEnabled())
					cat.verbose(" The Output Document from getShipmentDetails : "
							+ shipmentDetsOutDoc.getString());

				YFCElement shipmentDetsOutDocRoot = shipmentDetsOutDoc
						.getDocumentElement();

				// getElementsByTagName searches every depth under the root, so a shipment on one
				// load gives 1 and a true result, and a shipment on no load gives 0 and false.
				YFCNodeList loadShipmentNodeList = shipmentDetsOutDocRoot
						.getElementsByTagName("LoadShipment");

				numberOfLoadShipments = loadShipmentNodeList.getLength();

			}
		} catch (Exception ex)
		{
			// Any exception from the lookup, including a YFCException from invokeAPI, is rethrown
			// as a plain RuntimeException with this fixed message.
			throw new RuntimeException("TestDynamicCondition failed due to ...");
		} finally
		{
			// Runs on success and failure alike, so later getShipmentDetails calls in the same
			// environment do not keep the template set above.
			if (!YFCObject.isVoid(oExistingApiTemplateGetShipmentDetails))
			{
				env.setApiTemplate("getShipmentDetails",
						(Document) oExistingApiTemplateGetShipmentDetails);
			} else
			{
				env.setApiTemplate("getShipmentDetails", (Document) null);
			}
		}

		if (numberOfLoadShipments > 0)
			return true;
		else
			return false;

	}

	/**
	 * This method is not used - contract requirement.
	 */
	public void setProperties(Map props)
	{
		// NA
	}

	/**
	 * Calls APIs
	 */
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

	/**
	 * Set template for Shipment details
	 */
	private void setTemplateForShipmentDetails(YFSEnvironment env)
	{
		// Lists the elements and attributes wanted in the API output; the empty values only name
		// the attributes.
		YFCDocument shipmentDetsDoc = YFCDocument.createDocument("Shipment");
		YFCElement shipmentDetsDocRoot = shipmentDetsDoc.getDocumentElement();

		YFCElement elemLoadShipments = shipmentDetsDocRoot
				.createChild("LoadShipments");

		YFCElement elemLoadShipment = elemLoadShipments
				.createChild("LoadShipment");

		YFCElement elemShipment = elemLoadShipment.createChild("Shipment");

		elemShipment.setAttribute("LoadKey", "");
		elemShipment.setAttribute("ShipmentKey", "");

		env.setApiTemplate("getShipmentDetails", shipmentDetsDoc.getDocument());
		if (YFCLogUtil.isVerboseEnabled())
			cat.verbose(" The template document for getShipmentDetails : "
					+ shipmentDetsDoc.getString());
	}

	/**
	 * Create input document for Shipment details
	 */
	private YFCDocument getInDocForShipmentDetails(String shipmentKey)
	{
		YFCDocument shipmentDetsInDoc = YFCDocument.createDocument("Shipment");

		YFCElement shipmentDetsInDocRoot = shipmentDetsInDoc
				.getDocumentElement();

		shipmentDetsInDocRoot.setAttribute("ShipmentKey", shipmentKey);

		return shipmentDetsInDoc;
	}

}
