/*
 * Declares an empty class with no fields or methods.
 */
package com.pelmevel.pca.ycd.rcp.registry;

public class YCDAutoLoader {
}
