/*
 * Holds the identifier string of the order editor as a shared constant.
 */
package com.pelmevel.pca.ycd.rcp.common;

public class YCDEditorConstants {

	public static String YCD_ORDER_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";

}
