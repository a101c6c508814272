// Stand-in for the server platform (com.pelmevel.interop.client): written from its callers in this project.
package com.pelmevel.interop.client;

import com.pelmevel.shared.ycp.YFSContext;

/** The environment an HTTP API call runs in, built from the request's user and program. */
public class InteropEnvStub extends YFSContext {
    public InteropEnvStub(String userId, String progId) { super(userId, progId); }
}
