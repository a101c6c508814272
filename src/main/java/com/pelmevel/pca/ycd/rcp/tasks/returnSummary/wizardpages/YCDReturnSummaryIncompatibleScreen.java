/*
 * Builds, entirely in SWT code, a wizard page that shows an order's primary details, two bordered
 * address blocks, an exchange-order block that starts hidden, a wrapping message with a cancel
 * button, and a fixed-height notes area. The constructor creates a helper first, then runs a chain
 * of create methods nested to match the widget tree, then attaches binding definitions that map
 * controls to XPaths in the getIncompatibleCompleteOrderDetails_output model, and creates the
 * behavior last. Header painting, mouse clicks, embedding of the address and notes screens, and
 * extra binding attributes are all passed to the helper, keyed by the control's name string. The
 * package-level methods enableField, excludeField, showField, setEditable and setText find
 * controls by name through the behavior and act on them afterwards.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizardpages;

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
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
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
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page for a return order, built entirely in code. Its controls are created by the
 * initialize chain, bound by setBindingForComponents, and driven by the helper and behavior
 * objects created in the constructor.
 */
public class YCDReturnSummaryIncompatibleScreen extends Composite implements IYRCComposite {
	/**
	 * Behavior object for this page. Every name-based control method below resolves names to
	 * controls through it, and it is also handed to the helper at the end of the constructor.
	 */
	private YCDReturnSummaryIncompatibleScreenBehavior myBehavior;
    /**
     * Form identifier given to both the helper and the behavior constructors and returned by
     * getFormId. It is a plain string literal, so moving or renaming the class does not change it.
     */
    public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizardpages.YCDReturnSummaryIncompatibleScreen";
    /**
     * Wizard behavior supplied from outside; only setWizBehavior assigns it.
     */
    private YRCWizardBehavior wizBehavior;
	/**
	 * Helper created first in the constructor; every paint listener, mouse listener, embed call
	 * and binding step in this class calls into it.
	 */
	private YCDReturnSummaryIncompatibleScreenHelper helper;

	/**
	 * The control fields are package-private and are assigned only by the create methods that
	 * initialize runs. They are null until then, and setBindingForComponents dereferences them,
	 * which is one reason it is called after initialize.
	 */
	Link lnkAlert;
	Link lnkExchangeOrderNo;
	Link plnkViewAddNotes;
	Composite pnlRoot;
	Composite cmpstRODetails;
	Composite cmpstPrimaryDetails;
	Composite cmpstPrimaryDetailsPanel;
	Composite cmpstPrimaryDetailsComposite;
	Composite cmpstHolds;
	Composite cmpstFiller;
	Composite cmpstAlert;
	Composite cmpstOrderIcons;
	Composite cmpstAddresses;
	Composite cmpstBillToAddress;
	Composite cmpstBillToAddressPanel;
	Composite cmpstBillToAddressComposite;
	Composite cstmBillToAddress;
	Composite cmpstShipToAddress;
	Composite cmpstShipToAddressPanel;
	Composite cmpstShipToAddressComposite;
	Composite cstmShipToAddress;
	Composite cmpstExchangeDetails;
	Composite cmpstExchangeDetailsPanel;
	Composite cmpstExchangeDetailsComposite;
	Composite cmpstExchangeOrderNoAmt;
	Composite cmpstExchangeOrderStatusType;
	Composite cmpstOrderLinesTable;
	Composite cmpstNotes;
	Composite cmpstImportantNotesHeader;
	Composite cmpstImportantNotesCombo;
	Composite pnlImportantNotes;
	ScrolledComposite scrllCmpstImportantNotes;
	/**
	 * These four display fields are read-only Text widgets bound with YRCTextBindingData, while
	 * the exchange-order display fields further down are Labels that use label bindings.
	 */
	Text lblRONoDisplay;
	Text lblROStatusDisplay;
	Text lblRODateDisplay;
	Text lblROAmtDisplay;
	Text txtChannel;
	Label lblPrimaryDetails;
	Label lblReturnOrderNo;
	Label lblReturnOrderStatus;
	Label lblHolds;
	Label lblOrderDate;
	Label lblTotalRefundAmount;
	Label lblChannel;
	Label lblAlertIcon;
	Label lblGiftIcon;
	/**
	 * txtGiftReturn is a Label, and setBindingForComponents gives it a label binding to match.
	 */
	Label txtGiftReturn;
	Label lblRefundtoAddress;
	Label lblReturnFrom;
	Label lblExchangeOrderDetails;
	Label lblExchangeOrderNo;
	Label lblTotalAmount;
	Label lblAmountDisplay;
	Label lblOrderStatus;
	Label lblEOStatusDisplay;
	Label lblExchangeType;
	Label lblEOTypeDisplay;
	Label lblMessageDisplayer;
	Label lblImportantNotes;
	/**
	 * The only button on the page. Its action is set through its binding rather than through a
	 * selection listener in this class.
	 */
	Button bttnCancelOrder;

	/**
	 * Delegates with a null input object, so the helper and the behavior both receive null as
	 * their input.
	 */
	public YCDReturnSummaryIncompatibleScreen ( Composite parent, int style ) {
		this(parent, style, null);
	}
	
	/**
	 * The page itself never reads inputObject; it passes it unchanged to the helper and to the
	 * behavior.
	 */
	public YCDReturnSummaryIncompatibleScreen ( Composite parent, int style, Object inputObject ) {
		super(parent, style);

		// The helper is created before any control because every create method, paint listener and
		// mouse listener calls into it, and embedExistingScreen runs during initialize.
		helper = new YCDReturnSummaryIncompatibleScreenHelper(this,FORM_ID,inputObject);
		
		// The order is fixed: controls must exist before screenInitialized and before bindings are
		// attached, and bindings must be attached before bindingRegistered is signalled.
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		
		// The behavior is built last, after all controls and bindings exist. Until setBehavior
		// runs, enableField, excludeField, showField, setEditable and setText would fail on a null
		// myBehavior.
		myBehavior = new YCDReturnSummaryIncompatibleScreenBehavior(this, FORM_ID, inputObject, helper);
		helper.setBehavior(myBehavior);		
	}
	
	private void initialize ( ) {
		// The "name" data value identifies each composite. The helper calls in this class pass the
		// same strings, for example "cmpstShipToAddressPanel", so renaming one side means renaming
		// the other.
		this.setData("name", "this");
		// A single column, so pnlRoot fills the whole page.
		GridLayout thislayout = new GridLayout(1, false );
		this.setLayout(thislayout);
		// Everything on the page hangs under pnlRoot, so this one call builds the whole control
		// tree.
		createPnlRoot();
	}

