package com.pelmevel.pca.ycd.rcp.shared;

import java.util.Properties;

import org.w3c.dom.Element;

/**
 * The SOP (Store Operations) shared tasks executes in scope of SOP application and many of these
 * tasks depend upon store attributes. This interface shares the store specific attributes (those
 * that depend upon the current store context) between the different shared task.
 * 
 * 
 */
public interface SOPUIContext
{
  /**
   * @return number of records to fetch per batch when loading lists lazily
   */
  int getNumberOfRecordsForLazyLoading();

  /**
   * Obtains the store associated with the current shared task. This attribute is a store node.
   * 
   * @return store number associated with the current shared task
   */
  String getStoreNo();

  /**
   * Gets the custom attribute indicating the front/shop/floor location on the store.
   * 
   * @return an identifier to the front of store location
   */
  String getFrontLocation();

  /**
   * Gets the custom attribute indication the back/stock room location on the store.
   * 
   * @return identifier to back of store location
   */
  String getBackLocation();

  /**
   * @return store layout type
   */
  String getStoreLayoutType();

  /**
   * @return the alert queue for store information
   */
  String getStoreInfoAlertQueue();
  
  /**
   * @return the role of the user currently logged into store 
   */
  String getUserRole();
  
  /**
   * @return the enterprise code associated with the current store
   */
  String getEnterpriseCode();
  
  /**
   * Reason code used for adjustments made when inventory is moved between store locations.
   */
  String getAdjustmentReasonCode_forMove();
  
  String getAdjustmentReasonCode_forPhysicalCount();
  
  /**
   * The cycle count and physical count tasks each have their own reason code and request type, so
   * an implementation keeps the two pairs apart.
   */
  String getAdjustmentReasonCode_forCycleCount();
  
  String getCycleCountCancellationReason();
  
  String getCycleCountRequestType();
  
  String getReceivingDockLoc();
  
  /**
   * Returns an array, so callers should check for null or empty before reading elements.
   */
  String[] getReceivingCommonCodeList();
  
  String getInStorePickupMode();
  
  /**
   * In-store and backroom pickup modes are separate values; callers pick one by where the item is
   * staged.
   */
  String getBackroomPickupMode(); 
  
  String getPhysicalCountRequestType();
  
  /**
   * @return the store locale
   */
  Element getStoreLocale();
  
  /**
   * @return the store volume UOM
   */
  String getStoreVolumeUom();
  
  /**
   * @return the store weight UOM
   */
  String getStoreWeightUom();
  
  /**
   * @return the store properties
   */
  Properties getStoreProperties();
  
  /**
   * @return whether given location exists in store
   */
  boolean ifLocationExists(String locationId);
  
  /**
   * @return list of all the locations created in store
   */
  Element getListOfLocationsInStore();
}
