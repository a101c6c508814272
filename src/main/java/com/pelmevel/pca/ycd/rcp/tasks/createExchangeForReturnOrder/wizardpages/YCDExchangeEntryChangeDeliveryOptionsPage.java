package com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

@SuppressWarnings("serial")
public class YCDExchangeEntryChangeDeliveryOptionsPage extends Composite
implements IYRCComposite
{

	private YCDExchangeEntryChangeDeliveryOptionsPageBehavior myBehavior;

	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages.YCDExchangeEntryChangeDeliveryOptionsPage";

	private  YRCWizardBehavior wizBehavior;

	private YCDExchangeEntryChangeDeliveryOptionsPageHelper helper;

	// Variable declaration
	Button prevBttn;
	Button nextBttn;
	Button closeBttn;

	Label lblSteps;

	Composite cmpstMain;
	Composite cmpstScreen;
	Composite cstm;
	Composite cmpstBttn;
	Composite cmpstBreadCrumb;
	Composite cmpstButtonForCloseAndNext;

	/**
	 * Constructor without input.
	 * @param parent Parent composite.
	 * @param style Style bits for the composite.
	 */
	public YCDExchangeEntryChangeDeliveryOptionsPage(Composite parent, int style)
	{
		this(parent, style, null);
	}

	/**
	 * Constructor
	 * @param parent Parent container
	 * @param style Style bits.
	 * @param input Input xml model for the screen
	 */
	public YCDExchangeEntryChangeDeliveryOptionsPage(Composite parent, int style, Object input)
	{
		super(parent, style);
		// The helper is created before initialize because createCstm calls into it to embed the
		// screen.
		helper = new YCDExchangeEntryChangeDeliveryOptionsPageHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		// Binding runs after initialize because it attaches data to the buttons and label that
		// initialize creates.
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior is created last, after controls and bindings exist; until then, the field
		// methods below that go through myBehavior would throw.
		myBehavior = new YCDExchangeEntryChangeDeliveryOptionsPageBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		setData("name","this");
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		createCmpstMain();

	}

	private void createCmpstMain() {
		cmpstMain = new Composite(this, SWT.BORDER);
		cmpstMain.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstMain.setData("name","cmpstMain");
		GridData cmpstMainlayoutData = new GridData();
		cmpstMainlayoutData.horizontalAlignment = GridData.FILL;
		cmpstMainlayoutData.verticalAlignment = GridData.FILL;
		cmpstMainlayoutData.grabExcessHorizontalSpace = true;
		cmpstMainlayoutData.grabExcessVerticalSpace = true;
		cmpstMain.setLayoutData(cmpstMainlayoutData);
		cmpstMain.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstMainlayout = new GridLayout(1, false);
		cmpstMainlayout.horizontalSpacing = 0;
		cmpstMainlayout.verticalSpacing = 0;
		cmpstMainlayout.marginHeight = 0;
		cmpstMainlayout.marginWidth = 0;
		cmpstMain.setLayout(cmpstMainlayout);
		createCmpstScreen();
		createCmpstBttn();
	}

	private void createCmpstScreen() {
		cmpstScreen = new Composite(cmpstMain, SWT.BORDER);
		cmpstScreen.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstScreen.setData("name","cmpstScreen");
		GridData cmpstScreenlayoutData = new GridData();
		cmpstScreenlayoutData.horizontalAlignment = GridData.FILL;
		cmpstScreenlayoutData.verticalAlignment = GridData.FILL;
		cmpstScreenlayoutData.grabExcessHorizontalSpace = true;
		cmpstScreenlayoutData.grabExcessVerticalSpace = true;
		cmpstScreen.setLayoutData(cmpstScreenlayoutData);
		// Four columns are declared, but only the single embedded screen is placed here.
		GridLayout cmpstScreenlayout = new GridLayout(4, false);
		cmpstScreenlayout.horizontalSpacing = 0;
		cmpstScreenlayout.verticalSpacing = 0;
		cmpstScreenlayout.marginHeight = 0;
		cmpstScreenlayout.marginWidth = 0;
		cmpstScreen.setLayout(cmpstScreenlayout);
		createCstm();
	}

	private void createCstm() {
		helper.embedExistingScreen(cmpstScreen, "cstm");
	}

	private void createCmpstBttn() {
		cmpstBttn = new Composite(cmpstMain, SWT.BORDER);
		cmpstBttn.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstBttn.setData("name","cmpstBttn");
		GridData cmpstBttnlayoutData = new GridData();
		cmpstBttnlayoutData.horizontalAlignment = GridData.FILL;
		cmpstBttnlayoutData.verticalAlignment = GridData.FILL;
		cmpstBttnlayoutData.grabExcessHorizontalSpace = true;
		cmpstBttn.setLayoutData(cmpstBttnlayoutData);
		cmpstBttn.setData("yrc:customType", "PanelHeader");
		// Three columns: Previous, the breadcrumb and the Close/Next stack fill the first row, and
		// the steps label falls to the second row under Previous because the other two span two
		// rows.
		GridLayout cmpstBttnlayout = new GridLayout(3, false);
		cmpstBttnlayout.marginHeight = 2;
		cmpstBttn.setLayout(cmpstBttnlayout);
		prevBttn = new Button(cmpstBttn, SWT.PUSH);
		GridData prevBttnlayoutData = new GridData();
		// The raw bit value is used here as an alignment in place of a named constant.
		prevBttnlayoutData.horizontalAlignment = 1 << 24;
		prevBttnlayoutData.verticalAlignment = 1 << 24;
		prevBttnlayoutData.heightHint = 25;
		prevBttnlayoutData.widthHint = 80;
		prevBttn.setLayoutData(prevBttnlayoutData);
		prevBttn.setText("Btn_Previous");
		// Creation order fixes grid placement, so the breadcrumb and button stack must be made
		// before lblSteps for the label to land in column one of the second row.
		createCmpstBreadCrumb();
		createCmpstButtonForCloseAndNext();
		lblSteps = new Label(cmpstBttn, SWT.LEFT);
		GridData lblStepslayoutData = new GridData();
		lblStepslayoutData.horizontalAlignment = GridData.FILL;
		lblStepslayoutData.verticalAlignment = GridData.FILL;
		lblSteps.setLayoutData(lblStepslayoutData);
		lblSteps.setData("yrc:customType", "NavigationPanelStepsLabel");
		lblSteps.setText("Steps");
	}

	private void createCmpstButtonForCloseAndNext() {
		cmpstButtonForCloseAndNext = new Composite(cmpstBttn, SWT.NONE);
		cmpstButtonForCloseAndNext.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButtonForCloseAndNext.setData("name","cmpstButtonForCloseAndNext");
		GridData cmpstButtonForCloseAndNextlayoutData = new GridData();
		cmpstButtonForCloseAndNextlayoutData.horizontalAlignment = SWT.END;
		cmpstButtonForCloseAndNextlayoutData.verticalAlignment = 1 << 24;
		cmpstButtonForCloseAndNextlayoutData.grabExcessHorizontalSpace = true;
		cmpstButtonForCloseAndNextlayoutData.grabExcessVerticalSpace = true;
		cmpstButtonForCloseAndNextlayoutData.verticalSpan = 2;
		cmpstButtonForCloseAndNext.setLayoutData(cmpstButtonForCloseAndNextlayoutData);
		cmpstButtonForCloseAndNext.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstButtonForCloseAndNextlayout = new GridLayout(1, false);
		cmpstButtonForCloseAndNextlayout.horizontalSpacing = 0;
		cmpstButtonForCloseAndNextlayout.marginHeight = 0;
		cmpstButtonForCloseAndNextlayout.marginWidth = 0;
		cmpstButtonForCloseAndNext.setLayout(cmpstButtonForCloseAndNextlayout);
		nextBttn = new Button(cmpstButtonForCloseAndNext, SWT.PUSH);
		GridData nextBttnlayoutData = new GridData();
		nextBttnlayoutData.horizontalAlignment = SWT.END;
		nextBttnlayoutData.verticalAlignment = 1 << 24;
		nextBttnlayoutData.heightHint = 25;
		nextBttn.setLayoutData(nextBttnlayoutData);
		nextBttn.setText("Btn_Next");
		closeBttn = new Button(cmpstButtonForCloseAndNext, SWT.PUSH);
		GridData closeBttnlayoutData = new GridData();
		closeBttnlayoutData.horizontalAlignment = SWT.END;
		closeBttnlayoutData.verticalAlignment = 1 << 24;
		closeBttnlayoutData.heightHint = 25;
		closeBttn.setLayoutData(closeBttnlayoutData);
		closeBttn.setText("Btn_Close");
	}

	private void createCmpstBreadCrumb() {
		cmpstBreadCrumb = new Composite(cmpstBttn, SWT.NONE);
		cmpstBreadCrumb.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstBreadCrumb.setData("name","cmpstBreadCrumb");
		GridData cmpstBreadCrumblayoutData = new GridData();
		cmpstBreadCrumblayoutData.horizontalAlignment = 1 << 24;
		cmpstBreadCrumblayoutData.verticalAlignment = 1 << 24;
		cmpstBreadCrumblayoutData.grabExcessHorizontalSpace = true;
		cmpstBreadCrumblayoutData.grabExcessVerticalSpace = true;
		cmpstBreadCrumblayoutData.verticalSpan = 2;
		cmpstBreadCrumb.setLayoutData(cmpstBreadCrumblayoutData);
		cmpstBreadCrumb.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstBreadCrumblayout = new GridLayout(1, false);
		cmpstBreadCrumblayout.marginHeight = 0;
		cmpstBreadCrumblayout.marginWidth = 0;
		cmpstBreadCrumb.setLayout(cmpstBreadCrumblayout);
	}

	/**
	 * Sets binding related information for various controls.
	 */
	public void setBindingForComponents()
	{
		YRCButtonBindingData prevBttnbd = new YRCButtonBindingData();
		prevBttnbd.setName("prevBttn");
		prevBttnbd.setActionHandlerEnabled(true);
		prevBttnbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.actions.YCDCreateExchangePreviousAction");
		prevBttn.setData("YRCButtonBindingDefination",prevBttnbd);
		helper.setAdditionalButtonBindingAttributes(prevBttnbd, "prevBttn");

		YRCLabelBindingData lblStepsbd = new YRCLabelBindingData();
		lblStepsbd.setName("lblSteps");
		lblSteps.setData("YRCLabelBindingDefinition",lblStepsbd);
		helper.setAdditionalLabelBindingAttributes(lblStepsbd, "lblSteps");

		YRCButtonBindingData nextBttnbd = new YRCButtonBindingData();
		nextBttnbd.setName("nextBttn");
		nextBttnbd.setActionHandlerEnabled(true);
		nextBttnbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.actions.YCDCreateExchangeNextAction");
		nextBttn.setData("YRCButtonBindingDefination",nextBttnbd);
		helper.setAdditionalButtonBindingAttributes(nextBttnbd, "nextBttn");


		YRCButtonBindingData closeBttnbd = new YRCButtonBindingData();
		closeBttnbd.setName("closeBttn");
		closeBttnbd.setActionHandlerEnabled(true);
		closeBttnbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.actions.YCDCreateExchangeCloseAction");
		closeBttn.setData("YRCButtonBindingDefination",closeBttnbd);
		helper.setAdditionalButtonBindingAttributes(closeBttnbd, "closeBttn");

	}

	/**
	 * This method provides a way to enable a field in a screen.
	 * @param ctrlName Control name for the field to be enabled or disabled.
	 * @param enable True to enable, false otherwise.
	 */
	void enableField(String ctrlName, boolean enable)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl)
		{
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * This method provides a way to exclude a field in a screen.
	 * @param ctrlName Control name for the field to be included or excluded.
	 * @param exclude True to exclude, false otherwise.
	 */
	void excludeField(String ctrlName, boolean exclude)
	{
		Control ctrl = myBehavior.getControl(ctrlName);

		if(ctrl != null)
		{
			// When re-including a control, one the behavior reports as extension-hidden stays
			// excluded; excluding always proceeds.
			if(exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))
			{
				Object obj = ctrl.getLayoutData();
				// A GridData is supplied when none exists so the exclude flag has somewhere to
				// live and the layout skips the control.
				if(obj == null)
				{
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				ctrl.setVisible(!exclude);
				// Only GridData and RowData carry an exclude flag; other layout data only get the
				// visibility change.
				if(obj instanceof GridData)
				{
					((GridData)obj).exclude = exclude;
				}
				else if(obj instanceof RowData)
				{
					((RowData)obj).exclude = exclude;
				}
			}
		}
	}

	/**
	 * This method provides a way to show or hide a field in a screen.
	 * @param ctrlName Control name for the field that needs to be shown or hidden.
	 * @param toShow True to show, false to hide.
	 */
	void showField(String ctrlName, boolean toShow)
	{
		// Hiding always applies, but showing is skipped for controls hidden by extension.
		if( !toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName)))
		{
			Control ctrl = myBehavior.getControl(ctrlName);
			if(null != ctrl)
			{
				ctrl.setVisible(toShow);
			}
		}
	}

	/**
	 * This method provides a way to set the editable property of a field in a screen.
	 * @param ctrlName Control name for the field whose editable property needs to be set or reset.
	 * @param enable True to set, false to reset.
	 * @return True if the property is set successfully, false otherwise.
	 */
	boolean setEditable(String ctrlName, boolean enable)
	{
		boolean result = false;
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl)
		{
			try {
				// Reflection lets this work on any control exposing setEditable(boolean); controls
				// without it make getMethod throw NoSuchMethodException, which returns false.
				Method method = ctrl.getClass().getMethod("setEditable", boolean.class);
				if(null == method)
				{
					return result;
				}
				// Any failure raised by the control's own setter arrives as
				// InvocationTargetException and is reported as false rather than rethrown.
				method.invoke(ctrl, new Boolean(enable));
				result = true;
			}
			catch (SecurityException e) {
				return result;
			}
			catch (IllegalArgumentException e) {
				return result;
			}
			catch (NoSuchMethodException e) {
				return result;
			}
			catch (IllegalAccessException e) {
				return result;
			}
			catch (InvocationTargetException e) {
				return result;
			}
		}
		return result;
	}
	/**
	 * This method provides a way to set the text of a field in a screen.
	 * @param ctrlName Control name for the field whose text needs to be set.
	 * @param text Text to set.
	 * @return True if text is set successfully, false otherwise.
	 */
	boolean setText(String ctrlName, String text)
	{
		boolean result = false;
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl)
		{
			try {
				// As with setEditable, any control with a public setText(String) is accepted, and
				// lookup or invocation failures yield false.
				Method method = ctrl.getClass().getMethod("setText", String.class);
				if(null == method)
				{
					return result;
				}
				// A null text makes new String throw NullPointerException, which none of these
				// catches handle.
				method.invoke(ctrl, new String(text));
				result = true;
			}
			catch (SecurityException e) {
				return result;
			}
			catch (IllegalArgumentException e) {
				return result;
			}
			catch (NoSuchMethodException e) {
				return result;
			}
			catch (IllegalAccessException e) {
				return result;
			}
			catch (InvocationTargetException e) {
				return result;
			}
		}
		return result;
	}

	public String getFormId()
	{
		return FORM_ID;
	}

	/**
	 * Returns the help id for this screen.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * This method implements the getPanelHolder method of the IYRCComposite interface.
	 *
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * This method implements the getRootPanel method of the IYRCComposite interface.
	 *
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {
		// Unlike the helper, the page itself is the root panel.
		return this;
	}

	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}


	public YCDExchangeEntryChangeDeliveryOptionsPageBehavior getBehavior()
	{
		return myBehavior;
	}

	public YCDExchangeEntryChangeDeliveryOptionsPageHelper getHelper()
	{
		return helper;
	}

	/**
	 * Null until setWizBehavior is called by whoever owns the wizard.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
}