	private void createPnlRoot () {
		// Direct child of the page and parent of the four row blocks.
		pnlRoot = new Composite(this, SWT.NONE);
		// INHERIT_NONE means children keep their own backgrounds instead of taking this
		// composite's background. The same setting is repeated on almost every composite below.
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment=SWT.FILL;
		pnlRootlayoutData.verticalAlignment=SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace=true;
		// pnlRoot fills the page's single cell and grabs spare space in both directions, so
		// resizing the page resizes pnlRoot.
		pnlRootlayoutData.grabExcessVerticalSpace=true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		// A type tag stored as widget data under the "yrc:customType" key. Composites and labels
		// below carry tags such as "PanelHeader", "NoTheme" and "Label" in the same way.
		pnlRoot.setData("yrc:customType", "TaskComposite");
		GridLayout pnlRootlayout = new GridLayout(1, false );
		// A one-pixel gap between rows and zero margins keep the row blocks close together and
		// flush with pnlRoot's edges.
		pnlRootlayout.horizontalSpacing=1;
		pnlRootlayout.verticalSpacing=1;
		pnlRootlayout.marginHeight=0;
		pnlRootlayout.marginWidth=0;
		pnlRoot.setLayout(pnlRootlayout);
		// The call order sets the vertical order of the rows in pnlRoot's one-column grid:
		// details, exchange block, order lines message, then notes.
		createCmpstRODetails();
		createCmpstExchangeDetails();
		createCmpstOrderLinesTable();
		createCmpstNotes();
	}
	private void createCmpstRODetails () {
		// First row of pnlRoot. It holds the primary-details block and the addresses block side by
		// side.
		cmpstRODetails = new Composite(pnlRoot, SWT.NONE);
		cmpstRODetails.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstRODetails.setData("name", "cmpstRODetails");
		GridData cmpstRODetailslayoutData = new GridData();
		cmpstRODetailslayoutData.horizontalAlignment=SWT.FILL;
		cmpstRODetailslayoutData.verticalAlignment=SWT.FILL;
		cmpstRODetailslayoutData.grabExcessHorizontalSpace=true;
		// This row grabs width but not height, so it keeps its preferred height. Spare vertical
		// space in pnlRoot goes to cmpstOrderLinesTable, the one row that grabs vertically.
		cmpstRODetails.setLayoutData(cmpstRODetailslayoutData);
		cmpstRODetails.setData("yrc:customType", "0");
		// Two equal-width columns: primary details on the left, addresses on the right, in
		// creation order.
		GridLayout cmpstRODetailslayout = new GridLayout(2, true );
		cmpstRODetailslayout.horizontalSpacing=0;
		cmpstRODetailslayout.verticalSpacing=0;
		cmpstRODetailslayout.marginHeight=0;
		cmpstRODetailslayout.marginWidth=0;
		cmpstRODetails.setLayout(cmpstRODetailslayout);
		createCmpstPrimaryDetails();
		createCmpstAddresses();
	}
	private void createCmpstAddresses () {
		// Second cell of cmpstRODetails. Because that grid's columns are equal width, the
		// addresses block gets the same width as the primary-details block.
		cmpstAddresses = new Composite(cmpstRODetails, SWT.NONE);
		cmpstAddresses.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstAddresses.setData("name", "cmpstAddresses");
		GridData cmpstAddresseslayoutData = new GridData();
		cmpstAddresseslayoutData.horizontalAlignment=SWT.FILL;
		cmpstAddresseslayoutData.verticalAlignment=SWT.FILL;
		cmpstAddresseslayoutData.grabExcessHorizontalSpace=true;
		// Grabs vertically inside cmpstRODetails, so the address blocks stretch to the height of
		// the taller neighbour rather than stopping at their content height.
		cmpstAddresseslayoutData.grabExcessVerticalSpace=true;
		cmpstAddresses.setLayoutData(cmpstAddresseslayoutData);
		// Two equal columns; bill-to is created first, so it sits to the left of ship-to.
		GridLayout cmpstAddresseslayout = new GridLayout(2, true );
		cmpstAddresseslayout.horizontalSpacing=0;
		cmpstAddresseslayout.verticalSpacing=0;
		cmpstAddresseslayout.marginHeight=0;
		cmpstAddresseslayout.marginWidth=0;
		cmpstAddresses.setLayout(cmpstAddresseslayout);
		createCmpstBillToAddress();
		createCmpstShipToAddress();
	}
	private void createCmpstShipToAddress () {
		// SWT.BORDER draws a frame around the whole ship-to block. The bill-to and primary-details
		// blocks use the same style, so the three blocks look alike.
		cmpstShipToAddress = new Composite(cmpstAddresses, SWT.BORDER);
		cmpstShipToAddress.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstShipToAddress.setData("name", "cmpstShipToAddress");
		GridData cmpstShipToAddresslayoutData = new GridData();
		cmpstShipToAddresslayoutData.horizontalAlignment=SWT.FILL;
		cmpstShipToAddresslayoutData.verticalAlignment=SWT.FILL;
		cmpstShipToAddresslayoutData.grabExcessHorizontalSpace=true;
		cmpstShipToAddresslayoutData.grabExcessVerticalSpace=true;
		cmpstShipToAddress.setLayoutData(cmpstShipToAddresslayoutData);
		GridLayout cmpstShipToAddresslayout = new GridLayout(1, false );
		cmpstShipToAddresslayout.horizontalSpacing=0;
		cmpstShipToAddresslayout.verticalSpacing=0;
		cmpstShipToAddresslayout.marginHeight=0;
		cmpstShipToAddresslayout.marginWidth=0;
		cmpstShipToAddress.setLayout(cmpstShipToAddresslayout);
		// The header panel is created before the content composite, so in this one-column grid it
		// sits above the embedded address screen.
		createCmpstShipToAddressPanel();
		createCmpstShipToAddressComposite();
	}
	private void createCmpstShipToAddressPanel () {
		// Header strip of the ship-to block. It fills the width but takes only its preferred
		// height.
		cmpstShipToAddressPanel = new Composite(cmpstShipToAddress, SWT.NONE);
		cmpstShipToAddressPanel.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstShipToAddressPanel.setData("name", "cmpstShipToAddressPanel");
		GridData cmpstShipToAddressPanellayoutData = new GridData();
		cmpstShipToAddressPanellayoutData.horizontalAlignment=SWT.FILL;
		cmpstShipToAddressPanellayoutData.verticalAlignment=SWT.FILL;
		cmpstShipToAddressPanellayoutData.grabExcessHorizontalSpace=true;
		cmpstShipToAddressPanel.setLayoutData(cmpstShipToAddressPanellayoutData);
		cmpstShipToAddressPanel.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstShipToAddressPanellayout = new GridLayout(1, false );
		cmpstShipToAddressPanellayout.horizontalSpacing=0;
		cmpstShipToAddressPanellayout.verticalSpacing=0;
		// Two-pixel margins give the header label a little padding inside the painted header.
		cmpstShipToAddressPanellayout.marginHeight=2;
		cmpstShipToAddressPanellayout.marginWidth=2;
		cmpstShipToAddressPanel.setLayout(cmpstShipToAddressPanellayout);
		// Header painting is delegated to the helper, keyed by the composite's name string, so the
		// name passed here must stay in step with the helper.
		cmpstShipToAddressPanel.addPaintListener(new PaintListener() {
		public void paintControl(PaintEvent e) {
			helper.paintControl(e, "cmpstShipToAddressPanel");
			}
		});
		// Header caption. Its text is fixed here, and setBindingForComponents later attaches a
		// label binding under the same name.
		lblReturnFrom = new Label(cmpstShipToAddressPanel, SWT.LEFT);
		GridData lblReturnFromlayoutData = new GridData();
		lblReturnFromlayoutData.horizontalAlignment=SWT.END;
		lblReturnFromlayoutData.verticalAlignment=SWT.CENTER;
		lblReturnFrom.setLayoutData(lblReturnFromlayoutData);
		// The "NoTheme" tag is set on each header caption label in this class.
		lblReturnFrom.setData("yrc:customType", "NoTheme");
		lblReturnFrom.setText("Return_From");
	}
	private void createCmpstShipToAddressComposite () {
		// Holds the embedded address screen below the header. It fills the width and has zero
		// margins, so the embedded content sits against the block's border.
		cmpstShipToAddressComposite = new Composite(cmpstShipToAddress, SWT.NONE);
		cmpstShipToAddressComposite.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstShipToAddressComposite.setData("name", "cmpstShipToAddressComposite");
		GridData cmpstShipToAddressCompositelayoutData = new GridData();
		cmpstShipToAddressCompositelayoutData.horizontalAlignment=SWT.FILL;
		cmpstShipToAddressCompositelayoutData.verticalAlignment=SWT.FILL;
		cmpstShipToAddressCompositelayoutData.grabExcessHorizontalSpace=true;
		cmpstShipToAddressComposite.setLayoutData(cmpstShipToAddressCompositelayoutData);
		GridLayout cmpstShipToAddressCompositelayout = new GridLayout(1, false );
		cmpstShipToAddressCompositelayout.horizontalSpacing=0;
		cmpstShipToAddressCompositelayout.verticalSpacing=0;
		cmpstShipToAddressCompositelayout.marginHeight=0;
		cmpstShipToAddressCompositelayout.marginWidth=0;
		cmpstShipToAddressComposite.setLayout(cmpstShipToAddressCompositelayout);
		// The embedded screen's parent is cmpstShipToAddressComposite, so the composite must
		// already exist when this runs. That is why it is called as the last step of the method
		// that creates it.
		createCstmShipToAddress();
	}
	private void createCstmShipToAddress ()
	{
		// The address content is an existing screen placed inside this composite by the helper,
		// not built here; the key string identifies which screen.
		helper.embedExistingScreen(cmpstShipToAddressComposite, "cstmShipToAddress");
	}
	private void createCmpstBillToAddress () {
		// Left half of cmpstAddresses. It is built exactly like the ship-to block, with a header
		// above the embedded content.
		cmpstBillToAddress = new Composite(cmpstAddresses, SWT.BORDER);
		cmpstBillToAddress.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstBillToAddress.setData("name", "cmpstBillToAddress");
		GridData cmpstBillToAddresslayoutData = new GridData();
		cmpstBillToAddresslayoutData.horizontalAlignment=SWT.FILL;
		cmpstBillToAddresslayoutData.verticalAlignment=SWT.FILL;
		cmpstBillToAddresslayoutData.grabExcessHorizontalSpace=true;
		cmpstBillToAddresslayoutData.grabExcessVerticalSpace=true;
		cmpstBillToAddress.setLayoutData(cmpstBillToAddresslayoutData);
		GridLayout cmpstBillToAddresslayout = new GridLayout(1, false );
		cmpstBillToAddresslayout.horizontalSpacing=0;
		cmpstBillToAddresslayout.verticalSpacing=0;
		cmpstBillToAddresslayout.marginHeight=0;
		cmpstBillToAddresslayout.marginWidth=0;
		cmpstBillToAddress.setLayout(cmpstBillToAddresslayout);
		// Header first, content second, matching the vertical order used in the ship-to block.
		createCmpstBillToAddressPanel();
		createCmpstBillToAddressComposite();
	}
	private void createCmpstBillToAddressComposite () {
		// Parent for the embedded bill-to screen, laid out with zero margins and spacing like the
		// ship-to content composite.
		cmpstBillToAddressComposite = new Composite(cmpstBillToAddress, SWT.NONE);
		cmpstBillToAddressComposite.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstBillToAddressComposite.setData("name", "cmpstBillToAddressComposite");
		GridData cmpstBillToAddressCompositelayoutData = new GridData();
		cmpstBillToAddressCompositelayoutData.horizontalAlignment=SWT.FILL;
		cmpstBillToAddressCompositelayoutData.verticalAlignment=SWT.FILL;
		cmpstBillToAddressCompositelayoutData.grabExcessHorizontalSpace=true;
		cmpstBillToAddressComposite.setLayoutData(cmpstBillToAddressCompositelayoutData);
		GridLayout cmpstBillToAddressCompositelayout = new GridLayout(1, false );
		cmpstBillToAddressCompositelayout.horizontalSpacing=0;
		cmpstBillToAddressCompositelayout.verticalSpacing=0;
		cmpstBillToAddressCompositelayout.marginHeight=0;
		cmpstBillToAddressCompositelayout.marginWidth=0;
		cmpstBillToAddressComposite.setLayout(cmpstBillToAddressCompositelayout);
		createCstmBillToAddress();
	}
	private void createCstmBillToAddress ()
	{
		// Uses a different key from the ship-to embed, so the helper can tell the two address
		// screens apart even though both are embedded the same way.
		helper.embedExistingScreen(cmpstBillToAddressComposite, "cstmBillToAddress");
	}
	private void createCmpstBillToAddressPanel () {
		// Header strip of the bill-to block, built like the ship-to header, with its own painted
		// background key.
		cmpstBillToAddressPanel = new Composite(cmpstBillToAddress, SWT.NONE);
		cmpstBillToAddressPanel.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstBillToAddressPanel.setData("name", "cmpstBillToAddressPanel");
		GridData cmpstBillToAddressPanellayoutData = new GridData();
		cmpstBillToAddressPanellayoutData.horizontalAlignment=SWT.FILL;
		cmpstBillToAddressPanellayoutData.verticalAlignment=SWT.FILL;
		cmpstBillToAddressPanellayoutData.grabExcessHorizontalSpace=true;
		cmpstBillToAddressPanel.setLayoutData(cmpstBillToAddressPanellayoutData);
		cmpstBillToAddressPanel.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstBillToAddressPanellayout = new GridLayout(1, false );
		cmpstBillToAddressPanellayout.horizontalSpacing=0;
		cmpstBillToAddressPanellayout.verticalSpacing=0;
		cmpstBillToAddressPanellayout.marginHeight=2;
		cmpstBillToAddressPanellayout.marginWidth=2;
		cmpstBillToAddressPanel.setLayout(cmpstBillToAddressPanellayout);
		// The key "cmpstBillToAddressPanel" matches this composite's name data, in the same way as
		// the other header panels.
		cmpstBillToAddressPanel.addPaintListener(new PaintListener() {
		public void paintControl(PaintEvent e) {
			helper.paintControl(e, "cmpstBillToAddressPanel");
			}
		});
		// Caption for the bill-to block.
		lblRefundtoAddress = new Label(cmpstBillToAddressPanel, SWT.LEFT);
		GridData lblRefundtoAddresslayoutData = new GridData();
		lblRefundtoAddresslayoutData.horizontalAlignment=SWT.END;
		lblRefundtoAddresslayoutData.verticalAlignment=SWT.CENTER;
		lblRefundtoAddress.setLayoutData(lblRefundtoAddresslayoutData);
		lblRefundtoAddress.setData("yrc:customType", "NoTheme");
		lblRefundtoAddress.setText("Refund_To");
	}
	private void createCmpstPrimaryDetails () {
		// Left cell of cmpstRODetails: a bordered block with a header and a five-column details
		// grid.
		cmpstPrimaryDetails = new Composite(cmpstRODetails, SWT.BORDER);
		cmpstPrimaryDetails.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstPrimaryDetails.setData("name", "cmpstPrimaryDetails");
		GridData cmpstPrimaryDetailslayoutData = new GridData();
		cmpstPrimaryDetailslayoutData.horizontalAlignment=SWT.FILL;
		cmpstPrimaryDetailslayoutData.verticalAlignment=SWT.FILL;
		cmpstPrimaryDetailslayoutData.grabExcessHorizontalSpace=true;
		cmpstPrimaryDetailslayoutData.grabExcessVerticalSpace=true;
		cmpstPrimaryDetails.setLayoutData(cmpstPrimaryDetailslayoutData);
		GridLayout cmpstPrimaryDetailslayout = new GridLayout(1, false );
		cmpstPrimaryDetailslayout.horizontalSpacing=0;
		cmpstPrimaryDetailslayout.verticalSpacing=0;
		cmpstPrimaryDetailslayout.marginHeight=0;
		cmpstPrimaryDetailslayout.marginWidth=0;
		cmpstPrimaryDetails.setLayout(cmpstPrimaryDetailslayout);
		// The header sits above the details grid because it is created first in a one-column
		// layout.
		createCmpstPrimaryDetailsPanel();
		createCmpstPrimaryDetailsComposite();
	}
	private void createCmpstPrimaryDetailsPanel () {
		// Header strip of the primary-details block, painted by the helper like the other headers.
		cmpstPrimaryDetailsPanel = new Composite(cmpstPrimaryDetails, SWT.NONE);
		cmpstPrimaryDetailsPanel.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstPrimaryDetailsPanel.setData("name", "cmpstPrimaryDetailsPanel");
		GridData cmpstPrimaryDetailsPanellayoutData = new GridData();
		cmpstPrimaryDetailsPanellayoutData.horizontalAlignment=SWT.FILL;
		cmpstPrimaryDetailsPanellayoutData.verticalAlignment=SWT.FILL;
		cmpstPrimaryDetailsPanellayoutData.grabExcessHorizontalSpace=true;
		cmpstPrimaryDetailsPanel.setLayoutData(cmpstPrimaryDetailsPanellayoutData);
		cmpstPrimaryDetailsPanel.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstPrimaryDetailsPanellayout = new GridLayout(1, false );
		cmpstPrimaryDetailsPanellayout.horizontalSpacing=0;
		cmpstPrimaryDetailsPanellayout.verticalSpacing=0;
		cmpstPrimaryDetailsPanellayout.marginHeight=2;
		cmpstPrimaryDetailsPanellayout.marginWidth=2;
		cmpstPrimaryDetailsPanel.setLayout(cmpstPrimaryDetailsPanellayout);
		cmpstPrimaryDetailsPanel.addPaintListener(new PaintListener() {
		public void paintControl(PaintEvent e) {
			helper.paintControl(e, "cmpstPrimaryDetailsPanel");
			}
		});
		lblPrimaryDetails = new Label(cmpstPrimaryDetailsPanel, SWT.LEFT);
		GridData lblPrimaryDetailslayoutData = new GridData();
		lblPrimaryDetailslayoutData.horizontalAlignment=SWT.END;
		lblPrimaryDetailslayoutData.verticalAlignment=SWT.CENTER;
		lblPrimaryDetails.setLayoutData(lblPrimaryDetailslayoutData);
		lblPrimaryDetails.setData("yrc:customType", "NoTheme");
		lblPrimaryDetails.setText("Primary_Details");
	}
	private void createCmpstPrimaryDetailsComposite () {
		// Grid that holds the order's label/value pairs and the holds, filler, alert and icon
		// composites.
		cmpstPrimaryDetailsComposite = new Composite(cmpstPrimaryDetails, SWT.NONE);
		cmpstPrimaryDetailsComposite.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstPrimaryDetailsComposite.setData("name", "cmpstPrimaryDetailsComposite");
		GridData cmpstPrimaryDetailsCompositelayoutData = new GridData();
		cmpstPrimaryDetailsCompositelayoutData.horizontalAlignment=SWT.FILL;
		cmpstPrimaryDetailsCompositelayoutData.verticalAlignment=SWT.FILL;
		cmpstPrimaryDetailsCompositelayoutData.grabExcessHorizontalSpace=true;
		cmpstPrimaryDetailsComposite.setLayoutData(cmpstPrimaryDetailsCompositelayoutData);
		// Five columns. The label/value pairs plus cmpstHolds, cmpstFiller, cmpstAlert and
		// cmpstOrderIcons fill the cells in creation order, so inserting or reordering a control
		// shifts every following cell.
		GridLayout cmpstPrimaryDetailsCompositelayout = new GridLayout(5, false );
		// Four-pixel spacing and margins give the details grid more room between cells than the
		// zero-spaced containers around it.
		cmpstPrimaryDetailsCompositelayout.horizontalSpacing=4;
		cmpstPrimaryDetailsCompositelayout.verticalSpacing=4;
		cmpstPrimaryDetailsCompositelayout.marginHeight=4;
		cmpstPrimaryDetailsCompositelayout.marginWidth=4;
		cmpstPrimaryDetailsComposite.setLayout(cmpstPrimaryDetailsCompositelayout);
		// Every control created in the first row sets grabExcessHorizontalSpace, so all five
		// columns share any spare width. Second-row controls such as lblOrderDate set no grab flag
		// but still sit in widened columns. No FILL alignment is set, so each control keeps its
		// preferred width at the start of its cell.
		lblReturnOrderNo = new Label(cmpstPrimaryDetailsComposite, SWT.LEFT);
		GridData lblReturnOrderNolayoutData = new GridData();
		lblReturnOrderNolayoutData.verticalAlignment=SWT.CENTER;
		lblReturnOrderNolayoutData.grabExcessHorizontalSpace=true;
		lblReturnOrderNo.setLayoutData(lblReturnOrderNolayoutData);
		lblReturnOrderNo.setData("yrc:customType", "Label");
		lblReturnOrderNo.setText("Return_Order_No");
		// Read-only Text, so the value cannot be typed over but can still be selected. Its content
		// comes from the OrderNo source binding set in setBindingForComponents.
		lblRONoDisplay = new Text(cmpstPrimaryDetailsComposite, SWT.READ_ONLY);
		GridData lblRONoDisplaylayoutData = new GridData();
		lblRONoDisplaylayoutData.verticalAlignment=SWT.CENTER;
		lblRONoDisplaylayoutData.grabExcessHorizontalSpace=true;
		lblRONoDisplay.setLayoutData(lblRONoDisplaylayoutData);
		lblRONoDisplay.setData("yrc:customType", "Text");
		lblReturnOrderStatus = new Label(cmpstPrimaryDetailsComposite, SWT.LEFT);
		GridData lblReturnOrderStatuslayoutData = new GridData();
		lblReturnOrderStatuslayoutData.verticalAlignment=SWT.CENTER;
		lblReturnOrderStatuslayoutData.grabExcessHorizontalSpace=true;
		lblReturnOrderStatus.setLayoutData(lblReturnOrderStatuslayoutData);
		lblReturnOrderStatus.setData("yrc:customType", "Label");
		lblReturnOrderStatus.setText("Return_Order_Status");
		// The WRAP style lets the status text break across lines instead of running on as one long
		// line.
		lblROStatusDisplay = new Text(cmpstPrimaryDetailsComposite, SWT.READ_ONLY | SWT.WRAP);
		GridData lblROStatusDisplaylayoutData = new GridData();
		lblROStatusDisplaylayoutData.verticalAlignment=SWT.CENTER;
		lblROStatusDisplaylayoutData.grabExcessHorizontalSpace=true;
		lblROStatusDisplay.setLayoutData(lblROStatusDisplaylayoutData);
		lblROStatusDisplay.setData("yrc:customType", "Text");
		// cmpstHolds takes the fifth cell of the first row, after the order number and status
		// pairs.
		createCmpstHolds();
		// First cell of the second row, directly under lblReturnOrderNo, because the first row has
		// used all five cells.
		lblOrderDate = new Label(cmpstPrimaryDetailsComposite, SWT.LEFT);
		GridData lblOrderDatelayoutData = new GridData();
		lblOrderDatelayoutData.verticalAlignment=SWT.CENTER;
		lblOrderDate.setLayoutData(lblOrderDatelayoutData);
		lblOrderDate.setData("yrc:customType", "Label");
		lblOrderDate.setText("Order_Date");
		// Shows the OrderDate value through the date-typed text binding.
		lblRODateDisplay = new Text(cmpstPrimaryDetailsComposite, SWT.READ_ONLY);
		GridData lblRODateDisplaylayoutData = new GridData();
		lblRODateDisplaylayoutData.verticalAlignment=SWT.CENTER;
		lblRODateDisplay.setLayoutData(lblRODateDisplaylayoutData);
		lblRODateDisplay.setData("yrc:customType", "Text");
		lblTotalRefundAmount = new Label(cmpstPrimaryDetailsComposite, SWT.LEFT);
		GridData lblTotalRefundAmountlayoutData = new GridData();
		lblTotalRefundAmountlayoutData.verticalAlignment=SWT.CENTER;
		lblTotalRefundAmount.setLayoutData(lblTotalRefundAmountlayoutData);
		lblTotalRefundAmount.setData("yrc:customType", "Label");
		lblTotalRefundAmount.setText("Total_Refund_Amount");
		// Shows TotalAmount with the order's currency, through the binding set up later.
		lblROAmtDisplay = new Text(cmpstPrimaryDetailsComposite, SWT.READ_ONLY);
		GridData lblROAmtDisplaylayoutData = new GridData();
		lblROAmtDisplaylayoutData.verticalAlignment=SWT.CENTER;
		lblROAmtDisplay.setLayoutData(lblROAmtDisplaylayoutData);
		lblROAmtDisplay.setData("yrc:customType", "Text");
		// cmpstFiller takes the fifth cell of the second row, keeping the date and amount pairs
		// aligned with the row above.
		createCmpstFiller();
		// First cell of the third row. Unlike the other field labels in this grid, no customType
		// tag is set on this one.
		lblChannel = new Label(cmpstPrimaryDetailsComposite, SWT.LEFT);
		GridData lblChannellayoutData = new GridData();
		lblChannellayoutData.verticalAlignment=SWT.CENTER;
		lblChannel.setLayoutData(lblChannellayoutData);
		lblChannel.setText("Channel");
		// Read-only Text bound to the order's EntryType. It grabs width like the first-row
		// controls.
		txtChannel = new Text(cmpstPrimaryDetailsComposite, SWT.READ_ONLY);
		GridData txtChannellayoutData = new GridData();
		txtChannellayoutData.verticalAlignment=SWT.CENTER;
		txtChannellayoutData.grabExcessHorizontalSpace=true;
		txtChannel.setLayoutData(txtChannellayoutData);
		txtChannel.setData("yrc:customType", "Text");
		// cmpstAlert is excluded from layout, so it takes no cell until it is unexcluded. The
		// icons composite spans the last two cells of the third row.
		createCmpstAlert();
		createCmpstOrderIcons();
	}
	private void createCmpstOrderIcons () {
		// Icons block completing the third row. It fills its cells and grabs width.
		cmpstOrderIcons = new Composite(cmpstPrimaryDetailsComposite, SWT.NONE);
		cmpstOrderIcons.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstOrderIcons.setData("name", "cmpstOrderIcons");
		GridData cmpstOrderIconslayoutData = new GridData();
		cmpstOrderIconslayoutData.horizontalAlignment=SWT.FILL;
		cmpstOrderIconslayoutData.verticalAlignment=SWT.FILL;
		cmpstOrderIconslayoutData.grabExcessHorizontalSpace=true;
		// Spans two of the parent's five columns, completing the row started by the channel label
		// and text.
		cmpstOrderIconslayoutData.horizontalSpan=2;
		cmpstOrderIcons.setLayoutData(cmpstOrderIconslayoutData);
		// Two columns: the gift icon and then the gift text, in creation order, once both are
		// shown.
		GridLayout cmpstOrderIconslayout = new GridLayout(2, false );
		cmpstOrderIconslayout.horizontalSpacing=3;
		cmpstOrderIconslayout.verticalSpacing=3;
		cmpstOrderIconslayout.marginHeight=1;
		cmpstOrderIconslayout.marginWidth=0;
		cmpstOrderIcons.setLayout(cmpstOrderIconslayout);
		lblGiftIcon = new Label(cmpstOrderIcons, SWT.LEFT);
		// The image is looked up from the platform by key as soon as the label is created, even
		// though the label starts hidden.
		lblGiftIcon.setImage(YRCPlatformUI.getImage("GiftForDFS"));
		GridData lblGiftIconlayoutData = new GridData();
		lblGiftIconlayoutData.verticalAlignment=SWT.CENTER;
		// The gift icon and text start excluded and hidden, so they take no space until they are
		// shown through excludeField or the equivalent.
		lblGiftIconlayoutData.exclude=true;
		lblGiftIcon.setLayoutData(lblGiftIconlayoutData);
		lblGiftIcon.setVisible(false);
		// Gift text placed next to the icon. It fills and grabs width inside cmpstOrderIcons, so
		// it takes the rest of that row once shown.
		txtGiftReturn = new Label(cmpstOrderIcons, SWT.LEFT);
		GridData txtGiftReturnlayoutData = new GridData();
		txtGiftReturnlayoutData.horizontalAlignment=SWT.FILL;
		txtGiftReturnlayoutData.grabExcessHorizontalSpace=true;
		txtGiftReturnlayoutData.exclude=true;
		txtGiftReturn.setLayoutData(txtGiftReturnlayoutData);
		// Tagged "TaskWhiteComposite", unlike the "Label" tag on the other field labels.
		txtGiftReturn.setData("yrc:customType", "TaskWhiteComposite");
		txtGiftReturn.setVisible(false);
		txtGiftReturn.setText("Gift_Return");
	}
	private void createCmpstAlert () {
		// Alert block with an icon and a link. It is created before cmpstOrderIcons, so when
		// unexcluded it takes the third cell of row three. Row three then reads channel label,
		// channel text, alert, and icons spanning two cells, filling all five columns.
		cmpstAlert = new Composite(cmpstPrimaryDetailsComposite, SWT.NONE);
		cmpstAlert.setBackgroundMode(SWT.INHERIT_NONE);
		// The alert block starts hidden and excluded. When it is unexcluded it takes a grid cell
		// and pushes cmpstOrderIcons along.
		cmpstAlert.setVisible(false);
		cmpstAlert.setData("name", "cmpstAlert");
		GridData cmpstAlertlayoutData = new GridData();
		cmpstAlertlayoutData.verticalAlignment=SWT.CENTER;
		cmpstAlertlayoutData.grabExcessHorizontalSpace=true;
		cmpstAlertlayoutData.grabExcessVerticalSpace=true;
		cmpstAlertlayoutData.exclude=true;
		cmpstAlert.setLayoutData(cmpstAlertlayoutData);
		// Two columns: the icon on the left and the link on the right.
		GridLayout cmpstAlertlayout = new GridLayout(2, false );
		cmpstAlertlayout.horizontalSpacing=3;
		cmpstAlertlayout.verticalSpacing=0;
		cmpstAlertlayout.marginHeight=0;
		cmpstAlertlayout.marginWidth=0;
		cmpstAlert.setLayout(cmpstAlertlayout);
		// The alert icon gets no image here; its label binding, plus any attributes the helper
		// adds, are attached later in setBindingForComponents.
		lblAlertIcon = new Label(cmpstAlert, SWT.LEFT);
		GridData lblAlertIconlayoutData = new GridData();
		lblAlertIconlayoutData.verticalAlignment=SWT.CENTER;
		lblAlertIcon.setLayoutData(lblAlertIconlayoutData);
		// Clicks on the alert icon and the holds label are forwarded to the helper, with the
		// control name as the key.
		lblAlertIcon.addMouseListener(new MouseAdapter() {
		public void mouseUp(MouseEvent e) {
			helper.mouseUp(e, "lblAlertIcon");
			}
		});
		// Link whose click runs the view-alerts action through its binding. It has END alignment
		// in a grabbing cell, so it is pushed to the right end of the alert block.
		lnkAlert = new Link(cmpstAlert, SWT.NONE);
		GridData lnkAlertlayoutData = new GridData();
		lnkAlertlayoutData.horizontalAlignment=SWT.END;
		lnkAlertlayoutData.verticalAlignment=SWT.CENTER;
		lnkAlertlayoutData.grabExcessHorizontalSpace=true;
		lnkAlert.setLayoutData(lnkAlertlayoutData);
		lnkAlert.setData("yrc:customType", "Link");
	}
	private void createCmpstFiller () {
		// Empty composite that exists only to take the fifth cell of the second row. It fills that
		// cell but does not grab.
		cmpstFiller = new Composite(cmpstPrimaryDetailsComposite, SWT.NONE);
		cmpstFiller.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstFiller.setData("name", "cmpstFiller");
		GridData cmpstFillerlayoutData = new GridData();
		cmpstFillerlayoutData.horizontalAlignment=SWT.FILL;
		cmpstFillerlayoutData.verticalAlignment=SWT.FILL;
		cmpstFiller.setLayoutData(cmpstFillerlayoutData);
		GridLayout cmpstFillerlayout = new GridLayout(4, false );
		cmpstFiller.setLayout(cmpstFillerlayout);
	}
	private void createCmpstHolds () {
		// Fifth cell of the first row. It grabs both ways, which also makes the fifth column one
		// of the columns that share spare width.
		cmpstHolds = new Composite(cmpstPrimaryDetailsComposite, SWT.NONE);
		cmpstHolds.setBackgroundMode(SWT.INHERIT_NONE);
		// The holds block is hidden but not excluded, so its cell keeps the row's layout stable
		// even while it is empty.
		cmpstHolds.setVisible(false);
		cmpstHolds.setData("name", "cmpstHolds");
		GridData cmpstHoldslayoutData = new GridData();
		cmpstHoldslayoutData.horizontalAlignment=SWT.FILL;
		cmpstHoldslayoutData.verticalAlignment=SWT.FILL;
		cmpstHoldslayoutData.grabExcessHorizontalSpace=true;
		cmpstHoldslayoutData.grabExcessVerticalSpace=true;
		cmpstHolds.setLayoutData(cmpstHoldslayoutData);
		GridLayout cmpstHoldslayout = new GridLayout(1, false );
		cmpstHoldslayout.horizontalSpacing=0;
		cmpstHoldslayout.verticalSpacing=0;
		cmpstHoldslayout.marginHeight=0;
		cmpstHoldslayout.marginWidth=0;
		cmpstHolds.setLayout(cmpstHoldslayout);
		// Holds text label. Its text is not set here; a label binding under the same name is
		// attached later.
		lblHolds = new Label(cmpstHolds, SWT.LEFT);
		GridData lblHoldslayoutData = new GridData();
		lblHoldslayoutData.verticalAlignment=SWT.CENTER;
		lblHolds.setLayoutData(lblHoldslayoutData);
		// mouseUp rather than a click or selection event is what the helper receives, together
		// with the name "lblHolds" as its key.
		lblHolds.addMouseListener(new MouseAdapter() {
		public void mouseUp(MouseEvent e) {
			helper.mouseUp(e, "lblHolds");
			}
		});
	}

