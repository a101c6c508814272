/*
 * Builds a data-bound SWT entry form for a card number, three payment references and a maximum
 * charge limit. A Browser control sits beside the card number text box, and several display and
 * token fields are created hidden. The constructor builds the widget tree, attaches binding
 * definitions that map each control to input and output paths, then creates the behavior object
 * that later calls can use. Browser events and the lifecycle hooks are handed to the helper. The
 * enable, exclude, show, edit and text methods find controls by name through the behavior, so they
 * only work once construction has finished.
 */
package com.obbenor.ssdcs;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.LocationListener;
import org.eclipse.swt.browser.ProgressEvent;
import org.eclipse.swt.browser.ProgressListener;
import org.eclipse.swt.browser.TitleEvent;
import org.eclipse.swt.browser.TitleListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Serves as the screen's root panel and form identity through IYRCComposite, and keeps
 * package-level references to every widget so the helper and behavior in the same package can
 * reach them.
 */
public class YCDSVCDetails extends Composite implements IYRCComposite {

	/**
	 * Stays null until the last step of the constructor, and every name-based field method
	 * dereferences it.
	 */
	private YCDSVCDetailsBehavior myBehavior;
	/**
	 * The same value is passed to the helper and the behavior and is returned by getFormId, so all
	 * three report one identifier.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDSVCDetails";
	/**
	 * Set first in the constructor, because initialize registers browser listeners that call it
	 * and setBindingForComponents passes each binding to it.
	 */
	private YCDSVCDetailsHelper helper;


	Composite pnlRoot;
	Composite composite;
	Composite cmpstMaxChargeLimit;
	Composite pnlBrowserHolder;
	Text txtSVCNo;
	Text txtDisplaySVCNo;
	Text txtSVCRef1;
	Text txtDisplayPaymentReference1;
	Text txtSVCRef2;
	Text txtSVCRef3;
	Text txtMaxChargeLimit;
	Label lblSVCNo;
	Label lblDisplaySVCNo;
	Label lblSVCRef1;
	Label lblSVCRef2;
	Label lblSVCRef3;
	Label lblMaxChargeLimit;
	Label lblCurrency;
	Label lblPostfixCurrency;
	/**
	 * Shares the card number row with txtSVCNo; both take a grid cell at start, so in the
	 * two-column grid the labels and fields pair up only when one of the two is excluded.
	 */
	Browser padssSVCNo;
	/**
	 * Created hidden and excluded from layout, with an output-only binding, so it takes no grid
	 * cell and carries a value only when one is set on it.
	 */
	Text txtTokenizedSVCNo;

	/**
	 * Passes a null input to the main constructor, which hands it on to the helper and the
	 * behavior.
	 */
	public YCDSVCDetails(Composite parent, int style) {
		this(parent, style, null);
	}

	/**
	 * Construction order matters. Widgets are created before the screenInitialized hook, bindings
	 * are registered before the bindingRegistered hook, and the behavior is created last, once
	 * every control and binding exists. Until the behavior is built, myBehavior is null, so
	 * enableField, excludeField, showField, setEditable and setText cannot be used from the
	 * earlier hooks.
	 */
	public YCDSVCDetails(Composite parent, int style, Object input) {
		super(parent, style);
		/**
		 * Helper class for this screen
		 */
		helper = new YCDSVCDetailsHelper(this, FORM_ID, input);
		/**
		 * initialize components
		 */
		initialize();
		/**
		 * postInitialize hook for sub-classes.
		 */
		helper.screenInitialized();
		/**
		 * Bind components.
		 */
		setBindingForComponents();
		/**
		 * Post Binding hook for sub-classes.
		 */
		helper.bindingRegistered();
		/**
		 * Behavior class for this screen. Intialized here.
		 */
		myBehavior = new YCDSVCDetailsBehavior(this, FORM_ID, input, helper);

		// The helper receives the behavior only now, so its screenInitialized and
		// bindingRegistered hooks run while it has no behavior.
		helper.setBehavior(myBehavior);
	}

	/**
	 * Gives the screen a one-column grid so that pnlRoot, the only direct child, can grow to fill
	 * it.
	 */
	private void initialize() {
		setData("name", "this");
		GridLayout thislayout = new GridLayout(1, false);
		setLayout(thislayout);
		createPnlRoot();
	}

