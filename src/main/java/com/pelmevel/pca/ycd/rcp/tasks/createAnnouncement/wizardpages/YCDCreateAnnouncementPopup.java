/*
 * Builds an SWT form for creating an announcement and wires each widget to the YRC data-binding
 * framework. The widget tree, from the outer panel down to the input rows and the button row, is
 * built top-down by the private create methods called from initialize. setBindingForComponents
 * then stores a binding-data object on each widget that maps it to an attribute under
 * createException_input:/Inbox and lets the helper extend it. The constructor runs these steps in
 * a fixed order and creates the behavior last. The package-private field methods then find
 * controls by name through the behavior and change their enabled state, visibility, layout
 * exclusion, editability or text.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createAnnouncement.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Acts both as the root SWT widget and as the IYRCComposite the framework talks to, so
 * getRootPanel returns the object itself.
 */
public class YCDCreateAnnouncementPopup  extends Composite implements IYRCComposite{
	/**
	 * Null until the three-argument constructor finishes; every name-based control method
	 * dereferences it without a null check.
	 */
	private YCDCreateAnnouncementPopupBehavior myBehavior;
	/**
	 * Passed to both the helper and the behavior and returned by getFormId, so all three report
	 * the same identifier; it is static and not final, so changing it before construction changes
	 * what new instances receive.
	 */
	public static String	FORM_ID	= "com.pelmevel.pca.ycd.rcp.tasks.createAnnouncement.wizardpages.YCDCreateAnnouncementPopup";
	/**
	 * Set only through setWizBehavior and read only through getWizardBehavior; nothing else in
	 * this class assigns it, so it stays null until a caller sets it.
	 */
	private YRCWizardBehavior wizBehavior;

	/**
	 * Created first in the constructor and never reassigned, so setBindingForComponents and
	 * setFocus can use it without a null check.
	 */
	private YCDCreateAnnouncementPopupHelper helper;

	/**
	 * Widget fields are assigned once while initialize builds the tree, and
	 * setBindingForComponents dereferences each of them, which is why binding must come after
	 * layout.
	 */
	Combo	cmbQueue;
	Composite	pnlRoot;
	Composite	cmpstScrollChild;
	Composite	primaryComposite;
	Composite	cstmExpiryDate;
	Composite	buttonCmpst;

	Text	txtCstmExpiryDate;
	Text	txtAnnouncementSubject;
	Text	txtExternalLink;
	Text	txtSummary;

	ScrolledComposite	scrlCmpst;

	Label	lblSendTo;
	Label	lblPublishUpto;
	Label	lblAnnouncmentSubject;
	Label	lblURL;
	Label	lblDetails;

	Button	btnCstmExpiryDate;
	Button	bttnAnnounce;
	Button	bttnClose;



	/**
	 * Delegates with a null input, so the helper and the behavior are both constructed with null
	 * as their input object.
	 */
	public YCDCreateAnnouncementPopup(Composite parent, int style) {

		this(parent, style, null);
	}
	/**
	 * Order matters here: the helper exists before any widget, the widgets exist before
	 * screenInitialized, and bindings are registered before bindingRegistered. The behavior is
	 * created last, so until this constructor returns myBehavior is null and enableField,
	 * excludeField, showField, setEditable and setText must not be called.
	 */
	public YCDCreateAnnouncementPopup(Composite parent, int style, Object input) {
		super(parent, style);
		helper = new YCDCreateAnnouncementPopupHelper(this,
				FORM_ID, input);
		// Builds the whole widget tree synchronously, so every widget field is non-null by the
		// time the helper is told the screen is initialized.
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior receives the same helper instance, and the next line hands the behavior
		// back to the helper, so each can reach the other from then on.
		myBehavior = new YCDCreateAnnouncementPopupBehavior(this, FORM_ID,
				input, helper);
		helper.setBehavior(myBehavior);
	}
	

    /**
	 * This method initializes this Composite.
	 */
	private void initialize() {
		// The containers in this tree, and the calendar button, carry a name under the "name" data
		// key, starting with the root.
		setData("name", "this"); //$NON-NLS-1$ //$NON-NLS-2$
		    // A single column, so pnlRoot, the only child, takes the full width and height once
		    // its grab flags are set.
		    GridLayout thislayout = new GridLayout(1, false);
		    setLayout(thislayout);
			createPnlRoot();
		}
	
