// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** Binding of a Text: source path filled in, target path written by getTargetModel. */
public class YRCTextBindingData extends YRCBaseBindingData {
	private IYRCTooltipTextProvider tooltipTextProvider;

	public IYRCTooltipTextProvider getTooltipTextProvider() { return tooltipTextProvider; }
	public void setTooltipTextProvider(IYRCTooltipTextProvider provider) { tooltipTextProvider = provider; }
}
