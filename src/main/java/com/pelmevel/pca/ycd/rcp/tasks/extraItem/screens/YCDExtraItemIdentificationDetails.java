/*
 * Builds an SWT form panel with a header holding a remove button and a title, a pair of radio
 * buttons beside an item ID field and lookup button, quantity, unit-of-measure and description
 * inputs, and a row of three red message labels, two hidden and one left out of the layout. Each
 * widget event and paint call is passed to the shared helper along with the widget's name. Each
 * input also gets a binding definition, stored in its widget data, that maps it to source and
 * target attribute paths, and the helper may add to it. The behavior object, created last,
 * resolves control names for the enable, exclude, show, setEditable and setText methods. Widgets
 * are built through a chain of create methods, each adding its composite and then its children, so
 * the order of creation fixes the order of grid cells.
 */
package com.pelmevel.pca.ycd.rcp.tasks.extraItem.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The Class YCDExtraItemIdentificationDetails.
 */
public class YCDExtraItemIdentificationDetails extends Composite implements IYRCComposite {

	/**
	 * Resolves a control name to its widget for all five control methods below, and tells
	 * excludeField through isExtendedControlHidden whether a control may be shown again.
	 */
	private YCDExtraItemIdentificationDetailsBehavior myBehavior;
	/**
	 * Passed to both the helper and behavior constructors and returned by getFormId, so all three
	 * share one form identifier.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.extraItem.screens.YCDExtraItemIdentificationDetails";
	/**
	 * Receives every widget event, paint call and binding hook from this class, and supplies the
	 * result of setFocus.
	 */
	private YCDExtraItemIdentificationDetailsHelper helper;
	Combo uomCmb;
	Composite defaultName2;
	Composite pnlTitle;
	Composite pnlBody;
	Composite itemIdentificationCmpst;
	Composite itemCmpst;
	Composite cmpstRadioButtonContainer;
	Composite cmpstRadios;
	Composite pnlErrors;
	Text itemIDTxt;
	Text quantityTxt;
	Text itemDescriptionTxt;
	Label lblTitle;
	Label quantityLbl;
	Label uomLbl;
	Label itemDescriptionLbl;
	Label lblMultiple;
	Label lblNoItems;
	Label lblError;
	Button bttnRemove;
	Button itemIdBttn;
	Button couldNotIdentifyItemBttn;
	Button searchBttn;

	/**
	 * Instantiates a new yCD extra item identification details.
	 * 
	 * @param parent
	 *            the parent
	 * @param style
	 *            the style
	 */
	public YCDExtraItemIdentificationDetails(Composite parent, int style) {
		// A null input is passed on unchanged to both the helper and the behavior.
		this(parent, style, null);
	}

	/**
	 * Instantiates a new yCD extra item identification details.
	 * 
	 * @param parent
	 *            the parent
	 * @param style
	 *            the style
	 * @param input
	 *            the input
	 */
	public YCDExtraItemIdentificationDetails(Composite parent, int style, Object input) {
		// Construction order matters: the helper must exist before initialize() because paint,
		// focus, key and selection listeners call it; widgets must exist before
		// setBindingForComponents() attaches binding data to them; and the behavior is built last,
		// after bindings are registered. Until helper.setBehavior runs, myBehavior is null, so
		// enableField, excludeField, showField, setEditable and setText must not be called from
		// screenInitialized or bindingRegistered.
		super(parent, style);
		helper = new YCDExtraItemIdentificationDetailsHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDExtraItemIdentificationDetailsBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		setData("name", "this");
		// A single column with no spacing or margins lets defaultName2 fill the whole composite
		// edge to edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		// The widget tree is this > defaultName2 > (pnlTitle, pnlBody > itemIdentificationCmpst >
		// itemCmpst), with the inputs and message panel inside itemCmpst.
		createDefaultName2();
	}

