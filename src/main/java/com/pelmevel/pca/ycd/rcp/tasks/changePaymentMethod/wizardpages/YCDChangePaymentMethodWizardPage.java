/*
 * Builds an SWT form for changing an order's payment methods, all inside one scrollable area. The
 * form shows a payment-method list with an add link, a pending-amount row, an order-totals panel,
 * a bill-to panel, an embedded note screen and a Confirm and Close button pair. The constructor
 * runs in a fixed sequence. It creates the helper, builds the widget tree top-down through nested
 * create methods, attaches binding definitions to labels, the link and the buttons, and then
 * creates a behavior and hands it to the helper. The package-private enable, exclude, show,
 * setEditable and setText methods resolve controls by name through that behavior. Painting, focus
 * and the embedded screen are delegated to the helper.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

/**
 * Wizard page for changing an order's payment methods. It lays out the widgets, registers their
 * data bindings, and exposes helpers for showing, hiding, enabling and editing controls by name.
 */
public class YCDChangePaymentMethodWizardPage extends Composite implements IYRCComposite{

	/**
	 * Assigned as the last step of construction and returned by getBehavior. Each by-name method
	 * calls getControl on it without checking it for null first.
	 */
	private YCDChangePaymentMethodWizardPageBehavior myBehavior;
	/**
	 * The one identifier for this page. It is passed to both the helper and the behavior
	 * constructors and returned by getFormId, so both sides work from the same string.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.wizardpages.YCDChangePaymentMethodWizardPage";
	/**
	 * Written only by setWizBehavior and read only by getWizardBehavior. No other code in this
	 * class touches it.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created before any widget and used all through construction, by the paint listeners, the
	 * embedded note screen and every binding registration. It is also the target of setFocus.
	 */
	private YCDChangePaymentMethodWizardPageHelper helper;
	/**
	 * The widget fields are package-private, so code in the same package can reach them directly.
	 * Composites are tagged with setData("name", ...), and each bound widget gets a binding name.
	 * Both strings match the field name, for example "pnlRoot" and "txtBalance".
	 */
	ScrolledComposite changePaymentMethodscrllCmpst;
	/**
	 * The vertically scrolling box that holds the payment-method holder panel.
	 */
	ScrolledComposite pnlScrollPaymentMethods;
	Button btnConfirm;
	Button btnCancel;
	Link lnkchangePaymentMethod;
	Label lblTitle;
	Label lblNoPMs;
	/**
	 * These two labels form the refund caption and amount pair. They are created hidden and
	 * excluded from layout.
	 */
	Label changePaymentMethodlblRefundAmount;
	Label changePaymentMethodtxtRefundAmount;
	/**
	 * These two labels form the pending caption and amount pair, which is the only pair visible
	 * when the page opens.
	 */
	Label lblBalance;
	Label txtBalance;
	Label lbOrderTotallTitle;
	Label lblOrderSubTotal;
	Label txtSubTotal;
	Label lblCharges;
	Label txtOrderCharges;
	Label lblTaxes;
	Label txtTaxes;
	Label lblDiscounts;
	Label txtDiscounts;
	Label lblOrderTotal;
	Label txtOrderTotal;
	Label lblBillToAddressTitle;
	/**
	 * The two-column content panel placed inside the outer scrolled composite. Every top-level
	 * section is a child of it.
	 */
	Composite pnlRoot;
	/**
	 * The top section, spanning both root columns. It holds the payment-method list and, below it,
	 * the pending-amount box.
	 */
	Composite defaultName;
	Composite pnlPaymentMethods;
	Composite pnlTitle;
	Composite pnlHolders;
	Composite pnlPaymentMethodsHolder;
	/**
	 * The panel holding the "no payment methods" message. It starts excluded from layout.
	 */
	Composite pnlNoPMs;
	Composite changePaymentMethodcmpst;
	Composite pnlSubTotal;
	Composite pnlOrderTotalHeader;
	Composite pnlOrderTotalTitle;
	Composite pnlOrderTotalBody;
	Composite pnlLineTotal;
	Composite pnlCharges;
	Composite pnlTaxes;
	Composite pnlDiscount;
	Composite pnlOrderTotal;
	Composite pnlBillToAddressRoot;
	Composite pnlBillToAddressTitle;
	Composite pnlBillToAddressHolder;
	Composite existingScreenAddNote;
	Composite pnlButtons;

	/**
	 * Delegates to the three-argument constructor with a null input. That null reaches the helper
	 * and the behavior unchanged.
	 */
	public YCDChangePaymentMethodWizardPage(Composite parent, int style) {
		this(parent, style, null);
	}

