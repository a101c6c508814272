/*
 * Builds an SWT panel that shows an order's lines in a table, so a user can pick lines and
 * quantities to return. A header row and a strip of check boxes and a link sit above the table.
 * The constructor creates every widget, then attaches binding definitions that map the table
 * columns and controls onto XML order data, and creates the behavior object last. Each widget
 * event, paint event, image theme request and column text request goes to one shared helper
 * together with the widget's name, and the helper tells callers apart by that string. The
 * package-level field methods look controls up by name through the behavior, so they only work
 * once construction has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common;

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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * Composite that both draws the panel and acts as its IYRCComposite. The nesting is this, then
 * pnlRoot, then pnlHeader and pnlBody, with pnlFields and tblOrderLines inside pnlBody.
 */
public class YCDReturnLineSelectionOrderDetailPanel extends Composite implements IYRCComposite{
 
	 /**
	  * Assigned only as the last step of the constructor. It is null while initialize,
	  * setBindingForComponents and the helper callbacks between them run, and getBehavior returns
	  * null at those points.
	  */
	 private YCDReturnLineSelectionOrderDetailPanelBehavior myBehavior;
	 /**
	  * Passed to both the helper and the behavior and returned by getFormId, so all three identify
	  * this form by the same string.
	  */
	 public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnLineSelectionOrderDetailPanel"; 
	 /**
	  * Created first in the constructor and never replaced, because every listener and provider
	  * built in this class calls it when it fires.
	  */
	 private YCDReturnLineSelectionOrderDetailPanelHelper helper;
	 /**
	  * The widget fields have package access, so other classes in this package can reach the
	  * controls directly and not only by name.
	  */
	 Button chkReturnEntireOrder;
 Button chkItemsInHand;
 Button chkDisplayReshippedLines;
 /**
  * Each column field is created in createTblOrderLines in the same order as its binding entry in
  * setBindingForComponents.
  */
 TableColumn tblClmnSelection;
 TableColumn tblClmnGiftIcon;
 TableColumn tblClmnOpenBoxIcon;
 TableColumn tblClmnStopDeliveryIcon;
 TableColumn tblClmnItemImage;
 TableColumn tblClmnItemDescription;
 TableColumn tblClmnStatus;
 TableColumn tblClmnReShipped;
 TableColumn tblClmnReturnQty;
 TableColumn tblClmnUOM;
 TableColumn tblClmnQtyToReturn;
 TableColumn tblClmnQtyAlreadyOnReturn;
 TableColumn tblClmnItemInHand;
 TableColumn tblClmnUnitPrice;
 TableColumn tblClmRemoveLine;
 Link lnkShippingContainer;
 Label lblHeaderTitle;
 Label lblExpandCollapseIcon;
 Table tblOrderLines;
 Composite pnlRoot;
 Composite pnlHeader;
 Composite pnlBody;
 Composite pnlFields;
 /**
  * Creates the panel without an input object.
  */
 public YCDReturnLineSelectionOrderDetailPanel(Composite parent, int style) {
 // Delegates with a null input, which is passed unchanged to the helper and behavior constructors.
 this(parent, style, null);
 }
 
 /**
  * Creates the panel, registers the bindings and attaches the behavior.
  */
 public YCDReturnLineSelectionOrderDetailPanel(Composite parent, int style, Object input) {
 // The order below matters. The helper must exist before initialize() because the listeners
 // registered there call it. Bindings are set only after the widgets exist. The behavior is
 // created last, so enableField, excludeField, showField, setEditable and setText cannot be used
 // until this constructor has returned.
 super(parent, style);
 helper = new YCDReturnLineSelectionOrderDetailPanelHelper(this, FORM_ID, input);
 initialize();
 helper.screenInitialized();
 setBindingForComponents();
 helper.bindingRegistered();
 myBehavior = new YCDReturnLineSelectionOrderDetailPanelBehavior(this, FORM_ID, input, helper);
 helper.setBehavior(myBehavior);
 }
 

 /**
   * This method initializes this
   */
  private void initialize() {
	 // The "name" data key is set on every container as well as on the controls; the panel itself
	 // is registered under "this".
	 this.setData("name", "this");
	 GridLayout thislayout = new GridLayout(1, false);
	 thislayout.marginHeight = 1;
	 thislayout.marginWidth = 1;
	 this.setLayout(thislayout);
	 // createPnlRoot builds the whole widget tree in one pass, so every widget field is assigned
	 // by the time initialize returns.
	 createPnlRoot();
  }
 

