/*
 * Builds and wires an SWT wizard page that shows one return order, read from the model named
 * getCompleteOrderDetails_output. The constructor first builds the whole control tree through the
 * initialize and create methods, then stores a binding definition on each bound control, and last
 * creates the behavior and gives it to the helper. Paint, mouse, selection, cell-text and
 * image-theme callbacks are all passed to the helper with the control's name string, so the helper
 * tells controls apart by that string. The package-private enableField, excludeField, showField,
 * setEditable and setText methods find controls by name through the behavior. The exchange
 * section, the alert area, the holds area and the gift icons start hidden and take no layout space
 * until a caller shows them.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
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
 * A wizard page that shows a return order summary. It has header details, refund and return
 * addresses, an optional exchange order section, the order-lines table, and notes. This class only
 * builds the controls and bindings; event handling goes to the helper.
 */
public class YCDReturnOrderSummaryPage extends Composite implements
		IYRCComposite {

	/* private data members to hold behavior and helper class objects */
	private YCDReturnOrderSummaryPageBehavior myBehavior;
	/**
	 * Created first in the constructor. Every listener and binding step below calls it. The
	 * behavior field above it is assigned only at the very end of the constructor, so it is null
	 * while initialize and setBindingForComponents run.
	 */
	private YCDReturnOrderSummaryPageHelper helper;
	/* formId of this screen */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizardpages.YCDReturnOrderSummaryPage";

	/* member to hold behavior class for Wizard Pages */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Wraps the embedded notes screen. It is created with SWT.V_SCROLL alone, so the notes can
	 * scroll up and down but have no horizontal scroll bar.
	 */
	ScrolledComposite scrllCmpstImportantNotes;
	/**
	 * Despite the lbl prefix, this field and the three after it are read-only Text widgets. Their
	 * bindings are stored under the text-binding key, not the label key.
	 */
	Text lblRONoDisplay;

	Text lblROStatusDisplay;

	Text lblRODateDisplay;

	Text lblROAmtDisplay;

	Text txtChannel;

	Text txtCreateUserId;

	/**
	 * A push button, not a label. Its selection and default-selection events go to the helper
	 * under "lblHolds", and it gets a button binding.
	 */
	Button lblHolds;

	/**
	 * The seven columns below are created in this order in createItemOrderLine.
	 * setBindingForComponents fills its seven-slot column-binding array in the same order.
	 */
	TableColumn tblclmItemImage;

	TableColumn tblclmSONo;

	TableColumn tblclmShortDescription;

	TableColumn tblclmUnitPrice;

	TableColumn tblclmOrderedQty;

	TableColumn tblclmDeliveryMethod;

	TableColumn tblclmStatus;

	/**
	 * All four Link fields get an action ID with the action handler enabled in
	 * setBindingForComponents. Clicks on them are handled there, not by listeners in this class.
	 */
	Link lnkAlert;

	Link lnkHolds;

	Link lnkExchangeOrderNo;

	Link plnkViewAddNotes;

	Label lblPrimaryDetails;

	Label lblReturnOrderNo;

	Label lblReturnOrderStatus;

	Label lblOrderDate;

	Label lblTotalRefundAmount;

	Label lblChannel;

	Label lblCreateUserId;

	Label lblAlertIcon;

	Label lblGiftIcon;

	/**
	 * A Label despite the txt prefix. It is bound with a label binding and starts hidden.
	 */
	Label txtGiftReturn;

	Label lblHoldImg;

	Label lblHoldsInfo;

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

	Label lblOrderLines;

	Label lblImportantNotes;

	/**
	 * The order-lines table. Its rows come from the filtered source path in the table binding, and
	 * its seven columns are described by column bindings.
	 */
	Table itemOrderLine;

	/**
	 * The only child of this page. All four sections are stacked under it in a one-column grid.
	 */
	Composite pnlRoot;

	Composite cmpstRODetails;

	Composite cmpstPrimaryDetails;

	Composite cmpstPrimaryDetailsPanel;

	Composite cmpstPrimaryDetailsComposite;

	/**
	 * An empty composite whose only job is to fill one cell of the five-column primary-details
	 * grid.
	 */
	Composite cmpstFiller;

	Composite cmpstFiller2;

	Composite cmpstAlert;

	Composite cmpstOrderIcons;

	Composite cmpstHolds;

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

	Composite cmpstOrderLinesLabel;

	Composite cmpstNotes;

	Composite cmpstImportantNotesHeader;

	Composite cmpstImportantNotesCombo;

	Composite pnlImportantNotes;

	public YCDReturnOrderSummaryPage(Composite parent, int style) {
		// Builds the page with no input object, so the helper and the behavior both receive null
		// as their input.
		this(parent, style, null);
	}

	public YCDReturnOrderSummaryPage(Composite parent, int style, Object input) {
		// The order of steps below matters. The controls must exist before bindings are attached.
		// The bindings must be registered before the behavior is constructed, and the behavior is
		// handed back to the helper last.
		super(parent, style);

		// instantiate the Helper class
		helper = new YCDReturnOrderSummaryPageHelper(this, FORM_ID, input);
		// build the controls of the screen
		initialize();
		// The helper is told the controls exist before any binding data is set on them.
		helper.screenInitialized();

	// all the declared control instances, should be set databinding data
	// definitions
	setBindingForComponents();
	// All binding definitions are in place at this point. Anything the helper does here sees every
	// control's binding.
	helper.bindingRegistered();
	// instantiate the Behavior class
	myBehavior = new YCDReturnOrderSummaryPageBehavior(this,FORM_ID,input, helper);
	// Until this assignment runs, the behavior is null. enableField, excludeField, showField,
	// setEditable and setText all dereference it first, so calling any of them from
	// screenInitialized or bindingRegistered would throw a NullPointerException.
	helper.setBehavior(myBehavior);
	}
	/**
	 * Gives the page a one-column grid with no spacing or margins, so pnlRoot fills it edge to
	 * edge. It then builds the whole control tree in one pass.
	 */
	private void initialize() {

        // The page records its own name as "this" under the "name" key. Each composite below
        // records its field name the same way.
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
 * Adds the four sections in a fixed top-to-bottom order: return order details, exchange details,
 * order lines, then notes. A one-column grid places children in creation order, so changing the
 * call order changes the order on screen.
 */
private void createPnlRoot() {

        pnlRoot = new Composite(this, SWT.NONE);
        // INHERIT_NONE keeps children from drawing this composite's background behind themselves.
        // The create methods in this class set the same mode on the composites they build.
        pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
        pnlRoot.setData("name", "pnlRoot");

        GridData pnlRootlayoutData = new GridData();
        pnlRootlayoutData.horizontalAlignment = GridData.FILL;
        pnlRootlayoutData.verticalAlignment = GridData.FILL;
        // pnlRoot grabs extra space both ways, so any extra window size reaches it. Among its four
        // sections, only the order-lines section grabs vertical space, so that section alone grows
        // taller.
        pnlRootlayoutData.grabExcessHorizontalSpace = true;
        pnlRootlayoutData.grabExcessVerticalSpace = true;
        pnlRoot.setLayoutData(pnlRootlayoutData);
        // The custom-type tag is stored as widget data. Nothing in this class reads it back.
        pnlRoot.setData("yrc:customType", "TaskComposite");

        GridLayout pnlRootlayout = new GridLayout(1, false);
        // A one-pixel gap separates the four stacked sections.
        pnlRootlayout.horizontalSpacing = 1;
        pnlRootlayout.verticalSpacing = 1;
        pnlRootlayout.marginHeight = 0;
        pnlRootlayout.marginWidth = 0;
        pnlRoot.setLayout(pnlRootlayout);

        // The exchange section is created second even though it starts excluded. When it is shown,
        // it appears between the details and the order lines.
        createCmpstRODetails();
        createCmpstExchangeDetails();
        createCmpstOrderLinesTable();
        createCmpstNotes();
    }
/**
 * The top section holds primary details on the left and the two address boxes on the right.
 */
private void createCmpstRODetails() {

        cmpstRODetails = new Composite(pnlRoot, SWT.NONE);
        cmpstRODetails.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstRODetails.setData("name", "cmpstRODetails");

        GridData cmpstRODetailslayoutData = new GridData();
        cmpstRODetailslayoutData.horizontalAlignment = GridData.FILL;
        cmpstRODetailslayoutData.verticalAlignment = GridData.FILL;
        cmpstRODetailslayoutData.grabExcessHorizontalSpace = true;
        // This section fills horizontally but does not grab vertical space, so it is only as tall
        // as its taller half needs.
        cmpstRODetails.setLayoutData(cmpstRODetailslayoutData);
        cmpstRODetails.setData("yrc:customType", "0");

        // Two equal-width columns put the primary details and the addresses side by side at half
        // width each.
        GridLayout cmpstRODetailslayout = new GridLayout(2, true);
        cmpstRODetailslayout.horizontalSpacing = 0;
        cmpstRODetailslayout.verticalSpacing = 0;
        cmpstRODetailslayout.marginHeight = 0;
        cmpstRODetailslayout.marginWidth = 0;
        cmpstRODetails.setLayout(cmpstRODetailslayout);

        // The primary details are created first, so they take column one and the address pair
        // takes column two.
        createCmpstPrimaryDetails();
        createCmpstAddresses();
    }

  /**
   * Splits its half of the top row into two equal columns with no spacing, so each address box
   * gets about a quarter of the row width.
   */
  private void createCmpstAddresses() {

        cmpstAddresses = new Composite(cmpstRODetails, SWT.NONE);
        cmpstAddresses.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstAddresses.setData("name", "cmpstAddresses");

        GridData cmpstAddresseslayoutData = new GridData();
        cmpstAddresseslayoutData.horizontalAlignment = GridData.FILL;
        cmpstAddresseslayoutData.verticalAlignment = GridData.FILL;
        cmpstAddresseslayoutData.grabExcessHorizontalSpace = true;
        cmpstAddresseslayoutData.grabExcessVerticalSpace = true;
        cmpstAddresses.setLayoutData(cmpstAddresseslayoutData);

        GridLayout cmpstAddresseslayout = new GridLayout(2, true);
        cmpstAddresseslayout.horizontalSpacing = 0;
        cmpstAddresseslayout.verticalSpacing = 0;
        cmpstAddresseslayout.marginHeight = 0;
        cmpstAddresseslayout.marginWidth = 0;
        cmpstAddresses.setLayout(cmpstAddresseslayout);

        // Bill-to is created first, so the Refund_To box sits on the left and the Return_From box
        // on the right.
        createCmpstBillToAddress();
        createCmpstShipToAddress();
    }

  /**
   * SWT.BORDER draws the box outline. Inside, a one-column grid puts the header panel above the
   * embedded address screen.
   */
  private void createCmpstShipToAddress() {

        cmpstShipToAddress = new Composite(cmpstAddresses, SWT.BORDER);
        cmpstShipToAddress.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstShipToAddress.setData("name", "cmpstShipToAddress");

        GridData cmpstShipToAddresslayoutData = new GridData();
        cmpstShipToAddresslayoutData.horizontalAlignment = GridData.FILL;
        cmpstShipToAddresslayoutData.verticalAlignment = GridData.FILL;
        cmpstShipToAddresslayoutData.grabExcessHorizontalSpace = true;
        cmpstShipToAddresslayoutData.grabExcessVerticalSpace = true;
        cmpstShipToAddress.setLayoutData(cmpstShipToAddresslayoutData);

        GridLayout cmpstShipToAddresslayout = new GridLayout(1, false);
        cmpstShipToAddresslayout.horizontalSpacing = 0;
        cmpstShipToAddresslayout.verticalSpacing = 0;
        cmpstShipToAddresslayout.marginHeight = 0;
        cmpstShipToAddresslayout.marginWidth = 0;
        cmpstShipToAddress.setLayout(cmpstShipToAddresslayout);

        // The panel must be created before the composite, because the one-column grid stacks
        // children in creation order.
        createCmpstShipToAddressPanel();
        createCmpstShipToAddressComposite();
    }
/**
 * Holds the embedded ship-to address screen. It grabs horizontal space only, so any extra height
 * in the bordered box stays empty below it.
 */
private void createCmpstShipToAddressComposite() {

        cmpstShipToAddressComposite = new Composite(cmpstShipToAddress,
                SWT.NONE);
        cmpstShipToAddressComposite.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstShipToAddressComposite.setData("name",
                "cmpstShipToAddressComposite");

        GridData cmpstShipToAddressCompositelayoutData = new GridData();
        cmpstShipToAddressCompositelayoutData.horizontalAlignment = GridData.FILL;
        cmpstShipToAddressCompositelayoutData.verticalAlignment = GridData.FILL;
        cmpstShipToAddressCompositelayoutData.grabExcessHorizontalSpace = true;
        cmpstShipToAddressComposite
                .setLayoutData(cmpstShipToAddressCompositelayoutData);

        GridLayout cmpstShipToAddressCompositelayout = new GridLayout(1, false);
        cmpstShipToAddressCompositelayout.horizontalSpacing = 0;
        cmpstShipToAddressCompositelayout.verticalSpacing = 0;
        cmpstShipToAddressCompositelayout.marginHeight = 0;
        cmpstShipToAddressCompositelayout.marginWidth = 0;
        cmpstShipToAddressComposite
                .setLayout(cmpstShipToAddressCompositelayout);

        createCstmShipToAddress();
    }
	/**
	 * The address block is a separate screen embedded by the helper under the name
	 * "cstmShipToAddress". No field of this class holds that screen.
	 */
	private void createCstmShipToAddress() {
		// Custom Composite Control
		helper.embedExistingScreen(cmpstShipToAddressComposite,	"cstmShipToAddress");
	}

	/**
	 * The header strip for the Return_From box. Its 2-pixel margins set a small inset around the
	 * title.
	 */
	private void createCmpstShipToAddressPanel() {

        cmpstShipToAddressPanel = new Composite(cmpstShipToAddress, SWT.NONE);
        cmpstShipToAddressPanel.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstShipToAddressPanel.setData("name", "cmpstShipToAddressPanel");

        GridData cmpstShipToAddressPanellayoutData = new GridData();
        cmpstShipToAddressPanellayoutData.horizontalAlignment = GridData.FILL;
        cmpstShipToAddressPanellayoutData.verticalAlignment = GridData.FILL;
        cmpstShipToAddressPanellayoutData.grabExcessHorizontalSpace = true;
        cmpstShipToAddressPanel.setLayoutData(cmpstShipToAddressPanellayoutData);
        cmpstShipToAddressPanel.setData("yrc:customType", "PanelHeader");

        GridLayout cmpstShipToAddressPanellayout = new GridLayout(1, false);
        cmpstShipToAddressPanellayout.horizontalSpacing = 0;
        cmpstShipToAddressPanellayout.verticalSpacing = 0;
        cmpstShipToAddressPanellayout.marginHeight = 2;
        cmpstShipToAddressPanellayout.marginWidth = 2;
        cmpstShipToAddressPanel.setLayout(cmpstShipToAddressPanellayout);
        // Six header panels on this page pass their paint events to the helper, each with its own
        // name string. One helper method can therefore draw every header and still tell them
        // apart.
        cmpstShipToAddressPanel.addPaintListener(new PaintListener() {

            public void paintControl(PaintEvent e) {
                helper.paintControl(e, "cmpstShipToAddressPanel");

            }
        });

        // The title text is set directly here. Its label binding, added later, carries only the
        // name "lblReturnFrom".
        lblReturnFrom = new Label(cmpstShipToAddressPanel, SWT.LEFT);

        GridData lblReturnFromlayoutData = new GridData();
        lblReturnFromlayoutData.horizontalAlignment = SWT.END;
        lblReturnFromlayoutData.verticalAlignment = SWT.CENTER;
        lblReturnFrom.setLayoutData(lblReturnFromlayoutData);
        lblReturnFrom.setData("yrc:customType", "NoTheme");
        lblReturnFrom.setText("Return_From");

    }

    /**
     * Mirrors createCmpstShipToAddress: a bordered one-column box with a header above an embedded
     * address screen, here on the left.
     */
    private void createCmpstBillToAddress() {

        cmpstBillToAddress = new Composite(cmpstAddresses, SWT.BORDER);
        cmpstBillToAddress.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstBillToAddress.setData("name", "cmpstBillToAddress");

        GridData cmpstBillToAddresslayoutData = new GridData();
        cmpstBillToAddresslayoutData.horizontalAlignment = GridData.FILL;
        cmpstBillToAddresslayoutData.verticalAlignment = GridData.FILL;
        cmpstBillToAddresslayoutData.grabExcessHorizontalSpace = true;
        cmpstBillToAddresslayoutData.grabExcessVerticalSpace = true;
        cmpstBillToAddress.setLayoutData(cmpstBillToAddresslayoutData);

        GridLayout cmpstBillToAddresslayout = new GridLayout(1, false);
        cmpstBillToAddresslayout.horizontalSpacing = 0;
        cmpstBillToAddresslayout.verticalSpacing = 0;
        cmpstBillToAddresslayout.marginHeight = 0;
        cmpstBillToAddresslayout.marginWidth = 0;
        cmpstBillToAddress.setLayout(cmpstBillToAddresslayout);

        createCmpstBillToAddressPanel();
        createCmpstBillToAddressComposite();
    }
    /**
     * Holds the embedded bill-to address screen, with the same grab rules as the ship-to
     * composite.
     */
    private void createCmpstBillToAddressComposite() {

        cmpstBillToAddressComposite = new Composite(cmpstBillToAddress,
                SWT.NONE);
        cmpstBillToAddressComposite.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstBillToAddressComposite.setData("name",
                "cmpstBillToAddressComposite");

        GridData cmpstBillToAddressCompositelayoutData = new GridData();
        cmpstBillToAddressCompositelayoutData.horizontalAlignment = GridData.FILL;
        cmpstBillToAddressCompositelayoutData.verticalAlignment = GridData.FILL;
        cmpstBillToAddressCompositelayoutData.grabExcessHorizontalSpace = true;
        cmpstBillToAddressComposite
                .setLayoutData(cmpstBillToAddressCompositelayoutData);

        GridLayout cmpstBillToAddressCompositelayout = new GridLayout(1, false);
        cmpstBillToAddressCompositelayout.horizontalSpacing = 0;
        cmpstBillToAddressCompositelayout.verticalSpacing = 0;
        cmpstBillToAddressCompositelayout.marginHeight = 0;
        cmpstBillToAddressCompositelayout.marginWidth = 0;
        cmpstBillToAddressComposite.setLayout(cmpstBillToAddressCompositelayout);

        createCstmBillToAddress();
    }
    /**
     * The helper embeds a separate screen under the name "cstmBillToAddress". That name must match
     * what the helper expects, because no field of this class holds the embedded screen.
     */
    private void createCstmBillToAddress() {
        // Custom Composite Control
        helper.embedExistingScreen(cmpstBillToAddressComposite,
                "cstmBillToAddress");
    }

    /**
     * The header strip for the bill-to box, titled Refund_To. It paints through the helper under
     * "cmpstBillToAddressPanel".
     */
    private void createCmpstBillToAddressPanel() {

        cmpstBillToAddressPanel = new Composite(cmpstBillToAddress, SWT.NONE);
        cmpstBillToAddressPanel.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstBillToAddressPanel.setData("name", "cmpstBillToAddressPanel");

        GridData cmpstBillToAddressPanellayoutData = new GridData();
        cmpstBillToAddressPanellayoutData.horizontalAlignment = GridData.FILL;
        cmpstBillToAddressPanellayoutData.verticalAlignment = GridData.FILL;
        cmpstBillToAddressPanellayoutData.grabExcessHorizontalSpace = true;
        cmpstBillToAddressPanel
                .setLayoutData(cmpstBillToAddressPanellayoutData);
        cmpstBillToAddressPanel.setData("yrc:customType", "PanelHeader");

        GridLayout cmpstBillToAddressPanellayout = new GridLayout(1, false);
        cmpstBillToAddressPanellayout.horizontalSpacing = 0;
        cmpstBillToAddressPanellayout.verticalSpacing = 0;
        cmpstBillToAddressPanellayout.marginHeight = 2;
        cmpstBillToAddressPanellayout.marginWidth = 2;
        cmpstBillToAddressPanel.setLayout(cmpstBillToAddressPanellayout);
        cmpstBillToAddressPanel.addPaintListener(new PaintListener() {

            public void paintControl(PaintEvent e) {
                helper.paintControl(e, "cmpstBillToAddressPanel");

            }
        });

        lblRefundtoAddress = new Label(cmpstBillToAddressPanel, SWT.LEFT);

        GridData lblRefundtoAddresslayoutData = new GridData();
        lblRefundtoAddresslayoutData.horizontalAlignment = SWT.END;
        lblRefundtoAddresslayoutData.verticalAlignment = SWT.CENTER;
        lblRefundtoAddress.setLayoutData(lblRefundtoAddresslayoutData);
        lblRefundtoAddress.setData("yrc:customType", "NoTheme");
        lblRefundtoAddress.setText("Refund_To");

    }

    /**
     * A bordered box whose one-column grid stacks the Primary_Details header above the five-column
     * details grid.
     */
    private void createCmpstPrimaryDetails() {

        cmpstPrimaryDetails = new Composite(cmpstRODetails, SWT.BORDER);
        cmpstPrimaryDetails.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstPrimaryDetails.setData("name", "cmpstPrimaryDetails");

        GridData cmpstPrimaryDetailslayoutData = new GridData();
        cmpstPrimaryDetailslayoutData.horizontalAlignment = GridData.FILL;
        cmpstPrimaryDetailslayoutData.verticalAlignment = GridData.FILL;
        cmpstPrimaryDetailslayoutData.grabExcessHorizontalSpace = true;
        cmpstPrimaryDetailslayoutData.grabExcessVerticalSpace = true;
        cmpstPrimaryDetails.setLayoutData(cmpstPrimaryDetailslayoutData);

        GridLayout cmpstPrimaryDetailslayout = new GridLayout(1, false);
        cmpstPrimaryDetailslayout.horizontalSpacing = 0;
        cmpstPrimaryDetailslayout.verticalSpacing = 0;
        cmpstPrimaryDetailslayout.marginHeight = 0;
        cmpstPrimaryDetailslayout.marginWidth = 0;
        cmpstPrimaryDetails.setLayout(cmpstPrimaryDetailslayout);

        createCmpstPrimaryDetailsPanel();
        createCmpstPrimaryDetailsComposite();
    }

   private void createCmpstPrimaryDetailsComposite() {

        cmpstPrimaryDetailsComposite = new Composite(cmpstPrimaryDetails,
                SWT.NONE);
        cmpstPrimaryDetailsComposite.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstPrimaryDetailsComposite.setData("name",
                "cmpstPrimaryDetailsComposite");

        GridData cmpstPrimaryDetailsCompositelayoutData = new GridData();
        cmpstPrimaryDetailsCompositelayoutData.horizontalAlignment = GridData.FILL;
        cmpstPrimaryDetailsCompositelayoutData.verticalAlignment = GridData.FILL;
        cmpstPrimaryDetailsCompositelayoutData.grabExcessHorizontalSpace = true;
        cmpstPrimaryDetailsComposite
                .setLayoutData(cmpstPrimaryDetailsCompositelayoutData);

        // Five columns with 4-pixel spacing and margins. Children fill the cells in creation
        // order, so each added or removed control shifts every later control by one cell.
        GridLayout cmpstPrimaryDetailsCompositelayout = new GridLayout(5, false);
        cmpstPrimaryDetailsCompositelayout.horizontalSpacing = 4;
        cmpstPrimaryDetailsCompositelayout.verticalSpacing = 4;
        cmpstPrimaryDetailsCompositelayout.marginHeight = 4;
        cmpstPrimaryDetailsCompositelayout.marginWidth = 4;
        cmpstPrimaryDetailsComposite
                .setLayout(cmpstPrimaryDetailsCompositelayout);

        // First row: order-number label and value, then status label and value. The value spans
        // two cells, giving 1 + 1 + 1 + 2 = 5.
        lblReturnOrderNo = new Label(cmpstPrimaryDetailsComposite, SWT.LEFT);

        GridData lblReturnOrderNolayoutData = new GridData();
        lblReturnOrderNolayoutData.verticalAlignment = SWT.CENTER;
        lblReturnOrderNolayoutData.grabExcessHorizontalSpace = true;
        lblReturnOrderNo.setLayoutData(lblReturnOrderNolayoutData);
        lblReturnOrderNo.setData("yrc:customType", "Label");
        lblReturnOrderNo.setText("Return_Order_No");

        // Read-only Text rather than Label, so the user can select and copy the value but not edit
        // it.
        lblRONoDisplay = new Text(cmpstPrimaryDetailsComposite, SWT.READ_ONLY);

        GridData lblRONoDisplaylayoutData = new GridData();
        lblRONoDisplaylayoutData.verticalAlignment = SWT.CENTER;
        lblRONoDisplaylayoutData.grabExcessHorizontalSpace = true;
        lblRONoDisplay.setLayoutData(lblRONoDisplaylayoutData);
        lblRONoDisplay.setData("yrc:customType", "Text");

        lblReturnOrderStatus = new Label(cmpstPrimaryDetailsComposite,
                SWT.LEFT);

        GridData lblReturnOrderStatuslayoutData = new GridData();
        lblReturnOrderStatuslayoutData.verticalAlignment = SWT.CENTER;
        lblReturnOrderStatuslayoutData.grabExcessHorizontalSpace = true;
        lblReturnOrderStatus.setLayoutData(lblReturnOrderStatuslayoutData);
        lblReturnOrderStatus.setData("yrc:customType", "Label");
        lblReturnOrderStatus.setText("Return_Order_Status");

        lblROStatusDisplay = new Text(cmpstPrimaryDetailsComposite,
                SWT.WRAP | SWT.READ_ONLY);

        GridData lblROStatusDisplaylayoutData = new GridData();
        lblROStatusDisplaylayoutData.verticalAlignment = SWT.CENTER;
        lblROStatusDisplaylayoutData.grabExcessHorizontalSpace = true;
        // Spanning 2 columns makes the first row 2 + 1 + 2 = 5 cells, exactly one row of the
        // 5-column grid.
        lblROStatusDisplaylayoutData.horizontalSpan = 2;
        lblROStatusDisplay.setLayoutData(lblROStatusDisplaylayoutData);
        lblROStatusDisplay.setData("yrc:customType", "Text");

        // Order date starts the second row. Date label and value, refund label and value, and the
        // filler give 1 + 1 + 1 + 1 + 1 = 5 cells.
        lblOrderDate = new Label(cmpstPrimaryDetailsComposite, SWT.LEFT);

        GridData lblOrderDatelayoutData = new GridData();
        lblOrderDatelayoutData.verticalAlignment = SWT.CENTER;
        lblOrderDate.setLayoutData(lblOrderDatelayoutData);
        lblOrderDate.setData("yrc:customType", "Label");
        lblOrderDate.setText("Order_Date");

        lblRODateDisplay = new Text(cmpstPrimaryDetailsComposite, SWT.READ_ONLY);

        GridData lblRODateDisplaylayoutData = new GridData();
        lblRODateDisplaylayoutData.verticalAlignment = SWT.CENTER;
        lblRODateDisplay.setLayoutData(lblRODateDisplaylayoutData);
        lblRODateDisplay.setData("yrc:customType", "Text");

        lblTotalRefundAmount = new Label(cmpstPrimaryDetailsComposite,
                SWT.LEFT);

        GridData lblTotalRefundAmountlayoutData = new GridData();
        lblTotalRefundAmountlayoutData.verticalAlignment = SWT.CENTER;
        lblTotalRefundAmount.setLayoutData(lblTotalRefundAmountlayoutData);
        lblTotalRefundAmount.setData("yrc:customType", "Label");
        lblTotalRefundAmount.setText("Total_Refund_Amount");

        // The refund amount value is the fourth cell of the second row. The filler after it takes
        // the fifth.
        lblROAmtDisplay = new Text(cmpstPrimaryDetailsComposite, SWT.READ_ONLY);

        GridData lblROAmtDisplaylayoutData = new GridData();
        lblROAmtDisplaylayoutData.verticalAlignment = SWT.CENTER;
        lblROAmtDisplay.setLayoutData(lblROAmtDisplaylayoutData);
        lblROAmtDisplay.setData("yrc:customType", "Text");

        // The filler takes a grid cell in the 5-column layout. It moves Channel to the start of
        // the second row: 2 + 3 + 4 = 9 cells, plus the filler, makes 10 cells, or two full rows.
        createCmpstFiller();

        // Channel starts the third row. Unlike the other labels in this grid, Channel and
        // create_user_id get no "yrc:customType" tag, and txtCreateUserId gets none either.
        lblChannel = new Label(cmpstPrimaryDetailsComposite, SWT.LEFT);

        GridData lblChannellayoutData = new GridData();
        lblChannellayoutData.verticalAlignment = SWT.CENTER;
        lblChannel.setLayoutData(lblChannellayoutData);
        lblChannel.setText("Channel");

        txtChannel = new Text(cmpstPrimaryDetailsComposite, SWT.READ_ONLY);

        GridData txtChannellayoutData = new GridData();
        txtChannellayoutData.verticalAlignment = SWT.CENTER;
        txtChannellayoutData.grabExcessHorizontalSpace = true;
        txtChannel.setLayoutData(txtChannellayoutData);
        txtChannel.setData("yrc:customType", "Text");

        lblCreateUserId = new Label(cmpstPrimaryDetailsComposite, SWT.LEFT);

        GridData lblCreateUserIdlayoutData = new GridData();
        lblCreateUserIdlayoutData.verticalAlignment = SWT.CENTER;
        lblCreateUserId.setLayoutData(lblCreateUserIdlayoutData);
        lblCreateUserId.setText("create_user_id");

        // Among the Text values in this grid, only this one fills its cell horizontally. The
        // others keep the default alignment at the start of the cell.
        txtCreateUserId = new Text(cmpstPrimaryDetailsComposite, SWT.READ_ONLY);

        GridData txtCreateUserIdlayoutData = new GridData();
        txtCreateUserIdlayoutData.horizontalAlignment = GridData.FILL;
        txtCreateUserIdlayoutData.grabExcessHorizontalSpace = true;
        txtCreateUserId.setLayoutData(txtCreateUserIdlayoutData);

        // The second filler pads the row after Channel and the create user ID. The four cells they
        // use plus this one make 5.
        createCmpstFiller2();
        // Alert, order icons and holds are created in this order. With alert and holds excluded,
        // the icons take cells one and two of the fourth row. If only the alert is shown, it takes
        // cell one and the icons take cells two and three. If holds are shown as well, they take
        // cell four.
        createCmpstAlert();
        createCmpstOrderIcons();
        createCmpstHolds();
    }

  /**
   * An empty composite that only takes one grid cell. With no children and the default GridLayout
   * margins of 5, it asks for about 10 by 10 pixels, and its four-column setting has no effect.
   */
  private void createCmpstFiller() {

        cmpstFiller = new Composite(cmpstPrimaryDetailsComposite, SWT.NONE);
        cmpstFiller.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstFiller.setData("name", "cmpstFiller");

        GridData cmpstFillerlayoutData = new GridData();
        cmpstFillerlayoutData.horizontalAlignment = GridData.FILL;
        cmpstFillerlayoutData.verticalAlignment = GridData.FILL;
        cmpstFiller.setLayoutData(cmpstFillerlayoutData);

        GridLayout cmpstFillerlayout = new GridLayout(4, false);
        cmpstFiller.setLayout(cmpstFillerlayout);
    }

    /**
     * Like the first filler, but it grabs excess space both ways. It therefore takes a share of
     * the extra width of the grid and the extra height of its row.
     */
    private void createCmpstFiller2() {

        cmpstFiller2 = new Composite(cmpstPrimaryDetailsComposite, SWT.NONE);
        cmpstFiller2.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstFiller2.setData("name", "cmpstFiller2");

        GridData cmpstFiller2layoutData = new GridData();
        cmpstFiller2layoutData.horizontalAlignment = GridData.FILL;
        cmpstFiller2layoutData.verticalAlignment = GridData.FILL;
        cmpstFiller2layoutData.grabExcessHorizontalSpace = true;
        cmpstFiller2layoutData.grabExcessVerticalSpace = true;
        cmpstFiller2.setLayoutData(cmpstFiller2layoutData);

        GridLayout cmpstFiller2layout = new GridLayout(4, false);
        cmpstFiller2.setLayout(cmpstFiller2layout);
    }

   /**
    * A two-column strip with the alert icon followed by the alert link. It starts hidden and
    * excluded from the details grid.
    */
   private void createCmpstAlert() {

        cmpstAlert = new Composite(cmpstPrimaryDetailsComposite, SWT.NONE);
        cmpstAlert.setBackgroundMode(SWT.INHERIT_NONE);
        // The alert area starts hidden and excluded from layout. Both visible and exclude must be
        // changed together to show it, which excludeField does.
        cmpstAlert.setVisible(false);
        cmpstAlert.setData("name", "cmpstAlert");

        GridData cmpstAlertlayoutData = new GridData();
        cmpstAlertlayoutData.verticalAlignment = SWT.CENTER;
        cmpstAlertlayoutData.grabExcessHorizontalSpace = true;
        cmpstAlertlayoutData.grabExcessVerticalSpace = true;
        cmpstAlertlayoutData.exclude=true;
        cmpstAlert.setLayoutData(cmpstAlertlayoutData);

        GridLayout cmpstAlertlayout = new GridLayout(2, false);
        cmpstAlertlayout.horizontalSpacing = 3;
        cmpstAlertlayout.verticalSpacing = 0;
        cmpstAlertlayout.marginHeight = 0;
        cmpstAlertlayout.marginWidth = 0;
        cmpstAlert.setLayout(cmpstAlertlayout);

        lblAlertIcon = new Label(cmpstAlert, SWT.LEFT);

        GridData lblAlertIconlayoutData = new GridData();
        lblAlertIconlayoutData.verticalAlignment = SWT.CENTER;
        lblAlertIcon.setLayoutData(lblAlertIconlayoutData);
        // Only mouse-up on the icon is passed on, under the name "lblAlertIcon". The link next to
        // it is handled through its action ID instead.
        lblAlertIcon.addMouseListener(new MouseAdapter() {
            public void mouseUp(MouseEvent e) {
                helper.mouseUp(e, "lblAlertIcon");
            }
        });

        lnkAlert = new Link(cmpstAlert, SWT.NONE);

        GridData lnkAlertlayoutData = new GridData();
        // END alignment with horizontal grab pushes the link to the right edge of the alert strip.
        lnkAlertlayoutData.horizontalAlignment = SWT.END;
        lnkAlertlayoutData.verticalAlignment = SWT.CENTER;
        lnkAlertlayoutData.grabExcessHorizontalSpace = true;
        lnkAlert.setLayoutData(lnkAlertlayoutData);
        lnkAlert.setData("yrc:customType", "Link");

    }

    /**
     * A two-column strip holding the holds button, the On_Hold link, the held image and the hold
     * message. Each of these starts excluded, so they stay unpositioned until their own exclude
     * flags are cleared.
     */
    private void createCmpstHolds() {

        cmpstHolds = new Composite(cmpstPrimaryDetailsComposite, SWT.NONE);
        cmpstHolds.setBackgroundMode(SWT.INHERIT_NONE);
        // The holds area and each of its children start excluded. Showing the holds area alone
        // still leaves its children at zero size.
        cmpstHolds.setVisible(false);
        cmpstHolds.setData("name", "cmpstHolds");

        GridData cmpstHoldslayoutData = new GridData();
        cmpstHoldslayoutData.horizontalAlignment = GridData.FILL;
        cmpstHoldslayoutData.verticalAlignment = GridData.FILL;
        cmpstHoldslayoutData.grabExcessHorizontalSpace = true;
        cmpstHoldslayoutData.grabExcessVerticalSpace = true;
        cmpstHoldslayoutData.exclude=true;
        cmpstHolds.setLayoutData(cmpstHoldslayoutData);

        GridLayout cmpstHoldslayout = new GridLayout(2, false);
        cmpstHoldslayout.horizontalSpacing = 0;
        cmpstHoldslayout.verticalSpacing = 0;
        cmpstHoldslayout.marginHeight = 0;
        cmpstHoldslayout.marginWidth = 0;
        cmpstHolds.setLayout(cmpstHoldslayout);

        lblHolds = new Button(cmpstHolds, SWT.PUSH);

        GridData lblHoldslayoutData = new GridData();
        lblHoldslayoutData.horizontalAlignment = GridData.CENTER;
        lblHoldslayoutData.heightHint = 20;
        lblHoldslayoutData.widthHint = 20;
        // A 20 by 20 size hint makes the button an icon-sized square.
        lblHoldslayoutData.exclude=true;
        lblHolds.setLayoutData(lblHoldslayoutData);
        // Both selection callbacks go to the helper under the same name, "lblHolds". The helper
        // separates a plain click from a default selection by which method it receives.
        lblHolds.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "lblHolds");
			}
			public void widgetDefaultSelected(SelectionEvent e) {				
				helper.widgetDefaultSelected(e, "lblHolds");
			}
        });
        	

        lnkHolds = new Link(cmpstHolds, SWT.NONE);

        GridData lnkHoldslayoutData = new GridData();
        lnkHoldslayoutData.horizontalAlignment = SWT.END;
        // A 2-pixel indent separates the link from the button cell before it.
        lnkHoldslayoutData.horizontalIndent = 2;
        lnkHoldslayoutData.verticalAlignment = SWT.CENTER;
        lnkHoldslayoutData.exclude=true;
        lnkHolds.setLayoutData(lnkHoldslayoutData);
        lnkHolds.setText("On_Hold");

        lblHoldImg = new Label(cmpstHolds, SWT.LEFT);
        // The held-order image is fetched by its key when the page is built, not when the holds
        // area is shown.
        lblHoldImg.setImage(YRCPlatformUI.getImage("Held_Order_Small"));

        GridData lblHoldImglayoutData = new GridData();
        lblHoldImglayoutData.verticalAlignment = SWT.CENTER;
        lblHoldImglayoutData.exclude=true;
        lblHoldImg.setLayoutData(lblHoldImglayoutData);

        lblHoldsInfo = new Label(cmpstHolds, SWT.LEFT);

        GridData lblHoldsInfolayoutData = new GridData();
        lblHoldsInfolayoutData.verticalAlignment = SWT.CENTER;
        lblHoldsInfolayoutData.exclude=true;
        lblHoldsInfo.setLayoutData(lblHoldsInfolayoutData);
        lblHoldsInfo.setText("This_order_is_on_hold");

    }

    /**
     * Spans two cells of the details grid and holds the gift icon and the Gift_Return text. Both
     * start hidden and excluded, so this composite takes its cells but shows nothing until one of
     * them is shown.
     */
    private void createCmpstOrderIcons() {

        cmpstOrderIcons = new Composite(cmpstPrimaryDetailsComposite, SWT.NONE);
        cmpstOrderIcons.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstOrderIcons.setData("name", "cmpstOrderIcons");

        GridData cmpstOrderIconslayoutData = new GridData();
        cmpstOrderIconslayoutData.horizontalAlignment = GridData.FILL;
        cmpstOrderIconslayoutData.verticalAlignment = GridData.FILL;
        cmpstOrderIconslayoutData.grabExcessHorizontalSpace = true;
        cmpstOrderIconslayoutData.horizontalSpan = 2;
        cmpstOrderIcons.setLayoutData(cmpstOrderIconslayoutData);

        GridLayout cmpstOrderIconslayout = new GridLayout(2, false);
        cmpstOrderIconslayout.horizontalSpacing = 3;
        cmpstOrderIconslayout.verticalSpacing = 3;
        cmpstOrderIconslayout.marginHeight = 1;
        cmpstOrderIconslayout.marginWidth = 0;
        cmpstOrderIcons.setLayout(cmpstOrderIconslayout);

        lblGiftIcon = new Label(cmpstOrderIcons, SWT.LEFT);
        // The gift image is set here. The label binding for this icon also turns image binding on.
        lblGiftIcon.setImage(YRCPlatformUI.getImage("GiftForDFS"));

        GridData lblGiftIconlayoutData = new GridData();
        lblGiftIconlayoutData.verticalAlignment = SWT.CENTER;
        lblGiftIconlayoutData.exclude=true;
        lblGiftIcon.setLayoutData(lblGiftIconlayoutData);
        // The gift icon and text start hidden and excluded. They take no room unless shown.
        lblGiftIcon.setVisible(false);

        txtGiftReturn = new Label(cmpstOrderIcons, SWT.LEFT);

        GridData txtGiftReturnlayoutData = new GridData();
        txtGiftReturnlayoutData.horizontalAlignment = GridData.FILL;
        txtGiftReturnlayoutData.grabExcessHorizontalSpace = true;
        txtGiftReturnlayoutData.exclude=true;
        txtGiftReturn.setLayoutData(txtGiftReturnlayoutData);
        txtGiftReturn.setData("yrc:customType", "TaskWhiteComposite");
        txtGiftReturn.setVisible(false);
        txtGiftReturn.setText("Gift_Return");

    }

   /**
    * The header strip for the primary details box, painted through the helper under
    * "cmpstPrimaryDetailsPanel".
    */
   private void createCmpstPrimaryDetailsPanel() {

        cmpstPrimaryDetailsPanel = new Composite(cmpstPrimaryDetails, SWT.NONE);
        cmpstPrimaryDetailsPanel.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstPrimaryDetailsPanel.setData("name", "cmpstPrimaryDetailsPanel");

        GridData cmpstPrimaryDetailsPanellayoutData = new GridData();
        cmpstPrimaryDetailsPanellayoutData.horizontalAlignment = GridData.FILL;
        cmpstPrimaryDetailsPanellayoutData.verticalAlignment = GridData.FILL;
        cmpstPrimaryDetailsPanellayoutData.grabExcessHorizontalSpace = true;
        cmpstPrimaryDetailsPanel
                .setLayoutData(cmpstPrimaryDetailsPanellayoutData);
        cmpstPrimaryDetailsPanel.setData("yrc:customType", "PanelHeader");

        GridLayout cmpstPrimaryDetailsPanellayout = new GridLayout(1, false);
        cmpstPrimaryDetailsPanellayout.horizontalSpacing = 0;
        cmpstPrimaryDetailsPanellayout.verticalSpacing = 0;
        cmpstPrimaryDetailsPanellayout.marginHeight = 2;
        cmpstPrimaryDetailsPanellayout.marginWidth = 2;
        cmpstPrimaryDetailsPanel.setLayout(cmpstPrimaryDetailsPanellayout);
        cmpstPrimaryDetailsPanel.addPaintListener(new PaintListener() {

            public void paintControl(PaintEvent e) {
                helper.paintControl(e, "cmpstPrimaryDetailsPanel");

            }
        });

        lblPrimaryDetails = new Label(cmpstPrimaryDetailsPanel, SWT.LEFT);

        GridData lblPrimaryDetailslayoutData = new GridData();
        lblPrimaryDetailslayoutData.horizontalAlignment = SWT.END;
        lblPrimaryDetailslayoutData.verticalAlignment = SWT.CENTER;
        lblPrimaryDetails.setLayoutData(lblPrimaryDetailslayoutData);
        lblPrimaryDetails.setData("yrc:customType", "NoTheme");
        lblPrimaryDetails.setText("Primary_Details");
    }

    /**
     * The bottom section: a notes header stacked above a scrollable area that holds the embedded
     * notes screen.
     */
    private void createCmpstNotes() {

        cmpstNotes = new Composite(pnlRoot, SWT.NONE);
        cmpstNotes.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstNotes.setData("name", "cmpstNotes");

        GridData cmpstNoteslayoutData = new GridData();
        cmpstNoteslayoutData.horizontalAlignment = GridData.FILL;
        cmpstNoteslayoutData.verticalAlignment = GridData.FILL;
        cmpstNoteslayoutData.grabExcessHorizontalSpace = true;
        // The height hint fixes the notes area at about 70 pixels. The notes content scrolls
        // vertically inside it instead of growing the page.
        cmpstNoteslayoutData.heightHint = 70;
        cmpstNotes.setLayoutData(cmpstNoteslayoutData);
        // The notes section is tagged TaskComposite, the same tag as pnlRoot.
        cmpstNotes.setData("yrc:customType", "TaskComposite");

        GridLayout cmpstNoteslayout = new GridLayout(1, false);
        cmpstNoteslayout.horizontalSpacing = 0;
        cmpstNoteslayout.verticalSpacing = 0;
        cmpstNoteslayout.marginHeight = 0;
        cmpstNoteslayout.marginWidth = 0;
        cmpstNotes.setLayout(cmpstNoteslayout);

        createCmpstImportantNotesHeader();
        createCmpstImportantNotesCombo();
    }

   /**
    * A plain wrapper that gives the scrolled composite a grid cell that grabs the notes area's
    * remaining space below the header.
    */
   private void createCmpstImportantNotesCombo() {

        cmpstImportantNotesCombo = new Composite(cmpstNotes, SWT.NONE);
        cmpstImportantNotesCombo.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstImportantNotesCombo
                .setData("name", "cmpstImportantNotesCombo");

        GridData cmpstImportantNotesCombolayoutData = new GridData();
        cmpstImportantNotesCombolayoutData.horizontalAlignment = GridData.FILL;
        cmpstImportantNotesCombolayoutData.verticalAlignment = GridData.FILL;
        cmpstImportantNotesCombolayoutData.grabExcessHorizontalSpace = true;
        cmpstImportantNotesCombolayoutData.grabExcessVerticalSpace = true;
        cmpstImportantNotesCombo
                .setLayoutData(cmpstImportantNotesCombolayoutData);

        GridLayout cmpstImportantNotesCombolayout = new GridLayout(1, false);
        cmpstImportantNotesCombolayout.horizontalSpacing = 0;
        cmpstImportantNotesCombolayout.verticalSpacing = 0;
        cmpstImportantNotesCombolayout.marginHeight = 0;
        cmpstImportantNotesCombolayout.marginWidth = 0;
        cmpstImportantNotesCombo.setLayout(cmpstImportantNotesCombolayout);

        createScrllCmpstImportantNotes();
    }

    /**
     * A ScrolledComposite shows only the content it is given. Here that content is the notes
     * screen the helper embeds into it in createPnlImportantNotes.
     */
    private void createScrllCmpstImportantNotes() {

        scrllCmpstImportantNotes = new ScrolledComposite(
                cmpstImportantNotesCombo, SWT.V_SCROLL);
        scrllCmpstImportantNotes.setBackgroundMode(SWT.INHERIT_NONE);
        scrllCmpstImportantNotes.setData("name", "scrllCmpstImportantNotes");

        GridData scrllCmpstImportantNoteslayoutData = new GridData();
        scrllCmpstImportantNoteslayoutData.horizontalAlignment = GridData.FILL;
        scrllCmpstImportantNoteslayoutData.verticalAlignment = GridData.FILL;
        scrllCmpstImportantNoteslayoutData.grabExcessHorizontalSpace = true;
        scrllCmpstImportantNoteslayoutData.grabExcessVerticalSpace = true;
        // Expand flags follow the grab flags, so the embedded notes screen fills the scrolled area
        // both ways.
        scrllCmpstImportantNotes
                .setExpandHorizontal(scrllCmpstImportantNoteslayoutData.grabExcessHorizontalSpace);
        scrllCmpstImportantNotes
                .setExpandVertical(scrllCmpstImportantNoteslayoutData.grabExcessVerticalSpace);
        scrllCmpstImportantNotes
                .setLayoutData(scrllCmpstImportantNoteslayoutData);

        GridLayout scrllCmpstImportantNoteslayout = new GridLayout(1, false);
        scrllCmpstImportantNoteslayout.horizontalSpacing = 0;
        scrllCmpstImportantNoteslayout.verticalSpacing = 0;
        scrllCmpstImportantNoteslayout.marginHeight = 0;
        scrllCmpstImportantNoteslayout.marginWidth = 0;
        scrllCmpstImportantNotes.setLayout(scrllCmpstImportantNoteslayout);

        createPnlImportantNotes();
    }
   /**
    * The notes screen is embedded directly under the scrolled composite under the name
    * "pnlImportantNotes". The expand flags set above then stretch it to the visible area.
    */
   private void createPnlImportantNotes() {
		// ViewModel Screen
		helper.embedExistingScreen(scrllCmpstImportantNotes,"pnlImportantNotes");
	}

    /**
     * A two-column header: the title grabs the spare width, which pushes the View_Add_Notes link
     * to the right edge.
     */
    private void createCmpstImportantNotesHeader() {

        cmpstImportantNotesHeader = new Composite(cmpstNotes, SWT.NONE);
        cmpstImportantNotesHeader.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstImportantNotesHeader.setData("name",
                "cmpstImportantNotesHeader");

        GridData cmpstImportantNotesHeaderlayoutData = new GridData();
        cmpstImportantNotesHeaderlayoutData.horizontalAlignment = GridData.FILL;
        cmpstImportantNotesHeaderlayoutData.verticalAlignment = GridData.FILL;
        cmpstImportantNotesHeaderlayoutData.grabExcessHorizontalSpace = true;
        cmpstImportantNotesHeader
                .setLayoutData(cmpstImportantNotesHeaderlayoutData);
        cmpstImportantNotesHeader.setData("yrc:customType", "PanelHeader");

        GridLayout cmpstImportantNotesHeaderlayout = new GridLayout(2, false);
        cmpstImportantNotesHeaderlayout.horizontalSpacing = 0;
        cmpstImportantNotesHeaderlayout.verticalSpacing = 0;
        cmpstImportantNotesHeaderlayout.marginHeight = 3;
        cmpstImportantNotesHeaderlayout.marginWidth = 4;
        cmpstImportantNotesHeader.setLayout(cmpstImportantNotesHeaderlayout);
        cmpstImportantNotesHeader.addPaintListener(new PaintListener() {

            public void paintControl(PaintEvent e) {
                helper.paintControl(e, "cmpstImportantNotesHeader");

            }
        });

        lblImportantNotes = new Label(cmpstImportantNotesHeader, SWT.LEFT);

        GridData lblImportantNoteslayoutData = new GridData();
        lblImportantNoteslayoutData.verticalAlignment = SWT.CENTER;
        lblImportantNoteslayoutData.grabExcessHorizontalSpace = true;
        lblImportantNotes.setLayoutData(lblImportantNoteslayoutData);
        lblImportantNotes.setData("yrc:customType", "NoTheme");
        lblImportantNotes.setText("RS_Important_Notes");

        // Clicks on this link are handled through the action ID set in setBindingForComponents. No
        // listener is added here.
        plnkViewAddNotes = new Link(cmpstImportantNotesHeader, SWT.NONE);

        GridData plnkViewAddNoteslayoutData = new GridData();
        plnkViewAddNoteslayoutData.horizontalAlignment = SWT.END;
        plnkViewAddNoteslayoutData.verticalAlignment = SWT.CENTER;
        plnkViewAddNotes.setLayoutData(plnkViewAddNoteslayoutData);
        plnkViewAddNotes.setData("yrc:customType", "NoTheme");
        plnkViewAddNotes.setText("View_Add_Notes");

    }

   /**
    * The exchange section: a header over a two-column body. It is laid out between the details and
    * the order lines once it is shown.
    */
   private void createCmpstExchangeDetails() {

        cmpstExchangeDetails = new Composite(pnlRoot, SWT.NONE);
        cmpstExchangeDetails.setBackgroundMode(SWT.INHERIT_NONE);
        // The exchange details section starts hidden and excluded, so the notes and order-lines
        // sections move up until it is shown.
        cmpstExchangeDetails.setVisible(false);
        cmpstExchangeDetails.setData("name", "cmpstExchangeDetails");

        GridData cmpstExchangeDetailslayoutData = new GridData();
        cmpstExchangeDetailslayoutData.horizontalAlignment = GridData.FILL;
        cmpstExchangeDetailslayoutData.verticalAlignment = GridData.FILL;
        cmpstExchangeDetailslayoutData.grabExcessHorizontalSpace = true;
        cmpstExchangeDetailslayoutData.exclude=true;
        cmpstExchangeDetails.setLayoutData(cmpstExchangeDetailslayoutData);

        GridLayout cmpstExchangeDetailslayout = new GridLayout(1, false);
        cmpstExchangeDetailslayout.horizontalSpacing = 0;
        cmpstExchangeDetailslayout.verticalSpacing = 0;
        cmpstExchangeDetailslayout.marginHeight = 0;
        cmpstExchangeDetailslayout.marginWidth = 0;
        cmpstExchangeDetails.setLayout(cmpstExchangeDetailslayout);

        // The header is created first, so it sits above the exchange body in the one-column grid.
        createCmpstExchangeDetailsPanel();
        createCmpstExchangeDetailsComposite();
    }

   /**
    * The header strip for the exchange section, painted through the helper under
    * "cmpstExchangeDetailsPanel".
    */
   private void createCmpstExchangeDetailsPanel() {

        cmpstExchangeDetailsPanel = new Composite(cmpstExchangeDetails,
                SWT.NONE);
        cmpstExchangeDetailsPanel.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstExchangeDetailsPanel.setData("name",
                "cmpstExchangeDetailsPanel");

        GridData cmpstExchangeDetailsPanellayoutData = new GridData();
        cmpstExchangeDetailsPanellayoutData.horizontalAlignment = GridData.FILL;
        cmpstExchangeDetailsPanellayoutData.verticalAlignment = GridData.FILL;
        cmpstExchangeDetailsPanellayoutData.grabExcessHorizontalSpace = true;
        cmpstExchangeDetailsPanellayoutData.grabExcessVerticalSpace = true;
        cmpstExchangeDetailsPanel
                .setLayoutData(cmpstExchangeDetailsPanellayoutData);
        cmpstExchangeDetailsPanel.setData("yrc:customType", "PanelHeader");

        GridLayout cmpstExchangeDetailsPanellayout = new GridLayout(1, false);
        cmpstExchangeDetailsPanellayout.horizontalSpacing = 0;
        cmpstExchangeDetailsPanellayout.verticalSpacing = 0;
        cmpstExchangeDetailsPanellayout.marginHeight = 3;
        cmpstExchangeDetailsPanellayout.marginWidth = 4;
        cmpstExchangeDetailsPanel.setLayout(cmpstExchangeDetailsPanellayout);
        cmpstExchangeDetailsPanel.addPaintListener(new PaintListener() {

            public void paintControl(PaintEvent e) {
                helper.paintControl(e, "cmpstExchangeDetailsPanel");

            }
        });

        lblExchangeOrderDetails = new Label(cmpstExchangeDetailsPanel,
                SWT.LEFT);

        GridData lblExchangeOrderDetailslayoutData = new GridData();
        lblExchangeOrderDetailslayoutData.verticalAlignment = SWT.CENTER;
        lblExchangeOrderDetailslayoutData.grabExcessHorizontalSpace = true;
        lblExchangeOrderDetails
                .setLayoutData(lblExchangeOrderDetailslayoutData);
        lblExchangeOrderDetails.setData("yrc:customType", "NoTheme");
        lblExchangeOrderDetails.setText("Exchange_Order_Details");

    }

    /**
     * Two equal columns: number and amount on the left, status and type on the right.
     */
    private void createCmpstExchangeDetailsComposite() {

        cmpstExchangeDetailsComposite = new Composite(cmpstExchangeDetails,
                SWT.NONE);
        cmpstExchangeDetailsComposite.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstExchangeDetailsComposite.setData("name",
                "cmpstExchangeDetailsComposite");

        GridData cmpstExchangeDetailsCompositelayoutData = new GridData();
        cmpstExchangeDetailsCompositelayoutData.horizontalAlignment = GridData.FILL;
        cmpstExchangeDetailsCompositelayoutData.verticalAlignment = GridData.FILL;
        cmpstExchangeDetailsCompositelayoutData.grabExcessHorizontalSpace = true;
        cmpstExchangeDetailsCompositelayoutData.grabExcessVerticalSpace = true;
        cmpstExchangeDetailsComposite
                .setLayoutData(cmpstExchangeDetailsCompositelayoutData);

        GridLayout cmpstExchangeDetailsCompositelayout = new GridLayout(2, true);
        cmpstExchangeDetailsCompositelayout.horizontalSpacing = 2;
        cmpstExchangeDetailsCompositelayout.verticalSpacing = 2;
        cmpstExchangeDetailsCompositelayout.marginHeight = 2;
        cmpstExchangeDetailsCompositelayout.marginWidth = 2;
        cmpstExchangeDetailsComposite
                .setLayout(cmpstExchangeDetailsCompositelayout);

        createCmpstExchangeOrderNoAmt();
        createCmpstExchangeOrderStatusType();
    }

   /**
    * A two-column grid of label and value pairs. The first row holds the EO_No label and the
    * order-number link, the second the total label and the amount.
    */
   private void createCmpstExchangeOrderNoAmt() {

        cmpstExchangeOrderNoAmt = new Composite(cmpstExchangeDetailsComposite,
                SWT.NONE);
        cmpstExchangeOrderNoAmt.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstExchangeOrderNoAmt.setData("name",
                "cmpstExchangeOrderNoAmt");

        GridData cmpstExchangeOrderNoAmtlayoutData = new GridData();
        cmpstExchangeOrderNoAmtlayoutData.horizontalAlignment = GridData.FILL;
        cmpstExchangeOrderNoAmtlayoutData.verticalAlignment = GridData.FILL;
        cmpstExchangeOrderNoAmtlayoutData.grabExcessHorizontalSpace = true;
        cmpstExchangeOrderNoAmtlayoutData.grabExcessVerticalSpace = true;
        cmpstExchangeOrderNoAmt
                .setLayoutData(cmpstExchangeOrderNoAmtlayoutData);

        GridLayout cmpstExchangeOrderNoAmtlayout = new GridLayout(2, false);
        cmpstExchangeOrderNoAmtlayout.horizontalSpacing = 8;
        cmpstExchangeOrderNoAmtlayout.verticalSpacing = 4;
        cmpstExchangeOrderNoAmtlayout.marginHeight = 2;
        cmpstExchangeOrderNoAmtlayout.marginWidth = 4;
        cmpstExchangeOrderNoAmt.setLayout(cmpstExchangeOrderNoAmtlayout);

        lblExchangeOrderNo = new Label(cmpstExchangeOrderNoAmt, SWT.LEFT);

        GridData lblExchangeOrderNolayoutData = new GridData();
        lblExchangeOrderNolayoutData.verticalAlignment = SWT.CENTER;
        lblExchangeOrderNo.setLayoutData(lblExchangeOrderNolayoutData);
        lblExchangeOrderNo.setData("yrc:customType", "Label");
        lblExchangeOrderNo.setText("EO_No");

        lnkExchangeOrderNo = new Link(cmpstExchangeOrderNoAmt, SWT.NONE);

        GridData lnkExchangeOrderNolayoutData = new GridData();
        lnkExchangeOrderNolayoutData.verticalAlignment = SWT.CENTER;
        lnkExchangeOrderNo.setLayoutData(lnkExchangeOrderNolayoutData);
        lnkExchangeOrderNo.setData("yrc:customType", "Link");
        // This literal text is set when the page is built. The link's binding later points it at
        // the exchange order's OrderNo.
        lnkExchangeOrderNo.setText("Exchange_Order_No");

        lblTotalAmount = new Label(cmpstExchangeOrderNoAmt, SWT.LEFT);

        GridData lblTotalAmountlayoutData = new GridData();
        lblTotalAmountlayoutData.verticalAlignment = SWT.CENTER;
        lblTotalAmount.setLayoutData(lblTotalAmountlayoutData);
        lblTotalAmount.setData("yrc:customType", "Label");
        lblTotalAmount.setText("Total_Exchange_Amount");

        // A Label, not a Text, so this amount cannot be selected. Its binding is a label binding
        // with a currency path.
        lblAmountDisplay = new Label(cmpstExchangeOrderNoAmt, SWT.LEFT);

        GridData lblAmountDisplaylayoutData = new GridData();
        lblAmountDisplaylayoutData.verticalAlignment = SWT.CENTER;
        lblAmountDisplay.setLayoutData(lblAmountDisplaylayoutData);
        lblAmountDisplay.setData("yrc:customType", "Text");

    }

   /**
    * A two-column grid with the status pair on the first row and the exchange-type pair on the
    * second.
    */
   private void createCmpstExchangeOrderStatusType() {

        cmpstExchangeOrderStatusType = new Composite(
                cmpstExchangeDetailsComposite, SWT.NONE);
        cmpstExchangeOrderStatusType.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstExchangeOrderStatusType.setData("name",
                "cmpstExchangeOrderStatusType");

        GridData cmpstExchangeOrderStatusTypelayoutData = new GridData();
        cmpstExchangeOrderStatusTypelayoutData.horizontalAlignment = GridData.FILL;
        cmpstExchangeOrderStatusTypelayoutData.verticalAlignment = GridData.FILL;
        cmpstExchangeOrderStatusTypelayoutData.grabExcessHorizontalSpace = true;
        cmpstExchangeOrderStatusTypelayoutData.grabExcessVerticalSpace = true;
        cmpstExchangeOrderStatusType
                .setLayoutData(cmpstExchangeOrderStatusTypelayoutData);

        GridLayout cmpstExchangeOrderStatusTypelayout = new GridLayout(2, false);
        cmpstExchangeOrderStatusTypelayout.horizontalSpacing = 8;
        cmpstExchangeOrderStatusTypelayout.verticalSpacing = 4;
        cmpstExchangeOrderStatusTypelayout.marginHeight = 2;
        cmpstExchangeOrderStatusTypelayout.marginWidth = 4;
        cmpstExchangeOrderStatusType
                .setLayout(cmpstExchangeOrderStatusTypelayout);

        lblOrderStatus = new Label(cmpstExchangeOrderStatusType, SWT.LEFT);

        GridData lblOrderStatuslayoutData = new GridData();
        lblOrderStatuslayoutData.verticalAlignment = SWT.CENTER;
        lblOrderStatus.setLayoutData(lblOrderStatuslayoutData);
        lblOrderStatus.setData("yrc:customType", "Label");
        lblOrderStatus.setText("EO_Status");

        lblEOStatusDisplay = new Label(cmpstExchangeOrderStatusType,
                SWT.LEFT);

        GridData lblEOStatusDisplaylayoutData = new GridData();
        lblEOStatusDisplaylayoutData.verticalAlignment = SWT.CENTER;
        lblEOStatusDisplaylayoutData.grabExcessHorizontalSpace = true;
        lblEOStatusDisplay.setLayoutData(lblEOStatusDisplaylayoutData);
        lblEOStatusDisplay.setData("yrc:customType", "Text");

        lblExchangeType = new Label(cmpstExchangeOrderStatusType, SWT.LEFT);

        GridData lblExchangeTypelayoutData = new GridData();
        lblExchangeTypelayoutData.verticalAlignment = SWT.CENTER;
        lblExchangeType.setLayoutData(lblExchangeTypelayoutData);
        lblExchangeType.setData("yrc:customType", "Label");
        lblExchangeType.setText("EO_Type");

        lblEOTypeDisplay = new Label(cmpstExchangeOrderStatusType, SWT.LEFT);

        GridData lblEOTypeDisplaylayoutData = new GridData();
        lblEOTypeDisplaylayoutData.verticalAlignment = SWT.CENTER;
        lblEOTypeDisplay.setLayoutData(lblEOTypeDisplaylayoutData);
        lblEOTypeDisplay.setData("yrc:customType", "Text");

    }

   /**
    * The only section under pnlRoot that grabs vertical space. Extra page height therefore goes to
    * the order-lines table.
    */
   private void createCmpstOrderLinesTable() {

        cmpstOrderLinesTable = new Composite(pnlRoot, SWT.NONE);
        cmpstOrderLinesTable.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstOrderLinesTable.setData("name", "cmpstOrderLinesTable");

        GridData cmpstOrderLinesTablelayoutData = new GridData();
        cmpstOrderLinesTablelayoutData.horizontalAlignment = GridData.FILL;
        cmpstOrderLinesTablelayoutData.verticalAlignment = GridData.FILL;
        cmpstOrderLinesTablelayoutData.grabExcessHorizontalSpace = true;
        cmpstOrderLinesTablelayoutData.grabExcessVerticalSpace = true;
        cmpstOrderLinesTable.setLayoutData(cmpstOrderLinesTablelayoutData);

        GridLayout cmpstOrderLinesTablelayout = new GridLayout(1, false);
        cmpstOrderLinesTablelayout.horizontalSpacing = 0;
        cmpstOrderLinesTablelayout.verticalSpacing = 0;
        cmpstOrderLinesTablelayout.marginHeight = 0;
        cmpstOrderLinesTablelayout.marginWidth = 0;
        cmpstOrderLinesTable.setLayout(cmpstOrderLinesTablelayout);

        createCmpstOrderLinesLabel();
        createItemOrderLine();
    }

    /**
     * The header bar above the table, painted through the helper under "cmpstOrderLinesLabel". It
     * holds only the Order_Lines title.
     */
    private void createCmpstOrderLinesLabel() {

        cmpstOrderLinesLabel = new Composite(cmpstOrderLinesTable, SWT.NONE);
        cmpstOrderLinesLabel.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstOrderLinesLabel.setData("name", "cmpstOrderLinesLabel");

        GridData cmpstOrderLinesLabellayoutData = new GridData();
        cmpstOrderLinesLabellayoutData.horizontalAlignment = GridData.FILL;
        cmpstOrderLinesLabellayoutData.verticalAlignment = GridData.FILL;
        cmpstOrderLinesLabellayoutData.grabExcessHorizontalSpace = true;
        cmpstOrderLinesLabel.setLayoutData(cmpstOrderLinesLabellayoutData);
        cmpstOrderLinesLabel.setData("yrc:customType", "PanelHeader");

        GridLayout cmpstOrderLinesLabellayout = new GridLayout(4, false);
        cmpstOrderLinesLabellayout.horizontalSpacing = 0;
        cmpstOrderLinesLabellayout.verticalSpacing = 0;
        cmpstOrderLinesLabellayout.marginHeight = 2;
        cmpstOrderLinesLabellayout.marginWidth = 2;
        cmpstOrderLinesLabel.setLayout(cmpstOrderLinesLabellayout);
        cmpstOrderLinesLabel.addPaintListener(new PaintListener() {

            public void paintControl(PaintEvent e) {
                helper.paintControl(e, "cmpstOrderLinesLabel");

            }
        });

        lblOrderLines = new Label(cmpstOrderLinesLabel, SWT.LEFT);

        GridData lblOrderLineslayoutData = new GridData();
        lblOrderLineslayoutData.horizontalAlignment = GridData.FILL;
        lblOrderLineslayoutData.verticalAlignment = SWT.CENTER;
        lblOrderLines.setLayoutData(lblOrderLineslayoutData);
        lblOrderLines.setData("yrc:customType", "NoTheme");
        lblOrderLines.setText("Order_Lines");
    }

    /**
     * Builds the table and its seven columns. No column header text is set here.
     */
    private void createItemOrderLine() {

        // Full-row selection. Selection and default selection are passed to the helper under the
        // name "itemOrderLine".
        itemOrderLine = new org.eclipse.swt.widgets.Table(
                cmpstOrderLinesTable, SWT.FULL_SELECTION);
        // Headers and grid lines are both turned on. The column header row is needed for the user
        // to sort and resize.
        itemOrderLine.setHeaderVisible(true);
        itemOrderLine.setLinesVisible(true);
        itemOrderLine.setData("name", "itemOrderLine");

        GridData itemOrderLinelayoutData = new GridData();
        itemOrderLinelayoutData.horizontalAlignment = GridData.FILL;
        itemOrderLinelayoutData.verticalAlignment = GridData.FILL;
        itemOrderLinelayoutData.grabExcessHorizontalSpace = true;
        itemOrderLinelayoutData.grabExcessVerticalSpace = true;
        itemOrderLine.setLayoutData(itemOrderLinelayoutData);
        itemOrderLine.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {

                helper.widgetSelected(e, "itemOrderLine");

            }

            public void widgetDefaultSelected(SelectionEvent e) {

                helper.widgetDefaultSelected(e, "itemOrderLine");

            }
        });

        // Seven columns add up to 677 pixels: 35 + 112 + 170 + 79 + 85 + 105 + 91. No column
        // stretches, so a wider table leaves blank space on the right.
        tblclmItemImage = new TableColumn(itemOrderLine, SWT.CENTER);
        // The 35-pixel width fits a small item image.
        tblclmItemImage.setWidth(35);
        tblclmItemImage.setResizable(true);
        // Every column is created non-moveable, so the user cannot drag the columns out of the
        // order that the binding array follows.
        tblclmItemImage.setMoveable(false);

        tblclmSONo = new TableColumn(itemOrderLine, SWT.LEFT);
        tblclmSONo.setWidth(112);
        tblclmSONo.setResizable(true);
        tblclmSONo.setMoveable(false);

        tblclmShortDescription = new TableColumn(itemOrderLine, SWT.LEFT);
        tblclmShortDescription.setWidth(170);
        tblclmShortDescription.setResizable(true);
        tblclmShortDescription.setMoveable(false);

        // Price and quantity are right-aligned so their digits line up. The other text columns are
        // left-aligned and the image column is centred.
        tblclmUnitPrice = new TableColumn(itemOrderLine, SWT.RIGHT);
        tblclmUnitPrice.setWidth(79);
        tblclmUnitPrice.setResizable(true);
        tblclmUnitPrice.setMoveable(false);

        tblclmOrderedQty = new TableColumn(itemOrderLine, SWT.RIGHT);
        tblclmOrderedQty.setWidth(85);
        tblclmOrderedQty.setResizable(true);
        tblclmOrderedQty.setMoveable(false);

        tblclmDeliveryMethod = new TableColumn(itemOrderLine, SWT.LEFT);
        tblclmDeliveryMethod.setWidth(105);
        tblclmDeliveryMethod.setResizable(true);
        tblclmDeliveryMethod.setMoveable(false);

        tblclmStatus = new TableColumn(itemOrderLine, SWT.LEFT);
        tblclmStatus.setWidth(91);
        tblclmStatus.setResizable(true);
        tblclmStatus.setMoveable(false);
    }

	/**
	 * This builds the binding definition for each control and stores it in the control's data
	 * under the framework's key. Each control also gets a name, which the helper uses to add
	 * attributes, so each name must match the one passed to the helper.
	 */
	public void setBindingForComponents() {
		// Called once from the constructor after initialize, so every field used below is already
		// non-null. Calling it earlier would throw a NullPointerException at the first setData.
		YRCLabelBindingData lblReturnFrombd = new YRCLabelBindingData();
		lblReturnFrombd.setName("lblReturnFrom");
		lblReturnFrom.setData("YRCLabelBindingDefinition",lblReturnFrombd);
		helper.setAdditionalLabelBindingAttributes(lblReturnFrombd,"lblReturnFrom");
		YRCLabelBindingData lblRefundtoAddressbd = new YRCLabelBindingData();
		lblRefundtoAddressbd.setName("lblRefundtoAddress");
		// Each label binding is stored under "YRCLabelBindingDefinition". Link, button and table
		// bindings use keys spelled "...Defination", and each spelling must be kept exactly.
		lblRefundtoAddress.setData("YRCLabelBindingDefinition",lblRefundtoAddressbd);
		helper.setAdditionalLabelBindingAttributes(lblRefundtoAddressbd,"lblRefundtoAddress");
		YRCLabelBindingData lblReturnOrderNobd = new YRCLabelBindingData();
		lblReturnOrderNobd.setName("lblReturnOrderNo");
		lblReturnOrderNo.setData("YRCLabelBindingDefinition",lblReturnOrderNobd);
		helper.setAdditionalLabelBindingAttributes(lblReturnOrderNobd,"lblReturnOrderNo");
		YRCTextBindingData lblRONoDisplaybd = new YRCTextBindingData();
		lblRONoDisplaybd.setName("lblRONoDisplay");
		// The text controls store their binding under the key "YRCTextBindingDefination", while
		// labels use "YRCLabelBindingDefinition". Each key must match exactly the key the
		// framework reads for that kind of control.
		lblRONoDisplaybd.setSourceBinding("getCompleteOrderDetails_output:/Order/@OrderNo");
		lblRONoDisplay.setData("YRCTextBindingDefination",lblRONoDisplaybd);
		helper.setAdditionalTextBindingAttributes(lblRONoDisplaybd,"lblRONoDisplay");
		YRCLabelBindingData lblReturnOrderStatusbd = new YRCLabelBindingData();
		lblReturnOrderStatusbd.setName("lblReturnOrderStatus");
		lblReturnOrderStatus.setData("YRCLabelBindingDefinition",lblReturnOrderStatusbd);
		helper.setAdditionalLabelBindingAttributes(lblReturnOrderStatusbd,"lblReturnOrderStatus");
		YRCTextBindingData lblROStatusDisplaybd = new YRCTextBindingData();
		lblROStatusDisplaybd.setName("lblROStatusDisplay");
		// Database-localized means the stored status code is shown in its translated form.
		lblROStatusDisplaybd.setDBLocalized(true);
		// Status uses the same model path style as the other header values: the model name, a
		// colon, then an XPath into the Order element.
		lblROStatusDisplaybd.setSourceBinding("getCompleteOrderDetails_output:/Order/@Status");
		lblROStatusDisplay.setData("YRCTextBindingDefination",lblROStatusDisplaybd);
		helper.setAdditionalTextBindingAttributes(lblROStatusDisplaybd,"lblROStatusDisplay");
		YRCLabelBindingData lblOrderDatebd = new YRCLabelBindingData();
		lblOrderDatebd.setName("lblOrderDate");
		lblOrderDate.setData("YRCLabelBindingDefinition",lblOrderDatebd);
		helper.setAdditionalLabelBindingAttributes(lblOrderDatebd,"lblOrderDate");
		YRCTextBindingData lblRODateDisplaybd = new YRCTextBindingData();
		lblRODateDisplaybd.setName("lblRODateDisplay");
		// The Date data type makes the order date appear in date format, not as the raw attribute
		// string.
		lblRODateDisplaybd.setDataType("Date");
		lblRODateDisplaybd.setSourceBinding("getCompleteOrderDetails_output:/Order/@OrderDate");
		lblRODateDisplay.setData("YRCTextBindingDefination",lblRODateDisplaybd);
		helper.setAdditionalTextBindingAttributes(lblRODateDisplaybd,"lblRODateDisplay");
		YRCLabelBindingData lblTotalRefundAmountbd = new YRCLabelBindingData();
		lblTotalRefundAmountbd.setName("lblTotalRefundAmount");
		lblTotalRefundAmount.setData("YRCLabelBindingDefinition",lblTotalRefundAmountbd);
		helper.setAdditionalLabelBindingAttributes(lblTotalRefundAmountbd,"lblTotalRefundAmount");
		YRCTextBindingData lblROAmtDisplaybd = new YRCTextBindingData();
		lblROAmtDisplaybd.setName("lblROAmtDisplay");
		// The total amount is formatted with the order header's currency.
		lblROAmtDisplaybd.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		// The amount comes from Order/PriceInfo/@TotalAmount, the same PriceInfo element that
		// supplies the currency.
		lblROAmtDisplaybd.setSourceBinding("getCompleteOrderDetails_output:/Order/PriceInfo/@TotalAmount");
		lblROAmtDisplay.setData("YRCTextBindingDefination",lblROAmtDisplaybd);
		helper.setAdditionalTextBindingAttributes(lblROAmtDisplaybd,"lblROAmtDisplay");
		YRCLabelBindingData lblChannelbd = new YRCLabelBindingData();
		lblChannelbd.setName("lblChannel");
		lblChannel.setData("YRCLabelBindingDefinition",lblChannelbd);
		helper.setAdditionalLabelBindingAttributes(lblChannelbd,"lblChannel");
		YRCTextBindingData txtChannelbd = new YRCTextBindingData();
		txtChannelbd.setName("txtChannel");
		txtChannelbd.setDBLocalized(true);
		// Like status, the channel value is database-localized, so the stored EntryType code is
		// shown in its translated form.
		txtChannelbd.setSourceBinding("getCompleteOrderDetails_output:/Order/@EntryType");
		txtChannel.setData("YRCTextBindingDefination",txtChannelbd);
		helper.setAdditionalTextBindingAttributes(txtChannelbd,"txtChannel");
		YRCLabelBindingData lblCreateUserIdbd = new YRCLabelBindingData();
		lblCreateUserIdbd.setName("lblCreateUserId");
		lblCreateUserId.setData("YRCLabelBindingDefinition",lblCreateUserIdbd);
		helper.setAdditionalLabelBindingAttributes(lblCreateUserIdbd,"lblCreateUserId");
		YRCTextBindingData txtCreateUserIdbd = new YRCTextBindingData();
		txtCreateUserIdbd.setName("txtCreateUserId");
		// XPath attribute names are case-sensitive, so "Createuserid" must match the model's
		// spelling exactly or the field stays empty.
		txtCreateUserIdbd.setSourceBinding("getCompleteOrderDetails_output:/Order/@Createuserid");
		txtCreateUserId.setData("YRCTextBindingDefination",txtCreateUserIdbd);
		helper.setAdditionalTextBindingAttributes(txtCreateUserIdbd,"txtCreateUserId");
		// Like the title labels, this binding sets only a name and no source path.
		YRCLabelBindingData lblAlertIconbd = new YRCLabelBindingData();
		lblAlertIconbd.setName("lblAlertIcon");
		lblAlertIcon.setData("YRCLabelBindingDefinition",lblAlertIconbd);
		helper.setAdditionalLabelBindingAttributes(lblAlertIconbd,"lblAlertIcon");
		YRCLinkBindingData lnkAlertbd = new YRCLinkBindingData();
		lnkAlertbd.setName("lnkAlert");
		// Enabling the action handler is what makes a click on the link run the action named by
		// the ID below.
		lnkAlertbd.setActionHandlerEnabled(true);
		// The action ID must match an action registered under this name, or the link does nothing
		// when clicked.
		lnkAlertbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnSummary.actions.YCDReturnOrderSummaryViewAlertsAction");
		lnkAlert.setData("YRCLinkBindingDefination",lnkAlertbd);
		helper.setAdditionalLinkBindingAttributes(lnkAlertbd,"lnkAlert");
		YRCButtonBindingData lblHoldsbd = new YRCButtonBindingData();
		lblHoldsbd.setName("lblHolds");
		// The button binding only names the button. Its clicks still reach the helper through the
		// selection listener added in createCmpstHolds.
		lblHolds.setData("YRCButtonBindingDefination",lblHoldsbd);
		helper.setAdditionalButtonBindingAttributes(lblHoldsbd,"lblHolds");
		YRCLinkBindingData lnkHoldsbd = new YRCLinkBindingData();
		lnkHoldsbd.setName("lnkHolds");
		lnkHoldsbd.setActionHandlerEnabled(true);
		lnkHoldsbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnSummary.actions.YCDOpenReturnOrderHoldScreen");
		lnkHolds.setData("YRCLinkBindingDefination",lnkHoldsbd);
		helper.setAdditionalLinkBindingAttributes(lnkHoldsbd,"lnkHolds");
		YRCLabelBindingData lblHoldImgbd = new YRCLabelBindingData();
		lblHoldImgbd.setName("lblHoldImg");
		lblHoldImg.setData("YRCLabelBindingDefinition",lblHoldImgbd);
		helper.setAdditionalLabelBindingAttributes(lblHoldImgbd,"lblHoldImg");
		YRCLabelBindingData lblHoldsInfobd = new YRCLabelBindingData();
		lblHoldsInfobd.setName("lblHoldsInfo");
		lblHoldsInfo.setData("YRCLabelBindingDefinition",lblHoldsInfobd);
		helper.setAdditionalLabelBindingAttributes(lblHoldsInfobd,"lblHoldsInfo");
		YRCLabelBindingData lblGiftIconbd = new YRCLabelBindingData();
		lblGiftIconbd.setName("lblGiftIcon");
		// Only the image flag is set on this binding. No source path is given here.
		lblGiftIconbd.setImageBinding(true);
		lblGiftIcon.setData("YRCLabelBindingDefinition",lblGiftIconbd);
		helper.setAdditionalLabelBindingAttributes(lblGiftIconbd,"lblGiftIcon");
		YRCLabelBindingData txtGiftReturnbd = new YRCLabelBindingData();
		txtGiftReturnbd.setName("txtGiftReturn");
		txtGiftReturn.setData("YRCLabelBindingDefinition",txtGiftReturnbd);
		helper.setAdditionalLabelBindingAttributes(txtGiftReturnbd,"txtGiftReturn");
		YRCLabelBindingData lblPrimaryDetailsbd = new YRCLabelBindingData();
		lblPrimaryDetailsbd.setName("lblPrimaryDetails");
		lblPrimaryDetails.setData("YRCLabelBindingDefinition",lblPrimaryDetailsbd);
		helper.setAdditionalLabelBindingAttributes(lblPrimaryDetailsbd,"lblPrimaryDetails");
		YRCLabelBindingData lblImportantNotesbd = new YRCLabelBindingData();
		lblImportantNotesbd.setName("lblImportantNotes");
		lblImportantNotes.setData("YRCLabelBindingDefinition",lblImportantNotesbd);
		helper.setAdditionalLabelBindingAttributes(lblImportantNotesbd,"lblImportantNotes");
		YRCLinkBindingData plnkViewAddNotesbd = new YRCLinkBindingData();
		plnkViewAddNotesbd.setName("plnkViewAddNotes");
		// The same pattern as the other links: handler enabled, then an action ID that names the
		// action to run.
		plnkViewAddNotesbd.setActionHandlerEnabled(true);
		plnkViewAddNotesbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnSummary.actions.YCDViewAddNoteAction");
		plnkViewAddNotes.setData("YRCLinkBindingDefination",plnkViewAddNotesbd);
		helper.setAdditionalLinkBindingAttributes(plnkViewAddNotesbd,"plnkViewAddNotes");
		YRCLabelBindingData lblExchangeOrderDetailsbd = new YRCLabelBindingData();
		lblExchangeOrderDetailsbd.setName("lblExchangeOrderDetails");
		lblExchangeOrderDetails.setData("YRCLabelBindingDefinition",lblExchangeOrderDetailsbd);
		helper.setAdditionalLabelBindingAttributes(lblExchangeOrderDetailsbd,"lblExchangeOrderDetails");
		YRCLabelBindingData lblExchangeOrderNobd = new YRCLabelBindingData();
		lblExchangeOrderNobd.setName("lblExchangeOrderNo");
		lblExchangeOrderNo.setData("YRCLabelBindingDefinition",lblExchangeOrderNobd);
		helper.setAdditionalLabelBindingAttributes(lblExchangeOrderNobd,"lblExchangeOrderNo");
		YRCLinkBindingData lnkExchangeOrderNobd = new YRCLinkBindingData();
		lnkExchangeOrderNobd.setName("lnkExchangeOrderNo");
		lnkExchangeOrderNobd.setActionHandlerEnabled(true);
		lnkExchangeOrderNobd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnSummary.actions.YCDReturnOrderSummaryOpenExchangeOrderAction");
		// These exchange-order paths address ExchangeOrder with no index, so they bind to the
		// first exchange order when there are several.
		lnkExchangeOrderNobd.setSourceBinding("getCompleteOrderDetails_output:/Order/ExchangeOrders/ExchangeOrder/@OrderNo");
		lnkExchangeOrderNo.setData("YRCLinkBindingDefination",lnkExchangeOrderNobd);
		helper.setAdditionalLinkBindingAttributes(lnkExchangeOrderNobd,"lnkExchangeOrderNo");
		YRCLabelBindingData lblTotalAmountbd = new YRCLabelBindingData();
		lblTotalAmountbd.setName("lblTotalAmount");
		lblTotalAmount.setData("YRCLabelBindingDefinition",lblTotalAmountbd);
		helper.setAdditionalLabelBindingAttributes(lblTotalAmountbd,"lblTotalAmount");
		YRCLabelBindingData lblAmountDisplaybd = new YRCLabelBindingData();
		lblAmountDisplaybd.setName("lblAmountDisplay");
		// The exchange amount takes its currency from the exchange order's PriceInfo, not from the
		// return order's. Its value comes from OverallTotals/@GrandTotal.
		lblAmountDisplaybd.setCurrencyXPath("getCompleteOrderDetails_output:/Order/ExchangeOrders/ExchangeOrder/PriceInfo/@Currency");
		lblAmountDisplaybd.setSourceBinding("getCompleteOrderDetails_output:/Order/ExchangeOrders/ExchangeOrder/OverallTotals/@GrandTotal");
		lblAmountDisplay.setData("YRCLabelBindingDefinition",lblAmountDisplaybd);
		helper.setAdditionalLabelBindingAttributes(lblAmountDisplaybd,"lblAmountDisplay");
		YRCLabelBindingData lblOrderStatusbd = new YRCLabelBindingData();
		lblOrderStatusbd.setName("lblOrderStatus");
		lblOrderStatus.setData("YRCLabelBindingDefinition",lblOrderStatusbd);
		helper.setAdditionalLabelBindingAttributes(lblOrderStatusbd,"lblOrderStatus");
		YRCLabelBindingData lblEOStatusDisplaybd = new YRCLabelBindingData();
		lblEOStatusDisplaybd.setName("lblEOStatusDisplay");
		// The exchange order status is database-localized, like the return order status.
		lblEOStatusDisplaybd.setDBLocalized(true);
		lblEOStatusDisplaybd.setSourceBinding("getCompleteOrderDetails_output:/Order/ExchangeOrders/ExchangeOrder/@Status");
		lblEOStatusDisplay.setData("YRCLabelBindingDefinition",lblEOStatusDisplaybd);
		helper.setAdditionalLabelBindingAttributes(lblEOStatusDisplaybd,"lblEOStatusDisplay");
		YRCLabelBindingData lblExchangeTypebd = new YRCLabelBindingData();
		lblExchangeTypebd.setName("lblExchangeType");
		lblExchangeType.setData("YRCLabelBindingDefinition",lblExchangeTypebd);
		helper.setAdditionalLabelBindingAttributes(lblExchangeTypebd,"lblExchangeType");
		YRCLabelBindingData lblEOTypeDisplaybd = new YRCLabelBindingData();
		lblEOTypeDisplaybd.setName("lblEOTypeDisplay");
		// A dynamic binding means the exchange type is looked up at display time and not taken as
		// fixed text.
		lblEOTypeDisplaybd.setDynamic(true);
		lblEOTypeDisplaybd.setSourceBinding("getCompleteOrderDetails_output:/Order/ExchangeOrders/ExchangeOrder/@ExchangeType");
		lblEOTypeDisplay.setData("YRCLabelBindingDefinition",lblEOTypeDisplaybd);
		helper.setAdditionalLabelBindingAttributes(lblEOTypeDisplaybd,"lblEOTypeDisplay");
		YRCLabelBindingData lblOrderLinesbd = new YRCLabelBindingData();
		lblOrderLinesbd.setName("lblOrderLines");
		lblOrderLines.setData("YRCLabelBindingDefinition",lblOrderLinesbd);
		helper.setAdditionalLabelBindingAttributes(lblOrderLinesbd,"lblOrderLines");
		// Under XPath 1.0 rules, comparing a missing attribute with != 'DS' yields false. So a
		// line with ItemGroupCode="PROD" and no BundleParentLine is listed, while a line with
		// ItemGroupCode="DS" and a line with no ItemGroupCode at all are both left out.
		YRCTableBindingData itemOrderLinebd = new YRCTableBindingData();
		itemOrderLinebd.setName("itemOrderLine");
		// The source binding lists only order lines whose ItemGroupCode is not 'DS' and that have
		// no bundle parent. Lines inside a bundle are left out of the table.
		itemOrderLinebd.setSourceBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine[@ItemGroupCode != 'DS' and not(BundleParentLine/@OrderLineKey)]");
		// The counter is the slot index into the column-binding array. It is bumped after each
		// column's setup so the next column lands in the next slot.
		int itemOrderLineCounter;
		// The array size of 7 must equal the number of columns built in createItemOrderLine and
		// the number of column bindings filled in below. A column added in one place and not the
		// other leaves a null entry or overflows the array.
		YRCTblClmBindingData itemOrderLineClmBd[] = new YRCTblClmBindingData[7];
		// No editor types are assigned, so every entry stays null.
		String itemOrderLineEditors[] = new String[7];
		itemOrderLineCounter=0;
		// Slot 0, the image column, is marked filterable but not sortable.
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmItemImage");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("Item/@ItemID");
		itemOrderLineClmBd[itemOrderLineCounter].setIgnoreText(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		// The image column shows a server-provided item image, not text. setIgnoreText keeps the
		// ItemID from being drawn as a label.
		itemOrderLineClmBd[itemOrderLineCounter].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider(){
					// The image theme for each row is chosen by the helper, called with the row
					// element and the column name "tblclmItemImage".
					public String getImageTheme(Object element) {
						return helper.getImageTheme(element, "tblclmItemImage");
					}
			});
		// "IMAGE_SMALL" selects which server image configuration the provider uses for this
		// column.
		itemOrderLineClmBd[itemOrderLineCounter].setServerImageConfiguration("IMAGE_SMALL");
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Item_Image");
		itemOrderLineClmBd[itemOrderLineCounter].setTargetAttributeBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine/ItemDetails/@ItemID");
		// The counter runs from 0 to 6, one slot per column, in the same order as the columns in
		// createItemOrderLine.
		itemOrderLineCounter=itemOrderLineCounter+1;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmSONo");
		// Slot 1 shows the original order's number, while its target path points at that order's
		// OrderHeaderKey. It is the only column flagged with setLinkReqd.
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("DerivedFromOrder/@OrderNo");
		itemOrderLineClmBd[itemOrderLineCounter].setLinkReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Original_Order_No");
		itemOrderLineClmBd[itemOrderLineCounter].setTargetAttributeBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine/DerivedFromOrder/@OrderHeaderKey");
		itemOrderLineCounter=itemOrderLineCounter+1;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmShortDescription");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("ItemDetails/PrimaryInformation/@ShortDescription");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Item_Short_Description");
		itemOrderLineClmBd[itemOrderLineCounter].setTargetAttributeBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine/ItemDetails/PrimaryInformation/@ShortDescription");
		// ShortDescription, OrderedQty and DeliveryMethod all take their cell text from
		// helper.getColumnText. Each passes its own column name, so one helper method handles all
		// three.
		itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblclmShortDescription");
			}
		});
		itemOrderLineCounter=itemOrderLineCounter+1;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmUnitPrice");
		// The unit price column shows LinePriceInfo/@DisplayUnitPrice, while its target path names
		// LinePriceInfo/@UnitPrice.
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("LinePriceInfo/@DisplayUnitPrice");
		// The unit price column takes its currency from the order header, not from the line.
		itemOrderLineClmBd[itemOrderLineCounter].setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Unit_Price");
		itemOrderLineClmBd[itemOrderLineCounter].setTargetAttributeBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine/LinePriceInfo/@UnitPrice");
		itemOrderLineCounter=itemOrderLineCounter+1;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmOrderedQty");
		// Slot 4 reads OrderedQty straight off each row's OrderLine element. Its display text
		// still goes through the helper's label provider.
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@OrderedQty");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Quantity");
		itemOrderLineClmBd[itemOrderLineCounter].setTargetAttributeBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine/@OrderedQty");
		itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblclmOrderedQty");
			}
		});
		itemOrderLineCounter=itemOrderLineCounter+1;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmDeliveryMethod");
		// Slot 5 reads the line's DeliveryMethod attribute, shown under the column binding
		// "Return_Method".
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@DeliveryMethod");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Return_Method");
		itemOrderLineClmBd[itemOrderLineCounter].setTargetAttributeBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine/@DeliveryMethod");
		itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblclmDeliveryMethod");
			}
		});
		itemOrderLineCounter=itemOrderLineCounter+1;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmStatus");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@Status");
		// Slot 6 database-localizes each line's status code, like the header status field.
		itemOrderLineClmBd[itemOrderLineCounter].setDbLocaliseReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Return_Status");
		itemOrderLineClmBd[itemOrderLineCounter].setTargetAttributeBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine/@Status");
		itemOrderLineCounter=itemOrderLineCounter+1;
		// All seven column bindings are attached together. Their array positions follow the
		// table's column creation order.
		itemOrderLinebd.setTblClmBindings(itemOrderLineClmBd);
		// The editors array is passed as it is, so every cell gets a null editor type.
		itemOrderLinebd.setCellTypes(itemOrderLineEditors);
		// Sorting and filtering are enabled for the table as a whole. Each column also carries its
		// own sort and filter flags set above.
		itemOrderLinebd.setSortRequired(true);
		itemOrderLinebd.setFilterReqd(true);
		// With default sort turned off, rows appear in source order until the user sorts.
		itemOrderLinebd.setDefaultSort(false);
		// Copying source model attributes is turned on for the table's rows.
		itemOrderLinebd.setCopySourceModelAttributes(true);
		// Stored under "YRCTableBindingDefination". The helper then adds table-level attributes
		// under the name "itemOrderLine".
		itemOrderLine.setData("YRCTableBindingDefination",itemOrderLinebd);
		helper.setAdditionalTableBindingAttributes(itemOrderLinebd,"itemOrderLine");
	}

	// writing code for enabling and disabling of controls
	void enableField(String ctrlName, boolean enable) {
		// A name that maps to no control is ignored silently.
		Control ctrl = myBehavior.getControl(ctrlName);
		// A name the behavior cannot resolve returns null here, so the call quietly does nothing.
		if (null != ctrl) {
			// Enabling or disabling changes only this control's enabled state. Its visibility and
			// layout stay as they were.
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Hides or Shows a control Also controls the GridData.exclude attributes of
	 * the control Also Sets right layoutData to the control if not set already
	 */

	void excludeField(String ctrlName, boolean exclude) {
		// Shows or hides a control by its binding name and, unlike showField, also excludes it
		// from layout.
		Control ctrl = (Control) myBehavior.getControl(ctrlName);
		// A null control is skipped. Hiding always applies. Showing applies only when the behavior
		// does not report the control as an extended hidden control, so a request to show cannot
		// undo an extension that hides the control.
		if ((ctrl != null) && (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))) {
			// Layout data is read before visibility changes, so the exclude flag below can be set
			// on the same object the parent already holds.
			Object obj = ctrl.getLayoutData();
			// A control with no layout data gets a fresh GridData, so the exclude flag below has
			// an object to land on. Layout data of another type, other than RowData, has its
			// visibility changed but is still laid out in its slot.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			// For example, exclude true on a control with GridData sets visible false and exclude
			// true. Nothing here calls layout on the parent, so the gap closes only at the
			// parent's next layout pass.
			ctrl.setVisible(!exclude);
			// Visibility alone leaves an empty slot in the layout. Setting exclude as well makes
			// the parent close the gap on its next layout pass.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

	/**
	 * Hides or shows a control It does not control GridData.exclude attributes of
	 * the control
	 */
	void showField(String ctrlName, boolean toShow) {
		// Hiding always goes through. Showing is skipped for a control the behavior reports as an
		// extended hidden control. Unlike excludeField, the layout slot stays reserved.
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			// The lookup runs only after the extension check passes. A blocked show request
			// returns without touching the control.
			Control ctrl = (Control) myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				// Only visibility changes. The control keeps its grid cell, so hiding it leaves a
				// blank slot of the same size.
				ctrl.setVisible(toShow);
			}
		}
	}

	/**
	 * Finds out if setEditable method is present for a control and if it is then
	 * invokes it
	 * 
	 * @param ctrlName
	 * @return boolean value whether setEditable method was invoked or not
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		// Makes a control editable or not by its binding name. It returns true only when the
		// control has a setEditable method and the call succeeds.
		Control ctrl = myBehavior.getControl(ctrlName);
		// For example, if the name resolves to one of the read-only Text fields, Text has a public
		// setEditable(boolean), so the call runs and true is returned. A Label has no such method
		// and returns false.
		if (null != ctrl) {
			try {
				// The method is looked up reflectively because setEditable exists only on some
				// control types, such as Text. Looking it up on Control would not compile.
				Method methodObj = ctrl.getClass().getMethod("setEditable", new Class[] { boolean.class });
				// getMethod never returns null; a missing method is reported through
				// NoSuchMethodException below. Both paths return false.
				if (null == methodObj) {
					return false;
				} else {
					// Any failure during lookup or invocation returns false rather than
					// propagating. Callers can only tell whether the call happened, not why it did
					// not.
					methodObj.invoke(ctrl, new Object[] { new Boolean(enable) });
					// An editable Text built with SWT.READ_ONLY becomes editable after this call,
					// because setEditable changes the same read-only state.
					return true;
				}
			} catch (SecurityException e) {
				// getMethod finds only public methods, so a control with a non-public setEditable
				// also ends in NoSuchMethodException and returns false.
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
	 * Finds out if setText method is present for a control and if it is then
	 * invokes it
	 * 
	 * @param ctrlName
	 * @param text
	 * @return boolean value whether setText method was invoked or not
	 */
	boolean setText(String ctrlName, String text) {
		// Sets a control's text by its binding name. It returns true only when the control has a
		// setText method and the call succeeds.
		Control ctrl = myBehavior.getControl(ctrlName);
		// For example, a name that resolves to a Composite finds no public setText(String), so
		// NoSuchMethodException is caught and false is returned.
		if (null != ctrl) {
			try {
				// setText is looked up reflectively because it is declared separately on Label,
				// Text, Link and Button, and not on Control.
				Method methodObj = ctrl.getClass().getMethod("setText", new Class[] { String.class });
				if (null == methodObj) {
					return false;
				} else {
					// A null text makes new String(text) throw a NullPointerException, which is
					// not among the caught exceptions and so reaches the caller.
					methodObj.invoke(ctrl, new Object[] { new String(text) });
					// new String(text) passes an equal copy of the text, so the control never
					// holds the caller's String object.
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
		}
		return false;
	}
	/**
	 * Returns the same ID the constructor passed to the helper and the behavior.
	 */
	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		// The screen defines no help ID and no panel holder, so both are null.
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The whole page is its own root panel, so getRootPanel returns this, not pnlRoot.
	 */
	public Composite getRootPanel() {
		return this;
	}

	/*
	 * set the focus to the proper field on the screen use it when the screen is
	 * initially displayed or you want to change focus to another area on the
	 * screen
	 */
	@Override
	public boolean setFocus() {
		// Focus placement is left to the helper.
		return helper.setFocus();
	}

	/**
	 * Returns null if called during construction before the last constructor steps run.
	 */
	public YCDReturnOrderSummaryPageBehavior getBehavior() {
		return this.myBehavior;
	}

	/**
	 * Available from the first constructor step onward, because the helper is created before
	 * anything else.
	 */
	public YCDReturnOrderSummaryPageHelper getHelper() {
		return this.helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		// Null until setWizBehavior is called. The constructor never sets it.
		return wizBehavior;
	}

	/**
	 * Only stores the wizard behavior for getWizardBehavior. Nothing else in this class reads the
	 * field.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

}
