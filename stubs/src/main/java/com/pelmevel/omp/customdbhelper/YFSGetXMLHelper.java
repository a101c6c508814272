// Stand-in for the server platform (com.pelmevel.omp.customdbhelper): written from its callers in this project.
package com.pelmevel.omp.customdbhelper;

import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;

/** Bundle totals for XML output: no bundles are priced in this stand-in. */
public class YFSGetXMLHelper {
    public static void setBundleOverallTotals(YFS_Order_Header order) { }
    public static void setBundleOverallTotalsForLineIfNecessary(YFS_Order_Line line) { }
}
