/*
 * Builds and wires a wizard page that shows physical-count variance data for one item: fixed item
 * totals at the top, a scrollable area of per-location blocks in the middle, and Previous, Print
 * and Rectify buttons at the bottom. The constructor lays out the static widgets, attaches text
 * bindings to the item-level fields, and then creates the page behaviour. Each call to
 * createPnlRecurringDetails or createComposite adds one block to the scrollable panel. The
 * location id is used to filter a count table, and a suffix selects which numbered model the block
 * reads. After blocks are added, adjustHeight resizes the scroll area to fit them. Table selection
 * is kept in one shared field that getSelectedItem reads.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPPCPreviousPageAction;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPPCPrintAction;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPRectifyCount;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * This class is the wizard page for the Variance Research wizard.
 */
public class SOPVarianceResearch extends Composite implements IYRCComposite{
	
	/**
	 * Returned by getFormId and passed to the behaviour constructor, so the page and its behaviour
	 * are keyed by the same id.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPVarianceResearch"; //$NON-NLS-1$

	
	 
    /**
     * Kept only through setWizBehavior and returned by getWizardBehavior; nothing else in this
     * class reads it.
     */
    private YRCWizardBehavior wizBehavior = null;
    
	/**
	 * Created last in the constructor. It is used by the UOM column label provider and by the
	 * Print button handler, which both run only after construction has finished.
	 */
	protected SOPVarianceResearchBehaviour myBehavior ; 
	
	/**
	 * Top-level composite under this page, returned by getRootPanel. Both the details panel and
	 * the button holder are created inside it, so it must exist before either of them.
	 */
	private Composite pnlRoot = null;
	
	private Composite pnlDetails = null;
	
	private Composite pnlItemLevelDetails = null;
	
	private Composite pnlQuantitydetails = null;
	
	private Label lblItemID = null;
	
	private Label label = null;
	
	private Label lblSystemQuantity = null;
	
	private Label lblCountQuantity = null;
	
	private Label lblVarianceQuantity = null;
	
	private Composite pnlDescription = null;
	
	private Label lblDescription = null;
	
	protected Composite pnlLocationLevelDetails = null;
	
	protected Composite pnlRecurringDetails = null;
	
	protected Composite pnlItemData = null;
	
	private Label lblILocationID = null;
	
	private Label label1 = null;
	
	private Label lblISystemQuantity = null;
	
	private Label lblICountQuantity = null;
	
	private Label lblIVarianceQuantity = null;
	
	protected Composite pnlCountTable = null;
	
	private Composite pnlBtnHolder = null;
	
	private Button btnPrint = null;
	
	private Text txtItemID = null;
	
	private Text txtSystemQuantity = null;
	
	private Text txtSQUOM = null;
	
	
	private Text txtCountQuantity = null;
	
	private Text txtCQUOM = null ;
	
	
	private Text txtVarianceQuantity = null;
	
	private Text txtVQUOM = null ;
	
	
	private Text txtDescription = null;
	
	private Text txtILoationID = null;
	
	private Text txtISystemQuantity = null;
	
	private Text txtISQUOM = null;
	
	private Text txtICountQuantity = null;
	
	private Text txtICUOM = null;
	
	private Text txtIVarianceQuantity = null;
	
	private Text txtIVQUOM = null;
	
	private Label lblVarianceValue = null;
	
	private Text txtVarianceValue = null;
	
	private Label lblIVarianceValue = null;
	
	private Text txtIVarianceValue = null;
	/**
	 * Scrolls the location-level panel. Its minimum size is set only by adjustHeight, so until
	 * that runs the scroll bars reflect no content size.
	 */
	protected ScrolledComposite sComposite = null;
	private Label label3 = null;
	/**
	 * Reassigned on every createComposite call, so it refers only to the most recently added
	 * missing-items block.
	 */
	protected Composite pnlMissingItems = null;
	private Label lblMLocationID = null;
	private Text txtMLocationId = null;
	private Label label5 = null;
	private Label lblMSystemQuantity = null;
	private Text txtMSystemQuantity = null;
	private Text txtMSQUOM = null;
	private Label lblMCountQuantity = null;
	private Text txtMCountNotApplicable = null;
	private Label label9 = null;
	private Label lblMVarianceValue = null;
	private Text txtMVarianceValue = null;
	private Label label2 = null;
	private Label label6 = null;
	private Button btnprevious = null;
	private Button btnRectify = null;
	/**
	 * Row element last selected in any count table on the page. Every table built by
	 * createTblCountDetails writes here, so it holds the latest selection across all of them and
	 * is not cleared by this class.
	 */
	private Element SelectedItem = null;  
	
	public String getFormId() {
		return FORM_ID;
	}
	public Composite getRootPanel() {
		return pnlRoot;
	}
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	public String getHelpId() {
		return ""; //$NON-NLS-1$
	}

	/**
	 * Order matters: initialize must create the Text widgets before setBindingForComponents
	 * attaches data to them, or the field references are still null and throw. The behaviour is
	 * created last, after the bindings are in place.
	 */
	public SOPVarianceResearch(Composite parent, int iStyle) {

		super(parent, iStyle);
		initialize();
		setBindingForComponents();
		myBehavior = new SOPVarianceResearchBehaviour(this,FORM_ID);
	}

