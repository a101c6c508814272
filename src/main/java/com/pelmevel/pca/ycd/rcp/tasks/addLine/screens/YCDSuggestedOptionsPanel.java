/*
 * Shows one suggested fulfillment option as a read-only row: a radio button, a warning image, the
 * delivery method and short address, an appointment field, and an available-date label and value.
 * Texts are bound to the EvaluateOption model of a behavior built from the fulfillment options.
 * The radio state comes from whether the item details page has this option selected. Selection
 * clicks go to the behavior, and so do availability, the fulfillment model and the option number,
 * while getErrorString always returns null.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.screens;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDSuggestedOptionsPanel extends Composite implements
		IYRCComposite, YCDFulfillmentOptionsPanel {

	private Composite pnlRoot = null;

	private YCDSuggestedOptionsPanelBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDSuggestedOptionsPanel";
	private Button radioButtonSuggestedOption = null;
	private Text textSuggestedOption = null;
	private Label labelAvailableDate = null;
	private Text textAvailableDate = null;

	/**
	 * The item details page this row belongs to; it is assigned only after the widgets and
	 * bindings are built.
	 */
	YCDAddLineItemDetailsPage itemDetailsWizardPage;
	private Label labelNotAvailableImage = null;
	private Text textNeedsAppointment = null;
	
	public YCDSuggestedOptionsPanel(Composite parent, int style, Element fulfillmentOptions, YCDAddLineItemDetailsPage itemDetailsWizardPage, String optionNo) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		this.itemDetailsWizardPage = itemDetailsWizardPage;
		// The behavior is built after the bindings are attached, and setRadioSelection needs it,
		// so this order must stay.
		myBehavior = new YCDSuggestedOptionsPanelBehavior(this, FORM_ID, fulfillmentOptions, optionNo, itemDetailsWizardPage);
		setRadioSelection();
	}
	
	private void setRadioSelection() {
		radioButtonSuggestedOption.setSelection(myBehavior.isSelected());
	}

	private void initialize() {
		createRootPanel();
		this.setLayout(new GridLayout());
		this.setSize(new Point(300, 28));
	}

	private void setBindingForComponents() {
		YRCTextBindingData textBindingData;

		textBindingData = new YRCTextBindingData();
		// Two EvaluateOption attributes, separated by a semicolon, feed this one text together
		// with the Suggested_Option_Delivery_Method key.
		textBindingData.setSourceBinding("EvaluateOption:EvaluateOption/@DeliveryMethodDescription;EvaluateOption/@DeliveryShortAddress");
		textBindingData.setKey("Suggested_Option_Delivery_Method");
		textBindingData.setName("textSuggestedOption");
		textSuggestedOption.setData("YRCTextBindingDefination",
				textBindingData);
		

		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("EvaluateOption:EvaluateOption/@AvailableDate");		
		textBindingData.setName("textSuggestedOption");
		textAvailableDate.setData("YRCTextBindingDefination",
				textBindingData);
		
		// Only a name is set here and no model source; the field can be reached through
		// getTextNeedsAppointment.
		textBindingData = new YRCTextBindingData();					
		textBindingData.setName("textNeedsAppointment");
		textNeedsAppointment.setData("YRCTextBindingDefination",
				textBindingData);

		YRCLabelBindingData labelBindingData;

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setSourceBinding("EvaluateOption:EvaluateOption/@LabelDate");
		labelBindingData.setName("labelAvailableDate");
		labelAvailableDate.setData("YRCLabelBindingDefinition",
				labelBindingData);

		this.setData("name", "YCDSuggestedOptionsPanel");
		pnlRoot.setData("name", "pnlRoot");
		radioButtonSuggestedOption.setData("name",
				"radioButtonSuggestedOption");
		labelNotAvailableImage.setData("name", "labelNotAvailableImage");
		
	}

	@Override
	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		GridData gridData11 = new GridData();
		gridData11.widthHint = SWT.DEFAULT;
		GridData gridData3 = new GridData();
		// The date label takes the spare width and right-aligns,
		// so the date sits at the row's right edge.
		gridData3.horizontalAlignment = GridData.END;
		gridData3.grabExcessHorizontalSpace = false;
		gridData3.verticalAlignment = GridData.CENTER;
		// Goes on labelAvailableDate; taking the spare width with END alignment pushes the label,
		// and the date text after it, to the right end of the row.
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = SWT.FILL;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.verticalAlignment = GridData.CENTER;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout = new GridLayout();
		// Seven columns of unequal width; marginHeight 1 leaves one pixel above and below the row.
		gridLayout.numColumns = 7;

		gridLayout.makeColumnsEqualWidth = false;

		gridLayout.marginHeight = 1;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setLayoutData(gridData);
		

		radioButtonSuggestedOption = new Button(getRootPanel(), SWT.RADIO);
		radioButtonSuggestedOption.setData("yrc:customType",
				"TaskWhiteComposite");
		radioButtonSuggestedOption.setLayoutData(gridData11);
		
		// SWT fires this on both selection and deselection of a radio button; either way the
		// behavior's handleRadioButtonSelected is called.
		radioButtonSuggestedOption.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.handleRadioButtonSelected();
			}
		});
		labelNotAvailableImage = new Label(getRootPanel(), SWT.NONE);
		labelNotAvailableImage.setImage(YRCPlatformUI
				.getImage("WarningImage"));

		textSuggestedOption = new Text(getRootPanel(), SWT.READ_ONLY);
		textSuggestedOption.setLayoutData(gridData1);
		
		textNeedsAppointment = new Text(getRootPanel(), SWT.READ_ONLY);
		
		labelAvailableDate = new Label(getRootPanel(), SWT.NONE);
		labelAvailableDate.setLayoutData(gridData2);
		textAvailableDate = new Text(getRootPanel(), SWT.READ_ONLY);
		textAvailableDate.setLayoutData(gridData3);
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	public YRCBehavior getBehavior() {
		return myBehavior;
	}

	
	/**
	 * Changes only the radio state; the bound texts stay as they are.
	 */
	public void setSelection(boolean selection){
		radioButtonSuggestedOption.setSelection(selection);
	}

	public boolean getSelection(){
		return radioButtonSuggestedOption.getSelection();
	}

	public Element getFulfillmentModel(){
		return myBehavior.getFulfillmentModel();
	}

	public boolean isAvailable() {
		return myBehavior.isAvailable();
	}

	/**
	 * Always null, so this row adds no error to the page.
	 */
	public String getErrorString() {
		return null;
	}

	public Button getRadioButtonSuggestedOption() {
		return radioButtonSuggestedOption;
	}

	public Label getLabelNotAvailableImage() {
		return labelNotAvailableImage;
	}

	public Text getTextNeedsAppointment() {
		return textNeedsAppointment;
	}

	/**
	 * Nothing to reset here, unlike the shipment option, whose handler clears its availability
	 * check.
	 */
	public void handleQuantityChanged() {		
	}

	public String getOptionNo() {		
		return myBehavior.getOptionNo();
	}

	
}
