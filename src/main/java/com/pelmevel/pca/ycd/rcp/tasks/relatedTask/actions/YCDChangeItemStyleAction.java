/*
 * Reopens an order in a different editor. executeTask reads the order key, order number, bill-to
 * and price details from the current editor's XML, closes the current order editor, and opens the
 * order-entry editor on a new Order element built from those values. The new input is marked
 * IsOrderEntry N and gets an OrderEntryEditorKey from the static time counter, which all instances
 * share and each run advances. Both check methods return false, so no modification or error checks
 * run first.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

	public class YCDChangeItemStyleAction extends
			YRCRelatedTaskAction {
		/**
		 * Last OrderEntryEditorKey handed out; advanced on every run so each editor this action
		 * opens gets its own key.
		 */
		static long time = System.currentTimeMillis();
		public boolean checkForModifications() {
			return false;
		}
		public boolean checkForErrors() {
			return false;
		}
		public void executeTask(IAction action,
				 YRCEditorInput editorInput, YRCRelatedTask newTask) {
			 String editorId = YCDEditorStore.getOrderEntryEditorId();
			 String[] attrs = YCDEditorStore.getOrderEntryEditorComparisonAttrs();
			 Element editorInputXML = editorInput.getXml();
			 String sOrderHeaderKey = editorInputXML.getAttribute("OrderHeaderKey");
			 String sOrderNo = editorInputXML.getAttribute("OrderNo");
			 
			 Element personInfoBillto = YRCXmlUtils.getChildElement(editorInputXML,"PersonInfoBillTo"); 
			 Element priceInfo = YRCXmlUtils.getChildElement(editorInputXML,"PriceInfo");
			 // The PersonInfoBillTo and PriceInfo children are captured above, before this editor
			 // is closed, and are copied into the new input further down.
			 YRCPlatformUI.closeEditor(editorInput, "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",false); 
			 // Attributes are set through the DOM so that quotes or markup in the values cannot break the XML
			 Element input = YRCXmlUtils.createFromString("<Order/>").getDocumentElement();
			 input.setAttribute("OrderNo", sOrderNo);
			 input.setAttribute("OrderHeaderKey", sOrderHeaderKey);
			 input.setAttribute("IsOrderEntry", "N");
			 // The editor key is taken fresh for this call.
			 time = Math.max(time + 1, System.currentTimeMillis());
			 // time is kept strictly increasing: if time is 1000 and the clock also reads 1000,
			 // the key becomes 1001; if the clock reads 1500, it becomes 1500. Two runs in the
			 // same millisecond therefore still get distinct keys.
			 input.setAttribute("OrderEntryEditorKey", String.valueOf(time));
			 
			 input.setAttribute("CustomerFirstName", editorInput.getXml().getAttribute("CustomerFirstName"));
			 input.setAttribute("CustomerLastName", editorInput.getXml().getAttribute("CustomerLastName"));
			 input.setAttribute("EnterpriseCode", editorInput.getXml().getAttribute("EnterpriseCode"));
			 input.setAttribute("SellerOrganizationCode", editorInput.getXml().getAttribute("SellerOrganizationCode"));
			 input.setAttribute("BillToID", editorInput.getXml().getAttribute("BillToID"));
			 input.setAttribute("DocumentType", editorInputXML.getAttribute("DocumentType"));

			 // The captured child elements go under the new Order root, so the order-entry editor
			 // starts with the same bill-to address and pricing.
			 YRCXmlUtils.importElement(input,personInfoBillto);
			 YRCXmlUtils.importElement(input,priceInfo);
			 
			 YRCEditorInput edin = new YRCEditorInput(input, editorInput.getInputObject(), attrs, newTask
						.getId());
			YRCPlatformUI.openEditor(editorId, edin);
		}
	}
