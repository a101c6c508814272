/*
 * Builds an SWT wizard page for a load. It shows the load's summary fields, its weight and volume
 * totals, a destination-address area and a table with one row per shipment line, where the user
 * enters a quantity to remove from each line. The constructor first creates every widget, then
 * attaches binding-definition objects to those widgets through setData, then tags controls with
 * names, and only then creates the behavior object with this page and FORM_ID. The table's label
 * providers and its cell modifier call into that behavior for per-line weight, per-line volume and
 * the removal check on each quantity edit. The address panel is added later, when
 * createCustomerAddress is called with a person-info element, and Save fires a named platform
 * action.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages;

import com.pelmevel.pca.sop.rcp.ui.screens.SOPCommonAddressPanel;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Wizard page composite; every field and table binding is attached to its widget as setData under
 * a "YRC...BindingDefination" key, spelled as the code spells it.
 */
public class SOPRemoveShipmentsFromLoad extends Composite implements IYRCComposite{

	/**
	 * The only direct child of this composite, so the FillLayout set in initialize stretches it
	 * over the whole page; all panels are created inside it.
	 */
	private Composite pnlRoot=null;
	/**
	 * Passed to the behavior constructor and returned by getFormId.
	 */
	public static final String FORM_ID ="com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPRemoveShipmentsFromLoad";
	public static final String LoadShipmentLines_TableName = "LoadShipmentLinesTable";
	/**
	 * Null until setWizBehavior is called; getWizardBehavior returns whatever was last set.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Assigned as the last step of the constructor; the weight and volume label providers and the
	 * cell modifier dereference it, so they depend on it being set before rows are drawn or
	 * edited.
	 */
	public SOPRemoveShipmentsFromLoadBehavior myBehavior;
	private Composite pnlLoadDetails=null;
	private Composite pnlLoadSummary=null;
	private Label lblLoadNo=null;
	private Text txtLoadNo=null;
	private Label lblScac=null;
	private Text txtScac=null;
	private Label lblProNo=null;
	private Text txtProNo=null;
	private Label lblFreightTerms=null;
	private Text txtFreightTerms=null;
	private Composite pnlLoadWeightDetails=null;
	private Label lblTotalWeight=null;
	private Text txtTotalWeight=null;
	private Label lblTotalVolume=null;
	private Text txtTotalVolume=null;
	private Composite pnlDestinationAddress=null;
	private Composite pnlButtons=null;
	private Button btnSave=null;
	private Composite pnlTableShipmentLines=null;
	private Table tblLoadShipmentLines=null;
	/**
	 * Created and registered as the table's cell modifier in setBindingForLoadShipmentsTbl.
	 */
	public SOPLoadShipmentLinesModifier shipmentConsolidationTblCellModifier;
	/**
	 * Stays null until createCustomerAddress runs.
	 */
	private SOPCommonAddressPanel addressPanel;
	private Label lblTemp=null;
	private Label lblTrailerNo=null;
	private Text txtTrailerNo=null;
	private Label lblTemp1=null; 
	
