/*
 * Builds a user's voice authentication settings from the instance attributes of the voice
 * application, read through a short-lived context opened for that user. init stores the user,
 * system and adaptor names and must run before any getter, because readConfiguration fills the
 * mode, callback URL, role and voice flag. The voice flag is true only when the attribute element
 * is found. Mode and role fall back to HTTPS and voicepicker when absent, while the callback URL
 * has no default.
 */
package com.pelmevel.pca.ynw.business.voicepicking;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;

public class YNWVoiceNodeInstanceAttrConfiguration implements
		YNWVoiceAuthConfigurationInterface {

	private static YFCLogCategory cat = YFCLogCategory
			.instance(YNWVoiceNodeInstanceAttrConfiguration.class);

	public void init(String userID, String systemName, String adaptorName) {
		setUserId(userID);
		setSystemName(systemName);
		setAdaptorName(adaptorName);
		readConfiguration();
		cat.info("Voice Authentication Policy " + getAuthenticationMode());
		cat.info("Voice CallBack URL " + getCallbackUrl());
		cat.info("Voice User Security Role " + getUserSecurityRole());
		cat.info("Voice is enabled for user " + isVoiceEnabledForUser());

	}

	public String getAdaptorName() {
		return adaptorName;
	}

	public void setAdaptorName(String adaptorName) {
		this.adaptorName = adaptorName;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	private void readConfiguration() {
		YFSContext oEnv = null;
		try {
			if (!YFCObject.isVoid(userId)) {
				// The context's second argument joins system and adaptor with a bar; for example,
				// S and A give S|A.
				oEnv = new YCPContext(userId, systemName + "|" + adaptorName);
				YFCElement voiceAppInstanceAttrs = YNWVoicePickingManager.getVoiceApplicationInstanceAttrsXML(oEnv, userId);
				if(!YFCObject.isNull(voiceAppInstanceAttrs))
				{
					authMode = YNWVoicePickingManager.getAttributeFromInstanceAttrList(voiceAppInstanceAttrs, "SecurityPolicy");
					// The callback URL is keyed by the adaptor name plus Server, so adaptor A
					// reads attribute AServer.
					callbackUrl = YNWVoicePickingManager.getAttributeFromInstanceAttrList(voiceAppInstanceAttrs, (adaptorName + "Server"));
					userRole = YNWVoicePickingManager.getAttributeFromInstanceAttrList(voiceAppInstanceAttrs, "UserSecurityRole");
					isVoiceEnabledForUser = true;
				}
				
					
			}
		} catch (Exception e) {
			// Any failure is only logged; the fields keep their previous values, and the defaults
			// below still apply.
			cat.error(e);
		} finally {
			if (oEnv != null) {
				try {
					// The context is only read from, so it is rolled back, then closed even if the
					// rollback fails.
					oEnv.rollback();
				} catch (Exception oe) {
					cat.error(oe);
				}
				oEnv.close();
			}
		}
		
		
		if(YFCObject.isVoid(authMode))
			authMode = YNWVoiceAuthenticationConstants.AUTH_MODE_HTTPS;

		if(YFCObject.isVoid(userRole))
			userRole = YNWVoiceAuthenticationConstants.AUTH_USER_ROLE_VOICE_PICKER;
	}

	public String getAuthenticationMode() {
		return authMode;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public String getUserSecurityRole() {
		return userRole;
	}

	public boolean isVoiceEnabledForUser() {
		return isVoiceEnabledForUser;
	}

	private String userId = null;

	private String systemName = null;

	private String adaptorName = null;

	private String authMode = null;

	private String callbackUrl = null;

	private String userRole = null;

	private boolean isVoiceEnabledForUser = false;

	public static void main(String args[]) {
		YNWVoiceNodeInstanceAttrConfiguration cfg = new YNWVoiceNodeInstanceAttrConfiguration();
		cfg.init("DC1MGR", "VoiceIntegration", "Voxware");
		System.out.println("authmode " + cfg.authMode);
	}

}
