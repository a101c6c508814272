/*
 * Registers this module's extension-point implementations and metric extractors at start-up.
 * initialize takes the YCPExtensionPointRegistry singleton and binds a new implementation object
 * to each string key. It then registers three metric extractors with
 * MetricExtractionExtensionRegistry under metric names. Nothing here catches exceptions, so a
 * registration that throws stops every registration after it.
 */
package com.pelmevel.pca.ycd.core.initializer;

import com.ibm.sterling.afc.services.provider.success360.MetricExtractionExtensionRegistry;
import com.pelmevel.pca.ycd.business.extensions.impl.YCDContainerDetailBeforeDeleteEP;
import com.pelmevel.pca.ycd.business.extensions.impl.YCDContainerDetailsAfterInsertAfterUpdateBeforeDeleteEP;
import com.pelmevel.pca.ycd.business.extensions.impl.YCDItemBeforeInsertExtensionImpl;
import com.pelmevel.pca.ycd.business.extensions.impl.YCDOrderHeaderBeforeUpdateExtensionImpl;
import com.pelmevel.pca.ycd.business.extensions.impl.YCDOrderLineAfterUpdateExtensionImpl;
import com.pelmevel.pca.ycd.business.extensions.impl.YCDShipmentContainerAfterGetXMLEP;
import com.pelmevel.pca.ycd.business.extensions.impl.YCDShipmentLineAfterGetXMLEP;
import com.pelmevel.pca.ycd.business.extensions.impl.YCDShipmentLineBeforeReadXMLEP;
import com.pelmevel.pca.ycd.business.extensions.impl.YCDShipmentLineBeforeUpdateEP;
import com.pelmevel.pca.ycd.business.extensions.impl.YCDSplitShipmentAPIShipmentExtention;
import com.pelmevel.pca.ycd.business.extensions.impl.YCDSplitShipmentAPIShipmentLineExtension;
import com.pelmevel.pca.ycd.business.extensions.impl.success360.CPQSalesUsersMetric;
import com.pelmevel.pca.ycd.business.extensions.impl.success360.PhoneUsersMetric;
import com.pelmevel.pca.ycd.business.extensions.impl.success360.StoreCountMetric;
import com.pelmevel.ycp.core.YCPExtensionPointRegistry;
import com.pelmevel.yfc.mdm.YFCModuleInitializer;

/**
 * Implements YFCModuleInitializer; it keeps no fields and does all its work in initialize.
 */
public class YCDExtensionPointInitializer implements YFCModuleInitializer {
		
		public void initialize()
		{
			// Initialize extension point registry
			YCPExtensionPointRegistry registry=YCPExtensionPointRegistry.getInstance();
			
			// Register the extension points
			registry.registerExtension("dbclasses.YFS_Order_LineDBHome.AFTER_DB_UPDATE",   new YCDOrderLineAfterUpdateExtensionImpl());
			
			// The same implementation class serves both the update key and the insert key of the
			// order header, and each key receives its own instance.
			registry.registerExtension("dbclasses.YFS_Order_HeaderDBHome.BEFORE_DB_UPDATE",   new YCDOrderHeaderBeforeUpdateExtensionImpl());
			registry.registerExtension("dbclasses.YFS_Order_HeaderDBHome.BEFORE_DB_INSERT",   new YCDOrderHeaderBeforeUpdateExtensionImpl());
			
			// Item inserts and updates likewise share one implementation class, registered as two
			// separate instances.
			registry.registerExtension("dbclasses.YFS_Item.BEFORE_INSERT",   new YCDItemBeforeInsertExtensionImpl());
			registry.registerExtension("dbclasses.YFS_Item.BEFORE_UPDATE",   new YCDItemBeforeInsertExtensionImpl());
			registry.registerExtension("dbclasses.YFS_Shipment_Line.BEFORE_UPDATE",   new YCDShipmentLineBeforeUpdateEP());
			
			// The container details after-update and after-insert keys share one class, while the
			// before-delete key uses a different class.
			registry.registerExtension("dbclasses.YFS_Container_Details.AFTER_UPDATE", new YCDContainerDetailsAfterInsertAfterUpdateBeforeDeleteEP());
			registry.registerExtension("dbclasses.YFS_Container_Details.BEFORE_DELETE",new YCDContainerDetailBeforeDeleteEP());
			registry.registerExtension("dbclasses.YFS_Container_Details.AFTER_INSERT_NO_KEY_GEN", new YCDContainerDetailsAfterInsertAfterUpdateBeforeDeleteEP());
			// These two keys use the com.pelmevel.ydm.ep prefix instead of the dbclasses prefix
			// used by the others, one for shipments and one for shipment lines.
			registry.registerExtension("com.pelmevel.ydm.ep.FillShipmentExtensionsOnSplitShipment",   new YCDSplitShipmentAPIShipmentExtention());
			registry.registerExtension("com.pelmevel.ydm.ep.FillShipmentLineExtensionsOnSplitShipment", new YCDSplitShipmentAPIShipmentLineExtension());			  
			
			// Shipment lines get one implementation under the before-read-XML key and another
			// under the after-get-XML key.
			registry.registerExtension("dbclasses.YFS_Shipment_Line.BEFORE_READ_XML",   new YCDShipmentLineBeforeReadXMLEP());
			registry.registerExtension("dbclasses.YFS_Shipment_Line.AFTER_GET_XML",   new YCDShipmentLineAfterGetXMLEP());
			
			registry.registerExtension("dbclasses.YFS_Shipment_Container.AFTER_GET_XML", new YCDShipmentContainerAfterGetXMLEP());
			
			// Register the metric extractors
			MetricExtractionExtensionRegistry meer = MetricExtractionExtensionRegistry.getInstance();
			// Each metric name is bound to one new extractor instance.
			meer.registerExtension("PhoneUsers", new PhoneUsersMetric());
			meer.registerExtension("CPQSalesUsers", new CPQSalesUsersMetric());
			meer.registerExtension("StoreCount", new StoreCountMetric());
		}
		
		
}
