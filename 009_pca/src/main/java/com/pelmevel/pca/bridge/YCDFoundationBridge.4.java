package com.pelmevel.pca.bridge;
import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.omp.business.order.YFSPushFromHeader;
import com.pelmevel.omp.business.order.YFSSuperOrderManager;
import com.pelmevel.omp.business.order.get.YFSOrderDetail_New;
import com.pelmevel.omp.business.order.ntier.YFSNTierUtils;
import com.pelmevel.omp.customdbhelper.YFSGetXMLHelper;
import com.pelmevel.pca.ycd.business.YCDSortOrderLines;
import com.pelmevel.shared.dbclasses.YFS_LocaleDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_Line_HDBHome;
import com.pelmevel.shared.dbclasses.YFS_StatusDBHome;
import com.pelmevel.shared.dbi.YFS_Locale;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.dbi.YFS_Organization;
import com.pelmevel.shared.dbi.YFS_Status;
import com.pelmevel.shared.ycp.YCPFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.util.YFCUtils;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.ycp.wf.server.YCPStatusModification;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfc.util.YFCDoubleUtils;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import org.w3c.dom.Document;

public class YCDFoundationBridge {

	public static void setBundleOverallTotals(YFS_Order_Header oHeader) {
		YFSGetXMLHelper.setBundleOverallTotals(oHeader);
	}

	public List getSalesOrderDetails_getLinesMatchingCriteria(YFSContext oEnv, YFCElement input,
			YFS_Order_Header _oOrder, boolean _isLastRecordSet, String _sLastOrderLineKey, YFCLogCategory cat) {
		cat.beginTimer("getLinesMatchingCriteria");
		String sLastOrderLineKey = input.getAttribute("LastOrderLineKey");
		YFCElement eSpecificOrderLines = input.getChildElement("SpecificOrderLines");
		long lMaxRecords = input.getLongAttribute("MaximumRecords");
		List colOutput;
		if (eSpecificOrderLines == null || eSpecificOrderLines.getChildElement("OrderLine") == null) {
			// With no LastOrderLineKey and no positive MaximumRecords the whole line list of the
			// order is returned unpaged. A LastOrderLineKey with MaximumRecords of zero or less
			// reaches the paged branch, where the loop takes no rows and the result is empty.
			if (YFCUtils.isVoid(sLastOrderLineKey) && lMaxRecords <= 0) {
				colOutput = _oOrder.getOrderLineList();
			} else {
				// Only OrderLineKey is selected; each full line is then resolved through the order
				// so the returned objects are the order's own line instances.
				Set cols = new HashSet(2);
				cols.add("OrderLineKey");
				List colRows = new ArrayList();
				colOutput = new ArrayList();
				PLTQueryBuilder pltQryBuilder = new PLTQueryBuilder();
				pltQryBuilder.appendString("ORDER_HEADER_KEY", "=", _oOrder.getOrder_Header_Key());
				if (!YFCUtils.isVoid(sLastOrderLineKey))
					pltQryBuilder.appendAND().appendString("ORDER_LINE_KEY", ">", sLastOrderLineKey);
				// History orders keep their lines in the history table, so the paging query has to
				// run against the matching home.
				YFS_Order_LineDBHome dbh = _oOrder.isHistory() ? YFS_Order_Line_HDBHome.getInstance() : YFS_Order_LineDBHome.getInstance();
				// One extra row is fetched beyond MaximumRecords so that a size above the limit
				// shows more lines remain, without a separate count query. With MaximumRecords 50,
				// up to 51 keys are read and only 50 are returned.
				dbh.listWithWhere(oEnv, pltQryBuilder, "ORDER BY ORDER_LINE_KEY", colRows, (int)lMaxRecords + 1, cols);
				// _isLastRecordSet and _sLastOrderLineKey are parameters, so the values assigned
				// to them here are not seen by the caller; only the returned list leaves this
				// method.
				if(colRows.size() > lMaxRecords)
					_isLastRecordSet = false;
				Iterator i = colRows.iterator();
				// The counter starts at 1 and stops at lMaxRecords, so the extra probe row is
				// never added to the output.
				for (long lRecCount = 1; i.hasNext() && lRecCount <= lMaxRecords; lRecCount++) {

					String sOrderLineKey = ((YFS_Order_Line)i.next()).getOrder_Line_Key();
					// A key read from the table may not resolve to a line of the loaded order;
					// such keys are dropped, so a page can hold fewer lines than MaximumRecords.
					YFS_Order_Line oLine = _oOrder.getOrderLine(oEnv, sOrderLineKey, 0L, 0L);
					if (oLine != null)
						colOutput.add(oLine);
					// The key of the last row actually returned becomes the starting point for the
					// next page.
					if(lRecCount == lMaxRecords)
						_sLastOrderLineKey = sOrderLineKey;
				}

			}
		} else {
			// Explicitly requested lines are returned in request order; unknown lines are skipped,
			// and MaximumRecords and LastOrderLineKey are not applied here.
			colOutput = new ArrayList();
			
			YFCIterable ItrOrderLines = eSpecificOrderLines.getChildren();
			while (ItrOrderLines.hasNext()) {
				YFCElement eOrderLine = (YFCElement)ItrOrderLines.next();
				YFS_Order_Line oLine = _oOrder.getOrderLine(oEnv, eOrderLine.getAttribute("OrderLineKey"), eOrderLine
						.getLongAttribute("PrimeLineNo"), eOrderLine.getLongAttribute("SubLineNo"));
				if (oLine != null) {
					colOutput.add(oLine);
					// Bundle components are appended right after their parent, only when
					// GetBundleComponents is exactly "Y".
					if (eOrderLine.hasAttribute("GetBundleComponents")
							&& (YFCCommon.equals(eOrderLine.getAttribute("GetBundleComponents"), "Y"))) {
						getBundleComponents(_oOrder, oLine, colOutput);
					}
				}
			}
		}
		cat.endTimer("getLinesMatchingCriteria");
		return colOutput;
	}
	
