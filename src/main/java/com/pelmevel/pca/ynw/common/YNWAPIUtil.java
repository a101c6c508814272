/*
 * Routes both public entry points through one private call that takes the local API client,
 * unwraps the input document, runs either a plain API or a service flow, and wraps the output
 * back. Every failure leaves as a YFCException.
 */
package com.pelmevel.pca.ynw.common;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import org.w3c.dom.Document;

/**
 * Calls an API or a service flow through the local API and hands back the output as a
 * YFCDocument (null when there is none). Failures come back as YFCException.
 */
public class YNWAPIUtil {

	public static YFCDocument invokeAPI(YFSEnvironment env, String apiName, YFCDocument inDoc) {
		return call(env, apiName, inDoc, false);
	}

	public static YFCDocument executeService(YFSEnvironment env, String serviceName, YFCDocument inDoc) {
		return call(env, serviceName, inDoc, true);
	}

	private static YFCDocument call(YFSEnvironment env, String name, YFCDocument inDoc, boolean flow) {
		try {
			YIFApi api = YIFClientFactory.getInstance().getLocalApi();
			// A null input document is passed on as null rather than failing here.
			Document in = inDoc == null ? null : inDoc.getDocument();
			// The flow flag set by the public method picks executeFlow for services and invoke for
			// APIs.
			Document out = flow ? api.executeFlow(env, name, in) : api.invoke(env, name, in);
			return out == null ? null : YFCDocument.getDocumentFor(out);
		} catch (YFSException e) {
			throw new YFCException(e, e.getErrorCode());
		} catch (YFCException e) {
			throw e;
		} catch (Exception e) {
			throw new YFCException(e);
		}
	}
}
