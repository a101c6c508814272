// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import com.pelmevel.yfc.rcp.internal.YRCModelManager;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.widgets.*;
import org.w3c.dom.Element;

/**
 * Edits the cells of a bound table. A cell is editable when the table binding gives its column a cell type; the
 * screen's subclass decides through allowModify, getModifiedValue and allowModifiedValue (0 accepts, 2 rejects), and hears only of a changed value;
 * a check box cell asks allowModify again once toggled, as its box is drawn anew for the new value.
 * A property is the column's attribute binding, else its target attribute binding, relative to the row ("@Qty"); an edit
 * is written to both.
 */
public abstract class IYRCCellModifier {
	private Table table;
	private YRCTableBindingData binding;
	private YRCBaseBehavior behavior;
	private TableEditor editor;
	private int lastRow = -1, lastColumn = -1;
	private final Map<Element, Map<String, String>> errors = new LinkedHashMap<>();
	private final java.util.Set<Element> edited = new java.util.HashSet<>();

	protected boolean allowModify(String property, String value, Element element) { return true; }
	protected int allowModifiedValue(String property, String value, Element element) { return 0; }
	protected String getModifiedValue(String property, String value, Element element) { return value; }

	public Object getValue(Object element, String property) {
		return YRCModelManager.getTargetAttribute((Element) element, YRCModelManager.handleRelativeBinding(property, ((Element) element).getNodeName()));
	}

	void attach(Table table, YRCTableBindingData binding, YRCBaseBehavior behavior) {
		this.table = table;
		this.binding = binding;
		this.behavior = behavior;
	}

	private YRCTblClmBindingData column(int i) {
		YRCTblClmBindingData[] cols = binding.getTblClmBindings();
		return i < cols.length ? cols[i] : null;
	}

	private String cellType(int i) {
		String[] types = binding.getCellTypes();
		return types != null && i < types.length && column(i) != null ? types[i] : null;
	}

	private String property(int i, String rowName) {
		YRCTblClmBindingData c = column(i);
		String p = c.getAttributeBinding() != null ? c.getAttributeBinding() : c.getTargetAttributeBinding();
		return p == null ? null : YRCModelManager.handleRelativeBinding(p, rowName);
	}

	private int columnOf(String property, String rowName) {
		if (table == null) return -1;
		for (int i = 0; i < table.getColumnCount(); i++) if (column(i) != null && Objects.equals(property(i, rowName), property)) return i;
		return -1;
	}

	private TableItem itemOf(Element element) {
		if (table != null) for (TableItem it : table.getItems()) if (it.getData() == element) return it;
		return null;
	}

	public boolean canModify(Element element, String property) {
		int i = columnOf(property, element.getNodeName());
		return i >= 0 && cellType(i) != null && allowModify(property, String.valueOf(getValue(element, property)), element);
	}

	/** Opens the editor on the cell of the row and property. */
	public void editCell(Element element, String property) {
		TableItem it = itemOf(element);
		if (it != null) open(it, columnOf(property, element.getNodeName()));
	}

	/** Opens the editor on the cell; a check box cell toggles at once. */
	void open(TableItem item, int col) {
		closeCellEditor();
		if (col < 0 || cellType(col) == null) return;
		Element row = (Element) item.getData();
		String prop = property(col, row.getNodeName());
		String value = String.valueOf(getValue(row, prop));
		if (!allowModify(prop, value, row)) return;
		lastRow = table.indexOf(item);
		lastColumn = col;
		table.setSelection(item);
		YRCTblClmBindingData c = column(col);
		String type = cellType(col);
		if (type.contains("CheckBox")) { // the subclass sees "true" or "false"; the row keeps the checked or unchecked value
			String on = Objects.toString(c.getCheckedBinding(), "Y");
			boolean check = !value.equals(on);
			if (commit(item, col, prop, String.valueOf(check), check ? on : Objects.toString(c.getUnCheckedBinding(), "N"))) {
				handleCheckBoxSelection(check, prop, row);
				allowModify(prop, String.valueOf(getValue(row, prop)), row); // the box is drawn anew, lit or greyed as allowModify answers: the page hears its new state (the opportunity's quotes light their buttons)
			}
			return;
		}
		Control ed;
		Runnable done;
		if (type.contains("ComboBox") && c.getBindingData() != null) {
			Combo cb = new Combo(table, SWT.READ_ONLY);
			List<String> codes = behavior.fillEntries(cb, c.getBindingData(), row, prop);
			if (codes.contains(value)) cb.select(codes.indexOf(value));
			else cb.deselectAll(); // the row's value, not the one the list binding's own source path names
			ed = cb;
			done = () -> commit(item, col, prop, cb.getSelectionIndex() < 0 ? value : codes.get(cb.getSelectionIndex()), null);
			cb.addListener(SWT.Selection, e -> close(cb, done));
		} else {
			Text t = new Text(table, SWT.NONE);
			t.setText(value);
			t.selectAll();
			ed = t;
			done = () -> commit(item, col, prop, t.getText(), null);
		}
		ed.addListener(SWT.FocusOut, e -> { // a combo's list dropping down takes the focus: the choice made there closes it
			if (!(ed instanceof Combo && ((Combo) ed).getListVisible())) close(ed, done);
		});
		ed.addListener(SWT.Traverse, e -> {
			if (e.detail == SWT.TRAVERSE_ESCAPE) ed.dispose();
			else if (e.detail == SWT.TRAVERSE_RETURN || e.detail == SWT.TRAVERSE_TAB_NEXT) {
				e.doit = false;
				close(ed, done);
				moveToNextEditableCell();
			}
		});
		TableEditor te = editor = new TableEditor(table);
		te.grabHorizontal = te.grabVertical = true;
		te.setEditor(ed, item, col);
		ed.setFocus();
		table.getDisplay().asyncExec(() -> { // a row the table has just shown anew has its place once the table has laid it out
			if (!ed.isDisposed() && !item.isDisposed()) te.layout();
		});
	}

