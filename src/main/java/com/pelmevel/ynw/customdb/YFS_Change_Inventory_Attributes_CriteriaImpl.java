/*
 * Subclasses its parent type without adding or overriding any member.
 */
package com.pelmevel.ynw.customdb;

import com.pelmevel.shared.dbi.YFS_Change_Inventory_Attributes_Criteria;

public class YFS_Change_Inventory_Attributes_CriteriaImpl extends YFS_Change_Inventory_Attributes_Criteria {

}
