/*
 * Builds a small read-only panel that confirms an accepted price match: a green tick icon, a bold
 * label and a non-editable wrapping text field showing the matched new unit price. The constructor
 * lays out the widgets, attaches a text binding to the field, and only then creates the behavior
 * that owns the models. The field reads the price from the behavior's Allowed model, which
 * setModelForAllowedPanel loads from the constructor input, and writes it into the Order target
 * model that getAllowedPanelModel returns.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDPriceMatchResultAllowedPanel extends Composite implements
		IYRCComposite {

	private Composite pnlRoot = null;
	private YCDPriceMatchResultAllowedPanelBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchResultAllowedPanel";

	private Composite composite = null;
	/**
	 * Created in createComposite, so it stays null until initialize has run.
	 */
	public Text text = null;
	private Label labelIcon = null;
	private Label acceptedMatchLabel = null;

	/**
	 * This method initializes
	 * com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchResultAllowedPanel
	 */
	public YCDPriceMatchResultAllowedPanel(Composite parent, int style,
			Object input) {
		super(parent, style);

		// initialize must come before setBindingForComponents, because the binding is stored on
		// text, which createComposite creates.
		initialize();
		setBindingForComponents();
		// No model is loaded here; the price appears only after setModelForAllowedPanel loads the
		// Allowed model from this input.
		myBehavior = new YCDPriceMatchResultAllowedPanelBehavior(this, FORM_ID,
				input);
	}

	/**
	 * This method initializes this class
	 */
	private void initialize() {
		GridLayout gridLayout21 = new GridLayout();
		this.setLayout(gridLayout21);
		this.setData("name", "this");
		createRootPanel();
		this.setSize(new Point(203, 130));
	}

	private void setBindingForComponents() {
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		// The source path reads NewUnitPrice under the first OrderLine of the Allowed model, and
		// PriceMatchCurrency on the same line supplies its currency. The target path writes the
		// value into the Order model that getAllowedPanelModel reads back.
		textBindingData
				.setCurrencyXPath("Allowed:Order/OrderLines/OrderLine/@PriceMatchCurrency");
		textBindingData
				.setSourceBinding("Allowed:Order/OrderLines/OrderLine/PriceMatchResult/AbsoluteMatch/@NewUnitPrice");
		textBindingData.setTargetBinding("/Order/AbsoluteMatch/@NewUnitPrice");
		textBindingData.setName("text");
		// The binding is attached as widget data under this exact key, so the key's spelling must
		// stay as it is.
		text.setData("YRCTextBindingDefination", textBindingData);
	}

	public Element getAllowedPanelModel() {
		return myBehavior.getAllowedPanelModel();
	}

	public void setModelForAllowedPanel() {
		myBehavior.initPage();
	}

	/**
	 * Returns this screens Form Id
	 * 
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This method returns the panel that displays the common UI elements
	 * 
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		this.pnlRoot = new Composite(this, SWT.NONE);
		this.pnlRoot.setLayout(new GridLayout());
		this.pnlRoot.setLayoutData(gridData3);
		this.pnlRoot.setData("name", "pnlRoot");
		createComposite();
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes composite
	 * 
	 */
	private void createComposite() {
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.BEGINNING;
		gridData11.grabExcessHorizontalSpace = false;
		gridData11.verticalAlignment = GridData.CENTER;
		GridData gridData6 = new GridData();
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalAlignment = GridData.FILL;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.horizontalAlignment = GridData.FILL;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.horizontalIndent = 10;
		gridData4.verticalAlignment = GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.verticalAlignment = GridData.CENTER;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 1;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.makeColumnsEqualWidth = false;
		gridLayout1.horizontalSpacing = 5;
		gridLayout1.verticalSpacing = 20;
		gridLayout1.marginWidth = 5;
		gridLayout1.marginHeight = 5;
		// Three columns put the icon, the label and the text in one row, in the order they are
		// created below.
		gridLayout1.numColumns = 3;
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.FILL;
		gridData21.verticalAlignment = GridData.FILL;
		composite = new Composite(getRootPanel(), SWT.NONE);
		composite.setLayout(gridLayout1);
		composite.setLayoutData(gridData6);
		composite.setData("name", "composite");
		labelIcon = new Label(composite, SWT.NONE);
		labelIcon.setImage(YRCPlatformUI.getImage("GreenTickImage"));
		labelIcon.setLayoutData(gridData11);
		labelIcon.setData("name", "labelIcon");
		acceptedMatchLabel = new Label(composite, SWT.NONE);
		acceptedMatchLabel.setText("Price_Matched_For");
		acceptedMatchLabel.setData("yrc:customType", "BoldTextBlackOnWhite");
		acceptedMatchLabel.setData("name", "acceptedMatchLabel");
		// SWT.WRAP together with setEditable(false) shows the price read-only and lets long values
		// wrap. Its GridData grabs spare horizontal space, so the text takes the width left after
		// the icon and label.
		text = new Text(composite, SWT.WRAP);
		text.setVisible(true);
		text.setEditable(false);
		text.setLayoutData(gridData);
		acceptedMatchLabel.setLayoutData(gridData21);
		text.setData("yrc:customType", "BoldTextBlackOnWhite");
		text.setData("name", "text");
	}

	public YCDPriceMatchResultAllowedPanelBehavior getMyBehavior() {
		return myBehavior;
	}

}
