/*
 * Notified by the override behavior once a confirmed price override is stored.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.screens;

public interface YCDOverridePricePanelObserver {

	void handleOverridePriceComplete();

}
