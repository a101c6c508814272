/*
 * Builds the SWT pop-up panel for an alert: a priority line, a type line, a hidden details pair
 * and two links. The constructor first builds the widget tree from the top down (root panel,
 * group, image label, message holder, message panel, link panel). It then attaches label binding
 * definitions and widget names, and creates the behavior last. The behavior writes a DisplayValue
 * attribute into the input element and sets that element as the model. The links call the behavior
 * only when clicked, so assigning the behavior at the end of the constructor is enough.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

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
 * This is the view class for the alert message which pops up when there are new
 * alerts.
 * 
 */
public class YCDAlertMessage extends Composite implements IYRCComposite {

	/**
	 * This variable is defined by convention and refers to the root panel.
	 */
	private Composite pnlRoot = null;

	/**
	 * The behavior of this Form.
	 */
	private YCDAlertMessageBehavior myBehavior;

	/**
	 * The registered name of the Form. The method getFormId() returns this
	 * value.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertMessage";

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
	 * Constructor
	 * 
	 * @param parent
	 * @param style
	 * @param inputElem
	 */
	public YCDAlertMessage(Composite parent, int style, Element inputElem) {
		super(parent, style);
		// Must run before setBindingForComponents, because binding and naming dereference the
		// label and panel fields that are created here; reversing the order would throw a
		// NullPointerException.
		initialize();
		setBindingForComponents();
		// The ChildTable custom-type marker is stored before the behavior is created, so it is
		// already on the group when the behavior's constructor loads the model.
		grpMessageHolder.setData("yrc:customType", "ChildTable");
		// The behavior's constructor derives DisplayValue from the Priority and IsAlert attributes
		// (priority 3.7 floors to "3") and then sets the element as the model that the source
		// bindings below read from.
		myBehavior = new YCDAlertMessageBehavior(this, FORM_ID, inputElem);
	}

