/*
 * Builds a team search screen as an SWT composite. It holds a criteria panel with query-type
 * combos, text fields, a parent team combo and an organization combo, then a search button and a
 * two-column results table. Construction runs in a fixed sequence: widgets are created, each
 * widget gets a binding object that ties it to an attribute of the search input or to a list in an
 * output model, and then a behavior object is created and handed to the shared helper. No widget
 * event is handled here; every listener forwards the event to the helper with the widget's name
 * string. The package-private field methods find controls by name through the behavior, so they
 * work only after construction has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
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

/**
 * Implements IYRCComposite so the framework can ask the page for its form id, root panel, help id
 * and panel holder.
 */
public class YCDCustomerTeamSearchWizardPage extends Composite implements IYRCComposite {
	/**
	 * Every name-based lookup in the field helper methods below goes through this object.
	 */
	private YCDCustomerTeamSearchWizardPageBehavior myBehavior;
	/**
	 * The same value is passed to the helper and the behavior and is returned by getFormId, so all
	 * three share one identifier for this form.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.wizardpages.YCDCustomerTeamSearchWizardPage";
	/**
	 * Never assigned by the constructor; it holds whatever setWizBehavior was last given, and
	 * stays null until then.
	 */
	private YRCWizardBehavior wizBehavior;

	/**
	 * Created first in the constructor. It receives every forwarded widget event, the
	 * screenInitialized and bindingRegistered callbacks, and later the behavior.
	 */
	private YCDCustomerTeamSearchWizardPageHelper helper;

	/**
	 * The two free-text criteria. Each sits beside a read-only combo that picks its query type,
	 * and each is bound to an attribute of /Team in getTeamSearchList_input.
	 */
	Text txtTeamId;
	Text txtDescription;

	Button bttnSearch;

	TableColumn YCDCustomerTeamSearchtblClmnTeamId;
	TableColumn YCDCustomerTeamSearchtblClmnTeam;

	Label lblTeamSearchCriteriaTitle;
	Label lblExpandCollapseIcon;
	Label lblTeamId;
	Label lblDescription;
	Label lblParentGroupKey;
	Label YCDCustomerTeamSearchlblOrganization;

	/**
	 * Its rows come from getTeamSearchList_output through the table binding built in
	 * setBindingForComponents.
	 */
	Table tblResults;

	/**
	 * No items are added to these four read-only combos here; each gets its choices from the list
	 * binding set in setBindingForComponents.
	 */
	Combo YCDCustomerTeamSearchcmbTeamIdQryType;
	Combo YCDCustomerTeamSearchcmbDescriptionQryType;
	Combo cmbParentGroupKey;
	Combo YCDCustomerTeamSearchcmbOrganizationCode;

	/**
	 * pnlRoot holds pnlSearchCriteria, pnlActions and tblResults, and pnlSearchCriteria holds the
	 * title panel and the body panel.
	 */
	Composite pnlRoot;
	Composite pnlSearchCriteria;
	Composite pnlTeamSearchCriteriaTitle;
	Composite pnlTeamSearchCriteriaBody;
	Composite pnlActions;

	/**
	 * Delegates with a null input, so the helper and the behavior are built without any page
	 * input.
	 */
	public YCDCustomerTeamSearchWizardPage(Composite parent, int style) {
		this(parent, style, null);
	}

	/**
	 * The order of these steps matters. Widgets must exist before setBindingForComponents runs,
	 * because it calls setData on each field. The behavior is created last, after all bindings are
	 * attached, and then handed to the helper. Until the constructor returns, myBehavior is null,
	 * so enableField, excludeField, showField, setEditable and setText must not be called before
	 * then.
	 */
	public YCDCustomerTeamSearchWizardPage(Composite parent, int style,
			Object input) {
		super(parent, style);
		helper = new YCDCustomerTeamSearchWizardPageHelper(this, FORM_ID, input);
		this.initialize();
		// At this point every widget exists but none has a binding object yet.
		helper.screenInitialized();
		this.setBindingForComponents();
		// All binding objects are attached by now, but the behavior has not been created yet.
		helper.bindingRegistered();
		myBehavior = new YCDCustomerTeamSearchWizardPageBehavior(this, FORM_ID, input,
				helper);
		helper.setBehavior(myBehavior);
		
	}

