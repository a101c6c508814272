/*
 * Drives the item-details screen for identifying a wrongly shipped item. It reads codes from the
 * editor input XML, seeds the unit-of-measure model from the input object, and runs two lookups.
 * An item picked in the search dialog comes in through setModelForItem, which keeps the item and
 * requests its UOM list. A typed item ID comes in through callCompleteItemList.
 * handleApiCompletion then writes each API's output into the screen models.
 */
package com.pelmevel.pca.ycd.rcp.tasks.wrongItem.screens;

import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDWrongItemIdentificationItemDetailsBehavior extends YCDWrongItemIdentificationItemDetailsBaseBehavior

{

	private Object input;
	private YCDWrongItemIdentificationItemDetailsHelper helper;
	private String formId;
	private String enterpriseCode;
	private String itemID;
	private String sUserID;
	private String sCustomerID;
	/**
	 * Wrapper around the item last passed to setModelForItem; handleApiCompletion publishes it as
	 * the complete item list once that item's UOM list returns.
	 */
	private Element itemListElement;



	public YCDWrongItemIdentificationItemDetailsBehavior(YCDWrongItemIdentificationItemDetails parent, String formId,
			Object input, YCDWrongItemIdentificationItemDetailsHelper helper) {
		super(parent, formId, input);
		this.input = input;

		this.helper = helper;
		this.formId = formId;

		// getContextOrganizationCode returns this OrganizationCode value, while getDocument reads
		// EnterpriseCode and SellerOrganizationCode from the same XML on each call.
		enterpriseCode = ((YRCEditorInput) input).getXml().getAttribute("OrganizationCode");
		itemID = ((YRCEditorInput) input).getXml().getAttribute("ItemID");
		sCustomerID = ((YRCEditorInput) input).getXml().getAttribute("CustomerID");
		String uomElement = ((YRCEditorInput) input).getXml().getAttribute("UnitOfMeasure");

		// The input object is cast to Element, so it must be one (or null); it fills the UOM model
		// before any API has run.
		Element elemUOMList = (Element)((YRCEditorInput) input).getInputObject();
		setModel("getItemUOMList_output",elemUOMList); 
	}

	@Override
	public void init() {
		setFocus();

	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		/*
		 * Only trace, in case of API exception or if screen is disposed
		 */
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace(
					"API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ", ctx.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
		} else {
			// Results are matched by API name; only the two names this behavior calls are handled,
			// and any other is ignored.
			if (ctx.getApiName().equals("getItemUOMList")) {
				Document outXml = ctx.getOutputXml();
				// The UOM list goes in first, with false passed to setModel, and then the stored
				// item wrapper is published, so both models reflect the same selected item.
				setModel("getItemUOMList_output", outXml.getDocumentElement(),false);
				setModel("getCompleteItemList_output",this.itemListElement);

			}else if (ctx.getApiName().equals("getCompleteItemList")) {

				Document doc = ctx.getOutputXml();

				setModel("getCompleteItemList_output", doc.getDocumentElement());

				// After a scanned item loads, focus moves to quantity so the user can keep typing.
				parent.quantityTxt.setFocus();


			}
		}


	}

	public Document getDocument(String apiName, Element itemDetailsElement) {
		if (YRCPlatformUI.equals(apiName,"getItemUOMList")){
			String enterpriseCode = ((YRCEditorInput) input).getXml().getAttribute("EnterpriseCode");
			String sellerOrganizationCode = ((YRCEditorInput) input).getXml().getAttribute("SellerOrganizationCode");
			String itemID = itemDetailsElement.getAttribute("ItemID");

			// A non-empty SellerOrganizationCode takes precedence; for example, if it is blank,
			// the UOM list is requested for EnterpriseCode instead.
			if(!YRCPlatformUI.isVoid(sellerOrganizationCode)){
				return YCDInputXMLUtils.getItemUomList(sellerOrganizationCode, itemID, null);
			}else{
				return YCDInputXMLUtils.getItemUomList(enterpriseCode, itemID, null);
			}
		}else if (YRCPlatformUI.equals(apiName,"getCompleteItemList")){
		} 
		// Any other API name, including getCompleteItemList, gets a null input document from this
		// method.
		return null;
	}


	public Element getTargetModel() {
		return getTargetModel("TaregtBindingNamespace");
	}
	public void setFocus() {
		Button itemID = (Button) getControl("itemIdBttn");
		// Starts in item-ID mode: the item ID button is selected and the description field stays
		// disabled until couldNotIdentifyItemBttn is chosen.
		itemID.setSelection(true);
		Text itemDescription = (Text) getControl("itemDescriptionTxt");
		itemDescription.setEnabled(false);
	}

	public void callCompleteItemList(String enterpriseCode, String itemID) {

		// Builds the order-entry item list input with the stored user and customer IDs and the
		// flag N; the result arrives in handleApiCompletion, which sets the model and moves focus.
		callApi("getCompleteItemList",YCDInputXMLUtils.getItemListOrderEntry(enterpriseCode, itemID, this.sUserID, this.sCustomerID, "N", null));
	}

	public void setModelForItem(Element selectedItemElement) {
		// A fresh ItemList document is made on each selection, so an earlier choice is replaced
		// rather than appended; it must exist before the UOM call because handleApiCompletion
		// reads it.
		itemListElement = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
		YRCXmlUtils.importElement(this.itemListElement, selectedItemElement);
		populateItemUOMList( selectedItemElement);
	}
	private void populateItemUOMList(Element selectedItemElement) {
		callApi("getItemUOMList",getDocument("getItemUOMList",selectedItemElement));
	}

	@Override
	public String getContextOrganizationCode() {
		return this.enterpriseCode;
	}

}
