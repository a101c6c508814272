/*
 * Builds the item-details panel that shows store availability: an on-hand quantity label and a
 * view-stores link inside a painted availability box, plus a read-only message for model items.
 * The constructor reads IsModelItem from the input, lays out the widgets and attaches binding
 * data. Only then does it create the behavior that loads the data, so the quantity label is filled
 * through its binding from the behavior's "Results" model. For model items (IsModelItem Y) the
 * availability box is hidden and excluded from the layout, and the message panel is handled the
 * opposite way. hideAvailabilityFields lets callers toggle the two quantity labels through the
 * behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDStoresItemAvailability extends Composite implements
		IYRCComposite {

	private Composite pnlRoot = null;
	private YCDStoresItemAvailabilityBehavior myBehavior;
	/**
	 * The behavior receives the same id as its form id, and getFormId returns it.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDStoresItemAvailability";

	Composite composite = null;
	private Composite compositeAvailability = null;

	private Label labelOnHandQty = null;
	private Label lblStoreOnHandQntyUom = null;

	private Composite compositeZipCodeCountry = null;

	private Composite pnlQuantityHolder = null;
	private Label lblAvailability = null;
	private Link linkViewStores = null;
	private Label labelDummyFillIn = null;
	private Label labelDummy2 = null;

	private String isModelItem;

	public YCDStoresItemAvailability(Composite parent, int style,
			Element inputObject) {
		super(parent, style);
		isModelItem = YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(
				inputObject, "PrimaryInformation"), "IsModelItem");
		// initialize must come first: setBindingForComponents dereferences lblStoreOnHandQntyUom
		// and linkViewStores, which exist only after the layout methods have created them.
		initialize();
		setBindingForComponents();

		// The behavior is built last, once the widgets carry their binding data; its constructor
		// casts this composite and starts the API requests.
		myBehavior = new YCDStoresItemAvailabilityBehavior(this, FORM_ID,
				inputObject);
	}

	public Link getViewStores() {
		return linkViewStores;
	}

	private void setBindingForComponents() {

		YRCLabelBindingData lbBindingData = new YRCLabelBindingData();
		// Binds the quantity label to the quantityUOM attribute that the behavior computes and
		// stores on the item in the "Results" model.
		lbBindingData.setSourceBinding("Results:Item/@quantityUOM");
		lbBindingData.setName("txtOnHand");
		lblStoreOnHandQntyUom.setData("YRCLabelBindingDefinition",
				lbBindingData);

		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("linkViewStores");
		// A click on the link is handed to this action id, with the action handler enabled.
		linkBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemStoresLinkStoresAction");
		linkBindingData.setActionHandlerEnabled(true);
		linkViewStores.setData("YRCLinkBindingDefination", linkBindingData);

	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// Zero margins and spacing let pnlRoot fill this composite edge to edge.
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.marginWidth = 0;
		createRootPanel();
		this.setLayout(gridLayout3);
		// 403 by 224 pixels is only the initial size set here.
		this.setSize(new Point(403, 224));
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {

		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.grabExcessVerticalSpace = true;
		gridData8.verticalAlignment = GridData.FILL;

		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setLayoutData(gridData8);
		pnlRoot.setData("name", "pnlRoot");

		// The message panel is created before the availability box, so it sits above the box in
		// pnlRoot's one-column grid.
		createCompositeNotApplicableMessage();
		createCompositeAvailability();
	}

	private void createCompositeNotApplicableMessage() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 5;
		gridLayout1.verticalSpacing = 7;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		gridLayout1.horizontalSpacing = 0;

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;

		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;

		Composite messageComsposite = new Composite(pnlRoot, SWT.NONE);
		messageComsposite.setLayoutData(gridData);
		messageComsposite.setLayout(gridLayout1);
		messageComsposite.setData("name", "modelItemMessageTextBox");

		// SWT.WRAP with setEditable(false) shows the text from YRCPlatformUI.getString as
		// read-only wrapping text.
		Text textMessage = new Text(messageComsposite, SWT.WRAP);
		textMessage.setText(YRCPlatformUI
				.getString("Availability_is_not_displayed_for_model_items"));
		textMessage.setEditable(false);
		textMessage.setLayoutData(gridData1);
		textMessage.setData("name", "modelItemMessageTextBox");

		// Model items pass false to excludeField and all others pass true, so this panel follows
		// IsModelItem the opposite way to the availability box.
		if ("Y".equals(isModelItem))
			YCDUIUtils.excludeField(messageComsposite, false);
		else
			YCDUIUtils.excludeField(messageComsposite, true);
	}

	/**
	 * This method is used by framework to identify the composite.
	 * 
	 * @return The form Id of this Composite
	 */
	@Override
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This method returns the root panel for this composite
	 * 
	 * @return Composite
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method returns null. Need not override this method for sub panels.
	 * Only root panel is allowed to have panel holders.
	 * 
	 * @return IYRCPanelHolder instance if there is one, otherwise null
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * This method returns helpId. Override this method for panels needing a
	 * help.
	 * 
	 * @return Help Reference Id
	 */
	public String getHelpId() {
		return null;
	}

	private void createCompositeAvailability() {

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;

		GridLayout gridLayout1 = new GridLayout(1, false);
		gridLayout1.horizontalSpacing = 1;
		gridLayout1.verticalSpacing = 1;
		gridLayout1.marginHeight = 1;
		gridLayout1.marginWidth = 1;

		compositeAvailability = new Composite(pnlRoot, SWT.NONE);
		compositeAvailability.setLayoutData(gridData);
		compositeAvailability.setLayout(gridLayout1);
		compositeAvailability.setData("name", "compositeAvailability");
		// Every repaint of the availability box is handed to YCDScreenPanelUtils.paintControl.
		compositeAvailability.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				YCDScreenPanelUtils.paintControl(e);
			}
		});

		createCompositeAvailabilityTitle();
		createpnlQuantityHolder();

		// Availability is not shown for model items
		if ("Y".equals(isModelItem)) {
			compositeAvailability.setVisible(false);
			GridData gd = (GridData) compositeAvailability.getLayoutData();
			// Setting exclude as well as hiding keeps the hidden box from taking grid space; the
			// cast relies on the GridData set at the top of this method.
			gd.exclude = true;
		}
	}

	private void createCompositeAvailabilityTitle() {

		compositeZipCodeCountry = new Composite(compositeAvailability, SWT.NONE);
		// INHERIT_NONE stops this composite's children from inheriting its background.
		compositeZipCodeCountry.setBackgroundMode(SWT.INHERIT_NONE);
		compositeZipCodeCountry.setData("name", "compositeZipCodeCountry");
		GridData compositeAvailabilityTitlelayoutData = new GridData();
		compositeAvailabilityTitlelayoutData.horizontalAlignment = GridData.FILL;
		compositeAvailabilityTitlelayoutData.verticalAlignment = GridData.FILL;
		compositeAvailabilityTitlelayoutData.grabExcessHorizontalSpace = true;
		compositeZipCodeCountry.setLayoutData(compositeAvailabilityTitlelayoutData);
		GridLayout compositeAvailabilityTitleLayout = new GridLayout(1, false);
		compositeAvailabilityTitleLayout.horizontalSpacing = 2;
		compositeAvailabilityTitleLayout.verticalSpacing = 2;
		compositeAvailabilityTitleLayout.marginHeight = 2;
		compositeAvailabilityTitleLayout.marginWidth = 2;
		compositeZipCodeCountry.setLayout(compositeAvailabilityTitleLayout);

		lblAvailability = new Label(compositeZipCodeCountry, SWT.LEFT);
		lblAvailability.setText("Availability");
		GridData lblAvailabilitylayoutData = new GridData();
		lblAvailabilitylayoutData.verticalAlignment = SWT.CENTER;
		lblAvailabilitylayoutData.grabExcessHorizontalSpace = true;
		lblAvailability.setLayoutData(lblAvailabilitylayoutData);
		lblAvailability.setData("name", "lblAvailability");

	}

	private void createpnlQuantityHolder() {

		pnlQuantityHolder = new Composite(compositeAvailability, SWT.NONE);
		pnlQuantityHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlQuantityHolder.setData("name", "pnlQuantityHolder");
		GridData pnlQuantityHolderlayoutData = new GridData();
		pnlQuantityHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlQuantityHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlQuantityHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlQuantityHolderlayoutData.grabExcessVerticalSpace = true;
		pnlQuantityHolder.setLayoutData(pnlQuantityHolderlayoutData);

		// Two columns: the caption and the bound quantity sit side by side, and the link spans
		// both columns on the row beneath.
		GridLayout pnlQuantityHolderlayout = new GridLayout(2, false);
		pnlQuantityHolder.setLayout(pnlQuantityHolderlayout);

		GridData gridData51 = new GridData();
		labelOnHandQty = new Label(pnlQuantityHolder, SWT.NONE);
		labelOnHandQty.setText("Quantity_Available_At_Store");
		labelOnHandQty.setLayoutData(gridData51);
		labelOnHandQty.setData("name", "labelOnHandQty");

		GridData gridData24 = new GridData();
		gridData24.horizontalAlignment = GridData.FILL;
		gridData24.grabExcessHorizontalSpace = true;
		gridData24.verticalAlignment = GridData.FILL;

		lblStoreOnHandQntyUom = new Label(pnlQuantityHolder, SWT.WRAP);
		lblStoreOnHandQntyUom.setLayoutData(gridData24);
		lblStoreOnHandQntyUom.setData("yrc:customType", "Text");

		GridData gridData1 = new GridData();
		gridData1.horizontalSpan = 2;
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.verticalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		linkViewStores = new Link(pnlQuantityHolder, SWT.None);
		linkViewStores.setText("View_Stores_Link_Availability");
		linkViewStores.setLayoutData(gridData1);
		linkViewStores.setData("name", "linkViewStores");

		// For model items pnlQuantityHolder is also dropped from its grid; this check runs here
		// because createCompositeAvailability hides the outer box only after this method returns.
		if ("Y".equals(isModelItem)) {
			compositeAvailability.setVisible(false);
			GridData gd = (GridData) pnlQuantityHolder.getLayoutData();
			gd.exclude = true;
		}
		GridData labelDummyFillInData = new GridData();
		labelDummyFillInData.horizontalSpan = 1;
		labelDummyFillInData.horizontalAlignment = GridData.FILL;
		labelDummyFillInData.verticalAlignment = GridData.FILL;
		labelDummyFillInData.grabExcessHorizontalSpace = true;
		// Both filler labels are excluded from the grid, so they take no cells and do not shift
		// the quantity row or the link.
		labelDummyFillInData.exclude = true;

		labelDummyFillIn = new Label(pnlQuantityHolder, SWT.NONE);
		labelDummyFillIn.setLayoutData(labelDummyFillInData);
		labelDummyFillIn.setData("name", "labelDummyFillIn");

		GridData labelDummy2Data = new GridData();
		labelDummy2Data.horizontalSpan = 1;
		labelDummy2Data.horizontalAlignment = GridData.FILL;
		labelDummy2Data.verticalAlignment = GridData.FILL;
		labelDummy2Data.grabExcessHorizontalSpace = true;
		labelDummy2Data.exclude = true;

		labelDummy2 = new Label(pnlQuantityHolder, SWT.NONE);
		labelDummy2.setLayoutData(labelDummy2Data);
		labelDummy2.setData("name", "labelDummy2");
	}

	public YCDStoresItemAvailabilityBehavior getMyBehavior() {
		return myBehavior;
	}

	/**
	 * Passes the inverse of value to hideOrShowControl for the caption and the bound quantity
	 * label; the link and the title are not touched.
	 */
	public void hideAvailabilityFields(boolean value) {
		myBehavior.hideOrShowControl(labelOnHandQty, !value);
		myBehavior.hideOrShowControl(lblStoreOnHandQntyUom, !value);
	}
}
