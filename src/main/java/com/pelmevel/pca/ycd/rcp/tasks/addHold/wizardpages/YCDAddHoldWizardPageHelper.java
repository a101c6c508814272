/*
 * Backs an add-hold wizard page with four jobs: it styles and controls edits in the order-line
 * table, supplies custom column text, embeds a notes editor, and reacts to the Order and OrderLine
 * radio buttons and the hold-reason combo. Most methods call into the behavior, which is injected
 * after construction through setBehavior. The notes editor is filled with a default note, and the
 * last text written by code is kept in lastNoteText. A later change of level or hold reason
 * regenerates the note only when the user has not edited it. Otherwise the user is asked through
 * behavior.showWarning, and the controls are reverted if they decline.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addHold.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.utils.YCDOrderSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Element;

public class YCDAddHoldWizardPageHelper {

	private Object input;
	private YCDAddHoldWizardPage parent;
	private String formid;
	private YCDAddHoldWizardPageBehavior behavior;
	private YCDNoteComposite noteCompositecomp;
	/**
	 * Last note text this helper wrote into the editor; if the editor's text still equals it, the
	 * user has not typed anything since.
	 */
	private String lastNoteText;
	/**
	 * Hold reason used in the last generated note; it is put back into the combo when the user
	 * refuses to lose manual notes.
	 */
	private String holdType;
	/**
	 * Localized level label set by setDynamicNotes. It is null until that method first runs, and
	 * empty if neither radio button was selected then.
	 */
	private String radioButtonSelected;
	private String userName;
	private String noteText;
	private YCDAddHoldWizardPageCellModifier cellModifier;
	private boolean errorMessageDisplayed;
	/**
	 * Created by setAdditionalTableBindingAttributes for price column 3; it only gets the behavior
	 * here if it already exists at that time.
	 */
	private YCDUnitPriceDisplayHandler unitPriceHandler;

	public YCDAddHoldWizardPageHelper(YCDAddHoldWizardPage parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	/**
	 * If this runs before the table bindings are set, the later unit price handler is created
	 * without a behavior.
	 */
	void setBehavior(YCDAddHoldWizardPageBehavior behavior) {
		this.behavior = behavior;
		if (!YRCPlatformUI.isVoid(unitPriceHandler)) {
			unitPriceHandler.setBehavior(behavior);
		}
	}

	void screenInitialized() {

	}

	void bindingRegistered() {

	}

	/**
	 * Sets the header title and always reports focus as handled.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("TITLE_Add_Hold"));

		return true;
	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void setAdditionalLabelBindingAttributes(YRCLabelBindingData lblHoldTYpebd, String ctrlName) {

	}

	public void setAdditionalButtonBindingAttributes(YRCButtonBindingData radbttnOrderLinebd, String ctrlName) {

	}

	/**
	 * Color, image and cell-modifier support is attached only for "itemOrderLine"; other tables
	 * get null providers. For every table the edit, key-navigation, sort and filter flags are
	 * still enabled, and a new unit price handler replaces the previous one.
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName) {

		IYRCTableColorProvider colorProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "itemOrderLine")) {
			colorProvider = new IYRCTableColorProvider() {

				@Override
				public String getColorTheme(Object element, int columnIndex) {

					// Rows whose hold cannot be changed, and cash-and-carry lines, are drawn in
					// grey in every column.
					if (!behavior.isHoldModificationAllowed((Element) element)
							|| YCDChangeDeliveryOptionUtils.isCashCarryLine((Element) element))
						return "GreyText";
					else
						return null;
				}
			};
		}
		bindingdata.setColorProvider(colorProvider);

		IYRCTableImageProvider imgProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "itemOrderLine")) {
			imgProvider = new IYRCTableImageProvider() {

				public String getImageThemeForColumn(Object element, int columnIndex) {

					// Based on the column Index show different icons.
					String themeName = null;
					// Column 0 is a checkbox image. Its state is checked only when Checked is "Y"
					// and the Order level is not selected, so a row with Checked="Y" shows
					// disabled while the Order button alone is selected.
					if (columnIndex == 0) {
						String checked = ((Element) element).getAttribute("Checked");
						if (!behavior.isHoldModificationAllowed((Element) element)) {
							themeName =  "TableCheckboxDisabledImageLarge";
						} else {
						if (YRCPlatformUI.equals(checked, "Y") && !parent.radbttnOrder.getSelection()) 
							themeName = "TableCheckboxCheckedImageLarge";
						else if(parent.radbttnOrderLine.getSelection())
							themeName = "TableCheckboxUnCheckedImageLarge";
						else
						//To grey out the check box images, if neither Order nor OrderLine radiobutton is selected
							themeName = "TableCheckboxDisabledImageLarge";
						}
					}
                    else if (columnIndex == 2) {
						// Related line
						if (YCDRelatedLineController.isRelatedLine((Element) element)) {
							// Column 2 shows a related-line icon, themed for the context
							// organization, or failing that a bundle-component icon; otherwise it
							// shows no image.
							themeName = YCDRelatedLineController.getThemeForRelatedIcon((Element) element,
									behavior.getContextOrganizationCode());
							// Bundle Component
						} else if (YCDBundleUtil.isBundleComponent(((Element) element))) {
							themeName = YCDBundleUtil.getThemeForBundleIcon();
						}
					}
					return themeName;
					
				}

			};
			// Column 1 images come from a separate URL provider bound to the same order-line
			// table.
			bindingdata.getTblClmBindings()[1].setImageUrlProvider(new YCDTableImageProvider(1, parent.itemOrderLine));
		}
		
		bindingdata.setImageProvider(imgProvider);
		// Reset on every call, so only an "itemOrderLine" binding leaves a modifier for
		// setFocusOnTable to use.
		cellModifier = null;
		if (YRCPlatformUI.equals(ctrlName, "itemOrderLine")) {
			cellModifier = new YCDAddHoldWizardPageCellModifier();
		}

		bindingdata.setCellModifier(cellModifier);
		bindingdata.setCellModifierRequired(true);
		bindingdata.setKeyNavigationRequired(true);
		bindingdata.setSortRequired(true);
		bindingdata.setFilterReqd(true);
		unitPriceHandler = new YCDUnitPriceDisplayHandler(3, parent.itemOrderLine);
	}

	public void setAdditionalComboBindingAttributes(YRCComboBindingData cmbHoldReasonsbd, String ctrlName) {

	}

	public void setAdditionalTextBindingAttributes(YRCTextBindingData txtOrderLevelDisabledbd, String ctrlName) {

	}

	public void paintControl(PaintEvent e, String ctrName) {
		if (YRCPlatformUI.equals(ctrName, "pnlTitle")
				|| YRCPlatformUI.equals(ctrName, "defaultName"))
			YCDScreenPanelUtils.paintControl(e);
	}

	public String getImageTheme(Object element, String ctrlName) {
		return null;
	}

	/**
	 * Returning null for a column leaves the table's default text in place.
	 */
	public String getColumnText(Element element, String tblClmName) {
		String text = null;
		if (YRCPlatformUI.equals(tblClmName, "tblclmDeliveryMethod")) {
			return YCDDeliveryUtils.getDeliveryMethod(element);
		} else if(YRCPlatformUI.equals(tblClmName, "tblClmnQty")){
            // Quantity is shown with its unit of measure, resolved against the
            // "getItemUOMMasterList" model held by the behavior.
            return YCDUnitOfMeasureUtils.getQuantityUom(element, behavior.getModel("getItemUOMMasterList"));
        }else if (YRCPlatformUI.equals(tblClmName, "tblClmnExpectedOn")) {
			return YCDOrderSummaryUtils.getExpectedOnDate(element, null);
		} else if(YRCPlatformUI.equals(tblClmName,"tblclmItemID")) {
            return YCDItemUtils.getItemDisplay(element, "DISPLAY");
        }
		// No custom text for other columns
		return text;
	}

	/**
	 * Only "cstmNotes" gets content: a notes editor filling the width at a fixed 80-pixel height
	 * hint, without growing vertically.
	 */
	public void embedExistingScreen(Composite comp, String controlName) {
		if (YRCPlatformUI.equals(controlName, "cstmNotes")) {
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.verticalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = false;
			gridData.heightHint = 80;
			// The input must be a YRCEditorInput; its XML and task name seed the notes editor.
			noteCompositecomp = new YCDNoteComposite(comp, 0, ((YRCEditorInput) input).getXml(),
			        ((YRCEditorInput) input).getTaskName());
			noteCompositecomp.setData("name", controlName);
			noteCompositecomp.setLayout(new FillLayout());
			noteCompositecomp.setLayoutData(gridData);
			// userName must be read before setDefaultNotes, which formats it into the default
			// note.
			userName = YRCXmlUtils.getAttribute(YRCPlatformUI.getUserElement(), "Username");
			// This local shadows the noteText field, which stays unchanged here.
			String noteText = setDefaultNotes();
			noteCompositecomp.setNoteTextWithoutLayout(noteText);
			// To track the notes entered previously
			lastNoteText = noteText;
		}
	}

	private String setDefaultNotes() {

		// Note will be prepopulated by default
		return YRCPlatformUI.getFormattedString("ADD_HOLD_DEFAULT_NOTE", userName);
	}

	/**
	 * Only valid after embedExistingScreen has built the notes editor for "cstmNotes".
	 */
	public Element getNotesModel() {
		return noteCompositecomp.getTargetModelForNotes();
	}

	/**
	 * Radio buttons also fire on deselection, so each branch checks getSelection before
	 * regenerating notes.
	 */
	public void widgetSelected(SelectionEvent e, String ctrlName) {

		// Handler for Order radio button
		if (YRCPlatformUI.equals(ctrlName, "radbttnOrder")) {
			if (parent.radbttnOrder.getSelection()) {
				setModelForOrderRadioButtonSelected();
			}
		} 
		// Handler for OrderLine radio button
		else if (YRCPlatformUI.equals(ctrlName, "radbttnOrderLine")) {
			if (parent.radbttnOrderLine.getSelection()) {
				checkAndSetNotes("RADIOBUTTONCHANGED");
			}
			// These run even on deselection, so the table's checkbox images are redrawn whenever
			// the OrderLine button changes.
			behavior.setModelForSelectedRadioBtn("ORDER_LINE");
			behavior.refreshTable(parent.itemOrderLine);
		}
		
		// Handler for Hold type
		else if (YRCPlatformUI.equals(ctrlName, "cmbHoldReasons")) {
			// A hold-reason change only touches the notes once a level has been chosen.
			if (parent.radbttnOrder.getSelection() || parent.radbttnOrderLine.getSelection()) 
			 checkAndSetNotes("HOLDTYPE");
		}
	
	}

	public void setModelForOrderRadioButtonSelected() {

		if (parent.radbttnOrder.getSelection()) {
			checkAndSetNotes("RADIOBUTTONCHANGED");
		} else if (parent.radbttnOrderLine.getSelection()) {

		}
		// A null level tells the behavior to use the order-level model.
		behavior.setModelForSelectedRadioBtn(null);
	}
	
	/**
	 * The warning argument is the key passed to behavior.showWarning, either "RADIOBUTTONCHANGED"
	 * or "HOLDTYPE".
	 */
	private void checkAndSetNotes(String warning) {
		// Checks if the notes textbox has a default text
		//If no, shows warning
		if (YRCPlatformUI.equals(lastNoteText, noteCompositecomp.getNoteText()))
			setDynamicNotes(parent.cmbHoldReasons.getText());
		else {
			// True means the user agreed to discard the manually entered notes.
			boolean looseManuallyEnteredNotes = behavior.showWarning(warning);
			if (looseManuallyEnteredNotes) {
				setDynamicNotes(parent.cmbHoldReasons.getText());
			} else {
				//Reverts back to the values before modification loss
				if (holdType != null)
					parent.cmbHoldReasons.setText(holdType);
				// Radio buttons are restored by comparing the stored label with these literals.
				if(YRCPlatformUI.equals(radioButtonSelected,"Order")) {
					parent.radbttnOrderLine.setSelection(false);
					parent.radbttnOrder.setSelection(true);
				}
				else if(YRCPlatformUI.equals(radioButtonSelected,"OrderLine(s)")){
					parent.radbttnOrder.setSelection(false);
					parent.radbttnOrderLine.setSelection(true);
				}
				
			}
		}
	}
	
	/**
	 * Regenerates the note from the current user, level label and hold reason without leaving a
	 * clean page marked dirty.
	 */
	private void setDynamicNotes(String textValue) {
        boolean dirty = false;
        if (behavior.isDirty())
                dirty = true;
        
        holdType = textValue;
       
        radioButtonSelected = "";
        // The label comes from the "Order" or "OrderLines" resource key, not from the button text.
        if (parent.radbttnOrder.getSelection())
                radioButtonSelected = YRCPlatformUI.getString("Order");
        else if (parent.radbttnOrderLine.getSelection())
                radioButtonSelected = YRCPlatformUI.getString("OrderLines");

        // An empty hold reason selects the two-argument generic note (user, level); otherwise a
        // third argument adds the hold reason.
        if(YRCPlatformUI.isVoid(holdType))
        	noteText = YRCPlatformUI.getFormattedString("YCD_ADD_HOLD_DYNAMIC_NOTE_GENERIC", new String[] {userName, radioButtonSelected });
        else
        	noteText = YRCPlatformUI.getFormattedString("YCD_ADD_HOLD_DYNAMIC_NOTE", new String[] {userName, radioButtonSelected, holdType });
        
        noteCompositecomp.setNoteTextWithoutLayout(noteText);
        // Recording the generated text lets the next checkAndSetNotes treat the editor as
        // unedited.
        lastNoteText = noteText;
        // Writing the note can mark the page dirty; if it was clean before, it is made clean again
        // so generated text alone is not a change.
        if (dirty == false)
                behavior.setDirty(false);
	}
	
	
	/**
	 * "Order" or "OrderLine" disables that level's radio button and narrows it to one column so
	 * the explanation text can show. "All" hides the level and hold-type controls, shows the
	 * no-hold label, and disables both the confirm action and the add button. Any other value
	 * changes nothing.
	 */
	public void modifyUI(String level) {
		if (YRCPlatformUI.equals(level, "Order")) {
			parent.enableField("radbttnOrder", false);
			((GridData) parent.radbttnOrder.getLayoutData()).horizontalSpan = 1;
			parent.excludeField("txtOrderLevelDisabled", false);
			parent.txtOrderLevelDisabled.setText(YRCPlatformUI.getString("Order_Level_Disabled"));
		} else if (YRCPlatformUI.equals(level, "OrderLine")) {
			parent.enableField("radbttnOrderLine", false);
			((GridData) parent.radbttnOrderLine.getLayoutData()).horizontalSpan = 1;
			parent.excludeField("txtOrderLineDisabled", false);
			parent.txtOrderLineDisabled.setText(YRCPlatformUI.getString("OrderLine_Level_Disabled"));
		} else if (YRCPlatformUI.equals(level, "All")) {
			parent.excludeField("pnlRadBtns", true);
			parent.excludeField("cmpstHoldtype", true);
			parent.excludeField("lblNoHold",false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.addHold.actions.YCDAddHoldConfirmAction", false);
			parent.bttnAddHold.setEnabled(false);
		}
	}

	class YCDAddHoldWizardPageCellModifier extends YRCCellModifier2 {
		/**
		 * A single response instance is returned for every validation call.
		 */
		YRCValidationResponse response = new YRCValidationResponse(1, "");

		protected String getModifiedValue(String property, String value, Element element) {
			// Checking or unchecking a row hands off to the behavior, so related cash-and-carry
			// lines and bundle components follow the same state. The property must be non-null.
			if (property.equals("@Checked") && value.equals("true")) {
				// calls the logic to set cash carry line and all bundle components checked
				behavior.selectRelatedItems(element, value, this, new String[] { property });
			}

			if (property.equals("@Checked") && value.equals("false")) {
				// calls the logic to set cash carry line and all bundle components unchecked
				behavior.selectRelatedItems(element, value, this, new String[] { property });
			}

			return value;
		}

		protected boolean allowModify(String property, String value, Element element) {
			if (YRCPlatformUI.equals(property, "@Checked"))
				if(parent.radbttnOrderLine.getSelection() && behavior.isHoldModificationAllowed(element))
					return true;
				else 
					return false;
			return false;
		}
		/**
		 * Called only when value has changed. Sets the value in the model if returned
		 * the response is anything other then error.
		 */

		@Override
		protected YRCValidationResponse validateModifiedValue(String property, String value, Element element) {
			return response;
		}
	}


	/**
	 * Opens the checkbox editor on the first row whose hold may be changed; if there is none,
	 * nothing happens. It needs the modifier created for "itemOrderLine".
	 */
	public void setFocusOnTable() {
		Element elem = null;
		Table itemOrderLines = parent.itemOrderLine;
		TableItem[] tableItems = itemOrderLines.getItems();
		int noOfOrderLines = tableItems.length;
		for (int i = 0; i < noOfOrderLines; i++) {
			elem = (Element) itemOrderLines.getItem(i).getData();
			if(behavior.isHoldModificationAllowed(elem)) {
				 cellModifier.editCell(elem, "@Checked");
				 break;
			}
		}

	}
	/**
	 * Returns the label stored by the most recent setDynamicNotes, or null before the first one.
	 */
	public String getRadioButtonSelection() {
		return radioButtonSelected;
	}


	public boolean wasErrorMessageDisplayed() {
		return errorMessageDisplayed;
	}
}
