/*
 * Builds an SWT search page for price-match records and wires it to a helper and a behavior
 * object. The page has an enterprise selector, basic criteria (competitor and item ID, each with a
 * query-type combo), advanced criteria (an expiration-date range with calendar buttons, and a
 * status combo), a search button, a results table with a pagination panel, and an add button. The
 * constructor builds the widget tree first, then attaches a binding-data object to each bound
 * control through setData, then creates the behavior. Paint, selection and mouse events are passed
 * to the helper together with a control-name string. The public search, reset, hide and pagination
 * entry points hand their work to the behavior or the helper.
 */
package com.pelmevel.pca.ycd.rcp.tasks.pricematchsearch.wizardpages;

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
import org.eclipse.swt.events.SelectionAdapter;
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
 * The composite is the page's root panel: getRootPanel returns it. It meets the paginated
 * search-and-list contract by forwarding to the behavior for search, reset and hide, and to the
 * helper for pagination data.
 */
public class YCDPriceMatchSearchPage extends Composite implements
IYRCPaginatedSearchAndListComposite {

	/**
	 * Stays null until the last steps of the three-argument constructor, so any name-based control
	 * lookup before then has no object to call.
	 */
	private YCDPriceMatchSearchPageBehavior myBehavior;
	/**
	 * Public, static and not final. The same string is passed to both the helper and the behavior
	 * and is returned by getFormId, so changing it changes the id that all three see.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.pricematchsearch.wizardpages.YCDPriceMatchSearchPage";
	/**
	 * Only setWizBehavior sets this field. getWizardBehavior returns null until that is called.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created first in the constructor. It receives every forwarded paint, selection, mouse and
	 * column-text callback, each tagged with the name of the control that raised it.
	 */
	private YCDPriceMatchSearchPageHelper helper;
	/**
	 * The widget fields below are package-private, so classes in the same package can reach the
	 * controls directly as well as through the name-based methods further down.
	 */
	Text txtCompetitor;
	Text txtItemID;
	Text txtCstmDateFrm;
	Text txtCstmDateTo;
	Button btnCstmDateFrm;
	Button btnCstmDateTo;
	Button bttnSearch;
	Button bttnAdd;
	TableColumn tblClmnItemId;
	TableColumn tblClmnQuantity;
	TableColumn tblClmnCompetitor;
	TableColumn tblClmnCompetitorUnitPrice;
	TableColumn tblClmnCompetitorDiscount;
	TableColumn tblClmnExpDate;
	TableColumn tblClmnStatus;
	TableColumn tblClmnUOM;
	Label lblTitle;
	Label lblExpandCollapseIcon;
	Label lbl5;
	Label lblBasicSearchCriteriaTitle;
	Label lbl;
	Label lbl1;
	Label lblAdvancedSearchCriteriaTitle;
	Label lbl3;
	Label lblCstmDateFrm;
	Label lblCstmDateTo;
	Label lbl4;
	Label lblPriceMatchResults;
	Table tblResults;
	Combo cmbEnterpriseCode;
	/**
	 * The combo next to the competitor text: its binding writes the chosen query type to the
	 * CompetitorNameQryType attribute.
	 */
	Combo cmb;
	/**
	 * The combo next to the item ID text: its binding writes the chosen query type to the
	 * ItemIDQryType attribute on the PriceMatch element.
	 */
	Combo cmb1;
	Combo cmbStatus;
	Composite pnlRoot;
	Composite pnlSearchCriteria;
	Composite pnlTitle;
	Composite cmpstSearch;
	Composite PriceMatchSearch;
	Composite pnlBasicSearchCriteria;
	Composite pnlBasicSearchCriteriaTitle;
	Composite pnlBasicSearchCriteriaBody;
	Composite pnlAdvancedSearchCriteria;
	Composite pnlAdvancedSearchCriteriaTitle;
	Composite pnlAdvancedSearchCriteriaBody;
	Composite cstmDate;
	Composite pnlActions;
	Composite cmpstTblResults;
	Composite cmpstTbl;
	Composite cmpstTblheader;
	Composite cmpstTblBody;
	Composite cmpPaginationPanel;
	Composite cmpstButton;

	/**
	* Create the composite
	* 
	* @param parent
	* @param style
	*/
	public YCDPriceMatchSearchPage(Composite parent, int style) {
		// Passes a null input, so the helper and the behavior are built with no input object and
		// the enterprise combo's input-based source binding has nothing to read.
		this(parent, style, null);
	}

	/**
	 * The order below matters. The helper must exist before initialize(), because the paint and
	 * selection listeners added there call it. Bindings are registered only after every widget
	 * exists. The behavior is created last, once the bindings are in place, and is then handed
	 * back to the helper. Until this constructor returns, myBehavior is null, so enableField,
	 * excludeField, showField, setEditable and setText must not be called during initialize() or
	 * setBindingForComponents().
	 */
	public YCDPriceMatchSearchPage(final Composite parent, final int style,
			Object input) {
		// The SWT parent and style must be applied before any child widget can be created with
		// this composite as its parent.
		super(parent, style);
		this.helper = new YCDPriceMatchSearchPageHelper(this, FORM_ID, input);
		initialize();
		// Runs after the whole widget tree exists but before any binding definition is attached to
		// a control.
		this.helper.screenInitialized();
		setBindingForComponents();
		// Runs once every binding-data object is attached to its control through setData.
		this.helper.bindingRegistered();
		this.myBehavior = new YCDPriceMatchSearchPageBehavior(this, FORM_ID,
				input, this.helper);
		// The helper gets the behavior reference only here. Helper code reached earlier, including
		// screenInitialized, bindingRegistered and every setAdditional…BindingAttributes call,
		// runs before this link exists.
		this.helper.setBehavior(this.myBehavior);
	}

	/**
	* Create contents of the composite
	* Appropriate Layout and Layout Datas are applied to it
	*/
	private void initialize() {
		// Sets the same "name" data key used on the inner panels, here with the value "this".
		setData("name", "this");
		// A single column with zero margins, so the one child, pnlRoot, can fill the composite
		// edge to edge.
		final GridLayout thislayout = new GridLayout(1, false);
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);

		createPnlRoot();
	}

	/**
	* Create the pnlRoot
	*/
	private void createPnlRoot() {
		// pnlRoot fills and grabs space in both directions. Everything else on the page is built
		// inside it.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		final GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = GridData.FILL;
		pnlRootlayoutData.verticalAlignment = GridData.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);

		// Tags the panel under the yrc:customType key, as the action and button panels are tagged
		// further down.
		pnlRoot.setData("yrc:customType", "TaskComposite");
		final GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRootlayout.horizontalSpacing = 0;
		// Three pixels of vertical spacing separate the four stacked sections. Horizontal spacing
		// is zero because there is only one column.
		pnlRootlayout.verticalSpacing = 3;
		pnlRootlayout.marginHeight = 1;
		pnlRootlayout.marginWidth = 0;
		pnlRoot.setLayout(pnlRootlayout);

		// pnlRoot has a single column, so creation order is the top-to-bottom order on screen:
		// criteria, the search-button row, results, then the add-button row. Reordering these
		// calls moves the sections.
		createPnlSearchCriteria();
		createPnlActions();
		createCmpstTblResults();
		createCmpstButton();

	}

	/**
	* Create the pnlActions
	*/
	private void createPnlActions() {
		// A one-column strip that holds only the search button, placed between the criteria and
		// the results.
		pnlActions = new Composite(pnlRoot, SWT.NONE);
		pnlActions.setBackgroundMode(SWT.INHERIT_NONE);
		pnlActions.setData("name", "pnlActions");
		final GridData pnlActionslayoutData = new GridData();
		pnlActionslayoutData.horizontalAlignment = GridData.FILL;
		pnlActionslayoutData.verticalAlignment = GridData.FILL;
		pnlActionslayoutData.grabExcessHorizontalSpace = true;
		pnlActionslayoutData.horizontalSpan = 2;
		pnlActions.setLayoutData(pnlActionslayoutData);

		pnlActions.setData("yrc:customType", "TaskComposite");
		final GridLayout pnlActionslayout = new GridLayout(1, false);
		pnlActions.setLayout(pnlActionslayout);

		bttnSearch = new Button(pnlActions, SWT.PUSH);
		final GridData bttnSearchlayoutData = new GridData();
		// END alignment together with grabbing the spare width pushes the search button to the
		// right edge of its strip.
		bttnSearchlayoutData.horizontalAlignment = SWT.END;
		bttnSearchlayoutData.verticalAlignment = SWT.CENTER;
		bttnSearchlayoutData.grabExcessHorizontalSpace = true;
		// Fixes the button height at 25 pixels, the same hint given to the add button.
		bttnSearchlayoutData.heightHint = 25;
		bttnSearch.setLayoutData(bttnSearchlayoutData);
		bttnSearch.setData("yrc:customType", "Button");
		bttnSearch.setText("Search");

	}

	/**
	* Create the pnlSearchCriteria
	*/
	private void createPnlSearchCriteria() {
		pnlSearchCriteria = new Composite(pnlRoot, SWT.NONE);
		pnlSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSearchCriteria.setData("name", "pnlSearchCriteria");
		final GridData pnlSearchCriterialayoutData = new GridData();
		pnlSearchCriterialayoutData.horizontalAlignment = GridData.FILL;
		pnlSearchCriterialayoutData.verticalAlignment = GridData.FILL;
		pnlSearchCriterialayoutData.grabExcessHorizontalSpace = true;
		pnlSearchCriteria.setLayoutData(pnlSearchCriterialayoutData);
		final GridLayout pnlSearchCriterialayout = new GridLayout(1, false);
		pnlSearchCriterialayout.horizontalSpacing = 0;
		pnlSearchCriterialayout.verticalSpacing = 0;
		pnlSearchCriterialayout.marginHeight = 1;
		pnlSearchCriterialayout.marginWidth = 1;
		pnlSearchCriteria.setLayout(pnlSearchCriterialayout);
		// The paint callback carries no logic of its own. It passes the event and this panel's
		// name to the helper so one helper method can serve every painted panel.
		pnlSearchCriteria.addPaintListener(new PaintListener() {
			public void paintControl(final PaintEvent e) {
				helper.paintControl(e, "pnlSearchCriteria");
			}
		});

		// The title bar is created before the search body, so it sits above it in the one-column
		// layout.
		createPnlTitle();
		createCmpstSearch();
	}

	/**
	* Create the cmpstSearch
	*/
	private void createCmpstSearch() {
		// A two-column grid: the enterprise row spans both columns, and the basic and advanced
		// criteria panels then share the next row.
		cmpstSearch = new Composite(pnlSearchCriteria, SWT.NONE);
		cmpstSearch.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstSearch.setData("name", "cmpstSearch");
		final GridData cmpstSearchlayoutData = new GridData();
		cmpstSearchlayoutData.horizontalAlignment = GridData.FILL;
		cmpstSearchlayoutData.verticalAlignment = GridData.FILL;
		cmpstSearchlayoutData.grabExcessHorizontalSpace = true;
		cmpstSearch.setLayoutData(cmpstSearchlayoutData);
		final GridLayout cmpstSearchlayout = new GridLayout(2, false);
		cmpstSearch.setLayout(cmpstSearchlayout);

		// Order matters here. The enterprise row must come first so its span of two fills the
		// first row, then basic criteria take the left cell and advanced criteria the right cell.
		createPriceMatchSearch();
		createPnlBasicSearchCriteria();
		createPnlAdvancedSearchCriteria();
	}

	/**
	* Create the pnlAdvancedSearchCriteria
	*/
	private void createPnlAdvancedSearchCriteria() {
		// Grabs both horizontal and vertical space, so it stretches to the height of the
		// basic-criteria panel beside it.
		pnlAdvancedSearchCriteria = new Composite(cmpstSearch, SWT.NONE);
		pnlAdvancedSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAdvancedSearchCriteria.setData("name",
		"pnlAdvancedSearchCriteria");
		final GridData pnlAdvancedSearchCriterialayoutData = new GridData();
		pnlAdvancedSearchCriterialayoutData.horizontalAlignment = GridData.FILL;
		pnlAdvancedSearchCriterialayoutData.verticalAlignment = GridData.FILL;
		pnlAdvancedSearchCriterialayoutData.grabExcessHorizontalSpace = true;
		pnlAdvancedSearchCriterialayoutData.grabExcessVerticalSpace = true;
		pnlAdvancedSearchCriteria
		.setLayoutData(pnlAdvancedSearchCriterialayoutData);
		final GridLayout pnlAdvancedSearchCriterialayout = new GridLayout(1,
				false);
		pnlAdvancedSearchCriterialayout.verticalSpacing = 1;
		pnlAdvancedSearchCriterialayout.marginHeight = 1;
		pnlAdvancedSearchCriterialayout.marginWidth = 1;
		pnlAdvancedSearchCriteria.setLayout(pnlAdvancedSearchCriterialayout);
		// Passes paint events for this panel to the helper under its own name, as the
		// basic-criteria panel does.
		pnlAdvancedSearchCriteria.addPaintListener(new PaintListener() {
			public void paintControl(final PaintEvent e) {
				helper.paintControl(e, "pnlAdvancedSearchCriteria");
			}
		});

		// Title first and body second, so the header row sits above the fields.
		createPnlAdvancedSearchCriteriaTitle();
		createPnlAdvancedSearchCriteriaBody();
	}

	/**
	* Create the pnlAdvancedSearchCriteriaBody
	*/
	private void createPnlAdvancedSearchCriteriaBody() {
		pnlAdvancedSearchCriteriaBody = new Composite(
				pnlAdvancedSearchCriteria, SWT.NONE);
		pnlAdvancedSearchCriteriaBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAdvancedSearchCriteriaBody.setData("name",
		"pnlAdvancedSearchCriteriaBody");
		final GridData pnlAdvancedSearchCriteriaBodylayoutData = new GridData();
		pnlAdvancedSearchCriteriaBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlAdvancedSearchCriteriaBodylayoutData.verticalAlignment = GridData.FILL;
		pnlAdvancedSearchCriteriaBodylayoutData.grabExcessHorizontalSpace = true;
		pnlAdvancedSearchCriteriaBodylayoutData.grabExcessVerticalSpace = true;
		pnlAdvancedSearchCriteriaBody
		.setLayoutData(pnlAdvancedSearchCriteriaBodylayoutData);
		// A two-column grid that pairs each label with one control, row by row.
		final GridLayout pnlAdvancedSearchCriteriaBodylayout = new GridLayout(
				2, false);
		pnlAdvancedSearchCriteriaBody.setLayout(pnlAdvancedSearchCriteriaBodylayout);

		// Cell order in the two-column grid: lbl3 and then the date composite form row one; lbl4
		// and then cmbStatus form row two. Creating the date composite between the two labels is
		// what keeps each label next to its control.
		lbl3 = new Label(pnlAdvancedSearchCriteriaBody, SWT.LEFT);
		final GridData lbl3layoutData = new GridData();
		lbl3layoutData.verticalAlignment = SWT.CENTER;
		lbl3.setLayoutData(lbl3layoutData);
		// The text is a key-like literal. The label also gets a label binding in
		// setBindingForComponents.
		lbl3.setText("Expiration_Date");
		createCstmDate();

		lbl4 = new Label(pnlAdvancedSearchCriteriaBody, SWT.LEFT);
		final GridData lbl4layoutData = new GridData();
		lbl4layoutData.verticalAlignment = SWT.CENTER;
		lbl4.setLayoutData(lbl4layoutData);
		lbl4.setText("PriceMatch_Status");

		// Read-only, so the user can only choose from the list that the binding supplies.
		cmbStatus = new Combo(pnlAdvancedSearchCriteriaBody, SWT.READ_ONLY);
		final GridData cmbStatuslayoutData = new GridData();
		cmbStatuslayoutData.horizontalAlignment = GridData.FILL;
		cmbStatus.setLayoutData(cmbStatuslayoutData);
		// Only default selection reaches the helper. Picking an entry runs the empty
		// widgetSelected and does nothing here; the chosen value reaches the model only through
		// the combo binding.
		final SelectionListener cmbStatusSelectionListener = 
				new SelectionListener() {
			public void widgetSelected(final SelectionEvent e) {
			}

			public void widgetDefaultSelected(final SelectionEvent e) {
				helper.widgetDefaultSelected(e, "cmbStatus");
			}
		};
		cmbStatus.addSelectionListener(cmbStatusSelectionListener);
	}

	/**
	 * Builds one six-column row for the date range: From label, From text, From calendar button,
	 * To label, To text, To calendar button. The order of creation fills those cells from left to
	 * right.
	 */
	private void createCstmDate() {
		cstmDate = new Composite(pnlAdvancedSearchCriteriaBody, SWT.NONE);
		cstmDate.setData("name", "cstmDate");
		// Zero margins and spacing of 5 keep the range compact inside its grid cell on the
		// advanced-criteria body.
		final GridLayout cstmDateLayout = new GridLayout(6, false);
		cstmDateLayout.marginWidth = 0;
		cstmDateLayout.marginHeight = 0;
		cstmDateLayout.horizontalSpacing = 5;
		cstmDateLayout.verticalSpacing = 0;
		cstmDate.setLayout(cstmDateLayout);
		final GridData cstmDatelayoutData = new GridData();
		cstmDatelayoutData.verticalAlignment = SWT.CENTER;
		cstmDate.setLayoutData(cstmDatelayoutData);
		final GridData lblcstmDategd = new GridData();
		lblcstmDategd.horizontalAlignment = GridData.FILL;
		// Indents the From label by 5 pixels from the start of its cell.
		lblcstmDategd.horizontalIndent = 5;
		final GridData txtcstmDategd = new GridData();
		txtcstmDategd.horizontalAlignment = GridData.FILL;
		lblCstmDateFrm = new Label(cstmDate, SWT.NONE);
		lblCstmDateFrm.setText("From");
		lblCstmDateFrm.setLayoutData(lblcstmDategd);
		lblCstmDateFrm.setData("name", "lblCstmDateFrm");

		// Free-text date field with a border. Its binding, set later, targets FromExpirationDate.
		txtCstmDateFrm = new Text(cstmDate, SWT.BORDER);
		txtCstmDateFrm.setLayoutData(txtcstmDategd);

		btnCstmDateFrm = new Button(cstmDate, SWT.NONE);
		btnCstmDateFrm.setImage(YRCPlatformUI.getImage("DateLookup"));
		// The button's only job is to open the platform calendar tied to the From text field.
		btnCstmDateFrm.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				YRCPlatformUI.showCalendar(txtCstmDateFrm);
			}
		});
		btnCstmDateFrm.setLayoutData(new GridData());
		btnCstmDateFrm.setData("name", "btnCstmDateFrm");
		final GridData lblcstmDategdt = new GridData();
		// The To label is aligned to the end of its cell and indented by 5, like the From label's
		// indent.
		lblcstmDategdt.horizontalAlignment = GridData.END;
		lblcstmDategdt.horizontalIndent = 5;
		lblCstmDateTo = new Label(cstmDate, SWT.NONE);
		lblCstmDateTo.setText("To");
		lblCstmDateTo.setLayoutData(lblcstmDategdt);
		lblCstmDateTo.setData("name", "lblCstmDateTo");

		txtCstmDateTo = new Text(cstmDate, SWT.BORDER);
		txtCstmDateTo.setLayoutData(txtcstmDategd);

		btnCstmDateTo = new Button(cstmDate, SWT.NONE);
		btnCstmDateTo.setImage(YRCPlatformUI.getImage("DateLookup"));
		// Opens the platform calendar tied to the To text field, mirroring the From button.
		btnCstmDateTo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				YRCPlatformUI.showCalendar(txtCstmDateTo);
			}
		});
		btnCstmDateTo.setLayoutData(new GridData());
		btnCstmDateTo.setData("name", "btnCstmDateTo");
	}

	/**
	* Create the pnlAdvancedSearchCriteriaTitle
	*/
	private void createPnlAdvancedSearchCriteriaTitle() {
		// A header strip for the advanced panel, tagged PanelHeader like the other section
		// headers.
		pnlAdvancedSearchCriteriaTitle = new Composite(
				pnlAdvancedSearchCriteria, SWT.NONE);
		pnlAdvancedSearchCriteriaTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAdvancedSearchCriteriaTitle.setData("name",
		"pnlAdvancedSearchCriteriaTitle");
		final GridData pnlAdvancedSearchCriteriaTitlelayoutData = new GridData();
		pnlAdvancedSearchCriteriaTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlAdvancedSearchCriteriaTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlAdvancedSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlAdvancedSearchCriteriaTitle
		.setLayoutData(pnlAdvancedSearchCriteriaTitlelayoutData);

		// The panel and its label are both tagged PanelHeader under the yrc:customType key.
		pnlAdvancedSearchCriteriaTitle.setData("yrc:customType", "PanelHeader");
		final GridLayout pnlAdvancedSearchCriteriaTitlelayout = new GridLayout(
				1, false);
		pnlAdvancedSearchCriteriaTitlelayout.horizontalSpacing = 2;
		pnlAdvancedSearchCriteriaTitlelayout.verticalSpacing = 2;
		pnlAdvancedSearchCriteriaTitlelayout.marginHeight = 2;
		pnlAdvancedSearchCriteriaTitlelayout.marginWidth = 2;
		pnlAdvancedSearchCriteriaTitle
		.setLayout(pnlAdvancedSearchCriteriaTitlelayout);

		lblAdvancedSearchCriteriaTitle = new Label(
				pnlAdvancedSearchCriteriaTitle, SWT.LEFT);
		final GridData lblAdvancedSearchCriteriaTitlelayoutData = new GridData();
		lblAdvancedSearchCriteriaTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblAdvancedSearchCriteriaTitle
		.setLayoutData(lblAdvancedSearchCriteriaTitlelayoutData);

		lblAdvancedSearchCriteriaTitle.setData("yrc:customType",
		"PanelHeader");
		lblAdvancedSearchCriteriaTitle
		.setText("Advanced_Search_Criteria");
	}

	/**
	* Create the pnlBasicSearchCriteria
	*/
	private void createPnlBasicSearchCriteria() {
		// Same shape as the advanced panel: grabs both directions, with a header above a body. Its
		// paint events also go to the helper.
		pnlBasicSearchCriteria = new Composite(cmpstSearch, SWT.NONE);
		pnlBasicSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBasicSearchCriteria.setData("name", "pnlBasicSearchCriteria");
		final GridData pnlBasicSearchCriterialayoutData = new GridData();
		pnlBasicSearchCriterialayoutData.horizontalAlignment = GridData.FILL;
		pnlBasicSearchCriterialayoutData.verticalAlignment = GridData.FILL;
		pnlBasicSearchCriterialayoutData.grabExcessHorizontalSpace = true;
		pnlBasicSearchCriterialayoutData.grabExcessVerticalSpace = true;
		pnlBasicSearchCriteria.setLayoutData(pnlBasicSearchCriterialayoutData);
		final GridLayout pnlBasicSearchCriterialayout = new GridLayout(1, false);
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

	/**
	* Create the pnlBasicSearchCriteriaBody
	*/
	private void createPnlBasicSearchCriteriaBody() {
		// A three-column grid, so each criterion takes one row: label, query-type combo, text
		// field.
		pnlBasicSearchCriteriaBody = new Composite(pnlBasicSearchCriteria,
				SWT.NONE);
		pnlBasicSearchCriteriaBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBasicSearchCriteriaBody.setData("name",
		"pnlBasicSearchCriteriaBody");
		final GridData pnlBasicSearchCriteriaBodylayoutData = new GridData();
		pnlBasicSearchCriteriaBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlBasicSearchCriteriaBodylayoutData.verticalAlignment = GridData.FILL;
		pnlBasicSearchCriteriaBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBasicSearchCriteriaBodylayoutData.grabExcessVerticalSpace = true;
		pnlBasicSearchCriteriaBody
		.setLayoutData(pnlBasicSearchCriteriaBodylayoutData);
		final GridLayout pnlBasicSearchCriteriaBodylayout = new GridLayout(3,
				false);
		pnlBasicSearchCriteriaBody.setLayout(pnlBasicSearchCriteriaBodylayout);

		// Cell order: lbl, cmb, txtCompetitor fill row one; lbl1, cmb1, txtItemID fill row two.
		// Inserting a control anywhere in this method shifts every control after it to a different
		// column.
		lbl = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		final GridData lbllayoutData = new GridData();
		lbllayoutData.verticalAlignment = SWT.CENTER;
		lbl.setLayoutData(lbllayoutData);
		lbl.setText("Competitor");

		// Read-only drop-down, so only the query types from the binding's list can be chosen.
		cmb = new Combo(pnlBasicSearchCriteriaBody, SWT.READ_ONLY
				| SWT.DROP_DOWN);
		final GridData cmblayoutData = new GridData();
		cmblayoutData.horizontalAlignment = GridData.FILL;
		cmb.setLayoutData(cmblayoutData);
		// As with cmbStatus, only default selection is passed to the helper.
		final SelectionListener cmbSelectionListener = 
				new SelectionListener() {
			public void widgetSelected(final SelectionEvent e) {
			}

			public void widgetDefaultSelected(final SelectionEvent e) {
				helper.widgetDefaultSelected(e, "cmb");
			}
		};
		cmb.addSelectionListener(cmbSelectionListener);

		txtCompetitor = new Text(pnlBasicSearchCriteriaBody, SWT.BORDER);
		final GridData txtCompetitorlayoutData = new GridData();
		txtCompetitorlayoutData.horizontalAlignment = GridData.FILL;
		txtCompetitorlayoutData.grabExcessHorizontalSpace = true;
		// Width hint of 80 plus horizontal grab: the competitor field starts at 80 pixels and
		// takes any spare width. The item ID field below has the same hint but no grab.
		txtCompetitorlayoutData.widthHint = 80;
		txtCompetitor.setLayoutData(txtCompetitorlayoutData);
		// For a single-line Text, default selection is the Enter key. The helper gets it with the
		// field name "txtCompetitor".
		final SelectionListener txtCompetitorSelectionListener = 
				new SelectionListener() {
			public void widgetSelected(final SelectionEvent e) {
			}

			public void widgetDefaultSelected(final SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtCompetitor");
			}
		};
		txtCompetitor.addSelectionListener(txtCompetitorSelectionListener);

		lbl1 = new Label(pnlBasicSearchCriteriaBody, SWT.LEFT);
		final GridData lbl1layoutData = new GridData();
		lbl1layoutData.verticalAlignment = SWT.CENTER;
		lbl1.setLayoutData(lbl1layoutData);

		// lbl1 is the only criteria label here tagged with the "Label" custom type.
		lbl1.setData("yrc:customType", "Label");
		lbl1.setText("Item_ID");

		// No selection listener is attached, unlike the competitor query-type combo above.
		cmb1 = new Combo(pnlBasicSearchCriteriaBody, SWT.READ_ONLY);
		final GridData cmb1layoutData = new GridData();
		cmb1layoutData.horizontalAlignment = GridData.FILL;
		cmb1.setLayoutData(cmb1layoutData);

		txtItemID = new Text(pnlBasicSearchCriteriaBody, SWT.BORDER);
		final GridData txtItemIDlayoutData = new GridData();
		txtItemIDlayoutData.horizontalAlignment = GridData.FILL;
		txtItemIDlayoutData.widthHint = 80;
		txtItemID.setLayoutData(txtItemIDlayoutData);
		// Enter in the item ID field is passed to the helper under the name "txtItemID".
		final SelectionListener txtItemIDSelectionListener = 
				new SelectionListener() {
			public void widgetSelected(final SelectionEvent e) {
			}

			public void widgetDefaultSelected(final SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtItemID");
			}
		};
		txtItemID.addSelectionListener(txtItemIDSelectionListener);
	}

	/**
	* Create the pnlBasicSearchCriteriaTitle
	*/
	private void createPnlBasicSearchCriteriaTitle() {
		// Header strip for the basic panel, built the same way as the advanced one.
		pnlBasicSearchCriteriaTitle = new Composite(pnlBasicSearchCriteria,
				SWT.NONE);
		pnlBasicSearchCriteriaTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBasicSearchCriteriaTitle.setData("name",
		"pnlBasicSearchCriteriaTitle");
		final GridData pnlBasicSearchCriteriaTitlelayoutData = new GridData();
		pnlBasicSearchCriteriaTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlBasicSearchCriteriaTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlBasicSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlBasicSearchCriteriaTitle
		.setLayoutData(pnlBasicSearchCriteriaTitlelayoutData);

		pnlBasicSearchCriteriaTitle.setData("yrc:customType", "PanelHeader");
		final GridLayout pnlBasicSearchCriteriaTitlelayout = new GridLayout(1,
				false);
		pnlBasicSearchCriteriaTitlelayout.horizontalSpacing = 2;
		pnlBasicSearchCriteriaTitlelayout.verticalSpacing = 2;
		pnlBasicSearchCriteriaTitlelayout.marginHeight = 2;
		pnlBasicSearchCriteriaTitlelayout.marginWidth = 2;
		pnlBasicSearchCriteriaTitle
		.setLayout(pnlBasicSearchCriteriaTitlelayout);

		lblBasicSearchCriteriaTitle = new Label(pnlBasicSearchCriteriaTitle,
				SWT.LEFT);
		final GridData lblBasicSearchCriteriaTitlelayoutData = new GridData();
		lblBasicSearchCriteriaTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblBasicSearchCriteriaTitle
		.setLayoutData(lblBasicSearchCriteriaTitlelayoutData);

		lblBasicSearchCriteriaTitle.setData("yrc:customType", "PanelHeader");
		lblBasicSearchCriteriaTitle.setText("Basic_Search_Criteria");
	}

	/**
	* Create the PriceMatchSearch
	*/
	private void createPriceMatchSearch() {
		// Spans both columns of cmpstSearch, so the enterprise row sits above both criteria panels
		// rather than in one of the cells.
		PriceMatchSearch = new Composite(cmpstSearch, SWT.NONE);
		PriceMatchSearch.setBackgroundMode(SWT.INHERIT_NONE);
		PriceMatchSearch.setData("name", "PriceMatchSearch");
		final GridData PriceMatchSearchlayoutData = new GridData();
		PriceMatchSearchlayoutData.horizontalAlignment = GridData.FILL;
		PriceMatchSearchlayoutData.verticalAlignment = SWT.CENTER;
		PriceMatchSearchlayoutData.grabExcessHorizontalSpace = true;
		PriceMatchSearchlayoutData.horizontalSpan = 2;
		PriceMatchSearch.setLayoutData(PriceMatchSearchlayoutData);
		// A two-column grid: the label in the first cell and the combo in the second.
		final GridLayout PriceMatchSearchlayout = new GridLayout(2, false);
		PriceMatchSearch.setLayout(PriceMatchSearchlayout);

		lbl5 = new Label(PriceMatchSearch, SWT.LEFT);
		final GridData lbl5layoutData = new GridData();
		// The label is aligned to the end of its cell with an indent of 3, so it sits against the
		// combo.
		lbl5layoutData.horizontalAlignment = SWT.END;
		lbl5layoutData.horizontalIndent = 3;
		lbl5layoutData.verticalAlignment = SWT.CENTER;
		lbl5.setLayoutData(lbl5layoutData);
		lbl5.setText("PriceMatch_Enterprise");

		cmbEnterpriseCode = new Combo(PriceMatchSearch, SWT.READ_ONLY);
		final GridData cmbEnterpriseCodelayoutData = new GridData();
		cmbEnterpriseCodelayoutData.horizontalAlignment = GridData.FILL;
		cmbEnterpriseCodelayoutData.verticalAlignment = SWT.CENTER;
		cmbEnterpriseCode.setLayoutData(cmbEnterpriseCodelayoutData);
		// Of the combos on this page, only this one passes plain selection to the helper as well
		// as default selection, so choosing a different enterprise reaches the helper at once.
		final SelectionListener cmbEnterpriseCodeSelectionListener = 
				new SelectionListener() {
			public void widgetSelected(final SelectionEvent e) {
				helper.widgetSelected(e, "cmbEnterpriseCode");
			}

			public void widgetDefaultSelected(final SelectionEvent e) {
				helper.widgetDefaultSelected(e, "cmbEnterpriseCode");
			}
		};
		cmbEnterpriseCode
		.addSelectionListener(cmbEnterpriseCodeSelectionListener);
	}

	/**
	* Create the PnlTitle
	*/
	private void createPnlTitle() {
		// The title bar over the criteria. It is tagged PanelHeader and its paint events go to the
		// helper under "pnlTitle".
		pnlTitle = new Composite(pnlSearchCriteria, SWT.NONE);
		pnlTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitle.setData("name", "pnlTitle");
		final GridData pnlTitlelayoutData = new GridData();
		pnlTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlTitle.setLayoutData(pnlTitlelayoutData);

		pnlTitle.setData("yrc:customType", "PanelHeader");
		final GridLayout pnlTitlelayout = new GridLayout(3, false);
		pnlTitlelayout.horizontalSpacing = 2;
		pnlTitlelayout.verticalSpacing = 2;
		pnlTitlelayout.marginHeight = 2;
		pnlTitlelayout.marginWidth = 2;
		pnlTitle.setLayout(pnlTitlelayout);
		pnlTitle.addPaintListener(new PaintListener() {
			public void paintControl(final PaintEvent e) {
				helper.paintControl(e, "pnlTitle");
			}
		});

		lblTitle = new Label(pnlTitle, SWT.LEFT);
		final GridData lblTitlelayoutData = new GridData();
		lblTitlelayoutData.verticalAlignment = SWT.CENTER;
		// The title label takes the spare width, which pushes the icon label that follows to the
		// right end of the bar.
		lblTitlelayoutData.grabExcessHorizontalSpace = true;
		lblTitle.setLayoutData(lblTitlelayoutData);

		lblTitle.setData("yrc:customType", "NoTheme");
		lblTitle.setText("Price_Match_Search_Criteria");

		lblExpandCollapseIcon = new Label(pnlTitle, SWT.LEFT);
		// Starts with the "CollapseUp" image. The label's binding has image binding turned on.
		lblExpandCollapseIcon.setImage(YRCPlatformUI
				.getImage("CollapseUp"));
		final GridData lblExpandCollapseIconlayoutData = new GridData();
		lblExpandCollapseIconlayoutData.horizontalAlignment = SWT.END;
		lblExpandCollapseIconlayoutData.verticalAlignment = SWT.CENTER;
		lblExpandCollapseIcon.setLayoutData(lblExpandCollapseIconlayoutData);

		lblExpandCollapseIcon.setData("yrc:customType", "PanelHeader");
		lblExpandCollapseIcon.setText("lblExpandCollapseIcon");
	}

	/**
	* Create the cmpstTblResults
	*/
	private void createCmpstTblResults() {
		// Grabs spare vertical space, so when the page grows the extra height goes to the results
		// area rather than to the criteria.
		cmpstTblResults = new Composite(pnlRoot, SWT.NONE);
		cmpstTblResults.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstTblResults.setData("name", "cmpstTblResults");
		final GridData cmpstTblResultslayoutData = new GridData();
		cmpstTblResultslayoutData.horizontalAlignment = GridData.FILL;
		cmpstTblResultslayoutData.verticalAlignment = GridData.FILL;
		cmpstTblResultslayoutData.grabExcessHorizontalSpace = true;
		cmpstTblResultslayoutData.grabExcessVerticalSpace = true;
		cmpstTblResults.setLayoutData(cmpstTblResultslayoutData);
		final GridLayout cmpstTblResultslayout = new GridLayout(1, false);
		cmpstTblResultslayout.horizontalSpacing = 0;
		cmpstTblResultslayout.verticalSpacing = 0;
		cmpstTblResultslayout.marginHeight = 0;
		cmpstTblResultslayout.marginWidth = 0;
		cmpstTblResults.setLayout(cmpstTblResultslayout);

		createCmpstTbl();
	}

	/**
	* Create the cmpstTbl
	*/
	private void createCmpstTbl() {
		// A zero-margin, one-column wrapper: header on top, body below.
		cmpstTbl = new Composite(cmpstTblResults, SWT.NONE);
		cmpstTbl.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstTbl.setData("name", "cmpstTbl");
		final GridData cmpstTbllayoutData = new GridData();
		cmpstTbllayoutData.horizontalAlignment = GridData.FILL;
		cmpstTbllayoutData.verticalAlignment = GridData.FILL;
		cmpstTbllayoutData.grabExcessHorizontalSpace = true;
		cmpstTbllayoutData.grabExcessVerticalSpace = true;
		cmpstTbl.setLayoutData(cmpstTbllayoutData);
		final GridLayout cmpstTbllayout = new GridLayout(1, false);
		cmpstTbllayout.horizontalSpacing = 0;
		cmpstTbllayout.verticalSpacing = 0;
		cmpstTbllayout.marginHeight = 0;
		cmpstTbllayout.marginWidth = 0;
		cmpstTbl.setLayout(cmpstTbllayout);

		// Header first and body second, so the results title sits directly above the table.
		createCmpstTblheader();
		createCmpstTblBody();
	}

	/**
	* Create the cmpstTblBody
	*/
	private void createCmpstTblBody() {
		// Holds the table and the pagination panel stacked with no spacing.
		cmpstTblBody = new Composite(cmpstTbl, SWT.NONE);
		cmpstTblBody.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstTblBody.setData("name", "cmpstTblBody");
		final GridData cmpstTblBodylayoutData = new GridData();
		cmpstTblBodylayoutData.horizontalAlignment = GridData.FILL;
		cmpstTblBodylayoutData.verticalAlignment = GridData.FILL;
		cmpstTblBodylayoutData.grabExcessHorizontalSpace = true;
		cmpstTblBodylayoutData.grabExcessVerticalSpace = true;
		cmpstTblBody.setLayoutData(cmpstTblBodylayoutData);
		final GridLayout cmpstTblBodylayout = new GridLayout(1, false);
		cmpstTblBodylayout.horizontalSpacing = 0;
		cmpstTblBodylayout.verticalSpacing = 0;
		cmpstTblBodylayout.marginHeight = 0;
		cmpstTblBodylayout.marginWidth = 0;
		cmpstTblBody.setLayout(cmpstTblBodylayout);

		// The table is created before the pagination panel, so the paging controls appear beneath
		// the rows.
		createTblResults();
		createCmpPaginationPanel();
	}

	/**
	* Create the tblResults
	*/
	private void createTblResults() {
		// FULL_SELECTION highlights the whole row rather than only the first cell.
		tblResults = new Table(cmpstTblBody, SWT.FULL_SELECTION);
		tblResults.setHeaderVisible(true);
		tblResults.setLinesVisible(true);
		tblResults.setData("name", "tblResults");
		final GridData tblResultslayoutData = new GridData();
		tblResultslayoutData.horizontalAlignment = GridData.FILL;
		tblResultslayoutData.verticalAlignment = GridData.FILL;
		tblResultslayoutData.grabExcessHorizontalSpace = true;
		tblResultslayoutData.grabExcessVerticalSpace = true;
		tblResults.setLayoutData(tblResultslayoutData);

		// Mouse-down events on the table go to the helper under "tblResults", separately from the
		// selection events below.
		tblResults.addMouseListener(new MouseAdapter() {
			public void mouseDown(final MouseEvent e) {
				helper.mouseDown(e, "tblResults");
			}
		});
		// Both single selection and default selection (Enter or double-click on a row) are passed
		// to the helper under "tblResults".
		final SelectionListener tblResultsSelectionListener = 
				new SelectionListener() {
			public void widgetSelected(final SelectionEvent e) {
				helper.widgetSelected(e, "tblResults");
			}

			public void widgetDefaultSelected(final SelectionEvent e) {
				helper.widgetDefaultSelected(e, "tblResults");
			}
		};
		tblResults.addSelectionListener(tblResultsSelectionListener);

		// Eight columns are created here, in the same order as the eight column bindings built in
		// setBindingForComponents. Widths are fixed start values; every column except UOM can be
		// resized, and none can be moved.
		tblClmnItemId = new TableColumn(tblResults, SWT.LEFT);
		tblClmnItemId.setWidth(120);
		tblClmnItemId.setResizable(true);
		tblClmnItemId.setMoveable(false);

		tblClmnQuantity = new TableColumn(tblResults, SWT.LEFT);
		tblClmnQuantity.setWidth(80);
		tblClmnQuantity.setResizable(true);
		tblClmnQuantity.setMoveable(false);

		tblClmnCompetitor = new TableColumn(tblResults, SWT.LEFT);
		tblClmnCompetitor.setWidth(110);
		tblClmnCompetitor.setResizable(true);
		tblClmnCompetitor.setMoveable(false);

		// The two price columns are right-aligned; the other text columns are left-aligned.
		tblClmnCompetitorUnitPrice = new TableColumn(tblResults, SWT.RIGHT);
		tblClmnCompetitorUnitPrice.setWidth(135);
		tblClmnCompetitorUnitPrice.setResizable(true);
		tblClmnCompetitorUnitPrice.setMoveable(false);

		tblClmnCompetitorDiscount = new TableColumn(tblResults, SWT.RIGHT);
		tblClmnCompetitorDiscount.setWidth(120);
		tblClmnCompetitorDiscount.setResizable(true);
		tblClmnCompetitorDiscount.setMoveable(false);

		tblClmnExpDate = new TableColumn(tblResults, SWT.LEFT);
		tblClmnExpDate.setWidth(120);
		tblClmnExpDate.setResizable(true);
		tblClmnExpDate.setMoveable(false);

		tblClmnStatus = new TableColumn(tblResults, SWT.LEFT);
		tblClmnStatus.setWidth(100);
		tblClmnStatus.setResizable(true);
		tblClmnStatus.setMoveable(false);

		// Narrow, centered and not resizable. Its column binding sets it invisible.
		tblClmnUOM = new TableColumn(tblResults, SWT.CENTER);
		tblClmnUOM.setWidth(50);
		tblClmnUOM.setResizable(false);
		tblClmnUOM.setMoveable(false);

	}

	/**
	* Create the cmpPaginationPanel
	*/
	private void createCmpPaginationPanel() {
		// The field is declared as Composite but holds a YCDPaginationPanel. getCmpPaginationPanel
		// returns it.
		cmpPaginationPanel = new YCDPaginationPanel(cmpstTblBody, SWT.NONE);
		cmpPaginationPanel.setData("name", "cmpPaginationPanel");
		final GridData cmpPaginationPanellayoutData = new GridData();
		cmpPaginationPanellayoutData.horizontalAlignment = GridData.FILL;
		cmpPaginationPanellayoutData.verticalAlignment = GridData.FILL;
		cmpPaginationPanellayoutData.grabExcessHorizontalSpace = true;
		// Fills the table's width. It does not grab vertical space, so the table above takes the
		// extra height.
		cmpPaginationPanel.setLayoutData(cmpPaginationPanellayoutData);
	}

	/**
	 * Package-private, so only classes in this package can reach the pagination panel.
	 */
	Composite getCmpPaginationPanel() {
		return cmpPaginationPanel;
	}

	/**
	* Create the cmpstTblheader
	*/
	private void createCmpstTblheader() {
		// Header above the results table, tagged PanelHeader. Its paint events go to the helper
		// under "cmpstTblheader".
		cmpstTblheader = new Composite(cmpstTbl, SWT.NONE);
		cmpstTblheader.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstTblheader.setData("name", "cmpstTblheader");
		final GridData cmpstTblheaderlayoutData = new GridData();
		cmpstTblheaderlayoutData.horizontalAlignment = GridData.FILL;
		cmpstTblheaderlayoutData.verticalAlignment = SWT.CENTER;
		cmpstTblheaderlayoutData.grabExcessHorizontalSpace = true;
		cmpstTblheader.setLayoutData(cmpstTblheaderlayoutData);

		cmpstTblheader.setData("yrc:customType", "PanelHeader");
		final GridLayout cmpstTblheaderlayout = new GridLayout(1, false);
		cmpstTblheaderlayout.horizontalSpacing = 2;
		cmpstTblheaderlayout.verticalSpacing = 2;
		cmpstTblheaderlayout.marginHeight = 2;
		cmpstTblheaderlayout.marginWidth = 2;
		cmpstTblheader.setLayout(cmpstTblheaderlayout);
		cmpstTblheader.addPaintListener(new PaintListener() {
			public void paintControl(final PaintEvent e) {
				helper.paintControl(e, "cmpstTblheader");
			}
		});

		lblPriceMatchResults = new Label(cmpstTblheader, SWT.LEFT);
		final GridData lblPriceMatchResultslayoutData = new GridData();
		lblPriceMatchResultslayoutData.verticalAlignment = SWT.CENTER;
		lblPriceMatchResults.setLayoutData(lblPriceMatchResultslayoutData);

		lblPriceMatchResults.setData("yrc:customType", "NoTheme");
		lblPriceMatchResults.setText("Price_Match_Results");
	}

	/**
	* Create the cmpstButton
	*/
	private void createCmpstButton() {
		// Aligned to the end of pnlRoot, so the add button sits at the bottom right under the
		// results.
		cmpstButton = new Composite(pnlRoot, SWT.NONE);
		cmpstButton.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButton.setData("name", "cmpstButton");
		final GridData cmpstButtonlayoutData = new GridData();
		cmpstButtonlayoutData.horizontalAlignment = SWT.END;
		cmpstButtonlayoutData.verticalAlignment = SWT.CENTER;
		cmpstButton.setLayoutData(cmpstButtonlayoutData);

		cmpstButton.setData("yrc:customType", "TaskComposite");
		final GridLayout cmpstButtonlayout = new GridLayout(2, false);
		cmpstButtonlayout.horizontalSpacing = 0;
		cmpstButtonlayout.verticalSpacing = 0;
		cmpstButtonlayout.marginHeight = 0;
		cmpstButtonlayout.marginWidth = 0;
		cmpstButton.setLayout(cmpstButtonlayout);

		bttnAdd = new Button(cmpstButton, SWT.PUSH);
		final GridData bttnAddlayoutData = new GridData();
		bttnAddlayoutData.horizontalAlignment = GridData.CENTER;
		// The same 25-pixel height hint as the search button keeps the two buttons the same
		// height.
		bttnAddlayoutData.heightHint = 25;
		bttnAdd.setLayoutData(bttnAddlayoutData);
		bttnAdd.setText("PriceMatch_Add");
	}

	/**
	 * For each bound control the same four steps repeat: create a binding-data object, name it
	 * after the control, store it on the control under a key for its type, then let the helper add
	 * more attributes. Label bindings are stored under "YRCLabelBindingDefinition", while button,
	 * combo, text and table bindings use "…Defination". SWT setData keys are exact strings, so
	 * each key must stay spelled exactly as it is for anything that reads it back.
	 */
	public void setBindingForComponents() {
		YRCButtonBindingData bttnSearchbd;

		bttnSearchbd = new YRCButtonBindingData();
		bttnSearchbd.setName("bttnSearch");
		// With the action handler on, the button is tied to the search action id below instead of
		// to a selection listener in this class.
		bttnSearchbd.setActionHandlerEnabled(true);
		bttnSearchbd
		.setActionId("com.pelmevel.pca.ycd.rcp.tasks.pricematchsearch.actions.YCDPriceMatchWizardSearchPriceMatchAction");
		bttnSearch.setData("YRCButtonBindingDefination", bttnSearchbd);
		helper.setAdditionalButtonBindingAttributes(bttnSearchbd,
		"bttnSearch");

		YRCLabelBindingData lbl3bd;

		lbl3bd = new YRCLabelBindingData();
		lbl3bd.setName("lbl3");
		lbl3.setData("YRCLabelBindingDefinition", lbl3bd);
		helper
		.setAdditionalLabelBindingAttributes(lbl3bd, "lbl3");

		YRCLabelBindingData lbl4bd;

		lbl4bd = new YRCLabelBindingData();
		lbl4bd.setName("lbl4");
		lbl4.setData("YRCLabelBindingDefinition", lbl4bd);
		helper
		.setAdditionalLabelBindingAttributes(lbl4bd, "lbl4");

		YRCComboBindingData cmbStatusbd;

		cmbStatusbd = new YRCComboBindingData();
		cmbStatusbd.setName("cmbStatus");
		// Status is written to the Status attribute of the Target PriceMatch element. The choices
		// come from the common-code list output: CodeValue is stored and CodeShortDescription is
		// shown.
		cmbStatusbd.setTargetBinding("Target:/PriceMatch/@Status");
		cmbStatusbd.setCodeBinding("CodeValue");
		cmbStatusbd
		.setListBinding("getCommonCodeList_output:/CommonCodeList/CommonCode");
		cmbStatusbd.setDescriptionBinding("CodeShortDescription");
		cmbStatusbd.setLocalized(true);
		cmbStatus.setData("YRCComboBindingDefination", cmbStatusbd);
		helper.setAdditionalComboBindingAttributes(cmbStatusbd,
		"cmbStatus");

		YRCTextBindingData cstmDatebd;

		// The two date-range texts reuse one local variable, but each setData stores a separately
		// created object. Their targets are the From and To expiration-date attributes.
		cstmDatebd = new YRCTextBindingData();
		cstmDatebd.setName("txtcstmDateFrm");
		cstmDatebd.setTargetBinding("Target:/PriceMatch/@FromExpirationDate");
		txtCstmDateFrm.setData("YRCTextBindingDefination", cstmDatebd);

		cstmDatebd = new YRCTextBindingData();
		cstmDatebd.setName("txtcstmDateTo");
		cstmDatebd.setTargetBinding("Target:/PriceMatch/@ToExpirationDate");
		txtCstmDateTo.setData("YRCTextBindingDefination", cstmDatebd);

		YRCLabelBindingData lblAdvancedSearchCriteriaTitlebd;

		lblAdvancedSearchCriteriaTitlebd = new YRCLabelBindingData();
		lblAdvancedSearchCriteriaTitlebd
		.setName("lblAdvancedSearchCriteriaTitle");
		lblAdvancedSearchCriteriaTitle.setData(
				"YRCLabelBindingDefinition", lblAdvancedSearchCriteriaTitlebd);
		helper.setAdditionalLabelBindingAttributes(
				lblAdvancedSearchCriteriaTitlebd,
		"lblAdvancedSearchCriteriaTitle");

		YRCLabelBindingData lblbd;

		lblbd = new YRCLabelBindingData();
		lblbd.setName("lbl");
		lbl.setData("YRCLabelBindingDefinition", lblbd);
		helper
		.setAdditionalLabelBindingAttributes(lblbd, "lbl");

		YRCComboBindingData cmbbd;

		cmbbd = new YRCComboBindingData();
		cmbbd.setName("cmb");
		// Both query-type combos read the same Query list and store QueryType, showing
		// QueryTypeDesc. They differ only in their target: this one writes onto the Competitor
		// element.
		cmbbd.setTargetBinding("Target:/PriceMatch/Competitor@CompetitorNameQryType"); //bind query type list
		cmbbd.setCodeBinding("QueryType");
		cmbbd
		.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		cmbbd.setDescriptionBinding("QueryTypeDesc");
		cmbbd.setBundleDriven(true);
		cmb.setData("YRCComboBindingDefination", cmbbd);
		helper.setAdditionalComboBindingAttributes(cmbbd, "cmb");

		YRCTextBindingData txtCompetitorbd;

		txtCompetitorbd = new YRCTextBindingData();
		txtCompetitorbd.setName("txtCompetitor");
		// The competitor text writes CompetitorName under the Competitor child element and carries
		// the data type "CompetitorName".
		txtCompetitorbd.setTargetBinding("Target:/PriceMatch/Competitor/@CompetitorName");
		txtCompetitorbd.setDataType("CompetitorName");
		txtCompetitor.setData("YRCTextBindingDefination", txtCompetitorbd);
		helper.setAdditionalTextBindingAttributes(txtCompetitorbd,
		"txtCompetitor");

		YRCLabelBindingData lbl1bd;

		lbl1bd = new YRCLabelBindingData();
		lbl1bd.setName("lbl1");
		lbl1.setData("YRCLabelBindingDefinition", lbl1bd);
		helper.setAdditionalLabelBindingAttributes(lbl1bd, "lbl1");

		YRCComboBindingData cmb1bd;

		cmb1bd = new YRCComboBindingData();
		cmb1bd.setName("cmb1");
		// Same list and code as the competitor query-type combo, but the target attribute is
		// ItemIDQryType on PriceMatch.
		cmb1bd.setTargetBinding("Target:/PriceMatch@ItemIDQryType"); //bind Query Type List
		cmb1bd.setCodeBinding("QueryType");
		cmb1bd
		.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		cmb1bd.setDescriptionBinding("QueryTypeDesc");
		cmb1bd.setBundleDriven(true);
		cmb1.setData("YRCComboBindingDefination", cmb1bd);
		helper.setAdditionalComboBindingAttributes(cmb1bd, "cmb1");

		YRCTextBindingData txtItemIDbd;

		txtItemIDbd = new YRCTextBindingData();
		txtItemIDbd.setName("txtItemID");
		// The typed item ID goes to the ItemID attribute on the Target PriceMatch element, with
		// the data type "ItemID".
		txtItemIDbd.setTargetBinding("Target:/PriceMatch/@ItemID");
		txtItemIDbd.setDataType("ItemID");
		txtItemID.setData("YRCTextBindingDefination", txtItemIDbd);
		helper.setAdditionalTextBindingAttributes(txtItemIDbd,
		"txtItemID");

		YRCLabelBindingData lblBasicSearchCriteriaTitlebd;

		lblBasicSearchCriteriaTitlebd = new YRCLabelBindingData();
		lblBasicSearchCriteriaTitlebd.setName("lblBasicSearchCriteriaTitle");
		lblBasicSearchCriteriaTitle.setData(
				"YRCLabelBindingDefinition", lblBasicSearchCriteriaTitlebd);
		helper
		.setAdditionalLabelBindingAttributes(
				lblBasicSearchCriteriaTitlebd,
		"lblBasicSearchCriteriaTitle");

		YRCLabelBindingData lbl5bd;

		lbl5bd = new YRCLabelBindingData();
		lbl5bd.setName("lbl5");
		lbl5.setData("YRCLabelBindingDefinition", lbl5bd);
		helper
		.setAdditionalLabelBindingAttributes(lbl5bd, "lbl5");

		YRCComboBindingData cmbEnterpriseCodebd;

		cmbEnterpriseCodebd = new YRCComboBindingData();
		cmbEnterpriseCodebd.setName("cmbEnterpriseCode");
		// This is the only combo binding here with a source binding: it reads the page input's
		// EnterpriseCode. Code and description both use OrganizationCode, so the user sees the
		// code itself.
		cmbEnterpriseCodebd.setSourceBinding("input:/PriceMatch/@EnterpriseCode");
		cmbEnterpriseCodebd.setTargetBinding("Target:/PriceMatch/@EnterpriseCode");
		cmbEnterpriseCodebd.setCodeBinding("OrganizationCode");
		cmbEnterpriseCodebd
		.setListBinding("getOrganizationList_output:/OrganizationList/Organization");
		cmbEnterpriseCodebd.setDescriptionBinding("OrganizationCode");
		cmbEnterpriseCodebd.setLocalized(true);
		cmbEnterpriseCode.setData("YRCComboBindingDefination",
				cmbEnterpriseCodebd);
		helper.setAdditionalComboBindingAttributes(cmbEnterpriseCodebd,
		"cmbEnterpriseCode");

		YRCLabelBindingData lblTitlebd;

		lblTitlebd = new YRCLabelBindingData();
		lblTitlebd.setName("lblTitle");
		lblTitle.setData("YRCLabelBindingDefinition", lblTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblTitlebd,
		"lblTitle");

		YRCLabelBindingData lblExpandCollapseIconbd;

		lblExpandCollapseIconbd = new YRCLabelBindingData();
		lblExpandCollapseIconbd.setName("lblExpandCollapseIcon");
		// Image binding is turned on for the icon label, which was given the "CollapseUp" image
		// when it was built.
		lblExpandCollapseIconbd.setImageBinding(true);
		lblExpandCollapseIcon.setData("YRCLabelBindingDefinition",
				lblExpandCollapseIconbd);
		helper.setAdditionalLabelBindingAttributes(
				lblExpandCollapseIconbd, "lblExpandCollapseIcon");

		YRCTableBindingData tblResultsbd;

		tblResultsbd = new YRCTableBindingData();
		tblResultsbd.setName("tblResults");
		// Source and target point at the same list-output path, so the rows are read from, and
		// written back to, the getPriceMatchList output.
		tblResultsbd
		.setSourceBinding("getPriceMatchList_output:/PriceMatchList/PriceMatch");
		tblResultsbd
		.setTargetBinding("getPriceMatchList_output:/PriceMatchList/PriceMatch");

		// Both arrays are sized 8, one slot for each table column. The counter starts at 0 and
		// goes up once after each column, ending at 8. A ninth column needs both sizes raised, or
		// the next store throws ArrayIndexOutOfBoundsException.
		YRCTblClmBindingData tblResultsClmBd[] = new YRCTblClmBindingData[8];
		// No entry of this array is ever assigned, so setCellTypes gets eight null cell types.
		String tblResultsEditors[] = new String[8];
		int tblResultsCounter = 0;

		tblResultsClmBd[tblResultsCounter] = new YRCTblClmBindingData();
		tblResultsClmBd[tblResultsCounter].setName("tblClmnItemId");
		// The column shows the row's ItemID attribute. Sorting and filtering are both on.
		tblResultsClmBd[tblResultsCounter].setAttributeBinding("@ItemID");//Bind with the attribute which will be displayed at column
		tblResultsClmBd[tblResultsCounter].setSortReqd(true);
		tblResultsClmBd[tblResultsCounter].setFilterReqd(true);
		tblResultsClmBd[tblResultsCounter].setColumnBinding("PMatch_Item");
		tblResultsClmBd[tblResultsCounter]
		.setTargetAttributeBinding("getPriceMatchList_output:/PriceMatchList/PriceMatch/@ItemID");
		// Only three columns get a text provider that asks the helper: item ID, quantity and
		// status. Each passes the row element and the column name. The other columns have no
		// provider set here.
		tblResultsClmBd[tblResultsCounter]
		                .setLabelProvider(new IYRCTableColumnTextProvider() {
		                	public String getColumnText(final Element element) {
		                		return helper.getColumnText(element, "tblClmnItemId");
		                	}
		                });
		tblResultsCounter++;

		tblResultsClmBd[tblResultsCounter] = new YRCTblClmBindingData();
		tblResultsClmBd[tblResultsCounter].setName("tblClmnQuantity");
		// The quantity column shows MinimumQuantity, not an attribute named Quantity. "Quantity"
		// is only its column binding.
		tblResultsClmBd[tblResultsCounter]
		.setAttributeBinding("@MinimumQuantity");
		tblResultsClmBd[tblResultsCounter].setSortReqd(true);
		tblResultsClmBd[tblResultsCounter].setFilterReqd(true);
		tblResultsClmBd[tblResultsCounter].setColumnBinding("Quantity");
		tblResultsClmBd[tblResultsCounter]
		                .setLabelProvider(new IYRCTableColumnTextProvider() {
		                	public String getColumnText(final Element element) {
		                		return helper.getColumnText(element,
		                		"tblClmnQuantity");
		                	}
		                });
		tblResultsCounter++;

		tblResultsClmBd[tblResultsCounter] = new YRCTblClmBindingData();
		tblResultsClmBd[tblResultsCounter]
		                               .setName("tblClmnCompetitor");
		// Unlike the other columns, this attribute path steps into the Competitor child element to
		// read CompetitorName.
		tblResultsClmBd[tblResultsCounter]
		                               .setAttributeBinding("/Competitor/@CompetitorName");
		tblResultsClmBd[tblResultsCounter].setSortReqd(true);
		tblResultsClmBd[tblResultsCounter].setFilterReqd(true);
		tblResultsClmBd[tblResultsCounter].setColumnBinding("Alert_Competitor");
		tblResultsCounter++;

		tblResultsClmBd[tblResultsCounter] = new YRCTblClmBindingData();
		tblResultsClmBd[tblResultsCounter]
		.setName("tblClmnCompetitorUnitPrice");
		tblResultsClmBd[tblResultsCounter]
		.setAttributeBinding("@CompetitorUnitPrice");
		// The currency path points at each row's Currency attribute. This column and the discount
		// column both carry the "UnitPrice" data type.
		tblResultsClmBd[tblResultsCounter]
		.setCurrencyXPath("getPriceMatchList_output:/PriceMatchList/PriceMatch/@Currency");//bind currency
		tblResultsClmBd[tblResultsCounter].setSortReqd(true);
		tblResultsClmBd[tblResultsCounter].setFilterReqd(true);
	
		tblResultsClmBd[tblResultsCounter].setDataType("UnitPrice");
		tblResultsClmBd[tblResultsCounter]
		.setColumnBinding("Alert_CompetitorUnitPrice");
		tblResultsCounter++;
		
		tblResultsClmBd[tblResultsCounter] = new YRCTblClmBindingData();
		tblResultsClmBd[tblResultsCounter]
		.setName("tblClmnCompetitorDiscount");
		tblResultsClmBd[tblResultsCounter]
		.setAttributeBinding("@CompetitorDiscounts");
		tblResultsClmBd[tblResultsCounter]
		.setCurrencyXPath("getPriceMatchList_output:/PriceMatchList/PriceMatch/@Currency");//bind currency
		tblResultsClmBd[tblResultsCounter].setSortReqd(true);
		tblResultsClmBd[tblResultsCounter].setFilterReqd(true);
	
		tblResultsClmBd[tblResultsCounter].setDataType("UnitPrice");
		tblResultsClmBd[tblResultsCounter]
		.setColumnBinding("CompetitorDiscount");
		
		tblResultsClmBd[tblResultsCounter]
		.setTargetAttributeBinding("getPriceMatchList_output:/PriceMatchList/PriceMatch/@CompetitorDicounts");
		tblResultsCounter++;

		tblResultsClmBd[tblResultsCounter] = new YRCTblClmBindingData();
		tblResultsClmBd[tblResultsCounter]
		.setName("tblClmnExpDate");
		// The expiration date is shown from ExpirationDate, with DS_Expiration_Date as its column
		// binding.
		tblResultsClmBd[tblResultsCounter].setAttributeBinding("@ExpirationDate");
		tblResultsClmBd[tblResultsCounter].setSortReqd(true);
		tblResultsClmBd[tblResultsCounter].setFilterReqd(true);
	
		tblResultsClmBd[tblResultsCounter].setColumnBinding("DS_Expiration_Date");
		tblResultsClmBd[tblResultsCounter]
		.setTargetAttributeBinding("getPriceMatchList_output:/PriceMatchList/PriceMatch/@ExpirationDate");
		tblResultsCounter++;

		tblResultsClmBd[tblResultsCounter] = new YRCTblClmBindingData();
		tblResultsClmBd[tblResultsCounter].setName("tblClmnStatus");
		tblResultsClmBd[tblResultsCounter].setAttributeBinding("@Status");
		tblResultsClmBd[tblResultsCounter].setSortReqd(true);
		tblResultsClmBd[tblResultsCounter].setFilterReqd(true);
		tblResultsClmBd[tblResultsCounter].setColumnBinding("Status");
		tblResultsClmBd[tblResultsCounter].setTargetAttributeBinding("getPriceMatchList_output:/PriceMatchList/PriceMatch/@Status");
		// Status text comes from the helper through the "tblClmnStatus" name instead of directly
		// from the attribute.
		tblResultsClmBd[tblResultsCounter]
		                .setLabelProvider(new IYRCTableColumnTextProvider() {
		                	public String getColumnText(final Element element) {
		                		return helper.getColumnText(element, "tblClmnStatus");
		                	}
		                });
		tblResultsCounter++;

		tblResultsClmBd[tblResultsCounter] = new YRCTblClmBindingData();
		tblResultsClmBd[tblResultsCounter].setName("tblClmnUOM");
		tblResultsClmBd[tblResultsCounter]
		.setAttributeBinding("@UnitOfMeasure");
		// Filtering is on but sorting is not, unlike the seven columns above. The column is also
		// hidden through setVisible(false).
		tblResultsClmBd[tblResultsCounter].setFilterReqd(true);
		/*
		 * Set visible as false if you are not passing this value in
		 * output of any getList-service.
		 */
		tblResultsClmBd[tblResultsCounter].setVisible(false);
		tblResultsCounter++;

		// The column bindings, cell types and table-level flags are set before the binding is
		// stored on the table, so the stored object is complete when the helper receives it.
		tblResultsbd.setTblClmBindings(tblResultsClmBd);
		tblResultsbd.setCellTypes(tblResultsEditors);
		tblResultsbd.setSortRequired(true);
		tblResultsbd.setFilterReqd(true);
		// Sort and filter are switched on for the table as a whole, along with default sort.
		tblResultsbd.setDefaultSort(true);
		// Copy-source-model-attributes is switched on.
		tblResultsbd.setCopySourceModelAttributes(true);
		tblResults.setData("YRCTableBindingDefination", tblResultsbd);
		helper.setAdditionalTableBindingAttributes(tblResultsbd,
		"tblResults");

		YRCLabelBindingData lblPriceMatchResultsbd;

		lblPriceMatchResultsbd = new YRCLabelBindingData();
		lblPriceMatchResultsbd.setName("lblPriceMatchResults");
		lblPriceMatchResults.setData("YRCLabelBindingDefinition",
				lblPriceMatchResultsbd);
		helper.setAdditionalLabelBindingAttributes(
				lblPriceMatchResultsbd, "lblPriceMatchResults");

		YRCButtonBindingData bttnAddbd;

		bttnAddbd = new YRCButtonBindingData();
		bttnAddbd.setName("bttnAdd");
		bttnAddbd.setActionHandlerEnabled(true);
		// As with search, the add button is tied to an action id rather than to a listener in this
		// class.
		bttnAddbd
		.setActionId("com.pelmevel.pca.ycd.rcp.tasks.pricematchsearch.actions.YCDPriceMatchSearchAddAction");
		bttnAdd.setData("YRCButtonBindingDefination", bttnAddbd);
		helper.setAdditionalButtonBindingAttributes(bttnAddbd,
		"bttnAdd");

	}
	/************************************************************/
	/**********Developer should not edit below this**************/
	/************************************************************/

	void enableField(final String ctrlName, final boolean enable) {
		// Controls are looked up by name through the behavior. An unknown name returns null and
		// the call quietly does nothing.
		final Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setEnabled(enable);
	}

	/**
	 * Unlike showField, this also sets the layout exclude flag. An excluded control gives up its
	 * space in the layout instead of leaving a blank gap. The parent still has to be laid out
	 * again for the change to show.
	 */
	void excludeField(final String ctrlName, final boolean exclude) {
		final Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl == null)
			return;
		// Excluding always goes ahead. Un-excluding goes ahead only when the behavior does not
		// report the control as a hidden extended control. For example, excludeField(x, true) on
		// such a control hides it, but excludeField(x, false) leaves it hidden.
		if (exclude || !exclude && !myBehavior.isExtendedControlHidden(ctrlName)) {
			Object obj = ctrl.getLayoutData();
			// A control with no layout data gets a new GridData, so there is an object to hold the
			// exclude flag.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// Only GridData and RowData have the exclude flag set. With any other layout data,
			// only visibility changes.
			if (obj instanceof GridData)
				((GridData) obj).exclude = exclude;
			else if (obj instanceof RowData)
				((RowData) obj).exclude = exclude;
		}
	}

	void showField(final String ctrlName, final boolean toShow) {
		// Hiding always takes effect. Showing is skipped for a control the behavior reports as a
		// hidden extended control, so that such a control stays hidden.
		if (!toShow || toShow && !myBehavior.isExtendedControlHidden(ctrlName))
		{
			final Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl)
				ctrl.setVisible(toShow);
		}
	}

	boolean setEditable(final String ctrlName, final boolean enable) {
		// Works by reflection so that any control class with a public setEditable(boolean) can be
		// handled, such as SWT Text. It returns true only when that method is found and runs. A
		// missing method or any other reflection exception is caught and gives false.
		final Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				final Method method = ctrl.getClass().getMethod("setEditable",
						new Class<?>[] { boolean.class });
				if (null == method)
					return false;
				else {
					// The boolean is boxed because Method.invoke takes its arguments as Objects.
					method.invoke(ctrl, new Boolean(enable));
					return true;
				}
			} catch (final SecurityException e) {
			} catch (final IllegalArgumentException e) {
			} catch (final NoSuchMethodException e) {
			} catch (final IllegalAccessException e) {
			} catch (final InvocationTargetException e) {
			}
		}
		return false;
	}

	boolean setText(final String ctrlName, final String text) {
		// Like setEditable, this looks up a public setText(String) by reflection, so it works for
		// labels, texts, buttons and combos. It returns false when the name is unknown or the
		// method is missing or fails.
		final Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				final Method method = ctrl.getClass().getMethod("setText",
						new Class<?>[] { String.class });
				if (null == method)
					return false;
				else {
					method.invoke(ctrl, new String(text));
					return true;
				}
			} catch (final SecurityException e) {
			} catch (final IllegalArgumentException e) {
			} catch (final NoSuchMethodException e) {
			} catch (final IllegalAccessException e) {
			} catch (final InvocationTargetException e) {
			}
		}
		return false;
	}

	/**
	* Do not call this method. This method is for framework use only.
	*/
	public String getFormId() {
		// Returns the same static id that the constructor passed to the helper and the behavior.
		return FORM_ID;
	}

	/**
	* Do not call this method. This method is for framework use only.
	*/
	public String getHelpId() {
		// No help id is given for this page.
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is given; callers get null.
		return null;
	}

	/**
	* Do not call this method. This method is for framework use only.
	*/
	public Composite getRootPanel() {
		// Returns this composite itself, not the inner pnlRoot.
		return this;
	}

	/**
	* Do not call this method. This method is for framework use only.
	*/
	@Override
	public boolean setFocus() {
		// Overrides Composite.setFocus, so the helper decides where focus goes and what result to
		// report.
		return helper.setFocus();
	}

	public YCDPriceMatchSearchPageBehavior getBehavior() {
		// Returns null if called before the constructor's last steps.
		return myBehavior;
	}

	public YCDPriceMatchSearchPageHelper getHelper() {
		return helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		// Null until setWizBehavior has been called.
		return wizBehavior;
	}

	public void setWizBehavior(final YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public boolean resetSearchCriteria() {

		// Resetting the criteria is done entirely by the behavior, and its result is returned
		// unchanged.
		return myBehavior.resetSearchCriteria();

	}

	public boolean search() {
		// Searching is also done entirely by the behavior. It would fail with a null behavior, so
		// it must not be reached during construction.
		return myBehavior.search();
	}

	public boolean hide() {

		// Hiding is left to the behavior as well.
		return myBehavior.hide();

	}
	public YRCPaginationData getPaginationData(){
		// The helper builds the pagination data from the literal 3 and the results table. This
		// page adds nothing of its own.
		return helper.getPaginationData(3,tblResults);
	}

}