	/**
	 * Zero margins on pnlRoot's grid keep its content flush with the outer screen, and the fill
	 * and grab settings let it take all the space it is given.
	 */
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		// INHERIT_NONE stops child widgets from taking on this panel's background.
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRootlayout.marginHeight = 0;
		pnlRootlayout.marginWidth = 0;
		pnlRoot.setLayout(pnlRootlayout);
		createComposite();
	}

	/**
	 * Creates every form control in the order the two-column grid fills its cells, so moving a
	 * constructor call moves the control to a different cell.
	 */
	private void createComposite() {
		composite = new Composite(pnlRoot, SWT.NONE);
		composite.setBackgroundMode(SWT.INHERIT_NONE);
		composite.setData("name", "composite");
		GridData compositelayoutData = new GridData();
		compositelayoutData.horizontalAlignment = SWT.FILL;
		compositelayoutData.verticalAlignment = SWT.FILL;
		compositelayoutData.grabExcessHorizontalSpace = true;
		compositelayoutData.grabExcessVerticalSpace = true;
		composite.setLayoutData(compositelayoutData);
		// Each child that is not excluded takes the next cell, going left to right. For example,
		// lblSVCNo goes in column one and txtSVCNo in column two, and pnlBrowserHolder then starts
		// a new row.
		GridLayout compositelayout = new GridLayout(2, false);
		compositelayout.marginHeight = 0;
		compositelayout.marginWidth = 0;
		composite.setLayout(compositelayout);
		lblSVCNo = new Label(composite, SWT.RIGHT);
		GridData lblSVCNolayoutData = new GridData();
		lblSVCNolayoutData.verticalAlignment = SWT.CENTER;
		lblSVCNo.setLayoutData(lblSVCNolayoutData);
		lblSVCNo.setText("SVC_Card_No");
		txtSVCNo = new Text(composite, SWT.BORDER);
		GridData txtSVCNolayoutData = new GridData();
		txtSVCNolayoutData.horizontalAlignment = SWT.FILL;
		// The indent of 11 and the width hint of 125 are repeated on each entry field and on the
		// browser holder, so they line up in one column.
		txtSVCNolayoutData.horizontalIndent = 11;
		txtSVCNolayoutData.widthHint = 125;
		txtSVCNo.setLayoutData(txtSVCNolayoutData);
		// Stores a style tag under a custom key; setData only holds the value and does not style
		// the control itself.
		txtSVCNo.setData("yrc:customType", "MandatoryTheme");
		// The bordered holder keeps the Browser inside a frame the size of a text box: 125 wide,
		// 16 high and indented 11, like the text fields.
		pnlBrowserHolder = new Composite(composite, SWT.BORDER);
		GridData pnlBrowserHolderlayoutData = new GridData();
		pnlBrowserHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlBrowserHolderlayoutData.horizontalSpan = 1;
		pnlBrowserHolderlayoutData.widthHint = 125;
		pnlBrowserHolderlayoutData.heightHint = 16;
		pnlBrowserHolderlayoutData.horizontalIndent = 11;
		pnlBrowserHolder.setData("yrc:customType", "MandatoryTheme");
		pnlBrowserHolder.setData("name", "pnlBrowserHolder");
		pnlBrowserHolder.setLayoutData(pnlBrowserHolderlayoutData);
		// Zero margins let the browser fill the holder's whole bordered area.
		GridLayout pnlBrowserHolderlayout = new GridLayout(1, false);
		pnlBrowserHolderlayout.marginHeight = 0;
		pnlBrowserHolderlayout.marginWidth = 0;
		pnlBrowserHolder.setLayout(pnlBrowserHolderlayout);
		padssSVCNo = new Browser(pnlBrowserHolder, SWT.NONE);
		GridData padssSVCNolayoutData = new GridData();
		padssSVCNolayoutData.horizontalAlignment = SWT.FILL;
		padssSVCNolayoutData.verticalAlignment = SWT.FILL;
		padssSVCNolayoutData.grabExcessHorizontalSpace = true;
		padssSVCNolayoutData.grabExcessVerticalSpace = true;
		padssSVCNo.setLayoutData(padssSVCNolayoutData);
		// Forwards title changes to the helper along with the control name, so one helper method
		// can handle events for any named browser.
		padssSVCNo.addTitleListener(new TitleListener() {
			@Override
			public void changed(TitleEvent e) {
				helper.titleChanged(e, "padssSVCNo");
			}
		});
		// Only changing, which fires before a navigation, is forwarded; completed navigations are
		// ignored.
		padssSVCNo.addLocationListener(new LocationListener() {
			@Override
			public void changed(LocationEvent event) {
			}

			@Override
			public void changing(LocationEvent event) {
				helper.locationChanging(event, "padssSVCNo");
			}
		});
		// Only load completion reaches the helper; progress updates during a load are ignored.
		padssSVCNo.addProgressListener(new ProgressListener() {
			@Override
			public void changed(ProgressEvent event) {
			}

			@Override
			public void completed(ProgressEvent event) {
				helper.progressComplete(event, "padssSVCNo");
			}
		});
		lblDisplaySVCNo = new Label(composite, SWT.LEFT);
		GridData lblDisplaySVCNolayoutData = new GridData();
		lblDisplaySVCNolayoutData.verticalAlignment = SWT.CENTER;
		// Exclude set to true keeps this hidden label from taking a grid cell, so the layout is
		// the same as if it were absent.
		lblDisplaySVCNolayoutData.exclude = true;
		lblDisplaySVCNo.setLayoutData(lblDisplaySVCNolayoutData);
		lblDisplaySVCNo.setVisible(false);
		lblDisplaySVCNo.setText("Display_SVC_No");
		txtDisplaySVCNo = new Text(composite, SWT.BORDER);
		GridData txtDisplaySVCNolayoutData = new GridData();
		txtDisplaySVCNolayoutData.horizontalAlignment = SWT.FILL;
		txtDisplaySVCNolayoutData.horizontalIndent = 11;
		txtDisplaySVCNolayoutData.widthHint = 125;
		txtDisplaySVCNolayoutData.exclude = true;
		txtDisplaySVCNo.setLayoutData(txtDisplaySVCNolayoutData);
		txtDisplaySVCNo.setVisible(false);
		lblSVCRef1 = new Label(composite, SWT.RIGHT);
		GridData lblSVCRef1layoutData = new GridData();
		lblSVCRef1layoutData.verticalAlignment = SWT.CENTER;
		lblSVCRef1.setLayoutData(lblSVCRef1layoutData);
		lblSVCRef1.setText("Payment_Reference1");
		txtSVCRef1 = new Text(composite, SWT.BORDER);
		GridData txtSVCRef1layoutData = new GridData();
		txtSVCRef1layoutData.horizontalAlignment = SWT.FILL;
		txtSVCRef1layoutData.horizontalIndent = 11;
		txtSVCRef1layoutData.widthHint = 125;
		txtSVCRef1.setLayoutData(txtSVCRef1layoutData);
		// Sits right after txtSVCRef1 and is excluded, so it takes no cell until excludeField
		// includes it.
		txtDisplayPaymentReference1 = new Text(composite, SWT.BORDER);
		GridData txtDisplayPaymentReference1layoutData = new GridData();
		txtDisplayPaymentReference1layoutData.horizontalAlignment = SWT.FILL;
		txtDisplayPaymentReference1layoutData.horizontalIndent = 11;
		txtDisplayPaymentReference1layoutData.widthHint = 125;
		txtDisplayPaymentReference1layoutData.exclude = true;
		txtDisplayPaymentReference1.setLayoutData(txtDisplayPaymentReference1layoutData);
		txtDisplayPaymentReference1.setVisible(false);
		// This initial text is set before binding, so the input path bound in
		// setBindingForComponents may replace it.
		txtDisplayPaymentReference1.setText("Seven_Stars");
		lblSVCRef2 = new Label(composite, SWT.RIGHT);
		GridData lblSVCRef2layoutData = new GridData();
		lblSVCRef2layoutData.verticalAlignment = SWT.CENTER;
		lblSVCRef2.setLayoutData(lblSVCRef2layoutData);
		lblSVCRef2.setText("Payment_Reference2");
		txtSVCRef2 = new Text(composite, SWT.BORDER);
		GridData txtSVCRef2layoutData = new GridData();
		txtSVCRef2layoutData.horizontalAlignment = SWT.FILL;
		txtSVCRef2layoutData.horizontalIndent = 11;
		txtSVCRef2layoutData.widthHint = 125;
		txtSVCRef2.setLayoutData(txtSVCRef2layoutData);
		lblSVCRef3 = new Label(composite, SWT.RIGHT);
		GridData lblSVCRef3layoutData = new GridData();
		lblSVCRef3layoutData.verticalAlignment = SWT.CENTER;
		lblSVCRef3.setLayoutData(lblSVCRef3layoutData);
		lblSVCRef3.setText("Payment_Reference3");
		txtSVCRef3 = new Text(composite, SWT.BORDER);
		GridData txtSVCRef3layoutData = new GridData();
		txtSVCRef3layoutData.horizontalAlignment = SWT.FILL;
		txtSVCRef3layoutData.horizontalIndent = 11;
		txtSVCRef3layoutData.widthHint = 125;
		txtSVCRef3.setLayoutData(txtSVCRef3layoutData);
		// Hidden but not excluded, so it still takes a grid cell; the Max Charge Limit label and
		// its group keep their places even while not shown.
		lblMaxChargeLimit = new Label(composite, SWT.RIGHT);
		GridData lblMaxChargeLimitlayoutData = new GridData();
		lblMaxChargeLimitlayoutData.verticalAlignment = SWT.CENTER;
		lblMaxChargeLimit.setLayoutData(lblMaxChargeLimitlayoutData);
		lblMaxChargeLimit.setVisible(false);
		lblMaxChargeLimit.setText("Max_Charge_Limit");
		txtTokenizedSVCNo = new Text(composite, SWT.BORDER);
		GridData txtTokenizedSVCNolayoutData = new GridData();
		txtTokenizedSVCNolayoutData.horizontalAlignment = SWT.FILL;
		txtTokenizedSVCNolayoutData.grabExcessHorizontalSpace = true;
		// Exclude true together with setVisible(false) means this field neither shows nor takes
		// space; it stays excluded until excludeField clears it.
		txtTokenizedSVCNolayoutData.exclude = true;
		txtTokenizedSVCNo.setLayoutData(txtTokenizedSVCNolayoutData);
		txtTokenizedSVCNo.setVisible(false);
		// Called last so that the limit group is the final child in the two-column grid and sits
		// beside lblMaxChargeLimit once txtTokenizedSVCNo is excluded.
		createCmpstMaxChargeLimit();
	}

	/**
	 * Groups the currency prefix label, the limit text box and the postfix label in one row, with
	 * no spacing between them. The group starts hidden and is aligned to the end of its cell.
	 */
	private void createCmpstMaxChargeLimit() {
		cmpstMaxChargeLimit = new Composite(composite, SWT.NONE);
		cmpstMaxChargeLimit.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstMaxChargeLimit.setVisible(false);
		cmpstMaxChargeLimit.setData("name", "cmpstMaxChargeLimit");
		GridData cmpstMaxChargeLimitlayoutData = new GridData();
		cmpstMaxChargeLimitlayoutData.horizontalAlignment = SWT.END;
		cmpstMaxChargeLimitlayoutData.verticalAlignment = SWT.CENTER;
		cmpstMaxChargeLimit.setLayoutData(cmpstMaxChargeLimitlayoutData);
		GridLayout cmpstMaxChargeLimitlayout = new GridLayout(3, false);
		cmpstMaxChargeLimitlayout.horizontalSpacing = 0;
		cmpstMaxChargeLimitlayout.verticalSpacing = 0;
		cmpstMaxChargeLimitlayout.marginHeight = 0;
		cmpstMaxChargeLimitlayout.marginWidth = 0;
		cmpstMaxChargeLimit.setLayout(cmpstMaxChargeLimitlayout);
		lblCurrency = new Label(cmpstMaxChargeLimit, SWT.LEFT);
		GridData lblCurrencylayoutData = new GridData();
		lblCurrencylayoutData.verticalAlignment = SWT.CENTER;
		lblCurrency.setLayoutData(lblCurrencylayoutData);
		txtMaxChargeLimit = new Text(cmpstMaxChargeLimit, SWT.BORDER);
		GridData txtMaxChargeLimitlayoutData = new GridData();
		txtMaxChargeLimitlayoutData.horizontalAlignment = SWT.END;
		// The 5-pixel indent is the only gap between the prefix symbol and the text box, since the
		// group's horizontal spacing is zero.
		txtMaxChargeLimitlayoutData.horizontalIndent = 5;
		txtMaxChargeLimitlayoutData.verticalAlignment = SWT.CENTER;
		txtMaxChargeLimitlayoutData.widthHint = 125;
		txtMaxChargeLimit.setLayoutData(txtMaxChargeLimitlayoutData);
		lblPostfixCurrency = new Label(cmpstMaxChargeLimit, SWT.LEFT);
		GridData lblPostfixCurrencylayoutData = new GridData();
		lblPostfixCurrencylayoutData.verticalAlignment = SWT.CENTER;
		lblPostfixCurrency.setLayoutData(lblPostfixCurrencylayoutData);
	}

	/**
	 * Attaches a binding definition to each control as widget data and gives the helper a chance
	 * to change it. Labels use the key YRCLabelBindingDefinition and text boxes use
	 * YRCTextBindingDefination; the two differ in spelling, and setData matches keys by exact
	 * string, so code that reads them must use the same text.
	 */
	public void setBindingForComponents() {
		YRCLabelBindingData lblSVCNobd = new YRCLabelBindingData();
		lblSVCNobd.setName("lblSVCNo");
		lblSVCNo.setData("YRCLabelBindingDefinition", lblSVCNobd);
		helper.setAdditionalLabelBindingAttributes(lblSVCNobd, "lblSVCNo");

		YRCTextBindingData txtSVCNobd = new YRCTextBindingData();
		txtSVCNobd.setName("txtSVCNo");
		// Reads from and writes to the same SvcNo attribute. Mandatory is false here even though
		// the control carries the MandatoryTheme tag.
		txtSVCNobd.setTargetBinding("output:/PaymentMethod/@SvcNo");
		txtSVCNobd.setDataType("PaymentReference1");
		txtSVCNobd.setMandatory(false);
		txtSVCNobd.setSourceBinding("input:/PaymentMethod/@SvcNo");
		txtSVCNo.setData("YRCTextBindingDefination", txtSVCNobd);
		helper.setAdditionalTextBindingAttributes(txtSVCNobd, "txtSVCNo");

		YRCLabelBindingData lblDisplaySVCNobd = new YRCLabelBindingData();
		lblDisplaySVCNobd.setName("lblDisplaySVCNo");
		lblDisplaySVCNo.setData("YRCLabelBindingDefinition", lblDisplaySVCNobd);
		helper.setAdditionalLabelBindingAttributes(lblDisplaySVCNobd, "lblDisplaySVCNo");

		YRCTextBindingData txtDisplaySVCNobd = new YRCTextBindingData();
		txtDisplaySVCNobd.setName("txtDisplaySVCNo");
		// Has a source path only, so the value can be shown but nothing is written back to the
		// output.
		txtDisplaySVCNobd.setSourceBinding("input:/PaymentMethod/@DisplaySvcNo");
		txtDisplaySVCNo.setData("YRCTextBindingDefination", txtDisplaySVCNobd);
		helper.setAdditionalTextBindingAttributes(txtDisplaySVCNobd, "txtDisplaySVCNo");

		YRCLabelBindingData lblSVCRef1bd = new YRCLabelBindingData();
		lblSVCRef1bd.setName("lblSVCRef1");
		lblSVCRef1.setData("YRCLabelBindingDefinition", lblSVCRef1bd);
		helper.setAdditionalLabelBindingAttributes(lblSVCRef1bd, "lblSVCRef1");

		YRCTextBindingData txtSVCRef1bd = new YRCTextBindingData();
		txtSVCRef1bd.setName("txtSVCRef1");
		txtSVCRef1bd.setTargetBinding("output:/PaymentMethod/@PaymentReference1");
		txtSVCRef1bd.setSourceBinding("input:/PaymentMethod/@PaymentReference1");
		txtSVCRef1.setData("YRCTextBindingDefination", txtSVCRef1bd);
		helper.setAdditionalTextBindingAttributes(txtSVCRef1bd, "txtSVCRef1");

		YRCTextBindingData txtDisplayPaymentReference1bd = new YRCTextBindingData();
		txtDisplayPaymentReference1bd.setName("txtDisplayPaymentReference1");
		// Reads DisplayPaymentReference1 but writes TempPaymentReference1, so an edit here does
		// not go to the attribute that txtSVCRef1 writes.
		txtDisplayPaymentReference1bd.setTargetBinding("output:/PaymentMethod/@TempPaymentReference1");
		txtDisplayPaymentReference1bd.setDataType("PaymentReference1");
		txtDisplayPaymentReference1bd.setSourceBinding("input:/PaymentMethod/@DisplayPaymentReference1");
		txtDisplayPaymentReference1.setData("YRCTextBindingDefination", txtDisplayPaymentReference1bd);
		helper.setAdditionalTextBindingAttributes(txtDisplayPaymentReference1bd, "txtDisplayPaymentReference1");

		YRCLabelBindingData lblSVCRef2bd = new YRCLabelBindingData();
		lblSVCRef2bd.setName("lblSVCRef2");
		lblSVCRef2.setData("YRCLabelBindingDefinition", lblSVCRef2bd);
		helper.setAdditionalLabelBindingAttributes(lblSVCRef2bd, "lblSVCRef2");

		YRCTextBindingData txtSVCRef2bd = new YRCTextBindingData();
		txtSVCRef2bd.setName("txtSVCRef2");
		txtSVCRef2bd.setTargetBinding("output:/PaymentMethod/@PaymentReference2");
		txtSVCRef2bd.setSourceBinding("input:/PaymentMethod/@PaymentReference2");
		txtSVCRef2.setData("YRCTextBindingDefination", txtSVCRef2bd);
		helper.setAdditionalTextBindingAttributes(txtSVCRef2bd, "txtSVCRef2");

		YRCLabelBindingData lblSVCRef3bd = new YRCLabelBindingData();
		lblSVCRef3bd.setName("lblSVCRef3");
		lblSVCRef3.setData("YRCLabelBindingDefinition", lblSVCRef3bd);
		helper.setAdditionalLabelBindingAttributes(lblSVCRef3bd, "lblSVCRef3");

		YRCTextBindingData txtSVCRef3bd = new YRCTextBindingData();
		txtSVCRef3bd.setName("txtSVCRef3");
		txtSVCRef3bd.setTargetBinding("output:/PaymentMethod/@PaymentReference3");
		txtSVCRef3bd.setSourceBinding("input:/PaymentMethod/@PaymentReference3");
		txtSVCRef3.setData("YRCTextBindingDefination", txtSVCRef3bd);
		helper.setAdditionalTextBindingAttributes(txtSVCRef3bd, "txtSVCRef3");

		YRCLabelBindingData lblMaxChargeLimitbd = new YRCLabelBindingData();
		lblMaxChargeLimitbd.setName("lblMaxChargeLimit");
		lblMaxChargeLimit.setData("YRCLabelBindingDefinition", lblMaxChargeLimitbd);
		helper.setAdditionalLabelBindingAttributes(lblMaxChargeLimitbd, "lblMaxChargeLimit");

		YRCLabelBindingData lblCurrencybd = new YRCLabelBindingData();
		lblCurrencybd.setName("lblCurrency");
		// Takes the currency prefix and postfix from a separate CurrencyString source rather than
		// from the input document.
		lblCurrencybd.setSourceBinding("CurrencyString:/Currency/@CurrencySymbol");
		lblCurrency.setData("YRCLabelBindingDefinition", lblCurrencybd);
		helper.setAdditionalLabelBindingAttributes(lblCurrencybd, "lblCurrency");

		YRCTextBindingData txtMaxChargeLimitbd = new YRCTextBindingData();
		txtMaxChargeLimitbd.setName("txtMaxChargeLimit");
		txtMaxChargeLimitbd.setTargetBinding("output:/PaymentMethod/@MaxChargeLimit");
		txtMaxChargeLimitbd.setSourceBinding("input:/PaymentMethod/@MaxChargeLimit");
		txtMaxChargeLimit.setData("YRCTextBindingDefination", txtMaxChargeLimitbd);
		helper.setAdditionalTextBindingAttributes(txtMaxChargeLimitbd, "txtMaxChargeLimit");

		YRCLabelBindingData lblPostfixCurrencybd = new YRCLabelBindingData();
		lblPostfixCurrencybd.setName("lblPostfixCurrency");
		lblPostfixCurrencybd.setSourceBinding("CurrencyString:/Currency/@PostfixCurrencySymbol");
		lblPostfixCurrency.setData("YRCLabelBindingDefinition", lblPostfixCurrencybd);
		helper.setAdditionalLabelBindingAttributes(lblPostfixCurrencybd, "lblPostfixCurrency");

		YRCTextBindingData txtTokenizedSVCNobd = new YRCTextBindingData();
		txtTokenizedSVCNobd.setName("txtTokenizedSVCNo");
		txtTokenizedSVCNobd.setTargetBinding("output:/PaymentMethod/@TokenizedSvcNo");
		// Output-only and marked dynamic; nothing sets a source path for it in this method.
		txtTokenizedSVCNobd.setDynamic(true);
		txtTokenizedSVCNo.setData("YRCTextBindingDefination", txtTokenizedSVCNobd);
		helper.setAdditionalTextBindingAttributes(txtTokenizedSVCNobd, "txtTokenizedSVCNo");
	}

	/**
	 * Does nothing when the behavior has no control under that name.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Hides and shows a control and also sets the layout exclude flag, so that it gives up or
	 * takes back its grid cell. Hiding always applies. Showing applies only when the behavior does
	 * not mark the control as a hidden extended control; otherwise the call does nothing.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
				Object obj = ctrl.getLayoutData();
				// A control with no layout data gets a new GridData, so the exclude flag has a
				// place to be stored.
				if (obj == null) {
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				// Visibility is always set; if the layout data is neither GridData nor RowData,
				// only visibility changes and the control keeps its cell.
				ctrl.setVisible(!exclude);
				// The flag takes effect on the parent's next layout pass. For example, excluding
				// txtSVCNo lets pnlBrowserHolder move into the cell beside lblSVCNo.
				if (obj instanceof GridData) {
					((GridData) obj).exclude = exclude;
				} else if (obj instanceof RowData) {
					((RowData) obj).exclude = exclude;
				}
			}
		}
	}

	/**
	 * Changes visibility only, so a hidden control still takes its grid cell; use excludeField to
	 * free the cell too.
	 */
	void showField(String ctrlName, boolean visible) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setVisible(visible);
		}
	}

	/**
	 * Looks up a public setEditable(boolean) on the control's runtime class and calls it. This
	 * returns true for a Text, and false for a Label or Browser, which have no such method, and
	 * false for an unknown name or any failed reflective call. Exceptions are not passed on.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setEditable", new Class[] { Boolean.TYPE });
				if (null == method) {
					return false;
				}
				// The boolean is boxed because Method.invoke takes an Object array, and the lookup
				// used Boolean.TYPE to match the primitive parameter.
				method.invoke(ctrl, new Object[] { new Boolean(enable) });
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

	/**
	 * Calls setText(String) by reflection, so it works for any control class with that public
	 * method, such as Text or Label. It returns false for an unknown name or a failed lookup or
	 * call.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText", new Class[] { String.class });
				if (null == method) {
					return false;
				}
				// A null text throws NullPointerException from the String constructor, and that
				// exception is not one of those caught below.
				method.invoke(ctrl, new Object[] { new String(text) });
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

	@Override
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * No help identifier is supplied for this form.
	 */
	@Override
	public String getHelpId() {
		return null;
	}

	/**
	 * Returns null; no panel holder is given to callers.
	 */
	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The screen itself is the root panel, not pnlRoot.
	 */
	@Override
	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Focus placement is decided by the helper, and its result is returned as the focus result.
	 */
	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}

	public YCDSVCDetailsBehavior getBehavior() {
		return myBehavior;
	}

	public YCDSVCDetailsHelper getHelper() {
		return helper;
	}
}
