/*
 * Builds an SWT wizard page for entering order lines. The page holds a table of order lines, a
 * preview of the selected line's item, fulfillment and price details, a row of extra actions and
 * totals, and Previous/Next/Close navigation. The constructor first creates a helper, then builds
 * the widget tree through nested create methods, then attaches binding definitions in
 * setBindingForComponents, and creates the behavior object last. Widget events reach the helper
 * tagged with the control's name, and the binding objects point widgets at XPaths in named model
 * namespaces and at action ids. Many panels start hidden and excluded from their grid, and the
 * package-level methods excludeField, showField, enableField, setEditable and setText switch
 * controls by name once the behavior exists.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.yfc.rcp.IYRCComboContentProvider;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDynamicComboBindingData;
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
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Wizard page for adding items to an order.
 *
 *
 */
public class YCDAdvancedAddItemPage extends Composite  implements IYRCComposite, IYRCRefreshable  {
	/**
	 * Created as the last step of the constructor, so it is null while initialize and
	 * setBindingForComponents run. The UOM combo content provider, enableField, excludeField,
	 * showField, setEditable and setText all dereference it, so they work only after construction
	 * has finished.
	 */
	private YCDAdvancedAddItemPageBehavior myBehavior;
	/**
	 * Form id passed to both the helper and the behavior and returned by getFormId. It is static
	 * but not final, so assigning it elsewhere would change the id that later pages hand to their
	 * helper and behavior.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPage";
	/**
	 * Stored by setWizBehavior and read back by getWizardBehavior. Nothing else in this class
	 * assigns it, so it stays null until a caller supplies it.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created first in the constructor, before any widget exists. Paint, selection, focus, key and
	 * mouse events go through this object, as do column text, image themes, focus requests and
	 * refresh, and each call carries the name of the control or column involved.
	 */
	private YCDAdvancedAddItemPageHelper helper;

		/**
	 * Creates the YCDAdvancedAddItemPage with the specified parent and style.
	 * 
	 */
	public YCDAdvancedAddItemPage(Composite parent, int style){
		// Delegates with a null input, which the three-argument constructor passes unchanged to
		// both the helper and the behavior.
		this(parent, style,null);		
	}
	
	/**
	 * Creates the YCDAdvancedAddItemPage with the specified parent, style and input.
	 * 
	 */
	public YCDAdvancedAddItemPage(Composite parent, int style, Object input){
		super(parent,style); 
		// The helper must exist before initialize, because createCmpstErrorPanel calls
		// helper.embedExistingScreen while the widget tree is being built.
		helper =new YCDAdvancedAddItemPageHelper(this,FORM_ID,input);
		// Builds the whole widget tree and assigns every control field that
		// setBindingForComponents reads. Swapping this call with the binding step would make the
		// binding code dereference null fields.
		initialize();
		// Runs once the widgets exist but before any binding definition has been attached to them.
		helper.screenInitialized();
		// Attaches the binding definitions. helper.bindingRegistered is called on the next line,
		// once all of them are in place.
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior is created after the widgets and bindings exist, and it receives the same
		// form id, input and helper. helper.setBehavior then links the helper back to it, so until
		// this line the helper has no behavior to reach.
		myBehavior =new YCDAdvancedAddItemPageBehavior(this,FORM_ID,input,helper);
		helper.setBehavior(myBehavior);
	}

	/**
	 * Initializes the YCDAdvancedAddItemPage
	 * 
	 */
		
	private void initialize() {
		// Tags the page itself with the name this, in the same way each child panel below is
		// tagged with its own field name.
		this.setData("name","this");
		// One column with zero spacing and zero margins, so pnlRoot, the page's single child,
		// covers the whole page area.
		final GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		createPnlRoot();
			}
	/**
	 * The widget fields are package-private and assigned by the create methods below, so each is
	 * null until initialize has run. The table column fields are created in the same order as the
	 * column bindings that setBindingForComponents fills in.
	 */
	ScrolledComposite scrllCmpst;
	ScrolledComposite previewSpaceScrllCmpst;
	Text txtZipCode;
	Text lblServiceAvailability;
	Text txtTotalPrice;
	   
	Button bttnRefresh;
	Button bttnPickupThisStore;
	Button pickUpRadioBtn;
	Button shippingRadioBtn;
	Button deliveryRadioBtn;
	Button bttnUpdateOrder;
	Button bttnPrevious;
	Button bttnNext;
	Button bttnClose;
	TableColumn tblClmnRemoveLine;
	TableColumn tblClmnAddNote;
	TableColumn tblClmnAddRelatedItem;
	TableColumn tblClmnValidateError;
	TableColumn tblClmnGift;
	TableColumn tblClmnOpenBox;
	TableColumn tblClmnItemImage;
	TableColumn tblClmnItem;
	TableColumn tblClmnNewLineIndicator;
	TableColumn tblClmnLookUpIcon;
	TableColumn tblClmnQuantity;
	TableColumn tblClmnUOM;
	TableColumn tblClmnUnitPrice;
	TableColumn tblClmnDeliveryMethod;
	TableColumn tblClmnLineTotal;
	Link lnkChangeExchangeType;
	Link itemLink;
	Link lnkChangeItemStyle;
	Link lnkConfigureItems;
	Link lnkPSOptions;
	Link lnkChooseStore;
	Link lnkUnitPrice;
	Link lnkOverridePrice;
	Link lnkCharges;
	Link lnkDiscounts;
	Link lnkAddOpenBox;
	Link lnkAddIndependentServices;
	Link lnkTotalPrice;
	Label lblExchangeType;
	Label lblCountry;
	Label lblZipCode;
	Label lblHeader;
	Label lblImage;
	Label lblPSImage;
	Label itemIDLabel;
	Label lblAvailabilityThisStore;
	Label lblPickOverride;
	Label pickUpInfoLbl;
	Label lblStore;
	Label lblShipOverride;
	Label shippingInfoLbl;
	Label lblDeliveryOverride;
	Label deliveryInfoLbl;
	Label priceLabel;
	Label txtUnitPrice;
	Label listPriceLabel;
	Label txtListPrice;
	Label lblUpdateOrder;
	Label lblRefresh;
	Label lblExtendedPrice;
	Label lblExtendedPriceValue;
	Label lblCharges;
	Label lblDiscounts;
	Label lblLineTotal;
	Label lblLineTotalValue;
	Label lblTotalPrice;
	Label lblTaxes;
	Label lblTaxesValue;
	Label lblSubtotal;
	Label lblRefreshOrder;
	Label lblSteps;
	Table tblOrderLines;
	Combo cmbCountry;
	Group itemDetailsComposite;
	Group deliveryMethodComposite;
	Group priceDetailsComposite;
	Group grpLineTotal;
	Composite pnlRoot;
	Composite cmpstExchangeType;
	Composite cmpstAvailabilityHolder;
	Composite cmpstCheckAvailability;
	Composite cmpstCountry;
	Composite tableComposite;
	Composite previewComposite;
	Composite pnlPreviewPanelTitle;
	Composite previewCmpst;
	Composite cmpstImg;
	Composite cmpstDeliveryMethodWithAvailability;
	Composite cmpstStore;
	Composite pnlLineTotalDetails;
	Composite cmpstErrorPanel;
	Composite cmpstExtraOptions;
	Composite cmpstLinks;
	Composite cmpstTotalPrice;
	Composite cmpstSubtotal;
	Composite cmpstTotalValues;
	Composite cmpstRefreshLabel;
	Composite cmpstNavigation;
	Composite cmpstBreadCrumbs;
	Composite cstmReturnNavigationPanel;

	/**
	 * Creates the pnlRoot composite within YCDAdvancedAddItemPage
	 * 
	 */
		
	private void createPnlRoot() {
		// Root panel that stacks every section of the page in one column.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name","pnlRoot");
		final GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = GridData.FILL;
		pnlRootlayoutData.verticalAlignment = GridData.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		// Width and height hints of 0 give the panel a preferred size of zero, while FILL and grab
		// still stretch it to whatever space the page receives. The page's size therefore comes
		// from its parent rather than from its content, and content that does not fit is cut off
		// rather than enlarging the parent.
		pnlRootlayoutData.heightHint = 0;
		pnlRootlayoutData.widthHint = 0;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		pnlRoot.setData("yrc:customType","TaskComposite");
		final GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRootlayout.horizontalSpacing = 2;
		pnlRootlayout.verticalSpacing = 2;
		pnlRootlayout.marginHeight = 2;
		pnlRootlayout.marginWidth = 2;
		pnlRoot.setLayout(pnlRootlayout);
		// The order of these calls sets the vertical order of the one-column grid: exchange type,
		// availability, order-line table, scrolled area, preview, extra options, navigation, and
		// the return navigation panel. The exchange type, availability holder, scrolled area and
		// return panel start with exclude set. At first, then, the table, preview, extra options
		// and navigation share the space. Of those four, only the table grabs extra height.
		createCmpstExchangeType();
		createCmpstAvailabilityHolder();
	    createTableComposite();
		createScrllCmpst();
	    createPreviewComposite()	;
	    createCmpstExtraOptions();
		createCmpstNavigation();
		createCstmReturnNavigationPanel();
		}

	/**
	 * Creates the cstmReturnNavigationPanel composite within YCDAdvancedAddItemPage
	 * 
	 */
	private void createCstmReturnNavigationPanel() {
		// Embeds the return-entry navigation panel as the last row of pnlRoot. It is created
		// hidden and with exclude set, so it neither shows nor takes space until both are cleared.
		cstmReturnNavigationPanel = new YCDReturnEntryNavigationPanel(pnlRoot,SWT.NONE);
		cstmReturnNavigationPanel.setData("name","cstmReturnNavigationPanel");
		final GridData cstmReturnNavigationPanellayoutData = new GridData();
		cstmReturnNavigationPanellayoutData.horizontalAlignment = GridData.FILL;
		cstmReturnNavigationPanellayoutData.verticalAlignment = GridData.FILL;
		cstmReturnNavigationPanellayoutData.grabExcessHorizontalSpace = true;
		cstmReturnNavigationPanellayoutData.exclude = true;
		cstmReturnNavigationPanel.setLayoutData(cstmReturnNavigationPanellayoutData);
		cstmReturnNavigationPanel.setVisible(false);
		}

	// Method to return the getCstmReturnNavigationPanel panel
	Composite getCstmReturnNavigationPanel(){
			// Package-level accessor for the panel built by createCstmReturnNavigationPanel. It
			// returns null before initialize has run.
			return cstmReturnNavigationPanel;
	}
	/**
	 * Creates the cmpstExtraOptions composite within YCDAdvancedAddItemPage
	 * 
	 */
	private void createCmpstExtraOptions() {
		// Row under the preview with three cells: the action links, the price totals and the
		// refresh hint, created in that order by the calls at the end of this method.
		cmpstExtraOptions = new Composite(pnlRoot, SWT.NONE);
		cmpstExtraOptions.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstExtraOptions.setData("name","cmpstExtraOptions");
		final GridData cmpstExtraOptionslayoutData = new GridData();
		cmpstExtraOptionslayoutData.horizontalAlignment = GridData.FILL;
		cmpstExtraOptionslayoutData.verticalAlignment =  SWT.CENTER;
		// pnlRoot has a single column, and GridLayout clamps a span larger than the column count
		// down to that count, so this span of 4 acts as 1.
		cmpstExtraOptionslayoutData.horizontalSpan = 4;
		cmpstExtraOptions.setLayoutData(cmpstExtraOptionslayoutData);
		final GridLayout cmpstExtraOptionslayout = new GridLayout(3, false);
		cmpstExtraOptionslayout.verticalSpacing = 2;
		cmpstExtraOptionslayout.marginHeight = 0;
		cmpstExtraOptionslayout.marginWidth = 2;
		cmpstExtraOptions.setLayout(cmpstExtraOptionslayout);
		createCmpstLinks();
		createCmpstTotalPrice();
		createCmpstRefreshLabel();
			}

	/**
	 * Creates the cmpstRefreshLabel composite within YCDAdvancedAddItemPage
	 * 
	 */		
	private void createCmpstRefreshLabel() {
		// Hint panel holding the refresh icon. It is created both hidden and excluded, so the
		// third column of cmpstExtraOptions stays empty until both flags are cleared.
		cmpstRefreshLabel = new Composite(cmpstExtraOptions, SWT.NONE);
		cmpstRefreshLabel.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstRefreshLabel.setVisible(false);
		cmpstRefreshLabel.setData("name","cmpstRefreshLabel");
		final GridData cmpstRefreshLabellayoutData = new GridData();
		cmpstRefreshLabellayoutData.horizontalAlignment = SWT.END;
		cmpstRefreshLabellayoutData.verticalAlignment = SWT.END;
		cmpstRefreshLabellayoutData.grabExcessVerticalSpace = true;
		cmpstRefreshLabellayoutData.exclude = true;
		cmpstRefreshLabel.setLayoutData(cmpstRefreshLabellayoutData);
		final GridLayout cmpstRefreshLabellayout = new GridLayout(1, false);
		cmpstRefreshLabellayout.horizontalSpacing = 0;
		cmpstRefreshLabellayout.verticalSpacing = 0;
		cmpstRefreshLabellayout.marginHeight = 0;
		cmpstRefreshLabellayout.marginWidth = 0;
		cmpstRefreshLabel.setLayout(cmpstRefreshLabellayout);
		// Shows the refresh image. Its binding in setBindingForComponents reads the order's
		// GrandTotal from the getSalesOrderDetailsForSummaryPage namespace.
		lblRefreshOrder = new Label(cmpstRefreshLabel, SWT.LEFT  |  SWT.WRAP);
		lblRefreshOrder.setImage(YRCPlatformUI.getImage("RefreshIcon"));
		final GridData lblRefreshOrderlayoutData = new GridData();
		lblRefreshOrderlayoutData.horizontalAlignment = SWT.CENTER;
		lblRefreshOrderlayoutData.verticalAlignment = SWT.END;
		lblRefreshOrderlayoutData.grabExcessHorizontalSpace = true;
		lblRefreshOrderlayoutData.grabExcessVerticalSpace = true;
		// A width hint of 130 together with SWT.WRAP caps the label's preferred width, so longer
		// content wraps instead of widening the hint panel.
		lblRefreshOrderlayoutData.widthHint = 130;
		lblRefreshOrder.setLayoutData(lblRefreshOrderlayoutData);
				}

	/**
	 * Creates the cmpstTotalPrice composite within YCDAdvancedAddItemPage
	 * 
	 */		
	private void createCmpstTotalPrice() {
		// Right-aligned totals area in the middle cell of cmpstExtraOptions. Its three-column grid
		// gets the subtotal panel first and the hidden, excluded taxes-and-total panel second.
		cmpstTotalPrice = new Composite(cmpstExtraOptions, SWT.NONE);
		cmpstTotalPrice.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstTotalPrice.setData("name","cmpstTotalPrice");
		final GridData cmpstTotalPricelayoutData = new GridData();
		cmpstTotalPricelayoutData.horizontalAlignment = SWT.END;
		cmpstTotalPricelayoutData.verticalAlignment =  SWT.CENTER;
		cmpstTotalPricelayoutData.grabExcessHorizontalSpace = true;
		cmpstTotalPricelayoutData.grabExcessVerticalSpace = true;
		cmpstTotalPrice.setLayoutData(cmpstTotalPricelayoutData);
		final GridLayout cmpstTotalPricelayout = new GridLayout(3, false);
		cmpstTotalPricelayout.verticalSpacing = 0;
		cmpstTotalPricelayout.marginHeight = 0;
		cmpstTotalPricelayout.marginWidth = 0;
		cmpstTotalPrice.setLayout(cmpstTotalPricelayout);
		createCmpstSubtotal();
		createCmpstTotalValues();
			}

