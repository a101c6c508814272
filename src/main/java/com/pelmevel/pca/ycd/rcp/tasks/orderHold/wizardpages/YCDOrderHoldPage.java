/*
 * A wizard page that lists an order's holds in a checkbox table, with a check-all toggle, a notes
 * area and Confirm and Close buttons. The constructor reads the editor input, builds every widget
 * through the create* chain, attaches binding definitions to the table and buttons, and only then
 * creates YCDOrderHoldPageBehavior. The table's label, color, image, tooltip, link and
 * cell-modifier callbacks call back into that behavior while rows are drawn or edited, to decide
 * whether a hold may be modified and to fetch item or alert data. The behavior later drives the
 * page through its public methods, which show messages, add the notes panel and change the layout.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderHold.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

public class YCDOrderHoldPage extends Composite implements IYRCComposite {
	
	/**
	 * Top-level panel under this composite; every section is added to it in one grid column, so
	 * creation order is the order the sections appear from top to bottom.
	 */
	private Composite pnlRoot = null;
	/**
	 * Form identifier returned by getFormId and passed to the behavior when it is built.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderHold.wizardpages.YCDOrderHoldPage";
	private YRCWizardBehavior wizBehavior;
	private YCDOrderHoldPageBehavior myBehavior;
	private Composite mainComposite;
	private Composite headerComposite;
	private Composite navigationComposite;
	private Button btnClose;
	private Composite orderHoldsComposite;
	public Table tblOrderHold;
	private Composite checkBoxComposite = null;
	private Button btnConfirm;	
	private YCDNoteComposite pnlOrderHoldNotes;
	/**
	 * XML from the editor input; kept here but not read again anywhere on this page.
	 */
	private Element inputElement = null;
	private TableColumn tblClmWarning;
	private TableColumn tblClmCheckBox;
	protected boolean hasLocalShipment = false;	
	private Button chkCheckAll = null;	
	/**
	 * Tracks whether the next click on the check-all button checks (true) or unchecks (false)
	 * every hold; it starts true and flips on each click.
	 */
	private boolean checkall = true;
	private Label labelNoHoldsOnTheOrder = null;
	private Composite compositeOrderHoldNotes = null;
	private Composite compositefiller = null;
	private GridData gridData4;
	private GridData gridData11;
	private GridData gridData2;
	public static final int CLM_APPLIES_TO_WIDTH = 70;
	public static final int CLM_ITEM_WIDTH = 150;
	/**
	 * Screen named in the input's CalledFrom attribute; stays empty when the input carries no
	 * alternate element.
	 */
	private String callingScreen = "";
	/**
	 * Line whose holds are shown. Empty means the table shows order-level holds and every line's
	 * holds together.
	 */
	private String orderLineKey = "";
		
	/**
	 * Reads the caller and line key first, because setBindingForTable picks its source binding
	 * from orderLineKey. Widgets must exist before their bindings are attached, and the behavior
	 * is built last. The table callbacks read myBehavior only when rows are drawn, so it is set by
	 * then.
	 */
	public YCDOrderHoldPage(Composite parent, int style,Object inputObject) {
		super(parent, style);
		
		inputElement = (Element) ((YRCEditorInput) inputObject).getXml();
			
		// The alternate input element carries the calling screen and, for some callers, the line
		// to filter on.
		Element altInputElem = (Element)((YRCEditorInput) inputObject).getInputObject();
			if (!YRCPlatformUI.isVoid(altInputElem))
        	{	
            	callingScreen = altInputElem.getAttribute("CalledFrom");
            	// Only calls from the line summary and shipment tracking screens narrow the page
            	// to one line; any other caller leaves orderLineKey empty.
            	if(YRCPlatformUI.equals(callingScreen, "com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizardpages.YCDLineSummary"))
            	{
					orderLineKey = altInputElem.getAttribute("OrderLineKey");
					// Blanks the key on the shared input element once it is copied, so the element
					// no longer carries the line filter.
					if(!YRCPlatformUI.isVoid(orderLineKey))
						altInputElem.setAttribute("OrderLineKey", "");
            	}
            	else if(YRCPlatformUI.equals(callingScreen, "com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.wizardpages.YCDShipmentTracking"))
				{
					orderLineKey = altInputElem.getAttribute("OrderLineKey");
					if(!YRCPlatformUI.isVoid(orderLineKey))
						altInputElem.setAttribute("OrderLineKey", "");
				}
            }
        		
		// Builds the widget tree first; the binding steps that follow call setData on btnConfirm,
		// btnClose, chkCheckAll and tblOrderHold, so those must already exist.
		initialize();		
		setBindingForComponents();			
		
		myBehavior = new YCDOrderHoldPageBehavior(this,
				FORM_ID,
				inputObject,
				callingScreen);
		
		// Hides the whole root panel and removes it from layout; it stays hidden until something
		// calls excludeField on it again with false.
		excludeField(getRootPanel(), true);
		
	}

	private void setBindingForComponents() {
		setBindingForTable();
		setBindingForButtons();
	}	
	
	/**
	 * Localized page title; setFocus also pushes it into the shared header.
	 */
	public String getTitle() {
		return YRCPlatformUI.getString("ORDER_HOLDS");
	}

	@Override
	public boolean setFocus() {

		YCDHeaderUtil.setHeaderTitle(getTitle());

		return true;
	}

	/**
	 * Attaches binding definitions under the "YRCButtonBindingDefination" key. Confirm and Close
	 * are bound to their action ids with action handling enabled.
	 */
	private void setBindingForButtons() {
		
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderHold.actions.YCDOrderHoldConfirmAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnConfirm");
		btnConfirm.setData("YRCButtonBindingDefination", buttonBindingData);

		YRCButtonBindingData buttonBindingData1 = new YRCButtonBindingData();
		buttonBindingData1
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderHold.actions.YCDOrderHoldCloseAction");
		buttonBindingData1.setActionHandlerEnabled(true);
		buttonBindingData1.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", buttonBindingData1);

		// The check-all binding carries only a name; its checking work is done by the selection
		// listener added in createComposite6.
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("chkCheckAll");
		chkCheckAll.setData("YRCButtonBindingDefination", buttonBindingData);

	}
	
	/**
	 * Builds a seven-column binding whose entries follow the order of the TableColumns made in
	 * createTable: 0 warning, 1 checkbox, 2 description, 3 applies to, 4 item, 5 alerts, 6
	 * comments. The color, image, link and cell-modifier callbacks test column indices against
	 * this order.
	 */
	private void setBindingForTable() {
		
		YRCTableBindingData holdTableBindingData = new YRCTableBindingData();
		YRCTblClmBindingData[] clm1 = new YRCTblClmBindingData[7];
		clm1[0] = new YRCTblClmBindingData();
		clm1[0].setName("tblClmWarning");
		// The warning column binds @ModificationAllowed; the tooltip provider below keys on this
		// same property string.
		clm1[0].setAttributeBinding("@ModificationAllowed");
		clm1[0].setSortReqd(true);
		clm1[0].setTooltipKey("Order_On_Hold_Line");
		
		clm1[1] = new YRCTblClmBindingData();
		clm1[1].setName("tblClmCheckbox");
		// The checkbox column maps @Checked values "Y" and "N" to the checked and unchecked
		// states.
		clm1[1].setAttributeBinding("@Checked");
		clm1[1].setCheckedBinding("Y");
		clm1[1].setUnCheckedBinding("N");
		clm1[1].setFilterReqd(false);
		
		clm1[2] = new YRCTblClmBindingData();
		clm1[2].setColumnBinding("Hold_Description");
		// Description and comments also carry a target attribute path, which maps edited values
		// under the OrderHold target model.
		clm1[2].setTargetAttributeBinding("/OrderHoldType/@HoldTypeDescription");		
		clm1[2].setDbLocaliseReqd(true);
		clm1[2].setAttributeBinding("@HoldTypeDescription");
		clm1[2].setName("tblClmHoldDescription");
		clm1[1].setDbLocaliseReqd(true);
		clm1[2].setFilterReqd(true);
		clm1[2].setSortReqd(true);
		
		clm1[3] = new YRCTblClmBindingData();
		clm1[3].setColumnBinding("Applies_To");
		clm1[3].setName("tblClmAppliesTo");		
		clm1[3].setFilterReqd(true);
		clm1[3].setSortReqd(true);
		// Shows the order text when the hold has no OrderLineKey, and the line text otherwise.
		clm1[3].setLabelProvider(new IYRCTableColumnTextProvider() {			
			public String getColumnText(Element element) {
				String lineKey = element.getAttribute("OrderLineKey");
				if (YRCPlatformUI.isVoid(lineKey)) {
					return YRCPlatformUI.getString("Applies_To_Order");
				} else {
					return YRCPlatformUI.getString("Applies_To_Line");
				}
			}
		});	
		clm1[3].setFilterBinding("Applies_To_Line");
		
		clm1[4] = new YRCTblClmBindingData();		
		clm1[4].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");		
		clm1[4].setColumnBinding("Item");
		 // Item text comes from the behavior's item element for the hold's line. Order-level
		 // holds, or lines with no item element, show an empty string.
		 clm1[4].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				String lineKey = element.getAttribute("OrderLineKey");
				if (!YRCPlatformUI.isVoid(lineKey)) {
					Element itemElem = myBehavior
							.getItemElementForLine(lineKey);
					if (!YRCPlatformUI.isVoid(itemElem)) {
						return YCDItemUtils.getItemDisplay(itemElem,
								"DISPLAY");
					}
				}
				return ""; 
			}
		});		
		clm1[4].setFilterReqd(true);
		clm1[4].setSortReqd(true);
		clm1[4].setName("item");
		
		
		clm1[5] = new YRCTblClmBindingData();		
		clm1[5].setColumnBinding("Open_Alerts_Hold");
		clm1[5].setLinkReqd(true);
		clm1[5].setName("tblClmHoldAlerts");
		clm1[5].setFilterReqd(false);
		clm1[5].setSortReqd(true);		
		// Shows the View_Alert text only when HasAlert is "Y"; any other value leaves the cell
		// blank.
		clm1[5].setLabelProvider(new IYRCTableColumnTextProvider() {			
			public String getColumnText(Element element) {
				Element e = element;
				String hasAlert = e.getAttribute("HasAlert");
				
				if(YRCPlatformUI.equals(hasAlert, "Y"))
					return YRCPlatformUI.getString("View_Alert");
				else
					return "";				
			}
		});	
		
		
		clm1[6] = new YRCTblClmBindingData();		
		clm1[6].setColumnBinding("Comments");
		clm1[6].setTargetAttributeBinding("/OrderHoldType/@ReasonText");
		clm1[6].setAttributeBinding("@ReasonText");
		clm1[6].setName("tblClmHoldComments");
		clm1[6].setFilterReqd(false);
		clm1[6].setSortReqd(true);

		
		// Greys out holds that cannot be selected or modified
		IYRCTableColorProvider colorProvider = new IYRCTableColorProvider() {

			// Returns null (default color) only when IsItSelectable is non-empty, modification is
			// allowed, and either IsItSelectable is not "N" or the column is 0 or 4. For example,
			// IsItSelectable="N" with modification allowed keeps column 0 normal but greys column
			// 2. An empty IsItSelectable greys every column.
			public String getColorTheme(Object element, int columnIndex) {
				Element e = (Element) element;
				if (!YRCPlatformUI.equals(e.getAttribute("IsItSelectable"), "")
						&& (!YRCPlatformUI.equals(e.getAttribute("IsItSelectable"),
								"N")
								|| (columnIndex != 1
										&& columnIndex != 2
										&& columnIndex != 3
										&& columnIndex != 5 && columnIndex != 6))
						&& myBehavior.determineModificationAllowedOrNot(e)) {
					return null;
				}
				return "GreyText";
			}
		};
		
		// Gives a tooltip only on the warning column's property and only when modification is not
		// allowed; all other cells get an empty string.
		holdTableBindingData.setTooltipTextProvider(new YCDToolTipProvider() {
			@Override
			public String getText(Element element, String property) {
				String sTooltip="";
				
				if(property.equals("@ModificationAllowed") &&  !myBehavior.determineModificationAllowedOrNot(element))
					sTooltip=YRCPlatformUI.getString("Order_On_Hold_Line");
				
				return sTooltip;
			}
		});
		  
		holdTableBindingData.setLinkProvider(new IYRCTableLinkProvider() {
			
			// Styles the alerts column (index 5) as a link only for holds with HasAlert "Y"; all
			// other cells get no link theme.
			public String getLinkTheme(Object element, int columnIndex) {
				Element e = (Element) element;
				if(columnIndex==5){
					String hasAlert = e.getAttribute("HasAlert");
					
					if(YRCPlatformUI.equals(hasAlert, "Y"))
						return "TableLink";
					else
						return null;
				}
				return null;
			}
			
			// Opens alert details for any selection in column 5; other columns do nothing here.
			public void linkSelected(Object element, int columnIndex) {
				Element e= (Element) element;
				if(columnIndex==5)
					myBehavior.openDetailsForAlert(e);
			}
		});
		
		holdTableBindingData.setImageProvider(new IYRCTableImageProvider() {
			// Column 1 shows a disabled checkbox when IsItSelectable is empty or "N" or
			// modification is not allowed. Otherwise, when IsItSelectable is "Y", it shows checked
			// or unchecked from Checked. Any other Checked value, or an IsItSelectable outside
			// these cases, gets no image. Column 0 shows a warning icon when modification is not
			// allowed.
			public String getImageThemeForColumn(Object element, int columnIndex) {

				Element orderline = (Element) element;				
				String sIsItselectable = orderline.getAttribute("IsItSelectable");
				String sAlreadyChecked = orderline.getAttribute("Checked");

				if (columnIndex == 1) {
					if ((YRCPlatformUI.equals(sIsItselectable, "") ||
						YRCPlatformUI.equals(sIsItselectable, "N"))||	
						!myBehavior.determineModificationAllowedOrNot((Element)element)) {
								
						return "TableCheckboxDisabledImageLarge";
					}	else {
							if (YRCPlatformUI.equals(sIsItselectable, "Y")) {

								if (YRCPlatformUI.equals(sAlreadyChecked, "Y")) {

									return "TableCheckboxCheckedImageLarge";

								} else if (YRCPlatformUI.equals(
										sAlreadyChecked, "N")) {

									return "TableCheckboxUnCheckedImageLarge";
								}
							}
					}
				}
				else if(columnIndex==0){
					if(!myBehavior.determineModificationAllowedOrNot((Element)element))
						return "holdWarning";
				}
				return null;

			}

		});
		/*
		 * Cell modifier: only selectable, modifiable holds can be edited,
		 * and only through the check box column.
		 */
		holdTableBindingData.setCellModifier(new IYRCCellModifier() {

			// Returns 0 for every property and value.
			protected int allowModifiedValue(String property,String value, Element element) {
				return 0;
			}
			
			@Override
			public Object getValue(Object object, String property) {
				return super.getValue(object, property);
			}
			
			// Editing is allowed only for holds whose IsItSelectable is "Y" and that the behavior
			// reports as modifiable. For those, only the @Checked property or a cell value of
			// "View_Alert" is editable.
			protected boolean allowModify(String property, String value,Element element) {

				
				String sIsItselectable = element.getAttribute("IsItSelectable");

				if (YRCPlatformUI.equals(sIsItselectable, "Y") && myBehavior.determineModificationAllowedOrNot(element)) 
				{
					if(YRCPlatformUI.equals(property,"@Checked")) return true;
					else if(YRCPlatformUI.equals(value,"View_Alert")) return true;
					return false;
				}
				return false;
			}

			 
		// Returns the edited value unchanged.
		protected String getModifiedValue(String property, String value,Element element) {
			return value;
		}
		});
			
		// Cell editor types are indexed by column; only column 1 gets the checkbox editor and the
		// other entries stay null.
		String[] editors = new String[7];
		editors[1] = "YRCCheckBoxCellEditor";		
		
		holdTableBindingData.setColorProvider(colorProvider);
		holdTableBindingData.setFilterReqd(true);
		holdTableBindingData.setTblClmBindings(clm1);
		holdTableBindingData.setCellTypes(editors);
		holdTableBindingData.setCellModifierRequired(true);
		holdTableBindingData.setKeyNavigationRequired(true);
		holdTableBindingData.setSortRequired(true);
		holdTableBindingData.setFilterReqd(true);
		holdTableBindingData.setDefaultSort(false);
		// Target model path under which the table's rows are written back.
		holdTableBindingData.setTargetBinding("OrderHold:/Order/OrderHoldTypes");
		
		// With a line key, an XPath predicate keeps only that line's holds. Without one, a union
		// takes order-level holds plus every line's holds. For example, key L1 matches only
		// OrderHoldType elements under the OrderLine holding OrderLineKey L1.
		if (!YRCPlatformUI.isVoid(orderLineKey)){
			 holdTableBindingData
				.setSourceBinding("getSalesOrderDetails:Order/OrderLines/OrderLine/OrderHoldTypes/OrderHoldType[@OrderLineKey='"
						 + orderLineKey + "']");
		}
		else{
			holdTableBindingData.setSourceBinding("getSalesOrderDetails:Order/OrderHoldTypes/OrderHoldType | getSalesOrderDetails:Order/OrderLines/OrderLine/OrderHoldTypes/OrderHoldType");
		}
		
		holdTableBindingData.setName("tblOrderHold");
		// Column 1 also gets an image URL provider tied to this table; it reads tblClmBindings, so
		// setTblClmBindings must run before this line.
		holdTableBindingData.getTblClmBindings()[1].setImageUrlProvider(new YCDTableImageProvider(1,tblOrderHold));
		tblOrderHold.setData("YRCTableBindingDefination", holdTableBindingData);

	}
	
	/**
	 * Fill layout lets the root panel take the whole page; the fixed size is the page's starting
	 * size.
	 */
	private void initialize() {
		setLayout(new FillLayout());		
		createRootPanel();
		  setSize(new Point(844, 520)); 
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
	 * Behavior created at the end of the constructor; null if called earlier.
	 */
	public YCDOrderHoldPageBehavior getWizardPageBehavior() {
		return myBehavior;
	}
	
	/**
	 * Creation order sets the vertical order: first the header with the table, then the notes
	 * container, then the button row.
	 */
	private void createRootPanel() {
		
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.verticalSpacing = 2;
		gridLayout2.marginHeight = 0;
		gridLayout2.numColumns = 1;
		gridLayout2.marginWidth = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setLayout(gridLayout2);
		pnlRoot.setData("name", "pnlRoot");
		createComposite();
		createCompositeOrderHoldNotes(); 
		createComposite22();
		
	}

	/**
	 * Only prepares gridData4; createPanelOrderNotes applies it when the notes panel is built
	 * later.
	 */
	private void createCompositeOrderNotes() {		
		gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;		
	}
	
	/**
	 * Needs compositeOrderHoldNotes and myBehavior to exist, so it can only run after the
	 * constructor. It fills the note text from the behavior, lays out the root again so the new
	 * panel shows, and registers the panel with the behavior for binding.
	 */
	protected void createPanelOrderNotes(final Element inputElement) {
		String noteText = myBehavior.getNoteText();
		
		pnlOrderHoldNotes = new YCDNoteComposite(compositeOrderHoldNotes, SWT.NONE, inputElement, "YCD_TASK_ORDER_HOLDS");
		pnlOrderHoldNotes.setLayoutData(gridData4);		
		pnlOrderHoldNotes.setNoteText(noteText);
		pnlRoot.layout(true, true);		
		myBehavior.addAndBindNewControl( pnlOrderHoldNotes);
		pnlOrderHoldNotes.setData("name", "pnlOrderHoldNotes");
		
	}

	/**
	 * Button row on a three-column grid. The filler in the first column is excluded from layout,
	 * so Confirm and Close fill the first two cells. Confirm grabs extra width and aligns to its
	 * end, pushing both buttons to the right.
	 */
	private void createComposite22() {

		GridData gridData2 = new GridData();
		gridData2.heightHint = 25;
		gridData2.horizontalAlignment = GridData.END;
		gridData2.verticalAlignment = GridData.CENTER;
		gridData2.grabExcessHorizontalSpace = true;

		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = GridData.FILL;

		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.END;
		gridData5.heightHint = 25;
		gridData5.verticalAlignment = GridData.CENTER;
		gridData5.grabExcessHorizontalSpace = false;

		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 5;
		gridLayout4.marginHeight = 5;
		gridLayout4.marginWidth = 5;
		gridLayout4.numColumns = 3;
		gridLayout4.verticalSpacing = 5;
		gridLayout4.makeColumnsEqualWidth = false;

		// This gridData2 is a local variable; the gridData2 field, which belongs to the notes
		// container, is a different object.
		navigationComposite = new Composite(getRootPanel(), SWT.NONE);
		navigationComposite.setLayout(gridLayout4);
		createCompositefiller();
		navigationComposite.setLayoutData(gridData7);
		navigationComposite.setData("yrc:customType", "TaskComposite");
		navigationComposite.setData("name", "navigationComposite");

		btnConfirm = new Button(navigationComposite, SWT.NONE);
		btnConfirm.setText("Confirm_Btn");
		btnConfirm.setLayoutData(gridData2);

		btnClose = new Button(navigationComposite, SWT.NONE);
		btnClose.setText("Button_Close");
		btnClose.setLayoutData(gridData5);

	}
	
	/**
	 * Main section: a gradient header, then the check-all header row, then the hold table, which
	 * takes the extra vertical space.
	 */
	private void createComposite() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 1;
		gridLayout.verticalSpacing = 3;
		gridLayout.marginHeight = 1;
		gridLayout.horizontalSpacing = 8;
		gridLayout.makeColumnsEqualWidth = false;

		// A local gridData11; the field of the same name is set in createComposite3 and is what
		// changeLayoutOfHoldComposite applies again.
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalSpan = 1;
		gridData11.heightHint = SWT.DEFAULT;
		gridData11.grabExcessVerticalSpace = true;
		gridData11.verticalAlignment = GridData.FILL;

		mainComposite = new Composite(getRootPanel(), SWT.NONE);
		mainComposite.setLayoutData(gridData11);
		mainComposite.setLayout(gridLayout);
		mainComposite.setData("name", "mainComposite");

		YCDScreenPanelUtils.addGradientPanelHeader(mainComposite, "Select_Order_Hold");
		
		createComposite5();
		createComposite3();

	}

	private void createComposite5() {
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = false;
		gridData3.verticalAlignment = GridData.CENTER;

		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 1;
		gridLayout1.marginWidth = 5;
		gridLayout1.marginHeight = 3;
		gridLayout1.horizontalSpacing = 5;
		gridLayout1.makeColumnsEqualWidth = false;

		headerComposite = new Composite(mainComposite, SWT.NONE);
		headerComposite.setLayout(gridLayout1);
		createComposite6();
		headerComposite.setLayoutData(gridData3);
		headerComposite.setData("name", "headerComposite");

	}

	private void createComposite3() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 3;
		gridLayout.marginHeight = 3;
		gridLayout.horizontalSpacing = 8;
		gridLayout.makeColumnsEqualWidth = false;

		// Saved in the field so changeLayoutOfHoldComposite can reuse this layout data.
		gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalSpan = 1;
		gridData11.grabExcessVerticalSpace = true;
		gridData11.verticalAlignment = GridData.FILL;

		orderHoldsComposite = new Composite(mainComposite, SWT.NONE);
		orderHoldsComposite.setLayoutData(gridData11);
		orderHoldsComposite.setLayout(gridLayout);
		orderHoldsComposite.setData("name", "orderHoldsComposite");
		createTable();

	}

	/**
	 * Creates seven columns in the order the binding array in setBindingForTable expects. Adding
	 * or reordering a column here shifts the column indices tested by the table callbacks.
	 */
	private void createTable() {

		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.horizontalSpan = 2;
		gridData6.heightHint = SWT.DEFAULT;
		gridData6.verticalAlignment = GridData.FILL;

		tblOrderHold = new Table(orderHoldsComposite, SWT.FULL_SELECTION);
		tblOrderHold.setHeaderVisible(true);
		tblOrderHold.setLinesVisible(true);
		tblOrderHold.setLayoutData(gridData6);
		
		tblClmWarning = new TableColumn(tblOrderHold, SWT.NONE);
		tblClmWarning.setWidth(40);
		
		tblClmCheckBox = new TableColumn(tblOrderHold, SWT.NONE);
		tblClmCheckBox.setAlignment(SWT.CENTER);
		tblClmCheckBox.setWidth(30);
		tblClmCheckBox.setResizable(false);
		tblClmCheckBox.setText("");
		tblClmCheckBox.setMoveable(false);
	
		TableColumn tblClmHoldDescription = new TableColumn(tblOrderHold, SWT.NONE);
		tblClmHoldDescription.setWidth(150);
		tblClmHoldDescription.setText("Hold Description");
		
		TableColumn tblClmAppliesTo = new TableColumn(tblOrderHold, SWT.NONE);
		tblClmAppliesTo.setWidth(70);
		tblClmAppliesTo.setText("Applies_To");
		
		TableColumn tblClmItem = new TableColumn(tblOrderHold, SWT.NONE);
		tblClmItem.setWidth(150);
		tblClmItem.setText("Item");		

		TableColumn tableColumn = new TableColumn(tblOrderHold, SWT.NONE);
		tableColumn.setWidth(150);
		tableColumn.setText("Open_Alerts");
		
		TableColumn tblClmHoldComments = new TableColumn(tblOrderHold, SWT.NONE);
		tblClmHoldComments.setWidth(150);
		tblClmHoldComments.setText("Comments");		
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * Header row holding the check-all button and the no-holds label (hidden at first). It also
	 * holds an error area spanning both columns that is kept out of layout through exclude=true
	 * and contains a warning icon and a message.
	 */
	private void createComposite6() {

		GridData gridData13 = new GridData();
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.verticalAlignment = GridData.CENTER;
		gridData13.horizontalAlignment = GridData.FILL;

		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = GridData.CENTER;

		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.numColumns = 2;

		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.BEGINNING;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.verticalAlignment = GridData.CENTER;
		gridData9.exclude = true;

		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.widthHint = 150;
		gridData1.verticalAlignment = GridData.CENTER;

		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 2;
		gridLayout3.makeColumnsEqualWidth = false;

		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.verticalAlignment = GridData.CENTER;

		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.widthHint = 200;
		gridData2.verticalAlignment = GridData.CENTER;

		checkBoxComposite = new Composite(headerComposite, SWT.NONE);
		checkBoxComposite.setLayoutData(gridData2);
		checkBoxComposite.setLayout(gridLayout3);
		// Gives checkBoxComposite its default visible, laid-out state; the call does not replace
		// its existing GridData.
		excludeField(checkBoxComposite, false);

		chkCheckAll = new Button(getCheckBoxComposite(), SWT.CHECK);
		chkCheckAll.setText("Check_all");
		chkCheckAll.setLayoutData(gridData1);

		labelNoHoldsOnTheOrder = new Label(getCheckBoxComposite(),SWT.NONE);
		checkBoxComposite.setData("name", "checkBoxComposite");
		chkCheckAll.setData("name", "chkCheckAll");

		chkCheckAll.setData("yrc:customType", "TaskWhiteComposite");
		labelNoHoldsOnTheOrder.setText("No_Hold_On_The_Order");
		labelNoHoldsOnTheOrder.setLayoutData(gridData10);
		excludeField(labelNoHoldsOnTheOrder, true);

		GridData gridData191 = new GridData();
		gridData191.horizontalAlignment = GridData.FILL;
		gridData191.grabExcessHorizontalSpace = true;
		gridData191.heightHint = SWT.DEFAULT;
		gridData191.widthHint = 15;
		gridData191.verticalAlignment = GridData.CENTER;
		gridData191.horizontalSpan = 2;
		gridData191.heightHint = SWT.DEFAULT;
		gridData191.grabExcessVerticalSpace = true;
		gridData191.exclude = true;

		// The exclude flag on gridData191 keeps this error area out of the grid; unlike
		// excludeField, it leaves the composite's visibility unchanged.
		compositeError = new Composite(getCheckBoxComposite(), SWT.NONE);
		compositeError.setLayoutData(gridData191);
		compositeError.setLayout(gridLayout7);
		compositeError.setData("name", "compositeError");

		lblWarning = new Label(errorComposite(), SWT.NONE);
		createCompositeError();
		lblWarning.setData("name", "lblWarning");
		lblWarning.setText("");
		lblWarning.setImage(YRCPlatformUI.getImage("AppointmentProblemIcon"));		
		lblWarning.setToolTipText(YRCPlatformUI.getString("Order_On_Hold"));

		labelMessage = new Label(errorComposite(), SWT.NONE);
		labelMessage.setData("name", "labelMessage");
		labelMessage.setText("Order_On_Hold");
		labelMessage.setLayoutData(gridData13);
		labelMessage.setData("yrc:customType", "BigBoldTextBlackOnWhite");
		labelNoHoldsOnTheOrder.setData("yrc:customType", "BigBoldTextBlackOnWhite");
		labelNoHoldsOnTheOrder.setData("name", "labelNoHoldsOnTheOrder");

		// The first click checks all holds and relabels the button UnCheck_All, the next unchecks
		// all and relabels it Check_all, and so on. The flag counts clicks and never reads the
		// button's own selection state.
		chkCheckAll.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (checkall) {
					chkCheckAll.setText(YRCPlatformUI
							.getString("UnCheck_All"));
					myBehavior.checkAllAction("Y");
				} else {
					chkCheckAll.setText(YRCPlatformUI
							.getString("Check_all"));
					myBehavior.checkAllAction("N");
				}
				checkall = !checkall;
			}
		});

	}
	
	private Label lblWarning = null;
	private Label labelMessage = null;
	private Composite compositeError = null;

	/**
	 * Requires createPanelOrderNotes to have run; before that pnlOrderHoldNotes is null.
	 */
	public Element getNotesModel() {
		return pnlOrderHoldNotes.getTargetModelForNotes();
	}
	
	public Composite getOrderHoldsComposite() {
		return orderHoldsComposite;
	}
	
	public YCDNoteComposite getpnlOrderHoldNotes() {

		return pnlOrderHoldNotes;
	}
	
	public Composite getNavigationComposite() {
		return navigationComposite;
	}
	
	/**
	 * Collapses the check-all button to zero width and shows the no-holds label, then redraws and
	 * lays out again so the change is visible.
	 */
	public void setLabelMessage() {
		
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.widthHint = 0;
		gridData1.verticalAlignment = GridData.CENTER;
		chkCheckAll.setLayoutData(gridData1);

		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.widthHint = 300;
		gridData12.verticalAlignment = GridData.CENTER;
		excludeField(labelNoHoldsOnTheOrder, false);
		pnlRoot.redraw();
		pnlRoot.layout(true, true);
	}

	/**
	 * Same layout change as setLabelMessage, but first replaces the label text with the message
	 * that no hold can be resolved.
	 */
	public void setLabelMessageOnNoSelectableHold() {

		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.widthHint = 0;
		gridData1.verticalAlignment = GridData.CENTER;
		chkCheckAll.setLayoutData(gridData1);

		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.widthHint = 300;
		gridData12.verticalAlignment = GridData.CENTER;
		labelNoHoldsOnTheOrder.setText("There is no resolvable hold on the order");
		excludeField(labelNoHoldsOnTheOrder, false);
		pnlRoot.redraw();
		pnlRoot.layout(true, true);
	}

	public Button getChkCheckAll() {
		return chkCheckAll;
	}
	
	/**
	 * Notes container with zero margins and spacing; its GridData goes into the gridData2 field so
	 * changeLayoutOfHoldComposite can shrink it later.
	 */
	private void createCompositeOrderHoldNotes(){
		
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.verticalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.horizontalSpacing = 0;

		 gridData2 = new GridData();
		 gridData2.horizontalAlignment = GridData.FILL;
		 gridData2.verticalAlignment = GridData.FILL;
		 gridData2.grabExcessHorizontalSpace = true;
		 gridData2.grabExcessVerticalSpace = false;
		 gridData2.heightHint = SWT.DEFAULT;

		 compositeOrderHoldNotes = new Composite(getRootPanel(), SWT.NONE);
		 compositeOrderHoldNotes.setLayoutData(gridData2);
		 compositeOrderHoldNotes.setLayout(gridLayout5);
		 
		 createCompositeOrderNotes();
		 
	}
	
	public Composite getCompositeOrderHoldNotes() {
		return compositeOrderHoldNotes;
	}
	
	/**
	 * Placeholder in the button row's first column; it is excluded right away, so the buttons take
	 * its place in layout.
	 */
	private void createCompositefiller() {

		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.numColumns = 2;
		
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.verticalAlignment = GridData.CENTER;
		
		compositefiller = new Composite(getNavigationComposite(), SWT.NONE);
		compositefiller.setLayout(gridLayout6);
		compositefiller.setLayoutData(gridData8);		
		excludeField(compositefiller, true);
	}
	
	
	public Button getBtnConfirm() {
		return btnConfirm;
	}

	public Button getBtnClose() {
		return btnClose;
	}
	
	public Composite getHeaderComposite() {
		return headerComposite;
	}
		
	public Composite getPnlRoot() {
		return pnlRoot;
	}
	
	public Composite getCheckBoxComposite() {
		return checkBoxComposite;
	}	
	
	/**
	 * Applies the table's fill layout data again and sets the notes container's height hint to 1,
	 * shrinking it. The change shows only after the parent is laid out again.
	 */
	public void changeLayoutOfHoldComposite() {
		orderHoldsComposite.setLayoutData(gridData11);
		gridData2.heightHint = 1;
		compositeOrderHoldNotes.setLayoutData(gridData2);
	}

	public String getLineKey() {
		return orderLineKey;
	}	
	
	/**
	 * Clears the note text without a layout pass; it does nothing if the notes panel has not been
	 * created yet.
	 */
	public void setNotesOnCheckBoxDisabled() {
		
		if (!YRCPlatformUI.isVoid(pnlOrderHoldNotes)) {
			pnlOrderHoldNotes.setNoteTextWithoutLayout("");
		}		
		
	}	
	
	
	protected Label getWarningLabel()
	{
		return lblWarning;
	}
	
	protected Button getCheckAllCheckBox()
	{
		return chkCheckAll;
	}
	
	protected Table getHoldTable()
	{
		return tblOrderHold;
	}
	
	private void createCompositeError() {
	}

	/**
	 * Returns compositeError, which is the parent of the warning icon and message labels.
	 */
	private Composite errorComposite() {
			return compositeError;
	}	
	
	/**
	 * Does nothing for a null control. A control without layout data gets a new GridData.
	 * Visibility is always set to the opposite of exclude, and the exclude flag is set for
	 * GridData or RowData. Other layout data types change only visibility. The parent must be laid
	 * out again to apply the change.
	 */
	void excludeField(Control ctrl, boolean exclude) {
		if (ctrl != null) {
			Object obj = ctrl.getLayoutData();
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData)
				((GridData) obj).exclude = exclude;
			else if (obj instanceof RowData)
				((RowData) obj).exclude = exclude;
		}
	}
	
	/**
	 * Finds the control by name through the behavior, so it needs myBehavior set; a name the
	 * behavior does not resolve ends up as a null control, which the overload ignores.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = (Control) myBehavior.getControl(ctrlName);
		excludeField(ctrl, exclude);
	}
	
}
