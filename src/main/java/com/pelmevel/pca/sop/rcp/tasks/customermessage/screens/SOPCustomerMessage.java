/*
 * Builds a two-column header strip with equal-width columns, no margins and no spacing. The left
 * column holds a name row (an initially hidden icon and a customer-name link) above a wrapping
 * greeting label. The right column is a stack-layout panel that shows one child at a time: the
 * main alert panel (the logged-in user's icon and name link above a wrapping alert label) or a
 * yellow alert popup. Construction order matters: initialize builds the whole widget tree,
 * setBindingForComponents then tags the links and panels it created, and only after that is the
 * behavior attached and the user link text set. Public setters change label text and visibility
 * afterwards.
 */
package com.pelmevel.pca.sop.rcp.tasks.customermessage.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCMessageDisplayer;
import com.pelmevel.yfc.rcp.IYRCNotExtensible;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCMessageDisplayManager;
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

public class SOPCustomerMessage extends Composite implements IYRCComposite, IYRCNotExtensible {

	/**
	 * Only direct child of this composite, and parent of both columns; getRootPanel hands it to
	 * the column builders, so it must be assigned before createPnlCustomerMessage and
	 * createCSRPanel run.
	 */
	private Composite				pnlRoot							= null;

	private SOPCustomerMessageBehavior	myBehavior						= null;

	public final static String		FORM_ID							= "com.pelmevel.pca.sop.rcp.tasks.customermessage.screens";

	private Composite				pnlCustomerMessage				= null;
	private Label					lblCustomerMessage				= null;

	/**
	 * Overwritten by every constructor call, so it refers only to the most recently built
	 * instance.
	 */
	private static SOPCustomerMessage		CustomerMessage					= null;

	private Label					customerImageLabel				= null;
	private Link					linkCustomerName				= null;
	private Composite				customerNamePanel				= null;
	private Composite				csrPanel						= null;
	private Composite				csrNamePanel					= null;
	private Label					csrNameImageLabel				= null;
	private Link					csrLink							= null;
	private Label					alertMessage					= null;
	private Composite				alertPanel						= null;
	private Composite				testComposite					= null;
	private Label					testinglabel					= null;
	private Label					messageIconLabel				= null;
	private Composite				alertPopup						= null;
	private Composite				alertMainPanel					= null;
	private Label					newAlertLabel					= null;
	/**
	 * Created in createCSRPanel before createAlertMainPanel runs, because that method sets its
	 * topControl; the bringAlertPop methods switch topControl later.
	 */
	StackLayout stackLayout = null;
	private Label					detailLabel						= null;
	private Label					typeLabel						= null;
	private Label					priorityLabel					= null;
	private Label					newAlertLabel2					= null;
	private Label					detailValueLabel				= null;
	private Label					typeValueLabel					= null;
	private Link					alertDetailLink						= null;
	private Composite               messageComposite = null;

	/**
	 * Calls setBindingForComponents after initialize because the binding and naming steps
	 * dereference widgets that only exist once the tree has been built.
	 */
	public SOPCustomerMessage(Composite parent, int style) {

		super(parent, style);
		initialize();
		setBindingForComponents();

		myBehavior = new SOPCustomerMessageBehavior(this, FORM_ID);
		CustomerMessage = this;
		// Overwrites the user id that createCSRNamePanel put on the link, so once construction
		// finishes the link shows the user element's Username attribute.
		Element userElement = YRCPlatformUI.getUserElement();
		String sUserName = userElement.getAttribute("Username");
		csrLink.setText(sUserName);
		
	}

	/**
	 * Returns the shared displayer from YRCMessageDisplayManager, not this composite.
	 */
	public static IYRCMessageDisplayer getInstance() {

		return YRCMessageDisplayManager.getMessageDisplayer();

	}
	
	public void setCustomerMessage(String newMessage) {
		lblCustomerMessage.setText(newMessage);
	}

	/**
	 * A null message is ignored and the previous alert text stays, since SWT Label.setText rejects
	 * null.
	 */
	public void showCSRMessage(String csrMessage) {
		if (csrMessage != null) {
			alertMessage.setText(csrMessage);

		}
	}
	
	public void setCustomerName(String sName) {
		linkCustomerName.setText(sName);
	}
	
