/*
 * Supplies the data side of the announcement panel. It stores the input, registers an Element
 * input as the "input" model that the panel's "input:/Inbox/..." bindings refer to, and traces API
 * calls that failed or finished after the panel was disposed. For the dynamic controls, it
 * converts the creation and resolution dates into localized messages and shortens long detail
 * text.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.announcements.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAnnouncementPanelBehavior extends YCDAnnouncementPanelBaseBehavior{
		
	
	
	private Object input;
	private YCDAnnouncementPanelHelper helper;
	private String formId;

	public YCDAnnouncementPanelBehavior(YCDAnnouncementPanel parent,
									  String formId, Object input, YCDAnnouncementPanelHelper helper) {
		
		super(parent, formId, input);
		
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		
		// Only an Element input becomes the model, so a null or other input leaves the bindings
		// without source data.
		if (input instanceof Element){
			Element ipXml = (Element)input;
			this.setModel("input", ipXml);
		}
		
	}



	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		
			// A status below 1 counts as a failed call and is traced together with its exception.
			if(ctx.getInvokeAPIStatus()<1) {
				YRCPlatformUI.trace("API exception in " + formId +" page, ApiName "+ ctx.getApiName() +",Exception : ",ctx.getException());				
			}
			else if (parent.isDisposed()){
				YRCPlatformUI.trace(formId+" page is disposed, ApiName "+ctx.getApiName()+",Exception : ");
				
			}
			else if(ctx.getApiName().equals("")){
			ctx.getOutputXml();
		}
		
	}
	

	@Override
	public Document getDocument(String apiName) {
		return null;
	}
	
	
	/**
	 * Returns null for any control name not handled below, and also when a date cannot be
	 * converted or formatted.
	 */
	@Override
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		if(ctrlName.equals("lblCratedOn")){
			try{
			// Any exception during conversion or formatting is caught, traced if tracing is
			// enabled, and turned into a null result.
			String createDate=YCDDateTimeUtils.convertString(YRCXmlUtils.getAttribute(modelElement,"GeneratedOn"));
			return YRCPlatformUI.getFormattedString("CreatedOn",new String[] {createDate});
			}
			catch(Exception e){
				if(YRCPlatformUI.isTraceEnabled())
					YRCPlatformUI.trace("Exception while evaluating  CreatedOn date for Announcements.");
				return null;
			}
		}
		
		else if(ctrlName.equals("lblExpriesOn")){
			try{
				String resolutionDate=YCDDateTimeUtils.convertString(YRCXmlUtils.getAttribute(modelElement,"ResolutionDate"));
			return YRCPlatformUI.getFormattedString("ExpiresOn",new String[] {resolutionDate});
			}
			catch(Exception e){
				if(YRCPlatformUI.isTraceEnabled())
					YRCPlatformUI.trace("Exception while evaluating ExpiresOn date for Announcements.");
				return null;
			}
		}
		else if(ctrlName.equals("txtSummary")){
			String txtSummary=YRCXmlUtils.getAttribute(modelElement,"DetailDescription");
			// Text longer than 200 characters is cut down. For example, 250 characters become the
			// first 200 plus "....", which gives 204 characters, while exactly 200 characters are
			// returned unchanged.
			if(txtSummary.length()>200){
				StringBuffer stringBuffer = new StringBuffer(txtSummary.substring(0, 200));
				stringBuffer.append("....");
				return stringBuffer.toString();
			}
			else{
			return txtSummary;
			}
		}
		
		return null;
	}

}
