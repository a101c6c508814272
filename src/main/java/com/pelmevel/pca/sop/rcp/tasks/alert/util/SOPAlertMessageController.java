/*
 * Holds the single polling state that AlertMessageJob reads. start schedules the first poll 2000
 * ms out and creates the DataLoader. The notify flag decides whether each poll reschedules, and
 * stop clears the flag and disposes any open popup.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.util;

import com.pelmevel.pca.sop.rcp.tasks.alert.screens.SquareShell;

/**
 * This class will periodically check for new alerts/followup alerts and show
 * them as pop up to the user.
 * 
 */
public class SOPAlertMessageController {
	private static SOPAlertMessageController _instance = new SOPAlertMessageController();
	/**
	 * 285000 ms is 4.75 minutes between polls.
	 */
	int refreshInterval =   285000;
	boolean notify = true;
	DataLoader dataLoader = null;
	
	private SOPAlertMessageController() {
	}
	
	public void start() {
		AlertMessageJob alertMessage = new AlertMessageJob("AlertMessage") ;
		alertMessage.schedule(2000);
		// The loader is created after scheduling, so getDataLoader and fireAPICall need start to
		// have run first.
		dataLoader = new DataLoader();		
	}
	
	public static SOPAlertMessageController getInstance() {
		return _instance;
	}
	
	public void notify(boolean notify) {
		// Turning the flag back on resumes polling only if the pending job has not yet run with
		// the flag off.
		this.notify = notify;
	}
	
	public boolean canNotify() {
		return notify;
	}
	
	public int getRefreshInterval() {
		return refreshInterval;
	}
	
	public DataLoader getDataLoader() {
		return dataLoader;
	}
	
	public void fireAPICall() {
		dataLoader.load();
	}
	
	public void stop() {
		notify(false);
		SquareShell.kill();
	}	
}
