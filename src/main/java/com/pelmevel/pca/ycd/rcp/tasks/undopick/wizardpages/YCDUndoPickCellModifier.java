/*
 * Base cell modifier for the undo pick table: it lets every property be edited, returns each
 * edited value unchanged and answers every validation with code 1 and no message; the helper
 * narrows editing by overriding allowModify.
 */
package com.pelmevel.pca.ycd.rcp.tasks.undopick.wizardpages;

import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCValidationResponse;

import org.w3c.dom.Element;

class YCDUndoPickCellModifier extends YRCCellModifier2 {

	@Override
	protected String getModifiedValue(String property, String value,
			Element element) {
		return value;

	}

	@Override
	protected boolean allowModify(String property, String value, Element element) {
		return true;

	}

	@Override
	protected YRCValidationResponse validateModifiedValue(String property,
			String value, Element element) {
		return new YRCValidationResponse(1, null);
	}

	
}
