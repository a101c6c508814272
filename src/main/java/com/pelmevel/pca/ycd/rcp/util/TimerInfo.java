package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.yfc.rcp.YRCPlatformUI;

/**
 * This class holds the timer information used by the YCDDebugUtils class.
 *
 */

class TimerInfo {

    private String key; // Holds key of the Timer
    private long startTime; // Holds startTime of the Timer
   
    /**
     * Records the start time at construction and logs the start line through YCDDebugUtils.
     */
    public TimerInfo(String key) {
         this.key = key;
         this.startTime = System.currentTimeMillis();
         
         String startLog = "Start Timer - " + YCDDebugUtils.getTimerString(key);
		 String endLog = " ";
		 YCDDebugUtils.log(startLog, endLog);         
    }
    
    /**
     * Matches the timer key against the given object, which may be a plain key rather than another
     * TimerInfo.
     */
    public boolean equals(Object key){
		return YRCPlatformUI.equals(this.key, key);
	}
    
    public String getKey() { 
        return this.key;
    }

    public long getStartTime() {
        return this.startTime;
    }
}