	/**
	 * The tree is built first and the FillLayout then stretches pnlRoot over the whole composite;
	 * 489 by 64 is only the starting size, which a parent layout may change.
	 */
	private void initialize() {

		createRootPanel();
		setLayout(new FillLayout());
		setSize(new Point(489, 64));
		

	}

	/**
	 * Each link gets a YRCLinkBindingData whose name equals its field name, stored under the data
	 * key spelled exactly "YRCLinkBindingDefination"; the key string must be kept as written for
	 * any code that looks it up.
	 */
	private void setBindingForComponents() {
		YRCLinkBindingData linkBindingData = null;
		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("linkCustomerName");
		linkCustomerName.setData("YRCLinkBindingDefination", linkBindingData);
		
		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("csrLink");
		csrLink.setData("YRCLinkBindingDefination", linkBindingData);
		
		setNamesForCompositesAndLabels();
	}

	/**
	 * Tags panels and labels with their field names under the "name" data key; the popup's widgets
	 * are tagged separately in createAlertPopup.
	 */
	private void setNamesForCompositesAndLabels() {
		pnlRoot.setData("name", "pnlRoot");
		pnlCustomerMessage.setData("name", "pnlCustomerMessage");
		customerNamePanel.setData("name", "customerNamePanel");
		csrPanel.setData("name", "csrPanel");
		csrNamePanel.setData("name", "csrNamePanel");
		alertPanel.setData("name", "alertPanel");
		alertMainPanel.setData("name", "alertMainPanel");
		lblCustomerMessage.setData("name", "lblCustomerMessage");
		customerImageLabel.setData("name", "customerImageLabel");
		csrNameImageLabel.setData("name", "csrNameImageLabel");
		alertMessage.setData("name", "alertMessage");
		
	}

	public String getFormId() {

		return FORM_ID;

	}

	public Composite getRootPanel() {

		return pnlRoot;

	}

	/**
	 * The customer column is created before the CSR column, so it takes grid column one and the
	 * CSR panel takes column two. With makeColumnsEqualWidth each column gets half the width, for
	 * example about 244 pixels each at the starting width of 489. Setting the layout after a child
	 * exists works because SWT applies a layout only when layout runs.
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
		pnlRoot.setData("yrc:customType", "CustomerMessageComposite");

		createPnlCustomerMessage();

		pnlRoot.setLayout(gridLayout);
		createCSRPanel();

		
	}

	/**
	 * One-column grid: createCustomerNamePanel runs before the greeting label is made, so the name
	 * row sits on top and the label fills the space below it, indented by 3 pixels.
	 */
	private void createPnlCustomerMessage() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginWidth = 4;
		gridLayout1.marginHeight = 0;
		gridLayout1.numColumns = 1;
		gridLayout1.verticalSpacing = 0;
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.horizontalIndent = 3;
		gridData2.horizontalSpan = 1;
		gridData2.verticalSpan = 2;
		gridData2.horizontalAlignment = GridData.FILL;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		pnlCustomerMessage = new Composite(getRootPanel(), SWT.NONE);
		pnlCustomerMessage.setLayoutData(gridData);
		pnlCustomerMessage.setLayout(gridLayout1);
		createCustomerNamePanel();
		pnlCustomerMessage.setData("yrc:customType", "TaskGroupComposite");
		// SWT.WRAP makes long greetings break within the column width rather than being cut off;
		// the starting text is replaced through setCustomerMessage or showCustomerMessage.
		lblCustomerMessage = new Label(pnlCustomerMessage, SWT.WRAP);
		lblCustomerMessage.setText("Customer_Greeting");

