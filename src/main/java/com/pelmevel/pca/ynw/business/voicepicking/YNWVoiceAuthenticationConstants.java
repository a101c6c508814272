/*
 * Shared string constants for voice authentication: the three modes, which the servlets and
 * configuration compare case-insensitively, and the role used when none is configured.
 */
package com.pelmevel.pca.ynw.business.voicepicking;

/**
 * Constants for voice picking user authentication.
 * 
 * The configuration returns the following parameters
 * 
 * 1. Authentication mode like HTTPS, CALLBACK, NONE 2. Callback URL 3. User
 * security role
 * 
 * The call back class implements the interface YNWVoiceAuthenticationInterface
 * and does the authentication. It gets the userId and tokenId and returns true
 * or false.
 */

public interface YNWVoiceAuthenticationConstants {
    // auth modes
    public static final String AUTH_MODE_NONE = "NONE";// no auth
    public static final String AUTH_MODE_CALLBACK = "CALLBACK";// call back
    /**
     * HTTPS is the only mode the secure servlet accepts, and it is the fallback when the
     * configuration gives no mode.
     */
    public static final String AUTH_MODE_HTTPS = "HTTPS";

    // roles
    public static final String AUTH_USER_ROLE_VOICE_PICKER = "voicepicker";

    

}
