/*
 * Shows a header strip with a user icon, a hyperlink carrying store, user and role information, a
 * customer message line and a status message line. The constructor builds the widgets and attaches
 * a SOPCustomerMessageBehavior. It then publishes the instance both under the
 * "CustomerMessageScreen" key of the active workbench window's shell and in a static field.
 * Callers update text through setCustomerMessage, showMessage, setStatusMessage and
 * clearStatusMessage, and fill or toggle the user link with setCustomerDetails,
 * showCustomerDetails and hideCustomerDetails.
 */
package com.pelmevel.pca.sop.rcp.ui.screens;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCMessageDisplayer;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCMessageDisplayManager;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.ui.PlatformUI;

/**
 * This is a view class which shows the messages to customers.
 * 
 */
public class SOPCustomerMessage extends Composite implements IYRCComposite {

	private Composite pnlRoot = null;

	private SOPCustomerMessageBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.ui.screens.SOPCustomerMessage";

	private static SOPCustomerMessage CustomerMessage = null;

	private String storeNo = null;

	private String userId = null;

	private String userRole = null;

	private String formattedUserInfo = null;

	private Composite pnlCustomerName = null;

	private Label lblUserImage = null;

	private Link linkCustomerName = null;

	private Composite pnlStatusMessage = null;

	private Label lblCustomerMessage = null;

	private Label lblStatusMessage = null;

