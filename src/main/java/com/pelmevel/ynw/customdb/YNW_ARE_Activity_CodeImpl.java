/*
 * Extends its parent type unchanged; no members are added or overridden.
 */
package com.pelmevel.ynw.customdb;

import com.pelmevel.shared.dbi.YNW_ARE_Activity_Code;

public class YNW_ARE_Activity_CodeImpl extends
		YNW_ARE_Activity_Code {

	
}
