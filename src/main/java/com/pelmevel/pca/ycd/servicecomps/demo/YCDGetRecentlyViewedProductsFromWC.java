/*
 * Builds a LastViewedItemList of recently viewed items for a customer by calling REST endpoints on
 * an external store server. The entry method first looks up the customer's first contact UserID.
 * It then loads connection settings through the getProperty API into wcpropertiesMap and resolves
 * a store id from the value mapping file using EnterpriseCode. Next it logs in to obtain a token
 * and calls the configured REST path, turning each returned product part number into an Item
 * element. The host, protocol, context path and store id are kept in instance fields that the
 * entry method sets before loginIntegrationUser and callEspotRestAPI read them. Most HTTP failures
 * are printed rather than thrown, leaving a null or empty result.
 */
package com.pelmevel.pca.ycd.servicecomps.demo;

import com.obbenor.baseutil.SCUtil;
import com.obbenor.baseutil.SCXmlUtil;
import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientCreationException;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.scwc.business.integration.SCWCFileBasedMappingHandler;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.ui.backend.util.APIManager;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCConfigurator;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.json.JSON;
import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDGetRecentlyViewedProductsFromWC implements YIFCustomApi {
	private java.util.Properties _properties;
	private static final String STORE_ = "/store/";
	/**
	 * Maps each setting name read by readWCProperties to its value, with "" for unset settings.
	 * The URI builders and the login read it.
	 */
	private HashMap<String,String> wcpropertiesMap = new HashMap<String,String>();
	private static final String _VALUEMAPSFILE = "valueMapXML";
	/**
	 * These four fields are assigned on each call of the entry method, and the login and REST
	 * helpers read them, so those helpers depend on that order.
	 */
	private String hostName = null;
	private String protocol = null;
	private String contextPath = null;
	private String storeId = null;
	
	public void setProperties(java.util.Properties properties)
			throws Exception {
		_properties = properties;
	}

	
	/**
	 * Expects a root carrying EnterpriseCode and MaximumRecords and a Customer child with
	 * CustomerKey. Returns null when the REST call does not produce a list.
	 */
	public Document getRecentlyViewedProductsFromWC(YFSEnvironment oEnv,
			Document inDoc) throws APIManager.XMLExceptionWrapper, YFSException,
			RemoteException, YIFClientCreationException, URISyntaxException {
		
		YFCDocument inputDoc = YFCDocument.getDocumentFor(inDoc);
		YFCElement lastviewedElem = inputDoc.getDocumentElement();		
		
		String shopperID = "";
		
		YFCElement customerElem = lastviewedElem.getChildElement("Customer");
		
		Document customerDetails = getCustomerDetails(oEnv, customerElem);
		YFCElement customerDetailsElem = YFCDocument.getDocumentFor(customerDetails).getDocumentElement();
		
		// shopperID stays "" unless the customer has at least one contact, and only the first
		// contact's UserID is used.
		if (!(YFCCommon.isVoid(customerDetailsElem))){
			if (!(YFCCommon.isVoid(customerDetailsElem.getChildElement("CustomerContactList")))){
				if(!(YFCCommon.isVoid(customerDetailsElem.getChildElement("CustomerContactList").getFirstChildElement())))
					shopperID = customerDetailsElem.getChildElement("CustomerContactList").getFirstChildElement().getAttribute("UserID");
			}
		}
		
		String sEnterpriseCode = inDoc.getDocumentElement().getAttribute("EnterpriseCode");
		
		// MaximumRecords must be an integer string, because parseInt throws NumberFormatException
		// on a missing or non-numeric value before any HTTP call is made.
		int maxRecords = Integer.parseInt(inDoc.getDocumentElement().getAttribute("MaximumRecords"));
		
		// Fills wcpropertiesMap, which the next three lines and the later URI builders read.
		readWCProperties(oEnv);
			
    	hostName = wcpropertiesMap.get("scwc.sdf.wc.host");
		protocol = wcpropertiesMap.get("scwc.sdf.wc.protocol");
		contextPath = wcpropertiesMap.get("scwc.sdf.wc.contextPath");
		
		Properties props  = new Properties();
		String valueMapPath = YFCConfigurator.getInstance().getProperty("scwc.value.mapping.file");

		props.setProperty(_VALUEMAPSFILE,valueMapPath);
		SCWCFileBasedMappingHandler vmd = new SCWCFileBasedMappingHandler();
		vmd.setProperties(props);
		// A failed initialize is only printed, and the lookup below still runs on the handler.
		try {
			vmd.initialize();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The store id ends up in every request path as /store/<storeId>, so it must be set before
		// the login below builds its URI.
		storeId = vmd.getValueForMapKey("", "storeIdToOrganizationCode", sEnterpriseCode);
		
		Map <String, String> WCTokenMap = loginIntegrationUser();
		
		return callEspotRestAPI(shopperID, WCTokenMap, maxRecords);
	}
	
	/**
	 * Fetches the customer with CustomerKey as the only input and returns the raw API output. Any
	 * API or client-creation error is printed and yields null.
	 */
	private Document getCustomerDetails(YFSEnvironment env, YFCElement customerElem){
		Document dOutput = null;
		try{
			YFCDocument getCustomerDetailsInput = YFCDocument.createDocument("Customer");
			YFCElement eCustomer = getCustomerDetailsInput.getDocumentElement();
			eCustomer.setAttribute("CustomerKey", customerElem.getAttribute("CustomerKey"));
			YIFApi localApi = YIFClientFactory.getInstance().getLocalApi();
			// The template is registered on the environment before invoking the API so the output
			// is limited to CustomerKey and the contacts' UserID.
			env.setApiTemplate("getCompleteCustomerDetails", getCompleteCustomerDetailsTemplate());
			dOutput = localApi.invoke(env, "getCompleteCustomerDetails", getCustomerDetailsInput.getDocument());
		} catch (YIFClientCreationException e) {
            e.printStackTrace();
        } catch (YFSException e) {
             e.printStackTrace();
        } catch (RemoteException e) {
             e.printStackTrace();
        }		
		return dOutput;
	}
	
	private Document getCompleteCustomerDetailsTemplate(){
		// Attributes given empty values here name the fields the API should return.
		String template = "<Customer  CustomerKey=\"\" >\n"
					+ "\t <CustomerContactList TotalNumberOfRecords=\"\" >\n"
					+ "\t <CustomerContact  UserID=\"\" />\n"			
					+ "\t </CustomerContactList>\n"			
					+ "\t</Customer>";
		return YFCDocument.getDocumentFor(template).getDocument();
	}
	
	private Document callEspotRestAPI(String shopperID, Map <String, String> WCTokenMap, int maxRecords){
		String eResourceUri = prepareHTTPrequestURI(protocol, storeId, hostName, contextPath);
		
		String restAPIContext = wcpropertiesMap.get("scwc.sdf.wc.espot.restapiurl.recentlyViewedProducts");
		String restApiUri = eResourceUri+restAPIContext;
		
		CloseableHttpClient httpClient = HttpClients.createDefault();
		JSONObject responseObject = null;
		Document doc = null;
		
		try {
			HttpGet request = new HttpGet(restApiUri);
			
			// The shopper's logon id is sent as the wcLogonId query parameter, and the token from
			// login goes in the WCToken header.
			URI uri = new URIBuilder(request.getURI())
					.addParameter("wcLogonId", shopperID)
					.build();
			request.setURI(uri);
	
			request.addHeader("content-type", "application/json");
			request.addHeader("WCToken", WCTokenMap.get("WCToken"));
			HttpResponse response = httpClient.execute(request);
			int responseCode = response.getStatusLine().getStatusCode();
			
			if (YFCCommon.equals(responseCode, 200)){
				BufferedReader rd = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent()));
				
				StringBuffer result = new StringBuffer();
				String line = "";
				while ((line = rd.readLine()) != null) {
					result.append(line);
				}
				responseObject = (JSONObject) JSON.parse(result.toString());
				JSONArray marketingSpotDataArray = responseObject.getJSONArray("MarketingSpotData");
				// Only the first marketing spot entry is read. If MarketingSpotData is missing or
				// empty, the exception reaches the outer catch before doc is created, so null is
				// returned.
				JSONObject marketingSpotData = marketingSpotDataArray.getJSONObject(0);
			
				doc = SCXmlUtil.createDocument("LastViewedItemList");
				
				try {
					// If baseMarketingSpotActivityData is missing, the inner catch returns an
					// empty list with both counts set to "0".
					JSONArray baseMarketingSpotActivityDataArray = marketingSpotData.getJSONArray("baseMarketingSpotActivityData");
					int totalItems = baseMarketingSpotActivityDataArray.length();
					
					int length = 0;
					// length is min(totalItems, maxRecords): 8 items with MaximumRecords 5 give 5
					// Items, and 3 items give 3. A negative maxRecords produces no Items and a
					// negative count.
					if(totalItems > maxRecords){
						length = maxRecords;
					}
					else {
						length = totalItems;
					}
					
					doc.getDocumentElement().setAttribute("TotalItemList", Integer.toString(length));
					doc.getDocumentElement().setAttribute("TotalNumberOfRecords", Integer.toString(length));
					
					// Items keep the order of the JSON array.
					for (int i = 0; i < length; i++){
						JSONObject baseMarketingSpotActivityData = baseMarketingSpotActivityDataArray.getJSONObject(i);
						
						String itemID = baseMarketingSpotActivityData.getString("productPartNumber");
						Element itemElem = SCXmlUtil.createChild(doc.getDocumentElement(), "Item");
						itemElem.setAttribute("ItemID", itemID);
					}
				}
				catch(JSONException ex) {
					// If an entry part-way through lacks productPartNumber, the Items already
					// appended stay while both counts are reset to "0".
					doc.getDocumentElement().setAttribute("TotalItemList", "0");
					doc.getDocumentElement().setAttribute("TotalNumberOfRecords", "0");
				}
				
			}
			else if (YFCCommon.equals(responseCode, 401) && !WCTokenMap.containsKey("retried")){
				// Session expired: log in again and retry the request once
				WCTokenMap = loginIntegrationUser();
				// The marker is added to the new token map so that a second 401 in the recursive
				// call falls through to the error branch, which stops the recursion after one
				// retry.
				WCTokenMap.put("retried", "true");
				doc = callEspotRestAPI(shopperID, WCTokenMap, maxRecords);
			}
			else{
				// Other status codes are only printed, and doc stays null.
				handleHTTPResponseErrorCodes(responseCode);
			}
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		} finally {
			try {
				// Each call closes its own client on every path, and the recursive retry opens a
				// separate one.
				httpClient.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return doc;
	}
		
	
	/**
	 * Always logs in over https, whatever the protocol setting, by POSTing the configured user and
	 * password as JSON to /loginidentity. On 201 it returns the three tokens; otherwise it returns
	 * an empty map.
	 */
	private Map <String, String> loginIntegrationUser(){
		String resourceUri = prepareHTTPrequestURI("https", storeId, hostName, contextPath);
		
		resourceUri = resourceUri + "/loginidentity";
		
		CloseableHttpClient httpClient = HttpClients.createDefault();
		Map <String, String> tokens = new HashMap<String, String>();
		
		try {
			HttpPost request = new HttpPost(resourceUri);
			
			JSONObject json = new JSONObject();
			json.put("logonId", wcpropertiesMap.get("scwc.sdf.wc.user"));
			json.put("logonPassword", wcpropertiesMap.get("scwc.sdf.wc.password"));
			StringEntity params = new StringEntity(json.toString());
			request.addHeader("content-type", "application/json");
			request.setEntity(params);
			HttpResponse response = httpClient.execute(request);
			
			System.out.println("Response Code : " + 
				response.getStatusLine().getStatusCode());
			
			int responseCode = response.getStatusLine().getStatusCode();
			
			if (YFCCommon.equals(responseCode, 201)){
				BufferedReader rd = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent()));
			
				StringBuffer result = new StringBuffer();
				String line = "";
				while ((line = rd.readLine()) != null) {
					result.append(line);
				}
				JSONObject userInfoObject = (JSONObject) JSON.parse(result.toString());
				
				// getString throws when a key is absent, and the catch below then returns the map
				// with only the tokens read so far.
				tokens.put("WCToken", userInfoObject.getString("WCToken"));
				tokens.put("WCTrustedToken", userInfoObject.getString("WCTrustedToken"));
				tokens.put("personalizationID", userInfoObject.getString("personalizationID"));
			}
			else {
				handleHTTPResponseErrorCodes(responseCode);
			}
		} 
		
		catch (Exception ex) {

			System.out.println(ex.getMessage());
			ex.printStackTrace();

		} finally {
			
			try {
				httpClient.close();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return tokens;
	}
	
	
	/**
	 * Only prints a message for 400, 401, 403, 404 and 500; other codes pass silently, and nothing
	 * is thrown.
	 */
	private void handleHTTPResponseErrorCodes(int responseCode){
		if(YFCCommon.equals(responseCode, 400)){
			System.out.println("Bad request. Some of the inputs provided to the request aren't valid.");
		}
		else if (YFCCommon.equals(responseCode, 401)){
			System.out.println("Not authenticated. The user session isn't valid.");
		}
		else if (YFCCommon.equals(responseCode, 403)){
			System.out.println("The user isn't authorized to perform the specified request.");
		}
		else if (YFCCommon.equals(responseCode, 404)){
			System.out.println("The specified resource couldn't be found.");
		}
		else if (YFCCommon.equals(responseCode, 500)){
			System.out.println("Internal server error. Additional details will be contained on the server logs.");
		}
	}
	
	private void readWCProperties(YFSEnvironment oEnv){
		String[] wcProperties = {
			"scwc.sdf.wc.host",
			"scwc.sdf.wc.protocol",
			"scwc.sdf.wc.sslport",
			"scwc.sdf.wc.nonsslport",
			"scwc.sdf.wc.contextPath",
			"scwc.sdf.wc.user",
			"scwc.sdf.wc.password",
			"scwc.sdf.wc.espot.restapiurl.recentlyViewedProducts"
		};
		
		// Each setting is fetched through a separate getProperty API call, and a failure there
		// throws out of the entry method.
		for (int i=0; i<wcProperties.length; i++){
			wcpropertiesMap.put(wcProperties[i], getPropertyValue(wcProperties[i], oEnv));
		}
		
	}
	
	private String prepareHTTPrequestURI(String protocol, String storeId, String hostName, String contextPath){
		String uri = "";
		String portStr = ""; 
		
		// The protocol is matched case-insensitively, and the port comes from nonsslport or
		// sslport accordingly.
		if (YFCCommon.equals(protocol, "http", true)) {
        	portStr = wcpropertiesMap.get("scwc.sdf.wc.nonsslport");
        	uri = createUri("http", storeId, hostName, portStr, contextPath);
        }
        else if (YFCCommon.equals(protocol, "https", true)){
        	portStr = wcpropertiesMap.get("scwc.sdf.wc.sslport");
        	uri = createUri("https", storeId, hostName, portStr, contextPath);
        }
		
		return uri;
	}
	
	public String createUri(String uriScheme, String storeId, String hostName, String portStr,
            String contextPath) {
		// An empty or non-numeric port setting throws NumberFormatException here. Both callers
		// build their URI outside their try blocks, so it propagates out of the entry method.
		int port = Integer.parseInt(portStr);
        StringBuilder path = new StringBuilder(contextPath);
        path.append(STORE_).append(storeId);
        String returnValue=null;
        try {
            // The multi-argument URI constructor quotes characters that are not legal in the path.
            // A URISyntaxException is printed, and null is returned.
            URI uri = new URI(uriScheme, null, hostName, port, path.toString(), null, null);
            returnValue = uri.toString();

        } catch (URISyntaxException ex) {
            ex.printStackTrace();
        }
        return returnValue;
    }
	
	/**
	 * Looks up one setting through the getProperty API and returns "" when there is no output or
	 * no PropertyValue. Every failure is rethrown as a YFCException.
	 */
	public static String getPropertyValue(String sProperty,
			YFSEnvironment oEnv) {
		try {
			Element eGetProperty = SCXmlUtil.createDocument(
					"GetProperty").getDocumentElement();
			eGetProperty.setAttribute(
					"PropertyName", sProperty);

			YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
			Document eOutput = oApi.invoke(oEnv,
					"getProperty",
					eGetProperty.getOwnerDocument());
		
			YFCElement output = YFCDocument.getDocumentFor(eOutput).getDocumentElement();
			
			if (SCUtil.isVoid(output) || SCUtil.isVoid(output.getAttribute("PropertyValue"))) {
				return "";
			}
			return output.getAttribute("PropertyValue");
		} catch (YFSException yfsEx) {
			// Wrapping keeps the original error code on the rethrown exception.
			throw new YFCException(yfsEx, yfsEx.getErrorCode());
		} catch (YFCException yfcEx) {
			throw yfcEx;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}

}
