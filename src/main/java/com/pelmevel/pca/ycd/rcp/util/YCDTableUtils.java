package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.yfc.rcp.YRCBaseBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * This class assists in showing, hiding Table columns.
 */
public class YCDTableUtils {

	/**
	 * This method will hide the column mentioned in clmIndexToHide and add its
	 * width the column mentioned in clmIndexToAdd i.e the coressponding column
	 * will be expanded by the width of hided column.
	 * 
	 * @param table
	 * @param clmIndexToHide
	 * @param clmIndexToAdd
	 */
	public static void hideTableClm(Table table, int clmIndexToHide, int clmIndexToAdd) {
		YRCTblClmBindingData tblClmBindingShow = null;
		YRCTblClmBindingData tblClmBinding = null;
		// The binding definition is stored on the table under this key. If it is absent, only the
		// SWT column widths change and no binding is marked invisible.
		YRCTableBindingData bindingData = (YRCTableBindingData) table.getData("YRCTableBindingDefination");
		if (!YRCPlatformUI.isVoid(bindingData)) {
			// Mark the binding of the hidden column as invisible
			tblClmBinding = bindingData.getTblClmBindings()[clmIndexToHide];
			tblClmBinding.setVisible(false);
			// The receiving column's binding is looked up only when its index is inside the
			// binding array. Otherwise it stays null, and the check below treats a null binding as
			// visible.
			if (clmIndexToAdd > -1 && bindingData.getTblClmBindings().length > clmIndexToAdd) {
				tblClmBindingShow = bindingData.getTblClmBindings()[clmIndexToAdd];
			}
		}

		TableColumn columnToHide = table.getColumn(clmIndexToHide);
		int width = columnToHide.getWidth();
		// Width is passed on only to a visible column, or to one with no binding. A hidden column
		// sits at width 0, so adding width to it would make it reappear. Example: hiding an 80px
		// column next to a 120px column leaves the receiver at 200px.
		if (clmIndexToAdd != -1 && (YRCPlatformUI.isVoid(tblClmBindingShow) || (tblClmBindingShow.isVisible()))){
			table.getColumn(clmIndexToAdd).setWidth(width + table.getColumn(clmIndexToAdd).getWidth());
		}
		// The width must be read before it is zeroed, or the receiving column would gain nothing.
		columnToHide.setWidth(0);
		// Locking the column stops the user from dragging a hidden, zero-width column back open.
		columnToHide.setResizable(false);
		table.getParent().redraw();
		
	}
	
	/**
	 * This method will show the column mentioned in clmIndexToShow with the
	 * given width, taking that width from the column mentioned in
	 * donatingclmIndex if one is given.
	 * 
	 * @param table
	 * @param clmIndexToShow
	 * @param donatingclmIndex
	 * @param clmWidth
	 * @param behavior
	 */
	public static void showTableClm(Table table, int clmIndexToShow, int donatingclmIndex, int clmWidth,YRCBaseBehavior behavior) {

		YRCTableBindingData bindingData = (YRCTableBindingData) table.getData("YRCTableBindingDefination");
		
		YRCTblClmBindingData[] tblClmBinding = bindingData.getTblClmBindings();
		YRCTblClmBindingData columnBindingToShow = tblClmBinding[clmIndexToShow];
	// If the extension layer hides this control, widths and visibility are left alone and only the
	// redraw happens.
	if (!behavior.isExtendedControlHidden(columnBindingToShow.getName())) {

		// If only the width is mentioned thats added to the column.
		if (donatingclmIndex == -1) {
			table.getColumn(clmIndexToShow).setWidth(clmWidth);
			columnBindingToShow.setVisible(true);
		}
		// Expand only if there is space in donating column.
		else if (clmWidth < table.getColumn(donatingclmIndex).getWidth()) {
			table.getColumn(donatingclmIndex).setWidth(table.getColumn(donatingclmIndex).getWidth() - clmWidth);
			table.getColumn(clmIndexToShow).setWidth(clmWidth);
			columnBindingToShow.setVisible(true);
		}
		// This runs in both branches, even when the donor branch above was skipped.
		table.getColumn(clmIndexToShow).setResizable(true);
	}
		table.getParent().redraw();
		
	}
	
