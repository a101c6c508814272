// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/**
 * Binding of a Table: rows are the elements at the source path, columns come from the column bindings,
 * cell types ("YRCTextBoxCellEditor", "YRCComboBoxCellEditor", "YRCCheckBoxCellEditor" or null) make cells editable.
 */
public class YRCTableBindingData extends YRCBaseBindingData {
	private YRCTblClmBindingData[] tblClmBindings = new YRCTblClmBindingData[0];
	private String[] cellTypes;
	private IYRCCellModifier cellModifier;
	private IYRCTableColorProvider colorProvider;
	private IYRCTableImageProvider imageProvider;
	private IYRCTableLinkProvider linkProvider;
	private IYRCTableTooltipTextProvider tooltipTextProvider;
	private IYRCViewerSorter sorter;
	private String sortAttributeBinding;
	private boolean sortRequired, defaultSort, filterReqd, keyNavigationRequired, copySourceModelAttributes = true, cellModifierRequired;
	private int sortOrder = 1;

	public YRCTblClmBindingData[] getTblClmBindings() { return tblClmBindings; }
	public void setTblClmBindings(YRCTblClmBindingData[] columns) { tblClmBindings = columns == null ? new YRCTblClmBindingData[0] : columns; }
	public String[] getCellTypes() { return cellTypes; }
	public void setCellTypes(String[] types) { cellTypes = types; }
	public IYRCCellModifier getCellModifier() { return cellModifier; }
	public void setCellModifier(IYRCCellModifier modifier) { cellModifier = modifier; }
	public IYRCTableColorProvider getColorProvider() { return colorProvider; }
	public void setColorProvider(IYRCTableColorProvider p) { colorProvider = p; }
	public IYRCTableImageProvider getImageProvider() { return imageProvider; }
	public void setImageProvider(IYRCTableImageProvider p) { imageProvider = p; }
	public IYRCTableLinkProvider getLinkProvider() { return linkProvider; }
	public void setLinkProvider(IYRCTableLinkProvider p) { linkProvider = p; }
	public IYRCTableTooltipTextProvider getTooltipTextProvider() { return tooltipTextProvider; }
	public void setTooltipTextProvider(IYRCTableTooltipTextProvider p) { tooltipTextProvider = p; }
	public IYRCViewerSorter getSorter() { return sorter; }
	public void setSorter(IYRCViewerSorter s) { sorter = s; }
	public String getSortAttributeBinding() { return sortAttributeBinding; }
	public void setSortAttributeBinding(String path) { sortAttributeBinding = path; }
	public boolean isSortRequired() { return sortRequired; }
	public void setSortRequired(boolean b) { sortRequired = b; }
	public void setDefaultSort(boolean b) { defaultSort = b; }
	public boolean isFilterReqd() { return filterReqd; }
	public void setFilterReqd(boolean b) { filterReqd = b; }
	public void setKeyNavigationRequired(boolean b) { keyNavigationRequired = b; }
	public boolean isCopySourceModelAttributes() { return copySourceModelAttributes; }
	public void setCopySourceModelAttributes(boolean b) { copySourceModelAttributes = b; }
	public void setCellModifierRequired(boolean b) { cellModifierRequired = b; }
	/** 1 for ascending, -1 for descending. */
	public int getSortOrder() { return sortOrder; }
}
