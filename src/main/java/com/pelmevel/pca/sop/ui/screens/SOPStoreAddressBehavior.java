/*
 * Contact-info behavior for the store address screen that writes a trace line on entry to init,
 * setDefaults, getData and setData, then delegates each call unchanged to the parent.
 */
package com.pelmevel.pca.sop.ui.screens;

import com.pelmevel.ycp.pm.ui.screens.YCPContactInfoBehavior;
import com.pelmevel.ycp.ui.screens.util.YCPUISystem;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCException;

public class SOPStoreAddressBehavior extends YCPContactInfoBehavior {

	@Override
    public void getData(YFCElement elem) {
		// Each trace is written before the super call, so it appears even if the parent method
		// throws.
		YCPUISystem.trace("reached getData");
		super.getData(elem);
    }

	@Override
	public void init(Object arg) throws YFCException {
		YCPUISystem.trace("reached init");
		super.init(arg);
	}

	@Override
	public void setData() {
		YCPUISystem.trace("reached setData");
		super.setData();
	}

	@Override
	public void setDefaults(YFCElement elem) {
		YCPUISystem.trace("reached setDefaults");
		super.setDefaults(elem);
	}
}