	/**
	 * The order of steps matters. The helper must exist before initialize(), because the paint
	 * listeners and embedExistingScreen call it. Bindings are set only after every widget they
	 * attach to has been created. The behavior is created last, so the by-name helpers below must
	 * not be called before this constructor returns; until then myBehavior is null.
	 */
	public YCDChangePaymentMethodWizardPage(Composite parent, int style,
			Object input) {
		// The SWT superclass must be constructed first so that this composite exists as a parent
		// before any child widget is created.
		super(parent, style);
		helper = new YCDChangePaymentMethodWizardPageHelper(
				this, FORM_ID, input);
		initialize();
		// The helper is told that the widget tree is complete before any binding is attached to
		// it.
		helper.screenInitialized();
		// Bindings can only be set here, after initialize(), because every field they touch is
		// assigned during widget creation.
		setBindingForComponents();
		helper.bindingRegistered();	
	

		// The behavior is built after bindingRegistered() so it starts with the bindings already
		// registered, and it is then handed back to the helper.
		myBehavior = new YCDChangePaymentMethodWizardPageBehavior(this,
				FORM_ID, input, helper);
		// From this point the page, the helper and the behavior refer to one another, and the
		// by-name methods can run.
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		// The page itself is tagged with the name "this", following the same tagging rule as the
		// panels below.
		this.setData("name", "this");
		// A single zero-margin, zero-spacing column, so the scrolled composite fills the page edge
		// to edge.
		GridLayout thislayout = new GridLayout(1,false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		// Building the scrolled composite starts the whole nested creation chain, since each
		// create method calls the ones for its children.
		createChangePaymentMethodscrllCmpst();
	}

	/**
	 * Expand settings are copied from the grab flags, so the scrolled content stretches exactly as
	 * far as the grid cell does.
	 */
	private void createChangePaymentMethodscrllCmpst() {
		// Both scroll bars are requested, so content larger than the page can be scrolled in
		// either direction.
		changePaymentMethodscrllCmpst = new ScrolledComposite(this,SWT.H_SCROLL | SWT.V_SCROLL);
		changePaymentMethodscrllCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		changePaymentMethodscrllCmpst.setData("name", "changePaymentMethodscrllCmpst");
		GridData changePaymentMethodscrllCmpstlayoutData = new GridData();
		changePaymentMethodscrllCmpstlayoutData.horizontalAlignment = GridData.FILL;
		changePaymentMethodscrllCmpstlayoutData.verticalAlignment = GridData.FILL;
		changePaymentMethodscrllCmpstlayoutData.grabExcessHorizontalSpace = true;
		changePaymentMethodscrllCmpstlayoutData.grabExcessVerticalSpace = true;
		changePaymentMethodscrllCmpst.setExpandHorizontal(changePaymentMethodscrllCmpstlayoutData.grabExcessHorizontalSpace);
		changePaymentMethodscrllCmpst.setExpandVertical(changePaymentMethodscrllCmpstlayoutData.grabExcessVerticalSpace);
		changePaymentMethodscrllCmpst.setLayoutData(changePaymentMethodscrllCmpstlayoutData);
		// A four-column grid with no spacing or margins. pnlRoot is the only child this class
		// creates in it, so pnlRoot takes the first cell.
		GridLayout changePaymentMethodscrllCmpstlayout = new GridLayout(4,false);
		changePaymentMethodscrllCmpstlayout.horizontalSpacing = 0;
		changePaymentMethodscrllCmpstlayout.verticalSpacing = 0;
		changePaymentMethodscrllCmpstlayout.marginHeight = 0;
		changePaymentMethodscrllCmpstlayout.marginWidth = 0;
		changePaymentMethodscrllCmpst.setLayout(changePaymentMethodscrllCmpstlayout);
		createPnlRoot();
	}

	/**
	 * This is a two-column grid of equal width, filled in call order. defaultName spans both
	 * columns. The order-total panel and the bill-to panel then share one row, left and right. The
	 * embedded note screen follows, and the buttons span both columns at the end. Reordering these
	 * calls moves the panels around.
	 */
	private void createPnlRoot() {
		// pnlRoot fills and grabs space in both directions, so it stretches across the scrolled
		// area.
		pnlRoot = new Composite(changePaymentMethodscrllCmpst,SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = GridData.FILL;
		pnlRootlayoutData.verticalAlignment = GridData.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		// Tags the panel with a custom type under the framework's "yrc:customType" key. pnlButtons
		// carries the same tag.
		pnlRoot.setData("yrc:customType", "TaskComposite");
		GridLayout pnlRootlayout = new GridLayout(2,true);
		// Columns and rows are 2 pixels apart, with no outer margin, so the sections sit close to
		// the edge of the scrolled area.
		pnlRootlayout.horizontalSpacing = 2;
		pnlRootlayout.verticalSpacing = 2;
		pnlRootlayout.marginHeight = 0;
		pnlRootlayout.marginWidth = 0;
		pnlRoot.setLayout(pnlRootlayout);
		createDefaultName();
		createPnlOrderTotalHeader();
		createPnlBillToAddressRoot();
		createExistingScreenAddNote();
		createPnlButtons();
	}

	private void createDefaultName() {
		// Fills and grabs space in both directions, so this section takes the extra height of the
		// root grid.
		defaultName = new Composite(pnlRoot,SWT.NONE);
		defaultName.setBackgroundMode(SWT.INHERIT_NONE);
		defaultName.setData("name", "defaultName");
		GridData defaultNamelayoutData = new GridData();
		defaultNamelayoutData.horizontalAlignment = GridData.FILL;
		defaultNamelayoutData.verticalAlignment = GridData.FILL;
		defaultNamelayoutData.grabExcessHorizontalSpace = true;
		defaultNamelayoutData.grabExcessVerticalSpace = true;
		// Spanning 2 lets this section take the whole first row of the two-column root.
		defaultNamelayoutData.horizontalSpan = 2;
		defaultName.setLayoutData(defaultNamelayoutData);
		GridLayout defaultNamelayout = new GridLayout(1,false);
		defaultNamelayout.horizontalSpacing = 0;
		defaultNamelayout.verticalSpacing = 0;
		defaultNamelayout.marginHeight = 0;
		defaultNamelayout.marginWidth = 0;
		defaultName.setLayout(defaultNamelayout);
		// Each paint event is forwarded to the helper together with this panel's name string. Four
		// other panels register listeners in the same way with their own names.
		defaultName.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"defaultName");
			}
		});
		createPnlPaymentMethods();
		createChangePaymentMethodcmpst();
	}

	/**
	 * Within defaultName this box comes after the payment-method list, so the pending-amount row
	 * sits below the list.
	 */
	private void createChangePaymentMethodcmpst() {
		// SWT.BORDER draws a frame around the pending-amount box.
		changePaymentMethodcmpst = new Composite(defaultName,SWT.BORDER);
		changePaymentMethodcmpst.setBackgroundMode(SWT.INHERIT_NONE);
		changePaymentMethodcmpst.setData("name", "changePaymentMethodcmpst");
		GridData changePaymentMethodcmpstlayoutData = new GridData();
		changePaymentMethodcmpstlayoutData.horizontalAlignment = GridData.FILL;
		// Centred vertically and not grabbing vertical space, so the box stays at its preferred
		// height under the list.
		changePaymentMethodcmpstlayoutData.verticalAlignment = SWT.CENTER;
		changePaymentMethodcmpstlayoutData.grabExcessHorizontalSpace = true;
		changePaymentMethodcmpstlayoutData.horizontalSpan = 2;
		changePaymentMethodcmpst.setLayoutData(changePaymentMethodcmpstlayoutData);
		// A four-column grid with default spacing. pnlSubTotal is its only child, so it takes the
		// first cell.
		GridLayout changePaymentMethodcmpstlayout = new GridLayout(4,false);
		changePaymentMethodcmpst.setLayout(changePaymentMethodcmpstlayout);
		createPnlSubTotal();
	}

	private void createPnlSubTotal() {
		pnlSubTotal = new Composite(changePaymentMethodcmpst,SWT.NONE);
		pnlSubTotal.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSubTotal.setData("name", "pnlSubTotal");
		GridData pnlSubTotallayoutData = new GridData();
		// END alignment together with grabbing horizontal space pushes the caption and amount pair
		// to the right edge of the box.
		pnlSubTotallayoutData.horizontalAlignment = SWT.END;
		pnlSubTotallayoutData.verticalAlignment = SWT.CENTER;
		pnlSubTotallayoutData.grabExcessHorizontalSpace = true;
		pnlSubTotal.setLayoutData(pnlSubTotallayoutData);
		// A two-column grid where each caption is followed by its amount. While the refund pair is
		// excluded, the balance caption and amount fill the first row. If the refund pair's
		// exclude flags are cleared, that pair takes the first row and the balance pair moves to
		// the second.
		GridLayout pnlSubTotallayout = new GridLayout(2,false);
		pnlSubTotallayout.marginHeight = 0;
		pnlSubTotallayout.marginWidth = 0;
		pnlSubTotallayout.marginTop = 2;
		// Only top, right and bottom get a margin. The right margin of 5 keeps the amount off the
		// border.
		pnlSubTotallayout.marginRight = 5;
		pnlSubTotallayout.marginBottom = 2;
		pnlSubTotal.setLayout(pnlSubTotallayout);
		// The refund caption and amount start hidden and excluded from layout, so they take no
		// space until code shows them. Only the pending balance pair is visible at first.
		changePaymentMethodlblRefundAmount = new Label(pnlSubTotal,SWT.LEFT);
		GridData changePaymentMethodlblRefundAmountlayoutData = new GridData();
		changePaymentMethodlblRefundAmountlayoutData.verticalAlignment = SWT.CENTER;
		changePaymentMethodlblRefundAmountlayoutData.exclude = true;
		changePaymentMethodlblRefundAmount.setLayoutData(changePaymentMethodlblRefundAmountlayoutData);
		changePaymentMethodlblRefundAmount.setVisible(false);
		changePaymentMethodlblRefundAmount.setText("Total_Refund_Amount");
		changePaymentMethodtxtRefundAmount = new Label(pnlSubTotal,SWT.LEFT);
		GridData changePaymentMethodtxtRefundAmountlayoutData = new GridData();
		changePaymentMethodtxtRefundAmountlayoutData.horizontalAlignment = GridData.FILL;
		changePaymentMethodtxtRefundAmountlayoutData.grabExcessHorizontalSpace = true;
		changePaymentMethodtxtRefundAmountlayoutData.exclude = true;
		changePaymentMethodtxtRefundAmount.setLayoutData(changePaymentMethodtxtRefundAmountlayoutData);
		// Tags the amount label with the "BoldLink" custom type under the same framework key.
		// txtBalance carries the same tag.
		changePaymentMethodtxtRefundAmount.setData("yrc:customType", "BoldLink");
		changePaymentMethodtxtRefundAmount.setVisible(false);
		changePaymentMethodtxtRefundAmount.setText("txtRefundAmount");
		// The balance caption has no exclude flag and no setVisible(false), so it is shown from
		// the start.
		lblBalance = new Label(pnlSubTotal,SWT.LEFT);
		GridData lblBalancelayoutData = new GridData();
		lblBalancelayoutData.verticalAlignment = SWT.CENTER;
		lblBalance.setLayoutData(lblBalancelayoutData);
		lblBalance.setText("Amount_Pending");
		txtBalance = new Label(pnlSubTotal,SWT.LEFT);
		GridData txtBalancelayoutData = new GridData();
		txtBalancelayoutData.horizontalAlignment = GridData.FILL;
		txtBalancelayoutData.grabExcessHorizontalSpace = true;
		// The width hint of 80 keeps space for the balance amount before the binding fills it in.
		txtBalancelayoutData.widthHint = 80;
		txtBalance.setLayoutData(txtBalancelayoutData);
		txtBalance.setData("yrc:customType", "BoldLink");
		txtBalance.setText("txtBalance");
	}

	private void createPnlPaymentMethods() {
		// Fills and grabs space in both directions, so the list area absorbs the extra height of
		// defaultName.
		pnlPaymentMethods = new Composite(defaultName,SWT.NONE);
		pnlPaymentMethods.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentMethods.setData("name", "pnlPaymentMethods");
		GridData pnlPaymentMethodslayoutData = new GridData();
		pnlPaymentMethodslayoutData.horizontalAlignment = GridData.FILL;
		pnlPaymentMethodslayoutData.verticalAlignment = GridData.FILL;
		pnlPaymentMethodslayoutData.grabExcessHorizontalSpace = true;
		pnlPaymentMethodslayoutData.grabExcessVerticalSpace = true;
		pnlPaymentMethodslayoutData.horizontalSpan = 2;
		pnlPaymentMethods.setLayoutData(pnlPaymentMethodslayoutData);
		GridLayout pnlPaymentMethodslayout = new GridLayout(1,false);
		pnlPaymentMethodslayout.horizontalSpacing = 0;
		pnlPaymentMethodslayout.verticalSpacing = 0;
		pnlPaymentMethodslayout.marginHeight = 0;
		pnlPaymentMethodslayout.marginWidth = 0;
		pnlPaymentMethods.setLayout(pnlPaymentMethodslayout);
		pnlPaymentMethods.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"pnlPaymentMethods");
			}
		});
		// The title row is created before the holders, so the header sits above the scrolling list
		// in this one-column grid.
		createPnlTitle();
		createPnlHolders();
	}

	private void createPnlTitle() {
		pnlTitle = new Composite(pnlPaymentMethods,SWT.NONE);
		// Unlike the other panels, which use INHERIT_NONE, this header uses INHERIT_DEFAULT. Its
		// title label and link therefore take part in SWT's default background inheritance from
		// this panel.
		pnlTitle.setBackgroundMode(SWT.INHERIT_DEFAULT);
		pnlTitle.setData("name", "pnlTitle");
		GridData pnlTitlelayoutData = new GridData();
		pnlTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlTitle.setLayoutData(pnlTitlelayoutData);
		pnlTitle.setData("yrc:customType", "PanelHeader");
		// Two columns: the title label sits on the left and the add link on the right.
		GridLayout pnlTitlelayout = new GridLayout(2,false);
		pnlTitlelayout.horizontalSpacing = 2;
		pnlTitlelayout.verticalSpacing = 0;
		pnlTitlelayout.marginHeight = 0;
		pnlTitlelayout.marginWidth = 0;
		// Horizontal margins of 10 and vertical margins of 2 pad the header text inside the header
		// strip.
		pnlTitlelayout.marginLeft = 10;
		pnlTitlelayout.marginTop = 2;
		pnlTitlelayout.marginRight = 10;
		pnlTitlelayout.marginBottom = 2;
		pnlTitle.setLayout(pnlTitlelayout);
		pnlTitle.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"pnlTitle");
			}
		});
		lblTitle = new Label(pnlTitle,SWT.LEFT);
		GridData lblTitlelayoutData = new GridData();
		lblTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblTitle.setLayoutData(lblTitlelayoutData);
		lblTitle.setData("yrc:customType", "NoTheme");
		lblTitle.setText("YCD_PAYMENT_METHODS_TITLE");
		// The add link is a Link widget, not a Button, so it is bound through a link binding
		// further below.
		lnkchangePaymentMethod = new Link(pnlTitle,SWT.LEFT_TO_RIGHT);
		GridData lnkchangePaymentMethodlayoutData = new GridData();
		// END alignment together with grabbing the spare width pushes the link to the right end of
		// the header.
		lnkchangePaymentMethodlayoutData.horizontalAlignment = SWT.END;
		lnkchangePaymentMethodlayoutData.verticalAlignment = SWT.CENTER;
		lnkchangePaymentMethodlayoutData.grabExcessHorizontalSpace = true;
		lnkchangePaymentMethodlayoutData.grabExcessVerticalSpace = true;
		lnkchangePaymentMethod.setLayoutData(lnkchangePaymentMethodlayoutData);
		lnkchangePaymentMethod.setData("yrc:customType", "NoTheme");
		lnkchangePaymentMethod.setText("YCD_ADD_PAYMENT_METHOD_TITLE");
	}

	private void createPnlHolders() {
		// A one-column wrapper that fills the remaining height under the title and holds the
		// scrolling list.
		pnlHolders = new Composite(pnlPaymentMethods,SWT.NONE);
		pnlHolders.setBackgroundMode(SWT.INHERIT_NONE);
		pnlHolders.setData("name", "pnlHolders");
		GridData pnlHolderslayoutData = new GridData();
		pnlHolderslayoutData.horizontalAlignment = GridData.FILL;
		pnlHolderslayoutData.verticalAlignment = GridData.FILL;
		pnlHolderslayoutData.grabExcessHorizontalSpace = true;
		pnlHolderslayoutData.grabExcessVerticalSpace = true;
		pnlHolders.setLayoutData(pnlHolderslayoutData);
		GridLayout pnlHolderslayout = new GridLayout(1,false);
		pnlHolderslayout.horizontalSpacing = 0;
		pnlHolderslayout.verticalSpacing = 0;
		pnlHolderslayout.marginHeight = 0;
		pnlHolderslayout.marginWidth = 0;
		pnlHolders.setLayout(pnlHolderslayout);
		createPnlScrollPaymentMethods();
	}

	/**
	 * The scrolled panel expands in both directions to match its grab flags, so the holder fills
	 * the visible area rather than its own preferred size.
	 */
	private void createPnlScrollPaymentMethods() {
		// Only a vertical scroll bar is requested, so long lists scroll up and down while the
		// width follows the panel.
		pnlScrollPaymentMethods = new ScrolledComposite(pnlHolders,SWT.BORDER | SWT.V_SCROLL);
		pnlScrollPaymentMethods.setBackgroundMode(SWT.INHERIT_NONE);
		pnlScrollPaymentMethods.setData("name", "pnlScrollPaymentMethods");
		GridData pnlScrollPaymentMethodslayoutData = new GridData();
		pnlScrollPaymentMethodslayoutData.horizontalAlignment = GridData.FILL;
		pnlScrollPaymentMethodslayoutData.verticalAlignment = GridData.FILL;
		pnlScrollPaymentMethodslayoutData.grabExcessHorizontalSpace = true;
		pnlScrollPaymentMethodslayoutData.grabExcessVerticalSpace = true;
		pnlScrollPaymentMethodslayoutData.horizontalSpan = 2;
		pnlScrollPaymentMethods.setExpandHorizontal(pnlScrollPaymentMethodslayoutData.grabExcessHorizontalSpace);
		pnlScrollPaymentMethods.setExpandVertical(pnlScrollPaymentMethodslayoutData.grabExcessVerticalSpace);
		pnlScrollPaymentMethods.setLayoutData(pnlScrollPaymentMethodslayoutData);
		// Default GridLayout margins and spacing apply here, unlike the zero margins set on the
		// panels around it.
		GridLayout pnlScrollPaymentMethodslayout = new GridLayout(1,false);
		pnlScrollPaymentMethods.setLayout(pnlScrollPaymentMethodslayout);
		createPnlPaymentMethodsHolder();
	}

	private void createPnlPaymentMethodsHolder() {
		// Placed inside the scrolled panel and filling it. Its one-column grid stacks its children
		// vertically.
		pnlPaymentMethodsHolder = new Composite(pnlScrollPaymentMethods,SWT.NONE);
		pnlPaymentMethodsHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentMethodsHolder.setData("name", "pnlPaymentMethodsHolder");
		GridData pnlPaymentMethodsHolderlayoutData = new GridData();
		pnlPaymentMethodsHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlPaymentMethodsHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlPaymentMethodsHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlPaymentMethodsHolderlayoutData.grabExcessVerticalSpace = true;
		pnlPaymentMethodsHolder.setLayoutData(pnlPaymentMethodsHolderlayoutData);
		GridLayout pnlPaymentMethodsHolderlayout = new GridLayout(1,false);
		pnlPaymentMethodsHolderlayout.horizontalSpacing = 0;
		pnlPaymentMethodsHolderlayout.verticalSpacing = 0;
		pnlPaymentMethodsHolderlayout.marginHeight = 0;
		pnlPaymentMethodsHolderlayout.marginWidth = 0;
		pnlPaymentMethodsHolder.setLayout(pnlPaymentMethodsHolderlayout);
		// pnlNoPMs is the only child this class places in the holder.
		createPnlNoPMs();
	}

	/**
	 * The "no payment methods" panel starts excluded from layout and is shown by name only when
	 * there is nothing to list.
	 */
	private void createPnlNoPMs() {
		pnlNoPMs = new Composite(pnlPaymentMethodsHolder,SWT.NONE);
		pnlNoPMs.setBackgroundMode(SWT.INHERIT_NONE);
		pnlNoPMs.setData("name", "pnlNoPMs");
		GridData pnlNoPMslayoutData = new GridData();
		pnlNoPMslayoutData.horizontalAlignment = GridData.FILL;
		// Centred vertically and stretched horizontally, so when shown the message spans the width
		// of the list area.
		pnlNoPMslayoutData.verticalAlignment = SWT.CENTER;
		pnlNoPMslayoutData.grabExcessHorizontalSpace = true;
		pnlNoPMslayoutData.exclude = true;
		pnlNoPMs.setLayoutData(pnlNoPMslayoutData);
		GridLayout pnlNoPMslayout = new GridLayout(1,false);
		pnlNoPMs.setLayout(pnlNoPMslayout);
		// SWT.CENTER centres the text inside the label. The CENTER alignment with grab centres the
		// label inside its panel.
		lblNoPMs = new Label(pnlNoPMs,SWT.CENTER);
		GridData lblNoPMslayoutData = new GridData();
		lblNoPMslayoutData.horizontalAlignment = SWT.CENTER;
		lblNoPMslayoutData.verticalAlignment = SWT.CENTER;
		lblNoPMslayoutData.grabExcessHorizontalSpace = true;
		lblNoPMs.setLayoutData(lblNoPMslayoutData);
		lblNoPMs.setData("yrc:customType", "BoldLargeText");
		lblNoPMs.setText("No_Payment_Methods");
	}

	private void createPnlBillToAddressRoot() {
		// The third child of pnlRoot. Because defaultName spans the whole first row, this panel
		// lands in the right cell of the second row, beside the totals.
		pnlBillToAddressRoot = new Composite(pnlRoot,SWT.NONE);
		pnlBillToAddressRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBillToAddressRoot.setData("name", "pnlBillToAddressRoot");
		GridData pnlBillToAddressRootlayoutData = new GridData();
		pnlBillToAddressRootlayoutData.horizontalAlignment = GridData.FILL;
		pnlBillToAddressRootlayoutData.verticalAlignment = GridData.FILL;
		pnlBillToAddressRootlayoutData.grabExcessHorizontalSpace = true;
		pnlBillToAddressRoot.setLayoutData(pnlBillToAddressRootlayoutData);
		GridLayout pnlBillToAddressRootlayout = new GridLayout(1,false);
		// Margins and vertical spacing of 1 pixel leave a thin edge that the paint listener below
		// can draw in.
		pnlBillToAddressRootlayout.verticalSpacing = 1;
		pnlBillToAddressRootlayout.marginHeight = 1;
		pnlBillToAddressRootlayout.marginWidth = 1;
		pnlBillToAddressRoot.setLayout(pnlBillToAddressRootlayout);
		// Paint events are forwarded to the helper under the name "pnlBillToAddressRoot", in the
		// same way as the other four painted panels.
		pnlBillToAddressRoot.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"pnlBillToAddressRoot");
			}
		});
		// Title first and holder second, which stacks them top to bottom in the one-column grid.
		createPnlBillToAddressTitle();
		createPnlBillToAddressHolder();
	}

	private void createPnlBillToAddressHolder() {
		// Created with a layout that fills the rest of the bill-to panel. No children are added to
		// it in this class.
		pnlBillToAddressHolder = new Composite(pnlBillToAddressRoot,SWT.NONE);
		pnlBillToAddressHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBillToAddressHolder.setData("name", "pnlBillToAddressHolder");
		GridData pnlBillToAddressHolderlayoutData = new GridData();
		pnlBillToAddressHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlBillToAddressHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlBillToAddressHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlBillToAddressHolderlayoutData.grabExcessVerticalSpace = true;
		pnlBillToAddressHolder.setLayoutData(pnlBillToAddressHolderlayoutData);
		GridLayout pnlBillToAddressHolderlayout = new GridLayout(1,false);
		pnlBillToAddressHolderlayout.horizontalSpacing = 0;
		pnlBillToAddressHolderlayout.verticalSpacing = 0;
		pnlBillToAddressHolderlayout.marginHeight = 0;
		pnlBillToAddressHolderlayout.marginWidth = 0;
		pnlBillToAddressHolder.setLayout(pnlBillToAddressHolderlayout);
	}

	private void createPnlBillToAddressTitle() {
		// The same header style as the order-totals title: a "PanelHeader" custom type, a fill to
		// the full width, and 2-pixel margins.
		pnlBillToAddressTitle = new Composite(pnlBillToAddressRoot,SWT.NONE);
		pnlBillToAddressTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBillToAddressTitle.setData("name", "pnlBillToAddressTitle");
		GridData pnlBillToAddressTitlelayoutData = new GridData();
		pnlBillToAddressTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlBillToAddressTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlBillToAddressTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlBillToAddressTitle.setLayoutData(pnlBillToAddressTitlelayoutData);
		pnlBillToAddressTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlBillToAddressTitlelayout = new GridLayout(1,false);
		pnlBillToAddressTitlelayout.horizontalSpacing = 2;
		pnlBillToAddressTitlelayout.verticalSpacing = 2;
		pnlBillToAddressTitlelayout.marginHeight = 2;
		pnlBillToAddressTitlelayout.marginWidth = 2;
		pnlBillToAddressTitle.setLayout(pnlBillToAddressTitlelayout);
		// The caption label carries the "PanelHeader" custom type as well, matching its parent
		// strip.
		lblBillToAddressTitle = new Label(pnlBillToAddressTitle,SWT.LEFT);
		GridData lblBillToAddressTitlelayoutData = new GridData();
		lblBillToAddressTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblBillToAddressTitle.setLayoutData(lblBillToAddressTitlelayoutData);
		lblBillToAddressTitle.setData("yrc:customType", "PanelHeader");
		lblBillToAddressTitle.setText("Bill_To_Address");
	}

	private void createPnlButtons() {
		// The last child of pnlRoot. It spans both columns and is END-aligned with grab, so the
		// buttons sit together at the right end of their own row.
		pnlButtons = new Composite(pnlRoot,SWT.NONE);
		pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtons.setData("name", "pnlButtons");
		GridData pnlButtonslayoutData = new GridData();
		pnlButtonslayoutData.horizontalAlignment = SWT.END;
		pnlButtonslayoutData.verticalAlignment = SWT.CENTER;
		pnlButtonslayoutData.grabExcessHorizontalSpace = true;
		pnlButtonslayoutData.horizontalSpan = 2;
		pnlButtons.setLayoutData(pnlButtonslayoutData);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		// Two columns, so Confirm and Cancel sit side by side in that order.
		GridLayout pnlButtonslayout = new GridLayout(2,false);
		pnlButtonslayout.verticalSpacing = 0;
		pnlButtonslayout.marginHeight = 0;
		pnlButtonslayout.marginWidth = 0;
		pnlButtonslayout.marginTop = 2;
		pnlButtonslayout.marginBottom = 2;
		pnlButtons.setLayout(pnlButtonslayout);
		btnConfirm = new Button(pnlButtons,SWT.PUSH);
		GridData btnConfirmlayoutData = new GridData();
		btnConfirmlayoutData.horizontalAlignment = GridData.CENTER;
		// Both buttons use a fixed height hint of 25 pixels, so they line up at one height
		// whatever their text.
		btnConfirmlayoutData.heightHint = 25;
		btnConfirm.setLayoutData(btnConfirmlayoutData);
		btnConfirm.setText("Confirm_Btn");
		btnCancel = new Button(pnlButtons,SWT.PUSH);
		GridData btnCancellayoutData = new GridData();
		btnCancellayoutData.horizontalAlignment = GridData.CENTER;
		btnCancellayoutData.heightHint = 25;
		btnCancel.setLayoutData(btnCancellayoutData);
		// This button's binding runs the close action, which matches its "Button_Close" text.
		btnCancel.setText("Button_Close");
	}

	/**
	 * The note screen is embedded by the helper into pnlRoot. No field of this class is assigned
	 * here, so existingScreenAddNote stays null.
	 */
	private void createExistingScreenAddNote() {
		// The helper is handed pnlRoot and a name, and embeds another screen there between the
		// totals and bill-to row and the buttons.
		helper.embedExistingScreen(pnlRoot,"existingScreenAddNote");
	}

	private void createPnlOrderTotalHeader() {
		// The second child of pnlRoot, so it takes the left cell of the second row, beside the
		// bill-to panel.
		pnlOrderTotalHeader = new Composite(pnlRoot,SWT.NONE);
		pnlOrderTotalHeader.setBackgroundMode(SWT.INHERIT_NONE);
		pnlOrderTotalHeader.setData("name", "pnlOrderTotalHeader");
		GridData pnlOrderTotalHeaderlayoutData = new GridData();
		pnlOrderTotalHeaderlayoutData.horizontalAlignment = GridData.FILL;
		pnlOrderTotalHeaderlayoutData.verticalAlignment = GridData.FILL;
		pnlOrderTotalHeaderlayoutData.grabExcessHorizontalSpace = true;
		pnlOrderTotalHeader.setLayoutData(pnlOrderTotalHeaderlayoutData);
		GridLayout pnlOrderTotalHeaderlayout = new GridLayout(1,false);
		// The same 1-pixel margins and spacing as the bill-to panel, which keeps the two
		// side-by-side panels alike.
		pnlOrderTotalHeaderlayout.verticalSpacing = 1;
		pnlOrderTotalHeaderlayout.marginHeight = 1;
		pnlOrderTotalHeaderlayout.marginWidth = 1;
		pnlOrderTotalHeader.setLayout(pnlOrderTotalHeaderlayout);
		// Paint events are forwarded to the helper under the name "pnlOrderTotalHeader".
		pnlOrderTotalHeader.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"pnlOrderTotalHeader");
			}
		});
		// Title first and body second, so the header strip sits above the rows of totals.
		createPnlOrderTotalTitle();
		createPnlOrderTotalBody();
	}

	/**
	 * This is a two-column grid filled in pairs: each caption label is followed by its value
	 * panel. Creating them in any other order would put captions and values in the wrong cells.
	 */
	private void createPnlOrderTotalBody() {
		pnlOrderTotalBody = new Composite(pnlOrderTotalHeader,SWT.NONE);
		pnlOrderTotalBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlOrderTotalBody.setData("name", "pnlOrderTotalBody");
		GridData pnlOrderTotalBodylayoutData = new GridData();
		pnlOrderTotalBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlOrderTotalBodylayoutData.verticalAlignment = GridData.FILL;
		pnlOrderTotalBodylayoutData.grabExcessHorizontalSpace = true;
		pnlOrderTotalBodylayoutData.grabExcessVerticalSpace = true;
		pnlOrderTotalBody.setLayoutData(pnlOrderTotalBodylayoutData);
		// Two columns: the left one for captions and the right one for the fixed-width value
		// panels.
		GridLayout pnlOrderTotalBodylayout = new GridLayout(2,false);
		pnlOrderTotalBodylayout.verticalSpacing = 2;
		pnlOrderTotalBody.setLayout(pnlOrderTotalBodylayout);
		// Rows are created in this order: line total, charges, taxes, discount and grand total.
		lblOrderSubTotal = new Label(pnlOrderTotalBody,SWT.LEFT);
		GridData lblOrderSubTotallayoutData = new GridData();
		lblOrderSubTotallayoutData.verticalAlignment = SWT.CENTER;
		lblOrderSubTotal.setLayoutData(lblOrderSubTotallayoutData);
		lblOrderSubTotal.setText("Line_Total");
		createPnlLineTotal();
		lblCharges = new Label(pnlOrderTotalBody,SWT.LEFT);
		GridData lblChargeslayoutData = new GridData();
		lblChargeslayoutData.verticalAlignment = SWT.CENTER;
		lblCharges.setLayoutData(lblChargeslayoutData);
		lblCharges.setText("Total_Charges");
		createPnlCharges();
		lblTaxes = new Label(pnlOrderTotalBody,SWT.LEFT);
		GridData lblTaxeslayoutData = new GridData();
		lblTaxeslayoutData.verticalAlignment = SWT.CENTER;
		lblTaxes.setLayoutData(lblTaxeslayoutData);
		lblTaxes.setText("Total_Taxes");
		createPnlTaxes();
		lblDiscounts = new Label(pnlOrderTotalBody,SWT.LEFT);
		GridData lblDiscountslayoutData = new GridData();
		lblDiscountslayoutData.verticalAlignment = SWT.CENTER;
		lblDiscounts.setLayoutData(lblDiscountslayoutData);
		lblDiscounts.setText("Total_Discount");
		createPnlDiscount();
		lblOrderTotal = new Label(pnlOrderTotalBody,SWT.LEFT);
		GridData lblOrderTotallayoutData = new GridData();
		lblOrderTotallayoutData.verticalAlignment = SWT.CENTER;
		lblOrderTotal.setLayoutData(lblOrderTotallayoutData);
		lblOrderTotal.setText("Grand_Total");
		createPnlOrderTotal();
	}

	/**
	 * The fixed width hint of 100, shared by all five value panels, keeps the right-aligned
	 * amounts lined up in one column.
	 */
	private void createPnlLineTotal() {
		// The value label is wrapped in its own panel so that the width hint applies to the panel
		// while the label inside aligns to its right end.
		pnlLineTotal = new Composite(pnlOrderTotalBody,SWT.NONE);
		pnlLineTotal.setBackgroundMode(SWT.INHERIT_NONE);
		pnlLineTotal.setData("name", "pnlLineTotal");
		GridData pnlLineTotallayoutData = new GridData();
		pnlLineTotallayoutData.verticalAlignment = SWT.CENTER;
		// A hint of 100 pixels gives each amount cell the same preferred width.
		pnlLineTotallayoutData.widthHint = 100;
		pnlLineTotal.setLayoutData(pnlLineTotallayoutData);
		GridLayout pnlLineTotallayout = new GridLayout(1,false);
		pnlLineTotallayout.horizontalSpacing = 0;
		pnlLineTotallayout.verticalSpacing = 0;
		pnlLineTotallayout.marginHeight = 0;
		pnlLineTotallayout.marginWidth = 0;
		pnlLineTotal.setLayout(pnlLineTotallayout);
		// The label is given no text here. Its value comes only from the source binding set in
		// setBindingForComponents.
		txtSubTotal = new Label(pnlLineTotal,SWT.NONE);
		GridData txtSubTotallayoutData = new GridData();
		txtSubTotallayoutData.horizontalAlignment = SWT.END;
		txtSubTotallayoutData.verticalAlignment = SWT.CENTER;
		txtSubTotallayoutData.grabExcessHorizontalSpace = true;
		txtSubTotal.setLayoutData(txtSubTotallayoutData);
		txtSubTotal.setData("yrc:customType", "Text");
	}

	/**
	 * The same structure as createPnlLineTotal, with a 100-wide one-column panel and a
	 * right-aligned label. This one holds the charges amount.
	 */
	private void createPnlCharges() {
		pnlCharges = new Composite(pnlOrderTotalBody,SWT.NONE);
		pnlCharges.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCharges.setData("name", "pnlCharges");
		GridData pnlChargeslayoutData = new GridData();
		pnlChargeslayoutData.verticalAlignment = SWT.CENTER;
		pnlChargeslayoutData.widthHint = 100;
		pnlCharges.setLayoutData(pnlChargeslayoutData);
		GridLayout pnlChargeslayout = new GridLayout(1,false);
		pnlChargeslayout.horizontalSpacing = 0;
		pnlChargeslayout.verticalSpacing = 0;
		pnlChargeslayout.marginHeight = 0;
		pnlChargeslayout.marginWidth = 0;
		pnlCharges.setLayout(pnlChargeslayout);
		txtOrderCharges = new Label(pnlCharges,SWT.NONE);
		GridData txtOrderChargeslayoutData = new GridData();
		txtOrderChargeslayoutData.horizontalAlignment = SWT.END;
		txtOrderChargeslayoutData.verticalAlignment = SWT.CENTER;
		txtOrderChargeslayoutData.grabExcessHorizontalSpace = true;
		txtOrderCharges.setLayoutData(txtOrderChargeslayoutData);
		txtOrderCharges.setData("yrc:customType", "Text");
	}

	/**
	 * The same structure as createPnlLineTotal, holding the taxes amount. Its row is the third one
	 * because of the call order in createPnlOrderTotalBody.
	 */
	private void createPnlTaxes() {
		pnlTaxes = new Composite(pnlOrderTotalBody,SWT.NONE);
		pnlTaxes.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTaxes.setData("name", "pnlTaxes");
		GridData pnlTaxeslayoutData = new GridData();
		pnlTaxeslayoutData.verticalAlignment = SWT.CENTER;
		pnlTaxeslayoutData.widthHint = 100;
		pnlTaxes.setLayoutData(pnlTaxeslayoutData);
		GridLayout pnlTaxeslayout = new GridLayout(1,false);
		pnlTaxeslayout.horizontalSpacing = 0;
		pnlTaxeslayout.verticalSpacing = 0;
		pnlTaxeslayout.marginHeight = 0;
		pnlTaxeslayout.marginWidth = 0;
		pnlTaxes.setLayout(pnlTaxeslayout);
		txtTaxes = new Label(pnlTaxes,SWT.NONE);
		GridData txtTaxeslayoutData = new GridData();
		txtTaxeslayoutData.horizontalAlignment = SWT.END;
		txtTaxeslayoutData.verticalAlignment = SWT.CENTER;
		txtTaxeslayoutData.grabExcessHorizontalSpace = true;
		txtTaxes.setLayoutData(txtTaxeslayoutData);
		txtTaxes.setData("yrc:customType", "Text");
	}

	/**
	 * This method is declared before createPnlDiscount but called after it. Only the call order in
	 * createPnlOrderTotalBody decides that the grand total is the last row.
	 */
	private void createPnlOrderTotal() {
		pnlOrderTotal = new Composite(pnlOrderTotalBody,SWT.NONE);
		pnlOrderTotal.setBackgroundMode(SWT.INHERIT_NONE);
		pnlOrderTotal.setData("name", "pnlOrderTotal");
		GridData pnlOrderTotallayoutData = new GridData();
		pnlOrderTotallayoutData.verticalAlignment = SWT.CENTER;
		pnlOrderTotallayoutData.widthHint = 100;
		pnlOrderTotal.setLayoutData(pnlOrderTotallayoutData);
		GridLayout pnlOrderTotallayout = new GridLayout(1,false);
		pnlOrderTotallayout.horizontalSpacing = 0;
		pnlOrderTotallayout.verticalSpacing = 0;
		pnlOrderTotallayout.marginHeight = 0;
		pnlOrderTotallayout.marginWidth = 0;
		pnlOrderTotal.setLayout(pnlOrderTotallayout);
		txtOrderTotal = new Label(pnlOrderTotal,SWT.NONE);
		GridData txtOrderTotallayoutData = new GridData();
		txtOrderTotallayoutData.horizontalAlignment = SWT.END;
		txtOrderTotallayoutData.verticalAlignment = SWT.CENTER;
		txtOrderTotallayoutData.grabExcessHorizontalSpace = true;
		txtOrderTotal.setLayoutData(txtOrderTotallayoutData);
		txtOrderTotal.setData("yrc:customType", "Text");
	}

	/**
	 * The same structure as the other value panels, holding the discount amount in the fourth row.
	 */
	private void createPnlDiscount() {
		pnlDiscount = new Composite(pnlOrderTotalBody,SWT.NONE);
		pnlDiscount.setBackgroundMode(SWT.INHERIT_NONE);
		pnlDiscount.setData("name", "pnlDiscount");
		GridData pnlDiscountlayoutData = new GridData();
		pnlDiscountlayoutData.verticalAlignment = SWT.CENTER;
		pnlDiscountlayoutData.widthHint = 100;
		pnlDiscount.setLayoutData(pnlDiscountlayoutData);
		GridLayout pnlDiscountlayout = new GridLayout(1,false);
		pnlDiscountlayout.horizontalSpacing = 0;
		pnlDiscountlayout.verticalSpacing = 0;
		pnlDiscountlayout.marginHeight = 0;
		pnlDiscountlayout.marginWidth = 0;
		pnlDiscount.setLayout(pnlDiscountlayout);
		txtDiscounts = new Label(pnlDiscount,SWT.NONE);
		GridData txtDiscountslayoutData = new GridData();
		txtDiscountslayoutData.horizontalAlignment = SWT.END;
		txtDiscountslayoutData.verticalAlignment = SWT.CENTER;
		txtDiscountslayoutData.grabExcessHorizontalSpace = true;
		txtDiscounts.setLayoutData(txtDiscountslayoutData);
		txtDiscounts.setData("yrc:customType", "Text");
	}

	private void createPnlOrderTotalTitle() {
		// The header strip above the totals, filled to the full width and tagged "PanelHeader", in
		// the same way as the bill-to title.
		pnlOrderTotalTitle = new Composite(pnlOrderTotalHeader,SWT.NONE);
		pnlOrderTotalTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlOrderTotalTitle.setData("name", "pnlOrderTotalTitle");
		GridData pnlOrderTotalTitlelayoutData = new GridData();
		pnlOrderTotalTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlOrderTotalTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlOrderTotalTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlOrderTotalTitle.setLayoutData(pnlOrderTotalTitlelayoutData);
		pnlOrderTotalTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlOrderTotalTitlelayout = new GridLayout(1,false);
		pnlOrderTotalTitlelayout.horizontalSpacing = 2;
		pnlOrderTotalTitlelayout.verticalSpacing = 2;
		pnlOrderTotalTitlelayout.marginHeight = 2;
		pnlOrderTotalTitlelayout.marginWidth = 2;
		pnlOrderTotalTitle.setLayout(pnlOrderTotalTitlelayout);
		// The caption label carries the "PanelHeader" custom type, like its parent strip.
		lbOrderTotallTitle = new Label(pnlOrderTotalTitle,SWT.LEFT);
		GridData lbOrderTotallTitlelayoutData = new GridData();
		lbOrderTotallTitlelayoutData.verticalAlignment = SWT.CENTER;
		lbOrderTotallTitle.setLayoutData(lbOrderTotallTitlelayoutData);
		lbOrderTotallTitle.setData("yrc:customType", "PanelHeader");
		lbOrderTotallTitle.setText("lbl_Order_total");
	}

	/**
	 * Each binding is stored on its widget under a fixed data key, then passed to the helper by
	 * the same name used in setData("name"). Those names are how the behavior finds controls, so
	 * they must stay in step with each other.
	 */
	public void setBindingForComponents() {
		// Caption labels get a binding that carries only a name, with no source binding. This
		// registers them with the helper by name and reads no data.
		YRCLabelBindingData changePaymentMethodlblRefundAmountbd = new YRCLabelBindingData();
		changePaymentMethodlblRefundAmountbd.setName("changePaymentMethodlblRefundAmount");
		changePaymentMethodlblRefundAmount.setData("YRCLabelBindingDefinition",changePaymentMethodlblRefundAmountbd);
		helper.setAdditionalLabelBindingAttributes(changePaymentMethodlblRefundAmountbd,"changePaymentMethodlblRefundAmount");
		YRCLabelBindingData changePaymentMethodtxtRefundAmountbd = new YRCLabelBindingData();
		changePaymentMethodtxtRefundAmountbd.setName("changePaymentMethodtxtRefundAmount");
		// Only this binding sets a data type. txtBalance reads the same attribute but has no data
		// type.
		changePaymentMethodtxtRefundAmountbd.setDataType("OrderTotal");
		// Each path here is a model name and a colon followed by an XPath into that model's XML.
		// All paths in this method use the getCompleteOrderDetails_output model.
		changePaymentMethodtxtRefundAmountbd.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		// Only this refund amount and txtDiscounts are marked dynamic. The other amount bindings
		// are not.
		changePaymentMethodtxtRefundAmountbd.setDynamic(true);
		// The refund amount and the pending balance both read AmountLeft, and both use the order
		// currency.
		changePaymentMethodtxtRefundAmountbd.setSourceBinding("getCompleteOrderDetails_output:/Order/PriceInfo/@AmountLeft");
		changePaymentMethodtxtRefundAmount.setData("YRCLabelBindingDefinition",changePaymentMethodtxtRefundAmountbd);
		helper.setAdditionalLabelBindingAttributes(changePaymentMethodtxtRefundAmountbd,"changePaymentMethodtxtRefundAmount");
		YRCLabelBindingData lblBalancebd = new YRCLabelBindingData();
		lblBalancebd.setName("lblBalance");
		lblBalance.setData("YRCLabelBindingDefinition",lblBalancebd);
		helper.setAdditionalLabelBindingAttributes(lblBalancebd,"lblBalance");
		YRCLabelBindingData txtBalancebd = new YRCLabelBindingData();
		txtBalancebd.setName("txtBalance");
		// The currency comes from the same PriceInfo attribute as the refund binding, so both
		// amounts are shown in one currency.
		txtBalancebd.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		txtBalancebd.setSourceBinding("getCompleteOrderDetails_output:/Order/PriceInfo/@AmountLeft");
		txtBalance.setData("YRCLabelBindingDefinition",txtBalancebd);
		helper.setAdditionalLabelBindingAttributes(txtBalancebd,"txtBalance");
		YRCLabelBindingData lblTitlebd = new YRCLabelBindingData();
		lblTitlebd.setName("lblTitle");
		lblTitle.setData("YRCLabelBindingDefinition",lblTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblTitlebd,"lblTitle");
		// The link, Confirm and Cancel each run the action named by their action id when
		// activated.
		YRCLinkBindingData lnkchangePaymentMethodbd = new YRCLinkBindingData();
		lnkchangePaymentMethodbd.setName("lnkchangePaymentMethod");
		// The action handler is enabled, which is what makes the action id below take effect when
		// the link is activated.
		lnkchangePaymentMethodbd.setActionHandlerEnabled(true);
		lnkchangePaymentMethodbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.actions.YCDAddPaymentMethodAction");
		// Link bindings are stored under "YRCLinkBindingDefination" and button bindings under
		// "YRCButtonBindingDefination", spelled exactly as written here. A lookup with any other
		// key would not find them.
		lnkchangePaymentMethod.setData("YRCLinkBindingDefination",lnkchangePaymentMethodbd);
		// Each kind of binding has its own helper registration method: label, link or button.
		helper.setAdditionalLinkBindingAttributes(lnkchangePaymentMethodbd,"lnkchangePaymentMethod");
		// The message label in pnlNoPMs gets a name-only binding, like the other caption labels.
		YRCLabelBindingData lblNoPMsbd = new YRCLabelBindingData();
		lblNoPMsbd.setName("lblNoPMs");
		lblNoPMs.setData("YRCLabelBindingDefinition",lblNoPMsbd);
		helper.setAdditionalLabelBindingAttributes(lblNoPMsbd,"lblNoPMs");
		YRCLabelBindingData lblBillToAddressTitlebd = new YRCLabelBindingData();
		lblBillToAddressTitlebd.setName("lblBillToAddressTitle");
		lblBillToAddressTitle.setData("YRCLabelBindingDefinition",lblBillToAddressTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblBillToAddressTitlebd,"lblBillToAddressTitle");
		// Confirm runs its own confirm action. Cancel, below, runs a separate close action.
		YRCButtonBindingData btnConfirmbd = new YRCButtonBindingData();
		btnConfirmbd.setName("btnConfirm");
		btnConfirmbd.setActionHandlerEnabled(true);
		btnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.actions.YCDChangePaymentMethodConfirm");
		btnConfirm.setData("YRCButtonBindingDefination",btnConfirmbd);
		helper.setAdditionalButtonBindingAttributes(btnConfirmbd,"btnConfirm");
		YRCButtonBindingData btnCancelbd = new YRCButtonBindingData();
		btnCancelbd.setName("btnCancel");
		btnCancelbd.setActionHandlerEnabled(true);
		btnCancelbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.actions.YCDChangePaymentMethodCloseAction");
		btnCancel.setData("YRCButtonBindingDefination",btnCancelbd);
		helper.setAdditionalButtonBindingAttributes(btnCancelbd,"btnCancel");
		// The five row captions of the totals panel each get a name-only binding.
		YRCLabelBindingData lblOrderSubTotalbd = new YRCLabelBindingData();
		lblOrderSubTotalbd.setName("lblOrderSubTotal");
		lblOrderSubTotal.setData("YRCLabelBindingDefinition",lblOrderSubTotalbd);
		helper.setAdditionalLabelBindingAttributes(lblOrderSubTotalbd,"lblOrderSubTotal");
		YRCLabelBindingData lblChargesbd = new YRCLabelBindingData();
		lblChargesbd.setName("lblCharges");
		lblCharges.setData("YRCLabelBindingDefinition",lblChargesbd);
		helper.setAdditionalLabelBindingAttributes(lblChargesbd,"lblCharges");
		YRCLabelBindingData lblTaxesbd = new YRCLabelBindingData();
		lblTaxesbd.setName("lblTaxes");
		lblTaxes.setData("YRCLabelBindingDefinition",lblTaxesbd);
		helper.setAdditionalLabelBindingAttributes(lblTaxesbd,"lblTaxes");
		YRCLabelBindingData lblDiscountsbd = new YRCLabelBindingData();
		lblDiscountsbd.setName("lblDiscounts");
		lblDiscounts.setData("YRCLabelBindingDefinition",lblDiscountsbd);
		helper.setAdditionalLabelBindingAttributes(lblDiscountsbd,"lblDiscounts");
		YRCLabelBindingData lblOrderTotalbd = new YRCLabelBindingData();
		lblOrderTotalbd.setName("lblOrderTotal");
		lblOrderTotal.setData("YRCLabelBindingDefinition",lblOrderTotalbd);
		helper.setAdditionalLabelBindingAttributes(lblOrderTotalbd,"lblOrderTotal");
		// The four totals read OverallTotals from the same order output, and all take their
		// currency from PriceInfo.
		YRCLabelBindingData txtSubTotalbd = new YRCLabelBindingData();
		txtSubTotalbd.setName("txtSubTotal");
		txtSubTotalbd.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		// The totals read LineSubTotal, GrandCharges, GrandTax, GrandTotal and GrandDiscount, one
		// attribute per value label.
		txtSubTotalbd.setSourceBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@LineSubTotal");
		txtSubTotal.setData("YRCLabelBindingDefinition",txtSubTotalbd);
		helper.setAdditionalLabelBindingAttributes(txtSubTotalbd,"txtSubTotal");
		YRCLabelBindingData txtOrderChargesbd = new YRCLabelBindingData();
		txtOrderChargesbd.setName("txtOrderCharges");
		txtOrderChargesbd.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		txtOrderChargesbd.setSourceBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@GrandCharges");
		txtOrderCharges.setData("YRCLabelBindingDefinition",txtOrderChargesbd);
		helper.setAdditionalLabelBindingAttributes(txtOrderChargesbd,"txtOrderCharges");
		YRCLabelBindingData txtTaxesbd = new YRCLabelBindingData();
		txtTaxesbd.setName("txtTaxes");
		txtTaxesbd.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		txtTaxesbd.setSourceBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@GrandTax");
		txtTaxes.setData("YRCLabelBindingDefinition",txtTaxesbd);
		helper.setAdditionalLabelBindingAttributes(txtTaxesbd,"txtTaxes");
		YRCLabelBindingData txtOrderTotalbd = new YRCLabelBindingData();
		txtOrderTotalbd.setName("txtOrderTotal");
		txtOrderTotalbd.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		txtOrderTotalbd.setSourceBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@GrandTotal");
		txtOrderTotal.setData("YRCLabelBindingDefinition",txtOrderTotalbd);
		helper.setAdditionalLabelBindingAttributes(txtOrderTotalbd,"txtOrderTotal");
		YRCLabelBindingData txtDiscountsbd = new YRCLabelBindingData();
		txtDiscountsbd.setName("txtDiscounts");
		txtDiscountsbd.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		// Of the five totals, only the discount binding is marked dynamic.
		txtDiscountsbd.setDynamic(true);
		txtDiscountsbd.setSourceBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@GrandDiscount");
		txtDiscounts.setData("YRCLabelBindingDefinition",txtDiscountsbd);
		helper.setAdditionalLabelBindingAttributes(txtDiscountsbd,"txtDiscounts");
		// The totals title label is registered under its field name, lbOrderTotallTitle, spelled
		// as the field is.
		YRCLabelBindingData lbOrderTotallTitlebd = new YRCLabelBindingData();
		lbOrderTotallTitlebd.setName("lbOrderTotallTitle");
		lbOrderTotallTitle.setData("YRCLabelBindingDefinition",lbOrderTotallTitlebd);
		helper.setAdditionalLabelBindingAttributes(lbOrderTotallTitlebd,"lbOrderTotallTitle");
	}

	/**
	 * This does nothing when the behavior knows no control by that name.
	 */
	void enableField(String ctrlName, boolean enable){
		// The name is resolved at call time, so any control the behavior knows by that name can be
		// enabled, not only the fields of this class.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl){
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Hiding always goes through. Showing is skipped when the behavior reports the control as a
	 * hidden extended control, so such a control cannot be brought back here. An unknown name does
	 * nothing.
	 */
	void excludeField(String ctrlName,boolean exclude){
		Control ctrl = myBehavior.getControl(ctrlName);
		// Worked cases: exclude=true always passes. exclude=false passes only when
		// isExtendedControlHidden returns false. A null control skips everything.
		if(ctrl != null && (exclude || (!exclude && !(myBehavior.isExtendedControlHidden(ctrlName)))))
		{
			Object obj = ctrl.getLayoutData();

			// A control with no layout data gets a fresh GridData, so exclusion can still be
			// recorded for it.
			if(obj == null)
			{
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			// Visibility is set before the exclude flag. Neither change causes a relayout here, so
			// the parent's layout() must run before the freed or restored space appears.
			ctrl.setVisible(!exclude);

			// Only GridData and RowData carry an exclude flag. For any other layout data, only
			// visibility changes and the control keeps its space.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

	/**
	 * This follows the same rule as excludeField: hiding always applies, and showing is skipped
	 * for a hidden extended control. Visibility changes but the layout space is kept.
	 */
	void showField(String ctrlName,boolean toShow){
		// With toShow=false the hidden check is not consulted. With toShow=true the control is
		// shown only when the behavior does not report it as a hidden extended control.
		if(!toShow || ((toShow) && !(myBehavior.isExtendedControlHidden(ctrlName)))){
			// The control is looked up only after the show check passes, so a hidden extended
			// control is never resolved.
			Control ctrl = myBehavior.getControl(ctrlName);
			if(null != ctrl){
				ctrl.setVisible(toShow);
			}
		}
	}

	/**
	 * This works on any control type by looking up a public setEditable(boolean) through
	 * reflection. It returns false when the name is unknown, the control has no such method, or
	 * the call fails, and true only after a successful invoke.
	 */
	boolean setEditable(String ctrlName, boolean enable){
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl){
			try {
				// getMethod finds only public methods, inherited ones included. A control without
				// a public setEditable(boolean) throws NoSuchMethodException, which returns false.
				Method method = ctrl.getClass().getMethod("setEditable",boolean.class);
				if(null == method) 
					return false;
				// The boolean is passed boxed because Method.invoke takes an Object array. It
				// unboxes to the primitive parameter.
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
				// InvocationTargetException wraps any exception thrown inside the control's own
				// setEditable. That also returns false.
				return false;
			}
		}
		return false;
	}

	/**
	 * This uses reflection just as setEditable does, with the same false results. The text must
	 * not be null: new String(null) throws a NullPointerException, which none of these catch
	 * blocks handle.
	 */
	boolean setText(String ctrlName, String text){
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl){
			try {
				// Controls such as Label, Button, Link and Text have a public setText(String).
				// Composites and scrolled composites do not, so for them the lookup fails and
				// false is returned.
				Method method = ctrl.getClass().getMethod("setText",String.class);
				if(null == method) 
					return false;
				// A new String copy of the text is passed. For a non-null text it carries the same
				// characters.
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
				// Any failure inside the control's own setText is reported as false, not rethrown.
				return false;
			}
		}
		return false;
	}

	public String getFormId() {
		// Returns the same static value that was passed to the helper and the behavior during
		// construction.
		return FORM_ID;
	}

	/**
	 * This page supplies no help id and no panel holder.
	 */
	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		// Returns null for the panel holder, so callers of this interface method must handle a
		// missing holder.
		return null;
	}

	public Composite getRootPanel() {
		// The page itself serves as the root panel, and the scrolled content sits inside it.
		return this;
	}

	@Override
	public boolean setFocus() {

		// Focus handling is left entirely to the helper, and its result is returned as this
		// control's result.
		return helper.setFocus();
	}

	public YCDChangePaymentMethodWizardPageBehavior getBehavior() {
		// Null until the constructor's last steps run, and set from then on.
		return this.myBehavior;
	}


	public YCDChangePaymentMethodWizardPageHelper getHelper() {
		return helper;
	}

	/**
	 * This stays null until setWizBehavior is called; the constructor never sets it.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		// Stores the wizard behavior without any check. A null argument clears it again.
		this.wizBehavior = wizBehavior;
	}

}