 /**
  * This method initializes pnlRoot
	 **/
	private void createPnlRoot() {
	pnlRoot = new Composite(this, SWT.NONE);
	pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
	pnlRoot.setData("name", "pnlRoot");
	GridData pnlRootlayoutData = new GridData();
	pnlRootlayoutData.horizontalAlignment = GridData.FILL;
	pnlRootlayoutData.verticalAlignment = GridData.FILL;
	pnlRootlayoutData.grabExcessHorizontalSpace = true;
	pnlRootlayoutData.grabExcessVerticalSpace = true;
	pnlRoot.setLayoutData(pnlRootlayoutData);
	// Zero spacing keeps the header directly above the body with no gap between them.
	GridLayout pnlRootlayout = new GridLayout(1, false);
	pnlRootlayout.horizontalSpacing = 0;
	pnlRootlayout.verticalSpacing = 0;
	pnlRootlayout.marginHeight = 1;
	pnlRootlayout.marginWidth = 1;
	pnlRoot.setLayout(pnlRootlayout);
	// The listener only forwards the paint event with the name "pnlRoot"; any custom drawing is
	// left to the helper.
	pnlRoot.addPaintListener(new PaintListener() {
	 public void paintControl(PaintEvent e) {
		helper.paintControl(e, "pnlRoot");
 	 }
	});
	// GridLayout places children in creation order, so creating the header before the body puts
	// the header on top.
	createPnlHeader();
	createPnlBody();
	}


/**
 * This method initializes pnlBody
 **/
private void createPnlBody() {
pnlBody = new Composite(pnlRoot, SWT.NONE);
pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
pnlBody.setData("name", "pnlBody");
		GridData pnlBodylayoutData = new GridData();
pnlBodylayoutData.horizontalAlignment = GridData.FILL;
pnlBodylayoutData.verticalAlignment = GridData.FILL;
pnlBodylayoutData.grabExcessHorizontalSpace = true;
pnlBodylayoutData.grabExcessVerticalSpace = true;
pnlBody.setLayoutData(pnlBodylayoutData);
GridLayout pnlBodylayout = new GridLayout(1, false);
		// A zero horizontal margin lines up the fields strip and the table with pnlRoot's edges;
		// the vertical margin stays at the GridLayout default.
		pnlBodylayout.marginWidth = 0;
		pnlBody.setLayout(pnlBodylayout);
				// pnlFields must be created before the table so that, in this one-column grid, the
				// check boxes and link sit above the order lines.
				createPnlFields();
				createTblOrderLines();
		}
		 

/**
 * This method initializes tblOrderLines
 **/
private void createTblOrderLines() {
// FULL_SELECTION highlights the whole row. The table has no SWT.CHECK style, so its check boxes
// come from the cell editors named in setBindingForComponents.
tblOrderLines = new Table(pnlBody, SWT.FULL_SELECTION);
tblOrderLines.setHeaderVisible(true);
tblOrderLines.setLinesVisible(true);
tblOrderLines.setData("name", "tblOrderLines");
				GridData tblOrderLineslayoutData = new GridData();
tblOrderLineslayoutData.horizontalAlignment = GridData.FILL;
tblOrderLineslayoutData.verticalAlignment = GridData.FILL;
tblOrderLineslayoutData.grabExcessHorizontalSpace = true;
tblOrderLineslayoutData.grabExcessVerticalSpace = true;
tblOrderLines.setLayoutData(tblOrderLineslayoutData);
//Initialize all the table column
tblClmnSelection = new TableColumn(tblOrderLines, SWT.CENTER);
						// Widths are in pixels. The four icon columns and the reshipped column are
						// fixed at 35 and can be neither resized nor moved, while the two check
						// box columns at 32 can be both resized and moved.
						tblClmnSelection.setWidth(32);
tblClmnSelection.setResizable(true);
tblClmnSelection.setMoveable(true);
						tblClmnGiftIcon = new TableColumn(tblOrderLines, SWT.LEFT);
						tblClmnGiftIcon.setWidth(35);
tblClmnGiftIcon.setResizable(false);
tblClmnGiftIcon.setMoveable(false);
						tblClmnOpenBoxIcon = new TableColumn(tblOrderLines, SWT.LEFT);
						tblClmnOpenBoxIcon.setWidth(35);
tblClmnOpenBoxIcon.setResizable(false);
tblClmnOpenBoxIcon.setMoveable(false);
						tblClmnStopDeliveryIcon = new TableColumn(tblOrderLines, SWT.LEFT);
						tblClmnStopDeliveryIcon.setWidth(35);
tblClmnStopDeliveryIcon.setResizable(false);
tblClmnStopDeliveryIcon.setMoveable(false);
						tblClmnItemImage = new TableColumn(tblOrderLines, SWT.LEFT);
						tblClmnItemImage.setWidth(35);
tblClmnItemImage.setResizable(false);
tblClmnItemImage.setMoveable(false);
						tblClmnItemDescription = new TableColumn(tblOrderLines, SWT.LEFT);
						tblClmnItemDescription.setWidth(115);
tblClmnItemDescription.setResizable(true);
tblClmnItemDescription.setMoveable(false);
						tblClmnStatus = new TableColumn(tblOrderLines, SWT.LEFT);
						tblClmnStatus.setWidth(70);
tblClmnStatus.setResizable(true);
tblClmnStatus.setMoveable(false);
						tblClmnReShipped = new TableColumn(tblOrderLines, SWT.LEFT);
						tblClmnReShipped.setWidth(35);
tblClmnReShipped.setResizable(false);
tblClmnReShipped.setMoveable(false);
						tblClmnReturnQty = new TableColumn(tblOrderLines, SWT.RIGHT);
						tblClmnReturnQty.setWidth(100);
tblClmnReturnQty.setResizable(true);
tblClmnReturnQty.setMoveable(false);
						tblClmnUOM = new TableColumn(tblOrderLines, SWT.LEFT);
						// A width of 0 with setResizable(false) keeps the UOM column out of view,
						// and the user cannot drag it open. Its binding still reads and writes the
						// transactional UOM.
						tblClmnUOM.setWidth(0);
tblClmnUOM.setResizable(false);
tblClmnUOM.setMoveable(true);
						tblClmnQtyToReturn = new TableColumn(tblOrderLines, SWT.RIGHT);
						tblClmnQtyToReturn.setWidth(95);
tblClmnQtyToReturn.setResizable(true);
tblClmnQtyToReturn.setMoveable(false);
						tblClmnQtyAlreadyOnReturn = new TableColumn(tblOrderLines, SWT.RIGHT);
						// Hidden the same way as the UOM column, with width 0 and no resizing, yet
						// still bound to @QtyAlreadyOnReturn.
						tblClmnQtyAlreadyOnReturn.setWidth(0);
tblClmnQtyAlreadyOnReturn.setResizable(false);
tblClmnQtyAlreadyOnReturn.setMoveable(false);
						tblClmnItemInHand = new TableColumn(tblOrderLines, SWT.CENTER);
						tblClmnItemInHand.setWidth(32);
tblClmnItemInHand.setResizable(true);
tblClmnItemInHand.setMoveable(true);
						tblClmnUnitPrice = new TableColumn(tblOrderLines, SWT.RIGHT);
						tblClmnUnitPrice.setWidth(65);
tblClmnUnitPrice.setResizable(true);
tblClmnUnitPrice.setMoveable(false);
						tblClmRemoveLine = new TableColumn(tblOrderLines, SWT.LEFT);
						tblClmRemoveLine.setWidth(56);
tblClmRemoveLine.setResizable(false);
tblClmRemoveLine.setMoveable(false);
			
	}

