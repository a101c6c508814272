/*
 * Marks the call's environment as a system call when it is a SystemEnv, then returns a response
 * built with code 1 and no payload.
 */
package com.pelmevel.pca.ycd.ue.security;

import com.pelmevel.interop.client.SystemEnv;
import com.pelmevel.ycp.rcp.backend.IYRCApiExtn;
import com.pelmevel.ycp.rcp.backend.YRCResponse;
import com.pelmevel.ycp.rcp.backend.YRCWebObj;
import com.pelmevel.yfs.japi.YFSEnvironment;

public class YCDApiSecurityAuthenticator  implements IYRCApiExtn{

	public YRCResponse execute(YRCWebObj obj) {
		YFSEnvironment e = obj.getEnv();
		if (e instanceof SystemEnv) {
			((SystemEnv) e).setSystemCall(true);
		}
		return new YRCResponse(1, null);
	}

}