	/**
	 * Creates the cmpstTotalValues composite within YCDAdvancedAddItemPage
	 * 
	 */			
	private void createCmpstTotalValues() {
		// Two-column panel that pairs captions with values: Taxes with lblTaxesValue, then Total
		// with lnkTotalPrice. It starts hidden and excluded, so only the subtotal shows until both
		// flags are cleared.
		cmpstTotalValues = new Composite(cmpstTotalPrice, SWT.NONE);
		cmpstTotalValues.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstTotalValues.setVisible(false);
		cmpstTotalValues.setData("name","cmpstTotalValues");
		final GridData cmpstTotalValueslayoutData = new GridData();
		cmpstTotalValueslayoutData.horizontalAlignment = GridData.FILL;
		cmpstTotalValueslayoutData.verticalAlignment =  SWT.CENTER;
		cmpstTotalValueslayoutData.grabExcessHorizontalSpace = true;
		cmpstTotalValueslayoutData.exclude = true;
		cmpstTotalValues.setLayoutData(cmpstTotalValueslayoutData);
		final GridLayout cmpstTotalValueslayout = new GridLayout(2, false);
		cmpstTotalValueslayout.verticalSpacing = 0;
		cmpstTotalValueslayout.marginHeight = 0;
		cmpstTotalValueslayout.marginWidth = 0;
		cmpstTotalValues.setLayout(cmpstTotalValueslayout);
		lblTaxes = new Label(cmpstTotalValues, SWT.LEFT);
		final GridData lblTaxeslayoutData = new GridData();
		lblTaxeslayoutData.verticalAlignment = SWT.CENTER;
		lblTaxes.setLayoutData(lblTaxeslayoutData);
		lblTaxes.setText("Taxes");
		lblTaxesValue = new Label(cmpstTotalValues, SWT.RIGHT);
		final GridData lblTaxesValuelayoutData = new GridData();
		lblTaxesValuelayoutData.horizontalAlignment = SWT.END;
		lblTaxesValuelayoutData.verticalAlignment = SWT.CENTER;
		lblTaxesValue.setLayoutData(lblTaxesValuelayoutData);
		lblTaxesValue.setData("yrc:customType","Table");
		lblSubtotal = new Label(cmpstTotalValues, SWT.LEFT);
		final GridData lblSubtotallayoutData = new GridData();
		lblSubtotallayoutData.verticalAlignment = SWT.CENTER;
		lblSubtotal.setLayoutData(lblSubtotallayoutData);
		lblSubtotal.setText("Total");
		lnkTotalPrice = new Link(cmpstTotalValues, SWT.NONE);
		final GridData lnkTotalPricelayoutData = new GridData();
		lnkTotalPricelayoutData.horizontalAlignment = SWT.END;
		lnkTotalPricelayoutData.verticalAlignment = SWT.CENTER;
		lnkTotalPrice.setLayoutData(lnkTotalPricelayoutData);
				}
	
	/**
	 * Creates the cmpstSubtotal composite within YCDAdvancedAddItemPage
	 * 
	 */			
	private void createCmpstSubtotal() {
		// Two-column panel with the Sub-Total caption next to a read-only text field that grabs
		// the rest of the width.
		cmpstSubtotal = new Composite(cmpstTotalPrice, SWT.NONE);
		cmpstSubtotal.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstSubtotal.setData("name","cmpstSubtotal");
		final GridData cmpstSubtotallayoutData = new GridData();
		cmpstSubtotallayoutData.horizontalAlignment = GridData.FILL;
		cmpstSubtotallayoutData.verticalAlignment =  SWT.CENTER;
		cmpstSubtotallayoutData.grabExcessHorizontalSpace = true;
		cmpstSubtotal.setLayoutData(cmpstSubtotallayoutData);
		final GridLayout cmpstSubtotallayout = new GridLayout(2, false);
		cmpstSubtotallayout.verticalSpacing = 0;
		cmpstSubtotallayout.marginHeight = 0;
		cmpstSubtotallayout.marginWidth = 0;
		cmpstSubtotal.setLayout(cmpstSubtotallayout);
		lblTotalPrice = new Label(cmpstSubtotal, SWT.LEFT);
		final GridData lblTotalPricelayoutData = new GridData();
		lblTotalPricelayoutData.verticalAlignment = SWT.CENTER;
		lblTotalPrice.setLayoutData(lblTotalPricelayoutData);
		lblTotalPrice.setText("Sub-Total");
		// A read-only Text rather than a Label, so the bound value can be selected and copied but
		// not typed over.
		txtTotalPrice = new Text(cmpstSubtotal, SWT.READ_ONLY);
		final GridData txtTotalPricelayoutData = new GridData();
		txtTotalPricelayoutData.horizontalAlignment = GridData.FILL;
		txtTotalPricelayoutData.grabExcessHorizontalSpace = true;
		txtTotalPrice.setLayoutData(txtTotalPricelayoutData);
		txtTotalPrice.setData("yrc:customType","Text");
			}
	
	/**
	 * Creates the cmpstLinks composite within YCDAdvancedAddItemPage
	 * 
	 */			
	private void createCmpstLinks() {
		// Three-column row holding the add-open-box link, the stand-alone services link and the
		// Update Order button, each centered in its cell. The two links grab extra width and the
		// button does not.
		cmpstLinks = new Composite(cmpstExtraOptions, SWT.NONE);
		cmpstLinks.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstLinks.setData("name","cmpstLinks");
		final GridData cmpstLinkslayoutData = new GridData();
		cmpstLinkslayoutData.horizontalAlignment = GridData.FILL;
		cmpstLinkslayoutData.verticalAlignment = GridData.FILL;
		cmpstLinkslayoutData.grabExcessHorizontalSpace = true;
		cmpstLinkslayoutData.grabExcessVerticalSpace = true;
		cmpstLinks.setLayoutData(cmpstLinkslayoutData);
		final GridLayout cmpstLinkslayout = new GridLayout(3, false);
		cmpstLinkslayout.marginHeight = 2;
		cmpstLinks.setLayout(cmpstLinkslayout);
		lnkAddOpenBox = new Link(cmpstLinks, SWT.NONE);
		final GridData lnkAddOpenBoxlayoutData = new GridData();
		lnkAddOpenBoxlayoutData.horizontalAlignment = SWT.CENTER;
		lnkAddOpenBoxlayoutData.verticalAlignment = SWT.CENTER;
		lnkAddOpenBoxlayoutData.grabExcessHorizontalSpace = true;
		lnkAddOpenBox.setLayoutData(lnkAddOpenBoxlayoutData);
		lnkAddOpenBox.setText("AddOpenBoxItem");
		// SWT.WRAP with a width hint of 100 lets this longer link text wrap onto more lines
		// instead of widening the row.
		lnkAddIndependentServices = new Link(cmpstLinks, SWT.WRAP);
		final GridData lnkAddIndependentServiceslayoutData = new GridData();
		lnkAddIndependentServiceslayoutData.horizontalAlignment = SWT.CENTER;
		lnkAddIndependentServiceslayoutData.verticalAlignment = SWT.CENTER;
		lnkAddIndependentServiceslayoutData.grabExcessHorizontalSpace = true;
		lnkAddIndependentServiceslayoutData.widthHint = 100;
		lnkAddIndependentServices.setLayoutData(lnkAddIndependentServiceslayoutData);
		lnkAddIndependentServices.setText("AddStandAloneServices");
		bttnUpdateOrder = new Button(cmpstLinks, SWT.PUSH);
		final GridData bttnUpdateOrderlayoutData = new GridData();
		bttnUpdateOrderlayoutData.horizontalAlignment = GridData.CENTER;
		bttnUpdateOrder.setLayoutData(bttnUpdateOrderlayoutData);
		bttnUpdateOrder.setText("Update_Order");
			}

	/**
	 * Creates the previewComposite composite within YCDAdvancedAddItemPage
	 * 
	 */		
	private void createPreviewComposite() {
		// Preview frame for the selected line: a title strip above a scrolled area that holds the
		// detail groups. Its 1-pixel margins leave a band around the children, and the painting of
		// the frame itself is handed to the helper.
		previewComposite = new Composite(pnlRoot, SWT.NONE);
		previewComposite.setBackgroundMode(SWT.INHERIT_NONE);
		previewComposite.setData("name","previewComposite");
		final GridData previewCompositelayoutData = new GridData();
		previewCompositelayoutData.horizontalAlignment = GridData.FILL;
		previewCompositelayoutData.verticalAlignment = GridData.FILL;
		previewCompositelayoutData.grabExcessHorizontalSpace = true;
		previewComposite.setLayoutData(previewCompositelayoutData);
		final GridLayout previewCompositelayout = new GridLayout(1, false);
		previewCompositelayout.horizontalSpacing = 0;
		previewCompositelayout.verticalSpacing = 0;
		previewCompositelayout.marginHeight = 1;
		previewCompositelayout.marginWidth = 1;
		previewComposite.setLayout(previewCompositelayout);
		// Paint events are forwarded with the name previewComposite, the same string the composite
		// carries under its name data key.
		previewComposite.addPaintListener(new org.eclipse.swt.events.PaintListener() {
			public void paintControl(org.eclipse.swt.events.PaintEvent e) {
				helper.paintControl(e,"previewComposite");
					}
		});
		createPnlPreviewPanelTitle();
	    createPreviewSpaceScrllCmpst();
		}

	/**
	 * Creates the previewSpaceScrllCmpst scrolled composite within YCDAdvancedAddItemPage
	 * 
	 */
	private void createPreviewSpaceScrllCmpst() {
		// Scrolled region inside the preview that is the parent of previewCmpst, so the detail
		// groups sit inside a scrollable area rather than directly in the preview frame.
		previewSpaceScrllCmpst= new ScrolledComposite(previewComposite, SWT.V_SCROLL   |  SWT.H_SCROLL);;
		previewSpaceScrllCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		previewSpaceScrllCmpst.setData("name","previewSpaceScrllCmpst");
		final GridData previewSpaceScrllCmpstlayoutData = new GridData();
		previewSpaceScrllCmpstlayoutData.horizontalAlignment = GridData.FILL;
		previewSpaceScrllCmpstlayoutData.grabExcessHorizontalSpace = true;
		previewSpaceScrllCmpstlayoutData.grabExcessVerticalSpace = true;
		// The expand flags are copied from the grab flags set just above, both true, so the
		// scrolled content is stretched to fill the visible area in both directions.
		previewSpaceScrllCmpst.setExpandHorizontal(previewSpaceScrllCmpstlayoutData.grabExcessHorizontalSpace);
		previewSpaceScrllCmpst.setExpandVertical(previewSpaceScrllCmpstlayoutData.grabExcessVerticalSpace);
		previewSpaceScrllCmpst.setLayoutData(previewSpaceScrllCmpstlayoutData);
		final GridLayout previewSpaceScrllCmpstlayout = new GridLayout(1, false);
		previewSpaceScrllCmpstlayout.horizontalSpacing = 0;
		previewSpaceScrllCmpstlayout.verticalSpacing = 0;
		previewSpaceScrllCmpstlayout.marginHeight = 0;
		previewSpaceScrllCmpstlayout.marginWidth = 0;
		previewSpaceScrllCmpst.setLayout(previewSpaceScrllCmpstlayout);
		createPreviewCmpst();
	}

	/**
	 * Creates the previewCmpst composite within YCDAdvancedAddItemPage
	 * 
	 */		
	private void createPreviewCmpst() {
		// Four-column grid for the item, fulfillment, price and line-total groups, followed by the
		// error panel that the helper embeds.
		previewCmpst = new Composite(previewSpaceScrllCmpst, SWT.NONE);
		previewCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		previewCmpst.setData("name","previewCmpst");
		final GridData previewCmpstlayoutData = new GridData();
		previewCmpstlayoutData.horizontalAlignment = GridData.FILL;
		previewCmpstlayoutData.verticalAlignment = SWT.CENTER;
		previewCmpstlayoutData.grabExcessHorizontalSpace = true;
		previewCmpst.setLayoutData(previewCmpstlayoutData);
		final GridLayout previewCmpstlayout = new GridLayout(4, false);
		previewCmpstlayout.marginHeight = 2;
		previewCmpstlayout.marginWidth = 2;
		previewCmpst.setLayout(previewCmpstlayout);
		createItemDetailsComposite();
	    createDeliveryMethodComposite();
		createPriceDetailsComposite();
		createGrpLineTotal();
		createCmpstErrorPanel();
	}

	/**
	 * Creates the priceDetailsComposite group within YCDAdvancedAddItemPage
	 * 
	 */		
	private void createPriceDetailsComposite() {
		// Shows the unit price, the list price and the override link for the selected line.
		priceDetailsComposite = new Group(previewCmpst, SWT.NONE);
		priceDetailsComposite.setText("Unit_Price");
		priceDetailsComposite.setBackgroundMode(SWT.INHERIT_NONE);
		// Hidden but not excluded, so the group still holds its grid cell and the groups after it
		// keep their column positions while it is invisible.
		priceDetailsComposite.setVisible(false);
		priceDetailsComposite.setData("name","priceDetailsComposite");
		final GridData priceDetailsCompositelayoutData = new GridData();
		priceDetailsCompositelayoutData.horizontalAlignment = GridData.FILL;
		priceDetailsCompositelayoutData.verticalAlignment = GridData.FILL;
		priceDetailsComposite.setLayoutData(priceDetailsCompositelayoutData);
		final GridLayout priceDetailsCompositelayout = new GridLayout(2, false);
		priceDetailsCompositelayout.horizontalSpacing = 2;
		priceDetailsCompositelayout.verticalSpacing = 2;
		priceDetailsCompositelayout.marginHeight = 2;
		priceDetailsCompositelayout.marginWidth = 2;
		priceDetailsComposite.setLayout(priceDetailsCompositelayout);
		// Cells fill two per row. Row one holds priceLabel and txtUnitPrice, and row two holds
		// lnkUnitPrice and listPriceLabel. Row three holds txtListPrice, and the cell beside it
		// stays empty because lnkOverridePrice spans two columns and wraps to a fourth row of its
		// own.
		priceLabel = new Label(priceDetailsComposite, SWT.RIGHT);
		final GridData priceLabellayoutData = new GridData();
		priceLabellayoutData.horizontalAlignment = SWT.CENTER;
		priceLabellayoutData.verticalAlignment = SWT.CENTER;
		priceLabel.setLayoutData(priceLabellayoutData);
		priceLabel.setText("Unit_Price");
		txtUnitPrice = new Label(priceDetailsComposite, SWT.LEFT);
		final GridData txtUnitPricelayoutData = new GridData();
		txtUnitPricelayoutData.horizontalAlignment = SWT.END;
		txtUnitPricelayoutData.verticalAlignment = SWT.CENTER;
		txtUnitPricelayoutData.grabExcessHorizontalSpace = true;
		txtUnitPrice.setLayoutData(txtUnitPricelayoutData);
		txtUnitPrice.setData("yrc:customType","Text");
		lnkUnitPrice = new Link(priceDetailsComposite, SWT.NONE);
		final GridData lnkUnitPricelayoutData = new GridData();
		lnkUnitPricelayoutData.horizontalAlignment = SWT.END;
		lnkUnitPricelayoutData.verticalAlignment = SWT.CENTER;
		lnkUnitPricelayoutData.grabExcessHorizontalSpace = true;
		lnkUnitPrice.setLayoutData(lnkUnitPricelayoutData);
		lnkUnitPrice.setData("yrc:customType","Link");
		listPriceLabel = new Label(priceDetailsComposite, SWT.RIGHT);
		final GridData listPriceLabellayoutData = new GridData();
		listPriceLabellayoutData.verticalAlignment = SWT.CENTER;
		listPriceLabel.setLayoutData(listPriceLabellayoutData);
		listPriceLabel.setText("List_Price_Label");
		txtListPrice = new Label(priceDetailsComposite, SWT.LEFT);
		final GridData txtListPricelayoutData = new GridData();
		txtListPricelayoutData.horizontalAlignment = SWT.END;
		txtListPricelayoutData.verticalAlignment = SWT.CENTER;
		txtListPricelayoutData.grabExcessHorizontalSpace = true;
		txtListPrice.setLayoutData(txtListPricelayoutData);
		txtListPrice.setData("yrc:customType","Text");
		lnkOverridePrice = new Link(priceDetailsComposite, SWT.NONE);
		final GridData lnkOverridePricelayoutData = new GridData();
		lnkOverridePricelayoutData.horizontalAlignment = GridData.FILL;
		lnkOverridePricelayoutData.verticalAlignment = SWT.CENTER;
		lnkOverridePricelayoutData.grabExcessHorizontalSpace = true;
		lnkOverridePricelayoutData.horizontalSpan = 2;
		lnkOverridePrice.setLayoutData(lnkOverridePricelayoutData);
		lnkOverridePrice.setText("Override_Price");
			}
	
