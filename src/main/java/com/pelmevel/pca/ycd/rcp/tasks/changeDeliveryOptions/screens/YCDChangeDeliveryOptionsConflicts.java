/*
 * Builds a dialog body that shows one conflict panel per order line of an order element, with
 * confirm and close buttons below a vertically scrolled area. Construction runs in a fixed order:
 * the line panels are built first because that step decides whether the confirm button exists,
 * then the buttons and their action bindings, and last the behavior, which receives the same
 * order. Each line gets a pickup, address or service panel, chosen from its item group code and
 * delivery method. The behavior later walks the panels by index through getNumberOfPanels and
 * getPanelBehavior and passes the user's choices to the ShipNodeObserver.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens;

import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDChangeDeliveryOptionsConflicts extends Composite implements IYRCComposite{

	private Composite pnlRoot = null;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens.YCDChangeDeliveryOptionsConflicts";
	private YCDChangeDeliveryOptionsConflictsBehavior myBehavior = null;
	private Composite pnlButtons = null;
	private Button btnOK = null;
	private Button btnCancel = null;
	private ScrolledComposite pnlTopScroll = null;
	private Composite pnlInnerScroll = null;
	private Composite pnlTop = null;

	/*
	 * Constructor
	 * @param parent - parent composite
	 * @param style  - style of composite
	 * @param elem - the element to apply conflicts on
	 * @param observer - notified of the chosen ship nodes and shipping addresses
	 */
	public YCDChangeDeliveryOptionsConflicts(Composite parent, int style,Element elem, ShipNodeObserver observer) {
		super(parent, style);
		// eOrder must be set before initialize, since building the line panels reads it; with a
		// void order no panels are built and innerPanels stays null.
		this.eOrder = elem;
		initialize();
		// The observer is assigned only after initialize, so it is still null while the line
		// panels are being constructed.
		shipnodeObserver = observer;
		// Bindings must follow initialize because they read hideOkbutton and attach data to the
		// buttons that initialize created.
		setBindingForComponents();
				myBehavior = new YCDChangeDeliveryOptionsConflictsBehavior(this,FORM_ID, this.eOrder);
	}

	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(500, 200));
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name","pnlRoot");
		GridLayout gridLayout1 = new GridLayout();
		pnlRoot.setLayout(gridLayout1);

		// createPnlTop must run before createPnlButtons: building the line panels sets
		// hideOkbutton, which decides whether btnOK is created at all.
		createPnlTop();

		createPnlButtons();
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	public YCDChangeDeliveryOptionsConflictsBehavior getBehavior() {
		return myBehavior;
	}

	/**
	 * Returns the number of order line panels
	 */
	public int getNumberOfPanels(){
		// Counts array slots, one per OrderLine element found under OrderLines, not panels built;
		// for example, two PS lines give a length of 2 but only slot 0 holds a panel.
		return innerPanels.length;
	}

	public void setCurrentLine(Composite panel) {
		currentPanel = panel;
	}

	public Composite getCurrentLine() {
		return currentPanel;
	}

	/**
	 * Returns the behavior of the order line panel at the given index
	 * @param index
	 */
	public YRCBehavior getPanelBehavior(int index) {
		// Out-of-range indexes and empty slots yield null, which getOutput in the behavior skips.
		if(index >=0 && index < innerPanels.length && !YRCPlatformUI.isVoid(innerPanels[index]))
		{
			if(innerPanels[index] instanceof YCDChangeDeliveryOptionsServiceConflictPanel)
			{
				YCDChangeDeliveryOptionsServiceConflictPanel temp =
					(YCDChangeDeliveryOptionsServiceConflictPanel)innerPanels[index];
				return temp.getPageBehavior();
			}
			else if(innerPanels[index] instanceof YCDChangeDeliveryOptionsAddressConflictPanel){
				YCDChangeDeliveryOptionsAddressConflictPanel temp =
					(YCDChangeDeliveryOptionsAddressConflictPanel)innerPanels[index];
				return temp.getPageBehavior();
			}
			else
			{
				// Any panel that is neither a service nor an address panel is taken as a pickup
				// panel; createPnlInnerScroll stores only these three types.
				YCDChangeDeliveryOptionsPickupConflictPanel temp =
					(YCDChangeDeliveryOptionsPickupConflictPanel)innerPanels[index];
				return temp.getPageBehavior();
			}
		}
		return null;
	}

	/**
	 * This method initializes pnlButtons
	 *
	 */
	private void createPnlButtons() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.END;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		pnlButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlButtons.setData("name","pnlButtons");
		pnlButtons.setLayout(gridLayout);
		pnlButtons.setLayoutData(gridData1);
		// btnOK is created only when OK is not hidden, so getBtnOK can return null.
		if(!hideOkbutton){
			btnOK = new Button(pnlButtons, SWT.NONE);
			btnOK.setText("Confirm_Btn");
			btnOK.setData("name","btnOK");
		}
		btnCancel = new Button(pnlButtons, SWT.NONE);
		btnCancel.setData("name","btnClose");
		btnCancel.setText("Btn_Close");

	}

	private void createPnlInnerScroll(){
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;

		pnlInnerScroll = new Composite(pnlTopScroll, SWT.NONE);
		pnlInnerScroll.setData("name","pnlInnerScroll");
		pnlInnerScroll.setLayout(new GridLayout());
		pnlInnerScroll.setLayoutData(gridData);
		// hasPS lets only the first PS line get a service panel; later PS lines leave their slot
		// empty.
		boolean hasPS= false;
		if(!YRCPlatformUI.isVoid(eOrder))
		{
			//One panel is created for each order line, based on a copy of the
			//order header holding that OrderLines/OrderLine[cnt]

			Element personInfoShipTo = YRCXmlUtils.getChildElement(eOrder,"PersonInfoShipTo");
			Element orderLinesElement = YRCXmlUtils.getChildElement(eOrder,"OrderLines",true);
			// Sized from every OrderLine element, while the loop visits direct children and may
			// leave trailing slots null.
			innerPanels = new Composite[orderLinesElement.getElementsByTagName("OrderLine").getLength()];
			int i=0;
			YCDCompositeListener listener = new YCDCompositeListener(pnlTopScroll);
			for (Iterator lineListIter = YRCXmlUtils.getChildren(orderLinesElement); lineListIter.hasNext(); )
			{
				Element orderLine = (Element)lineListIter.next();
				// Each panel gets a fresh one-line Order carrying the header attributes, this
				// line, ship-to and bill-to when present, and price info.
				Element tempOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
				YRCXmlUtils.setAttributes(eOrder, tempOrder);

				YRCXmlUtils.importElement(tempOrder,orderLine);
				if(!YRCPlatformUI.isVoid(personInfoShipTo))
					YRCXmlUtils.importElement(tempOrder,personInfoShipTo);
				Element billTo = YRCXmlUtils.getChildElement(eOrder,"PersonInfoBillTo");
				if(!YRCPlatformUI.isVoid(billTo))
					YRCXmlUtils.importElement(tempOrder,YRCXmlUtils.getChildElement(eOrder,"PersonInfoBillTo"));
				YRCXmlUtils.importElement(tempOrder,YRCXmlUtils.getChildElement(eOrder,"PriceInfo"));
				Element eOption = YRCXmlUtils.getChildElement(orderLine,"Option");
				// Lines with item group code PS get the service panel; otherwise the line's Option
				// DeliveryMethod picks the panel: PICK gives a pickup panel and any other value an
				// address panel.
				if(YRCPlatformUI.equals("PS",orderLine.getAttribute("ItemGroupCode"))){
					if(!hasPS){
						hasPS=true;
						// OK is hidden only when no pickup or address line got a panel before this
						// one; a pickup or address line after a PS line shows OK again.
						hideOkbutton=(i==0);
						// Unlike the other two panels, the service panel receives null instead of
						// tempOrder and no reference to this screen.
						innerPanels[i] = new YCDChangeDeliveryOptionsServiceConflictPanel(pnlInnerScroll,SWT.NONE,null);
						// The height hint sums a fixed amount per panel: one service, one pickup
						// and one address panel give 100 + 200 + 150 = 450.
						heightsuggestion+=100;
					}
				}

				else if(eOption.getAttribute("DeliveryMethod").equals("PICK")){
					hideOkbutton=false;
					innerPanels[i] = new YCDChangeDeliveryOptionsPickupConflictPanel(pnlInnerScroll,SWT.NONE, tempOrder,this);
					heightsuggestion+=200;
				}

				else{
					hideOkbutton=false;
					innerPanels[i] = new YCDChangeDeliveryOptionsAddressConflictPanel(pnlInnerScroll,SWT.NONE, tempOrder,this);
					heightsuggestion+=150;
				}
				// i advances only when a panel was built, so a skipped PS line's slot is reused by
				// the next built panel.
				if(!YRCPlatformUI.isVoid(innerPanels[i]))
				{
					innerPanels[i].setData("name","innerPanels_"+i);
					innerPanels[i].addListener(26,listener);
					innerPanels[i++].setLayoutData(gridData2);
				}

			}
		}

	}

	/**
	 * This method initializes pnlTop with a scrolled composite
	 *
	 */
	private void createPnlTop() {
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;

		pnlTop = new Composite(getRootPanel(), SWT.NONE);
		pnlTop.setData("name","pnlTop");
		pnlTop.setLayout(new GridLayout());
		pnlTop.setLayoutData(gridData);

		pnlTopScroll = new ScrolledComposite(pnlTop, SWT.V_SCROLL);
		pnlTopScroll.setData("name","pnlTopScroll");
		pnlTopScroll.setLayout(new GridLayout());
		pnlTopScroll.setLayoutData(gridData);

		createPnlInnerScroll();
		pnlTopScroll.setContent(pnlInnerScroll);
		// The content is sized to width 600 and the summed height hint; vertical expansion is not
		// turned on, so that height is kept and the V_SCROLL bar scrolls once it exceeds the
		// visible area.
		pnlInnerScroll.setSize(pnlInnerScroll.computeSize(600, heightsuggestion, true));
		pnlTopScroll.setExpandHorizontal(true);
	}

	/**
	 * Assign the business rule to the button
	 *
	 */
	private void setBindingForComponents() {
		YRCButtonBindingData buttonBindingData = null;
		// The OK binding is skipped when OK is hidden, because btnOK is null in that case.
		if(!hideOkbutton){
			buttonBindingData = new YRCButtonBindingData();
			buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionConflictsPageNextAction");
			buttonBindingData.setActionHandlerEnabled(true);
			buttonBindingData.setName("btnOK");

			btnOK.setData("YRCButtonBindingDefination",buttonBindingData);
		}

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionConflictsPageCancelAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnCancel");

		btnCancel.setData("YRCButtonBindingDefination",buttonBindingData);
	}
	/**
	 * Holds one line panel per slot, in line order; empty slots are possible.
	 */
	private Composite[] innerPanels = null;
	private Element eOrder = null;
	private Composite currentPanel = null;
	/**
	 * Accumulated while panels are built and read once when sizing the scrolled content.
	 */
	private int heightsuggestion=0;
	public ShipNodeObserver shipnodeObserver = null;

	/**
	 * Set while building the panels and read afterwards by createPnlButtons and
	 * setBindingForComponents.
	 */
	private boolean hideOkbutton=false;

	/**
	 * The behavior's getOutput calls updateShipNode with an Order holding the modified pickup
	 * lines and updateShippingAddress with one holding the modified address lines, and only when
	 * no pickup line lacks a store.
	 */
	public interface ShipNodeObserver{
		public void updateShipNode(Element elem);
		public void updateShippingAddress(Element elem);
	}

	/**
	 * Returns null when OK was hidden; handleConfirmButton checks for that before using it.
	 */
	public Button getBtnOK(){
		return btnOK;
	}
}
