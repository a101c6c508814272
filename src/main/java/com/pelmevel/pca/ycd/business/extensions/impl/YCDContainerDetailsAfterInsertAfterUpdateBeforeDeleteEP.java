/*
 * Keeps a shipment line's pack-complete flag in step with its packed quantity when a container
 * detail changes. The flag is set to Y when the packed quantity equals the line quantity, and an
 * existing Y is cleared to null when they differ. The line is found through the shipment's loaded
 * line list when possible, so the cached copy and the detail's copy are changed together. The line
 * is written through the shipment line DB home only when the flag value actually changes.
 */
package com.pelmevel.pca.ycd.business.extensions.impl;

import com.pelmevel.shared.dbclasses.YFS_Shipment_LineDBHome;
import com.pelmevel.shared.dbi.YFS_Container_Details;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.ycp.YCPExtension;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCDoubleUtils;

public class YCDContainerDetailsAfterInsertAfterUpdateBeforeDeleteEP implements YCPExtension{

	private static YFCLogCategory logger = YFCLogCategory.instance(YCDContainerDetailsAfterInsertAfterUpdateBeforeDeleteEP.class.getName());
	
	/* (non-Javadoc)
	 * @see com.pelmevel.shared.ycp.YCPExtension#contribute(com.pelmevel.shared.ycp.YFSContext, java.lang.String, java.lang.Object)
	 */
	public void contribute(YFSContext oEnv, java.lang.String extensionPoint, java.lang.Object context) {
		YFS_Container_Details oContainerDetails  =(YFS_Container_Details)context;
		YFS_Shipment_Line oShipmentLineFromContainerDtls  = null;
		YFS_Shipment_Line oShipmentLineFromShipment = null;
		YFS_Shipment oShipment = null;
			
		double quantity = 0.0;
		int indexShipmentLineListLoaded  = -1;
		oShipmentLineFromContainerDtls = oContainerDetails.getShipmentLine();
			if(!YFCObject.isVoid(oShipmentLineFromContainerDtls)) {
			oShipment  = oContainerDetails.getShipment();
			// The index picks the working copy, and -1 means the shipment has no loaded instance
			// of this line, so only the detail's copy is used.
			indexShipmentLineListLoaded = oShipment.getShipmentLineList().indexOf(oShipmentLineFromContainerDtls);
			if(indexShipmentLineListLoaded>=0)
			{
				oShipmentLineFromShipment = (YFS_Shipment_Line) oShipment.getShipmentLineList().get(indexShipmentLineListLoaded);
				// Quantity comes from the shipment's copy when present, since that instance is the
				// one that gets saved.
				quantity = oShipmentLineFromShipment.getQuantity();			}
			else
			{
				quantity = oShipmentLineFromContainerDtls.getQuantity();
			}
			double packedQuantity = oShipmentLineFromContainerDtls.getPackedQuantity();
			if(logger.isDebugEnabled()){
				logger.debug("PackedQuantity="+packedQuantity+" Quantity="+quantity);
			}
			boolean bChanged = false;
			// When the packed quantity counts as void, the flag is left as it is in both
			// directions.
			if(!YFCObject.isVoid(packedQuantity)) {
				//If PackedQty matches Quantity then set Is_Pack_Complete to Y
				if(YFCDoubleUtils.equal(quantity, packedQuantity)) {
					// Comparing with ==false also treats a null flag as not complete.
					if("Y".equals(oShipmentLineFromContainerDtls.getIs_Pack_Complete())==false)
					{
						oShipmentLineFromContainerDtls.setIs_Pack_Complete("Y");
						if(indexShipmentLineListLoaded>=0)
						{
							oShipmentLineFromShipment.setIs_Pack_Complete("Y");
						}
						if(logger.isDebugEnabled()){
							logger.debug("Setting IsPackComplete=Y");
						}
						bChanged = true;
					}
				}
				else
				{
					if("Y".equals(oShipmentLineFromContainerDtls.getIs_Pack_Complete()))
					{
						oShipmentLineFromContainerDtls.setIs_Pack_Complete(null);
						if(indexShipmentLineListLoaded>=0)
						{
							oShipmentLineFromShipment.setIs_Pack_Complete(null);
						}
						if(logger.isDebugEnabled())
						{
							logger.debug("Resetting IsPackComplete");
						}
						bChanged = true;
				}
			}
			}
			// Using YFC DB layer to save the shipment line.
			if(bChanged)
			{
				if(indexShipmentLineListLoaded>=0)
				{
					// The shipment's copy is saved, and the detail is pointed at it so both
					// references stay the same object.
					YFS_Shipment_LineDBHome.getInstance().update(oEnv, oShipmentLineFromShipment);
					oContainerDetails.setShipmentLine(oShipmentLineFromShipment);
				}
				else
				{
				// With no loaded shipment copy, the detail's own line instance is the one saved.
				YFS_Shipment_LineDBHome.getInstance().update(oEnv, oShipmentLineFromContainerDtls);
			}
		}
	}
	}
}
