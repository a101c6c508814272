/*
 * Builds an SWT panel with a header label and a five-column table of service items associated with
 * an item, and declares how that table binds to XML models. The constructor lays out the widgets
 * first, then attaches a YRCTableBindingData to the table, and then creates the behavior. The
 * behavior's initPage, reached through setModelForPanel, later supplies the "ItemServiceAssoc" and
 * "Currency" models that the bindings read. The returnMode flag is shared by the source filter,
 * the quantity label provider and the cell modifier. Edited rows go to the "AssociationList"
 * target, and getScreenModel hands that target back through the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * Composite half of a composite/behavior pair: it owns the widgets and the binding definitions,
 * while the behavior owns the models and the data handling.
 */
public class YCDServiceAssociationComposite extends Composite
		implements
			IYRCComposite {
	private Composite pnlRoot = null;
	private YCDServiceAssociationCompositeBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDServiceAssociationComposite";
	private Composite compositeItems = null;
	/**
	 * Created in createcompositeItems; setBindingForComponents reads its column count and stores
	 * the binding on it, so it must exist before binding runs.
	 */
	Table tblAssociatedItems = null;
	private IYRCCellModifier cellModifier;
	private Composite headerComposite = null;
	/**
	 * Public because the behavior sets its text in initPage.
	 */
	public Label lblAssociationType = null;
	
	// flag to set for return mode enablement
	boolean returnMode = false;
	
	private org.w3c.dom.Element currentElement ; 

	public YCDServiceAssociationComposite(Composite parent, int style, Object inputObject,
			org.w3c.dom.Element currencyElem, String itemidWithDesc, String sEnterpriseCode,
			boolean returnMode) {
		super(parent, style);
		this.returnMode = returnMode;
		initialize();
		setBindingForComponents();
		// Created last; the label provider and cell modifier reach myBehavior only when rows are
		// rendered or edited, so it just has to be set before the table is populated.
		myBehavior = new YCDServiceAssociationCompositeBehavior(this, YCDServiceAssociationComposite.FORM_ID,
				inputObject, currencyElem, itemidWithDesc, sEnterpriseCode);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.verticalSpacing = 0;
		gridLayout6.marginWidth = 0;
		gridLayout6.horizontalSpacing = 0;
		gridLayout6.marginHeight = 0;
		// Builds pnlRoot, compositeItems, the header and the table before this composite's own
		// layout is set.
		createRootPanel();
		this.setLayout(gridLayout6);
		this.setLayoutData(gridData8);
		this.setData("name", "this");
	}

	private void setBindingForComponents() {
		YRCTableBindingData bindingData = new YRCTableBindingData();
		// Five bindings whose indices match the TableColumns created in createcompositeItems: 0
		// checkbox, 1 image, 2 item, 3 unit price, 4 quantity.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[5];
		clm[0] = new YRCTblClmBindingData();
		clm[0].setName("tblColumnCheckBox");
		clm[0].setAttributeBinding("@Checked");
		clm[0].setColumnBinding(YRCPlatformUI.getString("YCD_CheckBox"));
		// The checkbox column stores its state in the row's Checked attribute as "Y" or "N".
		clm[0].setCheckedBinding("Y");
		clm[0].setUnCheckedBinding("N");
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("ServiceItem/@ItemID");
		clm[1].setServerImageConfiguration("IMAGE_SMALL");
		clm[1].setName("tblColumnImage");
		clm[1].setIgnoreText(true);
		clm[1].setFilterReqd(false);
		// Fallback image theme: a row whose ServiceItemGroupCode is "PS" gets
		// "ProvidedServiceSmall", and every other row, or any object that is not an Element, gets
		// null.
		clm[1].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {
			public String getImageTheme(Object object) {
				if (object instanceof org.w3c.dom.Element) {
					org.w3c.dom.Element element = (org.w3c.dom.Element) object;
					if (YRCPlatformUI.equals("PS", element.getAttribute("ServiceItemGroupCode"))) {
						return "ProvidedServiceSmall";
					}
				}
				return null;
			}
		});
		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("ServiceItemDesc;ServiceItemId");
		clm[2].setColumnBinding("Item");
		clm[2].setName("tblColumnItem");
		// The displayed item text comes from YCDItemUtils.getItemDisplay on the row element, while
		// sorting uses ServiceItem/@ItemID.
		clm[2].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(org.w3c.dom.Element element) {
				return YCDItemUtils.getItemDisplay(element, "DISPLAY");
			}
		});
		clm[2].setSortReqd(true);
		clm[2].setFilterReqd(true);
		clm[2].setSortBinding("ServiceItem/@ItemID");
		clm[3] = new YRCTblClmBindingData();
		clm[3].setColumnBinding("Unit_Price");
		clm[3].setAttributeBinding("ServiceItem/ComputedPrice/@UnitPrice");
		// Reads the "Currency" model, which the behavior's initPage fills from currencyElem.
		clm[3].setCurrencyXPath("Currency:Currency/@Currency");
		clm[3].setName("tblColumnUnitPrice");
		// Edited prices land on Association/Item/@UnitPrice in the target; getScreenModel later
		// merges the ServiceItem data into that same Item.
		clm[3].setTargetAttributeBinding("AssociationList:Association/Item/@UnitPrice");
		clm[3].setSortReqd(true);
		clm[3].setSortBinding("ServiceItem/ComputedPrice/@UnitPrice");
		clm[3].setFilterReqd(true);
		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("@ServiceQuantity");
		clm[4].setColumnBinding("Associated_Qty");
		clm[4].setName("tblColumnQty");
		clm[4].setSortReqd(true);
		clm[4].setSortBinding("Association/@AssociatedQuantity");
		clm[4].setFilterReqd(true);
		clm[4].setTargetAttributeBinding("AssociationList:Association/@AssociatedQuantity");
		// In return mode, a service with the "ENT" strategy and a quantity of 0 shows the
		// "Enter_qty" prompt when checked and an empty cell when not. Any other row is formatted
		// with its UOM. For example, ServiceQuantity 2 becomes "2.0" through Double.toString
		// before getQuantityUom is called.
		clm[4].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(org.w3c.dom.Element element) {
				Double qty = YRCXmlUtils.getDoubleAttribute(element, "ServiceQuantity");
				if(returnMode && myBehavior.isQuntitySpecifiedByLine(element) && qty == 0) {
					if (YRCXmlUtils.getBooleanAttribute(element, "Checked"))
						return YRCPlatformUI.getString("Enter_qty");
					else
						return "";
				}
				return YCDUnitOfMeasureUtils.getQuantityUom(Double.toString(qty),
						myBehavior.getUOM(element), myBehavior.getModel("getItemUOMMasterList"));
			}
		});
		// Column 1 returns the row's Image attribute. Column 0 returns the checked image when
		// Checked is "Y", otherwise the disabled image when Disable is "Y", otherwise the
		// unchecked image. Checked="N" with Disable="Y" therefore gives the disabled image. Any
		// other column gets null.
		bindingData.setImageProvider(new IYRCTableImageProvider() {
			public String getImageThemeForColumn(Object element, int columnIndex) {
				org.w3c.dom.Element orderline = (org.w3c.dom.Element) element;
				String sAlreadyChecked = orderline.getAttribute("Checked");
				if (columnIndex == 1) {
					org.w3c.dom.Element item = (org.w3c.dom.Element) element;
					return item.getAttribute("Image");
				}
				if (columnIndex == 0) {
					if (sAlreadyChecked != null && sAlreadyChecked.equals("Y"))
						return "TableCheckboxCheckedImageLarge";
					else {
						if ("Y".equals(orderline.getAttribute("Disable")))
							return "TableCheckboxDisabledImageLarge";
						else
							return "TableCheckboxUnCheckedImageLarge";
					}
				}
				return null;
			}
		});
		// The checkbox is editable unless Disable is true. The quantity is editable only for a
		// checked row, in return mode, whose service uses the "ENT" strategy. getModifiedValue
		// passes values through unchanged, and allowModifiedValue returns 0 for every edit.
		cellModifier = new IYRCCellModifier() {
			protected int allowModifiedValue(String property, String value, org.w3c.dom.Element element) {
				return 0;
			}

			@Override
			public Object getValue(Object object, String property) {
				return super.getValue(object, property);
			}

			protected boolean allowModify(String property, String value, org.w3c.dom.Element element) {
				if(property.equals("@Checked") && !YRCXmlUtils.getBooleanAttribute(element, "Disable"))
					return true;
				else if(property.equals("@ServiceQuantity") && YRCXmlUtils.getBooleanAttribute(element, "Checked") && 
						returnMode && myBehavior.isQuntitySpecifiedByLine(element))
					return true;
					return false;
			}

			protected String getModifiedValue(String property, String value, org.w3c.dom.Element element) {
				return value;
			}
		};
		bindingData.setCellModifier(cellModifier);
		bindingData.setCellModifierRequired(true);
		bindingData.setKeyNavigationRequired(true);
		bindingData.setSortRequired(true);
		// Rows are ItemServiceAssoc elements with group code "PS", filtered on IsReturnService "Y"
		// in return mode and "N" otherwise. The behavior's resetTableBasedOnSelection repeats
		// these predicates, so the two must stay in step.
		if(returnMode)
			bindingData
				.setSourceBinding("ItemServiceAssoc:/ItemServiceAssocList/ItemServiceAssoc[@ServiceItemGroupCode ='PS' and ServiceItem/PrimaryInformation/@IsReturnService='Y']");
		else
			bindingData
					.setSourceBinding("ItemServiceAssoc:/ItemServiceAssocList/ItemServiceAssoc[@ServiceItemGroupCode ='PS' and ServiceItem/PrimaryInformation/@IsReturnService='N']");
		bindingData.setTargetBinding("AssociationList");
		bindingData.setName("tblAssociatedItems");
		bindingData.setTblClmBindings(clm);
		// Sized from the real column count, which is five, so the table must already be built.
		// Indices 1 to 3 stay null, and index 4 must remain within the count.
		String[] editors = new String[tblAssociatedItems.getColumnCount()];
		editors[0] = "YRCCheckBoxCellEditor";
		editors[4] = "YRCTextBoxCellEditor";
		bindingData.setCellTypes(editors);
		bindingData.setDefaultSort(true);
		// Sets the image URL provider on column 1 through the array already handed to bindingData.
		bindingData.getTblClmBindings()[1]
				.setImageUrlProvider(new YCDTableImageProvider(1, tblAssociatedItems));
		// Attaches the whole definition to the table under the key the binding framework looks up.
		tblAssociatedItems.setData("YRCTableBindingDefination", bindingData);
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
	 * This method initializes panelRoot
	 * 
	 */
	private void createRootPanel() {
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout11 = new GridLayout();
		gridLayout11.horizontalSpacing = 0;
		gridLayout11.marginWidth = 0;
		gridLayout11.marginHeight = 0;
		gridLayout11.verticalSpacing = 0;
		// pnlRoot must exist before createcompositeItems, which uses getRootPanel() as its parent.
		pnlRoot = new Composite(this, SWT.NONE);
		createcompositeItems();
		pnlRoot.setLayoutData(gridData12);
		pnlRoot.setLayout(gridLayout11);
		pnlRoot.setData("name", "pnlRoot");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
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

	/**
	 * This method initializes compositeItems
	 * 
	 */
	private void createcompositeItems() {
		GridLayout gridLayout20 = new GridLayout();
		gridLayout20.numColumns = 1;
		gridLayout20.verticalSpacing = 0;
		gridLayout20.marginWidth = 0;
		gridLayout20.marginHeight = 0;
		gridLayout20.horizontalSpacing = 0;
		GridData gridData22 = new GridData();
		gridData22.horizontalAlignment = GridData.FILL;
		gridData22.grabExcessHorizontalSpace = true;
		gridData22.grabExcessVerticalSpace = true;
		gridData22.verticalAlignment = GridData.FILL;
		GridData gridData19 = new GridData();
		gridData19.horizontalAlignment = GridData.FILL;
		gridData19.grabExcessHorizontalSpace = true;
		gridData19.grabExcessVerticalSpace = false;
		// Fixes the items area at a height of 100; compositeItem() later swaps in layout data that
		// fills the available space.
		gridData19.heightHint = 100;
		gridData19.verticalAlignment = GridData.FILL;
		compositeItems = new Composite(getRootPanel(), SWT.BORDER);
		compositeItems.setLayoutData(gridData19);
		compositeItems.setLayout(gridLayout20);
		compositeItems.setData("name", "compositeItems");
		// The header is created before the table, so it sits above the table in the single-column
		// layout.
		createHeaderComposite();
		tblAssociatedItems = new Table(compositeItems, SWT.FULL_SELECTION);
		tblAssociatedItems.setHeaderVisible(true);
		tblAssociatedItems.setLayoutData(gridData22);
		tblAssociatedItems.setLinesVisible(true);
		tblAssociatedItems.setData("name", "tblAssociatedItems");
		// The creation order fixes the column indices relied on by the clm array, the editors
		// array and the image provider.
		TableColumn tblColumnCheckBox = new TableColumn(tblAssociatedItems, SWT.NONE);
		tblColumnCheckBox.setWidth(35);
		tblColumnCheckBox.setResizable(false);
		TableColumn tblColumnImage = new TableColumn(tblAssociatedItems, SWT.NONE);
		tblColumnImage.setWidth(35);
		tblColumnImage.setResizable(false);
		TableColumn tblColumnItem = new TableColumn(tblAssociatedItems, SWT.NONE);
		tblColumnItem.setWidth(200);
		tblColumnItem.setResizable(true);
		TableColumn tblColumnUnitPrice = new TableColumn(tblAssociatedItems, SWT.RIGHT);
		tblColumnUnitPrice.setWidth(80);
		TableColumn tblColumnQty = new TableColumn(tblAssociatedItems, SWT.RIGHT);
		tblColumnQty.setWidth(80);
		tblColumnCheckBox.setData("name", "tblColumnCheckBox");
		tblColumnImage.setData("name", "tblColumnImage");
		tblColumnItem.setData("name", "tblColumnItem");
		tblColumnUnitPrice.setData("name", "tblColumnUnitPrice");
		tblColumnQty.setData("name", "tblColumnQty");
	}

	/**
	 * Loads the models; the table shows data only after this call.
	 */
	public void setModelForPanel() {
		myBehavior.initPage();

	}
	
	public void setCurrentElement(org.w3c.dom.Element element){
		currentElement = element;
	}
	

	/**
	 * This method initializes headerComposite
	 * 
	 */
	private void createHeaderComposite() {
		GridLayout gridLayout31 = new GridLayout();
		gridLayout31.horizontalSpacing = 0;
		gridLayout31.marginWidth = 0;
		gridLayout31.marginHeight = 0;
		gridLayout31.verticalSpacing = 0;
		GridData gridData33 = new GridData();
		gridData33.horizontalAlignment = GridData.FILL;
		gridData33.grabExcessHorizontalSpace = true;
		gridData33.verticalAlignment = GridData.CENTER;
		gridData33.heightHint = 20;
		GridData gridData32 = new GridData();
		gridData32.grabExcessHorizontalSpace = true;
		gridData32.verticalAlignment = GridData.CENTER;
		gridData32.horizontalAlignment = GridData.FILL;
		headerComposite = new Composite(compositeItems, SWT.NONE);
		headerComposite.setLayoutData(gridData32);
		headerComposite.setLayout(gridLayout31);
		// Marks the header and its label with the "PanelHeader" custom type.
		headerComposite.setData("yrc:customType", "PanelHeader");
		lblAssociationType = new Label(headerComposite, SWT.NONE);
		lblAssociationType.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		lblAssociationType.setLayoutData(gridData33);
		lblAssociationType.setData("yrc:customType", "PanelHeader");
		headerComposite.setData("name", "headerComposite");
		lblAssociationType.setData("name", "lblAssociationType");
	}

	public org.w3c.dom.Element getScreenModel() {
		return myBehavior.getScreenModel();
	}

	/**
	 * Setting The CompositeItem grid data
	 * 
	 */
	public void compositeItem() {
		GridData gridData22 = new GridData();
		gridData22.horizontalAlignment = GridData.FILL;
		gridData22.grabExcessHorizontalSpace = true;
		gridData22.grabExcessVerticalSpace = true;
		gridData22.verticalAlignment = GridData.FILL;
		compositeItems.setLayoutData(gridData22);
	}

	public YCDServiceAssociationCompositeBehavior getBehavior() {
		return myBehavior;
	}

}
