/*
 * Validates the ID bound from the popup, rejecting empty values and values already in openBoxList,
 * then calls getTagListForOrdering asynchronously. On completion it hands the first Tag child to
 * the popup and records the ID in the shared list. isApiCallRequired blocks a second call while
 * one is pending.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDOpenBoxPopupBehavior extends YRCBehavior {
	
private YCDOpenBoxPopup page ;
	/**
	 * The caller's list, which this class adds to and removes from, so the caller sees those
	 * changes.
	 */
	private List openBoxList;
	private String enterpriseCode = "";
	private String tagAttrValue;
	
	// flag is needed to prevent duplicate call to API
	private boolean isApiCallRequired = true;

	
	public YCDOpenBoxPopupBehavior(Composite ownerComposite, String formId, List openBoxList,String enterpriseCode) {
		super(ownerComposite, formId);
		page = (YCDOpenBoxPopup)ownerComposite;
		this.openBoxList = openBoxList;
		this.enterpriseCode = enterpriseCode;
		this.init();		
	}

	public void callAPI(){
		// Prevent duplicate AppyAcion being fired.
		if(!isApiCallRequired){
			page.setFocusToCtrl("cancel");
			return;
		}
		if(page.isDisposed()){
			page.setFocusToCtrl("cancel");
			return;
		}
		// An empty value shows an error, and a value already listed, such as entering B1 while B1
		// is in the list, is rejected before any server call.
		Element tagModel = this.getTargetModel("Tag");
		tagAttrValue = tagModel.getAttribute("TagAttr");
		if(YRCPlatformUI.isVoid(tagAttrValue)){
			showError();
			page.setFocusToCtrl("cancel");
			return;
		}else if(openBoxList.contains(tagAttrValue)){
			YRCPlatformUI.showError("Error", YRCPlatformUI.getString("Open_Box_Exists_Err"));
			page.setFocusToCtrl("cancel");
			return;
		} 
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("getTagListForOrdering");
		ctx.setInputXml(YCDInputXMLUtils.getTagListForOrderingInput(tagModel,YCDApplicationContext.getInstance().getOpenBoxTagAttr(enterpriseCode),enterpriseCode));
		ctx.setFormId(YCDOpenBoxPopup.FORM_ID);
		// Cleared before the call so that a repeated apply only moves focus to Cancel;
		// handleApiCompletion sets it back.
		isApiCallRequired = false;
		this.callApi(ctx,null,this);
	}
	
	public void removeTagAttribute() {
		if(openBoxList.contains(tagAttrValue)){
			openBoxList.remove(tagAttrValue);
		}
	}
	public void handleApiCompletion(YRCApiContext ctx) {
		// The action is re-enabled and the flag reset before the dispose check, so both happen
		// even if the popup has closed.
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOpenBoxPopupApplyAction",true);
		isApiCallRequired = true;
		if(page.isDisposed() || null == page ){
			return;
		}
		if(ctx.getInvokeAPIStatus()<=0){
			YRCPlatformUI.trace("Couldn't call API " +ctx.getApiName() + " : Error in handleApiCompletion \n ");
		}else if(page.isDisposed()){
			YRCPlatformUI.trace("Order Entry Line Panel is Disposed");
		} else if (ctx.getApiName().equals("getTagListForOrdering")) {
			Element elem=ctx.getOutputXml().getDocumentElement();
			// Child nodes count as a hit, and the value joins openBoxList once; an empty result
			// shows an error and refocuses the field.
			if(elem.hasChildNodes()){
				page.setOpenboxElement(YRCXmlUtils.getChildElement(elem, "Tag"));
				if(!openBoxList.contains(tagAttrValue)){
					openBoxList.add(tagAttrValue);
				}
			}else{
			YRCPlatformUI.showError("Error", "OPNBOX_NO_ITEM_FOUND", new String[]{tagAttrValue});
			page.setFocusToCtrl("openbox");
			}
		} 
	}

}
