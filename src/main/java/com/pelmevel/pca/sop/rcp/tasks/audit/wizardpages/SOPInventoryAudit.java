/*
 * Builds the inventory audit search page as an SWT composite: a criteria grid, a button bar, a
 * result table with a More button, and a preview pane whose StackLayout holds one detail panel per
 * adjustment type. The constructor first creates every widget, then stores YRC binding objects on
 * them with setData, and only then creates SOPInventoryAuditBehavior, which the table label
 * providers, search(), searchNext(), reset() and setDetailsPanel() all call into. The Search,
 * Reset and More buttons fire platform action IDs instead of calling the behavior directly.
 * Selecting a row passes its Element to the behavior, sets the lot labels and raises the matching
 * detail panel. The store layout type read from SOPApplicationContext decides how the location
 * field and the Location column behave.
 */
package com.pelmevel.pca.sop.rcp.tasks.audit.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.audit.actions.SOPInventoryAuditReset;
import com.pelmevel.pca.sop.rcp.tasks.audit.actions.SOPInventoryAuditSearch;
import com.pelmevel.pca.sop.rcp.tasks.audit.actions.SOPInventoryAuditSearchNext;
import com.pelmevel.pca.sop.rcp.tasks.audit.editors.SOPInventoryAuditEditor;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard;
import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUserSearch;
import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizards.SOPManageUsersWizard;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPLocationLookup;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Wizard page for searching location inventory audits. It stacks a search-criteria panel, a button
 * bar, the result table and a preview pane whose content switches with the AdjustmentType of the
 * selected row.
 */
public class SOPInventoryAudit extends Composite implements IYRCComposite {

	/**
	 * Wizard behavior handed in through setWizBehavior and handed back by getWizardBehavior. This
	 * class never reads it itself, so it stays null until a wizard sets it.
	 */
	private YRCWizardBehavior wizBehavior = null;

	/**
	 * Sole child of this composite. FillLayout stretches it over the whole page, and its
	 * one-column GridLayout stacks the search panel, control bar, list panel and preview pane in
	 * creation order. It is also the parent handed to the location and user lookups.
	 */
	private Composite pnlRoot = null;

	/**
	 * Page behavior that runs searches, resets and preview data. It is assigned last in the
	 * constructor, so it is still null while initialize() and the binding methods run; anything
	 * that dereferences it must only run after construction has finished.
	 */
	private SOPInventoryAuditBehavior myBehavior; 

	/**
	 * Identifier returned by getFormId() and passed to the behavior's constructor, so both uses
	 * always see the same value.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.audit.wizardpages.SOPInventoryAudit";	

	/**
	 * Tracks whether the criteria panel is collapsed. It starts false to match the Hide_Criteria
	 * caption on btnCriteria, and only changeLayoutforpnlSearch() flips it.
	 */
	private boolean bHideSearchPanel = false; 

	/**
	 * Set from the selected row in setDetailsPanel(). While it is still null, showPreviewPanel()
	 * returns without switching panels, so hiding the criteria before any selection leaves the
	 * blank panel on top.
	 */
	private String sAdjustmentType = null; //Used for Preview Panel

	/**
	 * Criteria section holding a header and pnlSearchParams. changeLayoutforpnlSearch() swaps its
	 * grid data between a zero-height collapsed form and the full form first built in
	 * createPnlSearch().
	 */
	private Composite pnlAuditSearch = null;

	private Composite pnlAuditList = null;

	private Label lblFromDate = null;

	private Text txtFromDate = null;

	private Label lblLocation = null;

	private Composite pnlTable = null;

	/**
	 * Result table with nine columns. Its rows come from the table binding, and each TableItem's
	 * data is expected to be the audit Element, which setDetailsPanel() casts and reads.
	 */
	private Table tblAuditList = null;

	/**
	 * Calendar button for txtFromDate; btnToLookup below does the same for txtToDate, and each
	 * opens the platform calendar on its own field only.
	 */
	private Button btnFromLookUp = null;

	private Label lblToDate = null;

	private Text txtToDate = null;

	private Button btnToLookup = null;

	private Label lblItemID = null;

	private Text txtItemID = null;

	/**
	 * Opens the inventory search wizard and copies the chosen ItemID into txtItemID after the
	 * dialog returns.
	 */
	private Button btnItemLookUp = null;

	private Label lblReason = null;

	private Combo cmbReason = null;

	private Label lblAdjustmentType = null;

	private Combo cmbAdjustmentType = null;

	private Label lblUser = null;

	/**
	 * Nine-column grid holding the criteria. Widgets fill its cells left to right in creation
	 * order, so inserting or moving one widget shifts every later widget.
	 */
	private Composite pnlSearchParams = null;

	private Text txtUser = null;

	/**
	 * Location criterion. It is bound only for LIMITED_LOC and MULTI_LOC layouts, and for ONE_LOC
	 * it is filled with the store's single location and disabled.
	 */
	private Text txtLocation = null;

	/**
	 * Location lookup button; it is hidden for ONE_LOC layouts and otherwise copies the chosen
	 * LocationId into txtLocation.
	 */
	private Button btnLocLookupIcon = null;

	/**
	 * User lookup button; it runs the user search in a dialog and copies the chosen Loginid into
	 * txtUser.
	 */
	private Button btnUserLookupIcon = null;

	/**
	 * Button bar between the criteria and the list. btnCriteria stays visible here while Search
	 * and Reset hide together with the criteria panel.
	 */
	private Composite pnlControl = null;

	/**
	 * Preview container with a StackLayout. Its five detail panels are children, and
	 * showPreviewPanel() chooses which one is the top control.
	 */
	private Composite pnlInvAuditDetail = null;

	/**
	 * The receipt, shipment, return and adjustment panels below each repeat description and lot
	 * fields with their own widgets, so one selected audit is drawn into several panels even
	 * though only one panel shows.
	 */
	private Composite pnlReceiptDetail = null;

	private Composite pnlShipmentDetail = null;

	private Composite pnlReturnDetail = null;

	private Composite pnlAdjustmentDetail = null;

	/**
	 * Blank panel, shown at start and for any adjustment type other than ADJUSTMENT, SHIPMENT,
	 * RETURN or RECEIPT.
	 */
	private Composite pnlBlankDetail = null;

	private Label lblItemDescription = null;

	private Text txtItemDescription = null;

	/**
	 * The numbered label/text fields below belong to different detail panels, and the numbers do
	 * not follow panel order: label/text, label1/text1 and label18 to label20 sit in the return
	 * panel; label2 to label4 and label15 to label17 in the shipment panel; label5 to label11 and
	 * label14 in the receipt panel; label21 to label23 in the adjustment panel. There is no
	 * label12 or label13, and no matching text field.
	 */
	private Label label = null;

	private Text text = null;

	private Label label1 = null;

	private Text text1 = null;

	private Label label2 = null;

	private Text text2 = null;

	private Label label3 = null;

	private Text text3 = null;

	private Label label4 = null;

	private Text text4 = null;

	private Label label7 = null;

	private Text text7 = null;

	private Label label8 = null;

	private Text text8 = null;

	private Label label9 = null;

	private Text text9 = null;

	private Label label10 = null;

	private Text text10 = null;

	private Label label11 = null;

	private Text text11 = null;

	private Label label5 = null;

	private Text text5 = null;

	private Label label6 = null;

	private Text text6 = null;

	private Label label14 = null;

	private Text text14 = null;

	private Label label15 = null;

	private Text text15 = null;

	private Label label16 = null;

	private Text text16 = null;

	private Label label17 = null;

	private Text text17 = null;

	private Label label18 = null;

	private Text text18 = null;

	private Label label19 = null;

	private Text text19 = null;

	private Label label20 = null;

	private Text text20 = null;

	private Label label21 = null;

	private Text text21 = null;

	private Label label22 = null;

	private Text text22 = null;

	private Label label23 = null;

	private Text text23 = null;

	private Composite tblButtonHolder = null;

	/**
	 * The More button. It is created disabled, and only enableNext() and disableNext() change its
	 * enabled state afterwards.
	 */
	private Button btnNext = null;

	private Label lblReasonText = null;

	private Text txtReasonText = null;

	private Composite pnlButtonLeft = null;

	private Composite pnlButtonRight = null;

	/**
	 * Toggles the criteria panel; its caption alternates between the Hide_Criteria and
	 * Show_Criteria keys.
	 */
	private Button btnCriteria = null;

	private Button btnReset = null;

	private Button btnSearch = null;

	/**
	 * Query-type choices for the location and the item ID criteria. Both are filled from the same
	 * Query list, and disableNext() blanks both.
	 */
	private Combo cmbQueryTypeLocation = null;

	private Combo cmbQueryTypeItemID;

	public SOPInventoryAudit(Composite parent, int style) {
		// Order matters: initialize() must build every widget before setBindingForComponents()
		// attaches binding data to them, and the behavior is created last so it sees a fully bound
		// form. Moving the behavior above the bindings would hand it widgets with no binding
		// definitions.
		super(parent, style);
		initialize();
		setBindingForComponents();
		myBehavior = new SOPInventoryAuditBehavior(this, FORM_ID);
	}

	/**
	 * Runs the four binding passes. Each pass only calls setData on widgets that initialize() has
	 * already created, storing binding objects under keys spelled "...BindingDefination", the same
	 * spelling used on every widget in this file.
	 */
	private void setBindingForComponents() {
		setBindingForSearchParams();
		setBindingForButtons();
		setTableBindingData();
		setBindingForDetailsPanel();
	}

	/**
	 * Gives Search and Reset the same action IDs that their selection listeners fire in
	 * createPnlButtonRight(). setName is called after setData; it still takes effect because
	 * setData keeps a reference to the binding object itself.
	 */
	private void setBindingForButtons()
	{
		YRCButtonBindingData btnSearchData = new YRCButtonBindingData();		
		btnSearchData.setActionId(SOPInventoryAuditSearch.ACTION_ID);
		btnSearch.setData("YRCButtonBindingDefination", btnSearchData);
		btnSearchData.setName("btnSearch");

		YRCButtonBindingData btnResetData = new YRCButtonBindingData();		
		btnResetData.setActionId(SOPInventoryAuditReset.ACTION_ID);
		btnReset.setData("YRCButtonBindingDefination", btnResetData);
		btnResetData.setName("btnReset");		
	}

