// Stand-in for the server platform: written from its callers in this project.
package com.pelmevel.ycs.japi.ue;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfs.japi.YFSUserExitException;

public interface YCSdeleteCartonUserExit {
    String DeleteCarton(YFSContext ctx, String cartonXml) throws YFSUserExitException;
    boolean DeleteCartonContinue(YFSContext ctx, String cartonXml) throws YFSUserExitException;
}
