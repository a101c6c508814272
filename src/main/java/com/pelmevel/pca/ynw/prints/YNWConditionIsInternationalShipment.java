package com.pelmevel.pca.ynw.prints;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.japi.YCPDynamicConditionEx;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.util.Map;

import org.w3c.dom.Document;

/**
 * This Class is designed to work in a Dynamic Condition to check if the origin Country
 * and destination Country are different so that this can be designated as an International Shipment. 
 * This Class accepts either a Shipment or a Load Element in the input XML, optionally
 * wrapped in a Print Element. In case of a Load the getLoadDetails API is called and the
 * OriginAddress and DestinationAddress of the output are compared. In case of a Shipment
 * the getShipmentDetails API is called and the FromAddress and ToAddress of the output are compared.
 */
public class YNWConditionIsInternationalShipment implements YCPDynamicConditionEx
{	
	YFCLogCategory cat = YFCLogCategory
			.instance(YNWConditionIsInternationalShipment.class);
	/**
	 * This method performs the evaluation and returns true if the origin Country 
	 * and destination Country are different.
	 * @param env the YFSEnvironment
	 * @param name the Name of the Rule
	 * @param mapData the Map Data
	 * @param doc the Document	 
	 * @return true in case the origin Country and destination Country are different Else false
	 */
	public boolean evaluateCondition(YFSEnvironment env, String name,
			Map mapData, Document doc)
	{
		// Stays false when the input is void or its element is neither Shipment nor Load, so an
		// unrecognised input never counts as international.
		boolean bIsInternationalShipment = false;

		YFCDocument inDoc = YFCDocument.getDocumentFor(doc);

		if (YFCLogUtil.isVerboseEnabled())
			cat.verbose(" The Input document is: " + inDoc.getString());

		if (!YFCObject.isVoid(inDoc))
		{

			YFCElement inDocRoot = inDoc.getDocumentElement();

			YFCElement processElement = null;

			// A Print wrapper is unwrapped by taking its first child element, whatever its tag;
			// any other root is examined directly.
			if (YFCObject.equals(inDocRoot.getTagName(), "Print"))
			{
				processElement = inDocRoot.getFirstChildElement();
			} else
			{
				processElement = inDocRoot;
			}

			if (YFCObject.equals(processElement.getTagName(), "Shipment"))
			{

				String shipmentKey = processElement
						.getAttribute("ShipmentKey");

				// The caller's current getShipmentDetails template is captured before it is
				// overwritten, so it can be put back in the finally block.
				Object oExistingApiTemplateGetShipmentDetails = ((YFSContext) env)
						.getApiTemplate("getShipmentDetails");

				try
				{

					// The template asks only for ShipmentKey and the Country of FromAddress and
					// ToAddress, which keeps the output small and limited to what the comparison
					// reads.
					setTemplateForShipmentDetails(env);

					YFCDocument shipmentDetsInDoc = getInDocForShipmentDetails(shipmentKey);

					if (YFCLogUtil.isVerboseEnabled())
						cat.verbose(" The Input Document to getShipmentDetails : "
								+ shipmentDetsInDoc.getString());

					YFCDocument shipmentDetsOutDoc = invokeAPI(env,
							"getShipmentDetails",
							shipmentDetsInDoc);

					if (YFCLogUtil.isVerboseEnabled())
						cat.verbose(" The Output Document from getShipmentDetails : "
								+ shipmentDetsOutDoc.getString());

					YFCElement shipmentDetsOutDocRoot = shipmentDetsOutDoc
							.getDocumentElement();

					String fromCountry = shipmentDetsOutDocRoot.getChildElement(
							"FromAddress").getAttribute("Country");

					String toCountry = shipmentDetsOutDocRoot.getChildElement(
							"ToAddress").getAttribute("Country");

					// Two missing countries compare equal and give false; one missing and one set
					// gives true.
					if (!YFCObject.equals(fromCountry, toCountry))
					{
						bIsInternationalShipment = true;
					}

				} finally
				{
					// The template is restored if one existed before; otherwise the template
					// set here is cleared from the environment after the call.
					if (!YFCObject.isVoid(oExistingApiTemplateGetShipmentDetails))
					{
						env.setApiTemplate(
								"getShipmentDetails",
								(Document) oExistingApiTemplateGetShipmentDetails);
					} else
					{
						env.setApiTemplate("getShipmentDetails", (Document) null);
					}
				}

			} else if (YFCObject.equals(processElement.getTagName(), "Load"))
			{
				String loadKey = processElement
						.getAttribute("LoadKey");

				// Same capture-and-restore pattern as the Shipment branch, applied to the
				// getLoadDetails template.
				Object oExistingApiTemplateGetLoadDetails = ((YFSContext) env)
						.getApiTemplate("getLoadDetails");
				try
				{

					setTemplateForLoadDetails(env);

					YFCDocument loadDetsInDoc = getInDocForLoadDetails(loadKey);

					if (YFCLogUtil.isVerboseEnabled())
						cat.verbose(" The Input Document to getLoadDetails : "
								+ loadDetsInDoc.getString());

					YFCDocument loadDetsOutDoc = invokeAPI(env,
							"getLoadDetails", loadDetsInDoc);

					if (YFCLogUtil.isVerboseEnabled())
						cat.verbose(" The Output Document from getLoadDetails : "
								+ loadDetsOutDoc.getString());

					YFCElement loadDetsOutDocRoot = loadDetsOutDoc
							.getDocumentElement();

					String fromCountry = loadDetsOutDocRoot.getChildElement(
							"OriginAddress").getAttribute("Country");

					String toCountry = loadDetsOutDocRoot.getChildElement(
							"DestinationAddress").getAttribute("Country");

					// Origin and destination countries are compared with the same null handling as
					// the Shipment branch.
					if (!YFCObject.equals(fromCountry, toCountry))
					{
						bIsInternationalShipment = true;
					}

				} finally
				{
					if (!YFCObject.isVoid(oExistingApiTemplateGetLoadDetails))
					{
						env.setApiTemplate("getLoadDetails",
								(Document) oExistingApiTemplateGetLoadDetails);
					} else
					{
						env.setApiTemplate("getLoadDetails", (Document) null);
					}
				}

			}

		}

		return bIsInternationalShipment;

	}