	/**
	 * Detail bindings are source-only: every path reads from the selectedAudit model under
	 * LocationInventoryAudit, and none sets a target, so these fields display the selected audit
	 * and never feed the search input.
	 */
	private void setBindingForDetailsPanel()
	{
		YRCTextBindingData tbdItemDesc = new YRCTextBindingData();	
		tbdItemDesc.setName("txtItemDescription");
		tbdItemDesc.setSourceBinding("selectedAudit:LocationInventoryAudit/InventoryItem/Item/PrimaryInformation/@Description");
		txtItemDescription.setData("YRCTextBindingDefination", tbdItemDesc);		
		// One binding object is shared by the description field of every detail panel. Whichever
		// panel the StackLayout shows then displays the same selected-audit value.
		text7.setData("YRCTextBindingDefination", tbdItemDesc);
		text2.setData("YRCTextBindingDefination", tbdItemDesc);
		text.setData("YRCTextBindingDefination", tbdItemDesc);

		// The BOL number has one field, text8, so it appears only in the receipt panel.
		YRCTextBindingData tbdBolNo = new YRCTextBindingData();		
		tbdBolNo.setName("txtBOLNo");
		tbdBolNo.setSourceBinding("selectedAudit:LocationInventoryAudit/@BolNo");
		text8.setData("YRCTextBindingDefination", tbdBolNo);

		// The receipt number likewise appears only in the receipt panel, through text9.
		YRCTextBindingData tbdReceiptNo = new YRCTextBindingData();		
		tbdReceiptNo.setName("txtReceiptNo");
		tbdReceiptNo.setSourceBinding("selectedAudit:LocationInventoryAudit/Receipt/@ReceiptNo");
		text9.setData("YRCTextBindingDefination", tbdReceiptNo);

		// One order-number binding is shared by text10 in the receipt panel, text3 in the shipment
		// panel and text1 in the return panel; the adjustment panel has no order field.
		YRCTextBindingData tbdOrderNo = new YRCTextBindingData();		
		tbdOrderNo.setName("txtOrderNo");
		tbdOrderNo.setSourceBinding("selectedAudit:LocationInventoryAudit/@OrderNo");
		text10.setData("YRCTextBindingDefination", tbdOrderNo);		
		text3.setData("YRCTextBindingDefination", tbdOrderNo);
		text1.setData("YRCTextBindingDefination", tbdOrderNo);

		// The shipment number is shown by text4 in the shipment panel and by text11 in the receipt
		// panel.
		YRCTextBindingData tbdShipmentNo = new YRCTextBindingData();		
		tbdShipmentNo.setName("txtOrderNo");
		tbdShipmentNo.setSourceBinding("selectedAudit:LocationInventoryAudit/@ShipmentNo");
		text4.setData("YRCTextBindingDefination", tbdShipmentNo);	
		text11.setData("YRCTextBindingDefination", tbdShipmentNo);

		// Unlike the description, each lot attribute gets a separate binding object per panel, all
		// four pointing at the same TagDetail attribute. Suffixes 1 to 4 map to the adjustment,
		// return, shipment and receipt panel fields in the assignments below.
		YRCTextBindingData tbdLotAttribute11 = new YRCTextBindingData();		
		tbdLotAttribute11.setName("txtLotAttribute11");
		tbdLotAttribute11.setSourceBinding("selectedAudit:LocationInventoryAudit/TagDetail/@LotAttribute1");

		YRCTextBindingData tbdLotAttribute12 = new YRCTextBindingData();		
		tbdLotAttribute12.setName("txtLotAttribute12");
		tbdLotAttribute12.setSourceBinding("selectedAudit:LocationInventoryAudit/TagDetail/@LotAttribute1");

		YRCTextBindingData tbdLotAttribute13 = new YRCTextBindingData();		
		tbdLotAttribute13.setName("txtLotAttribute13");
		tbdLotAttribute13.setSourceBinding("selectedAudit:LocationInventoryAudit/TagDetail/@LotAttribute1");

		YRCTextBindingData tbdLotAttribute14 = new YRCTextBindingData();		
		tbdLotAttribute14.setName("txtLotAttribute14");
		tbdLotAttribute14.setSourceBinding("selectedAudit:LocationInventoryAudit/TagDetail/@LotAttribute1");	

		// Each lot-attribute value is bound to its own text field in each of the four detail
		// panels. The visibility of these fields is driven by lotattribdisplay().
		text21.setData("YRCTextBindingDefination", tbdLotAttribute11);
		text18.setData("YRCTextBindingDefination", tbdLotAttribute12);
		text15.setData("YRCTextBindingDefination", tbdLotAttribute13);
		text5.setData("YRCTextBindingDefination", tbdLotAttribute14);

		// LotAttribute2 follows the same four-way split: text22 in the adjustment panel, text19 in
		// return, text16 in shipment and text6 in receipt.
		YRCTextBindingData tbdLotAttribute21 = new YRCTextBindingData();		
		tbdLotAttribute21.setName("txtLotAttribute21");
		tbdLotAttribute21.setSourceBinding("selectedAudit:LocationInventoryAudit/TagDetail/@LotAttribute2");

		YRCTextBindingData tbdLotAttribute22 = new YRCTextBindingData();		
		tbdLotAttribute22.setName("txtLotAttribute22");
		tbdLotAttribute22.setSourceBinding("selectedAudit:LocationInventoryAudit/TagDetail/@LotAttribute2");

		YRCTextBindingData tbdLotAttribute23 = new YRCTextBindingData();		
		tbdLotAttribute23.setName("txtLotAttribute13");
		tbdLotAttribute23.setSourceBinding("selectedAudit:LocationInventoryAudit/TagDetail/@LotAttribute2");

		YRCTextBindingData tbdLotAttribute24 = new YRCTextBindingData();		
		tbdLotAttribute24.setName("txtLotAttribute14");
		tbdLotAttribute24.setSourceBinding("selectedAudit:LocationInventoryAudit/TagDetail/@LotAttribute2");	

		text22.setData("YRCTextBindingDefination", tbdLotAttribute21);
		text19.setData("YRCTextBindingDefination", tbdLotAttribute22);
		text16.setData("YRCTextBindingDefination", tbdLotAttribute23);
		text6.setData("YRCTextBindingDefination", tbdLotAttribute24);


		// LotAttribute3 likewise: text23 in the adjustment panel, text20 in return, text17 in
		// shipment and text14 in receipt.
		YRCTextBindingData tbdLotAttribute31 = new YRCTextBindingData();		
		tbdLotAttribute31.setName("txtLotAttribute31");
		tbdLotAttribute31.setSourceBinding("selectedAudit:LocationInventoryAudit/TagDetail/@LotAttribute3");

		YRCTextBindingData tbdLotAttribute32 = new YRCTextBindingData();		
		tbdLotAttribute32.setName("txtLotAttribute32");
		tbdLotAttribute32.setSourceBinding("selectedAudit:LocationInventoryAudit/TagDetail/@LotAttribute3");

		YRCTextBindingData tbdLotAttribute33 = new YRCTextBindingData();		
		tbdLotAttribute33.setName("txtLotAttribute33");
		tbdLotAttribute33.setSourceBinding("selectedAudit:LocationInventoryAudit/TagDetail/@LotAttribute3");

		YRCTextBindingData tbdLotAttribute34 = new YRCTextBindingData();		
		tbdLotAttribute34.setName("txtLotAttribute34");
		tbdLotAttribute34.setSourceBinding("selectedAudit:LocationInventoryAudit/TagDetail/@LotAttribute3");	

		text23.setData("YRCTextBindingDefination", tbdLotAttribute31);
		text20.setData("YRCTextBindingDefination", tbdLotAttribute32);
		text17.setData("YRCTextBindingDefination", tbdLotAttribute33);
		text14.setData("YRCTextBindingDefination", tbdLotAttribute34);


		// The reason text has a single field, so it shows only when the adjustment panel is on
		// top.
		YRCTextBindingData tbdReasonText = new YRCTextBindingData();		
		tbdReasonText.setName("txtReasonText");
		tbdReasonText.setSourceBinding("selectedAudit:LocationInventoryAudit/@ReasonText");
		txtReasonText.setData("YRCTextBindingDefination", tbdReasonText);

	}

	private void setBindingForSearchParams() {

		// The location search field is bound only for multi-location layouts. For other layouts
		// txtLocation gets no binding and is not part of the search input.
		if (SOPApplicationContext.getInstance().getStoreLayoutType().equals("LIMITED_LOC")
				|| SOPApplicationContext.getInstance().getStoreLayoutType().equals("MULTI_LOC")) {

			YRCTextBindingData tbdLocation = new YRCTextBindingData();		
			tbdLocation.setName("txtLocation");
			tbdLocation.setTargetBinding("/LocationInventoryAudit/@LocationId");
			tbdLocation.setSourceBinding("/LocationInventoryAuditDefault/@LocationId");
			txtLocation.setData("YRCTextBindingDefination",tbdLocation);		
		}
		/******** Set binding for Modify Type Combo START ************/
		YRCComboBindingData cbdModificationTypeList = new YRCComboBindingData();
		// The combo lists AdjustmentType entries from the AdjustmentTypes model, stores CodeValue
		// and shows CodeDescription. The choice is written to @AdjustmentType, the same attribute
		// name whose value on a result row later picks the preview panel.
		cbdModificationTypeList.setListBinding("AdjustmentTypes:AdjustmentTypeList/AdjustmentType");
		cbdModificationTypeList.setCodeBinding("CodeValue");
		cbdModificationTypeList.setDescriptionBinding("CodeDescription");
		cbdModificationTypeList.setTargetBinding("LocationInventoryAudit:LocationInventoryAudit/@AdjustmentType");
		cbdModificationTypeList.setName("cmbAdjustmentType");
		cbdModificationTypeList.setBundleDriven(true);
		cmbAdjustmentType.setData("YRCComboBindingDefination",cbdModificationTypeList);
		/******** Set binding for Modify Type Combo END ************/

		/******** Set binding for Query Type Combo START ************/
		YRCComboBindingData cbdQueryTypeList = new YRCComboBindingData();
		// Both query-type combos read the same QueryType list and differ only in their target
		// attribute, so a change to the list binding has to be made in both.
		cbdQueryTypeList.setName("cmbQueryTypeItemID");
		cbdQueryTypeList.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		cbdQueryTypeList.setCodeBinding("QueryType");
		cbdQueryTypeList.setDescriptionBinding("QueryTypeDesc");
		cbdQueryTypeList.setTargetBinding("/LocationInventoryAudit/InventoryItem/@ItemIDQryType");
		cbdQueryTypeList.setBundleDriven(true);
		cmbQueryTypeItemID.setData("YRCComboBindingDefination",cbdQueryTypeList);
		/******** Set binding for Query Type Combo END ************/

		/******** Set binding for Query Type Combo START ************/
		YRCComboBindingData cbdQueryTypeListlocation = new YRCComboBindingData();
		cbdQueryTypeListlocation.setName("cmbQueryTypeLocation");
		cbdQueryTypeListlocation.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		cbdQueryTypeListlocation.setCodeBinding("QueryType");
		cbdQueryTypeListlocation.setDescriptionBinding("QueryTypeDesc");
		cbdQueryTypeListlocation.setTargetBinding("/LocationInventoryAudit/@LocationIdQryType");
		cbdQueryTypeListlocation.setBundleDriven(true);
		cmbQueryTypeLocation.setData("YRCComboBindingDefination",cbdQueryTypeListlocation);
		/******** Set binding for Query Type Combo END ************/


		/******** Set binding for Reason Code Combo START ************/
		YRCComboBindingData cbdAdjReasonsList = new YRCComboBindingData();
		// The reason combo takes its values from ReasonCodes, stores ReasonCode and shows
		// Description. It is marked localized rather than bundle-driven like the other combos, and
		// its result goes to @ReasonCode.
		cbdAdjReasonsList.setListBinding("ReasonCodes:AdjustmentReasonList/AdjustmentReason");
		cbdAdjReasonsList.setCodeBinding("ReasonCode");
		cbdAdjReasonsList.setDescriptionBinding("Description");
		cbdAdjReasonsList.setTargetBinding("/LocationInventoryAudit/@ReasonCode");
		cbdAdjReasonsList.setLocalized(true);
		cbdAdjReasonsList.setName("txtReason");
		cmbReason.setData("YRCComboBindingDefination",cbdAdjReasonsList);
		/******** Set binding for Reason Code Combo END ************/

		//Binding Data for User Name

		YRCTextBindingData tbdUserList = new YRCTextBindingData();		
		// The user criterion goes to @Createuserid, the same attribute the Modified_By column
		// shows; the user lookup button fills this field with the chosen Loginid.
		tbdUserList.setName("txtUser");
		tbdUserList.setTargetBinding("/LocationInventoryAudit/@Createuserid");
		tbdUserList.setSourceBinding("");
		txtUser.setData("YRCTextBindingDefination",tbdUserList);		

		//Binding for From and To date
		YRCTextBindingData tbdFromDate = new YRCTextBindingData();		
		// Both dates have data type Date and target FromCreatets and ToCreatets. Since both fields
		// start with getTodaysDate(), an untouched form holds today's date at both ends of the
		// range.
		tbdFromDate.setName("txtFromDate");
		tbdFromDate.setTargetBinding("/LocationInventoryAudit/@FromCreatets");
		tbdFromDate.setDataType("Date");
		tbdFromDate.setSourceBinding("");
		txtFromDate.setData("YRCTextBindingDefination",tbdFromDate);	

		YRCTextBindingData tbdToDate = new YRCTextBindingData();		
		tbdToDate.setName("txtToDate");
		tbdToDate.setTargetBinding("/LocationInventoryAudit/@ToCreatets");
		tbdToDate.setSourceBinding("");
		tbdToDate.setDataType("Date");			
		txtToDate.setData("YRCTextBindingDefination",tbdToDate);		

		YRCTextBindingData tbdItemID = new YRCTextBindingData();
		// The item ID target sits under InventoryItem, beside ItemIDQryType from
		// cmbQueryTypeItemID. The item lookup button overwrites this field.
		tbdItemID.setName("txtItemID");
		tbdItemID.setTargetBinding("/LocationInventoryAudit/InventoryItem/@ItemID");
		tbdItemID.setSourceBinding("/LocationInventoryAuditDefault/@ItemId");
		txtItemID.setData("YRCTextBindingDefination",tbdItemID);
	}	

