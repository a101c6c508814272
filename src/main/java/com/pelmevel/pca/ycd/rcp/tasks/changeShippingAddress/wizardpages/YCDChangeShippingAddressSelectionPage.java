/*
 * Builds the SWT page for changing an order's shipping or return address, and displays one panel
 * for each address in an XML element. The constructor stacks a warning area, an address grid, a
 * notes panel and Next/Close buttons, and only then creates the behavior object.
 * paintShipToAddress rebuilds the grid. Each editable address gets an active header link that
 * routes clicks through headerPanelAction to the behavior. The showWarningForPickup field carries
 * state from painting to later showWarningMessage calls, so it decides whether the warning can be
 * hidden.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDCommonAddress;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDPanelHeaderAction;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.w3c.dom.Element;

public class YCDChangeShippingAddressSelectionPage extends Composite implements IYRCComposite, IYCDPanelHeaderAction {

	private Composite pnlRoot = null;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizardpages.YCDChangeShippingAddressSelectionPage";
	private YRCWizardBehavior wizBehavior;
	private Composite compositeTopContainer = null;
	private Composite compositeButtonContainer = null;
	private Composite [] compositeAddresses = null;
	private Composite compositeWarningMessage = null;
	private Button buttonConfirm = null;
	private Button buttonCancel = null;
	private YCDChangeShippingAddressSelectionPageBehavior myBehavior = null;
	private Label lblWarningMessage = null;
	// true while no address on the order can be changed
	private boolean showWarningForPickup = true;
	private YCDNoteComposite pnlNoteComposite;
	private Element pageModel;
	private Object inputObject;
	
	/**
	 * Takes the page XML from an editor input, or else casts the input to Element; any other type
	 * throws ClassCastException.
	 */
	public YCDChangeShippingAddressSelectionPage(Composite parent, int style, Object inputObj) {
		super(parent, style);
		inputObject=inputObj;
		
		if(inputObject instanceof YRCEditorInput){
		 YRCEditorInput editorInput=(YRCEditorInput)inputObject;
		 pageModel=editorInput.getXml();
		}
		else
			pageModel=(Element)inputObject;
		
		// Must follow the pageModel assignment because createNotePanel hands pageModel to the
		// notes composite, and must precede behavior creation so the behavior sees finished
		// widgets.
		initialize();
		setBindingForComponents();
		
		myBehavior = new YCDChangeShippingAddressSelectionPageBehavior(this, getFormId(), inputObject);
	}

	/**
	 * Leaves pageModel and inputObject null, so getTitle and getTextForPanelHeader fall through to
	 * the shipping-address strings.
	 */
	public YCDChangeShippingAddressSelectionPage(Composite parent, int style) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		
		myBehavior = new YCDChangeShippingAddressSelectionPageBehavior(this, getFormId());
	}
	
	

	/**
	 * Needs the buttons from initialize, so it runs after it; each binding is attached as widget
	 * data under the key "YRCButtonBindingDefination" with the action ID the button is wired to.
	 */
	private void setBindingForComponents(){
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageNextAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonConfirm");
		buttonConfirm.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageCancelAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonCancel");
		buttonCancel.setData("YRCButtonBindingDefination", buttonBindingData);
		
	}

	/**
	 * FillLayout makes pnlRoot take up the whole page; the 300x200 size is only a starting size
	 * before the parent lays it out.
	 */
	private void initialize() {
		createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 200));

	}
	
	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}

	/**
	 * @param wizBehavior The wizBehavior to set.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * Always reports that the wizard cannot move past this page.
	 */
	public boolean canFlipToNextPage() {		
		return false;
	}

	public String getHelpId() {		
		return null;
	}
	public YCDChangeShippingAddressSelectionPageBehavior getPageBehavior(){
		return myBehavior;
	}
	/**
	 * A YCDEditorInput whose PageInfo has PageName "ChangeReturnAddress" gives the return-address
	 * title; any other page name with that input gives null; every other input gives the
	 * shipping-address title.
	 */
	private String getTitle(){
		if(inputObject instanceof YCDEditorInput){
			YCDEditorInput editorInput = (YCDEditorInput)inputObject;
			HashMap<String, Element> configData = editorInput.getConfigData();
			Element pageElement = configData.get("PageInfo");
			String pageName = YRCXmlUtils.getAttribute(pageElement, "PageName");
			
			if(YRCPlatformUI.equals(pageName, "ChangeReturnAddress")){
				return YRCPlatformUI.getString("TITLE_CHANGE_RETURN_ADDRESS");
			}
			return null;
		}
		return YRCPlatformUI.getString("TITLE_CHANGE_SHIPPING_ADDRESS");		
	}
	@Override
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return true;
	}

	private void createRootPanel() {
		// The default single-column GridLayout stacks the children vertically in creation order,
		// so the four calls below fix the top-to-bottom order on screen.
		GridLayout gridLayout = new GridLayout();
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		
		createCompositeWarningMessage();
		createCompositeTopContainer();
		createNotePanel();
		createCompositeButtonContainer();
		
	}

	private void createNotePanel() {
		// The fixed 80-pixel height and no vertical grab leave the spare height to the address
		// container above.
		GridData gridData14 = new GridData();
		gridData14.horizontalIndent = 0;		
		gridData14.verticalAlignment = GridData.FILL;
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.grabExcessVerticalSpace = false;
		gridData14.heightHint = 80;
				
		pnlNoteComposite = new YCDNoteComposite(getRootPanel(), SWT.NONE, pageModel, "YCD_TASK_CHANGE_SHIPPING_ADDRESS"); 
		pnlNoteComposite.setLayoutData(gridData14);
		pnlNoteComposite.setData("name", "pnlNoteComposite");
		
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * This method initializes compositeWarningMessage, hidden at first
	 *
	 */
	private void createCompositeWarningMessage() {
		
		// The warning starts excluded from layout and invisible, and excludeField is used here
		// instead of the behavior because myBehavior does not exist yet while the constructor is
		// building widgets.
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.CENTER;
		gridData2.grabExcessHorizontalSpace = true;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.marginHeight = 25;
		gridLayout1.marginWidth = 25;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.exclude = true;
		compositeWarningMessage = new Composite(getRootPanel(), SWT.NONE);
		compositeWarningMessage.setLayoutData(gridData);
		compositeWarningMessage.setLayout(gridLayout1);
		lblWarningMessage = new Label(compositeWarningMessage, SWT.WRAP);
		// Placeholder text; showWarningForPickup(boolean) replaces it with the looked-up string
		// whenever addresses are painted.
		lblWarningMessage.setText("MSG_ORDER_ADDRESSES_CANNOT_BE_MODIFIED_AT_THIS_POINT");
		lblWarningMessage.setLayoutData(gridData2);
		lblWarningMessage.setData("name", "lblWarningMessage");
		compositeWarningMessage.setData("name", "compositeWarningMessage");
		excludeField(compositeWarningMessage, true);
	}
	
	/**
	 * This method initializes compositeTopContainer	
	 *
	 */
	private void createCompositeTopContainer() {
		// Two equal-width columns place the address panels two per row, and the container grabs
		// vertical space so it gets whatever height the notes panel and buttons leave.
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.horizontalSpan = 1;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalAlignment = GridData.FILL;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 8;
		gridLayout2.marginHeight = 1;
		gridLayout2.marginWidth = 1;
		gridLayout2.numColumns = 2;
		gridLayout2.verticalSpacing = 5;
		gridLayout2.makeColumnsEqualWidth = true;
		compositeTopContainer = new Composite(getRootPanel(), SWT.NONE);
		compositeTopContainer.setData("name", "compositeTopContainer");
		compositeTopContainer.setLayout(gridLayout2);
		compositeTopContainer.setLayoutData(gridData6);
		compositeTopContainer.setData("yrc:customType", "TaskComposite");
	}

	/**
	 * This method initializes compositeButtonContainer	
	 *
	 */
	private void createCompositeButtonContainer() {
				// The container aligns to the bottom-right of the root panel, and its two columns
				// keep Next and Close side by side at a fixed 25-pixel height.
				GridData gridData4 = new GridData();
				gridData4.heightHint = 25;		
				GridData gridData3 = new GridData();
				gridData3.heightHint = 25;		
				GridLayout gridLayout = new GridLayout();
				gridLayout.numColumns = 2;
				GridData gridData1 = new GridData();
				gridData1.grabExcessHorizontalSpace = true;
				gridData1.grabExcessVerticalSpace = false;
				gridData1.verticalAlignment = GridData.END;
				gridData1.horizontalAlignment = GridData.END;
				compositeButtonContainer = new Composite(getRootPanel(), SWT.NONE);
				compositeButtonContainer.setData("name", "compositeButtonContainer");
				compositeButtonContainer.setLayoutData(gridData1);
				compositeButtonContainer.setLayout(gridLayout);
				compositeButtonContainer.setData("yrc:customType", "TaskComposite");
				
				
				buttonConfirm = new Button(compositeButtonContainer, SWT.NONE);
				buttonConfirm.setData("name", "buttonConfirm");
				buttonConfirm.setText("Btn_Next");
				buttonConfirm.setLayoutData(gridData3);
				
				buttonCancel = new Button(compositeButtonContainer, SWT.NONE);
				buttonCancel.setData("name", "buttonClose");
				buttonCancel.setText("Btn_Close");
				buttonCancel.setLayoutData(gridData4);
			}
	
	/**
	 * Clears the old panels, then builds one panel per direct child of the element, and finally
	 * sets the warning and focus. With no children no panels are made, the flag keeps its previous
	 * value (true at first), and focus goes to Close.
	 */
	public void paintShipToAddress(Element personInfoShipToElements,boolean enableLink,boolean isCustomerContextIsCreated){
		disposeChildren(compositeTopContainer);
		if(compositeAddresses != null){
			for(int j =0;j < compositeAddresses.length; j++){
				compositeAddresses[j].dispose();
			}
		}
		// The array is sized by counting PersonInfo elements at any depth, while the loop walks
		// every direct child, so the direct children must not outnumber that count or the index
		// runs past the array.
		compositeAddresses = new Composite [personInfoShipToElements.getElementsByTagName("PersonInfo").getLength()];
					
		int i=0;
		for(Iterator childIterator = YRCXmlUtils.getChildren(personInfoShipToElements);childIterator.hasNext();){
			Element  personInfoShipToElement = (Element)childIterator.next();
			
			GridData gridData6 = new GridData();
			gridData6.horizontalAlignment = GridData.FILL;
			gridData6.grabExcessHorizontalSpace = true;
			gridData6.horizontalSpan = 1;
			gridData6.verticalAlignment = GridData.FILL;
			GridLayout gridLayout2 = new GridLayout();
			gridLayout2.horizontalSpacing = 8;
			gridLayout2.marginHeight = 1;
			gridLayout2.marginWidth = 1;
			gridLayout2.numColumns = 2;
			gridLayout2.verticalSpacing = 0;
			
			compositeAddresses[i] = new Composite(compositeTopContainer, SWT.NONE);
			compositeAddresses[i].setData("name", "compositeAddresses_"+i);
			compositeAddresses[i].setLayoutData(gridData6);
			compositeAddresses[i].setLayout(gridLayout2); 
			// Keeps the address element on its panel.
			compositeAddresses[i].setData("Data", personInfoShipToElement);		
			
			GridData pnlShipToGridData = new GridData();
			pnlShipToGridData.horizontalAlignment = GridData.FILL;
			pnlShipToGridData.grabExcessHorizontalSpace = true;
			pnlShipToGridData.grabExcessVerticalSpace = true;
			pnlShipToGridData.verticalAlignment = GridData.FILL;
			pnlShipToGridData.verticalIndent = 0;
			pnlShipToGridData.horizontalSpan = 2;
			compositeAddresses[i].setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
			// Only an explicit IsEditable="N" makes an address read-only; a missing attribute or
			// any other value makes it editable.
			if(personInfoShipToElement.hasAttribute("IsEditable") && personInfoShipToElement.getAttribute("IsEditable").equals("N")){
				/**
				 * Disable "Change" link and don't attach data to it.
				 */
				YCDScreenPanelUtils.addPanelHeaderWithAction(compositeAddresses[i], getTextForPanelHeader(), "", 2, false, 0, "Link_Modify_Address", null);			
				disableLink(compositeAddresses[i]);		
				// The link is already disabled above, so enableLink only affects the flag. The
				// last address that touches the flag wins: an editable one clears it, a read-only
				// one sets it only when enableLink is false, and nothing resets it before a
				// repaint. For example, [editable, read-only] with enableLink false ends with the
				// flag true.
				if(!enableLink ){
					showWarningForPickup = true;
					disableLink(compositeAddresses[i]);
				}
			}
			else{
				showWarningForPickup = false;
				YCDScreenPanelUtils.addPanelHeaderWithAction(compositeAddresses[i], getTextForPanelHeader(), "", 2, false, 0, "Link_Modify_Address", this);			
			}
			YCDCommonAddress addressComposite = new YCDCommonAddress(compositeAddresses[i], SWT.NONE);
			// The customer-context flag decides whether the address ID is shown.
			addressComposite.getBehavior().setIfAddressIDToBeShown(isCustomerContextIsCreated);
			addressComposite.setData("name", "addressComposite");
			addressComposite.setLayoutData(pnlShipToGridData);
			addressComposite.setModelForAddress(personInfoShipToElement, false);
			myBehavior.addAndBindNewControl(compositeTopContainer);
			i++;
		}
		showWarningForPickup(showWarningForPickup);
		
		// Forces a fresh layout so the newly created panels are sized before focus is set.
		compositeTopContainer.layout(true);
		if (compositeTopContainer.getTabList().length > 0) {
			compositeTopContainer.getTabList()[0].setFocus();
		}
		else {
			buttonCancel.setFocus();
		}
	}
	
	/**
	 * Same selection as getTitle: "Return_From_Address" for the return-address page, null for
	 * other YCDEditorInput pages, and "Ship_To_Address" otherwise.
	 */
	private String getTextForPanelHeader(){
		if(inputObject instanceof YCDEditorInput){
			YCDEditorInput editorInput = (YCDEditorInput)inputObject;
			HashMap<String, Element> configData = editorInput.getConfigData();
			Element pageElement = configData.get("PageInfo");
			String pageName = YRCXmlUtils.getAttribute(pageElement, "PageName");
			
			if(YRCPlatformUI.equals(pageName, "ChangeReturnAddress")){
				return YRCPlatformUI.getString("Return_From_Address");
			}
			return null;
		}
		return YRCPlatformUI.getString("Ship_To_Address");
	}
	
	/**
	 * Disposing each child also disposes its descendants, including the address composites from
	 * the previous paint.
	 */
	private void disposeChildren(Composite compositeTopContainer){
		//dispose children from container
		Control[] children = compositeTopContainer.getChildren();
		for(int i =0; i < children.length; i++){
			children[i].dispose();
		}
		return;
	}
	/**
	 * Searches only the direct children of the panel and disables just the links whose "name" data
	 * is "addressCompositeHeaderLink".
	 */
	private void disableLink(Composite composite) {
		Control[] controls = composite.getChildren();
		for(int i=0;i<controls.length;i++){
			Control control = controls[i];
			if(control instanceof Link){
				Link panelLink = (Link)control;
				String controlName = (String)panelLink.getData("name");
				if(YRCPlatformUI.equals(controlName, "addressCompositeHeaderLink")){
					panelLink.setEnabled(false);
				}
			}
			
		}
	}
	
	/**
	 * Picks the message text from the flag and passes the same flag as the visibility argument, so
	 * the message area's state follows it.
	 */
	private void showWarningForPickup(boolean showWarningForPickup) {
		if(showWarningForPickup){
			lblWarningMessage.setText(YRCPlatformUI.getString("Change_Address_Not_Possible"));
		}
		else{
			lblWarningMessage.setText(YRCPlatformUI.getString("MSG_ORDER_ADDRESSES_CANNOT_BE_MODIFIED_AT_THIS_POINT"));
		}
		myBehavior.hideOrShowControl(compositeWarningMessage, showWarningForPickup);
	}
	
	/**
	 * When link validation is enabled and an extension behavior exists, its validator runs first.
	 * Status code 3 stops the edit, traces the error and shows an error dialog only in debug mode;
	 * any other code lets the edit go on.
	 */
	public void headerPanelAction(Object data){
		if(myBehavior.isFieldValidationEnabled("addressCompositeHeaderLink")) {
			// check for custom validator
			if(!YRCPlatformUI.isVoid(myBehavior.getExtensionBehavior())){
				YRCValidationResponse response = myBehavior.getExtensionBehavior().validateLinkClick("addressCompositeHeaderLink");
				if(response.getStatusCode() == 3){
					YRCPlatformUI.trace(YRCPlatformUI.getString("yrc_ErrorCustomValidatorDetails"));
					
					if(YRCPlatformUI.isDebugMode()){
					YRCPlatformUI.showError("yrc_ErrorCustomValidator","yrc_ErrorCustomValidatorDetails");						
					}	
					return;
				}
				
			}
			
		}
		// Data that is not an Element is ignored.
		if(data instanceof Element){
			Element addressElemnt = (Element)data;
			
			myBehavior.editAddressListSelected(addressElemnt);
		}
	}
	/**
	 * Showing always goes through. Hiding is allowed only while showWarningForPickup is false, so
	 * with the flag true a call with false leaves the pickup warning as it is.
	 */
	public void showWarningMessage(boolean display){
		if(display ||(!showWarningForPickup))
		{
			myBehavior.hideOrShowControl(compositeWarningMessage, display);
		}
	}
	
	/**
	 * Both note methods delegate to the notes panel that the constructor builds.
	 */
	public Element getNotes(){
		return pnlNoteComposite.getTargetModelForNotes();
	}
	
	public void setNoteText(String noteText){
		pnlNoteComposite.setNoteText( noteText);
	}

	public Button getButtonConfirm() {
		return buttonConfirm;
	}
	/**
	 * Null controls are ignored and missing layout data becomes a new GridData. Setting exclude on
	 * GridData or RowData makes the layout skip the control so its space collapses; with any other
	 * layout data only the visibility changes.
	 */
	void excludeField(Control ctrl, boolean exclude) {
		if(ctrl != null){
			Object obj = ctrl.getLayoutData();
			if(obj==null){
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			if(obj instanceof GridData){
				GridData grdData = (GridData)obj;
				grdData.exclude = exclude;
			}
			else if(obj instanceof RowData){
				RowData rowData = ((RowData)obj);
				rowData.exclude = exclude;
			}
		}
	}	

}