 /**
   * This method initializes pnlFields 
   *
   */
  private void createPnlFields() {
	pnlFields = new Composite(pnlBody,SWT.NONE);
	pnlFields.setBackgroundMode(SWT.INHERIT_NONE);
	pnlFields.setData("name", "pnlFields");
		GridData pnlFieldslayoutData = new GridData();
	pnlFieldslayoutData.horizontalAlignment = GridData.FILL;
	pnlFieldslayoutData.verticalAlignment = GridData.FILL;
	pnlFieldslayoutData.grabExcessHorizontalSpace = true;
	pnlFields.setLayoutData(pnlFieldslayoutData);
	// Five columns fit one row: chkReturnEntireOrder and chkItemsInHand take one cell each,
	// chkDisplayReshippedLines spans two and lnkShippingContainer takes the last, so 1 + 1 + 2 + 1
	// = 5. Adding a control here without changing the count or a span wraps it onto a new row.
	GridLayout pnlFieldslayout = new GridLayout(5, false);
		pnlFieldslayout.marginHeight = 0;
		pnlFields.setLayout(pnlFieldslayout);
				chkReturnEntireOrder = new Button(pnlFields, SWT.CHECK);
		GridData chkReturnEntireOrderlayoutData = new GridData();
		chkReturnEntireOrder.setLayoutData(chkReturnEntireOrderlayoutData);
		chkReturnEntireOrder.setData("yrc:customType", "TaskWhiteComposite");
		chkReturnEntireOrder.setText("Select_All");
				// Only widgetSelected is forwarded, tagged with the control's name.
				// widgetDefaultSelected is empty, so a default-selection event from these controls
				// never reaches the helper.
				chkReturnEntireOrder.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) { 
				helper.widgetSelected(e, "chkReturnEntireOrder");
			}
			public void widgetDefaultSelected(SelectionEvent e) {	}
				});	chkItemsInHand = new Button(pnlFields, SWT.CHECK);
		GridData chkItemsInHandlayoutData = new GridData();
		chkItemsInHandlayoutData.verticalAlignment = GridData.CENTER;
		chkItemsInHand.setLayoutData(chkItemsInHandlayoutData);
		chkItemsInHand.setData("yrc:customType", "TaskWhiteComposite");
		chkItemsInHand.setText("All_Items_In_Hand");
				chkItemsInHand.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) { 
				helper.widgetSelected(e, "chkItemsInHand");
			}
			public void widgetDefaultSelected(SelectionEvent e) {	}
				});	chkDisplayReshippedLines = new Button(pnlFields, SWT.CHECK);
		GridData chkDisplayReshippedLineslayoutData = new GridData();
		chkDisplayReshippedLineslayoutData.horizontalAlignment = GridData.END;
		chkDisplayReshippedLineslayoutData.verticalAlignment = GridData.CENTER;
		// Because this cell grabs the spare width and aligns to END, this box and the link after
		// it are pushed to the right edge, leaving the first two check boxes at the left.
		chkDisplayReshippedLineslayoutData.grabExcessHorizontalSpace = true;
		chkDisplayReshippedLineslayoutData.horizontalSpan = 2;
		chkDisplayReshippedLines.setLayoutData(chkDisplayReshippedLineslayoutData);
		chkDisplayReshippedLines.setData("yrc:customType", "TaskWhiteComposite");
		chkDisplayReshippedLines.setText("Display_Reshipped_Lines");
				chkDisplayReshippedLines.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) { 
				helper.widgetSelected(e, "chkDisplayReshippedLines");
			}
			public void widgetDefaultSelected(SelectionEvent e) {	}
				});	lnkShippingContainer = new Link(pnlFields, SWT.NONE);
		GridData lnkShippingContainerlayoutData = new GridData();
		lnkShippingContainerlayoutData.horizontalAlignment = GridData.END;
		lnkShippingContainerlayoutData.verticalAlignment = GridData.CENTER;
		lnkShippingContainer.setLayoutData(lnkShippingContainerlayoutData);
		lnkShippingContainer.setData("yrc:customType", "Link");
		lnkShippingContainer.setText("Return_Container");
				// The click is forwarded to the helper here, separately from the action id set on
				// the link's binding in setBindingForComponents.
				lnkShippingContainer.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) { 
				helper.widgetSelected(e, "lnkShippingContainer");
			}
			public void widgetDefaultSelected(SelectionEvent e) {	}
				});	}


