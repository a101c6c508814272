/*
 * Builds an SWT page for regrouping order lines into work-order groups. It has a row of
 * per-work-order panels with previous/next paging, a checkable order-line table, and a radio
 * choice between creating a new group and adding the checked lines to an existing group chosen
 * from a combo. The constructor reads the input XML element, builds the widgets and attaches
 * binding definitions to them through setData, and only then creates the behavior object, so code
 * that runs during construction sees myBehavior as null. Order data comes in through
 * setOrderLines, which rebuilds the work-order panels, and switching panels goes through
 * viewSelected, which asks the behavior for permission before reloading the table. Checkbox edits,
 * check-all, paging and Apply are forwarded to the behavior, while this class keeps the UI state:
 * the highlighted panel, the first visible panel, the check-all toggle and the last chosen
 * grouping option.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.utils.YCDOrderSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Service grouping page composite.
 * 
 */
@SuppressWarnings("unused")
public class YCDDeliveryServiceGroupingPageComposite extends Composite implements IYRCComposite, IYCDWizardPageComposite, IYCDUIChangeSource {

	/**
	 * Form identifier returned by getFormId and handed to the behavior when it is constructed.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDDeliveryServiceGroupingPageComposite";

	/**
	 * One panel per work order, indexed in creation order by setOrderLines. The same indices are
	 * used by myBehavior.numOfWorkOrder, lastSelectedWorkOrder and startAdd. The array stays null
	 * until setOrderLines finds at least one OrderLines element.
	 */
	private YCDDeliveryServieGroupingPanel[] workOrderPanels;
	private Composite pnlWorkOrders;

	private Composite pnlWorkOrderBorder = null;
	private Composite pnlRoot = null;
	private Composite pnlTop = null;
	private Table tblOrderLines = null;
	private Button chkCheckAll = null;
	public String sOrderNo;
	private String sEnterpriseCode = "";

	public YCDDeliveryServiceGroupingPageCompositeBehavior myBehavior;

	private IYCDWizardPageBehavior wizPageBehavior;

	/**
	 * Toggle for the check-all button: true means the next click checks every line, and false
	 * means it unchecks them.
	 */
	private boolean checkall = true;
	private Element inputElement = null;
	private Composite pnlServiceOptions;
	private Button btnApplyGrouping;
	private Composite pnlServiceOptionHeader;
	private Label lblServiceOption;
	private Composite pnlService;
	private Button rdbNewBundle;
	private Button rdbAddLine = null;
	private Button btnPreviousAddPnl;
	private Button btnNextAddPnl;
	/**
	 * Index of the first visible work-order panel when paging through the strip; showNextAddPnl
	 * moves it by plus or minus one.
	 */
	private int startAdd = 0;
	private Combo cmbBundleNumber = null;

	/**
	 * Index of the panel currently highlighted, so viewSelected can deselect it before
	 * highlighting another.
	 */
	private int lastSelectedWorkOrder = 0;
	/**
	 * Holds "ADD" or "CREATE" once a radio button, enableNewBundleBtn or initialLoading sets it.
	 * selectApply treats anything other than "ADD", including this initial empty string, as
	 * create.
	 */
	private String lastSelectedOption = "";

	// Flag to check whether the cart contains any locally fulfillable lines
	private boolean hasLocalShipments = false;
	// Flag to check whether the cart contains any giftflag indicator lines
	private boolean hasGiftFlagIndicator = false;
	// Flag to check whether the cart contains any openbox indicator lines
	private boolean hasOpenBox = false;

	/**
	 * Set to true by the table image provider whenever a row yields a non-empty new-line theme for
	 * column 3, and read by hideColumns to decide whether that column is shown. Nothing in this
	 * class sets it back to false.
	 */
	protected boolean hasNewLines;

	/**
	 * Only a single listener is kept, so addChangeListener replaces any earlier one.
	 */
	private IYCDUIChangeListener listener;

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            the parent
	 * @param style
	 *            the style
	 */
	public YCDDeliveryServiceGroupingPageComposite(Composite parent, int style, Object inputObject) {
		super(parent, style);

		// If editor?
		if (inputObject instanceof YRCEditorInput) {
			// An editor input wraps the XML, so it is unwrapped here. Any other input must itself
			// be an Element, or the cast throws.
			inputElement = ((YRCEditorInput) inputObject).getXml();
		} else { // wizard or case form
			inputElement = (Element) inputObject;
		}
		// The input element must be non-null at this point, because the enterprise code is read
		// from it straight away.
		sEnterpriseCode = inputElement.getAttribute("EnterpriseCode");
		// The widgets must exist before setBindingForComponents runs, since that method calls
		// setData on each of them.
		initialize();
		setBindingForComponents();

		// The behavior is created last, so it is still null while initialize and the binding setup
		// run. showOrHideControl and the table providers guard against that case.
		myBehavior = new YCDDeliveryServiceGroupingPageCompositeBehavior(this, getFormId(), inputObject);
	}

	private void initialize() {
		setLayout(new FillLayout());
		this.setSize(new Point(600, 400));
		// add the root panel to the form and return it
		createRootPanel();
	}

