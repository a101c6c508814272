/*
 * Builds the panel that resolves an item shortage for one shipment line, with a header showing the
 * shortage quantity, item ID and order number read from the passed element. A top radio leads to a
 * nested pair of choices, and a second radio leads to cancelling with a reason combo; selection
 * listeners keep only one path active. Binding definitions on the combo and radios write the
 * reason code and a radioSelection value into the ShipmentLineModel target model, which the paired
 * behavior reads back. The constructor must build widgets and bindings before creating the
 * behavior, whose setup fills and preselects the combo.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages;

import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Element;

/**
*This class contains the radio buttons and reason code combo for resolving an item shortage
*This class extends Composite
*/

public class SOPCustomerPickItemShortageComposite extends Composite implements IYRCComposite
{
	public final static String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPShipmentSearchForCustomerPick";

	private SOPCustomerPickItemShortageCompositeBehavior myBehavior;

	private Composite pnlRoot = null;
	private Composite composite = null;
	private Button radioButton = null;
	private Button radioButton1 = null;
	private Composite composite1 = null;
	private Button radioButton2 = null;
	private Button radioButton3 = null;
	private Combo combo = null;
	/**
	 * Source of the header text in createComposite; it is read during initialize, so it must be
	 * assigned before that call.
	 */
	private Element eleShipment = null;

	/**
	 * This is the default constructor
	 */
	public SOPCustomerPickItemShortageComposite(Composite parent, int style,Element storeInfo,String documentType) {
		super(parent, style);
		eleShipment = storeInfo;
		initialize();
		setBindingsForComponent();
		myBehavior = new SOPCustomerPickItemShortageCompositeBehavior(this,storeInfo,FORM_ID,documentType);

	}
	
	/**
	 * This method will bind data to UI components
	 */
	private void setBindingsForComponent() {
		
		//Set binding for combo box
		YRCComboBindingData cbdReason = new YRCComboBindingData();
		cbdReason.setName("cbdReason");
		// The list comes from the CancelReasonCode model, which the behavior fills with codes
		// filtered by document type; CodeValue is stored in the target and CodeShortDescription is
		// shown.
		cbdReason.setListBinding("CancelReasonCode:CommonCodeList/CommonCode");
		cbdReason.setCodeBinding("CodeValue");
		cbdReason.setDescriptionBinding("CodeShortDescription");
		cbdReason.setTargetBinding("ShipmentLineModel:ShipmentLine/@CancelReasonCode");
		cbdReason.setLocalized(true);
		combo.setData("YRCComboBindingDefination", cbdReason);
		
		//Set binding data for radio button
		YRCButtonBindingData radioData = new YRCButtonBindingData();
		radioData.setTargetBinding("ShipmentLineModel:ShipmentLine/@radioSelection");
		radioData.setCheckedBinding("Cancel");
		radioData.setName("rdbShortage");
		radioButton1.setData("YRCButtonBindingDefination", radioData);
	
		radioData = new YRCButtonBindingData();
		radioData.setTargetBinding("ShipmentLineModel:ShipmentLine/@radioSelection");
		radioData.setCheckedBinding("AllInventoryShortage");
		radioData.setName("rdbPickLater");
		radioButton2.setData("YRCButtonBindingDefination", radioData);
		
		radioData = new YRCButtonBindingData();
		radioData.setTargetBinding("ShipmentLineModel:ShipmentLine/@radioSelection");
		radioData.setCheckedBinding("PickLater");
		radioData.setName("rdbItemLevel");
		radioButton3.setData("YRCButtonBindingDefination", radioData);
		
		
		
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		FillLayout fillLayout = new FillLayout();
		fillLayout.type = SWT.HORIZONTAL;
		this.setLayout(fillLayout);
		createPnlRoot();
		this.setSize(new Point(577, 120));		
	}
	
	/**
	 * Method returns the behaviour class instance for the form
	 * 
	 * @return SOPCustomerPickItemShortageCompositeBehavior
	 */
	public SOPCustomerPickItemShortageCompositeBehavior getPageBehavior() {
		return myBehavior;
	}


	public String getFormId() {
		return FORM_ID;
	}
	

