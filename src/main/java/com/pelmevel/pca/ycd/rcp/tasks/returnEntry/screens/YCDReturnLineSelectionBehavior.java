package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.utility.YCDStyleSizeColorUtilClassForLaunchingPopup;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizards.YCDOrderSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnLineSelectionOrderDetailPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnLineSelectionOrderDetailPanelBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.utils.YCDReturnEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TabItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class is used as a wrapper for the behavior of YCDReturnLineSelection composite.
 * It extends YCDReturnLineSelectionBaseBehavior which contains the base behavior of
 * this composite.
 * 
 * @see YCDReturnLineSelectionBaseBehavior
 */

public class YCDReturnLineSelectionBehavior extends YCDReturnLineSelectionBaseBehavior {
	
	/**
	 * Model key for the existing return order; whether this model is void decides in
	 * pageAboutToBeShown whether a return order or a sales order is loaded.
	 */
	public static final String DATA_EXISTING_RETURN_ORDER = "ReturnOrder"; //$NON-NLS-1$
	/**
	 * Kept beside the return order key; the constructor reads the config data with the same
	 * literal "SalesOrder" rather than through this constant.
	 */
	public static final String DATA_SALES_ORDER = "SalesOrder"; //$NON-NLS-1$
	/**
	 * Config data taken from a YCDEditorInput; it may hold the "SalesOrder" and "ReturnOrder"
	 * elements the screen was opened with.
	 */
	private HashMap inputData;
	
	/**
	 * Editor input XML; its EnterpriseCode and OrganizationCode attributes are the first sources
	 * tried by getContextEnterpriseCode and getContextOrganizationCode, and pageAboutToBeShown
	 * reads its EnterpriseCode for the locale lookup.
	 */
	private Element inputElem;
	/**
	 * Panel registry used throughout; panels are looked up and removed by an id that is an order
	 * number, "BLIND" or "EXTRA".
	 */
	private YCDReturnLineSelectionHelper helper;
	private String formId;
	/**
	 * Null until setWizardBehavior is called; most methods dereference it without a check, and
	 * several cast it to YCDReturnEntryWizardBehavior.
	 */
	private YCDWizardBehavior wizardBehavior = null;
	/**
	 * Has two shapes. For a return order or new lines, the key is an original order header key,
	 * "BLIND" or "EXTRA", mapped to a HashMap of line key to an ArrayList of return line elements.
	 * For container selection, the key is an order number mapped to an ArrayList of
	 * ContainerDetail elements. Consumers set it to null once it has been applied.
	 */
	private HashMap linesToSelectByOrder;
	/**
	 * Each of these flags is set when the matching panel is built and is read to keep panel order;
	 * removeOrderPanel and removeAllComposites clear them.
	 */
	private boolean extraPanelExist = false;	
	private boolean blindPanelExist = false;		
	private boolean orderPanelExists = false;
	/**
	 * Panel used by selectShippingContainerActionPerformed; set from outside and dropped once that
	 * panel is disposed.
	 */
	private YCDReturnLineSelectionOrderDetailPanel activeLinePanel; 
	/**
	 * When non-void, pageAboutToBeShown loads this sales order's lines on first display.
	 */
	private Element inputSalesOrder;
	/**
	 * Filled on every order-lines result; setQtyAlreadyOnReturnOrder uses it to turn header keys
	 * into the order numbers the helper indexes panels by.
	 */
	private HashMap orderHeaderKeyToOrderNoMap = new HashMap ();
	/**
	 * Collected through addRemovedDraftReturnLineKey and passed to the wizard in
	 * createNewLinesModel; duplicates are kept.
	 */
	private ArrayList<String> removedDraftReturnLineKeys = new ArrayList<String>();
	/**
	 * True while the Currency model comes from the enterprise locale or is not set yet. The first
	 * sales order load then replaces it with the order's currency and clears the flag, so later
	 * orders do not change it; a return order load clears it as well.
	 */
	private boolean isOrgsCurrency = true;
	/**
	 * Guard that lets only one item lookup run at a time; the three item actions set it and it is
	 * cleared on getCompleteItemList completion or when the item ID is empty.
	 */
	private boolean itemActionFired = false;


	/**
	 * Reads the editor input and config data, applies the blind return rule, and preselects the
	 * returned-by-purchaser option.
	 */
	public YCDReturnLineSelectionBehavior(YCDReturnLineSelection parent, String formId,
			Object input, YCDReturnLineSelectionHelper helper) {
		super(parent, formId, input);
		this.helper = helper;
		this.formId = formId;
		// Only a YCDEditorInput supplies XML and config data; for any other input inputElem,
		// inputData and inputSalesOrder stay null, so the context code lookups fall back to the
		// application context.
		if (input instanceof YCDEditorInput) {
			inputElem = ((YCDEditorInput) input).getXml();
			
			inputData = ((YCDEditorInput) input).getConfigData();
			if (!(YRCPlatformUI.isVoid(inputData))) {
				inputSalesOrder = (Element) inputData.get("SalesOrder"); //$NON-NLS-1$
				// Storing the return order here makes pageAboutToBeShown take the return-order
				// branch instead of loading a sales order.
				setModel(DATA_EXISTING_RETURN_ORDER, (Element) inputData.get("ReturnOrder"), false); //$NON-NLS-1$
			}
		}
		// The rule value is read as a boolean; when false the helper disables blind return,
		// otherwise the append-blind-item action is enabled.
		String blindReturnAllowed = getRule("YCD_ALLOW_BLIND_RETURN"); //$NON-NLS-1$
		if(!YRCXmlUtils.getBoolean(blindReturnAllowed)){
			helper.disableBlindReturn();
		} else {
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryAppendBlindItemAction", true); //$NON-NLS-1$
		}
		// Purchaser is the default choice; pageAboutToBeShown disables both radio buttons when the
		// return order is not a draft.
		parent.bttnReturnedByPurchaser.setSelection(true);
	}
	
	/**
	 * Chooses what to load when the page appears, then adjusts fields and the return-by radio
	 * buttons.
	 */
	public void pageAboutToBeShown() 
	{
		// The sales order branch is taken only when there is no return order model and no return
		// order key on a return-entry wizard; the instanceof test short-circuits, so the cast runs
		// only on the right type. Otherwise the return order is loaded.
		if(YRCPlatformUI.isVoid(getModel(DATA_EXISTING_RETURN_ORDER)) && 
				(!(wizardBehavior instanceof YCDReturnEntryWizardBehavior)
						||
      YRCPlatformUI.isVoid(((YCDReturnEntryWizardBehavior)wizardBehavior).getReturnOrderKey()))){
			if (!YRCPlatformUI.isVoid(inputSalesOrder)){
				// An input sales order takes priority over NewReturnLines and over the locale
				// lookup.
				loadInputOrder(YCDApplicationContext.getInstance().getSalesOrderDocumentType());
			} else if (!YRCPlatformUI.isVoid(wizardBehavior)) {
				// NewReturnLines already on the wizard (for instance when the page is shown again)
				// are used to rebuild the panels.
				if (!YRCPlatformUI.isVoid(wizardBehavior.getWizardModel("NewReturnLines"))) { //$NON-NLS-1$
					
					loadNewLinesModel();
				} else {
					//load the currency from the enterprise's locale
					YRCApiContext context = new YRCApiContext();
			        // With nothing to load, only the enterprise locale is fetched so a currency
			        // model exists for blind and extra panels; its completion sets isOrgsCurrency
			        // to true.
			        context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard"); //$NON-NLS-1$
			        context.setApiName("getLocaleList"); //$NON-NLS-1$
			        context.setInputXml(YCDInputXMLUtils.getLocalList(YCDApplicationContext.getInstance().getLocaleCode(inputElem.getAttribute("EnterpriseCode")))); //$NON-NLS-1$
			        callApi(context);
				}
			}
		}else {
			// Covers both an existing return order model and a return order key held by the
			// wizard.
			loadInputOrder(YCDApplicationContext.getInstance().getReturnOrderDocumentType());
		}
		modifyUI();
		// The original order list is cleared here because createNewLinesModel refills it from the
		// order panels.
		if (wizardBehavior instanceof YCDReturnEntryWizardBehavior) {
			((YCDReturnEntryWizardBehavior) getWizardBehavior()).clearOriginalOrderList();
			// isDraftReturnOrder is true when there is no return model, so the radios stay enabled
			// for new returns and for draft returns only.
			if (!isDraftReturnOrder()) {
				parent.bttnReturnByGiftRecipient.setEnabled(false);
				parent.bttnReturnedByPurchaser.setEnabled(false);
			}
		}
	}
	
	/**
	 * Outside the store application, the last-scanned fields and the item-for-order fields are
	 * excluded from the screen.
	 */
	private void modifyUI() {
		if (!YCDApplicationContext.getInstance().isStoreApplication()) {
			parent.excludeField("cmpstLastScanned", true);//$NON-NLS-1$
			parent.excludeField("cmpstLastScannedBlind", true);//$NON-NLS-1$
			parent.excludeField("cmpstLastScannedExtra", true);//$NON-NLS-1$
			parent.excludeField("lblItemIDForOrder", true);//$NON-NLS-1$
			parent.excludeField("txtItemIDForOrder", true);//$NON-NLS-1$
		}
	}
	
	/**
	 * Builds and sends the order-lines call for the given document type; the result is handled in
	 * handleApiCompletion under the API name chosen here.
	 */
	private void loadInputOrder(String docType){
		// Stays empty when docType matches neither the sales nor the return document type.
		String orderHeaderKey = ""; //$NON-NLS-1$
		YRCApiContext context =  new YRCApiContext();
		if(YRCPlatformUI.equals(docType, 
				YCDApplicationContext.getInstance().getSalesOrderDocumentType())){
			// For sales orders, the key comes from inputSalesOrder, which pageAboutToBeShown
			// checked as non-void before calling.
			orderHeaderKey = inputSalesOrder.getAttribute("OrderHeaderKey"); //$NON-NLS-1$
			context.setApiName("getOrderLinesWithTransactionQuantity"); //$NON-NLS-1$
		} else if (YRCPlatformUI.equals(docType, 
				YCDApplicationContext.getInstance().getReturnOrderDocumentType())) {
			Element returnModel = getModel(DATA_EXISTING_RETURN_ORDER);
			if (!YRCPlatformUI.isVoid(returnModel)) {
				orderHeaderKey = returnModel.getAttribute("OrderHeaderKey"); //$NON-NLS-1$
			}else { 
				// Reached only when pageAboutToBeShown saw a return order key on a
				// YCDReturnEntryWizardBehavior, so the cast holds on that path.
				orderHeaderKey = ((YCDReturnEntryWizardBehavior)wizardBehavior)
									.getReturnOrderKey();
			}
			context.setApiName("getOrderLinesWithTransactionQuantityForReturnOrder"); //$NON-NLS-1$
		}
		context.setUserData("InitialLoadCall","Y"); //$NON-NLS-1$ //$NON-NLS-2$
		// Errors are not shown by the framework; handleApiCompletion decides between a warning and
		// a trace.
		context.setShowError(false);
		context.setFormId(getFormId());
		// Only the header key is passed; order number and document type are null.
		context.setInputXml(getOrderLinesWithTransactionQuantityInputXML(null,
				orderHeaderKey, null));
		callApi(context);
	}


