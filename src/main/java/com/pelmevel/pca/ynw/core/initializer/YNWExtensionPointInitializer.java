/*
 * Registers handler objects with the shared YCPExtensionPointRegistry when the module is
 * initialized, keyed by extension point name strings. Most keys follow the pattern
 * "dbclasses.<table>.<event>". Eight tables each get one handler for AFTER_UPDATE, AFTER_INSERT
 * and AFTER_DELETE. Five more registrations cover a barcode translation point, a voice application
 * instance BEFORE_DELETE, a task AFTER_GET_XML, a shipment AFTER_PURGE and an LPN header
 * AFTER_DELETE, for twenty-nine in all. Each call to initialize builds a new instance of every
 * handler.
 */
package com.pelmevel.pca.ynw.core.initializer;

import com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWAfterDeleteEquipmentEP;
import com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWAfterDeleteExecutionExceptionEP;
import com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWAfterDeleteItemEP;
import com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWAfterDeleteLPNEP;
import com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWAfterDeleteLocationEP;
import com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWAfterDeleteShipNodeEP;
import com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWAfterDeleteTaskTypeEP;
import com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWAfterDeleteUserEP;
import com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWAfterDeleteZoneEP;
import com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWAfterInsertEquipmentEP;
import com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWAfterInsertExecutionExceptionEP;
import com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWAfterInsertItemEP;
import com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWAfterInsertLocationEP;
import com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWAfterInsertShipNodeEP;
import com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWAfterInsertTaskTypeEP;
import com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWAfterInsertUserEP;
import com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWAfterInsertZoneEP;
import com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWAfterUpdateEquipmentEP;
import com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWAfterUpdateExecutionExceptionEP;
import com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWAfterUpdateItemEP;
import com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWAfterUpdateLocationEP;
import com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWAfterUpdateShipNodeEP;
import com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWAfterUpdateTaskTypeEP;
import com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWAfterUpdateUserEP;
import com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWAfterUpdateZoneEP;
import com.pelmevel.pca.ynw.business.extensions.impl.wms.YNWBeforeDeleteVoiceApplicationInstanceEP;
import com.pelmevel.pca.ynw.business.extensions.impl.ycp.YNWAfterTaskGetXmlEP;
import com.pelmevel.pca.ynw.business.extensions.impl.ycp.YNWSCPlatformBeforeBarcodeTranslationEP;
import com.pelmevel.pca.ynw.business.extensions.impl.ydm.YNWAfterPurgeShipmentEP;
import com.pelmevel.ycp.core.YCPExtensionPointRegistry;
import com.pelmevel.yfc.mdm.YFCModuleInitializer;

public class YNWExtensionPointInitializer implements YFCModuleInitializer {

	public void initialize() {
		// A single registry instance is used for every registration below; the key string is the
		// only thing tying each handler to its event.
		YCPExtensionPointRegistry epr = YCPExtensionPointRegistry.getInstance();
		// Each of the eight table groups registers update, insert and delete in that order, with a
		// separate handler class for each event.
		epr.registerExtension("dbclasses.YFS_Ship_Node.AFTER_UPDATE", new YNWAfterUpdateShipNodeEP());
	    epr.registerExtension("dbclasses.YFS_Ship_Node.AFTER_INSERT", new YNWAfterInsertShipNodeEP());
	    epr.registerExtension("dbclasses.YFS_Ship_Node.AFTER_DELETE", new YNWAfterDeleteShipNodeEP());
		epr.registerExtension("dbclasses.YFS_Zone.AFTER_UPDATE",  new YNWAfterUpdateZoneEP());
		epr.registerExtension("dbclasses.YFS_Zone.AFTER_INSERT",  new YNWAfterInsertZoneEP());
		epr.registerExtension("dbclasses.YFS_Zone.AFTER_DELETE",  new YNWAfterDeleteZoneEP());

		// Location, task type, item, user, equipment and execution exception follow the same
		// three-event pattern as ship node and zone.
		epr.registerExtension("dbclasses.YFS_Location.AFTER_UPDATE",  new YNWAfterUpdateLocationEP());
    	epr.registerExtension("dbclasses.YFS_Location.AFTER_INSERT",  new YNWAfterInsertLocationEP());
    	epr.registerExtension("dbclasses.YFS_Location.AFTER_DELETE",  new YNWAfterDeleteLocationEP());

    	epr.registerExtension("dbclasses.YFS_Task_Type.AFTER_UPDATE",  new YNWAfterUpdateTaskTypeEP());
    	epr.registerExtension("dbclasses.YFS_Task_Type.AFTER_INSERT",  new YNWAfterInsertTaskTypeEP());
    	epr.registerExtension("dbclasses.YFS_Task_Type.AFTER_DELETE",  new YNWAfterDeleteTaskTypeEP());

    	epr.registerExtension("dbclasses.YFS_Item.AFTER_UPDATE",  new YNWAfterUpdateItemEP());
    	epr.registerExtension("dbclasses.YFS_Item.AFTER_INSERT",  new YNWAfterInsertItemEP());
    	epr.registerExtension("dbclasses.YFS_Item.AFTER_DELETE",  new YNWAfterDeleteItemEP());

    	epr.registerExtension("dbclasses.YFS_User.AFTER_UPDATE",  new YNWAfterUpdateUserEP());
    	epr.registerExtension("dbclasses.YFS_User.AFTER_INSERT",  new YNWAfterInsertUserEP());
    	epr.registerExtension("dbclasses.YFS_User.AFTER_DELETE",  new YNWAfterDeleteUserEP());

    	epr.registerExtension("dbclasses.YFS_Equipment.AFTER_UPDATE",  new YNWAfterUpdateEquipmentEP());
    	epr.registerExtension("dbclasses.YFS_Equipment.AFTER_INSERT",  new YNWAfterInsertEquipmentEP());
    	epr.registerExtension("dbclasses.YFS_Equipment.AFTER_DELETE",  new YNWAfterDeleteEquipmentEP());

    	epr.registerExtension("dbclasses.YFS_Execution_Exception.AFTER_UPDATE",  new YNWAfterUpdateExecutionExceptionEP());
    	epr.registerExtension("dbclasses.YFS_Execution_Exception.AFTER_INSERT",  new YNWAfterInsertExecutionExceptionEP());
    	epr.registerExtension("dbclasses.YFS_Execution_Exception.AFTER_DELETE",  new YNWAfterDeleteExecutionExceptionEP());

    	// The only key here that does not use the "dbclasses.<table>.<event>" form.
    	epr.registerExtension("com.pelmevel.ycp.ep.beforeBarcodeTranslationEP", new YNWSCPlatformBeforeBarcodeTranslationEP());

    	// The only BEFORE event registered here; every other table event in this method is an
    	// AFTER event.
    	epr.registerExtension("dbclasses.YFS_Voice_Application_Instance.BEFORE_DELETE",  new YNWBeforeDeleteVoiceApplicationInstanceEP());

    	// The task and shipment hooks use events other than insert, update or delete: building XML
    	// and purging.
    	epr.registerExtension("dbclasses.YFS_Task.AFTER_GET_XML",  new YNWAfterTaskGetXmlEP());
    	epr.registerExtension("dbclasses.YFS_Shipment.AFTER_PURGE", new YNWAfterPurgeShipmentEP());
        // The LPN header gets a delete handler only, with no insert or update handler, unlike the
        // eight tables above.
        epr.registerExtension("dbclasses.YFS_LPN_Hdr.AFTER_DELETE", new YNWAfterDeleteLPNEP());        

	}

}
