/*
 * Builds an SWT page that shows one announcement inside a scrolled area: a header panel with
 * subject, summary, creator and validity lines, a link, an embedded screen and two buttons. The
 * constructor builds the whole widget tree first, then stores a binding definition on each bound
 * widget and passes it to the helper, and only then creates the behavior and gives it to the
 * helper. The text bindings read attributes of the Inbox element in the getExceptionDetails_output
 * model, while the link and both buttons carry action ids instead. The package-private field
 * methods find controls by name through the behavior, so they work only once construction has
 * finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.announcementDetails.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

/**
 * Composite that is both the page's root panel and its IYRCComposite; helper, behavior and widgets
 * are all wired together in the constructor.
 */
public class YCDAnnouncementDetailsPage extends Composite implements IYRCComposite {
	/**
	 * Stays null until the last steps of the three-argument constructor, and every by-name field
	 * method dereferences it.
	 */
	private YCDAnnouncementDetailsPageBehavior myBehavior;
	/**
	 * Public, static and not final; the same value goes to the helper, to the behavior and out of
	 * getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.announcementDetails.wizardpages.YCDAnnouncementDetailsPage";
	/**
	 * Not set by either constructor, so it holds null until setWizBehavior is called.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created before any widget, because the paint listener and the embedded screen both call into
	 * it while the tree is being built.
	 */
	private YCDAnnouncementDetailsPageHelper helper;
	Link lnkExternalDetails;
	/**
	 * Each layout composite gets a "name" data value equal to its field name; the Text, Link and
	 * Button fields get no such value.
	 */
	Composite pnlRoot;
	Composite cmpstMainCmpst;
	Composite cmpstSummary;
	Composite cmpstSeparator;
	Composite cmpstSeparator1;
	Composite cmpstBrowser;
	Composite cmpstButtons;
	Text txtSubject;
	Text txtSummary;
	Text txtCreatedBy;
	Text txtExpiredOn;
	ScrolledComposite scrllCmpst;
	Button bttnCloseAlert;
	Button bttnCmpst;

	/**
	 * Same as the three-argument form with a null input.
	 */
	public YCDAnnouncementDetailsPage(Composite parent, int style) {
		this(parent, style, null);
	}

	/**
	 * The input is passed unchanged to both the helper and the behavior.
	 */
	public YCDAnnouncementDetailsPage(Composite parent, int style, Object input) {
		super(parent, style);
		this.helper = new YCDAnnouncementDetailsPageHelper(this, FORM_ID, input);
		initialize();
		// The helper is told about the finished widget tree before any bindings are attached, and
		// about the bindings before the behavior exists; the behavior is created last, so the
		// enableField, excludeField, showField, setEditable and setText methods must not run
		// during construction, since myBehavior is still null until then.
		this.helper.screenInitialized();
		setBindingForComponents();
		this.helper.bindingRegistered();
		this.myBehavior = new YCDAnnouncementDetailsPageBehavior(this, FORM_ID, input, this.helper);
		this.helper.setBehavior(this.myBehavior);
	}

	/**
	 * Starts a chain of create methods in which each new composite is the parent of the next:
	 * this, then pnlRoot, then scrllCmpst, then cmpstMainCmpst.
	 */
	private void initialize() {
		setData("name", "this");
		GridLayout thislayout = new GridLayout(1, false);
		setLayout(thislayout);
		createPnlRoot();
	}

	private void createPnlRoot() {
		this.pnlRoot = new Composite(this, SWT.NONE);
		this.pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		this.pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		this.pnlRoot.setLayoutData(pnlRootlayoutData);
		GridLayout pnlRootlayout = new GridLayout(1, false);
		this.pnlRoot.setLayout(pnlRootlayout);
		createScrllCmpst();
	}

	private void createScrllCmpst() {
		this.scrllCmpst = new ScrolledComposite(this.pnlRoot, SWT.NONE);
		this.scrllCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		this.scrllCmpst.setData("name", "scrllCmpst");
		GridData scrllCmpstlayoutData = new GridData();
		scrllCmpstlayoutData.horizontalAlignment = SWT.FILL;
		scrllCmpstlayoutData.verticalAlignment = SWT.FILL;
		scrllCmpstlayoutData.grabExcessHorizontalSpace = true;
		scrllCmpstlayoutData.grabExcessVerticalSpace = true;
		// The expand flags copy the grab flags, both true, so the scrolled content is stretched to
		// fill the visible area in both directions.
		this.scrllCmpst.setExpandHorizontal(scrllCmpstlayoutData.grabExcessHorizontalSpace);
		this.scrllCmpst.setExpandVertical(scrllCmpstlayoutData.grabExcessVerticalSpace);
		this.scrllCmpst.setLayoutData(scrllCmpstlayoutData);
		GridLayout scrllCmpstlayout = new GridLayout(1, false);
		// Spacing and margins are zeroed so the scrolled area adds no border of its own around the
		// main composite.
		scrllCmpstlayout.horizontalSpacing = 0;
		scrllCmpstlayout.verticalSpacing = 0;
		scrllCmpstlayout.marginHeight = 0;
		scrllCmpstlayout.marginWidth = 0;
		this.scrllCmpst.setLayout(scrllCmpstlayout);
		createCmpstMainCmpst();
	}

