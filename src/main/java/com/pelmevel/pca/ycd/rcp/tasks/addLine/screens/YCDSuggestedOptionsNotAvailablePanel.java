/*
 * Builds a small warning panel: a warning image and a message label side by side in a two-column
 * grid, inside a root composite that fills this panel. It sets name data on each widget and
 * supplies a behavior that does nothing on init; it has no panel holder or help id.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class YCDSuggestedOptionsNotAvailablePanel extends Composite implements
		IYRCComposite {

	private Composite pnlRoot = null;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDSuggestedOptionsNotAvailablePanel";
	private Label labelImage = null;
	private Label labelMessage = null;

	/**
	 * Created in the field initializer, which runs after the superclass constructor but before
	 * initialize, so the behavior exists before any widget is built; getFormId only returns the
	 * constant.
	 */
	private YCDSuggestedOptionsNotAvailablePanelBehavior myBehavior = new YCDSuggestedOptionsNotAvailablePanelBehavior(
			this, getFormId());

	public YCDSuggestedOptionsNotAvailablePanel(Composite parent, int style) {
		super(parent, style);
		initialize();
		setBindingForComponents();
	}

	/**
	 * The root panel is created before the FillLayout is set, and the layout makes it fill this
	 * panel's starting size of 300 by 35.
	 */
	private void initialize() {
		createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 35));

	}

	private void setBindingForComponents() {

		this.setData("name", "YCDSuggestedOptionsNotAvailablePanel");
		pnlRoot.setData("name", "pnlRoot");
		labelImage.setData("name", "labelImage");
		labelMessage.setData("name", "labelMessage");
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
		// With SWT.FILL and GridData.CENTER, the message stretches across the width and is
		// centered vertically.
		gridData11.horizontalAlignment = SWT.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout = new GridLayout();
		// Two columns: the image goes in the first and the message in the second.
		gridLayout.numColumns = 2;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);

		labelImage = new Label(getRootPanel(), SWT.NONE);
		labelImage.setImage(YRCPlatformUI.getImage("WarningImage"));
		labelMessage = new Label(getRootPanel(), SWT.NONE);

		labelMessage.setText("Suggested_Options_Not_Available");
		labelMessage.setLayoutData(gridData11);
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

}
