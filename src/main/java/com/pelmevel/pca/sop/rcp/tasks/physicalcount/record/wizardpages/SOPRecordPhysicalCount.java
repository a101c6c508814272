/*
 * Builds an SWT wizard page for recording a physical inventory count: a count-sheet number field,
 * a nine-column editable table of inventory rows, two total fields, and Clear and Confirm buttons,
 * each tagged with a YRC binding definition through setData. The constructor builds the widgets,
 * then attaches the bindings, and only then creates SOPRecordPhysicalCountBehavior, so every
 * widget already carries its binding when the behavior is created. Table edits pass through the
 * inner RecordPCTableCellModifier, which writes each value into the row element and calls back
 * into the behavior for location checks and item UOM lookups. The behavior drives the page in
 * return through editCell, setFocusOnTable, getNextRowElement and createMsgLabel.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.record.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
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
import com.pelmevel.yfc.rcp.YRCStdFocusAdapter;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;

import javax.xml.xpath.XPathConstants;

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

//@UID_OFF
public class SOPRecordPhysicalCount extends Composite implements IYRCComposite{

	/**
	 * Passed to the behavior in the constructor and returned by getFormId, so both sides identify
	 * the page by the same string.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.record.wizardpages.SOPRecordPhysicalCount";
	/**
	 * Stays null until setWizBehavior is called from outside; getWizardBehavior simply returns
	 * whatever was stored.
	 */
	private YRCWizardBehavior wizBehavior = null;
	private Composite pnlRoot = null;
	/**
	 * Assigned as the last step of the constructor; the anonymous listeners below dereference it
	 * only when an event fires, by which time it is set.
	 */
	private SOPRecordPhysicalCountBehavior  myBehavior;
     protected Composite pnlRecordCount = null;
	protected Composite pnlUpper = null;
	
	protected Composite pnlMiddle = null;
	protected Composite pnlLower = null;
	private Table tblRecordCount = null;

	private Label lblTotal = null;
	Text txtTotal = null;
	Text txtTotal1 = null;
	private Label lblCountSheetNo = null;
	protected Text txtCountSheetNo = null;

	
	private Composite pnlButtonHolder = null;
	protected Button btnConfirm = null;
	private Button btnClear = null;
	/**
	 * Created in setBindingForComponents and handed to the table binding; editCell delegates to
	 * it, so it must exist before editCell is used.
	 */
	protected RecordPCTableCellModifier myCellModifier;
	private Label lblfiller = null;


	/**
	 * The order of the three steps matters: setBindingForComponents dereferences txtCountSheetNo,
	 * tblRecordCount and the buttons that initialize creates, so swapping them would throw a
	 * NullPointerException.
	 */
	public  SOPRecordPhysicalCount(Composite parent, int style) {
		
		super(parent, style);
		initialize();
		 setBindingForComponents();
		 myBehavior = new SOPRecordPhysicalCountBehavior(this,FORM_ID);
	
	}
	
	/**
	 * Each binding uses a "Model:XPath" string; text fields use the same path for source and
	 * target, so an edited value is written back to the node it was read from.
	 */
	private void setBindingForComponents()
	{
		YRCTextBindingData textBindingData;
		YRCTextBindingData txtTotalBindingData;
		YRCTextBindingData txtTotal1BindingData;
		
		textBindingData  = new YRCTextBindingData();
		textBindingData.setSourceBinding("RecordPhysicalCount_Input:RecordPhysicalCount/Batch/@BatchNo");
		textBindingData.setTargetBinding("RecordPhysicalCount_Input:RecordPhysicalCount/Batch/@BatchNo");
		textBindingData.setName("txtCountSheetNo");
		textBindingData.setDataType("PhysicalCountBatchNo");
		txtCountSheetNo.setData("YRCTextBindingDefination",textBindingData);
		
		txtTotalBindingData = new YRCTextBindingData();
		txtTotalBindingData.setSourceBinding("RecordPhysicalCountTotals:RecordPhysicalCount/@Total");
		txtTotalBindingData.setTargetBinding("RecordPhysicalCountTotals:RecordPhysicalCount/@Total");
		txtTotalBindingData.setName("txtTotal");
		txtTotalBindingData.setDataType("Quantity");
		txtTotal.setData("YRCTextBindingDefination", txtTotalBindingData);
		

		txtTotal1BindingData = new YRCTextBindingData();
		txtTotal1BindingData.setSourceBinding("RecordPhysicalCountTotals:RecordPhysicalCount/@Total1");
		txtTotal1BindingData.setTargetBinding("RecordPhysicalCountTotals:RecordPhysicalCount/@Total1");
		txtTotal1BindingData.setName("txtTotal1");
		txtTotal1BindingData.setDataType("Quantity");
		txtTotal1.setData("YRCTextBindingDefination", txtTotal1BindingData);
		
		
		YRCTableBindingData bindingData = new YRCTableBindingData();
		// The array is sized from the table's column count, so index i describes the i-th
		// TableColumn in creation order: 0 trash icon, 1 sequence, 2 location, 3 item, 4
		// description, 5 and 6 first quantity and UOM, 7 and 8 second quantity and UOM. Adding a
		// column means changing both this method and createTblRecordCount.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblRecordCount.getColumnCount()];
		myCellModifier = new RecordPCTableCellModifier();
		
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("SequenceNumber");
		clm[1].setTargetAttributeBinding("Inventory/@SequenceNumber");
		clm[1].setColumnBinding("Record_Physical_Count_SequenceNo");
		clm[1].setSortReqd(false);
		clm[1].setName("clmSeqNo");
		clm[1].setDataType("SequenceNo");

		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("LocationId");
		clm[2].setColumnBinding("Record_Physical_Count_LocationId");
		clm[2].setSortReqd(false);
		clm[2].setName("clmLocationId");

		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("ItemId");
		clm[3].setColumnBinding("Record_Physical_Count_Item_ID");
		clm[3].setSortReqd(false);
		clm[3].setName("clm@ItemId");

		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("Description");
		clm[4].setColumnBinding("Record_Physical_Count_Description");
		clm[4].setSortReqd(false);
		clm[4].setName("clmDescription");

		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("Quantity1");
		clm[5].setColumnBinding("Record_Physical_Count_Count_Qty");
		clm[5].setSortReqd(false);
		clm[5].setDataType("Quantity");
		clm[5].setName("clmQuantity1");
		
		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("UOM1");
		clm[6].setColumnBinding("Record_Physical_Count_UOM");
		clm[6].setSortReqd(false);
		clm[6].setName("clmUOM1");
		
				// The cell shows the text returned by SOPDomUtils.getUomDescription for the row's
				// UOM1 attribute, not the raw attribute value.
				clm[6].setLabelProvider(new IYRCTableColumnTextProvider() {
			
			@Override
			public String getColumnText(Element element) {
				return SOPDomUtils.getInstance().getUomDescription(element, "UOM1");
				
			}
		});
		 clm[7] = new YRCTblClmBindingData();
		 clm[7].setAttributeBinding("Quantity2"); 
		 clm[7].setColumnBinding("Record_Physical_Count_Count_Qty");
		 clm[7].setSortReqd(false); 
		 clm[7].setDataType("Quantity");
		 clm[7].setName("clmQuantity2");
		  
		 clm[8] = new YRCTblClmBindingData();
		 clm[8].setAttributeBinding("UOM2");
		 clm[8].setColumnBinding("Record_Physical_Count_UOM");
		 clm[8].setSortReqd(false);
		 clm[8].setName("clmUOM2");
		
		clm[8].setLabelProvider(new IYRCTableColumnTextProvider() {
			
			@Override
			public String getColumnText(Element element) {
				return SOPDomUtils.getInstance().getUomDescription(element, "UOM2");
				
			}
		});
		 
		// The icon column has an empty column binding and needs a link, so a click on it reaches
		// linkSelected in the link provider below.
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("DeleteIcon");
		clm[0].setLinkReqd(true);
		clm[0].setColumnBinding("");
		clm[0].setName("clmIcon");
		 
		bindingData.setImageProvider(new IYRCTableImageProvider() {			
			public String getImageThemeForColumn(Object element, int columnIndex) {
				if (columnIndex == 0) {
					return "TrashIcon";
				}				
				return null;
			}
		});
		
		// Picks a theme per cell. In a ONE_LOC store, column 2 is NonEditableCell; columns 1, 4, 6
		// and 8 are always NonEditableCell. Column 5 with an empty UOM1 is EditableColumn if
		// ItemId is also empty, otherwise NonEditableCell. Every other case, including column 5
		// with a UOM1 set, returns null.
		bindingData.setColorProvider(new IYRCTableColorProvider(){
			@Override
			public String getColorTheme(Object element, int columnIndex) {
				String sStoreType = SOPApplicationContext.getInstance().getTypeOfStore();
				
				String strUOM1 = ((Element)element).getAttribute("UOM1");
				String strItem = ((Element)element).getAttribute("ItemId");
				System.out.println(strItem);
				if("ONE_LOC".equals(sStoreType)&& columnIndex ==2)
				{	
					return "NonEditableCell";
				}	
				else
					if((columnIndex == 4)||columnIndex==1||columnIndex==6||columnIndex ==8) 
					{
						return "NonEditableCell";
					}
					
					else if(columnIndex ==5){
					
					if (YRCPlatformUI.isVoid(strUOM1))
					{
						if (YRCPlatformUI.isVoid(strItem))
						{
							return "EditableColumn";
						}
						else
							return "NonEditableCell";							
				
					}
						}
							return null;
						
				}
			});
		
		

		// Only column 0 reacts; a click there passes the row's element to the behavior's
		// deleteSelectedRecords.
		bindingData.setLinkProvider(new IYRCTableLinkProvider() {
			public void linkSelected(Object element, int columnIndex) 
			{
				Element ele = (Element)element;
				
				if (columnIndex == 0) 
				{		
					myBehavior.deleteSelectedRecords((Element)element);
 
				}			
			}

			public String getLinkTheme(Object element, int columnIndex) 
			{
				if(columnIndex==0)
				{
					return "TrashIcon";	
				}
				else
					return "";
			}
		});
		// Only columns 3, 5 and 7 always get a text box editor type; column 2 gets one only
		// outside ONE_LOC stores, matching the NonEditableCell theme the color provider gives that
		// column. The other entries stay null.
		String[] editors = new String[tblRecordCount.getColumnCount()];
		String sStoreType = SOPApplicationContext.getInstance().getTypeOfStore();
		if(!"ONE_LOC".equals(sStoreType))
		{
			editors[2] = "YRCTextBoxCellEditor";
			
		}
		editors[3] = "YRCTextBoxCellEditor";
		editors[5] = "YRCTextBoxCellEditor";
		editors[7] = "YRCTextBoxCellEditor";
		bindingData.setCellTypes(editors);
		

		bindingData.setTblClmBindings(clm);
		bindingData.setSortRequired(false);
		// Each Inventory element under RecordPhysicalCount in the input model becomes one table
		// row, and edits are targeted at the parent RecordPhysicalCount.
		bindingData.setSourceBinding("RecordPhysicalCount_Input:RecordPhysicalCount/Inventory");
		bindingData.setTargetBinding("RecordPhysicalCount_Input:RecordPhysicalCount");
		bindingData.setName("tblRecordCount");
		
		bindingData.setKeyNavigationRequired(true);
		
		 // Turning the cell modifier on routes every cell edit through RecordPCTableCellModifier.
		 bindingData.setCellModifierRequired(true);
		 bindingData.setCellModifier(myCellModifier);
	tblRecordCount.setData("YRCTableBindingDefination",bindingData);
		
		
		
		// The Confirm binding carries the same action id that the button's selection listener
		// fires in createPnlButtonHolder.
		YRCButtonBindingData buttonBindingData=new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.sop.SOPRecordPCConfirmAction");
		buttonBindingData.setName("btnConfirm");
		btnConfirm.setData("YRCButtonBindingDefination",buttonBindingData);
		
		// Clear has no action id; its work is done by the selection listener that calls the
		// behavior's clearSheetData.
		YRCButtonBindingData buttonClearBindingData=new YRCButtonBindingData();
		buttonClearBindingData.setName("btnClear");
		btnClear.setData("YRCButtonBindingDefination",buttonClearBindingData);
	
	}
	

	public class RecordPCTableCellModifier extends YRCCellModifier2 {

		ArrayList arrQty1 = new ArrayList();
		ArrayList arrQty2 = new ArrayList();
		
		@Override
		protected boolean allowModify(String property, String value,
				Element element) {
			
			if("@Quantity1".equals(property))
			{
				if (element.hasAttribute("UOM1"))
				{
					if (YRCPlatformUI.isVoid(element.getAttribute("UOM1")))
						return false;
				}
			}
			return true;
		}

		/**
		 * Values are passed through unchanged.
		 */
		@Override
		protected String getModifiedValue(String property, String value,
				Element element) {
			return value;
		}

		@Override
		protected YRCValidationResponse validateModifiedValue(String property,
				String value, Element element) {
			
			YRCValidationResponse valResponse = new YRCValidationResponse(1,"");
			YRCXmlUtils.setAttribute(element,property.substring(1),value);
			
			//If value of location scanned does not exists.Display error message
			if ("@LocationId".equalsIgnoreCase(property) && !YRCPlatformUI.isVoid(value))
			{
				
				if(!SOPApplicationContext.getInstance().ifLocationExists(value))
				{
				
					valResponse.setStatusCode(3);
					valResponse.setStatusMessage("ENTER_VALID_LOCATIONID");
				
					return valResponse;
					
				
				}
				
			}
			// A new non-empty item blanks both quantities and drops any Quantity1 error before the
			// behavior loads that item's UOM list for this row. An empty item blanks all
			// item-dependent attributes instead.
			if ("@ItemId".equalsIgnoreCase(property))
			{
				if(!YRCPlatformUI.isVoid(value))
				{
										
					element.setAttribute("Quantity1", "");
					element.setAttribute("Quantity2", "");
					removeFromError(element,"@Quantity1");
					myBehavior.getItemUOMList(value, element);					
				}
				else
				{
					clearItemAttributes(element);
				}
					
			}
			
			// Every case not returned above ends with status 1 and an empty message.
			valResponse.setStatusCode(1);
			valResponse.setStatusMessage("");
			return valResponse;
		}

	}

	/**
	 * Clears the item related attributes of the given row element.
	 * @param element
	 */
	protected void clearItemAttributes(Element element)
	{
		// Sets the attributes to empty rather than removing them, so UOM1 still exists afterwards;
		// allowModify then sees an empty UOM1 and refuses edits to @Quantity1.
		element.setAttribute("Description", "");
		element.setAttribute("Quantity2","");
		element.setAttribute("Quantity1","");
		element.setAttribute("UOM1","");
		element.setAttribute("UOM2","");
	
	}

	/**
	 *  returns the element present next to the current element displayed in the table
	 * @param element
	 */
	
	public Element getNextRowElement(Element element)
	{

		// The loop stops one short of the last row, so a match on the last row never happens and
		// null is returned; null is also returned when no row's data equals the element. For
		// example, with 3 rows and the element at index 2, i runs only over 0 and 1.
		for(int i=0;i<tblRecordCount.getItemCount()-1;i++)
		{
			if(tblRecordCount.getItem(i).getData().equals(element)) 
			{

				return(Element)tblRecordCount.getItem(i+1).getData();

			}
		}
		return null;
	}
	
	private void initialize() {
		// FillLayout makes pnlRoot, the only child, fill this composite; 300x200 is only the
		// initial size.
		this.setLayout(new FillLayout());
		createPnlRoot();
		
		this.setSize(new Point(300, 200));	
	}

	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		// Single-column grid, so the record-count panel created first sits above the button holder
		// created second.
		pnlRoot.setLayout(new GridLayout());
		createPnlRecordCount();
		createPnlButtonHolder();
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * Returns null; no panel holder is provided by this page.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return "";
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

