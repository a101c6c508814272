// Stand-in for the server platform: written from its callers in this project.
package com.pelmevel.ycs.japi.ue;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfs.japi.YFSUserExitException;

public interface YCSopenManifestUserExit {
    String openManifest(YFSContext ctx, String manifestXml) throws YFSUserExitException;
    boolean openManifestContinue(YFSContext ctx, String manifestXml) throws YFSUserExitException;
}
