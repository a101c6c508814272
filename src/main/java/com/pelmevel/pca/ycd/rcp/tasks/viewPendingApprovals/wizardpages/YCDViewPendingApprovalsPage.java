/*
 * Builds and wires an SWT page that lists an order's pending approvals with Approve, Reject and
 * Close buttons, a status message, a notes section and several embedded sub-screens. The
 * constructor first lays out the whole widget tree, tagging each widget with a "name" data value.
 * It then attaches binding data objects that tie labels, the table and its columns to paths in an
 * Order XML model. Paint, selection, column text and focus requests are forwarded to a helper,
 * with the widget's name as a string. Field-level operations such as enabling, hiding or setting
 * text look controls up by name through the behavior object.
 */
package com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

 public class YCDViewPendingApprovalsPage extends Composite  implements IYRCComposite{
	private YCDViewPendingApprovalsPageBehavior myBehavior;
	/**
	 * Passed to both the helper and the behavior at construction and returned by getFormId, so all
	 * three identify the form by the same string.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.wizardpages.YCDViewPendingApprovalsPage";
	/**
	 * Stays null until setWizBehavior is called; this class never assigns it otherwise.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created first in the constructor; every listener, label provider and create method below
	 * dereferences it.
	 */
	private YCDViewPendingApprovalsPageHelper helper;
	    ScrolledComposite pnlBody1;
			Button bttnApprove;
		Button bttnReject;
	Button btnClose;
	Link lnkViewNotes;
	TableColumn tblClmnTeam;
	TableColumn tblClmnApprover;
	TableColumn tblClmnStatus;
	Label lblIcon;
	Label lblMessage;
	Label lblTitle;
		Label lblTitle1;
	Table tblApprovals;
	Composite pnlMain;
	/**
	 * This class never assigns cstmCustomerRatingPanel, pnlViolations or pnlQuoteTotal; the areas
	 * with those names are produced by helper.embedExistingScreen instead.
	 */
	Composite cstmCustomerRatingPanel;
	Composite pnlRoot;
	Composite pnlMessage;
	Composite pnlApprovalViolations;
	Composite pnlTitleBar;
	Composite pnlTitle;
	Composite pnlBody;
	Composite pnlViolationsAndPricingSummary;
	Composite pnlViolations;
	Composite pnlQuoteTotal;
	Composite pnlOthers;
	Composite pnlNotesTitleBar;
	Composite pnlTitle1;
	Composite pnlButtons;
	Composite cmpstButtons;
 
/**
 * Delegates with a null input, so the helper and behavior receive no input object.
 */
public YCDViewPendingApprovalsPage(Composite parent, int style) {
		this(parent, style, null);
	}
	/**
	 * The order of steps matters. The helper must exist before initialize(), because the create
	 * methods call helper.embedExistingScreen and the listeners call the helper. Bindings can only
	 * be set once the controls exist. The behavior is created last, so enableField, excludeField,
	 * showField, setEditable and setText must not run before this constructor returns, since they
	 * dereference myBehavior.
	 */
	public YCDViewPendingApprovalsPage(Composite parent, int style, Object input) {
		super(parent, style);
				helper = new YCDViewPendingApprovalsPageHelper(this,FORM_ID,input);			
		initialize();			
		// The helper is told the widget tree is complete before any binding data exists.
		// bindingRegistered then follows once every control carries its binding object.
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
			
		// The behavior receives the already-built helper, and setBehavior then links the helper
		// back to it, so each can reach the other afterwards.
		myBehavior = new YCDViewPendingApprovalsPageBehavior(this, FORM_ID,input,helper);
		helper.setBehavior(myBehavior);
	}
	
	private void initialize() {
		// Every widget built here stores its field name under the "name" data key, and the page
		// itself uses "this"; the helper calls below pass the same strings.
		setData("name", "this");
		// One column with zero margins and spacing, so pnlMain is the only child and fills the
		// page edge to edge.
		GridLayout thislayout = new GridLayout (1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createPnlMain();
	}
	private void createPnlMain() {
		pnlMain = new Composite(this, SWT.NONE);
		pnlMain.setBackgroundMode(SWT.INHERIT_NONE);
		// pnlMain starts hidden, and nothing in this class makes it visible again.
		pnlMain.setVisible(false);
		pnlMain.setData("name", "pnlMain");
		GridData pnlMainlayoutData = new GridData();
		pnlMainlayoutData.horizontalAlignment = SWT.FILL;
		pnlMainlayoutData.verticalAlignment = SWT.FILL;
		pnlMainlayoutData.grabExcessHorizontalSpace = true;
		pnlMainlayoutData.grabExcessVerticalSpace = true;
		pnlMain.setLayoutData(pnlMainlayoutData);
		// The "yrc:customType" data key holds plain string tags (TaskComposite, PanelHeader,
		// BoldText, NoTheme) stored on the widget alongside its name.
		pnlMain.setData("yrc:customType", "TaskComposite");
		GridLayout pnlMainlayout = new GridLayout (1, false);
		pnlMainlayout.horizontalSpacing = 2;
		pnlMainlayout.marginHeight = 2;
		pnlMainlayout.marginWidth = 2;
		pnlMain.setLayout(pnlMainlayout);
		// In pnlMain's single column, creation order is row order: embedded rating screen,
		// approvals area, notes area, then buttons at the bottom.
		createCstmCustomerRatingPanel();
		createPnlRoot();
		createPnlOthers();
		createPnlButtons();
	}
	private void createCstmCustomerRatingPanel() {
		// No Composite is created here; the helper puts the screen named "cstmCustomerRatingPanel"
		// into pnlMain, in the row between the top of the page and pnlRoot.
		helper.embedExistingScreen(pnlMain, "cstmCustomerRatingPanel");
	}

	private void createPnlButtons() {
		pnlButtons = new Composite(pnlMain, SWT.NONE);
		pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtons.setData("name", "pnlButtons");
		GridData pnlButtonslayoutData = new GridData();
		// END on both axes without grabbing keeps the button strip at its preferred size in the
		// bottom-right corner.
		pnlButtonslayoutData.horizontalAlignment = SWT.END;
		pnlButtonslayoutData.verticalAlignment = SWT.END;
		pnlButtons.setLayoutData(pnlButtonslayoutData);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		// Two columns. cmpstButtons is created before btnClose, so Approve and Reject occupy the
		// first cell and Close sits to their right.
		GridLayout pnlButtonslayout = new GridLayout (2, false);
		pnlButtonslayout.horizontalSpacing = 2;
		pnlButtonslayout.verticalSpacing = 2;
		pnlButtonslayout.marginHeight = 2;
		pnlButtonslayout.marginWidth = 2;
		pnlButtons.setLayout(pnlButtonslayout);
		createCmpstButtons();
		btnClose = new Button(pnlButtons, SWT.PUSH);
		GridData btnCloselayoutData = new GridData();
		btnCloselayoutData.horizontalAlignment = SWT.END;
		btnCloselayoutData.verticalAlignment = SWT.CENTER;
		btnCloselayoutData.grabExcessHorizontalSpace = true;
		// A 25-pixel height hint gives Close, Approve and Reject the same button height.
		btnCloselayoutData.heightHint = 25;
		btnClose.setLayoutData(btnCloselayoutData);
		btnClose.setText("btn_Close");
	}

	private void createCmpstButtons() {
		cmpstButtons = new Composite(pnlButtons, SWT.NONE);
		cmpstButtons.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButtons.setData("name", "cmpstButtons");
		GridData cmpstButtonslayoutData = new GridData();
		cmpstButtonslayoutData.horizontalAlignment = SWT.END;
		cmpstButtonslayoutData.verticalAlignment = SWT.CENTER;
		cmpstButtonslayoutData.grabExcessHorizontalSpace = true;
		cmpstButtonslayoutData.grabExcessVerticalSpace = true;
		cmpstButtons.setLayoutData(cmpstButtonslayoutData);
		cmpstButtons.setData("yrc:customType", "TaskComposite");
		// Two columns, so Approve and Reject sit side by side in one row.
		GridLayout cmpstButtonslayout = new GridLayout (2, false);
		cmpstButtonslayout.verticalSpacing = 2;
		cmpstButtonslayout.marginHeight = 2;
		cmpstButtonslayout.marginWidth = 2;
		cmpstButtons.setLayout(cmpstButtonslayout);
		bttnApprove = new Button(cmpstButtons, SWT.PUSH);
		GridData bttnApprovelayoutData = new GridData();
		bttnApprovelayoutData.horizontalAlignment = SWT.END;
		bttnApprovelayoutData.verticalAlignment = SWT.CENTER;
		bttnApprovelayoutData.grabExcessHorizontalSpace = true;
		bttnApprovelayoutData.heightHint = 25;
		bttnApprove.setLayoutData(bttnApprovelayoutData);
		bttnApprove.setText("Approve");
		bttnReject = new Button(cmpstButtons, SWT.PUSH);
		GridData bttnRejectlayoutData = new GridData();
		bttnRejectlayoutData.horizontalAlignment = GridData.CENTER;
		bttnRejectlayoutData.heightHint = 25;
		bttnReject.setLayoutData(bttnRejectlayoutData);
		bttnReject.setText("Reject");
	}

	private void createPnlRoot() {
		pnlRoot = new Composite(pnlMain, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		// Single column: the message row above the approvals-and-violations block.
		GridLayout pnlRootlayout = new GridLayout (1, false);
		pnlRootlayout.horizontalSpacing = 2;
		pnlRootlayout.verticalSpacing = 2;
		pnlRootlayout.marginHeight = 2;
		pnlRootlayout.marginWidth = 2;
		pnlRoot.setLayout(pnlRootlayout);
		createPnlMessage();
		createPnlApprovalViolations();
	}
	private void createPnlMessage() {
		pnlMessage = new Composite(pnlRoot, SWT.NONE);
		pnlMessage.setBackgroundMode(SWT.INHERIT_NONE);
		pnlMessage.setData("name", "pnlMessage");
		GridData pnlMessagelayoutData = new GridData();
		pnlMessagelayoutData.horizontalAlignment = SWT.FILL;
		pnlMessagelayoutData.verticalAlignment = SWT.FILL;
		pnlMessagelayoutData.grabExcessHorizontalSpace = true;
		pnlMessagelayoutData.grabExcessVerticalSpace = true;
		pnlMessage.setLayoutData(pnlMessagelayoutData);
		// Two columns: the icon label on the left, the bold message text on the right.
		GridLayout pnlMessagelayout = new GridLayout (2, false);
		pnlMessagelayout.verticalSpacing = 1;
		pnlMessagelayout.marginHeight = 1;
		pnlMessagelayout.marginWidth = 1;
		pnlMessage.setLayout(pnlMessagelayout);
		// No text or image is set at creation; setBindingForComponents marks this label as an
		// image binding on Order/@Status.
		lblIcon = new Label(pnlMessage, SWT.LEFT);
		GridData lblIconlayoutData = new GridData();
		lblIconlayoutData.verticalAlignment = SWT.CENTER;
		lblIcon.setLayoutData(lblIconlayoutData);
		lblMessage = new Label(pnlMessage, SWT.LEFT);
		GridData lblMessagelayoutData = new GridData();
		lblMessagelayoutData.verticalAlignment = SWT.CENTER;
		lblMessage.setLayoutData(lblMessagelayoutData);
		lblMessage.setData("yrc:customType", "BoldText");
	}
	private void createPnlApprovalViolations() {
		pnlApprovalViolations = new Composite(pnlRoot, SWT.NONE);
		// INHERIT_FORCE makes children of this panel take its background, unlike the INHERIT_NONE
		// used on the other panels.
		pnlApprovalViolations.setBackgroundMode(SWT.INHERIT_FORCE);
		pnlApprovalViolations.setData("name", "pnlApprovalViolations");
		GridData pnlApprovalViolationslayoutData = new GridData();
		pnlApprovalViolationslayoutData.horizontalAlignment = SWT.FILL;
		pnlApprovalViolationslayoutData.verticalAlignment = SWT.FILL;
		pnlApprovalViolationslayoutData.grabExcessHorizontalSpace = true;
		pnlApprovalViolationslayoutData.grabExcessVerticalSpace = true;
		pnlApprovalViolationslayoutData.horizontalSpan = 2;
		pnlApprovalViolations.setLayoutData(pnlApprovalViolationslayoutData);
		// Two columns: the bordered approvals table on the left, violations and quote totals on
		// the right.
		GridLayout pnlApprovalViolationslayout = new GridLayout (2, false);
		pnlApprovalViolationslayout.horizontalSpacing = 2;
		pnlApprovalViolationslayout.verticalSpacing = 2;
		pnlApprovalViolationslayout.marginHeight = 2;
		pnlApprovalViolationslayout.marginWidth = 2;
		pnlApprovalViolations.setLayout(pnlApprovalViolationslayout);
		createPnlTitleBar();
		createPnlViolationsAndPricingSummary();
	}
	private void createPnlTitleBar() {
		pnlTitleBar = new Composite(pnlApprovalViolations, SWT.BORDER);
		pnlTitleBar.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitleBar.setData("name", "pnlTitleBar");
		GridData pnlTitleBarlayoutData = new GridData();
		pnlTitleBarlayoutData.horizontalAlignment = SWT.FILL;
		pnlTitleBarlayoutData.verticalAlignment = SWT.BEGINNING;
		pnlTitleBarlayoutData.grabExcessHorizontalSpace = true;
		pnlTitleBarlayoutData.grabExcessVerticalSpace = true;
		pnlTitleBar.setLayoutData(pnlTitleBarlayoutData);
		GridLayout pnlTitleBarlayout = new GridLayout (1, false);
		pnlTitleBarlayout.verticalSpacing = 1;
		pnlTitleBarlayout.marginHeight = 1;
		pnlTitleBarlayout.marginWidth = 1;
		pnlTitleBar.setLayout(pnlTitleBarlayout);
		// The panel does no drawing of its own; each paint event goes to the helper tagged
		// "pnlTitleBar".
		pnlTitleBar.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"pnlTitleBar");
			}
		});
		// Stacked in one column: the header strip first, then the table body.
		createPnlTitle();
		createPnlBody();
	}
	private void createPnlTitle() {
		pnlTitle = new Composite(pnlTitleBar, SWT.NONE);
		pnlTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitle.setData("name", "pnlTitle");
		GridData pnlTitlelayoutData = new GridData();
		pnlTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlTitle.setLayoutData(pnlTitlelayoutData);
		pnlTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlTitlelayout = new GridLayout (1, false);
		pnlTitlelayout.horizontalSpacing = 2;
		pnlTitlelayout.verticalSpacing = 2;
		pnlTitlelayout.marginHeight = 2;
		pnlTitlelayout.marginWidth = 2;
		pnlTitle.setLayout(pnlTitlelayout);
		lblTitle = new Label(pnlTitle, SWT.LEFT);
		GridData lblTitlelayoutData = new GridData();
		lblTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblTitle.setLayoutData(lblTitlelayoutData);
		lblTitle.setData("yrc:customType", "PanelHeader");
		lblTitle.setText("Pending_Approvals");
	}
	private void createPnlBody() {
		pnlBody = new Composite(pnlTitleBar, SWT.NONE);
		pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBody.setData("name", "pnlBody");
		GridData pnlBodylayoutData = new GridData();
		pnlBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlBodylayoutData.verticalAlignment = SWT.BEGINNING;
		pnlBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBodylayoutData.grabExcessVerticalSpace = true;
		pnlBody.setLayoutData(pnlBodylayoutData);
		GridLayout pnlBodylayout = new GridLayout (2, false);
		pnlBodylayout.horizontalSpacing = 0;
		pnlBodylayout.verticalSpacing = 0;
		pnlBodylayout.marginHeight = 0;
		pnlBodylayout.marginWidth = 0;
		pnlBody.setLayout(pnlBodylayout);
		createTblApprovals();
	}
	private void createTblApprovals() {
		// FULL_SELECTION highlights the whole row, not only the first cell, when an approval is
		// chosen.
		tblApprovals = new Table(pnlBody, SWT.FULL_SELECTION);
		tblApprovals.setHeaderVisible(true);
		tblApprovals.setLinesVisible(true);
		tblApprovals.setData("name", "tblApprovals");
		GridData tblApprovalslayoutData = new GridData();
		tblApprovalslayoutData.horizontalAlignment = SWT.FILL;
		tblApprovalslayoutData.verticalAlignment = SWT.BEGINNING;
		tblApprovalslayoutData.grabExcessHorizontalSpace = true;
		tblApprovalslayoutData.grabExcessVerticalSpace = true;
		// The 270-pixel height hint plus BEGINNING alignment keeps the table pinned to the top at
		// that height instead of stretching with the panel.
		tblApprovalslayoutData.heightHint = 270;
		tblApprovals.setLayoutData(tblApprovalslayoutData);
		// Only plain selection reaches the helper, tagged "tblApprovals"; default selection
		// (double-click or Enter) is ignored.
		SelectionListener tblApprovalsSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "tblApprovals");
			}
			public void widgetDefaultSelected(SelectionEvent e){}
			};
		tblApprovals.addSelectionListener(tblApprovalsSelectionListener);
		// Column creation order Team, Approver, Status must match indexes 0, 1, 2 of the column
		// binding array in setBindingForComponents. Widths 80 + 220 + 180 give 480 pixels before
		// any resizing.
		tblClmnTeam = new TableColumn(tblApprovals, SWT.NONE);
		tblClmnTeam.setWidth(80);
		tblClmnTeam.setResizable(true);
		// Columns can be resized but not dragged, so the visual order stays the same as the
		// binding order.
		tblClmnTeam.setMoveable(false);
		tblClmnApprover = new TableColumn(tblApprovals, SWT.NONE);
		tblClmnApprover.setWidth(220);
		tblClmnApprover.setResizable(true);
		tblClmnApprover.setMoveable(false);
		tblClmnStatus = new TableColumn(tblApprovals, SWT.NONE);
		tblClmnStatus.setWidth(180);
		tblClmnStatus.setResizable(true);
		tblClmnStatus.setMoveable(false);
	}
	private void createPnlViolationsAndPricingSummary() {
		pnlViolationsAndPricingSummary = new Composite(pnlApprovalViolations, SWT.NONE);
		pnlViolationsAndPricingSummary.setBackgroundMode(SWT.INHERIT_NONE);
		pnlViolationsAndPricingSummary.setData("name", "pnlViolationsAndPricingSummary");
		GridData pnlViolationsAndPricingSummarylayoutData = new GridData();
		pnlViolationsAndPricingSummarylayoutData.horizontalAlignment = SWT.FILL;
		pnlViolationsAndPricingSummarylayoutData.verticalAlignment = SWT.FILL;
		pnlViolationsAndPricingSummarylayoutData.grabExcessHorizontalSpace = true;
		pnlViolationsAndPricingSummarylayoutData.grabExcessVerticalSpace = true;
		pnlViolationsAndPricingSummary.setLayoutData(pnlViolationsAndPricingSummarylayoutData);
		GridLayout pnlViolationsAndPricingSummarylayout = new GridLayout (1, false);
		pnlViolationsAndPricingSummary.setLayout(pnlViolationsAndPricingSummarylayout);
		// Violations are embedded first, so they appear above the quote total in this
		// single-column panel.
		createPnlViolations();
		createPnlQuoteTotal();
	}