public SOPRecordPhysicalCountBehavior getPageBehavior() {
		
		return myBehavior;
		
	}

private void createPnlRecordCount() {
	GridLayout gridLayout2 = new GridLayout();
 gridLayout2.marginWidth = 1;

  gridLayout2.marginHeight = 1;
	GridData gridData = new GridData();
    gridData.horizontalAlignment = GridData.FILL;
  	gridData.grabExcessHorizontalSpace = true;
    gridData.verticalAlignment = GridData.FILL;
	// Upper, middle and lower panels are created in that order, and that order sets their vertical
	// order in the single-column grid.
	pnlRecordCount = new Composite(getRootPanel(), SWT.NONE);
	SOPUIUtil.addPanelHeader(pnlRecordCount,"Record_Physical_Count_Pnl_Hdr_Title","lblPnlHdr","",1);
	pnlRecordCount.setData("name", "pnlRecordCount");
	createPnlUpper();
    pnlRecordCount.setLayoutData(gridData);
    	
    createPnlMIddle();
  	pnlRecordCount.setLayout(gridLayout2);
    createPnlLower();
  
}
	

private void createPnlUpper() {
	GridData gridData8 = new GridData();
	gridData8.widthHint = 100;
	GridLayout gridLayout1 = new GridLayout();
	// Four columns, although only the label and the text field are added here.
	gridLayout1.numColumns = 4;
	GridData gridData1 = new GridData();
	gridData1.horizontalAlignment = GridData.FILL;
	gridData1.grabExcessHorizontalSpace = true;
	gridData1.verticalAlignment = GridData.CENTER;
	pnlUpper = new Composite(pnlRecordCount, SWT.NONE);
	pnlUpper.setLayoutData(gridData1);
	pnlUpper.setLayout(gridLayout1);
	pnlUpper.setData("name", "pnlUpper");					
	lblCountSheetNo = new Label(pnlUpper, SWT.NONE);
	lblCountSheetNo.setText("Record_Physical_Count_CountSheet_no");
	lblCountSheetNo.setData("name", "lblCountSheetNo");
	
	txtCountSheetNo = new Text(pnlUpper, SWT.BORDER);
	txtCountSheetNo.setLayoutData(gridData8);
		
	YRCStdFocusAdapter adapter =new YRCStdFocusAdapter(txtCountSheetNo){
		
		// Ignores curVal and reads @BatchNo from the behavior's input model instead, calling
		// validateCountSheet only when that value is non-empty. It always returns status 1, so any
		// validation outcome has to come from the behavior.
		public YRCValidationResponse validateCustom(String fieldName, String curVal) {
			
			String strBatchNo=(String)YRCXPathUtils.evaluate(
					myBehavior.getModelRecordPC_Input(), "//Batch/@BatchNo", XPathConstants.STRING);
			
			if (!YRCPlatformUI.isVoid(strBatchNo))
			{
				myBehavior.validateCountSheet(strBatchNo);	
			}
			

					
			return new YRCValidationResponse(1, "");
		}
		
	};
	txtCountSheetNo.addFocusListener(adapter);
	txtCountSheetNo.setData("yrc:validationSet", adapter);
	  
}

