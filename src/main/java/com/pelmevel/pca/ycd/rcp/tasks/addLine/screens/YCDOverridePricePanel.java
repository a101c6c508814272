/*
 * Builds the SWT form for overriding an order line's unit price: a read-only current price, an
 * editable override price between prefix and postfix currency labels, a mandatory reason code
 * combo, a notes area and Apply/Cancel buttons. The constructor creates the widgets first, then
 * attaches binding definitions to them through setData, and only then creates the behavior, which
 * sets the models those bindings name. Picking a reason is forwarded to the behavior, which writes
 * a note from it. The two buttons carry action ids in their binding data rather than listeners.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Composite that holds only layout and binding metadata; all model handling lives in
 * YCDOverridePricePanelBehavior, reached through myBehavior.
 */
public class YCDOverridePricePanel extends Composite implements IYRCComposite {

	private Composite pnlRoot = null;

	/**
	 * Null until the end of the constructor, so nothing during widget creation may call into it;
	 * the combo listener only runs on a later user selection.
	 */
	private YCDOverridePricePanelBehavior myBehavior = null;
	/**
	 * Also set as the form id of the behavior's getCommonCodeList API context.
	 */
	public final static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanel";
	private Composite compositePrice = null;
	private Composite compositeNavigation = null;
	private Button buttonConfirm = null;

	private YCDNoteComposite pnlOrderNotes;

	private Label labelCurrentPrice = null;
	private Text textCurrentPrice = null;
	private Label labelOverriddenPrice = null;
	private Text textOverriddenPrice = null;
	private Button buttonCancel;
	/**
	 * Expected to be a YRCEditorInput; createCompositeNotes casts it and reads its XML, so it must
	 * be assigned before initialize runs.
	 */
	private Object inputObject;
	private Label labelReasonCode;
	private Combo comboReasonCode;
	private Label labelCurrency = null;
	private Label postixLabelCurrency = null;
	/**
	 * Three-column holder that puts the override price text between the prefix and postfix
	 * currency labels.
	 */
	private Composite compositeOverridePrice = null;

	public YCDOverridePricePanel(Composite parent, int style,
			Element model, YCDOverridePricePanelObserver observer, Object inputObject) {
		super(parent, style);
		this.inputObject = inputObject;
		// Widgets must exist before setBindingForComponents, which calls setData on each of them
		// and would fail on a null field.
		initialize();
		setBindingForComponents();
		// Created last: its constructor sets the LinePriceInfo and CurrencyString models and
		// requests reason codes, after the bindings that name those models are attached.
		this.myBehavior = new YCDOverridePricePanelBehavior(this, FORM_ID,
				model, observer, inputObject);

	}

	private void initialize() {
		createRootPanel();
		pnlRoot.setData("yrc:customType",
				"TaskComposite");
		compositeNavigation.setData("yrc:customType",
				"TaskComposite");
		setLayout(new FillLayout());
		// Initial size only; the FillLayout on this composite lets pnlRoot fill whatever space the
		// parent gives.
		setSize(new Point(257, 189));
	}

