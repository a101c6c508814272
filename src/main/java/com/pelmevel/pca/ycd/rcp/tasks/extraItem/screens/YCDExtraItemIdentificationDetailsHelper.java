package com.pelmevel.pca.ycd.rcp.tasks.extraItem.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Widget;
import org.w3c.dom.Element;

public class YCDExtraItemIdentificationDetailsHelper implements IYCDUIChangeSource {

	private Element input;

	private YCDExtraItemIdentificationDetails parent;
	private String formid;
	private YCDExtraItemIdentificationDetailsBehavior behavior;
	private String enterpriseCode;
	private String sBillToID;
	IYCDUIChangeListener listener;
	/**
	 * 
	 * Constuctor
	 * 
	 * @param parent
	 *            Parent UI screen reference
	 * @param FORM_ID
	 *            Screen Id
	 * @param input
	 *            Input data as hashMap
	 * 
	 */
	public YCDExtraItemIdentificationDetailsHelper(
			YCDExtraItemIdentificationDetails parent, String FORM_ID,
			Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		// Input other than a HashMap with an "input" key leaves input, enterpriseCode and
		// sBillToID null, and the search handlers then fail when they read input.
		if(input instanceof HashMap && ((HashMap)input).containsKey("input")){
			this.input = (Element)((HashMap)input).get("input");
			//Getting the Enterprise Code for no lacation item search 
			enterpriseCode=this.input.getAttribute("EnterpriseCode");
			//Getting the Bill To ID for the item search
			sBillToID=this.input.getAttribute("BillToID");
		}
		
	}

	/**
	 * Local method to set the current reference of behavior class
	 * 
	 * @param behavior
	 *            Behavior class Reference
	 */
	void setBehavior(YCDExtraItemIdentificationDetailsBehavior behavior) {
		this.behavior = behavior;
	}

	/**
	 * this method is invoked after screen is initialized.
	 */
	void screenInitialized() {
		// Resetting the remembered ID lets the first scan after initialization run even if the
		// field already holds a value.
		sItemID = "";
	}

	/**
	 * this method is invoked after chnages to UI are detected
	 */
	void bindingRegistered() {

	}

	/**
	 * This method is used for setting default focus any field in the screen
	 */
	public boolean setFocus() {
		parent.getDisplay().asyncExec(new Runnable() {
			public void run() {
				YCDUIUtils.setFocusOnFirstEditableField(parent.pnlBody);
			}
		});
		return true;
	}
	
	
	/**
	 * Scanning the item after scanning a barcode
	 */
	
	private void performScanItemAction() {

		// The scan runs only when the trimmed ID differs from the last one sent, so tabbing out
		// and losing focus on the same value queries once; an ID cleared to blank is remembered
		// but triggers no lookup.
		if (!YRCPlatformUI.equals(sItemID, parent.itemIDTxt.getText().trim())) {
			sItemID = parent.itemIDTxt.getText().trim();
			if (!YRCPlatformUI.isVoid(sItemID)){
				behavior.callCompleteItemList(enterpriseCode, sItemID);
			}
		}

	}
	
	private String sItemID = "";
	
	/**
	 * 
	 * Any additional attributes to be initialized before a field gets bound to
	 * input 
	 * 
	 */

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {

		if ("itemDescriptionTxt".equals(ctrlName)) {
			parent.itemDescriptionTxt.setEnabled(false);
			
		}else if("itemIDTxt".equals(ctrlName)){
			
			// Only a forward Tab triggers the lookup; Shift+Tab and other traversals do not, and
			// leaving the field by mouse is covered by focusLost instead.
			parent.itemIDTxt.addTraverseListener(new TraverseListener() {
				
				@Override
				public void keyTraversed(TraverseEvent e) {
					if(e.detail==SWT.TRAVERSE_TAB_NEXT){
						performScanItemAction();
					}
				}
			});
		}

	}