	/**
	 * Creates the deliveryMethodComposite group within YCDAdvancedAddItemPage
	 * 
	 */				
	private void createDeliveryMethodComposite() {
		// Fulfillment group holding the radio choices with their info texts, and below them a
		// read-only service availability line. Like the price group, it starts hidden but keeps
		// its grid cell.
		deliveryMethodComposite = new Group(previewCmpst, SWT.NONE);
		deliveryMethodComposite.setText("Fulfillment_Method");
		deliveryMethodComposite.setBackgroundMode(SWT.INHERIT_NONE);
		deliveryMethodComposite.setVisible(false);
		deliveryMethodComposite.setData("name","deliveryMethodComposite");
		final GridData deliveryMethodCompositelayoutData = new GridData();
		deliveryMethodCompositelayoutData.horizontalAlignment = GridData.FILL;
		deliveryMethodCompositelayoutData.verticalAlignment = GridData.FILL;
		deliveryMethodComposite.setLayoutData(deliveryMethodCompositelayoutData);
		final GridLayout deliveryMethodCompositelayout = new GridLayout(1, false);
		deliveryMethodCompositelayout.horizontalSpacing = 2;
		deliveryMethodCompositelayout.verticalSpacing = 1;
		deliveryMethodCompositelayout.marginHeight = 1;
		deliveryMethodCompositelayout.marginWidth = 2;
		deliveryMethodComposite.setLayout(deliveryMethodCompositelayout);
		createCmpstDeliveryMethodWithAvailability();
		// A read-only Text tagged with the Label custom type. Its layout data has exclude set
		// while the widget stays visible, so it takes no row in the group until the flag is
		// cleared.
		lblServiceAvailability = new Text(deliveryMethodComposite, SWT.READ_ONLY);
		final GridData lblServiceAvailabilitylayoutData = new GridData();
		lblServiceAvailabilitylayoutData.horizontalAlignment = GridData.FILL;
		lblServiceAvailabilitylayoutData.verticalAlignment = SWT.CENTER;
		lblServiceAvailabilitylayoutData.exclude = true;
		lblServiceAvailability.setLayoutData(lblServiceAvailabilitylayoutData);
		lblServiceAvailability.setData("yrc:customType","Label");
			}