	private void setBindingForComponents() {
		// The Apply button is bound under the name buttonClose, the same name as its setData entry
		// below; the behavior's apply logic lives in handleCloseButtonSelected.
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		// set the action id
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDOverridePriceConfirmAction");
		// set the action handler enabled to true
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonClose");
		buttonConfirm.setData("YRCButtonBindingDefination",
				buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDOverridePriceCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonCancel");
		buttonCancel.setData("YRCButtonBindingDefination",
				buttonBindingData);

		YRCTextBindingData textBindingData = new YRCTextBindingData();
		// The current price reads the LinePriceInfo model, with its currency from the same model,
		// and has no target binding, so it only displays.
		textBindingData.setSourceBinding("LinePriceInfo:OrderLine/LinePriceInfo/@UnitPrice");
		textBindingData.setCurrencyXPath("LinePriceInfo:OrderLine/LinePriceInfo/@Currency");
		textBindingData.setName("textUnitPrice");
		textCurrentPrice.setData("YRCTextBindingDefination",
				textBindingData);

		// The override price reads a different path in the same model and writes to
		// Order/OrderLine/LinePriceInfo/@DisplayUnitPrice, the element handleCloseButtonSelected
		// later finds by XPath in the Order target model; it is marked mandatory.
		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("LinePriceInfo:LinePriceInfo/@UnitPrice");
		textBindingData.setCurrencyXPath("LinePriceInfo:OrderLine/LinePriceInfo/@Currency");
		textBindingData.setName("textOverriddenPrice");
		textBindingData.setTargetBinding("Order/OrderLine/LinePriceInfo/@DisplayUnitPrice");
		textBindingData.setDataType("OverriddenPrice");
		textBindingData.setMandatory(true);
		textOverriddenPrice.setData("YRCTextBindingDefination",
				textBindingData);		
		
		// Both currency labels read the CurrencyString model, which the behavior sets only when
		// the line's currency code resolves to a known currency.
		YRCLabelBindingData lblbindingData = new YRCLabelBindingData();
		lblbindingData.setName("labelCurrency");
		lblbindingData.setSourceBinding("CurrencyString:/Currency/@CurrencySymbol");
		labelCurrency.setData("YRCLabelBindingDefinition", lblbindingData);
		
		YRCLabelBindingData lblbindingData1 = new YRCLabelBindingData();
		lblbindingData1.setName("postixLabelCurrency");
		lblbindingData1.setSourceBinding("CurrencyString:/Currency/@PostfixCurrencySymbol");
		postixLabelCurrency.setData("YRCLabelBindingDefinition", lblbindingData1);

		compositePrice.setData("name", "compositePrice");
		compositeNavigation.setData("name", "compositeNavigation");
		buttonConfirm.setData("name", "buttonClose");
		pnlOrderNotes.setData("name", "pnlOrderNotes");
		labelCurrentPrice.setData("name",
				"labelCurrentPrice");
		labelOverriddenPrice.setData("name",
				"labelOverriddenPrice");
		compositeOverridePrice.setData("name",
		"compositeOverridePrice");
		labelCurrency.setData("name",
		"labelCurrency");
		postixLabelCurrency.setData("name",
		"postixLabelCurrency");


		// Lists the ReasonCodeList entries, showing each CodeShortDescription and storing the
		// chosen CodeValue in Order/@ModificationReasonCode; that model is set only when the
		// getCommonCodeList call completes.
		YRCComboBindingData cmbBindingData = new YRCComboBindingData();
		cmbBindingData.setDescriptionBinding("CodeShortDescription");
		cmbBindingData.setListBinding("ReasonCodeList:CommonCodeList/CommonCode");
		cmbBindingData.setCodeBinding("CodeValue");
		cmbBindingData.setName("comboReasonCode");
		cmbBindingData.setTargetBinding("Order/@ModificationReasonCode");
		cmbBindingData.setMandatory(true);
		cmbBindingData.setLocalized(true);
		comboReasonCode.setData("YRCComboBindingDefination", cmbBindingData);
		
		pnlRoot.setData("name", "pnlRoot");
		labelReasonCode.setData("name", "labelReasonCode");
		
		
	}

	@Override
	public String getFormId() {
		return FORM_ID;
	}

	@Override
	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		// Single-column grid that stacks price fields, notes and navigation buttons top to bottom
		// in creation order.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		createCompositePrice();
		createCompositeNotes();
		createCompositeNavigation();
	}

	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	private void createCompositeNotes() {
		// The notes area spans the full width at a height hint of 100 and takes no extra vertical
		// space, leaving that to the price composite.
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.verticalAlignment = GridData.CENTER;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.heightHint = 100;
		gridData2.grabExcessVerticalSpace = false;
		// Built from the editor input's XML with the add-an-item task name; the cast fails if
		// inputObject is not a YRCEditorInput.
		pnlOrderNotes = new YCDNoteComposite(pnlRoot, 0, ((YRCEditorInput)inputObject).getXml(), "YCD_TASK_ADD_AN_ITEM");
		pnlOrderNotes.setLayout(new FillLayout());
		pnlOrderNotes.setLayoutData(gridData2);
	}

