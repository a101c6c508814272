// Stand-in for the server platform (com.pelmevel.shared.ycd): written from its callers in this project.
package com.pelmevel.shared.ycd;

/** Store module constants. */
public class YCDConstants {
    public static final String CANCELED = "CANCELED";
}
