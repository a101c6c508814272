/*
 * Runs before a container detail is deleted and clears the pack-complete flag on its shipment line
 * if that line was fully packed. It prefers the copy of the line already loaded in the shipment's
 * line list, so the cached copy and the detail's copy change together. Otherwise it works on the
 * line hanging off the container detail. The line is written through the shipment line DB home
 * only when the flag actually changes.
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

public class YCDContainerDetailBeforeDeleteEP  implements YCPExtension 
{
	private static YFCLogCategory logger = YFCLogCategory.instance(YCDContainerDetailsAfterInsertAfterUpdateBeforeDeleteEP.class.getName());
	public void contribute(YFSContext oEnv, java.lang.String extensionPoint, java.lang.Object context)
	{
		YFS_Container_Details oContainerDetails  =(YFS_Container_Details)context;
		YFS_Shipment_Line oShipmentLineFromContainerDtls  = null;
		YFS_Shipment_Line oShipmentLineFromShipment = null;
		YFS_Shipment oShipment = null;

		double quantity = 0.0;
		// -1 means the line was not found in the shipment's loaded list, and every later branch
		// tests >=0 to choose which copy to use.
		int indexShipmentLineListLoaded  = -1;
		oShipmentLineFromContainerDtls = oContainerDetails.getShipmentLine();
		if(!YFCObject.isVoid(oShipmentLineFromContainerDtls)) {
			oShipment  = oContainerDetails.getShipment();
			// A match here means the shipment already holds its own instance of this line, which
			// must receive the same change.
			indexShipmentLineListLoaded = oShipment.getShipmentLineList().indexOf(oShipmentLineFromContainerDtls);
			
			if(indexShipmentLineListLoaded>=0)
			{
				oShipmentLineFromShipment = (YFS_Shipment_Line) oShipment.getShipmentLineList().get(indexShipmentLineListLoaded);
				// Quantity is read from the shipment's copy when there is one, because that copy
				// may carry changes the detail's copy lacks.
				quantity = oShipmentLineFromShipment.getQuantity();
			}
			else
			{
				quantity = oShipmentLineFromContainerDtls.getQuantity();
			}
			
			double packedQuantity = oShipmentLineFromContainerDtls.getPackedQuantity();
			if(logger.isDebugEnabled())
			{
				logger.debug("PackedQuantity="+packedQuantity+" Quantity="+quantity);
			}
			boolean bChanged = false;
			if(!YFCObject.isVoid(packedQuantity)) {
				//If PackedQty matches Quantity and the line is pack complete, reset Is_Pack_Complete
				if(YFCDoubleUtils.equal(quantity, packedQuantity)) {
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
					YFS_Shipment_LineDBHome.getInstance().update(oEnv, oShipmentLineFromShipment);
					// The saved shipment copy replaces the detail's line reference, so later work
					// on this detail sees the same object.
					oContainerDetails.setShipmentLine(oShipmentLineFromShipment);
				}
				else
				{
				YFS_Shipment_LineDBHome.getInstance().update(oEnv, oShipmentLineFromContainerDtls);
			}
		}
	}
	}
}
