// Stand-in for the server platform: written from its callers in this project.
package com.pelmevel.yfs.japi.ue;

import org.w3c.dom.Document;

import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

public interface OMPGetInventoryFromCacheUE {
    Document getInventoryFromCache(YFSEnvironment env, Document input) throws YFSUserExitException;
}