private void createPnlMIddle() {
	GridData gridData2 = new GridData();
	gridData2.horizontalAlignment = GridData.FILL;
	gridData2.grabExcessHorizontalSpace = true;
	gridData2.grabExcessVerticalSpace = true;
	
		// The table height follows the yfs.ui.countRecords system property. For example, 10 gives
		// 20*10=200, which is at most 400, so the hint is 230. A missing or non-numeric value
		// makes parseInt throw, giving 30 rows and 600, which exceeds 400, so the hint is 400. A
		// value of 20 gives exactly 400 and a hint of 430.
		int iTasks= 0;
		String maxRecords=YRCPlatformUI.getYfsSystemProperty("yfs.ui.countRecords");
		try{
		 iTasks=Integer.parseInt(maxRecords);
		}
		catch(Exception e){
			iTasks=30;
		}
		if(20*iTasks<=400)
		{
			gridData2.heightHint = 20*iTasks+30;
		}
		else
		{
			gridData2.heightHint = 400;
		}			

		
	
	
	pnlMiddle = new Composite(pnlRecordCount, SWT.NONE);
	pnlMiddle.setLayout(new GridLayout());
	pnlMiddle.setData("name", "pnlMiddle");	
	 createTblRecordCount();
	pnlMiddle.setLayoutData(gridData2);
    	
	
}