	private void createCmpstMainCmpst() {
		this.cmpstMainCmpst = new Composite(this.scrllCmpst, SWT.NONE);
		this.cmpstMainCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		this.cmpstMainCmpst.setData("name", "cmpstMainCmpst");
		GridData cmpstMainCmpstlayoutData = new GridData();
		cmpstMainCmpstlayoutData.horizontalAlignment = SWT.FILL;
		cmpstMainCmpstlayoutData.verticalAlignment = SWT.FILL;
		cmpstMainCmpstlayoutData.grabExcessHorizontalSpace = true;
		cmpstMainCmpstlayoutData.grabExcessVerticalSpace = true;
		this.cmpstMainCmpst.setLayoutData(cmpstMainCmpstlayoutData);
		GridLayout cmpstMainCmpstlayout = new GridLayout(1, false);
		cmpstMainCmpstlayout.verticalSpacing = 7;
		this.cmpstMainCmpst.setLayout(cmpstMainCmpstlayout);
		// In a one-column grid the children stack in creation order, so the page reads summary,
		// link, embedded screen and then buttons; moving any of these calls reorders the page.
		createCmpstSummary();
		
		// Right-aligned in its row; the text is set literally here.
		this.lnkExternalDetails = new Link(this.cmpstMainCmpst, 67108864);
		GridData lnkExternalDetailslayoutData = new GridData();
		lnkExternalDetailslayoutData.horizontalAlignment = SWT.END;
		lnkExternalDetailslayoutData.verticalAlignment = SWT.CENTER;
		this.lnkExternalDetails.setLayoutData(lnkExternalDetailslayoutData);
		this.lnkExternalDetails.setText("View_in_system_browser");

		createCmpstBrowser();
		createCmpstButtons();
	}

