/*
 * Builds the SWT page that shows one order line: a primary-details panel with the item image, item
 * link and status fields, a ship-to address panel, a tab folder for pricing, important events,
 * notes and service options, and a close button. The constructor reads EnterpriseCode and
 * DocumentType from the input element, builds every widget through createRootPanel, stores binding
 * definitions on those widgets, and only then creates the YCDLineSummaryBehavior with the same
 * input object. setBindingForComponents needs the widgets to exist, because it writes binding data
 * onto fields such as lblItemImage, lnkItem and linkShipNodeInvInfo that the create methods fill
 * in. Public create and show methods add event, price-match, gift, open-box, related-line, bundle
 * and component panels after construction, and each of these ends by calling setDirty(false) on
 * the behavior. Comparing DocumentType with the return-order document type from
 * YCDApplicationContext switches several label keys and the page title.
 */
package com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDShowNotes;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDCommonAddress;
import com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizards.YCDLineSummaryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderServicesChargesPopupTable;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The page is itself the Composite handed to the framework. IYRCComposite is served by getFormId,
 * getRootPanel, getPanelHolder and getHelpId, IYCDUIChangeListener by actionPerformed, and
 * IYRCRefreshable by refresh, which delegates to the behavior.
 */
public class YCDLineSummary extends Composite implements IYRCComposite,
        IYCDUIChangeListener, IYRCRefreshable {

    /**
     * Three-column grid that is the only child of this composite. It holds, in creation order, the
     * primary-details container, the ship-to container, the tab folder and the page-control row.
     */
    private Composite pnlRoot = null;

    /**
     * Assigned last in the constructor, so it is still null while initialize and
     * setBindingForComponents run. The anonymous listeners and label providers built during
     * construction read this field when they fire, not when they are created.
     */
    private YCDLineSummaryBehavior myBehavior;

    /**
     * Returned by getFormId and passed to the behavior's constructor, so both sides use the same
     * form identifier.
     */
    public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizardpages.YCDLineSummary"; //$NON-NLS-1$

    private Composite pnlLinePrimaryInfo = null;

    private Composite pnlShipToAddressContainer = null;

    private Composite pnlComponentsContainer = null;

    private Composite pnlPricingSummaryContainer = null;

    private Composite pnlImportantEventsContainer = null;

    private Label lblLineNo = null;

    private Text txtLineNo = null;

    private Label lblStatus = null;

    private Text txtStatus = null;

    private Link linkItem = null;

    private Label lblShipNode = null;

    private Label lblQuantity = null;

    private Text txtQuantity = null;

    private Label lblService = null;

    private Text txtService = null;

    private Label lblUnitPrice = null;

    private Text txtUnitPrice = null;

    private Label lblPromisedDate = null;

    private Text txtPromisedDate = null;

    private Composite pnlPageControl = null;

    private Button btnBack = null;

    private Composite pnlPricingSummary = null;

    private Composite pnlImportantEvent = null;

    private Link linkShipNode = null;

    private Composite pnlShipToAddress = null;

    private Composite pnlLineTotalDetails = null;

    private Composite pnlChargeList = null;

    private Composite pnlTaxList = null;

    private Composite pnlPriceMatchEvent = null;

    private Label lblExtendedPrice = null;

    private Text txtExtendedPrice = null;

    private Label lblTax = null;

    private Text txtTax = null;

    private Label lblCharge = null;

    private Text txtCharge = null;

    private Text txtDiscount = null;

    private Label lblDiscount = null;

    private Label lblLineTotal = null;

    private Text txtLineTotal = null;

    private Table tblComponentList = null;

    private Table tblChargeList = null;

    private Table tblTaxList = null;

    /**
     * Top-left panel of the root grid: a gradient header above the scrolled composite that holds
     * the item image and the line details.
     */
    private Composite pnlLinePrimaryInfoContainer = null;

    /**
     * Single-column panel on the left of the details area. It stacks the hidden service image, the
     * bound item image and the product web page link.
     */
    private Composite pnlItemImage = null;

    private Label lblItemImage = null;

    private Label lblEventImage = null;

    private Text txtEventInformation = null;

    private Composite pnlImportantEvents = null;

    private Label lblPriceMatchImage = null;

    private Text txtPriceMatchEventInformation = null;

    /**
     * Message shown while the events panel has no event. createNoImportantEventMessage creates it
     * only while the field is null, and createPnlImportantEvent disposes it when an event panel is
     * added.
     */
    private Text txtNoImportantEvent = null;

    private Composite pnlPriceMatchEventContainer = null;

    private Text txtItemDesc = null;

    /**
     * Vertical-only scrolled composite whose content is pnlImportantEvents. Its minimum size is
     * recomputed every time an event or the no-event message is added.
     */
    private ScrolledComposite pnlImpEventsScrollComposite = null;

    private YCDLineSummaryWizardBehavior wizBehavior;

    private Composite pnlImportantNotesContainer;

    private Composite pnlImportantNotesHeader;

    private Label lblHeading;

    private Link linkOrderLineNotes;

    private ScrolledComposite scrolledCompositeForNotes;

    /**
     * Content of scrolledCompositeForNotes. It starts as an empty panel, and addOrderNoteList
     * later stores a YCDShowNotes panel in this field.
     */
    private Composite pnlImportantNotes;

    /**
     * YCDCompositeListener wrapped around a scrolled composite. createPnlImportantEvent registers
     * it for SWT.Activate on each new event panel.
     */
    private YCDCompositeListener listener;

    /**
     * Scrolls pnlLinePrimaryInfoContainerChild in both directions. setScrolledCompositeMinSize
     * resets its minimum size from the child's natural size.
     */
    private ScrolledComposite scrolledComposite;

    /**
     * Two-column content of scrolledComposite: pnlItemImage on the left and pnlLinePrimaryInfo on
     * the right.
     */
    private Composite pnlLinePrimaryInfoContainerChild;

    private ScrolledComposite scrolledCompositePricingSummary;

    private ScrolledComposite scrolledCompositeComponentSummary;

    /**
     * Content of scrolledCompositePricingSummary. It stacks pnlPricingSummary with the totals and
     * the price-match container below it.
     */
    private Composite pnlPricingSummary1;

    private Composite pnlGiftIndicator = null;

    private Label txtGiftInformation = null;

    /**
     * Two-column strip at the bottom of pnlLinePrimaryInfo. It stays zero-sized until one of the
     * indicator methods resets its size hints and adds a bordered panel to it.
     */
    private Composite pnlIndicatorContainer;

    private TabFolder tabLineOtherDetails = null;

    private Label lblGiftImage;

    private Composite pnlOpenBoxIndicator;

    private Label lblOpenBoxImage;

    private Label lblRelatedLineImage;
    
    private Label lblBundleLineImage;
    
    private Label lblBundleImage;

    private Composite pnlRelatedLineIndicator;
    
    private Composite pnlBundleLineIndicator;
    
    private Composite pnlBundleIndicator;

    private Text txtOpenBoxID;

    /**
     * Starts empty and is overwritten in the constructor from the input element. It drives the
     * alternate item ID layout choice and the open-box tooltip lookup.
     */
    private String sEnterpriseCode = "";//$NON-NLS-1$
    
    /**
     * Order line element taken either directly from the constructor argument or from the editor
     * input's XML.
     */
    private Element inputElement = null;
    
    private Label lblAlternateItemID = null;
    
    private Text txtAlternateItemID;
    
    private Text txtRelatedLine;
    
    private Text txtBundleParentLine;
    
    private Text txtBundleLine;

    /**
     * Kept as a field so that setLayoutDataForImage can reapply the same GridData object to
     * lblItemImage each time the image is painted.
     */
    private GridData gridData26;
    /**
     * Holds the hold indicator button. Its layout data aligns it to the end of its cell, next to
     * the status text.
     */
    private Composite compositeStatusHold = null;
    /**
     * Image button that starts hidden. showOrderHoldsPanel shows or hides it through the behavior,
     * and a mouse-down on it fires the view-line-holds action.
     */
    private Button lblOrderHoldIndicator = null;
    /**
     * Big provided-service image that starts invisible. showServiceItemImage and
     * showProductItemImage swap it with lblItemImage.
     */
    private Label labelServiceItemImage;

    /**
     * Product web page link under the item image. It starts excluded and disabled through
     * hideItemUrlLink(true), and it is bound to the item URL action in setBindingForComponents.
     */
    private Link lnkItem = null;
    
    private Composite pnlServiceOptionsContainer = null;
    private ScrolledComposite pnlServiceOptionsScrollComposite = null;
    private Composite pnlServiceOptions = null;
    /**
     * Label in pnlServiceOptions that holds the no-service-options message. It starts excluded
     * from layout and invisible, and showNoOptpanel toggles both states together.
     */
    private Label lblNoNotes;
    private TabItem tabComponents;
	/**
	 * Binding for the notes header link. It is built in setBindingForComponents but not attached
	 * to a widget there; addGradientHeaderForNotesPanel passes it on, so that method only gets a
	 * non-null binding after construction.
	 */
	private YRCLinkBindingData linkBindingData2;
	/**
	 * Binding for lnkItem, with its action handler enabled and the line-summary item URL action
	 * id.
	 */
	private YRCLinkBindingData linkBindingData3;
	
	private Label lblDisplayStatus;
	private Text txtDisplayStatus;
	private Link linkShipNodeInvInfo;
	private Label lblMessage;
	
	/**
	 * Compared with the return-order document type to choose the return variants of the ship-to
	 * header, tax, charge and discount labels and of the page title.
	 */
	private String documentType = null;

    /**
     * Creates the line summary page.
     * 
     * @param parent
     * @param style
     * @param inputObject the order line element or an editor input holding it
     */
    public YCDLineSummary(Composite parent, int style, Object inputObject) {
        super(parent, style);
        // Any argument that is neither an Element nor a YRCEditorInput leaves inputElement null,
        // and the getAttribute call below then throws a NullPointerException.
        if (inputObject instanceof Element) {
        	inputElement = (Element) inputObject;
        } else if (inputObject instanceof YRCEditorInput) {
        	inputElement = ((YRCEditorInput) inputObject).getXml();
        }
    	// Read before initialize because createPnlLinePrimaryInfo uses the enterprise code to
    	// decide whether the alternate item ID cells take part in the grid.
    	sEnterpriseCode = inputElement.getAttribute("EnterpriseCode");
    	// Also read before initialize, because createPnlShipToAddress and
    	// createPnlLineTotalDetails compare it while choosing label keys.
    	documentType = YRCXmlUtils.getAttribute(inputElement, "DocumentType");
    	initialize();
        // Must follow initialize: every binding is stored with setData on a widget field, and
        // those fields are still null until the create methods have run.
        setBindingForComponents();
        // The behavior receives the original inputObject rather than the extracted element, and it
        // is created only after all widgets carry their binding definitions.
        myBehavior = new YCDLineSummaryBehavior(this, FORM_ID,inputObject);
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
        // The root panel is built before this composite gets its layout. The FillLayout then
        // stretches pnlRoot, the only child, over the whole page, starting from a 701 by 457-free
        // size of 701 by 497 set just below.
        createRootPanel();
        this.setLayout(new FillLayout());
        this.setSize(new Point(701, 497));
        
    }

                
    /**
     * @return the form id of this page
     */
    public String getFormId() {
        return FORM_ID;
    }

    /**
     * @return the root panel of this form
     */
    public Composite getRootPanel() {
        return pnlRoot;
    }

    /**
     * This method initializes pnlRoot
     * 
     * @return void
     */
    private void createRootPanel() {
        // The root grid has three columns. The primary-details container spans two and the ship-to
        // container takes the third. The tab folder asks for a span of four, which GridLayout
        // clamps to the three columns, and the page-control row spans all three.
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 3;
        gridLayout.makeColumnsEqualWidth = false;
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        gridLayout.verticalSpacing = 2;
        gridLayout.horizontalSpacing = 2;
        pnlRoot = new Composite(this, SWT.NONE);
        pnlRoot.setLayout(gridLayout);
        pnlRoot.setData("yrc:customType", "TaskComposite");
        
        // The call order decides the grid cells: the primary details and ship-to panels share the
        // first row, then the tab folder and the close button fill the following rows.
        createComposite();
        createPnlShipToAddress();

        createTabLineOtherDetails();
        createPnlPageControl();
    }

    /**
     * This method initializes pnlImportantNotesContainer
     * 
     * @return void
     */
    private void createPnlAddNotes() {
        // Single-column, zero-margin container for the notes tab. The header panel comes first and
        // the scrolled note list sits below it.
        GridLayout gridLayout3 = new GridLayout();
        gridLayout3.numColumns = 1;
        gridLayout3.marginWidth = 0;
        gridLayout3.marginHeight = 0;
        gridLayout3.verticalSpacing = 0;
        gridLayout3.horizontalSpacing = 0;
        GridData gridData12 = new GridData();
        gridData12.horizontalAlignment = GridData.FILL;
        gridData12.grabExcessHorizontalSpace = true;
        gridData12.grabExcessVerticalSpace = true;
        gridData12.verticalAlignment = GridData.FILL;
        gridData12.heightHint = 62;

        gridData12.horizontalSpan = 4;
        

        // The parent must be the TabFolder, because createTabLineOtherDetails later hands this
        // container to TabItem.setControl.
        pnlImportantNotesContainer = new Composite(tabLineOtherDetails, SWT.NONE);
        pnlImportantNotesContainer.setLayoutData(gridData12);
        pnlImportantNotesContainer.setLayout(gridLayout3);
        
        createPnlImportantNotesHeader();
        createScrolledCompositeForNotes();
    }

    /**
     * Returns null: the page exposes no panel holder.
     */
    public IYRCPanelHolder getPanelHolder() {
        return null;
    }

    /**
     * Returns null: the page has no help id.
     */
    public String getHelpId() {
        return null;
    }

    private void createScrolledCompositeForNotes() {
  	GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;

  // Both scrollbars are allowed. The content panel is created next with this scrolled composite as
  // its parent, so the scrolled composite has to exist first.
  scrolledCompositeForNotes = new ScrolledComposite(pnlImportantNotesContainer, SWT.H_SCROLL | SWT.V_SCROLL);
  createPnlImportantNotes();
        scrolledCompositeForNotes.setContent(pnlImportantNotes);
        scrolledCompositeForNotes.setExpandHorizontal(true);
        scrolledCompositeForNotes.setExpandVertical(true);
        scrolledCompositeForNotes.setLayoutData(gridData2);   
        // Sizes the scrolled composite from the content's preferred size computed with a 700 by
        // 800 hint, before any notes are added.
        scrolledCompositeForNotes.setSize(pnlImportantNotes.computeSize(700,800,true));  
}
    
	private void createPnlImportantNotes() {
	       GridLayout gridLayout = new GridLayout();
	        gridLayout.numColumns = 1;
	        gridLayout.marginWidth = 1;
	        gridLayout.verticalSpacing = 3;
	        gridLayout.marginHeight = 1;
	        GridData gridData11 = new GridData();
	        gridData11.horizontalAlignment = GridData.FILL;
	        gridData11.grabExcessHorizontalSpace = true;
	        gridData11.horizontalSpan = 1;
	        gridData11.grabExcessVerticalSpace = true;
	        gridData11.verticalSpan = 1;
	        gridData11.verticalAlignment = GridData.FILL;
	        
	        // Empty single-column panel that fills the notes scrolled composite until
	        // addOrderNoteList puts a note list in place.
	        pnlImportantNotes = new Composite(scrolledCompositeForNotes, SWT.NONE);
	        pnlImportantNotes.setLayoutData(gridData11);
	        pnlImportantNotes.setLayout(gridLayout);
	        pnlRoot.setData("yrc:customType", "TaskComposite");

	}

    /**
     * This method initializes pnlImportantNotesHeader
     * 
     */
    private void createPnlImportantNotesHeader() {
        GridData gridData1 = new GridData();
        gridData1.grabExcessHorizontalSpace = true;
        GridLayout gridLayout4 = new GridLayout();
        gridLayout4.numColumns = 2;
        gridLayout4.verticalSpacing = 0;
        gridLayout4.marginWidth = 1;
        gridLayout4.marginHeight = 2;
        gridLayout4.horizontalSpacing = 0;
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;

        gridData.grabExcessHorizontalSpace = true;
        gridData.verticalAlignment = GridData.CENTER;
        GridData tempGridData12 = new GridData();
        tempGridData12.horizontalAlignment = GridData.END;
        tempGridData12.grabExcessHorizontalSpace = true;
        // The header starts empty. addGradientHeaderForNotesPanel fills it later with the gradient
        // title and the view/add notes link.
        pnlImportantNotesHeader = new Composite(pnlImportantNotesContainer, SWT.NONE);
        pnlImportantNotesHeader.setLayoutData(gridData);
        pnlImportantNotesHeader.setLayout(gridLayout4);
    }

    /**
     * Adds the gradient header with the view/add notes link to pnlImportantNotesHeader
     * 
     * @return void
     */
    public void addGradientHeaderForNotesPanel() {
    	// Passes the heading key, the control name lblHeading, the link text key and
    	// linkBindingData2 to the helper. The binding only exists once setBindingForComponents has
    	// run.
    	YCDScreenPanelUtils.addGradientPanelHeaderWithLink(pnlImportantNotesHeader,"OrderSummary_ImportantNotes", "lblHeading",
                "View_Add_Notes",linkBindingData2);
    }
                
                
    /**
     * This method initializes pnlLinePrimaryInfo
     * 
     * @return void
     */
    private void createPnlLinePrimaryInfo() {
    	// The GridData objects are created first and changed at the end of the method when the
    	// enterprise has no alternate item ID. The grid keeps a reference to each object, so later
    	// edits take effect at the next layout.
    	GridData gridData210 = new GridData();
    	GridData gridData112 = new GridData();
        gridData112.horizontalSpan = 1;
        gridData112.verticalAlignment = GridData.CENTER;
        gridData112.horizontalAlignment = GridData.FILL;
        
        GridData gridData111 = new GridData();
        gridData111.horizontalIndent = 4;
        gridData111.horizontalSpan = 2;
        
        GridData gridData222 = new GridData();
        gridData222.horizontalIndent = 4;
        gridData222.horizontalSpan = 3;
        
        GridData gridData110 = new GridData();
        gridData110.horizontalSpan = 5;
        gridData110.verticalAlignment = GridData.FILL;
        gridData110.grabExcessHorizontalSpace = true;
        gridData110.horizontalAlignment = GridData.FILL;
        GridData gridData7 = new GridData();
        gridData7.horizontalAlignment = SWT.FILL;
        gridData7.horizontalSpan = 2;
        gridData7.grabExcessHorizontalSpace = true;
        gridData7.verticalAlignment = GridData.CENTER;
        GridData gridData6 = new GridData();
        gridData6.horizontalAlignment = SWT.FILL;
        gridData6.grabExcessHorizontalSpace = true;
        gridData6.verticalAlignment = GridData.CENTER;
        GridData gridData5 = new GridData();
        gridData5.horizontalAlignment = SWT.FILL;
        gridData5.grabExcessHorizontalSpace = true;
        gridData5.verticalAlignment = GridData.CENTER;
        GridData gridData31 = new GridData();
        gridData31.horizontalAlignment = SWT.FILL;
        gridData31.grabExcessHorizontalSpace = true;
        gridData31.verticalAlignment = GridData.CENTER;
        GridData gridData33 = new GridData();
        gridData33.horizontalAlignment = SWT.FILL;
        gridData33.grabExcessHorizontalSpace = true;
        gridData33.verticalAlignment = GridData.CENTER;
        GridData gridData21 = new GridData();
        gridData21.horizontalAlignment = SWT.FILL;
        gridData21.grabExcessHorizontalSpace = true;
        gridData21.horizontalSpan = 2;
        gridData21.verticalAlignment = GridData.CENTER;
        GridData gridData11 = new GridData();
        gridData11.horizontalSpan = 5;
        gridData11.verticalAlignment = GridData.CENTER;
        gridData11.grabExcessHorizontalSpace = true;
        gridData11.horizontalAlignment = GridData.FILL;
        // Five columns, filled row by row in creation order. With alternate IDs enabled, the rows
        // are: item link (5); description (5); line number, line number text (2), quantity label,
        // quantity; unit price label, unit price (2), alternate ID label and text; ship node
        // label, ship node link (2), service label and text; status label and text, hold button,
        // promised date label and text; inventory link (3), display status label and text; then
        // the indicator strip.
        GridLayout gridLayout1 = new GridLayout();
        gridLayout1.numColumns = 5;
        gridLayout1.marginHeight = 0;
        gridLayout1.marginWidth = 0;
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        gridData.verticalAlignment = GridData.FILL;
        pnlLinePrimaryInfo = new Composite(pnlLinePrimaryInfoContainerChild,
                SWT.NONE);
        pnlLinePrimaryInfo.setLayoutData(gridData);
        pnlLinePrimaryInfo.setLayout(gridLayout1);

        // getPrimaryInfoContainer returns pnlLinePrimaryInfo, so controls created through it and
        // through the field share the same parent and grid.
        linkItem = new Link(getPrimaryInfoContainer(), SWT.NONE);
        linkItem.setLayoutData(gridData11);
        linkItem.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // Selecting the item link is handled entirely by the behavior's setItemLink.
                myBehavior.setItemLink();
            }
        });
        linkItem.setData("yrc:customType", "BigBoldTextBlackOnWhiteItem1");

        txtItemDesc = new Text(getPrimaryInfoContainer(), SWT.NONE);
        txtItemDesc.setEditable(false);
        txtItemDesc.setLayoutData(gridData110);
        txtItemDesc.setData("yrc:customType", "BigBoldTextBlackOnWhite");

        lblLineNo = new Label(pnlLinePrimaryInfo, SWT.NONE);
        lblLineNo.setText("LineSummary_Line_No");
        txtLineNo = new Text(pnlLinePrimaryInfo, SWT.NONE);
        txtLineNo.setEditable(false);
        txtLineNo.setLayoutData(gridData21);

        lblQuantity = new Label(getPrimaryInfoContainer(), SWT.NONE);
        lblQuantity.setText("Quantity");
        txtQuantity = new Text(getPrimaryInfoContainer(), SWT.NONE);
        txtQuantity.setEditable(false);
        txtQuantity.setLayoutData(gridData5);

        lblUnitPrice = new Label(pnlLinePrimaryInfo, SWT.NONE);
        lblUnitPrice.setText("LineSummary_UnitPrice");
        txtUnitPrice = new Text(pnlLinePrimaryInfo, SWT.NONE);
        txtUnitPrice.setEditable(false);
        txtUnitPrice.setLayoutData(gridData7);

        lblAlternateItemID = new Label(getPrimaryInfoContainer(), SWT.NONE);
        lblAlternateItemID.setText("Alternate_Id");
		lblAlternateItemID.setLayoutData(gridData210);
        lblAlternateItemID.setData("name", "lblAlternateItemID");
        txtAlternateItemID = new Text(getPrimaryInfoContainer(), SWT.NONE);
		txtAlternateItemID.setLayoutData(gridData112);
		
        // This label gets no text here. Its content comes from the ShipNode label binding set in
        // setBindingForComponents.
        lblShipNode = new Label(pnlLinePrimaryInfo, SWT.NONE);
        linkShipNode = new Link(pnlLinePrimaryInfo, SWT.NONE);
        linkShipNode.setText(""); //$NON-NLS-1$
        linkShipNode.setLayoutData(gridData111);
        linkShipNode.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
              // For an SWT Link, the selection event's text is the href or the text of the clicked
              // anchor, and that value is passed to the store details dialog.
              myBehavior.openStoreDetailsDialog(e.text);
            }
        });
        
        lblService = new Label(pnlLinePrimaryInfo, SWT.NONE);
        lblService.setText("LineSummary_Service");
        // Read-only with wrapping, so a long carrier service description breaks over several lines
        // inside its single cell.
        txtService = new Text(pnlLinePrimaryInfo, SWT.WRAP | SWT.READ_ONLY);
        txtService.setEditable(false);
        txtService.setLayoutData(gridData6);

        lblStatus = new Label(getPrimaryInfoContainer(), SWT.NONE);
        lblStatus.setText("LineSummary_Status");
        txtStatus = new Text(getPrimaryInfoContainer(), SWT.NONE);
        txtStatus.setEditable(false);
        txtStatus.setLayoutData(gridData31);
        
        // Creating Indicator for Hold Legend 
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.numColumns = 1;
		gridLayout7.marginHeight = 0;
		gridLayout7.verticalSpacing = 3;
		gridLayout7.marginWidth = 5;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.END;
		gridData8.verticalAlignment = GridData.CENTER;
		// Holds only the hold button. The END alignment pushes the button against the right edge
		// of the cell that follows the status text.
		compositeStatusHold = new Composite(getPrimaryInfoContainer(), SWT.READ_ONLY);
		compositeStatusHold.setLayoutData(gridData8);
		compositeStatusHold.setLayout(gridLayout7);
		compositeStatusHold.setData("name", "compositeStatusHold");
		
			GridData gridData22 = new GridData();
			gridData22.horizontalAlignment = GridData.END;
			gridData22.verticalAlignment = GridData.CENTER;
			gridData22.widthHint = 20;
			gridData22.heightHint = 20;
			lblOrderHoldIndicator = new Button(compositeStatusHold, SWT.NONE);
			lblOrderHoldIndicator.setLayoutData(gridData22);
			lblOrderHoldIndicator.setData("name", "buttonOrderHoldIndicator");
			lblOrderHoldIndicator.setImage(YRCPlatformUI.getImage("Held_Order_Small"));
			lblOrderHoldIndicator.setCursor(new Cursor(lblOrderHoldIndicator.getDisplay(), SWT.CURSOR_HAND));
			// Starts hidden. showOrderHoldsPanel decides later whether this line shows the hold
			// icon.
			lblOrderHoldIndicator.setVisible(false);
			lblOrderHoldIndicator.setToolTipText(YRCPlatformUI.getString("This_Line_Is_On_Hold"));

			// clicking the hold indicator opens the line holds
			lblOrderHoldIndicator.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseDown(MouseEvent e) {
					// Fires the view-line-holds action by id through the platform rather than
					// opening anything directly.
					YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDViewLineHoldsAction");
				}
			});
		
        GridData gridData32 = new GridData();
        gridData32.horizontalAlignment = SWT.FILL;
        gridData32.grabExcessHorizontalSpace = true;
        gridData32.verticalAlignment = GridData.CENTER;
        lblPromisedDate = new Label(getPrimaryInfoContainer(), SWT.NONE);
        lblPromisedDate.setText("Promised_Date");
        lblPromisedDate.setData("name", "lblPromisedDate");
        
       	txtPromisedDate = new Text(getPrimaryInfoContainer(), SWT.NONE);
        txtPromisedDate.setEditable(false);
        txtPromisedDate.setLayoutData(gridData32);
        txtPromisedDate.setData("name", "txtPromisedDate");

        // inventory link for the ship node
        linkShipNodeInvInfo = new Link(pnlLinePrimaryInfo, SWT.NONE);
        // The link text comes from the YCD_InvLink resource string. Its click action is the
        // fulfillment node details action bound in setBindingForComponents.
        linkShipNodeInvInfo.setText(YRCPlatformUI.getString("YCD_InvLink"));
        linkShipNodeInvInfo.setLayoutData(gridData222);
        
        // Without alternate IDs, the two alternate ID cells are excluded and the spans are
        // rebalanced so each row still adds up to five. Row three becomes line number (1),
        // quantity label, quantity (2). Unit price (1) now shares its row with the ship node label
        // and link (2). Service, status and the hold button form one row, the promised date text
        // spans four, and the inventory link spans two before display status. The indicator strip,
        // which needs four columns, then starts a new row.
        if (!YCDApplicationContext.getInstance().isAltItemID(sEnterpriseCode)) {
        	gridData112.exclude = true;
        	gridData210.exclude = true;
        	gridData21.horizontalSpan = 1;
        	gridData5.horizontalSpan = 2;
        	gridData7.horizontalSpan = 1;
        	gridData6.horizontalSpan = 1;
        	gridData32.horizontalSpan = 4;
        	gridData222.horizontalSpan = 2;
        }

		// display status
		lblDisplayStatus = new Label(getPrimaryInfoContainer(), SWT.NONE);
		lblDisplayStatus.setText("Display_Status");
		txtDisplayStatus = new Text(getPrimaryInfoContainer(), SWT.NONE);
		txtDisplayStatus.setEditable(false);
		txtDisplayStatus.setLayoutData(gridData33);

		// Created last so the indicator strip is the bottom row of the details grid.
		createIndicatorContainer();
    }

    /**
     * Opens the inventory information popup for the ship node.
     */
    public void openNodeDetailsPopup() {
    	// Delegates to the behavior, which opens the ship node inventory popup.
    	myBehavior.openShipNodeInvInfoPopup();
    }
    /**
     * This method initializes pnlShipToAddress
     * 
     * @return void
     */
    private void createPnlShipToAddress() {
                        
                        
        GridLayout gridLayout2 = new GridLayout();
                        gridLayout2.marginWidth = 1;
            gridLayout2.marginHeight = 1;
        GridData gridData1 = new GridData();
        // END alignment without grabbing keeps this container at its natural width in the third
        // root column, while the primary-details container takes the extra width.
        gridData1.horizontalAlignment = GridData.END;
        gridData1.grabExcessHorizontalSpace = false;
        gridData1.grabExcessVerticalSpace = false;
                        gridData1.verticalAlignment = GridData.FILL;
        pnlShipToAddressContainer = new Composite(getRootPanel(), SWT.NONE);
        pnlShipToAddressContainer.setLayoutData(gridData1);
                        pnlShipToAddressContainer.setLayout(gridLayout2);
                        
        // When documentType is null, equals returns false, so the non-return header key is used.
        if(YCDApplicationContext.getInstance().getReturnOrderDocumentType().equals(documentType))
        	YCDScreenPanelUtils.addGradientPanelHeader(pnlShipToAddressContainer,
        		 "Return_LineSummary_Ship_To_Address");
        else
        	YCDScreenPanelUtils.addGradientPanelHeader(pnlShipToAddressContainer,
        			 "LineSummary_Ship_To_Address");

        GridData pnlShipToAddressGridData = new GridData();
        pnlShipToAddressGridData.horizontalAlignment = GridData.FILL;
        pnlShipToAddressGridData.grabExcessHorizontalSpace = true;
        pnlShipToAddressGridData.grabExcessVerticalSpace = true;
        pnlShipToAddressGridData.verticalAlignment = GridData.FILL;
        // The address widget is kept in a Composite field. paintShipToAddress casts it back to
        // YCDCommonAddress to pass the person-info element.
        pnlShipToAddress = new YCDCommonAddress(pnlShipToAddressContainer, SWT.NONE);
        pnlShipToAddress.setLayoutData(pnlShipToAddressGridData);
        pnlShipToAddress.setData("name", "pnlShipToAddress");
        
    }
    
    /**
     * This method initializes pnlPricingSummaryContainer
     * 
     * @return void
     */
    private void createPnlPricingSummary() {

        GridLayout gridLayout3 = new GridLayout();
	    gridLayout3.marginWidth = 1;
	    gridLayout3.marginHeight = 1;
	    gridLayout3.verticalSpacing = 0;
        GridData gridData2 = new GridData();
        gridData2.horizontalAlignment = GridData.FILL;
        gridData2.grabExcessHorizontalSpace = true;
        gridData2.grabExcessVerticalSpace = true;
        gridData2.horizontalSpan = 3;
        gridData2.verticalAlignment = GridData.FILL;
        // The container's parent is the TabFolder so it can be the control of the Pricing tab. A
        // gradient header is added above the scrolled totals.
        pnlPricingSummaryContainer = new Composite(tabLineOtherDetails, SWT.NONE);
        pnlPricingSummaryContainer.setLayout(gridLayout3);
        
		pnlPricingSummaryContainer.setLayoutData(gridData2);
		
		YCDScreenPanelUtils.addGradientPanelHeader(pnlPricingSummaryContainer,
               "LineSummary_Pricing");
		createScrolledCompositeForPriceSummary();
    }
    
    
  /**
   * Called only from createTabComponent, so the components panel and its table exist only after
   * that method has run.
   */
  private void createPnlComponentsSummary() {
      GridLayout gridLayout4 = new GridLayout();
      gridLayout4.marginWidth = 1;
      gridLayout4.marginHeight = 1;
      gridLayout4.verticalSpacing = 0;
      GridData gridData2 = new GridData();
      gridData2.horizontalAlignment = GridData.FILL;
      gridData2.grabExcessHorizontalSpace = true;
      gridData2.grabExcessVerticalSpace = true;
      gridData2.horizontalSpan = 3;
      gridData2.verticalAlignment = GridData.FILL;
      // The TabFolder is the parent, as TabItem.setControl requires, and the header is added above
      // the table.
      pnlComponentsContainer = new Composite(tabLineOtherDetails, SWT.NONE);
      pnlComponentsContainer.setLayout(gridLayout4);
      
		pnlComponentsContainer.setLayoutData(gridData2);
		
		YCDScreenPanelUtils.addGradientPanelHeader(pnlComponentsContainer,
             "ComponentsSummary_Components");
		createScrolledCompositeForComponents();
      }
    
    private void createScrolledCompositeForPriceSummary() {
    	GridLayout gridLayout3 = new GridLayout();
        gridLayout3.marginWidth = 0;
        gridLayout3.marginHeight = 0;
        gridLayout3.verticalSpacing = 0;
    	GridData gridData2 = new GridData();
        gridData2.horizontalAlignment = GridData.FILL;
        gridData2.grabExcessHorizontalSpace = true;
        gridData2.grabExcessVerticalSpace = true;
        gridData2.horizontalSpan = 3;
        gridData2.verticalAlignment = GridData.FILL;
        
    	// Both scrollbars are allowed. The content panel is created after this composite because
    	// it uses the composite as its parent.
    	scrolledCompositePricingSummary = new ScrolledComposite(pnlPricingSummaryContainer, SWT.H_SCROLL | SWT.V_SCROLL);
    	scrolledCompositePricingSummary.setLayout(gridLayout3);
    	scrolledCompositePricingSummary.setLayoutData(gridData2);
    	scrolledCompositePricingSummary.setExpandHorizontal(true);
    	scrolledCompositePricingSummary.setExpandVertical(true);
    	createPnlPricingSummary1();
    	scrolledCompositePricingSummary.setContent(pnlPricingSummary1);
    	// The minimum size here is the content's natural size before any values are bound.
    	// setScrolledCompositeMinSize recomputes it once the text fields have real content.
    	scrolledCompositePricingSummary.setMinSize(pnlPricingSummary1.computeSize(SWT.DEFAULT, SWT.DEFAULT,true));
    }
    
  /*
   * If modifying this method, also visit method createTabComponent().
   */
    private void createScrolledCompositeForComponents() {
    	// The table goes directly into pnlComponentsContainer, and its binding is attached right
    	// after, since the binding definition is stored on the table itself.
    	GridLayout gridLayout3 = new GridLayout();
        gridLayout3.marginWidth = 0;
        gridLayout3.marginHeight = 0;
        gridLayout3.verticalSpacing = 0;
    	GridData gridData2 = new GridData();
        gridData2.horizontalAlignment = GridData.FILL;
        gridData2.grabExcessHorizontalSpace = true;
        gridData2.grabExcessVerticalSpace = true;
        gridData2.horizontalSpan = 3;
        gridData2.verticalAlignment = GridData.FILL;
    	
    	createTblComponentList();
    	setBindingForTblComponentList();
    	
    }
    
    /**
     * This method initializes pnlPricingSummary1
     * 
     * @return void
     */
    private void createPnlPricingSummary1() {


        GridLayout gridLayout3 = new GridLayout();
        gridLayout3.marginWidth = 1;
            gridLayout3.marginHeight = 1;
            gridLayout3.verticalSpacing = 0;
        GridData gridData2 = new GridData();
        gridData2.horizontalAlignment = GridData.FILL;
        gridData2.grabExcessHorizontalSpace = true;
        gridData2.grabExcessVerticalSpace = true;
        gridData2.horizontalSpan = 3;
        gridData2.verticalAlignment = GridData.FILL;
        // Stacks the totals panel above the price-match container. Price-match panels are added to
        // that container later by createPnlPriceMatchEvent.
        pnlPricingSummary1 = new Composite(scrolledCompositePricingSummary, SWT.NONE);
        pnlPricingSummary1.setLayout(gridLayout3);
        pnlPricingSummary1.setLayoutData(gridData2);

        createPnlPricingSummary2();
        
        createPnlPriceMatchEventContainer();

    
                        
    }

    /**
     * This method initializes imp events container panel
     * 
     */
    private void createPnlImportantEvents() {
        // Single-column layout with a gradient header above the vertical-only scrolled events
        // list.
        GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginWidth = 1;
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.verticalSpacing = 5;
		gridLayout4.numColumns = 1;
		gridLayout4.makeColumnsEqualWidth = false;
		gridLayout4.marginHeight = 1;
        GridData gridData3 = new GridData();
        gridData3.horizontalAlignment = GridData.FILL;
        gridData3.grabExcessHorizontalSpace = true;
        gridData3.horizontalSpan = 3;
        gridData3.grabExcessVerticalSpace = false;
        // A fixed height hint of 70 asks for a short panel. The scrolled composite inside handles
        // the overflow.
        gridData3.heightHint = 70;
        gridData3.verticalAlignment = GridData.FILL;
        pnlImportantEventsContainer = new Composite(tabLineOtherDetails, SWT.NONE);
		YCDScreenPanelUtils.addGradientPanelHeader(pnlImportantEventsContainer,
                         "LineSummary_Important_Events");
        pnlImportantEventsContainer.setLayout(gridLayout4);
        pnlImportantEventsContainer.setLayoutData(gridData3);
        
        createPnlImpEventsScrollComposite();
    }

    /**
     * This method initializes pnlPageControl
     * 
     * @return void
     */
    private void createPnlPageControl() {
        // The END alignment with a span of three places the close button against the right edge,
        // below the tab folder.
        GridData gridData8 = new GridData();
        gridData8.horizontalAlignment = GridData.END;
        gridData8.grabExcessHorizontalSpace = true;
        gridData8.horizontalSpan = 3;
        gridData8.verticalAlignment = GridData.CENTER;
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        pnlPageControl = new Composite(getRootPanel(), SWT.NONE);
        pnlPageControl.setLayout(gridLayout);
        pnlPageControl.setLayoutData(gridData8);
        pnlPageControl.setData("yrc:customType", "TaskComposite");
        btnBack = new Button(pnlPageControl, SWT.NONE);
        // The text is a resource key. The button's action, the line summary back action, is bound
        // in setBindingForComponents.
        btnBack.setText("Btn_Close");
    }

    /**
     * This method initializes pnlPricingSummary
     * 
     * @return void
     */
    private void createPnlPricingSummary2() {

        GridLayout gridLayout5 = new GridLayout();
        gridLayout5.numColumns = 1;
        gridLayout5.horizontalSpacing = 10;
        gridLayout5.makeColumnsEqualWidth = false;
        GridData gridData9 = new GridData();
        gridData9.horizontalAlignment = GridData.FILL;
        gridData9.grabExcessHorizontalSpace = true;
        gridData9.grabExcessVerticalSpace = false;
        gridData9.verticalAlignment = GridData.FILL;
        // The message label is created before the totals panel, so when it is shown it appears
        // above the totals in this one-column grid. The charge and tax panels added later go below
        // the totals.
        pnlPricingSummary = new Composite(pnlPricingSummary1, SWT.NONE);
        createMessageLabel();
        createPnlLineTotalDetails();
        pnlPricingSummary.setLayout(gridLayout5);
        pnlPricingSummary.setLayoutData(gridData9);
    }
    
    private void createMessageLabel() {
    	GridData gridDataLbl = new GridData();
    	// exclude removes the label from the layout while it keeps its text.
    	// getIncludedMessageLabel exposes it so the label can be brought back into the layout.
    	gridDataLbl.exclude=true;
		lblMessage = new Label(pnlPricingSummary, SWT.NONE);
		lblMessage.setData("name", "lblMessage");
		lblMessage.setData("yrc:customType", "BoldLargeText");
		lblMessage.setText("Included_In_Parent");
		lblMessage.setLayoutData(gridDataLbl);
		
	    
	}

	/**
     * This method initializes pnlLineTotalDetails
     * 
     * @return void
     */
    private void createPnlLineTotalDetails() {
        GridData gridData24 = new GridData();
        gridData24.horizontalAlignment = GridData.FILL;
        gridData24.grabExcessHorizontalSpace = true;
        gridData24.verticalAlignment = GridData.CENTER;
        GridData gridData23 = new GridData();
        gridData23.horizontalAlignment = GridData.FILL;
        gridData23.grabExcessHorizontalSpace = true;
        gridData23.verticalAlignment = GridData.CENTER;
        GridData gridData22 = new GridData();
        gridData22.horizontalAlignment = GridData.FILL;

        gridData22.grabExcessVerticalSpace = false;
        gridData22.grabExcessHorizontalSpace = true;
        gridData22.verticalAlignment = GridData.CENTER;
        GridData gridData20 = new GridData();
        gridData20.horizontalAlignment = GridData.FILL;
        gridData20.grabExcessHorizontalSpace = true;
        gridData20.verticalAlignment = GridData.CENTER;
        GridData gridData19 = new GridData();
        gridData19.horizontalAlignment = GridData.FILL;
        gridData19.grabExcessHorizontalSpace = true;
        gridData19.verticalAlignment = GridData.CENTER;
        GridData gridData15 = new GridData();
        gridData15.horizontalSpan = 2;
        // Two columns: a label on the left and a right-aligned, read-only amount on the right, for
        // five rows: extended price, tax, charge, discount and line total.
        GridLayout gridLayout6 = new GridLayout();
        gridLayout6.numColumns = 2;
        GridData gridData4 = new GridData();
        gridData4.horizontalAlignment = GridData.FILL;
        gridData4.grabExcessHorizontalSpace = false;
        gridData4.grabExcessVerticalSpace = false;
        gridData4.verticalAlignment = GridData.FILL;
        pnlLineTotalDetails = new Composite(pnlPricingSummary, SWT.NONE);
        pnlLineTotalDetails.setLayoutData(gridData4);
        pnlLineTotalDetails.setLayout(gridLayout6);
        lblExtendedPrice = new Label(pnlLineTotalDetails, SWT.NONE);
        lblExtendedPrice.setText("LineSummary_ExtendedPrice");
        txtExtendedPrice = new Text(pnlLineTotalDetails, SWT.RIGHT);
        txtExtendedPrice.setEditable(false);
        txtExtendedPrice.setLayoutData(gridData19);
        
        lblTax = new Label(pnlLineTotalDetails, SWT.NONE);
        // Return orders use their own resource keys for tax, charge and discount. Extended price
        // and line total use the same key for both document types.
        if(YCDApplicationContext.getInstance().getReturnOrderDocumentType().equals(documentType))
        	lblTax.setText("Return_LineSummary_Tax");
        else
        	lblTax.setText("LineSummary_Tax");
        txtTax = new Text(pnlLineTotalDetails, SWT.RIGHT);
        txtTax.setEditable(false);
        txtTax.setLayoutData(gridData20);
        lblCharge = new Label(pnlLineTotalDetails, SWT.NONE);
        if(YCDApplicationContext.getInstance().getReturnOrderDocumentType().equals(documentType))
        	lblCharge.setText("Return_LineSummary_Charge");
        else
        	lblCharge.setText("LineSummary_Charge");
        txtCharge = new Text(pnlLineTotalDetails, SWT.RIGHT);
        txtCharge.setEditable(false);
        txtCharge.setLayoutData(gridData22);
        lblDiscount = new Label(pnlLineTotalDetails, SWT.NONE);
        if(YCDApplicationContext.getInstance().getReturnOrderDocumentType().equals(documentType))
        	lblDiscount.setText("Return_LineSummary_Discount");
        else
        	lblDiscount.setText("LineSummary_Discount");
        txtDiscount = new Text(pnlLineTotalDetails, SWT.RIGHT);
        txtDiscount.setEditable(false);
        txtDiscount.setLayoutData(gridData23);
        lblLineTotal = new Label(pnlLineTotalDetails, SWT.NONE);
        lblLineTotal.setText("LineSummary_LineTotal");
        txtLineTotal = new Text(pnlLineTotalDetails, SWT.RIGHT);
        txtLineTotal.setEditable(false);
        txtLineTotal.setLayoutData(gridData24);

    }
    /**
	 * This method initializes pnlChargeList
	 * 
	 * @return void
	 */
	public void createPnlChargeList() {

		GridLayout gridLayout8 = new GridLayout();
                        gridLayout8.marginWidth = 1;
        gridLayout8.marginHeight = 1;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = false;
		gridData12.grabExcessVerticalSpace = false;
		gridData12.verticalAlignment = GridData.FILL;
		pnlChargeList = new Composite(pnlPricingSummary, SWT.NONE);


		pnlChargeList.setLayoutData(gridData12);
		pnlChargeList.setLayout(gridLayout8);
                        
		YCDScreenPanelUtils.addGradientPanelHeader(pnlChargeList,
				"LineSummary_ChargeBreakUp");

		// The table has to exist before setBindingForTblChargeList stores its binding definition
		// on it.
		createTblChargeList();
		setBindingForTblChargeList();

	}
	/**
	 * This method initializes pnlTaxList
	 * 
	 * @return void
	 */
	public void createPnlTaxList() {

		GridLayout gridLayout9 = new GridLayout();
        gridLayout9.marginWidth = 1;
        gridLayout9.marginHeight = 1;
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.grabExcessHorizontalSpace = false;
		gridData13.grabExcessVerticalSpace = false;
		gridData13.verticalAlignment = GridData.FILL;
		pnlTaxList = new Composite(pnlPricingSummary, SWT.NONE);


		pnlTaxList.setLayoutData(gridData13);
		pnlTaxList.setLayout(gridLayout9);

		YCDScreenPanelUtils.addGradientPanelHeader(pnlTaxList,
				"LineSummary_TaxBreakUp");

		createTblTaxList();
		setBindingForTblTaxList();

	}

    /**
     * This method initializes tblComponentList
     * 
     * @return void
     */
    private void createTblComponentList() {
        GridData gridData17 = new GridData();
        gridData17.horizontalAlignment = GridData.FILL;
        gridData17.grabExcessHorizontalSpace = true;
        gridData17.grabExcessVerticalSpace = true;
        gridData17.verticalAlignment = GridData.FILL;
        gridData17.horizontalIndent = 0;

        	// Full-row selection, with visible headers and grid lines, directly under the
        	// components container.
        	tblComponentList = new Table(pnlComponentsContainer, SWT.FULL_SELECTION);
		  	tblComponentList.setHeaderVisible(true);
		  	tblComponentList.setLayoutData(gridData17);
		  	tblComponentList.setLinesVisible(true);
        // Six columns in the same order as the six-element binding array in
        // setBindingForTblComponentList: image (32, fixed width), item (400), unit price and
        // quantity (50 each, right aligned), delivery method (70) and status (80).
        TableColumn col1 = new TableColumn(tblComponentList, SWT.NONE);
        col1.setWidth(32);
        col1.setResizable(false);
        
        TableColumn col2 = new TableColumn(tblComponentList, SWT.NONE);
        col2.setWidth(400);
        
        TableColumn col3 = new TableColumn(tblComponentList, SWT.RIGHT);
        col3.setWidth(50);
        
        TableColumn col4 = new TableColumn(tblComponentList, SWT.RIGHT);
        col4.setWidth(50);
        
        TableColumn col5 = new TableColumn(tblComponentList, SWT.NONE);
        col5.setWidth(70);
        
        TableColumn col6 = new TableColumn(tblComponentList, SWT.NONE);
        col6.setWidth(80);



        tblComponentList.select(0);
        tblComponentList.setFocus();
    }
    
    /**
     * This method initializes tblChargeList
     * 
     * @return void
     */
    private void createTblChargeList() {

        GridData gridData17 = new GridData();
        gridData17.horizontalAlignment = GridData.FILL;
        gridData17.grabExcessHorizontalSpace = true;
        gridData17.grabExcessVerticalSpace = true;
        gridData17.horizontalIndent = 0;
        gridData17.verticalAlignment = GridData.FILL;


        // Headers and lines are hidden, so the list shows plain name and amount pairs under the
        // gradient header.
        tblChargeList = new Table(pnlChargeList, SWT.FULL_SELECTION);
        tblChargeList.setHeaderVisible(false);
        tblChargeList.setLayoutData(gridData17);
        tblChargeList.setLinesVisible(false);
        pnlChargeList.setData("name", "pnlChargeList");
        
        // Two columns, a 150-pixel name and an 80-pixel right-aligned amount, matching the two
        // column bindings of the charge list.
        TableColumn clmChargeName = new TableColumn(tblChargeList, SWT.NONE);
        clmChargeName.setWidth(150);
        TableColumn clmChargeAmount = new TableColumn(tblChargeList, SWT.RIGHT);
        clmChargeAmount.setWidth(80);


    }
    
    /**
     * This method initializes tblTaxList
     * 
     * @return void
     */
    private void createTblTaxList() {
        GridData gridData18 = new GridData();
        gridData18.horizontalAlignment = GridData.FILL;
        gridData18.grabExcessHorizontalSpace = true;
        gridData18.grabExcessVerticalSpace = true;
        gridData18.horizontalIndent = 0;
        gridData18.verticalAlignment = GridData.FILL;

        // Same layout as the charge list: a hidden header, no lines, a name column and a
        // right-aligned amount column.
        tblTaxList = new Table(pnlTaxList, SWT.FULL_SELECTION);
        tblTaxList.setHeaderVisible(false);
        tblTaxList.setLayoutData(gridData18);
        tblTaxList.setLinesVisible(false);
        pnlTaxList.setData("name", "pnlTaxList");
        
        TableColumn clmTaxName = new TableColumn(tblTaxList, SWT.NONE);
        clmTaxName.setWidth(150);
        TableColumn clmTaxAmount = new TableColumn(tblTaxList, SWT.RIGHT);
        clmTaxAmount.setWidth(80);
    }

    /**
     * This method sets the binding for all components under this form
     * 
     *  
     */
    private void setBindingForComponents() {
        // Each source binding has the form ModelName:XPath. Most fields read the OrderLineDetails
        // model, while currencies come from the OrderDetails model.
        YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
        labelBindingData.setSourceBinding("OrderLineDetails:OrderLine/Item/@ItemID"); //$NON-NLS-1$
        labelBindingData.setName("lblItemImage"); //$NON-NLS-1$
        lblItemImage.setData("YRCLabelBindingDefinition", labelBindingData);
       // The item image label is bound to the ItemID and handed to YCDTableImageProvider with the
       // IMAGE_BIG configuration and the value 180.
       YCDTableImageProvider.handleLabelBindings(lblItemImage, "IMAGE_BIG", 180);

                        YRCTextBindingData textBindingData = new YRCTextBindingData();
        textBindingData.setSourceBinding("OrderLineDetails:OrderLine/@PrimeLineNo"); //$NON-NLS-1$
        textBindingData.setName("txtLineNo"); //$NON-NLS-1$
        // The setData keys are plain strings: text and link bindings use YRCTextBindingDefination
        // and YRCLinkBindingDefination, label bindings use YRCLabelBindingDefinition. Any change
        // in spelling detaches the binding.
        txtLineNo.setData("YRCTextBindingDefination", textBindingData);//bind the model

        textBindingData = new YRCTextBindingData();
        textBindingData
                .setSourceBinding("OrderLineDetails:OrderLine/@Status"); //$NON-NLS-1$
        // Status values are marked for database localization, so the stored status code is shown
        // through its localized text.
        textBindingData.setDBLocalized(true);
        textBindingData.setName("txtStatus"); //$NON-NLS-1$
        txtStatus.setData("YRCTextBindingDefination", textBindingData);

        textBindingData = new YRCTextBindingData();
        // The display status binding is dynamic and reads OverallStatus. hideDisplayStatus hides
        // both display status controls when that attribute is void.
        textBindingData.setDynamic(true);
        textBindingData
        .setSourceBinding("OrderLineDetails:OrderLine/@OverallStatus"); //$NON-NLS-1$
        textBindingData.setDBLocalized(true);
        textBindingData.setName("txtDisplayStatus"); //$NON-NLS-1$
        txtDisplayStatus.setData("YRCTextBindingDefination", textBindingData);

                        textBindingData = new YRCTextBindingData();
        textBindingData
                .setSourceBinding("OrderLineDetails:OrderLine/OrderDates/OrderDate[@DateTypeId='YCD_FTC_PROMISE_DATE']/@ActualDate"); //$NON-NLS-1$
        textBindingData.setDataType("Date");
        textBindingData.setName("txtPromisedDate"); //$NON-NLS-1$
        textBindingData.setDynamic(true);
        txtPromisedDate.setData("YRCTextBindingDefination", textBindingData);

        YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
        linkBindingData
                .setSourceBinding("OrderLineDetails:OrderLine/Item/@ItemID"); //$NON-NLS-1$
        linkBindingData.setName("linkItem");
        linkBindingData.setDynamic(true);
        // The item link shows the ItemID, and its selection is handled by the listener added in
        // createPnlLinePrimaryInfo.
        linkItem.setData("YRCLinkBindingDefination", linkBindingData);

        
                        
        textBindingData = new YRCTextBindingData();
        textBindingData
        .setSourceBinding("OrderLineDetails:OrderLine/Item/@AlternateItemID");
        textBindingData.setName("txtAlternateItemID");
        // The alternate item ID is bound even when its cells are excluded from the grid for
        // enterprises without alternate IDs.
        txtAlternateItemID.setData("YRCTextBindingDefination", textBindingData);

                        textBindingData = new YRCTextBindingData();
        textBindingData
                .setSourceBinding("OrderLineDetails:OrderLine/Item/@ItemShortDesc"); //$NON-NLS-1$
        textBindingData.setName("txtItemDesc");
        textBindingData.setDynamic(true);
        txtItemDesc.setData("YRCTextBindingDefination", textBindingData);

                        
                        textBindingData = new YRCTextBindingData();
        textBindingData
                .setSourceBinding("OrderLineDetails:OrderLine/@OrderedQty"); //$NON-NLS-1$
                        textBindingData.setDynamic(true);
        textBindingData.setName("txtQuantity");
        txtQuantity.setData("YRCTextBindingDefination", textBindingData);

                        
                        textBindingData = new YRCTextBindingData();
        textBindingData
                .setSourceBinding("OrderLineDetails:OrderLine/@CarrierServiceDesc"); //$NON-NLS-1$
        textBindingData.setName("txtService");
        txtService.setData("YRCTextBindingDefination", textBindingData);

        textBindingData = new YRCTextBindingData();
        textBindingData
                .setSourceBinding("OrderLineDetails:OrderLine/LinePriceInfo/@DisplayUnitPrice"); //$NON-NLS-1$
        // The amount comes from the line, but the currency comes from the order's PriceInfo in the
        // OrderDetails model, so both models must be present to format it.
        textBindingData
                .setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency"); //$NON-NLS-1$
        textBindingData.setName("txtUnitPrice"); //$NON-NLS-1$
        txtUnitPrice.setData("YRCTextBindingDefination", textBindingData);//bind the model

                        textBindingData = new YRCTextBindingData();
        textBindingData
                .setSourceBinding("OrderLineDetails:OrderLine/ComputedPrice/@ExtendedPrice"); //$NON-NLS-1$
        textBindingData
                .setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency"); //$NON-NLS-1$
        textBindingData.setName("txtExtendedPrice"); //$NON-NLS-1$
        txtExtendedPrice.setData("YRCTextBindingDefination",
                        textBindingData);//bind the model

                        textBindingData = new YRCTextBindingData();
        textBindingData
                .setSourceBinding("OrderLineDetails:OrderLine/ComputedPrice/@Tax"); //$NON-NLS-1$
        textBindingData
                .setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency"); //$NON-NLS-1$
        textBindingData.setName("txtTax"); //$NON-NLS-1$
        txtTax.setData("YRCTextBindingDefination", textBindingData);//bind the model

                         textBindingData = new YRCTextBindingData();
        textBindingData
                .setSourceBinding("OrderLineDetails:OrderLine/ComputedPrice/@Charges"); //$NON-NLS-1$
        textBindingData
                .setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency"); //$NON-NLS-1$
        textBindingData.setName("txtCharge"); //$NON-NLS-1$
        txtCharge.setData("YRCTextBindingDefination", textBindingData);//bind the model

                        textBindingData = new YRCTextBindingData();
        textBindingData
                .setSourceBinding("OrderLineDetails:OrderLine/ComputedPrice/@Discount"); //$NON-NLS-1$
        textBindingData
                .setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency"); //$NON-NLS-1$
        textBindingData.setName("txtDiscount"); //$NON-NLS-1$
        txtDiscount.setData("YRCTextBindingDefination",
                        textBindingData);//bind the model

                        textBindingData = new YRCTextBindingData();
        textBindingData
                .setSourceBinding("OrderLineDetails:OrderLine/ComputedPrice/@LineTotal"); //$NON-NLS-1$
        textBindingData
                .setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency"); //$NON-NLS-1$
        textBindingData.setName("txtLineTotal"); //$NON-NLS-1$
        txtLineTotal.setData("YRCTextBindingDefination",
                        textBindingData);//bind the model
        
        // The close button carries no listener of its own; its binding names the back action and
        // enables the action handler.
        YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
        buttonBindingData
                .setActionId("com.pelmevel.pca.ycd.rcp.tasks.lineSummary.actions.YCDLineSummaryBackAction"); //$NON-NLS-1$
        buttonBindingData.setActionHandlerEnabled(true);
        buttonBindingData.setName("btnBack"); //$NON-NLS-1$
        btnBack.setData("YRCButtonBindingDefination", buttonBindingData);

        // ShipNode is bound twice: once to a label and once to the clickable link whose selection
        // opens the store details dialog.
        labelBindingData = new YRCLabelBindingData();
        labelBindingData
                .setSourceBinding("OrderLineDetails:OrderLine/@ShipNode"); //$NON-NLS-1$
        labelBindingData.setDynamic(true);
        labelBindingData.setName("lblShipNode"); //$NON-NLS-1$
        lblShipNode.setData("YRCLabelBindingDefinition", labelBindingData);

        linkBindingData = new YRCLinkBindingData();
        linkBindingData.setName("linkShipNode"); //$NON-NLS-1$ 
        linkBindingData
                .setSourceBinding("OrderLineDetails:OrderLine/@ShipNode"); //$NON-NLS-1$
        linkShipNode.setData("YRCLinkBindingDefination", linkBindingData);
        
        // The notes link binding is only built and kept here. addGradientHeaderForNotesPanel
        // attaches it when it adds the header link.
        linkBindingData2 = new YRCLinkBindingData();
        linkBindingData2
                .setName("linkOrderLineNotes"); //$NON-NLS-1$

//      Action ID for Viewing Order Line Notes
        linkBindingData2
                .setActionId("com.pelmevel.pca.ycd.rcp.tasks.lineSummary.actions.YCDLineSummaryAddNotes");//$NON-NLS-1$
        linkBindingData2.setActionHandlerEnabled(true);
        
        // ------ Data binding for Item Image URL Link
        linkBindingData3 = new YRCLinkBindingData();
        linkBindingData3.setName("lnkItem");
        linkBindingData3.setActionHandlerEnabled(true);
        linkBindingData3.setActionId("com.pelmevel.pca.ycd.rcp.tasks.lineSummary.actions.YCDLineSummaryItemURLAction");
        lnkItem.setData("YRCLinkBindingDefination", linkBindingData3);
        
        // The inventory link is bound to the fulfillment node details action with its handler
        // enabled.
        YRCLinkBindingData linkBindingData4 = new YRCLinkBindingData();
        linkBindingData4
        .setName("linkShipNodeInvInfo"); //$NON-NLS-1$ 
//    Action ID for Viewing Inventory
        linkBindingData4
        .setActionId("com.pelmevel.pca.ycd.rcp.tasks.lineSummary.actions.YCDFulfillmentNodeDetailsAction");//$NON-NLS-1$
        linkBindingData4.setActionHandlerEnabled(true);
        linkShipNodeInvInfo.setData("YRCLinkBindingDefination", linkBindingData4);
                    
        // Names are set last, after every control referenced in that method has been created by
        // initialize.
        setNameForCompositesAndLabels();
    }

	/**
	 * Sets the names for composites and labels used in this class. 
	 * This method will be invoked once setBindingForComponents is invoked.
	 */
	private void setNameForCompositesAndLabels() {
	       // Each named widget must already exist, or setData throws. Panels created after
	       // construction, such as the components container and the indicators, set their own
	       // names.
	       pnlRoot.setData("name", "pnlRoot");
	       pnlLinePrimaryInfo.setData("name", "pnlLinePrimaryInfo");
	       pnlShipToAddressContainer.setData("name", "pnlShipToAddressContainer");
	       pnlPricingSummaryContainer.setData("name", "pnlPricingSummaryContainer");
	       pnlImportantEventsContainer.setData("name", "pnlImportantEventsContainer");
	       pnlPageControl.setData("name", "pnlPageControl");
	       pnlLineTotalDetails.setData("name", "pnlLineTotalDetails");
	       pnlPricingSummary.setData("name", "pnlPricingSummary");
		   pnlLinePrimaryInfoContainer.setData("name", "pnlLinePrimaryInfoContainer");
		   pnlItemImage.setData("name", "pnlItemImage");
		   pnlImportantEvents.setData("name", "pnlImportantEvents");
		   pnlImpEventsScrollComposite.setData("name", "pnlImpEventsScrollComposite");
		   pnlPriceMatchEventContainer.setData("name", "pnlPriceMatchEventContainer");
		   scrolledCompositePricingSummary.setData("name", "scrolledCompositePricingSummary");
		   pnlPricingSummary1.setData("name", "pnlPricingSummary1");
		   
		   lblLineNo.setData("name", "lblLineNo");
		   lblStatus.setData("name", "lblStatus");
		   lblDisplayStatus.setData("name", "lblDisplayStatus");
		   lblQuantity.setData("name", "lblQuantity");
		   lblService.setData("name", "lblService");
		   lblUnitPrice.setData("name", "lblUnitPrice");
		   lblExtendedPrice.setData("name", "lblExtendedPrice");
		   lblTax.setData("name", "lblTax");
		   lblCharge.setData("name", "lblCharge");
		   lblDiscount.setData("name", "lblDiscount");
		   lblLineTotal.setData("name", "lblLineTotal");
		   pnlImportantNotesHeader.setData("name", "pnlImportantNotesHeader");
		   pnlIndicatorContainer.setData("name", "pnlIndicatorContainer");
		   
		   pnlImportantNotes.setData("name", "pnlImportantNotes");
		 
	}

    /**
	 * This method sets the binding for tbl charge list component under this
	 * form
	 * 
	 *  
	 */
				    private void setBindingForTblChargeList() {

	// The binding holds two column bindings, one per TableColumn of tblChargeList, in the same
	// order.
	YRCTableBindingData tblChargeListBindingData = new YRCTableBindingData();
	YRCTblClmBindingData[] columnsTblChargeListBindingData = new YRCTblClmBindingData[2];
	columnsTblChargeListBindingData[0] = new YRCTblClmBindingData();
	columnsTblChargeListBindingData[0].setAttributeBinding("ChargeName");
	columnsTblChargeListBindingData[0].setName("clmChargeName");
	columnsTblChargeListBindingData[0].setSortReqd(true);
	IYRCTableColumnTextProvider labelProvider0=new IYRCTableColumnTextProvider() {
		/**
		 * Returns the localized charge description of the line charge
		 */
		public String getColumnText(Element lineChargeElement) {
			// The behavior builds the description from the LineCharge element, and getDBString
			// turns it into a localized string.
			return YRCPlatformUI.getDBString(myBehavior.getChargeDescription(lineChargeElement));
						
		}
		

	};
		
	columnsTblChargeListBindingData[0].setLabelProvider(labelProvider0);

	
	columnsTblChargeListBindingData[1] = new YRCTblClmBindingData();
	columnsTblChargeListBindingData[1].setAttributeBinding("ChargeAmount");
	columnsTblChargeListBindingData[1].setName("clmChargeAmount");
	columnsTblChargeListBindingData[1]
			.setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
	columnsTblChargeListBindingData[1].setCurrencyXPathRepeating(false);
	columnsTblChargeListBindingData[1].setSortReqd(true);
	IYRCTableColumnTextProvider labelProvider=new IYRCTableColumnTextProvider() {
		/**
		 * Returns the charge amount of the line charge
		 */
		public String getColumnText(Element lineChargeElement) {
			// The shown amount comes from the behavior instead of the raw ChargeAmount attribute,
			// which remains the attribute binding used for the column.
			return myBehavior.getChargeAmount(lineChargeElement);
				
			}
		
	};
		
	
	columnsTblChargeListBindingData[1].setLabelProvider(labelProvider);
	// The color provider returns null for every cell, so no row or cell gets a color theme.
	tblChargeListBindingData.setColorProvider(new IYRCTableColorProvider() {
        public String getColorTheme(Object element, int columnIndex) {
            return null;
     	}
	});
	// One table row per LineCharge element under LineCharges in the LineCharges model.
	tblChargeListBindingData.setSourceBinding("LineCharges:LineCharges/LineCharge"); //$NON-NLS-1$
		
	tblChargeListBindingData.setName("tblChargeList"); //$NON-NLS-1$
	tblChargeListBindingData.setSortRequired(true);
	tblChargeListBindingData.setTblClmBindings(columnsTblChargeListBindingData);
//	ForDefaultSort	
	tblChargeListBindingData.setSortAttributeBinding("ChargeName");
	
	tblChargeList.setData("YRCTableBindingDefination", tblChargeListBindingData);
	
    }

    /**
     * This method sets the binding for the components table under this form
     */
    private void setBindingForTblComponentList() {
        YRCTableBindingData bindingData1 = new YRCTableBindingData();
        // Six column bindings, one per TableColumn created in createTblComponentList.
        YRCTblClmBindingData[] clm1 = new YRCTblClmBindingData[6];
        clm1[0] = new YRCTblClmBindingData();
        clm1[0].setAttributeBinding("Item/@ItemID");
        clm1[0].setServerImageConfiguration("IMAGE_SMALL");
        // The first column shows only a server image for the ItemID, using the IMAGE_SMALL
        // configuration, with no text.
        clm1[0].setIgnoreText(true);
        clm1[0].setSortReqd(true);
        clm1[0].setSortBinding("Item/@ItemID");
        clm1[0].setName("itemImage");
        // provided service items show the service image
        clm1[0].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {
            public String getImageTheme(Object rowObject) {
                if (rowObject instanceof Element) {
                    Element element = (Element) rowObject;
                    if (YRCPlatformUI.equals("PS", element.getAttribute("ItemGroupCode"))) {
                        return "ProvidedServiceSmall";
                    }
                }
                return null;
            }
        });

        clm1[1] = new YRCTblClmBindingData();
        // Two attribute paths joined by a semicolon. The text itself is produced by
        // YCDItemUtils.getItemDisplay in DISPLAY mode.
        clm1[1].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
        clm1[1].setColumnBinding("Item");
        clm1[1].setName("Item");
        clm1[1].setSortReqd(true);
        clm1[1].setLabelProvider(new IYRCTableColumnTextProvider() {
            public String getColumnText(Element element) {
                return YCDItemUtils.getItemDisplay(element, "DISPLAY");
            }
        });

        clm1[2] = new YRCTblClmBindingData();
        clm1[2].setAttributeBinding("LinePriceInfo/@UnitPrice");
        clm1[2].setDataType("@LineTotal");
        clm1[2].setColumnBinding("Unit_Price");
        clm1[2].setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
        clm1[2].setCurrencyXPathRepeating(false);
        clm1[2].setLabelProvider(new IYRCTableColumnTextProvider() {
            public String getColumnText(Element element) {
                // information-only prices are included in the parent
                if (YRCPlatformUI.equals(YRCXmlUtils.getAttributeValue(element,
                        "OrderLine/LinePriceInfo/@IsLinePriceForInformationOnly"), "Y")) {
                    return YRCPlatformUI.getString("Included");
                }
                // The currency is read from the OrderDetails model for every row. A non-void
                // UnitPrice is formatted with the @UnitPrice format, then combined with that
                // currency.
                String currency = YRCXmlUtils.getAttributeValue(myBehavior.getModel("OrderDetails"),
                        "/Order/PriceInfo/@Currency");
                String unitPrice = YRCXmlUtils.getAttributeValue(element, "/OrderLine/LinePriceInfo/@UnitPrice");
                if (!YRCPlatformUI.isVoid(unitPrice)) {
                    String formattedPrice = YRCFormatUtils.getFormattedValue("@UnitPrice", unitPrice);
                    return YRCPlatformUI.getFormattedCurrency(formattedPrice, currency);
                }
                // A void UnitPrice leaves the cell empty.
                return "";
            }
        });
        clm1[2].setSortReqd(true);
        clm1[2].setName("lineTotal");

        clm1[3] = new YRCTblClmBindingData();
        clm1[3].setAttributeBinding("OrderedQty");
        clm1[3].setName("Quantity");
        clm1[3].setColumnBinding("Quantity");
        clm1[3].setSortReqd(true);
        clm1[3].setLabelProvider(new IYRCTableColumnTextProvider() {
            public String getColumnText(Element element) {
                // The quantity shown is computed by the behavior from the row element; OrderedQty
                // stays the attribute binding used for sorting.
                return myBehavior.getDisplayQuantityIncompleteOrderLine(element);
            }
        });

        clm1[4] = new YRCTblClmBindingData();
        clm1[4].setColumnBinding("Delivery_Method");
        clm1[4].setAttributeBinding("DeliveryMethod");
        clm1[4].setSortReqd(true);
        clm1[4].setName("deliveryMethod");
        clm1[4].setLabelProvider(new IYRCTableColumnTextProvider() {
            public String getColumnText(Element element) {
                // The DeliveryMethod code of the row is turned into a description through the
                // application context.
                return YCDApplicationContext.getInstance()
                        .getDeliveryMethodDescription(element.getAttribute("DeliveryMethod"));
            }
        });

        clm1[5] = new YRCTblClmBindingData();
        clm1[5].setAttributeBinding("Status");
        clm1[5].setColumnBinding("Status");
        // Status codes are localized through the database strings, like the status field of the
        // line itself.
        clm1[5].setDbLocaliseReqd(true);
        clm1[5].setSortReqd(true);
        clm1[5].setName("status");

        // Tooltips for the component rows come from YCDToolTipProvider.
        bindingData1.setTooltipTextProvider(new YCDToolTipProvider());
        // One row per OrderLine under Order/OrderLines in the OrderLineComponentDetails model.
        // Sorting is enabled, but no default sort is applied.
        bindingData1.setSourceBinding("OrderLineComponentDetails:Order/OrderLines/OrderLine"); //$NON-NLS-1$
        bindingData1.setName("tblComponentList"); //$NON-NLS-1$
        bindingData1.setTblClmBindings(clm1);
        bindingData1.setSortRequired(true);
        bindingData1.setDefaultSort(false);
        tblComponentList.setData("YRCTableBindingDefination", bindingData1);
        tblComponentList.setLinesVisible(true);
    }
		    
		   
	/**
 		 * This method sets the binding for tbl Tax list component under this
 		 * form
 		 * 
 		 *  
 		 */
 		    private void setBindingForTblTaxList() {
 		        YRCTableBindingData tblTaxListBindingData = new YRCTableBindingData();
 		        // Two column bindings matching the tax name and tax amount columns of tblTaxList.
 		        YRCTblClmBindingData[] columnsTblTaxListBindingData = new YRCTblClmBindingData[2];
 		        columnsTblTaxListBindingData[0] = new YRCTblClmBindingData();
 		       columnsTblTaxListBindingData[0].setAttributeBinding("TaxName");
 		       columnsTblTaxListBindingData[0].setName("clmTaxName");
 	 			columnsTblTaxListBindingData[0].setSortReqd(true);
 	 			
 	 				IYRCTableColumnTextProvider labelProvider0=new IYRCTableColumnTextProvider() {
 	 					/**
 	 					 * Returns the tax description for the tax name of the line tax
 	 					 */
 	 					public String getColumnText(Element lineTaxElement) {
 	 						// The description is looked up by the behavior from the row's TaxName
 	 						// attribute.
 	 						return myBehavior.getTaxDescription(lineTaxElement.getAttribute("TaxName"));
 	 						
 	 					}
 	 					

 	 				};
 	 					
 	 				columnsTblTaxListBindingData[0].setLabelProvider(labelProvider0);

 	 				
 		        // The amount column has no label provider, so it shows the Tax attribute formatted
 		        // with the order currency.
 		        columnsTblTaxListBindingData[1] = new YRCTblClmBindingData();
 		       columnsTblTaxListBindingData[1].setAttributeBinding("Tax");
 		       columnsTblTaxListBindingData[1].setName("clmTaxAmount");
 		        columnsTblTaxListBindingData[1]
 		                .setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
 		        columnsTblTaxListBindingData[1].setCurrencyXPathRepeating(false);
 		        columnsTblTaxListBindingData[1].setSortReqd(true);
 		       tblTaxListBindingData
 		                       .setSourceBinding("LineTaxes:LineTaxes/LineTax"); //$NON-NLS-1$
 		       tblTaxListBindingData.setName("tblTaxList"); //$NON-NLS-1$
 		       tblTaxListBindingData.setSortRequired(true);
 		       tblTaxListBindingData.setTblClmBindings(columnsTblTaxListBindingData);
 	//	ForDefaultSort	
 		       tblTaxListBindingData.setSortAttributeBinding("TaxName");
 		     
 		       tblTaxList.setData("YRCTableBindingDefination", tblTaxListBindingData);
 		    }
    
                        
    /**
     * Passes the ship-to person-info element to the address widget with false as the second
     * argument, then relays out the address container's parent with all descendants so it fits the
     * new content.
     */
    public void paintShipToAddress(Element personInfoShipToElement){
                        ((YCDCommonAddress)pnlShipToAddress).setModelForAddress(personInfoShipToElement, false);
       pnlShipToAddress.getParent().layout(true, true);

        }
    
    private void createScrolledComposite(){
	    GridLayout gridLayout = new GridLayout();
	    gridLayout.marginHeight = 0;
	    gridLayout.marginWidth = 0;
	    gridLayout.verticalSpacing = 0;
	    gridLayout.horizontalSpacing = 0;
	    GridData gridData57 = new GridData();
		gridData57.horizontalAlignment = GridData.FILL;
		gridData57.grabExcessHorizontalSpace = true;
		gridData57.grabExcessVerticalSpace = true;
		gridData57.verticalAlignment = GridData.FILL;
		gridData57.horizontalSpan = 2;
        // Both scrollbars are allowed, and the content expands to fill the visible area when there
        // is more room than its minimum size.
        scrolledComposite = new ScrolledComposite(pnlLinePrimaryInfoContainer, SWT.H_SCROLL | SWT.V_SCROLL);
        scrolledComposite.setLayout(gridLayout);
        scrolledComposite.setExpandHorizontal(true);
        scrolledComposite.setExpandVertical(true);
        scrolledComposite.setLayoutData(gridData57);
        scrolledComposite.setVisible(true);
        scrolledComposite.setData("name", "scrolledComposite");
        // The child panel uses scrolledComposite as its parent, so it can only be created once the
        // scrolled composite exists.
        createPnlLinePrimaryInfoContainerChild();
        scrolledComposite.setContent(pnlLinePrimaryInfoContainerChild);
        // Computed before the bound values arrive. setScrolledCompositeMinSize recomputes it after
        // the item image is painted.
        scrolledComposite.setMinSize(pnlLinePrimaryInfoContainerChild.computeSize(SWT.DEFAULT, SWT.DEFAULT,true));
    }
    

    
    private void createPnlLinePrimaryInfoContainerChild(){
	    // The final margins are zero: marginWidth is set to 1, then overwritten with 0.
	    GridLayout gridLayout7 = new GridLayout();
	    gridLayout7.marginWidth = 1;
	    gridLayout7.numColumns = 2;
        gridLayout7.marginHeight = 0;
        gridLayout7.marginWidth = 0;
	    gridLayout7.verticalSpacing = 0;
	    gridLayout7.horizontalSpacing = 0;
        GridData gridData16 = new GridData();
        gridData16.horizontalAlignment = GridData.FILL;
        gridData16.grabExcessHorizontalSpace = true;
        gridData16.grabExcessVerticalSpace = true;
        gridData16.horizontalSpan = 2;
        gridData16.verticalAlignment = GridData.FILL;
        pnlLinePrimaryInfoContainerChild = new Composite(scrolledComposite,
                SWT.NONE);
    
	    pnlLinePrimaryInfoContainerChild.setLayoutData(gridData16);
	    pnlLinePrimaryInfoContainerChild.setLayout(gridLayout7);
	    // The image panel is created first, so it takes the left column and the details grid the
	    // right one.
	    createPnlItemImage();
        createPnlLinePrimaryInfo();
    }

    /**
     * This method initializes pnlLinePrimaryInfoContainer
     */
    private void createComposite() {
	    // Two-column container, not grabbing extra vertical space, that holds the gradient header
	    // and the scrolled details below it.
	    GridLayout gridLayout7 = new GridLayout();
	    gridLayout7.marginWidth = 1;
	    gridLayout7.numColumns = 2;
        gridLayout7.marginHeight = 1;
	    gridLayout7.verticalSpacing = 0;
        GridData gridData16 = new GridData();
        gridData16.horizontalAlignment = GridData.FILL;
        gridData16.grabExcessHorizontalSpace = true;
        gridData16.grabExcessVerticalSpace = false;
        gridData16.horizontalSpan = 2;
        gridData16.verticalAlignment = GridData.FILL;
        pnlLinePrimaryInfoContainer = new Composite(getRootPanel(),
                        SWT.NONE);
        pnlLinePrimaryInfoContainer.setLayoutData(gridData16);
	    pnlLinePrimaryInfoContainer.setLayout(gridLayout7);
	    
	    // The header is added before the scrolled composite so it appears above it.
	    YCDScreenPanelUtils.addGradientPanelHeader(
	        pnlLinePrimaryInfoContainer, "LineSummary_Primary_Details");
	    createScrolledComposite();
    }
    

    
    /**
     * Resets both scrolled composites' minimum sizes from the current natural size of their
     * content and relays out their parents, so scrollbars match the bound values. The item image's
     * paint listener calls this method.
     */
    public void setScrolledCompositeMinSize(){
    	scrolledComposite.setMinSize(pnlLinePrimaryInfoContainerChild.computeSize(SWT.DEFAULT, SWT.DEFAULT,true));
    	scrolledComposite.getParent().layout(true, true);
 
    	scrolledCompositePricingSummary.setMinSize(pnlPricingSummary1.computeSize(SWT.DEFAULT, SWT.DEFAULT,true));
    	scrolledCompositePricingSummary.getParent().layout(true, true);
    }

    /**
     * Exposes the behavior created in the constructor; it is null until the constructor finishes.
     */
    public YCDLineSummaryBehavior getPageBehavior() {
        return myBehavior;
    }

    /**
     * This method initializes pnlItemImage
     *  
     */
    private void createPnlItemImage() {
    	
    	// Centered in its cell, with no grabbing, and its natural height as the existing note
    	// describes. The same object is reapplied on every paint by setLayoutDataForImage.
    	gridData26 = new GridData();
        gridData26.horizontalAlignment = GridData.CENTER;
        gridData26.grabExcessHorizontalSpace = false;
        gridData26.grabExcessVerticalSpace = false;
        // With SWT.DEFAULT, the label takes its natural height.
        gridData26.heightHint = SWT.DEFAULT;
        gridData26.verticalSpan = 1;
        gridData26.verticalAlignment = GridData.CENTER;
        
        // The image panel fills the height of the details row and takes its natural width.
        GridData gridData25 = new GridData();
        gridData25.horizontalAlignment = GridData.FILL;
        gridData25.grabExcessHorizontalSpace = false;
        gridData25.grabExcessVerticalSpace = true;
        gridData25.widthHint = SWT.DEFAULT;
        gridData25.verticalAlignment = GridData.FILL;
        pnlItemImage = new Composite(pnlLinePrimaryInfoContainerChild, SWT.NONE);
        GridLayout gridLayout13 = new GridLayout();
        gridLayout13.numColumns = 1;
        pnlItemImage.setLayout(gridLayout13);
        pnlItemImage.setLayoutData(gridData25);
        
        
        // Label for the compound service image item display
        GridData gridDataService = new GridData();
		gridDataService.horizontalAlignment = GridData.CENTER;
		gridDataService.grabExcessHorizontalSpace = true;
		gridDataService.grabExcessVerticalSpace = true;
        // The service image asks for a height of 170 and fills its cell vertically, but it starts
        // invisible until showServiceItemImage is called.
        gridDataService.heightHint = 170;
		gridDataService.verticalAlignment = GridData.FILL;
		labelServiceItemImage = new Label(pnlItemImage, SWT.NONE);
		labelServiceItemImage.setVisible(false);
		labelServiceItemImage.setImage(YRCPlatformUI.getImage("ProvidedServiceBig"));
		labelServiceItemImage.setData("name", "labelServiceItemImage");
		labelServiceItemImage.setLayoutData(gridDataService);
        
        lblItemImage = new Label(pnlItemImage, SWT.NONE);
        lblItemImage.setText(""); //$NON-NLS-1$

        lblItemImage.setLayoutData(gridData26);

        // re-layout once the image has been painted
        lblItemImage.addPaintListener(new PaintListener() {

            public void paintControl(PaintEvent e) {
                setScrolledCompositeMinSize();
                setLayoutDataForImage();
				getPnlItemImage().redraw();
				getPnlItemImage().layout(true,true);
			}
		});

		GridData gridData261 = new GridData();
		gridData261.grabExcessHorizontalSpace = true;
		gridData261.grabExcessVerticalSpace = false;
		gridData261.heightHint = SWT.DEFAULT;
		gridData261.verticalSpan = 1;
		gridData261.verticalAlignment = GridData.BEGINNING;
		gridData261.horizontalAlignment = GridData.CENTER;
		lnkItem = new Link(pnlItemImage, SWT.NONE);
        lnkItem.setText("View Product Web Page");
        lnkItem.setLayoutData(gridData261);
        lnkItem.setData("name", "lnkItem");
        // The link starts excluded from the layout and disabled, and the item details URL action
        // is disabled along with it.
        hideItemUrlLink(true);

    }

    /**
     * This method initializes pnlImportantEvent
     * 
     */
    public void createPnlImportantEvent(String imageTheme, String eventText) {
        // Each call adds one more bordered, two-column panel, with an image and wrapped text, to
        // pnlImportantEvents. Because that panel has two equal columns, three events fill one row
        // of two and a second row of one. The event fields keep only the most recent image and
        // text.
        GridData gridData28 = new GridData();
        gridData28.horizontalAlignment = GridData.FILL;
        gridData28.grabExcessHorizontalSpace = true;
        gridData28.verticalAlignment = GridData.CENTER;
        GridData gridData27 = new GridData();
        gridData27.horizontalAlignment = GridData.FILL;
        gridData27.verticalAlignment = GridData.CENTER;
        GridLayout gridLayout10 = new GridLayout();
                        gridLayout10.numColumns=2;
        GridData gridData10 = new GridData();
        gridData10.grabExcessVerticalSpace = false;
                        // A width hint of 375 asks for that width for each event panel.
                        gridData10.widthHint = 375;
        gridData10.verticalAlignment = GridData.FILL;
                        pnlImportantEvent = new Composite(pnlImportantEvents,SWT.NONE);

                        YCDScreenPanelUtils.addPanelBorder(pnlImportantEvent);
                        
                        pnlImportantEvent.setLayoutData(gridData10);
                        pnlImportantEvent.setLayout(gridLayout10);
                        pnlImportantEvent.setData("name", "pnlImportantEvent");
                        // The SWT.Activate event on the new panel goes to the shared
                        // YCDCompositeListener.
                        pnlImportantEvent.addListener(SWT.Activate, listener);
        lblEventImage = new Label(pnlImportantEvent, SWT.NONE);
        lblEventImage.setImage(YRCPlatformUI.getImage(imageTheme));
        lblEventImage.setLayoutData(gridData27);
        lblEventImage.setData("name", "lblEventImage");
        txtEventInformation = new Text(pnlImportantEvent, SWT.WRAP);
        txtEventInformation.setText(eventText);
        txtEventInformation.setEditable(false);
        txtEventInformation.setLayoutData(gridData28);

        // The binding gives the text field a name only, with no source binding; its content is the
        // eventText set just above.
        setBindingsForImportantEventControls();
        
                        // The no-event message is disposed once a real event is added.
                        if (txtNoImportantEvent != null){
                            txtNoImportantEvent.dispose(); 
                        }
                        
        // The minimum size is reset from the events panel's natural size, which replaces the
        // initial 600 by 600 and lets the vertical scrollbar cover every event added.
        getScrollComposite().setMinSize(getPnlImportantEvents().computeSize(SWT.DEFAULT, SWT.DEFAULT));
        // Resets the behavior's dirty flag once the new widgets exist.
        myBehavior.setDirty(false);
    }
    
    /**
     * Paints the message shown when there are no important events
     */
                        public void createNoImportantEventMessage() {
                        	// The message is created only while the field is null. The minimum
                        	// size and the dirty flag are updated either way.
                        	if (txtNoImportantEvent == null) {
		                        GridData gridData28 = new GridData();
		                        gridData28.horizontalAlignment = GridData.FILL;
		                        gridData28.grabExcessHorizontalSpace = true;
		                        gridData28.verticalAlignment = GridData.CENTER;
		                        txtNoImportantEvent = new Text(pnlImportantEvents,
		                                        SWT.WRAP);
		                        String eventText = YRCPlatformUI
		                                        .getString("LineSummaryNoImportantEvent");
		                        txtNoImportantEvent.setText(eventText);
		                        txtNoImportantEvent.setEditable(false);
		                        txtNoImportantEvent.setLayoutData(gridData28);
                                txtNoImportantEvent.setData("name", "txtNoImportantEvent");
                        	}
                        	getScrollComposite().setMinSize(getPnlImportantEvents().computeSize(SWT.DEFAULT, SWT.DEFAULT));
    				        myBehavior.setDirty(false);
                   
            }

    private void setBindingsForImportantEventControls() {
        // The binding carries only a name and no source binding.
        YRCTextBindingData textBindingData = new YRCTextBindingData();
        textBindingData.setName("txtEventInformation");
        txtEventInformation.setData("YRCTextBindingDefination", textBindingData);
    }

    public Composite getPnlPricingSummary() {
        return pnlPricingSummary;
    }

    public Composite getImportantEventsContainer() {
        return pnlImportantEventsContainer;
    }

    /**
     * This method initializes pnlImportantEvents
     * 
     * @return void
     */
                        private void createPnlImportantEvent2() {
       // Two equal-width columns, so event panels lay out two per row.
       GridLayout gridLayout11 = new GridLayout();
       gridLayout11.horizontalSpacing = 5;
       gridLayout11.numColumns = 2;
       gridLayout11.marginHeight = 0;
       gridLayout11.makeColumnsEqualWidth=true;
       gridLayout11.verticalSpacing = 5;
       GridData gridData29 = new GridData();
       gridData29.horizontalAlignment = GridData.FILL;
       gridData29.grabExcessHorizontalSpace = true;
       gridData29.grabExcessVerticalSpace = true;
       gridData29.verticalAlignment = GridData.FILL;
       pnlImportantEvents = new Composite(pnlImpEventsScrollComposite,
                       SWT.NONE);
       pnlImportantEvents.setLayoutData(gridData29);
       pnlImportantEvents.setLayout(gridLayout11);
                        }

    /**
     * Adds one bordered panel, with an image from the given theme and wrapped text, to the
     * price-match container. That container has three equal columns, so a fourth panel starts a
     * second row.
     */
    public void createPnlPriceMatchEvent(String priceMatchEventInformation, String theme) {

        GridData gridData32 = new GridData();
        gridData32.horizontalAlignment = GridData.FILL;
        gridData32.verticalAlignment = GridData.CENTER;

        GridData gridData30 = new GridData();
        gridData30.horizontalAlignment = GridData.FILL;
        gridData30.grabExcessHorizontalSpace = true;
        gridData30.verticalAlignment = GridData.CENTER;

        GridData gridData14 = new GridData();
        gridData14.horizontalAlignment = GridData.END;
        gridData14.grabExcessHorizontalSpace = false;
        gridData14.grabExcessVerticalSpace = false;
        gridData14.verticalAlignment = GridData.FILL;
        // Each price-match panel asks for a width of 250 and is aligned to the end of its cell.
        gridData14.widthHint = 250;

        GridLayout gridLayout20 = new GridLayout();
        gridLayout20.numColumns = 2;
                        pnlPriceMatchEvent = new Composite(pnlPriceMatchEventContainer, SWT.NONE);
        
                        YCDScreenPanelUtils.addPanelBorder(pnlPriceMatchEvent);
                        
                        pnlPriceMatchEvent.setLayoutData(gridData14);
        pnlPriceMatchEvent.setLayout(gridLayout20);
        pnlPriceMatchEvent.setData("name", "pnlPriceMatchEvent");
                        

        lblPriceMatchImage = new Label(pnlPriceMatchEvent, SWT.NONE);
                        
        lblPriceMatchImage.setLayoutData(gridData32);
        lblPriceMatchImage.setImage(YRCPlatformUI.getImage(theme));
        lblPriceMatchImage.setData("name", "lblPriceMatchImage");
        txtPriceMatchEventInformation = new Text(pnlPriceMatchEvent, SWT.WRAP);
        txtPriceMatchEventInformation.setText(priceMatchEventInformation);
        txtPriceMatchEventInformation.setEditable(false);
        txtPriceMatchEventInformation.setLayoutData(gridData30);

        // The binding only names the text field; its content is the string passed in.
        setBindingForPriceMatchEventControls();
        myBehavior.setDirty(false);
    }
    
    private void setBindingForPriceMatchEventControls() {
        YRCTextBindingData textBindingData = new YRCTextBindingData();
        textBindingData.setName("txtPriceMatchEventInformation");
        txtPriceMatchEventInformation.setData("YRCTextBindingDefination", textBindingData);
    }
    
    /**
     * Package-private accessor for pnlLinePrimaryInfo, used while building the details grid.
     */
    Composite getPrimaryInfoContainer() {
        return pnlLinePrimaryInfo;
    }

    /**
     * @return the page title, which differs for return orders
     */
    public String getTitle() {
    	// When documentType is null, equals returns false and the regular title key is used.
    	if(YCDApplicationContext.getInstance().getReturnOrderDocumentType().equals(documentType))
    		return YRCPlatformUI.getString("Return_Line_Summary_Header");
    	else
    		return YRCPlatformUI.getString("Line_Summary_Header");
    }
    /**
     * Sets the header title to the title of this page
     * 
     * @see org.eclipse.swt.widgets.Control#setFocus()
     */
    public boolean setFocus() {
        // Overrides Control.setFocus without calling super: it only puts the page title into the
        // header and reports success, so keyboard focus does not move to a child control.
        YCDHeaderUtil.setHeaderTitle(getTitle());
        return true;
    }

    private void createPnlPriceMatchEventContainer() {

        GridData gridData33 = new GridData();
        gridData33.horizontalAlignment = GridData.FILL;
        gridData33.grabExcessHorizontalSpace = false;
        gridData33.verticalAlignment = GridData.FILL;

        GridLayout gridLayout12 = new GridLayout();
        // Three equal-width columns with a small top and bottom margin; the panels themselves are
        // added by createPnlPriceMatchEvent.
        gridLayout12.numColumns = 3;
        gridLayout12.marginHeight = 3;
        gridLayout12.makeColumnsEqualWidth = true;
                        
        pnlPriceMatchEventContainer = new Composite(pnlPricingSummary1, SWT.NONE);

        pnlPriceMatchEventContainer.setLayout(gridLayout12);
        pnlPriceMatchEventContainer.setLayoutData(gridData33);
    }

    public Composite getPnlPriceMatchEventContainer() {
        return pnlPriceMatchEventContainer;
    }

    /**
     * creates the scrolled composite embedding the Imp Events panel
     */
    private void createPnlImpEventsScrollComposite() {
        GridLayout scImpEventsGridLayout = new GridLayout();
        scImpEventsGridLayout.marginHeight = 0;
        scImpEventsGridLayout.horizontalSpacing = 0;
        GridData gridData34 = new GridData();
        gridData34.horizontalAlignment = GridData.FILL;
        gridData34.grabExcessHorizontalSpace = true;
        gridData34.grabExcessVerticalSpace = true;
        gridData34.verticalAlignment = GridData.FILL;
        // Vertical scrolling only; the content expands to the visible width and height.
        pnlImpEventsScrollComposite = new ScrolledComposite(
                        getImportantEventsContainer(), SWT.V_SCROLL);
        pnlImpEventsScrollComposite.setExpandHorizontal(true);
        pnlImpEventsScrollComposite.setExpandVertical(true);
        pnlImpEventsScrollComposite.setLayout(scImpEventsGridLayout);
        pnlImpEventsScrollComposite.setLayoutData(gridData34);
        // The listener wraps this scrolled composite, and the event panels created later register
        // with it.
        listener = new YCDCompositeListener(pnlImpEventsScrollComposite);
        createPnlImportantEvent2();
        pnlImpEventsScrollComposite.setContent(pnlImportantEvents);
        // Starting minimum size of 600 by 600, kept until the first event or the no-event message
        // recomputes it.
        pnlImpEventsScrollComposite.setMinSize(600, 600);
    }
    public ScrolledComposite getScrollComposite() {
        return pnlImpEventsScrollComposite;
    }
    
    public Composite getPnlImportantEvents() {
        return pnlImportantEvents;
    }
    /**
     * Stores the wizard behavior passed in.
     */
    public void setWizBehavior(YCDLineSummaryWizardBehavior behavior) {
        this.wizBehavior = behavior;
    }
    
    /**
     * Delegates to the behavior, which opens the notes dialog.
     */
    public void openNotesDialogue() {
    	myBehavior.openNotesDialogue();
    }

    /**
     * Each call builds a new YCDShowNotes panel inside the notes scrolled composite from the given
     * note list and enterprise code, with its own YCDCompositeListener, and stores it in
     * pnlImportantNotes.
     */
    public void addOrderNoteList(NodeList notesList, String enterpriseCode) {

//  	composite to show added notes

  GridData gridData11 = new GridData();
  gridData11.horizontalAlignment = GridData.FILL;
  gridData11.grabExcessHorizontalSpace = true;
  gridData11.horizontalSpan = 1;
  gridData11.grabExcessVerticalSpace = true;
  gridData11.verticalSpan = 1;
  gridData11.verticalAlignment = GridData.FILL;

  YCDCompositeListener listener=new YCDCompositeListener(scrolledCompositeForNotes);
  pnlImportantNotes = new YCDShowNotes(scrolledCompositeForNotes,SWT.NONE,
  notesList ,enterpriseCode, listener);
  pnlImportantNotes.setLayoutData(gridData11);
  pnlRoot.setData("yrc:customType", "TaskComposite");	
  
  
 }

	public ScrolledComposite getScrolledCompositeForNotes() {
		return scrolledCompositeForNotes;
		
  
}
	
	
	
