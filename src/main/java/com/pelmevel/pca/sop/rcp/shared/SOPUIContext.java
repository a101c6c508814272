/*
 * Declares the store and session settings that other packages read; SOPUIFactory.getUIContext
 * returns SOPApplicationContext.getInstance() as this type. Most of the same values are written as
 * attributes into the application context XML, but the volume and weight units, the lazy-loading
 * count and the instruction window are not.
 */
package com.pelmevel.pca.sop.rcp.shared;

import com.pelmevel.yfc.rcp.IYRCMessageDisplayer;

import java.util.Properties;

import org.w3c.dom.Element;

/**
 * The are methods implemented by Application Context 
 * which will be used by the other packages.   
 * 
 */
public interface SOPUIContext {
	
	public IYRCMessageDisplayer getInstructionWindow();
	public int getNumberOfRecordsForLazyLoading();
	public String getStoreNo();
	public String getFrontLocation();
	public String getBackLocation();
	public String getStoreLayoutType();
	public String getStoreInfoAlertQueue();
	public String getUserRole();
	public String getEnterpriseCode();
	public String getAdjustmentReasonCode_forMove();
	public String getAdjustmentReasonCode_forPhysicalCount();
	public String getAdjustmentReasonCode_forCycleCount();
	public String getCycleCountCancellationReason();
	public String getCycleCountRequestType();
	public String getReceivingDockLoc();
	/**
	 * Each string becomes the CodeValue of one CommonCode element in the application context XML,
	 * in array order.
	 */
	public String[] getReceivingCommonCodeList();
	public String getInStorePickupMode();
	public String getBackroomPickupMode();
	public String getPhysicalCountRequestType();
	public Element getStoreLocale();
	public String getStoreVolumeUom();
	public String getStoreWeightUom();
	/**
	 * Each key becomes a Property element with Name and Value attributes in that XML.
	 */
	public Properties getStoreProperties();
	
	
	public boolean ifLocationExists(String locId);
	public Element getListOfLocationsInStore();
	
}
