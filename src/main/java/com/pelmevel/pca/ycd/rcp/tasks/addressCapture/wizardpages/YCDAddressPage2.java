/*
 * Builds a wizard page that lists candidate addresses, one row per PersonInfo element, in a
 * vertically scrolling area below a header label and a back-to-entry link, with Back, Confirm and
 * Close buttons at the foot. The constructor lays out every widget first, then attaches action
 * bindings unless the page is address-only, and then creates its YCDAddressPage2Behavior. Rows are
 * added later by createAddressesPanels, which the behavior calls from initPage. That step and the
 * address-only link both call the wizard behavior, so setWizBehavior must be called first. The
 * addressList array is shared with the behavior, which reads and clears the rows' radio buttons.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.screens.YCDShortAddress;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDAddressPage2 extends Composite implements IYRCComposite {
	private Composite pnlRoot = null;

	private YCDAddressPage2Behavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizardpages.YCDAddressPage2"; //$NON-NLS-1$

	private Composite pnlAddressHolder = null;

	private Composite pnlButtonHolder = null;

	public Button btnConfirm = null;

	private Button btnClose = null;

	private Button btnBack =null;

	private Composite pnlScrollHolder = null;

	private ScrolledComposite scrolledComposite;

	/**
	 * Package-visible so YCDAddressPage2Behavior can read the rows. It is null until
	 * createAddressesPanels runs, and each element is a YCDShortAddress.
	 */
	Composite[] addressList =null;

	private Composite pnlHeader = null;
	private Label label1 = null;
	
	private boolean isItPopup = true;
	private boolean setTaskComposite;

	/**
	 * When true, the buttons and link get no action bindings and the root panel has no size hints.
	 * The link then calls the behavior directly instead.
	 */
	private boolean isAddressOnly=false;
	private Link lnkBackToAddressEntry;
	private YCDAddressCaptureWizardBehavior wizbehavior;


	private YCDAddressPage1 addresspage1;
	
	/**
	 * Order matters: initialize creates the buttons and link that setBindingForComponents writes
	 * to, so binding first would hit null fields. myBehavior exists only after this constructor
	 * returns, which is fine for the link listener because it reads the field at click time.
	 */
	public YCDAddressPage2(Composite parent, int style,Object inputObject, boolean setTaskComposite, boolean isAddressOnly) {
		super(parent, style);
		this.isAddressOnly = isAddressOnly;
		this.setTaskComposite = setTaskComposite;
		initialize();
		if(!isAddressOnly)
			setBindingForComponents();
		myBehavior = new YCDAddressPage2Behavior(this,FORM_ID,inputObject);
	}

	/**
	 * Each control gets binding data under the key the framework reads, naming the action that its
	 * click triggers. The Back button and the link share the same back action id.
	 */
	private void setBindingForComponents() {
		YRCButtonBindingData binding = null;

		binding = new YRCButtonBindingData();
		binding.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addressCapture.actions.YCDAddressPageConfirmAction"); //$NON-NLS-1$
		binding.setActionHandlerEnabled(true);
		binding.setName("btnConfirm"); //$NON-NLS-1$
		btnConfirm.setData("YRCButtonBindingDefination", binding); //$NON-NLS-1$

		binding = new YRCButtonBindingData();
		binding.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addressCapture.actions.YCDAddressPageCloseAction"); //$NON-NLS-1$
		binding.setActionHandlerEnabled(true);
		binding.setName("btnClose"); //$NON-NLS-1$
		btnClose.setData("YRCButtonBindingDefination", binding); //$NON-NLS-1$
		
		binding = new YRCButtonBindingData();
		binding.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addressCapture.actions.YCDAddressPageBackAction"); //$NON-NLS-1$
		binding.setActionHandlerEnabled(true);
		binding.setName("btnBack"); //$NON-NLS-1$
		btnBack.setData("YRCButtonBindingDefination", binding); //$NON-NLS-1$

		YRCLinkBindingData lnkBinding = new YRCLinkBindingData();
		lnkBinding.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addressCapture.actions.YCDAddressPageBackAction"); //$NON-NLS-1$
		lnkBinding.setActionHandlerEnabled(true);

		lnkBinding.setName("lnkBackToAddressEntry"); //$NON-NLS-1$
		lnkBackToAddressEntry.setData(
				"YRCLinkBindingDefination", lnkBinding); //$NON-NLS-1$
	}

	/**
	 * Moves focus to the first row's radio button when any rows exist. With no rows it does
	 * nothing, and it always returns true.
	 */
	public boolean setFocus() {
		if(addressList!=null && addressList.length>0){
			((YCDShortAddress)addressList[0]).radioButton.setFocus();
		}
		return true;
	}

	/**
	 * Tags the user's own address with a UserEnteredAddress attribute. When the user holds either
	 * permission, it passes that address to YRCXmlUtils.importElement with the list. Then one
	 * YCDShortAddress is created per PersonInfo descendant, in document order, each with its
	 * index, a name of addressList_ plus that index, and a shared Activate listener built on the
	 * scrolled composite. For three PersonInfo elements the array has length three and the names
	 * run from addressList_0 to addressList_2. An empty list leaves a zero-length array.
	 */
	public void createAddressesPanels(Element ePersonInfoList,Element originalPersonInfo){
		originalPersonInfo.setAttribute("UserEnteredAddress", "UserEnteredAddress");
		if(YRCPlatformUI.hasPermission("ycdRCP0730") || YRCPlatformUI.hasPermission("SOPSOM0033")){
			YRCXmlUtils.importElement(ePersonInfoList, originalPersonInfo);
		}
		NodeList addressNodeList =  ePersonInfoList.getElementsByTagName("PersonInfo");
		addressList = new YCDShortAddress[addressNodeList.getLength()];
		GridData shortAddressLayoutData;
		YCDCompositeListener listener=new YCDCompositeListener(scrolledComposite);
		for(int i=0;i<addressNodeList.getLength();i++){
			Element ePersonInfo  = (Element) addressNodeList.item(i);
			shortAddressLayoutData = new GridData();
			shortAddressLayoutData.horizontalAlignment = SWT.FILL;
			shortAddressLayoutData.grabExcessHorizontalSpace = true;
			shortAddressLayoutData.verticalAlignment = SWT.FILL;
			shortAddressLayoutData.horizontalIndent = 0;
			addressList[i] = new YCDShortAddress(pnlAddressHolder,SWT.NONE,ePersonInfo,this,i);
			addressList[i].setLayoutData(shortAddressLayoutData);
			addressList[i].setData("name","addressList_"+i);
			addressList[i].addListener(SWT.Activate, listener);
		}
		// Lays out the new rows across the whole tree before the scroll area is sized from them.
		pnlRoot.layout(true,true);
		setScrollCompositeSize();

	}

	/**
	 * Gives the page a one-column grid with a one-pixel margin, marks it as a task composite when
	 * asked, builds the root panel and starts the page at 500 by 300 pixels. setTaskComposite and
	 * isAddressOnly must already be set, as the constructor ensures.
	 */
	private void initialize() {
		GridLayout temp = new GridLayout(1, false);
		temp.marginHeight = 1;
		temp.marginWidth = 1;
		
		this.setLayout(temp);
		if(setTaskComposite)
			setData("yrc:customType", "TaskComposite");	
		createRootPanel();
		GridData rootLayoutData = new GridData();
		this.setLayoutData(rootLayoutData);
		this.setSize(new Point(500, 300));

	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * The root panel is a single column, so its children stack top to bottom in creation order:
	 * header, back link, scroll area, then buttons. Outside address-only mode it asks for 300 by
	 * 250 pixels.
	 */
	private void createRootPanel() {

		org.eclipse.swt.layout.GridLayout gridLayout = null;
		gridLayout = new org.eclipse.swt.layout.GridLayout();

		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = SWT.FILL;
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 4;
		gridLayout.marginWidth = 4;
		gridLayout.makeColumnsEqualWidth = true;
		
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-1$
		if(setTaskComposite)
			pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setLayout(gridLayout);

		org.eclipse.swt.layout.GridData gridData1 = new org.eclipse.swt.layout.GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalAlignment = SWT.FILL;
		gridData1.verticalAlignment = SWT.FILL;
		if(!isAddressOnly)
		{
			gridData1.widthHint = 300;
			gridData1.heightHint = 250;
		}
		pnlRoot.setLayoutData(gridData1);
		createPnlHeader();
		// gridData2 right-aligns the link. In address-only mode no binding is attached, so this
		// listener goes back a page itself and then raises the wizard event, which needs the
		// wizard behavior to be set.
		lnkBackToAddressEntry = new Link(pnlRoot, SWT.NONE);
		lnkBackToAddressEntry.setText("Back_To_Address_Entry");
		lnkBackToAddressEntry.setLayoutData(gridData2);
		lnkBackToAddressEntry.setData("name","lnkBackToAddressEntry"); //$NON-NLS-1$
		if(setTaskComposite)
			lnkBackToAddressEntry.setData("yrc:customType","TaskComposite");
		if(isAddressOnly){
			lnkBackToAddressEntry.addSelectionListener(new SelectionListener(){

				public void widgetDefaultSelected(SelectionEvent arg0) {			
				}

				public void widgetSelected(SelectionEvent arg0) {
					myBehavior.showPreviousPage();
					getWizbehavior().raiseEvent();

				}
			
			});
		}
		createPnlScrollHolder();
		createPnlButtonHolder();

	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * Three columns hold Back, Confirm and Close. Back grabs the spare width while the other two
	 * do not, so Back sits at the left and Confirm and Close sit together at the right. Every
	 * button is 25 pixels high. This panel is marked as a task composite whatever setTaskComposite
	 * says.
	 */
	private void createPnlButtonHolder() {
		GridData gridData1  = null;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 3;
		gridLayout1.makeColumnsEqualWidth = false;
		gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.END;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.verticalAlignment = SWT.FILL;
		pnlButtonHolder = new Composite(pnlRoot, SWT.NONE);
		pnlButtonHolder.setData("name", "pnlButtonHolder");
		pnlButtonHolder.setData("yrc:customType", "TaskComposite");
		pnlButtonHolder.setLayoutData(gridData1);
		pnlButtonHolder.setLayout(gridLayout1);

		GridData btnBackgridData4 = new GridData();
		btnBackgridData4.horizontalAlignment = SWT.BEGINNING;
		btnBackgridData4.grabExcessHorizontalSpace = true;
		btnBackgridData4.verticalAlignment = GridData.CENTER;
		btnBackgridData4.heightHint = 25;
		btnBack = new Button(pnlButtonHolder, SWT.NONE);
		btnBack.setData("name", "btnBack");
		btnBack.setText("Btn_Back");
		btnBack.setLayoutData(btnBackgridData4);

		GridData btnConfirmgridData4 = new GridData();
		btnConfirmgridData4.horizontalAlignment = GridData.END;
		btnConfirmgridData4.grabExcessHorizontalSpace = false;
		btnConfirmgridData4.verticalAlignment = GridData.CENTER;
		btnConfirmgridData4.heightHint = 25;
		btnConfirm = new Button(pnlButtonHolder, SWT.NONE);
		btnConfirm.setData("name", "btnConfirm"); //$NON-NLS-1$
		btnConfirm.setText("Btn_Apply1");
		btnConfirm.setLayoutData(btnConfirmgridData4);

		GridData btnClosegridData4 = new GridData();
		btnClosegridData4.horizontalAlignment = GridData.END;
		btnClosegridData4.grabExcessHorizontalSpace = false;
		btnClosegridData4.verticalAlignment = GridData.CENTER;
		btnClosegridData4.heightHint = 25;
		btnClose = new Button(pnlButtonHolder, SWT.NONE);
		btnClose.setData("name", "btnClose"); //$NON-NLS-1$
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(btnClosegridData4);
	}

	/**
	 * Wraps the scrolled area in a margin-free panel that takes all spare space in the root panel.
	 */
	private void createPnlScrollHolder(){
		GridLayout gridLayout2;
		GridData gridData6;
		gridLayout2 = new GridLayout();
		gridLayout2.makeColumnsEqualWidth = false;
		gridLayout2.numColumns = 1;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridData6 = new GridData();
		gridData6.horizontalAlignment = SWT.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalAlignment = SWT.FILL;
		pnlScrollHolder = new Composite(getRootPanel(), SWT.NONE);
		pnlScrollHolder.setData("name", "pnlScrollHolder");
		pnlScrollHolder.setLayoutData(gridData6);
		pnlScrollHolder.setLayout(gridLayout2);
		if(setTaskComposite)
			pnlScrollHolder.setData("yrc:customType", "TaskComposite");
		createScrolledComposite();

	}


	/**
	 * Only a vertical scrollbar is requested. Expanding in both directions makes the content fill
	 * the viewport. The scrollbar shows only when the viewport is smaller than the minimum size
	 * set in setScrollCompositeSize.
	 */
	private void createScrolledComposite() {
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = SWT.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.grabExcessVerticalSpace = true;
		gridData12.horizontalSpan = 1;
		gridData12.verticalAlignment = SWT.FILL;
		gridData12.verticalIndent = -1;
		gridData12.horizontalIndent = 0;
		GridLayout gridLayout03 = new org.eclipse.swt.layout.GridLayout();
		gridLayout03.numColumns = 1;
		scrolledComposite = new ScrolledComposite(pnlScrollHolder, SWT.V_SCROLL);
		scrolledComposite.setData("name", "scrolledComposite");
		scrolledComposite.setAlwaysShowScrollBars(false);
		scrolledComposite.setLayout(gridLayout03);
		scrolledComposite.setLayoutData(gridData12);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		createPnlAddressHolder();
	}

	/**
	 * The holder becomes the scrolled content only here, once rows exist. Its preferred size,
	 * recomputed with changed set to true, becomes the minimum size; for example, rows totalling
	 * 400 pixels in a 250-pixel viewport bring up the scrollbar. Relayout follows, then the wizard
	 * event is raised, which fails if no wizard behavior was set.
	 */
	private void setScrollCompositeSize(){
		scrolledComposite.setContent(pnlAddressHolder);
		scrolledComposite.setMinSize(pnlAddressHolder.computeSize(SWT.DEFAULT, SWT.DEFAULT,true));
		scrolledComposite.getParent().layout(true, true);
		getWizbehavior().raiseEvent();
	}


	/**
	 * Rows stack in one column with no margins or spacing. The holder is a child of the scrolled
	 * composite, but it is not set as its content until setScrollCompositeSize.
	 */
	private void createPnlAddressHolder() {
		GridData gridData = new GridData();
		GridLayout gridLayout = null;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = SWT.FILL;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = SWT.FILL;
		gridData.horizontalIndent = 0;
		gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		pnlAddressHolder = new Composite(scrolledComposite, SWT.NONE);
		pnlAddressHolder.setLayout(gridLayout);
		pnlAddressHolder.setLayoutData(gridData);
		pnlAddressHolder.setData("name", "pnlAddressHolder");
	}

	public String getHelpId() {
		return null;
	}

	public YCDAddressPage1 getPageHolder(){
		return this.addresspage1;
	}

	public YCDAddressPage2Behavior getMyBehavior() {
		return myBehavior;
	}

	private void createPnlHeader()
	{
		GridLayout gridLayout5 = new GridLayout();
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = SWT.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.grabExcessVerticalSpace = false;
		gridData7.verticalSpan = 1;
		gridData7.heightHint = SWT.DEFAULT;
		gridData7.verticalAlignment = SWT.FILL;
		pnlHeader = new Composite(getRootPanel(), SWT.NONE);
		pnlHeader.setData("name", "pnlHeader"); //$NON-NLS-1$ //$NON-NLS-2$
		pnlHeader.setLayoutData(gridData7);
		gridLayout5.numColumns = 1;
		gridLayout5.marginWidth = 3;
		gridLayout5.marginHeight = 3;
		pnlHeader.setLayout(gridLayout5);
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = SWT.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.grabExcessVerticalSpace = false;
		gridData8.verticalAlignment = SWT.FILL;
		label1 = new Label(pnlHeader, SWT.WRAP);
		label1.setData("name", "label1"); //$NON-NLS-1$ //$NON-NLS-2$
		label1.setText("Multiple_Address_Options");
		label1.setLayoutData(gridData8);
	}

	/**
	 * Hides the button row; the panel itself stays a child of the root panel.
	 */
	public void hideBtns(){
		pnlButtonHolder.setVisible(false);
		isItPopup = false;
	}

	public void setWizBehavior(YCDAddressCaptureWizardBehavior wizbehavior) {
		this.wizbehavior = wizbehavior;
	}

	public YCDAddressCaptureWizardBehavior getWizbehavior() {
		return wizbehavior;
	}

}
