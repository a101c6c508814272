/*
 * Builds the delivery service options screen as an SWT composite. Its parts are a header whose
 * title depends on the mode, a vertically scrolled holder that gets address panels only when
 * createAddressPanel is called, and a bottom row of Apply, Confirm and Close buttons tied to
 * action ids. The constructor builds every widget before it creates YCDDSOScreenBehavior. Many
 * public methods, such as refresh, callApi, setModel and setElement, call into that behavior.
 * Changes go out through three separate slots: the observer gets setElement, lis gets
 * hideDelGroupingBtn events, and listener gets raiseEvent events. Each slot holds one receiver,
 * and a later set replaces the earlier one.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ScrollBar;
import org.w3c.dom.Element;

/**
 * Several of the interfaces are met by thin methods: getPanelHolder and getHelpId return null, and
 * refreshComposite and removeChangeListener have empty bodies.
 */
public class YCDDSOScreen extends Composite implements IYRCComposite,IYCDObserver,IYRCRefreshable, IYCDWizardPageComposite , IYCDUIChangeSource{
	private Composite pnlRoot = null;
	private YCDDSOScreenBehavior myBehavior;
	private Composite mainComposite;
	public final static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.screens.YCDDSOScreen";
	private ScrolledComposite scrolledComposite = null;
	private Composite pnlHolder;
	/**
	 * Only the most recently created address panel is kept here. Earlier ones stay in the widget
	 * tree as siblings under pnlParentShipToAdddress until disposeAddressPanels removes them.
	 */
	private YCDDSOAddressPanel pnlShipToAddress;
	private YCDDSOWorkOrderPanel pnlWorkOrder;
	private Composite pnlParentShipToAdddress = null;
	/**
	 * Receives setElement calls, but only after the behavior's dirty check returns true; a void
	 * observer is skipped.
	 */
	private IYCDObserver observer;
	/**
	 * Used only by hideDelGroupingBtn. It is kept apart from the listener field, so the two kinds
	 * of event can go to different receivers.
	 */
	private IYCDUIChangeListener lis;
	private Composite pnlHeaderInformation = null;
	private Composite pnlError;
	private Label lblError = null;
	private Object inputObject;
	/**
	 * Only stored and handed back through getWizPageBehavior; nothing else in this class reads it.
	 */
	private IYCDWizardPageBehavior wizPageBehavior;
	/**
	 * Holds one listener for raiseEvent. addChangeListener replaces it each time and does not add
	 * to a list.
	 */
	private IYCDUIChangeListener listener;
	private Composite compositeSimpleNavigation;
	private Composite compositeNavigation;
	private Button buttonNext;
	private Button buttonClose;
	/**
	 * Stays null unless the constructor gets an element that YRCPlatformUI.isVoid does not reject.
	 * The behavior receives whichever value ends up here.
	 */
	private Element orderelement = null;


	private String mode ="EDIT"; // Other possible modes ORDER_LINE, ORDER_LINE_NO_ORDER
	private Button buttonApply;