	private static void close(Control ed, Runnable done) {
		if (ed.isDisposed() || ed.getData("yrc:closed") != null) return;
		ed.setData("yrc:closed", Boolean.TRUE);
		done.run();
		ed.dispose();
	}

	/** Called after a check box cell was checked or cleared. */
	protected void handleCheckBoxSelection(boolean selection, String property, Element element) { }

	/** Writes an edited value (or the given stored one) to the row unless it is the row's own or the subclass rejects it; tells whether it was written. */
	private boolean commit(TableItem item, int col, String prop, String value, String stored) {
		if (item.isDisposed()) return false;
		Element row = (Element) item.getData();
		if (stored == null && value.equals(String.valueOf(getValue(row, prop)))) return false; // the subclass hears only of a changed value
		String v = getModifiedValue(prop, value, row);
		if (allowModifiedValue(prop, v, row) == 2) return false;
		if (stored != null) v = stored;
		YRCModelManager.setRelativeValue(row, prop, v);
		edited.add(row);
		String a = column(col).getTargetAttributeBinding();
		if (a != null && !YRCModelManager.handleRelativeBinding(a, row.getNodeName()).equals(prop))
			YRCModelManager.setRelativeValue(row, YRCModelManager.handleRelativeBinding(a, row.getNodeName()), v);
		behavior.setDirty(true);
		TableItem shown = item.isDisposed() ? itemOf(row) : item; // the subclass may have added a row, which shows the table's rows anew
		if (shown != null) behavior.updateItem(shown, binding);
		return true;
	}

	public void closeCellEditor() {
		if (editor != null && editor.getEditor() != null && !editor.getEditor().isDisposed()) editor.getEditor().dispose();
	}

	/** Opens the editor on the next editable cell after the last one edited, going on to the next rows (check boxes are left to clicks). */
	public void moveToNextEditableCell() {
		if (table == null || table.getItemCount() == 0) return;
		int r = Math.max(lastRow, 0), c = lastRow < 0 ? -1 : lastColumn;
		for (int n = 0; n < table.getItemCount() * table.getColumnCount(); n++) {
			if (++c >= table.getColumnCount()) { c = 0; r++; }
			if (r >= table.getItemCount()) return;
			if (cellType(c) != null && !cellType(c).contains("CheckBox")) {
				TableItem it = table.getItem(r);
				Element row = (Element) it.getData();
				String prop = property(c, row.getNodeName());
				if (allowModify(prop, String.valueOf(getValue(row, prop)), row)) { open(it, c); return; }
			}
		}
	}

	/** The property of the last editable column. */
	public String getLastEditablePropertyForTable() {
		String src = binding == null || binding.getSourceBinding() == null ? "" : YRCModelManager.getPath(binding.getSourceBinding());
		String rowName = table != null && table.getItemCount() > 0 ? ((Element) table.getItem(0).getData()).getNodeName()
				: src.replaceAll("\\[.*", "").replaceAll(".*/", "");
		for (int i = table == null ? -1 : table.getColumnCount() - 1; i >= 0; i--) if (cellType(i) != null) return property(i, rowName);
		return null;
	}

	/** Shows the row again after its element changed. */
	public void update(Element element, String[] properties) {
		TableItem it = itemOf(element);
		if (it != null) behavior.updateItem(it, binding);
	}

	/** Whether a cell of the row was edited (the screen's hasError then checks its mandatory cells). */
	boolean edited(Element row) { return edited.contains(row); }

	/** Marks the cell of the row and property as in error with the message key. */
	public void addToError(Element element, String property, String messageKey) {
		errors.computeIfAbsent(element, k -> new LinkedHashMap<>()).put(property, messageKey);
		TableItem it = itemOf(element);
		int col = columnOf(property, element.getNodeName());
		if (it != null && col >= 0) it.setBackground(col, table.getDisplay().getSystemColor(SWT.COLOR_YELLOW));
	}

	/** The message key of the first cell in error of a row the table still shows, null when none (the screen's hasError reports it). */
	String firstError() {
		for (Map.Entry<Element, Map<String, String>> e : errors.entrySet()) if (itemOf(e.getKey()) != null) return e.getValue().values().iterator().next();
		return null;
	}

	public void removeFromError(Element element, String property) {
		Map<String, String> m = errors.get(element);
		if (m != null && m.remove(property) != null && m.isEmpty()) errors.remove(element);
		TableItem it = itemOf(element);
		int col = columnOf(property, element.getNodeName());
		if (it != null && col >= 0) it.setBackground(col, null);
	}
}
