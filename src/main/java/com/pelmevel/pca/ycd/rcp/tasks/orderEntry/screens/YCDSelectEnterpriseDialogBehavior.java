/*
 * Holds the models behind the enterprise picker and handles its OK and Cancel actions. One of the
 * two init variants fills the EnterpriseList and Enterprise models at construction. OK stores the
 * chosen code from the Organization target model and closes the shell, while Cancel closes it
 * without storing, so getSelectedEnterpriseCode stays null.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDSelectEnterpriseDialogBehavior extends YRCBehavior {

	/**
	 * Null until OK succeeds without errors; it stays null after Cancel.
	 */
	private String selectedEnterpriseCode = null;
	private Composite ownerComposite;
	
	
	public YCDSelectEnterpriseDialogBehavior(Composite ownerComposite,
			String formId) {
		super(ownerComposite, formId);
		this.ownerComposite = ownerComposite;
		init();
	}
	
	public YCDSelectEnterpriseDialogBehavior(Composite ownerComposite,
			String formId, String sCustomerOrg) {
		super(ownerComposite, formId);
		this.ownerComposite = ownerComposite;
		init( sCustomerOrg);
	}

	@Override
	public void init() {
		
		Element enterpriseList = YCDApplicationContext.getInstance()
		.getEnterpriseList();
		setModel("EnterpriseList", enterpriseList);
		
		String enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
		// A single-element Enterprise document whose EnterpriseCode attribute preselects the
		// current enterprise in the combo.
		Document docEnterprise = YRCXmlUtils.createDocument("Enterprise");
		Element elemEnterprise = docEnterprise.getDocumentElement();
		elemEnterprise.setAttribute("EnterpriseCode", enterpriseCode);
		setModel("Enterprise", elemEnterprise);
	
	}

	public void init( String sCustomerOrg) {
		
		Element enterpriseList = YCDOrderEntryUtils.getCustomerEnterpriseList(sCustomerOrg);
		setModel("EnterpriseList", enterpriseList);
	
		Document docEnterprise = YRCXmlUtils.createDocument("Enterprise");
		Element elemEnterprise = docEnterprise.getDocumentElement();
		// Here the customer organization code itself is the preselected value.
		elemEnterprise.setAttribute("EnterpriseCode", sCustomerOrg);
		setModel("Enterprise", elemEnterprise);
	
	}
	
	
	public void setSelectedEnterpriseCode(){
		Element targetModel = getTargetModel("Organization");
		selectedEnterpriseCode = YRCXmlUtils.getAttributeValue(targetModel,"/Organization/@OrganizationCode");
	}
	
	public void handleOKSelected(){

		// On error the shell stays open, so the user can correct the choice.
		if (hasError()) {
			showError();
		} else {
			setSelectedEnterpriseCode();
			ownerComposite.getParent().getShell().close();
		}

	}
	
	public void handleCancelSelected(){
		
		ownerComposite.getParent().getShell().close();
	}

	public String getSelectedEnterpriseCode(){
		return selectedEnterpriseCode;
	}
}