	/**
	 * The order matters: every binding and naming method calls setData on widget fields, and the
	 * table binding reads getColumnCount, so initialize must create the widgets first or those
	 * calls throw NullPointerException.
	 */
	public SOPRemoveShipmentsFromLoad(Composite parent, int style) {
		super(parent, style);
		initialize();		
		setBindingForComponents();	
		setControlNames();	
		myBehavior = new com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPRemoveShipmentsFromLoadBehavior(this,FORM_ID);
	}
	/**
	 * Tags only labels and panels with a "name" entry; the text fields, table and Save button get
	 * their names from the setName calls on their binding data instead.
	 */
	private void setControlNames() {
		this.lblFreightTerms.setData("name", "lblFreightTerms");
		this.lblLoadNo.setData("name", "lblLoadNo");
		this.lblProNo.setData("name", "lblProNo");
		this.lblScac.setData("name", "lblScac");
		this.lblTotalWeight.setData("name", "lblTotalWeight");
		this.lblTotalVolume.setData("name", "lblTotalVolume");
		this.lblTrailerNo.setData("name", "lblTrailerNo");
		this.pnlRoot.setData("name", "pnlRoot");
		this.pnlButtons.setData("name", "pnlButtons");
		this.pnlDestinationAddress.setData("name", "pnlDestinationAddress");
		this.pnlLoadDetails.setData("name", "pnlLoadDetails");
		this.pnlLoadSummary.setData("name", "pnlLoadSummary");
		this.pnlLoadWeightDetails.setData("name", "pnlLoadWeightDetails");
		this.pnlTableShipmentLines.setData("name", "pnlTableShipmentLines");
	}
	
	
	private void setBindingForComponents() {
		setBindingForLoadShipmentsTbl();
		setBindingForControls();
		setBindingForButtons() ;
	}
	/**
	 * Only a name is bound for the Save button; its click handling is the SelectionAdapter added
	 * in createComposite4.
	 */
	private void setBindingForButtons() {
		YRCButtonBindingData btnNextData = new YRCButtonBindingData();
		btnNextData.setName("btnSave");    
		btnSave.setData("YRCButtonBindingDefination",btnNextData);
	}
	private void setBindingForControls() {
		// Each source binding has the form "model:path", so "ConfirmLoad:Load/@LoadNo" reads the
		// LoadNo attribute of the Load element in the ConfirmLoad model; all seven fields read
		// from this one model.
		String loadSourceModel = "ConfirmLoad";//Load Model
		
		YRCTextBindingData loadNoBinding = new YRCTextBindingData();
		loadNoBinding.setSourceBinding(loadSourceModel+":Load/@LoadNo");
		loadNoBinding.setName("txtLoadNo");
		txtLoadNo.setData("YRCTextBindingDefination",loadNoBinding);
		
		YRCTextBindingData scacBinding = new YRCTextBindingData();
		scacBinding.setSourceBinding(loadSourceModel+":Load/@ScacAndService");
		scacBinding.setName("txtScac");
		txtScac.setData("YRCTextBindingDefination",scacBinding);
		
		YRCTextBindingData proNoBinding = new YRCTextBindingData();
		proNoBinding.setSourceBinding(loadSourceModel+":Load/@ProNo");
		proNoBinding.setName("txtProNo");
		txtProNo.setData("YRCTextBindingDefination",proNoBinding);
		
		
		YRCTextBindingData freightTermsBinding = new YRCTextBindingData();
		freightTermsBinding.setSourceBinding(loadSourceModel+":Load/@FreightTerms");
		freightTermsBinding.setName("txtFreightTerms");
		txtFreightTerms.setData("YRCTextBindingDefination",freightTermsBinding);
		
		YRCTextBindingData trailerNoBinding = new YRCTextBindingData();
		trailerNoBinding.setSourceBinding(loadSourceModel+":Load/@TrailerNo");
		trailerNoBinding.setName("txtTrailerNo");
		txtTrailerNo.setData("YRCTextBindingDefination",trailerNoBinding);
	    
		YRCTextBindingData totalWeightBinding = new YRCTextBindingData();
		totalWeightBinding.setSourceBinding(loadSourceModel+":Load/@LoadWeight");
		// Weight and volume are the only text bindings flagged dynamic, and their names lack the
		// txt prefix that the other fields use.
		totalWeightBinding.setDynamic(true);
		totalWeightBinding.setName("LoadTotalWeight");
		txtTotalWeight.setData("YRCTextBindingDefination",totalWeightBinding);
		
		YRCTextBindingData totalVolumeBinding = new YRCTextBindingData();
		totalVolumeBinding.setSourceBinding(loadSourceModel+":Load/@LoadVolume");
		totalVolumeBinding.setDynamic(true);
		totalVolumeBinding.setName("LoadTotalVolume");
		txtTotalVolume.setData("YRCTextBindingDefination",totalVolumeBinding);
	}
	private void setBindingForLoadShipmentsTbl() {
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		// The array is sized from the table, which createPnlLoadShipmentLines gives eleven
		// columns; indexes 0 to 10 below assume exactly that count, so a column removed from the
		// table would make an assignment here throw ArrayIndexOutOfBoundsException.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblLoadShipmentLines.getColumnCount()];

		// Column 0 carries the trash icon: it has an empty column binding, and the image and link
		// providers below both return the "TrashIcon" theme for index 0.
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("TrashIcon");
		clm[0].setColumnBinding("");
		clm[0].setLinkReqd(true);
		clm[0].setName("clmTrash");
		
		clm[1] = new YRCTblClmBindingData();
		// Rows are ShipmentLine elements, so the shipment number is read two levels up, on the
		// owning Shipment element, and the label provider performs the same walk.
		clm[1].setAttributeBinding("../../@ShipmentNo");
		clm[1].setColumnBinding("clm_ShipmentNo");
		clm[1].setName("clmShipmentNo");
		clm[1].setLabelProvider(new IYRCTableColumnTextProvider(){  
			public String getColumnText(Element element) {
				// For a row at Shipments/Shipment/ShipmentLines/ShipmentLine, the first
				// getParentNode yields ShipmentLines and the second yields the Shipment whose
				// ShipmentNo attribute is returned.
				Element shipmentElem = (Element)element.getParentNode().getParentNode();
				return shipmentElem.getAttribute("ShipmentNo");
			}});
		
		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("OrderNo");
		clm[2].setColumnBinding("clm_OrderNo");
		clm[2].setName("clmOrderNo");
		
		
		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("ItemID");
		clm[3].setColumnBinding("clm_ItemID");
		clm[3].setName("clmItemID");
		
		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("ItemDesc");
		clm[4].setColumnBinding("clm_ItemDescription");
		clm[4].setName("clmItemDescription");
		
		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("Quantity");
		clm[5].setColumnBinding("clm_Quantity");
		clm[5].setName("clmQuantity");
		
		// The one editable column: editors[6] gives it a text-box editor, the color provider
		// leaves it unthemed, and the cell modifier validates its "@SplitQuantity" property; its
		// header key is clm_RemoveQuantity.
		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("SplitQuantity");
		clm[6].setDataType("Quantity");
		clm[6].setColumnBinding("clm_RemoveQuantity");
		clm[6].setName("clmSplitQuantity");
		
		
		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("UnitOfMeasure");
		clm[7].setColumnBinding("clm_UnitOfMeasure");
		clm[7].setName("clmUnitOfMeasure");
		
		// The displayed text comes from the label provider, which hands the row element to
		// myBehavior.getItemWeight and converts the result with String.valueOf.
		clm[8] = new YRCTblClmBindingData();
		clm[8].setColumnBinding("clm_TotalWeight");
		clm[8].setAttributeBinding("TempValue1");
		clm[8].setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return String
								.valueOf(myBehavior.getItemWeight(element));
					}
				});
		clm[8].setName("clmNetWeight");
		
		// Same arrangement as column 8, with the text taken from myBehavior.getItemVolume for the
		// row.
		clm[9] = new YRCTblClmBindingData();
		clm[9].setColumnBinding("clm_TotalVolume");
		clm[9].setAttributeBinding("TempValue");
		clm[9].setName("clmTotalVolume");
		clm[9].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return String
						.valueOf(myBehavior.getItemVolume(element));
			}
		});
		
		// Hidden key column; the table also creates it at width 0.
		clm[10] = new YRCTblClmBindingData();
		clm[10].setAttributeBinding("ShipmentLineKey");
		clm[10].setColumnBinding("clm_ShipmentLineKey");
		clm[10].setName("clmShipmentLineKey");
		clm[10].setVisible(false);
		
		// Only index 6 receives an editor, so every other entry stays null and those columns have
		// no cell editor.
		String [] editors = new String[tblLoadShipmentLines.getColumnCount()];
		editors[6] = "YRCTextBoxCellEditor";
		
		// Column 0 gets the TrashIcon image; returning null for the other columns leaves them
		// without an image.
		tableBindingData
				.setImageProvider(new IYRCTableImageProvider() {
					public String getImageThemeForColumn(
							Object element, int columnIndex) {
						if(columnIndex == 0) {
							return "TrashIcon";
						} 
						return null;
					}
					
				});
		// The link provider returns the "TrashIcon" link theme only for column 0 and an empty
		// string for every other column.
		tableBindingData.setLinkProvider(new IYRCTableLinkProvider(){
			public String getLinkTheme(Object element, int columnIndex) {
				if(columnIndex == 0) {
					return "TrashIcon";
				} 
				return "";
			}
			public void linkSelected(Object element, int columnIndex) {}});	
		
		// Columns 0 and 6 keep the default color, and every other column gets the
		// "NonEditableCell" theme, so only the icon column and the editable quantity column look
		// different.
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {

			public String getColorTheme(Object element, int columnIndex) {
				if (columnIndex == 0 || columnIndex == 6)
					return null;
				else
					return ("NonEditableCell");
			}

		});
				
		shipmentConsolidationTblCellModifier = new SOPLoadShipmentLinesModifier();
		tableBindingData.setCellModifier(shipmentConsolidationTblCellModifier);	
		tableBindingData.setCellTypes(editors);
		tableBindingData.setCellModifierRequired(true);
		tableBindingData.setTblClmBindings(clm);
		// The concatenated source binding is
		// "LoadShipmentLines:Shipments/Shipment/ShipmentLines/ShipmentLine", giving one row per
		// shipment line across every shipment in the LoadShipmentLines model.
		tableBindingData.setCopySourceModelAttributes(true);
		tableBindingData.setSourceBinding("LoadShipmentLines:"+"Shipments" +
				"/Shipment"+"/ShipmentLines"+"/ShipmentLine");
		tableBindingData.setName(LoadShipmentLines_TableName);
		tableBindingData.setKeyNavigationRequired(true);
		tblLoadShipmentLines.setData("YRCTableBindingDefination", tableBindingData);
	}
	
	/**
	 * Declared as an inner, non-static class so that its methods can reach the page's myBehavior
	 * field.
	 */
	class SOPLoadShipmentLinesModifier  extends IYRCCellModifier{
		
		/**
		 * Every cell is allowed to change here; in practice, editing is limited to column 6 by the
		 * editors array.
		 */
		@Override
		protected boolean allowModify(String property, String value,
				Element element) {

			return true;
		}
		
		// 0 accepts the entered value, 2 rejects it
		@Override
		protected int allowModifiedValue(String property, String value,
				Element element) {	
			
			// Properties arrive with an "@" prefix; any property other than SplitQuantity skips
			// this block and is accepted with 0.
			if("@SplitQuantity".equals(property)){
				
				removeFromError(element, property);
				// The behavior checks the entered value against the row; when it returns false the
				// value is rejected with 2, and when it returns true the method falls through and
				// accepts it with 0.
				if(!myBehavior.removeLineQuantityFromShipment(value, element)) return 2;
			}
			
			return 0;
		}
		@Override
		protected String getModifiedValue(String property, String value,
				Element element) {
			// The accepted value is stored exactly as typed, with no conversion.
			return value;
		}
		
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// Builds all panels and the table; the FillLayout lets pnlRoot fill this composite, and
		// 603 by 358 pixels is only the starting size.
		this.createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(603, 358));
		
	}
	
	

	public String getFormId() {
		return FORM_ID;
	}


	public Composite getRootPanel() {
		return this.pnlRoot;
	}
	
	public YRCWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * This method initializes pnlRoot	
	 *
	 */
	private void createRootPanel() {
		// A three-pixel margin on each side of the root grid.
		GridLayout gdl=new GridLayout(); 
		gdl.marginHeight=3; 
		gdl.marginWidth=3; 
		this.pnlRoot=new Composite(this,SWT.NONE);
		
		this.pnlRoot.setData("yrc:customType","TaskComposite");
		this.pnlRoot.setLayout(gdl);  
		 
		// The root GridLayout has the default single column, so these three calls stack the panels
		// top to bottom in call order: load details, shipment lines, then buttons.
		this.createComposite();
		this.createPnlShipmentLines();
		this.createComposite4();
	}


	/**
	 * Always false, so the wizard cannot move forward from this page.
	 */
	public boolean canFlipToNextPage() {
		return false;
	}

	public IYRCPanelHolder getPanelHolder() {		
		return null;
	}
	
	@Override
	public String getHelpId() {
		return "";
	}

	/**
	 * This method initializes pnlLoadDetails
	 *
	 */
	private void createComposite() {

		GridData gridData6 = new GridData();    
		gridData6.horizontalAlignment = GridData.FILL;    
		gridData6.grabExcessHorizontalSpace = true;    
		gridData6.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout    = new GridLayout();
		gridLayout.numColumns    = 3;
		gridLayout.marginWidth   = 0;
		gridLayout.marginHeight   = 0;		
		
				
		this.pnlLoadDetails = new Composite(this.getRootPanel(), SWT.NONE);
		this.pnlLoadDetails.setData("yrc:customType","TaskComposite");
		this.pnlLoadDetails.setLayout(gridLayout);
		
				
		this.createComposite1();

		this.createComposite2();		
				
		this.pnlLoadDetails.setLayoutData(gridData6);
		
		this.createComposite3();
	}

	/**
	 * This method initializes pnlLoadSummary	
	 *
	 */
	private void createComposite1() {
		
		////////////////////////////////////////////////////////////Ship Loads Summary Panel////////////////////////////////////////////////////////
		GridData gridData12   = new GridData();
		// With a one-pixel height and a span of 2, the spacer label fills a whole row of the
		// two-column summary grid without adding visible height.
		gridData12.heightHint=1;
		gridData12.horizontalSpan = 2;

		GridData gridData71  = new GridData();      
		gridData71.horizontalAlignment = GridData.END;      
		gridData71.verticalAlignment = GridData.CENTER;    
		
		GridData gridData61  = new GridData();      
		gridData61.horizontalAlignment = GridData.END;      
		gridData61.verticalAlignment = GridData.CENTER;    
		
		GridData gridData51  = new GridData();      
		gridData51.horizontalAlignment = GridData.END;      
		gridData51.verticalAlignment = GridData.CENTER;      
		
		GridData gridData41  = new GridData();      
		gridData41.horizontalAlignment = GridData.END;      
		gridData41.verticalAlignment = GridData.CENTER;    
		
		GridData gridData31  = new GridData();      
		gridData31.horizontalAlignment = GridData.END;      
		gridData31.verticalAlignment = GridData.CENTER;    
		 
		// gridData2 is applied to the Freight Terms text and gridData1 to the Pro No text, which
		// is given a 120-pixel width hint.
		GridData gridData2   = new GridData();      
		GridData gridData1 = new GridData();
		gridData2.horizontalAlignment = GridData.BEGINNING;      
		gridData2.grabExcessVerticalSpace = false;  
		gridData2.verticalSpan=1;
		gridData2.verticalAlignment = GridData.CENTER;
		
		gridData1.widthHint=120;
		
		
		GridLayout gridLayout1    = new GridLayout();    
		gridLayout1.marginHeight   = 1;
		gridLayout1.numColumns=2;
		
		GridData gridData   = new GridData();      
		gridData.horizontalAlignment = GridData.FILL;      
		gridData.grabExcessHorizontalSpace = true;    
		gridData.grabExcessVerticalSpace = true;    
		gridData.verticalAlignment = GridData.FILL;

		this.pnlLoadSummary = new Composite(pnlLoadDetails, SWT.NONE);
				
		SOPUIUtil.addPanelHeader(pnlLoadSummary, "PanelHeader_Load_Summary", "PnlHdr_Load_Summary", null,2);
		this.pnlLoadSummary.setLayoutData(gridData);
		
		
		this.pnlLoadSummary.setLayout(gridLayout1);
		
		
		
		// Labels and read-only text fields alternate in the two-column grid, so each label sits to
		// the left of its value, giving five rows: Load No, SCAC, Pro No, Trailer No and Freight
		// Terms.
		this.lblLoadNo = new Label(pnlLoadSummary, SWT.NONE);
		this.lblLoadNo.setText("lbl_LoadNo");
		this.lblLoadNo.setLayoutData(gridData31);
		this.txtLoadNo = new Text(pnlLoadSummary, SWT.READ_ONLY);
		
	
		
		this.lblScac = new Label(pnlLoadSummary, SWT.NONE);
		this.lblScac.setText("lbl_Scac");
		this.lblScac.setLayoutData(gridData41);
		this.txtScac = new Text(pnlLoadSummary, SWT.READ_ONLY);
		this.txtScac.setEnabled(true);
		
		
		this.lblProNo = new Label(pnlLoadSummary, SWT.NONE);
		this.lblProNo.setText("lbl_ProNo"); 
		this.lblProNo.setLayoutData(gridData51);
		this.txtProNo = new Text(pnlLoadSummary, SWT.READ_ONLY);
		this.txtProNo.setEnabled(true);
		this.txtProNo.setLayoutData(gridData1);
		
		this.lblTrailerNo = new Label(pnlLoadSummary, SWT.NONE);
		this.lblTrailerNo.setText("lbl_TrailerNo");
		this.lblTrailerNo.setLayoutData(gridData61);
		this.txtTrailerNo = new Text(pnlLoadSummary, SWT.READ_ONLY);
		// Trailer No and Freight Terms are disabled, while SCAC and Pro No are explicitly enabled;
		// all four are read-only.
		this.txtTrailerNo.setEnabled(false);
		
		this.lblFreightTerms = new Label(pnlLoadSummary, SWT.NONE);
		this.lblFreightTerms.setText("lbl_FreightTerms");
		this.lblFreightTerms.setLayoutData(gridData71);
		this.txtFreightTerms = new Text(pnlLoadSummary, SWT.READ_ONLY);
		this.txtFreightTerms.setEnabled(false);
		this.txtFreightTerms.setLayoutData(gridData2);
		
		
		// An empty spacer that closes the summary grid; its layout data is gridData12.
		this.lblTemp1 = new Label(pnlLoadSummary, SWT.NONE);
		this.lblTemp1.setText("");
		this.lblTemp1.setLayoutData(gridData12);
	
	
		
	}

	/**
	 * This method initializes pnlLoadWeightDetails	
	 *
	 */
	private void createComposite2() {   
		// Two-column grid holding label and read-only value pairs for total weight and total
		// volume, whose values come from the dynamic bindings.
		GridLayout gridLayout2    = new GridLayout();    
		gridLayout2.marginHeight   = 1;		
		gridLayout2.numColumns=2;
		
		GridData gridData3   = new GridData();      
		gridData3.horizontalAlignment = GridData.FILL;      
		gridData3.grabExcessHorizontalSpace = true;    
		gridData3.grabExcessVerticalSpace = true;    
		gridData3.verticalAlignment = GridData.FILL;     
		this.pnlLoadWeightDetails = new Composite(pnlLoadDetails, SWT.NONE);
		SOPUIUtil.addPanelHeader(pnlLoadWeightDetails, "PanelHeader_Load_Weight_Details", "PnlHdr_LoadWeight_Details", null,2);
		this.pnlLoadWeightDetails.setLayoutData(gridData3);
		this.pnlLoadWeightDetails.setLayout(gridLayout2);
		
		
		
		this.lblTotalWeight = new Label(pnlLoadWeightDetails, SWT.NONE);
		this.lblTotalWeight.setText("lbl_TotalWeight");
		this.txtTotalWeight = new Text(pnlLoadWeightDetails, SWT.READ_ONLY);
		
		this.lblTotalVolume = new Label(pnlLoadWeightDetails, SWT.NONE);
		this.lblTotalVolume.setText("lbl_TotalVolume");
		this.txtTotalVolume = new Text(pnlLoadWeightDetails, SWT.READ_ONLY);
	}

	/**
	 * This method initializes pnlDestinationAddress	
	 *
	 */
	private void createComposite3() {   
		
		// Only the header is created here; the address content is added by createCustomerAddress.
		GridLayout gridLayout3    = new GridLayout();    
		gridLayout3.marginHeight   = 1;
		
		GridData gridData5   = new GridData();      
		gridData5.horizontalAlignment = GridData.FILL;      
		gridData5.grabExcessHorizontalSpace = true;    
		gridData5.grabExcessVerticalSpace = true;    
		gridData5.verticalAlignment = GridData.FILL;      
 
		this.pnlDestinationAddress = new Composite(pnlLoadDetails, SWT.NONE);
		SOPUIUtil.addPanelHeader(pnlDestinationAddress, "PanelHeader_Destination_Address", "PnlHdr_Destination_Address", null,1);
		this.pnlDestinationAddress.setLayoutData(gridData5);
		this.pnlDestinationAddress.setLayout(gridLayout3);
		
	}

	/**
	 * Builds the single-column button panel, aligned to the right end of the root grid by
	 * gridData7.
	 */
	private void createComposite4() {   
		
		GridData gridData7   = new GridData();      
		gridData7.horizontalAlignment = GridData.END;      
		gridData7.verticalAlignment = GridData.CENTER;      
		
		GridLayout gridLayout4   = new GridLayout();      
		gridLayout4.numColumns = 1;      
		gridLayout4.marginWidth = 0;    
		gridLayout4.marginHeight = 0;      

		
		this.pnlButtons = new Composite(this.getRootPanel(), SWT.NONE);
		this.pnlButtons.setData("yrc:customType","TaskComposite");
		this.pnlButtons.setLayout(gridLayout4);
		this.pnlButtons.setLayoutData(gridData7);
		
		
		
		this.btnSave = new Button(pnlButtons, SWT.NONE);
		this.btnSave.setData("yrc:customType","TaskComposite");
		this.btnSave.setText("btn_Save_Close");
		
		
		
		
		// Clicking Save fires the named platform action rather than saving anything here; the same
		// adapter is also stored under the "yrc:validationSet" key.
		SelectionAdapter adapter = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction("com.pelmevel.sop.SOPBOLDetailsSaveAction");
			}
		};
		
		this.btnSave.addSelectionListener(adapter);
		this.btnSave.setData("yrc:validationSet",adapter);
		
		
		
		
	}
	
	
	
	/**
	 * This method initializes pnlTableShipmentLines	
	 *
	 */
	private void createPnlShipmentLines() {
		
		
		// A GridData with default settings, used for the empty spacer label below the table.
		GridData gridData4   = new GridData();
		
		GridLayout gridLayout5    = new GridLayout();    
		gridLayout5.marginHeight   = 1;	
		gridLayout5.verticalSpacing  = 2;
		
		GridData gridData8   = new GridData();      
		gridData8.horizontalAlignment = GridData.FILL;      
		gridData8.grabExcessHorizontalSpace = true;    
		gridData8.grabExcessVerticalSpace = true;    
		gridData8.verticalAlignment = GridData.FILL;  
		
		
		this.pnlTableShipmentLines = new Composite(this.getRootPanel(), SWT.NONE);
		
		SOPUIUtil.addPanelHeader(pnlTableShipmentLines, "PanelHeader_Load_Shipment_Lines", "PnlHdr_Load_Shipment_Lines", null,1);
		// The table is created before this panel receives its layout; the GridData objects take
		// effect once the layout is set.
		this.createPnlLoadShipmentLines();
		
		this.pnlTableShipmentLines.setLayout(gridLayout5);
		this.pnlTableShipmentLines.setLayoutData(gridData8);
		
		this.lblTemp = new Label(pnlTableShipmentLines, SWT.NONE);
		this.lblTemp.setText("");
		this.lblTemp.setLayoutData(gridData4);
		
	}
	 
	/**
	 * This method initializes tblLoadShipmentLines	
	 *
	 */
	private void createPnlLoadShipmentLines() {   
		
		GridData gridData9   = new GridData();      
		gridData9.horizontalAlignment = GridData.FILL;      
		gridData9.grabExcessHorizontalSpace = true;    
		gridData9.grabExcessVerticalSpace = true;    
		gridData9.verticalAlignment = GridData.FILL;       	
		 
		
		// FULL_SELECTION highlights the whole row, not just the clicked cell.
		this.tblLoadShipmentLines = new Table(pnlTableShipmentLines, SWT.FULL_SELECTION );
		this.tblLoadShipmentLines.setHeaderVisible(true);
		this.tblLoadShipmentLines.setLayoutData(gridData9);  
		this.tblLoadShipmentLines.setLinesVisible(true);
		
		
		// Creates the eleven columns that setBindingForLoadShipmentsTbl binds by index; the
		// trash-icon column 0 and the key column 10 both start at width 0.
		TableColumn tableColumn = new TableColumn(tblLoadShipmentLines, SWT.NONE);
		tableColumn.setWidth(0);
		tableColumn.setResizable(true);
		
		tableColumn = new TableColumn(tblLoadShipmentLines, SWT.NONE);
		tableColumn.setWidth(100);
		tableColumn.setResizable(true);
	
		tableColumn = new TableColumn(tblLoadShipmentLines, SWT.NONE);
		tableColumn.setWidth(100);
		tableColumn.setResizable(true);
		
		tableColumn = new TableColumn(tblLoadShipmentLines, SWT.NONE);
		tableColumn.setWidth(150);
		tableColumn.setResizable(true);
	
		tableColumn = new TableColumn(tblLoadShipmentLines, SWT.NONE);
		tableColumn.setWidth(100);
		tableColumn.setResizable(true);
		
		tableColumn = new TableColumn(tblLoadShipmentLines, SWT.NONE);
		tableColumn.setWidth(60);
		tableColumn.setResizable(true);
	
		tableColumn = new TableColumn(tblLoadShipmentLines, SWT.NONE);
		tableColumn.setWidth(80);
		tableColumn.setResizable(true);
		
		tableColumn = new TableColumn(tblLoadShipmentLines, SWT.NONE);
		tableColumn.setWidth(40);
		tableColumn.setResizable(true);
	
		tableColumn = new TableColumn(tblLoadShipmentLines, SWT.NONE);
		tableColumn.setWidth(80);
		tableColumn.setResizable(true);
		
		tableColumn = new TableColumn(tblLoadShipmentLines, SWT.NONE);
		tableColumn.setWidth(80);
		tableColumn.setResizable(true);
	
		tableColumn = new TableColumn(tblLoadShipmentLines, SWT.NONE);
		tableColumn.setWidth(0);
		tableColumn.setResizable(true);
		
		// Right-aligns the numeric columns: quantity (5), quantity to remove (6), weight (8) and
		// volume (9).
		this.tblLoadShipmentLines.getColumn(5).setAlignment(SWT.RIGHT);
		this.tblLoadShipmentLines.getColumn(6).setAlignment(SWT.RIGHT);
		this.tblLoadShipmentLines.getColumn(8).setAlignment(SWT.RIGHT);
		this.tblLoadShipmentLines.getColumn(9).setAlignment(SWT.RIGHT);
		

		
	}
	
	public SOPRemoveShipmentsFromLoadBehavior getMyBehavior() {
		return this.myBehavior;
	}
	
	/**
	 * Builds an address panel for personInfoElem inside pnlDestinationAddress, gives it a border
	 * and lays the page out again; it is package-private and separate from the constructor, so the
	 * page has no address content until it is called.
	 */
	void createCustomerAddress(Element personInfoElem)
	{		
			
		GridData gridData9   = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.verticalAlignment = GridData.CENTER;
		this.addressPanel = new SOPCommonAddressPanel(pnlDestinationAddress,SWT.NONE,"Customer_Address",personInfoElem,false);
			this.addressPanel.setLayoutData(gridData9);			
			
			SOPUIUtil.addPanelBorder(this.addressPanel);
			
		// The address panel is added after the page has already been laid out, so layout(true,
		// true) recomputes sizes for pnlRoot and all of its descendants so the new panel gets
		// space.
		pnlRoot.layout(true,true);		

		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.CENTER;
		
	}

}