	/**
	 * This method will show the column mentioned in clmIndexToShow with the
	 * given width, taking that width from the column mentioned in
	 * donatingclmIndex if one is given, without redraw
	 * 
	 * @param table
	 * @param clmIndexToShow
	 * @param donatingclmIndex
	 * @param clmWidth
	 * @param behavior
	 */
	public static void showTableClmWitoutRedraw(Table table, int clmIndexToShow, int donatingclmIndex, int clmWidth,YRCBaseBehavior behavior) {

		YRCTableBindingData bindingData = (YRCTableBindingData) table.getData("YRCTableBindingDefination");
		
		YRCTblClmBindingData[] tblClmBinding = bindingData.getTblClmBindings();
		YRCTblClmBindingData columnBindingToShow = tblClmBinding[clmIndexToShow];
	if (!behavior.isExtendedControlHidden(columnBindingToShow.getName())) {

		// If only the width is mentioned thats added to the column.
		if (donatingclmIndex == -1) {
			table.getColumn(clmIndexToShow).setWidth(clmWidth);
			columnBindingToShow.setVisible(true);
		}
		// Expand only if there is space in donating column.
		else if (clmWidth < table.getColumn(donatingclmIndex).getWidth()) {
			table.getColumn(donatingclmIndex).setWidth(table.getColumn(donatingclmIndex).getWidth() - clmWidth);
			table.getColumn(clmIndexToShow).setWidth(clmWidth);
			columnBindingToShow.setVisible(true);
		}
		table.getColumn(clmIndexToShow).setResizable(true);
	}
	
		
	}
	/**
	 * This method will hide the column mentioned in clmIndexToHide and add its
	 * width the column mentioned in clmIndexToAdd i.e the coressponding column
	 * will be expanded by the width of hided column without redraw
	 * 
	 * @param table
	 * @param clmIndexToHide
	 * @param clmIndexToAdd
	 */
	public static void hideTableClmWitoutRedraw(Table table, int clmIndexToHide, int clmIndexToAdd) {
		YRCTblClmBindingData tblClmBindingShow = null;
		YRCTblClmBindingData tblClmBinding = null;
		YRCTableBindingData bindingData = (YRCTableBindingData) table.getData("YRCTableBindingDefination");
		if (!YRCPlatformUI.isVoid(bindingData)) {
			// Mark the binding of the hidden column as invisible
			tblClmBinding = bindingData.getTblClmBindings()[clmIndexToHide];
			tblClmBinding.setVisible(false);
			if (clmIndexToAdd > -1 && bindingData.getTblClmBindings().length > clmIndexToAdd) {
				tblClmBindingShow = bindingData.getTblClmBindings()[clmIndexToAdd];
			}
		}

		// The width is captured before the column is zeroed below.
		int width = table.getColumn(clmIndexToHide).getWidth();
		// Only a visible or unbound receiver gains the width, so hidden columns stay at 0.
		if (clmIndexToAdd != -1 && (YRCPlatformUI.isVoid(tblClmBindingShow) || (tblClmBindingShow.isVisible()))){
			table.getColumn(clmIndexToAdd).setWidth(width + table.getColumn(clmIndexToAdd).getWidth());
		}
		table.getColumn(clmIndexToHide).setWidth(0);
		table.getColumn(clmIndexToHide).setResizable(false);
	}
	
	/**
	 * This method return column name associated with index.
	 * 
	 * @param table
	 * @param columnIndex
	 * @return
	 */
	public static String getColumnNameForIndex(Table table, int columnIndex) {
		YRCTableBindingData tbd = (YRCTableBindingData) table.getData("YRCTableBindingDefination");
		return tbd.getTblClmBindings()[columnIndex].getName();
	}
	
	/**
	 * This method returns index at which the column is present.
	 * 
	 * @param table
	 * @param columnName
	 * 
	 * @return
	 */
	public static int getIndexForColumnName(Table table, String columnName) {
		YRCTableBindingData tbd = (YRCTableBindingData) table.getData("YRCTableBindingDefination");
		// This is a linear scan, and the first binding with a matching name wins. It returns -1
		// when no binding matches.
		for (int i = 0; i < tbd.getTblClmBindings().length; i++) {
			if (YRCPlatformUI.equals(columnName, tbd.getTblClmBindings()[i].getName())) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * This method returns width of column corresponding to the index.
	 * 
	 * @param table
	 * @param columnIndex
	 * 
	 * @return
	 */
	public static int getColumnWidth(Table table, int columnIndex) {
		return table.getColumn(columnIndex).getWidth();
	}
	
	/**
	 * Returns whether column is visible or not.
	 * @param table
	 * @param clmIndex
	 * @return
	 */
	public static boolean isColumnVisible(Table table, int clmIndex) {
		YRCTblClmBindingData tblClmBinding = null;
		
		// here we are casting the table data as a YRCTableBindingData obj.
		YRCTableBindingData bindingData = (YRCTableBindingData) table.getData("YRCTableBindingDefination");
		if (!YRCPlatformUI.isVoid(bindingData)) {
			tblClmBinding = bindingData.getTblClmBindings()[clmIndex];
			return tblClmBinding.isVisible();
		}
		// A table without binding data reports every column as visible.
		return true;
	}
}
