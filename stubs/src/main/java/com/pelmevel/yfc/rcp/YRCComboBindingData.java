// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import java.util.ArrayList;
import java.util.List;

/** Binding of a Combo: entries from the list path (code and description relative to each entry), the chosen code at source/target. */
public class YRCComboBindingData extends YRCBaseBindingData {
	private String codeBinding, descriptionBinding, listBinding;
	private boolean localized, bundleDriven, applicationVersionSpecific;
	/** Codes of the entries now shown, in order. */
	final List<String> codes = new ArrayList<>();

	public String getCodeBinding() { return codeBinding; }
	public void setCodeBinding(String path) { codeBinding = path; }
	public String getDescriptionBinding() { return descriptionBinding; }
	public void setDescriptionBinding(String path) { descriptionBinding = path; }
	public String getListBinding() { return listBinding; }
	public void setListBinding(String path) { listBinding = path; }
	public boolean isLocalized() { return localized; }
	public void setLocalized(boolean b) { localized = b; }
	public boolean isBundleDriven() { return bundleDriven; }
	public void setBundleDriven(boolean b) { bundleDriven = b; }
	public void setApplicationVersionSpecific(boolean b) { applicationVersionSpecific = b; }
}