private void createPnlLower() {
	
	GridData gridData11 = new GridData();
	gridData11.horizontalIndent = 80;
	GridData gridData10 = new GridData();
	gridData10.horizontalIndent = 70;
	gridData10.horizontalAlignment = GridData.BEGINNING;
	gridData10.verticalAlignment = GridData.CENTER;
	gridData10.widthHint = 67;
	GridData gridData9 = new GridData();
	gridData9.horizontalIndent = 29;
	gridData9.widthHint = 67;
	
	GridData gridData5 = new GridData();
	gridData5.horizontalAlignment = GridData.END;
	gridData5.grabExcessHorizontalSpace = true;
	gridData5.horizontalIndent = 29;
	gridData5.verticalAlignment = GridData.CENTER;
	GridLayout gridLayout = new GridLayout();
	// Four cells fill in order: total label, txtTotal, txtTotal1 and an empty filler label.
	gridLayout.numColumns = 4;
	GridData gridData3 = new GridData();
	gridData3.horizontalAlignment = GridData.FILL;
	gridData3.grabExcessHorizontalSpace = true;
	gridData3.verticalAlignment = GridData.CENTER;
	pnlLower = new Composite(pnlRecordCount, SWT.NONE);
	pnlLower.setLayoutData(gridData3);
	pnlLower.setLayout(gridLayout);
	pnlLower.setData("name", "pnlLower");
	lblTotal = new Label(pnlLower, SWT.NONE);
	lblTotal.setText("Record_Physical_Count_Total");
	lblTotal.setLayoutData(gridData5);
	lblTotal.setData("name", "lblTotal");
	// Right-aligned style, for numeric totals.
	txtTotal = new Text(pnlLower, SWT.BORDER| SWT.RIGHT);
	txtTotal.setEditable(true);
	txtTotal.setLayoutData(gridData9);
	txtTotal1 = new Text(pnlLower, SWT.BORDER|SWT.RIGHT);
	txtTotal1.setLayoutData(gridData10); 
	lblfiller = new Label(pnlLower, SWT.NONE);
	lblfiller.setText("");
	lblfiller.setLayoutData(gridData11);
	txtTotal1.setData("name", "txtTotal1");
	txtTotal.setData("name", "txtTotal");
	
	
}

