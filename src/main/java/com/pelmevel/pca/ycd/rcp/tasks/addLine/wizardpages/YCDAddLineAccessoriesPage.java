/*
 * An SWT page for the accessories step of an add-line wizard. It shows the chosen item's ID,
 * description, price and large image above a checkable table of its cross-sell associations, with
 * Next and Close buttons below. Each constructor first builds every widget (initialize), then
 * attaches binding definitions to them through setData keys, so binding needs the widget fields
 * already created. The table reads association rows from the ItemDetails model and targets
 * AccessoriesSelected:Order/OrderLines, where a checked row carries Action CREATE. Button actions
 * are bound only when setWizBehavior is called, and setFocus delegates to the behavior created by
 * the three-argument constructor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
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
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDAddLineAccessoriesPage extends Composite implements IYRCComposite
{

	private Composite pnlRoot = null;
	/**
	 * Returned by getFormId and passed to the behavior constructor, so the page and its behavior
	 * share one form identifier.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAccessoriesPage";
	private YRCWizardBehavior wizBehavior;
	private Composite compositeAccessories = null;
	private Composite compositeNavigation = null;
	private Button buttonNext = null;
	private Button buttonCancel = null;
	private Text textItemID = null;
	private Text textItemDesc = null;
	private Text textUnitPrice = null;
	private Label labelImage = null;
	private Table tableAccessories = null;
	/**
	 * Assigned only in the three-argument constructor; setFocus calls setCustomerMessage on it.
	 */
	private YCDAddLineAccessoriesPageBehavior myBehavior;
	private Label labelSelectAccessories = null;
	private TableColumn tableColumnCheckBox;

	/**
	 * 
	 * @param parent
	 * @param style
	 */
	public YCDAddLineAccessoriesPage(Composite parent, int style)
	{
		super(parent, style);
		// Widgets must exist before setBindingForComponents, which calls setData on every widget
		// field and reads the table's column count.
		initialize();
		setBindingForComponents();
	}

	/**
	 * 
	 * @param parent
	 * @param style
	 * @param inputObject
	 */
	public YCDAddLineAccessoriesPage(Composite parent, int style, Object inputObject)
	{
		super(parent, style);
		initialize();
		setBindingForComponents();
		// Created after binding so the behavior receives a page whose widgets already carry their
		// binding definitions.
		myBehavior = new YCDAddLineAccessoriesPageBehavior(this,
		        getFormId(), inputObject);
	}

	/**
	 * Setting the binding for the various components
	 * 
	 */
	private void setBindingForComponents()
	{
		/* Annotation for the CompositeAccessories */

		/* Text for the item Id */
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		// Each text field gets its own YRCTextBindingData keyed "YRCTextBindingDefination", with a
		// source path into the ItemDetails model naming the attribute to display.
		textBindingData
		        .setSourceBinding("ItemDetails:Item/@ItemID");
		textBindingData.setName("textItemID");
		textItemID.setData("YRCTextBindingDefination",
		        textBindingData);

		/* Text for the item description */
		textBindingData = new YRCTextBindingData();
		textBindingData
		        .setSourceBinding("ItemDetails:Item/PrimaryInformation/@ShortDescription");
		textBindingData.setName("textItemDesc");
		textItemDesc.setData("YRCTextBindingDefination",
		        textBindingData);

		/* Text for the Unit Price */
		textBindingData = new YRCTextBindingData();
		textBindingData
		        .setSourceBinding("ItemDetails:Item/ComputedPrice/@UnitPrice");
		textBindingData.setName("textUnitPrice");
		// The amount comes from ComputedPrice/@UnitPrice, and the currency is read separately from
		// the item's Currency attribute.
		textBindingData.setCurrencyXPath("ItemDetails:Item/@Currency");

		textUnitPrice.setData("YRCTextBindingDefination",
		        textBindingData);

		/* Label for the image */
		YRCLabelBindingData lb = new YRCLabelBindingData();
		lb.setSourceBinding("ItemDetails:Item/@ItemID");
		lb.setImageBinding(true);

		/* Table for Accessories */
		setBindingForTableAccessories();
		// The image label is bound to the item ID, and handleLabelBindings is then given the
		// label, the "IMAGE_BIG" configuration and a size value of 180.
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData
		        .setSourceBinding("ItemDetails:Item/@ItemID");
		labelBindingData.setName("labelImage");
		labelImage.setData("YRCLabelBindingDefinition",
		        labelBindingData);
		
		YCDTableImageProvider.handleLabelBindings(labelImage, "IMAGE_BIG", 180);
		
		/* Widget names */
		compositeAccessories.setData("name", "compositeAccessories");
		compositeNavigation.setData("name", "compositeNavigation");
		labelImage.setData("name","labelImage");
		labelSelectAccessories.setData("name","labelSelectAccessories");
		buttonCancel.setData("name","buttonCancel");
		buttonNext.setData("name","buttonNext");
		pnlRoot.setData("name","pnlRoot");
		
	}

	/**
	 * Setting the binding for the table of Accessories
	 * 
	 */
	private void setBindingForTableAccessories()
	{
		YRCTableBindingData bindingData = new YRCTableBindingData();
		// Five column bindings, one for each TableColumn built in createTable, in the same index
		// order: check box, image, description, unit price, quantity.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[5];

		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("Action");
		clm[0].setName("tableColumn");

		// A checked box writes "CREATE" to the row's Action and an unchecked one writes "N"; the
		// value is targeted at /OrderLine/@Action in the selected order.
		clm[0].setCheckedBinding("CREATE");
		clm[0].setUnCheckedBinding("N");
		clm[0].setTargetAttributeBinding("/OrderLine/@Action");

		clm[1] = new YRCTblClmBindingData();
		clm[1]
		        .setAttributeBinding("Item/@ItemID");
		// The image column shows a server image with the "IMAGE_SMALL" configuration and
		// suppresses the bound text.
		clm[1].setServerImageConfiguration("IMAGE_SMALL");
		clm[1].setIgnoreText(true);

		clm[2] = new YRCTblClmBindingData();
		clm[2]
		        .setAttributeBinding("Item/PrimaryInformation/@ShortDescription;Item/@ItemID");
		clm[2]
		        .setTargetAttributeBinding("/OrderLine/Item/PrimaryInformation/@ShortDescription");

		clm[2].setColumnBinding("Description");
		clm[2].setName("clmShortDescription");
		clm[2]
		        .setSortBinding("Item/@ItemShortDesc");
		clm[2].setSortReqd(true);
		clm[2].setFilterReqd(true);

		/*
		 * Label for the description column
		 */
		clm[2].setLabelProvider(new IYRCTableColumnTextProvider()
		{
			// Passes the row's Item child element and the "DISPLAY" mode to
			// YCDItemUtils.getItemDisplay and returns its result as the cell text.
			public String getColumnText(Element element)
			{
				return YCDItemUtils
				        .getItemDisplay(YRCXmlUtils
				                .getChildElement(element,
				                        "Item"),
				                "DISPLAY");
			}
		});

		clm[3] = new YRCTblClmBindingData();
		clm[3]
		        .setAttributeBinding("Item/ComputedPrice/@UnitPrice");
		clm[3]
		        .setTargetAttributeBinding("/OrderLine/LinePriceInfo/@UnitPrice");
		clm[3].setColumnBinding("Unit_Price");
		// The currency path points at the parent item in the ItemDetails model rather than at the
		// row, and it is marked non-repeating.
		clm[3].setCurrencyXPath("ItemDetails:Item/@Currency");
		clm[3].setCurrencyXPathRepeating(false);
		clm[3].setName("clmUnitPrice");
		clm[3].setSortReqd(true);
		clm[3].setFilterReqd(true);

		clm[4] = new YRCTblClmBindingData();
		clm[4]
		        .setAttributeBinding("AssociatedQuantity");
		// AssociatedQuantity fills the column and targets /OrderLine/@OrderedQty; index 4 is also
		// the column given a text box editor below.
		clm[4].setColumnBinding("Order_Quantity");
		clm[4].setName("clmOrderQuantity");
		clm[4]
		        .setTargetAttributeBinding("/OrderLine/@OrderedQty");
		
		clm[4].setSortReqd(true);
		clm[4].setFilterReqd(true);

		/* Addition for Image */
		bindingData
		        .setImageProvider(new IYRCTableImageProvider()
		        {
			        // fetches the Image Theme
			        public String getImageThemeForColumn(Object element,
			                int columnIndex)
			        {
				        // For the image column the theme is taken from the row's Image attribute.
				        if (columnIndex == 1)
				        {
					        Element e = (Element) element;
					        return e
					                .getAttribute("Image");
				        }
				        else if (columnIndex == 0)
				        {
					        Element e = (Element) element;
					        String sAlreadyChecked = e
					                .getAttribute("Action");
					        // A row whose Action is "CREATE" gets the checked image; "N" or a
					        // missing attribute (DOM getAttribute returns "", not null) gets the
					        // unchecked one.
					        if(sAlreadyChecked != null && sAlreadyChecked.equals("CREATE")) {
					        	return "TableCheckboxCheckedImageLarge";	
					        }
					        return "TableCheckboxUnCheckedImageLarge";		       
					       }
				        else
				        {
					        // Columns 2 to 4 get no image theme.
					        return null;
				        }
			        }
		        });

		// Table Sorting Enabled
		bindingData.setSortRequired(true);
		bindingData
		        .setSourceBinding("ItemDetails:Item/AssociationTypeList/AssociationType/AssociationList/Association[@AssociationType='CrossSell']");
		bindingData
		        .setTargetBinding("AccessoriesSelected:Order/OrderLines");
		bindingData.setName("tableAccessories");
		bindingData.setTblClmBindings(clm);

		// Must run after setTblClmBindings(clm); it attaches an image URL provider for column 1 of
		// tableAccessories.
		bindingData.getTblClmBindings()[1]
		        .setImageUrlProvider(new YCDTableImageProvider(1,tableAccessories));
		tableAccessories.setData("YRCTableBindingDefination",
		        bindingData);

		IYRCCellModifier cellModifier = new IYRCCellModifier()
		{
			// Returns 0 for every property and value, so every modification attempt gets the same
			// result here.
			protected int allowModifiedValue(String property, String value,
			        Element element)
			{
				/*
				 * A call to this method is made by allowModify to check if
				 * modification is permitted for it.
				 */
				return 0;
			}

			@Override
			public Object getValue(Object object, String property)
			{
				return super.getValue(object, property);
			}

			// Every edit is allowed, whatever the property or value.
			protected boolean allowModify(String property, String value,
			        Element element)
			{
				return true;
			}

			protected String getModifiedValue(String property, String value,
			        Element element)
			{

				// A "Checked" edit to "true" marks the element Checked="Y" and sets OrderQuantity
				// to "1"; "false" sets Checked="N" and clears OrderQuantity to "". Any other
				// property passes through untouched.
				if (property.equals(
				        "Checked")
				        && value.equals("true"))
				{
					Element e = element;
					e.setAttribute(
					        "Checked", "Y");
					e
					        .setAttribute("OrderQuantity", "1");
				}
				if (property.equals(
				        "Checked")
				        && value.equals("false"))
				{
					Element e = element;
					e.setAttribute(
					        "Checked", "N");
					e
					        .setAttribute("OrderQuantity", "");
				}
				// The incoming value is returned unchanged; only the element's attributes are
				// altered.
				return value;
			}
		};
		bindingData.setCellModifier(cellModifier);
		bindingData.setCellModifierRequired(true);
		bindingData.setKeyNavigationRequired(true);

		// Sized from the live table, so createTable must already have added its five columns;
		// entries 1 to 3 stay null.
		String editors[] = new String[tableAccessories.getColumnCount()];
		editors[0] =
		        "YRCCheckBoxCellEditor";
		editors[4] =
		        "YRCTextBoxCellEditor";
		bindingData.setCellTypes(editors);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
		createRootPanel();
		// FillLayout makes pnlRoot, the only direct child, fill this composite; the size sets the
		// initial dimensions.
		this.setLayout(new FillLayout());
		this.setSize(new Point(811, 361));
	}

	public String getFormId()
	{
		return FORM_ID;
	}

	public Composite getRootPanel()
	{
		return pnlRoot;
	}

	public YRCWizardBehavior getWizardBehavior()
	{
		return wizBehavior;
	}

	/**
	 * @param wizBehavior
	 *            the wizard behavior
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior)
	{
		// Button bindings are created here instead of in the constructors, so Next and Close carry
		// no action until the wizard behavior is supplied.
		this.wizBehavior = wizBehavior;
		setButtonBinding();
	}

	/**
	 * Binding for the Next and the Cancel Button
	 * 
	 * 
	 */
	private void setButtonBinding()
	{
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
		        .setActionId("com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLineNextAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonNext.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
		        .setActionId("com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLineCancelAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonCancel.setData("YRCButtonBindingDefination", buttonBindingData);
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel()
	{
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		// Creation order sets the vertical order in the single-column GridLayout: accessories
		// panel above, navigation buttons below.
		createCompositeAccessories();
		createCompositeNavigation();
		pnlRoot.setData("yrc:customType", "TaskComposite");
	}

	public boolean canFlipToNextPage()
	{
		// Always returns false.
		return false;
	}

	public IYRCPanelHolder getPanelHolder()
	{
		// Always returns null.
		return null;
	}

	/**
	 * This method initializes compositeAccessories
	 * 
	 */
	private void createCompositeAccessories()
	{
		// gridData5 is used by labelImage: a vertical span of 2 lets the image sit beside both the
		// "Select_Accessories" label and the table.
		GridData gridData5 = new GridData();
		gridData5.horizontalIndent = 5;
		gridData5.verticalIndent = 10;
		gridData5.verticalAlignment = SWT.BEGINNING;
		gridData5.grabExcessVerticalSpace = false;
		gridData5.grabExcessHorizontalSpace = false;
		gridData5.verticalSpan = 2;
		gridData5.horizontalAlignment = GridData.FILL;
		GridData gridData41 = new GridData();
		gridData41.horizontalIndent = 5;
		gridData41.verticalAlignment = GridData.CENTER;
		gridData41.horizontalAlignment = GridData.FILL;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.BEGINNING;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout = new GridLayout();
		// In three columns, the first row holds ID, description and price. The image occupies
		// column 0 of rows two and three, the label goes to column 1 of row two, and the table's
		// two-column span fills columns 1 and 2 of row three.
		gridLayout.numColumns = 3;
		gridLayout.marginHeight = 5;
		gridLayout.horizontalSpacing = 10;
		gridLayout.marginWidth = 5;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		// The panel grabs extra space in both directions so the table can grow with the page.
		gridData.heightHint = 150;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		compositeAccessories = new Composite(getRootPanel(), SWT.NONE);
		compositeAccessories.setLayoutData(gridData);
		YCDScreenPanelUtils.addPanelBorder(compositeAccessories);
		compositeAccessories.setLayout(gridLayout);

		textItemID = new Text(compositeAccessories, SWT.READ_ONLY
		        | SWT.CENTER);
		textItemID.setLayoutData(gridData41);
		textItemID.setData("yrc:customType", "BoldLargeBlackText");

		textItemDesc = new Text(compositeAccessories, SWT.READ_ONLY);
		textItemDesc.setLayoutData(gridData3);
		textItemDesc.setData("yrc:customType", "BoldText");

		textUnitPrice = new Text(compositeAccessories, SWT.READ_ONLY);
		textUnitPrice.setLayoutData(gridData2);
		textUnitPrice.setData("yrc:customType", "BoldText");
		
		labelImage = new Label(compositeAccessories, SWT.NONE);
		labelImage.setLayoutData(gridData5);
		labelSelectAccessories = new Label(compositeAccessories, SWT.NONE);
		labelSelectAccessories.setText("Select_Accessories");
		// These later setData calls replace the earlier styles: the item ID ends as "BoldText" and
		// the unit price as "BoldTextBlueOnWhite".
		textItemID.setData("yrc:customType", "BoldText");
		textItemDesc.setData("yrc:customType", "BoldText");
		
		textUnitPrice.setData("yrc:customType", "BoldTextBlueOnWhite");
		createTable();
	}

	/**
	 * This method initializes compositeNavigation
	 * 
	 */
	private void createCompositeNavigation()
	{
		GridData gridData7 = new GridData();
		gridData7.heightHint = 25;
		GridData gridData6 = new GridData();
		gridData6.heightHint = 25;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.END;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		// Two columns place Next and Close side by side; END alignment with horizontal grab pushes
		// them to the right edge, each with a height hint of 25.
		gridLayout1.numColumns = 2;
		compositeNavigation = new Composite(getRootPanel(), SWT.NONE);
		compositeNavigation.setLayout(gridLayout1);
		compositeNavigation.setLayoutData(gridData1);
		compositeNavigation.setData("yrc:customType", "TaskComposite");
		buttonNext = new Button(compositeNavigation, SWT.NONE);
		buttonNext.setText("Btn_Next");
		buttonNext.setLayoutData(gridData6);
		buttonCancel = new Button(compositeNavigation, SWT.NONE);
		buttonCancel.setText("Btn_Close");
		buttonCancel.setLayoutData(gridData7);
	}

	public String getHelpId()
	{
		// Fixed help identifier for this page.
		return "ycdRCP0908";
	}

	/**
	 * This method initializes table
	 * 
	 */
	private void createTable()
	{
		GridData gridData4 = new GridData();
		gridData4.horizontalSpan = 2;
		gridData4.horizontalAlignment = GridData.BEGINNING;
		gridData4.verticalAlignment = GridData.FILL;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.heightHint = 300;
		gridData4.grabExcessHorizontalSpace = true;
		// FULL_SELECTION highlights whole rows, and BORDER draws a frame around the table.
		tableAccessories = new Table(compositeAccessories, SWT.FULL_SELECTION
		        | SWT.BORDER);
		tableAccessories.setHeaderVisible(true);
		tableAccessories.setLayoutData(gridData4);
		tableAccessories.setLinesVisible(true);
		tableColumnCheckBox = new TableColumn(tableAccessories, SWT.NONE);
		// The check-box column is fixed at 38 pixels and cannot be resized.
		tableColumnCheckBox.setWidth(38);
		tableColumnCheckBox.setResizable(false);
		TableColumn tableColumnImage = new TableColumn(tableAccessories, SWT.NONE);
		tableColumnImage.setWidth(35);
		tableColumnImage.setAlignment(SWT.CENTER);
		TableColumn tableColumnItem = new TableColumn(tableAccessories, SWT.NONE);
		tableColumnItem.setWidth(300);
		// Price and quantity columns are right-aligned.
		TableColumn tableColumnUnitPrice = new TableColumn(tableAccessories, SWT.RIGHT);
		tableColumnUnitPrice.setWidth(100);
		TableColumn tableColumnQtyToOrder = new TableColumn(tableAccessories, SWT.RIGHT);
		tableColumnQtyToOrder.setWidth(100);
	}

	public YCDAddLineAccessoriesPageBehavior getPageBehavior()
	{
		return myBehavior;
	}

	private String getTitle()
	{
		// The title text is looked up through YRCPlatformUI using the "Choose_Accessories_Title"
		// key.
		return YRCPlatformUI.getString("Choose_Accessories_Title");
	}

	@Override
	public boolean setFocus()
	{
		// On each focus gain the header title and customer message are refreshed before focus is
		// passed to SWT.
		YCDHeaderUtil.setHeaderTitle(getTitle());
		myBehavior.setCustomerMessage();
		return super.setFocus();
	}
	/*
	 * methods to disable  checkbox column from resize
	 */
	public void setCheckBoxColumnNotResizable(){
		// Reapplies the non-resizable setting that createTable already gave the check-box column.
		tableColumnCheckBox.setResizable(false);
	}
}
