/*
 * Answers the inventory-from-cache user exit by passing the incoming XML to the
 * getInventoryAlertsList API and returning its reply. When a test-date system property is on, the
 * input root is first stamped with the database date. A null reply becomes an empty
 * InventoryItemList document, and a reply with any other root is rejected in the finally block.
 * Every failure reaches the caller as a YFSUserExitException with error code OMP921_PS002.
 */
package com.pelmevel.pca.ycd.ue;

import com.pelmevel.interop.client.ClientPropertiesNotFoundException;
import com.pelmevel.interop.client.YIFClientProperties;
import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientCreationException;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.core.YFSSystem;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;
import com.pelmevel.yfs.japi.ue.OMPGetInventoryFromCacheUE;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;

public class YCDGetInventoryFromCacheUEDefaultImpl implements OMPGetInventoryFromCacheUE{
	
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetInventoryFromCacheUEDefaultImpl.class);
	// sEndpoint holds the Promising server Definition Name
	private String sEndpoint = "PROMISINGSERVER";
	private String sServiceName = "GetInventoryAlertsService";
	/**
	 * Static, so all instances share it; each getInventoryFromCache call reassigns it from the
	 * client factory, and getDefaultAPI returns it unchanged once it is set.
	 */
	private static YIFApi oApi = null;


	public Document getInventoryFromCache(YFSEnvironment env, Document inXML)
			throws YFSUserExitException {

		
		cat.debug("Begin getInventoryFromCache");
		YFCDocument inDoc = YFCDocument.getDocumentFor(inXML);
		// When this property equals Y, the root gets a QATestCaseDate attribute from the context's
		// database date, so env must then be a YFSContext.
		String sTestCaseDateEnabled = YFSSystem
		.getProperty("qatestcasedate.enabled");
		if (YFCCommon.equals(sTestCaseDateEnabled, "Y", true)) {
		inDoc.getDocumentElement().setAttribute("QATestCaseDate",
				((YFSContext) env).getDBDate());
		}
		cat.debug("OMPGetInventoryFromCacheUE input xml: " + inDoc.toString());
		
		Document outDoc = null;
		try {
			oApi = YIFClientFactory.getInstance().getApi();
			Document tempOutput = oApi.invoke(env,"getInventoryAlertsList", inXML);
			// createOutputDoc turns a null API reply into an empty list, so outDoc is non-null
			// whenever this line completes.
			outDoc = createOutputDoc(env, tempOutput);

			
			cat.debug("OMPGetInventoryFromCacheUE output xml: " + YFCDocument.getDocumentFor(outDoc));
			return outDoc;

		}
			catch (RemoteException Rex) {
		YFSUserExitException oEx = new YFSUserExitException();
		oEx.setErrorCode("OMP921_PS002");
		oEx.setErrorDescription("Error in OMPGetInventoryFromCacheUE user exit");
		throw oEx;
		} catch (YFCException yfsex) {
		YFSUserExitException oEx = new YFSUserExitException();
		oEx.setErrorCode("OMP921_PS002");
		oEx.setErrorDescription(yfsex.getMessage());
		throw oEx;
		}catch (YIFClientCreationException yifex){
			YFSUserExitException oEx = new YFSUserExitException();
			oEx.setErrorCode("OMP921_PS002");
			oEx.setErrorDescription("Error in OMPGetInventoryFromCacheUE user exit:YIFClientCreationException");
			throw oEx;	
		} catch (IOException yifex){
			YFSUserExitException oEx = new YFSUserExitException();
			oEx.setErrorCode("OMP921_PS002");
			oEx.setErrorDescription("Error in OMPGetInventoryFromCacheUE user exit:IOException");
			throw oEx;
		} catch (Exception e){
		YFSUserExitException oEx = new YFSUserExitException();
		oEx.setErrorCode("OMP921_PS002");
		oEx.setErrorDescription("Error in OMPGetInventoryFromCacheUE user exit");
		throw oEx;
		} finally {
			/**
			 * In case the output document's root element is not
			 * InventoryItemList, an exception is thrown
			 */
			if (outDoc != null
					&& !YFCCommon.equals(outDoc.getDocumentElement()
							.getNodeName(), "InventoryItemList")) {
				// Runs after the return as well as after a catch, so a reply whose root is not
				// InventoryItemList is replaced by this exception; outDoc is still null when a
				// call failed, which skips the check.
				YFSUserExitException oEx = new YFSUserExitException();
				oEx.setErrorCode("OMP921_PS002");
				oEx
						.setErrorDescription("Error in OMPGetInventoryFromCacheUE user exit:Invalid output");
				throw oEx;
			}
			cat.debug("End getInventoryFromCache");

		}
	} 
	/**
	 * A null reply gives a new document holding only an empty InventoryItemList root; a non-null
	 * reply comes back unchanged whatever its root.
	 */
	private Document createOutputDoc(YFSEnvironment env, Document document) {
		if (YFCObject.isNull(document)) {
		document = YFCDocument.createDocument("InventoryItemList")
				.getDocument();
		}
		return document;
		}
	/**
	 * With no cached oApi and a non-blank endpoint, builds a client for that endpoint using the
	 * HTTP API user id and password from the prms integration client properties; a blank endpoint
	 * raises OMP921_PSERVER with a localized message.
	 */
	private YIFApi getDefaultAPI(YFSContext env, String endpoint)
	throws YIFClientCreationException, YFSUserExitException {
	if (oApi != null) {
	return oApi;
	} else if (!YFCCommon.isVoid(endpoint)) {
	cat.debug("YIFClient using endpoint definition");
	Map<String, String> omap = new HashMap<String, String>();
	try {
	omap
	.put("yif.httpapi.userid",
	YIFClientProperties
	.getInstance()
	.getYIFProperty(
	"prms.integration.app.userid"));
	omap
	.put("yif.httpapi.password",
	YIFClientProperties
	.getInstance()
	.getYIFProperty(
	"prms.integration.app.password"));
	} catch (ClientPropertiesNotFoundException e) {
	// A missing client properties source is rethrown unchecked as YFCException.
	throw new YFCException(e);
	}
	return YIFClientFactory.getInstance().getApi(endpoint, omap);
	} else {
	YFSUserExitException oEx = new YFSUserExitException();
	oEx.setErrorCode("OMP921_PSERVER");
	oEx.setErrorDescription(YFSSystem.getString(env.getYFCLocale(),
	"Promising_Server_Endpoint_Not_Configured"));
	throw oEx;
	}
	}

}
