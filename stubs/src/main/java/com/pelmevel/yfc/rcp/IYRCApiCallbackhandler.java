// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

public interface IYRCApiCallbackhandler {
	void handleApiCompletion(YRCApiContext ctx);
}
