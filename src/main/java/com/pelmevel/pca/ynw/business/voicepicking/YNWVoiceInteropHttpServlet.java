/*
 * Authenticates voice-picking interop requests from four request parameters (user id, user token,
 * adapter name and system name). The checks run in order and stop at the first success: a token
 * already stored in the HTTP session for the user, then a cookie whose value equals that stored
 * token, then the voice authentication configuration and the module it selects. On success the
 * request token is saved in the session under a per-user key, so the next request from that
 * session with the same token passes the first check. hasPermission separately admits only
 * configurations in callback or none mode.
 */
package com.pelmevel.pca.ynw.business.voicepicking;

import com.pelmevel.interop.client.InteropEnvStub;
import com.pelmevel.interop.client.InteropHttpServlet;
import com.pelmevel.interop.services.security.ServletRequestParams;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.log.YFCLogCategory;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.w3c.dom.Document;

public class YNWVoiceInteropHttpServlet extends InteropHttpServlet {

	private static YFCLogCategory cat = YFCLogCategory
			.instance(YNWVoiceInteropHttpServlet.class);

	protected boolean isAuthenticated(HttpServletRequest req,
			ServletRequestParams params) {

		String envUserId = getParameter(req, "YFSEnvironment.userId");
		String envTokenId = getParameter(req, "YFSEnvironment.userToken");
		String envAdapterName = getParameter(req, "YFSEnvironment.adapterName");
		String envSystemName = getParameter(req, "YFSEnvironment.systemName");

		cat.info("envUserId is " + envUserId);
		cat.info("envTokenId is present " + !YFCObject.isVoid(envTokenId));
		cat.info("envAdapterName is " + envAdapterName);
		cat.info("envSystemName is " + envSystemName);
		cat.info("request auth type " + req.getAuthType());
		cat.info("request is secure " + req.isSecure());

		// All four parameters are required, and a request missing any one of them is rejected
		// before the session or any cookie is read.
		if (YFCObject.isVoid(envUserId) || YFCObject.isVoid(envTokenId)
				|| YFCObject.isVoid(envAdapterName)
				|| YFCObject.isVoid(envSystemName))
			return false;

		// check if session token already validated
		String sessionKey = "YFSEnvironment.userToken." + envUserId;
		// For example, user "u1" sending token "t9" passes here only if the session attribute
		// "YFSEnvironment.userToken.u1" already holds "t9".
		boolean isAuthenticated = isSessionAuthenticated(req, sessionKey);

		cat.info("does sessionToken match: " + isAuthenticated);

		// check if cookie value matches the token the session validated for the user
		String cookieKey = "YFSEnvironment.userId" + envUserId;

		Cookie matchedCookie = null;
		// The cookie check runs only after the session check fails. It still needs a token stored
		// in the session, so a brand-new session cannot pass this way, but the request token
		// itself need not equal the stored one.
		if (!isAuthenticated) {
			matchedCookie = performCookieBasedAuthentication(req, cookieKey);
			isAuthenticated = !YFCObject.isNull(matchedCookie);
		}

		cat.info("does cookieToken match: " + isAuthenticated);

		// invoke voice authentication modules

		if (!isAuthenticated) {
			YNWVoiceAuthConfigurationInterface cfg = null;
			cfg = YNWVoiceSecurityInitializer.getAuthConfigClass(req, envUserId,
					envSystemName, envAdapterName);
			// A void configuration, or a user without voice enabled, leaves the request
			// unauthenticated.
			if (!YFCObject.isVoid(cfg) && cfg.isVoiceEnabledForUser()) {

				// Mode none accepts the request without further checks. Any other mode hands off
				// to the implementation chosen for the token and configuration, and a void
				// implementation leaves the result false.
				if (YNWVoiceAuthenticationConstants.AUTH_MODE_NONE
						.equalsIgnoreCase(cfg.getAuthenticationMode())) {

					isAuthenticated = true;

				} else {
					YNWVoiceAuthenticationInterface voiceAuthImpl = YNWVoiceSecurityInitializer
							.getAuthImplClass(req, envTokenId, cfg);

					if (!YFCObject.isVoid(voiceAuthImpl))
						isAuthenticated = voiceAuthImpl.performAuthentication(
								req, params);

				}
			}
		}

		if (isAuthenticated) {
			cat.info("voice authentication passed");
			// getSession(true) creates the session if needed, and the token is recorded under the
			// same key that isSessionAuthenticated reads.
			req.getSession(true).setAttribute(sessionKey, envTokenId);
			if (matchedCookie != null) {
				// Sets the matched cookie object to the newly accepted token, so it tracks the
				// value just stored in the session.
				matchedCookie.setValue(envTokenId);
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
	protected boolean hasPermission(HttpServletRequest req, String ID) {

		// Access depends only on the configuration's authentication mode; the ID argument is never
		// read.
		String envUserId = getParameter(req, "YFSEnvironment.userId");
		getParameter(req, "YFSEnvironment.userToken");
		String envAdapterName = getParameter(req, "YFSEnvironment.adapterName");
		String envSystemName = getParameter(req, "YFSEnvironment.systemName");
		YNWVoiceAuthConfigurationInterface cfg = YNWVoiceSecurityInitializer
				.getAuthConfigClass(req, envUserId, envSystemName,
						envAdapterName);
		boolean hasPermission = false;
		if (!YFCObject.isVoid(cfg)) {
			// Callback and none modes are compared case-insensitively; any other mode, or no
			// configuration at all, denies access.
			hasPermission = (YNWVoiceAuthenticationConstants.AUTH_MODE_CALLBACK
					.equalsIgnoreCase(cfg.getAuthenticationMode()) || YNWVoiceAuthenticationConstants.AUTH_MODE_NONE
					.equalsIgnoreCase(cfg.getAuthenticationMode()));
		}
		return hasPermission;
	}

	protected boolean isSessionAuthenticated(HttpServletRequest req,
			String sessionKey) {
		String envTokenId = getParameter(req, "YFSEnvironment.userToken");
		// A void token fails here. Because getSession(true) creates a session when none exists, a
		// first request gets an empty session and fails the comparison.
		if (YFCObject.isVoid(envTokenId))
			return false;

		HttpSession session = req.getSession(true);
		String sessionTokenId = (String) session.getAttribute(sessionKey);
		return YFCObject.equals(envTokenId, sessionTokenId);

	}

	protected Cookie performCookieBasedAuthentication(HttpServletRequest req,
			String cookieKey) {

		String envTokenId = getParameter(req, "YFSEnvironment.userToken");
		String validatedTokenId = (String) req.getSession(true).getAttribute(
				"YFSEnvironment.userToken." + getParameter(req, "YFSEnvironment.userId"));
		// Both the request token and the session-stored token must be present; otherwise null is
		// returned without looking at cookies.
		if (YFCObject.isVoid(envTokenId) || YFCObject.isVoid(validatedTokenId))
			return null;

		// check for cookies
		Cookie cookies[] = req.getCookies();
		Cookie matchedCookie = null;
		if (cookies != null) {
			// Returns the first cookie whose name equals cookieKey and whose value equals the
			// session-stored token. It returns null when the request has no cookies or none of
			// them match.
			for (int i = 0; i < cookies.length; i++) {
				Cookie ck = cookies[i];
				if (YFCObject.equals(ck.getName(), cookieKey)) {
					if (YFCObject.equals(ck.getValue(), validatedTokenId)) {
						matchedCookie = ck;
						break;
					}
				}
			}

		}

		return matchedCookie;
	}
}
