// Stand-in for the server platform: written from its callers in this project.
package com.pelmevel.ycp.japi.ue;

import org.w3c.dom.Document;

import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

public interface YCPBeforeTaskInProgressUE {
    Document beforeRegisterTaskInProgress(YFSEnvironment env, Document input) throws YFSUserExitException;
}