private void createTblRecordCount() {
	GridData gridData4 = new GridData();
	gridData4.horizontalAlignment = GridData.FILL;
    gridData4.grabExcessHorizontalSpace = true;
	gridData4.grabExcessVerticalSpace = true;
	gridData4.verticalAlignment = GridData.FILL;
	// FULL_SELECTION with HIDE_SELECTION: a click selects the whole row.
	tblRecordCount = new Table(pnlMiddle, SWT.FULL_SELECTION | SWT.HIDE_SELECTION);
	tblRecordCount.setHeaderVisible(true);
	tblRecordCount.setLayoutData(gridData4);
	tblRecordCount.setLinesVisible(true);
	// The creation order of the nine columns defines the indexes that setBindingForComponents, the
	// color provider and the editors array rely on; the 18-pixel, non-resizable first column holds
	// the trash icon.
	TableColumn clmIcon = new TableColumn(tblRecordCount, SWT.NONE);
	clmIcon.setWidth(18);
	clmIcon.setResizable(false);
	TableColumn clmSeqNo = new TableColumn(tblRecordCount, SWT.RIGHT);
	clmSeqNo.setWidth(75);
	clmSeqNo.setResizable(false);
	TableColumn clmLocation = new TableColumn(tblRecordCount, SWT.NONE);
	clmLocation.setWidth(100);
	clmLocation.setResizable(true);
	TableColumn clmItemID = new TableColumn(tblRecordCount, SWT.NONE);
	clmItemID.setWidth(150);
	clmItemID.setResizable(true);
	TableColumn clmDesc = new TableColumn(tblRecordCount, SWT.NONE);
	clmDesc.setWidth(150);
	clmDesc.setResizable(true);
	TableColumn clmQty = new TableColumn(tblRecordCount, SWT.RIGHT);
	clmQty.setWidth(75);
	clmQty.setResizable(true);
	TableColumn clmUOM = new TableColumn(tblRecordCount, SWT.LEFT);
	clmUOM.setWidth(75);
	clmUOM.setResizable(true);
	TableColumn clmQty1 = new TableColumn(tblRecordCount, SWT.RIGHT);
	clmQty1.setWidth(75);
	clmQty1.setResizable(true);
	TableColumn clmUOM1 = new TableColumn(tblRecordCount, SWT.LEFT);
	clmUOM1.setWidth(75);
	clmUOM1.setResizable(true);	
	
}