	private void createDefaultName2() {
		defaultName2 = new Composite(this, SWT.NONE);
		defaultName2.setBackgroundMode(SWT.INHERIT_NONE);
		defaultName2.setData("name", "defaultName2");
		GridData defaultName2layoutData = new GridData();
		defaultName2layoutData.horizontalAlignment = SWT.FILL;
		defaultName2layoutData.verticalAlignment = SWT.FILL;
		defaultName2layoutData.grabExcessHorizontalSpace = true;
		defaultName2layoutData.grabExcessVerticalSpace = true;
		defaultName2.setLayoutData(defaultName2layoutData);
		GridLayout defaultName2layout = new GridLayout(1, false);
		defaultName2layout.verticalSpacing = 1;
		defaultName2layout.marginHeight = 1;
		defaultName2layout.marginWidth = 1;
		defaultName2.setLayout(defaultName2layout);
		defaultName2.addPaintListener(new PaintListener() {

			public void paintControl(final PaintEvent e) {
				// The name string lets one helper method tell which composite is being painted.
				helper.paintControl(e, "defaultName2");
			}
		});
		// In the one-column grid of defaultName2, creation order sets position, so the title row
		// sits above the body.
		createPnlTitle();
		createPnlBody();
	}

	private void createPnlBody() {
		pnlBody = new Composite(defaultName2, SWT.NONE);
		pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBody.setData("name", "pnlBody");
		GridData pnlBodylayoutData = new GridData();
		pnlBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlBodylayoutData.verticalAlignment = SWT.FILL;
		pnlBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBodylayoutData.grabExcessVerticalSpace = true;
		pnlBody.setLayoutData(pnlBodylayoutData);
		GridLayout pnlBodylayout = new GridLayout(1, false);
		pnlBodylayout.horizontalSpacing = 0;
		pnlBodylayout.verticalSpacing = 0;
		pnlBodylayout.marginHeight = 0;
		pnlBodylayout.marginWidth = 0;
		pnlBody.setLayout(pnlBodylayout);
		createItemIdentificationCmpst();
	}

	private void createItemIdentificationCmpst() {
		itemIdentificationCmpst = new Composite(pnlBody, SWT.NONE);
		itemIdentificationCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		itemIdentificationCmpst.setData("name", "itemIdentificationCmpst");
		GridData itemIdentificationCmpstlayoutData = new GridData();
		itemIdentificationCmpstlayoutData.horizontalAlignment = SWT.FILL;
		itemIdentificationCmpstlayoutData.verticalAlignment = SWT.FILL;
		itemIdentificationCmpstlayoutData.grabExcessHorizontalSpace = true;
		itemIdentificationCmpstlayoutData.grabExcessVerticalSpace = true;
		itemIdentificationCmpst.setLayoutData(itemIdentificationCmpstlayoutData);
		itemIdentificationCmpst.setData("yrc:customType","TaskComposite");
		// Only itemCmpst is added to this two-column grid, so it takes the first column of the
		// only row.
		GridLayout itemIdentificationCmpstlayout = new GridLayout(2, false);
		itemIdentificationCmpstlayout.horizontalSpacing = 0;
		itemIdentificationCmpstlayout.verticalSpacing = 0;
		itemIdentificationCmpstlayout.marginHeight = 0;
		itemIdentificationCmpstlayout.marginWidth = 0;
		itemIdentificationCmpst.setLayout(itemIdentificationCmpstlayout);
		createItemCmpst();
	}