	private void createCompositePrice() {
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.horizontalIndent = 15;
		GridData gridDat4 = new GridData();
		gridDat4.grabExcessHorizontalSpace = true;
		gridDat4.widthHint = 98;
		GridData gridData3 = new GridData();
		gridData3.grabExcessHorizontalSpace = false;
		GridData gridData22 = new GridData();
		
		gridData22.horizontalAlignment = GridData.FILL;
		gridData22.grabExcessHorizontalSpace = false;
		gridData22.verticalAlignment = GridData.CENTER;
		GridData gridData12 = new GridData();
		gridData12.grabExcessHorizontalSpace = false;
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.FILL;
		gridData21.grabExcessHorizontalSpace = false;
		gridData21.horizontalIndent = 30;
		gridData21.verticalAlignment = GridData.CENTER;
		GridData gridData31 = new GridData();
		gridData31.horizontalAlignment = GridData.FILL;
		gridData31.grabExcessHorizontalSpace = false;
		gridData31.horizontalIndent = 30;
		gridData31.verticalAlignment = GridData.CENTER;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = false;
		gridData11.horizontalIndent = 30;
		gridData11.verticalAlignment = GridData.CENTER;

		GridData gridData44 = new GridData();
		gridData44.horizontalAlignment = GridData.BEGINNING;
		gridData44.grabExcessHorizontalSpace = true;
		GridData gridData55 = new GridData();
		gridData55.grabExcessHorizontalSpace = false;
		GridData gridData59 = new GridData();
		gridData59.grabExcessHorizontalSpace = false;
		// Two columns pair each label with its field: current price, the override price group,
		// then the reason combo.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 10;
		gridLayout.verticalSpacing = 10;
		gridLayout.marginWidth = 10;

		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 3;

		
		// Only the price composite grabs spare vertical space, so resizing the dialog grows this
		// area rather than the notes or buttons.
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		compositePrice = new Composite(pnlRoot, SWT.NONE);
		compositePrice.setLayoutData(gridData);
		compositePrice.setLayout(gridLayout);
		labelCurrentPrice = new Label(compositePrice, SWT.NONE);
		labelCurrentPrice.setText("Current_Price");
		labelCurrentPrice.setLayoutData(gridData11);
		textCurrentPrice = new Text(compositePrice, SWT.READ_ONLY);
		textCurrentPrice.setLayoutData(gridData22);

		labelOverriddenPrice = new Label(compositePrice, SWT.NONE);
		labelOverriddenPrice.setText("Overridden_Price");
		labelOverriddenPrice.setLayoutData(gridData21);
		
		compositeOverridePrice = new Composite(compositePrice, SWT.NONE);
				
		compositeOverridePrice.setLayout(gridLayout1);
		compositeOverridePrice.setLayoutData(gridData44);

		labelCurrency = new Label(compositeOverridePrice, SWT.NONE);
		labelCurrency.setText("Currency");
		labelCurrency.setLayoutData(gridData55);

		textOverriddenPrice = new Text(compositeOverridePrice, SWT.BORDER);
		textOverriddenPrice.setLayoutData(gridDat4);

		postixLabelCurrency = new Label(compositeOverridePrice, SWT.NONE);
		postixLabelCurrency.setText("PostfixCurrency");
		postixLabelCurrency.setLayoutData(gridData59);

		labelReasonCode = new Label(compositePrice, SWT.NONE);
		labelReasonCode.setText("Override_Reason");
		labelReasonCode.setLayoutData(gridData31);
		// Read-only combo, so only listed reason codes can be chosen.
		comboReasonCode = new Combo(compositePrice, SWT.READ_ONLY);
		comboReasonCode.setLayoutData(gridData4);
		// Each selection writes a note from the chosen reason's displayed text and clears the
		// combo's field error; a default selection does nothing.
		comboReasonCode.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				myBehavior.handleReasonCodeSelected();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});




	}

	private void createCompositeNavigation() {
		FillLayout fillLayout = new FillLayout();
		fillLayout.spacing = 5;
		// The button row aligns to the right edge; FillLayout gives Apply and Cancel equal widths
		// with 5 pixels between them.
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.END;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		compositeNavigation = new Composite(pnlRoot, SWT.NONE);
		compositeNavigation.setLayoutData(gridData1);
		compositeNavigation.setLayout(fillLayout);
		buttonConfirm = new Button(compositeNavigation, SWT.NONE);
		buttonConfirm.setText("Apply_Btn");
		buttonCancel = new Button(compositeNavigation, SWT.NONE);
		buttonCancel.setText("Btn_Cancel"); 

	}

	public String getHelpId() {
		return "ycdRCP0904";
	}

	/**
	 * Returns the notes composite's target model, a different accessor from the getNoteElement
	 * call the behavior uses when applying.
	 */
	public Element getNotesElement() {
		return pnlOrderNotes.getTargetModelForNotes();
	}
	/**
	 * Null until Apply succeeds; after that it is the whole Order target model, not just its
	 * LinePriceInfo.
	 */
	public Element getLinePriceInfoElement() {
		return myBehavior.getLinePriceInfoElement();
	}

	public YCDNoteComposite getPnlOrderNotes() {
		return pnlOrderNotes;
	}

	public Combo getComboReasonCode() {
		return comboReasonCode;
	}

	
	public YCDOverridePricePanelBehavior getBehavior() {
		return myBehavior;
	}
}
