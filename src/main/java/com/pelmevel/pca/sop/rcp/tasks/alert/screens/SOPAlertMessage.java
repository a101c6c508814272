/*
 * Builds an SWT panel showing one alert: its priority text, exception type and detail description,
 * plus "View_Details" and "Do_Not_Notifyme_Again" links. The constructor's order matters.
 * initialize first creates the nested widget tree: root panel, then a two-column group, then the
 * message panel, then the link panel. setBindingForComponents then attaches YRCLabelBindingData to
 * labels that must already exist. The behavior is created last with the input element and sets the
 * Inbox model that those bindings read. Both links only forward clicks to that behavior.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.w3c.dom.Element;

/**
 * This is sub component which will be similar to the alert table found in the
 * Alert List component
 */
public class SOPAlertMessage extends Composite implements IYRCComposite {

    /**
     * Top-level child filled across this composite by the FillLayout; every other widget sits
     * beneath it.
     */
    private Composite pnlRoot = null;
    /**
     * Assigned last in the constructor; the link listeners read it only when clicked, after
     * construction has finished.
     */
    private SOPAlertMessageBehavior myBehavior;

	
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPAlertMessage";
	private Group grpMessageHolder = null;
	private Label lblAlertImage = null;
	private Composite pnlMessageHoder = null;
	private Composite pnlMessage = null;
	private Label lblPriority = null;
	private Label lblType = null;
	private Label lblTypeVal = null;
	private Label lblDescription = null;
	private Label txtDescriptionValue = null;
	private Composite pnlLink = null;
	private Link lnkViewDetails = null;
	private Link lnkDontNotifyMe = null;

	/**
	 * This is the default constructor
	 *  @param inputElem <Inbox InboxKey="A" IsAlert="Y or N" Priority="" ExceptionType="" DetailDescription=""/>
	 */
	
