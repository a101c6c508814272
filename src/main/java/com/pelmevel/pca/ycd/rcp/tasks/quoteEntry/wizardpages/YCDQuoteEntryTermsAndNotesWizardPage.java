/*
 * Builds one page of a quote entry wizard as an SWT composite: payment terms and shipment terms
 * side by side, an embedded notes screen below them, and a navigation bar with previous, confirm
 * and close buttons. The constructor first builds the widget tree, then attaches a binding
 * definition to each widget. Every input reads from getTermsOrderDetails_output paths and writes
 * to changeOrder_input paths. A helper, created first, receives paint, selection, embedding and
 * binding callbacks. A behavior, created last, resolves control names for the package-private
 * field methods, which therefore work only after construction ends.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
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
import org.eclipse.swt.widgets.Text;

/**
 * Meets IYRCComposite by returning FORM_ID as form id and itself as root panel, returning null for
 * help id and panel holder, and leaving focus handling to the helper.
 */
public class YCDQuoteEntryTermsAndNotesWizardPage extends Composite implements IYRCComposite {

	/**
	 * Assigned in the last steps of the constructor and then handed to the helper; enableField,
	 * excludeField, showField, setEditable and setText all resolve control names through it.
	 */
	private YCDQuoteEntryTermsAndNotesWizardPageBehavior myBehavior;

	/**
	 * Public, static and not final, so getFormId reads whatever value it holds at call time, while
	 * the helper and behavior constructors receive the value it had during construction.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryTermsAndNotesWizardPage";

	/**
	 * Only setWizBehavior assigns this field, so getWizardBehavior returns null until that setter
	 * has been called.
	 */
	private YRCWizardBehavior wizBehavior;

	/**
	 * Must exist before any widget is built, because the building methods already use it:
	 * createCstmAddNotePanel embeds a screen through it, and the paint and selection listeners
	 * forward their events to it.
	 */
	private YCDQuoteEntryTermsAndNotesWizardPageHelper helper;

	/**
	 * Widget fields are package-private so other classes in this package can reach them directly;
	 * each is assigned once while initialize runs and stays null before that.
	 */
	Text txtReqDeliveryDate;
	Text txtShippingInstructions;

	/**
	 * Confirm, close and previous get their actions from binding definitions, while the date
	 * lookup button is driven by a selection listener.
	 */
	Button bttnReqDeliveryDate;
	Button bttnPreviousYCDQuoteEntryTermsAndNotesWizardPage;
	Button btnConfirmYCDQuoteEntryTermsAndNotesWizardPage;
	Button btnCloseYCDQuoteEntryTermsAndNotesWizardPage;

	/**
	 * Label texts are set as literal strings when the widgets are created; each label also
	 * receives a binding definition that carries only its name.
	 */
	Label lblPaymentTermsTitle;
	Label lblPaymentTermYCDQuoteEntryTermsAndNotesWizardPage;
	Label lblShipmentTermsTitle;
	Label lblScacAndService;
	Label lblLevelOfService;
	Label lblReqDeliveryDate;
	Label lblShippingInstructions;
	Label lblStepsYCDQuoteEntryTermsAndNotesWizardPage;

	/**
	 * The three combos are created read-only and empty; their entries and current value are not
	 * set anywhere in this class, only described by the combo bindings in setBindingForComponents.
	 */
	Combo cmbPaymentCode;
	Combo cmbScacAndService;
	Combo cmbLevelOfService;

	/**
	 * Container nesting: the root panel holds the payment header, shipment header, filler, notes
	 * holder and bread crumb holder in that order, and each of the two headers holds a title panel
	 * above a body panel.
	 */
	Composite pnlRootYCDQuoteEntryTermsAndNotesWizardPage;
	Composite pnlPaymentTermsHeader;
	Composite pnlPaymentTermsTitle;
	Composite pnlPaymentTermsBody;
	Composite pnlShipmentTermsHeader;
	Composite pnlShipmentTermsTitle;
	Composite pnlShipmentTermsBody;
	Composite pnlReqDeliveryDate;
	Composite pnlFillter;
	Composite cmpstNotes;
	Composite cstmAddNotePanel;
	Composite pnlBreadCrumbHolderYCDQuoteEntryTermsAndNotesWizardPage;
	Composite pnlCompositeNavigationYCDQuoteEntryTermsAndNotesWizardPage;
	Composite cmpstPreviousHolder;
	Composite pnlBreadCrumbsYCDQuoteEntryTermsAndNotesWizardPage;
	Composite cmpstNextHolder;

	/**
	 * bindingData goes unchanged to both the helper and the behavior; the steps below must keep
	 * their order because each one relies on what the step before it created.
	 */
	public YCDQuoteEntryTermsAndNotesWizardPage(Composite parent, int style, Object bindingData) {
		super(parent, style);

		// Must come before initialize: createCstmAddNotePanel calls helper.embedExistingScreen
		// while the tree is being built, so a null helper would throw there.
		helper = new YCDQuoteEntryTermsAndNotesWizardPageHelper(this, FORM_ID, bindingData);

		initialize();

		// Runs once every widget exists but before any binding definition has been attached to
		// them.
		helper.screenInitialized();

		// Needs the widgets from initialize, since it calls setData on each bound field; run any
		// earlier, it would throw NullPointerException on the confirm button.
		setBindingForComponents();

		// Signals the helper only after every binding definition has been stored on its widget and
		// passed to the helper's setAdditional methods.
		helper.bindingRegistered();

		// Until this line myBehavior is null. Any helper callback that reaches enableField,
		// excludeField, showField, setEditable or setText before this point would throw a
		// NullPointerException.
		myBehavior = new YCDQuoteEntryTermsAndNotesWizardPageBehavior(this, FORM_ID, bindingData, helper);
		// Last step, so any call that goes through myBehavior can only succeed once the
		// constructor has returned.
		helper.setBehavior(myBehavior);
	}

	/**
	 * Convenience form that passes null as bindingData to the three-argument constructor.
	 */
	public YCDQuoteEntryTermsAndNotesWizardPage(Composite parent, int style) {
		this(parent, style, null);
	}

	/**
	 * A one-column grid with zero spacing and zero margins lets the single root panel fill the
	 * page edge to edge; the whole widget tree is then built under that root.
	 */
	private void initialize() {

		this.setData("name", "this");
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);

