/*
 * Builds the wizard page where a user corrects the rows of a physical count sheet: a read-only
 * sheet number, an editable nine-column table of count records, two total fields and the Previous,
 * Clear, Confirm and Void buttons. The constructor first creates all widgets, then attaches
 * binding definitions to them, and only then creates the page behavior object. Edits in the table
 * pass through the inner cell modifier, which blocks some quantity edits, checks location ids and
 * fills or clears item details when an item id changes. Row deletion, clearing, voiding and total
 * checks are all handed to that behavior object.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPPCPreviousPageAction;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPRectifyCountConfirm;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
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
 * SOPRectifyCountSheet Composite
 * 
 * Tags :
 * <Composite 											class=SOPRectifyCountSheet>
 *			<Text										id=txtCountSheetNo	value={BatchDetails:Batch/@BatchNo}/>
 *			<Table 										id=tblRecordCount		value={CountRecord:CountList/Count}>
 *
 */


public class SOPRectifyCountSheet extends Composite implements IYRCComposite {
	/** The id of the form configured in the UI model. */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizardpages.SOPRectifyCountSheet"; //$NON-NLS-1$

	/** The wizard behavior associated with this composite */
	private YRCWizardBehavior wizBehavior = null;

	/**
	 * Top-level panel that getRootPanel returns; the upper panel, the middle panel and the button
	 * holder are all created as its children.
	 */
	private Composite pnlRoot = null;
	/**
	 * Created as the last step of the constructor; the table's link provider, the cell modifier
	 * and the button listeners read it only when events fire, after construction has finished.
	 */
	private SOPRectifyCountSheetBehavior myBehavior;
	private Composite pnlUpper = null;
	private Composite pnlMiddle = null;
	private Composite pnlLower = null;

	/**
	 * Its column count sizes both the column-binding array and the cell-editor array, so it must
	 * already hold its nine columns when setBindingForTable runs.
	 */
	Table tblRecordCount = null;

	private Label lblCountSheetNo = null;
	private Text txtCountSheetNo = null;

	private Composite pnlButtonHolder = null;
	private Button btnConfirm = null;
	private Button btnClear = null;
	protected Element previousElement = null;
	protected Element previousModel;

	private Button btnVoid = null;
	private Button btnPrevious = null;
	
	/**
	 * Created in setBindingForTable and reused by editCell to open a cell for editing
	 * programmatically.
	 */
	public CellModifierForTable cellModifierForTable;
	
	public String sStoreType = null;
	private Label lblTotal;
	/**
	 * Bound to the Total attribute of the RecordPhysicalCountTotals model; txtTotal1 below is
	 * bound the same way to Total1.
	 */
	Text txtTotal;
	Text txtTotal1;
	private Label lblfiller;
	/**
	 * This is the constructor for the composite.
	 */
	public SOPRectifyCountSheet(Composite parent, int style) {
		super(parent, style);
		
		sStoreType = SOPApplicationContext.getInstance().getTypeOfStore();
		
		// Must run before setBindingForComponents, which dereferences txtTotal, txtTotal1,
		// txtCountSheetNo, the buttons and the table created here.
		initialize();
		setBindingForComponents();
		SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage("");
		// Built after the bindings are attached, so the behavior is constructed over a page whose
		// widgets and binding definitions already exist.
		myBehavior = new SOPRectifyCountSheetBehavior(this,FORM_ID);
	}

	/**
	 * This method adds the binding data to all the components which is required
	 * for this UI to work as expected
	 */