	private void createCmpstSummary() {
		this.cmpstSummary = new Composite(this.cmpstMainCmpst, SWT.NONE);
		this.cmpstSummary.setBackgroundMode(SWT.INHERIT_NONE);
		this.cmpstSummary.setData("name", "cmpstSummary");
		GridData cmpstSummarylayoutData = new GridData();
		cmpstSummarylayoutData.horizontalAlignment = SWT.FILL;
		cmpstSummarylayoutData.verticalAlignment = SWT.CENTER;
		cmpstSummarylayoutData.grabExcessHorizontalSpace = true;
		this.cmpstSummary.setLayoutData(cmpstSummarylayoutData);
		this.cmpstSummary.setData("yrc:customType", "HelpTopicHeader");
		// Four columns, but every child below sets horizontalSpan to 4, so each child fills a row
		// of its own.
		GridLayout cmpstSummarylayout = new GridLayout(4, false);
		this.cmpstSummary.setLayout(cmpstSummarylayout);
		// All custom painting of the header is handed to the helper, which is told which composite
		// fired through the name "cmpstSummary".
		this.cmpstSummary.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				YCDAnnouncementDetailsPage.this.helper.paintControl(e, "cmpstSummary");
			}
		});
		
		this.txtSubject = new Text(this.cmpstSummary, 65608);
		GridData txtSubjectlayoutData = new GridData();
		txtSubjectlayoutData.horizontalAlignment = SWT.FILL;
		txtSubjectlayoutData.verticalAlignment = SWT.CENTER;
		txtSubjectlayoutData.grabExcessHorizontalSpace = true;
		txtSubjectlayoutData.horizontalSpan = 4;
		txtSubjectlayoutData.verticalIndent = 2;
		this.txtSubject.setLayoutData(txtSubjectlayoutData);
		this.txtSubject.setData("yrc:customType", "AnnouncementBoldLargeLabel");
		// The separators are created between the texts because grid cells fill in creation order;
		// this call puts a line under the subject.
		createCmpstSeparator();

		// Fixed at an 80-pixel height hint; with V_SCROLL, text taller than that scrolls inside
		// the field instead of growing the header.
		this.txtSummary = new Text(this.cmpstSummary, SWT.WRAP | SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL);
		GridData txtSummarylayoutData = new GridData();
		txtSummarylayoutData.horizontalAlignment = SWT.FILL;
		txtSummarylayoutData.verticalAlignment = SWT.CENTER;
		txtSummarylayoutData.grabExcessHorizontalSpace = true;
		txtSummarylayoutData.horizontalSpan = 4;
		txtSummarylayoutData.heightHint = 80;
		this.txtSummary.setLayoutData(txtSummarylayoutData);
		this.txtSummary.setData("yrc:customType", "AnnouncementDetails");
		// Puts the second separator line between the summary and the two footnote lines.
		createCmpstSeparator1();

		this.txtCreatedBy = new Text(this.cmpstSummary, SWT.WRAP | SWT.READ_ONLY);
		GridData txtCreatedBylayoutData = new GridData();
		txtCreatedBylayoutData.horizontalAlignment = SWT.FILL;
		txtCreatedBylayoutData.grabExcessHorizontalSpace = true;
		txtCreatedBylayoutData.horizontalSpan = 4;
		this.txtCreatedBy.setLayoutData(txtCreatedBylayoutData);
		this.txtCreatedBy.setData("yrc:customType", "AnnouncementFootNote");

		// Unlike txtCreatedBy, this field does not grab extra horizontal space, but it still fills
		// the width of its four-column cell.
		this.txtExpiredOn = new Text(this.cmpstSummary, SWT.WRAP | SWT.READ_ONLY);
		GridData txtExpiredOnlayoutData = new GridData();
		txtExpiredOnlayoutData.horizontalAlignment = SWT.FILL;
		txtExpiredOnlayoutData.verticalAlignment = SWT.CENTER;
		txtExpiredOnlayoutData.horizontalSpan = 4;
		this.txtExpiredOn.setLayoutData(txtExpiredOnlayoutData);
		this.txtExpiredOn.setData("yrc:customType", "AnnouncementFootNote");

	}

	/**
	 * A one-pixel-high composite spanning all four columns that works as a horizontal rule; its
	 * look comes from the "TaskComposite" custom type. It matches createCmpstSeparator except for
	 * the field it fills.
	 */
	private void createCmpstSeparator1() {
		this.cmpstSeparator1 = new Composite(this.cmpstSummary, SWT.NONE);
		this.cmpstSeparator1.setBackgroundMode(SWT.INHERIT_NONE);
		this.cmpstSeparator1.setData("name", "cmpstSeparator1");
		GridData cmpstSeparator1layoutData = new GridData();
		cmpstSeparator1layoutData.horizontalAlignment = SWT.FILL;
		cmpstSeparator1layoutData.verticalAlignment = SWT.CENTER;
		cmpstSeparator1layoutData.grabExcessHorizontalSpace = true;
		cmpstSeparator1layoutData.horizontalSpan = 4;
		cmpstSeparator1layoutData.heightHint = 1;
		this.cmpstSeparator1.setLayoutData(cmpstSeparator1layoutData);
		this.cmpstSeparator1.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstSeparator1layout = new GridLayout(1, false);
		cmpstSeparator1layout.verticalSpacing = 0;
		cmpstSeparator1layout.marginTop = 1;
		this.cmpstSeparator1.setLayout(cmpstSeparator1layout);

	}

	/**
	 * Same one-pixel, four-column rule as createCmpstSeparator1, placed under the subject.
	 */
	private void createCmpstSeparator() {
		this.cmpstSeparator = new Composite(this.cmpstSummary, SWT.NONE);
		this.cmpstSeparator.setBackgroundMode(SWT.INHERIT_NONE);
		this.cmpstSeparator.setData("name", "cmpstSeparator");
		GridData cmpstSeparatorlayoutData = new GridData();
		cmpstSeparatorlayoutData.horizontalAlignment = SWT.FILL;
		cmpstSeparatorlayoutData.verticalAlignment = SWT.CENTER;
		cmpstSeparatorlayoutData.grabExcessHorizontalSpace = true;
		cmpstSeparatorlayoutData.horizontalSpan = 4;
		cmpstSeparatorlayoutData.heightHint = 1;
		this.cmpstSeparator.setLayoutData(cmpstSeparatorlayoutData);
		this.cmpstSeparator.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstSeparatorlayout = new GridLayout(1, false);
		cmpstSeparatorlayout.verticalSpacing = 0;
		cmpstSeparatorlayout.marginTop = 1;
		this.cmpstSeparator.setLayout(cmpstSeparatorlayout);

	}

	/**
	 * END alignment together with grabbing both directions pushes the button row to the
	 * bottom-right corner when the main composite is taller than its content; the two-column grid
	 * puts the two buttons side by side.
	 */
	private void createCmpstButtons() {
		this.cmpstButtons = new Composite(this.cmpstMainCmpst, SWT.NONE);
		this.cmpstButtons.setBackgroundMode(SWT.INHERIT_NONE);
		this.cmpstButtons.setData("name", "cmpstButtons");
		GridData cmpstButtonslayoutData = new GridData();
		cmpstButtonslayoutData.horizontalAlignment = SWT.END;
		cmpstButtonslayoutData.verticalAlignment = SWT.END;
		cmpstButtonslayoutData.grabExcessHorizontalSpace = true;
		cmpstButtonslayoutData.grabExcessVerticalSpace = true;
		this.cmpstButtons.setLayoutData(cmpstButtonslayoutData);
		GridLayout cmpstButtonslayout = new GridLayout(2, false);
		this.cmpstButtons.setLayout(cmpstButtonslayout);
		this.bttnCloseAlert = new Button(this.cmpstButtons, SWT.PUSH);
		GridData bttnCloseAlertlayoutData = new GridData();
		bttnCloseAlertlayoutData.horizontalAlignment = GridData.CENTER;
		this.bttnCloseAlert.setLayoutData(bttnCloseAlertlayoutData);
		this.bttnCloseAlert.setText("Cancel_Announcement");
		this.bttnCmpst = new Button(this.cmpstButtons, SWT.PUSH);
		GridData bttnCmpstlayoutData = new GridData();
		bttnCmpstlayoutData.horizontalAlignment = SWT.END;
		bttnCmpstlayoutData.verticalAlignment = SWT.CENTER;
		this.bttnCmpst.setLayoutData(bttnCmpstlayoutData);
		this.bttnCmpst.setText("Close");
	}
	
	/**
	 * The helper embeds another screen into the main composite under the name "cmpstBrowser"; the
	 * call sits between the link and the buttons so that screen appears between them.
	 */
	private void createCmpstBrowser() {
		this.helper.embedExistingScreen(this.cmpstMainCmpst, "cmpstBrowser");
	}

	/**
	 * Every binding follows one pattern: set a name, set either a source path or an action id,
	 * store the definition on the widget under a fixed data key, then let the helper add
	 * attributes for that widget name.
	 */
	public void setBindingForComponents() {
		YRCLinkBindingData lnkExternalDetailsbd = new YRCLinkBindingData();
		{
			lnkExternalDetailsbd.setName("lnkExternalDetails");
			lnkExternalDetailsbd.setActionHandlerEnabled(true);
			lnkExternalDetailsbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.announcementDetails.actions.YCDOpenURLInBrowser");
			this.lnkExternalDetails.setData("YRCLinkBindingDefination", lnkExternalDetailsbd);
			this.helper.setAdditionalLinkBindingAttributes(lnkExternalDetailsbd, "lnkExternalDetails");
		}
		YRCTextBindingData txtSubjectbd = new YRCTextBindingData();
		{
			txtSubjectbd.setName("txtSubject");
			// The source path has the form model:/Element/@Attribute; here it is the Description
			// attribute of Inbox.
			txtSubjectbd.setSourceBinding("getExceptionDetails_output:/Inbox/@Description");
			this.txtSubject.setData("YRCTextBindingDefination", txtSubjectbd);
			this.helper.setAdditionalTextBindingAttributes(txtSubjectbd, "txtSubject");
		}
		YRCTextBindingData txtSummarybd = new YRCTextBindingData();
		{
			txtSummarybd.setName("txtSummary");
			txtSummarybd.setSourceBinding("getExceptionDetails_output:/Inbox/@DetailDescription");
			this.txtSummary.setData("YRCTextBindingDefination", txtSummarybd);
			this.helper.setAdditionalTextBindingAttributes(txtSummarybd, "txtSummary");
		}
		YRCTextBindingData txtCreatedBybd = new YRCTextBindingData();
		{
			txtCreatedBybd.setName("txtCreatedBy");
			// Marked dynamic and given two semicolon-separated source paths, the assigned user id
			// first and the generation time second, plus the key Created_on_announcement.
			txtCreatedBybd.setDynamic(true);
			txtCreatedBybd.setSourceBinding("getExceptionDetails_output:/Inbox/@AssignedToUserId;getExceptionDetails_output:/Inbox/@GeneratedOn");
			txtCreatedBybd.setKey("Created_on_announcement");
			this.txtCreatedBy.setData("YRCTextBindingDefination", txtCreatedBybd);
			this.helper.setAdditionalTextBindingAttributes(txtCreatedBybd, "txtCreatedBy");
		}
		YRCTextBindingData txtExpiredOnbd = new YRCTextBindingData();
		{
			txtExpiredOnbd.setName("txtExpiredOn");
			// Also dynamic, but with the single ResolutionDate path and the key Valid_upto.
			txtExpiredOnbd.setDynamic(true);
			txtExpiredOnbd.setSourceBinding("getExceptionDetails_output:/Inbox/@ResolutionDate");
			txtExpiredOnbd.setKey("Valid_upto");
			this.txtExpiredOn.setData("YRCTextBindingDefination", txtExpiredOnbd);
			this.helper.setAdditionalTextBindingAttributes(txtExpiredOnbd, "txtExpiredOn");
		}
		// The two buttons differ only in name and action id; neither gets a source binding.
		YRCButtonBindingData bttnCloseAlertbd = new YRCButtonBindingData();
		{
			bttnCloseAlertbd.setName("bttnCloseAlert");
			bttnCloseAlertbd.setActionHandlerEnabled(true);
			bttnCloseAlertbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.announcementDetails.actions.YCDAnnouncementDetailsResolveAnnouncement");
			this.bttnCloseAlert.setData("YRCButtonBindingDefination", bttnCloseAlertbd);
			this.helper.setAdditionalButtonBindingAttributes(bttnCloseAlertbd, "bttnCloseAlert");
		}
		YRCButtonBindingData bttnCmpstbd = new YRCButtonBindingData();
		{
			bttnCmpstbd.setName("bttnCmpst");
			bttnCmpstbd.setActionHandlerEnabled(true);
			bttnCmpstbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.announcementDetails.actions.YCDAnnouncementDetailsCloseAnnouncement");
			this.bttnCmpst.setData("YRCButtonBindingDefination", bttnCmpstbd);
			this.helper.setAdditionalButtonBindingAttributes(bttnCmpstbd, "bttnCmpst");
		}
	}

	/**
	 * The control is found by name through the behavior; an unknown name is ignored without error.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Hiding always goes through, but showing is skipped when the behavior reports the control as
	 * an extended hidden control. For example, exclude=false with isExtendedControlHidden true
	 * changes nothing and the control stays hidden.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if ((ctrl != null) && ((exclude) || ((!exclude) && (!this.myBehavior.isExtendedControlHidden(ctrlName))))) {
			Object obj = ctrl.getLayoutData();
			// Layout data is created if none is present so the exclude flag has somewhere to go.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// The flag is set only on GridData or RowData, which makes those layouts skip the
			// control's space; any other layout data only gets the visibility change. The parent
			// is not laid out again here, so the freed space appears on the next layout pass.
			if ((obj instanceof GridData))
				((GridData) obj).exclude = exclude;
			else if ((obj instanceof RowData))
				((RowData) obj).exclude = exclude;
		}
	}

	/**
	 * Changes visibility only; the control's layout space is kept, unlike excludeField.
	 */
	void showField(String ctrlName, boolean visible) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setVisible(visible);
		}
	}

	/**
	 * Calls a public setEditable(boolean) by reflection and returns true only if that call
	 * completes. A Text returns true; a Button has no such method, so NoSuchMethodException is
	 * caught and false is returned. Exceptions thrown inside the method also become false.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setEditable", new Class[] { Boolean.TYPE });
				if (null == method) {
					return false;
				}
				method.invoke(ctrl, new Object[] { new Boolean(enable) });
				return true;
			} catch (SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Calls a public setText(String) by reflection, which Text, Link and Button all have, so any
	 * of these returns true. text must not be null: new String(text) would throw before the
	 * reflective call, and that exception is not among those caught.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText", new Class[] { String.class });
				if (null == method) {
					return false;
				}
				method.invoke(ctrl, new Object[] { new String(text) });
				return true;
			} catch (SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Returns the same static value given to the helper and the behavior.
	 */
	@Override
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This page gives no help id and no panel holder, and it returns itself as the root panel.
	 */
	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Focus handling is left entirely to the helper.
	 */
	@Override
	public boolean setFocus() {
		return this.helper.setFocus();
	}

	/**
	 * Returns null only while the constructor is still running, before the behavior is created.
	 */
	public YCDAnnouncementDetailsPageBehavior getBehavior() {
		return this.myBehavior;
	}

	public YCDAnnouncementDetailsPageHelper getHelper() {
		return this.helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}

	/**
	 * Only writer of wizBehavior; getWizardBehavior returns whatever was stored last, or null if
	 * nothing was.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

}
