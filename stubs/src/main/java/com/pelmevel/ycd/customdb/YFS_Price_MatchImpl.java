// Stand-in for a generated table class (com.pelmevel.ycd.customdb): written from its callers in this project.
package com.pelmevel.ycd.customdb;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Price_Match;

/** The row class the platform makes for YFS_PRICE_MATCH. */
public class YFS_Price_MatchImpl extends YFS_Price_Match {
}
