// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.internal;

import com.pelmevel.yfc.rcp.automation.YRCAutomationEventHandler;
import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Sends a context's API calls, in order, to the in-process server and puts the answers back in it. */
public class YRCApiCaller {
	private final YRCApiContext ctx;

	public YRCApiCaller(YRCApiContext ctx) { this(ctx, true); }

	/** The calls always run at once on the calling thread; the flag is kept for the callers. */
	public YRCApiCaller(YRCApiContext ctx, boolean synchronous) { this.ctx = ctx; }

	public void invokeApi() {
		YRCAutomationEventHandler.fireApiEvent(ctx);
		String[] names = ctx.getApiNames();
		Document[] in = ctx.getInputXmls();
		if (names == null) names = new String[0];
		Document[] out = new Document[names.length];
		ctx.setException(null);
		try {
			for (int i = 0; i < names.length; i++)
				out[i] = YIFLocalApi.call(names[i], in != null && i < in.length ? in[i] : null, YRCPlatformUI.getUserId(), ctx.getFormId());
			ctx.setOutputXmls(out);
			ctx.setInvokeAPIStatus(1);
		} catch (Exception | LinkageError t) {
			Exception e = t instanceof Exception ? (Exception) t : new IllegalStateException(t);
			ctx.setException(e);
			ctx.setOutputXml(errors(e));
			ctx.setInvokeAPIStatus(-1);
			YRCPlatformUI.trace("API call failed: " + String.join(",", names), e);
			if (ctx.isShowError() && Display.getCurrent() != null) showError(ctx);
		}
	}

	/** Shows the first error of a failed context. */
	public static void showError(YRCApiContext ctx) {
		Element err = ctx.getOutputXml() == null ? null : YRCXmlUtils.getChildElement(ctx.getOutputXml().getDocumentElement(), "Error");
		YRCPlatformUI.showError(YRCPlatformUI.getString("Error"), err == null ? String.valueOf(ctx.getException()) : err.getAttribute("ErrorDescription"));
	}

	private static Document errors(Exception e) {
		String msg = e.getMessage() == null ? e.toString() : e.getMessage();
		if (msg.trim().startsWith("<Errors")) try { return YRCXmlUtils.createFromString(msg.trim()); } catch (RuntimeException ignore) { }
		Document d = YRCXmlUtils.createDocument("Errors");
		Element err = YRCXmlUtils.createChild(d.getDocumentElement(), "Error");
		err.setAttribute("ErrorCode", e.getClass().getSimpleName());
		err.setAttribute("ErrorDescription", msg);
		return d;
	}
}
