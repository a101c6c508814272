/*
 * Translates a scanned barcode into stored label details. translateLPNNo reads BarCodeData and
 * BarCodeType from the input root. For the two container barcode types it builds a where clause on
 * node and LPN number through its overload, and hands that clause to retrieveFromEntity.
 * retrieveFromEntity runs the query against YNW_LPN_Label_Data and writes one Translation per
 * matching row under BarCode/Translations. Errors raised during the lookup are logged when verbose
 * logging is on and then propagate as unchecked exceptions.
 */
package com.pelmevel.pca.ynw.prints;

import com.pelmevel.shared.dbclasses.YNW_LPN_Label_DataDBHome;
import com.pelmevel.shared.dbi.YNW_LPN_Label_Data;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.List;

import org.w3c.dom.Document;

public class YNWTranslateLPNNo {
	
	  /**
	   * The instance logger is used only for verbose tracing of the input, the where clause, the
	   * output and caught exceptions.
	   */
	  YFCLogCategory cat = YFCLogCategory.instance(YNWTranslateLPNNo.class);

	/**
	 * Entry point that takes the raw DOM input and returns a BarCode document; the environment
	 * must also be a YFCDBContext, because it is cast to one for the query.
	 */
	public Document translateLPNNo(YFSEnvironment env, Document doc)
	    {
	        YFCDocument outDoc = null;
	        YFCDocument inDoc = YFCDocument.getDocumentFor(doc);
	        if (YFCLogUtil.isVerboseEnabled()) {
	          cat.verbose(" The Input document to the Custom API [" + "YNWTranslateLPNNo" + "]: " + inDoc.getString());
	        }
	        try
	        {
	            if (!YFCObject.isNull(inDoc))
	            {
	                try
	                {	

	                	// The output root is created before the type check, so an unsupported type
	                	// still yields a bare BarCode element rather than null.
	                	outDoc = YFCDocument.createDocument("BarCode");
	                    YFCElement outDocRoot = outDoc.getDocumentElement();
	                    YFCElement inDocRoot = inDoc.getDocumentElement();	                    
	                    
	                    String barCode = inDocRoot.getAttribute("BarCodeData");
	                    String barCodeType = inDocRoot.getAttribute("BarCodeType");
	                    
	                    // Only these two barcode types are looked up. For any other type, an empty
	                    // BarCode element is returned without BarCodeData.
	                    if ( YFCObject.equals(barCodeType, "ShippingOrInventoryContainer") || YFCObject.equals(barCodeType, "ItemOrShippingContainer") )
	                    {
	                    	outDocRoot.setAttribute("BarCodeData", barCode);
	                    	
	                    	// For the supported types the input is expected to carry a
	                    	// ContextualInfo child; its OrganizationCode selects which node's
	                    	// labels are searched.
	                    	YFCElement ctxlInfoElem = inDocRoot.getChildElement("ContextualInfo");
	                    	String node = ctxlInfoElem.getAttribute("OrganizationCode");
	                    	ctxlInfoElem.getAttribute("EnterpriseCode");
	                    	
	                    	PLTQueryBuilder builder = new PLTQueryBuilder();
	                    	
	                    	// The overload appends conditions to the same builder and returns it,
	                    	// so the reassignment keeps the same instance.
	                    	builder = translateLPNNo(builder, node, barCode);
	                    	
	                    	if (YFCLogUtil.isVerboseEnabled()) {
	                    	      cat.verbose(" The Where Clause Used in the Code [" + "YNWTranslateLPNNo" + "] : " + builder.getReadableWhereClause() );
	                    	}
	                    	
	                    	// The query results are written straight into outDocRoot, so outDoc is
	                    	// complete once this call returns.
	                    	retrieveFromEntity((YFCDBContext) env, outDocRoot, builder );
	                    	
	                    	if (YFCLogUtil.isVerboseEnabled()) {
		                      cat.verbose(" The Output of the Custom API [" + "YNWTranslateLPNNo" + "] : " + outDoc.getString());
	                    	}
	                    }                    
	                }
	                catch(Exception ex)
	                {
	                	if (YFCLogUtil.isVerboseEnabled()) {
	                	      cat.verbose(" The Exception Caught in Custom API [" + "YNWGetLPNLabel" + "]:" + ex.getMessage());
	                	}	                	
	                	// Runtime exceptions, including a failed cast of env, are rethrown
	                	// unchanged; checked exceptions are wrapped so the method needs no throws
	                	// clause.
	                	if (ex instanceof RuntimeException) {
	                		throw (RuntimeException) ex;
	                	}
	                	throw new RuntimeException(ex);
	                }

	            }
	        }
	        finally {
	        }

	        // outDoc stays null when the input document is null, so this line then throws.
	        return outDoc.getDocument();
	    }
	
