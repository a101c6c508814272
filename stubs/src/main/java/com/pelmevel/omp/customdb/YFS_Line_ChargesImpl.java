// Stand-in for a generated table class (com.pelmevel.omp.customdb): written from its callers in this project.
package com.pelmevel.omp.customdb;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Line_Charges;

/** The row class the platform makes for YFS_LINE_CHARGES. */
public class YFS_Line_ChargesImpl extends YFS_Line_Charges {
}
