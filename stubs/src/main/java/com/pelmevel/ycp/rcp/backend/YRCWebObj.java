// Stand-in for the server platform (com.pelmevel.ycp.rcp.backend): written from its callers in this project.
package com.pelmevel.ycp.rcp.backend;

import com.pelmevel.yfs.japi.YFSEnvironment;

/** A web request handed to an API extension: its environment. */
public class YRCWebObj {
    private final YFSEnvironment env;

    public YRCWebObj(YFSEnvironment env) { this.env = env; }

    public YFSEnvironment getEnv() { return env; }
}
