/*
 * Builds the competitor search form, an SWT composite with criteria panels (enterprise, competitor
 * name with a match type, status and web address), a Search button, a paged results table, and
 * Select and Add buttons. The constructor runs a fixed sequence: create every widget, let the
 * helper finish the screen, attach binding definitions to each widget through setData, let the
 * helper see the registered bindings, and finally build the behavior. The helper receives every
 * widget event together with the widget's name string, and it also gets a callback for each
 * binding definition. The behavior is created last; the field helpers and the search, reset and
 * hide methods look controls up through it or delegate to it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Meets the paginated search-and-list contract by delegation: search, resetSearchCriteria and hide
 * go to the behavior, and getPaginationData goes to the helper. Because the class itself extends
 * Composite, getRootPanel returns this instance.
 */
public class YCDCompetitorSearchWizardPage extends Composite implements
IYRCPaginatedSearchAndListComposite{

	/**
	 * Stays null until the last step of the three-argument constructor, so every method that
	 * dereferences it needs a fully constructed form.
	 */
	private YCDCompetitorSearchWizardPageBehavior myBehavior;

	/**
	 * The same id is handed to both the helper and the behavior constructors and is returned by
	 * getFormId, so all three report one form id.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.wizardpages.YCDCompetitorSearchWizardPage";

	/**
	 * Assigned only through setWizBehavior; getWizardBehavior returns null until that call has
	 * been made.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created before any widget exists, because it receives every listener callback, paint request
	 * and binding callback registered below.
	 */
	private YCDCompetitorSearchWizardPageHelper helper;

	/**
	 * Each widget field is assigned by one of the create methods that initialize reaches, and each
	 * is null until initialize has run.
	 */
	Text txtCompetitorName;
	Text txtWebAddress;
	Button bttnSearch;
	Button bttnSelect;
	Button bttnAdd;
	TableColumn tblClmnCompetitorName;
	TableColumn tblClmnStatus;
	TableColumn tblClmnWebAddress;
	TableColumn tblClmnPriceMatchPercenatge;
	Label lblTitle;
	Label lblExpandCollapseIcon;
	Label lblEnterpriseCode;
	Label lblBasicSearchCriteriaTitle;
	Label lblCompetitorName;
	Label lblAdvancedSearchCriteriaTitle;
	Label lblStatus;
	Label lblWebAddress;
	Label lblTblHeader;

	/**
	 * Besides being displayed, the results table is the widget passed to the helper when
	 * pagination data is requested.
	 */
	Table tblResults;

	/**
	 * All three combos are created with SWT.READ_ONLY, so the user can pick only the entries the
	 * list bindings supply and cannot type free text.
	 */
	Combo cmbEnterpriseCode;
	Combo cmbQueryType;
	Combo cmbStatus;

	/**
	 * Containers form a tree rooted at pnlRoot, which stacks the search criteria, the actions, the
	 * result area and the add panel in that order.
	 */
	Composite pnlRoot;
	Composite pnlSearchCriteria;
	Composite pnlTitle;
	Composite pnlBody;
	Composite cmpstEnterpriseCode;
	Composite pnlBasicSearchCriteria;
	Composite pnlBasicSearchCriteriaTitle;
	Composite pnlBasicSearchCriteriaBody;
	Composite pnlAdvancedSearchCriteria;
	Composite pnlAdvancedSearchCriteriaTitle;
	Composite pnlAdvancedSearchCriteriaBody;
	Composite pnlActions;
	Composite cmpstResult;
	Composite cmpstHeader;
	Composite cmpstTblBody;
	Composite cmpPaginationPanel;
	Composite cmpstAddPanel;


	/**
	 * Form class constructor.
	 * Takes a parent composite, integer style and an object.
	 */
	public YCDCompetitorSearchWizardPage(
			final Composite parent, final int style) {
		// Delegates with a null input, so the helper and the behavior are both constructed with no
		// input object.
		this(parent, style, null);
	}

	public YCDCompetitorSearchWizardPage(
			final Composite parent, final int style, final Object input) {
		super(parent, style);

		// The helper is created before initialize so that the listeners and the
		// setAdditional*BindingAttributes calls made later always find this field set.
		this.helper = new YCDCompetitorSearchWizardPageHelper
			(this, FORM_ID, input);

		// create and associate the components
		initialize();

		// do the additional work required on the form
		this.helper.screenInitialized();

		// add bindings
		setBindingForComponents();

		// do any additional work required after the bindings were registered
		this.helper.bindingRegistered();

		// Register for events/actions
		myBehavior =  new YCDCompetitorSearchWizardPageBehavior(
				this, FORM_ID, input, this.helper);
		// Order matters. Widgets are created first, then bindings, then the behavior, which reads
		// the finished bindings. Until this point myBehavior is null, so enableField,
		// excludeField, showField, setEditable and setText must not be called from initialize() or
		// the helper's screenInitialized() or bindingRegistered() callbacks.
		this.helper.setBehavior(myBehavior);

	}

	/**
	 * Initialize the form. Create and initialize the components.
	 */
	private void initialize() {
		// Tags the form with the name "this", following the same setData("name", ...) scheme that
		// each child container and the table use.
		setData("name", "this");
		// A single column with zero spacing and zero margins lets pnlRoot fill the whole form from
		// edge to edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		createPnlRoot();
	}

	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// One column means the children stack top to bottom in creation order, and verticalSpacing
		// of 2 leaves two pixels between neighbouring sections.
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRootlayout.horizontalSpacing = 0;
		pnlRootlayout.verticalSpacing = 2;
		pnlRootlayout.marginHeight = 1;
		pnlRootlayout.marginWidth = 0;
		pnlRoot.setLayout(pnlRootlayout);
		// The order of these four calls fixes the vertical order on screen: criteria first, then
		// the Search button, then results, then the Select and Add buttons.
		createPnlSearchCriteria();
		createPnlActions();
		createCmpstResult();
		createCmpstAddPanel();
	}

	private void createPnlActions() {
		pnlActions = new Composite(pnlRoot, SWT.NONE);
		pnlActions.setBackgroundMode(SWT.INHERIT_NONE);
		pnlActions.setData("name", "pnlActions");
		GridData pnlActionslayoutData = new GridData();
		pnlActionslayoutData.horizontalAlignment = SWT.FILL;
		pnlActionslayoutData.verticalAlignment = SWT.FILL;
		pnlActionslayoutData.grabExcessHorizontalSpace = true;
		pnlActionslayoutData.horizontalSpan = 2;
		pnlActions.setLayoutData(pnlActionslayoutData);
		pnlActions.setData("yrc:customType", "TaskComposite");
		GridLayout pnlActionslayout = new GridLayout(1, false);
		pnlActions.setLayout(pnlActionslayout);
		bttnSearch = new Button(pnlActions, SWT.PUSH);
		GridData bttnSearchlayoutData = new GridData();
		// END alignment together with grabExcessHorizontalSpace pushes the Search button to the
		// right edge of the actions row, and heightHint fixes its height at 25 pixels.
		bttnSearchlayoutData.horizontalAlignment = SWT.END;
		bttnSearchlayoutData.verticalAlignment = SWT.CENTER;
		bttnSearchlayoutData.grabExcessHorizontalSpace = true;
		bttnSearchlayoutData.grabExcessVerticalSpace = true;
		bttnSearchlayoutData.heightHint = 25;
		bttnSearch.setLayoutData(bttnSearchlayoutData);
		bttnSearch.setData("yrc:customType", "Button");
		bttnSearch.setText("Search");
	}

	private void createPnlSearchCriteria() {
		pnlSearchCriteria = new Composite(pnlRoot, SWT.NONE);
		pnlSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSearchCriteria.setData("name", "pnlSearchCriteria");
		GridData pnlSearchCriterialayoutData = new GridData();
		pnlSearchCriterialayoutData.horizontalAlignment = SWT.FILL;
		pnlSearchCriterialayoutData.verticalAlignment = SWT.FILL;
		pnlSearchCriterialayoutData.grabExcessHorizontalSpace = true;
		pnlSearchCriteria.setLayoutData(pnlSearchCriterialayoutData);
		GridLayout pnlSearchCriterialayout = new GridLayout(1, false);
		pnlSearchCriterialayout.horizontalSpacing = 0;
		pnlSearchCriterialayout.verticalSpacing = 0;
		pnlSearchCriterialayout.marginHeight = 1;
		pnlSearchCriterialayout.marginWidth = 1;
		pnlSearchCriteria.setLayout(pnlSearchCriterialayout);
		// Painting is handed to the helper along with the panel's name, so one helper method can
		// draw for several panels and tell them apart.
		pnlSearchCriteria.addPaintListener(new PaintListener() {

			public void paintControl(final PaintEvent e) {
				helper.paintControl(e, "pnlSearchCriteria");
			}

		});
		// The title is created before the body, so in this one-column panel the title bar sits
		// above the criteria.
		createPnlTitle();
		createPnlBody();
	}

	private void createPnlTitle() {
		pnlTitle = new Composite(pnlSearchCriteria, SWT.NONE);
		// INHERIT_DEFAULT makes children that keep the default background take pnlTitle's
		// background, so the title labels blend into the header bar.
		pnlTitle.setBackgroundMode(SWT.INHERIT_DEFAULT);
		pnlTitle.setData("name", "pnlTitle");
		GridData pnlTitlelayoutData = new GridData();
		pnlTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlTitle.setLayoutData(pnlTitlelayoutData);
		pnlTitle.setData("yrc:customType", "PanelHeader");
		// Three columns but only two labels, so the title and the icon share the first row and the
		// third cell stays empty.
		GridLayout pnlTitlelayout = new GridLayout(3, false);
		pnlTitlelayout.horizontalSpacing = 2;
		pnlTitlelayout.verticalSpacing = 2;
		pnlTitlelayout.marginHeight = 2;
		pnlTitlelayout.marginWidth = 2;
		pnlTitle.setLayout(pnlTitlelayout);
		lblTitle = new Label(pnlTitle, SWT.LEFT);
		GridData lblTitlelayoutData = new GridData();
		lblTitlelayoutData.verticalAlignment = SWT.CENTER;
		// The title label grabs the spare width, and together with the icon's END alignment this
		// pushes the icon against the right edge.
		lblTitlelayoutData.grabExcessHorizontalSpace = true;
		lblTitle.setLayoutData(lblTitlelayoutData);
		lblTitle.setData("yrc:customType", "NoTheme");
		lblTitle.setText("Competitor_Search_Criteria");
		lblExpandCollapseIcon = new Label(pnlTitle, SWT.LEFT);
		// The icon image is fetched from the platform by the key "CollapseUp", and the label's
		// binding further down is marked as an image binding.
		lblExpandCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseUp"));
		GridData lblExpandCollapseIconlayoutData = new GridData();
		lblExpandCollapseIconlayoutData.horizontalAlignment = SWT.END;
		lblExpandCollapseIconlayoutData.verticalAlignment = SWT.CENTER;
		lblExpandCollapseIcon.setLayoutData(lblExpandCollapseIconlayoutData);
		lblExpandCollapseIcon.setData("yrc:customType", "PanelHeader");
		lblExpandCollapseIcon.setText("lblExpandCollapseIcon");
	}

	private void createPnlBody() {
		pnlBody = new Composite(pnlSearchCriteria, SWT.NONE);
		pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBody.setData("name", "pnlBody");
		GridData pnlBodylayoutData = new GridData();
		pnlBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlBodylayoutData.verticalAlignment = SWT.FILL;
		pnlBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBodylayoutData.grabExcessVerticalSpace = true;
		pnlBody.setLayoutData(pnlBodylayoutData);
		// Two columns: the enterprise composite spans both, so it fills row one by itself, and the
		// basic and advanced panels then sit side by side in row two.
		GridLayout pnlBodylayout = new GridLayout(2, false);
		pnlBody.setLayout(pnlBodylayout);
		createCmpstEnterpriseCode();
		createPnlBasicSearchCriteria();
		createPnlAdvancedSearchCriteria();
	}

	private void createPnlAdvancedSearchCriteria() {
		pnlAdvancedSearchCriteria = new Composite(pnlBody, SWT.NONE);
		pnlAdvancedSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAdvancedSearchCriteria.setData("name",
			"pnlAdvancedSearchCriteria");
		GridData pnlAdvancedSearchCriterialayoutData = new GridData();
		pnlAdvancedSearchCriterialayoutData.horizontalAlignment = SWT.FILL;
		// BEGINNING aligns the advanced panel to the top of its cell, so it lines up with the
		// basic panel when the two panels differ in height.
		pnlAdvancedSearchCriterialayoutData.verticalAlignment = SWT.BEGINNING;
		pnlAdvancedSearchCriterialayoutData.grabExcessHorizontalSpace = true;
		pnlAdvancedSearchCriteria
			.setLayoutData(pnlAdvancedSearchCriterialayoutData);
		GridLayout pnlAdvancedSearchCriterialayout = new GridLayout(1, false);
		pnlAdvancedSearchCriterialayout.verticalSpacing = 1;
		pnlAdvancedSearchCriterialayout.marginHeight = 1;
		pnlAdvancedSearchCriterialayout.marginWidth = 1;
		pnlAdvancedSearchCriteria.setLayout(pnlAdvancedSearchCriterialayout);
		// Same paint delegation as the other panels, tagged with this panel's name.
		pnlAdvancedSearchCriteria.addPaintListener(new PaintListener() {

			public void paintControl(final PaintEvent e) {
				helper.paintControl(e, "pnlAdvancedSearchCriteria");
			}

		});
		createPnlAdvancedSearchCriteriaTitle();
		createPnlAdvancedSearchCriteriaBody();
	}

	private void createPnlAdvancedSearchCriteriaTitle() {
		pnlAdvancedSearchCriteriaTitle = new Composite(
				pnlAdvancedSearchCriteria, SWT.NONE);
		pnlAdvancedSearchCriteriaTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAdvancedSearchCriteriaTitle.setData("name",
			"pnlAdvancedSearchCriteriaTitle");
		GridData pnlAdvancedSearchCriteriaTitlelayoutData = new GridData();
		pnlAdvancedSearchCriteriaTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlAdvancedSearchCriteriaTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlAdvancedSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace =
			true;
		pnlAdvancedSearchCriteriaTitle
			.setLayoutData(pnlAdvancedSearchCriteriaTitlelayoutData);
		pnlAdvancedSearchCriteriaTitle.setData("yrc:customType",
			"PanelHeader");
		GridLayout pnlAdvancedSearchCriteriaTitlelayout = new GridLayout(1,
			false);
		pnlAdvancedSearchCriteriaTitlelayout.horizontalSpacing = 2;
		pnlAdvancedSearchCriteriaTitlelayout.verticalSpacing = 2;
		pnlAdvancedSearchCriteriaTitlelayout.marginHeight = 2;
		pnlAdvancedSearchCriteriaTitlelayout.marginWidth = 2;
		pnlAdvancedSearchCriteriaTitle
			.setLayout(pnlAdvancedSearchCriteriaTitlelayout);
		lblAdvancedSearchCriteriaTitle = new Label(
				pnlAdvancedSearchCriteriaTitle, SWT.LEFT);
		GridData lblAdvancedSearchCriteriaTitlelayoutData =
			new GridData();
		lblAdvancedSearchCriteriaTitlelayoutData.verticalAlignment =
			SWT.CENTER;
		lblAdvancedSearchCriteriaTitle
			.setLayoutData(lblAdvancedSearchCriteriaTitlelayoutData);
		lblAdvancedSearchCriteriaTitle.setData("yrc:customType", "NoTheme");
		lblAdvancedSearchCriteriaTitle.setText("Advanced_Search_Criteria");
	}

	private void createPnlAdvancedSearchCriteriaBody() {
		pnlAdvancedSearchCriteriaBody = new Composite(
				pnlAdvancedSearchCriteria, SWT.NONE);
		pnlAdvancedSearchCriteriaBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAdvancedSearchCriteriaBody.setData("name",
			"pnlAdvancedSearchCriteriaBody");
		GridData pnlAdvancedSearchCriteriaBodylayoutData = new GridData();
		pnlAdvancedSearchCriteriaBodylayoutData.horizontalAlignment =
			SWT.FILL;
		pnlAdvancedSearchCriteriaBodylayoutData.verticalAlignment =
			SWT.FILL;
		pnlAdvancedSearchCriteriaBodylayoutData.grabExcessHorizontalSpace =
			true;
		pnlAdvancedSearchCriteriaBodylayoutData.grabExcessVerticalSpace =
			true;
		pnlAdvancedSearchCriteriaBody
			.setLayoutData(pnlAdvancedSearchCriteriaBodylayoutData);
		// Two columns pair each label with its input, which gives two rows: Status with its combo,
		// then Web Address with its text field.
		GridLayout pnlAdvancedSearchCriteriaBodylayout =
			new GridLayout(2, false);
		pnlAdvancedSearchCriteriaBody
			.setLayout(pnlAdvancedSearchCriteriaBodylayout);
		lblStatus = new Label(pnlAdvancedSearchCriteriaBody, SWT.LEFT);
		GridData lblStatuslayoutData = new GridData();
		lblStatuslayoutData.verticalAlignment = SWT.CENTER;
		lblStatus.setLayoutData(lblStatuslayoutData);
		lblStatus.setText("Competitor_Status");
		cmbStatus = new Combo(pnlAdvancedSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbStatuslayoutData = new GridData();
		cmbStatuslayoutData.horizontalAlignment = SWT.FILL;
		cmbStatus.setLayoutData(cmbStatuslayoutData);
		// Only default selection is forwarded; an ordinary pick in the status combo produces no
		// helper call from this listener.
		SelectionListener cmbStatusSelectionListener = new SelectionListener() {

			public void widgetDefaultSelected(final SelectionEvent e) {
				helper.widgetDefaultSelected(e, "cmbStatus");
			}

			public void widgetSelected(final SelectionEvent e) {

			}

		};
		cmbStatus.addSelectionListener(cmbStatusSelectionListener);
		lblWebAddress = new Label(pnlAdvancedSearchCriteriaBody, SWT.LEFT);
		GridData lblWebAddresslayoutData = new GridData();
		lblWebAddresslayoutData.verticalAlignment = SWT.CENTER;
		lblWebAddress.setLayoutData(lblWebAddresslayoutData);
		lblWebAddress.setText("Web_Address");
		txtWebAddress = new Text(pnlAdvancedSearchCriteriaBody, SWT.BORDER);
		GridData txtWebAddresslayoutData = new GridData();
		txtWebAddresslayoutData.horizontalAlignment = SWT.FILL;
		txtWebAddresslayoutData.grabExcessHorizontalSpace = true;
		txtWebAddress.setLayoutData(txtWebAddresslayoutData);
		// In a single-line Text, default selection fires when Enter is pressed, so Enter in the
		// web address field reaches the helper tagged "txtWebAddress".
		SelectionListener txtWebAddressSelectionListener = new SelectionListener() {

			public void widgetDefaultSelected(final SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtWebAddress");
			}

			public void widgetSelected(final SelectionEvent e) {

			}

		};
		txtWebAddress.addSelectionListener(txtWebAddressSelectionListener);
	}

	private void createCmpstEnterpriseCode() {
		cmpstEnterpriseCode = new Composite(pnlBody, SWT.NONE);
		cmpstEnterpriseCode.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstEnterpriseCode.setData("name", "cmpstEnterpriseCode");
		GridData cmpstEnterpriseCodelayoutData = new GridData();
		cmpstEnterpriseCodelayoutData.horizontalAlignment = SWT.FILL;
		cmpstEnterpriseCodelayoutData.verticalAlignment = SWT.CENTER;
		cmpstEnterpriseCodelayoutData.grabExcessHorizontalSpace = true;
		// Spanning both columns of pnlBody keeps the enterprise row on its own line above the two
		// criteria panels.
		cmpstEnterpriseCodelayoutData.horizontalSpan = 2;
		cmpstEnterpriseCode.setLayoutData(cmpstEnterpriseCodelayoutData);
		GridLayout cmpstEnterpriseCodelayout = new GridLayout(2, false);
		cmpstEnterpriseCode.setLayout(cmpstEnterpriseCodelayout);
		lblEnterpriseCode = new Label(cmpstEnterpriseCode, SWT.LEFT);
		GridData lblEnterpriseCodelayoutData = new GridData();
		lblEnterpriseCodelayoutData.verticalAlignment = SWT.CENTER;
		lblEnterpriseCode.setLayoutData(lblEnterpriseCodelayoutData);
		lblEnterpriseCode.setText("Competitor_Enterprise");
		cmbEnterpriseCode = new Combo(cmpstEnterpriseCode, SWT.READ_ONLY);
		GridData cmbEnterpriseCodelayoutData = new GridData();
		cmbEnterpriseCodelayoutData.horizontalAlignment = SWT.FILL;
		cmbEnterpriseCode.setLayoutData(cmbEnterpriseCodelayoutData);
		// This is the only combo whose listener forwards plain selection as well as default
		// selection, so changing the enterprise reaches the helper at once.
		SelectionListener cmbEnterpriseCodeSelectionListener = new SelectionListener() {

			public void widgetDefaultSelected(final SelectionEvent e) {
				helper.widgetDefaultSelected(e, "cmbEnterpriseCode");
			}

			public void widgetSelected(final SelectionEvent e) {
				helper.widgetSelected(e, "cmbEnterpriseCode");
			}

		};
		cmbEnterpriseCode.addSelectionListener(cmbEnterpriseCodeSelectionListener);
	}

	private void createPnlBasicSearchCriteria() {
		pnlBasicSearchCriteria = new Composite(pnlBody, SWT.NONE);
		pnlBasicSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBasicSearchCriteria.setData("name", "pnlBasicSearchCriteria");
		GridData pnlBasicSearchCriterialayoutData = new GridData();
		pnlBasicSearchCriterialayoutData.horizontalAlignment = SWT.FILL;
		pnlBasicSearchCriterialayoutData.verticalAlignment = SWT.FILL;
		pnlBasicSearchCriterialayoutData.grabExcessHorizontalSpace = true;
		pnlBasicSearchCriterialayoutData.grabExcessVerticalSpace = true;
		pnlBasicSearchCriteria.setLayoutData(pnlBasicSearchCriterialayoutData);
		GridLayout pnlBasicSearchCriterialayout = new GridLayout(1, false);
		pnlBasicSearchCriterialayout.verticalSpacing = 1;
		pnlBasicSearchCriterialayout.marginHeight = 1;
		pnlBasicSearchCriterialayout.marginWidth = 1;
		pnlBasicSearchCriteria.setLayout(pnlBasicSearchCriterialayout);
		pnlBasicSearchCriteria.addPaintListener(new PaintListener() {

			public void paintControl(final PaintEvent e) {
				helper.paintControl(e, "pnlBasicSearchCriteria");
			}

		});
		createPnlBasicSearchCriteriaTitle();
		createPnlBasicSearchCriteriaBody();
	}

	private void createPnlBasicSearchCriteriaBody() {
		pnlBasicSearchCriteriaBody = new Composite(pnlBasicSearchCriteria,
			SWT.NONE);
		pnlBasicSearchCriteriaBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBasicSearchCriteriaBody.setData("name",
			"pnlBasicSearchCriteriaBody");
		GridData pnlBasicSearchCriteriaBodylayoutData = new GridData();
		pnlBasicSearchCriteriaBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlBasicSearchCriteriaBodylayoutData.verticalAlignment = SWT.FILL;
		pnlBasicSearchCriteriaBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBasicSearchCriteriaBodylayoutData.grabExcessVerticalSpace = true;
		pnlBasicSearchCriteriaBody
			.setLayoutData(pnlBasicSearchCriteriaBodylayoutData);
		// Three columns hold the label, the query-type combo and the name text field on a single
		// row.
		GridLayout pnlBasicSearchCriteriaBodylayout = new GridLayout(3, false);
		pnlBasicSearchCriteriaBody.setLayout(pnlBasicSearchCriteriaBodylayout);
		lblCompetitorName = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		GridData lblCompetitorNamelayoutData = new GridData();
		lblCompetitorNamelayoutData.verticalAlignment = SWT.CENTER;
		lblCompetitorName.setLayoutData(lblCompetitorNamelayoutData);
		lblCompetitorName.setText("Competitor_Name");
		cmbQueryType = new Combo(pnlBasicSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbQueryTypelayoutData = new GridData();
		cmbQueryTypelayoutData.horizontalAlignment = SWT.FILL;
		cmbQueryType.setLayoutData(cmbQueryTypelayoutData);
		SelectionListener cmbQueryTypeSelectionListener = new SelectionListener() {

			public void widgetDefaultSelected(final SelectionEvent e) {
				helper.widgetDefaultSelected(e, "cmbQueryType");
			}

			public void widgetSelected(final SelectionEvent e) {

			}

		};
		cmbQueryType.addSelectionListener(cmbQueryTypeSelectionListener);
		txtCompetitorName = new Text(pnlBasicSearchCriteriaBody,
			SWT.BORDER);
		GridData txtCompetitorNamelayoutData = new GridData();
		txtCompetitorNamelayoutData.horizontalAlignment = SWT.FILL;
		txtCompetitorNamelayoutData.grabExcessHorizontalSpace = true;
		// widthHint gives the name field a preferred width of 80 pixels, and
		// grabExcessHorizontalSpace lets it widen when the panel has room.
		txtCompetitorNamelayoutData.widthHint = 80;
		txtCompetitorName.setLayoutData(txtCompetitorNamelayoutData);
		// Pressing Enter in the name field is forwarded to the helper as a default selection
		// tagged "txtCompetitorName".
		SelectionListener txtCompetitorNameSelectionListener =
			new SelectionListener() {

			public void widgetDefaultSelected(final SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtCompetitorName");
			}

			public void widgetSelected(final SelectionEvent e) {

			}

		};
		txtCompetitorName.addSelectionListener(
			txtCompetitorNameSelectionListener);
	}

	private void createPnlBasicSearchCriteriaTitle() {
		pnlBasicSearchCriteriaTitle = new Composite(pnlBasicSearchCriteria,
			SWT.NONE);
		pnlBasicSearchCriteriaTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBasicSearchCriteriaTitle.setData("name",
			"pnlBasicSearchCriteriaTitle");
		GridData pnlBasicSearchCriteriaTitlelayoutData = new GridData();
		pnlBasicSearchCriteriaTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlBasicSearchCriteriaTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlBasicSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlBasicSearchCriteriaTitle
			.setLayoutData(pnlBasicSearchCriteriaTitlelayoutData);
		pnlBasicSearchCriteriaTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlBasicSearchCriteriaTitlelayout = new GridLayout(1, false);
		pnlBasicSearchCriteriaTitlelayout.horizontalSpacing = 2;
		pnlBasicSearchCriteriaTitlelayout.verticalSpacing = 2;
		pnlBasicSearchCriteriaTitlelayout.marginHeight = 2;
		pnlBasicSearchCriteriaTitlelayout.marginWidth = 2;
		pnlBasicSearchCriteriaTitle
			.setLayout(pnlBasicSearchCriteriaTitlelayout);
		lblBasicSearchCriteriaTitle = new Label(pnlBasicSearchCriteriaTitle,
			SWT.LEFT);
		GridData lblBasicSearchCriteriaTitlelayoutData = new GridData();
		lblBasicSearchCriteriaTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblBasicSearchCriteriaTitle
			.setLayoutData(lblBasicSearchCriteriaTitlelayoutData);
		lblBasicSearchCriteriaTitle.setData("yrc:customType", "NoTheme");
		lblBasicSearchCriteriaTitle.setText("Basic_Search_Criteria");
	}

	/**
	 * The result area stacks a header bar above the table body, and it grabs space in both
	 * directions so it takes up most of the form's height.
	 */
	private void createCmpstResult() {
		cmpstResult = new Composite(pnlRoot, SWT.NONE);
		cmpstResult.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstResult.setData("name", "cmpstResult");
		GridData cmpstResultlayoutData = new GridData();
		cmpstResultlayoutData.horizontalAlignment = SWT.FILL;
		cmpstResultlayoutData.verticalAlignment = SWT.FILL;
		cmpstResultlayoutData.grabExcessHorizontalSpace = true;
		cmpstResultlayoutData.grabExcessVerticalSpace = true;
		cmpstResult.setLayoutData(cmpstResultlayoutData);
		GridLayout cmpstResultlayout = new GridLayout(1, false);
		cmpstResultlayout.horizontalSpacing = 0;
		cmpstResultlayout.verticalSpacing = 0;
		cmpstResultlayout.marginHeight = 0;
		cmpstResultlayout.marginWidth = 0;
		cmpstResult.setLayout(cmpstResultlayout);
		// Forwards the result area's painting to the helper under the name "cmpstResult".
		cmpstResult.addPaintListener(new PaintListener() {

			public void paintControl(final PaintEvent e) {
				helper.paintControl(e, "cmpstResult");
			}
		});
		createCmpstHeader();
		createCmpstTblBody();
	}

	private void createCmpstTblBody() {
		cmpstTblBody = new Composite(cmpstResult, SWT.NONE);
		cmpstTblBody.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstTblBody.setData("name", "cmpstTblBody");
		GridData cmpstTblBodylayoutData = new GridData();
		cmpstTblBodylayoutData.horizontalAlignment = SWT.FILL;
		cmpstTblBodylayoutData.verticalAlignment = SWT.FILL;
		cmpstTblBodylayoutData.grabExcessHorizontalSpace = true;
		cmpstTblBodylayoutData.grabExcessVerticalSpace = true;
		cmpstTblBody.setLayoutData(cmpstTblBodylayoutData);
		GridLayout cmpstTblBodylayout = new GridLayout(1, false);
		cmpstTblBodylayout.horizontalSpacing = 0;
		cmpstTblBodylayout.verticalSpacing = 0;
		cmpstTblBodylayout.marginHeight = 0;
		cmpstTblBodylayout.marginWidth = 0;
		cmpstTblBody.setLayout(cmpstTblBodylayout);
		// The table is created before the pagination panel, so in this one-column body the paging
		// controls sit below the rows.
		createTblResults();
		createCmpPaginationPanel();
	}

	private void createCmpPaginationPanel(){
		// The pagination panel is a YCDPaginationPanel, but it is held in a plain Composite field.
		cmpPaginationPanel = new YCDPaginationPanel(cmpstTblBody, SWT.NONE);
		cmpPaginationPanel.setData("name", "cmpPaginationPanel");
		GridData cmpPaginationPanellayoutData = new GridData();
		cmpPaginationPanellayoutData.horizontalAlignment = SWT.FILL;
		cmpPaginationPanellayoutData.verticalAlignment = SWT.FILL;
		cmpPaginationPanellayoutData.grabExcessHorizontalSpace = true;
		cmpPaginationPanel.setLayoutData(cmpPaginationPanellayoutData);
		}

	/**
	 * Package-private access to the pagination panel, returned as a Composite; it is null before
	 * createCmpPaginationPanel has run.
	 */
	Composite getCmpPaginationPanel(){
		return cmpPaginationPanel;
		}

	private void createTblResults() {
		// FULL_SELECTION highlights the whole row instead of only the first cell.
		tblResults = new Table(cmpstTblBody, SWT.FULL_SELECTION);
		tblResults.setHeaderVisible(true);
		tblResults.setLinesVisible(true);
		tblResults.setData("name", "tblResults");
		GridData tblResultslayoutData = new GridData();
		tblResultslayoutData.horizontalAlignment = SWT.FILL;
		tblResultslayoutData.verticalAlignment = SWT.FILL;
		tblResultslayoutData.grabExcessHorizontalSpace = true;
		tblResultslayoutData.grabExcessVerticalSpace = true;
		tblResults.setLayoutData(tblResultslayoutData);
		// Mouse-down and double-click are sent to the helper through two separate adapters, each
		// tagged "tblResults".
		tblResults.addMouseListener(new MouseAdapter() {

			public void mouseDown(final MouseEvent e) {
				helper.mouseDown(e, "tblResults");
			}

		});
		tblResults.addMouseListener(new MouseAdapter() {

			public void mouseDoubleClick(final MouseEvent e) {
				helper.mouseDoubleClick(e, "tblResults");
			}

		});
		// The table forwards both ordinary selection and default selection, so the helper sees row
		// changes as well as activations.
		SelectionListener tblResultsSelectionListener = new SelectionListener() {

			public void widgetDefaultSelected(final SelectionEvent e) {
				helper.widgetDefaultSelected(e, "tblResults");
			}

			public void widgetSelected(final SelectionEvent e) {
				helper.widgetSelected(e, "tblResults");
			}

		};
		tblResults.addSelectionListener(tblResultsSelectionListener);

		// Four columns are created here, and their order must match the order of the column
		// binding entries in setBindingForComponents; the starting widths 140, 80, 180 and 170 add
		// up to 570 pixels.
		tblClmnCompetitorName = new TableColumn(tblResults, SWT.LEFT);
		tblClmnCompetitorName.setWidth(140);
		tblClmnCompetitorName.setResizable(true);
		// With moving turned off, users cannot drag columns into a new order, so the display order
		// stays the same as the binding order.
		tblClmnCompetitorName.setMoveable(false);

		tblClmnStatus = new TableColumn(tblResults, SWT.LEFT);
		tblClmnStatus.setWidth(80);
		tblClmnStatus.setResizable(true);
		tblClmnStatus.setMoveable(false);

		tblClmnWebAddress = new TableColumn(tblResults, SWT.LEFT);
		tblClmnWebAddress.setWidth(180);
		tblClmnWebAddress.setResizable(true);
		tblClmnWebAddress.setMoveable(false);

		tblClmnPriceMatchPercenatge = new TableColumn(tblResults, SWT.LEFT);
		tblClmnPriceMatchPercenatge.setWidth(170);
		tblClmnPriceMatchPercenatge.setResizable(true);
		tblClmnPriceMatchPercenatge.setMoveable(false);

	}

	private void createCmpstHeader() {
		cmpstHeader = new Composite(cmpstResult, SWT.NONE);
		// As in the criteria title, INHERIT_DEFAULT lets the header label take the header's
		// background.
		cmpstHeader.setBackgroundMode(SWT.INHERIT_DEFAULT);
		cmpstHeader.setData("name", "cmpstHeader");
		GridData cmpstHeaderlayoutData = new GridData();
		cmpstHeaderlayoutData.horizontalAlignment = SWT.FILL;
		cmpstHeaderlayoutData.verticalAlignment = SWT.FILL;
		cmpstHeaderlayoutData.grabExcessHorizontalSpace = true;
		cmpstHeader.setLayoutData(cmpstHeaderlayoutData);
		cmpstHeader.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstHeaderlayout = new GridLayout(1, false);
		cmpstHeader.setLayout(cmpstHeaderlayout);
		// Header painting is forwarded to the helper under the name "cmpstHeader".
		cmpstHeader.addPaintListener(new PaintListener() {

			public void paintControl(final PaintEvent e) {
				helper.paintControl(e, "cmpstHeader");
			}
		});
		lblTblHeader = new Label(cmpstHeader, SWT.LEFT);
		GridData lblTblHeaderlayoutData = new GridData();
		lblTblHeaderlayoutData.verticalAlignment = SWT.CENTER;
		lblTblHeader.setLayoutData(lblTblHeaderlayoutData);
		lblTblHeader.setData("yrc:customType", "NoTheme");
		lblTblHeader.setText("Competitor_Results");
	}

	private void createCmpstAddPanel() {
		cmpstAddPanel = new Composite(pnlRoot, SWT.NONE);
		cmpstAddPanel.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstAddPanel.setData("name", "cmpstAddPanel");
		GridData cmpstAddPanellayoutData = new GridData();
		// END alignment in the one-column pnlRoot puts the Select and Add buttons at the right
		// edge below the results.
		cmpstAddPanellayoutData.horizontalAlignment = SWT.END;
		cmpstAddPanellayoutData.verticalAlignment = SWT.CENTER;
		cmpstAddPanel.setLayoutData(cmpstAddPanellayoutData);
		cmpstAddPanel.setData("yrc:customType", "TaskComposite");
		// Three columns but only two buttons, so both buttons sit in the first row.
		GridLayout cmpstAddPanellayout = new GridLayout(3, false);
		cmpstAddPanellayout.horizontalSpacing = 3;
		cmpstAddPanellayout.verticalSpacing = 3;
		cmpstAddPanellayout.marginHeight = 3;
		cmpstAddPanellayout.marginWidth = 3;
		cmpstAddPanel.setLayout(cmpstAddPanellayout);
		bttnSelect = new Button(cmpstAddPanel, SWT.PUSH);
		GridData bttnSelectlayoutData = new GridData();
		bttnSelectlayoutData.horizontalAlignment = SWT.END;
		bttnSelectlayoutData.verticalAlignment = SWT.CENTER;
		bttnSelectlayoutData.heightHint = 25;
		bttnSelect.setLayoutData(bttnSelectlayoutData);
		// The Select button is hidden but not excluded, so GridLayout still reserves its cell;
		// making it visible again later needs no relayout to find room.
		bttnSelect.setVisible(false);
		bttnSelect.setText("Btn_Select");
		bttnAdd = new Button(cmpstAddPanel, SWT.PUSH);
		GridData bttnAddlayoutData = new GridData();
		// GridData.CENTER is the GridData constant for centring, used here in place of the
		// SWT.CENTER constant used elsewhere.
		bttnAddlayoutData.horizontalAlignment = GridData.CENTER;
		bttnAddlayoutData.heightHint = 25;
		bttnAdd.setLayoutData(bttnAddlayoutData);
		bttnAdd.setText("Comp_Add");
	}

	/**
	 * Set bindings.
	 */
	public void setBindingForComponents() {
		// Each button binding carries an action id and has its action handler enabled, and the
		// definition is stored on the widget under a fixed key that any reader must spell the same
		// way.
		YRCButtonBindingData bttnSearchbd = new YRCButtonBindingData();
		bttnSearchbd.setName("bttnSearch");
		bttnSearchbd.setActionHandlerEnabled(true);
		bttnSearchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.actions.YCDCompetitorSearch");
		bttnSearch.setData("YRCButtonBindingDefination", bttnSearchbd);
		// The helper receives every definition right after it is stored, so it can add to or
		// change attributes before bindingRegistered runs in the constructor.
		helper.setAdditionalButtonBindingAttributes(bttnSearchbd, "bttnSearch");
		YRCLabelBindingData lblTitlebd = new YRCLabelBindingData();
		lblTitlebd.setName("lblTitle");
		lblTitle.setData("YRCLabelBindingDefinition", lblTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblTitlebd, "lblTitle");
		YRCLabelBindingData lblExpandCollapseIconbd = new YRCLabelBindingData();
		lblExpandCollapseIconbd.setName("lblExpandCollapseIcon");
		// Marked as an image binding, which matches the label's image assigned in createPnlTitle.
		lblExpandCollapseIconbd.setImageBinding(true);
		lblExpandCollapseIcon.setData("YRCLabelBindingDefinition",
			lblExpandCollapseIconbd);
		helper.setAdditionalLabelBindingAttributes(lblExpandCollapseIconbd,
			"lblExpandCollapseIcon");

		YRCLabelBindingData lblAdvancedSearchCriteriaTitlebd = new YRCLabelBindingData();
		lblAdvancedSearchCriteriaTitlebd.setName("lblAdvancedSearchCriteriaTitle");
		lblAdvancedSearchCriteriaTitle.setData("YRCLabelBindingDefinition", lblAdvancedSearchCriteriaTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblAdvancedSearchCriteriaTitlebd, "lblAdvancedSearchCriteriaTitle");

		YRCLabelBindingData lblStatusbd = new YRCLabelBindingData();
		lblStatusbd.setName("lblStatus");
		lblStatus.setData("YRCLabelBindingDefinition", lblStatusbd);
		helper.setAdditionalLabelBindingAttributes(lblStatusbd, "lblStatus");
		// Status reads from and writes to Target:/Competitor/@Status; its options are the
		// CommonCode elements of getCommonCodeList_output, storing CodeValue and showing the
		// localized CodeShortDescription.
		YRCComboBindingData cmbStatusbd = new YRCComboBindingData();
		cmbStatusbd.setName("cmbStatus");
		cmbStatusbd.setSourceBinding("Target:/Competitor/@Status");
		cmbStatusbd.setTargetBinding("Target:/Competitor/@Status");
		cmbStatusbd.setCodeBinding("CodeValue");
		cmbStatusbd.setListBinding("getCommonCodeList_output:/CommonCodeList/CommonCode");
		cmbStatusbd.setDescriptionBinding("CodeShortDescription");
		cmbStatusbd.setLocalized(true);
		cmbStatus.setData("YRCComboBindingDefination", cmbStatusbd);
		helper.setAdditionalComboBindingAttributes(cmbStatusbd, "cmbStatus");
		YRCLabelBindingData lblWebAddressbd = new YRCLabelBindingData();
		lblWebAddressbd.setName("lblWebAddress");
		lblWebAddress.setData("YRCLabelBindingDefinition", lblWebAddressbd);
		helper.setAdditionalLabelBindingAttributes(lblWebAddressbd, "lblWebAddress");
		// Web address has a target binding but no source binding, so nothing here pre-fills it;
		// its value goes to the WebAddress attribute of the Target competitor.
		YRCTextBindingData txtWebAddressbd = new YRCTextBindingData();
		txtWebAddressbd.setName("txtWebAddress");
		txtWebAddressbd.setTargetBinding("Target:/Competitor/@WebAddress");
		txtWebAddress.setData("YRCTextBindingDefination", txtWebAddressbd);
		helper.setAdditionalTextBindingAttributes(txtWebAddressbd, "txtWebAddress");
		YRCLabelBindingData lblEnterpriseCodebd = new YRCLabelBindingData();
		lblEnterpriseCodebd.setName("lblEnterpriseCode");
		lblEnterpriseCode.setData("YRCLabelBindingDefinition", lblEnterpriseCodebd);
		helper.setAdditionalLabelBindingAttributes(lblEnterpriseCodebd, "lblEnterpriseCode");
		// Enterprise uses OrganizationCode both as the stored code and as the displayed
		// description, so the list shows the organization codes themselves.
		YRCComboBindingData cmbEnterpriseCodebd = new YRCComboBindingData();
		cmbEnterpriseCodebd.setName("cmbEnterpriseCode");
		cmbEnterpriseCodebd.setSourceBinding("Target:/Competitor/@EnterpriseCode");
		cmbEnterpriseCodebd.setTargetBinding("Target:/Competitor/@EnterpriseCode");
		cmbEnterpriseCodebd.setCodeBinding("OrganizationCode");
		cmbEnterpriseCodebd.setListBinding("getOrganizationList_output:/OrganizationList/Organization");
		cmbEnterpriseCodebd.setDescriptionBinding("OrganizationCode");
		cmbEnterpriseCodebd.setLocalized(true);
		cmbEnterpriseCode.setData("YRCComboBindingDefination", cmbEnterpriseCodebd);
		helper.setAdditionalComboBindingAttributes(cmbEnterpriseCodebd, "cmbEnterpriseCode");
		YRCLabelBindingData lblCompetitorNamebd = new YRCLabelBindingData();
		lblCompetitorNamebd.setName("lblCompetitorName");
		lblCompetitorName.setData("YRCLabelBindingDefinition", lblCompetitorNamebd);
		helper.setAdditionalLabelBindingAttributes(lblCompetitorNamebd, "lblCompetitorName");
		// The query type is written to CompetitorNameQryType beside the CompetitorName written by
		// the name field; its entries come from a Query: path with bundle-driven descriptions.
		YRCComboBindingData cmbQueryTypebd = new YRCComboBindingData();
		cmbQueryTypebd.setName("cmbQueryType");
		cmbQueryTypebd.setTargetBinding("Target:/Competitor/@CompetitorNameQryType");
		cmbQueryTypebd.setCodeBinding("QueryType");
		cmbQueryTypebd.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		cmbQueryTypebd.setDescriptionBinding("QueryTypeDesc");
		cmbQueryTypebd.setBundleDriven(true);
		cmbQueryType.setData("YRCComboBindingDefination", cmbQueryTypebd);
		helper.setAdditionalComboBindingAttributes(cmbQueryTypebd, "cmbQueryType");
		// The name field is pre-filled from the input model's Competitor/@CompetitorName and
		// writes to Target, so a name passed in as input appears in the field when the form opens.
		YRCTextBindingData txtCompetitorNamebd = new YRCTextBindingData();
		txtCompetitorNamebd.setName("txtCompetitorName");
		txtCompetitorNamebd.setTargetBinding("Target:/Competitor/@CompetitorName");
		txtCompetitorNamebd.setDataType("CompetitorName");
		txtCompetitorNamebd.setSourceBinding("input:/Competitor/@CompetitorName");
		txtCompetitorName.setData("YRCTextBindingDefination", txtCompetitorNamebd);
		helper.setAdditionalTextBindingAttributes(txtCompetitorNamebd, "txtCompetitorName");
		YRCLabelBindingData lblBasicSearchCriteriaTitlebd = new YRCLabelBindingData();
		lblBasicSearchCriteriaTitlebd.setName("lblBasicSearchCriteriaTitle");
		lblBasicSearchCriteriaTitle.setData("YRCLabelBindingDefinition", lblBasicSearchCriteriaTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblBasicSearchCriteriaTitlebd, "lblBasicSearchCriteriaTitle");

		// The table reads its rows from, and targets, the same path: the Competitor elements of
		// getCompetitorList_output.
		YRCTableBindingData tblResultsbd = new YRCTableBindingData();
		tblResultsbd.setName("tblResults");
		tblResultsbd.setSourceBinding("getCompetitorList_output:/CompetitorList/Competitor");
		tblResultsbd.setTargetBinding("getCompetitorList_output:/CompetitorList/Competitor");
		// Four slots, one per column; each block below fills one slot and advances the counter,
		// which ends at 4, so a fifth block would need a longer array or it throws
		// ArrayIndexOutOfBoundsException.
		YRCTblClmBindingData[] tblResultsClmBd = 
			new YRCTblClmBindingData[4];
		
		// Its four entries are never assigned in this method and are passed unchanged as the
		// table's cell types.
		String[] tblResultsEditors = new String[4]; 
		int tblResultsCounter = 0;

	{
		// Slot 0 binds the first column to @CompetitorName as a String, with sorting and filtering
		// on.
		tblResultsClmBd[tblResultsCounter] = new YRCTblClmBindingData();
		tblResultsClmBd[tblResultsCounter].setName("tblClmnCompetitorName");
		tblResultsClmBd[tblResultsCounter].setAttributeBinding("@CompetitorName");
		tblResultsClmBd[tblResultsCounter].setSortReqd(true);
		tblResultsClmBd[tblResultsCounter].setFilterReqd(true);
		tblResultsClmBd[tblResultsCounter].setDataType("String");
		tblResultsClmBd[tblResultsCounter].setColumnBinding("lbl_Competitor_Name");
	 	tblResultsCounter = tblResultsCounter + 1;
	}
	{
		tblResultsClmBd[tblResultsCounter] = new YRCTblClmBindingData();
		tblResultsClmBd[tblResultsCounter].setName("tblClmnStatus");
		tblResultsClmBd[tblResultsCounter].setAttributeBinding("@Status");
		tblResultsClmBd[tblResultsCounter].setSortReqd(true);
		tblResultsClmBd[tblResultsCounter].setFilterReqd(true);
		tblResultsClmBd[tblResultsCounter].setColumnBinding("Status");
		// Status text does not come straight from the attribute; the helper computes it for each
		// row element, identified by the column name "tblClmnStatus".
		tblResultsClmBd[tblResultsCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			@Override
			public String getColumnText(Element element) {		
			       return helper.getColumnText(element,"tblClmnStatus");
			       
			}
		});
	 	tblResultsCounter = tblResultsCounter + 1;
	}
	{
		tblResultsClmBd[tblResultsCounter] = new YRCTblClmBindingData();
		tblResultsClmBd[tblResultsCounter].setName("tblClmnWebAddress");
		tblResultsClmBd[tblResultsCounter].setAttributeBinding("@WebAddress");
		tblResultsClmBd[tblResultsCounter].setSortReqd(true);
		tblResultsClmBd[tblResultsCounter].setFilterReqd(true);
		tblResultsClmBd[tblResultsCounter].setColumnBinding("lbl_Web_Address");
	 	tblResultsCounter = tblResultsCounter + 1;
	}
	{
		tblResultsClmBd[tblResultsCounter] = new YRCTblClmBindingData();
		tblResultsClmBd[tblResultsCounter].setName("tblClmnPriceMatchPercenatge");
		// Slot 3 binds @PercentPriceMatch as a Quantity with DB localisation, unlike the three
		// text-based columns before it.
		tblResultsClmBd[tblResultsCounter].setAttributeBinding("@PercentPriceMatch");
		tblResultsClmBd[tblResultsCounter].setDbLocaliseReqd(true);
		tblResultsClmBd[tblResultsCounter].setSortReqd(true);
		tblResultsClmBd[tblResultsCounter].setFilterReqd(true);
		tblResultsClmBd[tblResultsCounter].setDataType("Quantity");
		tblResultsClmBd[tblResultsCounter].setColumnBinding("lbl_Price_Match_Percentage");
	 	tblResultsCounter = tblResultsCounter + 1;
	}
		// The table gets the four column definitions and the cell-type array, then table-wide
		// sort, filter and default-sort flags on top of the per-column ones.
		tblResultsbd.setTblClmBindings(tblResultsClmBd);
		tblResultsbd.setCellTypes(tblResultsEditors);
		tblResultsbd.setSortRequired(true);
		tblResultsbd.setFilterReqd(true);
		tblResultsbd.setDefaultSort(true);
		// Copying source model attributes is turned on for the table binding as a whole.
		tblResultsbd.setCopySourceModelAttributes(true);
		tblResults.setData("YRCTableBindingDefination", tblResultsbd);
		helper.setAdditionalTableBindingAttributes(tblResultsbd, "tblResults");
		YRCLabelBindingData lblTblHeaderbd = new YRCLabelBindingData();
		lblTblHeaderbd.setName("lblTblHeader");
		lblTblHeader.setData("YRCLabelBindingDefinition", lblTblHeaderbd);
		helper.setAdditionalLabelBindingAttributes(lblTblHeaderbd, "lblTblHeader");
		// The hidden Select button is still bound to its action, so it works as soon as it is made
		// visible.
		YRCButtonBindingData bttnSelectbd = new YRCButtonBindingData();
		bttnSelectbd.setName("bttnSelect");
		bttnSelectbd.setActionHandlerEnabled(true);
		bttnSelectbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.actions.YCDCompetitorSelectAction");
		bttnSelect.setData("YRCButtonBindingDefination", bttnSelectbd);
		helper.setAdditionalButtonBindingAttributes(bttnSelectbd, "bttnSelect");
		// The Add button is bound to its own action id, separate from search and select.
		YRCButtonBindingData bttnAddbd = new YRCButtonBindingData();
		bttnAddbd.setName("bttnAdd");
		bttnAddbd.setActionHandlerEnabled(true);
		bttnAddbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.actions.YCDCompetitorAddPerformed");
		bttnAdd.setData("YRCButtonBindingDefination", bttnAddbd);
		helper.setAdditionalButtonBindingAttributes(bttnAddbd, "bttnAdd");
	}

	/**
	 * Looks the control up by name through the behavior; an unknown name does nothing.
	 */
	void enableField(final String ctrlName, final boolean enable) {
		final Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Hides the control and drops it from layout, or brings it back; unlike showField, an excluded
	 * control gives up its space.
	 */
	void excludeField(final String ctrlName, final boolean exclude) {
		final Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			// The condition reduces to exclude || !hidden: excluding always goes ahead, while
			// including is skipped when the behavior reports the control as a hidden extended
			// control.
			if (exclude
					|| (!exclude && !myBehavior
							.isExtendedControlHidden(ctrlName))) {
				Object obj = ctrl.getLayoutData();
				// Creates GridData when the control has none, so the exclude flag always has
				// somewhere to go.
				if (obj == null) {
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				ctrl.setVisible(!exclude);
				// Only GridData and RowData have an exclude flag here; with any other layout data
				// the control is still hidden, but the layout keeps reserving its space. The
				// change takes effect the next time the parent is laid out.
				if (obj instanceof GridData) {
					((GridData) obj).exclude = exclude;
				} else if (obj instanceof RowData) {
					((RowData) obj).exclude = exclude;
				}
			}
		}

	}

	/**
	 * Changes visibility without touching layout exclusion, so a hidden control keeps its space.
	 */
	void showField(final String ctrlName, final boolean toShow) {
		// Hiding always goes ahead; showing is skipped when the behavior reports the control as a
		// hidden extended control. For example, toShow true on such a control leaves it hidden.
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			final Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	/**
	 * Returns true only when the control exists and the reflective call succeeds; every caught
	 * reflection failure is reported as false.
	 */
	boolean setEditable(final String ctrlName, final boolean enable) {
		final Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// getMethod finds public methods, inherited ones included, so Text's
				// setEditable(boolean) is found, while a Label ends in the NoSuchMethodException
				// branch and returns false.
				Method method = ctrl.getClass().getMethod(
						"setEditable", boolean.class);
				if (null == method) {
					return false;
				}
				// The boolean is boxed for invoke; an exception thrown inside setEditable arrives
				// as InvocationTargetException and turns into false.
				method.invoke(ctrl, new Boolean(enable));
				return true;
			} catch (SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Same reflective pattern as setEditable, aimed at setText(String); labels, buttons and text
	 * fields all have it.
	 */
	boolean setText(final String ctrlName, final String text) {
		final Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod(
						"setText", String.class);
				if (null == method) {
					return false;
				}
				// text must not be null: new String(null) throws NullPointerException, and none of
				// the catch clauses below handle it.
				method.invoke(ctrl, new String(text));
				return true;
			} catch (SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Returns the same static id that was given to the helper and the behavior.
	 */
	public String getFormId(){
		return FORM_ID;
	}

    /**
     * No help id is defined for this form.
     */
    public String getHelpId() {
        return null;
    }

    /**
     * This form supplies no panel holder.
     */
    public IYRCPanelHolder getPanelHolder() {
        return null;
    }

    /**
     * The form itself is the root panel, and pnlRoot is its only child.
     */
    public Composite getRootPanel() {
        return this;
    }

    /**
     * Focus placement is left entirely to the helper, which returns whether focus was set.
     */
    @Override
    public boolean setFocus() {
	return helper.setFocus();
    }

    /**
     * Null if called before the constructor has finished.
     */
    public YCDCompetitorSearchWizardPageBehavior getBehavior() {
		return myBehavior;
	}

	public YCDCompetitorSearchWizardPageHelper getHelper() {
		return helper;
	}

    public YRCWizardBehavior getWizardBehavior() {
        return wizBehavior;
    }

    /**
     * Only stores the reference; nothing in this class calls it.
     */
    public void setWizBehavior(final YRCWizardBehavior wizBehavior) {
        this.wizBehavior = wizBehavior;
    }

    /**
     * Delegates to the behavior, which must exist, so this is valid only after construction.
     */
    public boolean resetSearchCriteria(){
		return myBehavior.resetSearchCriteria();
	}

    /**
     * Runs the search through the behavior and returns the behavior's result.
     */
    public boolean search(){
		return myBehavior.search();
	}

	/**
	 * Hiding is delegated to the behavior, which decides what is hidden and what is returned.
	 */
	public boolean hide() {
		return myBehavior.hide();
	}

	/**
	 * The helper builds the pagination data from the results table together with the fixed
	 * argument 3.
	 */
	public YRCPaginationData getPaginationData() {
		return helper.getPaginationData(3, this.tblResults);
	}
}
