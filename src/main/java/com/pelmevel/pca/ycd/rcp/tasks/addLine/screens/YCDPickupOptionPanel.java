/*
 * Builds and lays out the SWT widgets for one pickup fulfillment option: a radio button, a
 * caption, a read-only store combo, a "more stores" link, a warning image and an availability
 * label. The constructor creates the widgets, attaches binding data to the combo and the link,
 * creates the behavior, and then sets the radio button from the page's currently selected option.
 * Radio clicks, combo selection and combo focus loss are passed to the behavior. The
 * fulfillment-panel methods delegate to the behavior, except getSelection, which reads the radio
 * button directly.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.screens;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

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
import org.w3c.dom.Element;

public class YCDPickupOptionPanel extends Composite implements IYRCComposite, YCDFulfillmentOptionsPanel{
	
	/**
	 * Inner one-column composite returned by getRootPanel; it is the parent of
	 * compositePickupOption.
	 */
	private Composite pnlRoot = null;

	private YCDPickupOptionPanelBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDPickupOptionPanel";

	private Composite compositePickupOption = null;

	private Button radioButtonPickupOption = null;

	private Label labelPickupOption = null;

	private Combo comboStores = null;

	private Link linkMoreStores = null;

	/**
	 * Package-visible because the behavior reads it directly to reach the wizard page and its page
	 * behavior.
	 */
	YCDAddLineItemDetailsPage itemDetailsWizardPage;
	
	/**
	 * Holds the warning image shown next to the availability message; hidden until the behavior
	 * shows it.
	 */
	private Label labelDummy;
	
	private Label labelPickupAvailability;
	
	/**
	 * The node list element becomes the initial "SurroundingNodes" model behind the combo, and
	 * strOptionNumber identifies this option to the wizard page.
	 */
	public YCDPickupOptionPanel(Composite parent, int style, YCDAddLineItemDetailsPage itemDetailsWizardPage, Element getSurroundingNodeListElement, String strOptionNumber) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		// This must be assigned before setRadioSelection runs, because isSelected asks this page's
		// behavior for the selected option.
		this.itemDetailsWizardPage = itemDetailsWizardPage;
		// The behavior's constructor disables the combo and the link, because the radio button is
		// still unselected at this point.
		myBehavior = new YCDPickupOptionPanelBehavior(this, FORM_ID, getSurroundingNodeListElement, strOptionNumber);
		setRadioSelection();
	}
	
	/**
	 * Reads the page's selected option once, then applies it to the radio button and, through the
	 * behavior's setSelection, enables or disables the combo and the link to match.
	 */
	private void setRadioSelection() {
		radioButtonPickupOption.setSelection(myBehavior.isSelected());
		myBehavior.setSelection(myBehavior.isSelected());
	}

	private void initialize() {
		createRootPanel();		
		setLayout(new GridLayout());
	}
		
	/**
	 * This method sets up bindings, listeners and names for the components in this composite.
	 */
	private void setBindingForComponents() {
		YRCComboBindingData comboBindingData = null;
		comboBindingData = new YRCComboBindingData();
		// The combo lists every Node of the SurroundingNodes model and uses ShipNode as the code.
		// It writes the chosen value to Option/@ShipNode, which getFulfillmentModel returns. Its
		// initial value comes from the SelectedStore model, which the behavior sets after a store
		// is picked in the more-stores dialog.
		comboBindingData.setListBinding("SurroundingNodes:GetSurroundingNodeList/NodeList/Node");
		comboBindingData.setKey("Common_Binding_Store_Node");
		comboBindingData.setTargetBinding("Option/@ShipNode");
		comboBindingData.setCodeBinding("ShipNode");
		comboBindingData.setDescriptionBinding("Description;ShipNode;ShipNodePersonInfo/@AddressLine1;ShipNodePersonInfo/@AddressLine2;ShipNodePersonInfo/@AddressLine3;ShipNodePersonInfo/@AddressLine4;ShipNodePersonInfo/@AddressLine5;ShipNodePersonInfo/@AddressLine6;ShipNodePersonInfo/@City;ShipNodePersonInfo/@State;ShipNodePersonInfo/@ZipCode;ShipNodePersonInfo/@Country");
		comboBindingData.setName("comboStores");
		comboBindingData.setMandatory(true);
		comboBindingData.setLocalized(true);
		comboBindingData.setSourceBinding("SelectedStore:Store/@ShipNode");
		comboStores.setData("YRCComboBindingDefination", comboBindingData);
		// Both selection and focus loss call storeSelectionChanged. That method hides the
		// availability message only when the text is empty or differs from the last text it saw,
		// so repeated events for the same store do nothing.
		comboStores.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.storeSelectionChanged();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		comboStores.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				myBehavior.storeSelectionChanged();
			}
		});
				
		
		// The link registers no listener here. Its binding data names the action to run when it is
		// clicked.
		YRCLinkBindingData linkBindingData = null;
		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLineMoreStoresAction");
		linkBindingData.setActionHandlerEnabled(true);
		linkBindingData.setName("linkMoreStores");
		linkMoreStores.setData("YRCLinkBindingDefination", linkBindingData);
		// These "name" values label each control for the framework.
		setData("name", "YCDPickupOptionPanel");
		pnlRoot.setData("name", "pnlRoot");
		compositePickupOption.setData("name", "compositePickupOption");
		radioButtonPickupOption.setData("name", "radioButtonPickupOption");
		labelDummy.setData("name", "labelDummy");
		labelPickupAvailability.setData("name", "labelPickupAvailability");
		labelPickupOption.setData("name", "labelPickupOption");
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;		  
	}	  

	/**
	 * The root panel fills the available width with no margins and one-pixel spacing. Its child
	 * composite is created here, so that child exists before setBindingForComponents runs.
	 */
	private void createRootPanel() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 1;
		gridLayout1.verticalSpacing = 1;
		gridLayout1.horizontalSpacing = 1;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		pnlRoot = new Composite(this, SWT.NULL);
		pnlRoot.setLayout(gridLayout1);
		pnlRoot.setLayoutData(gridData1);
		createCompositePickupOption();
		pnlRoot.setData("yrc:customType", "TaskComposite");//$NON-NLS-1$ //$NON-NLS-2$	
	}
	
	/**
	 * This panel supplies no panel holder and no help id.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes compositePickupOption	
	 *
	 */
	private void createCompositePickupOption() {
		// A four-column grid. Row one holds the radio button, caption, combo and link. Row two
		// holds the warning image in column one, and the availability label spans columns two and
		// three.
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 4;
		gridLayout2.marginWidth = 5;
		gridLayout2.marginHeight = 1;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.CENTER;
		compositePickupOption = new Composite(getRootPanel(), SWT.NULL);
		compositePickupOption.setLayoutData(gridData4);
		compositePickupOption.setLayout(gridLayout2);
		
		radioButtonPickupOption = new Button(compositePickupOption, SWT.RADIO);
		radioButtonPickupOption.setData("yrc:customType", "TaskWhiteComposite");//$NON-NLS-1$ //$NON-NLS-2$
		radioButtonPickupOption.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.handleRadioButtonSelected();
			}
		});
		labelPickupOption = new Label(compositePickupOption, SWT.NONE);
		labelPickupOption.setText("Pickup_From_Store");
		createComboStores();
		linkMoreStores = new Link(compositePickupOption, SWT.NONE);
		linkMoreStores.setText("Link_More_Stores");
		labelDummy = new Label(compositePickupOption, SWT.NONE);
		labelDummy.setImage(YRCPlatformUI.getImage("WarningImage"));
		labelPickupAvailability = new Label(compositePickupOption, SWT.NONE);
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = false;
		gridData5.horizontalSpan = 2;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		labelDummy.setLayoutData(gridData3);
		labelPickupAvailability.setLayoutData(gridData5);
		// Both are hidden at creation. The behavior shows them only after an availability result
		// arrives.
		labelDummy.setVisible(false);
		labelPickupAvailability.setVisible(false);
		
	}

	/**
	 * This method initializes comboStores	
	 *
	 */
	private void createComboStores() {
		// The combo is read-only, so the user can only choose entries from the bound node list.
		comboStores = new Combo(compositePickupOption, SWT.READ_ONLY);
	}

	public YCDPickupOptionPanelBehavior getBehavior() {
		return myBehavior;
	}

	@Override
	public void setSelection(boolean selection) {
		myBehavior.setSelection(selection);		
	}

	/**
	 * Reads the widget itself, so it reflects the user's click even before the page behavior
	 * reacts to it.
	 */
	@Override
	public boolean getSelection() {
		return radioButtonPickupOption.getSelection();
	}

	@Override
	public Element getFulfillmentModel() {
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

	/**
	 * A quantity change does not alter this panel.
	 */
	@Override
	public void handleQuantityChanged() {
		
	}

	/**
	 * Replaces the SurroundingNodes model, and with it the combo's list, with the given element.
	 */
	public void resetModel(Element getSurroundingNodeListElementCopy) {
		myBehavior.resetModel(getSurroundingNodeListElementCopy);		
	}	

	public Composite getCompositePickupOption() {
		return compositePickupOption;
	}

	public Button getRadioButtonPickupOption() {
		return radioButtonPickupOption;
	}

	public Combo getComboStores() {
		return comboStores;
	}

	public Link getLinkMoreStores() {
		return linkMoreStores;
	}

	public Label getLabelDummy() {
	    return labelDummy;
    }
	
	public Label getLabelPickupAvailability() {
	    return labelPickupAvailability;
    }
	
	@Override
	public String getOptionNo() {
		return myBehavior.getOptionNo();
	}
}
