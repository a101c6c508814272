// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.w3c.dom.*;

public interface IYRCTableColumnTextProvider {
	String getColumnText(Element element);
}