private void createPnlQuoteTotal() {
	helper.embedExistingScreen(pnlViolationsAndPricingSummary, "pnlQuoteTotal");
		}
	private void createPnlViolations() {
	helper.embedExistingScreen(pnlViolationsAndPricingSummary, "pnlViolations");
		}
	private void createPnlOthers() {
		pnlOthers = new Composite(pnlMain, SWT.NONE);
		pnlOthers.setBackgroundMode(SWT.INHERIT_NONE);
		pnlOthers.setData("name", "pnlOthers");
		GridData pnlOtherslayoutData = new GridData();
		pnlOtherslayoutData.horizontalAlignment = SWT.FILL;
		pnlOtherslayoutData.verticalAlignment = SWT.BEGINNING;
		pnlOtherslayoutData.grabExcessHorizontalSpace = true;
		pnlOtherslayoutData.grabExcessVerticalSpace = true;
		pnlOtherslayoutData.horizontalSpan = 2;
		// A fixed 170-pixel height hint for the notes area, top-aligned in its row.
		pnlOtherslayoutData.heightHint = 170;
		pnlOthers.setLayoutData(pnlOtherslayoutData);
		GridLayout pnlOtherslayout = new GridLayout (1, false);
		pnlOtherslayout.horizontalSpacing = 0;
		pnlOtherslayout.verticalSpacing = 0;
		pnlOtherslayout.marginHeight = 0;
		pnlOtherslayout.marginWidth = 0;
		pnlOthers.setLayout(pnlOtherslayout);
		createPnlNotesTitleBar();
	}
	private void createPnlNotesTitleBar() {
		pnlNotesTitleBar = new Composite(pnlOthers, SWT.NONE);
		pnlNotesTitleBar.setBackgroundMode(SWT.INHERIT_NONE);
		pnlNotesTitleBar.setData("name", "pnlNotesTitleBar");
		GridData pnlNotesTitleBarlayoutData = new GridData();
		pnlNotesTitleBarlayoutData.horizontalAlignment = SWT.FILL;
		pnlNotesTitleBarlayoutData.verticalAlignment = SWT.FILL;
		pnlNotesTitleBarlayoutData.grabExcessHorizontalSpace = true;
		pnlNotesTitleBarlayoutData.grabExcessVerticalSpace = true;
		pnlNotesTitleBar.setLayoutData(pnlNotesTitleBarlayoutData);
		GridLayout pnlNotesTitleBarlayout = new GridLayout (1, false);
		pnlNotesTitleBarlayout.verticalSpacing = 1;
		pnlNotesTitleBarlayout.marginHeight = 1;
		pnlNotesTitleBarlayout.marginWidth = 1;
		pnlNotesTitleBar.setLayout(pnlNotesTitleBarlayout);
		// As with pnlTitleBar, painting is left entirely to the helper, keyed by this panel's
		// name.
		pnlNotesTitleBar.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"pnlNotesTitleBar");
			}
		});
		createPnlTitle1();
		createPnlBody1();
	}
			private void createPnlBody1() {
				// Both scroll bars are requested. Setting expand flags from the grab flags (both
				// true) stretches any content to the scroller's visible area.
				pnlBody1 = new ScrolledComposite(pnlNotesTitleBar, SWT.H_SCROLL | SWT.V_SCROLL);
				pnlBody1.setBackgroundMode(SWT.INHERIT_NONE);
				pnlBody1.setData("name", "pnlBody1");
				GridData pnlBody1layoutData = new GridData();
				pnlBody1layoutData.horizontalAlignment = SWT.FILL;
				pnlBody1layoutData.verticalAlignment = SWT.FILL;
				pnlBody1layoutData.grabExcessHorizontalSpace = true;
				pnlBody1layoutData.grabExcessVerticalSpace = true;
				pnlBody1.setExpandHorizontal(pnlBody1layoutData.grabExcessHorizontalSpace);
				pnlBody1.setExpandVertical(pnlBody1layoutData.grabExcessVerticalSpace);
				pnlBody1.setLayoutData(pnlBody1layoutData);
		GridLayout pnlBody1layout = new GridLayout (6, false);
		pnlBody1.setLayout(pnlBody1layout);
	}
	private void createPnlTitle1() {
		pnlTitle1 = new Composite(pnlNotesTitleBar, SWT.NONE);
		pnlTitle1.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitle1.setData("name", "pnlTitle1");
		GridData pnlTitle1layoutData = new GridData();
		pnlTitle1layoutData.horizontalAlignment = SWT.FILL;
		pnlTitle1layoutData.verticalAlignment = SWT.FILL;
		pnlTitle1layoutData.grabExcessHorizontalSpace = true;
		pnlTitle1.setLayoutData(pnlTitle1layoutData);
		pnlTitle1.setData("yrc:customType", "PanelHeader");
		// Two columns: the "Notes" label, then the link. END plus grab pushes the link to the
		// right edge.
		GridLayout pnlTitle1layout = new GridLayout (2, false);
		pnlTitle1layout.horizontalSpacing = 2;
		pnlTitle1layout.verticalSpacing = 2;
		pnlTitle1layout.marginHeight = 2;
		pnlTitle1layout.marginWidth = 2;
		pnlTitle1.setLayout(pnlTitle1layout);
		lblTitle1 = new Label(pnlTitle1, SWT.LEFT);
		GridData lblTitle1layoutData = new GridData();
		lblTitle1layoutData.verticalAlignment = SWT.CENTER;
		lblTitle1.setLayoutData(lblTitle1layoutData);
		lblTitle1.setData("yrc:customType", "PanelHeader");
		lblTitle1.setText("Notes");
		lnkViewNotes = new Link(pnlTitle1, SWT.NONE);
		GridData lnkViewNoteslayoutData = new GridData();
		lnkViewNoteslayoutData.horizontalAlignment = SWT.END;
		lnkViewNoteslayoutData.verticalAlignment = SWT.CENTER;
		lnkViewNoteslayoutData.grabExcessHorizontalSpace = true;
		lnkViewNotes.setLayoutData(lnkViewNoteslayoutData);
		lnkViewNotes.setData("yrc:customType", "NoTheme");
		lnkViewNotes.setText("View_Add_Notes");
	}
	/**
	 * Each control receives a binding object under a plain string data key. Buttons, the table and
	 * the link use "...Defination"; labels use "...Definition". Any change of spelling stores the
	 * binding under a different key. Each helper.setAdditional...BindingAttributes call runs after
	 * setData on the same object, so whatever the helper changes is what the control carries.
	 */
	public void setBindingForComponents() {
		YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		btnClosebd.setName("btnClose");

		// An enabled action handler plus an action id ties the button to that action id instead of
		// a SelectionListener; no listeners are added to the buttons in this class.
		btnClosebd.setActionHandlerEnabled(true);
				btnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.actions.YCDViewPendingApprovalsCloseAction");
		btnClose.setData("YRCButtonBindingDefination",btnClosebd);
				helper.setAdditionalButtonBindingAttributes(btnClosebd,"btnClose");	YRCButtonBindingData bttnApprovebd = new YRCButtonBindingData();
		bttnApprovebd.setName("bttnApprove");

		bttnApprovebd.setActionHandlerEnabled(true);
				bttnApprovebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.actions.YCDViewPendingApprovalsApproveAction");
		bttnApprove.setData("YRCButtonBindingDefination",bttnApprovebd);
				helper.setAdditionalButtonBindingAttributes(bttnApprovebd,"bttnApprove");	YRCButtonBindingData bttnRejectbd = new YRCButtonBindingData();
		bttnRejectbd.setName("bttnReject");

		bttnRejectbd.setActionHandlerEnabled(true);
				bttnRejectbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.actions.YCDViewPendingApprovalsRejectAction");
		bttnReject.setData("YRCButtonBindingDefination",bttnRejectbd);
				helper.setAdditionalButtonBindingAttributes(bttnRejectbd,"bttnReject");	
		// lblIcon is dynamic with image binding on, so its image comes from the Order element's
		// Status attribute rather than from text. lblMessage below reads the same attribute as
		// text.
		YRCLabelBindingData lblIconbd = new YRCLabelBindingData();
		lblIconbd.setName("lblIcon");
				lblIconbd.setDynamic(true);
		lblIconbd.setImageBinding(true);
		lblIconbd.setSourceBinding("Order/@Status");
		lblIcon.setData("YRCLabelBindingDefinition",lblIconbd);
	helper.setAdditionalLabelBindingAttributes(lblIconbd,"lblIcon");
	
		YRCLabelBindingData lblMessagebd = new YRCLabelBindingData();
		lblMessagebd.setName("lblMessage");
				lblMessagebd.setDynamic(true);
		lblMessagebd.setSourceBinding("Order/@Status");
		lblMessage.setData("YRCLabelBindingDefinition",lblMessagebd);
	helper.setAdditionalLabelBindingAttributes(lblMessagebd,"lblMessage");
	
		// Only a name is set. The label keeps the "Pending_Approvals" text assigned at creation
		// unless the helper changes it.
		YRCLabelBindingData lblTitlebd = new YRCLabelBindingData();
		lblTitlebd.setName("lblTitle");
				lblTitle.setData("YRCLabelBindingDefinition",lblTitlebd);
	helper.setAdditionalLabelBindingAttributes(lblTitlebd,"lblTitle");
	
		YRCTableBindingData tblApprovalsbd = new YRCTableBindingData();
		tblApprovalsbd.setName("tblApprovals");
		// Each OrderApproval element under Order/CurrentOrderApprovals becomes one table row.
		tblApprovalsbd.setSourceBinding("Order/CurrentOrderApprovals/OrderApproval");
		// Both arrays hold one slot per column (3). tblApprovalsEditors is never filled, so every
		// cell type passed to setCellTypes is null.
		YRCTblClmBindingData[]  tblApprovalsClmBd = new YRCTblClmBindingData[3];
		String[] tblApprovalsEditors = new String[3];
				// The counter goes 0, 1, 2 as each column binding is filled and ends at 3, the
				// array length. Adding a column means growing both arrays and adding a TableColumn
				// in the same position.
				int tblApprovalsCounter = 0;
		tblApprovalsClmBd[tblApprovalsCounter] = new YRCTblClmBindingData();
		tblApprovalsClmBd[tblApprovalsCounter].setName("tblClmnTeam");
		tblApprovalsClmBd[tblApprovalsCounter].setAttributeBinding("TeamCode");
		// Team and Approver request database localisation; the Status column binding below leaves
		// it unset.
		tblApprovalsClmBd[tblApprovalsCounter].setDbLocaliseReqd(true);
		tblApprovalsClmBd[tblApprovalsCounter].setSortReqd(true);
		tblApprovalsClmBd[tblApprovalsCounter].setColumnBinding("Team");
		// Row text is not read straight from the attribute; the helper gets the row's Element plus
		// the column name and returns the text shown.
		tblApprovalsClmBd[tblApprovalsCounter].setLabelProvider(new IYRCTableColumnTextProvider() { 
		public String getColumnText(Element element) { 
			 return helper.getColumnText(element,"tblClmnTeam"); 
		} 
		}); 
		tblApprovalsCounter = tblApprovalsCounter + 1;
		tblApprovalsClmBd[tblApprovalsCounter] = new YRCTblClmBindingData();
		tblApprovalsClmBd[tblApprovalsCounter].setName("tblClmnApprover");
		tblApprovalsClmBd[tblApprovalsCounter].setAttributeBinding("UserID");
		tblApprovalsClmBd[tblApprovalsCounter].setDbLocaliseReqd(true);
		tblApprovalsClmBd[tblApprovalsCounter].setSortReqd(true);
		tblApprovalsClmBd[tblApprovalsCounter].setColumnBinding("Approver");
		tblApprovalsClmBd[tblApprovalsCounter].setLabelProvider(new IYRCTableColumnTextProvider() { 
		public String getColumnText(Element element) { 
			 return helper.getColumnText(element,"tblClmnApprover"); 
		} 
		}); 
		tblApprovalsCounter = tblApprovalsCounter + 1;
		tblApprovalsClmBd[tblApprovalsCounter] = new YRCTblClmBindingData();
		tblApprovalsClmBd[tblApprovalsCounter].setName("tblClmnStatus");
		tblApprovalsClmBd[tblApprovalsCounter].setAttributeBinding("Status");
		tblApprovalsClmBd[tblApprovalsCounter].setSortReqd(true);
		tblApprovalsClmBd[tblApprovalsCounter].setColumnBinding("YCD_Status");
		tblApprovalsClmBd[tblApprovalsCounter].setLabelProvider(new IYRCTableColumnTextProvider() { 
		public String getColumnText(Element element) { 
			 return helper.getColumnText(element,"tblClmnStatus"); 
		} 
		}); 
		tblApprovalsCounter = tblApprovalsCounter + 1;
		tblApprovalsbd.setTblClmBindings(tblApprovalsClmBd);
		tblApprovalsbd.setCellTypes(tblApprovalsEditors);
		// Sorting is enabled for the table, but no initial sort is applied.
		tblApprovalsbd.setSortRequired(true);
		tblApprovalsbd.setDefaultSort(false);
		tblApprovalsbd.setCopySourceModelAttributes(true);
		tblApprovals.setData("YRCTableBindingDefination",tblApprovalsbd);
				helper.setAdditionalTableBindingAttributes(tblApprovalsbd,"tblApprovals");	
		// As with lblTitle, only a name is bound; "Notes" stays as set at creation.
		YRCLabelBindingData lblTitle1bd = new YRCLabelBindingData();
		lblTitle1bd.setName("lblTitle1");
						lblTitle1.setData("YRCLabelBindingDefinition",lblTitle1bd);
	helper.setAdditionalLabelBindingAttributes(lblTitle1bd,"lblTitle1");
	
		YRCLinkBindingData lnkViewNotesbd = new YRCLinkBindingData();
		lnkViewNotesbd.setName("lnkViewNotes");

		// The link is wired like the buttons: an action id with its handler enabled, then helper
		// adjustments.
		lnkViewNotesbd.setActionHandlerEnabled(true);
				lnkViewNotesbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.actions.YCDViewPendingApprovalsNotesAction");
		lnkViewNotes.setData("YRCLinkBindingDefination",lnkViewNotesbd);
				helper.setAdditionalLinkBindingAttributes(lnkViewNotesbd,"lnkViewNotes");	
	}
	/**
	 * Enables or disables the named control
	 * @param ctrlName
	 * @param enable
	 */
		void enableField(String ctrlName, boolean enable) {
		// The lookup goes through myBehavior, which is null until the constructor finishes. An
		// unknown name returns null and the call does nothing.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl){
			ctrl.setEnabled(enable);
		}
	}
		void excludeField(String ctrlName, boolean exclude){
			
			Control ctrl = myBehavior.getControl(ctrlName);
			// Excluding always proceeds. Re-including proceeds only if the behavior does not
			// report the control as hidden by an extension, so such a control stays excluded.
			if(ctrl != null && ((exclude) || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))){
				Object obj = ctrl.getLayoutData();
				// A control with no layout data gets a fresh GridData, so the exclude flag has
				// somewhere to live.
				if(obj == null) {
               	 obj = new GridData();
               	 ctrl.setLayoutData(obj);
				}
				// No layout() is called here, so the freed or regained space only appears on the
				// parent's next layout pass. Layout data that is neither GridData nor RowData
				// changes visibility only.
				ctrl.setVisible(!exclude);
				if(obj instanceof GridData){
					((GridData)obj).exclude = exclude;
				}else if(obj instanceof RowData){
					((RowData)obj).exclude = exclude;
				}
				}
		}
		void showField(String ctrlName, boolean toShow){
			// a control hidden by an extension is never shown again here
			if(toShow && myBehavior.isExtendedControlHidden(ctrlName))
				return;
			// Hiding still runs for extension-hidden controls. Showing does not reset
			// GridData.exclude, so a control excluded earlier becomes visible but still takes no
			// layout space.
			Control ctrl = myBehavior.getControl(ctrlName);
			if(null != ctrl){
				ctrl.setVisible(toShow);
			}
		}
	/**
	 * Method to call the setEditable for the fields which have that method
	 * as a public method.
	 * @param ctrlName
	 * @param enable
	 * @return boolean to say whether the method is invoked successfully or not.
	 */
		boolean setEditable(String ctrlName, boolean enable) {
		// Works through reflection, so any control class with a public setEditable(boolean),
		// declared or inherited, is handled. For example, an SWT Text returns true, while Label,
		// Button or Table throw NoSuchMethodException and return false.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl){
			try{
				Method method = ctrl.getClass().getMethod("setEditable",new Class[]{boolean.class});
				if(null == method){
					return false;
				}
				// The boolean is boxed for Method.invoke. An exception thrown inside setEditable
				// arrives as InvocationTargetException and also yields false.
				method.invoke(ctrl,new Object[]{new Boolean(enable)});
				return true;
			}catch(SecurityException e){
			return false;
			}catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
		}
		// An unknown control name returns false without any reflection.
		return false;
	}
	/**
	 * Method to call setText on the control 
	 * @param ctrlName
	 * @param text
	 * @return boolean
	 */
		boolean setText(String ctrlName, String text)
	{
		// Same reflective pattern as setEditable. Label, Button and Link have a public
		// setText(String) and return true; Table has none and returns false.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl)
		{
			try{
				Method method = ctrl.getClass().getMethod("setText",new Class[]{String.class});
				if(null == method)
				{
					return false;
				}
				// A null text throws NullPointerException from new String before the invoke, and
				// that exception is not among the ones caught below.
				method.invoke(ctrl,new Object[]{new String(text)});
				return true;
			}
			catch(SecurityException e)
			{
				return false;
			}catch (IllegalArgumentException e) {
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
	public String getFormId(){
		return FORM_ID;
	}
	/**
	 * Neither a help id nor a panel holder is provided; both getters return null.
	 */
	public String getHelpId()
	{
		return null;
	}
	
	public IYRCPanelHolder getPanelHolder()
	{
		return null;
	}
	/**
	 * Returns the page itself, not pnlMain, so callers get the outer composite.
	 */
	public Composite getRootPanel()
	{
		return this;
	}
	
	/**
	 * Overrides Control.setFocus; the helper decides which control takes focus and what is
	 * returned.
	 */
	public boolean setFocus() {
		return helper.setFocus();
	}
	/**
	 * Null if called before the constructor's last steps have run.
	 */
	public YCDViewPendingApprovalsPageBehavior getBehavior() {
		return myBehavior;
	}
	public YCDViewPendingApprovalsPageHelper getHelper() {
		return helper;
	}
	/**
	 * Returns whatever setWizBehavior last stored, or null if it was never called.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}
	public void setWizBehavior(YRCWizardBehavior wizBehavior){
		this.wizBehavior = wizBehavior;
	}
 }
