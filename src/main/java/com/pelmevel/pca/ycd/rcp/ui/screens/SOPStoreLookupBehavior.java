/*
 * Runs the store search: it turns the bound OrganizationListInput model into a GetOrganizationList
 * query and calls the API. On success it fills OrganizationListOutput and has the owning
 * SOPStoreLookup focus its table.
 */
package com.pelmevel.pca.ycd.rcp.ui.screens;

import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
* Store Lookup Behavior
*/
public class SOPStoreLookupBehavior extends YRCBehavior {
	private String formId;
	public String loggedInUser = null;
	private SOPStoreLookup parent = null;

	public SOPStoreLookupBehavior(Composite parent, String formId) {
		super(parent, formId);
		this.formId = formId;
		// The cast requires a SOPStoreLookup parent, which handleApiCompletion calls back.
		this.parent = (SOPStoreLookup) parent;
	}

	public void initPage() {
	}


public void callGetOrganizationList() {
	
				Element elemUser = getTargetModel("OrganizationListInput");
				String organizationCode = elemUser.getAttribute("OrganizationCode");
				String organizationName = elemUser.getAttribute("OrganizationName");
				// A non-empty code or name turns on LIKE matching for that field only.
				if(!YRCPlatformUI.isVoid(organizationCode)){
					YRCXmlUtils.setAttribute(elemUser,"OrganizationCodeQryType","LIKE");
				}
				if(!YRCPlatformUI.isVoid(organizationName)){
					YRCXmlUtils.setAttribute(elemUser,"OrganizationNameQryType","LIKE");
				}
				YRCXmlUtils.setAttribute(elemUser,"IsNode","Y");
				Element elemInfo = YRCXmlUtils.getChildElement(elemUser,"CorporatePersonInfo");
				String city=YRCXmlUtils.getAttribute(elemInfo,"City");
				String state=YRCXmlUtils.getAttribute(elemInfo,"State");
				// With city and state both empty, the CorporatePersonInfo filter is dropped;
				// otherwise both get LIKE, even if one of them is empty.
				if(YRCPlatformUI.isVoid(city) && YRCPlatformUI.isVoid(state)){
					if(elemInfo != null)
						elemInfo.getParentNode().removeChild(elemInfo);
				}
				else{
					YRCXmlUtils.setAttribute(elemInfo,"CityQryType","LIKE");
					YRCXmlUtils.setAttribute(elemInfo,"StateQryType","LIKE");

				}
				Element eleNode = YRCXmlUtils.getChildElement(elemUser,"Node");
				// A Store Node is added only when none exists, so repeated calls on the same
				// element don't stack Node children.
				if(YRCPlatformUI.isVoid(eleNode)){
				eleNode = YRCXmlUtils.createChild(elemUser,"Node");
				YRCXmlUtils.setAttribute(eleNode, "NodeType", "Store");
				}
				YRCApiContext ctx = new YRCApiContext();
				ctx.setApiName("GetOrganizationList");
				ctx.setFormId(formId);
				ctx.setInputXml(elemUser.getOwnerDocument());
				callApi(ctx);
	} 

	
	public void handleApiCompletion(YRCApiContext ctx) {
		// Only a positive status for GetOrganizationList updates the output model and the table
		// focus.
		if (ctx.getInvokeAPIStatus() > 0) {
       		if (ctx.getApiName().equals("GetOrganizationList")) {
				Element outXml = ctx.getOutputXml().getDocumentElement();
				setModel("OrganizationListOutput",outXml);
				parent.setTableFocus();
			}
		}
	}

	public void setUserListModelNull(){
		Document doc =YRCXmlUtils.createDocument("OrganizationList");
		setModel("OrganizationListOutput",doc.getDocumentElement());
	}

}
