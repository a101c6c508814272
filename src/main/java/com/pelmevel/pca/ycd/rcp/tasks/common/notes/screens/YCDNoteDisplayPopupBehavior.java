/*
 * Drives a notes popup that lists a customer's notes, filters them by reason and adds or edits
 * notes. The constructor reads the enterprise code from the editor input and requests contact
 * types and note reasons. On completion, the reasons are stored, mapped from short description to
 * code value, and used to rebuild the reason filter. setNoteList loads the notes, resets the
 * filter checkboxes and has the helper render the filtered panel. expandAll toggles a flag kept on
 * the NoteList model and re-renders. Saving goes through the IYCDNoteHelper given to
 * setNoteHelper. The class also acts as the edit popup's callback, so edited notes use the same
 * saver and enterprise code.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 *
 * This class can be used to add the behavior for the screen YCDNoteDisplayPopup
 * 
 */
public class YCDNoteDisplayPopupBehavior extends
		YCDNoteDisplayPopupBaseBehavior implements YCDModifyCustomerNotesPopupBehavior.IYCDModifyNoteHelper {

	public YCDNoteDisplayPopupBehavior(YCDNoteDisplayPopup parent,
			String formId, Object input, YCDNoteDisplayPopupHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		this.parent = parent;
		// input must be a YRCEditorInput. The enterprise code is read here, before callApis,
		// because getDocuments needs it for the lookup inputs.
		Element ele = ((YRCEditorInput) input).getXml();
		sEnterpriseCode = YRCXmlUtils.getAttributeValue(ele,
				"Customer/@OrganizationCode");

		YRCPlatformUI
				.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.common.notes.actions.YCDNoteDisplayPopupExpandAll",
						true);
		
		// The lookups start from the constructor, so they may complete before or after setNoteList
		// and setNoteHelper are called.
		String[] api = { "getContactTypeList", "getNoteTypeList" };
		callApis(api, getDocuments(api), null);
	}

	private Object input;
	private YCDNoteDisplayPopupHelper helper;
    private String formId;
    private IYCDNoteHelper noteHelper = null;
    private boolean expanded = false;
    private String sEnterpriseCode = null;
	/**
	 * Maps CodeShortDescription to CodeValue for note reasons. It is filled once, by
	 * createCodeShortDescmap.
	 */
	private HashMap  codeShorDescMap = new HashMap();

	public IYCDNoteHelper getNoteHelper() {
		return noteHelper;
	}

	public void setNoteHelper(IYCDNoteHelper noteInterface) {
		noteHelper = noteInterface;
	}
	
	public interface IYCDNoteHelper {

		public Element getNotes();
		public void saveNote(Element note);
	}
	
	@Override
	public String getContextOrganizationCode()
	{
		// When no code came from the editor input or setNoteList, the application-wide enterprise
		// code is used instead.
		if(!YRCPlatformUI.isVoid(sEnterpriseCode))
			return sEnterpriseCode;
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	public void setNoteList(Element eNoteList,String sEnterpriseCode)
	 {
						
		// Replaces the code read in the constructor. Later lookup inputs and getEnterpriseCode use
		// this value.
		this.sEnterpriseCode = sEnterpriseCode;
		
		// A void note list becomes an empty Notes element, so the model, the filter rebuild and
		// the rendering still work.
		if(YRCPlatformUI.isVoid(eNoteList)){
			eNoteList =  YRCXmlUtils.createDocument("Notes").getDocumentElement();		
		}
			setModel("NoteList", eNoteList);
						String key=YRCPlatformUI.getKey("com.pelmevel.pca.ycd.rcp.tasks.common.notes.actions.YCDNoteDisplayPopupExpandAll",parent.getFormId());
						parent.lnkExpandAll.setText("<a>"+YRCPlatformUI.getFormattedString("expand_notes",key)+"</a>");
						// The sort is done in place on the element already set as the NoteList
						// model, so the model sees notes ordered by ContactTime.
						YRCXmlUtils.sortChildren(eNoteList,new String[]{"ContactTime"},false,false);
						NodeList notesList = (NodeList)YRCXPathUtils.evaluate(eNoteList, "Note"
								, XPathConstants.NODESET);
						// These selections are set before getFilterElement is read for
						// filterNotes, so the first render uses the default filter.
						parent.chkExcludeSystemNotes.setSelection(true);
						if(!eNoteList.hasChildNodes()){
							hideOrShowControl("pnlExpandAll",false);
						} else {
							hideOrShowControl("pnlExpandAll",true);
						}
						parent.btnCreatedByUser.setSelection(true);
						parent.btnHighPriorityNotes.setSelection(true);
						parent.chkVisibleToAll.setSelection(true);
						
						helper.setNotePanel(helper.filterNotes(getFilterElement()), sEnterpriseCode);
						// If the reason lookup has not finished, getNoteTypeList_output is void
						// and the filter comes out empty. handleApiCompletion rebuilds it once the
						// reasons arrive.
						repopulateFilter(notesList);
						
					
						setScrollCompositeSize();
						hideOrShowControl(parent.pnlRoot,true);
						

	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// On failure the filter model and the description map stay unset, and getCodeForNoteType
		// returns null.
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
			for (int i = 0; i < ctx.getApiNames().length; i++) {
				if (ctx.getApiNames()[i].equals("getContactTypeList")) {
					setModel("getCustomerTypeList_output", ctx.getOutputXmls()[i]
							.getDocumentElement());
				}else if(ctx.getApiNames()[i].equals("getNoteTypeList")){
					Element elemNoteReasons =ctx.getOutputXmls()[i]
								.getDocumentElement();
					YRCXmlUtils.sortChildren(elemNoteReasons,new String[]{"CodeShortDescription"},true,false);
					setModel("getNoteTypeList_output",elemNoteReasons);
					// Fills the map only on the first successful completion.
					createCodeShortDescmap(elemNoteReasons);
					 String key=YRCPlatformUI.getKey("com.pelmevel.pca.ycd.rcp.tasks.common.notes.actions.YCDNoteDisplayPopupExpandAll",parent.getFormId());
					 if(expanded){
					     parent.lnkExpandAll.setText("<a>"+YRCPlatformUI.getFormattedString("collapse_notes",key)+"</a>");
					 }else{
					     parent.lnkExpandAll.setText("<a>"+YRCPlatformUI.getFormattedString("expand_notes",key)+"</a>");
					 }
					  // Covers the case where setNoteList ran before the lookup finished and built
					  // an empty filter.
					  if(!YRCPlatformUI.isVoid(getModel("NoteList"))){
						NodeList notesList = (NodeList)YRCXPathUtils.evaluate(getModel("NoteList"), "Note"
								, XPathConstants.NODESET);
					  		repopulateFilter(notesList);  
					  }
					  
					
				}
			}
		}
		
		
	}
	
	
	/**
	 * Keeps only reasons that at least one note uses as its ReasonCode. Example: reasons A, B, C
	 * and notes with ReasonCode A, A, C give a filter of A, C.
	 */
	private void repopulateFilter(NodeList notesList){
		        // get full set of note reasons and remove reasons with no notes category and set it to filter control.
		        Element originalreasonCodes = getModel("getNoteTypeList_output");
		        NodeList originalReasons = null;
		        Element target = null;
		        // target is always null at this point, so a fresh CommonCodeList is always
		        // created.
		        if(YRCPlatformUI.isVoid(target)){
		            target = YRCXmlUtils.createDocument("CommonCodeList").getDocumentElement();
		        }
				NodeList note= notesList;
				Element commonCodeElement=null;
				// Without the reasons model the loop is skipped and FilterNoteReasons is set to an
				// empty list.
				if(!YRCPlatformUI.isVoid(originalreasonCodes)){
				    originalReasons = originalreasonCodes.getElementsByTagName("CommonCode");
				    
				    int length = originalReasons.getLength();
				    for(int i=0;i<length;i++){
				        commonCodeElement=(Element)originalReasons.item(i);
				        String codeValue=commonCodeElement.getAttribute("CodeValue");
						Element eleNote = null;
				        boolean deleteElement = true;
		                 for(int j=0;j<note.getLength();j++){
		                     eleNote=(Element)note.item(j);
		                     if(codeValue.equals(eleNote.getAttribute("ReasonCode"))){
		                         deleteElement=false;
		                     }
		                 }
				        if(!deleteElement){
				            YRCXmlUtils.importElement(target,commonCodeElement);
				        }
				    }
				}
		        setModel("FilterNoteReasons",removeDuplicateReasons(target));
	}
	
	/**
	 * Keeps the first CommonCode for each CodeValue, in document order. Example: A, B, A gives A,
	 * B.
	 */
	private Element removeDuplicateReasons(Element target) {
	    NodeList nl = target
                .getElementsByTagName("CommonCode");
	    Element ele = YRCXmlUtils.createDocument("CommonCodeList").getDocumentElement();
	    ArrayList<String> reasonList = new ArrayList<String>(100);
	    Element temp = null;
	    String tmpReason = null;
	    for (int i = 0; i < nl.getLength(); i++) {
            temp = (Element)nl.item(i);
            tmpReason = temp.getAttribute("CodeValue");
            if(!reasonList.contains(tmpReason)){
                reasonList.add(tmpReason);
                YRCXmlUtils.importElement(ele, temp);
            }
        }
        return ele;
    }

    @Override
    public void addNote() {
		// When validation passes and no noteHelper is set, nothing happens. After a save,
		// note_output is reset to an empty Note so the entry fields clear.
		if(hasError()){
			showError();
		}else if (!YRCPlatformUI.isVoid(noteHelper)) {
			noteHelper.saveNote(getTargetModel("note_output"));
			Element el = YRCXmlUtils.createDocument("Note").getDocumentElement();
			setModel("note_output", el);
		}
	}

	@Override
	public void closeAction() {
		parent.getParent().getShell().close();
	}

	public Element getFilterElement() {
		// The filter target model is cast to Element and returned; it reflects the current
		// checkbox selections.
		return (Element)getTargetModel("filter");
	}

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
		// Names other than the two lookups get a null input.
		return null;
	}

	public Document[] getDocuments(String[] apiNames) {
		Document[] temp = new Document[apiNames.length];
		for (int i = 0; i < apiNames.length; i++) {
			temp[i] = getDocument(apiNames[i]);
		}
		return temp;
	}
	

	/**
	 * Sizing the scroll content to the panel's preferred size makes scrollbars appear when the
	 * notes outgrow the view. layout(true, true) then lays out every descendant again.
	 */
	private void setScrollCompositeSize() {

		parent.scrollPanel.setContent(helper.getPnlImportantNotes());
		parent.scrollPanel.setMinSize(helper.getPnlImportantNotes().computeSize(SWT.DEFAULT, SWT.DEFAULT,
				true));
		 parent.layout(true,true);
	}
	
	@Override
	public String evaluateDynamicBinding(String ctrlName,Element modelElement)
	{
		// Only lnkExpandAll gets dynamic text, chosen by the expanded flag; every other control
		// gets an empty string.
		String key=YRCPlatformUI.getKey("com.pelmevel.pca.ycd.rcp.tasks.common.notes.actions.YCDNoteDisplayPopupExpandAll",parent.getFormId());
		
		if(YRCPlatformUI.equals(ctrlName,"lnkExpandAll"))
		{
		      if(expanded){
		            return YRCPlatformUI.getFormattedString("collapse_notes",key);
		        }
			return YRCPlatformUI.getFormattedString("expand_notes",key);	
		}
		
		return "";
	}
	
	@Override
	public void expandAll() {
		// If expandAll is clicked, set modified boolean in NoteList.
        expanded = !expanded;
        // The flag is written as isExpandAll on the NoteList element and the model is set again
        // before the notes panel is rebuilt with the current filter.
        Element notes = getModel("NoteList");
        YRCXmlUtils.setAttribute(notes, "isExpandAll", expanded);
		String key=YRCPlatformUI.getKey("com.pelmevel.pca.ycd.rcp.tasks.common.notes.actions.YCDNoteDisplayPopupExpandAll",parent.getFormId());
		  if(expanded){
			  parent.lnkExpandAll.setText("<a>"+YRCPlatformUI.getFormattedString("collapse_notes",key)+"</a>");
		  }else{
			  parent.lnkExpandAll.setText("<a>"+YRCPlatformUI.getFormattedString("expand_notes",key)+"</a>");
		  }
        setModel("NoteList", notes);
        helper.setNotePanel(helper.filterNotes(getFilterElement()), getContextOrganizationCode());
       
        
	}
	
	  /**
	   * Returns the CodeValue for a short description. It is null when the description is unknown
	   * or the reasons have not loaded yet.
	   */
	  public String getCodeForNoteType(String noteType){
	    
	    return (String)codeShorDescMap.get(noteType) ;
	       
	   }
	private void createCodeShortDescmap(Element elemDoc){
	    // Once the map has entries, later lookups do not refresh it.
	    if(null == codeShorDescMap || codeShorDescMap.isEmpty())
	    {
	        codeShorDescMap = new HashMap();
	        Element ele= null;
	        for(Iterator itr = YRCXmlUtils.getChildren(elemDoc);itr.hasNext();){
	            ele = (Element)itr.next();
	            codeShorDescMap.put(ele.getAttribute("CodeShortDescription"), ele.getAttribute("CodeValue"));
	        }
	    }
	}

	public void setNoteText(String formattedString){
		// The control must be a Text. Setting it also clears any error marking left on the field.
		Text txtNoteText = (Text) getControl("txtNoteText");
		txtNoteText.setText(formattedString);
		removeFieldInError(txtNoteText);
	}

	@Override
	public void saveModifiedNote(Element note) {
		// Notes saved from the edit popup go through the same noteHelper, so it must be set before
		// an edit is confirmed.
		noteHelper.saveNote(note);
	}
	public YCDNoteDisplayPopup getParent() {
		return parent;
	}
	public void setParent(YCDNoteDisplayPopup parent) {
		this.parent = parent;
	}

	@Override
	public String getEnterpriseCode() {
		// Gives the edit popup this screen's enterprise code for its own lookups.
		return getContextOrganizationCode();
	}
	

}
