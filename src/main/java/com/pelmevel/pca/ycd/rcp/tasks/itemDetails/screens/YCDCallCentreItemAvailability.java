/*
 * Builds an SWT panel for an item's availability. It has a title row with a Get Availability
 * button, a country and zip search area, an on-hand quantity line with a stores link, and a
 * separate message panel for model items. The constructor reads IsModelItem from the input XML's
 * PrimaryInformation child before any widget exists. It then builds the widget tree, attaches YRC
 * binding definitions and names through setData, and only then creates the behavior object with
 * the same input element. The isModelItem value drives excludeField calls that set the message
 * panel and the availability panel in opposite ways. The Go button, the stores link and Enter in
 * the zip field are tied to action ids, while the getters expose widgets to other code.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * 
 * Call Center Implementation of Item Availability
 * 
 */
public class YCDCallCentreItemAvailability extends Composite implements IYRCComposite {


	/**
	 * Fully qualified class name. It is returned by getFormId and passed to the behavior as its
	 * form id.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDCallCentreItemAvailability";	
	/**
	 * Created last in the constructor, so it stays null while the widget-building methods run.
	 */
	private YCDCallCentreItemAvailabilityBehavior myBehavior;
	private Composite pnlRoot = null;
	Composite composite = null;
	private Composite compositeAvailability = null;
	private Composite compositeZipCodeCountry = null;
	private Composite compositeSearchCriteria = null;
	private Composite compositeAvailabilityTitle = null;
	private Composite pnlQuantityHolder = null;	
	private Label labelOnHandQty = null;
	private Label lblAvailability = null;
	private Label lblZipCode = null;
	private Label labelOnHandQtyUom = null;  
	private Label labelDummy2 = null;
	private Label lblCountry = null;
	private Link linkStores = null;
	private Text textZipCode = null;  
	private Combo comboCountry = null;
	private Button buttonGo = null;
	/**
	 * Raw IsModelItem attribute text. Only the exact value "Y" counts as a model item, so null or
	 * any other value takes the non-model path.
	 */
	private String isModelItem;

	
	/**
	 * Creates the availability panel for the given item.
	 */	
	public YCDCallCentreItemAvailability(Composite parent, int style, Element inputObject) {
		super(parent, style);
		// Must run before initialize, because createCompositeNotApplicableMessage and
		// createCompositeAvailability read isModelItem while the widgets are built.
		isModelItem = YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(inputObject, "PrimaryInformation"),"IsModelItem");
		initialize();
		// Binding definitions are attached here, after initialize has created every widget they
		// are set on. Running this earlier would hit null fields.
		setBindingForComponents();
		// Built after the bindings, so the widgets already carry their binding data when the
		// behavior receives this composite.
		myBehavior = new YCDCallCentreItemAvailabilityBehavior(this,FORM_ID, inputObject);
		
	}

	/**
	 * Attaches one YRC binding definition to each bound widget, under a per-type data key. It then
	 * sets a "name" string on each widget, equal to its field name.
	 */
	private void setBindingForComponents() {

		YRCLabelBindingData lbBindingData = new YRCLabelBindingData();		
		lbBindingData.setName("labelOnHandQtyUom");
		// The UOM label is read-only and is filled from the Item element of the "Results" model.
		// It has a source binding but no target.
		lbBindingData.setSourceBinding("Results:Item/@quantityUOM");
		labelOnHandQtyUom.setData("YRCLabelBindingDefinition",lbBindingData);

		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();

		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("linkStores");
		// Link clicks are routed to the stores action id through the platform action handler
		// rather than a local listener.
		linkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemStoresLink");
		linkBindingData.setActionHandlerEnabled(true);
		linkStores.setData("YRCLinkBindingDefination", linkBindingData);

		YRCButtonBindingData buttonBindingData2 = new YRCButtonBindingData();
		// Same action id that the zip field fires on Enter, so both paths run one action.
		buttonBindingData2.setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemGoButton");		
		buttonBindingData2.setActionHandlerEnabled(true);
		buttonBindingData2.setName("buttonGo");
		buttonGo.setData("YRCButtonBindingDefination", buttonBindingData2);

		YRCTextBindingData tBindingData1 = new YRCTextBindingData();  
		tBindingData1 = new YRCTextBindingData();
		// The typed zip code is written to the ZipCode attribute of the Information element. It is
		// also flagged mandatory.
		tBindingData1.setTargetBinding("/Information/@ZipCode");
		tBindingData1.setName("textZipCode");
		tBindingData1.setMandatory(true);
		textZipCode.setData("YRCTextBindingDefination",tBindingData1);

		YRCComboBindingData comboBindingData = new YRCComboBindingData();						
		comboBindingData.setName("comboCountry");
		comboBindingData.setLocalized(true);
		// Options come from the "Country" model's CommonCode list. Each option stores CodeValue as
		// its code and shows CodeLongDescription as its text.
		comboBindingData.setListBinding("Country:CommonCodeList/CommonCode");		
		comboBindingData.setCodeBinding("CodeValue");
		comboBindingData.setDescriptionBinding("CodeLongDescription");		
		// Source and target are the same attribute, so the combo both shows and writes
		// /Information/@Country.
		comboBindingData.setTargetBinding("/Information/@Country");
		comboBindingData.setSourceBinding("/Information/@Country");
		comboBindingData.setMandatory(true);
		comboCountry.setData("YRCComboBindingDefination",comboBindingData);


		// Each name string matches the field name and, for bound widgets, the binding name set
		// above.
		pnlRoot.setData("name","pnlRoot");
		lblAvailability.setData("name","lblAvailability");
		lblZipCode.setData("name","lblZipCode");
		textZipCode.setData("name","textZipCode");
		lblCountry.setData("name","lblCountry");
		comboCountry.setData("name","comboCountry");
		buttonGo.setData("name","buttonGo");
		labelOnHandQty.setData("name","labelOnHandQty");
		labelDummy2.setData("name","labelDummy2");
		labelOnHandQtyUom.setData("name","labelOnHandQtyUom");
		linkStores.setData("name","linkStores");
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// Zero margins and spacing let pnlRoot, the only child, reach the edges of this composite.
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.marginWidth = 0;
		// The root panel and its whole subtree are created before this composite's own layout and
		// initial 403 by 224 size are set.
		createRootPanel();
		this.setLayout(gridLayout3);
		this.setSize(new org.eclipse.swt.graphics.Point(403,224));

	}

	/**
	 * This method initializes pnlRoot	
	 *
	 */
	private void createRootPanel() {
		// Declared but never applied; pnlRoot gets gridData11 below.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		// pnlRoot has the default single column, so its children stack vertically in creation
		// order, 5 pixels apart.
		gridLayout.verticalSpacing = 5;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData11.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.grabExcessVerticalSpace = true;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		// Message panel first, availability panel second, which fixes their top-to-bottom order.
		createCompositeNotApplicableMessage();
		createCompositeAvailability();
		pnlRoot.setLayoutData(gridData11);
	}
	
	/**
	 * Builds a panel holding one read-only, wrapping text with the localized model-item message.
	 * It sets the panel's visibility flag from isModelItem.
	 */
	private void createCompositeNotApplicableMessage() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 5;
		gridLayout1.verticalSpacing = 7;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		gridLayout1.horizontalSpacing = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		
		Composite messageComsposite = new Composite(pnlRoot,SWT.NONE);
		messageComsposite.setLayoutData(gridData);
		messageComsposite.setLayout(gridLayout1);
		messageComsposite.setData("name","modelItemMessageTextBox");
			
		// SWT.WRAP, combined with horizontal FILL on gridData1, lets the message wrap to the
		// panel's width.
		Text textMessage = new Text(messageComsposite, SWT.WRAP);
		textMessage.setText(YRCPlatformUI.getString("Availability_is_not_displayed_for_model_items"));
		textMessage.setEditable(false);
		textMessage.setLayoutData(gridData1);
		textMessage.setData("name","modelItemMessageTextBox");
		
		
		// Model items pass false and all others pass true. The availability panel below gets the
		// inverse flag for model items.
		if("Y".equals(isModelItem)){
			YCDUIUtils.excludeField(messageComsposite,false);
		}else{
			YCDUIUtils.excludeField(messageComsposite,true);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}
	
	/**
	 * Returns pnlRoot rather than this composite.
	 */
	public Composite getRootPanel()
	{
		return pnlRoot;
	}
	/**
	 * No panel holder is supplied.
	 */
	public IYRCPanelHolder getPanelHolder()
	{
		return null;
	}

	/**
	 * No help id is supplied.
	 */
	public String getHelpId() {
		
		return null;
	}	
	
	/**
	 * This method initializes compositeAvailability	
	 *
	 */
	private void createCompositeAvailability() {
		
		GridData gridData = new GridData();
		
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		
		// One column with 1-pixel margins and spacing, so the title row and the quantity holder
		// stack vertically.
		GridLayout gridLayout1 = new GridLayout(1,false);
		gridLayout1.horizontalSpacing = 1;
		gridLayout1.verticalSpacing = 1;
		gridLayout1.marginHeight = 1;
		gridLayout1.marginWidth = 1;
		
		compositeAvailability = new Composite(pnlRoot,SWT.NONE);
		compositeAvailability.setLayoutData(gridData);		
		compositeAvailability.setLayout(gridLayout1);
		compositeAvailability.setData("name","compositeAvailability");
		
		compositeAvailability.addPaintListener(new org.eclipse.swt.events.PaintListener() {
			public void paintControl(org.eclipse.swt.events.PaintEvent e) {
				// Every repaint of this composite is delegated to the shared panel utility.
				YCDScreenPanelUtils.paintControl(e);
			}
		});
		
		// Title first, so it sits above the quantity holder.
		createCompositeAvailabilityTitle();
		createpnlQuantityHolder();
		// Only model items trigger an excludeField call here. For other items the panel is left as
		// created.
		if("Y".equals(isModelItem)){
			YCDUIUtils.excludeField(compositeAvailability,true);
		}
		
	}
	/**
	 * This method initializes pnlQuantityHolder
	 * 
	 */
	private void createpnlQuantityHolder() {
		
		pnlQuantityHolder = new Composite(compositeAvailability, SWT.NONE);
		// INHERIT_NONE stops children from taking this composite's background.
		pnlQuantityHolder.setBackgroundMode(SWT.INHERIT_NONE);	    
		pnlQuantityHolder.setData("name","pnlQuantityHolder");
		
		GridData pnlQuantityHolderlayoutData = new GridData();
		pnlQuantityHolderlayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;			
		pnlQuantityHolderlayoutData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;    
		pnlQuantityHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlQuantityHolderlayoutData.grabExcessVerticalSpace = true;
		pnlQuantityHolder.setLayoutData(pnlQuantityHolderlayoutData);
		
		GridLayout pnlQuantityHolderlayout = new GridLayout(4,false);
		pnlQuantityHolder.setLayout(pnlQuantityHolderlayout);   
		
		// Called here so the search criteria become the grid's first child and fill its first row.
		createCompositeSearchCriteria();
				
		GridData gridData12 = new GridData();
		gridData12.horizontalIndent = 7;
		labelOnHandQty = new Label(pnlQuantityHolder,SWT.NONE);
		labelOnHandQty.setText("On_Hand_Qty");
		labelOnHandQty.setLayoutData(gridData12);
			
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.horizontalSpan = 1;
		// A fixed 10-pixel width. Because setVisible(false) does not remove a control from
		// GridLayout, this invisible label still reserves that space.
		gridData1.widthHint = 10;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		labelDummy2 = new Label(pnlQuantityHolder, SWT.NONE);
		labelDummy2.setText("");
		labelDummy2.setVisible(false);
		labelDummy2.setLayoutData(gridData1);
		labelDummy2.setEnabled(false);
		
		
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData21.grabExcessHorizontalSpace = true;
		// Spans 3 of the 4 columns. With WRAP and horizontal grab, long quantity text can wrap
		// within that width.
		gridData21.horizontalSpan = 3;
		gridData21.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		labelOnHandQtyUom = new Label(pnlQuantityHolder, SWT.WRAP);
		labelOnHandQtyUom.setText("");
		labelOnHandQtyUom.setData("yrc:customType","Text");
		labelOnHandQtyUom.setEnabled(true);
		labelOnHandQtyUom.setLayoutData(gridData21);
	
		GridData gridData42 = new GridData();
		gridData42.horizontalSpan = 1;
		gridData42.horizontalAlignment = GridData.FILL;			
		gridData42.verticalAlignment = GridData.CENTER;
		gridData42.grabExcessHorizontalSpace = true;
		// Indents the link 17 pixels from its cell's left edge.
		gridData42.horizontalIndent = 17;
		gridData42.widthHint = SWT.DEFAULT;
		linkStores = new Link(pnlQuantityHolder, SWT.NONE);
		linkStores.setText("View_Stores_Link");
		linkStores.setLayoutData(gridData42);
		
	}
	/**
	 * This method initializes compositeAvailabilityTitle	
	 *
	 */
	private void createCompositeAvailabilityTitle() {
		
		compositeAvailabilityTitle = new Composite(compositeAvailability, SWT.NONE);
		compositeAvailabilityTitle.setBackgroundMode(SWT.INHERIT_NONE);
		compositeAvailabilityTitle.setData("name","compositeAvailabilityTitle");
		
		GridData compositeAvailabilityTitlelayoutData = new GridData();		
		compositeAvailabilityTitlelayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		
		compositeAvailabilityTitlelayoutData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		compositeAvailabilityTitlelayoutData.grabExcessHorizontalSpace = true;
		compositeAvailabilityTitle.setLayoutData(compositeAvailabilityTitlelayoutData);
		
		GridLayout compositeAvailabilityTitleLayout = new GridLayout(2,false);
		
		compositeAvailabilityTitleLayout.horizontalSpacing = 2;
		compositeAvailabilityTitleLayout.verticalSpacing = 2;
		compositeAvailabilityTitleLayout.marginHeight = 0;
		compositeAvailabilityTitleLayout.marginWidth = 0;
		compositeAvailabilityTitle.setLayout(compositeAvailabilityTitleLayout);
		
		lblAvailability = new Label(compositeAvailabilityTitle, SWT.LEFT);
		lblAvailability.setText("Availability");		
					
		GridData lblAvailabilitylayoutData = new GridData();
		lblAvailabilitylayoutData.verticalAlignment = SWT.CENTER;		
		lblAvailabilitylayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		lblAvailabilitylayoutData.grabExcessHorizontalSpace = true;
		
		lblAvailability.setLayoutData(lblAvailabilitylayoutData);
			
		GridData gridData29 = new GridData();
		gridData29.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData29.grabExcessHorizontalSpace = true;
		gridData29.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		buttonGo = new Button(compositeAvailabilityTitle, SWT.NONE);
		buttonGo.setText("Get_Availability");
		buttonGo.setLayoutData(gridData29);		
	}

	/**
	 * @return the buttonGo
	 */
	public Button getButtonGo() {
		return buttonGo;
	}
	/**
	 * @return the linkStores
	 */
	public Link getLinkStores() {
		return linkStores;
	}
	/**
	 * @return the myBehavior
	 */
	public YCDCallCentreItemAvailabilityBehavior getMyBehavior() {
		return myBehavior;
	}

	/**
	 * @return the comboCountry
	 */
	public Combo getComboCountry() {
		return comboCountry;
	}
	/**
	 * @return the compositeZipCodeCountry
	 */
	public Composite getCompositeZipCodeCountry() {
		return compositeZipCodeCountry;
	}
	/**
	 * @return the labelOnHandQtyUom
	 */
	public Label getLabelOnHandQtyUom() {
		return labelOnHandQtyUom;
	}
	
	/**
	 * This method initializes compositeSearchCriteria	
	 *
	 */
	private void createCompositeSearchCriteria() {
		
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.numColumns = 4;
		gridLayout5.verticalSpacing = 5;
		gridLayout5.marginWidth = 5;
		gridLayout5.marginHeight = 5;
		gridLayout5.horizontalSpacing = 5;
		GridData gridData14 = new GridData();
		// SWT GridLayout caps a span at the column count, so in the 4-column parent this takes the
		// whole row.
		gridData14.horizontalSpan = 5;
		gridData14.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;		
		gridData14.verticalAlignment = GridData.CENTER;
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.grabExcessHorizontalSpace = true;
		compositeSearchCriteria = new Composite(pnlQuantityHolder, SWT.NONE);
		compositeSearchCriteria.setLayoutData(gridData14);
		compositeSearchCriteria.setLayout(gridLayout5);
		
		compositeSearchCriteria.setData("name","compositeSearchCriteria");
		
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.CENTER;
		gridData9.grabExcessHorizontalSpace = false;
		gridData9.horizontalIndent = 5;
		gridData9.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;		
		gridData9.verticalAlignment = GridData.CENTER;
		gridData9.verticalAlignment = GridData.CENTER;
		lblCountry = new Label(compositeSearchCriteria, SWT.NONE);
		lblCountry.setText("Country");		
		lblCountry.setLayoutData(gridData9);

		GridData gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace = false;
		gridData5.verticalAlignment = GridData.CENTER;
		gridData5.horizontalIndent = 5;
		gridData5.horizontalSpan = 3;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;		
		// READ_ONLY limits the user to the bound country list; free text cannot be typed.
		comboCountry = new Combo(compositeSearchCriteria, SWT.READ_ONLY);		
		comboCountry.setLayoutData(gridData5);

		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.CENTER;
		gridData11.grabExcessHorizontalSpace = false;
		gridData11.horizontalIndent = 5;
		gridData11.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;		
		gridData11.verticalAlignment = GridData.CENTER;
		lblZipCode = new Label(compositeSearchCriteria, SWT.NONE);
		lblZipCode.setText("Zip_Code");
		lblZipCode.setLayoutData(gridData11);
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.verticalAlignment = GridData.CENTER;
		gridData1.horizontalIndent = 5;
		gridData1.horizontalSpan = 3;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;		
		textZipCode = new Text(compositeSearchCriteria, SWT.BORDER);		
		textZipCode.setLayoutData(gridData1);
		// Only the default-selection event is handled; widgetSelected is left empty.
		textZipCode.addSelectionListener( new SelectionListener(){
			public void widgetSelected(SelectionEvent e)
			{				
			}

			// For a single-line Text, default selection is Enter. It fires the same action id as
			// the Go button.
			public void widgetDefaultSelected(SelectionEvent e){				
				YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemGoButton");
			}			
		});
	}	
	
	/**
	 * Applies one flag to the country label and combo so they change together. The zip fields are
	 * not affected.
	 */
	public void hideCountryFields(boolean value){
		YCDUIUtils.excludeField(lblCountry, value);
		YCDUIUtils.excludeField(comboCountry, value);
	}

}  //  @jve:decl-index=0:visual-constraint="66,9"
