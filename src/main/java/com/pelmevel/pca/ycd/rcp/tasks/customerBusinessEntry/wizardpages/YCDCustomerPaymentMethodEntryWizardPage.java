/*
 * Builds the SWT screen for one wizard page that shows a customer's payment methods. The page has
 * a header row with a title label and an add-payment-method link, a YCDPaymentMethodsPanel as its
 * body, and a bottom row of Previous, Next and Close buttons. The constructor runs in a fixed
 * order: it creates the helper, builds the widgets, attaches binding data to them, and then
 * creates the behavior and hands it to the helper, notifying the helper between steps. The
 * name-based field methods look controls up through that behavior. The wizard behavior is not
 * created here; it is supplied afterwards through setWizBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDPaymentMethodsPanel;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

public class YCDCustomerPaymentMethodEntryWizardPage extends org.eclipse.swt.widgets.Composite implements IYRCComposite{
	private YCDCustomerPaymentMethodEntryWizardPageBehavior myBehavior;
	/**
	 * Public, static and not final; the same string is passed to the helper and the behavior and
	 * is returned by getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizardpages.YCDCustomerPaymentMethodEntryWizardPage";
	/**
	 * Stays null until setWizBehavior is called; getWizardBehavior returns whatever was last set.
	 */
	private YRCWizardBehavior wizBehavior;
	private YCDCustomerPaymentMethodEntryWizardPageHelper helper;

	public YCDCustomerPaymentMethodEntryWizardPage(Composite parent, int style) {
		this(parent, style, null);
	}

	/**
	 * The order matters: setBindingForComponents reads the widget fields, so initialize must run
	 * first or it fails with a NullPointerException. The helper must exist before the binding
	 * step, which calls it. myBehavior is assigned last, so any name-based field method called
	 * before this point dereferences null.
	 */
	public YCDCustomerPaymentMethodEntryWizardPage(Composite parent, int style, Object input) {
		super(parent, style);
		helper = new YCDCustomerPaymentMethodEntryWizardPageHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior receives the helper here, and the next line gives the helper a reference
		// back to the behavior.
		myBehavior = new YCDCustomerPaymentMethodEntryWizardPageBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	/**
	 * These package-private widget fields are null until initialize has built them.
	 */
	Button btnPrevious;
	Button btnNext;
	Button btnClose;
	Link lnkAddPaymentMethod;

	Label lblPaymentMethodTitle;

	Composite pnlRoot;
	Composite pnlPaymentMethodHolder;
	Composite pnlPaymentMethodTitle;
	Composite pnlPaymentMethodBody;
	Composite pnlButtons;

	/**
	 * Zero margins let pnlRoot fill the whole page edge to edge.
	 */
	private void initialize(){
		this.setData("name","this");
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		createPnlRoot();
		
	}

	private void createPnlRoot(){
		//		 Creating Panel with name : pnlRoot
		pnlRoot = new Composite(this,SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name","pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = GridData.FILL;
		pnlRootlayoutData.verticalAlignment = GridData.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		pnlRoot.setData("yrc:customType","TaskComposite");
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRoot.setLayout(pnlRootlayout);
		// The holder is created before the button row, so in this one-column grid it sits above
		// the buttons. Because it grabs the extra vertical space, the buttons are pushed to the
		// bottom.
		createPnlPaymentMethodHolder();
		createPnlButtons();
	}

	private void createPnlPaymentMethodHolder(){
		//		 Creating Panel with name : pnlPaymentMethodHolder
		pnlPaymentMethodHolder = new Composite(pnlRoot,SWT.NONE);
		pnlPaymentMethodHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentMethodHolder.setData("name","pnlPaymentMethodHolder");
		GridData pnlPaymentMethodHolderlayoutData = new GridData();
		pnlPaymentMethodHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlPaymentMethodHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlPaymentMethodHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlPaymentMethodHolderlayoutData.grabExcessVerticalSpace = true;
		pnlPaymentMethodHolder.setLayoutData(pnlPaymentMethodHolderlayoutData);
		GridLayout pnlPaymentMethodHolderlayout = new GridLayout(1, false);
		pnlPaymentMethodHolderlayout.verticalSpacing = 1;
		pnlPaymentMethodHolderlayout.marginHeight = 1;
		pnlPaymentMethodHolderlayout.marginWidth = 1;
		pnlPaymentMethodHolder.setLayout(pnlPaymentMethodHolderlayout);
		// Every paint of the holder is forwarded to the helper together with the panel's name
		// string, so the helper can tell which panel is being painted.
		pnlPaymentMethodHolder.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e){
				helper.paintControl(e, "pnlPaymentMethodHolder");
			}
		});
		// The title panel is created first, so it stays above the body in the holder's single
		// column.
		createPnlPaymentMethodTitle();
		createPnlPaymentMethodBody();
	}


	/**
	 * The body is a YCDPaymentMethodsPanel that fills the rest of the holder, but it is stored in
	 * a field typed as Composite.
	 */
	private void createPnlPaymentMethodBody(){
		//		  Creating Panel with name : pnlPaymentMethodBody  with Extended Class : YCDPaymentMethodsPanel
		 pnlPaymentMethodBody = new YCDPaymentMethodsPanel(pnlPaymentMethodHolder, SWT.NONE);
		 pnlPaymentMethodBody.setData("name","pnlPaymentMethodBody");
		 GridData pnlPaymentMethodBodylayoutData = new GridData();
		 pnlPaymentMethodBodylayoutData.horizontalAlignment = GridData.FILL;
		 pnlPaymentMethodBodylayoutData.verticalAlignment = GridData.FILL;
		 pnlPaymentMethodBodylayoutData.grabExcessHorizontalSpace = true;
		 pnlPaymentMethodBodylayoutData.grabExcessVerticalSpace = true;
		 pnlPaymentMethodBody.setLayoutData(pnlPaymentMethodBodylayoutData);
	}

    /**
     * This method will return the pnlPaymentMethodBody
     * 
     * @return pnlPaymentMethodBody
     */
	Composite getPnlPaymentMethodBody(){
	    // Callers that need the panel's own methods must cast the returned Composite.
	    return pnlPaymentMethodBody;
	}
	
	private void createPnlPaymentMethodTitle(){
		//		 Creating Panel with name : pnlPaymentMethodTitle
		pnlPaymentMethodTitle = new Composite(pnlPaymentMethodHolder,SWT.NONE);
		pnlPaymentMethodTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentMethodTitle.setData("name","pnlPaymentMethodTitle");
		GridData pnlPaymentMethodTitlelayoutData = new GridData();
		pnlPaymentMethodTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlPaymentMethodTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlPaymentMethodTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlPaymentMethodTitle.setLayoutData(pnlPaymentMethodTitlelayoutData);
		pnlPaymentMethodTitle.setData("yrc:customType","PanelHeader");
		// Two columns put the label and the link on one row. The label grabs the extra width,
		// which pushes the link toward the right.
		GridLayout pnlPaymentMethodTitlelayout = new GridLayout(2, false);
		pnlPaymentMethodTitlelayout.horizontalSpacing = 2;
		pnlPaymentMethodTitlelayout.verticalSpacing = 2;
		pnlPaymentMethodTitlelayout.marginHeight = 2;
		pnlPaymentMethodTitlelayout.marginWidth = 2;
		pnlPaymentMethodTitle.setLayout(pnlPaymentMethodTitlelayout);
		lblPaymentMethodTitle = new Label(pnlPaymentMethodTitle,SWT.LEFT);
		GridData lblPaymentMethodTitlelayoutData = new GridData();
		lblPaymentMethodTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblPaymentMethodTitlelayoutData.grabExcessHorizontalSpace = true;
		lblPaymentMethodTitle.setLayoutData(lblPaymentMethodTitlelayoutData);
		lblPaymentMethodTitle.setData("yrc:customType","PanelHeader");
		lblPaymentMethodTitle.setText("Customer_Payment_Methods");
		lnkAddPaymentMethod = new Link(pnlPaymentMethodTitle,SWT.NONE);
		GridData lnkAddPaymentMethodlayoutData = new GridData();
		lnkAddPaymentMethodlayoutData.horizontalAlignment = SWT.CENTER;
		lnkAddPaymentMethodlayoutData.horizontalIndent = 2;
		lnkAddPaymentMethodlayoutData.verticalAlignment = SWT.CENTER;
		lnkAddPaymentMethod.setLayoutData(lnkAddPaymentMethodlayoutData);
		lnkAddPaymentMethod.setData("yrc:customType","NoTheme");
		lnkAddPaymentMethod.setText("Btn_Add_Payment_Method");
	}

	private void createPnlButtons(){
		//		 Creating Panel with name : pnlButtons
		pnlButtons = new Composite(pnlRoot,SWT.NONE);
		pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtons.setData("name","pnlButtons");
		GridData pnlButtonslayoutData = new GridData();
		pnlButtonslayoutData.horizontalAlignment = GridData.FILL;
		// The row aligns to the bottom and does not grab vertical space, so it keeps its natural
		// height.
		pnlButtonslayoutData.verticalAlignment = SWT.END;
		pnlButtonslayoutData.grabExcessHorizontalSpace = true;
		pnlButtons.setLayoutData(pnlButtonslayoutData);
		pnlButtons.setData("yrc:customType","TaskComposite");
		// One column per button, in creation order: Previous, Next, Close. Only Next grabs the
		// extra width and aligns END, so Previous stays at the left and Next and Close end up
		// together at the right.
		GridLayout pnlButtonslayout = new GridLayout(3, false);
		pnlButtons.setLayout(pnlButtonslayout);
		btnPrevious = new Button(pnlButtons,SWT.PUSH);
		GridData btnPreviouslayoutData = new GridData();
		btnPreviouslayoutData.horizontalAlignment = GridData.CENTER;
		btnPreviouslayoutData.heightHint = 25;
		btnPrevious.setLayoutData(btnPreviouslayoutData);
		btnPrevious.setText("Btn_Previous");
		btnNext = new Button(pnlButtons,SWT.PUSH);
		GridData btnNextlayoutData = new GridData();
		btnNextlayoutData.horizontalAlignment = SWT.END;
		btnNextlayoutData.verticalAlignment = SWT.CENTER;
		btnNextlayoutData.grabExcessHorizontalSpace = true;
		btnNextlayoutData.heightHint = 25;
		btnNext.setLayoutData(btnNextlayoutData);
		btnNext.setText("Btn_Confirm");
		btnClose = new Button(pnlButtons,SWT.PUSH);
		GridData btnCloselayoutData = new GridData();
		btnCloselayoutData.horizontalAlignment = GridData.CENTER;
		btnCloselayoutData.heightHint = 25;
		btnClose.setLayoutData(btnCloselayoutData);
		btnClose.setText("Btn_Close");
	}



	/**
	 * Each of the four controls gets the same treatment: build a binding object with the control's
	 * name, enable an action and set its action id where the control has one, store the object on
	 * the widget with setData under a string key, and then let the helper add further attributes.
	 * The keys are written exactly as shown, so they must stay spelled that way.
	 */
	public void setBindingForComponents() {
		YRCLabelBindingData lblPaymentMethodTitlebd = new YRCLabelBindingData();
		lblPaymentMethodTitlebd.setName("lblPaymentMethodTitle");
		lblPaymentMethodTitle.setData("YRCLabelBindingDefinition",lblPaymentMethodTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblPaymentMethodTitlebd,"lblPaymentMethodTitle");
		YRCLinkBindingData lnkAddPaymentMethodbd = new YRCLinkBindingData();
		lnkAddPaymentMethodbd.setName("lnkAddPaymentMethod");
		lnkAddPaymentMethodbd.setActionHandlerEnabled(true);
		lnkAddPaymentMethodbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions.YCDCustomerPaymentMethodAdditionalPanelAction");
		lnkAddPaymentMethod.setData("YRCLinkBindingDefination", lnkAddPaymentMethodbd);
		helper.setAdditionalLinkBindingAttributes(lnkAddPaymentMethodbd, "lnkAddPaymentMethod");
		YRCButtonBindingData btnPreviousbd = new YRCButtonBindingData();
		btnPreviousbd.setName("btnPrevious");
		btnPreviousbd.setActionHandlerEnabled(true);
		btnPreviousbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions.YCDCustomerPaymentMethodEntryWizardPagePreviousAction");
		btnPrevious.setData("YRCButtonBindingDefination", btnPreviousbd);
		helper.setAdditionalButtonBindingAttributes(btnPreviousbd,"btnPrevious");
		YRCButtonBindingData btnNextbd = new YRCButtonBindingData();
		btnNextbd.setName("btnNext");
		btnNextbd.setActionHandlerEnabled(true);
		btnNextbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions.YCDCustomerPaymentMethodNextAction");
		btnNext.setData("YRCButtonBindingDefination", btnNextbd);
		helper.setAdditionalButtonBindingAttributes(btnNextbd,"btnNext");
		YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		btnClosebd.setName("btnClose");
		btnClosebd.setActionHandlerEnabled(true);
		btnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.actions.YCDCustomerPaymentMethodCloseAction");
		btnClose.setData("YRCButtonBindingDefination", btnClosebd);
		helper.setAdditionalButtonBindingAttributes(btnClosebd,"btnClose");
	}

	/**
	 * A name that the behavior cannot resolve is ignored without any error.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Excluding always proceeds. Un-excluding proceeds only if the behavior does not report the
	 * control as extension-hidden. For example, with exclude false and isExtendedControlHidden
	 * true, nothing changes and the control stays hidden. In SWT, the new exclude flag only takes
	 * effect the next time the parent is laid out.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null
				&& (exclude || !exclude && !myBehavior
						.isExtendedControlHidden(ctrlName))) {
			// The exclude flag is set only on GridData or RowData; with any other layout data,
			// only visibility changes.
			Object obj = ctrl.getLayoutData();
			if (obj == null) {
				// no layout data yet, so attach a new GridData
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData) {
				((GridData) (obj)).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) (obj)).exclude = exclude;
			}
		}
	}

	/**
	 * Hiding always goes through, but showing is refused for extension-hidden controls. The layout
	 * exclude flag is left untouched, so a control that excludeField took out of the layout stays
	 * out of it.
	 */
	void showField(String ctrlName, boolean toShow) {
		if (!toShow
				|| (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	/**
	 * Calls setEditable(boolean) through reflection on the control's runtime class. Controls that
	 * lack this method, such as a Button, throw NoSuchMethodException, and the method returns
	 * false. It returns true only when the call completes. It also returns false for an unknown
	 * name or when setEditable itself throws, which arrives wrapped in InvocationTargetException.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
		    try {
				Method method = ctrl.getClass().getMethod("setEditable", new Class[] { Boolean.TYPE });
		        if (null == method) {
					return false;
				}
				method.invoke(ctrl, new Object[] { new Boolean(enable) });
	            return true;
		    } catch (SecurityException se) {
		    		return false;
			} catch (IllegalArgumentException ie) {
				return false;
			} catch (NoSuchMethodException ne) {
				return false;
			} catch (IllegalAccessException ie) {
				return false;
			} catch (InvocationTargetException ie) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Works the same way as setEditable, but calls a public setText(String). Label, Link, Button
	 * and Text all have one. A null text throws NullPointerException from the String copy
	 * constructor, and none of the catch clauses handles that exception.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText", new Class[] { String.class });
		        if (null == method) {
					return false;
				}
				method.invoke(ctrl, new Object[] { new String(text) });
	            return true;
			} catch (SecurityException se) {
				return false;
			} catch (IllegalArgumentException ie) {
				return false;
			} catch (NoSuchMethodException ne) {
				return false;
			} catch (IllegalAccessException ie) {
				return false;
			} catch (InvocationTargetException ie) {
				return false;
			}
		}
		return false;
	}

	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		// The page reports no help id.
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		// The page reports no panel holder.
		return null;
	}

	public Composite getRootPanel() {
		// The page itself acts as its root panel.
		return this;
	}

	public boolean setFocus() {
		// Focus handling is left entirely to the helper.
		return helper.setFocus();
	}

	public YCDCustomerPaymentMethodEntryWizardPageBehavior getBehavior() {
		// Returns null until the constructor reaches its last steps.
		return myBehavior;
	}

	public YCDCustomerPaymentMethodEntryWizardPageHelper getHelper() {
		return this.helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}
	
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

}
