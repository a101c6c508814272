/*
 * Single shared controller for alert pop-ups. start creates a new DataLoader and schedules an
 * AlertMessageJob, while notify(false) switches pop-ups off as seen through canNotify. The
 * package-level getters expose the interval, the flag and the loader.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.util;

/** Periodically looks for new and due follow-up alerts (AlertMessageJob) and shows them as a pop-up. */
public class YCDAlertMessageController {
	private static final YCDAlertMessageController INSTANCE = new YCDAlertMessageController();

	/** Milliseconds between two polls. */
	private final int refreshInterval = 285000;
	/**
	 * Pop-ups are on until notify(false) is called.
	 */
	private boolean notify = true;
	private DataLoader dataLoader;

	private YCDAlertMessageController() {
	}

	public static YCDAlertMessageController getInstance() {
		return INSTANCE;
	}

	/** Starts polling; the first poll runs two seconds later. */
	public void start() {
		dataLoader = new DataLoader();
		new AlertMessageJob("AlertMessage").schedule(2000);
	}

	public void notify(boolean notify) {
		this.notify = notify;
	}

	public boolean canNotify() {
		return notify;
	}

	public int getRefreshInterval() {
		return refreshInterval;
	}

	/**
	 * Returns null until start has run.
	 */
	DataLoader getDataLoader() {
		return dataLoader;
	}
}
