/*
 * Builds an SWT page for editing a business customer and attaches a YRC binding definition to each
 * field that carries data. The bound fields cover the buyer organization, shipping preference
 * radios, tax exemption, classification combos, parent customer and a currency table. Each binding
 * maps its control to source paths such as getCustomerDetails_output and to target paths under
 * manageCustomer_input. The constructor runs in fixed stages: it creates the helper, builds the
 * widget tree top-down, stores a binding data object on each bound control, and creates the
 * behavior last, telling the helper after each stage. Paint, selection, focus and extra-binding
 * callbacks go to the helper, keyed by control name. The package-private field utilities find
 * controls by name through the behavior, so they only work once construction has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerBusinessManagement.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * The page is itself the root widget: getRootPanel returns this, and all panels hang below it.
 * Implementing IYRCComposite lets callers ask the page for its form ID, help ID, panel holder and
 * root panel through one interface.
 */
public class YCDBusinessManagementWizardPage
	extends Composite
	implements IYRCComposite {
	/**
	 * Null until the last stage of the constructor. enableField, excludeField, showField,
	 * setEditable and setText all dereference it, so calling any of them from a create method,
	 * from setBindingForComponents or from a helper callback made before this field is set would
	 * throw NullPointerException.
	 */
	private YCDBusinessManagementWizardPageBehavior myBehavior;
	/**
	 * Static and not final, so all instances share one value. The constructor passes it to both
	 * the helper and the behavior, and getFormId returns it. Reassigning it changes what getFormId
	 * reports for every existing page and what later constructors hand on.
	 */
	public static String FORM_ID =
		"com.pelmevel.pca.ycd.rcp.tasks.customerBusinessManagement.wizardpages.YCDBusinessManagementWizardPage";
	/**
	 * The constructor never sets this field, so it stays null until setWizBehavior is called from
	 * outside.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * The constructor assigns this before any widget exists. The paint and selection listeners
	 * read this field when they fire, and setBindingForComponents calls it for every binding, so
	 * it must never be null once initialize starts.
	 */
	private YCDBusinessManagementWizardPageHelper helper;
	/**
	 * The controls are package-private, so other classes in this package can reach them directly.
	 * Each is assigned exactly once, in one create method, and most get a binding in
	 * setBindingForComponents. The field names double as the names passed to the helper and stored
	 * in the binding data.
	 */
	Text txtCustomerID;
	Text txtOrganizationName;
	Text txtPrimaryUrl;
	Text txtTaxExemptionCertificate;
	Text txtDunsNumber;
	Text txtParentCustomerID;
	/**
	 * The only scrolling container on the page. Everything above the button row is built inside
	 * it, through pnlScrollHolder.
	 */
	ScrolledComposite pnlPanelDivider;
	Button bttnUserDefaultOptimizationType;
	Button YCDBusinessManagementbttnShipTogether;
	Button YCDBusinessManagementbttnDateAvailable;
	Button bttnTaxExemptFlag;
	Button bttnCustomerSearch;
	Button btnConfirm;
	Button btnClose;
	TableColumn tblClmnCurrencySelection;
	TableColumn tblClmnCurrency;
	TableColumn YCDBusinessManagementtblClmnCurrencyCode;
	Label lblBuyerOrganizationTitle;
	Label lblCustomerID;
	Label lblOrganizationName;
	Label lblPrimaryUrl;
	Label lblStatus;
	Label lblOptimizationType;
	Label lblTaxExemptionCertificate;
	Label lblDunsNumber;
	Label lblRelationshipType;
	Label lblCustomerLevel;
	Label lblVertical;
	Label lblParentCustomerTitle;
	Label lblParentCustomerID;
	/**
	 * A Label, not a Text, tagged with customType Text. Its binding has only a source path, so it
	 * shows the parent organization's name and has no target to write to.
	 */
	Label txtCustomerDisplay;
	Label lblCustomerCurrencyTitle;
	Label YCDBusinessManagementlblDefaultCurrency;
	/**
	 * Three columns, in order: a narrow tick column, the currency description, and a zero-width
	 * code column. The order must match the column binding array built in setBindingForComponents.
	 */
	Table tblCurrencySelection;
	Combo cmbStatus;
	Combo cmbRelationshipType;
	Combo cmbCustomerLevel;
	Combo cmbVertical;
	Combo YCDBusinessManagementcmbDefaultCurrency;
	Group grpClassifications;
	Composite pnlRoot;
	Composite pnlScrollHolder;
	Composite pnlBuyerOrganizationHolder;
	Composite pnlBuyerOrganizationTitle;
	Composite pnlBuyerOrganizationBody;
	Composite YCDBusinessManagementcmpstShippingPreferences;
	Composite pnlHolder;
	Composite pnlParentCustomerHolder;
	Composite pnlParentCustomerTitle;
	Composite pnlParentCustomerBody;
	Composite pnlCustomerCurrencyHolder;
	Composite pnlCustomerCurrencyTitle;
	Composite pnlCustomerCurrencyBody;
	Composite pnlButtons;

	/**
	 * Constructor for YCDBusinessManagementWizardPage without input.
	 *
	 * @param parent
	 * @param style
	 */
	public YCDBusinessManagementWizardPage(Composite parent, int style) {
		// Delegates with a null input, so the helper and the behavior both receive null as their
		// input object.
		this(parent, style, null);
	}
	/**
	 * Constructor for YCDBusinessManagementWizardPage
	 *
	 * @param parent
	 * @param style
	 * @param input
	 */
	public YCDBusinessManagementWizardPage(
		Composite parent,
		int style,
		Object input) {
		// The order matters. Widgets must exist before bindings are attached, the helper is told
		// after each stage, and the behavior is created last so it sees the bound controls. The
		// helper only receives the behavior at the very end.
		super(parent, style);
		// The helper gets the page, the shared form ID and the raw input. It exists before
		// initialize, so listeners registered while the widgets are built can reach it.
		this.helper =
			new YCDBusinessManagementWizardPageHelper(this, FORM_ID, input);
		// Builds the whole widget tree through the chain of create methods. No binding data exists
		// on any control yet.
		initialize();
		// The helper is told the widgets exist before any binding data is stored on them. The
		// behavior has not been created yet at this point.
		helper.screenInitialized();
		// Stores one binding data object on each bound control and lets the helper add attributes
		// to each. This must run after initialize, because every control it touches is
		// dereferenced.
		setBindingForComponents();
		// Second notification: at this point every bound control carries its binding data entry.
		helper.bindingRegistered();
		// The behavior gets the same form ID, input and helper. Constructing it last means any
		// lookup it makes over the controls finds both the widgets and their stored binding data.
		myBehavior =
			new YCDBusinessManagementWizardPageBehavior(
				this,
				FORM_ID,
				input,
				helper);
		helper.setBehavior(myBehavior);

	}

	/**
	 * The page uses a single-column grid with no spacing or margins, so the root panel sits flush
	 * with the edges.
	 */
	private void initialize() {
		// The name data entry is set on the page and on each panel and table. The value stored for
		// the page itself is the literal string this. Plain controls are named only through their
		// binding data.
		this.setData("name", "this");
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		// pnlRoot is the page's only direct child. Because the page's grid has zero margins and
		// spacing, pnlRoot fills the page exactly.
		this.createPnlRoot();
	}

	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		// INHERIT_NONE keeps children from taking this panel's background. Every panel below
		// repeats the same setting.
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);

		// The customType entry tags the panel with a type name under a framework key. The values
		// used on this page are TaskComposite, Text and PanelHeader.
		pnlRoot.setData(
			"yrc:customType",
			"TaskComposite");
		// The default GridLayout margins are kept here, unlike on the page and the inner panels,
		// so the scroll area and button row are inset from the page edge.
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRoot.setLayout(pnlRootlayout);

		// The scrolling area is created before the buttons, so the buttons stay in a row below it
		// and do not scroll.
		this.createPnlPanelDivider();
		this.createPnlButtons();
	}

	private void createPnlButtons() {
		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtons.setData("name", "pnlButtons");
		GridData pnlButtonslayoutData = new GridData();
		// With END alignment both ways and no grab flags, the button row keeps its natural size
		// and sits at the bottom right of pnlRoot, below the scroll area that grabs the spare
		// height.
		pnlButtonslayoutData.horizontalAlignment = SWT.END;
		pnlButtonslayoutData.verticalAlignment = SWT.END;
		pnlButtons.setLayoutData(pnlButtonslayoutData);

		pnlButtons.setData(
			"yrc:customType",
			"TaskComposite");
		// Two columns, so Confirm and Close sit side by side in creation order. The zero margins
		// let the buttons line up with the row's edges.
		GridLayout pnlButtonslayout = new GridLayout(2, false);
		pnlButtonslayout.marginHeight = 0;
		pnlButtonslayout.marginWidth = 0;
		pnlButtons.setLayout(pnlButtonslayout);

		btnConfirm = new Button(pnlButtons, SWT.PUSH);
		GridData btnConfirmlayoutData = new GridData();
		btnConfirmlayoutData.horizontalAlignment = GridData.CENTER;
		// A fixed 25-pixel height hint, also used for the search button, so every push button on
		// the page has the same height whatever its text.
		btnConfirmlayoutData.heightHint = 25;
		btnConfirm.setLayoutData(btnConfirmlayoutData);
		btnConfirm.setText("Btn_Confirm");

		btnClose = new Button(pnlButtons, SWT.PUSH);
		GridData btnCloselayoutData = new GridData();
		btnCloselayoutData.horizontalAlignment = GridData.CENTER;
		btnCloselayoutData.heightHint = 25;
		btnClose.setLayoutData(btnCloselayoutData);
		btnClose.setText("Btn_Close");
	}

	private void createPnlPanelDivider() {
		// Only SWT.V_SCROLL is passed, so no horizontal scroll bar is created. Content wider than
		// the viewport is clipped rather than scrolled.
		pnlPanelDivider =
			new ScrolledComposite(
				pnlRoot,
				SWT.V_SCROLL);
		pnlPanelDivider.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPanelDivider.setData("name", "pnlPanelDivider");
		GridData pnlPanelDividerlayoutData = new GridData();
		pnlPanelDividerlayoutData.horizontalAlignment = GridData.FILL;
		pnlPanelDividerlayoutData.verticalAlignment = GridData.FILL;
		pnlPanelDividerlayoutData.grabExcessHorizontalSpace = true;
		pnlPanelDividerlayoutData.grabExcessVerticalSpace = true;
		// Expansion follows the grab flags so that the scrolled content fills the viewport both
		// ways; only vertical scrolling is offered.
		pnlPanelDivider.setExpandHorizontal(
			pnlPanelDividerlayoutData.grabExcessHorizontalSpace);
		pnlPanelDivider.setExpandVertical(
			pnlPanelDividerlayoutData.grabExcessVerticalSpace);
		pnlPanelDivider.setLayoutData(pnlPanelDividerlayoutData);

		pnlPanelDivider.setData(
			"yrc:customType",
			"TaskComposite");
		GridLayout pnlPanelDividerlayout = new GridLayout(1, true);
		pnlPanelDividerlayout.marginHeight = 0;
		pnlPanelDividerlayout.marginWidth = 0;
		pnlPanelDivider.setLayout(pnlPanelDividerlayout);

		this.createPnlScrollHolder();
	}

	private void createPnlScrollHolder() {
		// The scroll holder is the single child of the scrolled composite and the parent of all
		// three section holders.
		pnlScrollHolder = new Composite(pnlPanelDivider, SWT.NONE);
		pnlScrollHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlScrollHolder.setData("name", "pnlScrollHolder");
		GridData pnlScrollHolderlayoutData = new GridData();
		pnlScrollHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlScrollHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlScrollHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlScrollHolderlayoutData.grabExcessVerticalSpace = true;
		pnlScrollHolder.setLayoutData(pnlScrollHolderlayoutData);

		pnlScrollHolder.setData(
			"yrc:customType",
			"TaskComposite");
		GridLayout pnlScrollHolderlayout = new GridLayout(1, false);
		pnlScrollHolderlayout.marginHeight = 0;
		pnlScrollHolderlayout.marginWidth = 0;
		pnlScrollHolder.setLayout(pnlScrollHolderlayout);

		// The creation order sets the order of the sections from top to bottom: buyer
		// organization, then parent customer, then currencies.
		this.createPnlBuyerOrganizationHolder();
		this.createPnlParentCustomerHolder();
		this.createPnlCustomerCurrencyHolder();
	}

	private void createPnlParentCustomerHolder() {
		// Grabs horizontal space only, so the parent customer section is only as tall as its title
		// and body, and spare height goes elsewhere.
		pnlParentCustomerHolder = new Composite(pnlScrollHolder, SWT.NONE);
		pnlParentCustomerHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlParentCustomerHolder.setData("name", "pnlParentCustomerHolder");
		GridData pnlParentCustomerHolderlayoutData = new GridData();
		pnlParentCustomerHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlParentCustomerHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlParentCustomerHolderlayoutData.grabExcessHorizontalSpace = true;

		pnlParentCustomerHolder.setLayoutData(
			pnlParentCustomerHolderlayoutData);
		// One-pixel margins and spacing leave a one-pixel gap around and between the title and
		// body inside this holder, the area the holder's own paint listener draws on.
		GridLayout pnlParentCustomerHolderlayout = new GridLayout(1, false);
		pnlParentCustomerHolderlayout.horizontalSpacing = 1;
		pnlParentCustomerHolderlayout.verticalSpacing = 1;
		pnlParentCustomerHolderlayout.marginHeight = 1;
		pnlParentCustomerHolderlayout.marginWidth = 1;
		pnlParentCustomerHolder.setLayout(pnlParentCustomerHolderlayout);
		// Each holder's border or background is drawn by the helper, which is called with the
		// holder's name.
		pnlParentCustomerHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlParentCustomerHolder");
			}
		});

		this.createPnlParentCustomerTitle();
		this.createPnlParentCustomerBody();
	}

	private void createPnlParentCustomerTitle() {
		pnlParentCustomerTitle = new Composite(pnlParentCustomerHolder, SWT.NONE);
		pnlParentCustomerTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlParentCustomerTitle.setData("name", "pnlParentCustomerTitle");
		GridData pnlParentCustomerTitlelayoutData = new GridData();
		pnlParentCustomerTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlParentCustomerTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlParentCustomerTitlelayoutData.grabExcessHorizontalSpace = true;

		pnlParentCustomerTitle.setLayoutData(pnlParentCustomerTitlelayoutData);

		// A two-pixel inset around the title label. The same values are used for the buyer and
		// currency title panels.
		GridLayout pnlParentCustomerTitlelayout = new GridLayout(1, false);
		pnlParentCustomerTitlelayout.horizontalSpacing = 2;
		pnlParentCustomerTitlelayout.verticalSpacing = 2;
		pnlParentCustomerTitlelayout.marginHeight = 2;
		pnlParentCustomerTitlelayout.marginWidth = 2;
		pnlParentCustomerTitle.setLayout(pnlParentCustomerTitlelayout);
		lblParentCustomerTitle = new Label(pnlParentCustomerTitle, SWT.LEFT);
		GridData lblParentCustomerTitlelayoutData = new GridData();
		lblParentCustomerTitlelayoutData.verticalAlignment = SWT.CENTER;

		lblParentCustomerTitle.setLayoutData(lblParentCustomerTitlelayoutData);
		lblParentCustomerTitle.setText("Parent_Customer");
	}

	private void createPnlParentCustomerBody() {
		pnlParentCustomerBody = new Composite(pnlParentCustomerHolder, SWT.NONE);
		pnlParentCustomerBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlParentCustomerBody.setData("name", "pnlParentCustomerBody");
		GridData pnlParentCustomerBodylayoutData = new GridData();
		pnlParentCustomerBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlParentCustomerBodylayoutData.verticalAlignment = GridData.FILL;
		pnlParentCustomerBodylayoutData.grabExcessHorizontalSpace = true;
		pnlParentCustomerBodylayoutData.grabExcessVerticalSpace = true;

		pnlParentCustomerBody.setLayoutData(pnlParentCustomerBodylayoutData);
		// Three columns hold the caption label, the display label and the search button. The
		// hidden Text between them is excluded from the grid and takes no cell, so the button
		// lands in the third column.
		GridLayout pnlParentCustomerBodylayout = new GridLayout(3, false);

		pnlParentCustomerBody.setLayout(pnlParentCustomerBodylayout);
		lblParentCustomerID = new Label(pnlParentCustomerBody, SWT.LEFT);
		GridData lblParentCustomerIDlayoutData = new GridData();
		// END alignment right-aligns the caption within its cell, next to the name it describes.
		lblParentCustomerIDlayoutData.horizontalAlignment = SWT.END;
		lblParentCustomerIDlayoutData.verticalAlignment = SWT.CENTER;

		lblParentCustomerID.setLayoutData(lblParentCustomerIDlayoutData);
		lblParentCustomerID.setText("CE_Parent_Customer");
		// Only horizontal FILL is set, with no grab, so this label widens only when its column
		// does.
		txtCustomerDisplay = new Label(pnlParentCustomerBody, SWT.LEFT);
		GridData txtCustomerDisplaylayoutData = new GridData();
		txtCustomerDisplaylayoutData.horizontalAlignment = GridData.FILL;

		txtCustomerDisplay.setLayoutData(txtCustomerDisplaylayoutData);

		txtCustomerDisplay.setData(
			"yrc:customType",
			"Text");
		// A READ_ONLY Text with no border. It is created after the display label, but exclusion
		// keeps it out of the column count.
		txtParentCustomerID =
			new Text(
				pnlParentCustomerBody,
				SWT.READ_ONLY);
		GridData txtParentCustomerIDlayoutData = new GridData();
		txtParentCustomerIDlayoutData.horizontalAlignment = SWT.CENTER;
		// The parent customer ID is held in an invisible, layout-excluded field that only carries
		// the bound value; the label beside it shows the parent organization name.
		txtParentCustomerIDlayoutData.exclude = true;
		txtParentCustomerID.setLayoutData(txtParentCustomerIDlayoutData);
		// Exclusion alone only frees the layout cell. The field is also set invisible so it is not
		// drawn.
		txtParentCustomerID.setVisible(false);
		// The search button takes the third cell of the body row. It has no listener in this
		// class; its binding data carries the action ID.
		bttnCustomerSearch = new Button(pnlParentCustomerBody, SWT.PUSH);
		GridData bttnCustomerSearchlayoutData = new GridData();
		bttnCustomerSearchlayoutData.horizontalAlignment = GridData.CENTER;
		bttnCustomerSearchlayoutData.heightHint = 25;
		bttnCustomerSearch.setLayoutData(bttnCustomerSearchlayoutData);
		bttnCustomerSearch.setText("Btn_Search");
	}

	private void createPnlBuyerOrganizationHolder() {
		// The first section in the scroll holder. Like the other two holders, it forwards painting
		// to the helper under its own name.
		pnlBuyerOrganizationHolder = new Composite(pnlScrollHolder, SWT.NONE);
		pnlBuyerOrganizationHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBuyerOrganizationHolder.setData(
			"name",
			"pnlBuyerOrganizationHolder");
		GridData pnlBuyerOrganizationHolderlayoutData = new GridData();
		pnlBuyerOrganizationHolderlayoutData.horizontalAlignment =
			GridData.FILL;
		pnlBuyerOrganizationHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlBuyerOrganizationHolderlayoutData.grabExcessHorizontalSpace = true;

		pnlBuyerOrganizationHolder.setLayoutData(
			pnlBuyerOrganizationHolderlayoutData);
		GridLayout pnlBuyerOrganizationHolderlayout = new GridLayout(1, false);
		pnlBuyerOrganizationHolderlayout.horizontalSpacing = 1;
		pnlBuyerOrganizationHolderlayout.verticalSpacing = 1;
		pnlBuyerOrganizationHolderlayout.marginHeight = 1;
		pnlBuyerOrganizationHolderlayout.marginWidth = 1;
		pnlBuyerOrganizationHolder.setLayout(pnlBuyerOrganizationHolderlayout);
		pnlBuyerOrganizationHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlBuyerOrganizationHolder");
			}
		});

		this.createPnlBuyerOrganizationTitle();
		this.createPnlBuyerOrganizationBody();
	}

	private void createPnlBuyerOrganizationBody() {
		pnlBuyerOrganizationBody = new Composite(pnlBuyerOrganizationHolder, SWT.NONE);
		pnlBuyerOrganizationBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBuyerOrganizationBody.setData("name", "pnlBuyerOrganizationBody");
		GridData pnlBuyerOrganizationBodylayoutData = new GridData();
		pnlBuyerOrganizationBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlBuyerOrganizationBodylayoutData.verticalAlignment = GridData.FILL;
		pnlBuyerOrganizationBodylayoutData.grabExcessHorizontalSpace = true;

		pnlBuyerOrganizationBodylayoutData.grabExcessVerticalSpace = true;
		pnlBuyerOrganizationBody.setLayoutData(
			pnlBuyerOrganizationBodylayoutData);

		// Four columns fill row by row in creation order. The first row holds the customer ID
		// label and text, then the organization name label and text. The second holds the URL
		// pair, then the status pair. The third holds the optimization label, the radio panel and
		// pnlHolder across two cells. The classification group then takes a full fourth row.
		GridLayout pnlBuyerOrganizationBodylayout = new GridLayout(4, false);
		pnlBuyerOrganizationBody.setLayout(pnlBuyerOrganizationBodylayout);
		lblCustomerID = new Label(pnlBuyerOrganizationBody, SWT.LEFT);
		GridData lblCustomerIDlayoutData = new GridData();
		lblCustomerIDlayoutData.verticalAlignment = SWT.CENTER;
		lblCustomerID.setLayoutData(lblCustomerIDlayoutData);
		lblCustomerID.setText("Customer_ID");

		// READ_ONLY and without SWT.BORDER, unlike the editable text fields, so the ID is shown
		// but cannot be typed over. It still has a target path, so its value is mapped into
		// manageCustomer_input like the editable fields.
		txtCustomerID = new Text(pnlBuyerOrganizationBody, SWT.READ_ONLY);
		GridData txtCustomerIDlayoutData = new GridData();
		txtCustomerIDlayoutData.horizontalAlignment = GridData.FILL;
		txtCustomerIDlayoutData.grabExcessHorizontalSpace = true;
		txtCustomerID.setLayoutData(txtCustomerIDlayoutData);
		txtCustomerID.setData(
			"yrc:customType",
			"Text");

		lblOrganizationName = new Label(pnlBuyerOrganizationBody, SWT.LEFT);
		GridData lblOrganizationNamelayoutData = new GridData();
		lblOrganizationNamelayoutData.verticalAlignment = SWT.CENTER;
		lblOrganizationName.setLayoutData(lblOrganizationNamelayoutData);
		lblOrganizationName.setText("CE_Business_Name");

		// SWT.BORDER marks the editable fields. Only the read-only Text controls on this page are
		// created without it.
		txtOrganizationName = new Text(pnlBuyerOrganizationBody, SWT.BORDER);
		GridData txtOrganizationNamelayoutData = new GridData();
		txtOrganizationNamelayoutData.horizontalAlignment = GridData.FILL;
		txtOrganizationNamelayoutData.grabExcessHorizontalSpace = true;
		txtOrganizationName.setLayoutData(txtOrganizationNamelayoutData);

		txtOrganizationName.setData(
			"yrc:customType",
			"Text");

		lblPrimaryUrl = new Label(pnlBuyerOrganizationBody, SWT.LEFT);
		GridData lblPrimaryUrllayoutData = new GridData();
		lblPrimaryUrllayoutData.verticalAlignment = SWT.CENTER;
		lblPrimaryUrl.setLayoutData(lblPrimaryUrllayoutData);
		lblPrimaryUrl.setText("Web_Site");

		txtPrimaryUrl = new Text(pnlBuyerOrganizationBody, SWT.BORDER);
		GridData txtPrimaryUrllayoutData = new GridData();
		txtPrimaryUrllayoutData.horizontalAlignment = GridData.FILL;
		txtPrimaryUrllayoutData.grabExcessHorizontalSpace = true;
		txtPrimaryUrl.setLayoutData(txtPrimaryUrllayoutData);

		txtPrimaryUrl.setData("yrc:customType", "Text");
		lblStatus = new Label(pnlBuyerOrganizationBody, SWT.LEFT);
		GridData lblStatuslayoutData = new GridData();
		lblStatuslayoutData.verticalAlignment = SWT.CENTER;
		lblStatus.setLayoutData(lblStatuslayoutData);
		lblStatus.setText("C_Status");

		// A READ_ONLY combo accepts no typed text, so the status can only be one of the list
		// entries the binding supplies.
		cmbStatus = new Combo(pnlBuyerOrganizationBody, SWT.READ_ONLY);
		GridData cmbStatuslayoutData = new GridData();
		cmbStatuslayoutData.horizontalAlignment = GridData.FILL;
		cmbStatus.setLayoutData(cmbStatuslayoutData);

		lblOptimizationType = new Label(pnlBuyerOrganizationBody, SWT.LEFT);
		GridData lblOptimizationTypelayoutData = new GridData();
		// Top-aligned rather than centered, because the cell beside it holds three stacked radio
		// buttons. This keeps the caption level with the first of them.
		lblOptimizationTypelayoutData.verticalAlignment = GridData.BEGINNING;
		lblOptimizationType.setLayoutData(lblOptimizationTypelayoutData);
		lblOptimizationType.setText("Shipping_Preferences");

		// The shipping radios take the cell after the optimization label. The tax exemption holder
		// and the classification group then follow in grid order, so changing the call order moves
		// the fields.
		this.createYCDBusinessManagementcmpstShippingPreferences();
		this.createPnlHolder();
		this.createGrpClassifications();
	}

	private void createPnlHolder() {
		// The second control in the third row of the buyer body, after the radio panel. It holds
		// the tax exemption check box, its label and the certificate field.
		pnlHolder = new Composite(pnlBuyerOrganizationBody, SWT.NONE);
		pnlHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlHolder.setData("name", "pnlHolder");
		GridData pnlHolderlayoutData = new GridData();
		pnlHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlHolderlayoutData.grabExcessVerticalSpace = true;
		// This holder spans two of the four columns of the buyer body, next to the label and the
		// shipping preference radios.
		pnlHolderlayoutData.horizontalSpan = 2;
		pnlHolder.setLayoutData(pnlHolderlayoutData);
		// Three columns: the check box, the certificate label and the certificate text, which
		// grabs the spare width.
		GridLayout pnlHolderlayout = new GridLayout(3, false);
		pnlHolderlayout.marginHeight = 0;
		pnlHolderlayout.marginWidth = 0;
		pnlHolder.setLayout(pnlHolderlayout);
		// SWT.CHECK makes this a toggle. Its checked state maps to a Y or N flag through the
		// binding set later.
		bttnTaxExemptFlag = new Button(pnlHolder, SWT.CHECK);
		GridData bttnTaxExemptFlaglayoutData = new GridData();
		bttnTaxExemptFlag.setLayoutData(bttnTaxExemptFlaglayoutData);
		bttnTaxExemptFlag.setData(
			"yrc:customType",
			"Text");
		bttnTaxExemptFlag.setText("Is_Tax_Exempt");

		// Both callbacks pass the event to the helper along with the fixed name bttnTaxExemptFlag.
		// The helper has to tell this source apart from others by that string.
		SelectionListener bttnTaxExemptFlagSelectionListener =
			new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "bttnTaxExemptFlag");
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "bttnTaxExemptFlag");
			}
		};
		bttnTaxExemptFlag.addSelectionListener(
			bttnTaxExemptFlagSelectionListener);
		// The same listener is stored under the validation key, so validation code can look it up
		// and reuse it.
		bttnTaxExemptFlag.setData(
			"yrc:validationSet",
			bttnTaxExemptFlagSelectionListener);
		lblTaxExemptionCertificate = new Label(pnlHolder, SWT.LEFT);
		GridData lblTaxExemptionCertificatelayoutData = new GridData();
		lblTaxExemptionCertificatelayoutData.verticalAlignment = SWT.CENTER;
		lblTaxExemptionCertificate.setLayoutData(
			lblTaxExemptionCertificatelayoutData);
		lblTaxExemptionCertificate.setText("Tax_Exemption_Code");

		txtTaxExemptionCertificate = new Text(pnlHolder, SWT.BORDER);
		GridData txtTaxExemptionCertificatelayoutData = new GridData();
		txtTaxExemptionCertificatelayoutData.horizontalAlignment = GridData.FILL;
		txtTaxExemptionCertificatelayoutData.grabExcessHorizontalSpace = true;
		txtTaxExemptionCertificate.setLayoutData(txtTaxExemptionCertificatelayoutData);

	}

	private void createYCDBusinessManagementcmpstShippingPreferences() {
		// Lives in the second cell of the third row of the buyer body, between the optimization
		// label and pnlHolder.
		YCDBusinessManagementcmpstShippingPreferences = new Composite(pnlBuyerOrganizationBody, SWT.NONE);
		YCDBusinessManagementcmpstShippingPreferences.setBackgroundMode(SWT.INHERIT_NONE);
		YCDBusinessManagementcmpstShippingPreferences.setData(
			"name",
			"YCDBusinessManagementcmpstShippingPreferences");
		GridData YCDBusinessManagementcmpstShippingPreferenceslayoutData = new GridData();
		YCDBusinessManagementcmpstShippingPreferenceslayoutData.horizontalAlignment =
			GridData.FILL;
		YCDBusinessManagementcmpstShippingPreferenceslayoutData.verticalAlignment =
			GridData.FILL;

		YCDBusinessManagementcmpstShippingPreferences.setLayoutData(
			YCDBusinessManagementcmpstShippingPreferenceslayoutData);
		// One column, so the three radio buttons stack vertically in creation order.
		GridLayout YCDBusinessManagementcmpstShippingPreferenceslayout =
			new GridLayout(1, false);
		YCDBusinessManagementcmpstShippingPreferenceslayout.marginHeight = 0;
		YCDBusinessManagementcmpstShippingPreferenceslayout.marginWidth = 0;
		YCDBusinessManagementcmpstShippingPreferences.setLayout(
			YCDBusinessManagementcmpstShippingPreferenceslayout);
		// SWT radio buttons that share a parent composite act as one group, so selecting one of
		// these three clears the other two.
		bttnUserDefaultOptimizationType =
			new Button(
				YCDBusinessManagementcmpstShippingPreferences,
				SWT.RADIO);
		GridData bttnUserDefaultOptimizationTypelayoutData = new GridData();
		bttnUserDefaultOptimizationTypelayoutData.horizontalAlignment =
			GridData.FILL;
		bttnUserDefaultOptimizationTypelayoutData.verticalAlignment =
			SWT.CENTER;
		bttnUserDefaultOptimizationTypelayoutData.grabExcessHorizontalSpace =
			true;

		bttnUserDefaultOptimizationType.setLayoutData(
			bttnUserDefaultOptimizationTypelayoutData);

		bttnUserDefaultOptimizationType.setData(
			"yrc:customType",
			"Text");
		bttnUserDefaultOptimizationType.setText("Use_Default_Optimization_Type");
		YCDBusinessManagementbttnShipTogether =
			new Button(
				YCDBusinessManagementcmpstShippingPreferences,
				SWT.RADIO);
		GridData YCDBusinessManagementbttnShipTogetherlayoutData = new GridData();
		YCDBusinessManagementbttnShipTogetherlayoutData.horizontalAlignment =
			GridData.FILL;
		YCDBusinessManagementbttnShipTogetherlayoutData.verticalAlignment =
			SWT.CENTER;

		YCDBusinessManagementbttnShipTogether.setLayoutData(
			YCDBusinessManagementbttnShipTogetherlayoutData);

		YCDBusinessManagementbttnShipTogether.setData(
			"yrc:customType",
			"Text");
		YCDBusinessManagementbttnShipTogether.setText("Group_Into_As_Few_Shipments_As_Possible");
		YCDBusinessManagementbttnDateAvailable =
			new Button(
				YCDBusinessManagementcmpstShippingPreferences,
				SWT.RADIO);
		GridData YCDBusinessManagementbttnDateAvailablelayoutData = new GridData();
		YCDBusinessManagementbttnDateAvailablelayoutData.horizontalAlignment =
			GridData.FILL;
		YCDBusinessManagementbttnDateAvailablelayoutData.verticalAlignment =
			SWT.CENTER;

		YCDBusinessManagementbttnDateAvailable.setLayoutData(
			YCDBusinessManagementbttnDateAvailablelayoutData);

		YCDBusinessManagementbttnDateAvailable.setData(
			"yrc:customType",
			"Text");
		YCDBusinessManagementbttnDateAvailable.setText("Ship_Items_As_They_Become_Available");
	}

	private void createGrpClassifications() {
		// Parented to the buyer body, not the scroll holder, so the group sits inside the buyer
		// section's painted border.
		grpClassifications = new Group(pnlBuyerOrganizationBody, SWT.NONE);
		grpClassifications.setText("Classification");
		grpClassifications.setBackgroundMode(SWT.INHERIT_NONE);
		grpClassifications.setData("name", "grpClassifications");
		GridData grpClassificationslayoutData = new GridData();
		grpClassificationslayoutData.horizontalAlignment = GridData.FILL;
		grpClassificationslayoutData.verticalAlignment = GridData.FILL;
		grpClassificationslayoutData.grabExcessHorizontalSpace = true;
		grpClassificationslayoutData.grabExcessVerticalSpace = true;
		// Spanning all four columns gives the classification group its own full row below the
		// other fields.
		grpClassificationslayoutData.horizontalSpan = 4;
		grpClassifications.setLayoutData(grpClassificationslayoutData);

		// Four columns give two label and field pairs per row. The DUNS number and relationship
		// type fill the first row, and customer level and vertical fill the second.
		GridLayout grpClassificationslayout = new GridLayout(4, false);
		grpClassifications.setLayout(grpClassificationslayout);
		lblDunsNumber = new Label(grpClassifications, SWT.LEFT);
		GridData lblDunsNumberlayoutData = new GridData();
		lblDunsNumberlayoutData.verticalAlignment = SWT.CENTER;
		lblDunsNumber.setLayoutData(lblDunsNumberlayoutData);
		lblDunsNumber.setText("Dunn_Bradstreet_ID");

		txtDunsNumber = new Text(grpClassifications, SWT.BORDER);
		GridData txtDunsNumberlayoutData = new GridData();
		txtDunsNumberlayoutData.horizontalAlignment = GridData.FILL;
		txtDunsNumberlayoutData.grabExcessHorizontalSpace = true;
		txtDunsNumber.setLayoutData(txtDunsNumberlayoutData);

		lblRelationshipType = new Label(grpClassifications, SWT.LEFT);
		GridData lblRelationshipTypelayoutData = new GridData();
		lblRelationshipTypelayoutData.verticalAlignment = SWT.CENTER;
		lblRelationshipType.setLayoutData(lblRelationshipTypelayoutData);
		lblRelationshipType.setText("Relationship_Type");

		// All three classification combos are READ_ONLY, so each value must come from the list
		// bound to it.
		cmbRelationshipType = new Combo(grpClassifications, SWT.READ_ONLY);
		GridData cmbRelationshipTypelayoutData = new GridData();
		cmbRelationshipTypelayoutData.horizontalAlignment = GridData.FILL;
		cmbRelationshipTypelayoutData.grabExcessHorizontalSpace = true;

		cmbRelationshipType.setLayoutData(cmbRelationshipTypelayoutData);

		lblCustomerLevel = new Label(grpClassifications, SWT.LEFT);
		GridData lblCustomerLevellayoutData = new GridData();
		lblCustomerLevellayoutData.verticalAlignment = SWT.CENTER;
		lblCustomerLevel.setLayoutData(lblCustomerLevellayoutData);
		lblCustomerLevel.setText("Customer_Level");

		cmbCustomerLevel = new Combo(grpClassifications, SWT.READ_ONLY);
		GridData cmbCustomerLevellayoutData = new GridData();
		cmbCustomerLevellayoutData.horizontalAlignment = GridData.FILL;
		cmbCustomerLevellayoutData.grabExcessHorizontalSpace = true;
		cmbCustomerLevel.setLayoutData(cmbCustomerLevellayoutData);

		lblVertical = new Label(grpClassifications, SWT.LEFT);
		GridData lblVerticallayoutData = new GridData();
		lblVerticallayoutData.verticalAlignment = SWT.CENTER;
		lblVertical.setLayoutData(lblVerticallayoutData);
		lblVertical.setText("Vertical");

		cmbVertical = new Combo(grpClassifications, SWT.READ_ONLY);
		GridData cmbVerticallayoutData = new GridData();
		cmbVerticallayoutData.horizontalAlignment = GridData.FILL;
		cmbVerticallayoutData.grabExcessHorizontalSpace = true;
		cmbVertical.setLayoutData(cmbVerticallayoutData);

	}

	private void createPnlBuyerOrganizationTitle() {
		// The first child of the buyer holder, created before the body so the title sits above it.
		pnlBuyerOrganizationTitle = new Composite(pnlBuyerOrganizationHolder, SWT.NONE);
		pnlBuyerOrganizationTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBuyerOrganizationTitle.setData(
			"name",
			"pnlBuyerOrganizationTitle");
		GridData pnlBuyerOrganizationTitlelayoutData = new GridData();
		pnlBuyerOrganizationTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlBuyerOrganizationTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlBuyerOrganizationTitlelayoutData.grabExcessHorizontalSpace = true;

		pnlBuyerOrganizationTitle.setLayoutData(
			pnlBuyerOrganizationTitlelayoutData);

		GridLayout pnlBuyerOrganizationTitlelayout = new GridLayout(1, false);
		pnlBuyerOrganizationTitlelayout.horizontalSpacing = 2;
		pnlBuyerOrganizationTitlelayout.verticalSpacing = 2;
		pnlBuyerOrganizationTitlelayout.marginHeight = 2;
		pnlBuyerOrganizationTitlelayout.marginWidth = 2;
		pnlBuyerOrganizationTitle.setLayout(pnlBuyerOrganizationTitlelayout);
		lblBuyerOrganizationTitle = new Label(pnlBuyerOrganizationTitle, SWT.LEFT);
		GridData lblBuyerOrganizationTitlelayoutData = new GridData();
		lblBuyerOrganizationTitlelayoutData.verticalAlignment = SWT.CENTER;

		lblBuyerOrganizationTitle.setLayoutData(
			lblBuyerOrganizationTitlelayoutData);
		lblBuyerOrganizationTitle.setText("Buyer_Organization");
	}

	private void createPnlCustomerCurrencyHolder() {
		// The last of the three sections, so it sits at the bottom of the scrolling area.
		pnlCustomerCurrencyHolder = new Composite(pnlScrollHolder, SWT.NONE);
		pnlCustomerCurrencyHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerCurrencyHolder.setData(
			"name",
			"pnlCustomerCurrencyHolder");
		GridData pnlCustomerCurrencyHolderlayoutData = new GridData();
		pnlCustomerCurrencyHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerCurrencyHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlCustomerCurrencyHolderlayoutData.grabExcessHorizontalSpace = true;
		// A fixed height hint keeps the currency section at 150 pixels, and the table scrolls
		// inside that height.
		pnlCustomerCurrencyHolderlayoutData.heightHint = 150;

		pnlCustomerCurrencyHolder.setLayoutData(
			pnlCustomerCurrencyHolderlayoutData);

		// Only vertical spacing is reduced to one pixel. Horizontal spacing keeps its default,
		// which has no effect in a single column.
		GridLayout pnlCustomerCurrencyHolderlayout = new GridLayout(1, false);
		pnlCustomerCurrencyHolderlayout.verticalSpacing = 1;
		pnlCustomerCurrencyHolderlayout.marginHeight = 1;
		pnlCustomerCurrencyHolderlayout.marginWidth = 1;
		pnlCustomerCurrencyHolder.setLayout(pnlCustomerCurrencyHolderlayout);
		pnlCustomerCurrencyHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlCustomerCurrencyHolder");
			}
		});

		this.createPnlCustomerCurrencyTitle();
		this.createPnlCustomerCurrencyBody();
	}

	private void createPnlCustomerCurrencyTitle() {
		pnlCustomerCurrencyTitle = new Composite(pnlCustomerCurrencyHolder, SWT.NONE);
		pnlCustomerCurrencyTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerCurrencyTitle.setData("name", "pnlCustomerCurrencyTitle");
		GridData pnlCustomerCurrencyTitlelayoutData = new GridData();
		pnlCustomerCurrencyTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerCurrencyTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlCustomerCurrencyTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerCurrencyTitle.setLayoutData(
			pnlCustomerCurrencyTitlelayoutData);
		// Tagged PanelHeader on both the panel and its label. The buyer and parent customer title
		// panels carry no customType entry.
		pnlCustomerCurrencyTitle.setData(
			"yrc:customType",
			"PanelHeader");
		GridLayout pnlCustomerCurrencyTitlelayout = new GridLayout(1, false);
		pnlCustomerCurrencyTitlelayout.horizontalSpacing = 2;
		pnlCustomerCurrencyTitlelayout.verticalSpacing = 2;
		pnlCustomerCurrencyTitlelayout.marginHeight = 2;
		pnlCustomerCurrencyTitlelayout.marginWidth = 2;
		pnlCustomerCurrencyTitle.setLayout(pnlCustomerCurrencyTitlelayout);
		lblCustomerCurrencyTitle = new Label(pnlCustomerCurrencyTitle, SWT.LEFT);
		GridData lblCustomerCurrencyTitlelayoutData = new GridData();
		lblCustomerCurrencyTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblCustomerCurrencyTitle.setLayoutData(
			lblCustomerCurrencyTitlelayoutData);

		lblCustomerCurrencyTitle.setData(
			"yrc:customType",
			"PanelHeader");
		lblCustomerCurrencyTitle.setText("Customer_Currencies");

	}

	private void createPnlCustomerCurrencyBody() {
		pnlCustomerCurrencyBody = new Composite(pnlCustomerCurrencyHolder, SWT.NONE);
		pnlCustomerCurrencyBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerCurrencyBody.setData(
			"name",
			"pnlCustomerCurrencyBody");
		GridData pnlCustomerCurrencyBodylayoutData = new GridData();
		pnlCustomerCurrencyBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerCurrencyBodylayoutData.verticalAlignment = GridData.FILL;
		pnlCustomerCurrencyBodylayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerCurrencyBodylayoutData.grabExcessVerticalSpace = true;
		pnlCustomerCurrencyBody.setLayoutData(
			pnlCustomerCurrencyBodylayoutData);

		// Two columns: the table spans both in the first row, and the default currency label and
		// combo share the second.
		GridLayout pnlCustomerCurrencyBodylayout = new GridLayout(2, false);
		pnlCustomerCurrencyBody.setLayout(pnlCustomerCurrencyBodylayout);
		// The table is created before the default currency widgets because grid cells fill in
		// creation order. Moving this call would change which row each part lands in.
		this.createTblCurrencySelection();
		YCDBusinessManagementlblDefaultCurrency =
			new Label(pnlCustomerCurrencyBody, SWT.LEFT);
		GridData YCDBusinessManagementlblDefaultCurrencylayoutData = new GridData();
		YCDBusinessManagementlblDefaultCurrencylayoutData.verticalAlignment =
			SWT.CENTER;
		YCDBusinessManagementlblDefaultCurrency.setLayoutData(
			YCDBusinessManagementlblDefaultCurrencylayoutData);
		YCDBusinessManagementlblDefaultCurrency.setText("Default_Currency");

		// READ_ONLY, so the default currency can only be one of the listed currencies and cannot
		// be typed in.
		YCDBusinessManagementcmbDefaultCurrency =
			new Combo(pnlCustomerCurrencyBody, SWT.READ_ONLY);
		GridData YCDBusinessManagementcmbDefaultCurrencylayoutData = new GridData();
		YCDBusinessManagementcmbDefaultCurrencylayoutData.horizontalAlignment =
			GridData.FILL;

		YCDBusinessManagementcmbDefaultCurrency.setLayoutData(
			YCDBusinessManagementcmbDefaultCurrencylayoutData);

	}

	private void createTblCurrencySelection() {
		// Created with SWT.NONE, so it has no native check boxes, multiple selection or full-row
		// selection. The tick column's editing comes from the cell editor named in the binding.
		tblCurrencySelection = new Table(pnlCustomerCurrencyBody, SWT.NONE);
		tblCurrencySelection.setData(
			"name",
			"tblCurrencySelection");
		GridData tblCurrencySelectionlayoutData = new GridData();
		tblCurrencySelectionlayoutData.horizontalAlignment = GridData.FILL;
		tblCurrencySelectionlayoutData.verticalAlignment = GridData.FILL;
		tblCurrencySelectionlayoutData.grabExcessHorizontalSpace = true;

		tblCurrencySelectionlayoutData.grabExcessVerticalSpace = true;
		// The table spans both columns of the currency body, so the default currency label and
		// combo start on the next row.
		tblCurrencySelectionlayoutData.horizontalSpan = 2;
		tblCurrencySelection.setLayoutData(
			tblCurrencySelectionlayoutData);

		// A 20-pixel column that cannot be resized, sized for the tick cell.
		tblClmnCurrencySelection =
			new TableColumn(tblCurrencySelection, SWT.CENTER);
		tblClmnCurrencySelection.setWidth(20);
		tblClmnCurrencySelection.setResizable(false);
		tblClmnCurrencySelection.setMoveable(true);

		tblClmnCurrency = new TableColumn(tblCurrencySelection, SWT.LEFT);
		// The description column is the only one the user can resize.
		tblClmnCurrency.setWidth(452);
		tblClmnCurrency.setResizable(true);
		tblClmnCurrency.setMoveable(true);

		YCDBusinessManagementtblClmnCurrencyCode =
			new TableColumn(tblCurrencySelection, SWT.CENTER);
		// A zero-width, non-resizable column keeps the currency code in the table for binding
		// without showing it to the user.
		YCDBusinessManagementtblClmnCurrencyCode.setWidth(0);
		YCDBusinessManagementtblClmnCurrencyCode.setResizable(false);
		YCDBusinessManagementtblClmnCurrencyCode.setMoveable(true);

	}

	/**
	 * Method setBindingForComponents.
	 */
	public void setBindingForComponents() {
		// Each bound control goes through the same three steps. First, binding data is built whose
		// name matches the control's field name. Second, that data is stored on the control under
		// a key for its kind. Third, the helper receives the same object and name. The data keys
		// are not spelled alike: labels use YRCLabelBindingDefinition and the others use
		// Defination. A new binding should copy the key from a control of the same kind.
		YRCButtonBindingData btnConfirmbd = new YRCButtonBindingData();

		btnConfirmbd.setName("btnConfirm");

		// No selection listener is added to this button in this class. Its only handling set up
		// here is the action ID held in its binding data.
		btnConfirmbd.setActionHandlerEnabled(true);
		btnConfirmbd.setActionId(
			"com.pelmevel.pca.ycd.rcp.tasks.customerBusinessManagement.actions.YCDBusinessManagementConfirmAction");
		btnConfirm.setData(
			"YRCButtonBindingDefination",
			btnConfirmbd);
		// The helper is called after setData, but it receives the same object reference. Any
		// attribute it sets is therefore visible through the control's stored data entry too.
		helper.setAdditionalButtonBindingAttributes(btnConfirmbd, "btnConfirm");

		YRCButtonBindingData btnClosebd = new YRCButtonBindingData();

		btnClosebd.setName("btnClose");

		btnClosebd.setActionHandlerEnabled(true);
		btnClosebd.setActionId(
			"com.pelmevel.pca.ycd.rcp.tasks.customerBusinessManagement.actions.YCDBusinessManagementCloseAction");
		btnClose.setData("YRCButtonBindingDefination", btnClosebd);
		// Close follows the same pattern as Confirm, with its own action ID and no listener of its
		// own.
		helper.setAdditionalButtonBindingAttributes(btnClosebd, "btnClose");

		YRCLabelBindingData lblParentCustomerTitlebd =
			new YRCLabelBindingData();

		// Caption label bindings carry only a name, with no source path, unlike the
		// txtCustomerDisplay binding below.
		lblParentCustomerTitlebd.setName("lblParentCustomerTitle");

		lblParentCustomerTitle.setData(
			"YRCLabelBindingDefinition",
			lblParentCustomerTitlebd);
		helper.setAdditionalLabelBindingAttributes(
			lblParentCustomerTitlebd,
			"lblParentCustomerTitle");

		YRCLabelBindingData lblParentCustomerIDbd = new YRCLabelBindingData();

		lblParentCustomerIDbd.setName("lblParentCustomerID");

		lblParentCustomerID.setData(
			"YRCLabelBindingDefinition",
			lblParentCustomerIDbd);
		helper.setAdditionalLabelBindingAttributes(
			lblParentCustomerIDbd,
			"lblParentCustomerID");

		YRCLabelBindingData txtCustomerDisplaybd = new YRCLabelBindingData();

		txtCustomerDisplaybd.setName("txtCustomerDisplay");

		// The source binding is set twice to the same path; the second call leaves the value
		// unchanged.
		txtCustomerDisplaybd.setSourceBinding(
			"getCustomerDetails_output:/Customer/ParentCustomer/BuyerOrganization/@OrganizationName");

		txtCustomerDisplaybd.setSourceBinding(
			"getCustomerDetails_output:/Customer/ParentCustomer/BuyerOrganization/@OrganizationName");
		txtCustomerDisplay.setData(
			"YRCLabelBindingDefinition",
			txtCustomerDisplaybd);
		helper.setAdditionalLabelBindingAttributes(
			txtCustomerDisplaybd,
			"txtCustomerDisplay");

		// The hidden Text carries the parent customer ID in both directions. It is read from
		// ParentCustomer/@CustomerID in getCustomerDetails_output and written to the same path
		// under manageCustomer_input. The visible label beside it reads only the parent's
		// organization name.
		YRCTextBindingData txtParentCustomerIDbd = new YRCTextBindingData();

		txtParentCustomerIDbd.setName("txtParentCustomerID");

		txtParentCustomerIDbd.setTargetBinding(
			"manageCustomer_input:/Customer/ParentCustomer/@CustomerID");

		txtParentCustomerIDbd.setSourceBinding(
			"getCustomerDetails_output:/Customer/ParentCustomer/@CustomerID");
		txtParentCustomerID.setData(
			"YRCTextBindingDefination",
			txtParentCustomerIDbd);
		helper.setAdditionalTextBindingAttributes(
			txtParentCustomerIDbd,
			"txtParentCustomerID");

		YRCButtonBindingData bttnCustomerSearchbd = new YRCButtonBindingData();

		bttnCustomerSearchbd.setName("bttnCustomerSearch");

		bttnCustomerSearchbd.setActionHandlerEnabled(true);
		// The search button is the third action-bound button on the page, alongside Confirm and
		// Close.
		bttnCustomerSearchbd.setActionId(
			"com.pelmevel.pca.ycd.rcp.tasks.customerBusinessManagement.actions.YCDParentCustomerSearch");
		bttnCustomerSearch.setData(
			"YRCButtonBindingDefination",
			bttnCustomerSearchbd);
		helper.setAdditionalButtonBindingAttributes(
			bttnCustomerSearchbd,
			"bttnCustomerSearch");

		YRCLabelBindingData lblCustomerIDbd = new YRCLabelBindingData();

		lblCustomerIDbd.setName("lblCustomerID");

		lblCustomerID.setData(
			"YRCLabelBindingDefinition",
			lblCustomerIDbd);
		helper.setAdditionalLabelBindingAttributes(
			lblCustomerIDbd,
			"lblCustomerID");

		YRCTextBindingData txtCustomerIDbd = new YRCTextBindingData();

		txtCustomerIDbd.setName("txtCustomerID");

		// The customer ID is read and written under the same relative path, /Customer/@CustomerID.
		// For example, a loaded ID of C100 is shown and passed unchanged into
		// manageCustomer_input.
		txtCustomerIDbd.setTargetBinding(
			"manageCustomer_input:/Customer/@CustomerID");

		txtCustomerIDbd.setSourceBinding(
			"getCustomerDetails_output:/Customer/@CustomerID");
		txtCustomerID.setData(
			"YRCTextBindingDefination",
			txtCustomerIDbd);
		helper.setAdditionalTextBindingAttributes(
			txtCustomerIDbd,
			"txtCustomerID");

		YRCLabelBindingData lblOrganizationNamebd = new YRCLabelBindingData();

		lblOrganizationNamebd.setName("lblOrganizationName");

		lblOrganizationName.setData(
			"YRCLabelBindingDefinition",
			lblOrganizationNamebd);
		helper.setAdditionalLabelBindingAttributes(
			lblOrganizationNamebd,
			"lblOrganizationName");

		YRCTextBindingData txtOrganizationNamebd = new YRCTextBindingData();

		txtOrganizationNamebd.setName("txtOrganizationName");

		// Text bindings on this page set the target path before the source path. Both paths point
		// at the same attribute under BuyerOrganization in the two models.
		txtOrganizationNamebd.setTargetBinding(
			"manageCustomer_input:/Customer/BuyerOrganization/@OrganizationName");

		// The organization name is the only field on this page marked mandatory.
		txtOrganizationNamebd.setMandatory(true);

		txtOrganizationNamebd.setSourceBinding(
			"getCustomerDetails_output:/Customer/BuyerOrganization/@OrganizationName");
		txtOrganizationName.setData(
			"YRCTextBindingDefination",
			txtOrganizationNamebd);
		helper.setAdditionalTextBindingAttributes(
			txtOrganizationNamebd,
			"txtOrganizationName");

		YRCLabelBindingData lblPrimaryUrlbd = new YRCLabelBindingData();

		lblPrimaryUrlbd.setName("lblPrimaryUrl");

		lblPrimaryUrl.setData(
			"YRCLabelBindingDefinition",
			lblPrimaryUrlbd);
		helper.setAdditionalLabelBindingAttributes(
			lblPrimaryUrlbd,
			"lblPrimaryUrl");

		YRCTextBindingData txtPrimaryUrlbd = new YRCTextBindingData();

		txtPrimaryUrlbd.setName("txtPrimaryUrl");

		txtPrimaryUrlbd.setTargetBinding(
			"manageCustomer_input:/Customer/BuyerOrganization/@PrimaryUrl");

		txtPrimaryUrlbd.setSourceBinding(
			"getCustomerDetails_output:/Customer/BuyerOrganization/@PrimaryUrl");
		txtPrimaryUrl.setData(
			"YRCTextBindingDefination",
			txtPrimaryUrlbd);
		helper.setAdditionalTextBindingAttributes(
			txtPrimaryUrlbd,
			"txtPrimaryUrl");

		YRCLabelBindingData lblStatusbd = new YRCLabelBindingData();

		lblStatusbd.setName("lblStatus");

		lblStatus.setData(
			"YRCLabelBindingDefinition",
			lblStatusbd);
		helper.setAdditionalLabelBindingAttributes(lblStatusbd, "lblStatus");

		// A combo binding uses five settings. The source and target paths hold the selected code.
		// The list path gives the entries. The code and description attributes are read from each
		// entry. Here, each CommonCode under getCustomerStatusList supplies @CodeValue as the
		// stored value and @CodeShortDescription as the shown text.
		YRCComboBindingData cmbStatusbd = new YRCComboBindingData();

		cmbStatusbd.setName("cmbStatus");

		cmbStatusbd.setSourceBinding(
			"getCustomerDetails_output:/Customer/@Status");

		cmbStatusbd.setTargetBinding("manageCustomer_input:/Customer/@Status");

		cmbStatusbd.setCodeBinding("@CodeValue");

		cmbStatusbd.setListBinding(
			"getCustomerStatusList:/CommonCodeList/CommonCode");

		cmbStatusbd.setDescriptionBinding("@CodeShortDescription");

		// The combo descriptions are localized, so the code values, not the displayed text, are
		// what get written to the target.
		cmbStatusbd.setLocalized(true);
		cmbStatus.setData("YRCComboBindingDefination", cmbStatusbd);
		helper.setAdditionalComboBindingAttributes(cmbStatusbd, "cmbStatus");

		YRCLabelBindingData lblOptimizationTypebd = new YRCLabelBindingData();

		lblOptimizationTypebd.setName("lblOptimizationType");

		lblOptimizationType.setData(
			"YRCLabelBindingDefinition",
			lblOptimizationTypebd);
		helper.setAdditionalLabelBindingAttributes(
			lblOptimizationTypebd,
			"lblOptimizationType");

		YRCButtonBindingData bttnTaxExemptFlagbd = new YRCButtonBindingData();

		bttnTaxExemptFlagbd.setName("bttnTaxExemptFlag");

		// The check box reads and writes the same TaxExemptFlag attribute of BuyerOrganization in
		// the two models.
		bttnTaxExemptFlagbd.setSourceBinding(
			"getCustomerDetails_output:/Customer/BuyerOrganization/@TaxExemptFlag");

		bttnTaxExemptFlagbd.setTargetBinding(
			"manageCustomer_input:/Customer/BuyerOrganization/@TaxExemptFlag");

		// The check box maps to a Y/N flag in both directions: the source attribute sets the
		// checked state, and the checked state writes Y or N back to the target.
		bttnTaxExemptFlagbd.setCheckedBinding("Y");

		// With checked value Y and unchecked value N, a stored flag of Y shows the box ticked.
		// Unticking it yields N for the target path.
		bttnTaxExemptFlagbd.setUnCheckedBinding("N");
		bttnTaxExemptFlag.setData(
			"YRCButtonBindingDefination",
			bttnTaxExemptFlagbd);
		helper.setAdditionalButtonBindingAttributes(
			bttnTaxExemptFlagbd,
			"bttnTaxExemptFlag");

		YRCLabelBindingData lblTaxExemptionCertificatebd =
			new YRCLabelBindingData();

		lblTaxExemptionCertificatebd.setName("lblTaxExemptionCertificate");

		lblTaxExemptionCertificate.setData(
			"YRCLabelBindingDefinition",
			lblTaxExemptionCertificatebd);
		helper.setAdditionalLabelBindingAttributes(
			lblTaxExemptionCertificatebd,
			"lblTaxExemptionCertificate");

		YRCTextBindingData txtTaxExemptionCertificatebd =
			new YRCTextBindingData();

		// The certificate text is bound independently of the check box. Nothing in these bindings
		// ties its value to whether the flag is Y or N.
		txtTaxExemptionCertificatebd.setName("txtTaxExemptionCertificate");

		txtTaxExemptionCertificatebd.setTargetBinding(
			"manageCustomer_input:/Customer/BuyerOrganization/@TaxExemptionCertificate");

		txtTaxExemptionCertificatebd.setSourceBinding(
			"getCustomerDetails_output:/Customer/BuyerOrganization/@TaxExemptionCertificate");
		txtTaxExemptionCertificate.setData(
			"YRCTextBindingDefination",
			txtTaxExemptionCertificatebd);
		helper.setAdditionalTextBindingAttributes(
			txtTaxExemptionCertificatebd,
			"txtTaxExemptionCertificate");

		// All three radio bindings read and write the same OptimizationType attribute of
		// CustomerSchedulingPreferences.
		YRCButtonBindingData bttnUserDefaultOptimizationTypebd =
			new YRCButtonBindingData();

		bttnUserDefaultOptimizationTypebd.setName(
			"bttnUserDefaultOptimizationType");

		// This radio defines no checked value, unlike its two siblings, so its mapping of the
		// optimization type is left to the binding framework's default handling.
		bttnUserDefaultOptimizationTypebd.setSourceBinding(
			"getCustomerDetails_output:/Customer/CustomerSchedulingPreferences/@OptimizationType");

		bttnUserDefaultOptimizationTypebd.setTargetBinding(
			"manageCustomer_input:/Customer/CustomerSchedulingPreferences/@OptimizationType");
		bttnUserDefaultOptimizationType.setData(
			"YRCButtonBindingDefination",
			bttnUserDefaultOptimizationTypebd);
		helper.setAdditionalButtonBindingAttributes(
			bttnUserDefaultOptimizationTypebd,
			"bttnUserDefaultOptimizationType");

		YRCButtonBindingData YCDBusinessManagementbttnShipTogetherbd =
			new YRCButtonBindingData();

		YCDBusinessManagementbttnShipTogetherbd.setName(
			"YCDBusinessManagementbttnShipTogether");

		// Same source and target paths as the other two radios. Only the checked value tells them
		// apart.
		YCDBusinessManagementbttnShipTogetherbd.setSourceBinding(
			"getCustomerDetails_output:/Customer/CustomerSchedulingPreferences/@OptimizationType");

		YCDBusinessManagementbttnShipTogetherbd.setTargetBinding(
			"manageCustomer_input:/Customer/CustomerSchedulingPreferences/@OptimizationType");

		// The three radio buttons share one source and target attribute. Each is checked when the
		// attribute equals its own checked value, so the values must stay distinct for exactly one
		// button to show selected.
		YCDBusinessManagementbttnShipTogetherbd.setCheckedBinding("03");
		YCDBusinessManagementbttnShipTogether.setData(
			"YRCButtonBindingDefination",
			YCDBusinessManagementbttnShipTogetherbd);
		helper.setAdditionalButtonBindingAttributes(
			YCDBusinessManagementbttnShipTogetherbd,
			"YCDBusinessManagementbttnShipTogether");

		YRCButtonBindingData YCDBusinessManagementbttnDateAvailablebd =
			new YRCButtonBindingData();

		YCDBusinessManagementbttnDateAvailablebd.setName(
			"YCDBusinessManagementbttnDateAvailable");

		// Third binding on the shared OptimizationType attribute, with its own checked value
		// below.
		YCDBusinessManagementbttnDateAvailablebd.setSourceBinding(
			"getCustomerDetails_output:/Customer/CustomerSchedulingPreferences/@OptimizationType");

		YCDBusinessManagementbttnDateAvailablebd.setTargetBinding(
			"manageCustomer_input:/Customer/CustomerSchedulingPreferences/@OptimizationType");

		// This value and the ship-together value are the only codes the radios map; any other
		// stored value leaves both unchecked.
		YCDBusinessManagementbttnDateAvailablebd.setCheckedBinding("01");
		YCDBusinessManagementbttnDateAvailable.setData(
			"YRCButtonBindingDefination",
			YCDBusinessManagementbttnDateAvailablebd);
		helper.setAdditionalButtonBindingAttributes(
			YCDBusinessManagementbttnDateAvailablebd,
			"YCDBusinessManagementbttnDateAvailable");

		YRCLabelBindingData lblDunsNumberbd = new YRCLabelBindingData();

		lblDunsNumberbd.setName("lblDunsNumber");

		lblDunsNumber.setData(
			"YRCLabelBindingDefinition",
			lblDunsNumberbd);
		helper.setAdditionalLabelBindingAttributes(
			lblDunsNumberbd,
			"lblDunsNumber");

		YRCTextBindingData txtDunsNumberbd = new YRCTextBindingData();

		txtDunsNumberbd.setName("txtDunsNumber");

		// The DUNS number lives under BuyerOrganization in both models, like the name, URL and
		// certificate fields.
		txtDunsNumberbd.setTargetBinding(
			"manageCustomer_input:/Customer/BuyerOrganization/@DunsNumber");

		txtDunsNumberbd.setSourceBinding(
			"getCustomerDetails_output:/Customer/BuyerOrganization/@DunsNumber");
		txtDunsNumber.setData(
			"YRCTextBindingDefination",
			txtDunsNumberbd);
		helper.setAdditionalTextBindingAttributes(
			txtDunsNumberbd,
			"txtDunsNumber");

		YRCLabelBindingData lblRelationshipTypebd = new YRCLabelBindingData();

		lblRelationshipTypebd.setName("lblRelationshipType");

		lblRelationshipType.setData(
			"YRCLabelBindingDefinition",
			lblRelationshipTypebd);
		helper.setAdditionalLabelBindingAttributes(
			lblRelationshipTypebd,
			"lblRelationshipType");

		// Same combo pattern as cmbStatus, but the entries come from getRelationshipTypeList. The
		// stored code is written to /Customer/@RelationshipType.
		YRCComboBindingData cmbRelationshipTypebd = new YRCComboBindingData();

		cmbRelationshipTypebd.setName("cmbRelationshipType");

		cmbRelationshipTypebd.setSourceBinding(
			"getCustomerDetails_output:/Customer/@RelationshipType");

		cmbRelationshipTypebd.setTargetBinding(
			"manageCustomer_input:/Customer/@RelationshipType");

		cmbRelationshipTypebd.setCodeBinding("@CodeValue");

		cmbRelationshipTypebd.setListBinding(
			"getRelationshipTypeList:/CommonCodeList/CommonCode");

		cmbRelationshipTypebd.setDescriptionBinding("@CodeShortDescription");

		cmbRelationshipTypebd.setLocalized(true);
		cmbRelationshipType.setData(
			"YRCComboBindingDefination",
			cmbRelationshipTypebd);
		helper.setAdditionalComboBindingAttributes(
			cmbRelationshipTypebd,
			"cmbRelationshipType");

		YRCLabelBindingData lblCustomerLevelbd = new YRCLabelBindingData();

		lblCustomerLevelbd.setName("lblCustomerLevel");

		lblCustomerLevel.setData(
			"YRCLabelBindingDefinition",
			lblCustomerLevelbd);
		helper.setAdditionalLabelBindingAttributes(
			lblCustomerLevelbd,
			"lblCustomerLevel");

		// Same combo pattern again, with entries from getCustomerLevelList and the code stored in
		// /Customer/@CustomerLevel.
		YRCComboBindingData cmbCustomerLevelbd = new YRCComboBindingData();

		cmbCustomerLevelbd.setName("cmbCustomerLevel");

		cmbCustomerLevelbd.setSourceBinding(
			"getCustomerDetails_output:/Customer/@CustomerLevel");

		cmbCustomerLevelbd.setTargetBinding(
			"manageCustomer_input:/Customer/@CustomerLevel");

		cmbCustomerLevelbd.setCodeBinding("@CodeValue");

		cmbCustomerLevelbd.setListBinding(
			"getCustomerLevelList:/CommonCodeList/CommonCode");

		cmbCustomerLevelbd.setDescriptionBinding("@CodeShortDescription");

		cmbCustomerLevelbd.setLocalized(true);
		cmbCustomerLevel.setData(
			"YRCComboBindingDefination",
			cmbCustomerLevelbd);
		helper.setAdditionalComboBindingAttributes(
			cmbCustomerLevelbd,
			"cmbCustomerLevel");

		YRCLabelBindingData lblVerticalbd = new YRCLabelBindingData();

		lblVerticalbd.setName("lblVertical");

		lblVertical.setData("YRCLabelBindingDefinition", lblVerticalbd);
		helper.setAdditionalLabelBindingAttributes(lblVerticalbd, "lblVertical");

		// The last classification combo. Entries come from getVerticalList and the code goes to
		// /Customer/@Vertical.
		YRCComboBindingData cmbVerticalbd = new YRCComboBindingData();

		cmbVerticalbd.setName("cmbVertical");

		cmbVerticalbd.setSourceBinding("getCustomerDetails_output:/Customer/@Vertical");

		cmbVerticalbd.setTargetBinding("manageCustomer_input:/Customer/@Vertical");

		cmbVerticalbd.setCodeBinding("@CodeValue");

		cmbVerticalbd.setListBinding("getVerticalList:/CommonCodeList/CommonCode");

		cmbVerticalbd.setDescriptionBinding("@CodeShortDescription");

		cmbVerticalbd.setLocalized(true);
		cmbVertical.setData("YRCComboBindingDefination", cmbVerticalbd);
		helper.setAdditionalComboBindingAttributes(cmbVerticalbd, "cmbVertical");

		// The buyer and currency title labels are bound at this point, after the fields. Like the
		// other caption labels, they carry only a name.
		YRCLabelBindingData lblBuyerOrganizationTitlebd = new YRCLabelBindingData();

		lblBuyerOrganizationTitlebd.setName("lblBuyerOrganizationTitle");

		lblBuyerOrganizationTitle.setData(
			"YRCLabelBindingDefinition",
			lblBuyerOrganizationTitlebd);
		helper.setAdditionalLabelBindingAttributes(
			lblBuyerOrganizationTitlebd,
			"lblBuyerOrganizationTitle");

		YRCLabelBindingData lblCustomerCurrencyTitlebd =
			new YRCLabelBindingData();

		lblCustomerCurrencyTitlebd.setName("lblCustomerCurrencyTitle");

		lblCustomerCurrencyTitle.setData(
			"YRCLabelBindingDefinition",
			lblCustomerCurrencyTitlebd);
		helper.setAdditionalLabelBindingAttributes(
			lblCustomerCurrencyTitlebd,
			"lblCustomerCurrencyTitle");

		YRCLabelBindingData YCDBusinessManagementlblDefaultCurrencybd =
			new YRCLabelBindingData();

		YCDBusinessManagementlblDefaultCurrencybd.setName(
			"YCDBusinessManagementlblDefaultCurrency");

		YCDBusinessManagementlblDefaultCurrency.setData(
			"YRCLabelBindingDefinition",
			YCDBusinessManagementlblDefaultCurrencybd);
		helper.setAdditionalLabelBindingAttributes(
			YCDBusinessManagementlblDefaultCurrencybd,
			"YCDBusinessManagementlblDefaultCurrency");

		// Unlike the other combos, this one reads @Currency as the code and @CurrencyDescription
		// as the text. For example, a list entry with Currency USD, CurrencyDescription US Dollar
		// and Checked Y shows US Dollar and writes USD to /Customer/@DefaultCurrency. The list
		// reads getAvailableCurrencyList, a different model name from the table's getCurrencyList
		// source.
		YRCComboBindingData YCDBusinessManagementcmbDefaultCurrencybd =
			new YRCComboBindingData();

		YCDBusinessManagementcmbDefaultCurrencybd.setName(
			"YCDBusinessManagementcmbDefaultCurrency");

		// The source comes from a separate defaultCurrency model, not getCustomerDetails_output,
		// so that model must be set for the combo to show a selection.
		YCDBusinessManagementcmbDefaultCurrencybd.setSourceBinding(
			"defaultCurrency:/Customer/@DefaultCurrency");

		YCDBusinessManagementcmbDefaultCurrencybd.setTargetBinding(
			"manageCustomer_input:/Customer/@DefaultCurrency");

		YCDBusinessManagementcmbDefaultCurrencybd.setCodeBinding("@Currency");

		// The list filter keeps only currencies flagged Checked='Y', so the default currency
		// choices follow the rows ticked in the currency table.
		YCDBusinessManagementcmbDefaultCurrencybd.setListBinding(
			"getAvailableCurrencyList:/CurrencyList/Currency[@Checked='Y']");

		YCDBusinessManagementcmbDefaultCurrencybd.setDescriptionBinding("@CurrencyDescription");

		YCDBusinessManagementcmbDefaultCurrencybd.setLocalized(true);
		YCDBusinessManagementcmbDefaultCurrency.setData(
			"YRCComboBindingDefination",
			YCDBusinessManagementcmbDefaultCurrencybd);
		helper.setAdditionalComboBindingAttributes(
			YCDBusinessManagementcmbDefaultCurrencybd,
			"YCDBusinessManagementcmbDefaultCurrency");

		// The table binding ties rows to a list path and columns to a parallel array of column
		// bindings.
		YRCTableBindingData tblCurrencySelectionbd =
			new YRCTableBindingData();

		tblCurrencySelectionbd.setName("tblCurrencySelection");

		// One row per Currency element of getCurrencyList. The tick column's own source, set
		// below, reads the customer's existing CustomerCurrency entries instead.
		tblCurrencySelectionbd.setSourceBinding(
			"getCurrencyList:/CurrencyList/Currency");

		// The target is the CustomerCurrencyList element of manageCustomer_input. The first and
		// third columns write @Checked and @Currency under a CustomerCurrency path, so each row
		// written carries a tick value and a code.
		tblCurrencySelectionbd.setTargetBinding(
			"manageCustomer_input:/Customer/CustomerCurrencyList");
		// The column binding array, the editor array and the TableColumns created in
		// createTblCurrencySelection are matched by position. All three hold three entries in the
		// same order, and adding a column means growing both arrays and bumping the counter.
		YRCTblClmBindingData[] tblCurrencySelectionClmBd =
			new YRCTblClmBindingData[3];
		// Editor names are plain strings matched to columns by index. Slot 0 gets the check box
		// editor, and slots 1 and 2 stay null.
		String[] tblCurrencySelectionEditors = new String[3];
		int tblCurrencySelectionCounter = 0;
		// Slot 0 is the tick column, tblClmnCurrencySelection. It is the only column that has its
		// own source path, separate from the table's row source.
		tblCurrencySelectionClmBd[tblCurrencySelectionCounter] =
			new YRCTblClmBindingData();
		tblCurrencySelectionClmBd[tblCurrencySelectionCounter].setName(
			"tblClmnCurrencySelection");

		// Rows of the currency list are matched to the customer's currencies on @Currency, so that
		// a currency the customer already has shows as ticked.
		tblCurrencySelectionClmBd[tblCurrencySelectionCounter].setKeyMatchBinding(
			"@Currency",
			"@Currency");

		tblCurrencySelectionClmBd[tblCurrencySelectionCounter].setSourceBinding(
			"getCustomerDetails_output:/Customer/CustomerCurrencyList/CustomerCurrency");

		tblCurrencySelectionClmBd[tblCurrencySelectionCounter].setAttributeBinding(
			"Checked");

		// Y and N are the values this cell holds. A row shows ticked when its Checked value is Y,
		// and a cleared tick is written back as N.
		tblCurrencySelectionClmBd[tblCurrencySelectionCounter].setCheckedBinding("Y");

		tblCurrencySelectionClmBd[tblCurrencySelectionCounter].setUnCheckedBinding("N");
		// Only the first column gets a cell editor; the other editor slots stay null, so those
		// columns are display only.
		tblCurrencySelectionEditors[tblCurrencySelectionCounter] =
			"YRCCheckBoxCellEditor";
		tblCurrencySelectionClmBd[tblCurrencySelectionCounter].setFilterReqd(true);

		// Each row's tick value goes to @Checked of CustomerCurrency under manageCustomer_input.
		tblCurrencySelectionClmBd[tblCurrencySelectionCounter].setTargetAttributeBinding(
			"manageCustomer_input:/CustomerCurrency/@Checked");

		// Moves to slot 1. After the third column the counter reaches 3, equal to the array
		// length, and is not used as an index again.
		tblCurrencySelectionCounter++;
		tblCurrencySelectionClmBd[tblCurrencySelectionCounter] =
			new YRCTblClmBindingData();
		// Slot 1 is the visible description column. It has no target path, so nothing is written
		// back from it.
		tblCurrencySelectionClmBd[tblCurrencySelectionCounter].setName(
			"tblClmnCurrency");

		tblCurrencySelectionClmBd[tblCurrencySelectionCounter].setAttributeBinding(
			"@CurrencyDescription");
		tblCurrencySelectionClmBd[tblCurrencySelectionCounter].setFilterReqd(true);

		tblCurrencySelectionClmBd[tblCurrencySelectionCounter].setColumnBinding(
			"Currency");
		tblCurrencySelectionCounter++;
		tblCurrencySelectionClmBd[tblCurrencySelectionCounter] =
			new YRCTblClmBindingData();
		// Slot 2 is the zero-width code column. Its name must match the TableColumn field it
		// stands for.
		tblCurrencySelectionClmBd[tblCurrencySelectionCounter].setName(
			"YCDBusinessManagementtblClmnCurrencyCode");

		// Reads each row's @Currency code, the same attribute the tick column matches on.
		tblCurrencySelectionClmBd[tblCurrencySelectionCounter].setAttributeBinding(
			"@Currency");
		tblCurrencySelectionClmBd[tblCurrencySelectionCounter].setFilterReqd(true);

		tblCurrencySelectionClmBd[tblCurrencySelectionCounter].setColumnBinding(
			"Currency_Code");

		// The currency code column is the one that writes the key of each selected row; its width
		// is 0 so it is carried but not shown.
		tblCurrencySelectionClmBd[tblCurrencySelectionCounter].setTargetAttributeBinding(
			"manageCustomer_input:/CustomerCurrency/@Currency");

		tblCurrencySelectionCounter++;
		// The array is handed over whole, so all three slots must be filled before this call. A
		// null slot would reach the binding as an empty column entry.
		tblCurrencySelectionbd.setTblClmBindings(
			tblCurrencySelectionClmBd);
		// The three editor slots line up with the three column bindings by index.
		tblCurrencySelectionbd.setCellTypes(tblCurrencySelectionEditors);

		tblCurrencySelectionbd.setDefaultSort(true);

		// Target rows are built only from the bound attributes, Checked and Currency, not from
		// every attribute of the source currency row.
		tblCurrencySelectionbd.setCopySourceModelAttributes(false);
		tblCurrencySelection.setData(
			"YRCTableBindingDefination",
			tblCurrencySelectionbd);
		// The table follows the same last step as every other control: the helper receives the
		// finished binding and its name.
		helper.setAdditionalTableBindingAttributes(
			tblCurrencySelectionbd,
			"tblCurrencySelection");

	}
	/**
	 * An unknown control name does nothing.
	 */
	void enableField(String ctrlName, boolean enable) {
		// Looks the control up by name through the behavior rather than by field, so only names
		// the behavior resolves have any effect.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}
	/**
	 * For example, if the behavior resolves txtDunsNumber, then excludeField("txtDunsNumber",
	 * true) reuses the GridData from createGrpClassifications. It hides the Text and sets exclude,
	 * so the grid stops reserving its cell. A later call with false restores both, unless
	 * extensions hid the control.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		// The null check guards the whole block: a name the behavior cannot resolve is silently
		// ignored. Excluding always applies, but re-including applies only when extensions have
		// not hidden the control, so an extension-hidden field stays hidden even if the page asks
		// to show it.
		if (ctrl != null) // A control hidden by extensions is not shown again.
			if (exclude
				|| (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
				// Reuses the layout data the create methods assigned. Most controls on this page
				// already hold a GridData.
				Object obj = ctrl.getLayoutData();
				// A control with no layout data gets a fresh GridData so that the exclude flag has
				// somewhere to live; without it the control would only be made invisible and would
				// still take up space in the layout.
				if (obj == null) {
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				// Nothing here calls layout on the parent, so the grid closes or reopens the gap
				// only the next time the parent is laid out.
				ctrl.setVisible(!exclude);
				// Only GridData and RowData carry an exclude flag. For any other layout data the
				// control is hidden but keeps its slot, so the surrounding layout does not
				// collapse.
				if (obj instanceof GridData) {
					((GridData) obj).exclude = exclude;
				} else if (obj instanceof RowData) {
					((RowData) obj).exclude = exclude;
				}
			}
	}
	/**
	 * Hiding only toggles visibility and never touches layout exclusion, so a hidden field still
	 * reserves its space. As in excludeField, a request to show is ignored for controls that
	 * extensions have hidden.
	 */
	void showField(String ctrlName, boolean toShow) {
		// The extension check runs before the lookup. For a show request, it is made even when the
		// name resolves to no control.
		if (!toShow
			|| (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}
	/**
	 * Reflection lets one method serve every control type that has a setEditable(boolean), such as
	 * Text, without casting. Returns true only when the call went through; a missing method, a
	 * null or unknown name, or any reflective failure gives false, and the exception is swallowed.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		// The same lookup as enableField. An unresolved name skips the try block and falls through
		// to the final return false.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// getMethod throws NoSuchMethodException rather than returning null, so a control
				// without setEditable (a Label, for example) ends in the catch and the final
				// return false.
				Method method =
					ctrl.getClass().getMethod(
						"setEditable",
						new Class[] { java.lang.Boolean.TYPE });
				if (null != method) {
					method.invoke(
						ctrl,
						new Object[] { new Boolean(enable) });
					// True means the reflective call returned normally. It does not confirm that
					// the control changed state.
					return true;
				}
				return false;
			} catch (SecurityException e) {
			} catch (IllegalArgumentException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		return false;
	}
	/**
	 * Sets text on any control that exposes a public setText(String), such as Text, Label or
	 * Button, looked up by name through the behavior. Returns false for an unknown name, a control
	 * without that method or any reflective failure.
	 */
	boolean setText(String ctrlName, String text) {
		// Controls are found by name, as in setEditable. An unresolved name returns false without
		// any reflection.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// getMethod searches public methods, including inherited ones. A Text, a Label, a
				// Button or any subclass of them therefore matches setText(String).
				Method method =
					ctrl.getClass().getMethod(
						"setText",
						new Class[] { java.lang.String.class });
				if (null != method) {
					// A null text throws NullPointerException here, outside the listed catches, so
					// callers must pass a non-null string.
					method.invoke(ctrl, new Object[] { new String(text) });
					// Returned only after invoke completes. Any of the listed reflective
					// exceptions skips this line and ends in the final return false.
					return true;
				}
				return false;
			} catch (SecurityException e) {
			} catch (IllegalArgumentException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		return false;
	}

	/**
	 * Return the FORM-ID for the form
	 */
	public String getFormId() {
		// Returns the shared static value, so every instance reports the same ID.
		return FORM_ID;
	}
	/**
	 * Returns the helpId of the page.
	 */
	public String getHelpId() {
		// No help ID is defined for this page, so null is always returned.
		String helpId = null;
		return helpId;
	}

	/**
	 * The page has no panel holder and always returns null.
	 */
	public IYRCPanelHolder getPanelHolder() {

		return null;
	}

	public Composite getRootPanel() {
		// Returns the page itself, not pnlRoot. pnlRoot is the page's only direct child.
		return this;
	}

	/**
	 * Focus handling is delegated to the helper, which decides which control receives focus.
	 */
	@Override
	public boolean setFocus() {
		// Overrides Composite.setFocus, so focus requests made on the page go to the helper
		// instead of SWT's default handling for a composite's children.
		return helper.setFocus();
	}
	/**
	 * @return YCDBusinessManagementWizardPageBehavior
	 */
	public YCDBusinessManagementWizardPageBehavior getBehavior() {
		// Returns null if called during construction before the behavior is created, for example
		// from a helper callback during screenInitialized or bindingRegistered.
		return myBehavior;
	}
	public YCDBusinessManagementWizardPageHelper getHelper() {
		// Never null after the constructor's first step, since the helper is created before any
		// widget.
		return helper;
	}

	/**
	 * Returns the wizard behavior registered with this page.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		// Null unless setWizBehavior has been called. The page itself never sets it.
		return wizBehavior;
	}

	/**
	 * Registers the wizard behavior with this page.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		// Stores the reference only. Nothing else on the page reads it except getWizardBehavior.
		this.wizBehavior = wizBehavior;
	}
}
