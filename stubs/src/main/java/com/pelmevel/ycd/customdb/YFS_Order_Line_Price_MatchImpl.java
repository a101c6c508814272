// Stand-in for a generated table class (com.pelmevel.ycd.customdb): written from its callers in this project.
package com.pelmevel.ycd.customdb;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Order_Line_Price_Match;

/** The row class the platform makes for YFS_ORDER_LINE_PRICE_MATCH. */
public class YFS_Order_Line_Price_MatchImpl extends YFS_Order_Line_Price_Match {
}
