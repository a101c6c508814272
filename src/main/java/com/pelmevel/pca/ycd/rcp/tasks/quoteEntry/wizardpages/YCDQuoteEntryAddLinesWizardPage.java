/*
 * Builds the SWT page used to add and price quote lines. Across the top is a bordered pricing
 * summary row: an editable pricing date with a calendar button, a header-adjustment link, a
 * modify-adjustments button and a read-only grand total. Below it are a two-tab folder for quote
 * lines and recommended lines, another embedded panel, and a navigation bar with Previous, Update,
 * Next and Close. The constructor first lays out every widget, then attaches a binding object to
 * each named widget, and tells the helper after each stage. Listeners and embedded screens are
 * passed to the helper by control name, and the behavior object, created last, resolves names to
 * controls for the field-state methods at the bottom.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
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
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

/**
 * Acts as both the page and its own root panel: getRootPanel returns this, and every child
 * container hangs off pnlRootYCDQuoteEntryAddLinesWizardPage inside it.
 */
public class YCDQuoteEntryAddLinesWizardPage extends Composite implements IYRCComposite {

	/**
	 * Stays null until the constructor's last step, so any name-based field method reached before
	 * then fails on this reference.
	 */
	private YCDQuoteEntryAddLinesWizardPageBehavior myBehavior;
	/**
	 * Passed to both the helper and the behavior at construction and returned by getFormId; it is
	 * a public static field, not a constant.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryAddLinesWizardPage";
	/**
	 * Assigned only through setWizBehavior and null until that is called; getWizardBehavior
	 * returns it unchanged.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created before any widget because the create methods call embedExistingScreen on it and
	 * every listener added here forwards its events to it.
	 */
	private YCDQuoteEntryAddLinesWizardPageHelper helper;

	/**
	 * Holds two tabs created in this order: quote lines first, recommended lines second.
	 */
	TabFolder tbFldrQuoteLines;

	Text txtPricingDate;

	Text txtGrandTotal1;

	Button bttnPricingDateCalendar;

	/**
	 * A push button, not a Link widget; its binding gives it the modify-adjustments action id.
	 */
	Button lnkEditAdjustments;

	Button bttnPrevious;

	Button bttnUpdate;

	Button bttnNext;

	Button bttnClose;

	Link lnkHeaderAdjustmentsWithoutShipping;

	Label lblPricingDate;

	Label lblHeaderAdjustmentWithoutShipping;

	Label lblGrandTotal1;

	Label lblSteps;

	Composite pnlRootYCDQuoteEntryAddLinesWizardPage;

	Composite cmpstPricingSummaryRow;

	Composite cmpstPricingDate;

	Composite cmpstQuoteLineHolder;

	Composite cstmQuoteLineQuoteLinePanel;

	Composite cmpstRecommendedLinedHolder;

	Composite cstmRecommendedLinesQuoteLinePanel;

	Composite cstmQuoteLineQuoteLinePanel2;

	Composite cmpstNavigation;

	Composite cmpstPreviousHolder;

	Composite cmpstBreadCrumbs;

	Composite cmpstNextHolder;

/**
 * Creates the page without input.
 * */
public YCDQuoteEntryAddLinesWizardPage(Composite parent, int style) {
	// Delegates with a null input, which reaches the helper and the behavior unchanged.
	this(parent,style,null);
}

	/**
	 * Creates the page.
	 *
	 * @param parent 					The parent of this composite
	 * @param style						The composite's style
	 * 
	 */
	public YCDQuoteEntryAddLinesWizardPage(Composite parent, int style, Object input) {
		// SWT needs the parent and style before this composite exists, so this must come first.
		super(parent, style);
		// The helper must exist before initialize, because building the tab panels and the second
		// quote-line panel calls helper.embedExistingScreen.
		helper = new YCDQuoteEntryAddLinesWizardPageHelper(this,FORM_ID,input);

		// Builds the whole widget tree; setBindingForComponents dereferences the widget fields, so
		// it can only run after this.
		initialize();

		// Runs once the widgets exist but before any binding data is attached to them.
		helper.screenInitialized();
		// Attaches a binding definition to each named widget under a setData key.
		setBindingForComponents();
		// Runs only after every binding object is attached and passed to the helper.
		helper.bindingRegistered();
		// enableField, excludeField, showField, setEditable and setText all use myBehavior. They
		// must not be called before this line has run.
		myBehavior = new YCDQuoteEntryAddLinesWizardPageBehavior(this,FORM_ID,input,helper);
		// Gives the helper the behavior, which did not exist when the helper was created.
		helper.setBehavior(myBehavior);
	}




