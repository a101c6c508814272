/*
 * Shared base for the multi-alert page behaviors. When the page initialises, it requests the unit
 * of measure list and then sends one batched call of three APIs tagged as the onload event.
 * Subclasses must supply the input documents for each API and handle the completion. Two helpers
 * wrap a single API, or a batch of APIs, in an API context with this page's form id.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.wizardPages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;

public abstract class YCDMultiAlertPageBaseBehavior extends YCDWizardPageBehavior {

	Object input;
	Composite parent;
	String formid;
	/**
	 * callApis stores its event value under this key in the context's user data.
	 */
	String apiUserDataKey="apiUserDataKey";

	public YCDMultiAlertPageBaseBehavior(Composite ownerComposite, String FORM_ID, Object input)
	{
		super(ownerComposite);
		this.parent=ownerComposite;
		this.formid=FORM_ID;
		this.input = input;
	}
	
	@Override
	public void initPage() {
		// call common APIs and then call Alert specific APIs using call back method
		callUomList();

		// getDocuments must return one document per name, in the same order, because callApis
		// pairs names and documents by index.
		String[] apis = new String[]{"getExceptionList","getSalesOrderDetails","getRuleDetails"};
		String apiUserDataValue = "EVENT_TYPE_ONLOAD";
		callApis(apis,getDocuments(apis),apiUserDataValue);
	}
	
	
	public abstract Document[] getDocuments(String[] apiNames);
	public abstract void handleApiCompletion(YRCApiContext apiCtx);
	
	
	/**
	 * The single-call form sets no user data, so its completion carries no event tag.
	 */
	void callApi(String apiName,Document inputDoc)
	{
		if(YRCPlatformUI.isTraceEnabled())
		{
			YRCPlatformUI.trace(apiName,inputDoc);
		}
		YRCApiContext apiContext=new YRCApiContext();
		apiContext.setApiName(apiName);
		apiContext.setFormId(formid);
		apiContext.setInputXml(inputDoc);
		callApi(apiContext);
	}
	void callApis(String[] apiNames,Document[] inputDocs,String apiUserDataValue)
	{
		if(YRCPlatformUI.isTraceEnabled())
		{
			// The trace loop runs over inputDocs, so it reads apiNames by the same index.
			for(int i=0;i<inputDocs.length;i++)
				YRCPlatformUI.trace(apiNames[i],inputDocs[i]);
		}
		YRCApiContext apiContext=new YRCApiContext();
		apiContext.setApiNames(apiNames);
		apiContext.setFormId(formid);
		apiContext.setInputXmls(inputDocs);
		apiContext.setUserData(apiUserDataKey, apiUserDataValue);
		callApi(apiContext);
	}	
}