	/**
	 * This method initializes this Form.
	 */
	private void initialize() {
		createRootPanel();
		// FillLayout stretches the single child, pnlRoot, over the whole composite.
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 200));
	}

	private void setBindingForComponents() {
		// A fresh binding object is created for each label, so no two labels share one definition.
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblPriority");
		labelBindingData.setSourceBinding("Inbox:Inbox/@DisplayValue");
		lblPriority.setData("YRCLabelBindingDefinition", labelBindingData);
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblType");
		// lblType and lblDescription receive a binding name but no source binding, unlike the
		// three value labels.
		lblType.setData("YRCLabelBindingDefinition", labelBindingData);
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblTypeVal");
		labelBindingData.setSourceBinding("Inbox:Inbox/@ExceptionType");
		lblTypeVal.setData("YRCLabelBindingDefinition", labelBindingData);
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblDescription");
		lblDescription.setData("YRCLabelBindingDefinition", labelBindingData);
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("txtDescriptionValue");
		labelBindingData.setSourceBinding("Inbox:Inbox/@DetailDescription");
		txtDescriptionValue.setData("YRCTextBindingDefination",
				labelBindingData);

		// Names are assigned last, once every named widget exists.
		setNamesForCompositesAndLabels();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method creates the root panel for the Form.
	 */
	private void createRootPanel() {
		// Zero margins and spacing let the group sit flush against the root panel's edges.
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		// createGrpMessageHolder calls getRootPanel(), so pnlRoot must already be assigned by this
		// point.
		createGrpMessageHolder();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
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
		// Top-aligned and horizontally centered within column one of the group's two-column grid.
		GridData alertImageData = new GridData();
		alertImageData.horizontalAlignment = GridData.CENTER;
		alertImageData.verticalAlignment = GridData.BEGINNING;
		GridLayout grpMessageHolderLayout = new GridLayout();
		grpMessageHolderLayout.horizontalSpacing = 0;
		grpMessageHolderLayout.marginWidth = 0;
		grpMessageHolderLayout.marginHeight = 0;
		// Two columns: the alert image label goes in column one and the message holder in column
		// two.
		grpMessageHolderLayout.numColumns = 2;
		grpMessageHolderLayout.verticalSpacing = 0;
		GridData grpMessageHolderData = new GridData();
		grpMessageHolderData.horizontalAlignment = GridData.FILL;
		grpMessageHolderData.grabExcessHorizontalSpace = true;
		// Grabbing both directions lets the group absorb all of the root panel's spare space.
		grpMessageHolderData.grabExcessVerticalSpace = true;
		grpMessageHolderData.verticalAlignment = GridData.FILL;
		grpMessageHolder = new Group(getRootPanel(), SWT.NONE);
		grpMessageHolder.setLayoutData(grpMessageHolderData);
		grpMessageHolder.setLayout(grpMessageHolderLayout);
		lblAlertImage = new Label(grpMessageHolder, SWT.NONE);
		lblAlertImage.setText("");
		lblAlertImage.setLayoutData(alertImageData);
		createPnlMessageHoder();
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
		pnlMessageHoderData.horizontalAlignment = GridData.FILL;
		pnlMessageHoderData.grabExcessHorizontalSpace = true;
		// The holder takes the group's remaining width and height beside the image label.
		pnlMessageHoderData.grabExcessVerticalSpace = true;
		pnlMessageHoderData.verticalAlignment = GridData.FILL;
		pnlMessageHoder = new Composite(grpMessageHolder, SWT.NONE);
		// pnlMessage is created before this holder's layout is set; SWT lays out children later,
		// so this order has no effect.
		createPnlMessage();
		pnlMessageHoder.setLayout(pnlMessageHoderLayout);
		pnlMessageHoder.setLayoutData(pnlMessageHoderData);
	}

	/**
	 * This method initializes pnlMessage
	 * 
	 */
	private void createPnlMessage() {
		GridData txtDescriptionData = new GridData();
		txtDescriptionData.widthHint = 95;
		GridData lblTypeValData = new GridData();
		lblTypeValData.horizontalAlignment = GridData.FILL;
		// Spans 3 columns so that, together with lblType's single column, the type row fills all 4
		// columns.
		lblTypeValData.horizontalSpan = 3;
		lblTypeValData.verticalAlignment = GridData.CENTER;
		GridData lblTypeData = new GridData();
		lblTypeData.horizontalAlignment = GridData.FILL;
		lblTypeData.horizontalSpan = 1;
		lblTypeData.verticalAlignment = GridData.CENTER;
		GridData lblPriorityData = new GridData();
		lblPriorityData.horizontalAlignment = GridData.FILL;
		lblPriorityData.grabExcessHorizontalSpace = false;
		// Spanning all 4 columns puts the priority text alone on the first row.
		lblPriorityData.horizontalSpan = 4;
		lblPriorityData.verticalAlignment = GridData.CENTER;
		GridLayout pnlMessageLayout = new GridLayout();
		// Four columns give three rows: priority (span 4), then type plus value (1 + 3), then the
		// description label, the description value and the link panel in columns one to three.
		pnlMessageLayout.numColumns = 4;
		pnlMessageLayout.marginWidth = 5;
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
		// Hidden with setVisible(false), but with no GridData.exclude set, the label and the value
		// below still occupy their grid cells and push pnlLink into the third column.
		lblDescription.setVisible(false);
		txtDescriptionValue = new Label(pnlMessage, SWT.NONE);
		txtDescriptionValue.setLayoutData(txtDescriptionData);
		txtDescriptionValue.setVisible(false);
		createComposite();
	}

	/**
	 * This method initializes pnlLink and its links
	 * 
	 */
	private void createComposite() {
		// End alignment pushes the second link to the right edge of its cell.
		GridData lnkDontNotifyData = new GridData();
		lnkDontNotifyData.horizontalAlignment = GridData.END;
		lnkDontNotifyData.verticalAlignment = GridData.CENTER;
		GridLayout pnlLinkLayout = new GridLayout();
		pnlLinkLayout.numColumns = 2;
		pnlLinkLayout.marginWidth = 20;
		pnlLinkLayout.marginHeight = 0;
		// The two links sit 25 pixels apart inside 20-pixel side margins.
		pnlLinkLayout.horizontalSpacing = 25;
		GridData pnlLinkData = new GridData();
		pnlLinkData.horizontalAlignment = GridData.FILL;
		pnlLinkData.grabExcessHorizontalSpace = true;
		pnlLinkData.verticalAlignment = GridData.CENTER;
		// Created inside pnlMessage rather than pnlMessageHoder, so the link panel takes the next
		// free cell of the four-column grid.
		pnlLink = new Composite(pnlMessage, SWT.NONE);
		pnlLink.setLayoutData(pnlLinkData);
		pnlLink.setLayout(pnlLinkLayout);

		lnkViewDetails = new Link(pnlLink, SWT.NONE);
		lnkViewDetails.setText("View_Details");
		lnkViewDetails.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The behavior copies only InboxKey from the input element into a new Inbox
				// element and passes it to YCDAlertListBehavior.viewAlertDetails.
				myBehavior.viewDetails();
			}
		});

		lnkDontNotifyMe = new Link(pnlLink, SWT.NONE);
		lnkDontNotifyMe.setText("Do_Not_Notify");
		lnkDontNotifyMe.setLayoutData(lnkDontNotifyData);
		lnkDontNotifyMe.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				// The behavior calls notify(false) on the YCDAlertMessageController singleton.
				myBehavior.dontNotifyMe();
			}
		});
	}

	/**
	 * This method sets the names for prominent composites and labels.
	 */
	private void setNamesForCompositesAndLabels() {
		// Each widget is stored under the key "name" with its own field name, matching the names
		// given to the binding definitions.
		pnlRoot.setData("name", "pnlRoot");
		grpMessageHolder.setData("name", "grpMessageHolder");

		lblAlertImage.setData("name", "lblAlertImage");
		pnlMessageHoder.setData("name", "pnlMessageHoder");
		pnlMessage.setData("name", "pnlMessage");
		lblPriority.setData("name", "lblPriority");
		lblType.setData("name", "lblType");
		lblTypeVal.setData("name", "lblTypeVal");
		lblDescription.setData("name", "lblDescription");
		txtDescriptionValue.setData("name", "txtDescriptionValue");
		pnlLink.setData("name", "pnlLink");
		lnkViewDetails.setData("name", "lnkViewDetails");
		lnkDontNotifyMe.setData("name", "lnkDontNotifyMe");
	}
}
