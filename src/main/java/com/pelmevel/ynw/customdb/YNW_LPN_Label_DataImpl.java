/*
 * Extends its parent type unchanged; no members are added or overridden.
 */
package com.pelmevel.ynw.customdb;

import com.pelmevel.shared.dbi.YNW_LPN_Label_Data;

public class YNW_LPN_Label_DataImpl extends
		YNW_LPN_Label_Data {

}