	/**
	 * Central completion handler: failures first, then disposed screens, then multi-call batches,
	 * then single calls by API name; focus moves to the first editable field afterwards.
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 is treated as a failure; the ErrorCode is read from the Error child of
		// the output root, if present.
		if (ctx.getInvokeAPIStatus() < 1) { // error			
			Element elem = ctx.getOutputXml().getDocumentElement();
			String errorCode = ""; //$NON-NLS-1$
			
			if (elem != null && elem != null) {
				
				Element newElem = YRCXmlUtils.getChildElement(elem, "Error"); //$NON-NLS-1$
				if (!YRCPlatformUI.isVoid(newElem)) {					
					errorCode = newElem.getAttribute("ErrorCode"); //$NON-NLS-1$
				}
				
			}
			// This error code shows an order-not-found warning and returns focus to the order
			// number field; any other failure is only traced.
			if (YRCPlatformUI.equals(errorCode, "YFS10003")){ //$NON-NLS-1$
				//wrong order number scanned 
				YRCPlatformUI.showWarning("", "OrderCouldNotBeFound"); //$NON-NLS-1$//$NON-NLS-2$
				parent.txtOrderNo.setFocus();
			}
			else {
				YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() +",Exception : ", ctx.getException()); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} 
		else if(parent.isDisposed()){
			// Results arriving after the screen is disposed are traced and dropped.
			YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName()+",Exception : " ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else if(YRCPlatformUI.equals(ctx.getUserData("loadMultipleOrder"), "Y")){ //$NON-NLS-1$ //$NON-NLS-2$
			String[] apiNames = ctx.getApiNames();
			for (int i=0; i<apiNames.length; i++){
				String apiName = apiNames[i];
				if (YRCPlatformUI.equals(apiName, "getOrderLinesWithTransactionQuantity")) { //$NON-NLS-1$
					Document[] outDocs = ctx.getOutputXmls();
					Element outXml = outDocs[i].getDocumentElement();
					handleGetOrderLinesWithTransactionQuantityOutput(outXml);
				} 
			}
			// ForExistingReturn is set by getOrderDetailsForOrderHeaderKeys; existing return lines
			// can be applied only now that every order panel exists, and new lines are reapplied
			// after that.
			if (YRCPlatformUI.equals(ctx.getUserData("ForExistingReturn"), "Y")) { //$NON-NLS-1$ //$NON-NLS-2$
				setQtyAlreadyOnReturnOrder();	
				if(!YRCPlatformUI.isVoid(wizardBehavior.getWizardModel("NewReturnLines"))) { //$NON-NLS-1$
					loadNewLinesModel();
				}
			} else if (YRCPlatformUI.equals(ctx.getUserData("ForContainer"), "Y")) { //$NON-NLS-1$ //$NON-NLS-2$
				// ForContainer is set by getOrderDetailsForOrderNos; container lines are selected
				// once the missing orders have panels.
				selectLinesInContainer();
			} else {
				// Batches from order search carry neither flag and only need a relayout.
				parent.layout(true, true);
			}	
		} else {
			String apiName = ctx.getApiName();
			if (YRCPlatformUI.equals(apiName, "getOrderLinesWithTransactionQuantityForReturnOrder")) { //$NON-NLS-1$
				// The return order's currency becomes the Currency model; clearing isOrgsCurrency
				// stops a later sales order load from replacing it.
				String currencyValue = YRCXmlUtils.getAttributeValue(ctx.getOutputXml().getDocumentElement(),
						"/Order/PriceInfo/@Currency"); //$NON-NLS-1$
				setCurrencyElem(currencyValue);
				isOrgsCurrency = false;
				loadReturnOrder(ctx.getOutputXml().getDocumentElement());
			}  else if (YRCPlatformUI.equals(apiName, "getOrderLinesWithTransactionQuantity")) { //$NON-NLS-1$ 
				Document outDoc = ctx.getOutputXml();
				Element outXml = outDoc.getDocumentElement();
				handleGetOrderLinesWithTransactionQuantityOutput(outXml);
				// After a sales order panel is added, NewReturnLines are applied again so lines
				// for that order can be matched to it.
				if(!YRCPlatformUI.isVoid(wizardBehavior.getWizardModel("NewReturnLines"))) { //$NON-NLS-1$
					loadNewLinesModel();
				}
				
				// Only the first sales order after a locale currency sets the currency; later
				// orders keep it.
				if (isOrgsCurrency) {
					String currencyValue = YRCXmlUtils.getAttributeValue(ctx.getOutputXml().getDocumentElement(),
							"/Order/PriceInfo/@Currency"); //$NON-NLS-1$
					setCurrencyElem(currencyValue);	
					isOrgsCurrency = false;
				}

				// The order number field is cleared so the next order can be typed or scanned.
				parent.txtOrderNo.setText(""); //$NON-NLS-1$
				parent.pnlIncludedOrders.layout(true,true);
				getWizardBehavior().setCustomerLink(ctx.getOutputXml().getDocumentElement());
				Element eOrder = ctx.getOutputXml().getDocumentElement();
				// The customer name is set when at least one of the first and last names is
				// non-empty; for example first "Ann" and last "" gives !(false && true), which is
				// true, so the name is set.
				if((getWizardBehavior()instanceof YCDReturnEntryWizardBehavior) && !(YRCPlatformUI.isVoid
						(eOrder.getAttribute("CustomerFirstName")) && YRCPlatformUI.isVoid(eOrder.getAttribute("CustomerLastName")))){ //$NON-NLS-1$ //$NON-NLS-2$
					((YCDReturnEntryWizardBehavior)getWizardBehavior()).setCustomerName(eOrder.getAttribute("CustomerFirstName"), eOrder.getAttribute("CustomerLastName"));//$NON-NLS-1$ //$NON-NLS-2$
				}
			}  else if (YRCPlatformUI.equals(apiName, "getCompleteItemList")) { //$NON-NLS-1$
				Element outputXML = ctx.getOutputXml().getDocumentElement();
				// The lookup asks for at most 2 records; anything other than exactly one Item
				// element is reported as not found unless the result is a model style item. For
				// example 0 matches or 2 prefix matches both show the warning.
				boolean isModelItemPresent = YCDStyleSizeColorUtilClassForLaunchingPopup.isModelStyleItem(outputXML);
				NodeList nl = outputXML.getElementsByTagName("Item"); //$NON-NLS-1$
				if(nl.getLength() != 1 && !isModelItemPresent){
					YRCPlatformUI.showWarning("", "ItemEnteredCouldNotBeFound"); //$NON-NLS-1$ //$NON-NLS-2$
					// Focus goes back to the item field of the tab the lookup came from, as
					// recorded in calledFor.
					if(YRCPlatformUI.equals(ctx.getUserData("calledFor"),  //$NON-NLS-1$
							"ORDER")) { //$NON-NLS-1$
						parent.txtItemIDForOrder.setFocus();
					}else if (YRCPlatformUI.equals(ctx.getUserData("calledFor"),  //$NON-NLS-1$
							"EXTRA")) { //$NON-NLS-1$
						parent.txtExtraItemID.setFocus();
					} else if (YRCPlatformUI.equals(ctx.getUserData("calledFor"),  //$NON-NLS-1$
							"BLIND")) { //$NON-NLS-1$
						parent.txtBlindItemID.setFocus();
					}
				} else {
					// On success, the scanned ID is moved to the last-scanned field and the input
					// is cleared, ready for the next scan.
					handleGetCompleteItemListOutput(ctx);				
					if(YRCPlatformUI.equals(ctx.getUserData("calledFor"),  //$NON-NLS-1$
							"ORDER")) { //$NON-NLS-1$
						parent.txtLastScanned.setText(parent.txtItemIDForOrder.getText());
						parent.txtItemIDForOrder.setText(""); //$NON-NLS-1$
						parent.txtItemIDForOrder.setFocus();
					}else if (YRCPlatformUI.equals(ctx.getUserData("calledFor"),  //$NON-NLS-1$
							"EXTRA")) { //$NON-NLS-1$
						parent.txtLastScannedItemExtra.setText(parent.txtExtraItemID.getText());
						parent.txtExtraItemID.setText(""); //$NON-NLS-1$
						parent.txtExtraItemID.setFocus();
					} else if (YRCPlatformUI.equals(ctx.getUserData("calledFor"),  //$NON-NLS-1$
							"BLIND")) { //$NON-NLS-1$
						parent.txtLastScannedItem.setText(parent.txtBlindItemID.getText());
						parent.txtBlindItemID.setText(""); //$NON-NLS-1$
						parent.txtBlindItemID.setFocus();
					}
					
					parent.pnlIncludedOrders.layout(true, true);
				}
				(helper).clearItemActionFiredType();
				// Cleared in both branches so the next item action is not blocked by the guard.
				itemActionFired = false;
			} else if (YRCPlatformUI.equals(apiName, "getShipmentList")){ //$NON-NLS-1$
				handleGetShipmentList(ctx);
			} else if(YRCPlatformUI.equals(apiName, 
					"getLocaleList")){ //$NON-NLS-1$
				String currencyValue = YRCXmlUtils.getAttributeValue(ctx.getOutputXml().getDocumentElement(),
						"/LocaleList/Locale/@Currency"); //$NON-NLS-1$
				setCurrencyElem(currencyValue);
				// Setting isOrgsCurrency lets the first sales order loaded later replace this
				// locale currency.
				isOrgsCurrency = true;	
			}
		}
		// Runs after every completion; the disposed check avoids touching a closed screen.
		if (!(getControl("pnlRoot")).isDisposed()) { //$NON-NLS-1$
			YCDUIUtils.setFocusOnFirstEditableField((getControl("pnlRoot"))); //$NON-NLS-1$
		}
	}
	
	/**
	 * Wraps the value in a PriceInfo element with a Currency attribute and stores it as the
	 * wizard's Currency model, which getCurrencyElem reads back and blind or extra order elements
	 * import.
	 */
	private void setCurrencyElem(String currencyValue) {
		Element currencyElem = YRCXmlUtils.createDocument(
				"PriceInfo").getDocumentElement(); //$NON-NLS-1$
		currencyElem.setAttribute("Currency", //$NON-NLS-1$
				currencyValue);
		wizardBehavior.setWizardModel("Currency", currencyElem); //$NON-NLS-1$
	}
	
	/**
	 * Records the loaded return order on the wizard, sets the mode from its draft flag, and loads
	 * the sales orders its lines came from. The key stored here makes createNewLinesModel treat
	 * the return as existing.
	 */
	private void loadReturnOrder(Element inputReturnDoc) {
		((YCDReturnEntryWizardBehavior)wizardBehavior).
							setReturnOrderKey(inputReturnDoc.getAttribute("OrderHeaderKey")); //$NON-NLS-1$
		if (YRCXmlUtils.getBooleanAttribute(inputReturnDoc, "DraftOrderFlag")) { //$NON-NLS-1$
			((YCDReturnEntryWizardBehavior) wizardBehavior).setMode("EXISTING_DRAFT_RETURN"); //$NON-NLS-1$
		} else {
			((YCDReturnEntryWizardBehavior) wizardBehavior).setMode("EXISTING_RETURN"); //$NON-NLS-1$
		}
		// The model is replaced by the full API output so later reads see its lines and exchange
		// orders.
		setModel(DATA_EXISTING_RETURN_ORDER, inputReturnDoc, false);
		ArrayList ordersToLoad = setLinesToSelectByOrderMap(inputReturnDoc);
		// isForNewLines is true unless the mode is EXISTING_RETURN, so for a draft return the
		// lines are treated as new.
		boolean hasOrdersToLoad = getOrderDetailsForOrderHeaderKeys(ordersToLoad, !YRCPlatformUI.equals(
				((YCDReturnEntryWizardBehavior)wizardBehavior).getMode(), "EXISTING_RETURN")); //$NON-NLS-1$
		// When no sales order call was sent, no ForExistingReturn completion will follow, so
		// NewReturnLines are applied here; otherwise that completion applies them.
		if (!hasOrdersToLoad && !YRCPlatformUI.isVoid(wizardBehavior.getWizardModel("NewReturnLines"))) { //$NON-NLS-1$
			loadNewLinesModel();
		}
	}
	
