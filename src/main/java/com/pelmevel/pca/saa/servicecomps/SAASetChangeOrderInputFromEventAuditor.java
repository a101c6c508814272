/*
 * Turns an incoming event XML into a change order input that adds one system note to the order.
 * The root element supplies TransactionID, ActionCode, EnterpriseCode, HoldType and
 * OrderHeaderKey. The public method decides from the transaction and action whether a note is
 * wanted. If so, the note path looks up a matching event auditor record through a key element
 * built from the input, and uses that record's note type and transformation file only when the
 * record is active. Any path that yields no document falls back to an Order carrying
 * CallChangeOrder="N".
 */
package com.pelmevel.pca.saa.servicecomps;

import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.shared.dbclasses.YFS_Event_AuditorDBHome;
import com.pelmevel.shared.dbi.YFS_Event_Auditor;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.util.YFCXSLTransformer;
import com.pelmevel.util.YFCXSLTransformerImpl;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.io.InputStream;
import java.util.Properties;

import org.w3c.dom.Document;

public class SAASetChangeOrderInputFromEventAuditor implements YIFCustomApi{
	
	/**
	 * Written to only when building the note text fails.
	 */
	private YFCLogCategory cat = YFCLogCategory.instance(SAASetChangeOrderInputFromEventAuditor.class);
	
    /**
     * No properties are read; the method is needed only to satisfy YIFCustomApi.
     */
    public void setProperties(Properties properties) throws Exception {

	}

    /**
     * Builds the change order input with a note for quote transactions. When no note input
     * can be built, the CallChangeOrder attribute is set to N so that Change Order is skipped.
     * 
     * @param environment
     * @param doc
     * @return Document
     */
    public Document setInputForQuotesFromEventAuditor(YFSEnvironment environment, Document doc) {
    	
    	YFCDocument inDoc = YFCDocument.getDocumentFor(doc);
    	YFCDocument outDoc = null;
    	
    	String sTransactionID = inDoc.getDocumentElement().getAttribute("TransactionID");
    	String sActionCode = inDoc.getDocumentElement().getAttribute("ActionCode");

    	// The three creation and quote transactions qualify only on ON_SUCCESS. For example,
    	// PRESENT_QUOTE with ON_SUCCESS takes the note path, while PRESENT_QUOTE with any other
    	// action reaches the fallback below.
    	if ( YFCObject.equals(sActionCode, "ON_SUCCESS") &&
    			(YFCObject.equals(sTransactionID, "ORDER_CREATE.0015")
    				|| (YFCObject.equals(sTransactionID, "CREATE_ORD_FROM_QUOTE"))
    				|| (YFCObject.equals(sTransactionID, "PRESENT_QUOTE")))) {
    		
    		outDoc = setChangeOrderInputForNote(environment, doc);
    		
    	} else if (YFCObject.equals(sTransactionID, "SEND_FOR_APPROVAL") &&
    		 (YFCObject.equals(sActionCode, "ON_APPROVAL_STATUS_CHANGE"))) {
    		    		
     		// SEND_FOR_APPROVAL qualifies only on an approval status change.
     		outDoc = setChangeOrderInputForNote(environment, doc);
     		
    	}
    	
     	// outDoc is still null when no branch matched, or when the note path found no active
     	// auditor record.
     	if (outDoc == null) {
    		outDoc = YFCDocument.createDocument("Order");
    		outDoc.getDocumentElement().setAttribute("CallChangeOrder", "N");
    	}
		return outDoc.getDocument();
    }
    
	/**
	 * Get the note text and build change order xml.
	 * */
	private YFCDocument setChangeOrderInputForNote(YFSEnvironment environment, Document doc) {
				
		YFCDocument inDoc = YFCDocument.getDocumentFor(doc);
		YFCDocument outDoc = null;
		String sEventAuditorType = "TRANSACTION_EVENT";
		// The result is null when no record matches the key, which leaves outDoc null.
		YFS_Event_Auditor oAuditor = getEventAuditor(environment, inDoc, sEventAuditorType);
		if(oAuditor != null ){
			if(ifEventAuditorIsActive(oAuditor)){
				String NoteType = oAuditor.getNote_Type();
				String xslfileName = oAuditor.getTransformation_File();
				// The note type is set on the input before the transform, so the XML given to the
				// stylesheet carries it.
				inDoc.getDocumentElement().setAttribute("NoteType", NoteType);
								
				// This is an empty string when the transform fails, and the note is still built
				// with that empty text.
				String noteText = getNoteText(xslfileName, inDoc);
			    outDoc = createChangeOrderInput(NoteType, noteText, inDoc);
			    YFCElement elem = outDoc.getDocumentElement();
			    elem.setAttribute("OrderHeaderKey", inDoc.getDocumentElement().getAttribute("OrderHeaderKey"));
			                 				
			}
		}
		// This is null unless an active auditor record was found.
		return outDoc;
	}
	
