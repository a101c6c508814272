/*
 * Module initializer that registers this module's services when the framework calls initialize. It
 * first hands five entity APIs, each pairing a DB home with an implementation class, to
 * YCPEntityApi. It then registers eighteen named APIs, all served by one implementation class.
 * Each one is put in the shared default API map and also gets an Api element appended to the
 * default API document. After that, the document's Api elements are sorted by ApiName. The sort
 * runs last, so it covers every element appended during this run.
 */
package com.pelmevel.pca.ynw.core.initializer;

import com.pelmevel.interop.services.api.ApiInfo;
import com.pelmevel.interop.services.api.DefaultApiRepository;
import com.pelmevel.shared.dbclasses.YFS_Change_Inventory_Attributes_CriteriaDBHome;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_AuditDBHome;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_CodeDBHome;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YNW_Shipment_DiscrepancyDBHome;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.entityapi.YFCEntityApiImpl;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.mdm.YFCModuleInitializer;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.ynw.customdb.YFS_Change_Inventory_Attributes_CriteriaImpl;
import com.pelmevel.ynw.customdb.YNW_ARE_Activity_AuditImpl;
import com.pelmevel.ynw.customdb.YNW_ARE_Activity_CodeImpl;
import com.pelmevel.ynw.customdb.YNW_ARE_Activity_HeaderImpl;
import com.pelmevel.ynw.customdb.YNW_Shipment_DiscrepancyImpl;

import java.util.HashMap;
import java.util.Map;

public class YNWEntityInitializer implements YFCModuleInitializer {
	private static YFCLogCategory cat = YFCLogCategory
			.instance(YNWEntityInitializer.class.getName());

	public void initialize() {
		// Any exception from exposeApis is swallowed here, including the YFCException that initApi
		// throws for a missing class; APIs registered before the failure stay registered, and the
		// later ones and the final sort are skipped.
		try {
				exposeApis();
		} catch (Exception e) {
		}
	}

	private void exposeApis() {
		exposeEntityApis();
		initApi("registerActivityDemandForQC",
				"com.pelmevel.pca.ynw.api.YNWApiImpl");
		initApi("manageShipmentDiscrepancy",
				"com.pelmevel.pca.ynw.api.YNWApiImpl");
		initApi("getShipmentDiscrepancyList",
				"com.pelmevel.pca.ynw.api.YNWApiImpl");
		initApi("getAREActivityCodeList",
				"com.pelmevel.pca.ynw.api.YNWApiImpl");
		initApi("getAREActivityCodeDetails",
				"com.pelmevel.pca.ynw.api.YNWApiImpl");
		initApi("manageAREActivityCode",
				"com.pelmevel.pca.ynw.api.YNWApiImpl");
		initApi("getAREActivityAuditList",
				"com.pelmevel.pca.ynw.api.YNWApiImpl");
		initApi("getAREActivityList",
				"com.pelmevel.pca.ynw.api.YNWApiImpl");
		initApi("getAREActivityDetails",
				"com.pelmevel.pca.ynw.api.YNWApiImpl");
		initApi("manageAREActivity",
				"com.pelmevel.pca.ynw.api.YNWApiImpl");
		initApi("getItemStatisticsGraphData",
				"com.pelmevel.pca.ynw.api.YNWApiImpl");
		initApi("getShipmentItemStatistics",
				"com.pelmevel.pca.ynw.api.YNWApiImpl");
		initApi("incrementItemStatistics",
				"com.pelmevel.pca.ynw.api.YNWApiImpl");
		initApi("manageItemStatistics",
				"com.pelmevel.pca.ynw.api.YNWApiImpl");
		initApi("substituteInventoryforTasks",
				"com.pelmevel.pca.ynw.api.YNWApiImpl");
		initApi("performSlotting",
				"com.pelmevel.pca.ynw.api.YNWApiImpl");
		initApi("applySlotting",
				"com.pelmevel.pca.ynw.api.YNWApiImpl");
		initApi("manageChangeInventoryAttributesCriteria",
				"com.pelmevel.pca.ynw.api.YNWApiImpl");
		
		sortApi();
	}
	
	 private void exposeEntityApis() {
		 Map entityMap = new HashMap();
	        try {
	        	// If any DB home getInstance throws, the remaining puts are skipped, and the
	        	// partial map is still passed to addEntityApis below.
	        	entityMap.put("ShipmentDiscrepancy",
	        			new YFCEntityApiImpl(YNW_Shipment_DiscrepancyDBHome.getInstance(), YNW_Shipment_DiscrepancyImpl.class));
	        	entityMap.put("AREActivityCode",
	        			new YFCEntityApiImpl(YNW_ARE_Activity_CodeDBHome.getInstance(), YNW_ARE_Activity_CodeImpl.class));
	        	entityMap.put("AREActivityAudit",
	        			new YFCEntityApiImpl(YNW_ARE_Activity_AuditDBHome.getInstance(), YNW_ARE_Activity_AuditImpl.class));
	        	entityMap.put("AREActivity",
	        			new YFCEntityApiImpl(YNW_ARE_Activity_HeaderDBHome.getInstance(), YNW_ARE_Activity_HeaderImpl.class));
	        	entityMap.put("ChangeInventoryAttributesCriteria",
	        			new YFCEntityApiImpl(YFS_Change_Inventory_Attributes_CriteriaDBHome.getInstance(), YFS_Change_Inventory_Attributes_CriteriaImpl.class));
		    } catch (Exception ex) {
		        ex.printStackTrace();
		    }
	        YCPEntityApi.getInstance();
	        YCPEntityApi.addEntityApis(entityMap);		
	 }
	
	/**
	 * Sorting runs after all initApi calls, so the document order is set by ApiName and not by the
	 * order of the calls above.
	 */
	private void sortApi() {
		//Sort the <Api> elements within the default API document.
		YFCElement apisElement = DefaultApiRepository.getDefaultApiDocument().getDocumentElement();
	    apisElement.sortChildren(new String[] { "ApiName" });
	}

	/**
	 * This method defines the Api as well as register it in the default api xml.
	 *
	 * @param apiName
	 * @param className
	 */
	private void initApi(String apiName, String className) {
		// A put with a name already in the map replaces that entry, but the document step below
		// still appends another Api element for it.
		Map apiMap = DefaultApiRepository.getApiMap();
		try {
			apiMap.put(apiName, new ApiInfo(Class.forName(className), apiName,
					className, true));
		} catch (ClassNotFoundException e) {
			// The failure is logged as fatal and rethrown wrapped, so neither the map entry nor
			// the document element is added for this API.
			cat.fatal("Could not find class: " + className, e);
			throw new YFCException(e);
		}

		// Append into the default API document
		YFCElement apisElement = DefaultApiRepository.getDefaultApiDocument()
				.getDocumentElement();
		YFCElement apiElement = apisElement.createChild("Api");
		apiElement.setAttribute("ApiName", apiName);
		apiElement.setAttribute("ClassName", className);
		// MethodName is set to the API name, so each listed name doubles as the method name looked
		// up on the implementation class.
		apiElement.setAttribute("MethodName", apiName);
	}

}
