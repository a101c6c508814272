/*
 * Builds a pop-up with a vertical scroll area holding a one-column holder for activity rows, and a
 * right-aligned Close button below it. Constructor order matters. The helper comes before
 * initialize, because widget styles come from it. Controls exist before screenInitialized, and the
 * button binding before bindingRegistered. The behaviour is made last, and its init paints the
 * rows from the input.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/** Pop-up listing a container's activities (input: its ContainerActivities element), one display per activity, with a Close button. */
public class YCDContainerActivities extends Composite implements IYRCComposite {

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDContainerActivities";

	private final YCDContainerActivitiesHelper helper;
	private final YCDContainerActivitiesBehavior myBehavior;

	/**
	 * Package-visible so other code in this package can reach the scroll area, the row holder and
	 * the button.
	 */
	ScrolledComposite scrllCmpstContainerActivitiesList;
	Composite cmpstContainerActivitiesHolder;
	Button bttnClose;

	public YCDContainerActivities(Composite parent, int style, Object input) {
		super(parent, style);
		helper = new YCDContainerActivitiesHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDContainerActivitiesBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
		myBehavior.init();
	}

	private void initialize() {
		setData("name", "this");
		setLayout(new GridLayout(1, false));
		// SWT.V_SCROLL is combined with whatever style the helper returns for this control name.
		scrllCmpstContainerActivitiesList = new ScrolledComposite(this, SWT.V_SCROLL | helper.getStyle("scrllCmpstContainerActivitiesList"));
		scrllCmpstContainerActivitiesList.setData("name", "scrllCmpstContainerActivitiesList");
		scrllCmpstContainerActivitiesList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// With both expand flags on, the holder is stretched to the visible area; a scroll bar
		// appears only once a minimum size larger than that area is set on this ScrolledComposite.
		scrllCmpstContainerActivitiesList.setExpandHorizontal(true);
		scrllCmpstContainerActivitiesList.setExpandVertical(true);
		cmpstContainerActivitiesHolder = new Composite(scrllCmpstContainerActivitiesList, SWT.NONE);
		cmpstContainerActivitiesHolder.setData("name", "cmpstContainerActivitiesHolder");
		GridLayout holderLayout = new GridLayout(1, false);
		// No vertical spacing, so activity rows stack without gaps.
		holderLayout.verticalSpacing = 0;
		cmpstContainerActivitiesHolder.setLayout(holderLayout);
		// The content must be a child of the ScrolledComposite, as the holder was created above.
		scrllCmpstContainerActivitiesList.setContent(cmpstContainerActivitiesHolder);
		bttnClose = new Button(this, SWT.PUSH);
		bttnClose.setData("name", "bttnClose");
		bttnClose.setText("Close");
		bttnClose.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
		// The lambda reads myBehavior only when the button is pressed; the field is still null
		// here and is assigned after initialize returns.
		bttnClose.addListener(SWT.Selection, e -> myBehavior.close());
	}

	private void setBindingForComponents() {
		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		// Stored under the key "YRCButtonBindingDefination" exactly as spelled; the helper then
		// adds its attributes to the same object.
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");
	}

	public String getFormId() {
		return FORM_ID;
	}

	@Override
	public boolean setFocus() {
		// Focus goes wherever the helper chooses, not to this composite.
		return helper.setFocus();
	}

	public YCDContainerActivitiesBehavior getBehavior() {
		return myBehavior;
	}
}