	public YCDDSOScreen(Composite parent, int style,Object inputObject ) {
		// Delegates with no order element, so orderelement stays null for screens opened this way.
		this(parent, style, inputObject, (Element)null);		

	}
	public YCDDSOScreen(Composite parent, int style,
			Object inputObject, Element orderElement) {
		super(parent, style);


		if (!YRCPlatformUI.isVoid(orderElement)) {
			this.orderelement = orderElement;
		}

		this.inputObject = inputObject;
		// The mode must be set before initialize, because createPnlHeaderInformation reads it to
		// pick the header title. If the Mode attribute is missing, DOM getAttribute returns an
		// empty string, so the header falls back to Manage_Delivery_Options.
		if(inputObject instanceof YRCEditorInput){
			mode = ((YRCEditorInput)inputObject).getXml().getAttribute("Mode");
		}

		// initialize creates buttonNext, buttonClose and buttonApply, which
		// setBindingForComponents then dereferences. Reversing these two calls would throw a
		// NullPointerException.
		initialize();
		setBindingForComponents();

		// The behavior is created last and so gets the finished widget tree. Until this line runs,
		// myBehavior is null, and any call into refresh, callApi, setModel or setElement would
		// fail.
		myBehavior=new YCDDSOScreenBehavior(this,FORM_ID,inputObject,orderelement);

	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		// Children are created before this composite's layout is set. That ordering is fine,
		// because GridLayout applies only when a layout pass runs.
		createRootPanel();
		setLayout(gridLayout);
		// Gives an initial 300 by 200 pixel size; the parent's layout can still resize it.
		setSize(new Point(300, 200));
	}
	private void setBindingForComponents() {
		// Each button gets a binding object under the key YRCButtonBindingDefination that names
		// its action id. The binding is how a button press reaches the matching action class, such
		// as YCDDSOApplyAction.
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
		.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.actions.YCDDSOConfirmAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonNext");
		buttonNext.setData("YRCButtonBindingDefination", buttonBindingData);

		// Only the Confirm action is enabled here. The Apply and Confirm actions are switched on
		// or off later by hideConfirmBtn and hideApplyBtn.
		YRCPlatformUI
		.enableAction(
				"com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.actions.YCDDSOConfirmAction",
				true);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
		.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.actions.YCDDSOCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonClose");
		buttonClose.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
		.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.actions.YCDDSOApplyAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonApply");
		buttonApply.setData("YRCButtonBindingDefination", buttonBindingData);
		
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setLayoutData(gridData);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");

		// The main composite, with its header, scrolled area and navigation row, is built inside
		// pnlRoot, so pnlRoot must exist first.
		createMainComposite();

	}


	/**
	 * This method initializes mainComposite	
	 *
	 */
	private void createMainComposite() {
		GridLayout gridLayoutMain = new GridLayout();
		gridLayoutMain.horizontalSpacing = 0;
		gridLayoutMain.marginWidth = 1;
		gridLayoutMain.marginHeight = 1;
		gridLayoutMain.numColumns = 1;
		gridLayoutMain.verticalSpacing = 0;
		GridData gridDataMain = new GridData();
		gridDataMain.horizontalAlignment = GridData.FILL;
		gridDataMain.grabExcessHorizontalSpace = true;
		gridDataMain.grabExcessVerticalSpace = true;
		gridDataMain.verticalAlignment = GridData.FILL;
		// Holds the header and the scrolled area in a single column, in creation order, so the
		// header sits on top.
		mainComposite = new Composite(getRootPanel(), SWT.NONE);
		mainComposite.setLayoutData(gridDataMain);
		mainComposite.setLayout(gridLayoutMain);
		mainComposite.setData("name", "mainComposite");
		// This creation order sets the top-to-bottom order. createErrorPanel later inserts its
		// panel between the header and the scrolled area with moveAbove.
		createPnlHeaderInformation();
		createScrolledComposite();
		createCompositeNavigation();
	}


