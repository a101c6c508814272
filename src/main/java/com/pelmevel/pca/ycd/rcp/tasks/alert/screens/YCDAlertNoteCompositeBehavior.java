/*
 * Connects the note composite to the framework's models. The constructor either disables the
 * save-on-order checkbox or seeds an InboxNotesSource model with SaveOnOrder N, then stores the
 * order element as OrderDetails and registers a static binding for its OrderHeaderKey. init
 * requests the CONTACT_TYPE common codes, and on success handleApiCompletion stores the result as
 * the ContactTypes model that fills the combo. getNotesModel reads the InboxNotes target model and
 * adds the note type, the chosen smiley and the user id.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDAlertNoteCompositeBehavior extends YRCBehavior {
	

	private YCDAlertNoteComposite owner;



	/**
	 * This is the constructor
	 *
	 */
	public YCDAlertNoteCompositeBehavior(Composite ownerComposite, String formId,Object inputObject,boolean hasAssociatedOrder) {
		super(ownerComposite, formId);
		this.owner = (YCDAlertNoteComposite) ownerComposite;
		Element elemOrder = (Element) inputObject; 
		if(!hasAssociatedOrder)
		{
			owner.getCheckBoxSaveNoteOnOrder().setEnabled(false);
		}
		else
		{
		    Element sourceModel=YRCXmlUtils.createDocument("InboxNotes").getDocumentElement();
			sourceModel.setAttribute("SaveOnOrder","N");
			setModel("InboxNotesSource",sourceModel);
		}

		setModel("OrderDetails",elemOrder);
		registerTargetBinding();

	}
	
	private void registerTargetBinding() 
	{
		// Copies the order's OrderHeaderKey from the OrderDetails model into the
		// Order/@OrderHeaderKey target path.
		registerStaticTargetBinding("Order:Order/@OrderHeaderKey", "OrderDetails:Order/@OrderHeaderKey");
	}

	public Element getNotesModel() 
	{
		Element orderWithNotesElement = getTargetModel("InboxNotes");
		orderWithNotesElement.setAttribute("NoteType", "YCD_ALERT_NOTE");
		return  getAddNoteInputXml(orderWithNotesElement);
	}

	public void init() {
		YRCApiContext context= new YRCApiContext();
		context.setApiName("getCommonCodeList");
		Element eContactType = null;
		eContactType = YRCXmlUtils
				.createFromString("<CommonCode CodeType=\"CONTACT_TYPE\" />")
				.getDocumentElement();
		
		context.setInputXml(eContactType.getOwnerDocument());		
		context.setFormId(YCDAlertNoteComposite.FORM_ID);
		callApi(context);
		
	
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A status of zero or below counts as failure: only a trace is written, ContactTypes stays
		// unset and the combo stays empty.
		if (ctx.getInvokeAPIStatus() <=0) {
			if(YRCPlatformUI.isTraceEnabled()){
				YRCPlatformUI.trace("API failed"+ctx.getApiName());
			}
			return;
		}
		else
		{
			if (ctx.getApiName().equals("getCommonCodeList")) 
			{	
				setMasterData(ctx);	        
			
			}
		}
	}

	private void setMasterData(YRCApiContext ctx) {		
		setModel("ContactTypes", ctx.getOutputXml().getDocumentElement());
	}

	private Element getAddNoteInputXml(Element orderWithNotesElement)
	{
			// CustomerSatIndicator is added only when a smiley was clicked; ContactUser is set in
			// every case, to the user id from YRCPlatformUI.
			if(!YRCPlatformUI.isVoid(owner.getCurrentSmiley()))
			{
				orderWithNotesElement.setAttribute("CustomerSatIndicator",owner.getCurrentSmiley());
			}

			orderWithNotesElement.setAttribute("ContactUser",YRCPlatformUI.getUserId());
			
	 return orderWithNotesElement;
			 
		
	}
	
	public Element getInputForTask(String categoryId, String taskId) 
	{
		// Only these two task ids get an input element; any other id gets null.
		if(taskId.equals("YCD_TASK_ADVANCED_ITEM_SEARCH"))
				   return YRCXmlUtils.createFromString("<Item ItemID=\" \"/>").getDocumentElement();
		if(taskId.equals("YCD_TASK_ADVANCED_ORDER_SEARCH"))
		   return YRCXmlUtils.createFromString("<Item OrderNo=\" \"/>").getDocumentElement();
		return null;
	}

}
