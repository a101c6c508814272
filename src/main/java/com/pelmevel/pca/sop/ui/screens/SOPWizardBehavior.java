/*
 * Runs a multi-step Swing wizard whose steps are the child elements of a wizard definition
 * supplied by the screen manager. setData loads the definition and shows the first panel. Each
 * Next checks the current panel, builds the following panel and adds it as the last card of
 * pnlMain, so the card stack doubles as the back history. Back pops the top card and restores the
 * summary and progress values saved on it. Finish sends the StoreDetails element of the detail
 * model to the CreateNew action and closes the form. Subclasses hook in through customInitScreen,
 * isScreenValid, getCustomEventHandlers and beforeFinishActions.
 */
package com.pelmevel.pca.sop.ui.screens;

import com.pelmevel.pca.sop.ui.screens.forms.SOPModelStoreWizard;
import com.pelmevel.ycp.common.YCPDomUtils;
import com.pelmevel.ycp.ui.screens.YCPDetailsBehavior;
import com.pelmevel.ycp.ui.screens.YCPUIScreenManager;
import com.pelmevel.ycp.ui.screens.util.YCPScreenUtils;
import com.pelmevel.ycp.ui.screens.util.YCPUISystem;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNode;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.ui.YFCBehavior;
import com.pelmevel.yfc.ui.YFCBehaviorBinder;
import com.pelmevel.yfc.ui.YFCFrame;
import com.pelmevel.yfc.ui.YFCPanel;
import com.pelmevel.yfc.util.YFCException;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Keeps the current step in curScreen and its panel in curPanel; getNextScreen and Back set both
 * together.
 */
public class SOPWizardBehavior extends YCPDetailsBehavior{
	SOPModelStoreWizard myForm = null;
	/**
	 * Wizard definition; updateProgressBar counts its child nodes as the wizard's screens, in
	 * order.
	 */
	YFCElement wizDefn = null;
	YFCElement curScreen = null;
	YFCPanel curPanel = null;
	private YCPUIScreenManager scrn= null;
	String wizTitle = "";
	Object passedData = null;
	@Override
	public void setData() {
		super.setData();
		getFrame().blockScreen();
		scrn = getScreenManager();
		myForm = (SOPModelStoreWizard)this.getForm();
		this.setDefaultData();
		wizDefn = scrn.getWizardElement();
		setInitObject();
		wizTitle = wizDefn.getAttribute("title");
		YFCPanel pnl = getNextScreen();
		initScreen(pnl, "");
		getFrame().releaseScreen();
	}
	/**
	 * Hides the wizard summary.
	 * */
	public void setDefaultData() {
		final SOPModelStoreWizard form = (SOPModelStoreWizard) this.getForm();
		form.scrWizardSummary.setVisible(false);
		form.lblWizardSummary.setVisible(false);
	}
	
	/**
	 * Builds the servlet URL by appending the class name to the frame's base URL, then posts the
	 * named API with the input document.
	 */
	private YFCDocument callApi(String apiName, YFCDocument inDoc) {
		String servletName = getFrame().getBaseURL() + "com.pelmevel.ycp.ui.backend.YCPGenericWizardAPI";
		return getFrame().post(servletName, apiName, inDoc);
	}

	/**
	 * Binds each button, by component name, to the handler method of the same prefix for its
	 * action event.
	 */
	public EventHandler[] getEventHandlers() {
		return new EventHandler[] { 
				new EventHandler("btnBack","btnBackActionPerformed","action","actionPerformed"),
				new EventHandler("btnNext","btnNextActionPerformed","action","actionPerformed"),
				new EventHandler("btnFinish","btnFinishActionPerformed","action","actionPerformed") };
	}
	
	/**
	 * Undoes one Next by removing the top card.
	 */
	public void btnBackActionPerformed(final ActionEvent event)
	{
		getFrame().blockScreen();
		// Must run before the removal, because it reads the client properties of the panel being
		// removed.
		this.resetCurrentScreen();
		myForm.pnlMain.remove(curPanel);
		// After the removal, the last card is the previous step's panel. Its stored Screen
		// property becomes curScreen again.
		curPanel =	(YFCPanel)myForm.pnlMain.getComponent(myForm.pnlMain.getComponentCount() - 1);
		curScreen = (YFCElement)curPanel.getClientProperty("Screen");
		((CardLayout)myForm.pnlMain.getLayout()).last(myForm.pnlMain);
		initButtons();
		initTitle();
		getFrame().releaseScreen();
	}
	