	public SOPAlertMessage(Composite parent, int style, Element inputElem) {
		super(parent, style);
		// Must run before the bindings are set and before the behavior exists, since both need the
		// widgets created here.
		initialize();
		setBindingForComponents();
		// Tags only the message group with this custom type; the other widgets get just a name.
		grpMessageHolder.setData("yrc:customType", "ChildTable");
		// The behavior receives the input Inbox element and sets it as the model after the
		// bindings above are in place.
		myBehavior = new SOPAlertMessageBehavior(this, FORM_ID, inputElem);
		
	}

	
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.createRootPanel();
		this.setLayout(new FillLayout());
		// Initial size only; FillLayout makes pnlRoot fill whatever size the parent gives.
		this.setSize(new Point(300, 200));

	}
	
	private void setBindingForComponents()
	{
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblPriority");
		// Reads DisplayValue rather than Priority. SOPAlertMessageBehavior writes that attribute
		// from Priority and IsAlert before setting the model.
		labelBindingData.setSourceBinding("Inbox:Inbox/@DisplayValue");
		lblPriority.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblType");
		// Only a name is set, with no source binding, so this label keeps its fixed "Type" text.
		lblType.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblTypeVal");
		labelBindingData.setSourceBinding("Inbox:Inbox/@ExceptionType");
		lblTypeVal.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblDescription");
		// Likewise name-only, keeping the fixed "Details" text.
		lblDescription.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("txtDescriptionValue");
		labelBindingData.setSourceBinding("Inbox:Inbox/@DetailDescription");
		// This key is the same "YRCLabelBindingDefinition" key used for the other labels.
		txtDescriptionValue.setData("YRCLabelBindingDefinition", labelBindingData);

		// Runs last, after every widget has been built by initialize, because it dereferences all
		// of them.
		setNamesForCompositesAndLabels();

	}

    /* (non-Javadoc)
     * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
     */
    public String getFormId() {
        return FORM_ID;
    }

    /* (non-Javadoc)
     * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
     */
    public Composite getRootPanel() {
        return pnlRoot;
    }

    private void createRootPanel() {
        GridLayout gridLayout = new GridLayout();
        gridLayout.horizontalSpacing = 0;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.verticalSpacing = 0;
         
        // The root panel uses a GridLayout with zero margins and spacing, so the group sits flush
        // against its edges.
        pnlRoot = new Composite(this, SWT.NONE);
        pnlRoot.setLayout(gridLayout);
        this.createGrpMessageHolder();
    }

    /* (non-Javadoc)
     * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
     */
    public IYRCPanelHolder getPanelHolder() {
        // No panel holder or help id is provided; both getters return null.
        return null;
    }

    /* (non-Javadoc)
     * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
     */
    public String getHelpId() {
        return null;
    }
    /**
	 * This method initializes grpMessageHolder	
	 *
	 */
	private void createGrpMessageHolder() {
		GridData alertImageData = new GridData();
		alertImageData.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		alertImageData.verticalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		GridLayout grpMessageLayout = new GridLayout();
		grpMessageLayout.horizontalSpacing = 0;
		grpMessageLayout.marginWidth = 0;
		grpMessageLayout.marginHeight = 0;
		// Two columns place the alert image label at the left, top-aligned, and the message holder
		// to its right.
		grpMessageLayout.numColumns = 2;
		grpMessageLayout.verticalSpacing = 0;
		GridData grpMessageData = new GridData();
		grpMessageData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		grpMessageData.grabExcessHorizontalSpace = true;
		grpMessageData.grabExcessVerticalSpace = true;
		grpMessageData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		// Fills and grabs both directions, so the group takes all spare space in the root panel.
		grpMessageHolder = new Group(getRootPanel(), SWT.NONE);
		grpMessageHolder.setLayoutData(grpMessageData);
		grpMessageHolder.setLayout(grpMessageLayout);
		lblAlertImage = new Label(grpMessageHolder, SWT.NONE);
		// Empty text; nothing in this file gives this label an image.
		lblAlertImage.setText("");
		lblAlertImage.setLayoutData(alertImageData);
		this.createPnlMessageHoder();
	}
	/**
	 * This method initializes pnlMessageHoder	
	 *
	 */
	private void createPnlMessageHoder() {
		GridLayout pnlMessageHoderLayout = new GridLayout();
		pnlMessageHoderLayout.marginWidth = 0;
		pnlMessageHoderLayout.horizontalSpacing = 0;
		pnlMessageHoderLayout.verticalSpacing = 0;
		pnlMessageHoderLayout.marginHeight = 0;
		GridData pnlMessageHoderData = new GridData();
		pnlMessageHoderData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlMessageHoderData.grabExcessHorizontalSpace = true;
		pnlMessageHoderData.grabExcessVerticalSpace = true;
		pnlMessageHoderData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlMessageHoder = new Composite(grpMessageHolder, SWT.NONE);
		// The message panel is built before this holder's layout and layout data are set; SWT
		// applies them at the next layout pass, so the order does not matter.
		this.createPnlMessage();
		pnlMessageHoder.setLayout(pnlMessageHoderLayout);
		pnlMessageHoder.setLayoutData(pnlMessageHoderData);
	}
	/**
	 * This method initializes pnlMessage	
	 *
	 */
	private void createPnlMessage() {
		GridData txtDescriptionData = new GridData();
		// Gives the description label a preferred width of 95 pixels instead of its text width;
		// GridLayout may still size it differently.
		txtDescriptionData.widthHint = 95;
		GridData lblTypeValData = new GridData();
		lblTypeValData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		// With four columns the rows come out as follows. lblPriority spans all 4 cells. lblType
		// (1) plus lblTypeVal (3) fill the second row. lblDescription, txtDescriptionValue and
		// pnlLink take three cells of the third row.
		lblTypeValData.horizontalSpan = 3;
		lblTypeValData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData lblTypeData = new GridData();
		lblTypeData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		lblTypeData.horizontalSpan = 1;
		lblTypeData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData lblPriorityData = new GridData();
		lblPriorityData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		lblPriorityData.grabExcessHorizontalSpace = false;
		lblPriorityData.horizontalSpan = 4;
		lblPriorityData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridLayout pnlMessageLayout = new GridLayout();
		pnlMessageLayout.numColumns = 4;
		pnlMessageLayout.marginWidth = 5;
		// marginWidth 5 adds horizontal padding, while the enclosing panels use zero margins.
		pnlMessage = new Composite(pnlMessageHoder, SWT.NONE);
		pnlMessage.setLayout(pnlMessageLayout);
		
		lblPriority = new Label(pnlMessage, SWT.NONE);
		lblPriority.setLayoutData(lblPriorityData);
		lblType = new Label(pnlMessage, SWT.NONE);
		lblType.setText("Type");
		lblType.setLayoutData(lblTypeData);
		lblTypeVal = new Label(pnlMessage, SWT.NONE);
		lblTypeVal.setLayoutData(lblTypeValData);
		lblDescription = new Label(pnlMessage, SWT.NONE);
		lblDescription.setText("Details");
		txtDescriptionValue = new Label(pnlMessage, SWT.NONE);
		txtDescriptionValue.setLayoutData(txtDescriptionData);
		this.createComposite();
	}
	/**
	 * This method initializes composite	
	 *
	 */
	private void createComposite() {
		GridData lnkDontNotifyMeData = new GridData();
		// Pushes the second link to the right end of its cell in the two-column link panel.
		lnkDontNotifyMeData.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		lnkDontNotifyMeData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridLayout pnlLinkLayout = new GridLayout();
		pnlLinkLayout.numColumns = 2;
		// A 20-pixel margin and 25-pixel gap separate the two links inside the link panel.
		pnlLinkLayout.marginWidth = 20;
		pnlLinkLayout.marginHeight = 0;
		pnlLinkLayout.horizontalSpacing = 25;
		GridData pnlLinkData = new GridData();
		pnlLinkData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlLinkData.grabExcessHorizontalSpace = true;
		pnlLinkData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		// The link panel is a child of pnlMessage and takes the third-row cell after the
		// description value.
		pnlLink = new Composite(pnlMessage, SWT.NONE);
		pnlLink.setLayoutData(pnlLinkData);
		pnlLink.setLayout(pnlLinkLayout);
		lnkViewDetails = new Link(pnlLink, SWT.NONE);
		// The anchor tags make the whole key text the clickable link; it is shown as written, not
		// looked up.
		lnkViewDetails.setText("<a>View_Details</a>");
		lnkViewDetails.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				// Hands off to the behavior, which builds an Inbox element holding only InboxKey
				// and opens the alert editor.
				myBehavior.viewDetails();
				
			}
		});
		lnkDontNotifyMe = new Link(pnlLink, SWT.NONE);
		lnkDontNotifyMe.setText("<a>Do_Not_Notifyme_Again</a>");
		lnkDontNotifyMe.setLayoutData(lnkDontNotifyMeData);
		lnkDontNotifyMe.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				// Hands off to the behavior, which calls SOPAlertMessageController.notify(false).
				myBehavior.dontNotifyMe();
				
			}
		});
	}
	private void setNamesForCompositesAndLabels()
	{

		// Stores each widget's variable name under the "name" data key.
		pnlRoot.setData("name","pnlRoot");
		grpMessageHolder.setData("name","grpMessageHolder");
		lblAlertImage.setData("name","lblAlertImage");
		pnlMessageHoder.setData("name","pnlMessageHoder");
		pnlMessage.setData("name","pnlMessage");
		lblPriority.setData("name","lblPriority");
		lblType.setData("name","lblType");
		lblTypeVal.setData("name","lblTypeVal");
		lblDescription.setData("name","lblDescription");
		txtDescriptionValue.setData("name","txtDescriptionValue");
		pnlLink.setData("name","pnlLink");
		lnkViewDetails.setData("name","lnkViewDetails");
		lnkDontNotifyMe.setData("name","lnkDontNotifyMe");
	}


	

}