	/**
	 * The page's own one-column grid has zero margins, so pnlRoot, which grabs all excess space,
	 * fills the page edge to edge.
	 */
	private void initialize() {
		this.setData("name", "this");
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		this.createPnlRoot();
	}

	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NULL);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = GridData.FILL;
		pnlRootlayoutData.verticalAlignment = GridData.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRoot.setLayout(pnlRootlayout);
		// Children of a one-column GridLayout stack top to bottom in creation order. These three
		// calls therefore fix the screen order as criteria, search button, results, and reordering
		// the calls reorders the screen.
		this.createPnlSearchCriteria();
		this.createPnlActions();
		this.createTblResults();
	}

	/**
	 * Holds only the search button. END alignment together with grabbed horizontal space pushes
	 * the button to the trailing edge of the row.
	 */
	private void createPnlActions() {
		pnlActions = new Composite(pnlRoot, SWT.NULL);
		pnlActions.setBackgroundMode(SWT.INHERIT_NONE);
		pnlActions.setData("name", "pnlActions");
		GridData pnlActionslayoutData = new GridData();
		pnlActionslayoutData.horizontalAlignment = GridData.FILL;
		pnlActionslayoutData.verticalAlignment = GridData.FILL;
		pnlActionslayoutData.grabExcessHorizontalSpace = true;
		pnlActionslayoutData.horizontalSpan = 2;
		pnlActions.setLayoutData(pnlActionslayoutData);
		pnlActions.setData("yrc:customType", "TaskComposite");
		GridLayout pnlActionslayout = new GridLayout(1, false);
		pnlActionslayout.marginHeight = 0;
		pnlActionslayout.marginWidth = 0;
		pnlActions.setLayout(pnlActionslayout);
		bttnSearch = new Button(pnlActions, SWT.PUSH);
		GridData bttnSearchlayoutData = new GridData();
		bttnSearchlayoutData.horizontalAlignment = GridData.END;
		bttnSearchlayoutData.verticalAlignment = GridData.CENTER;
		bttnSearchlayoutData.grabExcessHorizontalSpace = true;
		bttnSearch.setLayoutData(bttnSearchlayoutData);
		bttnSearch.setData("yrc:customType", "Button");
		bttnSearch.setText("Btn_Search");
	}

	/**
	 * Zero spacing and a one-pixel margin stack the title panel directly on top of the body panel.
	 */
	private void createPnlSearchCriteria() {
		pnlSearchCriteria = new Composite(pnlRoot, SWT.NULL);
		pnlSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSearchCriteria.setData("name", "pnlSearchCriteria");
		GridData pnlSearchCriterialayoutData = new GridData();
		pnlSearchCriterialayoutData.horizontalAlignment = GridData.FILL;
		pnlSearchCriterialayoutData.verticalAlignment = GridData.FILL;
		pnlSearchCriterialayoutData.grabExcessHorizontalSpace = true;
		pnlSearchCriteria.setLayoutData(pnlSearchCriterialayoutData);
		GridLayout pnlSearchCriterialayout = new GridLayout(1, false);
		pnlSearchCriterialayout.horizontalSpacing = 0;
		pnlSearchCriterialayout.verticalSpacing = 0;
		pnlSearchCriterialayout.marginHeight = 1;
		pnlSearchCriterialayout.marginWidth = 1;
		pnlSearchCriteria.setLayout(pnlSearchCriterialayout);
		this.createPnlTeamSearchCriteriaTitle();
		this.createPnlTeamSearchCriteriaBody();
	}

	private void createPnlTeamSearchCriteriaBody() {
		pnlTeamSearchCriteriaBody = new Composite(pnlSearchCriteria, SWT.NULL);
		pnlTeamSearchCriteriaBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTeamSearchCriteriaBody.setData("name",
				"pnlTeamSearchCriteriaBody");
		GridData pnlTeamSearchCriteriaBodylayoutData = new GridData();
		pnlTeamSearchCriteriaBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlTeamSearchCriteriaBodylayoutData.verticalAlignment = GridData.FILL;
		pnlTeamSearchCriteriaBodylayoutData.grabExcessHorizontalSpace = true;
		pnlTeamSearchCriteriaBodylayoutData.grabExcessVerticalSpace = true;
		pnlTeamSearchCriteriaBody
				.setLayoutData(pnlTeamSearchCriteriaBodylayoutData);
		// Six columns fit both criteria rows exactly. Row one is a label, a query-type combo and a
		// text for the team id, then the same three for the description (3 + 3 = 6). Row two is
		// the parent team label and its combo spanning 2, then the organization label and its
		// combo spanning 2 (1 + 2 + 1 + 2 = 6). Changing a span or inserting a widget shifts every
		// cell after it.
		GridLayout pnlTeamSearchCriteriaBodylayout = new GridLayout(6,
				false);
		pnlTeamSearchCriteriaBody
				.setLayout(pnlTeamSearchCriteriaBodylayout);
		lblTeamId = new Label(pnlTeamSearchCriteriaBody, SWT.LEFT);
		GridData lblTeamIdlayoutData = new GridData();
		lblTeamIdlayoutData.verticalAlignment = GridData.CENTER;
		lblTeamId.setLayoutData(lblTeamIdlayoutData);
		lblTeamId.setText("Team_Id");
		YCDCustomerTeamSearchcmbTeamIdQryType = new Combo(
				pnlTeamSearchCriteriaBody, SWT.READ_ONLY);
		GridData YCDCustomerTeamSearchcmbTeamIdQryTypelayoutData = new GridData();
		YCDCustomerTeamSearchcmbTeamIdQryTypelayoutData.horizontalAlignment = GridData.FILL;
		YCDCustomerTeamSearchcmbTeamIdQryType
				.setLayoutData(YCDCustomerTeamSearchcmbTeamIdQryTypelayoutData);
		// Only default selection is forwarded to the helper; a plain selection change does nothing
		// in this listener.
		YCDCustomerTeamSearchcmbTeamIdQryType
				.addSelectionListener(new SelectionListener() {
					public void widgetSelected(SelectionEvent e) {
					}

					public void widgetDefaultSelected(SelectionEvent e) {
						helper.widgetDefaultSelected(e, "YCDCustomerTeamSearchcmbTeamIdQryType");
					}
				});

		txtTeamId = new Text(pnlTeamSearchCriteriaBody, SWT.BORDER);
		GridData txtTeamIdlayoutData = new GridData();
		txtTeamIdlayoutData.horizontalAlignment = GridData.FILL;
		txtTeamIdlayoutData.grabExcessHorizontalSpace = true;
		txtTeamId.setLayoutData(txtTeamIdlayoutData);
		// On a Text, default selection fires when Enter is pressed in the field. The helper
		// receives the event tagged with the same name the field's binding uses.
		txtTeamId.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {

			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtTeamId");
			}
		});

		lblDescription = new Label(pnlTeamSearchCriteriaBody, SWT.LEFT);
		GridData lblDescriptionlayoutData = new GridData();
		lblDescriptionlayoutData.verticalAlignment = GridData.CENTER;
		lblDescription.setLayoutData(lblDescriptionlayoutData);
		lblDescription.setText("Description");
		YCDCustomerTeamSearchcmbDescriptionQryType = new Combo(
				pnlTeamSearchCriteriaBody, SWT.READ_ONLY);
		GridData YCDCustomerTeamSearchcmbDescriptionQryTypelayoutData = new GridData();
		YCDCustomerTeamSearchcmbDescriptionQryTypelayoutData.horizontalAlignment = GridData.FILL;
		YCDCustomerTeamSearchcmbDescriptionQryType
				.setLayoutData(YCDCustomerTeamSearchcmbDescriptionQryTypelayoutData);
		YCDCustomerTeamSearchcmbDescriptionQryType
				.addSelectionListener(new SelectionListener() {
					public void widgetSelected(SelectionEvent e) {
					}

					public void widgetDefaultSelected(SelectionEvent e) {
						helper.widgetDefaultSelected(e, "YCDCustomerTeamSearchcmbDescriptionQryType");
					}
				});

		txtDescription = new Text(pnlTeamSearchCriteriaBody, SWT.BORDER);
		GridData txtDescriptionlayoutData = new GridData();
		txtDescriptionlayoutData.horizontalAlignment = GridData.FILL;
		txtDescriptionlayoutData.grabExcessHorizontalSpace = true;
		txtDescription.setLayoutData(txtDescriptionlayoutData);
		txtDescription.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {

			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtDescription");
			}
		});

		lblParentGroupKey = new Label(pnlTeamSearchCriteriaBody, SWT.LEFT);
		GridData lblParentGroupKeylayoutData = new GridData();
		lblParentGroupKeylayoutData.verticalAlignment = GridData.CENTER;
		lblParentGroupKey.setLayoutData(lblParentGroupKeylayoutData);
		lblParentGroupKey.setText("Parent_Team");
		cmbParentGroupKey = new Combo(pnlTeamSearchCriteriaBody,
				SWT.READ_ONLY);
		GridData cmbParentGroupKeylayoutData = new GridData();
		cmbParentGroupKeylayoutData.horizontalAlignment = GridData.FILL;
		// Spans two columns so this row, like the first, fills all six grid columns.
		cmbParentGroupKeylayoutData.horizontalSpan = 2;
		cmbParentGroupKey.setLayoutData(cmbParentGroupKeylayoutData);
		cmbParentGroupKey.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "cmbParentGroupKey");
			}
		});

		YCDCustomerTeamSearchlblOrganization = new Label(
				pnlTeamSearchCriteriaBody, SWT.LEFT);
		GridData YCDCustomerTeamSearchlblOrganizationlayoutData = new GridData();
		YCDCustomerTeamSearchlblOrganizationlayoutData.verticalAlignment = GridData.CENTER;
		YCDCustomerTeamSearchlblOrganization
				.setLayoutData(YCDCustomerTeamSearchlblOrganizationlayoutData);
		YCDCustomerTeamSearchlblOrganization.setText("Organization");
		YCDCustomerTeamSearchcmbOrganizationCode = new Combo(
				pnlTeamSearchCriteriaBody, SWT.READ_ONLY);
		GridData YCDCustomerTeamSearchcmbOrganizationCodelayoutData = new GridData();
		YCDCustomerTeamSearchcmbOrganizationCodelayoutData.horizontalAlignment = GridData.FILL;
		YCDCustomerTeamSearchcmbOrganizationCodelayoutData.grabExcessHorizontalSpace = true;
		YCDCustomerTeamSearchcmbOrganizationCodelayoutData.horizontalSpan = 2;
		YCDCustomerTeamSearchcmbOrganizationCode
				.setLayoutData(YCDCustomerTeamSearchcmbOrganizationCodelayoutData);
		// Unlike the other three combos, this one also forwards plain selection, so the helper
		// hears about every change of organization.
		YCDCustomerTeamSearchcmbOrganizationCode
				.addSelectionListener(new SelectionListener() {
					public void widgetSelected(SelectionEvent e) {
						helper.widgetSelected(e, "YCDCustomerTeamSearchcmbOrganizationCode");
					}

					public void widgetDefaultSelected(SelectionEvent e) {
						helper.widgetDefaultSelected(e, "YCDCustomerTeamSearchcmbOrganizationCode");
					}
				});
	}

	/**
	 * Builds a three-column header holding the title label and the image label; only two labels
	 * are added, so the third column stays empty.
	 */
	private void createPnlTeamSearchCriteriaTitle() {
		pnlTeamSearchCriteriaTitle = new Composite(pnlSearchCriteria,
				SWT.NULL);
		pnlTeamSearchCriteriaTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTeamSearchCriteriaTitle.setData("name",
				"pnlTeamSearchCriteriaTitle");
		GridData pnlTeamSearchCriteriaTitlelayoutData = new GridData();
		pnlTeamSearchCriteriaTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlTeamSearchCriteriaTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlTeamSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlTeamSearchCriteriaTitle
				.setLayoutData(pnlTeamSearchCriteriaTitlelayoutData);
		pnlTeamSearchCriteriaTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlTeamSearchCriteriaTitlelayout = new GridLayout(3,
				false);
		pnlTeamSearchCriteriaTitlelayout.horizontalSpacing = 2;
		pnlTeamSearchCriteriaTitlelayout.verticalSpacing = 2;
		pnlTeamSearchCriteriaTitlelayout.marginHeight = 2;
		pnlTeamSearchCriteriaTitlelayout.marginWidth = 2;
		pnlTeamSearchCriteriaTitle
				.setLayout(pnlTeamSearchCriteriaTitlelayout);
		// Painting of the header is handed to the helper together with the panel's name.
		pnlTeamSearchCriteriaTitle.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,
						"pnlTeamSearchCriteriaTitle");
			}
		});
		lblTeamSearchCriteriaTitle = new Label(pnlTeamSearchCriteriaTitle,
				SWT.LEFT);
		GridData lblTeamSearchCriteriaTitlelayoutData = new GridData();
		lblTeamSearchCriteriaTitlelayoutData.verticalAlignment = GridData.CENTER;
		lblTeamSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace = true;
		lblTeamSearchCriteriaTitle
				.setLayoutData(lblTeamSearchCriteriaTitlelayoutData);
		lblTeamSearchCriteriaTitle.setData("yrc:customType", "NoTheme");
		lblTeamSearchCriteriaTitle.setText("Team_Search_Criteria");
		lblExpandCollapseIcon = new Label(pnlTeamSearchCriteriaTitle,
				SWT.LEFT);
		lblExpandCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseUp"));
		GridData lblExpandCollapseIconlayoutData = new GridData();
		lblExpandCollapseIconlayoutData.horizontalAlignment = GridData.END;
		lblExpandCollapseIconlayoutData.verticalAlignment = GridData.CENTER;
		lblExpandCollapseIcon.setLayoutData(lblExpandCollapseIconlayoutData);
		lblExpandCollapseIcon.setData("yrc:customType", "PanelHeader");
		lblExpandCollapseIcon.setText("lblExpandCollapseIcon");
	}

	private void createTblResults() {
		// SINGLE with FULL_SELECTION allows one selected row at a time and highlights the whole
		// row.
		tblResults = new Table(pnlRoot, SWT.SINGLE | SWT.FULL_SELECTION);
		tblResults.setHeaderVisible(true);
		tblResults.setLinesVisible(true);
		tblResults.setData("name", "tblResults");
		GridData tblResultslayoutData = new GridData();
		tblResultslayoutData.horizontalAlignment = GridData.FILL;
		tblResultslayoutData.verticalAlignment = GridData.FILL;
		tblResultslayoutData.grabExcessHorizontalSpace = true;
		tblResultslayoutData.grabExcessVerticalSpace = true;
		tblResults.setLayoutData(tblResultslayoutData);
		// Double-click, selection and default selection are each forwarded to the helper under the
		// name tblResults.
		tblResults.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e) {
				helper.mouseDoubleClick(e, "tblResults");
			}
		});
		tblResults.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "tblResults");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "tblResults");
			}
		});
		// Both columns start 150 pixels wide and can be resized and moved. They are created in the
		// same order as their column bindings: index 0 is the team id, index 1 the description.
		YCDCustomerTeamSearchtblClmnTeamId = new TableColumn(tblResults,
				SWT.LEFT);
		YCDCustomerTeamSearchtblClmnTeamId.setWidth(150);
		YCDCustomerTeamSearchtblClmnTeamId.setResizable(true);
		YCDCustomerTeamSearchtblClmnTeamId.setMoveable(true);
		YCDCustomerTeamSearchtblClmnTeam = new TableColumn(tblResults,
				SWT.LEFT);
		YCDCustomerTeamSearchtblClmnTeam.setWidth(150);
		YCDCustomerTeamSearchtblClmnTeam.setResizable(true);
		YCDCustomerTeamSearchtblClmnTeam.setMoveable(true);
	}

	/**
	 * Builds one binding object per widget, stores it on the widget with setData and then passes
	 * it, with the widget's name, to the helper so it can add attributes. Every target binding
	 * points at an attribute of /Team in getTeamSearchList_input, so together the criteria widgets
	 * fill one search input element.
	 */
	public void setBindingForComponents() {
		YRCButtonBindingData bttnSearchbd = new YRCButtonBindingData();
		bttnSearchbd.setName("bttnSearch");
		// The button is tied to the action id set next rather than to a listener; no
		// SelectionListener is added to bttnSearch in this class.
		bttnSearchbd.setActionHandlerEnabled(true);
		bttnSearchbd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.actions.YCDCustomerTeamCreationWizardSearchAction");
		bttnSearch.setData("YRCButtonBindingDefination", bttnSearchbd);
		helper.setAdditionalButtonBindingAttributes(bttnSearchbd, "bttnSearch");

		YRCLabelBindingData lblTeamIdbd = new YRCLabelBindingData();
		lblTeamIdbd.setName("lblTeamId");
		lblTeamId.setData("YRCLabelBindingDefinition", lblTeamIdbd);
		helper.setAdditionalLabelBindingAttributes(lblTeamIdbd, "lblTeamId");

		// Its choices are the QueryType elements of getQueryTypeList. The QueryType value is
		// written to @TeamIdQryType in the search input, and QueryTypeDesc is the text shown.
		YRCComboBindingData YCDCustomerTeamSearchcmbTeamIdQryTypebd = new YRCComboBindingData();
		YCDCustomerTeamSearchcmbTeamIdQryTypebd
				.setName("YCDCustomerTeamSearchcmbTeamIdQryType");
		YCDCustomerTeamSearchcmbTeamIdQryTypebd
				.setTargetBinding("getTeamSearchList_input:/Team/@TeamIdQryType");
		YCDCustomerTeamSearchcmbTeamIdQryTypebd
				.setCodeBinding("QueryType");
		YCDCustomerTeamSearchcmbTeamIdQryTypebd
				.setListBinding("getQueryTypeList:/QueryTypeList/StringQueryTypes/QueryType");
		YCDCustomerTeamSearchcmbTeamIdQryTypebd
				.setDescriptionBinding("QueryTypeDesc");
		YCDCustomerTeamSearchcmbTeamIdQryTypebd
				.setBundleDriven(true);
		YCDCustomerTeamSearchcmbTeamIdQryType.setData(
				"YRCComboBindingDefination",
				YCDCustomerTeamSearchcmbTeamIdQryTypebd);
		helper.setAdditionalComboBindingAttributes(
				YCDCustomerTeamSearchcmbTeamIdQryTypebd,
				"YCDCustomerTeamSearchcmbTeamIdQryType");

		YRCTextBindingData txtTeamIdbd = new YRCTextBindingData();
		txtTeamIdbd.setName("txtTeamId");
		txtTeamIdbd.setTargetBinding("getTeamSearchList_input:/Team/@TeamId");
		txtTeamId.setData("YRCTextBindingDefination", txtTeamIdbd);
		helper
				.setAdditionalTextBindingAttributes(txtTeamIdbd,
						"txtTeamId");

		YRCLabelBindingData lblDescriptionbd = new YRCLabelBindingData();
		lblDescriptionbd.setName("lblDescription");
		lblDescription.setData("YRCLabelBindingDefinition", lblDescriptionbd);
		helper.setAdditionalLabelBindingAttributes(lblDescriptionbd,
				"lblDescription");

		// Same list, code and description bindings as the team id query-type combo, but the
		// selected code goes to @DescriptionQryType.
		YRCComboBindingData YCDCustomerTeamSearchcmbDescriptionQryTypebd = new YRCComboBindingData();
		YCDCustomerTeamSearchcmbDescriptionQryTypebd
				.setName("YCDCustomerTeamSearchcmbDescriptionQryType");
		YCDCustomerTeamSearchcmbDescriptionQryTypebd
				.setTargetBinding("getTeamSearchList_input:/Team/@DescriptionQryType");
		YCDCustomerTeamSearchcmbDescriptionQryTypebd
				.setCodeBinding("QueryType");
		YCDCustomerTeamSearchcmbDescriptionQryTypebd
				.setListBinding("getQueryTypeList:/QueryTypeList/StringQueryTypes/QueryType");
		YCDCustomerTeamSearchcmbDescriptionQryTypebd
				.setDescriptionBinding("QueryTypeDesc");
		YCDCustomerTeamSearchcmbDescriptionQryTypebd
				.setBundleDriven(true);
		YCDCustomerTeamSearchcmbDescriptionQryType.setData(
				"YRCComboBindingDefination",
				YCDCustomerTeamSearchcmbDescriptionQryTypebd);
		helper.setAdditionalComboBindingAttributes(
				YCDCustomerTeamSearchcmbDescriptionQryTypebd,
				"YCDCustomerTeamSearchcmbDescriptionQryType");

		YRCTextBindingData txtDescriptionbd = new YRCTextBindingData();
		txtDescriptionbd.setName("txtDescription");
		txtDescriptionbd
				.setTargetBinding("getTeamSearchList_input:/Team/@Description");
		txtDescription.setData("YRCTextBindingDefination", txtDescriptionbd);
		helper.setAdditionalTextBindingAttributes(txtDescriptionbd,
				"txtDescription");

		YRCLabelBindingData lblParentGroupKeybd = new YRCLabelBindingData();
		lblParentGroupKeybd.setName("lblParentGroupKey");
		lblParentGroupKey.setData("YRCLabelBindingDefinition",
				lblParentGroupKeybd);
		helper.setAdditionalLabelBindingAttributes(lblParentGroupKeybd,
				"lblParentGroupKey");

		YRCComboBindingData cmbParentGroupKeybd = new YRCComboBindingData();
		cmbParentGroupKeybd.setName("cmbParentGroupKey");
		cmbParentGroupKeybd
				.setTargetBinding("getTeamSearchList_input:/Team/@ParentGroupKey");
		// Choices come from the Team elements of getTeamList_output. The chosen team's @TeamKey
		// becomes @ParentGroupKey in the search input, and its @Description is the text shown.
		cmbParentGroupKeybd.setCodeBinding("@TeamKey");
		cmbParentGroupKeybd.setListBinding("getTeamList_output:/TeamList/Team");
		cmbParentGroupKeybd.setDescriptionBinding("@Description");
		cmbParentGroupKeybd.setLocalized(true);
		cmbParentGroupKey.setData("YRCComboBindingDefination",
				cmbParentGroupKeybd);
		helper.setAdditionalComboBindingAttributes(cmbParentGroupKeybd,
				"cmbParentGroupKey");

		YRCLabelBindingData YCDCustomerTeamSearchlblOrganizationbd = new YRCLabelBindingData();
		YCDCustomerTeamSearchlblOrganizationbd
				.setName("YCDCustomerTeamSearchlblOrganization");
		YCDCustomerTeamSearchlblOrganization
				.setData("YRCLabelBindingDefinition",
						YCDCustomerTeamSearchlblOrganizationbd);
		helper
				.setAdditionalLabelBindingAttributes(
						YCDCustomerTeamSearchlblOrganizationbd,
						"YCDCustomerTeamSearchlblOrganization");

		YRCComboBindingData YCDCustomerTeamSearchcmbOrganizationCodebd = new YRCComboBindingData();
		YCDCustomerTeamSearchcmbOrganizationCodebd
				.setName("YCDCustomerTeamSearchcmbOrganizationCode");
		// The only criteria widget with a source binding. Its starting value is read from
		// /Team/@OrganizationCode in the input model, and its selection is written to the search
		// input.
		YCDCustomerTeamSearchcmbOrganizationCodebd
				.setSourceBinding("input:/Team/@OrganizationCode");
		YCDCustomerTeamSearchcmbOrganizationCodebd
				.setTargetBinding("getTeamSearchList_input:/Team/@OrganizationCode");
		YCDCustomerTeamSearchcmbOrganizationCodebd
				.setCodeBinding("OrganizationCode");
		YCDCustomerTeamSearchcmbOrganizationCodebd
				.setListBinding("getOrganizationList_output:/OrganizationList/Organization");
		YCDCustomerTeamSearchcmbOrganizationCodebd
				.setDescriptionBinding("OrganizationName");
		YCDCustomerTeamSearchcmbOrganizationCodebd
				.setLocalized(true);
		YCDCustomerTeamSearchcmbOrganizationCode.setData(
				"YRCComboBindingDefination",
				YCDCustomerTeamSearchcmbOrganizationCodebd);
		helper.setAdditionalComboBindingAttributes(
				YCDCustomerTeamSearchcmbOrganizationCodebd,
				"YCDCustomerTeamSearchcmbOrganizationCode");

		YRCLabelBindingData lblTeamSearchCriteriaTitlebd = new YRCLabelBindingData();
		lblTeamSearchCriteriaTitlebd
				.setName("lblTeamSearchCriteriaTitle");
		lblTeamSearchCriteriaTitle.setData("YRCLabelBindingDefinition",
				lblTeamSearchCriteriaTitlebd);
		helper.setAdditionalLabelBindingAttributes(
				lblTeamSearchCriteriaTitlebd,
				"lblTeamSearchCriteriaTitle");

		YRCLabelBindingData lblExpandCollapseIconbd = new YRCLabelBindingData();
		lblExpandCollapseIconbd.setName("lblExpandCollapseIcon");
		// Flags this label's binding as an image binding, matching the image set on the label when
		// it was created.
		lblExpandCollapseIconbd.setImageBinding(true);
		lblExpandCollapseIcon.setData("YRCLabelBindingDefinition",
				lblExpandCollapseIconbd);
		helper.setAdditionalLabelBindingAttributes(lblExpandCollapseIconbd,
				"lblExpandCollapseIcon");

		YRCTableBindingData tblResultsbd = new YRCTableBindingData();
		tblResultsbd.setName("tblResults");
		// The XPath predicate keeps only Team elements whose ParentTeamKey is not empty. Teams
		// with no ParentTeamKey attribute are dropped too, because in XPath a != comparison
		// against an empty node-set is false.
		tblResultsbd
				.setSourceBinding("getTeamSearchList_output:/TeamList/Team[@ParentTeamKey!='']");
		// Both arrays are sized 2 for the two columns, and tblResultsCounter indexes them, ending
		// at 2. Adding a column means enlarging both arrays, or the third assignment throws
		// ArrayIndexOutOfBoundsException.
		YRCTblClmBindingData[] tblResultsClmBd = new YRCTblClmBindingData[2];
		// Passed as the cell types with both entries left null.
		String[] tblResultsEditors = new String[2];
		int tblResultsCounter = 0;
		tblResultsClmBd[tblResultsCounter] = new YRCTblClmBindingData();
		tblResultsClmBd[tblResultsCounter]
				.setName("YCDCustomerTeamSearchtblClmnTeamId");
		tblResultsClmBd[tblResultsCounter].setAttributeBinding("@TeamId");
		tblResultsClmBd[tblResultsCounter].setSortReqd(true);
		tblResultsClmBd[tblResultsCounter].setFilterReqd(true);
		tblResultsClmBd[tblResultsCounter].setColumnBinding("Team_Id");
		tblResultsCounter++;
		tblResultsClmBd[tblResultsCounter] = new YRCTblClmBindingData();
		tblResultsClmBd[tblResultsCounter]
				.setName("YCDCustomerTeamSearchtblClmnTeam");
		tblResultsClmBd[tblResultsCounter]
				.setAttributeBinding("@Description");
		tblResultsClmBd[tblResultsCounter].setSortReqd(true);
		tblResultsClmBd[tblResultsCounter].setFilterReqd(true);
		tblResultsClmBd[tblResultsCounter].setColumnBinding("Team_Name");
		tblResultsCounter++;
		tblResultsbd.setTblClmBindings(tblResultsClmBd);
		tblResultsbd.setCellTypes(tblResultsEditors);
		tblResultsbd.setSortRequired(true);
		tblResultsbd.setFilterReqd(true);
		tblResultsbd.setDefaultSort(true);
		tblResultsbd.setCopySourceModelAttributes(true);
		tblResults.setData("YRCTableBindingDefination", tblResultsbd);
		helper.setAdditionalTableBindingAttributes(tblResultsbd,
				"tblResults");
	}

	/**
	 * An unknown name yields no control, and the call then does nothing.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Excluding always applies. Un-excluding applies only when the behavior does not report the
	 * control as hidden by an extension, so such a control stays out of the layout. A control
	 * without layout data first gets a fresh GridData. Layout data that is neither GridData nor
	 * RowData only has its visibility changed. The parent is not laid out again here.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if (ctrl != null
				&& (exclude || (!exclude && !myBehavior
						.isExtendedControlHidden(ctrlName)))) {
			Object obj = ctrl.getLayoutData();
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

	/**
	 * Hiding always applies; showing is skipped when the behavior reports the control as hidden by
	 * an extension. Layout data is left untouched, so a hidden control keeps its grid cell, unlike
	 * excludeField.
	 */
	void showField(String ctrlName, boolean toShow) {
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = this.myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	/**
	 * Uses reflection so one name-based call works for any control class with a public
	 * setEditable(boolean), such as Text. For a control without it, such as a Label, getMethod
	 * throws NoSuchMethodException and false is returned. True means only that the call ran.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setEditable",
						new Class[] { boolean.class });
				if (null == method) {
					return false;
				} else {
					method.invoke(ctrl, new Object[] { new Boolean(enable) });
					return true;
				}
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
		} else {
			return false;
		}
	}

	/**
	 * Follows the same reflective pattern as setEditable, for controls with a public
	 * setText(String) such as Text, Label, Button or Combo. text must not be null: new
	 * String(null) throws a NullPointerException, which none of the catch clauses handles.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });
				if (null == method) {
					return false;
				} else {
					method.invoke(ctrl, new Object[] { new String(text) });
					return true;
				}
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
		} else {
			return false;
		}
	}

	public String getFormId() {
		return YCDCustomerTeamSearchWizardPage.FORM_ID;
	}

	/**
	 * No help id and no panel holder are provided; both this method and getPanelHolder return
	 * null.
	 */
	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The page itself is returned as the root panel, not pnlRoot.
	 */
	public Composite getRootPanel() {
		return (Composite) this;
	}

	/**
	 * Which control gets focus, and the result returned, are left to the helper.
	 */
	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}
	
	public YCDCustomerTeamSearchWizardPageBehavior getBehavior() {
		return myBehavior;
	}

	public YCDCustomerTeamSearchWizardPageHelper getHelper(){
		return helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}

	/**
	 * Called from outside this class; the page never sets its own wizard behavior.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

}