	private void createItemCmpst() {
		itemCmpst = new Composite(itemIdentificationCmpst, SWT.NONE);
		itemCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		itemCmpst.setData("name", "itemCmpst");
		GridData itemCmpstlayoutData = new GridData();
		itemCmpstlayoutData.horizontalAlignment = SWT.FILL;
		itemCmpstlayoutData.verticalAlignment = SWT.FILL;
		itemCmpstlayoutData.grabExcessHorizontalSpace = true;
		itemCmpstlayoutData.grabExcessVerticalSpace = true;
		itemCmpst.setLayoutData(itemCmpstlayoutData);
		// Five columns give two input rows. Row one is radio container, quantity label, quantity
		// text, UOM label and UOM combo. Row two is the container again (spanning two rows),
		// description label and description text across three columns. pnlErrors starts row three.
		GridLayout itemCmpstlayout = new GridLayout(5, false);
		itemCmpst.setLayout(itemCmpstlayout);
		// Created first so it lands in column 1. Its verticalSpan of 2 keeps column 1 taken in row
		// two, which pushes the description label to column 2.
		createCmpstRadioButtonContainer();
		
		quantityLbl = new Label(itemCmpst, SWT.LEFT);
		GridData quantityLbllayoutData = new GridData();
		quantityLbllayoutData.horizontalAlignment = SWT.END;
		quantityLbllayoutData.verticalAlignment = SWT.CENTER;
		quantityLbl.setLayoutData(quantityLbllayoutData);
		quantityLbl.setText("ExtraItem_Quantity");
		
		quantityTxt = new Text(itemCmpst, SWT.BORDER);
		GridData quantityTxtlayoutData = new GridData();
		quantityTxtlayoutData.horizontalAlignment = SWT.FILL;
		quantityTxtlayoutData.grabExcessHorizontalSpace = true;
		// A preferred width of 30 pixels. grabExcessHorizontalSpace still lets the field widen
		// when there is room.
		quantityTxtlayoutData.widthHint = 30 ;
		quantityTxt.setLayoutData(quantityTxtlayoutData);
		
		uomLbl = new Label(itemCmpst, SWT.LEFT);
		GridData uomLbllayoutData = new GridData();
		uomLbllayoutData.horizontalIndent = 5;
		uomLbllayoutData.verticalAlignment = SWT.CENTER;
		uomLbl.setLayoutData(uomLbllayoutData);
		uomLbl.setText("ExtraItem_UOM");

		// READ_ONLY means the user can only choose one of the listed entries and cannot type a
		// value.
		uomCmb = new Combo(itemCmpst, SWT.READ_ONLY);
		GridData uomCmblayoutData = new GridData();
		uomCmblayoutData.horizontalAlignment = SWT.FILL;
		uomCmblayoutData.grabExcessHorizontalSpace = true;
		uomCmb.setLayoutData(uomCmblayoutData);
		
		itemDescriptionLbl = new Label(itemCmpst, SWT.LEFT);
		GridData itemDescriptionLbllayoutData = new GridData();
		itemDescriptionLbllayoutData.horizontalIndent = 15;
		itemDescriptionLbllayoutData.verticalAlignment = SWT.BEGINNING;
		itemDescriptionLbl.setLayoutData(itemDescriptionLbllayoutData);
		itemDescriptionLbl.setText("ExtraItem_Description");
		
		// A multi-line wrapping field with a vertical scroll bar. Its span of 3 covers columns 3
		// to 5 of row two.
		itemDescriptionTxt = new Text(itemCmpst, SWT.WRAP | SWT.V_SCROLL | SWT.MULTI | SWT.BORDER);
		GridData itemDescriptionTxtlayoutData = new GridData();
		itemDescriptionTxtlayoutData.horizontalAlignment = SWT.FILL;
		itemDescriptionTxtlayoutData.verticalAlignment = SWT.FILL;
		itemDescriptionTxtlayoutData.grabExcessHorizontalSpace = true;
		itemDescriptionTxtlayoutData.grabExcessVerticalSpace = true;
		itemDescriptionTxtlayoutData.horizontalSpan = 3 ;
		itemDescriptionTxt.setLayoutData(itemDescriptionTxtlayoutData);
		
		// Created after the description field, so it begins a new row below the two input rows.
		createPnlErrors();
	}

	private void createPnlErrors() {
		pnlErrors = new Composite(itemCmpst, SWT.NONE);
		pnlErrors.setBackgroundMode(SWT.INHERIT_NONE);
		pnlErrors.setData("name", "pnlErrors");
		GridData pnlErrorslayoutData = new GridData();
		pnlErrorslayoutData.horizontalAlignment = SWT.FILL ;
		pnlErrorslayoutData.verticalAlignment = SWT.FILL ;
		pnlErrorslayoutData.grabExcessHorizontalSpace = true;
		pnlErrorslayoutData.grabExcessVerticalSpace = true;
		// GridLayout caps a span at the parent's column count, so this span of 7 fills the five
		// columns of itemCmpst.
		pnlErrorslayoutData.horizontalSpan = 7 ;
		pnlErrors.setLayoutData(pnlErrorslayoutData);
		// Three columns, one for each message label, in creation order.
		GridLayout pnlErrorslayout = new GridLayout(3, false);
		pnlErrorslayout.horizontalSpacing = 0;
		pnlErrorslayout.verticalSpacing = 0;
		pnlErrorslayout.marginHeight = 0;
		pnlErrorslayout.marginWidth = 0;
		pnlErrors.setLayout(pnlErrorslayout);
		
		lblMultiple = new Label(pnlErrors, SWT.RIGHT);
		GridData lblMultiplelayoutData = new GridData();
		lblMultiplelayoutData.horizontalAlignment = SWT.FILL;
		lblMultiplelayoutData.verticalAlignment = SWT.FILL;
		lblMultiple.setLayoutData(lblMultiplelayoutData);
		lblMultiple.setData("yrc:customType", "RedText10");
		// Hidden but not excluded, so the label still keeps its cell and width when the helper or
		// behavior later makes it visible.
		lblMultiple.setVisible(false);
		lblMultiple.setText("Multiple_Items_Found");

		lblNoItems = new Label(pnlErrors, SWT.RIGHT);
		GridData lblNoItemslayoutData = new GridData();
		lblNoItemslayoutData.verticalAlignment = SWT.CENTER;
		lblNoItems.setLayoutData(lblNoItemslayoutData);
		lblNoItems.setData("yrc:customType", "RedText10");
		lblNoItems.setVisible(false);
		lblNoItems.setText("Invalid_Item_Title");

		lblError = new Label(pnlErrors, SWT.LEFT);
		GridData lblErrorlayoutData = new GridData();
		lblErrorlayoutData.verticalAlignment = SWT.CENTER;
		// Excluded from layout, so it takes no cell and is not positioned until its exclude flag
		// is cleared, as excludeField does when passed false.
		lblErrorlayoutData.exclude = true;
		lblError.setLayoutData(lblErrorlayoutData);
		lblError.setData("yrc:customType", "RedText10");
		lblError.setText("Not_A_Product");
	}

