// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.internal;

import java.util.HashMap;

/** The form extensions registered, by form id; no extensions are shipped, so it starts empty. */
public class YRCUIExtensionHandler {
	private static final HashMap<String, YRCFormExtension> EXTENSIONS = new HashMap<>();

	public static HashMap<String, YRCFormExtension> getExtentionsMap() { return EXTENSIONS; }

	public static YRCFieldExtension getFieldExtension(String formId, String fieldName) {
		YRCFormExtension form = EXTENSIONS.get(formId);
		if (form != null) for (YRCFieldExtension f : form.getFieldExtentions()) if (f.getName().equals(fieldName)) return f;
		return null;
	}
}