	/**
	 * Creates the cmpstDeliveryMethodWithAvailability composite within YCDAdvancedAddItemPage
	 * 
	 */	
	private void createCmpstDeliveryMethodWithAvailability() {
		// Five-column grid that lays out three fulfillment rows, each with a radio button, a
		// warning icon and an info text, plus the store chooser on the pickup row.
		cmpstDeliveryMethodWithAvailability = new Composite(deliveryMethodComposite, SWT.NONE);
		cmpstDeliveryMethodWithAvailability.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstDeliveryMethodWithAvailability.setData("name","cmpstDeliveryMethodWithAvailability");
		final GridData cmpstDeliveryMethodWithAvailabilitylayoutData = new GridData();
		cmpstDeliveryMethodWithAvailabilitylayoutData.horizontalAlignment = GridData.FILL;
		cmpstDeliveryMethodWithAvailabilitylayoutData.verticalAlignment = SWT.CENTER;
		cmpstDeliveryMethodWithAvailabilitylayoutData.grabExcessHorizontalSpace = true;
		cmpstDeliveryMethodWithAvailabilitylayoutData.grabExcessVerticalSpace = true;
		cmpstDeliveryMethodWithAvailability.setLayoutData(cmpstDeliveryMethodWithAvailabilitylayoutData);
		// With the first two children excluded, the cells fill like this. Pickup row:
		// pickUpRadioBtn 1 + lblPickOverride 1 + pickUpInfoLbl 2 + cmpstStore 1 = 5. Shipping row:
		// shippingRadioBtn 1 + lblShipOverride 2 + shippingInfoLbl 2 = 5. Delivery row:
		// deliveryRadioBtn 1 + lblDeliveryOverride 2 + deliveryInfoLbl 2 = 5. Clearing exclude on
		// bttnPickupThisStore and lblAvailabilityThisStore adds a first row of 1 + 4 = 5. Changing
		// any span here shifts every later row.
		final GridLayout cmpstDeliveryMethodWithAvailabilitylayout = new GridLayout(5, false);
		cmpstDeliveryMethodWithAvailabilitylayout.horizontalSpacing = 2;
		cmpstDeliveryMethodWithAvailabilitylayout.verticalSpacing = 2;
		cmpstDeliveryMethodWithAvailabilitylayout.marginHeight = 0;
		cmpstDeliveryMethodWithAvailabilitylayout.marginWidth = 0;
		cmpstDeliveryMethodWithAvailability.setLayout(cmpstDeliveryMethodWithAvailabilitylayout);
		// Second pickup radio, created with exclude set. Its binding pairs it with PICK on the
		// same DeliveryMethod target attribute that pickUpRadioBtn uses.
		bttnPickupThisStore = new Button(cmpstDeliveryMethodWithAvailability, SWT.RADIO);
		final GridData bttnPickupThisStorelayoutData = new GridData();
		bttnPickupThisStorelayoutData.verticalAlignment = SWT.CENTER;
		bttnPickupThisStorelayoutData.exclude = true;
		bttnPickupThisStore.setLayoutData(bttnPickupThisStorelayoutData);
		bttnPickupThisStore.setData("yrc:customType","TaskWhitecomposite");
		bttnPickupThisStore.setText("Pickup_Mn");
		// Only widgetSelected is forwarded, tagged with the button name, and widgetDefaultSelected
		// does nothing. SWT radio buttons fire widgetSelected for the button losing selection as
		// well as for the one gaining it, so the helper can see two calls for one change.
		SelectionListener bttnPickupThisStoreSelectionListener=new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "bttnPickupThisStore");
					}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		bttnPickupThisStore.addSelectionListener(bttnPickupThisStoreSelectionListener);
		// The same listener object is also stored under the yrc:validationSet key, so code that
		// reads that key gets the exact instance registered on the button.
		bttnPickupThisStore.setData("yrc:validationSet", bttnPickupThisStoreSelectionListener);
		// Text beside the pickup-this-store radio that spans the other four cells of its row. It
		// is excluded as well, so that whole row takes no space.
		lblAvailabilityThisStore = new Label(cmpstDeliveryMethodWithAvailability, SWT.LEFT);
		final GridData lblAvailabilityThisStorelayoutData = new GridData();
		lblAvailabilityThisStorelayoutData.verticalAlignment = SWT.CENTER;
		lblAvailabilityThisStorelayoutData.horizontalSpan = 4;
		lblAvailabilityThisStorelayoutData.exclude = true;
		lblAvailabilityThisStore.setLayoutData(lblAvailabilityThisStorelayoutData);
		// All four radio buttons share cmpstDeliveryMethodWithAvailability as their parent, and
		// SWT groups radio buttons by parent. Checking one therefore unchecks the others,
		// including the excluded bttnPickupThisStore.
		pickUpRadioBtn = new Button(cmpstDeliveryMethodWithAvailability, SWT.RADIO);
		final GridData pickUpRadioBtnlayoutData = new GridData();
		pickUpRadioBtnlayoutData.verticalAlignment = SWT.CENTER;
		pickUpRadioBtn.setLayoutData(pickUpRadioBtnlayoutData);
		pickUpRadioBtn.setData("yrc:customType","TaskWhiteComposite");
		pickUpRadioBtn.setText("Pickup");
		SelectionListener pickUpRadioBtnSelectionListener=new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "pickUpRadioBtn");
					}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		pickUpRadioBtn.addSelectionListener(pickUpRadioBtnSelectionListener);
		pickUpRadioBtn.setData("yrc:validationSet", pickUpRadioBtnSelectionListener);
		// Warning icon for the pickup row, created hidden but not excluded. Its cell stays
		// reserved, so the row still sums to five columns whether the icon is shown or hidden.
		lblPickOverride = new Label(cmpstDeliveryMethodWithAvailability, SWT.LEFT);
		lblPickOverride.setImage(YRCPlatformUI.getImage("WarningImage"));
		final GridData lblPickOverridelayoutData = new GridData();
		lblPickOverridelayoutData.verticalAlignment = SWT.CENTER;
		lblPickOverride.setLayoutData(lblPickOverridelayoutData);
		lblPickOverride.setVisible(false);
		pickUpInfoLbl = new Label(cmpstDeliveryMethodWithAvailability, SWT.LEFT);
		final GridData pickUpInfoLbllayoutData = new GridData();
		pickUpInfoLbllayoutData.verticalAlignment = SWT.CENTER;
		pickUpInfoLbllayoutData.horizontalSpan = 2;
		pickUpInfoLbl.setLayoutData(pickUpInfoLbllayoutData);
		// Called at this point so the store chooser lands in the fifth cell of the pickup row,
		// after pickUpInfoLbl. Moving the call would push it into a different row.
		createCmpstStore();
		shippingRadioBtn = new Button(cmpstDeliveryMethodWithAvailability, SWT.RADIO);
		final GridData shippingRadioBtnlayoutData = new GridData();
		shippingRadioBtnlayoutData.verticalAlignment = SWT.CENTER;
		shippingRadioBtn.setLayoutData(shippingRadioBtnlayoutData);
		shippingRadioBtn.setData("yrc:customType","TaskWhiteComposite");
		shippingRadioBtn.setText("Shipping");
		SelectionListener shippingRadioBtnSelectionListener=new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "shippingRadioBtn");
					}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		shippingRadioBtn.addSelectionListener(shippingRadioBtnSelectionListener);
		shippingRadioBtn.setData("yrc:validationSet", shippingRadioBtnSelectionListener);
		// The shipping and delivery warnings span two cells while the pickup warning spans one,
		// because those rows have no store chooser to fill the fifth cell.
		lblShipOverride = new Label(cmpstDeliveryMethodWithAvailability, SWT.LEFT);
		lblShipOverride.setImage(YRCPlatformUI.getImage("WarningImage"));
		final GridData lblShipOverridelayoutData = new GridData();
		lblShipOverridelayoutData.verticalAlignment = SWT.CENTER;
		lblShipOverridelayoutData.horizontalSpan = 2;
		lblShipOverride.setLayoutData(lblShipOverridelayoutData);
		lblShipOverride.setVisible(false);
		shippingInfoLbl = new Label(cmpstDeliveryMethodWithAvailability, SWT.LEFT);
		final GridData shippingInfoLbllayoutData = new GridData();
		shippingInfoLbllayoutData.verticalAlignment = SWT.CENTER;
		shippingInfoLbllayoutData.horizontalSpan = 2;
		shippingInfoLbl.setLayoutData(shippingInfoLbllayoutData);
		deliveryRadioBtn = new Button(cmpstDeliveryMethodWithAvailability, SWT.RADIO);
		final GridData deliveryRadioBtnlayoutData = new GridData();
		deliveryRadioBtnlayoutData.verticalAlignment = SWT.CENTER;
		deliveryRadioBtn.setLayoutData(deliveryRadioBtnlayoutData);
		deliveryRadioBtn.setData("yrc:customType","TaskWhiteComposite");
		deliveryRadioBtn.setText("Delivery");
		SelectionListener deliveryRadioBtnSelectionListener=new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "deliveryRadioBtn");
					}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		deliveryRadioBtn.addSelectionListener(deliveryRadioBtnSelectionListener);
		deliveryRadioBtn.setData("yrc:validationSet", deliveryRadioBtnSelectionListener);
		lblDeliveryOverride = new Label(cmpstDeliveryMethodWithAvailability, SWT.LEFT);
		lblDeliveryOverride.setImage(YRCPlatformUI.getImage("WarningImage"));
		final GridData lblDeliveryOverridelayoutData = new GridData();
		lblDeliveryOverridelayoutData.verticalAlignment = SWT.CENTER;
		lblDeliveryOverridelayoutData.horizontalSpan = 2;
		lblDeliveryOverride.setLayoutData(lblDeliveryOverridelayoutData);
		lblDeliveryOverride.setVisible(false);
		deliveryInfoLbl = new Label(cmpstDeliveryMethodWithAvailability, SWT.LEFT);
		final GridData deliveryInfoLbllayoutData = new GridData();
		deliveryInfoLbllayoutData.verticalAlignment = SWT.CENTER;
		deliveryInfoLbllayoutData.horizontalSpan = 2;
		deliveryInfoLbl.setLayoutData(deliveryInfoLbllayoutData);
			}

	/**
	 * Creates the cmpstStore composite within YCDAdvancedAddItemPage
	 * 
	 */	
	private void createCmpstStore() {
		// Two-column holder for the Choose Store link and the selected-store label, placed in the
		// pickup row.
		cmpstStore = new Composite(cmpstDeliveryMethodWithAvailability, SWT.NONE);
		cmpstStore.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstStore.setData("name","cmpstStore");
		final GridData cmpstStorelayoutData = new GridData();
		cmpstStorelayoutData.horizontalAlignment = SWT.CENTER;
		cmpstStorelayoutData.verticalAlignment = GridData.FILL;
		cmpstStorelayoutData.grabExcessHorizontalSpace = true;
		cmpstStorelayoutData.grabExcessVerticalSpace = true;
		cmpstStore.setLayoutData(cmpstStorelayoutData);
		final GridLayout cmpstStorelayout = new GridLayout(2, false);
		cmpstStorelayout.horizontalSpacing = 0;
		cmpstStorelayout.verticalSpacing = 0;
		cmpstStorelayout.marginHeight = 0;
		cmpstStorelayout.marginWidth = 0;
		cmpstStore.setLayout(cmpstStorelayout);
		lnkChooseStore = new Link(cmpstStore, SWT.NONE);
		final GridData lnkChooseStorelayoutData = new GridData();
		lnkChooseStorelayoutData.horizontalAlignment = GridData.FILL;
		lnkChooseStorelayoutData.verticalAlignment = SWT.CENTER;
		lnkChooseStore.setLayoutData(lnkChooseStorelayoutData);
		lnkChooseStore.setText("Choose_Store");
		lblStore = new Label(cmpstStore, SWT.LEFT);
		final GridData lblStorelayoutData = new GridData();
		lblStorelayoutData.verticalAlignment = SWT.CENTER;
		// The store label starts hidden and excluded, so only the link shows. Its binding has a
		// target on the order line's ShipNode and no source.
		lblStorelayoutData.exclude = true;
		lblStore.setLayoutData(lblStorelayoutData);
		lblStore.setVisible(false);
	}
	
	private void createCmpstErrorPanel() {
		// The error panel is not built in this class. The helper embeds an existing screen under
		// the name cmpstErrorPanel into previewCmpst, after the line-total group in the
		// four-column grid.
		helper.embedExistingScreen(previewCmpst,"cmpstErrorPanel");
	}
	
	
	/**
	 * Creates the itemDetailsComposite group within YCDAdvancedAddItemPage
	 * 
	 */			
	private void createItemDetailsComposite() {
		// Item group in the first cell of previewCmpst. It is the only one of the four groups
		// created here that grabs extra width.
		itemDetailsComposite = new Group(previewCmpst, SWT.NONE);
		itemDetailsComposite.setText("Item");
		itemDetailsComposite.setBackgroundMode(SWT.INHERIT_NONE);
		itemDetailsComposite.setData("name","itemDetailsComposite");
		final GridData itemDetailsCompositelayoutData = new GridData();
		itemDetailsCompositelayoutData.horizontalAlignment = GridData.FILL;
		itemDetailsCompositelayoutData.verticalAlignment = GridData.FILL;
		itemDetailsCompositelayoutData.grabExcessHorizontalSpace = true;
		itemDetailsComposite.setLayoutData(itemDetailsCompositelayoutData);
		final GridLayout itemDetailsCompositelayout = new GridLayout(2, false);
		itemDetailsCompositelayout.horizontalSpacing = 2;
		itemDetailsCompositelayout.verticalSpacing = 2;
		itemDetailsCompositelayout.marginHeight = 2;
		itemDetailsCompositelayout.marginWidth = 2;
		itemDetailsComposite.setLayout(itemDetailsCompositelayout);
		// Two-column grid. The image panel and itemLink share the first row. itemIDLabel, the
		// style link, the configure link and the PS options link then each take a full row through
		// a span of 2. The style and configure links are excluded, so at first they take no row.
		createCmpstImg();
		itemLink = new Link(itemDetailsComposite, SWT.NONE);
		final GridData itemLinklayoutData = new GridData();
		itemLinklayoutData.horizontalAlignment = GridData.FILL;
		itemLinklayoutData.verticalAlignment = SWT.CENTER;
		itemLinklayoutData.grabExcessHorizontalSpace = true;
		itemLink.setLayoutData(itemLinklayoutData);
		itemLink.setText("<a>Link</a>");
		// SWT.WRAP with FILL and grab lets a long item id wrap within the group's width. The
		// 10-pixel indent matches the indent on the item image.
		itemIDLabel = new Label(itemDetailsComposite, SWT.LEFT  |  SWT.WRAP);
		final GridData itemIDLabellayoutData = new GridData();
		itemIDLabellayoutData.horizontalAlignment = GridData.FILL;
		itemIDLabellayoutData.horizontalIndent = 10;
		itemIDLabellayoutData.verticalAlignment = SWT.CENTER;
		itemIDLabellayoutData.grabExcessHorizontalSpace = true;
		itemIDLabellayoutData.horizontalSpan = 2;
		itemIDLabel.setLayoutData(itemIDLabellayoutData);
		itemIDLabel.setData("yrc:customType","Text");
		lnkChangeItemStyle = new Link(itemDetailsComposite, SWT.NONE);
		final GridData lnkChangeItemStylelayoutData = new GridData();
		lnkChangeItemStylelayoutData.horizontalAlignment = GridData.FILL;
		lnkChangeItemStylelayoutData.verticalAlignment = SWT.CENTER;
		lnkChangeItemStylelayoutData.grabExcessHorizontalSpace = true;
		lnkChangeItemStylelayoutData.horizontalSpan = 2;
		// Excluded but still visible, so the link takes no row until the flag is cleared through
		// excludeField. lnkConfigureItems below is also hidden.
		lnkChangeItemStylelayoutData.exclude = true;
		lnkChangeItemStyle.setLayoutData(lnkChangeItemStylelayoutData);
		lnkChangeItemStyle.setText("Change_Style");
		lnkConfigureItems = new Link(itemDetailsComposite, SWT.NONE);
		final GridData lnkConfigureItemslayoutData = new GridData();
		lnkConfigureItemslayoutData.horizontalAlignment = GridData.FILL;
		lnkConfigureItemslayoutData.verticalAlignment = SWT.CENTER;
		lnkConfigureItemslayoutData.grabExcessHorizontalSpace = true;
		lnkConfigureItemslayoutData.horizontalSpan = 2;
		lnkConfigureItemslayoutData.exclude = true;
		lnkConfigureItems.setLayoutData(lnkConfigureItemslayoutData);
		lnkConfigureItems.setVisible(false);
		lnkConfigureItems.setText("Configure_Item_Link");
		lnkPSOptions = new Link(itemDetailsComposite, SWT.NONE);
		final GridData lnkPSOptionslayoutData = new GridData();
		lnkPSOptionslayoutData.horizontalAlignment = GridData.FILL;
		lnkPSOptionslayoutData.verticalAlignment = SWT.CENTER;
		lnkPSOptionslayoutData.horizontalSpan = 2;
		lnkPSOptions.setLayoutData(lnkPSOptionslayoutData);
		lnkPSOptions.setText("Edit_PS_Options");
			}
	
	/**
	 * Creates the cmpstImg composite within YCDAdvancedAddItemPage
	 * 
	 */				
	private void createCmpstImg() {
		// Image cell holding the item picture and, excluded at first, the provided-service icon.
		// The width hint of 32 is its preferred width before grab hands it any spare space.
		cmpstImg = new Composite(itemDetailsComposite, SWT.NONE);
		cmpstImg.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstImg.setData("name","cmpstImg");
		final GridData cmpstImglayoutData = new GridData();
		cmpstImglayoutData.horizontalAlignment = GridData.FILL;
		cmpstImglayoutData.verticalAlignment = GridData.FILL;
		cmpstImglayoutData.grabExcessHorizontalSpace = true;
		cmpstImglayoutData.widthHint = 32;
		cmpstImg.setLayoutData(cmpstImglayoutData);
		final GridLayout cmpstImglayout = new GridLayout(2, false);
		cmpstImglayout.horizontalSpacing = 0;
		cmpstImglayout.verticalSpacing = 0;
		cmpstImglayout.marginHeight = 0;
		cmpstImglayout.marginWidth = 0;
		cmpstImg.setLayout(cmpstImglayout);
		// Fixed 32-by-32 slot indented by 10 pixels. Its binding is an image binding with the
		// IMAGE_SMALL configuration, fed by ItemDetails/@ItemID.
		lblImage = new Label(cmpstImg, SWT.LEFT);
		final GridData lblImagelayoutData = new GridData();
		lblImagelayoutData.horizontalAlignment = SWT.CENTER;
		lblImagelayoutData.horizontalIndent = 10;
		lblImagelayoutData.verticalAlignment = SWT.CENTER;
		lblImagelayoutData.heightHint = 32;
		lblImagelayoutData.widthHint = 32;
		lblImage.setLayoutData(lblImagelayoutData);
		lblPSImage = new Label(cmpstImg, SWT.CENTER);
		lblPSImage.setImage(YRCPlatformUI.getImage("ProvidedServiceSmall"));
		final GridData lblPSImagelayoutData = new GridData();
		lblPSImagelayoutData.horizontalAlignment = SWT.CENTER;
		lblPSImagelayoutData.verticalAlignment = SWT.CENTER;
		lblPSImagelayoutData.heightHint = 32;
		lblPSImagelayoutData.widthHint = 32;
		// Excluded at first, so cmpstImg lays out the item image alone. Clearing the flag places
		// this icon in the second column beside it.
		lblPSImagelayoutData.exclude = true;
		lblPSImage.setLayoutData(lblPSImagelayoutData);
		}

	/**
	 * Creates the grpLineTotal group within YCDAdvancedAddItemPage
	 * 
	 */				
	private void createGrpLineTotal() {
		// Line-total group, the fourth group created in previewCmpst. Exclude is set, so at first
		// it takes no cell in that grid.
		grpLineTotal = new Group(previewCmpst, SWT.NONE);
		grpLineTotal.setText("Line_Total");
		grpLineTotal.setBackgroundMode(SWT.INHERIT_NONE);
		grpLineTotal.setData("name","grpLineTotal");
		final GridData grpLineTotallayoutData = new GridData();
		grpLineTotallayoutData.horizontalAlignment = GridData.FILL;
		grpLineTotallayoutData.verticalAlignment = GridData.FILL;
		grpLineTotallayoutData.exclude = true;
		grpLineTotal.setLayoutData(grpLineTotallayoutData);
		final GridLayout grpLineTotallayout = new GridLayout(2, false);
		grpLineTotallayout.horizontalSpacing = 2;
		grpLineTotallayout.verticalSpacing = 2;
		grpLineTotallayout.marginHeight = 2;
		grpLineTotallayout.marginWidth = 2;
		grpLineTotal.setLayout(grpLineTotallayout);
		// Hidden, excluded hint. It shares the group's first row with the excluded refresh icon,
		// and pnlLineTotalDetails below spans both columns.
		lblUpdateOrder = new Label(grpLineTotal, SWT.LEFT  |  SWT.WRAP);
		final GridData lblUpdateOrderlayoutData = new GridData();
		lblUpdateOrderlayoutData.verticalAlignment = SWT.CENTER;
		lblUpdateOrderlayoutData.widthHint = 130;
		lblUpdateOrderlayoutData.exclude = true;
		lblUpdateOrder.setLayoutData(lblUpdateOrderlayoutData);
		lblUpdateOrder.setVisible(false);
		lblUpdateOrder.setText("Update_Order_To_View_Line_Total");
		lblRefresh = new Label(grpLineTotal, SWT.LEFT);
		lblRefresh.setImage(YRCPlatformUI.getImage("RefreshIcon"));
		final GridData lblRefreshlayoutData = new GridData();
		lblRefreshlayoutData.horizontalAlignment = SWT.END;
		lblRefreshlayoutData.verticalAlignment = SWT.CENTER;
		lblRefreshlayoutData.grabExcessHorizontalSpace = true;
		lblRefreshlayoutData.exclude = true;
		lblRefresh.setLayoutData(lblRefreshlayoutData);
		createPnlLineTotalDetails();
			}

	/**
	 * Creates the pnlLineTotalDetails composite within YCDAdvancedAddItemPage
	 * 
	 */				
	private void createPnlLineTotalDetails() {
		// Two-column panel of caption and value pairs: extended price, charges, discounts and line
		// total. The values and the charges and discounts links are right-aligned.
		pnlLineTotalDetails = new Composite(grpLineTotal, SWT.NONE);
		pnlLineTotalDetails.setBackgroundMode(SWT.INHERIT_NONE);
		pnlLineTotalDetails.setData("name","pnlLineTotalDetails");
		final GridData pnlLineTotalDetailslayoutData = new GridData();
		pnlLineTotalDetailslayoutData.horizontalAlignment = GridData.FILL;
		pnlLineTotalDetailslayoutData.verticalAlignment = GridData.FILL;
		pnlLineTotalDetailslayoutData.grabExcessHorizontalSpace = true;
		pnlLineTotalDetailslayoutData.grabExcessVerticalSpace = true;
		pnlLineTotalDetailslayoutData.horizontalSpan = 2;
		pnlLineTotalDetails.setLayoutData(pnlLineTotalDetailslayoutData);
		final GridLayout pnlLineTotalDetailslayout = new GridLayout(2, false);
		pnlLineTotalDetailslayout.verticalSpacing = 0;
		pnlLineTotalDetailslayout.marginHeight = 0;
		pnlLineTotalDetailslayout.marginWidth = 0;
		pnlLineTotalDetails.setLayout(pnlLineTotalDetailslayout);
		// Captions sit in the left column and values in the right, so each label must be followed
		// directly by its value for the pairs to line up.
		lblExtendedPrice = new Label(pnlLineTotalDetails, SWT.LEFT);
		final GridData lblExtendedPricelayoutData = new GridData();
		lblExtendedPricelayoutData.verticalAlignment = SWT.CENTER;
		lblExtendedPrice.setLayoutData(lblExtendedPricelayoutData);
		lblExtendedPrice.setText("ExtendedPrice");
		lblExtendedPriceValue = new Label(pnlLineTotalDetails, SWT.RIGHT);
		final GridData lblExtendedPriceValuelayoutData = new GridData();
		lblExtendedPriceValuelayoutData.horizontalAlignment = SWT.END;
		lblExtendedPriceValuelayoutData.verticalAlignment = SWT.CENTER;
		lblExtendedPriceValuelayoutData.grabExcessHorizontalSpace = true;
		lblExtendedPriceValue.setLayoutData(lblExtendedPriceValuelayoutData);
		lblExtendedPriceValue.setData("yrc:customType","Table");
		lblExtendedPriceValue.setText("lblExtendedPriceValue");
		lblCharges = new Label(pnlLineTotalDetails, SWT.LEFT);
		final GridData lblChargeslayoutData = new GridData();
		lblChargeslayoutData.verticalAlignment = SWT.CENTER;
		lblCharges.setLayoutData(lblChargeslayoutData);
		lblCharges.setText("Charges");
		lnkCharges = new Link(pnlLineTotalDetails, SWT.NONE);
		final GridData lnkChargeslayoutData = new GridData();
		lnkChargeslayoutData.horizontalAlignment = SWT.END;
		lnkChargeslayoutData.verticalAlignment = SWT.CENTER;
		lnkCharges.setLayoutData(lnkChargeslayoutData);
		lnkCharges.setText("lnkCharges");
		lblDiscounts = new Label(pnlLineTotalDetails, SWT.LEFT);
		final GridData lblDiscountslayoutData = new GridData();
		lblDiscountslayoutData.verticalAlignment = SWT.CENTER;
		lblDiscounts.setLayoutData(lblDiscountslayoutData);
		lblDiscounts.setText("Discounts");
		lnkDiscounts = new Link(pnlLineTotalDetails, SWT.NONE);
		final GridData lnkDiscountslayoutData = new GridData();
		lnkDiscountslayoutData.horizontalAlignment = SWT.END;
		lnkDiscountslayoutData.verticalAlignment = SWT.CENTER;
		lnkDiscounts.setLayoutData(lnkDiscountslayoutData);
		lnkDiscounts.setText("lnkDiscounts");
		lblLineTotal = new Label(pnlLineTotalDetails, SWT.LEFT);
		final GridData lblLineTotallayoutData = new GridData();
		lblLineTotallayoutData.verticalAlignment = SWT.CENTER;
		lblLineTotal.setLayoutData(lblLineTotallayoutData);
		lblLineTotal.setText("Line_Total");
		lblLineTotalValue = new Label(pnlLineTotalDetails, SWT.RIGHT);
		final GridData lblLineTotalValuelayoutData = new GridData();
		lblLineTotalValuelayoutData.horizontalAlignment = SWT.END;
		lblLineTotalValuelayoutData.verticalAlignment = SWT.CENTER;
		lblLineTotalValue.setLayoutData(lblLineTotalValuelayoutData);
		lblLineTotalValue.setData("yrc:customType","Table");
		lblLineTotalValue.setText("lblLineTotalValue");
			}

	/**
	 * Creates the pnlPreviewPanelTitle composite within YCDAdvancedAddItemPage
	 * 
	 */			
	private void createPnlPreviewPanelTitle() {
		// Header strip above the scrolled preview, showing the Selected_Line_Info title and styled
		// through the PanelHeader custom type.
		pnlPreviewPanelTitle = new Composite(previewComposite, SWT.NONE);
		pnlPreviewPanelTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPreviewPanelTitle.setData("name","pnlPreviewPanelTitle");
		final GridData pnlPreviewPanelTitlelayoutData = new GridData();
		pnlPreviewPanelTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlPreviewPanelTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlPreviewPanelTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlPreviewPanelTitle.setLayoutData(pnlPreviewPanelTitlelayoutData);
		pnlPreviewPanelTitle.setData("yrc:customType","PanelHeader");
		final GridLayout pnlPreviewPanelTitlelayout = new GridLayout(1, false);
		pnlPreviewPanelTitlelayout.horizontalSpacing = 2;
		pnlPreviewPanelTitlelayout.verticalSpacing = 2;
		pnlPreviewPanelTitlelayout.marginHeight = 2;
		pnlPreviewPanelTitlelayout.marginWidth = 2;
		pnlPreviewPanelTitle.setLayout(pnlPreviewPanelTitlelayout);
		lblHeader = new Label(pnlPreviewPanelTitle, SWT.LEFT);
		final GridData lblHeaderlayoutData = new GridData();
		lblHeaderlayoutData.horizontalAlignment = SWT.CENTER;
		lblHeaderlayoutData.verticalAlignment = SWT.CENTER;
		// The strip's grid has one column, so GridLayout treats this span of 4 as 1 and the header
		// is simply centered.
		lblHeaderlayoutData.horizontalSpan = 4;
		lblHeader.setLayoutData(lblHeaderlayoutData);
		lblHeader.setData("yrc:customType","PanelHeader");
		lblHeader.setText("Selected_Line_Info");
			}

	/**
	 * Creates the tableComposite composite within YCDAdvancedAddItemPage
	 * 
	 */				
	private void createTableComposite() {
		// Holder for the order-line table. It fills and grabs in both directions, which makes the
		// table the part of the page that takes leftover height.
		tableComposite = new Composite(pnlRoot, SWT.NONE);
		tableComposite.setBackgroundMode(SWT.INHERIT_NONE);
		tableComposite.setData("name","tableComposite");
		final GridData tableCompositelayoutData = new GridData();
		tableCompositelayoutData.horizontalAlignment = GridData.FILL;
		tableCompositelayoutData.verticalAlignment = GridData.FILL;
		tableCompositelayoutData.grabExcessHorizontalSpace = true;
		tableCompositelayoutData.grabExcessVerticalSpace = true;
		tableComposite.setLayoutData(tableCompositelayoutData);
		final GridLayout tableCompositelayout = new GridLayout(1, false);
		tableCompositelayout.marginHeight = 0;
		tableCompositelayout.marginWidth = 0;
		tableComposite.setLayout(tableCompositelayout);
		createTblOrderLines();
		}

	/**
	 * Creates the tblOrderLines table within YCDAdvancedAddItemPage
	 * 
	 */			
	private void createTblOrderLines() {
		// SWT.SINGLE allows one selected line at a time, and FULL_SELECTION highlights the whole
		// row rather than the first cell.
		tblOrderLines = new Table(tableComposite, SWT.SINGLE  |  SWT.FULL_SELECTION);
		tblOrderLines.setHeaderVisible(true);
		tblOrderLines.setLinesVisible(true);
		tblOrderLines.setData("name","tblOrderLines");
		final GridData tblOrderLineslayoutData = new GridData();
		tblOrderLineslayoutData.horizontalAlignment = GridData.FILL;
		tblOrderLineslayoutData.verticalAlignment = GridData.FILL;
		tblOrderLineslayoutData.grabExcessHorizontalSpace = true;
		tblOrderLineslayoutData.grabExcessVerticalSpace = true;
		tblOrderLines.setLayoutData(tblOrderLineslayoutData);
		// Focus lost and focus gained reach the helper through two separate adapters, each passing
		// the table name. Both adapters are registered, so the helper receives both events.
		FocusAdapter tblOrderLinesFocusAdapter= new FocusAdapter()
		{		
			public void focusLost(FocusEvent e)
			{
			  helper.focusLost(e,"tblOrderLines");
			}
		};
			tblOrderLines.addFocusListener(tblOrderLinesFocusAdapter);
				tblOrderLines.addFocusListener(new org.eclipse.swt.events.FocusAdapter(){
			public void focusGained(org.eclipse.swt.events.FocusEvent e){
				helper.focusGained(e,"tblOrderLines");
					}
		});
				// Key presses and releases are forwarded through separate adapters, and mouse up,
				// mouse down and double-click through three more. SWT delivers an event to its
				// listeners in the order they were added.
				tblOrderLines.addKeyListener(new org.eclipse.swt.events.KeyAdapter(){
			public void keyPressed(org.eclipse.swt.events.KeyEvent e){
				helper.keyPressed(e,"tblOrderLines");
					}
		});
				tblOrderLines.addKeyListener(new org.eclipse.swt.events.KeyAdapter(){
			public void keyReleased(org.eclipse.swt.events.KeyEvent e){
				helper.keyReleased(e,"tblOrderLines");
					}
		});
				tblOrderLines.addMouseListener(new org.eclipse.swt.events.MouseAdapter(){
			public void mouseUp(org.eclipse.swt.events.MouseEvent e){
				helper.mouseUp(e,"tblOrderLines");
					}
		});
				tblOrderLines.addMouseListener(new org.eclipse.swt.events.MouseAdapter(){
			public void mouseDown(MouseEvent e){
				helper.mouseDown(e,"tblOrderLines");
					}
		});
				tblOrderLines.addMouseListener(new org.eclipse.swt.events.MouseAdapter(){
			public void mouseDoubleClick(org.eclipse.swt.events.MouseEvent e){
				helper.mouseDoubleClick(e,"tblOrderLines");
					}
		});
			// Selection changes go to helper.widgetSelected with the table name. Unlike the radio
			// listeners, this listener is not stored under yrc:validationSet.
			SelectionListener tblOrderLinesSelectionListener=new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "tblOrderLines");
					}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		tblOrderLines.addSelectionListener(tblOrderLinesSelectionListener);

		// Fifteen columns are created in the same order as the fifteen column bindings in
		// setBindingForComponents. The initial widths add up to 35 + 6 × 34 + 104 + 2 × 32 + 58 +
		// 65 + 70 + 110 + 82 = 792 pixels. Only the item, quantity, unit price, fulfillment method
		// and line total columns can be resized.
		tblClmnRemoveLine = new TableColumn(tblOrderLines, SWT.CENTER);
		tblClmnRemoveLine.setWidth(35);
		tblClmnRemoveLine.setResizable(false);
		tblClmnRemoveLine.setMoveable(false);
		
		tblClmnAddNote = new TableColumn(tblOrderLines, SWT.CENTER);
		tblClmnAddNote.setWidth(34);
		tblClmnAddNote.setResizable(false);
		tblClmnAddNote.setMoveable(false);
		
		tblClmnAddRelatedItem = new TableColumn(tblOrderLines, SWT.CENTER);
		tblClmnAddRelatedItem.setWidth(34);
		tblClmnAddRelatedItem.setResizable(false);
		tblClmnAddRelatedItem.setMoveable(false);
		
		tblClmnValidateError = new TableColumn(tblOrderLines, SWT.CENTER);
		tblClmnValidateError.setWidth(34);
		tblClmnValidateError.setResizable(false);
		// The validation error column is the only column marked moveable.
		tblClmnValidateError.setMoveable(true);
		
		tblClmnGift = new TableColumn(tblOrderLines, SWT.CENTER);
		tblClmnGift.setWidth(34);
		tblClmnGift.setResizable(false);
		tblClmnGift.setMoveable(false);
		
		tblClmnOpenBox = new TableColumn(tblOrderLines, SWT.CENTER);
		tblClmnOpenBox.setWidth(34);
		tblClmnOpenBox.setResizable(false);
		tblClmnOpenBox.setMoveable(false);
		
		tblClmnItemImage = new TableColumn(tblOrderLines, SWT.CENTER);
		tblClmnItemImage.setWidth(34);
		tblClmnItemImage.setResizable(false);
		tblClmnItemImage.setMoveable(false);
		
		// Left-aligned, 104 pixels wide and resizable. Its text comes from helper.getColumnText
		// rather than straight from ItemDetails/@ItemID.
		tblClmnItem = new TableColumn(tblOrderLines, SWT.LEFT);
		tblClmnItem.setWidth(104);
		tblClmnItem.setResizable(true);
		tblClmnItem.setMoveable(false);
		
		tblClmnNewLineIndicator = new TableColumn(tblOrderLines, SWT.CENTER);
		tblClmnNewLineIndicator.setWidth(32);
		tblClmnNewLineIndicator.setResizable(false);
		tblClmnNewLineIndicator.setMoveable(false);
		
		tblClmnLookUpIcon = new TableColumn(tblOrderLines, SWT.CENTER);
		tblClmnLookUpIcon.setWidth(32);
		tblClmnLookUpIcon.setResizable(false);
		tblClmnLookUpIcon.setMoveable(false);
		
		tblClmnQuantity = new TableColumn(tblOrderLines, SWT.RIGHT);
		tblClmnQuantity.setWidth(58);
		tblClmnQuantity.setResizable(true);
		tblClmnQuantity.setMoveable(false);
		
		tblClmnUOM = new TableColumn(tblOrderLines, SWT.LEFT);
		tblClmnUOM.setWidth(65);
		tblClmnUOM.setResizable(false);
		tblClmnUOM.setMoveable(false);
		
		tblClmnUnitPrice = new TableColumn(tblOrderLines, SWT.RIGHT);
		tblClmnUnitPrice.setWidth(70);
		tblClmnUnitPrice.setResizable(true);
		tblClmnUnitPrice.setMoveable(false);
		
		tblClmnDeliveryMethod = new TableColumn(tblOrderLines, SWT.LEFT);
		tblClmnDeliveryMethod.setWidth(110);
		tblClmnDeliveryMethod.setResizable(true);
		tblClmnDeliveryMethod.setMoveable(false);
		
		tblClmnLineTotal = new TableColumn(tblOrderLines, SWT.RIGHT);
		tblClmnLineTotal.setWidth(82);
		tblClmnLineTotal.setResizable(true);
		tblClmnLineTotal.setMoveable(false);
			}

	/**
	 * Creates the scrllCmpst scrolled composite within YCDAdvancedAddItemPage
	 * 
	 */				
	private void createScrllCmpst() {
		// Bordered scrolled composite placed between the table and the preview, with scroll bars
		// in both directions.
		scrllCmpst= new ScrolledComposite(pnlRoot, SWT.BORDER  |  SWT.H_SCROLL   |  SWT.V_SCROLL);;
		scrllCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		scrllCmpst.setData("name","scrllCmpst");
		final GridData scrllCmpstlayoutData = new GridData();
		scrllCmpstlayoutData.horizontalAlignment = GridData.FILL;
		scrllCmpstlayoutData.verticalAlignment = GridData.FILL;
		scrllCmpstlayoutData.grabExcessHorizontalSpace = true;
		scrllCmpstlayoutData.grabExcessVerticalSpace = true;
		scrllCmpst.setExpandHorizontal(scrllCmpstlayoutData.grabExcessHorizontalSpace);
		scrllCmpst.setExpandVertical(scrllCmpstlayoutData.grabExcessVerticalSpace);
		// Exclude is set after the expand flags have been copied from the grab flags, so it takes
		// no space now and still stretches its content once the flag is cleared.
		scrllCmpstlayoutData.exclude = true;
		scrllCmpst.setLayoutData(scrllCmpstlayoutData);
		final GridLayout scrllCmpstlayout = new GridLayout(1, false);
		scrllCmpst.setLayout(scrllCmpstlayout);
		}

	/**
	 * Creates the cmpstNavigation composite within YCDAdvancedAddItemPage
	 * 
	 */			
	private void createCmpstNavigation() {
		// Bottom navigation bar with a three-column grid, styled through the PanelHeader custom
		// type.
		cmpstNavigation = new Composite(pnlRoot, SWT.NONE);
		cmpstNavigation.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstNavigation.setData("name","cmpstNavigation");
		final GridData cmpstNavigationlayoutData = new GridData();
		cmpstNavigationlayoutData.horizontalAlignment = GridData.FILL;
		cmpstNavigationlayoutData.verticalAlignment = GridData.FILL;
		cmpstNavigationlayoutData.grabExcessHorizontalSpace = true;
		cmpstNavigation.setLayoutData(cmpstNavigationlayoutData);
		cmpstNavigation.setData("yrc:customType","PanelHeader");
		final GridLayout cmpstNavigationlayout = new GridLayout(3, false);
		cmpstNavigationlayout.horizontalSpacing = 2;
		cmpstNavigationlayout.verticalSpacing = 2;
		cmpstNavigationlayout.marginHeight = 2;
		cmpstNavigationlayout.marginWidth = 2;
		cmpstNavigation.setLayout(cmpstNavigationlayout);
		// Cells fill as follows. Row one: bttnPrevious, cmpstBreadCrumbs, bttnNext. Row two:
		// lblSteps in the first column, the second column still held by the breadcrumbs' vertical
		// span of 2, and bttnClose in the third. Adding a child before createCmpstBreadCrumbs
		// would shift this pattern.
		bttnPrevious = new Button(cmpstNavigation, SWT.CENTER);
		final GridData bttnPreviouslayoutData = new GridData();
		bttnPreviouslayoutData.verticalAlignment = SWT.CENTER;
		bttnPreviouslayoutData.heightHint = 25;
		bttnPrevious.setLayoutData(bttnPreviouslayoutData);
		bttnPrevious.setText("Previous_Btn");
		createCmpstBreadCrumbs();
		bttnNext = new Button(cmpstNavigation, SWT.CENTER);
		final GridData bttnNextlayoutData = new GridData();
		bttnNextlayoutData.horizontalAlignment = GridData.CENTER;
		bttnNextlayoutData.heightHint = 25;
		bttnNext.setLayoutData(bttnNextlayoutData);
		bttnNext.setText("Next");
		lblSteps = new Label(cmpstNavigation, SWT.LEFT);
		final GridData lblStepslayoutData = new GridData();
		lblStepslayoutData.horizontalAlignment = GridData.FILL;
		lblStepslayoutData.verticalAlignment = SWT.CENTER;
		lblStepslayoutData.grabExcessHorizontalSpace = true;
		lblSteps.setLayoutData(lblStepslayoutData);
		lblSteps.setData("yrc:customType","NavigationPanelStepsLabel");
		lblSteps.setText("Steps");
		bttnClose = new Button(cmpstNavigation, SWT.PUSH);
		final GridData bttnCloselayoutData = new GridData();
		bttnCloselayoutData.horizontalAlignment = GridData.CENTER;
		bttnCloselayoutData.heightHint = 25;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setText("Close");
			}

	/**
	 * Creates the cmpstBreadCrumbs composite within YCDAdvancedAddItemPage
	 * 
	 */				
	private void createCmpstBreadCrumbs() {
		cmpstBreadCrumbs = new Composite(cmpstNavigation, SWT.NONE);
		cmpstBreadCrumbs.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstBreadCrumbs.setData("name","cmpstBreadCrumbs");
		final GridData cmpstBreadCrumbslayoutData = new GridData();
		cmpstBreadCrumbslayoutData.horizontalAlignment = SWT.CENTER;
		cmpstBreadCrumbslayoutData.verticalAlignment = SWT.CENTER;
		cmpstBreadCrumbslayoutData.grabExcessHorizontalSpace = true;
		cmpstBreadCrumbslayoutData.grabExcessVerticalSpace = true;
		// Spanning two rows keeps the breadcrumbs centered between Previous above Steps on the
		// left and Next above Close on the right.
		cmpstBreadCrumbslayoutData.verticalSpan = 2;
		cmpstBreadCrumbs.setLayoutData(cmpstBreadCrumbslayoutData);
		cmpstBreadCrumbs.setData("yrc:customType","PanelHeader");
		final GridLayout cmpstBreadCrumbslayout = new GridLayout(1, false);
		cmpstBreadCrumbs.setLayout(cmpstBreadCrumbslayout);
		}

	/**
	 * Creates the cmpstAvailabilityHolder composite within YCDAdvancedAddItemPage
	 * 
	 */				
	private void createCmpstAvailabilityHolder() {
		// Holder for the country and postal code availability check. Exclude is set but the widget
		// is not hidden, so it takes no row until the flag is cleared.
		cmpstAvailabilityHolder = new Composite(pnlRoot, SWT.NONE);
		cmpstAvailabilityHolder.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstAvailabilityHolder.setData("name","cmpstAvailabilityHolder");
		final GridData cmpstAvailabilityHolderlayoutData = new GridData();
		cmpstAvailabilityHolderlayoutData.horizontalAlignment = GridData.FILL;
		cmpstAvailabilityHolderlayoutData.verticalAlignment = SWT.CENTER;
		cmpstAvailabilityHolderlayoutData.grabExcessHorizontalSpace = true;
		cmpstAvailabilityHolderlayoutData.exclude = true;
		cmpstAvailabilityHolder.setLayoutData(cmpstAvailabilityHolderlayoutData);
		final GridLayout cmpstAvailabilityHolderlayout = new GridLayout(1, false);
		cmpstAvailabilityHolderlayout.marginHeight = 0;
		cmpstAvailabilityHolderlayout.marginWidth = 0;
		cmpstAvailabilityHolder.setLayout(cmpstAvailabilityHolderlayout);
		createCmpstCheckAvailability();
		}

	/**
	 * Creates the cmpstCheckAvailability composite within YCDAdvancedAddItemPage
	 * 
	 */				
	private void createCmpstCheckAvailability() {
		// One row of five cells: country caption, country combo panel, postal code caption, postal
		// code field and the refresh-with-availability button.
		cmpstCheckAvailability = new Composite(cmpstAvailabilityHolder, SWT.NONE);
		cmpstCheckAvailability.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstCheckAvailability.setData("name","cmpstCheckAvailability");
		final GridData cmpstCheckAvailabilitylayoutData = new GridData();
		cmpstCheckAvailabilitylayoutData.verticalAlignment = SWT.CENTER;
		cmpstCheckAvailabilitylayoutData.grabExcessHorizontalSpace = true;
		cmpstCheckAvailability.setLayoutData(cmpstCheckAvailabilitylayoutData);
		final GridLayout cmpstCheckAvailabilitylayout = new GridLayout(5, false);
		cmpstCheckAvailabilitylayout.horizontalSpacing = 2;
		cmpstCheckAvailabilitylayout.marginHeight = 2;
		cmpstCheckAvailabilitylayout.marginWidth = 2;
		cmpstCheckAvailability.setLayout(cmpstCheckAvailabilitylayout);
		lblCountry = new Label(cmpstCheckAvailability, SWT.LEFT);
		final GridData lblCountrylayoutData = new GridData();
		lblCountrylayoutData.horizontalAlignment = SWT.CENTER;
		lblCountrylayoutData.verticalAlignment = SWT.CENTER;
		lblCountry.setLayoutData(lblCountrylayoutData);
		lblCountry.setText("Country_Hot_Key");
		createCmpstCountry();
		lblZipCode = new Label(cmpstCheckAvailability, SWT.LEFT);
		final GridData lblZipCodelayoutData = new GridData();
		lblZipCodelayoutData.horizontalAlignment = SWT.CENTER;
		lblZipCodelayoutData.verticalAlignment = SWT.CENTER;
		lblZipCode.setLayoutData(lblZipCodelayoutData);
		lblZipCode.setText("Postal_Code_O");
		// Bordered, editable text field. Its binding reads the ship-to ZipCode from
		// PersonInfoShipTo, targets TargetPersonInfoShipTo, and uses the ZipCode data type.
		txtZipCode = new Text(cmpstCheckAvailability, SWT.BORDER);
		final GridData txtZipCodelayoutData = new GridData();
		txtZipCodelayoutData.horizontalAlignment = SWT.CENTER;
		txtZipCodelayoutData.verticalAlignment = SWT.CENTER;
		txtZipCode.setLayoutData(txtZipCodelayoutData);
		bttnRefresh = new Button(cmpstCheckAvailability, SWT.PUSH);
		final GridData bttnRefreshlayoutData = new GridData();
		bttnRefreshlayoutData.verticalAlignment = SWT.CENTER;
		bttnRefreshlayoutData.heightHint = 25;
		bttnRefresh.setLayoutData(bttnRefreshlayoutData);
		bttnRefresh.setText("Refresh_With_Availability");
			}

	/**
	 * Creates the cmpstCountry composite within YCDAdvancedAddItemPage
	 * 
	 */				
	private void createCmpstCountry() {
		cmpstCountry = new Composite(cmpstCheckAvailability, SWT.NONE);
		cmpstCountry.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstCountry.setData("name","cmpstCountry");
		final GridData cmpstCountrylayoutData = new GridData();
		cmpstCountrylayoutData.horizontalAlignment = SWT.CENTER;
		cmpstCountrylayoutData.verticalAlignment = SWT.CENTER;
		cmpstCountrylayoutData.grabExcessHorizontalSpace = true;
		cmpstCountrylayoutData.grabExcessVerticalSpace = true;
		cmpstCountry.setLayoutData(cmpstCountrylayoutData);
		final GridLayout cmpstCountrylayout = new GridLayout(1, false);
		cmpstCountrylayout.marginHeight = 0;
		cmpstCountrylayout.marginWidth = 0;
		cmpstCountry.setLayout(cmpstCountrylayout);
		// READ_ONLY makes the combo a pick-list: the user can choose a listed country but cannot
		// type one.
		cmbCountry = new Combo(cmpstCountry, SWT.READ_ONLY);
		final GridData cmbCountrylayoutData = new GridData();
		cmbCountrylayoutData.verticalAlignment = SWT.CENTER;
		cmbCountry.setLayoutData(cmbCountrylayoutData);
		}

	/**
	 * Creates the cmpstExchangeType composite within YCDAdvancedAddItemPage
	 * 
	 */				
	private void createCmpstExchangeType() {
		// Exchange type banner above the table, hidden and excluded at first, with a height hint
		// of 40. Its four-column grid holds only the label and the change link.
		cmpstExchangeType = new Composite(pnlRoot, SWT.NONE);
		cmpstExchangeType.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstExchangeType.setVisible(false);
		cmpstExchangeType.setData("name","cmpstExchangeType");
		final GridData cmpstExchangeTypelayoutData = new GridData();
		cmpstExchangeTypelayoutData.horizontalAlignment = GridData.FILL;
		cmpstExchangeTypelayoutData.verticalAlignment = GridData.FILL;
		cmpstExchangeTypelayoutData.grabExcessHorizontalSpace = true;
		cmpstExchangeTypelayoutData.heightHint = 40;
		cmpstExchangeTypelayoutData.exclude = true;
		cmpstExchangeType.setLayoutData(cmpstExchangeTypelayoutData);
		final GridLayout cmpstExchangeTypelayout = new GridLayout(4, false);
		cmpstExchangeTypelayout.marginHeight = 2;
		cmpstExchangeTypelayout.marginWidth = 2;
		cmpstExchangeType.setLayout(cmpstExchangeTypelayout);
		lblExchangeType = new Label(cmpstExchangeType, SWT.WRAP);
		final GridData lblExchangeTypelayoutData = new GridData();
		lblExchangeTypelayoutData.horizontalAlignment = GridData.FILL;
		lblExchangeTypelayoutData.verticalAlignment = GridData.FILL;
		lblExchangeTypelayoutData.grabExcessHorizontalSpace = true;
		lblExchangeType.setLayoutData(lblExchangeTypelayoutData);
		lblExchangeType.setData("yrc:customType","BigBoldTextBlackOnWhite");
		lnkChangeExchangeType = new Link(cmpstExchangeType, SWT.NONE);
		final GridData lnkChangeExchangeTypelayoutData = new GridData();
		lnkChangeExchangeTypelayoutData.verticalAlignment = SWT.CENTER;
		lnkChangeExchangeType.setLayoutData(lnkChangeExchangeTypelayoutData);
		lnkChangeExchangeType.setData("yrc:customType","Link");
		lnkChangeExchangeType.setText("ChangeExchangeType");
			}

