package com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ScrollBar;
import org.w3c.dom.Element;

/**
 * Page Helper class for YCDExtraItemIdentificationPage
 *
 */
public class YCDExtraItemIdentificationPageHelper implements IYCDUIChangeListener {

	private Object input;

	private YCDExtraItemIdentificationPage parent;

	private String formid;

	private YCDExtraItemIdentificationPageBehavior behavior;
	private YCDNoteComposite noteCompositecomp;

	private ScrollBar scrBarforLines = null;


	/**
	 * Constructor for YCDExtraItemIdentificationPageHelper.
	 * @param parent
	 * @param FORM_ID
	 * @param input
	 */
	public YCDExtraItemIdentificationPageHelper(YCDExtraItemIdentificationPage parent, String FORM_ID, Object input) {
		this.parent = parent;
		formid = FORM_ID;
		this.input = input;

	}

	/**
	 * Set Behavior
	 * @param behavior    
	 */
	void setBehavior(YCDExtraItemIdentificationPageBehavior behavior) {
		this.behavior = behavior;
	}

	/**
	 * Screen Initialized
	 */
	void screenInitialized() {

	}

	/**
	 * Binding Registered
	 */
	void bindingRegistered() {

	}

	/**
	 * Sets the header title when this page gets the focus.
	 */
	public boolean setFocus() {
		// setBehavior must have been called before focus arrives, otherwise this throws.
		behavior.setHeaderTitle();	
		return true;
	}
	
	/**
	 * Additional Binding Attributes for Text Widgets.
	 * @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {

	}

	/**
	 * Additional Binding Attributes for Label Widgets.
	 * @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblTitle")) {
		} else if (YRCPlatformUI.equals(ctrlName, "itemDescriptionLbl")) {
		} else if (YRCPlatformUI.equals(ctrlName, "quantityLbl")) {
		} else if (YRCPlatformUI.equals(ctrlName, "uomLbl")) {
		}

	}

	/**
	 * Additional Binding Attributes for Button Widgets.
	 * @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "nextBttn")) {
		} else if (YRCPlatformUI.equals(ctrlName, "closeBttn")) {

		} else if (YRCPlatformUI.equals(ctrlName, "addAnotherItemBttn")) {

		} else if (YRCPlatformUI.equals(ctrlName, "itemIdBttn")) {

		} else if (YRCPlatformUI.equals(ctrlName, "searchBttn")) {

		} else if (YRCPlatformUI.equals(ctrlName, "couldNotIdentifyItemBttn")) {

		}

	}

	/**
	 * Additional Binding Attributes for Combo Widgets.
	 * @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "uomCmb")) {
		}
	}

	/**
	 * Widget Default Selection.
	 * @param e
	 * @param ctrlName
	 */
	void widgetDefaultSelected(TypedEvent e, String ctrlName) {

	}

	/**
	 * Widget Selection.
	 * @param e
	 * @param ctrlName
	 */
	void widgetSelected(TypedEvent e, String ctrlName) {

	}

	/**
	 * Style of the widget.
	 * @param controlName
	 * @return style
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	/**
	 * Embeds the notes composite into the given container.
	 */
	public void embedExistingScreen(Composite comp, String controlName) {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		// Keeps the notes area at a fixed height of about 80 pixels and stops it from growing
		// vertically.
		gridData.heightHint = 80;

		// The input must be a YRCEditorInput, because its XML seeds the note composite. The note
		// type is fixed to the wrongly-shipped task.
		noteCompositecomp = 
			new YCDNoteComposite(comp, SWT.NONE, ((com.pelmevel.yfc.rcp.YRCEditorInput)input).getXml(), "YCD_TASK_WRONGLY_SHIPPED");
		
		noteCompositecomp.setData("name", controlName);
		noteCompositecomp.setLayout(new FillLayout());
		noteCompositecomp.setLayoutData(gridData);
	}

	public void setDefaultNotes(String defaultNotes) {
		// embedExistingScreen must have run first. Before then noteCompositecomp is null, and this
		// call and getNotesModel fail.
		noteCompositecomp.setNoteTextWithoutLayout(defaultNotes);
	}

	/**
	 * Scrolls the lines panel when a non-empty direction string is received.
	 */
	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		Object obj = e.getSource();
		// Only a non-blank String source triggers scrolling. Any other source object is ignored.
		if (obj instanceof String) {
			String str = (String) obj;
			if (!YRCPlatformUI.isVoid(str)) {
				pageDownUp(str);
			}
		}
	}

	private void pageDownUp(String direction) {
		if (YRCPlatformUI.equals(direction, "down")) {
			// Moves the origin down by one page from the current scroll position. With a page
			// increment of 300 and a selection of 120 the new origin is 420. setScrollBarIntervals
			// must have run first, or scrBarforLines is still null here.
			parent.scrllCmpst.setOrigin(0, scrBarforLines.getSelection() + scrBarforLines.getPageIncrement());
			// Re-lays out the scrolled content and all of its descendants so they draw at the new
			// origin.
			parent.scrllCmpst.layout(true, true);
		} else if (YRCPlatformUI.equals(direction, "up")) {
			// Moves the origin up by one page. A negative result, for example 100 - 300, is passed
			// to setOrigin as it stands.
			parent.scrllCmpst.setOrigin(0, scrBarforLines.getSelection() - scrBarforLines.getPageIncrement());
			parent.scrllCmpst.layout(true, true);
		}
	}

	/**
	 * Sets the scroll increments to one line and to the whole lines that fit in the panel.
	 */
	public void setScrollBarIntervals() {
		// The increments are computed only once, on the first call. Later calls keep the values
		// from that call even if the panel has been resized since then.
		if (YRCPlatformUI.isVoid(scrBarforLines)) {
			scrBarforLines = parent.scrllCmpst.getVerticalBar();

			int lineHeight, cmpstHeight, numberOfLines, pageHeight;

			lineHeight = parent.cmpstRepeatingPnlContainer.getSize().y; 
			cmpstHeight = parent.scrllCmpst.getSize().y;
			// This is integer division, so the result is already truncated before Math.floor is
			// applied. A zero line height makes it throw an ArithmeticException.
			numberOfLines = (int) Math.floor(cmpstHeight / lineHeight);

			// The page step covers only the whole lines that fit. With a line height of 40 and a
			// panel height of 130, 3 lines fit and the page step is 120.
			pageHeight = lineHeight * (numberOfLines);

			scrBarforLines.setIncrement(lineHeight);
			scrBarforLines.setPageIncrement(pageHeight);
		}

	}

	public Element getNotesModel() {
		return noteCompositecomp.getTargetModelForNotes();
	}
}
