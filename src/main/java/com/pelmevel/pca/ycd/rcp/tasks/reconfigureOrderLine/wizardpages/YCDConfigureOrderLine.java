/*
 * Builds an SWT wizard page that lists order lines in a table and lets the user open one for
 * reconfiguration through a link column. The constructor first builds the widget tree: a root
 * panel holds a main composite with a header, a hidden message panel and the table panel, and a
 * button panel sits below it. It then stores binding data on the table and buttons under fixed
 * setData keys, and only after that creates the page behavior. The column label and link providers
 * read myBehavior when the platform calls them, not when they are registered. close needs
 * setWizBehavior to have been called first.
 */
package com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.wizards.YCDConfigureOrderLineWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * Implements IYRCComposite, so the platform identifies the page by getFormId and finds its widget
 * tree through getRootPanel.
 */
public class YCDConfigureOrderLine extends Composite implements IYRCComposite {

	/**
	 * Returned by getFormId and equal to this class's fully qualified name.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.wizardpages.YCDConfigureOrderLine"; //$NON-NLS-1$

	//Behavior
	private YCDConfigureOrderLineBehavior myBehavior;	

	private Composite pnlRoot;
	private Composite mainComposite;
	private Composite pnlList = null;
	private Composite pnlConfiguration = null;
	private Table tblOrderLine = null;
	private Composite pnlBtns = null;
	Button btnNext = null;
	Button btnCancel = null;
	Composite pnlMsg = null;
	Label lblNoLines = null;
	private YCDConfigureOrderLineWizardBehavior wizBehavior;

	/**
	 * The order is required: setBindingForComponents reads tblOrderLine and the buttons, which
	 * exist only after initialize. The behavior is created last, once the bindings are attached.
	 */
	public YCDConfigureOrderLine(Composite parent, int style, Object input) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		myBehavior = new YCDConfigureOrderLineBehavior(this, input);
	}	 
 
	/**
	 * Method setBindingForComponents.
	 */
	private void setBindingForComponents() {
		setBindingForTabel();
		setBindingForButton();
		
	}
	
	/**
	 * Each button gets its own binding object under the "YRCButtonBindingDefination" key, and the
	 * action id names the action class run on selection. A fresh object is created before the
	 * second button so the Next binding does not change the one already attached to Close.
	 */
	private void setBindingForButton() {

		YRCButtonBindingData bbd = new YRCButtonBindingData();
		bbd.setActionHandlerEnabled(true);	
        bbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.actions.YCDReconfigureCloseAction"); //$NON-NLS-1$
		bbd.setName("cancel"); //$NON-NLS-1$
		btnCancel.setData("YRCButtonBindingDefination", bbd); //$NON-NLS-1$
		bbd = new YRCButtonBindingData();
		bbd.setActionHandlerEnabled(true);	
        bbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.actions.YCDReconfigureNextAction"); //$NON-NLS-1$
        bbd.setName("next"); //$NON-NLS-1$
		btnNext.setData("YRCButtonBindingDefination", bbd); //$NON-NLS-1$
		
	}

	/**
	 * Method setBindingForTabel.
	 */
	private void setBindingForTabel() {
		
		// The array length comes from the seven columns created in createTable. Indices 0 to 6
		// below must therefore follow the TableColumn creation order, and adding a column means
		// changing both methods.
		YRCTblClmBindingData clmsTblBd[] = new YRCTblClmBindingData[tblOrderLine.getColumnCount()];
		
		// Create binding for image
		clmsTblBd[0] = new YRCTblClmBindingData();
		clmsTblBd[0].setAttributeBinding("Item/@ItemID"); //$NON-NLS-1$
		clmsTblBd[0].setName("itemImage"); //$NON-NLS-1$
		clmsTblBd[0].setIgnoreText(true);
		clmsTblBd[0].setFilterReqd(false);
		clmsTblBd[0].setServerImageConfiguration("IMAGE_SMALL"); //$NON-NLS-1$
		// Returns the "ProvidedServiceSmall" theme only when the row is an Element whose
		// ItemGroupCode is "PS". Any other row, including a non-Element one, gets null.
		clmsTblBd[0].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider(){
            @Override
            public String getImageTheme(Object rowData)
            {
                if(rowData instanceof Element)
                {
                    Element element= (Element) rowData;
                    String strItemGroupCode= element.getAttribute("ItemGroupCode"); //$NON-NLS-1$
                    if(YRCPlatformUI.equals("PS" ,strItemGroupCode)) //$NON-NLS-1$
                    {
                        return "ProvidedServiceSmall"; //$NON-NLS-1$
                    }
                }
                return null;
            }
		    
        });

		//	Validate Error Column
		clmsTblBd[1] = new YRCTblClmBindingData();
		clmsTblBd[1].setName("tblClmnValidateError"); //$NON-NLS-1$
		clmsTblBd[1].setAttributeBinding("@HasValidationError"); //$NON-NLS-1$
		clmsTblBd[1].setIgnoreText(true);
		clmsTblBd[1].setFilterReqd(true);
		clmsTblBd[1].setTooltipKey("validate_order_error");
		clmsTblBd[1].setColumnBinding("Validate_error_column"); //$NON-NLS-1$
		
		clmsTblBd[2] = new YRCTblClmBindingData();
		clmsTblBd[2].setAttributeBinding("Item/@ItemID"); //$NON-NLS-1$
		clmsTblBd[2].setColumnBinding("Item"); //$NON-NLS-1$
		clmsTblBd[2].setName("ItemDesc");		//$NON-NLS-1$
		clmsTblBd[2].setLabelProvider(new IYRCTableColumnTextProvider() {

			// When IsItemChanged is "Y", the display text is built from the child Item element,
			// presumably the newly chosen item. Otherwise it is built from the order line element
			// itself.
			public String getColumnText(Element element) {
				String strIsItemChanged = element.getAttribute("IsItemChanged"); //$NON-NLS-1$
				if (YRCPlatformUI.equals(strIsItemChanged,"Y")) { //$NON-NLS-1$
					Element itemElem = YRCXmlUtils.getChildElement(element, "Item"); //$NON-NLS-1$
					return YCDItemUtils.getItemDisplay(itemElem,"DISPLAY"); //$NON-NLS-1$
				}
				return YCDItemUtils.getItemDisplay(element, "DISPLAY"); //$NON-NLS-1$
			}

		});
		
		clmsTblBd[3] = new YRCTblClmBindingData();
		clmsTblBd[3].setAttributeBinding("LinePriceInfo/@DisplayUnitPrice"); //$NON-NLS-1$
		clmsTblBd[3].setColumnBinding("Bundle_Unit_Price"); //$NON-NLS-1$
		clmsTblBd[3].setName("unitprice");		//$NON-NLS-1$
		// The currency is read once from the order-level PriceInfo rather than from each row,
		// because setCurrencyXPathRepeating is false.
		clmsTblBd[3].setCurrencyXPath("Order:Order/PriceInfo/@Currency"); //$NON-NLS-1$
		clmsTblBd[3].setCurrencyXPathRepeating(false);
		clmsTblBd[3].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {
				
				return myBehavior.getDisplayUnitPrice(element);
			}
			
		});
		
		clmsTblBd[4] = new YRCTblClmBindingData();
		clmsTblBd[4].setAttributeBinding("Quantity"); //$NON-NLS-1$
		clmsTblBd[4].setColumnBinding("OrderedQty"); //$NON-NLS-1$
		clmsTblBd[4].setName("quantity"); //$NON-NLS-1$
	
		clmsTblBd[4].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {
				// Combines the quantity with its unit of measure, using the UOM model held by the
				// page behavior.
				return YCDUnitOfMeasureUtils.getQuantityUom(element, myBehavior.getUomModel());
			}
			
		});
		
		clmsTblBd[5] = new YRCTblClmBindingData();
		clmsTblBd[5].setAttributeBinding("Status"); //$NON-NLS-1$
		clmsTblBd[5].setColumnBinding("Status"); //$NON-NLS-1$
		clmsTblBd[5].setName("status"); //$NON-NLS-1$
		// Marks the raw Status value for localisation from the database.
		clmsTblBd[5].setDbLocaliseReqd(true);
		
		clmsTblBd[6] = new YRCTblClmBindingData();
		clmsTblBd[6].setAttributeBinding("isConfigurable"); //$NON-NLS-1$
		clmsTblBd[6].setColumnBinding("Reconfigure"); //$NON-NLS-1$
		clmsTblBd[6].setName("Reconfigure"); //$NON-NLS-1$
		clmsTblBd[6].setLinkReqd(true);
		
		// The link text for each row comes from the behavior's isConfigurable, so that method
		// decides what the Reconfigure cell shows.
		clmsTblBd[6].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {
				return myBehavior.isConfigurable(element);
			}
			
		});
	
		YRCTableBindingData	tbd = new YRCTableBindingData();	
		tbd.setLinkProvider(new IYRCTableLinkProvider(){

			// The literal 6 must match the Reconfigure column's array index above. Every other
			// column gets no link theme.
			public String getLinkTheme(Object element, int index) {
				if (index == 6) {
		 			return "TableLink"; //$NON-NLS-1$
		 		}
				return null;
			}

			// Clicking the link casts the row to Element and hands the whole order line to the
			// behavior. Clicks on other columns are ignored.
			public void linkSelected(Object element, int index) {
				if (index == 6) {
					myBehavior.reconfigureOrderLine((Element)element);
				}
			}

		});		
		//Register the table image provider
		tbd.setImageProvider(new IYRCTableImageProvider(){

			public String getImageThemeForColumn(Object element, int index) {
				// Because of the short-circuit &&, the cast to Element runs only for column 1. A
				// row with HasValidationError "Y" gets the error icon; every other cell gets an
				// empty theme.
				if ( index ==1 && YRCPlatformUI.equals(((Element)element).getAttribute("HasValidationError"), "Y")){ //$NON-NLS-1$ //$NON-NLS-2$
					return "linevalidationerror";	 //$NON-NLS-1$
				}
				return "";  //$NON-NLS-1$
			}
			
		});
		// Shows only order lines whose ItemGroupCode is not 'DS', whose OrderedQty is above 0, and
		// that have no BundleParentLine/@OrderLineKey. For example, a bundle component line, or a
		// line with OrderedQty 0, is left out of the table.
		tbd.setSourceBinding("Order:Order/OrderLines/OrderLine[@ItemGroupCode!='DS' and (@OrderedQty>0) and not(BundleParentLine/@OrderLineKey)]"); //$NON-NLS-1$
		tbd.setTblClmBindings(clmsTblBd);	
		// The image URL provider is attached through the array just registered with the table
		// binding, and it is tied to column 0 of this table.
		tbd.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0,tblOrderLine));
		tbd.setName("tblOrderLine"); //$NON-NLS-1$
		// The platform reads this key to bind the table, so the misspelled key must stay as it is.
		tblOrderLine.setData("YRCTableBindingDefination", tbd); //$NON-NLS-1$
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		createRootPanel();
		// FillLayout makes pnlRoot, the only direct child, fill this composite.
		this.setLayout(new FillLayout());
		this.setData("name","this");	 //$NON-NLS-1$ //$NON-NLS-2$
		this.setSize(new Point(701, 497));
	}
 
	/**
	 * Method getFormId.
	 * @return String
	 */
	public String getFormId() {
		return FORM_ID;
	}
	/**
	 * Method getRootPanel.
	 * @return Composite
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 *
	 */
	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();			
		gridLayout.marginHeight = 2;
		gridLayout.marginWidth = 2;
		gridLayout.verticalSpacing = 2;
		gridLayout.horizontalSpacing = 2;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-1$ //$NON-NLS-2$
		// The "yrc:customType" value selects the platform's visual theme for the panel.
		pnlRoot.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		createMainComposite();

	}

	
	/**
	 * This method initializes mainComposite	
	 *
	 */
	private void createMainComposite() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginWidth = 1;
		gridLayout1.marginHeight = 1;
		gridLayout1.numColumns = 1;
		gridLayout1.verticalSpacing = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		
		// getRootPanel returns pnlRoot, which createRootPanel assigns before calling this method.
		mainComposite = new Composite(getRootPanel(), SWT.NONE);
		mainComposite.setLayoutData(gridData);
		mainComposite.setLayout(gridLayout1);
		mainComposite.setData("name", "mainComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Children go into the one-column grid in creation order: header, message panel, table
		// panel.
		YCDScreenPanelUtils.addGradientPanelHeader(mainComposite, "Configure_OrderLines");		
		createMessagePanel();
		createPnlList();	
		createPnlBtns();
	}
	
	/**
	 * Create message panel
	 */
	private void createMessagePanel()
	{
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.FILL;
		// With exclude set, the grid layout gives pnlMsg no space, so the no-lines message stays
		// hidden. No code shown here clears this flag.
		gridData.exclude = true;
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;
		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 0;
		
		pnlMsg = new Composite(mainComposite, SWT.NONE);
		pnlMsg.setLayoutData(gridData);
		pnlMsg.setLayout(gridLayout);
		pnlMsg.setData("name", "pnlMsg");	 //$NON-NLS-1$ //$NON-NLS-2$
		
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		lblNoLines = new Label(pnlMsg, SWT.NONE);
		// The label starts with the default message, and setErrorLabelNote can replace it later.
		lblNoLines.setText( YRCPlatformUI.getString("No_Configurable_Items_On_Order"));
		lblNoLines.setLayoutData(gridData1);
		lblNoLines.setData("yrc:customType", "BigBoldTextBlackOnWhite"); //$NON-NLS-1$ //$NON-NLS-2$
		lblNoLines.setData("name","lblNoLines");	 //$NON-NLS-1$ //$NON-NLS-2$
		
	}
	
	/**
	 * No help id and no panel holder are provided for this page.
	 */
	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	/**
	 * This method initializes pnlList	
	 *
	 */
	private void createPnlList() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		GridLayout layout = new GridLayout();
		layout.horizontalSpacing = 0;
		layout.marginWidth = 1;
		layout.marginHeight = 1;
		layout.numColumns = 1;
		layout.verticalSpacing = 0;
		pnlList = new Composite(mainComposite, SWT.NONE);
		pnlList.setLayout(layout);
		pnlList.setLayoutData(gridData);
		pnlList.setData("name", "pnlList"); //$NON-NLS-1$ //$NON-NLS-2$
		createTable();
	}
	
	/**
	 * This method initializes tblOrderLine	
	 *
	 */
	private void createTable() {
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.grabExcessVerticalSpace = true;
		gridData13.verticalAlignment = GridData.FILL;
		tblOrderLine = new Table(pnlList, SWT.FULL_SELECTION);
		tblOrderLine.setHeaderVisible(true);
		tblOrderLine.setLayoutData(gridData13);
		tblOrderLine.setLinesVisible(true);
		TableColumn tableColumn1	= new TableColumn(tblOrderLine, SWT.NONE);
		// Column 0 holds the item image binding but starts with zero width.
		tableColumn1.setWidth(0);
		// Fixed width for the validation-error icon. It cannot be resized, but it can be moved.
		TableColumn tblClmnValidateError	= new TableColumn(tblOrderLine, SWT.CENTER);
		tblClmnValidateError.setWidth(34);
		tblClmnValidateError.setResizable(false);
		tblClmnValidateError.setMoveable(true);
		TableColumn tableColumn2	= new TableColumn(tblOrderLine, SWT.LEFT);
		tableColumn2.setWidth(200);
		TableColumn tableColumn3	= new TableColumn(tblOrderLine, SWT.RIGHT);
		tableColumn3.setWidth(60);
		TableColumn tableColumn4	= new TableColumn(tblOrderLine, SWT.NONE);
		tableColumn4.setWidth(60);
		TableColumn tableColumn5	= new TableColumn(tblOrderLine, SWT.NONE);
		tableColumn5.setWidth(60);
		TableColumn tableColumn6	= new TableColumn(tblOrderLine, SWT.NONE);
		tableColumn6.setWidth(60);
	}

	/**
	 * This method initializes pnlBtns	
	 *
	 */
	private void createPnlBtns() {
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.END;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.numColumns = 2;
		// The button panel is a child of pnlRoot rather than mainComposite. It is created after
		// mainComposite, so in pnlRoot's single-column grid it sits below it, aligned to the end.
		pnlBtns = new Composite(getRootPanel(), SWT.NONE);
		pnlBtns.setLayout(gridLayout7);
		pnlBtns.setLayoutData(gridData10);
		pnlBtns.setData("name", "pnlBtns"); //$NON-NLS-1$ //$NON-NLS-2$
		pnlBtns.setData("yrc:customType","TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		btnNext = new Button(pnlBtns, SWT.NONE);
		btnNext.setText("Next");
		btnNext.setData("name", "btnNext"); //$NON-NLS-1$ //$NON-NLS-2$
		// Next starts disabled, and nothing in this class enables it.
		btnNext.setEnabled(false);
		btnCancel = new Button(pnlBtns, SWT.NONE);
		btnCancel.setText("Close"); //$NON-NLS-1$
		btnCancel.setData("name", "btnCancel"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @param wizBehavior the wizBehavior to set
	 */
	public void setWizBehavior(
			YCDConfigureOrderLineWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
	
	/**
	 * Close wizard
	 */
	public void close()
	{		
		// Uses the wizard behavior passed to setWizBehavior. The task is first marked complete,
		// and then completion is handled.
		wizBehavior.setTaskComplete(true);
		wizBehavior.handleTaskCompletion();
	}
	/**
	 * Execute the wizard
	 */
	public void next()
	{				
		// Passes the Next action to the page behavior, which decides what happens next.
		myBehavior.handleNextButtonSelected();		
	}	
	/**
	 * This method initializes pnlConfiguration	
	 *
	 */
	public void createPanelConfiguration() {
		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.grabExcessVerticalSpace = true;
		gridData14.verticalAlignment = GridData.FILL;
		pnlConfiguration = new Composite(mainComposite, SWT.NONE);
		pnlConfiguration.setLayout(new GridLayout());
		pnlConfiguration.setLayoutData(gridData14);
		pnlConfiguration.setData("name", "pnlConfiguration"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Hides and disposes the order line list panel and lays out the main composite again.
	 * */
	public void createErrorPanel()
	{
		// Disposing pnlList also disposes tblOrderLine, so any later use of the table throws an
		// SWT exception. Calling layout(true, true) lays out every descendant again so the freed
		// space is taken up.
		pnlList.setVisible(false);
		pnlList.dispose();
		mainComposite.layout(true,true);
	}

	/**
	 * @return the myBehavior
	 */
	public YCDConfigureOrderLineBehavior getPageBehavior() {
		return myBehavior;
	}
	
	public void setErrorLabelNote(String msg)
	{
		// In debug mode the label keeps its current text. Otherwise msg is treated as a resource
		// key and its localised string is shown.
		if(!YRCPlatformUI.isDebugMode())
		lblNoLines.setText( YRCPlatformUI.getString(msg));
	}
	
	
}