/**
 * This method initializes pnlHeader
 **/
private void createPnlHeader() {
pnlHeader = new Composite(pnlRoot,SWT.NONE);
pnlHeader.setBackgroundMode(SWT.INHERIT_NONE);
pnlHeader.setData("name", "pnlHeader");
		GridData pnlHeaderlayoutData = new GridData();
pnlHeaderlayoutData.horizontalAlignment = GridData.FILL;
pnlHeaderlayoutData.verticalAlignment = GridData.FILL;
pnlHeaderlayoutData.grabExcessHorizontalSpace = true;
pnlHeader.setLayoutData(pnlHeaderlayoutData);
pnlHeader.setData("yrc:customType", "PanelHeader");
GridLayout pnlHeaderlayout = new GridLayout(3, false);
		pnlHeaderlayout.horizontalSpacing = 2;
		pnlHeaderlayout.verticalSpacing = 2;
		pnlHeaderlayout.marginHeight = 2;
		pnlHeaderlayout.marginWidth = 2;
		pnlHeader.setLayout(pnlHeaderlayout);
				// Forwards the paint event tagged "pnlHeader", in the same way as the root panel.
				pnlHeader.addPaintListener(new PaintListener() {
	 public void paintControl(PaintEvent e) {
		helper.paintControl(e, "pnlHeader");
 	 }
				});	lblHeaderTitle = new Label(pnlHeader, SWT.LEFT);
		GridData lblHeaderTitlelayoutData = new GridData();
		lblHeaderTitlelayoutData.verticalAlignment = GridData.CENTER;
		// The title grabs the spare width, so the expand/collapse icon, aligned to END, ends up at
		// the header's right side.
		lblHeaderTitlelayoutData.grabExcessHorizontalSpace = true;
		lblHeaderTitle.setLayoutData(lblHeaderTitlelayoutData);
		lblHeaderTitle.setData("yrc:customType", "NoTheme");
		lblHeaderTitle.setText("Title");
				lblExpandCollapseIcon = new Label(pnlHeader, SWT.LEFT);
		// The initial image is fetched from YRCPlatformUI by the key "CollapseUp".
		lblExpandCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseUp"));
		GridData lblExpandCollapseIconlayoutData = new GridData();
		lblExpandCollapseIconlayoutData.horizontalAlignment = GridData.END;
		lblExpandCollapseIconlayoutData.verticalAlignment = GridData.CENTER;
		lblExpandCollapseIcon.setLayoutData(lblExpandCollapseIconlayoutData);
		lblExpandCollapseIcon.setData("yrc:customType", "NoTheme");
		lblExpandCollapseIcon.setText("lblExpandCollapseIcon");
				}

 /**
   * This method sets all the binding details on the components.
   */

  public void setBindingForComponents() {
	    // The source binding reads rows from the SourceOrderDetails model, and the target binding
	    // names where rows are written in the orderDetails model.
	    YRCTableBindingData tblOrderLinesbd = new YRCTableBindingData();
    	tblOrderLinesbd.setName("tblOrderLines");
    	// The XPath after the colon keeps only OrderLine elements with ItemGroupCode 'PROD' that
    	// have no BundleParentLine carrying an OrderLineKey. For example, a PROD line with a
    	// BundleParentLine child that has OrderLineKey is left out, while the same line without
    	// that child is shown.
    	tblOrderLinesbd.setSourceBinding("SourceOrderDetails:Order/OrderLines/OrderLine[@ItemGroupCode='PROD'  and not(BundleParentLine/@OrderLineKey)]");
    	tblOrderLinesbd.setTargetBinding("orderDetails:Order/OrderLines/OrderLine");
		// Both arrays hold exactly 15 entries, one per column created in createTblOrderLines. The
		// counter is raised after each column and ends at 15, so adding a column without enlarging
		// both arrays makes the next assignment throw ArrayIndexOutOfBoundsException.
		YRCTblClmBindingData[] tblOrderLinesClmBd = new YRCTblClmBindingData[15];
		// Slots for columns without an editor stay null. Only index 0 (selection), 10 (quantity to
		// return) and 12 (item in hand) are filled.
		String[] tblOrderLinesEditors = new String[15];
		int tblOrderLinesCounter = 0;
   	 	tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
    	tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnSelection");
		// The box shows checked when Checked is "Y" and unchecked when it is "N", and the chosen
		// value is written to OrderLine/@Checked in the target model.
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("Checked");
		tblOrderLinesClmBd[tblOrderLinesCounter].setCheckedBinding("Y");
		tblOrderLinesClmBd[tblOrderLinesCounter].setUnCheckedBinding("N");
		tblOrderLinesEditors[tblOrderLinesCounter]="YRCCheckBoxCellEditor";
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setTargetAttributeBinding("OrderLine/@Checked");
		tblOrderLinesCounter += 1;
   	 	tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
    	tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnGiftIcon");
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
		// The gift and open-box columns have no attribute binding. Each row's image theme for them
		// comes only from the helper, keyed by the column name.
		tblOrderLinesClmBd[tblOrderLinesCounter].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider(){ 
			public String getImageTheme(Object element) { 
				return helper.getImageTheme(element, "tblClmnGiftIcon");                               }
		});
		tblOrderLinesCounter += 1;
   	 	tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
    	tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnOpenBoxIcon");
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider(){ 
			public String getImageTheme(Object element) { 
				return helper.getImageTheme(element, "tblClmnOpenBoxIcon");                               }
		});
		tblOrderLinesCounter += 1;
   	 	tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
    	tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnStopDeliveryIcon");
    	tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("/@StopDelivery");
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider(){ 
			public String getImageTheme(Object element) { 
				return helper.getImageTheme(element, "tblClmnStopDeliveryIcon");                               }
		});
		tblOrderLinesCounter += 1;
   	 	tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
    	tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnItemImage");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("Item/@ItemID");
		// The item ID is bound, but setIgnoreText(true) is set together with the IMAGE_SMALL
		// server image configuration below. The column is therefore set up as an image cell keyed
		// by item ID, not as a text cell.
		tblOrderLinesClmBd[tblOrderLinesCounter].setIgnoreText(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider(){ 
			public String getImageTheme(Object element) { 
				return helper.getImageTheme(element, "tblClmnItemImage");                               }
		});
		tblOrderLinesClmBd[tblOrderLinesCounter].setServerImageConfiguration("IMAGE_SMALL");
		tblOrderLinesCounter += 1;
   	 	tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
    	tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnItemDescription");
		// Two attribute paths are joined with a semicolon. The displayed text comes from the
		// helper's getColumnText for this column, and the target is OrderLine/Item/@ItemID.
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Item");
		tblOrderLinesClmBd[tblOrderLinesCounter].setTargetAttributeBinding("OrderLine/Item/@ItemID");
		tblOrderLinesClmBd[tblOrderLinesCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnItemDescription");                              }
		});
		tblOrderLinesCounter += 1;
   	 	tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
    	tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnStatus");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("@Status");
		// Marks the status value for database localisation before it is shown.
		tblOrderLinesClmBd[tblOrderLinesCounter].setDbLocaliseReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Status");
		tblOrderLinesCounter += 1;
   	 	tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
    	tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnReShipped");
    	tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("/@Reshipped");
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider(){ 
			public String getImageTheme(Object element) { 
				return helper.getImageTheme(element, "tblClmnReShipped");                               }
		});
		tblOrderLinesCounter += 1;
   	 	tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
    	tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnReturnQty");
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
		// There is no attribute binding, so the returnable quantity text comes only from the
		// helper's label provider.
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Returnable_Quantity");
		tblOrderLinesClmBd[tblOrderLinesCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnReturnQty");                              }
		});
		tblOrderLinesCounter += 1;
   	 	tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
    	tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnUOM");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("OrderLineTranQuantity/@TransactionalUOM");
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("UOM");
		tblOrderLinesClmBd[tblOrderLinesCounter].setTargetAttributeBinding("OrderLineTranQuantity/@TransactionalUOM");
		tblOrderLinesClmBd[tblOrderLinesCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnUOM");                              }
		});
		tblOrderLinesCounter += 1;
   	 	tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
    	tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnQtyToReturn");
    	// Read from the source line's @ReturnQty, edited in a text box and written to
    	// OrderLine/OrderLineTranQuantity/@OrderedQty in the target. The quantity a user types
    	// thus becomes the ordered quantity of the return line.
    	tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("@ReturnQty");
		tblOrderLinesEditors[tblOrderLinesCounter]="YRCTextBoxCellEditor";
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Qty_To_Add");
		tblOrderLinesClmBd[tblOrderLinesCounter].setTargetAttributeBinding("OrderLine/OrderLineTranQuantity/@OrderedQty");
		tblOrderLinesClmBd[tblOrderLinesCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnQtyToReturn");                              }
		});
		tblOrderLinesCounter += 1;
   	 	tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
    	tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnQtyAlreadyOnReturn");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("@QtyAlreadyOnReturn");
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Qty_Already_Returned");
		tblOrderLinesClmBd[tblOrderLinesCounter].setTargetAttributeBinding("OrderLine/@QtyAlreadyOnReturn");
		tblOrderLinesClmBd[tblOrderLinesCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnQtyAlreadyOnReturn");                              }
		});
		tblOrderLinesCounter += 1;
   	 	tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
    	tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnItemInHand");
    	// Uses the same Y/N mapping as the selection column, written to OrderLine/@ItemIsInHand.
    	tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("@ItemIsInHand");
		tblOrderLinesClmBd[tblOrderLinesCounter].setCheckedBinding("Y");
		tblOrderLinesClmBd[tblOrderLinesCounter].setUnCheckedBinding("N");
		tblOrderLinesEditors[tblOrderLinesCounter]="YRCCheckBoxCellEditor";
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Item_Is_In_Hand");
		tblOrderLinesClmBd[tblOrderLinesCounter].setTargetAttributeBinding("OrderLine/@ItemIsInHand");
		tblOrderLinesCounter += 1;
   	 	tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
    	tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnUnitPrice");
    	tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("/LinePriceInfo/@DisplayUnitPrice");
    	// The currency comes from the order header's PriceInfo, so every row's unit price is shown
    	// in the single order currency.
    	tblOrderLinesClmBd[tblOrderLinesCounter].setCurrencyXPath("SourceOrderDetails:Order/PriceInfo/@Currency");
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Unit_Price");
		tblOrderLinesClmBd[tblOrderLinesCounter].setTargetAttributeBinding("OrderLine/LinePriceInfo/@UnitPrice");
		tblOrderLinesCounter += 1;
   	 	tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
    	tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmRemoveLine");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("@Removeable");
    	// The @Removeable column is rendered as a link whose text comes from the helper.
    	tblOrderLinesClmBd[tblOrderLinesCounter].setLinkReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmRemoveLine");                              }
		});
		tblOrderLinesCounter += 1;
		// The arrays are handed over only after all 15 entries are filled.
		tblOrderLinesbd.setTblClmBindings(tblOrderLinesClmBd);
		tblOrderLinesbd.setCellTypes(tblOrderLinesEditors);
		tblOrderLinesbd.setKeyNavigationRequired(true);
		tblOrderLinesbd.setFilterReqd(true);
		tblOrderLinesbd.setDefaultSort(true);
		tblOrderLinesbd.setCopySourceModelAttributes(true);
		// The definition is stored on the widget with SWT setData under a string key, and can be
		// found again only with the identical key. The label keys below are spelled differently
		// from the table, button and link keys, and each must stay exactly as written.
		tblOrderLines.setData("YRCTableBindingDefination", tblOrderLinesbd);
		// The helper can add to the table binding only after it is attached and before any control
		// bindings are set.
		helper.setAdditionalTableBindingAttributes(tblOrderLinesbd, "tblOrderLines");
	    YRCButtonBindingData chkReturnEntireOrderbd = new YRCButtonBindingData();
    	chkReturnEntireOrderbd.setName("chkReturnEntireOrder");
		// Action handling is enabled for the first two check boxes but not for
		// chkDisplayReshippedLines below.
		chkReturnEntireOrderbd.setActionHandlerEnabled(true);
		chkReturnEntireOrder.setData("YRCButtonBindingDefination", chkReturnEntireOrderbd);
		helper.setAdditionalButtonBindingAttributes(chkReturnEntireOrderbd, "chkReturnEntireOrder");
	    YRCButtonBindingData chkItemsInHandbd = new YRCButtonBindingData();
    	chkItemsInHandbd.setName("chkItemsInHand");
		chkItemsInHandbd.setActionHandlerEnabled(true);
		chkItemsInHand.setData("YRCButtonBindingDefination", chkItemsInHandbd);
		helper.setAdditionalButtonBindingAttributes(chkItemsInHandbd, "chkItemsInHand");
	    YRCButtonBindingData chkDisplayReshippedLinesbd = new YRCButtonBindingData();
    	chkDisplayReshippedLinesbd.setName("chkDisplayReshippedLines");
		chkDisplayReshippedLines.setData("YRCButtonBindingDefination", chkDisplayReshippedLinesbd);
		helper.setAdditionalButtonBindingAttributes(chkDisplayReshippedLinesbd, "chkDisplayReshippedLines");
	    YRCLinkBindingData lnkShippingContainerbd = new YRCLinkBindingData();
    	lnkShippingContainerbd.setName("lnkShippingContainer");
    	// Clicking the link is bound to the action with this id, in addition to the selection
    	// listener added in createPnlFields.
    	lnkShippingContainerbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntrySelectShippingContainerAction");
		lnkShippingContainer.setData("YRCLinkBindingDefination", lnkShippingContainerbd);
		helper.setAdditionalLinkBindingAttributes(lnkShippingContainerbd, "lnkShippingContainer");
	    YRCLabelBindingData lblHeaderTitlebd = new YRCLabelBindingData();
    	lblHeaderTitlebd.setName("lblHeaderTitle");
		lblHeaderTitle.setData("YRCLabelBindingDefinition", lblHeaderTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblHeaderTitlebd, "lblHeaderTitle");
	    YRCLabelBindingData lblExpandCollapseIconbd = new YRCLabelBindingData();
    	lblExpandCollapseIconbd.setName("lblExpandCollapseIcon");
		// Marks this label's binding as an image binding, matching the icon set on it in
		// createPnlHeader.
		lblExpandCollapseIconbd.setImageBinding(true);
		lblExpandCollapseIcon.setData("YRCLabelBindingDefinition", lblExpandCollapseIconbd);
		helper.setAdditionalLabelBindingAttributes(lblExpandCollapseIconbd, "lblExpandCollapseIcon");
	}
 /**
 * Enables or disables the named control on this page.
 */
