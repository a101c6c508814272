package com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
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

/**
 * The class is used to implement the Behavior for the Order Notes Screen.
 */

@SuppressWarnings("unchecked")
public class YCDOrderNotesBehavior extends YCDBehavior {
	/**
	 * The screen composite, cast from the constructor's parent; every checkbox query, control hide
	 * and note rendering goes through it, so it must be set before setDefaults runs.
	 */
	private YCDOrderNotes owner;

	/**
	 * The filter model element that was last applied; filterOrderNotes and
	 * filterOrderNotesForFilterBy skip refiltering when getTargetModel returns an element equal to
	 * it.
	 */
	private Element lastNote = null;

	/**
	 * An empty root element (Opportunity or Order, or created by addNote in draft mode) that is
	 * set as the "Dummy" model after a note has been stored.
	 */
	private Element eDummy;

	/**
	 * The Notes element currently shown. showAllNotes, setOrderNotes and setReturnOrderDetails
	 * reassign it, and in draft mode addNote imports new notes straight into it.
	 */
	private Element eNotes;

	/**
	 * The notes handed to the parent screen by closeTaskAction; most load paths point it at the
	 * same element as eNotes, so notes added later are included.
	 */
	private Element notesForParentScreen;

	/** The contact references offered by the content assist. */
	final ArrayList list = new ArrayList();

	/**
	 * Mode values held in mode; ORDER is also compared with input node names to find an
	 * OrderHeaderKey, and a node is renamed to it in callApiForHeaderNotes.
	 */
	public static final String ORDER = "Order";

	public static final String RETURN_ORDER = "Return";

	public static final String ORDER_LINE = "OrderLine";

	public static final String QUOTE_ORDER = "Quote";

	public static final String DRAFT = "Draft";

	/**
	 * Set by setDefaults and read by nearly every branch; it stays null for an opportunity, which
	 * makes filterNotes use the order and return order path.
	 */
	private String mode;

	/**
	 * Header details from getSalesOrderDetails, or from getOpportunityDetails for an opportunity;
	 * later copies for line notes and returns start from it.
	 */
	public Element elemOrder;

	/**
	 * A copy of the order with the line notes merged in; it stays null until line notes are first
	 * requested, and refreshNotesPanelWithOrderLineNotes uses that to decide whether to fetch.
	 */
	public Element elemOrderWithOrderLineNotes;

	/**
	 * In return mode the return order details; in order-line mode the ReturnOrders element of the
	 * returns response.
	 */
	public Element elemOrderReturns;

	/**
	 * A copy of the order (or of the line-notes copy) with the notes of every return order
	 * imported, built by setReturnOrderDetails.
	 */
	public Element elemOrderWithReturns = null;

	/**
	 * The raw getOrderLineDetails output; the next three fields are copies of it with sales header
	 * notes, return notes or both merged, and getNotesListForOrderLine picks one of the four by
	 * checkbox state.
	 */
	public Element elemOrderLineDetail = null;

	public Element elemOrderLineDetailWithSalesOrderNotes = null;

	public Element elemOrderLineDetailWithReturnOrderNotes = null;

	public Element elemOrderLineDetailWithSalesAndReturnOrderNotes = null;

	/**
	 * Return order details with the notes of the order the return was derived from merged in.
	 */
	public Element elemReturnDetailsWithSalesOrderNotes = null;

	/**
	 * The element that resetReasonCodes last used, kept so the reason filter can be rebuilt when
	 * master data arrives and after a draft note is added.
	 */
	private Element lastResetReasonCodesElement = null;

	/**
	 * Set by callApitoIncludeReturnNotes; once true, refreshNotesPanelWithReturnNotes only
	 * refilters, and setSalesOrderDetails treats a getSalesOrderDetails output as the order with
	 * returns.
	 */
	boolean apiToIncludeReturnNotesAlreadyCalled = false;

    /**
     * Set once the derived sales order of a return has been requested; in return mode it routes
     * getSalesOrderDetails output into elemReturnDetailsWithSalesOrderNotes instead of replacing
     * elemOrderReturns.
     */
    boolean apiToIncludeSalesOrderNotesInReturnNotesCalled = false;

	/**
	 * Set by callApitoIncludeOrderLineNotes; in order mode it makes setSalesOrderDetails merge the
	 * output into a copy of elemOrder.
	 */
	boolean apiToIncludeOrderLineNotesCalled = false;

	/**
	 * The Note child of the Notes target model at the time of addNote; setOrderNotes fills in its
	 * ContactTime and User from the matching note in the server reply and then imports it into
	 * every cached variant.
	 */
	private Element lastAddedNote = null;

	/**
	 * Maps CodeShortDescription to CodeValue for the reasons of the context document type; it is
	 * filled once by createCodeShortDescmap and read by getCodeForNoteType.
	 */
	private HashMap codeShorDescMap = new HashMap();

	/**
	 * Creates a new instance of YCDOrderNotesBehavior.
	 *
	 * @param parent
	 *            the Order Notes screen
	 * @param formId
	 * @param scrInput
	 */
	public YCDOrderNotesBehavior(Composite parent, String formId, Object scrInput) {
		// The base class builds the form; the steps below then depend on its controls and models
		// being present.
		super(parent, formId, scrInput);
		// The input must be in place first, since every later step reads getInputElement.
		setInputObject(scrInput);
		// Assigned before the dispose listener and setDefaults, both of which call the owner.
		owner = (YCDOrderNotes) parent;
		addDisposeListener();
		// setDefaults chooses the mode and starts the detail call; getMasterData then asks for
		// reasons, and because either reply may come first, the master-data branch of
		// handleApiCompletion rebuilds the reason filter from lastResetReasonCodesElement.
		setDefaults();
		getMasterData();
		// Registered once; later changes to the suggestion list go through the shared list field.
		addContentAssistForReferences();
		// Hide Controls that should not be shown in case of Opportunities
		if(!YRCPlatformUI.isVoid(this.getInputElement().getAttribute("OpportunityKey"))){
			this.owner.hideControlsForOpportunity();
		}

	}

	/**
	 * Nothing to do here; all setup happens in the constructor.
	 */
	@Override
	public void init() {

	}

	/**
	 * Registers the listener that hands the notes to the parent screen on dispose.
	 */
	private void addDisposeListener() {

		// The anonymous listener passes itself so closeTaskAction can remove exactly this
		// instance.
		DisposeListener disposeListener = new DisposeListener() {

			public void widgetDisposed(DisposeEvent e) {
				closeTaskAction(this);
			}
		};
		owner.addDisposeListener(disposeListener);
	}

	/**
	 * Hide the controls not applicable in case of Opportunity.
	 */
	protected void hideControlsForOpportunity() {

		// 1. Hide the Returns checkbox.
		hideOrShowControl(owner.getChkReturns(), false);
		// 2. Hide the System Messages checkbox.
		hideOrShowControl(owner.getChkExcludeSystemMessages(), false);
		// 3. Hide the Line Notes checkbox.
		hideOrShowControl(owner.getChkViewOrderLineNotes(), false);
	}


	/**
	 * Called when the screen is disposed; raises the notes to the parent screen
	 * and removes the dispose listener.
	 */
	private void closeTaskAction(DisposeListener listener) {

		// In case of Order Line, if some notes are updated on the OrderLine,
		// set that so that, the lines get refreshed correctly
		if(!YRCPlatformUI.isVoid(mode) && YRCPlatformUI.equals(mode,ORDER_LINE) && !YRCPlatformUI.isVoid(notesForParentScreen)){
			// In order-line mode any Note under the element sets NotesUpdatedAt, not only notes
			// added in this session; for example a line that already had two notes is flagged even
			// when none was added.
			NodeList notes =notesForParentScreen.getElementsByTagName("Note");
			if(notes.getLength() > 0){
				notesForParentScreen.setAttribute("NotesUpdatedAt", ORDER_LINE);
			}
			// The parent receives the notes element itself, so notes imported into it are visible
			// there.
			owner.raiseEvent(notesForParentScreen);
		}
		else{
			owner.raiseEvent(notesForParentScreen);
		}
		// Removed after raising so the listener does not stay attached to the disposed owner.
		owner.removeDisposeListener(listener);
	}

	/**
	 * Sets the mode of the screen and loads the notes for the input.
	 */
	private void setDefaults() {
		// DOM getAttribute returns an empty string when the attribute is absent, so value is never
		// null and an input without Status falls through to the other branches.
		String value = getInputElement().getAttribute("Status");

		// Draft mode uses the notes already in the input with no API call; the line notes checkbox
		// is forced on and the header and returns checkboxes are disabled.
		if (value.equals(DRAFT)) {
			this.mode = DRAFT;
			((Button) this.getControl("chkViewOrderLineNotes")).setSelection(true);

			((Button) this.getControl("chkOrderNotes")).setEnabled(false);
			((Button) this.getControl("chkReturns")).setEnabled(false);

			Element elemOrder = this.getInputElement();

			// Looks up the Notes of the OrderLine inside the input order; this element becomes
			// both the shown list and the target of addNote.
			this.eNotes = YRCXmlUtils.getXPathElement(elemOrder,
					"/Order/OrderLines/OrderLine/Notes");

		        // If there is no notes element, create one
                if (YRCPlatformUI.isVoid(eNotes)) {

                    // When the line has no Notes a new empty one is created so later draft notes
                    // have a parent; if there is no OrderLine either, eNotes stays void and no
                    // list is built.
                    Element eOrderLine = YRCXmlUtils.getXPathElement(elemOrder,
                            "/Order/OrderLines/OrderLine");
                    if (!YRCPlatformUI.isVoid(eOrderLine)) {
                        eNotes = YRCXmlUtils.createChild(eOrderLine, "Notes");
                    }
                }

            // Shares the same element so draft notes added later flow back to the parent on
            // dispose.
            this.notesForParentScreen = eNotes;

			this.owner.hideIncludeOrderLineNotesOption();
			// The reason filter can be built at once because the draft notes are already local.
			resetReasonCodes(elemOrder);

			if (!YRCPlatformUI.isVoid(eNotes)) {
				NodeList notesList = eNotes.getElementsByTagName("Note");
				// Shows the expand link only if some note text is longer than 100 characters.
				displayHideExpandAll(notesList);
				this.owner.createShowNotes(notesList,
						getContextOrganizationCode());
				// Modify the Contact Reference Content assist
				modifyContentAssist();
			}

		} else if (this.getInputElement().hasAttribute("OpportunityKey")) {

			// Opportunity path: mode stays null and notes arrive through the getOpportunityDetails
			// completion.
			callOpportunityDetails(this.getInputElement());
			// Kept for setting the Dummy model after a note is saved.
			this.eDummy = YRCXmlUtils.createFromString("<Opportunity />").getDocumentElement();


		}else {
			// An OrderLineKey means the screen shows one line, so the option to include line notes
			// is hidden.
			if (getInputElement().hasAttribute("OrderLineKey")) {
				owner.hideIncludeOrderLineNotesOption();
				// Both line details and complete order details are requested; the completion uses
				// the second to check modification rules.
				callOrderLineDetails(getInputElement().getAttribute("OrderLineKey"));
				this.mode = ORDER_LINE;
			} else {
				// now get order details
				callSalesOrderDetails(this.getInputElement());

				// Mode follows the context document type: sales gives ORDER, quote gives
				// QUOTE_ORDER, and every other type is treated as RETURN_ORDER.
				if (YRCPlatformUI.equals(this.getContextDocumentType(), YCDApplicationContext.getInstance().getSalesOrderDocumentType())) {
					this.mode = ORDER;
				} else if (YRCPlatformUI.equals(this.getContextDocumentType(), YCDApplicationContext.getInstance().getQuoteOrderDocumentType())) {
					this.mode = QUOTE_ORDER;
				}else {
					this.mode = RETURN_ORDER;
				}
			}
			// An empty Order root, set as the Dummy model after changeOrder completes.
			this.eDummy = YRCXmlUtils.createFromString("<Order />").getDocumentElement();
		}
		// Hide controls
		if (YRCPlatformUI.equals(this.getContextDocumentType(), YCDApplicationContext.getInstance().getQuoteOrderDocumentType())) {
			// Quote screens also hide the returns, line notes and created-on controls.
			this.hideControlsForQuotes();
		}

		// Default checkbox states are applied last, after mode and hidden options are known.
		this.owner.setDefaultCheckBoxSelections();
	}