	public Composite getRootPanel() {
		return null;
	}
	
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	/*
	 * Returns the helpId of Help
	 */
	public String getHelpId(){
		return "";
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createPnlRoot() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		createComposite();
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
	}
	/*
	 * Handler for SetFocus 
	 */
	public boolean setFocus() {
		// Returns true whether or not super.setFocus took focus.
		super.setFocus();
		return true;
	}
	/**
	 * This method initializes composite	
	 *
	 */
	private void createComposite() {
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = false;
		gridData5.verticalAlignment = GridData.CENTER;
		// Makes the top radio span both columns of the two-column grid, so it sits on a row of its
		// own.
		GridData gridData = new GridData();
		gridData.horizontalSpan = 2;
		
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.marginHeight = 1;
		gridLayout1.marginWidth = 1;
		composite = new Composite(pnlRoot, SWT.NONE);
		composite.setData("name", "composite");
		String strPanelHeader="Resolve a shortage of "+YRCXmlUtils.getAttribute(eleShipment,"ShortageQuantity") +" for Item ID "+ YRCXmlUtils.getAttribute(eleShipment,"ItemID")+" ( "+YRCXmlUtils.getAttribute(eleShipment,"OrderNo")+" ) " ;
		SOPUIUtil.addPanelHeader(composite, strPanelHeader ,"lblPanelHeader", "",2);
		radioButton = new Button(composite, SWT.RADIO);
		radioButton.setText("OBE_CustomerPick_Shortage_Later");
		radioButton.setBackground(Display.getCurrent()
				.getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		// The top choice starts selected, matching radioButton2 being preselected and the combo
		// starting disabled.
		radioButton.setSelection(true);
		radioButton.setLayoutData(gridData);
		// Called here so composite1 is laid out on the row below the top radio, ahead of the
		// cancel radio and combo.
		createComposite1();
		// Selecting the top path disables the reason combo, reselects radioButton2 as its default
		// and re-enables the nested group. The listener reads combo and radioButton2 only when
		// fired, after construction has set them.
		radioButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				combo.setEnabled(false);
				radioButton2.setSelection(true);
				composite1.setEnabled(true);
			}
		});
		radioButton.setData("name", "radioButton");
		composite.setLayoutData(gridData5);
		composite.setLayout(gridLayout1);
		radioButton1 = new Button(composite, SWT.RADIO);
		radioButton1.setText("OBE_CustomerPick_Shortage_Cancel");
		radioButton1.setBackground(Display.getCurrent()
				.getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		// Created after radioButton1 so the combo fills the second column on the same row.
		createCombo();
		// Choosing cancel enables the combo, then clears and disables both nested radios, so only
		// the reason code path stays active.
		radioButton1.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				combo.setEnabled(true);
				radioButton2.setSelection(false);
				radioButton3.setSelection(false);
				composite1.setEnabled(false);
			}
		});
		radioButton1.setData("name", "radioButton1");
	}
	/**
	 * This method initializes composite1	
	 *
	 */
	private void createComposite1() {
		GridData gridData1 = new GridData();
		gridData1.horizontalSpan = 2;
		// Spans both columns and is indented 10 pixels so the nested choices sit under the top
		// radio.
		gridData1.horizontalIndent = 10;
		composite1 = new Composite(composite, SWT.NONE);
		composite1.setLayout(new GridLayout());
		composite1.setLayoutData(gridData1);
		composite1.setData("name", "composite1");
		radioButton2 = new Button(composite1, SWT.RADIO);
		radioButton2.setText("OBE_Record_CustomerPick_Shortage");
		radioButton2.setSelection(true);
		radioButton2.setBackground(Display.getCurrent()
				.getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		radioButton2.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
			}
		});
		radioButton2.setData("name", "radioButton2");
		radioButton3 = new Button(composite1, SWT.RADIO);
		radioButton3.setText("OBE_Record_CustomerPick_Preference");
		radioButton3.setBackground(Display.getCurrent()
				.getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		radioButton3.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
			}
		});
		radioButton3.setData("name", "radioButton3");	
	}
	/**
	 * This method initializes combo	
	 *
	 */
	private void createCombo()
	{
		GridData gridData2 = new GridData();
		gridData2.widthHint = SWT.DEFAULT;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.grabExcessHorizontalSpace = true;
		combo = new Combo(composite, SWT.READ_ONLY);
		// Stays disabled until the cancel radio is chosen.
		combo.setEnabled(false);
		combo.setLayoutData(gridData2);
	
	}
	/**
	 * Method returns the selection made of the radio buttons
	 * 
	 * @return java.lang.String
	 */
	public String getSelectedRadioButton()
	{
		// Returns the radioSelection attribute of the ShipmentLineModel target model, that is, the
		// checked value last written by a bound radio.
		return myBehavior.getSelectedRadio();
	}
	
	/**
	 * Combo selection is not read here; always returns null
	 * 
	 * @return java.lang.String
	 */
	public String getSelectedComboItem()
	{
		return null;
	}
	
	/**
	 * Method sets the default value for the combo
	 * 
	 */
	public void setDefaultCombo()
	{
		// Selects the second entry (index 1); SWT ignores an out-of-range index, so with fewer
		// than two reason codes nothing is selected. Called from the behavior's initPage after the
		// list model is set.
		combo.select(1);
	}
	
	/**
	 * Method returns the target model holding the selected reason code
	 * 
	 */
	public Element getTargetModelForReasonCode()
	{
		// The returned ShipmentLineModel holds both @CancelReasonCode from the combo and
		// @radioSelection from the radios.
		return myBehavior.getTargetModelForCombo();
	}

}
