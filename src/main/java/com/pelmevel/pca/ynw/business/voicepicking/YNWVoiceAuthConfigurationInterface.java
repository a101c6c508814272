/*
 * Contract for per-user voice settings: init receives the user, system and adaptor names, and the
 * getters expose mode, callback URL, security role and the voice-enabled flag.
 */
package com.pelmevel.pca.ynw.business.voicepicking;

public interface YNWVoiceAuthConfigurationInterface {

	public void init(String userID, String SystemName, String adaptorName);

	public String getUserId();

	public String getSystemName();

	public String getAdaptorName();

	public String getAuthenticationMode();

	public String getCallbackUrl();

	public String getUserSecurityRole();

	public boolean isVoiceEnabledForUser();

}
