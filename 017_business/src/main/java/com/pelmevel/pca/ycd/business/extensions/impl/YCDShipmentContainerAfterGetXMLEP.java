/*
 * When a getXML template asks for ReceivedAsDamaged on a shipment container, contribute first sets
 * it to N. It then loads the return dispositions flagged as damaged for the shipment's enterprise
 * and document type. If any receipt line on this container carries one of those disposition codes,
 * it sets the attribute to Y. The result element, the template and the container entity all come
 * from the getXML content passed in as epdata. When the template lacks the attribute, the element
 * is left unchanged and no queries run.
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

/**
 * Extension that stamps ReceivedAsDamaged on the shipment container element
 * when the template asks for it.
 *
 */
public class YCDShipmentContainerAfterGetXMLEP implements YCPExtension {
	private static YFCLogCategory logger = YFCLogCategory.instance(YCDShipmentContainerAfterGetXMLEP.class.getName());
	/**
     * Sets ReceivedAsDamaged to Y if the container has a receipt line with a damaged disposition code, else N.
     * 
     * @param oEnv
     *            YFSContext object.	
     * @param extensionPoint
     *            Name of the extension point where the contribute method is being invoked
     * @param epdata 
     * 			The getXML content holding the entity, template and result element.					
	 */
	public void contribute(YFSContext oEnv, String extensionPoint, Object epdata) {
				
		logger.beginTimer("contribute");
		YFCEPGetXMLContent epGetXml = ((YFCEPGetXMLContent)epdata);
		YFCElement element = epGetXml.retVal;
		YFCElement template  = epGetXml.template;
		YFS_Shipment_Container cont =(YFS_Shipment_Container)epGetXml.entity;
		// Both queries are skipped unless the template requests the attribute, so callers that
		// never ask for it pay nothing.
		if(template.hasAttribute("ReceivedAsDamaged"))
		{
			// N is written first so it stays in place when no damaged dispositions are configured
			// or no receipt line matches.
			element.setAttribute("ReceivedAsDamaged","N");
			YFS_Shipment shp = cont.getShipment();
			// The configuration where clause is built for the return disposition table from the
			// shipment's enterprise code and document type. It is then combined below with
			// explicit document type and IS_DAMAGED filters.
			PLTQueryBuilder sConfigMrgWhereClause = YCPConfigurationManager.getInstance().getWhereClauseForConfigTablesPS(oEnv,shp.getEnterprise_Code(),null, shp.getDocument_Type(),null,YFS_Return_DispositionDBHome.getInstance());
			PLTQueryBuilder oPLT = new PLTQueryBuilder();		
			oPLT.appendWHERE().appendQueryBuilder(sConfigMrgWhereClause);
			oPLT.appendAND().appendString("DOCUMENT_TYPE","=",shp.getDocument_Type());
			oPLT.appendAND().appendString("IS_DAMAGED","=","Y");
			// A limit of Integer.MAX_VALUE loads every damaged disposition, so no code is left out
			// of the IN list.
			List<YFS_Return_Disposition> dispList=YFS_Return_DispositionDBHome.getInstance().listWithWhere(oEnv, oPLT,Integer.MAX_VALUE);
			String  []dispCodes = new String[dispList.size()];
			// This guard prevents building an empty IN list; with no damaged codes, the answer
			// stays N.
			if(dispList.size()>0){
				int i=0;
				Iterator<YFS_Return_Disposition> dispListItr=dispList.iterator();
				while(dispListItr.hasNext()){
					YFS_Return_Disposition yDispDB=dispListItr.next();
					
					dispCodes[i]=yDispDB.getDisposition_Code();
					i++;
				}
				
				PLTQueryBuilder qryBldr = new PLTQueryBuilder();
				qryBldr.appendString("SHIPMENT_CONTAINER_KEY", "=", cont.getShipment_Container_Key());
				qryBldr.appendAND();
				qryBldr.appendStringForIN("DISPOSITION_CODE",dispCodes);
				// Only existence matters, so the fetch is capped at one row. If, say, three lines
				// match, one row comes back, size equals 1, and Y is stamped.
				List<YFS_Receipt_Line> recLine = YFS_Receipt_LineDBHome.getInstance().listWithWhere(oEnv, qryBldr,1);
				if(recLine.size()==1)
				{
					element.setAttribute("ReceivedAsDamaged","Y");
				}

			}	
			// The guard avoids serializing the element to a string when verbose logging is off.
			if(logger.isVerboseEnabled())
				logger.verbose("shipment container element is after stamping ReceivedAsDamaged:-"+element.toString());
		}
		logger.endTimer("contribute");
	}
	}
