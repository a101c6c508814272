// Stand-in for the server platform: written from its callers in this project.
package com.pelmevel.shared.ycp;

public interface YCPExtension {
    void contribute(YFSContext ctx, String extensionPoint, Object data);
}