private void createPnlButtonHolder() {
	GridLayout gridLayout3 = new GridLayout();
	// Two columns: Clear is created first and so sits to the left of Confirm.
	gridLayout3.numColumns = 2;
	gridLayout3.marginHeight = 0;
	gridLayout3.marginWidth = 0;
	GridData gridData7 = new GridData();
	gridData7.horizontalAlignment = GridData.END;
	gridData7.grabExcessHorizontalSpace = true;
	gridData7.verticalAlignment = GridData.CENTER;
	GridData gridData6 = new GridData();
	gridData6.horizontalAlignment = GridData.END;
	gridData6.grabExcessHorizontalSpace = true;
	gridData6.grabExcessVerticalSpace = true;
	gridData6.verticalAlignment = GridData.CENTER;
	pnlButtonHolder = new Composite(getRootPanel(), SWT.NONE);
	pnlButtonHolder.setLayoutData(gridData6);
	pnlButtonHolder.setLayout(gridLayout3);
	pnlButtonHolder.setData("name", "pnlButtonHolder");
	pnlButtonHolder.setData("yrc:customType", "TaskComposite");
	GridData gridData8 = new GridData();
	gridData8.horizontalAlignment = GridData.END;
	gridData8.grabExcessHorizontalSpace = true;
	gridData8.verticalAlignment = GridData.CENTER;
	btnClear = new Button(pnlButtonHolder, SWT.NONE);
	btnClear.setText("Record_Physical_Count_Clear_Data");
	btnClear.setLayoutData(gridData8);
 	SelectionAdapter adapter = new SelectionAdapter(){
		public void widgetSelected(SelectionEvent e) {
		
			// Clearing is done entirely by the behavior; the button has no action id.
			myBehavior.clearSheetData();
			
		}
	};
	btnClear.addSelectionListener(adapter);			
	btnClear.setData("name", adapter);
	btnClear.setData("yrc:customType", "TaskComposite");
	btnClear.setData("yrc:validationSet", adapter);
	btnConfirm = new Button(pnlButtonHolder, SWT.NONE);
	btnConfirm.setText("Record_Physical_Count_Confirm");
	btnConfirm.setLayoutData(gridData7);
	SelectionAdapter adapt = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			// Fires the same action id set in Confirm's button binding.
			YRCPlatformUI.fireAction("com.pelmevel.sop.SOPRecordPCConfirmAction");				
		}
	};
	btnConfirm.addSelectionListener(adapt);   
	btnConfirm.setData("name", adapt);
	btnConfirm.setData("yrc:customType", "TaskComposite");
	btnConfirm.setData("yrc:validationSet", adapt);
}