	private void createCmpstRadioButtonContainer() {
		cmpstRadioButtonContainer = new Composite(itemCmpst, SWT.NONE);
		cmpstRadioButtonContainer.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstRadioButtonContainer.setData("name", "cmpstRadioButtonContainer");
		GridData cmpstRadioButtonContainerlayoutData = new GridData();
		cmpstRadioButtonContainerlayoutData.horizontalAlignment = SWT.FILL;
		cmpstRadioButtonContainerlayoutData.verticalAlignment = SWT.FILL;
		cmpstRadioButtonContainerlayoutData.grabExcessHorizontalSpace = true;
		cmpstRadioButtonContainerlayoutData.grabExcessVerticalSpace = true;
		// Spanning two rows puts the radios, the ID field and the lookup button beside both the
		// quantity row and the description row.
		cmpstRadioButtonContainerlayoutData.verticalSpan = 2;
		cmpstRadioButtonContainer.setLayoutData(cmpstRadioButtonContainerlayoutData);
		// Three columns hold, in order, the radio group, the item ID text and the lookup button.
		GridLayout cmpstRadioButtonContainerlayout = new GridLayout(3, false);
		cmpstRadioButtonContainerlayout.marginHeight = 0;
		cmpstRadioButtonContainerlayout.marginWidth = 0;
		cmpstRadioButtonContainer.setLayout(cmpstRadioButtonContainerlayout);
		
		// Called before the ID text and lookup button are created so the radio group takes the
		// first column.
		createCmpstRadios();
		itemIDTxt = new Text(cmpstRadioButtonContainer, SWT.BORDER);
		GridData itemIDTxtlayoutData = new GridData();
		itemIDTxtlayoutData.horizontalAlignment = SWT.FILL;
		itemIDTxtlayoutData.verticalAlignment = SWT.BEGINNING;
		itemIDTxtlayoutData.grabExcessHorizontalSpace = true;
		itemIDTxt.setLayoutData(itemIDTxtlayoutData);
		FocusAdapter itemIDTxtFocusAdapter = new FocusAdapter() {

			public void focusLost(final FocusEvent e) {
				// Losing focus on the ID field is passed to the helper by name, which lets it act
				// on a typed ID without a button press.
				helper.focusLost (e,"itemIDTxt");
			}
		};
		itemIDTxt.addFocusListener(itemIDTxtFocusAdapter);
		// Key presses and key releases are sent through two separate adapters, each passing the
		// same control name to the helper.
		itemIDTxt.addKeyListener(new KeyAdapter() {

			public void keyPressed(final KeyEvent e) {
				helper.keyPressed (e,"itemIDTxt");
			}
		});
		itemIDTxt.addKeyListener(new KeyAdapter() {

			public void keyReleased(final KeyEvent e) {
				helper.keyReleased (e,"itemIDTxt");
			}
		});
		
		searchBttn = new Button(cmpstRadioButtonContainer, SWT.PUSH);
		searchBttn.setImage(YRCPlatformUI.getImage("Lookup"));
		GridData searchBttnlayoutData = new GridData();
		searchBttnlayoutData.horizontalAlignment = SWT.CENTER;
		searchBttnlayoutData.verticalAlignment = SWT.BEGINNING;
		searchBttn.setLayoutData(searchBttnlayoutData);
		// Both plain and default selection of the lookup button are passed to the helper.
		searchBttn.addSelectionListener(new SelectionListener() {

			public void widgetSelected(final SelectionEvent e) {
				helper.widgetSelected (e,"searchBttn");
			}

			public void widgetDefaultSelected(final SelectionEvent e) {
				helper.widgetDefaultSelected (e,"searchBttn");
			}
		});
	}

