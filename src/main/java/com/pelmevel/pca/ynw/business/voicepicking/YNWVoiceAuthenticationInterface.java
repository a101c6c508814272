/*
 * Contract for an authenticator that is given a session token and a user's configuration, then
 * asked to accept or reject a servlet request.
 */
package com.pelmevel.pca.ynw.business.voicepicking;

import com.pelmevel.interop.services.security.ServletRequestParams;

import javax.servlet.http.HttpServletRequest;

public interface YNWVoiceAuthenticationInterface {

	// set the token ID and the configuration
	public void init(String tokenId,
			YNWVoiceAuthConfigurationInterface configuration);

	public String getUserId();

	public String getTokenId();

	public boolean performAuthentication(HttpServletRequest req,
			ServletRequestParams params);

}