	/**
	 * Hide the controls not applicable in case of Quotes.
	 */
	protected void hideControlsForQuotes() {
		// 1. Hide the Returns checkbox.
		hideOrShowControl(owner.getChkReturns(), false);
		// 2. Hide the Line Notes checkbox.
		hideOrShowControl(owner.getChkViewOrderLineNotes(), false);

		// 3. Hide the Created On indicator.
		hideOrShowControl(owner.getLblNotesCreatedOn(), false);

	}

	/**
	 * This method calls the getOpportunityDetails API to get the notes for
	 * the Opportunity.
	 *
	 * @param elemOpportunity
	 */
	private void callOpportunityDetails(Element elemOpportunity) {
		// An empty key means no call is made and no getOpportunityDetails completion will arrive.
		String opportunityKey = elemOpportunity.getAttribute("OpportunityKey");

		if (!YRCPlatformUI.isVoid(opportunityKey)) {

			// Builds an Opportunity input holding just the key.
			Element input = YRCXmlUtils.createDocument(
					"Opportunity").getDocumentElement();
			input.setAttribute("OpportunityKey", opportunityKey);
			YRCApiContext context = new YRCApiContext();
			context.setApiName("getOpportunityDetails");
			context.setInputXml(input.getOwnerDocument());
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes");
			// The reply is handled in handleApiCompletion under getOpportunityDetails.
			callApi(context);
		}
	}

	/**
	 * Calls getOrderLineDetails together with getCompleteOrderDetails for the
	 * order line.
	 *
	 * @param orderLineKey
	 */
	private void callOrderLineDetails(String orderLineKey) {


		// The line key is placed inside the attribute string as given.
		Document elemOrderLine = YRCXmlUtils
				.createFromString("<OrderLineDetail OrderLineKey"
						+ "=\"" + orderLineKey + "\"/>");
		YRCApiContext context = new YRCApiContext();
		// The getOrderLineDetails completion reads output 0 as line details and output 1 as
		// complete order details, so the order of names and inputs here must match.
		context.setApiNames(new String[] { "getOrderLineDetails", "getCompleteOrderDetails" });
		context.setInputXmls(new Document[] { elemOrderLine, getCompleteOrderDetailsDocument() });
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes");
		callApi(context);
	}

	/**
	 * This method is invoked to get the input xml for an Api call - getCompleteOrderDetails.
	 * @return the input requesting the ADD_NOTE line modification type
	 */
	private Document getCompleteOrderDetailsDocument() {
		// ADD_NOTE is passed in the line position here, so each line in the reply carries the
		// Modifications that computeEnableDisableButton checks.
		ArrayList<String> lineModificationTypes = new ArrayList<String>();
		lineModificationTypes.add("ADD_NOTE");
		// Uses the OrderHeaderKey of the input; the header position is left null.
		Document getCompleteOrderDetailsValue = YCDInputXMLUtils
				.getCompleteOrderDetailsInputWithModificationType(getInputElement().getAttribute(
						"OrderHeaderKey"), null, lineModificationTypes);
		return getCompleteOrderDetailsValue;
	}

	/**
	 * Calls getSalesOrderDetails for the order or the order of the shipment.
	 *
	 * @param elemOrder
	 */

	private void callSalesOrderDetails(Element elemOrder) {

		// ADD_NOTE is passed in the header position here, so the order's Modifications are
		// returned for enableDisableControls.
		ArrayList<String> list = new ArrayList<String>();
		list.add("ADD_NOTE");

		Element ShipmentLines = null;
		Element ShipmentLine = null;

		String orderHeaderKey = "";

		// For a Shipment input the order key comes from the first child of ShipmentLines.
		if(YRCPlatformUI.equals(elemOrder.getNodeName(), "Shipment")){
			ShipmentLines = YRCXmlUtils.getChildElement(elemOrder, "ShipmentLines");
			ShipmentLine = YRCXmlUtils.getFirstChildElement(ShipmentLines);
		}
		if(!YRCPlatformUI.isVoid(ShipmentLine)) {
			orderHeaderKey = ShipmentLine.getAttribute("OrderHeaderKey");
		}

		// An Order node (including a DerivedFromOrder renamed to Order) takes its own
		// OrderHeaderKey, which overrides any shipment value.
		if(YRCPlatformUI.equals(elemOrder.getNodeName(), ORDER)) {
			orderHeaderKey = elemOrder.getAttribute("OrderHeaderKey");
		}
		// Without a key no call is made and the screen stays without order details.
		if (!YRCPlatformUI.isVoid(orderHeaderKey)) {

			Document input = YCDInputXMLUtils.getCompleteOrderDetailsInputWithModificationType(
					orderHeaderKey, list, null);
			YRCApiContext context = new YRCApiContext();
			context.setApiName("getSalesOrderDetails");
			context.setInputXml(input);
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes");
			// The reply is handled under getSalesOrderDetails, and setSalesOrderDetails decides by
			// mode and flags which field it fills.
			callApi(context);
		}
	}

	/**
	 * Registers the content assist for the note reference field.
	 */
	private void addContentAssistForReferences() {

		// The assist data returns the live list field, so modifyContentAssist's clear and refill
		// change the suggestions without registering again.
		YRCPlatformUI.registerContentAssist((Text) this
				.getControl("txtNoteReference"),
				new YRCContentAssistData() {
					public ArrayList getData() {
						// Returns the field itself rather than a copy.
						return YCDOrderNotesBehavior.this.list;
					}
				});
	}

	/**
	 * Modifies the Contact Reference Content Assist Model according to the new
	 * Note Element.
	 */
	private void modifyContentAssist() {
		// Emptied first so references from an earlier notes element do not remain.
		list.clear();
		// Selects each non-empty ContactReference of a direct Note child that no earlier sibling
		// already has; for references A, empty, A, B the result is A then B.
		String xpath = "Note[not(@ContactReference = '') and not(./@ContactReference = preceding-sibling::Note/@ContactReference)]/@ContactReference";
		// Evaluated against eNotes, so only its direct Note children are searched.
		NodeList contactRef = (NodeList)YRCXPathUtils.evaluate( eNotes, xpath, XPathConstants.NODESET);

		for ( int i = 0; i < contactRef.getLength(); i++ )
          {
              String contact=contactRef.item(i).getNodeValue();

              addContactReferenceItem( list, contact );
          }
	}

