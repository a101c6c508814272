/*
 * Builds an SWT header strip with two equal-width columns. The left column holds the customer
 * panel: a hidden icon, a name link and a wrapping greeting label. The right column holds the CSR
 * panel, whose StackLayout shows either the CSR name and alert-message card or a yellow alert
 * popup. The constructor builds the widgets, attaches binding data and names, creates the
 * behavior, records itself as the instance returned by getInstance, and writes the user's name
 * into the CSR link. The public setters change widget text or visibility, so they must run on the
 * SWT UI thread; the blink thread reaches the stack only through Display.asyncExec.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerMessage.screens;

import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCNotExtensible;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.w3c.dom.Element;

public class YCDCustomerMessage extends Composite implements IYRCComposite,
		IYRCNotExtensible {
	private Composite pnlRoot = null;

	private YCDCustomerMessageBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerMessage.screens";

	/**
	 * Static, so every instance shares this field, and each new construction repoints it at its
	 * own panel; the same holds for the other static widget fields.
	 */
	private static Composite pnlCustomerMessage = null;

	private static Label lblCustomerMessage = null;

	/**
	 * Set at the end of construction, so getInstance returns null before the first instance exists
	 * and the most recent one afterwards.
	 */
	private static YCDCustomerMessage CustomerMessage = null;

	private Label customerImageLabel = null;

	private Link linkCustomerName = null;

	private Composite customerNamePanel = null;

	// CSR info
	private static Composite csrPanel = null;

	private Composite csrNamePanel = null;

	private Label csrNameImageLabel = null;

	private Link csrLink = null;

	private static Label alertMessage = null;

	// CSR alert info
	private Composite alertPanel = null;

	// Alert popup
	private Composite alertPopup = null;

	private Composite alertMainPanel = null;

	private Label newAlertLabel = null;

	/**
	 * Switches csrPanel between alertMainPanel, the default top, and alertPopup; only the top
	 * control is shown.
	 */
	StackLayout stackLayout = null;

	private Label detailLabel = null;

	private Label typeLabel = null;

	private Label priorityLabel = null;

	private Label newAlertLabel2 = null;

	private Label detailValueLabel = null;

	private Label typeValueLabel = null;

	private Link alertDetailLink = null;

	private Composite messageComposite = null;

	/**
	 * The widgets must exist before binding data and names are attached to them, so initialize has
	 * to run before setBindingForComponents.
	 */
	public YCDCustomerMessage(Composite parent, int style) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		myBehavior = new YCDCustomerMessageBehavior(this, FORM_ID);
		CustomerMessage = this;
		// createCSRNamePanel first sets the link to the user id; this replaces it with
		// YRCPlatformUI.getDBString of the user element's Username attribute.
		Element userElement = YRCPlatformUI.getUserElement();
		String sUserName = userElement.getAttribute("Username");

		csrLink.setText(YRCPlatformUI.getDBString(sUserName));
	}

	public static YCDCustomerMessage getInstance() {
		return CustomerMessage;
	}

	/**
	 * Behaves the same as showCustomerMessage: it replaces the greeting label's text.
	 */
	public void setCustomerMessage(String newMessage) {
		lblCustomerMessage.setText(newMessage);
	}
	
	public void showCSRMessage( String csrMessage)
	{
		// A null message is ignored, so the previous alert text stays on screen.
		if(csrMessage != null)
		{
		  alertMessage.setText(csrMessage);
		}
	}

	public void setCustomerName(String sName) {

		linkCustomerName.setText(sName);
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		createRootPanel();

		// FillLayout makes pnlRoot, the only direct child, cover the whole composite; the 489 by
		// 64 size is only the starting size.
		this.setLayout(new FillLayout());
		this.setSize(new Point(489, 64));
	}

	/**
	 * This method is used to set the binding definitions for the components on
	 * this screen
	 */
	private void setBindingForComponents() {
		// Each link gets its own YRCLinkBindingData instance carrying its binding name.
		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("linkCustomerName");
		linkCustomerName.setData("YRCLinkBindingDefination",
				linkBindingData);
		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("csrLink");
		csrLink.setData("YRCLinkBindingDefination",
				linkBindingData);
		setNamesForCompositesAndLabels();
	}

	/**
	 * This method is used to set names to the composites and labels of this
	 * screen. This name is used by the data binding framework to find the
	 * appropriate controls and hookup event listeners as appropriate
	 */
	private void setNamesForCompositesAndLabels() {
		// Only the controls created at construction get names here; the popup's controls are named
		// in createAlertPopup.
		pnlRoot.setData("name", "pnlRoot");
		pnlCustomerMessage.setData("name",
				"pnlCustomerMessage");
		customerNamePanel.setData("name",
				"customerNamePanel");
		csrPanel.setData("name", "csrPanel");
		csrNamePanel.setData("name", "csrNamePanel");
		alertPanel.setData("name", "alertPanel");
		alertMainPanel.setData("name",
				"alertMainPanel");
		lblCustomerMessage.setData("name",
				"lblCustomerMessage");
		customerImageLabel.setData("name",
				"customerImageLabel");
		csrNameImageLabel.setData("name",
				"csrNameImageLabel");
		alertMessage.setData("name", "alertMessage");
	}

	public String getFormId() {

		return FORM_ID;
	}

	public Composite getRootPanel() {

		return pnlRoot;
	}

	/**
	 * Children fill the two grid columns in creation order, so the customer panel, created first,
	 * takes the left cell and the CSR panel the right; makeColumnsEqualWidth gives each half the
	 * width.
	 */
	private void createRootPanel() {

		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.numColumns = 2;
		gridLayout.horizontalSpacing = 0;
		gridLayout.makeColumnsEqualWidth = true;
		gridLayout.marginHeight = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("yrc:customType",
				"CustomerMessageComposite");
		createPnlCustomerMessage();
		pnlRoot.setLayout(gridLayout);
		createCSRPanel();
	}

	/**
	 * This method initializes pnlCustomerMessage
	 */
	private void createPnlCustomerMessage() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginWidth = 4;
		gridLayout3.marginHeight = 0;
		gridLayout3.numColumns = 1;
		gridLayout3.verticalSpacing = 0;
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalIndent = 3;
		gridData1.horizontalSpan = 1;
		gridData1.verticalSpan = 2;
		gridData1.horizontalAlignment = GridData.FILL;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		// getRootPanel returns pnlRoot, so createRootPanel must create pnlRoot before calling this
		// method.
		pnlCustomerMessage = new Composite(getRootPanel(), SWT.NONE);
		pnlCustomerMessage.setLayoutData(gridData);
		pnlCustomerMessage.setLayout(gridLayout3);
		// Created before the greeting label, so the name row sits above the message in this
		// one-column layout.
		createCustomerNamePanel();
		pnlCustomerMessage.setData(
				"yrc:customType",
				"TaskGroupComposite");

		lblCustomerMessage = new Label(pnlCustomerMessage, SWT.WRAP);
		lblCustomerMessage.setText("Customer_Greeting");
		lblCustomerMessage.setLayoutData(gridData1);
		lblCustomerMessage.setData("yrc:customType",
				"CustomerMessage");
	}

	public IYRCPanelHolder getPanelHolder() {

		return null;
	}

	public void showCustomerMessage(String message) {
		lblCustomerMessage.setText(message);
	}

	/**
	 * In a GridLayout a hidden control still keeps its cell unless GridData.exclude is set, so the
	 * name row keeps its space while hidden.
	 */
	public void hideCustomerDetails() {

		customerImageLabel.setVisible(false);
		linkCustomerName.setVisible(false);
	}

	public void showCustomerDetails() {

		customerImageLabel.setVisible(true);
		linkCustomerName.setVisible(true);

	}

	public String getHelpId() {

		return null;
	}

	/**
	 * This method initializes CustomerNamePanel
	 */
	private void createCustomerNamePanel() {
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = false;
		gridData6.verticalAlignment = GridData.BEGINNING;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.BEGINNING;
		gridData7.verticalAlignment = GridData.BEGINNING;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.verticalAlignment = GridData.BEGINNING;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		customerNamePanel = new Composite(pnlCustomerMessage, SWT.NONE);
		customerNamePanel.setLayout(gridLayout);
		customerNamePanel.setLayoutData(gridData3);
		customerNamePanel.setData("yrc:customType",
				"TaskGroupComposite");

		// The icon starts hidden while the name link starts visible; showCustomerDetails and
		// hideCustomerDetails toggle both together.
		customerImageLabel = new Label(customerNamePanel, SWT.NONE);
		customerImageLabel.setText("");
		customerImageLabel.setLayoutData(gridData7);
		customerImageLabel.setImage(YRCPlatformUI.getImage("PreferredIcon"));
		customerImageLabel.setData("yrc:customType",
				"TaskGroupComposite");
		customerImageLabel.setVisible(false);

		linkCustomerName = new Link(customerNamePanel, SWT.NONE);
		linkCustomerName.setLayoutData(gridData6);
		linkCustomerName.setData("yrc:customType",
				"CustomerMessageCustomerName");
		linkCustomerName.setVisible(true);
	}

	private void createCSRPanel() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalIndent = 3;
		gridData1.horizontalSpan = 1;
		gridData1.verticalAlignment = GridData.FILL;

		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalSpan = 1;
		gridData2.horizontalIndent = 5;
		gridData2.heightHint = SWT.DEFAULT;
		// stackLayout must be assigned before createAlertMainPanel, because that method sets
		// stackLayout.topControl.
		csrPanel = new Composite(getRootPanel(), SWT.NONE);
		stackLayout = new org.eclipse.swt.custom.StackLayout();
		csrPanel.setLayout(stackLayout);
		csrPanel.setLayoutData(gridData);
		createAlertMainPanel();
		csrPanel.setData("yrc:customType",
				"CSRMessageComposite");

	}

	private void createCSRNamePanel() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.FILL;

		// gridData2 is given to the CSR link so that it takes the width left over after the icon.
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalIndent = 3;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.BEGINNING;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.verticalAlignment = GridData.BEGINNING;

		// Two columns: the CSR icon in the first cell and the CSR link in the second.
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.numColumns = 2;
		// alertMainPanel must already exist, since it is the parent of this panel.
		csrNamePanel = new Composite(alertMainPanel, SWT.NONE);
		csrNamePanel.setLayout(gridLayout);
		csrNamePanel.setLayoutData(gridData);
		csrNamePanel.setData("yrc:customType",
				"CSRMessageComposite");
		csrNameImageLabel = new Label(csrNamePanel, SWT.NONE);
		csrNameImageLabel.setImage(YRCPlatformUI.getImage("CSRIcon"));
		csrNameImageLabel.setLayoutData(gridData1);
		csrNameImageLabel.setData("yrc:customType",
				"CSRMessageComposite");
		csrLink = new Link(csrNamePanel, SWT.NONE);
		csrLink.setText(YRCPlatformUI.getUserId());
		csrLink.setLayoutData(gridData2);
		csrLink.setData("yrc:customType",
				"CSRMessageCSRName");

	}

	/**
	 * Periodically blinks the alert popup in front of the CSR panel
	 */
	private class alertProto extends Thread {

		public void run() {
			int alertTime = 5000;
			int noOfBlinks = 2;
			boolean alertFound = true;
			while (true) {

				alertTime = 5000;
				mysleep(alertTime);

				alertFound = true;
				if (alertFound) {
					for (int i = 0; i < noOfBlinks; i++) {
						bringAlertPopToFront();
						mysleep(300);
						bringAlertPopToBack();
						mysleep(100);
					}
					bringAlertPopToFront();
					mysleep(5000);
					bringAlertPopToBack();
				}
			}
		}

		/**
		 * An interruption is only traced when tracing is enabled; the sleep ends early and the
		 * loop goes on.
		 */
		private void mysleep(long l) {
			try {
				sleep(l);
			} catch (InterruptedException e) {
				if (YRCPlatformUI.isTraceEnabled()) {
					YRCPlatformUI.trace("InterrupedException in YCDCustomerMessage");
				}
			}
		}

	}

	/**
	 * This method calls will bring alertPop to the Top
	 * 
	 */
	private void bringAlertPopToFront() {
		Display display = Display.getDefault();
		// SWT widgets may only be touched on the UI thread, so the change is queued with
		// asyncExec; the calling thread does not wait for it.
		display.asyncExec(new Runnable() {
			public void run() {
				stackLayout.topControl = alertPopup;
				// StackLayout only applies a new topControl when its composite is laid out again.
				csrPanel.layout();

			}
		});

	}

	/**
	 * This method calls will bring alertPop to the back
	 * 
	 */
	private void bringAlertPopToBack() {
		Display display = Display.getDefault();
		display.asyncExec(new Runnable() {
			public void run() {
				stackLayout.topControl = alertMainPanel;
				csrPanel.layout();

			}
		});

	}

	/**
	 * This method initializes alertPanel
	 * 
	 */

	private void createAlertInfoPanel() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.BEGINNING;
		gridData6.grabExcessHorizontalSpace = false;
		gridData6.grabExcessVerticalSpace = false;
		gridData6.widthHint = 10;
		gridData6.verticalAlignment = GridData.BEGINNING;

		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.marginHeight = 0;
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginWidth = 2;
		gridLayout1.verticalSpacing = 0;
		alertPanel = new Composite(alertMainPanel, SWT.NONE);
		alertPanel.setLayout(gridLayout1);
		alertPanel.setLayoutData(gridData2);
		alertPanel.setData("yrc:customType",
				"CSRMessageComposite");

		GridData gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.verticalAlignment = GridData.FILL;
		gridData5.horizontalIndent = 5;
		gridData5.grabExcessVerticalSpace = true;
		// SWT.WRAP together with the grab-and-fill layout data lets long alert text wrap within
		// the panel's width instead of widening it.
		alertMessage = new Label(alertPanel, SWT.WRAP);
		alertMessage.setLayoutData(gridData5);
		alertMessage.setData("yrc:customType",
				"CSRMessage");

	}

	/**
	 * This method is used to create alert popup
	 * 
	 */
	private void createAlertPopup() {
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.END;
		gridData13.verticalAlignment = GridData.CENTER;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.verticalAlignment = GridData.FILL;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.verticalAlignment = GridData.FILL;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.horizontalSpan = 2;
		gridData1.verticalAlignment = GridData.FILL;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.verticalAlignment = GridData.FILL;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.verticalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = false;
		gridData7.grabExcessVerticalSpace = false;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = false;
		gridData8.grabExcessVerticalSpace = false;
		gridData8.verticalAlignment = GridData.FILL;

		// Three columns: messageComposite spans the first row; row two holds detailLabel and
		// detailValueLabel, which spans two cells; row three holds typeLabel, typeValueLabel and
		// the link, which sits at the right end.
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.marginHeight = 5;
		gridLayout2.verticalSpacing = 0;
		gridLayout2.horizontalSpacing = 5;
		gridLayout2.numColumns = 3;
		gridLayout2.marginWidth = 5;
		alertPopup = new Composite(csrPanel, SWT.NONE);
		// Display.getCurrent is only non-null on the UI thread, so this method must run there.
		alertPopup.setBackground(new Color(Display.getCurrent(), 255, 255, 54));
		alertPopup.setLayout(gridLayout2);

		alertPopup.setData("yrc:customType",
				"CSRAlertPopup");

		// messageComposite must exist before the three labels below are created inside it.
		createMessageComposite();

		newAlertLabel = new Label(messageComposite, SWT.NONE);
		newAlertLabel.setText("A_Priority");
		newAlertLabel.setLayoutData(gridData8);
		priorityLabel = new Label(messageComposite, SWT.NONE);
		priorityLabel.setText("2");
		priorityLabel.setLayoutData(gridData7);

		newAlertLabel2 = new Label(messageComposite, SWT.NONE);
		newAlertLabel2.setText("Alert_Has_Been_Assigned_To_You");
		newAlertLabel2.setLayoutData(gridData3);

		detailLabel = new Label(alertPopup, SWT.NONE);
		detailLabel.setText("Details:");
		detailLabel.setLayoutData(gridData2);

		detailValueLabel = new Label(alertPopup, SWT.NONE);
		detailValueLabel.setText("Address Verification Failure*");
		detailValueLabel.setLayoutData(gridData1);

		typeLabel = new Label(alertPopup, SWT.NONE);
		typeLabel.setText("Type:");
		typeLabel.setLayoutData(gridData9);

		typeValueLabel = new Label(alertPopup, SWT.NONE);
		typeValueLabel.setText("ADRESS_FAILED");
		typeValueLabel.setLayoutData(gridData11);

		alertDetailLink = new Link(alertPopup, SWT.NONE);
		alertDetailLink.setText("<a>View_Details</a>");

		alertDetailLink.setLayoutData(gridData13);

		alertPopup.setData("yrc:customType",
				"CSRAlertPopup");
		alertPopup.setData("name", "alertPopup");

		messageComposite
				.setData("yrc:customType", "CSRAlertPopup");

		newAlertLabel.setData("yrc:customType", "CSRAlertPopup");
		newAlertLabel.setData("name", "newAlertLabel");

		priorityLabel
				.setData("yrc:customType", "CSRAlertPopup");
		priorityLabel.setData("name", "priorityLabel");

		newAlertLabel2
				.setData("yrc:customType", "CSRAlertPopup");
		newAlertLabel2.setData("name", "newAlertLabel2");

		detailLabel.setData("yrc:customType", "CSRAlertPopup");
		detailLabel.setData("name", "detailLabel");

		detailValueLabel.setData("yrc:customType",
				"CSRAlertPopup");
		detailValueLabel
				.setData("name", "detailValueLabel");

		typeLabel.setData("yrc:customType", "CSRAlertPopup");
		typeLabel.setData("name", "typeLabel");

		typeValueLabel
				.setData("yrc:customType", "CSRAlertPopup");
		typeValueLabel.setData("name", "typeValueLabel");

		alertDetailLink
				.setData("yrc:customType", "CSRAlertPopup");
		alertDetailLink.setData("name", "alertDetailLink");
		// Opening the link opens the alerts editor with an input built from a "<CSR />" element,
		// the name array {"CSR"} and "AlertsDetail".
		alertDetailLink.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YCDEditorInputUtils
						.openEditor("com.pelmevel.pca.ycd.rcp.tasks.screens.editors.YCDAlertsEditor",
								new YRCEditorInput(YRCXmlUtils.createFromString(
										"<CSR />").getDocumentElement(),
										new String[] { "CSR" }, "AlertsDetail"));
				YRCPlatformUI.trace("new alert link widgetSelected()");
			}
		});
	}

	private void createAlertMainPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;

		gridLayout.marginHeight = 0;
		// Created before its layout is set, so createCSRNamePanel can add its child first; the
		// default single-column GridLayout then puts the CSR name row above the alert info panel.
		alertMainPanel = new Composite(csrPanel, SWT.NONE);
		createCSRNamePanel();

		alertMainPanel.setLayout(gridLayout);

		createAlertInfoPanel();
		// Makes the CSR name and alert card the default visible page of the stack.
		stackLayout.topControl = alertMainPanel;

	}

	private void createMessageComposite() {
		GridLayout gridLayout19 = new GridLayout();
		gridLayout19.numColumns = 3;
		gridLayout19.marginHeight = 0;
		gridLayout19.horizontalSpacing = 5;
		gridLayout19.verticalSpacing = 0;
		gridLayout19.marginWidth = 0;
		GridData gridData25 = new GridData();
		gridData25.horizontalSpan = 3;
		gridData25.verticalAlignment = GridData.FILL;
		gridData25.grabExcessHorizontalSpace = true;
		gridData25.horizontalAlignment = GridData.FILL;
		// Needs alertPopup to exist already, since it is the parent; it spans all three of the
		// popup's columns.
		messageComposite = new Composite(alertPopup, SWT.NONE);
		messageComposite.setLayoutData(gridData25);
		messageComposite.setLayout(gridLayout19);
		messageComposite.setData("name",
				"messageComposite");
	}
}
