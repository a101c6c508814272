/*
 * Abstract and empty, so every member comes from YFS_Change_Inventory_Attributes_CriteriaBase.
 */
package com.pelmevel.shared.dbi;

public abstract class YFS_Change_Inventory_Attributes_Criteria extends
		com.pelmevel.shared.dbclasses.YFS_Change_Inventory_Attributes_CriteriaBase
{
}
