/*
 * Drives a notes panel for an order, order line, draft order line, quote, return or opportunity.
 * The constructor picks a mode from the input element and starts asynchronous API calls for the
 * record's details and for master data (note reasons and contact types). handleApiCompletion
 * routes each reply by API name into cached elements. Header, line and return notes are kept apart
 * in eSalesOrder, eOrderLines and eReturnOrder, and filterOrderNotes joins the checked sources,
 * filters them with an XPath predicate built from the filter model, and gives the owner the
 * resulting NodeList. New notes are appended in place in draft mode and otherwise sent through
 * changeOrder or manageOpportunity, whose replies refresh the lists.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.IYRCContentAssistDataDefinition;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCContentAssistData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class YCDOrderNotesBehavior extends YCDBehavior {

    /**
     * Screen this behavior drives; every checkbox read, list render and event raise goes through
     * it.
     */
    private YCDOrderNotes owner;
    /**
     * Filter model element last applied; filterOrderNotes and filterOrderNotesForFilterBy skip the
     * work when the same element comes back.
     */
    private Element lastNote = null;
    /**
     * Blank Order or Opportunity element set as the "Dummy" model after each saved note, and also
     * as "DummyFilter" in draft mode.
     */
    private Element eDummy;
    /**
     * Notes element currently shown. In draft mode it is the Notes element inside the input
     * itself, so notes added there end up in the caller's input.
     */
    private Element eNotes;
    /**
     * Element raised to the owner when the screen is disposed.
     */
    private Element notesForParentScreen;
    /**
     * Content-assist entries for the note reference field. The registered assist returns this very
     * list object, so it is cleared and refilled in place and never replaced.
     */
    final ArrayList list = new ArrayList();
    /**
     * Values for mode. mode is left null for opportunities, which is why the other methods check
     * isVoid before comparing.
     */
    public static final String ORDER = "Order";
    public static final String RETURN_ORDER = "Return";
    public static final String ORDER_LINE = "OrderLine";
    public static final String QUOTE_ORDER = "Quote";
    public static final String DRAFT = "Draft";
    private String mode;
    /**
     * Cached API outputs and merged copies. Each pairs a header or a line with some mix of sales,
     * line and return notes; showAllNotes renders them and setExpandFlagInTheBeahviorElements
     * stamps each one that is set.
     */
    public Element elemOrder;
    public Element elemOrderWithOrderLineNotes;
    public Element elemOrderReturns;
    public Element elemOrderWithReturns = null;
    public Element elemOrderLineDetail = null;
    public Element elemOrderLineDetailWithSalesOrderNotes = null;
    public Element elemOrderLineDetailWithReturnOrderNotes = null;
    public Element elemOrderLineDetailWithSalesAndReturnOrderNotes = null;
    public Element elemReturnDetailsWithSalesOrderNotes = null;
    /**
     * Last element passed to resetReasonCodes. It is replayed when master data arrives after the
     * notes and after a draft note is added.
     */
    private Element lastResetReasonCodesElement = null;
    /**
     * One-shot flags. Once the extra detail call for return notes, derived sales order notes or
     * line notes has been sent, later checkbox toggles only refilter.
     */
    boolean apiToIncludeReturnNotesAlreadyCalled = false;
    boolean apiToIncludeSalesOrderNotesInReturnNotesCalled = false;
    boolean apiToIncludeOrderLineNotesCalled = false;
    /**
     * Note taken from the Notes target model in addNote. After a save it is matched by attributes
     * against the reply to pick up the server's ContactTime and User.
     */
    private Element lastAddedNote = null;
    /**
     * Maps a reason's CodeShortDescription to its CodeValue, read back through getCodeForNoteType.
     */
    private HashMap codeShorDescMap = new HashMap();
    /**
     * Header notes source (the reply with its OrderLines removed), line notes source and return
     * notes source for getNotesListForOrderAndReturnOrderNew. Each starts as an empty Order
     * element, so filtering before any reply yields no notes.
     */
    private Element eSalesOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
    private Element eOrderLines = YRCXmlUtils.createDocument("Order").getDocumentElement();
    private Element eReturnOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();

    /**
     * Order matters: setDefaults needs owner and the input element, and it decides mode and sends
     * the first detail call. getMasterData then queues the reason and contact type calls, and the
     * content assist is registered last on the list that later replies refill.
     */
    public YCDOrderNotesBehavior(Composite ownerComposite, String formId, Object inputObject) {

        super(ownerComposite, formId, inputObject);

        setInputObject(inputObject);
        owner = (YCDOrderNotes) ownerComposite;
        addDisposeListener();
        setDefaults();
        getMasterData();
        addContentAssistForReferences();
        if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("OpportunityKey")))
            owner.hideControlsForOpportunity();
    }

    public void init() {
    }
    
    /**
     * The listener passes itself to closeTaskAction so it can be removed after the parent has been
     * notified once.
     */
    private void addDisposeListener() {
        DisposeListener disposeListener = new DisposeListener() {

            public void widgetDisposed(DisposeEvent e) {
                closeTaskAction(this);
            }
        };
        owner.addDisposeListener(disposeListener);
    }

    protected void hideControlsForOpportunity() {
        hideOrShowControl(owner.getChkReturns(), false);
        hideOrShowControl(owner.getChkExcludeSystemMessages(), false);
        hideOrShowControl(owner.getChkViewOrderLineNotes(), false);

    }

    /**
     * Always raises notesForParentScreen to the owner. In order line mode it first tags the
     * element with NotesUpdatedAt="OrderLine", but only when that element holds at least one Note.
     */
    private void closeTaskAction(DisposeListener listener) {
        if (!YRCPlatformUI.isVoid(mode) && mode.equals(ORDER_LINE) && !YRCPlatformUI.isVoid(notesForParentScreen)) {
        	NodeList notes = notesForParentScreen.getElementsByTagName("Note");
        	if(notes.getLength()>0)
        		notesForParentScreen.setAttribute("NotesUpdatedAt", ORDER_LINE);
            owner.raiseEvent(notesForParentScreen);
        }
            else
                owner.raiseEvent(notesForParentScreen);
        owner.removeDisposeListener(listener);
    }

    /**
     * Draft mode makes no API call. It works on the first OrderLine's Notes inside the input,
     * creates that Notes element when the line has none, and renders it straight away. The other
     * modes only send a detail request, and rendering waits for handleApiCompletion.
     */
    private void setDefaults() {
        if (getInputElement().getAttribute("Status").equals(DRAFT)) {
            mode = DRAFT;
            ((Button) getControl("chkViewOrderLineNotes")).setSelection(true);
            Element elemOrder = getInputElement();
            // Reads the notes from the input element itself, so a note appended to eNotes later is
            // also present in the caller's input.
            eNotes = YRCXmlUtils.getXPathElement(elemOrder, "/Order/OrderLines/OrderLine/Notes");
            if (YRCPlatformUI.isVoid(eNotes)) {
                Element eOrderLine = YRCXmlUtils.getXPathElement(elemOrder, "/Order/OrderLines/OrderLine");
                if (!YRCPlatformUI.isVoid(eOrderLine))
                    eNotes = YRCXmlUtils.createChild(eOrderLine, "Notes");
            }
            notesForParentScreen = eNotes;
            owner.hideIncludeOrderLineNotesOption();
            resetReasonCodes(elemOrder);
            if (!YRCPlatformUI.isVoid(eNotes)) {
                NodeList notesList = eNotes.getElementsByTagName("Note");
                displayHideExpandAll(notesList);
                owner.createShowNotes(notesList, getContextOrganizationCode());
                modifyContentAssist();
            }
        } else {
            // Opportunity input: mode stays null, and setOrderNotes recognises the save reply by
            // its Opportunity root instead.
            if (getInputElement().hasAttribute("OpportunityKey")) {
                callOpportunityDetails(getInputElement());
                eDummy = YRCXmlUtils.createFromString("<Opportunity />").getDocumentElement();
            } else {
                // An OrderLineKey means a single line. getOrderLineDetails and
                // getCompleteOrderDetails are sent together, and the complete order is used for
                // the line's Modifications.
                if (getInputElement().hasAttribute("OrderLineKey")) {
                    owner.hideIncludeOrderLineNotesOption();
                    callOrderLineDetails(getInputElement().getAttribute("OrderLineKey"));
                    mode = ORDER_LINE;
                } else {
                    // The context document type picks the mode. Sales becomes ORDER, quote becomes
                    // QUOTE_ORDER, and any other type, or none, becomes RETURN_ORDER.
                    callSalesOrderDetails(getInputElement());
                    if (YRCPlatformUI.equals(getContextDocumentType(),
                            YCDApplicationContext.getInstance().getSalesOrderDocumentType()))
                        mode = ORDER;
                    else if (YRCPlatformUI.equals(getContextDocumentType(),
                            YCDApplicationContext.getInstance().getQuoteOrderDocumentType()))
                        mode = QUOTE_ORDER;
                    else
                        mode = RETURN_ORDER;
                }
                eDummy = YRCXmlUtils.createFromString("<Order />").getDocumentElement();
            }
        }
        // Runs for every mode, draft included, whenever the context document type is the quote
        // type.
        if (YRCPlatformUI.equals(getContextDocumentType(),
                YCDApplicationContext.getInstance().getQuoteOrderDocumentType())) {
            hideControlsForQuotes();
        }
        owner.setDefaultCheckBoxSelections();
    }


    protected void hideControlsForQuotes() {
        hideOrShowControl(owner.getChkReturns(), false);
        hideOrShowControl(owner.getChkViewOrderLineNotes(), false);
        hideOrShowControl(owner.getLblNotesCreatedOn(), false);
        
    }
    /**
     * Does nothing when the input has no OpportunityKey. The reply is handled under
     * "getOpportunityDetails" in handleApiCompletion.
     */
    private void callOpportunityDetails(Element elem) {
        String opportunityKey = elem.getAttribute("OpportunityKey");
        if (!YRCPlatformUI.isVoid(opportunityKey)) {
            Document input = YRCXmlUtils.createDocument("Opportunity");
            Element input_elem = input.getDocumentElement();
            input_elem.setAttribute("OpportunityKey", opportunityKey);
            YRCApiContext context = new YRCApiContext();
            context.setApiName("getOpportunityDetails");
            context.setInputXml(input_elem.getOwnerDocument());
            context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes");
            callApi(context);
        }
    }

    /**
     * Both APIs share one context, so the reply arrives as a single completion.
     * handleApiCompletion reads the line detail as output 0 and the complete order as output 1,
     * which is the order of the names here.
     */
    private void callOrderLineDetails(String orderLineKey) {
        Document elemOrderLine = YRCXmlUtils.createFromString("<OrderLineDetail OrderLineKey=\"" + orderLineKey + "\"/>");
        
        YRCApiContext context = new YRCApiContext();
        context.setApiNames(new String[] { "getOrderLineDetails", "getCompleteOrderDetails" });
        context.setInputXmls(new Document[] { elemOrderLine, getCompleteOrderDetailsDocument() });
        context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes");
        callApi(context);
    }

    /**
     * ADD_NOTE is passed as a line-level modification type with no header-level types, so the
     * reply's Modifications say whether notes may be added to lines.
     */
    private Document getCompleteOrderDetailsDocument() {
        ArrayList<String> lineModificationTypes = new ArrayList<String>();
        lineModificationTypes.add("ADD_NOTE");
        return YCDInputXMLUtils.getCompleteOrderDetailsInputWithModificationType(
                getInputElement().getAttribute("OrderHeaderKey"), null, lineModificationTypes);

        
    }

    /**
     * Used both for the screen's own order and for a return's DerivedFromOrder. ADD_NOTE is the
     * header-level modification type checked by enableDisableControls, and an element without
     * OrderHeaderKey sends nothing.
     */
    private void callSalesOrderDetails(Element elemOrder) {
        ArrayList<String> list = new ArrayList<String>();
        list.add("ADD_NOTE");
        String orderHeaderKey = elemOrder.getAttribute("OrderHeaderKey");
        if (!YRCPlatformUI.isVoid(orderHeaderKey)) {
            Document input = YCDInputXMLUtils.getCompleteOrderDetailsInputWithModificationType(orderHeaderKey, list, null);
            YRCApiContext context = new YRCApiContext();
            context.setApiName("getSalesOrderDetails");
            context.setInputXml(input);
            context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes");
            callApi(context);
        }
    }

    /**
     * The assist reads the field list on each request, so refills from modifyContentAssist show up
     * without registering again.
     */
    private void addContentAssistForReferences() {
        YRCPlatformUI.registerContentAssist((Text) getControl("txtNoteReference"), new YRCContentAssistData() {

            public ArrayList getData() {
                return YCDOrderNotesBehavior.this.list;
            }

        });
    }

    /**
     * Rebuilds the reference suggestions from the Note children of eNotes. The XPath keeps
     * non-empty ContactReference values that no earlier sibling already used; for references A,
     * "", A and B the list becomes A, B.
     */
    private void modifyContentAssist() {
        list.clear();
        String xpath = "Note[not(@ContactReference = '') and not(./@ContactReference = preceding-sibling::Note/@ContactReference)]/@ContactReference";
        NodeList contactRef = (NodeList) YRCXPathUtils.evaluate(eNotes, xpath, XPathConstants.NODESET);
        for (int i = 0; i < contactRef.getLength(); i++) {
            String contact = contactRef.item(i).getNodeValue();
            addContactReferenceItem(list, contact);

        }

    }


    /**
     * Each entry shows only the reference text, with no description or image.
     */
    private void addContactReferenceItem(ArrayList list, String contactRef) {
        list.add(new IYRCContentAssistDataDefinition() {

            public String getDisplayName() {
                return contactRef;
            }

            public String getDescription() {
                return null;
            }

            public String getImage() {
                return null;
            }

        });
    }

    /**
     * The request set depends on the context document type. Opportunity asks for opportunity
     * reasons and contact types. Quote gets its reasons through callDocumentCommonCodeList
     * (returned in handleDocumentCommonCodeList) and asks only for contact types here. Everything
     * else asks for sales reasons, contact types and return reasons. setMasterData pairs each
     * output with its input by index and routes reasons by the input's DocumentType, so names and
     * inputs must stay aligned.
     */
    private void getMasterData() {
    	 YRCApiContext context = new YRCApiContext();
    	if(getContextDocumentType().equals(YCDApplicationContext.getInstance().getOpportunityDocumentType())){
    		context.setApiNames(new String[] { "getNoteReasons", "getContactTypes"});
    		Element eOpportunityNoteReason = YRCXmlUtils.createFromString(
                    "<CommonCode CodeType=\"NOTES_REASON\" DocumentType=\""
                            + YCDApplicationContext.getInstance().getOpportunityDocumentType()
                            + "\" CallingOrganizationCode=\"" + getContextOrganizationCode() + "\"/>").getDocumentElement();
        	 Document inputGetContactTypes = YCDInputXMLUtils.getOrderNotesContactTypeInput(getContextOrganizationCode());
        	 context.setInputXmls(new Document[] { eOpportunityNoteReason.getOwnerDocument(),inputGetContactTypes});   		
    	}
    	else if (YRCPlatformUI.equals(getContextDocumentType(),
                YCDApplicationContext.getInstance().getQuoteOrderDocumentType())) {
                callDocumentCommonCodeList(getContextOrganizationCode(), getContextDocumentType(), "NOTES_REASON");
                context.setApiName("getContactTypes");
                context.setInputXml(YCDInputXMLUtils.getOrderNotesContactTypeInput(getContextOrganizationCode()));
   	 		}else{
    	
        // getNoteReasons appears twice. The two calls differ only in the DocumentType of their
        // inputs, which setMasterData uses to tell them apart.
        context.setApiNames(new String[] { "getNoteReasons", "getContactTypes", "getNoteReasons" });
       
        Element eSalesNoteReason = YRCXmlUtils
                .createFromString(
                        "<CommonCode CodeType=\"NOTES_REASON\" DocumentType=\""
                                + YCDApplicationContext.getInstance().getSalesOrderDocumentType()
                                + "\" CallingOrganizationCode=\"" + getContextOrganizationCode() + "\"/>")
                .getDocumentElement();
        Element eReturnNoteReason = YRCXmlUtils
        .createFromString(
                "<CommonCode CodeType=\"NOTES_REASON\" DocumentType=\""
                        + YCDApplicationContext.getInstance().getReturnOrderDocumentType()
                        + "\" CallingOrganizationCode=\"" + getContextOrganizationCode() + "\"/>")
        .getDocumentElement();
        Document inputGetContactTypes = YCDInputXMLUtils.getOrderNotesContactTypeInput(getContextOrganizationCode());
        context.setInputXmls(new Document[] { eSalesNoteReason.getOwnerDocument(), inputGetContactTypes ,eReturnNoteReason.getOwnerDocument()});
    	}
        context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes");
        callApi(context);
    }

    /**
     * Acts only when the base handler does not claim the reply and the status is positive;
     * otherwise it only traces. The reply is routed by its API name, and any name not listed falls
     * to setMasterData. The expand/collapse action is re-enabled in every case.
     */
    public void handleApiCompletion(YRCApiContext ctx) {
    	if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > 0) {
    		
            if (ctx.getApiName().equals("changeOrder")) {

                // After a save, the reply's header (without OrderLines) replaces the header source
                // for the current mode, and its OrderLines replace the line source. In order line
                // mode the line source is narrowed to the input's line; for key L1 the XPath keeps
                // only OrderLine[@OrderLineKey="L1"].
                if (mode == RETURN_ORDER) {
                	eReturnOrder = YRCXmlUtils.getCopy(ctx.getOutputXml().getDocumentElement());                	
                	eReturnOrder = YCDXMLUtils.removeElements(eReturnOrder, "//OrderLines");
                }
        	  	else if ( mode == QUOTE_ORDER || mode ==ORDER){
    	        	eSalesOrder = YRCXmlUtils.getCopy(ctx.getOutputXml().getDocumentElement());
    	        	eSalesOrder= YCDXMLUtils.removeElements(eSalesOrder,"//OrderLines");
        	  	}
            	eOrderLines= YRCXmlUtils.getCopy(ctx.getOutputXml().getDocumentElement());
            	eOrderLines = YRCXmlUtils.getChildElement(eOrderLines,"OrderLines");
            	if(mode == ORDER_LINE ){
            		String  olk = getInputElement().getAttribute("OrderLineKey");
            		if(!YRCPlatformUI.isVoid(olk))
            			eOrderLines=(Element)YRCXPathUtils.evaluate(eOrderLines,
        				"//OrderLine[@OrderLineKey=\""+olk+"\"]", XPathConstants.NODE);
            	}            	
                // The reason filter is rebuilt before the list so a new note's reason appears as a
                // filter choice.
                resetReasonCodes(ctx.getOutputXml().getDocumentElement());
                refreshNotes(ctx);
                owner.setFocusOnTxt();
                YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.actions.OrderNotesAddNoteAction", true);

            } else if (ctx.getApiName().equals("getSalesOrderDetails")) {

                // The header source is stored without its lines, so line notes appear only through
                // eOrderLines when the line checkbox is on.
                eSalesOrder = YRCXmlUtils.getCopy(ctx.getOutputXml().getDocumentElement());
                eSalesOrder = YCDXMLUtils.removeElements(eSalesOrder,"//OrderLines");
                setSalesOrderDetails(ctx);
                Element elemOrder = ctx.getOutputXmls()[0].getDocumentElement();

                // The root of this output is Order, so the header's own Modifications decide
                // whether adding notes is allowed.
                computeEnableDisableButton(elemOrder, null);
                resetReasonCodes(ctx.getOutputXml().getDocumentElement());
                modifyContentAssist();
            } else if (ctx.getApiName().equals("getOrderLineDetails")) {
            	// The whole line detail becomes the line source. Its OrderLine root is matched
            	// against the complete order's lines for Modifications.
            	eOrderLines= YRCXmlUtils.getCopy(ctx.getOutputXml().getDocumentElement());
                 setSalesOrderDetails(ctx);
                Element getOrderLineDetails = ctx.getOutputXmls()[0].getDocumentElement();
                Element getCompleteOrderDetails = ctx.getOutputXmls()[1].getDocumentElement();

                computeEnableDisableButton(getOrderLineDetails, getCompleteOrderDetails);
                resetReasonCodes(getOrderLineDetails);                
                modifyContentAssist();
            } else if(ctx.getApiName().equals("getCompleteOrderDetailsForOrderLineNotes")) {
            	eOrderLines = YRCXmlUtils.getCopy(ctx.getOutputXml().getDocumentElement());
                setSalesOrderDetails(ctx);
                modifyContentAssist();
            }else if (ctx.getApiName().equals("getCompleteOrderDetailsForReturnsNotes")) {
                setReturnOrderDetails(ctx);
                modifyContentAssist();
            } else if (ctx.getApiName().equals("getReturnNoteReasons")) {
                // Return reasons arrive after return notes were merged. Refiltering and resetting
                // the reason codes against the returns makes the new reasons usable as filters.
                setModel("ReturnsNotesReasons", ctx.getOutputXml().getDocumentElement());
                filterOrderNotes();
                resetReasonCodes(elemOrderReturns);
            } else if (ctx.getApiName().equals("getOpportunityDetails")) {
                eSalesOrder = YRCXmlUtils.getCopy(ctx.getOutputXml().getDocumentElement());
                setSalesOrderDetails(ctx);
            }
            else if (ctx.getApiName().equals("manageOpportunity")) {
            	eSalesOrder = YRCXmlUtils.getCopy(ctx.getOutputXml().getDocumentElement());          
                resetReasonCodes(ctx.getOutputXml().getDocumentElement());
                refreshNotes(ctx);
                owner.setFocusOnTxt();
            	YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.actions.OrderNotesAddNoteAction", true);

            }
               
            else {
                // Master data can arrive after the notes, so the reason filter is rebuilt from the
                // last notes element it was built for.
                setMasterData(ctx);
                if(!YRCPlatformUI.isVoid(lastResetReasonCodesElement))
                    resetReasonCodes(lastResetReasonCodesElement);
                owner.setFocus();            
                
            } 
        } else {
            if (YRCPlatformUI.isTraceEnabled())
                YRCPlatformUI.trace(ctx);
        }
        YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.actions.YCDNotesExpandCollapseAction", true);
    }

    /**
     * Quote mode gets its note reasons here rather than through setMasterData.
     */
    protected void handleDocumentCommonCodeList(Element eCommonCodeList, String sDocumentType, String sCodeType) {
        setModel("NoteReasons", eCommonCodeList);


    }

    /**
     * Builds the FilterNoteReasons model from the reasons that at least one Note under the given
     * element uses. In a sales order with return notes checked, return reasons are added to the
     * candidates; in a return order with header notes checked, sales reasons are added.
     */
    private void resetReasonCodes(Element order) {
        Element originalreasonCodes = getModel("NoteReasons");
        if(owner.isReturnNotesSelected()&&YRCPlatformUI.equals(getContextDocumentType(),
                YCDApplicationContext.getInstance().getSalesOrderDocumentType()))
        {
            Iterator returnCommonCodeItr=(Iterator)YRCXmlUtils.getChildren(getModel("ReturnsNotesReasons")); 
            while(returnCommonCodeItr.hasNext())
                {
                Element returnCommonCode=(Element)returnCommonCodeItr.next();
                YRCXmlUtils.importElement(originalreasonCodes,returnCommonCode);
                }
        }
        // Sales order reasons are included for returns when header notes are selected
        if (owner.getOrderHeaderSelection() && YRCPlatformUI.equals(getContextDocumentType(),YCDApplicationContext.getInstance().getReturnOrderDocumentType())) {
            Iterator returnCommonCodeItr = (Iterator) YRCXmlUtils.getChildren(getModel("SalesOrderNoteReasons"));
            while (returnCommonCodeItr.hasNext()) {
                Element salesCommonCode = (Element) returnCommonCodeItr.next();
                YRCXmlUtils.importElement(originalreasonCodes, salesCommonCode);
            }
        }
        NodeList originalReasons = null;
        Element target = null;
        // Starts from the current filter list, so codes found in earlier calls stay. Duplicates
        // are removed before the model is set.
        target = getModel("FilterNoteReasons");
        if(YRCPlatformUI.isVoid(target))
        {
            target = YRCXmlUtils.createDocument("CommonCodeList").getDocumentElement();   
        }       
        Element orderElement = order;
        NodeList note = orderElement.getElementsByTagName("Note");
        Element commonCodeElement = null;
        // With no NoteReasons model nothing is added. Otherwise a code is kept if any Note's
        // ReasonCode equals its CodeValue; for reasons A, B and C and notes using A and C, only A
        // and C are appended.
        if(!(YRCPlatformUI.isVoid(originalreasonCodes)))
        {
            originalReasons = originalreasonCodes.getElementsByTagName("CommonCode");
            int length = originalReasons.getLength();        
            for (int i=0; i<length;i++)
            {
                commonCodeElement = (Element)originalReasons.item(i);
                String codeValue = commonCodeElement.getAttribute("CodeValue");
                Element eleNote = null;
                boolean deleteElement = true;            
                for (int j=0; j<note.getLength();j++)
                {
                    eleNote = (Element) note.item(j);
                    if(codeValue.equals(eleNote.getAttribute("ReasonCode")))
                        {
                        deleteElement = false;
                        }
                }
                if (deleteElement == false)
                { 
                    YRCXmlUtils.importElement(target,commonCodeElement);
                  }
            }
        }
        // Setting the model can change the combo's text, so the current choice is saved and
        // restored, and the grandparent is laid out again to fit the new items.
        Combo filterNotesReason=(Combo)getControl("cmbFilterNoteType");
        String noteTypeSelected=filterNotesReason.getText();        
        setModel("FilterNoteReasons", removeDuplicateReasons(target),false);
        filterNotesReason.setText(noteTypeSelected);
        filterNotesReason.getParent().getParent().layout(true,true);
        lastResetReasonCodesElement = order;
        
    }

    /**
     * Keeps the first CommonCode for each CodeValue in document order; for codes A, B, A the
     * result is A, B. The 100 is only the list's starting capacity.
     */
    private Element removeDuplicateReasons( Element target)
     {
        NodeList nl = target.getElementsByTagName("CommonCode");
         Element ele = YRCXmlUtils.createDocument("CommonCodeList").getDocumentElement();
         ArrayList<String> reasonList=new ArrayList<String>(100);
        Element temp = null;
        String tmpReason = null;
        for(int i=0 ; i< nl.getLength() ; i++){            
            temp = (Element)nl.item(i);
            tmpReason = temp.getAttribute("CodeValue");
            if(!reasonList.contains(tmpReason)){
                reasonList.add(tmpReason);
                YRCXmlUtils.importElement(ele,temp);
            }
        }
        return ele;
    }

    /**
     * An Order root supplies its own Modifications. For an OrderLine root, the line with the same
     * OrderLineKey in the complete order details supplies them. Any other root name changes
     * nothing.
     */
    private void computeEnableDisableButton(Element elemOrder, Element getCompleteOrderDetails) {
        if (YRCPlatformUI.equals(elemOrder.getNodeName(), "Order")) {
            enableDisableControls(elemOrder);
        } else if (YRCPlatformUI.equals(elemOrder.getNodeName(), "OrderLine")) {
            String orderLineKey = elemOrder.getAttribute("OrderLineKey");
            Element orderLines = YRCXmlUtils.getChildElement(getCompleteOrderDetails, "OrderLines");
            Iterator it = YRCXmlUtils.getChildren(orderLines);
            while (it.hasNext()) {
                Element orderLine = (Element) it.next();
                String orderLineKeyToCompare = orderLine.getAttribute("OrderLineKey");
                if (YRCPlatformUI.equals(orderLineKey, orderLineKeyToCompare))
                    enableDisableControls(orderLine);
            }
        }
    }

  
    /**
     * Renders a detail reply, choosing the branch by API name first and by mode second. It ends
     * with filterOrderNotes, except for the early return taken when no return orders come back,
     * and it hides the smiley panel for opportunities.
     */
    private void setSalesOrderDetails(YRCApiContext ctx)
    {
    	String commandName = ctx.getApiName();
        // The base copy for line notes depends on the mode: returns for RETURN_ORDER, the header
        // element for ORDER and QUOTE_ORDER.
        if(YRCPlatformUI.equals(commandName,"getCompleteOrderDetailsForOrderLineNotes"))
        {
        	if(YRCPlatformUI.equals(mode, YCDOrderNotesBehavior.RETURN_ORDER))
        		elemOrderWithOrderLineNotes=YRCXmlUtils.getCopy(elemOrderReturns);
        	else if(YRCPlatformUI.equals(mode, YCDOrderNotesBehavior.ORDER))
        		elemOrderWithOrderLineNotes=YRCXmlUtils.getCopy(elemOrder);
        	else if(YRCPlatformUI.equals(mode, YCDOrderNotesBehavior.QUOTE_ORDER))
        		elemOrderWithOrderLineNotes=YRCXmlUtils.getCopy(elemOrder);
      
        	importOrderLineNotes(ctx);
        	showAllNotes(elemOrderWithOrderLineNotes);
    		
        }
        else if (YRCPlatformUI.equals(commandName, "getOpportunityDetails")) {
        	 
   	   		
			// The opportunity reply takes the role of elemOrder, so later adds in opportunity mode
			// go into it through addNewNoteToOpportunityModeElements.
			elemOrder = ctx.getOutputXmls()[0].getDocumentElement();
			owner.createNotesList(elemOrder);
			enableDisableControls(elemOrder);
			eNotes = YRCXmlUtils.getChildElement(elemOrder, "Notes");
			notesForParentScreen = eNotes;
			owner.hideIncludeOrderHeaderNotesOption();
            
		}
        else if (mode.equals(YCDOrderNotesBehavior.ORDER_LINE))
        {
                if (YRCPlatformUI.equals(commandName, "getOrderLineDetails")) {
                    elemOrderLineDetail = ctx.getOutputXmls()[0].getDocumentElement();
                    // The parent is given the line's own Notes element.
                    notesForParentScreen = YRCXmlUtils.getChildElement(elemOrderLineDetail, "Notes");
                    showAllNotes(elemOrderLineDetail);
                }
                
                else  if (YRCPlatformUI.equals(commandName, "getSalesOrderDetails"))
                {
                    // Header notes were requested for a line. When return notes are also shown,
                    // the sales header notes go into the line-plus-returns element; otherwise into
                    // a copy of the plain line detail.
                    if (owner.isReturnNotesSelected()) {
                        elemOrderLineDetailWithSalesAndReturnOrderNotes = mergeNotes(ctx.getOutputXmls()[0].getDocumentElement(),
                                elemOrderLineDetailWithReturnOrderNotes);
                     showAllNotes(elemOrderLineDetailWithSalesAndReturnOrderNotes);
                     
                    }
                    else {
                           elemOrderLineDetailWithSalesOrderNotes = mergeNotes(ctx.getOutputXmls()[0].getDocumentElement(), elemOrderLineDetail);
                     showAllNotes(elemOrderLineDetailWithSalesOrderNotes);
                }
                }
                 
                else  if (YRCPlatformUI.equals(commandName, "getCompleteOrderDetailsForReturnsNotes"))
                {
                    // With no ReturnOrders children this returns before filtering, so the panel
                    // keeps its previous list.
                    Element returnOrders = YRCXmlUtils.getChildElement(ctx.getOutputXml().getDocumentElement(), "ReturnOrders");
                    Iterator returnOrderIterator = YRCXmlUtils.getChildren(returnOrders);
                    if (YRCPlatformUI.isVoid(returnOrderIterator))
                        return;
                    // With header notes on, the returns are appended to the line-plus-sales copy.
                    // The line-plus-returns element is built only if it does not exist yet, so a
                    // later header toggle can still use it.
                    if (owner.getOrderHeaderSelection())
                    {
                        elemOrderLineDetailWithSalesAndReturnOrderNotes = YRCXmlUtils.getCopy(elemOrderLineDetailWithSalesOrderNotes);
                        YRCXmlUtils.importElement(elemOrderLineDetailWithSalesAndReturnOrderNotes, returnOrders);
                         showAllNotes(elemOrderLineDetailWithSalesAndReturnOrderNotes);
                        if(YRCPlatformUI.isVoid(elemOrderLineDetailWithReturnOrderNotes))
                        {
                            elemOrderLineDetailWithReturnOrderNotes = YRCXmlUtils.getCopy(elemOrderLineDetail);
                            YRCXmlUtils.importElement(elemOrderLineDetailWithReturnOrderNotes, returnOrders);   
                        }
                    }
                    else
                    {
                      elemOrderLineDetailWithReturnOrderNotes = YRCXmlUtils.getCopy(elemOrderLineDetail);
                      YRCXmlUtils.importElement(elemOrderLineDetailWithReturnOrderNotes, returnOrders);                    
                    }
                    // Fetches return reason codes so the reason filter covers the return notes.
                    elemOrderReturns = returnOrders;
                    callApiForReturnNoteReasons();
                }
            }
            
            else if (YRCPlatformUI.equals(mode, YCDOrderNotesBehavior.RETURN_ORDER)) {
                owner.hideIncludeSalesOrderHeaderNotesOption();
                if (apiToIncludeSalesOrderNotesInReturnNotesCalled) {
                    elemReturnDetailsWithSalesOrderNotes = YRCXmlUtils.getCopy(elemOrderReturns);                   
                    elemReturnDetailsWithSalesOrderNotes = mergeNotes(ctx.getOutputXmls()[0].getDocumentElement(), elemReturnDetailsWithSalesOrderNotes);                    
                    showAllNotes(elemReturnDetailsWithSalesOrderNotes);                   
                } else {
                    elemOrderReturns = ctx.getOutputXmls()[0].getDocumentElement();
                    showAllNotes(elemOrderReturns);
                    notesForParentScreen = YRCXmlUtils.getChildElement(elemOrderReturns, "Notes");
                    hideOrShowControl(getControl("chkReturns"), false);
              
                }
            }
            else{
                
                // ORDER and QUOTE_ORDER: the line-notes flag takes precedence, then the
                // return-notes flag, and otherwise the reply is treated as the plain header
                // details.
                if (apiToIncludeOrderLineNotesCalled) {
                    elemOrderWithOrderLineNotes = YRCXmlUtils.getCopy(elemOrder);
                    elemOrderWithOrderLineNotes = mergeNotes(ctx.getOutputXmls()[0].getDocumentElement(),elemOrderWithOrderLineNotes);
                    showAllNotes(elemOrderWithOrderLineNotes);
                } 
                else if (apiToIncludeReturnNotesAlreadyCalled) {
                    elemOrderWithReturns = ctx.getOutputXmls()[0].getDocumentElement();
                    owner.createNotesList(elemOrderWithReturns);
                    enableDisableControls(elemOrderWithReturns);
                    eNotes = YRCXmlUtils.getChildElement(elemOrderWithReturns, "Notes");
                    notesForParentScreen = eNotes;
                    owner.hideIncludeOrderHeaderNotesOption();
                } else {
                    elemOrder = ctx.getOutputXmls()[0].getDocumentElement();
                    owner.createNotesList(elemOrder);
                    enableDisableControls(elemOrder);
                    eNotes = YRCXmlUtils.getChildElement(elemOrder, "Notes");
                    notesForParentScreen = eNotes;
                    owner.hideIncludeOrderHeaderNotesOption();
                }
            }        
        filterOrderNotes();
        if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("OpportunityKey"))){
            owner.hideSmiley();
        }
    }

    

    /**
     * Copies every Note under the output's Notes element, at any depth, into elemOrderWithReturns.
     */
    private void importReturnNotes(Element output){
        Element notesElem = YRCXmlUtils.getChildElement(output, "Notes");
        NodeList orderNotes = notesElem.getElementsByTagName("Note");
        int noOfOrderLineNotes = orderNotes.getLength();
        for (int i = 0; i < noOfOrderLineNotes; i++) {
            YRCXmlUtils.importElement(elemOrderWithReturns, (Element) orderNotes.item(i));
        }
    }

    /**
     * Works on a copy of the target, so both inputs stay unchanged. A note is appended only when
     * no note already in the copy has its NotesKey; keys 1 and 2 plus incoming 2 and 3 give 1, 2,
     * 3. A source without Notes adds nothing.
     */
    private Element mergeNotes(Element elementWithAdditionalNotes, Element elemInWhichNotesShouldBeMerged) {
        
        ArrayList notesKeyList = new ArrayList();
        Element returnElement = YRCXmlUtils.getCopy(elemInWhichNotesShouldBeMerged);
        Element toBeReturnedNotesElemenet = YRCXmlUtils.getChildElement(returnElement, "Notes");
        Iterator notesIterator = YRCXmlUtils.getChildren(toBeReturnedNotesElemenet);
        while (notesIterator.hasNext()) {
            Element noteElem = (Element) notesIterator.next();
            String notesKey = noteElem.getAttribute("NotesKey");
            notesKeyList.add(notesKey);
        }
        Iterator additionalNoteIterator = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(
                elementWithAdditionalNotes, "Notes"));
        if (!YRCPlatformUI.isVoid(additionalNoteIterator)) {
            while (additionalNoteIterator.hasNext()) {
                Element noteToBeIncluded = (Element) additionalNoteIterator.next();
                String notesKeyToCompare = noteToBeIncluded.getAttribute("NotesKey");
                if (!notesKeyList.contains(notesKeyToCompare)) {
                    YRCXmlUtils.importElement(toBeReturnedNotesElemenet, noteToBeIncluded);
                }
            }
        }
        return returnElement;
    }
    /**
     * A null element is ignored. Otherwise its Notes become eNotes and the element is rendered,
     * with Modifications applied to the entry controls.
     */
    private void showAllNotes(Element elementHavingNotes)
    {
        if (elementHavingNotes == null)
            return;
        eNotes = YRCXmlUtils.getChildElement(elementHavingNotes, "Notes");
        owner.createNotesList(elementHavingNotes);
        enableDisableControls(elementHavingNotes);
    }
    /**
     * The reply is handled under "getReturnNoteReasons", which stores ReturnsNotesReasons and
     * refilters.
     */
    private void callApiForReturnNoteReasons() {

        YRCApiContext context = new YRCApiContext();
        context.setApiName("getReturnNoteReasons");
        Element eNoteReason = YRCXmlUtils
                .createFromString(
                        "<CommonCode CodeType=\"NOTES_REASON\" DocumentType=\""
                                + YCDApplicationContext.getInstance().getReturnOrderDocumentType()
                                + "\" CallingOrganizationCode=\"" + getContextOrganizationCode() + "\"/>")
                .getDocumentElement();
        context.setInputXml(eNoteReason.getOwnerDocument());
        context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes");
        callApi(context);
    }

    
  
    private void importOrderLineNotes(YRCApiContext ctx)
    {
    	ArrayList notesKeyList=new ArrayList();
    	 Element elemOrderNote=YRCXmlUtils.getCopy(elemOrderWithOrderLineNotes);
         Iterator notesIterator=YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(elemOrderNote,"Notes"));
         
         while( notesIterator.hasNext())
         {     
                 Element noteElem=(Element)notesIterator.next();
                 String notesKey=noteElem.getAttribute("NotesKey");
                 notesKeyList.add(notesKey);             
         }
       
        Element getCompleteOrderDetails = ctx.getOutputXml().getDocumentElement();
        Element orderLines=YRCXmlUtils.getChildElement(getCompleteOrderDetails,"OrderLines");
        Element orderLine=YRCXmlUtils.getChildElement(orderLines,"OrderLine");
        NodeList orderLineNotes=orderLines.getElementsByTagName("Note");
        int noOfOrderLineNotes=orderLineNotes.getLength();
        Iterator additionalNoteIterator=YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(orderLine, "Notes"));
        if(!YRCPlatformUI.isVoid(additionalNoteIterator)){
        while(additionalNoteIterator.hasNext()){
        Element noteToBeIncluded=(Element)additionalNoteIterator.next();
        String string=noteToBeIncluded.getAttribute("NotesKey");
        if(!notesKeyList.contains(string)){
        YRCXmlUtils.importElement(elemOrderNote, noteToBeIncluded);
        }
        }
        }
        
        
    }
    /**
     * Each Modification is checked in turn. A value of "N" disables the entry controls, every
     * smiley and the add-note action; any other value enables the action. The action therefore
     * ends up in the state set by the last Modification, while controls disabled by an earlier "N"
     * are not re-enabled here.
     */
    private void enableDisableControls(Element elemOrder) {
        Element modifications = YRCXmlUtils.getChildElement(elemOrder, "Modifications");
        Iterator i = YRCXmlUtils.getChildren(modifications);
        while (i.hasNext()) {
            Element modification = (Element) i.next();
            String modificationAllowed = modification.getAttribute("ModificationAllowed");
            if (YRCPlatformUI.equals(modificationAllowed, "N")) {
                     
                    Control btnAddNotes = getControl("btnAddNotes");
                    btnAddNotes.setEnabled(false);
                    Control txtNoteText = getControl("txtNoteText");
                    txtNoteText.setEnabled(false);
                    Control cmbAddContactType = getControl("cmbAddContactType");
                    cmbAddContactType.setEnabled(false);
                    Control cmbAddNoteType = getControl("cmbAddNoteType");
                    cmbAddNoteType.setEnabled(false);
                    Control txtNoteReference = getControl("txtNoteReference");                
                    txtNoteReference.setEnabled(false);
                    Control chkPriority = getControl("chkPriority");
                    chkPriority.setEnabled(false);
                    
                    Control pnlSmileys = getControl( "pnlSmileys" );
                    Control smileys[] = ((Composite)pnlSmileys).getChildren();
                    int noOfSmileys = smileys.length;
                    for( int j=0 ; j< noOfSmileys ; j++){
                    	Control smiley = smileys[j];
                    	smiley.setEnabled(false);
                    }
                    pnlSmileys.setEnabled( false );
                    
                    YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.actions.OrderNotesAddNoteAction",
                            false);
                    
                }           
            else
            {
                YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.actions.OrderNotesAddNoteAction",
                        true);
            }
               
        }

    }

    /**
     * Skips everything once the screen is disposed. Otherwise it resets the entry models, clears
     * the internal flag and the chosen smiley, and reloads the list and reference suggestions from
     * the save reply.
     */
    private void refreshNotes(YRCApiContext ctx) {
        if (!owner.isDisposed()) {
            setModel("Dummy", eDummy);
            setOrderNotes(ctx);
            owner.getChkInternal().setSelection(false);
            modifyContentAssist();
            owner.setCurrentSmiley(-1);
        }
    }

    /**
     * Copies the server's ContactTime and User into lastAddedNote first, so the copies inserted
     * into the cached elements carry them. Which cached elements get the note depends on the mode;
     * the reply's Notes then become the displayed and parent notes.
     */
    private void setOrderNotes(YRCApiContext ctx) {
        Element eOrder = ctx.getOutputXml().getDocumentElement();
        setContactTimeInLastAddedNote(YRCXmlUtils.getChildElement(eOrder, "Notes"));
        // Opportunity replies fall through to the Opportunity root check because mode is null for
        // them.
        if (!YRCPlatformUI.isVoid(mode) && (mode.equals(ORDER) || mode.equals(QUOTE_ORDER)) )  {

        	addNewNoteToOrderModeElements();
        	eNotes = YRCXmlUtils.getChildElement(eOrder, "Notes");
        } else if (!YRCPlatformUI.isVoid(mode) && mode.equals(RETURN_ORDER)) {
        	
            addNewNoteToReturnModeElements();
            eNotes = YRCXmlUtils.getChildElement(eOrder, "Notes");
        } else if(eOrder.getNodeName().equals("Opportunity"))
        	{
        		addNewNoteToOpportunityModeElements();
        		eNotes = YRCXmlUtils.getChildElement(eOrder, "Notes");
        	}                
        else {
            // Order line mode: the saved line is picked out of the reply by the input's
            // OrderLineKey, and it also replaces elemOrderLineDetail.
            Element elemOrderLine = (Element) YRCXPathUtils.evaluate(eOrder, "OrderLines/OrderLine[./@OrderLineKey = '"
                    + getInputElement().getAttribute("OrderLineKey") + "']", XPathConstants.NODE);

            eNotes = YRCXmlUtils.getChildElement(elemOrderLine, "Notes");
            elemOrderLineDetail = elemOrderLine;
            addNewNoteToOrderLineModeElements();
        }
        notesForParentScreen = eNotes;
        // Children are reordered on ContactTime before the list is filtered and shown.
        YRCXmlUtils.sortChildren(eNotes, new String[] { "ContactTime" }, false, false);
        filterOrderNotes();
    }

    private void addNewNoteToOpportunityModeElements() {
    	addNewNoteToExistingElement(elemOrder);
	}
    
	/**
	 * Each reply note that matches lastAddedNote supplies its ContactTime and User. If several
	 * match, each match copies again, so the last match's time is kept.
	 */
	private void setContactTimeInLastAddedNote(Element notesElement) {
        Iterator notesIterator = YRCXmlUtils.getChildren(notesElement);
        while (notesIterator.hasNext()) {
            Element thisNote = (Element) notesIterator.next();
            if (checkIfThisNoteIsTheLastAddedOne(thisNote)) {
                lastAddedNote.setAttribute("ContactTime", thisNote.getAttribute("ContactTime"));
                YRCXmlUtils.importElement(lastAddedNote, YRCXmlUtils.getChildElement(thisNote, "User"));
            }
        }
    }

    /**
     * A note matches when it has every attribute of lastAddedNote with the same trimmed value;
     * extra attributes on the note, such as NotesKey, are ignored. For example {NoteText="Hi ",
     * ReasonCode="A"} matches {NoteText="Hi", ReasonCode="A", NotesKey="9"}. Once a ContactTime
     * has been copied, later notes must match it as well.
     */
    private boolean checkIfThisNoteIsTheLastAddedOne(Element note) {
        boolean isThisLastAddedOne = true;
        NamedNodeMap attributeMap = lastAddedNote.getAttributes();
        int noOfAttributes = attributeMap.getLength();
        for (int i = 0; i < noOfAttributes; i++) {
            Node attribute = attributeMap.item(i);
            String attributeName = attribute.getNodeName();
			if( !note.hasAttribute( attributeName ) ){
				return false;
			}
            String attributeValue = attribute.getNodeValue();
            if (!YRCPlatformUI.equals(attributeValue.trim(), note.getAttribute(attributeName).trim())) {
                return false;
            }
        }
        return isThisLastAddedOne;
    }

    /**
     * Adds the saved note to every cached line element, so switching the sales or return
     * checkboxes still shows it without a new call.
     */
    private void addNewNoteToOrderLineModeElements() {
        addNewNoteToExistingElement(elemOrderLineDetailWithReturnOrderNotes);
        addNewNoteToExistingElement(elemOrderLineDetailWithSalesOrderNotes);
        addNewNoteToExistingElement(elemOrderLineDetailWithSalesAndReturnOrderNotes);
    }

    private void addNewNoteToReturnModeElements() {
        addNewNoteToExistingElement(elemOrderReturns);
    }

    /**
     * Header modes keep three variants (header, header with line notes, header with returns), and
     * each receives the new note.
     */
    private void addNewNoteToOrderModeElements() {
        addNewNoteToExistingElement(elemOrder);
        addNewNoteToExistingElement(elemOrderWithOrderLineNotes);
        addNewNoteToExistingElement(elemOrderWithReturns);
    }

    /**
     * Elements with no Notes child are left as they are. The imported note becomes the last child,
     * and insertBefore moves it to the front so the newest note comes first.
     */
    private void addNewNoteToExistingElement(Element existingElement) {
        Element notesElement = YRCXmlUtils.getChildElement(existingElement, "Notes");
        if(!YRCPlatformUI.isVoid(notesElement))
        {
        YRCXmlUtils.importElement(notesElement, lastAddedNote);
        notesElement.insertBefore(notesElement.getLastChild(), notesElement.getFirstChild());
        }
    }

    /**
     * Pairs each output with its API name and input by index. Reasons whose input DocumentType
     * equals the context type become NoteReasons and fill the short-description map; the same
     * output is also stored under the sales, returns or opportunity model that matches its type.
     * In a return order, return reasons therefore land in both NoteReasons and
     * ReturnsNotesReasons.
     */
    private void setMasterData(YRCApiContext ctx) {
        String[] sAPINames = ctx.getApiNames();
        Document[] docs = ctx.getOutputXmls();
        for (int i = 0; i < docs.length; i++) {
            Element elemDoc = docs[i].getDocumentElement();
            if (sAPINames[i].equals("getNoteReasons")) {
            	String currentDocType =  ctx.getInputXmls()[i].getDocumentElement().getAttribute("DocumentType");
                if(currentDocType.equals(getContextDocumentType()))
                {
                setModel("NoteReasons", elemDoc);
                createCodeShortDescmap(elemDoc);
                }
                if(currentDocType.equals(YCDApplicationContext.getInstance().getSalesOrderDocumentType()))
                {
                setModel("SalesOrderNoteReasons", elemDoc);

                }
                else if(currentDocType.equals(YCDApplicationContext.getInstance().getReturnOrderDocumentType()))
                {
                setModel("ReturnsNotesReasons", elemDoc);
                
                }
              else if(currentDocType.equals(YCDApplicationContext.getInstance().getOpportunityDocumentType())) {
                    setModel("OpportunityNotesReasons", elemDoc);

                }

              
            } else if (sAPINames[i].equals("getContactTypes")) {
                setModel("ContactTypes", elemDoc);
            }
        }
    }

    /**
     * Filled only while the map is empty, so later reason replies leave it unchanged. If two codes
     * share a short description, the later one wins.
     */
    private void createCodeShortDescmap(Element elemDoc) {
    	if(YRCPlatformUI.isVoid(codeShorDescMap) ||codeShorDescMap.isEmpty()){
    		codeShorDescMap = new HashMap();
    		Element ele = null;
    		Iterator itr = YRCXmlUtils.getChildren( elemDoc );
    		while( itr.hasNext() ){
    			ele = ( Element )itr.next();
    			codeShorDescMap.put(ele.getAttribute( "CodeShortDescription" ), ele.getAttribute( "CodeValue" ));
    		}
    	}
		
	}
	/**
	 * The Note target model holds the filter choices. Re-filtering happens only when that element
	 * differs from the last one applied. The reason list is rebuilt only when no reason is chosen,
	 * so picking a reason does not shrink its own choices.
	 */
	public void filterOrderNotes() {
        Element e = (Element) getTargetModel("Note", true);
        if (YRCPlatformUI.isVoid(lastNote) || !YRCPlatformUI.equals(e, lastNote)) {
            NodeList notesList = filterNotes(e);
            displayHideExpandAll(notesList);
            if(YRCPlatformUI.isVoid(e.getAttribute("ReasonCode")))
            repopulateFilter(notesList);

            owner.setOrderNotes(notesList);
            lastNote = e;
        }
    }

    /**
     * Same as filterOrderNotes but leaves the reason list as it is; used when only the filter
     * selection changed.
     */
    public void filterOrderNotesForFilterBy() {
        Element e = (Element) getTargetModel("Note", true);
        if (YRCPlatformUI.isVoid(lastNote) || !YRCPlatformUI.equals(e, lastNote)) {
            NodeList notesList = filterNotes(e);
            displayHideExpandAll(notesList);
            owner.setOrderNotes(notesList);
            lastNote = e;
        }

    }


    /**
     * Unlike resetReasonCodes, this starts from an empty list, so the reason filter is replaced by
     * exactly the codes used in the given notes. In an opportunity context the opportunity reasons
     * are added as candidates, and candidates are sorted by CodeShortDescription before filtering.
     */
    private void repopulateFilter(NodeList notesList) 
    {
        Element originalreasonCodes = getModel("NoteReasons");
        if(owner.isReturnNotesSelected()&&YRCPlatformUI.equals(getContextDocumentType(),
                YCDApplicationContext.getInstance().getSalesOrderDocumentType()))
        {
            Iterator returnCommonCodeItr=(Iterator)YRCXmlUtils.getChildren(getModel("ReturnsNotesReasons")); 
            while(returnCommonCodeItr.hasNext())
                {
                Element returnCommonCode=(Element)returnCommonCodeItr.next();
                YRCXmlUtils.importElement(originalreasonCodes,returnCommonCode);
                }
        }
        // Sales order reasons are included for returns when header notes are selected
        if (owner.getOrderHeaderSelection() && YRCPlatformUI.equals(getContextDocumentType(),
                YCDApplicationContext.getInstance().getReturnOrderDocumentType())) {
            Iterator returnCommonCodeItr = (Iterator) YRCXmlUtils.getChildren(getModel("SalesOrderNoteReasons"));
            while (returnCommonCodeItr.hasNext()) {
                Element salesCommonCode = (Element) returnCommonCodeItr.next();
                YRCXmlUtils.importElement(originalreasonCodes, salesCommonCode);
            }
        }
        if(getContextDocumentType().equals(YCDApplicationContext.getInstance().getOpportunityDocumentType())) {
            Iterator returnCommonCodeItr = (Iterator) YRCXmlUtils.getChildren(getModel("OpportunityNotesReasons"));
            while (returnCommonCodeItr.hasNext()) {
                Element opportunityCommonCode = (Element) returnCommonCodeItr.next();
                YRCXmlUtils.importElement(originalreasonCodes, opportunityCommonCode);
            }
        }
        YRCXmlUtils.sortChildren(originalreasonCodes,new String[] {"CodeShortDescription"});
        NodeList originalReasons = null;
        Element target = null;
        if(YRCPlatformUI.isVoid(target))
            {
            target = YRCXmlUtils.createDocument("CommonCodeList").getDocumentElement();   
            }   
        NodeList note = notesList;
        Element commonCodeElement = null;
        if(!(YRCPlatformUI.isVoid(originalreasonCodes)))
        {
            originalReasons = originalreasonCodes.getElementsByTagName("CommonCode");
            int length = originalReasons.getLength();        
            for (int i=0; i<length;i++)
            {
                commonCodeElement = (Element)originalReasons.item(i);
                String codeValue = commonCodeElement.getAttribute("CodeValue");
                Element eleNote = null;
                boolean deleteElement = true;            
                for (int j=0; j<note.getLength();j++)
                {
                    eleNote = (Element) note.item(j);
                
                    if(codeValue.equals(eleNote.getAttribute("ReasonCode")))
                        {
                        deleteElement = false;
                        }
                }
                if (deleteElement == false)
                    { 
                    YRCXmlUtils.importElement(target,commonCodeElement);
                    }
            }
        }
        setModel("FilterNoteReasons", removeDuplicateReasons(target));
    }
    
	/**
	 * The expand-all link appears only when some note's text is longer than 100 characters; a note
	 * of 101 characters shows it, one of exactly 100 does not. An empty list hides it.
	 */
	public void displayHideExpandAll(NodeList notesList) {
        int length = notesList.getLength();
        if (length == 0)
            hideOrShowControl(getControl("expandAllLink"), false);

        if (length > 0) {
            Element e = null;
            for (int i = 0; i < length; i++) {
                e = (Element) notesList.item(i);
                if (e.getAttribute("NoteText").length() > 100) {
                    hideOrShowControl(getControl("expandAllLink"), true);
                    return;
                }
            }

            hideOrShowControl(getControl("expandAllLink"), false);
        }

    }

    /**
     * Reads the filter checkboxes and builds the predicate. A hidden header checkbox counts as
     * checked, and in order line and draft modes a hidden line checkbox counts as checked. Draft
     * mode first copies the input into the line source so notes added to the input show. Every
     * branch then combines sources the same way.
     */
    private NodeList filterNotes(Element e) {
        boolean systemRequired = owner.getChkSystemgenerated().getSelection();
        boolean userRequired = owner.getChkExcludeSystemMessages().getSelection();

        StringBuffer xpath = new StringBuffer();
        
        xpath = getXPathBasedOnFilterExceptNotesCreatedOn(e,xpath,systemRequired, userRequired);
        boolean orderLineSelection = owner.isViewOrderLineNotesSelected();
        boolean returnSelection = owner.isReturnNotesSelected();
        boolean orderHeaderSelection = owner.getOrderHeaderSelection();
        boolean blankNotesReason = YRCPlatformUI.isVoid(e.getAttribute("ReasonCode"));
        if(!owner.getChkOrderNotes().isVisible() )
            orderHeaderSelection = true ;
        NodeList notesList;
        if(YRCPlatformUI.isVoid(mode))
        {
            notesList=getNotesListForOrderAndReturnOrderNew(xpath,orderLineSelection,returnSelection,orderHeaderSelection,blankNotesReason);
            return notesList;
        }
        
       else if(mode.equals(ORDER_LINE))
        {
        	if(!owner.getChkViewOrderLineNotes().isVisible())
        		orderLineSelection = true ;
        	notesList = getNotesListForOrderAndReturnOrderNew(xpath,orderLineSelection,returnSelection,orderHeaderSelection,blankNotesReason);
       }
       else if(mode.equals(DRAFT)){
           eOrderLines = YRCXmlUtils.getCopy(getInputElement());
           if(!owner.getChkViewOrderLineNotes().isVisible())
           		orderLineSelection = true ;
    	   notesList = getNotesListForOrderAndReturnOrderNew(xpath,orderLineSelection,returnSelection,orderHeaderSelection,blankNotesReason);
       }
       else{
    	   notesList = getNotesListForOrderAndReturnOrderNew(xpath,orderLineSelection,returnSelection,orderHeaderSelection,blankNotesReason);
         }
        return notesList;
    }


    private NodeList getNotesListForDraftOrderLine(StringBuffer xpath) {
        NodeList notesList = null;
        Element elementHavingNotesList = eNotes;
        if(YRCPlatformUI.isVoid(xpath))        	
        	notesList=(NodeList)YRCXPathUtils.evaluate(elementHavingNotesList,"//Note", XPathConstants.NODESET);
       else        	
        	notesList=(NodeList)YRCXPathUtils.evaluate(elementHavingNotesList,"//Note["+xpath.toString()+"]", XPathConstants.NODESET);
        return  notesList;  
    }

    private NodeList getNotesListForOrderLine(StringBuffer xpath, boolean orderLineSelection, boolean returnSelection,
            boolean orderHeaderSelection, boolean blankNotesReason) {
        NodeList notesList = null;
        Element elementHavingNotesList = null;
        if ((returnSelection) && (orderHeaderSelection)) {
            elementHavingNotesList = YRCXmlUtils.getCopy(elemOrderLineDetailWithSalesAndReturnOrderNotes);
        } else if (returnSelection) {
            elementHavingNotesList = YRCXmlUtils.getCopy(elemOrderLineDetailWithReturnOrderNotes);
        } else if (orderHeaderSelection) {
            elementHavingNotesList = YRCXmlUtils.getCopy(elemOrderLineDetailWithSalesOrderNotes);
        } else {
            elementHavingNotesList = YRCXmlUtils.getCopy(elemOrderLineDetail);
        }
        if (!blankNotesReason) {
        	resetReasonCodes(elementHavingNotesList);
           }
        if (YRCPlatformUI.isVoid(xpath)) {
            notesList = elementHavingNotesList.getElementsByTagName("Note");
        } else {
            notesList = (NodeList) YRCXPathUtils.evaluate(elementHavingNotesList, "//Note[" + xpath.toString() + "]",
                    XPathConstants.NODESET);
        }
        return notesList;

    }

    private NodeList getNotesListForOrderAndReturnOrderNew(StringBuffer xpath, boolean orderLineSelection, boolean returnSelection,
    		boolean orderHeaderSelection, boolean blankNotesReason)
    {
    	Element eNotes = YRCXmlUtils.createDocument("Notes").getDocumentElement();
		NodeList notesList=null;
		//For header notes
		if(orderHeaderSelection){				
			YRCXmlUtils.importElement(eNotes, eSalesOrder);			      					
		}
		if(orderLineSelection)
		{
			YRCXmlUtils.importElement(YRCXmlUtils.getChildElement(eNotes, "LineNotes",true), eOrderLines);			
		}
		if(returnSelection)
		{			
			YRCXmlUtils.importElement(YRCXmlUtils.getChildElement(eNotes, "ReturnNotes",true), eReturnOrder);			
		}
		
		if(!YRCPlatformUI.isVoid(xpath))
			eNotes = YCDXMLUtils.removeElements(eNotes,"//Note[not("+xpath.toString()+")]");
		notesList=eNotes.getElementsByTagName("Note");
		// With a reason chosen, the reason filter is rebuilt from the combined sources after
		// non-matching notes are removed.
		if (!blankNotesReason) {
        	resetReasonCodes(eNotes);
           }
		return notesList;
    	
    }
    
    private NodeList getNotesListForOrderAndReturnOrder(StringBuffer xpath, boolean orderLineSelection,
            boolean returnSelection, boolean orderHeaderSelection, boolean blankNotesReason) {
        NodeList notesList;
        
        if (YRCPlatformUI.isVoid(xpath)) {
            if (orderLineSelection && returnSelection || (returnSelection && orderHeaderSelection)) {
                Element elemOrderWithReturnsCopy = null; 
                if(YRCPlatformUI.equals(mode, YCDOrderNotesBehavior.RETURN_ORDER))
                elemOrderWithReturnsCopy = YRCXmlUtils.getCopy(elemOrderReturns);
                else
                elemOrderWithReturnsCopy = YRCXmlUtils.getCopy(elemOrderWithReturns);

                // only remove if order line selection is not true
                if (!orderLineSelection)
                    elemOrderWithReturnsCopy.removeChild(YRCXmlUtils.getChildElement(elemOrderWithReturnsCopy,
                            "OrderLines"));

        
                if ((owner.getChkOrderNotes().isVisible() && !orderHeaderSelection))
                    elemOrderWithReturnsCopy.removeChild(YRCXmlUtils.getChildElement(elemOrderWithReturnsCopy, "Notes"));
                
                if (!blankNotesReason) {
                    resetReasonCodes(elemOrderWithReturnsCopy);
                   }

           
                return elemOrderWithReturnsCopy.getElementsByTagName("Note");
            }

            else if (orderLineSelection) {

                if (!orderHeaderSelection) {
                    if (!blankNotesReason) {

                        Element x = YRCXmlUtils.getCopy(elemOrderWithOrderLineNotes);
                        x.removeChild(YRCXmlUtils.getChildElement(x, "Notes"));                    
                        resetReasonCodes(x);
                    }
                   
                    notesList = YRCXmlUtils.getChildElement(elemOrderWithOrderLineNotes, "OrderLines")
                            .getElementsByTagName("Note");

                } else {

                    if (!blankNotesReason) {
                        resetReasonCodes(elemOrderWithOrderLineNotes);
                    }
                    notesList = elemOrderWithOrderLineNotes.getElementsByTagName("Note");
                }
            }
            else if (returnSelection) {
                // order line is false, order header is false
                notesList = elemOrderReturns.getElementsByTagName("Note");
            } else {
                if (!blankNotesReason) {
                    resetReasonCodes(elemOrderReturns);
                }
                notesList = eNotes.getElementsByTagName("Note");
            }

        } else {

            if (orderLineSelection && returnSelection || returnSelection && orderHeaderSelection) {
                Element elemOrderWithReturnsCopy;
                
                if (returnSelection&& orderHeaderSelection ) {
                    if(YRCPlatformUI.equals(mode, YCDOrderNotesBehavior.RETURN_ORDER))
                        elemOrderWithReturnsCopy = YRCXmlUtils.getCopy(elemOrderReturns);
                    else
                        elemOrderWithReturnsCopy = YRCXmlUtils.getCopy(elemOrderWithReturns); 
              
                }else                
                elemOrderWithReturnsCopy = YRCXmlUtils.getCopy(elemOrder);
              

                if (!orderLineSelection) {

                    Element orderLinesElement = YRCXmlUtils.getChildElement(elemOrderWithReturnsCopy, "OrderLines");
                    // only remove if order line selection is not true

                    if (!YRCPlatformUI.isVoid(orderLinesElement))
                        elemOrderWithReturnsCopy.removeChild(YRCXmlUtils.getChildElement(elemOrderWithReturnsCopy,
                                "OrderLines"));
                }

              
                if (!blankNotesReason) {
                    resetReasonCodes(elemOrderWithReturnsCopy);
                }
                NodeList notesList1 = (NodeList) YRCXPathUtils.evaluate(elemOrderWithReturnsCopy, "//Note[" + xpath.toString() + "]", XPathConstants.NODESET);
                return notesList1;
            } else {

                if (orderLineSelection) {

                    if (!orderHeaderSelection) {
                        if (!blankNotesReason) {

                            Element x = YRCXmlUtils.getCopy(elemOrderWithOrderLineNotes);
                            x.removeChild(YRCXmlUtils.getChildElement(x, "Notes"));
                            resetReasonCodes(x);
                        }

                        if (!YRCPlatformUI.isVoid(elemOrderWithOrderLineNotes)) {
                            notesList = (NodeList) YRCXPathUtils.evaluate(elemOrderWithOrderLineNotes,
                                    "OrderLines/OrderLine/Notes/Note[" + xpath.toString() + "]",
                                    XPathConstants.NODESET);
                        } else {
                            Element blankNotes = YRCXmlUtils.createDocument("Notes").getDocumentElement();
                            if (!blankNotesReason) {
                                resetReasonCodes(blankNotes);
                            }
                            notesList = (NodeList) YRCXPathUtils.evaluate(blankNotes, "Note[" + xpath.toString() + "]",
                                    XPathConstants.NODESET);
                        }

                    } else {
                        if (!blankNotesReason) {
                            resetReasonCodes(elemOrderWithOrderLineNotes);
                        }
                        notesList = (NodeList) YRCXPathUtils.evaluate(elemOrderWithOrderLineNotes,
                                "//Note[" + xpath.toString() + "]", XPathConstants.NODESET);
                    }
                } else if (returnSelection) {
                    // order line is false, order header is false
                    if (!blankNotesReason) {
                        Element x = YRCXmlUtils.getCopy(elemOrderReturns);
                        if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(x, "Notes"))) {
                            x.removeChild(YRCXmlUtils.getChildElement(x, "Notes"));
                        }
                        if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(x, "OrderLines"))) {
                            x.removeChild(YRCXmlUtils.getChildElement(x, "OrderLines"));
                        }
                        resetReasonCodes(x);
                    }
                    String path = "//Note[" + xpath.toString() + "]";
                    notesList = (NodeList) YRCXPathUtils.evaluate(elemOrderReturns, path, XPathConstants.NODESET);
                } 
                else if(orderHeaderSelection){
                	// eNotes may be empty here, so a blank one is created
                	if(YRCPlatformUI.isVoid(eNotes)){
                		eNotes = YRCXmlUtils.createDocument("Notes").getDocumentElement();
					}
                	Element header = YRCXmlUtils.getCopy(elemOrder);
                	if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(header, "OrderLines")))
                		 header.removeChild(YRCXmlUtils.getChildElement(header, "OrderLines"));
                	 notesList = (NodeList) YRCXPathUtils.evaluate(header, "//Note[" + xpath.toString() + "]", XPathConstants.NODESET);
                	 if (!blankNotesReason) {
                		Element x = (Element)eNotes.getParentNode();                		
                		Element y = YRCXmlUtils.getCopy(x);
                		if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(x, "OrderLines")))
             		       y.removeChild(YRCXmlUtils.getChildElement(y, "OrderLines"));
                		 resetReasonCodes(y);
                     }
                } 
                else {
                	if(YRCPlatformUI.equals(mode, YCDOrderNotesBehavior.RETURN_ORDER)){
                	Element notesModel = YRCXmlUtils.getChildElement(elemOrderReturns, "Notes");
    				return (NodeList) YRCXPathUtils.evaluate(notesModel, "Note[" + xpath.toString() + "]",
                            XPathConstants.NODESET);
                   	}
                	 Element blankNotes = YRCXmlUtils.createDocument("Notes").getDocumentElement();
                     if (!blankNotesReason) {
                         resetReasonCodes(blankNotes);
                     }

                     notesList = (NodeList) YRCXPathUtils.evaluate(blankNotes, "Note[" + xpath.toString() + "]",
                             XPathConstants.NODESET);

                }

            }        
        }
        return notesList;
    }
	private StringBuffer getXPathBasedOnFilterExceptNotesCreatedOn(Element e, StringBuffer xpath,
			boolean systemRequired, boolean userRequired) {
		 if (e.hasAttribute("ContactType")) {
	            xpath.append("@ContactType = '" + e.getAttribute("ContactType") + "'");
	        }

	        if (!systemRequired || !userRequired) {
	            if (!systemRequired && !userRequired) {
	                xpath.append(xpath.length() > 0 ? " and @ContactUser = ''" : "@ContactUser = ''");
	            } else {
	                if(!YRCPlatformUI.isVoid(xpath))
	                    {
	                    xpath.append(" and ");
	                    }

	                if (userRequired){
	                    xpath.append("not(@ContactUser = 'SYSTEM')");
	                }
	                if (systemRequired){
	                    xpath.append("@ContactUser = 'SYSTEM'");
	                }
	            }
	        }

	        if (e.hasAttribute("Priority")) {
	            if(!YRCPlatformUI.isVoid(xpath))
	                {
	                xpath.append(" and ");
	                }
	            xpath.append("@Priority > '" + e.getAttribute("Priority") + "'");
	        }

	        if (e.hasAttribute("ReasonCode")) {
	            if(!YRCPlatformUI.isVoid(xpath))
	                {
	                xpath.append(" and ");
	                }
	            xpath.append("@ReasonCode = '" + e.getAttribute("ReasonCode") + "'");
	        }
	        return xpath;
	}

    /**
     * The Notes target model holds the single Note typed by the user. Draft mode updates
     * everything locally and at once; the other modes wrap the note and send it, and the display
     * changes only when the changeOrder or manageOpportunity reply is handled.
     */
    public void addNote() {
        Element e = (Element) getTargetModel("Notes", false);
        lastAddedNote = YRCXmlUtils.getChildElement(e, "Note");
        if((!YRCPlatformUI.isVoid(mode))&&(mode.equals(DRAFT)))
            {                   
            if(!YRCPlatformUI.isVoid(owner.getCurrentSmiley()))
                lastAddedNote.setAttribute("CustomerSatIndicator", owner.getCurrentSmiley());                    
            lastAddedNote.setAttribute("ContactUser",YRCPlatformUI.getUserId());
            // Appended to the input's line Notes and then moved to the front, so the newest note
            // is listed first.
            YRCXmlUtils.importElement(eNotes,lastAddedNote);
            NodeList notesList = eNotes.getElementsByTagName("Note");
            displayHideExpandAll(notesList);
            eNotes.insertBefore(eNotes.getLastChild(),eNotes.getFirstChild());                  
            notesForParentScreen = eNotes;
            // Also recorded separately so the caller can read just the notes added in this draft
            // through getNotesAddedForDraftOrderLine.
            setModelWithNoteElementForDraftOrderLine(lastAddedNote);
            owner.setOrderNotes(eNotes.getElementsByTagName("Note"));
            YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.actions.OrderNotesAddNoteAction", true);            
            if(null==eDummy)eDummy = YRCXmlUtils.createDocument("Order").getDocumentElement();
            setModel("Dummy",eDummy);
            setModel("DummyFilter",eDummy);
            modifyContentAssist();
            owner.setCurrentSmiley(-1);   
            owner.setFocusOnTxt();
            // Rebuilt from the element last used for reason codes; in draft mode that is the input
            // order set in setDefaults.
            resetReasonCodes(lastResetReasonCodesElement);
        }
            
        else{
        e = massageInputXml(e);
        if(!YRCPlatformUI.isVoid(getInputElement().getAttribute("OpportunityKey"))) 
        	callManageOpportunity(e);        
        else
        	callChangeOrder(e);
        
        }

    }

    /**
     * Adds to the model each time, so it holds every note added during this screen's life.
     */
    private void setModelWithNoteElementForDraftOrderLine(Element lastAddedNote) {
        
        Element notesAddedForDraftOrderLine = getModel("NotesAddedForDraftOrderLine");
        if(YRCPlatformUI.isVoid(notesAddedForDraftOrderLine))
            notesAddedForDraftOrderLine = YRCXmlUtils.createDocument("Notes").getDocumentElement();
        YRCXmlUtils.importElement(notesAddedForDraftOrderLine, lastAddedNote);
        setModel("NotesAddedForDraftOrderLine", notesAddedForDraftOrderLine,false);
        
    }

    private Element massageInputXml(Element elemNotes) {
        Element elemOrder = null;
        Element eNote = YRCXmlUtils.getChildElement(elemNotes, "Note");
        if(!YRCPlatformUI.isVoid(owner.getCurrentSmiley()))
            eNote.setAttribute("CustomerSatIndicator", owner.getCurrentSmiley());
        eNote.setAttribute("ContactUser",YRCPlatformUI.getUserId());
        
        if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("OpportunityKey"))) {
        	elemOrder=YRCXmlUtils.createDocument("Opportunity").getDocumentElement();
            elemOrder.setAttribute("OpportunityKey", getInputElement().getAttribute("OpportunityKey"));            
            YRCXmlUtils.importElement(elemOrder, elemNotes);
        	return elemOrder;
        }
       
        elemOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
        elemOrder.setAttribute("OrderHeaderKey", getInputElement().getAttribute("OrderHeaderKey"));
        if (!YRCPlatformUI.isVoid(mode) && mode.equals(ORDER_LINE)) {
            Element elemOrderLines = YRCXmlUtils.createChild(elemOrder, "OrderLines");
            Element elemOrderLine = YRCXmlUtils.createChild(elemOrderLines, "OrderLine");
            elemOrderLine.setAttribute("OrderLineKey", getInputElement().getAttribute("OrderLineKey"));
            YRCXmlUtils.importElement(elemOrderLine, elemNotes);
        } else {
            YRCXmlUtils.importElement(elemOrder, elemNotes);
        }

        return elemOrder;
    }

    /**
     * Error display is turned off for this call. handleApiCompletion updates the panel only when
     * the status is positive, and otherwise only traces.
     */
    private void callChangeOrder(Element e) {

        YRCApiContext context = new YRCApiContext();
        context.setApiName("changeOrder");
        context.setShowError(false);
        context.setInputXml(e.getOwnerDocument());
        context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes");
        callApi(context);

    }

    private void callManageOpportunity(Element e){
    	YRCApiContext context = new YRCApiContext();
        context.setApiName("manageOpportunity");
        context.setShowError(false);
        context.setInputXml(e.getOwnerDocument());
        context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes");
        callApi(context);
    }
    public boolean checkForErrors() {
        if (hasError())
            return true;
        return false;

    }

    /**
     * Never returns null; with no draft notes it returns an empty Notes element.
     */
    public  Element getNotesAddedForDraftOrderLine(){        
        Element notesAddedForDraftOrderLine = getModel("NotesAddedForDraftOrderLine");          
        if(YRCPlatformUI.isVoid(notesAddedForDraftOrderLine))
            notesAddedForDraftOrderLine = YRCXmlUtils.createDocument("Notes").getDocumentElement();        
        return notesAddedForDraftOrderLine; 
    }

    /**
     * The first time line notes are requested with no cached element, line details are fetched;
     * after that, toggling only refilters.
     */
    public void refreshNotesPanelWithOrderLineNotes()
    {
        boolean selection = owner.isViewOrderLineNotesSelected();
       if(YRCPlatformUI.isVoid(elemOrderWithOrderLineNotes ) && selection)
        {
            callApitoIncludeOrderLineNotes();
        }
       else {
        filterOrderNotes();
        }

    }

    /**
     * Without an OrderHeaderKey the defaults are applied again instead, and the flag stays unset.
     * Otherwise the reply comes back under "getCompleteOrderDetailsForOrderLineNotes".
     */
    private void callApitoIncludeOrderLineNotes()
    {
        YRCApiContext context = new YRCApiContext();
        context.setApiName("getCompleteOrderDetailsForOrderLineNotes");
        context.setShowError(false);
        if (YRCPlatformUI.isVoid(getInputElement().getAttribute("OrderHeaderKey")))
            {
            setDefaults();
            return;
            }
        context.setInputXml(YCDInputXMLUtils.getSalesOrderDetailsInput(getInputElement().getAttribute("OrderHeaderKey")));
        context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes");
        callApi(context);
        apiToIncludeOrderLineNotesCalled =true;
        
        
    }

    /**
     * Return notes are fetched once; later toggles only refilter.
     */
    public void refreshNotesPanelWithReturnNotes() {
        boolean selection = owner.isReturnNotesSelected();
        if (!apiToIncludeReturnNotesAlreadyCalled && selection) {
            callApitoIncludeReturnNotes();
        }else{ 
        	filterOrderNotes();
       }
    }

    /**
     * Sends one getCompleteOrderDetailsForReturnsNotes request per ReturnOrders child of the
     * input. Two returns give two names and two inputs in one context, and setReturnOrderDetails
     * walks the outputs by index. With no returns the flag is set and nothing is sent.
     */
    private void callApitoIncludeReturnNotes() {
        YRCApiContext context = new YRCApiContext();                
        context.setShowError(false);                
        if (YRCPlatformUI.isVoid(getInputElement().getAttribute("OrderHeaderKey")))
            return;         
        ArrayList<Document> inputList = new ArrayList<Document>();
        ArrayList<String> apiNames = new ArrayList<String>();
        Element returnOrders = YRCXmlUtils.getChildElement(getInputElement(), "ReturnOrders");
        Iterator it = YRCXmlUtils.getChildren(returnOrders);		
        while (it.hasNext()) {
            Element returnOrder = (Element) it.next();
            String orderHeaderKey = returnOrder.getAttribute("OrderHeaderKey");
            apiNames.add("getCompleteOrderDetailsForReturnsNotes");
            Document inputDoc = YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey);
            inputList.add(inputDoc);
        }    
        if(inputList.size()==0)
        	{
        		apiToIncludeReturnNotesAlreadyCalled = true;
        		return;
        	}
        	
        context.setApiNames(apiNames.toArray(new String[apiNames.size()]));
        context.setInputXmls(inputList.toArray(new Document[inputList.size()]));
        context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes");
        callApi(context);
        apiToIncludeReturnNotesAlreadyCalled=true;
    }
    
     public String getMode() {
        
        return mode;
    }
    
    /**
     * Checked: a return order fetches its DerivedFromOrder's details once and only refreshes after
     * that, while other modes fetch the input order's details again. Unchecked: the panel is
     * refreshed from what is already cached.
     */
    public void callApiForHeaderNotes(boolean selection){
        
         if (selection) {
        Element salesOrderElement = (Element) getInputObject();
            
        if (YRCPlatformUI.equals(mode, YCDOrderNotesBehavior.RETURN_ORDER)) {
            if (!apiToIncludeSalesOrderNotesInReturnNotesCalled) {
                Element derivedFromOrderElement = YRCXmlUtils.getCopy(YRCXmlUtils.getChildElement(salesOrderElement, "DerivedFromOrder"));
                if(!YRCPlatformUI.isVoid(derivedFromOrderElement))
                {
                    derivedFromOrderElement.setNodeValue("Order");
                    callSalesOrderDetails(derivedFromOrderElement);
                }
                apiToIncludeSalesOrderNotesInReturnNotesCalled = true;
            }
                else // already called refresh
                    {
                owner.refreshNotesPanel();
                    }
            }
            else {
                callSalesOrderDetails(salesOrderElement);
            }
         }
                    else {
             owner.refreshNotesPanel();
         }
         
     }

    /**
     * Stamps isExpandAll on every cached element that is set. In draft mode the flag goes on the
     * parent of eNotes, which is the input's order line.
     */
    public void setExpandFlagInTheBeahviorElements(String expand) {
    	if(!YRCPlatformUI.isVoid(elemOrder))
    		elemOrder.setAttribute("isExpandAll", expand);
    	if (!YRCPlatformUI.isVoid(elemOrderWithOrderLineNotes))
    		elemOrderWithOrderLineNotes.setAttribute("isExpandAll", expand);
    	if (!YRCPlatformUI.isVoid(elemOrderReturns))
    		elemOrderReturns.setAttribute("isExpandAll", expand);
    	if (!YRCPlatformUI.isVoid(elemOrderWithReturns))
    		elemOrderWithReturns.setAttribute("isExpandAll", expand);
    	if (!YRCPlatformUI.isVoid(elemOrderLineDetail))
    		elemOrderLineDetail.setAttribute("isExpandAll", expand);
    	if (!YRCPlatformUI.isVoid(elemOrderLineDetailWithSalesOrderNotes))
    		elemOrderLineDetailWithSalesOrderNotes.setAttribute("isExpandAll", expand);
    	if (!YRCPlatformUI.isVoid(elemOrderLineDetailWithReturnOrderNotes))
    		elemOrderLineDetailWithReturnOrderNotes.setAttribute("isExpandAll", expand);
    	if (!YRCPlatformUI.isVoid(elemOrderLineDetailWithSalesAndReturnOrderNotes))
    		elemOrderLineDetailWithSalesAndReturnOrderNotes.setAttribute("isExpandAll", expand);
    	if (!YRCPlatformUI.isVoid(elemReturnDetailsWithSalesOrderNotes))
    		elemReturnDetailsWithSalesOrderNotes.setAttribute("isExpandAll", expand);
		if (YRCPlatformUI.equals(mode, DRAFT)){
			((Element)(eNotes.getParentNode())).setAttribute("isExpandAll", expand);			
		}
		
	}
    public String getEnterpriseCode() {

        return getInputElement().getAttribute("EnterpriseCode");
    }
    /**
     * The context organization is the input's EnterpriseCode.
     */
    public String getContextOrganizationCode() {

        return getEnterpriseCode();
    }
    /**
     * Shows an error each time it is called on input without a DocumentType, and then returns the
     * sales order type, which makes such input behave like a sales order.
     */
    public String getContextDocumentType() {

        // falls back to the sales order document type when the input has none
        if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("DocumentType")))
            return getInputElement().getAttribute("DocumentType");
        YRCPlatformUI.showError("Missing_Document_Type", "Document_Type_Must_Be_Defined");
        return YCDApplicationContext.getInstance().getSalesOrderDocumentType();
    }
    
    /**
     * Closes the dialog, then the order editor whose input matches this order on the editor
     * store's comparison attributes.
     */
    public boolean genericCloseTask() {
        owner.closeDialog();
        YRCEditorInput input = new YRCEditorInput(getInputElement(), YCDEditorStore.getOrderEditorComparisonAttrs(),
                "YCD_TASK_VIEW_ORDER_SUMMARY");
        YRCPlatformUI.closeEditor(input, getEditorID(), false);
        return true;
    }
    
    public String getEditorID() {
        return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
    }
    /**
     * On first use elemOrderWithReturns is seeded from the line-notes copy when line notes are
     * shown, otherwise from the header element. Each return's notes are then added to it, and a
     * copy of each return's Notes element is appended to the return source. In order line mode the
     * panel is filtered and eNotes is reset to an empty Notes element, so the parent receives no
     * notes from this reply.
     */
    protected void setReturnOrderDetails(YRCApiContext ctx){
        for( int i = 0; i < ctx.getApiNames().length; i++ ){
            if(ctx.getApiNames()[i].equals( "getCompleteOrderDetailsForReturnsNotes" ) ){
            	if(YRCPlatformUI.isVoid(elemOrderWithReturns)){
            		if(owner.isViewOrderLineNotesSelected())
            			elemOrderWithReturns = YRCXmlUtils.getCopy(elemOrderWithOrderLineNotes);
            		else
            			elemOrderWithReturns = YRCXmlUtils.getCopy(elemOrder);
            	}
            	Element outputElem = ctx.getOutputXmls()[i].getDocumentElement();
                importReturnNotes( outputElem );

                YRCXmlUtils.importElement( eReturnOrder,YRCXmlUtils.getCopy(YRCXmlUtils.getChildElement(outputElem, "Notes")));
            }
        }
        if(mode == ORDER_LINE){
        filterOrderNotes();
        eNotes = YRCXmlUtils.createDocument("Notes").getDocumentElement();
        notesForParentScreen = eNotes;                	
        }
        else  {
            showAllNotes(elemOrderWithReturns);
        	 enableDisableControls(elemOrderWithReturns);
             eNotes = YRCXmlUtils.getChildElement(elemOrderWithReturns, "Notes");
             notesForParentScreen = eNotes;
             filterOrderNotes();
             owner.hideIncludeOrderHeaderNotesOption();             	
        }
    }
    
    /**
     * Turns a reason's short description back into its code value; returns null for an unknown
     * description or before any reasons have loaded.
     */
    public String getCodeForNoteType(String noteType){
    	return (String)codeShorDescMap.get(noteType);
    }
}