	/**
	 * Initialization of the composite.
	 */
	private void initialize() {
		// Each container built here is tagged under the "name" key with its field name; the page
		// itself uses "this".
		this.setData("name", "this");
		// One column with no margins, so the root panel fills the page to its edges.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		createPnlRootYCDQuoteEntryAddLinesWizardPage();
	}
	/**
	 * Creates pnlRootYCDQuoteEntryAddLinesWizardPage
	 */
	private void createPnlRootYCDQuoteEntryAddLinesWizardPage() {
		// Created with no extra style and set to fill and grab space both ways, so it takes all
		// the room the page gives it.
		pnlRootYCDQuoteEntryAddLinesWizardPage = new Composite(this, SWT.NONE);
		pnlRootYCDQuoteEntryAddLinesWizardPage.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRootYCDQuoteEntryAddLinesWizardPage.setData("name", "pnlRootYCDQuoteEntryAddLinesWizardPage");
		GridData pnlRootYCDQuoteEntryAddLinesWizardPagelayoutData = new GridData();
		pnlRootYCDQuoteEntryAddLinesWizardPagelayoutData.horizontalAlignment = SWT.FILL;
		pnlRootYCDQuoteEntryAddLinesWizardPagelayoutData.verticalAlignment = SWT.FILL;
		pnlRootYCDQuoteEntryAddLinesWizardPagelayoutData.grabExcessHorizontalSpace = true;
		pnlRootYCDQuoteEntryAddLinesWizardPagelayoutData.grabExcessVerticalSpace = true;
		pnlRootYCDQuoteEntryAddLinesWizardPage.setLayoutData(pnlRootYCDQuoteEntryAddLinesWizardPagelayoutData);
		pnlRootYCDQuoteEntryAddLinesWizardPage.setData("yrc:customType", "TaskComposite");
		GridLayout pnlRootYCDQuoteEntryAddLinesWizardPagelayout = new GridLayout(1, false);
		pnlRootYCDQuoteEntryAddLinesWizardPage.setLayout(pnlRootYCDQuoteEntryAddLinesWizardPagelayout);
		// The layout has one column, so call order sets vertical order: summary row, tab folder,
		// second embedded panel, navigation bar.
		createCmpstPricingSummaryRow();
		createTbFldrQuoteLines();
		createCstmQuoteLineQuoteLinePanel2();
		createCmpstNavigation();
	}
	/**
	 * Creates cmpstNavigation
	 */
	private void createCmpstNavigation() {
		// Fills the width but does not grab vertical space, so the tab folder above takes any
		// extra height.
		cmpstNavigation = new Composite(pnlRootYCDQuoteEntryAddLinesWizardPage, SWT.NONE);
		cmpstNavigation.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstNavigation.setData("name", "cmpstNavigation");
		GridData cmpstNavigationlayoutData = new GridData();
		cmpstNavigationlayoutData.horizontalAlignment = SWT.FILL;
		cmpstNavigationlayoutData.verticalAlignment = SWT.FILL;
		cmpstNavigationlayoutData.grabExcessHorizontalSpace = true;
		cmpstNavigation.setLayoutData(cmpstNavigationlayoutData);
		cmpstNavigation.setData("yrc:customType", "PanelHeader");
		// Four columns for three children (previous holder, breadcrumbs, next holder), so all
		// three sit in the first row and the fourth cell is empty.
		GridLayout cmpstNavigationlayout = new GridLayout(4, false);
		cmpstNavigationlayout.horizontalSpacing = 2;
		cmpstNavigationlayout.verticalSpacing = 2;
		cmpstNavigationlayout.marginHeight = 2;
		cmpstNavigationlayout.marginWidth = 2;
		cmpstNavigation.setLayout(cmpstNavigationlayout);
		createCmpstPreviousHolder();
		createCmpstBreadCrumbs();
		createCmpstNextHolder();
	}
	/**
	 * Creates cmpstPreviousHolder
	 */
	private void createCmpstPreviousHolder() {
		// Grabs vertical space but not horizontal space, so the breadcrumbs, which grab width,
		// take the extra width in the navigation row.
		cmpstPreviousHolder = new Composite(cmpstNavigation, SWT.NONE);
		cmpstPreviousHolder.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstPreviousHolder.setData("name", "cmpstPreviousHolder");
		GridData cmpstPreviousHolderlayoutData = new GridData();
		cmpstPreviousHolderlayoutData.horizontalAlignment = SWT.FILL;
		cmpstPreviousHolderlayoutData.verticalAlignment = SWT.FILL;
		cmpstPreviousHolderlayoutData.grabExcessVerticalSpace = true;
		cmpstPreviousHolder.setLayoutData(cmpstPreviousHolderlayoutData);
		cmpstPreviousHolder.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstPreviousHolderlayout = new GridLayout(1, false);
		cmpstPreviousHolderlayout.horizontalSpacing = 2;
		cmpstPreviousHolderlayout.verticalSpacing = 2;
		cmpstPreviousHolderlayout.marginHeight = 0;
		cmpstPreviousHolderlayout.marginWidth = 0;
		cmpstPreviousHolder.setLayout(cmpstPreviousHolderlayout);
		// A one-column layout, so the button sits above lblSteps.
		bttnPrevious = new Button(cmpstPreviousHolder, SWT.CENTER);
		GridData bttnPreviouslayoutData = new GridData();
		bttnPreviouslayoutData.verticalAlignment = SWT.CENTER;
		bttnPreviouslayoutData.heightHint = 25;
		bttnPrevious.setLayoutData(bttnPreviouslayoutData);
		bttnPrevious.setText("Previous_Btn");
		lblSteps = new Label(cmpstPreviousHolder, SWT.LEFT);
		GridData lblStepslayoutData = new GridData();
		lblStepslayoutData.horizontalAlignment = SWT.FILL;
		lblStepslayoutData.verticalAlignment = SWT.FILL;
		lblStepslayoutData.grabExcessHorizontalSpace = true;
		// Spans two rows, so the label can grow downward within the holder; the widthHint of 175
		// sets its preferred width.
		lblStepslayoutData.verticalSpan = 2;
		lblStepslayoutData.widthHint = 175;
		lblSteps.setLayoutData(lblStepslayoutData);
		lblSteps.setData("yrc:customType", "NavigationPanelStepsLabel");
		lblSteps.setText("Steps");
	}
	/**
	 * Creates cmpstNextHolder
	 */
	private void createCmpstNextHolder() {
		// The widthHint of 225 keeps this holder's preferred width fixed on the right of the
		// navigation bar.
		cmpstNextHolder = new Composite(cmpstNavigation, SWT.NONE);
		cmpstNextHolder.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstNextHolder.setData("name", "cmpstNextHolder");
		GridData cmpstNextHolderlayoutData = new GridData();
		cmpstNextHolderlayoutData.horizontalAlignment = SWT.FILL;
		cmpstNextHolderlayoutData.verticalAlignment = SWT.FILL;
		cmpstNextHolderlayoutData.grabExcessVerticalSpace = true;
		cmpstNextHolderlayoutData.widthHint = 225;
		cmpstNextHolder.setLayoutData(cmpstNextHolderlayoutData);
		cmpstNextHolder.setData("yrc:customType", "PanelHeader");
		// Two columns: Update and Next share the first row, and Close (horizontalSpan 2) takes the
		// whole second row, aligned to the end.
		GridLayout cmpstNextHolderlayout = new GridLayout(2, false);
		cmpstNextHolderlayout.horizontalSpacing = 2;
		cmpstNextHolderlayout.marginHeight = 0;
		cmpstNextHolderlayout.marginWidth = 0;
		cmpstNextHolder.setLayout(cmpstNextHolderlayout);
		// Only Update grabs horizontal space, so Next stays right-aligned at its natural width
		// beside it.
		bttnUpdate = new Button(cmpstNextHolder, SWT.PUSH);
		GridData bttnUpdatelayoutData = new GridData();
		bttnUpdatelayoutData.horizontalAlignment = SWT.FILL;
		bttnUpdatelayoutData.verticalAlignment = SWT.CENTER;
		bttnUpdatelayoutData.grabExcessHorizontalSpace = true;
		bttnUpdatelayoutData.heightHint = 25;
		bttnUpdate.setLayoutData(bttnUpdatelayoutData);
		bttnUpdate.setText("Btn_Update");
		bttnNext = new Button(cmpstNextHolder, SWT.RIGHT);
		GridData bttnNextlayoutData = new GridData();
		bttnNextlayoutData.horizontalAlignment = SWT.END;
		bttnNextlayoutData.verticalAlignment = SWT.CENTER;
		bttnNextlayoutData.heightHint = 25;
		bttnNext.setLayoutData(bttnNextlayoutData);
		bttnNext.setText("Next");
		bttnClose = new Button(cmpstNextHolder, SWT.PUSH);
		GridData bttnCloselayoutData = new GridData();
		bttnCloselayoutData.horizontalAlignment = SWT.END;
		bttnCloselayoutData.verticalAlignment = SWT.CENTER;
		bttnCloselayoutData.horizontalSpan = 2;
		bttnCloselayoutData.heightHint = 25;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setText("Close");
	}
	/**
	 * Creates cmpstBreadCrumbs
	 */
	private void createCmpstBreadCrumbs() {
		// Created with no children in this method; it is centred and spans three rows of the
		// navigation grid.
		cmpstBreadCrumbs = new Composite(cmpstNavigation, SWT.NONE);
		cmpstBreadCrumbs.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstBreadCrumbs.setData("name", "cmpstBreadCrumbs");
		GridData cmpstBreadCrumbslayoutData = new GridData();
		cmpstBreadCrumbslayoutData.horizontalAlignment = SWT.CENTER;
		cmpstBreadCrumbslayoutData.verticalAlignment = SWT.CENTER;
		cmpstBreadCrumbslayoutData.grabExcessHorizontalSpace = true;
		cmpstBreadCrumbslayoutData.grabExcessVerticalSpace = true;
		cmpstBreadCrumbslayoutData.verticalSpan = 3;
		cmpstBreadCrumbs.setLayoutData(cmpstBreadCrumbslayoutData);
		cmpstBreadCrumbs.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstBreadCrumbslayout = new GridLayout(1, false);
		cmpstBreadCrumbslayout.horizontalSpacing = 2;
		cmpstBreadCrumbslayout.verticalSpacing = 2;
		cmpstBreadCrumbs.setLayout(cmpstBreadCrumbslayout);
	}
	/**
	 * Creates tbFldrQuoteLines
	 */
	private void createTbFldrQuoteLines() {
		// Fills and grabs both ways, so it takes all spare page height between the summary row and
		// the bottom panels.
		tbFldrQuoteLines = new TabFolder(pnlRootYCDQuoteEntryAddLinesWizardPage, SWT.TOP);
		tbFldrQuoteLines.setData("name", "tbFldrQuoteLines");
		GridData tbFldrQuoteLineslayoutData = new GridData();
		tbFldrQuoteLineslayoutData.horizontalAlignment = SWT.FILL;
		tbFldrQuoteLineslayoutData.verticalAlignment = SWT.FILL;
		tbFldrQuoteLineslayoutData.grabExcessHorizontalSpace = true;
		tbFldrQuoteLineslayoutData.grabExcessVerticalSpace = true;
		tbFldrQuoteLines.setLayoutData(tbFldrQuoteLineslayoutData);
		// Focus, key-release and mouse-down events on the folder go to the helper with the name
		// "tbFldrQuoteLines", so the helper can tell this source from others.
		tbFldrQuoteLines.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				helper.focusGained(e,"tbFldrQuoteLines");
			}
		});
		tbFldrQuoteLines.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				helper.keyReleased(e,"tbFldrQuoteLines");
			}
		});
		tbFldrQuoteLines.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				helper.mouseDown(e,"tbFldrQuoteLines");
			}
		});
		// The order of these two calls sets the tab order, because each creates its TabItem in
		// turn.
		createCmpstQuoteLineHolder();
		createCmpstRecommendedLinedHolder();
	}
	/**
	 * Creates cmpstRecommendedLinedHolder
	 */
	private void createCmpstRecommendedLinedHolder() {
		cmpstRecommendedLinedHolder = new Composite(tbFldrQuoteLines, SWT.NONE);
		// The holder composite is created before its TabItem and then attached with setControl, so
		// the tab shows this holder when selected.
		TabItem itmCmpstRecommendedLinedHolder = new TabItem(tbFldrQuoteLines, SWT.NONE);
		itmCmpstRecommendedLinedHolder.setControl(cmpstRecommendedLinedHolder);
		itmCmpstRecommendedLinedHolder.setText("QE_Recommended_Lines");
		cmpstRecommendedLinedHolder.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstRecommendedLinedHolder.setData("name", "cmpstRecommendedLinedHolder");
		GridLayout cmpstRecommendedLinedHolderlayout = new GridLayout(1, false);
		cmpstRecommendedLinedHolderlayout.marginHeight = 1;
		cmpstRecommendedLinedHolderlayout.marginWidth = 1;
		cmpstRecommendedLinedHolder.setLayout(cmpstRecommendedLinedHolderlayout);
		createCstmRecommendedLinesQuoteLinePanel();
	}
	/**
	 * Creates cstmRecommendedLinesQuoteLinePanel
	 */
	private void createCstmRecommendedLinesQuoteLinePanel() {
		// Passes the empty holder and the panel name to the helper; no widget is created here.
		helper.embedExistingScreen(cmpstRecommendedLinedHolder,"cstmRecommendedLinesQuoteLinePanel");
	}
	/**
	 * Creates cmpstQuoteLineHolder
	 */
	private void createCmpstQuoteLineHolder() {
		// The first tab; its layout has no vertical spacing and one-pixel margins, unlike the
		// recommended-lines holder.
		cmpstQuoteLineHolder = new Composite(tbFldrQuoteLines, SWT.NONE);
		TabItem itmCmpstQuoteLineHolder = new TabItem(tbFldrQuoteLines, SWT.NONE);
		itmCmpstQuoteLineHolder.setControl(cmpstQuoteLineHolder);
		itmCmpstQuoteLineHolder.setText("QE_Quote_Lines");
		cmpstQuoteLineHolder.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstQuoteLineHolder.setData("name", "cmpstQuoteLineHolder");
		GridLayout cmpstQuoteLineHolderlayout = new GridLayout(1, false);
		cmpstQuoteLineHolderlayout.verticalSpacing = 0;
		cmpstQuoteLineHolderlayout.marginHeight = 1;
		cmpstQuoteLineHolderlayout.marginWidth = 1;
		cmpstQuoteLineHolder.setLayout(cmpstQuoteLineHolderlayout);
		createCstmQuoteLineQuoteLinePanel();
	}
	/**
	 * Creates cstmQuoteLineQuoteLinePanel
	 */
	private void createCstmQuoteLineQuoteLinePanel() {
		// As for the recommended-lines tab, only the holder and panel name go to the helper.
		helper.embedExistingScreen(cmpstQuoteLineHolder,"cstmQuoteLineQuoteLinePanel");
	}
	/**
	 * Creates cmpstPricingSummaryRow
	 */
	private void createCmpstPricingSummaryRow() {
		// Created first inside the root panel, so it is the top row of the page, with a border
		// around it.
		cmpstPricingSummaryRow = new Composite(pnlRootYCDQuoteEntryAddLinesWizardPage, SWT.BORDER);
		cmpstPricingSummaryRow.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstPricingSummaryRow.setData("name", "cmpstPricingSummaryRow");
		GridData cmpstPricingSummaryRowlayoutData = new GridData();
		cmpstPricingSummaryRowlayoutData.horizontalAlignment = SWT.FILL;
		cmpstPricingSummaryRowlayoutData.verticalAlignment = SWT.FILL;
		cmpstPricingSummaryRowlayoutData.grabExcessHorizontalSpace = true;
		cmpstPricingSummaryRow.setLayoutData(cmpstPricingSummaryRowlayoutData);
		// Nine columns but seven children (pricing date label, pricing date composite, adjustments
		// label, adjustments link, modify button, total label, total text), so all fit in one row
		// with two cells spare.
		GridLayout cmpstPricingSummaryRowlayout = new GridLayout(9, false);
		cmpstPricingSummaryRow.setLayout(cmpstPricingSummaryRowlayout);
		lblPricingDate = new Label(cmpstPricingSummaryRow, SWT.LEFT);
		GridData lblPricingDatelayoutData = new GridData();
		lblPricingDatelayoutData.horizontalAlignment = SWT.CENTER;
		lblPricingDatelayoutData.verticalAlignment = SWT.CENTER;
		lblPricingDate.setLayoutData(lblPricingDatelayoutData);
		lblPricingDate.setText("QE_Pricing_Date");
		createCmpstPricingDate();
		lblHeaderAdjustmentWithoutShipping = new Label(cmpstPricingSummaryRow, SWT.LEFT);
		GridData lblHeaderAdjustmentWithoutShippinglayoutData = new GridData();
		lblHeaderAdjustmentWithoutShippinglayoutData.horizontalAlignment = SWT.END;
		lblHeaderAdjustmentWithoutShippinglayoutData.verticalAlignment = SWT.CENTER;
		// Both this label and lblGrandTotal1 grab excess width and align to the end, so spare
		// width is split between them and pushes the adjustments group and the total group to the
		// right.
		lblHeaderAdjustmentWithoutShippinglayoutData.grabExcessHorizontalSpace = true;
		lblHeaderAdjustmentWithoutShipping.setLayoutData(lblHeaderAdjustmentWithoutShippinglayoutData);
		lblHeaderAdjustmentWithoutShipping.setData("yrc:customType", "BoldLargeLabel");
		lblHeaderAdjustmentWithoutShipping.setText("Adjustments");
		// The link's text is not set here; its binding marks it dynamic with a source XPath.
		lnkHeaderAdjustmentsWithoutShipping = new Link(cmpstPricingSummaryRow, SWT.NONE);
		GridData lnkHeaderAdjustmentsWithoutShippinglayoutData = new GridData();
		lnkHeaderAdjustmentsWithoutShippinglayoutData.horizontalAlignment = SWT.FILL;
		lnkHeaderAdjustmentsWithoutShippinglayoutData.verticalAlignment = SWT.CENTER;
		lnkHeaderAdjustmentsWithoutShipping.setLayoutData(lnkHeaderAdjustmentsWithoutShippinglayoutData);
		lnkHeaderAdjustmentsWithoutShipping.setData("yrc:customType", "BoldLargeLabel");
		lnkEditAdjustments = new Button(cmpstPricingSummaryRow, SWT.PUSH);
		GridData lnkEditAdjustmentslayoutData = new GridData();
		lnkEditAdjustmentslayoutData.horizontalAlignment = SWT.END;
		lnkEditAdjustmentslayoutData.verticalAlignment = SWT.CENTER;
		lnkEditAdjustmentslayoutData.heightHint = 25;
		lnkEditAdjustments.setLayoutData(lnkEditAdjustmentslayoutData);
		lnkEditAdjustments.setText("Modify_Adjustments");
		lblGrandTotal1 = new Label(cmpstPricingSummaryRow, SWT.LEFT);
		GridData lblGrandTotal1layoutData = new GridData();
		lblGrandTotal1layoutData.horizontalAlignment = SWT.END;
		lblGrandTotal1layoutData.verticalAlignment = SWT.CENTER;
		lblGrandTotal1layoutData.grabExcessHorizontalSpace = true;
		lblGrandTotal1.setLayoutData(lblGrandTotal1layoutData);
		lblGrandTotal1.setData("yrc:customType", "BoldLargeLabel");
		lblGrandTotal1.setText("Total");
		// Read-only, so the total can be shown but not typed in; its value and currency come from
		// its text binding.
		txtGrandTotal1 = new Text(cmpstPricingSummaryRow, SWT.READ_ONLY);
		GridData txtGrandTotal1layoutData = new GridData();
		txtGrandTotal1layoutData.horizontalAlignment = SWT.FILL;
		txtGrandTotal1.setLayoutData(txtGrandTotal1layoutData);
		txtGrandTotal1.setData("yrc:customType", "BoldText");
	}
	/**
	 * Creates cmpstPricingDate
	 */
	private void createCmpstPricingDate() {
		// Two columns with no margins, so the date text and the calendar button sit together in
		// one cell of the summary row.
		cmpstPricingDate = new Composite(cmpstPricingSummaryRow, SWT.NONE);
		cmpstPricingDate.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstPricingDate.setData("name", "cmpstPricingDate");
		GridData cmpstPricingDatelayoutData = new GridData();
		cmpstPricingDatelayoutData.horizontalAlignment = SWT.FILL;
		cmpstPricingDatelayoutData.verticalAlignment = SWT.CENTER;
		cmpstPricingDate.setLayoutData(cmpstPricingDatelayoutData);
		GridLayout cmpstPricingDatelayout = new GridLayout(2, false);
		cmpstPricingDatelayout.marginHeight = 0;
		cmpstPricingDatelayout.marginWidth = 0;
		cmpstPricingDate.setLayout(cmpstPricingDatelayout);
		// Grabs horizontal width inside its composite, so the date field widens and the calendar
		// button keeps its natural size.
		txtPricingDate = new Text(cmpstPricingDate, SWT.BORDER);
		GridData txtPricingDatelayoutData = new GridData();
		txtPricingDatelayoutData.horizontalAlignment = SWT.FILL;
		txtPricingDatelayoutData.grabExcessHorizontalSpace = true;
		txtPricingDate.setLayoutData(txtPricingDatelayoutData);
		bttnPricingDateCalendar = new Button(cmpstPricingDate, SWT.PUSH);
		// The button's image is looked up by the key "DateLookup" through YRCPlatformUI; no text
		// is set.
		bttnPricingDateCalendar.setImage(YRCPlatformUI.getImage("DateLookup"));
		GridData bttnPricingDateCalendarlayoutData = new GridData();
		bttnPricingDateCalendarlayoutData.horizontalAlignment = GridData.CENTER;
		bttnPricingDateCalendar.setLayoutData(bttnPricingDateCalendarlayoutData);
		// Only a normal selection is forwarded to the helper, under the name
		// "bttnPricingDateCalendar"; default selection does nothing.
		bttnPricingDateCalendar.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e,"bttnPricingDateCalendar");
			}
		});
	}
	/**
	 * Creates cstmQuoteLineQuoteLinePanel2
	 */
	private void createCstmQuoteLineQuoteLinePanel2() {
		// Embeds straight into the root panel, not into a holder, so the panel takes the grid cell
		// after the tab folder and before the navigation bar.
		helper.embedExistingScreen(pnlRootYCDQuoteEntryAddLinesWizardPage,"cstmQuoteLineQuoteLinePanel2");
	}

	/**
	 * @return the form id of this composite
	 */
	@Override
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		// No help id is given for this page.
		return null;
	}


	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder()
	{
		// The page reports no panel holder.
		return null;
	}


	/**
	 *	@see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {
		return this;
	}

	@Override
	public boolean setFocus() {
		// Focus handling is left entirely to the helper, and its result is returned unchanged.
		return helper.setFocus();
	}
	/**
	 * Must run after initialize, because it calls setData on every widget field. Label bindings
	 * use the key "YRCLabelBindingDefinition", while button, link and text bindings use keys
	 * ending in "Defination". Keep each key exactly as written. Each binding is attached first and
	 * then passed to the helper under the same name, so the helper adds to the object already
	 * stored on the widget.
	 */
	public void setBindingForComponents() {
		//Button Binding Start: bttnPrevious
		YRCButtonBindingData bttnPreviousbd = new YRCButtonBindingData();
		bttnPreviousbd.setName("bttnPrevious");
		// Enabling the action handler and setting an action id links the button to that action
		// class by its fully qualified name; Update, Next and Close follow the same pattern.
		bttnPreviousbd.setActionHandlerEnabled(true);
		bttnPreviousbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryPreviousAction");
		bttnPrevious.setData("YRCButtonBindingDefination",bttnPreviousbd);
		helper.setAdditionalButtonBindingAttributes(bttnPreviousbd,"bttnPrevious");
		//Button Binding End: bttnPrevious

		//Label Binding Start: lblSteps
		YRCLabelBindingData lblStepsbd = new YRCLabelBindingData();
		lblStepsbd.setName("lblSteps");
		// Label bindings here carry only a name; any further attributes come from the helper call
		// after them.
		lblSteps.setData("YRCLabelBindingDefinition",lblStepsbd);
		helper.setAdditionalLabelBindingAttributes(lblStepsbd,"lblSteps");
		//Label Binding End: lblSteps

		//Button Binding Start: bttnUpdate
		YRCButtonBindingData bttnUpdatebd = new YRCButtonBindingData();
		bttnUpdatebd.setName("bttnUpdate");
		bttnUpdatebd.setActionHandlerEnabled(true);
		bttnUpdatebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryUpdateAction");
		bttnUpdate.setData("YRCButtonBindingDefination",bttnUpdatebd);
		helper.setAdditionalButtonBindingAttributes(bttnUpdatebd,"bttnUpdate");
		//Button Binding End: bttnUpdate

		//Button Binding Start: bttnNext
		YRCButtonBindingData bttnNextbd = new YRCButtonBindingData();
		bttnNextbd.setName("bttnNext");
		bttnNextbd.setActionHandlerEnabled(true);
		bttnNextbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryNextAction");
		bttnNext.setData("YRCButtonBindingDefination",bttnNextbd);
		helper.setAdditionalButtonBindingAttributes(bttnNextbd,"bttnNext");
		//Button Binding End: bttnNext

		//Button Binding Start: bttnClose
		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryCloseAction");
		bttnClose.setData("YRCButtonBindingDefination",bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd,"bttnClose");
		//Button Binding End: bttnClose

		//Label Binding Start: lblPricingDate
		YRCLabelBindingData lblPricingDatebd = new YRCLabelBindingData();
		lblPricingDatebd.setName("lblPricingDate");
		lblPricingDate.setData("YRCLabelBindingDefinition",lblPricingDatebd);
		helper.setAdditionalLabelBindingAttributes(lblPricingDatebd,"lblPricingDate");
		//Label Binding End: lblPricingDate

		//Label Binding Start: lblHeaderAdjustmentWithoutShipping
		YRCLabelBindingData lblHeaderAdjustmentWithoutShippingbd = new YRCLabelBindingData();
		lblHeaderAdjustmentWithoutShippingbd.setName("lblHeaderAdjustmentWithoutShipping");
		lblHeaderAdjustmentWithoutShipping.setData("YRCLabelBindingDefinition",lblHeaderAdjustmentWithoutShippingbd);
		helper.setAdditionalLabelBindingAttributes(lblHeaderAdjustmentWithoutShippingbd,"lblHeaderAdjustmentWithoutShipping");
		//Label Binding End: lblHeaderAdjustmentWithoutShipping

		//Link Binding Start: lnkHeaderAdjustmentsWithoutShipping
		YRCLinkBindingData lnkHeaderAdjustmentsWithoutShippingbd = new YRCLinkBindingData();
		lnkHeaderAdjustmentsWithoutShippingbd.setName("lnkHeaderAdjustmentsWithoutShipping");
		// Marked dynamic and given a source XPath, so the link takes the header adjustment value
		// from the getCompleteOrderDetails output, and a click goes to the view-header-adjustments
		// action.
		lnkHeaderAdjustmentsWithoutShippingbd.setDynamic(true);
		lnkHeaderAdjustmentsWithoutShippingbd.setActionHandlerEnabled(true);
		lnkHeaderAdjustmentsWithoutShippingbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryAddLineViewHeaderAdjustments");
		lnkHeaderAdjustmentsWithoutShippingbd.setSourceBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@HeaderAdjustmentWithoutShipping");
		lnkHeaderAdjustmentsWithoutShipping.setData("YRCLinkBindingDefination",lnkHeaderAdjustmentsWithoutShippingbd);
		helper.setAdditionalLinkBindingAttributes(lnkHeaderAdjustmentsWithoutShippingbd,"lnkHeaderAdjustmentsWithoutShipping");
		//Link Binding End: lnkHeaderAdjustmentsWithoutShipping

		//Button Binding Start: lnkEditAdjustments
		YRCButtonBindingData lnkEditAdjustmentsbd = new YRCButtonBindingData();
		lnkEditAdjustmentsbd.setName("lnkEditAdjustments");
		// The button named like a link is bound as a button, with the modify-adjustments action
		// id.
		lnkEditAdjustmentsbd.setActionHandlerEnabled(true);
		lnkEditAdjustmentsbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryModifyAdjustments");
		lnkEditAdjustments.setData("YRCButtonBindingDefination",lnkEditAdjustmentsbd);
		helper.setAdditionalButtonBindingAttributes(lnkEditAdjustmentsbd,"lnkEditAdjustments");
		//Button Binding End: lnkEditAdjustments

		//Label Binding Start: lblGrandTotal1
		YRCLabelBindingData lblGrandTotal1bd = new YRCLabelBindingData();
		lblGrandTotal1bd.setName("lblGrandTotal1");
		lblGrandTotal1.setData("YRCLabelBindingDefinition",lblGrandTotal1bd);
		helper.setAdditionalLabelBindingAttributes(lblGrandTotal1bd,"lblGrandTotal1");
		//Label Binding End: lblGrandTotal1

		//Text Binding Start: txtGrandTotal1
		YRCTextBindingData txtGrandTotal1bd = new YRCTextBindingData();
		txtGrandTotal1bd.setName("txtGrandTotal1");
		// The currency XPath and the source XPath both point into the getCompleteOrderDetails
		// output: currency from PriceInfo, value from OverallTotals/@GrandTotal.
		txtGrandTotal1bd.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		txtGrandTotal1bd.setSourceBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@GrandTotal");
		txtGrandTotal1.setData("YRCTextBindingDefination",txtGrandTotal1bd);
		helper.setAdditionalTextBindingAttributes(txtGrandTotal1bd,"txtGrandTotal1");
		//Text Binding End: txtGrandTotal1

		//Text Binding Start: txtPricingDate
		YRCTextBindingData txtPricingDatebd = new YRCTextBindingData();
		txtPricingDatebd.setName("txtPricingDate");
		// Reads from one document and writes to another: the value comes from
		// getCompleteOrderDetails_output:/Order/@ActualPricingDate and is written to
		// changeOrder_input:/Order/OrderDates/OrderDate/@ActualDate, with the data type set to
		// "ExpirationDate".
		txtPricingDatebd.setTargetBinding("changeOrder_input:/Order/OrderDates/OrderDate/@ActualDate");
		txtPricingDatebd.setDataType("ExpirationDate");
		txtPricingDatebd.setSourceBinding("getCompleteOrderDetails_output:/Order/@ActualPricingDate");
		txtPricingDate.setData("YRCTextBindingDefination",txtPricingDatebd);
		helper.setAdditionalTextBindingAttributes(txtPricingDatebd,"txtPricingDate");
		//Text Binding End: txtPricingDate

		//Button Binding Start: bttnPricingDateCalendar
		YRCButtonBindingData bttnPricingDateCalendarbd = new YRCButtonBindingData();
		// Unlike the navigation buttons, this binding has no action id; its click reaches the
		// helper only through the selection listener added in createCmpstPricingDate.
		bttnPricingDateCalendarbd.setName("bttnPricingDateCalendar");
		bttnPricingDateCalendar.setData("YRCButtonBindingDefination",bttnPricingDateCalendarbd);
		helper.setAdditionalButtonBindingAttributes(bttnPricingDateCalendarbd,"bttnPricingDateCalendar");
		//Button Binding End: bttnPricingDateCalendar
	}

	void enableField(String ctrlName,boolean enable)
	{
		// The behavior resolves the name; an unknown name gives null, and the call then does
		// nothing.
		Control ctrl = myBehavior.getControl(ctrlName);
		
		if (null != ctrl)
			ctrl.setEnabled(enable);
	}
	
	void excludeField(String ctrlName,boolean exclude)
	{
		// An unknown name returns at once, leaving both visibility and layout data unchanged.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(ctrl==null)
			return;
		// The condition reduces to "exclude is true, or the extended control is not hidden":
		// excluding always goes ahead, but re-including a hidden extended control is skipped. For
		// example, excludeField(name, false) on such a control changes nothing.
		if((exclude)||(!exclude&&!myBehavior.isExtendedControlHidden(ctrlName)))
		{
			// a control without layout data gets a GridData so that it can be excluded
			Object obj=ctrl.getLayoutData(); 
			if(obj==null)
			{
				obj=new GridData();
				ctrl.setLayoutData(obj);
			}
			// Visibility is always set to the opposite of exclude, even when the layout data is
			// neither GridData nor RowData and no exclude flag can be set.
			ctrl.setVisible(!exclude);
			// With the exclude flag set, the parent layout gives the control no space at all, not
			// just a blank cell. The change shows on the parent's next layout pass, which this
			// method does not trigger.
			if(obj instanceof GridData)
				((GridData)obj).exclude=exclude;
			else if (obj instanceof RowData)
				((RowData)obj).exclude=exclude;
		}
	}
	void showField(String ctrlName,boolean toShow)
	{
		// a control whose extended property is hidden stays invisible even when asked to show
		if(toShow&&myBehavior.isExtendedControlHidden(ctrlName))
		{
			return;
		}
		// Hiding always reaches this point. Unlike excludeField, only visibility changes, so a
		// hidden control still keeps its cell in the layout.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setVisible(toShow);
	}
	
	// call this method to enable and disable a text from being UPDATED IN the text box
	boolean setEditable(String ctrlName,boolean enable)
	{
		// Returns false at once when the name resolves to no control.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
		{
			try {
				Method method;
				// Finds a public setEditable(boolean) on the control's runtime class. A Text has
				// one; a Label or Button does not, so a NoSuchMethodException is thrown and the
				// catch below returns false.
				method = ctrl.getClass().getMethod("setEditable", new Class[] {boolean.class});
				if (null == method) return false;
				// The boolean is boxed because reflective invoke takes an Object array.
				method.invoke(ctrl, new Object[] {new Boolean(enable)});
				// Returns true only after the call succeeds; any reflection failure caught below
				// gives false instead of an exception.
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
	
	// call this method to set a text in a control
	boolean setText(String ctrlName,String text)
	{
		// A name the behavior cannot resolve gives false.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
		{
			try {
				Method method;
				// Finds a public setText(String); Label, Text, Button and Link all have one, so
				// any widget on this page can take text this way.
				method = ctrl.getClass().getMethod("setText", new Class[] {String.class});
				if (null == method) return false;
				// The text must not be null: copying it with new String throws a
				// NullPointerException before invoke, and none of the catches below handle it.
				method.invoke(ctrl, new Object[] {new String(text)});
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
	 * Returns null if called during construction before the behavior is created.
	 */
	public YCDQuoteEntryAddLinesWizardPageBehavior getBehavior() {
		return myBehavior;
	}
	public YCDQuoteEntryAddLinesWizardPageHelper getHelper() {
		return helper;
	}
	/**
	 * Returns null until setWizBehavior has been called.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
}
