// Stand-in for a generated table class (com.pelmevel.omp.customdb): written from its callers in this project.
package com.pelmevel.omp.customdb;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Additional_Line_Price;

/** The row class the platform makes for YFS_ADDITIONAL_LINE_PRICE. */
public class YFS_Additional_Line_PriceImpl extends YFS_Additional_Line_Price {
}
