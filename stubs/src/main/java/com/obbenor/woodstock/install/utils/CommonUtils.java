// Stand-in for the maker's installer host (com.obbenor.woodstock.install): written from its callers in this project.
package com.obbenor.woodstock.install.utils;

import java.io.File;

public class CommonUtils {
    /** The directory path with a trailing separator. */
    public static String AddDirSeparator(String dir) {
        if (dir == null) return null;
        return dir.endsWith("/") || dir.endsWith(File.separator) ? dir : dir + File.separator;
    }
}
