/*
 * Builds a wizard page that lists shipments in a nine-column table and lets the user pick one to
 * move on with. The constructor creates the widgets, then attaches binding definitions to them
 * with setData, then names the panels, creates the SOPManifestShipmentSelectorBehavior and finally
 * adds listeners; each step relies on the controls made by initialize. Rows are Shipment elements
 * from the PrimaryShipmentList model, which the behavior sets once unit conversions are ready.
 * Double-click, Enter and the Next button fire the same next action, Previous fires the previous
 * action, and the ninth column's link opens a shipment search editor for that row.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.util.SOPDeliveryUtils;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.util.SOPOutboundUtil;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPManifestShipmentSelector extends Composite implements IYRCComposite{
	public static final String FORM_ID="com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizardpages.SOPManifestShipmentSelector";
	private static final String ShipmentList_TableName="ShipmentListTable";
	private Composite pnlRoot = null;
	private Composite pnlShipmentList = null;
	/**
	 * Public as well as returned by getTblShipmentList; the behavior reads the selected row
	 * through that getter.
	 */
	public Table tblShipmentList = null;
	private Composite pnlButtons = null;
	private Button btnPrevious = null;
	private Button btnNext = null;
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created after the bindings are set, yet the weight and volume label providers still work
	 * because they read this field each time a cell is drawn, not when they are built.
	 */
	private SOPManifestShipmentSelectorBehavior myBehavior;
	/**
	 * This is the default constructor
	 */
	public SOPManifestShipmentSelector(Composite parent, int style) {
		super(parent, style);
		// Must run first: the binding code reads tblShipmentList's column count and calls setData
		// on btnNext and btnPrevious, so those controls have to exist already.
		initialize();
		setBindingForComponents();
		setControlNames();
		myBehavior=new SOPManifestShipmentSelectorBehavior(this,FORM_ID);
		addListenerToComponents();
	}
	
	private void addListenerToComponents() {
		// Fires on a double-click anywhere in the table, with no selection check here, so a click
		// on an empty area also fires the next action.
		tblShipmentList.addMouseListener(new MouseAdapter(){
			public void mouseDoubleClick(MouseEvent e) {
				YRCPlatformUI.fireAction("com.pelmevel.sop.SOPAddShipmentToManifestNextAction");
		}
	});
	
		tblShipmentList.addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent e) {
				// Enter key moves to the next page
				if(e.character==(char)13){
					YRCPlatformUI.fireAction("com.pelmevel.sop.SOPAddShipmentToManifestNextAction");
				}
			}
		});
	}

	/**
	* Method setControlNames.
	*/
	private void setControlNames() {
	pnlRoot.setData("name","pnlRoot");
	pnlShipmentList.setData("name","pnlShipmentList");
	pnlButtons.setData("name","pnlButtons");
	}
	
	/**
	 * Method setBindingForComponents.
	 */
	private void setBindingForComponents() {
	setBindingForShipmentListTbl();		
	setBindingForButtons();
	}
	
	private void setBindingForButtons(){

		// The action ids match the ones the selection listeners in createComposite2 fire, so the
		// bound and listener paths lead to the same action.
		YRCButtonBindingData btnNextData = new YRCButtonBindingData();
		btnNextData.setActionId("com.pelmevel.sop.SOPAddShipmentToManifestNextAction");
		btnNextData.setName("btnNext");
		btnNext.setData("YRCButtonBindingDefination", btnNextData);
		
		YRCButtonBindingData btnPreviousData = new YRCButtonBindingData();
		btnPreviousData.setActionId("com.pelmevel.sop.SOPAddShipmentToManifestPreviousAction");
		btnPreviousData.setName("btnPrevious");
		btnPrevious.setData("YRCButtonBindingDefination",	btnPreviousData);
	}

	/**
	* Method setBindingForShipmentListTbl.
	*/
	private void setBindingForShipmentListTbl() {
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		// Sized by the column count, which createTable fixes at nine, so indices 0 to 8 below
		// exist; with fewer TableColumns the later assignments would throw
		// ArrayIndexOutOfBoundsException.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblShipmentList.getColumnCount()];
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("ShipmentNo");
		clm[0].setColumnBinding("clm_ShipmentNo");
		clm[0].setName("clmShipmentNo");

		clm[1] = new YRCTblClmBindingData();
		// Relative path from the row's Shipment element down to a ShipmentLine, so the order
		// number comes from the shipment's lines and not from the shipment itself.
		clm[1].setAttributeBinding("ShipmentLines/ShipmentLine/@OrderNo");
		clm[1].setColumnBinding("clm_OrderNo");
		clm[1].setName("clmOrderNo");
		
		clm[2] = new YRCTblClmBindingData();
		clm[2].setColumnBinding("clm_CustomerName");
		clm[2].setName("clmCustomerName");
		clm[2].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
			// Takes the name from the BillToAddress child of the row, through the shared
			// formatter, instead of from a plain attribute binding.
			return SOPOutboundUtil.getFormattedCustomerName(YRCXmlUtils.getChildElement(element, "BillToAddress")); 
			}
		});
		
		clm[3] = new YRCTblClmBindingData();
		clm[3].setColumnBinding("clm_TotalWeight");
		clm[3].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// Passes the raw TotalWeight and its own unit to the converter with the behavior.
				// The behavior fills the conversion cache in initPage, so the shown number is in
				// the store's unit.
				return SOPDeliveryUtils.convertToStoreUom(element.getAttribute("TotalWeight"), element.getAttribute("TotalWeightUOM"),myBehavior);
			}
		});
		clm[3].setName("clmTotalWeight");
		
		clm[4] = new YRCTblClmBindingData();
		clm[4].setColumnBinding("clm_TotalWeightUOM");
		clm[4].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// Shows the store's weight unit, not the row's TotalWeightUOM, because the column
				// to its left has already been converted to that unit.
				return SOPApplicationContext.getInstance().getStoreWeightUom();
			}
		});
		clm[4].setName("clmTotalWeightUOM");
		
		clm[5] = new YRCTblClmBindingData();
		clm[5].setColumnBinding("clm_TotalVolume");
		clm[5].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// Same conversion as the weight column, applied to TotalVolume and TotalVolumeUOM.
				return SOPDeliveryUtils.convertToStoreUom(element.getAttribute("TotalVolume"), element.getAttribute("TotalVolumeUOM"),myBehavior);
			}
		});
		clm[5].setName("clmTotalVolume");
		
		clm[6] = new YRCTblClmBindingData();
		clm[6].setColumnBinding("clm_TotalVolumeUOM");
		clm[6].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// Store volume unit, matching the converted value in the column to its left.
				return SOPApplicationContext.getInstance().getStoreVolumeUom();
			}
		});
		clm[6].setName("clmTotalVolumeUOM");
	
		
		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("Status/@Description");
		clm[7].setColumnBinding("clm_Status");
		clm[7].setName("clmStatus");
		// The status description is sent for database localization, so users see translated text
		// and not the stored value.
		clm[7].setDbLocaliseReqd(true);
		
		clm[8] = new YRCTblClmBindingData();
		clm[8].setColumnBinding("clm_ViewDetails");
		clm[8].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) { 
				// Every row shows the same localized "View_Details" text; which shipment it refers
				// to comes from the row element passed to linkSelected.
				return YRCPlatformUI.getString("View_Details");
			}
		});
		clm[8].setName("clmViewDetails");
		clm[8].setLinkReqd(true);
		
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				// All columns other than index 8 get the non-editable theme. Returning null for
				// the link column leaves that cell to the link theme below.
				if (columnIndex != 8) {
					return "NonEditableCell";
				}
				return null;
			}
		});
		
		tableBindingData.setLinkProvider(new IYRCTableLinkProvider() {
			public String getLinkTheme(Object element, int columnIndex) {
				// Index 8 is the View Details column; the other eight columns get an empty theme,
				// so they show as plain text.
				if(columnIndex == 8){
					return "tableSelection";
				}
				else
					return "";
			}
			public void linkSelected(Object element, int columnIndex) {
				if (columnIndex == 8){					
					// Builds a small input of the form <Shipment ShipmentNo="..."/> from the
					// clicked row, so the editor receives only the shipment number and not the
					// whole row element.
					Document eReturnDoc = YRCXmlUtils.createDocument("Shipment");
					Element eleShipment = eReturnDoc.getDocumentElement();
					eleShipment.setAttribute("ShipmentNo", YRCXmlUtils.getAttribute((Element)element, "ShipmentNo"));
					// Opens the search editor with an empty ManifestShipmentSelector element, the
					// one-attribute Shipment element above, and the related-tasks key that the
					// editor input takes.
					YRCPlatformUI.openEditor(	"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.editors.SOPOBEShipmentSearchEditor",
							 					new YRCEditorInput(YRCXmlUtils.createFromString("<ManifestShipmentSelector></ManifestShipmentSelector>").getDocumentElement(), 
					 									eleShipment, 
					 									new String[] {""}, 
					 									"SOP_OBE_SHIPMENT_SEARCH_RELATED_TASKS"));		
				
				}
			}
		});		
		
		tableBindingData.setTblClmBindings(clm);
		// The model name before the colon must match the one the behavior passes to setModel; the
		// path after it selects one table row per Shipment under Shipments.
		tableBindingData.setSourceBinding("PrimaryShipmentList:Shipments/Shipment");
		tableBindingData.setName("ShipmentListTable");
		// Turns on keyboard navigation in the table; the Enter key handling itself is in
		// addListenerToComponents.
		tableBindingData.setKeyNavigationRequired(true);
		// The framework reads the table binding from this data key, so the key text has to stay
		// exactly as written.
		tblShipmentList.setData("YRCTableBindingDefination", tableBindingData);
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// FillLayout makes the single child pnlRoot take the whole area of this composite.
		setLayout(new FillLayout());
		createComposite();
		setSize(new Point(300, 200));
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}
	
	public Composite getRootPanel() {
		return pnlRoot;
	}
	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getWizardBehavior()
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#canFlipToNextPage()
	 */
	public boolean canFlipToNextPage() {
		// Always false, so the page never reports on its own that it can move forward; moving
		// ahead goes through the next action.
		return false;
	}
	
	/**
	 * This method is used to set the wizard behavior
	 * 
	 * @return void
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
	
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	public String getHelpId() {
		return "";
	}

	/**
	 * This method initializes pnlRoot	
	 *
	 */

	private void createComposite() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setLayout(new GridLayout());
		createComposite1();
	}

	private void createComposite1() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 1;
		gridLayout.marginWidth = 6;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		// Fixes the list panel at 200 pixels high, the same height given in initialize, while the
		// width grows with the window.
		gridData.heightHint = 200;
		gridData.verticalAlignment = GridData.CENTER;
		pnlShipmentList = new Composite(pnlRoot, SWT.NONE);
		// The header is added before the table, so it is laid out above the table and the button
		// panel.
		SOPUIUtil.addPanelHeader(pnlShipmentList ,"PanelHeader_Shipment_List","PnlHdr_pnlShipmentList",null,1);
		pnlShipmentList.setLayoutData(gridData);
		createTable();
		// The layout is set after the table exists. SWT lays out children in creation order either
		// way, so the header, table and buttons still stack top to bottom.
		pnlShipmentList.setLayout(gridLayout);
		createComposite2();
	}

	/**
	* This method initializes tblShipmentList	
	*
	*/

	private void createTable() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalIndent = 0;
		gridData1.verticalAlignment = GridData.FILL;
		// FULL_SELECTION highlights the whole row, and the single selection index is what
		// selectShipment reads to find the chosen shipment.
		tblShipmentList = new Table(pnlShipmentList, SWT.FULL_SELECTION);
		tblShipmentList.setHeaderVisible(true);
		tblShipmentList.setLinesVisible(true);
		tblShipmentList.setLayoutData(gridData1);

		// The column order here must match the clm indices in setBindingForShipmentListTbl. Widths
		// are fixed and columns can't be resized, so the unit columns (40 pixels) stay narrow
		// beside their right-aligned values.
		TableColumn tableColumn = new TableColumn(tblShipmentList, SWT.NONE);
		tableColumn.setWidth(100);
		tableColumn.setResizable(false);
		
		TableColumn tableColumn1 = new TableColumn(tblShipmentList, SWT.NONE);
		tableColumn1.setWidth(100);
		tableColumn1.setResizable(false);
		
		TableColumn tableColumn2 = new TableColumn(tblShipmentList, SWT.NONE);
		tableColumn2.setWidth(150);
		tableColumn2.setResizable(false);
		
		TableColumn tableColumn3 = new TableColumn(tblShipmentList, SWT.NONE);
		tableColumn3.setAlignment(SWT.RIGHT);	
		tableColumn3.setResizable(false);		
		tableColumn3.setWidth(80);
		
		TableColumn tableColumn4 = new TableColumn(tblShipmentList, SWT.NONE);
		tableColumn4.setWidth(40);
		tableColumn4.setResizable(false);		
		
		TableColumn tableColumn5 = new TableColumn(tblShipmentList, SWT.NONE);
		tableColumn5.setAlignment(SWT.RIGHT);	
		tableColumn5.setResizable(false);		
		tableColumn5.setWidth(80);
		
		TableColumn tableColumn6 = new TableColumn(tblShipmentList, SWT.NONE);
		tableColumn6.setWidth(40);
		tableColumn6.setResizable(false);	
		
		TableColumn tableColumn7 = new TableColumn(tblShipmentList, SWT.NONE);
		tableColumn7.setWidth(120);
		tableColumn7.setResizable(false);
		
		TableColumn tableColumn8 = new TableColumn(tblShipmentList, SWT.NONE);
		tableColumn8.setWidth(80);
		tableColumn8.setResizable(false);			
	}

	/**
	* This method initializes pnlButtons	
	*
	*/

	private void createComposite2() {
		GridLayout gridLayout1 = new GridLayout();
		// Two columns place Previous and Next side by side, and the END alignment below pushes the
		// pair to the right edge of the list panel.
		gridLayout1.numColumns = 2;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.verticalAlignment = GridData.CENTER;
		pnlButtons = new Composite(pnlShipmentList, SWT.NONE);
		pnlButtons.setLayoutData(gridData2);
		pnlButtons.setLayout(gridLayout1);
		btnPrevious = new Button(pnlButtons, SWT.NONE);
		btnPrevious.setText("btn_Previous");
		btnPrevious.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e){
				YRCPlatformUI.fireAction("com.pelmevel.sop.SOPAddShipmentToManifestPreviousAction");
			}		
		});
		
		btnNext = new Button(pnlButtons, SWT.NONE);
		btnNext.setText("btn_Next");
		SelectionAdapter nextAdapter = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction("com.pelmevel.sop.SOPAddShipmentToManifestNextAction");
			}
		};
		
		btnNext.addSelectionListener(nextAdapter);
		// The same listener instance used for clicks on Next is also stored under the framework's
		// validation key.
		btnNext.setData("yrc:validationSet", nextAdapter);
	}

	public Table getTblShipmentList() {
		return tblShipmentList;
	}



	public SOPManifestShipmentSelectorBehavior getMyBehavior() {
		return myBehavior;
	}
}
