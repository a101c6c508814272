/*
 * Runs one page of a price-match wizard. It reads the selected order line from the "SelectedItem"
 * model and lets the user pick a competitor. It then lists that competitor's unexpired price-match
 * records for the item and fills a per-unit worksheet that compares the line's price, discount and
 * shipping with the competitor's. API replies arrive in handleApiCompletion, which dispatches by
 * API name, so the page moves forward through a chain of calls: getCompetitorList,
 * getPriceMatchList, then on Next a confirm dialog or checkNoHasslePriceMatch, then
 * managePriceMatch, changeOrder and, for a pending match, createException. Dialogs opened here
 * report back through actionPerformed because the class registers itself as their change listener,
 * while fields such as orderedQty, currency, lineCharges, chargeOutElem, dPriceMatchPercentage and
 * priceMatchKey carry state between these steps.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.wizards.YCDAddModifyChargesWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.competitorDetails.wizards.YCDCompetitorWizard;
import com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.wizards.YCDCompetitorSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchNotes;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchOverridePopup;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDWizardUtils;
import com.pelmevel.yfc.rcp.IYRCContentAssistDataDefinition;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCContentAssistData;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils2;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDPriceMatchBehavior extends YCDPriceMatchBaseBehavior implements IYCDUIChangeListener

{
	
	/**
	 * Message key for the text shown when the competitor has no unexpired price-match record for
	 * the item; it is formatted with the item's short description.
	 */
	private static final String YCD_NO_PRICE_MATCH_RECORDS_FOUND = "YCD_NO_PRICE_MATCH_RECORDS_FOUND";

	/**
	 * Customer-message key shown after a changeOrder whose user data marks the price match as
	 * successful.
	 */
	private String YCD_CSRM_PRICE_MATCH_PAYMENT_CONFIRMATION="YCD_CSRM_PRICE_MATCH_PAYMENT_CONFIRMATION";

	/**
	 * XML of the editor input. It supplies EnterpriseCode, OrderNo and the popup and draft flags,
	 * and it is passed again to reopen the order editor on exit.
	 */
	private Element inElem;

	/**
	 * Page composite. In popup mode cancel closes its shell, and getWizardPageFormId reads the
	 * form id from it.
	 */
	private YCDPriceMatch ownerComposite;

	private String enterpriseCode = null;

	private Object input;

	/**
	 * Gives access to the navigation panel, to focus handling and to the note composite whose note
	 * goes into both kinds of changeOrder request built here.
	 */
	private YCDPriceMatchHelper helper;

	private String formId;
	
	/**
	 * Status of the first competitor in the last getCompetitorList reply; checkCompetitor stops
	 * early when it is REJECTED.
	 */
	public String status;

	/**
	 * Charge category that the worksheet counts as shipping. initPage sets it from the
	 * YCD_DEFAULT_SHIP_CHARGE rule, and a getRuleDetails reply replaces it.
	 */
	public String ruleSetValue;
	
	/**
	 * Root of the "TargetPriceMatch" model as read by setPriceMatchModel. initializeWorkSheet
	 * writes the existing and competitor figures into its OrderLine and sets it back as the model.
	 */
	public Element existingPrice;
	
	private String YCD_COMPETITOR_NOT_FOUND = "YCD_COMPETITOR_NOT_FOUND";
	
	private String YCD_COMPETITOR_NOT_FOUND_NOPERMISSION = "YCD_COMPETITOR_NOT_FOUND_NOPERMISSION";
	
	/**
	 * The "SelectedItem" model element. setItemmodel reads the order, line, price and charge data
	 * from it, and openAddModifyCharges passes it as the charges wizard input.
	 */
	private Element itemInput = null;
	
	public String OrderHeaderKey;
	
	public String documentType;
	
	private String orderLineKey = null;
	
	private String currency = null;
	
	private String itemID;
	
	private String uom;
	
	private String itemShortDesc;
	
	/**
	 * Ordered quantity of the line. It divides per-line shipping and discount amounts into
	 * per-unit values; because the arithmetic is in double, a zero quantity gives Infinity or NaN
	 * rather than an exception.
	 */
	private double orderedQty = 0;
	
	private String unitPrice = null;
	
	private Element priceMatchModel;
	
	/**
	 * LineCharges element of the selected line. initializeWorkSheet sums shipping and discount
	 * amounts from its children.
	 */
	private Element lineCharges;
	
	/**
	 * Existing unit price read from the OrderLine of "TargetPriceMatch" by setPriceMatchModel.
	 */
	private double existingUnitPrice;
	
	private Element orderLineElement;
	
	/**
	 * Last element received from the override popup, kept before it is handed to callOverride.
	 */
	private Element priceMatchData = null;
	
	/**
	 * Root of the getChargeNameList reply. Its first ChargeName child names the charge treated as
	 * the price-match discount, both in the worksheet and in the charge-based changeOrder.
	 */
	private Element chargeOutElem =null;
	
	/**
	 * Minimum quantity entered for the search, read from the getPriceMatchList input model and
	 * sent with every managePriceMatch create and the no-hassle check.
	 */
	private String minQuantity = null;
	
	/**
	 * Key of the chosen competitor, set from a found, searched or added competitor and sent with
	 * each managePriceMatch create.
	 */
	private String competitorKey = null;
	
	private String competitorName=null;

	String finalPriceMatch=null;
		
	/**
	 * Competitor unit price, discount and their difference, captured by nextButtonAction from the
	 * worksheet once the final price match is positive.
	 */
	double compUnitPrice;
	
	double compDiscounts;
	
	double compNetPrice;
	
	double existingDiscounts=0;
	
	/**
	 * Set when a PENDING record is created after the no-hassle check fails. It makes the later
	 * changeOrder reply raise an alert instead of advancing the wizard.
	 */
	boolean isAlertCreationRequired =false;
	
	/**
	 * Competitor total, kept as the worksheet string so the alert description can show it
	 * formatted in the line currency.
	 */
	String competitorTotalPrice;
	
	/**
	 * PriceMatchKey from the last managePriceMatch reply that carried a record; the changeOrder
	 * error path deletes that record if the key is still set.
	 */
	String priceMatchKey=null;
	
	/**
	 * Root of the getCommonCodeList reply, used to turn price-match status codes into short
	 * descriptions.
	 */
	Element commonCode=null;
		
	/**
	 * Backing data for the competitor-name content assist. The assist returns this same list
	 * object on every request, so entries added or cleared later show up without registering
	 * again.
	 */
	final ArrayList list = new ArrayList();

	/**
	 * False from pageAboutToBeShown until a getPriceMatchList reply arrives; while false, Next
	 * skips the price match and moves on.
	 */
	public boolean shouldAllowPricematch=true;

	private String YCD_CSRM_PRICE_MATCH_NOT_APPLIED = "YCD_CSRM_PRICE_MATCH_NOT_APPLIED";

	/**
	 * Per-unit sum of the existing discount charges that match the configured discount charge.
	 * callChangeOrderChangePrice adds it to the new price-match charge.
	 */
	private double existingDiscounts1=0;

	/**
	 * Value of the YCD_PRICE_MATCH_RECORDED_AS rule. "1" records the match as a new unit price;
	 * any other value records it as a line charge.
	 */
	private String rulePriceMatchRecorderAs;

	/**
	 * Competitor's PercentPriceMatch: the share of the price difference that is granted. Any value
	 * other than 100 shows the percentage label.
	 */
	double dPriceMatchPercentage=0;

	/**
	 * Read from the editor input. They choose the exit path on cancel: close the popup shell, or
	 * close the draft order-entry editor.
	 */
	private boolean isItPopup = false;
	private boolean isItDraftOrder = false;

	public YCDPriceMatchBehavior(YCDPriceMatch parent, String formId,
			Object input, YCDPriceMatchHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		// The input must be a YRCEditorInput, because its XML becomes inElem, which later supplies
		// the enterprise code and the order editor input.
		this.inElem = ((YRCEditorInput) input).getXml();
		this.ownerComposite = parent;
		isItPopup = YRCXmlUtils.getBooleanAttribute(inElem,
		"IsItPopup");
		isItDraftOrder = YRCXmlUtils.getBooleanAttribute(inElem,
		"DraftOrderFlag");

	}
	
	private void addContentAssistForReferences() {
		// Registers the assist on the competitor name field; getData hands back the shared list,
		// which is empty until the getCompetitorListInitial reply fills it.
		YRCPlatformUI.registerContentAssist((Text)getControl("txtCompetitorName"),new YRCContentAssistData() {
					public ArrayList getData() {
						return list;
					}
				});

	}
	
	private void addCompetitorReferenceItem(final ArrayList list,
			final String competitor) {
		// Each suggestion carries only a display name; description and image stay null.
		list.add(new IYRCContentAssistDataDefinition() {
			public String getDisplayName() {
				return competitor;
			}

			public String getDescription() {
				return null;
			}

			public String getImage() {
				return null;
			}
		});
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Replies go to the handlers below only when the base class did not already handle them
		// and the invoke status is at least 1; otherwise the else branch traces the exception.
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() >= 1) {
			// A reply that arrives after the page is disposed is only traced, so no disposed
			// control is touched.
			if (parent.isDisposed()) {
				YRCPlatformUI.trace(new StringBuilder()
						.append(formId)
						.append(
								" page is disposed, ApiName "
										+ ctx.getApiName()
										+ ",Exception : ").toString());

			} else if(YRCPlatformUI.equals(ctx.getUserData("MultiApi"),"ApiNames")){
				// Combined reply of the callApis issued in setItemmodel. API names and output
				// documents are parallel arrays, so index i pairs each name with its own output.
				String [] apiNames = ctx.getApiNames();
				for (int i = 0; i < apiNames.length; i++) {
					if(ctx.getApiNames()[i].equals("getChargeNameList")){
						Document outXmlDoc = ctx.getOutputXmls()[i];
						chargeOutElem= outXmlDoc.getDocumentElement();
					}
					else if(ctx.getApiNames()[i].equals("getCommonCodeList")){
						Document outXmlDoc = ctx.getOutputXmls()[i];
						commonCode = outXmlDoc.getDocumentElement();
					}
				}	
			}
			else if (ctx.getApiName().equals("getCompetitorList")) {
				// Reply to a user search; checkCompetitor decides whether the competitor can be
				// used and, if so, requests its price-match list.
				setCompetitorNotes(ctx);
			}
			else if (ctx.getApiName().equals("getCompetitorListInitial")) {
				// The initial request made from initPage is tagged getCompetitorListInitial so
				// that its reply only refreshes the content-assist names and does not start a
				// price match.
				setModel("getCompetitorList_output",ctx.getOutputXml().getDocumentElement(),false);
				modifyCompetitorContent();
			}
			else if (ctx.getApiName().equals("getPriceMatchList")) {

				// Stores the list, re-enables the worksheet and lays out either the record table
				// or the no-records text.
				setExistingPriceMatchTable(ctx);
			}
			else if (ctx.getApiName().equals("getRuleDetails")) {
				setRuleValue(ctx.getOutputXml().getDocumentElement());

			}
			else if (ctx.getApiName().equals("checkNoHasslePriceMatch")) {
				setcheckNoHassleOutput(ctx);
			}else if (ctx.getApiName().equals("getChargeNameList")) {
				Document outXml = ctx.getOutputXml();
				chargeOutElem = outXml.getDocumentElement();
			}else if (ctx.getApiName().equals("changeOrder")) {
				priceMatchKey=null;
				// Clears the key before processing, then either raises an alert for a pending
				// match or advances the wizard.
				getPaymentAdjustmentInfo(ctx);
			}else if (ctx.getApiName().equals("createException")) {
				Document outXml = ctx.getOutputXml();
				// Reply to the alert raised for a pending match; it leaves the price-match flow.
				getPaymentAdjustmentInfoNoChange(outXml);
			}else if (ctx.getApiName().equals("managePriceMatch")) {
				Document outXml = ctx.getOutputXml();
				// A created record's status decides which kind of changeOrder follows.
				callchangeOrder(outXml);

			}
			
		} else {
			YRCPlatformUI.trace(new StringBuilder().append(
					"API exception in " + formId
							+ " page, ApiName " + ctx.getApiName()
							+ ",Exception : ").toString(), ctx
					.getException());
			
			// The compensating delete uses priceMatchKey saved from the last managePriceMatch
			// reply. The key is cleared once its changeOrder has returned, so only a record
			// created for this changeOrder is deleted.
			if(YRCPlatformUI.equals(ctx.getApiName(),"changeOrder")){
				if(!YRCPlatformUI.isVoid(priceMatchKey))
					callDeletePriceMatchRecord();
				priceMatchKey=null;
			}
		}

	}

	private void modifyCompetitorContent() {
		// Cleared first so names from an earlier reply never remain; entries keep the order of the
		// reply.
		list.clear();
		NodeList competitorRef = getModel("getCompetitorList_output").getElementsByTagName("Competitor");
		for (int i = 0; i < competitorRef.getLength(); i++) {
			String competitor= ((Element)competitorRef.item(i)).getAttribute("CompetitorName");
			String status= ((Element)competitorRef.item(i)).getAttribute("Status");
			// Status should not be rejected
			if(!YRCPlatformUI.isVoid(competitor)&&!YRCPlatformUI.equals(status,"REJECTED"))
			addCompetitorReferenceItem(list,competitor);
		}	
		// Focus moves to the first editable field once the suggestions are ready.
		YCDUIUtils.setFocusOnFirstEditableField(parent.mainCmpst);
	}

	private void callDeletePriceMatchRecord() {
		// Deletes the saved record through managePriceMatch with Operation delete; its reply comes
		// back through the managePriceMatch branch of handleApiCompletion.
		Element priceMatchDelete = YRCXmlUtils.createDocument("PriceMatch").getDocumentElement();
		priceMatchDelete.setAttribute("Operation","delete");
		priceMatchDelete.setAttribute("PriceMatchKey",priceMatchKey);
		callApi("managePriceMatch", priceMatchDelete.getOwnerDocument());
	}

	private void callchangeOrder(Document outXml) {
		Element	priceMatch= outXml.getDocumentElement();
		// A reply rooted at ApiSuccess holds no PriceMatch record, so the early return keeps it
		// from starting a changeOrder.
		if(YRCPlatformUI.equals(priceMatch.getNodeName(),"ApiSuccess"))
			return;
		// Saved so that a failed changeOrder can delete this record.
		priceMatchKey =YRCXmlUtils.getAttribute(priceMatch,"PriceMatchKey");
		String priceMatchStatus =YRCXmlUtils.getAttribute(priceMatch,"Status");
		Element chkTargetModel = getTargetModel("TargetPriceMatch");
		Element orderLinesElement = YRCXmlUtils.getChildElement(chkTargetModel, "OrderLines");
		Element orderLineElement = YRCXmlUtils.getChildElement(orderLinesElement, "OrderLine");
		// APPROVED changes the price or charge of the line, while REJECTED and PENDING only attach
		// a note and the price-match details. Any other status sends no changeOrder.
		if(YRCPlatformUI.equals(priceMatchStatus,"APPROVED")){
			callChangeOrderChangePrice(orderLineElement,priceMatchKey);
		}
		else if(YRCPlatformUI.equals(priceMatchStatus,"REJECTED")){
			callchangeOrder(orderLineElement,priceMatchKey);
		}else if(YRCPlatformUI.equals(priceMatchStatus,"PENDING")){
			callchangeOrder(orderLineElement,priceMatchKey);
		}


	}

	private void getPaymentAdjustmentInfo(YRCApiContext ctx) {
		Document outXml = ctx.getOutputXml();
		// Only the pending path after a failed no-hassle check sets this flag; the alert needs the
		// PriceMatchKey that changeOrder attached to the line.
		if (isAlertCreationRequired) {

			Element changeOrderOut = outXml.getDocumentElement();
			String orderHeaderKey = YRCXmlUtils.getAttribute(changeOrderOut, "OrderHeaderKey");
			String billToID = YRCXmlUtils.getAttribute(changeOrderOut, "BillToID");
			Element orderLines = YRCXmlUtils.getChildElement(changeOrderOut, "OrderLines");
			String PriceMatchKey=null;
			String orderLineKeyOut=null;
			// The alert text combines the item ID, competitor name and competitor total formatted
			// in the line currency.
			String askedPrice =YRCPlatformUI.getFormattedCurrency(competitorTotalPrice,currency);
			String detailDescription = YRCPlatformUI.getFormattedString("Price_Match_Alert_Description", new String[] {itemID,competitorName,askedPrice});

			// Scans the returned lines for the one being matched; if several have that key, the
			// last OrderLinePriceMatch key wins.
			for (Iterator it = YRCXmlUtils.getChildren(orderLines); it.hasNext();) {
				Element orderLine = ((Element) it.next());
				orderLineKeyOut = YRCXmlUtils.getAttribute(orderLine,"OrderLineKey");
				if(YRCPlatformUI.equals(orderLineKey,orderLineKeyOut)){
					Element orderLinePriceMatch = YRCXmlUtils.getChildElement(orderLine, "OrderLinePriceMatch");
					if(!YRCPlatformUI.isVoid(orderLinePriceMatch)){
						PriceMatchKey =YRCXmlUtils.getAttribute(orderLinePriceMatch,"PriceMatchKey");
					}
				}
			}

			// Without a key on the line no alert is raised, and this branch does not advance the
			// wizard either.
			if(!YRCPlatformUI.isVoid(PriceMatchKey)){
				Document alertDoc = YCDInputXMLUtils.createAlertForPriceMatch(enterpriseCode, itemID, orderHeaderKey, orderLineKey, PriceMatchKey, detailDescription, billToID);
				callApi("createException", alertDoc);
			}
		}
		else{

			((YCDPriceMatchWizardBehavior)getWizBehavior()).setConfirmSelected(true);

			// callChangeOrderChangePrice tags its request "Y" and the note-only callchangeOrder
			// tags its request "N", which selects the customer message shown.
			if(YRCPlatformUI.equals(ctx.getUserData("priceMatchSuccessfull"),"Y")){
				setCSRMessage();
				// Hands the matched OrderLineKey to the wizard behavior for the following page.
				setPriceMatchLineKey();
			}
			else
				setNoPriceMatchCSRMessage();

			showNextPage();
		}
	}

	private void setNoPriceMatchCSRMessage() {
		String csrMessage = null;
		csrMessage = YCDShowCustomerMessage
		.showCustomerMessage(YCD_CSRM_PRICE_MATCH_NOT_APPLIED);
		((YCDPriceMatchWizardBehavior)getWizBehavior()).setCurrentCsrMessage(csrMessage);
	}

	private void setPriceMatchLineKey() {
		Element selectedLine = getModel("SelectedItem");
		Element oLines=YRCXmlUtils.getChildElement(selectedLine,"OrderLines");
		Element oLine=YRCXmlUtils.getChildElement(oLines,"OrderLine");
		String lineKey = oLine.getAttribute("OrderLineKey");
		((YCDPriceMatchWizardBehavior)getWizBehavior()).setPriceMatchedLine(lineKey);
	}

	private void getPaymentAdjustmentInfoNoChange(Document outXml) {
		YRCWizard parentWiz;
		// As a child wizard, the parent receives an empty VOID "priceMatchInput" model and moves
		// on; otherwise the not-applied message is set and the order summary editor opens.
		if (YCDWizardUtils.isChildWizard())

		{
			parentWiz=YCDWizardUtils.getParentWizard();
			if (!YRCPlatformUI.isVoid(parentWiz)){
				((YCDWizard)parentWiz).getWizardBehavior().setWizardModel(
						"priceMatchInput",YRCXmlUtils.createDocument("VOID").getDocumentElement());
				parentWiz.showNextPage();
				return;
			}

		}
		
		setNoPriceMatchCSRMessage();
		YCDEditorInputUtils.openEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
				new YRCEditorInput(inElem, new String[] { "OrderHeaderKey" },
				"YCD_TASK_VIEW_ORDER_SUMMARY"));

	}

	public void setCSRMessage() 
	{
		String csrMessage = null;
		csrMessage = YCDShowCustomerMessage.showCustomerMessage(YCD_CSRM_PRICE_MATCH_PAYMENT_CONFIRMATION);
		
		((YCDPriceMatchWizardBehavior)getWizBehavior()).setCurrentCsrMessage(csrMessage);
	}

	private void setcheckNoHassleOutput(YRCApiContext ctx) {
		// The check result arrives as MeetsNoHassleCriteria on the first returned OrderLine. Y
		// opens a notes dialog that leads to an APPROVED record; N leads to an override popup or
		// to a PENDING record.
		Document outXml = ctx.getOutputXml();
		String meetsHassle= null;
		Element chkNoHassleOutElemnt = outXml.getDocumentElement();
		Element chkNoHassleorderLines = YRCXmlUtils.getChildElement(chkNoHassleOutElemnt, "OrderLines");
		Element chkNoHassleorderLine = YRCXmlUtils.getChildElement(chkNoHassleorderLines, "OrderLine");
		// With no OrderLine, meetsHassle stays null and neither branch below runs, so no dialog
		// opens.
		if (!YRCPlatformUI.isVoid(chkNoHassleorderLine)) {
			meetsHassle = YRCXmlUtils.getAttribute(chkNoHassleorderLine,"MeetsNoHassleCriteria");
		}
		// The dialog's Operation comes back as the Action in actionPerformed, where
		// CheckNoHassleMet creates an APPROVED record.
		if (YRCPlatformUI.equals(meetsHassle, "Y")) {
			Document input = YRCXmlUtils.createDocument("PriceMatch");
			Element price = input.getDocumentElement();
			YRCXmlUtils.setAttribute(price, "Description",
					YRCPlatformUI.getString("Meets_ChkNoHassle"));
			YRCXmlUtils.setAttribute(price, "Operation", "CheckNoHassleMet");
			YCDPriceMatchNotes priceMatchNotes= new YCDPriceMatchNotes(YRCPlatformUI.getShell(),0,input);
			priceMatchNotes.getBehavior().addChangeListener(this);
			YRCDialog dialog=new YRCDialog(priceMatchNotes,450,300,YRCPlatformUI.getString("Hassle_Criteria_Satisfied"),"ApplicationTitleImage");
			dialog.open();
		}
		else if (YRCPlatformUI.equals(meetsHassle, "N")) {
			// Either permission opens the override popup. Its result has no Action attribute and
			// therefore reaches callOverride through actionPerformed.
			if(YRCPlatformUI.hasPermission("ycdRCP0174")|| YRCPlatformUI.hasPermission("SOPSOM0028")){
				YCDPriceMatchOverridePopup overrideAvailable = new YCDPriceMatchOverridePopup(YRCPlatformUI.getShell(),0,null);
				overrideAvailable.getBehavior().addChangeListener(this);
				YRCDialog dialog=new YRCDialog(overrideAvailable,650,350,YRCPlatformUI.getString("Override_Price"),"ApplicationTitleImage");
				dialog.open();
			}
			else{
			// Without permission the notes dialog returns CheckNoHassleNotMet, which creates a
			// PENDING record and sets the alert flag.
			Document input = YRCXmlUtils.createDocument("PriceMatch");
			Element price = input.getDocumentElement();
			YRCXmlUtils.setAttribute(price, "Description",
					YRCPlatformUI.getString("DoesntMeet_ChkNoHassle"));
			YRCXmlUtils.setAttribute(price, "Operation", "CheckNoHassleNotMet");
			YCDPriceMatchNotes priceMatchNotes= new YCDPriceMatchNotes(YRCPlatformUI.getShell(),0,input);
			priceMatchNotes.getBehavior().addChangeListener(this);
			YRCDialog dialog=new YRCDialog(priceMatchNotes,450,300,YRCPlatformUI.getString("Hassle_Criteria_Not_Satisfied"),"ApplicationTitleImage");
			dialog.open();
			}
		}
	}

	private void setRuleValue(Element ruleDetailsOutput) {
		// Replaces the shipping charge category used by initializeWorkSheet.
		ruleSetValue = ruleDetailsOutput.getAttribute("RuleSetValue");
	}

	private void setHeaderTitle() {
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI
				.getString("PriceMatch_WorkSheet"));
	}

	@Override
	public void pageAboutToBeShown() {
		// The worksheet, table and add/modify link stay disabled, and shouldAllowPricematch stays
		// false, until setPriceMatchUI runs on a getPriceMatchList reply.
		getControl("priceMatchWorkSheetCmpst").setEnabled(false);
		getControl("txtExistingUnitPrice").setEnabled(false);
		getControl("txtExistingDiscounts").setEnabled(false);
		getControl("txtExistingShipping").setEnabled(false);
		getControl("txtTotalPrice").setEnabled(false);
		getControl("txtFinalPriceMatch").setEnabled(false);
		getControl("txtCompetitorUnitPrice").setEnabled(false);
		getControl("txtCompetitorDiscounts").setEnabled(false);
		getControl("txtCompetitorShipping").setEnabled(false);
		getControl("txtCompTotalPrice").setEnabled(false);
		getControl("priceMatchTablecmpst").setEnabled(false);
		getControl("existingPriceMatcTbll").setEnabled(false);
		getControl("lnkAddModify").setEnabled(false);
		refreshTable("existingPriceMatcTbll");
		shouldAllowPricematch=false;
		super.pageAboutToBeShown();
	}

	@Override
	public void initPage() {
		super.initPage();
		callUomList();
		setHeaderTitle();
		setDefaultMessages();
		// Must run before the worksheet is built: it fills orderedQty, currency, lineCharges,
		// unitPrice and itemID, and it requests the charge names and status codes.
		setItemmodel();
		// Both rules are read once here. The first names the shipping charge category and the
		// second chooses how an approved match is recorded.
		ruleSetValue =getRule("YCD_DEFAULT_SHIP_CHARGE");
		rulePriceMatchRecorderAs=getRule("YCD_PRICE_MATCH_RECORDED_AS");
		Text existingPrice = ((Text)getControl("txtExistingUnitPrice"));
		existingPrice.setEditable(false);
		setDirty(false);

		// Inside a return-entry parent wizard the returns breadcrumb panel is painted; with no
		// parent wizard the default panel is used.
		YRCWizard parentWizard = YCDWizardUtils.getParentWizard();
		if (!YRCPlatformUI.isVoid(parentWizard)) {
			if (parentWizard instanceof YCDReturnEntryWizard) {
				YCDReturnEntryNavigationPanel navPanel = (YCDReturnEntryNavigationPanel) parent.cstmReturnEntryNavigationComposite;
				((YCDReturnEntryWizard) parentWizard)
						.getWizardBehavior()
						.getNavigationPanelPainter(navPanel
								.getHelper().getBreadCrumbsComposite());
				helper.showNavigationPanelFor("RETURNS");
			}
		} else {
			helper.showNavigationPanelFor("DEFAULT");
		}
		parent.layout(true, true);
		setUI();
		// The assist is registered before the competitor list is requested, so suggestions appear
		// as soon as the list is filled.
		addContentAssistForReferences();
		//Call getCompetitorList to fill competitor Reference List
		callApiGetCompetitorList();
	}

	private void setUI() {
		// Next stays disabled until checkCompetitor finds a usable competitor.
		getControl("bttnNext").setEnabled(false);
		YCDUIUtils.setFocusOnFirstEditableField(parent.mainCmpst);
		GridData lnkchangeCompetitorlayoutData =new GridData();
		lnkchangeCompetitorlayoutData.heightHint=0;
		// The change-competitor link stays hidden until a competitor is locked in.
		parent.excludeField("lnkchangeCompetitor",true);
		getControl("searchIconBttn").setToolTipText(YRCPlatformUI.getString("PriceMatchSearchCompetitorIcon"));
	}
	private void callApiGetCompetitorList() {

		// The request uses only the enterprise code from the editor input, so the reply lists the
		// enterprise's competitors for content assist.
		Element model = getTargetModel("getCompetitorList_input");
		enterpriseCode = inElem.getAttribute("EnterpriseCode");
		model.setAttribute("EnterpriseCode", enterpriseCode);
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getCompetitorListInitial");
		context.setFormId(formId);
		context.setInputXml(model.getOwnerDocument());
		// Passing this behavior as handler routes the reply, named getCompetitorListInitial, to
		// handleApiCompletion.
		callApi(context,this);	
		super.initPage();
	}

	private void setDefaultMessages() {
		// Sets the customer message for the competitor-entry stage; setworkSheetCustomer replaces
		// it once the worksheet is built.
		String csrMessage = YCDShowCustomerMessage
		.showCustomerMessage("YCD_CM_COMP_PRICE_MATCH");
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(csrMessage);
		}
	}

	private void setExistingPriceMatchTable(YRCApiContext ctx) {
		Document outXml = ctx.getOutputXml();
		// Stored first, because checkExistingPriceMatch reads the list back from the
		// "getPriceMatchList_output" model.
		setModel("getPriceMatchList_output", outXml.getDocumentElement());
		setPriceMatchUI();
		checkExistingPriceMatch();
	}

	private void setPriceMatchUI() {
		shouldAllowPricematch=true;
		getControl("priceMatchWorkSheetCmpst").setEnabled(true);
		getControl("txtExistingUnitPrice").setEnabled(true);
		getControl("txtExistingDiscounts").setEnabled(true);
		getControl("txtExistingShipping").setEnabled(true);
		getControl("txtTotalPrice").setEnabled(true);
		getControl("txtFinalPriceMatch").setEnabled(true);
		getControl("txtCompetitorUnitPrice").setEnabled(true);
		getControl("txtCompetitorDiscounts").setEnabled(true);
		getControl("txtCompetitorShipping").setEnabled(true);
		getControl("txtCompTotalPrice").setEnabled(true);
		getControl("priceMatchTablecmpst").setEnabled(true);
		getControl("existingPriceMatcTbll").setEnabled(true);
		getControl("lnkAddModify").setEnabled(true);
	
	}

	private void checkExistingPriceMatch () {

		// Only whether a first PriceMatch child exists is checked here; the table shows the
		// records through its own binding.
		priceMatchModel=getModel("getPriceMatchList_output");
		Element priceMatch = YRCXmlUtils.getChildElement(priceMatchModel, "PriceMatch");

		// No record: the table is collapsed, the text area shows the no-records message with the
		// item description, and the notes panel is excluded from layout.
		if (YRCPlatformUI.isVoid(priceMatch)) {
			hideOrShowControl(getControl("existingpricematchCmpst"),true);
			Control table = getControl("existingPriceMatcTbll");
			hideOrShowControl(table,false);
			hideWidget(table);
			hideOrShowControl(getControl("txtAreaTbl"),true);
			((Text)getControl("txtAreaTbl")).setText(YRCPlatformUI.getFormattedString(YCD_NO_PRICE_MATCH_RECORDS_FOUND,new String[] {itemShortDesc}));
			hideOrShowControl(getControl("priceMatchWorkSheetCmpst"),true);
			hideWidget(getControl("priceMatchNotesCmpst"));
			parent.excludeField("priceMatchNotesCmpst",true);
			GridData gd = new GridData();
			Composite existingPriceMatchCmpst = (Composite) getControl("existingPriceMatchCmpst");
			gd = (GridData) existingPriceMatchCmpst.getLayoutData();
			gd.grabExcessHorizontalSpace=true;
			parent.layout(true, true);
		}
		else
		{
			// Selecting row 0 is valid only here, where at least one PriceMatch record exists; it
			// also fills the notes text from that record.
			defaultRowSelected();
			GridData gd = new GridData();
			Composite existingPriceMatchCmpst = (Composite) getControl("existingPriceMatchCmpst");
			gd = (GridData) existingPriceMatchCmpst.getLayoutData();
			gd.grabExcessHorizontalSpace=false;
			Control table = getControl("existingPriceMatcTbll");
			hideOrShowControl(table,true);
			showWidget(table);
			parent.excludeField("priceMatchNotesCmpst",false);
			showWidget(getControl("priceMatchNotesCmpst"));
			hideOrShowControl(getControl("txtAreaTbl"),false);
			parent.layout(true, true);
			helper.setFocus(getControl("existingPriceMatcTbll"));
		}

		// Runs in both branches, so the worksheet is rebuilt from the line data whenever a new
		// list arrives.
		setPriceMatchModel();
		initializeWorkSheet();
		hideOrShowControl(getControl("existingpricematchCmpst"),true);
		hideOrShowControl(getControl("priceMatchWorkSheetCmpst"),true);
		parent.layout(true, true);

	}
	
	private void setPriceMatchModel() {
		//Set PriceMatch Model for Existing Unit Price  
		existingPrice= getTargetModel("TargetPriceMatch");
		Element orderLinesElement = YRCXmlUtils.getChildElement(existingPrice, "OrderLines");
		orderLineElement = YRCXmlUtils.getChildElement(orderLinesElement, "OrderLine");
		existingUnitPrice = YRCXmlUtils.getDoubleAttribute(orderLineElement,"ExistingUnitPrice");
	}
	
	/**
	 * Builds the left side of the worksheet as per-unit values and zeroes the competitor side.
	 * Both discount sums are reset first, so repeated builds do not accumulate.
	 */
	private void initializeWorkSheet() {
		
		setworkSheetCustomer();
		double existingShipping=0;
		existingDiscounts=0;
		existingDiscounts1=0;
		double totalPrice=0;
		
		// The first ChargeName in the getChargeNameList reply defines the discount charge, so that
		// reply must arrive before the worksheet is built.
		Element chargeElem = YRCXmlUtils.getChildElement(chargeOutElem, "ChargeName");
		String discountChargeCategory = chargeElem.getAttribute("ChargeCategory");
		String discountChargeName = chargeElem.getAttribute("ChargeName");

		Element lineCharge = YRCXmlUtils.getChildElement(lineCharges, "LineCharge");
		//taking LineCharge = null into consideration
		if(YRCPlatformUI.isVoid(lineCharge)){
			orderLineElement.setAttribute("ExistingShippingCharges","0.0");
			orderLineElement.setAttribute("ExistingDiscount","0.0");
			orderLineElement.setAttribute("ExistingTotalPrice",new Double(existingUnitPrice).toString());
			setModel("TargetPriceMatch",existingPrice);

		}
		else {
		// Each line charge is either shipping (its category equals ruleSetValue) or the configured
		// discount charge; all other charges are ignored.
		for (Iterator i = YRCXmlUtils.getChildren(lineCharges); i.hasNext();) {
			 lineCharge = ((Element) i.next());
			 String chargeCategory=lineCharge.getAttribute("ChargeCategory");
			 String chargeName=lineCharge.getAttribute("ChargeName");
			 boolean isDiscount=YRCXmlUtils.getBooleanAttribute(lineCharge, "IsDiscount");

			// The shipping category is tested first, so a charge in that category never counts as
			// a discount even when flagged IsDiscount.
			if(YRCPlatformUI.equals(ruleSetValue,chargeCategory)){
				String shippingCharge=lineCharge.getAttribute("ChargeAmount");
				if(!YRCPlatformUI.isVoid(shippingCharge)){
					double shipping=new Double(shippingCharge);
					existingShipping+=shipping;
				}
			}
			else if(isDiscount&&(YRCPlatformUI.equals(chargeCategory,discountChargeCategory)&&YRCPlatformUI.equals(chargeName,discountChargeName))){
					
					// A discount counts only if it is flagged IsDiscount and both its category and
					// its name equal the configured discount charge; ChargePerUnit is added as is.
					String discounts=lineCharge.getAttribute("ChargePerUnit"); 
					 if(!YRCPlatformUI.isVoid(discounts)){
						 double discount=new Double(discounts);
						 existingDiscounts1+=discount;
					 }
					String discountperLine=lineCharge.getAttribute("ChargePerLine"); 
					 if(!YRCPlatformUI.isVoid(discountperLine)){
						 double discount=new Double(discountperLine);
						 // A per-line discount is spread over the ordered quantity. For example,
						 // 8.00 on a line of 4 adds 2.00 per unit. existingDiscounts1 is reset at
						 // the start of each build.
						 existingDiscounts1+=(discount/orderedQty);
					 }
			}
			
		}
		}
		
		// The displayed discount comes from the line's overall Discount total, not from the charge
		// sum above. For example, 6.00 on a quantity of 4 gives 1.50 per unit.
		double originalDiscounts = YRCXmlUtils.getDoubleAttribute(getModel("LineOverallTotals"),"Discount");

		originalDiscounts=(originalDiscounts/orderedQty);
		// Rounded by formatting through the @UnitPrice pattern and parsing the result back to a
		// number.
		originalDiscounts=Double.valueOf(YRCFormatUtils.getFormattedValue("@UnitPrice",String.valueOf(originalDiscounts)));
		
		
		double up=0.0;
		// An empty display price counts as 0.
		if(YRCPlatformUI.isVoid(unitPrice)){
	    	 up=0.0;
	     }
	    else {
	    		up = new Double(YRCFormatUtils.getDeformattedValue("@UnitPrice",unitPrice));
	    }
		// Shipping becomes per unit. For example, 8.00 of shipping on 4 units gives 2.00.
		existingShipping=(existingShipping/orderedQty);
		
		// Existing per-unit total. For example, unit price 20.00 plus 2.00 shipping minus 1.50
		// discount gives 20.50.
		totalPrice=(up+existingShipping-originalDiscounts);
		
		orderLineElement.setAttribute("ExistingShippingCharges",new Double(existingShipping).toString());
		orderLineElement.setAttribute("ExistingDiscount",new Double(originalDiscounts).toString());
		orderLineElement.setAttribute("ExistingTotalPrice",new Double(totalPrice).toString());
		
		// The competitor side starts at zero until a record is selected or values are entered.
		orderLineElement.setAttribute("CompetitorUnitPrice","0.00");
		orderLineElement.setAttribute("CompetitorDiscounts","0.00");
		orderLineElement.setAttribute("CompetitorShippingCharges","0.00");
		orderLineElement.setAttribute("CompetitorTotalPrice","0.00");
		
		// Puts the currency symbols in "PriceMatchString" and stamps the currency on the
		// OrderLine.
		setCurrencyStringModel();
		
		orderLineElement.setAttribute("Currency",currency);
		setModel("TargetPriceMatch",existingPrice);	
		
		
	}

	private void setCurrencyStringModel() {
		
		// Prefix and postfix symbols of the line currency are both stored, so the worksheet can
		// place the symbol on either side of amounts.
		Element priceMatchString = getModel("PriceMatchString");
		String currencySymbol = YRCPlatformUI.getCurrency(currency).getPrefixSymbol();
		String postfixCurrencySymbol = YRCPlatformUI.getCurrency(currency).getPostfixSymbol();
		
		YRCXmlUtils.setAttribute(priceMatchString,"CurrencySymbol",currencySymbol);
		YRCXmlUtils.setAttribute(priceMatchString,"PostFixCurrencySymbol",postfixCurrencySymbol);
		setModel("PriceMatchString",priceMatchString);
		orderLineElement.setAttribute("Currency",currency);
		setModel("TargetPriceMatch",existingPrice);	
				
	}

	private void setworkSheetCustomer() {
		String csrMessage = YCDShowCustomerMessage
		.showCustomerMessage("YCD_CM_COMP_WORKSHEET");
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(csrMessage);
		}
	}
	
	private void setCompetitorNotes(YRCApiContext ctx) {
		// Stores the search reply as "getCompetitorList_output", which checkCompetitor reads back.
		Document outXml = ctx.getOutputXml();
		setModel("getCompetitorList_output", outXml.getDocumentElement());
		checkCompetitor();
	}
	
	private void checkCompetitor() {
		
	  // Only the first Competitor in the reply is used.
	  Element competitorModel = getModel("getCompetitorList_output");
	  Element competitorList = competitorModel;
	  Element competitor = YRCXmlUtils.getChildElement(competitorList, "Competitor");
	  // No competitor: the create button appears only with either of two permissions, and the
	  // early return leaves Next disabled.
	  if (YRCPlatformUI.isVoid(competitor)) {
		  if(YRCPlatformUI.hasPermission("ycdRCP0257")||YRCPlatformUI.hasPermission("SOPSOM0256")){
			  parent.excludeField("bttnCreateCompetitor",false);
			  parent.layout(true,true);
		  ((Text) getControl("txtCompetitorNotes")).setText(YRCPlatformUI
					.getString(YCD_COMPETITOR_NOT_FOUND));
		  }
		  else{
			  ((Text) getControl("txtCompetitorNotes")).setText(YRCPlatformUI
						.getString(YCD_COMPETITOR_NOT_FOUND_NOPERMISSION));
		  }
		 return;

		} 
	  // A competitor exists, so the create button is hidden and Next is enabled, even when the
	  // competitor turns out to be rejected.
	  hideOrShowControl(getControl("bttnCreateCompetitor"),false);
	  getControl("bttnNext").setEnabled(true);
	  status= competitor.getAttribute("Status");
	  competitorName= competitor.getAttribute("CompetitorName");
	  // competitor found but rejected
	  if(status.equalsIgnoreCase("REJECTED")){
		  ((Text) getControl("txtCompetitorNotes")).setText(YRCPlatformUI.getFormattedString("YCD_COMPETITOR_FOUND_REJECTED",
		  new String[] { competitorName })); 
		  // A rejected competitor stops here: its price-match list is not requested and the
		  // worksheet stays disabled.
		  return;
	  }
	  String priceMatchPercentage = competitor.getAttribute("PercentPriceMatch"); 
	  // Kept as a number for the worksheet arithmetic; the string form is formatted with the
	  // @Quantity pattern only for display.
	  dPriceMatchPercentage = YRCXmlUtils.getDoubleAttribute(competitor,"PercentPriceMatch");
	  String formattedPercentage= YRCPlatformUI.getFormattedString("YCD_PRICE_MATCH_PERCENTAGE",YRCFormatUtils.getFormattedValue("@Quantity",priceMatchPercentage));
	  String competitorDesc = competitor.getAttribute("CompetitorDesc");
	  String finalText;
	  if(YRCPlatformUI.isVoid(competitorDesc))
		  finalText=formattedPercentage;
		else
			finalText=competitorDesc+'\n'+formattedPercentage;
	  ((Text) getControl("txtCompetitorNotes")).setText(finalText);
	  // Locks the competitor inputs, records the key and requests the unexpired records for this
	  // competitor and item.
	  disbleCompetitorComposite(competitor);
	  callPriceMatchList(competitor);
	  
	}
	
	private void disbleCompetitorComposite(Element competitor){
	 	getControl("txtCompetitorName").setEnabled(false);
		getControl("txtMinQuantity").setEnabled(false);
		getControl("searchIconBttn").setEnabled(false);
		Control searchButton =getControl("bttnSearch");
		hideOrShowControl(searchButton,false);
		hideWidget(searchButton);
		hideOrShowControl(getControl("lnkchangeCompetitor"),true);
		showLink(getControl("lnkchangeCompetitor"));
		// The key and name are taken from the same element whose status was checked.
		competitorKey=competitor.getAttribute("CompetitorKey");
		competitorName=competitor.getAttribute("CompetitorName");
	}
	
	private void setItemmodel() {
		// Expects "SelectedItem" to hold PriceInfo and an OrderLines/OrderLine with Item and
		// LinePriceInfo children; only the first OrderLine is read.
		itemInput = getModel("SelectedItem");
		OrderHeaderKey = itemInput.getAttribute("OrderHeaderKey");
		documentType = itemInput.getAttribute("DocumentType");
		enterpriseCode = itemInput.getAttribute("EnterpriseCode");
		Element priceInfo = YRCXmlUtils.getChildElement(itemInput,"PriceInfo");
		currency = priceInfo.getAttribute("Currency");
		Element orderLinesElement = YRCXmlUtils.getChildElement(itemInput, "OrderLines");
		Element orderLineElement = YRCXmlUtils.getChildElement(orderLinesElement, "OrderLine");
		// Read as a number for the arithmetic and separately as a string formatted with @Quantity
		// for the header.
		orderedQty = YRCXmlUtils.getDoubleAttribute(orderLineElement, "OrderedQty");
		String sorderedQty =YRCXmlUtils.getAttribute(orderLineElement, "OrderedQty");
		sorderedQty =YRCFormatUtils.getFormattedValue("@Quantity",sorderedQty);
		Element linePriceInfo = YRCXmlUtils.getChildElement(orderLineElement, "LinePriceInfo");
		Element item = YRCXmlUtils.getChildElement(orderLineElement, "Item");
		itemID = item.getAttribute("ItemID");
		lineCharges = YRCXmlUtils.getChildElement(orderLineElement, "LineCharges");
		itemShortDesc = YCDItemUtils.getItemDisplay(orderLineElement, "DISPLAY");
		uom = item.getAttribute("UnitOfMeasure");
		orderLineKey = orderLineElement.getAttribute("OrderLineKey");
		// The unit price is stored formatted; initializeWorkSheet deformats it with the same
		// @UnitPrice pattern.
		unitPrice = linePriceInfo.getAttribute("DisplayUnitPrice");
		unitPrice=YRCFormatUtils.getFormattedValue("@UnitPrice",unitPrice);
		Element lineOveralltotals = YRCXmlUtils.getChildElement(orderLineElement, "LineOverallTotals");
		// Stored as a model so initializeWorkSheet can read the line's overall Discount.
		setModel("LineOverallTotals",lineOveralltotals);

		setModel("SelectedItem",itemInput);

		String fPrice =YRCPlatformUI.getFormattedCurrency(unitPrice,currency);
		String luom = YCDUnitOfMeasureUtils.getDBLocalizedInventoryUOM(uom, getModel("getItemUOMMasterList"));
		// Header text built from item description, price in the line currency, formatted quantity
		// and localized unit of measure.
		String formattedString = YRCPlatformUI.getFormattedString("YCD_PRICE_MATCH_ITEM_STRING_DISPLAY", new String[] {itemShortDesc,fPrice,sorderedQty,luom});
		
		Document itemDoc = YRCXmlUtils.createDocument("Item");
		Element itemelem = itemDoc.getDocumentElement();
		itemelem.setAttribute("FormattedString",formattedString);
		setModel("PriceMatchString",itemelem);

		getControl("lblString").setData("yrc:customType","PanelHeaderBig");
		
		// The rule value is put on the getChargeNameList input as ChargeNameKey, which narrows the
		// reply to the configured price-match charge.
		String ruleChargeKey = getRule("YCD_PRICE_MATCH_CHARGE_NAME");
		Document docCharge = YCDInputXMLUtils.getChargeNameList(enterpriseCode, documentType);
		docCharge.getDocumentElement().setAttribute("ChargeNameKey", ruleChargeKey);  
		Document commonCodeDoc = YCDInputXMLUtils.getCommonCodeListInput(enterpriseCode,"YCD_PRICE_MATCH_STS");
		HashMap<String,String> userData = new HashMap<String,String>();
		userData.put("MultiApi","ApiNames");
		// Both calls go out together with MultiApi user data, so handleApiCompletion handles their
		// outputs in the parallel-array branch.
		callApis(new String[]{"getCommonCodeList","getChargeNameList"}, new Document[]{commonCodeDoc,docCharge},userData);
	
	}
	
	
	private void callPriceMatchList(Element competitor) {
		// Reuses the user-edited input model, adds ordering by Status, and narrows the query to
		// this item, unit of measure and competitor.
		Element priceMatchModel = getTargetModel("getPriceMatchList_input");
		Element orderBy = YRCXmlUtils.createChild(priceMatchModel,"OrderBy");
		Element attribute = YRCXmlUtils.createChild(orderBy,"Attribute");
		attribute.setAttribute("Name","Status");
		
		// MinimumQuantity is whatever the user typed into the input model before it is sent.
		minQuantity = priceMatchModel.getAttribute("MinimumQuantity");
		priceMatchModel.setAttribute("ItemID",itemID);
		priceMatchModel.setAttribute("UnitOfMeasure",uom);
		priceMatchModel.setAttribute("CompetitorKey",competitor.getAttribute("CompetitorKey"));
		// Only records whose ExpirationDate is greater than the current moment are requested, so
		// expired matches never appear.
		GregorianCalendar cal = new GregorianCalendar();
		Date date = cal.getTime();
		Timestamp ts = new Timestamp(date.getTime());
		priceMatchModel.setAttribute("ExpirationDate",ts.toString());
		priceMatchModel.setAttribute("ExpirationDateQryType","GT");
		callApi("getPriceMatchList", priceMatchModel.getOwnerDocument());
		
	}
		
	/**
	 * Returns the current input document for the two searchable APIs and null for any other name.
	 */
	public Document getDocument(String apiName) {
		if(YRCPlatformUI.equals(apiName,"getCompetitorList")){
		return getTargetModel("getCompetitorList_input").getOwnerDocument();
		}else if(YRCPlatformUI.equals(apiName,"getPriceMatchList")){
			return getTargetModel("getPriceMatchList_input").getOwnerDocument();
		}
		return null;

	}
	
	
	@Override
	public void performSearchAction() {
		// Field errors stop the search before any request is sent.
		if (hasError()) {
			showError();
			return;
		}

		// Check for Minimum Quantity
		Element model = getTargetModel("getCompetitorList_input");
		competitorName =YRCXmlUtils.getAttribute(model, "CompetitorName");
		Element minQuantityModel = getTargetModel("getPriceMatchList_input");
		double dMinQuantity = YRCXmlUtils.getDoubleAttribute(minQuantityModel,"MinimumQuantity");
		// The line must meet the entered minimum. For example, 2 units against a minimum of 3
		// shows the error and sends nothing.
		if (orderedQty < dMinQuantity) {
			YRCPlatformUI.showError("Min_Quantity_Error", YRCPlatformUI.getString("Min_Quantity_Error"));
			return;
		}
		// Call getCompetitorList for the entered competitor
		enterpriseCode = inElem.getAttribute("EnterpriseCode");
		model.setAttribute("EnterpriseCode", enterpriseCode);
		callApi("getCompetitorList", model.getOwnerDocument());

	}
	
	public String getSelectLink(Element priceMatchelement){
	
		// The table shows a Select link only for APPROVED or PENDING records; a null record or any
		// other status gets no link.
		if(YRCPlatformUI.isVoid(priceMatchelement))
			return null;
		  String status = priceMatchelement.getAttribute("Status");
		  if(!YRCPlatformUI.equals(status,"APPROVED")&&!YRCPlatformUI.equals(status,"PENDING"))
			return null;	
		 return YRCPlatformUI.getString("Select");
	}

	
	/**
	 * Copies a chosen record's competitor figures into the worksheet and recomputes the final
	 * match. Rejected records are ignored.
	 */
	public void priceMatchSelected(Element element) {
		String priceMatchstatus = YRCXmlUtils.getAttribute(element,"Status");
		if(YRCPlatformUI.equals("REJECTED",priceMatchstatus))
			return;
		double competitorUnitPrice = YRCXmlUtils.getDoubleAttribute(element,"CompetitorUnitPrice");
		double competitorDiscounts = YRCXmlUtils.getDoubleAttribute(element,"CompetitorDiscounts");
		
		Element targetModel = getTargetModel("TargetPriceMatch");
		Element orderLinesElement = YRCXmlUtils.getChildElement(targetModel, "OrderLines");
		Element orderLineElement = YRCXmlUtils.getChildElement(orderLinesElement, "OrderLine");
		// Example: unit price 18.00 minus 1.00 discount gives 17.00. Against an existing 20.50 the
		// difference is 3.50, which is granted in full at 100 percent or as 1.75 at 50 percent.
		double totalPrice=competitorUnitPrice-competitorDiscounts;
		double existingTotalPrice = YRCXmlUtils.getDoubleAttribute(orderLineElement,"ExistingTotalPrice");
		double finalPriceMatch=existingTotalPrice-totalPrice;
		double afterpriceMatchPercent = (dPriceMatchPercentage*finalPriceMatch)/100;
		// The percentage label appears only when less or more than the full difference is granted.
		if(dPriceMatchPercentage!=100){
			hideOrShowControl(getControl("lblPriceMatchPer"),true);
			String pmpercent =new Double(dPriceMatchPercentage).toString();
			Element pmString =getModel("PriceMatchString");
			YRCXmlUtils.setAttribute(pmString,"PriceMatchPercent",YRCPlatformUI.getFormattedString("Price_Match_Percentage_String", pmpercent)); 
			setModel("PriceMatchString",pmString);
		}
		else
			hideOrShowControl(getControl("lblPriceMatchPer"),false);
		
		orderLineElement.setAttribute("CompetitorDiscounts",new Double(competitorDiscounts).toString());
		orderLineElement.setAttribute("CompetitorUnitPrice",new Double(competitorUnitPrice).toString());
		orderLineElement.setAttribute("CompetitorTotalPrice",new Double(totalPrice).toString());
		orderLineElement.setAttribute("FinalPriceMatch",new Double(afterpriceMatchPercent).toString());
		setModel("TargetPriceMatch",targetModel);

	}
	
	/**
	 * Excluding the control and zeroing its hints collapses it in GridLayout; showWidget uses
	 * SWT.DEFAULT to return to default sizing.
	 */
	public void hideWidget(Control ctrl) {
		GridData gd = new GridData();
		gd = (GridData) ctrl.getLayoutData();
		gd.exclude = true;
		gd.widthHint=0;
		gd.heightHint=0;
		gd.grabExcessHorizontalSpace=false;
		ctrl.setLayoutData(gd);
		ctrl.getParent().layout(true);

	}
	
	/**
	 * Reverses hideWidget. The control must already carry GridData layout data, or the cast fails.
	 */
	public void showWidget(Control ctrl) {
		GridData gd = new GridData();
		gd = (GridData) ctrl.getLayoutData();
		gd.exclude = false;
		gd.widthHint=SWT.DEFAULT;
		gd.heightHint=SWT.DEFAULT;
		gd.grabExcessHorizontalSpace=true;
		ctrl.setLayoutData(gd);
		ctrl.getParent().layout(true);
		
	}
	
	/**
	 * Like showWidget, but with a fixed height of 25 instead of the default.
	 */
	public void showButton(Control ctrl) {
		GridData gd = new GridData();
		gd = (GridData) ctrl.getLayoutData();
		gd.exclude = false;
		gd.widthHint=SWT.DEFAULT;
		gd.heightHint=25;
		gd.grabExcessHorizontalSpace=true;
		ctrl.setLayoutData(gd);
		ctrl.getParent().layout(true);
		
	}
	
	/**
	 * Same settings as showButton, used for the change-competitor link.
	 */
	public void showLink(Control ctrl) {
		GridData gd= new GridData();
		gd = (GridData) ctrl.getLayoutData();
		gd.exclude=false;
		gd.widthHint=SWT.DEFAULT;
		gd.heightHint=25;
		gd.grabExcessHorizontalSpace=true;
		ctrl.setLayoutData(gd);
		ctrl.getParent().layout(true);	
	}
	
	/**
	 * Recomputes the existing side after the user edits it, and the final match against the stored
	 * competitor total.
	 */
	public void setTotalPrice() {
		Element targetModelForLHS = getTargetModel("TargetPriceMatch");
		Element orderLinesElement = YRCXmlUtils.getChildElement(targetModelForLHS, "OrderLines");
		Element orderLineElement = YRCXmlUtils.getChildElement(orderLinesElement, "OrderLine");
		double shippingChargeValue =0;
		double discountsValue=0;
		double unitPriceValue=0;
		double totalPrice=0;
		double competitorTotalPrice=0;
		double finalPriceMatch=0;
		// The currency is read and written back unchanged so the model keeps it.
		String currency =orderLineElement.getAttribute("Currency");
		String shippingCharges = orderLineElement.getAttribute("ExistingShippingCharges");
		String discounts = orderLineElement.getAttribute("ExistingDiscount");
		String unitPrice = orderLineElement.getAttribute("ExistingUnitPrice");
		String totalCompetitorPrice = orderLineElement.getAttribute("CompetitorTotalPrice");
		if (!YRCPlatformUI.isVoid(shippingCharges))
			shippingChargeValue=new Double(shippingCharges);
		if (!YRCPlatformUI.isVoid(discounts))
			discountsValue = new Double(discounts);
		if (!YRCPlatformUI.isVoid(unitPrice))
			unitPriceValue = new Double(unitPrice);
		if (!YRCPlatformUI.isVoid(totalCompetitorPrice))
			competitorTotalPrice = new Double(totalCompetitorPrice);
		
		// Example: (20.00 - 1.50) + 2.00 gives 20.50. Against a competitor total of 17.00 the
		// difference is 3.50, before the percentage is applied.
		totalPrice = ((unitPriceValue-discountsValue)+shippingChargeValue);
		finalPriceMatch = totalPrice-competitorTotalPrice;
		
		double afterpriceMatchPercent = (dPriceMatchPercentage*finalPriceMatch)/100;
		if(dPriceMatchPercentage!=100){
			hideOrShowControl(getControl("lblPriceMatchPer"),true);
			String pmpercent =new Double(dPriceMatchPercentage).toString();
			Element pmString =getModel("PriceMatchString");
			YRCXmlUtils.setAttribute(pmString,"PriceMatchPercent",YRCPlatformUI.getFormattedString("Price_Match_Percentage_String", pmpercent)); 
			setModel("PriceMatchString",pmString);
			
		}
		else
			hideOrShowControl(getControl("lblPriceMatchPer"),false);
		
		orderLineElement.setAttribute("ExistingShippingCharges",new Double(shippingChargeValue).toString());
		orderLineElement.setAttribute("ExistingDiscount",new Double(discountsValue).toString());
		orderLineElement.setAttribute("ExistingUnitPrice",new Double(unitPriceValue).toString());
		orderLineElement.setAttribute("ExistingTotalPrice",new Double(totalPrice).toString());
		orderLineElement.setAttribute("FinalPriceMatch",new Double(afterpriceMatchPercent).toString());
		orderLineElement.setAttribute("Currency",currency);
		setModel("TargetPriceMatch",targetModelForLHS);

	}
	
	/**
	 * Exit order: close the popup shell, or close the draft order-entry editor, or return control
	 * to a parent wizard, or open the order summary editor.
	 */
	public boolean cancelButtonAction() {

		if (isItPopup) {
			ownerComposite.getParent().getShell().close();
			return true;
		}
		if (isItDraftOrder) {
			String editorId = "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
			YRCPlatformUI.closeEditor((YRCEditorInput) input, editorId, false);
			return true;
		}
		
		// A child wizard hands its parent an empty VOID "priceMatchInput" and moves the parent on;
		// it then returns false where the other exits return true.
		if(YCDWizardUtils.isChildWizard()){

			YRCWizard parentWiz= YCDWizardUtils.getParentWizard();
			if (!YRCPlatformUI.isVoid(parentWiz)){
				((YCDWizard)parentWiz).getWizardBehavior().setWizardModel(
						"priceMatchInput",YRCXmlUtils.createDocument("VOID").getDocumentElement());
				parentWiz.showNextPage();
				return false;
			}	

		}

		 // The order editor opens on inElem keyed by OrderHeaderKey, and its result is the return
		 // value.
		 return	YCDEditorInputUtils.openEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
				new YRCEditorInput(inElem, new String[] { "OrderHeaderKey" },
				"YCD_TASK_VIEW_ORDER_SUMMARY"));
		 
	}
	
	public String getContextOrganizationCode() {
		return enterpriseCode;
	}
	
	/**
	 * Recomputes the competitor side after the user edits it. Example: (18.00 - 1.00) + 0.50 gives
	 * 17.50, so an existing 20.50 leaves a difference of 3.00.
	 */
	public void setCompetitorTotalPrice(){
		double shippingChargeValue =0;
		double discountsValue=0;
		double unitPriceValue=0;
		double totalPrice=0;
		double totalExistingValue=0;
		double finalPriceMatch=0;
		Element targetModelForRHS = getTargetModel("TargetPriceMatch");
		Element orderLinesElement = YRCXmlUtils.getChildElement(targetModelForRHS, "OrderLines");
		Element orderLineElement = YRCXmlUtils.getChildElement(orderLinesElement, "OrderLine");
		String competitorShipping =orderLineElement.getAttribute("CompetitorShippingCharges");
		String competitorDiscounts = orderLineElement.getAttribute("CompetitorDiscounts");
		String competitorUnitPrice = orderLineElement.getAttribute("CompetitorUnitPrice");
		String totalExistingPrice = orderLineElement.getAttribute("ExistingTotalPrice");
		if (!YRCPlatformUI.isVoid(competitorShipping))
			shippingChargeValue=new Double(competitorShipping);
		if (!YRCPlatformUI.isVoid(competitorDiscounts))
			discountsValue = new Double(competitorDiscounts);
		if (!YRCPlatformUI.isVoid(competitorUnitPrice))
			unitPriceValue = new Double(competitorUnitPrice);
		if (!YRCPlatformUI.isVoid(totalExistingPrice))
			totalExistingValue = new Double(totalExistingPrice);
		totalPrice = ((unitPriceValue-discountsValue)+shippingChargeValue);
		finalPriceMatch = totalExistingValue-totalPrice;
		
		double afterpriceMatchPercent = (dPriceMatchPercentage*finalPriceMatch)/100;
		if(dPriceMatchPercentage!=100){
			hideOrShowControl(getControl("lblPriceMatchPer"),true);
			String pmpercent =new Double(dPriceMatchPercentage).toString();
			Element pmString =getModel("PriceMatchString");
			YRCXmlUtils.setAttribute(pmString,"PriceMatchPercent",YRCPlatformUI.getFormattedString("Price_Match_Percentage_String", pmpercent));
			setModel("PriceMatchString",pmString);
		}
		else
			hideOrShowControl(getControl("lblPriceMatchPer"),false);
		
		orderLineElement.setAttribute("CompetitorShippingCharges",new Double(shippingChargeValue).toString());
		orderLineElement.setAttribute("CompetitorDiscounts",new Double(discountsValue).toString());
		orderLineElement.setAttribute("CompetitorUnitPrice",new Double(unitPriceValue).toString());
		orderLineElement.setAttribute("CompetitorTotalPrice",new Double(totalPrice).toString());
		orderLineElement.setAttribute("FinalPriceMatch",new Double(afterpriceMatchPercent).toString());
		setModel("TargetPriceMatch",targetModelForRHS);
	}
	
	/**
	 * Shows the errors, then returns the same hasError result.
	 */
	public boolean checkErrors (){
		if (hasError()) {
			showError();
		}	

		return hasError();
	}
	
	//Validates the worksheet and continues the price match with the entered competitor
	public void nextButtonAction() {
		YRCWizard currentWiz;

		// A disabled Next button makes this a no-op, so keyboard or other triggers cannot bypass
		// checkCompetitor.
		if (!(getControl("bttnNext").isEnabled()))
			return;
			
			// Price matching is not allowed, move on to the next page
			if(!shouldAllowPricematch){
				// A child wizard hands an empty VOID model to its parent; a top-level wizard just
				// moves to its next page.
				if(YCDWizardUtils.isChildWizard()){

					YRCWizard parentWiz= YCDWizardUtils.getParentWizard();
					if (!YRCPlatformUI.isVoid(parentWiz)){
						((YCDWizard)parentWiz).getWizardBehavior().setWizardModel(
								"priceMatchInput",YRCXmlUtils.createDocument("VOID").getDocumentElement());
						parentWiz.showNextPage();
						return;
					}	

				}
				else{
					Composite comp = YRCDesktopUI.getCurrentPage();
					if (comp instanceof YRCWizard) {

						currentWiz = (YRCWizard) comp;
						currentWiz.showNextPage();
						return;
					} 
				}
			}
			
		Element chkTargetModel = getTargetModel("TargetPriceMatch");
		// Starts at 3 so that neither branch below matches until a dialog returns an index.
		int selectedDialogOption = 3;
		Element orderLinesElement = YRCXmlUtils.getChildElement(chkTargetModel, "OrderLines");
		Element orderLineElement = YRCXmlUtils.getChildElement(orderLinesElement, "OrderLine");
		//Capture the Final Price Match
		String finalPriceMatch = orderLineElement.getAttribute("FinalPriceMatch");
		double finalPriceMatchValue = YRCXmlUtils.getDoubleAttribute(orderLineElement,"FinalPriceMatch");
		HashMap approvedPriceMatch = new HashMap();
		HashMap pendingPriceMatch = new HashMap();
		HashMap rejectedPriceMatch = new HashMap();

		//Check Final Price Match is Void
		if(YRCPlatformUI.isVoid(finalPriceMatch)){
			//Return a dialog, Yes pick a different competitor, No continue return
			selectedDialogOption = openConfirmDialogYesNo(
					YRCPlatformUI.getShell(), "Title_Incomplete_PriceMatch",
					"PriceMatch_Invalid_Next");
			if (selectedDialogOption == 0) {
				return;
			} else if (selectedDialogOption == 1) {
				// Leaving uses the same exits, in the same order, as cancelButtonAction.
				if (isItPopup) {
					ownerComposite.getParent().getShell().close();
					return;
				}
				if (isItDraftOrder) {
					String editorId = "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
					YRCPlatformUI.closeEditor((YRCEditorInput) input, editorId, false);
					return;
				}
				if (YCDWizardUtils.isChildWizard()) {
					YRCWizard parentWiz= YCDWizardUtils.getParentWizard();
					if (!YRCPlatformUI.isVoid(parentWiz)){
						((YCDWizard)parentWiz).getWizardBehavior().setWizardModel(
								"priceMatchInput",YRCXmlUtils.createDocument("VOID").getDocumentElement());
						parentWiz.showNextPage();
						return;
					}	
				}
				YCDEditorInputUtils.openEditor(
						"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
						new YRCEditorInput(inElem, new String[] { "OrderHeaderKey" },
						"YCD_TASK_VIEW_ORDER_SUMMARY"));
				return;
			}
		}
		// Check if Final Price Match is not positive
		else if(finalPriceMatchValue<=0){
			// Give a warning and prompt you for a decision.
			selectedDialogOption = openConfirmDialogYesNo(
					YRCPlatformUI.getShell(), "Title_Confirm",
					"PriceMatch_BetterPriceMatch");

			// A zero or negative final match means the competitor is not cheaper. For example, a
			// competitor total of 21.00 against 20.50 gives -0.50.
			if (selectedDialogOption == 0) {
				return;
			} else if (selectedDialogOption == 1) {
				if(YCDWizardUtils.isChildWizard()){
					YRCWizard parentWiz= YCDWizardUtils.getParentWizard();
					if (!YRCPlatformUI.isVoid(parentWiz)){
						((YCDWizard)parentWiz).getWizardBehavior().setWizardModel(
								"priceMatchInput",YRCXmlUtils.createDocument("VOID").getDocumentElement());
						parentWiz.showNextPage();
						return;
					}
				}
				else{
					YCDEditorInputUtils.openEditor(
							"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
							new YRCEditorInput(inElem, new String[] { "OrderHeaderKey" },
							"YCD_TASK_VIEW_ORDER_SUMMARY"));
				}
			}


		}	
		else {

			//Final Price Match > 0, Check for Approved, Pending or Rejected Price Match
			compUnitPrice = YRCXmlUtils.getDoubleAttribute(orderLineElement,"CompetitorUnitPrice");
			compDiscounts = YRCXmlUtils.getDoubleAttribute(orderLineElement,"CompetitorDiscounts");

			//segregate Approved, Pending and Rejected PriceMatch
			Element priceMatchList =getModel("getPriceMatchList_output");
			Element priceMatch =null;

			// Each map goes from PriceMatchKey to that record's net price (unit price minus
			// discounts); records with any other status are skipped.
			for(Iterator i = YRCXmlUtils.getChildren(priceMatchList); i.hasNext(); )
			{
				priceMatch = (Element)i.next();
				if(YRCPlatformUI.equals(priceMatch.getAttribute("Status"),"APPROVED")){
					String priceMatchKey=priceMatch.getAttribute("PriceMatchKey");
					double approvedUnitPrice = YRCXmlUtils.getDoubleAttribute(priceMatch,"CompetitorUnitPrice");
					double approvedDiscounts = YRCXmlUtils.getDoubleAttribute(priceMatch,"CompetitorDiscounts");
					approvedPriceMatch.put(priceMatchKey,(approvedUnitPrice-approvedDiscounts)) ;
				}
				else if(YRCPlatformUI.equals(priceMatch.getAttribute("Status"),"PENDING")){
					String priceMatchKey=priceMatch.getAttribute("PriceMatchKey");
					double pendingUnitPrice = YRCXmlUtils.getDoubleAttribute(priceMatch,"CompetitorUnitPrice");
					double pendingDiscounts = YRCXmlUtils.getDoubleAttribute(priceMatch,"CompetitorDiscounts");
					pendingPriceMatch.put(priceMatchKey,(pendingUnitPrice-pendingDiscounts)) ;
				}
				else if(YRCPlatformUI.equals(priceMatch.getAttribute("Status"),"REJECTED")){
					String priceMatchKey=priceMatch.getAttribute("PriceMatchKey");
					double rejectedUnitPrice = YRCXmlUtils.getDoubleAttribute(priceMatch,"CompetitorUnitPrice");
					double rejectedDiscounts = YRCXmlUtils.getDoubleAttribute(priceMatch,"CompetitorDiscounts");
					rejectedPriceMatch.put(priceMatchKey,(rejectedUnitPrice-rejectedDiscounts)) ;

				}

			}
			Set keySet = approvedPriceMatch.keySet();
			// Competitor net used for the comparisons. For example, 18.00 minus 1.00 gives 17.00.
			compNetPrice = compUnitPrice-compDiscounts;
			//Check if there is an existing approved Price Match for the same net price
			if(approvedPriceMatch.containsValue(compNetPrice)){
				// containsValue compares boxed Doubles with equals, so only an exact net match
				// reaches here; the loop keeps the key of the last record with that net.
				Iterator it = keySet.iterator();
				String priceMatchKey=null;
			
				while(it.hasNext())
				{
					String priceMatchKeyValue= (String)it.next();
					//Getting Key
					Double m =(Double)approvedPriceMatch.get(priceMatchKeyValue);
					//Gettting Value
					double doubleValue=m;
					if(YRCPlatformUI.equals(new Double(compNetPrice), new Double(doubleValue)))
					{
						// priceMatchKey is set only for a record whose net price equals the
						// competitor net price.
						priceMatchKey=priceMatchKeyValue;
					}
				}

				// Ok (index 0) applies the price through the matching approved record's key, and
				// Cancel (index 1) stays on the page.
				selectedDialogOption = openConfirmDialog(
						YRCPlatformUI.getShell(), "Approved",
						"PriceMatch_Confirmed");

				if (selectedDialogOption == 1) {
					return;
				} else if (selectedDialogOption == 0) {
					callChangeOrderChangePrice(orderLineElement,priceMatchKey);	
				}


				return;
			}
			else{

				// With no exact match, the first approved record whose net is at or below the
				// competitor's opens an approval notes dialog. For example, an approved net of
				// 15.00 against 17.00 qualifies.
				Iterator itr = keySet.iterator();
				while(itr.hasNext())
				{
					String priceMatchKey= (String)itr.next();
					//Getting Key
					double existingNetPrice =(Double)approvedPriceMatch.get(priceMatchKey);
					double existingNetPriceValue = new Double(existingNetPrice);
					if(compNetPrice>=existingNetPriceValue)
					{
						Document input = YRCXmlUtils.createDocument("PriceMatch");
						Element price = input.getDocumentElement();
						YRCXmlUtils.setAttribute(price, "Description",
								YRCPlatformUI.getString("PriceMatch_Confirmed"));
						YRCXmlUtils.setAttribute(price, "Operation", "PriceMatchApproved");
						YCDPriceMatchNotes priceMatchNotes= new YCDPriceMatchNotes(YRCPlatformUI.getShell(),0,input);
						priceMatchNotes.getBehavior().addChangeListener(this);
						YRCDialog dialog=new YRCDialog(priceMatchNotes,450,300,YRCPlatformUI.getString("Approved"),"ApplicationTitleImage");
						dialog.open();

						
						// One dialog is enough; its PriceMatchApproved result later creates a new
						// APPROVED record through actionPerformed.
						return;
					}
				}
			}

			Set keySetPending = pendingPriceMatch.keySet();
			// An exact net match with a pending record is checked only after no approved record
			// applied.
			if(pendingPriceMatch.containsValue(compNetPrice)){
				Iterator it = keySetPending.iterator();
				String priceMatchKey=null;
				
				while(it.hasNext())
				{
					String priceMatchKeyValue= (String)it.next();
					//Getting Key
					Double m =(Double)pendingPriceMatch.get(priceMatchKeyValue);
					//Gettting Value
					double doubleValue=m;
					if(YRCPlatformUI.equals(new Double(compNetPrice), new Double(doubleValue)))
					{
						// Like the approved branch, this keeps the key of the record whose net
						// price matches.
						priceMatchKey=priceMatchKeyValue;
					}
				}

				// Either permission offers the override popup. Without one, a warning is shown and
				// a note-only changeOrder links the line to the pending record.
				if(YRCPlatformUI.hasPermission("ycdRCP0174")||YRCPlatformUI.hasPermission("SOPSOM0028")){
					YCDPriceMatchOverridePopup overrideAvailable = new YCDPriceMatchOverridePopup(YRCPlatformUI.getShell(),0,null);
					overrideAvailable.getBehavior().addChangeListener(this);
					YRCDialog dialog=new YRCDialog(overrideAvailable,650,350,YRCPlatformUI.getString("OverRide_PriceMatch"),"ApplicationTitleImage");
					dialog.open();
				}

				else{

					YRCPlatformUI.showWarning("PRICEMATCH_PENDING",YRCPlatformUI.getString("Price_Match_Existing_Pending"));
					callchangeOrder(orderLineElement,priceMatchKey);

				}
				return;
			}
			Set keySetRejected = rejectedPriceMatch.keySet();
			// An exact match with a rejected record asks for confirmation; Ok sends a note-only
			// changeOrder that links the line to that record.
			if(rejectedPriceMatch.containsValue(compNetPrice)){
				Iterator it = keySetRejected.iterator();
				String priceMatchKey=null;
				
				while(it.hasNext())
				{
					String priceMatchKeyValue= (String)it.next();
					//Getting Key
					Double m =(Double)rejectedPriceMatch.get(priceMatchKeyValue);
					//Gettting Value
					double doubleValue=m;
					if(YRCPlatformUI.equals(new Double(compNetPrice), new Double(doubleValue)))
					{
						priceMatchKey=priceMatchKeyValue;
					}

				}

				selectedDialogOption = openConfirmDialog(
						YRCPlatformUI.getShell(), "Rejected",
						"PriceMatch_Previously_Denied");

				if (selectedDialogOption == 1) {
					return;
				} else if (selectedDialogOption == 0) {
					callchangeOrder(orderLineElement,priceMatchKey);	
				}


				return;
			}
			else{
				// Otherwise, the first rejected record whose net is at or above the competitor's
				// opens a rejection notes dialog. For example, a competitor net of 10.00 against a
				// rejected 12.00 qualifies.
				Iterator itr = keySetRejected.iterator();
				while(itr.hasNext())
				{
					String priceMatchKey= (String)itr.next();
					//Getting Key
					double existingNetPrice =(Double)rejectedPriceMatch.get(priceMatchKey);
					double existingNetPriceValue = new Double(existingNetPrice);
					if(compNetPrice<=existingNetPriceValue)
					{
						Document input = YRCXmlUtils.createDocument("PriceMatch");
						Element price = input.getDocumentElement();
						YRCXmlUtils.setAttribute(price, "Description",
								YRCPlatformUI.getString("PriceMatch_Previously_Denied"));
						YRCXmlUtils.setAttribute(price, "Operation", "PriceMatchRejected");
						YCDPriceMatchNotes priceMatchNotes= new YCDPriceMatchNotes(YRCPlatformUI.getShell(),0,input);
						priceMatchNotes.getBehavior().addChangeListener(this);
						YRCDialog dialog=new YRCDialog(priceMatchNotes,450,300,YRCPlatformUI.getString("Rejected"),"ApplicationTitleImage");
						dialog.open();
						
						return;
					}
				}
				
			}

			// Reached only when no approved, pending or rejected record applied: every worksheet
			// value goes into the no-hassle check request.
			String existingDiscount= orderLineElement.getAttribute("ExistingDiscount");
			String existingShippingCharges= orderLineElement.getAttribute("ExistingShippingCharges");
			String existingTotalPrice= orderLineElement.getAttribute("ExistingTotalPrice");
			String existingUnitPrice= orderLineElement.getAttribute("ExistingUnitPrice");
			String competitorDiscount= orderLineElement.getAttribute("CompetitorDiscounts");
			String competitorUnitPrice=orderLineElement.getAttribute("CompetitorUnitPrice");
			competitorTotalPrice = orderLineElement.getAttribute("CompetitorTotalPrice");
			String competitorShippingCharges =orderLineElement.getAttribute("CompetitorShippingCharges");
			// minQuantity goes through String.valueOf, so an unset value is sent as the text
			// "null".
			Document doc=YCDInputXMLUtils.checkNoHasslePriceMatch(OrderHeaderKey,enterpriseCode,documentType,competitorDiscount,competitorShippingCharges,competitorTotalPrice,competitorUnitPrice,existingDiscount,existingShippingCharges,existingTotalPrice,existingUnitPrice,finalPriceMatch,orderLineKey,String.valueOf(minQuantity));			
			callApi("checkNoHasslePriceMatch", doc);
		}
	}	
	
	/**
	 * Creates a new record from the worksheet's competitor price and discount, with the given
	 * status and the note from the dialog.
	 */
	private void callManagePriceMatch(Element orderLineElement,String status,String priceMatchDesc){
		String competitorUnitPrice = YRCXmlUtils.getAttribute(orderLineElement,"CompetitorUnitPrice");
		String competitorDiscount = YRCXmlUtils.getAttribute(orderLineElement,"CompetitorDiscounts");
		//Expiration date is today plus the configured number of days
		String defaultExpirationDays = getRule("YCD_DEFAULT_PRICE_MATCH_EXPIRATION_PERIOD");
		Date expirationDate;
		// The rule value must be a whole number; anything else makes Integer.parseInt throw
		// NumberFormatException.
		if(!YRCPlatformUI.isVoid(defaultExpirationDays))
			expirationDate =YRCDateTimeUtils.addDays(YRCDateTimeUtils2.getCurrentDate(),Integer.parseInt(defaultExpirationDays));
		else 
			expirationDate =YRCDateTimeUtils2.getCurrentDate();
		String formattedDate = YCDDateTimeUtils.getDeformattedDateTimeZone(expirationDate);
		//Create the price match record with the given status

		Document priceMatchDoc=YCDInputXMLUtils.managePriceMatch("Create",competitorKey,uom,minQuantity,priceMatchDesc,enterpriseCode,competitorUnitPrice,competitorDiscount,itemID,formattedDate,currency,"N",status);
		// The reply goes to callchangeOrder(Document), which sends the changeOrder that matches
		// the new record's status.
		callApi("managePriceMatch",priceMatchDoc);
		
	}

	/**
	 * Records an approved match on the order line, either as a new unit price or as the configured
	 * discount charge, and tags the request "Y" for the success message.
	 */
	private void callChangeOrderChangePrice(Element orderLineElement,String priceMatchKey) {
		YCDNoteComposite notesComposite =helper.screen;
		Element notesElement=notesComposite.getNoteElement();
		Document changeOrder =null;

		// The note element must contain a Note child; its NoteText goes into the changeOrder.
		String noteText=YRCXmlUtils.getChildElement(notesElement,"Note").getAttribute("NoteText");

		double dfinalPriceMatch= YRCXmlUtils.getDoubleAttribute(orderLineElement,"FinalPriceMatch");
		double existingunitPrice = YRCXmlUtils.getDoubleAttribute(orderLineElement,"ExistingUnitPrice");
		// New unit price. For example, an existing 20.00 minus a final match of 3.50 gives 16.50.
		double newChangedPrice = existingunitPrice-dfinalPriceMatch;
		
		if(YRCPlatformUI.equals(rulePriceMatchRecorderAs,"1")){
			//Call changeOrder api with Notes and corresponding new price for the AllValidatePriceInfo
			changeOrder=YCDInputXMLUtils.getChangeOrderForPriceMatch(OrderHeaderKey,orderLineKey,new Double(newChangedPrice).toString(),noteText);
		}
		else	
		{
			String chargeCategory=null;
			String chargeName = null;
			Element chargeElem = YRCXmlUtils.getChildElement(chargeOutElem, "ChargeName");
			chargeCategory = chargeElem.getAttribute("ChargeCategory");
			chargeName = chargeElem.getAttribute("ChargeName");
			// The new charge keeps the existing matching discount. For example, a final match of
			// 3.50 plus an existing 2.00 gives a per-unit charge of 5.50.
			double finalLineCharge=(dfinalPriceMatch+existingDiscounts1);

			changeOrder=YCDInputXMLUtils.getChangeOrderForPriceMatchChargeName(OrderHeaderKey,orderLineKey,chargeCategory,chargeName,new Double(finalLineCharge).toString(),noteText);
			Element orderLines = YRCXmlUtils.getChildElement(changeOrder.getDocumentElement(),"OrderLines");
			Element orderLine = YRCXmlUtils.getChildElement(orderLines,"OrderLine");
			// On the charge path, the full note element is also copied into the line.
			YRCXmlUtils.importElement(orderLine,notesElement);
		}		
		Element order = changeOrder.getDocumentElement();
		Element orderLines = YRCXmlUtils.getChildElement(order,"OrderLines");
		Element orderLine = YRCXmlUtils.getChildElement(orderLines,"OrderLine");
		// Both paths attach an OrderLinePriceMatch that links the line to the record and carries
		// the worksheet snapshot.
		Element orderLinePriceMatch = getOrderLinePriceMatchElement(orderLineElement,priceMatchKey);
		YRCXmlUtils.importElement(orderLine,orderLinePriceMatch);
		
	
		YRCApiContext context = new YRCApiContext();
		context.setApiName("changeOrder");
		context.setFormId(WIZARD_ID);
		context.setInputXml(changeOrder);
		// With errors not shown here, a failed changeOrder reaches the error branch of
		// handleApiCompletion, which can delete the just-created record.
		context.setShowError(false);
		context.setUserData("priceMatchSuccessfull","Y");
		callApi(context);

	}

	/**
	 * Snapshot of the worksheet's existing values and competitor totals, tied to this line, order
	 * and price-match key.
	 */
	private Element getOrderLinePriceMatchElement(Element orderLineElement,String priceMatchKey) {
		String existingUnitPrice = YRCXmlUtils.getAttribute(orderLineElement,"ExistingUnitPrice");
		String existingDiscounts = YRCXmlUtils.getAttribute(orderLineElement,"ExistingDiscount");
		String existingCharges= YRCXmlUtils.getAttribute(orderLineElement,"ExistingShippingCharges");
		String existingNetPrice= YRCXmlUtils.getAttribute(orderLineElement,"ExistingTotalPrice");
		String competitorCharges= YRCXmlUtils.getAttribute(orderLineElement,"CompetitorShippingCharges");
		String competitorNetPrice = YRCXmlUtils.getAttribute(orderLineElement,"CompetitorTotalPrice");

		return YCDInputXMLUtils.createOrderLinePriceMatchElement(orderLineKey,priceMatchKey,existingUnitPrice,existingDiscounts,existingCharges,existingNetPrice,competitorCharges,competitorNetPrice,OrderHeaderKey); 
	}

	/**
	 * Links the line to a record without changing its price: the note plus OrderLinePriceMatch,
	 * tagged "N" so the not-applied message is shown.
	 */
	private void callchangeOrder(Element orderLineElement,String priceMatchKey) {

		Element orderLinePriceMatch= getOrderLinePriceMatchElement(orderLineElement,priceMatchKey);
		Document orderDoc= getchangerOrderDocforNote();
		Element orderLinesElem = YRCXmlUtils.getChildElement(orderDoc.getDocumentElement(),"OrderLines");
		Element orderLineElem = YRCXmlUtils.getChildElement(orderLinesElem,"OrderLine");
		YRCXmlUtils.importElement(orderLineElem,orderLinePriceMatch);
		YRCApiContext context = new YRCApiContext();
		context.setApiName("changeOrder");
		context.setFormId(WIZARD_ID);
		context.setInputXml(orderDoc);
		context.setShowError(false);
		context.setUserData("priceMatchSuccessfull","N");
		callApi(context);
	}

	/**
	 * Builds the note-only changeOrder from the note composite's current element.
	 */
	private Document getchangerOrderDocforNote() {
		YCDNoteComposite notesComposite =helper.screen;
		Element notesElement=notesComposite.getNoteElement();
		return YCDInputXMLUtils.getChangeOrderInputXMLForAddingPriceMatchNote(OrderHeaderKey,orderLineKey,notesElement);

	}

	/**
	 * Index 0 is treated as the first key, Ok, and index 1 as Cancel, matching the order of
	 * buttonTextKeys.
	 */
	private int openConfirmDialog(Shell shell, String title, String message) {
		String[] buttonTextKeys = { "Ok_Button",
				"Cancel_Button" };
		YCDOptionDialog dialog = new YCDOptionDialog(title, message,
				buttonTextKeys, 4, "Ok_Button");
		return dialog.getSelectedIndex();
	}
	
	private int openConfirmDialogYesNo(Shell shell, String title, String message) {
		String[] buttonTextKeys = { "Yes_Button",
				"No_Button" };
		YCDOptionDialog dialog = new YCDOptionDialog(title, message,
				buttonTextKeys, 4, "Yes_Button");
		return dialog.getSelectedIndex();
	}
	
