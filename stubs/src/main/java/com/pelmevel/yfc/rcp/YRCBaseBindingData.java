// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** What every binding definition holds: the control name and the model paths ("Model:/Root/@Attr"). */
abstract class YRCBaseBindingData {
	private String name, sourceBinding, targetBinding, dataType, key, currencyXPath;
	private boolean mandatory, dynamic, dbLocalized;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getSourceBinding() { return sourceBinding; }
	public void setSourceBinding(String binding) { sourceBinding = binding; }
	public String getTargetBinding() { return targetBinding; }
	public void setTargetBinding(String binding) { targetBinding = binding; }
	public String getDataType() { return dataType; }
	public void setDataType(String dataType) { this.dataType = dataType; }
	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
	public String getCurrencyXPath() { return currencyXPath; }
	public void setCurrencyXPath(String path) { currencyXPath = path; }
	public boolean isMandatory() { return mandatory; }
	public void setMandatory(boolean mandatory) { this.mandatory = mandatory; }
	public boolean isDynamic() { return dynamic; }
	public void setDynamic(boolean dynamic) { this.dynamic = dynamic; }
	public boolean isDBLocalized() { return dbLocalized; }
	public void setDBLocalized(boolean localized) { dbLocalized = localized; }
}