	private void setBindingForTable() {
		YRCTableBindingData bindingData = new YRCTableBindingData();
		// Eight column bindings, matched by position to the eight TableColumns created in
		// createTblOrderLines.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[8];

		clm[0] = new YRCTblClmBindingData();
		clm[0].setName("tblClmCheckbox");
		clm[0].setColumnBinding(YRCPlatformUI.getString("CFO_Checkbox_Title"));
		clm[0].setAttributeBinding("Checked");
		// Checkbox column: checking writes Y and unchecking writes N into the line's Checked
		// attribute.
		clm[0].setTargetAttributeBinding("OrderLine/@Checked");
		clm[0].setCheckedBinding("Y");
		clm[0].setUnCheckedBinding("N");
		clm[0].setFilterReqd(false);

		clm[1] = new YRCTblClmBindingData();
		clm[1].setName("clmImage");
		clm[1].setAttributeBinding("Item/@ItemID");
		clm[1].setColumnBinding(YRCPlatformUI.getString("CFO_Image_Title"));
		clm[1].setSortReqd(false);
		clm[1].setFilterReqd(false);
		clm[1].setIgnoreText(true);
		clm[1].setServerImageConfiguration("IMAGE_SMALL");
		// Lines whose ItemGroupCode is "PS" fall back to the ProvidedServiceSmall image theme.
		// Every other row, or any non-Element row, gets null and so no default theme.
		clm[1].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {
			public String getImageTheme(Object arg0) {
				if (arg0 instanceof Element) {
					Element element = (Element) arg0;
					Element elemOrderLine = element;
					if (YRCPlatformUI.equals("PS", elemOrderLine.getAttribute("ItemGroupCode"))) {
						return "ProvidedServiceSmall";
					}
				}
				return null;
			}
		});

