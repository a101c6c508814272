/*
 * Sets the ReceivedAsDamaged attribute in a shipment container's XML output. This happens only
 * when the template asks for the attribute and the container type is Case. The attribute is first
 * set to N. The code then lists the return disposition codes marked damaged for the shipment's
 * enterprise and document type, and sets Y if any receipt line of this container uses one of them.
 * Only the returned element changes; the container entity is left as it is.
 */
package com.pelmevel.pca.ycd.business.extensions.impl;

import com.pelmevel.shared.dbclasses.YFS_Receipt_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Return_DispositionDBHome;
import com.pelmevel.shared.dbi.YFS_Receipt_Line;
import com.pelmevel.shared.dbi.YFS_Return_Disposition;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YFS_Shipment_Container;
import com.pelmevel.shared.ycp.YCPExtension;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.common.YCPConfigurationManager;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCEPGetXMLContent;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;

import java.util.Iterator;
import java.util.List;

/*
* This extension point overrod the value for ReceivedAsDmaged attribute of the shipement container
* The original value is overridden only if the container is a case and if atleast one Receipt line exists
* for this container which has the Is Damaged flag set on the disposition code used in the receipt line
*/
public class YCDShipmentContainerAfterGetXMLEP  implements YCPExtension {

	private static YFCLogCategory logger = YFCLogCategory.instance(YCDShipmentContainerAfterGetXMLEP.class.getName());
	public void contribute(YFSContext oEnv,java.lang.String extensionPoint,java.lang.Object epdata) {
		// The timer opened here is closed at the end of the method.
		logger.beginTimer("contribute");
		//initialization
		YFCEPGetXMLContent epGetXml = (YFCEPGetXMLContent)epdata;
		YFCElement element = epGetXml.retVal;
		YFCElement template = epGetXml.template;
		YFS_Shipment_Container cont = (YFS_Shipment_Container) epGetXml.entity;
		//compute the new value of the attribute
		if(template.hasAttribute("ReceivedAsDamaged") && "Case".equals(cont.getContainer_Type())){
			// N is stamped first, so a Case with no damaged codes or no matching receipt line
			// reports N instead of the stored value.
			element.setAttribute("ReceivedAsDamaged", "N");
			YFS_Shipment shp = cont.getShipment();
			// The configuration manager supplies the where clause that selects disposition rows
			// applying to this enterprise and document type.
			PLTQueryBuilder sConfigMrgWhereClause = YCPConfigurationManager.getInstance().getWhereClauseForConfigTablesPS(oEnv, shp.getEnterprise_Code(), null, shp.getDocument_Type(), null, YFS_Return_DispositionDBHome.getInstance());
			PLTQueryBuilder oPLT = new PLTQueryBuilder();
			oPLT.appendWHERE().appendQueryBuilder(sConfigMrgWhereClause);
			oPLT.appendAND().appendString("DOCUMENT_TYPE", "=", shp.getDocument_Type());
			oPLT.appendAND().appendString("IS_DAMAGED", "=", "Y");
			// Integer.MAX_VALUE as the record limit means every matching disposition is read.
			List<YFS_Return_Disposition> dispList = YFS_Return_DispositionDBHome.getInstance().listWithWhere(oEnv,oPLT ,Integer.MAX_VALUE);
			String[] dispCodes = new String[dispList.size()];
			// With no damaged codes, the receipt line query is skipped, so an empty IN list is
			// never built.
			if(dispList.size()>0){
				int i =0;
				Iterator<YFS_Return_Disposition> dispListItr =dispList.iterator();
				while(dispListItr.hasNext()){
					dispCodes[i] = dispListItr.next().getDisposition_Code();
					i++;

				}
				PLTQueryBuilder qryBldr = new PLTQueryBuilder();
				qryBldr.appendString("SHIPMENT_CONTAINER_KEY", "=", cont.getShipment_Container_Key());
				qryBldr.appendAND();
				qryBldr.appendStringForIN("DISPOSITION_CODE", dispCodes);
				// A limit of 1 turns this into an existence test. For example, with codes A and B,
				// a single receipt line on this container with code B is enough to set Y.
				List<YFS_Receipt_Line> recLine = YFS_Receipt_LineDBHome.getInstance().listWithWhere(oEnv,qryBldr ,1);
				if(recLine.size()==1){
					element.setAttribute("ReceivedAsDamaged", "Y");
				}
			}
			// Logging the element after stamping shows the final value sent back to the caller.
			if(logger.isVerboseEnabled()){
				logger.verbose("shipment container element is after stamping ReceivedAsDamaged:-"+element.toString());
			}
		}
		logger.endTimer("contribute");
	}
}