	/**
	 * Checks run in this order: panel errors, the subclass isScreenValid, then the per-screen
	 * model-store and location checks. Any failed check leaves the wizard on the current step.
	 */
	public void btnNextActionPerformed(final ActionEvent event)
	{
		getFrame().blockScreen();
		if(!curPanel.hasError() && isScreenValid(curScreen.getNodeName()))
		{
			String summaryHTML = scrn.getWizardSummary(wizDefn, curScreen.getNodeName(), myForm.btnBack);
			myForm.lblWizardSummary.setText(summaryHTML);
			YCPUISystem.trace("Form Name is :"+ curPanel.getName());
			if("SOPCNW103".equals(curPanel.getName()) || "SOPCNW203".equals(curPanel.getName()) || "SOPCNW303".equals(curPanel.getName()) ){
				YFCElement screenModel =  this.getDetailModelElement();				
				YFCElement storeDetailsElem = screenModel.getChildElement("StoreDetails");
				YFCElement shipNodeElem = null;			
				YCPUISystem.trace("Select model store validation. The screen model is: " + screenModel);
				if(!(storeDetailsElem == null)){
					shipNodeElem = storeDetailsElem.getChildElement("ShipNode");
				}
				// For example, a ShipNode with IsModelStore false and an empty ModelStoreNo shows
				// an error and stays on the step. If StoreDetails or ShipNode is missing, the
				// check is skipped.
				if(!(shipNodeElem == null) && !shipNodeElem.getBooleanAttribute("IsModelStore") && YFCObject.isVoid(shipNodeElem.getAttribute("ModelStoreNo"))){
					getForm().getFrame().popupError(getString("Select_Model_Store") );
					getFrame().releaseScreen();
					return;
				}				
			}
			
			// Ensure front and back locations differ
			if("SOPCNW106".equals(curPanel.getName()) || "SOPCNW206".equals(curPanel.getName()) || "SOPCNW306".equals(curPanel.getName()) ){
				YCPUISystem.trace("Back and front locations validation. Screen Model: " + this.getDetailModelElement());

				YFCElement storeDetails = this.getDetailModelElement().getChildElement("StoreDetails");
				YFCElement rulesElem = null;
				if(!(storeDetails == null)){
					rulesElem = storeDetails.getChildElement("Rules");
				}
				if(!(rulesElem == null)){
					String layoutType = rulesElem.getAttribute("StoreLayoutType");
					String frontLocation = rulesElem.getAttribute("FrontroomLocation");
					String backroomLocation = rulesElem.getAttribute("BackroomLocation");		
					// Applies only to LIMITED_LOC layouts. Both locations set to the same value
					// are rejected, but an empty front location passes.
					if("LIMITED_LOC".equals(layoutType) && !YFCObject.isVoid(frontLocation) && frontLocation.equals(backroomLocation)){
						getForm().getFrame().popupError(getString("Front_And_Back_Locations_Cannot_Be_The_Same") );
						getFrame().releaseScreen();
						return;
					}				
				}
				
				
			}
			// initScreen stores progressVal before updateProgressBar moves the bar, so the panel
			// keeps the value from before it was reached; Back restores that value.
			YFCPanel pnl = getNextScreen(); 
			initScreen(pnl,summaryHTML);
			updateProgressBar();
		}
		getFrame().releaseScreen();
	}
	/**
	 * The position is the 1-based index of the current screen among wizDefn's children, and the
	 * percentage uses integer division. For example, screen 3 of 4 gives 3*100/4 = 75. The bar
	 * only moves forward. A screen without the next attribute sets it to 100.
	 */
	private void updateProgressBar() {
		boolean btnEnabled = curScreen.getBooleanAttribute("next");
		if(btnEnabled){
			int numScreens = this.wizDefn.getChildNodes().getLength();
			int currScreenPos = 1;
			YFCIterable children = wizDefn.getChildren();
			for (Iterator iterator = (Iterator) children; iterator.hasNext();) {
				YFCElement wizardScreen = (YFCElement) iterator.next();
				if (YFCObject.equals(curScreen.getNodeName(), wizardScreen.getNodeName())) {
					break;
				}
				currScreenPos++;
			}
			int percentComplete = ((currScreenPos * 100)/numScreens);
			if(percentComplete > myForm.prbWizardSummary.getValue())
			myForm.prbWizardSummary.setValue(percentComplete);
		}else{
			myForm.prbWizardSummary.setValue(100);
		}
	}	
	/**
	 * Empty hook that receives the detail model element before the input document is read, so any
	 * change it makes is part of what is sent.
	 */
	public void beforeFinishActions(YFCElement modelElem){
				
	}
	public void btnFinishActionPerformed(final ActionEvent event) {
		getFrame().blockScreen();
		if (curPanel.hasError()) {
			getFrame().releaseScreen();
			return;
		}
		if (this.hasError()) {
			getFrame().releaseScreen();
			return;
		}
		YCPUISystem.trace("SOPWizardBehavior:  actionPerformed");
		beforeFinishActions(this.getDetailModelElement());
		final YFCDocument modelDoc = getDetailModelDocument();
		if (YFCObject.isVoid(modelDoc)) {
			YFCException ex = new YFCException("Wizard model is void");
			throw (ex);
		}
		
		// Only the StoreDetails element is sent as the API input
		final YFCDocument servletInputDoc = getDocumentForElement(getDetailModelDocument().getDocumentElement().getChildElement("StoreDetails"));
		
		// The configured single-location ID that ONE_LOC stores use for every location attribute.
		String OneLocationStoreLocationID = YFCFrame.getString("SOP_Single_Location_Store_Location_ID");
		YCPUISystem.trace("OneLocationStoreLocationID************   "+ OneLocationStoreLocationID);
		YFCElement servletInputDocElement = servletInputDoc.getDocumentElement();
		// Only the first Rules element inside StoreDetails is examined.
		YFCNodeList nList=servletInputDocElement.getElementsByTagName("Rules");
        YFCNode nodeRule=null;
		nodeRule=nList.item(0);
		YFCElement ele=(YFCElement)nodeRule;
		String StoreLayoutType = ele.getAttribute("StoreLayoutType");
		YCPUISystem.trace("StoreLayoutType************ "+ StoreLayoutType);
		if (StoreLayoutType !=null)
		{
			// Case-insensitive match. OneLocID and the backroom, frontroom and dock locations all
			// receive the same ID.
			if (StoreLayoutType.equalsIgnoreCase("ONE_LOC"))
			{
				YCPUISystem.trace("setting the attributes for ONE_LOC store************   "+ OneLocationStoreLocationID);
				ele.setAttribute("OneLocID",OneLocationStoreLocationID);
				ele.setAttribute("BackroomLocation",OneLocationStoreLocationID);
				ele.setAttribute("FrontroomLocation",OneLocationStoreLocationID);
				ele.setAttribute("DockLocation",OneLocationStoreLocationID);
			}
		}
		YCPUISystem.trace("Parent: ServeltInputDoc ****\n" + servletInputDoc);

		YCPUISystem.getFrame().setMessage(YCPUISystem.getFrame().getString("Updating"));
						
		// Sends the StoreDetails document through the screen manager's CreateNew detail action.
		YFCDocument apiOutputDoc = scrn.callDetailActionAPI("CreateNew", servletInputDoc);
		
		// The UI change fires only when OKtoFireUIChange allows it and the API returned a
		// document. The form closes in every case that reaches this point.
		if (OKtoFireUIChange())
		{
			if (!YFCObject.isVoid(apiOutputDoc))
			{
				YCPUISystem.trace("Input Doc**********"+ apiOutputDoc.getDocumentElement());
				YCPScreenUtils.fireUIChange(this, apiOutputDoc.getDocumentElement(), 0);
				YCPUISystem.getFrame().setMessage(YCPUISystem.getFrame().getString("Updates_Done_Successfully"));
			}
			else // API call failed
			{
				YCPUISystem.getFrame().setMessage(YCPUISystem.getFrame().getString("Updates_Failed"));
			}
		}
		getFrame().releaseScreen();
		getFrame().closeForm();
		myForm.close();
	}
	