	/**
	 * Appends the component lines of a bundle parent to the given list.
	 */
	private void getBundleComponents(YFS_Order_Header oOrder, YFS_Order_Line oParentBundleLine, List colOutput) {
		// loads the order's lines
		oOrder.getOrderLineList();
		colOutput.addAll(oParentBundleLine.getBundleComponentLineList());
	}
	
	public static String getSalesOrderDetails_getOrderLineKey(YFS_Order_Line oLine) {
		return oLine.getOrder_Line_Key();
	}

	public static String getSalesOrderDetails_getOrderHeaderKey(YFS_Order_Header oOrder) {
		return oOrder.getOrder_Header_Key();
	}

	/**
	 * Each entry is {DerivedFromOrderLineKey, OrderHeaderKey, OrderLineKey} of a return line
	 * derived from this order; the index order is fixed and callers read by position.
	 */
	public List<String[]> getSalesOrderDetails_fillReturnOrderList(YFSContext oEnv, YFS_Order_Header _oOrder) {
		List<String[]> output = null;
		Set<String> cols = new HashSet<String>(4);
		cols.add("OrderLineKey");
		cols.add("OrderHeaderKey");
		cols.add("DerivedFromOrderLineKey");
		
		PLTQueryBuilder pltQryBuilder = new PLTQueryBuilder();
		pltQryBuilder.appendString("DERIVED_FROM_ORDER_HEADER_KEY", "=", _oOrder.getOrder_Header_Key());
		// The EXISTS subquery limits lines to those whose header has the return document type;
		// live and history orders need the matching table pair, since the subquery is joined by
		// table name.
		if(!_oOrder.isHistory()) {
			pltQryBuilder.appendAND().append(" EXISTS(SELECT 'CONST' FROM YFS_ORDER_HEADER YFS_ORDER_HEADER WHERE YFS_ORDER_HEADER.ORDER_HEADER_KEY=YFS_ORDER_LINE.ORDER_HEADER_KEY ");
			pltQryBuilder.appendAND().appendString("YFS_ORDER_HEADER.DOCUMENT_TYPE","=",getReturnDocType(oEnv));
			pltQryBuilder.appendCloseParenthesis();		
		}
		else {
			pltQryBuilder.appendAND().append(" EXISTS(SELECT 'CONST' FROM YFS_ORDER_HEADER_H YFS_ORDER_HEADER_H WHERE YFS_ORDER_HEADER_H.ORDER_HEADER_KEY=YFS_ORDER_LINE_H.ORDER_HEADER_KEY ");
			pltQryBuilder.appendAND().appendString("YFS_ORDER_HEADER_H.DOCUMENT_TYPE","=",getReturnDocType(oEnv));
			pltQryBuilder.appendCloseParenthesis();
		}
		
		List<YFS_Order_Line> colLines;
		// Integer.MAX_VALUE means no row limit, so every derived return line is read.
		if(!_oOrder.isHistory())
			colLines = YFS_Order_LineDBHome.getInstance().listWithWhere(oEnv, pltQryBuilder, Integer.MAX_VALUE, cols);
		else
			colLines = YFS_Order_Line_HDBHome.getInstance().listWithWhere(oEnv, pltQryBuilder, Integer.MAX_VALUE, cols);
		output = new ArrayList<String[]>(colLines.size());
		for(YFS_Order_Line oLine : colLines) {
			String[] data = new String[3];
			data[0] = oLine.getDerived_From_Order_Line_Key();
			data[1] = oLine.getOrder_Header_Key();
			data[2] = oLine.getOrder_Line_Key();
			output.add(data);
		}
		
		return output;
	}