	private void createCmpstRadios() {
		cmpstRadios = new Composite(cmpstRadioButtonContainer, SWT.NONE);
		cmpstRadios.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstRadios.setData("name", "cmpstRadios");
		GridData cmpstRadioslayoutData = new GridData();
		cmpstRadioslayoutData.verticalAlignment = SWT.BEGINNING ;
		cmpstRadios.setLayoutData(cmpstRadioslayoutData);
		GridLayout cmpstRadioslayout = new GridLayout(1, false);
		cmpstRadioslayout.marginHeight = 0;
		cmpstRadioslayout.marginWidth = 0;
		// A one-column grid stacks the two radio buttons vertically.
		cmpstRadios.setLayout(cmpstRadioslayout);
	
		// SWT radio buttons that share a parent are mutually exclusive, so choosing one of these
		// two clears the other.
		itemIdBttn = new Button(cmpstRadios, SWT.RADIO);
		GridData itemIdBttnlayoutData = new GridData();
		itemIdBttnlayoutData.horizontalAlignment = SWT.FILL;
		itemIdBttnlayoutData.verticalAlignment = SWT.CENTER;
		itemIdBttn.setLayoutData(itemIdBttnlayoutData);
		itemIdBttn.setData("yrc:customType", "TaskWhiteComposite");
		itemIdBttn.setText("Item_ID");
		itemIdBttn.addSelectionListener(new SelectionListener() {

			public void widgetSelected(final SelectionEvent e) {
				helper.widgetSelected (e,"itemIdBttn");
			}

			public void widgetDefaultSelected(final SelectionEvent e) {
				helper.widgetDefaultSelected (e,"itemIdBttn");
			}
		});
		couldNotIdentifyItemBttn = new Button(cmpstRadios, SWT.RADIO);
		GridData couldNotIdentifyItemBttnlayoutData = new GridData();
		couldNotIdentifyItemBttnlayoutData.horizontalAlignment = SWT.FILL;
		couldNotIdentifyItemBttnlayoutData.verticalAlignment = SWT.CENTER;
		// In the one-column grid of cmpstRadios, GridLayout caps this span of 3 at 1.
		couldNotIdentifyItemBttnlayoutData.horizontalSpan = 3 ;
		couldNotIdentifyItemBttn.setLayoutData(couldNotIdentifyItemBttnlayoutData);
		couldNotIdentifyItemBttn.setData("yrc:customType", "TaskWhiteComposite");
		couldNotIdentifyItemBttn.setText("Could_Not_Identify_Item");
		couldNotIdentifyItemBttn.addSelectionListener(new SelectionListener() {

			public void widgetSelected(final SelectionEvent e) {
				helper.widgetSelected (e,"couldNotIdentifyItemBttn");
			}

			// Default selection of this radio is not passed on, unlike itemIdBttn, so the helper
			// sees only plain selection here.
			public void widgetDefaultSelected(final SelectionEvent e) {
			}
		});
	}

	private void createPnlTitle() {
		pnlTitle = new Composite(defaultName2, SWT.NONE);
		pnlTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitle.setData("name", "pnlTitle");
		GridData pnlTitlelayoutData = new GridData();
		pnlTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlTitlelayoutData.verticalAlignment = SWT.CENTER;
		pnlTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlTitle.setLayoutData(pnlTitlelayoutData);
		pnlTitle.setData("yrc:customType", "PanelHeader");
		// Two columns place the remove button to the left of the title label.
		GridLayout pnlTitlelayout = new GridLayout(2, false);
		pnlTitlelayout.horizontalSpacing = 2;
		pnlTitlelayout.verticalSpacing = 2;
		pnlTitlelayout.marginHeight = 2;
		pnlTitlelayout.marginWidth = 2;
		pnlTitle.setLayout(pnlTitlelayout);
		
		bttnRemove = new Button(pnlTitle, SWT.PUSH);
		bttnRemove.setImage(YRCPlatformUI.getImage("Cancel"));
		GridData bttnRemovelayoutData = new GridData();
		bttnRemovelayoutData.horizontalAlignment = GridData.CENTER;
		// Size hints ask for a 10 by 10 pixel button around the image.
		bttnRemovelayoutData.heightHint = 10;
		bttnRemovelayoutData.widthHint = 10;
		bttnRemove.setLayoutData(bttnRemovelayoutData);
		bttnRemove.addSelectionListener(new SelectionListener() {

			public void widgetSelected(final SelectionEvent e) {
				helper.widgetSelected (e,"bttnRemove");
			}

			// Only plain selection of the remove button reaches the helper.
			public void widgetDefaultSelected(final SelectionEvent e) {
			}
		});
		
		lblTitle = new Label(pnlTitle, SWT.LEFT);
		GridData lblTitlelayoutData = new GridData();
		lblTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblTitle.setLayoutData(lblTitlelayoutData);
		lblTitle.setData("yrc:customType", "PanelHeader");
		lblTitle.setText("Identify_Items_Which_Were_Shipped_Incorrectly");
	}

