/*
 * Builds an SWT wizard page for one order: a tax-exemption checkbox with a certificate field,
 * read-only order totals, a PO number field, an embedded notes screen and Confirm/Close buttons.
 * The constructor runs in a fixed order: it creates the helper, builds the widget tree, signals
 * screenInitialized, attaches binding data to every widget, signals bindingRegistered, and only
 * then creates the behavior. Bindings tie the checkbox and both text fields to attributes of the
 * Order path, which they read from and write back to, and tie the value labels to the
 * OverallTotals attributes. The package-private field methods let other code find a control by
 * name through the behavior, then enable, hide, exclude, make read-only or relabel it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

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
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page for marking an order as tax exempt and entering its PO number.
 */
public class YCDTaxExemptOrder extends Composite implements IYRCComposite
{

    /**
     * Stays null until the last step of the main constructor, so every method that calls
     * getControl on it depends on construction having finished.
     */
    private YCDTaxExemptOrderBehavior myBehavior;

	/**
	 * The form id passed to both the helper and the behavior and returned by getFormId, so all
	 * three refer to this page by the same string.
	 */
	public static String FORM_ID ="com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.wizardpages.YCDTaxExemptOrder";
	/**
	 * Never assigned in this class except by setWizBehavior, so getWizardBehavior returns null
	 * until a caller supplies it.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created first in the constructor because createCstmNotes, the paint listeners and the
	 * checkbox listener all call into it.
	 */
	private YCDTaxExemptOrderHelper helper; 

	/**
	 * Widget and panel references filled in by the create methods during initialize;
	 * setBindingForComponents reads them, so they must all be non-null before it runs.
	 */
	Text txtTaxCode;
	Text txtPONumber;
	Button cbxTaxExempt;
	Button bttnConfirm;
	Button bttnClose;
	Label lblWarning;
	Label lblTitle;
	Label lblTaxCode;
	Label lblOverallOrderTotals;
	Label lblSubTotal;
	Label lblSubTotalValue;
	Label lblCharges;
	Label lblChargesValue;
	Label lblTaxes;
	Label lblTaxesValue;
	Label lblDiscounts;
	Label lblDiscountsValue;
	Label lblOverallTotal;
	Label lblOrderTotalValue;
	Label lblPOTitle;
	Label lblPONumber;
	Composite pnlRoot;
	Composite pnlBaseComposite;
	Composite cmpstWarning;
	Composite scrllRoot;
	Composite cmpstPageHolder;
	Composite defaultName;
	Composite pnlTitle;
	Composite pnlBody;
	Composite defaultName1;
	Composite pnlTitle1;
	Composite pnlBody1;
	Composite cmpstPONumber;
	Composite pnlPOTitle;
	Composite cmpstPONumberInner;
	Composite cstmNotes;	
	Composite cmpstButtonHolders;


	/**
	 * Overloaded Constructor, Construct Screen elements for default input passed
	 * @param parent, Parent Composite to embed the current screen
	 * @param style, Any additional style to be applied to the screen.
	 */ 
    public YCDTaxExemptOrder(Composite parent, int style) {
        // Delegates with no input object, so the helper and behavior both receive null as
        // inputObj.
        this(parent, style, null);
    }

	/**
	 * Main Constructor, Perform GUI construction and attach event handlers
	 * @param parent, Parent Composite to embed the current screen
	 * @param style, Any additional style to be applied to the screen.
	 * @param inputObj, InputObject for the screen
	 */ 
    public YCDTaxExemptOrder(Composite parent, int style,
            Object inputObj) {

        super(parent, style);
        // Must precede initialize: createCstmNotes calls helper.embedExistingScreen while the
        // widget tree is being built, which would fail on a null helper.
        helper = new YCDTaxExemptOrderHelper(this, FORM_ID, inputObj);
        // Builds the whole widget tree synchronously; every widget field is assigned by the time
        // this returns.
        initialize();
        // Tells the helper the widgets exist but before any binding data has been attached to
        // them.
        helper.screenInitialized();
        // Runs after initialize because each binding is stored on a widget field through setData,
        // and a null field here would throw.
        setBindingForComponents();
        // Second notification, sent once every widget carries its binding data and the helper has
        // added its extra attributes.
        helper.bindingRegistered();
        // The behavior is built last, after all bindings are registered, and is then handed to the
        // helper. Until that point myBehavior is null, so enableField, excludeField, showField,
        // setEditable and setText must not be called from anything that runs during construction.
        myBehavior = new YCDTaxExemptOrderBehavior(this, FORM_ID, inputObj, helper);
        // The helper receives the behavior only now, so any helper code that runs during the
        // earlier steps sees no behavior yet.
        helper.setBehavior(myBehavior);
    }

	/**
	 * Sets up the layout of this screen and builds its panels.
	 *	
	 */
    private void initialize() {


        // Records the composite's own field name under the "name" data key, the same key every
        // child panel below uses.
        setData("name", "this");

        // One column with zero margins, so pnlRoot fills the page edge to edge.
        GridLayout thislayout = new GridLayout(1, false);
        thislayout.marginHeight = 0;
        thislayout.marginWidth = 0;
        setLayout(thislayout);
        createPnlRoot();
    }

	/**
	 * Constructor for pnlRoot
	 *	
	 */
    private void createPnlRoot() {


        pnlRoot = new Composite(this, SWT.NONE);
        // pnlRoot and all its content are created hidden; the page shows nothing until some caller
        // makes pnlRoot visible.
        pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);pnlRoot.setVisible(false);
        pnlRoot.setData("name", "pnlRoot");

        // FILL plus grabbing excess space in both directions lets pnlRoot take all space the page
        // gets.
        GridData pnlRootlayoutData = new GridData();
        pnlRootlayoutData.horizontalAlignment = SWT.FILL;
        pnlRootlayoutData.verticalAlignment = SWT.FILL;
        pnlRootlayoutData.grabExcessHorizontalSpace = true;
        pnlRootlayoutData.grabExcessVerticalSpace = true;
        pnlRoot.setLayoutData(pnlRootlayoutData);
        pnlRoot.setData("yrc:customType", "TaskComposite");

