// Stand-in for the server platform (com.pelmevel.interop.client): written from its callers in this project.
package com.pelmevel.interop.client;

import com.pelmevel.shared.ycp.YFSContext;

/** An environment of a call the server makes for itself. */
public class SystemEnv extends YFSContext {
    private boolean systemCall;

    public SystemEnv(String userId, String progId) { super(userId, progId); }

    public void setSystemCall(boolean systemCall) { this.systemCall = systemCall; }
    public boolean isSystemCall() { return systemCall; }
}