	private void createPnlRoot() {
		pnlRoot = new Composite(this, /* style */org.eclipse.swt.SWT.NONE);
		pnlRoot.setBackgroundMode(/* background mode */
				org.eclipse.swt.SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData
				.horizontalAlignment =
				/* horizontal alignment */
				org.eclipse.swt.SWT.FILL;
		pnlRootlayoutData
				.verticalAlignment = /* vertical alignment */org.eclipse.swt.SWT.FILL;
		pnlRootlayoutData
				.grabExcessHorizontalSpace = /* grab excess horizontal space */
		true;
		pnlRootlayoutData
				.grabExcessVerticalSpace = /* grab excess vertical space */
		true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		GridLayout pnlRootlayout = new GridLayout(1,/* make columns equal width */
				false);
		pnlRoot.setLayout(pnlRootlayout);

				/*
				 * Creating Scrolled Composite, created root panel as parent
				 */
		createScrlCmpst();
			}

	
	private void createScrlCmpst() {
		scrlCmpst = new ScrolledComposite(pnlRoot, /* style */
				org.eclipse.swt.SWT.H_SCROLL | org.eclipse.swt.SWT.V_SCROLL);
		scrlCmpst.setBackgroundMode(/* background mode */
				org.eclipse.swt.SWT.INHERIT_NONE);
		scrlCmpst.setData("name", "scrlCmpst"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData scrlCmpstlayoutData = new GridData();
		scrlCmpstlayoutData.horizontalAlignment = /* horizontal alignment */
		org.eclipse.swt.SWT.FILL;
		scrlCmpstlayoutData.verticalAlignment = /* vertical alignment */
		org.eclipse.swt.SWT.FILL;
		scrlCmpstlayoutData.grabExcessHorizontalSpace = /*
		 * grab excess
		 * horizontal
		 * space
		 */
		true;
		scrlCmpstlayoutData.grabExcessVerticalSpace = /*
		 * grab excess vertical
		 * space
		 */
		true;
		// The expand flags copy the grab flags set just above (both true), so the scrolled content
		// is stretched to fill the visible area in both directions.
		scrlCmpst.setExpandHorizontal(scrlCmpstlayoutData.grabExcessHorizontalSpace);
		scrlCmpst.setExpandVertical(scrlCmpstlayoutData.grabExcessVerticalSpace);
		scrlCmpst.setLayoutData(scrlCmpstlayoutData);
		GridLayout scrlCmpstlayout = new GridLayout(/* numColumn */1,
				/* isEqualColumnWidth */false);
		scrlCmpstlayout.horizontalSpacing = 1;
		scrlCmpstlayout.verticalSpacing = 1;
		scrlCmpstlayout.marginHeight = 1;
		scrlCmpstlayout.marginWidth = 1;
		scrlCmpst.setLayout(scrlCmpstlayout);

		/*
		 * Creating Composite Scroll Child
		 */
		createCmpstScrollChild();
	}

	
	/**
	 * The scroll child stacks its children in one column, so creation order alone decides vertical
	 * order: the input form first, the button row below it.
	 */
	private void createCmpstScrollChild() {
		cmpstScrollChild = new Composite(scrlCmpst, /* style */
				org.eclipse.swt.SWT.NONE);
		cmpstScrollChild.setBackgroundMode(/* background mode */
				org.eclipse.swt.SWT.INHERIT_NONE);
		cmpstScrollChild.setData("name", "cmpstScrollChild"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData cmpstScrollChildlayoutData = new GridData();
		cmpstScrollChildlayoutData.horizontalAlignment = /* horizontal alignment */
		org.eclipse.swt.SWT.FILL;
		cmpstScrollChildlayoutData.verticalAlignment = /* vertical alignment */
		org.eclipse.swt.SWT.FILL;
		cmpstScrollChildlayoutData.grabExcessHorizontalSpace = /*
		 * grab excess
		 * horizontal
		 * space
		 */
		true;
		cmpstScrollChildlayoutData.grabExcessVerticalSpace = /*
		 * grab excess vertical
		 * space
		 */
		true;
		cmpstScrollChild.setLayoutData(cmpstScrollChildlayoutData);
		GridLayout cmpstScrollChildlayout = new GridLayout(/* numColumn */1,
				/* isEqualColumnWidth */false);
		cmpstScrollChildlayout.horizontalSpacing = 1;
		cmpstScrollChildlayout.verticalSpacing = 1;
		cmpstScrollChildlayout.marginHeight = 1;
		cmpstScrollChildlayout.marginWidth = 1;
		cmpstScrollChild.setLayout(cmpstScrollChildlayout);
		// Calling these two in the other order would put the buttons above the form.
		createPrimaryComposite();
		createButtonCmpst();
		
	}
	
	private void createPrimaryComposite() {
		primaryComposite = new Composite(cmpstScrollChild, /* style */
				org.eclipse.swt.SWT.NONE);
		primaryComposite.setBackgroundMode(/* background mode */
				org.eclipse.swt.SWT.INHERIT_NONE);
		primaryComposite.setData("name", "primaryComposite");
		GridData primaryCompositelayoutData = new GridData();
		primaryCompositelayoutData.horizontalAlignment = /* horizontal alignment */
		org.eclipse.swt.SWT.FILL;
		primaryCompositelayoutData.verticalAlignment = /* vertical alignment */
		org.eclipse.swt.SWT.FILL;
		primaryCompositelayoutData.grabExcessHorizontalSpace = /*
		 * grab excess
		 * horizontal
		 * space
		 */
		true;
		primaryCompositelayoutData.grabExcessVerticalSpace = /*
		 * grab excess vertical
		 * space
		 */
		true;
		primaryComposite.setLayoutData(primaryCompositelayoutData);

		// Four columns fill row by row: Send_To label, queue combo, Publish_Upto label and the
		// expiry composite make row one (1+1+1+1=4); each later label plus a text spanning 3 fills
		// a row; the details label leaves 3 cells free, so the summary, spanning 4, wraps to a row
		// of its own.
		GridLayout primaryCompositelayout = new GridLayout(/* numColumn */4,
				/* isEqualColumnWidth */false);
		primaryComposite.setLayout(primaryCompositelayout);

		lblSendTo = new Label(primaryComposite, /* style */
				org.eclipse.swt.SWT.LEFT);
		GridData lblSendTolayoutData = new GridData();
		lblSendTolayoutData.verticalAlignment = /* vertical alignment */
		org.eclipse.swt.SWT.CENTER;
		lblSendTo.setLayoutData(lblSendTolayoutData);
		lblSendTo.setText("Send_To");

		cmbQueue = new Combo(primaryComposite, /* style */
				org.eclipse.swt.SWT.DROP_DOWN | org.eclipse.swt.SWT.READ_ONLY);
		GridData cmbQueuelayoutData = new GridData();
		cmbQueuelayoutData.horizontalAlignment = /* horizontal alignment */
		org.eclipse.swt.SWT.FILL;
		cmbQueue.setLayoutData(cmbQueuelayoutData);

		lblPublishUpto = new Label(primaryComposite, /* style */
				org.eclipse.swt.SWT.RIGHT);
		GridData lblPublishUptolayoutData = new GridData();
		lblPublishUptolayoutData.horizontalAlignment = /* horizontal alignment */
		org.eclipse.swt.SWT.END;
		lblPublishUptolayoutData.verticalAlignment = org.eclipse.swt.SWT.CENTER;
		lblPublishUpto.setLayoutData(lblPublishUptolayoutData);
		lblPublishUpto.setText("Publish_Upto");

		// Called here so its composite becomes the fourth cell of the first row; moving the call
		// shifts every later cell by one column.
		createCstmExpiryDate();

		lblAnnouncmentSubject = new Label(primaryComposite, /* style */
				org.eclipse.swt.SWT.LEFT);
		GridData lblAnnouncmentSubjectlayoutData = new GridData();
		lblAnnouncmentSubjectlayoutData
				.verticalAlignment = /* vertical alignment */org.eclipse.swt.SWT.CENTER;
		lblAnnouncmentSubject.setLayoutData(lblAnnouncmentSubjectlayoutData);
		lblAnnouncmentSubject.setText("Announcement_Subject");

		txtAnnouncementSubject = new Text(primaryComposite, /* style */
				org.eclipse.swt.SWT.BORDER);
		GridData txtAnnouncementSubjectlayoutData = new GridData();
		txtAnnouncementSubjectlayoutData
				.horizontalAlignment = /* horizontal alignment */org.eclipse.swt.SWT.FILL;
		txtAnnouncementSubjectlayoutData
				.grabExcessHorizontalSpace = /* grab excess horizontal space */
		true;
		// Span 3 plus its one-column label fills the four-column row exactly.
		txtAnnouncementSubjectlayoutData.horizontalSpan = 3;
		txtAnnouncementSubject.setLayoutData(txtAnnouncementSubjectlayoutData);

		lblURL = new Label(primaryComposite, /* style */
				org.eclipse.swt.SWT.LEFT);
		GridData lblURLlayoutData = new GridData();
		lblURLlayoutData.verticalAlignment = /* vertical alignment */
		org.eclipse.swt.SWT.CENTER;
		lblURL.setLayoutData(lblURLlayoutData);
		lblURL.setText("External_Link");

		txtExternalLink = new Text(primaryComposite, /* style */
				org.eclipse.swt.SWT.BORDER);
		GridData txtExternalLinklayoutData = new GridData();
		txtExternalLinklayoutData.horizontalAlignment = /* horizontal alignment */
		org.eclipse.swt.SWT.FILL;
		txtExternalLinklayoutData
				.grabExcessHorizontalSpace = /* grab excess horizontal space */
		true;
		txtExternalLinklayoutData.horizontalSpan = 3;
		txtExternalLink.setLayoutData(txtExternalLinklayoutData);

		lblDetails = new Label(primaryComposite, /* style */
				org.eclipse.swt.SWT.LEFT);
		GridData lblDetailslayoutData = new GridData();
		lblDetailslayoutData.verticalAlignment = /* vertical alignment */
		org.eclipse.swt.SWT.CENTER;
		lblDetails.setLayoutData(lblDetailslayoutData);
		lblDetails.setText("Announcement_summary_label");

		// MULTI with WRAP and V_SCROLL lets long summaries wrap and scroll inside the field, and
		// vertical grab gives this field the leftover height of the form.
		txtSummary = new Text(primaryComposite, /* style */
				org.eclipse.swt.SWT.MULTI | org.eclipse.swt.SWT.BORDER
						| org.eclipse.swt.SWT.V_SCROLL
						| org.eclipse.swt.SWT.WRAP);
		GridData txtSummarylayoutData = new GridData();
		txtSummarylayoutData
				.horizontalAlignment = /* horizontal alignment */org.eclipse.swt.SWT.FILL;
		txtSummarylayoutData.verticalAlignment = /* vertical alignment */
		org.eclipse.swt.SWT.FILL;
		txtSummarylayoutData
				.grabExcessHorizontalSpace = /* grab excess horizontal space */
		true;
		txtSummarylayoutData
				.grabExcessVerticalSpace = /* grab excess vertical space */
		true;
		// Span 4 takes the whole row, because the label before it cannot share a row with it.
		txtSummarylayoutData.horizontalSpan = 4;
		txtSummary.setLayoutData(txtSummarylayoutData);

	}
	
	/**
	 * Holds the date text and its calendar button side by side in two columns, with zero margins
	 * so the pair lines up with single widgets in the other cells and a 5-pixel gap between them.
	 */
	private void createCstmExpiryDate() {
		cstmExpiryDate = new Composite(primaryComposite, SWT.NONE);
		cstmExpiryDate.setData("name", "cstmExpiryDate");
		GridLayout cstmExpiryDateLayout = new GridLayout(2, false);
		cstmExpiryDateLayout.marginWidth = 0;
		cstmExpiryDateLayout.marginHeight = 0;
		cstmExpiryDateLayout.horizontalSpacing = 5;
		cstmExpiryDateLayout.verticalSpacing = 0;
		cstmExpiryDate.setLayout(cstmExpiryDateLayout);
		
		GridData cstmExpiryDatelayoutData = new GridData();
		cstmExpiryDatelayoutData.horizontalAlignment = /* horizontal alignment */SWT.FILL;
		cstmExpiryDatelayoutData.verticalAlignment = /* vertical alignment */SWT.CENTER;
		cstmExpiryDate.setLayoutData(cstmExpiryDatelayoutData);
		
		GridData lblGridData = new GridData();
		lblGridData.horizontalAlignment = /* horizontal alignment */GridData.END;
		GridData txtGridData = new GridData();
		txtGridData.horizontalAlignment = /* horizontal alignment */GridData.FILL;
	
		txtCstmExpiryDate = new Text(cstmExpiryDate, SWT.BORDER);
		txtCstmExpiryDate.setLayoutData(txtGridData);
		
		btnCstmExpiryDate = new Button(cstmExpiryDate, SWT.NONE);
		btnCstmExpiryDate.setImage(YRCPlatformUI.getImage("DateLookup"));
		// The listener hands the text widget, not the button, to YRCPlatformUI.showCalendar, so
		// the calendar works against the date field.
		btnCstmExpiryDate.addSelectionListener(new SelectionAdapter() {
			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse
			 * .swt.events.SelectionEvent)
			 */
			@Override
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.showCalendar(txtCstmExpiryDate);
			}
		});
		btnCstmExpiryDate.setLayoutData(new GridData());
		btnCstmExpiryDate.setData("name", "btnCstmExpiryDate");
	}

	/**
	 * END alignment together with horizontal grab pushes the button row to the right edge of the
	 * scroll child; two columns keep both buttons on one line, Announce before Close.
	 */
	private void createButtonCmpst() {
		buttonCmpst = new Composite(cmpstScrollChild, /* style */
				org.eclipse.swt.SWT.NONE);
		buttonCmpst.setBackgroundMode(/* background mode */
				org.eclipse.swt.SWT.INHERIT_NONE);
		buttonCmpst.setData("name", "buttonCmpst"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData buttonCmpstlayoutData = new GridData();
		buttonCmpstlayoutData.horizontalAlignment = /* horizontal alignment */
		org.eclipse.swt.SWT.END;
		buttonCmpstlayoutData.verticalAlignment = /* vertical alignment */
		org.eclipse.swt.SWT.CENTER;
		buttonCmpstlayoutData
				.grabExcessHorizontalSpace = /* grab excess horizontal space */
		true;
		buttonCmpst.setLayoutData(buttonCmpstlayoutData);
		GridLayout buttonCmpstlayout = new GridLayout(/* numColumn */2,
				/* isEqualColumnWidth */false);
		buttonCmpst.setLayout(buttonCmpstlayout);

		bttnAnnounce = new Button(buttonCmpst, /* style */
				org.eclipse.swt.SWT.NONE);
		GridData bttnAnnouncelayoutData = new GridData();
		bttnAnnouncelayoutData.horizontalAlignment = /* horizontal alignment */
		org.eclipse.swt.SWT.END;
		bttnAnnouncelayoutData.verticalAlignment = /* vertical alignment */
		org.eclipse.swt.SWT.CENTER;
		bttnAnnounce.setLayoutData(bttnAnnouncelayoutData);
		bttnAnnounce.setText("bttnCreateAnnouncement");

		bttnClose = new Button(buttonCmpst, /* style */
				org.eclipse.swt.SWT.NONE);
		GridData bttnCloselayoutData = new GridData();
		bttnCloselayoutData.horizontalAlignment = /* horizontal alignment */
		org.eclipse.swt.SWT.END;
		bttnCloselayoutData.verticalAlignment = /* vertical alignment */
		org.eclipse.swt.SWT.CENTER;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setText("Close");

	}

    /**
     * For each widget, builds a binding-data object, stores it on the widget under a string key
     * and then lets the helper add attributes for that widget name. Must run after initialize,
     * because every widget field is dereferenced here and a null one would throw a
     * NullPointerException.
     */
    public void setBindingForComponents(){
          YRCLabelBindingData lblSendTobd = new YRCLabelBindingData();
          lblSendTobd.setName("lblSendTo");
          lblSendTo.setData("YRCLabelBindingDefinition", lblSendTobd);
		  helper.setAdditionalLabelBindingAttributes(lblSendTobd,"lblSendTo");

          YRCComboBindingData cmbQueuebd = new YRCComboBindingData();
          cmbQueuebd.setName("cmbQueue");
          // The combo's choices come from each Queue element of
          // getQueueList_output:/QueueList/Queue; the code and description bindings are paths
          // relative to that element, and the chosen code is targeted at the QueueKey attribute of
          // the Inbox input.
          cmbQueuebd.setTargetBinding("createException_input:/Inbox/@QueueKey");
          cmbQueuebd.setCodeBinding("/@QueueKey");
          cmbQueuebd.setListBinding("getQueueList_output:/QueueList/Queue");
          cmbQueuebd.setDescriptionBinding("/@QueueDescription");
          // The queue combo and the announcement subject are the only bindings marked mandatory in
          // this method; the link, summary and expiry date are not.
          cmbQueuebd.setMandatory(true);
          cmbQueuebd.setLocalized(true);
          cmbQueue.setData("YRCComboBindingDefination", cmbQueuebd);
		  helper.setAdditionalComboBindingAttributes(cmbQueuebd,"cmbQueue");

          YRCLabelBindingData lblPublishUptobd = new YRCLabelBindingData();
          lblPublishUptobd.setName("lblPublishUpto");
          lblPublishUpto.setData("YRCLabelBindingDefinition", lblPublishUptobd);
		  helper.setAdditionalLabelBindingAttributes(lblPublishUptobd,"lblPublishUpto");

          YRCLabelBindingData lblAnnouncmentSubjectbd = new YRCLabelBindingData();
          lblAnnouncmentSubjectbd.setName("lblAnnouncmentSubject");
          lblAnnouncmentSubject.setData("YRCLabelBindingDefinition", lblAnnouncmentSubjectbd);
		  helper.setAdditionalLabelBindingAttributes(lblAnnouncmentSubjectbd,"lblAnnouncmentSubject");

          YRCTextBindingData txtAnnouncementSubjectbd = new YRCTextBindingData();
          txtAnnouncementSubjectbd.setName("txtAnnouncementSubject");
          // Targets the Description attribute of the Inbox input under the given data type.
          txtAnnouncementSubjectbd.setTargetBinding("createException_input:/Inbox/@Description");
          txtAnnouncementSubjectbd.setDataType("PromotionId");
          txtAnnouncementSubjectbd.setMandatory(true);
          txtAnnouncementSubject.setData("YRCTextBindingDefination", txtAnnouncementSubjectbd);
		  helper.setAdditionalTextBindingAttributes(txtAnnouncementSubjectbd,"txtAnnouncementSubject");

          YRCLabelBindingData lblURLbd = new YRCLabelBindingData();
          lblURLbd.setName("lblURL");
          lblURL.setData("YRCLabelBindingDefinition", lblURLbd);
		  helper.setAdditionalLabelBindingAttributes(lblURLbd,"lblURL");

          YRCTextBindingData txtExternalLinkbd = new YRCTextBindingData();
          txtExternalLinkbd.setName("txtExternalLink");
          // The link and summary texts target ListDescription and DetailDescription of the same
          // Inbox input, each with its own data type.
          txtExternalLinkbd.setTargetBinding("createException_input:/Inbox/@ListDescription");
          txtExternalLinkbd.setDataType("AnnouncementLinkDescription");
          txtExternalLink.setData("YRCTextBindingDefination", txtExternalLinkbd);
		  helper.setAdditionalTextBindingAttributes(txtExternalLinkbd,"txtExternalLink");

          YRCLabelBindingData lblDetailsbd = new YRCLabelBindingData();
          lblDetailsbd.setName("lblDetails");
          lblDetails.setData("YRCLabelBindingDefinition", lblDetailsbd);
		  helper.setAdditionalLabelBindingAttributes(lblDetailsbd,"lblDetails");

          YRCTextBindingData txtSummarybd = new YRCTextBindingData();
          txtSummarybd.setName("txtSummary");
          txtSummarybd.setTargetBinding("createException_input:/Inbox/@DetailDescription");
          txtSummarybd.setDataType("AnnouncementTextSummary");
          txtSummary.setData("YRCTextBindingDefination", txtSummarybd);
		  helper.setAdditionalTextBindingAttributes(txtSummarybd,"txtSummary");

          YRCTextBindingData cstmExpiryDatebd = new YRCTextBindingData();
          cstmExpiryDatebd.setName("txtcstmExpiryDate");
          // The expiry date text targets ResolutionDate of the Inbox input and sets no data type
          // or mandatory flag.
          cstmExpiryDatebd.setTargetBinding("createException_input:/Inbox/@ResolutionDate");
          txtCstmExpiryDate.setData("YRCTextBindingDefination",
        		  cstmExpiryDatebd);
          
          YRCButtonBindingData bttnAnnouncebd = new YRCButtonBindingData();
          bttnAnnouncebd.setName("bttnAnnounce");
          // The buttons have no SWT listener in this class; their binding data, with its action id
          // and action handler flag, is the only thing tied to them here.
          bttnAnnouncebd.setActionHandlerEnabled(true);
          bttnAnnouncebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.createAnnouncement.actions.YCDCreateAnnouncementAnnounceAction");
          bttnAnnounce.setData("YRCButtonBindingDefination", bttnAnnouncebd);
		  helper.setAdditionalButtonBindingAttributes(bttnAnnouncebd,"bttnAnnounce");

          YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
          bttnClosebd.setName("bttnClose");
          bttnClosebd.setActionHandlerEnabled(true);
          // Close follows the same pattern as Announce, with its own action id.
          bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.createAnnouncement.actions.YCDCreateAnnouncementCloseButton");
          bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		  helper.setAdditionalButtonBindingAttributes(bttnClosebd,"bttnClose");

             }
    /**
     * Looks the control up by name through the behavior; an unknown name yields null and the call
     * does nothing.
     */
    void enableField(String ctrlName, boolean enable){
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setEnabled(enable);
			}
		}
    
    /**
	 * 
	 * @param ctrlName -
	 *            name of the control
	 * @param exclude -
	 *            <tt>true</tt> exclude from the layout <tt>false</tt>
	 *            include in the layout
	 */
    void excludeField(String ctrlName,boolean exclude){
			// Excluding always applies, but including applies only when the behavior reports the
			// extended control as not hidden. Example: excludeField(name, false) on a control the
			// behavior reports as hidden changes nothing, so the control stays invisible and out
			// of the layout.
			Control ctrl = myBehavior.getControl(ctrlName);
			// only include the control if the extended control is not hidden
			if (ctrl != null
					&& (exclude || (!exclude && !myBehavior
							.isExtendedControlHidden(ctrlName)))) {
				Object obj = ctrl.getLayoutData();
				// Controls without layout data get a fresh GridData, so the exclude flag has
				// somewhere to be stored.
				if (obj == null) {
					obj = /* layout data */new GridData();
					ctrl.setLayoutData(obj);
				}
				// Only GridData and RowData carry an exclude flag, so for any other layout-data
				// type only visibility changes. Changing the flag does not lay the parent out
				// again; the parent's layout must run again before the space is reclaimed or given
				// back.
				ctrl.setVisible(!exclude);
				if (obj instanceof GridData)
					((GridData) obj).exclude = exclude;
				else if (obj instanceof RowData)
					((RowData) obj).exclude = exclude;
			}

		}
    
    /**
     * Changes visibility only; unlike excludeField, the control keeps its layout cell, so hiding
     * leaves a gap.
     */
    void showField(String ctrlName,boolean visible){
			Control ctrl = myBehavior.getControl(ctrlName);
			if ( null != ctrl){
				ctrl.setVisible(visible);
			}
		}
    
    @SuppressWarnings("unchecked")
	boolean setEditable(String ctrlName,boolean enable){
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				try {
					Class c = ctrl.getClass();
					Method method = c.getMethod("setEditable", boolean.class);
					if (null == method){
						return false; // if the method isn't defined, just ignore it.
					}
					// The flag is boxed because Method.invoke takes object arguments.
					method.invoke(ctrl, new Boolean(enable));
					return true;
				} catch (SecurityException e) {
				} catch (IllegalArgumentException e) {
				} catch (NoSuchMethodException e) {
				} catch (IllegalAccessException e) {
				} catch (InvocationTargetException e) {
				}
			}
			return false;
		}
    
    @SuppressWarnings("unchecked")
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Class c = ctrl.getClass();
				Method method = c.getMethod("setText", String.class);
				if (null == method) {
					return false; // if the method isn't defined, just ignore it.
				}
				method.invoke(ctrl, new String(text));
				return true;
			} catch (SecurityException e) {
			} catch (IllegalArgumentException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		return false;
	}
    
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		// Returns the same static identifier that the constructor handed to the helper and the
		// behavior.
		return FORM_ID;
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		// No help id is supplied for this form.
		return null;
	}
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is supplied for this form.
		return null;
	}
	
	public Composite getRootPanel() {
		return this;
	}
	
	public boolean setFocus() {
		// Overrides Composite.setFocus, so which control gets focus is decided entirely by the
		// helper.
		return helper.setFocus();
	}
	
	public YCDCreateAnnouncementPopupBehavior getBehavior() {
		// Returns null if called while the constructor is still running, since the behavior is
		// created last.
		return this.myBehavior;
	}
	
	public YCDCreateAnnouncementPopupHelper getHelper() {
		// Non-null from the start of construction, unlike the behavior.
		return this.helper;
	}
	/**
	 * @return the wizBehavior
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}
	/**
	 * @param wizBehavior the wizBehavior to set
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}



}
