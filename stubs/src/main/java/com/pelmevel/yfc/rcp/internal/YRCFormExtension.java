// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.internal;

import java.util.ArrayList;

/** The fields extensions add to one form. */
public class YRCFormExtension {
	private final ArrayList<YRCFieldExtension> fieldExtentions = new ArrayList<>();

	public ArrayList<YRCFieldExtension> getFieldExtentions() { return fieldExtentions; }
}
