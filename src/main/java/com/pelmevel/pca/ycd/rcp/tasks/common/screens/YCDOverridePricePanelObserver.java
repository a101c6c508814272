/*
 * Callback for code to run after an override-price action completes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

public interface YCDOverridePricePanelObserver {	
	public void handleOverridePriceComplete();
}