	/**
	 * Table binding: rows come from LocationInventoryAudit elements of the InventoryAuditList
	 * model, and each column's attribute binding is read relative to one such row. Sorting and
	 * filtering are turned on for the table as a whole.
	 */
	private void setTableBindingData() {

		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		tableBindingData.setFilterReqd(true);

		// The column array is sized from the table, so createTable() must already have added
		// exactly nine columns. Indexes 0 to 8 below map one-to-one to those columns, and index 0
		// is the unbound, fixed-width first column.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblAuditList.getColumnCount()];
		clm[0] = new YRCTblClmBindingData();

		// Column 1 shows Modifyts and is the only column marked filterable as well as sortable.
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("Modifyts");
		clm[1].setColumnBinding("Date");
		clm[1].setName("tbcTime");
		clm[1].setSortReqd(true);
		clm[1].setFilterReqd(true);


		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("InventoryItem/@ItemID");
		clm[2].setColumnBinding("Item_ID");
		clm[2].setName("tbcItemID");
		clm[2].setSortReqd(true);

		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("LocationId");
		clm[3].setColumnBinding("Location");
		clm[3].setName("tbcLocation");
		clm[3].setVisible(false);
		clm[3].setSortReqd(true);

		// The Location column is hidden by default and shown only for multi-location layouts,
		// matching the search-field binding above.
		if (SOPApplicationContext.getInstance().getStoreLayoutType().equals("LIMITED_LOC")
				|| SOPApplicationContext.getInstance().getStoreLayoutType().equals("MULTI_LOC")) {
			clm[3].setVisible(true);			
		} 

		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("AdjustmentType");
		clm[4].setColumnBinding("Modification_Type");
		clm[4].setName("tbcModType");
		clm[4].setSortReqd(true);

		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("ReasonCode");
		clm[5].setColumnBinding("Reason");
		clm[5].setName("tbcReason");
		clm[5].setDbLocaliseReqd(true);
		clm[5].setSortReqd(true);

		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("Quantity");
		clm[6].setColumnBinding("Adjusted_Qty");
		clm[6].setName("tbcQuantity");
		clm[6].setSortReqd(true);
		// Sorting uses @FinalQty rather than the displayed text, which comes from the behavior's
		// getAdjustedQuantity().
		clm[6].setSortBinding("@FinalQty");

		// The provider reads myBehavior when a cell is rendered, not when the provider is built,
		// so it works even though myBehavior is still null at this point in the constructor.
		IYRCTableColumnTextProvider iYRCTableColumnTextProviderQuantity  = new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return myBehavior.getAdjustedQuantity(element);
			}
		};
		clm[6].setLabelProvider(iYRCTableColumnTextProviderQuantity);

		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("InventoryItem/@UnitOfMeasure");
		clm[7].setColumnBinding("UnitOfMeasure");
		clm[7].setName("tbcUOM");
		clm[7].setSortReqd(true);

		// Same late lookup of myBehavior; the cell text is the behavior's unit-of-measure
		// description for the row, not the raw attribute.
		IYRCTableColumnTextProvider iYRCTableColumnTextProviderUOM  = new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {	
				return myBehavior.getUomDescription(element);		
			}
		};
		clm[7].setLabelProvider(iYRCTableColumnTextProviderUOM);

		clm[8] = new YRCTblClmBindingData();
		clm[8].setAttributeBinding("Createuserid");
		clm[8].setColumnBinding("Modified_By");
		clm[8].setName("tbcModBy");
		clm[8].setSortReqd(true);


		// Returns NonEditableCell for every row and column, ignoring both arguments.
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {		
				return "NonEditableCell";
			}
		});

		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setSortRequired(true);
		// Rows are the LocationInventoryAudit children of LocationInventoryAudits in the
		// InventoryAuditList model. With no such children the table is empty, and
		// setDetailsPanel() then does nothing.
		tableBindingData.setSourceBinding("InventoryAuditList:LocationInventoryAudits/LocationInventoryAudit");
		tableBindingData.setName("tblAuditList");
		tblAuditList.setData("YRCTableBindingDefination", tableBindingData);
	}

	public String getFormId() {		
		return FORM_ID;
	}

	public Composite getRootPanel() {		
		return pnlRoot;
	}

	/**
	 * This page supplies no panel holder and no help ID; both getters return null to callers.
	 */
	public IYRCPanelHolder getPanelHolder() {	
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * FillLayout lets pnlRoot, the only child, take the full size of this composite; the rest of
	 * the widget tree hangs off pnlRoot.
	 */
	private void initialize() {
		setLayout(new FillLayout());		
		createPnlRoot();
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public SOPInventoryAuditBehavior getPageBehavior() {
		return myBehavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * The root grid has one column with 3-pixel margins, so the four create calls below set the
	 * top-to-bottom order of the sections. Reordering the calls reorders the page.
	 */
	private void createPnlRoot() {

		pnlRoot = new Composite(this, SWT.NONE);

		GridLayout gdl = new GridLayout();
		gdl.marginHeight = 3;
		gdl.marginWidth = 3;
		pnlRoot.setLayout(gdl);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");

		createPnlSearch();	
		createPnlControl();			
		createPnlList();		
		createPnlPreviewPane();		

	}

	/**
	 * The search panel grabs width but not height, so spare height goes to the list panel. Its
	 * grid data must stay identical to the show branch of changeLayoutforpnlSearch(), which
	 * rebuilds the same values when the criteria reappear.
	 */
	private void createPnlSearch() {

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 1;
		gridLayout.marginWidth = 1;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.grabExcessVerticalSpace = false;
		gridData.horizontalSpan = 1;
		gridData.horizontalAlignment = GridData.FILL;
		pnlAuditSearch = new Composite(getRootPanel(), SWT.NONE);
		pnlAuditSearch.setLayout(gridLayout);
		pnlAuditSearch.setData("name", "pnlAuditSearch");		

		// The header gets the key Find_Audit_Information and the value 9, which equals the column
		// count of pnlSearchParams.
		SOPUIUtil.addPanelHeader(pnlAuditSearch, 
				"Find_Audit_Information",
				"lblHeader1", 
				"",
				9);

		pnlAuditSearch.setLayoutData(gridData);

		createPnlSearchParams();	
	}

	/**
	 * The list panel grabs both horizontal and vertical space, so it is the part of the page that
	 * grows with the window or when the collapsed criteria free height.
	 */
	private void createPnlList() {		

		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.marginWidth = 1;
		gridLayout2.verticalSpacing = 0;
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginHeight = 1;
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;

		pnlAuditList = new Composite(getRootPanel(), SWT.NONE);
		pnlAuditList.setData("name", "pnlAuditList");		

		SOPUIUtil.addPanelHeader(pnlAuditList, 
				"Audit_List",
				"lblHeader2", 
				"",
				1);


		createPnlTable();
		pnlAuditList.setLayoutData(gridData1);
		pnlAuditList.setLayout(gridLayout2);
	}

	/**
	 * One-column grid: the button holder is created first so the More button sits above the table,
	 * and the table then fills the remaining space.
	 */
	private void createPnlTable() {		

		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginWidth = 1;
		gridLayout1.marginHeight = 1;
		gridLayout1.verticalSpacing = 0;
		GridData gridData7 = new GridData();
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = GridData.FILL;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.horizontalAlignment = GridData.FILL;
		pnlTable = new Composite(pnlAuditList, SWT.NONE);
		pnlTable.setData("name", "pnlTable");		
		pnlTable.setLayoutData(gridData7);
		pnlTable.setLayout(gridLayout1);
		createTableButtonHolder();	
		createTable();
	}

	/**
	 * Columns are created in the exact order the table binding indexes them: 0 dummy, 1 date, 2
	 * item, 3 location, 4 type, 5 reason, 6 quantity, 7 unit, 8 user. Inserting a column here
	 * without updating setTableBindingData() shifts every later binding by one.
	 */
	private void createTable() {

		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.verticalAlignment = GridData.FILL;

		tblAuditList = new Table(pnlTable, SWT.FULL_SELECTION);
		tblAuditList.setData("name", "tblAuditList");		
		tblAuditList.setHeaderVisible(true);
		tblAuditList.setLayoutData(gridData9);		
		tblAuditList.setLinesVisible(true);		
		// Every selection change, by mouse or keyboard, refreshes the preview through
		// setDetailsPanel().
		tblAuditList.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {				
				setDetailsPanel();
			}
		});
		// The leading column is not resizable and gets no width or name here; it carries no
		// binding.
		TableColumn tbcDummy = new TableColumn(tblAuditList, SWT.RIGHT);
		tbcDummy.setResizable(false);

		TableColumn tbcAuditDate = new TableColumn(tblAuditList, SWT.RIGHT);
		tbcAuditDate.setData("name", "tbcAuditDate");		
		tbcAuditDate.setWidth(125);
		tbcAuditDate.setAlignment(SWT.RIGHT);
		tbcAuditDate.setResizable(true);

		TableColumn tbcItemId = new TableColumn(tblAuditList, SWT.NONE);
		tbcItemId.setData("name", "tbcItemId");		
		tbcItemId.setWidth(150);
		tbcItemId.setResizable(true);

		TableColumn tbcLocation = new TableColumn(tblAuditList, SWT.NONE);
		tbcLocation.setData("name", "tbcLocation");		
		tbcLocation.setWidth(80);
		tbcLocation.setResizable(true);

		TableColumn tbcModType = new TableColumn(tblAuditList, SWT.NONE);
		tbcModType.setData("name", "tbcModType");		
		tbcModType.setWidth(100);
		tbcModType.setResizable(true);

		TableColumn tbcReasonCode = new TableColumn(tblAuditList, SWT.NONE);
		tbcReasonCode.setData("name", "tbcReasonCode");				
		tbcReasonCode.setWidth(90);
		tbcReasonCode.setResizable(true);

		TableColumn tbcAdjustedQty = new TableColumn(tblAuditList, SWT.NONE);
		tbcAdjustedQty.setData("name", "tbcAdjustedQty");				
		tbcAdjustedQty.setWidth(110);
		tbcAdjustedQty.setResizable(true);
		tbcAdjustedQty.setAlignment(SWT.RIGHT);

		TableColumn tbcUOM = new TableColumn(tblAuditList, SWT.NONE);
		tbcUOM.setData("name", "tbcUOM");		
		tbcUOM.setWidth(60);
		tbcUOM.setResizable(true);

		TableColumn tbcModBy = new TableColumn(tblAuditList, SWT.NONE);
		tbcModBy.setData("name", "tbcModBy");					
		tbcModBy.setWidth(80);
		tbcModBy.setResizable(true);
	}

	/**
	 * The reason and adjustment-type combos each take two grid cells with an 85-pixel width hint
	 * and are read-only, so only values from their bound lists can be chosen.
	 */
	private void createCmbReason() {		

		GridData gridData5 = new GridData();
		gridData5.horizontalSpan = 2;
		gridData5.widthHint = 85;
		cmbReason = new Combo(pnlSearchParams, SWT.READ_ONLY);
		cmbReason.setData("name", "cmbReason");				
		cmbReason.setLayoutData(gridData5);
	}

	private void createCmbTaskType() {		

		GridData gridData6 = new GridData();
		gridData6.horizontalSpan = 2;
		gridData6.widthHint = 85;
		cmbAdjustmentType = new Combo(pnlSearchParams, SWT.READ_ONLY);
		cmbAdjustmentType.setData("name", "cmbTaskType");		
		cmbAdjustmentType.setLayoutData(gridData6);
	}

	/**
	 * The criteria grid has nine columns, filled in creation order. Row one is From label, field
	 * and calendar, To label, field and calendar, then a 3-cell filler. Row two is type label,
	 * type combo (2 cells), location label, location query combo (2), location field, lookup
	 * button and a 1-cell filler. Row three is reason label, reason combo (2), item label, item
	 * query combo (2), item field and a 2-cell lookup button. Row four holds the user label, field
	 * and lookup button.
	 */
	private void createPnlSearchParams() {		

		GridData gridData8 = new GridData();		
		gridData8.horizontalSpan = 1;
		gridData8.horizontalAlignment = GridData.BEGINNING;
		gridData8.verticalAlignment = SWT.CENTER;
		gridData8.widthHint =100;		
		gridData8.grabExcessHorizontalSpace = false;

		GridData gridData2 = new GridData();		
		gridData2.horizontalSpan = 1;
		gridData2.horizontalAlignment = GridData.BEGINNING;
		gridData2.verticalAlignment = SWT.CENTER;
		gridData2.widthHint =100;		
		gridData2.grabExcessHorizontalSpace = false;

		GridData gridData14 = new GridData();		
		gridData14.horizontalSpan = 1;
		gridData14.horizontalAlignment = GridData.BEGINNING;
		gridData14.grabExcessHorizontalSpace = false;
		gridData14.widthHint =100;
		gridData14.verticalAlignment = SWT.CENTER;

		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.BEGINNING;
		gridData13.grabExcessHorizontalSpace = false;
		gridData13.horizontalSpan = 1;
		gridData13.widthHint = 100;
		gridData13.verticalAlignment = SWT.CENTER;

		GridData gridData71 = new GridData();
		gridData71.horizontalIndent = 0;
		gridData71.verticalAlignment = GridData.CENTER;
		gridData71.grabExcessHorizontalSpace = false;		

		GridData gridData52 = new GridData();
		gridData52.horizontalIndent = 0;	

		GridData gridData42 = new GridData();
		gridData42.horizontalIndent = 0;
		gridData42.horizontalSpan = 1;
		gridData42.verticalAlignment = GridData.CENTER;		
		gridData42.grabExcessHorizontalSpace = false;
		gridData42.horizontalAlignment = GridData.BEGINNING;

		GridData gridData61 = new GridData();
		gridData61.horizontalIndent = 0;	

		GridData gridData31 = new GridData();
		gridData31.horizontalIndent = 0;		

		GridData gridData21 = new GridData();
		gridData21.horizontalIndent = 0;		
		gridData21.horizontalAlignment = GridData.BEGINNING;

		GridData gridData11 = new GridData();
		gridData11.horizontalIndent = 0;
		gridData11.horizontalSpan = 1;
		gridData11.verticalAlignment = GridData.CENTER;		
		gridData11.horizontalAlignment = GridData.BEGINNING;

		GridData gridData53 = new GridData();		
		gridData53.horizontalSpan = 8;
		gridData53.verticalAlignment = GridData.CENTER;
		gridData53.grabExcessHorizontalSpace = true;
		gridData53.horizontalAlignment = SWT.END;		

		/******************** Layout for itemID-Icon:Start    *************************/	
		GridData gridData41 = new GridData();
		gridData41.horizontalSpan = 2;		
		gridData41.heightHint=20;
		gridData41.widthHint=20;
		/******************** Layout for itemID-Icon:End    *************************/

		GridData gridData3 = new GridData();
		gridData3.horizontalSpan = 1;
		gridData3.verticalAlignment = SWT.CENTER;
		gridData3.grabExcessHorizontalSpace = false;
		gridData3.widthHint =100;
		gridData3.horizontalAlignment = SWT.BEGINNING;

		/******************** Layout for Search Panel:Start    *************************/	
		GridData gridData10 = new GridData();
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = GridData.CENTER;
		gridData10.grabExcessVerticalSpace = false;
		gridData10.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout3 = new GridLayout();		
		gridLayout3.numColumns = 9;
		gridLayout3.verticalSpacing = 5;
		gridLayout3.marginWidth = 5;
		gridLayout3.marginHeight = 5;
		gridLayout3.horizontalSpacing = 5;
		/******************** Layout for Search Panel:End    *************************/


		//process of creating GUI 

		/******************** Creating Search Panel:Start    *************************/	
		pnlSearchParams = new Composite(pnlAuditSearch, SWT.NONE);
		pnlSearchParams.setLayout(gridLayout3);
		pnlSearchParams.setData("name", "pnlSearchParams");		
		pnlSearchParams.setLayoutData(gridData10);
		/******************** Creating Search Panel:End    *************************/

		/******************** Creating From Label:Start    *************************/		
		lblFromDate = new Label(pnlSearchParams, SWT.NONE);
		lblFromDate.setData("name", "lblFromDate");
		lblFromDate.setText("OS_From");
		lblFromDate.setLayoutData(gridData11);
		/******************** Creating From Label:End    *************************/

		/******************** Creating txtFrom Text Field:Start    *************************/
		txtFromDate = new Text(pnlSearchParams, SWT.BORDER);
		txtFromDate.setData("name", "txtFromDate");
		// Both date fields start with today's date from getTodaysDate(), and reset() writes the
		// same value back.
		txtFromDate.setText(getTodaysDate());	
		txtFromDate.setLayoutData(gridData3);
		/******************** Creating txtFrom Text Field:End    *************************/

		/******************** Creating From Calendar Icon: Start  *************************/
		GridData gd = new GridData();
		gd.horizontalSpan=1;
		gd.heightHint=20; 
		gd.widthHint=20;
		btnFromLookUp = new Button(pnlSearchParams,SWT.NONE);
		btnFromLookUp.setLayoutData(gd);
		btnFromLookUp.setData("name", "lblCalendorIcon1");				
		btnFromLookUp.setImage(new Image(Display.getCurrent(), this.getClass().getResourceAsStream("/icons/calendar.gif")));
		/******************** Creating From Calendar Icon: End    *************************/

		btnFromLookUp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.showCalendar(txtFromDate);		
			}
		});


		/******************** Creating To Label: Start    *************************/			
		lblToDate = new Label(pnlSearchParams, SWT.LEFT);
		lblToDate.setData("name", "lblToDate");		
		lblToDate.setText("OS_To");
		lblToDate.setLayoutData(gridData42);
		/******************** Creating To Label: End    *************************/

		/******************** Creating txtTo Text Field:Start    *************************/
		txtToDate = new Text(pnlSearchParams, SWT.BORDER);
		txtToDate.setData("name", "txtToDate");		
		txtToDate.setText(getTodaysDate());
		txtToDate.setLayoutData(gridData13);
		/******************** Creating txtTo Text Field:End    *************************/

		/******************** Creating ToLookup Button:Start    *************************/	
		GridData gd1 = new GridData();
		gd1.horizontalSpan=1;
		gd1.heightHint=20; 
		gd1.widthHint=20;
		btnToLookup = new Button(pnlSearchParams,SWT.NONE);
		btnToLookup.setLayoutData(gd1);
		btnToLookup.setData("name", "lblCalendorIcon2");				
		btnToLookup.setImage(new Image(Display.getCurrent(), this.getClass().getResourceAsStream("/icons/calendar.gif")));
		/******************** Creating ToLookup Button:End    *************************/

		btnToLookup.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.showCalendar(txtToDate);		
			}
		});

		//Layout for first free space

		GridData gridData103 = new GridData();		
		gridData103.horizontalSpan = 3;
		// The filler spans the last three columns, so row one totals 1+1+1+1+1+1+3 = 9 cells and
		// the adjustment-type label starts row two.
		Label fillerlabel1 = new Label(pnlSearchParams,SWT.NONE);
		fillerlabel1.setLayoutData(gridData103);


		//Adjustment Type
		/******************** Creating cmbAdjustmentType-Label:Start    *************************/			
		lblAdjustmentType = new Label(pnlSearchParams, SWT.NONE);
		lblAdjustmentType.setData("name", "lblAdjustmentType");		
		lblAdjustmentType.setText("Modification_Type");
		lblAdjustmentType.setLayoutData(gridData61);
		/******************** Creating cmbAdjustmentType -Label:End ***************************/

		/******************** Creating cmbAdjustmentType-Combo:Start ***************************/
		createCmbTaskType();
		/******************** Creating cmbAdjustmentType-Combo:End ***************************/

		//Location

		/******************** Creating Location-Label:Start    *************************/		

		lblLocation = new Label(pnlSearchParams, SWT.NONE);
		lblLocation.setData("name", "lblLocation");		
		lblLocation.setText("Location");
		lblLocation.setLayoutData(gridData21);

		/******************** Creating Location-Label: End    *************************/	

		/*******************Creating Location Query Combo :START ********************/		


		GridData gridData101 = new GridData();
		gridData101.horizontalSpan=2;
		gridData101.horizontalAlignment = SWT.FILL;
		// The location query combo spans two cells and fills them; it is filled from the same
		// Query list as the item query combo.
		cmbQueryTypeLocation = new Combo(pnlSearchParams, SWT.READ_ONLY);
		cmbQueryTypeLocation.setData("name", "cmbQueryTypeLocation");
		cmbQueryTypeLocation.setLayoutData(gridData101);

		/*******************Creating Location Query Combo: END ********************/	


		/******************Creating Location-Text Field:Start  ********************/
		txtLocation = new Text(pnlSearchParams, SWT.BORDER);
		txtLocation.setLayoutData(gridData2);
		/******************Creating Location-Text Field: End   ********************/

		/******************** Creating Location-Button:Start    *************************/	
		GridData gd3 = new GridData();
		gd3.horizontalSpan=1; 

		gd3.heightHint=20; 
		gd3.widthHint=20;
		btnLocLookupIcon = new Button(pnlSearchParams,SWT.NONE);
		btnLocLookupIcon.setLayoutData(gd3);
		btnLocLookupIcon.setData("name", "lblLocLookupIcon");		
		btnLocLookupIcon.setImage(new Image(Display.getCurrent(), this.getClass().getResourceAsStream("/icons/lookup.gif")));


		// A single-location store fixes the location to the first Location element from the
		// context. The field is locked and the lookup button hidden, and the code assumes the list
		// holds at least one Location.
		if (SOPApplicationContext.getInstance().getStoreLayoutType().equals("ONE_LOC")) {

			Element elemLocationList = SOPApplicationContext.getInstance().getListOfLocationsInStore();
			NodeList nlLocation = elemLocationList.getElementsByTagName("Location");
			String locationstr = ((Element) nlLocation.item(0)).getAttribute("LocationId");
			txtLocation.setText(locationstr);
			txtLocation.setEnabled(false);
			btnLocLookupIcon.setVisible(false);
		} 

		// This condition is true for every layout type, because no value can equal both "NO_LOC"
		// and "ONE_LOC". The lookup listener is therefore always attached, even when the button
		// was hidden above.
		if(!SOPApplicationContext.getInstance().getStoreLayoutType().equals("NO_LOC") || !SOPApplicationContext.getInstance().getStoreLayoutType().equals("ONE_LOC")){
			btnLocLookupIcon.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {

					SOPLocationLookup locationLookup = new SOPLocationLookup(pnlRoot, SWT.NONE);
					YRCDialog dialog = new YRCDialog(
							locationLookup, 
							750, 
							500, "LOCATIONLKPTITLE", "");
					dialog.open();	
					// The chosen location's LocationId is copied into the location field once the
					// lookup dialog closes; a dialog closed without a choice leaves the field.
					Element eleSelectedLocation = locationLookup.getElemSelectedLocation();		
					if (eleSelectedLocation != null)
						txtLocation.setText(YRCXmlUtils.getAttribute(eleSelectedLocation, "LocationId"));			

				}
			});

		}	
		/******************** Creating Location-Button:End    *************************/	




		/*****************************SECOND FILLER SPACE 	    ************************************/				

		GridData gridData104 = new GridData();		
		gridData104.horizontalSpan = 1;
		// The second filler takes one cell and brings row two to 1+2+1+2+1+1+1 = 9.
		Label fillerlabel2 = new Label(pnlSearchParams,SWT.NONE);
		fillerlabel2.setLayoutData(gridData104);



		/******************** Creating cmbReason-Label:Start    *************************/			
		lblReason = new Label(pnlSearchParams, SWT.NONE);
		lblReason.setData("name", "lblReason");		
		lblReason.setText("Reason");
		lblReason.setLayoutData(gridData52);
		/******************** Creating cmbReason -Label:End ***************************/

		/******************** Creating cmbReason-Combo:Start ***************************/
		createCmbReason();
		/******************** Creating cmbReason-Combo:End ***************************/

		//ItemID

		/******************** Creating itemID-Label:Start    *************************/			
		lblItemID = new Label(pnlSearchParams, 1);
		lblItemID.setData("name", "lblItemID");		
		lblItemID.setText("Item_ID");
		lblItemID.setLayoutData(gridData71);
		/******************** Creating itemID-Label:End    *************************/

		/*******************Creating itemID Query Combo :START ********************/		


		GridData gridData102 = new GridData();
		gridData102.horizontalSpan=2;
		gridData102.grabExcessHorizontalSpace = false;
		gridData102.horizontalAlignment = SWT.FILL;
		cmbQueryTypeItemID = new Combo(pnlSearchParams, SWT.READ_ONLY);
		cmbQueryTypeItemID.setData("name", "cmbQueryTypeItemID");		
		cmbQueryTypeItemID.setLayoutData(gridData102);

		/*******************Creating itemID Query Combo: END ********************/

		/******************** Creating itemID-Text Field:Start    *************************/
		txtItemID = new Text(pnlSearchParams, SWT.BORDER);
		txtItemID.setData("name", "txtItemID");		
		txtItemID.setLayoutData(gridData14);

		/******************** Creating itemID-Text Field:End    *************************/

		/******************** Creating itemID-Icon:Start    *************************/	
		btnItemLookUp = new Button(pnlSearchParams,SWT.NONE);
		btnItemLookUp.setData("name", "lblLookUpIcon");				
		btnItemLookUp.setImage(new Image(Display.getCurrent(), this.getClass().getResourceAsStream("/icons/lookup.gif")));
		btnItemLookUp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {				
				// The item lookup runs the inventory search wizard on a new Shell of the default
				// display, inside a 750 by 500 dialog with the ITMLKPTITLE title key and the
				// AppIcon image key.
				SOPInventorySearchWizard itmSearchList = new SOPInventorySearchWizard(
						"com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard", 
						new Shell(Display.getDefault()), 
						true, SWT.NULL);
				YRCDialog dialog = new YRCDialog(itmSearchList, 
						750, 
						500, "ITMLKPTITLE", "AppIcon");

				dialog.open();

				// The selected item is read after the dialog closes, and its ItemID is copied into
				// the search field.
				Element eleSelectedItem = itmSearchList.getElemSelectedItem();				
				txtItemID.setText(YRCXmlUtils.getAttribute(eleSelectedItem, "ItemID"));
				dialog.getShell().close();
			}
		});

		// The lookup button's grid data spans two cells at 20 by 20 pixels, so row three ends
		// exactly at the ninth column: 1+2+1+2+1+2 = 9.
		btnItemLookUp.setLayoutData(gridData41);
		/******************** Creating itemID-Icon:End    *************************/

		//User

		/******************** Creating User-Label:Start    *************************/			
		lblUser = new Label(pnlSearchParams, SWT.NONE);
		lblUser.setData("name", "lblUser");		
		lblUser.setText("performed_by");
		lblUser.setLayoutData(gridData31);
		/******************** Creating User -Label:End ***************************/

		/******************** Creating User-Text Field:Start    *************************/
		txtUser = new Text(pnlSearchParams, SWT.BORDER);		
		txtUser.setData("name", "txtUser");
		txtUser.setLayoutData(gridData8);

		/******************** Creating User -Text Field:End   ***************************/
		/******************** Creating User-Icon:Start ***************************/	
		GridData gd2 = new GridData();
		gd2.horizontalSpan=1; 		 
		gd2.heightHint=20; 
		gd2.widthHint=20; 		
		// The user row uses three of the nine cells, and the rest of that row stays empty.
		btnUserLookupIcon = new Button(pnlSearchParams,SWT.NONE);
		btnUserLookupIcon.setVisible(true);		
		btnUserLookupIcon.setLayoutData(gd2);
		btnUserLookupIcon.setData("name", "lblUserLookupIcon");		
		btnUserLookupIcon.setImage(new Image(Display.getCurrent(), this.getClass().getResourceAsStream("/icons/lookup.gif")));
		/******************** Creating User-Icon:End   ***************************/	

		gridData11.grabExcessHorizontalSpace = false;
		gridData61.horizontalSpan=1;
		gridLayout3.makeColumnsEqualWidth = false;

		btnUserLookupIcon.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The user lookup runs the manage-users wizard in POPUP mode on pnlRoot inside a
				// 750 by 500 dialog. Afterwards the wizard's current page is cast to
				// SOPManageUserSearch, so that page must be the current one when the dialog
				// returns or the cast fails.
				SOPManageUsersWizard userLookup = new SOPManageUsersWizard("com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizards.SOPManageUsersWizard",                                        
						pnlRoot, 
						"POPUP",
						SWT.NONE);

				YRCDialog dialog = new YRCDialog(userLookup, 
						750, 
						500, "Search_User", "");
				dialog.open();			
				// The selected user's Loginid is copied into the user field once the lookup dialog
				// closes.
				Element eleSelectedUser = ((SOPManageUserSearch)userLookup.getCurrentPage()).getSelectedUser();
				txtUser.setText(YRCXmlUtils.getAttribute(eleSelectedUser, "Loginid"));

			}
		});		
	}

	/**
	 * Formats the current date in the user's locale date format; it seeds both date fields at
	 * creation and on reset.
	 */
	private String getTodaysDate()
	{
		Date date = new Date();		
		// The text uses the user's locale date format and Java locale from YRCPlatformUI, so the
		// prefilled dates follow the same format the user sees elsewhere.
		return YRCDateTimeUtils.getString(date,true, YRCPlatformUI.getYRCUserLocale().getDateFormat(), YRCPlatformUI.getYRCUserLocale().getJLocale());
	}

	/**
	 * Clears item ID and user, puts today's date back in both date fields, blanks the detail text
	 * fields, and clears a non-empty location unless the layout is ONE_LOC. myBehavior.reset()
	 * runs last, after the widgets are back at their start values; the combos are not cleared by
	 * this method itself.
	 */
	public void reset() {
		txtItemID.setText("");
		txtFromDate.setText(getTodaysDate());
		txtToDate.setText(getTodaysDate());
		txtUser.setText(""); 

		resetPnlDetail();

		// The non-short-circuit & evaluates both operands. The location is cleared only when it
		// already has text and the store is not single-location, so the fixed ONE_LOC value
		// survives a reset.
		if(!YRCPlatformUI.isVoid(txtLocation) 
				& !SOPApplicationContext.getInstance().getStoreLayoutType().equals("ONE_LOC")
		){
			txtLocation.setText("");
		}				
		myBehavior.reset();			
	}

	/**
	 * Thin entry point into the behavior; this page's own Search button does not call it but fires
	 * SOPInventoryAuditSearch.ACTION_ID.
	 */
	public void search() 
	{
		myBehavior.searchInventoryAudits();	
	}

	/**
	 * Thin entry point into the behavior; the More button does not call it but fires
	 * SOPInventoryAuditSearchNext.ACTION_ID.
	 */
	public void searchNext() 
	{
		myBehavior.searchInventoryAuditsMore();	
	}

	/**
	 * Two-column control bar: the left half holds btnCriteria, the right half Search and Reset.
	 * The customType data is set on the buttons only after both halves exist, so
	 * createPnlButtonLeft() and createPnlButtonRight() must run first or those lines would hit
	 * null fields.
	 */
	private void createPnlControl() {

		GridData gridData15 = new GridData();
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.verticalAlignment = GridData.CENTER;
		gridData15.horizontalAlignment = GridData.FILL;

		GridLayout gridLayout4 = new GridLayout();

		gridLayout4.numColumns = 2;
		gridLayout4.marginHeight=0;
		gridLayout4.marginWidth=0;

		pnlControl = new Composite(getRootPanel(), SWT.NONE);	
		pnlControl.setData("yrc:customType", "TaskComposite");
		pnlControl.setData("name", "pnlControl");		
		pnlControl.setLayout(gridLayout4);
		createPnlButtonLeft();
		pnlControl.setLayoutData(gridData15);		
		createPnlButtonRight();
		btnReset.setData("yrc:customType", "TaskComposite");
		btnSearch.setData("yrc:customType", "TaskComposite");
		btnCriteria.setData("yrc:customType", "TaskComposite");
		btnCriteria.setData("name", "btnHide");		

	}

	/**
	 * Data flow for one selection: the row's Element goes to setDataForPreviewPanel(), the three
	 * lotvalidtaion() results drive lotattribdisplay(), and showPreviewPanel() raises the panel
	 * for the cached type. For example, a row with AdjustmentType RECEIPT ends with
	 * pnlReceiptDetail as top control and its lot labels shown or hidden per attribute.
	 */
	public void setDetailsPanel()
	{			

		// Guard for an empty table. With rows present but none selected, getSelectionIndex()
		// returns -1 and getItem(-1) throws, so this method relies on a selection event or
		// setDefaultSelection() having picked a row first.
		if(0 < tblAuditList.getItems().length) 
		{		
			TableItem item = tblAuditList.getItem(tblAuditList.getSelectionIndex());
			Element elemSelectedAudit = (Element) item.getData();

			// The adjustment type is cached so that changeLayoutforpnlSearch() can re-apply the
			// same preview panel after the search criteria are hidden.
			this.sAdjustmentType = elemSelectedAudit.getAttribute("AdjustmentType");

			myBehavior.setDataForPreviewPanel(elemSelectedAudit);	

			/****** Calculation if Lot to be displayed - Start	 ***********/
			boolean lot1 = myBehavior.lotvalidtaion(elemSelectedAudit, "LotAttribute1");
			boolean lot2 = myBehavior.lotvalidtaion(elemSelectedAudit, "LotAttribute2");
			boolean lot3 = myBehavior.lotvalidtaion(elemSelectedAudit, "LotAttribute3");
			/****** Calculation if Lot to be displayed - End	 ***********/

			lotattribdisplay(lot1,lot2,lot3 );	
			showPreviewPanel(this.sAdjustmentType);
		}


	}	

	/**
	 * Called from btnCriteria. Hiding also hides Search and Reset and re-applies the preview for
	 * the cached type; showing restores them but does not call showPreviewPanel(). Both paths end
	 * by focusing the table and laying out the tree again.
	 */
	protected void changeLayoutforpnlSearch()	
	{
		// Hiding collapses the panel to zero height so the table and preview pane reclaim the
		// space. The full grid data is rebuilt when the panel is shown again.
		if(!bHideSearchPanel)//to hide
		{			
			btnCriteria.setText(YRCPlatformUI.getString("Show_Criteria"));
			GridData tmpGridData1 = new GridData();
			tmpGridData1.heightHint = 0;				
			tmpGridData1.grabExcessVerticalSpace = false;
			pnlAuditSearch.setLayoutData(tmpGridData1);
			pnlAuditSearch.setVisible(false);
			btnSearch.setVisible(false);
			btnReset.setVisible(false);
			bHideSearchPanel = true;
			showPreviewPanel(this.sAdjustmentType);
		}
		else//to show  
		{			
			btnCriteria.setText(YRCPlatformUI.getString("Hide_Criteria"));
			// The rebuilt grid data matches the one from createPnlSearch() field by field; the two
			// must be changed together.
			GridData tmpgridData2 = new GridData();
			tmpgridData2.grabExcessHorizontalSpace = true;
			tmpgridData2.verticalAlignment = GridData.CENTER;
			tmpgridData2.grabExcessVerticalSpace = false;
			tmpgridData2.horizontalSpan = 1;
			tmpgridData2.horizontalAlignment = GridData.FILL;
			pnlAuditSearch.setLayoutData(tmpgridData2);
			pnlAuditSearch.setVisible(true);
			btnSearch.setVisible(true);
			btnReset.setVisible(true);
			bHideSearchPanel = false;
		}
		tblAuditList.setFocus();
		// The layout is forced with changed=true and all=true so that the new grid data and
		// visibility take effect down the whole tree.
		pnlRoot.layout(true, true);	
	}

	/**
	 * Matching is exact and case-sensitive through equals: ADJUSTMENT, SHIPMENT, RETURN and
	 * RECEIPT each raise their own panel, and any other non-empty value, for example "adjustment"
	 * in lower case, falls to the blank panel. Each branch sets the visibility of all five panels
	 * so that exactly one is visible before topControl changes.
	 */
	private void showPreviewPanel(String adjustmentType)
	{				
		// A null or empty type leaves the current top control unchanged. This covers the case
		// where no row has been selected yet.
		if(YRCPlatformUI.isVoid(adjustmentType)) //Nothing selected yet, leave the panel as it is.
			return;

		if(adjustmentType.equals("ADJUSTMENT")) 
		{							
			this.pnlReceiptDetail.setVisible(false);
			this.pnlBlankDetail.setVisible(false);				
			this.pnlShipmentDetail.setVisible(false);
			this.pnlReturnDetail.setVisible(false);						
			this.pnlAdjustmentDetail.setVisible(true);

			((StackLayout)this.pnlInvAuditDetail.getLayout()).topControl = pnlAdjustmentDetail;
			this.pnlInvAuditDetail.redraw();
		}
		else if(adjustmentType.equals("SHIPMENT")) 
		{
			this.pnlReceiptDetail.setVisible(false);
			this.pnlBlankDetail.setVisible(false);
			this.pnlShipmentDetail.setVisible(true);				
			this.pnlReturnDetail.setVisible(false);						
			this.pnlAdjustmentDetail.setVisible(false);

			((StackLayout)this.pnlInvAuditDetail.getLayout()).topControl = pnlShipmentDetail;
			this.pnlInvAuditDetail.redraw();
		}
		else if(adjustmentType.equals("RETURN")) 
		{
			this.pnlReceiptDetail.setVisible(false);
			this.pnlBlankDetail.setVisible(false);
			this.pnlShipmentDetail.setVisible(false);
			this.pnlReturnDetail.setVisible(true);				
			this.pnlAdjustmentDetail.setVisible(false);

			((StackLayout)this.pnlInvAuditDetail.getLayout()).topControl = pnlReturnDetail;
			this.pnlInvAuditDetail.redraw();
		}	
		else if(adjustmentType.equals("RECEIPT")) 
		{			
			this.pnlReceiptDetail.setVisible(true);
			this.pnlBlankDetail.setVisible(false);				
			this.pnlShipmentDetail.setVisible(false);
			this.pnlReturnDetail.setVisible(false);						
			this.pnlAdjustmentDetail.setVisible(false);
			((StackLayout)this.pnlInvAuditDetail.getLayout()).topControl = pnlReceiptDetail;
			this.pnlInvAuditDetail.redraw();
		}
		else //Any other type
			//***********Set the Detail Panel Blank*****************
		{ this.pnlReceiptDetail.setVisible(false);
		this.pnlBlankDetail.setVisible(true);				
		this.pnlShipmentDetail.setVisible(false);
		this.pnlReturnDetail.setVisible(false);						
		this.pnlAdjustmentDetail.setVisible(false);
		((StackLayout)this.pnlInvAuditDetail.getLayout()).topControl =  pnlBlankDetail;
		this.pnlInvAuditDetail.redraw();
		}
	}

	/**
	 * The preview spans two rows in the root grid and fills horizontally. The five panels are
	 * children of the StackLayout composite, which shows only its top control.
	 */
	private void createPnlPreviewPane() {

		GridData gridData17 = new GridData();		
		gridData17.horizontalAlignment = GridData.FILL;
		gridData17.verticalSpan=2;
		gridData17.grabExcessHorizontalSpace = true;
		gridData17.verticalAlignment = GridData.FILL;
		pnlInvAuditDetail = new Composite(getRootPanel(), SWT.NONE);
		pnlInvAuditDetail.setData("name", "pnlInvAuditDetail");		

		SOPUIUtil.addPanelHeader(pnlInvAuditDetail, 
				"Find_Audit_Information",
				"lblHeader3", 
				"",
				1);
		// The layout is kept only as a local here and reached later through a cast of getLayout()
		// in showPreviewPanel(), so the preview composite's layout must stay a StackLayout.
		StackLayout sLayout = new StackLayout();
		pnlInvAuditDetail.setLayout( sLayout );
		pnlInvAuditDetail.setLayoutData(gridData17);
		createPnlReceiptDetail();
		createPnlShipmentDetail();	
		createPnlReturnDetail();
		createPnlAdjustmentDetail();
		createPnlBlankDetail();
		// The blank panel is shown first and stays on top until a row is selected.
		sLayout.topControl = pnlBlankDetail;
	}

	/**
	 * Empties the numbered detail fields text1 to text23 (text12 and text13 do not exist), then
	 * hides the adjustment panel and lays out the root again.
	 */
	private void resetPnlDetail()
	{
		text1.setText("");
		text2.setText("");
		text3.setText("");
		text4.setText("");
		text5.setText("");
		text6.setText("");
		text7.setText("");
		text8.setText("");
		text9.setText("");
		text10.setText("");
		text11.setText("");
		text14.setText("");
		text15.setText("");
		text16.setText("");
		text17.setText("");
		text18.setText("");
		text19.setText("");
		text20.setText("");
		text21.setText("");
		text22.setText("");
		text23.setText("");
		// Clearing the fields does not switch the StackLayout top control. Only the adjustment
		// panel is explicitly hidden.
		pnlAdjustmentDetail.setVisible(false);
		pnlRoot.layout(true, true);			
	}

	/**
	 * Receipt panel: a six-column grid, with the same count passed to its header, so its
	 * label/field pairs sit three to a row. In creation order that is description, BOL and receipt
	 * number; then order, shipment and LotAttribute1; then LotAttribute2 and LotAttribute3.
	 */
	private void createPnlReceiptDetail() {


		GridData gridData69 = new GridData();
		gridData69.horizontalIndent = 0;
		gridData69.verticalAlignment = GridData.CENTER;	
		gridData69.horizontalAlignment = GridData.BEGINNING;

		GridData gridData68 = new GridData();

		gridData68.horizontalIndent = 0;
		gridData68.verticalAlignment = GridData.CENTER;	
		gridData68.horizontalAlignment = GridData.BEGINNING;

		GridData gridData67 = new GridData();
		gridData67.horizontalIndent = 0;
		gridData67.verticalAlignment = GridData.CENTER;	
		gridData67.horizontalAlignment = GridData.BEGINNING;

		GridData gridData56 = new GridData();
		gridData56.horizontalIndent = 0;

		GridData gridData55 = new GridData();
		gridData55.horizontalIndent = 0;

		GridData gridData54 = new GridData();
		gridData54.horizontalIndent = 0;

		GridData gridData45 = new GridData();
		gridData45.horizontalAlignment = GridData.BEGINNING;
		gridData45.grabExcessHorizontalSpace = false;		
		gridData45.horizontalIndent = 0;
		gridData45.verticalAlignment = GridData.CENTER;

		GridData gridData44 = new GridData();
		gridData44.horizontalAlignment = GridData.BEGINNING;
		gridData44.grabExcessHorizontalSpace = false;		
		gridData44.horizontalIndent = 0;
		gridData44.verticalAlignment = GridData.CENTER;

		GridData gridData43 = new GridData();
		gridData43.horizontalAlignment = GridData.BEGINNING;
		gridData43.grabExcessHorizontalSpace = false;		
		gridData43.horizontalIndent = 0;
		gridData43.verticalAlignment = GridData.CENTER;

		GridData gridData40 = new GridData();
		gridData40.horizontalAlignment = GridData.BEGINNING;
		gridData40.grabExcessHorizontalSpace = false;		
		gridData40.horizontalIndent = 0;
		gridData40.verticalAlignment = GridData.CENTER;

		GridData gridData30 = new GridData();
		gridData30.grabExcessHorizontalSpace = false;		
		gridData30.horizontalIndent = 0;

		GridData gridData29 = new GridData();
		gridData29.grabExcessHorizontalSpace = false;		
		gridData29.horizontalIndent = 0;

		GridData gridData28 = new GridData();
		gridData28.grabExcessHorizontalSpace = false;		
		gridData28.horizontalIndent = 0;

		GridData gridData27 = new GridData();
		gridData27.grabExcessHorizontalSpace = false;		
		gridData27.horizontalIndent = 0;

		GridData gridData26 = new GridData();
		gridData26.grabExcessHorizontalSpace = false;		
		gridData26.horizontalIndent = 0;

		GridData gridData19 = new GridData();
		gridData19.horizontalSpan = 1;
		gridData19.verticalAlignment = GridData.CENTER;	
		gridData19.grabExcessHorizontalSpace = false;		
		gridData19.horizontalIndent = 0;
		gridData19.horizontalAlignment = GridData.BEGINNING;

		GridLayout gridLayout8 = new GridLayout();
		gridLayout8.numColumns = 6;
		gridLayout8.marginHeight=1;
		gridLayout8.makeColumnsEqualWidth = false;
		gridLayout8.marginWidth=5;

		pnlReceiptDetail = new Composite(pnlInvAuditDetail, SWT.NONE);
		pnlReceiptDetail.setData("name", "pnlReceiptDetail");
		SOPUIUtil.addPanelHeader(pnlReceiptDetail, 
				"Audit_Details",
				"lblHeader4", 
				"",
				6);		
		pnlReceiptDetail.setLayout(gridLayout8);	

		/******************** Creating Item Description Label Layout :START    *************************/					
		label7 = new Label(pnlReceiptDetail, SWT.NONE);
		label7.setData("name", "label7");		
		label7.setText("Item_Description");
		label7.setLayoutData(gridData26);
		/******************** Creating Item Description  Label Layout :END    *************************/					

		/******************** Creating Item Description  Text Field Layout :START    *************************/
		text7 = new Text(pnlReceiptDetail, SWT.NONE );
		text7.setData("name", "text7");		
		text7.setEditable(false);
		text7.setLayoutData(gridData19);
		/******************** Creating Item Description Text field Layout :END    *************************/			


		/******************** Creating BOL Label 	Layout :START    *************************/	
		label8 = new Label(pnlReceiptDetail, SWT.NONE);
		label8.setData("name", "label8");		
		label8.setText("BOL_#");
		label8.setLayoutData(gridData27);
		/******************** Creating BOL Label 	Layout :END    *************************/	

		/******************** Creating BOL Text Field 	Layout :START    *************************/
		text8 = new Text(pnlReceiptDetail, SWT.NONE);
		text8.setData("name", "text8");		
		text8.setEditable(false);
		text8.setLayoutData(gridData40);
		/******************** Creating BOL Text Field 	Layout :END    *************************/			


		/******************** Creating Receipt No. Label Layout :START    *************************/				
		label9 = new Label(pnlReceiptDetail, SWT.NONE);
		label9.setData("name", "label9");		
		label9.setText("Receipt_#");
		label9.setLayoutData(gridData28);
		/******************** Creating Receipt No. Label Layout :END    *************************/		

		/******************** Creating Receipt No.  Text Field Layout :START    *************************/							
		text9 = new Text(pnlReceiptDetail, SWT.NONE);
		text9.setData("name", "text9");		
		text9.setEditable(false);
		text9.setLayoutData(gridData43);
		/******************** Creating Receipt No. Text Field Layout :END    *************************/					


		/******************** Creating Order No. Label 	Layout :START    *************************/						
		label10 = new Label(pnlReceiptDetail, SWT.NONE);
		label10.setData("name", "label10");		
		label10.setText("Order_#");
		label10.setLayoutData(gridData29);
		/******************** Creating Order No. Label 	Layout :END    *************************/	  
		/******************** Creating  Order No.Text Field Layout :START    *************************/	      

		text10 = new Text(pnlReceiptDetail, SWT.NONE);
		text10.setData("name", "text10");		
		text10.setEditable(false);
		text10.setLayoutData(gridData44);
		/******************** Creating Order No. Text Field Layout :END    *************************/			 


		/******************** Creating Shipment No. Label 	Layout :START    *************************/							
		label11 = new Label(pnlReceiptDetail, SWT.NONE);
		label11.setData("name", "label11");		
		label11.setText("Shipment_#");
		label11.setLayoutData(gridData30);
		/******************** Creating Shipment No. Label 	Layout :END    *************************/					

		/******************** Creating  Shipment No.Text Field Layout :START    *************************/				
		text11 = new Text(pnlReceiptDetail, SWT.NONE);
		text11.setData("name", "text11");		
		text11.setEditable(false);
		text11.setLayoutData(gridData45);
		/******************** Creating Shipment No. Text Field Layout :END    *************************/			


		/******************** Creating  Lot Attribute 1 Label 	Layout :START    *************************/			
		label5 = new Label(pnlReceiptDetail, SWT.NONE);
		label5.setText("LotAttribute1");
		label5.setData("name", "label5");
		label5.setLayoutData(gridData54);
		/******************** Creating  Lot Attribute 1 Label 	Layout :END    *************************/				

		/******************** Creating  Lot Attribute 1 Text Field 	Layout :START    *************************/				
		text5 = new Text(pnlReceiptDetail, SWT.NONE);
		text5.setData("name", "text5");		
		text5.setEditable(false);
		text5.setLayoutData(gridData67);
		/******************** Creating  Lot Attribute 1 Text Field 	Layout :END    *************************/				

		/******************** Creating  Lot Attribute 2 Label 	Layout :START    *************************/				
		label6 = new Label(pnlReceiptDetail, SWT.NONE);
		label6.setText("LotAttribute2");
		label6.setData("name", "label6");
		label6.setLayoutData(gridData55);
		/******************** Creating  Lot Attribute 2 Label 	Layout :END    *************************/				

		/******************** Creating  Lot Attribute 2 Text Field 	Layout :START    *************************/				
		text6 = new Text(pnlReceiptDetail, SWT.NONE);
		text6.setData("name", "text6");		
		text6.setEditable(false);
		text6.setLayoutData(gridData68);
		/******************** Creating  Lot Attribute 2 Text Field 	Layout :END    *************************/				

		/******************** Creating  Lot Attribute 3 Label 	Layout :START    *************************/					
		label14 = new Label(pnlReceiptDetail, SWT.NONE);
		label14.setText("LotAttribute3");
		label14.setData("name", "label14");
		label14.setLayoutData(gridData56);
		/******************** Creating  Lot Attribute 3 Label 	Layout :END    *************************/					


		/******************** Creating  Lot Attribute 3 Text Field 	Layout :START    *************************/		
		text14 = new Text(pnlReceiptDetail, SWT.NONE);
		text14.setData("name", "text14");		
		text14.setEditable(false);
		text14.setLayoutData(gridData69);		
		/******************** Creating  Lot Attribute 3 Text Field 	Layout :END    *************************/


	}

	/**
	 * Shipment panel: six columns, so its six label/field pairs fill two rows, first description,
	 * order and shipment number, then the three lot attributes.
	 */
	private void createPnlShipmentDetail() {

		GridData gridData73 = new GridData();
		gridData73.horizontalIndent = 0;		

		GridData gridData72 = new GridData();
		gridData72.horizontalIndent = 0;		

		GridData gridData70 = new GridData();
		gridData70.horizontalIndent = 0;		

		GridData gridData59 = new GridData();
		gridData59.horizontalIndent = 0;		

		GridData gridData58 = new GridData();
		gridData58.horizontalIndent = 0;		

		GridData gridData57 = new GridData();
		gridData57.horizontalIndent = 0;		

		GridData gridData39 = new GridData();

		gridData39.grabExcessHorizontalSpace = false;		
		gridData39.verticalAlignment = GridData.CENTER;
		gridData39.horizontalIndent = 5;
		gridData39.horizontalAlignment = GridData.CENTER;

		GridData gridData38 = new GridData();

		gridData38.grabExcessHorizontalSpace = false;		
		gridData38.verticalAlignment = GridData.CENTER;
		gridData38.horizontalIndent = 0;
		gridData38.horizontalAlignment = GridData.BEGINNING;


		GridData gridData37 = new GridData();
		gridData37.horizontalSpan = 1;		
		gridData37.horizontalAlignment = GridData.CENTER;
		gridData37.verticalAlignment = GridData.CENTER;
		gridData37.horizontalIndent = 5;
		gridData37.grabExcessHorizontalSpace = false;

		GridData gridData25 = new GridData();
		gridData25.grabExcessHorizontalSpace = false;		

		GridData gridData24 = new GridData();
		gridData24.grabExcessHorizontalSpace = false;		

		GridData gridData23 = new GridData();
		gridData23.grabExcessHorizontalSpace = false;		
		gridData23.horizontalIndent = 0;		

		GridData gridData18 = new GridData();
		gridData18.horizontalSpan = 3;

		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.numColumns = 6;
		gridLayout7.marginHeight=1;
		gridLayout7.makeColumnsEqualWidth = false;
		gridLayout7.marginWidth=5;		

		pnlShipmentDetail = new Composite(pnlInvAuditDetail, SWT.NONE);
		pnlShipmentDetail.setData("name", "pnlShipmentDetail");
		SOPUIUtil.addPanelHeader(pnlShipmentDetail, 
				"Audit_Details",
				"lblHeader5", 
				"",
				6);
		pnlShipmentDetail.setLayout(gridLayout7);	


		/******************** Creating  Item Description -Label :START  *************************/	

		label2 = new Label(pnlShipmentDetail, SWT.NONE);
		label2.setData("name", "label2");		
		label2.setText("Item_Description");
		label2.setLayoutData(gridData23);
		/******************** Creating  Item Description -Label :END  *************************/	


		/******************** Creating  Item Description -Text Field :START  *************************/				
		text2 = new Text(pnlShipmentDetail, SWT.NONE);
		text2.setData("name", "text2");		
		text2.setEditable(false);
		text2.setLayoutData(gridData38);
		/******************** Creating  Item Description -Text Field :END  *************************/	

		/******************** Creating  Order -Label :START  *************************/					

		label3 = new Label(pnlShipmentDetail, SWT.NONE);
		label3.setData("name", "label3");		
		label3.setText("Order_#");
		label3.setLayoutData(gridData24);
		/******************** Creating  Order -Label :END  *************************/		

		/******************** Creating  Order -Text Field :START  *************************/				
		text3 = new Text(pnlShipmentDetail, SWT.NONE);
		text3.setData("name", "text3");		
		text3.setEditable(false);
		text3.setLayoutData(gridData38);
		/******************** Creating  Order -Text Field :END  *************************/

		label4 = new Label(pnlShipmentDetail, SWT.NONE);
		label4.setData("name", "label4");		
		label4.setText("Shipment_#");
		label4.setLayoutData(gridData25);	

		/******************** Creating  Shipment -Text Field :START  *************************/		
		text4 = new Text(pnlShipmentDetail, SWT.NONE);
		text4.setData("name", "text4");		
		text4.setEditable(false);
		text4.setLayoutData(gridData38);
		/******************** Creating  Shipment -Text Field :END  *************************/					

		/******************** Creating  LotAttribute1 -Label :START  *************************/					
		label15 = new Label(pnlShipmentDetail, SWT.NONE);
		label15.setText("LotAttribute1");
		label15.setData("name", "label15");
		label15.setLayoutData(gridData57);		
		/******************** Creating LotAttribute1 -Label :END  *************************/		

		/******************** Creating  LotAttribute1-Text Field :START  *************************/				
		text15 = new Text(pnlShipmentDetail, SWT.NONE);
		text15.setData("name", "text15");		
		text15.setEditable(false);
		text15.setLayoutData(gridData70);				
		/******************** Creating  LotAttribute1-Text Field :END  *************************/					

		/******************** Creating  LotAttribute2 -Label :START  *************************/		
		label16 = new Label(pnlShipmentDetail, SWT.NONE);
		label16.setText("LotAttribute2");
		label16.setData("name", "label16");
		label16.setLayoutData(gridData58);				
		/******************** Creating LotAttribute2 -Label :END  *************************/				

		/******************** Creating  LotAttribute2 -Text Field :START  *************************/					
		text16 = new Text(pnlShipmentDetail, SWT.NONE);
		text16.setData("name", "text16");		
		text16.setEditable(false);
		text16.setLayoutData(gridData72);				
		/******************** Creating LotAttribute2 -Text Field :END  *************************/			

		/******************** Creating  LotAttribute3 -Label :START  *************************/					
		label17 = new Label(pnlShipmentDetail, SWT.NONE);
		label17.setText("LotAttribute3");
		label17.setData("name", "label17");
		label17.setLayoutData(gridData59);				
		/******************** Creating LotAttribute3 -Label :END  *************************/					

		/******************** Creating  LotAttribute3 -Text Field :START  *************************/					
		text17 = new Text(pnlShipmentDetail, SWT.NONE);
		text17.setData("name", "text17");		
		text17.setEditable(false);
		text17.setLayoutData(gridData73);				
		/******************** Creating LotAttribute3 -Text Field :END  *************************/			

		gridData24.horizontalIndent = 0;
		gridData25.horizontalIndent = 0;		

	}

	/**
	 * Return panel: four columns, two label/field pairs per row, giving description and order,
	 * then LotAttribute1 and LotAttribute2, then LotAttribute3 alone.
	 */
	private void createPnlReturnDetail() {

		GridData gridData76 = new GridData();
		gridData76.horizontalIndent = 0;		

		GridData gridData75 = new GridData();
		gridData75.horizontalIndent = 0;		

		GridData gridData74 = new GridData();
		gridData74.horizontalIndent = 0;		

		GridData gridData63 = new GridData();
		gridData63.horizontalIndent = 0;		

		GridData gridData62 = new GridData();
		gridData62.horizontalIndent = 0;		

		GridData gridData60 = new GridData();
		gridData60.horizontalIndent = 0;		


		GridData gridData35 = new GridData();
		gridData35.grabExcessHorizontalSpace = false;
		gridData35.horizontalIndent = 0;		

		GridData gridData34 = new GridData();
		gridData34.grabExcessHorizontalSpace = false;		
		gridData34.horizontalIndent = 0;	

		GridData gridData22 = new GridData();
		gridData22.grabExcessHorizontalSpace = false;
		gridData22.verticalAlignment = GridData.CENTER;
		gridData22.horizontalIndent = 0;
		gridData22.horizontalAlignment = GridData.BEGINNING;

		GridData gridData20 = new GridData();
		gridData20.horizontalAlignment = GridData.BEGINNING;
		gridData20.grabExcessHorizontalSpace = false;		
		gridData20.horizontalIndent = 0;
		gridData20.verticalAlignment = GridData.CENTER;

		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.numColumns = 4;
		gridLayout6.marginHeight=1;
		gridLayout6.makeColumnsEqualWidth = false;
		gridLayout6.marginWidth=5;		

		pnlReturnDetail = new Composite(pnlInvAuditDetail, SWT.NONE);
		pnlReturnDetail.setData("name", "pnlReturnDetail");
		SOPUIUtil.addPanelHeader(pnlReturnDetail, 
				"Audit_Details",
				"lblHeader6", 
				"",
				6);
		pnlReturnDetail.setLayout(gridLayout6);	

		label = new Label(pnlReturnDetail, SWT.NONE);
		label.setData("name", "label");		
		label.setText("Item_Description");
		label.setLayoutData(gridData34);

		text = new Text(pnlReturnDetail, SWT.NONE);
		text.setData("name", "text");		
		text.setEditable(false);
		text.setLayoutData(gridData20);

		label1 = new Label(pnlReturnDetail, SWT.NONE);
		label1.setData("name", "label1");		
		label1.setText("Order_#");
		label1.setLayoutData(gridData35);

		text1 = new Text(pnlReturnDetail, SWT.NONE);	
		text1.setData("name", "text1");		
		text1.setEditable(false);
		text1.setLayoutData(gridData22);

		label18 = new Label(pnlReturnDetail, SWT.NONE);
		label18.setText("LotAttribute1");
		label18.setData("name", "label18");		
		label18.setLayoutData(gridData60);

		text18 = new Text(pnlReturnDetail, SWT.NONE);
		text18.setData("name", "text18");		
		text18.setEditable(false);
		text18.setLayoutData(gridData74);	


		label19 = new Label(pnlReturnDetail, SWT.NONE);
		label19.setText("LotAttribute2");
		label19.setData("name", "label19");		
		label19.setLayoutData(gridData62);

		text19 = new Text(pnlReturnDetail, SWT.NONE);
		text19.setData("name", "text19");		
		text19.setEditable(false);
		text19.setLayoutData(gridData75);	


		label20 = new Label(pnlReturnDetail, SWT.NONE);
		label20.setText("LotAttribute3");
		label20.setData("name", "label20");		
		label20.setLayoutData(gridData63);

		text20 = new Text(pnlReturnDetail, SWT.NONE);
		text20.setData("name", "text20");		
		text20.setEditable(false);
		text20.setLayoutData(gridData76);	

	}


	/**
	 * Adjustment panel: eight columns. Row one holds four pairs, the description plus the three
	 * lot attributes; row two is the Reason Text label in one cell and txtReasonText spanning the
	 * other seven, which is why gridData4 uses span 7.
	 */
	private void createPnlAdjustmentDetail() {


		/******************** Layout for Reason Text Label *************************/	
		GridData gridData32 = new GridData();
		gridData32.horizontalIndent = 0;					

		/******************** Layout for Reason Text Field *************************/	
		GridData gridData4 = new GridData();
		gridData4.horizontalSpan = 7;
		gridData4.horizontalIndent = 0;					

		GridData gridData80 = new GridData();
		gridData80.horizontalIndent = 0;		

		GridData gridData79 = new GridData();
		gridData79.horizontalIndent = 0;		

		GridData gridData78 = new GridData();
		gridData78.horizontalIndent = 0;		

		GridData gridData77 = new GridData();
		gridData77.horizontalIndent = 0;		

		GridData gridData50 = new GridData();
		gridData50.horizontalIndent = 0;		

		GridData gridData49 = new GridData();
		gridData49.horizontalIndent = 0;		
		gridData49.verticalAlignment = GridData.CENTER;
		gridData49.grabExcessHorizontalSpace = false;		
		gridData49.horizontalAlignment = GridData.BEGINNING;

		GridData gridData48 = new GridData();
		gridData48.horizontalIndent = 0;		
		gridData48.verticalAlignment = GridData.CENTER;
		gridData48.grabExcessHorizontalSpace = false;		
		gridData48.horizontalAlignment = GridData.BEGINNING;

		GridData gridData36 = new GridData();
		gridData36.grabExcessHorizontalSpace = false;
		gridData36.horizontalIndent = 0;		


		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.numColumns = 8;
		gridLayout5.marginHeight=1;
		gridLayout5.makeColumnsEqualWidth = false;
		gridLayout5.marginWidth=5;					
		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = GridData.FILL;
		gridData16.verticalAlignment = GridData.CENTER;
		pnlAdjustmentDetail = new Composite(pnlInvAuditDetail, SWT.NONE);
		pnlAdjustmentDetail.setData("name", "pnlAdjustmentDetail");
		SOPUIUtil.addPanelHeader(pnlAdjustmentDetail, 
				"Audit_Details",
				"lblHeader7", 
				"",
				8);
		pnlAdjustmentDetail.setLayoutData(gridData16);
		pnlAdjustmentDetail.setLayout(gridLayout5);

		lblItemDescription = new Label(pnlAdjustmentDetail, SWT.NONE);
		lblItemDescription.setData("name", "lblItemDescription");		
		lblItemDescription.setText("Item_Description");
		lblItemDescription.setLayoutData(gridData36);

		txtItemDescription = new Text(pnlAdjustmentDetail, SWT.NONE);
		txtItemDescription.setData("name", "txtItemDescription");
		txtItemDescription.setEditable(false);
		txtItemDescription.setLayoutData(gridData77);

		label21 = new Label(pnlAdjustmentDetail, SWT.NONE);
		label21.setText("LotAttribute1");
		label21.setData("name", "label21");		
		label21.setLayoutData(gridData48);

		text21 = new Text(pnlAdjustmentDetail, SWT.NONE);
		text21.setData("name", "text21");		
		text21.setEditable(false);
		text21.setLayoutData(gridData78);	


		label22 = new Label(pnlAdjustmentDetail, SWT.NONE);
		label22.setText("LotAttribute2");
		label22.setData("name", "label22");		
		label22.setLayoutData(gridData50);

		text22 = new Text(pnlAdjustmentDetail, SWT.NONE);
		text22.setData("name", "text22");		
		text22.setEditable(false);
		text22.setLayoutData(gridData79);	


		label23 = new Label(pnlAdjustmentDetail, SWT.NONE);
		label23.setText("LotAttribute3");
		label23.setData("name", "label23");		
		label23.setLayoutData(gridData49);

		text23 = new Text(pnlAdjustmentDetail, SWT.NONE);
		text23.setData("name", "text23");		
		text23.setEditable(false);
		text23.setLayoutData(gridData80);	

		/******************ROW 2*************/

		lblReasonText = new Label(pnlAdjustmentDetail, SWT.NONE);
		lblReasonText.setText("Reason Text");
		lblReasonText.setLayoutData(gridData32);		
		lblReasonText.setData("name", "lblReasonText");		

		txtReasonText = new Text(pnlAdjustmentDetail, SWT.NONE);
		txtReasonText.setLayoutData(gridData4);	
		txtReasonText.setEditable(false);	

	}

	/**
	 * The blank panel has only a header; it is the initial top control and the fallback for
	 * unrecognised adjustment types.
	 */
	private void createPnlBlankDetail() {

		GridLayout gridLayout9 = new GridLayout();
		gridLayout9.marginWidth = 5;
		gridLayout9.marginHeight = 1;
		pnlBlankDetail = new Composite(pnlInvAuditDetail, SWT.NONE);
		pnlBlankDetail.setData("name", "pnlBlankDetail");		
		pnlBlankDetail.setLayout(gridLayout9);
		SOPUIUtil.addPanelHeader(pnlBlankDetail, 
				"Audit_Details",
				"lblHeader8", 
				"",
				1);
	}

	public void setDefaultSelection() {	

		if(0 < this.tblAuditList.getItems().length) 
		{					
			// The first row is selected, but no selection event fires, so the details panel is not
			// refreshed by this call alone.
			tblAuditList.setSelection(0);						
		}
	}


	/**
	 * Closes the enclosing editor when this page is hosted by one, and otherwise closes its own
	 * shell.
	 */
	public void close() {
		// The page can run inside the audit editor or in its own shell, so it closes whichever
		// container it is in.
		if(YRCDesktopUI.getCurrentPart() instanceof SOPInventoryAuditEditor)
		{
			YRCPlatformUI.closeEditor("com.pelmevel.pca.sop.rcp.tasks.audit.editors.SOPInventoryAuditEditor", true);
		}
		else
		{
			getShell().close();
		}
	}	

	public void setInitialFocus() {
		// Focus goes to the From date field, the first cell of the criteria grid.
		txtFromDate.setFocus();
	}


	public Text getToText() 
	{
		// Exposes the To-date Text widget itself, so callers read or set its text directly;
		// getFromText() does the same for the From date.
		return txtToDate;
	}

	public Text getFromText() 
	{		
		return txtFromDate;
	}	

	public void enableNext() {
		// Enables More and, like disableNext(), returns focus to the table and lays out the whole
		// tree again.
		btnNext.setEnabled(true);

		tblAuditList.setFocus();
		pnlRoot.layout(true, true);
	}

	public void disableNext()
	{
		btnNext.setEnabled(false);

		tblAuditList.setFocus();
		pnlRoot.layout(true, true);
		// Clearing the query-type combos here resets them whenever no further pages of results
		// remain.
		cmbQueryTypeLocation.setText("");
		cmbQueryTypeItemID.setText("");
	}
	
	/**
	 * Visibility applies only to the lot labels in all four detail panels; the matching text
	 * fields stay visible.
	 */
	public void lotattribdisplay(boolean lot1,boolean lot2,boolean lot3) {			

		// Labels are toggled in panel groups: receipt (label5, label6, label14), shipment (label15
		// to label17), return (label18 to label20) and adjustment (label21 to label23). For
		// example, lotattribdisplay(true, false, true) shows the LotAttribute1 and LotAttribute3
		// labels in all four panels and hides every LotAttribute2 label.
		label5.setVisible(lot1);
		label6.setVisible(lot2);
		label14.setVisible(lot3);

		label15.setVisible(lot1);
		label16.setVisible(lot2);
		label17.setVisible(lot3);	

		label18.setVisible(lot1);
		label19.setVisible(lot2);
		label20.setVisible(lot3);	

		label21.setVisible(lot1);
		label22.setVisible(lot2);
		label23.setVisible(lot3);			
	}	

	private void createTableButtonHolder() {	

		GridData gridData33 = new GridData();		
		gridData33.horizontalAlignment = SWT.BEGINNING;
		gridData33.grabExcessHorizontalSpace = false;		
		gridData33.verticalAlignment = GridData.CENTER;

		GridData gridData64 = new GridData();
		gridData64.horizontalAlignment = SWT.END;

		GridData gridData66 = new GridData();
		gridData66.horizontalAlignment = SWT.END;
		GridData gridData65 = new GridData();
		gridData65.horizontalAlignment = SWT.END;		
		gridData65.horizontalSpan = 2;

		GridLayout gridLayout10 = new GridLayout();
		gridLayout10.numColumns = 1;
		gridLayout10.verticalSpacing = 0;
		gridLayout10.marginWidth = 1;
		gridLayout10.marginHeight = 1;
		gridLayout10.horizontalSpacing = 0;

		// The holder is a one-column grid aligned to the end of its row in the table panel, with
		// btnNext as its only child.
		tblButtonHolder = new Composite(pnlTable, SWT.NONE);
		tblButtonHolder.setLayout(gridLayout10);
		tblButtonHolder.setLayoutData(gridData64);		
		tblButtonHolder.setEnabled(true);
		tblButtonHolder.setData("name", "audit_table_button_holder");



		btnNext = new Button(tblButtonHolder, SWT.NONE);
		btnNext.setData("name", "btnNext");		
		btnNext.setText("SOP_IA_Btn_More");
		btnNext.setLayoutData(gridData33);
		btnNext.setEnabled(false);

		btnNext.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				// "More" fetches the next page of results through the search-next action. The
				// button stays disabled until enableNext() is called.
				YRCPlatformUI.fireAction(SOPInventoryAuditSearchNext.ACTION_ID);
			}
		});		

	}

	private void createPnlButtonLeft()   
	{
		GridLayout gridLayout12 = new GridLayout();    	
		gridLayout12.marginWidth=0;
		gridLayout12.marginHeight=0;

		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.verticalAlignment = GridData.CENTER;


		pnlButtonLeft = new Composite(pnlControl, SWT.NONE);	
		pnlButtonLeft.setData("yrc:customType", "TaskComposite");
		pnlButtonLeft.setData("name", "pnlControl");
		pnlButtonLeft.setLayoutData(gridData12);
		pnlButtonLeft.setLayout(gridLayout12);


		// btnCriteria starts with the Hide_Criteria key because the criteria panel is shown at
		// start; changeLayoutforpnlSearch() sets the later captions through
		// YRCPlatformUI.getString.
		btnCriteria = new Button(pnlButtonLeft, SWT.NONE);
		btnCriteria.setText("Hide_Criteria");
		btnCriteria.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) { 
				changeLayoutforpnlSearch();								 
			}
		});
	}


	private void createPnlButtonRight()   
	{

		GridData gridData46 = new GridData();
		gridData46.horizontalAlignment = GridData.END;
		gridData46.grabExcessHorizontalSpace = true;
		gridData46.verticalAlignment = GridData.CENTER;


		GridLayout gridLayout11 = new GridLayout();   
		gridLayout11.numColumns = 2;
		gridLayout11.marginHeight = 0;
		gridLayout11.marginWidth = 0;        


		// The right half is a two-column grid with Search in the first cell and Reset in the
		// second. Their listeners fire the same action IDs that setBindingForButtons() stores on
		// these buttons.
		pnlButtonRight = new Composite(pnlControl, SWT.NONE);
		pnlButtonRight.setLayout(gridLayout11);
		pnlButtonRight.setLayoutData(gridData46); 

		btnSearch = new Button(pnlButtonRight, SWT.NONE);
		btnSearch.setText("SOP_IA_Btn_Search");

		pnlButtonRight.setData("yrc:customType", "TaskComposite");
		pnlButtonRight.setData("name", "pnlControl");	

		btnReset = new Button(pnlButtonRight, SWT.NONE);
		btnReset.setText("SOP_IA_Btn_Reset");
		btnReset.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				YRCPlatformUI.fireAction(SOPInventoryAuditReset.ACTION_ID);
			}
		});
		btnSearch.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				YRCPlatformUI.fireAction(SOPInventoryAuditSearch.ACTION_ID);
			}
		});
	}
}