	private void createCmpstNotes () {
		// Last row of pnlRoot: a header with a notes link above a scrolled area for the embedded
		// notes screen.
		cmpstNotes = new Composite(pnlRoot, SWT.NONE);
		cmpstNotes.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstNotes.setData("name", "cmpstNotes");
		GridData cmpstNoteslayoutData = new GridData();
		cmpstNoteslayoutData.horizontalAlignment=SWT.FILL;
		cmpstNoteslayoutData.verticalAlignment=SWT.FILL;
		cmpstNoteslayoutData.grabExcessHorizontalSpace=true;
		// Fixed height hint of 70 pixels, so the notes area does not grow with its content; the
		// scrolled composite inside provides vertical scrolling.
		cmpstNoteslayoutData.heightHint=70;
		cmpstNotes.setLayoutData(cmpstNoteslayoutData);
		cmpstNotes.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstNoteslayout = new GridLayout(1, false );
		cmpstNoteslayout.horizontalSpacing=0;
		cmpstNoteslayout.verticalSpacing=0;
		cmpstNoteslayout.marginHeight=0;
		cmpstNoteslayout.marginWidth=0;
		cmpstNotes.setLayout(cmpstNoteslayout);
		// The header is created before the combo composite, so it sits above the scrolled notes in
		// this one-column grid.
		createCmpstImportantNotesHeader();
		createCmpstImportantNotesCombo();
	}
	private void createCmpstImportantNotesCombo () {
		// Takes the rest of cmpstNotes' fixed height below the header, because it grabs vertically
		// and the header does not.
		cmpstImportantNotesCombo = new Composite(cmpstNotes, SWT.NONE);
		cmpstImportantNotesCombo.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstImportantNotesCombo.setData("name", "cmpstImportantNotesCombo");
		GridData cmpstImportantNotesCombolayoutData = new GridData();
		cmpstImportantNotesCombolayoutData.horizontalAlignment=SWT.FILL;
		cmpstImportantNotesCombolayoutData.verticalAlignment=SWT.FILL;
		cmpstImportantNotesCombolayoutData.grabExcessHorizontalSpace=true;
		cmpstImportantNotesCombolayoutData.grabExcessVerticalSpace=true;
		cmpstImportantNotesCombo.setLayoutData(cmpstImportantNotesCombolayoutData);
		GridLayout cmpstImportantNotesCombolayout = new GridLayout(1, false );
		cmpstImportantNotesCombolayout.horizontalSpacing=0;
		cmpstImportantNotesCombolayout.verticalSpacing=0;
		cmpstImportantNotesCombolayout.marginHeight=0;
		cmpstImportantNotesCombolayout.marginWidth=0;
		cmpstImportantNotesCombo.setLayout(cmpstImportantNotesCombolayout);
		createScrllCmpstImportantNotes();
	}
	private void createScrllCmpstImportantNotes () {
		// V_SCROLL only, so the notes area can scroll vertically but shows no horizontal scroll
		// bar.
		scrllCmpstImportantNotes = new ScrolledComposite(cmpstImportantNotesCombo, SWT.V_SCROLL);
		scrllCmpstImportantNotes.setBackgroundMode(SWT.INHERIT_NONE);
		scrllCmpstImportantNotes.setData("name", "scrllCmpstImportantNotes");
		GridData scrllCmpstImportantNoteslayoutData = new GridData();
		scrllCmpstImportantNoteslayoutData.horizontalAlignment=SWT.FILL;
		scrllCmpstImportantNoteslayoutData.verticalAlignment=SWT.FILL;
		scrllCmpstImportantNoteslayoutData.grabExcessHorizontalSpace=true;
		scrllCmpstImportantNoteslayoutData.grabExcessVerticalSpace=true;
		// Expansion follows the grab flags set above, so the scrolled content stretches to the
		// viewport in both directions.
		scrllCmpstImportantNotes.setExpandHorizontal(scrllCmpstImportantNoteslayoutData.grabExcessHorizontalSpace);
		scrllCmpstImportantNotes.setExpandVertical(scrllCmpstImportantNoteslayoutData.grabExcessVerticalSpace);
		scrllCmpstImportantNotes.setLayoutData(scrllCmpstImportantNoteslayoutData);
		GridLayout scrllCmpstImportantNoteslayout = new GridLayout(1, false );
		scrllCmpstImportantNoteslayout.horizontalSpacing=0;
		scrllCmpstImportantNoteslayout.verticalSpacing=0;
		scrllCmpstImportantNoteslayout.marginHeight=0;
		scrllCmpstImportantNoteslayout.marginWidth=0;
		scrllCmpstImportantNotes.setLayout(scrllCmpstImportantNoteslayout);
		createPnlImportantNotes();
	}
	private void createPnlImportantNotes ()
	{
		// The notes content is an existing screen embedded by the helper, with the scrolled
		// composite as its parent.
		helper.embedExistingScreen(scrllCmpstImportantNotes, "pnlImportantNotes");
	}
	private void createCmpstImportantNotesHeader () {
		// Header of the notes section: a caption on the left and the view/add notes link on the
		// right.
		cmpstImportantNotesHeader = new Composite(cmpstNotes, SWT.NONE);
		// INHERIT_DEFAULT here, unlike the SWT.INHERIT_NONE used elsewhere, lets children inherit
		// this header's background where they allow it.
		cmpstImportantNotesHeader.setBackgroundMode(SWT.INHERIT_DEFAULT);
		cmpstImportantNotesHeader.setData("name", "cmpstImportantNotesHeader");
		GridData cmpstImportantNotesHeaderlayoutData = new GridData();
		cmpstImportantNotesHeaderlayoutData.horizontalAlignment=SWT.FILL;
		cmpstImportantNotesHeaderlayoutData.verticalAlignment=SWT.FILL;
		cmpstImportantNotesHeaderlayoutData.grabExcessHorizontalSpace=true;
		cmpstImportantNotesHeader.setLayoutData(cmpstImportantNotesHeaderlayoutData);
		cmpstImportantNotesHeader.setData("yrc:customType", "PanelHeader");
		// Two columns: the caption label and then the link, in creation order.
		GridLayout cmpstImportantNotesHeaderlayout = new GridLayout(2, false );
		cmpstImportantNotesHeaderlayout.horizontalSpacing=0;
		cmpstImportantNotesHeaderlayout.verticalSpacing=0;
		// Margins of 3 and 4 pixels, matching the exchange-details header rather than the 2-pixel
		// address and primary headers.
		cmpstImportantNotesHeaderlayout.marginHeight=3;
		cmpstImportantNotesHeaderlayout.marginWidth=4;
		cmpstImportantNotesHeader.setLayout(cmpstImportantNotesHeaderlayout);
		// Painted by the helper under the key "cmpstImportantNotesHeader", the same string as this
		// composite's name data.
		cmpstImportantNotesHeader.addPaintListener(new PaintListener() {
		public void paintControl(PaintEvent e) {
			helper.paintControl(e, "cmpstImportantNotesHeader");
			}
		});
		lblImportantNotes = new Label(cmpstImportantNotesHeader, SWT.LEFT);
		GridData lblImportantNoteslayoutData = new GridData();
		lblImportantNoteslayoutData.verticalAlignment=SWT.CENTER;
		lblImportantNoteslayoutData.grabExcessHorizontalSpace=true;
		lblImportantNotes.setLayoutData(lblImportantNoteslayoutData);
		lblImportantNotes.setData("yrc:customType", "NoTheme");
		lblImportantNotes.setText("RS_Important_Notes");
		// Link that runs the view/add notes action through the binding set in
		// setBindingForComponents.
		plnkViewAddNotes = new Link(cmpstImportantNotesHeader, SWT.NONE);
		GridData plnkViewAddNoteslayoutData = new GridData();
		// The caption in column one grabs the spare width, so this END-aligned link is pushed to
		// the right edge of the header.
		plnkViewAddNoteslayoutData.horizontalAlignment=SWT.END;
		plnkViewAddNoteslayoutData.verticalAlignment=SWT.CENTER;
		plnkViewAddNotes.setLayoutData(plnkViewAddNoteslayoutData);
		plnkViewAddNotes.setData("yrc:customType", "NoTheme");
		plnkViewAddNotes.setText("View_Add_Notes");
	}
	private void createCmpstExchangeDetails () {
		// Second row of pnlRoot in creation order. Because it is excluded, the order-lines row is
		// laid out directly below the details row until this block is shown.
		cmpstExchangeDetails = new Composite(pnlRoot,SWT.NONE);
		cmpstExchangeDetails.setBackgroundMode(SWT.INHERIT_NONE);
		// The whole exchange block starts hidden and excluded, so pnlRoot lays out as if it were
		// absent until it is revealed.
		cmpstExchangeDetails.setVisible(false);
		cmpstExchangeDetails.setData("name", "cmpstExchangeDetails");
		GridData cmpstExchangeDetailslayoutData = new GridData();
		cmpstExchangeDetailslayoutData.horizontalAlignment=SWT.FILL;
		cmpstExchangeDetailslayoutData.verticalAlignment=SWT.FILL;
		cmpstExchangeDetailslayoutData.grabExcessHorizontalSpace=true;
		cmpstExchangeDetailslayoutData.exclude=true;

		cmpstExchangeDetails.setLayoutData(cmpstExchangeDetailslayoutData);
		GridLayout cmpstExchangeDetailslayout = new GridLayout(1, false );
		cmpstExchangeDetailslayout.horizontalSpacing=0;
		cmpstExchangeDetailslayout.verticalSpacing=0;
		cmpstExchangeDetailslayout.marginHeight=0;
		cmpstExchangeDetailslayout.marginWidth=0;
		cmpstExchangeDetails.setLayout(cmpstExchangeDetailslayout);
		// Header first, then the two-column details, stacked in this one-column layout.
		createCmpstExchangeDetailsPanel();
		createCmpstExchangeDetailsComposite();
	}
	private void createCmpstExchangeDetailsComposite () {
		// Body of the exchange block. It grabs both ways within its parent.
		cmpstExchangeDetailsComposite = new Composite(cmpstExchangeDetails,SWT.NONE);
		cmpstExchangeDetailsComposite.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstExchangeDetailsComposite.setData("name", "cmpstExchangeDetailsComposite");
		GridData cmpstExchangeDetailsCompositelayoutData = new GridData();
		cmpstExchangeDetailsCompositelayoutData.horizontalAlignment=SWT.FILL;
		cmpstExchangeDetailsCompositelayoutData.verticalAlignment=SWT.FILL;
		cmpstExchangeDetailsCompositelayoutData.grabExcessHorizontalSpace=true;
		cmpstExchangeDetailsCompositelayoutData.grabExcessVerticalSpace=true;
		cmpstExchangeDetailsComposite.setLayoutData(cmpstExchangeDetailsCompositelayoutData);
		// Two equal columns: order number and amount on the left, status and type on the right.
		GridLayout cmpstExchangeDetailsCompositelayout = new GridLayout(2, true );
		cmpstExchangeDetailsCompositelayout.horizontalSpacing=2;
		cmpstExchangeDetailsCompositelayout.verticalSpacing=2;
		cmpstExchangeDetailsCompositelayout.marginHeight=2;
		cmpstExchangeDetailsCompositelayout.marginWidth=2;
		cmpstExchangeDetailsComposite.setLayout(cmpstExchangeDetailsCompositelayout);
		createCmpstExchangeOrderNoAmt();
		createCmpstExchangeOrderStatusType();
	}
	private void createCmpstExchangeOrderNoAmt () {
		// Left half of the exchange body: the exchange order number link and the exchange total.
		cmpstExchangeOrderNoAmt = new Composite(cmpstExchangeDetailsComposite, SWT.NONE);
		cmpstExchangeOrderNoAmt.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstExchangeOrderNoAmt.setData("name", "cmpstExchangeOrderNoAmt");
		GridData cmpstExchangeOrderNoAmtlayoutData = new GridData();
		cmpstExchangeOrderNoAmtlayoutData.horizontalAlignment=SWT.FILL;
		cmpstExchangeOrderNoAmtlayoutData.verticalAlignment=SWT.FILL;
		cmpstExchangeOrderNoAmtlayoutData.grabExcessHorizontalSpace=true;
		cmpstExchangeOrderNoAmtlayoutData.grabExcessVerticalSpace=true;
		cmpstExchangeOrderNoAmt.setLayoutData(cmpstExchangeOrderNoAmtlayoutData);
		// Two columns with 8-pixel horizontal spacing. Its four children form two label/value
		// rows: number, then amount.
		GridLayout cmpstExchangeOrderNoAmtlayout = new GridLayout(2, false );
		cmpstExchangeOrderNoAmtlayout.horizontalSpacing=8;
		cmpstExchangeOrderNoAmtlayout.verticalSpacing=4;
		cmpstExchangeOrderNoAmtlayout.marginHeight=2;
		cmpstExchangeOrderNoAmtlayout.marginWidth=4;
		cmpstExchangeOrderNoAmt.setLayout(cmpstExchangeOrderNoAmtlayout);
		lblExchangeOrderNo = new Label(cmpstExchangeOrderNoAmt, SWT.LEFT);
		GridData lblExchangeOrderNolayoutData = new GridData();
		lblExchangeOrderNolayoutData.verticalAlignment=SWT.CENTER;
		lblExchangeOrderNo.setLayoutData(lblExchangeOrderNolayoutData);
		lblExchangeOrderNo.setData("yrc:customType", "Label");
		lblExchangeOrderNo.setText("EO_No");
		// Link whose text comes from the exchange order's OrderNo binding and whose click runs the
		// open-exchange-order action.
		lnkExchangeOrderNo = new Link(cmpstExchangeOrderNoAmt, SWT.NONE);
		GridData lnkExchangeOrderNolayoutData = new GridData();
		lnkExchangeOrderNolayoutData.verticalAlignment=SWT.CENTER;
		lnkExchangeOrderNo.setLayoutData(lnkExchangeOrderNolayoutData);
		lnkExchangeOrderNo.setData("yrc:customType", "Link");
		lnkExchangeOrderNo.setText("Exchange_Order_No");
		lblTotalAmount = new Label(cmpstExchangeOrderNoAmt, SWT.LEFT);
		GridData lblTotalAmountlayoutData = new GridData();
		lblTotalAmountlayoutData.verticalAlignment=SWT.CENTER;
		lblTotalAmount.setLayoutData(lblTotalAmountlayoutData);
		lblTotalAmount.setData("yrc:customType", "Label");
		lblTotalAmount.setText("Total_Exchange_Amount");
		// A Label, not a Text, so the exchange total cannot be selected the way the return order's
		// total can.
		lblAmountDisplay = new Label(cmpstExchangeOrderNoAmt, SWT.LEFT);
		GridData lblAmountDisplaylayoutData = new GridData();
		lblAmountDisplaylayoutData.verticalAlignment=SWT.CENTER;
		lblAmountDisplay.setLayoutData(lblAmountDisplaylayoutData);
		lblAmountDisplay.setData("yrc:customType", "Text");
	}
	private void createCmpstExchangeOrderStatusType () {
		// Right half of the exchange body: status and type rows, laid out like the left half.
		cmpstExchangeOrderStatusType = new Composite(cmpstExchangeDetailsComposite, SWT.NONE);
		cmpstExchangeOrderStatusType.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstExchangeOrderStatusType.setData("name", "cmpstExchangeOrderStatusType");
		GridData cmpstExchangeOrderStatusTypelayoutData = new GridData();
		cmpstExchangeOrderStatusTypelayoutData.horizontalAlignment=SWT.FILL;
		cmpstExchangeOrderStatusTypelayoutData.verticalAlignment=SWT.FILL;
		cmpstExchangeOrderStatusTypelayoutData.grabExcessHorizontalSpace=true;
		cmpstExchangeOrderStatusTypelayoutData.grabExcessVerticalSpace=true;
		cmpstExchangeOrderStatusType.setLayoutData(cmpstExchangeOrderStatusTypelayoutData);
		GridLayout cmpstExchangeOrderStatusTypelayout = new GridLayout(2, false );
		cmpstExchangeOrderStatusTypelayout.horizontalSpacing=8;
		cmpstExchangeOrderStatusTypelayout.verticalSpacing=4;
		cmpstExchangeOrderStatusTypelayout.marginHeight=2;
		cmpstExchangeOrderStatusTypelayout.marginWidth=4;
		cmpstExchangeOrderStatusType.setLayout(cmpstExchangeOrderStatusTypelayout);
		// Four children in two columns give two rows: status, then type.
		lblOrderStatus = new Label(cmpstExchangeOrderStatusType, SWT.LEFT);
		GridData lblOrderStatuslayoutData = new GridData();
		lblOrderStatuslayoutData.verticalAlignment=SWT.CENTER;
		lblOrderStatus.setLayoutData(lblOrderStatuslayoutData);
		lblOrderStatus.setData("yrc:customType", "Label");
		lblOrderStatus.setText("EO_Status");
		// Grabs width so its column takes the spare space in this half, leaving the type value
		// under it left-aligned in the same widened column.
		lblEOStatusDisplay = new Label(cmpstExchangeOrderStatusType, SWT.LEFT);
		GridData lblEOStatusDisplaylayoutData = new GridData();
		lblEOStatusDisplaylayoutData.verticalAlignment=SWT.CENTER;
		lblEOStatusDisplaylayoutData.grabExcessHorizontalSpace=true;
		lblEOStatusDisplay.setLayoutData(lblEOStatusDisplaylayoutData);
		lblEOStatusDisplay.setData("yrc:customType", "Text");
		lblExchangeType = new Label(cmpstExchangeOrderStatusType, SWT.LEFT);
		GridData lblExchangeTypelayoutData = new GridData();
		lblExchangeTypelayoutData.verticalAlignment=SWT.CENTER;
		lblExchangeType.setLayoutData(lblExchangeTypelayoutData);
		lblExchangeType.setData("yrc:customType", "Label");
		lblExchangeType.setText("EO_Type");
		lblEOTypeDisplay = new Label(cmpstExchangeOrderStatusType, SWT.LEFT);
		GridData lblEOTypeDisplaylayoutData = new GridData();
		lblEOTypeDisplaylayoutData.verticalAlignment=SWT.CENTER;
		lblEOTypeDisplay.setLayoutData(lblEOTypeDisplaylayoutData);
		lblEOTypeDisplay.setData("yrc:customType", "Text");
	}
	private void createCmpstExchangeDetailsPanel () {
		// Header of the exchange block. Unlike the other header panels it also grabs vertical
		// space.
		cmpstExchangeDetailsPanel = new Composite(cmpstExchangeDetails,SWT.NONE);
		cmpstExchangeDetailsPanel.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstExchangeDetailsPanel.setData("name", "cmpstExchangeDetailsPanel");
		GridData cmpstExchangeDetailsPanellayoutData = new GridData();
		cmpstExchangeDetailsPanellayoutData.horizontalAlignment=SWT.FILL;
		cmpstExchangeDetailsPanellayoutData.verticalAlignment=SWT.FILL;
		cmpstExchangeDetailsPanellayoutData.grabExcessHorizontalSpace=true;
		cmpstExchangeDetailsPanellayoutData.grabExcessVerticalSpace=true;
		cmpstExchangeDetailsPanel.setLayoutData(cmpstExchangeDetailsPanellayoutData);
		cmpstExchangeDetailsPanel.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstExchangeDetailsPanellayout = new GridLayout(1, false );
		cmpstExchangeDetailsPanellayout.horizontalSpacing=0;
		cmpstExchangeDetailsPanellayout.verticalSpacing=0;
		cmpstExchangeDetailsPanellayout.marginHeight=3;
		cmpstExchangeDetailsPanellayout.marginWidth=4;
		cmpstExchangeDetailsPanel.setLayout(cmpstExchangeDetailsPanellayout);
		// Painted by the helper under the key "cmpstExchangeDetailsPanel", matching the name data.
		cmpstExchangeDetailsPanel.addPaintListener(new PaintListener() {
		public void paintControl(PaintEvent e) {
			helper.paintControl(e, "cmpstExchangeDetailsPanel");
			}
		});
		// Caption that grabs width inside the header, so it takes the whole header row.
		lblExchangeOrderDetails = new Label(cmpstExchangeDetailsPanel, SWT.LEFT);
		GridData lblExchangeOrderDetailslayoutData = new GridData();
		lblExchangeOrderDetailslayoutData.verticalAlignment=SWT.CENTER;
		lblExchangeOrderDetailslayoutData.grabExcessHorizontalSpace=true;
		lblExchangeOrderDetails.setLayoutData(lblExchangeOrderDetailslayoutData);
		lblExchangeOrderDetails.setData("yrc:customType", "NoTheme");
		lblExchangeOrderDetails.setText("Exchange_Order_Details");
	}
	private void createCmpstOrderLinesTable () {
		// The only row of pnlRoot that grabs vertical space, so it absorbs any spare page height.
		cmpstOrderLinesTable = new Composite(pnlRoot, SWT.NONE);
		cmpstOrderLinesTable.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstOrderLinesTable.setData("name", "cmpstOrderLinesTable");
		GridData cmpstOrderLinesTablelayoutData = new GridData();
		cmpstOrderLinesTablelayoutData.horizontalAlignment=SWT.FILL;
		cmpstOrderLinesTablelayoutData.verticalAlignment=SWT.FILL;
		cmpstOrderLinesTablelayoutData.grabExcessHorizontalSpace=true;
		cmpstOrderLinesTablelayoutData.grabExcessVerticalSpace=true;
		cmpstOrderLinesTable.setLayoutData(cmpstOrderLinesTablelayoutData);
		GridLayout cmpstOrderLinesTablelayout = new GridLayout(1, false );
		cmpstOrderLinesTablelayout.horizontalSpacing=0;
		cmpstOrderLinesTablelayout.verticalSpacing=0;
		cmpstOrderLinesTablelayout.marginHeight=0;
		cmpstOrderLinesTablelayout.marginWidth=0;
		cmpstOrderLinesTable.setLayout(cmpstOrderLinesTablelayout);
		// Message label with WRAP, so long text breaks across lines within the full width of the
		// row.
		lblMessageDisplayer = new Label(cmpstOrderLinesTable, SWT.LEFT | SWT.WRAP);
		GridData lblMessageDisplayerlayoutData = new GridData();
		lblMessageDisplayerlayoutData.horizontalAlignment=SWT.FILL;
		lblMessageDisplayerlayoutData.verticalAlignment=SWT.CENTER;
		lblMessageDisplayerlayoutData.grabExcessHorizontalSpace=true;
		// A span of 4 in a one-column parent; the text wraps across the full width.
		lblMessageDisplayerlayoutData.horizontalSpan=4;
		lblMessageDisplayer.setLayoutData(lblMessageDisplayerlayoutData);
		lblMessageDisplayer.setData("yrc:customType", "BoldLargeText");
		// The initial text is a fixed string; the label binding attached later under the same name
		// can be extended by the helper.
		lblMessageDisplayer.setText("Order_Modified_In_Higher_Version");
		// Placed below the message in this one-column grid.
		bttnCancelOrder = new Button(cmpstOrderLinesTable, 128);
		GridData bttnCancelOrderlayoutData = new GridData();
		// The message label grabs the column's spare width, so this END-aligned button sits at the
		// right end of the row.
		bttnCancelOrderlayoutData.horizontalAlignment=SWT.END;
		bttnCancelOrderlayoutData.verticalAlignment=SWT.CENTER;
		bttnCancelOrder.setLayoutData(bttnCancelOrderlayoutData);
		bttnCancelOrder.setText("bttn_Cancel");
	}


