/*
 * Builds and drives the terms and notes page of quote entry. The page passes its events here with
 * a control name: two header panels are painted, and the delivery-date button opens a calendar.
 * embedExistingScreen picks the notes area by task name. When a quote is being modified, it builds
 * a notes holder with a title bar and a scrolled body, which addOrderNoteList fills later. Any
 * other task gets an embedded note editor, which setDefaultNote fills later. Each filler first
 * checks with isVoid that its own target was created.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDShowNotes;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.w3c.dom.NodeList;

public class YCDQuoteEntryTermsAndNotesWizardPageHelper {

	//CHECKSTYLE:OFF
	private Object input;
	private YCDQuoteEntryTermsAndNotesWizardPage parent;
	private String formid;
	/**
	 * Read only by widgetSelected, so setBehavior must run before the delivery-date button can be
	 * handled.
	 */
	private YCDQuoteEntryTermsAndNotesWizardPageBehavior behavior;
	//Code for note screen embedding Start
	public YCDNoteComposite noteCompositecomp;
	//Code for note screen embedding End


	//CHECKSTYLE:ON
	public YCDQuoteEntryTermsAndNotesWizardPageHelper(YCDQuoteEntryTermsAndNotesWizardPage parent, String formId,
			Object input) {
		this.parent = parent;
		this.formid = formId;
		this.input = input;

	}

	void setBehavior(YCDQuoteEntryTermsAndNotesWizardPageBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {

	}

	void bindingRegistered() {

	}

	private void setHeaderTitle() {
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getFormattedString("Header_Title",
				new String[] { YRCPlatformUI.getString("Quote_Entry"), YRCPlatformUI.getString("Notes_And_Terms") }));
	}

	/**
	 * The header title is set at once. Moving focus is queued with asyncExec, so it runs after the
	 * display has finished the event now in progress. The result is true in every case.
	 */
	public boolean setFocus() {
		setHeaderTitle();
		parent.getDisplay().asyncExec(new Runnable() {
			
			public void run() {
				YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRootYCDQuoteEntryTermsAndNotesWizardPage);

			}
		});

		return true;
	}

	/**
	 * None of these four binding callbacks change the binding data they are given.
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {

	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {

	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {

	}

	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata, String ctrlName) {

	}

	/**
	 * Only the two terms header panels get the shared panel painting; any other control name is
	 * ignored. The cast assumes the event for those panels is a PaintEvent.
	 */
	void paintControl(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "pnlShipmentTermsHeader")
				|| YRCPlatformUI.equals(ctrlName, "pnlPaymentTermsHeader"))
			YCDScreenPanelUtils.paintControl((PaintEvent) e);
	}

	/**
	 * Returns SWT.NONE for every control name.
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	/**
	 * Does nothing unless pnlNotesBody exists, and it is created only on the modify-quote path.
	 * The notes panel fills the scrolled body both ways, and its listener is tied to that same
	 * body.
	 */
	public void addOrderNoteList(NodeList notesList, String enterpriseCode) {
		if (!YRCPlatformUI.isVoid(pnlNotesBody)) {
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.horizontalSpan = 1;
			gridData.grabExcessVerticalSpace = true;
			gridData.verticalSpan = 1;
			gridData.verticalAlignment = GridData.FILL;
			YCDCompositeListener listener = new YCDCompositeListener(pnlNotesBody);
			YCDShowNotes pnlImportantNotes = new YCDShowNotes(pnlNotesBody, SWT.NONE, notesList, enterpriseCode,
					listener);
			pnlImportantNotes.setLayoutData(gridData);
			pnlImportantNotes.setData("name", "pnlImportantNotes");

		}
	}

	/**
	 * Created by createPnlNotesHolder and its two helpers, and only when embedExistingScreen sees
	 * the modify-quote task.
	 */
	protected Composite pnlNotesHolder;
	protected ScrolledComposite pnlNotesBody;
	protected Composite pnlNotesTitle;
	protected Label lblNotesTitle;
	protected Link lnkQuoteNotes;

	//CHECKSTYLE:OFF
	private void createPnlNotesHolder(Composite pnlRoot) {
		pnlNotesHolder = new Composite(pnlRoot, SWT.NONE);
		pnlNotesHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlNotesHolder.setData("name", "pnlNotesHolder");
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.heightHint = 120;
		pnlNotesHolder.setLayoutData(gridData);
		GridLayout pnlNotesHolderlayout = new GridLayout(1, false);
		pnlNotesHolderlayout.verticalSpacing = 1;
		pnlNotesHolderlayout.marginHeight = 1;
		pnlNotesHolderlayout.marginWidth = 1;
		pnlNotesHolder.setLayout(pnlNotesHolderlayout);
		pnlNotesHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				YCDScreenPanelUtils.paintControl(e);
			}
		});
		createPnlNotesTitle();
		createPnlNotesBody();
	}
	//CHECKSTYLE:OFF
	private void createPnlNotesBody() {
		// Only a vertical scroll bar is requested, so notes that are too tall scroll while the
		// width follows the holder.
		pnlNotesBody = new ScrolledComposite(pnlNotesHolder, SWT.V_SCROLL);
		pnlNotesBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlNotesBody.setData("name", "pnlNotesBody");

		GridData pnlNotesBodylayoutData = new GridData();
		pnlNotesBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlNotesBodylayoutData.verticalAlignment = GridData.FILL;
		pnlNotesBodylayoutData.grabExcessHorizontalSpace = true;
		pnlNotesBodylayoutData.grabExcessVerticalSpace = true;
		// The expand flags copy the grab flags, both true, so the scrolled content is stretched to
		// fill the visible area in both directions.
		pnlNotesBody.setExpandHorizontal(pnlNotesBodylayoutData.grabExcessHorizontalSpace);
		pnlNotesBody.setExpandVertical(pnlNotesBodylayoutData.grabExcessVerticalSpace);
		pnlNotesBody.setLayoutData(pnlNotesBodylayoutData);
		// The scrolled body is given a six-column grid layout.
		GridLayout pnlNotesBodylayout = new GridLayout(6, false);
		pnlNotesBody.setLayout(pnlNotesBodylayout);

	}

	private void createPnlNotesTitle() {
		pnlNotesTitle = new Composite(pnlNotesHolder, SWT.NONE);
		pnlNotesTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlNotesTitle.setData("name", "pnlNotesTitle");

		GridData pnlNotesTitlelayoutData = new GridData();
		pnlNotesTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlNotesTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlNotesTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlNotesTitle.setLayoutData(pnlNotesTitlelayoutData);
		pnlNotesTitle.setData("yrc:customType", "PanelHeader");
		// Two columns hold the title label on the left and the link on the right. The label grabs
		// the spare width and the link aligns to the end, which pushes the link to the right edge.
		GridLayout pnlNotesTitlelayout = new GridLayout(2, false);
		pnlNotesTitlelayout.horizontalSpacing = 2;
		pnlNotesTitlelayout.verticalSpacing = 2;
		pnlNotesTitlelayout.marginHeight = 2;
		pnlNotesTitlelayout.marginWidth = 2;
		pnlNotesTitle.setLayout(pnlNotesTitlelayout);

		lblNotesTitle = new Label(pnlNotesTitle, SWT.LEFT);
		GridData lblNotesTitlelayoutData = new GridData();
		lblNotesTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblNotesTitlelayoutData.grabExcessHorizontalSpace = true;
		lblNotesTitle.setLayoutData(lblNotesTitlelayoutData);
		lblNotesTitle.setData("yrc:customType", "PanelHeader");
		lblNotesTitle.setText("Notes_Dialog");

		lnkQuoteNotes = new Link(pnlNotesTitle, SWT.LEFT_TO_RIGHT);
		GridData lnkQuoteNoteslayoutData = new GridData();
		lnkQuoteNoteslayoutData.horizontalAlignment = SWT.END;
		lnkQuoteNoteslayoutData.verticalAlignment = SWT.CENTER;
		lnkQuoteNotes.setLayoutData(lnkQuoteNoteslayoutData);
		lnkQuoteNotes.setData("yrc:customType", "NoTheme");
		lnkQuoteNotes.setText("View_Add_Notes");
		// The link is bound to the view/add note action through binding data stored under the key
		// YRCLinkBindingDefination; setActionHandlerEnabled(true) is called on that binding.
		YRCLinkBindingData lnkQuoteNotesbd = new YRCLinkBindingData();
		lnkQuoteNotesbd.setName("lnkQuoteNotes");
		lnkQuoteNotesbd.setActionHandlerEnabled(true);
		lnkQuoteNotesbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteSummary.actions.YCDViewAddNoteAction");
		lnkQuoteNotes.setData("YRCLinkBindingDefination", lnkQuoteNotesbd);

	}

	//CHECKSTYLE:ON
	//Code for note screen embedding Start
	public void embedExistingScreen(Composite comp, String controlName) {
		// Only the control named cstmAddNotePanel is handled; any other name leaves the composite
		// untouched.
		if (YRCPlatformUI.equals(controlName, "cstmAddNotePanel")) {
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.verticalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = false;
			gridData.heightHint = 120;
			// A task name that isVoid reports as empty falls back to the quote-entry task, so only
			// an explicit modify task takes the notes-holder path.
			String taskName = ((YRCEditorInput) input).getTaskName();
			if (YRCPlatformUI.isVoid(taskName)) {
				taskName = "YRC_TASK_QUOTE_ENTRY";
			}

			// Modifying a quote shows the notes panel; other tasks embed the note editor
			if(YRCPlatformUI.equals(taskName, "YCD_TASK_QUOTE_MODIFY"))
			{
				// This branch ignores gridData, because createPnlNotesHolder sets up equivalent
				// layout data itself, with the same fill, grab and 120 height hint.
				createPnlNotesHolder(comp);
			}
			else
			{
				noteCompositecomp = new YCDNoteComposite(comp, SWT.NONE, ((YRCEditorInput) input).getXml(),
						((YRCEditorInput) input).getTaskName(), "Notes_Dialog");
				// The editor is built from the input's XML and task name, with the form's extra
				// controls hidden by hideControls. It is named after the control it replaces and
				// gets the 120-high layout data prepared above.
				noteCompositecomp.hideControls();
				noteCompositecomp.setData("name", controlName);
				noteCompositecomp.setLayout(new FillLayout());
				noteCompositecomp.setLayoutData(gridData);
			}
		}
	}

	//Code for note screen embedding End

	//Code to set the default note Start

	//CHECKSTYLE:OFF
	public void setDefaultNote(String sNote) {
		// Only works when the embedded note editor exists, which is never the case while a quote
		// is being modified. The layout pass with changed and all flags set refreshes the editor
		// after the text changes.
		if (!YRCPlatformUI.isVoid(noteCompositecomp)) {
			noteCompositecomp.setNoteText(sNote);
			noteCompositecomp.layout(true, true);
		}
	}

	//CHECKSTYLE:ON
	//Code to set the default note End

	void widgetSelected(SelectionEvent e, String controlName) {
		// The calendar opens for the requested delivery date field, starting from the OrderDate of
		// the getTermsOrderDetails_output model that the behavior holds.
		if ("bttnReqDeliveryDate".equals(controlName)) {
			YRCPlatformUI.showCalendar(
					parent.txtReqDeliveryDate,
					YRCXmlUtils.getDateTimeAttribute(behavior.getModel("getTermsOrderDetails_output"),
							"OrderDate", true));
		}

	}

}
