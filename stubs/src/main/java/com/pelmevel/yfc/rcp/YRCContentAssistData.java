// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import java.util.ArrayList;

/** The proposals offered while typing in a text: a list of IYRCContentAssistDataDefinition. */
public abstract class YRCContentAssistData {
	public abstract ArrayList getData();
}