void enableField(String ctrlName,boolean enable){
	// Depends on the behavior, so calling this before the constructor has finished throws
	// NullPointerException. When getControl returns null, the call does nothing.
	Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)ctrl.setEnabled(enable);
	}

/**
 * Excludes the named control from the layout of this page.
 */
void excludeField(String ctrlName,boolean exclude){
	Control ctrl = myBehavior.getControl(ctrlName);
	if (ctrl != null)
		if (exclude || !exclude && !myBehavior.isExtendedControlHidden(ctrlName)) {
			Object obj = ctrl.getLayoutData();
			// A control with no layout data gets a new GridData so that the exclude flag has
			// somewhere to be set.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			// Layout data that is neither GridData nor RowData only gets the visibility change, so
			// the control keeps its space. The parent is not laid out again here, so the space
			// opens or closes on the parent's next layout.
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData)
				((GridData) obj).exclude = exclude;
			else if (obj instanceof RowData)
				((RowData) obj).exclude = exclude;
		}
}

/**
 * Shows or hides the named control on this page.
 */
void showField(String ctrlName,boolean toShow){
	// Hiding always applies; showing applies only when the behavior does not report the control as
	// an extended hidden control. Unlike excludeField, layout data is left alone, so a hidden
	// control still takes up its cell.
	if (!toShow || toShow && !myBehavior.isExtendedControlHidden(ctrlName)){
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) 
			ctrl.setVisible(toShow);
	}
}
			/**
 * Sets the editable attribute of the named control through reflection.
 */
