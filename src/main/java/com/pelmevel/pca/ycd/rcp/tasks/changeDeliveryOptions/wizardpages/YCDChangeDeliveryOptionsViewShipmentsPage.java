/*
 * Builds the SWT page that shows an order's shipments. The layout has a scrolling column of
 * shipment panels under a "view all order lines" link, then a delivery options panel, a notes
 * panel and Next/Close buttons. The constructor resolves the page XML, builds every widget, binds
 * action ids to the buttons and link, and only then creates the behavior. createShipments filters,
 * sorts and renders one panel per shipment shipped from the current store, and it relies on the
 * scrolled area built during construction. The page listens for change events from the delivery
 * options panel and from each shipment panel. It also relays events it raises to a listener list
 * that callers toggle through those same events.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.shipment.screens.YCDDeliveryOptionsPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.shipment.screens.YCDDeliveryOptionsPanelBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.shipment.screens.YCDShipmentDetailsComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.shipment.screens.YCDShipmentDetailsCompositeBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Link;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 
 * Wizard page that shows the shipments of the order along with the delivery
 * options panel and the notes panel.
 * 
 * 
 */
public class YCDChangeDeliveryOptionsViewShipmentsPage extends Composite
		implements IYRCComposite, IYCDUIChangeListener, IYCDUIChangeSource {

	/**
	 * Returned by getFormId and passed to the behavior constructor, so the page and its behavior
	 * share one form id.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsViewShipmentsPage";

	/**
	 * Stays null until setWizBehavior is called; getWizardBehavior just hands back whatever was
	 * last set.
	 */
	private YRCWizardBehavior wizBehavior;

	private Composite pnlRoot = null;
	private Composite pnlButtons = null;
	private Button btnNext = null;
	private Button btnCancel = null;
	/**
	 * Assigned as the last step of the constructor, so getPageBehavior returns null while the
	 * widgets are still being built.
	 */
	public YCDChangeDeliveryOptionsViewShipmentsPageBehavior myBehavior;

	private ScrolledComposite pnlScrolledComposite;
	private Composite pnlShipments = null;
	/**
	 * Holds one panel per rendered shipment, in the order of the sorted and filtered node list; it
	 * is null until createShipments runs, and each later call disposes the old panels before
	 * replacing the array.
	 */
	private Composite shipmentPanels[];

	private Object inputObject;

	private Composite pnlDeliveryOptions;

	/**
	 * Untyped list of IYCDUIChangeListener objects that raiseEvent notifies; its current size is
	 * also passed to the behavior with every shipment change.
	 */
	private ArrayList listeners = new ArrayList();

	private YCDNoteComposite pnlNoteComposite;

	/**
	 * Model for the notes panel; taken from the editor input's XML, or else the input cast to
	 * Element, so an input that is neither type fails with a ClassCastException.
	 */
	private Element pageModel;

	private Link lnkViewOrderLines;

	private Composite pnlBase;

	/**
	 * This method initializes
	 * 
	 */
	public YCDChangeDeliveryOptionsViewShipmentsPage(Composite parent,
			int style, Object inputObject) {
		super(parent, style);
		this.inputObject = inputObject;

		if (inputObject instanceof YRCEditorInput) {
			YRCEditorInput e = (YRCEditorInput) inputObject;
			pageModel = e.getXml();
		} else {
			pageModel = (Element) inputObject;
		}
		// initialize must run first because it creates btnNext, btnCancel and lnkViewOrderLines,
		// which setBindingForComponents dereferences.
		initialize();
		setBindingForComponents();
		// The behavior is created only after the widgets exist and receives this page, its form id
		// and the raw input object.
		myBehavior = new YCDChangeDeliveryOptionsViewShipmentsPageBehavior(
				this, this.getFormId(), inputObject);

	}

	/**
	 * This method can be used to set the Data Binding ID for the buttons with
	 * Actions
	 */
	private void setBindingForComponents() {

		// Each control gets its own binding object; the action id names the action run when that
		// control is used.
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageNextAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnNext");
		btnNext.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageCancelAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnCancel");
		btnCancel.setData("YRCButtonBindingDefination", buttonBindingData);

		// Links use a separate binding class and data key from the buttons.
		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("lnkViewOrderLines");
		linkBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageViewOrderLinesAction");
		linkBindingData.setActionHandlerEnabled(true);
		lnkViewOrderLines.setData("YRCLinkBindingDefination", linkBindingData);

	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// FillLayout makes pnlRoot, the only direct child, fill the page; 600x400 is just the
		// initial size.
		setLayout(new FillLayout());
		setSize(new org.eclipse.swt.graphics.Point(600, 400));
		createRootPanel();
	}

	/**
	 * This method return FORM_ID for this WorkCenter
	 * 
	 * @return String
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This method returns the root composite on this form
	 * 
	 * @return Composite
	 */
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
	 * This method initializes pnlRoot.
	 */
	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 2;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 2;
		// pnlRoot uses a single-column GridLayout, so the order of the create calls below sets the
		// top-to-bottom order of the sections.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("yrc:customType", "TaskComposite");

		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setLayout(gridLayout);

		// Base (link plus shipments) comes first and is the only section that grabs vertical
		// space, so it takes any height the other sections leave over.
		createBaseComposite();
		createDeliveryOptionsPanel();
		createNotePanel();
		createPnlButtons();

	}

	/**
	 * creates and initlalizes the pnlBase composite for the page.
	 * <p>
	 * This composite has the pnlScrolledComposite for the main contents and has
	 * another link for View entire order.
	 * 
	 */
	private void createBaseComposite() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 2;
		gridLayout.marginWidth = 2;
		gridLayout.marginHeight = 2;
		gridLayout.verticalSpacing = 3;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;

		// Right-aligns the link within the full width of pnlBase.
		GridData gridData31 = new GridData();
		gridData31.grabExcessHorizontalSpace = true;
		gridData31.verticalAlignment = GridData.CENTER;
		gridData31.horizontalAlignment = GridData.END;
		pnlBase = new Composite(pnlRoot, SWT.NONE);
		pnlBase.setData("name", "pnlBase");
		pnlBase.setLayout(gridLayout);
		pnlBase.setLayoutData(gridData);

		// Created before the scrolled composite, so it sits above the shipment list in pnlBase's
		// single column.
		lnkViewOrderLines = new Link(pnlBase, SWT.NONE);
		lnkViewOrderLines.setText("View_All_OrderLines");
		lnkViewOrderLines.setLayoutData(gridData31);
		lnkViewOrderLines.setData("yrc:customType", "TaskWhiteHeader");

		createScrolledComposite();

	}

	/**
	 * This method initializes pnlNoteComposite
	 * 
	 * @return void
	 */
	private void createNotePanel() {
		GridData gridData14 = new GridData();
		gridData14.horizontalIndent = 0;
		gridData14.verticalAlignment = GridData.FILL;
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.grabExcessVerticalSpace = false;
		// Fixed height of 81 with no vertical grab, so the notes panel does not grow when the page
		// is resized.
		gridData14.heightHint = 81;
		pnlNoteComposite = new YCDNoteComposite(this.getRootPanel(), SWT.NONE,
				pageModel, "YCD_TASK_CHANGE_DELIVERY_OPTIONS");
		pnlNoteComposite.setLayoutData(gridData14);
		pnlNoteComposite.setData("name", "pnlNoteComposite");
	}

	/**
	 * creates the delivery options panel and sets the layout data
	 */
	private void createDeliveryOptionsPanel() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		// The page registers itself as a change listener, so events from the delivery options
		// panel arrive at actionPerformed.
		pnlDeliveryOptions = new YCDDeliveryOptionsPanel(pnlRoot, SWT.NONE,
				inputObject,
				"com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizard");
		pnlDeliveryOptions.setLayoutData(gridData);
		((YCDDeliveryOptionsPanel) pnlDeliveryOptions).addChangeListener(this);
	}

	private String getTitle() {
		return YRCPlatformUI.getString("TITLE_Change_Shipment_Delivery_Options");
	}

	/**
	 * This method sets the focus to the form set title
	 */
	@Override
	public boolean setFocus() {
		// Updates the shared header title rather than focusing a control, and always reports
		// success.
		YCDHeaderUtil.setHeaderTitle(this.getTitle());
		return true;
	}

	/**
	 * 
	 * This method returns whether the wizard can flip to the next page.
	 * 
	 * @return boolean. always true
	 */
	public boolean canFlipToNextPage() {
		return true;
	}

	/**
	 * 
	 * This method returns the panel holder for the page.
	 * 
	 * @return IYRCPanelHolder. always null
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * 
	 * Returns the help context id for the page.
	 * 
	 * @return String. null for no help references.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * 
	 * Returns the WizardPageBehavior for this page.
	 * 
	 * @return YRCWizardPageBehavior. the behavior of this page
	 */
	public YRCWizardPageBehavior getPageBehavior() {
		return myBehavior;
	}

	/**
	 * This method initializes pnlScrolledComposite
	 * 
	 * @return void
	 */
	private void createScrolledComposite() {
		GridData gridData20 = new GridData();
		gridData20.horizontalAlignment = GridData.FILL;
		gridData20.grabExcessHorizontalSpace = true;
		gridData20.grabExcessVerticalSpace = true;
		gridData20.verticalAlignment = GridData.FILL;
		pnlScrolledComposite = new ScrolledComposite(pnlBase, SWT.H_SCROLL
				| SWT.V_SCROLL);
		pnlScrolledComposite.setLayoutData(gridData20);
		pnlScrolledComposite.setExpandHorizontal(true);
		// pnlShipments must exist before setContent; expanding in both directions stretches it to
		// the viewport until it exceeds the minimum size set in setScrollCompositeSize.
		createPnlShipments();
		pnlScrolledComposite.setExpandVertical(true);
		pnlScrolledComposite.setContent(pnlShipments);
		pnlScrolledComposite.setData("name", "pnlScrolledComposite");
	}

	/**
	 * For each shipments with ActualQuantity equal to zero
	 * YCDShipmentDetailsComposite will not be rendered.
	 * 
	 * @param elemShipment
	 * @return true if no shipment line has a positive ActualQuantity
	 */
	private boolean hasNoShipmentLines(Element elemShipment) {
		// Returns false at the first line whose ActualQuantity is above 0. For example, quantities
		// 0 and 2 give false and 0, 0 give true, and a shipment with no lines also gives true.
		Element elemShipmentLines = YRCXmlUtils.getChildElement(elemShipment,
				"ShipmentLines", true);

		for (Iterator it = YRCXmlUtils.getChildren(elemShipmentLines); it
				.hasNext();) {
			Element elemShipmentLine = (Element) it.next();
			if (YRCXmlUtils.getDoubleAttribute(elemShipmentLine,
					"ActualQuantity") > 0) {
				return false;
			}
		}

		return true;
	}

	/**
	 * This method creates list of shipments for display
	 * 
	 * @param elemShipmentList
	 * 
	 * @return void
	 */
	protected void createShipments(Element elemCommonCode, Element elemItemUOM,
			Element elemShipmentList) {

		// Zero-quantity shipments are removed from the caller's element in place, before the sort
		// and XPath, so they never get a panel.
		removeShipmentsWithZeroQuantity(elemShipmentList);

		String currentStore = YCDApplicationContext.getInstance().getStore();
		// Keeps only shipments whose ShipNode equals the store held by the application context.
		String xPath = "Shipment[(@ShipNode='" + currentStore + "')]";
		// The sort on Status runs before the XPath query, so the node list, and therefore the
		// panel order, follows that sort.
		YRCXmlUtils.sortChildren(elemShipmentList, new String[] { "Status" },
				true, false);
		NodeList shipmentList = (NodeList) YRCXPathUtils.evaluate(
				elemShipmentList, xPath, XPathConstants.NODESET);

		// A single listener instance, tied to the scrolled composite, is shared by every shipment
		// panel's Activate event.
		YCDCompositeListener listener = new YCDCompositeListener(
				pnlScrolledComposite);
		// On repeat calls the old panels are disposed first, so panels from a previous shipment
		// list don't stay in pnlShipments; the new array is sized to the filtered count.
		if (YRCPlatformUI.isVoid(shipmentPanels)) {
			shipmentPanels = new YCDShipmentDetailsComposite[shipmentList
					.getLength()];
		} else {
			for (int j = 0; j < shipmentPanels.length; j++) {
				shipmentPanels[j].dispose();
			}
			shipmentPanels = new YCDShipmentDetailsComposite[shipmentList
					.getLength()];
		}
		// One GridData instance is shared by all shipment panels, so each panel fills and grabs
		// space the same way.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		for (int i = 0; i < shipmentList.getLength(); i++) {
			Element elemShipment = (Element) shipmentList.item(i);
			shipmentPanels[i] = new YCDShipmentDetailsComposite(pnlShipments,
					SWT.NONE, elemShipment, elemCommonCode, elemItemUOM);
			shipmentPanels[i].setLayoutData(gridData);
			pnlShipments.layout(true, true);
			shipmentPanels[i].addListener(SWT.Activate, listener);
			((YCDShipmentDetailsComposite) shipmentPanels[i])
					.addChangeListener(this);
		}
		// After all panels are added, the minimum scroll size is recomputed so scrollbars cover
		// every panel.
		setScrollCompositeSize();
	}

	/**
	 * Walks every shipment and detaches each one that hasNoShipmentLines reports as empty,
	 * changing the caller's document.
	 */
	private void removeShipmentsWithZeroQuantity(Element elemShipmentList) {
		for (Iterator it = YRCXmlUtils.getChildren(elemShipmentList); it
				.hasNext();) {
			Element elemShipment = (Element) it.next();
			if (hasNoShipmentLines(elemShipment)) {
				elemShipment.getParentNode().removeChild(elemShipment);
			}
		}
	}

	/**
	 * sets the minimum size of the scrolled composite inside layout
	 */
	public void setScrollCompositeSize() {
		// Layout runs before computeSize so the measured size includes newly added or resized
		// shipment panels; content larger than the viewport then scrolls.
		pnlShipments.layout(true, true);
		pnlScrolledComposite.setMinSize(pnlShipments.computeSize(SWT.DEFAULT,
				SWT.DEFAULT, true));
		pnlRoot.layout(true, true);
	}

	/**
	 * This method initializes pnlButtons
	 * 
	 * @return void
	 */
	private void createPnlButtons() {
		// Both buttons get a fixed height of 25 and sit side by side in a two-column grid that is
		// right-aligned in the root.
		GridData gridData1 = new GridData();
		gridData1.heightHint = 25;
		GridData gridData = new GridData();
		gridData.heightHint = 25;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.numColumns = 2;
		gridLayout6.horizontalSpacing = 5;
		gridLayout6.marginWidth = 0;
		gridLayout6.marginHeight = 0;
		gridLayout6.verticalSpacing = 0;
		GridData gridData13 = new GridData();
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.horizontalAlignment = GridData.END;
		pnlButtons = new Composite(this.getRootPanel(), SWT.NONE);
		pnlButtons.setLayoutData(gridData13);
		pnlButtons.setLayout(gridLayout6);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		pnlButtons.setData("name", "pnlButtons");
		btnNext = new Button(pnlButtons, SWT.NONE);
		btnNext.setText("Btn_Next");
		btnNext.setLayoutData(gridData);
		btnCancel = new Button(pnlButtons, SWT.NONE);
		btnCancel.setText("Btn_Close");
		btnCancel.setLayoutData(gridData1);
	}

	/**
	 * This method initializes pnlShipments
	 * 
	 * @return void
	 */
	private void createPnlShipments() {
		// A single column stacks the shipment panels vertically, separated by 2 pixels.
		GridLayout gridLayout11 = new GridLayout();
		gridLayout11.numColumns = 1;
		gridLayout11.makeColumnsEqualWidth = true;
		gridLayout11.marginHeight = 0;
		gridLayout11.marginWidth = 0;
		gridLayout11.verticalSpacing = 2;
		gridLayout11.horizontalSpacing = 0;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = false;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		pnlShipments = new Composite(pnlScrolledComposite, SWT.NONE);
		pnlShipments.setLayout(gridLayout11);
		pnlShipments.setLayoutData(gridData3);
		pnlShipments.setData("name", "pnlShipments");
	}

	/**
	 * handles the event raised form an action
	 * 
	 * @param e -
	 *            YCDUIChangeEvent
	 */
	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		// Dispatches on the event source's type. An Element is a shipment change and goes to the
		// behavior along with the listener count. A listener toggles its registration. Boolean
		// true triggers a relayout. Any other source is ignored.
		Object obj = e.getSource();
		if (obj instanceof Element) {
			int size = listeners.size();
			Element elemChangeShipment = (Element) obj;
			myBehavior.setShipmentChanges(elemChangeShipment, size);
		} else if (obj instanceof IYCDUIChangeListener) {
			// The same listener sent twice is first added and then removed; for example, a panel
			// sent on open and again on close stops getting events after the second send.
			if (listeners.contains(obj)) {
				removeChangeListener((IYCDUIChangeListener) obj);
			} else {
				addChangeListener((IYCDUIChangeListener) obj);
			}
		} else if (obj instanceof Boolean) {
			boolean b = ((Boolean) obj).booleanValue();
			// False does nothing; true redraws, lays out the root and then resizes the scroll area
			// for content that changed size.
			if (b) {
				redraw();
				pnlRoot.layout(true, true);
				setScrollCompositeSize();
			}
		}
	}

	/**
	 * add change listeners
	 * 
	 * @param listener -
	 *            IYCDUIChangeListener
	 */
	public void addChangeListener(IYCDUIChangeListener listener) {
		listeners.add(listener);
	}

	/**
	 * remove change listeners
	 * 
	 * @param listener -
	 *            IYCDUIChangeListener
	 */
	public void removeChangeListener(IYCDUIChangeListener listener) {
		listeners.remove(listener);
	}

	/**
	 * notify listeners on raised event
	 * 
	 * @param obj -
	 *            Object
	 */
	public void raiseEvent(Object obj) {
		// Wraps obj in one event and delivers that same event to each listener in the order they
		// were added.
		Iterator it = listeners.iterator();
		YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
		while (it.hasNext()) {
			((IYCDUIChangeListener) it.next()).actionPerformed(event);
		}
	}

	/**
	 * Collects one document per shipment panel whose behavior yields a non-void target XML; with
	 * three panels and one void result, two documents come back, and the list is empty before
	 * createShipments runs.
	 */
	public ArrayList getTargetXmls() {
		ArrayList docs = new ArrayList();
		if (shipmentPanels != null) {
			for (int i = 0; i < shipmentPanels.length; i++) {
				Element elem = ((YCDShipmentDetailsCompositeBehavior) ((YCDShipmentDetailsComposite) shipmentPanels[i])
						.getPageBehavior()).getTargetXml();
				if (!YRCPlatformUI.isVoid(elem)) {
					// ToAddressKey is removed from the element the panel's behavior returned
					// before it is copied, so neither the copy nor that element keeps the
					// attribute.
					if (elem.hasAttribute("ToAddressKey")) {
						elem.removeAttribute("ToAddressKey");
					}
					docs.add(YRCXmlUtils.getCopy(elem).getOwnerDocument());
				}

			}
		}
		return docs;

	}

	public void setNoteText(String noteText) {
		pnlNoteComposite.setNoteText(noteText);
	}

	/**
	 * Returns the notes panel's target model; the page behavior uses it when Next is pressed.
	 */
	public Element getNotes() {
		return pnlNoteComposite.getTargetModelForNotes();
	}

	/**
	 * This method and the three after it only forward to the delivery options panel or its
	 * behavior; they add no logic of their own.
	 */
	public void applyDeliveryMethod() {
		((YCDDeliveryOptionsPanelBehavior) ((YCDDeliveryOptionsPanel) pnlDeliveryOptions)
				.getPageBehavior()).applyDeliveryMethod();
	}

	public void addAddress() {
		((YCDDeliveryOptionsPanel) pnlDeliveryOptions).addAddress();
	}

	public void editAddress() {
		((YCDDeliveryOptionsPanel) pnlDeliveryOptions).editAddress();
	}

	public void hidePickup(boolean hide) {
		((YCDDeliveryOptionsPanel) pnlDeliveryOptions).hidePickup(hide);
	}

}
