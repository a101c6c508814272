/*
 * Builds the first page of the close-alert wizard as an SWT composite: a read-only closed-by
 * field, a titled multi-line notes area and a save button, stacked top to bottom in a one-column
 * grid. The constructor creates every widget, then attaches binding data to them with setData,
 * then stamps the current user as ResolvedBy on the input element, and only then hands that
 * element to SOPCloseAlertPage1Behavior, which holds the page's models. The closed-by field reads
 * ResolvedBy from the Inbox model and targets the ResolutionDetails model, and the button fires
 * the save action.
 */
package com.pelmevel.pca.sop.rcp.tasks.closealert.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.util.SOPScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class SOPCloseAlertPage1 extends Composite implements IYRCComposite {

	private org.eclipse.swt.widgets.Composite pnlRoot = null;

	private SOPCloseAlertPage1Behavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.closealert.wizardpages.SOPCloseAlertPage1";

	private Composite pnlTop = null;

	private Composite pnlBottom = null;

	private Composite pnlButtomHolder = null;

	private Label lblClosedBy = null;

	private Text txtClosedBy = null;

	private Composite pnlTitleHolder = null;

	private Composite pnlNotesHolder = null;

	private Text tANotes = null;

	private Composite pnlFiller = null;

	private Button btnAssign = null;

	public static String RESOLUTION_DETAILS = "ResolutionDetails";

	public static String GET_EXCEPTION_DETAILS = "Inbox";

	/**
	 * Builds the page and marks the current user as the resolver of the alert.
	 * @param inputElem
	 */
	public SOPCloseAlertPage1(Composite parent, int style, Element inputElem) {
		super(parent, style);
		// Must run before setBindingForComponents, because it is what assigns the widget fields
		// that method calls setData on; reversing the two calls would throw a
		// NullPointerException.
		initialize();

		setBindingForComponents();

		// Mutates the caller's element before the behavior gets it, so the Inbox model that
		// initPage builds from this element already carries the user id that txtClosedBy's source
		// binding reads.
		inputElem.setAttribute("ResolvedBy", YRCPlatformUI.getUserId());
		myBehavior = new SOPCloseAlertPage1Behavior(this, FORM_ID, inputElem);
	}


	/**
	 * Sends focus to the notes area rather than the first widget, and returns true whatever
	 * tANotes.setFocus reports.
	 */
	public boolean setFocus() {

		tANotes.setFocus();
		return true;
	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */

	private void initialize() {
		createRootPanel();
		// FillLayout makes pnlRoot, the only child, cover the whole page; 300 by 347 is just the
		// starting size.
		setLayout(new FillLayout());
		setSize(new Point(300, 347));

	}

	private void setBindingForComponents() {
		YRCLabelBindingData yrcLabelBindingData = new YRCLabelBindingData();
		yrcLabelBindingData.setName("lblClosedBy");
		lblClosedBy.setData(
				"YRCLabelBindingDefinition",
				yrcLabelBindingData);
		YRCTextBindingData yrcTextBindingData = new YRCTextBindingData();
		yrcTextBindingData.setName("txtClosedBy");

		// Concatenates to "Inbox:Inbox/@ResolvedBy", the Inbox model name, a colon, then the XPath
		// of the attribute stamped in the constructor.
		yrcTextBindingData
		.setSourceBinding(GET_EXCEPTION_DETAILS + ":Inbox/@ResolvedBy");
		// Evaluates to "/ResolutionDetails/@ResolvedBy"; its root name matches RESOLUTION_DETAILS,
		// the model that setResoutionModel reads back with getTargetModel.
		yrcTextBindingData
		.setTargetBinding("/ResolutionDetails" + "/@ResolvedBy");

		txtClosedBy.setData(
				"YRCTextBindingDefination",
				yrcTextBindingData);

		YRCButtonBindingData yrcButtonBindingData = new YRCButtonBindingData();
		// Same action id that the selection listener on btnAssign fires, so both routes lead to
		// the save action.
		yrcButtonBindingData.setActionId("com.pelmevel.pca.sop.rcp.tasks.closealert.actions.SOPCloseAlertSaveAction");
		yrcButtonBindingData.setName("btnAssign");
		btnAssign.setData(
				"YRCButtonBindingDefination",
				yrcButtonBindingData);

		yrcButtonBindingData = new YRCButtonBindingData();
		yrcButtonBindingData.setActionId("com.pelmevel.pca.sop.rcp.tasks.closealert.actions.SOPCloseAlertCloseAction");

		// Gives each container a "name" entry alongside the binding names set above, so every
		// named widget on the page can be found by that key.
		pnlRoot.setData("name", "pnlRoot");
		pnlBottom.setData("name", "pnlBottom");
		pnlTop.setData("name", "pnlTop");
		pnlTitleHolder.setData("name", "pnlTitleHolder");
		pnlNotesHolder.setData("name", "pnlNotesHolder");
		pnlFiller.setData("name", "pnlFiller");
		tANotes.setData("name", "tANotes");
		composite.setData("name", "composite");
		pnlButtomHolder.setData("name", "pnlButtomHolder");

	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 *
	 * @return void
	 */
	private void createRootPanel() {
		// Tagged as a TaskComposite like the button-row panels; its default one-column GridLayout
		// stacks children in creation order, so top, bottom and button panels appear in the order
		// created below.
		pnlRoot = new org.eclipse.swt.widgets.Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		pnlRoot.setData("yrc:customType", "TaskComposite");
		createPnlTop();
		createComposite();
		createPnlButtomHolder();

	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {

		return "SIMALC07";
	}

	/**
	 * This method initializes pnlTop
	 *
	 * @return void
	 */
	private void createPnlTop() {
		GridData gridData32 = new GridData();
		gridData32.horizontalAlignment = GridData.FILL;
		gridData32.grabExcessHorizontalSpace = true;
		gridData32.grabExcessVerticalSpace = false;
		gridData32.heightHint = 75;
		gridData32.verticalAlignment = GridData.CENTER;
		GridData gridData31 = new GridData();
		gridData31.horizontalAlignment = GridData.FILL;
		gridData31.grabExcessHorizontalSpace = true;
		gridData31.horizontalSpan = 2;
		gridData31.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout5 = new GridLayout();
		// Three columns: the label takes one and txtClosedBy spans the other two through
		// gridData31, keeping both on one row.
		gridLayout5.numColumns = 3;
		gridLayout5.makeColumnsEqualWidth = false;
		gridLayout5.marginWidth = 10;
		pnlTop = new Composite(getRootPanel(), SWT.NONE);
		pnlTop.setLayout(gridLayout5);
		pnlTop.setLayoutData(gridData32);
		lblClosedBy = new Label(pnlTop, SWT.NONE);
		lblClosedBy.setText("Closed_By");

		txtClosedBy = new Text(pnlTop, SWT.NONE);
		// Read-only because its value comes from the Inbox binding, the current user id set in the
		// constructor.
		txtClosedBy.setEditable(false);
		txtClosedBy.setLayoutData(gridData31);

	}

	/**
	 * This method initializes pnlBottom
	 *
	 * @return void
	 */
	private void createComposite() {
		GridLayout gridLayout12 = new GridLayout();
		gridLayout12.horizontalSpacing = 0;
		gridLayout12.marginWidth = 0;
		gridLayout12.marginHeight = 0;
		gridLayout12.verticalSpacing = 5;
		GridData gridData35 = new GridData();
		gridData35.horizontalAlignment = GridData.FILL;
		gridData35.grabExcessHorizontalSpace = true;
		gridData35.grabExcessVerticalSpace = false;
		// Fixed height hint of 150 for the title-plus-notes block; it does not grab vertical
		// space, so extra height goes to the button panel instead.
		gridData35.heightHint = 150;
		gridData35.verticalAlignment = GridData.CENTER;
		pnlBottom = new Composite(getRootPanel(), SWT.NONE);
		// Children are created in order, title holder before notes holder, so the header sits
		// above the notes text; setting the layout afterwards still applies to both.
		createComposite2();
		pnlBottom.setLayoutData(gridData35);
		pnlBottom.setLayout(gridLayout12);
		createComposite1();

	}

	/**
	 * This method initializes pnlButtomHolder
	 *
	 * @return void
	 */
	private void createPnlButtomHolder() {
		GridData gridData37 = new GridData();
		gridData37.horizontalAlignment = GridData.FILL;
		gridData37.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout16 = new GridLayout();
		gridLayout16.horizontalSpacing = 5;
		gridLayout16.marginWidth = 0;
		gridLayout16.marginHeight = 0;
		// Three columns: the spacer composite spans all three on the first row, then pnlFiller and
		// btnAssign share the second row.
		gridLayout16.numColumns = 3;
		gridLayout16.verticalSpacing = 0;
		GridData gridData36 = new GridData();
		gridData36.horizontalAlignment = GridData.FILL;
		gridData36.grabExcessHorizontalSpace = true;
		gridData36.grabExcessVerticalSpace = true;
		gridData36.verticalAlignment = GridData.FILL;
		// This panel grabs spare space in both directions, so it absorbs any height left over by
		// the fixed-height panels above.
		pnlButtomHolder = new Composite(getRootPanel(), SWT.NONE);
		createComposite3();
		pnlButtomHolder.setData("yrc:customType", "TaskComposite");
		createComposite22();
		pnlButtomHolder.setLayout(gridLayout16);
		pnlButtomHolder.setLayoutData(gridData36);
		btnAssign = new Button(pnlButtomHolder, SWT.NONE);

		btnAssign.setText("AC_Save_ShortKey");

		btnAssign.setLayoutData(gridData37);
		btnAssign.setData("yrc:customType", "TaskComposite");

		// Clicking fires the save action by id through YRCPlatformUI, the same id registered in
		// the button's binding data.
		btnAssign.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(
				"com.pelmevel.pca.sop.rcp.tasks.closealert.actions.SOPCloseAlertSaveAction");
			}
		});
	}

	private void createFindUser() {
		GridData gridData33 = new GridData();
		gridData33.horizontalAlignment = GridData.FILL;
		gridData33.grabExcessHorizontalSpace = true;
		gridData33.grabExcessVerticalSpace = true;
		gridData33.verticalAlignment = GridData.FILL;
	}

	/**
	 *
	 * This method initializes pnlTitleHolder
	 */
	private void createComposite2() {
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.horizontalSpacing = 0;
		gridLayout7.marginWidth = 0;
		gridLayout7.marginHeight = 0;
		gridLayout7.verticalSpacing = 0;
		GridData gridData28 = new GridData();
		gridData28.horizontalAlignment = GridData.FILL;
		gridData28.grabExcessHorizontalSpace = true;
		gridData28.verticalAlignment = GridData.CENTER;
		pnlTitleHolder = new Composite(pnlBottom, SWT.NONE);
		pnlTitleHolder.setLayoutData(gridData28);
		pnlTitleHolder.setLayout(gridLayout7);

		// Header label key is Alert_Notes; the remaining arguments are passed through to
		// SOPScreenPanelUtils unchanged.
		SOPScreenPanelUtils.addPanelHeader(pnlTitleHolder,"Alert_Notes","", 1, false);
	}

	/**
	 *
	 * This method initializes pnlNotesHolder
	 */
	private void createComposite1() {
		GridLayout gridLayout10 = new GridLayout();
		gridLayout10.marginWidth = 5;
		gridLayout10.marginHeight = 5;
		GridData gridData34 = new GridData();
		gridData34.horizontalAlignment = GridData.FILL;
		gridData34.grabExcessHorizontalSpace = true;
		gridData34.grabExcessVerticalSpace = true;
		gridData34.verticalAlignment = GridData.FILL;
		GridData gridData29 = new GridData();
		gridData29.horizontalAlignment = GridData.FILL;
		gridData29.grabExcessHorizontalSpace = true;
		gridData29.grabExcessVerticalSpace = true;
		gridData29.verticalAlignment = GridData.FILL;
		pnlNotesHolder = new Composite(pnlBottom, SWT.NONE);
		pnlNotesHolder.setLayoutData(gridData29);
		pnlNotesHolder.setLayout(gridLayout10);

		// Multi-line, wrapping and vertically scrolled, filling pnlNotesHolder, which in turn
		// grabs the leftover space inside pnlBottom's 150-pixel height.
		tANotes = new Text(pnlNotesHolder, SWT.V_SCROLL | SWT.MULTI
				| SWT.WRAP | SWT.BORDER);
		tANotes.setLayoutData(gridData34);

	}

	/**
	 * This method initializes pnlFiller
	 *
	 * @return void
	 */
	private void createComposite22() {
		GridLayout gridLayout11 = new GridLayout();
		gridLayout11.verticalSpacing = 0;
		gridLayout11.marginHeight = 0;
		gridLayout11.marginWidth = 0;
		GridData gridData27 = new GridData();
		gridData27.horizontalAlignment = GridData.FILL;
		gridData27.grabExcessVerticalSpace = false;
		gridData27.grabExcessHorizontalSpace = true;
		// Height hint 35 sets the button row height; grabbing horizontal space, the filler takes
		// the free width and pushes btnAssign to its right.
		gridData27.heightHint = 35;
		gridData27.verticalAlignment = GridData.CENTER;
		pnlFiller = new Composite(pnlButtomHolder, SWT.NONE);
		pnlFiller.setLayoutData(gridData27);
		pnlFiller.setLayout(gridLayout11);
		pnlFiller.setData("yrc:customType", "TaskComposite");
	}

	/**
	 * Declared after its use in setBindingForComponents, which is legal for a field; it is
	 * assigned in createComposite3 during initialize, before that use.
	 */
	private Composite composite = null;

	/**
	 *
	 * This method initializes composite
	 */
	private void createComposite3() {
		GridData gridData38 = new GridData();
		gridData38.horizontalAlignment = GridData.FILL;
		gridData38.grabExcessHorizontalSpace = true;
		gridData38.grabExcessVerticalSpace = true;
		// Spanning all three columns and grabbing both directions, this composite takes the whole
		// first row of the button panel and its spare height.
		gridData38.horizontalSpan = 3;
		gridData38.verticalAlignment = GridData.FILL;
		composite = new Composite(pnlButtomHolder, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(gridData38);
		composite.setData("yrc:customType", "TaskComposite");
	}

	public SOPCloseAlertPage1Behavior getMyBehavior() {

		return myBehavior;
	}

}