	/**
	 * Builds the widget tree first and then gives this composite a FillLayout, so pnlRoot, its
	 * only child, fills the whole page. The starting size is 450 by 325 pixels.
	 */
	private void initialize() {
		createPnlRoot();
		setLayout(new FillLayout());
		setSize(new Point(450,325));
	}

	
	/**
	 * Attaches a text binding to each item-level Text under the key "YRCTextBindingDefination",
	 * each pointing at an attribute of CountResult in ItemModel. The key string is used as written
	 * across this class, so any code that looks bindings up must use the same spelling.
	 */
	private void setBindingForComponents()
	{
		YRCTextBindingData tbdItemID = new YRCTextBindingData();
		tbdItemID.setName("tbdItemID"); //$NON-NLS-1$
		tbdItemID.setSourceBinding("ItemModel:CountResult/@ItemID"); //$NON-NLS-1$
		txtItemID.setData("YRCTextBindingDefination", tbdItemID);
		
		YRCTextBindingData tbdSystemQuantity = new YRCTextBindingData();
		tbdSystemQuantity.setName("tbdSystemQuantity"); //$NON-NLS-1$
		tbdSystemQuantity.setSourceBinding("ItemModel:CountResult/@SystemQuantity"); //$NON-NLS-1$
		txtSystemQuantity.setData("YRCTextBindingDefination", tbdSystemQuantity);
		
		// The three unit-of-measure fields (system, count, variance) all bind to the same
		// @UnitOfMeasure attribute, so they always show one unit. Each is marked dynamic.
		YRCTextBindingData tbdSQUOM = new YRCTextBindingData();
		tbdSQUOM.setName("tbdSQUOM"); //$NON-NLS-1$
		tbdSQUOM.setDynamic(true);
		tbdSQUOM.setSourceBinding("ItemModel:CountResult/@UnitOfMeasure"); //$NON-NLS-1$
		txtSQUOM.setData("YRCTextBindingDefination", tbdSQUOM);
		
		YRCTextBindingData tbdCountQuantity = new YRCTextBindingData();
		tbdCountQuantity.setName("tbdCountQuantity"); //$NON-NLS-1$
		tbdCountQuantity.setSourceBinding("ItemModel:CountResult/@CountQuantity"); //$NON-NLS-1$
		txtCountQuantity.setData("YRCTextBindingDefination", tbdCountQuantity);
		
		YRCTextBindingData tbdCQUOM = new YRCTextBindingData();
		tbdCQUOM.setName("tbdCQUOM"); //$NON-NLS-1$
		tbdCQUOM.setDynamic(true);
		tbdCQUOM.setSourceBinding("ItemModel:CountResult/@UnitOfMeasure"); //$NON-NLS-1$
		txtCQUOM.setData("YRCTextBindingDefination", tbdCQUOM);
		
		YRCTextBindingData tbdVarianceQuantity = new YRCTextBindingData();
		tbdVarianceQuantity.setName("tbdVarianceQuantity"); //$NON-NLS-1$
		tbdVarianceQuantity.setSourceBinding("ItemModel:CountResult/@VarianceQuantity"); //$NON-NLS-1$
		txtVarianceQuantity.setData("YRCTextBindingDefination", tbdVarianceQuantity);
		
		YRCTextBindingData tbdVQUOM = new YRCTextBindingData();
		tbdVQUOM.setName("tbdVQUOM"); //$NON-NLS-1$
		tbdVQUOM.setDynamic(true);
		tbdVQUOM.setSourceBinding("ItemModel:CountResult/@UnitOfMeasure"); //$NON-NLS-1$
		txtVQUOM.setData("YRCTextBindingDefination", tbdVQUOM);
		
	// Variance value reads @NetVarianceValue, unlike the per-location blocks, which read
	// @VarianceValue.
	YRCTextBindingData tbdVarianceValue = new YRCTextBindingData();
	tbdVarianceValue.setName("tbdVarianceValue"); //$NON-NLS-1$
    tbdVarianceValue.setSourceBinding("ItemModel:CountResult/@NetVarianceValue"); //$NON-NLS-1$
    txtVarianceValue.setData("YRCTextBindingDefination",tbdVarianceValue);
    // The dynamic flag is set on the binding object after it has been attached with setData; this
    // calls a method on the same object reference that was passed in.
    tbdVarianceValue.setDynamic(true) ;
		
	YRCTextBindingData tbdDescription = new YRCTextBindingData();
	tbdDescription.setName("tbdDescription"); //$NON-NLS-1$
	tbdDescription.setSourceBinding("ItemModel:CountResult/@Description"); //$NON-NLS-1$
	txtDescription.setData("YRCTextBindingDefination",tbdDescription) ;
	tbdDescription.setDynamic(true);
		
	
	}
	