	/**
	 * This method returns a list of order header keys, and sets a hash map of all
	 * the lines to select by order header key.
	 * 
	 * @param inputReturnDoc
	 * @return
	 */
	private ArrayList setLinesToSelectByOrderMap(Element inputReturnDoc) {
		// The map is rebuilt on every call, dropping any earlier content.
		linesToSelectByOrder = new HashMap();
		ArrayList ordersToLoad = new ArrayList();
		Element returnLinesElem = YRCXmlUtils.getChildElement(inputReturnDoc, "OrderLines"); //$NON-NLS-1$
		Iterator iter = YRCXmlUtils.getChildren(returnLinesElem);
		while (iter.hasNext()) {
			Element returnLine = (Element) iter.next();
			String parentOrderLineKey = returnLine.getAttribute("DerivedFromOrderLineKey"); //$NON-NLS-1$
			String parentSalesOrderKey = returnLine.getAttribute("DerivedFromOrderHeaderKey"); //$NON-NLS-1$
			// A line without DerivedFromOrderLineKey is not tied to a sales order line; it is
			// grouped under "EXTRA" or "BLIND" by an identifying key built from the line itself.
			if (YRCPlatformUI.isVoid(parentOrderLineKey)) {
				String lineType = returnLine.getAttribute("LineType"); //$NON-NLS-1$
				// EXTRA is chosen when LineType equals the configured extraneous line type or
				// contains "Extra" (case-sensitive). For example "ExtraItem" goes to EXTRA, while
				// "Regular" with a different rule value goes to BLIND.
				if(YRCPlatformUI.equals(lineType, getRuleWithUsersEnterpriseCode("YCD_EXTRANEOUS_LINE_TYPE"))//$NON-NLS-1$
						|| (!YRCPlatformUI.isVoid(lineType) && lineType.contains("Extra"))){ //$NON-NLS-1$
					parentSalesOrderKey = "EXTRA"; //$NON-NLS-1$
					parentOrderLineKey = YCDReturnEntryUtils
							.getBlindLineIdentifyingKey(returnLine, true);
				}
				else {
					parentSalesOrderKey = "BLIND"; //$NON-NLS-1$
					parentOrderLineKey = YCDReturnEntryUtils
							.getBlindLineIdentifyingKey(returnLine, true);
				}
			}
			// A key is added to ordersToLoad only the first time it appears, so the list has no
			// duplicates and keeps the order of first appearance.
			HashMap orderLinesMap = (HashMap) linesToSelectByOrder.get(parentSalesOrderKey);
			if (YRCPlatformUI.isVoid(orderLinesMap)) {
				orderLinesMap = new HashMap();
				linesToSelectByOrder.put(parentSalesOrderKey, orderLinesMap);
				ordersToLoad.add(parentSalesOrderKey);
			}
			// Several return lines can share one original line key; for example two partial
			// returns of one sales line give a list of size 2.
			ArrayList returnLinesMap = (ArrayList) orderLinesMap.get(parentOrderLineKey);
			if (YRCPlatformUI.isVoid(returnLinesMap)) {
				returnLinesMap = new ArrayList();
				orderLinesMap.put(parentOrderLineKey, returnLinesMap);
			}
			returnLinesMap.add(returnLine);
		}
		return ordersToLoad;
	}
	
	/**
	 * Applies the existing return lines to each order panel once all panels exist, then drops the
	 * map.
	 */
	private void setQtyAlreadyOnReturnOrder() {
		Set orders = linesToSelectByOrder.keySet();
		Iterator ordersIter = orders.iterator();
		while (ordersIter.hasNext()) {
			// The key is a header key despite the variable name; it is translated to the order
			// number the helper uses. Keys never loaded by an order call have no entry, and only
			// the panels the helper actually returns are updated.
			String orderNo =  (String)ordersIter.next();
			HashMap orderLines = (HashMap) linesToSelectByOrder.get(orderNo);
			orderNo = (String)orderHeaderKeyToOrderNoMap.get(orderNo);
			YCDReturnLineSelectionOrderDetailPanel detailPanel  = helper.getDynamicLinesPanel(orderNo);
			if (!YRCPlatformUI.isVoid(detailPanel)) {
				YCDReturnLineSelectionOrderDetailPanelBehavior panelBehavior = detailPanel.getBehavior();
				panelBehavior.setExistingReturnLines(orderLines, !YRCPlatformUI.equals(((YCDReturnEntryWizardBehavior)wizardBehavior).getMode(),
						"EXISTING_RETURN")); //$NON-NLS-1$
			}
		}
		// Nulled so the same lines are not applied twice; the next load builds a new map.
		linesToSelectByOrder = null;
		parent.layout(true,true);
	}
	
	/**
	 * Selects the container lines in each order panel, expanding collapsed panels so the selection
	 * can be seen.
	 */
	private void selectLinesInContainer() {
		Set orders = linesToSelectByOrder.keySet();
		boolean bundleComponentError = false;
		Iterator iter = orders.iterator();
		while (iter.hasNext()) {
			// Here the keys are order numbers, the container shape of the map.
			String orderNo = (String)iter.next();
			YCDReturnLineSelectionOrderDetailPanel detailPanel  = helper.getDynamicLinesPanel(orderNo);
			if (!YRCPlatformUI.isVoid(detailPanel)) {
				detailPanel.getBehavior().selectContainerLines((ArrayList)linesToSelectByOrder.get(orderNo));
				if (detailPanel.getBehavior().getCollapsibleHelper().isCollapsed()) {
					detailPanel.getBehavior().getCollapsibleHelper().expand();
				}
				// The bundle-component error is collected from every panel and removed from it, so
				// only one warning is shown for all panels.
				if(detailPanel.getBehavior().hasErrorType("attemptToReturnBundleComponent")){ //$NON-NLS-1$
					bundleComponentError = true;
					detailPanel.getBehavior().removeErrorType("attemptToReturnBundleComponent"); //$NON-NLS-1$
				}
			}
		}
		if(bundleComponentError){
			YRCPlatformUI.showWarning("AttemptToReturnBundleComponent", "ReturnLineSelection_AttemptToReturnBundleComponent");//$NON-NLS-1$ //$NON-NLS-2$
		}
		linesToSelectByOrder = null;
	}
	
	/**
	 * Finds the container whose tracking number matches the text field and selects its lines; a
	 * warning is shown when no container matches.
	 */
	private void handleGetShipmentList(YRCApiContext ctx) {
		Element shipmentList = ctx.getOutputXml().getDocumentElement();
		// getElementsByTagName searches the whole output tree, so containers under any shipment
		// are considered.
		NodeList containers = shipmentList.getElementsByTagName("Container"); //$NON-NLS-1$
		if (containers.getLength() > 0) {
			String trackingNo = parent.txtTrackingNo.getText();
			Element containerElem = getContainer(containers, trackingNo);
			if (!YRCPlatformUI.isVoid(containerElem)) {
				// Only the matching container is copied into a new ContainerList, so other
				// containers in the same shipment are not selected.
				Element containerList = YRCXmlUtils.createDocument("ContainerList").getDocumentElement(); //$NON-NLS-1$
				YRCXmlUtils.importElement(containerList, containerElem);
				createHashMapOfContainerLinesToSelectBasedOnOrder(containerList);
				parent.txtTrackingNo.setText(""); //$NON-NLS-1$
				parent.txtTrackingNo.setFocus();
				// Returning here skips the not-found warning below.
				return;
			}
		}
		YRCPlatformUI.showWarning("Container_Info_Could_Not_Be_Found_Title","Container_Info_Could_Not_Be_Found_Desc"); //$NON-NLS-1$ //$NON-NLS-2$
		parent.txtTrackingNo.setFocus();
	}
	
	/**
	 * Returns the first container whose TrackingNo equals the given number, or null when none
	 * matches.
	 */
	private Element getContainer(NodeList containers, String trackingNo) {
		for (int i = 0;i < containers.getLength(); i++) {
			Element container = (Element)containers.item(i);
			String containerTrackNo = container.getAttribute("TrackingNo"); //$NON-NLS-1$
			if (YRCPlatformUI.equals(containerTrackNo, trackingNo)) {
				return container;
			}
		}
		return null;
	}
	
	/**
	 * Groups container details by order number and either selects them at once or first loads the
	 * orders that have no panel yet.
	 */
	private void createHashMapOfContainerLinesToSelectBasedOnOrder(Element containerList) {
		linesToSelectByOrder = new HashMap();
		ArrayList ordersToImport = new ArrayList();
		ArrayList containersArray = YRCXmlUtils.getChildren(containerList, "Container");  //$NON-NLS-1$
		for (int i = 0; i < containersArray.size(); i++) {
			Element container = (Element)containersArray.get(i);
			Element contDetails = YRCXmlUtils.getChildElement(container, "ContainerDetails"); //$NON-NLS-1$
			if (!YRCPlatformUI.isVoid(contDetails)) {
				ArrayList containerDetail = YRCXmlUtils.getChildren(contDetails, "ContainerDetail"); //$NON-NLS-1$
				for (int j = 0; j < containerDetail.size(); j++) {
					Element elemContainerDetail = (Element)containerDetail.get(j);
					Element shipmentLine = YRCXmlUtils.getChildElement(elemContainerDetail, "ShipmentLine"); //$NON-NLS-1$
					// The order number comes from the ContainerDetail, or from its ShipmentLine
					// child when the detail has none.
					String orderNo = elemContainerDetail.getAttribute("OrderNo"); //$NON-NLS-1$
					if (YRCPlatformUI.isVoid(orderNo)) {
						orderNo = shipmentLine.getAttribute("OrderNo"); //$NON-NLS-1$
					}
					// An order is queued only when it has no panel and is not already queued, so
					// each order is fetched at most once.
					if (!ordersToImport.contains(orderNo) && 
						YRCPlatformUI.isVoid(helper.getDynamicCollapsiblePanel(orderNo))) {
						ordersToImport.add(orderNo);
					}
					// Every detail is recorded, including those of orders that already have a
					// panel.
					addLinesToContainerLinesMap(orderNo, elemContainerDetail);
				}
			}
		}
		// For example, a container with lines from displayed order A and undisplayed order B sends
		// one call for B, and the ForContainer completion then selects the lines of both.
		if (ordersToImport.size() > 0) {
			getOrderDetailsForOrderNos(ordersToImport);
		} else {
			selectLinesInContainer();
		}
	}
	
	/**
	 * This method selects the lines contained in the given shipping containers,
	 * loading the orders of those lines first if they are not displayed yet.
	 * 
	 * @param containerList
	 */
	public void shippingContainersSelectedForOrder(Element containerList) {
		createHashMapOfContainerLinesToSelectBasedOnOrder(containerList);
	}
	
	/**
	 * Sends one order-lines call per order number as a single batch; the apiNames and inDocs
	 * arrays are parallel by index, matching how the completion reads them.
	 */
	private void getOrderDetailsForOrderNos(ArrayList orders) {
		String[] apiNames = new String[orders.size()];
		Document[] inDocs = new Document[orders.size()];
		for (int i = 0; i < orders.size(); i++) {
			apiNames[i] = "getOrderLinesWithTransactionQuantity"; //$NON-NLS-1$
			inDocs[i] = getOrderLinesWithTransactionQuantityInputXML((String)orders.get(i), null, 
					YCDApplicationContext.getInstance().getSalesOrderDocumentType());
		}
		HashMap userData = new HashMap();
		userData.put("loadMultipleOrder","Y"); //$NON-NLS-1$//$NON-NLS-2$
		userData.put("ForContainer","Y"); //$NON-NLS-1$//$NON-NLS-2$
		callApis(apiNames, inDocs, userData);
	}
	