/**
 * Updates the order line notes with the important notes of the changed element
 */
	public void actionPerformed(YCDUIChangeEvent e) {
			// Only Element payloads are handled; any other object in the event is ignored.
			Object obj = e.getObject();
			if (obj instanceof Element) {
				Element elemOrder = (Element) obj;
				// In XPath, comparing an attribute with a string literal compares the strings, so
				// a note with Priority="1.00" is selected, while one with Priority="1" or "1.0" is
				// not.
				NodeList notesList = (NodeList) YRCXPathUtils.evaluate(elemOrder, "Note[./@Priority = '1.00']", XPathConstants.NODESET);
				// The selected high-priority notes are handed to the behavior, which updates the
				// line's notes.
				myBehavior.setOrderNotes(notesList);
			}
	}

	
	private void createIndicatorContainer() {
		// Spans four of the five detail columns. With alternate IDs enabled it sits alone on the
		// row after display status; without them the previous row has only one free column left,
		// so it also starts a new row.
		GridData gridData45 = new GridData();
		gridData45.horizontalSpan = 4;
		gridData45.verticalAlignment = GridData.FILL;
		gridData45.horizontalAlignment = GridData.FILL;
		// Zero width and height hints keep the empty container from taking space. Each
		// create...Indicator method resets them to SWT.DEFAULT before adding its panel.
		gridData45.heightHint = 0;
		gridData45.widthHint = 0;
		gridData45.grabExcessVerticalSpace = true;
		gridData45.grabExcessHorizontalSpace = false;
		
		GridLayout gridLayout45= new GridLayout();
		gridLayout45.numColumns = 2;
		pnlIndicatorContainer = new Composite(pnlLinePrimaryInfo,SWT.NONE);
		pnlIndicatorContainer.setLayout(gridLayout45);
		
		pnlIndicatorContainer.setLayoutData(gridData45);
		
	}

	/**
	 * Adds a bordered gift panel with the image for theme2 and a wrapped text built by giftText.
	 * The panel asks for a width of 403 and spans two rows of the indicator strip.
	 */
	public void createPnlGiftIndicator(Element orderLineElement, String theme2) {
		GridLayout gridLayout51 = new GridLayout();
		gridLayout51.numColumns = 2;
		GridData gridDataGift = new GridData();
		gridDataGift.widthHint=403;
		gridDataGift.grabExcessHorizontalSpace= true;
		gridDataGift.verticalAlignment=GridData.CENTER;
		gridDataGift.verticalSpan=2;
		
		GridData gridDataGiftImage = new GridData();
		GridData gridData45 = (GridData) pnlIndicatorContainer.getLayoutData();
		gridData45.heightHint=SWT.DEFAULT;
		gridData45.widthHint=SWT.DEFAULT;
		
		GridData gridData181 = new GridData();
		gridData181.horizontalAlignment = GridData.FILL;
		gridData181.grabExcessHorizontalSpace = true;
		gridData181.verticalAlignment = GridData.CENTER;
		pnlGiftIndicator = new Composite(pnlIndicatorContainer,SWT.NONE);
		YCDScreenPanelUtils.addPanelBorder(pnlGiftIndicator);
		pnlGiftIndicator.setLayout(gridLayout51);
		pnlGiftIndicator.setLayoutData(gridDataGift);
		pnlGiftIndicator.setData("name", "pnlGiftContainer");
		
		lblGiftImage = new Label(pnlGiftIndicator, SWT.NONE);
        lblGiftImage.setImage(YRCPlatformUI.getImage(theme2));
        lblGiftImage.setLayoutData(gridDataGiftImage);
        // The image label is named lblEventImage, the same name used by the open-box and
        // related-line images.
        lblGiftImage.setData("name", "lblEventImage");
        
        txtGiftInformation = new Label(pnlGiftIndicator, SWT.WRAP);
        txtGiftInformation.setLayoutData(gridData181);
        txtGiftInformation.setData("name", "txtGiftInformation");
        txtGiftInformation.setData("yrc:customType", "Text");
        String sGiftText = null;
        sGiftText = giftText(orderLineElement);
        txtGiftInformation.setText(sGiftText);
                                
        // The whole indicator container is handed to the behavior's addAndBindNewControl after the
        // new panel is added.
        myBehavior.addAndBindNewControl(pnlIndicatorContainer);
		myBehavior.setDirty(false);
		
	}

	/**
	 * The text combines the gift tooltip and the gift message. With a message, the two-argument
	 * string fills in both the tooltip and the message; when the message is void, the one-argument
	 * string uses only the tooltip.
	 */
	private String giftText(Element orderLineElement) {
		String sAddress = YCDGiftUtils.getGiftIndicatorTooltip(orderLineElement);
        String giftMessage = YCDGiftUtils.getGiftMessage(orderLineElement);
        if (!YRCPlatformUI.isVoid(giftMessage))
        	return YRCPlatformUI.getFormattedString("This_is_a_gift_item_for_with_message",new String[]{sAddress,giftMessage});
		return  YRCPlatformUI.getFormattedString("This_is_a_gift_item_for",new String[]{sAddress});
	}

	/**
	 * Same structure as the gift panel, without a width hint and aligned to the end of its cell.
	 * The text field shows the formatted open-box string.
	 */
	public void createPnlOpenBoxIndicator(Element orderLineElement, String theme2) {
		GridLayout gridLayout52 = new GridLayout();
		gridLayout52.numColumns = 2;
		GridData gridDataOpenBox = new GridData();
		gridDataOpenBox.verticalSpan=2;
		gridDataOpenBox.verticalAlignment=GridData.CENTER;
		gridDataOpenBox.horizontalAlignment=GridData.END;
		
		GridData gridDataOpenBoxImage = new GridData();
		GridData gridData46 = (GridData) pnlIndicatorContainer.getLayoutData();
		gridData46.heightHint=SWT.DEFAULT;
		gridData46.widthHint=SWT.DEFAULT;
		
		pnlOpenBoxIndicator = new Composite(pnlIndicatorContainer,SWT.NONE);
		YCDScreenPanelUtils.addPanelBorder(pnlOpenBoxIndicator);
		pnlOpenBoxIndicator.setLayout(gridLayout52);
		pnlOpenBoxIndicator.setLayoutData(gridDataOpenBox);
		pnlOpenBoxIndicator.setData("name", "pnlOpenBoxContainer");
		
		lblOpenBoxImage = new Label(pnlOpenBoxIndicator , SWT.NONE);
		lblOpenBoxImage.setImage(YRCPlatformUI.getImage(theme2));
		lblOpenBoxImage.setLayoutData(gridDataOpenBoxImage);
		lblOpenBoxImage.setData("name", "lblEventImage");
		
		txtOpenBoxID = new Text(pnlOpenBoxIndicator , SWT.WRAP);
		txtOpenBoxID.setEditable(false);
		txtOpenBoxID.setData("name","txtOpenBoxId");
        String sOpenBox = null;
        sOpenBox = openBoxText(orderLineElement);
		txtOpenBoxID.setText(sOpenBox);
		
		myBehavior.addAndBindNewControl(pnlIndicatorContainer);
		myBehavior.setDirty(false);
		
	}

    /**
     * The open-box tooltip is looked up with the order line and the enterprise code read in the
     * constructor, and is placed in the This_is_an_open_box_item string.
     */
    private String openBoxText(Element orderLineElement) {
        String sOpenBoxID = YCDOpenBoxUtils.getImageTooltip(orderLineElement,sEnterpriseCode);
        return YRCPlatformUI.getFormattedString("This_is_an_open_box_item",new String[]{sOpenBoxID});
    }
    
    /**
     * Adds a bordered related-line panel to the indicator strip, with the theme2 image and text
     * supplied by the behavior's getRelatedLineText.
     */
    public void createPnlRelatedLineIndicator(Element orderLineElement, String theme2) {
    	GridLayout gridLayout115 = new GridLayout();
		gridLayout115.numColumns = 2;
		GridData gridDataRelated = new GridData();
		gridDataRelated.verticalSpan=2;
		gridDataRelated.verticalAlignment=GridData.CENTER;
		gridDataRelated.horizontalAlignment=GridData.END;
		
		GridData gridDataRelatedLineImage = new GridData();
		GridData gridData45 = (GridData) pnlIndicatorContainer.getLayoutData();
		gridData45.heightHint=SWT.DEFAULT;
		gridData45.widthHint=SWT.DEFAULT;
		
		pnlRelatedLineIndicator = new Composite(pnlIndicatorContainer,SWT.NONE);
		pnlRelatedLineIndicator.setData("name", "pnlRelatedLineContainer");
		pnlRelatedLineIndicator.setLayout(gridLayout115);
		pnlRelatedLineIndicator.setLayoutData(gridDataRelated);
		YCDScreenPanelUtils.addPanelBorder(pnlRelatedLineIndicator);
		lblRelatedLineImage = new Label(pnlRelatedLineIndicator , SWT.NONE);
		lblRelatedLineImage.setImage(YRCPlatformUI.getImage(theme2));
		lblRelatedLineImage.setLayoutData(gridDataRelatedLineImage);
		lblRelatedLineImage.setData("name", "lblEventImage");
		
		txtRelatedLine = new Text(pnlRelatedLineIndicator,SWT.WRAP);
		txtRelatedLine.setEditable(false);
		txtRelatedLine.setData("name","txtRelatedLine");
		String sRelatedLineText = null;
		sRelatedLineText = getRelatedLineText(orderLineElement);
		txtRelatedLine.setText(sRelatedLineText);
		
		myBehavior.addAndBindNewControl(pnlIndicatorContainer);
		myBehavior.setDirty(false);
		

    }
    
    /**
     * Adds a bordered panel for a line belonging to a bundle, with text from the behavior's
     * getBundleParentLineText for the given order line.
     */
    public void createPnlBundleLineIndicator(Element orderLineElement, String theme2) {
    	GridLayout gridLayout115 = new GridLayout();
		gridLayout115.numColumns = 2;
		GridData gridDataRelated = new GridData();
		gridDataRelated.verticalSpan=2;
		gridDataRelated.verticalAlignment=GridData.CENTER;
		gridDataRelated.horizontalAlignment=GridData.END;
		
		GridData gridDataBundleLineImage = new GridData();
		GridData gridData45 = (GridData) pnlIndicatorContainer.getLayoutData();
		gridData45.heightHint=SWT.DEFAULT;
		gridData45.widthHint=SWT.DEFAULT;
		
		pnlBundleLineIndicator = new Composite(pnlIndicatorContainer,SWT.NONE);
		pnlBundleLineIndicator.setData("name", "pnlBundleLineIndicator");
		pnlBundleLineIndicator.setLayout(gridLayout115);
		pnlBundleLineIndicator.setLayoutData(gridDataRelated);
		YCDScreenPanelUtils.addPanelBorder(pnlBundleLineIndicator);
		lblBundleLineImage = new Label(pnlBundleLineIndicator , SWT.NONE);
		lblBundleLineImage.setImage(YRCPlatformUI.getImage(theme2));
		lblBundleLineImage.setLayoutData(gridDataBundleLineImage);
		lblBundleLineImage.setData("name", "lblBundleLineImage");
		
		txtBundleParentLine = new Text(pnlBundleLineIndicator,SWT.WRAP);
		txtBundleParentLine.setEditable(false);
		txtBundleParentLine.setData("name","txtBundleParentLine");
		String sBundleParentLineText = null;
		sBundleParentLineText = getBundleParentLineText(orderLineElement);
		txtBundleParentLine.setText(sBundleParentLineText);
		
		myBehavior.addAndBindNewControl(pnlIndicatorContainer);
		myBehavior.setDirty(false);
		

    }
    
    /**
     * Adds a bordered bundle panel whose image theme comes from YCDBundleUtil and whose text is
     * the This_is_a_bundle_item string. Unlike the other indicators, it passes the new panel
     * itself, not the indicator container, to addAndBindNewControl.
     */
    public void createPnlBundleIndicator() {
    	GridLayout gridLayout115 = new GridLayout();
		gridLayout115.numColumns = 2;
		GridData gridDataRelated = new GridData();
		gridDataRelated.verticalSpan=2;
		gridDataRelated.verticalAlignment=GridData.CENTER;
		gridDataRelated.horizontalAlignment=GridData.END;
		
		GridData gridDataBundleLineImage = new GridData();
		GridData gridData45 = (GridData) pnlIndicatorContainer.getLayoutData();
		gridData45.heightHint=SWT.DEFAULT;
		gridData45.widthHint=SWT.DEFAULT;
		
		pnlBundleIndicator = new Composite(pnlIndicatorContainer,SWT.NONE);
		pnlBundleIndicator.setData("name", "pnlBundleIndicator");
		pnlBundleIndicator.setLayout(gridLayout115);
		pnlBundleIndicator.setLayoutData(gridDataRelated);
		YCDScreenPanelUtils.addPanelBorder(pnlBundleIndicator);
		lblBundleImage = new Label(pnlBundleIndicator , SWT.NONE);
		lblBundleImage.setImage(YRCPlatformUI.getImage(YCDBundleUtil.getThemeForBundleIcon()));
		lblBundleImage.setLayoutData(gridDataBundleLineImage);
		lblBundleImage.setData("name", "lblBundleLineImage");
		
		txtBundleLine = new Text(pnlBundleIndicator, SWT.WRAP);
		txtBundleLine.setEditable(false);
		txtBundleLine.setData("name","txtBundleParentLine");
		String sBundleParentLineText = null;
		sBundleParentLineText = YRCPlatformUI.getString("This_is_a_bundle_item");
		txtBundleLine.setText(sBundleParentLineText);
		
		myBehavior.addAndBindNewControl(pnlBundleIndicator);
		myBehavior.setDirty(false);

	}

	/**
	 * Delegates to the behavior to build the related-line text for this order line.
	 */
	private String getRelatedLineText(Element elemPrentOrderLine) {
		return myBehavior.getRelatedLineText(elemPrentOrderLine);
	}
	
	/**
	 * Delegates to the behavior to build the bundle parent text for this order line.
	 */
	private String getBundleParentLineText(Element elemPrentOrderLine) {
		return myBehavior.getBundleParentLineText(elemPrentOrderLine);
	}

	/**
	 * This method initializes tabLineOtherDetails
	 * 
	 * @return void
	 */
	private void createTabLineOtherDetails() {
		// The four tab containers are created with the TabFolder as their parent, which
		// TabItem.setControl requires, before any TabItem exists.
		GridData gridData35 = new GridData();
		gridData35.grabExcessHorizontalSpace = true;
		gridData35.grabExcessVerticalSpace = true;
		gridData35.horizontalAlignment = GridData.FILL;
		gridData35.verticalAlignment = GridData.FILL;
		gridData35.horizontalSpan = 4;
		tabLineOtherDetails = new TabFolder(getRootPanel(), SWT.NONE);
		tabLineOtherDetails.setData("name", "tabLineOtherDetails");
		createPnlImportantEvents();
		createPnlAddNotes();
		createPnlPricingSummary();
		createPnlServiceOptions();
		tabLineOtherDetails.setLayoutData(gridData35);

		// The tabs are created in this order: Pricing, Important Events, Important Notes, Service
		// Options. createTabComponent later inserts the Components tab at index 0.
		TabItem tabItemPricing = new TabItem(tabLineOtherDetails, SWT.NONE);
		tabItemPricing.setControl(pnlPricingSummaryContainer);
		tabItemPricing.setText("Tab_Pricing");
		tabItemPricing.setData("name", "Tab_Pricing");

		TabItem tabItemImportantEvents = new TabItem(tabLineOtherDetails, SWT.NONE);
		tabItemImportantEvents.setControl(pnlImportantEventsContainer);
		tabItemImportantEvents.setText("Important_Events");
		tabItemImportantEvents.setData("name", "Important_Events");
		
		TabItem tabItemImportantNotes = new TabItem(tabLineOtherDetails, SWT.NONE);
		tabItemImportantNotes.setControl(pnlImportantNotesContainer);
		tabItemImportantNotes.setText("Important_Notes");
		tabItemImportantNotes.setData("name", "Important_Notes");

		TabItem tabItemServiceOprions = new TabItem(tabLineOtherDetails, SWT.NONE);
		tabItemServiceOprions.setControl(pnlServiceOptionsContainer);
		tabItemServiceOprions.setText("Service_Options");
		
				
	}

	private void createPnlServiceOptions() {
		GridLayout gridLayout41 = new GridLayout();
		gridLayout41.marginWidth = 1;
		gridLayout41.horizontalSpacing = 0;
		gridLayout41.verticalSpacing = 5;
		gridLayout41.numColumns = 1;
		gridLayout41.makeColumnsEqualWidth = false;
		gridLayout41.marginHeight = 1;
		GridData gridData31 = new GridData();
		gridData31.horizontalAlignment = GridData.FILL;
		gridData31.grabExcessHorizontalSpace = true;
		gridData31.horizontalSpan = 3;
		gridData31.grabExcessVerticalSpace = false;
		gridData31.heightHint = 70;
		gridData31.verticalAlignment = GridData.FILL;
		// Container for the Service Options tab, with a gradient header above the scrolled options
		// list and a height hint of 70.
		pnlServiceOptionsContainer = new Composite(tabLineOtherDetails, SWT.NONE);
		YCDScreenPanelUtils.addGradientPanelHeader(pnlServiceOptionsContainer,"LineSummary_Service_Options");
		pnlServiceOptionsContainer.setLayout(gridLayout41);
		pnlServiceOptionsContainer.setLayoutData(gridData31);
		pnlServiceOptionsContainer.setData("name", "pnlServiceOptionsContainer");
		
		createPnlServiceOptionsScrollComposite();
		
	}

	private void createPnlServiceOptionsScrollComposite() {
		GridLayout scServcOptGridLayout = new GridLayout();
		scServcOptGridLayout.marginHeight = 0;
		scServcOptGridLayout.horizontalSpacing = 0;
		GridData gridData341 = new GridData();
		gridData341.horizontalAlignment = GridData.FILL;
		gridData341.grabExcessHorizontalSpace = true;
		gridData341.grabExcessVerticalSpace = true;
		gridData341.verticalAlignment = GridData.FILL;
		// Vertical scrolling only; the content expands to the visible size of the tab.
		pnlServiceOptionsScrollComposite = new ScrolledComposite(
				pnlServiceOptionsContainer, SWT.V_SCROLL);
		pnlServiceOptionsScrollComposite.setExpandHorizontal(true);
		pnlServiceOptionsScrollComposite.setExpandVertical(true);
		pnlServiceOptionsScrollComposite.setLayout(scServcOptGridLayout);
		pnlServiceOptionsScrollComposite.setLayoutData(gridData341);
		pnlServiceOptionsScrollComposite.setData("name", "pnlServiceOptionsScrollComposite");
		listener = new YCDCompositeListener(pnlServiceOptionsScrollComposite);
		createPnlServiceOption2();
		pnlServiceOptionsScrollComposite.setContent(pnlServiceOptions);
		// The minimum size starts as the natural size of the options panel, which at first holds
		// only the hidden message label.
		pnlServiceOptionsScrollComposite.setMinSize(pnlServiceOptions.computeSize(SWT.DEFAULT, SWT.DEFAULT,true));
		
	}

	/**
	 * Two equal columns, matching the events panel. The no-options message label is its first
	 * child.
	 */
	private void createPnlServiceOption2() {
		GridLayout gridLayout111 = new GridLayout();
		gridLayout111.horizontalSpacing = 5;
		gridLayout111.numColumns = 2;
		gridLayout111.marginHeight = 0;
		gridLayout111.makeColumnsEqualWidth = true;
		gridLayout111.verticalSpacing = 5;
		GridData gridData291 = new GridData();
		gridData291.horizontalAlignment = GridData.FILL;
		gridData291.grabExcessHorizontalSpace = true;
		gridData291.grabExcessVerticalSpace = true;
		gridData291.verticalAlignment = GridData.FILL;
		pnlServiceOptions = new Composite(pnlServiceOptionsScrollComposite, SWT.NONE);
		pnlServiceOptions.setLayoutData(gridData291);
		pnlServiceOptions.setLayout(gridLayout111);
		pnlServiceOptions.setData("name", "pnlServiceOptions");
		createNewPanelForNoOptMessage();
		
	}

	/**
	 * The message label stays excluded and invisible until showNoOptpanel(true) brings it into the
	 * layout.
	 */
	private void createNewPanelForNoOptMessage() {
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace= true;
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.exclude = true;
		lblNoNotes = new Label(pnlServiceOptions, SWT.NONE);
		lblNoNotes.setData ("name", "lblNoNotes");
		lblNoNotes.setVisible(false);
		lblNoNotes.setAlignment(SWT.CENTER);
		lblNoNotes.setLayoutData(gridData2);
		lblNoNotes.setData("yrc:customType", "OrderNotesWarningMessage");
		lblNoNotes.setData("name", "lblNoNotes");
		lblNoNotes.setText(YRCPlatformUI.getString("No_service_options_for_this_line"));
	}
	
	
	/**
	 * Layout exclusion and visibility are set together, because exclude only removes the control
	 * from the layout while visibility is separate. For example, show=true gives exclude=false and
	 * visible=true.
	 */
	public void showNoOptpanel(boolean show){
		((GridData) lblNoNotes.getLayoutData()).exclude = !show;
	
	lblNoNotes.setVisible(show);
	}
	
	/**
	 * The config map carries the context organization code as EnterpriseCode for the services
	 * table.
	 */
	public void paintServiceOptiontable() {
		HashMap hmConfigData = new HashMap();
		hmConfigData.put("EnterpriseCode", myBehavior
				.getContextOrganizationCode());
		Element inputEl = myBehavior.getModel("OrderLineDetails");
		String currency = YRCXmlUtils.getAttributeValue(myBehavior.getModel("OrderDetails"), "Order/PriceInfo/@Currency");
		// Writes the order currency from OrderDetails into OrderLine/@Currency of the element
		// returned for OrderLineDetails, then passes that element to the services table inside a
		// YCDEditorInput with the OrderLine root name.
		YRCXmlUtils.setAttributeValue(inputEl, "OrderLine/@Currency", currency);
		YCDOrderServicesChargesPopupTable composite = new YCDOrderServicesChargesPopupTable(
				pnlServiceOptions, SWT.NONE, new YCDEditorInput((String) null,
						"OrderLine", inputEl, null, null, hmConfigData));
		GridData tblOrderLinelayoutData = new GridData(SWT.FILL, SWT.FILL, true,
		        		true);
		tblOrderLinelayoutData.horizontalAlignment = 0; 
		tblOrderLinelayoutData.verticalAlignment = 0;
		composite.setLayoutData(tblOrderLinelayoutData);

		// Recomputed after the table is added, so the options panel can scroll to cover it.
		pnlServiceOptionsScrollComposite.setMinSize(pnlServiceOptions.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}
	
	/**
	 * Shows the message that there are no service options for this line.
	 */
	public void excludeServiceOptions() {
		// Shows the message and relays out the whole page, so the label appears.
		showNoOptpanel(true);
		pnlRoot.layout(true, true);
		
	}

	/**
	 * Builds the components panel on demand, inserts its tab in front of the others at index 0,
	 * selects it, names the container and passes it to addAndBindNewControl before clearing the
	 * dirty flag.
	 */
	public void createTabComponent() {
		createPnlComponentsSummary();
		TabItem tabComponents = new TabItem(tabLineOtherDetails, SWT.NONE , 0);
		tabComponents.setControl(pnlComponentsContainer);
		tabComponents.setText(YRCPlatformUI.getString("Tab_Components"));
        tabComponents.setData("name", "Tab_Components");
		tabLineOtherDetails.setSelection(0);
		pnlComponentsContainer.setData("name", "pnlComponentsContainer");
		myBehavior.addAndBindNewControl(pnlComponentsContainer);
		myBehavior.setDirty(false);
	}
	
    /**
     * A null or disposed control is skipped. Otherwise the control's existing GridData is modified
     * in place with zero height and indent, and its parent is relaid out; this requires the
     * control to already have GridData.
     */
    private void hideWidget(Control ctrl) {
        if (null == ctrl) {
            return;
        }
        if (ctrl.isDisposed()) {
            return;
        }
        GridData gd = new GridData();
        gd = (GridData) ctrl.getLayoutData();
        gd.verticalIndent = 0;
        gd.heightHint = 0;
        ctrl.setLayoutData(gd);
        ctrl.getParent().layout(true);
    }

    public Label getLblItemImage() {
        return lblItemImage;
    }

	/**
	 * Exposes the image panel that the paint listener redraws and relays out.
	 */
	public Composite getPnlItemImage() {
		return pnlItemImage;
	}
	
	public Composite getPnlRoot(){
		return pnlRoot;
	}
	
	/**
	 * Reapplies the shared gridData26, so any change made elsewhere to the image's layout data is
	 * replaced by it.
	 */
	public void setLayoutDataForImage() {
		getLblItemImage().setLayoutData(gridData26);
	}

	/**
	 * The behavior shows or hides the hold button, then the hold composite is relaid out to
	 * reflect the change.
	 */
	public void showOrderHoldsPanel(boolean value) {
		myBehavior.hideOrShowControl(lblOrderHoldIndicator, value);
		compositeStatusHold.layout(true, true);
	}

	public Composite getCompositeStatusHold() {
		return compositeStatusHold;
	}

	/**
	 * Shows the provided-service image and hides the bound item image. Both labels share
	 * pnlItemImage, so the two layout calls refresh the same panel.
	 */
	public void showServiceItemImage() {
		myBehavior.hideOrShowControl(labelServiceItemImage, true);
		myBehavior.hideOrShowControl(lblItemImage, false);
		labelServiceItemImage.getParent().layout(true);
		lblItemImage.getParent().layout(true);
		
		
	}
	
	/**
	 * The reverse of showServiceItemImage: the bound product image is shown and the service image
	 * hidden.
	 */
	public void showProductItemImage() {
		myBehavior.hideOrShowControl(lblItemImage, true);
		myBehavior.hideOrShowControl(labelServiceItemImage, false);
		lblItemImage.getParent().layout(true);
		labelServiceItemImage.getParent().layout(true);
		
		
	}
	
	/**
	 * true excludes the link from the layout, disables it and disables the item details URL
	 * action; false reverses all three.
	 */
	private void hideItemUrlLink(boolean value){
		YCDUIUtils.excludeField(lnkItem, value);
		lnkItem.setEnabled(!value);
		
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemURLAction", !value);
		
	}

	/**
	 * Hides the inventory link through the behavior and relays out the details grid with all
	 * descendants.
	 */
	public void excludeInvInfoLink() {
		myBehavior.hideOrShowControl(linkShipNodeInvInfo, false);
		linkShipNodeInvInfo.getParent().layout(true,true);
	}

	/**
	 * A void element leaves both controls unchanged. Otherwise the display status label and text
	 * are shown only when the behavior's isVoid check reports the OverallStatus attribute as
	 * non-void.
	 */
	public void hideDisplayStatus(Element element) {
		if (!YRCPlatformUI.isVoid(element)){
			String overallStatus = element.getAttribute("OverallStatus");
			boolean showDisplayStatus = !YRCPlatformUI.isVoid(overallStatus);
			myBehavior.hideOrShowControl(txtDisplayStatus, showDisplayStatus);
			myBehavior.hideOrShowControl(lblDisplayStatus, showDisplayStatus);
		 }
	}

	protected Composite getPnlLineTotalDetails() {
		return pnlLineTotalDetails;
	}

	protected Label getIncludedMessageLabel() {
		return lblMessage;
	}

	protected Text getTextUnitPrice() {
		return txtUnitPrice;
	}

	/**
	 * The refresh flag is set before initPage, so the behavior reloads the page with that flag
	 * already raised.
	 */
	public void refresh() {
		myBehavior.setIsRefreshRequired(true);
		myBehavior.initPage();
	}
	
}