	/**
	 * Same return-line lookup as above but hands back the line entities, restricted to the given
	 * columns.
	 */
	public List<YFS_Order_Line> fillReturnOrderList(YFSContext oEnv, YFS_Order_Header _oOrder,Set<String> cols) {
		PLTQueryBuilder pltQryBuilder = new PLTQueryBuilder();
		pltQryBuilder.appendString("DERIVED_FROM_ORDER_HEADER_KEY", "=", _oOrder.getOrder_Header_Key());
		if(!_oOrder.isHistory()) {
			pltQryBuilder.appendAND().append(" EXISTS(SELECT 'CONST' FROM YFS_ORDER_HEADER YFS_ORDER_HEADER WHERE YFS_ORDER_HEADER.ORDER_HEADER_KEY=YFS_ORDER_LINE.ORDER_HEADER_KEY ");
			pltQryBuilder.appendAND().appendString("YFS_ORDER_HEADER.DOCUMENT_TYPE","=",getReturnDocType(oEnv));
			pltQryBuilder.appendCloseParenthesis();		
		}
		else {
			pltQryBuilder.appendAND().append(" EXISTS(SELECT 'CONST' FROM YFS_ORDER_HEADER_H YFS_ORDER_HEADER_H WHERE YFS_ORDER_HEADER_H.ORDER_HEADER_KEY=YFS_ORDER_LINE_H.ORDER_HEADER_KEY ");
			pltQryBuilder.appendAND().appendString("YFS_ORDER_HEADER_H.DOCUMENT_TYPE","=",getReturnDocType(oEnv));
			pltQryBuilder.appendCloseParenthesis();
		}
		
		List<YFS_Order_Line> colLines;
		if(!_oOrder.isHistory())
			colLines = YFS_Order_LineDBHome.getInstance().listWithWhere(oEnv, pltQryBuilder, Integer.MAX_VALUE, cols);
		else
			colLines = YFS_Order_Line_HDBHome.getInstance().listWithWhere(oEnv, pltQryBuilder, Integer.MAX_VALUE, cols);
		
		return colLines;
	}
	
	public String getStatusDescription(YFSContext env, String status, String processTypeKey) {
		PLTQueryBuilder qryBuilder = new PLTQueryBuilder();
		YFCElement inElem = YFCDocument.createDocument("Status").getDocumentElement();
		inElem.setAttribute("Status", status);
		inElem.setAttribute("ProcessTypeKey", processTypeKey);

		qryBuilder.appendQueryBuilder(YFS_StatusDBHome.getInstance().getWhereClausePS(inElem));
		// Only the first matching status is read; an unknown status gives an empty string, not
		// null.
		List<YFS_Status> statusList = YFS_StatusDBHome.getInstance().listWithWhere(env, qryBuilder, 1);
		
		if(statusList.size() > 0)
			return statusList.get(0).getStatus_Name();
		
		return "";
	}

