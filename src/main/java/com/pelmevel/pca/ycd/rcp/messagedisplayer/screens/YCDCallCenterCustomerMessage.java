/*
 * Builds and drives an SWT status-area composite with two regions: a scrollable customer pane
 * (preference icon, customer-name link and wrapping message label) and a CSR pane (user link,
 * alert and announcement count links, and a status label). The constructor reads the collapse
 * preference first, because the widget-building methods read it to set the column count and decide
 * whether the customer pane takes part in layout. It then builds the widgets, attaches binding
 * names and creates the behavior. Callers later push text through the setters and register click
 * handlers. Each link forwards a click to its handler when one is set, and addRemoveAnchor adds or
 * strips anchor tags depending on that handler and on the current editor's input.
 */
package com.pelmevel.pca.ycd.rcp.messagedisplayer.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCEvent;
import com.pelmevel.yfc.rcp.YRCEventHandler;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCProperty;
import com.pelmevel.yfc.rcp.YRCUserPreferenceManager;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Element;

/**
 * Implements IYRCComposite so the framework can get the form id, the root panel and the behavior;
 * the help id and panel holder are returned as null.
 */
public class YCDCallCenterCustomerMessage extends Composite implements IYRCComposite {
	private static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.messagedisplayer.screens.YCDCallCenterCustomerMessage";

	private Composite pnlRoot = null;

	private Composite pnlCustomerMessage = null;

	/**
	 * Held per instance, so each displayer writes only into its own label.
	 */
	private Label lblCustomerMessage = null;

	private Label customerImageLabel = null;

	private Link linkCustomerName = null;

	private Composite customerNamePanel = null;

	private Composite csrPanel = null;

	private Label csrNameImageLabel = null;

	private Link csrLink = null;

	/**
	 * Held per instance like lblCustomerMessage: each displayer keeps its own status label.
	 */
	private Label statusMessage = null;

	private boolean isErrorMessage;
	
	private Link lnkMessage = null;
	
	private YRCEventHandler msgLinkHandler;

	private YRCEventHandler customerLinkHandler;
	
	/**
	 * Static, so every instance shares it: each constructor overwrites it, and the layout methods
	 * of the instance being built read the value just stored.
	 */
	private static boolean hideCallCentreCustomerMessage = false;

	private YCDCallCenterCustomerMessageBehavior myBehavior;
		
	/**
	 * Set to this in the constructor; the handler setters and getMessageControl go through it.
	 */
	private YCDCallCenterCustomerMessage messageDisplayer = null;

	private Link lnkAnnouncement;
	private Label announcementLbl;
	private Label alertLbl;

	/**
	 * Read by the announcement link's selection listener at click time; while it is null, clicks
	 * do nothing.
	 */
	protected YRCEventHandler msgAnnouncementLinkHandler;

	private ScrolledComposite scrolledComposite;

	public YCDCallCenterCustomerMessage(Composite parent, int style) {
		super(parent, style);
		messageDisplayer = this;
		// Must run before initialize(), because createRootPanel and createPnlCustomerMessage read
		// the flag. When the preference is absent or its value is void, the fallback string "N"
		// goes through the same getBoolean conversion.
		YRCProperty property = YRCUserPreferenceManager
		.getAssociatedPropertyForOperation("CollapseMessageView");
		if (property != null && !YRCPlatformUI.isVoid(property.getValue())) {
			hideCallCentreCustomerMessage = YRCXmlUtils.getBoolean(property
					.getValue());
		} else {
			hideCallCentreCustomerMessage = YRCXmlUtils.getBoolean("N");
		}
		initialize();
		// Bindings come after initialize() because they call setData on widgets that exist only
		// once built; the behavior is created last, after the names are in place.
		setBindingForComponents();		
		myBehavior = new YCDCallCenterCustomerMessageBehavior(this, this
				.getFormId());
		// Replaces the user id set in createCsrLinkLabelPanel with the localized Username
		// attribute of the logged-in user element.
		Element userElement = YRCPlatformUI.getUserElement();
		String sUserName = userElement.getAttribute("Username");
		csrLink.setText(YRCPlatformUI.getDBString(sUserName));
	}