/**
 * Opens the cell editor for the given property of the row element and sets the focus in it
 */
public void editCell(Element element,String property) {
	
	// The property is given with a leading '@', as in "@ItemId", matching the form the cell
	// modifier receives in validateModifiedValue.
	myCellModifier.editCell(element, property);
	

	
}

public void createMsgLabel(String string) {
	// Each hidden widget also gets exclude=true so GridLayout stops reserving space for it; this
	// relies on all five already having GridData layout data, which the create methods set.
	pnlUpper.setVisible(false);
	((GridData)pnlUpper.getLayoutData()).exclude =true;
	pnlMiddle.setVisible(false);
	((GridData)pnlMiddle.getLayoutData()).exclude =true;
	pnlLower.setVisible(false);
	((GridData)pnlLower.getLayoutData()).exclude =true;
	btnConfirm.setVisible(false);
	((GridData)btnConfirm.getLayoutData()).exclude =true;
	btnClear.setVisible(false);
	((GridData)btnClear.getLayoutData()).exclude =true;
	
GridData gridData5 = new GridData();
gridData5.horizontalAlignment = GridData.FILL;
gridData5.grabExcessHorizontalSpace = true;
gridData5.horizontalIndent = 5;
gridData5.verticalAlignment = GridData.CENTER;

// The label is appended to pnlRecordCount after the hidden panels; a second call adds another
// label and does not replace the first.
Label lblMsg= new Label(pnlRecordCount,SWT.WRAP);
lblMsg.setText(string);
lblMsg.setLayoutData(gridData5);					
// layout(true, true) recomputes sizes for all descendants so the excluded widgets collapse and the
// new label is laid out.
getRootPanel().layout(true, true);
lblMsg.setData("name", "lblMsg");
}