	/**
	 * Sends calls for sales orders that have no panel, updates panels that exist, builds BLIND and
	 * EXTRA panels locally, and returns whether any call was sent.
	 */
	private boolean getOrderDetailsForOrderHeaderKeys(ArrayList orders, boolean isForNewLines) {
		ArrayList<String> apiNames = new ArrayList<String>();
		ArrayList<Document> inputDocs = new ArrayList<Document>();
		boolean needsBlindPanel = false;
		boolean needsExtraPanel = false;
		boolean hasOrders = false;
		for (int i = 0; i < orders.size(); i++) {
			String orderKey = (String)orders.get(i);
			// BLIND and EXTRA keys need no API call; their panels are built below from the return
			// lines themselves.
			if (YRCPlatformUI.equals(orderKey, "BLIND")) { //$NON-NLS-1$
				needsBlindPanel = true;
			} else if (YRCPlatformUI.equals(orderKey, "EXTRA")) { //$NON-NLS-1$
				needsExtraPanel = true;
			}
			else {
				// A panel with the same header key gets the existing lines directly instead of
				// being fetched again.
				boolean existingPanelFound=false;
				Iterator iter = helper.getDynamicPanelList();
				while (iter.hasNext()) {
					YCDCollapsibleCompositeHelper collapsibleComp = (YCDCollapsibleCompositeHelper) iter.next();
					YCDReturnLineSelectionOrderDetailPanel orderPanel = 
						(YCDReturnLineSelectionOrderDetailPanel) collapsibleComp.getRootComposite().getParent();
					if (YRCPlatformUI.equals(orderPanel.getBehavior().getOrderHeaderKey(),orderKey)) {
						orderPanel.getBehavior().setExistingReturnLines((HashMap)linesToSelectByOrder.get(orderKey), isForNewLines);
						existingPanelFound=true;
						break;
					}
				}
				if(existingPanelFound) {
					continue;
				}
				apiNames.add("getOrderLinesWithTransactionQuantity");//$NON-NLS-1$
				inputDocs.add(getOrderLinesWithTransactionQuantityInputXML(null, orderKey, 
						YCDApplicationContext.getInstance().getSalesOrderDocumentType()));
				hasOrders = true;
			}
		}
		HashMap userData = new HashMap();
		userData.put("loadMultipleOrder","Y"); //$NON-NLS-1$ //$NON-NLS-2$
		userData.put("ForExistingReturn","Y"); //$NON-NLS-1$ //$NON-NLS-2$
		// When the return order has an exchange order, the wizard receives its key and number and
		// the breadcrumbs are refreshed.
		Element returnOrderDetails = getModel(DATA_EXISTING_RETURN_ORDER);	
		Element exchangeOrdersElem = YRCXmlUtils.getChildElement(returnOrderDetails, "ExchangeOrders"); //$NON-NLS-1$
		if (!YRCPlatformUI.isVoid(exchangeOrdersElem)) {
			Element exchangeOrderElem = YRCXmlUtils.getChildElement(exchangeOrdersElem, "ExchangeOrder"); //$NON-NLS-1$
			if (!YRCPlatformUI.isVoid(exchangeOrderElem)) {
				String orderHeaderKey = exchangeOrderElem.getAttribute("OrderHeaderKey"); //$NON-NLS-1$
				
				((YCDReturnEntryWizardBehavior) wizardBehavior).setExchangeOrderKey(orderHeaderKey);
				String orderNo = exchangeOrderElem.getAttribute("OrderNo"); //$NON-NLS-1$
				((YCDReturnEntryWizardBehavior) wizardBehavior).setExchangeOrderKey(orderHeaderKey);
				((YCDReturnEntryWizardBehavior) wizardBehavior).setExchangeOrderNo(orderNo);
				((YCDReturnEntryWizardBehavior) wizardBehavior).refreshBreadcrumbs();
			}
			
		}
		if (hasOrders) {
			
			// The ForExistingReturn completion later applies these lines, once the new panels
			// exist.
			callApis(apiNames.toArray(new String[0]), inputDocs.toArray(new Document[0]), userData);
		}
		if (needsBlindPanel) {
			// The first return line under each identifying key becomes a panel line; the whole
			// list per key is still passed to setExistingReturnLines. The currency element is
			// added so the panel has a currency.
			HashMap oLineList = (HashMap)linesToSelectByOrder.get("BLIND"); //$NON-NLS-1$
			Element orderElem = YRCXmlUtils.createDocument("Order").getDocumentElement(); //$NON-NLS-1$
			Element orderLinesElem = YRCXmlUtils.createChild(orderElem, "OrderLines"); //$NON-NLS-1$
			Iterator oLineIter = oLineList.keySet().iterator();
			while (oLineIter.hasNext()) {
				String oLineIdentifyingKey = (String)oLineIter.next();
				ArrayList oLines = (ArrayList)oLineList.get(oLineIdentifyingKey);
				if (!oLines.isEmpty()) { //get the first line
					Element lineElem = (Element) oLines.iterator().next();
					YRCXmlUtils.importElement(orderLinesElem, lineElem);
				}
			}
			YRCXmlUtils.importElement(orderElem, getCurrencyElem());
			YCDReturnLineSelectionOrderDetailPanel blind = 
				helper.getDynamicLinesPanel("BLIND"); //$NON-NLS-1$
			// The BLIND panel is created only when the helper does not already have one.
			if (YRCPlatformUI.isVoid(blind)) {
				helper.addDynamicCollapsiblePanel("BLIND",orderElem); //$NON-NLS-1$
				blind = helper.getDynamicLinesPanel("BLIND"); //$NON-NLS-1$
			}
			blind.getBehavior().setExistingReturnLines(oLineList, isForNewLines);
			if(extraPanelExist){
				YCDReturnLineSelectionOrderDetailPanel extra = 
					helper.getDynamicLinesPanel("EXTRA"); //$NON-NLS-1$
				// BLIND is kept above EXTRA so panel order stays orders, then BLIND, then EXTRA.
				blind.moveAbove(extra);
			}
			blindPanelExist = true;
		}
		if (needsExtraPanel) {
			HashMap oLineList = (HashMap)linesToSelectByOrder.get("EXTRA"); //$NON-NLS-1$
			Element orderElem = YRCXmlUtils.createDocument("Order").getDocumentElement(); //$NON-NLS-1$
			Element orderLinesElem = YRCXmlUtils.createChild(orderElem, "OrderLines"); //$NON-NLS-1$
			Iterator oLineIter = oLineList.keySet().iterator();
			while (oLineIter.hasNext()) {
				String oLineIdentifyingKey = (String)oLineIter.next();
				ArrayList oLines = (ArrayList)oLineList.get(oLineIdentifyingKey);
				if (!oLines.isEmpty()) { //get the first line
					Element lineElem = (Element) oLines.iterator().next();
					YRCXmlUtils.importElement(orderLinesElem, lineElem);
				}
			}
			YRCXmlUtils.importElement(orderElem, getCurrencyElem());
			YCDReturnLineSelectionOrderDetailPanel extra = 
				helper.getDynamicLinesPanel("EXTRA"); //$NON-NLS-1$
			if (YRCPlatformUI.isVoid(extra)) {
				helper.addDynamicCollapsiblePanel("EXTRA",orderElem); //$NON-NLS-1$
				extra = helper.getDynamicLinesPanel("EXTRA"); //$NON-NLS-1$
			}
			extra.getBehavior().setExistingReturnLines(oLineList, isForNewLines);
			extraPanelExist = true;
		}
		// loadReturnOrder uses this to decide whether to apply new lines now or leave that to the
		// completion.
		return hasOrders;
	}
	
	/**
	 * Rebuilds the map from the wizard's NewReturnLines and applies them as new lines; the boolean
	 * result is not needed here.
	 */
	private void loadNewLinesModel() {
		ArrayList ordersToLoad = setLinesToSelectByOrderMap(
				wizardBehavior.getWizardModel("NewReturnLines")); //$NON-NLS-1$
		getOrderDetailsForOrderHeaderKeys(ordersToLoad, true);
	}
	
	/**
	 * Appends the ContainerDetail to the list for its order number, creating the list the first
	 * time the order appears.
	 */
	private void addLinesToContainerLinesMap(String orderNo,
			Element containerDetail) {
		ArrayList orderLinesToSelect = (ArrayList)linesToSelectByOrder.get(orderNo);
		if (YRCPlatformUI.isVoid(orderLinesToSelect)) {
			orderLinesToSelect = new ArrayList();
			orderLinesToSelect.add(containerDetail);
			linesToSelectByOrder.put(orderNo, orderLinesToSelect);
		} else {
			orderLinesToSelect.add(containerDetail);
		}
	}
	
	/**
	 * For a model style item, a popup picks the concrete item and its result replaces the output;
	 * lines are marked in hand only in the store application.
	 */
	private void handleGetCompleteItemListOutput(YRCApiContext ctx) {
		Element outputXML = ctx.getOutputXml().getDocumentElement();
		if(YCDStyleSizeColorUtilClassForLaunchingPopup.isModelStyleItem(outputXML)){
			/*Call the popup and get the selected item details*/
			outputXML = YCDStyleSizeColorUtilClassForLaunchingPopup.itemListElementFromStylePopupLookup(outputXML,parent,getContextEnterpriseCode(),
					getContextOrganizationCode(), getCurrencyElem().getAttribute("Currency"),null,null); //$NON-NLS-1$
		}
		markLineForReturn(outputXML, (String)ctx.getUserData("calledFor"),true, //$NON-NLS-1$
				YCDApplicationContext.getInstance().isStoreApplication());
	}
	
	/**
	 * Routes the found items by identification method: into the BLIND or EXTRA panel (created on
	 * first use) or, for ORDER, into matching order lines. Without any order panel the ORDER
	 * method goes straight to the not-found dialog.
	 */
	private void markLineForReturn(Element items, String method, boolean isItemIDKnown, boolean markInHand) {
		if (YRCPlatformUI.equals(method, "BLIND")) { //$NON-NLS-1$
			if (blindPanelExist) {
				YCDReturnLineSelectionOrderDetailPanel detailPanel = 
							helper.getDynamicLinesPanel("BLIND"); //$NON-NLS-1$
				if (!YRCPlatformUI.isVoid(detailPanel)) {
					detailPanel.getBehavior().matchItemsToOrderLines(items, markInHand);
					if (detailPanel.getBehavior().getCollapsibleHelper().isCollapsed()) {
						detailPanel.getBehavior().getCollapsibleHelper().expand();
					}
				}
			} else {
				// A new BLIND panel is built from the item list converted into an order element.
				helper.addDynamicCollapsiblePanel("BLIND",  //$NON-NLS-1$
						convertItemListForOrder(items, "BLIND", markInHand)); //$NON-NLS-1$
				if(extraPanelExist){
					YCDReturnLineSelectionOrderDetailPanel extra = 
						helper.getDynamicLinesPanel("EXTRA"); //$NON-NLS-1$
					YCDReturnLineSelectionOrderDetailPanel blind= 
						helper.getDynamicLinesPanel("BLIND"); //$NON-NLS-1$
					// Moved above an existing EXTRA panel to keep BLIND before EXTRA.
					blind.moveAbove(extra);
				}
				blindPanelExist = true;
			}
		} else if (YRCPlatformUI.equals(method, "EXTRA")) { //$NON-NLS-1$
			if (extraPanelExist) {
				YCDReturnLineSelectionOrderDetailPanel detailPanel = 
					helper.getDynamicLinesPanel("EXTRA"); //$NON-NLS-1$
				if (!YRCPlatformUI.isVoid(detailPanel)) {
					detailPanel.getBehavior().matchItemsToOrderLines(items, markInHand);
					if (detailPanel.getBehavior().getCollapsibleHelper().isCollapsed()) {
						detailPanel.getBehavior().getCollapsibleHelper().expand();
					}
				}
			} else {
				helper.addDynamicCollapsiblePanel("EXTRA",  //$NON-NLS-1$
						convertItemListForOrder(items, "EXTRA", markInHand)); //$NON-NLS-1$
				extraPanelExist = true;
			}
		} else if (YRCPlatformUI.equals(method, "ORDER")) { //$NON-NLS-1$
			if (orderPanelExists) {
				searchForMatchingOrderLines(items, markInHand);
			} else {
				showItemNotFoundOnOrderDialog(items);
			}
		}
	}
	
