/*
 * Builds one shipping choice for the add-line item details wizard page as an SWT composite: a
 * radio button, a read-only delivery-address combo, a new-address link, a carrier-service combo,
 * an availability label with a warning image, a read-only delivery date and a confirm-availability
 * button. The constructor creates the widgets first, then attaches binding definitions and names
 * to them, and only then creates the behavior object that holds the option's data and state.
 * Widget listeners and most of the fulfillment-option methods forward to that behavior.
 * getSelection is the exception: it reads the radio button directly.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.screens;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.util.Hashtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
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
 * All the UI elements for selecting " Ship TO and Using".
 */
public class YCDShipmentOptionPanel extends Composite implements  IYRCComposite, YCDFulfillmentOptionsPanel{
	
	/**
	 * Root of the widget tree, returned by getRootPanel; every other widget hangs below it through
	 * compositeShipmentOption.
	 */
	private Composite pnlRoot =null;
	/**
	 * Assigned near the end of the constructor, after the widgets exist; listeners and delegate
	 * methods read it at call time, so they depend on construction having completed.
	 */
	private YCDShipmentOptionPanelBehavior myBehavior ;
	/**
	 * Returned by getFormId and handed to the behavior as its form id.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDShipmentOptionPanel";
	private Composite compositeShipmentOption = null;
	private Button radioButtonShipmentOption = null;
	private Label labelShipmentOption = null;
	private Combo comboDeliveryAddresses = null;
	private Label labelUsing = null;
	private Link linkNewAddress = null;
	private Combo comboShipmentServices = null;
	private Label labelDummy = null;
	private Button buttonConfirmAvailability = null;
	private Label labelDeliveryAvailability = null;
	/**
	 * Package-visible, assigned after the widgets are built, and also passed to the behavior.
	 */
	YCDAddLineItemDetailsPage itemDetailsWizardPage;
	private Composite compositeDeliveryDate = null;
	private Label labelDeliveryDate = null;
	private Text textDeliveryDate = null;

	
	/**
	 * Order matters: setBindingForComponents and setNameForComponents dereference widgets that
	 * initialize creates, and setRadioSelection needs myBehavior, so these steps cannot be
	 * reordered.
	 */
	public YCDShipmentOptionPanel(Composite parent, int style, YCDAddLineItemDetailsPage itemDetailsWizardPage,  Element deliveryAddressesElement, Element carrierServiceList, Hashtable uniqueAddresses, String optionNo) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		setNameForComponents();
		this.itemDetailsWizardPage = itemDetailsWizardPage;
		myBehavior = new YCDShipmentOptionPanelBehavior(this, FORM_ID, deliveryAddressesElement,carrierServiceList,uniqueAddresses, optionNo,itemDetailsWizardPage);
		setRadioSelection();
	}
	
	private void setRadioSelection() {
		// The radio is first set to the behavior's own isSelected value, then that same value is
		// pushed back through setSelection, so the widget and the behavior start from one state.
		radioButtonShipmentOption.setSelection(myBehavior.isSelected());
		myBehavior.setSelection(myBehavior.isSelected());
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		
		// Default single-column layout on the panel itself, holding only pnlRoot.
		GridLayout gridLayout3 = new GridLayout();
		
		gridLayout3.marginHeight = 1;
		gridLayout3.verticalSpacing = 5;
		createRootPanel();
		setLayout(gridLayout3);

	}

	/**
	 * This method sets the name property for components. This property will be
	 * set in the UI extn file.
	 */
	private void setNameForComponents() {
		
		// name the main composite.
		setData("name", "YCDShipmentOptionPanel");

		// Only widgets given a "name" here or in createCompositeDeliveryDate are named; the
		// address combo, the link and the delivery-date text get none.
		pnlRoot.setData("name", "pnlRoot");

		radioButtonShipmentOption.setData("name",
				"radioButtonShipmentOption");

		compositeShipmentOption.setData("name",
				"compositeShipmentOption");

		radioButtonShipmentOption.setData("name",
				"radioButtonShipmentOption");

		labelShipmentOption.setData("name", "labelShipmentOption");

		labelUsing.setData("name", "labelUsing");

		comboShipmentServices.setData("name", "comboShipmentServices");

		labelDummy.setData("name", "labelDummy");

		labelDeliveryAvailability.setData("name",
				"labelDeliveryAvailability");

		buttonConfirmAvailability.setData("name",
				"buttonConfirmAvailability");
	}

	/**
	 * Sets the binding data for the button, link, combos and text field.
	 */
	private void setBindingForComponents() {

		// set the binding for the data for buttonConfirmAvailability
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();

		// Ties the button to the confirm-availability action by its id.
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLineConfirmAvailabilityAction");

		// with the action handler enabled, clicking the button raises
		// the action with the ID set above.
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonConfirmAvailability");
		// Each binding object is stored on its widget under a per-widget-type data key; the link,
		// combos and text below follow the same pattern.
		buttonConfirmAvailability.setData("YRCButtonBindingDefination",
				buttonBindingData);

		// set the binding information for data for linkNewAddress
		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLineNewAddressAction");
		linkBindingData.setActionHandlerEnabled(true);
		linkBindingData.setName("linkNewAddress");
		linkNewAddress.setData("YRCLinkBindingDefination", linkBindingData);

		// set ComboBindingData for comboDeliveryAddresses

		YRCComboBindingData comboBindingData = new YRCComboBindingData();
		// The name set later by the second setName call on this same object takes effect after
		// this one.
		comboBindingData.setName("comboDeliveryAddress");
		/**
		 * The list binding provides the list in the combo box. The part before the : names the model,
		 * PersonInfoList/PersonInfo is the path relative to its root element; each PersonInfo element
		 * forms one entry with its code and description.
		 */
		comboBindingData
				.setListBinding("DeliveryAddresses:PersonInfoList/PersonInfo");
		/**
		 * The code binding is the attribute whose value is kept when an item is selected.
		 */
		comboBindingData.setCodeBinding("PersonInfoKey");
		/**
		 * The description binding is my custom formatting.
		 */
		comboBindingData.setDescriptionBinding("AddressLine1;AddressLine2;City;State;ZipCode;AddressID;Country");
		 
		comboBindingData.setName("comboDeliveryAddresses");
		comboBindingData.setKey("Short_Address_Display_Two_Lines");
		/**
		 * This path locates the initially selected address.
		 */
		comboBindingData.setSourceBinding("SelectedAddress:PersonInfo/@PersonInfoKey");
		/**
		 * The selected value is written to Option/@ShipToKey.
		 */
		comboBindingData.setTargetBinding("Option/@ShipToKey");
		// The address combo is marked mandatory; the service combo below is not, and it also has
		// no source binding, so nothing preselects a carrier service through the binding.
		comboBindingData.setMandatory(true);
		comboBindingData.setLocalized(true);
		comboDeliveryAddresses.setData("YRCComboBindingDefination",
				comboBindingData);

		// set ComboBindingData for comboShipmentServices

		comboBindingData = new YRCComboBindingData();
		// The list comes from the CarrierServiceList model; each CarrierService entry shows
		// CarrierServiceDesc and stores CarrierServiceCode into Option/@CarrierServiceCode.
		comboBindingData
				.setListBinding("CarrierServiceList:/CarrierServiceList/CarrierService");
		comboBindingData.setCodeBinding("CarrierServiceCode");
		comboBindingData.setDescriptionBinding("CarrierServiceDesc");
		comboBindingData.setName("comboShipmentServices");
		comboBindingData.setTargetBinding("Option/@CarrierServiceCode");
		comboBindingData.setLocalized(true);

		comboShipmentServices.setData("YRCComboBindingDefination",
				comboBindingData);

	//set binding for delivery date
		YRCTextBindingData textBindingData= new YRCTextBindingData();
		// Only a source binding is set, and the Text is read-only, so the date is displayed from
		// the EvaluateOption model but never written back.
		textBindingData.setSourceBinding("EvaluateOption:/Option/@DeliveryDate");
		textBindingData.setName("textDeliveryDate");
		textDeliveryDate.setData("YRCTextBindingDefination",textBindingData);
		
	}

	public String getFormId() {
		// always return the unique form id of the panel.
		/**
		 * reference this value for populating the extn forms.
		 */
		
		return FORM_ID;
	}

	/**
	 * Returns the live composite that createRootPanel built; it is null until initialize has run.
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot, This is the root panel for the UI.
	 */
	private void createRootPanel() {
		
		// pnlRoot fills the width of the panel and is centred vertically.
		GridData gridData= new GridData();
		
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 1;
		gridLayout.horizontalSpacing = 1;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
        pnlRoot.setLayoutData(gridData);
		createcompositeShipmentOption();
        pnlRoot.setData("yrc:customType", "TaskComposite");        
	}


	/**
	 * The panel supplies no panel holder and no help id; both getters return null.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * With six columns, widgets fill cells in creation order. Row one holds the radio, the label,
	 * the address combo, the link, "Using" and the service combo. Row two holds the warning image,
	 * the availability label, the delivery-date composite spanning 3 cells, and the button:
	 * 1+1+3+1 = 6.
	 */
	private void createcompositeShipmentOption() {
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.END;
		gridData7.verticalAlignment = GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.horizontalSpan = 1;
		gridData3.verticalAlignment = GridData.CENTER;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.horizontalAlignment = GridData.FILL;
		GridData gridData2 = new GridData();
		gridData2.horizontalSpan = 1;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		gridData2.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		// Adding or removing a widget here shifts every later widget into a different cell,
		// because placement is purely positional.
		gridLayout1.numColumns = 6;
		gridLayout1.marginWidth = 5;
		gridLayout1.verticalSpacing = 2;
		gridLayout1.marginHeight = 1;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		compositeShipmentOption = new Composite(getRootPanel(), SWT.NONE);
		compositeShipmentOption.setLayoutData(gridData1);
		compositeShipmentOption.setLayout(gridLayout1);
		// SWT deselects radio siblings only within one parent, and this is the sole radio in
		// compositeShipmentOption, so selecting it clears no other radio by itself.
		radioButtonShipmentOption = new Button(compositeShipmentOption, SWT.RADIO);
      
        radioButtonShipmentOption.setData( "yrc:customType", "TaskWhiteComposite");
        radioButtonShipmentOption.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // Forwards every user selection event on the radio to the behavior.
                myBehavior.handleRadioButtonSelected();
            }
        });
		labelShipmentOption = new Label(compositeShipmentOption, SWT.NONE);
		labelShipmentOption.setText("Ship_To_Following_address");
		createComboDeliveryAddresses();
		linkNewAddress = new Link(compositeShipmentOption, SWT.NONE);
		linkNewAddress.setText("Link_New_Address");
		labelUsing = new Label(compositeShipmentOption, SWT.NONE);
		labelUsing.setText("Using");
		// gridData7 right-aligns "Using" within its cell, next to the service combo.
		labelUsing.setLayoutData(gridData7);
		createcomboShipmentServices();
		labelDummy = new Label(compositeShipmentOption, SWT.NONE);
		// Warning icon placed in the first cell of row two, beside the availability text.
		labelDummy.setImage(YRCPlatformUI.getImage("WarningImage"));
		labelDeliveryAvailability = new Label(compositeShipmentOption, SWT.NONE);
		labelDeliveryAvailability.setText("Label");
		labelDeliveryAvailability.setLayoutData(gridData3);
		createCompositeDeliveryDate();
		buttonConfirmAvailability = new Button(compositeShipmentOption, SWT.NONE);
		buttonConfirmAvailability.setText("Confirm_Availability");
		// The button grabs spare width and fills its cell.
		buttonConfirmAvailability.setLayoutData(gridData2);
		
	}

	/**
	 * This method initializes comboDeliveryAddresses	
	 *
	 */
	private void createComboDeliveryAddresses() {
		GridData gridData6= new GridData();
		gridData6.horizontalAlignment = GridData.BEGINNING;
		// Fixed 150-pixel width, not stretched; the service combo is the one that grabs extra
		// row-one width.
		gridData6.widthHint = 150;
		gridData6.verticalAlignment = GridData.CENTER;
		// READ_ONLY lets the user pick only listed addresses, never type one.
		comboDeliveryAddresses = new Combo(compositeShipmentOption, SWT.READ_ONLY);
		comboDeliveryAddresses.setLayoutData(gridData6);
		
		
		/**
		 * Notifies the behavior as soon as a delivery address is selected.
		 */
		comboDeliveryAddresses.addSelectionListener(new SelectionListener(){

			// Default selection (such as Enter) is ignored; only widgetSelected reacts.
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				myBehavior.deliveryAddressSelectionChanged();
			}
			
		});
		/**
		 * Also notifies the behavior when the combo loses focus.
		 */
		comboDeliveryAddresses.addFocusListener(new FocusAdapter(){

			public void focusLost(FocusEvent e) {
				// Both this and the selection listener call the same method, so one change
				// followed by leaving the combo triggers it twice.
				myBehavior.deliveryAddressSelectionChanged();
				
			}
			
		});

	}

	/**
	 * This method initializes comboShipmentServices	
	 *
	 */
	private void createcomboShipmentServices() {
		GridData gridData5= new GridData();
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalAlignment = GridData.CENTER;
		gridData5.horizontalAlignment = GridData.FILL;
		
		// Read-only; grabs and fills the remaining horizontal space in row one.
		comboShipmentServices = new Combo(compositeShipmentOption, SWT.READ_ONLY);
		comboShipmentServices.setLayoutData(gridData5);
		
		/**
		 * Notifies the behavior as soon as a shipment service is selected.
		 */
		comboShipmentServices.addSelectionListener(new SelectionListener(){

			// Default selection is ignored, as for the address combo.
			public void widgetDefaultSelected(SelectionEvent e) {
				
				
			}

			public void widgetSelected(SelectionEvent e) {
				myBehavior.shipmentSelectionChanged();
			}
			
		});
		
		/**
		 * Also notifies the behavior when the combo loses focus.
		 */
		comboShipmentServices.addFocusListener(new FocusAdapter(){

			public void focusLost(FocusEvent e) {
				// As with the address combo, one pick followed by a focus change calls
				// shipmentSelectionChanged twice.
				myBehavior.shipmentSelectionChanged();
				
			}
			
		});

	}

	/**
	 * @return the myBehavior
	 */
	public YCDShipmentOptionPanelBehavior getBehavior() {
		return myBehavior;
	}

	@Override
	public void setSelection(boolean selection) {
		// Only the behavior is told; the radio widget is not updated here directly.
		myBehavior.setSelection(selection);
	}

	@Override
	public boolean getSelection() {
		// Reads the widget, not the behavior, so it reports the behavior's state only as far as
		// the radio has been kept in step with it.
		return radioButtonShipmentOption.getSelection();
	}

	@Override
	public Element getFulfillmentModel() {
		// This and the following overrides pass straight through to the behavior.
		return myBehavior.getFulfillmentModel();
	}

	@Override
	public boolean isAvailable() {
		return myBehavior.isAvailable();
	}

	@Override
	public String getErrorString() {
		return myBehavior.getErrorString();
	}

	@Override
	public void handleQuantityChanged() {
		myBehavior.handleQuantityChanged();
	}

	@Override
	public String getOptionNo() {
		return myBehavior.getOptionNo();
	}

	public Button getButtonConfirmAvailability() {
		// These accessors return the live widgets themselves, so callers can change them directly.
		return buttonConfirmAvailability;
	}

	public Combo getComboDeliveryAddresses() {
		return comboDeliveryAddresses;
	}

	public Combo getComboShipmentServices() {
		return comboShipmentServices;
	}

	public Link getLinkNewAddress() {
		return linkNewAddress;
	}

	public Composite getCompositeShipmentOption() {
		return compositeShipmentOption;
	}

	public Button getRadioButtonShipmentOption() {
		return radioButtonShipmentOption;
	}

	public Label getLabelDummy() {
		return labelDummy;
	}

	public Label getLabelDeliveryAvailability() {
		return labelDeliveryAvailability;
	}

	/**
	 * This method initializes compositeDeliveryDate	
	 *
	 */
	private void createCompositeDeliveryDate() {
		// Two-column inner layout: the "DEL_date" label, then the date text filling the rest.
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.verticalAlignment = GridData.CENTER;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = false;
		gridData8.verticalAlignment = GridData.CENTER;
		GridData gridData4 = new GridData();
		// Spans 3 of the parent's 6 columns, which completes row two's count.
		gridData4.horizontalSpan = 3;
		gridData4.verticalAlignment = GridData.FILL;
		gridData4.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		compositeDeliveryDate = new Composite(getCompositeShipmentOption(), SWT.NONE);
		compositeDeliveryDate.setLayout(gridLayout2);
		compositeDeliveryDate.setLayoutData(gridData4);
		labelDeliveryDate = new Label(compositeDeliveryDate, SWT.NONE);
		labelDeliveryDate.setText("DEL_date");
		labelDeliveryDate.setLayoutData(gridData8);
		// getCompositeDeliveryDate returns the composite just assigned above, so the text shares a
		// parent with the label.
		textDeliveryDate = new Text(getCompositeDeliveryDate(), SWT.READ_ONLY);
		textDeliveryDate.setLayoutData(gridData9);
		
		// These names are set during initialize, before setNameForComponents runs.
		compositeDeliveryDate.setData("name", "compositeDeliveryDate");
		labelDeliveryDate.setData("name", "labelDeliveryDate");
	}

	public Composite getCompositeDeliveryDate() {
		return compositeDeliveryDate;
	}

}
