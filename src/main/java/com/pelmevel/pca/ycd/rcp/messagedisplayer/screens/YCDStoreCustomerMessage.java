/*
 * Builds a two-column status strip. The left scrolled area shows the user icon, a store/user link
 * and, unless collapsed, a wrapping customer message; the right one holds alert and announcement
 * icons and links above a wrapping status label. A collapse flag, resolved once in the constructor
 * from a system property and a user preference, decides which widgets exist and which
 * "yrc:customType" values they get, so it must be settled before any widget is created. Callers
 * push text through the public setters, and addRemoveAnchor wraps link text in "<a>" tags or
 * strips them depending on whether a handler is registered. Resize listeners and showMessage
 * recompute each area's minimum size so wrapped text scrolls vertically.
 */
package com.pelmevel.pca.ycd.rcp.messagedisplayer.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCNotExtensible;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCEvent;
import com.pelmevel.yfc.rcp.YRCEventHandler;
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
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

public class YCDStoreCustomerMessage extends Composite implements
		IYRCNotExtensible, IYRCComposite {
	private static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.messagedisplayer.screens.YCDStoreCustomerMessage";
        
        private Composite pnlRoot = null;
        
        private YCDStoreCustomerMessageBehavior myBehavior;
        private String storeNo = null;
        
        private String userId = null;
        private String userRole = null;
        private String formattedUserInfo =  null;
        
        private Composite pnlCustomerName = null;
        private Label lblUserImage = null;
        private Link linkCustomerName = null;
        
        private Composite pnlStatusMessage = null;
        private Label lblCustomerMessage = null;
        private Label lblStatusMessage = null;
        /**
         * Set by showStatusMessage so that clearErrorMessage blanks the status only when the last
         * message was an error.
         */
        private boolean isErrorMessage;
        /**
         * Settled in the constructor before any widget exists; when true, lblCustomerMessage is
         * never created and stays null, so every use of that label checks this flag first.
         */
        private boolean hideStoreCustomerMessage = false;
        private Link lnkMessage = null;
        /**
         * While this is null the alerts link shows its text without an anchor, and selecting it
         * does nothing; see addRemoveAnchor.
         */
        private YRCEventHandler msgLinkHandler;
	private YRCEventHandler customerLinkHandler;
	/**
	 * Always this instance; setAnnnouncementLinkHandler writes the announcement handler through
	 * it.
	 */
	private YCDStoreCustomerMessage messageDisplayer = this;
	private Link  lnkAnnouncement;
	protected YRCEventHandler msgAnnouncementLinkHandler;
	private Label alertLbl;
	private Label announcementLbl;
	private  ScrolledComposite scrolledComposite;
	private  Composite pnlCustomerInfo;
	private  ScrolledComposite scrolledComposite1;

	public YCDStoreCustomerMessage(Composite parent, int style) {
		super(parent, style);
		
		String sHideStoreCustomerMessagePanel=System.getProperty(("hideStoreCustomerMessage"));
		boolean hideStoreCustomerMessagePanel=YRCXmlUtils.getBoolean(sHideStoreCustomerMessagePanel);		
		YRCProperty property = null;
		
		// The preference only counts when the hideStoreCustomerMessage system property is also
		// non-void: a true system property forces collapse, a false one defers to the preference
		// value, and a void value on either side falls through to the "N" branch.
		property = YRCUserPreferenceManager.getAssociatedPropertyForOperation("CollapseMessageView");
		
		if (property!=null&& !YRCPlatformUI.isVoid(property.getValue()) && !YRCPlatformUI.isVoid(sHideStoreCustomerMessagePanel) ){
			if(hideStoreCustomerMessagePanel) {
				hideStoreCustomerMessage=hideStoreCustomerMessagePanel;
			}
			else {
				hideStoreCustomerMessage = YRCXmlUtils.getBoolean(property.getValue());
			}
		}
		else{
			hideStoreCustomerMessage = YRCXmlUtils.getBoolean("N");
		}
		
		// Widgets must exist before setBindingForComponents tags them, and the behavior is created
		// only after the widget tree is complete.
		try {
				initialize();
				setBindingForComponents();
				parent.layout(true, true);
				myBehavior = new YCDStoreCustomerMessageBehavior(this, FORM_ID);
				// Registers this screen on the active workbench shell under
				// "CustomerMessageScreen" so other code can reach it through the shell's data.
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().setData("CustomerMessageScreen", this);
		} catch (Exception e) {
			// Failures are traced and not rethrown, which can leave the composite partly built and
			// myBehavior null.
			YRCPlatformUI.trace(e);
		}
	}

	  /**
     * Sets the binding for components
     */
    private void setBindingForComponents() {
        /*
         * Make sure you setData to all the composites
         */
    	
		this.setData("name", "this");
		this.pnlRoot.setData("name", "PanelRoot");
		
		this.pnlRoot.setData("yrc:customType", "CustomerNameLink");
		this.pnlCustomerName.setData("yrc:customType", "CustomerNameLink");
		this.pnlCustomerName.setData("name", "pnlCustomerName");
		this.linkCustomerName.setData("yrc:customType", "StoreCustomerMessageUserName");
		this.linkCustomerName.setData("name", "linkCustomerName");
		this.lblUserImage.setData("name", "LabelUserImage");
		
		// lblCustomerMessage is tagged only in the else branch because in collapsed mode it was
		// never created.
		if(hideStoreCustomerMessage) {
			this.pnlStatusMessage.setData("yrc:customType", "CustomerNameLink");
			this.lblStatusMessage.setData("yrc:customType", "CustomerMessageLabel");	
			this.lnkMessage.setData("yrc:customType", "CustomerMessageLabel");	
			this.lnkAnnouncement.setData("yrc:customType", "CustomerMessageLabel");	
			this.alertLbl.setData("yrc:customType", "CustomerMessageLabel");
			this.announcementLbl.setData("yrc:customType", "CustomerMessageLabel");
			
		} else {
			this.pnlStatusMessage.setData("yrc:customType", "StatusMessageLabel");
			this.lblStatusMessage.setData("yrc:customType", "StatusMessageLabel");	  
			this.lnkMessage.setData("yrc:customType", "CSRMessageCSRName");	    
			this.lblCustomerMessage.setData("name", "LabelCustomerMessage");
			this.lblCustomerMessage.setData("yrc:customType", "CustomerMessageLabel");
			this.lnkAnnouncement.setData("yrc:customType", "StatusMessageLabel");
			this.alertLbl.setData("yrc:customType", "StatusMessageLabel");
			this.announcementLbl.setData("yrc:customType", "StatusMessageLabel");
		}
		this.pnlStatusMessage.setData("name", "PanelStatusMessage");
		this.lblStatusMessage.setData("name", "LabelStatusMessage");
		this.lnkMessage.setData("name", "lnkMessage");
		this.lblUserImage.setData("yrc:customType", "TaskGroupComposite");
		
    }
    
	/**
	 * This method initializes this
	 */
	private void initialize() {
		createRootPanel();
		// FillLayout makes pnlRoot fill this composite; 300x70 is only a starting size until the
		// parent lays it out.
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 70));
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
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 0;
		gridLayout.makeColumnsEqualWidth = true;
		// Two equal-width columns: the customer area is created first and so takes the left
		// column, and the status area takes the right.
		this.pnlRoot = new Composite(this, SWT.NONE);
		this.pnlRoot.setLayout(gridLayout);
		createScrolledComposite();
		createScrolledComposite1();
		pnlRoot.layout(true,true);
	}

	private void createScrolledComposite1() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace =true;
		gridData1.grabExcessVerticalSpace =true;
		gridData1.verticalAlignment = GridData.FILL;
		scrolledComposite1 = new ScrolledComposite(pnlRoot, SWT.V_SCROLL);
		scrolledComposite1.setLayout(new GridLayout());
		scrolledComposite1.setExpandHorizontal(true);
		scrolledComposite1.setExpandVertical(true);
		scrolledComposite1.setVisible(true);
		scrolledComposite1.setLayoutData(gridData1);
		scrolledComposite1.setData("name", "scrolledComposite1");
		// pnlStatusMessage is created inside createComposite1, so that call must come before
		// setContent.
		createComposite1();
		scrolledComposite1.setContent(pnlStatusMessage);
		// Each resize recomputes the label's wrap width and the scroll minimum size; without this,
		// wrapped text would keep its old width.
		scrolledComposite1.addControlListener(new ControlListener() {
			public void controlResized(ControlEvent e) {
				refreshScrollSize1();
			}
			public void controlMoved(ControlEvent e) {
			}
		});
		pnlStatusMessage.layout(true, true);
		scrolledComposite1.layout(true, true);
		pnlRoot.layout(true, true);
	}
	
	
	private void createScrolledComposite() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		scrolledComposite = new ScrolledComposite(pnlRoot, SWT.V_SCROLL);
		scrolledComposite.setLayout(new GridLayout());
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setVisible(true);
		scrolledComposite.setLayoutData(gridData1);
		scrolledComposite.setData("name", "scrolledComposite");
		// pnlCustomerName is created inside createComposite, so that call must come before
		// setContent.
		createComposite();
		scrolledComposite.setContent(pnlCustomerName);
		scrolledComposite.addControlListener(new ControlListener() {
			public void controlResized(ControlEvent e) {
				refreshScrollSize();
			}
			public void controlMoved(ControlEvent e) {
			}
		});
	}

	void refreshScrollSize() {
		GridData gridData200 = new GridData();
		// Takes 25 pixels off the scrolled area's width so the wrap width stays inside it: a
		// 300-pixel-wide area gives the message label a 275-pixel width hint. The label's earlier
		// layout data is replaced, so only this hint remains.
		gridData200.widthHint = scrolledComposite.getBounds().width -25;
		// In collapsed mode the label is null and is skipped.
		if(!YRCPlatformUI.isVoid(lblCustomerMessage)){
			lblCustomerMessage.setLayoutData(gridData200);
		}
		// The minimum size is the content's preferred size at that wrap width; when the area is
		// shorter than this, the vertical scroll bar appears.
		scrolledComposite.setMinSize(pnlCustomerName.computeSize(
				SWT.DEFAULT,SWT.DEFAULT, true));
		scrolledComposite.getParent().layout(true, true);
		pnlRoot.layout(true, true);
	}
	
	void refreshScrollSize1() {
		GridData gridData200 = new GridData();
		// Same steps as refreshScrollSize with 80 pixels taken off instead of 25: a 300-pixel-wide
		// area gives the status label a 220-pixel width hint.
		gridData200.widthHint = scrolledComposite1.getBounds().width -80;
		if(!YRCPlatformUI.isVoid(lblStatusMessage)){
			lblStatusMessage.setLayoutData(gridData200);
		}
		scrolledComposite1.setMinSize(pnlStatusMessage.computeSize(
				SWT.DEFAULT,SWT.DEFAULT, true));
		scrolledComposite1.getParent().layout(true, true);
		scrolledComposite1.layout(true, true);
		pnlRoot.layout(true, true);
	}

	private void createComposite1() {
		// Layout data for lnkAnnouncement, excluded until setAnnouncementLinkText receives
		// non-void text.
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = GridData.END;
		gridData15.verticalAlignment = GridData.END;
		gridData15.exclude = true;
		
		
		// Layout data for lnkMessage, excluded until setLinkText receives non-void text, so an
		// empty link takes no grid cell.
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.END;
		gridData6.verticalAlignment = GridData.END;
		gridData6.exclude =true;
			
		// Four columns put the alert icon, alerts link, announcement icon and announcement link on
		// one row; the status label below spans all four through gridData2.
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.verticalSpacing = 0;
		gridLayout1.marginHeight = 0;
		gridLayout1.marginWidth = 2;
		gridLayout1.numColumns = 4;
		
		GridData gridData2 = new GridData();
		gridData2.verticalSpan = 1;
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.horizontalSpan = 4;
		gridData2.verticalAlignment = GridData.FILL;
	
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		this.pnlStatusMessage = new Composite(this.scrolledComposite1, SWT.NONE);
		this.pnlStatusMessage.setLayoutData(gridData4);
		this.pnlStatusMessage.setLayout(gridLayout1);
		
		GridData gridData53 = new GridData();
		gridData53.grabExcessHorizontalSpace = true;
		gridData53.horizontalAlignment = GridData.END;
		// alertLbl grabs the spare horizontal space and aligns to END, which pushes the icons and
		// links toward the right edge.
		alertLbl = new Label(this.pnlStatusMessage, SWT.NONE);
		alertLbl.setImage(YRCPlatformUI.getImage("AlertNotification"));
		
		alertLbl.setData("name", "alertLbl");
		alertLbl.setLayoutData(gridData53);
		
		lnkMessage = new Link(this.pnlStatusMessage, SWT.NONE);
		// Starts as an empty anchor; setLinkHandler and setLinkText later keep or strip the tags.
		lnkMessage.setText("<a></a>");
		lnkMessage.setLayoutData(gridData6);
		lnkMessage.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter(){
			public void widgetSelected(org.eclipse.swt.events.SelectionEvent e){
				// Selection has no effect until setLinkHandler registers a handler.
				if(msgLinkHandler!=null){
					msgLinkHandler.handleEvent(new YRCEvent());
				}
			}
		});
		// The tooltip takes the text between the first '>' and the character before the first '/'.
		// With "<a>3</a>" that is "3", because the -1 skips the '<'. Without an anchor, indexOf
		// returns -1 and the plain text is used as is.
		lnkMessage.addMouseTrackListener(new MouseTrackAdapter() {
			@Override
			public void mouseHover(MouseEvent e) {
				String linkAlertsText = lnkMessage.getText();
				if (linkAlertsText.indexOf(">") != -1 && linkAlertsText.indexOf("/")-1 >= linkAlertsText.indexOf(">")+1) {
					linkAlertsText = linkAlertsText.substring(
							linkAlertsText.indexOf(">")+1, linkAlertsText.indexOf("/")-1);
				}
				
				lnkMessage.setToolTipText(YRCPlatformUI.getFormattedString("Alerts_Tooltip", linkAlertsText));
			}
		});
		
		announcementLbl = new Label(this.pnlStatusMessage, SWT.NONE);
		announcementLbl.setImage(YRCPlatformUI.getImage("AnnouncementNotification"));
		announcementLbl.setData("name", "announcementLbl");
		
		
		lnkAnnouncement = new Link(this.pnlStatusMessage, SWT.NONE);
		lnkAnnouncement.setText("<a></a>");
		lnkAnnouncement.setLayoutData(gridData15);
		lnkAnnouncement.setData("name", "lnkMessage");
		gridData15.exclude =true;
		lnkAnnouncement.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter(){
			public void widgetSelected(org.eclipse.swt.events.SelectionEvent e){
				if(msgAnnouncementLinkHandler!=null){
					msgAnnouncementLinkHandler.handleEvent(new YRCEvent());
				}
			}
		});
		// Extracts the tooltip text the same way as the alerts link, but formats it with
		// "Announcements_Tooltip".
		lnkAnnouncement.addMouseTrackListener(new MouseTrackAdapter() {
			@Override
			public void mouseHover(MouseEvent e) {
				String lnkAnnouncementText = lnkAnnouncement.getText();
				if (lnkAnnouncementText.indexOf(">") != -1 && lnkAnnouncementText.indexOf("/")-1 >= lnkAnnouncementText.indexOf(">")+1) {
					lnkAnnouncementText = lnkAnnouncementText.substring(
							lnkAnnouncementText.indexOf(">")+1, lnkAnnouncementText.indexOf("/")-1);
				}
				lnkAnnouncement.setToolTipText(YRCPlatformUI.getFormattedString("Announcements_Tooltip", lnkAnnouncementText));
			}
		});
		// Starts as a single space; SWT.WRAP lets it wrap at the width hint set by
		// refreshScrollSize1.
		lblStatusMessage = new Label(this.pnlStatusMessage, SWT.LEFT|SWT.WRAP);
		lblStatusMessage.setText(" ");
		lblStatusMessage.setLayoutData(gridData2);
		
		pnlStatusMessage.layout(true,true);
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
		gridData1.horizontalAlignment = GridData.BEGINNING;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.verticalAlignment = GridData.BEGINNING;
		
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.numColumns = 2;
		gridLayout2.verticalSpacing = 0;
		gridLayout2.marginHeight = 0;
		// Two columns: pnlCustomerInfo spans both on the first row, and lblCustomerMessage, when
		// it exists, spans both on the next.
		this.pnlCustomerName = new Composite(scrolledComposite, SWT.NONE);
		this.pnlCustomerName.setLayout(gridLayout2);
		this.pnlCustomerName.setLayoutData(gridData);
		
		// Holds the user icon and the customer link side by side.
		pnlCustomerInfo = new Composite(pnlCustomerName, SWT.NONE);
		GridData gridDataCustomerInfo = new GridData();
		gridDataCustomerInfo.horizontalSpan = 2;		
		GridLayout gridLayoutCustomerInfo = new GridLayout(2,false);
		gridLayoutCustomerInfo.horizontalSpacing = 2;
		gridLayoutCustomerInfo.marginWidth = 0;
		gridLayoutCustomerInfo.verticalSpacing = 0;
		gridLayoutCustomerInfo.marginHeight = 0;
		pnlCustomerInfo.setLayout(gridLayoutCustomerInfo);
		pnlCustomerInfo.setLayoutData(gridDataCustomerInfo);
		pnlCustomerInfo.setData("name", "pnlCustomerInfo");
		pnlCustomerInfo.setData("yrc:customType", "CustomerNameLink");
		
		this.lblUserImage = new Label(this.pnlCustomerInfo, SWT.NONE);
		this.lblUserImage.setToolTipText("Message to Customer");
		this.lblUserImage.setVisible(true);
		this.lblUserImage.setText("");
		this.lblUserImage.setImage(YRCPlatformUI.getImage("PreferredIcon"));
		this.lblUserImage.setLayoutData(gridData1);
		
		this.linkCustomerName = new Link(this.pnlCustomerInfo, SWT.NONE);
		this.linkCustomerName.setVisible(true);
		this.linkCustomerName.setText(" ");
		this.linkCustomerName.setLayoutData(gridData3);
		linkCustomerName.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter(){
			public void widgetSelected(org.eclipse.swt.events.SelectionEvent e){
				// Selecting the link has no effect until setCustomerLinkHandler registers a
				// handler.
				if(customerLinkHandler!=null){
					customerLinkHandler.handleEvent(new YRCEvent());
				}
			}
		});
		
		// Only created in expanded mode; in collapsed mode lblCustomerMessage stays null.
		if(!hideStoreCustomerMessage) {	
			this.lblCustomerMessage = new Label(this.pnlCustomerName, SWT.WRAP);
			this.lblCustomerMessage.setText(YRCPlatformUI.getString("SOPCustomerMessageView_title"));
			this.lblCustomerMessage.setText(" ");
			this.lblCustomerMessage.setLayoutData(gridData11);
		}
	}
	
	@Override
	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * Returns pnlRoot, the inner panel, not this composite; getMessageControl returns the
	 * composite itself.
	 */
	public Composite getRootPanel() {
		return this.pnlRoot;
	}
	
	public YRCBehavior getBehavior() {
		return this.myBehavior;
	}
	public void setCustomerMessage(String newMessage) {
		 // The text goes through getString before the collapse check, and in collapsed mode the
		 // result is dropped.
		 newMessage = YRCPlatformUI.getString(newMessage);
		if(!hideStoreCustomerMessage){
			
	     this.lblCustomerMessage.setText(newMessage);
		}
	}
	public void setStatusMessage(String statusMessage){
		
		// Skips the update when the label is null or already disposed.
		if(!YRCPlatformUI.isVoid(lblStatusMessage) && !lblStatusMessage.isDisposed()){
			lblStatusMessage.setText(YRCPlatformUI.getString(statusMessage));
		}
	}
	public void clearStatusMessage(){
		// Unlike setStatusMessage, this has no null or disposed check.
		lblStatusMessage.setText("");
	}
	public void hideCustomerDetails(){
		   lblUserImage.setVisible(false);
	       linkCustomerName.setVisible(false);
	}
	
	public void showMessage(String message){
		// The label shows the getString result, while the tooltips get the raw message argument.
		if(!hideStoreCustomerMessage ){
			this.lblCustomerMessage.setText(YRCPlatformUI.getString(message));
			setCsrMessagePanelToolTip(message);
		}
		// Both scroll areas are refreshed, even in collapsed mode, so their minimum sizes follow
		// the new text.
		refreshScrollSize();
		refreshScrollSize1();
	}
	private void setCsrMessagePanelToolTip(String customerMessage){
		// Needs lblCustomerMessage to exist; showMessage calls this only when the panel is not
		// collapsed.
		pnlCustomerName.setToolTipText(customerMessage);
		lblCustomerMessage.setToolTipText(customerMessage);
		pnlCustomerName.setToolTipText(customerMessage);
		pnlCustomerInfo.setToolTipText(customerMessage);
		lblUserImage.setToolTipText(customerMessage);
		linkCustomerName.setToolTipText(customerMessage);
		
	}
	public void showCustomerDetails(){
		   lblUserImage.setVisible(true);
	       linkCustomerName.setVisible(true);
	       // Shows the icon and link again, then rebuilds the link text from the current user
	       // data.
	       setCustomerDetails();
	}
    public void setCustomerDetails(){
        initializeUserInfo();
	    // The link first gets plain formatted text, and addRemoveAnchor then wraps it only when
	    // customerLinkHandler is set, so no stale anchor is left behind.
	    linkCustomerName.setText(formattedUserInfo);
		addRemoveAnchor(linkCustomerName,customerLinkHandler);
	}
	
	public void setLinkHandler(YRCEventHandler linkHandler,String pluginId) {
		// The handler is stored before re-anchoring so that later setLinkText calls see it.
		this.msgLinkHandler=linkHandler;
		 addRemoveAnchor(lnkMessage,linkHandler);
    }
	
	public void setLinkText(String linkText) {
		this.lnkMessage.setText(linkText);
		addRemoveAnchor(lnkMessage,msgLinkHandler);
		// Relies on the layout data still being gridData6 from createComposite1. Void text sets
		// exclude so the link takes no cell; for example "" hides it and "<a>2</a>" brings it
		// back. The parent relayout applies the change.
		GridData gridData=((GridData)lnkMessage.getLayoutData());
		boolean isLinkTextVoid = YRCPlatformUI.isVoid(linkText);
		if(isLinkTextVoid){
			gridData.exclude = true;
		}
		else{
			gridData.exclude = false;
		}
		lnkMessage.getParent().layout(true);
		
	    }

	/**
	 * Keeps a link's anchor in step with its handler. With no handler, only the text between the
	 * first "<a>" and the first "</a>" is kept, so "<a>Orders</a>" becomes "Orders" and any text
	 * outside the tags is dropped; an opening tag without a closing one makes substring throw.
	 * With a handler, text that lacks "<a>" once spaces are removed is wrapped, so "Orders"
	 * becomes "<a>Orders</a>", while "< a>Orders</a>" already counts as anchored.
	 */
	private void addRemoveAnchor( Link lnk,YRCEventHandler linkHandler){
        String lnkTxt = lnk.getText();
        
        String start = "<a>";
        String end = "</a>";
        
        if(linkHandler==null){
		     int index = lnkTxt.indexOf(start);
		     if(index != -1 ){
	             // 3 is the length of "<a>".
	             lnkTxt = (lnkTxt.substring(index + 3, lnkTxt.indexOf(end)));
		     }
        }
        else{
	         // Spaces are removed only for this test; the text that is set keeps them.
	         String str = lnkTxt.replace(" ","");
		     if(!str.contains(start)){
	            lnkTxt  = start+lnkTxt+end;
		     }
        }
        lnk.setText(lnkTxt);
        lnk.getParent().layout();

   }

	
	
	public void setCustomerLinkHandler(YRCEventHandler linkHandler,String pluginId) {
		this.customerLinkHandler=linkHandler;
		// Re-anchors the current customer link text to match the new handler, which may be null.
		addRemoveAnchor(linkCustomerName,linkHandler);
    }

	
	public void setCustomerName(String customerName) {
		setCustomerDetails();
    }
	
	public void showCustomerMessage(String customerMessage){
		showMessage(customerMessage);
	}
	
	public Composite getMessageControl() {
		// Returns this composite, the same object as messageDisplayer.
		return this.messageDisplayer;
	}
	private void setUserRole(String userRole) {
		this.userRole = userRole;
	}
	private void setStoreNo(String storeNo){
		this.storeNo = storeNo;
	}
	
	private void initializeUserInfo() {
		// When no user element is available, storeNo and userRole keep their earlier values, which
		// are null before the first successful read.
		Element userElement = YRCPlatformUI.getUserElement();
		if(! YRCPlatformUI.isVoid(userElement)){
			// The store number comes from the "Node" attribute and the role field from the
			// "Username" attribute.
			setStoreNo(userElement.getAttribute("Node"));
			setUserRole( userElement.getAttribute("Username"));
		}
		userId=YRCPlatformUI.getUserId();
		// Fills "Store_Info" with the store number, user id and role, in that order.
		formattedUserInfo = YRCPlatformUI.getFormattedString("Store_Info", new String[] {storeNo,userId,userRole});
	}

    public void showStatusMessage(String message, boolean isError) {
		// For example, showStatusMessage("Saved", false) followed by clearErrorMessage leaves
		// "Saved" on screen; with isError true the status would be blanked.
		isErrorMessage=isError;
		setStatusMessage(message);
    }
    
    public void clearErrorMessage() {
		if(isErrorMessage){
			setStatusMessage("");
		}
    }
	public void setAnnouncementLinkText(String linkText) {
		// The text is wrapped first, so addRemoveAnchor keeps the anchor when a handler exists and
		// strips it back to plain text otherwise. Empty text gives "<a></a>" or "", and the link
		// is excluded from the layout.
		this.lnkAnnouncement.setText("<a>"+linkText+"</a>");
		addRemoveAnchor(lnkAnnouncement,msgAnnouncementLinkHandler);
		GridData gridData=((GridData)lnkAnnouncement.getLayoutData());
		boolean isLinkTextVoid = YRCPlatformUI.isVoid(linkText);
		if(isLinkTextVoid){
			gridData.exclude = true;
		}
		else{
			gridData.exclude = false;
		}
		lnkAnnouncement.getParent().layout(true);
	}

	public void setAnnnouncementLinkHandler(YRCEventHandler linkHandler, String pluginId) {
		// messageDisplayer is this, so this is the same as assigning the field directly.
		messageDisplayer.msgAnnouncementLinkHandler=linkHandler;
		 addRemoveAnchor(lnkAnnouncement,linkHandler);
		
	}

       
        
}