	/**
	 * Offers to add the items as blind or extraneous lines; choosing Ignore does nothing. The
	 * choice is matched by its localized text, and both add paths pass markInHand as true whatever
	 * the application type.
	 */
	private void showItemNotFoundOnOrderDialog(Element itemList) {
		ArrayList<String> options = new ArrayList<String>();
		options.add(YRCPlatformUI.getString("Add_As_Item_Not_On_Order")); //$NON-NLS-1$
		options.add(YRCPlatformUI.getString("Add_As_Extraneous_Item")); //$NON-NLS-1$
		options.add(YRCPlatformUI.getString("_Ignore")); //$NON-NLS-1$
		String[] buttonTextKeys = options.toArray(new String[0]);
		YCDOptionDialog dialog = new YCDOptionDialog("No_Orders_With_This_Item", "No_Order_With_This_Item_Desc", //$NON-NLS-1$ //$NON-NLS-2$
				buttonTextKeys, 4, buttonTextKeys[0]);
		int selectedOptions = dialog.getSelectedIndex();
		if (YRCPlatformUI.equals(options.get(selectedOptions), YRCPlatformUI.getString("Add_As_Item_Not_On_Order"))) { //$NON-NLS-1$
			markLineForReturn(itemList, "BLIND", true, true); //$NON-NLS-1$
		} else if (YRCPlatformUI.equals(options.get(selectedOptions), YRCPlatformUI.getString("Add_As_Extraneous_Item"))) { //$NON-NLS-1$
			markLineForReturn(itemList, "EXTRA", true, true); //$NON-NLS-1$
		}
	}
	
	/**
	 * Wraps each child of the item list as an order line in a new Order element and adds the
	 * currency, the shape panels are built from.
	 */
	private Element convertItemListForOrder(Element lines, String linePanelMode, boolean markInHand) {
		Element order = YRCXmlUtils.createDocument("Order").getDocumentElement(); //$NON-NLS-1$
		Element oLinesElem = YRCXmlUtils.createChild(order, "OrderLines");		 //$NON-NLS-1$
		Iterator iter = YRCXmlUtils.getChildren(lines);
		while (iter.hasNext()) {
			Element item = (Element) iter.next();
			YCDReturnLineSelectionOrderDetailPanelBehavior.convertItemToLine(
					oLinesElem, item, linePanelMode, markInHand);
		}
		YRCXmlUtils.importElement(order, getCurrencyElem());
		return order;
	}
	
	/**
	 * Offers the items to each ORDER panel in the helper's order; each panel returns what it could
	 * not match, and the rest goes to the not-found dialog.
	 */
	private void searchForMatchingOrderLines(Element itemList, boolean checkInHand) {
		Iterator panels = helper.getDynamicPanelList();
		while (panels.hasNext()) {
			YCDCollapsibleCompositeHelper collapsiblePanel = (YCDCollapsibleCompositeHelper) panels.next();
			YCDReturnLineSelectionOrderDetailPanel orderPanel = 
				(YCDReturnLineSelectionOrderDetailPanel) collapsiblePanel.getRootComposite().getParent();
			YCDReturnLineSelectionOrderDetailPanelBehavior panelBehavior = orderPanel.getBehavior();
			// BLIND and EXTRA panels are skipped because this search only looks at real order
			// lines.
			if (YRCPlatformUI.equals(panelBehavior.getMode(), "BLIND") ||  //$NON-NLS-1$
					YRCPlatformUI.equals(panelBehavior.getMode(), "EXTRA")) { //$NON-NLS-1$
				continue;
			}
			// A drop in the Item count shows this panel matched something; for example 2 items
			// before and 1 after expands the panel.
			int itemCountBefore = getItemCountInList(itemList);
			itemList = panelBehavior.matchItemsToOrderLines(itemList, checkInHand);
			int itemCountAfter = getItemCountInList(itemList);
			if (itemCountAfter < itemCountBefore) {
				if (panelBehavior.getCollapsibleHelper().isCollapsed()) { 
					panelBehavior.getCollapsibleHelper().expand();
				}
			}
			// The search stops once every item has been matched.
			if (YRCPlatformUI.isVoid(itemList)) {
				break;
			}
		}
		if (!YRCPlatformUI.isVoid(itemList)) {
			showItemNotFoundOnOrderDialog(itemList);
		}
	}

	
	/**
	 * Counts Item elements at any depth; returns 0 for a void list.
	 */
	private int getItemCountInList(Element itemList) {
		if (!YRCPlatformUI.isVoid(itemList)) {
			return (itemList.getElementsByTagName("Item")).getLength(); //$NON-NLS-1$
		}
		return 0;
	}

	/**
	 * This method is called to remove a panel from the screens from the
	 * collapsible panel controller
	 * @param id
	 */
	public void removeOrderPanel(String id) 
	{
		// Only the BLIND and EXTRA ids clear a flag; other ids change no flag before the helper
		// removes the panel.
		if (YRCPlatformUI.equals(id, "BLIND")) //$NON-NLS-1$
		{
			blindPanelExist = false;
		} 
		else if (YRCPlatformUI.equals(id, "EXTRA")) //$NON-NLS-1$
		{
			extraPanelExist = false;
		}
		helper.removePanel(id, true);

		// After removal, a disposed active panel is dropped so it is not kept as the active one.
		if (!YRCPlatformUI.isVoid(activeLinePanel) && activeLinePanel.isDisposed())
		{
			activeLinePanel = null;
		}
	}
	
	/**
	 * Records the order's key-to-number mapping and adds an ORDER panel when the output carries an
	 * order number.
	 */
	private void handleGetOrderLinesWithTransactionQuantityOutput(Element outputXML) {		
		String orderNo = outputXML.getAttribute("OrderNo"); //$NON-NLS-1$
		String orderHeaderKey = outputXML.getAttribute("OrderHeaderKey"); //$NON-NLS-1$
		// The mapping is stored before the order number check, so it is recorded even when no
		// panel is built.
		orderHeaderKeyToOrderNoMap.put(orderHeaderKey, orderNo);
		if (!YRCPlatformUI.isVoid(orderNo)) {
			this.helper.addDynamicCollapsiblePanel("ORDER", outputXML); //$NON-NLS-1$
			if(blindPanelExist){
				YCDReturnLineSelectionOrderDetailPanel blind = 
						this.helper.getDynamicLinesPanel("BLIND"); //$NON-NLS-1$
				YCDReturnLineSelectionOrderDetailPanel order = 
						this.helper.getDynamicLinesPanel(orderNo);				
				// The new order panel goes above BLIND if present, else above EXTRA, so order
				// panels stay before the blind and extra panels.
				order.moveAbove(blind);
			} else if(extraPanelExist){
				YCDReturnLineSelectionOrderDetailPanel extra = 
						this.helper.getDynamicLinesPanel("EXTRA"); //$NON-NLS-1$
				YCDReturnLineSelectionOrderDetailPanel order = 
						this.helper.getDynamicLinesPanel(orderNo);
				order.moveAbove(extra);
			}
			orderPanelExists = true;
			// Item search fields are enabled once an order is shown.
			this.helper.enableItemSearchFields();
		}
	}
	
	/**
	 * Overridden method from YCDReturnLineSelectionBaseBehavior
	 */
	@Override
	public void appendTrackingLinesActionPerformed() {
		// An empty tracking number only shows a message; otherwise getShipmentList is sent and
		// handled in handleGetShipmentList.
		String trackingNo = parent.txtTrackingNo.getText();
		if (YRCPlatformUI.isVoid(trackingNo)) {
			YRCPlatformUI.showInformation("Tracking_No_Required_Title", "Tracking_No_Required_Desc"); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			callApi("getShipmentList" ,getShipmentListInputXML(trackingNo)); //$NON-NLS-1$
		}
	}
	
	/**
	 * Builds a Shipment input with the context enterprise code and one Container carrying the
	 * tracking number.
	 */
	private Document getShipmentListInputXML(String trackingNo) {
		Document inputDoc = YRCXmlUtils.createDocument("Shipment");  //$NON-NLS-1$
		Element shipment = inputDoc.getDocumentElement();
		shipment.setAttribute("EnterpriseCode", getContextEnterpriseCode()); //$NON-NLS-1$
		Element container = YRCXmlUtils.createChild(
				YRCXmlUtils.createChild(shipment, "Containers"), "Container");  //$NON-NLS-1$//$NON-NLS-2$
		container.setAttribute("TrackingNo", trackingNo); //$NON-NLS-1$
		return inputDoc;
	}