	/**
	 * Create a change order input xml doc along with the notes..
	 * */
	private YFCDocument createChangeOrderInput(String noteType, String noteText, YFCDocument inDoc) {
		
			YFCElement inElem = inDoc.getDocumentElement();
		
	        YFCDocument outDoc = YFCDocument.createDocument("Order");
	        YFCElement elem = outDoc.getDocumentElement();
	        elem.setAttribute("OrderHeaderKey", inElem.getAttribute("OrderHeaderKey"));
	        // Output shape is Order/Notes/Note, with the note type as ReasonCode and the contact
	        // user fixed to SYSTEM.
	        YFCElement notesElem = elem.createChild("Notes");		
			YFCElement noteElem = notesElem.createChild("Note");
			noteElem.setAttribute("NoteText", noteText);
			noteElem.setAttribute("ReasonCode", noteType);				
			noteElem.setAttribute("ContactUser", "SYSTEM");
	
		return outDoc;
	}
	
	/**
	 * Get Note text using the transformation file.
	 * */
	private String getNoteText(String xslfileName, YFCDocument inDoc){
		String noteText = "";
		try { 
				YFCXSLTransformer oxslImpl = YFCXSLTransformerImpl.getInstance(); 
				// The file name from the auditor record is resolved on the classpath under
				// /template/service/saa/. Any exception while loading or transforming is caught
				// below.
				InputStream stream =SAASetChangeOrderInputFromEventAuditor.class.getResourceAsStream("/template/service/saa/"+xslfileName);
				noteText = oxslImpl.transformXML(xslfileName,stream,new StringBuffer(inDoc.getString()));
		} catch (Exception e) {
			// Only a fixed message is logged; the caught exception itself is not.
			cat.error("YFSUserExitException in the execution of getNoteText method of SAASetChangeOrderInputFromEventAuditor");
		}
		
		return noteText;
	}
	
	/**
	 * To create event auditor i/p.
	 * */
	private YFCDocument createEventAuditorInput(YFCDocument inDoc, String sEventAuditorType){
		
		YFCDocument oDoc = YFCDocument.createDocument("EventAuditor");
		YFCElement elem = oDoc.getDocumentElement();
		// These attributes form the key element that selectWithKey matches, with the organization
		// taken from EnterpriseCode.
		elem.setAttribute("OrganizationCode", inDoc.getDocumentElement().getAttribute("EnterpriseCode"));	
		elem.setAttribute("EventAuditorType", sEventAuditorType);
		elem.setAttribute("HoldType",inDoc.getDocumentElement().getAttribute("HoldType"));
		// Transaction and action codes are added to the key only for the transaction-event type,
		// which is the only type this class passes.
		if(sEventAuditorType == "TRANSACTION_EVENT")
		{
			elem.setAttribute("Tranid", inDoc.getDocumentElement().getAttribute("TransactionID"));
			elem.setAttribute("Eventid",inDoc.getDocumentElement().getAttribute("ActionCode"));
		}
		return oDoc;
	}

	/**
	 * To get the event auditor for the given auditor type.
	 * */
	private YFS_Event_Auditor getEventAuditor(YFSEnvironment environment, YFCDocument inDoc, String sEventAuditorType){
		
		YFS_Event_Auditor oAuditor = null;
		// The environment must be a YFSContext for this cast to succeed.
		oAuditor = YFS_Event_AuditorDBHome.getInstance().selectWithKey((YFSContext)environment, createEventAuditorInput(inDoc, sEventAuditorType).getDocumentElement());
	
		return oAuditor;
	}

	/**
	 * Utility: to check record active flag.
	 * */
	private boolean ifEventAuditorIsActive(YFS_Event_Auditor auditor){
		
		String isActive = auditor.getACTIVE();
		// Only an exact "Y" counts as active; null or any other value means inactive.
		if(YFCObject.equals(isActive, "Y")){
			return true;
		}
		return false;
	}
}