		lblCustomerMessage.setLayoutData(gridData2);
		lblCustomerMessage.setData("yrc:customType", "CustomerMessage");

	}

	public IYRCPanelHolder getPanelHolder() {
		return null;

	}

	/*It will set the Customer Message*/
	
	public void showCustomerMessage(String message) {
		lblCustomerMessage.setText(message);
	}
	
	/*It will hide the Customer Details(Image & Name)*/
	public void hideCustomerDetails() {
		customerImageLabel.setVisible(false);
		linkCustomerName.setVisible(false);	
	}
	
	/*It will show the Customer Details(Image & Name)*/
	public void showCustomerDetails() {
		customerImageLabel.setVisible(true);
		linkCustomerName.setVisible(true);
	}

		
	public String getHelpId() {
		return null;
	}

	/**
	 * Two-column row with the icon in column one and the link in column two; the icon starts
	 * hidden, so by default only the name link appears until showCustomerDetails runs.
	 */
	private void createCustomerNamePanel() {
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = false;
		gridData3.verticalAlignment = GridData.BEGINNING;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.BEGINNING;
		gridData1.verticalAlignment = GridData.BEGINNING;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.verticalAlignment = SWT.BEGINNING;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		gridLayout2.marginHeight = 0;
		gridLayout2.verticalSpacing = 0;
		customerNamePanel = new Composite(pnlCustomerMessage, SWT.NONE);
		customerNamePanel.setLayout(gridLayout2);
		customerNamePanel.setLayoutData(gridData4);
		customerNamePanel.setData("yrc:customType", "TaskGroupComposite");
		customerImageLabel = new Label(customerNamePanel, SWT.NONE);
		customerImageLabel.setText("");
		customerImageLabel.setLayoutData(gridData1);
		// The image comes from the platform image registry under the key "PreferredIcon".
		customerImageLabel.setImage(YRCPlatformUI.getImage("PreferredIcon"));
		customerImageLabel.setData("yrc:customType", "TaskGroupComposite");
		customerImageLabel.setVisible(false);
		linkCustomerName = new Link(customerNamePanel, SWT.NONE);
		linkCustomerName.setLayoutData(gridData3);
		linkCustomerName.setData("yrc:customType",
				"CustomerMessageCustomerName");
		linkCustomerName.setVisible(true);
		
		

	}

	/**
	 * The CSR column fills its grid cell in both directions. A StackLayout shows only its
	 * topControl, so after createAlertMainPanel only the main alert panel is visible; stackLayout
	 * must exist before that call.
	 */
	private void createCSRPanel() {
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.verticalAlignment = GridData.FILL;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		
		
		gridData8.grabExcessVerticalSpace = true;
		gridData8.horizontalIndent = 3;
		gridData8.horizontalSpan = 1;
		gridData8.verticalAlignment = GridData.FILL;
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.verticalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.grabExcessVerticalSpace = true;
		gridData10.verticalSpan = 1;
		gridData10.horizontalIndent = 5;
		gridData10.heightHint = SWT.DEFAULT;
		

		csrPanel = new Composite(getRootPanel(), SWT.NONE);
		stackLayout = new StackLayout();
		
		// The CSR panel stacks the main alert panel and the alert popup
		csrPanel.setLayout(stackLayout);
		csrPanel.setLayoutData(gridData9);
		createAlertMainPanel();

		csrPanel.setData("yrc:customType", "CSRMessageComposite");
		
	}

	/**
	 * Called from createAlertMainPanel after alertMainPanel is created, because it is the parent
	 * here; this row therefore comes first in the main panel's grid.
	 */
	private void createCSRNamePanel() {
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = GridData.FILL;
		gridData15.grabExcessHorizontalSpace = true;
		
		
		gridData15.grabExcessVerticalSpace = false;
		gridData15.verticalAlignment = GridData.FILL;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.horizontalIndent = 3;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.verticalAlignment = GridData.FILL;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.BEGINNING;
		gridData6.grabExcessHorizontalSpace = false;
		gridData6.grabExcessVerticalSpace = false;
		gridData6.verticalAlignment = SWT.BEGINNING;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginHeight = 0;
		gridLayout4.verticalSpacing = 0;
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginWidth = 0;
		gridLayout4.numColumns = 2;
		csrNamePanel = new Composite(alertMainPanel, SWT.NONE);
		csrNamePanel.setLayout(gridLayout4);
		csrNamePanel.setLayoutData(gridData15);
		csrNamePanel.setData("yrc:customType", "CSRMessageComposite");
		csrNameImageLabel = new Label(csrNamePanel, SWT.NONE);
		csrNameImageLabel.setImage(YRCPlatformUI.getImage("CSRIcon"));
		csrNameImageLabel.setLayoutData(gridData6);
		csrNameImageLabel.setData("yrc:customType", "CSRMessageComposite");
		csrLink = new Link(csrNamePanel, SWT.NONE);
		// Starting text only; the constructor replaces it with the Username attribute once
		// construction is done.
		csrLink.setText(YRCPlatformUI.getUserId());
		csrLink.setLayoutData(gridData7);
		csrLink.setData("yrc:customType", "CSRMessageCSRName");
		
	}
	
	// Shows the alert popup on top of the CSR panel
	private void bringAlertPopToFront() {
		Display display = Display.getDefault();
		display.asyncExec(new Runnable() {
			public void run() {
				stackLayout.topControl = alertPopup;
				csrPanel.layout();
			}
		});
	}

	// Shows the main alert panel on top of the CSR panel again
	private void bringAlertPopToBack() {
		// Same deferred swap as bringAlertPopToFront, restoring the main alert panel as the
		// visible child.
		Display display = Display.getDefault();
		display.asyncExec(new Runnable() {
			public void run() {
				stackLayout.topControl = alertMainPanel;
				csrPanel.layout();
			}
		});
	}
	
	

	/**
	 * Second row of the main panel, below the user name row; it fills the remaining height, so the
	 * alert label gets all the vertical space left over.
	 */
	private void createAlertInfoPanel() {
		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = GridData.FILL;
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.grabExcessVerticalSpace = true;
		gridData16.verticalAlignment = GridData.FILL;
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.BEGINNING;
		gridData13.grabExcessHorizontalSpace = false;
		gridData13.grabExcessVerticalSpace = false;
		gridData13.widthHint = 10;
		gridData13.verticalAlignment = SWT.BEGINNING;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		gridLayout2.marginHeight = 0;
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 2;
		gridLayout2.verticalSpacing = 0;
		alertPanel = new Composite(alertMainPanel, SWT.NONE);
		alertPanel.setLayout(gridLayout2);
		alertPanel.setLayoutData(gridData16);
		alertPanel.setData("yrc:customType", "CSRMessageComposite");
		
		GridData gridData12 = new GridData();
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.verticalAlignment = GridData.FILL;
		gridData12.horizontalIndent = 5;
		gridData12.grabExcessVerticalSpace = true;
		// Wrapping label that showCSRMessage fills; it starts with no text.
		alertMessage = new Label(alertPanel, SWT.WRAP);
		alertMessage.setLayoutData(gridData12);
		alertMessage.setData("yrc:customType", "CSRMessage");
		
	}

	

	/**
	 * Three-column grid laid out row by row: messageComposite spans all 3 columns; then "Details:"
	 * takes 1 column and its value spans 2; then the type label, type value and the details link
	 * take 1 column each, and the link is right-aligned in the last column. Adding or removing a
	 * widget shifts every later widget into a different cell.
	 */
	private void createAlertPopup() {
		GridData gridData22 = new GridData();
		gridData22.horizontalAlignment = GridData.END;
		gridData22.verticalAlignment = GridData.CENTER;
		GridData gridData20 = new GridData();
		gridData20.horizontalAlignment = GridData.FILL;
		gridData20.verticalAlignment = GridData.FILL;
		GridData gridData19 = new GridData();
		gridData19.horizontalAlignment = GridData.FILL;
		gridData19.verticalAlignment = GridData.FILL;
		GridData gridData18 = new GridData();
		gridData18.horizontalAlignment = GridData.FILL;
		gridData18.horizontalSpan = 2;
		gridData18.verticalAlignment = GridData.FILL;
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = GridData.FILL;
		gridData17.verticalAlignment = GridData.FILL;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.FILL;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.verticalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = false;
		gridData5.grabExcessVerticalSpace = false;
		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.grabExcessHorizontalSpace = false;
		gridData14.grabExcessVerticalSpace = false;
		gridData14.verticalAlignment = GridData.FILL;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.marginHeight = 5;
		gridLayout6.verticalSpacing = 0;
		gridLayout6.horizontalSpacing = 5;
		gridLayout6.numColumns = 3;
		gridLayout6.marginWidth = 5;
		alertPopup = new Composite(csrPanel, SWT.NONE);
		

		// Solid RGB (255, 255, 54) yellow background that marks the popup apart from the main
		// panel.
		alertPopup.setBackground(new Color(Display
				.getCurrent(), 255, 255, 54));
		alertPopup.setLayout(gridLayout6);
		alertPopup.setData("yrc:customType", "CSRAlertPopup");
		
		// messageComposite must exist before the next three labels because they use it as their
		// parent.
		createMessageComposite();
		
		// Inside messageComposite's own three-column row the priority text, the number and the
		// assignment text sit side by side; only the last one grabs extra width.
		newAlertLabel = new Label(messageComposite, SWT.NONE);
		newAlertLabel.setText("A_Priority");
		newAlertLabel.setLayoutData(gridData14);
		
		priorityLabel = new Label(messageComposite, SWT.NONE);
		priorityLabel.setText("2");
		priorityLabel.setLayoutData(gridData5);
		
		newAlertLabel2 = new Label(messageComposite, SWT.NONE);
		newAlertLabel2.setText("Alert_Has_Been_Assigned_To_You");
		newAlertLabel2.setLayoutData(gridData11);
		
		detailLabel = new Label(alertPopup, SWT.NONE);
		detailLabel.setText("Details:");
		detailLabel.setLayoutData(gridData17);
		
		detailValueLabel = new Label(alertPopup, SWT.NONE);
		detailValueLabel.setText("Address Verification Failure*");
		detailValueLabel.setLayoutData(gridData18);
		
		typeLabel = new Label(alertPopup, SWT.NONE);
		typeLabel.setText("Type:");
		typeLabel.setLayoutData(gridData19);
		
		typeValueLabel = new Label(alertPopup, SWT.NONE);
		typeValueLabel.setText("ADRESS_FAILED");
		typeValueLabel.setLayoutData(gridData20);
		
		alertDetailLink = new Link(alertPopup, SWT.NONE);
		alertDetailLink.setText("<a>View_Details</a>");
		alertDetailLink.setLayoutData(gridData22);
		alertPopup.setData("yrc:customType", "CSRAlertPopup");
		alertPopup.setData("name", "alertPopup");
		messageComposite.setData("yrc:customType", "CSRAlertPopup");
		
		newAlertLabel.setData("yrc:customType", "CSRAlertPopup");
		newAlertLabel.setData("name", "newAlertLabel");
		priorityLabel.setData("yrc:customType", "CSRAlertPopup");
		priorityLabel.setData("name", "priorityLabel");
		newAlertLabel2.setData("yrc:customType", "CSRAlertPopup");
		newAlertLabel2.setData("name", "newAlertLabel2");
		detailLabel.setData("yrc:customType", "CSRAlertPopup");
		detailLabel.setData("name", "detailLabel");
		detailValueLabel.setData("yrc:customType", "CSRAlertPopup");
		detailValueLabel.setData("name", "detailValueLabel");
		typeLabel.setData("yrc:customType", "CSRAlertPopup");
		typeLabel.setData("name", "typeLabel");
		typeValueLabel.setData("yrc:customType", "CSRAlertPopup");
		typeValueLabel.setData("name", "typeValueLabel");
		alertDetailLink.setData("yrc:customType", "CSRAlertPopup");
		alertDetailLink.setData("name", "alertDetailLink");
		
		// Clicking the link opens the SOPAlertsEditor with an input built from a bare CSR element,
		// the key array {"CSR"} and the "AlertsDetail" value.
		alertDetailLink.addSelectionListener (new SelectionAdapter () {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.screens.editors.SOPAlertsEditor", new YRCEditorInput(YRCXmlUtils.createFromString("<CSR />").getDocumentElement(), new String[] {"CSR"}, "AlertsDetail"));

			}
		});
		
 
	}
	/**
	 * Zero-margin one-column grid: the user name row is created first and the alert info panel
	 * second, so the name sits above the alert message. Setting topControl here makes this panel
	 * the visible child of the stack from the start.
	 */
	private void createAlertMainPanel() {

		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginWidth = 0;
		gridLayout5.verticalSpacing = 0;
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginHeight = 0;
		alertMainPanel = new Composite(csrPanel, SWT.NONE);
		
		createCSRNamePanel();
		
		alertMainPanel.setLayout(gridLayout5);
		createAlertInfoPanel();
		
		
		stackLayout.topControl = alertMainPanel;
		
	}

	/**
	 * Popup header row: it spans all three popup columns and lays out its own three labels with 5
	 * pixels between them.
	 */
	private void createMessageComposite() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 3;
		gridLayout3.marginHeight = 0;
		gridLayout3.horizontalSpacing = 5;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.marginWidth = 0;
		GridData gridData21 = new GridData();
		gridData21.horizontalSpan = 3;
		gridData21.verticalAlignment = SWT.FILL;
		gridData21.grabExcessHorizontalSpace = true;
		gridData21.horizontalAlignment = SWT.FILL;
		messageComposite = new Composite(alertPopup, SWT.NONE);
		messageComposite.setLayoutData(gridData21);
		messageComposite.setLayout(gridLayout3);
		messageComposite.setData("name", "messageComposite");
	}
	



}