	/**
	 * Overridden method from YCDReturnLineSelectionBaseBehavior
	 */
	@Override
	public void appendOrderActionPerformed() {
		// Rejects an empty order number and an order whose panel already exists; otherwise the
		// order lines are requested by order number.
		String orderNo = parent.txtOrderNo.getText();
		if (YRCPlatformUI.isVoid(orderNo)) {
			YRCPlatformUI.showInformation("Order_No_Required_Title", "Order_No_Required_Desc"); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (!YRCPlatformUI.isVoid(helper.getDynamicCollapsiblePanel(orderNo))) {
			YRCPlatformUI.showInformation("Order_Already_Displayed_Title", "Order_Already_Displayed_Desc"); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			callApi("getOrderLinesWithTransactionQuantity" ,  //$NON-NLS-1$
					getOrderLinesWithTransactionQuantityInputXML(orderNo, null, 
							YCDApplicationContext.getInstance().getSalesOrderDocumentType()));
		}
	}
	
	/**
	 * Overridden method from YCDReturnLineSelectionBaseBehavior; calls for
	 * getOrderLinesWithTransactionQuantity are made without showing api errors.
	 */
	@Override
	void callApi(String name, Document inputXml) {
		// Only this API name is sent with errors hidden, so handleApiCompletion can show its own
		// not-found warning; all other names go to the base class.
		if(YRCPlatformUI.equals(name, "getOrderLinesWithTransactionQuantity")){ //$NON-NLS-1$
			YRCApiContext context = new YRCApiContext();
			context.setApiName(name);
			context.setShowError(false);
			context.setFormId(getFormId());
			context.setInputXml(inputXml);
			callApi(context);
		} else {
			super.callApi(name, inputXml);
		}
	}
	
	/**
	 * The parameters reach the utility in a different order (key first, then number), so callers
	 * pass the order number first here.
	 */
	private Document getOrderLinesWithTransactionQuantityInputXML(String orderNo, String orderKey, String docType) {
		return YCDInputXMLUtils.getOrderLinesWithTransactionQuantity(orderKey ,orderNo , 
				docType, getContextEnterpriseCode(),"INCLUDE_IN_RETURN", "PROD"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Overridden method from YCDReturnLineSelectionBaseBehavior
	 */
	@Override
	public void openItemSearchActionPerformed() {
		// The selected tab's control "name" data picks which item field supplies the search text;
		// an unknown tab sends an empty ID. At least one tab must be selected.
		TabItem tabItem = parent.tbFldrLineIdentificationMethods.getSelection()[0];
		String ctrlName = (String)tabItem.getControl().getData("name"); //$NON-NLS-1$
		String fieldValue = ""; //$NON-NLS-1$
		if (YRCPlatformUI.equals(ctrlName,"cmpstIdentifyByOrder")) { //$NON-NLS-1$
			fieldValue = parent.txtItemIDForOrder.getText();
		} else if (YRCPlatformUI.equals(ctrlName,"cmpstBlindLine")){//$NON-NLS-1$
			fieldValue = parent.txtBlindItemID.getText();
		} else if (YRCPlatformUI.equals(ctrlName,"cmpstExtraneousLine")){//$NON-NLS-1$
			fieldValue = parent.txtExtraItemID.getText();
		}
		openItemSearch(getCompleteItemListInputXml(fieldValue),
				YRCXmlUtils.createFromString("<ItemList />").getDocumentElement()); //$NON-NLS-1$
	}
	
	/**
	 * Open item search with the assumption that multiple items can be returned.
	 * @param inputXML
	 * @param outputXML
	 */
	private void openItemSearch(Element inputXML, Element outputXML) {
		// Opens the item search dialog in lookup and select mode, then marks the chosen items for
		// the method of the current tab.
		Element itemSearchInput = createInputforItemSearch(inputXML, outputXML);
		HashMap<String,Object> itemSearchConfigData = new HashMap<String,Object>();
		Element itemSearchConfigElem = YRCXmlUtils.createDocument(
				"ItemSearch").getDocumentElement(); //$NON-NLS-1$
			itemSearchConfigElem.setAttribute("LookupMode", "Y"); //$NON-NLS-1$ //$NON-NLS-2$
			itemSearchConfigElem.setAttribute("TypeOfSearch","PROD"); //$NON-NLS-1$ //$NON-NLS-2$
			itemSearchConfigElem.setAttribute("SelectMode",  //$NON-NLS-1$
					"Y"); //$NON-NLS-1$
			itemSearchConfigElem.setAttribute("DefItemGroupCode","PROD"); //$NON-NLS-1$ //$NON-NLS-2$
			itemSearchConfigElem.setAttribute("LaunchedFrom", "return");//$NON-NLS-1$ //$NON-NLS-2$
		itemSearchConfigData.put("ConfigInputData",itemSearchConfigElem); //$NON-NLS-1$
		YCDEditorInput editorInput = new YCDEditorInput(itemSearchInput, 
				new String[]{"ItemID"}, "YCD_TASK_ADVANCED_ITEM_SEARCH", itemSearchConfigData); //$NON-NLS-1$ //$NON-NLS-2$
		YCDItemSearchWizard itemSearchWizard = new YCDItemSearchWizard(YRCPlatformUI.getShell(), 
				0, editorInput);
		YRCDialog dialog = new YRCDialog(itemSearchWizard, 700, 600, 
				YRCPlatformUI.getString("YCD_ITEM_SEARCH_PAGE_TITLE"),  //$NON-NLS-1$
				"ApplicationTitleImage"); //$NON-NLS-1$
		// Selections are read after open returns; a multi-item list is preferred, and a single
		// item is wrapped in an ItemList so markLineForReturn always gets a list.
		dialog.open();
		Element items = itemSearchWizard.getSelectedItemList();
		if (YRCPlatformUI.isVoid(items)) {
			Element item = itemSearchWizard.getSelectedItemElement();
			if (!YRCPlatformUI.isVoid(item)) {
				items = YRCXmlUtils.createDocument("ItemList").getDocumentElement(); //$NON-NLS-1$
				YRCXmlUtils.importElement(items, item);
			}
		}
		
		if (!YRCPlatformUI.isVoid(items)){
			// The tab is read again after the dialog; its last-scanned field is cleared because
			// the item came from search, not from a scan.
			TabItem tabItem = parent.tbFldrLineIdentificationMethods.getSelection()[0];
			String ctrlName = (String)tabItem.getControl().getData("name"); //$NON-NLS-1$
			String method = ""; //$NON-NLS-1$
			if (YRCPlatformUI.equals(ctrlName,"cmpstIdentifyByOrder")) { //$NON-NLS-1$
				method = "ORDER"; //$NON-NLS-1$
				parent.txtLastScanned.setText(""); //$NON-NLS-1$
			} else if (YRCPlatformUI.equals(ctrlName,"cmpstBlindLine")){//$NON-NLS-1$
				method = "BLIND"; //$NON-NLS-1$
				parent.txtLastScannedItem.setText(""); //$NON-NLS-1$
			} else if (YRCPlatformUI.equals(ctrlName,"cmpstExtraneousLine")){//$NON-NLS-1$
				method = "EXTRA"; //$NON-NLS-1$
				parent.txtLastScannedItemExtra.setText(""); //$NON-NLS-1$
			}
			markLineForReturn(items, method, true, YCDApplicationContext.getInstance().isStoreApplication());
			parent.layout(true, true);
		}
	}
	
	/**
	 * Wraps the input and output templates under an Api element named getItemListForOrdering.
	 */
	private Element createInputforItemSearch(Element inputXML,
			Element outputXML) {
		Document editorInputXml =  YRCXmlUtils.createFromString("<Api/>"); //$NON-NLS-1$
		Element editorInputElement = editorInputXml.getDocumentElement();
		editorInputElement.setAttribute("Name", "getItemListForOrdering");		 //$NON-NLS-1$//$NON-NLS-2$
		YRCXmlUtils.importElement(YRCXmlUtils.createChild(editorInputElement, "Input"), inputXML);		 //$NON-NLS-1$
		YRCXmlUtils.importElement(YRCXmlUtils.createChild(editorInputElement, "Output"), outputXML); //$NON-NLS-1$
		return editorInputXml.getDocumentElement();
	}

	/**
	 * Builds the lookup input with the ID both as ItemID and as BarCodeData; MaximumRecords 2 is
	 * enough for the completion to tell one match from several.
	 */
	private Element getCompleteItemListInputXml(String itemID) {
		String tOrganizationCode = getContextOrganizationCode();
		Element eItemInput = YRCXmlUtils.createDocument("Item").getDocumentElement(); //$NON-NLS-1$
		eItemInput.setAttribute("ItemID", itemID); //$NON-NLS-1$
		eItemInput.setAttribute("CallingOrganizationCode", tOrganizationCode); //$NON-NLS-1$
		eItemInput.setAttribute("MaximumRecords", "2"); //$NON-NLS-1$ //$NON-NLS-2$
		eItemInput.setAttribute("ItemIDQryType", "FLIKE"); //$NON-NLS-1$ //$NON-NLS-2$
		eItemInput.setAttribute("IgnoreInvalidItems", "N");	//$NON-NLS-1$ //$NON-NLS-2$ 	
		eItemInput.setAttribute("ItemGroupCode", "PROD");	 //$NON-NLS-1$ //$NON-NLS-2$
		eItemInput.setAttribute("PurposeForDisplayClassification", YCDItemUtils.PurposeForDisplayClassification); //$NON-NLS-1$		
		Element barCode = YRCXmlUtils.createChild(eItemInput, "BarCode"); //$NON-NLS-1$
		barCode.setAttribute("BarCodeData", itemID); //$NON-NLS-1$
		barCode.setAttribute("BarCodeType", "Item"); //$NON-NLS-1$ //$NON-NLS-2$
		Element contextualInfo = YRCXmlUtils.createChild(barCode,"ContextualInfo"); //$NON-NLS-1$
		contextualInfo.setAttribute("OrganizationCode", tOrganizationCode); //$NON-NLS-1$
		// The organization code is also used as the enterprise code of the contextual info.
		contextualInfo.setAttribute("EnterpriseCode", tOrganizationCode); //$NON-NLS-1$


		return eItemInput;
	}

	/**
	 * Overridden method from YCDReturnLineSelectionBaseBehavior
	 */
	@Override
	public void openOrderSearchActionPerformed() {
		// Starts order search with the typed order number and an empty OrderList output template.
		openOrderSearch(getOrderListInputXml(),
				YRCXmlUtils.createFromString("<OrderList />").getDocumentElement()); //$NON-NLS-1$
	}
	
	/**
	 * Open order search with the assumption that multiple items can be returned.
	 * @param inputXML
	 * @param outputXML
	 */
	private void openOrderSearch(Element inputXML, Element outputXML) {
		// Opens order search and loads each selected order that has no panel; orders already shown
		// are expanded, and the first of them gets focus.
		Element orderSearchInput = createInputforOrderSearchScreen(inputXML, outputXML);
		HashMap<String,Object> orderSearchConfigData = new HashMap<String,Object>();
		Element orderSearchConfigElem = YRCXmlUtils.createDocument(
				"OrderSearch").getDocumentElement(); //$NON-NLS-1$
			orderSearchConfigElem.setAttribute("LookupMode", "Y"); //$NON-NLS-1$ //$NON-NLS-2$
			orderSearchConfigElem.setAttribute("DisplaySelectButton", //$NON-NLS-1$
					"Y"); //$NON-NLS-1$
			orderSearchConfigElem.setAttribute("DefaultEnterpriseCode",
					getContextEnterpriseCode());//$NON-NLS-1$
		orderSearchConfigData.put("ConfigInputData",orderSearchConfigElem); //$NON-NLS-1$
		YCDEditorInput editorInput = new YCDEditorInput(
				YRCXmlUtils.createFromString("<Order OrderNo=\"\"/>").getDocumentElement(), //$NON-NLS-1$
				orderSearchInput, YCDEditorStore.getOrderEditorComparisonAttrs(),
						"YCD_TASK_ADVANCED_ORDER_SEARCH", //$NON-NLS-1$
						orderSearchConfigData);
		YCDOrderSearchWizard orderSearchWizard = new YCDOrderSearchWizard(YRCPlatformUI.getShell(), 
				0, editorInput);
		YRCDialog dialog = new YRCDialog(orderSearchWizard, 800, 600, 
				YRCPlatformUI.getString("Order_Search"),   //$NON-NLS-1$
				"ApplicationTitleImage"); //$NON-NLS-1$
		dialog.open();
		Element orders = orderSearchWizard.getMultipleSelectedItemElement();
		if (YRCPlatformUI.isVoid(orders)) {
			orders = orderSearchWizard.getSelectedItemElement();
		}
		if(!YRCPlatformUI.isVoid(orders)){
			// A single Order element is handled directly; otherwise the result is a list whose
			// children are each Order elements.
			if (YRCPlatformUI.equals(orders.getNodeName(), "Order")) { //$NON-NLS-1$
				String orderNo = orders.getAttribute("OrderNo"); //$NON-NLS-1$
				YCDCollapsibleCompositeHelper detailPanel  = helper.getDynamicCollapsiblePanel(orderNo);
				if (YRCPlatformUI.isVoid(detailPanel)) {
					callApi("getOrderLinesWithTransactionQuantity" ,  //$NON-NLS-1$
							getOrderLinesWithTransactionQuantityInputXML(orderNo, orders.getAttribute("OrderHeaderKey"),  //$NON-NLS-1$
									YCDApplicationContext.getInstance().getSalesOrderDocumentType()));
				} else {
					if (detailPanel.isCollapsed()) {
						detailPanel.expand();
					}
					detailPanel.setFocus();
				}
			} else if(!YRCPlatformUI.isVoid(orders)){
				// focus goes to the first already displayed order
				boolean isFirstOrder = true;
				// Orders still to load are batched under loadMultipleOrder only, so the completion
				// just relayouts after adding their panels.
				ArrayList<String> apiNames = new ArrayList<String>();
				ArrayList<Document> inDocs = new ArrayList<Document>();
				Iterator iter = YRCXmlUtils.getChildren(orders);
				while (iter.hasNext()) {
					Element orderDetails = (Element)iter.next();
					YCDCollapsibleCompositeHelper detailPanel  = helper.getDynamicCollapsiblePanel(orderDetails.getAttribute("OrderNo")); //$NON-NLS-1$
					if (YRCPlatformUI.isVoid(detailPanel)) {
						apiNames.add("getOrderLinesWithTransactionQuantity"); //$NON-NLS-1$
						inDocs.add(getOrderLinesWithTransactionQuantityInputXML(
								orderDetails.getAttribute("OrderNo"),  //$NON-NLS-1$
								orderDetails.getAttribute("OrderHeaderKey"),  //$NON-NLS-1$
								YCDApplicationContext.getInstance().getSalesOrderDocumentType()));
					} else {
						if (detailPanel.isCollapsed()) {
							detailPanel.expand();
						}
						// Only the first displayed order takes focus, so later orders do not pull
						// focus away from it.
						if (isFirstOrder) {
							detailPanel.setFocus();
							isFirstOrder = false;
						}
					}
				}
				HashMap userData = new HashMap();
				userData.put("loadMultipleOrder", "Y"); //$NON-NLS-1$ //$NON-NLS-2$
				callApis(apiNames.toArray(new String[apiNames.size()]), 
							inDocs.toArray(new Document[inDocs.size()]), userData);
			}
		}
	}
	
	
	/**
	 * This method sets the wizard behavior to the behavior passed
	 * @param wizBeh
	 */
	public void setWizardBehavior(YCDWizardBehavior wizBeh) {
		wizardBehavior = wizBeh;
	}

	/**
	 * This method returns the wizard behavior constructed with this screen 
	 * @return
	 */
	public YCDWizardBehavior getWizardBehavior() {
		return wizardBehavior;
	}
	
	
	/**
	 * Reads the Currency model stored by setCurrencyElem.
	 */
	public Element getCurrencyElem() {
		return wizardBehavior.getWizardModel("Currency"); //$NON-NLS-1$
	}
	
	/**
	 * This method retuns a new return order model with all the lines that 
	 * are selected for return.  It consolidates all lines for return from the 
	 * dynamic detail panels added into one order model to return to the process
	 * order return. Returns null if a panel has no lines for return.
	 * 
	 * @return
	 */
	public Element createNewLinesModel() {
		// Fills the ReturnOrderAttributes target model in place with header values and every
		// panel's selected lines, and returns it.
		String ctxEntCode = getContextEnterpriseCode();
		boolean isExistingReturn = false;
			Element returnOrder = getTargetModel("ReturnOrderAttributes"); //$NON-NLS-1$
			returnOrder.setAttribute("DocumentType", //$NON-NLS-1$
					YCDApplicationContext.getInstance().getReturnOrderDocumentType());
			returnOrder.setAttribute("EnterpriseCode", ctxEntCode); //$NON-NLS-1$
			// The seller is the context enterprise, or the store in the store application.
			String sellerOrgCode = ctxEntCode;
			if(YCDApplicationContext.getInstance().isStoreApplication()){
				sellerOrgCode = YCDApplicationContext.getInstance().getStore();
			} 
			returnOrder.setAttribute("SellerOrganizationCode", sellerOrgCode); //$NON-NLS-1$

		// With a return order key, the lines are added to that order and header values are not
		// copied from the sales orders.
		if (!YRCPlatformUI.isVoid(((YCDReturnEntryWizardBehavior)wizardBehavior).
				getReturnOrderKey())) {
			returnOrder.setAttribute("OrderHeaderKey", ((YCDReturnEntryWizardBehavior)wizardBehavior).getReturnOrderKey());  //$NON-NLS-1$
			isExistingReturn = true;
		}
		// For a gift return, the bill-to, buyer and customer lists stay empty so those values are
		// not copied; ShipToKey is still collected.
		boolean isGiftReturn = YRCXmlUtils.
					getBooleanAttribute(returnOrder, "ReturnByGiftRecipient"); //$NON-NLS-1$
		ArrayList<String> billToAddresses = new ArrayList<String>();
		ArrayList<String> shipToAddresses = new ArrayList<String>();
		ArrayList<String> billToIDs = new ArrayList<String>();
		ArrayList<String> buyerUserIDs = new ArrayList<String>();
		ArrayList<String> customerContactIDs = new ArrayList<String>();
		ArrayList<String> buyerOrganizationCodes = new ArrayList<String>();
		ArrayList<String> customerEmails = new ArrayList<String>();
		ArrayList<String> customerPhoneNos = new ArrayList<String>();
		Iterator panels = helper.getDynamicPanelList();
		while (panels.hasNext()) {
			YCDCollapsibleCompositeHelper collapsiblePanel = (YCDCollapsibleCompositeHelper) panels.next();
			YCDReturnLineSelectionOrderDetailPanel orderPanel = 
				(YCDReturnLineSelectionOrderDetailPanel) collapsiblePanel.getRootComposite().getParent();
			YCDReturnLineSelectionOrderDetailPanelBehavior panelBehavior = orderPanel.getBehavior();
			Element modifiedLines = panelBehavior.getLinesForReturn();
			// A panel with no lines element makes the whole method return null; a panel with an
			// empty OrderLines is skipped.
			if (!YRCPlatformUI.isVoid(modifiedLines)) {
				Element oLines = YRCXmlUtils.getChildElement(modifiedLines, "OrderLines");  //$NON-NLS-1$
				if (!YRCPlatformUI.isVoid(oLines)) {
					if (YRCXmlUtils.getChildren(oLines).hasNext()) {
						consolidateChanges(returnOrder, modifiedLines);
						// Only ORDER panels of a new return feed the original order list and the
						// header value lists; BLIND and EXTRA panels add lines only.
						if (!isExistingReturn && 
								YRCPlatformUI.equals(panelBehavior.getMode(), "ORDER")) { //$NON-NLS-1$
							Element orderElem = panelBehavior.getOrderModel();
							((YCDReturnEntryWizardBehavior) getWizardBehavior()).addOrderToOriginalOrderList(orderElem);
							String headerBillToKey = orderElem.getAttribute("BillToKey"); //$NON-NLS-1$
							if (!billToAddresses.contains(headerBillToKey) && !isGiftReturn) {
								billToAddresses.add(headerBillToKey);
							}
							String headerShipTo= orderElem.getAttribute("ShipToKey"); //$NON-NLS-1$
							if (!shipToAddresses.contains(headerShipTo)){
								shipToAddresses.add(headerShipTo);
							}
							String billToID = orderElem.getAttribute("BillToID"); //$NON-NLS-1$
							if(!billToIDs.contains(billToID) && !isGiftReturn){
								billToIDs.add(billToID);
							}
							String buyerUserId = orderElem.getAttribute("BuyerUserId"); //$NON-NLS-1$
							if(!buyerUserIDs.contains(buyerUserId) && !isGiftReturn){
								buyerUserIDs.add(buyerUserId);
							}
							String buyerOrgCode = orderElem.getAttribute("BuyerOrganizationCode"); //$NON-NLS-1$
							if (!buyerOrganizationCodes.contains(buyerOrgCode) && !isGiftReturn){
								buyerOrganizationCodes.add(buyerOrgCode);
							}
							String customerContactID = orderElem.getAttribute("CustomerContactID"); //$NON-NLS-1$
							if (!customerContactIDs.contains(customerContactID) && !isGiftReturn){
								customerContactIDs.add(customerContactID);
							}
							String customerEmail = orderElem.getAttribute("CustomerEMailID"); //$NON-NLS-1$
							if (!customerEmails.contains(customerEmail) && !isGiftReturn){
								customerEmails.add(customerEmail);
							}
							String customerPhoneNo = orderElem.getAttribute("CustomerPhoneNo"); //$NON-NLS-1$
							if (!customerPhoneNos.contains(customerPhoneNo) && !isGiftReturn){
								customerPhoneNos.add(customerPhoneNo);
							}
						}
					}
				}
			} else {
				return null;
			}
		}	
		((YCDReturnEntryWizardBehavior)wizardBehavior).setRemovedDraftReturnLineKeysArrayList(removedDraftReturnLineKeys);
		if (!isExistingReturn){
			// Header values are copied to the return order only when all selected orders share the same value.
			if (billToAddresses.size() == 1) {
				// For example, orders with BillToKey K1 and K2 give a list of size 2 and no
				// BillToKey is set; two orders both with K1 give size 1, and K1 is set.
				returnOrder.setAttribute("BillToKey", billToAddresses.get(0));  //$NON-NLS-1$
				((YCDReturnEntryWizardBehavior)getWizardBehavior()).setAttributeOnInputXml("BillToKey",billToAddresses.get(0));//$NON-NLS-1$
				// The customer name is taken from the first panel the helper lists.
				YCDCollapsibleCompositeHelper collapsiblePanel = (YCDCollapsibleCompositeHelper) helper.getDynamicPanelList().next();
				YCDReturnLineSelectionOrderDetailPanel orderPanel = (YCDReturnLineSelectionOrderDetailPanel) collapsiblePanel.getRootComposite().getParent();
				YCDReturnLineSelectionOrderDetailPanelBehavior panelBehavior = orderPanel.getBehavior();
				((YCDReturnEntryWizardBehavior)wizardBehavior).setCustomerName(panelBehavior.getBillToFirstName(), panelBehavior.getBillToLastName());
			}
			if (shipToAddresses.size() == 1) {
				returnOrder.setAttribute("ShipToKey", shipToAddresses.get(0));  //$NON-NLS-1$
				((YCDReturnEntryWizardBehavior)getWizardBehavior()).setAttributeOnInputXml("ShipToKey",shipToAddresses.get(0));//$NON-NLS-1$
			}
			
			if (billToIDs.size() == 1) {
				returnOrder.setAttribute("BillToID", billToIDs.get(0));  //$NON-NLS-1$
				((YCDReturnEntryWizardBehavior)getWizardBehavior()).setAttributeOnInputXml("BillToID",billToIDs.get(0));//$NON-NLS-1$
			}
			
			if (buyerUserIDs.size() == 1) {
				returnOrder.setAttribute("BuyerUserId", buyerUserIDs.get(0)); //$NON-NLS-1$
				((YCDReturnEntryWizardBehavior)getWizardBehavior()).setAttributeOnInputXml("BuyerUserId",buyerUserIDs.get(0));//$NON-NLS-1$
			}
			
			if (customerContactIDs.size() == 1) {
				returnOrder.setAttribute("CustomerContactID", customerContactIDs.get(0)); //$NON-NLS-1$
				((YCDReturnEntryWizardBehavior)getWizardBehavior()).setAttributeOnInputXml("CustomerContactID",customerContactIDs.get(0));//$NON-NLS-1$
			}
			
			if (buyerOrganizationCodes.size() == 1) {
				returnOrder.setAttribute("BuyerOrganizationCode", buyerOrganizationCodes.get(0));  //$NON-NLS-1$
				((YCDReturnEntryWizardBehavior)getWizardBehavior()).setAttributeOnInputXml("BuyerOrganizationCode",buyerOrganizationCodes.get(0));//$NON-NLS-1$
			}
			
			if (customerEmails.size() == 1) {
				returnOrder.setAttribute("CustomerEMailID", customerEmails.get(0));  //$NON-NLS-1$
				((YCDReturnEntryWizardBehavior)getWizardBehavior()).setAttributeOnInputXml("CustomerEMailID",customerEmails.get(0));//$NON-NLS-1$
			}
			
			if (customerPhoneNos.size() == 1) {
				returnOrder.setAttribute("CustomerPhoneNo", customerPhoneNos.get(0));  //$NON-NLS-1$
				((YCDReturnEntryWizardBehavior)getWizardBehavior()).setAttributeOnInputXml("CustomerPhoneNo",customerPhoneNos.get(0));//$NON-NLS-1$
			}
		}
		// ProductServiceAssocs from the NewReturnLines model are copied into the return order.
		Element newLinesModel = wizardBehavior.getWizardModel("NewReturnLines"); //$NON-NLS-1$
		Element prodServAssoc = YRCXmlUtils.getChildElement(newLinesModel, "ProductServiceAssocs"); //$NON-NLS-1$
		YRCXmlUtils.importElement(returnOrder, prodServAssoc);
		return returnOrder;
	}
	
	/**
	 * Appends every line of modifiedLines to the return order's OrderLines, creating that element
	 * on first use.
	 */
	private void consolidateChanges(Element returnOrder, Element modifiedLines) {
		Element oLines = YRCXmlUtils.getChildElement(returnOrder, "OrderLines"); //$NON-NLS-1$
		if (YRCPlatformUI.isVoid(oLines)) {
			oLines = YRCXmlUtils.createChild(returnOrder, "OrderLines"); //$NON-NLS-1$
		}
		Element newOLines = YRCXmlUtils.getChildElement(modifiedLines, "OrderLines"); //$NON-NLS-1$
		if (YRCPlatformUI.isVoid(newOLines)) {
			return;
		}
		Iterator iter = YRCXmlUtils.getChildren(newOLines);
		while (iter.hasNext()) {
			Element newLine = (Element) iter.next();
			YRCXmlUtils.importElement(oLines, newLine);
		}
	}
	
	/**
	 * Wraps the input and output templates under an Api element named getOrderList.
	 */
	private Element createInputforOrderSearchScreen(Element inputXML,
			Element outputXML) {
		Document editorInputXml =  YRCXmlUtils.createFromString("<Api/>"); //$NON-NLS-1$
		Element editorInputElement = editorInputXml.getDocumentElement();
		editorInputElement.setAttribute("Name", "getOrderList");		 //$NON-NLS-1$//$NON-NLS-2$
		YRCXmlUtils.importElement(YRCXmlUtils.createChild(editorInputElement, "Input"), inputXML);//$NON-NLS-1$		
		YRCXmlUtils.importElement(YRCXmlUtils.createChild(editorInputElement, "Output"), outputXML);  //$NON-NLS-1$
		return editorInputXml.getDocumentElement();
			
	}
	
	/**
	 * Searches non-draft sales orders by the typed order number; EnterpriseCode is set from the
	 * organization code.
	 */
	public Element getOrderListInputXml() {
		Element getOrderList_Input = (YRCXmlUtils.createDocument("Order")).getDocumentElement(); //$NON-NLS-1$
		getOrderList_Input.setAttribute("OrderNo", parent.txtOrderNo.getText()); //$NON-NLS-1$
		getOrderList_Input.setAttribute("IgnoreOrdering", "Y");//$NON-NLS-1$ //$NON-NLS-2$
		getOrderList_Input.setAttribute("DocumentType", YCDApplicationContext.getInstance().getSalesOrderDocumentType()); //$NON-NLS-1$
		getOrderList_Input.setAttribute("DraftOrderFlag", "N"); //$NON-NLS-1$ //$NON-NLS-2$
		getOrderList_Input.setAttribute("EnterpriseCode", getContextOrganizationCode());//$NON-NLS-1$
		return getOrderList_Input;
	}
	
	/**
	 * Tries in turn the input's OrganizationCode, the input's EnterpriseCode, the store code in
	 * the store application, the wizard input's EnterpriseCode, then the application enterprise
	 * code. For example, input with only EnterpriseCode "E1" returns "E1".
	 */
	public String getContextOrganizationCode() {
		Element returnOrder = inputElem;
		if(!YRCPlatformUI.isVoid(returnOrder)) {
			String orgCode = returnOrder.getAttribute("OrganizationCode"); //$NON-NLS-1$
			if(YRCPlatformUI.isVoid(orgCode)) {
				orgCode = returnOrder.getAttribute("EnterpriseCode");  //$NON-NLS-1$
			}
			if(!YRCPlatformUI.isVoid(orgCode)) {
				return orgCode;
			}
		}
		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			String orgCode = YCDApplicationContext.getInstance().getStore();
			if(!YRCPlatformUI.isVoid(orgCode)) {
				return orgCode;
			}
		}
		if (wizardBehavior instanceof YCDReturnEntryWizardBehavior) {
			YCDReturnEntryWizardBehavior retEntWizBeh = (YCDReturnEntryWizardBehavior)wizardBehavior;
			Element wizInput = retEntWizBeh.getWizardInput();
			String orgCode = wizInput.getAttribute("EnterpriseCode");  //$NON-NLS-1$
			if(!YRCPlatformUI.isVoid(orgCode)) {
				return orgCode;
			}
		}
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	
	/**
	 * Uses the input's EnterpriseCode when set, else the application enterprise code.
	 */
	String getContextEnterpriseCode() {
		Element inputOrderContext = inputElem;
		if(!YRCPlatformUI.isVoid(inputOrderContext)) {
			String orgCode = inputOrderContext.getAttribute("EnterpriseCode"); //$NON-NLS-1$
			if(!YRCPlatformUI.isVoid(orgCode)){
				return orgCode;
			}
		}
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}
	
	/**
	 * Overridden method from YCDReturnLineSelectionBaseBehavior
	 */
	@Override
	public void appendBlindItemActionPerformed() {
		// A second action while a lookup is pending is ignored; the flag stays set until the
		// getCompleteItemList completion.
		if(itemActionFired){
			return;
		}
		itemActionFired=true;
		String itemID = parent.txtBlindItemID.getText();
		// With an empty ID, the error is shown unless the helper reports the action came from the
		// tab, and both guards are cleared so the next action can run.
		if (YRCPlatformUI.isVoid(itemID)) {						
			if (!helper.isItemActionFiredForTab()) {				
				displayItemFieldEmptyError(parent.txtBlindItemID);	
			}
			(helper).clearItemActionFiredType();
			itemActionFired = false;
		} else {
			callGetCompleteItemList("BLIND", itemID); //$NON-NLS-1$
		}
	}
	
	/**
	 * Shows the required-item error and returns focus to the given field.
	 */
	private void displayItemFieldEmptyError(Control ctrl) {
		YRCPlatformUI.showError("Missing_Mandatory_Params", "Item_Id_Is_Required"); //$NON-NLS-1$ //$NON-NLS-2$
		ctrl.setFocus();
	}
	
	/**
	 * Overridden method from YCDReturnLineSelectionBaseBehavior
	 */
	@Override
	public void appendExtraItemActionPerformed() {
		// Same guard and empty-ID handling as the blind action, with the lookup tagged EXTRA.
		if(itemActionFired){
			return;
		}
		itemActionFired = true;
		String itemID = parent.txtExtraItemID.getText();
		if (YRCPlatformUI.isVoid(itemID)) {						
			if (!helper.isItemActionFiredForTab()) {				
				displayItemFieldEmptyError(parent.txtExtraItemID);	
			}
			(helper).clearItemActionFiredType();
			itemActionFired = false;
		} else {
			callGetCompleteItemList("EXTRA", parent.txtExtraItemID.getText()); //$NON-NLS-1$
		}
		
	}
	
	/**
	 * Same guard for item identification on orders; on an empty ID the error is shown without
	 * moving focus.
	 */
	public void selectItemActionPerformed() {
		if(itemActionFired){
			return;
		}
		itemActionFired=true;
		String itemID = parent.txtItemIDForOrder.getText();
		if (YRCPlatformUI.isVoid(itemID)) {						
			if (!helper.isItemActionFiredForTab()) {
				displayItemFieldEmptyError();
			}
			(helper).clearItemActionFiredType();
			itemActionFired = false;
		} else {
			callGetCompleteItemList("ORDER", parent.txtItemIDForOrder.getText()); //$NON-NLS-1$
		}
	}
	
	private void displayItemFieldEmptyError() {
		YRCPlatformUI.showError("Missing_Mandatory_Params", "Item_Id_Is_Required"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * calledFor routes the completion to the right tab; errors are hidden so the completion shows
	 * its own not-found warning.
	 */
	private void callGetCompleteItemList(String userData,String itemId) {
		YRCApiContext context = new YRCApiContext();
        context.setApiName("getCompleteItemList"); //$NON-NLS-1$
        context.setShowError(false);
        context.setUserData("calledFor", userData); //$NON-NLS-1$
        context.setFormId(getFormId());
        context.setInputXml(getCompleteItemListInputXml(itemId).getOwnerDocument());
        callApi(context);
	}
	/**
	 * This method returns no document; the api name is ignored.
	 * 
	 * @param apiName
	 * @return
	 */
	public Document getDocument(String apiName) {
		return null;
	}

	/**
	 * This method sets the active line panel with which to perform actions against
	 * methods.
	 * 
	 * @param panel
	 */
	public void setActiveLinePanel(YCDReturnLineSelectionOrderDetailPanel panel) {
		 activeLinePanel = panel;
	}
	
	/**
	 * Resets the panel flags and the active panel; the helper's panels are not removed here.
	 */
	public void removeAllComposites() {
		blindPanelExist = false;
		extraPanelExist = false;
		orderPanelExists = false;
		setActiveLinePanel(null);
	}	

	/**
	 * This method is called to launch the select shipping container popup screen
	 */
	public void selectShippingContainerActionPerformed() {
		// Needs an active panel to have been set with setActiveLinePanel.
		activeLinePanel.getBehavior().selectShippingContainerActionPerformed();
	}
	
	
	/**
	 * Returns false only for an existing return order whose DraftOrderFlag is not set; no return
	 * order model counts as a draft.
	 */
	public boolean isDraftReturnOrder() {
		Element returnOrder = getModel(DATA_EXISTING_RETURN_ORDER);
		if ((!YRCPlatformUI.isVoid(returnOrder)) &&
				(!YRCXmlUtils.getBooleanAttribute(returnOrder, "DraftOrderFlag"))) { //$NON-NLS-1$
			return false;
		}
		return true;
	}

	/**
	 * Keys are appended as given, so duplicates are kept.
	 */
	public void addRemovedDraftReturnLineKey(String rolk) {
		removedDraftReturnLineKeys.add(rolk);
	}
	
	/**
	 * re-layout all the panel in the workspace, so sash form can refresh its layout
	 */
	public void refreshWorkSpace() {
		parent.layout(true, true);
	}

	
	/**
	 * True when the return model has the return document type and is not a draft; the return order
	 * model must be non-null.
	 */
	public boolean isReturnOrderAlreadyCreated() {
		Element returnOrder = getModel(DATA_EXISTING_RETURN_ORDER);
		String documentType = returnOrder.getAttribute("DocumentType"); //$NON-NLS-1$
		boolean draftOrderFlag = 
			YRCXmlUtils.getBooleanAttribute(returnOrder, "DraftOrderFlag"); //$NON-NLS-1$
			if ((YRCPlatformUI.equals(documentType,
					YCDApplicationContext.getInstance().getReturnOrderDocumentType()))
					&& !draftOrderFlag)
				return true;

			return false;
	}

	/**
	 * Focuses the table of the bottom-most panel: EXTRA, then BLIND, then the last ORDER panel in
	 * the helper's list, otherwise the identifying criteria.
	 */
	public void setFocusToLastPanelsTable() {
		if (extraPanelExist) {
			YCDReturnLineSelectionOrderDetailPanel panel = 
				helper.getDynamicLinesPanel("EXTRA"); //$NON-NLS-1$
			panel.getHelper().setFocusToTable();
		} else if (blindPanelExist) {
			YCDReturnLineSelectionOrderDetailPanel panel = 
				helper.getDynamicLinesPanel("BLIND"); //$NON-NLS-1$
			panel.getHelper().setFocusToTable();
		} else if (orderPanelExists) {
			YCDReturnLineSelectionOrderDetailPanel lastOrderPanel = null;
			Iterator iter = helper.getDynamicPanelList();
			while (iter.hasNext()) {
				YCDCollapsibleCompositeHelper colOrderPanel = (YCDCollapsibleCompositeHelper)iter.next();
				YCDReturnLineSelectionOrderDetailPanel orderPanel = 
					(YCDReturnLineSelectionOrderDetailPanel) colOrderPanel.getRootComposite().getParent();
				if (YRCPlatformUI.equals(orderPanel.getBehavior().getMode(), "ORDER")) { //$NON-NLS-1$
					lastOrderPanel = orderPanel;
				}
			}
			if (!YRCPlatformUI.isVoid(lastOrderPanel)) {
				lastOrderPanel.getHelper().setFocusToTable();
			}
		} else {
			helper.setFocusToIdentifyingCriteria();
		}
	}

	/**
	 * This method is called to perform pgup or pgdown on the screen
	 * @param direction
	 */
	public void scrollByPage(String direction) {
		// Page up or down is handed to the helper with the given direction.
		helper.pageDownUp(direction);
	}
	
}