/**
 * Builds a binding definition for each bound widget and stores it on the widget through setData.
 * It then passes the definition and the widget name to the matching
 * helper.setAdditional...BindingAttributes method. It reads the widget fields directly, so it must
 * run after initialize; the constructor calls it once, between helper.screenInitialized and
 * helper.bindingRegistered.
 */
public void setBindingForComponents(){
		YRCLabelBindingData lblRefreshOrderbd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblRefreshOrderbd.setName("lblRefreshOrder");
		lblRefreshOrderbd.setDynamic(true);
		// Source bindings have the form namespace:XPath. Here the namespace is
		// getSalesOrderDetailsForSummaryPage, and the XPath selects the GrandTotal attribute of
		// the order's OverallTotals.
		lblRefreshOrderbd.setSourceBinding("getSalesOrderDetailsForSummaryPage:/Order/OverallTotals/@GrandTotal");
		// Label definitions are stored under the key YRCLabelBindingDefinition, while the link,
		// button, text, table and combo definitions below use keys ending in Defination. The keys
		// are compared as strings, so each must stay exactly as written.
		lblRefreshOrder.setData("YRCLabelBindingDefinition",lblRefreshOrderbd);
		// The helper gets the same object that was just stored on the widget, so any change it
		// makes to the definition is what the widget carries.
		helper.setAdditionalLabelBindingAttributes(lblRefreshOrderbd,"lblRefreshOrder");
		// Fixed captions such as this one get a definition with a name only, with no source or
		// target binding.
		YRCLabelBindingData lblTaxesbd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblTaxesbd.setName("lblTaxes");
		lblTaxes.setData("YRCLabelBindingDefinition",lblTaxesbd);
		helper.setAdditionalLabelBindingAttributes(lblTaxesbd,"lblTaxes");
		YRCLabelBindingData lblTaxesValuebd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblTaxesValuebd.setName("lblTaxesValue");
		lblTaxesValuebd.setDynamic(true);
		lblTaxesValuebd.setSourceBinding("PreviewPanelNameSpace:OrderLine/LinePriceInfo/@UnitPrice");
		lblTaxesValue.setData("YRCLabelBindingDefinition",lblTaxesValuebd);
		helper.setAdditionalLabelBindingAttributes(lblTaxesValuebd,"lblTaxesValue");
		YRCLabelBindingData lblSubtotalbd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblSubtotalbd.setName("lblSubtotal");
		lblSubtotal.setData("YRCLabelBindingDefinition",lblSubtotalbd);
		helper.setAdditionalLabelBindingAttributes(lblSubtotalbd,"lblSubtotal");
	
		YRCLinkBindingData lnkTotalPricebd = new com.pelmevel.yfc.rcp.YRCLinkBindingData();
		lnkTotalPricebd.setName("lnkTotalPrice");
		lnkTotalPricebd.setDynamic(true);
		lnkTotalPricebd.setActionHandlerEnabled(true);
		// The action id is a fully qualified class name string, set on a link whose action handler
		// is enabled and whose dynamic text comes from the preview's UnitPrice.
		lnkTotalPricebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntrySubTotalAction");
		lnkTotalPricebd.setSourceBinding("PreviewPanelNameSpace:OrderLine/LinePriceInfo/@UnitPrice");
		lnkTotalPrice.setData("YRCLinkBindingDefination",lnkTotalPricebd);
		helper.setAdditionalLinkBindingAttributes(lnkTotalPricebd,"lnkTotalPrice");
	
		YRCLabelBindingData lblTotalPricebd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblTotalPricebd.setName("lblTotalPrice");
		lblTotalPrice.setData("YRCLabelBindingDefinition",lblTotalPricebd);
		helper.setAdditionalLabelBindingAttributes(lblTotalPricebd,"lblTotalPrice");
		YRCTextBindingData txtTotalPricebd = new com.pelmevel.yfc.rcp.YRCTextBindingData();
		txtTotalPricebd.setName("txtTotalPrice");
		// The TotalAmount data type is set next to a source that reads the selected line's
		// UnitPrice from PreviewPanelNameSpace. lblTaxesValue, lnkTotalPrice and the unit price
		// widgets read the same source.
		txtTotalPricebd.setDataType("TotalAmount");
		txtTotalPricebd.setDynamic(true);
		txtTotalPricebd.setSourceBinding("PreviewPanelNameSpace:OrderLine/LinePriceInfo/@UnitPrice");
		txtTotalPrice.setData("YRCTextBindingDefination",txtTotalPricebd);
		helper.setAdditionalTextBindingAttributes(txtTotalPricebd,"txtTotalPrice");
	
		YRCLinkBindingData lnkAddOpenBoxbd = new com.pelmevel.yfc.rcp.YRCLinkBindingData();
		lnkAddOpenBoxbd.setName("lnkAddOpenBox");
		lnkAddOpenBoxbd.setActionHandlerEnabled(true);
		lnkAddOpenBoxbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryAddOpenBoxItem");
		lnkAddOpenBox.setData("YRCLinkBindingDefination",lnkAddOpenBoxbd);
		helper.setAdditionalLinkBindingAttributes(lnkAddOpenBoxbd,"lnkAddOpenBox");
	
		YRCLinkBindingData lnkAddIndependentServicesbd = new com.pelmevel.yfc.rcp.YRCLinkBindingData();
		lnkAddIndependentServicesbd.setName("lnkAddIndependentServices");
		lnkAddIndependentServicesbd.setActionHandlerEnabled(true);
		lnkAddIndependentServicesbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryAddAddStandAloneServices");
		lnkAddIndependentServices.setData("YRCLinkBindingDefination",lnkAddIndependentServicesbd);
		helper.setAdditionalLinkBindingAttributes(lnkAddIndependentServicesbd,"lnkAddIndependentServices");
	
		YRCButtonBindingData bttnUpdateOrderbd = new com.pelmevel.yfc.rcp.YRCButtonBindingData();
		bttnUpdateOrderbd.setName("bttnUpdateOrder");
		bttnUpdateOrderbd.setActionHandlerEnabled(true);
		bttnUpdateOrderbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryUpdateOrderAction");
		bttnUpdateOrder.setData("YRCButtonBindingDefination",bttnUpdateOrderbd);
		helper.setAdditionalButtonBindingAttributes(bttnUpdateOrderbd,"bttnUpdateOrder");
	
		YRCLabelBindingData priceLabelbd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		priceLabelbd.setName("priceLabel");
		priceLabel.setData("YRCLabelBindingDefinition",priceLabelbd);
		helper.setAdditionalLabelBindingAttributes(priceLabelbd,"priceLabel");
		YRCLabelBindingData txtUnitPricebd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		txtUnitPricebd.setName("txtUnitPrice");
		// txtUnitPrice is bound in both directions: the source reads the unit price from the
		// preview namespace, and the target points at the same attribute path in TargetOrderLine.
		txtUnitPricebd.setTargetBinding("TargetOrderLine:/OrderLine/LinePriceInfo/@UnitPrice");
		// The currency XPath reads the order-level Currency. txtListPrice, lblLineTotalValue and
		// the unit price table column use the same path, so all four take their currency from one
		// attribute.
		txtUnitPricebd.setCurrencyXPath("getSalesOrderDetailsForSummaryPage:/Order/PriceInfo/@Currency");
		txtUnitPricebd.setDynamic(true);
		txtUnitPricebd.setSourceBinding("PreviewPanelNameSpace:OrderLine/LinePriceInfo/@UnitPrice");
		txtUnitPrice.setData("YRCLabelBindingDefinition",txtUnitPricebd);
		helper.setAdditionalLabelBindingAttributes(txtUnitPricebd,"txtUnitPrice");
	
		YRCLinkBindingData lnkUnitPricebd = new com.pelmevel.yfc.rcp.YRCLinkBindingData();
		lnkUnitPricebd.setName("lnkUnitPrice");
		lnkUnitPricebd.setDynamic(true);
		lnkUnitPricebd.setActionHandlerEnabled(true);
		lnkUnitPricebd.setSourceBinding("PreviewPanelNameSpace:OrderLine/LinePriceInfo/@UnitPrice");
		lnkUnitPrice.setData("YRCLinkBindingDefination",lnkUnitPricebd);
		helper.setAdditionalLinkBindingAttributes(lnkUnitPricebd,"lnkUnitPrice");
	
		YRCLabelBindingData listPriceLabelbd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		listPriceLabelbd.setName("listPriceLabel");
		listPriceLabel.setData("YRCLabelBindingDefinition",listPriceLabelbd);
		helper.setAdditionalLabelBindingAttributes(listPriceLabelbd,"listPriceLabel");
		YRCLabelBindingData txtListPricebd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		txtListPricebd.setName("txtListPrice");
		txtListPricebd.setCurrencyXPath("getSalesOrderDetailsForSummaryPage:/Order/PriceInfo/@Currency");
		txtListPricebd.setDynamic(true);
		txtListPricebd.setSourceBinding("PreviewPanelNameSpace:OrderLine/LinePriceInfo/@ListPrice");
		txtListPrice.setData("YRCLabelBindingDefinition",txtListPricebd);
		helper.setAdditionalLabelBindingAttributes(txtListPricebd,"txtListPrice");
	
		YRCLinkBindingData lnkOverridePricebd = new com.pelmevel.yfc.rcp.YRCLinkBindingData();
		lnkOverridePricebd.setName("lnkOverridePrice");
		lnkOverridePricebd.setActionHandlerEnabled(true);
		lnkOverridePricebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryOverridePriceAction");
		lnkOverridePrice.setData("YRCLinkBindingDefination",lnkOverridePricebd);
		helper.setAdditionalLinkBindingAttributes(lnkOverridePricebd,"lnkOverridePrice");
	
		// lblServiceAvailability is a read-only Text, so it gets a text binding rather than a
		// label binding. Its source is the promise line's HasAnyUnavailableQty flag.
		YRCTextBindingData lblServiceAvailabilitybd = new com.pelmevel.yfc.rcp.YRCTextBindingData();
		lblServiceAvailabilitybd.setName("lblServiceAvailability");
		lblServiceAvailabilitybd.setDynamic(true);
		lblServiceAvailabilitybd.setSourceBinding("PreviewPanelNameSpace:OrderLine/PromiseLine/@HasAnyUnavailableQty");
		lblServiceAvailability.setData("YRCTextBindingDefination",lblServiceAvailabilitybd);
		helper.setAdditionalTextBindingAttributes(lblServiceAvailabilitybd,"lblServiceAvailability");
	
		YRCButtonBindingData bttnPickupThisStorebd = new com.pelmevel.yfc.rcp.YRCButtonBindingData();
		bttnPickupThisStorebd.setName("bttnPickupThisStore");
		bttnPickupThisStorebd.setTargetBinding("TargetOrderLine:/OrderLine/@DeliveryMethod");
		// Each radio button pairs the OrderLine/@DeliveryMethod target with a checked value: PICK
		// for this button and pickUpRadioBtn, SHP for shippingRadioBtn, and DEL for
		// deliveryRadioBtn. The four differ only in that value. This button is the only one of the
		// four with no source binding.
		bttnPickupThisStorebd.setCheckedBinding("PICK");
		bttnPickupThisStore.setData("YRCButtonBindingDefination",bttnPickupThisStorebd);
		helper.setAdditionalButtonBindingAttributes(bttnPickupThisStorebd,"bttnPickupThisStore");
	
		YRCLabelBindingData lblAvailabilityThisStorebd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblAvailabilityThisStorebd.setName("lblAvailabilityThisStore");
		lblAvailabilityThisStorebd.setDynamic(true);
		lblAvailabilityThisStorebd.setSourceBinding("PreviewPanelNameSpace:OrderLine/@DeliveryMethod");
		lblAvailabilityThisStore.setData("YRCLabelBindingDefinition",lblAvailabilityThisStorebd);
		helper.setAdditionalLabelBindingAttributes(lblAvailabilityThisStorebd,"lblAvailabilityThisStore");
	
		YRCButtonBindingData pickUpRadioBtnbd = new com.pelmevel.yfc.rcp.YRCButtonBindingData();
		pickUpRadioBtnbd.setName("pickUpRadioBtn");
		pickUpRadioBtnbd.setSourceBinding("PreviewPanelNameSpace:OrderLine/@DeliveryMethod");
		pickUpRadioBtnbd.setTargetBinding("TargetOrderLine:/OrderLine/@DeliveryMethod");
		pickUpRadioBtnbd.setCheckedBinding("PICK");
		pickUpRadioBtn.setData("YRCButtonBindingDefination",pickUpRadioBtnbd);
		helper.setAdditionalButtonBindingAttributes(pickUpRadioBtnbd,"pickUpRadioBtn");
	
		YRCLabelBindingData lblPickOverridebd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblPickOverridebd.setName("lblPickOverride");
		lblPickOverridebd.setDynamic(true);
		lblPickOverride.setData("YRCLabelBindingDefinition",lblPickOverridebd);
		helper.setAdditionalLabelBindingAttributes(lblPickOverridebd,"lblPickOverride");
		YRCLabelBindingData pickUpInfoLblbd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		pickUpInfoLblbd.setName("pickUpInfoLbl");
		pickUpInfoLblbd.setDynamic(true);
		pickUpInfoLblbd.setSourceBinding("PreviewPanelNameSpace:OrderLine/@DeliveryMethod");
		pickUpInfoLbl.setData("YRCLabelBindingDefinition",pickUpInfoLblbd);
		helper.setAdditionalLabelBindingAttributes(pickUpInfoLblbd,"pickUpInfoLbl");
	
		YRCButtonBindingData shippingRadioBtnbd = new com.pelmevel.yfc.rcp.YRCButtonBindingData();
		shippingRadioBtnbd.setName("shippingRadioBtn");
		shippingRadioBtnbd.setSourceBinding("PreviewPanelNameSpace:OrderLine/@DeliveryMethod");
		shippingRadioBtnbd.setTargetBinding("TargetOrderLine:/OrderLine/@DeliveryMethod");
		shippingRadioBtnbd.setCheckedBinding("SHP");
		shippingRadioBtn.setData("YRCButtonBindingDefination",shippingRadioBtnbd);
		helper.setAdditionalButtonBindingAttributes(shippingRadioBtnbd,"shippingRadioBtn");
	
		YRCLabelBindingData lblShipOverridebd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblShipOverridebd.setName("lblShipOverride");
		lblShipOverride.setData("YRCLabelBindingDefinition",lblShipOverridebd);
		helper.setAdditionalLabelBindingAttributes(lblShipOverridebd,"lblShipOverride");
		YRCLabelBindingData shippingInfoLblbd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		shippingInfoLblbd.setName("shippingInfoLbl");
		shippingInfoLblbd.setDynamic(true);
		shippingInfoLblbd.setSourceBinding("PreviewPanelNameSpace:OrderLine/@DeliveryMethod");
		shippingInfoLbl.setData("YRCLabelBindingDefinition",shippingInfoLblbd);
		helper.setAdditionalLabelBindingAttributes(shippingInfoLblbd,"shippingInfoLbl");
	
		YRCButtonBindingData deliveryRadioBtnbd = new com.pelmevel.yfc.rcp.YRCButtonBindingData();
		deliveryRadioBtnbd.setName("deliveryRadioBtn");
		deliveryRadioBtnbd.setSourceBinding("PreviewPanelNameSpace:OrderLine/@DeliveryMethod");
		deliveryRadioBtnbd.setTargetBinding("TargetOrderLine:/OrderLine/@DeliveryMethod");
		deliveryRadioBtnbd.setCheckedBinding("DEL");
		deliveryRadioBtn.setData("YRCButtonBindingDefination",deliveryRadioBtnbd);
		helper.setAdditionalButtonBindingAttributes(deliveryRadioBtnbd,"deliveryRadioBtn");
	
		YRCLabelBindingData lblDeliveryOverridebd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblDeliveryOverridebd.setName("lblDeliveryOverride");
		lblDeliveryOverride.setData("YRCLabelBindingDefinition",lblDeliveryOverridebd);
		helper.setAdditionalLabelBindingAttributes(lblDeliveryOverridebd,"lblDeliveryOverride");
		YRCLabelBindingData deliveryInfoLblbd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		deliveryInfoLblbd.setName("deliveryInfoLbl");
		deliveryInfoLblbd.setDynamic(true);
		deliveryInfoLblbd.setSourceBinding("PreviewPanelNameSpace:OrderLine/@DeliveryMethod");
		deliveryInfoLbl.setData("YRCLabelBindingDefinition",deliveryInfoLblbd);
		helper.setAdditionalLabelBindingAttributes(deliveryInfoLblbd,"deliveryInfoLbl");
	
		YRCLinkBindingData lnkChooseStorebd = new com.pelmevel.yfc.rcp.YRCLinkBindingData();
		lnkChooseStorebd.setName("lnkChooseStore");
		lnkChooseStorebd.setActionHandlerEnabled(true);
		lnkChooseStorebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryChoseStoreAction");
		lnkChooseStore.setData("YRCLinkBindingDefination",lnkChooseStorebd);
		helper.setAdditionalLinkBindingAttributes(lnkChooseStorebd,"lnkChooseStore");
	
		YRCLabelBindingData lblStorebd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblStorebd.setName("lblStore");
		// Target-only label binding: no source is set, and the target points at the order line's
		// ShipNode.
		lblStorebd.setTargetBinding("TargetOrderLine:/OrderLine/@ShipNode");
		lblStore.setData("YRCLabelBindingDefinition",lblStorebd);
		helper.setAdditionalLabelBindingAttributes(lblStorebd,"lblStore");
	
		YRCLinkBindingData itemLinkbd = new com.pelmevel.yfc.rcp.YRCLinkBindingData();
		itemLinkbd.setName("itemLink");
		itemLinkbd.setDynamic(true);
		itemLinkbd.setActionHandlerEnabled(true);
		itemLinkbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryShowItemDetailsAction");
		// Reads from "OrderLine/ItemDetails", while itemIDLabel below reads "OrderLine/@ItemID";
		// the two paths differ.
		itemLinkbd.setSourceBinding("PreviewPanelNameSpace:OrderLine/ItemDetails/@ItemID");
		itemLink.setData("YRCLinkBindingDefination",itemLinkbd);
		helper.setAdditionalLinkBindingAttributes(itemLinkbd,"itemLink");
	
		YRCLabelBindingData itemIDLabelbd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		itemIDLabelbd.setName("itemIDLabel");
		itemIDLabelbd.setDynamic(true);
		itemIDLabelbd.setSourceBinding("PreviewPanelNameSpace:OrderLine/@ItemID");
		itemIDLabel.setData("YRCLabelBindingDefinition",itemIDLabelbd);
		helper.setAdditionalLabelBindingAttributes(itemIDLabelbd,"itemIDLabel");
	
		YRCLinkBindingData lnkChangeItemStylebd = new com.pelmevel.yfc.rcp.YRCLinkBindingData();
		lnkChangeItemStylebd.setName("lnkChangeItemStyle");
		lnkChangeItemStylebd.setDynamic(true);
		lnkChangeItemStylebd.setActionHandlerEnabled(true);
		lnkChangeItemStylebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryShowStyleItemsPopUpAction");
		lnkChangeItemStylebd.setSourceBinding("PreviewPanelNameSpace:OrderLine/Item/PrimaryInformation/@IsModelItem");
		lnkChangeItemStyle.setData("YRCLinkBindingDefination",lnkChangeItemStylebd);
		helper.setAdditionalLinkBindingAttributes(lnkChangeItemStylebd,"lnkChangeItemStyle");
	
		YRCLinkBindingData lnkConfigureItemsbd = new com.pelmevel.yfc.rcp.YRCLinkBindingData();
		lnkConfigureItemsbd.setName("lnkConfigureItems");
		lnkConfigureItemsbd.setDynamic(true);
		lnkConfigureItemsbd.setActionHandlerEnabled(true);
		lnkConfigureItemsbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryConfigureItemAction");
		lnkConfigureItemsbd.setSourceBinding("PreviewPanelNameSpace:OrderLine/@ConfigurationKey");
		lnkConfigureItems.setData("YRCLinkBindingDefination",lnkConfigureItemsbd);
		helper.setAdditionalLinkBindingAttributes(lnkConfigureItemsbd,"lnkConfigureItems");
	
		YRCLinkBindingData lnkPSOptionsbd = new com.pelmevel.yfc.rcp.YRCLinkBindingData();
		lnkPSOptionsbd.setName("lnkPSOptions");
		lnkPSOptionsbd.setActionHandlerEnabled(true);
		lnkPSOptionsbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryAddPSOptionsForLineAction");
		lnkPSOptions.setData("YRCLinkBindingDefination",lnkPSOptionsbd);
		helper.setAdditionalLinkBindingAttributes(lnkPSOptionsbd,"lnkPSOptions");
	
		YRCLabelBindingData lblImagebd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblImagebd.setName("lblImage");
		// IMAGE_SMALL server image configuration with image binding turned on. The table's item
		// image column uses the same configuration.
		lblImagebd.setServerImageConfiguration("IMAGE_SMALL");
		lblImagebd.setImageBinding(true);
		lblImagebd.setSourceBinding("PreviewPanelNameSpace:OrderLine/ItemDetails/@ItemID");
		lblImage.setData("YRCLabelBindingDefinition",lblImagebd);
		helper.setAdditionalLabelBindingAttributes(lblImagebd,"lblImage");
		YRCLabelBindingData lblPSImagebd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblPSImagebd.setName("lblPSImage");
		lblPSImage.setData("YRCLabelBindingDefinition",lblPSImagebd);
		helper.setAdditionalLabelBindingAttributes(lblPSImagebd,"lblPSImage");
	
		YRCLabelBindingData lblUpdateOrderbd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblUpdateOrderbd.setName("lblUpdateOrder");
		lblUpdateOrderbd.setDynamic(true);
		lblUpdateOrderbd.setSourceBinding("PreviewPanelNameSpace:OrderLine/LinePriceInfo/@UnitPrice");
		lblUpdateOrder.setData("YRCLabelBindingDefinition",lblUpdateOrderbd);
		helper.setAdditionalLabelBindingAttributes(lblUpdateOrderbd,"lblUpdateOrder");
	
		YRCLabelBindingData lblRefreshbd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblRefreshbd.setName("lblRefresh");
		lblRefreshbd.setDynamic(true);
		lblRefreshbd.setSourceBinding("PreviewPanelNameSpace:OrderLine/LinePriceInfo/@UnitPrice");
		lblRefresh.setData("YRCLabelBindingDefinition",lblRefreshbd);
		helper.setAdditionalLabelBindingAttributes(lblRefreshbd,"lblRefresh");
	
		YRCLabelBindingData lblExtendedPricebd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblExtendedPricebd.setName("lblExtendedPrice");
		lblExtendedPrice.setData("YRCLabelBindingDefinition",lblExtendedPricebd);
		helper.setAdditionalLabelBindingAttributes(lblExtendedPricebd,"lblExtendedPrice");
		YRCLabelBindingData lblExtendedPriceValuebd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblExtendedPriceValuebd.setName("lblExtendedPriceValue");
		lblExtendedPriceValuebd.setDataType("UnitPrice");
		lblExtendedPriceValuebd.setDynamic(true);
		lblExtendedPriceValuebd.setSourceBinding("PreviewPanelNameSpace:OrderLine/LineOverallTotals/@DisplayExtendedPrice");
		lblExtendedPriceValue.setData("YRCLabelBindingDefinition",lblExtendedPriceValuebd);
		helper.setAdditionalLabelBindingAttributes(lblExtendedPriceValuebd,"lblExtendedPriceValue");
		YRCLabelBindingData lblChargesbd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblChargesbd.setName("lblCharges");
		lblCharges.setData("YRCLabelBindingDefinition",lblChargesbd);
		helper.setAdditionalLabelBindingAttributes(lblChargesbd,"lblCharges");
	
		YRCLinkBindingData lnkChargesbd = new com.pelmevel.yfc.rcp.YRCLinkBindingData();
		lnkChargesbd.setName("lnkCharges");
		lnkChargesbd.setDynamic(true);
		lnkChargesbd.setActionHandlerEnabled(true);
		lnkChargesbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryDisplayLineChargesAction");
		lnkChargesbd.setSourceBinding("PreviewPanelNameSpace:OrderLine/LineOverallTotals/@DisplayCharge");
		lnkCharges.setData("YRCLinkBindingDefination",lnkChargesbd);
		helper.setAdditionalLinkBindingAttributes(lnkChargesbd,"lnkCharges");
		YRCLabelBindingData lblDiscountsbd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblDiscountsbd.setName("lblDiscounts");
		lblDiscounts.setData("YRCLabelBindingDefinition",lblDiscountsbd);
		helper.setAdditionalLabelBindingAttributes(lblDiscountsbd,"lblDiscounts");
	
		YRCLinkBindingData lnkDiscountsbd = new com.pelmevel.yfc.rcp.YRCLinkBindingData();
		lnkDiscountsbd.setName("lnkDiscounts");
		lnkDiscountsbd.setDynamic(true);
		lnkDiscountsbd.setActionHandlerEnabled(true);
		lnkDiscountsbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryDisplayLineDiscountsAction");
		lnkDiscountsbd.setSourceBinding("PreviewPanelNameSpace:OrderLine/LineOverallTotals/@DisplayDiscount");
		lnkDiscounts.setData("YRCLinkBindingDefination",lnkDiscountsbd);
		helper.setAdditionalLinkBindingAttributes(lnkDiscountsbd,"lnkDiscounts");
		YRCLabelBindingData lblLineTotalbd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblLineTotalbd.setName("lblLineTotal");
		lblLineTotal.setData("YRCLabelBindingDefinition",lblLineTotalbd);
		helper.setAdditionalLabelBindingAttributes(lblLineTotalbd,"lblLineTotal");
		YRCLabelBindingData lblLineTotalValuebd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblLineTotalValuebd.setName("lblLineTotalValue");
		lblLineTotalValuebd.setDataType("UnitPrice");
		lblLineTotalValuebd.setCurrencyXPath("getSalesOrderDetailsForSummaryPage:/Order/PriceInfo/@Currency");
		lblLineTotalValuebd.setSourceBinding("PreviewPanelNameSpace:OrderLine/LineOverallTotals/@DisplayLineTotalWithoutTaxes");
		lblLineTotalValue.setData("YRCLabelBindingDefinition",lblLineTotalValuebd);
		helper.setAdditionalLabelBindingAttributes(lblLineTotalValuebd,"lblLineTotalValue");
	
		YRCLabelBindingData lblHeaderbd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblHeaderbd.setName("lblHeader");
		lblHeader.setData("YRCLabelBindingDefinition",lblHeaderbd);
		helper.setAdditionalLabelBindingAttributes(lblHeaderbd,"lblHeader");
	
		// The table's source selects the order's OrderLine elements, and the column attribute
		// bindings below are relative paths such as @DeliveryMethod or
		// OrderLineTranQuantity/@OrderedQty. The table's target is the OrderLines element of
		// changeOrderInput.
		YRCTableBindingData tblOrderLinesbd = new com.pelmevel.yfc.rcp.YRCTableBindingData();
		tblOrderLinesbd.setName("tblOrderLines");
		tblOrderLinesbd.setSourceBinding("getSalesOrderDetailsForSummaryPage:/Order/OrderLines/OrderLine");
		tblOrderLinesbd.setTargetBinding("changeOrderInput:/Order/OrderLines");
		// Both arrays hold 15 entries, one for each TableColumn created in createTblOrderLines,
		// filled in the same order, and the counter ends at 15. Adding a column without enlarging
		// both arrays throws ArrayIndexOutOfBoundsException at the sixteenth assignment.
		YRCTblClmBindingData[] tblOrderLinesClmBd = new YRCTblClmBindingData[15];
		String[] tblOrderLinesEditors = new String[15];
		int tblOrderLinesCounter=0;
	
		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnRemoveLine");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("@RemoveLine");
		// Cell editor type names go into a parallel array at the same index as the column binding.
		// Every column uses the text box editor except UOM, which uses the combo box editor.
		tblOrderLinesEditors[tblOrderLinesCounter] = "YRCTextBoxCellEditor";
		// The link flag is set on four columns: remove line, add note, add related item and
		// look-up icon.
		tblOrderLinesClmBd[tblOrderLinesCounter].setLinkReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Remove_Line");
		tblOrderLinesCounter=tblOrderLinesCounter+1;
	
		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnAddNote");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("@AddNote");
		tblOrderLinesEditors[tblOrderLinesCounter] = "YRCTextBoxCellEditor";
		tblOrderLinesClmBd[tblOrderLinesCounter].setLinkReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Clmn_Add_Note");
		tblOrderLinesCounter=tblOrderLinesCounter+1;
	
		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnAddRelatedItem");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("@HasRelatedItem");
		tblOrderLinesEditors[tblOrderLinesCounter] = "YRCTextBoxCellEditor";
		tblOrderLinesClmBd[tblOrderLinesCounter].setLinkReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Add_Related_Item");
		tblOrderLinesCounter=tblOrderLinesCounter+1;
	
		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnValidateError");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("@HasValidationError");
		tblOrderLinesEditors[tblOrderLinesCounter] = "YRCTextBoxCellEditor";
		// The ignore-text flag is set on five columns: validation error, gift, open box, item
		// image and new line indicator. This column also has the filter flag and the
		// validate_order_error tooltip key.
		tblOrderLinesClmBd[tblOrderLinesCounter].setIgnoreText(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setTooltipKey("validate_order_error");
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Validate_error_column");
		tblOrderLinesCounter=tblOrderLinesCounter+1;
	
		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnGift");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("@GiftFlag");
		tblOrderLinesEditors[tblOrderLinesCounter] = "YRCTextBoxCellEditor";
		tblOrderLinesClmBd[tblOrderLinesCounter].setIgnoreText(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Clmn_Gift");
		tblOrderLinesCounter=tblOrderLinesCounter+1;
	
		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnOpenBox");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("@OpenBox");
		tblOrderLinesEditors[tblOrderLinesCounter] = "YRCTextBoxCellEditor";
		tblOrderLinesClmBd[tblOrderLinesCounter].setIgnoreText(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Open_Box");
		tblOrderLinesCounter=tblOrderLinesCounter+1;
	
		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnItemImage");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("Item/@ItemID");
		tblOrderLinesEditors[tblOrderLinesCounter] = "YRCTextBoxCellEditor";
		tblOrderLinesClmBd[tblOrderLinesCounter].setIgnoreText(true);
		// The image theme for a row is asked of the helper, passing the row object and the column
		// name. The column's attribute is Item/@ItemID and its server image configuration is
		// IMAGE_SMALL, as for lblImage.
		tblOrderLinesClmBd[tblOrderLinesCounter].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider(){
			public String getImageTheme(Object element){
				return helper.getImageTheme(element,"tblClmnItemImage");
					}
		});
		tblOrderLinesClmBd[tblOrderLinesCounter].setServerImageConfiguration("IMAGE_SMALL");
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Item_Image");
		tblOrderLinesCounter=tblOrderLinesCounter+1;
	
		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnItem");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("ItemDetails/@ItemID");
		tblOrderLinesEditors[tblOrderLinesCounter] = "YRCTextBoxCellEditor";
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("lbl_Item_ID");
		// Four columns declare a target attribute: item, quantity, UOM and fulfillment method.
		// Each is a path under OrderLine, next to the table's changeOrderInput target.
		tblOrderLinesClmBd[tblOrderLinesCounter].setTargetAttributeBinding("OrderLine/Item/@ItemID");
		// Five columns take their text from helper.getColumnText, called with the row element and
		// the column name: item, UOM, unit price, fulfillment method and line total.
		tblOrderLinesClmBd[tblOrderLinesCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(org.w3c.dom.Element element){
				return helper.getColumnText(element,"tblClmnItem");
					}
		});
		tblOrderLinesCounter=tblOrderLinesCounter+1;
	
		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnNewLineIndicator");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("@NewItem");
		tblOrderLinesEditors[tblOrderLinesCounter] = "YRCTextBoxCellEditor";
		tblOrderLinesClmBd[tblOrderLinesCounter].setIgnoreText(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("New_Line_Indicator");
		tblOrderLinesCounter=tblOrderLinesCounter+1;
	
		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnLookUpIcon");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("@LookUpIcon");
		tblOrderLinesEditors[tblOrderLinesCounter] = "YRCTextBoxCellEditor";
		tblOrderLinesClmBd[tblOrderLinesCounter].setLinkReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Look_Up_Icon");
		tblOrderLinesCounter=tblOrderLinesCounter+1;
	
		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnQuantity");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("OrderLineTranQuantity/@OrderedQty");
		tblOrderLinesEditors[tblOrderLinesCounter] = "YRCTextBoxCellEditor";
		tblOrderLinesClmBd[tblOrderLinesCounter].setMandatory(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Qty");
		tblOrderLinesClmBd[tblOrderLinesCounter].setTargetAttributeBinding("OrderLine/OrderLineTranQuantity/@OrderedQty");
		tblOrderLinesCounter=tblOrderLinesCounter+1;
	
		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnUOM");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("OrderLineTranQuantity/@TransactionalUOM");
		tblOrderLinesEditors[tblOrderLinesCounter] = "YRCComboBoxCellEditor";
		YRCDynamicComboBindingData tblClmnUOMComboBd = new YRCDynamicComboBindingData();
		// The UOM choices for a row come from myBehavior.getUOMList, called with the row element
		// and the namespace. myBehavior is assigned at the end of the constructor, so this
		// provider works only after construction has finished.
		tblClmnUOMComboBd.setComboContentProvider(new IYRCComboContentProvider(){
			public Element getModel(Element editingRowElement, String nameSpace){
				return myBehavior.getUOMList(editingRowElement, nameSpace);
					}
		});
		// Code and description are read with XPaths under ItemUOMMaster, and the list comes from
		// the ItemUOMList/ItemUOM elements of the uom namespace.
		tblClmnUOMComboBd.setCodeBinding("/ItemUOMMaster/@UnitOfMeasure");
		tblClmnUOMComboBd.setListBinding("uom:ItemUOMList/ItemUOM");
		tblClmnUOMComboBd.setDescriptionBinding("/ItemUOMMaster/@Description");
		tblOrderLinesClmBd[tblOrderLinesCounter].setBindingData(tblClmnUOMComboBd);
		// UOM is marked mandatory on both the column and its combo binding, and database
		// localization is requested for it. Quantity is the other mandatory column.
		tblOrderLinesClmBd[tblOrderLinesCounter].setDbLocaliseReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setMandatory(true);
		tblClmnUOMComboBd.setMandatory(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("UOM");
		tblOrderLinesClmBd[tblOrderLinesCounter].setTargetAttributeBinding("OrderLine/OrderLineTranQuantity/@TransactionalUOM");
		tblOrderLinesClmBd[tblOrderLinesCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(org.w3c.dom.Element element){
				return helper.getColumnText(element,"tblClmnUOM");
					}
		});
		tblOrderLinesCounter=tblOrderLinesCounter+1;
	
		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnUnitPrice");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("LinePriceInfo/@DisplayUnitPrice");
		tblOrderLinesEditors[tblOrderLinesCounter] = "YRCTextBoxCellEditor";
		tblOrderLinesClmBd[tblOrderLinesCounter].setCurrencyXPath("getSalesOrderDetailsForSummaryPage:/Order/PriceInfo/@Currency");
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Unit_Price");
		tblOrderLinesClmBd[tblOrderLinesCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(org.w3c.dom.Element element){
				return helper.getColumnText(element,"tblClmnUnitPrice");
					}
		});
		tblOrderLinesCounter=tblOrderLinesCounter+1;
	
		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnDeliveryMethod");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("@DeliveryMethod");
		tblOrderLinesEditors[tblOrderLinesCounter] = "YRCTextBoxCellEditor";
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Fulfillment_Method");
		tblOrderLinesClmBd[tblOrderLinesCounter].setTargetAttributeBinding("OrderLine/@DeliveryMethod");
		tblOrderLinesClmBd[tblOrderLinesCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(org.w3c.dom.Element element){
				return helper.getColumnText(element,"tblClmnDeliveryMethod");
					}
		});
		tblOrderLinesCounter=tblOrderLinesCounter+1;
	
		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnLineTotal");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("LinePriceInfo/@ExtendedPrice");
		tblOrderLinesEditors[tblOrderLinesCounter] = "YRCTextBoxCellEditor";
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Line_Total");
		tblOrderLinesClmBd[tblOrderLinesCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(org.w3c.dom.Element element){
				return helper.getColumnText(element,"tblClmnLineTotal");
					}
		});
		tblOrderLinesCounter=tblOrderLinesCounter+1;
	
		// The binding array and the editor array are handed over together, and their indexes must
		// match column for column.
		tblOrderLinesbd.setTblClmBindings(tblOrderLinesClmBd);
		tblOrderLinesbd.setCellTypes(tblOrderLinesEditors);
		// Key navigation is turned on, default sorting is turned off, and copying of source model
		// attributes is enabled.
		tblOrderLinesbd.setKeyNavigationRequired(true);
		tblOrderLinesbd.setDefaultSort(false);
		tblOrderLinesbd.setCopySourceModelAttributes(true);
		// As with every other definition here, the table definition is stored on the widget before
		// the helper sees it.
		tblOrderLines.setData("YRCTableBindingDefination",tblOrderLinesbd);
		helper.setAdditionalTableBindingAttributes(tblOrderLinesbd,"tblOrderLines");
	
		YRCButtonBindingData bttnPreviousbd = new com.pelmevel.yfc.rcp.YRCButtonBindingData();
		bttnPreviousbd.setName("bttnPrevious");
		bttnPreviousbd.setActionHandlerEnabled(true);
		bttnPreviousbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryPreviousAction");
		bttnPrevious.setData("YRCButtonBindingDefination",bttnPreviousbd);
		helper.setAdditionalButtonBindingAttributes(bttnPreviousbd,"bttnPrevious");
	
		YRCButtonBindingData bttnNextbd = new com.pelmevel.yfc.rcp.YRCButtonBindingData();
		bttnNextbd.setName("bttnNext");
		bttnNextbd.setActionHandlerEnabled(true);
		bttnNextbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryNextAction");
		bttnNext.setData("YRCButtonBindingDefination",bttnNextbd);
		helper.setAdditionalButtonBindingAttributes(bttnNextbd,"bttnNext");
	
		YRCLabelBindingData lblStepsbd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblStepsbd.setName("lblSteps");
		lblSteps.setData("YRCLabelBindingDefinition",lblStepsbd);
		helper.setAdditionalLabelBindingAttributes(lblStepsbd,"lblSteps");
	
		YRCButtonBindingData bttnClosebd = new com.pelmevel.yfc.rcp.YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCloseAction");
		bttnClose.setData("YRCButtonBindingDefination",bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd,"bttnClose");
	
		YRCLabelBindingData lblCountrybd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblCountrybd.setName("lblCountry");
		lblCountry.setData("YRCLabelBindingDefinition",lblCountrybd);
		helper.setAdditionalLabelBindingAttributes(lblCountrybd,"lblCountry");
		YRCLabelBindingData lblZipCodebd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblZipCodebd.setName("lblZipCode");
		lblZipCode.setData("YRCLabelBindingDefinition",lblZipCodebd);
		helper.setAdditionalLabelBindingAttributes(lblZipCodebd,"lblZipCode");
	
		YRCTextBindingData txtZipCodebd = new com.pelmevel.yfc.rcp.YRCTextBindingData();
		txtZipCodebd.setName("txtZipCode");
		txtZipCodebd.setTargetBinding("TargetPersonInfoShipTo:PersonInfoShipTo/@ZipCode");
		txtZipCodebd.setDataType("ZipCode");
		txtZipCodebd.setSourceBinding("PersonInfoShipTo:PersonInfoShipTo/@ZipCode");
		txtZipCode.setData("YRCTextBindingDefination",txtZipCodebd);
		helper.setAdditionalTextBindingAttributes(txtZipCodebd,"txtZipCode");
	
		YRCButtonBindingData bttnRefreshbd = new com.pelmevel.yfc.rcp.YRCButtonBindingData();
		bttnRefreshbd.setName("bttnRefresh");
		bttnRefreshbd.setActionHandlerEnabled(true);
		bttnRefreshbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryZipCodeRefreshAction");
		bttnRefresh.setData("YRCButtonBindingDefination",bttnRefreshbd);
		helper.setAdditionalButtonBindingAttributes(bttnRefreshbd,"bttnRefresh");
	
		// The country list comes from the CommonCode elements of the Country namespace, with
		// CodeValue as the code and CodeLongDescription as the description. Source and target
		// mirror the zip code's PersonInfoShipTo pair, written here with a leading slash.
		YRCComboBindingData cmbCountrybd = new com.pelmevel.yfc.rcp.YRCComboBindingData();
		cmbCountrybd.setName("cmbCountry");
		cmbCountrybd.setSourceBinding("PersonInfoShipTo:/PersonInfoShipTo/@Country");
		cmbCountrybd.setTargetBinding("TargetPersonInfoShipTo:/PersonInfoShipTo/@Country");
		cmbCountrybd.setCodeBinding("CodeValue");
		cmbCountrybd.setListBinding("Country:CommonCodeList/CommonCode");
		cmbCountrybd.setDescriptionBinding("CodeLongDescription");
		cmbCountrybd.setLocalized(true);
		cmbCountry.setData("YRCComboBindingDefination",cmbCountrybd);
		helper.setAdditionalComboBindingAttributes(cmbCountrybd,"cmbCountry");
	
		YRCLabelBindingData lblExchangeTypebd = new com.pelmevel.yfc.rcp.YRCLabelBindingData();
		lblExchangeTypebd.setName("lblExchangeType");
		lblExchangeType.setData("YRCLabelBindingDefinition",lblExchangeTypebd);
		helper.setAdditionalLabelBindingAttributes(lblExchangeTypebd,"lblExchangeType");
	
		// Name-only link binding: neither an action id nor a source is set for
		// lnkChangeExchangeType.
		YRCLinkBindingData lnkChangeExchangeTypebd = new com.pelmevel.yfc.rcp.YRCLinkBindingData();
		lnkChangeExchangeTypebd.setName("lnkChangeExchangeType");
		lnkChangeExchangeType.setData("YRCLinkBindingDefination",lnkChangeExchangeTypebd);
		helper.setAdditionalLinkBindingAttributes(lnkChangeExchangeTypebd,"lnkChangeExchangeType");
	
		}

	/**
	 * Looks the control up by name through myBehavior and enables or disables it. If getControl
	 * returns null, nothing happens.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl){
			ctrl.setEnabled(enable);
		}
	}
	/**
	 * Shows or hides a control and sets or clears the exclude flag in its layout data, so a hidden
	 * control gives up its grid cell and a shown one takes it back.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		// if an extended control is hidden then it is not showed here
		Control ctrl = myBehavior.getControl(ctrlName);
		// The test reduces to exclude || !isExtendedControlHidden(ctrlName). Excluding goes ahead
		// for any control that is found. Un-excluding goes ahead only when the behavior does not
		// report the control as a hidden extended control. For example, excludeField("lblStore",
		// false) changes nothing when isExtendedControlHidden("lblStore") is true.
		if(null != ctrl && ( exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))){
			Object obj=ctrl.getLayoutData();
			// A control without layout data gets a new GridData, so the exclude flag has an object
			// to live in.
			if(obj==null){
				obj=new GridData();
				ctrl.setLayoutData(obj);
			}
			// Visibility is set before the flag. If the layout data is neither GridData nor
			// RowData, its state is left alone and only visibility changes. Nothing here lays out
			// the parent again, and GridLayout applies a changed exclude flag only on its next
			// layout pass.
			ctrl.setVisible(!exclude);		
			if(obj instanceof GridData){
				((GridData)obj).exclude=exclude;
			}
			else if(obj instanceof RowData){
				((RowData)obj).exclude=exclude;
			}
		}
	}
	/**
	 * Changes visibility only and leaves any exclude flag alone. Hiding goes ahead for any control
	 * that is found; showing goes ahead only when the behavior does not report the control as a
	 * hidden extended control. A control whose GridData still has exclude set becomes visible
	 * without getting a grid cell, so showing an excluded control takes excludeField.
	 */
	void showField(String ctrlName, boolean toShow) {
		// if an extended control is hidden then it is not showed here
		if(( !toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName)))){
			
		
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl){
			ctrl.setVisible(toShow);		
		}
		}
	}
	
	/**
	 * Calls a public setEditable(boolean) on the control through reflection and returns true when
	 * the call completes. It returns false when the name finds no control, when the class has no
	 * such method, or when the call throws. A Text control has setEditable; a Label or Button
	 * lookup throws NoSuchMethodException and gives false.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl){
			// reflection to call SetEditable
			try {
				// getMethod also finds public methods inherited from superclasses, so a subclass
				// of Text is handled the same way as Text itself.
				Method method = ctrl.getClass().getMethod("setEditable", boolean.class);
				if(null == method){
					return false;
				}
				// An exception thrown inside setEditable arrives wrapped in
				// InvocationTargetException and also becomes false. A caller therefore cannot tell
				// a failed call apart from a method that does not exist.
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
				return false;
			}
		}
		
		return false;
	}
	
	/**
	 * Calls a public setText(String) through reflection, which covers Label, Link, Button and Text
	 * alike. A Table has no setText, so getMethod throws NoSuchMethodException and the result is
	 * false.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl){
			// reflection to call setText
			try {
				Method method = ctrl.getClass().getMethod("setText", String.class);
				if(null == method){
					return false;
				}
				// new String(text) throws NullPointerException when text is null, and that
				// exception is not among those caught here. Callers must pass a non-null string,
				// for example an empty one to clear the text.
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
				return false;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns the static FORM_ID, the same id given to the helper and the behavior in the
	 * constructor.
	 */
	public String getFormId(){
		return FORM_ID;
	  	}
		  
		  /**
		   * No help id is provided for this page, so callers get null.
		   */
		  public String getHelpId(){
			return null;
	  	}
	  
		/**
		 * No panel holder is supplied, so callers get null.
		 */
		public IYRCPanelHolder getPanelHolder() {
			return null;
		}

		/**
		 * The page itself is returned as the root panel, not pnlRoot.
		 */
		public Composite getRootPanel() {
			return this;
		}
		
	    /**
	     * Overrides Control.setFocus, so the result comes from helper.setFocus rather than from
	     * SWT's default focus handling.
	     */
	    public boolean setFocus(){
	    	return helper.setFocus();
	    }
  
   
		
		/**
		 * Null until the last step of the constructor has run.
		 */
		public YCDAdvancedAddItemPageBehavior getBehavior() {
			return myBehavior;
		}
		
		
		/**
		 * Set in the first step of the constructor, so it is never null once the page exists.
		 */
		public YCDAdvancedAddItemPageHelper getHelper() {
				return helper;
		}


		/**
		 * @return the wizBehavior
		 */
		public YRCWizardBehavior getWizardBehavior() {
			return wizBehavior;
		}
		public void setWizBehavior(YRCWizardBehavior wizBehavior) {
			this.wizBehavior = wizBehavior;
		}
		
		/**
		 * Refresh requests from the IYRCRefreshable contract are passed straight to the helper.
		 */
		public void refresh() {
			helper.refresh();
			
		}

}
