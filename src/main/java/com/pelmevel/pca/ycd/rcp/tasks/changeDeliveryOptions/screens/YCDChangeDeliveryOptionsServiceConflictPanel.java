package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * YCDChangeDeliveryOptionsServiceConflictPanel displays a title stating that
 * the line cannot be serviced.
 */
public class YCDChangeDeliveryOptionsServiceConflictPanel extends Composite implements
		IYRCComposite {

	private Composite pnlRoot = null;

	private YCDChangeDeliveryOptionsServiceConflictPanelBehavior myBehavior;

	// This is a unique identifier for this screen.
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens.YCDChangeDeliveryOptionsServiceConflictPanel";

	// Form Controls for this screen.

	/* pnlRoot */
	private Label lblTitleLabel = null;

	/**
	 * Intializes the screen
	 * 
	 * @param parent
	 *            parent composite
	 * @param style
	 *            style to be used for the panel
	 * @param inputObject
	 *            input to the panel
	 */
	public YCDChangeDeliveryOptionsServiceConflictPanel(Composite parent, int style,
			Object inputObject) {
		super(parent, style);
		// The controls must exist before bindings are attached and before the behavior is created,
		// because the behavior binds to them.
		initialize();
		setBindingForComponents();
		// Created last, once the title label and its binding data exist.
		myBehavior = new YCDChangeDeliveryOptionsServiceConflictPanelBehavior(this, FORM_ID,
				inputObject);
	}

	/**
	 * Initialize the components.
	 */
	private void initialize() {
		createRootPanel();
		setLayout(new FillLayout());
		setSize(new Point(500, 200));
		pnlRoot.layout(true, true);
	}

	/**
	 * Set the Binding data for the label controls
	 */
	private void setBindingForComponents() {
		setBindingForLabels();
	}

	private void setBindingForLabels() {
		YRCLabelBindingData labelBindingData = null;
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblTitleLabel");
		// The label binding takes its name from the control, so the behavior's dynamic binding for
		// lblTitleLabel can find it.
		lblTitleLabel.setData("YRCLabelBindingDefinition", labelBindingData);

	}

	/**
	 * Returns the form Id of this screen.
	 * 
	 * @return form Id
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * returns rootpanel created.
	 * 
	 * @return Composite
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * Creates the root panel of this screen and the title label inside it.
	 */
	private void createRootPanel() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 1;
		gridLayout2.marginWidth = 5;
		gridLayout2.marginHeight = 5;
		gridLayout2.verticalSpacing = 2;
		gridLayout2.horizontalSpacing = 0;
		/* pnlRoot */

		pnlRoot = new Composite(this, SWT.BORDER);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setLayout(gridLayout2);

		/* lblTitleLabel */
		GridData gridData3 = new GridData();
		gridData3.horizontalSpan = 1;
		gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData3.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = false;
		lblTitleLabel = new Label(pnlRoot, SWT.WRAP);
		lblTitleLabel.setData("yrc:customType", "BoldLargeText");
		// This is a resource key, not display text; it is resolved when the screen is localized.
		lblTitleLabel.setText("Error_Msg_Cannot_Be_Serviced");
		lblTitleLabel.setData("name", "lblTitleLabel");
		lblTitleLabel.setLayoutData(gridData3);

	}

	/**
	 * This panel has no panel holder.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * This screen has no help Id.
	 */
	public String getHelpId() {
		return null;
	}

	public YCDChangeDeliveryOptionsServiceConflictPanelBehavior getPageBehavior() {
		return myBehavior;
	}

}