@Override
public void changeCompetitorAction() {
	int selectedDialogOption = openConfirmDialog(
			YRCPlatformUI.getShell(), "Data_lose",
			"PriceMatch_ChangeCompetitor");

	// Ok resets every search and worksheet model to an empty root, restores the search controls
	// and clears the dirty flag.
	if (selectedDialogOption == 0) {
		setCustomerMessage("YCD_CM_COMP_PRICE_MATCH");
		shouldAllowPricematch=true;
		//Set Order Model
		Element emptyOrderModel = YRCXmlUtils.createDocument("Order").getDocumentElement();
		Element emptyPriceMatchModel = YRCXmlUtils.createDocument("PriceMatch").getDocumentElement();
		Element emptyCompetitorModel = YRCXmlUtils.createDocument("Competitor").getDocumentElement();
		Element emptyStringModel = YRCXmlUtils.createDocument("Item").getDocumentElement();
		
		// The same empty Competitor element is set as both "getCompetitorList_input" and
		// "CompetitorModel".
		setModel("TargetPriceMatch",emptyOrderModel);
		setModel("getPriceMatchList_input",emptyPriceMatchModel);
		setModel("getCompetitorList_input",emptyCompetitorModel);
		setModel("CompetitorModel", emptyCompetitorModel);
		setModel("PriceMatchString",emptyStringModel);
		hideOrShowControl(getControl("lnkchangeCompetitor"),false);
		hideWidget(getControl("lnkchangeCompetitor"));
		((Text) getControl("txtCompetitorNotes")).setText("");
		Control searchButton = getControl("bttnSearch");
		showButton(searchButton);
		hideOrShowControl(searchButton,true);
		getControl("txtCompetitorName").setEnabled(true);
		getControl("txtMinQuantity").setEnabled(true);
		getControl("searchIconBttn").setEnabled(true);
		hideOrShowControl(getControl("existingpricematchCmpst"),false);
		hideOrShowControl(getControl("priceMatchWorkSheetCmpst"),false);
		getControl("lnkchangeCompetitor").getParent().layout(true,true);
		helper.setFocus(getControl("txtCompetitorName"));
		setDirty(false);
	} else if (selectedDialogOption == 1) {

		// Cancel returns before the layout pass, so the page stays as it was.
		return;
	}
	parent.layout(true, true);
}
	
	/**
	 * Needs at least one row; the selection then fills the notes text through handleRowSelected.
	 */
	private void defaultRowSelected() {
		Table existingPriceMatchtbl = (Table)getControl("existingPriceMatcTbll");
		existingPriceMatchtbl.select(0);
		existingPriceMatchtbl.setFocus();
		handleRowSelected();
		
	}
	/**
	 * Reads the first selected row; its data must be the PriceMatch element, and its description
	 * fills the notes text.
	 */
	public void handleRowSelected(){
		Table existingPriceMatchtbl = (Table)getControl("existingPriceMatcTbll");
		TableItem[] selectedTableItems = existingPriceMatchtbl.getSelection();
		TableItem tableItem = selectedTableItems[0];
		Element selectedPriceMatch = (Element) tableItem.getData();
		String priceMatchDesc =selectedPriceMatch.getAttribute("PriceMatchDescription");
		((Text)getControl("txtPriceMatchNotes")).setText(priceMatchDesc);	
	}
		
	
	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		Object obj = e.getObject();
		// Read up front, because the note dialogs' branches pass this OrderLine on to
		// callManagePriceMatch.
		Element existingPrice= getTargetModel("TargetPriceMatch");
		Element orderLinesElement = YRCXmlUtils.getChildElement(existingPrice, "OrderLines");
		Element orderLineElement = YRCXmlUtils.getChildElement(orderLinesElement, "OrderLine");
		if (obj instanceof Element) {
			Element root = (Element) obj;
			boolean check;
			// Results from the note, search and add dialogs carry an Action attribute; the
			// override popup's element has none and goes to callOverride.
			check =YRCXmlUtils.hasAttribute(root, "Action");
			if (check) {
				String action = root.getAttribute("Action");

				if (YRCPlatformUI.equals(action, "CompetitorSearch")) {

					Element competitor = YRCXmlUtils.getChildElement(
							root, "Competitor");

					// An empty Competitor element means the search dialog closed without a choice.
					if (!competitor.hasAttributes()) {
						return;
					}
					competitorKey = YRCXmlUtils.getAttribute(competitor,
							"CompetitorKey");
					((Text) getControl("txtCompetitorNotes"))
							.setText(YRCXmlUtils.getAttribute(competitor,
									"CompetitorDesc"));
					setModel("CompetitorModel", competitor);
					Control ctrl = getControl("bttnSearch");
					helper.setFocus(ctrl);

				} else if (YRCPlatformUI.equals(action, "CompetitorAdd")) {

					Element competitor = YRCXmlUtils.getChildElement(
							root, "Competitor");
					if (!competitor.hasAttributes()) {
						return;
					}
					// A newly added competitor becomes the current one, and the create button is
					// hidden afterwards.
					competitorKey = competitor.getAttribute("CompetitorKey");
					setModel("CompetitorModel", competitor);
					if(!list.contains(competitor.getAttribute("CompetitorName"))&&!YRCPlatformUI.equals("REJECTED",competitor.getAttribute("Status")))
						addCompetitorReferenceItem(list,competitor.getAttribute("CompetitorName"));
					((Text) getControl("txtCompetitorNotes"))
							.setText(competitor.getAttribute("CompetitorDesc"));
					hideOrShowControl(getControl("bttnCreateCompetitor"),false);
				} else if (YRCPlatformUI.equals(action,
						"CheckNoHassleNotMet")) {
					Element priceMatch = YRCXmlUtils.getChildElement(
							root, "PriceMatch");
					String priceMatchDesc = YRCXmlUtils.getAttribute(priceMatch,"PriceMatchDescription");
					if (!priceMatch.hasAttributes()) {
						return;
					}
					callManagePriceMatch(orderLineElement,"PENDING",priceMatchDesc);
					// Makes the later changeOrder reply raise an alert for the pending record
					// instead of advancing the wizard.
					isAlertCreationRequired = true;

				} else if (YRCPlatformUI
						.equals(action, "CheckNoHassleMet")) {
					Element priceMatch = YRCXmlUtils.getChildElement(
							root, "PriceMatch");
					String priceMatchDesc = YRCXmlUtils.getAttribute(priceMatch,"PriceMatchDescription");
					if (!priceMatch.hasAttributes()) {
						return;
					}
					// A met no-hassle check creates an APPROVED record, whose reply then changes
					// the line's price.
					callManagePriceMatch(orderLineElement,"APPROVED",priceMatchDesc);
				}
				else if (YRCPlatformUI.equals(action,
						"PriceMatchApproved")) {
					Element priceMatch = YRCXmlUtils.getChildElement(
							root, "PriceMatch");
					String priceMatchDesc =YRCXmlUtils.getAttribute(priceMatch,"PriceMatchDescription");
					if (!priceMatch.hasAttributes()) {
						return;
					}
					callManagePriceMatch(orderLineElement,"APPROVED",priceMatchDesc);
					

				}else if (YRCPlatformUI
						.equals(action, "PriceMatchRejected")) {
					Element priceMatch = YRCXmlUtils.getChildElement(
							root, "PriceMatch");
					String priceMatchDesc = YRCXmlUtils.getAttribute(priceMatch,"PriceMatchDescription");
					if (!priceMatch.hasAttributes()) {
						return;
					}
					// The rejection is recorded as a new REJECTED record, followed by a note-only
					// changeOrder.
					callManagePriceMatch(orderLineElement,"REJECTED",priceMatchDesc);
				}
			}
			else{
				// Kept in priceMatchData before the override record is created.
				priceMatchData =(Element)obj;
				callOverride(priceMatchData);
			}
		}
	}
  
	
	/**
	 * Turns the override popup's choice into a new record. "01" becomes APPROVED and "02" becomes
	 * REJECTED; any other Status leaves the status and date null.
	 */
	private void callOverride(Element priceMatch) {
		String statusValue = YRCXmlUtils.getAttribute(priceMatch,"Status");
		String status = null;
		String expDate=null;
		if (!priceMatch.hasAttributes()) {
			return;
		}
		if(YRCPlatformUI.equals(statusValue,"01")){
			status="APPROVED";
			String approvedStatusInt= YRCXmlUtils.getAttribute(priceMatch,"ApprovedStatus");
			if(YRCPlatformUI.equals(approvedStatusInt,"03")){
				// With that sub-status the expiration is set 86,400,000 ms (one day) before now,
				// so the record is already past its date.
				Date expDateValue = new Date(YRCDateTimeUtils2.getCurrentTimeMillis()-(24*60*60*1000));
				expDate = YCDDateTimeUtils.getDeformattedDateTimeZone(expDateValue);
			}
			else{
				// Otherwise the expiration is the chosen date plus one day in the default time
				// zone, written as a Timestamp string.
				Date expirationDate= YRCXmlUtils.getDateTimeAttribute(priceMatch,"ApprovedExpirationDate",true);
				expDate =new Timestamp(YCDDateTimeUtils.addDays(expirationDate,TimeZone.getDefault(),1).getTime()).toString();
			}

			
		}
		else if(YRCPlatformUI.equals(statusValue,"02")){
			status="REJECTED";
			String deniedStatusInt= YRCXmlUtils.getAttribute(priceMatch,"DeniedStatus");
			if(YRCPlatformUI.equals(deniedStatusInt,"05")){
				Date expDateValue = new Date(YRCDateTimeUtils2.getCurrentTimeMillis()-(24*60*60*1000));
				expDate = YCDDateTimeUtils.getDeformattedDateTimeZone(expDateValue);
			}
			else{
				Date expirationDate= YRCXmlUtils.getDateTimeAttribute(priceMatch,"DeniedExpirationDate",true);
				expDate =new Timestamp(YCDDateTimeUtils.addDays(expirationDate,TimeZone.getDefault(),1).getTime()).toString();

			}

		}

		String priceMatchDescription =YRCXmlUtils.getAttribute(priceMatch,"PriceMatchDescription");
		Element overrideElement = getTargetModel("TargetPriceMatch");
		Element orderLinesElement = YRCXmlUtils.getChildElement(overrideElement, "OrderLines");
		Element orderLineElement = YRCXmlUtils.getChildElement(orderLinesElement, "OrderLine");
		String competitorUnitPrice =YRCXmlUtils.getAttribute(orderLineElement,"CompetitorUnitPrice");
		String competitorDiscount = YRCXmlUtils.getAttribute(orderLineElement,"CompetitorDiscounts");
		// Same create call as callManagePriceMatch, except for the expiration date computed above
		// and Y where that method passes N.
		Document priceMatchDoc=YCDInputXMLUtils.managePriceMatch("Create",competitorKey,uom,minQuantity,priceMatchDescription,enterpriseCode,competitorUnitPrice,competitorDiscount,itemID,expDate,currency,"Y",status);
		callApi("managePriceMatch",priceMatchDoc);

	}

	@Override
	public void SearchCompetitorIcon() {
		Element competitorModel = getTargetModel("getCompetitorList_input");
		HashMap hm = new HashMap();
		hm.put("LOOKUPMODE","Y");
		hm.put("EnterpriseCode",enterpriseCode);
		hm.put("CompetitorModel",competitorModel);
		Document editorInputXml = YRCXmlUtils.createDocument("Competitor");
		YCDEditorInput editorInput = new YCDEditorInput(editorInputXml.getDocumentElement(), new String[]{"CompetitorKey"}, "YCD_TASK_COMPETITOR_SEARCH",hm);
		YCDCompetitorSearchWizard searchWizard= new YCDCompetitorSearchWizard(YRCPlatformUI.getShell(),0,editorInput);
		searchWizard.getBehavior().addChangeListener(this);
		YRCDialog dialog =new YRCDialog(searchWizard,650,350,YRCPlatformUI.getString("Competitor_Search"),"ApplicationTitleImage");
		dialog.open();
	}

	@Override
	public void CreateCompetitorAction() {
		Control ctrl = getControl("bttnCreateCompetitor");
		// Ignored unless the create button is visible and enabled, since checkCompetitor shows it
		// only with permission.
		if(!ctrl.isVisible()||!ctrl.isEnabled())
			return;
		HashMap hm = new HashMap();
		hm.put("LOOKUPMODE","Y");
		hm.put("EnterpriseCode",enterpriseCode);
		Document editorInputXml = YRCXmlUtils.createDocument("Competitor");
		YCDEditorInput editorInput = new YCDEditorInput(editorInputXml.getDocumentElement(),new String[]{"CompetitorKey"},"YCD_TASK_COMPETITOR_ADD",hm);
		YCDCompetitorWizard addWizard= new YCDCompetitorWizard(YRCPlatformUI.getShell(),0,editorInput);
		addWizard.getBehavior().addChangeListener(this);
		
		YRCDialog dialog =new YRCDialog(addWizard,650,350,YRCPlatformUI.getString("Add_Competitor"),"ApplicationTitleImage");
		dialog.open();
		
	}
	@Override
	public void performPreviousAction() {

		// With unsaved edits the user must choose Ok (index 0) before the page goes back.
		if (isDirty()) {
			if (getShouldLooseEnteredData() == 0) {
				showPreviousPage();
			}
		} else {
			showPreviousPage();
		}

	}
	
	private int getShouldLooseEnteredData() {
		String[] buttonTextKeys = { "Ok_Button",
				"Cancel_Button" };
		YCDOptionDialog dialog = new YCDOptionDialog("Data_lose",
				"Should_Loose_Entered_Data", buttonTextKeys,
				4, "Ok_Button");
		return dialog.getSelectedIndex();
	}
	
	public void savePage(String pageId) {
		// Dirty edits need Ok (index 0) to continue. An empty pageId goes to the previous page; a
		// named page is shown through the parent wizard when this is a child wizard.
		if (isDirty() && getShouldLooseEnteredData() != 0) {
			return;
		}
		if (YRCPlatformUI.isVoid(pageId)) {
			showPreviousPage();
		} else {
			YRCWizardBehavior wizBehavior = getWizBehavior();
			if (wizBehavior instanceof YCDWizardBehavior) {
				YCDWizardBehavior wizardBehavior = (YCDWizardBehavior) wizBehavior;

				if (wizardBehavior.isChildWizard()) {
					wizardBehavior.getParentWizardBehavior()
							.showPreviousPage(pageId);
				} else {
					showPreviousPage(pageId);
				}
			}
		}
	}
	
	/**
	 * Looks up the Status in the status code list; the last CodeValue match wins, and no match
	 * returns null.
	 */
	public String getCommonCodeDescription(Element element) {
		String statusValue = YRCXmlUtils.getAttribute(element,"Status");
		String statusDesc=null;
		for(Iterator it = YRCXmlUtils.getChildren(commonCode); it.hasNext(); )
		{
			Element commonCodeElem = (Element)it.next();
			if(YRCPlatformUI.equals(statusValue,YRCXmlUtils.getAttribute(commonCodeElem,"CodeValue"))){
				statusDesc =YRCXmlUtils.getAttribute(commonCodeElem,"CodeShortDescription");
			}
		}
		return statusDesc;
	}

	public void refreshCompetitorNotes() {
		
		Element model = getTargetModel("getCompetitorList_input");
		String newCompetitorName = YRCXmlUtils.getAttribute(model,"CompetitorName");
		// Editing the name away from the current competitor clears the notes and hides the create
		// button.
		if(YRCPlatformUI.equals(newCompetitorName,competitorName)){
			return;
		}
		((Text)getControl("txtCompetitorNotes")).setText("");
		hideOrShowControl(getControl("bttnCreateCompetitor"),false);
		
	}
	public String getWizardPageFormId() {
		return ownerComposite.getFormId();
	}
	

	@Override
	public void openAddModifyCharges() {
		

		// The selected item model itself is passed to the charges wizard as its input, with
		// LookupMode and ViewMode set to Y.
		itemInput.setAttribute("LookupMode","Y");
		itemInput.setAttribute("ViewMode", "Y"); 
		YCDEditorInput exchangeInput = new YCDEditorInput(itemInput,itemInput,null,null,null);
		YCDAddModifyChargesWizard addModifyCharges = new YCDAddModifyChargesWizard(YRCPlatformUI.getShell(),0,exchangeInput);
		YRCDialog dialog=new YRCDialog(addModifyCharges,800,550,YRCPlatformUI.getFormattedString("Add_Modify_Charges_With_Order_No_View_Mode",new String[] {inElem.getAttribute("OrderNo")}),"ApplicationTitleImage");
		dialog.open();
		//Reset the attribute passed
		inElem.setAttribute("LookupMode", "N");
		inElem.setAttribute("ViewMode", "N");
		
		
	}
  /**
   * Same order editor id that the exit paths open.
   */
  public String getEditorID() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}
}
