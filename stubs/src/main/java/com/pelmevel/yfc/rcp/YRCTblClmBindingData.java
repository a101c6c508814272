// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** Binding of one table column: the cell text from the attribute binding (relative to the row) or the label provider. */
public class YRCTblClmBindingData extends YRCBaseBindingData {
	private String attributeBinding, columnBinding, targetAttributeBinding, sortBinding, filterBinding, checkedBinding, unCheckedBinding,
			serverImageConfiguration, cellEditorTheme, tooltipKey;
	private final java.util.List<String[]> keyMatches = new java.util.ArrayList<>();
	private boolean sortReqd, filterReqd, linkReqd, ignoreText, currencyXPathRepeating = true, dbLocaliseReqd, movable, visible = true;
	private IYRCTableColumnTextProvider labelProvider;
	private IYRCDefaultServerImageProvider defaultServerImageProvider;
	private YRCComboBindingData bindingData;
	private Object imageUrlProvider;

	/** The path relative to the row; a bare name is its attribute, given as "@Name" (the charges pop-up compares it with "@ChargeCategory"). */
	public String getAttributeBinding() { return attributeBinding != null && attributeBinding.trim().matches("[A-Za-z_][\\w.-]*") ? "@" + attributeBinding.trim() : attributeBinding; }
	public void setAttributeBinding(String path) { attributeBinding = path; }
	/** The bundle key of the column header. */
	public String getColumnBinding() { return columnBinding; }
	public void setColumnBinding(String key) { columnBinding = key; }
	public String getTargetAttributeBinding() { return targetAttributeBinding; }
	public void setTargetAttributeBinding(String path) { targetAttributeBinding = path; }
	public String getSortBinding() { return sortBinding; }
	public void setSortBinding(String path) { sortBinding = path; }
	public void setFilterBinding(String path) { filterBinding = path; }
	public String getCheckedBinding() { return checkedBinding; }
	public void setCheckedBinding(String value) { checkedBinding = value; }
	public String getUnCheckedBinding() { return unCheckedBinding; }
	public void setUnCheckedBinding(String value) { unCheckedBinding = value; }
	public void setServerImageConfiguration(String s) { serverImageConfiguration = s; }
	public void setCellEditorTheme(String theme) { cellEditorTheme = theme; }
	public void setTooltipKey(String key) { tooltipKey = key; }
	/** The cell is read from the element of the column's source binding whose target path has the row's value at the source path; each call adds a pair, all must match. */
	public void setKeyMatchBinding(String source, String target) { keyMatches.add(new String[] { source, target }); }
	public java.util.List<String[]> getKeyMatchBindings() { return keyMatches; }
	public boolean isSortReqd() { return sortReqd; }
	public void setSortReqd(boolean b) { sortReqd = b; }
	public boolean isFilterReqd() { return filterReqd; }
	public void setFilterReqd(boolean b) { filterReqd = b; }
	public boolean isLinkReqd() { return linkReqd; }
	public void setLinkReqd(boolean b) { linkReqd = b; }
	public boolean isIgnoreText() { return ignoreText; }
	public void setIgnoreText(boolean b) { ignoreText = b; }
	public void setCurrencyXPathRepeating(boolean b) { currencyXPathRepeating = b; }
	public void setDbLocaliseReqd(boolean b) { dbLocaliseReqd = b; }
	public void setMovable(boolean b) { movable = b; }
	public boolean isVisible() { return visible; }
	public void setVisible(boolean b) { visible = b; }
	public IYRCTableColumnTextProvider getLabelProvider() { return labelProvider; }
	public void setLabelProvider(IYRCTableColumnTextProvider p) { labelProvider = p; }
	public IYRCDefaultServerImageProvider getDefaultServerImageProvider() { return defaultServerImageProvider; }
	public void setDefaultServerImageProvider(IYRCDefaultServerImageProvider p) { defaultServerImageProvider = p; }
	/** Combo entries for a combo cell editor. */
	public YRCComboBindingData getBindingData() { return bindingData; }
	public void setBindingData(YRCComboBindingData data) { bindingData = data; }
	/** The object that shows the column's images from their addresses (it paints the table itself). */
	public Object getImageUrlProvider() { return imageUrlProvider; }
	public void setImageUrlProvider(Object provider) { imageUrlProvider = provider; }
}
