// Stand-in for the server platform: written from its callers in this project.
package com.pelmevel.yfs.japi.pcaeventcallback;

import java.util.Map;

import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

public interface PCAEventCallback {
    boolean doAction(YFSEnvironment env, String transactionId, String actionCode, Map keyData, int dataType, Object data) throws YFSException;
}