		clm[2] = new YRCTblClmBindingData();
		clm[2].setName("clmItem");
		// The displayed text comes from the label provider below, while sorting uses the item ID
		// alone.
		clm[2].setAttributeBinding("Item/@ItemShortDesc" + ";" + "Item/@ItemID");
		clm[2].setColumnBinding("Item");
		clm[2].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return YCDItemUtils.getItemDisplay(element, "DISPLAY");
			}
		});
		clm[2].setSortReqd(true);
		clm[2].setSortBinding("Item/@ItemID");

		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("NewLine");
		clm[3].setName("clmNewLine");
		clm[3].setColumnBinding(YRCPlatformUI.getString("CFO_NewLine_Title"));
		clm[3].setSortReqd(false);
		clm[3].setFilterReqd(false);
		// Icon-only column: its image comes from the table image provider for column 3, and
		// createTblOrderLines starts it at width zero until hideColumns widens it.
		clm[3].setIgnoreText(true);

		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("@ServiceTimeOffset");
		clm[4].setColumnBinding(YRCPlatformUI.getString("YCD_PRE_POST_SERVICE"));
		clm[4].setName("clmPrePost");
		clm[4].setSortReqd(true);
		clm[4].setFilterReqd(true);
		clm[4].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {

				// Looks at the ProductAssociation child of ProductAssociations. A positive
				// ServiceTimeOffset gives the post-service label and a negative one the
				// pre-service label; zero, a missing attribute or a missing element gives an empty
				// string. For example, an offset of -1.5 shows the pre-service label.
				Element elem = YRCXmlUtils.getChildElement(element, "ProductAssociations");

				if (!YRCPlatformUI.isVoid(elem)) {
					Element elemTemp = YRCXmlUtils.getChildElement(elem, "ProductAssociation");
					if (!YRCPlatformUI.isVoid(elemTemp) && elemTemp.hasAttribute("ServiceTimeOffset") && YRCXmlUtils.getDoubleAttribute(elemTemp, "ServiceTimeOffset") > 0.0) {
						return YRCPlatformUI.getString("YCD_Post_Service");
					} else if (!YRCPlatformUI.isVoid(elemTemp) && elemTemp.hasAttribute("ServiceTimeOffset") && YRCXmlUtils.getDoubleAttribute(elemTemp, "ServiceTimeOffset") < 0.0) {
						return YRCPlatformUI.getString("YCD_Pre_Service");
					}
				}
				return "";
			}
		});

		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("@NewWorkOrderGroup");
		clm[5].setColumnBinding(YRCPlatformUI.getString("YCD_WO_Group"));
		clm[5].setDataType("NoOfAuthStrikes");
		clm[5].setName("clmCurrentBundle");
		clm[5].setSortReqd(true);
		clm[5].setFilterReqd(true);

		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("");
		clm[6].setColumnBinding(YRCPlatformUI.getString("YCD_Current_Appt"));
		clm[6].setName("clmCurrentAppt");
		clm[6].setSortReqd(true);
		clm[6].setFilterReqd(true);
		clm[6].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// The slot is shown only if an appointment with a promised start date exists and
				// its status is not CANCELED. The slot uses the line's Timezone, or the install
				// time zone when that attribute is empty. Otherwise the row shows the skipped
				// label when DelayAppointmentTaking is Y, and an empty string in all other cases.
				Element elemAppt = YCDDeliveryUtils.getCurrentAppointmentForWorkOrder(element);
				String timeZone = element.getAttribute("Timezone");
				if (YRCPlatformUI.isVoid(timeZone))
					timeZone = YCDDateTimeUtils.getInstallTimeZone().getID();
				if (!YRCPlatformUI.isVoid(elemAppt) && !YRCPlatformUI.isVoid(elemAppt.getAttribute("PromisedApptStartDate")) && !YRCPlatformUI.equals("CANCELED", elemAppt.getAttribute("ApptStatus"))) {
					return YCDDeliveryUtils.getServiceSlotForAppt(elemAppt.getAttribute("PromisedApptStartDate"), elemAppt.getAttribute("PromisedApptEndDate"), timeZone);
				} else if (YRCPlatformUI.equals("Y", YRCXmlUtils.getAttribute(element, "DelayAppointmentTaking"))) {
					return YRCPlatformUI.getString("Intentionally_Skipped");
				} else {
					return "";
				}

			}
		});

		clm[7] = new YRCTblClmBindingData();
		clm[7].setName("clmReturnExchange");
		clm[7].setAttributeBinding("");
		clm[7].setColumnBinding(YRCPlatformUI.getString("DSG_Return_Exchange"));
		clm[7].setSortReqd(true);
		clm[7].setFilterReqd(true);
		clm[7].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {

				// Exchange takes precedence: a line with both IsExchangeOrder and IsReturnOrder
				// set to Y shows the exchange label.
				if (!YRCPlatformUI.isVoid(element.getAttribute("IsExchangeOrder")) && "Y".equals(element.getAttribute("IsExchangeOrder"))) {
					return YRCPlatformUI.getString("Exchange");
				} else if (!YRCPlatformUI.isVoid(element.getAttribute("IsReturnOrder")) && "Y".equals(element.getAttribute("IsReturnOrder"))) {
					return YRCPlatformUI.getString("Return");
				} else {
					return "";
				}
			}

		});

		IYRCTableColorProvider colorProvider = new IYRCTableColorProvider() {
			// Checks run in order and the first match wins. Disabled lines are grey in every
			// column. Next, WorkOrderSelected colouring applies only to the item column (index 2),
			// then a Y hasPrePostProb flag colours the whole row. Last, a problem delivery line
			// colours only the group column (index 5). The myBehavior checks cover calls made
			// before the behavior is assigned.
			public String getColorTheme(Object element, int columnIndex) {
				Element e = (Element) element;
				if (!YRCPlatformUI.isVoid(myBehavior) && myBehavior.isLineDisabled(e)) {
					return "GreyText";
				}
				if (YRCPlatformUI.equals("WorkOrderSelected", e.getAttribute("Color")) && columnIndex == 2) {
					return "WorkOrderSelected";
				}
				if (e.hasAttribute("hasPrePostProb") && YRCPlatformUI.equals("Y", e.getAttribute("hasPrePostProb"))) {
					return YRCPlatformUI.getString("FS_Unavailable_Theme");
				}
				if (!YRCPlatformUI.isVoid(myBehavior) && myBehavior.isProblemDeliveryLine(e) && columnIndex == 5) {
					return YRCPlatformUI.getString("FS_Unavailable_Theme");
				}
				return null;
			}
		};
		bindingData.setColorProvider(colorProvider);

		bindingData.setCellModifier(new IYRCCellModifier() {
			protected int allowModifiedValue(String sPropertyName, String sText, Element eOrderline) {
				return 0;
			}

			public Object getValue(Object object, String property) {
				return super.getValue(object, property);
			}

			// Only the Checked property is editable. A line flagged Updated is always editable,
			// even if the behavior reports it disabled; otherwise a disabled line is locked.
			protected boolean allowModify(String sPropertyName, String sText, Element eOrderline) {
				if (sPropertyName.equals("@Checked")) {
					if (YRCXmlUtils.getBooleanAttribute(eOrderline, "Updated"))
						return true;
					if (myBehavior.isLineDisabled(eOrderline))
						return false;

					return true;
				}

				return false;
			}

			protected String getModifiedValue(String strPropertyName, String strValue, Element eOrderline) {
				// Flips the element's Checked attribute directly: empty or N becomes Y, and any
				// other value becomes N. The behavior is then told about the line, and the
				// incoming value is returned unchanged.
				if (strPropertyName.equals("@Checked") && (YRCPlatformUI.isVoid(eOrderline.getAttribute("Checked")) || eOrderline.getAttribute("Checked").equals("N"))) {
					eOrderline.setAttribute("Checked", "Y");

				} else if (strPropertyName.equals("@Checked")) {
					eOrderline.setAttribute("Checked", "N");
				}
				myBehavior.checkedElement(eOrderline);
				return strValue;

			}

		});

		bindingData.setImageProvider(new IYRCTableImageProvider() {
			// Column 0 gets the checkbox image the behavior picks from the current Checked value,
			// and column 1 gets the line's Image attribute. Column 2 gets a related-line icon only
			// for related lines, and column 3 gets the new-line theme. All other columns get no
			// image.
			public String getImageThemeForColumn(Object rowElement, int colIndex) {
				Element orderline = (Element) rowElement;
				String sAlreadyChecked = orderline.getAttribute("Checked");
				if (colIndex == 1) {
					return orderline.getAttribute("Image");
				} else if (colIndex == 0) { /* Checkbox */
					return myBehavior.getCheckBoxImage(orderline, sAlreadyChecked);
				} else if (colIndex == 2) {
					if (YCDRelatedLineController.isRelatedLine(orderline)) {
						return YCDRelatedLineController.getThemeForRelatedIcon((Element) rowElement, myBehavior.getEnterpriseCode());
					}
				} else if (colIndex == 3) {
					String newLineTheme = myBehavior.getThemeForNewLine(orderline);
					if (!YRCPlatformUI.isVoid(newLineTheme))
						hasNewLines = true;
					return newLineTheme;
				}
				return null;
			}
		});

		YCDDeliveryServiceGroupingTableViewerSorter viewerSorter = new YCDDeliveryServiceGroupingTableViewerSorter(bindingData);
		bindingData.setSorter(viewerSorter);

		// Set cell modifiers
		String[] editors = new String[8];
		// Only the checkbox column gets an editor; the other seven slots stay null.
		editors[0] = "YRCCheckBoxCellEditor"; // Create a checkbox editor
		bindingData.setCellTypes(editors);

		bindingData.setCellModifierRequired(true);
		bindingData.setKeyNavigationRequired(true);
		bindingData.setFilterReqd(true);
		// Rows come from the CurrentOrderLines model. Lines with ItemGroupCode DS are skipped, and
		// so are lines whose BundleParentLine has BundleFulfillmentMode 01 or 02; lines with no
		// such mode are kept.
		bindingData.setSourceBinding("CurrentOrderLines:OrderLines/OrderLine[@ItemGroupCode != 'DS' and ( not(BundleParentLine/@BundleFulfillmentMode) or (BundleParentLine/@BundleFulfillmentMode!='01' and BundleParentLine/@BundleFulfillmentMode!='02'))]");
		bindingData.setName("tblOrderLines");
		bindingData.setTblClmBindings(clm);
		bindingData.setSortRequired(true);
		bindingData.setDefaultSort(false);
		// The column 1 image URL provider is given the table widget, so tblOrderLines must already
		// have been created by initialize.
		bindingData.getTblClmBindings()[1].setImageUrlProvider(new YCDTableImageProvider(1, tblOrderLines));
		tblOrderLines.setData("YRCTableBindingDefination", bindingData);
	}

	private void setBindingForComponents() {
		setBindingForTable();

		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData = new YRCButtonBindingData();

		buttonBindingData.setName("chkCheckAll");
		// The check-all button is bound by name only; its clicks are handled by the SWT listener
		// added in createPnlTop.
		chkCheckAll.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		// The Apply button runs through this action ID with the action handler enabled; its own
		// SWT selection listener is empty.
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDDeliveryServiceGroupingApplyAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnApply");
		btnApplyGrouping.setData("YRCButtonBindingDefination", buttonBindingData);

		YRCComboBindingData comboBindingData = new YRCComboBindingData();
		// Combo entries come from the Group elements of the GroupCombo model, with GroupNo used as
		// both code and text. The chosen value is written back to /Groups/Group/@GroupNo.
		comboBindingData.setListBinding("GroupCombo:Groups/Group");
		comboBindingData.setCodeBinding("GroupNo");
		comboBindingData.setDescriptionBinding("GroupNo");
		comboBindingData.setName("cmbBundleNumber");
		comboBindingData.setLocalized(true);
		comboBindingData.setTargetBinding("/Groups/Group/@GroupNo");
		cmbBundleNumber.setData("YRCComboBindingDefination", comboBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("btnPreviousAddPnl");
		btnPreviousAddPnl.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("btnNextAddPnl");
		btnNextAddPnl.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("rdbAddLine");
		rdbAddLine.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("rdbNewBundle");
		rdbNewBundle.setData("YRCButtonBindingDefination", buttonBindingData);
	}

	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 2;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);

		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-1$ //$NON-NLS-2$

		// Runs while myBehavior is still null and workOrderPanels is unset. Only the fallback
		// branch of showOrHideControl runs, which hides the root panel by excluding it from
		// layout.
		showPanelRoot(false);
		// Creation order sets the vertical order in the root grid: first the work-order strip,
		// then the table panel, then the grouping options.
		createPnlWorkOrderBorder();
		createPnlTop();
		createPnlServiceOptions();

	}

	void showPanelRoot(boolean show) {
		showOrHideControl(pnlRoot, show);
		// Once panels exist, the panel the behavior marks as current is focused and highlighted
		// again; a negative index skips this step.
		if (workOrderPanels != null && myBehavior.numOfWorkOrder >= 0) {
			workOrderPanels[myBehavior.numOfWorkOrder].setFocus();
			selectWorkOrder(myBehavior.numOfWorkOrder);
		}
		// Each time the page is shown, it re-checks whether creating a new group is still allowed.
		if (show)
			enableNewBundleBtn();

	}

	private void createPnlServiceOptions() {

		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 3;
		gridLayout1.verticalSpacing = 5;
		gridLayout1.horizontalSpacing = 5;
		gridLayout1.marginWidth = 1;
		gridLayout1.marginHeight = 0;
		gridLayout1.makeColumnsEqualWidth = false;

		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.verticalAlignment = GridData.FILL;
		gridData1.grabExcessVerticalSpace = false;
		pnlServiceOptions = new Composite(getRootPanel(), SWT.NONE);
		pnlServiceOptions.setLayout(gridLayout1);
		pnlServiceOptions.setLayoutData(gridData1);

		pnlServiceOptions.setData("name", "pnlServiceOptions");

		// Panel containing the heading
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		gridLayout2.verticalSpacing = 1;
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.makeColumnsEqualWidth = false;
		GridData gridData2 = new GridData();
		gridData2.horizontalSpan = 3;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.grabExcessVerticalSpace = false;
		pnlServiceOptionHeader = new Composite(pnlServiceOptions, SWT.NONE);
		pnlServiceOptionHeader.setLayout(gridLayout2);
		pnlServiceOptionHeader.setLayoutData(gridData2);

		// The service input panel is created right after the header, which spans all three
		// columns, so it sits on the row below the header.
		createPnlService();

		pnlServiceOptionHeader.setData("name", "pnlServiceOptionHeader");
		pnlServiceOptionHeader.setData("yrc:customType", "PanelHeader");

		GridData gridData3 = new org.eclipse.swt.layout.GridData();
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData3.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData3.horizontalIndent = 5;
		gridData3.grabExcessVerticalSpace = false;

		GridData gridData33 = new org.eclipse.swt.layout.GridData();
		gridData33.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData33.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData33.grabExcessHorizontalSpace = false;
		gridData33.grabExcessVerticalSpace = false;

		showOrHideControl(pnlService, true);

		YCDScreenPanelUtils.addGradientPanelHeader(pnlServiceOptionHeader, "Group_Selection");

	}

	public void selectApply() {

		// Dispatches on the last radio choice: "ADD" adds the checked lines to the group chosen in
		// the combo, and anything else creates a new group.
		if (YRCPlatformUI.equals("ADD", lastSelectedOption)) {
			myBehavior.handleAddToNewGroup();
		} else
			myBehavior.handleCreateNewGroup();

	}

	private void enableCreateNew() {
		lastSelectedOption = "CREATE";
	}

	private void createPnlService() {

		org.eclipse.swt.layout.GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = org.eclipse.swt.layout.GridData.END;

		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.numColumns = 3;
		gridLayout5.marginHeight = 5;
		gridLayout5.verticalSpacing = 2;
		gridLayout5.marginWidth = 2;

		org.eclipse.swt.layout.GridData gridData6 = new org.eclipse.swt.layout.GridData();
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = false;
		gridData6.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData6.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlService = new Composite(pnlServiceOptions, SWT.NONE);
		pnlService.setLayoutData(gridData6);
		pnlService.setLayout(gridLayout5);

		pnlService.setData("name", "pnlServiceInput");

		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		gridData7.grabExcessHorizontalSpace = false;
		rdbNewBundle = new Button(pnlService, SWT.RADIO);
		rdbNewBundle.setData("yrc:customType", "BoldText");
		rdbNewBundle.setText(YRCPlatformUI.getString("YCD_Create_New_Group"));
		// Create-new is selected by default, which matches the combo starting disabled in
		// createCmbBundleNumber.
		rdbNewBundle.setSelection(true);
		rdbNewBundle.setLayoutData(gridData7);
		rdbNewBundle.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				enableCreateNew();
				enableBundleNumber(false);
			}
		});

		GridData gridData9 = new org.eclipse.swt.layout.GridData();
		gridData9.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData9.heightHint = 25;
		gridData9.grabExcessHorizontalSpace = true;
		// Two empty labels fill the rest of the first row of the three-column grid, so the add
		// radio starts the second row.
		new Label(pnlService, SWT.NONE);
		new Label(pnlService, SWT.NONE);
		rdbAddLine = new Button(pnlService, SWT.RADIO);
		rdbAddLine.setData("yrc:customType", "BoldText");
		rdbAddLine.setText(YRCPlatformUI.getString("YCD_Add_Line(s)_To_Group"));
		rdbAddLine.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				enableAdd();
				enableBundleNumber(true);
			}
		});
		// The second row holds the add radio, the group combo and the Apply button, in that order.
		createCmbBundleNumber();
		btnApplyGrouping = new org.eclipse.swt.widgets.Button(pnlService, SWT.NONE);
		btnApplyGrouping.setText("Apply_Btn");
		btnApplyGrouping.setLayoutData(gridData9);
		btnApplyGrouping.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

			}
		});

	}

	protected void enableBundleNumber(boolean enable) {
		cmbBundleNumber.setEnabled(enable);

	}

	private void enableAdd() {
		lastSelectedOption = "ADD";
	}

	private void createPnlTop() {
		org.eclipse.swt.layout.GridData gridData31 = new GridData();
		gridData31.grabExcessHorizontalSpace = true;
		gridData31.verticalAlignment = GridData.CENTER;
		gridData31.horizontalAlignment = GridData.END;

		GridData gridData14 = new GridData();
		gridData14.horizontalIndent = 10;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		pnlTop = new Composite(getRootPanel(), SWT.NONE);
		pnlTop.setLayout(gridLayout);
		pnlTop.setLayoutData(gridData);

		pnlTop.setData("name", "pnlTop");

		chkCheckAll = new Button(pnlTop, SWT.CHECK);
		chkCheckAll.setText(YRCPlatformUI.getString("YCD_Check_All"));
		chkCheckAll.setData("yrc:customType", "TaskWhiteComposite");
		chkCheckAll.setLayoutData(gridData14);
		chkCheckAll.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				selectCheckAll();
			}
		});
		createTblOrderLines();

	}

	private void selectCheckAll() {
		// Example: the first click finds checkall true, so the label changes to the uncheck text,
		// every line is checked with "Y", and the flag becomes false, so the next click unchecks
		// them all.
		if (checkall) {
			chkCheckAll.setText(YRCPlatformUI.getString("YCD_UnCheck_All"));
			myBehavior.checkAllAction("Y");
		} else {
			chkCheckAll.setText(YRCPlatformUI.getString("YCD_Check_All"));
			myBehavior.checkAllAction("N");
		}

		checkall = !checkall;
	}

	private void createTblOrderLines() {
		GridData gridData4 = new org.eclipse.swt.layout.GridData();
		gridData4.horizontalSpan = 2;
		gridData4.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;

		tblOrderLines = new Table(pnlTop, SWT.FULL_SELECTION);
		tblOrderLines.setHeaderVisible(true);
		tblOrderLines.setLayoutData(gridData4);
		tblOrderLines.setLinesVisible(true);

		TableColumn col = new TableColumn(tblOrderLines, SWT.NONE);
		col.setAlignment(SWT.LEFT);
		col.setResizable(false);
		col.setWidth(40);

		col = new TableColumn(tblOrderLines, SWT.NONE);
		col.setAlignment(SWT.LEFT);
		col.setResizable(false);
		col.setWidth(40);

		col = new TableColumn(tblOrderLines, SWT.NONE);
		col.setAlignment(SWT.LEFT);
		col.setResizable(false);
		col.setWidth(180);

		col = new TableColumn(tblOrderLines, SWT.NONE);
		col.setAlignment(SWT.CENTER);
		col.setWidth(0);

		col = new TableColumn(tblOrderLines, SWT.NONE);
		col.setAlignment(SWT.LEFT);
		col.setWidth(100);

		col = new TableColumn(tblOrderLines, SWT.RIGHT);
		col.setResizable(false);
		col.setWidth(150);

		col = new TableColumn(tblOrderLines, SWT.NONE);
		col.setAlignment(SWT.LEFT);
		col.setWidth(130);

		col = new TableColumn(tblOrderLines, SWT.NONE);
		col.setAlignment(SWT.LEFT);
		col.setWidth(40);
	}

	public void setOrderLines(Element elemOrder) {

		// Old panels are disposed first so that repeated loads do not stack panels.
		disposeChildren(pnlWorkOrders);
		NodeList nlWorkOrders = elemOrder.getElementsByTagName("OrderLines");

		if (nlWorkOrders.getLength() > 0) {

			// The array is sized by the number of OrderLines elements, while panels are created
			// one per child element of the order.
			workOrderPanels = new YCDDeliveryServieGroupingPanel[nlWorkOrders.getLength()];

			int i = 0;
			for (Iterator it = YRCXmlUtils.getChildren(elemOrder); it.hasNext();) {
				Element elemWorkOrder = (Element) it.next();
				createWorkOrderPanel(elemWorkOrder, i);
				// SeqNo and the panel index both follow this counter.
				i++;
			}
			// The last panel is flagged and the first one is highlighted on every load.
			workOrderPanels[i - 1].setLast(true);
			workOrderPanels[0].handleSelection();

			// The new panels are handed to the behavior for binding before the strip is laid out
			// again.
			myBehavior.addAndBindNewControl(pnlWorkOrders);
			pnlWorkOrders.layout(true, true);

			// All panels sit in one grid row; paging then hides those before startAdd.
			setNoOfAddressPanels(nlWorkOrders.getLength());
		}

	}

	/**
	 * Select or unselect viewer
	 */
	void viewSelected(int i) {

		if (myBehavior.numOfWorkOrder != i) {
			// The behavior decides whether switching may go ahead. A false result leaves the
			// current selection and table unchanged.
			boolean looseData = myBehavior.checkDirtyBeforeClose();

			if (looseData) {
				resetChkAll();
				myBehavior.setDirty(myBehavior.isDirty());
				// De-select current Work Order
				unselectWorkOrder(lastSelectedWorkOrder);
				// Select next Work Order
				selectWorkOrder(i);
				// Load the current order lines for the next work order
				if (!YRCPlatformUI.isVoid(myBehavior)) {
					// The table is refreshed before the lines of the newly selected work order are
					// loaded into it.
					myBehavior.refreshTable("tblOrderLines");
					myBehavior.loadLine(i);
				}
				pnlWorkOrders.layout(true, true);
			}
		}
	}

	private void resetChkAll() {
		checkall = true;
		chkCheckAll.setText(YRCPlatformUI.getString("YCD_Check_All"));
		chkCheckAll.setSelection(false);
		myBehavior.checkAllAction("N");
		// Apply is disabled whenever the checks are reset, and resetting also unchecks every line
		// through the behavior.
		btnApplyGrouping.setEnabled(false);
	}

	/**
	 * select a viewer
	 */
	void selectWorkOrder(int i) {

		// Capacity here is the strip's current column count. When i exceeds it, the strip is paged
		// so that panel i is near the end of the view. For example, with capacity 3 and i of 5,
		// showAddPnlFrom(3) hides panels 0 to 2.
		int capacity = ((GridLayout) pnlWorkOrders.getLayout()).numColumns;
		// show panel from i
		if (i > capacity)
			showAddPnlFrom(i - capacity + 1);

		workOrderPanels[i].handleSelection();
		lastSelectedWorkOrder = i;
	}

	/**
	 * unselect viewer
	 */
	private void unselectWorkOrder(int i) {
		workOrderPanels[i].handleDeselection();
	}

	private void setNoOfAddressPanels(int num) {

		// Capacity is measured from the current widths before numColumns is changed below.
		int capacity = getCapacityOfWorkOrdersPanel();
		GridLayout gridLayout = (GridLayout) pnlWorkOrders.getLayout();
		gridLayout.numColumns = num;
		gridLayout.makeColumnsEqualWidth = true;

		// The arrows are hidden when every panel fits. For example, 3 panels with a capacity of 4
		// hide the arrows, while 5 panels show them.
		hideAddPnlButtons(num <= capacity); // show prev and next buttons if
											// number of panels to be displayed
											// exceeds the capacity

	}

	private int getCapacityOfWorkOrdersPanel() {

		int totalWidth = pnlWorkOrders.getClientArea().width;
		int workOrderPanelWidth = workOrderPanels[0].getClientArea().width;
		// Capacity is the number of panel widths that fit in the strip, rounded to the nearest
		// whole number. For example, a strip 650 wide with panels 200 wide gives 3.25, which
		// rounds to 3.
		return (int) Math.round(((double) totalWidth / workOrderPanelWidth));
	}

	private void createWorkOrderPanel(Element elemWorkOrder, int i) {

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		gridLayout.marginWidth = 2;
		gridLayout.marginHeight = 1;
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing = 1;
		GridData gridData = new GridData();
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.widthHint = 200;

		// A one-based sequence number is written into the work-order XML element itself before the
		// panel is built from that element.
		elemWorkOrder.setAttribute("SeqNo", String.valueOf(i + 1));

		workOrderPanels[i] = new YCDDeliveryServieGroupingPanel(pnlWorkOrders, SWT.NONE, elemWorkOrder, this);
		workOrderPanels[i].setLayout(gridLayout);
		workOrderPanels[i].setLayoutData(gridData);
		workOrderPanels[i].setData("name", "workOrderPanels" + i);
	}

	private void disposeChildren(Composite panel) {
		// Disposed panels are skipped, because asking them for children would fail.
		if (!panel.isDisposed()) {
			Control[] controls = panel.getChildren();
			for (int i = 0; i < controls.length; i++) {
				controls[i].dispose();
			}
		}
	}

	private void createPnlWorkOrderBorder() {
		org.eclipse.swt.layout.GridData gridData26 = new GridData();
		gridData26.grabExcessVerticalSpace = true;
		gridData26.verticalAlignment = GridData.FILL;
		gridData26.widthHint = 20;
		gridData26.horizontalAlignment = GridData.BEGINNING;
		GridData gridData22 = new org.eclipse.swt.layout.GridData();
		gridData22.grabExcessVerticalSpace = true;
		gridData22.verticalAlignment = GridData.FILL;
		gridData22.widthHint = 20;
		gridData22.horizontalAlignment = GridData.BEGINNING;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.verticalSpacing = 0;
		gridLayout2.numColumns = 3;
		
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.horizontalIndent = 5;
		gridData1.verticalAlignment = GridData.CENTER;
		pnlWorkOrderBorder = new Composite(getRootPanel(), SWT.NONE);
		pnlWorkOrderBorder.setLayoutData(gridData1);
		pnlWorkOrderBorder.setLayout(gridLayout2);
		pnlWorkOrderBorder.setData("name", "pnlWorkOrderBorder");
		
		btnPreviousAddPnl = new Button(pnlWorkOrderBorder, SWT.NONE);
		btnPreviousAddPnl.setImage(YRCPlatformUI.getImage("PreviousMonth"));
		btnPreviousAddPnl.setLayoutData(gridData22);
		
		// Paging starts at the first panel, so going back is disabled at first.
		showPreviousAddPnlButton(false);
		btnPreviousAddPnl.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Paging requests go through the behavior rather than calling showNextAddPnl
				// directly.
				myBehavior.showNextAddPnl(-1);
			}
		});

		createPnlWorkOrders();

		btnNextAddPnl = new Button(pnlWorkOrderBorder, SWT.NONE);
		btnNextAddPnl.setImage(YRCPlatformUI.getImage("RightArrow"));
		btnNextAddPnl.setLayoutData(gridData26);
		btnNextAddPnl.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.showNextAddPnl(1);
			}
		});

	}

	private void createPnlWorkOrders() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.BEGINNING;
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;
		gridLayout.makeColumnsEqualWidth = false;
		gridLayout.horizontalSpacing = 0;
		pnlWorkOrders = new Composite(pnlWorkOrderBorder, SWT.NONE);
		pnlWorkOrders.setData("name", "pnlWorkOrders");
		pnlWorkOrders.setLayout(gridLayout);
		pnlWorkOrders.setLayoutData(gridData);

	}

	private void showOrHideControl(Control comp, boolean bShow) {
		// Once the behavior exists, it handles hiding. Before that, hiding sets GridData.exclude
		// so the grid gives up the control's space, and the control's visibility is toggled.
		if (!YRCPlatformUI.isVoid(myBehavior)) {
			myBehavior.hideOrShowControl(comp, bShow);
		} else {
			GridData gData = (GridData) comp.getLayoutData();
			if (!YRCPlatformUI.isVoid(gData)) {
				gData.exclude = !bShow;
			}
			comp.setVisible(bShow);
		}
	}

	public void showNextAddPnl(int num) {

		// Going back from the first panel does nothing, so startAdd never drops below zero through
		// this path.
		if (num == -1 && startAdd == 0)
			return;
		if (startAdd >= 0 && startAdd <= workOrderPanels.length) {
			// Example: with startAdd at 1, the next arrow makes it 2, so panels 0 and 1 are
			// hidden.
			startAdd += num;
			showAddPnlFrom(startAdd);
		}
	}

	private void showAddPnlFrom(int num) {

		for (int i = 0; i < workOrderPanels.length; i++) {
			boolean show = false;
			// Panels before num are hidden and every panel from num onward is shown.
			if (i < num)
				show = false;
			else
				show = true;
			showOrHideControl(workOrderPanels[i], show);
		}

		showPreviousAddPnlButton(num != 0); // enable previous button only if
											// the index of the first panel is not zero
		showNextAddPnlButton(workOrderPanels.length - num >= getCapacityOfWorkOrdersPanel());
		pnlWorkOrders.layout(true, true);
	}

	private void hideAddPnlButtons(boolean visible) {
		showOrHideControl(btnNextAddPnl, !visible);
		showOrHideControl(btnPreviousAddPnl, !visible);
	}

	private void showPreviousAddPnlButton(boolean show) {
		btnPreviousAddPnl.setEnabled(show);
	}

	private void showNextAddPnlButton(boolean show) {
		btnNextAddPnl.setEnabled(show);
	}

	public String getFormId() {
		return FORM_ID;
	}

	public void initialLoading() {
		// Resets the default grouping option to create when the page is first loaded.
		lastSelectedOption = "CREATE";
	}

	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		return this.pnlRoot;
	}

	@Override
	public void callApi() {
		// Advancing the wizard page is handed to the behavior.
		myBehavior.handleNext();
	}

	public void handlePrevious(String sOKey) {
		// Going back to this page hides the root panel, reloads the fulfillment details for the
		// given key through the behavior, and selects create-new again.
		showPanelRoot(false);
		myBehavior.getOrderFulfillmentDetails(sOKey);
		rdbNewBundle.setSelection(true);
		rdbAddLine.setSelection(false);

	}

	@Override
	public void refreshComposite() {
		// Refreshing only resets the check-all state, which also unchecks every line and disables
		// Apply.
		resetChkAll();

	}

	@Override
	public void setModel(String namespace, Element modelObject) {

	}

	@Override
	public void setWizardPageBehavior(IYCDWizardPageBehavior behavior) {
		this.wizPageBehavior = behavior;

	}

	@Override
	public void addChangeListener(IYCDUIChangeListener listener) {
		this.listener = listener;

	}

	@Override
	public void raiseEvent(Object event) {
		YCDUIChangeEvent changeEvent = new YCDUIChangeEvent(event);
		// Delivers the event to the single registered listener, so a listener must have been added
		// first.
		listener.actionPerformed(changeEvent);

	}

	@Override
	public void removeChangeListener(IYCDUIChangeListener listener) {
		// Clears the single listener whatever argument is passed in.
		this.listener = null;

	}

	private void createCmbBundleNumber() {
		GridData gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace = true;
		cmbBundleNumber = new org.eclipse.swt.widgets.Combo(pnlService, SWT.READ_ONLY);
		cmbBundleNumber.setLayoutData(gridData5);
		// The combo starts disabled because create-new is the default radio choice.
		enableBundleNumber(false);

	}

	public IYCDWizardPageBehavior getWizardPageBehavior() {
		return this.wizPageBehavior;
	}

	public void hideColumns() {
		// Hide the new line column
		TableColumn[] tblOrderLinesColumns = tblOrderLines.getColumns();
		// Without any new lines, column 3 is hidden. Otherwise it is shown at INDICATOR_COL_WIDTH,
		// but only when its current width differs, which avoids needless resizing.
		if (!hasNewLines) {
			myBehavior.hideTableClm(tblOrderLines, 3 /* new line column */, 2, true);
		} else if (tblOrderLinesColumns[3].getWidth() != YCDOrderSummaryUtils.INDICATOR_COL_WIDTH) {
			myBehavior.showTableClm(tblOrderLines, 3 /* new line column */, 6, YCDOrderSummaryUtils.INDICATOR_COL_WIDTH, true);
		}

	}

	public Button getApplyBtn() {
		return btnApplyGrouping;

	}

	public boolean isAPICallReq() {
		return myBehavior.isManageServiceGroupingReq();
	}

	public void enableNewBundleBtn() {
		// When no new group may be added, the create radio is disabled. If it was selected, the
		// page switches to add mode by enabling the combo, setting the option to "ADD" and moving
		// the radio selection.
		if (myBehavior.canAddGroup())
			rdbNewBundle.setEnabled(true);
		else {
			rdbNewBundle.setEnabled(false);
			if (rdbNewBundle.getSelection()) {
				enableBundleNumber(true);
				enableAdd();
				rdbAddLine.setSelection(true);
				rdbNewBundle.setSelection(false);
			}
		}
	}

}