	/**
	 * One-column grid, so the details panel sits above the button holder in the order they are
	 * created here.
	 */
	private void createPnlRoot() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-1$ //$NON-NLS-2$
		pnlRoot.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		pnlRoot.setLayout(gridLayout);
		createPnlDetails();
		createPnlBtnHolder();
	}
	
	/**
	 * Builds, top to bottom: the item-level summary, a horizontal separator, and the scrolled area
	 * for location blocks. The gridData instance makes both pnlDetails and sComposite fill and
	 * take extra space in both directions.
	 */
	private void createPnlDetails() {
		GridData gridData23 = new GridData();
		gridData23.grabExcessHorizontalSpace = true;
		gridData23.horizontalAlignment = GridData.FILL;
		gridData23.verticalAlignment = GridData.CENTER;
		gridData23.grabExcessVerticalSpace = false;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.marginHeight = 1;
		gridLayout1.marginWidth = 1;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		pnlDetails = new Composite(getRootPanel(), SWT.NONE);
		pnlDetails.setLayoutData(gridData);
		pnlDetails.setData("name", "pnlDetails"); //$NON-NLS-1$ //$NON-NLS-2$
		createPnlItemLevelDetails();
		label3 = new Label(pnlDetails, SWT.SEPARATOR
				| SWT.HORIZONTAL);
		label3.setText(""); //$NON-NLS-1$
		label3.setLayoutData(gridData23);
		label3.setData("name", "label3"); //$NON-NLS-1$ //$NON-NLS-2$
		pnlDetails.setLayout(gridLayout1);
		// ScrolledComposite must exist before createPnlLocationLevelDetails runs, because that
		// panel is created with sComposite as its parent. setContent then requires the content to
		// be that child.
		sComposite = new ScrolledComposite(pnlDetails, SWT.H_SCROLL | SWT.V_SCROLL);
		// With both expand flags on, the content is stretched to the visible area. Scroll bars are
		// needed only when the visible area is smaller than the minimum size that adjustHeight
		// sets.
		sComposite.setExpandHorizontal(true);
		sComposite.setExpandVertical(true);
		sComposite.setAlwaysShowScrollBars(true);
		sComposite.setLayoutData(gridData);
		
		
		createPnlLocationLevelDetails();
		sComposite.setLayout(gridLayout1);
		sComposite.setContent(pnlLocationLevelDetails);
		sComposite.setData("name", "sComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		sComposite.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Two-column grid, so the quantity panel and the description panel sit side by side in
	 * creation order: quantities on the left, description on the right.
	 */
	private void createPnlItemLevelDetails() {
		GridData gridData1 = new GridData();
		gridData1.verticalAlignment = GridData.BEGINNING;
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.marginHeight = 1;
		gridLayout2.numColumns = 2;
		gridLayout2.marginWidth = 1;
		pnlItemLevelDetails = new Composite(pnlDetails, SWT.NONE);
		pnlItemLevelDetails.setLayout(gridLayout2);
		createPnlQuantitydetails();
		pnlItemLevelDetails.setLayoutData(gridData1);
		pnlItemLevelDetails.setData("name", "pnlItemLevelDetails"); //$NON-NLS-1$ //$NON-NLS-2$
		createPnlDescription();
	}
	
	/**
	 * Three-column grid, filled row by row: label, value, third cell. The item-id row uses a blank
	 * label as the third cell. The quantity rows use a UOM text as the third cell. The
	 * variance-value row fills only two cells and is the last row.
	 */
	private void createPnlQuantitydetails() {
		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = GridData.END;
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.END;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.END;
		GridData gridData10 = new GridData();
		gridData10.verticalAlignment = GridData.CENTER;
		gridData10.horizontalAlignment = GridData.END;
		GridData gridData7 = new GridData();
		gridData7.verticalAlignment = GridData.CENTER;
		gridData7.horizontalAlignment = GridData.END;
		GridData gridData11 = new GridData();
		gridData11.verticalAlignment = GridData.CENTER;
		GridData gridData9 = new GridData();
		gridData9.verticalAlignment = GridData.CENTER;
		GridData gridData8 = new GridData();
		gridData8.verticalAlignment = GridData.BEGINNING;
		GridData gridData6 = new GridData();
		gridData6.verticalAlignment = GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.verticalAlignment = GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.verticalAlignment = GridData.BEGINNING;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 3;
		gridLayout3.marginWidth = 1;
		gridLayout3.marginHeight = 1;
		pnlQuantitydetails = new Composite(pnlItemLevelDetails, SWT.NONE);
		pnlQuantitydetails.setLayout(gridLayout3);
		pnlQuantitydetails.setLayoutData(gridData2);
		pnlQuantitydetails.setData("name", "pnlQuantitydetails"); //$NON-NLS-1$ //$NON-NLS-2$
		// Rows in order: item id, system quantity, count quantity, variance quantity, variance
		// value. Every value field here is read-only; the text comes from the bindings set in
		// setBindingForComponents.
		lblItemID = new Label(pnlQuantitydetails, SWT.WRAP);
		lblItemID.setText("VR_ITEMID"); //$NON-NLS-1$
		lblItemID.setLayoutData(gridData3);
		lblItemID.setData("name", "lblItemID"); //$NON-NLS-1$ //$NON-NLS-2$
		txtItemID = new Text(pnlQuantitydetails, SWT.RIGHT | SWT.SINGLE | SWT.WRAP);
		txtItemID.setEditable(false);
		txtItemID.setLayoutData(gridData10);
		// Empty filler keeps the three-column grid aligned, so the next label starts a new row.
		label = new Label(pnlQuantitydetails, SWT.NONE);
		label.setText(""); //$NON-NLS-1$
		label.setLayoutData(gridData8);
		label.setData("name", "label"); //$NON-NLS-1$ //$NON-NLS-2$
		lblSystemQuantity = new Label(pnlQuantitydetails, SWT.WRAP);
		lblSystemQuantity.setText("VR_SYSTEMQUANTITY"); //$NON-NLS-1$
		lblSystemQuantity.setLayoutData(gridData6);
		lblSystemQuantity.setData("name", "lblSystemQuantity"); //$NON-NLS-1$ //$NON-NLS-2$
		txtSystemQuantity = new Text(pnlQuantitydetails, SWT.RIGHT | SWT.SINGLE | SWT.WRAP);
		txtSystemQuantity.setEditable(false);
		txtSystemQuantity.setLayoutData(gridData13);
		
	    txtSQUOM = new Text(pnlQuantitydetails, SWT.NONE);
		txtSQUOM.setEditable(false);
		
		lblCountQuantity = new Label(pnlQuantitydetails, SWT.NONE);
		lblCountQuantity.setText("VR_COUNTQUANTITY"); //$NON-NLS-1$
		lblCountQuantity.setLayoutData(gridData9);
		lblCountQuantity.setData("name", "lblCountQuantity"); //$NON-NLS-1$ //$NON-NLS-2$
		txtCountQuantity = new Text(pnlQuantitydetails, SWT.RIGHT | SWT.WRAP);
		// Sets the limit to one below Integer.MAX_VALUE; the field is also made non-editable on
		// the next line.
		txtCountQuantity.setTextLimit(Integer.MAX_VALUE-1);
		
		txtCountQuantity.setEditable(false);
		txtCountQuantity.setLayoutData(gridData12);
		
		txtCQUOM = new Text(pnlQuantitydetails, SWT.NONE);
		txtCQUOM.setEditable(false);
		
		lblVarianceQuantity = new Label(pnlQuantitydetails, SWT.WRAP);
		lblVarianceQuantity.setText("VR_VARIANCEQUANTITY"); //$NON-NLS-1$
		lblVarianceQuantity.setLayoutData(gridData11);
		lblVarianceQuantity.setData("name", "lblVarianceQuantity"); //$NON-NLS-1$ //$NON-NLS-2$
		txtVarianceQuantity = new Text(pnlQuantitydetails, SWT.RIGHT);
		txtVarianceQuantity.setEditable(false);
		txtVarianceQuantity.setLayoutData(gridData7);
		txtVQUOM = new Text(pnlQuantitydetails, SWT.NONE);
		txtVQUOM.setEditable(false);
		lblVarianceValue = new Label(pnlQuantitydetails, SWT.WRAP);
		lblVarianceValue.setText("VR_VARIANCEVALUE"); //$NON-NLS-1$
		lblVarianceValue.setData("name", "lblVarianceValue"); //$NON-NLS-1$ //$NON-NLS-2$
		txtVarianceValue = new Text(pnlQuantitydetails, SWT.RIGHT);
		txtVarianceValue.setEditable(false);
		txtVarianceValue.setLayoutData(gridData16);
		
	}
	
	/**
	 * Two-column grid holding the description label and its read-only text, both to the right of
	 * the quantities.
	 */
	private void createPnlDescription() {
		GridData gridData15 = new GridData();
		gridData15.verticalAlignment = GridData.CENTER;
		GridData gridData14 = new GridData();
		gridData14.verticalAlignment = GridData.BEGINNING;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginHeight = 1;
		gridLayout4.numColumns = 2;
		gridLayout4.marginWidth = 1;
		pnlDescription = new Composite(pnlItemLevelDetails, SWT.NONE);
		pnlDescription.setLayout(gridLayout4);
		pnlDescription.setLayoutData(gridData14);
		pnlDescription.setData("name", "pnlDescription"); //$NON-NLS-1$ //$NON-NLS-2$
		lblDescription = new Label(pnlDescription, SWT.WRAP);
		lblDescription.setText("VR_DESCRIPTION"); //$NON-NLS-1$
		lblDescription.setLayoutData(gridData15);
		lblDescription.setData("name", "lblDescription"); //$NON-NLS-1$ //$NON-NLS-2$
		txtDescription = new Text(pnlDescription, SWT.NONE);
		txtDescription.setEditable(false);
	}
	
	/**
	 * Default single-column layout, so the header and each block or separator added later stack
	 * vertically in the order they are created. It must run after sComposite exists, since it uses
	 * sComposite as parent.
	 */
	private void createPnlLocationLevelDetails() {
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalAlignment = GridData.CENTER;
		GridData gridData17 = new GridData();
		gridData17.verticalAlignment = GridData.BEGINNING;
		gridData17.grabExcessHorizontalSpace = true;
		gridData17.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginHeight = 1;
		gridLayout5.marginWidth = 1;
		pnlLocationLevelDetails = new Composite(sComposite, SWT.NONE);
		pnlLocationLevelDetails.setLayout(gridLayout5);
		pnlLocationLevelDetails.setLayoutData(gridData17);
		pnlLocationLevelDetails.setData("name", "pnlLocationLevelDetails"); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Adds the header as the first child of this panel, so adjustHeight counts it along with
		// the blocks added later.
		SOPUIUtil.addPanelHeader(pnlLocationLevelDetails, "VR_ITEM_LOCATION_DETAILS",
				"lblPnlHdr", "", 5); //$NON-NLS-1$
		
		
	}
	/**
	 * Appends one location block to the location-level panel: a two-column composite with item
	 * totals on the left and the count table on the right, followed by a separator. Each call
	 * replaces the pnlRecurringDetails field, and the helpers it calls read that field. For that
	 * reason the field is assigned before createPnlItemData and createPnlCountTable run. The first
	 * argument is a model-name suffix; the second is the location used to filter the table.
	 * Returns the new block.
	 */
	protected Composite createPnlRecurringDetails(String x, String Locationid)
	{
		
		GridData gridData = new GridData();
		gridData.verticalAlignment = GridData.BEGINNING;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.marginWidth = 1;
		pnlRecurringDetails = new Composite(pnlLocationLevelDetails, SWT.NONE);
		pnlRecurringDetails.setLayout(gridLayout);
		createPnlItemData(x);
		pnlRecurringDetails.setLayoutData(gridData);
		pnlRecurringDetails.setData("name", "pnlRecurringDetails"); //$NON-NLS-1$ //$NON-NLS-2$
		createPnlCountTable(x,Locationid);
		
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalAlignment = GridData.CENTER;
		// Separator goes into pnlLocationLevelDetails, not the block, so it appears between this
		// block and whatever is added next.
		label2 = new Label(pnlLocationLevelDetails, SWT.SEPARATOR
				| SWT.HORIZONTAL);
		label2.setText("Label"); //$NON-NLS-1$
		label2.setLayoutData(gridData5);
		label2.setData("name", "label2"); //$NON-NLS-1$ //$NON-NLS-2$
		return pnlRecurringDetails ;
	}
	
	/**
	 * Fills the left cell of the current recurring block with a three-column grid, laid out the
	 * same way as the item-level quantities: location row, then system, count and variance
	 * quantity rows with UOM, then variance value. Every field reference is overwritten on each
	 * call, so the fields point only at the latest block.
	 */
	protected void createPnlItemData(String x)
	{
		GridData gridData28 = new GridData();
		gridData28.horizontalAlignment = GridData.END;
		GridData gridData27 = new GridData();
		gridData27.horizontalAlignment = GridData.END;
		GridData gridData26 = new GridData();
		gridData26.horizontalAlignment = GridData.END;
		GridData gridData25 = new GridData();
		gridData25.horizontalAlignment = GridData.END;
		GridData gridData24 = new GridData();
		gridData24.horizontalAlignment = GridData.END;
		GridData gridData19 = new GridData();
		gridData19.verticalAlignment = GridData.BEGINNING;
		gridData19.grabExcessHorizontalSpace = false;
		gridData19.horizontalAlignment = GridData.BEGINNING;
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.marginHeight = 1;
		gridLayout7.numColumns = 3;
		pnlItemData = new Composite(pnlRecurringDetails, SWT.NONE);
		pnlItemData.setLayout(gridLayout7);
		pnlItemData.setLayoutData(gridData19);
		pnlItemData.setData("name", "pnlItemData"); //$NON-NLS-1$ //$NON-NLS-2$
		lblILocationID = new Label(pnlItemData, SWT.WRAP);
		lblILocationID.setText("VR_ILOCATIONID"); //$NON-NLS-1$
		lblILocationID.setData("name", "lblILocationID"); //$NON-NLS-1$ //$NON-NLS-2$
		txtILoationID = new Text(pnlItemData, SWT.RIGHT);
		txtILoationID.setEditable(false);
		txtILoationID.setLayoutData(gridData24);
		// Blank third cell so the system quantity label starts the next row.
		label1 = new Label(pnlItemData, SWT.NONE);
		label1.setText(""); //$NON-NLS-1$
		label1.setData("name", "label1"); //$NON-NLS-1$ //$NON-NLS-2$
		lblISystemQuantity = new Label(pnlItemData, SWT.WRAP);
		lblISystemQuantity.setText("VR_SYSTEMQUANTITY"); //$NON-NLS-1$
		lblISystemQuantity.setData("name", "lblISystemQuantity"); //$NON-NLS-1$ //$NON-NLS-2$
		txtISystemQuantity = new Text(pnlItemData, SWT.RIGHT);
		txtISystemQuantity.setEditable(false);
		txtISystemQuantity.setLayoutData(gridData25);
		
		txtISQUOM = new Text(pnlItemData, SWT.NONE);
		txtISQUOM.setEditable(false);
		
		lblICountQuantity = new Label(pnlItemData, SWT.NONE);
		lblICountQuantity.setText("VR_COUNTQUANTITY"); //$NON-NLS-1$
		lblICountQuantity.setData("name", "lblICountQuantity"); //$NON-NLS-1$ //$NON-NLS-2$
		txtICountQuantity = new Text(pnlItemData, SWT.RIGHT);
		txtICountQuantity.setEditable(false);
		txtICountQuantity.setLayoutData(gridData26);
		
		txtICUOM = new Text(pnlItemData, SWT.NONE);
		txtICUOM.setEditable(false);
		
		lblIVarianceQuantity = new Label(pnlItemData, SWT.WRAP);
		lblIVarianceQuantity.setText("VR_VARIANCEQUANTITY"); //$NON-NLS-1$
		lblIVarianceQuantity.setData("name", "lblIVarianceQuantity"); //$NON-NLS-1$ //$NON-NLS-2$
		txtIVarianceQuantity = new Text(pnlItemData, SWT.RIGHT);
		txtIVarianceQuantity.setEditable(false);
		txtIVarianceQuantity.setLayoutData(gridData27);
		
		txtIVQUOM = new Text(pnlItemData, SWT.NONE);
		txtIVQUOM.setEditable(false);
		
		lblIVarianceValue = new Label(pnlItemData, SWT.NONE);
		lblIVarianceValue.setText("VR_VARIANCEVALUE"); //$NON-NLS-1$
		lblIVarianceValue.setData("name", "lblIVarianceValue"); //$NON-NLS-1$ //$NON-NLS-2$
		txtIVarianceValue = new Text(pnlItemData, SWT.RIGHT);
		txtIVarianceValue.setLayoutData(gridData28);
		txtIVarianceValue.setEditable(false);
		
		// Appends the suffix to pick a per-block model, for example x = "3" gives
		// "CountResultListModel3:SummaryResultList/CountResult/@LocationId".
		String itemModel = "CountResultListModel"+x ;
		
		YRCTextBindingData tbdILoationID = new YRCTextBindingData();
		tbdILoationID.setName("tbdILoationID");
		tbdILoationID.setSourceBinding( itemModel+":SummaryResultList/CountResult/@LocationId");
		txtILoationID.setData("YRCTextBindingDefination", tbdILoationID);
		
		YRCTextBindingData tbdISystemQuantity = new YRCTextBindingData();
		tbdISystemQuantity.setName("tbdISystemQuantity.");
		tbdISystemQuantity.setSourceBinding(itemModel+":SummaryResultList/CountResult/@SystemQuantity");
		txtISystemQuantity.setData( "YRCTextBindingDefination",tbdISystemQuantity);
		
		YRCTextBindingData tbdISQUOM = new YRCTextBindingData();
		tbdISQUOM.setName("tbdISQUOM");
		tbdISQUOM.setDynamic(true);
		// Unit of measure is read from the SummaryResultList element itself, while the quantities
		// come from its CountResult child. All three UOM fields therefore show the same list-level
		// unit.
		tbdISQUOM.setSourceBinding(itemModel+":SummaryResultList/@UnitOfMeasure");
		txtISQUOM.setData("YRCTextBindingDefination",tbdISQUOM );
		
		
		YRCTextBindingData tbdICountQuantity = new YRCTextBindingData();
		tbdICountQuantity.setName("tbdICountQuantity");
		tbdICountQuantity.setSourceBinding(itemModel+":SummaryResultList/CountResult/@CountQuantity");
		txtICountQuantity.setData("YRCTextBindingDefination",tbdICountQuantity);
		
		YRCTextBindingData tbdICUOM = new YRCTextBindingData();
		tbdICUOM.setName("tbdICUOM");
		tbdICUOM.setDynamic(true);
		tbdICUOM.setSourceBinding(itemModel+":SummaryResultList/@UnitOfMeasure");
		txtICUOM.setData("YRCTextBindingDefination",tbdICUOM);
		
		
		YRCTextBindingData tbdIVarianceQuantity = new YRCTextBindingData();
		tbdIVarianceQuantity.setName("tbdIVarianceQuantity");
		tbdIVarianceQuantity.setSourceBinding(itemModel+":SummaryResultList/CountResult/@VarianceQuantity");
		txtIVarianceQuantity.setData("YRCTextBindingDefination",tbdIVarianceQuantity);
		
		YRCTextBindingData tbdIVQUOM = new YRCTextBindingData();
		tbdIVQUOM.setName("tbdIVQUOM");
		tbdIVQUOM.setDynamic(true);
		tbdIVQUOM.setSourceBinding(itemModel+":SummaryResultList/@UnitOfMeasure");
		txtIVQUOM.setData("YRCTextBindingDefination",tbdIVQUOM);
		
		
		YRCTextBindingData tbdIVarianceValue = new YRCTextBindingData();
		tbdIVarianceValue.setName("tbdIVarianceValue");
		tbdIVarianceValue.setSourceBinding(itemModel+":SummaryResultList/CountResult/@VarianceValue");
		tbdIVarianceValue.setDynamic(true) ;
		txtIVarianceValue.setData("YRCTextBindingDefination",tbdIVarianceValue);
	}
	
	/**
	 * Creates a one-column holder in the right cell of the current recurring block and places the
	 * count table in it. It relies on pnlRecurringDetails already being set by
	 * createPnlRecurringDetails.
	 */
	protected void createPnlCountTable(String x,String Locationid)
	{
		GridData gridData20 = new GridData();
		gridData20.verticalAlignment = GridData.BEGINNING;
		gridData20.grabExcessHorizontalSpace = true;
		gridData20.grabExcessVerticalSpace = false;
		gridData20.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout8 = new GridLayout();
		gridLayout8.marginHeight = 1;
		gridLayout8.marginWidth = 1;
		pnlCountTable = new Composite(pnlRecurringDetails, SWT.NONE);
		pnlCountTable.setLayout(gridLayout8);
		createTblCountDetails(x,Locationid);
		pnlCountTable.setLayoutData(gridData20);
		pnlCountTable.setData("name", "pnlCountTable"); //$NON-NLS-1$ //$NON-NLS-2$
		
	}
	
	/**
	 * Builds a five-column table of individual counts for one location and binds it declaratively.
	 * It also wires double-click to the rectify action and records selection in the shared
	 * SelectedItem field.
	 */
	protected void createTblCountDetails(String x,String Locationid) {
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.verticalAlignment = GridData.BEGINNING;
		gridData4.grabExcessVerticalSpace = true;
		Table tblCountDetails = new Table(pnlCountTable, SWT.FULL_SELECTION
				| SWT.BORDER);
		tblCountDetails.setHeaderVisible(true);
		tblCountDetails.setLayoutData(gridData4);
		
		tblCountDetails.setLinesVisible(true);
		
		// Column creation order fixes the column index used by the clm array below: 0 sheet
		// number, 1 line number, 2 quantity, 3 UOM, 4 user.
		TableColumn clmCountSheetNo = new TableColumn(tblCountDetails,
				SWT.NONE);
		clmCountSheetNo.setWidth(120);
		clmCountSheetNo.setResizable(true);
		
		TableColumn clmSheetLineNo = new TableColumn(tblCountDetails,
				SWT.NONE);
		clmSheetLineNo.setWidth(120);
		clmSheetLineNo.setResizable(true);
		
		TableColumn clmCquantity = new TableColumn(tblCountDetails,
				SWT.NONE);
		clmCquantity.setWidth(120);
		clmCquantity.setResizable(true);
		clmCquantity.setAlignment(SWT.RIGHT) ;
		
		TableColumn clmCUOM = new TableColumn(tblCountDetails, SWT.NONE);
		clmCUOM.setWidth(80);
		clmCUOM.setResizable(true);
		
		TableColumn clmUserId = new TableColumn(tblCountDetails,SWT.NONE) ;
		clmUserId.setWidth(80);
		clmUserId.setResizable(true);
		
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		
		// The array is sized from the table's column count (five here). Every TableColumn created
		// above needs a matching clm entry, or a slot is left null.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblCountDetails
				.getColumnCount()];
		
		String SecondModel = "BatchListModel";
		// Column 0 pulls @BatchNo from the BatchListModel TaskReferences elements, matched on
		// TaskId. The second path climbs one level with "../" to the owning Task's @TaskId.
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("@BatchNo"); //$NON-NLS-1$
		clm[0].setSourceBinding(SecondModel +":TaskList/Task/TaskReferences");
		clm[0].setKeyMatchBinding("@TaskId","../@TaskId");
		clm[0].setColumnBinding("VR_COUNTSHEETNO"); //$NON-NLS-1$
		clm[0].setName("clmCountSheetNo"); //$NON-NLS-1$
		clm[0].setSortReqd(true);
		clm[0].setFilterReqd(true);
		
		// Columns 1 to 3 set no source binding, so they read their attributes directly from each
		// Count row of the table source.
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("@SequenceNumber"); //$NON-NLS-1$
		clm[1].setColumnBinding("VR_COUNTSHEETLINENO"); //$NON-NLS-1$
		clm[1].setName("clmSheetLineNo"); //$NON-NLS-1$
		clm[1].setSortReqd(true);
		clm[1].setFilterReqd(true);
		
		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("@CountQuantity"); //$NON-NLS-1$
		clm[2].setColumnBinding("VR_COUNTQUANTITY"); //$NON-NLS-1$
		clm[2].setName("clmCquantity"); //$NON-NLS-1$
		clm[2].setSortReqd(true);
		clm[2].setFilterReqd(true);
		
		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("@UnitOfMeasure"); //$NON-NLS-1$
		clm[3].setColumnBinding("UOM"); //$NON-NLS-1$
		clm[3].setName("clmCUOM"); //$NON-NLS-1$
		clm[3].setSortReqd(true);
		clm[3].setFilterReqd(true);
		// Shows the text returned by the behaviour's getUomDescription for the row element instead
		// of the raw @UnitOfMeasure. It runs only when the table is rendered, after the
		// constructor has assigned myBehavior.
		clm[3].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				 return myBehavior.getUomDescription(element);
					
			}			});
		
		// Column 4 takes @Createuserid from the matching Task in BatchListModel, joined on @TaskId
		// from both sides.
		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("@Createuserid"); //$NON-NLS-1$
		clm[4].setSourceBinding(SecondModel +":TaskList/Task");
		clm[4].setKeyMatchBinding("@TaskId","@TaskId");
		clm[4].setColumnBinding("VR_USERID"); //$NON-NLS-1$
		clm[4].setName("clmUserId"); //$NON-NLS-1$
		clm[4].setSortReqd(true);
		clm[4].setFilterReqd(true);
		
		String TableModel = "CountListModel";
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setKeyNavigationRequired(true);
		// The location id is placed as-is between single quotes in the predicate. For example,
		// "L100" gives CountList/Count[@LocationId='L100'], so only that location's counts are
		// listed.
		tableBindingData.setSourceBinding(
				TableModel +":CountList/Count[@LocationId='"+Locationid+"']" );
		tableBindingData.setName("tblCountDetails"); //$NON-NLS-1$
		tableBindingData.setSortRequired(true);
		tableBindingData.setFilterReqd(true);
		tblCountDetails.setData("YRCTableBindingDefination",
				tableBindingData);
		
		// Double-clicking a row fires the same rectify action as the Rectify button.
		tblCountDetails.addMouseListener(new MouseAdapter(){
			public void mouseDoubleClick(MouseEvent e) {
				YRCPlatformUI.fireAction(SOPRectifyCount.ACTION_ID);
			}
		});
		// Stores the clicked row's data so getSelectedItem can return it. The cast assumes each
		// row carries a DOM Element and throws ClassCastException otherwise.
		tblCountDetails.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				SelectedItem = (Element) e.item.getData();
			} 		});
	}
	
	/**
	 * Three-column grid, right-aligned, holding Previous, Print and Rectify in creation order.
	 * Previous and Rectify fire platform actions through both a selection listener and button
	 * binding data with the same action id. Print calls the behaviour directly.
	 */
	private void createPnlBtnHolder() {
		GridData gridData22 = new GridData();
		gridData22.verticalAlignment = GridData.CENTER;
		GridData gridData21 = new GridData();
		gridData21.verticalAlignment = GridData.BEGINNING;
		gridData21.horizontalAlignment = GridData.END;
		GridLayout gridLayout9 = new GridLayout();
		gridLayout9.marginHeight = 0;
		gridLayout9.numColumns = 3;
		gridLayout9.marginWidth = 0;
		GridData gridData18 = new GridData();
		gridData18.horizontalSpan = 0;
		gridData18.verticalSpan = 0;
		pnlBtnHolder = new Composite(getRootPanel(), SWT.NONE);
		pnlBtnHolder.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		pnlBtnHolder.setLayout(gridLayout9);
		pnlBtnHolder.setLayoutData(gridData21);
		pnlBtnHolder.setData("name", "pnlBtnHolder"); //$NON-NLS-1$ //$NON-NLS-2$
		btnprevious = new Button(pnlBtnHolder, SWT.NONE);
		btnprevious.setText("VR_PREVIOUS"); //$NON-NLS-1$
		btnprevious.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		
		btnprevious.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				YRCPlatformUI.fireAction(SOPPCPreviousPageAction.ACTION_ID);
			}
		});
		btnPrint = new Button(pnlBtnHolder, SWT.NONE);
		btnPrint.setText("VR_PRINT");
		btnPrint.setLayoutData(gridData22);
		btnRectify = new Button(pnlBtnHolder,SWT.NONE);
		btnRectify.setText("View_Physical_Count_Status_Rectify_Count"); //$NON-NLS-1$
		btnRectify.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		btnRectify.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					YRCPlatformUI.fireAction(SOPRectifyCount.ACTION_ID);
				}
			});
		
		
		// Binding data records the same action ids that the listeners above fire, tying each
		// button to its action.
		YRCButtonBindingData btnPrevousData = new YRCButtonBindingData();
		btnPrevousData.setActionId(SOPPCPreviousPageAction.ACTION_ID);
		btnPrevousData.setName("btnprevious");
		btnprevious.setData("YRCButtonBindingDefination",btnPrevousData);
		btnprevious.setData("name",  "btnprevious");
		btnprevious.setData("yrc:customType", "TaskComposite");
		
		
		YRCButtonBindingData bdRectify = new YRCButtonBindingData();
		bdRectify.setName("btnProceedData");
		bdRectify.setActionId(SOPRectifyCount.ACTION_ID);
		// This changes the layout object already handed to pnlBtnHolder through setLayout on the
		// same reference.
		gridLayout9.verticalSpacing = 0;
		btnprevious.setLayoutData(gridData18);
		btnRectify.setData("YRCButtonBindingDefination",bdRectify);
		btnRectify.setData("name",  "btnproceed");
		btnRectify.setData("yrc:customType", "TaskComposite");
		
		YRCButtonBindingData bdPrint = new YRCButtonBindingData();
		bdPrint.setActionId(SOPPCPrintAction.ACTION_ID);
		bdPrint.setName("btnprint");
		
		btnPrint.setData("YRCButtonBindingDefination",bdPrint);
		btnPrint.setData("name",  "btnPrint");
		btnPrint.setData("yrc:customType", "TaskComposite");
		// Print calls printAction on the page behaviour directly instead of firing
		// SOPPCPrintAction through YRCPlatformUI.
		btnPrint.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.printAction();
			}
		});
	}
	
	public void setWizBehavior(YRCWizardBehavior m_wizBehavior) {
		this.wizBehavior = m_wizBehavior;
	}
	
	protected Composite createComposite(String x)
	{
		
		GridData gridData32 = new GridData();
		gridData32.horizontalAlignment = GridData.END;
		
		GridData gridData31 = new GridData();
		gridData31.horizontalAlignment = GridData.END;
		
		GridData gridData30 = new GridData();
		gridData30.horizontalAlignment = GridData.END;
		
		GridData gridData29 = new GridData();
		gridData29.horizontalAlignment = GridData.END;
		GridLayout gridLayout10 = new GridLayout();
		gridLayout10.marginHeight = 1;
		gridLayout10.numColumns = 3;
		gridLayout10.marginWidth = 1;
		pnlMissingItems = new Composite(pnlLocationLevelDetails, SWT.NONE);
		pnlMissingItems.setLayout(gridLayout10);
		pnlMissingItems.setData("name", "pnlMissingItems"); //$NON-NLS-1$ //$NON-NLS-2$
		lblMLocationID = new Label(pnlMissingItems, SWT.WRAP);
		lblMLocationID.setText("VR_ILOCATIONID"); //$NON-NLS-1$
		lblMLocationID.setData("name", "lblMLocationID"); //$NON-NLS-1$ //$NON-NLS-2$
		txtMLocationId = new Text(pnlMissingItems, SWT.RIGHT);
		txtMLocationId.setLayoutData(gridData29);
		// Blank third cell keeps the location row at three cells so system quantity starts a new
		// row.
		label5 = new Label(pnlMissingItems, SWT.NONE);
		label5.setText(""); //$NON-NLS-1$
		label5.setData("name", "label5"); //$NON-NLS-1$ //$NON-NLS-2$
		lblMSystemQuantity = new Label(pnlMissingItems, SWT.WRAP);
		lblMSystemQuantity.setText("VR_SYSTEMQUANTITY"); //$NON-NLS-1$
		lblMSystemQuantity.setData("name", "lblMSystemQuantity"); //$NON-NLS-1$ //$NON-NLS-2$
		txtMSystemQuantity = new Text(pnlMissingItems, SWT.RIGHT);
		txtMSystemQuantity.setLayoutData(gridData30);
		txtMSQUOM = new Text(pnlMissingItems, SWT.NONE);
		lblMCountQuantity = new Label(pnlMissingItems, SWT.NONE);
		lblMCountQuantity.setText("VR_COUNTQUANTITY"); //$NON-NLS-1$
		lblMCountQuantity.setData("name", "lblMCountQuantity"); //$NON-NLS-1$ //$NON-NLS-2$
		// Count quantity is a fixed "0" with no binding, unlike the other values in this block,
		// which all come from the missing-items model.
		txtMCountNotApplicable = new Text(pnlMissingItems, SWT.RIGHT);
		txtMCountNotApplicable.setText("0");
		txtMCountNotApplicable.setLayoutData(gridData31);
		txtMCountNotApplicable.setData("name", "lblMCountNotApplicable"); //$NON-NLS-1$ //$NON-NLS-2$
		label9 = new Label(pnlMissingItems, SWT.NONE);
		label9.setText(""); //$NON-NLS-1$
		lblMVarianceValue = new Label(pnlMissingItems, SWT.NONE);
		lblMVarianceValue.setText("VR_VARIANCEVALUE"); //$NON-NLS-1$
		lblMVarianceValue.setData("name", "lblMVarianceValue"); //$NON-NLS-1$ //$NON-NLS-2$
		txtMVarianceValue = new Text(pnlMissingItems, SWT.RIGHT);
		txtMVarianceValue.setLayoutData(gridData32);
		GridData gridData33 = new GridData();
		gridData33.horizontalAlignment = GridData.FILL;
		gridData33.grabExcessHorizontalSpace = true;
		gridData33.verticalAlignment = GridData.CENTER;
		label6 = new Label(pnlLocationLevelDetails, SWT.SEPARATOR
				| SWT.HORIZONTAL);
		label6.setText("Label"); //$NON-NLS-1$
		label6.setLayoutData(gridData33);
		label6.setData("name", "label6"); //$NON-NLS-1$ //$NON-NLS-2$
		
		// The model name is written exactly as shown; bindings resolve only against a model
		// registered under this same string plus the suffix.
		String MissingModel = "MissingItemsForPhysialCount"+x;
		
		YRCTextBindingData tbdMLocationId = new YRCTextBindingData();
		tbdMLocationId.setName("tbdMLocationId");
		tbdMLocationId.setSourceBinding(MissingModel+":CountResult/@LocationId");
		txtMLocationId.setData("YRCTextBindingDefination",tbdMLocationId);
		
		YRCTextBindingData tbdMSystemQuantity = new YRCTextBindingData();
		tbdMSystemQuantity.setName("tbdMSystemQuantity");
		tbdMSystemQuantity.setSourceBinding(MissingModel+":CountResult/@SystemQuantity");
		txtMSystemQuantity.setData("YRCTextBindingDefination",tbdMSystemQuantity);
		
		
		YRCTextBindingData tbdMSQUOM = new YRCTextBindingData();
		tbdMSQUOM.setName("tbdMSQUOM");
		tbdMSQUOM.setSourceBinding(MissingModel+":CountResult/@UnitOfMeasure");
		txtMSQUOM.setData("YRCTextBindingDefination",tbdMSQUOM);
			
		
		YRCTextBindingData tbdMVarianceValue = new YRCTextBindingData();
		tbdMVarianceValue.setName("tbdMVarianceValue");
		tbdMVarianceValue.setSourceBinding(MissingModel+":CountResult/@VarianceValue");
		tbdMVarianceValue.setDynamic(true);
		txtMVarianceValue.setData("YRCTextBindingDefination",tbdMVarianceValue);
		
		
		return pnlMissingItems;
	}
	
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}
	
	public Element getSelectedItem() {
		return SelectedItem;
	}
	
	public SOPVarianceResearchBehaviour getPageBehavior() {
		return myBehavior;
	}

	/**
	 * Sizes the scroll area to its content. Laying out first makes child bounds current; then
	 * heights are summed with a 5-pixel gap per child plus 5 at the start. For example, a 20-pixel
	 * header, one 150-pixel block and a 2-pixel separator give 5 + 25 + 155 + 7 = 192. Call it
	 * after all blocks are added, because only the children present at that time are counted.
	 */
	public void adjustHeight() {
		
		pnlLocationLevelDetails.layout(true, true);
		Control[] childIterator =pnlLocationLevelDetails.getChildren();
		int noOfChildren = childIterator.length;
		int H=5;
		
		for(int k=0;k<noOfChildren;k++)
		{
			H+=(childIterator[k].getBounds().height+5);
		}
		// Width is fixed at 747 pixels, so a horizontal scroll bar appears whenever the view is
		// narrower than that. The summed height triggers vertical scrolling.
		sComposite.setMinSize(747, H);
		// A second layout pass runs after the new minimum size is set, so the content reflows at
		// that size.
		pnlLocationLevelDetails.layout(true, true);
		// Replaces the "name" data set in createPnlLocationLevelDetails with "pnlViewPCStatus"
		// each time this method runs.
		pnlLocationLevelDetails.setData("name", "pnlViewPCStatus"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
}