	/**
	 * Each control gets a binding object stored under a data key, and the helper can then add
	 * attributes to it. Value sources are XPaths into the
	 * getIncompatibleCompleteOrderDetails_output model. The data keys are used exactly as spelled
	 * here, with "Definition" for labels and "Defination" for text, link and button bindings, so
	 * they must be kept as they are.
	 */
	public void setBindingForComponents ( ) {
		// Each block below repeats one pattern: create the binding object, name it after the
		// control's field, store it on the control, then pass the same object and name to the
		// helper.
		YRCLabelBindingData lblReturnFrombd = new YRCLabelBindingData();
		lblReturnFrombd.setName("lblReturnFrom");
		lblReturnFrom.setData("YRCLabelBindingDefinition", lblReturnFrombd);
		// The helper receives the same object that is already stored on the control, so any
		// attribute it sets takes effect in the stored binding.
		helper.setAdditionalLabelBindingAttributes(lblReturnFrombd,"lblReturnFrom");
		
		YRCLabelBindingData lblRefundtoAddressbd = new YRCLabelBindingData();
		lblRefundtoAddressbd.setName("lblRefundtoAddress");
		lblRefundtoAddress.setData("YRCLabelBindingDefinition", lblRefundtoAddressbd);
		helper.setAdditionalLabelBindingAttributes(lblRefundtoAddressbd,"lblRefundtoAddress");
		
		YRCLabelBindingData lblPrimaryDetailsbd = new YRCLabelBindingData();
		lblPrimaryDetailsbd.setName("lblPrimaryDetails");
		lblPrimaryDetails.setData("YRCLabelBindingDefinition", lblPrimaryDetailsbd);
		helper.setAdditionalLabelBindingAttributes(lblPrimaryDetailsbd,"lblPrimaryDetails");
		
		YRCLabelBindingData lblReturnOrderNobd = new YRCLabelBindingData();
		lblReturnOrderNobd.setName("lblReturnOrderNo");
		lblReturnOrderNo.setData("YRCLabelBindingDefinition", lblReturnOrderNobd);
		helper.setAdditionalLabelBindingAttributes(lblReturnOrderNobd,"lblReturnOrderNo");
		
		YRCTextBindingData lblRONoDisplaybd = new YRCTextBindingData();
		lblRONoDisplaybd.setName("lblRONoDisplay");
		// Source binding: the part before the colon names the model, and the XPath after it
		// selects the OrderNo attribute of the Order root.
		lblRONoDisplaybd.setSourceBinding("getIncompatibleCompleteOrderDetails_output:/Order/@OrderNo");
		lblRONoDisplay.setData("YRCTextBindingDefination", lblRONoDisplaybd);
		helper.setAdditionalTextBindingAttributes(lblRONoDisplaybd,"lblRONoDisplay");
		
		YRCLabelBindingData lblReturnOrderStatusbd = new YRCLabelBindingData();
		lblReturnOrderStatusbd.setName("lblReturnOrderStatus");
		lblReturnOrderStatus.setData("YRCLabelBindingDefinition", lblReturnOrderStatusbd);
		helper.setAdditionalLabelBindingAttributes(lblReturnOrderStatusbd,"lblReturnOrderStatus");
		
		YRCTextBindingData lblROStatusDisplaybd = new YRCTextBindingData();
		lblROStatusDisplaybd.setName("lblROStatusDisplay");
		// The status code is shown in its DB-localized form rather than as the raw value.
		lblROStatusDisplaybd.setDBLocalized(true);
		// Binds the Status attribute of the same Order element as the order number.
		lblROStatusDisplaybd.setSourceBinding("getIncompatibleCompleteOrderDetails_output:/Order/@Status");
		lblROStatusDisplay.setData("YRCTextBindingDefination", lblROStatusDisplaybd);
		helper.setAdditionalTextBindingAttributes(lblROStatusDisplaybd,"lblROStatusDisplay");
		
		YRCLabelBindingData lblOrderDatebd = new YRCLabelBindingData();
		lblOrderDatebd.setName("lblOrderDate");
		lblOrderDate.setData("YRCLabelBindingDefinition", lblOrderDatebd);
		helper.setAdditionalLabelBindingAttributes(lblOrderDatebd,"lblOrderDate");
		
		YRCTextBindingData lblRODateDisplaybd = new YRCTextBindingData();
		lblRODateDisplaybd.setName("lblRODateDisplay");
		// Marked as a Date so the OrderDate attribute is formatted as a date.
		lblRODateDisplaybd.setDataType("Date");
		lblRODateDisplaybd.setSourceBinding("getIncompatibleCompleteOrderDetails_output:/Order/@OrderDate");
		// Stored under the text binding key, which is spelled "Defination".
		lblRODateDisplay.setData("YRCTextBindingDefination", lblRODateDisplaybd);
		helper.setAdditionalTextBindingAttributes(lblRODateDisplaybd,"lblRODateDisplay");
		
		YRCLabelBindingData lblTotalRefundAmountbd = new YRCLabelBindingData();
		lblTotalRefundAmountbd.setName("lblTotalRefundAmount");
		lblTotalRefundAmount.setData("YRCLabelBindingDefinition", lblTotalRefundAmountbd);
		helper.setAdditionalLabelBindingAttributes(lblTotalRefundAmountbd,"lblTotalRefundAmount");
		
		YRCTextBindingData lblROAmtDisplaybd = new YRCTextBindingData();
		lblROAmtDisplaybd.setName("lblROAmtDisplay");
		// The currency comes from a separate attribute, so the amount is shown with the order's
		// currency.
		lblROAmtDisplaybd.setCurrencyXPath("getIncompatibleCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		// The amount's source is PriceInfo/@TotalAmount, beside the currency attribute used for
		// formatting above.
		lblROAmtDisplaybd.setSourceBinding("getIncompatibleCompleteOrderDetails_output:/Order/PriceInfo/@TotalAmount");
		lblROAmtDisplay.setData("YRCTextBindingDefination", lblROAmtDisplaybd);
		helper.setAdditionalTextBindingAttributes(lblROAmtDisplaybd,"lblROAmtDisplay");
		
		YRCLabelBindingData lblChannelbd = new YRCLabelBindingData();
		lblChannelbd.setName("lblChannel");
		lblChannel.setData("YRCLabelBindingDefinition", lblChannelbd);
		helper.setAdditionalLabelBindingAttributes(lblChannelbd,"lblChannel");
		
		YRCTextBindingData txtChannelbd = new YRCTextBindingData();
		txtChannelbd.setName("txtChannel");
		// Channel is DB-localized like the order status, so the EntryType code is shown in
		// localized form.
		txtChannelbd.setDBLocalized(true);
		txtChannelbd.setSourceBinding("getIncompatibleCompleteOrderDetails_output:/Order/@EntryType");
		txtChannel.setData("YRCTextBindingDefination", txtChannelbd);
		helper.setAdditionalTextBindingAttributes(txtChannelbd,"txtChannel");
		
		// Holds label binding with no source binding; its text is left to the helper's extra
		// attributes or to other code.
		YRCLabelBindingData lblHoldsbd = new YRCLabelBindingData();
		lblHoldsbd.setName("lblHolds");
		lblHolds.setData("YRCLabelBindingDefinition", lblHoldsbd);
		helper.setAdditionalLabelBindingAttributes(lblHoldsbd,"lblHolds");
		
		YRCLabelBindingData lblAlertIconbd = new YRCLabelBindingData();
		lblAlertIconbd.setName("lblAlertIcon");
		lblAlertIcon.setData("YRCLabelBindingDefinition", lblAlertIconbd);
		helper.setAdditionalLabelBindingAttributes(lblAlertIconbd,"lblAlertIcon");
		
		YRCLinkBindingData lnkAlertbd = new YRCLinkBindingData();
		lnkAlertbd.setName("lnkAlert");
		// With the action handler enabled and an action id set, clicking the alert link runs the
		// action named by that id.
		lnkAlertbd.setActionHandlerEnabled(true);
		// The action id is a dotted name in the returnSummary.actions package, and this string
		// must stay in step with whatever registers that action.
		lnkAlertbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnSummary.actions.YCDReturnOrderSummaryViewAlertsAction");
		lnkAlert.setData("YRCLinkBindingDefination", lnkAlertbd);
		helper.setAdditionalLinkBindingAttributes(lnkAlertbd,"lnkAlert");
		
		YRCLabelBindingData lblGiftIconbd = new YRCLabelBindingData();
		lblGiftIconbd.setName("lblGiftIcon");
		// Marked as an image binding, unlike the other label bindings here, which bind text.
		lblGiftIconbd.setImageBinding(true);
		lblGiftIcon.setData("YRCLabelBindingDefinition", lblGiftIconbd);
		helper.setAdditionalLabelBindingAttributes(lblGiftIconbd,"lblGiftIcon");
		
		YRCLabelBindingData txtGiftReturnbd = new YRCLabelBindingData();
		txtGiftReturnbd.setName("txtGiftReturn");
		txtGiftReturn.setData("YRCLabelBindingDefinition", txtGiftReturnbd);
		// Gift text gets a label binding with no source, so its text stays "Gift_Return" unless
		// the helper's attributes change it.
		helper.setAdditionalLabelBindingAttributes(txtGiftReturnbd,"txtGiftReturn");
		
		YRCLabelBindingData lblImportantNotesbd = new YRCLabelBindingData();
		lblImportantNotesbd.setName("lblImportantNotes");
		lblImportantNotes.setData("YRCLabelBindingDefinition", lblImportantNotesbd);
		helper.setAdditionalLabelBindingAttributes(lblImportantNotesbd,"lblImportantNotes");
		
		YRCLinkBindingData plnkViewAddNotesbd = new YRCLinkBindingData();
		plnkViewAddNotesbd.setName("plnkViewAddNotes");
		// The notes link runs its action through the binding, the same way as the alert link.
		plnkViewAddNotesbd.setActionHandlerEnabled(true);
		plnkViewAddNotesbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnSummary.actions.YCDViewAddNoteAction");
		plnkViewAddNotes.setData("YRCLinkBindingDefination", plnkViewAddNotesbd);
		helper.setAdditionalLinkBindingAttributes(plnkViewAddNotesbd,"plnkViewAddNotes");
		
		YRCLabelBindingData lblExchangeOrderNobd = new YRCLabelBindingData();
		lblExchangeOrderNobd.setName("lblExchangeOrderNo");
		lblExchangeOrderNo.setData("YRCLabelBindingDefinition", lblExchangeOrderNobd);
		helper.setAdditionalLabelBindingAttributes(lblExchangeOrderNobd,"lblExchangeOrderNo");
		
		YRCLinkBindingData lnkExchangeOrderNobd = new YRCLinkBindingData();
		lnkExchangeOrderNobd.setName("lnkExchangeOrderNo");
		lnkExchangeOrderNobd.setActionHandlerEnabled(true);
		lnkExchangeOrderNobd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnSummary.actions.YCDReturnOrderSummaryOpenExchangeOrderAction");
		// The link text comes from the exchange order's OrderNo; clicking runs the
		// open-exchange-order action.
		lnkExchangeOrderNobd.setSourceBinding("getIncompatibleCompleteOrderDetails_output:/Order/ExchangeOrders/ExchangeOrder/@OrderNo");
		lnkExchangeOrderNo.setData("YRCLinkBindingDefination", lnkExchangeOrderNobd);
		helper.setAdditionalLinkBindingAttributes(lnkExchangeOrderNobd,"lnkExchangeOrderNo");
		
		YRCLabelBindingData lblTotalAmountbd = new YRCLabelBindingData();
		lblTotalAmountbd.setName("lblTotalAmount");
		lblTotalAmount.setData("YRCLabelBindingDefinition", lblTotalAmountbd);
		helper.setAdditionalLabelBindingAttributes(lblTotalAmountbd,"lblTotalAmount");
		
		YRCLabelBindingData lblAmountDisplaybd = new YRCLabelBindingData();
		lblAmountDisplaybd.setName("lblAmountDisplay");
		// Currency comes from the exchange order's PriceInfo, while the amount comes from its
		// OverallTotals GrandTotal, a different element.
		lblAmountDisplaybd.setCurrencyXPath("getIncompatibleCompleteOrderDetails_output:/Order/ExchangeOrders/ExchangeOrder/PriceInfo/@Currency");
		lblAmountDisplaybd.setSourceBinding("getIncompatibleCompleteOrderDetails_output:/Order/ExchangeOrders/ExchangeOrder/OverallTotals/@GrandTotal");
		// Stored under the label binding key, because lblAmountDisplay is a Label even though it
		// carries a source binding.
		lblAmountDisplay.setData("YRCLabelBindingDefinition", lblAmountDisplaybd);
		helper.setAdditionalLabelBindingAttributes(lblAmountDisplaybd,"lblAmountDisplay");
		
		YRCLabelBindingData lblOrderStatusbd = new YRCLabelBindingData();
		lblOrderStatusbd.setName("lblOrderStatus");
		lblOrderStatus.setData("YRCLabelBindingDefinition", lblOrderStatusbd);
		helper.setAdditionalLabelBindingAttributes(lblOrderStatusbd,"lblOrderStatus");
		
		YRCLabelBindingData lblEOStatusDisplaybd = new YRCLabelBindingData();
		lblEOStatusDisplaybd.setName("lblEOStatusDisplay");
		// The exchange status is DB-localized, matching how the return order's status is shown.
		lblEOStatusDisplaybd.setDBLocalized(true);
		lblEOStatusDisplaybd.setSourceBinding("getIncompatibleCompleteOrderDetails_output:/Order/ExchangeOrders/ExchangeOrder/@Status");
		lblEOStatusDisplay.setData("YRCLabelBindingDefinition", lblEOStatusDisplaybd);
		helper.setAdditionalLabelBindingAttributes(lblEOStatusDisplaybd,"lblEOStatusDisplay");
		
		YRCLabelBindingData lblExchangeTypebd = new YRCLabelBindingData();
		lblExchangeTypebd.setName("lblExchangeType");
		lblExchangeType.setData("YRCLabelBindingDefinition", lblExchangeTypebd);
		helper.setAdditionalLabelBindingAttributes(lblExchangeTypebd,"lblExchangeType");
		
		YRCLabelBindingData lblEOTypeDisplaybd = new YRCLabelBindingData();
		lblEOTypeDisplaybd.setName("lblEOTypeDisplay");
		// Marked dynamic, with ExchangeType as its source.
		lblEOTypeDisplaybd.setDynamic(true);
		lblEOTypeDisplaybd.setSourceBinding("getIncompatibleCompleteOrderDetails_output:/Order/ExchangeOrders/ExchangeOrder/@ExchangeType");
		lblEOTypeDisplay.setData("YRCLabelBindingDefinition", lblEOTypeDisplaybd);
		helper.setAdditionalLabelBindingAttributes(lblEOTypeDisplaybd,"lblEOTypeDisplay");
		
		YRCLabelBindingData lblExchangeOrderDetailsbd = new YRCLabelBindingData();
		lblExchangeOrderDetailsbd.setName("lblExchangeOrderDetails");
		lblExchangeOrderDetails.setData("YRCLabelBindingDefinition", lblExchangeOrderDetailsbd);
		helper.setAdditionalLabelBindingAttributes(lblExchangeOrderDetailsbd,"lblExchangeOrderDetails");
		
		YRCLabelBindingData lblMessageDisplayerbd = new YRCLabelBindingData();
		lblMessageDisplayerbd.setName("lblMessageDisplayer");
		lblMessageDisplayer.setData("YRCLabelBindingDefinition", lblMessageDisplayerbd);
		helper.setAdditionalLabelBindingAttributes(lblMessageDisplayerbd,"lblMessageDisplayer");
		
		YRCButtonBindingData bttnCancelOrderbd = new YRCButtonBindingData();
		bttnCancelOrderbd.setName("bttnCancelOrder");
		bttnCancelOrderbd.setActionHandlerEnabled(true);
		// Clicking the cancel button runs the action named by this id through the binding
		// framework.
		bttnCancelOrderbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnSummary.actions.YCDIncompatibleScreenCancelOrderAction");
		// Button bindings use the "Defination" spelling, like text and link bindings.
		bttnCancelOrder.setData("YRCButtonBindingDefination", bttnCancelOrderbd);
		helper.setAdditionalButtonBindingAttributes(bttnCancelOrderbd,"bttnCancelOrder");

	}

	/**
	 * Enables or disables the control
	 *
	 *@param ctrlName Name of control
	 *@param enable <code>true</code> to enable; <code>false</code> otherwise.
	 */
	void enableField(String ctrlName, boolean enable) {
		// Names that do not resolve to a control are ignored without error.
		Control ctrl = myBehavior.getControl(ctrlName);
		if ( null != ctrl ) {
			// In SWT, disabling a composite also stops its children from taking input, so a name
			// that resolves to a composite affects the whole block.
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Excludes or unexcludes the control
	 *
	 *@param ctrlName Name of control
	 *@param exclude <code>true</code> to exclude; <code>false</code> otherwise.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		// A name that does not resolve to a control is ignored, as in enableField.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			// Hiding always applies. Showing applies only when the behavior does not report the
			// control as an extension-hidden control, so an unexclude cannot reveal a control that
			// extensions keep hidden.
			if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
				// For example, excludeField("cmpstAlert", false) finds GridData with exclude true,
				// clears it and makes the alert visible. The alert then takes the third cell of
				// row three.
				Object obj = ctrl.getLayoutData();
				// Controls without layout data get a GridData, so the exclude flag has something
				// to act on.
				if (obj == null) {
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				// Visibility and the exclude flag change together, so a hidden control gives up
				// its space and a shown control takes it back. Layout data of other kinds only has
				// its visibility changed.
				ctrl.setVisible(!exclude);
				if (obj instanceof GridData) {
					((GridData)obj).exclude = exclude;
				}
				else if (obj instanceof RowData) {
					((RowData)obj).exclude = exclude;
				}
			}
		}
	}

	/**
	 *@param ctrlName Name of control
	 *@param toShow <code>true</code> to show; <code>false</code> to hide.
	 */
	void showField(String ctrlName, boolean toShow) {
		// The same rule as excludeField: hiding always applies, and showing is skipped for
		// extension-hidden controls. Layout space is left unchanged.
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			// The control is looked up only after the extension check passes; unknown names are
			// ignored.
			Control ctrl = myBehavior.getControl(ctrlName);
			if ( null != ctrl ) {
				ctrl.setVisible(toShow);
			}
		}
	}


