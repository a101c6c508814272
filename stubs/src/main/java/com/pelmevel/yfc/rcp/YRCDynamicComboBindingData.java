// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** A combo binding whose list model is handed out per row by a content provider. */
public class YRCDynamicComboBindingData extends YRCComboBindingData {
	private IYRCComboContentProvider comboContentProvider;

	public IYRCComboContentProvider getComboContentProvider() { return comboContentProvider; }
	public void setComboContentProvider(IYRCComboContentProvider provider) { comboContentProvider = provider; }
}
