/*
 * Supplies the note-reason data behind YCDShowNotes. The constructor reads the document type from
 * the input and requests the NOTES_REASON common code lists. When a list arrives, a map from
 * reason code to note type is built, the NoteType attribute is stamped onto matching notes, and
 * the list is passed to the owner's showNotes. For sales or return documents both lists are
 * fetched, stored as models and merged once both have arrived, so in this class notes are rendered
 * only from the code-list handlers.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDShowNotesBehavior extends YCDBehavior{

	/**
	 * Maps CodeValue to CodeShortDescription. Entries from later lists are added to earlier ones,
	 * and a repeated code keeps the value put last.
	 */
	private HashMap mpNoteReasons = new HashMap();
	private YCDShowNotes owner = null;	
	/**
	 * Stays null unless a NodeList was passed in; then updateNotesList returns null and the owner
	 * receives null.
	 */
	private NodeList notesList = null;
	private String documentType;
	
	private String sEnterpriseCode = null;
	/**
	 * Constructor for creating a YCDShowNotesBehavior instance without an input object.
	 */
	
	public YCDShowNotesBehavior(Composite ownerComposite, String formId, Object notesNodeList, String enterpriseCode) {
		this(ownerComposite, formId, null, notesNodeList, enterpriseCode);
	}
	
	
	public YCDShowNotesBehavior(Composite ownerComposite, String formId, Object inputObject, Object notesNodeList, String enterpriseCode) {
		super(ownerComposite, formId);
		sEnterpriseCode = enterpriseCode;
		// The owner composite must be a YCDShowNotes, or this cast throws ClassCastException.
		owner = (YCDShowNotes)ownerComposite;

		if(notesNodeList instanceof NodeList) {
			notesList = (NodeList)notesNodeList;
		}
		
		if(inputObject instanceof YRCEditorInput) {
			documentType = ((YRCEditorInput)inputObject).getAttributeValue("/Order/@DocumentType");
		} else if(inputObject instanceof Element) {
			documentType = ((Element) inputObject).getAttribute("DocumentType");
		}
		
		// Must come after documentType is set, because the choice of which lists to request
		// branches on it.
		getCommonCodeListForReasonCodes();
	}
  
	/**
	 * Types are stamped onto the notes before the owner builds one panel per note.
	 */
	private void showNotes() {
		updateNotesList(notesList);
		owner.showNotes(notesList);
	}
	
	/**
	 *Returns enterprice code
	 */
    public String getContextOrganizationCode() {
        return sEnterpriseCode;
    }
	
	/**
	 * This method is used to update the note type to the one
	 * to which the reason code for that particular node belongs.
	 * @param notesList
	 */
	public NodeList updateNotesList(NodeList notesList){
		Element e = null;
		String reasonCode = null;
		if (YRCPlatformUI.isVoid(notesList)){
			return null;
		}
		
		// Keeps the argument as the current list, so a later showNotes renders this list.
		this.notesList = notesList;
		
		for (int i = 0; i < notesList.getLength(); i ++){
			e = (Element)notesList.item(i);
			reasonCode = e.getAttribute("ReasonCode");
			// Notes whose reason code is not in the map keep whatever NoteType they already had.
			if (mpNoteReasons.containsKey(reasonCode)){
				e.setAttribute("NoteType", (String)mpNoteReasons.get(reasonCode));
			}
		}
		return notesList;
	}
	  
	/**
	 * Called by the owner for a single note that has no NoteType; the same element is changed in
	 * place and returned.
	 */
	public Element updateNoteTypeForNotes(Element noteElem)
	{
		String reasonCode = noteElem.getAttribute("ReasonCode");
		
		if(!YRCPlatformUI.isVoid(reasonCode) && mpNoteReasons.containsKey(reasonCode))
		{
			noteElem.setAttribute("NoteType", (String)mpNoteReasons.get(reasonCode));
		}
		return noteElem;
	}
	
	
	/**
	 * This method calls the getCommonCodeList api to get the
	 * common code list of the type "NOTES_REASON"
	 */
	private void getCommonCodeListForReasonCodes(){
		// A sales or return document requests both lists, so reasons of either kind resolve: for a
		// return order, the sales list is fetched too. Any other non-void type fetches only its
		// own list, and a void type falls back to the plain common code list.
		if(YRCPlatformUI.equals(YCDApplicationContext.getInstance().getSalesOrderDocumentType(), documentType ) || 
		   YRCPlatformUI.equals(YCDApplicationContext.getInstance().getReturnOrderDocumentType(), documentType ))
		{
			callDocumentCommonCodeList(getContextOrganizationCode(), YCDApplicationContext.getInstance().getSalesOrderDocumentType(), "NOTES_REASON");
			callDocumentCommonCodeList(getContextOrganizationCode(), YCDApplicationContext.getInstance().getReturnOrderDocumentType(), "NOTES_REASON");
		} else if(!YRCPlatformUI.isVoid(documentType)) {
			callDocumentCommonCodeList(getContextOrganizationCode(), documentType, "NOTES_REASON");
		} else {
			callCommonCodeList(getContextOrganizationCode(), "NOTES_REASON");
		}
	}

    /**
     * @see com.pelmevel.pca.ycd.rcp.common.YCDBehavior#handleCommonCodeList(org.w3c.dom.Element, java.lang.String)
     **/
    protected void handleCommonCodeList(Element eCommonCodeList, String sCodeType) {
		// Responses for other code types are ignored.
		if(YRCPlatformUI.equals(sCodeType,"NOTES_REASON"))
		{
			createMapForNoteReasons(eCommonCodeList);
			showNotes();
		}
    }

	/**
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDBehavior#handleDocumentCommonCodeList(org.w3c.dom.Element, java.lang.String, java.lang.String)
	 */
	protected void handleDocumentCommonCodeList(Element eCommonCodeList, String sDocumentType, String sCodeType) 
	{
		if(YRCPlatformUI.equals(sCodeType,"NOTES_REASON"))
		{
			// This compares sDocumentType with the sales and return document type codes to decide
			// which model the list is stored in.
			if(YRCPlatformUI.equals(sDocumentType, YCDApplicationContext.getInstance().getSalesOrderDocumentType()))
			{
				setModel("CommonCodeList", eCommonCodeList);
				if(!YRCPlatformUI.isVoid(getModel("CommonCodeListForReturns")))
					consolidateCommonCodeList();
			} else if(YRCPlatformUI.equals(sDocumentType, YCDApplicationContext.getInstance().getReturnOrderDocumentType()))
			{
				setModel("CommonCodeListForReturns", eCommonCodeList);
				if(!YRCPlatformUI.isVoid(getModel("CommonCodeList")))
					consolidateCommonCodeList();
			} else {
				// A document type that is neither sales nor return needs no merge, so the map is
				// built and the notes are shown at once.
				createMapForNoteReasons(eCommonCodeList);
				showNotes();
			}
		}
	}
	
    /**
     * @see com.pelmevel.pca.ycd.rcp.common.YCDBehavior#init()
     **/
    public void init() {
    }
    
    public void handleApiCompletion(YRCApiContext ctx){
		if(handleBaseApiCompletion(ctx, true)) {
        } else {
        	if(ctx.getInvokeAPIStatus() <= 0){
			    //api failed
			    }
      }
    }
    
	/**
	 * Each child of the returns list is imported into the element returned for CommonCodeList, so
	 * a single map covers both document types.
	 */
	private void consolidateCommonCodeList() {
		Element commonCodeList = getModel("CommonCodeList");
		Iterator returnCommonCodeItr = YRCXmlUtils.getChildren(getModel("CommonCodeListForReturns"));
		while(returnCommonCodeItr.hasNext()) {
			Element returnCommonCode = (Element)returnCommonCodeItr.next();
			YRCXmlUtils.importElement(commonCodeList, returnCommonCode);
		}
		createMapForNoteReasons(commonCodeList);
		showNotes();
	}
	
	/**
	 * This method would create the map of Note Reasons
	 * and Note Types
	 * @param elemNoteReasons
	 */
	private void createMapForNoteReasons(Element elemNoteReasons){
				
		// getElementsByTagName matches CommonCode elements at any depth, including the children
		// imported from the returns list.
		NodeList nlCommonCode = elemNoteReasons.getElementsByTagName("CommonCode");			
		Element elemCommonCode = null;
		for (int i=0; i < nlCommonCode.getLength(); i++){
			elemCommonCode = (Element)nlCommonCode.item(i);
			mpNoteReasons.put(elemCommonCode.getAttribute("CodeValue"), elemCommonCode.getAttribute("CodeShortDescription"));
		}
	}
}