	/**
	 * Calls setEditable through reflection, so any control type that has a public
	 * setEditable(boolean) works. Returns false when the control is missing, has no such method,
	 * or the call throws.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		// Unknown names fall through to the final return false.
		Control ctrl = myBehavior.getControl(ctrlName);
		if ( null != ctrl ) {
			try {
				// getMethod finds public methods only, including inherited ones. A Text resolves
				// setEditable; a Label or Composite has none, so NoSuchMethodException is thrown
				// and false is returned.
				Method method = ctrl.getClass().getMethod("setEditable", boolean.class);
				if ( null == method ) {
					return false;
				}
				// For example, setEditable("lblRONoDisplay", true) finds Text.setEditable, invokes
				// it and returns true; the same call with "lblHolds" returns false.
				method.invoke(ctrl, new Boolean(enable));
				return true;
			}
			catch (SecurityException e) {
				return false;
			}
			catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				// InvocationTargetException wraps anything setEditable itself throws, such as an
				// SWTException for a disposed widget or a call from a non-UI thread.
				return false;
			}
		}
		return false;
	}

	/**
	 * Calls setText(String) through reflection on any control type that has it. Returns false when
	 * the control is unknown, has no such method, or the invocation fails.
	 */
	boolean setText(String ctrlName, String text) {
		// As in setEditable, a name that resolves to no control returns false.
		Control ctrl = myBehavior.getControl(ctrlName);
		if ( null != ctrl ) {
			try {
				// Label, Text, Link and Button all have a public setText(String), so any of the
				// named controls on this page resolves here. A plain Composite does not.
				Method method = ctrl.getClass().getMethod("setText", String.class);
				if ( null == method ) {
					return false;
				}
				// text must not be null: copying it with new String throws NullPointerException,
				// which none of the catch blocks below handle.
				method.invoke(ctrl, new String(text));
				return true;
			}
			catch (SecurityException e) {
				return false;
			}
			catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				// Exceptions thrown inside setText itself, for example on a disposed widget,
				// arrive wrapped here and become false.
				return false;
			}
		}
		return false;
	}


	public String getFormId() {
		// The same identifier that was handed to the helper and the behavior.
		return FORM_ID;
	}

	public String getHelpId() {
		// No help id is provided; callers receive null.
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is provided; callers receive null.
		return null;
	}

	public Composite getRootPanel() {
		// The page itself is the root panel, so callers that lay out or dispose the root act on
		// this composite.
		return this;
	}

	@Override
	public boolean setFocus() {
		// Focus handling is left entirely to the helper, and its answer is returned; Composite's
		// own setFocus is not called.
		return helper.setFocus();
	}

	public YCDReturnSummaryIncompatibleScreenBehavior getBehavior()
	{
		// Null only while the constructor has not yet reached the behavior step.
		return myBehavior;
	}
	
	public YCDReturnSummaryIncompatibleScreenHelper getHelper()
	{
		// Assigned first in the constructor, so it is available to every method called after
		// construction.
		return helper;
	}

	public YRCWizardBehavior getWizardBehavior() 
	{
		// Returns whatever setWizBehavior last stored.
		return wizBehavior;
	}

	/**
	 * The wizard behavior is not set by the constructor; getWizardBehavior returns null until this
	 * method has been called.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) 
	{
		// Replaces any wizard behavior stored earlier; a null argument clears it.
		this.wizBehavior = wizBehavior;
	}

}
