/*
 * Shows the shipments a load can be built from in a nine-column table and lets the user go to the
 * previous or next step of the create-load wizard. The constructor builds every widget first, then
 * attaches binding definitions to the table and buttons with setData, then creates the page
 * behavior, and only then adds listeners and control names. Table rows come from the
 * "PrimaryShipmentList" model. Weight and volume cells are converted to the store's units through
 * the behavior. Double-click, Enter and the Next button each fire the same next action. The View
 * Details cell in column 8 opens a shipment detail editor.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages;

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

public class SOPShipmentSelector extends Composite implements IYRCComposite {
	private Composite pnlRoot = null;

	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPShipmentSelector";
	public static final String ShipmentList_TableName = "ShipmentListTable";

	private YRCWizardBehavior wizBehavior;

	private SOPShipmentSelectorBehavior myBehavior;

	private Composite pnlShipmentList = null;

	private Table tblShipmentList = null;

	private Composite pnlButtons = null;

	private Button btnPrevious = null;

	private Button btnNext = null;

	/**
	 * The order here matters. initialize() must create tblShipmentList, btnNext and btnPrevious
	 * before the binding methods dereference them, or those calls throw NullPointerException. The
	 * label providers read the myBehavior field only when a cell is rendered, so the field can
	 * still be null while they are being built. The binding definitions are in place before the
	 * behavior is constructed.
	 */
	public SOPShipmentSelector(Composite parent, int style) {
		super(parent, style);
		this.initialize();
		setBindingForComponents();
		this.myBehavior = new SOPShipmentSelectorBehavior(this, FORM_ID);
		addListenerToComponents();
		setControlNames();
	}

	private void addListenerToComponents() {
		// A double-click anywhere on the table fires the same action id as btnNext. The listener
		// does not check whether a row is selected first.
		tblShipmentList.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e) {
				YRCPlatformUI.fireAction("com.pelmevel.sop.SOPCreateLoadNextAction");
			}
		});
		tblShipmentList.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// SWT reports the Return key as the character '\r'. All other keys are ignored.
				if (e.character == '\r') {
					YRCPlatformUI.fireAction("com.pelmevel.sop.SOPCreateLoadNextAction");
				}
			}
		});
	}

	private void setControlNames() {
		pnlRoot.setData("name", "pnlRoot");
		pnlShipmentList.setData("name", "pnlShipmentList");
		pnlButtons.setData("name", "pnlButtons");
	}

	private void setBindingForComponents() {
		setBindingForShipmentListTbl();
		setBindingForButtons();
	}

	/**
	 * Each button's binding is stored under the key "YRCButtonBindingDefination", spelled as
	 * shown. The action ids match the ones the selection listeners in createPnlButtons fire.
	 */
	private void setBindingForButtons() {
		// Binding for Button btnNext
		YRCButtonBindingData btnNextData = new YRCButtonBindingData();
		btnNextData.setActionId("com.pelmevel.sop.SOPCreateLoadNextAction");
		btnNextData.setName("btnNext");
		btnNext.setData("YRCButtonBindingDefination", btnNextData);
		// Binding for Button btnPrevious
		YRCButtonBindingData btnPreviousData = new YRCButtonBindingData();
		btnPreviousData.setActionId("com.pelmevel.sop.SOPCreateLoadPreviousAction");
		btnPreviousData.setName("btnPrevious");
		btnPrevious.setData("YRCButtonBindingDefination", btnPreviousData);
	}

	/**
	 * This method initializes binding for tblShipmentList
	 */
	private void setBindingForShipmentListTbl() {
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		// The array is sized from the table's column count. createTblShipmentList makes nine
		// columns, so indexes 0 to 8 are valid. A binding added here without a matching column
		// would throw ArrayIndexOutOfBoundsException.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblShipmentList.getColumnCount()];
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("ShipmentNo");
		clm[0].setColumnBinding("clm_ShipmentNo");
		clm[0].setName("clmShipmentNo");
		clm[1] = new YRCTblClmBindingData();
		// The attribute path is read relative to each row's Shipment element.
		clm[1].setAttributeBinding("ShipmentLines/ShipmentLine/@OrderNo");
		clm[1].setColumnBinding("clm_OrderNo");
		clm[1].setName("clmOrderNo");
		clm[2] = new YRCTblClmBindingData();
		clm[2].setColumnBinding("clm_CustomerName");
		clm[2].setName("clmCustomerName");
		// The customer name is formatted from the row's BillToAddress child element, not from a
		// single attribute.
		clm[2].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return SOPOutboundUtil.getFormattedCustomerName(YRCXmlUtils.getChildElement(element, "BillToAddress"));
			}
		});
		clm[3] = new YRCTblClmBindingData();
		clm[3].setColumnBinding("clm_TotalWeight");
		clm[3].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// The raw TotalWeight and its own TotalWeightUOM are converted to the store's unit
				// with help from the behavior. Column 4 then shows the store's weight unit for
				// every row, so the number and its unit agree even when shipments were recorded in
				// different units.
				return SOPDeliveryUtils.convertToStoreUom(element.getAttribute("TotalWeight"),
						element.getAttribute("TotalWeightUOM"), myBehavior);
			}
		});
		clm[3].setName("clmTotalWeight");
		clm[4] = new YRCTblClmBindingData();
		clm[4].setColumnBinding("clm_TotalWeightUOM");
		clm[4].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return SOPApplicationContext.getInstance().getStoreWeightUom();
			}
		});
		clm[4].setName("clmTotalWeightUOM");
		clm[5] = new YRCTblClmBindingData();
		clm[5].setColumnBinding("clm_TotalVolume");
		clm[5].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// This works the same way as the weight column. Column 6 shows the store's volume
				// unit for every row.
				return SOPDeliveryUtils.convertToStoreUom(element.getAttribute("TotalVolume"),
						element.getAttribute("TotalVolumeUOM"), myBehavior);
			}
		});
		clm[5].setName("clmTotalVolume");
		clm[6] = new YRCTblClmBindingData();
		clm[6].setColumnBinding("clm_TotalVolumeUOM");
		clm[6].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return SOPApplicationContext.getInstance().getStoreVolumeUom();
			}
		});
		clm[6].setName("clmTotalVolumeUOM");
		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("Status/@Description");
		clm[7].setColumnBinding("clm_Status");
		clm[7].setName("clmStatus");
		// The status description is flagged for database localisation instead of being shown as
		// stored.
		clm[7].setDbLocaliseReqd(true);
		clm[8] = new YRCTblClmBindingData();
		clm[8].setColumnBinding("clm_ViewDetails");
		clm[8].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// Every row shows the same localised "View_Details" text. Column 8 is a link, not
				// data.
				return YRCPlatformUI.getString("View_Details");
			}
		});
		clm[8].setName("clmViewDetails");
		clm[8].setLinkReqd(true);
		// Every column except 8 gets the "NonEditableCell" theme. Column 8 returns null so the
		// link styling applies.
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {

			public String getColorTheme(Object element, int columnIndex) {
				if (columnIndex != 8) {
					return "NonEditableCell";
				}
				return null;
			}

		});
		tableBindingData.setLinkProvider(new IYRCTableLinkProvider() {

			public String getLinkTheme(Object element, int columnIndex) {
				if (columnIndex == 8) {
					return "tableSelection";
				} else
					return "";

			}

			// Only column 8 reacts. It builds a "ShipmentDetail" document carrying the row's
			// ShipmentNo and imports the whole row element into it. For example, a row with
			// ShipmentNo "S1" gives ShipmentDetail ShipmentNo="S1" plus that row's data. The
			// detail editor opens keyed by ShipmentNo.
			public void linkSelected(Object element, int columnIndex) {

				if (columnIndex == 8) {
					Document eReturnDoc = YRCXmlUtils.createDocument("ShipmentDetail");
					Element eleShipment = eReturnDoc.getDocumentElement();
					eleShipment.setAttribute("ShipmentNo", YRCXmlUtils.getAttribute((Element) element, "ShipmentNo"
							));
					Element shipInShipElem = (Element)element;
					YRCXmlUtils.importElement(eleShipment, shipInShipElem);
					YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.editors.SOPOBEShipmentSearchDetailEditor",
							new YRCEditorInput(eleShipment,  new String[] {"ShipmentNo"}, "SOP_OBE_SHIPMENT_SEARCH_RELATED_TASKS"));
				}
			}

		});

		tableBindingData.setTblClmBindings(clm);
		// Before the colon is the model name, and after it is the path to each row element. The
		// behavior publishes this model once the UOM conversions are ready.
		tableBindingData.setSourceBinding("PrimaryShipmentList:Shipments/Shipment");
		tableBindingData.setName(ShipmentList_TableName);
		// Key navigation is turned on for the table.
		tableBindingData.setKeyNavigationRequired(true);
		tblShipmentList.setData("YRCTableBindingDefination", tableBindingData);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.createRootPanel();
		this.setLayout(new FillLayout());
		// FillLayout makes pnlRoot, the only direct child, fill this composite. The starting size
		// is 488 by 343.
		this.setSize(new Point(488, 343));
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		pnlRoot = new Composite(this, SWT.NONE);
		// This marks the root panel for the framework as a "TaskComposite".
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setLayout(new GridLayout());
		createPnlShipmentResults();
	}

	/**
	 * This always returns false. Moving forward goes through the fired actions, not through the
	 * wizard's page flip.
	 */
	public boolean canFlipToNextPage() {
		return false;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return "";
	}

	/**
	 * This method initializes pnlShipmentList
	 * 
	 */
	private void createPnlShipmentResults() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.marginWidth = 6;
		gridLayout1.marginHeight = 1;
		org.eclipse.swt.layout.GridData gridData = new org.eclipse.swt.layout.GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		// The shipment panel fills the width but is held to a 200-pixel height hint, centred
		// vertically.
		gridData.heightHint = 200;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;  
		
		pnlShipmentList = new Composite(this.getRootPanel(), SWT.NONE);
		// The header is created before the table, so in the single-column grid it sits above the
		// table.
		SOPUIUtil.addPanelHeader(pnlShipmentList, "PanelHeader_Shipment_List", "PnlHdr_ShipmentList", null, 1);
		
		createTblShipmentList();
		pnlShipmentList.setLayoutData(gridData);
		pnlShipmentList.setLayout(gridLayout1);
		
		// The button panel is added to pnlShipmentList after the table, so it lies below the
		// table.
		createPnlButtons();		
	}
	

	/**
	 * This method initializes Table
	 * 
	 */
	private void createTblShipmentList() {
		org.eclipse.swt.layout.GridData gridData1 = new org.eclipse.swt.layout.GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalIndent = 0;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		
		
		// FULL_SELECTION highlights whole rows. Without SWT.MULTI only one row can be selected, so
		// getSelectionIndex names that row.
		tblShipmentList = new Table(pnlShipmentList, SWT.FULL_SELECTION);
		tblShipmentList.setHeaderVisible(true);
		tblShipmentList.setLayoutData(gridData1);
		tblShipmentList.setLinesVisible(true);

		// Nine columns are created here. Their order must match clm[0] to clm[8]: shipment, order,
		// customer, weight, weight UOM, volume, volume UOM, status and details.
		TableColumn tableColumn = new TableColumn(tblShipmentList, SWT.NONE);
		tableColumn.setWidth(100);
		TableColumn tableColumn1 = new TableColumn(tblShipmentList, SWT.NONE);
		tableColumn1.setWidth(100);
		TableColumn tableColumn2 = new TableColumn(tblShipmentList, SWT.NONE);
		tableColumn2.setWidth(150);
		TableColumn tableColumn3 = new TableColumn(tblShipmentList, SWT.NONE);
		tableColumn3.setWidth(80);
		TableColumn tableColumn4 = new TableColumn(tblShipmentList, SWT.NONE);
		tableColumn4.setWidth(40);
		TableColumn tableColumn5 = new TableColumn(tblShipmentList, SWT.NONE);
		tableColumn5.setWidth(80);
		TableColumn tableColumn6 = new TableColumn(tblShipmentList, SWT.NONE);
		tableColumn6.setWidth(40);
		TableColumn tableColumn7 = new TableColumn(tblShipmentList, SWT.NONE);
		tableColumn7.setWidth(120);
		TableColumn tableColumn8 = new TableColumn(tblShipmentList, SWT.NONE);
		tableColumn8.setWidth(80);

		// All column widths are fixed, so the user cannot resize them.
		tableColumn.setResizable(false);
		tableColumn1.setResizable(false);
		tableColumn2.setResizable(false);
		tableColumn3.setResizable(false);
		tableColumn4.setResizable(false);
		tableColumn5.setResizable(false);
		tableColumn6.setResizable(false);
		tableColumn7.setResizable(false);
		tableColumn8.setResizable(false);
		
		// The numeric weight (3) and volume (5) columns are right-aligned.
		tableColumn3.setAlignment(SWT.RIGHT);
		tableColumn5.setAlignment(SWT.RIGHT);
	}


	/**
	 * This method initializes pnlButtons
	 * 
	 */
	private void createPnlButtons() {
		org.eclipse.swt.layout.GridData gridData2 = new org.eclipse.swt.layout.GridData();
		// END alignment pushes Previous and Next to the right edge, side by side in two grid
		// columns.
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		pnlButtons = new Composite(pnlShipmentList, SWT.NONE);
		pnlButtons.setLayout(gridLayout);
		pnlButtons.setLayoutData(gridData2);
		btnPrevious = new Button(pnlButtons, SWT.NONE);
		btnPrevious.setText("btn_Previous");
		btnPrevious.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction("com.pelmevel.sop.SOPCreateLoadPreviousAction");
			}
		});
		btnNext = new Button(pnlButtons, SWT.NONE);
		btnNext.setText("btn_Next");
		SelectionAdapter nextAdapter = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction("com.pelmevel.sop.SOPCreateLoadNextAction");
			}
		};
		btnNext.addSelectionListener(nextAdapter);
		// The same listener that fires the next action is also stored under "yrc:validationSet".
		btnNext.setData("yrc:validationSet", nextAdapter);
	}

	public SOPShipmentSelectorBehavior getMyBehavior() {
		return myBehavior;
	}

	/**
	 * This replaces the behavior that the weight and volume label providers use for conversion.
	 */
	public void setMyBehavior(SOPShipmentSelectorBehavior myBehavior) {
		this.myBehavior = myBehavior;
	}

	/**
	 * The behavior reads the current selection from this table.
	 */
	public Table getTblShipmentList() {
		return tblShipmentList;
	}
}
