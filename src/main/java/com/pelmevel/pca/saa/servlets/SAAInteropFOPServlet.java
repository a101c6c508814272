/*
 * Runs a named service flow on XML taken from request parameters and streams back the document the
 * flow renders, as PDF or RTF. Both GET and POST delegate to processRequest and record the elapsed
 * time as an HTTP "Invocations" statistic. processRequest reads and re-encodes the parameters,
 * then checks the token, the input and the format. It creates a context carrying the report type
 * and executes the flow locally. It then collects the bytes the flow left in that context under
 * "Yantra_PDFFile". The context is committed on success and rolled back on failure, and the stored
 * bytes are removed afterwards.
 */
package com.pelmevel.pca.saa.servlets;

import com.pelmevel.interop.client.InteropHttpServlet;
import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.statistics.YFCStatisticsContext;
import com.pelmevel.yfc.statistics.YFCStatisticsContextFactory;
import com.pelmevel.yfc.ui.backend.servlets.BaseServlet;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.core.YFSSystem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class SAAInteropFOPServlet extends BaseServlet {
	private static final long serialVersionUID = 1L;
	private static YFCLogCategory cat = YFCLogCategory.instance(InteropHttpServlet.class);
	
	/**
	 * No per-servlet setup is done; all state is held per request.
	 */
	public void init(ServletConfig config) throws ServletException
	{
	}
	
	protected void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException,
			IOException {
		// Timing is recorded in the finally block, so failed requests are counted too.
		long startTime = System.currentTimeMillis();
		try
		{
			cat.debug("Inside do get");
			processRequest(req, res);
			cat.debug("Completed do get");
		}
		finally
		{
			YFCStatisticsContext ctx = YFCStatisticsContextFactory.getContext("HTTP", "HTTP");
			ctx.setType("Request");
			long endTime = System.currentTimeMillis();
			long diff = endTime - startTime;
			ctx.addToStatistic("Invocations", diff);
			ctx.notifyCollector();
		}
	}

	/**
	 * Same timing and delegation as doGet.
	 */
	protected void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException,
			IOException {
		long startTime = System.currentTimeMillis();
		try
		{
			cat.debug("Inside do post");
			processRequest(req, res);
			cat.debug("Completed do post");
		}
		finally
		{
			YFCStatisticsContext ctx = YFCStatisticsContextFactory.getContext("HTTP", "HTTP");
			ctx.setType("Request");
			long endTime = System.currentTimeMillis();
			long diff = endTime - startTime;
			ctx.addToStatistic("Invocations", diff);
			ctx.notifyCollector();
		}
	}
	
	protected void processRequest(HttpServletRequest req, HttpServletResponse res) throws ServletException,
			IOException {
		cat.debug("Entered process request");
		String serviceName = getParameter(req, "ServiceName");
		String inXML = getParameter(req, "comPrintInputXML");
		
		String userId = getParameter(req, "YFSEnvironment.userId");
		String loginId = getParameter(req, "LoginId");
		// Passing false means no new session is created; without a session the token is null.
		HttpSession session = req.getSession(false);
		String userToken = session != null ? (String)session.getAttribute("UserToken") : null;

		String reportType = getParameter(req, "Format");
		cat.debug("SAAInteropFOPServlet serviceName: "+serviceName);
		cat.debug("SAAInteropFOPServlet inXML: "+inXML);
		cat.debug("SAAInteropFOPServlet userId: "+userId);
		cat.debug("SAAInteropFOPServlet loginId: "+loginId);
		cat.debug("SAAInteropFOPServlet userToken present: "+!isVoid(userToken));
		cat.debug("SAAInteropFOPServlet reportType: "+reportType);
		boolean ignoreUserToken = false;
		// A request that names a loginId must carry a usable token, and the literal string "null"
		// counts as missing. Without a loginId the request proceeds with whatever token exists.
		if((isVoid(userToken) || userToken.trim().equalsIgnoreCase("null")) && !isVoid(loginId))
		{
			throw new ServletException("Valid user token required");
		}

		if(isVoid(userId))
		{
			userId = "InteropFOPServlet";
		}
		// An empty format defaults to PDF, so only explicit other values fail the check below. For
		// example, Format=html throws "Invalid report type".
		if(isVoid(reportType))
			reportType = "PDF";

		if(isVoid(inXML))
		{
			throw new ServletException("Required input XML");
		}
		YFCDocument inDoc = YFCDocument.getDocumentFor(inXML);
		
		if(isVoid(reportType) || (!reportType.equalsIgnoreCase("pdf") && !reportType.equalsIgnoreCase("rtf")))
		{
			throw new ServletException("Invalid report type");
		}
		YFSContext oCtx = null;
		Object o = null;
		try
		{
			oCtx = new YCPContext(userId, "InteropFOPServlet");
			oCtx.setTokenID(userToken);
			if(ignoreUserToken)
				oCtx.setUserTokenIgnored(true);
			// The chosen format reaches the flow through the context's user objects.
			oCtx.setUserObject("reportType", reportType);
			YIFApi oApi = YIFClientFactory.getInstance().getApi("LOCAL");
			oApi.executeFlow(oCtx, serviceName, inDoc.getDocument());
			// The rendered output is read from the context, not from the return value of
			// executeFlow.
			o = oCtx.getUserObject("Yantra_PDFFile");
			oCtx.commit();
		}catch(YFCException e){
			cat.fatal("Could not create local client", e);
			throw new ServletException(e);
		}
		catch (Exception e)
		{
			cat.fatal("FOP Service failed", e);
			// On failure the stored bytes are dropped and the work is rolled back, so nothing
			// partial stays on the context.
			if (oCtx != null) {
				try {
					oCtx.removeUserObject("Yantra_PDFFile");
					oCtx.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				oCtx.close();
			}
			throw new ServletException(e);
		}finally{
			oCtx.close();
		}
		ServletOutputStream stream = null;
		ByteArrayOutputStream byteStream = null;
		try
		{
			stream = res.getOutputStream();
			// If the flow left nothing, or an object of another type, the response gets no body
			// and no content type.
			if(o != null && o instanceof ByteArrayOutputStream)
			{
				byteStream = (ByteArrayOutputStream)o;

				// "rtf" in any case gives application/rtf; everything else here is PDF.
				if(!isVoid(reportType) && reportType.equalsIgnoreCase("rtf"))
					res.setContentType("application/rtf");
				else
					res.setContentType("application/pdf");

				((OutputStream) stream).write(byteStream.toByteArray());
				((OutputStream) stream).flush();
			}
		}
		catch (Exception e)
		{
			cat.fatal("FOP Service failed while writing pdf response", e);
			throw new ServletException(e);
		}
		finally
		{
			if(stream != null)
				((OutputStream) stream).close();
			if(byteStream != null)
				byteStream.close();
			// Removing the user object ensures the context no longer holds the rendered bytes.
			if(oCtx != null)
				oCtx.removeUserObject("Yantra_PDFFile");
		}
	}
	
	/**
	 * A missing parameter becomes "". When yfs.request.encoding is set, the value is turned into
	 * bytes in that charset and decoded as UTF-8. For example, UTF-8 input that the container
	 * decoded as ISO-8859-1 gets its original characters back. An encoding failure also yields "".
	 * The result is trimmed.
	 */
	private String getParameter(HttpServletRequest req, String name)
	{
		String retVal = req.getParameter(name);
		if(retVal == null)
			return "";

		// do client based encoding
		if(!isVoid(YFSSystem.getProperty("yfs.request.encoding")))
		{
			try
			{
				byte[] ba = retVal.getBytes(YFSSystem.getProperty("yfs.request.encoding"));
				retVal = new String(ba, "UTF-8");
			}
			catch(Exception e)
			{
				return "";
			}
		}
		retVal = retVal.trim();
		return retVal;
	}
	
	/**
	 * Null or whitespace-only input counts as void.
	 */
	private static boolean isVoid(String sInStr) {
		if (sInStr == null) 
			return true;
		if (sInStr.trim().length() == 0) 
			return true;
		return false;
	}

}
