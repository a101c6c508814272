/*
 * Builds a read-only, wrapping, scrollable text area that shows the details of one alert. The
 * constructor creates the widgets and tags the text with a dynamic binding to the Inbox model. It
 * then hands the alert element to SOPAlertDetailsCompositeBehavior, which supplies the displayed
 * string.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class SOPAlertDetailsComposite extends Composite implements IYRCComposite {
	private Composite pnlRoot = null;
	private SOPAlertDetailsCompositeBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPAlertDetailsComposite";
	private Text textAreaAlertDetails = null;

	public SOPAlertDetailsComposite(Composite parent, int style, Element alertElement) {
		super(parent, style);
		// Order matters: setBindingForComponents calls setData on widgets that initialize creates,
		// and the behavior is built last, once the binding definition is in place.
		initialize();
		setBindingForComponents();		
		myBehavior = new SOPAlertDetailsCompositeBehavior(this, FORM_ID, alertElement);		
		
	}
	private void initialize() {
		
		createRootPanel();		
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 200));
	}

	private void setBindingForComponents() {
		YRCTextBindingData textBindingData;

		textBindingData = new YRCTextBindingData();
		textBindingData.setName("textAreaAlertDetails");		
		// Marked dynamic, so the shown text comes from the behavior's evaluateDynamicBinding
		// rather than straight from the DetailDescription attribute.
		textBindingData.setSourceBinding("Inbox:/Inbox/@DetailDescription");
		textBindingData.setDynamic(true);

		textAreaAlertDetails.setData("YRCTextBindingDefination", textBindingData);
		pnlRoot.setData("name", "pnlRoot");

	}
	public String getFormId() {
		return FORM_ID;
	}
	public Composite getRootPanel() {
		return pnlRoot;
	}
	
	/**
	 * This fill-and-grab layout data goes on the text, so the text takes the whole grid cell of
	 * the root panel.
	 */
	private void createRootPanel() {
		GridData gridData;
		gridData = new GridData();
		gridData.horizontalAlignment  = GridData.FILL;
		gridData.grabExcessHorizontalSpace  = true;
		gridData.grabExcessVerticalSpace  = true;
		gridData.verticalAlignment  = GridData.FILL;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		
		textAreaAlertDetails = new Text(this.getRootPanel(), SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL);
		textAreaAlertDetails.setLayoutData(gridData);
	}
	public IYRCPanelHolder getPanelHolder() {		
		return null;
	}
	public String getHelpId() {
		return null;
	}
	
}