	private void setBindingForComponents() {
		// Each binding object is stored on its widget under the key "YRCTextBindingDefination",
		// spelled exactly as the framework key is written here.
		YRCTextBindingData txtBindingData = new YRCTextBindingData();
		txtBindingData.setSourceBinding("RecordPhysicalCountTotals:RecordPhysicalCount/@Total");
		txtBindingData.setTargetBinding("RecordPhysicalCountTotals:RecordPhysicalCount/@Total");
		txtBindingData.setName("txtTotal");
		txtBindingData.setDataType("Quantity");
		txtTotal.setData("YRCTextBindingDefination", txtBindingData);

		txtBindingData = new YRCTextBindingData();
		txtBindingData.setSourceBinding("RecordPhysicalCountTotals:RecordPhysicalCount/@Total1");
		txtBindingData.setTargetBinding("RecordPhysicalCountTotals:RecordPhysicalCount/@Total1");
		txtBindingData.setName("txtTotal1");
		txtBindingData.setDataType("Quantity");
		txtTotal1.setData("YRCTextBindingDefination", txtBindingData);
		
		// The sheet number has a source binding only, so it is displayed but never written back,
		// matching its READ_ONLY text style.
		txtBindingData = new YRCTextBindingData();
		txtBindingData.setSourceBinding("BatchDetails:Batch/@BatchNo");
		txtBindingData.setName("txtCountSheetNo");
		txtCountSheetNo.setData("YRCTextBindingDefination", txtBindingData);
		setBindingForTable();
		
		// The Confirm binding carries the confirm action id; the selection listener added in
		// createPnlButtonHolder fires that same action.
		YRCButtonBindingData btnBindingData = new YRCButtonBindingData();
		btnBindingData.setActionId(SOPRectifyCountConfirm.ACTION_ID);
		btnBindingData.setName("btnConfirm");
		btnConfirm.setData("YRCButtonBindingDefination", btnBindingData);

		
		// The Clear binding has a name but no action id; clearing is done by its own selection
		// listener calling the behavior.
		YRCButtonBindingData txtValidButBindingData = new YRCButtonBindingData();
		txtValidButBindingData.setName("btnClear");
		btnClear.setData("YRCButtonBindingDefination", txtValidButBindingData);
		
		btnBindingData = new YRCButtonBindingData();
		btnBindingData.setActionId(SOPPCPreviousPageAction.ACTION_ID);
		btnBindingData.setName("btnPrevious");
		btnPrevious.setData("YRCButtonBindingDefination", btnBindingData);
	
		
	}