	/**
	 * For each widget, builds a binding data object, stores it in the widget's data under a key,
	 * then lets the helper adjust it. Label definitions use the key "YRCLabelBindingDefinition"
	 * and text, combo and button definitions use "...BindingDefination"; keep these keys exactly
	 * as written. This runs after initialize, because every widget field must already exist.
	 */
	public void setBindingForComponents() {
		YRCLabelBindingData quantityLblbd = new YRCLabelBindingData();
		quantityLblbd.setName ("quantityLbl");
		quantityLbl.setData("YRCLabelBindingDefinition",quantityLblbd);
		helper.setAdditionalLabelBindingAttributes(quantityLblbd, "quantityLbl");
		YRCTextBindingData quantityTxtbd = new YRCTextBindingData();
		quantityTxtbd.setName ("quantityTxt");
		// The target path mirrors the source path. The quantity is read from the OrderedQty
		// attribute of ReturnOrderLine and written to the same attribute under the target
		// namespace, using the Quantity data type.
		quantityTxtbd.setTargetBinding ("TaregtBindingNamespace:OrderLine/@OrderedQty");
		quantityTxtbd.setDataType ("Quantity");
		quantityTxtbd.setSourceBinding ("ReturnOrderLine:/OrderLine/@OrderedQty");
		quantityTxt.setData("YRCTextBindingDefination",quantityTxtbd);
		helper.setAdditionalTextBindingAttributes(quantityTxtbd, "quantityTxt");
		YRCLabelBindingData uomLblbd = new YRCLabelBindingData();
		uomLblbd.setName ("uomLbl");
		uomLbl.setData("YRCLabelBindingDefinition",uomLblbd);
		helper.setAdditionalLabelBindingAttributes(uomLblbd, "uomLbl");
		// Combo entries come from each ItemUOM element of the list binding. The code binding
		// /@UnitOfMeasure is the stored value, and ItemUOMMaster/@Description supplies the shown
		// text. The selected code goes to the target UnitOfMeasure attribute.
		YRCComboBindingData uomCmbbd = new YRCComboBindingData();
		uomCmbbd.setName ("uomCmb");
		uomCmbbd.setSourceBinding ("ReturnOrderLine:/OrderLine/Item/@UnitOfMeasure");
		uomCmbbd.setTargetBinding ("TaregtBindingNamespace:OrderLine/Item/@UnitOfMeasure");
		uomCmbbd.setCodeBinding ("/@UnitOfMeasure");
		uomCmbbd.setListBinding ("getItemUOMList_output:/ItemUOMList/ItemUOM");
		uomCmbbd.setDescriptionBinding ("/ItemUOMMaster/@Description");
		uomCmbbd.setLocalized(true);
		uomCmb.setData("YRCComboBindingDefination",uomCmbbd);
		helper.setAdditionalComboBindingAttributes(uomCmbbd, "uomCmb");
		YRCLabelBindingData itemDescriptionLblbd = new YRCLabelBindingData();
		itemDescriptionLblbd.setName ("itemDescriptionLbl");
		itemDescriptionLbl.setData("YRCLabelBindingDefinition",itemDescriptionLblbd);
		helper.setAdditionalLabelBindingAttributes(itemDescriptionLblbd, "itemDescriptionLbl");
		YRCTextBindingData itemDescriptionTxtbd = new YRCTextBindingData();
		itemDescriptionTxtbd.setName ("itemDescriptionTxt");
		itemDescriptionTxtbd.setTargetBinding ("TaregtBindingNamespace:OrderLine/Item/@ItemShortDesc");
		itemDescriptionTxtbd.setDataType ("ItemShortDesc");
		itemDescriptionTxtbd.setSourceBinding ("ReturnOrderLine:/OrderLine/Item/@ItemShortDesc");
		itemDescriptionTxt.setData("YRCTextBindingDefination",itemDescriptionTxtbd);
		helper.setAdditionalTextBindingAttributes(itemDescriptionTxtbd, "itemDescriptionTxt");
		YRCLabelBindingData lblMultiplebd = new YRCLabelBindingData();
		lblMultiplebd.setName ("lblMultiple");
		lblMultiple.setData("YRCLabelBindingDefinition",lblMultiplebd);
		helper.setAdditionalLabelBindingAttributes(lblMultiplebd, "lblMultiple");
		YRCLabelBindingData lblNoItemsbd = new YRCLabelBindingData();
		lblNoItemsbd.setName ("lblNoItems");
		lblNoItems.setData("YRCLabelBindingDefinition",lblNoItemsbd);
		helper.setAdditionalLabelBindingAttributes(lblNoItemsbd, "lblNoItems");
		YRCLabelBindingData lblErrorbd = new YRCLabelBindingData();
		lblErrorbd.setName ("lblError");
		lblError.setData("YRCLabelBindingDefinition",lblErrorbd);
		helper.setAdditionalLabelBindingAttributes(lblErrorbd, "lblError");
		// The item ID has no data type, unlike quantity and description, and maps ItemID from
		// source to target.
		YRCTextBindingData itemIDTxtbd = new YRCTextBindingData();
		itemIDTxtbd.setName ("itemIDTxt");
		itemIDTxtbd.setTargetBinding ("TaregtBindingNamespace:OrderLine/Item/@ItemID");
		itemIDTxtbd.setSourceBinding ("ReturnOrderLine:/OrderLine/Item/@ItemID");
		itemIDTxt.setData("YRCTextBindingDefination",itemIDTxtbd);
		helper.setAdditionalTextBindingAttributes(itemIDTxtbd, "itemIDTxt");
		YRCButtonBindingData searchBttnbd = new YRCButtonBindingData();
		searchBttnbd.setName ("searchBttn");
		searchBttn.setData("YRCButtonBindingDefination",searchBttnbd);
		helper.setAdditionalButtonBindingAttributes(searchBttnbd, "searchBttn");
		// Both radios bind the same Checked attribute. itemIdBttn stands for the value Y and
		// couldNotIdentifyItemBttn for N, so that one attribute records which choice of the pair
		// is selected.
		YRCButtonBindingData itemIdBttnbd = new YRCButtonBindingData();
		itemIdBttnbd.setName ("itemIdBttn");
		itemIdBttnbd.setSourceBinding ("dummyInput:/Item/@Checked");
		itemIdBttnbd.setTargetBinding ("dummyOutput:/Item/@Checked");
		itemIdBttnbd.setCheckedBinding ("Y");
		itemIdBttn.setData("YRCButtonBindingDefination",itemIdBttnbd);
		helper.setAdditionalButtonBindingAttributes(itemIdBttnbd, "itemIdBttn");
		YRCButtonBindingData couldNotIdentifyItemBttnbd = new YRCButtonBindingData();
		couldNotIdentifyItemBttnbd.setName ("couldNotIdentifyItemBttn");
		couldNotIdentifyItemBttnbd.setSourceBinding ("dummyInput:/Item/@Checked");
		couldNotIdentifyItemBttnbd.setTargetBinding ("dummyOutput:/Item/@Checked");
		couldNotIdentifyItemBttnbd.setCheckedBinding ("N");
		couldNotIdentifyItemBttn.setData("YRCButtonBindingDefination",couldNotIdentifyItemBttnbd);
		helper.setAdditionalButtonBindingAttributes(couldNotIdentifyItemBttnbd, "couldNotIdentifyItemBttn");
		// Besides the helper's selection call, this binding turns on action handling and names the
		// remove action class by its id.
		YRCButtonBindingData bttnRemovebd = new YRCButtonBindingData();
		bttnRemovebd.setName ("bttnRemove");
		bttnRemovebd.setActionHandlerEnabled(true);
		bttnRemovebd.setActionId ("com.pelmevel.pca.ycd.rcp.tasks.extraItem.actions.YCDExtraItemRemoveAction");
		bttnRemove.setData("YRCButtonBindingDefination",bttnRemovebd);
		helper.setAdditionalButtonBindingAttributes(bttnRemovebd, "bttnRemove");
		YRCLabelBindingData lblTitlebd = new YRCLabelBindingData();
		lblTitlebd.setName ("lblTitle");
		lblTitle.setData("YRCLabelBindingDefinition",lblTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblTitlebd, "lblTitle");
	}

