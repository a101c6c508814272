/*
 * Drives a multi-screen Swing wizard for order-entry rule settings, reading the screen sequence
 * from the screen manager's wizard definition and stacking one panel per visited screen in a
 * CardLayout. init captures the calling context from the passed element, setData builds the first
 * screen, and the Next and Back handlers push or pop panels while converting the advanced-add-item
 * choice between the model's stored attribute values and the screen's selection codes. Each panel
 * keeps its screen element, a snapshot of its original model values, its summary text and the
 * progress value as client properties, so Back can undo what that screen changed. Finish folds the
 * inner association and service forms back into the detail model, validates the association rows,
 * and calls the Modify or CreateNew detail action depending on mode.
 */
package com.pelmevel.pca.ycd.ui.screens;

import com.pelmevel.pca.ycd.ui.screens.forms.YCDOrdEntryAssocRelRules;
import com.pelmevel.pca.ycd.ui.screens.forms.YCDOrdEntryServiceAssocRules;
import com.pelmevel.pca.ycd.ui.screens.forms.YCDOrderEntryRulesWizard;
import com.pelmevel.ycp.common.YCPDomUtils;
import com.pelmevel.ycp.ui.screens.YCPDetailsBehavior;
import com.pelmevel.ycp.ui.screens.YCPUIScreenManager;
import com.pelmevel.ycp.ui.screens.forms.YCPGenericList;
import com.pelmevel.ycp.ui.screens.util.YCPScreenUtils;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.ui.YFCBehavior;
import com.pelmevel.yfc.ui.YFCBehaviorBinder;
import com.pelmevel.yfc.ui.YFCFrame;
import com.pelmevel.yfc.ui.YFCPanel;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class YCDOrderEntryRulesWizardBehavior extends YCPDetailsBehavior {

	
	/**
	 * Wizard frame whose pnlMain holds the stacked screen panels and whose buttons, summary label
	 * and progress bar are driven from here.
	 */
	YCDOrderEntryRulesWizard myForm;

	/**
	 * List form embedded in the YCD00118 screen; set by getNextScreen and read by
	 * beforeFinishActions, so that screen must have been built before Finish runs.
	 */
	YCPGenericList assocRelationshipForm = null;

	/**
	 * Detail form embedded in the YCD00118 screen, supplying YCD_SERVICE_RELATIONSHIP at Finish;
	 * set and required under the same conditions as assocRelationshipForm.
	 */
	YCDOrdEntryServiceAssocRules serviceAssocRulesForm  = null;
	
	/**
	 * Wizard definition from the screen manager; its child elements are the screens in order, and
	 * its attributes carry the wizard title and addInitDataToModel.
	 */
	YFCElement wizDefn;

	/**
	 * Definition element of the screen now shown; curScreen and curPanel are always updated
	 * together, by getNextScreen or btnBackActionPerformed.
	 */
	YFCElement curScreen;

	YFCPanel curPanel;

	private YCPUIScreenManager scrn = null;

	String wizTitle;

	Object passedData;
	
	/**
	 * Calling-context values copied from the element passed to init; they default to empty strings
	 * so setConfigurationAttributes writes empty values rather than nothing when init gets a void
	 * element.
	 */
	private String sCallingOrganizationCode = "";

	private String sCallingNodeKey = "";

	private String sInheritable = "";

	private String sOwned = "";

	private String sGroupName = "";

	private String sGroupLevel = "";

	private String sDocumentType = "";

	private String sOwnerOrgCode = "";
	
	private String sSectionName = "";
	
	private YFCElement dtlElem = null;
	
	private List errorList=new ArrayList();
	
	private List errorListinvChk=new ArrayList();
	

	/**
	 * Copies the calling context out of the passed element before the superclass init runs.
	 */
	public void init(Object obj) {
		
		YFCElement dtlElem = (YFCElement) obj;

		if (!YFCCommon.isVoid(dtlElem)) {
		    
            sDocumentType = dtlElem.getAttribute("DocumentType", "");
            
            sCallingOrganizationCode = dtlElem.getAttribute("CallingOrganizationCode", "");

			sCallingNodeKey = dtlElem.getAttribute("CallingNodeKey", "");

			sOwned = dtlElem.getAttribute("Owned", "");

			sInheritable = dtlElem.getAttribute("Inheritable", "");

			sGroupName = dtlElem.getAttribute("GroupName", "");

			sGroupLevel = dtlElem.getAttribute("GroupLevel", "");

            sOwnerOrgCode = dtlElem.getAttribute("OwnerOrganizationCode", "");

			sSectionName = dtlElem.getAttribute("SectionName", "");

		}

		super.init(obj);
	}
    
	/**
	 * Builds the first wizard screen once the superclass has loaded the data; the screen is
	 * blocked while forms are created.
	 */
	public void setData() {
		super.setData();
		
		getFrame().blockScreen();
		
		
		scrn = getScreenManager();
		myForm = (YCDOrderEntryRulesWizard) getForm();

		// Subclass hook, run before the wizard definition is read.
		setDefaultData();

		wizDefn = scrn.getWizardElement();
		setInitObject();
		wizTitle = wizDefn.getAttribute("title");

		// curScreen is still unset at this point, so getNextScreen asks the screen manager for the
		// screen that follows nothing.
		YFCPanel pnl = getNextScreen();
		// The first screen gets an empty summary, which Back later restores if the user returns
		// here.
		initScreen(pnl, "");
		
		getFrame().releaseScreen();
	}

	/**
	 * This method will be overridden by behavior classses.
	 *  
	 */
	public void setDefaultData() {
	}

	/**
	 * Posts the named API call with the given input to the generic wizard API
	 * servlet.
	 *  
	 */
	private YFCDocument callApi(String apiName, YFCDocument inDoc) {
		// The servlet URL is the frame's base URL followed by the backend class name.
		String servletName = getFrame().getBaseURL() + "com.pelmevel.ycp.ui.backend.YCPGenericWizardAPI";
		return getFrame().post(servletName, apiName, inDoc);
	}

	/**
	 * Binds the three wizard buttons to the handler methods of this class by method name.
	 */
	public YFCBehavior.EventHandler[] getEventHandlers() {
		return new YFCBehavior.EventHandler[] {
				new YFCBehavior.EventHandler("btnBack", "btnBackActionPerformed", "action", "actionPerformed"),
				new YFCBehavior.EventHandler("btnNext", "btnNextActionPerformed", "action", "actionPerformed"),
				new YFCBehavior.EventHandler("btnFinish", "btnFinishActionPerformed", "action", "actionPerformed") };
	}

	/**
	 * Steps back one screen: the current screen's model changes are undone, its panel is dropped,
	 * and the panel now last in pnlMain becomes current again.
	 */
	public void btnBackActionPerformed(ActionEvent event) {
		getFrame().blockScreen();
		// Must run before the panel is removed, because it reads the panel's OrigVals,
		// WizardSummary and progressVal properties.
		resetCurrentScreen();
		myForm.pnlMain.remove(curPanel);
		// Panels are appended in visiting order, so the last remaining component is the previous
		// screen.
		curPanel = (YFCPanel) myForm.pnlMain.getComponent(myForm.pnlMain.getComponentCount() - 1);
		curScreen = (YFCElement) curPanel.getClientProperty("Screen");
		((CardLayout) myForm.pnlMain.getLayout()).last(myForm.pnlMain);
		initButtons();
		initTitle();
		getFrame().releaseScreen();
		
		//restoring the advanced add item page selection while going back
		YFCElement rulesElem = myForm.getModel();

		String multiAddLine = rulesElem.getAttribute("YCD_SHOW_ADVANCED_ADD_ITEM_PAGE");
		
		String orderLineNum = rulesElem.getAttribute("Order_Line_Number");
		
		// Reverses the mapping done on Next so the advanced-add-item screen shows the stored
		// choice again: "N" becomes selection "3", otherwise Order_Line_Number "1" or "2" becomes
		// selection "1" or "2".
		if(YFCCommon.equals(multiAddLine,"N"))
			
			rulesElem.setAttribute("YCD_SHOW_ADVANCED_ADD_ITEM_PAGE","3");
		
		else if(YFCCommon.equals(orderLineNum,"1"))
			
			rulesElem.setAttribute("YCD_SHOW_ADVANCED_ADD_ITEM_PAGE","1");
		
		else if(YFCCommon.equals(orderLineNum,"2"))
			
			rulesElem.setAttribute("YCD_SHOW_ADVANCED_ADD_ITEM_PAGE","2");
	}

	/**
	 * Advances only if the current panel reports no error and isScreenValid accepts the screen.
	 */
	public void btnNextActionPerformed(ActionEvent event) {
	
		
		getFrame().blockScreen();
		if (!(curPanel.hasError()) && isScreenValid(curScreen.getNodeName())) {
			
			
			YFCElement rulesElem = myForm.getModel();

			String multiAddLine = rulesElem.getAttribute("YCD_SHOW_ADVANCED_ADD_ITEM_PAGE");
			
			// Runs before the mapping below because it reads the selection codes "3", "1" and "2",
			// which the mapping replaces.
			putSummaryPlaceHolder(rulesElem);
			
			// Turns the selection code into stored values: "3" gives "N" with line number "0", "1"
			// gives "Y" with "1", and "2" gives "Y" with "2"; any other value is left as it is.
			if(YFCCommon.equals(multiAddLine,"3")){
				
				rulesElem.setAttribute("YCD_SHOW_ADVANCED_ADD_ITEM_PAGE","N");
				rulesElem.setAttribute("Order_Line_Number","0");				
			}	
			
			else if(YFCCommon.equals(multiAddLine,"1")){
				
				rulesElem.setAttribute("YCD_SHOW_ADVANCED_ADD_ITEM_PAGE","Y");
				rulesElem.setAttribute("Order_Line_Number","1");				
			}
			
			else if(YFCCommon.equals(multiAddLine,"2")){
				
				rulesElem.setAttribute("YCD_SHOW_ADVANCED_ADD_ITEM_PAGE","Y");
				rulesElem.setAttribute("Order_Line_Number","2");				
			}
				
						
			// The summary is built from the screen being left and is also stored on the new panel
			// by initScreen, so Back can show it again.
			String summaryHTML = scrn.getWizardSummary(wizDefn, curScreen.getNodeName(), myForm.btnBack);
			myForm.lblWizardSummary.setText(summaryHTML);

			YFCPanel pnl = getNextScreen();
			initScreen(pnl, summaryHTML);
			// Called after initScreen, so the new panel's saved progressVal is the value before
			// this step, which Back restores.
			updateProgressBar();
		}
		getFrame().releaseScreen();
	}

	/**
	 * Sets the alternate-item display text shown in the wizard summary from the selection code;
	 * for code "2" the localized text is followed by YCD_MIN_LINES_FOR_ADVANCE_ADD_ITEM, and any
	 * other code leaves the attribute unchanged.
	 */
	private void putSummaryPlaceHolder(YFCElement elem) {
		String advancedItemPage = elem.getAttribute("YCD_SHOW_ADVANCED_ADD_ITEM_PAGE");
		String orderLineNum = elem.getAttribute("YCD_MIN_LINES_FOR_ADVANCE_ADD_ITEM");
		if (YFCObject.equals(advancedItemPage, "3")) {

			elem.setAttribute("YCD_ALTERNATE_ITEM_DISPLAY", YFCFrame.getString("Never_Display_Alternate_Item"));

		} else if (YFCObject.equals(advancedItemPage, "1")) {
			elem.setAttribute("YCD_ALTERNATE_ITEM_DISPLAY", YFCFrame.getString("Always_Display_Alternate_Item"));

		} else if (YFCObject.equals(advancedItemPage, "2")) {

			elem.setAttribute("YCD_ALTERNATE_ITEM_DISPLAY", YFCFrame.getString("Conditional_Display_Alternate_Item")
					+ orderLineNum);

		}
	}

	/**
	 * On a screen that allows Next, progress is the 1-based position of the current screen over
	 * the screen count; a screen without Next sets 100.
	 */
	private void updateProgressBar() {

		
		boolean btnEnabled = curScreen.getBooleanAttribute("next");

		if (btnEnabled) {

			int numScreens = wizDefn.getChildNodes().getLength();

			int currScreenPos = 1;

			// Screens are matched by node name; for example, the third of four screens gives (3 *
			// 100) / 4 = 75.
			for (YFCIterable children = wizDefn.getChildren(); children.hasNext();) {
				YFCElement wizardScreen = (YFCElement) children.next();
				if (YFCObject.equals(curScreen.getNodeName(), wizardScreen.getNodeName())) {
					break;
				}
				currScreenPos++;
			}

			int percentComplete = (currScreenPos * 100) / numScreens;

			// Progress only ever grows here; a lower value is applied only by resetCurrentScreen
			// on Back.
			if (percentComplete > myForm.prbWizardSummary.getValue()) {
				myForm.prbWizardSummary.setValue(percentComplete);
			}

		} else {

			myForm.prbWizardSummary.setValue(100);

		}

	}


	/**
	 * Prepares the detail model for the Finish API call; needs serviceAssocRulesForm and
	 * assocRelationshipForm, so the YCD00118 screen must have been shown.
	 */
	public void beforeFinishActions(YFCElement modelElem) {

		// Map the wizard selections back to the attribute values passed to the API
		modelElem.getAttribute("YCD_SHOW_ADVANCED_ADD_ITEM_PAGE");
		String orderLineNum = modelElem.getAttribute("Order_Line_Number");
		// Only line numbers "0" and "1" are copied into YCD_MIN_LINES_FOR_ADVANCE_ADD_ITEM; for
		// "2" the value already held there is kept.
		if (YFCObject.equals(orderLineNum, "0")) {
			modelElem.setAttribute("YCD_MIN_LINES_FOR_ADVANCE_ADD_ITEM", "0");
		} else if (YFCObject.equals(orderLineNum, "1")) {
			modelElem.setAttribute("YCD_MIN_LINES_FOR_ADVANCE_ADD_ITEM", "1");
		}

		// Provided Services panel addition

		YFCElement providedServicesRules = serviceAssocRulesForm.getModel();
		String value = providedServicesRules.getAttribute("YCD_SERVICE_RELATIONSHIP");
		modelElem.setAttribute("YCD_SERVICE_RELATIONSHIP", value);

		// Association list setup
		
		YCPDomUtils.convertAttributesIntoElements(modelElem, "RuleSetFieldName",
				"Rules","RuleSetValue", false, false);
		
		// Any AsscRelationshipList already in the model is removed before the list form's model is
		// imported, so the model holds a single copy that hasError then checks.
		YFCElement oldElem = modelElem.getChildElement("AsscRelationshipList");
		if(!YFCObject.isVoid(oldElem))
			modelElem.removeChild(oldElem);
		
		modelElem.importNode(assocRelationshipForm.getModel());
		
	}

	/**
	 * Completes the wizard: beforeFinishActions must run first, because hasError reads the
	 * AsscRelationshipList that it imports.
	 */
	public void btnFinishActionPerformed(ActionEvent event) {
		
		
		getFrame().blockScreen();
		YFCDocument detailDoc = getDetailModelDocument();
		beforeFinishActions(detailDoc.getDocumentElement());
		if(curPanel.hasError()){
			getFrame().releaseScreen();
			return;
		}
		if(hasError()){
			getFrame().releaseScreen();
			return;
		}
		YFCDocument apiOutputDoc = null;
		// mode 1 calls the Modify detail action and mode 0 calls CreateNew; each result is passed
		// to fireUIChange with that same mode when OKtoFireUIChange allows it.
		if(mode == 1){
			apiOutputDoc = scrn.callDetailActionAPI("Modify", detailDoc);
			if(OKtoFireUIChange())
				YCPScreenUtils.fireUIChange(this, apiOutputDoc.getDocumentElement(), 1);
		}
		if(mode == 0){
			apiOutputDoc = scrn.callDetailActionAPI("CreateNew", detailDoc);
			if(OKtoFireUIChange())
				YCPScreenUtils.fireUIChange(this, apiOutputDoc.getDocumentElement(), 0);
		}
		apiOutputDoc.getDocumentElement();
			
		
		getFrame().releaseScreen();
		
		// Closes the wizard by signalling visible going from true to false on the form.
		myForm.firePropertyChange("visible", true, false);
		
	}

	/**
	 * Picks the screen after curScreen, or stays on curScreen when there is none, builds its
	 * panel, and makes both current.
	 */
	private YFCPanel getNextScreen() {
		YFCElement screen = scrn.getNextWizardScreen(wizDefn, curScreen);
		if (screen == null) {
			screen = curScreen;
		}
		YFCPanel pnl = null;
		
		YFCElement formElem = myForm.getModel();
		// Before the advanced-add-item screen is built, the stored values become a selection code:
		// "N" gives "3" with line number "0", a minimum line count of "1" gives "1" with line
		// number "1", and anything else gives "2".
		if(YFCCommon.equals("YCD001142",screen.getAttribute("resourceId")))
		{
			
			YFCElement rulesElem = myForm.getModel();

			String multiAddLine = rulesElem.getAttribute("YCD_SHOW_ADVANCED_ADD_ITEM_PAGE");
			
			String orderLineNum = rulesElem.getAttribute("YCD_MIN_LINES_FOR_ADVANCE_ADD_ITEM");
			
			if(YFCCommon.equals(multiAddLine,"N"))
				{
					rulesElem.setAttribute("YCD_SHOW_ADVANCED_ADD_ITEM_PAGE","3");
					rulesElem.setAttribute("Order_Line_Number","0");
				}
			else if(YFCCommon.equals(orderLineNum,"1"))
				{
					rulesElem.setAttribute("YCD_SHOW_ADVANCED_ADD_ITEM_PAGE","1");
					rulesElem.setAttribute("Order_Line_Number","1");
				}
			else
			{
				rulesElem.setAttribute("YCD_SHOW_ADVANCED_ADD_ITEM_PAGE","2");
			}
		
		}
		
		// The YCD00118 screen is a composite: its panel gets list YCD0025 and detail form YCD0028
		// as inner panels, each fed with an input element stamped with the calling context.
		if (YFCCommon.equals("YCD00118", screen.getAttribute("resourceId"))) {
			YCDOrdEntryAssocRelRules pnlRule = null;
			pnlRule = (YCDOrdEntryAssocRelRules) newForm(screen.getAttribute("resourceId"), (myForm.getModel()));
				
			
			
			YFCDocument inDoc = YFCDocument.createDocument("CommonCode");
			setConfigurationAttributes(inDoc.getDocumentElement());
			
			assocRelationshipForm = (YCPGenericList) (Object) YCPScreenUtils.addInnerPanelListToForm("YCD0025", pnlRule.pnlTable, pnlRule, inDoc);
			
			YFCDocument inRulesDoc = YFCDocument.createDocument("RulesList");
			setConfigurationAttributes(inRulesDoc.getDocumentElement());
			
			serviceAssocRulesForm = (YCDOrdEntryServiceAssocRules)YCPScreenUtils.addInnerPanelDetailToForm("YCD0028", pnlRule.pnlProvidedServices, pnlRule, inRulesDoc);
		
			pnl = pnlRule;
		}
		else 
			pnl = newForm(screen.getAttribute("resourceId"), formElem);
		
		curScreen = screen;
		curPanel = pnl;
		return curPanel;
	}

	/**
	 * Shows pnl as the top card and stores on it what Back needs later: its screen element,
	 * original values, summary text and current progress value.
	 */
	private void initScreen(YFCPanel pnl, String summaryHTML) {
		initButtons();
		initTitle();
		// Subclass hook, called before the panel is added to pnlMain.
		customInitScreen(curScreen.getNodeName(), pnl, getModel());
		// The card is registered under the screen's node name; last() is used to show it because
		// it was the most recent card added.
		myForm.pnlMain.add(pnl, curScreen.getNodeName());
		((CardLayout) myForm.pnlMain.getLayout()).last(myForm.pnlMain);

		curPanel.putClientProperty("Screen", curScreen);
		curPanel.putClientProperty("OrigVals", getOrigVals());
		curPanel.putClientProperty("WizardSummary", summaryHTML);
		curPanel.putClientProperty("progressVal", new Integer(myForm.prbWizardSummary.getValue()));
		// Runs last because it binds handlers onto curPanel, which getNextScreen already set.
		addEventHandlers();

	}

	/**
	 * Snapshots, for each named direct child of the current panel, the detail-model value at the
	 * path given by the component's name; unnamed components and components nested deeper are not
	 * recorded.
	 */
	private Map getOrigVals() {
		Component[] comps = curPanel.getComponents();
		String compName = null;
		Map origVals = new HashMap();
		for (int i = 0; i < comps.length; i++) {
			compName = comps[i].getName();
			if (YFCObject.isVoid(compName))
				continue;
			origVals.put(compName, YCPDomUtils.getAttributeFromPath(getDetailModelElement(), compName));
		}
		return origVals;
	}

	/**
	 * Writes back the values snapshotted by getOrigVals for named components on the current panel,
	 * then restores the summary text and progress value saved when the panel was shown.
	 */
	private void resetCurrentScreen() {
		Component[] comps = curPanel.getComponents();
		String origVal = null;
		Map origVals = (Map) curPanel.getClientProperty("OrigVals");
		for (int i = 0; i < comps.length; i++) {
			if ((YFCObject.isVoid(comps[i].getName())) || (!(origVals.containsKey(comps[i].getName()))))
				continue;
			origVal = (String) origVals.get(comps[i].getName());
			YCPDomUtils.setTargetAttribute(getDetailModelElement(), comps[i].getName(), origVal);
		}

		String origText = (String) curPanel.getClientProperty("WizardSummary");
		myForm.lblWizardSummary.setText(origText);

		Integer value = (Integer) curPanel.getClientProperty("progressVal");
		myForm.prbWizardSummary.setValue(value.intValue());

	}

	/**
	 * Uses the screen's own title when present, otherwise the wizard title; both go through
	 * getString before being shown.
	 */
	private void initTitle() {
		if (YFCObject.isVoid(curScreen.getAttribute("title")))
			myForm.setTitle(getString(wizTitle));
		else
			myForm.setTitle(getString(curScreen.getAttribute("title")));
	}

	/**
	 * Each button is enabled only when the current screen's back, next or finish attribute is
	 * true.
	 */
	private void initButtons() {
		boolean btnEnabled = false;
		btnEnabled = curScreen.getBooleanAttribute("back");
		if (btnEnabled) {
			myForm.btnBack.setEnabled(true);
		} else {
			myForm.btnBack.setEnabled(false);
		}
		btnEnabled = curScreen.getBooleanAttribute("next");
		if (btnEnabled) {
			myForm.btnNext.setEnabled(true);
		} else {
			myForm.btnNext.setEnabled(false);
		}
		btnEnabled = curScreen.getBooleanAttribute("finish");
		if (btnEnabled) {
			myForm.btnFinish.setEnabled(true);
		} else {
			myForm.btnFinish.setEnabled(false);
		}
	}

	/**
	 * Binds the subclass's handlers for the current screen to curPanel; a handler that fails to
	 * bind is skipped and the rest are still bound.
	 */
	private void addEventHandlers() {
		YFCBehavior.EventHandler[] ehs = getCustomEventHandlers(curScreen.getNodeName());
		YFCBehaviorBinder binder = new YFCBehaviorBinder(curPanel);
		if (ehs != null) {
			for (int i = 0; i < ehs.length; i++) {
				try {
					YFCBehavior.EventHandler eh = ehs[i];
					binder.bindHandler(this, eh);
				} catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * Returns the document that owns the form's model element, which is the document shared by all
	 * wizard screens.
	 */
	private YFCDocument getModel() {
		return myForm.getModel().getOwnerDocument();
	}



	protected YFCFrame getFrame() {
		return getForm().getFrame();
	}

	protected Object getPassedData() {
		return passedData;
	}

	/**
	 * Returns the component in the given panel with the given name, or null if
	 * there is none.
	 *  
	 */
	protected JComponent getComponent(YFCPanel panel, String name) {
		// Searches only the panel's direct children and returns the first JComponent with the
		// name; other components are skipped.
		Component[] comps = panel.getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (!(comps[i] instanceof JComponent)) {
				continue;
			}
			if (YFCCommon.equals(name, comps[i].getName())) {
				return (JComponent) comps[i];
			}
		}
		return null;
	}

	/**
	 * This method will be overridden by behavior classes.
	 *  
	 */
	protected YFCBehavior.EventHandler[] getCustomEventHandlers(String screenName) {
		return null;
	}

	protected void customInitScreen(String screenName, YFCPanel pnl, YFCDocument model) {

	}

	/**
	 * This method will be overridden by behavior classes.
	 *  
	 */
	protected boolean isScreenValid(String screenName) {
		return true;
	}

	/**
	 * Called from setData() - could be overridden by other behaviors
	 */
	protected void setInitObject() {
		// Merges passedData into the model root as attributes only when the wizard definition sets
		// addInitDataToModel and passedData is a Map.
		boolean add = wizDefn.getBooleanAttribute("addInitDataToModel");
		if (add) {
			if ((passedData != null) && (passedData instanceof Map)) {
				getModel().getDocumentElement().setAttributes((Map) passedData);
			}
		}
	}
	
	
	/**
	 * Stamps the modify flag and the calling-context values captured by init onto an element; used
	 * for inner-panel inputs, the rules query and the loaded details.
	 */
	private void setConfigurationAttributes(YFCElement element){
		
		element.setAttribute("ModifyFlag", this.getAllowToModify());

		element.setAttribute("DocumentType", sDocumentType);

		element.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);

		element.setAttribute("CallingNodeKey", sCallingNodeKey);

		element.setAttribute("Owned", sOwned);

		element.setAttribute("Inheritable", sInheritable);

		element.setAttribute("GroupName", sGroupName);

		element.setAttribute("GroupLevel", sGroupLevel);	
		
		element.setAttribute("SectionName", sSectionName);
		
		
	}
	
	
	
	/**
	 * Builds the rules query: a RulesList with 21 Rules children, one per rule set field name,
	 * each carrying the document type and calling organization; only the tax-options entry also
	 * sets QualifiedTagRequired to "N".
	 */
	public YFCDocument massageInputDocument(YFCDocument tDoc){
		
		YFCDocument doc = YFCDocument.createDocument("RulesList");
		YFCElement elem = doc.getDocumentElement();
		YFCElement child = elem.createChild("Rules");
		
		child.setAttribute("RuleSetFieldName", "YCD_CUSTOMER_SCR_SEQ");
		child.setAttribute("DocumentType", sDocumentType);		
		child.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);

		child = elem.createChild("Rules");
		child.setAttribute("RuleSetFieldName", "YCD_MULTI_LINE_SCR_SEQ");
		child.setAttribute("DocumentType", sDocumentType);		
		child.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);

		child = elem.createChild("Rules");
		child.setAttribute("RuleSetFieldName", "YCD_FOCUS_NEXT_EDITABLE_FIELD");
		child.setAttribute("DocumentType", sDocumentType);		
		child.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);
		
		child = elem.createChild("Rules");
		child.setAttribute("RuleSetFieldName", "YCD_CUSTOMER_SEARCH");
		child.setAttribute("DocumentType", sDocumentType);
		child.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);

		child = elem.createChild("Rules");
		child.setAttribute("RuleSetFieldName", "YCD_DISP_CUST_SRCH_TYPE");
		child.setAttribute("DocumentType", sDocumentType);
		child.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);
						

		child = elem.createChild("Rules");
		child.setAttribute("RuleSetFieldName", "YCD_DEFAULT_CUST_SRCH");
		child.setAttribute("DocumentType", sDocumentType);
		child.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);
		
		child = elem.createChild("Rules");
		child.setAttribute("RuleSetFieldName", "YCD_CORPORATE_USER_ENABLED");
		child.setAttribute("DocumentType", sDocumentType);
		child.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);
		
		child = elem.createChild("Rules");
		child.setAttribute("RuleSetFieldName", "YCD_DEFAULT_DELIVERY_METHOD");
		child.setAttribute("DocumentType", sDocumentType);
		child.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);
		
		child = elem.createChild("Rules");
		child.setAttribute("RuleSetFieldName", "YCD_SHOW_UOM_ORD_ENTRY");
		child.setAttribute("DocumentType", sDocumentType);
		child.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);
		
		child = elem.createChild("Rules");
		child.setAttribute("RuleSetFieldName", "YCD_SHOW_QTY_ORD_ENTRY");
		child.setAttribute("DocumentType", sDocumentType);
		child.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);
		
		child = elem.createChild("Rules");
		child.setAttribute("RuleSetFieldName", "YCD_SHOW_UNIT_PRICE_ORD_ENTRY");
		child.setAttribute("DocumentType", sDocumentType);
		child.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);
		
		child = elem.createChild("Rules");
		child.setAttribute("RuleSetFieldName", "YCD_SHOW_LINE_PRICE_ORD_ENTRY");
		child.setAttribute("DocumentType", sDocumentType);
		child.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);
		
		child = elem.createChild("Rules");
		child.setAttribute("RuleSetFieldName", "YCD_SHOW_RELITEMS_POPUP");
		child.setAttribute("DocumentType", sDocumentType);
		child.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);
		
		child = elem.createChild("Rules");
		child.setAttribute("RuleSetFieldName", "YCD_SHOW_DELIVERY_AS_FULFILLMENT_METHOD");
		child.setAttribute("DocumentType", sDocumentType);
		child.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);
		
		child = elem.createChild("Rules");
		child.setAttribute("RuleSetFieldName", "YCD_SERVICE_RELATIONSHIP");
		child.setAttribute("DocumentType", sDocumentType);
		child.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);
		
		child = elem.createChild("Rules");
		child.setAttribute("RuleSetFieldName", "YCD_SHOW_ADVANCED_ADD_ITEM_PAGE");
		child.setAttribute("DocumentType", sDocumentType);
		child.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);
		
		child = elem.createChild("Rules");
		child.setAttribute("RuleSetFieldName", "YCD_MIN_LINES_FOR_ADVANCE_ADD_ITEM");
		child.setAttribute("DocumentType", sDocumentType);
		child.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);
				
		child = elem.createChild("Rules");
		child.setAttribute("RuleSetFieldName", "YCD_DISPLAY_TAX_OPTIONS");
		child.setAttribute("DocumentType", sDocumentType);
		child.setAttribute("QualifiedTagRequired", "N");
		child.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);	
		
		child = elem.createChild("Rules");
		child.setAttribute("RuleSetFieldName", "YCDDefaultOrderName");
		child.setAttribute("DocumentType", sDocumentType);
		child.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);	
		
		child = elem.createChild("Rules");
		child.setAttribute("RuleSetFieldName", "YCD_DEFAULT_NUMBER_LINE_PANEL");
		child.setAttribute("DocumentType", sDocumentType);
		child.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);	
		
		child = elem.createChild("Rules");
		child.setAttribute("RuleSetFieldName", "YCD_COMBO_LINE_PANEL");
		child.setAttribute("DocumentType", sDocumentType);
		child.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);	
		
		// The root also gets the full calling context, in addition to the two values on each
		// child.
		setConfigurationAttributes(elem);
		
		return doc;
		
	}
	
	/**
	 * Loads the details, then flattens each rule element into an attribute named by its
	 * RuleSetFieldName holding its RuleSetValue, so the screens can bind to the rules as plain
	 * attributes.
	 */
	@Override
	public void getData() throws YFCException {
		super.getData();
		
		YFCElement outputElem = detailsDocument.getDocumentElement();
		
		YCPDomUtils.convertElementsIntoAttributes(outputElem, outputElem, "RuleSetFieldName", false, "RuleSetValue",false);
		
		setConfigurationAttributes(outputElem);
		
	
	}
	
	/**
	 * Validates each AsscRelationshipList row against three rules and shows one dialog when any
	 * row fails; the superclass check runs only when every row passes, and the three error lists
	 * are rebuilt on every call.
	 */
	public boolean hasError()
    {
        boolean hasError = false;
        boolean hasErrorinvChk = false;
        errorList = new ArrayList();
        errorListinvChk = new ArrayList();
        errorListFunction = new ArrayList();
        YFCElement elem = getDetailModelElement();
        // The list is present only after beforeFinishActions has imported it.
        YFCElement assocRelationshipInputElem =  (YFCElement)elem.getChildElement("AsscRelationshipList");
        
        for (YFCIterable children = assocRelationshipInputElem.getChildren();  children.hasNext();)
        {
            YFCElement inputElem = (YFCElement)children.next();
            String relationShipType = inputElem.getAttribute("RelationshipType");
            String showInUI = inputElem.getAttribute("ShowInUI");
            String inventoryChkRequired = inputElem.getAttribute("InventoryChkRequired");
            String function=inputElem.getAttribute("Function");
            
            // A row that needs an inventory check must also be shown in the UI.
            if(YFCCommon.equals("Y",inventoryChkRequired) && YFCCommon.equals("N",showInUI)){
         	   hasError = true;
         	   errorListinvChk.add((inputElem.getAttribute("AssociationTypeDes")));
            }
            
            // A shown row whose function is not REPLACE needs a relationship type; a row can land
            // in more than one error list.
            if((!YFCCommon.equals(function,"REPLACE")) && YFCCommon.isVoid(relationShipType) && YFCCommon.equals("Y",showInUI)){
         	   hasError = true;
         	   errorList.add((inputElem.getAttribute("AssociationTypeDes")));
            }
            
            // A shown row needs a function.
            if(YFCCommon.isVoid(function) 
             && YFCCommon.equals("Y",showInUI)){
         	   hasError = true;
         	   errorListFunction.add((inputElem.getAttribute("AssociationTypeDes")));
            }
        }
         if(hasError)
            {
                showError();
                return hasError;
            }
            hasError = super.hasError();
            return hasError;
        
    }
	
	 /**
	  * Reports only one kind of error, in this order: inventory check, then function, then
	  * relationship type; for example, names A and B give "A, B " followed by the localized
	  * message.
	  */
	 private String getErrorMessage()
	    {
	        String errorMsg = "";
	        String errorMsginvChk = "";
	        String errorMsgFunction = "";
	        int length = errorList.size();
	        int lengthinvChk = errorListinvChk.size();
	        int lengthFunction = errorListFunction.size();
	        if(lengthinvChk > 0){
	        	 for(int i = 0; i < lengthinvChk - 1; i++)
	        	 {
	        		 errorMsginvChk = errorMsginvChk + (String)errorListinvChk.get(i) + ", ";
	        	  }

		        	  errorMsginvChk =  errorMsginvChk + (String)errorListinvChk.get(lengthinvChk - 1) + " ";
		        	   errorMsginvChk =  errorMsginvChk + YFCFrame.getString("Should_Have_Show_In_UI_Checked");
		        	   return errorMsginvChk;
	        }
	        
	        if(lengthFunction > 0){
	        	 for(int i = 0; i < lengthFunction - 1; i++)
	        	 {
	        		 errorMsgFunction = errorMsgFunction + (String)errorListFunction.get(i) + ", ";
	        	  }

		        	  errorMsgFunction =  errorMsgFunction + (String)errorListFunction.get(lengthFunction - 1) + " ";
		        	  errorMsgFunction =  errorMsgFunction + YFCFrame.getString("Should_Have_Item_Association_Type");
		        	   return errorMsgFunction;
	        }
	        
	        
	        else if(length > 0)
	        {

	        	  for(int i = 0; i < length - 1; i++)
	        	  {
	        		  errorMsg = errorMsg + (String)errorList.get(i) + ", ";
	        	  }

	        	  errorMsg =  errorMsg + (String)errorList.get(length - 1) + " ";
	        	  errorMsg =  errorMsg + YFCFrame.getString("Should_Have_Relationship_Type");
	        	   return errorMsg;
	        }
	        return "";
	    }
	 
	 /**
	  * Shows the message as an error dialog, since 0 is JOptionPane.ERROR_MESSAGE; a YFCException
	  * is rethrown as it is and any other exception is wrapped in one.
	  */
	 private void showError()
	    {
	        try
	        {
	            JOptionPane.showMessageDialog(myForm, getErrorMessage(), YFCFrame.getString("Invalid_Entry"), 0);
	            return;
	        }
	        catch(YFCException yex)
	        {
	            throw yex;
	        }
	        catch(Exception ex)
	        {
	            throw new YFCException(ex);
	        }
	    }

	/**
	 * Names of shown association rows that have no function; hasError fills it and getErrorMessage
	 * reads it.
	 */
	private  ArrayList errorListFunction;

}
