/*
 * Before a shipment line is saved, sets or clears its completion flags for backroom pick, pack,
 * customer pick and staging by comparing the stored quantities. Calls made from the
 * createStoreBatch API return at once and leave the flags untouched.
 */
package com.pelmevel.pca.ycd.business.extensions.impl;

import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.ycp.YCPExtension;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCDoubleUtils;

/**
 * This class implements {@link YCPExtension} interface
 */
public class YCDShipmentLineBeforeUpdateEP implements YCPExtension {

	/**
	 * Logger
	 */
	private static YFCLogCategory logger = YFCLogCategory
			.instance(YCDShipmentLineBeforeUpdateEP.class.getName());

	/**
	 * @see com.pelmevel.shared.ycp.YCPExtension#contribute(com.pelmevel.shared.ycp.YFSContext, java.lang.String,
	 *      java.lang.Object) Entity: YFS_Shipment_Line <br>
	 *      This extension sets the values of custom attributes BackroomPickComplete, 
	 *      IsCustomerPickComplete, IsPackComplete and StagingComplete.
	 */
	public void contribute(YFSContext oEnv, String extensionPoint, Object context) {
		// The context object must be the shipment line entity; any other type makes this cast
		// throw ClassCastException.
		YFS_Shipment_Line oShipmentLine = (YFS_Shipment_Line) context;
		// Nothing to do when called from the createStoreBatch API
		if (!YFCObject.isVoid(oEnv.getAPIInfoHolder())
				&& "createStoreBatch".equals(oEnv.getAPIInfoHolder().apiName)) {
			logger
					.debug("returning from YCDShipmentLineBeforeUpdateEP because this is a call from createStoreBatch API");
			return;
		}
		// Each completion flag is set when its quantity matches the line
		// quantity and reset otherwise.
		double backroomPickedQuantity = 0;
		double customerPickedQuantity = 0;
		double stagedQty = 0;
		double quantity = oShipmentLine.getQuantity();
		// The loaded flag is read before getPackedQuantity is called and, if it was false, is set
		// back to false afterwards, so the line keeps the flag value it had on entry.
		boolean isContainerDetailListLoaded = oShipmentLine
				.isContainerDetailListLoaded();
		double packedQuantity = oShipmentLine.getPackedQuantity();
		Double dStagedQty = oShipmentLine.getStaged_Qty();
		if (!isContainerDetailListLoaded) {
			oShipmentLine.setContainerDetailListLoaded(false);
		}
		Double dBackroomPickedQuantity = oShipmentLine.getBackroom_Picked_Qty();
		Double dCustomerPickedQuantity = oShipmentLine.getCustomer_Picked_Qty();
		if (logger.isDebugEnabled()) {
			logger.debug("Quantity=" + quantity);
		}
		// A null backroom, customer or staged quantity counts as zero, so every comparison below
		// runs on plain doubles.
		if (dBackroomPickedQuantity != null) {
			backroomPickedQuantity = dBackroomPickedQuantity.doubleValue();
		}
		if (dCustomerPickedQuantity != null) {
			customerPickedQuantity = dCustomerPickedQuantity.doubleValue();
		}
		if (dStagedQty != null) {
			stagedQty = dStagedQty.doubleValue();
		}
		if (logger.isDebugEnabled()) {
			logger.debug("Quantity=" + quantity);
			logger.debug("BackroomPickedQuantity=" + backroomPickedQuantity);
		}
		// With a line quantity of 5, a backroom picked quantity of 5 sets the flag to Y, while 3
		// or a null quantity clears it to null.
		if (YFCDoubleUtils.equal(quantity, backroomPickedQuantity)) {
			oShipmentLine.setBackroom_Pick_Complete("Y");
			if (logger.isDebugEnabled()) {
				logger.debug("Setting BackroomPickComplete=Y");
			}
		} else {
			oShipmentLine.setBackroom_Pick_Complete(null);
			if (logger.isDebugEnabled()) {
				logger.debug("Resetting BackroomPickComplete");
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("PackedQuantity=" + packedQuantity);
		}
		// Pack completion uses the same rule, comparing the line quantity with the packed
		// quantity.
		if (YFCDoubleUtils.equal(quantity, packedQuantity)) {
			oShipmentLine.setIs_Pack_Complete("Y");
			if (logger.isDebugEnabled()) {
				logger.debug("Setting IsPackComplete=Y");
			}
		} else {
			oShipmentLine.setIs_Pack_Complete(null);
			if (logger.isDebugEnabled()) {
				logger.debug("Resetting IsPackComplete");
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("CustomerPickedQuantity=" + customerPickedQuantity);
		}
		// A full customer pick also clears the shortage resolution and cancel reasons. On a
		// partial pick those reasons are left as they are.
		if (YFCDoubleUtils.equal(quantity, customerPickedQuantity)) {
			oShipmentLine.setIs_Customer_Pick_Complete("Y");
			oShipmentLine.setShortage_Resolution_Reason(null);
			oShipmentLine.setCancel_Reason(null);
			if (logger.isDebugEnabled()) {
				logger.debug("Setting IsCustomerPickComplete=Y");
			}
		} else {
			oShipmentLine.setIs_Customer_Pick_Complete(null);
			if (logger.isDebugEnabled()) {
				logger.debug("Resetting IsCustomerPickComplete");
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("StagedQuantity=" + stagedQty);
		}
		// Staging is measured against the backroom picked quantity, not the line quantity.
		// Backroom 4 with staged 4 gives Y. Backroom 0 with staged 0 gives null, so nothing counts
		// as staged before anything is picked.
		if (!YFCDoubleUtils.equal(backroomPickedQuantity, 0)
				&& YFCDoubleUtils.equal(backroomPickedQuantity, stagedQty)) {
			oShipmentLine.setStaging_Complete("Y");
			if (logger.isDebugEnabled()) {
				logger.debug("Setting StagingComplete=Y");
			}
		} else {
			oShipmentLine.setStaging_Complete(null);
			if (logger.isDebugEnabled()) {
				logger.debug("Resetting StagingComplete");
			}
		}
	}
}