	/**
	 * Returns the document type whose DocumentTypeName is RETURN_ORDER for the YCD module, or an
	 * empty string when none matches. Checked exceptions are wrapped as YFCException, keeping the
	 * error code of a YFSException.
	 */
	public String getReturnDocType(YFSContext env) {
		YFCElement docTypeDeter = YFCDocument.createDocument("DocTypeDeter").getDocumentElement();
		docTypeDeter.setAttribute("PCAModuleCode", "YCD");
		try {
			Document docOutPut = getDocTypDeterList(env, docTypeDeter.getOwnerDocument()
					.getDocument());
			YFCDocument outDoc = YFCDocument.getDocumentFor(docOutPut);
			YFCIterable docTypeItr = outDoc.getDocumentElement().getChildren();
			YFCElement docTypeElement;
			String returnDocType = "", docTypeDeterKey;
			while (docTypeItr.hasNext()) {
				docTypeElement = (YFCElement)docTypeItr.next();
				docTypeDeterKey = docTypeElement.getAttribute("DocumentTypeName");
				// getAttribute can return null for a missing attribute, in which case this
				// comparison would throw; it is caught below and rethrown as YFCException.
				if (docTypeDeterKey.equals("RETURN_ORDER")) {
					returnDocType = docTypeElement.getAttribute("DocumentType");
					break;
				}
			}
			return returnDocType;
		} catch (YFSException yfsEx) {
			throw new YFCException(yfsEx, yfsEx.getErrorCode());
		} catch (YFCException yfcEx) {
			throw yfcEx;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
		
	}
	
	/**
	 * Unlike the return lookup, this one matches on DocTypeDeterKey rather than DocumentTypeName.
	 */
	public String getSalesDocType(YFSContext env) {
		YFCElement docTypeDeter = YFCDocument.createDocument("DocTypeDeter").getDocumentElement();
		docTypeDeter.setAttribute("PCAModuleCode", "YCD");
		try {
			Document docOutPut = getDocTypDeterList(env, docTypeDeter.getOwnerDocument()
					.getDocument());
			YFCDocument outDoc = YFCDocument.getDocumentFor(docOutPut);
			YFCIterable docTypeItr = outDoc.getDocumentElement().getChildren();
			String salesDocType = "";
			YFCElement docTypeElement;
			String docTypeDeterKey;
			while (docTypeItr.hasNext()) {
				docTypeElement = (YFCElement)docTypeItr.next();
				docTypeDeterKey = docTypeElement.getAttribute("DocTypeDeterKey");
				if (docTypeDeterKey.equals("YCD_SALES_ORDER")) {
					salesDocType = docTypeElement.getAttribute("DocumentType");
					break;
				}
			}
			return salesDocType;
		} catch (YFSException yfsEx) {
			throw new YFCException(yfsEx, yfsEx.getErrorCode());
		} catch (YFCException yfcEx) {
			throw yfcEx;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}

		
	}

	public void getSalesOrderDetails_canInvokeGetFundsAvailableUE(YFS_Order_Header _oOrder,
			boolean _invokeGetFundsAvailable) {
		_oOrder.setCanInvokeGetFundsAvailableUE(_invokeGetFundsAvailable);
		
	}

	public void getSalesOrderDetails_checkTemplateAndPushToLines(YFSContext oEnv, YFS_Order_Header _oOrder,
			YFCElement eTemplate, YFCElement eTmplOrderLines) {
		YFSPushFromHeader oPush = new YFSPushFromHeader();
		oPush.checkTemplateAndPushToLines(oEnv, _oOrder, eTemplate);
		YFCElement oTemplateOrderLineStatus = null;
		// only the first OrderStatus element of the template is checked
		for(int jj = 0; jj < 1;jj++){
			YFCNodeList oList=eTmplOrderLines.getElementsByTagName("OrderStatus");
			if (oList!=null && jj <oList.getLength()){
				oTemplateOrderLineStatus = ((YFCElement)oList.item(jj));
			}
		}
		
		// Schedules are pushed to the lines only when the template asks for a node attribute on
		// OrderStatus, since those values come from the schedules.
		if(oTemplateOrderLineStatus!=null && (oTemplateOrderLineStatus.hasAttribute("ShipNode")
		  || oTemplateOrderLineStatus.hasAttribute("ReceivingNode")
		  || oTemplateOrderLineStatus.hasAttribute("ProcureFromNode")
		  || oTemplateOrderLineStatus.hasAttribute("MergeNode"))){
			_oOrder.pushSchedulesToOrderLine(oEnv);
		}
	}

	public static YFS_Order_Header getSalesOrderDetails_getOrderHeaderWithSuperOrderManager(YFSContext oEnv,
			String sEnterprise, String sOrderNo, String sOrderHeaderKey, String sSelectMethod, String sDocumentType) {
		return YFSSuperOrderManager.getOrderHeader(oEnv, sEnterprise, sOrderNo, sOrderHeaderKey, sSelectMethod,
				sDocumentType);
	}

	public YFS_Order_Header getSalesOrderDetails_getExchangeOrder(YFS_Order_Header _oOrder) {
		return _oOrder.getExchangeOrder();
	}

	public YFS_Order_Header getSalesOrderDetails_getReturnOrderForExchange(YFS_Order_Header _oOrder) {
		return _oOrder.getReturnOrderForExchange();
	}

	public YFCElement getSalesOrderDetails_getOrderDetailElementFromYFSOrderDetail_New(YFSContext oEnv,
			YFS_Order_Header _oOrder, YFCElement eTemplate, YFCDocument _outDoc, String sOrdElemName) {
		// An empty element name falls back to "Order".
		if(YFCCommon.isVoid(sOrdElemName))
			sOrdElemName = "Order";			
		return YFSOrderDetail_New.getOrderDetailElement(oEnv, _oOrder, eTemplate, _outDoc, sOrdElemName);
	}

	public List getSalesOrderDetails_sortOrderLines(List colLines, YFS_Order_Header _oOrder) {
		return new YCDSortOrderLines().sortOrderLines(colLines, _oOrder);
	}

	public Collection getSalesOrderDetails_getChainedLineKeySet(YFSContext oEnv, YFCEntity entity) {
		if (entity instanceof YFS_Order_Line)
			return YFSNTierUtils.getChainedLineKeySet(oEnv, (YFS_Order_Line)entity);
		else
			return YFSNTierUtils.getChainedLineKeySet(oEnv, (YFS_Order_Header)entity);
	}

	public Collection getSalesOrderDetails_getChainedLinesUnlock(YFSContext oEnv, YFCEntity entity) {
		if (entity instanceof YFS_Order_Line)
			return YFSNTierUtils.getChainedLinesUnlocked(oEnv, (YFS_Order_Line)entity, false);
		else
			return YFSNTierUtils.getChainedLinesUnlocked(oEnv, (YFS_Order_Header)entity, false);
	}

	public YFCDocument getSalesOrderDetails_getTemplateDocument(YFSContext oEnv, YFS_Order_Header oOrder, String apiName,
			YFCDocument doc) {
		YFCDataBuf tmplBuf = new YFCDataBuf();
		tmplBuf.put ("DocumentType", oOrder.getDocument_Type ());
		tmplBuf.put ("EnterpriseCode", oOrder.getEnterprise_Key ());
		return YCPTemplateManager.getInstance ().getAPITemplate (oEnv,
				apiName, doc, tmplBuf);
	}

	/**
	 * Returns null when the organization's locale code has no locale row.
	 */
	public String getOrganizationCurrency(YFSContext oEnv, String _sOrganizationCode)  {
		String sLocale = null;
			sLocale = YCPFactory.getInstance().getOrganization(oEnv,
					_sOrganizationCode).getLocale_Code();
		YFS_Locale oLocale = YFS_LocaleDBHome.getInstance()
				.selectWithLocaleCode(oEnv, sLocale);
		if (oLocale != null)
			return oLocale.getCurrency();
		return null;
	}

	public YFS_Organization getOrganization(YFSContext oEnv, String _sOrganizationCode) {
		return YCPFactory.getInstance().getOrganization(oEnv,
				_sOrganizationCode);
	}

	public static YFCElement getXmlForEntity(YFCEntity entity, YFCDocument oDoc,
			YFCElement returnElem, String sRootElemName) {
		return entity.getXML(oDoc, returnElem, sRootElemName);
	}

	public static YFCElement getXmlForEntity(YFCEntity entity, YFCDocument oDoc,
			YFCElement returnElem) {
		return entity.getXML(oDoc, returnElem);
	}
	public static List getOrderLineList(YFS_Order_Header _oOrder){
		return _oOrder.getOrderLineList();
	}

	public static String getAttribute(YFCEntity entity, String string) {
		return (String)entity.getAttribute(string);
	}

	public static void setAttribute(YFCEntity entity, String string, String sTolerance) {
		entity.setAttribute(string, sTolerance);
	}
	
	public static double doubleRoundOff(double input){
		return YFCDoubleUtils.roundOff(input);
	}

	public String getProcessTypeKey(YFSContext oEnv, String sDocumentType, String sBaseProcessType) {
		String sProcessTypeKey = YCPStatusModification.getProcessType(oEnv, sDocumentType, sBaseProcessType);
		return sProcessTypeKey;
	}

	public static YFCDocument invokeAPI(YFSEnvironment env, String sApiName,
			YFCDocument inDoc) {
		try {
			YIFApi oApi = YIFClientFactory.getInstance().getApi();
			Document outDoc = oApi.invoke(env, sApiName, inDoc
					.getDocument());
			// A null API output is passed on as null instead of being wrapped.
			return YFCObject.isNull(outDoc) ? null : YFCDocument
					.getDocumentFor(outDoc);
		} catch (YFSException yfsEx) {
			throw new YFCException(yfsEx, yfsEx.getErrorCode());
		} catch (YFCException yfcEx) {
			throw yfcEx;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}
	public static YFCDocument invokeAPI(YFSEnvironment env, String sApiName,
			YFCDocument inDoc, YFCDocument template) {
		// The template is set on the environment before the call so the API shapes its output with
		// it.
		env.setApiTemplate(sApiName, template.getDocument());
		return invokeAPI(env, sApiName, inDoc);
	}

	public YFCDocument changeShipmentStatus(YFSContext env,
			YFCElement elemChangeShipmentStatus) {
		return invokeAPI(env, "changeShipmentStatus",
				elemChangeShipmentStatus.getOwnerDocument());
	}

}
