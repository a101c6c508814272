/*
 * Builds an SWT screen that shows order header fields read from bound models, two tables of order
 * lines, a list of errors and a Close button, all inside one root panel that starts hidden. The
 * constructor creates a helper, builds the widget tree, attaches a binding-data object to each
 * widget with setData, and only then creates the behavior, which is given that same helper. Paint,
 * mouse, selection and column-text callbacks all forward to the helper along with the widget's
 * name as a string, so the helper tells widgets apart by those names alone. The package-private
 * enableField, excludeField, showField, setEditable and setText methods find controls by name
 * through the behavior. The search, reset, hide and pagination methods of the implemented
 * interface delegate to the behavior or the helper.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteProblemLines.wizardpages;

import com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * The whole visible screen hangs under pnlRoot, the only child this composite ever gets. Every
 * widget field below is assigned exactly once by the create methods that initialize calls.
 */
public class YCDQuoteProblemLines extends Composite implements IYRCPaginatedSearchAndListComposite {
	/**
	 * Assigned as the constructor's very last step, so it is still null while initialize,
	 * setBindingForComponents and the helper's screenInitialized and bindingRegistered hooks run.
	 * Every method further down that reads it needs construction to have finished first.
	 */
	private YCDQuoteProblemLinesBehavior myBehavior;
	/**
	 * The same value is passed to the helper and to the behavior at construction and is returned
	 * by getFormId, so all three report one identifier.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.quoteProblemLines.wizardpages.YCDQuoteProblemLines";
	/**
	 * Read only by getWizardBehavior and written only by setWizBehavior; nothing else in this
	 * class uses it.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created before any widget exists, because the anonymous listeners and label providers built
	 * later capture this field and call into it whenever an event fires or a cell needs text.
	 */
	private YCDQuoteProblemLinesHelper helper;
	/**
	 * The widget fields are package-private, so other classes in this package can reach them
	 * directly. Each one stays null until initialize has run.
	 */
	Text txtOrderName;
	Text txtOverallStatus;
	Text txtExpirationDate;
	Text txtQuoteID;
	Text txtQuoteOwner;
	Text txtExpectedCloseDate;
	Text txtCoOwner;
	Text txtPricingDate;
	Button bttnClose;
	/**
	 * Columns of itemOrderLine in creation order, which is also their index order inside the
	 * table.
	 */
	TableColumn tblClmnFillter1;
	TableColumn tblClmnItemImage;
	TableColumn tblClmnPrimeLineNo;
	TableColumn tblclmItemShortDesc;
	TableColumn tblclmOrderedQty;
	TableColumn tblClmnUnitPrice;
	TableColumn tblClmnError;
	/**
	 * Columns of itemRecommendedLines, in the same order as the seven quote-line columns above.
	 */
	TableColumn tblClmnFiller2;
	TableColumn tblClmnRecommendedItemImage;
	TableColumn tblClmnRecommendedPrimeLineNo;
	TableColumn tblclmRecommendedItemShortDesc;
	TableColumn tblclmRecommendedOrderedQty;
	TableColumn tblClmnRecommendedUnitPrice;
	TableColumn tblClmnRecommendedError;
	/**
	 * The single column of tblProblems.
	 */
	TableColumn tblClmnErrorIssue;
	Link lnkOpportunityName;
	Link lnkOrderNo;
	Label lblQuoteDetailsTitle;
	Label lblOrderName;
	Label lblStatus;
	Label lblApprovalStatus;
	Label lblExpirationDate;
	Label lblExpirationDateWarning;
	Label lblQuoteID;
	Label lblOwner;
	Label lblExpectedCloseDate;
	Label lblOpportunityName;
	Label lblCoOwnerName;
	Label lblPricingDate;
	Label lblOrderNo;
	Label lblNoProblem;
	Label lblWarningIcon;
	Label lblProblemMessage;
	Label lblQuoteLinesTitle;
	Label lblRecommendedLinesTitle;
	Label lblProblemsTitle;
	Table itemOrderLine;
	Table itemRecommendedLines;
	Table tblProblems;
	Composite pnlRoot;
	Composite pnlQuoteDetailsHolder;
	Composite pnlQuoteDetailsTitle;
	Composite pnlQuoteDetailsBody;
	Composite pnlStatus;
	Composite cmpstExpirationDateContainer;
	Composite pnlNoProblems;
	Composite pnlLabelHolder;
	Composite pnlQuoteLinesHolder;
	Composite pnlQuoteLinesTitle;
	Composite pnlQuoteLinesBody;
	Composite pnlRecommendedLinesHolder;
	Composite pnlRecommendedLinesTitle;
	Composite pnlRecommendedLines;
	Composite pnlProblemsHolder;
	Composite pnlProblemsTitle;
	Composite pnlProblemsBody;
	Composite cmpstFiller;
	Composite pnlButtons;
	/**
	 * Delegates to the three-argument constructor with a null input, so the helper and the
	 * behavior both receive null as their input object.
	 */
	public YCDQuoteProblemLines(Composite parent, int style) {
		this(parent, style, null);
	}
	/**
	 * Construction order matters. The helper is built first so the create methods can hook its
	 * listeners. Widgets are created before bindings are registered, because
	 * setBindingForComponents stores binding data on those widgets. The behavior is created last,
	 * after every binding is in place, and is then handed back to the helper.
	 */
	public YCDQuoteProblemLines(Composite parent, int style, Object input) {
		super(parent, style);
		helper = new YCDQuoteProblemLinesHelper(this, FORM_ID, input);
		initialize();
		// At this point every widget exists, but none of them carries binding data yet.
		helper.screenInitialized();
		setBindingForComponents();
		// Every binding-data object is attached by now, but myBehavior is still null, so anything
		// this hook triggers must not rely on the behavior.
		helper.bindingRegistered();
		myBehavior = new YCDQuoteProblemLinesBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}
	/**
	 * Tags the composite with the name this. It then gives it a one-column grid with no margins or
	 * spacing, so pnlRoot, its only child, fills it edge to edge.
	 */
	private void initialize() {
		setData("name", "this");
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		createPnlRoot();
	}
	/**
	 * Children of pnlRoot are laid out in a one-column grid in the order they are created.
	 * Changing the order of these calls reorders the screen from top to bottom.
	 */
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		// INHERIT_NONE stops children from taking this panel's background. Every composite on this
		// screen sets the same mode, so backgrounds are never passed down the tree.
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		// The root panel starts hidden, so nothing shows until other code makes it visible.
		pnlRoot.setVisible(false);
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		// The yrc:customType value is only stored on the widget here. The same key appears on
		// other composites, title panels and labels, with values such as TaskComposite,
		// PanelHeader, HeaderPanel, Label, Text and Link.
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// The default GridLayout margins and spacing of 5 pixels apply here, unlike the
		// zero-margin outer layout. So the sections sit 5 pixels in from the composite's edge and
		// 5 pixels apart, and excluded children take no spacing.
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRoot.setLayout(pnlRootlayout);
		// The resulting top-to-bottom order is: quote details, no-problems message, problem
		// message, quote lines, recommended lines, problems, filler, buttons.
		createPnlQuoteDetailsHolder();
		// The no-problems panel and the message panel start hidden and excluded, so they take no
		// space until something turns them on.
		createPnlNoProblems();
		createPnlLabelHolder();
		createPnlQuoteLinesHolder();
		createPnlRecommendedLinesHolder();
		createPnlProblemsHolder();
		// The filler starts hidden and excluded. Because it grabs extra vertical space, it can
		// take up the slack once it is shown.
		createCmpstFiller();
		createPnlButtons();
	}
	/**
	 * The button panel is created last, so it sits at the bottom of pnlRoot. Its cell spans the
	 * whole row because it grabs width, but END alignment keeps the panel itself against the right
	 * edge, so the Close button ends up at the bottom right.
	 */
	private void createPnlButtons() {
		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtons.setData("name", "pnlButtons");
		GridData pnlButtonslayoutData = new GridData();
		pnlButtonslayoutData.horizontalAlignment = SWT.END;
		pnlButtonslayoutData.verticalAlignment = SWT.END;
		pnlButtonslayoutData.grabExcessHorizontalSpace = true;
		pnlButtons.setLayoutData(pnlButtonslayoutData);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		GridLayout pnlButtonslayout = new GridLayout(1, false);
		pnlButtonslayout.marginHeight = 0;
		pnlButtonslayout.marginWidth = 0;
		pnlButtons.setLayout(pnlButtonslayout);
		// No selection listener is added to this button. What a press does rests entirely on the
		// action id stored in its binding in setBindingForComponents.
		bttnClose = new Button(pnlButtons, SWT.PUSH);
		GridData bttnCloselayoutData = new GridData();
		bttnCloselayoutData.horizontalAlignment = GridData.CENTER;
		// The 25-pixel height hint fixes the button's preferred height whatever the font, while
		// its width still comes from its text.
		bttnCloselayoutData.heightHint = 25;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setText("Btn_Close");
	}
	/**
	 * A title strip above a six-column body. The 1-pixel margin and spacing leave a thin band of
	 * the holder itself showing around and between its two children.
	 */
	private void createPnlQuoteDetailsHolder() {
		pnlQuoteDetailsHolder = new Composite(pnlRoot, SWT.NONE);
		pnlQuoteDetailsHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlQuoteDetailsHolder.setData("name", "pnlQuoteDetailsHolder");
		GridData pnlQuoteDetailsHolderlayoutData = new GridData();
		pnlQuoteDetailsHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlQuoteDetailsHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlQuoteDetailsHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlQuoteDetailsHolder.setLayoutData(pnlQuoteDetailsHolderlayoutData);
		GridLayout pnlQuoteDetailsHolderlayout = new GridLayout(1, false);
		pnlQuoteDetailsHolderlayout.verticalSpacing = 1;
		pnlQuoteDetailsHolderlayout.marginHeight = 1;
		pnlQuoteDetailsHolderlayout.marginWidth = 1;
		pnlQuoteDetailsHolder.setLayout(pnlQuoteDetailsHolderlayout);
		// Each of the four holder panels forwards its paint events with its own name: details,
		// quote lines, recommended lines and problems. This lets the helper paint on each holder
		// and tell them apart.
		pnlQuoteDetailsHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlQuoteDetailsHolder");
			}
		});
		createPnlQuoteDetailsTitle();
		createPnlQuoteDetailsBody();
	}
	private void createPnlQuoteDetailsBody() {
		pnlQuoteDetailsBody = new Composite(pnlQuoteDetailsHolder, SWT.NONE);
		pnlQuoteDetailsBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlQuoteDetailsBody.setData("name", "pnlQuoteDetailsBody");
		GridData pnlQuoteDetailsBodylayoutData = new GridData();
		pnlQuoteDetailsBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlQuoteDetailsBodylayoutData.verticalAlignment = SWT.FILL;
		pnlQuoteDetailsBodylayoutData.grabExcessHorizontalSpace = true;
		pnlQuoteDetailsBodylayoutData.grabExcessVerticalSpace = true;
		pnlQuoteDetailsBody.setLayoutData(pnlQuoteDetailsBodylayoutData);
		// Six columns hold three label/value pairs per row, filled left to right in creation
		// order. Row 1 is name, status and expiration; row 2 is quote id, owner and close date;
		// row 3 is opportunity, co-owner and pricing date. Row 4 holds only the order-number pair,
		// 20 controls in all. Inserting or removing one widget shifts every later widget by one
		// cell.
		GridLayout pnlQuoteDetailsBodylayout = new GridLayout(6, false);
		pnlQuoteDetailsBody.setLayout(pnlQuoteDetailsBodylayout);
		lblOrderName = new Label(pnlQuoteDetailsBody, SWT.LEFT);
		GridData lblOrderNamelayoutData = new GridData();
		lblOrderNamelayoutData.verticalAlignment = SWT.CENTER;
		lblOrderName.setLayoutData(lblOrderNamelayoutData);
		lblOrderName.setText("Quote_Name");
		// The value fields are READ_ONLY Text widgets, so the user can select and copy their text
		// but not edit it. Only the name field, the close date and the order-number link are given
		// starting text.
		txtOrderName = new Text(pnlQuoteDetailsBody, SWT.READ_ONLY);
		GridData txtOrderNamelayoutData = new GridData();
		txtOrderNamelayoutData.horizontalAlignment = SWT.FILL;
		txtOrderNamelayoutData.grabExcessHorizontalSpace = true;
		txtOrderName.setLayoutData(txtOrderNamelayoutData);
		txtOrderName.setText("OrderName");
		lblStatus = new Label(pnlQuoteDetailsBody, SWT.LEFT);
		GridData lblStatuslayoutData = new GridData();
		lblStatuslayoutData.verticalAlignment = SWT.CENTER;
		lblStatus.setLayoutData(lblStatuslayoutData);
		lblStatus.setText("Status");
		// The status cell is a nested two-column panel, so the status text and the approval-status
		// label share one cell of the six-column grid.
		createPnlStatus();
		lblExpirationDate = new Label(pnlQuoteDetailsBody, SWT.LEFT);
		GridData lblExpirationDatelayoutData = new GridData();
		lblExpirationDatelayoutData.verticalAlignment = SWT.CENTER;
		lblExpirationDate.setLayoutData(lblExpirationDatelayoutData);
		lblExpirationDate.setText("Q_Expiration_Date");
		// Likewise, the expiration cell is a nested panel that holds the date and a warning icon
		// together in one grid cell.
		createCmpstExpirationDateContainer();
		lblQuoteID = new Label(pnlQuoteDetailsBody, SWT.LEFT);
		GridData lblQuoteIDlayoutData = new GridData();
		lblQuoteIDlayoutData.verticalAlignment = SWT.CENTER;
		lblQuoteID.setLayoutData(lblQuoteIDlayoutData);
		lblQuoteID.setData("yrc:customType", "Label");
		lblQuoteID.setText("Quote_ID");
		// Unlike the name field, the quote id, owner, co-owner and pricing-date fields get no
		// starting text here and are empty until something sets them.
		txtQuoteID = new Text(pnlQuoteDetailsBody, SWT.READ_ONLY);
		GridData txtQuoteIDlayoutData = new GridData();
		txtQuoteIDlayoutData.horizontalAlignment = SWT.FILL;
		txtQuoteIDlayoutData.grabExcessHorizontalSpace = true;
		txtQuoteID.setLayoutData(txtQuoteIDlayoutData);
		txtQuoteID.setData("yrc:customType", "Text");
		lblOwner = new Label(pnlQuoteDetailsBody, SWT.LEFT);
		GridData lblOwnerlayoutData = new GridData();
		lblOwnerlayoutData.verticalAlignment = SWT.CENTER;
		lblOwner.setLayoutData(lblOwnerlayoutData);
		lblOwner.setText("Quote_Owner");
		txtQuoteOwner = new Text(pnlQuoteDetailsBody, SWT.READ_ONLY);
		GridData txtQuoteOwnerlayoutData = new GridData();
		txtQuoteOwnerlayoutData.horizontalAlignment = SWT.FILL;
		txtQuoteOwnerlayoutData.grabExcessHorizontalSpace = true;
		txtQuoteOwner.setLayoutData(txtQuoteOwnerlayoutData);
		lblExpectedCloseDate = new Label(pnlQuoteDetailsBody, SWT.LEFT);
		GridData lblExpectedCloseDatelayoutData = new GridData();
		lblExpectedCloseDatelayoutData.verticalAlignment = SWT.CENTER;
		lblExpectedCloseDate.setLayoutData(lblExpectedCloseDatelayoutData);
		lblExpectedCloseDate.setText("Close_Date");
		txtExpectedCloseDate = new Text(pnlQuoteDetailsBody, SWT.READ_ONLY);
		GridData txtExpectedCloseDatelayoutData = new GridData();
		txtExpectedCloseDatelayoutData.horizontalAlignment = SWT.FILL;
		txtExpectedCloseDatelayoutData.grabExcessHorizontalSpace = true;
		txtExpectedCloseDate.setLayoutData(txtExpectedCloseDatelayoutData);
		txtExpectedCloseDate.setText("ExpectedCloseDate");
		lblOpportunityName = new Label(pnlQuoteDetailsBody, SWT.LEFT);
		GridData lblOpportunityNamelayoutData = new GridData();
		lblOpportunityNamelayoutData.verticalAlignment = SWT.CENTER;
		lblOpportunityName.setLayoutData(lblOpportunityNamelayoutData);
		lblOpportunityName.setText("Q_Opportunity_Name");
		// The opportunity link gets no text and no listener here. A click relies on the action id
		// in its binding, and the 2-pixel horizontal indent shifts it right within its cell.
		lnkOpportunityName = new Link(pnlQuoteDetailsBody, SWT.NONE);
		GridData lnkOpportunityNamelayoutData = new GridData();
		lnkOpportunityNamelayoutData.horizontalAlignment = SWT.FILL;
		lnkOpportunityNamelayoutData.horizontalIndent = 2;
		lnkOpportunityNamelayoutData.verticalAlignment = SWT.CENTER;
		lnkOpportunityName.setLayoutData(lnkOpportunityNamelayoutData);
		lnkOpportunityName.setData("yrc:customType", "Link");
		lblCoOwnerName = new Label(pnlQuoteDetailsBody, SWT.LEFT);
		GridData lblCoOwnerNamelayoutData = new GridData();
		lblCoOwnerNamelayoutData.verticalAlignment = SWT.CENTER;
		lblCoOwnerName.setLayoutData(lblCoOwnerNamelayoutData);
		lblCoOwnerName.setText("Co_Owner");
		txtCoOwner = new Text(pnlQuoteDetailsBody, SWT.READ_ONLY);
		GridData txtCoOwnerlayoutData = new GridData();
		txtCoOwnerlayoutData.horizontalAlignment = SWT.FILL;
		txtCoOwnerlayoutData.grabExcessHorizontalSpace = true;
		txtCoOwner.setLayoutData(txtCoOwnerlayoutData);
		lblPricingDate = new Label(pnlQuoteDetailsBody, SWT.LEFT);
		GridData lblPricingDatelayoutData = new GridData();
		lblPricingDatelayoutData.verticalAlignment = SWT.CENTER;
		lblPricingDate.setLayoutData(lblPricingDatelayoutData);
		lblPricingDate.setText("Pricing_Date");
		txtPricingDate = new Text(pnlQuoteDetailsBody, SWT.READ_ONLY);
		GridData txtPricingDatelayoutData = new GridData();
		txtPricingDatelayoutData.horizontalAlignment = SWT.FILL;
		txtPricingDatelayoutData.grabExcessHorizontalSpace = true;
		txtPricingDate.setLayoutData(txtPricingDatelayoutData);
		lblOrderNo = new Label(pnlQuoteDetailsBody, SWT.LEFT);
		GridData lblOrderNolayoutData = new GridData();
		lblOrderNolayoutData.verticalAlignment = SWT.CENTER;
		lblOrderNo.setLayoutData(lblOrderNolayoutData);
		// The order-number label and link start hidden but are not excluded, so their grid cells
		// keep their space even while they are not visible.
		lblOrderNo.setVisible(false);
		lblOrderNo.setText("OrderNo");
		lnkOrderNo = new Link(pnlQuoteDetailsBody, SWT.NONE);
		GridData lnkOrderNolayoutData = new GridData();
		lnkOrderNolayoutData.horizontalAlignment = SWT.FILL;
		lnkOrderNolayoutData.horizontalIndent = 2;
		lnkOrderNolayoutData.verticalAlignment = SWT.CENTER;
		lnkOrderNo.setLayoutData(lnkOrderNolayoutData);
		lnkOrderNo.setData("yrc:customType", "Link");
		// Both order-number widgets start hidden yet still get bindings. A hidden link cannot be
		// clicked, so its action id only matters once something shows it, for example through
		// showField.
		lnkOrderNo.setVisible(false);
		lnkOrderNo.setText("lnkOrderNo");
	}
	/**
	 * Two columns with zero margins and zero spacing. When the warning icon is included, it sits
	 * directly against the date with no gap.
	 */
	private void createCmpstExpirationDateContainer() {
		cmpstExpirationDateContainer = new Composite(pnlQuoteDetailsBody, SWT.NONE);
		cmpstExpirationDateContainer.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstExpirationDateContainer.setData("name", "cmpstExpirationDateContainer");
		GridData cmpstExpirationDateContainerlayoutData = new GridData();
		cmpstExpirationDateContainerlayoutData.horizontalAlignment = SWT.FILL;
		cmpstExpirationDateContainerlayoutData.verticalAlignment = SWT.CENTER;
		cmpstExpirationDateContainerlayoutData.grabExcessHorizontalSpace = true;
		cmpstExpirationDateContainer.setLayoutData(cmpstExpirationDateContainerlayoutData);
		GridLayout cmpstExpirationDateContainerlayout = new GridLayout(2, false);
		cmpstExpirationDateContainerlayout.horizontalSpacing = 0;
		cmpstExpirationDateContainerlayout.verticalSpacing = 0;
		cmpstExpirationDateContainerlayout.marginHeight = 0;
		cmpstExpirationDateContainerlayout.marginWidth = 0;
		cmpstExpirationDateContainer.setLayout(cmpstExpirationDateContainerlayout);
		txtExpirationDate = new Text(cmpstExpirationDateContainer, SWT.READ_ONLY);
		GridData txtExpirationDatelayoutData = new GridData();
		// The date is centred in its column and does not grab width, so any extra width in the
		// container is left empty at the right rather than stretching the date.
		txtExpirationDatelayoutData.horizontalAlignment = SWT.CENTER;
		txtExpirationDate.setLayoutData(txtExpirationDatelayoutData);
		lblExpirationDateWarning = new Label(cmpstExpirationDateContainer, SWT.LEFT);
		// The image is set directly on the label here. Its binding later marks it as an image
		// binding but gives it no source attribute.
		lblExpirationDateWarning.setImage(YRCPlatformUI.getImage("WarningIcon"));
		GridData lblExpirationDateWarninglayoutData = new GridData();
		lblExpirationDateWarninglayoutData.verticalAlignment = SWT.CENTER;
		// The warning icon starts excluded as well as hidden, so the expiration date sits alone in
		// its two-column container until the icon is shown.
		lblExpirationDateWarninglayoutData.exclude = true;
		lblExpirationDateWarning.setLayoutData(lblExpirationDateWarninglayoutData);
		lblExpirationDateWarning.setVisible(false);
	}
	/**
	 * The status value and the approval-status label sit side by side, with 1-pixel margins and
	 * spacing.
	 */
	private void createPnlStatus() {
		pnlStatus = new Composite(pnlQuoteDetailsBody, SWT.NONE);
		pnlStatus.setBackgroundMode(SWT.INHERIT_NONE);
		pnlStatus.setData("name", "pnlStatus");
		GridData pnlStatuslayoutData = new GridData();
		pnlStatuslayoutData.verticalAlignment = SWT.CENTER;
		pnlStatuslayoutData.grabExcessHorizontalSpace = true;
		// Because this panel grabs extra height, the first row of the details grid is the one that
		// grows if the body is ever given more height than it prefers. Its horizontal grab
		// likewise makes the fourth column a growing column.
		pnlStatuslayoutData.grabExcessVerticalSpace = true;
		pnlStatus.setLayoutData(pnlStatuslayoutData);
		GridLayout pnlStatuslayout = new GridLayout(2, false);
		pnlStatuslayout.verticalSpacing = 1;
		pnlStatuslayout.marginHeight = 1;
		pnlStatuslayout.marginWidth = 1;
		pnlStatus.setLayout(pnlStatuslayout);
		txtOverallStatus = new Text(pnlStatus, SWT.READ_ONLY);
		GridData txtOverallStatuslayoutData = new GridData();
		txtOverallStatuslayoutData.horizontalAlignment = SWT.FILL;
		txtOverallStatuslayoutData.grabExcessHorizontalSpace = true;
		txtOverallStatus.setLayoutData(txtOverallStatuslayoutData);
		// Created with no text and no image. Its binding below is a dynamic image binding to
		// @ApprovalStatus.
		lblApprovalStatus = new Label(pnlStatus, SWT.LEFT);
		GridData lblApprovalStatuslayoutData = new GridData();
		lblApprovalStatuslayoutData.verticalAlignment = SWT.CENTER;
		lblApprovalStatus.setLayoutData(lblApprovalStatuslayoutData);
	}
	/**
	 * Each title strip is a one-column panel with 2-pixel margins and spacing that holds a single
	 * PanelHeader label. The same pattern repeats for the quote-lines, recommended-lines and
	 * problems sections.
	 */
	private void createPnlQuoteDetailsTitle() {
		pnlQuoteDetailsTitle = new Composite(pnlQuoteDetailsHolder, SWT.NONE);
		pnlQuoteDetailsTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlQuoteDetailsTitle.setData("name", "pnlQuoteDetailsTitle");
		GridData pnlQuoteDetailsTitlelayoutData = new GridData();
		pnlQuoteDetailsTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlQuoteDetailsTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlQuoteDetailsTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlQuoteDetailsTitle.setLayoutData(pnlQuoteDetailsTitlelayoutData);
		pnlQuoteDetailsTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlQuoteDetailsTitlelayout = new GridLayout(1, false);
		pnlQuoteDetailsTitlelayout.horizontalSpacing = 2;
		pnlQuoteDetailsTitlelayout.verticalSpacing = 2;
		pnlQuoteDetailsTitlelayout.marginHeight = 2;
		pnlQuoteDetailsTitlelayout.marginWidth = 2;
		pnlQuoteDetailsTitle.setLayout(pnlQuoteDetailsTitlelayout);
		lblQuoteDetailsTitle = new Label(pnlQuoteDetailsTitle, SWT.LEFT);
		GridData lblQuoteDetailsTitlelayoutData = new GridData();
		lblQuoteDetailsTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblQuoteDetailsTitle.setLayoutData(lblQuoteDetailsTitlelayoutData);
		lblQuoteDetailsTitle.setData("yrc:customType", "PanelHeader");
		lblQuoteDetailsTitle.setText("Quote_Details");
	}
	private void createPnlQuoteLinesHolder() {
		pnlQuoteLinesHolder = new Composite(pnlRoot, SWT.NONE);
		pnlQuoteLinesHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlQuoteLinesHolder.setData("name", "pnlQuoteLinesHolder");
		GridData pnlQuoteLinesHolderlayoutData = new GridData();
		pnlQuoteLinesHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlQuoteLinesHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlQuoteLinesHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlQuoteLinesHolderlayoutData.grabExcessVerticalSpace = true;
		// The quote-lines and recommended-lines holders both grab extra vertical space, with a
		// height hint of 125, so the two tables share any leftover height.
		pnlQuoteLinesHolderlayoutData.heightHint = 125;
		pnlQuoteLinesHolder.setLayoutData(pnlQuoteLinesHolderlayoutData);
		GridLayout pnlQuoteLinesHolderlayout = new GridLayout(1, false);
		pnlQuoteLinesHolderlayout.verticalSpacing = 1;
		pnlQuoteLinesHolderlayout.marginHeight = 1;
		pnlQuoteLinesHolderlayout.marginWidth = 1;
		pnlQuoteLinesHolder.setLayout(pnlQuoteLinesHolderlayout);
		pnlQuoteLinesHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlQuoteLinesHolder");
			}
		});
		createPnlQuoteLinesTitle();
		createPnlQuoteLinesBody();
	}
	private void createPnlQuoteLinesTitle() {
		pnlQuoteLinesTitle = new Composite(pnlQuoteLinesHolder, SWT.NONE);
		pnlQuoteLinesTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlQuoteLinesTitle.setData("name", "pnlQuoteLinesTitle");
		GridData pnlQuoteLinesTitlelayoutData = new GridData();
		pnlQuoteLinesTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlQuoteLinesTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlQuoteLinesTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlQuoteLinesTitle.setLayoutData(pnlQuoteLinesTitlelayoutData);
		pnlQuoteLinesTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlQuoteLinesTitlelayout = new GridLayout(1, false);
		pnlQuoteLinesTitlelayout.horizontalSpacing = 2;
		pnlQuoteLinesTitlelayout.verticalSpacing = 2;
		pnlQuoteLinesTitlelayout.marginHeight = 2;
		pnlQuoteLinesTitlelayout.marginWidth = 2;
		pnlQuoteLinesTitle.setLayout(pnlQuoteLinesTitlelayout);
		lblQuoteLinesTitle = new Label(pnlQuoteLinesTitle, SWT.LEFT);
		GridData lblQuoteLinesTitlelayoutData = new GridData();
		lblQuoteLinesTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblQuoteLinesTitle.setLayoutData(lblQuoteLinesTitlelayoutData);
		lblQuoteLinesTitle.setData("yrc:customType", "PanelHeader");
		lblQuoteLinesTitle.setText("Quote_Lines");
	}
	/**
	 * Zero margins let the table touch the edges of the body. The body grabs space both ways, so
	 * the table takes all of the holder's area below its title.
	 */
	private void createPnlQuoteLinesBody() {
		pnlQuoteLinesBody = new Composite(pnlQuoteLinesHolder, SWT.NONE);
		pnlQuoteLinesBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlQuoteLinesBody.setData("name", "pnlQuoteLinesBody");
		GridData pnlQuoteLinesBodylayoutData = new GridData();
		pnlQuoteLinesBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlQuoteLinesBodylayoutData.verticalAlignment = SWT.FILL;
		pnlQuoteLinesBodylayoutData.grabExcessHorizontalSpace = true;
		pnlQuoteLinesBodylayoutData.grabExcessVerticalSpace = true;
		pnlQuoteLinesBody.setLayoutData(pnlQuoteLinesBodylayoutData);
		GridLayout pnlQuoteLinesBodylayout = new GridLayout(1, false);
		pnlQuoteLinesBodylayout.marginHeight = 0;
		pnlQuoteLinesBodylayout.marginWidth = 0;
		pnlQuoteLinesBody.setLayout(pnlQuoteLinesBodylayout);
		createItemOrderLine();
	}
	private void createItemOrderLine() {
		// SINGLE with FULL_SELECTION allows only one selected row at a time and highlights the
		// whole row rather than just its first cell.
		itemOrderLine = new Table(pnlQuoteLinesBody, SWT.SINGLE | SWT.FULL_SELECTION);
		itemOrderLine.setHeaderVisible(true);
		itemOrderLine.setLinesVisible(true);
		itemOrderLine.setData("name", "itemOrderLine");
		GridData itemOrderLinelayoutData = new GridData();
		itemOrderLinelayoutData.horizontalAlignment = SWT.FILL;
		itemOrderLinelayoutData.verticalAlignment = SWT.FILL;
		itemOrderLinelayoutData.grabExcessHorizontalSpace = true;
		itemOrderLinelayoutData.grabExcessVerticalSpace = true;
		itemOrderLine.setLayoutData(itemOrderLinelayoutData);
		// Double-clicks reach the helper through this mouse listener, because
		// widgetDefaultSelected below is left empty. A default selection made with the Enter key
		// therefore reaches no handler here.
		itemOrderLine.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e) {
				helper.mouseDoubleClick(e, "itemOrderLine");
			}
		});
		SelectionListener itemOrderLineSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "itemOrderLine");
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		itemOrderLine.addSelectionListener(itemOrderLineSelectionListener);
		// The first column has zero width and cannot be resized or moved, so it holds a column
		// slot without showing on screen. Its binding is at index 0, matching this position.
		tblClmnFillter1 = new TableColumn(itemOrderLine, SWT.CENTER);
		// A zero width together with being fixed means the user cannot drag this column open. It
		// only keeps index 0 occupied so that the image lands at index 1.
		tblClmnFillter1.setWidth(0);
		tblClmnFillter1.setResizable(false);
		tblClmnFillter1.setMoveable(false);
		// The 35-pixel fixed column holds the small item image that its binding requests in place
		// of text.
		tblClmnItemImage = new TableColumn(itemOrderLine, SWT.LEFT);
		tblClmnItemImage.setWidth(35);
		tblClmnItemImage.setResizable(false);
		tblClmnItemImage.setMoveable(false);
		// Table column bindings are matched by position, so the order of the columns here must
		// match the order of the bindings in itemOrderLineClmBd.
		tblClmnPrimeLineNo = new TableColumn(itemOrderLine, SWT.CENTER);
		// The filler, image and line-number columns are fixed in both size and place, while the
		// four after them can be resized and dragged. Dragging changes only the display order;
		// each column keeps its creation index.
		tblClmnPrimeLineNo.setWidth(50);
		tblClmnPrimeLineNo.setResizable(false);
		tblClmnPrimeLineNo.setMoveable(false);
		tblclmItemShortDesc = new TableColumn(itemOrderLine, SWT.LEFT);
		tblclmItemShortDesc.setWidth(220);
		tblclmItemShortDesc.setResizable(true);
		tblclmItemShortDesc.setMoveable(true);
		tblclmOrderedQty = new TableColumn(itemOrderLine, SWT.RIGHT);
		tblclmOrderedQty.setWidth(85);
		tblclmOrderedQty.setResizable(true);
		tblclmOrderedQty.setMoveable(true);
		tblClmnUnitPrice = new TableColumn(itemOrderLine, SWT.RIGHT);
		tblClmnUnitPrice.setWidth(75);
		tblClmnUnitPrice.setResizable(true);
		tblClmnUnitPrice.setMoveable(true);
		tblClmnError = new TableColumn(itemOrderLine, SWT.LEFT);
		// The seven widths add up to 0 + 35 + 50 + 220 + 85 + 75 + 325 = 790 pixels. That is the
		// same width given to the single column of tblProblems, so both tables start with column
		// content of equal width.
		tblClmnError.setWidth(325);
		tblClmnError.setResizable(true);
		tblClmnError.setMoveable(true);
	}
	/**
	 * A bordered panel holding a single message label. To make it appear, both its visibility and
	 * its exclude flag must change, which excludeField does and showField does not.
	 */
	private void createPnlNoProblems() {
		pnlNoProblems = new Composite(pnlRoot, SWT.BORDER);
		pnlNoProblems.setBackgroundMode(SWT.INHERIT_NONE);
		pnlNoProblems.setVisible(false);
		pnlNoProblems.setData("name", "pnlNoProblems");
		GridData pnlNoProblemslayoutData = new GridData();
		pnlNoProblemslayoutData.horizontalAlignment = SWT.FILL;
		pnlNoProblemslayoutData.verticalAlignment = SWT.FILL;
		pnlNoProblemslayoutData.grabExcessHorizontalSpace = true;
		pnlNoProblemslayoutData.exclude = true;
		pnlNoProblems.setLayoutData(pnlNoProblemslayoutData);
		GridLayout pnlNoProblemslayout = new GridLayout(1, false);
		pnlNoProblems.setLayout(pnlNoProblemslayout);
		lblNoProblem = new Label(pnlNoProblems, SWT.LEFT);
		GridData lblNoProblemlayoutData = new GridData();
		lblNoProblemlayoutData.verticalAlignment = SWT.CENTER;
		lblNoProblem.setLayoutData(lblNoProblemlayoutData);
		// lblNoProblem and lblProblemMessage carry HeaderPanel as their custom type, while the
		// title labels carry PanelHeader.
		lblNoProblem.setData("yrc:customType", "HeaderPanel");
		lblNoProblem.setText("No_Problem_Lines_Found_On_Quote");
	}
	private void createCmpstFiller() {
		cmpstFiller = new Composite(pnlRoot, SWT.NONE);
		cmpstFiller.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstFiller.setVisible(false);
		cmpstFiller.setData("name", "cmpstFiller");
		GridData cmpstFillerlayoutData = new GridData();
		cmpstFillerlayoutData.horizontalAlignment = SWT.FILL;
		cmpstFillerlayoutData.verticalAlignment = SWT.FILL;
		cmpstFillerlayoutData.grabExcessHorizontalSpace = true;
		cmpstFillerlayoutData.grabExcessVerticalSpace = true;
		// Once included, the filler becomes a third row that grabs extra height alongside the two
		// line holders. Spare height is then split three ways: 300 spare pixels give each about
		// 100 instead of 150.
		cmpstFillerlayoutData.exclude = true;
		cmpstFiller.setLayoutData(cmpstFillerlayoutData);
		cmpstFiller.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstFillerlayout = new GridLayout(1, false);
		cmpstFiller.setLayout(cmpstFillerlayout);
	}
	private void createPnlProblemsHolder() {
		pnlProblemsHolder = new Composite(pnlRoot, SWT.NONE);
		pnlProblemsHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlProblemsHolder.setData("name", "pnlProblemsHolder");
		GridData pnlProblemsHolderlayoutData = new GridData();
		pnlProblemsHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlProblemsHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlProblemsHolderlayoutData.grabExcessHorizontalSpace = true;
		// The problems holder has a height hint but does not grab extra vertical space, so it
		// stays near 125 pixels while the tables above it grow.
		pnlProblemsHolderlayoutData.heightHint = 125;
		pnlProblemsHolder.setLayoutData(pnlProblemsHolderlayoutData);
		GridLayout pnlProblemsHolderlayout = new GridLayout(1, false);
		pnlProblemsHolderlayout.verticalSpacing = 1;
		pnlProblemsHolderlayout.marginHeight = 1;
		pnlProblemsHolderlayout.marginWidth = 1;
		pnlProblemsHolder.setLayout(pnlProblemsHolderlayout);
		pnlProblemsHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlProblemsHolder");
			}
		});
		createPnlProblemsTitle();
		createPnlProblemsBody();
	}
	private void createPnlProblemsBody() {
		pnlProblemsBody = new Composite(pnlProblemsHolder, SWT.NONE);
		pnlProblemsBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlProblemsBody.setData("name", "pnlProblemsBody");
		GridData pnlProblemsBodylayoutData = new GridData();
		pnlProblemsBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlProblemsBodylayoutData.verticalAlignment = SWT.FILL;
		pnlProblemsBodylayoutData.grabExcessHorizontalSpace = true;
		pnlProblemsBodylayoutData.grabExcessVerticalSpace = true;
		pnlProblemsBody.setLayoutData(pnlProblemsBodylayoutData);
		GridLayout pnlProblemsBodylayout = new GridLayout(1, false);
		pnlProblemsBodylayout.marginHeight = 0;
		pnlProblemsBodylayout.marginWidth = 0;
		pnlProblemsBody.setLayout(pnlProblemsBodylayout);
		createTblProblems();
	}
	private void createTblProblems() {
		// This table is created with HIDE_SELECTION and has no header, and its single column is
		// 790 pixels wide so it spans the panel.
		tblProblems = new Table(pnlProblemsBody, SWT.HIDE_SELECTION);
		tblProblems.setData("name", "tblProblems");
		GridData tblProblemslayoutData = new GridData();
		tblProblemslayoutData.horizontalAlignment = SWT.FILL;
		tblProblemslayoutData.verticalAlignment = SWT.FILL;
		tblProblemslayoutData.grabExcessHorizontalSpace = true;
		tblProblemslayoutData.grabExcessVerticalSpace = true;
		tblProblems.setLayoutData(tblProblemslayoutData);
		// With only one column, setMoveable has nothing to swap places with. The 790-pixel width
		// matches the combined width of the line-table columns.
		tblClmnErrorIssue = new TableColumn(tblProblems, SWT.LEFT);
		tblClmnErrorIssue.setWidth(790);
		tblClmnErrorIssue.setResizable(true);
		tblClmnErrorIssue.setMoveable(true);
	}
	private void createPnlProblemsTitle() {
		pnlProblemsTitle = new Composite(pnlProblemsHolder, SWT.NONE);
		pnlProblemsTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlProblemsTitle.setData("name", "pnlProblemsTitle");
		GridData pnlProblemsTitlelayoutData = new GridData();
		pnlProblemsTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlProblemsTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlProblemsTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlProblemsTitle.setLayoutData(pnlProblemsTitlelayoutData);
		pnlProblemsTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlProblemsTitlelayout = new GridLayout(1, false);
		pnlProblemsTitlelayout.horizontalSpacing = 2;
		pnlProblemsTitlelayout.verticalSpacing = 2;
		pnlProblemsTitlelayout.marginHeight = 2;
		pnlProblemsTitlelayout.marginWidth = 2;
		pnlProblemsTitle.setLayout(pnlProblemsTitlelayout);
		lblProblemsTitle = new Label(pnlProblemsTitle, SWT.LEFT);
		GridData lblProblemsTitlelayoutData = new GridData();
		lblProblemsTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblProblemsTitle.setLayoutData(lblProblemsTitlelayoutData);
		lblProblemsTitle.setData("yrc:customType", "PanelHeader");
		lblProblemsTitle.setText("Line_Problems");
	}
	private void createPnlLabelHolder() {
		pnlLabelHolder = new Composite(pnlRoot, SWT.BORDER);
		pnlLabelHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlLabelHolder.setVisible(false);
		pnlLabelHolder.setData("name", "pnlLabelHolder");
		GridData pnlLabelHolderlayoutData = new GridData();
		pnlLabelHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlLabelHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlLabelHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlLabelHolderlayoutData.exclude = true;
		pnlLabelHolder.setLayoutData(pnlLabelHolderlayoutData);
		GridLayout pnlLabelHolderlayout = new GridLayout(2, false);
		pnlLabelHolder.setLayout(pnlLabelHolderlayout);
		lblWarningIcon = new Label(pnlLabelHolder, SWT.LEFT);
		// The icon image is set directly, and its binding carries only a name with no source
		// attribute.
		lblWarningIcon.setImage(YRCPlatformUI.getImage("ProblemLine"));
		GridData lblWarningIconlayoutData = new GridData();
		lblWarningIconlayoutData.verticalAlignment = SWT.CENTER;
		lblWarningIcon.setLayoutData(lblWarningIconlayoutData);
		lblProblemMessage = new Label(pnlLabelHolder, SWT.LEFT);
		GridData lblProblemMessagelayoutData = new GridData();
		lblProblemMessagelayoutData.horizontalAlignment = SWT.FILL;
		lblProblemMessagelayoutData.verticalAlignment = SWT.CENTER;
		lblProblemMessagelayoutData.grabExcessHorizontalSpace = true;
		lblProblemMessage.setLayoutData(lblProblemMessagelayoutData);
		lblProblemMessage.setData("yrc:customType", "HeaderPanel");
	}
	private void createPnlRecommendedLinesHolder() {
		pnlRecommendedLinesHolder = new Composite(pnlRoot, SWT.NONE);
		pnlRecommendedLinesHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRecommendedLinesHolder.setData("name", "pnlRecommendedLinesHolder");
		GridData pnlRecommendedLinesHolderlayoutData = new GridData();
		pnlRecommendedLinesHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlRecommendedLinesHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlRecommendedLinesHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlRecommendedLinesHolderlayoutData.grabExcessVerticalSpace = true;
		pnlRecommendedLinesHolderlayoutData.heightHint = 125;
		pnlRecommendedLinesHolder.setLayoutData(pnlRecommendedLinesHolderlayoutData);
		GridLayout pnlRecommendedLinesHolderlayout = new GridLayout(1, false);
		pnlRecommendedLinesHolderlayout.verticalSpacing = 1;
		pnlRecommendedLinesHolderlayout.marginHeight = 1;
		pnlRecommendedLinesHolderlayout.marginWidth = 1;
		pnlRecommendedLinesHolder.setLayout(pnlRecommendedLinesHolderlayout);
		pnlRecommendedLinesHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlRecommendedLinesHolder");
			}
		});
		createPnlRecommendedLinesTitle();
		createPnlRecommendedLines();
	}
	private void createPnlRecommendedLines() {
		pnlRecommendedLines = new Composite(pnlRecommendedLinesHolder, SWT.NONE);
		pnlRecommendedLines.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRecommendedLines.setData("name", "pnlRecommendedLines");
		GridData pnlRecommendedLineslayoutData = new GridData();
		pnlRecommendedLineslayoutData.horizontalAlignment = SWT.FILL;
		pnlRecommendedLineslayoutData.verticalAlignment = SWT.FILL;
		pnlRecommendedLineslayoutData.grabExcessHorizontalSpace = true;
		pnlRecommendedLineslayoutData.grabExcessVerticalSpace = true;
		pnlRecommendedLines.setLayoutData(pnlRecommendedLineslayoutData);
		GridLayout pnlRecommendedLineslayout = new GridLayout(1, false);
		pnlRecommendedLineslayout.marginHeight = 0;
		pnlRecommendedLineslayout.marginWidth = 0;
		pnlRecommendedLines.setLayout(pnlRecommendedLineslayout);
		createItemRecommendedLines();
	}
	private void createItemRecommendedLines() {
		// Same style, listeners and column layout as itemOrderLine. The helper is called with
		// itemRecommendedLines as the name, and that name is the only way its handlers can tell
		// the two tables apart.
		itemRecommendedLines = new Table(pnlRecommendedLines, SWT.SINGLE | SWT.FULL_SELECTION);
		itemRecommendedLines.setHeaderVisible(true);
		itemRecommendedLines.setLinesVisible(true);
		itemRecommendedLines.setData("name", "itemRecommendedLines");
		GridData itemRecommendedLineslayoutData = new GridData();
		itemRecommendedLineslayoutData.horizontalAlignment = SWT.FILL;
		itemRecommendedLineslayoutData.verticalAlignment = SWT.FILL;
		itemRecommendedLineslayoutData.grabExcessHorizontalSpace = true;
		itemRecommendedLineslayoutData.grabExcessVerticalSpace = true;
		itemRecommendedLines.setLayoutData(itemRecommendedLineslayoutData);
		itemRecommendedLines.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e) {
				helper.mouseDoubleClick(e, "itemRecommendedLines");
			}
		});
		SelectionListener itemRecommendedLinesSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "itemRecommendedLines");
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		itemRecommendedLines.addSelectionListener(itemRecommendedLinesSelectionListener);
		// The recommended table repeats the quote-lines column layout, including its zero-width
		// first column. Its bindings at the same positions must stay in the same order.
		tblClmnFiller2 = new TableColumn(itemRecommendedLines, SWT.CENTER);
		tblClmnFiller2.setWidth(0);
		tblClmnFiller2.setResizable(false);
		tblClmnFiller2.setMoveable(false);
		tblClmnRecommendedItemImage = new TableColumn(itemRecommendedLines, SWT.LEFT);
		tblClmnRecommendedItemImage.setWidth(35);
		tblClmnRecommendedItemImage.setResizable(false);
		tblClmnRecommendedItemImage.setMoveable(false);
		tblClmnRecommendedPrimeLineNo = new TableColumn(itemRecommendedLines, SWT.CENTER);
		tblClmnRecommendedPrimeLineNo.setWidth(50);
		tblClmnRecommendedPrimeLineNo.setResizable(false);
		tblClmnRecommendedPrimeLineNo.setMoveable(false);
		tblclmRecommendedItemShortDesc = new TableColumn(itemRecommendedLines, SWT.LEFT);
		tblclmRecommendedItemShortDesc.setWidth(220);
		tblclmRecommendedItemShortDesc.setResizable(true);
		tblclmRecommendedItemShortDesc.setMoveable(true);
		tblclmRecommendedOrderedQty = new TableColumn(itemRecommendedLines, SWT.RIGHT);
		tblclmRecommendedOrderedQty.setWidth(85);
		tblclmRecommendedOrderedQty.setResizable(true);
		tblclmRecommendedOrderedQty.setMoveable(true);
		tblClmnRecommendedUnitPrice = new TableColumn(itemRecommendedLines, SWT.RIGHT);
		tblClmnRecommendedUnitPrice.setWidth(75);
		tblClmnRecommendedUnitPrice.setResizable(true);
		tblClmnRecommendedUnitPrice.setMoveable(true);
		tblClmnRecommendedError = new TableColumn(itemRecommendedLines, SWT.LEFT);
		tblClmnRecommendedError.setWidth(325);
		tblClmnRecommendedError.setResizable(true);
		tblClmnRecommendedError.setMoveable(true);
	}
	private void createPnlRecommendedLinesTitle() {
		pnlRecommendedLinesTitle = new Composite(pnlRecommendedLinesHolder, SWT.NONE);
		pnlRecommendedLinesTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRecommendedLinesTitle.setData("name", "pnlRecommendedLinesTitle");
		GridData pnlRecommendedLinesTitlelayoutData = new GridData();
		pnlRecommendedLinesTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlRecommendedLinesTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlRecommendedLinesTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlRecommendedLinesTitle.setLayoutData(pnlRecommendedLinesTitlelayoutData);
		pnlRecommendedLinesTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlRecommendedLinesTitlelayout = new GridLayout(1, false);
		pnlRecommendedLinesTitlelayout.horizontalSpacing = 2;
		pnlRecommendedLinesTitlelayout.verticalSpacing = 2;
		pnlRecommendedLinesTitlelayout.marginHeight = 2;
		pnlRecommendedLinesTitlelayout.marginWidth = 2;
		pnlRecommendedLinesTitle.setLayout(pnlRecommendedLinesTitlelayout);
		lblRecommendedLinesTitle = new Label(pnlRecommendedLinesTitle, SWT.LEFT);
		GridData lblRecommendedLinesTitlelayoutData = new GridData();
		lblRecommendedLinesTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblRecommendedLinesTitle.setLayoutData(lblRecommendedLinesTitlelayoutData);
		lblRecommendedLinesTitle.setData("yrc:customType", "PanelHeader");
		lblRecommendedLinesTitle.setText("Recommended_Lines");
	}
	/**
	 * Each widget gets a binding object stored under one fixed setData key per widget kind, and
	 * only then is the object handed to the helper. Anything that reads these objects must use
	 * exactly the same key strings, spelling included: YRCButtonBindingDefination,
	 * YRCLabelBindingDefinition, YRCTextBindingDefination, YRCLinkBindingDefination and
	 * YRCTableBindingDefination. Calling this method again builds fresh objects that replace the
	 * stored ones.
	 */
	public void setBindingForComponents() {
		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteProblemLines.actions.YCDQuoteProblemLinesCloseAction");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		// Every binding goes to the helper after its defaults are set, so the helper can override
		// or add attributes before the behavior reads them.
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");
		// The static caption labels get a binding carrying only a name and no source, so the
		// helper call after each one is the only place where such a binding can gain more
		// attributes.
		YRCLabelBindingData lblOrderNamebd = new YRCLabelBindingData();
		lblOrderNamebd.setName("lblOrderName");
		lblOrderName.setData("YRCLabelBindingDefinition", lblOrderNamebd);
		helper.setAdditionalLabelBindingAttributes(lblOrderNamebd, "lblOrderName");
		YRCTextBindingData txtOrderNamebd = new YRCTextBindingData();
		txtOrderNamebd.setName("txtOrderName");
		// Source bindings are written as a model name, a colon and then an XPath. Every header
		// value field reads from getCompleteOrderDetails_output with paths rooted at /Order; only
		// the order-number link reads another model.
		txtOrderNamebd.setSourceBinding("getCompleteOrderDetails_output:/Order/@OrderName");
		txtOrderName.setData("YRCTextBindingDefination", txtOrderNamebd);
		helper.setAdditionalTextBindingAttributes(txtOrderNamebd, "txtOrderName");
		YRCLabelBindingData lblStatusbd = new YRCLabelBindingData();
		lblStatusbd.setName("lblStatus");
		lblStatus.setData("YRCLabelBindingDefinition", lblStatusbd);
		helper.setAdditionalLabelBindingAttributes(lblStatusbd, "lblStatus");
		YRCLabelBindingData lblExpirationDatebd = new YRCLabelBindingData();
		lblExpirationDatebd.setName("lblExpirationDate");
		lblExpirationDate.setData("YRCLabelBindingDefinition", lblExpirationDatebd);
		helper.setAdditionalLabelBindingAttributes(lblExpirationDatebd, "lblExpirationDate");
		YRCLabelBindingData lblQuoteIDbd = new YRCLabelBindingData();
		lblQuoteIDbd.setName("lblQuoteID");
		lblQuoteID.setData("YRCLabelBindingDefinition", lblQuoteIDbd);
		helper.setAdditionalLabelBindingAttributes(lblQuoteIDbd, "lblQuoteID");
		YRCTextBindingData txtQuoteIDbd = new YRCTextBindingData();
		txtQuoteIDbd.setName("txtQuoteID");
		txtQuoteIDbd.setSourceBinding("getCompleteOrderDetails_output:/Order/@OrderNo");
		txtQuoteID.setData("YRCTextBindingDefination", txtQuoteIDbd);
		helper.setAdditionalTextBindingAttributes(txtQuoteIDbd, "txtQuoteID");
		YRCLabelBindingData lblOwnerbd = new YRCLabelBindingData();
		lblOwnerbd.setName("lblOwner");
		lblOwner.setData("YRCLabelBindingDefinition", lblOwnerbd);
		helper.setAdditionalLabelBindingAttributes(lblOwnerbd, "lblOwner");
		YRCTextBindingData txtQuoteOwnerbd = new YRCTextBindingData();
		txtQuoteOwnerbd.setName("txtQuoteOwner");
		// Owner, close date, opportunity name and co-owner all read from paths under
		// /Order/Opportunity, so all four depend on that child being present in the output.
		txtQuoteOwnerbd
				.setSourceBinding("getCompleteOrderDetails_output:/Order/Opportunity/OwnerUser/@Username");
		txtQuoteOwner.setData("YRCTextBindingDefination", txtQuoteOwnerbd);
		helper.setAdditionalTextBindingAttributes(txtQuoteOwnerbd, "txtQuoteOwner");
		YRCLabelBindingData lblExpectedCloseDatebd = new YRCLabelBindingData();
		lblExpectedCloseDatebd.setName("lblExpectedCloseDate");
		lblExpectedCloseDate.setData("YRCLabelBindingDefinition", lblExpectedCloseDatebd);
		helper.setAdditionalLabelBindingAttributes(lblExpectedCloseDatebd, "lblExpectedCloseDate");
		YRCTextBindingData txtExpectedCloseDatebd = new YRCTextBindingData();
		txtExpectedCloseDatebd.setName("txtExpectedCloseDate");
		txtExpectedCloseDatebd
				.setSourceBinding("getCompleteOrderDetails_output:/Order/Opportunity/@ExpectedCloseDate");
		txtExpectedCloseDate.setData("YRCTextBindingDefination", txtExpectedCloseDatebd);
		helper.setAdditionalTextBindingAttributes(txtExpectedCloseDatebd, "txtExpectedCloseDate");
		YRCLabelBindingData lblOpportunityNamebd = new YRCLabelBindingData();
		lblOpportunityNamebd.setName("lblOpportunityName");
		lblOpportunityName.setData("YRCLabelBindingDefinition", lblOpportunityNamebd);
		helper.setAdditionalLabelBindingAttributes(lblOpportunityNamebd, "lblOpportunityName");
		YRCLinkBindingData lnkOpportunityNamebd = new YRCLinkBindingData();
		lnkOpportunityNamebd.setName("lnkOpportunityName");
		// The link's action is named by a class-name string in its binding, just as for the Close
		// button; no listener is attached to the widget in code.
		lnkOpportunityNamebd.setActionHandlerEnabled(true);
		lnkOpportunityNamebd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteProblemLines.actions.YCDQuoteProblemLinesOpenOpportunity");
		lnkOpportunityNamebd
				.setSourceBinding("getCompleteOrderDetails_output:/Order/Opportunity/@OpportunityName");
		lnkOpportunityName.setData("YRCLinkBindingDefination", lnkOpportunityNamebd);
		helper.setAdditionalLinkBindingAttributes(lnkOpportunityNamebd, "lnkOpportunityName");
		YRCLabelBindingData lblCoOwnerNamebd = new YRCLabelBindingData();
		lblCoOwnerNamebd.setName("lblCoOwnerName");
		lblCoOwnerName.setData("YRCLabelBindingDefinition", lblCoOwnerNamebd);
		helper.setAdditionalLabelBindingAttributes(lblCoOwnerNamebd, "lblCoOwnerName");
		YRCTextBindingData txtCoOwnerbd = new YRCTextBindingData();
		txtCoOwnerbd.setName("txtCoOwner");
		txtCoOwnerbd
				.setSourceBinding("getCompleteOrderDetails_output:/Order/Opportunity/CoOwnerUser/@Username");
		txtCoOwner.setData("YRCTextBindingDefination", txtCoOwnerbd);
		helper.setAdditionalTextBindingAttributes(txtCoOwnerbd, "txtCoOwner");
		YRCLabelBindingData lblPricingDatebd = new YRCLabelBindingData();
		lblPricingDatebd.setName("lblPricingDate");
		lblPricingDate.setData("YRCLabelBindingDefinition", lblPricingDatebd);
		helper.setAdditionalLabelBindingAttributes(lblPricingDatebd, "lblPricingDate");
		YRCTextBindingData txtPricingDatebd = new YRCTextBindingData();
		txtPricingDatebd.setName("txtPricingDate");
		txtPricingDatebd
				.setSourceBinding("getCompleteOrderDetails_output:/Order/@ActualPricingDate");
		txtPricingDate.setData("YRCTextBindingDefination", txtPricingDatebd);
		helper.setAdditionalTextBindingAttributes(txtPricingDatebd, "txtPricingDate");
		YRCLabelBindingData lblOrderNobd = new YRCLabelBindingData();
		lblOrderNobd.setName("lblOrderNo");
		lblOrderNo.setData("YRCLabelBindingDefinition", lblOrderNobd);
		helper.setAdditionalLabelBindingAttributes(lblOrderNobd, "lblOrderNo");
		YRCLinkBindingData lnkOrderNobd = new YRCLinkBindingData();
		lnkOrderNobd.setName("lnkOrderNo");
		lnkOrderNobd.setActionHandlerEnabled(true);
		lnkOrderNobd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteProblemLines.actions.YCDQuoteProblemLinesOpenOrder");
		// Unlike the other fields, the order-number link takes its value from the getOrderList
		// output, not from the order details.
		lnkOrderNobd.setSourceBinding("getOrderList_output:/OrderList/Order/@OrderNo");
		lnkOrderNo.setData("YRCLinkBindingDefination", lnkOrderNobd);
		helper.setAdditionalLinkBindingAttributes(lnkOrderNobd, "lnkOrderNo");
		YRCTextBindingData txtExpirationDatebd = new YRCTextBindingData();
		txtExpirationDatebd.setName("txtExpirationDate");
		// The expiration date is bound dynamically, so its text follows changes to the model after
		// the screen is first drawn. The status and approval-status bindings below are dynamic as
		// well.
		txtExpirationDatebd.setDynamic(true);
		txtExpirationDatebd.setSourceBinding("getCompleteOrderDetails_output:/Order/@ExpirationDate");
		txtExpirationDate.setData("YRCTextBindingDefination", txtExpirationDatebd);
		helper.setAdditionalTextBindingAttributes(txtExpirationDatebd, "txtExpirationDate");
		YRCLabelBindingData lblExpirationDateWarningbd = new YRCLabelBindingData();
		lblExpirationDateWarningbd.setName("lblExpirationDateWarning");
		// This binding is flagged as localized and as an image binding, but unlike
		// lblApprovalStatus it names no source attribute; the label's image was set directly when
		// it was created.
		lblExpirationDateWarningbd.setDBLocalized(true);
		lblExpirationDateWarningbd.setImageBinding(true);
		lblExpirationDateWarning.setData("YRCLabelBindingDefinition", lblExpirationDateWarningbd);
		helper.setAdditionalLabelBindingAttributes(lblExpirationDateWarningbd,
				"lblExpirationDateWarning");
		YRCTextBindingData txtOverallStatusbd = new YRCTextBindingData();
		txtOverallStatusbd.setName("txtOverallStatus");
		txtOverallStatusbd.setDynamic(true);
		txtOverallStatusbd.setSourceBinding("getCompleteOrderDetails_output:/Order/@Status");
		txtOverallStatus.setData("YRCTextBindingDefination", txtOverallStatusbd);
		helper.setAdditionalTextBindingAttributes(txtOverallStatusbd, "txtOverallStatus");
		YRCLabelBindingData lblApprovalStatusbd = new YRCLabelBindingData();
		lblApprovalStatusbd.setName("lblApprovalStatus");
		lblApprovalStatusbd.setDynamic(true);
		// With the image flag set, the value of @ApprovalStatus is bound as an image, which is why
		// the label was created with no text.
		lblApprovalStatusbd.setImageBinding(true);
		lblApprovalStatusbd.setSourceBinding("getCompleteOrderDetails_output:/Order/@ApprovalStatus");
		lblApprovalStatus.setData("YRCLabelBindingDefinition", lblApprovalStatusbd);
		helper.setAdditionalLabelBindingAttributes(lblApprovalStatusbd, "lblApprovalStatus");
		YRCLabelBindingData lblQuoteDetailsTitlebd = new YRCLabelBindingData();
		lblQuoteDetailsTitlebd.setName("lblQuoteDetailsTitle");
		lblQuoteDetailsTitle.setData("YRCLabelBindingDefinition", lblQuoteDetailsTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblQuoteDetailsTitlebd, "lblQuoteDetailsTitle");
		YRCLabelBindingData lblQuoteLinesTitlebd = new YRCLabelBindingData();
		lblQuoteLinesTitlebd.setName("lblQuoteLinesTitle");
		lblQuoteLinesTitle.setData("YRCLabelBindingDefinition", lblQuoteLinesTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblQuoteLinesTitlebd, "lblQuoteLinesTitle");
		YRCTableBindingData itemOrderLinebd = new YRCTableBindingData();
		// The table binding brings together the source rows, the per-column bindings, the
		// cell-editor array and table-level flags. All of these are filled in before it is stored
		// on the widget.
		itemOrderLinebd.setName("itemOrderLine");
		// Only order lines without a BundleParentLine OrderLineKey are shown here, which leaves
		// out bundle child lines.
		itemOrderLinebd
				.setSourceBinding("validateItemForOrdering_output:/Order/OrderLines/OrderLine[not(BundleParentLine/@OrderLineKey)]");
		// The array has one slot per table column, 7 in all. Adding a column means raising this
		// size and the editor array size, and appending the binding in the matching position.
		YRCTblClmBindingData itemOrderLineClmBd[] = new YRCTblClmBindingData[7];
		// The editor array is left full of nulls, which gives no cell editors, so the table stays
		// read-only.
		String[] itemOrderLineEditors = new String[7];
		// The counter both places each column binding and ends equal to the array length. Here it
		// goes 0 through 6 and finishes at 7.
		int itemOrderLineCounter = 0;
		// The filler column's binding has a name and a filter flag but no attribute binding, so no
		// value from the line is mapped into its zero-width cell.
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnFillter1");
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineCounter++;
		// The image column sets neither sort nor filter flags, and neither it nor the filler is
		// given a column binding. Only the five data columns after them get one.
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnItemImage");
		// This column binds to the ItemID but sets ignoreText, so it shows a small server image
		// instead of the ID text.
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("Item/@ItemID");
		itemOrderLineClmBd[itemOrderLineCounter].setIgnoreText(true);
		itemOrderLineClmBd[itemOrderLineCounter].setServerImageConfiguration("IMAGE_SMALL");
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		// Attribute bindings are relative paths evaluated against each OrderLine element selected
		// by the table's source XPath. For example, @PrimeLineNo reads that attribute from the row
		// element itself.
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnPrimeLineNo");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@PrimeLineNo");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Line_No");
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmItemShortDesc");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("Item/@ItemShortDesc");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Item");
		// The description, quantity and error columns get their cell text from the helper. Each
		// provider passes the row element and the column's own name to helper.getColumnText and
		// returns the result unchanged.
		itemOrderLineClmBd[itemOrderLineCounter]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return helper.getColumnText(element, "tblclmItemShortDesc");
					}
				});
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmOrderedQty");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@OrderedQty");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		// The quantity column sorts and filters on the raw @OrderedQty attribute, not on the text
		// the label provider formats.
		itemOrderLineClmBd[itemOrderLineCounter].setFilterBinding("@OrderedQty");
		itemOrderLineClmBd[itemOrderLineCounter].setSortBinding("@OrderedQty");
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Quantity");
		itemOrderLineClmBd[itemOrderLineCounter]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return helper.getColumnText(element, "tblclmOrderedQty");
					}
				});
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnUnitPrice");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("ComputedPrice/@UnitPrice");
		// The unit price is formatted with the currency from the order details output, not from a
		// field on the line itself.
		itemOrderLineClmBd[itemOrderLineCounter]
				.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Unit_Price");
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnError");
		// Reads the ErrorDescription attribute through the line's Errors/Error child path, so a
		// line with no such child has no value bound for this column.
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("Errors/Error/@ErrorDescription");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Error");
		itemOrderLineClmBd[itemOrderLineCounter]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return helper.getColumnText(element, "tblClmnError");
					}
				});
		itemOrderLineCounter++;
		// By now all 7 slots hold a binding. A slot left unfilled would be passed on as null
		// together with the rest of the array.
		itemOrderLinebd.setTblClmBindings(itemOrderLineClmBd);
		itemOrderLinebd.setCellTypes(itemOrderLineEditors);
		// The two line tables share these table-level settings: sorting and filtering on, default
		// sort off, and source model attributes not copied.
		itemOrderLinebd.setSortRequired(true);
		itemOrderLinebd.setFilterReqd(true);
		itemOrderLinebd.setDefaultSort(false);
		itemOrderLinebd.setCopySourceModelAttributes(false);
		itemOrderLine.setData("YRCTableBindingDefination", itemOrderLinebd);
		helper.setAdditionalTableBindingAttributes(itemOrderLinebd, "itemOrderLine");
		YRCLabelBindingData lblNoProblembd = new YRCLabelBindingData();
		lblNoProblembd.setName("lblNoProblem");
		lblNoProblem.setData("YRCLabelBindingDefinition", lblNoProblembd);
		helper.setAdditionalLabelBindingAttributes(lblNoProblembd, "lblNoProblem");
		// The rows come from a model named getErrors rather than from one of the _output models
		// the other widgets read.
		YRCTableBindingData tblProblemsbd = new YRCTableBindingData();
		tblProblemsbd.setName("tblProblems");
		// The problems table lists the Error elements from the getErrors model. Its one column
		// binds to @ErrorCode, and the label provider turns that code into the text shown.
		tblProblemsbd.setSourceBinding("getErrors:/Errors/Error");
		// Sized to the table's single column: one binding and one editor slot, with that editor
		// slot left null.
		YRCTblClmBindingData tblProblemsClmBd[] = new YRCTblClmBindingData[1];
		String[] tblProblemsEditors = new String[1];
		int tblProblemsCounter = 0;
		tblProblemsClmBd[tblProblemsCounter] = new YRCTblClmBindingData();
		tblProblemsClmBd[tblProblemsCounter].setName("tblClmnErrorIssue");
		tblProblemsClmBd[tblProblemsCounter].setAttributeBinding("@ErrorCode");
		tblProblemsClmBd[tblProblemsCounter]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return helper.getColumnText(element, "tblClmnErrorIssue");
					}
				});
		tblProblemsCounter++;
		tblProblemsbd.setTblClmBindings(tblProblemsClmBd);
		tblProblemsbd.setCellTypes(tblProblemsEditors);
		// Default sort is on and source model attributes are copied, the reverse of both line
		// tables. Its one column sets no sort or filter flag of its own, and the table sets no
		// sort-required or filter flag.
		tblProblemsbd.setDefaultSort(true);
		tblProblemsbd.setCopySourceModelAttributes(true);
		tblProblems.setData("YRCTableBindingDefination", tblProblemsbd);
		helper.setAdditionalTableBindingAttributes(tblProblemsbd, "tblProblems");
		YRCLabelBindingData lblProblemsTitlebd = new YRCLabelBindingData();
		lblProblemsTitlebd.setName("lblProblemsTitle");
		lblProblemsTitle.setData("YRCLabelBindingDefinition", lblProblemsTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblProblemsTitlebd, "lblProblemsTitle");
		YRCLabelBindingData lblWarningIconbd = new YRCLabelBindingData();
		lblWarningIconbd.setName("lblWarningIcon");
		lblWarningIcon.setData("YRCLabelBindingDefinition", lblWarningIconbd);
		helper.setAdditionalLabelBindingAttributes(lblWarningIconbd, "lblWarningIcon");
		// The problem message is the one label on this screen whose text comes from a source
		// binding, and that binding is dynamic.
		YRCLabelBindingData lblProblemMessagebd = new YRCLabelBindingData();
		lblProblemMessagebd.setName("lblProblemMessage");
		lblProblemMessagebd.setDynamic(true);
		// The problem message shows the Task attribute of the validateItemForOrdering output.
		lblProblemMessagebd.setSourceBinding("validateItemForOrdering_output:/Order/@Task");
		lblProblemMessage.setData("YRCLabelBindingDefinition", lblProblemMessagebd);
		helper.setAdditionalLabelBindingAttributes(lblProblemMessagebd, "lblProblemMessage");
		YRCTableBindingData itemRecommendedLinesbd = new YRCTableBindingData();
		// Everything from here down mirrors the itemOrderLine binding, using the recommended
		// column names.
		itemRecommendedLinesbd.setName("itemRecommendedLines");
		// Both tables use the same source XPath, so they show the same set of lines unless the
		// helper's additional binding attributes change one of them.
		itemRecommendedLinesbd
				.setSourceBinding("validateItemForOrdering_output:/Order/OrderLines/OrderLine[not(BundleParentLine/@OrderLineKey)]");
		// This array is also sized to 7, matching the seven columns created in
		// createItemRecommendedLines.
		YRCTblClmBindingData itemRecommendedLinesClmBd[] = new YRCTblClmBindingData[7];
		String[] itemRecommendedLinesEditors = new String[7];
		int itemRecommendedLinesCounter = 0;
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter] = new YRCTblClmBindingData();
		// Slot order matches the quote-lines array: 0 filler, 1 image, 2 line number, 3
		// description, 4 quantity, 5 unit price, 6 error. The names differ, so the helper can tell
		// recommended cells from quote-line cells.
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter].setName("tblClmnFiller2");
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter].setFilterReqd(true);
		itemRecommendedLinesCounter++;
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter] = new YRCTblClmBindingData();
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter]
				.setName("tblClmnRecommendedItemImage");
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter]
				.setAttributeBinding("Item/@ItemID");
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter].setIgnoreText(true);
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter]
				.setServerImageConfiguration("IMAGE_SMALL");
		itemRecommendedLinesCounter++;
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter] = new YRCTblClmBindingData();
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter]
				.setName("tblClmnRecommendedPrimeLineNo");
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter]
				.setAttributeBinding("@PrimeLineNo");
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter].setSortReqd(true);
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter].setFilterReqd(true);
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter].setColumnBinding("Line_No");
		itemRecommendedLinesCounter++;
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter] = new YRCTblClmBindingData();
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter]
				.setName("tblclmRecommendedItemShortDesc");
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter]
				.setAttributeBinding("Item/@ItemShortDesc");
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter].setSortReqd(true);
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter].setFilterReqd(true);
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter].setColumnBinding("Item");
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						// The provider passes tblclmRecommendedItemShortDesc, not
						// tblclmItemShortDesc, so the helper can format the two tables'
						// description cells differently.
						return helper.getColumnText(element, "tblclmRecommendedItemShortDesc");
					}
				});
		itemRecommendedLinesCounter++;
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter] = new YRCTblClmBindingData();
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter]
				.setName("tblclmRecommendedOrderedQty");
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter]
				.setAttributeBinding("@OrderedQty");
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter].setSortReqd(true);
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter].setFilterReqd(true);
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter].setFilterBinding("@OrderedQty");
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter].setSortBinding("@OrderedQty");
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter].setColumnBinding("Quantity");
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return helper.getColumnText(element, "tblclmRecommendedOrderedQty");
					}
				});
		itemRecommendedLinesCounter++;
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter] = new YRCTblClmBindingData();
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter]
				.setName("tblClmnRecommendedUnitPrice");
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter]
				.setAttributeBinding("ComputedPrice/@UnitPrice");
		// As in the quote-lines table, the currency comes from the order details model rather than
		// from the recommended line.
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter]
				.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter].setSortReqd(true);
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter].setFilterReqd(true);
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter].setColumnBinding("Unit_Price");
		itemRecommendedLinesCounter++;
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter] = new YRCTblClmBindingData();
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter]
				.setName("tblClmnRecommendedError");
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter]
				.setAttributeBinding("Errors/Error/@ErrorDescription");
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter].setSortReqd(true);
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter].setFilterReqd(true);
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter].setColumnBinding("Error");
		itemRecommendedLinesClmBd[itemRecommendedLinesCounter]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return helper.getColumnText(element, "tblClmnRecommendedError");
					}
				});
		itemRecommendedLinesCounter++;
		// As before, the counter ends at 7 with all seven slots filled.
		itemRecommendedLinesbd.setTblClmBindings(itemRecommendedLinesClmBd);
		itemRecommendedLinesbd.setCellTypes(itemRecommendedLinesEditors);
		itemRecommendedLinesbd.setSortRequired(true);
		itemRecommendedLinesbd.setFilterReqd(true);
		itemRecommendedLinesbd.setDefaultSort(false);
		itemRecommendedLinesbd.setCopySourceModelAttributes(false);
		itemRecommendedLines.setData("YRCTableBindingDefination", itemRecommendedLinesbd);
		// The table-level flags here equal those of itemOrderLine, so sorting, filtering and
		// copying behave the same in both tables unless the helper changes them.
		helper.setAdditionalTableBindingAttributes(itemRecommendedLinesbd, "itemRecommendedLines");
		YRCLabelBindingData lblRecommendedLinesTitlebd = new YRCLabelBindingData();
		lblRecommendedLinesTitlebd.setName("lblRecommendedLinesTitle");
		lblRecommendedLinesTitle.setData("YRCLabelBindingDefinition", lblRecommendedLinesTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblRecommendedLinesTitlebd,
				"lblRecommendedLinesTitle");
	}
	/**
	 * A control name the behavior does not know is silently ignored.
	 */
	void enableField(String ctrlName, boolean enable) {
		// The name is looked up through the behavior, so myBehavior must already be set; calling
		// this during construction would dereference null.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			// In SWT, disabling a Composite also blocks input to everything inside it, although
			// the children keep their own enabled flags.
			ctrl.setEnabled(enable);
		}
	}
	/**
	 * Worked through: excludeField(x, true) always applies when x is found, while excludeField(x,
	 * false) applies only when isExtendedControlHidden(x) is false. This is the call that brings
	 * back pnlNoProblems, pnlLabelHolder, cmpstFiller or lblExpirationDateWarning, which all start
	 * excluded.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		// A name the behavior does not know yields null, and the call then does nothing, in either
		// direction.
		Control ctrl = myBehavior.getControl(ctrlName);
		// A control is always allowed to be excluded, but it is only re-included when the behavior
		// does not report it as a hidden extended control, so an extension's decision to hide a
		// control wins over a later call to show it.
		if ((ctrl != null && (exclude || (!exclude && !myBehavior
				.isExtendedControlHidden(ctrlName))))) {
			// Exclusion needs layout data to carry the flag, so a control with none gets a fresh
			// GridData before the flag is set; without it the control would turn invisible but
			// still keep its space in the layout.
			Object obj = ctrl.getLayoutData();
			if (obj == null) {
				// The new GridData has default alignment and no grab, so a control that had no
				// layout data keeps its default sizing. Neither this step nor the exclude flag
				// triggers a layout by itself, so the parent must be laid out again for the change
				// in space to show.
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			// Visibility and the layout exclude flag are changed together: an excluded but visible
			// control would paint over its neighbours, and a hidden but included one would leave
			// an empty gap.
			ctrl.setVisible(!exclude);
			// Only GridData and RowData carry an exclude flag; for any other layout data the
			// control is just hidden and still keeps its slot.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}
	/**
	 * Only visibility changes here; layout data is left untouched. For a control that starts
	 * excluded, such as pnlNoProblems, showField(name, true) makes it visible while the grid still
	 * gives it no space, so excludeField is the call to use for those.
	 */
	void showField(String ctrlName, boolean toShow) {
		// Hiding is always honoured, while showing is skipped for a control the behavior reports
		// as a hidden extended control, which mirrors the rule in excludeField.
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			// Unlike the other helpers, the control is looked up only after the hidden-extension
			// check has passed.
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}
	/**
	 * Text, Combo and similar widgets have no common setEditable supertype, so the method is
	 * looked up by reflection; this returns false when the control is missing, has no such method,
	 * or the call fails, and no exception reaches the caller.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// getMethod searches the public methods of the runtime class and its supertypes.
				// Text declares setEditable(boolean) but Label and Link do not, so for a Label or
				// a Link this ends in NoSuchMethodException and returns false.
				Method method = ctrl.getClass().getMethod("setEditable",
						new Class[] { boolean.class });
				// getMethod throws NoSuchMethodException instead of returning null, so the
				// method-not-found case is handled by the catch below.
				if (null == method) {
					return false;
				}
				// invoke unboxes the Boolean wrapper to match the primitive boolean parameter that
				// was looked up.
				method.invoke(ctrl, new Object[] { new Boolean(enable) });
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
				// InvocationTargetException wraps whatever setEditable itself throws, for example
				// an SWTException from a disposed widget, so that case also returns false.
				return false;
			}
		}
		return false;
	}
	/**
	 * setText is called by reflection for the same reason as setEditable: Label, Text, Button and
	 * Link each declare their own setText. The result is false when the control is missing or the
	 * call fails.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Composite declares no setText, so a lookup of a panel name such as pnlRoot, if
				// the behavior resolves it, throws NoSuchMethodException here and the method
				// returns false.
				Method method = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });
				if (null == method) {
					return false;
				}
				// A null text makes new String(text) throw a NullPointerException before invoke is
				// reached, and none of the catches below handle it, so callers must pass non-null
				// text.
				method.invoke(ctrl, new Object[] { new String(text) });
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
				// Exceptions thrown inside the widget's own setText, such as one for a disposed
				// widget, arrive wrapped here and become false.
				return false;
			}
		}
		return false;
	}
	public String getFormId() {
		// Returns the same static value that was passed to the helper and to the behavior.
		return FORM_ID;
	}
	/**
	 * There is no help context and no panel holder; both accessors return null.
	 */
	public String getHelpId() {
		return null;
	}
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	/**
	 * Returns the outer composite, not pnlRoot. Showing this composite does not change pnlRoot's
	 * own visibility, which starts out false.
	 */
	public Composite getRootPanel() {
		return this;
	}
	/**
	 * Overrides Composite.setFocus, and the result is whatever the helper returns. The helper
	 * exists from the first step of construction, so this does not depend on myBehavior.
	 */
	public boolean setFocus() {
		return helper.setFocus();
	}
	public YCDQuoteProblemLinesBehavior getBehavior() {
		return myBehavior;
	}
	public YCDQuoteProblemLinesHelper getHelper() {
		return helper;
	}
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}
	/**
	 * The wizard behavior is not set in the constructor. It stays null until this setter is
	 * called.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
	/**
	 * These three methods delegate straight to the behavior, so, like the field methods above,
	 * they need construction to have finished.
	 */
	public boolean resetSearchCriteria() {
		return myBehavior.resetSearchCriteria();
	}
	public boolean search() {
		return myBehavior.search();
	}
	public boolean hide() {
		return myBehavior.hide();
	}
	public YRCPaginationData getPaginationData() {
		// Pagination is tied to the problems table; the helper receives 3 together with
		// tblProblems.
		return helper.getPaginationData(3, tblProblems);
	}
}