	/**
	 * Matches stored labels by node (the ContextualInfo OrganizationCode) and by LPN number equal
	 * to the scanned barcode.
	 */
	PLTQueryBuilder translateLPNNo(PLTQueryBuilder builder, String node, String barCode)
	{
		builder.appendString("NODE", "=", node);
		builder.appendAND().appendString("LPN_NO", "=", barCode);
		
		return builder;		
	}
	
	/**
	 * Runs the prepared where clause and appends a Translations element to outDocRoot with one
	 * child per matching label row.
	 */
	private void retrieveFromEntity(YFCDBContext ctx, YFCElement outDocRoot, PLTQueryBuilder builder)
	{		
		// All matching rows are read, with no limit on their number.
		List rowList = YNW_LPN_Label_DataDBHome.getInstance().listWithWhere(ctx, builder, Integer.MAX_VALUE);
		
		YNW_LPN_Label_Data oLPNLabelData = null;
		
		// Translations is created before the row count is known, so an empty lookup still returns
		// this element.
		YFCElement trslnlLineList = outDocRoot.createChild("Translations");
		YFCElement trslnlLine = null;
		YFCElement itmCtxlInfoElem = null;
		YFCElement ordrCtxlInfoElem = null;
		YFCElement shpCtxlInfoElem = null;
		YFCElement ctxlInfoElem = null;
		YFCElement shpCntrCtxlInfoElem = null;			
		
		int noOfRows = rowList.size();
		
		if (YFCLogUtil.isVerboseEnabled())
		{
			cat.verbose(" The No of Rows Retrieved from the query :  " + noOfRows );
		}		
	
		// With no matching rows, Translations stays empty and has no TotalNumberOfRecords.
		if(noOfRows > 0)
		{
			// The count equals the number of Translation children, so two matching rows give
			// TotalNumberOfRecords="2" and two Translation elements.
			trslnlLineList.setAttribute("TotalNumberOfRecords", noOfRows);
			
			// Each stored row becomes one Translation with item, order, shipment, container and
			// general context.
			for(int i=0; i<noOfRows; i++)
			{
		      // A fresh set of context elements is created on each pass, and the loop variables
		      // are reassigned to them before any attribute is set.
		      trslnlLine = trslnlLineList.createChild("Translation");
		      itmCtxlInfoElem = trslnlLine.createChild("ItemContextualInfo");	
		      ordrCtxlInfoElem =trslnlLine.createChild("OrderContextualInfo");
		      shpCtxlInfoElem = trslnlLine.createChild("ShipmentContextualInfo");
		      ctxlInfoElem = trslnlLine.createChild("ContextualInfo");
		      shpCntrCtxlInfoElem =trslnlLine.createChild("ContainerContextualInfo");
		  
		      // The list is untyped, so each row is cast to the label data type that the DB home
		      // returns.
		      oLPNLabelData = (YNW_LPN_Label_Data)rowList.get(i);
			
		      ctxlInfoElem.setAttribute("EnterpriseCode", oLPNLabelData.getEnterprise_Code());
		      ctxlInfoElem.setAttribute("OrganizationCode", oLPNLabelData.getNode());
		
		      shpCtxlInfoElem.setAttribute("ShipmentNo", oLPNLabelData.getShipment_No());
		      shpCtxlInfoElem.setAttribute("ShipmentKey", oLPNLabelData.getShipment_Key());		
		      shpCtxlInfoElem.setAttribute("ShipmentLineKey", oLPNLabelData.getShipment_Line_Key());
			
		      itmCtxlInfoElem.setAttribute("ItemID", oLPNLabelData.getItem_Id());
		      itmCtxlInfoElem.setAttribute("UnitOfMeasure", oLPNLabelData.getUOM());
		      // The label's UOM is reported as both the unit of measure and the inventory UOM.
		      itmCtxlInfoElem.setAttribute("InventoryUOM", oLPNLabelData.getUOM());
		      // Quantity is copied from the stored label, not from anything in the input document.
		      itmCtxlInfoElem.setAttribute("Quantity", oLPNLabelData.getQuantity());
			
		      ordrCtxlInfoElem.setAttribute("OrderHeaderKey", oLPNLabelData.getOrder_Header_Key());
		      ordrCtxlInfoElem.setAttribute("OrderLineKey",oLPNLabelData.getOrder_Line_Key());
		      ordrCtxlInfoElem.setAttribute("OrderNo",oLPNLabelData.getOrder_No());
		      ordrCtxlInfoElem.setAttribute("DocumentType",oLPNLabelData.getDocument_Type());
			
		      // The stored LPN number is read back from the row instead of reusing the scanned
		      // barcode, although the where clause made them equal.
		      String lpnNo = oLPNLabelData.getLPN_No();
			
		      // LPNs starting with "000" are case labels, all others are pallet labels
		      if(lpnNo != null && lpnNo.startsWith("000"))
		    	  shpCntrCtxlInfoElem.setAttribute("CaseId", lpnNo);
		      else
		    	  shpCntrCtxlInfoElem.setAttribute("PalletId", lpnNo);
			}
		}
	}
}