	/**
	 * Enable field.
	 * 
	 * @param ctrlName
	 *            the ctrl name
	 * @param bEnable
	 *            the b enable
	 */
	void enableField(final String ctrlName, final boolean bEnable) {
		// An unknown name, for which getControl returns null, is silently ignored.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(bEnable);
		}
	}

	/**
	 * Exclude field.
	 * 
	 * @param ctrlName
	 *            the ctrl name
	 * @param bExclude
	 *            the b exclude
	 */
	void excludeField(final String ctrlName, final boolean bExclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			// Excluding always applies. Re-including is skipped when the behavior reports the
			// control as a hidden extended control, so it stays out. This reduces to bExclude ||
			// !isExtendedControlHidden(ctrlName).
			if (bExclude || (!bExclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
				Object obj = ctrl.getLayoutData();
				// A control with no layout data gets a fresh GridData, so the exclude flag has
				// somewhere to be stored.
				if (obj == null) {
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				// Visibility and the exclude flag change together, so a control is either shown
				// with a cell or hidden without one. For layout data other than GridData or
				// RowData, only visibility changes. The parent shows the new arrangement only on
				// its next layout pass.
				ctrl.setVisible(!bExclude);
				if (obj instanceof GridData) {
					((GridData) obj).exclude = bExclude;
				}else if(obj instanceof RowData) {
					((RowData)obj).exclude = bExclude;
				}
			}
		}
	}

	/**
	 * Hide field.
	 * 
	 * @param ctrlName
	 *            the ctrl name
	 * @param bVisible
	 *            the b visible
	 */
	void showField(final String ctrlName, final boolean bVisible) {
		// Unlike excludeField, this changes only visibility, so a hidden control keeps its grid
		// cell and leaves a gap.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setVisible(bVisible);
		}
	}

	/**
	 * Sets the editable.
	 * 
	 * @param ctrlName
	 *            the ctrl name
	 * @param bEnable
	 *            the b enable
	 * 
	 * @return true, if successful
	 */
	boolean setEditable(final String ctrlName, final boolean bEnable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Looked up by reflection so any control class with a public setEditable(boolean)
				// works. A Text returns true. A Button or Label has no such method, so
				// NoSuchMethodException is thrown and false is returned.
				Method method = ctrl.getClass().getMethod("setEditable", new Class[] { boolean.class });
				if (null == method) {
					return false;
				}
				// An exception thrown inside the setter arrives as InvocationTargetException and
				// is also turned into false.
				method.invoke(ctrl, new Object[] { new Boolean(bEnable) });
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
		// Reached only when the name resolves to no control.
		return false;
	}

	/**
	 * Sets the text.
	 * 
	 * @param ctrlName
	 *            the ctrl name
	 * @param ctrlText
	 *            the ctrl text
	 * 
	 * @return true, if successful
	 */
	boolean setText(final String ctrlName, final String ctrlText) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Looked up by reflection so Label, Button, Text and any other control class with
				// a public setText(String) work. A control without one gives false.
				Method method = ctrl.getClass().getMethod("setText", new Class[] { String.class });
				if (null == method) {
					return false;
				}
				// ctrlText must not be null. new String(ctrlText) would throw a
				// NullPointerException before the reflective call, and that exception is not one
				// of those caught here.
				method.invoke(ctrl, new Object[] { new String(ctrlText) });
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

	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		// No help id is supplied for this form.
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is supplied, so this composite has none.
		return null;
	}

	public Composite getRootPanel() {
		// The composite itself is the root of the widget tree built in initialize.
		return this;
	}

	public boolean setFocus() {
		// Overrides Composite.setFocus and returns whatever the helper reports.
		return helper.setFocus();
	}

	public YCDExtraItemIdentificationDetailsBehavior getBehavior() {
		// Null only while the constructor is still running, before the behavior is created.
		return myBehavior;
	}

	public YCDExtraItemIdentificationDetailsHelper getHelper() {
		return helper;
	}
}
