// Stand-in for the server platform's common helpers (com.pelmevel.util): written from its callers in this project.
package com.pelmevel.util;

import com.pelmevel.yfc.core.YFCObject;

public class YFCUtils extends YFCObject {
}
