/*
 * Builds a wizard page where the user filters orders expected for receipt, runs a search, picks
 * one result row, and then prints a worksheet or discrepancy report for it. The constructor first
 * builds the widget tree through initialize and the createPnl methods. It then attaches binding
 * definitions to the widgets under data keys, and only after that creates the
 * SOPRCVSearchOrderReceiptBehavior that works with the model. Radio selections flip boolean flags,
 * and doSearchAction reads those flags to choose a document type before calling the order list
 * API. Table selection stores the chosen row's element and OrderHeaderKey, and the print methods
 * refuse to advance without that key. setWizBehavior has to be called before any method that casts
 * getWizardBehavior(), because the field starts out null.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.actions.PrintOrderReceiptProceedAction;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.actions.SOPPrintOrderReceiptResetAction;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.actions.SOPRCVPrintOrderReceiptPreviousAction;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.actions.SOPRCVPrintOrderReceiptSearchAction;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizards.SOPRCVPrintOrderReceiptWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPStoreLookup;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPVendorLookup;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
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

/**
 * Acts as the SWT composite for this wizard page; the IYRCComposite getters near the end of the
 * class give the framework the form ID, root panel, help ID and panel holder.
 */
public class SOPRCVSearchOrderReceipt extends Composite implements
		IYRCComposite {

		/********************************CONSTANTS************************************/
		private static final String HEADER_LABEL_THEME = "HeaderLabel";
		/**
		 * Theme key set as "yrc:customType" on the root panel, the button panels and their
		 * buttons.
		 */
		private static final String PANEL_BLUE_BG_THEME = "TaskComposite";
		/**
		 * Resource key for the title that SOPUIUtil.addPanelHeader draws on the criteria panel.
		 */
		private static final String SEARCH_PANEL_HEADER_TITLE = "RCV_PO_SO_Panel_Header_Title";
		/**
		 * Resource key for the title that SOPUIUtil.addPanelHeader draws on the results panel.
		 */
		private static final String SEARCH_RESULT_PANEL_HEADER_TITLE = "RCV_PO_SO_Result_Panel_Header_Title";
		private static final String DISPLAY_TEXT_THEME = "DisplayText";
		/**
		 * doSearchAction passes this code to the behavior when the Vendor radio is active.
		 */
		private static final String DOCUMENT_TYPE_PO = "0005";
		/**
		 * doSearchAction passes this code when either Store Transfers or Replenishment DC is
		 * active.
		 */
		private static final String DOCUMENT_TYPE_TO = "0006";
		/********************************************************************/
		
		public static final String FORM_ID="com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVSearchOrderReceipt";
		
		/**
		 * Parent of the four top-level panels; getRootPanel returns it, and createPnlButtonSearch
		 * depends on it already being assigned.
		 */
		private Composite pnlRoot=null;
		private Composite pnlSearchCriteria=null;
		private Composite pnlSearchResults=null;
		private Composite pnlButtonHolder=null;
		private Composite pnlSearchFor=null;
		private Composite pnlExpectedBtw=null;
		private Composite pnlContaining=null;
		private Composite pnlButtonSearch=null;

		
		private Button btnSearch=null;
	
		/**
		 * Result table whose rows carry Order elements as item data; the selection listener and
		 * setTableFocus read that data.
		 */
		private Table tblExpctdReceiptFrShipments=null;
		private Button btnPrevious=null;
		private Label lblSearchFor=null;
		private Button rdbtnStoreTransfers=null;
		private Button rdbtnAllOrders=null;
		private Text txtStoreTransfers=null;
		private Button btnStoreTransfers=null;
		private Button rdbtnVendorShipments=null;
		private Text txtVendor=null;
		private Button btnVendorShipments=null;
		private Button rdbtnReplenishmentDC=null;
		private Combo cmbReplenishmentDC=null;
		private Label lblExpectedBtw=null;
		
		private Label lblContaining=null;
		
		private Button rdbtnDay=null;
		private Button rdbtnBtw=null;
		private Text txtFromDate=null;
		private Button btnCalendarFromDate=null;
		private Text txtToDate=null;
		private Button btnCalendarToDate=null;
		  
		private Text txtItemID=null;
		private Button btnItemIdLookUp=null;
		
		private Button btnPrint=null;
		
		/**
		 * Created last in the constructor, so the bindings already exist when it is built; it
		 * handles the API calls, model settings, error reporting and print preparation.
		 */
		private SOPRCVSearchOrderReceiptBehavior myBehavior;

		/**
		 * Wizard controller supplied from outside through setWizBehavior; it stays null until
		 * then.
		 */
		private YRCWizardBehavior wizBehavior;
		
		private boolean todayOrBefore=true;
		private boolean allOrders=true;
		
		/**
		 * Each of these four flags is flipped by its radio's select method on every selection
		 * event, so it is true only while that radio is selected; doSearchAction and doResetAction
		 * read them.
		 */
		private boolean isDcChosen=false;
		private boolean isStoreTransfers=false;
		private boolean isVendorShipments=false;
		private boolean isbetween=false;
		/**
		 * Element behind the selected result row, returned by getSelected.
		 */
		private Element eleSelected=null;

		/**
		 * OrderHeaderKey of the selected row; both print methods advance only when it is not void,
		 * and doResetAction sets it to an empty string.
		 */
		public String selectedOrderHeaderKey = null;
		private Button btnReset = null;
		/**
		 * One GridData with a 20 by 20 size hint, applied to every lookup and calendar button so
		 * they share the same small square size.
		 */
		private GridData gdForLookup;
		private Label lblSearchInst4;
		private Combo cmbQueryTypeOrderNo;
		private Text txtOrderNo;
		private Combo cmbQueryTypeItemID;
		
		/**
		 * initialize has to run before setBindingForComponents, because the binding code
		 * dereferences the widget fields and reads the table's column count.
		 */
		public SOPRCVSearchOrderReceipt(Composite parent, int style) {
			super(parent, style);
			initialize();
		   	setBindingForComponents();
		   	myBehavior = new SOPRCVSearchOrderReceiptBehavior(this, FORM_ID);		  
		}
		
		/**
		 * Attaches binding definitions to widgets with setData under framework keys; target
		 * bindings write widget values into attributes under ShipmentSearchList:Order, the same
		 * namespace for every search field.
		 */
		private void setBindingForComponents(){
			YRCTextBindingData textBindingData = new YRCTextBindingData();
			// The store text field and the DC combo both target Order/@ShipNode, so whichever one
			// holds a value supplies the ship node.
			textBindingData.setTargetBinding("ShipmentSearchList:Order/@ShipNode");
			textBindingData.setName("txtStoreTransfers");
			txtStoreTransfers.setData("YRCTextBindingDefination",textBindingData);
			textBindingData=new YRCTextBindingData();
			textBindingData.setTargetBinding("ShipmentSearchList:Order/@OrderNo");
			textBindingData.setName("txtOrderNo");
			txtOrderNo.setData("YRCTextBindingDefination",textBindingData);
			textBindingData=new YRCTextBindingData();
			textBindingData.setTargetBinding("ShipmentSearchList:Order/@SellerOrganizationCode");
			textBindingData.setName("txtVendor");
			txtVendor.setData("YRCTextBindingDefination",textBindingData);

			textBindingData=new YRCTextBindingData();
			textBindingData.setTargetBinding("ShipmentSearchList:Order/OrderLine/Item/@ItemID");
			textBindingData.setName("txtVendor");
			txtItemID.setData("YRCTextBindingDefination",textBindingData);
			
			textBindingData=new YRCTextBindingData();
			// The date fields get a source binding and a target binding on the same attribute, so
			// the model can fill them and user edits go back to the same place.
			textBindingData.setSourceBinding("ShipmentSearchList:Order/@FromReqDeliveryDate");
			textBindingData.setTargetBinding("ShipmentSearchList:Order/@FromReqDeliveryDate");
			textBindingData.setName("txtFromDate");
			txtFromDate.setData("YRCTextBindingDefination",textBindingData);
			
			textBindingData=new YRCTextBindingData();
			textBindingData.setSourceBinding("ShipmentSearchList:Order/@ToReqDeliveryDate");
			textBindingData.setTargetBinding("ShipmentSearchList:Order/@ToReqDeliveryDate");
			textBindingData.setName("txtToDate");
			txtToDate.setData("YRCTextBindingDefination",textBindingData);
				
			YRCComboBindingData comboBindingData=new YRCComboBindingData();
			// Combo entries come from the GetOrganizationList_Output namespace: @Description is
			// shown and @NodeOrgCode is written to @ShipNode. selectDC starts that API call when
			// the DC radio turns on.
			comboBindingData.setListBinding("GetOrganizationList_Output:/OrganizationList/Organization/Node");
			comboBindingData.setDescriptionBinding("@Description");
			comboBindingData.setCodeBinding("@NodeOrgCode");
			comboBindingData.setTargetBinding("ShipmentSearchList:Order/@ShipNode");
			comboBindingData.setName("cmbReplenishmentDC");
			comboBindingData.setLocalized(true);
			cmbReplenishmentDC.setData("YRCComboBindingDefination",comboBindingData);
			
			
			
				// Both query-type combos take their choices from Query:QueryTypeList; the selected
				// code goes to an ...QryType attribute beside the field it qualifies.
				YRCComboBindingData cbdQueryTypeList = new YRCComboBindingData();
				cbdQueryTypeList.setName("cmbQueryTypeItemID");
				cbdQueryTypeList.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
				cbdQueryTypeList.setCodeBinding("QueryType");
				cbdQueryTypeList.setDescriptionBinding("QueryTypeDesc");
				cbdQueryTypeList.setTargetBinding("ShipmentSearchList:Order/OrderLine/Item/@ItemIDQryType");
				cbdQueryTypeList.setBundleDriven(true);
				cmbQueryTypeItemID.setData("YRCComboBindingDefination",cbdQueryTypeList);
				

				YRCComboBindingData cbdQueryTypeListOrderNo = new YRCComboBindingData();
				cbdQueryTypeListOrderNo.setName("cbdQueryTypeListShipNo");
				cbdQueryTypeListOrderNo.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
				cbdQueryTypeListOrderNo.setCodeBinding("QueryType");
				cbdQueryTypeListOrderNo.setDescriptionBinding("QueryTypeDesc");
				cbdQueryTypeListOrderNo.setTargetBinding("ShipmentSearchList:Order/@OrderNoQryType");
				cbdQueryTypeListOrderNo.setBundleDriven(true);
				cmbQueryTypeOrderNo.setData("YRCComboBindingDefination",cbdQueryTypeListOrderNo);
				
				
				
				// Each button binding names the action ID its button triggers; btnPrevious,
				// btnPrint, btnSearch and btnReset also fire those same IDs from explicit
				// selection listeners.
				YRCButtonBindingData buttonBindingData=new YRCButtonBindingData();
				buttonBindingData.setActionId(SOPRCVPrintOrderReceiptPreviousAction.ACTION_ID);
				buttonBindingData.setName("btnPrevious");
				btnPrevious.setData("YRCButtonBindingDefination",buttonBindingData);
				
				buttonBindingData=new YRCButtonBindingData();
				buttonBindingData.setActionId(PrintOrderReceiptProceedAction.ACTION_ID);
				buttonBindingData.setName("btnPrint");
				btnPrint.setData("YRCButtonBindingDefination",buttonBindingData);
				
				buttonBindingData=new YRCButtonBindingData();
				buttonBindingData.setActionId(SOPRCVPrintOrderReceiptSearchAction.ACTION_ID);
				buttonBindingData.setName("btnSearch");
				btnSearch.setData("YRCButtonBindingDefination",buttonBindingData);
				
				buttonBindingData=new YRCButtonBindingData();
				buttonBindingData.setActionId(SOPPrintOrderReceiptResetAction.ACTION_ID);
				buttonBindingData.setName("btnReset");
				btnReset.setData("YRCButtonBindingDefination",buttonBindingData);
				
				
				YRCTableBindingData tableBindingData = new YRCTableBindingData();
				tableBindingData.setFilterReqd(true);
				
				// The array is sized from the table's live column count, which
				// createTblExpctdReceiptFrShipments sets to four, so indices 0 to 3 have to match
				// the creation order OrderNo, ETA, SCAC, ShipFrom.
				YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblExpctdReceiptFrShipments.getColumnCount()];
				clm[0] = new YRCTblClmBindingData();
				clm[0].setAttributeBinding("@OrderNo");
				clm[0].setColumnBinding("RCV_PO_Search_OrderNo");
				clm[0].setSortReqd(true);
				clm[0].setName("OrderNo");
				
			    clm[1] = new YRCTblClmBindingData();
				clm[1].setAttributeBinding("@ReqDeliveryDate");
				clm[1].setColumnBinding("RCV_PO_Search_ETA");
				clm[1].setSortReqd(true);
				clm[1].setName("clmETA");
				
				clm[2] = new YRCTblClmBindingData();
				clm[2].setAttributeBinding("@SCAC");
				clm[2].setColumnBinding("RCV_PO_Search_SCAC");
				clm[2].setSortReqd(true);
				clm[2].setName("clmSCAC");
				
				clm[3] = new YRCTblClmBindingData();
				clm[3].setAttributeBinding("@SellerOrganizationCode");
				clm[3].setColumnBinding("RCV_PO_Search_ShipFrom");
				clm[3].setSortReqd(true);
				clm[3].setName("clmShipFrom");

				tableBindingData.setTblClmBindings(clm);
				
				tableBindingData.setSortRequired(true);
				tableBindingData.setKeyNavigationRequired(true);
				// Each row is bound to one Order element under OrderSearchList:OrderList, and that
				// element becomes the TableItem data the selection code casts to Element.
				tableBindingData.setSourceBinding("OrderSearchList:OrderList/Order");
				tableBindingData.setName("tblExpctdReceiptFrShipments");
				tblExpctdReceiptFrShipments.setData("YRCTableBindingDefination",tableBindingData);
							
		}
		
		/**
		 * This method initializes this
		 *
		 */
		private void initialize() {
			
			
			// FillLayout makes pnlRoot, the only child, fill the whole page.
			this.setLayout(new FillLayout());
			createPnlRoot();
			this.setSize(new Point(800, 600));

		}

		/**
		 * Method createPnlRoot .
		 *
		 */
		private void createPnlRoot() {
			
			 // Created before any panel because createPnlSearchFor, createPnlContaining and
			 // createPnlExpectedBtw all use it for their lookup buttons.
			 gdForLookup = new GridData();
			 gdForLookup.heightHint = 20;
			 gdForLookup.widthHint = 20;
			
			pnlRoot=new Composite(this,SWT.NONE);
			pnlRoot.setLayout(new GridLayout());
			pnlRoot.setData("name", "pnlRoot");
			pnlRoot.setData("yrc:customType",PANEL_BLUE_BG_THEME);
			
			// pnlRoot uses a default single-column GridLayout, so these calls set the vertical
			// order: criteria, search and reset buttons, results table, then previous and print
			// buttons.
			createPnlSearchCriteria();
			createPnlButtonSearch();
			createPnlSearchResults();
			createPnlButtonHolder();
			
		}

		/**
		 * Method createPnlSearchCriteria .
		 *
		 */
		private void createPnlSearchCriteria() {
			
			
			GridLayout gridLayout = new GridLayout();
			// Three columns hold the Search For, Containing and Requested Between sub-panels side
			// by side; the header passes 3 so it spans all of them.
			gridLayout.numColumns=3;
			gridLayout.marginHeight=1;
			gridLayout.marginWidth=1;
			
			GridData gridData = new GridData();
			gridData.horizontalAlignment=GridData.FILL;
			gridData.grabExcessHorizontalSpace=true;
			gridData.grabExcessVerticalSpace=false;
			gridData.verticalAlignment= GridData.CENTER;
			
		    pnlSearchCriteria=new Composite(pnlRoot,SWT.NONE);
			pnlSearchCriteria.setLayoutData(gridData);
			pnlSearchCriteria.setLayout(gridLayout);
			
			
			pnlSearchCriteria.setData("name", "pnlSearchCriteria");
			
			SOPUIUtil.addPanelHeader(pnlSearchCriteria, SEARCH_PANEL_HEADER_TITLE,"lblPanelHeader","",3);
			
			
			createPnlSearchFor();
			createPnlContaining();
			createPnlExpectedBtw();
			
		}

		/**
		 * Method createPnlSearchResults .
		 *
		 */
		private void createPnlSearchResults() {
		
			GridLayout resultsLayout= new GridLayout();
			resultsLayout.marginWidth=1;
			resultsLayout.marginHeight=1;
			resultsLayout.verticalSpacing=0;
			
			GridData resultsLayoutData = new GridData();
			resultsLayoutData.horizontalAlignment=GridData.FILL;
			resultsLayoutData.grabExcessHorizontalSpace=true;
			resultsLayoutData.grabExcessVerticalSpace=true;
			resultsLayoutData.verticalAlignment=GridData.FILL;
			
			pnlSearchResults=new Composite(pnlRoot,SWT.NONE);
			pnlSearchResults.setData("name", "pnlSearchResults");
			pnlSearchResults.setLayoutData(resultsLayoutData);
			pnlSearchResults.setLayout(resultsLayout);
			
			SOPUIUtil.addPanelHeader(pnlSearchResults, SEARCH_RESULT_PANEL_HEADER_TITLE,"lblPanelHeaderSearchResult","",1);
			
			createTblExpctdReceiptFrShipments();
			
			
		}

		/**
		 * Method createPnlButtonHolder .
		 *
		 */
		private void createPnlButtonHolder() {
			
			
			GridData printButtonData = new GridData();
			printButtonData.horizontalAlignment=GridData.BEGINNING;
			printButtonData.grabExcessHorizontalSpace=false;
			printButtonData.verticalAlignment= GridData.CENTER;
			
			GridLayout holderLayout = new GridLayout();
			// Previous grabs the spare width and aligns to the END of its cell while Print stays
			// at BEGINNING, so the two buttons sit together at the right edge.
			holderLayout.numColumns=2;
			
			GridData previousButtonData = new GridData();
			previousButtonData.grabExcessHorizontalSpace=true;	
			previousButtonData.verticalAlignment=GridData.CENTER;
			previousButtonData.horizontalAlignment=GridData.END;
			
			GridData holderLayoutData = new GridData();
			holderLayoutData.horizontalAlignment=GridData.FILL;
			holderLayoutData.grabExcessHorizontalSpace=true;
			holderLayoutData.verticalAlignment=GridData.CENTER;
			
		    pnlButtonHolder=new Composite(pnlRoot,SWT.NONE);
		    pnlButtonHolder.setLayoutData(holderLayoutData);
		    pnlButtonHolder.setLayout(holderLayout);
		    
		   btnPrevious = new Button(pnlButtonHolder,SWT.NONE);
		   btnPrevious.setData("yrc:customType",PANEL_BLUE_BG_THEME);
		   btnPrevious.setText("RCV_PO_Search_Previous");
		   btnPrevious.setLayoutData(previousButtonData);
			
		   btnPrint = new Button(pnlButtonHolder,SWT.NONE);
		   btnPrint.setData("yrc:customType",PANEL_BLUE_BG_THEME);
		   btnPrint.setText("RCV_PO_Search_Print");
		   btnPrint.setLayoutData(printButtonData);
		   
		   
		 
		   btnPrint.setData("yrc:customType",PANEL_BLUE_BG_THEME);
		   btnPrint.setData("name","btnPrint");
		   pnlButtonHolder.setData("name","pnlButtonHolder");
		   pnlButtonHolder.setData("yrc:customType",PANEL_BLUE_BG_THEME);
		   btnPrevious.setData("name","btnPrevious");
		   btnPrevious.setData("yrc:customType",PANEL_BLUE_BG_THEME);
		   
		   // Sets the status message key to "DUMMY" through the behavior's wizard reference, cast
		   // to ISOPMessage, and then fires the previous-page action, in the same way as
		   // doPreviousAction.
		   btnPrevious.addSelectionListener(new SelectionAdapter() {
			   @Override
			   public void widgetSelected(SelectionEvent e) {
				   ((ISOPMessage)myBehavior.getWizBehavior()).setStatusMessageKey("DUMMY");
				   YRCPlatformUI.fireAction(SOPRCVPrintOrderReceiptPreviousAction.ACTION_ID);
			   }
		   });
		   btnPrint.addSelectionListener(new SelectionAdapter() {
			   @Override
			   public void widgetSelected(SelectionEvent e) {
				   YRCPlatformUI.fireAction(PrintOrderReceiptProceedAction.ACTION_ID);
			   }
		   });
		   
		   
		   
			
		}
		/**
		 * Performs Proceed form the Landing to Discrepancy List.
		 */
		protected void doPrintDiscrepancyAction() {
			
			((SOPRCVPrintOrderReceiptWizardBehavior)getWizardBehavior()).setStatusMessageKey("");
			
			// Advancing is gated on the key that the table selection listener or setTableFocus
			// fills in.
			if(!YRCPlatformUI.isVoid(selectedOrderHeaderKey))
			{
			myBehavior.setButtonInModel("PrintDiscrepancy");
			this.getWizardBehavior().showNextPage();
			}
			else
				YRCPlatformUI.showError("ERROR","RCV_PO_WS_Search_No_Order_selection_Msg");
			
		}
		/**
		 * Method doPrintAction .
		 */
		
		
		public  void doPrintAction(){
			((SOPRCVPrintOrderReceiptWizardBehavior)getWizardBehavior()).setStatusMessageKey("");
			if(!YRCPlatformUI.isVoid(selectedOrderHeaderKey))
			{
			myBehavior.setButtonInModel("PrintWorksheet");
			this.getWizardBehavior().showNextPage();
			}
			else
				YRCPlatformUI.showError("ERROR","RCV_PO_WS_Search_No_Order_selection_Msg");
			}
		
		
		/**
		 * Goes back a page only when the wizard behavior is the print-order-receipt type; a null
		 * or different behavior fails the instanceof check and nothing happens.
		 */
		public void doPreviousAction(){
			if(this.getWizardBehavior() instanceof SOPRCVPrintOrderReceiptWizardBehavior){
			   ((ISOPMessage)myBehavior.getWizBehavior()).setStatusMessageKey("DUMMY");
			   this.getWizardBehavior().showPreviousPage();
			}
		}

		/**
		 * Method createPnlSearchFor .
		 *
		 */
		private void createPnlSearchFor() {

			GridData comboData= new GridData();			
			// With a width hint of SWT.DEFAULT, the combo uses its preferred width.
			comboData.widthHint=SWT.DEFAULT;
			comboData.verticalAlignment=GridData.CENTER;
			comboData.horizontalAlignment=GridData.FILL;
			
			GridData vendorTextData=new GridData();
			vendorTextData.widthHint=100;
			
			GridData storeTextData= new GridData();
			storeTextData.widthHint=100;
			
			
			// All Orders spans all three columns to take a full row; the Store and Vendor rows
			// each fill the three cells with radio, text and lookup button, and the DC row uses
			// only two cells.
			GridData allOrdersData= new GridData();
			allOrdersData.horizontalSpan=3;
			
			GridData storeRadioData= new GridData();
			storeRadioData.horizontalSpan=1;
			
			GridData searchForLabelData= new GridData();
			searchForLabelData.horizontalSpan=3;
			
			GridLayout searchForLayout = new GridLayout();
			searchForLayout.numColumns=3;
			
			GridData searchForPanelData = new GridData();
			searchForPanelData.horizontalAlignment=GridData.FILL;
			searchForPanelData.grabExcessHorizontalSpace=false;
			searchForPanelData.grabExcessVerticalSpace=false;
			searchForPanelData.verticalAlignment=GridData.BEGINNING;

		    pnlSearchFor=new Composite(pnlSearchCriteria,SWT.NONE);
		    pnlSearchFor.setLayoutData(searchForPanelData);
		    pnlSearchFor.setLayout(searchForLayout);
		    pnlSearchFor.setData("name", "pnlSearchFor");
		    
		    lblSearchFor = new Label(pnlSearchFor,SWT.NONE);
		    lblSearchFor.setText("Search_For");
		    lblSearchFor.setLayoutData(searchForLabelData);
		    lblSearchFor.setData("yrc:customType",HEADER_LABEL_THEME);
		    lblSearchFor.setData("name", "lblSearchFor");
		    
		    
		   
		    
		    // All four radios share pnlSearchFor, so SWT treats them as one exclusive group; All
		    // Orders is the initial choice, and its empty listener leaves every toggle flag as it
		    // is.
		    rdbtnAllOrders= new Button(pnlSearchFor,SWT.RADIO);
		    rdbtnAllOrders.setText("All_Orders");
		    rdbtnAllOrders.setLayoutData(allOrdersData);
		    rdbtnAllOrders.setData("name", "rdbtnAllShipments");
		    rdbtnAllOrders.setData("yrc:customType",DISPLAY_TEXT_THEME);
		    rdbtnAllOrders.setSelection(true);
		    rdbtnAllOrders.addSelectionListener(new SelectionAdapter() {
		    	@Override
		    	public void widgetSelected(final SelectionEvent e) {
				}
				
		    });
		    
		    
		    rdbtnStoreTransfers= new Button(pnlSearchFor,SWT.RADIO);
		    rdbtnStoreTransfers.setText("Store_Transfers");
		    rdbtnStoreTransfers.setLayoutData(storeRadioData);
		    rdbtnStoreTransfers.setData("name", "rdbtnStoreTransfers");
		    rdbtnStoreTransfers.setData("yrc:customType",DISPLAY_TEXT_THEME);
		    // The toggle flags depend on SWT sending a selection event both to the radio that
		    // gains selection and to the one that loses it, so selecting Vendor after Store flips
		    // isStoreTransfers back to false.
		    rdbtnStoreTransfers.addSelectionListener(new SelectionAdapter() {
				
		    	@Override
				public void widgetSelected(SelectionEvent e) {
					selectStoreTransfer();
				}
		    });
		    
		    
		    txtStoreTransfers=new Text(pnlSearchFor,SWT.BORDER);
		    // The store text field and its lookup button start disabled; selectStoreTransfer
		    // enables them.
		    txtStoreTransfers.setEnabled(false);
		    txtStoreTransfers.setLayoutData(storeTextData);
		    
		    btnStoreTransfers = new Button(pnlSearchFor, SWT.NONE);
			btnStoreTransfers.setEnabled(false);
			btnStoreTransfers.setLayoutData(gdForLookup);
			btnStoreTransfers.setData("name", "lblStoreTransfers");
			btnStoreTransfers.setImage(new Image(Display.getCurrent(), this.getClass().getResourceAsStream("/icons/lookup.gif")));
			btnStoreTransfers.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(final SelectionEvent e) {
				
					// Opens the store lookup inside a 750 by 500 dialog, closes it once open
					// returns, and copies the chosen organization's OrganizationCode into the
					// store field.
					SOPStoreLookup storeLookup = new SOPStoreLookup(pnlRoot,SWT.NONE);
					YRCDialog dlgBox = new YRCDialog(storeLookup,750,500,"STORELKPTITLE","");
					dlgBox.open();
					dlgBox.close();
					Element eleStoreOrg = storeLookup.getElemSelectedOrganization();
					txtStoreTransfers.setText(YRCXmlUtils.getAttribute(eleStoreOrg,"OrganizationCode"));
				
						
					
				}
			});

			
			
			rdbtnVendorShipments= new Button(pnlSearchFor,SWT.RADIO);
			rdbtnVendorShipments.setText("Vendor");
		    rdbtnVendorShipments.setData("yrc:customType",DISPLAY_TEXT_THEME);
		    rdbtnVendorShipments.setData("name", "rdbtnVendorShipments");
		    		    
		    
		    
		    rdbtnVendorShipments.addSelectionListener(new SelectionAdapter() {
				
		    	@Override
				public void widgetSelected(SelectionEvent e) {
					selectVendor();
				}
		    });
		    
		    txtVendor=new Text(pnlSearchFor,SWT.BORDER);
		    txtVendor.setEnabled(false);
		    txtVendor.setLayoutData(vendorTextData);
		    txtVendor.setData("name", "txtVendor");
		    
		    btnVendorShipments = new Button(pnlSearchFor, SWT.NONE);
			btnVendorShipments.setLayoutData(gdForLookup);
			btnVendorShipments.setEnabled(false);
			btnVendorShipments.setImage(new Image(Display.getCurrent(), this.getClass().getResourceAsStream("/icons/search.gif")));
			btnVendorShipments.setData("name", "lblVendorShipments");
			
			btnVendorShipments.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(final SelectionEvent e) {
					
					// Opens the vendor lookup dialog and copies SellerOrganizationCode from the
					// chosen vendor element into txtVendor; unlike the store lookup, it does not
					// call close afterward.
					SOPVendorLookup vendorLookup = new SOPVendorLookup(pnlRoot, SWT.NONE);
					YRCDialog dialog = new YRCDialog(vendorLookup,750,500,"VENDORLKPTITLE","");
					dialog.open();
					Element eleSelectedVendor = vendorLookup.getElemSelectedVendor();
					txtVendor.setText( YRCXmlUtils.getAttribute(eleSelectedVendor,"SellerOrganizationCode"));
						
				}
			});
			 
			 rdbtnReplenishmentDC= new Button(pnlSearchFor,SWT.RADIO);
			 rdbtnReplenishmentDC.setText("Replenishment_DC");
			 rdbtnReplenishmentDC.addSelectionListener(new SelectionListener() {
					public void widgetSelected(SelectionEvent e) {
			    		selectDC();
					}
			    
			    public void widgetDefaultSelected(SelectionEvent e) {
			    		
			    }
			 });
			 
			 rdbtnReplenishmentDC.setData("name","rdbtnReplenishmentDC");
			 rdbtnReplenishmentDC.setData("yrc:customType",DISPLAY_TEXT_THEME);
			 
			 // Read-only, so the user can only choose loaded organizations, and disabled until
			 // selectDC turns the DC option on.
			 cmbReplenishmentDC= new Combo(pnlSearchFor,SWT.READ_ONLY);
			 cmbReplenishmentDC.setEnabled(false);
			 cmbReplenishmentDC.setLayoutData(comboData);
			 cmbReplenishmentDC.setData("name","cmbReplenishmentDC");
		}
		
		/**
		 * Method selectDC .
		 *
		 */
		
		protected void selectDC() {
			// Flips isDcChosen. When the flag turns on, it disables the store and vendor lookup
			// buttons, enables the combo and loads organizations through the behavior. When it
			// turns off, it disables the combo and selects index 0.
			isDcChosen=!isDcChosen;
			if(isDcChosen){
				btnStoreTransfers.setEnabled(false);
				btnVendorShipments.setEnabled(false);
				cmbReplenishmentDC.setEnabled(true);
				myBehavior.callGetOrganizationListApi();
			}
			else
			{
				cmbReplenishmentDC.setEnabled(false);
				cmbReplenishmentDC.select(0);
			}
		}

		/**
		 * Method selectVendor .
		 *
		 */
		protected void selectVendor() {
		// Flips isVendorShipments. When the flag turns off, it clears and disables the vendor
		// field and lookup button; when it turns on, it enables both.
		isVendorShipments=!isVendorShipments;
		if(!isVendorShipments){
			txtVendor.setText("");
			txtVendor.setEnabled(false);
			btnVendorShipments.setEnabled(false);
			} 
		else {
		txtVendor.setEnabled(true);
		btnVendorShipments.setEnabled(true);
		}
		
		}
		/**
		 * Method selectStoreTransfer .
		 *
		 */
		protected void selectStoreTransfer() {
			// Flips isStoreTransfers and enables or disables the store field and lookup button to
			// match, clearing the text when turning off; the vendor lookup button is disabled in
			// both branches.
			isStoreTransfers=!isStoreTransfers;
			if(!isStoreTransfers){
				txtStoreTransfers.setText("");
				txtStoreTransfers.setEnabled(false);
				btnStoreTransfers.setEnabled(false);
				btnVendorShipments.setEnabled(false);
			 } else{
				 txtStoreTransfers.setEnabled(true);
				 btnStoreTransfers.setEnabled(true);
				 btnVendorShipments.setEnabled(false);
				 
			 }
		}
		/**
		 * Method selectAllOrders .
		 *
		 */
		protected void selectAllOrders(){
			// Only flips the allOrders flag; it changes no widget.
			allOrders=!allOrders;
		}

		/**
		 * Method createPnlExpectedBtw .
		 *
		 */
		private void createPnlExpectedBtw() {
			
		
				
			GridData toDateTextData= new GridData();
			toDateTextData.widthHint=70;
			
			GridData fromDateTextData=new GridData();
			fromDateTextData.widthHint=70;
			
			GridData dayRadioData= new GridData();
			// The date panel has six columns: the label and the Today radio each take a full row,
			// and the Between row holds the radio, from text, calendar, to text and calendar,
			// which is five cells.
			dayRadioData.horizontalSpan=6;
			
			GridData btwLabelData= new GridData();
			btwLabelData.horizontalSpan=6;
			
			GridLayout expectedBtwLayout = new GridLayout();
			expectedBtwLayout.numColumns=6;
			
			GridData expectedBtwPanelData = new GridData();
			expectedBtwPanelData.horizontalAlignment=GridData.FILL;
			expectedBtwPanelData.grabExcessHorizontalSpace=false;
			expectedBtwPanelData.grabExcessVerticalSpace=false;
			expectedBtwPanelData.verticalAlignment=GridData.BEGINNING;

		    pnlExpectedBtw=new Composite(pnlSearchCriteria,SWT.NONE);
		    pnlExpectedBtw.setLayoutData(expectedBtwPanelData);
		    pnlExpectedBtw.setLayout(expectedBtwLayout);
		    pnlExpectedBtw.setData("name", "pnlExpectedBtw");
		    
		    lblExpectedBtw = new Label(pnlExpectedBtw,SWT.NONE);
		    lblExpectedBtw.setText("Requested_Btw");
		    lblExpectedBtw.setLayoutData(btwLabelData);
		    lblExpectedBtw.setData("name", "lblExpectedBtw");
		    
		    
		    // Selected by default; doSearchAction reads its selection and passes it to
		    // callgetOrderListApi, so the empty listener needs no state of its own.
		    rdbtnDay= new Button(pnlExpectedBtw,SWT.RADIO);
		    rdbtnDay.setText("Today_Before");
		    rdbtnDay.setLayoutData(dayRadioData);
		    rdbtnDay.setData("name", "rdbtnDay");
		    rdbtnDay.setData("yrc:customType",DISPLAY_TEXT_THEME);
		    rdbtnDay.setSelection(true);
		    rdbtnDay.addSelectionListener(new SelectionListener() {
		    	public void widgetSelected(SelectionEvent e) {
		    	}
		    	
			    public void widgetDefaultSelected(SelectionEvent e) {
			     		}
		    });
		    
		    rdbtnBtw= new Button(pnlExpectedBtw,SWT.RADIO);
		    rdbtnBtw.setText("Between");
		    rdbtnBtw.addSelectionListener(new SelectionAdapter() {
		    	
		    	@Override
				public void widgetSelected(SelectionEvent e) {
					selectBetween();
				}
		    });
		    rdbtnBtw.setData("name", "rdbtnBtw");
		    rdbtnBtw.setData("yrc:customType",DISPLAY_TEXT_THEME);

		    // The date fields and calendar buttons stay disabled until selectBetween enables them.
		    txtFromDate=new Text(pnlExpectedBtw,SWT.BORDER);
		   txtFromDate.setEnabled(false);
		    txtFromDate.setLayoutData(fromDateTextData);
		    txtFromDate.setData("name", "txtFromDate");

		    
		    btnCalendarFromDate = new Button(pnlExpectedBtw, SWT.NONE);
			btnCalendarFromDate.setLayoutData(gdForLookup);
			btnCalendarFromDate.setEnabled(false);
			btnCalendarFromDate.setImage(new Image(Display.getCurrent(), this.getClass().getResourceAsStream("/icons/calendar.gif")));
			btnCalendarFromDate.setData("name", "lblCalendarFromDate");
			
			btnCalendarFromDate.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(final SelectionEvent e) {
					// Opens the platform calendar for the from-date text field.
					YRCPlatformUI.showCalendar(txtFromDate);
			
				}
			});
			
			
		    
		    
		    txtToDate=new Text(pnlExpectedBtw,SWT.BORDER);
		    txtToDate.setEnabled(false);
		    txtToDate.setLayoutData(toDateTextData);
		    txtToDate.setData("name", "txtToDate");
		    
		    btnCalendarToDate = new Button(pnlExpectedBtw, SWT.NONE);
			btnCalendarToDate.setLayoutData(gdForLookup);
			btnCalendarToDate.setEnabled(false);
			btnCalendarToDate.setImage(new Image(Display.getCurrent(), this.getClass().getResourceAsStream("/icons/calendar.gif")));
			btnCalendarToDate.setData("name", "lblCalendarToDate");
			
			btnCalendarToDate.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(final SelectionEvent e) {
				
					
					// Opens the platform calendar for the to-date text field.
					YRCPlatformUI.showCalendar(txtToDate);
			
	
				}
			});

		    lblExpectedBtw.setData("yrc:customType",HEADER_LABEL_THEME);
		}
		
		
		/**
		 * Method selectBetween .
		 *
		 */

		protected void selectBetween() {
		// Flips isbetween. When it turns off, for example through the deselection event sent when
		// Today is clicked, both dates are cleared and the date fields and calendar buttons are
		// disabled; when it turns on, they are all enabled.
		isbetween=!isbetween;
		if(!isbetween){
			txtToDate.setText("");
			txtToDate.setEnabled(false);
			txtFromDate.setText("");
			txtFromDate.setEnabled(false);
			btnCalendarFromDate.setEnabled(false);
			btnCalendarToDate.setEnabled(false);
		} else {
			txtToDate.setEnabled(true);
			txtFromDate.setEnabled(true);
			btnCalendarFromDate.setEnabled(true);
			btnCalendarToDate.setEnabled(true);
		}
		}
		
		/**
		 * Method selectAll .
		 *
		 */

		protected void selectAll() {
			// Only flips todayOrBefore; it changes no widget.
			todayOrBefore=!todayOrBefore;
		}

		/**
		 * Method createPnlContaining .
		 *
		 */
		private void createPnlContaining() {
			// Three columns: the item label takes a full row, then query-type combo, item text and
			// lookup button; the Order No label takes the next full row, followed by its combo and
			// text.
			GridData itemTextData = new GridData();
			itemTextData.widthHint=70;
			
			GridData containingLabelData = new GridData();
			containingLabelData.horizontalSpan=3;

			GridLayout containingLayout = new GridLayout();
			containingLayout.numColumns=3;
			
			
			GridData containingPanelData = new GridData();
			containingPanelData.horizontalAlignment=GridData.FILL;
			containingPanelData.grabExcessHorizontalSpace=false;
			containingPanelData.grabExcessVerticalSpace=false;
			containingPanelData.verticalAlignment=GridData.BEGINNING;

		    pnlContaining=new Composite(pnlSearchCriteria,SWT.NONE);
		    pnlContaining.setLayoutData(containingPanelData);
		    pnlContaining.setLayout(containingLayout);
		    pnlContaining.setData("name", "pnlContaining");
		    
		    lblContaining = new Label(pnlContaining,SWT.NONE);
		    lblContaining.setText("lbl_Containing_ItemID");
		    lblContaining.setLayoutData(containingLabelData);
		    lblContaining.setData("name", "lblContaining");
		    
		   cmbQueryTypeItemID = new Combo(pnlContaining, SWT.READ_ONLY);
			GridData queryTypeItemData= new GridData();
			queryTypeItemData.horizontalSpan=1;
			queryTypeItemData.grabExcessHorizontalSpace=false;
			queryTypeItemData.horizontalAlignment= GridData.FILL;
			cmbQueryTypeItemID.setData("name", "cmbQueryTypeItemID");
			cmbQueryTypeItemID.setLayoutData(queryTypeItemData);
		 

			txtItemID = new Text(pnlContaining, SWT.BORDER);
			txtItemID.setLayoutData(itemTextData);
			txtItemID.setData("name", "txtItemID");
			
		    btnItemIdLookUp = new Button(pnlContaining, SWT.NONE);
			btnItemIdLookUp.setLayoutData(gdForLookup);
			btnItemIdLookUp.setImage(new Image(Display.getCurrent(), this.getClass().getResourceAsStream("/icons/lookup.gif")));
			btnItemIdLookUp.setData("name", "lblItemIdLookUp");
			
			btnItemIdLookUp.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(final SelectionEvent e) {
					{

				
						// Opens the inventory search wizard on a new Shell of the default display
						// inside a 750 by 500 dialog, closes the dialog after open returns, and
						// copies the chosen item's ItemID into txtItemID.
						SOPInventorySearchWizard itmSearchList = new SOPInventorySearchWizard(
								"com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard",
								new Shell(Display.getDefault()), true, SWT.NONE);

						YRCDialog dialog = new YRCDialog(itmSearchList, 750, 500,
								"ITMLKPTITLE", "");
						dialog.open();
						dialog.close();
						Element eleSelectedItem = itmSearchList
								.getElemSelectedItem();
						txtItemID.setText(YRCXmlUtils.getAttribute(
								eleSelectedItem, "ItemID"));

					}
				}
			});     
		    
		    
		    
			
			lblContaining.setData("yrc:customType",HEADER_LABEL_THEME);
			
			

			GridData orderNoLabelData = new GridData();
			orderNoLabelData.horizontalSpan=3;
			
			GridData orderNoTextData = new GridData();
			orderNoTextData.widthHint=70;
			lblSearchInst4 = new Label(pnlContaining, SWT.NONE);
			lblSearchInst4.setData("name", "label6");
			lblSearchInst4.setText("Order_No");
			lblSearchInst4.setLayoutData(orderNoLabelData);
			lblSearchInst4.setData("yrc:customType",HEADER_LABEL_THEME);  
			
			
			cmbQueryTypeOrderNo = new Combo(pnlContaining, SWT.READ_ONLY);
			GridData queryTypeOrderData= new GridData();
			queryTypeOrderData.horizontalSpan=1;
			queryTypeOrderData.grabExcessHorizontalSpace=false;
			queryTypeOrderData.horizontalAlignment= GridData.FILL;
			cmbQueryTypeOrderNo.setData("name", "cmbQueryTypeItemID");
			cmbQueryTypeOrderNo.setLayoutData(queryTypeOrderData);
			
			txtOrderNo = new Text(pnlContaining, SWT.BORDER);
			txtOrderNo.setData("name", "txtShipNo");
			txtOrderNo.setLayoutData(orderNoTextData);			     
		}

		/**
		 * Method createPnlButtonSearch .
		 *
		 */
		private void createPnlButtonSearch() {
			
			GridData resetButtonData = new GridData();
			resetButtonData.horizontalAlignment=GridData.END;
			resetButtonData.grabExcessHorizontalSpace=true;
			resetButtonData.verticalAlignment=GridData.CENTER;
			
			GridLayout searchLayout= new GridLayout();
			searchLayout.numColumns=2;
			
			GridData searchButtonData = new GridData();
			
			searchButtonData.horizontalAlignment=GridData.BEGINNING;
			searchButtonData.grabExcessHorizontalSpace=false;
			searchButtonData.verticalAlignment=GridData.CENTER;
			
			GridData searchPanelData  = new GridData();
			searchPanelData.horizontalAlignment=GridData.END;
			searchPanelData.grabExcessHorizontalSpace=false;
			searchPanelData.horizontalSpan=3;
			searchPanelData.verticalAlignment=GridData.CENTER;
		
			// getRootPanel returns pnlRoot, which createPnlRoot has already assigned by the time
			// this runs; END alignment pushes the search and reset buttons to the right.
			pnlButtonSearch =new Composite(getRootPanel(),SWT.NONE);
			pnlButtonSearch.setLayoutData(searchPanelData);
			pnlButtonSearch.setLayout(searchLayout);
			
			btnSearch= new Button(pnlButtonSearch,SWT.NONE);
			btnSearch.setText("RCV_PO_Search_Search");
			btnSearch.setLayoutData(searchButtonData);
			pnlButtonSearch.setData("name","pnlButtonSearch");
			pnlButtonSearch.setData("yrc:customType",PANEL_BLUE_BG_THEME);
			 btnReset = new Button(pnlButtonSearch, SWT.NONE);
			 btnReset.setData("yrc:customType",PANEL_BLUE_BG_THEME);
			 btnReset.setText("USRSEC_MU1_btnReset");
			 btnReset.setLayoutData(resetButtonData);
			 // Clears the status message through a cast to SOPRCVPrintOrderReceiptWizardBehavior
			 // before firing the reset action, so setWizBehavior has to have been called first.
			 btnReset.addSelectionListener(new SelectionAdapter() {
				 @Override
				 public void widgetSelected(SelectionEvent e) {
					 ((SOPRCVPrintOrderReceiptWizardBehavior)getWizardBehavior()).setStatusMessageKey("");
					 YRCPlatformUI.fireAction(SOPPrintOrderReceiptResetAction.ACTION_ID);
				 }
			 });
			
			btnSearch.setData("name","btnSearch");
			btnSearch.setData("yrc:customType",PANEL_BLUE_BG_THEME);

			btnSearch.setData("yrc:customType",PANEL_BLUE_BG_THEME);
			btnSearch.addSelectionListener(new SelectionListener() {
				public void widgetSelected(final SelectionEvent e) {
					YRCPlatformUI.fireAction(SOPRCVPrintOrderReceiptSearchAction.ACTION_ID);
				}

				public void widgetDefaultSelected(final SelectionEvent e) {
				}
			});
			
		}
		/**
		 * Method doSearchAction .
		 */
		public  void doSearchAction(){
		
			if(myBehavior.hasError())
				myBehavior.showError();
			else{
			// The type checks run in a fixed order, with All Orders first and Vendor last. For
			// example, the Vendor radio alone leaves only isVendorShipments true, so
			// DOCUMENT_TYPE_PO is the only type set after "".
			if(rdbtnAllOrders.getSelection()){
				myBehavior.setDocumentType("");
			} 
			if(isStoreTransfers){
				myBehavior.setDocumentType(DOCUMENT_TYPE_TO);
			}
			if(isDcChosen){
				myBehavior.setDocumentType(DOCUMENT_TYPE_TO);
			}
			if(isVendorShipments){
				myBehavior.setDocumentType(DOCUMENT_TYPE_PO);
			}

				myBehavior.callgetOrderListApi(rdbtnDay.getSelection());
			}
		}
		

		/**
		 * Method createTblExpctdReceiptFrShipments .
		 *
		 */
		private void createTblExpctdReceiptFrShipments() {
			
			GridData tableData = new GridData();
			tableData.horizontalAlignment=GridData.FILL;
			tableData.grabExcessHorizontalSpace=true;
			tableData.grabExcessVerticalSpace=true;
			tableData.verticalAlignment=GridData.FILL;
					
			// FULL_SELECTION highlights the whole row, and selecting a row fires the listener
			// below.
			tblExpctdReceiptFrShipments = new Table(pnlSearchResults,SWT.FULL_SELECTION);
			tblExpctdReceiptFrShipments.setHeaderVisible(true);
			tblExpctdReceiptFrShipments.setLayoutData(tableData);
			tblExpctdReceiptFrShipments.setLinesVisible(true);
			
			tblExpctdReceiptFrShipments.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(final SelectionEvent e) {
					// Takes the Order element bound to the clicked row, remembers it and its
					// OrderHeaderKey for the print methods and getSelected, then has the behavior
					// prepare printing for it.
					Element ele = ((Element)e.item.getData());
					eleSelected = ele;
					selectedOrderHeaderKey = YRCXmlUtils.getAttribute(ele, "OrderHeaderKey");
					myBehavior.print(ele);
				   }
		
			});
			
			// Columns have to be created in the same order as the binding array: OrderNo, ETA
			// (right-aligned), SCAC, ShipFrom.
			TableColumn clmOrderNo = new TableColumn(tblExpctdReceiptFrShipments,SWT.NONE);
			clmOrderNo.setWidth(150);
			clmOrderNo.setResizable(true);
			
			TableColumn clmETA = new TableColumn(tblExpctdReceiptFrShipments,SWT.RIGHT);
			clmETA.setWidth(180);
			clmETA.setResizable(true);
	
			TableColumn clmSCAC = new TableColumn(tblExpctdReceiptFrShipments,SWT.NONE);
			clmSCAC.setWidth(200);
			clmSCAC.setResizable(true);
			
			
			TableColumn clmShipFrom = new TableColumn(tblExpctdReceiptFrShipments,SWT.NONE);
			clmShipFrom.setWidth(200);
			clmShipFrom.setResizable(true);
		

		}
		

		/**
		 * Has to be called before doPrintAction, doPrintDiscrepancyAction or the reset button,
		 * because they cast the value this stores; it is separate from the reference that
		 * myBehavior.getWizBehavior() returns.
		 */
		public void setWizBehavior(YRCWizardBehavior wizBehavior) {
			this.wizBehavior = wizBehavior;
		}
		public YRCWizardBehavior getWizardBehavior() {
			return wizBehavior;
		}
		
		public SOPRCVSearchOrderReceiptBehavior getPageBehavior() {
			return this.myBehavior;
		}
		
		public String getFormId() {
			return FORM_ID;
		}
		public Composite getRootPanel() {
			return this.pnlRoot;
		}
		public IYRCPanelHolder getPanelHolder() {
			return null;
		}
		public String getHelpId() {
			return "";
		}
		public Element getSelected() {
			return eleSelected;
		}
		/**
		 * Method doResetAction .
		 */
		
		public void doResetAction() {
			((ISOPMessage)myBehavior.getWizBehavior()).setStatusMessageKey("DUMMY");
			rdbtnAllOrders.setSelection(true);
			rdbtnReplenishmentDC.setSelection(false);
			rdbtnStoreTransfers.setSelection(false);
			rdbtnVendorShipments.setSelection(false);
			rdbtnDay.setSelection(true);
			rdbtnBtw.setSelection(false);
			txtFromDate.setText("");
			txtToDate.setText("");
			txtItemID.setText("");
			txtStoreTransfers.setText("");
			txtVendor.setText("");
			txtOrderNo.setText("");
			cmbQueryTypeItemID.setText("");
			cmbQueryTypeOrderNo.setText("");
			// This has to follow the setSelection calls above; skipping it would leave, for
			// example, isbetween true with Today shown as selected, and the next click on Between
			// would flip the flag the wrong way.
			if(isbetween){
				selectBetween();
			}	
			if(this.isDcChosen){
				selectDC();	
			}
			if(isStoreTransfers)
			{
				selectStoreTransfer();
			}	
			if(isVendorShipments){
				selectVendor();
			}
			myBehavior.setModelSetting();
			myBehavior.setSearchModelNull();
			selectedOrderHeaderKey = "";
			
		}
		
		/**
		 * Selects and focuses the first row and then handles it exactly as a click would. The
		 * table must have at least one row: when it is empty, getSelectionIndex returns -1 and
		 * getItem rejects that index.
		 */
		public void setTableFocus(){
			tblExpctdReceiptFrShipments.setSelection(0);
			tblExpctdReceiptFrShipments.setFocus();
			TableItem item = tblExpctdReceiptFrShipments.getItem(tblExpctdReceiptFrShipments.getSelectionIndex());
			eleSelected=(Element)item.getData();
			selectedOrderHeaderKey = YRCXmlUtils.getAttribute(eleSelected,"OrderHeaderKey");
			myBehavior.print(eleSelected);
		}
		
		/**
		 * Returns the raw text of the date fields without parsing, so an empty field gives an
		 * empty string.
		 */
		public String getFromReqDeliveryDate(){
			return txtFromDate.getText();
		}
		
		public String getToReqDeliveryDate(){
			return txtToDate.getText();
		}
	}
