/*
 * Checks whether the user behind an HTTP request holds one permission code, through a shared
 * instance that logs in with the request, reads that user's permission set and logs out
 * afterwards.
 */
package com.pelmevel.pca.ycd.ui.backend.util;

import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.ui.backend.util.APIManager;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public class YCDUtil extends YFCObject {

    /**
     * Eagerly built shared instance handed out by getInstance; the protected constructor limits
     * creation to this package and subclasses.
     */
    static YCDUtil _instance = new YCDUtil();;
    private YFCLogCategory cat = YFCLogCategory.instance(YCDUtil.class);

    protected YCDUtil() {
	}

    public static YCDUtil getInstance() {
		return _instance;
	}

    public boolean hasPermissionForCOMConfig(
    		HttpServletRequest request) {

		boolean hasPermission = false;
		Object env = APIManager.getInstance().login(
				request);
	    	try {
				Set perm = APIManager
						.getInstance().getPermissions(env, request);
				if (perm.contains("YFSSYS00002")) {
					hasPermission = true;
				}
		    }
		    catch (APIManager.XMLExceptionWrapper ex) {
	            // A failed permission lookup is only logged, so the method returns false instead
	            // of throwing.
	            cat.error("APIManager.XMLExceptionWrapper  exception in YCDUtil.hasPermissionForCOMConfig :",ex);
	        } 
	    	finally {  
	    	    // Runs after success or failure, pairing each login above with a logout.
	    	    APIManager.getInstance().logout(env, request);  
	    	}
				

		return hasPermission;
	}
}