/**
 *  used to focus on first editable column 
 * @param element
 */
public void setFocusOnTable(Element element)
{
	tblRecordCount.forceFocus();
	String strStoreType = SOPApplicationContext.getInstance().getTypeOfStore();
	// In a ONE_LOC store the item cell is edited directly. Otherwise column bindings are scanned
	// in index order and the first @LocationId or @ItemId column with a non-zero width is edited.
	// Location, at index 2, comes before item, at index 3, so it wins when visible, and a
	// zero-width column counts as hidden.
	if (!strStoreType.equals("ONE_LOC"))
	{
		TableColumn[] columns = tblRecordCount.getColumns();
		YRCTableBindingData bindingData=(YRCTableBindingData)tblRecordCount.getData("YRCTableBindingDefination");
		YRCTblClmBindingData[] columnsBindingData = bindingData.getTblClmBindings();
		for(int i=0;i<columnsBindingData.length;i++)
		{
			YRCTblClmBindingData columnBindingData = columnsBindingData[i];
			if(columnBindingData.getAttributeBinding().equals("@LocationId")
					&& columns[i].getWidth()!=0)
			{
				editCell(element, "@LocationId");
				break;
			}			
			else if(columnBindingData.getAttributeBinding().equals("@ItemId")
					&& columns[i].getWidth()!=0)
			{
				editCell(element, "@ItemId");
				break;
			}	
		}	
	}
	else
	{
		editCell(element, "@ItemId");
	}
}

public boolean actionEnabled () {
	// After createMsgLabel hides Confirm, this returns false even if the button is still enabled.
	if(btnConfirm.isVisible() && btnConfirm.isEnabled()) {
		return true;
 	}
	return false;
}

public boolean validateUIData(){
    // The page's data counts as valid exactly when the behavior's isTotalOK reports true.
    if(myBehavior.isTotalOK()){
    	return true;
    }
    return false;
	}
}
//@UID_ON
