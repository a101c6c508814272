/*
 * Combines sixteen single-method interfaces into one type. An implementation of YNWApi must
 * provide every operation, and callers can reach all of them through one reference. Each inherited
 * method has the same shape: it takes a YFSEnvironment and an input DOM Document, returns a
 * Document, and declares YFSException and RemoteException.
 */
package com.pelmevel.api;

import com.pelmevel.api.ynw.applySlotting;
import com.pelmevel.api.ynw.getAREActivityAuditList;
import com.pelmevel.api.ynw.getAREActivityCodeList;
import com.pelmevel.api.ynw.getAREActivityList;
import com.pelmevel.api.ynw.getItemStatisticsGraphData;
import com.pelmevel.api.ynw.getShipmentDiscrepancyList;
import com.pelmevel.api.ynw.getShipmentItemStatistics;
import com.pelmevel.api.ynw.incrementItemStatistics;
import com.pelmevel.api.ynw.manageAREActivity;
import com.pelmevel.api.ynw.manageAREActivityCode;
import com.pelmevel.api.ynw.manageChangeInventoryAttributesCriteria;
import com.pelmevel.api.ynw.manageItemStatistics;
import com.pelmevel.api.ynw.manageShipmentDiscrepancy;
import com.pelmevel.api.ynw.performSlotting;
import com.pelmevel.api.ynw.registerActivityDemandForQC;
import com.pelmevel.api.ynw.substituteInventoryforTasks;

 /**
  * YNWApi declares no members of its own, and every parent method has a distinct name, so the
  * inherited methods never clash. Adding an operation means adding its interface to this extends
  * list.
  */
 public interface YNWApi extends registerActivityDemandForQC,manageShipmentDiscrepancy,
		 getShipmentDiscrepancyList,getAREActivityAuditList,getAREActivityCodeList,
		 getAREActivityList,manageAREActivity,manageAREActivityCode,getShipmentItemStatistics,
		 incrementItemStatistics,getItemStatisticsGraphData,manageItemStatistics,substituteInventoryforTasks,
		 performSlotting,applySlotting,manageChangeInventoryAttributesCriteria{
}