	/**
	 * Set Binding for all components which need to be bound for any purpose.
	 * 
	 */
	private void setBindingForComponents() {
		// Each link gets its own YRCLinkBindingData named after its field; lnkMessage gets only a
		// name key.
		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("linkCustomerName");
		linkCustomerName.setData("YRCLinkBindingDefination", linkBindingData);
		lnkMessage.setData("name", "lnkMessage");

		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("csrLink");
		csrLink.setData("YRCLinkBindingDefination", linkBindingData);
		setNamesForCompositesAndLabels();
	}

	/**
	 * This method sets names for all the composites and labels
	 * 
	 */
	private void setNamesForCompositesAndLabels() {
		pnlRoot.setData("name", "pnlRoot");
		pnlCustomerMessage.setData("name", "pnlCustomerMessage");
		customerNamePanel.setData("name", "customerNamePanel");
		csrPanel.setData("name", "csrPanel");
		lblCustomerMessage.setData("name", "lblCustomerMessage");
		customerImageLabel.setData("name", "customerImageLabel");
		csrNameImageLabel.setData("name", "csrNameImageLabel");
		statusMessage.setData("name", "statusMessage");
	}

	/**
	 * This method initializes UI components.
	 * 
	 */
	private void initialize() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginHeight = 0;
		createRootPanel();
		this.setLayout(gridLayout);
	}

	/**
	 * This method initializes pnlRoot	
	 */
	private void createRootPanel() {
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = SWT.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.grabExcessVerticalSpace = true;
		gridData12.verticalAlignment = SWT.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		// Collapsed gives one column, which csrPanel takes because the scrolled pane is excluded
		// in createPnlCustomerMessage. Otherwise there are two equal-width columns with no margins
		// or spacing, so a 600-pixel row splits into 300 for the scrolled pane and 300 for
		// csrPanel.
		if(hideCallCentreCustomerMessage){
			gridLayout.numColumns = 1;
		} else {
			gridLayout.numColumns = 2;
		}
		gridLayout.marginHeight = 0;
		gridLayout.makeColumnsEqualWidth = true;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setLayoutData(gridData12);
		// Creation order sets cell order: the scrolled pane fills the first cell, then csrPanel
		// the second.
		createScrolledComposite();
		createCsrPanel();
	}

	/**
	 * This method initializes scrolled composite	
	 *
	 */
	private void createScrolledComposite() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = SWT.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = SWT.FILL;
		scrolledComposite = new ScrolledComposite(pnlRoot,SWT.V_SCROLL | SWT.H_SCROLL);
		scrolledComposite.setLayout(new GridLayout());
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setVisible(true);
		// Must be set before createPnlCustomerMessage runs, since that method casts this GridData
		// to set exclude.
		scrolledComposite.setLayoutData(gridData1);
		scrolledComposite.setData("name", "scrolledComposite");
		createPnlCustomerMessage();
		// pnlCustomerMessage is the single scrolled content; the minimum size set in
		// refreshScrollSize decides when scroll bars appear.
		scrolledComposite.setContent(pnlCustomerMessage);
		scrolledComposite.addControlListener(new ControlListener(){
			public void controlMoved(ControlEvent e) {
			}
			// Every resize re-wraps the message label to the new width and recomputes the scroll
			// minimum.
			public void controlResized(ControlEvent e) {
				refreshScrollSize();
				
			}
		});
	}

	/**
	 * This method initializes csrPanel
	 *
	 */
	private void createCsrPanel() {
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.verticalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginTop = 0;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 0;
		csrPanel = new Composite(pnlRoot, SWT.NONE);
		csrPanel.setLayout(gridLayout);
		csrPanel.setLayoutData(gridData9);
		csrPanel.setData("yrc:customType", "CSRMessageComposite");
		createCsrLinkLabelPanel();
		createCsrMessageAlertLinkPanel();		
	}

	/**
	 * This method initializes csrMessageAlertLinkPanel	
	 *
	 */
	private void createCsrMessageAlertLinkPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginTop = 0;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 1;
		gridLayout.horizontalSpacing = 2;
		gridLayout.verticalSpacing = 0;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.verticalAlignment = GridData.FILL;
		GridData gridData2 = new GridData();
		gridData2.grabExcessVerticalSpace = true;
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		GridData gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.horizontalAlignment = GridData.BEGINNING;
		// Uses the GridLayout default of one column; it sits below csrLinkLabelPanel and holds
		// only the wrapping status label, which fills and grabs the remaining space.
		Composite csrMessageAlertLinkPanel = new Composite(csrPanel, SWT.NONE);
		csrMessageAlertLinkPanel.setLayout(gridLayout);
		csrMessageAlertLinkPanel.setLayoutData(gridData9);
		csrMessageAlertLinkPanel.setData("yrc:customType", "CSRMessageComposite");
		csrMessageAlertLinkPanel.setData("name", "csrMessageAlertLinkPanel");		
		statusMessage = new Label(csrMessageAlertLinkPanel, SWT.WRAP);
		statusMessage.setText(" ");
		statusMessage.setLayoutData(gridData2);
		statusMessage.setData("yrc:customType", "CSRMessage");
	}
	
	/**
	 * This method initializes csrLinkLabelPanel
	 *
	 */
	private void createCsrLinkLabelPanel() {
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.END;
		gridData6.grabExcessVerticalSpace = false;
		gridData6.verticalAlignment = GridData.BEGINNING;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.BEGINNING;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = GridData.BEGINNING;
		GridLayout gridLayout4 = new GridLayout();
		// Six columns for the six children added below in order (CSR icon, CSR link, alert icon,
		// alert link, announcement icon, announcement link), so they all sit on one row.
		gridLayout4.numColumns = 6;
		gridLayout4.marginTop = 0;
		gridLayout4.marginHeight = 0;
		gridLayout4.marginWidth = 0;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.END;
		GridData gridData53 = new GridData();
		gridData53.horizontalAlignment = GridData.END;
		GridData gridDataTop = new GridData();
		gridDataTop.horizontalAlignment = GridData.FILL;
		gridDataTop.grabExcessHorizontalSpace = true;
		Composite csrLinkLabelPanel = new Composite(csrPanel, SWT.NONE);
		csrLinkLabelPanel.setLayout(gridLayout4);
		csrLinkLabelPanel.setData("yrc:customType", "CSRMessageComposite");
		csrLinkLabelPanel.setData("name", "csrLinkLabelPanel");
		csrLinkLabelPanel.setLayoutData(gridDataTop);
		csrNameImageLabel = new Label(csrLinkLabelPanel, SWT.NONE);		
		csrNameImageLabel.setImage(YRCPlatformUI.getImage("CSRIcon"));
		csrNameImageLabel.setLayoutData(gridData6);
		csrNameImageLabel.setData("yrc:customType", "CSRMessageComposite");
		csrLink = new Link(csrLinkLabelPanel, SWT.NONE);
		csrLink.setText(YRCPlatformUI.getUserId());
		csrLink.setLayoutData(gridData7);
		csrLink.setData("yrc:customType", "CSRMessageCSRName");
		
		alertLbl = new Label(csrLinkLabelPanel,SWT.NONE);
		alertLbl.setImage(YRCPlatformUI.getImage("AlertNotification"));
		alertLbl.setData("name","alertLbl");
		alertLbl.setData("yrc:customType", "CSRMessageComposite");
		alertLbl.setLayoutData(gridData53);
		
		lnkMessage = new Link(csrLinkLabelPanel, SWT.NONE);
		// Starts as an empty anchor until setLinkText supplies the text.
		lnkMessage.setText("<a></a>");
		lnkMessage.setLayoutData(gridData5);
		lnkMessage.setData("yrc:customType", "CSRMessageCSRName");
		lnkMessage.setData("name", "lnkMessage");
		// The handler field is read at click time, so a handler registered later by setLinkHandler
		// works without adding the listener again; with none set the click is ignored.
		lnkMessage.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(msgLinkHandler!=null){
					msgLinkHandler.handleEvent(new YRCEvent());
				}
			}
		});
		lnkMessage.addMouseTrackListener(new MouseTrackAdapter() {
			public void mouseHover(MouseEvent e) {
				String linkAlertsText = lnkMessage.getText();
				// The text usually looks like "<a>N</a>": removing the tags leaves the count.
				// Example: "<a>12</a>" gives "12". Text with no anchor (as addRemoveAnchor can
				// leave it) is used as it is.
				linkAlertsText = linkAlertsText.replaceAll("<[^>]*>", "");
				lnkMessage.setToolTipText(YRCPlatformUI.getFormattedString("Alerts_Tooltip", linkAlertsText));
			}
		});
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = GridData.BEGINNING;
		gridData15.grabExcessHorizontalSpace = false;
		gridData15.horizontalSpan = 1;
		
		announcementLbl = new Label(csrLinkLabelPanel,SWT.NONE);
		announcementLbl.setImage(YRCPlatformUI.getImage("AnnouncementNotification"));
		announcementLbl.setData("name","announcementLbl");
		announcementLbl.setData("yrc:customType", "CSRMessageComposite");
		
		lnkAnnouncement = new Link(csrLinkLabelPanel,SWT.NONE);
		lnkAnnouncement.setText("<a></a>");
		lnkAnnouncement.setLayoutData(gridData15);
		lnkAnnouncement.setData("yrc:customType", "CSRMessageCSRName");
		lnkAnnouncement.setData("name", "lnkMessage");
		// Same pattern as the message link: msgAnnouncementLinkHandler is read when clicked and a
		// null handler ignores the click.
		lnkAnnouncement.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(msgAnnouncementLinkHandler!=null){
					msgAnnouncementLinkHandler.handleEvent(new YRCEvent());
				}
			}
		});
		lnkAnnouncement.addMouseTrackListener(new MouseTrackAdapter() {
			public void mouseHover(MouseEvent e) {
				String lnkAnnouncementText = lnkAnnouncement.getText();
				// Same extraction as the message link: "<a>5</a>" yields "5"; text without an
				// anchor is used as it is.
				lnkAnnouncementText = lnkAnnouncementText.replaceAll("<[^>]*>", "");
				lnkAnnouncement.setToolTipText(YRCPlatformUI.getFormattedString("Announcements_Tooltip", lnkAnnouncementText));
			}
		});
		
	}
	
	/**
	 * This method initializes pnlCustomerMessage	
	 *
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
		// exclude removes the scrolled area from layout when the view starts collapsed.
		if (hideCallCentreCustomerMessage) {
			((GridData) scrolledComposite.getLayoutData()).exclude = true;
			scrolledComposite.setVisible(false);
		}
		// Parented to the scrolled composite, so the name panel and message scroll together as one
		// block.
		pnlCustomerMessage = new Composite(scrolledComposite, SWT.NONE);
		pnlCustomerMessage.setLayoutData(gridData);
		pnlCustomerMessage.setLayout(gridLayout1);

		// Created before the label, so in this one-column layout the name panel sits on the row
		// above the message.
		createCustomerNamePanel();
		pnlCustomerMessage.setData("yrc:customType", "TaskGroupComposite");

		lblCustomerMessage = new Label(pnlCustomerMessage, SWT.WRAP);
		// This literal text stays until setCustomerMessage or showCustomerMessage replaces it.
		lblCustomerMessage.setText("Customer_Greeting");
		lblCustomerMessage.setLayoutData(gridData2);
		lblCustomerMessage.setData("yrc:customType", "CustomerMessage");	
		
	}

	/**
	 * This method refreshes scrolledComposite size based on dynamic content change in the customer message label
	 */
	void refreshScrollSize(){
		// A fresh GridData with only a width hint replaces gridData2, so the label stops filling
		// and grabbing space and SWT.WRAP breaks lines at the hint. Example: a scrolled area 400
		// pixels wide gives widthHint 375.
		GridData gridData200=new GridData();
		gridData200.widthHint=(scrolledComposite.getBounds().width-25);
		lblCustomerMessage.setLayoutData(gridData200);
		// The minimum is the content's preferred size computed with that hint, so scroll bars
		// appear only when the wrapped content needs more room than the visible area.
		scrolledComposite.setMinSize(pnlCustomerMessage.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
		// Laying out the scrolled area's parent and pnlRoot with all descendants applies the new
		// hint at once.
		scrolledComposite.getParent().layout(true, true);
		pnlRoot.layout(true, true);
	}
	/**
	 * This method initializes customerNamePanel	
	 *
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
		gridData4.verticalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		gridLayout2.marginHeight = 0;
		gridLayout2.marginWidth = 2;
		gridLayout2.verticalSpacing = 0;
		customerNamePanel = new Composite(pnlCustomerMessage, SWT.NONE);
		customerNamePanel.setLayout(gridLayout2);
		customerNamePanel.setLayoutData(gridData4);
		customerNamePanel.setData("yrc:customType", "TaskGroupComposite");
		customerImageLabel = new Label(customerNamePanel, SWT.NONE);
		customerImageLabel.setText("");
		customerImageLabel.setLayoutData(gridData1);
		customerImageLabel.setImage(YRCPlatformUI.getImage("PreferredIcon"));
		customerImageLabel.setData("yrc:customType", "TaskGroupComposite");
		// Hidden until showCustomerDetails makes it visible.
		customerImageLabel.setVisible(false);
		linkCustomerName = new Link(customerNamePanel, SWT.NONE);
		linkCustomerName.setLayoutData(gridData3);
		linkCustomerName.setData("yrc:customType",
				"CustomerMessageCustomerName");
		// JVM system property: only the value "true", in any case, hides the name link; any other
		// or absent value shows it. showCustomerDetails repeats the same check.
		String hideCsrLink = System
				.getProperty("hideCustomerName");
		
		if ((!YRCPlatformUI.isVoid(hideCsrLink)
				&& "true".equalsIgnoreCase(hideCsrLink))) {
			linkCustomerName.setVisible(false);
		} else {
			linkCustomerName.setVisible(true);
		}

		// Reads customerLinkHandler at click time, so setCustomerLinkHandler can register or
		// replace it later.
		linkCustomerName.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (customerLinkHandler != null)
					customerLinkHandler.handleEvent(new YRCEvent());
			}
		});
	}
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	
	/**
	 * This method shows the status message and remembers whether it is an error message.
	 */
	public void showStatusMessage(String message, boolean isError) {    	
    	// The message goes through getString first. If that yields null the previous text stays,
    	// but the error flag is still updated, so clearErrorMessage acts on the new flag.
    	message = YRCPlatformUI.getString(message);
    	isErrorMessage = isError;
    	if(message!=null){
    		statusMessage.setText(message);
    	}
	}

	/**
	 * This method clears the status message if the message show was an error message. 
	 */
	public void clearErrorMessage() {
    	// Only a message shown as an error is cleared; other status text stays until replaced.
    	if(isErrorMessage)
    		statusMessage.setText("");
	}

	/**
	 * This method sets the status message link text.
	 * @param linkText holds the link text
	 */
	public void setLinkText(String linkText) {		
		// Text is set first so addRemoveAnchor works on the new value. Example: "4" with a handler
		// present and a linkable editor becomes "<a>4</a>".
		lnkMessage.setText(linkText);
		addRemoveAnchor(lnkMessage, msgLinkHandler);	
		GridData gridData = (GridData) lnkMessage.getLayoutData();
		// Void text excludes the link's grid cell so it takes no space; the later pnlRoot layout
		// applies the change.
		if(YRCPlatformUI.isVoid(linkText)){			
			gridData.exclude = true;
		}else{
			gridData.exclude = false;
		}
		pnlRoot.layout(true, true);			
	}
	
	/**
	 * This method associates handler to the status message link component.
	 * @param linkHandler holds the link event handler
	 */
	public void setLinkHandler(YRCEventHandler linkHandler, String pluginId) {
		// Stored before addRemoveAnchor so later setLinkText calls reuse the same handler;
		// pluginId is not used.
		messageDisplayer.msgLinkHandler = linkHandler;
		addRemoveAnchor(lnkMessage, linkHandler);
	}
	
	/*
	 * This method adds or removes the hyperlink adornments of the link
	 * based on whether a handler has been attached, when the current editor shows links.
	 */
	private void addRemoveAnchor(Link lnk, YRCEventHandler linkHandler) {
		// Does nothing for a link isVoid rejects or one already disposed.
		if ((!YRCPlatformUI.isVoid(lnk)) && (!lnk.isDisposed() )) {			
			String lnkTxt = lnk.getText();						
			// When the current editor does not show links, the text is written back unchanged.
			if (showAsLink(linkHandler)){
				String start = "<a>";
				String end = "</a>";				
				// No handler: keep only what lies between the first "<a>" and the first "</a>", so
				// "<a>7</a>" becomes "7"; text without "<a>" stays as it is.
				if (linkHandler == null) {
					int index = lnkTxt.indexOf(start);
					if (index != -1)
						lnkTxt = lnkTxt.substring( index+ 3, lnkTxt.indexOf(end));
				} else {
					// Handler present: wrap in tags unless the text, with spaces removed, already
					// contains "<a>". Example: "7" becomes "<a>7</a>" and "<a>7</a>" stays the
					// same, so repeated calls never double the tags.
					String str = lnkTxt.replace(" ", "");
					if (!str.contains(start))
						lnkTxt = start + lnkTxt + end ;
				}
			}
			lnk.setText(lnkTxt);			
			// Only the link's direct parent is laid out again, since the text width may have
			// changed.
			lnk.getParent().layout();			
		}
	}
	
	/**
	 * True only when the active workbench part is a YRCEditorPart whose input is a YRCEditorInput
	 * with non-void XML that YCDCustomerUtils.showAsLink accepts; every other case gives false.
	 * The handler argument is not read.
	 */
	private boolean showAsLink(YRCEventHandler linkHandler) {
		boolean toReturn = false;	
		WorkbenchPart currentEditor = YRCDesktopUI.getCurrentPart();
		if(currentEditor instanceof YRCEditorPart){
			YRCEditorPart currentYRCEditor = (YRCEditorPart) currentEditor;
			IEditorInput editorInput = currentYRCEditor.getEditorInput();
			if(editorInput instanceof YRCEditorInput){
				YRCEditorInput currentYRCEditorInput = (YRCEditorInput) editorInput;
				Element editorInputXML = currentYRCEditorInput.getXml();
				if(!YRCPlatformUI.isVoid(editorInputXML)){
					toReturn = YCDCustomerUtils.showAsLink(editorInputXML);
				}
			}			
		}		
		return toReturn; 
	}	
	
	/**
	 * This method sets the customer details link handler.
	 * @param linkHandler holds the link handler.
	 * @param pluginId holds the plugin Id.
	 */
	public void setCustomerLinkHandler(YRCEventHandler linkHandler, String pluginId) {
	
		// The stored handler is also used by setCustomerName and by the name link's click
		// listener.
		customerLinkHandler = linkHandler;
		addRemoveAnchor(linkCustomerName,linkHandler);
	}

	/**
	 * This method returns the message displayer composite.
	 */
	public Composite getMessageControl(){ 			
		// Returns this same instance, held in messageDisplayer.
		return messageDisplayer;   	
    }    
	
	/**
	 * This method sets customer name on status bar area.
	 * @param customerName holds the customer name.
	 */
	public void setCustomerName(String customerName) {
		// The anchor follows the handler stored by setCustomerLinkHandler, so registering the
		// handler first makes the name show as a link straight away.
		linkCustomerName.setText(customerName);
		addRemoveAnchor(linkCustomerName,customerLinkHandler);
	}	

	/**
	 * This method sets the customer message on status bar area.
	 * @param newMessage holds the customer message.
	 */
	public void setCustomerMessage(String newMessage) {
		// Unlike showCustomerMessage, sets no tooltips and does not recompute the scroll size;
		// that waits for the next resize of the scrolled area or a showCustomerMessage call.
		newMessage = YRCPlatformUI.getString(newMessage);
		lblCustomerMessage.setText(newMessage);				
	}
	
	/**
	 * This method sets the text of the CSR message display area.
	 * @param csrMessage holds the CSR message.
	 */
	public void setandRefreshCsrMessage(String csrMessage) {
		csrMessage = YRCPlatformUI.getString(csrMessage);
		// Writes the status label without touching isErrorMessage, so clearErrorMessage still
		// erases this text if the last showStatusMessage call was an error.
		statusMessage.setText(csrMessage);		
	}	
	
	/**
	 * This method displays the customer details on status bar area.
	 */
	public void showCustomerDetails() { 		
		// The icon is always shown here, while the name link follows the same hideCustomerName
		// check used at creation.
		customerImageLabel.setVisible(true);
		String hideCsrLink = System.getProperty("hideCustomerName");
		if ((!YRCPlatformUI.isVoid(hideCsrLink) && "true".equalsIgnoreCase(hideCsrLink))) {
			linkCustomerName.setVisible(false);
		} else {
			linkCustomerName.setVisible(true);
		}
	}	
	
	/**
	 * This method sets the customer message, its tooltip and refreshes the scroll size.
	 * @param customerMessage holds the message to be set.
	 */
	public void showCustomerMessage(String customerMessage) {
		customerMessage = YRCPlatformUI.getString(customerMessage);
		lblCustomerMessage.setText(customerMessage);
		// Tooltips are set first; refreshScrollSize then recomputes the label's width hint and the
		// scroll minimum for the new text.
		setCsrMessagePanelToolTip(customerMessage);
		refreshScrollSize();
	
	}

	/**
	 * This method sets a tooltip for the customer message panel and its children.
	 * @param customerMessage holds the message.
	 */
	private void setCsrMessagePanelToolTip(String customerMessage) {
		// The same text goes on the panel and on every widget inside it, so hovering anywhere in
		// the customer pane shows the full message.
		pnlCustomerMessage.setToolTipText(customerMessage);
		lblCustomerMessage.setToolTipText(customerMessage);
		customerNamePanel.setToolTipText(customerMessage);
		customerImageLabel.setToolTipText(customerMessage);
		linkCustomerName.setToolTipText(customerMessage);
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getBehavior()
	 */
	public YRCBehavior getBehavior() {
		
		return myBehavior;
	}

	/**
	 * This method sets the announcement link text to be displayed on status bar area.
	 * @param linkText holds the announcement text.
	 */	
	public void setAnnouncementLinkText(String linkText) {	
		// Tags are always added first: in a linkable editor addRemoveAnchor then strips them when
		// no handler is set and keeps them when one is; in other editors they stay. Example: "2"
		// becomes "<a>2</a>".
		lnkAnnouncement.setText("<a>"+ linkText + "</a>");
		addRemoveAnchor(lnkAnnouncement, msgAnnouncementLinkHandler);
		// Unlike setLinkText, visibility is toggled instead of exclude, so the hidden link keeps
		// its grid cell.
		if(YRCPlatformUI.isVoid(linkText)){
			lnkAnnouncement.setVisible(false);
		}else{
			lnkAnnouncement.setVisible(true);
		}
		pnlRoot.layout(true, true);	
	}
	
	/**
	 * This method sets the announcement handler for the annoucement link.
	 * @param linkHandler holds the link handler.
	 * @param pluginId holds the plugin Id.
	 */
	public void setAnnnouncementLinkHandler(YRCEventHandler linkHandler,
			String pluginId) {
		// Stored through messageDisplayer, which is this instance; pluginId is not used.
		messageDisplayer.msgAnnouncementLinkHandler = linkHandler;
		addRemoveAnchor(lnkAnnouncement, linkHandler);
	}
}
