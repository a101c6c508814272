/*
 * Backs a popup that edits one existing note. Setting the callback helper starts the contact-type
 * and note-reason lookups, using inputs built by getDocument. When the call completes, the results
 * become combo models and the input element is bound as the "Note" model. On confirm, the edited
 * "note_output" target model goes back through the callback and the popup closes. The enterprise
 * code for the lookup inputs comes from the callback, so setModifyNoteHelper must run before
 * anything that calls getContextOrganizationCode.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDModifyCustomerNotesPopupBehavior extends YCDModifyCustomerNotesPopupBaseBehavior {

	public YCDModifyCustomerNotesPopupBehavior(
			YCDModifyCustomerNotesPopup parent, String formId, Object input,
			YCDModifyCustomerNotesPopupHelper helper) {
		super(parent, formId, input);
		this.input=input;
		this.helper=helper;
		this.formId=formId;
	}

	private Object input;
	private YCDModifyCustomerNotesPopupHelper helper;
	protected YCDNoteDisplayPopupHelper popupHelper;
	private String formId;
	
	public IYCDModifyNoteHelper getModifyNoteHelper() {
		return callBackHelper;
	}

	/**
	 * The assignment has to come before getDocuments. Building the inputs calls
	 * getContextOrganizationCode, which reads callBackHelper.
	 */
	public void setModifyNoteHelper(IYCDModifyNoteHelper noteInterface) {
		callBackHelper = noteInterface;
		String apinames[] = { "getContactTypeList","getNoteTypeList"};
		callApis(apinames, getDocuments(apinames), null);
	}
	private IYCDModifyNoteHelper callBackHelper;
	
	private Element  modifiedNote = null; 

	public interface IYCDModifyNoteHelper {
		public void saveModifiedNote(Element note);
		
		public String getEnterpriseCode();
	}
	
	@Override
	public void init() {
		super.init();
	}
	
	// abstract method to be implemented by every screen to return the enterprise code
	@Override
	public String getContextOrganizationCode() {
		// callBackHelper is null until setModifyNoteHelper has run.
		return callBackHelper.getEnterpriseCode();
	}
	
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// On a failed call the method only traces and returns. No lookup model is set and the
		// existing note is never bound.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
			return;
		} else if (parent.isDisposed()) {
			// screen has been disposed.
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
			return;
		} else {
			// getApiNames and getOutputXmls are parallel arrays, so index i pairs each name with
			// its own output.
			for (int i = 0; i < ctx.getApiNames().length; i++) {
				if (ctx.getApiNames()[i].equals("getContactTypeList")) {
					setModel("getCustomerTypeList_output", ctx.getOutputXmls()[i]
							.getDocumentElement());
				}else if(ctx.getApiNames()[i].equals("getNoteTypeList")){
					Element elemNoteReasons =ctx.getOutputXmls()[i]
								.getDocumentElement();
					// Note reasons are sorted in place by CodeShortDescription before being bound
					// to the combo.
					YRCXmlUtils.sortChildren(elemNoteReasons,new String[]{"CodeShortDescription"},true,false);
					setModel("getNoteTypeList_output",elemNoteReasons);					
				}
			}
			// Runs once after the loop, so the note being edited is bound only after a successful
			// lookup call.
			setModelForExistingNotes();
		}

	}
	
	private void setModelForExistingNotes(){
		// The popup input must be a DOM Element; any other type fails this cast.
		Element notesModelElem = (Element)input;
		setModel("Note", notesModelElem);
		// Links SequenceNo in the note_output target to the Note model's SequenceNo, so the saved
		// note keeps the identity of the one being edited.
		registerStaticTargetBinding("note_output:/Note/@SequenceNo", "Note:/Note/@SequenceNo");
	}   

	@Override
	public void closeAction() {
		// The shell of the parent's parent composite is the popup window itself.
		parent.getParent().getShell().close();
	}

	@Override
	public Document getDocument(String apiName) {
		if (YRCPlatformUI.equals(apiName, "getContactTypeList")) {
			return YCDInputXMLUtils
					.getOrderNotesContactTypeInput(getContextOrganizationCode());
		}else if(YRCPlatformUI.equals(apiName, "getNoteTypeList")){
			Document dRoot=YRCXmlUtils.createDocument("CommonCode");
			Element eRoot=dRoot.getDocumentElement();
			eRoot.setAttribute("DocumentType",YCDApplicationContext.getInstance().getSalesOrderDocumentType());
			eRoot.setAttribute("CallingOrganizationCode",getContextOrganizationCode());
			eRoot.setAttribute("CodeType", "NOTES_REASON");
			return dRoot;			
		}
		// Unknown API names yield a null input document.
		return null;
	}
	
	/**
	 * Inputs are built in the same order as the names, so callApis gets matching indices.
	 */
	public Document[] getDocuments(String[] apiNames) {
		Document[] temp = new Document[apiNames.length];
		for (int i = 0; i < apiNames.length; i++) {
			temp[i] = getDocument(apiNames[i]);
		}
		return temp;
	}
	@Override
	public void handleConfirmButton() {
		// With validation errors nothing is saved and the popup stays open.
		if(hasError()){
			showError();
		} else {
			modifiedNote=getTargetModel("note_output");
			callBackHelper.saveModifiedNote(modifiedNote);
			closeAction();
		}
	}
	
	

}
