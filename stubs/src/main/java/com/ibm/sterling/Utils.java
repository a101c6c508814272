// Stand-in for the maker's string helpers (com.ibm.sterling): written from its callers in this project.
package com.ibm.sterling;

public class Utils {
    public static boolean isTrue(String s) { return "Y".equalsIgnoreCase(s) || "true".equalsIgnoreCase(s) || "1".equals(s); }
}
