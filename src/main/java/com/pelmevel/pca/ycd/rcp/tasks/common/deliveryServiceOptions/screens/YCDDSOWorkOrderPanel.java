/*
 * Builds the SWT panel that lists the delivery service options of one work order or order line in
 * a table, under a header with the appointment number and service charge and above a "no options"
 * message panel. The constructor reads the Mode and AppointmentNo attributes from the input
 * element, builds the widget tree, attaches binding definitions to the table and the service
 * charge text, and then creates the behavior object that fills and adjusts the panel. Each table
 * row is an OrderLineOption element. Its checkbox writes the Checked attribute, and its override
 * link opens a price dialog whose result comes back through handleOverridePriceComplete. The mode
 * string is shared state that decides the row colors, which cells may be edited and which columns
 * stay visible.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanel;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDAppointmentDeliveryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Serves as a composite panel for the platform, as a listener for UI change events that passes
 * note instructions up to an enclosing summary page, and as the observer told when the override
 * price panel finishes.
 */
public class YCDDSOWorkOrderPanel extends Composite implements IYRCComposite,
		IYCDUIChangeListener, YCDOverridePricePanelObserver {

	private Composite pnlRoot = null;

	private YCDDSOWorkOrderPanelBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.screens.YCDDSOWorkOrderPanel";

	private Composite mainComposite = null;

	private Composite pnlHeaderDetails = null;

	private Composite pnlLineDetails = null;

	private Label lblAppointmentImage = null;

	private Label lblAppointmentNumber = null;

	private Text txtAppointmentNumber = null;

	private Label lblServiceCharge = null;

	private Text txtServiceCharge = null;

	private Label lblBlank = null;

	private Label lblCurrentAppointment = null;

	private Text txtCurrentAppointment = null;

	private Composite pnlLineHeader = null;

	private Composite pnlTable = null;

	private Table tblOrderLines = null;

	/**
	 * Parsed from AppointmentNo in the constructor before the widgets are built. It stays 0 in the
	 * two order-line modes, so the header text then reads "0".
	 */
	private int appointmentNumber;

	private boolean isTableHidden;

	/**
	 * The same object as inputObject, cast to Element. Its Mode, AppointmentNo and DocumentType
	 * attributes drive the constructor and isReturnAndExchangePresent.
	 */
	private Element orderElement;

	private Composite pnlErrorDetails = null;

	private boolean hasNewLines;

	private Label lblImageNewLine;

	private boolean hasWarningLines;

	private Label lblNewLineDescription;

	private Composite pnlLeftSideHeaderDetails;

	private Composite pnlRightSideHeaderDetails;

	private YCDDSOAddressPanel dsoAddressPanel;

	private YCDDSOScreen dsoScreen;

	private boolean showReturnOpenboxColumn;

	/**
	 * Created in setBindingForTable and attached to the table binding. It decides which cells may
	 * be edited and normalises entered quantities.
	 */
	private IYRCCellModifier cellModifier;
	private Object inputObject;
	/**
	 * Replaced on each override link click and read back by handleOverridePriceComplete. It is
	 * null until the first click.
	 */
	private YCDOverridePricePanel overridePricePanel;
	private Object editorInput;
	/**
	 * The OrderLineOption row whose override link was clicked last. It is set before the dialog
	 * opens, so that the returned price can be related to that row.
	 */
	private Element selectedOptionForPriceOverride = null;

	/**
	 * Holds EDIT only until the constructor copies the input's Mode attribute. EDIT, ORDER_LINE
	 * and ORDER_LINE_NO_ORDER are the modes in which options can be checked.
	 */
	private String mode = "EDIT";

	public YCDDSOWorkOrderPanel(Composite parent, int style,
			Object inputObject, Object editorInput) {
		// The order of steps matters: read the mode and appointment, build the widgets, bind them,
		// and only then create and initialize the behavior.
		super(parent, style);
		this.inputObject = inputObject;
		this.editorInput = editorInput;
		orderElement = (Element) inputObject;
		setMode(orderElement.getAttribute("Mode"));
		  // Order-line modes carry no appointment, so AppointmentNo is parsed only outside them. A
		  // missing or non-numeric value there makes Integer.parseInt throw NumberFormatException,
		  // and the panel is never built.
		  if (!getMode().equalsIgnoreCase("ORDER_LINE") && !getMode().equalsIgnoreCase("ORDER_LINE_NO_ORDER")){
		appointmentNumber = Integer.parseInt(orderElement
				.getAttribute(("AppointmentNo")));
		  }
		// The widgets must exist before binding. setBindingForTable sizes its arrays from the
		// table's column count, and setBindingForOtherComponents stores data on txtServiceCharge.
		initialize();
		setBindingForComponents();
		// The behavior is created last, once every widget carries its binding definition. Until
		// then myBehavior is null, so hideOrShowControl needs its direct fallback during
		// construction.
		myBehavior = new YCDDSOWorkOrderPanelBehavior(this, FORM_ID, appointmentNumber, inputObject, editorInput);
		myBehavior.initialize();
		myBehavior.excludeControlsBasedOnMode();
	}

	/**
	 * This method checks if the order is a return And Exchange Order
	 * 
	 */

	private boolean isReturnAndExchangePresent() {
		// Only the document type is compared. The result is true exactly when it equals the return
		// order document type configured in the application context.
		String documentType = orderElement
				.getAttribute("DocumentType");
		if (YRCPlatformUI.equals(documentType, YCDApplicationContext
				.getInstance().getReturnOrderDocumentType())) {

			return true;
		}

		return false;
	}

	private int getAppointmentNumber(Element orderElement) {
		// Reads the appointmentNumber attribute of the WorkOrder under Order/WorkOrders and parses
		// it. A value that is not an integer throws NumberFormatException.
		String appointmentNumber = YRCXmlUtils.getAttributeValue(
				orderElement,
				"Order/WorkOrders/WorkOrder/@appointmentNumber");
		return Integer.parseInt(appointmentNumber);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The panel fills and grabs space in both directions so it takes all the room its parent
		// gives it. Zero margins and spacing put the border of pnlRoot right at the edge.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		gridLayout1.verticalSpacing = 0;
		// Builds the whole widget tree, because pnlRoot in turn creates the main composite with
		// the header, line table and error panels.
		createRootPanel();
		this.setLayout(gridLayout1);
		this.setLayoutData(gridData);
		this.setData("name", "WorkOrderPanel");
		this.setSize(new Point(517, 307));
	}

	private void setBindingForComponents() {
		setBindingForTable();
		setBindingForOtherComponents();
	}

	private void setBindingForOtherComponents() {
		// The service charge is read-only text taken from the line's ServiceAmount and formatted
		// with the line's Currency.
		YRCLabelBindingData lblBindingData = new YRCLabelBindingData();
		 YRCTextBindingData txtBindingData = new YRCTextBindingData();
        txtBindingData.setSourceBinding("OrderLine:OrderLine/@ServiceAmount");
        txtBindingData.setCurrencyXPath("OrderLine:OrderLine/@Currency");
        txtBindingData.setName("txtServiceCharge");
        txtServiceCharge.setData("YRCTextBindingDefination",
                        txtBindingData);
	}

	/**
	 * Hides or shows a control that the behavior finds by name, and takes it out of or puts it
	 * back into the layout. Hiding always applies. Showing is skipped when the behavior reports
	 * the control as a hidden extended control, so such a control stays hidden. An unknown name
	 * does nothing. This may only be called after the constructor has created myBehavior.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if ((ctrl != null)
				&& (exclude || (!exclude && !myBehavior
						.isExtendedControlHidden(ctrlName)))) {
			Object obj = ctrl.getLayoutData();
			// A control with no layout data gets a new GridData, so that the exclude flag has a
			// place to be stored.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// Only GridData and RowData carry an exclude flag. Any other layout data gets only the
			// visibility change.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

	/**
	 * Builds one column binding per table column, indexed by position, then row-level image,
	 * color, link and tooltip providers and a cell modifier, and stores the whole definition on
	 * the table. Each array index must match the position of the column created in createPnlTable.
	 * Adding a column therefore means adding both a TableColumn and a binding at the same index,
	 * and shifting the hard-coded indices 1 and 9 used below and in showOrHideComponents.
	 */
	private void setBindingForTable() {
		YRCTableBindingData bindingData = new YRCTableBindingData();
		YRCTblClmBindingData clm[] = new YRCTblClmBindingData[tblOrderLines
				.getColumnCount()];

		// A zero-width column holding SortSequence. Together with setDefaultSort and the
		// SequenceOrder data type, it lets rows keep the option sequence.
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("@SortSequence");
		clm[0].setColumnBinding("SortSequence");
		clm[0].setName("tblClmSortSequence");
		clm[0].setSortReqd(true);
		clm[0].setFilterReqd(false);
		clm[0].setDataType("SequenceOrder");

		// The checkbox column. Toggling it writes Y or N back into the row's Checked attribute,
		// which also picks the checkbox image and decides whether the override link responds.
		clm[1] = new YRCTblClmBindingData();
		clm[1].setName("tblClmnRadBtn");
		clm[1].setAttributeBinding("@Checked"); 
		clm[1].setTargetAttributeBinding("@Checked");
		clm[1].setCheckedBinding("Y");
		clm[1].setUnCheckedBinding("N");
		clm[1].setMovable(false);
		clm[1].setSortReqd(false);
		clm[1].setFilterReqd(false);

		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("@OptionItemID");
		clm[2].setServerImageConfiguration("IMAGE_SMALL");
		clm[2].setIgnoreText(true);
		clm[2].setName("tblClmItemImage");
		clm[2].setSortReqd(false);
		clm[2].setFilterReqd(false);
		clm[2]
				.setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {
					// Every Element row gets the same ProvidedServiceSmall image theme, and the
					// OrderLine child looked up first does not change that. A non-Element row gets
					// null.
					public String getImageTheme(Object object) {
						if (object instanceof Element) {
							Element element = (Element) object;
							Element orderLineElement = YRCXmlUtils
									.getChildElement(element,
											"OrderLine");
							return "ProvidedServiceSmall";
						}
						return null;
					}
				});

		// Gift column: it binds GiftFlag but shows no text.
		clm[3] = new YRCTblClmBindingData();
		clm[3].setName("tblClmnGift");
		clm[3].setAttributeBinding("@GiftFlag");
		clm[3].setIgnoreText(true);
		clm[3].setColumnBinding("Clmn_Gift");

	// Bound to OptionItemID with its text suppressed. showOrHideComponents controls its visibility
	// by index.
	clm[4] = new YRCTblClmBindingData();
	clm[4].setAttributeBinding("@OptionItemID");
	clm[4].setColumnBinding("Open_Box_Column_Title");
	clm[4].setIgnoreText(true);
	clm[4].setName("tblClmOpenBoxImage");
	clm[4].setSortReqd(false);
	clm[4].setFilterReqd(false);

		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("@OptionDescription;@OptionItemID");
		clm[5].setColumnBinding("Item");
		clm[5].setName("tblClmItem");
		clm[5].setSortReqd(true);
		clm[5].setFilterReqd(true);
		clm[5]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					// Shows the option description, falling back to the item ID when the
					// description is void. For example, a row with an empty OptionDescription and
					// OptionItemID X shows X.
					public String getColumnText(Element orderLineElement) {

						if (YRCPlatformUI.isVoid(orderLineElement
								.getAttribute("OptionDescription"))) {
							// If the option description is empty
							// put the item id
							return orderLineElement
									.getAttribute("OptionItemID");
						} else
						// by default bind the option description
						{
							return orderLineElement
									.getAttribute("OptionDescription");
						}

					}
				});

		// New-line indicator column: it binds the NewLine attribute without text, and
		// createPnlTable gives it zero width.
		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("@NewLine");
		clm[6].setName("clmNewLine");
		clm[6].setSortReqd(false);
		clm[6].setFilterReqd(false);
		clm[6].setIgnoreText(true);

		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("@Quantity");
		clm[7].setColumnBinding("Quantity");
		clm[7].setName("tblClmQuantity");
		clm[7].setSortReqd(true);
		clm[7].setTargetAttributeBinding("@Quantity");
		clm[7].setFilterReqd(false);
		clm[7]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					// A void row shows the fixed text 1.00. Otherwise the raw Quantity attribute
					// is shown, which is an empty string when the attribute is absent.
					public String getColumnText(Element element) {
						if (!YRCPlatformUI.isVoid(element)) {
							return element
									.getAttribute("Quantity");
						} else {
							return "1.00";
						}
					}
				});

		// The unit price is formatted with the currency of the parent OrderLine, not with a
		// currency on the option row.
		clm[8] = new YRCTblClmBindingData();
		clm[8].setAttributeBinding("@OptionPrice");
		clm[8].setCurrencyXPath("OrderLine:OrderLine/@Currency");
		clm[8].setCurrencyXPathRepeating(false);
		clm[8].setColumnBinding("Unit_Price");
		clm[8].setName("tblClmUnitPrice");
		clm[8].setSortReqd(true);
		clm[8].setFilterReqd(false);

		// override link

		clm[9] = new YRCTblClmBindingData();
		// The override column shows the localized Override_Price text on every row whatever the
		// data. Whether that text acts as a link is decided by the link provider.
		clm[9].setAttributeBinding("@Override");
		clm[9]
				.setColumnBinding("Override_Price");
		clm[9].setName("tblClmOverrideLink");
		clm[9].setLinkReqd(true);
		clm[9].setFilterReqd(false);
		clm[9]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return YRCPlatformUI.getString("Override_Price");

					}
				});

		// UOM

		clm[10] = new YRCTblClmBindingData();
		clm[10].setAttributeBinding("@OptionUOM");
		clm[10].setKey("DSO_OptionUOM");
		clm[10].setName("DSO_OptionUOM");
		clm[10].setColumnBinding("DSO_OptionUOM");
		clm[10].setSortReqd(false);
		clm[10].setFilterReqd(false);
		clm[10].setLabelProvider(new IYRCTableColumnTextProvider() {

			// The UOM text comes from the behavior rather than straight from the OptionUOM
			// attribute.
			public String getColumnText(Element element) {
				return myBehavior.getUOM(element);
			}

		});

		bindingData.setImageProvider(new IYRCTableImageProvider() {
			// Only column 1 gets an image: the large checked or unchecked checkbox, chosen from
			// the Checked attribute. A row without that attribute gets the unchecked image,
			// because DOM getAttribute returns an empty string for it.
			public String getImageThemeForColumn(Object element, int columnIndex) {
				Element orderLineOptionElement = (Element) element;

				if (columnIndex == 1) {
					String sAlreadyChecked = orderLineOptionElement
							.getAttribute("Checked");
					if (sAlreadyChecked.equals("Y")) {
						return "TableCheckboxCheckedImageLarge";
					} else {
						return "TableCheckboxUnCheckedImageLarge";
					}
				}

				return null;
			}
		});

		// disable color
		bindingData.setColorProvider(new IYRCTableColorProvider() {

			// Greys the row when gifts are set per line and this option's line does not allow a
			// gift, or when the line is a bundle parent that ships independently. Otherwise
			// nothing is greyed in EDIT, ORDER_LINE or ORDER_LINE_NO_ORDER mode. In any other mode
			// every column except the override column 9 is grey, so in such a mode the unit price
			// is grey while the override text keeps its normal color.
			public String getColorTheme(Object element, int columnIndex) {
				if ((myBehavior.getBooleanIfGiftAtLineLevel() && !myBehavior
						.isGiftAllowedForOrderLine((Element) element))
						|| YCDBundleUtil
								.isBundleParentWithShipIndependent(YRCXmlUtils
										.getChildElement((Element) element,
												"OrderLine"))) {
					return "GreyText";
				} else {
					if (columnIndex == 9
							|| ((getMode().equalsIgnoreCase("EDIT") || getMode().equalsIgnoreCase("ORDER_LINE"))|| getMode().equalsIgnoreCase("ORDER_LINE_NO_ORDER")) )

					{
						return null;
					} else {
						return "GreyText";
					}

				}
			}

		});

		IYRCTableLinkProvider linkProvider = null;
		linkProvider = new IYRCTableLinkProvider() {

			public String getLinkTheme(Object element, int columnIndex) {

				// Column 9 is drawn as a link only for rows where the behavior grants override
				// permission. Every other column and row gets no link theme.
				if (columnIndex == 9
						&& myBehavior.hasOverridePermission((Element) element)) {
					return "TableLink";
				} else {
					return null;
				}

			}

			// The permission test happens only in getLinkTheme. This handler checks just the
			// Checked flag, so clicks on unchecked rows do nothing.
			public void linkSelected(Object element, int columnIndex) {

				// the price can only be overridden for a checked option
				if (((Element) element).getAttribute("Checked").equals(
						"Y")) {
					openOverridepopup((Element) element);

				}
			}
		};
		bindingData.setLinkProvider(linkProvider);

		// Every cell gets an empty tooltip text, whatever the property.
		bindingData.setTooltipTextProvider(new IYRCTableTooltipTextProvider() {
			public String getText(Element element, String property) {
				return "";

			}

		});

		cellModifier = new IYRCCellModifier() {

			// Returns 0 for every property, value and row.
			protected int allowModifiedValue(String property, String value,
					Element element) {
				return 0;
			}

			// Only @Quantity is rewritten, and newQty starts at 1.0. A value that differs from the
			// current Quantity and parses to non-zero replaces it: with current "2" and entered
			// "3", the attribute becomes "3.0" and "3.0" is returned. Entering 0, or the same
			// value as the current one, leaves 1.0, which is written and returned. A negative
			// entry such as -2 is returned as "-2.0" but not written. A non-numeric entry throws,
			// which is caught, and the original value is returned.
			protected String getModifiedValue(String property, String value,
					Element element) {
				if (property.equals("@Quantity")) {

					try {
						double newQty = 1.0;
						if (!YRCPlatformUI.equals(YRCXmlUtils.getAttribute(
								element, "Quantity"), value)) {
							if (Double.parseDouble(value) != 0) {
								newQty = Double.parseDouble(value);
							}
						}
						if (newQty > 0)
						{
							element.setAttribute("Quantity", String
									.valueOf(newQty));
						}
						value = String.valueOf(newQty);
					} catch (Exception e) {

					}

				}

				return value;

			}

			protected boolean allowModify(String property, String value,
					Element element) {
				// Only the checkbox property may ever be modified, and only in the three editing
				// modes. Every other property, including @Quantity, gets false.
				if (property.equals("@Checked")) {
					if ((getMode().equalsIgnoreCase("EDIT") || getMode()
							.equalsIgnoreCase("ORDER_LINE"))|| getMode().equalsIgnoreCase("ORDER_LINE_NO_ORDER")) {
						return true;
					} else {
						return false;
					}
				}

				return false;
			}

		};

		// Editor type for each column index; columns without an entry stay null. The checkbox
		// editor is on 1 and text boxes are on quantity (7), unit price (8) and override (9), with
		// allowModify still deciding whether an edit is accepted.
		String editors[] = new String[tblOrderLines.getColumnCount()];
		editors[1] = "YRCCheckBoxCellEditor";
		editors[9] = "YRCTextBoxCellEditor";
		editors[8] = "YRCTextBoxCellEditor";
		editors[7] = "YRCTextBoxCellEditor";

		bindingData.setKeyNavigationRequired(true);
		bindingData.setCellModifier(cellModifier);
		bindingData.setCellModifierRequired(true);
		bindingData.setCellTypes(editors);

		bindingData.setSortRequired(true);
		bindingData.setDefaultSort(true);
		// Each table row is one OrderLineOption under the line's OrderLineOptions, so every column
		// attribute binding is read relative to that element.
		bindingData.setSourceBinding("OrderLine:OrderLine/OrderLineOptions/OrderLineOption");
		bindingData.setName("tblOrderLines");
		bindingData.setTblClmBindings(clm);
		bindingData.setFilterReqd(true);

		// Stored under a fixed key so the framework can find the definition on the table; the key
		// string has to match exactly.
		tblOrderLines
				.setData("YRCTableBindingDefination",
						bindingData);
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 * @return void
	 */
	private void createRootPanel() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		// A bordered container returned by getRootPanel. It is created before createMainComposite
		// runs, because the main composite is made as its child.
		pnlRoot = new Composite(this, SWT.BORDER);
		pnlRoot.setLayout(gridLayout);
		createMainComposite();
		pnlRoot.setLayoutData(gridData);
		pnlRoot.setData("name", "pnlRoot");
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null; 
		
	}

	/**
	 * Builds a small Order document for the override dialog and opens it for the clicked option.
	 * The answer comes back asynchronously through handleOverridePriceComplete, which this panel
	 * receives as the dialog's observer.
	 */
	private void openOverridepopup(final Element e) {
		overridePricePanel = null;
		selectedOptionForPriceOverride = e;
		Document Order = YRCXmlUtils.createDocument("Order");
		Element eleOrder = Order.getDocumentElement();
		Element orderLine = YRCXmlUtils.createChild(eleOrder,"OrderLine");
		Element linepriceinfo = YRCXmlUtils.createChild(orderLine,"LinePriceInfo");
		linepriceinfo.setAttribute("Currency",  myBehavior.getCurrency());
		// Both TransactionUnitPrice and UnitPrice start from the option's current OptionPrice, so
		// the dialog opens on the price now in effect.
		linepriceinfo.setAttribute("TransactionUnitPrice",  e.getAttribute("OptionPrice"));
		linepriceinfo.setAttribute("UnitPrice",  e.getAttribute("OptionPrice"));
		eleOrder.setAttribute("EnterpriseCode",  myBehavior.getContextOrganizationCode());
		// The behavior receives the same OrderLine element that the dialog panel is given to edit.
		myBehavior.setOverridePriceInputModel(orderLine);
		 Element targetmodel =  eleOrder;
		// Passing this as the observer is what routes the dialog's completion to
		// handleOverridePriceComplete.
		overridePricePanel = new YCDOverridePricePanel(YRCPlatformUI
				.getShell(), SWT.NONE, orderLine, this, editorInput);
		YRCDialog dialog = new YRCDialog(overridePricePanel, 700, 300,
				"Override_Price_For_Item", "ApplicationTitleImage");
		overridePricePanel.setSize(new Point(89, 8));
		dialog.open();
	}

	/**
	 * This method initializes mainComposite
	 * 
	 * @return void
	 */
	private void createMainComposite() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.numColumns = 1;
		gridLayout2.verticalSpacing = 0;
		// A single column that stacks the header, the line details and the error panel, in the
		// order the three create calls below run.
		mainComposite = new Composite(getRootPanel(), SWT.NONE);
		mainComposite.setLayout(gridLayout2);
		mainComposite.setLayoutData(gridData1);
		mainComposite.setData("name", "mainComposite");
		createPnlHeaderDetails();
		createPnlLineDetails();
		createErrorPanel();

	}

	private Composite pnlError = null;
	private Label lblError = null;

	/**
	 * Always created, holding the localized DSO_No_Options message in bold. showErrorDetails
	 * toggles it later.
	 */
	public void createErrorPanel() {
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.verticalAlignment = GridData.CENTER;

		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.verticalAlignment = GridData.FILL;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.horizontalSpacing = 5;
		gridLayout6.marginWidth = 5;
		gridLayout6.marginHeight = 5;
		gridLayout6.verticalSpacing = 5;
		pnlError = new Composite(mainComposite, SWT.NONE);
		pnlError.setLayout(gridLayout6);
		pnlError.setLayoutData(gridData5);
		pnlError.setData("name", "pnlError");
		pnlError.setData("yrc:customType", "Composite");
		lblError = new Label(pnlError, SWT.NONE);
		lblError.setText(YRCPlatformUI.getString("DSO_No_Options"));
		lblError.setLayoutData(gridData8);
		lblError.setData("yrc:customType", "BoldText");
		lblError.setData("name", "lblError");

	}

	/**
	 * Builds the gift tooltip from the PersonInfo address of the first WorkOrder under the order's
	 * WorkOrders element.
	 */
	public String getToolTip(Element elemOrder) {
		Element elemWorkOrder = YRCXmlUtils.getChildElement(YRCXmlUtils
				.getChildElement(elemOrder, "WorkOrders"),
				"WorkOrder");
		Element elemShipToAddress = YRCXmlUtils.getChildElement(
				elemWorkOrder, "PersonInfo", true);
		return YCDGiftUtils.getGiftTooTipFromAddress(elemShipToAddress);
	}

	/**
	 * This method initializes pnlHeaderDetails
	 * 
	 * @return void
	 */
	private void createPnlHeaderDetails() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.numColumns = 2;
		// Equal-width columns give the left and right header halves the same share of the width.
		gridLayout3.makeColumnsEqualWidth = true;
		gridLayout3.verticalSpacing = 0;
		pnlHeaderDetails = new Composite(mainComposite, SWT.NONE);
		pnlHeaderDetails.setLayout(gridLayout3);
		pnlHeaderDetails.setLayoutData(gridData2);
		pnlHeaderDetails.setData("name", "pnlHeaderDetails");
		createPnlLeftSideHeaderDetails();
		createPnlRightSideHeaderDetails();
	}

	/**
	 * This method initializes pnlLeftSideHeaderDetails
	 * 
	 * @return void
	 */
	private void createPnlLeftSideHeaderDetails() {
		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.verticalAlignment = GridData.CENTER;
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.verticalAlignment = GridData.CENTER;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.verticalAlignment = GridData.CENTER;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.verticalAlignment = GridData.CENTER;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = false;
		gridData8.verticalAlignment = GridData.CENTER;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = false;
		gridData7.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 3;
		gridLayout2.marginWidth = 3;
		gridLayout2.marginHeight = 3;
		// Three columns hold the image, the Appointment label and the read-only number. The fourth
		// child, lblBlank, wraps to a second row.
		gridLayout2.numColumns = 3;
		gridLayout2.verticalSpacing = 3;
		pnlLeftSideHeaderDetails = new Composite(pnlHeaderDetails, SWT.NONE);
		pnlLeftSideHeaderDetails.setLayout(gridLayout2);
		pnlLeftSideHeaderDetails.setLayoutData(gridData1);
		pnlLeftSideHeaderDetails.setData("name",
				"pnlLeftSideHeaderDetails");
		lblAppointmentImage = new Label(pnlLeftSideHeaderDetails, SWT.NONE);
		lblAppointmentImage.setText("");
		lblAppointmentImage.setLayoutData(gridData7);
		lblAppointmentImage.setData("name",
				"lblAppointmentImage");
		lblAppointmentNumber = new Label(pnlLeftSideHeaderDetails, SWT.NONE);
		lblAppointmentNumber.setText("Appointment");
		lblAppointmentNumber.setLayoutData(gridData8);
		lblAppointmentNumber.setData("name",
				"lblAppointmentNumber");
		txtAppointmentNumber = new Text(pnlLeftSideHeaderDetails, SWT.NONE);
		// Set once from appointmentNumber, which the constructor has already parsed before
		// initialize runs.
		txtAppointmentNumber.setText(String.valueOf(appointmentNumber));
		txtAppointmentNumber.setEditable(false);
		txtAppointmentNumber.setLayoutData(gridData9);
		txtAppointmentNumber.setData("name",
				"txtAppointmentNumber");
		txtAppointmentNumber.setData("yrc:customType", "UserInfo");
		lblBlank = new Label(pnlLeftSideHeaderDetails, SWT.NONE);
		lblBlank.setText("");
		lblBlank.setLayoutData(gridData12);
		lblBlank.setData("name", "lblBlank");

	}

	/**
	 * This method initializes pnlRightSideHeaderDetails
	 * 
	 * @return void
	 */
	private void createPnlRightSideHeaderDetails() {
		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = GridData.CENTER;
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.verticalAlignment = GridData.CENTER;
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = GridData.FILL;
		gridData15.grabExcessHorizontalSpace = false;
		gridData15.verticalAlignment = GridData.CENTER;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.CENTER;
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 3;
		gridLayout2.marginWidth = 3;
		gridLayout2.marginHeight = 3;
		// Two columns: the service charge label and its read-only text.
		gridLayout2.numColumns = 2;
		gridLayout2.verticalSpacing = 3;
		pnlRightSideHeaderDetails = new Composite(pnlHeaderDetails, SWT.NONE);
		pnlRightSideHeaderDetails.setLayout(gridLayout2);
		pnlRightSideHeaderDetails.setLayoutData(gridData1);
		pnlRightSideHeaderDetails.setData("name",
				"pnlLeftSideHeaderDetails");
		lblServiceCharge = new Label(pnlRightSideHeaderDetails, SWT.NONE);
		lblServiceCharge.setText("Service_Charge");
		lblServiceCharge.setLayoutData(gridData10);
		lblServiceCharge.setData("name",
				"lblServiceCharge");
		txtServiceCharge = new Text(pnlRightSideHeaderDetails, SWT.NONE);
		// Read-only text whose value comes from the text binding set in
		// setBindingForOtherComponents.
		txtServiceCharge.setEditable(false);
		txtServiceCharge.setLayoutData(gridData11);
		txtServiceCharge.setData("name",
				"txtServiceCharge");
		txtServiceCharge.setData("yrc:customType", "UserInfo");
	}

	/**
	 * This method initializes pnlLineDetails
	 * 
	 * @return void
	 */
	private void createPnlLineDetails() {
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginWidth = 0;
		gridLayout4.marginHeight = 0;
		gridLayout4.verticalSpacing = 0;
		pnlLineDetails = new Composite(mainComposite, SWT.NONE);
		pnlLineDetails.setLayout(gridLayout4);
		createPnlLineHeader();
		pnlLineDetails.setLayoutData(gridData3);
		pnlLineDetails.setData("name", "pnlLineDetails");
	}

	private void createPnlLineHeader() {

		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.BEGINNING;
		gridData21.grabExcessVerticalSpace = true;
		gridData21.verticalAlignment = GridData.FILL;
		GridData gridData20 = new GridData();
		gridData20.horizontalAlignment = GridData.FILL;
		gridData20.grabExcessVerticalSpace = true;
		gridData20.grabExcessHorizontalSpace = false;
		gridData20.verticalAlignment = GridData.FILL;
		GridData gridData22 = new GridData();
		gridData22.horizontalAlignment = GridData.BEGINNING;
		gridData22.grabExcessVerticalSpace = true;
		gridData22.grabExcessHorizontalSpace = true;
		gridData22.verticalAlignment = GridData.FILL;
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = GridData.FILL;
		gridData17.grabExcessHorizontalSpace = false;
		gridData17.verticalAlignment = GridData.CENTER;
		gridData17.heightHint = 17;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		// Four columns, although its only child, pnlTable, spans all four through horizontalSpan.
		gridLayout5.numColumns = 4;
		gridLayout5.verticalSpacing = 0;
		pnlLineHeader = new Composite(pnlLineDetails, SWT.BORDER);
		pnlLineHeader.setLayout(gridLayout5);
		createPnlTable();
		pnlLineHeader.setLayoutData(gridData4);
		pnlLineHeader.setData("name", "pnlLineHeader");
		pnlLineHeader.setBackgroundImage(YRCPlatformUI
				.getImage("PanelHeaderImage"));

	}

	/**
	 * Always passes true, so the table panel is shown, and then reruns resize so the table and
	 * layout refresh.
	 */
	public void handleLinesPanelExpandCollapseOnClick() {

		hideOrShowControl(pnlTable, true);

		resize();
	}

	/**
	 * Asks the behavior not to exclude the panel from the layout. Without a behavior, only
	 * visibility changes, so the panel's space stays reserved while hidden.
	 */
	public void showErrorDetails(boolean show) {
		hideOrShowControlWithoutExcluding(pnlError, show);
	}

	/**
	 * This method initializes pnlTable
	 * 
	 * @return void
	 */
	private void createPnlTable() {
		GridData gridData23 = new GridData();
		gridData23.grabExcessVerticalSpace = true;
		gridData23.horizontalAlignment = GridData.BEGINNING;
		gridData23.verticalAlignment = GridData.FILL;
		gridData23.heightHint = 25;
		gridData23.grabExcessHorizontalSpace = true;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalAlignment = GridData.CENTER;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.horizontalSpan = 4;
		gridData5.verticalAlignment = GridData.FILL;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.horizontalSpacing = 0;
		gridLayout6.marginWidth = 0;
		gridLayout6.marginHeight = 0;
		gridLayout6.numColumns = 1;
		gridLayout6.verticalSpacing = 0;
		// Spans the four columns of pnlLineHeader and grabs space in both directions.
		pnlTable = new Composite(pnlLineHeader, SWT.NONE);
		pnlTable.setLayout(gridLayout6);
		pnlTable.setLayoutData(gridData5);
		pnlTable.setData("name", "pnlTable");
		isTableHidden = false;
		tblOrderLines = new Table(pnlTable, SWT.FULL_SELECTION
				| SWT.BORDER);
		tblOrderLines.setData("name", "tblOrderLines");
		tblOrderLines.setHeaderVisible(true);
		tblOrderLines.setLayoutData(gridData6);
		tblOrderLines.setLinesVisible(true);
		// Columns are created in the positions that the bindings in setBindingForTable index. A
		// width of 0 keeps a column hidden until code widens it.
		TableColumn tblClmSortSequence = new TableColumn(tblOrderLines,
				SWT.NULL);
		tblClmSortSequence.setWidth(0);
		TableColumn tblClmnRadBtn = new TableColumn(tblOrderLines, SWT.NULL);
		tblClmnRadBtn.setWidth(32); // 4 * 8
		TableColumn tblClmItemImage = new TableColumn(tblOrderLines, SWT.NULL);
		tblClmItemImage.setWidth(50);
		
		// Box Icon
		TableColumn tblClmOpenBoxIcon = new TableColumn(tblOrderLines, SWT.NULL);
		tblClmOpenBoxIcon.setWidth(0);
		
		// Gift Icon
		TableColumn tblClmnGift = new TableColumn(tblOrderLines, SWT.NULL);
		tblClmnGift.setWidth(0);
		TableColumn tblClmItem = new TableColumn(tblOrderLines, SWT.NULL);
		tblClmItem.setWidth(150);
		TableColumn tblClmNewLineIndicator = new TableColumn(tblOrderLines,
				SWT.NULL);
		tblClmNewLineIndicator.setWidth(0);
		TableColumn tblClmQuantity = new TableColumn(tblOrderLines,
				SWT.RIGHT);
		tblClmQuantity.setWidth(80);
		TableColumn tblClmUnitPrice = new TableColumn(tblOrderLines,
				SWT.RIGHT);
		tblClmUnitPrice.setWidth(60);

		// Override Column
		TableColumn tblClmOverrideLink = new TableColumn(tblOrderLines,
				SWT.NULL);
		tblClmOverrideLink.setWidth(85);

		TableColumn tblClmUOM = new TableColumn(tblOrderLines, SWT.NULL);
		tblClmUOM.setWidth(90);

	}

	/**
	 * Refreshes the rows through the behavior, reapplies column visibility, lays out the whole
	 * subtree, and then resizes the address panel. That panel must have been set through
	 * setDeliveryFuflillmentSummaryAddressPanel beforehand, or the last call fails with a
	 * NullPointerException.
	 */
	public void resize() {
		boolean canRefresh = false;
		myBehavior.refreshTable(tblOrderLines);
		showOrHideComponents();
		canRefresh = true;
		canRefresh = true;
		this.layout(true, true);
		dsoAddressPanel.resize();

	}

	public void setAppointmentImage(String appointmentImageTheme) {
		lblAppointmentImage
				.setImage(YRCPlatformUI.getImage(appointmentImageTheme));
	}

	/**
	 * Column 4 is first toggled by its width: at zero width showTableClm is called with 30,
	 * otherwise hideTableClm. hideTableClm then runs for columns 2, 3 and 4, so the final state of
	 * column 4 depends on what the behavior does after that toggle.
	 */
	public void showOrHideComponents() {

		TableColumn tblOrderLinesColumns[] = tblOrderLines.getColumns();
		if (tblOrderLinesColumns[4].getWidth() == 0) {

			myBehavior.showTableClm(tblOrderLines, 4, 5, 30, false);
		} else if (tblOrderLinesColumns[4].getWidth() != 0) {

			myBehavior.hideTableClm(tblOrderLines, 4, 5, false);
		}
		myBehavior.hideTableClm(tblOrderLines, 2,
				-1, false);
		myBehavior.hideTableClm(tblOrderLines, 3,
				-1, false);

		myBehavior.hideTableClm(tblOrderLines, 4,
				-1, false);

		// Do not show Override column if user does not have these permissions

		if (!YRCPlatformUI.hasPermission("ycdRCP0013") && !YRCPlatformUI.hasPermission("SOPSOM0030") ) {
			myBehavior.hideTableClm(tblOrderLines, 9,
					-1, false);
		}
 
		
	    // Hides checkbox column 1 outside the three editing modes. These equals checks are
	    // case-sensitive, while the providers compare with equalsIgnoreCase.
	    if (!mode.equals("EDIT")&& !mode.equals("ORDER_LINE") && !mode.equals("ORDER_LINE_NO_ORDER")) {
	    	myBehavior.hideTableClm(tblOrderLines, 1,
					-1, false);
		}
	}

	public void setFocusOnFirstControl() {
		YCDUIUtils.setFocusOnFirstEditableField(pnlRoot);
	}

	/**
	 * Shows the new-line image label and its description through hideOrShowControl.
	 */
	public void showHeaderNewLineIndicator() {

		hideOrShowControl(lblImageNewLine, true);
		hideOrShowControl(lblNewLineDescription, true);
	}

	public void resetCurrentAppointmentLiteral() {
		// Guarded because lblCurrentAppointment may be null; when it exists it is given the
		// localized Appointment_Completed_On text.
		if (lblCurrentAppointment != null) {
			lblCurrentAppointment.setText(YRCPlatformUI
					.getString("Appointment_Completed_On"));
		}
	}

	public void setDeliveryFuflillmentSummaryAddressPanel(
			YCDDSOAddressPanel panel) {
		// resize depends on this panel, so it has to be set before the first resize call.
		dsoAddressPanel = panel;

	}

	public Element getTargetModel() {
		return myBehavior.getTargetModel();

	}

	public void setDeliveryFulfillmentSummaryScreen(YCDDSOScreen dsoScreen) {
		this.dsoScreen = dsoScreen;

	}

	public YCDDSOScreen getDeliveryFulfillmentSummaryScreen() {
		return dsoScreen;
	}

	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		// Only String payloads are handled; they are treated as delivery instructions for the note
		// text.
		Object obj = e.getObject();
		if (obj instanceof String) {
			String instructions = (String) obj;
			Composite parent = getParent();
			// Walks every ancestor to the top instead of stopping at the first match, so every
			// enclosing summary page receives the instructions.
			while (!YRCPlatformUI.isVoid(parent)) {
				if ((Object) parent instanceof YCDAppointmentDeliveryFulfillmentSummaryPage) {
					YCDAppointmentDeliveryFulfillmentSummaryPage appointmentDFSPage = (YCDAppointmentDeliveryFulfillmentSummaryPage) (Object) parent;
					appointmentDFSPage
							.setNoteTextWithInstructions(instructions);
				}
				parent = parent.getParent();
			}

		}

	}

	public void hideUnhideComponents(boolean isReturnOrderPresent,
			boolean isExchangeOrderPresent) {
		// Only the exchange flag has an effect: the line details panel is shown when it is true
		// and hidden otherwise. The return flag is not read.
		myBehavior.hideOrShowControl(pnlLineDetails, isExchangeOrderPresent);

	}

	public YCDDSOWorkOrderPanelBehavior getBehavior() {
		return myBehavior;
	}

	public void hideOrShowControl(Control control, boolean show) {
		// Once the behavior exists it does the work. Before that, during construction, visibility
		// and GridData.exclude are set directly, and exclude = !show takes a hidden control out of
		// the layout. The cast expects GridData or no layout data.
		if (!YRCPlatformUI.isVoid(myBehavior)) {
			myBehavior.hideOrShowControl(control, show);
		} else {
			control.setVisible(show);
			GridData gridData = (GridData) control.getLayoutData();
			if (YRCPlatformUI.isVoid(gridData)) {
				gridData = new GridData();
				control.setLayoutData(gridData);
			}
			gridData.exclude = !show;
		}
	}

	public void hideOrShowControlWithoutExcluding(Control control, boolean show) {
		if (!YRCPlatformUI.isVoid(myBehavior)) {
			myBehavior.hideOrShowControl(control, show, false);
		} else {
			control.setVisible(show);
		}
	}

	public void handleOverridePriceComplete() {
		
		// Called by the override panel when it finishes. The LinePriceInfo it edited is passed to
		// the behavior to apply, and nothing happens if no dialog has been opened.
		if (overridePricePanel != null) {
			myBehavior
					.setOverridePrice(overridePricePanel.getLinePriceInfoElement());

		}

		
	}

	public Element getSelectedOptionForPriceOverride() {
		return selectedOptionForPriceOverride;
	}

	public void setSelectedOptionForPriceOverride(
			Element selectedOptionForPriceOverride) {
		this.selectedOptionForPriceOverride = selectedOptionForPriceOverride;
	}

	public String getMode() {
		return mode;
	}

	/**
	 * A mode change after construction affects later provider calls and showOrHideComponents, but
	 * not the appointment number already parsed in the constructor.
	 */
	public void setMode(String mode) {
		this.mode = mode;
	}

}
