/*
 * Wizard page telling the user the price match cannot be done. It shows a wrapping message label
 * and a Cancel button bound to the price match wizard cancel action. Below them is a return entry
 * navigation panel, laid out and shown only when the enclosing wizard is a YCDReturnEntryWizard.
 * The constructor works with a helper that styles and binds the widgets and creates the behaviour
 * last; the wizard behaviour is set from outside through setWizBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.util.YCDWizardUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Price match page shown when the order cannot be price matched: a message and a Cancel button; inside the return
 * entry wizard the return navigation panel (breadcrumbs) is shown below it.
 */
public class YCDPriceMatchCannotPriceMatchPage extends Composite implements IYRCComposite {

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchCannotPriceMatchPage";

	private final YCDPriceMatchCannotPriceMatchPageHelper helper;
	private final YCDPriceMatchCannotPriceMatchPageBehavior myBehavior;
	/**
	 * Not set by the constructor; stays null until setWizBehavior is called.
	 */
	private YRCWizardBehavior wizBehavior;

	Label YCDPriceMatchCannotPriceMatchPagelblMessageText;
	Button bttnClose;
	Composite YCDPriceMatchCannotPriceMatchPagecstmReturnEntryNavigationPanel;

	public YCDPriceMatchCannotPriceMatchPage(Composite parent, int style, Object input) {
		super(parent, style);
		// Created first because initialize asks it for the label style and setBindingForComponents
		// asks it for extra label binding attributes.
		helper = new YCDPriceMatchCannotPriceMatchPageHelper(this, FORM_ID, input);
		// Widgets must exist before screenInitialized and before bindings are attached to them;
		// the behaviour is made only after bindingRegistered and is then handed back to the
		// helper.
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDPriceMatchCannotPriceMatchPageBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		setLayout(new GridLayout(1, false));
		// The helper's style bits for this label are ORed with SWT.WRAP, and the layout grabs
		// space both ways so the message takes the spare room and long text wraps.
		YCDPriceMatchCannotPriceMatchPagelblMessageText = new Label(this, SWT.WRAP | helper.getStyle("YCDPriceMatchCannotPriceMatchPagelblMessageText"));
		YCDPriceMatchCannotPriceMatchPagelblMessageText.setData("name", "YCDPriceMatchCannotPriceMatchPagelblMessageText");
		YCDPriceMatchCannotPriceMatchPagelblMessageText.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true));
		YCDPriceMatchCannotPriceMatchPagelblMessageText.setText("PriceMatch_Cannot_Price_Match");
		bttnClose = new Button(this, SWT.PUSH);
		bttnClose.setData("name", "bttnClose");
		bttnClose.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
		bttnClose.setText("Btn_Cancel");
		YCDPriceMatchCannotPriceMatchPagecstmReturnEntryNavigationPanel = new YCDReturnEntryNavigationPanel(this, SWT.NONE);
		YCDPriceMatchCannotPriceMatchPagecstmReturnEntryNavigationPanel.setData("name", "YCDPriceMatchCannotPriceMatchPagecstmReturnEntryNavigationPanel");
		GridData nav = new GridData(SWT.FILL, SWT.FILL, true, false);
		// Only a price match inside the return entry wizard shows the return navigation panel.
		nav.exclude = !(YCDWizardUtils.getParentWizard() instanceof YCDReturnEntryWizard);
		YCDPriceMatchCannotPriceMatchPagecstmReturnEntryNavigationPanel.setLayoutData(nav);
		// Exclude stops GridLayout from reserving space, and setVisible hides the panel; for
		// example, a null parent wizard or any wizard other than YCDReturnEntryWizard gives
		// exclude true, so the panel is hidden and takes no room.
		YCDPriceMatchCannotPriceMatchPagecstmReturnEntryNavigationPanel.setVisible(!nav.exclude);
	}

	public void setBindingForComponents() {
		YRCLabelBindingData lbl = new YRCLabelBindingData();
		lbl.setName("YCDPriceMatchCannotPriceMatchPagelblMessageText");
		YCDPriceMatchCannotPriceMatchPagelblMessageText.setData("YRCLabelBindingDefinition", lbl);
		helper.setAdditionalLabelBindingAttributes(lbl, "YCDPriceMatchCannotPriceMatchPagelblMessageText");
		YRCButtonBindingData close = new YRCButtonBindingData();
		close.setName("bttnClose");
		close.setActionHandlerEnabled(true);
		// The action id is the fully qualified class name of the price match wizard cancel action.
		close.setActionId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardCancelAction");
		bttnClose.setData("YRCButtonBindingDefination", close);
	}

	public String getFormId() {
		return FORM_ID;
	}

	public boolean setFocus() {
		return helper.setFocus();
	}

	public YCDPriceMatchCannotPriceMatchPageBehavior getBehavior() {
		return myBehavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
}
