/*
 * An SWT composite that shows a customer's rating: a caption, a grade image and a hidden fallback
 * text label inside pnlRating, beside a view-details link, all under pnlRoot, which starts hidden.
 * The constructor fixes the order: create the helper, build the widgets, tell the helper, attach
 * binding data to each control, tell the helper again, then create the behavior and give it to the
 * helper. Binding data is stored on each widget under keys that the behavior reads back, such as
 * the link's action id. The field methods look controls up by name through the behavior, so they
 * work only once construction has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.customerRating;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

public class YCDCustomerRatingCommonPanel extends Composite implements	IYRCComposite {

	private YCDCustomerRatingCommonPanelBehavior myBehavior;
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.customerRating.YCDCustomerRatingCommonPanel";
	private YCDCustomerRatingCommonPanelHelper helper;

	Link lnkViewDetails;
	Composite pnlRoot;
	Composite pnlRating;
	Label lblCustomerRating;
	Label lblImage;
	Label lblRatingText;
	
	public YCDCustomerRatingCommonPanel(Composite parent, int style) {
		this(parent, style, null);
	}

	public YCDCustomerRatingCommonPanel(Composite parent, int style,
			Object inputObject) {
		super(parent, style);

		// The helper must exist first because setBindingForComponents calls it; the behavior comes
		// last because its constructor reads the link binding set there and may set the model at
		// once.
		this.helper = new YCDCustomerRatingCommonPanelHelper(this,
				FORM_ID, inputObject);

		this.initialize();
		this.helper.screenInitialized();
		this.setBindingForComponents();
		this.helper.bindingRegistered();

		this.myBehavior = new YCDCustomerRatingCommonPanelBehavior(this,
				FORM_ID, inputObject, helper);
		// Until this call the helper holds no behavior.
		this.helper.setBehavior(this.myBehavior);
	}

	private void initialize() {

		GridLayout thislayout = null;

		this.setData("name", "this");
		thislayout = new GridLayout(1, false);
		this.setLayout(thislayout);

		createPnlRoot();
	}

	private void createPnlRoot() {

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		// Kept hidden until the behavior sets the customer model, which shows it.
		pnlRoot.setVisible(false);

		pnlRoot.setData("name", "pnlRoot");

		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.verticalAlignment = SWT.BEGINNING;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;

		pnlRoot.setLayoutData(pnlRootlayoutData);

		// Two columns place the rating panel and the link side by side.
		GridLayout pnlRootlayout = new GridLayout(2, false);
		pnlRootlayout.horizontalSpacing = 10;
		pnlRootlayout.marginHeight = 0;
		pnlRootlayout.marginWidth = 0;

		pnlRoot.setLayout(pnlRootlayout);

		createPnlRating();

		lnkViewDetails = new Link(pnlRoot, SWT.NONE);
		GridData lnkViewDetailslayoutData = new GridData();
		lnkViewDetailslayoutData.horizontalAlignment = SWT.CENTER;
		lnkViewDetailslayoutData.verticalAlignment = SWT.CENTER;
		lnkViewDetailslayoutData.grabExcessHorizontalSpace = true;

		lnkViewDetails.setLayoutData(lnkViewDetailslayoutData);
		lnkViewDetails.setText("Customer_Rating_View_Details");
	}

	private void createPnlRating() {

		pnlRating = new Composite(pnlRoot, SWT.NONE);
		pnlRating.setBackgroundMode(SWT.INHERIT_NONE);

		pnlRating.setData("name", "pnlRating");

		GridData pnlRatinglayoutData = new GridData();
		pnlRatinglayoutData.horizontalAlignment = SWT.CENTER;
		pnlRatinglayoutData.verticalAlignment = SWT.CENTER;
		pnlRatinglayoutData.grabExcessHorizontalSpace = true;
		pnlRatinglayoutData.grabExcessVerticalSpace = true;

		pnlRating.setLayoutData(pnlRatinglayoutData);

		// Two columns for three labels: lblRatingText starts excluded, so the caption and the
		// image share the single row.
		GridLayout pnlRatinglayout = new GridLayout(2, false);
		pnlRatinglayout.horizontalSpacing = 10;
		pnlRatinglayout.marginHeight = 0;
		pnlRatinglayout.marginWidth = 0;

		pnlRating.setLayout(pnlRatinglayout);

		lblCustomerRating = new Label(pnlRating, SWT.LEFT);
		GridData lblCustomerRatinglayoutData = new GridData();
		lblCustomerRatinglayoutData.horizontalAlignment = SWT.CENTER;
		lblCustomerRatinglayoutData.verticalAlignment = SWT.CENTER;

		lblCustomerRating.setLayoutData(lblCustomerRatinglayoutData);
		lblCustomerRating.setText("Customer_Rating");

		lblImage = new Label(pnlRating, SWT.LEFT);
		GridData lblImagelayoutData = new GridData();
		lblImagelayoutData.horizontalAlignment = SWT.CENTER;
		lblImagelayoutData.verticalAlignment = SWT.CENTER;

		lblImage.setLayoutData(lblImagelayoutData);

		lblRatingText = new Label(pnlRating, SWT.LEFT);
		GridData lblRatingTextlayoutData = new GridData();
		lblRatingTextlayoutData.horizontalAlignment = SWT.CENTER;
		lblRatingTextlayoutData.verticalAlignment = SWT.CENTER;
		// Excluded and invisible, the text label takes no space until the behavior swaps it in for
		// the image.
		lblRatingTextlayoutData.exclude = true;

		lblRatingText.setLayoutData(lblRatingTextlayoutData);
		lblRatingText.setData("yrc:customType", "BoldText");

		lblRatingText.setVisible(false);

		lblRatingText.setText("lblRatingText");
	}

	/**
	 * Each control gets a binding object named after it, stored on the widget under the key the
	 * framework and behavior read, then handed to the helper for extra attributes.
	 */
	public void setBindingForComponents() {

		//Set Binding for object: lnkViewDetails, name=lnkViewDetails
		YRCLinkBindingData lnkViewDetailsbd = new YRCLinkBindingData();
		lnkViewDetailsbd
		.setName("lnkViewDetails");
		lnkViewDetailsbd.setActionHandlerEnabled(true);
		// The behavior enables or disables this action id, reading it back from the data stored on
		// the next line.
		lnkViewDetailsbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDCustomerRatingViewDetailsAction");
		lnkViewDetails.setData("YRCLinkBindingDefination", lnkViewDetailsbd);
		this.helper.setAdditionalLinkBindingAttributes(lnkViewDetailsbd, "lnkViewDetails");

		//Set Binding for object: lblCustomerRating, name=lblCustomerRating
		YRCLabelBindingData lblCustomerRatingbd = new YRCLabelBindingData();
		lblCustomerRatingbd.setName("lblCustomerRating");
		lblCustomerRating.setData("YRCLabelBindingDefinition", lblCustomerRatingbd);
		this.helper.setAdditionalLabelBindingAttributes(lblCustomerRatingbd, "lblCustomerRating");

		//Set Binding for object: lblImage, name=lblImage
		YRCLabelBindingData lblImagebd = new YRCLabelBindingData();
		lblImagebd.setName("lblImage");
		// The image is resolved at runtime by the behavior's evaluateDynamicBinding, which turns
		// the GradeCode from the getCustomerDetails_output model into an image name.
		lblImagebd.setDynamic(true);
		lblImagebd.setImageBinding(true);
		lblImagebd.setSourceBinding("getCustomerDetails_output:Customer/CustomerAnalytics/@GradeCode");
		lblImage.setData("YRCLabelBindingDefinition", lblImagebd);
		this.helper.setAdditionalLabelBindingAttributes(lblImagebd, "lblImage");

		//Set Binding for object: lblRatingText, name=lblRatingText
		YRCLabelBindingData lblRatingTextbd = new YRCLabelBindingData();
		lblRatingTextbd.setName("lblRatingText");
		lblRatingTextbd.setDataType("ItemDesc");
		// The grade description is shown database-localized; evaluateDynamicBinding supplies the
		// text.
		lblRatingTextbd.setDBLocalized(true);
		lblRatingTextbd.setDynamic(true);
		lblRatingTextbd.setSourceBinding("getCustomerDetails_output:Customer/CustomerAnalytics/@GradeDescription");
		lblRatingText.setData("YRCLabelBindingDefinition", lblRatingTextbd);
		this.helper.setAdditionalLabelBindingAttributes(lblRatingTextbd, "lblRatingText");

	}

	/**
	 * Names the behavior does not know are ignored; myBehavior is used directly, so this must not
	 * be called before the constructor ends.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Hiding always applies; showing applies only when the behavior does not report the control as
	 * hidden by an extension. Layout data is created if absent so the exclude flag can be stored,
	 * and only GridData or RowData carry that flag; for other layout data only visibility changes.
	 * For example excludeField("lblRatingText", false) makes the label visible and clears its
	 * GridData exclude, so it takes space again.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if (ctrl != null
				&& (exclude || (!exclude && !this.myBehavior
						.isExtendedControlHidden(ctrlName)))) {
			Object obj = ctrl.getLayoutData();
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);

			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

	/**
	 * Changes visibility only, not the layout exclude flag, so a hidden control still keeps its
	 * space in the grid.
	 */
	void showField(String ctrlName, boolean toShow) {
		if (!toShow
				|| (toShow && !this.myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = this.myBehavior.getControl(ctrlName);
			if (null != ctrl)
				ctrl.setVisible(toShow);
		}

	}

	/**
	 * Control has no setEditable of its own, so the public method is looked up on the runtime
	 * class; a missing control, a class without it such as Label, or any reflection failure gives
	 * false.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if (null == ctrl)
			return false;

		try {
			Method method = ctrl.getClass().getMethod("setEditable",
					boolean.class);
			if (null == method)
				return false;
			method.invoke(ctrl, new Boolean(enable));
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

	/**
	 * Same reflective approach as setEditable; true only when the control was found and its
	 * setText(String) ran.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if (null == ctrl)
			return false;

		try {
			Method method = ctrl.getClass().getMethod("setText", String.class);
			if (null == method)
				return false;
			method.invoke(ctrl, new String(text));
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

	@Override
	public String getFormId() {
		return FORM_ID;
	}

	@Override
	public String getHelpId() {
		return null;
	}

	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	@Override
	public Composite getRootPanel() {
		return this;
	}

	@Override
	public boolean setFocus() {
		return this.helper.setFocus();
	}

	public YCDCustomerRatingCommonPanelBehavior getBehavior() {
		return this.myBehavior;
	}

	public YCDCustomerRatingCommonPanelHelper getHelper() {
		return helper;
	}

}