	/**
	 * This is the utility method used to add each item to the Contact Reference
	 * Contet Assist Model.
	 *
	 * @param list
	 * @param contactRef
	 */
	private void addContactReferenceItem(ArrayList list, final String contactRef) {
		// Each suggestion shows the reference as its name, with no description or image.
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
	 * This is a utility method used to get the information regarding the Common
	 * Codes applicable to each Order and Return Order.
	 *
	 */
	private void getMasterData() {
		// One context carries all master-data calls, whose replies reach the final else branch of
		// handleApiCompletion.
		YRCApiContext context = new YRCApiContext();

		// For an opportunity, get the opportunity note reasons and the contact types.
		if (this.getContextDocumentType().equals(YCDApplicationContext.getInstance().getOpportunityDocumentType())) {


			// Opportunity: note reasons for the opportunity document type plus contact types, in
			// that order.
			context.setApiNames(new String[] { "getNoteReasons", "getContactTypes"});

			// The DocumentType in this input is what setMasterData later reads to decide which
			// model the reasons go to.
			Element eOpportunityNoteReason = YRCXmlUtils.createFromString(
					"<CommonCode CodeType=\"NOTES_REASON\" DocumentType=\""
							+ YCDApplicationContext.getInstance().getOpportunityDocumentType()
							+ "\" CallingOrganizationCode=\"" + this.getContextOrganizationCode()
							+ "\"/>").getDocumentElement();

			// input xml to get contact type.
			Document inputGetContactTypes = YCDInputXMLUtils.getOrderNotesContactTypeInput(getContextOrganizationCode());
			context.setInputXmls(new Document[]{eOpportunityNoteReason.getOwnerDocument(),inputGetContactTypes	});
		} else if (YRCPlatformUI.equals(this.getContextDocumentType(),YCDApplicationContext.getInstance().getQuoteOrderDocumentType())){
			// get the note reasons for a quote order
			callDocumentCommonCodeList(this.getContextOrganizationCode(), this.getContextDocumentType(), "NOTES_REASON");
			// Quote: reasons are fetched separately through callDocumentCommonCodeList and arrive
			// at handleDocumentCommonCodeList, so this context only asks for contact types.
			context.setApiName("getContactTypes");
			context.setInputXml(YCDInputXMLUtils.getOrderNotesContactTypeInput(getContextOrganizationCode()));
		} else {
			// Default: getNoteReasons appears twice, once for the sales type and once for the
			// return type; setMasterData tells the two replies apart by the DocumentType of each
			// input.
			context.setApiNames(new String[] {
					"getNoteReasons", "getContactTypes", "getNoteReasons" });

			Element eSalesNoteReason = YRCXmlUtils.createFromString(
					"<CommonCode CodeType=\"NOTES_REASON\" DocumentType=\""
							+ YCDApplicationContext.getInstance().getSalesOrderDocumentType()
							+ "\" CallingOrganizationCode=\"" + this.getContextOrganizationCode()
							+ "\"/>").getDocumentElement();
			Element eReturnNoteReason = YRCXmlUtils.createFromString(
					"<CommonCode CodeType=\"NOTES_REASON\" DocumentType=\""
							+ YCDApplicationContext.getInstance().getReturnOrderDocumentType()
							+ "\" CallingOrganizationCode=\"" + this.getContextOrganizationCode()
							+ "\"/>").getDocumentElement();
			Document inputGetContactTypes = YCDInputXMLUtils.getOrderNotesContactTypeInput(getContextOrganizationCode());

			// The array order pairs each input with the API name at the same index.
			context
					.setInputXmls(new Document[] {
							eSalesNoteReason.getOwnerDocument(),
							inputGetContactTypes,
							eReturnNoteReason.getOwnerDocument() });
		}


		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes");
		callApi(context);
	}

	/**
	 * This method gets called when the api calls get completed.
	 *
	 * @param ctx
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

		// Only a reply that the base class did not handle and whose status is positive reaches the
		// branches; anything else is only traced.
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > 0) {
			// changeOrder reply: the reason filter is rebuilt from the returned order, the new
			// note is merged into the cached copies, focus returns to the text field and Add Note
			// is enabled again.
			if (ctx.getApiName().equals("changeOrder")) {
				// reset Reason Codes
				resetReasonCodes(ctx.getOutputXml().getDocumentElement());
				// When order notes call is complete,refresh the model
				refreshNotes(ctx);
				this.owner.setFocusOnTxt();
				YRCPlatformUI.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.orderNotes.actions.OrderNotesAddNoteAction", true);
			} else if (ctx.getApiName().equals(
					"getSalesOrderDetails")) {
				// set the smileys and other fields now
				setSalesOrderDetails(ctx);
				// Output 0 is the order, used to read the header Modifications.
				Element elemOrder = ctx.getOutputXmls()[0]
						.getDocumentElement();
				// The second argument is null because header checks need only the order element.
				computeEnableDisableButton(elemOrder, null);

				// reset Reason Codes
				resetReasonCodes(ctx.getOutputXml().getDocumentElement());
				// Modify the Contact Reference Content assist
				modifyContentAssist();
			} else if (ctx.getApiName().equals(
					"getOrderLineDetails")) {
				// set the smileys and other fields now
				setSalesOrderDetails(ctx);
				// Output 0 is the line; output 1, the complete order, holds the line Modifications
				// that line details lack.
				Element getOrderLineDetails = ctx.getOutputXmls()[0].getDocumentElement();

				Element getCompleteOrderDetails = ctx.getOutputXmls()[1].getDocumentElement();

				this.computeEnableDisableButton(getOrderLineDetails, getCompleteOrderDetails);


				// The reason filter is built from the line's own notes.
				this.resetReasonCodes(getOrderLineDetails);


				// Modify the Contact Reference Content assist
				modifyContentAssist();

			} else if (ctx.getApiName().equals("getCompleteOrderDetailsForOrderLineNotes")) {

				// Line notes reply: merged into a copy of the order or return order and listed.
				setSalesOrderDetails(ctx);
				modifyContentAssist();

			} else if (ctx.getApiName().equals("getCompleteOrderDetailsForReturnsNotes")) {

				// In order-line mode the returns are handled inside setSalesOrderDetails; in other
				// modes setReturnOrderDetails merges them into elemOrderWithReturns.
				if (YRCPlatformUI.equals(this.mode, ORDER_LINE)) {
					setSalesOrderDetails(ctx);
				} else {
					setReturnOrderDetails(ctx);
				}
				modifyContentAssist();

			} else if (ctx.getApiName().equals("getReturnNoteReasons")) {

			    // Return reasons arrive after the returns themselves; the list is refiltered and
			    // the reasons are recomputed against the return notes.
			    setModel("ReturnsNotesReasons", ctx
						.getOutputXml().getDocumentElement());
			    filterOrderNotes();

				resetReasonCodes(this.elemOrderReturns);

			} else if (ctx.getApiName().equals("getOpportunityDetails")) {
				// set the smileys and other fields now
				setSalesOrderDetails(ctx);

			} else if (ctx.getApiName().equals("manageOpportunity")) {
				// reset Reason Codes
				resetReasonCodes(ctx.getOutputXml().getDocumentElement());
				// When order notes call is complete,refresh the model
				refreshNotes(ctx);
				this.owner.setFocusOnTxt();
				YRCPlatformUI.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.orderNotes.actions.OrderNotesAddNoteAction", true);
			} else {
				// set the details if any of the Master data apis got called
				// reset Reason Codes - for first time only
				setMasterData(ctx);
				// If details were loaded before the reasons arrived, the reason filter is rebuilt
				// now that the NoteReasons model exists.
				if (!YRCPlatformUI.isVoid(this.lastResetReasonCodesElement)) {
					this.resetReasonCodes(lastResetReasonCodesElement);
				}
				this.owner.setFocus();
			}
		} else {
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace(ctx);
			}
		}
		// Always enable the Expand All action.
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.actions.YCDNotesExpandCollapseAction", true);

	}

  /**
   * Quote reason codes are stored directly as the NoteReasons model.
   */
  protected void handleDocumentCommonCodeList(Element eCommonCodeList, String sDocumentType,String sCodeType){

  	this.setModel("NoteReasons", eCommonCodeList);

  }

	/**
	 * This method is used to reset the Combo for the Reason Codes according to
	 * the check boxes selection.
	 */
	private void resetReasonCodes(Element order) {
		// The NoteReasons model is used as the base list of codes.
		Element originalreasonCodes = getModel("NoteReasons");

		// if it's a sales order and return notes needs to be shown
		if (this.owner.isReturnNotesSelected()
				&& YRCPlatformUI.equals(this.getContextDocumentType(),YCDApplicationContext.getInstance().getSalesOrderDocumentType())) {
			// Sales order with returns shown: return reasons are imported into the base list.
			// Because they are imported into the model element itself, repeated calls add copies,
			// which removeDuplicateReasons collapses at the end.
			Iterator returnCommonCodeItr = YRCXmlUtils
					.getChildren(getModel("ReturnsNotesReasons"));
			while (returnCommonCodeItr.hasNext()) {
				Element returnCommonCode = (Element) returnCommonCodeItr.next();
				YRCXmlUtils.importElement(originalreasonCodes,
						returnCommonCode);
			}
		}

		// if it's a return order and order notes needs to be shown
		if (this.owner.getOrderHeaderSelection()
				&& YRCPlatformUI.equals(this.getContextDocumentType(),YCDApplicationContext.getInstance().getReturnOrderDocumentType())) {
			// Return order with header notes shown: sales order reasons are imported the same way.
			Iterator returnCommonCodeItr = YRCXmlUtils
					.getChildren(getModel("SalesOrderNoteReasons"));
			while (returnCommonCodeItr.hasNext()) {
				Element salesCommonCode = (Element) returnCommonCodeItr
						.next();
				YRCXmlUtils.importElement(originalreasonCodes, salesCommonCode);
			}
		}

		NodeList originalReasons = null;
		Element target = null;
		// Starts from the current FilterNoteReasons model when one exists, otherwise from an empty
		// CommonCodeList.
		target = getModel("FilterNoteReasons");
		if (YRCPlatformUI.isVoid(target)) {
			target = YRCXmlUtils.createDocument("CommonCodeList").getDocumentElement();
		}
		Element orderElement = order;
		// Every Note under the element, so line and return notes count when the element contains
		// them.
		NodeList note = orderElement.getElementsByTagName("Note");
		Element commonCodeElement = null;
		if (!YRCPlatformUI.isVoid(originalreasonCodes)) {
			originalReasons = originalreasonCodes.getElementsByTagName("CommonCode");
			int length = originalReasons.getLength();

			// A code is kept only if some note's ReasonCode equals its CodeValue; for codes A, B,
			// C and notes with reasons B and B only B is kept, and the duplicate is removed later.
			for (int i = 0; i < length; i++) {
				commonCodeElement = (Element) originalReasons.item(i);
				String codeValue = commonCodeElement.getAttribute("CodeValue");
				Element eleNote = null;
				boolean deleteElement = true;
				for (int j = 0; j < note.getLength(); j++) {
					eleNote = (Element) note.item(j);
					if (codeValue.equals(eleNote.getAttribute("ReasonCode"))) {
						deleteElement = false;
					}
				}
				if (!deleteElement) {
					YRCXmlUtils.importElement(target, commonCodeElement);
				}

			}
		}
		// keep the selected filter text while the model is replaced
		Combo filterNotesReason = (Combo) this.getControl("cmbFilterNoteType");
		String noteTypeSelected = filterNotesReason.getText();
		this.setModel("FilterNoteReasons", removeDuplicateReasons(target), false);
		filterNotesReason.setText(noteTypeSelected);
		// The grandparent is laid out again so the refilled combo's size takes effect.
		filterNotesReason.getParent().getParent().layout(true, true);

		// Remembered so the master-data reply and a draft addNote can rebuild the filter.
		lastResetReasonCodesElement = order;
	}

	/**
	 * This is to removegetting duplicates in case of second attempt of show Return orders after filtering.
	 * @param target
	 * @return a new CommonCodeList without duplicate code values
	 */

	private Element removeDuplicateReasons(Element target) {
		// Builds a fresh list; the first element seen for each CodeValue wins and order is kept,
		// so B, A, B becomes B, A.
		NodeList nl = target.getElementsByTagName("CommonCode");
		Element ele = YRCXmlUtils.createDocument("CommonCodeList").getDocumentElement();
		ArrayList<String> reasonList = new ArrayList<String>(100);
		Element temp = null;
		String tmpReason = null;
		for(int i=0; i<nl.getLength(); i++){
			temp= (Element)nl.item(i);
			tmpReason=temp.getAttribute("CodeValue");
			if(!reasonList.contains(tmpReason)){
				reasonList.add(tmpReason);
				YRCXmlUtils.importElement(ele, temp);
			}
		}
		return ele;
	}

	/**
	 * This method is used to enable and disable the button for Add Notes on the
	 * basis of modifications element on Order Details.
	 *
	 * @param elemOrder
	 */
	private void computeEnableDisableButton(Element elemOrder,
			Element getCompleteOrderDetails) {
		// An Order checks its own Modifications; an OrderLine needs the complete order details,
		// passed as the second argument.
		if (YRCPlatformUI.equals(elemOrder.getNodeName(), ORDER)) {
			// Iterate through the children and check whether Modification
			// allowed
			// to be 'N' for Notes
			enableDisableControls(elemOrder);
		} else if (YRCPlatformUI.equals(elemOrder.getNodeName(), "OrderLine")) {
			// We are invoking the getCompleteOrderDetails because
			// GetOrderLineDetails do not return ModificationAllowed element
			String orderLineKey = elemOrder
					.getAttribute("OrderLineKey");

			// The complete order's lines are searched for the one with the same key, and its
			// Modifications are applied.
			Element orderLines = YRCXmlUtils.getChildElement(
					getCompleteOrderDetails,
					"OrderLines");
			Iterator it = YRCXmlUtils.getChildren(orderLines);
			while (it.hasNext()) {
				Element orderLine = (Element) it.next();
				String orderLineKeyToCompare = orderLine
						.getAttribute("OrderLineKey");
				if (YRCPlatformUI.equals(orderLineKey, orderLineKeyToCompare)) {
					enableDisableControls(orderLine);
				}
			}
		}
	}

	/**
	 * Assign the Order Model and return Order Model from the output xml of the
	 * completed API.
	 *
	 * @param ctx
	 */
	private void setSalesOrderDetails(YRCApiContext ctx) {

		// Sends by API name first, and by mode and flags for getSalesOrderDetails and the other
		// names.
		String commandName = ctx.getApiName();
		// Line notes reply: the copy starts from the return details in return mode and from
		// elemOrder for order and quote; in other modes no new copy is made here.
		if(YRCPlatformUI.equals(commandName, "getCompleteOrderDetailsForOrderLineNotes")){

			if (YRCPlatformUI.equals(this.mode, RETURN_ORDER)) {
				this.elemOrderWithOrderLineNotes = YRCXmlUtils
						.getCopy(this.elemOrderReturns);
			} else if (YRCPlatformUI.equals(this.mode, ORDER)) {
				this.elemOrderWithOrderLineNotes = YRCXmlUtils
						.getCopy(this.elemOrder);
			} else if (YRCPlatformUI.equals(this.mode, QUOTE_ORDER)) {
				this.elemOrderWithOrderLineNotes = YRCXmlUtils
						.getCopy(this.elemOrder);
			}

				// Adds the line notes to the copy, skipping any NotesKey it already holds.
				importOrderLineNotes(ctx);
			showAllNotes(elemOrderWithOrderLineNotes);
		} else if(YRCPlatformUI.equals(commandName, "getOpportunityDetails")){
			// Opportunity reply: it becomes elemOrder and its Notes become both the shown list and
			// the parent's notes.
			this.elemOrder = ctx.getOutputXmls()[0].getDocumentElement();
			this.owner.createNotesList(this.elemOrder);
			enableDisableControls(this.elemOrder);


			this.eNotes = YRCXmlUtils.getChildElement(this.elemOrder, "Notes");
			this.notesForParentScreen = eNotes;
			this.owner.hideIncludeOrderHeaderNotesOption();
		}
		else if(YRCPlatformUI.equals(this.mode, ORDER_LINE)){
			if(YRCPlatformUI.equals(commandName, "getOrderLineDetails")){
				this.elemOrderLineDetail = ctx.getOutputXmls()[0].getDocumentElement();
				// The parent screen receives the line's own Notes.
				this.notesForParentScreen = YRCXmlUtils.getChildElement(this.elemOrderLineDetail, "Notes");
				showAllNotes(elemOrderLineDetail);
			} else if(YRCPlatformUI.equals(commandName, "getSalesOrderDetails")){
			    // With returns shown, the sales header notes are merged into the line-plus-returns
			    // copy; otherwise into the plain line copy.
			    if(this.owner.isReturnNotesSelected()){
					this.elemOrderLineDetailWithSalesAndReturnOrderNotes = mergeNotes(ctx.getOutputXmls()[0].getDocumentElement(), this.elemOrderLineDetailWithReturnOrderNotes);
					showAllNotes(elemOrderLineDetailWithSalesAndReturnOrderNotes);
				} else {
                    elemOrderLineDetailWithSalesOrderNotes = mergeNotes(ctx.getOutputXmls()[0].getDocumentElement(), this.elemOrderLineDetail);
                    showAllNotes(elemOrderLineDetailWithSalesOrderNotes);

				}

			}else if (YRCPlatformUI.equals(commandName, "getCompleteOrderDetailsForReturnsNotes")) {
				// The returns reply: an empty ReturnOrders ends the method before any refiltering.
				Element returnOrders = YRCXmlUtils.getChildElement(ctx.getOutputXml().getDocumentElement(), "ReturnOrders");
				Iterator returnOrderIterator = YRCXmlUtils.getChildren(returnOrders);
				if(YRCPlatformUI.isVoid(returnOrderIterator)){
					return;
				}
				// With header notes shown, the combined copy starts from the sales copy plus
				// ReturnOrders, and the returns-only copy is made once if missing.
				if (this.owner.getOrderHeaderSelection()) {
					elemOrderLineDetailWithSalesAndReturnOrderNotes = YRCXmlUtils.getCopy(elemOrderLineDetailWithSalesOrderNotes);
					YRCXmlUtils.importElement(elemOrderLineDetailWithSalesAndReturnOrderNotes, returnOrders);
					showAllNotes(elemOrderLineDetailWithSalesAndReturnOrderNotes);
					if (YRCPlatformUI.isVoid(elemOrderLineDetailWithReturnOrderNotes)) {
						elemOrderLineDetailWithReturnOrderNotes = YRCXmlUtils.getCopy(elemOrderLineDetail);
						YRCXmlUtils.importElement(elemOrderLineDetailWithReturnOrderNotes, returnOrders);
					}
				} else {
					// Without header notes only the returns-only copy is rebuilt from the plain
					// line.
					elemOrderLineDetailWithReturnOrderNotes = YRCXmlUtils.getCopy(elemOrderLineDetail);
					YRCXmlUtils.importElement(elemOrderLineDetailWithReturnOrderNotes, returnOrders);
				}
				// The return reasons are requested next; their reply refilters and recomputes the
				// reasons.
				this.elemOrderReturns = returnOrders;
				this.callApiForReturnNoteReasons();
			}
		} else if (YRCPlatformUI.equals(this.mode, RETURN_ORDER)) {

			// Return mode never offers the sales header option.
			this.owner.hideIncludeSalesOrderHeaderNotesOption();

			// A getSalesOrderDetails reply here is the derived sales order, merged into a copy of
			// the return details.
			if(apiToIncludeSalesOrderNotesInReturnNotesCalled){

				this.elemReturnDetailsWithSalesOrderNotes = YRCXmlUtils.getCopy(elemOrderReturns);
				this.elemReturnDetailsWithSalesOrderNotes = mergeNotes(ctx.getOutputXmls()[0].getDocumentElement(),this.elemReturnDetailsWithSalesOrderNotes);
				showAllNotes(elemReturnDetailsWithSalesOrderNotes);

			}else {
				// Otherwise it is the return order itself; it becomes elemOrderReturns and the
				// parent's notes, and the returns checkbox is hidden.
				this.elemOrderReturns = ctx.getOutputXmls()[0].getDocumentElement();
				showAllNotes(elemOrderReturns);

				this.notesForParentScreen = YRCXmlUtils.getChildElement(this.elemOrderReturns, "Notes");
				hideOrShowControl(getControl("chkReturns"), false);
			}


		} else {

			// Order or quote mode: the line-notes flag is checked first, then the returns flag,
			// and otherwise the reply replaces elemOrder.
			if (this.apiToIncludeOrderLineNotesCalled){
				this.elemOrderWithOrderLineNotes = YRCXmlUtils.getCopy(this.elemOrder);
				this.elemOrderWithOrderLineNotes = mergeNotes(ctx.getOutputXmls()[0].getDocumentElement(), this.elemOrderWithOrderLineNotes);
				showAllNotes(elemOrderWithOrderLineNotes);
			} else if (this.apiToIncludeReturnNotesAlreadyCalled){
				// With returns already requested, the reply becomes elemOrderWithReturns and
				// supplies eNotes.
				this.elemOrderWithReturns = ctx.getOutputXmls()[0].getDocumentElement();
				this.owner.createNotesList(this.elemOrderWithReturns);
				enableDisableControls(this.elemOrderWithReturns);

				this.eNotes = YRCXmlUtils.getChildElement(this.elemOrderWithReturns,
						"Notes");
				this.notesForParentScreen = eNotes;
				this.owner.hideIncludeOrderHeaderNotesOption();
			} else {
				// The first load of the order: the list is built and eNotes is taken from the
				// order's Notes.
				this.elemOrder = ctx.getOutputXmls()[0].getDocumentElement();
				this.owner.createNotesList(this.elemOrder);
				enableDisableControls(this.elemOrder);
				this.eNotes = YRCXmlUtils.getChildElement(this.elemOrder,
						"Notes");
				this.notesForParentScreen = eNotes;
				this.owner.hideIncludeOrderHeaderNotesOption();
			}
		}
		// Every path that does not return early ends by applying the current filters.
		filterOrderNotes();

	    // Opportunities hide the satisfaction indicator after each load.
	    if(!YRCPlatformUI.isVoid(this.getInputElement().getAttribute("OpportunityKey"))){
	    	this.owner.hideSmiley();
				}

				}

	private void importReturnNotes(Element output) {
		// The Note elements of the return's Notes are imported into elemOrderWithReturns.
		Element notesElem = YRCXmlUtils.getChildElement(output, "Notes");
		NodeList orderNotes = notesElem.getElementsByTagName("Note");
		int noOfOrderLineNotes = orderNotes.getLength();
		for(int i=0;i<noOfOrderLineNotes;i++){
			YRCXmlUtils.importElement(this.elemOrderWithReturns, (Element)orderNotes.item(i));
		}
	}

	/**
	 * This method is called for Order Line and Return Orders
	 * @param elementWithAdditionalNotes
	 * @param elemInWhichNotesShouldBeMerged
	 * @return a copy of sElemInwhichNotesShouldBeMerged with additional notes
	 */
	private Element mergeNotes(Element elementWithAdditionalNotes, Element elemInWhichNotesShouldBeMerged) {
		// Works on a copy of the target, so neither argument is changed.
		ArrayList notesKeyList = new ArrayList();
		Element returnElement = YRCXmlUtils.getCopy(elemInWhichNotesShouldBeMerged);
		Element toBeReturnedNotesElemenet = YRCXmlUtils.getChildElement(returnElement, "Notes");
		Iterator notesIterator = YRCXmlUtils.getChildren(toBeReturnedNotesElemenet);
		// Fill the notes key list with existing notes key of the elem to which additional notes are to be merged.
		while(notesIterator.hasNext()){
			Element noteElem = (Element)notesIterator.next();
			String notesKey = noteElem.getAttribute("NotesKey");
			notesKeyList.add(notesKey);
		}

		Iterator additionalNoteIterator = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(elementWithAdditionalNotes, "Notes"));
		if (!YRCPlatformUI.isVoid(additionalNoteIterator)) {
			while (additionalNoteIterator.hasNext()) {
				Element noteToBeIncluded = (Element) additionalNoteIterator
						.next();
				String notesKeyToCompare = noteToBeIncluded.getAttribute("NotesKey");
				// Only new keys are added; with target keys K1 and K2 and additional K2 and K3 the
				// result holds K1, K2 and K3.
				if (!notesKeyList.contains(notesKeyToCompare)) {
					// add the note under the Notes element of the copy
					YRCXmlUtils.importElement(toBeReturnedNotesElemenet,
							noteToBeIncluded);
			}
		}
		}
		return returnElement;
	}