	/**
	 * Constructor for SOPCustomerMessage.
	 * 
	 * @param parent
	 * @param style
	 */
	public SOPCustomerMessage(Composite parent, int style) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		// The behavior is created after initialize, once the widgets it belongs to exist.
		myBehavior = new SOPCustomerMessageBehavior(this, FORM_ID);
		// Construction needs an active workbench window, since its shell is where the instance is
		// registered by key.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().setData("CustomerMessageScreen", this);
		CustomerMessage = this;
	}

	/**
	 * Returns the displayer held by YRCMessageDisplayManager rather than the CustomerMessage
	 * field.
	 */
	public static IYRCMessageDisplayer getInstance() {
		return YRCMessageDisplayManager.getMessageDisplayer();
	}

	/**
	 * Sets the displayed customer message.
	 * 
	 * @param newMessage
	 */
	public void setCustomerMessage(String newMessage) {
		// The text is shown as given, whereas setStatusMessage and showMessage first look their
		// argument up through YRCPlatformUI.
		lblCustomerMessage.setText(newMessage);
	}

	/**
	 * Sets the displayed status message.
	 * 
	 * @param statusMessage
	 */
	public void setStatusMessage(String statusMessage) {
		lblStatusMessage.setText(YRCPlatformUI.getString(statusMessage));
	}

	/**
	 * Clear the status message.
	 */
	public void clearStatusMessage() {
		lblStatusMessage.setText("");
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		createRootPanel();
		this.setLayout(new FillLayout());
		// Starting size; FillLayout makes pnlRoot cover the whole composite.
		this.setSize(new Point(300, 70));
	}

	/**
	 * Reads store number, user id and role fresh on each call and passes them, in that order, to
	 * the Store_Info pattern.
	 */
	private void initializeUserInfo() {
		storeNo = SOPApplicationContext.getInstance().getStoreNo();
		userId = YRCPlatformUI.getUserId();
		userRole = SOPApplicationContext.getInstance().getUserRole();
		formattedUserInfo = YRCPlatformUI.getFormattedString("Store_Info", new String[] { storeNo, userId, userRole });
	}

	private void setBindingForComponents() {
	}

	public String getFormId() {
		return FORM_ID;
	}

	/*
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		GridData gridData5 = new GridData();
		gridData5.horizontalSpan = 2;
		gridData5.verticalAlignment = GridData.CENTER;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 0;
		// Two columns place the customer-name panel and the status panel side by side, each taking
		// one cell.
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "CustomerNameLink");
		// Both builders parent their panels through getRootPanel, so pnlRoot must be assigned
		// before they run; their call order puts the customer panel in the left column and the
		// status panel in the right.
		createComposite();
		createComposite1();
	}

	/*
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is provided; callers of this interface method receive null.
		return null;
	}

	/**
	 * Show Message in Message Box.
	 * 
	 * @param message
	 */
	public void showMessage(String message) {
		// The argument is used as a pattern key formatted with an empty argument, not as literal
		// text.
		lblCustomerMessage.setText(YRCPlatformUI.getFormattedString(message, ""));
	}

	/**
	 * Hide customer details.
	 */
	public void hideCustomerDetails() {
		lblUserImage.setVisible(false);
		linkCustomerName.setVisible(false);
	}

	/**
	 * Show customer details.
	 * 
	 */
	public void showCustomerDetails() {
		lblUserImage.setVisible(true);
		linkCustomerName.setVisible(true);
	}

	/**
	 * Set customer details.
	 */
	public void setCustomerDetails() {
		initializeUserInfo();
		// Wrapping the text in an anchor tag makes the SWT Link draw the whole user info as a
		// clickable link.
		linkCustomerName.setText("<a>" + formattedUserInfo + "</a>");
	}

	/*
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes pnlCustomerName
	 * 
	 */
	private void createComposite() {
		GridData gridData11 = new GridData();
		gridData11.verticalSpan = 1;
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.verticalAlignment = GridData.FILL;
		gridData11.grabExcessVerticalSpace = true;
		gridData11.grabExcessHorizontalSpace = true;
		// Spanning both columns of the inner two-column grid puts the message label on its own row
		// beneath the icon and the link.
		gridData11.horizontalSpan = 2;
		GridData gridData = new GridData();
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.BEGINNING;
		GridData gridData1 = new GridData();
		// The icon keeps its natural width and stays at the top, leaving the rest of the row to
		// the link.
		gridData1.horizontalAlignment = GridData.BEGINNING;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.verticalAlignment = GridData.BEGINNING;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 5;
		gridLayout2.numColumns = 2;
		gridLayout2.verticalSpacing = 5;
		gridLayout2.marginHeight = 5;
		pnlCustomerName = new Composite(getRootPanel(), SWT.NONE);
		pnlCustomerName.setLayout(gridLayout2);
		pnlCustomerName.setLayoutData(gridData);
		lblUserImage = new Label(pnlCustomerName, SWT.NONE);
		lblUserImage.setToolTipText("Message to Customer");
		lblUserImage.setVisible(true);
		lblUserImage.setText("");
		lblUserImage.setImage(new Image(Display.getCurrent(), this.getClass().getResourceAsStream("/icons/customer1.gif")));
		lblUserImage.setLayoutData(gridData1);
		linkCustomerName = new Link(pnlCustomerName, SWT.NONE);
		linkCustomerName.setVisible(true);
		// Placeholder of blanks until setCustomerDetails supplies the formatted user info.
		linkCustomerName.setText("                                                ");
		linkCustomerName.setLayoutData(gridData3);
		lblCustomerMessage = new Label(pnlCustomerName, SWT.WRAP);
		// Shows the Customer_Greeting resource text until a message is set.
		lblCustomerMessage.setText(YRCPlatformUI.getString("Customer_Greeting"));
		lblCustomerMessage.setLayoutData(gridData11);
		pnlCustomerName.setData("yrc:customType", "CustomerNameLink");
		linkCustomerName.setData("yrc:customType", "CustomerNameLink");
		lblCustomerMessage.setData("yrc:customType", "CustomerMessageLabel");
	}

	/**
	 * This method initializes pnlStatusMessage
	 * 
	 */
	private void createComposite1() {
		GridLayout gridLayout1 = new GridLayout();
		// Single-column grid holding only the status label, which wraps and fills the panel.
		gridLayout1.verticalSpacing = 11;
		gridLayout1.marginHeight = 5;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.horizontalSpan = 1;
		gridData2.verticalAlignment = GridData.FILL;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		pnlStatusMessage = new Composite(getRootPanel(), SWT.NONE);
		pnlStatusMessage.setLayoutData(gridData4);
		pnlStatusMessage.setLayout(gridLayout1);
		lblStatusMessage = new Label(pnlStatusMessage, SWT.LEFT | SWT.WRAP);
		lblStatusMessage.setText("");
		lblStatusMessage.setLayoutData(gridData2);
		pnlStatusMessage.setData("yrc:customType", "StatusMessageLabel");
		lblStatusMessage.setData("yrc:customType", "StatusMessageLabel");
	}

}
