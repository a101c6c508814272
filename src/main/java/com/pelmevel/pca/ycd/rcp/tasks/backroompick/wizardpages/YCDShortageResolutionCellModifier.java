/*
 * Cell modifier for the shortage-resolution table: only the @ShortageResolution property is
 * editable, edited values pass through unchanged, and validation accepts every value.
 */
package com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages;

import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCValidationResponse;

import org.w3c.dom.Element;

class YCDShortageResolutionCellModifier extends YRCCellModifier2{

	protected String getModifiedValue(String attributeName, String value, Element element) {
		return value;
	}

	/**
	 * The helper's anonymous subclass replaces this rule with one driven by the reason buttons.
	 */
	protected boolean allowModify(String property,String value, Element element) {
		if (YRCPlatformUI.equals(property, "@ShortageResolution"))
			return true;
		else
			return false;
	}

	protected YRCValidationResponse validateModifiedValue(String property,
			String value, Element element) {
		// No cell validation at present; every value is accepted.
		return new YRCValidationResponse(
				1, null);
	}

}