boolean setEditable(String ctrlName,boolean enable){
// Returns true only when the control is found and its public setEditable(boolean) runs without
// throwing. Every other case, including an unknown name, returns false.
Control ctrl = myBehavior.getControl(ctrlName);
if (null != ctrl){
  try {
 // getMethod finds only public methods, inherited ones included. A control class without
 // setEditable(boolean), such as SWT Button or Label, ends in NoSuchMethodException and returns
 // false.
 Method method =ctrl.getClass().getMethod("setEditable", new Class[] { boolean.class });
     if ( null==method){
    	return false;
    }
     // An exception thrown inside setEditable arrives as InvocationTargetException and also
     // returns false, so the caller cannot tell failure causes apart.
     method.invoke(ctrl, new Object[] {new Boolean (enable)});
     return true;
  } catch (SecurityException e) {
       return false;
  } catch (IllegalArgumentException e) {
	    return false;
  }catch (NoSuchMethodException e) {
       return false;
  } catch (IllegalAccessException e) {
	return false;
} catch (InvocationTargetException e) {
		return false;
	}
} return false;
}
				/**
 * Sets the text of the named control through reflection.
 */
boolean setText(String ctrlName,String text){
// Follows the same pattern as setEditable, for setText(String). The check boxes, link and labels
// here have a public setText(String); the table and the composites do not, so their names return
// false.
Control ctrl = myBehavior.getControl(ctrlName);
if (null != ctrl){
  try {
 Method method =ctrl.getClass().getMethod("setText", new Class[] { String.class });
     if ( null==method){
	 return  false;
}
method.invoke(ctrl,new Object[] {new String(text)});
return true;
} catch (SecurityException e) {
return false;
} catch (IllegalArgumentException e) {
	    return false;
}catch (NoSuchMethodException e) {
           return false;
      } catch (IllegalAccessException e) {
	return false;
} catch (InvocationTargetException e) {
		return false;
	}
} return false;
}


   public String getFormId() {
	return FORM_ID;
    }
 
 
  /**
   * A null help id means no help page is tied to this panel.
   */
  public String getHelpId() {
		// Specify the help id for the page that needs to be opened on the help key
		return null;
	}
 
 
  /**
   * This panel has no panel holder, so callers always get null.
   */
  public IYRCPanelHolder getPanelHolder(){
  	return null;
  }
 
  /**
   * The panel is its own root, which is the outer composite that contains pnlRoot.
   */
  public Composite getRootPanel() {
  	return this;
  }
 
  /**
   * Overrides Composite.setFocus. Whether focus was taken, and by which control, is decided wholly
   * by the helper's return value.
   */
  @Override
  public boolean setFocus() {
	return helper.setFocus();
  }
 
  
   /**
    * Returns null while the constructor is still running, since the behavior is created last.
    */
   public YCDReturnLineSelectionOrderDetailPanelBehavior getBehavior(){
	return myBehavior;
   }
  
   /**
    * Never null for a constructed panel, because the helper is assigned before any widget exists.
    */
   public YCDReturnLineSelectionOrderDetailPanelHelper getHelper(){
	return helper;
   }
   
  
 }
