// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import com.pelmevel.yfc.rcp.internal.YRCApiCaller;
import com.pelmevel.yfc.rcp.internal.YRCDataType;
import com.pelmevel.yfc.rcp.internal.YRCDataTypeRepository;
import com.pelmevel.yfc.rcp.internal.YRCModelManager;
import java.util.*;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.*;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The logic behind a screen. It keeps named models; setting one fills every control of the screen whose
 * binding data (set on the control with setData("YRC...BindingDefination", data)) reads from it, and
 * getTargetModel builds a model from the controls whose target binding writes to it. Controls are found by
 * their "name" data. API calls run in the background through YRCApiCaller, one after another, and their
 * answers come back to handleApiCompletion on the UI thread.
 */
public abstract class YRCBaseBehavior implements IYRCApiCallbackhandler {
	static final String[] KEYS = { "YRCTextBindingDefination", "YRCLabelBindingDefinition", "YRCButtonBindingDefination",
			"YRCComboBindingDefination", "YRCLinkBindingDefination", "YRCTableBindingDefination", "YRCStyledTextBindingDefination",
			"YRCListBindingDefinition" };
	private static final ExecutorService API_THREAD = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "YRCApiCaller");
		t.setDaemon(true);
		return t;
	});
	private static final java.util.concurrent.atomic.AtomicInteger API_CALLS_STARTED = new java.util.concurrent.atomic.AtomicInteger();

	private final Composite owner;
	private String formId;
	private Object inputObject;
	private final Map<String, Element> models = new LinkedHashMap<>();
	private final Map<String, String> staticTargets = new LinkedHashMap<>();
	private final List<Composite> boundComposites = new ArrayList<>();
	private final Map<Control, String> errorFields = new LinkedHashMap<>();
	private boolean dirty, filling;
	private int apiCallsInProgress;

	public YRCBaseBehavior(Composite owner) { this(owner, null, null); }
	public YRCBaseBehavior(Composite owner, String formId) { this(owner, formId, null); }

	public YRCBaseBehavior(Composite owner, String formId, Object input) {
		this.owner = owner;
		this.formId = formId;
		this.inputObject = input;
		if (owner == null) return;
		owner.setData("YRCBehavior", this);
		for (Control c : controls()) nameByBinding(c);
		// A bound table has a pop-up menu from the start, holding the framework's items; screens add theirs to it.
		for (Control c : controls()) if (c instanceof Table && c.getData("YRCTableBindingDefination") != null && c.getMenu() == null) tableMenu((Table) c);
		// Bindings are often registered after the behavior is made, so actions are hooked once the screen is built.
		owner.getDisplay().asyncExec(() -> { if (!owner.isDisposed()) { hookControls(); screenReady(); } });
	}

	/** Runs once the screen is fully built, on the UI thread. */
	void screenReady() { }

	public Composite getOwnerForm() { return owner; }
	public String getFormId() { return formId; }
	public Object getInputObject() { return inputObject; }
	public void setInputObject(Object input) { inputObject = input; }
	public boolean isDirty() { return dirty; }
	public void setDirty(boolean dirty) { this.dirty = dirty; }
	public boolean isAPICallInProgress() { return apiCallsInProgress > 0; }

	/** Waits until the API calls started so far have run (their answers then wait as UI events); returns how many were started in all. */
	static int awaitApiCalls() {
		try { API_THREAD.submit(() -> { }).get(60, java.util.concurrent.TimeUnit.SECONDS); } catch (Exception e) { YRCPlatformUI.trace(e); }
		return API_CALLS_STARTED.get();
	}

	// ---------------------------------------------------------------- models

	/** The model kept under the name; "UserNameSpace", when not set, is the signed-in user's element. */
	protected Element getModel(String name) {
		Element m = models.get(name);
		return m == null && "UserNameSpace".equals(name) ? YRCPlatformUI.getUserElement() : m;
	}
	public HashMap<String, Element> getModelsMap() { return new HashMap<>(models); }

	/** Keeps the model under the name (the root's name when none is given) and fills the controls bound to it. */
	protected void setModel(Element model) { setModel(model == null ? null : model.getNodeName(), model); }

	/**
	 * Keeps the model as the two-argument form does, without calling it: a behavior's own setModel(name, model) may call this one (the change
	 * payment method panel's); with notify, the screen's dynamically bound controls are shown anew too (a saved draft line's price after Override_Price).
	 */
	protected void setModel(String name, Element model, boolean notify) {
		keep(name, model);
		if (!notify) return;
		filling = true;
		try {
			for (Control c : controls()) {
				YRCBaseBindingData b = c.isDisposed() || ownScreen(c) ? null : binding(c);
				if (b != null && b.isDynamic() && !readsFrom(b, name)) fill(c, b);
			}
		} finally {
			filling = false;
		}
	}

	protected void setModel(String name, Element model) { keep(name, model); }

	private void keep(String name, Element model) {
		models.put(name, model);
		if (wizard() != null) wizard().modelSet(name, this);
		fillFrom(name, controls());
	}

	/** The wizard whose models this behavior's are (a wizard's own behavior and its pages'); none for other screens. */
	YRCWizard wizard() { return null; }

	/** Fills the controls given that are bound to the named model. */
	private void fillFrom(String name, List<Control> controls) {
		filling = true;
		try {
			for (Control c : controls) {
				if (c.isDisposed() || ownScreen(c)) continue; // a table filled before it drops its old cell controls; a screen added that fills itself
				YRCBaseBindingData b = binding(c);
				if (b != null && readsFrom(b, name)) fill(c, b);
			}
		} finally {
			filling = false;
		}
	}

	/** Whether the control is of a screen with a behavior of its own that this one added (the payment entry's card panel): that behavior fills it from its models. */
	private boolean ownScreen(Control c) {
		for (Composite r : boundComposites)
			if (!r.isDisposed() && r.getData("YRCBehavior") != null && r.getData("YRCBehavior") != this)
				for (Control k = c; k != null; k = k.getParent()) if (k == r) return true;
		return false;
	}

	private static boolean readsFrom(YRCBaseBindingData b, String name) {
		List<String> bs = new ArrayList<>(Arrays.asList(b.getSourceBinding(), b.getCurrencyXPath()));
		if (b instanceof YRCComboBindingData) bs.add(((YRCComboBindingData) b).getListBinding());
		if (b instanceof YRCButtonBindingData) bs.add(((YRCButtonBindingData) b).getDisplayTextBinding());
		if (b instanceof YRCTableBindingData) for (YRCTblClmBindingData c : ((YRCTableBindingData) b).getTblClmBindings())
			if (c != null && !c.getKeyMatchBindings().isEmpty()) bs.add(c.getSourceBinding());
		for (String s : bs)
			if (s != null) for (String[] p : YRCModelManager.getParts(s.split(";")[0])) if (name.equals(p[0]) || b instanceof YRCTableBindingData && name.equals(rowsModel(p))) return true;
		return false;
	}

	/** A value named by a binding ("Model:Path"); for a binding without model, the model given. */
	private String read(String binding, String defaultModel) {
		String m = YRCModelManager.getModelName(binding);
		return YRCModelManager.getValue(getModel(m == null ? defaultModel : m), YRCModelManager.getPath(binding));
	}

	/** The text a binding shows: a dynamic one asks evaluateDynamicBinding (not while its named model is null); ";"-separated paths are joined (see join). */
	private String text(YRCBaseBindingData b) {
		String src = b.getSourceBinding();
		if (src == null) return b.getKey() == null ? null : YRCPlatformUI.getString(b.getKey());
		String model = YRCModelManager.getModelName(src);
		if (b.isDynamic()) return model != null && getModel(model) == null ? null : evaluateDynamicBinding(b.getName(), getModel(model));
		String[] paths = src.split(";");
		String[] values = new String[paths.length];
		for (int i = 0; i < paths.length; i++) values[i] = read(paths[i], model);
		if (paths.length > 1) return join(b.getKey(), values);
		if (b.getKey() != null) return YRCPlatformUI.getFormattedString(b.getKey(), values);
		return values[0];
	}

	/** The values of a binding's paths: the key's message filled with them where a bundle holds it, else the values, in the order the paths name them, joined by spaces. */
	static String join(String key, String[] values) {
		if (key != null && !key.equals(YRCPlatformUI.getString(key))) return YRCPlatformUI.getFormattedString(key, values);
		StringJoiner j = new StringJoiner(" ");
		for (String v : values) if (v != null && !v.isEmpty()) j.add(v);
		return j.toString();
	}

	/** The text of a dynamically bound control; screens override it. */
	public String evaluateDynamicBinding(String controlName, Element model) { return null; }

	private void fill(Control c, YRCBaseBindingData b) {
		if (c instanceof Table && b instanceof YRCTableBindingData) { fillTable((Table) c, (YRCTableBindingData) b); return; }
		if (b instanceof YRCComboBindingData) { fillEntries(c, (YRCComboBindingData) b, null, b.getName()); return; }
		if (b instanceof YRCButtonBindingData && c instanceof Button) {
			YRCButtonBindingData bb = (YRCButtonBindingData) b;
			if (bb.getDisplayTextBinding() != null) ((Button) c).setText(Objects.toString(read(bb.getDisplayTextBinding(), null), ""));
			else if (bb.isServerImageBinding() && bb.getImage$TextGetter() != null) ((Button) c).setText(Objects.toString(bb.getImage$TextGetter().getText(), "")); // no image server: the text the screen gives for a missing image
			if (checkedValue(c, bb) != null && b.getSourceBinding() != null)
				((Button) c).setSelection(checkedValue(c, bb).equals(text(b)));
			return;
		}
		if (b instanceof YRCLabelBindingData && ((YRCLabelBindingData) b).isImageBinding() && c instanceof Label) {
			((Label) c).setImage(YRCPlatformUI.getImage(text(b)));
			return;
		}
		String t = shown(c, b, Objects.toString(text(b), ""));
		if (c instanceof Text) ((Text) c).setText(t);
		else if (c instanceof StyledText) ((StyledText) c).setText(t);
		else if (c instanceof Label && !t.equals(((Label) c).getText())) { ((Label) c).setText(t); layOut(c); } // laid out again: a page already shown widens the label for its text
		else if (c instanceof Link) { ((Link) c).setText(b instanceof YRCLinkBindingData && !t.isEmpty() && !t.contains("<a") ? "<a>" + t + "</a>" : t); layOut(c); }
		if (b instanceof YRCTextBindingData && ((YRCTextBindingData) b).getTooltipTextProvider() != null)
			c.setToolTipText(((YRCTextBindingData) b).getTooltipTextProvider().getText(getModel(YRCModelManager.getModelName(b.getSourceBinding())), b.getSourceBinding()));
	}

	/** The date type a name gives (a data type's, or a binding path's by its attribute: "@ExpirationDate"); null for other types. */
	private static YRCDataType dateType(String name) {
		YRCDataType t = YRCDataTypeRepository.getInstance().getDataTypeFromBinding(name);
		return t.getType().startsWith("DATE") ? t : null;
	}

	/** A date shown in the user's format (by the binding's data type, else its source's); the control keeps the model's value, given back while its text is unchanged (see typed). */
	private static String shown(Control c, YRCBaseBindingData b, String value) {
		YRCDataType t = dateType(b.getDataType() == null || b.getDataType().isEmpty() ? b.getSourceBinding() : b.getDataType());
		if (t == null) return value;
		String s = t.format(value);
		c.setData("yrc:date", s.equals(value) ? null : new String[] { s, value });
		return s;
	}

	/**
	 * A typed value as the code reads it: the model's value where the text is as shown; a date (by the binding's data type,
	 * else its source's, as shown) in the server format (a Date as yyyy-MM-dd); a field shown as no date, as typed (Price
	 * Match Search, bound to no source, reads its dates with new Date(String)).
	 */
	private static String typed(Control c, YRCBaseBindingData b, String text) {
		String[] d = (String[]) c.getData("yrc:date");
		if (d != null && d[0].equals(text)) return d[1];
		YRCDataType t = b == null ? null : dateType(b.getDataType() == null || b.getDataType().isEmpty() ? b.getSourceBinding() : b.getDataType());
		return t == null ? text : t.deformat(text);
	}

	/**
	 * Fills a Combo or List with the entries of the list binding (for a dynamic combo, the model its provider gives
	 * for the row and property) and selects the source value. Returns the codes of the entries. A screen's combo bound to
	 * no source and not mandatory starts with an empty entry, nothing chosen: the delivery options' address combos count
	 * it (getSelectedAddressIndex, select(index + 1)), search pages go back to it (setText(""), the DC combos' select(0)).
	 */
	List<String> fillEntries(Control c, YRCComboBindingData b, Element row, String property) {
		List<String> codes = new ArrayList<>(), labels = new ArrayList<>();
		String lb = b.getListBinding();
		if (lb != null && row == null && c instanceof Combo && b.getSourceBinding() == null && !b.isMandatory()) {
			codes.add("");
			labels.add("");
		}
		if (lb != null) {
			for (Element e : YRCModelManager.selectElements(listModel(b, row, property), YRCModelManager.getPath(lb))) {
				String code = Objects.toString(b.getCodeBinding() == null ? null : YRCModelManager.getValue(e, keyPath(b.getCodeBinding(), e)), ""); // an attribute, also where it is named like the entry (HoldType of HoldType)
				String desc = b.getDescriptionBinding() == null ? null : values(e, b.getDescriptionBinding(), b.getKey());
				codes.add(code);
				labels.add(desc == null || desc.isEmpty() ? code : b.isBundleDriven() || b.isLocalized() ? YRCPlatformUI.getString(desc) : desc);
			}
		}
		b.codes.clear();
		b.codes.addAll(codes);
		String value = b.getSourceBinding() == null ? null : text(b);
		int i = value == null ? -1 : codes.indexOf(value);
		if (c instanceof Combo) {
			Combo cb = (Combo) c;
			cb.setItems(labels.toArray(new String[0]));
			if (i >= 0) cb.select(i);
			else if ((cb.getStyle() & SWT.READ_ONLY) == 0) cb.setText(Objects.toString(value, ""));
		} else if (c instanceof org.eclipse.swt.widgets.List) {
			org.eclipse.swt.widgets.List l = (org.eclipse.swt.widgets.List) c;
			l.setItems(labels.toArray(new String[0]));
			if (i >= 0) l.select(i);
		}
		return codes;
	}

	/** The model of a combo binding's entries: the one its list binding names, for a dynamic combo the one its provider gives for the row and the cell's property ("@ShortageReason"). */
	private Element listModel(YRCComboBindingData b, Element row, String property) {
		if (b instanceof YRCDynamicComboBindingData && ((YRCDynamicComboBindingData) b).getComboContentProvider() != null)
			return ((YRCDynamicComboBindingData) b).getComboContentProvider().getModel(row, property);
		return getModel(YRCModelManager.getModelName(b.getListBinding()));
	}

	// ---------------------------------------------------------------- tables

	private List<Element> rows(YRCTableBindingData b) {
		List<Element> rows = new ArrayList<>();
		if (b.getSourceBinding() != null)
			for (String[] p : YRCModelManager.getParts(b.getSourceBinding())) rows.addAll(YRCModelManager.selectElements(getModel(rowsModel(p)), p[1]));
		return rows;
	}

	/** The model of a table's source part: its "Model:", else the root of its path (View_Approvals' "Order/CurrentOrderApprovals/OrderApproval" reads Order). */
	private static String rowsModel(String[] part) { return part[0] != null ? part[0] : targetModelName(part[1]); }

	/** Shows the model's rows: those the table's filter keeps, in the order of its sort. */
	@SuppressWarnings("unchecked")
	private void fillTable(Table t, YRCTableBindingData b) {
		List<Element> rows = rows(b);
		YRCTblClmBindingData[] cols = b.getTblClmBindings();
		Map.Entry<Integer, String> filter = (Map.Entry<Integer, String>) t.getData("yrc:filter");
		if (filter != null) rows.removeIf(r -> !filter.getValue().equals(Objects.toString(cellText(r, cols[filter.getKey()]), "")));
		int col = t.getSortColumn() == null ? -1 : t.indexOf(t.getSortColumn());
		if (b.getSorter() != null && b.getSorter().getSortingField() != null) rows.sort((x, y) -> b.getSorter().compare(null, x, y));
		else if (col >= 0 && col < cols.length && cols[col] != null) {
			Comparator<Element> byText = Comparator.comparing(r -> Objects.toString(cellText(r, cols[col]), ""));
			rows.sort(t.getSortDirection() == SWT.DOWN ? byText.reversed() : byText);
		}
		showRows(t, b, rows);
		if (t.getData("yrc:tableHooked") == null) hookTable(t, b);
	}

	private void showRows(Table t, YRCTableBindingData b, List<Element> rows) {
		IYRCCellModifier m = b.getCellModifier();
		if (m != null) m.closeCellEditor();
		t.setRedraw(false);
		int shown = t.getItemCount();
		t.removeAll();
		for (Element row : rows) {
			TableItem it = new TableItem(t, SWT.NONE);
			it.setData(row);
			updateItem(it, b);
		}
		t.setRedraw(true);
		if (t.getItemCount() != shown) t.getParent().layout(new Control[] { t }); // laid out again: a table sized to its rows (the rectify page's) shows the rows an answer gave it
	}

	/** Shows the row of the item again: cell texts, colours, images and check marks. */
	void updateItem(TableItem it, YRCTableBindingData b) {
		Element row = (Element) it.getData();
		YRCTblClmBindingData[] cols = b.getTblClmBindings();
		for (int i = 0; i < cols.length && i < it.getParent().getColumnCount(); i++) {
			YRCTblClmBindingData c = cols[i];
			if (c == null) continue;
			it.setText(i, Objects.toString(cellText(row, c), ""));
			String color = b.getColorProvider() == null ? null : b.getColorProvider().getColorTheme(row, i);
			it.setForeground(i, color == null ? null : YRCPlatformUI.getForeGroundColor(color));
			it.setBackground(i, color == null ? null : YRCPlatformUI.getBackGroundColor(color));
			String img = b.getImageProvider() != null ? b.getImageProvider().getImageThemeForColumn(row, i)
					: c.getDefaultServerImageProvider() != null ? c.getDefaultServerImageProvider().getImageTheme(row) : null;
			if (img != null) it.setImage(i, YRCPlatformUI.getImage(img));
			if (i == 0 && c.getCheckedBinding() != null && (it.getParent().getStyle() & SWT.CHECK) != 0)
				it.setChecked(c.getCheckedBinding().equals(cellValue(row, c)));
		}
	}

	/** A cell's value: read from the row, or with key-match bindings from the element of the column's source model that matches the row. */
	private String cellValue(Element row, YRCTblClmBindingData c) {
		String a = c.getAttributeBinding() != null ? c.getAttributeBinding() : c.getTargetAttributeBinding();
		Element e = c.getKeyMatchBindings().isEmpty() || c.getSourceBinding() == null ? row : keyMatch(row, c);
		return a == null || a.isEmpty() || e == null ? null : values(e, a, c.getKey()); // "": a column of images only
	}

	/** The value of a path relative to the element; of ";"-separated paths, their values joined. */
	private static String values(Element e, String paths, String key) {
		String[] p = paths.split(";");
		String[] v = new String[p.length];
		for (int i = 0; i < p.length; i++) v[i] = YRCModelManager.getValue(e, YRCModelManager.handleRelativeBinding(p[i], e.getNodeName()));
		return p.length == 1 ? v[0] : join(key, v);
	}

	/** The first element of the column's source binding whose key-match target values equal the row's source values. */
	private Element keyMatch(Element row, YRCTblClmBindingData c) {
		String src = c.getSourceBinding();
		for (Element e : YRCModelManager.selectElements(getModel(YRCModelManager.getModelName(src)), YRCModelManager.getPath(src))) {
			boolean all = true;
			for (String[] k : c.getKeyMatchBindings()) {
				String v = YRCModelManager.getValue(row, keyPath(k[0], row));
				all &= v != null && v.equals(YRCModelManager.getValue(e, keyPath(k[1], e)));
			}
			if (all) return e;
		}
		return null;
	}

	/** A key path relative to the element; a bare name is its attribute, even where the element has that name. */
	private static String keyPath(String key, Element e) {
		return key.trim().matches("[A-Za-z_][\\w.-]*") ? "@" + key.trim() : YRCModelManager.handleRelativeBinding(key, e.getNodeName());
	}

	private String cellText(Element row, YRCTblClmBindingData c) {
		if (c.getCheckedBinding() != null && c.isIgnoreText()) return c.getCheckedBinding().equals(cellValue(row, c)) ? "\u2714" : ""; // a check column without text still draws its tick (Add Hold's lines)
		if (c.isIgnoreText()) return "";
		if (c.getLabelProvider() != null) try {
			return c.getLabelProvider().getColumnText(row);
		} catch (RuntimeException e) { // a provider that fails on a row (e.g. on a fresh empty row) leaves that cell empty
			return "";
		}
		String v = cellValue(row, c);
		if (c.getCheckedBinding() != null) return c.getCheckedBinding().equals(v) ? "\u2714" : "";
		YRCComboBindingData cb = c.getBindingData();
		if (cb != null && cb.getListBinding() != null && v != null) {
			String p = YRCModelManager.handleRelativeBinding(c.getAttributeBinding() != null ? c.getAttributeBinding() : c.getTargetAttributeBinding(), row.getNodeName()); // the cell's property, as its cell modifier names it
			for (Element e : YRCModelManager.selectElements(listModel(cb, row, p), YRCModelManager.getPath(cb.getListBinding()))) // the entries the cell's list offers
				if (cb.getCodeBinding() != null && v.equals(YRCModelManager.getValue(e, keyPath(cb.getCodeBinding(), e)))) {
					String d = YRCModelManager.getValue(e, cb.getDescriptionBinding());
					if (d == null || d.isEmpty()) return v; // as the combo shows an entry without description: its code
					return cb.isLocalized() || cb.isBundleDriven() ? YRCPlatformUI.getString(d) : d;
				}
		}
		YRCDataType t = v == null ? null : dateType(c.getDataType() == null || c.getDataType().isEmpty() ? c.getAttributeBinding() : c.getDataType());
		return t == null ? v : t.format(v); // a date column shows its dates in the user's format, as bound fields do
	}

	/** Headers from the column keys, sorting on header clicks, links and cell editing on mouse clicks. */
	private void hookTable(Table t, YRCTableBindingData b) {
		t.setData("yrc:tableHooked", Boolean.TRUE);
		YRCTblClmBindingData[] cols = b.getTblClmBindings();
		TableColumn[] tcs = t.getColumns();
		for (int i = 0; i < cols.length && i < tcs.length; i++) {
			YRCTblClmBindingData c = cols[i];
			if (c == null) continue;
			if (tcs[i].getText().isEmpty() && c.getColumnBinding() != null) tcs[i].setText(YRCPlatformUI.getString(c.getColumnBinding()));
			if (!c.isVisible()) tcs[i].setWidth(0);
			if (c.isSortReqd() || b.isSortRequired()) {
				final int col = i;
				tcs[i].addListener(SWT.Selection, e -> sortBy(t, b, col, null));
			}
		}
		IYRCCellModifier m = b.getCellModifier();
		if (m == null && b.getCellTypes() != null) b.setCellModifier(m = new IYRCCellModifier() { });
		if (m != null) m.attach(t, b, this);
		t.addListener(SWT.MouseDown, e -> {
			TableItem it = t.getItem(new org.eclipse.swt.graphics.Point(e.x, e.y));
			if (it == null) return;
			for (int i = 0; i < t.getColumnCount(); i++) {
				if (!it.getBounds(i).contains(e.x, e.y)) continue;
				if (b.getLinkProvider() != null && i < cols.length && cols[i] != null && cols[i].isLinkReqd())
					b.getLinkProvider().linkSelected(it.getData(), i);
				else if (b.getCellModifier() != null) b.getCellModifier().open(it, i);
				return;
			}
		});
		if (b.getTooltipTextProvider() != null) t.addListener(SWT.MouseHover, e -> {
			TableItem it = t.getItem(new org.eclipse.swt.graphics.Point(e.x, e.y));
			for (int i = 0; it != null && i < t.getColumnCount() && i < cols.length; i++)
				if (it.getBounds(i).contains(e.x, e.y) && cols[i] != null)
					t.setToolTipText(b.getTooltipTextProvider().getText((Element) it.getData(), cols[i].getName()));
		});
	}

	/** Sorts the table by the column, up or down; with null the other way round from its last sort by that column (a header click). */
	private void sortBy(Table t, YRCTableBindingData b, int col, Boolean up) {
		YRCTblClmBindingData c = b.getTblClmBindings()[col];
		if (b.getSorter() != null) {
			b.getSorter().setSortingField(c.getSortBinding() != null ? c.getSortBinding() : c.getAttributeBinding());
			if (up != null) b.getSorter().sortOrder = up ? 1 : -1;
		} else {
			if (up == null) up = t.getSortColumn() != t.getColumn(col) || t.getSortDirection() != SWT.UP;
			t.setSortColumn(t.getColumn(col));
			t.setSortDirection(up ? SWT.UP : SWT.DOWN);
		}
		fillTable(t, b);
	}

	/**
	 * The framework's items of a bound table's pop-up menu, before those a screen adds: the table sorted up or down by the
	 * column clicked, or filtered to the rows with the text of the cell clicked (on the columns the binding lets sort or
	 * filter); then its sort or filter dropped, or both (Refresh: the model's rows as they are).
	 */
	private void tableMenu(Table t) {
		Menu menu = new Menu(t);
		int[] cell = { -1, -1 }; // the row and column the menu was opened on
		MenuItem up = menuItem(menu, "Sort_Ascending", () -> sortBy(t, tableBinding(t), cell[1], true));
		MenuItem down = menuItem(menu, "Sort_Descending", () -> sortBy(t, tableBinding(t), cell[1], false));
		MenuItem filter = menuItem(menu, "Filter", () -> {
			t.setData("yrc:filter", Map.entry(cell[1], t.getItem(cell[0]).getText(cell[1])));
			refreshTable(t);
		});
		new MenuItem(menu, SWT.SEPARATOR);
		menuItem(menu, "Clear_Sort", () -> clearSort(t));
		menuItem(menu, "Clear_Filter", () -> clearTablefilter(t));
		menuItem(menu, "Refresh", () -> { clearSort(t); clearTablefilter(t); });
		t.addListener(SWT.MenuDetect, e -> {
			org.eclipse.swt.graphics.Point p = t.toControl(e.x, e.y);
			TableItem it = t.getItem(p);
			cell[0] = it == null ? -1 : t.indexOf(it);
			cell[1] = -1;
			for (int i = 0; it != null && i < t.getColumnCount(); i++) if (it.getBounds(i).contains(p)) cell[1] = i;
			YRCTableBindingData b = tableBinding(t);
			YRCTblClmBindingData c = cell[1] >= 0 && cell[1] < b.getTblClmBindings().length ? b.getTblClmBindings()[cell[1]] : null;
			up.setEnabled(c != null && (c.isSortReqd() || b.isSortRequired()));
			down.setEnabled(up.getEnabled());
			filter.setEnabled(c != null && (c.isFilterReqd() || b.isFilterReqd()));
		});
		t.setMenu(menu);
	}

	private static MenuItem menuItem(Menu menu, String key, Runnable action) {
		MenuItem mi = new MenuItem(menu, SWT.PUSH);
		mi.setText(YRCPlatformUI.getString(key));
		mi.addListener(SWT.Selection, e -> action.run());
		return mi;
	}

	private static YRCTableBindingData tableBinding(Table t) { return (YRCTableBindingData) t.getData("YRCTableBindingDefination"); }

	/** Shows the table's rows again from its model. */
	public void refreshTable(String tableName) {
		Control c = getControl(tableName);
		if (c instanceof Table) refreshTable((Table) c);
	}

	public void refreshTable(Table table) {
		Object b = table.getData("YRCTableBindingDefination");
		if (b instanceof YRCTableBindingData) fillTable(table, (YRCTableBindingData) b);
	}

	/** Drops the table's sort and shows its rows in model order again. */
	public void clearSort(String tableName) {
		Control c = getControl(tableName);
		if (c instanceof Table) clearSort((Table) c);
	}

	private void clearSort(Table t) {
		t.setSortColumn(null);
		t.setSortDirection(SWT.NONE);
		if (tableBinding(t) != null && tableBinding(t).getSorter() != null) tableBinding(t).getSorter().setSortingField(null);
		refreshTable(t);
	}

	/** Drops the table's filter and shows all its model rows again. */
	public void clearTablefilter(String tableName) {
		Control c = getControl(tableName);
		if (c instanceof Table) clearTablefilter((Table) c);
	}

	private void clearTablefilter(Table t) {
		t.setData("yrc:filter", null);
		refreshTable(t);
	}

	/** Adds empty rows to the table's model, beside its rows, and shows them. */
	public void addTableRows(String tableName, int count) {
		Control c = getControl(tableName);
		YRCBaseBindingData b = c == null ? null : binding(c);
		if (!(b instanceof YRCTableBindingData) || b.getSourceBinding() == null) return;
		String[] part = YRCModelManager.getParts(b.getSourceBinding()).get(0);
		String path = part[1].replaceAll("/+$", "");
		int cut = path.lastIndexOf('/');
		String rowName = path.substring(cut + 1).replaceAll("\\[.*", "");
		Element model = getModel(part[0]);
		List<Element> parents = cut < 0 ? Collections.singletonList(model) : YRCModelManager.selectElements(model, path.substring(0, cut));
		if (model == null || parents.isEmpty()) return;
		for (int i = 0; i < count; i++) populateDefaultTableItemAttributes(tableName, YRCXmlUtils.createChild(parents.get(0), rowName));
		refreshTable((Table) c);
	}

	/** Fills a row just added to a table with its first values; screens override it. */
	public void populateDefaultTableItemAttributes(String tableName, Element row) { }

	// ---------------------------------------------------------------- target models

	/** Binds a source model's value written into target models: registerStaticTargetBinding("Target:/Root/@A", "Source:/Root/@B"). */
	public void registerStaticTargetBinding(String targetBinding, String sourceBinding) { staticTargets.put(targetBinding, sourceBinding); }

	/** The target model itself, not through an override of the one-argument form (order entry's and the style pop-up's overrides call this one). */
	protected Element getTargetModel(String name, boolean includeAll) { return targetModel(name); }

	protected Element getTargetModel(String name) { return targetModel(name); }

	/** A new model built from the controls whose target binding names it (a binding "A:/X/@a;B:/Y/@b" writes to each model it names); null when none does. */
	private Element targetModel(String name) {
		Document doc = YRCXmlUtils.newBuilder().newDocument();
		boolean any = false;
		for (Control c : controls()) {
			YRCBaseBindingData b = binding(c);
			for (String tb : b == null || b.getTargetBinding() == null ? new String[0] : b.getTargetBinding().split(";")) {
				if (!name.equals(targetModelName(tb))) continue;
				any = true;
				String path = YRCModelManager.getPath(tb);
				if (c instanceof Table && b instanceof YRCTableBindingData) writeRows(doc, path, (Table) c, (YRCTableBindingData) b);
				else if (b instanceof YRCButtonBindingData && c instanceof Button) {
					YRCButtonBindingData bb = (YRCButtonBindingData) b;
					String v = ((Button) c).getSelection() ? checkedValue(c, bb) : bb.getUnCheckedBinding();
					if (v != null) YRCModelManager.setValue(doc, path, v.isEmpty() ? null : v); // an empty bound value writes none: radios of one attribute leave the chosen one's
				} else {
					String v = value(c, b);
					YRCModelManager.setValue(doc, path, "".equals(v) && (b instanceof YRCComboBindingData || YRCModelManager.getValue(doc.getDocumentElement(), path) != null) ? null : v); // nor does a combo with nothing chosen, nor an empty value over one another control wrote
				}
			}
		}
		for (Map.Entry<String, String> e : staticTargets.entrySet())
			if (name.equals(YRCModelManager.getModelName(e.getKey()))) {
				any = true;
				YRCModelManager.setValue(doc, YRCModelManager.getPath(e.getKey()),
						YRCModelManager.getValue(getModel(YRCModelManager.getModelName(e.getValue())), YRCModelManager.getPath(e.getValue())));
			}
		return any ? doc.getDocumentElement() : null;
	}

	/** The value a check box or radio writes when chosen: the control's "YRCCheckedValue" data where the screen set one (Extra Item's Could_Not_Identify_Item holds the blind item's id), else its binding's checked value. */
	private static String checkedValue(Control c, YRCButtonBindingData b) {
		return c.getData("YRCCheckedValue") instanceof String ? (String) c.getData("YRCCheckedValue") : b.getCheckedBinding();
	}

	/** The model a target binding writes: its "Model:" prefix, else the root element of its path ("/Order/@A" writes Order). */
	private static String targetModelName(String tb) {
		String m = YRCModelManager.getModelName(tb);
		if (m != null) return m;
		String[] steps = YRCModelManager.getPath(tb).replaceFirst("^/+", "").split("/");
		return steps[0];
	}

	/** Whether one of the binding's target bindings (";"-separated) writes the named model. */
	private static boolean writes(YRCBaseBindingData b, String name) {
		for (String tb : b == null || b.getTargetBinding() == null ? new String[0] : b.getTargetBinding().split(";")) if (name.equals(targetModelName(tb))) return true;
		return false;
	}

	private String value(Control c, YRCBaseBindingData b) {
		if (b instanceof YRCComboBindingData && (c instanceof Combo || c instanceof org.eclipse.swt.widgets.List)) {
			List<String> codes = ((YRCComboBindingData) b).codes;
			int i = c instanceof Combo ? ((Combo) c).getSelectionIndex() : ((org.eclipse.swt.widgets.List) c).getSelectionIndex();
			if (i >= 0 && i < codes.size()) return codes.get(i);
			return c instanceof Combo ? ((Combo) c).getText() : "";
		}
		if (c instanceof Text) return typed(c, b, ((Text) c).getText());
		if (c instanceof StyledText) return typed(c, b, ((StyledText) c).getText());
		if (c instanceof Label) return ((Label) c).getText();
		return c instanceof Link ? ((Link) c).getText().replaceAll("</?a[^>]*>", "") : null;
	}

	/**
	 * Each row goes under the target path as a deep copy (its child elements too, e.g. a cancelled line's prices and
	 * shipment lines) named as its columns' target bindings name it, the row's own name where one names it or none names
	 * one ("@A"); a row named otherwise holds only the columns' values where the table copies no source attributes
	 * ("/LoadShipment/Shipment/@A" makes a LoadShipment holding Shipment/@A).
	 */
	private void writeRows(Document doc, String path, Table t, YRCTableBindingData b) {
		path = path.replaceAll("/+$", "");
		for (TableItem it : t.getItems()) {
			Element row = (Element) it.getData();
			String name = rowTargetName(b.getTblClmBindings(), row.getNodeName());
			String p = path.endsWith("/" + name) ? path.substring(0, path.lastIndexOf('/')) : path;
			Element parent = YRCModelManager.setValue(doc, p, null);
			if (parent == null) return;
			Element copy = (Element) parent.appendChild(name.equals(row.getNodeName()) || b.isCopySourceModelAttributes()
					? doc.renameNode(doc.importNode(row, true), null, name) : doc.createElement(name));
			for (YRCTblClmBindingData c : b.getTblClmBindings())
				if (c != null && c.getTargetAttributeBinding() != null) {
					String rel = YRCModelManager.handleRelativeBinding(c.getTargetAttributeBinding(), row.getNodeName());
					YRCModelManager.setRelativeValue(copy, YRCModelManager.handleRelativeBinding(c.getTargetAttributeBinding(), name),
							Objects.toString(YRCModelManager.getValue(row, rel), Objects.toString(cellValue(row, c), "")));
				}
		}
	}

	/** The element the columns' target bindings name by their first step; the row's own where one names it or none names one. */
	private static String rowTargetName(YRCTblClmBindingData[] cols, String rowName) {
		String name = null;
		for (YRCTblClmBindingData c : cols) {
			String tb = c == null || c.getTargetAttributeBinding() == null ? "" : c.getTargetAttributeBinding().trim().replaceFirst("^/", "");
			if (!tb.matches("[A-Za-z_][\\w.-]*/.*")) continue;
			String first = tb.substring(0, tb.indexOf('/'));
			if (first.equals(rowName)) return rowName;
			if (name == null) name = first;
		}
		return name == null ? rowName : name;
	}

	// ---------------------------------------------------------------- controls

	static YRCBaseBindingData binding(Control c) {
		for (String k : KEYS) {
			Object o = c.getData(k);
			if (o instanceof YRCBaseBindingData) return (YRCBaseBindingData) o;
		}
		return null;
	}

	/** The controls of this screen: the owner's and those of composites added with addAndBindNewControl, not of screens with a behavior of their own. */
	private List<Control> controls() {
		List<Control> out = new ArrayList<>();
		if (owner != null) collect(owner, out, true);
		for (Composite c : boundComposites) collect(c, out, true);
		return out;
	}

	private void collect(Control c, List<Control> out, boolean root) {
		if (c.isDisposed()) return;
		Object b = c.getData("YRCBehavior");
		if (!root && b != null && b != this) return;
		out.add(c);
		if (c instanceof Composite) for (Control k : ((Composite) c).getChildren()) collect(k, out, false);
	}

	/** Binds a composite added to the screen: its controls (not the screen's others, which may hold what the user typed) are filled from the models now kept and later ones. */
	public void addAndBindNewControl(Composite composite) {
		if (composite == null || boundComposites.contains(composite)) return;
		boundComposites.add(composite);
		hookControls();
		List<Control> added = new ArrayList<>();
		collect(composite, added, true);
		for (String name : new ArrayList<>(models.keySet())) fillFrom(name, added);
	}

	/** The control with that name ("name" data or binding name), looked for in this screen and then in all it holds. */
	public Control getControl(String name) {
		if (name == null) return null;
		for (Control c : controls()) if (named(c, name)) return c;
		List<Control> all = new ArrayList<>();
		if (owner != null) collectAll(owner, all);
		for (Control c : all) if (named(c, name)) return c;
		return null;
	}

	private static void collectAll(Control c, List<Control> out) {
		out.add(c);
		if (c instanceof Composite) for (Control k : ((Composite) c).getChildren()) collectAll(k, out);
	}

	/** A bound control the screen gave no "name" data is named by its binding (screens read "name" data, e.g. YCDUIUtils.isOOBControl). */
	private static void nameByBinding(Control c) {
		YRCBaseBindingData b = binding(c);
		if (c.getData("name") == null && b != null && b.getName() != null) c.setData("name", b.getName());
	}

	private static boolean named(Control c, String name) {
		if (c.isDisposed()) return false;
		YRCBaseBindingData b = binding(c);
		return name.equals(c.getData("name")) || b != null && name.equals(b.getName());
	}

	/** Runs bound actions when buttons and links are selected, draws links as links, and marks the screen dirty when the user edits. */
	private void hookControls() {
		for (Control c : controls()) {
			if (c.getData("yrc:hooked") != null) continue;
			c.setData("yrc:hooked", Boolean.TRUE);
			YRCBaseBindingData b = binding(c);
			String action = b instanceof YRCButtonBindingData && ((YRCButtonBindingData) b).isActionHandlerEnabled() ? ((YRCButtonBindingData) b).getActionId()
					: b instanceof YRCLinkBindingData && ((YRCLinkBindingData) b).isActionHandlerEnabled() ? ((YRCLinkBindingData) b).getActionId() : null;
			if (action != null && !action.isEmpty()) c.addListener(SWT.Selection, e -> YRCPlatformUI.fireAction(action));
			if (c instanceof Link) anchor((Link) c);
			if (b != null && b.getTargetBinding() != null) c.addListener(c instanceof Button || c instanceof Combo ? SWT.Selection : SWT.Modify, e -> {
				if (!filling) dirty = true;
			});
		}
	}

	/**
	 * A link whose text the screen set itself (a label key) is drawn as a link, which takes a click, and laid out for that text. Where the
	 * screen takes the link's mouse release itself (Add Coupon's Remove, Query Shipment's links), the anchor drawn here sends it no Selection
	 * besides, so that a click reaches the screen once.
	 */
	private static void anchor(Link l) {
		String t = l.getText();
		if (t.isEmpty() || t.contains("<a")) return;
		l.setText("<a>" + t + "</a>");
		if (takesMouseUp(l)) {
			Listener[] own = l.getListeners(SWT.Selection);
			for (Listener o : own) l.removeListener(SWT.Selection, o);
			l.addListener(SWT.Selection, e -> e.type = SWT.None); // stops the listeners after it
			for (Listener o : own) l.addListener(SWT.Selection, o);
		}
		l.getDisplay().asyncExec(() -> { // laid out once the screen's first steps (its initPage) have shown or placed it
			if (!l.isDisposed()) l.getShell().layout(new Control[] { l });
		});
	}

	/**
	 * Lays the control out again for its text, in its window; where a scrolled panel it is in still shows content the screen has disposed
	 * (Choose_Store's search builds its new rows before it puts them in the panel), once the screen's code now running is done.
	 */
	private static void layOut(Control c) {
		for (Composite p = c.getParent(); p != null; p = p.getParent())
			if (p instanceof ScrolledComposite && ((ScrolledComposite) p).getContent() != null && ((ScrolledComposite) p).getContent().isDisposed()) {
				c.getDisplay().asyncExec(() -> {
					if (!c.isDisposed()) c.getShell().layout(new Control[] { c });
				});
				return;
			}
		c.getShell().layout(new Control[] { c });
	}

	/** Whether a listener of the screen's acts on the control's mouse release (a mouse listener whose own mouseUp is written, not MouseAdapter's). */
	private static boolean takesMouseUp(Control c) {
		for (Listener o : c.getListeners(SWT.MouseUp)) {
			if (!(o instanceof TypedListener)) return true;
			try {
				if (((TypedListener) o).getEventListener().getClass().getMethod("mouseUp", org.eclipse.swt.events.MouseEvent.class).getDeclaringClass() != org.eclipse.swt.events.MouseAdapter.class) return true;
			} catch (NoSuchMethodException e) { }
		}
		return false;
	}

	public String getFieldValue(String name) {
		Control c = getControl(name);
		YRCBaseBindingData b = c == null ? null : binding(c);
		if (c instanceof Button) return ((Button) c).getSelection() && b instanceof YRCButtonBindingData ? checkedValue(c, (YRCButtonBindingData) b) : ((Button) c).getText();
		return c == null ? null : value(c, b);
	}

	public void setFieldValue(String name, String value) {
		Control c = getControl(name);
		YRCBaseBindingData b = c == null ? null : binding(c);
		if (b instanceof YRCComboBindingData && ((YRCComboBindingData) b).codes.contains(value) && (c instanceof Combo || c instanceof org.eclipse.swt.widgets.List)) {
			int i = ((YRCComboBindingData) b).codes.indexOf(value);
			if (c instanceof Combo) ((Combo) c).select(i);
			else ((org.eclipse.swt.widgets.List) c).select(i);
		} else if (c instanceof Combo) ((Combo) c).setText(value);
		else if (c instanceof Text) ((Text) c).setText(value);
		else if (c instanceof StyledText) ((StyledText) c).setText(value);
		else if (c instanceof Label) ((Label) c).setText(value);
		else if (c instanceof Button) ((Button) c).setSelection(b instanceof YRCButtonBindingData && Objects.equals(value, checkedValue(c, (YRCButtonBindingData) b)));
	}

	public void applyTheme(Control control, String theme) {
		if (control == null) return;
		control.setData("yrc:customType", theme);
		control.setForeground(YRCPlatformUI.getForeGroundColor(theme));
		control.setBackground(YRCPlatformUI.getBackGroundColor(theme));
		control.setFont(YRCPlatformUI.getFont(theme));
	}

	public boolean isExtendedControlHidden(String name) { return false; }

	public void removeFromTabList(String name) {
		Control c = getControl(name);
		if (c == null || c.getParent() == null) return;
		List<Control> tabs = new ArrayList<>(Arrays.asList(c.getParent().getTabList()));
		tabs.remove(c);
		c.getParent().setTabList(tabs.toArray(new Control[0]));
	}

	public void hideOrShowControl(Composite composite, boolean show) {
		composite.setVisible(show);
		if (composite.getLayoutData() instanceof org.eclipse.swt.layout.GridData) ((org.eclipse.swt.layout.GridData) composite.getLayoutData()).exclude = !show;
		if (composite.getParent() != null) composite.getParent().layout(true, true);
	}

	public void enableField(String name) { setEnabled(name, true); }

	public void disableField(String name) { setEnabled(name, false); }

	private void setEnabled(String name, boolean enabled) {
		Control c = getControl(name);
		if (c != null) c.setEnabled(enabled);
	}

	public void setFocusOnActionControl(String name) {
		Control c = getControl(name);
		if (c != null) c.setFocus();
	}

	public void trace(String where, String message) { YRCPlatformUI.trace(where + ": " + message); }

	// ---------------------------------------------------------------- errors

	public void addFieldInError(Control control, String messageKey) {
		errorFields.put(control, messageKey);
		control.setBackground(control.getDisplay().getSystemColor(SWT.COLOR_YELLOW));
		control.setToolTipText(YRCPlatformUI.getString(messageKey));
	}

	public void removeFieldInError(Control control) {
		if (control == null || errorFields.remove(control) == null || control.isDisposed()) return;
		control.setBackground(null);
		control.setToolTipText(null);
	}

	public void removeFieldInError(String name) { removeFieldInError(getControl(name)); }

	public boolean hasError() { return firstError(null) != null; }

	/** Shows the message of the first error and puts the focus there. */
	public void showError() { showError(firstError(null)); }

	private static void showError(Map.Entry<Control, String> e) {
		if (e == null) return;
		e.getKey().setFocus();
		YRCPlatformUI.showError(YRCPlatformUI.getString("Error"), YRCPlatformUI.getString(e.getValue()));
	}

	/**
	 * The first error of the fields that write the named model (of all fields for null), with its message key: a field put
	 * in error, an empty mandatory field that can be typed in (Control_is_Mandatory), a table whose cell modifier put a shown row's cell in error,
	 * a table with an edited row whose mandatory cell is empty (Control_is_Mandatory).
	 */
	private Map.Entry<Control, String> firstError(String model) {
		errorFields.keySet().removeIf(Control::isDisposed);
		for (Map.Entry<Control, String> e : errorFields.entrySet()) if (model == null || writes(binding(e.getKey()), model)) return e;
		for (Control c : controls()) {
			YRCBaseBindingData b = binding(c);
			if (b == null || model != null && !writes(b, model)) continue;
			String v = c instanceof Text || c instanceof StyledText || c instanceof Combo || c instanceof org.eclipse.swt.widgets.List ? value(c, b) : null;
			if (b.isMandatory() && v != null && v.trim().isEmpty() && c.isEnabled() && c.isVisible()) return new AbstractMap.SimpleEntry<>(c, "Control_is_Mandatory");
			String cell = b instanceof YRCTableBindingData && ((YRCTableBindingData) b).getCellModifier() != null ? ((YRCTableBindingData) b).getCellModifier().firstError() : null;
			if (cell != null) return new AbstractMap.SimpleEntry<>(c, cell);
			if (c instanceof Table && c.isEnabled() && c.isVisible() && b instanceof YRCTableBindingData && emptyMandatoryCell((Table) c, (YRCTableBindingData) b))
				return new AbstractMap.SimpleEntry<>(c, "Control_is_Mandatory");
		}
		return null;
	}

	/** Whether a row whose cells were edited leaves a mandatory column (its binding's or its list's setMandatory) empty. */
	private boolean emptyMandatoryCell(Table t, YRCTableBindingData b) {
		IYRCCellModifier m = b.getCellModifier();
		for (TableItem it : m == null ? new TableItem[0] : t.getItems())
			if (m.edited((Element) it.getData()))
				for (YRCTblClmBindingData col : b.getTblClmBindings())
					if (col != null && (col.isMandatory() || col.getBindingData() != null && col.getBindingData().isMandatory())
							&& Objects.toString(cellValue((Element) it.getData(), col), "").trim().isEmpty()) return true;
		return false;
	}

	// ---------------------------------------------------------------- API calls

	public void callApi(YRCApiContext ctx) { callApi(ctx, null); }

	/** As callApi(ctx, handler), the owner control kept in the context. */
	public void callApi(YRCApiContext ctx, Control ownerControl, IYRCApiCallbackhandler handler) {
		ctx.setOwnerControl(ownerControl);
		callApi(ctx, handler);
	}

	/**
	 * Runs the context's API calls in the background; the answer goes on the UI thread to the handler given,
	 * or to this behavior. Without a UI thread the call runs at once.
	 */
	public void callApi(YRCApiContext ctx, Object handler) {
		IYRCApiCallbackhandler h = handler instanceof IYRCApiCallbackhandler ? (IYRCApiCallbackhandler) handler : this;
		if (Display.getCurrent() != null && !addTargetModels(ctx)) return;
		if (ctx.getFormId() == null) ctx.setFormId(getFormId());
		YRCPaginationData pd = ctx.isPaginationRequired() ? getPaginationData() : null;
		if (pd != null) pd.start(ctx.getApiName(), ctx.getInputXml(), h); // a new search starts the paging again; later pages come through PageNavigator
		Display d = Display.getCurrent();
		if (d == null) {
			new YRCApiCaller(ctx, true).invokeApi();
			h.handleApiCompletion(ctx);
			return;
		}
		apiCallsInProgress++;
		API_CALLS_STARTED.incrementAndGet();
		API_THREAD.execute(() -> {
			new YRCApiCaller(ctx, true).invokeApi();
			if (!d.isDisposed()) d.asyncExec(() -> d.asyncExec(() -> { // queued once more: the pages made with the caller get their initPage first
				apiCallsInProgress--;
				if (ctx.getInvokeAPIStatus() <= 0 && ctx.isShowError()) YRCApiCaller.showError(ctx);
				if (owner == null || !owner.isDisposed()) h.handleApiCompletion(ctx);
			}));
		});
	}

	/**
	 * A target model named after an API of the context is part of that API's input: its root's values go to the input's root
	 * (of the same name) where it has none. A field writing that model that is in error, or mandatory and empty, stops the
	 * call with its message (nothing is sent); tells whether the call goes on.
	 */
	private boolean addTargetModels(YRCApiContext ctx) {
		for (int i = 0; ctx.getApiNames() != null && i < ctx.getApiNames().length; i++) {
			Element t = ctx.getApiNames()[i] == null ? null : targetModel(ctx.getApiNames()[i]);
			if (t == null) continue;
			Map.Entry<Control, String> error = firstError(ctx.getApiNames()[i]);
			if (error != null) {
				showError(error);
				return false;
			}
			Document in = ctx.getInputXmls() != null && i < ctx.getInputXmls().length ? ctx.getInputXmls()[i] : null;
			if (in == null || !in.getDocumentElement().getNodeName().equals(t.getNodeName())) continue;
			for (int k = 0; k < t.getAttributes().getLength(); k++) {
				org.w3c.dom.Node a = t.getAttributes().item(k);
				if (!a.getNodeValue().isEmpty() && in.getDocumentElement().getAttribute(a.getNodeName()).isEmpty()) in.getDocumentElement().setAttribute(a.getNodeName(), a.getNodeValue());
			}
		}
		return true;
	}

	public void handleApiCompletion(YRCApiContext ctx) { }

	// ---------------------------------------------------------------- paging

	/** The paging state of the screen, when it is a paginated search screen. */
	public YRCPaginationData getPaginationData() {
		return owner instanceof IYRCPaginatedSearchAndListComposite ? ((IYRCPaginatedSearchAndListComposite) owner).getPaginationData() : null;
	}

	/** Whether the table shows only the rows its filter (the pop-up menu's Filter) keeps. */
	public boolean isFilterAppliedOnTable(String tableName) {
		Control c = getControl(tableName);
		return c != null && c.getData("yrc:filter") != null;
	}

	public PageNavigator getPageNavigator() { return new PageNavigator(); }

	/** Fetches further pages of a paginated search: the first page's API again, with the next page number. */
	public class PageNavigator {
		public void showNextPage(YRCPaginationData data) throws YRCPaginationException {
			if (data == null || data.getOriginalInputXml() == null) throw new YRCPaginationException("No paginated call was made");
			data.setPageNo(data.getPageNo() + 1);
			Document in = (Document) data.getOriginalInputXml().cloneNode(true);
			in.getDocumentElement().setAttribute("PageNumber", String.valueOf(data.getPageNo()));
			in.getDocumentElement().setAttribute("PageSize", String.valueOf(data.getPageSize()));
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName(data.getApiName());
			ctx.setInputXml(in);
			ctx.setUserData("PageNumber", data.getPageNo());
			callApi(ctx, data.getHandler());
		}
	}
}
