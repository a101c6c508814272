/*
 * Picks and builds, by system and adaptor name, the classes used for voice authentication
 * configuration and for the authentication implementation, loading them by reflection from class
 * names held in two static maps. Both maps use the key "system|adaptor", and each holds one entry.
 * getAuthConfigClass keeps the config it builds on the request as attribute "AUTH_CONFIG", so
 * later calls in the same request get that same object back. getAuthImplClass builds its key from
 * the config's own system and adaptor names, so it takes a config that already exists. Any load or
 * init failure is logged as a warning, and the method returns null.
 */
package com.pelmevel.pca.ynw.business.voicepicking;

import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.log.YFCLogCategory;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class YNWVoiceSecurityInitializer {
    
    private static YFCLogCategory cat = YFCLogCategory.instance(YNWVoiceSecurityInitializer.class);
    /**
     * Maps a "system|adaptor" key to the fully qualified name of an authentication implementation
     * class; it is filled once in the static block below and only read afterwards.
     */
    private static Map authImplMap = new HashMap();
    private static Map authConfigMap = new HashMap();
    
    static {
    	// The key must match the concatenation used in both getters: system name, a pipe, then
    	// adaptor name.
    	authImplMap.put("VoiceIntegration|Voxware", "com.pelmevel.pca.ynw.business.voicepicking.YNWVoiceDefaultCallbackClient");
    	authConfigMap.put("VoiceIntegration|Voxware", "com.pelmevel.pca.ynw.business.voicepicking.YNWVoiceNodeInstanceAttrConfiguration");
    }

    public static YNWVoiceAuthenticationInterface getAuthImplClass(HttpServletRequest request, String tokenId, YNWVoiceAuthConfigurationInterface cfg) {
        // For example, system "VoiceIntegration" and adaptor "Voxware" give
        // "VoiceIntegration|Voxware", the one registered key; any other pair finds no class name,
        // so no instance is built.
        String key = cfg.getSystemName()+"|"+cfg.getAdaptorName();
    	String className = (String) authImplMap.get(key);
        YNWVoiceAuthenticationInterface authImpl = null;
        if ( !YFCObject.isVoid(className) ) {
            try {
                // newInstance needs an accessible no-argument constructor, and a class that does
                // not implement the interface fails the cast; both are caught below.
                authImpl = (YNWVoiceAuthenticationInterface) Class.forName(className).newInstance();
                if ( !YFCObject.isNull(authImpl) ) {
                    authImpl.init(tokenId, cfg);
                }
            } catch (Exception e) {
                // A failure in init also lands here, so callers get null instead of an instance
                // whose init failed.
                authImpl = null;
                cat.warn("voice call back class loader failed "+className, e);
            }
        }
        return authImpl;
    }
    
    public static YNWVoiceAuthConfigurationInterface getAuthConfigClass(HttpServletRequest request, String userId, String systemName, String adaptorName) {
    	// The cached config is returned without comparing its user, system or adaptor, so a second
    	// call in the same request with other names still gets the first config.
    	YNWVoiceAuthConfigurationInterface cfg = (YNWVoiceAuthConfigurationInterface) request.getAttribute("AUTH_CONFIG");
    	if ( !YFCObject.isNull(cfg) ) {
    		return cfg;
    	}
        String key = systemName+"|"+adaptorName;
    	String className = (String) authConfigMap.get(key);
    	if ( !YFCObject.isVoid(className) ) {
            try {
                cfg = (YNWVoiceAuthConfigurationInterface) Class.forName(className).newInstance();
                if ( !YFCObject.isNull(cfg) ) {
                	cfg.init(userId, systemName, adaptorName);
                	// The config is cached only after init returns normally; if init throws,
                	// nothing is stored and null is returned.
                	request.setAttribute("AUTH_CONFIG", cfg);
                }
            } catch (Exception e) {
                cfg = null;
                cat.warn("voice config class loader failed "+className, e);
            }
    	}
    	return cfg;
    }
    
    
}