	/**
	 * This method initializes compositeNavigation	
	 *
	 */
	private void createCompositeNavigation() {

		GridData gridDataClose = new GridData();
		gridDataClose.heightHint = 25;
		gridDataClose.widthHint = 98;
		gridDataClose.verticalAlignment = SWT.CENTER;
		gridDataClose.horizontalAlignment = GridData.FILL;

		GridData gridDataApply = new GridData();
		gridDataApply.heightHint = 25;
		gridDataApply.widthHint = 98;
		gridDataApply.verticalAlignment = SWT.CENTER;
		gridDataApply.horizontalAlignment = GridData.FILL;
		
		GridData gridDataConfirm = new GridData();
		gridDataConfirm.heightHint = 25;
		gridDataConfirm.verticalAlignment = SWT.CENTER;
		gridDataConfirm.widthHint = 97;
		gridDataConfirm.horizontalAlignment = GridData.FILL;

	
		GridLayout gridLayoutNavigation = new GridLayout();
		// There are five columns but only three buttons, so Apply, Confirm and Close always sit in
		// one row, left to right.
		gridLayoutNavigation.numColumns = 5;
		gridLayoutNavigation.marginHeight = 5;
		gridLayoutNavigation.marginWidth = 5;


		GridData gridDataNavigation = new GridData();
		gridDataNavigation.grabExcessHorizontalSpace = true;
		gridDataNavigation.grabExcessVerticalSpace = false;
		// With a height hint of SWT.DEFAULT, the row takes its natural height.
		gridDataNavigation.heightHint = SWT.DEFAULT;
		gridDataNavigation.verticalAlignment = GridData.CENTER;
		// END alignment pushes the button row to the right edge of pnlRoot.
		gridDataNavigation.horizontalAlignment = SWT.END;
		// The navigation row is a child of pnlRoot, not of mainComposite. It therefore sits below
		// mainComposite, outside the scrolled area, and stays visible while the content scrolls.
		compositeNavigation = new Composite(getRootPanel(), SWT.NONE);
		compositeNavigation.setData("name", "compositeNavigation");
		compositeNavigation.setLayoutData(gridDataNavigation);
		compositeNavigation.setData("yrc:customType", "TaskComposite");
		compositeNavigation.setLayout(gridLayoutNavigation);


		buttonApply = new Button(compositeNavigation, SWT.NONE);
		buttonApply.setText("Apply");
		buttonApply.setLayoutData(gridDataApply);
		buttonApply.setEnabled(true);
		
		buttonNext = new Button(compositeNavigation, SWT.NONE);
		buttonNext.setText("Confirm");
		buttonNext.setLayoutData(gridDataConfirm);
		buttonNext.setEnabled(true);	
				
		
		buttonClose = new Button(compositeNavigation, SWT.NONE);
		buttonClose.setText("Btn_Close");
		buttonClose.setLayoutData(gridDataClose);
		

		
	}