	/**
	 * If the screen manager returns no later screen, a new panel is built for the current screen
	 * again. Every panel is created on the form's shared model, so all steps edit one model.
	 */
	private YFCPanel getNextScreen() {
		YFCElement screen = scrn.getNextWizardScreen(wizDefn, curScreen);
		if(screen == null) screen = curScreen;
		YFCPanel pnl = newForm(screen.getAttribute("resourceId"), myForm.getModel());
		curScreen = screen;
		curPanel = pnl;
		return curPanel;
	}
	
	/**
	 * Buttons, title and the subclass hook are set up before the panel is added as a card named
	 * after the screen node. The client properties stored here are what Back reads later. Custom
	 * handlers are bound last, once the panel exists.
	 */
	private void initScreen(YFCPanel pnl, String summaryHTML) {
		initButtons();
		initTitle();
		customInitScreen(curScreen.getNodeName(), pnl, getModel());
		myForm.pnlMain.add(pnl, curScreen.getNodeName());
		((CardLayout)myForm.pnlMain.getLayout()).last(myForm.pnlMain);
		//Put some info in the screen so that we can back a step/go back
		curPanel.putClientProperty("Screen", curScreen);
		curPanel.putClientProperty("WizardSummary", summaryHTML);
		curPanel.putClientProperty("progressVal", new Integer(myForm.prbWizardSummary.getValue()) );
		addEventHandlers();
	}
   
