// Stand-in for the server platform (com.pelmevel.ycp.rcp.backend): written from its callers in this project.
package com.pelmevel.ycp.rcp.backend;

/** Runs before a web API call. */
public interface IYRCApiExtn {
    YRCResponse execute(YRCWebObj obj);
}