	public void setProperties(Map props)
	{

	}

	/**
	 * This method is designed to perform a call to a Yantra API and return the output document.
	 * @param env the YFSEnvironment
	 * @param sApiName the Name of the API to be invoked
	 * @param inDoc the input document which is to be passed to the API
	 * @return the output returned by the API
	 */
	private YFCDocument invokeAPI(YFSEnvironment env, String sApiName,
			YFCDocument inDoc)
	{

		// YFSException keeps its error code when wrapped, YFCException passes through unchanged,
		// and any other exception is wrapped, so callers only see YFCException.
		try
		{
			YIFApi oApi = YIFClientFactory.getInstance().getApi();
			Document outDoc = oApi.invoke(env, sApiName, inDoc.getDocument());

			// A null API output yields null, which the caller then dereferences without a check.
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

	private void setTemplateForShipmentDetails(YFSEnvironment env)
	{
		YFCDocument shipmentDetsDoc = YFCDocument.createDocument("Shipment");

		YFCElement shipmentDetsDocRoot = shipmentDetsDoc.getDocumentElement();
		
		// Empty attribute values in a template only name the fields the API should return.
		shipmentDetsDocRoot.setAttribute("ShipmentKey", "");
		
		YFCElement elemFromAddress = shipmentDetsDocRoot
				.createChild("FromAddress");

		elemFromAddress.setAttribute("Country", "");

		YFCElement elemToAddress = shipmentDetsDocRoot
				.createChild("ToAddress");

		elemToAddress.setAttribute("Country", "");

		env.setApiTemplate("getShipmentDetails", shipmentDetsDoc
				.getDocument());

		if (YFCLogUtil.isVerboseEnabled())
			cat.verbose(" The template document for getShipmentDetails : "
					+ shipmentDetsDoc.getString());

	}

	private YFCDocument getInDocForShipmentDetails(String shipmentKey)
	{
		YFCDocument shipmentDetsInDoc = YFCDocument.createDocument("Shipment");

		YFCElement shipmentDetsInDocRoot = shipmentDetsInDoc
				.getDocumentElement();

		shipmentDetsInDocRoot.setAttribute("ShipmentKey", shipmentKey);

		return shipmentDetsInDoc;
	}

	private void setTemplateForLoadDetails(YFSEnvironment env)
	{
		YFCDocument loadDetsDoc = YFCDocument.createDocument("Load");

		YFCElement loadDetsDocRoot = loadDetsDoc.getDocumentElement();

		// The Load template asks for LoadKey plus the Country of OriginAddress and
		// DestinationAddress.
		loadDetsDocRoot.setAttribute("LoadKey", "");

		YFCElement elemOriginAddress = loadDetsDocRoot
				.createChild("OriginAddress");

		elemOriginAddress.setAttribute("Country", "");

		YFCElement elemDestinationAddress = loadDetsDocRoot
				.createChild("DestinationAddress");

		elemDestinationAddress.setAttribute("Country", "");

		env.setApiTemplate("getLoadDetails", loadDetsDoc
				.getDocument());

		if (YFCLogUtil.isVerboseEnabled())
			cat.verbose(" The template document for getLoadDetails : "
					+ loadDetsDoc.getString());

	}

	private YFCDocument getInDocForLoadDetails(String loadKey)
	{
		YFCDocument loadDetsInDoc = YFCDocument.createDocument("Load");
		YFCElement loadDetsInDocRoot = loadDetsInDoc.getDocumentElement();
		loadDetsInDocRoot.setAttribute("LoadKey", loadKey);

		return loadDetsInDoc;
	}

}