        GridLayout pnlRootlayout = new GridLayout(1, false);
        pnlRoot.setLayout(pnlRootlayout);
        // The call order fixes the vertical order in pnlRoot's single-column grid: the base
        // composite first, then whatever the notes screen adds, then the button row at the bottom.
        createPnlBaseComposite();
        createCstmNotes();     		
		createCmpstButtonHolders();
    }

	/**
	 * Adds the bottom button row; unlike the panels above it, it grabs no excess space, so it is
	 * only as large as its two buttons.
	 */
	private void createCmpstButtonHolders() {

			
				cmpstButtonHolders = new Composite(pnlRoot, SWT.NONE);
				cmpstButtonHolders.setBackgroundMode(SWT.INHERIT_NONE);
				cmpstButtonHolders.setData("name", "cmpstButtonHolders");
				
				GridData cmpstButtonHolderslayoutData = new GridData();
				// END alignment for both axes pins the button row to the bottom-right corner of
				// its cell in pnlRoot.
				cmpstButtonHolderslayoutData.horizontalAlignment = SWT.END;
				cmpstButtonHolderslayoutData.verticalAlignment = SWT.END;
				cmpstButtonHolders.setLayoutData(cmpstButtonHolderslayoutData);
				cmpstButtonHolders.setData("yrc:customType", "TaskComposite");
				
				// Two columns so Confirm and Close sit side by side on one row, in creation order.
				GridLayout cmpstButtonHolderslayout = new GridLayout(2, false);
				cmpstButtonHolders.setLayout(cmpstButtonHolderslayout);
		
				bttnConfirm = new Button(cmpstButtonHolders, SWT.PUSH);
				
				GridData bttnConfirmlayoutData = new GridData();
				bttnConfirmlayoutData.horizontalAlignment = SWT.END;
				bttnConfirmlayoutData.verticalAlignment = SWT.CENTER;
				// A fixed height hint of 25 pixels, shared by both buttons, keeps them the same
				// height regardless of their labels.
				bttnConfirmlayoutData.heightHint = 25;
				bttnConfirm.setLayoutData(bttnConfirmlayoutData);
				bttnConfirm.setText("Confirm");
			
			
				// Its click action comes from the binding data set in setBindingForComponents, not
				// from a listener added here.
				bttnClose = new Button(cmpstButtonHolders, SWT.PUSH);
				
				GridData bttnCloselayoutData = new GridData();
				bttnCloselayoutData.horizontalAlignment = GridData.CENTER;
				bttnCloselayoutData.heightHint = 25;
				bttnClose.setLayoutData(bttnCloselayoutData);
				bttnClose.setText("Close");
		

					
				
		}

	/**
	 * Constructor for cstmNotes
	 *	
	 */
	private void createCstmNotes() 
	{	
	
		// This id is passed to the helper, which embeds the matching existing screen directly into
		// pnlRoot rather than into a panel of its own.
		String embeddedScreenId="cstmNotes";
	
		helper.embedExistingScreen(pnlRoot, embeddedScreenId);
	}

	/**
	 * Constructor for pnlBaseComposite
	 *	
	 */
    private void createPnlBaseComposite() {


        // Holds the warning strip above the scrollable content; grabs both directions so it takes
        // the space left over after the notes and buttons.
        pnlBaseComposite = new Composite(pnlRoot, SWT.NONE);
        pnlBaseComposite.setBackgroundMode(SWT.INHERIT_NONE);
        pnlBaseComposite.setData("name", "pnlBaseComposite");

        GridData pnlBaseCompositelayoutData = new GridData();
        pnlBaseCompositelayoutData.horizontalAlignment = SWT.FILL;
        pnlBaseCompositelayoutData.verticalAlignment = SWT.FILL;
        pnlBaseCompositelayoutData.grabExcessHorizontalSpace = true;
        pnlBaseCompositelayoutData.grabExcessVerticalSpace = true;
        pnlBaseComposite.setLayoutData(pnlBaseCompositelayoutData);
        pnlBaseComposite.setData("yrc:customType", "TaskComposite");

        // Zero margins so the warning strip and content line up with pnlBaseComposite's edges.
        GridLayout pnlBaseCompositelayout = new GridLayout(1, false);
        pnlBaseCompositelayout.marginHeight = 0;
        pnlBaseCompositelayout.marginWidth = 0;
        pnlBaseComposite.setLayout(pnlBaseCompositelayout);
        // The warning strip is created before the content so that, when shown, it sits above it.
        createCmpstWarning();
        createScrllRoot();
    }

	/**
	 * Constructor for cmpstWarning
	 *	
	 */
    private void createCmpstWarning() {


        cmpstWarning = new Composite(pnlBaseComposite, SWT.NONE);
        // Starts hidden as well as excluded from layout, so it neither draws nor takes space until
        // excludeField is called on it with false.
        cmpstWarning.setBackgroundMode(SWT.INHERIT_NONE);cmpstWarning.setVisible(false);
        cmpstWarning.setData("name", "cmpstWarning");

        GridData cmpstWarninglayoutData = new GridData();
        cmpstWarninglayoutData.horizontalAlignment = SWT.FILL;
        cmpstWarninglayoutData.verticalAlignment = SWT.CENTER;
        cmpstWarninglayoutData.grabExcessHorizontalSpace = true;
        // exclude = true makes the grid skip this composite when sizing rows, so the hidden strip
        // leaves no blank gap above the content.
        cmpstWarninglayoutData.exclude = true;
        cmpstWarning.setLayoutData(cmpstWarninglayoutData);

        // Four columns, although only lblWarning is added here, so the label occupies the first
        // cell of the first row.
        GridLayout cmpstWarninglayout = new GridLayout(4, false);
        cmpstWarning.setLayout(cmpstWarninglayout);

        // The warning text is set later through its binding or setText; it is created empty.
        lblWarning = new Label(cmpstWarning, SWT.LEFT);

        GridData lblWarninglayoutData = new GridData();
        lblWarninglayoutData.verticalAlignment = SWT.CENTER;
        lblWarning.setLayoutData(lblWarninglayoutData);
        lblWarning.setData("yrc:customType", "BoldLargeText");
    }

	/**
	 * Constructor for scrllRoot
	 *	
	 */
    private void createScrllRoot() {


        // A plain composite with one equal-width column that wraps cmpstPageHolder; no scrolling
        // is set up here.
        scrllRoot = new Composite(pnlBaseComposite, SWT.NONE);
        scrllRoot.setBackgroundMode(SWT.INHERIT_NONE);
        scrllRoot.setData("name", "scrllRoot");

        GridData scrllRootlayoutData = new GridData();
        scrllRootlayoutData.horizontalAlignment = SWT.FILL;
        scrllRootlayoutData.verticalAlignment = SWT.FILL;
        scrllRootlayoutData.grabExcessHorizontalSpace = true;
        scrllRootlayoutData.grabExcessVerticalSpace = true;
        scrllRoot.setLayoutData(scrllRootlayoutData);
        scrllRoot.setData("yrc:customType", "TaskComposite");

        // Zero margins keep the page holder flush with the base composite.
        GridLayout scrllRootlayout = new GridLayout(1, true);
        scrllRootlayout.marginHeight = 0;
        scrllRootlayout.marginWidth = 0;
        scrllRoot.setLayout(scrllRootlayout);
        createCmpstPageHolder();
    }

	/**
	 * Constructor for cmpstPageHolder
	 *	
	 */
    private void createCmpstPageHolder() {


        // The grid that arranges the three content sections of the page.
        cmpstPageHolder = new Composite(scrllRoot, SWT.NONE);
        cmpstPageHolder.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstPageHolder.setData("name", "cmpstPageHolder");

        GridData cmpstPageHolderlayoutData = new GridData();
        cmpstPageHolderlayoutData.horizontalAlignment = SWT.FILL;
        cmpstPageHolderlayoutData.verticalAlignment = SWT.FILL;
        cmpstPageHolderlayoutData.grabExcessHorizontalSpace = true;
        cmpstPageHolder.setLayoutData(cmpstPageHolderlayoutData);
        cmpstPageHolder.setData("yrc:customType", "TaskComposite");

        // Two equal-width columns: defaultName fills row 1 column 1, defaultName1 row 1 column 2,
        // and cmpstPONumber wraps to row 2 column 1, leaving row 2 column 2 empty.
        GridLayout cmpstPageHolderlayout = new GridLayout(2, true);
        cmpstPageHolderlayout.marginHeight = 0;
        cmpstPageHolderlayout.marginWidth = 0;
        cmpstPageHolder.setLayout(cmpstPageHolderlayout);
        // Creation order decides the grid cell, so swapping these calls moves the sections between
        // cells.
        createDefaultName();
        createDefaultName1();
        createCmpstPONumber();
    }

	/**
	 * Constructor for cmpstPONumber
	 *	
	 */
    private void createCmpstPONumber() {


        // The PO section: a header panel stacked over a label/text row, with no spacing between
        // the two.
        cmpstPONumber = new Composite(cmpstPageHolder, SWT.NONE);
        cmpstPONumber.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstPONumber.setData("name", "cmpstPONumber");

        GridData cmpstPONumberlayoutData = new GridData();
        cmpstPONumberlayoutData.horizontalAlignment = SWT.FILL;
        cmpstPONumberlayoutData.verticalAlignment = SWT.FILL;
        cmpstPONumberlayoutData.grabExcessHorizontalSpace = true;
        cmpstPONumberlayoutData.grabExcessVerticalSpace = true;
        cmpstPONumber.setLayoutData(cmpstPONumberlayoutData);

        // One column with zero spacing and margins so the header touches the input row directly.
        GridLayout cmpstPONumberlayout = new GridLayout(1, true);
        cmpstPONumberlayout.horizontalSpacing = 0;
        cmpstPONumberlayout.verticalSpacing = 0;
        cmpstPONumberlayout.marginHeight = 0;
        cmpstPONumberlayout.marginWidth = 0;
        cmpstPONumber.setLayout(cmpstPONumberlayout);
        // Header first, then the input row, giving the vertical order inside the section.
        createPnlPOTitle();
        createCmpstPONumberInner();
    }

	/**
	 * Constructor for pnlPOTitle
	 *	
	 */
    private void createPnlPOTitle() {


        // Header panel for the PO section, tagged PanelHeader like the other two section headers.
        pnlPOTitle = new Composite(cmpstPONumber, SWT.NONE);
        pnlPOTitle.setBackgroundMode(SWT.INHERIT_NONE);
        pnlPOTitle.setData("name", "pnlPOTitle");

        GridData pnlPOTitlelayoutData = new GridData();
        pnlPOTitlelayoutData.horizontalAlignment = SWT.FILL;
        pnlPOTitlelayoutData.verticalAlignment = SWT.FILL;
        pnlPOTitlelayoutData.grabExcessHorizontalSpace = true;
        pnlPOTitle.setLayoutData(pnlPOTitlelayoutData);
        pnlPOTitle.setData("yrc:customType", "PanelHeader");

        GridLayout pnlPOTitlelayout = new GridLayout(1, false);
        pnlPOTitle.setLayout(pnlPOTitlelayout);
        // Painting is handed to the helper with this panel's name, the same string stored under
        // the "name" key.
        pnlPOTitle.addPaintListener(new PaintListener()
        {
            public void paintControl(PaintEvent e)
            {
                helper.paintControl(e, "pnlPOTitle");
            }
        });
        lblPOTitle = new Label(pnlPOTitle, SWT.LEFT);

        GridData lblPOTitlelayoutData = new GridData();
        lblPOTitlelayoutData.verticalAlignment = SWT.CENTER;
        lblPOTitle.setLayoutData(lblPOTitlelayoutData);
        lblPOTitle.setData("yrc:customType", "NoTheme");
		// The label text is a fixed key-like string; its binding is set later in
		// setBindingForComponents.
		lblPOTitle.setText("PO_Title");
    }

	/**
	 * Constructor for cmpstPONumberInner
	 *	
	 */
    private void createCmpstPONumberInner() {


        // The PO input row: two columns holding the label then the text field.
        cmpstPONumberInner = new Composite(cmpstPONumber, SWT.NONE);
        cmpstPONumberInner.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstPONumberInner.setData("name", "cmpstPONumberInner");

        GridData cmpstPONumberInnerlayoutData = new GridData();
        cmpstPONumberInnerlayoutData.horizontalAlignment = SWT.FILL;
        cmpstPONumberInnerlayoutData.verticalAlignment = SWT.FILL;
        cmpstPONumberInnerlayoutData.grabExcessHorizontalSpace = true;
        cmpstPONumberInnerlayoutData.grabExcessVerticalSpace = true;
        cmpstPONumberInner.setLayoutData(cmpstPONumberInnerlayoutData);

        GridLayout cmpstPONumberInnerlayout = new GridLayout(2, false);
        cmpstPONumberInner.setLayout(cmpstPONumberInnerlayout);

        // WRAP lets a long label break across lines instead of widening the row.
        lblPONumber = new Label(cmpstPONumberInner, SWT.LEFT | SWT.WRAP);

        GridData lblPONumberlayoutData = new GridData();
        lblPONumberlayoutData.verticalAlignment = SWT.CENTER;
        lblPONumber.setLayoutData(lblPONumberlayoutData);
		lblPONumber.setText("PO_Number");

        // Bound to the order's CustomerPONo attribute, read from and written back to the same
        // path.
        txtPONumber = new Text(cmpstPONumberInner, SWT.BORDER);

        GridData txtPONumberlayoutData = new GridData();
        txtPONumberlayoutData.horizontalAlignment = SWT.FILL;
        // A 5-pixel indent separates the field from its label; widthHint 100 is its preferred
        // width before FILL stretches it.
        txtPONumberlayoutData.horizontalIndent = 5;
        txtPONumberlayoutData.verticalAlignment = SWT.CENTER;
        txtPONumberlayoutData.widthHint = 100;
        txtPONumber.setLayoutData(txtPONumberlayoutData);
    }

	/**
	 * Constructor for defaultName1
	 */
    private void createDefaultName1() {


        // The order totals section in the second column of the first row; BEGINNING keeps it at
        // the top of its cell when the tax section beside it is taller.
        defaultName1 = new Composite(cmpstPageHolder, SWT.NONE);
        defaultName1.setBackgroundMode(SWT.INHERIT_NONE);
        defaultName1.setData("name", "defaultName1");

        GridData defaultName1layoutData = new GridData();
        defaultName1layoutData.horizontalAlignment = SWT.FILL;
        defaultName1layoutData.verticalAlignment = SWT.BEGINNING;
        defaultName1layoutData.grabExcessHorizontalSpace = true;
        defaultName1.setLayoutData(defaultName1layoutData);

        // One-pixel spacing and margins leave a thin border around the header and body, which the
        // helper's paint handler can draw into.
        GridLayout defaultName1layout = new GridLayout(1, false);
        defaultName1layout.verticalSpacing = 1;
        defaultName1layout.marginHeight = 1;
        defaultName1layout.marginWidth = 1;
        defaultName1.setLayout(defaultName1layout);
        // Paints through the helper under the name "defaultName1", matching this panel's "name"
        // data.
        defaultName1.addPaintListener(new PaintListener()
        {
            public void paintControl(PaintEvent e)
            {
                helper.paintControl(e, "defaultName1");
            }
        });
        createPnlTitle1();
        createPnlBody1();
    }

	/**
	 * Constructor for pnlTitle1
	 */
    private void createPnlTitle1() {


        // Header panel for the totals section.
        pnlTitle1 = new Composite(defaultName1, SWT.NONE);
        pnlTitle1.setBackgroundMode(SWT.INHERIT_NONE);
        pnlTitle1.setData("name", "pnlTitle1");

        GridData pnlTitle1layoutData = new GridData();
        pnlTitle1layoutData.horizontalAlignment = SWT.FILL;
        pnlTitle1layoutData.verticalAlignment = SWT.CENTER;
        pnlTitle1layoutData.grabExcessHorizontalSpace = true;
        pnlTitle1.setLayoutData(pnlTitle1layoutData);
        pnlTitle1.setData("yrc:customType", "PanelHeader");

        // Two-pixel spacing and margins, the same values the tax section header uses, so both
        // headers look alike.
        GridLayout pnlTitle1layout = new GridLayout(1, false);
        pnlTitle1layout.horizontalSpacing = 2;
        pnlTitle1layout.verticalSpacing = 2;
        pnlTitle1layout.marginHeight = 2;
        pnlTitle1layout.marginWidth = 2;
        pnlTitle1.setLayout(pnlTitle1layout);
        pnlTitle1.addPaintListener(new PaintListener()
        {
            public void paintControl(PaintEvent e)
            {
                helper.paintControl(e, "pnlTitle1");
            }
        });
        // Static heading text for the totals section, themed NoTheme like the other header labels.
        lblOverallOrderTotals = new Label(pnlTitle1, SWT.LEFT);

        GridData lblOverallOrderTotalslayoutData = new GridData();
        lblOverallOrderTotalslayoutData.verticalAlignment = SWT.CENTER;
        lblOverallOrderTotals.setLayoutData(lblOverallOrderTotalslayoutData);
        lblOverallOrderTotals.setData("yrc:customType", "NoTheme");
		lblOverallOrderTotals.setText("Overall_Order_Totals");
    }

	/**
	 * Constructor for pnlBody1
	 */
    private void createPnlBody1() {


        // Holds the five label/value pairs of the totals in a two-column grid.
        pnlBody1 = new Composite(defaultName1, SWT.NONE);
        pnlBody1.setBackgroundMode(SWT.INHERIT_NONE);
        pnlBody1.setData("name", "pnlBody1");

        GridData pnlBody1layoutData = new GridData();
        pnlBody1layoutData.horizontalAlignment = SWT.FILL;
        pnlBody1layoutData.verticalAlignment = SWT.FILL;
        pnlBody1layoutData.grabExcessHorizontalSpace = true;
        pnlBody1layoutData.grabExcessVerticalSpace = true;
        pnlBody1.setLayoutData(pnlBody1layoutData);

        // Two columns give one row per pair: SubTotal, Charges, Taxes, Discounts, OrderTotal, with
        // 10 pixels between caption and value.
        GridLayout pnlBody1layout = new GridLayout(2, false);
        pnlBody1layout.horizontalSpacing = 10;
        pnlBody1.setLayout(pnlBody1layout);

        lblSubTotal = new Label(pnlBody1, SWT.LEFT);

        GridData lblSubTotallayoutData = new GridData();
        lblSubTotallayoutData.verticalAlignment = SWT.CENTER;
        lblSubTotal.setLayoutData(lblSubTotallayoutData);
		lblSubTotal.setText("Sub_total");

        // Value labels are right-aligned and placed at the END of their cell so amounts line up on
        // the right edge; their text comes only from the binding.
        lblSubTotalValue = new Label(pnlBody1, SWT.RIGHT);

        GridData lblSubTotalValuelayoutData = new GridData();
        lblSubTotalValuelayoutData.horizontalAlignment = SWT.END;
        lblSubTotalValuelayoutData.verticalAlignment = SWT.CENTER;
        lblSubTotalValue.setLayoutData(lblSubTotalValuelayoutData);
        lblSubTotalValue.setData("yrc:customType", "Table");

        lblCharges = new Label(pnlBody1, SWT.LEFT);

        GridData lblChargeslayoutData = new GridData();
        lblChargeslayoutData.verticalAlignment = SWT.CENTER;
        lblCharges.setLayoutData(lblChargeslayoutData);
		     lblCharges.setText("Charges");
        lblChargesValue = new Label(pnlBody1, SWT.RIGHT);

        GridData lblChargesValuelayoutData = new GridData();
        lblChargesValuelayoutData.horizontalAlignment = SWT.END;
        lblChargesValuelayoutData.verticalAlignment = SWT.CENTER;
        lblChargesValue.setLayoutData(lblChargesValuelayoutData);
        lblChargesValue.setData("yrc:customType", "Table");

        lblTaxes = new Label(pnlBody1, SWT.LEFT);

        GridData lblTaxeslayoutData = new GridData();
        lblTaxeslayoutData.verticalAlignment = SWT.CENTER;
        lblTaxes.setLayoutData(lblTaxeslayoutData);
		lblTaxes.setText("Taxes");

        lblTaxesValue = new Label(pnlBody1, SWT.RIGHT);

        GridData lblTaxesValuelayoutData = new GridData();
        lblTaxesValuelayoutData.horizontalAlignment = SWT.END;
        lblTaxesValuelayoutData.verticalAlignment = SWT.CENTER;
        lblTaxesValue.setLayoutData(lblTaxesValuelayoutData);
        lblTaxesValue.setData("yrc:customType", "Table");

        lblDiscounts = new Label(pnlBody1, SWT.LEFT);

        GridData lblDiscountslayoutData = new GridData();
        lblDiscountslayoutData.verticalAlignment = SWT.CENTER;
        lblDiscounts.setLayoutData(lblDiscountslayoutData);
		lblDiscounts.setText("Discounts");
        lblDiscountsValue = new Label(pnlBody1, SWT.RIGHT);

        GridData lblDiscountsValuelayoutData = new GridData();
        lblDiscountsValuelayoutData.horizontalAlignment = SWT.END;
        lblDiscountsValuelayoutData.verticalAlignment = SWT.CENTER;
        lblDiscountsValue.setLayoutData(lblDiscountsValuelayoutData);
        lblDiscountsValue.setData("yrc:customType", "Table");

        lblOverallTotal = new Label(pnlBody1, SWT.LEFT);

        GridData lblOverallTotallayoutData = new GridData();
        lblOverallTotallayoutData.verticalAlignment = SWT.CENTER;
        lblOverallTotal.setLayoutData(lblOverallTotallayoutData);
		lblOverallTotal.setText("OrderTotal");

        // The last row; its value is bound to GrandTotal rather than computed from the four rows
        // above.
        lblOrderTotalValue = new Label(pnlBody1, SWT.RIGHT);

        GridData lblOrderTotalValuelayoutData = new GridData();
        lblOrderTotalValuelayoutData.horizontalAlignment = SWT.END;
        lblOrderTotalValuelayoutData.verticalAlignment = SWT.CENTER;
        lblOrderTotalValue.setLayoutData(lblOrderTotalValuelayoutData);
        lblOrderTotalValue.setData("yrc:customType", "Table");
    }

	/**
	 * Constructor for defaultName
	 */
    private void createDefaultName() {


        // The tax section in the first column of the first row; unlike defaultName1 it fills its
        // cell vertically.
        defaultName = new Composite(cmpstPageHolder, SWT.NONE);
        defaultName.setBackgroundMode(SWT.INHERIT_NONE);
        defaultName.setData("name", "defaultName");

        GridData defaultNamelayoutData = new GridData();
        defaultNamelayoutData.horizontalAlignment = SWT.FILL;
        defaultNamelayoutData.verticalAlignment = SWT.FILL;
        defaultNamelayoutData.grabExcessHorizontalSpace = true;
        defaultNamelayoutData.grabExcessVerticalSpace = true;
        defaultName.setLayoutData(defaultNamelayoutData);

        // Same one-pixel spacing and margins as the totals section.
        GridLayout defaultNamelayout = new GridLayout(1, false);
        defaultNamelayout.verticalSpacing = 1;
        defaultNamelayout.marginHeight = 1;
        defaultNamelayout.marginWidth = 1;
        defaultName.setLayout(defaultNamelayout);
        defaultName.addPaintListener(new PaintListener()
        {
            public void paintControl(PaintEvent e)
            {
                helper.paintControl(e, "defaultName");
            }
        });
        createPnlTitle();
        createPnlBody();
    }

	/**
	 * Constructor for pnlTitle
	 */
    private void createPnlTitle() {


        // Header panel for the tax section.
        pnlTitle = new Composite(defaultName, SWT.NONE);
        pnlTitle.setBackgroundMode(SWT.INHERIT_NONE);
        pnlTitle.setData("name", "pnlTitle");

        GridData pnlTitlelayoutData = new GridData();
        pnlTitlelayoutData.horizontalAlignment = SWT.FILL;
        pnlTitlelayoutData.verticalAlignment = SWT.FILL;
        pnlTitlelayoutData.grabExcessHorizontalSpace = true;
        pnlTitle.setLayoutData(pnlTitlelayoutData);
        pnlTitle.setData("yrc:customType", "PanelHeader");

        GridLayout pnlTitlelayout = new GridLayout(1, false);
        pnlTitlelayout.horizontalSpacing = 2;
        pnlTitlelayout.verticalSpacing = 2;
        pnlTitlelayout.marginHeight = 2;
        pnlTitlelayout.marginWidth = 2;
        pnlTitle.setLayout(pnlTitlelayout);
        pnlTitle.addPaintListener(new PaintListener()
        {
            public void paintControl(PaintEvent e)
            {
                helper.paintControl(e, "pnlTitle");
            }
        });
        // Static heading text for the tax section.
        lblTitle = new Label(pnlTitle, SWT.LEFT);

        GridData lblTitlelayoutData = new GridData();
        lblTitlelayoutData.verticalAlignment = SWT.CENTER;
        lblTitle.setLayoutData(lblTitlelayoutData);
        lblTitle.setData("yrc:customType", "NoTheme");
		 lblTitle.setText("Tax_Codes");
    }

	/**
	 * Constructor for pnlBody
	 */
    private void createPnlBody() {


        // Two-column body: the checkbox on the first row, then the tax code label and field on the
        // second.
        pnlBody = new Composite(defaultName, SWT.NONE);
        pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
        pnlBody.setData("name", "pnlBody");

        GridData pnlBodylayoutData = new GridData();
        pnlBodylayoutData.horizontalAlignment = SWT.FILL;
        pnlBodylayoutData.verticalAlignment = SWT.FILL;
        pnlBodylayoutData.grabExcessHorizontalSpace = true;
        pnlBodylayoutData.grabExcessVerticalSpace = true;
        pnlBody.setLayoutData(pnlBodylayoutData);

        GridLayout pnlBodylayout = new GridLayout(2, false);
        pnlBody.setLayout(pnlBodylayout);

        // A CHECK-style button; its checked state maps to TaxExemptFlag through the Y/N values in
        // its binding.
        cbxTaxExempt = new Button(pnlBody, SWT.CHECK);

        GridData cbxTaxExemptlayoutData = new GridData();
        // Spanning both columns puts the checkbox alone on the first row, so lblTaxCode and
        // txtTaxCode both fall to the next row.
        cbxTaxExemptlayoutData.horizontalSpan = 2;
        cbxTaxExempt.setLayoutData(cbxTaxExemptlayoutData);
		cbxTaxExempt.setData("yrc:customType", "TaskWhiteComposite");
		cbxTaxExempt.setText("Is_Tax_Exempt");
        // Each click of the checkbox is forwarded to the helper under the name "cbxTaxExempt".
        SelectionListener cbxTaxExemptSelectionListener = new SelectionListener()
        {
            public void widgetSelected(SelectionEvent e)
            {
                helper.widgetSelected(e, "cbxTaxExempt");
            }

            // Default selection is ignored; only widgetSelected reaches the helper.
            public void widgetDefaultSelected(SelectionEvent e)
            {
            }

        };
        cbxTaxExempt.addSelectionListener(cbxTaxExemptSelectionListener);
        // The same listener instance is also stored under the "yrc:validationSet" data key, so
        // both refer to one object.
        cbxTaxExempt.setData("yrc:validationSet", cbxTaxExemptSelectionListener);

        // WRAP lets a long caption break onto more lines inside its column.
        lblTaxCode = new Label(pnlBody, SWT.LEFT | SWT.WRAP);

        GridData lblTaxCodelayoutData = new GridData();
        lblTaxCodelayoutData.verticalAlignment = SWT.CENTER;
        lblTaxCode.setLayoutData(lblTaxCodelayoutData);
		lblTaxCode.setText("TaxCode");
        // Bound to TaxExemptionCertificate; widthHint 100 is its preferred width before FILL
        // stretches it.
        txtTaxCode = new Text(pnlBody, SWT.BORDER);

        GridData txtTaxCodelayoutData = new GridData();
        txtTaxCodelayoutData.horizontalAlignment = SWT.FILL;
        txtTaxCodelayoutData.widthHint = 100;
        txtTaxCode.setLayoutData(txtTaxCodelayoutData);
    }
	/**
	 * Setting Bindings for Components
	 * 
	 */
	public void setBindingForComponents(){

		// Every binding follows one pattern: build the data object, name it after the field,
		// attach it to the widget under a data key, then let the helper add attributes under the
		// same name.
		YRCButtonBindingData bttnConfirmbd=new YRCButtonBindingData();
		bttnConfirmbd.setName("bttnConfirm");
		bttnConfirmbd.setActionHandlerEnabled(true);
		bttnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.actions.YCDTaxExemptConfirmAction");
		// The data keys differ in spelling: buttons and text fields use "Defination", labels use
		// "Definition"; setData keys match only identical strings, so a new widget must use
		// exactly the key of its kind.
		bttnConfirm.setData("YRCButtonBindingDefination",bttnConfirmbd);
		
		// Called after setData so the helper adjusts the same object the widget already holds.
		helper.setAdditionalButtonBindingAttributes(bttnConfirmbd,"bttnConfirm");
				
		YRCButtonBindingData bttnClosebd=new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		// The Close button gets its own action id, separate from the confirm action, with its
		// action handler enabled the same way.
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.actions.YCDTaxExemptOrderCloseAction");
		bttnClose.setData("YRCButtonBindingDefination",bttnClosebd);
		
		helper.setAdditionalButtonBindingAttributes(bttnClosebd,"bttnClose");
				
		// Caption and heading labels get a binding with only a name and no paths, so the helper
		// can still reach them by name.
		YRCLabelBindingData lblWarningbd=new YRCLabelBindingData();
		lblWarningbd.setName("lblWarning");
		lblWarning.setData("YRCLabelBindingDefinition",lblWarningbd);
		
		helper.setAdditionalLabelBindingAttributes(lblWarningbd,"lblWarning");
				
		YRCLabelBindingData lblPOTitlebd=new YRCLabelBindingData();
		lblPOTitlebd.setName("lblPOTitle");
		lblPOTitle.setData("YRCLabelBindingDefinition",lblPOTitlebd);
		
		helper.setAdditionalLabelBindingAttributes(lblPOTitlebd,"lblPOTitle");
				
		YRCLabelBindingData lblPONumberbd=new YRCLabelBindingData();
		lblPONumberbd.setName("lblPONumber");
		lblPONumber.setData("YRCLabelBindingDefinition",lblPONumberbd);
		
		helper.setAdditionalLabelBindingAttributes(lblPONumberbd,"lblPONumber");
				
		YRCTextBindingData txtPONumberbd=new YRCTextBindingData();
		txtPONumberbd.setName("txtPONumber");
		// Source and target share the same path, so the field shows the current CustomerPONo and
		// any edit is written back to that attribute.
		txtPONumberbd.setTargetBinding("Order:/Order/@CustomerPONo");
		txtPONumberbd.setSourceBinding("Order:/Order/@CustomerPONo");
		txtPONumber.setData("YRCTextBindingDefination",txtPONumberbd);
		
		helper.setAdditionalTextBindingAttributes(txtPONumberbd,"txtPONumber");
				
		YRCLabelBindingData lblOverallOrderTotalsbd=new YRCLabelBindingData();
		lblOverallOrderTotalsbd.setName("lblOverallOrderTotals");
		lblOverallOrderTotals.setData("YRCLabelBindingDefinition",lblOverallOrderTotalsbd);
		
		helper.setAdditionalLabelBindingAttributes(lblOverallOrderTotalsbd,"lblOverallOrderTotals");
				
		YRCLabelBindingData lblSubTotalbd=new YRCLabelBindingData();
		lblSubTotalbd.setName("lblSubTotal");
		lblSubTotal.setData("YRCLabelBindingDefinition",lblSubTotalbd);
		
		helper.setAdditionalLabelBindingAttributes(lblSubTotalbd,"lblSubTotal");
				
		YRCLabelBindingData lblSubTotalValuebd=new YRCLabelBindingData();
		lblSubTotalValuebd.setName("lblSubTotalValue");
		// Each value label reads one OverallTotals attribute and formats it with the currency
		// found at PriceInfo/@Currency.
		lblSubTotalValuebd.setTargetBinding("Order:/Order/OverallTotals/@LineSubTotal");
		lblSubTotalValuebd.setCurrencyXPath("Order:/Order/PriceInfo/@Currency");
		lblSubTotalValuebd.setDBLocalized(true);
		lblSubTotalValuebd.setSourceBinding("Order:/Order/OverallTotals/@LineSubTotal");
		lblSubTotalValue.setData("YRCLabelBindingDefinition",lblSubTotalValuebd);
		
		helper.setAdditionalLabelBindingAttributes(lblSubTotalValuebd,"lblSubTotalValue");
				
		YRCLabelBindingData lblChargesbd=new YRCLabelBindingData();
		lblChargesbd.setName("lblCharges");
		lblCharges.setData("YRCLabelBindingDefinition",lblChargesbd);
		
		helper.setAdditionalLabelBindingAttributes(lblChargesbd,"lblCharges");
				
		YRCLabelBindingData lblChargesValuebd=new YRCLabelBindingData();
		lblChargesValuebd.setName("lblChargesValue");
		// Same pattern as the subtotal label, pointing at GrandCharges.
		lblChargesValuebd.setTargetBinding("Order:/Order/OverallTotals/@GrandCharges");
		lblChargesValuebd.setCurrencyXPath("Order:/Order/PriceInfo/@Currency");
		lblChargesValuebd.setDBLocalized(true);
		lblChargesValuebd.setSourceBinding("Order:/Order/OverallTotals/@GrandCharges");
		lblChargesValue.setData("YRCLabelBindingDefinition",lblChargesValuebd);
		
		helper.setAdditionalLabelBindingAttributes(lblChargesValuebd,"lblChargesValue");
				
		YRCLabelBindingData lblTaxesbd=new YRCLabelBindingData();
		lblTaxesbd.setName("lblTaxes");
		lblTaxes.setData("YRCLabelBindingDefinition",lblTaxesbd);
		
		helper.setAdditionalLabelBindingAttributes(lblTaxesbd,"lblTaxes");
				
		YRCLabelBindingData lblTaxesValuebd=new YRCLabelBindingData();
		lblTaxesValuebd.setName("lblTaxesValue");
		// Same pattern, pointing at GrandTax.
		lblTaxesValuebd.setTargetBinding("Order:/Order/OverallTotals/@GrandTax");
		lblTaxesValuebd.setCurrencyXPath("Order:/Order/PriceInfo/@Currency");
		lblTaxesValuebd.setDBLocalized(true);
		lblTaxesValuebd.setSourceBinding("Order:/Order/OverallTotals/@GrandTax");
		lblTaxesValue.setData("YRCLabelBindingDefinition",lblTaxesValuebd);
		
		helper.setAdditionalLabelBindingAttributes(lblTaxesValuebd,"lblTaxesValue");
				
		YRCLabelBindingData lblDiscountsbd=new YRCLabelBindingData();
		lblDiscountsbd.setName("lblDiscounts");
		lblDiscounts.setData("YRCLabelBindingDefinition",lblDiscountsbd);
		
		helper.setAdditionalLabelBindingAttributes(lblDiscountsbd,"lblDiscounts");
				
		YRCLabelBindingData lblDiscountsValuebd=new YRCLabelBindingData();
		lblDiscountsValuebd.setName("lblDiscountsValue");
		// Same pattern, pointing at GrandDiscount.
		lblDiscountsValuebd.setTargetBinding("Order:/Order/OverallTotals/@GrandDiscount");
		lblDiscountsValuebd.setCurrencyXPath("Order:/Order/PriceInfo/@Currency");
		lblDiscountsValuebd.setDBLocalized(true);
		lblDiscountsValuebd.setSourceBinding("Order:/Order/OverallTotals/@GrandDiscount");
		lblDiscountsValue.setData("YRCLabelBindingDefinition",lblDiscountsValuebd);
		
		helper.setAdditionalLabelBindingAttributes(lblDiscountsValuebd,"lblDiscountsValue");
				
		YRCLabelBindingData lblOverallTotalbd=new YRCLabelBindingData();
		lblOverallTotalbd.setName("lblOverallTotal");
		lblOverallTotal.setData("YRCLabelBindingDefinition",lblOverallTotalbd);
		
		helper.setAdditionalLabelBindingAttributes(lblOverallTotalbd,"lblOverallTotal");
				
		YRCLabelBindingData lblOrderTotalValuebd=new YRCLabelBindingData();
		lblOrderTotalValuebd.setName("lblOrderTotalValue");
		// Same pattern, pointing at GrandTotal.
		lblOrderTotalValuebd.setTargetBinding("Order:/Order/OverallTotals/@GrandTotal");
		lblOrderTotalValuebd.setCurrencyXPath("Order:/Order/PriceInfo/@Currency");
		lblOrderTotalValuebd.setDBLocalized(true);
		lblOrderTotalValuebd.setSourceBinding("Order:/Order/OverallTotals/@GrandTotal");
		lblOrderTotalValue.setData("YRCLabelBindingDefinition",lblOrderTotalValuebd);
		
		helper.setAdditionalLabelBindingAttributes(lblOrderTotalValuebd,"lblOrderTotalValue");
				
		YRCLabelBindingData lblTitlebd=new YRCLabelBindingData();
		lblTitlebd.setName("lblTitle");
		lblTitle.setData("YRCLabelBindingDefinition",lblTitlebd);
		
		helper.setAdditionalLabelBindingAttributes(lblTitlebd,"lblTitle");
				
		YRCButtonBindingData cbxTaxExemptbd=new YRCButtonBindingData();
		cbxTaxExemptbd.setName("cbxTaxExempt");
		// The checkbox reads and writes TaxExemptFlag: checked is stored as "Y" and unchecked as
		// "N", so a TaxExemptFlag of "Y" shows the box checked.
		cbxTaxExemptbd.setSourceBinding("Order:/Order/@TaxExemptFlag");
		cbxTaxExemptbd.setTargetBinding("Order:/Order/@TaxExemptFlag");
		cbxTaxExemptbd.setCheckedBinding("Y");
		cbxTaxExemptbd.setUnCheckedBinding("N");
		cbxTaxExempt.setData("YRCButtonBindingDefination",cbxTaxExemptbd);
		
		helper.setAdditionalButtonBindingAttributes(cbxTaxExemptbd,"cbxTaxExempt");
				
		YRCLabelBindingData lblTaxCodebd=new YRCLabelBindingData();
		lblTaxCodebd.setName("lblTaxCode");
		lblTaxCodebd.setDBLocalized(true);
		lblTaxCode.setData("YRCLabelBindingDefinition",lblTaxCodebd);
		
		helper.setAdditionalLabelBindingAttributes(lblTaxCodebd,"lblTaxCode");
				
		YRCTextBindingData txtTaxCodebd=new YRCTextBindingData();
		txtTaxCodebd.setName("txtTaxCode");
		// The tax code field reads and writes TaxExemptionCertificate on the same path, so an edit
		// replaces that attribute.
		txtTaxCodebd.setTargetBinding("Order:/Order/@TaxExemptionCertificate");
		txtTaxCodebd.setDBLocalized(true);
		txtTaxCodebd.setSourceBinding("Order:/Order/@TaxExemptionCertificate");
		txtTaxCode.setData("YRCTextBindingDefination",txtTaxCodebd);
		
		helper.setAdditionalTextBindingAttributes(txtTaxCodebd,"txtTaxCode");		
	}
    /**
     * This method will enable the field
     * 
     * @param ctrlName
     * @param enable
     */
    void enableField(String ctrlName, boolean enable) {
        // Finds the control through the behavior by name; an unknown name gives null and the call
        // does nothing.
        Control ctrl = myBehavior.getControl(ctrlName);

        if (null != ctrl) {
            ctrl.setEnabled(enable);
        }
    }
    /**
     * This method will exclude the field from GUI
     * 
     * @param ctrlName
     * @param exclude
     */
    void excludeField(String ctrlName, boolean exclude) {
        // A name that does not resolve makes the whole method a no-op.
        Control ctrl = myBehavior.getControl(ctrlName);

        if (ctrl != null) {
            // Reduces to exclude or not hidden: excluding always runs, while un-excluding is
            // skipped when the behavior reports the control as a hidden extended control. For
            // example, excludeField("cmpstWarning", false) shows the warning strip only if that
            // check returns false.
            if (exclude
                    || (exclude == false && !myBehavior
                            .isExtendedControlHidden(ctrlName))) {

                // Both visibility and the layout-data exclude flag must change together; a control
                // that is invisible but not excluded still takes space.
                Object obj = ctrl.getLayoutData();

                // A control with no layout data gets a fresh GridData so the exclude flag below
                // has somewhere to go.
                if (obj == null) {
                    obj = new GridData();
                    ctrl.setLayoutData(obj);
                }

                // Runs before the flag is set, but the parent's layout only rereads exclude on its
                // next layout pass.
                ctrl.setVisible(!exclude);

                // Only GridData and RowData carry an exclude flag; any other layout data type just
                // has its visibility changed.
                if (obj instanceof GridData) {
                    ((GridData) obj).exclude = exclude;
                } else if (obj instanceof RowData) {
                    ((RowData) obj).exclude = exclude;
                }
            }
        }
    }    
    /**
     * Hides the field based on the toShow.
     * 
     * @param ctrlname
     * @param toShow
     */
    void showField(String ctrlname, boolean toShow) {

        // Reduces to not toShow or not hidden: hiding always proceeds, while showing is skipped
        // when the behavior reports the control as a hidden extended control. Layout data is
        // untouched, so a hidden control still keeps its space.
        if (!toShow
                || (toShow == true && !myBehavior
                        .isExtendedControlHidden(ctrlname))) {

            // An unknown name resolves to null and nothing changes.
            Control ctrl = myBehavior.getControl(ctrlname);
            if (null != ctrl) {
                ctrl.setVisible(toShow);
            }
        }
    }    

	/**
	 * This method will set the text widgets and CCombo's in editable/noneditable mode.
	 * @param controlName Name of the control.
	 * @param toEnable Boolean true/false. 
	 */
	boolean setEditable(String controlName, boolean toEnable)
	{			
		// Returns false for an unknown name, without trying anything.
		Control ctrl = myBehavior.getControl(controlName);
		if(null != ctrl)
		{
			// Looks the method up by reflection so one call serves any control type: on Text,
			// which has a public setEditable(boolean), it returns true; on a Label or Button,
			// getMethod throws NoSuchMethodException and the result is false.
			try
			{
				Method method = ctrl.getClass().getMethod("setEditable", boolean.class);				
				if(null==method)
				{
					return false;
				}
					// invoke takes Object arguments, so the flag is passed boxed; reflection
					// unboxes it for the boolean parameter.
					Boolean enable = new Boolean(toEnable);					
					// An exception thrown inside setEditable, for example by a disposed widget,
					// arrives wrapped in InvocationTargetException and yields false.
					method.invoke(ctrl, enable);
					return true;
			}
			catch(SecurityException e)
			{
				return false;
			}
			catch(IllegalArgumentException e)
			{
				return false;
			}
			catch(NoSuchMethodException e)
			{
				return false;
			}
			catch(IllegalAccessException e)
			{
				return false;
			}
			catch(InvocationTargetException e)
			{
				return false;
			}			
		}		
		// Reached only when the name did not resolve to a control.
		return false;
	}        
    /**
     * Sets the text for a textfield. 
     * 
     * @param controlName 
     * @param text
     */
    boolean setText(String controlName, String text)
    {			
        // An unknown name gives false with nothing changed.
        Control ctrl = myBehavior.getControl(controlName);
        if(null != ctrl)
        {
            // Any control with a public setText(String) works: Text, Label and Button all have
            // one, so setText("lblWarning", msg) returns true, while a Composite name ends in
            // NoSuchMethodException and false.
            try
            {
                Method method = ctrl.getClass().getMethod("setText", String.class);				
                if(null==method)
                {
                    return false;
                }
                    // A null text makes the String copy constructor throw NullPointerException,
                    // which none of the catch blocks handle, so it reaches the caller.
                    String txt=new String(text);					
                    // Exceptions raised inside the control's setText come back wrapped in
                    // InvocationTargetException and turn into false.
                    method.invoke(ctrl, txt);
                    return true;
            }
            catch(SecurityException e)
            {		
                return false;
            }
            catch(IllegalArgumentException e)
            {	
                return false;
            }
            catch(NoSuchMethodException e)
            {		
                return false;
            }
            catch(IllegalAccessException e)
            {		
                return false;
            }
            catch(InvocationTargetException e)
            {
                return false;
            }			
        }		
        // Reached only when the name did not resolve to a control.
        return false;
    }    
	/**
	 * Returns the same id the helper and behavior were constructed with.
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * No help id is provided for this page; callers receive null.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * No panel holder is provided; callers receive null.
	 */
	public IYRCPanelHolder getPanelHolder() {

		return null;
	}

	/**
	 * The page itself is the root composite, not pnlRoot inside it.
	 */
	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Focus is decided by the helper and its result is returned unchanged in place of Composite's
	 * default focus handling.
	 */
	@Override
	public boolean setFocus() {
	       return helper.setFocus();
	}

	/**
	 * Null if called before the main constructor finished its last step.
	 */
	public YCDTaxExemptOrderBehavior getBehavior() {
		return myBehavior;
	}
        
        public YCDTaxExemptOrderHelper getHelper() {
		return helper;
	}
        
	/**
	 * Returns whatever setWizBehavior last stored, or null if it was never called.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}
	
	/**
	 * Only stores the reference; nothing else on the page reads it except getWizardBehavior.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

}
