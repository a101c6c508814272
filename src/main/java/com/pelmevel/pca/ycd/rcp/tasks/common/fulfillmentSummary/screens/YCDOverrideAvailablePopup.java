/*
 * Builds a popup with two radio buttons that write the inventory check code of the
 * sourcing-control model, plus OK and Close buttons bound to action ids. The widget tree is this
 * (FillLayout), then pnlRoot, then scrllCmpst, then pnlBody, which holds overrideHeader,
 * mainComposite and buttonComposite in that order. The constructor order matters: the widgets must
 * exist before binding data is attached to them. The behavior is created only after that, and
 * setDefaults, which uses the behavior, runs last.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ScrollBar;

public class YCDOverrideAvailablePopup extends Composite implements
		IYRCComposite {

	private Composite pnlRoot = null;

	private YCDOverrideAvailablePopupBehavior myBehavior;

	/**
	 * The same id is returned by getFormId and handed to the behavior, linking the screen to its
	 * form.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDOverrideAvailablePopup";	
	private Composite mainComposite = null;
	private Button radBtnUnavailable = null;  

	private Button radBtnAvailable = null;  

	private Composite overrideHeader;
	private Composite buttonComposite;
	private Button btnClose;
	private Button btnOk;
	private ScrolledComposite scrllCmpst;
	private Composite pnlBody;

	public YCDOverrideAvailablePopup(Composite parent, int style,
			Object inputObject, Object pickupPanelInputObject) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		// This must follow setBindingForComponents, so the buttons already carry their binding
		// data. It must also precede setDefaults, which calls myBehavior.
		myBehavior = new YCDOverrideAvailablePopupBehavior(this, FORM_ID, inputObject, pickupPanelInputObject);
		setDefaults();
	}

	private void initialize() {
		this.createRootPanel();
		this.setLayout(new FillLayout());
		// The 300 by 200 size is only the starting size; the scrolled area's minimum size is set
		// separately in setScrollSize.
		this.setSize(new Point(300, 200));
	}

	private void createScrollComposite() {
		this.scrllCmpst = new ScrolledComposite(pnlRoot, SWT.H_SCROLL | SWT.V_SCROLL);
		this.scrllCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		this.scrllCmpst.setData("name", "scrllCmpst");
		GridData scrllCmpstlayoutData = new GridData();
		scrllCmpstlayoutData.horizontalAlignment = GridData.FILL;
		scrllCmpstlayoutData.verticalAlignment = GridData.FILL;
		scrllCmpstlayoutData.grabExcessHorizontalSpace = true;
		scrllCmpstlayoutData.grabExcessVerticalSpace = true;
		scrllCmpstlayoutData.horizontalSpan = 2;
		// The expand flags copy the grab flags, so the content is stretched to the viewport until
		// the minimum size set in setScrollSize is reached.
		this.scrllCmpst.setExpandHorizontal(scrllCmpstlayoutData.grabExcessHorizontalSpace);
		this.scrllCmpst.setExpandVertical(scrllCmpstlayoutData.grabExcessVerticalSpace);
		this.scrllCmpst.setLayoutData(scrllCmpstlayoutData);
		GridLayout scrllCmpstlayout = new GridLayout(1, false);
		scrllCmpstlayout.marginHeight = 1;
		scrllCmpstlayout.marginWidth = 1;
		this.scrllCmpst.setLayout(scrllCmpstlayout);
		
		// Each line step and page step moves 20 pixels vertically and 70 pixels horizontally.
		ScrollBar verticalScrollBar = this.scrllCmpst.getVerticalBar();
		verticalScrollBar.setPageIncrement(20);
		verticalScrollBar.setIncrement(20);
		ScrollBar horizontalScrollBar = this.scrllCmpst.getHorizontalBar();
		horizontalScrollBar.setPageIncrement(70);
		horizontalScrollBar.setIncrement(70);

	}

	/**
	 * Both radios target the same InventoryCheckCode attribute with opposite values. A checked
	 * Unavailable writes NOINV, and a checked Available writes an empty string. The buttons must
	 * already exist, or setData would fail on null.
	 */
	private void setBindingForComponents() {

		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setTargetBinding("OrderLineSourcingControl:/OrderLineSourcingControls/OrderLineSourcingCntrl/@InventoryCheckCode");
		buttonBindingData.setName("radBtnUnavailable");
		buttonBindingData.setCheckedBinding("NOINV");
		buttonBindingData.setUnCheckedBinding("");
		radBtnUnavailable.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setTargetBinding("OrderLineSourcingControl:/OrderLineSourcingControls/OrderLineSourcingCntrl/@InventoryCheckCode");
		buttonBindingData.setName("radBtnAvailable");
		buttonBindingData.setCheckedBinding("");
		buttonBindingData.setUnCheckedBinding("NOINV");
		radBtnAvailable.setData("YRCButtonBindingDefination", buttonBindingData);

		// OK and Close have no listeners here; each is wired to an action id with the action
		// handler enabled.
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDOverrideAvailabilityApplyAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnOk");
		btnOk.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDOverrideAvailabilityCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", buttonBindingData);

	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 3;
		gridLayout.marginHeight = 3;
		gridLayout.verticalSpacing = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);

		pnlRoot.setData("name", "pnlRoot");

		pnlRoot.setData("yrc:customType", "TaskComposite");
		
		// Creation order is required: scrllCmpst is the parent of pnlBody, and pnlBody must exist
		// before its three children, which stack top to bottom in this order.
		this.createScrollComposite();
		this.createPnlBody();
		this.createOverrideHeader();
		this.createMainComposite();
		this.createButtonComposite();
	}

	
	private void createPnlBody() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.verticalAlignment = GridData.FILL;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginWidth = 1;
		gridLayout4.marginHeight = 1;
		gridLayout4.verticalSpacing = 0;
		// pnlBody is parented to scrllCmpst here but becomes its scrolled content only in
		// setDefaults.
		pnlBody = new Composite(scrllCmpst, SWT.NONE);
		pnlBody.setLayout(gridLayout4);
		pnlBody.setLayoutData(gridData2);
		pnlBody.setData("name", "pnlBody");
	}


	private void createButtonComposite() {
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		gridLayout2.verticalSpacing = 5;
		gridLayout2.marginWidth = 5;
		gridLayout2.marginHeight = 5;
		gridLayout2.horizontalSpacing = 5;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = false;
		gridData3.verticalAlignment = GridData.END;
		// Both buttons are 25 pixels high. OK grabs the spare width and aligns to the end, which
		// pushes the pair to the right edge.
		gridData3.heightHint = 25;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.END;
		gridData2.heightHint = 25;
		buttonComposite = new Composite(pnlBody, SWT.NONE);
		buttonComposite.setLayout(gridLayout2);
		buttonComposite.setLayoutData(gridData6);
		buttonComposite.setData("name", "buttonComposite");
		buttonComposite.setData("yrc:customType","TaskComposite");
		btnOk = new Button(buttonComposite, SWT.NONE);
		btnOk.setText("Btn_Ok");
		btnOk.setLayoutData(gridData2);
		btnClose = new Button(buttonComposite, SWT.NONE);
		btnClose.setText("Close");
		btnClose.setLayoutData(gridData3);
	}


	private void createOverrideHeader() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.verticalAlignment = GridData.FILL;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginWidth = 1;
		gridLayout4.marginHeight = 1;
		gridLayout4.verticalSpacing = 0;
		overrideHeader = new Composite(pnlBody, SWT.NONE);
		overrideHeader.setLayout(gridLayout4);
		overrideHeader.setLayoutData(gridData2);
		overrideHeader.setData("name", "overrideHeader");
	}

	/**
	 * No panel holder or help id is supplied; both getters return null.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	private void createMainComposite() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginWidth = 5;
		gridLayout1.marginHeight = 10;
		gridLayout1.verticalSpacing = 5;
		mainComposite = new Composite(pnlBody, SWT.NONE);
		mainComposite.setLayout(gridLayout1);
		mainComposite.setLayoutData(gridData1);
		mainComposite.setData("name", "mainComposite");

		radBtnUnavailable = new Button(mainComposite, SWT.RADIO);
		radBtnUnavailable.setText("Override_Available_Inventory_Unavailable");
		radBtnUnavailable.setLayoutData(gridData);
		radBtnUnavailable.setData("name", "radBtnUnavailable");
		radBtnUnavailable.setData("yrc:customType","BoldText");
		// Unavailable starts selected, so the popup opens in the NOINV state.
		radBtnUnavailable.setSelection(true);

		radBtnAvailable = new Button(mainComposite, SWT.RADIO);
		radBtnAvailable.setText("Override_Available_Inventory_Available");
		radBtnAvailable.setLayoutData(gridData2);
		radBtnAvailable.setData("name", "radBtnAvailable");
		radBtnAvailable.setData("yrc:customType","BoldText");

	}

	/**
	 *  Adds the panel header, lays out the panel and
	 *  sizes the scroll area.
	 */
	public void setDefaults() {
		addPanelHeader();
		// Layout runs first so every child has real bounds; setScrollSize reads getBounds, and
		// before layout those bounds are zero.
		pnlRoot.layout(true,true);
		this.scrllCmpst.setContent(this.pnlBody);
		setScrollSize();
	}

	/**
	 * The minimum height is the sum of all child heights across the three panels, and the minimum
	 * width is the widest child, each plus 10. For example, radios of 20x180 and 20x150, and
	 * buttons of 25x60 and 25x70 with no header children, give 90 high and 180 wide, so
	 * setMinSize(190, 100).
	 */
	private void setScrollSize() {
		int scrollMinHeight = 0;
		int scrollMinWidth = 0;
		Control[] children = this.mainComposite.getChildren();
		int noOfChildren = children.length;
		for (int k=0; k < noOfChildren; k++) {
			scrollMinHeight += (children[k].getBounds().height);
			scrollMinWidth = (scrollMinWidth >= children[k].getBounds().width) ? scrollMinWidth : children[k].getBounds().width;
		}
		children = this.overrideHeader.getChildren();
		noOfChildren = children.length;
		for (int k=0; k < noOfChildren; k++) {
			scrollMinHeight += (children[k].getBounds().height);
			scrollMinWidth = (scrollMinWidth >= children[k].getBounds().width) ? scrollMinWidth : children[k].getBounds().width;
		}
		children = this.buttonComposite.getChildren();
		noOfChildren = children.length;
		for (int k=0; k < noOfChildren; k++) {
			scrollMinHeight += (children[k].getBounds().height);
			scrollMinWidth = (scrollMinWidth >= children[k].getBounds().width) ? scrollMinWidth : children[k].getBounds().width;
		}
		this.scrllCmpst.setMinSize(scrollMinWidth+10, scrollMinHeight+10);
	}

	/**
	 * Adds the override panel header, if any, and binds the
	 * header composite.
	 */
	private void addPanelHeader() {
		// The header text comes from the behavior. A void header skips the gradient panel, but the
		// header composite is still added and bound.
		String header = myBehavior.getOverridePanelHeader();
		
		if (!YRCPlatformUI.isVoid(header)){
			YCDScreenPanelUtils.addGradientPanelHeader(overrideHeader, header, false);
		}
		myBehavior.addAndBindNewControl(overrideHeader);
	}

    /**
     * Exposes the behavior created in the constructor, including its apply handling and the header
     * it supplied.
     */
    public YCDOverrideAvailablePopupBehavior getBehavior() {
        return this.myBehavior;
    }
}
