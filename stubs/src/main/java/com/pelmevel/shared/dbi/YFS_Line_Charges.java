// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.shared.dbclasses.YFS_Line_ChargesBase;

/** A row of YFS_LINE_CHARGES; its members are in the base class. */
public class YFS_Line_Charges extends YFS_Line_ChargesBase {
}
