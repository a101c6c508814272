// Stand-in for the server platform (com.pelmevel.omp.business): written from its callers in this project.
package com.pelmevel.omp.business;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCElement;

/** Adds data-access filters to a list input: this stand-in keeps no access policies, so the input stands. */
public class YFSDataFilter {
    public static YFCElement addFilter(YFSContext ctx, YFCElement input, String apiName) { return input; }
}
