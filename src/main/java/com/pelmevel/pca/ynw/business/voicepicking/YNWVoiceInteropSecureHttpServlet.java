/*
 * Authenticates voice interop requests by client certificate over a secure connection instead of
 * by user token. isAuthenticated requires a user id parameter, a secure request with auth type
 * CLIENT_CERT, and a principal name equal to that user id. It then needs a configuration for the
 * user with voice enabled, and the user must be in the configured security role. hasPermission
 * admits only configurations in HTTPS mode, and preInvoke sets the environment stub to ignore the
 * user token.
 */
package com.pelmevel.pca.ynw.business.voicepicking;

import com.pelmevel.interop.client.InteropEnvStub;
import com.pelmevel.interop.client.InteropHttpServlet;
import com.pelmevel.interop.services.security.ServletRequestParams;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.log.YFCLogCategory;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Document;

public class YNWVoiceInteropSecureHttpServlet extends InteropHttpServlet {

	private static YFCLogCategory cat = YFCLogCategory
	.instance(YNWVoiceInteropSecureHttpServlet.class);

	
	protected boolean isAuthenticated(HttpServletRequest req,
			ServletRequestParams params)
	 {
		
		String envUserId = getParameter(req, "YFSEnvironment.userId");
		String envAdapterName = getParameter(req, "YFSEnvironment.adapterName");
		String envSystemName = getParameter(req, "YFSEnvironment.systemName");

		cat.info("envUserId is " + envUserId);
		cat.info("envAdapterName is " + envAdapterName);
		cat.info("envSystemName is " + envSystemName);
		cat.info("request auth type " + req.getAuthType());
		cat.info("request is secure " + req.isSecure());
		cat.info("user principal name " + (req.getUserPrincipal() == null ? null : req.getUserPrincipal().getName()));
		
		boolean isAuthenticated = true;
		
		// A void user id fails at once. The flag also guards the next check, so envUserId.equals
		// is never called on null.
		if (YFCObject.isVoid(envUserId))
			isAuthenticated = false;
		
		// Any one of three conditions rejects the request: it is not secure, its auth type is
		// anything but CLIENT_CERT (compared case-insensitively), or its principal name differs
		// from the user id parameter. For example, parameter "u1" with principal "u2" fails, and a
		// null principal fails because equals(null) is false.
		if(isAuthenticated && (!req.isSecure() || (!"CLIENT_CERT".equalsIgnoreCase(req.getAuthType()))
				|| !envUserId.equals(req.getUserPrincipal() == null ? null : req.getUserPrincipal().getName())))
		{
			isAuthenticated = false;
		}

		if(isAuthenticated)
		{
			
			YNWVoiceAuthConfigurationInterface cfg = YNWVoiceSecurityInitializer.getAuthConfigClass(req, envUserId,
					envSystemName, envAdapterName);
			if(!YFCObject.isVoid(cfg))
			{
				// Voice enablement and membership in the configured role are both required. When
				// no configuration is found, the request is rejected.
				isAuthenticated = cfg.isVoiceEnabledForUser() && req.isUserInRole(cfg.getUserSecurityRole());
			}
			else
			{
				isAuthenticated = false;
			}
		}
			
		return isAuthenticated;
	}
	
	@Override
	protected void preInvoke(InteropEnvStub envStub, String apiName,
			Document inDoc, boolean isFlow) {
		// user token validation is suppressed during the invoke
		cat.info("supressing user token validation");
		envStub.setUserTokenIgnored(true);
	}
	
	@Override
	protected boolean hasPermission(HttpServletRequest request, String ID) {
		
		String envUserId = getParameter(request, "YFSEnvironment.userId");
		String envAdapterName = getParameter(request, "YFSEnvironment.adapterName");
		String envSystemName = getParameter(request, "YFSEnvironment.systemName");
		YNWVoiceAuthConfigurationInterface cfg = YNWVoiceSecurityInitializer.getAuthConfigClass(request, envUserId, envSystemName, envAdapterName);
		boolean hasPermission = false;
		if(!YFCObject.isVoid(cfg))
		{
			// Only HTTPS mode passes, compared case-insensitively; the ID argument is not
			// consulted.
			hasPermission = (YNWVoiceAuthenticationConstants.AUTH_MODE_HTTPS.equalsIgnoreCase(cfg.getAuthenticationMode()));
		}
		return hasPermission;
	}
	
}
