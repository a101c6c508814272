// Stand-in for the server platform: written from its callers in this project.
package com.pelmevel.ycs.japi.ue;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfs.japi.YFSUserExitException;

public interface YCSreprintCarrierLabelUserExit {
    String reprintCarrierLabel(YFSContext ctx, String inputXml) throws YFSUserExitException;
}
