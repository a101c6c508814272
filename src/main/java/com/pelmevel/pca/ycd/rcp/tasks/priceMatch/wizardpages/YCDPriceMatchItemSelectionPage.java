/*
 * Builds a wizard page listing order lines in an SWT table, where the user ticks lines for price
 * match and then presses Next or Close, with a manual override link kept hidden until
 * showManualLink is called. The constructor first builds the widgets, then attaches binding
 * definitions to them with setData, and only then creates the page behavior. The table's image
 * provider, color provider and cell modifier read that behavior lazily when rows are drawn or
 * edited, and the cell modifier writes each line's Checked attribute as Y or N. As a side effect,
 * the image provider sets the gift and open box flags that showOrHideGiftColumn and
 * showOrHideOpenBoxColumn later read to widen those hidden columns.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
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
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * The page is an SWT Composite that serves as a YRC form; getFormId, getRootPanel and the behavior
 * getters expose it to the framework.
 */
public class YCDPriceMatchItemSelectionPage extends Composite implements
		IYRCComposite {
	private Composite pnlRoot = null;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchItemSelectionPage"; //$NON-NLS-1$
	private YCDPriceMatchItemSelectionPageBehavior myBehavior = null;
	private Composite itemsComposite = null;
	public Table itemsTable = null;
	private Composite buttonComposite = null;
	private Button nextButton = null;
	private Button closeButton = null;
	private YRCWizardBehavior wizBehavior;
	private Link manualLink = null;
	private TableColumn checkBoxTableColumn = null;
	private IYRCCellModifier cellModifier;
	/**
	 * Becomes true only when the image provider finds a gift image for some line; nothing in this
	 * class resets it to false.
	 */
	protected boolean hasOrderLineGiftIndicator = false;
	/**
	 * Set the same way as the gift flag, by the open box branch of the image provider.
	 */
	protected boolean hasOpenBoxItems;
	/**
	 * Read from the editor input in the constructor and passed to the open box image lookup for
	 * each row.
	 */
	private String sEnterpriseCode = ""; //$NON-NLS-1$
	private Element inputElement = null;
	/**
	 * Created at the end of setBindingForComponents for column 6; it receives the behavior later,
	 * in the constructor.
	 */
	private YCDUnitPriceDisplayHandler unitPriceHandler;

	public YCDPriceMatchItemSelectionPage(Composite parent, int style, Object input) {
		super(parent, style);
		// The input must be a YRCEditorInput, since it is cast without a check; its XML supplies
		// the enterprise code and the behavior gets the same input object.
		inputElement = ((YRCEditorInput)input).getXml();
		sEnterpriseCode = inputElement.getAttribute("EnterpriseCode"); //$NON-NLS-1$
		// The widgets must exist before binding, because setBindingForComponents calls setData on
		// them and sizes the editor array from the table's column count.
		initialize();
		setBindingForComponents();
		// The behavior is created after binding, so the providers and the cell modifier must not
		// run before this line: they dereference myBehavior when a row is drawn or edited.
		myBehavior = new YCDPriceMatchItemSelectionPageBehavior(this, FORM_ID, input);
		// unitPriceHandler was built during binding, when no behavior existed yet, so it is linked
		// to the behavior here.
		if(!YRCPlatformUI.isVoid(unitPriceHandler))
			unitPriceHandler.setBehavior(myBehavior);
	}

	/**
	 * Attaches framework binding data to the link, both buttons and the table, then names the
	 * components and creates the unit price handler.
	 */
	private void setBindingForComponents() {
		/* Link Binding */
		YRCLinkBindingData linkBindindingData = new YRCLinkBindingData();
		linkBindindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardManualOverrideAction"); //$NON-NLS-1$
		linkBindindingData.setActionHandlerEnabled(true);
		linkBindindingData.setName("manualLink"); //$NON-NLS-1$
		manualLink.setData("YRCLinkBindingDefination", linkBindindingData); //$NON-NLS-1$

		/* Button Binding for Next */
		YRCButtonBindingData buttonBindindingData = new YRCButtonBindingData();
		// Both buttons write to the same target binding and differ only by their checked value,
		// "Next" or "Close", and by their action id.
		buttonBindindingData
				.setTargetBinding("/ItemsTable/@ButtonSelected/"); //$NON-NLS-1$
		buttonBindindingData.setCheckedBinding("Next"); //$NON-NLS-1$
		buttonBindindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardNextAction"); //$NON-NLS-1$
		buttonBindindingData.setActionHandlerEnabled(true);
		buttonBindindingData.setName("nextButton"); //$NON-NLS-1$
		nextButton.setData("YRCButtonBindingDefination", buttonBindindingData); //$NON-NLS-1$

		/* Button Binding for Close */
		buttonBindindingData = new YRCButtonBindingData();
		buttonBindindingData
				.setTargetBinding("/ItemsTable/@ButtonSelected/"); //$NON-NLS-1$
		buttonBindindingData.setCheckedBinding("Close"); //$NON-NLS-1$
		buttonBindindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardCancelAction"); //$NON-NLS-1$
		buttonBindindingData.setActionHandlerEnabled(true);
		buttonBindindingData.setName("closeButton"); //$NON-NLS-1$
		closeButton.setData("YRCButtonBindingDefination", buttonBindindingData); //$NON-NLS-1$

		/* Table Binding */
		YRCTableBindingData bindingData = new YRCTableBindingData();

		// The nine column bindings pair by index with the nine TableColumns made in createTable,
		// and the image provider and the show/hide methods use these same indexes (0 checkbox, 1
		// image, 2 gift, 3 open box, 4 item).
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[9];
		clm[0] = new YRCTblClmBindingData();
		clm[0].setName("checkBoxTableColumn"); //$NON-NLS-1$
		clm[0].setAttributeBinding("@Checked"); //$NON-NLS-1$
		clm[0].setCheckedBinding("Y"); //$NON-NLS-1$
		clm[0].setUnCheckedBinding("N"); //$NON-NLS-1$
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("Item/@ItemID"); //$NON-NLS-1$
		clm[1].setServerImageConfiguration("IMAGE_SMALL"); //$NON-NLS-1$
		clm[1].setName("imageTableColumn"); //$NON-NLS-1$
		clm[1].setIgnoreText(true);
		clm[1].setFilterReqd(false);
		// Supplies a fallback image theme when an item has no server image: rows with
		// ItemGroupCode "PS" get ProvidedServiceSmall, all others get null.
		clm[1].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {
			// Default image theme for provided service lines
		public String getImageTheme(Object object){
			if(object instanceof Element){
				Element element = (Element)object;
				if(YRCPlatformUI.equals("PS", element.getAttribute("ItemGroupCode"))){ //$NON-NLS-1$ //$NON-NLS-2$
					return "ProvidedServiceSmall"; //$NON-NLS-1$
				}
			}
			return null;
		}
		});
		
		/* Adding a gift Icon Column */
		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("GiftFlag"); //$NON-NLS-1$
		clm[2].setName("giftImageTableColumn"); //$NON-NLS-1$
		clm[2].setColumnBinding("Gift_Flag_Column_Title"); //$NON-NLS-1$
		clm[2].setIgnoreText(true);
		clm[2].setFilterReqd(false);
		/* End Adding a gift column */
		
		clm[3] = new YRCTblClmBindingData();
		clm[3].setName("tableColumn1"); //$NON-NLS-1$
		clm[3].setColumnBinding("Open_Box_Column_Title"); //$NON-NLS-1$
		clm[3].setAttributeBinding("Item/@OpenBox"); //$NON-NLS-1$
		clm[3].setIgnoreText(true);
		clm[3].setSortReqd(false);
		
		/* Item Colum */
		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID"); //$NON-NLS-1$
		clm[4].setColumnBinding("Item"); //$NON-NLS-1$
		clm[4].setName("itemTableColumn"); //$NON-NLS-1$
		clm[4].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return YCDItemUtils.getItemDisplay( element, "DISPLAY");
				
			}
		});
		clm[4].setSortReqd(true);
		clm[4].setSortBinding("Item/@ItemID"); //$NON-NLS-1$
		
		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("@OrderedQty"); //$NON-NLS-1$
		clm[5].setColumnBinding("Quantity"); //$NON-NLS-1$
		clm[5].setName("quantityTableColumn"); //$NON-NLS-1$
		clm[5].setSortReqd(true);
		clm[5].setLabelProvider(new IYRCTableColumnTextProvider() {
		public String getColumnText(Element element) {
			// The quantity text combines the line with the item UOM master list that the behavior
			// holds under getItemUOMMasterList.
			return YCDUnitOfMeasureUtils.getQuantityUom(element, myBehavior.getUOMModel("getItemUOMMasterList")); //$NON-NLS-1$
		}
		});
		
		clm[6] = new YRCTblClmBindingData();
		clm[6].setColumnBinding("Unit_Price"); //$NON-NLS-1$
		// The currency is read once from the order-level PriceInfo, not per line, because the
		// XPath is marked non-repeating.
		clm[6].setCurrencyXPath("OrderDetailsBeforeUE:Order/PriceInfo/@Currency");  //$NON-NLS-1$
		clm[6].setCurrencyXPathRepeating(false);
		clm[6].setAttributeBinding("LinePriceInfo/@DisplayUnitPrice"); //$NON-NLS-1$
		clm[6].setName("unitPriceTableColumn"); //$NON-NLS-1$
		clm[6].setSortReqd(true);
	
		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("@Status"); //$NON-NLS-1$
		clm[7].setColumnBinding("Status"); //$NON-NLS-1$
		clm[7].setName("statusTableColumn"); //$NON-NLS-1$
		clm[7].setSortReqd(true);
		clm[7].setDbLocaliseReqd(true);
		clm[7].setTargetAttributeBinding("/OrderLine/@Status");

		clm[8] = new YRCTblClmBindingData();
		clm[8].setAttributeBinding("@PriceMatchReason"); //$NON-NLS-1$
		// The comment text is not on the displayed line itself: it is pulled from the
		// CanPriceMatchBePerformed model row whose OrderLineKey equals this line's OrderLineKey.
		clm[8].setKeyMatchBinding("@OrderLineKey", "@OrderLineKey"); //$NON-NLS-1$ //$NON-NLS-2$
		clm[8].setSourceBinding("CanPriceMatchBePerformed:Order/OrderLines/OrderLine"); //$NON-NLS-1$
		clm[8].setColumnBinding("Comments"); //$NON-NLS-1$
		clm[8].setName("commentsTableColumn"); //$NON-NLS-1$
		clm[8].setDbLocaliseReqd(true);
		
		clm[8].setSortReqd(true);
		
		bindingData.setImageProvider(new IYRCTableImageProvider() {
			// Column 1 returns the line's Image attribute, 2 the gift theme, 3 the open box theme,
			// and 4 a related-line icon. Columns 0 and 5 to 8 fall through to the quantity check,
			// and only column 0 then gets an image. Example: a line with OpenQty 0, OrderedQty 2,
			// price match allowed and Checked "Y" gets TableCheckboxCheckedImageLarge in column 0.
			public String getImageThemeForColumn(Object element, int columnIndex) {
				Element orderline = (Element) element;
				String sPriceMatchAllowed = myBehavior
						.getPriceMatchAllowedAttribute(orderline);
				String sAlreadyChecked = orderline.getAttribute("Checked"); //$NON-NLS-1$
				// getDoubleAttribute is called for every column, although only the checkbox branch
				// uses these quantities.
				double openQty=YRCXmlUtils.getDoubleAttribute(orderline,"OpenQty");
				double orderedQty=YRCXmlUtils.getDoubleAttribute(orderline,"OrderedQty");							

				// Item image column
				if (columnIndex == 1)
				{ 
					Element item = (Element)element;
					return item.getAttribute("Image"); //$NON-NLS-1$
				}

	
				// Gift-Column
				if (columnIndex == 2) 
				{
					String giftFlagIndicatorImageTheme = YCDGiftUtils
							.getGiftFlagIndicatorImage(orderline);
					// The flag is latched here while cells are drawn, so showOrHideGiftColumn sees
					// true only after at least one gift row has been rendered.
					if (!YRCPlatformUI.isVoid(giftFlagIndicatorImageTheme)) {
						hasOrderLineGiftIndicator = true;
					}
					return giftFlagIndicatorImageTheme;
				}

				if (columnIndex == 3) {
					String openBoxImageTheme = YCDOpenBoxUtils
							.getImageThemeforOrderLine(orderline,
									sEnterpriseCode);
					if (!YRCPlatformUI.isVoid(openBoxImageTheme)) {
						hasOpenBoxItems = true;
					}
					return openBoxImageTheme;
				}
				/* here adding the relatedline functionality if there are related lines */
			    if(columnIndex==4){/*the relatedLinecity is kept at the fifth column */
			   	 	// Column 4 returns an icon only for related lines; for other lines it ends at
			   	 	// the final return null, never at the checkbox logic.
			   	 	if(YCDRelatedLineController.isRelatedLine((Element)element)){
			   	 		return YCDRelatedLineController.getThemeForRelatedIcon((Element)element,myBehavior.getEnterpriseCode());
			   	 	}
			   	}else{
			   		// A line whose open and ordered quantities are both zero shows no checkbox
			   		// image at all; allowModify uses the same test to block editing it.
			   		if ((openQty==0.00)&&(orderedQty==0.00)){
			   			return null;
							}else{
					    	 	 // When price match is not allowed ("N"), column 0 shows the
					    	 	 // disabled checkbox regardless of the Checked attribute.
					    	 	 if (sPriceMatchAllowed.equals("N")) {  //$NON-NLS-1$
					    	 		 if (columnIndex == 0){ //Cell wherein checkbox will be displayed
					    	    	 return "TableCheckboxDisabledImageLarge"; //$NON-NLS-1$
					    	 	 } 
					    	 } else {
					    	 	 if (columnIndex == 0){  //Cell wherein checkbox will be displayed
					    	    	 // Any Checked value other than "Y", including a missing
					    	    	 // attribute, draws the unchecked box.
					    	    	 if (sAlreadyChecked != null && sAlreadyChecked.equals("Y")) { //$NON-NLS-1$
					    	    		 return "TableCheckboxCheckedImageLarge"; //$NON-NLS-1$
					    	    	 }
					    	    	 return "TableCheckboxUnCheckedImageLarge"; //$NON-NLS-1$
					    	 	 }
					    	 }
			   	}
		   	 }
		   	 return null;
			}

		});

		bindingData.setTooltipTextProvider(new YCDToolTipProvider());
		IYRCTableColorProvider colorProvider = new IYRCTableColorProvider() {
			// Every column of a line whose price match flag is "N" is drawn in GreyText; all other
			// lines keep the default color.
			public String getColorTheme(Object element, int columnIndex) {
				Element orderline = (Element) element;
				String sPriceMatchAllowed = myBehavior
						.getPriceMatchAllowedAttribute(orderline);
				if (sPriceMatchAllowed.equals("N")) { //$NON-NLS-1$
					return "GreyText"; //$NON-NLS-1$
				}
				return null;
			}

		};
		bindingData.setColorProvider(colorProvider);
		// for setting the cell modifier
		cellModifier = new IYRCCellModifier() {
			protected int allowModifiedValue(String property, String value,
					Element element) {
				return 0;
			}
			public Object getValue(Object object, String property) {
				return super.getValue(object, property);
			}

			
			// Only the @Checked property is editable, and only on lines where the two quantities
			// are not both zero and the price match flag is not "N". Example: OpenQty 0 and
			// OrderedQty 0 returns false before the property is even checked.
			protected boolean allowModify(String property, String value,
					Element element) {
				double openQty=YRCXmlUtils.getDoubleAttribute(element,"OpenQty");
				double orderedQty=YRCXmlUtils.getDoubleAttribute(element,"OrderedQty");							
				if ((openQty==0.00)&&(orderedQty==0.00))
				{
					return false;					
				}
				else
				{
				 if (property.equals("@Checked")) //$NON-NLS-1$
					{
						String sPriceMatchAllowed = myBehavior
								.getPriceMatchAllowedAttribute(element);
						if (sPriceMatchAllowed.equals("N")) //$NON-NLS-1$
						{
							return false;
						} else {
							return true;
						}
					}
				}
				return false;
			}

			// The checkbox editor supplies "true" or "false", which is stored on the line element
			// as Checked "Y" or "N". Any other value leaves the attribute unchanged, but the table
			// is still refreshed and the Next button state recomputed from the new selection.
			protected String getModifiedValue(String property, String value,
					Element element) {
				if (property.equals("@Checked") && value.equals("true")) { //$NON-NLS-1$ //$NON-NLS-2$
					Element orderline = element;
					orderline.setAttribute("Checked", "Y"); //$NON-NLS-1$ //$NON-NLS-2$
					if (YRCPlatformUI.isTraceEnabled()) {
						YRCPlatformUI.trace("the changed line is:" //$NON-NLS-1$
								+ YRCXmlUtils.getString(orderline));
					}
				}
				if (property.equals("@Checked") && value.equals("false")) { //$NON-NLS-1$ //$NON-NLS-2$
					Element orderline = element;
					orderline.setAttribute("Checked", "N"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				myBehavior.refreshTable(itemsTable);
				myBehavior.enableorDisableNextButton();
				return value;
			}

		};
		
		bindingData.setCellModifier(cellModifier);
		bindingData.setCellModifierRequired(true);
		bindingData.setKeyNavigationRequired(true);
		bindingData.setSortRequired(true);
		// Rows are order lines that are neither DS nor PS items, have no non-empty
		// ReshipParentLineKey, and have no BundleParentLine with an OrderLineKey; for example, a
		// bundle component or a reshipped line is left out.
		bindingData
				.setSourceBinding("OrderDetailsBeforeUE:Order/OrderLines/OrderLine[@ItemGroupCode!='DS' and @ItemGroupCode!='PS' and (not(@ReshipParentLineKey) or @ReshipParentLineKey = '')and not(BundleParentLine/@OrderLineKey)]");  //$NON-NLS-1$
		bindingData.setTargetBinding("ItemTable:/Order/OrderLines");  //$NON-NLS-1$
		bindingData.setName("itemsTable"); //$NON-NLS-1$
		bindingData.setTblClmBindings(clm);
		// The URL image provider is given column index 1, which matches the image column binding
		// in clm[1].
		bindingData.getTblClmBindings()[1]
				.setImageUrlProvider(new YCDTableImageProvider(1,
						itemsTable));
		// The array length comes from the table's real column count, so createTable must already
		// have run; only column 0 gets an editor (the checkbox), and the other entries stay null.
		String editors[] = new String[itemsTable.getColumnCount()];
		editors[0] = "YRCCheckBoxCellEditor"; //$NON-NLS-1$
		bindingData.setCellTypes(editors);
		
		// Rows keep their source order when first shown, even though columns are sortable.
		bindingData.setDefaultSort(false);
		itemsTable.setData("YRCTableBindingDefination", bindingData); //$NON-NLS-1$

		setNameForComponents();
		// Index 6 is the unit price column, the same index as clm[6].
		unitPriceHandler = new YCDUnitPriceDisplayHandler(6, itemsTable);

	}

	/*******************************************************************************************************************
	 * This methods sets the names for items.
	 * 
	 ******************************************************************************************************************/
	private void setNameForComponents() {

		// These names let the framework identify the containers and buttons; the table, link and
		// image columns get their names where they are created.
		pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-1$ //$NON-NLS-2$
		buttonComposite.setData("name", "buttonComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		nextButton.setData("name", "nextButton"); //$NON-NLS-1$ //$NON-NLS-2$
		closeButton.setData("name", "closeButton"); //$NON-NLS-1$ //$NON-NLS-2$
		itemsComposite.setData("name", "itemsComposite"); //$NON-NLS-1$ //$NON-NLS-2$

	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {

		// The root panel and all its children are built here, and FillLayout makes pnlRoot fill
		// the whole page.
		createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(957, 510));

	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YRCWizardPageBehavior getWizardPageBehavior() {
		return myBehavior;
	}

	/*******************************************************************************************************************
	 * This method creates the root container
	 * 
	 ******************************************************************************************************************/
	private void createRootPanel() {

		// A single-column grid with no margins or spacing stacks the items area above the button
		// bar, in the order the two composites are created.
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		createComposite();
		createComposite1();

	}

	/**
	 * Always returns false, and getPanelHolder returns null; the page itself never reports that it
	 * can advance.
	 */
	public boolean canFlipToNextPage() {

		return false;
	}

	public IYRCPanelHolder getPanelHolder() {

		return null;
	}

	/**
	 * This method initializes itemsComposite
	 * 
	 */
	private void createComposite() {
		
		// gridData8 right-aligns the override link and lets it take the spare width.
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.END;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.verticalAlignment = GridData.CENTER;

		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = SWT.END;
		gridData5.heightHint = 25;
		gridData5.widthHint = 100;
		gridData5.verticalAlignment = GridData.CENTER;

		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 5;
		gridLayout.marginHeight = 0;
		
		// Children are added in vertical order: the gradient header, the hidden manual link, and
		// then the table, which takes all spare space through gridData3.
		itemsComposite = new Composite(getRootPanel(), SWT.NONE);
		itemsComposite.setLayout(gridLayout);
		itemsComposite.setLayoutData(gridData3);
		YCDScreenPanelUtils.addGradientPanelHeader(itemsComposite, "Select_Item_To_Price_Match"); //$NON-NLS-1$
		
		manualLink = new Link(itemsComposite, SWT.NONE);
		manualLink.setText("Manual_Override");		 //$NON-NLS-1$
		// The link starts hidden and is revealed only through showManualLink.
		manualLink.setVisible(false);
		manualLink.setLayoutData(gridData8);
		manualLink.setData("name", "manualLink"); //$NON-NLS-1$ //$NON-NLS-2$
		createTable();

	}

	/**
	 * This method initializes itemsTable
	 * 
	 */
	private void createTable() {

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;

		// The column creation order below fixes the indexes that the bindings, providers and
		// show/hide methods rely on.
		itemsTable = new Table(itemsComposite, SWT.BORDER | SWT.FULL_SELECTION);
		itemsTable.setHeaderVisible(true);
		itemsTable.setLinesVisible(true);
		itemsTable.setLayoutData(gridData);
		itemsTable.setData("name", "itemsTable"); //$NON-NLS-1$ //$NON-NLS-2$

		checkBoxTableColumn = new TableColumn(itemsTable, SWT.NONE);
		checkBoxTableColumn.setAlignment(SWT.RIGHT);
		checkBoxTableColumn.setWidth(40);
		checkBoxTableColumn.setResizable(false);

		TableColumn imageTableColumn = new TableColumn(itemsTable, SWT.NONE);
		imageTableColumn.setAlignment(90000);
		imageTableColumn.setWidth(40);
		imageTableColumn.setData("name", "imageTableColumn"); //$NON-NLS-1$ //$NON-NLS-2$
		
		TableColumn giftImageTableColumn = new TableColumn(itemsTable, SWT.NONE);
		giftImageTableColumn.setAlignment(90000);
		// The gift and open box columns start at width 0, so they stay invisible until a show
		// method widens them.
		giftImageTableColumn.setWidth(0);
		giftImageTableColumn.setData("name", "giftImageTableColumn"); //$NON-NLS-1$ //$NON-NLS-2$
		
		TableColumn openBoxImageTableColumn = new TableColumn(itemsTable, SWT.NONE);
		openBoxImageTableColumn.setAlignment(90000);
		openBoxImageTableColumn.setWidth(0);
        openBoxImageTableColumn.setData("name", "openBoxImageTableColumn"); //$NON-NLS-1$ //$NON-NLS-2$
		
		TableColumn itemTableColumn = new TableColumn(itemsTable, SWT.NONE);
		itemTableColumn.setText("Item"); //$NON-NLS-1$
		itemTableColumn.setResizable(true);
		itemTableColumn.setWidth(350);
		itemTableColumn.setAlignment(16134);

		TableColumn quantityTableColumn = new TableColumn(itemsTable, SWT.NONE);
		quantityTableColumn.setText("Quantity");  //$NON-NLS-1$
		quantityTableColumn.setWidth(85);
		quantityTableColumn.setAlignment(SWT.RIGHT);

		TableColumn unitPriceTableColumn = new TableColumn(itemsTable, SWT.NONE);
		unitPriceTableColumn.setText("Unit_Price"); //$NON-NLS-1$
		unitPriceTableColumn.setResizable(true);
		unitPriceTableColumn.setWidth(80);
		unitPriceTableColumn.setAlignment(SWT.RIGHT);

		TableColumn statusTableColumn = new TableColumn(itemsTable, SWT.NONE);
		statusTableColumn.setWidth(90);
		statusTableColumn.setText("Status");  //$NON-NLS-1$

		TableColumn commentsTableColumn = new TableColumn(itemsTable, SWT.NONE);
		commentsTableColumn.setText("Comments"); //$NON-NLS-1$
		commentsTableColumn.setResizable(true);
		commentsTableColumn.setWidth(110);
		commentsTableColumn.setAlignment(SWT.RIGHT);

	}

	/**
	 * This method initializes buttonComposite
	 * 
	 */
	private void createComposite1() {
		
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.CENTER;
		gridData4.horizontalAlignment = GridData.FILL;
		
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = SWT.END;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.heightHint = 25;
		gridData2.verticalAlignment = GridData.CENTER;

		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = SWT.END;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.heightHint = 25;
		gridData1.verticalAlignment = GridData.CENTER;
		
		GridLayout gridLayout1 = new GridLayout();
		// Two columns hold Next and Close. Next grabs the spare width but aligns to its end, so
		// both buttons sit together at the right edge.
		gridLayout1.numColumns = 2;
	
		buttonComposite = new Composite(getRootPanel(), SWT.NONE);
		buttonComposite.setLayout(gridLayout1);
		buttonComposite.setLayoutData(gridData4);
		buttonComposite.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$

		nextButton = new Button(buttonComposite, SWT.NONE);
		nextButton.setText("Btn_Next"); //$NON-NLS-1$
		nextButton.setLayoutData(gridData1);

		closeButton = new Button(buttonComposite, SWT.NONE);
		closeButton.setText("Btn_Close"); //$NON-NLS-1$
		closeButton.setLayoutData(gridData2);

	}

	public void tableRefresh() {
	}
	
	/**
	 * Reveals the link through the behavior and enables the manual override action that the link's
	 * binding points to.
	 */
	public void showManualLink (){
		myBehavior.hideOrShowControl (manualLink, true);
		YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardManualOverrideAction", //$NON-NLS-1$
					 true);
	}

	/*******************************************************************************************************************
	 * This method sets the label/title with the required text based on the
	 * resource property files.
	 * 
	 ******************************************************************************************************************/
	public boolean setFocus() {
		// The header title is updated from the localized Price_Match_Select_Item string each time
		// the page takes focus, and then focus is passed on to the composite.
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return super.setFocus();
	}

	private String getTitle() {
		return (YRCPlatformUI.getString("Price_Match_Select_Item")); //$NON-NLS-1$

	}
	/**
	 * Requires at least one row, since SWT's getItem throws for an index that is out of range; it
	 * selects the first line and opens its checkbox cell for editing.
	 */
	public void setTableFocus(){
		itemsTable.select(0);
		cellModifier.editCell( (Element)itemsTable.getItem(0).getData(), "@Checked");  //$NON-NLS-1$
		itemsTable.setFocus();
	}
	
	public void checkBoxNotResizable(){
		checkBoxTableColumn.setResizable(false);
	}

	
	public String getHelpId() 
	{
		return null;
	}
	
	/**
	 * The result depends on the flag that the image provider sets while drawing, so calling this
	 * before rows are rendered leaves the column at width 0.
	 */
	public void showOrHideGiftColumn()
	{
		boolean giftFlag = hasOrderLineGiftIndicator;
		TableColumn [] tblclm=itemsTable.getColumns();
		if(giftFlag)
			{
				// Each call with the flag set takes another 35 pixels from the item column.
				// Example: an item column of 350 becomes 315, and the gift column becomes 35.
				tblclm[4].setWidth(tblclm[4].getWidth()-35);
				tblclm[2].setWidth(35);
			}
		else if(!giftFlag)
		{
			tblclm[2].setWidth(0);
		}
	}
	
	/**
	 * Works like showOrHideGiftColumn, but on column 3 and the open box flag.
	 */
	public void showOrHideOpenBoxColumn()
	{
		boolean openBoxItem = hasOpenBoxItems;
		TableColumn [] tblclm=itemsTable.getColumns();
		if(openBoxItem)
			{
				tblclm[4].setWidth(tblclm[4].getWidth()-35);
				tblclm[3].setWidth(35);
			}
		else if(!openBoxItem)
		{
			tblclm[3].setWidth(0);
			// When there are no open box lines, the column is also locked so it cannot be resized.
			tblclm[3].setResizable(false);
		}
	}

	protected Button getNextButton() {
		return nextButton;
	}
}