	/**
	 * This method initializes pnlHeaderInformation
	 */
	private void createPnlHeaderInformation() {
		GridLayout gridLayoutHeader = new GridLayout();
		gridLayoutHeader.horizontalSpacing = 0;
		gridLayoutHeader.marginWidth = 1;
		gridLayoutHeader.marginHeight = 1;
		gridLayoutHeader.verticalSpacing = 0;
		GridData gridDataHeader = new GridData();
		gridDataHeader.horizontalAlignment = GridData.FILL;
		gridDataHeader.grabExcessHorizontalSpace = true;
		gridDataHeader.verticalAlignment = GridData.CENTER;
		GridData gridDataHeaderUnused = new GridData();
		gridDataHeaderUnused.horizontalAlignment = GridData.FILL;
		gridDataHeaderUnused.grabExcessHorizontalSpace = true;
		gridDataHeaderUnused.verticalAlignment = GridData.CENTER;
		pnlHeaderInformation = new Composite(mainComposite, SWT.NONE);
		pnlHeaderInformation.setLayoutData(gridDataHeader);
		pnlHeaderInformation.setLayout(gridLayoutHeader);
		pnlHeaderInformation.setData("name", "pnlHeaderInformation");
		// Both line modes share one title. For example, ORDER_LINE or ORDER_LINE_NO_ORDER gives
		// Manage_Service_Options_For_Line, while EDIT or an empty mode gives
		// Manage_Delivery_Options.
		if("ORDER_LINE".equals(getMode()) || "ORDER_LINE_NO_ORDER".equals(getMode()))
			addGradientPanelHeader("Manage_Service_Options_For_Line");
		else
			addGradientPanelHeader("Manage_Delivery_Options");
	}
	/**
	 * @param message
	 */
	private void addGradientPanelHeader(String message) {		
		YCDScreenPanelUtils.addGradientPanelHeader(pnlHeaderInformation, message);

	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes scrolledComposite
	 *
	 */
	private void createScrolledComposite() {
		GridLayout gridLayoutScrolled = new GridLayout();
		gridLayoutScrolled.horizontalSpacing = 0;
		gridLayoutScrolled.marginWidth = 3;
		gridLayoutScrolled.marginHeight = 3;
		gridLayoutScrolled.verticalSpacing = 0;
		GridData gridDataScrolled = new GridData();
		gridDataScrolled.horizontalAlignment = GridData.FILL;
		gridDataScrolled.grabExcessHorizontalSpace = true;
		gridDataScrolled.grabExcessVerticalSpace = true;
		gridDataScrolled.verticalAlignment = GridData.FILL;

		// Only a vertical scrollbar is requested. With horizontal expansion on, the content is
		// stretched to the viewport width rather than scrolled sideways.
		scrolledComposite = new ScrolledComposite(mainComposite, SWT.V_SCROLL);
		scrolledComposite.setLayout(gridLayoutScrolled);
		scrolledComposite.setLayoutData(gridDataScrolled);
		// With expansion on, the content fills the viewport until setScrolledCompositeSize sets a
		// minimum size; the scrollbar only becomes active once that minimum exceeds the visible
		// height.
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setExpandHorizontal(true);

		// pnlHolder is assigned inside this call, so the call must come before setContent.
		createPnlHolder();

		scrolledComposite.setContent(pnlHolder);
		scrolledComposite.setData("name", "scrolledComposite");
		scrolledComposite.setData("yrc:customType", "scrolledComposite");
		ScrollBar verticalScrollBar = scrolledComposite.getVerticalBar();
		// Both arrow steps and page steps move the content by 100 pixels.
		verticalScrollBar.setPageIncrement(100);
		verticalScrollBar.setIncrement(100);


	}

	/**
	 * This method initializes pnlHolder	
	 *
	 */
	private void createPnlHolder() {
		GridLayout gridLayoutHolder = new GridLayout();
		gridLayoutHolder.marginWidth = 3;
		gridLayoutHolder.marginHeight = 3;
		gridLayoutHolder.horizontalSpacing = 3;
		gridLayoutHolder.numColumns = 1;
		gridLayoutHolder.verticalSpacing = 3;
		GridData gridDataHolder = new GridData();
		gridDataHolder.horizontalAlignment = GridData.FILL;
		gridDataHolder.grabExcessHorizontalSpace = true;
		gridDataHolder.grabExcessVerticalSpace = true;
		gridDataHolder.verticalAlignment = GridData.FILL;
		pnlHolder = new Composite(scrolledComposite, SWT.NONE);
		pnlHolder.setLayoutData(gridDataHolder);
		// The ship-to parent panel is the only fixed child of pnlHolder, and all address panels
		// are later added inside it.
		createPnlParentShipToAdddress();
		pnlHolder.setLayout(gridLayoutHolder);
		pnlHolder.setData("name", "pnlHolder");
		pnlHolder.setData("yrc:customType", "TaskComposite");
	}

	/**
	 * This method initializes pnlParentShipToAdddress	
	 *
	 */
	private void createPnlParentShipToAdddress() {
		GridLayout gridLayoutParent = new GridLayout();
		gridLayoutParent.marginWidth = 3;
		gridLayoutParent.marginHeight = 3;
		gridLayoutParent.horizontalSpacing = 3;
		gridLayoutParent.numColumns = 1;
		gridLayoutParent.verticalSpacing = 3;
		GridData gridDataParent = new GridData();
		gridDataParent.horizontalAlignment = GridData.FILL;
		gridDataParent.grabExcessHorizontalSpace = true;
		gridDataParent.grabExcessVerticalSpace = false;
		gridDataParent.verticalAlignment = GridData.FILL;
		pnlParentShipToAdddress = new Composite(pnlHolder, SWT.NONE);
		pnlParentShipToAdddress.setLayout(gridLayoutParent);
		pnlParentShipToAdddress.setLayoutData(gridDataParent);
		pnlParentShipToAdddress.setData("name", "pnlParentShipToAdddress");
		pnlParentShipToAdddress.setData("yrc:customType", "TaskComposite");
	}
	

	/**
	 * 
	 * @param inputElement
	 */
	public YCDDSOAddressPanel createAddressPanel(Element inputElement){

		GridData gridDataAddress = new GridData();
		gridDataAddress.horizontalAlignment = GridData.FILL;
		gridDataAddress.grabExcessHorizontalSpace = true;
		gridDataAddress.grabExcessVerticalSpace = true;
		gridDataAddress.verticalAlignment = GridData.FILL;

		GridLayout gridLayoutAddress = new GridLayout();
		gridLayoutAddress.horizontalSpacing = 0;;
		gridLayoutAddress.marginWidth = 0;
		gridLayoutAddress.marginHeight = 0;
		gridLayoutAddress.verticalSpacing = 0;


		// Every call adds one more panel to pnlParentShipToAdddress and replaces the field with
		// the new one. The scroll range is not updated here; setScrolledCompositeSize recalculates
		// it.
		pnlShipToAddress = new YCDDSOAddressPanel(pnlParentShipToAdddress, SWT.NONE,inputElement,inputObject, this);

		pnlShipToAddress.setDSOScreen(this);
		pnlShipToAddress.setLayout(gridLayoutAddress);
		pnlShipToAddress.setLayoutData(gridDataAddress);
		pnlShipToAddress.setData("name", "pnlShipToAddress");
		pnlShipToAddress.setData("yrc:customType", "TaskComposite");



		// The same panel is returned so that the caller can fill it; the screen keeps its own
		// reference in pnlShipToAddress.
		return pnlShipToAddress;
	}

	public void setScrolledCompositeSize(){		 
		// Passing true flushes cached sizes, so newly added or removed address panels count toward
		// the height. That preferred size becomes the minimum, and the scrollbar appears when it
		// exceeds the viewport.
		scrolledComposite.setMinSize(pnlHolder.computeSize(SWT.DEFAULT,
				SWT.DEFAULT, true));
		// Lays out pnlRoot and all of its descendants, so the new sizes reach the nested panels as
		// well.
		pnlRoot.layout(true, true);
	}

	public YCDDSOScreenBehavior getBehavior(){
		return myBehavior;
	}

	public void disposeAddressPanels(){

		// If no address panel was ever created, this block is skipped and only the error panel is
		// considered.
		if(!YRCPlatformUI.isVoid(pnlShipToAddress)){
			Composite pnlParent = pnlShipToAddress.getParent();
			// The parent of the latest panel is pnlParentShipToAdddress. Disposing all of its
			// children therefore removes every address panel created so far, not just the latest
			// one, while the parent itself remains.
			Control[] addressPanels = pnlParent.getChildren();

			for(int i=0;i<addressPanels.length;i++){

				Control addressPanel = addressPanels[i];
				addressPanel.dispose();


			}
		}
		// Only the error panel referenced by the field is disposed. If createErrorPanel ran more
		// than once, only its most recent panel is disposed here.
		if(!YRCPlatformUI.isVoid(pnlError)){
			pnlError.dispose();
		}
	}
	public void setObserver(IYCDObserver observer) {
		this.observer = observer;
	}
	public void setUIChangeLis(IYCDUIChangeListener lis){
		this.lis=lis;
	}

	public void hideDelGroupingBtn(Element elem){
		YCDUIChangeEvent event =
			new YCDUIChangeEvent(elem);

		// The element goes out wrapped in a YCDUIChangeEvent. Nothing is sent if no listener was
		// set through setUIChangeLis.
		if (!YRCPlatformUI.isVoid(lis)) {
			lis.actionPerformed(event);
		}
	}
	public void setElement(Element element){
		// The element is forwarded only when the behavior's dirty check returns true and an
		// observer is set. If the check returns false, the call does nothing.
		boolean looseData = myBehavior.checkDirtyBeforeClose();
		if(looseData)
			if (!YRCPlatformUI.isVoid(observer))
				observer.setElement(element);
	}

	/**
	 * This method initializes pnlError	
	 *
	 */
	public void createErrorPanel() {
		GridData gridDataError = new GridData();
		gridDataError.horizontalAlignment = GridData.FILL;
		gridDataError.grabExcessHorizontalSpace = true;
		gridDataError.verticalAlignment = GridData.CENTER;
		GridData gridDataErrorPanel = new GridData();
		gridDataErrorPanel.horizontalAlignment = GridData.FILL;
		gridDataErrorPanel.grabExcessHorizontalSpace = true;
		gridDataErrorPanel.grabExcessVerticalSpace = false;
		gridDataErrorPanel.verticalAlignment = GridData.FILL;
		GridLayout gridLayoutError = new GridLayout();
		gridLayoutError.horizontalSpacing = 5;
		gridLayoutError.marginWidth = 5;
		gridLayoutError.marginHeight = 5;
		gridLayoutError.verticalSpacing = 5;
		// The error panel goes into mainComposite and does not grab extra vertical space, so it
		// takes only the height of its one label.
		pnlError = new Composite(mainComposite, SWT.NONE);
		pnlError.setLayout(gridLayoutError);
		pnlError.setLayoutData(gridDataErrorPanel);
		pnlError.setData("name", "pnlError");
		pnlError.setData("yrc:customType","Composite");
		// Moving it above the scrolled composite places it just below the header in the grid's
		// order.
		pnlError.moveAbove(scrolledComposite);
		lblError = new Label(pnlError, SWT.NONE);
		// The label text is looked up by resource key through YRCPlatformUI.getString.
		lblError.setText(YRCPlatformUI.getString("DSO_NO_DS_LINES"));
		lblError.setLayoutData(gridDataError);
		lblError.setData("yrc:customType","BoldText");
		lblError.setData("name", "lblError");
	}
	public void refresh(){
		// refresh, callApi and setModel have no logic of their own; each forwards to the matching
		// method on the behavior.
		myBehavior.refreshPage();
	}
	public void callApi() {
		myBehavior.callNextApis();
	}
	
	public void refreshComposite() {

		
	}
	public void setModel(String nameSpace, Element element) {
		myBehavior.setModel(nameSpace, element);

	}
	public void setWizardPageBehavior(IYCDWizardPageBehavior behavior) {
		this.wizPageBehavior=behavior;

	}
	public IYCDWizardPageBehavior getWizPageBehavior() {
		return wizPageBehavior;
	}
	public void addChangeListener(IYCDUIChangeListener listener) {
		// A second call overwrites the first listener, so only one receiver gets raiseEvent.
		this.listener=listener;
		
	}
	public void raiseEvent(Object opdatedModel) {
		YCDUIChangeEvent event =
			new YCDUIChangeEvent(opdatedModel);

		// With no listener registered, the event is built and then dropped.
		if (!YRCPlatformUI.isVoid(listener)) {
			listener.actionPerformed(event);
		}
	}
	public void removeChangeListener(IYCDUIChangeListener listener) {
		
	}
	public void setFocusOnFirstControl() {
		// The search starts from pnlRoot, so it can reach the address panels and the navigation
		// buttons.
		YCDUIUtils.setFocusOnFirstEditableField(pnlRoot);
		
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	/**
	 * 
	 * @return mainComposite
	 */
	public Composite getMainComposite() {
		return this.mainComposite;
	}
	
	/**
	 * Excluding the button from layout takes its slot out of the row. The enable calls use the
	 * same action ids as setBindingForComponents.
	 */
	public void hideConfirmBtn(){
		buttonNext.setVisible(false);
		GridData gridData = new GridData();
		// The new GridData from the line above is replaced right away by the button's existing
		// layout data. The changes below therefore edit the object the button already uses, and
		// setLayoutData sets that same object again.
		gridData = (GridData) buttonNext.getLayoutData();
		gridData.exclude = true;
		gridData.widthHint = SWT.DEFAULT;
		gridData.heightHint = SWT.DEFAULT;
		gridData.grabExcessHorizontalSpace = true;
		buttonNext.setLayoutData(gridData);
		// Disabling Confirm and enabling Apply makes Apply the only active submit path while
		// Confirm is hidden.
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.actions.YCDDSOConfirmAction", false);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.actions.YCDDSOApplyAction", true);
		compositeNavigation.layout(true, true);
	}
	public void hideApplyBtn(){
		buttonApply.setVisible(false);
		GridData gridData = new GridData();
		// As in hideConfirmBtn, the changes below edit the layout data object already attached to
		// buttonApply.
		gridData = (GridData) buttonApply.getLayoutData();
		gridData.exclude = false;
		gridData.widthHint = SWT.DEFAULT;
		gridData.heightHint = SWT.DEFAULT;
		gridData.grabExcessHorizontalSpace = true;
		buttonApply.setLayoutData(gridData);
		// This is the mirror of hideConfirmBtn: Apply is disabled and Confirm is enabled.
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.actions.YCDDSOApplyAction", false);	
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.actions.YCDDSOConfirmAction", true);
		// Unlike hideConfirmBtn, this lays out only the navigation row and not its descendants.
		compositeNavigation.layout(true);
	}
     

}
