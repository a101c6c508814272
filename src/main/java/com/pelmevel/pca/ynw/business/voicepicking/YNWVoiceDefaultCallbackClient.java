/*
 * Authenticates a voice user by posting a ValidateUser request to the callback URL from the user's
 * configuration and reading the IsLoggedIn flag from the XML reply. init must supply the token and
 * configuration before performAuthentication, which returns false straight away unless the
 * configured mode is CALLBACK. callBack does the HTTP work: it form-encodes the API name and the
 * serialized XML into one POST body and parses the response stream into a document. The main
 * method drives callBack by hand with sample requests.
 */
package com.pelmevel.pca.ynw.business.voicepicking;

import com.pelmevel.interop.services.security.ServletRequestParams;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

import org.xml.sax.SAXException;

public class YNWVoiceDefaultCallbackClient implements
		YNWVoiceAuthenticationInterface {

	private static YFCLogCategory cat = YFCLogCategory
			.instance(YNWVoiceDefaultCallbackClient.class);

	public void init(String tokenId,
			YNWVoiceAuthConfigurationInterface configuration) {
		this.tokenId = tokenId;
		this.configuration = configuration;
	}

	public String getTokenId() {
		return tokenId;
	}

	public String getUserId() {
		return configuration.getUserId();
	}

	public boolean performAuthentication(HttpServletRequest req,
			ServletRequestParams params) {

		cat.info("VoiceDefaultCallbackClient performExternalAuthentication");

		// The mode is compared case-insensitively, so callback or Callback also enable the remote
		// check.
		if (!isCallbackMode()) {
			cat.info("is voice callback mode false");
			return false;
		} else
			cat.info("is voice callback mode true");
		String url = configuration.getCallbackUrl();
		YFCDocument apiData = YFCDocument.createDocument("ValidateUser");
		YFCElement apiElem = apiData.getDocumentElement();
		// The request carries the configured user id, with the token sent as SessionId.
		apiElem.setAttribute("UserId", getUserId());
		apiElem.setAttribute("SessionId", getTokenId());

		YFCDocument replyDoc = callBack(url, getTokenId(), "validateUser",
				apiData);
		// callBack itself never returns null; its failure result is an Error root that has no
		// IsLoggedIn attribute.
		if (!YFCObject.isNull(replyDoc)) {
			cat.info("Reply from voice callback server " + replyDoc);
			YFCElement replyElem = replyDoc.getDocumentElement();
			return replyElem.getBooleanAttribute("IsLoggedIn");
		}

		cat.info("Voice callback validation failed");

		return false;

	}

	/**
	 * The body is VLP.apiName=<name>&VLP.apiData=<xml>, each value URL-encoded as UTF-8; for
	 * example, apiName validateUser becomes VLP.apiName=validateUser.
	 */
	public YFCDocument callBack(String urlString, String userId, String apiName,
			YFCDocument apiData) {

		try {

			URL url = new URL(urlString);
			HttpURLConnection connection = getConnection(url);
			// The body is flushed and closed before the response is read, because
			// HttpURLConnection accepts no writes once the response has been requested.
			PrintWriter out = new PrintWriter(connection.getOutputStream());
			out.write("VLP.apiName=");
			out.write(URLEncoder.encode(apiName, "UTF-8"));
			out.write('&');
			out.write("VLP.apiData=");
			out.write(URLEncoder.encode(apiData.serializeToString(), "UTF-8"));
			out.flush();
			out.close();
			InputStream is = connection.getInputStream();
			YFCDocument replyDoc = YFCDocument.parse(is);
			cat.debug("replyDoc is " + replyDoc.getString());
			is.close();
			connection.disconnect();
			return replyDoc;

		} catch (SAXException e) {
			// Parse, protocol and I/O failures are logged and fall through to the Error document
			// instead of propagating.
			cat.fatal("SAX Exception while call back api ");
			e.printStackTrace();
		} catch (ProtocolException e) {
			cat.fatal("Protocol Exception while call back");
			e.printStackTrace();
		} catch (IOException e) {
			cat.fatal("IO Exception while call back");
			e.printStackTrace();
		}

		return YFCDocument.createDocument("Error");
	}

	/**
	 * Output must be enabled before the body is written, and the method is set to POST before any
	 * stream is opened.
	 */
	private HttpURLConnection getConnection(URL url) throws ProtocolException,
			IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setRequestMethod("POST");
		return connection;
	}

	private boolean isCallbackMode() {
		boolean isCallbackMode = false;
		if (YNWVoiceAuthenticationConstants.AUTH_MODE_CALLBACK
				.equalsIgnoreCase(configuration.getAuthenticationMode()))
			isCallbackMode = true;
		return isCallbackMode;
	}

	public static void main(String args[]) {
		cat.info("VoiceInteropHttpServlet performExternalAuthentication");

		String envUserId = "TECH";
		String envTokenId = "abc";
		String url = "http://localhost:8001/ngv/workflow/wmsrequest";

		YFCDocument apiData = YFCDocument.createDocument("ValidateUser");
		YFCElement apiElem = apiData.getDocumentElement();
		apiElem.setAttribute("UserId", envUserId);
		apiElem.setAttribute("SessionId", envTokenId);

		YFCDocument replyDoc = (new YNWVoiceDefaultCallbackClient()).callBack(
				url, envUserId, "validateUser", apiData);
		YFCElement replyElem = replyDoc.getDocumentElement();
		boolean valid = replyElem.getBooleanAttribute("IsLoggedIn");
		System.out.println("is valid " + valid);

		apiData = YFCDocument.createDocument("VLPAssignment");
		apiElem = apiData.getDocumentElement();
		apiElem.setAttribute("UowID", "assgn1");
		apiElem.setAttribute("UserID", "TECH");
		replyDoc = (new YNWVoiceDefaultCallbackClient()).callBack(url,
				envUserId, "deleteAssignment", apiData);
		replyElem = replyDoc.getDocumentElement();

		System.out.println(replyElem);

		replyDoc = (new YNWVoiceDefaultCallbackClient()).callBack(url,
				envUserId, "markAssignmentComplete", apiData);

		replyElem = replyDoc.getDocumentElement();

		System.out.println(replyElem);

	}

	private String tokenId = null;

	private YNWVoiceAuthConfigurationInterface configuration = null;

}
