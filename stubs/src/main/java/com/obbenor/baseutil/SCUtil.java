// Stand-in for the maker's string helpers (com.obbenor.baseutil): written from its callers in this project.
package com.obbenor.baseutil;

import com.pelmevel.yfc.core.YFCObject;

public class SCUtil {
    public static boolean isVoid(Object o) { return YFCObject.isVoid(o); }
}