	private void showAllNotes(Element elementHavingNotes) {
		// Sets eNotes to the element's Notes, rebuilds the list and applies the element's
		// modification rules.
		this.eNotes = YRCXmlUtils.getChildElement(elementHavingNotes,
				"Notes");
		this.owner.createNotesList(elementHavingNotes);
		enableDisableControls(elementHavingNotes);
	}



	private void callApiForReturnNoteReasons() {
		YRCApiContext context = new YRCApiContext();
	    context.setApiName("getReturnNoteReasons");

	    // Same reason input as in getMasterData, for the return document type only; the reply has
	    // its own branch.
	    Element eNoteReason = YRCXmlUtils
		.createFromString(
			"<CommonCode CodeType=\"NOTES_REASON\" DocumentType=\""
				+ YCDApplicationContext.getInstance().getReturnOrderDocumentType()
				+ "\" CallingOrganizationCode=\""
				+ this.getContextOrganizationCode() + "\"/>")
		.getDocumentElement();

	context.setInputXml(eNoteReason.getOwnerDocument());
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes");
		callApi(context);

	}

	private void importOrderLineNotes(YRCApiContext ctx) {
		ArrayList notesKeyList = new ArrayList();
		// The line notes are imported into the Notes of elemOrderWithOrderLineNotes, which the
		// screen lists, skipping notes it already holds.
		Element elemOrderNote = this.elemOrderWithOrderLineNotes;
		// Keys of the notes the copy already holds.
		Iterator notesIterator = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(elemOrderNote, "Notes"));
		while (notesIterator.hasNext()) {
			Element noteElem = (Element) notesIterator.next();
			String notesKey = noteElem.getAttribute("NotesKey");
			notesKeyList.add(notesKey);
		}

		Element getCompleteOrderDetails = ctx.getOutputXml().getDocumentElement();

