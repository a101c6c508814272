/*
 * Builds an SWT wizard page where the user picks an appeasement reason and the order lines it
 * covers, and shows earlier appeasements below. The constructor first creates every widget, then
 * attaches framework binding definitions to them as widget data, then creates the page behavior
 * and gives it to the unit-price handler, and last selects the entire-order radio button. The two
 * radio buttons are shared state: the table's image provider and cell modifier read their
 * selection on each call to decide how each line's checkbox looks and whether it can be toggled.
 * Listeners and providers call pageBehavior, so they depend on the constructor having assigned it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.customerCredentials.YCDDisplayCustomerCredentials;
import com.pelmevel.pca.ycd.rcp.tasks.common.customerRating.YCDCustomerRatingCommonPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDShowNotes;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDCustomerAppeasementSelectReasons extends Composite implements
		IYRCComposite {

	private Composite pnlRoot = null;

	public final static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectReasons";

	private YCDCustomerAppeasementSelectReasonsBehavior pageBehavior;

	private YRCWizardBehavior wizBehavior;

	private Composite pnlSelectAppeasementReason = null;

	private Label lblAppeasementReason = null;

	Combo cmbAppeasementReason = null;

	private Composite pnlAppeasementItems = null;

	private Table tblItems = null;

	boolean isOrderDependent = false;

	private Composite pnlItemsSelectionLevelOrderNotes = null;

	protected Composite pnlWizardActions = null;

	private Button btnNext = null;

	private Button btnClose = null;

	Button radioBtnSelectEntireOrder = null;

	Button radioBtnSelectPartialOrder = null;

	private Link linkViewOrderNotes = null;

	private ScrolledComposite pnlScrolledPreviousAppeasements = null;

	private Composite pnlPreviousAppeasements = null;

	private Composite pnlReasons = null;

	private Composite pnlPreviousAppeasementsContainer = null;

	private TableColumn clmSelectItemCheckBox;
	protected boolean hasOrderLinesWithGiftFlagIndicator = false;

	protected boolean hasOpenBoxItems = false;
	private Element inputElement = null;
	private String sEnterpriseCode = "";
	YCDReturnEntryNavigationPanel cmpstReturnNavigationBreadcrumbs;
	private YCDDisplayCustomerCredentials pnlCustomerCredentials;
	private YCDCustomerRatingCommonPanel cstmCustomerRatingPanel;
	private Object input;
	YCDUnitPriceDisplayHandler unitPriceHandler;

	/**
	 * This method initializes
	 * 
	 * @param parent
	 * @param pageInput
	 * @param style
	 */
	public YCDCustomerAppeasementSelectReasons(Composite parent,
			Object pageInput, int style) {
		// Steps run in a fixed order: widgets must exist before bindings can be set on them,
		// unitPriceHandler is only created inside setBindingForComponents, and pageBehavior must
		// exist before setBehavior can be called on the handler.
		super(parent, style);
		this.input = pageInput;
		// The page input must be a YRCEditorInput, or the cast throws ClassCastException. The
		// enterprise code is read once here and reused by the open-box image lookup in the table.
		this.inputElement = ((YRCEditorInput) pageInput).getXml();
		// DOM getAttribute returns an empty string, not null, when EnterpriseCode is absent.
		sEnterpriseCode = inputElement.getAttribute("EnterpriseCode");
		initialize();
		setBindingForComponents();
		pageBehavior = new YCDCustomerAppeasementSelectReasonsBehavior(this,
				pageInput);
		unitPriceHandler.setBehavior(pageBehavior);
		setDefaults();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		createRootPanel();
		// FillLayout makes pnlRoot, the only child, fill this composite. The fixed size is only a
		// starting size before the parent lays the page out.
		this.setLayout(new FillLayout());
		this.setSize(new Point(556, 266));
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {

		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.verticalSpacing = 2;
		gridLayout4.marginHeight = 0;
		gridLayout4.marginWidth = 0;
		gridLayout4.horizontalSpacing = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		// The layout has the default single column, so the children below stack vertically in the
		// order they are created.
		pnlRoot.setLayout(gridLayout4);
		// Creation order sets screen order from top to bottom: rating panel, reasons and items,
		// previous appeasements, then the Next and Close buttons.
		createCstmCustomerRatingPanel();
		createPnlReasonscomposite();
		createPnlPreviousAppeasementsContainer();
		createPnlWizardActions();

		pnlRoot
				.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$
	}

	/**
	 * 
	 * This function creates the customer rating panel that display the customer
	 * rating comosite.
	 * 
	 */
	private void createCstmCustomerRatingPanel() {
		GridData pnlCustomerSearchPagelayoutData;

		// The rating panel gets the raw page input, not the extracted XML element.
		cstmCustomerRatingPanel = new YCDCustomerRatingCommonPanel(pnlRoot, 0,
				input);

		pnlCustomerSearchPagelayoutData = new GridData();
		pnlCustomerSearchPagelayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerSearchPagelayoutData.verticalAlignment = GridData.BEGINNING;
		pnlCustomerSearchPagelayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerSearchPagelayoutData.grabExcessVerticalSpace = false;
		cstmCustomerRatingPanel.setLayoutData(pnlCustomerSearchPagelayoutData);

	}

	/**
	 * 
	 * This function creates the panel pnlSelectAppeasementReasonSubReason.
	 * 
	 */
	private void createPnlSelectAppeasementReasonSubReason() {
		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = GridData.END;
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.verticalAlignment = GridData.CENTER;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = false;
		gridData6.horizontalIndent = 3;
		gridData6.verticalAlignment = GridData.CENTER;
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.CENTER;
		gridData4.grabExcessVerticalSpace = false;
		gridData4.heightHint = SWT.DEFAULT;
		gridData4.horizontalIndent = 0;
		gridData4.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		// Three columns hold, left to right, the reason label, the reason combo and the notes
		// link.
		gridLayout1.numColumns = 3;
		gridLayout1.marginHeight = 5;
		gridLayout1.marginWidth = 5;
		gridLayout1.horizontalSpacing = 8;
		gridLayout1.verticalSpacing = 5;
		gridLayout1.makeColumnsEqualWidth = false;
		// Must be called after pnlReasons exists, because it is the parent.
		pnlSelectAppeasementReason = new Composite(pnlReasons, SWT.NONE);
		pnlSelectAppeasementReason.setLayout(gridLayout1);
		pnlSelectAppeasementReason.setLayoutData(gridData4);
		lblAppeasementReason = new Label(pnlSelectAppeasementReason, SWT.NONE);
		lblAppeasementReason.setText("Reason_For_Appeasement");
		lblAppeasementReason.setLayoutData(gridData6);
		lblAppeasementReason.setData("yrc:customType", //$NON-NLS-1$
				"BigBoldTextBlackOnWhite"); //$NON-NLS-1$
		// The combo is created between the label and the link so that it falls into the middle
		// grid column.
		createCmbAppeasementReason();
		linkViewOrderNotes = new Link(pnlSelectAppeasementReason, SWT.NONE);
		linkViewOrderNotes.setText("View_Add_Notes");
		// END alignment with horizontal grab pushes the notes link to the right edge of the row.
		linkViewOrderNotes.setLayoutData(gridData14);
	}

	/**
	 * This method initializes cmbAppeasementReason
	 * 
	 */
	private void createCmbAppeasementReason() {
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = false;
		gridData5.verticalAlignment = GridData.CENTER;
		// READ_ONLY limits the combo to its bound list, so the user cannot type a free-text
		// reason.
		cmbAppeasementReason = new Combo(pnlSelectAppeasementReason,
				SWT.READ_ONLY);
		cmbAppeasementReason.setLayoutData(gridData5);
	}

	/**
	 * This function creates the panel pnlAppeasementItems.
	 * 
	 */
	private void createPnlAppeasementItems() {
		GridData gridData9 = new GridData();
		gridData9.horizontalSpan = 6;
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.verticalAlignment = GridData.CENTER;
		gridData9.heightHint = SWT.DEFAULT;
		GridData gridData11 = new GridData();
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.FILL;
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessVerticalSpace = true;
		GridLayout gridLayout2 = new GridLayout();
		// Six columns: the selection panel spans five and the credentials panel takes one, filling
		// the first row. The table then spans all six on the row below.
		gridLayout2.numColumns = 6;
		gridLayout2.marginHeight = 1;
		gridLayout2.marginWidth = 1;
		pnlAppeasementItems = new Composite(pnlReasons, SWT.NONE);
		pnlAppeasementItems.setLayout(gridLayout2);
		pnlAppeasementItems.setLayoutData(gridData11);
		// Creation order fixes the grid cells, so the radio panel, credentials and table must be
		// built in this order.
		createPnlItemsSelectionLevelOrderNotes();
		createCustomerCredentialsPanel();
		createTblItems();
	}

	/**
	 * 
	 * This method creates a panel pnlcustomer Credentials.
	 * 
	 */
	private void createCustomerCredentialsPanel() {
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.END;
		gridData6.horizontalSpan = 1;
		gridData6.verticalAlignment = GridData.END;
		// END alignment with horizontal grab keeps the credentials in the right-most cell of the
		// first row.
		gridData6.grabExcessHorizontalSpace = true;
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.horizontalSpacing = 0;
		gridLayout7.marginWidth = 3;
		gridLayout7.marginHeight = 2;
		gridLayout7.verticalSpacing = 0;
		pnlCustomerCredentials = new YCDDisplayCustomerCredentials(
				pnlAppeasementItems, SWT.NONE, inputElement);
		pnlCustomerCredentials.setLayout(gridLayout7);
		pnlCustomerCredentials.setLayoutData(gridData6);
		pnlCustomerCredentials.setData("name", "pnlCustomerCredentials");
	}

	/**
	 * This method initializes pnlItemsSelectionLevelOrderNotes
	 * 
	 */
	private void createPnlItemsSelectionLevelOrderNotes() {
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 1;
		gridLayout3.marginHeight = 0;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.horizontalSpan = 5;
		gridData1.verticalAlignment = GridData.FILL;
		pnlItemsSelectionLevelOrderNotes = new Composite(pnlAppeasementItems,
				SWT.NONE);
		pnlItemsSelectionLevelOrderNotes.setLayoutData(gridData1);
		pnlItemsSelectionLevelOrderNotes.setLayout(gridLayout3);
		// Both radio buttons share one parent, so SWT treats them as a group: selecting one clears
		// the other.
		radioBtnSelectEntireOrder = new Button(
				pnlItemsSelectionLevelOrderNotes, SWT.RADIO);
		radioBtnSelectEntireOrder
				.setText("YCD_Customer_Appeasement_Select_Entire_Order"); //$NON-NLS-1$
		radioBtnSelectEntireOrder.setLayoutData(gridData3);
		radioBtnSelectEntireOrder.setData("yrc:customType", //$NON-NLS-1$
				"BigBoldTextBlackOnWhite"); //$NON-NLS-1$
		radioBtnSelectEntireOrder.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Passes whether the entire order is chosen, then refreshes the table so the
				// checkbox images from the image provider show the new mode.
				pageBehavior.setEntireOrderSelection(radioBtnSelectEntireOrder
						.getSelection());
				pageBehavior.refreshTable("tblItems");
				// Lays out all descendants, since refreshing the table can change the sizes of the
				// rows.
				pnlRoot.layout(true, true);
			}

		});
		radioBtnSelectPartialOrder = new Button(
				pnlItemsSelectionLevelOrderNotes, SWT.RADIO);
		radioBtnSelectPartialOrder
				.setText("YCD_Customer_Appeasement_Select_Partial_Order"); //$NON-NLS-1$
		radioBtnSelectPartialOrder.setLayoutData(gridData10);
		radioBtnSelectPartialOrder.setData("yrc:customType", //$NON-NLS-1$
				"BigBoldTextBlackOnWhite"); //$NON-NLS-1$
		radioBtnSelectPartialOrder.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// This handler also reads the entire-order button, so choosing partial order
				// reports false and the behavior stays in step with the radio group.
				pageBehavior.setEntireOrderSelection(radioBtnSelectEntireOrder
						.getSelection());
				pageBehavior.refreshTable("tblItems");
				pnlRoot.layout(true, true);
			}
		});
	}

	/**
	 * 
	 * This function creates table Items.
	 */
	private void createTblItems() {

		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessVerticalSpace = true;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.horizontalSpan = 6;
		gridData12.horizontalIndent = 0;
		gridData12.verticalAlignment = GridData.FILL;

		// MULTI lets several rows be highlighted. That highlight is separate from the bound
		// Checked attribute shown in column 0.
		tblItems = new Table(pnlAppeasementItems, SWT.FULL_SELECTION | SWT.MULTI);

		tblItems.setHeaderVisible(true);
		tblItems.setLayoutData(gridData12);
		tblItems.setLinesVisible(true);
		// Column creation order must match the eight column bindings in setTblItemsBinding and the
		// column indexes the image provider checks (0 checkbox, 1 image, 2 gift, 3 open box, 4
		// item).
		clmSelectItemCheckBox = new TableColumn(tblItems, SWT.NONE);

		clmSelectItemCheckBox.setWidth(40);
		clmSelectItemCheckBox.setAlignment(90000);

		clmSelectItemCheckBox.setResizable(false);

		// Image columns - item image, gift flag, open box
		TableColumn clmItemImage = new TableColumn(tblItems, SWT.NULL);
		clmItemImage.setWidth(60);

		TableColumn clmGiftItemImage = new TableColumn(tblItems, SWT.NULL);
		// The gift and open-box columns start at zero width, so only their images from the image
		// provider carry meaning.
		clmGiftItemImage.setWidth(0);

		TableColumn clmOpenBoxItemImage = new TableColumn(tblItems, SWT.NULL);
		clmOpenBoxItemImage.setWidth(0);

		// Column - Item
		TableColumn clmItem = new TableColumn(tblItems, SWT.NULL);
		clmItem.setWidth(320);
		clmItem.setText("Item"); //$NON-NLS-1$

		// Column - Quantity
		TableColumn clmQuantity = new TableColumn(tblItems, SWT.RIGHT);
		clmQuantity.setWidth(85);
		clmQuantity.setText("Quantity"); //$NON-NLS-1$

		// Column - Unit_Price
		TableColumn clmUnitPrice = new TableColumn(tblItems, SWT.RIGHT);
		clmUnitPrice.setWidth(80);
		clmUnitPrice.setText("Unit_Price"); //$NON-NLS-1$

		// Column - Status
		TableColumn clmStatus = new TableColumn(tblItems, SWT.NONE);
		clmStatus.setWidth(180);
		clmStatus.setText("Status"); //$NON-NLS-1$

	}

	/**
	 * 
	 * This function adds the scrolled panel that displays all the previous
	 * notes.
	 */
	private void createPnlPreviousAppeasements() {
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginWidth = 0;
		gridLayout5.verticalSpacing = 10;
		gridLayout5.marginHeight = 0;
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = GridData.FILL;
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.grabExcessVerticalSpace = true;
		gridData15.heightHint = 200;
		gridData15.verticalAlignment = GridData.FILL;
		// Scroll bars appear when the content is larger than the visible area.
		pnlScrolledPreviousAppeasements = new ScrolledComposite(
				pnlPreviousAppeasementsContainer, SWT.H_SCROLL | SWT.V_SCROLL);
		pnlScrolledPreviousAppeasements.setLayoutData(gridData15);
		pnlScrolledPreviousAppeasements.setLayout(gridLayout5);
		createPnlPrevious();
		// The placeholder content from createPnlPrevious is set here, so the scrolled composite
		// has content from the start.
		pnlScrolledPreviousAppeasements.setContent(pnlPreviousAppeasements);
		// Expanding both ways stretches the content to fill the viewport when it is smaller than
		// the visible area.
		pnlScrolledPreviousAppeasements.setExpandHorizontal(true);
		pnlScrolledPreviousAppeasements.setExpandVertical(true);
	}

	/**
	 * 
	 * This function creates the wizard actions panel.
	 * 
	 */
	private void createPnlWizardActions() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.END;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		RowLayout rowLayout = new RowLayout();
		// fill gives the Next and Close buttons the same height within the row.
		rowLayout.fill = true;
		// Goes through getRootPanel, so pnlRoot must already exist.
		pnlWizardActions = new Composite(getRootPanel(), SWT.NONE);
		pnlWizardActions.setLayout(rowLayout);
		pnlWizardActions.setLayoutData(gridData);
		pnlWizardActions.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$
		btnNext = new Button(pnlWizardActions, SWT.NONE);
		btnNext.setText("Btn_Next"); //$NON-NLS-1$
		btnClose = new Button(pnlWizardActions, SWT.NONE);
		btnClose.setText("Btn_Close"); //$NON-NLS-1$
	}

	/**
	 * This function adds the return navigation breadcrumbs panel.
	 * 
	 */
	protected void createReturnNavigationComposite() {
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = false;
		gd.horizontalAlignment = GridData.FILL;
		gd.verticalAlignment = GridData.FILL;

		// Adds the breadcrumbs as the next child of pnlRoot's single-column grid, so they appear
		// below whatever was created before this call.
		cmpstReturnNavigationBreadcrumbs = new YCDReturnEntryNavigationPanel(
				pnlRoot, SWT.NONE);
		cmpstReturnNavigationBreadcrumbs
				.setData("name", "cmpstReturnNavigationBreadcrumbs");
		cmpstReturnNavigationBreadcrumbs.setLayoutData(gd);
	}

	/**
	 * Counts rows highlighted in the SWT table, not lines whose Checked attribute is "Y".
	 */
	public int getSeletedItemsCount() {
		return this.tblItems.getSelectionCount();
	}

	public boolean isSpecificItemsSelected() {
		// True only while the partial-order radio button is selected.
		return this.radioBtnSelectPartialOrder.getSelection();
	}

	private void setBindingForComponents() {
		// Each binding definition is stored on its widget under a framework key. The widgets must
		// already exist, which initialize guarantees.
		setButtonBindings();
		setCmbAppeasemnetReasonBinding();
		setTblItemsBinding();
		setNamesForCompositesAndLabels();
	}

	private void setNamesForCompositesAndLabels() {
		// Each widget gets a "name" data entry. For bound widgets it matches the name set in their
		// binding data.
		pnlRoot.setData("name", "pnlRoot");
		pnlSelectAppeasementReason.setData("name",
				"pnlSelectAppeasementReason");
		pnlAppeasementItems.setData("name",
				"pnlAppeasementItems");
		pnlItemsSelectionLevelOrderNotes.setData(
				"name", "pnlItemsSelectionLevelOrderNotes");
		pnlWizardActions.setData("name",
				"pnlWizardActions");
		pnlScrolledPreviousAppeasements.setData("name",
				"pnlScrolledPreviousAppeasements");
		pnlPreviousAppeasements.setData("name",
				"pnlPreviousAppeasements");
		pnlReasons.setData("name", "pnlReasons");
		pnlPreviousAppeasementsContainer.setData("name",
				"pnlPreviousAppeasementsContainer");
		lblAppeasementReason.setData("name",
				"lblAppeasementReason");

	}

	private void setButtonBindings() {
		
		// The link and the two buttons each run an action, named by its action ID, when used.
		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.actions.YCDCustomerAppeasementViewAddNotesAction");
		linkBindingData.setActionHandlerEnabled(true);
		linkBindingData
				.setName("linkViewOrderNotes");
		linkViewOrderNotes.setData(
				"YRCLinkBindingDefination", linkBindingData);

		YRCButtonBindingData closeButtonBindingData = new YRCButtonBindingData();
		closeButtonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.actions.YCDCustomerAppeasementCloseAction");
		closeButtonBindingData.setActionHandlerEnabled(true);
		closeButtonBindingData
				.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination",
				closeButtonBindingData);

		YRCButtonBindingData nextButtonBindingData = new YRCButtonBindingData();
		nextButtonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.actions.YCDCustomerAppeasementNextAction");
		nextButtonBindingData.setActionHandlerEnabled(true);
		nextButtonBindingData
				.setName("btnNext");
		btnNext.setData("YRCButtonBindingDefination",
				nextButtonBindingData);
		
		/*
		 * Binds the select entire order and select partial order radio
		 * buttons to the CheckAll attribute, which holds their selection.
		 */
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("radioBtnSelectEntireOrder");
		buttonBindingData
				.setSourceBinding("OrderDetails:Order/@CheckAll");
		buttonBindingData
				.setTargetBinding("SelectedOption:/Selection/@CheckAll");
		buttonBindingData.setCheckedBinding("Y");
		radioBtnSelectEntireOrder.setData(
				"YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("radioBtnSelectPartialOrder");
		buttonBindingData
				.setSourceBinding("OrderDetails:Order/@CheckAll");
		buttonBindingData
				.setTargetBinding("SelectedOption:/Selection/@CheckAll");
		buttonBindingData.setCheckedBinding("N");
		radioBtnSelectPartialOrder.setData(
				"YRCButtonBindingDefination", buttonBindingData);

	}
	
	private void setCmbAppeasemnetReasonBinding() {
		// Fills the combo from CommonCode entries, showing CodeShortDescription and storing
		// CodeValue. For example, choosing a description whose CodeValue is "X" writes "X" to
		// SelectedReasons AppeasementReason/@ReasonCode.
		YRCComboBindingData appeasementReasonsCmbBindingData = new YRCComboBindingData();
		appeasementReasonsCmbBindingData
				.setListBinding("AppeasementReasons:CommonCodeList/CommonCode");
		appeasementReasonsCmbBindingData
				.setDescriptionBinding("CodeShortDescription");
		appeasementReasonsCmbBindingData
				.setCodeBinding("CodeValue");
		appeasementReasonsCmbBindingData
				.setTargetBinding("SelectedReasons:/AppeasementReason/@ReasonCode");
		// Preselects the reason from PreviousReason, when that model holds a ReasonCode.
		appeasementReasonsCmbBindingData
				.setSourceBinding("PreviousReason:/AppeasementReason/@ReasonCode");
		// The reason is marked mandatory for the binding framework.
		appeasementReasonsCmbBindingData.setMandatory(true);
		appeasementReasonsCmbBindingData
				.setName("cmbAppeasementReason");		
		appeasementReasonsCmbBindingData.setLocalized(true);
		cmbAppeasementReason.setData(
				"YRCComboBindingDefination",
				appeasementReasonsCmbBindingData);

	}

	private void setTblItemsBinding() {
		YRCTableBindingData bindingData = new YRCTableBindingData();
		// Eight bindings, one for each table column, in the same index order as the columns
		// created in createTblItems.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[8];
		
		clm[0] = new YRCTblClmBindingData();
		clm[0]
				.setName("clmSelectItemCheckBox");
		clm[0]
				.setAttributeBinding("@Checked");
		// The checkbox column stores "Y" when checked and "N" when unchecked in each line's
		// Checked attribute. getModifiedValue below writes the same values.
		clm[0].setCheckedBinding("Y");
		clm[0].setUnCheckedBinding("N");

		clm[1] = new YRCTblClmBindingData();
		clm[1]
				.setAttributeBinding("Item/@ItemID");
		clm[1].setServerImageConfiguration("IMAGE_SMALL");
		// The ItemID binding only keys the server image, so its text is hidden.
		clm[1].setIgnoreText(true);
		clm[1]
				.setName("clmItemImage");
		// Lines whose ItemGroupCode is "PS" get the ProvidedServiceSmall theme. For any other
		// line, or a row that is not an Element, null is returned.
		clm[1]
				.setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {

					public String getImageTheme(Object rowObject) {
						if (rowObject instanceof Element) {
							Element element = (Element) rowObject;
							if (YRCPlatformUI.equals(
									"PS", element
											.getAttribute("ItemGroupCode"))) {
								return "ProvidedServiceSmall";
							}
						}
						return null;
					}

				});
		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("GiftFlag");
		clm[2]
				.setColumnBinding("Gift_Flag_Column_Title");
		clm[2].setIgnoreText(true);
		clm[2]
				.setName("clmGiftItemImage");		
		clm[3] = new YRCTblClmBindingData();

		clm[3]
				.setAttributeBinding("Item/@OpenBox");
		clm[3]
				.setColumnBinding("Open_Box_Column_Title");
		clm[3].setIgnoreText(true);
		clm[3]
				.setName("clmOpenBoxItemImage");
		
		clm[3].setSortReqd(false);

		clm[4] = new YRCTblClmBindingData();
		clm[4]
				.setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		clm[4]
				.setColumnBinding("Item");
		clm[4]
				.setName("clmItem");
		clm[4]
				.setLabelProvider(new IYRCTableColumnTextProvider() {

					public String getColumnText(Element element) {

						return YCDItemUtils.getItemDisplay(element,
								"DISPLAY");

					}
				});
		clm[4].setSortReqd(true);
		// Sorting uses ItemID even though the cell shows the display text built by YCDItemUtils.
		clm[4]
				.setSortBinding("Item/@ItemID");		

		clm[5] = new YRCTblClmBindingData();
		clm[5]
				.setAttributeBinding("OrderedQty");
		clm[5]
				.setColumnBinding("Quantity");
		clm[5]
				.setName("clmQuantity");
		clm[5].setSortReqd(true);
		clm[5]
				.setLabelProvider(new IYRCTableColumnTextProvider() {

					public String getColumnText(Element orderLineElement) {
						// Formats the quantity together with its unit of measure, taken from the
						// behavior's getItemUOMMasterList model. pageBehavior must be set before
						// any row is rendered.
						return YCDUnitOfMeasureUtils.getQuantityUom(
								orderLineElement, pageBehavior
										.getThisModel("getItemUOMMasterList"));

					}

				});

		clm[6] = new YRCTblClmBindingData();
		clm[6]
				.setAttributeBinding("LinePriceInfo/@DisplayUnitPrice");
		// Currency comes from the order-level PriceInfo, so every line is shown in the order's
		// currency.
		clm[6]
				.setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		clm[6]
				.setColumnBinding("Unit_Price");
		clm[6]
				.setName("clmUnitPrice");
		clm[6].setSortReqd(true);

		clm[7] = new YRCTblClmBindingData();
		clm[7]
				.setAttributeBinding("Status");
		clm[7].setColumnBinding("Status");
		clm[7].setName("clmStatus");
		// Status values are localised from stored data, not shown raw.
		clm[7].setDbLocaliseReqd(true);
		clm[7].setSortReqd(true);

		bindingData.setSortRequired(true);
		bindingData
				.setSourceBinding("OrderDetails:Order/OrderLines/OrderLine[@ItemGroupCode!='DS' and (not(BundleParentLine/@OrderLineKey))]");
		bindingData
				.setName("tblItems");
		bindingData.setTblClmBindings(clm);
		// Index 1 is the item image column, which gets its image URLs from YCDTableImageProvider.
		bindingData.getTblClmBindings()[1]
				.setImageUrlProvider(new YCDTableImageProvider(1, tblItems));
		bindingData.setImageProvider(new IYRCTableImageProvider() {

			public String getImageThemeForColumn(Object element,
					int columnIndex) {

				// Column 1 shows the Item child's ItemImage attribute when present, and no image
				// otherwise.
				if (columnIndex == 1) {
					Element lineElement = (Element) element;
					Element itemElement = YRCXmlUtils.getChildElement(
							lineElement, "Item");
					if (itemElement.hasAttribute("ItemImage")) {
						return itemElement.getAttribute("ItemImage");
					}
					return null;
					
							
				} else if (columnIndex == 2) {					
					// Any gift image sets hasOrderLinesWithGiftFlagIndicator. Nothing in this
					// class resets it to false, so it stays true once any rendered line had a gift
					// image.
					String giftFlagIndicatorImageTheme= YCDGiftUtils.getGiftFlagIndicatorImage((Element) element);
					if (!YRCPlatformUI.isVoid(giftFlagIndicatorImageTheme)){
						hasOrderLinesWithGiftFlagIndicator=true;
					}
					return giftFlagIndicatorImageTheme;
				}else if(columnIndex == 3){
					// The open-box theme depends on the enterprise code read in the constructor. A
					// non-empty theme sets hasOpenBoxItems, which is likewise never reset here.
					String openBoxImageTheme = YCDOpenBoxUtils.getImageThemeforOrderLine((Element) element, sEnterpriseCode);
					if (!YRCPlatformUI.isVoid(openBoxImageTheme)){
						hasOpenBoxItems=true;
					}
					return openBoxImageTheme;
				}else if(columnIndex == 4) {
					// A related line gets a related-line icon for the behavior's enterprise code.
					// Otherwise a bundle component gets the bundle icon, and any other line gets
					// no icon.
					if (YCDRelatedLineController.isRelatedLine((Element)element))
						return YCDRelatedLineController.getThemeForRelatedIcon((Element)element,pageBehavior.getEnterpriseCode());
					else if (YCDBundleUtil.isBundleComponent((Element)element))
						return YCDBundleUtil.getLargeThemeForBundleIcon();
					return null;
				
							
				} else if (columnIndex == 0) {
					Element lineElement = (Element) element;
					// DOM getAttribute returns an empty string when Checked is absent, so the
					// equals check below cannot fail on null.
					String sAlreadyChecked = lineElement.getAttribute("Checked");
					// In entire-order mode every line shows a disabled checkbox, whatever its
					// Checked value.
					if (radioBtnSelectEntireOrder.getSelection()) {
						/*
						 * If the "select entire order" radio button is selected,
						 * disable the check box for entire line.
						 */
						return "TableCheckboxDisabledImageLarge";
					} else {
						// Example: in partial mode, a line with Checked="N" and zero quantity
						// shows the disabled image, while the same line with a non-zero quantity
						// shows the unchecked image.
						if (sAlreadyChecked.equals("Y")){																				
							return "TableCheckboxCheckedImageLarge";
						} else {
							// The line is not checked. Display the disabled
							// image for zero quantity lines, else the UnChecked image.
							if(radioBtnSelectPartialOrder.getSelection() && pageBehavior.isQuantityZero(lineElement)){
								return "TableCheckboxDisabledImageLarge";
							}else{
								return "TableCheckboxUnCheckedImageLarge";
							}

						}
					}
				}
				// Other columns (5 to 7) get no image theme.
				return null;

			}

		});

		bindingData
				.setTooltipTextProvider(new YCDToolTipProvider());

		// Greys out every cell of a zero-quantity line. Any other line keeps the default colour.
		IYRCTableColorProvider colorProvider = new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				Element e = (Element) element;
				if (pageBehavior.isQuantityZero(e)) {
					return "GreyText";
				}
				return null;
			}
		};
		IYRCCellModifier cellModifier = new IYRCCellModifier() {
			protected int allowModifiedValue(String property, String value,
					Element element) {
				// Not required.
				return 0;
			}

			// Only the checkbox property can change, only in partial-order mode, and only on lines
			// whose quantity is not zero. In entire-order mode every line is locked.
			protected boolean allowModify(String property, String value,
					Element element) {
				// Allow the checkbox to be modified only for partial order 
				if (property.equals("@Checked")
						&& radioBtnSelectPartialOrder.getSelection()
							) {
					if (pageBehavior.isQuantityZero(element)) {
						return false;
					} else {
						return true;
					}
				}
				return false;
			}

			protected String getModifiedValue(String property, String value,
					Element element) {
				// The editor reports "true" or "false". These are turned into the "Y" or "N"
				// stored on the line, and the original value is returned unchanged.
				if (property.equals("@Checked") && value.equals("true")) {
					Element e = element;
					e.setAttribute("Checked", "Y");
				}
				if (property.equals("@Checked") && value.equals("false")) {
					Element e = element;
					e.setAttribute("Checked", "N");
				}
				return value;
			}
		};
		bindingData.setCellModifier(cellModifier);
		bindingData.setCellModifierRequired(true);
		bindingData.setKeyNavigationRequired(true);
		bindingData.setDefaultSort(false);
		bindingData.setSortRequired(true);
		bindingData.setColorProvider(colorProvider);

		// The array is sized to the table's eight columns. Only column 0 gets an editor type, the
		// checkbox editor, and the other entries stay null.
		String editors[] = new String[tblItems.getColumnCount()];
		editors[0] = "YRCCheckBoxCellEditor";
		bindingData.setCellTypes(editors);
		tblItems.setData("YRCTableBindingDefination",
				bindingData);
		// Column 6 is the unit price column. The handler receives its behavior in the constructor,
		// after this method returns.
		unitPriceHandler = new YCDUnitPriceDisplayHandler(6,tblItems);

	}

	private void setDefaults() {
		// SWT's setSelection does not fire selection listeners, so this default does not call
		// setEntireOrderSelection on the behavior.
		radioBtnSelectEntireOrder.setSelection(true);

	}

	public String getTitle() {
		return YRCPlatformUI
				.getString("YCD_CUSTOMER_APPEASEMENT_REASONS_AND_ITEMS_TITLE");

	}

	@Override
	public boolean setFocus() {
		// Updates the header title every time the page takes focus, then moves focus to the first
		// editable field under pnlRoot.
		YCDHeaderUtil.setHeaderTitle(this.getTitle());
		YCDUIUtils.setFocusOnFirstEditableField(pnlRoot);
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * Always reports false.
	 */
	public boolean canFlipToNextPage() {

		return false;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		return null;
	}

	public YCDCustomerAppeasementSelectReasonsBehavior getPageBehavior() {
		return pageBehavior;
	}

	public void createPreviousAppeasements(NodeList notesList,
			String enterpriseCode) {
		// Fills both ways so the notes panel takes up the space of the scrolled composite.
		GridData tempGridData = new GridData();
		tempGridData.grabExcessHorizontalSpace = true;
		tempGridData.verticalAlignment = GridData.FILL;
		tempGridData.grabExcessVerticalSpace = true;
		tempGridData.horizontalAlignment = GridData.FILL;
		// The listener is tied to the scrolled composite that holds the notes panel.
		YCDCompositeListener listener = new YCDCompositeListener(
				pnlScrolledPreviousAppeasements);
		// Reassigns pnlPreviousAppeasements, so later calls to layoutPreviousAppeasements size
		// this notes panel and not the placeholder made in createPnlPrevious.
		pnlPreviousAppeasements = new YCDShowNotes(
				pnlScrolledPreviousAppeasements, 0, notesList, enterpriseCode,
				listener);
		pnlPreviousAppeasements.setLayoutData(tempGridData);
	}

	public Composite getPanelScrolledPreviousAppeasements() {
		return pnlScrolledPreviousAppeasements;
	}

	public void layoutPreviousAppeasements(int noOfAppeasements) {
		// Does nothing when the count is zero. Otherwise the content is 700 wide and n*(28+n)+30
		// high; for example, 3 appeasements give 3*31+30 = 123.
		if (noOfAppeasements != 0) {
			pnlPreviousAppeasements.setSize(700, noOfAppeasements
					* (28 + noOfAppeasements) + 30);
			// Relays out the whole page so the scrolled panel picks up the new content size.
			pnlRoot.layout(true, true);
		}
	}

	public void setWizBehavior(YCDCustomerAppeasementWizardBehavior behavior) {
		// Stored only. No other method of this class reads it.
		this.wizBehavior = behavior;
	}

	/**
	 * This method creates the panel pnlPreviousAppeasements.
	 * 
	 */
	private void createPnlPrevious() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;
		// Placeholder content, so the scrolled composite has a child and a name before
		// createPreviousAppeasements replaces this field.
		pnlPreviousAppeasements = new Composite(pnlScrolledPreviousAppeasements,
				SWT.NONE);
		pnlPreviousAppeasements.setLayout(gridLayout);

	}

	/**
	 * 
	 * This function creates panel Reasons.
	 * 
	 */
	private void createPnlReasonscomposite() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.marginWidth = 1;
		gridLayout6.verticalSpacing = 0;
		gridLayout6.marginHeight = 1;
		pnlReasons = new Composite(getRootPanel(), SWT.NONE);
		// The gradient header is added before the layout and the children, so it comes first
		// inside pnlReasons.
		YCDScreenPanelUtils.addGradientPanelHeader(pnlReasons,
				"Appeasement_Reason");
		pnlReasons.setLayoutData(gridData2);
		pnlReasons.setLayout(gridLayout6);
		// The reason row must come before the items panel, which fills the rest of the vertical
		// space.
		createPnlSelectAppeasementReasonSubReason();
		createPnlAppeasementItems();
	}

	/**
	 * 
	 * This function creates panel PnlPreviousAppeasementsContainer.
	 * 
	 */
	private void createPnlPreviousAppeasementsContainer() {
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.marginWidth = 0;
		gridLayout7.verticalSpacing = 0;
		gridLayout7.horizontalSpacing = 0;
		gridLayout7.marginHeight = 0;
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.grabExcessHorizontalSpace = true;
		// The container stays 105 high and does not grab extra vertical space, so the reasons
		// panel above takes any spare height.
		gridData13.heightHint = 105;
		gridData13.horizontalSpan = 1;
		gridData13.verticalAlignment = GridData.CENTER;
		pnlPreviousAppeasementsContainer = new Composite(getRootPanel(),
				SWT.NONE);
		YCDScreenPanelUtils
				.addGradientPanelHeader(
						pnlPreviousAppeasementsContainer,
						"YCD_CUSTOMER_APPEASEMENT_PREVIOUS_APPEASEMENTS_HEADER");
		pnlPreviousAppeasementsContainer.setLayoutData(gridData13);
		pnlPreviousAppeasementsContainer.setLayout(gridLayout7);
		// The scrolled panel is created after the header, so it sits below it.
		createPnlPreviousAppeasements();
	}

	public void setCheckBoxColumnNotResizable() {
		// Repeats what createTblItems sets, for callers that need the checkbox column width fixed
		// again.
		this.clmSelectItemCheckBox.setResizable(false);
	}
	public Table getTblItems(){
		return tblItems;
	}

	public YCDReturnEntryNavigationPanel getReturnNavigationPanel() {
		return cmpstReturnNavigationBreadcrumbs;
	}
	public YCDDisplayCustomerCredentials getCustomerCredentialsPanel() {
		return pnlCustomerCredentials;
	}
}
