/*
 * Builds an SWT panel of delivery details for one work order: existing, suggested and split
 * appointment rows, a hidden failure reason row, an address, a delivery charge, a table of product
 * and service lines, and a delivery instructions box. Each constructor first builds the whole
 * widget tree, then attaches binding definitions to those widgets with setData, and only then
 * creates the behavior object. setAppointment and then setSuggestions set the hasAppointment and
 * hasSuggestions flags, and handleDisplayForPanels turns those flags into row visibility. The
 * class is also a change source, passing results from the split link to registered listeners
 * through raiseEvent. As a listener, it hands Element payloads to the behavior's setAppointment.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDDeliveryLineDetailsComposite extends Composite implements IYRCComposite, IYCDUIChangeSource, IYCDUIChangeListener {

	private Composite pnlRoot = null;
	/**
	 * Stays null until the widget tree and bindings exist; the link listeners read this field only
	 * when clicked, so by then it is set.
	 */
	private YCDDeliveryLineDetailsCompositeBehavior myBehavior;
	private Table tblProductLines = null;

	private Composite pnlInstructions = null;
	private Text txtInstructions = null;
	private Composite pnlProductLines = null;

	private Composite pnlBase = null;
	private Composite pnlExistingAppt = null;
	private Composite pnlSplitAppt = null;
	private Composite pnlDeliveryCharge = null;
	private Composite pnlSuggestedAppt = null;
	private Label lblExisitngApptImage = null;
	private Label lblExistingApptStatus = null;
	private Label lblExistingAppt = null;
	private Label lblSplitApptStatus = null;
	private Label lblSplitAppt = null;
	private Label lblDeliveryCharge = null;
	private Label lblChargeAmount = null;
	private Label lblSuggestedApptStatus = null;
	private Label lblSuggestedApptImage = null;
	private Label lblSuggestedAppt = null;

	private Link lnkChangeExistingAppt = null;
	private Link lnkChangeSplitAppt = null;
	private Link lnkChangeSuggestedAppt = null;

	private Composite pnlFailureReason = null;

	private Label lblReason = null;

	private Label lblReasonText = null;

	/**
	 * Both flags start false and are only ever set to true in this class, never cleared, so
	 * repeated setAppointment or setSuggestions calls can only add to them.
	 */
	private boolean hasSuggestions = false;
	private boolean hasAppointment = false;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDDeliveryLineDetailsComposite";

	/**
	 * Raw list of IYCDUIChangeListener; raiseEvent calls them in the order they were added.
	 */
	private ArrayList listeners = new ArrayList();
	private Composite pnlAddress;
	private Label lblAddress;
	private Composite pnlBaseTop;
	/**
	 * Turned true by the instructions ModifyListener for any edit not flagged as coming from
	 * setModel; nothing in this class sets it back to false.
	 */
	private boolean isTextModified = false;
	private Label lblExistingTZImage;
	private Label lblSuggestedTZImage;
	private Label lblSplitTZImage;

	/**
	 * The order matters: doCommonTasks builds widgets and bindings before the behavior is created,
	 * so the behavior starts with a complete widget tree.
	 */
	public YCDDeliveryLineDetailsComposite(Composite parent, int style,
			Object inputObject) {
		super(parent, style);
		doCommonTasks();
		myBehavior = new YCDDeliveryLineDetailsCompositeBehavior(this,
				FORM_ID, inputObject);
	}


	/**
	 * Same build order as the other constructor; the extra generatedXml is handed only to the
	 * behavior.
	 */
	public YCDDeliveryLineDetailsComposite(Composite parent, int style,
			Object inputObject, Element generatedXml) {
		super(parent, style);
		doCommonTasks();
		myBehavior = new YCDDeliveryLineDetailsCompositeBehavior(this,
				FORM_ID, inputObject, generatedXml);
	}

	public boolean isTextModified() {
		return isTextModified;
	}

	/**
	 * initialize must run first, because setBindingForComponents calls setData on label, link,
	 * text and table fields that are null until the panels are created.
	 */
	private void doCommonTasks() {
		initialize();
		setBindingForComponents();
	}

	public boolean hasSuggestions() {
		return hasSuggestions;
	}

	public boolean hasAppointment() {
		return hasAppointment;
	}

	public YRCBehavior getPageBehavior() {
		return myBehavior;
	}
	/**
	 * This method sets the boolean variable hasAppointment as true
	 * if the work order has a WorkOrderAppointment node.
	 * @param woOrder
	 */

	public void setAppointment(Element woOrder) {
		// Only raises the flag: if the child WorkOrderAppointments has a WorkOrderAppointment
		// child, hasAppointment becomes true; otherwise the flag keeps its previous value.
		Element woAppointments = YRCXmlUtils.getChildElement(woOrder, "WorkOrderAppointments", true);
		if( !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(woAppointments, "WorkOrderAppointment"))) {
			hasAppointment = true;
		}
	}
	/**
	 * Reads hasAppointment, so setAppointment must be called first or an existing appointment is
	 * treated as absent. With no SuggestedAppointment child, nothing changes. With an appointment,
	 * suggestions count only if the last WorkOrderAppointment has an ApptStatus other than "OPEN"
	 * or the input has problem lines. For example, a last appointment with ApptStatus "OPEN" and
	 * no problem lines leaves hasSuggestions false.
	 */
	public void setSuggestions(Element inputXml, Element elemWorkOrder) {

		if( !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(inputXml, "SuggestedAppointment"))) {
			if (hasAppointment) {
				Element elemWorkOrderAppts = YRCXmlUtils.getChildElement(elemWorkOrder, "WorkOrderAppointments", true);
				Element elemWorkOrderAppt = YRCXmlUtils.getLastChildElement(elemWorkOrderAppts);

				// DOM getAttribute returns an empty string for a missing attribute, so a last
				// appointment with no ApptStatus counts as not OPEN and lets suggestions through.
				if ( (!YRCPlatformUI.isVoid(elemWorkOrderAppt) && !elemWorkOrderAppt.getAttribute("ApptStatus").equals("OPEN")) || YCDDeliveryUtils.hasProblemLines(inputXml)) {
					setBooleanForSuggestions(inputXml);
				}
			}
			else {
				setBooleanForSuggestions(inputXml);
			}
		}
	}

	/**
	 * Only the presence of ApptDate on SuggestedAppointment is checked, not its value; a
	 * SuggestedAppointment without ApptDate leaves hasSuggestions unchanged.
	 */
	private void setBooleanForSuggestions(Element inputXml) {
		Element appointment = YRCXmlUtils.getChildElement(inputXml, "SuggestedAppointment");
		if (YRCXmlUtils.hasAttribute(appointment, "ApptDate")) {
			hasSuggestions = true;
		}

	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {

		createRootPanel();
		// FillLayout makes the single child pnlRoot take the whole area of this composite.
		setLayout(new FillLayout());
	}

	/**
	 * This method sets the binding for the components
	 * 
	 */
	private void setBindingForComponents() {

		// Every widget gets a new binding object whose name matches the field name, stored under a
		// per-type data key. Labels marked dynamic also carry a source path. lblReason,
		// lblDeliveryCharge and the three time zone labels carry only a name.
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();


		YRCLabelBindingData labelBindingData1 = new YRCLabelBindingData();
		labelBindingData1.setDynamic(true);
		labelBindingData1.setName("lblSplitApptStatus");
		// The split and suggested rows read from the generatedWorkOrder model, while the existing
		// appointment, charge, address and reason read from DeliveryLineDetails.
		labelBindingData1.setSourceBinding("generatedWorkOrder:/WorkOrder");
		lblSplitApptStatus.setData("YRCLabelBindingDefinition",
				labelBindingData1);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setSourceBinding("generatedWorkOrder:/WorkOrder/SuggestedAppointment");
		labelBindingData.setName("lblSplitAppt");
		labelBindingData.setDynamic(true);
		lblSplitAppt.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setDynamic(true);
		labelBindingData.setName("lblSuggestedApptStatus");
		labelBindingData.setSourceBinding("generatedWorkOrder:/WorkOrder");
		lblSuggestedApptStatus.setData("YRCLabelBindingDefinition",
				labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setSourceBinding("generatedWorkOrder:/WorkOrder/SuggestedAppointment");
		labelBindingData.setDynamic(true);
		labelBindingData.setName("lblSuggestedAppt");
		lblSuggestedAppt.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setDynamic(true);
		labelBindingData.setName("lblExistingApptStatus");
		// Both existing appointment labels bind to the last WorkOrderAppointment, the same node
		// setSuggestions inspects.
		labelBindingData.setSourceBinding("DeliveryLineDetails:/WorkOrder/WorkOrderAppointments/WorkOrderAppointment[last()]");
		lblExistingApptStatus.setData("YRCLabelBindingDefinition",
				labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setDynamic(true);
		labelBindingData.setSourceBinding("DeliveryLineDetails:/WorkOrder/WorkOrderAppointments/WorkOrderAppointment[last()]");
		labelBindingData.setName("lblExistingAppt");
		lblExistingAppt.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setDynamic(true);
		labelBindingData.setSourceBinding("DeliveryLineDetails:/WorkOrder/@ServiceAmount");
		// The amount and its currency come from two attributes of the same WorkOrder element.
		labelBindingData.setCurrencyXPath("DeliveryLineDetails:/WorkOrder/@Currency");
		labelBindingData.setName("lblChargeAmount");
		lblChargeAmount.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblExisitngApptImage");
		labelBindingData.setDynamic(true);
		// Marked as image bindings, so these labels show an image taken from WorkOrder rather than
		// text; setIcons can override it.
		labelBindingData.setImageBinding(true);
		labelBindingData.setSourceBinding("DeliveryLineDetails:WorkOrder");
		lblExisitngApptImage.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setDynamic(true);
		labelBindingData.setImageBinding(true);
		labelBindingData.setSourceBinding("DeliveryLineDetails:WorkOrder");
		labelBindingData.setName("lblSuggestedApptImage");
		lblSuggestedApptImage.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblReason");
		lblReason.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblDeliveryCharge");
		lblDeliveryCharge.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblExistingTZImage");
		lblExistingTZImage.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblSuggestedTZImage");
		lblSuggestedTZImage.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblSplitTZImage");
		lblSplitTZImage.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setDynamic(true);
		labelBindingData.setSourceBinding("DeliveryLineDetails:/WorkOrder");
		labelBindingData.setName("lblAddress");
		lblAddress.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setSourceBinding("DeliveryLineDetails:/WorkOrder/WorkOrderAppointments/WorkOrderAppointment[last()]");
		labelBindingData.setName("lblReasonText");
		labelBindingData.setDynamic(true);
		lblReasonText.setData("YRCLabelBindingDefinition", labelBindingData);

		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtInstructions");
		// Reads only the instruction whose InstructionType is DELIVERY, but writes to an
		// Instructions model path that has no type filter.
		textBindingData.setSourceBinding("DeliveryLineDetails:/WorkOrder/Instructions/Instruction[@InstructionType = 'DELIVERY']/@InstructionText");
		textBindingData.setTargetBinding("Instructions:WorkOrder/Instructions/Instruction/@InstructionText");
		txtInstructions.setData("YRCTextBindingDefination", textBindingData);

		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("lnkChangeExistingAppt");
		lnkChangeExistingAppt.setData("YRCLinkBindingDefination", linkBindingData);

		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("lnkChangeSplitAppt");
		lnkChangeSplitAppt.setData("YRCLinkBindingDefination", linkBindingData);

		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("lnkChangeSuggestedAppt");
		lnkChangeSuggestedAppt.setData("YRCLinkBindingDefination", linkBindingData);
		// Must run after createTable, since it stores the table binding on tblProductLines.
		setBindingForTable();

	}

	/**
	 * This method sets the binding for the table
	 * 
	 */

	private void setBindingForTable() {

		YRCTableBindingData tableBindingData1 = new YRCTableBindingData();
		// The four column bindings are indexed in the same order as the four TableColumns made in
		// createTable: image, item, quantity and problem flag. The image provider's column index 3
		// relies on this order.
		YRCTblClmBindingData[] clmBindingData1 = new YRCTblClmBindingData[4];

		clmBindingData1[0] = new YRCTblClmBindingData();

		/* Binding data for Image Column */
		clmBindingData1[0].setName("clmImageDelivery1");
		clmBindingData1[0].setAttributeBinding("OrderLine/Item/@ItemID");
		clmBindingData1[0].setFilterReqd(false);
		clmBindingData1[0].setIgnoreText(true);
		clmBindingData1[0].setServerImageConfiguration("IMAGE_SMALL");
		// Returns the "ProvidedServiceSmall" theme for rows whose OrderLine has ItemGroupCode
		// "PS", and null for any other row or a non-Element value.
		clmBindingData1[0].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider(){

			@Override
			public String getImageTheme(Object obj) {

				if (obj instanceof Element){
					Element element =  (Element) obj;
					Element elemOrderLine = YRCXmlUtils.getChildElement(element, "OrderLine");        				
					if (YRCPlatformUI.equals("PS", elemOrderLine.getAttribute("ItemGroupCode"))){
						return "ProvidedServiceSmall";
					}
				}

				return null;
			}

		});



		clmBindingData1[1] = new YRCTblClmBindingData();

		/* Binding data for Item Column */
		clmBindingData1[1]
				.setAttributeBinding("OrderLine/Item/@ItemShortDesc;OrderLine/Item/@ItemID");
		clmBindingData1[1].setColumnBinding("Item");
		clmBindingData1[1].setLabelProvider(new IYRCTableColumnTextProvider(){

			@Override
			public String getColumnText(Element element) {
				return YCDItemUtils.getItemDisplay(YRCXmlUtils.getChildElement(element,"OrderLine", true),"DISPLAY");
			}

		});
		clmBindingData1[1].setName("clmItemDesc");
		clmBindingData1[1].setSortReqd(true);
		clmBindingData1[1].setSortBinding("OrderLine/Item/@ItemID");

		clmBindingData1[2] = new YRCTblClmBindingData();

		/* Binding data for Quantity Column */
		clmBindingData1[2].setAttributeBinding("QuantityRequired");
		clmBindingData1[2].setColumnBinding("Quantity");
		clmBindingData1[2].setName("clmQuantityDelivery1");
		clmBindingData1[2].setSortReqd(true);
		clmBindingData1[2].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {

				// Each row element sits below a WorkOrder, so the code climbs to that ancestor to
				// reach its ItemUOMMasterList for formatting the unit of measure.
				Element elemWorkOrder = (Element) YRCXPathUtils.evaluate(element, "ancestor::WorkOrder", XPathConstants.NODE);
				return YCDUnitOfMeasureUtils.getQuantityUom(element, YRCXmlUtils.getChildElement(elemWorkOrder, "ItemUOMMasterList"));
			}
		});

		clmBindingData1[3] = new YRCTblClmBindingData();
		clmBindingData1[3].setAttributeBinding("CauseAppointmentChange");
		clmBindingData1[3].setColumnBinding("Problem_Line");
		clmBindingData1[3].setIgnoreText(true);

		clmBindingData1[3].setName("clmProblemLine");
		// Affects only column 3. A row gets the warning image only when CreatedOrModified is
		// "Modified" and CauseAppointmentChange is "Y". For example, "Created" with "Y" gives no
		// image, and so does "Modified" with "N".
		tableBindingData1.setImageProvider(new IYRCTableImageProvider() {

			@Override
			public String getImageThemeForColumn(Object element, int columnIndex) {

				if (columnIndex==3)
				{
					Element e=(Element)element;
					if(!YRCPlatformUI.isVoid(e.getAttribute("CreatedOrModified")) &&  e.getAttribute("CreatedOrModified").equals("Modified") && !YRCPlatformUI.isVoid(e.getAttribute("CauseAppointmentChange")) && e.getAttribute("CauseAppointmentChange").equals("Y"))    		    return "WarningImageLarge";
				}

				return null;
			}
		})	;
		// Assumes each row's grandparent is the WorkOrder: row, then WorkOrderProdDeliveries or
		// WorkOrderServiceLines, then WorkOrder. If OpenWorkOrderFlag is "N", every column of the
		// row is greyed. Any other value, or no value, returns null.
		IYRCTableColorProvider colorProvider = new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {

				Element elem = (Element) element;

				Element workOrderProdDeliveriesElement = (Element) elem
				.getParentNode();
				Element workOrderElement = (Element) workOrderProdDeliveriesElement
				.getParentNode();
				String openFlag = YRCXmlUtils.getAttribute(workOrderElement,
				"OpenWorkOrderFlag");

				if ("N".equals(openFlag)) {
					return "GreyText";
				}
				return null;
			}
		};
		tableBindingData1.setColorProvider(colorProvider);
		tableBindingData1.setSortRequired(true);
		// The union lists every product delivery, plus only those service lines whose OrderLine
		// has ItemGroupCode "PS".
		tableBindingData1.setSourceBinding("DeliveryLineDetails:WorkOrder/WorkOrderProdDeliveries/WorkOrderProdDelivery | DeliveryLineDetails:WorkOrder/WorkOrderServiceLines/WorkOrderServiceLine[./OrderLine/@ItemGroupCode = 'PS']");
		tableBindingData1.setName("ItemTable");

		// Table associated with the binding
		tableBindingData1.setTblClmBindings(clmBindingData1);
		// Set after setTblClmBindings so it attaches to the same image column object the table
		// binding now holds.
		tableBindingData1.getTblClmBindings()[0]
				.setImageUrlProvider(new YCDTableImageProvider(0,
						tblProductLines));

		tblProductLines.setData("YRCTableBindingDefination",
				tableBindingData1);

	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * The root grid has two columns and no margins or horizontal spacing. hideExtraAttributes must
	 * follow createBaseTopPanel, because it reads the layout data of pnlFailureReason, which that
	 * method creates.
	 */
	private void createRootPanel() {

		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.verticalSpacing = 2;
		gridLayout2.horizontalSpacing = 0;

		pnlRoot = new Composite(this, SWT.NONE );
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setLayout(gridLayout2);

		createBaseTopPanel();
		hideExtraAttributes();
		createPanelForProductLines();
	}

	/**
	 * <pre>
	 * This method creates the base top panel
	 * 
	 */
	private void createBaseTopPanel() {

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.CENTER;
		// Spans both root columns, so the top area takes a full row above the product lines panel.
		gridData.horizontalSpan = 2;
		gridData.grabExcessHorizontalSpace = true;



		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 2;
		gridLayout.verticalSpacing = 2;
		gridLayout.marginWidth = 0;

		pnlBaseTop = new Composite(getRootPanel(), SWT.NONE);
		pnlBaseTop.setData("name", "pnlBaseTop");
		pnlBaseTop.setLayout(gridLayout);
		pnlBaseTop.setLayoutData(gridData);

		// In the two-column pnlBaseTop grid, the base panel fills the left cell and the failure
		// reason panel the right cell.
		createBasePanel();
		createPanelForFailureReason();

	}

	/**
	 * This method createsthe pnlBase panel.
	 */
	private void createBasePanel() {

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.BEGINNING;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.grabExcessHorizontalSpace = true;



		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 2;
		gridLayout.verticalSpacing = 2;
		gridLayout.marginWidth = 0;

		pnlBase = new Composite(pnlBaseTop, SWT.NONE);
		pnlBase.setData("name", "pnlBase");
		pnlBase.setLayout(gridLayout);
		pnlBase.setLayoutData(gridData);

		// The single-column pnlBase stacks these rows top to bottom in creation order: existing,
		// suggested, split.
		createPanelForExisitingAppt();

		createPanelForSuggestedAppt();

		createPanelForSplitAppointments();
	}

	private void createPanelForSplitAppointments() {

		GridData gridData = new GridData();
		gridData.grabExcessVerticalSpace = false;
		gridData.horizontalAlignment = GridData.BEGINNING;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
 		
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 5;
		gridLayout.horizontalSpacing = 3;
		gridLayout.marginWidth = 2;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginHeight = 0;

		GridData gridData11 = new GridData();
		gridData11.horizontalSpan = 1;
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.horizontalIndent = 15;
		gridData2.horizontalAlignment = GridData.END;
		GridData gridData3 = new GridData();
		gridData3.horizontalIndent = 3;
		GridData gridData4 = new GridData();
		
		// Holds four cells: status, appointment, time zone image and link. It has no leading image
		// label, unlike the existing and suggested rows.
		pnlSplitAppt = new Composite(pnlBase, SWT.NONE);
		pnlSplitAppt.setData("name", "pnlSplitAppt");
		pnlSplitAppt.setLayout(gridLayout);
		pnlSplitAppt.setLayoutData(gridData);
		
		lblSplitApptStatus = new Label(pnlSplitAppt, SWT.NONE);
		lblSplitApptStatus.setData("yrc:customType", "BoldLargeText");
		lblSplitApptStatus.setLayoutData(gridData11);

		lblSplitAppt = new Label(pnlSplitAppt, SWT.BOLD);
		lblSplitAppt.setLayoutData(gridData3);
		lblSplitAppt.setData("yrc:customType", "BlueLabel");
		
		lblSplitTZImage = new Label(pnlSplitAppt, SWT.BOLD);
		lblSplitTZImage.setLayoutData(gridData4);
		lnkChangeSplitAppt = new Link(pnlSplitAppt, SWT.NONE);

		lnkChangeSplitAppt.setText("Link_Split_Problem_Deliveries");
		lnkChangeSplitAppt.setLayoutData(gridData2);
		lnkChangeSplitAppt
		.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(
					SelectionEvent e) {

				// Whatever handleSplitOrder returns, including null, is wrapped in an event and
				// sent to every registered listener.
				raiseEvent(myBehavior.handleSplitOrder());
			}

		});


	}

	private void createPanelForSuggestedAppt() {

		GridData gridData = new GridData();
		gridData.grabExcessVerticalSpace = false;
		gridData.horizontalAlignment = GridData.BEGINNING;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 5;
		gridLayout.horizontalSpacing = 3;
		gridLayout.marginWidth = 2;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginHeight = 0;

		GridData gridData11 = new GridData();
		gridData11.horizontalSpan = 1;
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.horizontalIndent = 15;
		gridData2.horizontalAlignment = GridData.END;

		GridData gridData3 = new GridData();
		gridData3.horizontalIndent = 3;
		GridData gridData4 = new GridData();
		
		pnlSuggestedAppt = new Composite(pnlBase, SWT.NONE);
		pnlSuggestedAppt.setData("name", "pnlSuggestedAppt");
		pnlSuggestedAppt.setLayout(gridLayout);
		pnlSuggestedAppt.setLayoutData(gridData);
		
		
		// Columns in this row: appointment image, status, appointment text, time zone image,
		// change link. Every control gets GridData, which hideComponents relies on.
		lblSuggestedApptImage = new Label(pnlSuggestedAppt, SWT.NONE);
		lblSuggestedApptImage.setLayoutData(new GridData());
		lblSuggestedApptStatus = new Label(pnlSuggestedAppt, SWT.NONE);
		lblSuggestedApptStatus.setData("yrc:customType", "BoldLargeText");
		lblSuggestedApptStatus.setLayoutData(gridData11);
		
		lblSuggestedAppt = new Label(pnlSuggestedAppt, SWT.BOLD);
		lblSuggestedAppt.setData("yrc:customType", "BlueLabel");
		lblSuggestedAppt.setLayoutData(gridData3);

		lblSuggestedTZImage = new Label(pnlSuggestedAppt, SWT.BOLD);
		lblSuggestedTZImage.setLayoutData(gridData4);
		lnkChangeSuggestedAppt = new Link(pnlSuggestedAppt, SWT.NONE);
		lnkChangeSuggestedAppt.setText("Link_Change_Appointment");
		lnkChangeSuggestedAppt.setLayoutData(gridData2);
		lnkChangeSuggestedAppt.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(
					final SelectionEvent e) {
				// Same action as the existing appointment link; both open the change appointment
				// dialog through the behavior.
				myBehavior.openDialogueForChangeAppointment();
			}

		});

	

	}

	private void createPanelForExisitingAppt() {

		GridData gridData = new GridData();
		gridData.grabExcessVerticalSpace = false;
		gridData.horizontalAlignment = GridData.BEGINNING;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 5;
		gridLayout.horizontalSpacing = 3;
		gridLayout.marginWidth = 2;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginHeight = 0;

		GridData gridData11 = new GridData();
		gridData11.horizontalSpan = 1;
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = false;
		// A 5-pixel indent, where the suggested and split rows use 15, so the link sits closer to
		// the text on this row.
		gridData2.horizontalIndent = 5;
		gridData2.horizontalAlignment = GridData.END;

		GridData gridData3 = new GridData();
		gridData3.horizontalIndent = 3;
		GridData gridData4 = new GridData();
		
		pnlExistingAppt = new Composite(pnlBase, SWT.NONE);
		// The name data is "compositeAppointment", not the field name.
		pnlExistingAppt.setData("name", "compositeAppointment");
		pnlExistingAppt.setLayout(gridLayout);
		pnlExistingAppt.setLayoutData(gridData);
		lblExisitngApptImage = new Label(pnlExistingAppt, SWT.NONE);
		lblExisitngApptImage.setLayoutData(new GridData());
		lblExistingApptStatus = new Label(pnlExistingAppt, SWT.NONE);
		lblExistingApptStatus.setData("yrc:customType", "BoldLargeText");
		lblExistingApptStatus.setLayoutData(gridData11);
		lblExistingAppt = new Label(pnlExistingAppt, SWT.BOLD);
		lblExistingAppt.setData("yrc:customType", "BlueLabel");
		lblExistingAppt.setLayoutData(gridData3);

		lblExistingTZImage = new Label(pnlExistingAppt, SWT.BOLD);
		lblExistingTZImage.setLayoutData(gridData4);
		lnkChangeExistingAppt = new Link(pnlExistingAppt, SWT.NONE);
		lnkChangeExistingAppt.setText("Link_Change_Appointment");
		lnkChangeExistingAppt.setLayoutData(gridData2);
		lnkChangeExistingAppt.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(
					final SelectionEvent e) {
				myBehavior.openDialogueForChangeAppointment();
			}

		});

	}

	/**
	 * This method has the panel (pnlProductLines) with the table and the panel
	 * for adding instructions
	 */

	private void createPanelForProductLines() {

		// Spans both root columns and grabs spare vertical space, so this panel takes whatever
		// height the top area leaves.
		GridData gridData = new GridData();
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 2;
		gridData.verticalAlignment = GridData.FILL;
		gridData.verticalIndent = 5;


		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 2;
		gridLayout.horizontalSpacing = 2;
		gridLayout.verticalSpacing = 2;
		gridLayout.marginWidth = 2;

		pnlProductLines = new Composite(getRootPanel(), SWT.NONE);
		pnlProductLines.setData("name", "pnlProductLines");

		pnlProductLines.setLayout(gridLayout);
		pnlProductLines.setLayoutData(gridData);

		// The two-column grid fills row by row: address and delivery charge on the first row, then
		// table and instructions on the second, so changing this order moves the widgets.
		createAddressPanel();
		createPanelDeliveryCharge();
		createTable();
		createPanelForInstructions();


	}

	/**
	 * This method creates the table object
	 * 
	 */
	private void createTable() {



		TableColumn tblTableColumnClmItem;
		GridData gridData2 = new GridData();
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		// The hints set the preferred size of 460 by 103; the grab flags let the table grow beyond
		// that.
		gridData2.heightHint = 103;
		gridData2.widthHint = 460;


		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalAlignment = GridData.FILL;

		tblProductLines = new Table(pnlProductLines, SWT.BORDER	| SWT.FULL_SELECTION);
		tblProductLines.setHeaderVisible(true);
		tblProductLines.setLayoutData(gridData2);
		tblProductLines.setLinesVisible(true);

		// The widths are 40, 340, 85 and 80, in the same order as the column bindings. The
		// quantity column is right-aligned and the problem column centred.
		TableColumn tblTableColumnClmImage = new TableColumn(tblProductLines, SWT.NONE);
		tblTableColumnClmImage.setWidth(40);

		tblTableColumnClmItem = new TableColumn(tblProductLines, SWT.NONE);

		tblTableColumnClmItem.setWidth(340);

		TableColumn tblTableClmQty = new TableColumn(tblProductLines,
				SWT.RIGHT);
		tblTableClmQty.setWidth(85);


		TableColumn clmProblemLine = new TableColumn(tblProductLines, SWT.NONE);
		clmProblemLine.setAlignment(SWT.CENTER);
		clmProblemLine.setWidth(80);



	}

	/**
	 * <pre>
	 * This method creates the panel for displaying the 
	 * instruction
	 * 
	 */
	private void createPanelForInstructions() {

		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.horizontalIndent = 0;
		gridData4.verticalAlignment = GridData.CENTER;

		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.CENTER;
		gridData3.grabExcessHorizontalSpace = false;
		gridData3.verticalAlignment = GridData.FILL;
		gridData3.grabExcessVerticalSpace = true;

		gridData3.widthHint = 210;
		gridData3.verticalSpan = 1;

		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.heightHint = 105;
		gridData1.verticalAlignment = GridData.FILL;


		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginWidth = 2;
		gridLayout1.verticalSpacing = 0;
		gridLayout1.marginHeight = 2;

		pnlInstructions = new Composite(pnlProductLines, SWT.NONE);
		pnlInstructions.setData("name", "pnlInstructions");
		pnlInstructions.setLayout(gridLayout1);
		pnlInstructions.setLayoutData(gridData3);

		// Added before the text box, so the single-column layout puts the header above it.
		YCDScreenPanelUtils.addGradientPanelHeader(pnlInstructions,
				"Delivery_Instructions");

		txtInstructions = new Text(pnlInstructions,  SWT.WRAP | SWT.V_SCROLL | SWT.MULTI  | SWT.BORDER);
		txtInstructions.setLayoutData(gridData1);
		txtInstructions.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				// changes made while the model is being set do not count as user edits
				String temp =(String)txtInstructions.getData("isCalledFromSetModel");
				// Only one modify event is skipped per flag. The first change made with the flag
				// "Y" resets it to "N", and any later change, including a second programmatic one,
				// sets isTextModified.
				if("Y".equalsIgnoreCase(temp)){
					txtInstructions.setData("isCalledFromSetModel", "N");
				}
				else	{
					isTextModified = true;
				}
			}
		});


	}

	/**
	 * <pre>
	 * This method creates the panel for showing 
	 * the delivery charge label and it's value
	 * </pre>
	 * 
	 */
	private void createPanelDeliveryCharge() {

		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.BEGINNING;
		gridData13.verticalAlignment = GridData.CENTER;
		
		GridData gridData = new GridData();
		gridData.horizontalSpan = 1;
		gridData.grabExcessHorizontalSpace = false;
		gridData.horizontalAlignment = GridData.BEGINNING;
		gridData.verticalAlignment = GridData.CENTER;

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.horizontalSpacing = 5;
		gridLayout.marginHeight = 2;
		gridLayout.marginWidth = 5;
		gridLayout.verticalSpacing = 0;

		// Two-column grid: the caption label and then the amount label bound to ServiceAmount.
		pnlDeliveryCharge = new Composite(pnlProductLines, SWT.NONE);
		pnlDeliveryCharge.setData("name", "pnlDeliveryCharge");
		pnlDeliveryCharge.setLayout(gridLayout);
		pnlDeliveryCharge.setLayoutData(gridData);

		lblDeliveryCharge = new Label(pnlDeliveryCharge, SWT.NONE);
		lblDeliveryCharge.setText("Delivery_Charge");
		lblDeliveryCharge.setLayoutData(gridData13);

		lblChargeAmount = new Label(pnlDeliveryCharge, SWT.NONE);
		lblChargeAmount.setData("yrc:customType", "UserInfo");
	}

	/**
	 * <pre>
	 * This method is to show the location/address of the order
	 * </pre>
	 * 
	 */
	private void createAddressPanel() {


		GridData gridData12 = new GridData();
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.verticalAlignment = GridData.CENTER;
		gridData12.horizontalAlignment = GridData.FILL;

		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.marginHeight = 2;
		gridLayout3.marginWidth = 2;
		gridLayout3.horizontalSpacing = 2;
		gridLayout3.verticalSpacing = 2;
		gridLayout3.numColumns = 1;

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalIndent = 0;
		gridData.grabExcessHorizontalSpace = true;

		pnlAddress = new Composite(pnlProductLines, SWT.NONE);
		pnlAddress.setData("name", "pnlAddress");
		pnlAddress.setLayout(gridLayout3);
		pnlAddress.setLayoutData(gridData);
		
		// The border is added before the address label is created.
		YCDScreenPanelUtils.addPanelBorder(pnlAddress);

		lblAddress = new Label(pnlAddress, SWT.NONE);
		lblAddress.setLayoutData(gridData12);
	
	}

	/**
	 * <pre>
	 * This method is to show the Delivery/Cancellation/Failure reason
	 * label and its value in separate line
	 * </pre>
	 * 
	 */
	private void createPanelForFailureReason() {




		GridData gridData21 = new GridData();
		gridData21.grabExcessHorizontalSpace = false;
		gridData21.verticalAlignment = GridData.CENTER;
		gridData21.horizontalIndent = 0;
		gridData21.horizontalAlignment = GridData.BEGINNING;

		GridData gridData12 = new GridData();
		gridData12.grabExcessHorizontalSpace = false;
		gridData12.verticalAlignment = GridData.CENTER;
		gridData12.horizontalAlignment = GridData.BEGINNING;

		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.marginHeight = 2;
		gridLayout3.marginWidth = 2;
		gridLayout3.numColumns = 1;

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.BEGINNING;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.grabExcessVerticalSpace = false;
		gridData.horizontalIndent = 5;
		gridData.grabExcessHorizontalSpace = true;

		// Lives in the right cell of pnlBaseTop and is hidden and excluded right after
		// construction by hideExtraAttributes; showExtraAttributes reveals it.
		pnlFailureReason = new Composite(pnlBaseTop, SWT.NONE);
		pnlFailureReason.setData("name", "pnlFailureReason");
		pnlFailureReason.setLayout(gridLayout3);
		pnlFailureReason.setLayoutData(gridData);

		// One column, so the caption and the reason text sit on separate lines.
		lblReason = new Label(pnlFailureReason, SWT.NONE);
		lblReason.setText("Failure_Reason");
		lblReason.setLayoutData(gridData12);
		lblReasonText = new Label(pnlFailureReason, SWT.NONE);

		lblReasonText.setLayoutData(gridData21);
		lblReasonText.setData("yrc:customType", "UserInfo");
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * This method is to disable components
	 * 
	 */

	public void disableComponents(Composite comp) {

		// ScrolledComposite and Table are never disabled: each is enabled together with all its
		// descendants. The test repeats at every nested composite because the recursion goes back
		// through this method.
		if (comp instanceof ScrolledComposite || comp instanceof Table) {
			enableComponents(comp);
		} else {
			comp.setEnabled(false);
			Control[] controls = comp.getChildren();
			for (int i = 0; i < controls.length; i++) {
				if (controls[i] instanceof Composite) {
					disableComponents((Composite) controls[i]);
				} else {
					controls[i].setEnabled(false);
				}
			}
		}
	}

	/**
	 * This method is to enable the disabled components
	 * 
	 */
	public void enableComponents(Composite comp) {

		// Turns on the given composite and every descendant, with no exceptions.
		comp.setEnabled(true);
		Control[] controls = comp.getChildren();
		for (int i = 0; i < controls.length; i++) {
			if (controls[i] instanceof Composite) {
				enableComponents((Composite) controls[i]);
			} else {
				controls[i].setEnabled(true);
			}
		}

	}


	/**
	 * This method set the Change Appointment Icon.
	 * 
	 */
	public void setIcons(Image img) {
		// With no image, both appointment image labels are hidden and excluded so their cells
		// collapse. With an image, both show it.
		if(YRCPlatformUI.isVoid(img)){
			GridData gridData = (GridData) lblExisitngApptImage.getLayoutData();
			lblExisitngApptImage.setVisible(false);
			gridData.exclude = true;
			lblExisitngApptImage.setLayoutData(gridData);
			gridData = (GridData) lblSuggestedApptImage.getLayoutData();
			lblSuggestedApptImage.setVisible(false);
			gridData.exclude = true;
			lblSuggestedApptImage.setLayoutData(gridData);
		}else {
			lblExisitngApptImage.setImage(img  );
			lblExisitngApptImage.setVisible(true  );
			lblSuggestedApptImage.setImage(img  );	
			lblSuggestedApptImage.setVisible(true  );
		}
		// Lays out every descendant so changes to exclude and visibility take effect at once.
		pnlRoot.layout(true, true);
	}

	/**
	 * Example of the four cases: with appointment and suggestions, the existing and split rows
	 * show. With only an appointment, only the existing row shows. With only suggestions, only the
	 * suggested row shows. With neither, the existing row shows but its change link is hidden.
	 * hideChangeAppointmentLine must run after hideComponents, which would otherwise reset the
	 * links' visibility.
	 */
	public void handleDisplayForPanels() {
		hideComponents(pnlSplitAppt,shouldHideSplitPanel());
		hideComponents(pnlExistingAppt,shouldHideExistingApptPanel());
		hideComponents(pnlSuggestedAppt, shouldHideSuggestedApptPanel());
		hideChangeAppointmentLine(!hasAppointment && !hasSuggestions);
		pnlRoot.layout(true, true);
	}

	public boolean shouldHideSplitPanel() {
		return !hasSuggestions  || !hasAppointment;
	}

	public boolean shouldHideSuggestedApptPanel() {
		return !hasSuggestions  || hasAppointment ;
	}

	public boolean shouldHideExistingApptPanel() {
		return !hasAppointment && hasSuggestions;
	}
	/**
	 * Sets exclude and visibility on the composite and every descendant. The cast requires every
	 * child to carry GridData, which each control made in the three appointment rows does.
	 */
	private void hideComponents(Composite comp, boolean exclude) {

		((GridData)comp.getLayoutData()).exclude = exclude;
		comp.setVisible(!exclude);
		Control[] controls=comp.getChildren();
		for (int i = 0; i < controls.length; i++) {
			if (controls[i] instanceof Composite) {
				hideComponents((Composite)controls[i], exclude);
			} else {
				((GridData) controls[i].getLayoutData()).exclude=exclude;
				controls[i].setVisible(!exclude);
			}
		}
	}


	/**
	 * Reflects the panel's own setVisible flag, as last set by hideComponents or
	 * showSplitLineOverride.
	 */
	public boolean splitPanelHidden(){
		return !pnlSplitAppt.getVisible();
	}

	/**
	 * Runs once during construction. Neither this method nor showExtraAttributes calls layout, so
	 * a change shows only at the next layout of pnlBaseTop or an ancestor.
	 */
	public void hideExtraAttributes(){
		GridData gridData = (GridData)pnlFailureReason.getLayoutData();
		pnlFailureReason.setVisible(false);
		gridData.exclude = true;
	}
	public void showExtraAttributes() {
		GridData gridData = (GridData) pnlFailureReason.getLayoutData();
		pnlFailureReason.setVisible(true);
		gridData.exclude = false;

	}

	public void focusOnInstructions() {
		txtInstructions.setFocus();
	}


	/**
	 * Changes only the split link's visibility and exclude flag, with no layout call.
	 */
	public void hideSplitLineLink(boolean hide) {
		GridData gridData = (GridData)lnkChangeSplitAppt.getLayoutData();
		lnkChangeSplitAppt.setVisible(!hide);
		gridData.exclude = hide;
	}
	/**
	 * Passing true shows the split panel, and the
	 * three labels are then set to the opposite visibility.
	 */
	public void showSplitLineOverride(boolean show) {
		// hideComponents sets exclude to the opposite of show, so with true the three labels are
		// hidden yet still take space, and only the link appears. With false the whole panel is
		// hidden and excluded.
		hideComponents(pnlSplitAppt, !show);
		lblSplitApptStatus.setVisible(!show );
		lblSplitAppt.setVisible(!show  );
		lblSplitTZImage.setVisible(!show  );

	}

	/**
	 * Handles the links on the existing and suggested rows together; the split link has its own
	 * method.
	 */
	public void hideChangeAppointmentLine(boolean hide) {
		GridData gridData = (GridData)lnkChangeExistingAppt.getLayoutData();
		lnkChangeExistingAppt.setVisible(!hide);
		gridData.exclude = hide;
		gridData = (GridData)lnkChangeSuggestedAppt.getLayoutData();
		lnkChangeSuggestedAppt.setVisible(!hide);
		gridData.exclude = hide;
	}

	@Override
	public void addChangeListener(IYCDUIChangeListener listener) {

		// No duplicate check, so a listener added twice receives each event twice.
		listeners.add(listener);

	}

	@Override
	public void removeChangeListener(IYCDUIChangeListener listener) {

	}

	@Override
	public void raiseEvent(Object obj) {
		// One event object is shared by all listeners, which are called in the order they were
		// added, on the calling thread.
		Iterator iterator = listeners.iterator();
		YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
		while (iterator.hasNext()) {

			((IYCDUIChangeListener) iterator.next()).actionPerformed(event);
		}

	}

	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		// Only Element payloads are passed on to the behavior as the appointment; any other
		// payload is ignored.
		Object obj = e.getObject();
		if(obj instanceof Element){
			Element elemAppt = (Element) obj;
			myBehavior.setAppointment(elemAppt);
		}
		
	}

	/**
	 * Hiding excludes all three time zone labels from layout. Showing sets the shared
	 * "DifferentTimeZone" image and the same tooltip on each label. The image is looked up even
	 * when hiding.
	 */
	public void showTimeZoneImages(boolean show, String tooltip) {
		Image img = YRCPlatformUI.getImage("DifferentTimeZone");
		if(!show){
			GridData gridData = (GridData) lblExistingTZImage.getLayoutData();
			lblExistingTZImage.setVisible(false);
			gridData.exclude = true;
			lblExistingTZImage.setLayoutData(gridData);
			gridData = (GridData) lblSuggestedTZImage.getLayoutData();
			lblSuggestedTZImage.setVisible(false);
			gridData.exclude = true;
			lblSuggestedTZImage.setLayoutData(gridData);
			gridData = (GridData) lblSplitTZImage.getLayoutData();
			lblSplitTZImage.setVisible(false);
			gridData.exclude = true;
			lblSplitTZImage.setLayoutData(gridData);
		}else {
			lblExistingTZImage.setImage(img  );
			lblExistingTZImage.setVisible(true  );
			lblExistingTZImage.setToolTipText(tooltip );
			lblSuggestedTZImage.setImage(img  );	
			lblSuggestedTZImage.setVisible(true  );
			lblSuggestedTZImage.setToolTipText(tooltip );
			lblSplitTZImage.setImage(img  );	
			lblSplitTZImage.setVisible(true  );
			lblSplitTZImage.setToolTipText(tooltip );

		}
		pnlRoot.layout(true, true);
		
	}

}
