// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.eclipse.swt.custom.TableCursor;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

/** A cell modifier that validates edited values with a YRCValidationResponse: status 3 rejects the value and marks the cell. */
public class YRCCellModifier2 extends IYRCCellModifier {
	private final Navigation navigation = new Navigation();

	protected YRCValidationResponse validateModifiedValue(String property, String value, Element element) { return new YRCValidationResponse(1, ""); }

	protected int allowModifiedValue(String property, String value, Element element) {
		YRCValidationResponse r = validateModifiedValue(property, value, element);
		if (r == null || r.getStatusCode() != 3) return 0;
		addToError(element, property, r.getStatusMessage());
		return 2;
	}

	/** Opens the editor on the next editable cell after that of the row and property. */
	public void moveToNextEditableCell(Element element, String property) {
		editCell(element, property);
		closeCellEditor();
		moveToNextEditableCell();
	}

	public Navigation getTableNavigationHelper() { return navigation; }

	/** Keyboard navigation of the table's cells. */
	public static class Navigation {
		public Navigation getTableNavigationcontroller() { return this; }

		/** Gives the cursor the table's selection colours. */
		public void setCursorSelectionTheme(Table table, TableCursor cursor) {
			cursor.setBackground(table.getDisplay().getSystemColor(org.eclipse.swt.SWT.COLOR_LIST_SELECTION));
			cursor.setForeground(table.getDisplay().getSystemColor(org.eclipse.swt.SWT.COLOR_LIST_SELECTION_TEXT));
		}
	}
}