	/**
	 * The method sets the binding for the table 
	 * 
	 */
	private void setBindingForTable() {
		IYRCTableImageProvider imageProvider = null;
		IYRCTableColorProvider colorProvider = null;
		IYRCTableLinkProvider linkProvider = null;

		YRCTableBindingData tblBindingData = new YRCTableBindingData();
		// One binding per table column; indices 0 to 8 are filled below, so the table must have at
		// least nine columns or this throws ArrayIndexOutOfBoundsException.
		YRCTblClmBindingData clmBindingData[] = new YRCTblClmBindingData[tblRecordCount.getColumnCount()];
		clmBindingData[0] = new YRCTblClmBindingData();
		// Column 0 has no column title binding and is marked as a link; together with the image
		// and link providers it acts as the delete control for a row.
		clmBindingData[0].setAttributeBinding("TrashIcon");
		clmBindingData[0].setColumnBinding("");
		clmBindingData[0].setLinkReqd(true);
		clmBindingData[0].setSortReqd(false);
		clmBindingData[0].setName("clmTrashIcon");
		
		clmBindingData[1] = new YRCTblClmBindingData();
		clmBindingData[1].setAttributeBinding("@SequenceNumber");
		clmBindingData[1].setColumnBinding("Rectify_Count_SequenceNo");
		clmBindingData[1].setSortReqd(false);
		clmBindingData[1].setSortBinding("SeqNo");
		clmBindingData[1].setName("clmSequenceNumber");
		
		// Each time the cell is rendered it copies SequenceNumber into SeqNo, the attribute named
		// by this column's sort binding, so the two stay equal; for example SequenceNumber "4"
		// also sets SeqNo to "4".
		clmBindingData[1].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				element.setAttribute("SeqNo",element.getAttribute("SequenceNumber"));	
				return element.getAttribute("SequenceNumber");
			}
		});
		
		
		clmBindingData[2] = new YRCTblClmBindingData();
		clmBindingData[2].setAttributeBinding("@LocationId");
		clmBindingData[2].setColumnBinding("Rectify_Count_LocationId");
		clmBindingData[2].setSortReqd(false);
		clmBindingData[2].setName("clmLocationId");

		
		clmBindingData[3] = new YRCTblClmBindingData();
		clmBindingData[3].setAttributeBinding("@ItemID");
		clmBindingData[3].setColumnBinding("Rectify_Count_Item_ID");
		clmBindingData[3].setSortReqd(false);
		clmBindingData[3].setName("clmItemID");

		
		clmBindingData[4] = new YRCTblClmBindingData();
		clmBindingData[4].setAttributeBinding("@Description");
		clmBindingData[4].setColumnBinding("Rectify_Count_Description");
		clmBindingData[4].setSortReqd(false);
		clmBindingData[4].setName("clmDescription");
		
		clmBindingData[5] = new YRCTblClmBindingData();
		// Columns 5 and 7 hold the two quantities, each paired with the UOM column to its right;
		// both quantity columns share the same title key.
		clmBindingData[5].setAttributeBinding("@Quantity1");
		clmBindingData[5].setColumnBinding("Rectify_Count_Qty");
		clmBindingData[5].setSortReqd(false);
		clmBindingData[5].setName("clmQuantity1");
		clmBindingData[5].setDataType("Quantity");
		

	
		clmBindingData[6] = new YRCTblClmBindingData();
		clmBindingData[6].setAttributeBinding("@UOM1");
		clmBindingData[6].setColumnBinding("Rectify_Count_UOM");
		clmBindingData[6].setSortReqd(false);
		clmBindingData[6].setName("clmUOM1");
		// Shows the description that SOPDomUtils returns for the element's UOM1 value instead of
		// the raw code; column 8 does the same for UOM2.
		clmBindingData[6].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return SOPDomUtils.getInstance().getUomDescription(element,"UOM1");	
			}
		});
		
		clmBindingData[7] = new YRCTblClmBindingData();
		clmBindingData[7].setAttributeBinding("@Quantity2");
		clmBindingData[7].setColumnBinding("Rectify_Count_Qty");
		clmBindingData[7].setSortReqd(false);
		clmBindingData[7].setName("clmQuantity2");
		clmBindingData[7].setDataType("Quantity");

		
		clmBindingData[8] = new YRCTblClmBindingData();
		clmBindingData[8].setAttributeBinding("@UOM2");
		clmBindingData[8].setColumnBinding("Rectify_Count_UOM");
		clmBindingData[8].setSortReqd(false);
		clmBindingData[8].setName("clmUOM2");
		clmBindingData[8].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return SOPDomUtils.getInstance().getUomDescription(element,"UOM2");	

			}
		});
			
	// Puts the TrashIcon image only in column 0; every other column gets no image.
	imageProvider = new IYRCTableImageProvider() {
            public String getImageThemeForColumn(final Object element,final int columnIndex) {
                 if(0 == columnIndex) 
                    return "TrashIcon";
                 else 
                 	 return null;
            }    
		};
		
	// Picks the cell style theme per column; columns 0, 1, 4, 6 and 8 are always styled
	// non-editable and column 7 always editable.
	colorProvider = new IYRCTableColorProvider() {
            public String getColorTheme(final Object element,final int columnIndex) {
            	
               	 String strUOM1 =((Element)element).getAttribute("UOM1");
               	 String strUOM2 =((Element)element).getAttribute("UOM2");
               	 String strItem =((Element)element).getAttribute("ItemID");
               	 
                 if(columnIndex == 0 || columnIndex == 1 || columnIndex == 4 || columnIndex == 6 || columnIndex == 8)
                	return "NonEditableCell";
                 else if(columnIndex == 5 && YRCPlatformUI.isVoid(strUOM1)){
                            if (YRCPlatformUI.isVoid(strItem))
                            	return "EditableColumn";
                            else	
                            return "NonEditableCell";
                 }
                 else if(columnIndex == 7)
                	return "EditableColumn";
                 	 		                
                 return null;
            }
        };
        	
    // A click on column 0 passes that row's element to the behavior for deletion; clicks on other
    // columns do nothing.
    linkProvider = new IYRCTableLinkProvider() {
        	public void linkSelected(Object element, int columnIndex) {
                final Element ele = (Element) element;
                if(columnIndex == 0) {
                	myBehavior.deleteSelectedRecords((Element)element);
                	
                }
        	}
        	public String getLinkTheme(Object element, int columnIndex) {
        		if(columnIndex == 0)
        			return "TrashIcon";
        		else 
        			return "";
        	}
		};

		// Only columns 2, 3, 5 and 7 (location, item id and both quantities) get a text-box
		// editor; the other entries stay null.
		String editors[] = new String[tblRecordCount.getColumnCount()];        
		editors[2] = "YRCTextBoxCellEditor";
        editors[5] = "YRCTextBoxCellEditor";
        editors[7] = "YRCTextBoxCellEditor";
		editors[3] = "YRCTextBoxCellEditor";
		
		tblBindingData.setImageProvider(imageProvider);
		tblBindingData.setColorProvider(colorProvider);
		tblBindingData.setLinkProvider(linkProvider);
		tblBindingData.setCellTypes(editors);

		tblBindingData.setTblClmBindings(clmBindingData);
		tblBindingData.setSortRequired(true);
		// Rows come from each Count element under CountList in the CountRecord model, and every
		// column attribute binding is read relative to that row element.
		tblBindingData.setSourceBinding("CountRecord:CountList/Count");
		tblBindingData.setName("tblRecordCount");
		tblBindingData.setKeyNavigationRequired(true);
		tblBindingData.setCellModifierRequired(true);
		// The same modifier instance is kept in the field so editCell can reuse it later.
		cellModifierForTable =new CellModifierForTable();
		tblBindingData.setCellModifier(cellModifierForTable);
		tblRecordCount.setData("YRCTableBindingDefination", tblBindingData);

	
	}
	/** 
	 * This class extends YRCCellModifier2. It overrides the allowModify(), validateModifiedValue() and getModifiedValue() methods.
	 */
	public class CellModifierForTable extends YRCCellModifier2
	{
		/**
		 * Returns false only for Quantity1 on a row that has a UOM1 attribute which isVoid reports
		 * as void; if the attribute is absent, or for any other property, editing is allowed.
		 */
		protected boolean allowModify(String property, String value,Element eleModel)
		{
			if("@Quantity1".equalsIgnoreCase(property))
			{
				if(YRCPlatformUI.isVoid(eleModel.getAttribute("UOM1"))) {
					if(eleModel.hasAttribute("UOM1"))
						return false;
				}
			}	
				
			return true;
		}
		
		/**
		 * Returns status 1 with an empty message when the value is accepted, or status 3 with the
		 * ENTER_VALID_LOCATIONID key when a location id is not known.
		 */
		protected YRCValidationResponse validateModifiedValue(String property, String value,Element eleModel) {
			
			final	YRCValidationResponse errorResponse =new YRCValidationResponse(1, "");
			// Runs the inherited removeFromError for this element and property before any check,
			// so each validation starts from that call regardless of the property.
			removeFromError(eleModel,property);
			
			if("@ItemID".equalsIgnoreCase(property)) 
			{				
				if(!YRCPlatformUI.isVoid(value)) {
					// A non-empty item id is passed with the row to the behavior's getItemUOMList,
					// which is given the row element to work on.
					myBehavior.getItemUOMList(value, eleModel);
				}
				else {
					// An emptied item id resets the description, both UOMs, both UOM quantities
					// and both quantities on the row to empty strings.
					eleModel.setAttribute("Description", "");
					eleModel.setAttribute("UOM1", "");
					eleModel.setAttribute("UOM2", "");
					eleModel.setAttribute("UOMQty1", "");
					eleModel.setAttribute("UOMQty2", "");

					eleModel.setAttribute("Quantity1", "");
					eleModel.setAttribute("Quantity2", "");
				}
			}
			
			// Empty location ids are not checked at all; a non-empty one must be found by
			// ifLocationExists.
			if("@LocationId".equalsIgnoreCase(property) && !YRCPlatformUI.isVoid(value)) 
			{	
				if(!SOPApplicationContext.getInstance().ifLocationExists(value))
				{
					errorResponse.setStatusCode(3);
					errorResponse.setStatusMessage("ENTER_VALID_LOCATIONID");
					return errorResponse;
				}		
				else
					SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage("");
			}	
			return errorResponse;
		}
		/**
		 * Values are passed through unchanged.
		 */
		protected String getModifiedValue(String property, String value,Element eleModel) {
			return value;
		}
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage("");
		// FillLayout makes pnlRoot, the only direct child, fill this composite.
		setLayout(new FillLayout());
		createPnlRoot();
		// Gives an initial size of 300 by 200 pixels.
		this.setSize(new Point(300, 200));
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		// Order matters: createPnlForTotals places its panel inside pnlMiddle, so it must run
		// after createPnlMIddle, and it lands below the table because the table is created first.
		createPnlUpper();
		createPnlMIddle();
		createPnlForTotals();
		createPnlButtonHolder();
		
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
	}
	
	
	public String getFormId() {
		return FORM_ID;
	}
	
	public Composite getRootPanel() {
		return pnlRoot ;
	}
	
	/**
	 * No panel holder is supplied and the help id is empty.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	public String getHelpId() {
		return "";
	}
	
	public void setWizBehavior(final YRCWizardBehavior behavior) {
		wizBehavior = behavior;
	}
	
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior ;
	}
	

	public SOPRectifyCountSheetBehavior getPageBehavior() {
		return myBehavior;
	}
	

	private void createPnlUpper() {
		// The upper panel fills the width; its text field has a width hint of 100.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		GridData gridData8 = new GridData();
		gridData8.widthHint = 100;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 4;
		pnlUpper = new Composite(getRootPanel(), SWT.NONE);
		pnlUpper.setLayout(gridLayout1);
		pnlUpper.setLayoutData(gridData);
		pnlUpper.setData("name", "pnlUpper");
		
		lblCountSheetNo = new Label(pnlUpper, SWT.NONE);
		lblCountSheetNo.setText("Rectify_Count_CountSheet_no"); //$NON-NLS-1$
		lblCountSheetNo.setData("name", "lblCountSheetNo");
		
		txtCountSheetNo = new Text(pnlUpper, SWT.READ_ONLY);
		txtCountSheetNo.setLayoutData(gridData8);
		
	}

	
	private void createPnlMIddle() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.verticalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		
		// Table height follows the configured number of rows, capped at 400
		String maxRecords=YRCPlatformUI.getYfsSystemProperty("yfs.ui.countRecords");
		// A missing or non-numeric yfs.ui.countRecords value makes parseInt throw, and the count
		// falls back to 30.
		int iTasks=0;
		try{
			iTasks=Integer.parseInt(maxRecords);
		}catch(Exception e){
			iTasks=30;
		}
		// With 15 rows the hint is 20*15+30 = 330; with the default 30 rows 600 exceeds 400 and
		// the hint is 400; with exactly 20 rows the test passes and the hint is 430.
		if((20*iTasks)<= 400)
			gridData1.heightHint =20*iTasks + 30;
		else
			gridData1.heightHint = 400;
		
		GridLayout gridLayout4 = new GridLayout();
		 gridLayout4.marginHeight = 1;
		pnlMiddle = new Composite(getRootPanel(), SWT.NONE);
		pnlMiddle.setData("name", "pnlMiddle");
		
		// Table
		SOPUIUtil.addPanelHeader(pnlMiddle, "PanelHeader_Rectify_Count_ModifyItems", "lblTablePanelHeader", "", 1);
		gridLayout4.verticalSpacing = 0;
		createTblRecordCount();
		pnlMiddle.setLayoutData(gridData1);
		// The layout is set after the children are created; verticalSpacing 0 keeps the header,
		// table and totals row together.
		pnlMiddle.setLayout(gridLayout4);
	}

	private void createTblRecordCount() {
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.CENTER;
		
		// FULL_SELECTION with HIDE_SELECTION selects whole rows without showing the selection
		// highlight.
		tblRecordCount = new Table(pnlMiddle, SWT.FULL_SELECTION | SWT.HIDE_SELECTION);
		tblRecordCount.setHeaderVisible(true);
		tblRecordCount.setLayoutData(gridData4);
		tblRecordCount.setLinesVisible(true);	
		
		// The nine columns below are created in the order used by the binding array, the editor
		// array and the providers' column indices (0 trash, 1 sequence, 2 location, 3 item, 4
		// description, 5 and 7 quantity, 6 and 8 UOM); all have fixed widths and cannot be
		// resized.
		TableColumn clmTrash = new TableColumn(tblRecordCount, SWT.NONE);
		clmTrash.setWidth(18);
		clmTrash.setResizable(false);
		
		TableColumn clmSeqNo = new TableColumn(tblRecordCount, SWT.NONE);
		clmSeqNo.setWidth(75);
		clmSeqNo.setAlignment(SWT.RIGHT);
		clmSeqNo.setResizable(false);
		
		TableColumn clmLocation = new TableColumn(tblRecordCount, SWT.NONE);
		clmLocation.setWidth(90);
		clmLocation.setResizable(false);
		
		TableColumn clmItemID = new TableColumn(tblRecordCount, SWT.NONE);
		clmItemID.setWidth(150);
		clmItemID.setResizable(false);
		
		TableColumn clmDesc = new TableColumn(tblRecordCount, SWT.NONE);
		clmDesc.setWidth(110);
		clmDesc.setResizable(false);
		
		TableColumn clmQty = new TableColumn(tblRecordCount,SWT.RIGHT);
		clmQty.setWidth(80);
		clmQty.setResizable(false);
		TableColumn clmUOM = new TableColumn(tblRecordCount, SWT.LEFT);
		clmUOM.setWidth(75);
		clmUOM.setResizable(false);
		
		TableColumn clmQty1 = new TableColumn(tblRecordCount,SWT.RIGHT);
		clmQty1.setWidth(80);
		clmQty1.setResizable(false);
		TableColumn clmUOM1 = new TableColumn(tblRecordCount, SWT.LEFT);
		clmUOM1.setWidth(70);
		clmUOM1.setResizable(false);
		
	 }

	private void createPnlButtonHolder() {
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.END;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.END;
		GridLayout gridLayout2 = new GridLayout();
		// Four columns hold the four buttons in creation order: Previous, Clear, Confirm, Void.
		gridLayout2.numColumns = 4;
		gridLayout2.marginHeight = 0;
		gridLayout2.marginWidth = 0;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.END;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = GridData.CENTER;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.END;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalAlignment = GridData.CENTER;
		pnlButtonHolder = new Composite(getRootPanel(), SWT.NONE);
		pnlButtonHolder.setLayoutData(gridData6);
		pnlButtonHolder.setLayout(gridLayout2);
		
		btnPrevious = new Button(pnlButtonHolder,SWT.NONE);
		btnPrevious.setText("Rectify_Count_Previous"); //$NON-NLS-1$
		btnPrevious.setLayoutData(gridData9);
	
		pnlButtonHolder.setData("name", "pnlButtonHolder");
		pnlButtonHolder.setData("yrc:customType", "TaskComposite");
		
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.END;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.verticalAlignment = GridData.CENTER;
		btnClear = new Button(pnlButtonHolder,SWT.NONE);
		btnClear.setText("Rectify_Count_Clear_Data"); //$NON-NLS-1$
		btnClear.setLayoutData(gridData8);
		// Clear hands the whole reset to the behavior's clearSheetData.
		SelectionAdapter ClearDataListener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.clearSheetData();
			}
		};
		btnClear.addSelectionListener(ClearDataListener);
		btnClear.setData("name", ClearDataListener);
		btnClear.setData("yrc:customType", "TaskComposite");
		btnClear.setData("yrc:validationSet", ClearDataListener);

		btnConfirm = new Button(pnlButtonHolder, SWT.NONE);
		btnConfirm.setText("Rectify_Count_Confirm"); //$NON-NLS-1$
		btnConfirm.setLayoutData(gridData7);
		
		btnVoid = new Button(pnlButtonHolder, SWT.NONE);
		btnVoid.setText("Rectify_Count_Void"); //$NON-NLS-1$
		btnVoid.setLayoutData(gridData10);
	
		btnPrevious.setData("yrc:customType", "TaskComposite");
		btnPrevious.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Previous fires the previous-page action by id rather than calling the behavior
				// directly.
				YRCPlatformUI.fireAction(SOPPCPreviousPageAction.ACTION_ID);
			}
		});
	
		btnVoid.setData("yrc:customType", "TaskComposite");
		// setVoid is called before showNextPage, so the void state is set before the page moves
		// on; the same listener is also stored as the validation set.
		SelectionAdapter btnVoidListener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.setVoid();
				myBehavior.showNextPage();
			}
		};
		btnVoid.addSelectionListener(btnVoidListener);
		btnVoid.setData("yrc:validationSet", btnVoidListener);
		
		SelectionAdapter confirmListener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Confirm fires the rectify-confirm action by id; the listener is also stored as
				// the button's validation set.
				YRCPlatformUI.fireAction(SOPRectifyCountConfirm.ACTION_ID);

			}
		};
		btnConfirm.addSelectionListener(confirmListener);
		btnConfirm.setData("yrc:validationSet", confirmListener);
		btnConfirm.setData("yrc:customType", "TaskComposite");
		
		btnVoid.setData("name", "btnVoid");
	}

	private void createPnlForTotals() {
		GridData gridData11 = new GridData();
		gridData11.horizontalIndent=120;
		GridData gridData10 = new GridData();
		gridData10.horizontalIndent=70;
		gridData10.horizontalAlignment = GridData.BEGINNING;
		gridData10.verticalAlignment = GridData.CENTER;
		gridData10.widthHint = 67;
		GridData gridData9 = new GridData();
		gridData9.horizontalIndent=29;
		gridData9.widthHint = 67;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.END;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.horizontalIndent=29;
		gridData5.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 4;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.CENTER;
		// The totals panel is a child of pnlMiddle, not pnlRoot, so it scrolls and sizes with the
		// table's panel; its four cells are the label, txtTotal, txtTotal1 and an empty filler
		// label.
		pnlLower = new Composite(pnlMiddle, SWT.NONE);
		
		pnlLower.setLayoutData(gridData3);
		pnlLower.setLayout(gridLayout);
		pnlLower.setData("name", "pnlLower");

		lblTotal = new Label(pnlLower,SWT.NONE);
		lblTotal.setText("Record_Physical_Count_Total");
		// The label grabs the spare width and aligns to the end, pushing the two total fields
		// toward the right.
		lblTotal.setLayoutData(gridData5);
		lblTotal.setData("name", "lblTotal");
		
		txtTotal = new Text(pnlLower,SWT.RIGHT | SWT.BORDER);
		txtTotal.setEditable(true);
		txtTotal.setLayoutData(gridData9);
		
		txtTotal1 = new Text(pnlLower,SWT.RIGHT | SWT.BORDER);
		txtTotal1.setLayoutData(gridData10);
		lblfiller = new Label(pnlLower,SWT.NONE);
		lblfiller.setText("");
		lblfiller.setLayoutData(gridData11);
		txtTotal1.setData("name", "txtTotal1");
		
		txtTotal.setData("name", "txtTotal");
		
	
	}
	
	public  void editCell(final String property)
	{
		// Always edits the first row; the table must have at least one row, since SWT's getItem
		// throws IllegalArgumentException for index 0 on an empty table.
		final Element element=(Element) tblRecordCount.getItem(0).getData();
		cellModifierForTable.editCell(element,property);
	}	
	
	public boolean isRectifyEnabled() {
		// Reports whether Confirm is enabled, which disabledButtons turns off.
		return btnConfirm.getEnabled();
	}
	
	public void disabledButtons() {
		// Confirm, Clear and Void are disabled; Previous stays enabled.
		btnConfirm.setEnabled(false);
		btnClear.setEnabled(false);
		btnVoid.setEnabled(false);
	}

	public boolean validateUIData(){
		// The page is valid exactly when the behavior's isTotalOK returns true.
		if(myBehavior.isTotalOK()){
			return true;
		}
		return false;
	}
	
	
	protected void clearItemAttributes(Element element)
	{
		
		// Resets the description, both quantities and both UOMs to empty strings; unlike the
		// item-id branch of validateModifiedValue, UOMQty1 and UOMQty2 are left as they are.
		element.setAttribute("Description","");
		element.setAttribute("Quantity2","");
		element.setAttribute("Quantity1","");
		element.setAttribute("UOM1","");
		element.setAttribute("UOM2","");

	}
}
