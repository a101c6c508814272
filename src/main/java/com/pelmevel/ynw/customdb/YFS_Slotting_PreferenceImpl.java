/*
 * Extends its parent type unchanged; no members are added or overridden.
 */
package com.pelmevel.ynw.customdb;

import com.pelmevel.shared.dbi.YFS_Slotting_Preference;

public class YFS_Slotting_PreferenceImpl extends
		YFS_Slotting_Preference {

}