	/**
	 * Maps the name of each named direct child component, used as an attribute path, to its
	 * current value in the detail model.
	 */
	private Map getOrigVals()
	{
		Component[] comps = curPanel.getComponents();
		String compName = null;
		Map origVals = new HashMap();
		for(int i=0; i< comps.length; i++)
		{
			compName = comps[i].getName();
			if(!YFCObject.isVoid(compName)){
				origVals.put(compName, YCPDomUtils.getAttributeFromPath(this.getDetailModelElement(), compName));
			}
		}
		return origVals;
	}
	
	private void resetCurrentScreen()
	{
		// Restores the label and bar to the values stored when this panel was first shown.
		String origText = (String)curPanel.getClientProperty("WizardSummary");
		myForm.lblWizardSummary.setText(origText);
		
		Integer value = (Integer)curPanel.getClientProperty("progressVal");
		myForm.prbWizardSummary.setValue(value);
	}
	
	/**
	 * A screen's own title overrides the wizard title; both are looked up with getString.
	 */
	private void initTitle()
	{
		if(YFCObject.isVoid(curScreen.getAttribute("title")))
		{
			myForm.setTitle(getString(this.wizTitle));
		}else{
			myForm.setTitle(getString(curScreen.getAttribute("title")));
		}
	}
	
	/**
	 * Enables each navigation button from the matching boolean attribute of the current screen.
	 */
	private void initButtons()
	{
		boolean btnEnabled = false;
		btnEnabled = curScreen.getBooleanAttribute("back");
		if(btnEnabled)
		{
			myForm.btnBack.setEnabled(true);
		}else
		{
			myForm.btnBack.setEnabled(false);
		}
		btnEnabled = curScreen.getBooleanAttribute("next");
		if(btnEnabled)
		{
			myForm.btnNext.setEnabled(true);
		}else
		{
			myForm.btnNext.setEnabled(false);
		}
		btnEnabled = curScreen.getBooleanAttribute("finish");
		if(btnEnabled)
		{
			myForm.btnFinish.setEnabled(true);
		}else
		{
			myForm.btnFinish.setEnabled(false);
		}
	}
	
	/**
	 * Binds the subclass's handlers to the current panel only. A binding that throws is printed,
	 * and the remaining handlers are still bound.
	 */
	private void addEventHandlers() {
		EventHandler[] ehs = getCustomEventHandlers(curScreen.getNodeName());
		YFCBehaviorBinder binder = new YFCBehaviorBinder(curPanel);
		if(ehs != null){
			for (EventHandler eh : ehs) {
				try {
					binder.bindHandler(this,eh);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
	/**
	 * The model document shared by all steps, passed to customInitScreen and setInitObject.
	 */
	private YFCDocument getModel() {
		return this.myForm.getModel().getOwnerDocument();
	}
	protected YFCFrame getFrame() {
		return this.getForm().getFrame();
	}
	protected Object getPassedData() {
		return this.passedData;
	}
	/**
	 * Searches only the panel's direct children and returns the first JComponent with the given
	 * name, or null if none matches.
	 */
	protected JComponent getComponent(final YFCPanel panel, final String name) {
		Component[] comps = panel.getComponents();
		for (int i = 0; i < comps.length; i++) {
			if(comps[i] instanceof JComponent){
				if(name.equals(comps[i].getName())){
					return  (JComponent) comps[i];
				}
			}
		}
		return null;
	}
	/**
	 * Hook that returns null by default, which means no custom handlers are bound.
	 */
	protected EventHandler[] getCustomEventHandlers(String screenName) {
		return null;
	}
	protected void customInitScreen(String screenName, YFCPanel panel, YFCDocument currentModel) {
		
	}
	/**
	 * Hook that accepts every screen by default; returning false stops Next without a message.
	 */
	protected boolean isScreenValid(String screenName) {
		return true;
	}
	/**
	 * Copies the passed Map's entries as attributes onto the model's root element, but only when
	 * the definition sets addInitDataToModel.
	 */
	protected void setInitObject() {
		boolean add = this.wizDefn.getBooleanAttribute("addInitDataToModel");
		if(add && (this.passedData instanceof Map)){
			this.getModel().getDocumentElement().setAttributes((Map)this.passedData);
		}
	}
	
	//Test
 public static void main(String[] args) {
		YFCElement rootElem = YFCDocument.getDocumentFor("<Root> <Child1 /> <Child2 /></Root>").getDocumentElement();
		YFCElement childElem = rootElem.getChildElement("Child2");
		YFCDocument childDoc = YFCDocument.createDocument();
		YFCElement elm = (YFCElement)childDoc.importNode(childElem,true);
		childDoc.appendChild(elm);
	}
 /**
  * Returns a new document whose root is the element imported with its descendants.
  */
 public static YFCDocument getDocumentForElement(YFCElement elemToConvert) {
		YFCDocument outDoc = YFCDocument.createDocument();
		YFCElement elm = (YFCElement) outDoc.importNode(elemToConvert,true);
		outDoc.appendChild(elm);
		return outDoc;
	}
}
