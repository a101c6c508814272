/*
 * Builds an SWT screen that stacks five sections in one root grid: header info, a single-alert
 * panel, a multi-alert notice with a link, a text alert and two action buttons. Every section
 * starts hidden. The constructor keeps a fixed order: it stores the input element, creates the
 * widgets, attaches binding data to them and only then creates the behavior object with the form
 * id and that element. Other code reaches the sections through the accessors, finds the enclosing
 * page with getParentPage and can switch off both buttons with disableButtons.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.tasks.alert.common.YCDAlertDetailsFTCHeaderInfo;
import com.pelmevel.pca.ycd.rcp.tasks.alert.common.YCDAlertDetailsFTCPanel;
import com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizardpages.YCDAlertDetailPage1;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDAlertDetails_FTC_NOTICE extends Composite implements IYRCComposite {

	/**
	 * Sole child of this composite. Every section is created as its child through getRootPanel, so
	 * it must exist before any createPnl method runs.
	 */
	private Composite pnlRoot = null;
	/**
	 * Assigned last in the constructor, so getBehavior returns null while initialize and
	 * setBindingForComponents run.
	 */
	private YCDAlertDetails_FTC_NOTICEBehavior myBehavior;
	/**
	 * Returned by getFormId and passed to both the header panel and the behavior.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertDetails_FTC_NOTICE";

	protected Composite pnlAttributes = null;
	protected Composite pnlActionButtons = null;

	private Button btnAcceptDelay = null;
	private Button btnCancelLines = null;
	private Label lblMultipleAlertsAvailable = null;
	private Link lnkOpenMultiAlertPage = null;

	protected Composite pnlMultiAlert = null;

	protected Composite pnlStringAlert = null;
	private Text txtStringAlertDescription = null;
	/**
	 * Stored before initialize because createPnlSingleAlert passes it on to the single-alert
	 * panel. The cast in the constructor throws ClassCastException for any non-Element argument
	 * other than null.
	 */
	private Element inputElement;
	protected YCDAlertDetailsFTCPanel ftcPanel;

	public YCDAlertDetails_FTC_NOTICE(Composite parent, int style, Object inputElem) {
		super(parent, style);
		this.inputElement = (Element) inputElem;
		initialize();
		setBindingForComponents();
		// Created only after setBindingForComponents, so by this point every bound widget already
		// carries its binding data.
		myBehavior = new YCDAlertDetails_FTC_NOTICEBehavior(this, FORM_ID, (Element) inputElem);
	}

	private void initialize() {
		createRootPanel();

		// FillLayout stretches the single child, pnlRoot, over the whole composite.
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 200));

	}

	/**
	 * Dereferences widget fields that createRootPanel fills in, so it must run after initialize or
	 * it throws NullPointerException. The data keys are plain strings, so their exact spelling has
	 * to match whatever reads them.
	 */
	private void setBindingForComponents() {

		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("btnAcceptDelay");
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertDetailsFTCAcceptDelay");
		buttonBindingData.setActionHandlerEnabled(true);
		btnAcceptDelay.setData("YRCButtonBindingDefination", buttonBindingData);
		btnAcceptDelay.setData("name", "btnAcceptDelay");

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("btnCancelLines");
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertDetailsFTCCancelLines");
		buttonBindingData.setActionHandlerEnabled(true);
		btnCancelLines.setData("YRCButtonBindingDefination", buttonBindingData);
		btnCancelLines.setData("name", "btnCancelLines");

		YRCTextBindingData textBindingData = new YRCTextBindingData();
		// The text takes its value from the DisplayValue attribute of the Order element in the
		// Order model.
		textBindingData.setSourceBinding("Order:Order/@DisplayValue");
		textBindingData.setName("txtStringAlertDescription");
		textBindingData.setDataType("Text");
		txtStringAlertDescription.setData("YRCTextBindingDefination", textBindingData);

		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("lnkOpenMultiAlertView");
		linkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertDetailsFTCOpenMultiAlertPage");
		linkBindingData.setActionHandlerEnabled(true);
		lnkOpenMultiAlertPage.setData("YRCLinkBindingDefination", linkBindingData);

		this.pnlRoot.setData("name", "pnlRoot");
		// This panel is registered under the name pnlTop, not under its field name.
		this.pnlAttributes.setData("name", "pnlTop");
		this.pnlActionButtons.setData("name", "pnlActionButtons");
		this.ftcPanel.setData("name", "ftcPanel");
		this.pnlStringAlert.setData("name", "pnlStringAlert");
		this.pnlMultiAlert.setData("name", "pnlMultiAlert");
		this.lblMultipleAlertsAvailable.setData("name", "lblMultipleAlertsAvailable");

	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * GridLayout defaults to one column, so the call order below is the top-to-bottom order of the
	 * sections, with 10 pixels between rows.
	 */
	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 5;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 10;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);

		createPnlTop();

		createPnlSingleAlert();

		createPnlMultiAlert();

		createPnlStringAlert();

		createPnlActionButtons();

	}

	/**
	 * Because exclude stays false, GridLayout still reserves this panel's cell while the panel is
	 * hidden, so its space stays blank rather than collapsing.
	 */
	private void createPnlSingleAlert() {
		GridLayout gridLayout = new GridLayout();

		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;

		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = false;
		gridData.grabExcessVerticalSpace = false;
		gridData.exclude = false;
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;

		// Needs inputElement, which the constructor assigns before initialize calls this method.
		ftcPanel = new YCDAlertDetailsFTCPanel(getRootPanel(), SWT.NONE,inputElement);
		ftcPanel.setLayout(gridLayout);
		ftcPanel.setLayoutData(gridData);
		ftcPanel.setData("name", "ftcPanel");
		ftcPanel.setSize(725, 150);
		ftcPanel.setVisible(false);

	}

	private void createPnlStringAlert() {
		GridLayout gridLayout = new GridLayout();
		GridData panelGridData = new GridData();
		panelGridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		panelGridData.grabExcessHorizontalSpace = true;
		panelGridData.grabExcessVerticalSpace = false;
		panelGridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		// With exclude true, the hidden panel takes no space in the root grid. Showing it needs
		// exclude cleared, the panel made visible and a new layout pass.
		panelGridData.exclude = true;
		pnlStringAlert = new Composite(getRootPanel(), SWT.NONE);
		pnlStringAlert.setLayout(gridLayout);
		pnlStringAlert.setLayoutData(panelGridData);
		pnlStringAlert.setVisible(false);
		pnlStringAlert.setVisible(false);
		GridData textGridData = new GridData();
		textGridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		textGridData.grabExcessHorizontalSpace = true;
		textGridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		txtStringAlertDescription = new Text(pnlStringAlert, SWT.NONE);
		txtStringAlertDescription.setLayoutData(textGridData);
		// Starts empty. The value comes through the text binding set up in
		// setBindingForComponents.
		txtStringAlertDescription.setText("");
	}

	private void createPnlMultiAlert() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.horizontalSpacing = 10;
		// Adds 30 pixels above the label and link, separating them from the section above.
		gridLayout.marginTop = 30;
		GridData panelGridData = new GridData();
		panelGridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		panelGridData.grabExcessHorizontalSpace = true;
		panelGridData.grabExcessVerticalSpace = false;
		panelGridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		panelGridData.exclude = true;
		pnlMultiAlert = new Composite(getRootPanel(), SWT.NONE);
		pnlMultiAlert.setLayout(gridLayout);
		pnlMultiAlert.setLayoutData(panelGridData);
		pnlMultiAlert.setVisible(false);
		pnlMultiAlert.setVisible(false);
		GridData labelGridData = new GridData();
		labelGridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		labelGridData.grabExcessHorizontalSpace = true;
		labelGridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;		
		lblMultipleAlertsAvailable = new Label(pnlMultiAlert, SWT.NONE);
		lblMultipleAlertsAvailable.setLayoutData(labelGridData);
		lblMultipleAlertsAvailable.setText("FTC_Multi_Alert_text");
		lblMultipleAlertsAvailable.setData("yrc:customType", "Text");
		GridData linkGridData = new GridData();
		linkGridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		linkGridData.grabExcessHorizontalSpace = true;
		linkGridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		// Its action is attached in setBindingForComponents through the link binding data.
		lnkOpenMultiAlertPage = new Link(pnlMultiAlert, SWT.NONE);
		lnkOpenMultiAlertPage.setLayoutData(linkGridData);
		lnkOpenMultiAlertPage.setText("Review_All_FTC_Alerts");

	}

	/**
	 * In the two-column grid, the accept button grabs the spare width and aligns to the END edge,
	 * while cancel does not grab. Together they sit against the right edge, in that order.
	 */
	private void createPnlActionButtons() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		GridData panelGridData = new GridData();
		panelGridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		panelGridData.grabExcessHorizontalSpace = true;
		// Grabbing vertical space lets this row take any height left below the other sections. It
		// is not excluded, so it keeps its space while hidden.
		panelGridData.grabExcessVerticalSpace = true;
		panelGridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlActionButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlActionButtons.setLayout(gridLayout);
		pnlActionButtons.setLayoutData(panelGridData);
		pnlActionButtons.setVisible(false);
		GridData acceptGridData = new GridData();
		acceptGridData.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		acceptGridData.grabExcessHorizontalSpace = true;
		acceptGridData.grabExcessVerticalSpace = false;
		acceptGridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		btnAcceptDelay = new Button(pnlActionButtons, SWT.NONE);
		btnAcceptDelay.setLayoutData(acceptGridData);
		btnAcceptDelay.setText("Accept_Delay");
		GridData cancelGridData = new GridData();
		cancelGridData.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		cancelGridData.grabExcessHorizontalSpace = false;
		cancelGridData.grabExcessVerticalSpace = false;
		cancelGridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		btnCancelLines = new Button(pnlActionButtons, SWT.NONE);
		btnCancelLines.setLayoutData(cancelGridData);
		btnCancelLines.setText("Cancel_Lines");
	}

	public IYRCPanelHolder getPanelHolder() {
		// Returns null, so callers get no panel holder from this screen.
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * The header composite receives FORM_ID and is laid out as one column with a 5-pixel side
	 * margin.
	 */
	private void createPnlTop() {
		GridData gridData = new org.eclipse.swt.layout.GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.marginWidth = 5;
		gridLayout1.numColumns = 1;
		// The header composite is created with the root panel as its parent.
		pnlAttributes = new YCDAlertDetailsFTCHeaderInfo(getRootPanel(), SWT.NONE, FORM_ID);
		pnlAttributes.setLayout(gridLayout1);
		pnlAttributes.setLayoutData(gridData);
		pnlAttributes.setVisible(false);
	}

	public YCDAlertDetailsFTCPanel getFTCPanel() {
		return this.ftcPanel;
	}

	public YCDAlertDetails_FTC_NOTICEBehavior getBehavior() {
		return this.myBehavior;
	}

	// Walks up the widget hierarchy to the enclosing alert detail page.
	public YCDAlertDetailPage1 getParentPage() {
		Composite current = this;
		// Has no guard against reaching the top of the widget tree. If no ancestor is a
		// YCDAlertDetailPage1, getParent eventually returns null, the instanceof test on null is
		// false and the next getParent call throws NullPointerException.
		while ( !(current instanceof YCDAlertDetailPage1) ){
			current = current.getParent();
		}
		return (YCDAlertDetailPage1)current;		
	}

	/**
	 * Disables both action buttons. No method in this class enables them again.
	 */
	public void disableButtons() {
		this.btnAcceptDelay.setEnabled(false);
		this.btnCancelLines.setEnabled(false);	
	}

}
