// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.shared.dbclasses.YFS_Price_MatchBase;

/** A row of YFS_PRICE_MATCH; its members are in the base class. */
public class YFS_Price_Match extends YFS_Price_MatchBase {
}