		Element orderLines = YRCXmlUtils.getChildElement(getCompleteOrderDetails, "OrderLines");
		// The line notes come from the OrderLine that getChildElement returns from the reply's
		// OrderLines.
		Element orderLine = YRCXmlUtils.getChildElement(orderLines, "OrderLine");
		NodeList orderLineNotes = orderLines.getElementsByTagName("Note");
		int noOfOrderLineNotes = orderLineNotes.getLength();
		Iterator additionalNoteIterator = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(orderLine, "Notes"));
		if (!YRCPlatformUI.isVoid(additionalNoteIterator)) {
			while (additionalNoteIterator.hasNext()) {
				Element noteToBeIncluded = (Element) additionalNoteIterator
						.next();
				String notesKeyToCompare = noteToBeIncluded.getAttribute("NotesKey");
				if (!notesKeyList.contains(notesKeyToCompare)) {
					// A new note is imported into the copy's Notes element, which the true
					// argument creates when missing.
					YRCXmlUtils.importElement(YRCXmlUtils.getChildElement(
							elemOrderNote, "Notes", true), noteToBeIncluded);
	}
		}
		}
	}

	/**
	 * Disables the note entry controls when a modification of the element is
	 * not allowed.
	 *
	 * @param elemOrder
	 */
	private void enableDisableControls(Element elemOrder) {
		// Each Modification child is checked in turn; a value of N disables note entry, the
		// smileys and the Add Note action.
		Element modifications = YRCXmlUtils.getChildElement(elemOrder,
				"Modifications");
		Iterator i = YRCXmlUtils.getChildren(modifications);
		while (i.hasNext()) {
			Element modification = (Element) i.next();
			String modificationAllowed = modification
					.getAttribute("ModificationAllowed");
			if (YRCPlatformUI.equals(modificationAllowed,
					"N")) {
				Control btnAddNotes = this.getControl("btnAddNotes");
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

				Control pnlSmileys = getControl("pnlSmileys");
				Control[] smileys = ((Composite) pnlSmileys).getChildren();
				int noOfSmileys = smileys.length;
				for (int j = 0; j < noOfSmileys; j++) {
					Control smiley = smileys[j];
					smiley.setEnabled(false);
				}
				pnlSmileys.setEnabled(false);
				YRCPlatformUI.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.orderNotes.actions.OrderNotesAddNoteAction",
						false);
			} else {
				YRCPlatformUI.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.orderNotes.actions.OrderNotesAddNoteAction",
						true);
			}
		}
	}

	/**
	 * Set the Order or Return Order Notes Model from the returned Xml.
	 *
	 * @param ctx
	 */
	private void refreshNotes(YRCApiContext ctx) {
		// The reply can arrive after the screen is closed, so a disposed owner is left alone.
		if (!this.owner.isDisposed()) {
		// Set the input xml in dummy model
		this.setModel("Dummy", this.eDummy);
		// Merges the new note into the cached copies and points eNotes at the reply's Notes.
		setOrderNotes(ctx);
		// Untick the Internal check box
		this.owner.getChkInternal().setSelection(false);
		// Modify the Contact Reference Content assist
		modifyContentAssist();
		// Reset Customer Satisfaction Cstomer Mood
		this.owner.setCurrentSmiley(-1);

	}
	}

	/**
	 * Calcuate the path to either Notes element or OrderLine element and set
	 * the appropriate models
	 *
	 * @param ctx
	 */
	private void setOrderNotes(YRCApiContext ctx) {
		// The root of the changeOrder or manageOpportunity reply.
		Element eOrder = ctx.getOutputXml().getDocumentElement();

		// Server-set ContactTime and User are copied onto lastAddedNote before it is imported into
		// the cached copies.
		setContactTimeInLastAddedNote(YRCXmlUtils.getChildElement(eOrder, "Notes"));

		// order mode
		if (!(YRCPlatformUI.isVoid(this.mode))
				&& (YRCPlatformUI.equals(this.mode, ORDER) || YRCPlatformUI
						.equals(this.mode, QUOTE_ORDER))) {

			// Order and quote: the note goes into the order, line-notes and returns copies.
			addNewNoteToOrderModeElements();

			this.eNotes = YRCXmlUtils.getChildElement(eOrder, "Notes");
		}
		// return mode
		else if (!(YRCPlatformUI.isVoid(this.mode))
				&& YRCPlatformUI.equals(this.mode, RETURN_ORDER)) {
			// Return mode: only the return details hold the new note.
			addNewNoteToReturnModeElements();

			this.eNotes = YRCXmlUtils.getChildElement(eOrder, "Notes");
		}
		else if(eOrder.getNodeName().equals("Opportunity")){

			addNewNoteToOpportunityModeElements();
			this.eNotes = YRCXmlUtils.getChildElement(eOrder, "Notes");
		} else {
			// orderline mode
			Element elemOrderLine = (Element) YRCXPathUtils.evaluate( eOrder,"OrderLines/OrderLine[./@OrderLineKey = '" + this.getInputElement().getAttribute("OrderLineKey") + "']", XPathConstants.NODE);

			this.eNotes = YRCXmlUtils.getChildElement(elemOrderLine, "Notes");
			this.elemOrderLineDetail = elemOrderLine;

			// The new note is also put into the three merged line copies.
			addNewNoteToOrderLineModeElements();
		}
		this.notesForParentScreen = eNotes;

		// The reply's notes are sorted by ContactTime before filtering.
		YRCXmlUtils.sortChildren(eNotes, new String[] { "ContactTime" },
				false, false);

		filterOrderNotes();
	}

	private void addNewNoteToOpportunityModeElements() {

		addNewNoteToExistingElement(this.elemOrder);
	}

	private void setContactTimeInLastAddedNote(Element notesElement) {
		// Every note of the reply that matches is used; if several match, the values of the last
		// one stay.
		Iterator notesIterator = YRCXmlUtils.getChildren(notesElement);
		while (notesIterator.hasNext()) {
			Element thisNote = (Element) notesIterator.next();
			if (this.checkIfThisNoteIsTheLastAddedOne(thisNote)) {
				this.lastAddedNote.setAttribute("ContactTime",
						thisNote.getAttribute("ContactTime"));
				// Imports the User child of the matching note into lastAddedNote.
				YRCXmlUtils.importElement(this.lastAddedNote, YRCXmlUtils
						.getChildElement(thisNote, "User"));
			}
		}
	}

	/**
	 * Compares whether a particular note is the one that is added last. Every
	 * attribute of last added note and the provided note in the parameter must
	 * have same value. Since LastAddedNote need not contain the same number of
	 * attributes that the argument note contains, this method does the check for
	 * lastAddedNote's attributes from notes's attributes but not vice-versa.
	 *
	 * @param note
	 * @return true if the note carries all attributes of the last added note
	 */
	private boolean checkIfThisNoteIsTheLastAddedOne(Element note) {
		// Checks only the attributes of lastAddedNote, trimmed on both sides; for a last note with
		// NoteText "Hi " and ReasonCode R, a server note with NoteText "Hi", ReasonCode R and a
		// ContactTime matches.
		boolean isThisLastAddedOne = true;
		NamedNodeMap attributeMap = this.lastAddedNote.getAttributes();
		int noOfAttributes = attributeMap.getLength();
		for (int i = 0; i < noOfAttributes; i++) {
			Node attribute = attributeMap.item(i);
			String attributeName = attribute.getNodeName();
			// A missing attribute fails at once.
			if (!(note.hasAttribute(attributeName))) {
				return false;
			}
			String attributeValue = attribute.getNodeValue();
			if (!YRCPlatformUI.equals(attributeValue.trim(), note
					.getAttribute(attributeName).trim())) {
				return false;
			}
		}
		return isThisLastAddedOne;
	}

	private void addNewNoteToOrderLineModeElements() {
		addNewNoteToExistingElement(this.elemOrderLineDetailWithReturnOrderNotes);
		addNewNoteToExistingElement(this.elemOrderLineDetailWithSalesOrderNotes);
		addNewNoteToExistingElement(this.elemOrderLineDetailWithSalesAndReturnOrderNotes);
	}

	private void addNewNoteToReturnModeElements() {

		addNewNoteToExistingElement(this.elemOrderReturns);
	}

	private void addNewNoteToOrderModeElements() {
		addNewNoteToExistingElement(this.elemOrder);
		addNewNoteToExistingElement(this.elemOrderWithOrderLineNotes);
		addNewNoteToExistingElement(this.elemOrderWithReturns);
	}

	private void addNewNoteToExistingElement(Element existingElement) {
		// Copies whose Notes is void, or that were never built, are skipped.
		Element notesElement = YRCXmlUtils.getChildElement(existingElement,
				"Notes");
		if (!YRCPlatformUI.isVoid(notesElement)) {
			// The imported note is the last child; moving it to the front keeps the newest note
			// first.
			YRCXmlUtils.importElement(notesElement, this.lastAddedNote);
			notesElement.insertBefore(notesElement.getLastChild(),notesElement.getFirstChild());
		}
	}

	/**
	 * This method sets the common codes and contact types for notes.
	 *
	 * @param ctx
	 */
	private void setMasterData(YRCApiContext ctx) {
		// Names, inputs and outputs share one index, so output i belongs to API i.
		String[] sAPINames = ctx.getApiNames();
		Document[] docs = ctx.getOutputXmls();
		for (int i = 0; i < docs.length; i++) {
			Element elemDoc = docs[i].getDocumentElement();
			if (sAPINames[i].equals("getNoteReasons")) {
				// The DocumentType sent in the input tells the sales, return and opportunity
				// reason replies apart.
				String currentDocType = ctx.getInputXmls()[i]
						.getDocumentElement().getAttribute("DocumentType");
				// Reasons for the context document type become NoteReasons and fill the short
				// description map.
				if (YRCPlatformUI.equals(currentDocType,this.getContextDocumentType())) {
					this.setModel("NoteReasons",elemDoc);
					this.createCodeShortDescmap(elemDoc);

				}
				// Each reason list is also kept under its own model, which resetReasonCodes and
				// repopulateFilter import.
				if(YRCPlatformUI.equals(currentDocType,YCDApplicationContext.getInstance().getSalesOrderDocumentType())){
					this.setModel("SalesOrderNoteReasons",elemDoc);
				} else if(YRCPlatformUI.equals(currentDocType,YCDApplicationContext.getInstance().getReturnOrderDocumentType())){
					this.setModel("ReturnsNotesReasons",elemDoc);
				} else if(YRCPlatformUI.equals(currentDocType,YCDApplicationContext.getInstance().getOpportunityDocumentType())){
					this.setModel("OpportunityNotesReasons",elemDoc);

				}
			} else if (sAPINames[i].equals("getContactTypes")) {
				// Contact types feed the contact type combos.
				this.setModel("ContactTypes",
						elemDoc);
			}
		}
	}

	private void createCodeShortDescmap(Element elemDoc) {
		// Filled only while empty, so later reason replies do not change it; a repeated short
		// description keeps the last CodeValue.
		if(YRCPlatformUI.isVoid(codeShorDescMap) || codeShorDescMap.isEmpty() ){
			codeShorDescMap = new HashMap();
			Element ele = null;
			Iterator itr = YRCXmlUtils
			.getChildren(elemDoc);
			while(itr.hasNext()){
				ele =(Element)itr.next();
				codeShorDescMap.put(ele.getAttribute("CodeShortDescription"),ele.getAttribute("CodeValue"));
			}
	}
	}

	/**
	 * Filters the Order Notes according to the set values of filter and the
	 * view controls.
	 *
	 */
	public void filterOrderNotes() {

		// The current filter values as a Note element from the form.
		Element e = getTargetModel("Note", true);

		// Refilters only for a new or changed filter element.
		if (YRCPlatformUI.isVoid(this.lastNote) || !YRCPlatformUI.equals(e, this.lastNote)) {

			NodeList notesList = filterNotes(e);
			displayHideExpandAll(notesList);
			// reset the reason codes
			if (YRCPlatformUI.isVoid(e.getAttribute("ReasonCode"))) {
				repopulateFilter(notesList);
			}
			this.owner.setOrderNotes(notesList);
			// Remembered to skip the next call if the filter is unchanged.
			this.lastNote = e;
					}
				}

	/**
	 * Filters the Order Notes without repopulating the reason filter.
	 *
	 */
	public void filterOrderNotesForFilterBy() {
		// Same as filterOrderNotes but keeps the reason list as it is, for use when a filter value
		// changes.
		Element e = getTargetModel("Note", true);

		if (YRCPlatformUI.isVoid(this.lastNote) || !YRCPlatformUI.equals(e, this.lastNote)) {
			NodeList notesList = filterNotes(e);
			displayHideExpandAll(notesList);
			this.owner.setOrderNotes(notesList);
			this.lastNote = e;
		}
	}

	private void repopulateFilter(NodeList notesList) {
		// The same merging as resetReasonCodes, plus opportunity reasons, but matched against the
		// filtered notes list.
		Element originalreasonCodes = getModel("NoteReasons");

		// if it's a sales order and return notes needs to be shown
		if (this.owner.isReturnNotesSelected()
				&& YRCPlatformUI.equals(this.getContextDocumentType(),YCDApplicationContext.getInstance().getSalesOrderDocumentType())) {
			Iterator returnCommonCodeItr = YRCXmlUtils
					.getChildren(getModel("ReturnsNotesReasons"));
			while (returnCommonCodeItr.hasNext()) {
				Element returnCommonCode = (Element) returnCommonCodeItr.next();
				YRCXmlUtils.importElement(originalreasonCodes,
						returnCommonCode);
			}
		}
		// if it's a return order and order notes needs to be shown
		if (this.owner.getOrderHeaderSelection()
				&& YRCPlatformUI.equals(this.getContextDocumentType(),YCDApplicationContext.getInstance().getReturnOrderDocumentType())) {
			Iterator returnCommonCodeItr = YRCXmlUtils
					.getChildren(getModel("SalesOrderNoteReasons"));
			while (returnCommonCodeItr.hasNext()) {
				Element salesCommonCode = (Element) returnCommonCodeItr.next();
				YRCXmlUtils.importElement(originalreasonCodes, salesCommonCode);
			}
		}

		// if it's an opportunity, add the opportunity note reasons
		if (this.getContextDocumentType().equals(YCDApplicationContext.getInstance().getOpportunityDocumentType())) {
			Iterator returnCommonCodeItr = YRCXmlUtils
					.getChildren(getModel("OpportunityNotesReasons"));
			while (returnCommonCodeItr.hasNext()) {
				Element opportunityCommonCode = (Element) returnCommonCodeItr.next();
				YRCXmlUtils.importElement(originalreasonCodes, opportunityCommonCode);
			}

		}
		// Sorted by short description so the combo lists reasons in that order.
		YRCXmlUtils.sortChildren(originalreasonCodes, new String[] { "CodeShortDescription" });

		NodeList originalReasons = null;
		Element target = null;

		// target is always null here, so the list is built fresh each time.
		if (YRCPlatformUI.isVoid(target)) {
			target = YRCXmlUtils.createDocument("CommonCodeList").getDocumentElement();
		}
		NodeList note = notesList;
		Element commonCodeElement = null;
		if (!YRCPlatformUI.isVoid(originalreasonCodes)) {
			originalReasons = originalreasonCodes.getElementsByTagName("CommonCode");
			int length = originalReasons.getLength();

			for (int i = 0; i < length; i++) {
				commonCodeElement = (Element) originalReasons.item(i);
				String codeValue = commonCodeElement.getAttribute("CodeValue");
				Element eleNote = null;
				boolean deleteElement = true;
				// A code is kept when any listed note uses it; two notes with reason B and none
				// with A keep only B.
				for (int j = 0; j < note.getLength(); j++) {
					eleNote = (Element) note.item(j);
					if (codeValue.equals(eleNote.getAttribute("ReasonCode"))) {
						deleteElement = false;
					}
				}
				if (!deleteElement) {
					YRCXmlUtils.importElement(target, commonCodeElement);
				}

			}
		}
		// Duplicates from the merged lists are removed before the combo is set.
		this.setModel("FilterNoteReasons", removeDuplicateReasons(target));

	}

	public void displayHideExpandAll(NodeList notesList) {
		int length = notesList.getLength();
		// No notes hides the expand link.
		if (length == 0) {
			hideOrShowControl(getControl("expandAllLink"),false);
		}
		if (length > 0){
			Element e= null;
			for(int i=0;i<length;i++){
				e=(Element)notesList.item(i);
				// One note text over 100 characters is enough to show the link; 100 or fewer on
				// every note hides it.
				if(e.getAttribute("NoteText").length()> 100){
					hideOrShowControl(getControl("expandAllLink"),true);
					return;
				}

			}
			hideOrShowControl(getControl("expandAllLink"),false);
		}

	}

	/**
	 * This method is used by the filterOrderNotes to filter the notesList
	 * according to the filtered values using xpath.
	 *
	 * @param e
	 * @return the notes matching the filter
	 */
	private NodeList filterNotes(Element e) {
		// These two checkboxes decide the ContactUser condition in the XPath.
		boolean systemRequired = this.owner.getChkSystemgenerated().getSelection();
		boolean userRequired = this.owner.getChkExcludeSystemMessages().getSelection();
		StringBuffer xpath = new StringBuffer();
		xpath = getXPathBasedOnFilterExceptNotesCreatedOn(e, xpath,
				systemRequired, userRequired);
		// If extra attribute handling is required another method needs to be
		// called to append the same.
		boolean orderLineSelection = this.owner.isViewOrderLineNotesSelected();
		boolean returnSelection = this.owner.isReturnNotesSelected();
		boolean orderHeaderSelection = this.owner.getOrderHeaderSelection();
	   	boolean blankNotesReason = YRCPlatformUI.isVoid(e
					.getAttribute("ReasonCode"));
		// A null mode (an opportunity) uses the order and return order lookup.
		if (YRCPlatformUI.isVoid(this.mode)) {
			NodeList notesList = getNotesListForOrderAndReturnOrder(xpath,
					orderLineSelection, returnSelection, orderHeaderSelection, blankNotesReason);
			return notesList;
		} else {
			NodeList notesList;
			// Order line uses the merged line copies, draft uses eNotes, and all other modes use
			// the order and return order lookup.
			if (YRCPlatformUI.equals(this.mode, ORDER_LINE)) {
				 notesList = getNotesListForOrderLine(xpath, orderLineSelection,
						returnSelection, orderHeaderSelection, blankNotesReason);
			} else if (YRCPlatformUI.equals(this.mode, DRAFT)) {
				 notesList = getNotesListForDraftOrderLine(xpath);
			} else {
				 notesList = getNotesListForOrderAndReturnOrder(xpath, orderLineSelection, returnSelection, orderHeaderSelection, blankNotesReason);
			}
			return notesList;
		}
	}

	/**
	 * This method also takes care of filter for Draft Order line mode
	 * @param xpath
	 * @return the matching notes of the draft order line
	 */

	private NodeList getNotesListForDraftOrderLine(StringBuffer xpath) {
		NodeList notesList = null;
		Element elementHavingNotesList = this.eNotes;
		// An empty condition selects all notes; "//Note" is an absolute path, so it covers the
		// whole document that eNotes belongs to.
		if(YRCPlatformUI.isVoid(xpath)){
			notesList = (NodeList)YRCXPathUtils.evaluate(elementHavingNotesList,"//Note",XPathConstants.NODESET);
		}else{
			notesList = (NodeList)YRCXPathUtils.evaluate(elementHavingNotesList,"//Note["+ xpath.toString() + "]",XPathConstants.NODESET);
		}
		return notesList;

	}

	private NodeList getNotesListForOrderLine(StringBuffer xpath,boolean orderLineSelection, boolean returnSelection, boolean orderHeaderSelection, boolean blankNotesReason) {
		NodeList notesList = null;
		Element elementHavingNotesList = null;

		// Both boxes give the line with sales and return notes, returns alone the line with
		// returns, header alone the line with sales notes, and neither the plain line.
		if (returnSelection && orderHeaderSelection) {
			elementHavingNotesList = YRCXmlUtils.getCopy(this.elemOrderLineDetailWithSalesAndReturnOrderNotes);
		}else if (returnSelection) {
			elementHavingNotesList = YRCXmlUtils.getCopy(this.elemOrderLineDetailWithReturnOrderNotes);
		} else if (orderHeaderSelection) {
			elementHavingNotesList = YRCXmlUtils.getCopy(this.elemOrderLineDetailWithSalesOrderNotes);
		} else {
			elementHavingNotesList = YRCXmlUtils.getCopy(this.elemOrderLineDetail);
		}
		// With a reason chosen, the reason filter is narrowed to the notes of this copy.
		if(!blankNotesReason){
			this.resetReasonCodes(elementHavingNotesList);
		}
		if(YRCPlatformUI.isVoid(xpath)){
			notesList = elementHavingNotesList.getElementsByTagName("Note");
		}else {
			notesList = (NodeList)YRCXPathUtils.evaluate(elementHavingNotesList,"//Note[" + xpath.toString() + "]",XPathConstants.NODESET);
		}
		return notesList;

	}

	/**
	 * Returns the notes of the order or return order for the selected view
	 * options, filtered by the given xpath condition.
	 *
	 * @param xpath
	 * @param orderLineSelection
	 * @param returnSelection
	 * @param orderHeaderSelection
	 * @param blankNotesReason
	 * @return the matching notes
	 */
	private NodeList getNotesListForOrderAndReturnOrder(StringBuffer xpath, boolean orderLineSelection, boolean returnSelection, boolean orderHeaderSelection, boolean blankNotesReason) {
		NodeList notesList;
		// An empty condition lists all notes of the chosen element; otherwise the condition is
		// evaluated as an XPath predicate.
		if (YRCPlatformUI.isVoid(xpath)) {
			// If Return and Order The filtering
			if (orderLineSelection && returnSelection || returnSelection && orderHeaderSelection) {
				Element elemOrderWithReturnsCopy = null;
				// Return mode works from the return details; other modes from the order with
				// returns.
				if (YRCPlatformUI.equals(this.mode, RETURN_ORDER)) {
					elemOrderWithReturnsCopy = YRCXmlUtils.getCopy(this.elemOrderReturns);
				} else {
					elemOrderWithReturnsCopy = YRCXmlUtils.getCopy(this.elemOrderWithReturns);
				}
				// Without line notes, the OrderLines subtree is removed from the copy.
				if (!orderLineSelection) {
					elemOrderWithReturnsCopy.removeChild(YRCXmlUtils.getChildElement(elemOrderWithReturnsCopy, "OrderLines"));
				}
				// Header notes are removed only when their checkbox is visible and unchecked.
				if (this.owner.getChkOrderNotes().isVisible()
						&& !orderHeaderSelection) {
					elemOrderWithReturnsCopy.removeChild(YRCXmlUtils.getChildElement(elemOrderWithReturnsCopy, "Notes"));
				}
				if(!blankNotesReason){
					this.resetReasonCodes(elemOrderWithReturnsCopy);
				}

				NodeList notesList1 = elemOrderWithReturnsCopy.getElementsByTagName("Note");
				return notesList1;
				// Order line notes, with or without header notes
			} else if (orderLineSelection) {
				if (!orderHeaderSelection) {
					if(!blankNotesReason){
						// For the reason filter a copy without the header Notes is used, so only
						// line reasons count.
						Element x = YRCXmlUtils.getCopy(this.elemOrderWithOrderLineNotes);
						x.removeChild(YRCXmlUtils.getChildElement(x, "Notes"));
						this.resetReasonCodes(x);
					}
					notesList = (YRCXmlUtils.getChildElement(
							this.elemOrderWithOrderLineNotes,
							"OrderLines"))
							.getElementsByTagName("Note");
				} else {
					if(!blankNotesReason){
					this.resetReasonCodes(this.elemOrderWithOrderLineNotes);
					}
					notesList = this.elemOrderWithOrderLineNotes
							.getElementsByTagName("Note");
				}
			}
			// Return Notes only
			else if (returnSelection) {
				// Returns alone list every note of the return details.
				notesList = this.elemOrderReturns
						.getElementsByTagName("Note");
			}
			// Order Header Notes only
			else if (orderHeaderSelection) {
				// Header notes alone use eNotes, which is created empty when nothing is loaded.
				if(YRCPlatformUI.isVoid(this.eNotes)){
					this.eNotes = YRCXmlUtils.createDocument("Notes").getDocumentElement();
					notesList = (NodeList) this.eNotes;
				}else {
					notesList = this.eNotes
						.getElementsByTagName("Note");
				}
			}
			// Nothing should be returned
			else {
				// No box checked: the reason filter follows the return details and an empty Notes
				// root is used.
				if(!blankNotesReason){
					this.resetReasonCodes(this.elemOrderReturns);
				}
				Element notes = YRCXmlUtils.createDocument(
						"Notes").getDocumentElement();
				notesList = (NodeList) notes;
			}
		} else {
			// Order Line and Returns
				if (orderLineSelection && returnSelection || returnSelection && orderHeaderSelection) {
					Element elemOrderWithReturnsCopy;
					// Returns with header use the return or returns copy; returns with lines but
					// no header start from elemOrder.
					if (returnSelection && orderHeaderSelection) {
						if (YRCPlatformUI.equals(this.mode,
								RETURN_ORDER)) {
							elemOrderWithReturnsCopy = YRCXmlUtils
									.getCopy(this.elemOrderReturns);
						} else {
							elemOrderWithReturnsCopy = YRCXmlUtils
									.getCopy(this.elemOrderWithReturns);
						}
					} else {
						elemOrderWithReturnsCopy = YRCXmlUtils
								.getCopy(this.elemOrder);
					}

					// Without line notes the OrderLines subtree is removed, if present.
					if (!orderLineSelection) {
						Element orderLinesElement = YRCXmlUtils.getChildElement(elemOrderWithReturnsCopy, "OrderLines");
						if(!YRCPlatformUI.isVoid(orderLinesElement)){
							elemOrderWithReturnsCopy
								.removeChild(orderLinesElement);
						}

					}
					if(!blankNotesReason){
						this.resetReasonCodes(elemOrderWithReturnsCopy);
					}
					// For example the condition "@ReasonCode = 'R1'" gives //Note[@ReasonCode =
					// 'R1'] over the copy.
					NodeList notesList1 = (NodeList)YRCXPathUtils.evaluate(elemOrderWithReturnsCopy,"//Note[" + xpath.toString() + "]", XPathConstants.NODESET);
					return notesList1;

					// Order line notes, with or without header notes
				} else if (orderLineSelection) {
					if (!orderHeaderSelection) {
						if(!blankNotesReason){
							Element x = YRCXmlUtils.getCopy(this.elemOrderWithOrderLineNotes);
							x.removeChild(YRCXmlUtils.getChildElement(x,"Notes"));
							this.resetReasonCodes(x);
						}
						// A missing line-notes copy falls back to an empty Notes root, so the
						// result is empty.
						if(!YRCPlatformUI.isVoid(this.elemOrderWithOrderLineNotes)){
							notesList = (NodeList)YRCXPathUtils.evaluate(this.elemOrderWithOrderLineNotes,"OrderLines/OrderLine/Notes/Note[" + xpath.toString() + "]",XPathConstants.NODESET);
						}else {
							Element blankNotes = YRCXmlUtils.createDocument("Notes").getDocumentElement();
							if(!blankNotesReason){
								this.resetReasonCodes(blankNotes);
							}
							notesList = (NodeList)YRCXPathUtils.evaluate(blankNotes,"Note[" +xpath.toString() + "]",XPathConstants.NODESET);
						}
					} else {
						if(!blankNotesReason){
						this.resetReasonCodes(this.elemOrderWithOrderLineNotes);
						}
						notesList = (NodeList)YRCXPathUtils.evaluate(this.elemOrderWithOrderLineNotes,"//Note[" + xpath.toString() + "]", XPathConstants.NODESET);
					}
				}
				// Return Notes only
				else if (returnSelection) {
					if(!blankNotesReason){
						// The reason filter for returns alone is built from a copy without its
						// header Notes and OrderLines.
						Element x =YRCXmlUtils.getCopy(this.elemOrderReturns);
						if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(x, "Notes"))){
							x.removeChild(YRCXmlUtils.getChildElement(x, "Notes"));
						}
						if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(x, "OrderLines"))){
							x.removeChild(YRCXmlUtils.getChildElement(x, "OrderLines"));
						}
						this.resetReasonCodes(x);
					}
					String path = "//Note[" +xpath.toString() + "]";
					// The predicate runs over the whole return details.
					notesList = (NodeList)YRCXPathUtils.evaluate(this.elemOrderReturns,path, XPathConstants.NODESET);

				}
				// Order Header Only
				else if (orderHeaderSelection) {
					if(YRCPlatformUI.isVoid(this.eNotes)){
						this.eNotes = YRCXmlUtils.createDocument("Notes").getDocumentElement();
					}
					// Header alone: a copy of the order without OrderLines, so only header notes
					// match.
					Element header = YRCXmlUtils.getCopy(this.elemOrder);
					if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(header, "OrderLines"))){
						header.removeChild(YRCXmlUtils.getChildElement(header,"OrderLines"));
					}
					notesList = (NodeList)YRCXPathUtils.evaluate(header,"//Note[" + xpath.toString() + "]",XPathConstants.NODESET);
					if(!blankNotesReason){
						// The reason filter uses the parent of eNotes without its OrderLines.
						Element x = (Element)this.eNotes.getParentNode();
						Element y =YRCXmlUtils.getCopy(x);
						if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(x, "OrderLines"))){
							y.removeChild(YRCXmlUtils.getChildElement(y,"OrderLines"));
						}
						this.resetReasonCodes(y);
					}
				}
				// Nothing to return
				else {
					// Nothing checked in return mode still lists the return header notes that
					// match; other modes get an empty list.
					if (YRCPlatformUI.equals(this.mode, RETURN_ORDER)) {
						Element notesModel = YRCXmlUtils.getChildElement(this.elemOrderReturns, "Notes");
						NodeList notesList1 = (NodeList)YRCXPathUtils.evaluate(notesModel,"Note[" + xpath.toString()+ "]", XPathConstants.NODESET);
						return notesList1;
					} else {
						Element blankNotes = YRCXmlUtils.createDocument("Notes").getDocumentElement();
						if(!blankNotesReason){
							this.resetReasonCodes(blankNotes);
						}
						notesList = (NodeList)YRCXPathUtils.evaluate(blankNotes,"Note[" + xpath.toString()+ "]", XPathConstants.NODESET);
					}
				}
			}
		return notesList;
	}

	/**
	 * Builds the xpath condition for the contact type, system/user, priority
	 * and reason code filters.
	 *
	 * @param e
	 * @param xpath
	 * @param systemRequired
	 * @param userRequired
	 * @return the xpath condition
	 */
	private StringBuffer getXPathBasedOnFilterExceptNotesCreatedOn(Element e,
			StringBuffer xpath, boolean systemRequired, boolean userRequired) {
		// Prepare the xpath based on the filter attributes.
		if (e.hasAttribute("ContactType")) {
			// The filter value is placed inside single quotes as given.
			xpath.append("@ContactType = '"
					+ e.getAttribute("ContactType") + "'");
		}

		// When both boxes are checked no ContactUser condition is added; user alone gives
		// not(@ContactUser = 'SYSTEM'), system alone gives @ContactUser = 'SYSTEM', and neither
		// gives @ContactUser = ''.
		if (!systemRequired || !userRequired) {
			if (!systemRequired && !userRequired) {
				if (!YRCPlatformUI.isVoid(xpath)) {
					xpath.append(" and ");
				}
				xpath.append("@ContactUser = ''");
			} else {
				if (!YRCPlatformUI.isVoid(xpath)) {
					xpath.append(" and ");
				}
				if (userRequired) {
					xpath.append("not(@ContactUser"
							+ " = 'SYSTEM')");
				}
				if (systemRequired) {
					xpath.append("@ContactUser"
							+ " = 'SYSTEM'");
				}
			}
		}

		// In XPath 1.0 the > operator compares both sides as numbers, so a Priority filter of 0
		// keeps notes whose Priority is above 0.
		if (e.hasAttribute("Priority")) {
			if (!YRCPlatformUI.isVoid(xpath)) {
				xpath.append(" and ");
			}
			xpath.append("@Priority > '"
					+ e.getAttribute("Priority") + "'");
		}

		// For example ContactType PHONE with Priority 1 and neither box checked gives
		// "@ContactType = 'PHONE' and @ContactUser = '' and @Priority > '1'".
		if (e.hasAttribute("ReasonCode")) {
			if (!YRCPlatformUI.isVoid(xpath)) {
				xpath.append(" and ");
			}
			xpath.append("@ReasonCode = '"
					+ e.getAttribute("ReasonCode")
					+ "'");
		}
		return xpath;
	}

	/**
	 * Adds the note entered on the screen.
	 */
	public void addNote() {
		// The Notes model from the form holds the single new Note.
		Element e = getTargetModel("Notes", false);
		lastAddedNote = YRCXmlUtils.getChildElement(e, "Note");
		// Draft mode keeps notes locally; every other mode sends the note to the server.
		if (!YRCPlatformUI.isVoid(this.mode)
				&& YRCPlatformUI.equals(this.mode, DRAFT)) {

			if (!YRCPlatformUI.isVoid(this.owner.getCurrentSmiley())) {
				// The chosen satisfaction indicator and the current user are stored on the note.
				lastAddedNote.setAttribute("CustomerSatIndicator", this.owner.getCurrentSmiley());
			}
			lastAddedNote.setAttribute("ContactUser", YRCPlatformUI.getUserId());


			// Added to the line's Notes and then moved to the front so the newest note is shown
			// first.
			YRCXmlUtils.importElement(this.eNotes, lastAddedNote);

			// to refresh it on the screen
            NodeList notesList = this.eNotes.getElementsByTagName("Note");
            displayHideExpandAll(notesList);
			this.eNotes.insertBefore(this.eNotes.getLastChild(),this.eNotes.getFirstChild());

			// The parent screen receives the updated Notes.
			this.notesForParentScreen = this.eNotes;

			// Also recorded in its own model for getNotesAddedForDraftOrderLine.
			setModelWithNoteElementForDraftOrderLine(lastAddedNote);

			// reset the notes model and enable the Add Notes action
			this.owner.setOrderNotes(this.eNotes.getElementsByTagName("Note"));
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.actions.OrderNotesAddNoteAction", true);

			// Draft mode never sets eDummy in setDefaults, so one is created on first use.
			if(null == this.eDummy){
	            this.eDummy = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
	        }
	        this.setModel("Dummy", this.eDummy);
			this.setModel("DummyFilter", this.eDummy);

			// The new note's reference becomes a suggestion.
			this.modifyContentAssist();
			// Reset Customer Satisfaction Cstomer Mood
			this.owner.setCurrentSmiley(-1);
			this.owner.setFocusOnTxt();

			//resetting the combo after addNote is finished.
			this.resetReasonCodes(this.lastResetReasonCodesElement);
	    }else {

			// Wraps the note in an Opportunity or Order input; the reply goes through
			// refreshNotes.
			e =  massageInputXml(e);


			if(!YRCPlatformUI.isVoid(this.getInputElement().getAttribute("OpportunityKey"))){
				callManageOpportunity(e);
			}else{
				callChangeOrder(e);
			}
		 }
			}

	/**
	 * This method is called from when Draft Order Line is used.
	 * @param lastAddedNote2
	 */

	private void setModelWithNoteElementForDraftOrderLine(Element lastAddedNote2) {
		 Element notesAddedForDraftOrderLine = getModel("NotesAddedForDraftOrderLine");
		 // Created empty on first use, then each draft note is added to it.
		 if(YRCPlatformUI.isVoid(notesAddedForDraftOrderLine)){
			 notesAddedForDraftOrderLine = YRCXmlUtils.createDocument("Notes").getDocumentElement();
		 }
		 YRCXmlUtils.importElement(notesAddedForDraftOrderLine, lastAddedNote2);
		 this.setModel("NotesAddedForDraftOrderLine", notesAddedForDraftOrderLine, false);
	}

	/**
	 *adds Customer Satisfaction, CHange Order Input
	 * @param elemNotes
	 * @return the input for changeOrder or manageOpportunity
	 */
	private Element massageInputXml(Element elemNotes) {

		Element elemOrder = null;
		Element eNote = YRCXmlUtils.getChildElement(elemNotes, "Note");

		// The smiley value and current user go on the note before it is wrapped.
		if (!YRCPlatformUI.isVoid(this.owner.getCurrentSmiley())) {
			eNote.setAttribute("CustomerSatIndicator", this.owner.getCurrentSmiley());
		}
		eNote.setAttribute("ContactUser", YRCPlatformUI.getUserId());

		// Opportunities send just the key and the Notes.
		if(!YRCPlatformUI.isVoid(this.getInputElement().getAttribute("OpportunityKey"))){
			elemOrder = YRCXmlUtils.createDocument("Opportunity").getDocumentElement();
			elemOrder.setAttribute("OpportunityKey", this.getInputElement().getAttribute("OpportunityKey"));
			YRCXmlUtils.importElement(elemOrder, elemNotes);
			return elemOrder;

		}

		 elemOrder = YRCXmlUtils.createDocument(
				"Order").getDocumentElement();


		Element ShipmentLines = null;
		Element ShipmentLine = null;

		// The OrderHeaderKey comes from the first shipment line or from the Order input, the same
		// as in callSalesOrderDetails.
		if(YRCPlatformUI.equals(this.getInputElement().getNodeName(), "Shipment")){
				ShipmentLines = YRCXmlUtils.getChildElement(this.getInputElement(), "ShipmentLines");
				ShipmentLine = YRCXmlUtils.getFirstChildElement(ShipmentLines);
		}
		if(!YRCPlatformUI.isVoid(ShipmentLine)) {
			elemOrder.setAttribute("OrderHeaderKey", ShipmentLine.getAttribute("OrderHeaderKey"));
		}
		if(YRCPlatformUI.equals(this.getInputElement().getNodeName(), ORDER)) {
			elemOrder.setAttribute("OrderHeaderKey", this.getInputElement().getAttribute("OrderHeaderKey"));
		}


		// Order-line mode places the Notes under OrderLines/OrderLine with the line key, so the
		// note lands on the line.
		if (!YRCPlatformUI.isVoid(this.mode)
				&& YRCPlatformUI.equals(this.mode, ORDER_LINE)) {
			Element elemOrderLines = YRCXmlUtils.createChild(elemOrder,
					"OrderLines");
			Element elemOrderLine = YRCXmlUtils.createChild(elemOrderLines,
					"OrderLine");

			elemOrderLine
					.setAttribute("OrderLineKey", this.getInputElement().getAttribute("OrderLineKey"));
			YRCXmlUtils.importElement(elemOrderLine, elemNotes);

		} else {
			YRCXmlUtils.importElement(elemOrder, elemNotes);
		}
		return elemOrder;
	}

	/**
	 * Calls changeOrder to add the note.
	 *
	 * @param e
	 */
	private void callChangeOrder(Element e) {
		YRCApiContext context = new YRCApiContext();
		// The reply goes to the changeOrder branch of handleApiCompletion.
		context.setApiName("changeOrder");
		context.setShowError(false);
		context.setInputXml(e.getOwnerDocument());
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes");
		this.callApi(context);
	}


	/**
	 * Calls manageOpportunity to add the note.
	 *
	 * @param e
	 */
	private void callManageOpportunity(Element e) {
		YRCApiContext context = new YRCApiContext();
		// The reply goes to the manageOpportunity branch.
		context.setApiName("manageOpportunity");
		context.setShowError(false);
		context.setInputXml(e.getOwnerDocument());
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes");
		this.callApi(context);
	}

	/**
	 * Utility method used by the Action to check for Errors in the Form.
	 *
	 * @return true if the form has errors
	 */
	public boolean checkForErrors() {
		// Reports the form's error state from hasError.
		if (this.hasError()) {
			return true;
		}
		return false;
	}

	public Element getNotesAddedForDraftOrderLine() {
		// Returns an empty Notes element when no draft note was added.
		Element notesAddedForDraftOrderLine = getModel("NotesAddedForDraftOrderLine");
		 if(YRCPlatformUI.isVoid(notesAddedForDraftOrderLine)){
			 notesAddedForDraftOrderLine = YRCXmlUtils.createDocument("Notes").getDocumentElement();
		 }

		return notesAddedForDraftOrderLine;
	}

	public void refreshNotesPanelWithOrderLineNotes() {
		boolean selection = this.owner.isViewOrderLineNotesSelected();
		// Fetches line notes only the first time the box is checked; later or when unchecked it
		// just refilters.
		if(!YRCPlatformUI.isVoid(this.elemOrderWithOrderLineNotes) || !selection) {
			filterOrderNotes();
		}else {
			this.callApitoIncludeOrderLineNotes();
		}
	}


	/**
	 * This method invokes the getCompleteOrderDetails API that has a template with all the order lines and their notes.
	 */
	private void callApitoIncludeOrderLineNotes(){
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getCompleteOrderDetailsForOrderLineNotes");
		context.setShowError(false);
		// Without an OrderHeaderKey the defaults run again instead of a call.
		if(YRCPlatformUI.isVoid(this.getInputElement().getAttribute("OrderHeaderKey"))){
			this.setDefaults();
			return;
		}
		context.setInputXml(YCDInputXMLUtils.getSalesOrderDetailsInput(this.getInputElement().getAttribute("OrderHeaderKey")));
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes");
		this.callApi(context);
		// Set after the call so later getSalesOrderDetails replies in order mode merge into the
		// line-notes copy.
		this.apiToIncludeOrderLineNotesCalled = true;
	}


	/**
	 * Shows the return notes, fetching them the first time they are selected.
	 *
	 */
	public void refreshNotesPanelWithReturnNotes(){

		boolean selection = this.owner.isReturnNotesSelected();
		// The first check of the returns box fetches them; after that, or when unchecked, it only
		// refilters.
		if(this.apiToIncludeReturnNotesAlreadyCalled || !selection) {
			filterOrderNotes();
		}else {
			callApitoIncludeReturnNotes();
		}
	}


	/**
	 * Fetches the details of every return order of the input order.
	 */
	private void callApitoIncludeReturnNotes(){
		YRCApiContext context = new YRCApiContext();
		context.setShowError(false);
		if(YRCPlatformUI.isVoid(this.getInputElement().getAttribute("OrderHeaderKey"))){
			return;
		}

		ArrayList<Document> inputList = new ArrayList<Document>();
		ArrayList<String> apiNames = new ArrayList<String>();

		// One call per ReturnOrders child in the input, all in one context under the same API
		// name.
		Element returnOrders = YRCXmlUtils.getChildElement(this.getInputElement(), "ReturnOrders");
		Iterator it = YRCXmlUtils.getChildren(returnOrders);
		while(it.hasNext()){
			Element returnOrder = (Element)it.next();
			String orderHeaderKey = returnOrder.getAttribute("OrderHeaderKey");
			apiNames.add("getCompleteOrderDetailsForReturnsNotes");
			Document inputDoc = YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey);
			inputList.add(inputDoc);
		}

		context.setApiNames(apiNames.toArray(new String[apiNames.size()]));
		context.setInputXmls(inputList.toArray(new Document[inputList.size()]));
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes");
		this.callApi(context);
		// Set even when the input has no ReturnOrders children.
		this.apiToIncludeReturnNotesAlreadyCalled = true;
	}

	public String getMode() {
		return this.mode;
	}

	public void callApiForHeaderNotes(boolean selection) {
		// Checking the header option fetches the sales order; unchecking only redraws the panel.
		if(selection){
			Element salesOrderElement = (Element)this.getInputObject();
			// If mode is return, get the notes of the order the return is derived from
			if(YRCPlatformUI.equals(this.mode, RETURN_ORDER)){
				// Call the API only if the Sales Order Details were not fetched yet
				if(!apiToIncludeSalesOrderNotesInReturnNotesCalled){
					// Return mode fetches the order the return was derived from, once.
					Element derivedFromOrderElement = YRCXmlUtils.getCopy(YRCXmlUtils
						.getChildElement(salesOrderElement,
								"DerivedFromOrder"));
					if(!YRCPlatformUI.isVoid(derivedFromOrderElement)){
						// rename to Order so that its OrderHeaderKey is used
						derivedFromOrderElement = (Element) derivedFromOrderElement.getOwnerDocument()
								.renameNode(derivedFromOrderElement, null, ORDER);
						callSalesOrderDetails(derivedFromOrderElement);
					}
					// Later checks reuse elemReturnDetailsWithSalesOrderNotes by redrawing the
					// panel.
					this.apiToIncludeSalesOrderNotesInReturnNotesCalled = true;
				}else{
					this.owner.refreshNotesPanel();
					}
			} else {
				// Other modes fetch the order of the input again.
				callSalesOrderDetails(salesOrderElement);
			}
		}else{
			this.owner.refreshNotesPanel();
		}
	}

	public void setExpandFlagInTheBeahviorElements(String expand) {
		// Every cached copy gets the same isExpandAll value, so it holds whichever copy is shown
		// next.
		if (!YRCPlatformUI.isVoid(this.elemOrder)) {
			this.elemOrder.setAttribute("isExpandAll", expand);
		}
		if (!YRCPlatformUI.isVoid(this.elemOrderWithOrderLineNotes)) {
			this.elemOrderWithOrderLineNotes.setAttribute("isExpandAll",
					expand);
		}

		if (!YRCPlatformUI.isVoid(this.elemOrderReturns))
 {
			this.elemOrderReturns.setAttribute("isExpandAll", expand);
		}
		if (!YRCPlatformUI.isVoid(this.elemOrderWithReturns)) {
			this.elemOrderWithReturns.setAttribute("isExpandAll", expand);
		}
		if (!YRCPlatformUI.isVoid(this.elemOrderLineDetail)) {
			this.elemOrderLineDetail.setAttribute("isExpandAll", expand);
		}
		if (!YRCPlatformUI.isVoid(this.elemOrderLineDetailWithSalesOrderNotes)) {
			this.elemOrderLineDetailWithSalesOrderNotes.setAttribute(
					"isExpandAll", expand);
		}
		if (!YRCPlatformUI.isVoid(this.elemOrderLineDetailWithReturnOrderNotes)) {
			this.elemOrderLineDetailWithReturnOrderNotes.setAttribute(
					"isExpandAll", expand);
		}
		if (!YRCPlatformUI.isVoid(this.elemOrderLineDetailWithSalesAndReturnOrderNotes)) {
			this.elemOrderLineDetailWithSalesAndReturnOrderNotes
					.setAttribute("isExpandAll", expand);
		}
		if (!YRCPlatformUI.isVoid(this.elemReturnDetailsWithSalesOrderNotes)) {
			this.elemReturnDetailsWithSalesOrderNotes.setAttribute(
					"isExpandAll", expand);
		}
		// In draft mode the flag goes on the parent of eNotes.
		if (YRCPlatformUI.equals(this.mode, DRAFT)) {
			((Element) this.eNotes.getParentNode()).setAttribute("isExpandAll",
					expand);
		}

	}

	public String getEnterpriseCode() {
		// The input's EnterpriseCode, used as the organization for master data calls.
		return this.getInputElement().getAttribute("EnterpriseCode");
	}

	public String getContextOrganizationCode() {
		return this.getEnterpriseCode();
	}

	public String getContextDocumentType() {
		// Without DocumentType an error is shown on each call and the sales document type is used.
		if(!YRCPlatformUI.isVoid(this.getInputElement().getAttribute("DocumentType"))){
			return this.getInputElement().getAttribute("DocumentType");
		}else {
			YRCPlatformUI.showError("Missing_Document_Type", "Document_Type_Must_Be_Defined");
			return YCDApplicationContext.getInstance().getSalesOrderDocumentType();
		}
	}

	public boolean genericCloseTask() {
        // Close the dialog and the order editor.

        this.owner.closeDialog();
        // The order editor is found by the input and the comparison attributes, then closed.
        YRCEditorInput input = new YRCEditorInput(this.getInputElement(), YCDEditorStore.getOrderEditorComparisonAttrs(), "YCD_TASK_VIEW_ORDER_SUMMARY");
        YRCPlatformUI.closeEditor(input, this.getEditorID(), false);
        return true;
    }

	public String getEditorID() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}

	/**
	 * Merges the notes of the return orders into the order element and shows
	 * them.
	 *
	 * @param ctx
	 */
	protected void setReturnOrderDetails(YRCApiContext ctx) {


		 // Each returns output is imported into elemOrderWithReturns; the first one starts it from
		 // the line-notes copy when line notes are shown, otherwise from elemOrder.
		 for (int i = 0; i < ctx.getApiNames().length; i++) {
	            if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getCompleteOrderDetailsForReturnsNotes")) {
	               	if(YRCPlatformUI.isVoid(this.elemOrderWithReturns)){
	               		if(this.owner.isViewOrderLineNotesSelected()){
	               		this.elemOrderWithReturns = YRCXmlUtils.getCopy(this.elemOrderWithOrderLineNotes);
	               	} else{
	               			this.elemOrderWithReturns = YRCXmlUtils.getCopy(this.elemOrder);
	               		}
	               	}
	                	Element outputElem = ctx.getOutputXmls()[i].getDocumentElement();
	                importReturnNotes(outputElem);
	            }
	        }
		 // Shows the merged element, sets eNotes and the parent's notes from it, and then applies
		 // the filters.
		 showAllNotes(elemOrderWithReturns);
	     enableDisableControls(elemOrderWithReturns);

            this.eNotes = YRCXmlUtils.getChildElement(this.elemOrderWithReturns, "Notes");
            this.notesForParentScreen = eNotes;

            filterOrderNotes();

			// hide the checkbox for header notes
			this.owner.hideIncludeOrderHeaderNotesOption();

	     }

	/**
	 * Returns the CodeValue for a short description, or null when it is not in the map.
	 */
	public String getCodeForNoteType(String noteType) {
		return (String)codeShorDescMap.get(noteType);
	}

}