	/**
	 * 
	 * Any additional attributes to be initialized before a field gets bound to
	 * input 
	 * 
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {

	}

	/**
	 * 
	 * Any additional attributes to be initialized before a field gets bound to
	 * input 
	 * 
	 */
	void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bindingdata, String ctrlName) {
		// The item ID radio button needs no extra setup here; only the search button cursor and
		// the blind item target binding are set.
		if (!YRCPlatformUI.equals(ctrlName, "itemIdBttn")) {
			if (YRCPlatformUI.equals(ctrlName, "searchBttn")) {
				// A new Cursor is created on each call and never disposed in this class.
				parent.searchBttn.setCursor(new Cursor(parent.searchBttn.getDisplay(), SWT.CURSOR_HAND));
			}
			else if(YRCPlatformUI.equals(ctrlName, "couldNotIdentifyItemBttn"))
			{
				// The namespace string is used exactly as the binding layer expects it; changing
				// its spelling would break the target binding.
				bindingdata.setTargetBinding("TaregtBindingNamespace:OrderLine/Item/@ItemID");
			}
		} 
	}

	/**
	 * 
	 * Any additional attributes to be initialized before a field gets bound to
	 * input 
	 * 
	 */
	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata,
			String ctrlName) {

	}

	/**
	 * 
	 * widgetDefaultSelected handler for the given event. 
	 * 
	 */
	void widgetDefaultSelected(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "searchBttn")) {

			// The enterprise code is read again from input rather than taken from the field cached
			// in the constructor.
			String enterPriseCode = input.getAttribute("EnterpriseCode");
			YCDOrderEntryUtils.openItemSearch(parent.itemIDTxt.getText(),enterPriseCode,sBillToID,true,false,"return",null,null);
		} else if (YRCPlatformUI.equals(ctrlName, "couldNotIdentifyItemBttn")) {
			parent.itemDescriptionTxt.setEnabled(true);
		} else if (YRCPlatformUI.equals(ctrlName, "itemIdBttn")) {
			parent.itemDescriptionTxt.setEnabled(false);
		}

	}

	/**
	 * 
	 * widgetSelected handler for the given event. 
	 * 
	 */
	
	void widgetSelected(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "searchBttn")) {
			HashMap hm = new HashMap();
			String enterpriseCode = input.getAttribute("EnterpriseCode");

			Element apiElem = YRCXmlUtils.createDocument(
					"Api").getDocumentElement();
			Element inputElem = YRCXmlUtils.createChild(apiElem,
					"Input");
			Element itemElem = YRCXmlUtils
					.createChild(inputElem, "Item");
			// Customer information is added to the search input only when the YCD_CUSTOMER_SEARCH
			// rule is exactly "N".
			if(YRCPlatformUI.equals(behavior.getRule("YCD_CUSTOMER_SEARCH"),"N")){
				Element customerInformationElem = YRCXmlUtils.createChild(itemElem,"CustomerInformation");
				customerInformationElem.setAttribute("BuyerUserId",input.getAttribute("BuyerUserId"));
			}

			
			YRCXmlUtils.setAttribute(itemElem,
					"ItemGroupCode",
					"PROD");

			YRCXmlUtils.setAttribute(itemElem, "TypeOfSearch",
					"PROD");
			YRCXmlUtils.setAttribute(itemElem,
					"CallingOrganizationCode",
					enterpriseCode);
			YRCXmlUtils.setAttribute(itemElem,
					"SelectMode","Y");
			YRCXmlUtils.setAttribute(itemElem,
					"LookupMode","Y");
			// The Item element, not the Api root, is what goes in as ConfigInputData.
			hm.put("ConfigInputData", itemElem);

			YCDEditorInput yei = new YCDEditorInput(apiElem,new String[]{"ItemID"},"YCD_TASK_ADVANCED_ITEM_SEARCH",hm);
			YCDItemSearchWizard itemSearch = new YCDItemSearchWizard(
					YRCPlatformUI.getShell(), 0, yei);
			YRCDialog dialog = new YRCDialog(itemSearch, 700, 600,
					"ItemSearch", "ApplicationTitleImage");
			// open() is taken to block until the dialog closes, so the selected item is read only
			// after the user finishes; if nothing was chosen, whatever the wizard returns is
			// passed on unchanged.
			dialog.open();
			behavior.setModelForItem(itemSearch
					.getSelectedItemElement());
		} else if (YRCPlatformUI.equals(ctrlName, "couldNotIdentifyItemBttn")) {

			// Only checking the blind item option resets the fields; unchecking does nothing here,
			// and the item ID button restores the ID field and the search button.
			if(parent.couldNotIdentifyItemBttn.getSelection())
			{
				parent.itemDescriptionTxt.setEnabled(true);
				parent.itemDescriptionTxt.setText("");
				parent.itemIDTxt.setEnabled(false);
				parent.searchBttn.setEnabled(false);
				parent.itemIDTxt.setText("");
				// A blind item starts at a quantity of 1 with empty ID and description fields.
				parent.quantityTxt.setText("1");
				hideAllErrors();
				behavior.getUOMListForBlindItem();
				// Focus returns to the check button because the ID field it would otherwise move
				// to has just been disabled.
				parent.couldNotIdentifyItemBttn.setFocus();
			}
		} else if (YRCPlatformUI.equals(ctrlName, "itemIdBttn")) {
			parent.itemDescriptionTxt.setEnabled(false);
			parent.itemIDTxt.setEnabled(true);
			parent.searchBttn.setEnabled(true);
		}
		else if(YRCPlatformUI.equals(ctrlName, "bttnRemove")){
			behavior.removeItemDetailsPanel();
		}
	}

	/**
	 * 
	 * This method is used for getting the SWT style bits. 
	 * 
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	/**
	 * 
	 * This method is used for embedding any screen from any other plugin to
	 * this screen 
	 * 
	 */
	public void embedExistingScreen(Composite comp, String controlName) {

	}
	
	/**
	 * The target model is returned so that the output can be returned out of
	 * the panel.
	 */

	public Element getTargetModel() {
		return behavior.getTargetModel();
	}

	/**
	 * Called when a particular screen calles this screen as subscreen to set
	 * the Blind item name if valid Multiple items were found.
	 * 
	 * @param blindItemID
	 *            blind item name entered by User
	 */

	public void setBlindItemID(String blindItemID) {
		// A blank ID leaves the behavior and the check value untouched, and only hides the
		// controls.
		if (!YRCPlatformUI.isVoid(blindItemID)) {
			behavior.setBlindItem(blindItemID);
			parent.couldNotIdentifyItemBttn.setData("YRCCheckedValue", blindItemID);

		}
		// The description field and the blind item check are shown exactly when a non-blank blind
		// ID is given.
		showControls(!YRCPlatformUI.isVoid(blindItemID));
	}

	private void showControls(boolean show) {
		behavior
				.hideOrShowControl(parent.itemDescriptionTxt, show);
		behavior.hideOrShowControl(parent.couldNotIdentifyItemBttn,
				show);
	}

	/**
	 * Called when a particular screen calls this screen as subscreen to show
	 * the "Multiple Items Found" message
	 */

	public void showMultipleItems() {
		// The invalid flag is set so iserrorItem reports the item as not identified until
		// hideAllErrors clears it.
		invalidItem = true;
		behavior.hideOrShowControl(parent.lblMultiple, true);
		behavior.hideOrShowControl(parent.lblNoItems, false);
		parent.itemDescriptionTxt.setText("");
		// Relayout is needed because toggling label visibility changes the composite's size.
		parent.itemCmpst.layout(true, true);
		behavior.setFocus();
	}

	/**
	 * Function to get the parent screen
	 * 
	 * @return
	 */

	public YCDExtraItemIdentificationDetails getParent() {
		return parent;
	}

	/**
	 * Called when a particular screen calls this screen as subscreen to show
	 * the No Items Found message
	 */

	public void showNoItems() {
		behavior.hideOrShowControl(parent.lblMultiple, false);
		behavior.hideOrShowControl(parent.lblNoItems, true);
		parent.excludeField("lblError", true);
		parent.itemDescriptionTxt.setText("");
		parent.itemCmpst.layout(true, true);
		behavior.setFocus();
		invalidItem = true;

	}
	/**
	 * Called to hide Messages as soon as Multiple or No items are set to True
	 */
	public void hideAllErrors() {
		// This only hides the labels; it does not change their exclusion from layout, so their
		// space stays reserved.
		parent.lblMultiple.setVisible(false);
		parent.lblNoItems.setVisible(false);
		invalidItem = false;
	}
	
	/**
	 * Called when a particular screen call this screen as subscreen to show the
	 * Error Message
	 */
	public void showError() {
		parent.excludeField("lblMultiple", true);
		parent.excludeField("lblNoItems", true);
		parent.excludeField("lblError", false);
		parent.layout(true, true);
	}
	
	
	/**
	 * Funciton to add the UI change listener. These listeners are then called
	 * when these events are raised
	 * 
	 * @param li
	 */
	public void addChangeListener(IYCDUIChangeListener li) {
		// Only one listener is kept; a later call replaces the earlier one, and
		// removeChangeListener does not clear it.
		listener =li;
	}
	

	/**
	 * Function to raise an event
	 * 
	 * @param obj
	 *            Object on which the information for events is recieved
	 */
	@Override
	public void raiseEvent(Object obj) {
		YCDUIChangeEvent e = new YCDUIChangeEvent(obj);
		// If no listener has been added, this throws a NullPointerException.
		listener.actionPerformed(e);
	}

	/**
	 * Function to remove listener.
	 * 
	 * @param li
	 */
	public void removeChangeListener(IYCDUIChangeListener li) {
	}

	/**
	 * Called to raise an event for the control on which event is fired. Related
	 * screen ready to change the focus to correct control
	 * 
	 * @param e
	 *            event driving the call
	 * @param ctrlName
	 *            name of control firing the event.
	 */
	private void getKey(KeyEvent e, String ctrlName) {
		// Page Down and Page Up are passed to the listener as "down" and "up" so the enclosing
		// screen can move focus between panels; all other keys are ignored.
		if (e.keyCode == SWT.PAGE_DOWN) {
			raiseEvent("down");

		} else if (e.keyCode == SWT.PAGE_UP) {
			raiseEvent("up");

		}

	}

	/**
	 * Controls calls this method on activation of key press event
	 * 
	 * @param e
	 *            Key press event
	 * @param controlName
	 *            Name of control firing the event.
	 */
	public void keyPressed(KeyEvent e, String controlName) {
		if (YRCPlatformUI.equals(controlName, "defaultName")) {
			getKey(e, (String) ((Control) e.getSource()).getData("name"));
		}else if ("itemIDTxt".equals(controlName)) {
		}
	}

	/**
	 * Controls call this method after key press and release event This method
	 * is not used
	 * 
	 * @param e
	 *            Key press event
	 * @param controlName
	 *            Name of control firing the event.
	 */
	public void keyReleased(KeyEvent e, String controlName) {
	}

	private KeyAdapter keyListener = new KeyAdapter() {

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * org.eclipse.swt.events.KeyAdapter#keyPressed(org.eclipse.swt.events
		 * .KeyEvent)
		 */
		public void keyPressed(KeyEvent e) {
			Widget ctrl = e.widget;
			String ctrlName = (String) ctrl.getData("name");
			// Controls without a "name" data value are skipped, so only named controls raise
			// navigation events.
			if (YRCPlatformUI.isVoid (ctrlName)) {
				return;
			}
			getKey(e, (String) ((Control) e.getSource()).getData("name"));
		}
	};

	/**
	 * This method is used to add Key Listeners for all the controls inside the
	 * panel
	 */
	public void addListeners() {
		Composite pnl = parent.defaultName2;
		addListeners(pnl);
	}

	/**
	 * This method is used to add listeners for a control
	 * 
	 * @param pnl
	 *            Control on which Key Listeners are to be added.
	 **/
	public void addListeners(Composite pnl) {
		Control[] ctrl = pnl.getChildren();
		for (int k = 0; k < ctrl.length; k++) {
			// Composites are walked recursively and only leaf controls get the listener, so a
			// composite itself never fires key events here.
			if (ctrl[k] instanceof Composite) {
				addListeners(((Composite) ctrl[k]));
			} else {
				ctrl[k].addKeyListener(keyListener);
			}
		}
	}

	/**
	 * Paint Control method for the main screen called when Paint event is to be
	 * raised
	 * 
	 * @param e
	 *            Paint control event
	 * @param controlName
	 *            Control name
	 **/
	public void paintControl(PaintEvent e, String controlName) {
		if (YRCPlatformUI.equals(controlName, "defaultName2")) {
			YCDScreenPanelUtils.paintControl(e);
		}

	}

	/**
	 * Method to set the focus on a particular control
	 * 
	 * @param controlName
	 *            Control on which focus has to be set.
	 */
	public void setFocus(String controlName) {
		Control ctrl = behavior.getControl(controlName);
		// A table gets its first row selected before focus so keyboard navigation starts on a row;
		// an empty table has no row to select.
		if (ctrl instanceof Table) {
			((Table) ctrl).setSelection(0);
		}
		// An unknown control name makes getControl's result null and this line throws.
		ctrl.setFocus();
	}
	
	private boolean invalidItem=false;
	/**
	 * This method will tell whether this item is validor not.
	 * @return
	 */
	public boolean iserrorItem(){
		return this.invalidItem;
	}
	public void focusLost(FocusEvent e, String controlName) {
		// A blank field does not trigger a lookup on focus loss.
		if(YRCPlatformUI.equals(controlName,"itemIDTxt") && !YRCPlatformUI.isVoid(parent.itemIDTxt.getText().trim())){
			performScanItemAction();
		}
	}
}
