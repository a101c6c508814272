/*
 * Declares a single callback, addToOrder, for objects observing item details.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

public interface YCDItemDetailsObserver {
	
	public void addToOrder() ; 

}