		createPnlRootYCDQuoteEntryTermsAndNotesWizardPage();
	}

	/**
	 * The root is a two-column grid. The payment and shipment headers fill the two cells of the
	 * first row. The filler, notes holder and bread crumb holder each set horizontalSpan 2, so
	 * each takes a full row, giving four rows in all.
	 */
	private void createPnlRootYCDQuoteEntryTermsAndNotesWizardPage() {
		pnlRootYCDQuoteEntryTermsAndNotesWizardPage = new Composite(this, SWT.NONE);
		pnlRootYCDQuoteEntryTermsAndNotesWizardPage.setBackgroundMode(SWT.INHERIT_NONE);
		// Each composite built here stores its own field name under the data key name, and several
		// also store a yrc:customType tag; these are plain SWT data entries for other code to
		// read.
		pnlRootYCDQuoteEntryTermsAndNotesWizardPage.setData("name", "pnlRootYCDQuoteEntryTermsAndNotesWizardPage");
		GridData pnlRootYCDQuoteEntryTermsAndNotesWizardPagelayoutData = new GridData();
		pnlRootYCDQuoteEntryTermsAndNotesWizardPagelayoutData.horizontalAlignment = SWT.FILL;
		pnlRootYCDQuoteEntryTermsAndNotesWizardPagelayoutData.verticalAlignment = SWT.FILL;
		pnlRootYCDQuoteEntryTermsAndNotesWizardPagelayoutData.grabExcessHorizontalSpace = true;
		pnlRootYCDQuoteEntryTermsAndNotesWizardPagelayoutData.grabExcessVerticalSpace = true;
		pnlRootYCDQuoteEntryTermsAndNotesWizardPage.setLayoutData(pnlRootYCDQuoteEntryTermsAndNotesWizardPagelayoutData);
		pnlRootYCDQuoteEntryTermsAndNotesWizardPage.setData("yrc:customType", "TaskComposite");
		GridLayout pnlRootYCDQuoteEntryTermsAndNotesWizardPagelayout = new GridLayout(2, false);
		pnlRootYCDQuoteEntryTermsAndNotesWizardPage.setLayout(pnlRootYCDQuoteEntryTermsAndNotesWizardPagelayout);
		// In a GridLayout, creation order is cell order, so reordering these calls moves the
		// panels; calling createPnlShipmentTermsHeader first, for example, would put shipment
		// terms in the left column.
		createPnlPaymentTermsHeader();
		createPnlShipmentTermsHeader();
		createPnlFillter();
		createCmpstNotes();
		createPnlBreadCrumbHolderYCDQuoteEntryTermsAndNotesWizardPage();
	}

	/**
	 * Holds the navigation bar and spans both root columns. It grabs no vertical space, so it
	 * keeps its preferred height in the bottom row.
	 */
	private void createPnlBreadCrumbHolderYCDQuoteEntryTermsAndNotesWizardPage() {
		pnlBreadCrumbHolderYCDQuoteEntryTermsAndNotesWizardPage = new Composite(pnlRootYCDQuoteEntryTermsAndNotesWizardPage, SWT.NONE);
		pnlBreadCrumbHolderYCDQuoteEntryTermsAndNotesWizardPage.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBreadCrumbHolderYCDQuoteEntryTermsAndNotesWizardPage.setData("name", "pnlBreadCrumbHolderYCDQuoteEntryTermsAndNotesWizardPage");
		GridData pnlBreadCrumbHolderYCDQuoteEntryTermsAndNotesWizardPagelayoutData = new GridData();
		pnlBreadCrumbHolderYCDQuoteEntryTermsAndNotesWizardPagelayoutData.horizontalAlignment = SWT.FILL;
		pnlBreadCrumbHolderYCDQuoteEntryTermsAndNotesWizardPagelayoutData.verticalAlignment = SWT.FILL;
		pnlBreadCrumbHolderYCDQuoteEntryTermsAndNotesWizardPagelayoutData.grabExcessHorizontalSpace = true;
		pnlBreadCrumbHolderYCDQuoteEntryTermsAndNotesWizardPagelayoutData.horizontalSpan = 2;
		pnlBreadCrumbHolderYCDQuoteEntryTermsAndNotesWizardPage.setLayoutData(pnlBreadCrumbHolderYCDQuoteEntryTermsAndNotesWizardPagelayoutData);
		GridLayout pnlBreadCrumbHolderYCDQuoteEntryTermsAndNotesWizardPagelayout = new GridLayout(1, false);
		pnlBreadCrumbHolderYCDQuoteEntryTermsAndNotesWizardPagelayout.marginHeight = 0;
		pnlBreadCrumbHolderYCDQuoteEntryTermsAndNotesWizardPagelayout.marginWidth = 0;
		pnlBreadCrumbHolderYCDQuoteEntryTermsAndNotesWizardPage.setLayout(pnlBreadCrumbHolderYCDQuoteEntryTermsAndNotesWizardPagelayout);
		createPnlCompositeNavigationYCDQuoteEntryTermsAndNotesWizardPage();
	}

	/**
	 * A three-column grid filled by the three calls below in order: previous holder on the left,
	 * bread crumbs in the middle, next holder on the right.
	 */
	private void createPnlCompositeNavigationYCDQuoteEntryTermsAndNotesWizardPage() {
		pnlCompositeNavigationYCDQuoteEntryTermsAndNotesWizardPage = new Composite(pnlBreadCrumbHolderYCDQuoteEntryTermsAndNotesWizardPage, SWT.NONE);
		pnlCompositeNavigationYCDQuoteEntryTermsAndNotesWizardPage.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCompositeNavigationYCDQuoteEntryTermsAndNotesWizardPage.setData("name", "pnlCompositeNavigationYCDQuoteEntryTermsAndNotesWizardPage");
		GridData pnlCompositeNavigationYCDQuoteEntryTermsAndNotesWizardPagelayoutData = new GridData();
		pnlCompositeNavigationYCDQuoteEntryTermsAndNotesWizardPagelayoutData.horizontalAlignment = SWT.FILL;
		pnlCompositeNavigationYCDQuoteEntryTermsAndNotesWizardPagelayoutData.verticalAlignment = SWT.FILL;
		pnlCompositeNavigationYCDQuoteEntryTermsAndNotesWizardPagelayoutData.grabExcessHorizontalSpace = true;
		pnlCompositeNavigationYCDQuoteEntryTermsAndNotesWizardPagelayoutData.grabExcessVerticalSpace = true;
		pnlCompositeNavigationYCDQuoteEntryTermsAndNotesWizardPage.setLayoutData(pnlCompositeNavigationYCDQuoteEntryTermsAndNotesWizardPagelayoutData);
		pnlCompositeNavigationYCDQuoteEntryTermsAndNotesWizardPage.setData("yrc:customType", "PanelHeader");
		GridLayout pnlCompositeNavigationYCDQuoteEntryTermsAndNotesWizardPagelayout = new GridLayout(3, false);
		pnlCompositeNavigationYCDQuoteEntryTermsAndNotesWizardPage.setLayout(pnlCompositeNavigationYCDQuoteEntryTermsAndNotesWizardPagelayout);
		createCmpstPreviousHolder();
		createPnlBreadCrumbsYCDQuoteEntryTermsAndNotesWizardPage();
		createCmpstNextHolder();

	}

	/**
	 * Right column of the navigation bar. Its one-column grid stacks the confirm button above the
	 * close button, and widthHint 100 matches the previous holder so both outer columns ask for
	 * the same width.
	 */
	private void createCmpstNextHolder() {
		cmpstNextHolder = new Composite(pnlCompositeNavigationYCDQuoteEntryTermsAndNotesWizardPage, SWT.NONE);
		cmpstNextHolder.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstNextHolder.setData("name", "cmpstNextHolder");
		GridData cmpstNextHolderlayoutData = new GridData();
		cmpstNextHolderlayoutData.horizontalAlignment = SWT.FILL;
		cmpstNextHolderlayoutData.verticalAlignment = SWT.FILL;
		cmpstNextHolderlayoutData.grabExcessVerticalSpace = true;
		cmpstNextHolderlayoutData.widthHint = 100;
		cmpstNextHolder.setLayoutData(cmpstNextHolderlayoutData);
		cmpstNextHolder.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstNextHolderlayout = new GridLayout(1, false);
		cmpstNextHolderlayout.marginHeight = 0;
		cmpstNextHolderlayout.marginWidth = 0;
		cmpstNextHolder.setLayout(cmpstNextHolderlayout);
		btnConfirmYCDQuoteEntryTermsAndNotesWizardPage = new Button(cmpstNextHolder, SWT.PUSH);
		GridData btnConfirmYCDQuoteEntryTermsAndNotesWizardPagelayoutData = new GridData();
		// SWT.END combined with grabExcessHorizontalSpace pushes each button to the right edge of
		// its 100-pixel holder, and heightHint 25 fixes its preferred height.
		btnConfirmYCDQuoteEntryTermsAndNotesWizardPagelayoutData.horizontalAlignment = SWT.END;
		btnConfirmYCDQuoteEntryTermsAndNotesWizardPagelayoutData.verticalAlignment = SWT.CENTER;
		btnConfirmYCDQuoteEntryTermsAndNotesWizardPagelayoutData.grabExcessHorizontalSpace = true;
		btnConfirmYCDQuoteEntryTermsAndNotesWizardPagelayoutData.heightHint = 25;
		btnConfirmYCDQuoteEntryTermsAndNotesWizardPage.setLayoutData(btnConfirmYCDQuoteEntryTermsAndNotesWizardPagelayoutData);
		// Neither button gets a listener here; what they do is attached through the action ids in
		// setBindingForComponents.
		btnConfirmYCDQuoteEntryTermsAndNotesWizardPage.setText("Btn_Confirm");
		btnCloseYCDQuoteEntryTermsAndNotesWizardPage = new Button(cmpstNextHolder, SWT.PUSH);
		GridData btnCloseYCDQuoteEntryTermsAndNotesWizardPagelayoutData = new GridData();
		btnCloseYCDQuoteEntryTermsAndNotesWizardPagelayoutData.horizontalAlignment = SWT.END;
		btnCloseYCDQuoteEntryTermsAndNotesWizardPagelayoutData.verticalAlignment = SWT.CENTER;
		btnCloseYCDQuoteEntryTermsAndNotesWizardPagelayoutData.grabExcessHorizontalSpace = true;
		btnCloseYCDQuoteEntryTermsAndNotesWizardPagelayoutData.heightHint = 25;
		btnCloseYCDQuoteEntryTermsAndNotesWizardPage.setLayoutData(btnCloseYCDQuoteEntryTermsAndNotesWizardPagelayoutData);
		btnCloseYCDQuoteEntryTermsAndNotesWizardPage.setText("Btn_Close");
	}

	/**
	 * Left column of the navigation bar; its one-column grid places the previous button above the
	 * steps label.
	 */
	private void createCmpstPreviousHolder() {
		cmpstPreviousHolder = new Composite(pnlCompositeNavigationYCDQuoteEntryTermsAndNotesWizardPage, SWT.NONE);
		cmpstPreviousHolder.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstPreviousHolder.setData("name", "cmpstPreviousHolder");
		GridData cmpstPreviousHolderlayoutData = new GridData();
		cmpstPreviousHolderlayoutData.horizontalAlignment = SWT.FILL;
		cmpstPreviousHolderlayoutData.verticalAlignment = SWT.FILL;
		cmpstPreviousHolderlayoutData.grabExcessVerticalSpace = true;
		cmpstPreviousHolderlayoutData.widthHint = 100;
		cmpstPreviousHolder.setLayoutData(cmpstPreviousHolderlayoutData);
		cmpstPreviousHolder.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstPreviousHolderlayout = new GridLayout(1, false);
		cmpstPreviousHolderlayout.marginHeight = 0;
		cmpstPreviousHolderlayout.marginWidth = 0;
		cmpstPreviousHolder.setLayout(cmpstPreviousHolderlayout);
		// No horizontal alignment is set, so unlike confirm and close this button keeps GridData's
		// default alignment at the start of its cell.
		bttnPreviousYCDQuoteEntryTermsAndNotesWizardPage = new Button(cmpstPreviousHolder, SWT.CENTER);
		GridData bttnPreviousYCDQuoteEntryTermsAndNotesWizardPagelayoutData = new GridData();
		bttnPreviousYCDQuoteEntryTermsAndNotesWizardPagelayoutData.verticalAlignment = SWT.CENTER;
		bttnPreviousYCDQuoteEntryTermsAndNotesWizardPagelayoutData.heightHint = 25;
		bttnPreviousYCDQuoteEntryTermsAndNotesWizardPage.setLayoutData(bttnPreviousYCDQuoteEntryTermsAndNotesWizardPagelayoutData);
		bttnPreviousYCDQuoteEntryTermsAndNotesWizardPage.setText("Previous_Btn");
		// horizontalIndent 5 shifts the steps label five pixels right, and the label grabs
		// whatever width remains in the holder.
		lblStepsYCDQuoteEntryTermsAndNotesWizardPage = new Label(cmpstPreviousHolder, SWT.LEFT);
		GridData lblStepsYCDQuoteEntryTermsAndNotesWizardPagelayoutData = new GridData();
		lblStepsYCDQuoteEntryTermsAndNotesWizardPagelayoutData.horizontalAlignment = SWT.FILL;
		lblStepsYCDQuoteEntryTermsAndNotesWizardPagelayoutData.horizontalIndent = 5;
		lblStepsYCDQuoteEntryTermsAndNotesWizardPagelayoutData.verticalAlignment = SWT.FILL;
		lblStepsYCDQuoteEntryTermsAndNotesWizardPagelayoutData.grabExcessHorizontalSpace = true;
		lblStepsYCDQuoteEntryTermsAndNotesWizardPage.setLayoutData(lblStepsYCDQuoteEntryTermsAndNotesWizardPagelayoutData);
		lblStepsYCDQuoteEntryTermsAndNotesWizardPage.setData("yrc:customType", "NavigationPanelStepsLabel");
		lblStepsYCDQuoteEntryTermsAndNotesWizardPage.setText("Steps");
	}

	/**
	 * Middle cell of the navigation bar, created with no children. It is centered in both
	 * directions and grabs spare width, so it sits between the two 100-pixel outer holders.
	 */
	private void createPnlBreadCrumbsYCDQuoteEntryTermsAndNotesWizardPage() {
		pnlBreadCrumbsYCDQuoteEntryTermsAndNotesWizardPage = new Composite(pnlCompositeNavigationYCDQuoteEntryTermsAndNotesWizardPage, SWT.NONE);
		pnlBreadCrumbsYCDQuoteEntryTermsAndNotesWizardPage.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBreadCrumbsYCDQuoteEntryTermsAndNotesWizardPage.setData("name", "pnlBreadCrumbsYCDQuoteEntryTermsAndNotesWizardPage");
		GridData pnlBreadCrumbsYCDQuoteEntryTermsAndNotesWizardPagelayoutData = new GridData();
		pnlBreadCrumbsYCDQuoteEntryTermsAndNotesWizardPagelayoutData.horizontalAlignment = SWT.CENTER;
		pnlBreadCrumbsYCDQuoteEntryTermsAndNotesWizardPagelayoutData.verticalAlignment = SWT.CENTER;
		pnlBreadCrumbsYCDQuoteEntryTermsAndNotesWizardPagelayoutData.grabExcessHorizontalSpace = true;
		pnlBreadCrumbsYCDQuoteEntryTermsAndNotesWizardPagelayoutData.verticalSpan = 2;
		pnlBreadCrumbsYCDQuoteEntryTermsAndNotesWizardPage.setLayoutData(pnlBreadCrumbsYCDQuoteEntryTermsAndNotesWizardPagelayoutData);
		pnlBreadCrumbsYCDQuoteEntryTermsAndNotesWizardPage.setData("yrc:customType", "PanelHeader");
		GridLayout pnlBreadCrumbsYCDQuoteEntryTermsAndNotesWizardPagelayout = new GridLayout(1, false);
		pnlBreadCrumbsYCDQuoteEntryTermsAndNotesWizardPage.setLayout(pnlBreadCrumbsYCDQuoteEntryTermsAndNotesWizardPagelayout);
	}

	/**
	 * Spacer with no children that spans both root columns. It is the only root child that grabs
	 * vertical space, so any extra page height goes here and pushes the notes holder and the
	 * navigation bar down to the bottom.
	 */
	private void createPnlFillter() {
		pnlFillter = new Composite(pnlRootYCDQuoteEntryTermsAndNotesWizardPage, SWT.NONE);
		pnlFillter.setBackgroundMode(SWT.INHERIT_NONE);
		pnlFillter.setData("name", "pnlFillter");
		GridData pnlFillterlayoutData = new GridData();
		pnlFillterlayoutData.horizontalAlignment = SWT.FILL;
		pnlFillterlayoutData.verticalAlignment = SWT.FILL;
		pnlFillterlayoutData.grabExcessHorizontalSpace = true;
		pnlFillterlayoutData.grabExcessVerticalSpace = true;
		pnlFillterlayoutData.horizontalSpan = 2;
		pnlFillter.setLayoutData(pnlFillterlayoutData);
		pnlFillter.setData("yrc:customType", "TaskComposite");
		GridLayout pnlFillterlayout = new GridLayout(4, false);
		pnlFillter.setLayout(pnlFillterlayout);
	}

	/**
	 * Right cell of the root's first row. A one-pixel margin and spacing leave a thin strip around
	 * the title and body, and the paint listener passes every paint event to the helper together
	 * with this panel's name.
	 */
	private void createPnlShipmentTermsHeader() {
		pnlShipmentTermsHeader = new Composite(pnlRootYCDQuoteEntryTermsAndNotesWizardPage, SWT.NONE);
		pnlShipmentTermsHeader.setBackgroundMode(SWT.INHERIT_NONE);
		pnlShipmentTermsHeader.setData("name", "pnlShipmentTermsHeader");
		GridData pnlShipmentTermsHeaderlayoutData = new GridData();
		pnlShipmentTermsHeaderlayoutData.horizontalAlignment = SWT.FILL;
		pnlShipmentTermsHeaderlayoutData.verticalAlignment = SWT.FILL;
		// Unlike the payment header, this one grabs horizontal space. If the page is 200 pixels
		// wider than the two headers' preferred widths, all 200 pixels go to the shipment column
		// and the payment column keeps its preferred width.
		pnlShipmentTermsHeaderlayoutData.grabExcessHorizontalSpace = true;
		pnlShipmentTermsHeader.setLayoutData(pnlShipmentTermsHeaderlayoutData);
		GridLayout pnlShipmentTermsHeaderlayout = new GridLayout(1, false);
		pnlShipmentTermsHeaderlayout.verticalSpacing = 1;
		pnlShipmentTermsHeaderlayout.marginHeight = 1;
		pnlShipmentTermsHeaderlayout.marginWidth = 1;
		pnlShipmentTermsHeader.setLayout(pnlShipmentTermsHeaderlayout);
		pnlShipmentTermsHeader.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlShipmentTermsHeader");
			}
		});
		createPnlShipmentTermsTitle();
		createPnlShipmentTermsBody();
	}

	/**
	 * A two-column grid of label and input pairs giving four rows: the carrier combo, the level of
	 * service combo, the delivery date panel and the shipping instructions text.
	 */
	private void createPnlShipmentTermsBody() {
		pnlShipmentTermsBody = new Composite(pnlShipmentTermsHeader, SWT.NONE);
		pnlShipmentTermsBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlShipmentTermsBody.setData("name", "pnlShipmentTermsBody");
		GridData pnlShipmentTermsBodylayoutData = new GridData();
		pnlShipmentTermsBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlShipmentTermsBodylayoutData.verticalAlignment = SWT.FILL;
		pnlShipmentTermsBodylayoutData.grabExcessHorizontalSpace = true;
		pnlShipmentTermsBodylayoutData.grabExcessVerticalSpace = true;
		pnlShipmentTermsBody.setLayoutData(pnlShipmentTermsBodylayoutData);
		GridLayout pnlShipmentTermsBodylayout = new GridLayout(2, false);
		pnlShipmentTermsBody.setLayout(pnlShipmentTermsBodylayout);
		lblScacAndService = new Label(pnlShipmentTermsBody, SWT.LEFT);
		GridData lblScacAndServicelayoutData = new GridData();
		lblScacAndServicelayoutData.verticalAlignment = SWT.CENTER;
		lblScacAndService.setLayoutData(lblScacAndServicelayoutData);
		lblScacAndService.setText("QE_Carrier");
		// A read-only combo accepts a choice from its list only, with no typed text; the list
		// itself is described by the binding set later.
		cmbScacAndService = new Combo(pnlShipmentTermsBody, SWT.READ_ONLY);
		GridData cmbScacAndServicelayoutData = new GridData();
		cmbScacAndServicelayoutData.horizontalAlignment = SWT.FILL;
		cmbScacAndService.setLayoutData(cmbScacAndServicelayoutData);
		lblLevelOfService = new Label(pnlShipmentTermsBody, SWT.LEFT);
		GridData lblLevelOfServicelayoutData = new GridData();
		lblLevelOfServicelayoutData.verticalAlignment = SWT.CENTER;
		lblLevelOfService.setLayoutData(lblLevelOfServicelayoutData);
		lblLevelOfService.setText("QE_Level_Of_Service");
		cmbLevelOfService = new Combo(pnlShipmentTermsBody, SWT.READ_ONLY);
		GridData cmbLevelOfServicelayoutData = new GridData();
		cmbLevelOfServicelayoutData.horizontalAlignment = SWT.FILL;
		cmbLevelOfServicelayoutData.verticalAlignment = SWT.BEGINNING;
		cmbLevelOfService.setLayoutData(cmbLevelOfServicelayoutData);
		lblReqDeliveryDate = new Label(pnlShipmentTermsBody, SWT.LEFT);
		GridData lblReqDeliveryDatelayoutData = new GridData();
		lblReqDeliveryDatelayoutData.verticalAlignment = SWT.CENTER;
		lblReqDeliveryDate.setLayoutData(lblReqDeliveryDatelayoutData);
		lblReqDeliveryDate.setText("QE_Requested_Delivery_Date");
		// Called between the date label and the instructions label so the date panel lands in the
		// second column of the third row.
		createPnlReqDeliveryDate();
		lblShippingInstructions = new Label(pnlShipmentTermsBody, SWT.LEFT);
		GridData lblShippingInstructionslayoutData = new GridData();
		lblShippingInstructionslayoutData.verticalAlignment = SWT.BEGINNING;
		// verticalSpan 3 makes the label claim column one for three rows, and verticalIndent 5
		// moves it five pixels below the top of its cell.
		lblShippingInstructionslayoutData.verticalSpan = 3;
		lblShippingInstructionslayoutData.verticalIndent = 5;
		lblShippingInstructions.setLayoutData(lblShippingInstructionslayoutData);
		lblShippingInstructions.setText("QE_Shipping_Instruction");
		// heightHint 75 sets the box's preferred height, and grabbing in both directions lets it
		// take any spare space in the shipment body.
		txtShippingInstructions = new Text(pnlShipmentTermsBody, SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
		GridData txtShippingInstructionslayoutData = new GridData();
		txtShippingInstructionslayoutData.horizontalAlignment = SWT.FILL;
		txtShippingInstructionslayoutData.verticalAlignment = SWT.FILL;
		txtShippingInstructionslayoutData.grabExcessHorizontalSpace = true;
		txtShippingInstructionslayoutData.grabExcessVerticalSpace = true;
		txtShippingInstructionslayoutData.heightHint = 75;
		txtShippingInstructions.setLayoutData(txtShippingInstructionslayoutData);
	}

	/**
	 * A nested two-column grid with zero margins lets the date text and its lookup button share
	 * the body's second column; the text grabs spare width while the button keeps its preferred
	 * size.
	 */
	private void createPnlReqDeliveryDate() {
		pnlReqDeliveryDate = new Composite(pnlShipmentTermsBody, SWT.NONE);
		pnlReqDeliveryDate.setBackgroundMode(SWT.INHERIT_NONE);
		pnlReqDeliveryDate.setData("name", "pnlReqDeliveryDate");
		GridData pnlReqDeliveryDatelayoutData = new GridData();
		pnlReqDeliveryDatelayoutData.horizontalAlignment = SWT.FILL;
		pnlReqDeliveryDatelayoutData.verticalAlignment = SWT.FILL;
		pnlReqDeliveryDatelayoutData.grabExcessHorizontalSpace = true;
		pnlReqDeliveryDate.setLayoutData(pnlReqDeliveryDatelayoutData);
		GridLayout pnlReqDeliveryDatelayout = new GridLayout(2, false);
		pnlReqDeliveryDatelayout.marginHeight = 0;
		pnlReqDeliveryDatelayout.marginWidth = 0;
		pnlReqDeliveryDate.setLayout(pnlReqDeliveryDatelayout);
		txtReqDeliveryDate = new Text(pnlReqDeliveryDate, SWT.BORDER);
		GridData txtReqDeliveryDatelayoutData = new GridData();
		txtReqDeliveryDatelayoutData.horizontalAlignment = SWT.FILL;
		txtReqDeliveryDatelayoutData.grabExcessHorizontalSpace = true;
		txtReqDeliveryDate.setLayoutData(txtReqDeliveryDatelayoutData);
		bttnReqDeliveryDate = new Button(pnlReqDeliveryDate, SWT.PUSH);
		// The button shows only an image, fetched from the platform under the key DateLookup, and
		// has no text.
		bttnReqDeliveryDate.setImage(YRCPlatformUI.getImage("DateLookup"));
		GridData bttnReqDeliveryDatelayoutData = new GridData();
		bttnReqDeliveryDatelayoutData.horizontalAlignment = GridData.CENTER;
		bttnReqDeliveryDate.setLayoutData(bttnReqDeliveryDatelayoutData);
		// Selection goes to helper.widgetSelected tagged with bttnReqDeliveryDate;
		// default-selection events are left empty and do nothing.
		bttnReqDeliveryDate.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "bttnReqDeliveryDate");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	/**
	 * Title strip for the shipment block, with two-pixel margins and spacing around one header
	 * label; the PanelHeader tag is stored on both the panel and the label.
	 */
	private void createPnlShipmentTermsTitle() {
		pnlShipmentTermsTitle = new Composite(pnlShipmentTermsHeader, SWT.NONE);
		pnlShipmentTermsTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlShipmentTermsTitle.setData("name", "pnlShipmentTermsTitle");
		GridData pnlShipmentTermsTitlelayoutData = new GridData();
		pnlShipmentTermsTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlShipmentTermsTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlShipmentTermsTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlShipmentTermsTitle.setLayoutData(pnlShipmentTermsTitlelayoutData);
		pnlShipmentTermsTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlShipmentTermsTitlelayout = new GridLayout(1, false);
		pnlShipmentTermsTitlelayout.horizontalSpacing = 2;
		pnlShipmentTermsTitlelayout.verticalSpacing = 2;
		pnlShipmentTermsTitlelayout.marginHeight = 2;
		pnlShipmentTermsTitlelayout.marginWidth = 2;
		pnlShipmentTermsTitle.setLayout(pnlShipmentTermsTitlelayout);
		lblShipmentTermsTitle = new Label(pnlShipmentTermsTitle, SWT.LEFT);
		GridData lblShipmentTermsTitlelayoutData = new GridData();
		lblShipmentTermsTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblShipmentTermsTitle.setLayoutData(lblShipmentTermsTitlelayoutData);
		lblShipmentTermsTitle.setData("yrc:customType", "PanelHeader");
		lblShipmentTermsTitle.setText("Shipment_Terms");
	}

	/**
	 * Left cell of the root's first row, built the same way as the shipment header except that it
	 * grabs no horizontal space, so it keeps its preferred width.
	 */
	private void createPnlPaymentTermsHeader() {
		pnlPaymentTermsHeader = new Composite(pnlRootYCDQuoteEntryTermsAndNotesWizardPage, SWT.NONE);
		pnlPaymentTermsHeader.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentTermsHeader.setData("name", "pnlPaymentTermsHeader");
		GridData pnlPaymentTermsHeaderlayoutData = new GridData();
		pnlPaymentTermsHeaderlayoutData.horizontalAlignment = SWT.FILL;
		pnlPaymentTermsHeaderlayoutData.verticalAlignment = SWT.FILL;
		pnlPaymentTermsHeader.setLayoutData(pnlPaymentTermsHeaderlayoutData);
		GridLayout pnlPaymentTermsHeaderlayout = new GridLayout(1, false);
		pnlPaymentTermsHeaderlayout.verticalSpacing = 1;
		pnlPaymentTermsHeaderlayout.marginHeight = 1;
		pnlPaymentTermsHeaderlayout.marginWidth = 1;
		pnlPaymentTermsHeader.setLayout(pnlPaymentTermsHeaderlayout);
		// Paint events are forwarded to the helper with this panel's name, the same pattern the
		// shipment header uses.
		pnlPaymentTermsHeader.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlPaymentTermsHeader");
			}
		});
		createPnlPaymentTermsTitle();
		createPnlPaymentTermsBody();
	}

	private void createPnlPaymentTermsTitle() {
		pnlPaymentTermsTitle = new Composite(pnlPaymentTermsHeader, SWT.NONE);
		pnlPaymentTermsTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentTermsTitle.setData("name", "pnlPaymentTermsTitle");
		GridData pnlPaymentTermsTitlelayoutData = new GridData();
		pnlPaymentTermsTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlPaymentTermsTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlPaymentTermsTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlPaymentTermsTitle.setLayoutData(pnlPaymentTermsTitlelayoutData);
		pnlPaymentTermsTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlPaymentTermsTitlelayout = new GridLayout(1, false);
		pnlPaymentTermsTitlelayout.horizontalSpacing = 2;
		pnlPaymentTermsTitlelayout.verticalSpacing = 2;
		pnlPaymentTermsTitlelayout.marginHeight = 2;
		pnlPaymentTermsTitlelayout.marginWidth = 2;
		pnlPaymentTermsTitle.setLayout(pnlPaymentTermsTitlelayout);
		lblPaymentTermsTitle = new Label(pnlPaymentTermsTitle, SWT.LEFT);
		GridData lblPaymentTermsTitlelayoutData = new GridData();
		lblPaymentTermsTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblPaymentTermsTitle.setLayoutData(lblPaymentTermsTitlelayoutData);
		lblPaymentTermsTitle.setData("yrc:customType", "PanelHeader");
		lblPaymentTermsTitle.setText("Payment_Terms");
	}

	/**
	 * A two-column grid holding one label and the payment term combo; the combo grabs spare width
	 * inside the payment column.
	 */
	private void createPnlPaymentTermsBody() {
		pnlPaymentTermsBody = new Composite(pnlPaymentTermsHeader, SWT.NONE);
		pnlPaymentTermsBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentTermsBody.setData("name", "pnlPaymentTermsBody");
		GridData pnlPaymentTermsBodylayoutData = new GridData();
		pnlPaymentTermsBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlPaymentTermsBodylayoutData.verticalAlignment = SWT.FILL;
		pnlPaymentTermsBodylayoutData.grabExcessHorizontalSpace = true;
		pnlPaymentTermsBodylayoutData.grabExcessVerticalSpace = true;
		pnlPaymentTermsBody.setLayoutData(pnlPaymentTermsBodylayoutData);
		GridLayout pnlPaymentTermsBodylayout = new GridLayout(2, false);
		pnlPaymentTermsBody.setLayout(pnlPaymentTermsBodylayout);
		lblPaymentTermYCDQuoteEntryTermsAndNotesWizardPage = new Label(pnlPaymentTermsBody, SWT.LEFT);
		GridData lblPaymentTermYCDQuoteEntryTermsAndNotesWizardPagelayoutData = new GridData();
		lblPaymentTermYCDQuoteEntryTermsAndNotesWizardPagelayoutData.verticalAlignment = SWT.CENTER;
		lblPaymentTermYCDQuoteEntryTermsAndNotesWizardPage.setLayoutData(lblPaymentTermYCDQuoteEntryTermsAndNotesWizardPagelayoutData);
		lblPaymentTermYCDQuoteEntryTermsAndNotesWizardPage.setText("QE_Payment_Term");
		cmbPaymentCode = new Combo(pnlPaymentTermsBody, SWT.READ_ONLY);
		GridData cmbPaymentCodelayoutData = new GridData();
		cmbPaymentCodelayoutData.horizontalAlignment = SWT.FILL;
		cmbPaymentCodelayoutData.grabExcessHorizontalSpace = true;
		cmbPaymentCode.setLayoutData(cmbPaymentCodelayoutData);
	}

	/**
	 * Spans both root columns and uses zero margins and spacing so the embedded screen fills it;
	 * it is centered vertically and grabs no extra height.
	 */
	private void createCmpstNotes() {
		cmpstNotes = new Composite(pnlRootYCDQuoteEntryTermsAndNotesWizardPage, SWT.NONE);
		cmpstNotes.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstNotes.setData("name", "cmpstNotes");
		GridData cmpstNoteslayoutData = new GridData();
		cmpstNoteslayoutData.horizontalAlignment = SWT.FILL;
		cmpstNoteslayoutData.verticalAlignment = SWT.CENTER;
		cmpstNoteslayoutData.grabExcessHorizontalSpace = true;
		cmpstNoteslayoutData.horizontalSpan = 2;
		cmpstNotes.setLayoutData(cmpstNoteslayoutData);
		GridLayout cmpstNoteslayout = new GridLayout(1, false);
		cmpstNoteslayout.horizontalSpacing = 0;
		cmpstNoteslayout.verticalSpacing = 0;
		cmpstNoteslayout.marginHeight = 0;
		cmpstNoteslayout.marginWidth = 0;
		cmpstNotes.setLayout(cmpstNoteslayout);
		createCstmAddNotePanel();
	}

	/**
	 * Builds nothing locally: the helper embeds a screen into cmpstNotes under the name
	 * cstmAddNotePanel, and this method leaves the cstmAddNotePanel field untouched.
	 */
	private void createCstmAddNotePanel() {
		helper.embedExistingScreen(cmpstNotes, "cstmAddNotePanel");
	}

	/**
	 * Stores a binding definition in each bound widget's data under a key for its type, then lets
	 * the helper add attributes for that name. Only the five inputs carry source and target paths;
	 * labels and the date button get a name alone. Calling it again stores new definition objects
	 * in place of the old ones.
	 */
	public void setBindingForComponents() {
		// Confirm, close and previous enable action handling and name an action id, unlike the
		// date button's binding, whose clicks go through its selection listener instead.
		YRCButtonBindingData btnConfirmYCDQuoteEntryTermsAndNotesWizardPagebd = new YRCButtonBindingData();
		btnConfirmYCDQuoteEntryTermsAndNotesWizardPagebd.setName("btnConfirmYCDQuoteEntryTermsAndNotesWizardPage");
		btnConfirmYCDQuoteEntryTermsAndNotesWizardPagebd.setActionHandlerEnabled(true);
		btnConfirmYCDQuoteEntryTermsAndNotesWizardPagebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryConfirmAction");
		btnConfirmYCDQuoteEntryTermsAndNotesWizardPage.setData("YRCButtonBindingDefination", btnConfirmYCDQuoteEntryTermsAndNotesWizardPagebd);
		// Called after setData, so the helper works on the same object already stored on the
		// button, and any attribute it adds is visible through the widget's data.
		helper.setAdditionalButtonBindingAttributes(btnConfirmYCDQuoteEntryTermsAndNotesWizardPagebd, "btnConfirmYCDQuoteEntryTermsAndNotesWizardPage");

		YRCButtonBindingData btnCloseYCDQuoteEntryTermsAndNotesWizardPagebd = new YRCButtonBindingData();
		btnCloseYCDQuoteEntryTermsAndNotesWizardPagebd.setName("btnCloseYCDQuoteEntryTermsAndNotesWizardPage");
		btnCloseYCDQuoteEntryTermsAndNotesWizardPagebd.setActionHandlerEnabled(true);
		btnCloseYCDQuoteEntryTermsAndNotesWizardPagebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryCloseAction");
		btnCloseYCDQuoteEntryTermsAndNotesWizardPage.setData("YRCButtonBindingDefination", btnCloseYCDQuoteEntryTermsAndNotesWizardPagebd);
		helper.setAdditionalButtonBindingAttributes(btnCloseYCDQuoteEntryTermsAndNotesWizardPagebd, "btnCloseYCDQuoteEntryTermsAndNotesWizardPage");

		YRCButtonBindingData bttnPreviousYCDQuoteEntryTermsAndNotesWizardPagebd = new YRCButtonBindingData();
		bttnPreviousYCDQuoteEntryTermsAndNotesWizardPagebd.setName("bttnPreviousYCDQuoteEntryTermsAndNotesWizardPage");
		bttnPreviousYCDQuoteEntryTermsAndNotesWizardPagebd.setActionHandlerEnabled(true);
		bttnPreviousYCDQuoteEntryTermsAndNotesWizardPagebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryPreviousAction");
		bttnPreviousYCDQuoteEntryTermsAndNotesWizardPage.setData("YRCButtonBindingDefination", bttnPreviousYCDQuoteEntryTermsAndNotesWizardPagebd);
		helper.setAdditionalButtonBindingAttributes(bttnPreviousYCDQuoteEntryTermsAndNotesWizardPagebd, "bttnPreviousYCDQuoteEntryTermsAndNotesWizardPage");

		// Keep every data key string exactly as written: labels use YRCLabelBindingDefinition,
		// while buttons, combos and texts use keys that end in Defination.
		YRCLabelBindingData lblStepsYCDQuoteEntryTermsAndNotesWizardPagebd = new YRCLabelBindingData();
		lblStepsYCDQuoteEntryTermsAndNotesWizardPagebd.setName("lblStepsYCDQuoteEntryTermsAndNotesWizardPage");
		lblStepsYCDQuoteEntryTermsAndNotesWizardPage.setData("YRCLabelBindingDefinition", lblStepsYCDQuoteEntryTermsAndNotesWizardPagebd);
		helper.setAdditionalLabelBindingAttributes(lblStepsYCDQuoteEntryTermsAndNotesWizardPagebd, "lblStepsYCDQuoteEntryTermsAndNotesWizardPage");

		YRCLabelBindingData lblScacAndServicebd = new YRCLabelBindingData();
		lblScacAndServicebd.setName("lblScacAndService");
		lblScacAndService.setData("YRCLabelBindingDefinition", lblScacAndServicebd);
		helper.setAdditionalLabelBindingAttributes(lblScacAndServicebd, "lblScacAndService");

		// Each combo binding names a source path to read the value from, a target path to write it
		// to, and a list path that selects the repeated elements to offer. Its code and
		// description attribute names carry no document prefix, so they apply to each list
		// element.
		YRCComboBindingData cmbScacAndServicebd = new YRCComboBindingData();
		cmbScacAndServicebd.setName("cmbScacAndService");
		// Worked example: SCAC is read from the Order element of getTermsOrderDetails_output and
		// written to the same attribute under changeOrder_input, and each Scac element of
		// getScacList_output supplies @Scac as the code and @ScacDesc as the text.
		cmbScacAndServicebd.setSourceBinding("getTermsOrderDetails_output:/Order/@SCAC");
		cmbScacAndServicebd.setTargetBinding("changeOrder_input:/Order/@SCAC");
		cmbScacAndServicebd.setCodeBinding("@Scac");
		cmbScacAndServicebd.setListBinding("getScacList_output:/ScacList/Scac");
		cmbScacAndServicebd.setDescriptionBinding("@ScacDesc");
		cmbScacAndServicebd.setLocalized(true);
		cmbScacAndService.setData("YRCComboBindingDefination", cmbScacAndServicebd);
		helper.setAdditionalComboBindingAttributes(cmbScacAndServicebd, "cmbScacAndService");

		YRCLabelBindingData lblLevelOfServicebd = new YRCLabelBindingData();
		lblLevelOfServicebd.setName("lblLevelOfService");
		lblLevelOfService.setData("YRCLabelBindingDefinition", lblLevelOfServicebd);
		helper.setAdditionalLabelBindingAttributes(lblLevelOfServicebd, "lblLevelOfService");

		// Level of service follows the same shape but lists CommonCode elements with @CodeValue as
		// code and @CodeShortDescription as text; its list prefix getLevelOfServiceList carries no
		// _output suffix.
		YRCComboBindingData cmbLevelOfServicebd = new YRCComboBindingData();
		cmbLevelOfServicebd.setName("cmbLevelOfService");
		cmbLevelOfServicebd.setSourceBinding("getTermsOrderDetails_output:/Order/@LevelOfService");
		cmbLevelOfServicebd.setTargetBinding("changeOrder_input:/Order/@LevelOfService");
		cmbLevelOfServicebd.setCodeBinding("@CodeValue");
		cmbLevelOfServicebd.setListBinding("getLevelOfServiceList:/CommonCodeList/CommonCode");
		cmbLevelOfServicebd.setDescriptionBinding("@CodeShortDescription");
		cmbLevelOfServicebd.setLocalized(true);
		cmbLevelOfService.setData("YRCComboBindingDefination", cmbLevelOfServicebd);
		helper.setAdditionalComboBindingAttributes(cmbLevelOfServicebd, "cmbLevelOfService");

		YRCLabelBindingData lblReqDeliveryDatebd = new YRCLabelBindingData();
		lblReqDeliveryDatebd.setName("lblReqDeliveryDate");
		lblReqDeliveryDate.setData("YRCLabelBindingDefinition", lblReqDeliveryDatebd);
		helper.setAdditionalLabelBindingAttributes(lblReqDeliveryDatebd, "lblReqDeliveryDate");

		YRCLabelBindingData lblShippingInstructionsbd = new YRCLabelBindingData();
		lblShippingInstructionsbd.setName("lblShippingInstructions");
		lblShippingInstructions.setData("YRCLabelBindingDefinition", lblShippingInstructionsbd);
		helper.setAdditionalLabelBindingAttributes(lblShippingInstructionsbd, "lblShippingInstructions");

		// Only this binding sets a data type; the date text's binding leaves it unset.
		YRCTextBindingData txtShippingInstructionsbd = new YRCTextBindingData();
		txtShippingInstructionsbd.setName("txtShippingInstructions");
		// The target path has no InstructionType predicate, while the source path selects only the
		// Instruction whose InstructionType is SHIP, so reading and writing address the element by
		// different paths.
		txtShippingInstructionsbd.setTargetBinding("changeOrder_input:/Order/Instructions/Instruction/@InstructionText");
		txtShippingInstructionsbd.setDataType("InstructionText");
		txtShippingInstructionsbd.setSourceBinding("getTermsOrderDetails_output:/Order/Instructions/Instruction[@InstructionType='SHIP']/@InstructionText");
		txtShippingInstructions.setData("YRCTextBindingDefination", txtShippingInstructionsbd);
		helper.setAdditionalTextBindingAttributes(txtShippingInstructionsbd, "txtShippingInstructions");

		// Reads and writes the ReqDeliveryDate attribute of Order on the same two documents; the
		// lookup button next to it gets its own binding, which has no paths.
		YRCTextBindingData txtReqDeliveryDatebd = new YRCTextBindingData();
		txtReqDeliveryDatebd.setName("txtReqDeliveryDate");
		txtReqDeliveryDatebd.setTargetBinding("changeOrder_input:/Order/@ReqDeliveryDate");
		txtReqDeliveryDatebd.setSourceBinding("getTermsOrderDetails_output:/Order/@ReqDeliveryDate");
		txtReqDeliveryDate.setData("YRCTextBindingDefination", txtReqDeliveryDatebd);
		helper.setAdditionalTextBindingAttributes(txtReqDeliveryDatebd, "txtReqDeliveryDate");

		YRCButtonBindingData bttnReqDeliveryDatebd = new YRCButtonBindingData();
		bttnReqDeliveryDatebd.setName("bttnReqDeliveryDate");
		bttnReqDeliveryDate.setData("YRCButtonBindingDefination", bttnReqDeliveryDatebd);
		helper.setAdditionalButtonBindingAttributes(bttnReqDeliveryDatebd, "bttnReqDeliveryDate");

		YRCLabelBindingData lblShipmentTermsTitlebd = new YRCLabelBindingData();
		lblShipmentTermsTitlebd.setName("lblShipmentTermsTitle");
		lblShipmentTermsTitle.setData("YRCLabelBindingDefinition", lblShipmentTermsTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblShipmentTermsTitlebd, "lblShipmentTermsTitle");

		YRCLabelBindingData lblPaymentTermsTitlebd = new YRCLabelBindingData();
		lblPaymentTermsTitlebd.setName("lblPaymentTermsTitle");
		lblPaymentTermsTitle.setData("YRCLabelBindingDefinition", lblPaymentTermsTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblPaymentTermsTitlebd, "lblPaymentTermsTitle");

		YRCLabelBindingData lblPaymentTermYCDQuoteEntryTermsAndNotesWizardPagebd = new YRCLabelBindingData();
		lblPaymentTermYCDQuoteEntryTermsAndNotesWizardPagebd.setName("lblPaymentTermYCDQuoteEntryTermsAndNotesWizardPage");
		lblPaymentTermYCDQuoteEntryTermsAndNotesWizardPage.setData("YRCLabelBindingDefinition", lblPaymentTermYCDQuoteEntryTermsAndNotesWizardPagebd);
		helper.setAdditionalLabelBindingAttributes(lblPaymentTermYCDQuoteEntryTermsAndNotesWizardPagebd, "lblPaymentTermYCDQuoteEntryTermsAndNotesWizardPage");

		// Reads and writes TermsCode on Order, with entries listed from getPaymentTermList
		// CommonCode elements in the same way as level of service.
		YRCComboBindingData cmbPaymentCodebd = new YRCComboBindingData();
		cmbPaymentCodebd.setName("cmbPaymentCode");
		cmbPaymentCodebd.setSourceBinding("getTermsOrderDetails_output:/Order/@TermsCode");
		cmbPaymentCodebd.setTargetBinding("changeOrder_input:/Order/@TermsCode");
		cmbPaymentCodebd.setCodeBinding("@CodeValue");
		cmbPaymentCodebd.setListBinding("getPaymentTermList:/CommonCodeList/CommonCode");
		cmbPaymentCodebd.setDescriptionBinding("@CodeShortDescription");
		cmbPaymentCodebd.setLocalized(true);
		cmbPaymentCode.setData("YRCComboBindingDefination", cmbPaymentCodebd);
		helper.setAdditionalComboBindingAttributes(cmbPaymentCodebd, "cmbPaymentCode");
	}

	/**
	 * Enables or disables the named control; a name the behavior resolves to null is ignored
	 * without any error.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setEnabled(enable);
	}

	/**
	 * Hides or shows a control and records the same state in its layout data, so a parent layout
	 * that honors exclude can free or restore the control's cell.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl == null)
			return;
		// Excluding always goes ahead; re-including goes ahead only when the behavior does not
		// report the control as extended-hidden, so such a control stays hidden.
		if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Object obj = ctrl.getLayoutData();

			// A control with no layout data gets a new GridData so the exclude flag has somewhere
			// to be stored.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}

			ctrl.setVisible(!exclude);
			// Only GridData and RowData have their exclude flag set here; any other layout data
			// type changes visibility alone. This method does not call layout(), so the freed or
			// restored space appears at the parent's next layout pass.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

	/**
	 * Changes visibility only and leaves any exclude flag as it is, so under a GridLayout a hidden
	 * control keeps its cell. Hiding always applies; showing is skipped for a control the behavior
	 * reports as extended-hidden.
	 */
	void showField(String ctrlName, boolean toShow) {
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl)
				ctrl.setVisible(toShow);
		}
	}

	/**
	 * Calls setEditable(boolean) by reflection so any control class with a public method of that
	 * signature is handled without a type check; it returns true only when the call completes.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// getMethod finds public methods, including inherited ones; for a control without
				// setEditable, such as a Label, it throws NoSuchMethodException and the method
				// returns false.
				Method method = (ctrl).getClass().getMethod("setEditable", new Class[] { Boolean.TYPE });
				if (null == method)
					return false;
				// An exception thrown inside the control's setEditable arrives wrapped in
				// InvocationTargetException and is reported as false rather than rethrown.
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

				return false;
			}
		}
		return false;
	}

	/**
	 * Uses the same reflective pattern as setEditable, but for setText(String): Label, Button,
	 * Text and Combo declare that method, while a plain Composite does not and so returns false.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = (ctrl).getClass().getMethod("setText", new Class[] { String.class });
				if (null == method)
					return false;
				// text must not be null: new String(null) throws NullPointerException, which none
				// of the catch clauses below handle, so it propagates to the caller.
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

				return false;
			}
		}
		return false;
	}

	public String getFormId() {
		return FORM_ID;

	}

	/**
	 * Neither a help id nor a panel holder is supplied; this method and getPanelHolder both return
	 * null.
	 */
	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The page itself serves as the root panel, not pnlRootYCDQuoteEntryTermsAndNotesWizardPage,
	 * which is its only child.
	 */
	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Overrides Control.setFocus and leaves the choice of which control gets focus to the helper,
	 * returning its boolean result unchanged.
	 */
	public boolean setFocus() {
		return helper.setFocus();
	}

	/**
	 * Returns null if called while the constructor is still running, before the behavior has been
	 * created.
	 */
	public YCDQuoteEntryTermsAndNotesWizardPageBehavior getBehavior() {
		return myBehavior;
	}

	public YCDQuoteEntryTermsAndNotesWizardPageHelper getHelper() {
		return helper;

	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * Stores the reference without any check; a later call replaces the earlier value.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

}
