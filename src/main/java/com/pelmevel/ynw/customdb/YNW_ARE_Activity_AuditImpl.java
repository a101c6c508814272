/*
 * Extends its parent type unchanged; no members are added or overridden.
 */
package com.pelmevel.ynw.customdb;

import com.pelmevel.shared.dbi.YNW_ARE_Activity_Audit;

public class YNW_ARE_Activity_AuditImpl extends
		YNW_ARE_Activity_Audit {
}
