/*
 * Runs a multi-screen wizard that configures order history notes, driven by a wizard definition
 * element from the screen manager. setData builds the first screen, and each Next press copies the
 * current screen's inner list or detail form data into the wizard model and builds the following
 * screen. Each panel is stacked in a CardLayout together with a snapshot of its original values,
 * the summary text and the progress value, so Back can undo it. The init values from init are
 * copied onto every request document and onto the loaded detail. Finish converts the rule
 * attributes and calls the Modify or CreateNew detail API, depending on mode.
 */
package com.pelmevel.pca.ycd.ui.screens;

import com.pelmevel.pca.ycd.ui.screens.forms.YCDOrderHistoryAlert;
import com.pelmevel.pca.ycd.ui.screens.forms.YCDOrderHistoryHoldAdded;
import com.pelmevel.pca.ycd.ui.screens.forms.YCDOrderHistoryHoldAlertRaised;
import com.pelmevel.pca.ycd.ui.screens.forms.YCDOrderHistoryHoldRejected;
import com.pelmevel.pca.ycd.ui.screens.forms.YCDOrderHistoryHoldResolved;
import com.pelmevel.pca.ycd.ui.screens.forms.YCDOrderHistoryNotesAppComplete;
import com.pelmevel.pca.ycd.ui.screens.forms.YCDOrderHistoryNotesAppFailed;
import com.pelmevel.pca.ycd.ui.screens.forms.YCDOrderHistoryNotesAppointment;
import com.pelmevel.pca.ycd.ui.screens.forms.YCDOrderHistoryNotesList;
import com.pelmevel.pca.ycd.ui.screens.forms.YCDOrderHistoryNotesSerExecute;
import com.pelmevel.pca.ycd.ui.screens.forms.YCDOrderHistoryNotesService;
import com.pelmevel.pca.ycd.ui.screens.forms.YCDOrderHistoryNotesShipped;
import com.pelmevel.pca.ycd.ui.screens.forms.YCDOrderHistoryNotesWizard;
import com.pelmevel.pca.ycd.ui.screens.forms.YCDOrderHistoryOrderStatus;
import com.pelmevel.pca.ycd.ui.screens.forms.YCDOrderHistoryStatusChange;
import com.pelmevel.ycp.common.YCPDomUtils;
import com.pelmevel.ycp.ui.screens.YCPDetailsBehavior;
import com.pelmevel.ycp.ui.screens.YCPUIScreenManager;
import com.pelmevel.ycp.ui.screens.forms.YCPGenericList;
import com.pelmevel.ycp.ui.screens.util.YCPScreenUtils;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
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

import javax.swing.JOptionPane;

public class YCDOrderHistoryNotesWizardBehavior extends YCPDetailsBehavior {

	// *****************************************************************************
	// General Details Info
	// *****************************************************************************
	private String sDocumentType = "";
	/**
	 * These values are read from the element passed to init. setConfigurationAttributes then
	 * stamps them onto every inner form's input document and onto the loaded detail. Each one
	 * defaults to an empty string when the attribute is absent.
	 */
	private String sOwned = ""; 
	private String sCallingOrganizationCode = ""; 
	private String sCallingNodeKey = ""; 
	private String sInheritable = ""; 
	private String sGroupName = ""; 
	private String sOwnerOrgCode = "";
	private String sGroupLevel = ""; 
	private String sSectionName = ""; 

				
	private List errorList = new ArrayList();
	private List errorListinvChk = new ArrayList();
	
	boolean first = true;
	
	private YCPUIScreenManager scrn = null;

	/**
	 * The wizard form that holds pnlMain (the CardLayout stack of screens), the Back/Next/Finish
	 * buttons, the summary label and the progress bar. It is assigned in setData, and every other
	 * method that touches the UI needs it.
	 */
	YCDOrderHistoryNotesWizard myForm;
	
	/**
	 * The inner forms below are created by getNextScreen when their screen is built, and
	 * btnNextActionPerformed reads their models. Each one stays null until its screen has been
	 * shown at least once.
	 */
	YCPGenericList notesReasonForm = null;

	YCPGenericList notesReasonFormadded = null;

	YCPGenericList notesReasonFormrejected = null;

	YCPGenericList notesReasonFormresolved = null;
	
	YCDOrderHistoryAlert notesAlertForm = null;

	YCDOrderHistoryOrderStatus notesOrderStatusChange = null;

	YCDOrderHistoryNotesSerExecute serviceToExecute =null;

	YCDOrderHistoryNotesShipped notesOrderShipped = null;

	YCDOrderHistoryNotesAppFailed notesAppfailed = null;

	YCDOrderHistoryNotesAppComplete notesAppComplete = null;

	/**
	 * curScreen is the wizard definition child for the visible screen, and curPanel is its panel.
	 * getNextScreen and btnBackActionPerformed always update the two together.
	 */
	String wizTitle;
	YFCPanel curPanel;
	YFCElement wizDefn;
	Object passedData;
	YFCElement curScreen;
	
	private YFCLogCategory cat = YFCLogCategory.instance(YCDOrderHistoryNotesWizardBehavior.class);
	
	/**
	 * Copies the configuration attributes before super.init runs, and skips the copy when the
	 * element is void. A non-element argument fails on the cast.
	 */
	public void init(Object obj) {
		YFCElement dtlElem = (YFCElement)obj;
		
		if(!YFCCommon.isVoid(dtlElem) ) {

			sDocumentType = dtlElem.getAttribute("DocumentType","");
			sCallingOrganizationCode = dtlElem.getAttribute("CallingOrganizationCode","");
			sCallingNodeKey = dtlElem.getAttribute("CallingNodeKey","");
			sOwned = dtlElem.getAttribute("Owned","");
			sInheritable = dtlElem.getAttribute("Inheritable","");
			sGroupName = dtlElem.getAttribute("GroupName","");
			sGroupLevel = dtlElem.getAttribute("GroupLevel","");
			sOwnerOrgCode = dtlElem.getAttribute("OwnerOrganizationCode","");
			sSectionName = dtlElem.getAttribute("SectionName","");
		}
		
		super.init(obj);
	}



	public void setDefaultData() {
	}

	protected YFCFrame getFrame() {
		return (getForm().getFrame());
	}
	protected Object getPassedData() {
		return passedData;
	}

	/**
	 * The owner document of the wizard form's model, used by setInitObject and passed to
	 * customInitScreen.
	 */
	private YFCDocument getModel() {
		return (myForm.getModel().getOwnerDocument());
	}

	/**
	 * Merges the entries of passedData onto the model's root element, but only when the wizard
	 * definition sets addInitDataToModel and passedData is a Map. It needs wizDefn and myForm, so
	 * setData calls it only after assigning both.
	 */
	protected void setInitObject() {
		boolean add = wizDefn.getBooleanAttribute("addInitDataToModel");
		if (add && passedData instanceof Map)
			getModel().getDocumentElement().setAttributes((Map) passedData);
	}

	/**
	 * Requires getNextScreen to have already set curScreen and curPanel, because the buttons, the
	 * title, the card name and the client properties all come from them. The panel is added last
	 * and CardLayout.last shows it. The stored OrigVals, WizardSummary and progressVal are what
	 * resetCurrentScreen restores on Back. progressVal is captured before btnNextActionPerformed
	 * calls updateProgressBar, so it holds the bar value from before this screen was reached.
	 */
	private void initScreen(YFCPanel pnl, String summaryHTML) {
		initButtons();
		initTitle();
		customInitScreen(curScreen.getNodeName(), pnl, getModel());
		myForm.pnlMain.add(pnl, curScreen.getNodeName());

		// show the screen
		((CardLayout) myForm.pnlMain.getLayout()).last(myForm.pnlMain);

		// save info on the current screen
		curPanel.putClientProperty("Screen", curScreen);

		// save info on all the original values in the new model
		curPanel.putClientProperty("OrigVals", getOrigVals());
		curPanel.putClientProperty("WizardSummary", summaryHTML);
		curPanel.putClientProperty("progressVal", new Integer(
				myForm.prbWizardSummary.getValue()));

		addEventHandlers();
	}

	/**
	 * An empty hook that subclasses can override to adjust a screen before it is added to the card
	 * stack.
	 */
	protected void customInitScreen(String screenName, YFCPanel panel,
			YFCDocument currentModel) {
	}

	/**
	 * Writes each named direct child component's snapshot value back into the detail model at the
	 * path given by its name. Components whose names are not in the snapshot are skipped. It then
	 * restores the summary label and progress bar from the values saved when the panel was added.
	 */
	private void resetCurrentScreen() {
		Component[] comps = curPanel.getComponents();
		String origVal = null;
		Map origVals = (Map) curPanel.getClientProperty("OrigVals");
		for (int i = 0; i < comps.length; i++) {
			if (!YFCObject.isVoid(comps[i].getName())
					&& origVals.containsKey(comps[i].getName())) {
				origVal = (String) origVals.get(comps[i].getName());
				YCPDomUtils.setTargetAttribute(getDetailModelElement(),
						comps[i].getName(), origVal);
			}
		}
		String origText = (String) curPanel.getClientProperty("WizardSummary");
		myForm.lblWizardSummary.setText(origText);
		Integer value = (Integer) curPanel.getClientProperty("progressVal");
		myForm.prbWizardSummary.setValue(value.intValue());
	}
	/**
	 * A validation hook that accepts every screen here. If it returns false, Next stays on the
	 * current screen.
	 */
	protected boolean isScreenValid(String screenName) {
		return true;
	}

	/**
	 * Binds the three buttons to the public handler methods by name, so renaming those methods
	 * breaks the wiring.
	 */
	public YFCBehavior.EventHandler[] getEventHandlers() {
		
		return (new EventHandler[] {
				new EventHandler("btnBack", "btnBackActionPerformed",
						"action", "actionPerformed"),
				new EventHandler("btnNext", "btnNextActionPerformed", "action",
						"actionPerformed"),
				new EventHandler("btnFinish", "btnFinishActionPerformed",
						"action", "actionPerformed") });
	}

	/**
	 * Screens without a next flag count as the end and set the bar to 100. Otherwise the position
	 * is the screen's 1-based index among the definition's children. For example, the 2nd of 4
	 * screens gives 2*100/4 = 50. The bar only moves forward, so a value of 75 is left unchanged.
	 */
	private void updateProgressBar() {
		boolean btnEnabled = curScreen.getBooleanAttribute("next");
		if (btnEnabled) {
			int numScreens = wizDefn.getChildNodes().getLength();
			int currScreenPos = 1;

			for (YFCIterable i = wizDefn.getChildren(); i.hasNext();) {
				YFCElement wizardScreen = (YFCElement) i.next();
				if (YFCObject.equals(curScreen.getNodeName(), wizardScreen
						.getNodeName())) {
					break;
				}
				currScreenPos++;
			}

			int percentComplete = (currScreenPos * 100) / numScreens;
			if (percentComplete > myForm.prbWizardSummary.getValue())
				myForm.prbWizardSummary.setValue(percentComplete);
		} else {
			myForm.prbWizardSummary.setValue(100);
		}
	}

	/**
	 * Undoes the current screen and drops it. The panel that is now last in pnlMain becomes
	 * current again. This works because panels are appended in visit order, and its stored Screen
	 * property restores curScreen.
	 */
	public void btnBackActionPerformed(ActionEvent event) {
		getFrame().blockScreen();

		resetCurrentScreen();
		myForm.pnlMain.remove(curPanel);
		curPanel = (YFCPanel) myForm.pnlMain.getComponent(myForm.pnlMain
				.getComponentCount() - 1);
		curScreen = (YFCElement) curPanel.getClientProperty("Screen");

		((CardLayout) myForm.pnlMain.getLayout()).last(myForm.pnlMain);

		initButtons();
		initTitle();

		getFrame().releaseScreen();
	}

	/**
	 * Returns true for a void model without showing any dialog, so callers just stay on the
	 * screen. Any EventAuditor row with Active Y that lacks a TransformationFile or a NoteType
	 * sets the error. The dialog is shown once after the loop, however many rows fail. Only when
	 * no row fails is the decision left to super.hasError().
	 */
	public boolean hasError(YFCElement model) {
		boolean hasError = false;
		YFCElement eventAuditorInputElem = model;
		
	
		if(YFCCommon.isVoid(eventAuditorInputElem)) {
			return true;
		}
		for (YFCIterable children = eventAuditorInputElem
		.getChildren("EventAuditor"); children.hasNext();) {
			YFCElement inputElem = (YFCElement) children.next();
			String active=inputElem.getAttribute("Active");
			String transfile=inputElem.getAttribute("TransformationFile");		
			String noteType=inputElem.getAttribute("NoteType");		
			
			if (YFCCommon.isVoid(transfile) && YFCCommon.equals("Y", active)) {
				hasError = true;
				
			}
			if (YFCCommon.isVoid(noteType) && YFCCommon.equals("Y", active)) {
				hasError = true;
				
			}
			
			
		}
		
		if(hasError){
			showError();
			return hasError;
		}
		
		hasError = super.hasError();
		return hasError;

	}

	/**
	 * YFCException is rethrown as it is. Any other exception from the dialog is wrapped in a
	 * YFCException.
	 */
	private void showError() {

		try {
			JOptionPane.showMessageDialog(myForm, YFCFrame.getString("Note_And_XSL_Entry"),
					YFCFrame.getString("Invalid_Entry"), JOptionPane.ERROR_MESSAGE);
		} catch (YFCException yex) {
			throw yex;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}

	
	/**
	 * Nothing advances if the panel reports errors or isScreenValid rejects the screen. Each
	 * resource-id branch that finds an error releases the screen before returning, so the frame is
	 * not left blocked.
	 */
	public void btnNextActionPerformed(ActionEvent event) {
		getFrame().blockScreen();
		YFCDocument detailDoc = null;
		detailDoc = getDetailModelDocument();

		if (!curPanel.hasError() && isScreenValid(curScreen.getNodeName())) {
			// For the notes list screen, the list's TotalNumberOfRecords is copied to the wizard
			// model as TotalNumberOfNotes.
			if (YFCCommon.equals("YCD00391", curScreen.getAttribute(
					"resourceId"))) {
				YFCElement notetypes = notesReasonForm.getModel();

				String totalNumberOfRecords = notetypes
						.getAttribute("TotalNumberOfRecords");

				YFCElement wizardModel = myForm.getModel();

				wizardModel.setAttribute("TotalNumberOfNotes",
						totalNumberOfRecords);
			}
			// Each hold screen stores a readable summary in a Display attribute. It also wraps the
			// list model in its own element under MasterData and removes any earlier copy first,
			// so going Back and then Next again replaces the data rather than adding a second
			// element.
			if (YFCCommon.equals("YCD00392", curScreen.getAttribute(
					"resourceId"))) {
				YFCElement holdaddedModel = notesReasonFormadded.getModel();
				
				if(hasError(holdaddedModel)){
					getFrame().releaseScreen();
					return ;
				}
	
				String holdAddedSummary = this.addSummaryString(holdaddedModel, null);

				YFCElement wizdata = myForm.getModel();

				wizdata.setAttribute("DisplayHoldAdded", holdAddedSummary);

				YFCDocument mouldedDoc = YFCDocument
						.getDocumentFor("<EventAuditorAdded/>");

				mouldedDoc.getDocumentElement().importNode(holdaddedModel);

				YFCElement wizMasterdata = myForm.getModel().getChildElement(
						"MasterData");
				if (!YFCObject.isVoid(wizMasterdata.getChildElement("EventAuditorAdded"))) {
					YFCElement old = wizMasterdata
							.getChildElement("EventAuditorAdded");
					wizMasterdata.removeChild(old);
				}
				wizMasterdata.importNode(mouldedDoc.getDocumentElement());

			}
			if (YFCCommon.equals("YCD00393", curScreen.getAttribute(
					"resourceId"))) {
				YFCElement holdrejectedModel = notesReasonFormrejected
						.getModel();
				
				if(hasError(holdrejectedModel)){
					getFrame().releaseScreen();
					return ;
				}

				String holdRejectedSummary = this.addSummaryString(
						holdrejectedModel, null);

				YFCElement wizdata = myForm.getModel();

				wizdata.setAttribute("DisplayHoldRejected", holdRejectedSummary);

				YFCDocument mouldedDoc = YFCDocument
						.getDocumentFor("<EventAuditorRejected/>");

				mouldedDoc.getDocumentElement().importNode(holdrejectedModel);

				YFCElement wizMasterdata = myForm.getModel().getChildElement(
						"MasterData");
				if (!YFCObject.isVoid(wizMasterdata.getChildElement("EventAuditorRejected"))) {
					YFCElement old = wizMasterdata
							.getChildElement("EventAuditorRejected");
					wizMasterdata.removeChild(old);
				}
				wizMasterdata.importNode(mouldedDoc.getDocumentElement());
			}
			if (YFCCommon.equals("YCD00394", curScreen.getAttribute(
					"resourceId"))) {
				YFCElement holdresolvedModel = notesReasonFormresolved
						.getModel();
				
				if(hasError(holdresolvedModel)){
					getFrame().releaseScreen();
					return ;
				}

				String holdResolvedSummary = this.addSummaryString(
						holdresolvedModel, null);

				YFCElement wizdata = myForm.getModel();

				wizdata.setAttribute("DisplayHoldResolved", holdResolvedSummary);

				YFCDocument mouldedDoc = YFCDocument
						.getDocumentFor("<EventAuditorResolved/>");

				mouldedDoc.getDocumentElement().importNode(holdresolvedModel);

				YFCElement wizMasterdata = myForm.getModel().getChildElement(
						"MasterData");
				if (!YFCObject.isVoid(wizMasterdata.getChildElement("EventAuditorResolved"))) {
					YFCElement old = wizMasterdata
							.getChildElement("EventAuditorResolved");
					wizMasterdata.removeChild(old);
				}
				wizMasterdata.importNode(mouldedDoc.getDocumentElement());

			}
			// The alert summary is built from the labelled text of each active row. A result of ":
			// " alone means no row was active, so the None text is appended.
			if (YFCCommon.equals("YCD00395", curScreen.getAttribute(
					"resourceId"))) {
				YFCElement eventAlertModel = notesAlertForm.getModel();
				
				if(hasError(eventAlertModel)){
					getFrame().releaseScreen();
					return ;
				}

				String alertSummary = null;

				alertSummary = this.addTransactionEventSummaryString(eventAlertModel,
						YFCFrame.getString("Order_History_Notes_Alert_Created"), null);
				YFCElement wizdata = myForm.getModel();

				if (YFCCommon.equals(": ", alertSummary))
					alertSummary = alertSummary + YFCFrame.getString("Order_History_None");

				wizdata.setAttribute("DisplayAlert", alertSummary);

				YFCDocument mouldedDoc = YFCDocument
						.getDocumentFor("<EventAuditorAlert/>");

				mouldedDoc.getDocumentElement().importNode(eventAlertModel);

				YFCElement wizMasterdata = myForm.getModel().getChildElement(
						"MasterData");
				if (!YFCObject.isVoid(wizMasterdata.getChildElement("EventAuditorAlert"))) {
					YFCElement old = wizMasterdata
							.getChildElement("EventAuditorAlert");
					wizMasterdata.removeChild(old);
				}
				wizMasterdata.importNode(mouldedDoc.getDocumentElement());

			}
			// Builds one summary from two inner forms. The back-order text comes first and is then
			// passed as prev for the shipped rows, so both join into one string separated by
			// commas. Each model is validated before it is used, and each is saved under its own
			// MasterData wrapper.
			if (YFCCommon.equals("YCD00396", curScreen.getAttribute(
					"resourceId"))) {
				YFCElement eventBackOrderedModel = notesOrderStatusChange
						.getModel();
				
				if(hasError(eventBackOrderedModel)){
					getFrame().releaseScreen();
					return ;
				}

				String orderStatusSummary = null;

				orderStatusSummary = this.addTransactionEventSummaryString(eventBackOrderedModel,
						YFCFrame.getString("Order_History_Notes_BackOrder"), null);

				YFCElement eventShippedModel = notesOrderShipped.getModel();
				
				if(hasError(eventShippedModel)){
					getFrame().releaseScreen();
					return ;
				}

				orderStatusSummary = this.addTransactionEventSummaryString(eventShippedModel,
						YFCFrame.getString("Order_History_Notes_ConfirmShipp"),
						orderStatusSummary);

				YFCElement wizdata = myForm.getModel();
				if (YFCCommon.equals(": ", orderStatusSummary))
					orderStatusSummary = orderStatusSummary + YFCFrame.getString("Order_History_None");

				wizdata.setAttribute("DisplayOrderStatus", orderStatusSummary);

				YFCDocument mouldedDoc = YFCDocument
						.getDocumentFor("<EventAuditorBackOrdered/>");

				mouldedDoc.getDocumentElement().importNode(eventBackOrderedModel);
				
				YFCDocument mouldedShippedDoc = YFCDocument
				.getDocumentFor("<EventAuditorShipped/>");

				mouldedShippedDoc.getDocumentElement().importNode(eventShippedModel);

				YFCElement wizMasterdata = myForm.getModel().getChildElement(
						"MasterData");
				if (!YFCObject.isVoid(wizMasterdata.getChildElement("EventAuditorBackOrdered"))) {
					YFCElement old = wizMasterdata
							.getChildElement("EventAuditorBackOrdered");
					wizMasterdata.removeChild(old);
				}
				wizMasterdata.importNode(mouldedDoc.getDocumentElement());
				if (!YFCObject.isVoid(wizMasterdata.getChildElement("EventAuditorShipped"))) {
					YFCElement old = wizMasterdata
							.getChildElement("EventAuditorShipped");
					wizMasterdata.removeChild(old);
				}
				wizMasterdata.importNode(mouldedShippedDoc.getDocumentElement());

			}
			// Works the same way as the order status screen, but with the appointment completed
			// and appointment failed forms. The two are combined into DisplayAppointment and saved
			// as two MasterData wrappers.
			if (YFCCommon.equals("YCD00397", curScreen.getAttribute(
					"resourceId"))) {
				YFCElement eventAppointCompleteModel = notesAppComplete
						.getModel();
				
				if(hasError(eventAppointCompleteModel)){
					getFrame().releaseScreen();
					return ;
				}

				String appSummary = null;

				appSummary = this.addTransactionEventSummaryString(eventAppointCompleteModel,
						YFCFrame.getString("Order_History_Notes_App_Completed"), null);

				YFCElement eventAppointFailedModel = notesAppfailed.getModel();
				
				if(hasError(eventAppointFailedModel)){
					getFrame().releaseScreen();
					return ;
				}

				appSummary = this.addTransactionEventSummaryString(eventAppointFailedModel,
						YFCFrame.getString("Order_History_Notes_App_Failed"), appSummary);

				YFCElement wizdata = myForm.getModel();
				if (YFCCommon.equals(": ", appSummary))
					appSummary = appSummary +YFCFrame.getString("Order_History_None");

				wizdata.setAttribute("DisplayAppointment", appSummary);

				YFCDocument mouldedDoc = YFCDocument
						.getDocumentFor("<EventAuditorAppComplete/>");

				mouldedDoc.getDocumentElement().importNode(eventAppointCompleteModel);

				YFCDocument mouldedAppFailedDoc = YFCDocument
				.getDocumentFor("<EventAuditorAppFailed/>");

				mouldedAppFailedDoc.getDocumentElement().importNode(eventAppointFailedModel);

				YFCElement wizMasterdata = myForm.getModel().getChildElement(
						"MasterData");
				if (!YFCObject.isVoid(wizMasterdata.getChildElement("EventAuditorAppComplete"))) {
					YFCElement old = wizMasterdata
							.getChildElement("EventAuditorAppComplete");
					wizMasterdata.removeChild(old);
				}
				wizMasterdata.importNode(mouldedDoc.getDocumentElement());
				if (!YFCObject.isVoid(wizMasterdata.getChildElement("EventAuditorAppFailed"))) {
					YFCElement old = wizMasterdata
							.getChildElement("EventAuditorAppFailed");
					wizMasterdata.removeChild(old);
				}
				wizMasterdata.importNode(mouldedAppFailedDoc.getDocumentElement());

			}

			// The summary is computed for the screen being left and shown before the next screen
			// is built. initScreen then records it on the new panel so Back can restore it.
			String summaryHTML = scrn.getWizardSummary(wizDefn, curScreen
					.getNodeName(), myForm.btnBack);
			myForm.lblWizardSummary.setText(summaryHTML);
			YFCPanel pnl = getNextScreen();
			initScreen(pnl, summaryHTML);
			updateProgressBar();
		}

		getFrame().releaseScreen();
	}
	
	/**
	 * Starts from prev when it is given. Otherwise it starts from ": ". Each active EventAuditor
	 * row appends the same text, with ", " between entries, and no separator is added right after
	 * a bare ": " prefix. For example, prev null and two active rows with text T give ": T, T".
	 * Passing that result as prev with one more active row and text U gives ": T, T, U".
	 */
	private String addTransactionEventSummaryString(YFCElement model,
			String text,String prev) {
		StringBuffer description = new StringBuffer("");
		String sep = ", ";
		boolean seprequired = false;
		if (!YFCCommon.isVoid(prev)) {
			description.append(prev);
			if(YFCCommon.equals(": ", prev))
				seprequired = false;
			else
				seprequired = true;
		} else {
			description.append(": ");
		}
	
		for (YFCIterable children = model.getChildren("EventAuditor"); children
				.hasNext();) {
			YFCElement assocRelationshipElem = (YFCElement) children.next();

			if (YFCCommon.equals(assocRelationshipElem
							.getAttribute("Active"), "Y")) {
				if (seprequired)
					description.append(sep);
				seprequired = true;
				description.append(text);

			}
		}
	
		return description.toString();
	}
	
	/**
	 * Each active EventAuditor row contributes its HoldTypeDes. Callers in this class pass null
	 * for prev, so the result is ": " followed by the descriptions joined with ", ", such as ": A,
	 * B". When no row is active, the None text is appended after ": ".
	 */
	private String addSummaryString(YFCElement model, String prev) {
		StringBuffer description = new StringBuffer("");
		String sep = ", ";
		boolean seprequired = false;
		description.append(": ");
		if (!YFCCommon.isVoid(prev)) {
			description.append(sep);
			description.append(prev);
			seprequired = true;
		}
	
		for (YFCIterable children = model.getChildren("EventAuditor"); children
				.hasNext();) {
			YFCElement assocRelationshipElem = (YFCElement) children.next();

			if (YFCCommon.equals(assocRelationshipElem
							.getAttribute("Active"), "Y")) {
				if (seprequired)
					description.append(sep);
				seprequired = true;
				description.append(assocRelationshipElem
						.getAttribute("HoldTypeDes"));

			}
		}
	
		if (YFCCommon.equals(": ", description.toString()))
			description.append(YFCFrame.getString("Order_History_None"));
	
		return description.toString();
	}
	
	
	/**
	 * Takes a snapshot of the detail model value at each named direct child component's attribute
	 * path. Nested components are not visited because getComponents returns only direct children.
	 */
	private Map getOrigVals() {
		Component[] comps = curPanel.getComponents();
		String compName = null;

		Map origVals = new HashMap();

		for (int i = 0; i < comps.length; i++) {
			compName = comps[i].getName();
			if (!YFCObject.isVoid(compName))
				origVals
						.put(compName, YCPDomUtils.getAttributeFromPath(
								getDetailModelElement(), compName));
		}
		return origVals;
	}

	
	/**
	 * The order of these steps matters. The screen manager and form must be set before the wizard
	 * definition is read, setInitObject needs both, and getNextScreen needs wizDefn to choose the
	 * first screen. The frame is blocked while this runs and released after the first screen is
	 * shown.
	 */
	public void setData() {
		super.setData();
		getFrame().blockScreen();
		scrn = getScreenManager();
		myForm = (YCDOrderHistoryNotesWizard) getForm();
		setDefaultData();
		wizDefn = scrn.getWizardElement();
		setInitObject();
		wizTitle = wizDefn.getAttribute("title");
		

		YFCPanel pnl = getNextScreen();
		initScreen(pnl, "");

		getFrame().releaseScreen();
	}

	/**
	 * Uses the screen's own title when it has one, and otherwise the wizard's title. Both are
	 * passed through getString.
	 */
	private void initTitle() {
		if (YFCObject.isVoid(curScreen.getAttribute("title")))
			myForm.setTitle(getString(wizTitle));
		else
			myForm.setTitle(getString(curScreen.getAttribute("title")));
	}

	/**
	 * A hook that returns per-screen handlers. A null return, as here, means addEventHandlers
	 * binds nothing.
	 */
	protected YFCBehavior.EventHandler[] getCustomEventHandlers(
			String screenName) {
		return null;
	}

	/**
	 * If one handler fails to bind, the failure is logged and the loop continues with the
	 * remaining handlers.
	 */
	private void addEventHandlers() {
		YFCBehavior.EventHandler[] ehs = getCustomEventHandlers(curScreen
				.getNodeName());
		
		YFCBehaviorBinder binder = new YFCBehaviorBinder(curPanel);
		if (ehs != null) {
			for (int i = 0; i < ehs.length; i++) {
				try {
					EventHandler eh = ehs[i];
					binder.bindHandler(this, eh);
				}
				catch (Exception ex) {
					cat.error("Exception in the addEventHandlers API of YCDOrderHistoryNotesWizardBehavior", ex);
				}
			}
		}
	}

	/**
	 * Each button's enabled state follows the boolean attribute of the same purpose on the current
	 * screen definition.
	 */
	private void initButtons() {

		boolean btnEnabled = false;
		btnEnabled = curScreen.getBooleanAttribute("back");
		if (btnEnabled)
			myForm.btnBack.setEnabled(true);
		else
			myForm.btnBack.setEnabled(false);

		btnEnabled = curScreen.getBooleanAttribute("next");
		if (btnEnabled)
			myForm.btnNext.setEnabled(true);
		else
			myForm.btnNext.setEnabled(false);
		btnEnabled = curScreen.getBooleanAttribute("finish");
		if (btnEnabled)
			myForm.btnFinish.setEnabled(true);
		else
			myForm.btnFinish.setEnabled(false);
	}
	 /**
	  * ModifyFlag comes from getAllowToModify. The other attributes are the values captured in
	  * init.
	  */
	 private void setConfigurationAttributes(YFCElement element){
			
	   		  element.setAttribute("ModifyFlag",getAllowToModify());

	   		  
	   		  element.setAttribute( "DocumentType", sDocumentType );
	   		  element.setAttribute( "CallingOrganizationCode", sCallingOrganizationCode);
	   		  element.setAttribute( "CallingNodeKey", sCallingNodeKey );
	   		  element.setAttribute("Owned",sOwned);
	   		  element.setAttribute("Inheritable",sInheritable);
	   		  element.setAttribute("GroupName", sGroupName);
	   		  element.setAttribute("GroupLevel", sGroupLevel);
	   		  element.setAttribute("SectionName", sSectionName);

	}

	/**
	 * Asks the screen manager for the screen after curScreen. If there is none, the current screen
	 * definition is rebuilt. Known resource ids build their form and attach the configured inner
	 * list or detail panels, whose references are kept in the fields read by Next. Any other id
	 * gets a plain form on the wizard model. The method sets curScreen and curPanel as a side
	 * effect, so initScreen must be called afterwards.
	 */
	private YFCPanel getNextScreen() {
		YFCElement screen = scrn.getNextWizardScreen(wizDefn, curScreen);
		if (screen == null)
			screen = curScreen;
		YFCPanel pnl = null;
		YFCElement formElem = myForm.getModel();

		if (YFCCommon.equals("YCD00391", screen.getAttribute("resourceId"))) {

			YCDOrderHistoryNotesList pnlRule = null;
			pnlRule = (YCDOrderHistoryNotesList) newForm(screen
					.getAttribute("resourceId"), myForm.getModel());

		// Each inner panel receives a fresh input document stamped with the configuration
		// attributes, and this document is passed to addInnerPanelListToForm.
		YFCDocument inDoc = YFCDocument.createDocument("CommonCode");
		setConfigurationAttributes(inDoc.getDocumentElement());
		
		notesReasonForm = (YCPGenericList) (Object) YCPScreenUtils
			.addInnerPanelListToForm("YOMP73006",
						pnlRule.pnlTable, pnlRule, inDoc);
			pnl = pnlRule;
		}

		else if (YFCCommon.equals("YCD00392", screen.getAttribute(
				"resourceId"))) {
			YCDOrderHistoryHoldAdded pnlRule = null;
			
			pnlRule = (YCDOrderHistoryHoldAdded) newForm(screen
					.getAttribute("resourceId"), myForm.getModel());
			
			YFCDocument inDoc = YFCDocument.createDocument("CommonCode");
			
			setConfigurationAttributes(inDoc.getDocumentElement());
			
				notesReasonFormadded = (YCPGenericList) (Object) YCPScreenUtils.addInnerPanelListToForm("YCD0040",
								pnlRule.pnlTable, pnlRule, inDoc);
			
			pnl = pnlRule;
		}

		else if (YFCCommon.equals("YCD00393", screen.getAttribute(
				"resourceId"))) {
			YCDOrderHistoryHoldRejected pnlRule = null;
			pnlRule = (YCDOrderHistoryHoldRejected) newForm(screen
					.getAttribute("resourceId"), myForm.getModel());

			YFCDocument inDoc = YFCDocument.createDocument("CommonCode");
			
			setConfigurationAttributes(inDoc.getDocumentElement());
			notesReasonFormrejected = (YCPGenericList) (Object) YCPScreenUtils.addInnerPanelListToForm("YCD0041",
							pnlRule.pnlTable, pnlRule, inDoc);
			pnl = pnlRule;
		}

		else if (YFCCommon.equals("YCD00394", screen.getAttribute(
				"resourceId"))) {
			YCDOrderHistoryHoldResolved pnlRule = null;
			pnlRule = (YCDOrderHistoryHoldResolved) newForm(screen
					.getAttribute("resourceId"), myForm.getModel());

			YFCDocument inDoc = YFCDocument.createDocument("CommonCode");
			setConfigurationAttributes(inDoc.getDocumentElement());
			notesReasonFormresolved = (YCPGenericList) (Object) YCPScreenUtils.addInnerPanelListToForm("YCD0042",
							pnlRule.pnlTable, pnlRule, inDoc);
			pnl = pnlRule;
		}

		else if (YFCCommon.equals("YCD00395", screen.getAttribute(
				"resourceId"))) {
			YCDOrderHistoryHoldAlertRaised pnlRule = null;
			pnlRule = (YCDOrderHistoryHoldAlertRaised) newForm(screen
					.getAttribute("resourceId"), myForm.getModel());

			YFCDocument inDoc = YFCDocument.createDocument("EventAuditor");
			setConfigurationAttributes(inDoc.getDocumentElement());
			notesAlertForm = (YCDOrderHistoryAlert) YCPScreenUtils.addInnerPanelDetailToForm(
					"YCD0043", pnlRule.pnlTable, pnlRule, inDoc);
			pnl = pnlRule;
		}

		else if (YFCCommon.equals("YCD00396", screen.getAttribute(
				"resourceId"))) {
			// This screen hosts two detail forms, back-ordered and shipped, each in its own
			// sub-panel with its own input document.
			YCDOrderHistoryStatusChange pnlRule = null;
			pnlRule = (YCDOrderHistoryStatusChange) newForm(screen
					.getAttribute("resourceId"), myForm.getModel());

			YFCDocument inDoc = YFCDocument.createDocument("EventAuditor");
			setConfigurationAttributes(inDoc.getDocumentElement());
			notesOrderStatusChange = (YCDOrderHistoryOrderStatus) YCPScreenUtils
					.addInnerPanelDetailToForm("YCD0044",
							pnlRule.pnlTableBack, pnlRule, inDoc);
				
			YFCDocument inShipDoc = YFCDocument.createDocument("EventAuditor");
			setConfigurationAttributes(inShipDoc.getDocumentElement());
			notesOrderShipped = (YCDOrderHistoryNotesShipped) YCPScreenUtils
					.addInnerPanelDetailToForm("YCD0045",
							pnlRule.pnlTableShip, pnlRule, inShipDoc);

			pnl = pnlRule;
		}

		else if (YFCCommon.equals("YCD00397", screen.getAttribute(
				"resourceId"))) {
			// This screen also hosts two detail forms, appointment completed and appointment
			// failed, each with its own input document.
			YCDOrderHistoryNotesAppointment pnlRule = null;
			pnlRule = (YCDOrderHistoryNotesAppointment) newForm(screen
					.getAttribute("resourceId"), myForm.getModel());

			YFCDocument inAppCompDoc = YFCDocument
					.createDocument("EventAuditor");
			setConfigurationAttributes(inAppCompDoc.getDocumentElement());
			notesAppComplete = (YCDOrderHistoryNotesAppComplete) YCPScreenUtils
					.addInnerPanelDetailToForm("YCD0046",
							pnlRule.pnlTableAppComplete, pnlRule, inAppCompDoc);
			

			YFCDocument inAppFaliedDoc = YFCDocument
					.createDocument("EventAuditor");
			setConfigurationAttributes(inAppFaliedDoc.getDocumentElement());
			notesAppfailed = (YCDOrderHistoryNotesAppFailed) YCPScreenUtils.addInnerPanelDetailToForm(
					"YCD0047", pnlRule.pnlTableAppFailed, pnlRule, inAppFaliedDoc);
			pnl = pnlRule;
	
		} 
		else if (YFCCommon.equals("YCD00398", screen.getAttribute(
		"resourceId"))) { 
			// The service screen's detail form is the source of YCD_SERVICE_TO_LOG_NOTES, which
			// beforeFinishActions reads.
			YCDOrderHistoryNotesService pnlRule = null;
			pnlRule = (YCDOrderHistoryNotesService) newForm(screen
					.getAttribute("resourceId"), myForm.getModel());

			YFCDocument inRulesDoc = YFCDocument.createDocument("RulesList");
			setConfigurationAttributes(inRulesDoc.getDocumentElement());
			serviceToExecute = (YCDOrderHistoryNotesSerExecute) YCPScreenUtils
			.addInnerPanelDetailToForm("YCD0048",
					pnlRule.pnlTable, pnlRule, inRulesDoc);
			pnl = pnlRule;
		}
		
		else
			pnl = newForm(screen.getAttribute("resourceId"), formElem);

		curScreen = screen;
		curPanel = pnl;

		return curPanel;
	}

	/**
	 * beforeFinishActions changes the detail document before validation. The screen is then
	 * released and the method returns on either a panel error or a behavior-level error. mode
	 * selects the API: 1 calls Modify and 0 calls CreateNew. A UI change is fired only when
	 * OKtoFireUIChange allows it. Hiding the form through the visible property change closes the
	 * wizard.
	 */
	public void btnFinishActionPerformed(ActionEvent event) {
		getFrame().blockScreen();
		YFCDocument detailDoc = getDetailModelDocument();

		beforeFinishActions(detailDoc.getDocumentElement());


		if (curPanel.hasError()) {
			getFrame().releaseScreen();
			return;
		}

		// Release the screen if there is an error
		if (hasError()) {
			getFrame().releaseScreen();
			return;
		}

		YFCDocument apiOutputDoc = null;
		
			
		if (mode == 1) {
			apiOutputDoc = scrn.callDetailActionAPI("Modify", detailDoc);
			if ( OKtoFireUIChange()) {
				YCPScreenUtils.fireUIChange(this,
				apiOutputDoc.getDocumentElement(),
				1);
			}
		}
		if (mode == 0) {
			apiOutputDoc = scrn.callDetailActionAPI("CreateNew", detailDoc);
			if ( OKtoFireUIChange()) {
				YCPScreenUtils.fireUIChange(this,
				apiOutputDoc.getDocumentElement(),
				0);
			}
		}

		YFCElement outputElem = apiOutputDoc.getDocumentElement();

		getFrame().releaseScreen();
		myForm.firePropertyChange("visible", true, false);
	}

	/**
	 * Reads the service value from the service screen's model and sets it on the detail root. The
	 * rule attributes are then converted into Rules elements keyed by RuleSetFieldName and
	 * RuleSetValue, the reverse of the conversion in getData.
	 */
	public void beforeFinishActions(YFCElement modelElem) {
		YFCElement serviceToexecuteRules = serviceToExecute.getModel();
		String value = serviceToexecuteRules.getAttribute("YCD_SERVICE_TO_LOG_NOTES"); 
		modelElem.setAttribute("YCD_SERVICE_TO_LOG_NOTES", value);
		
		YCPDomUtils.convertAttributesIntoElements(modelElem,
				"RuleSetFieldName", "Rules", "RuleSetValue", false, false);
	}
	
	/**
	 * Turns the loaded Rules elements back into attributes on the root so the screens can bind to
	 * them, then adds the configuration attributes.
	 */
	public void getData() throws YFCException {
		
		super.getData();
		
		YFCElement outputElem = detailsDocument.getDocumentElement();

		YCPDomUtils.convertElementsIntoAttributes(outputElem, outputElem,
		"RuleSetFieldName", false, "RuleSetValue", false);
		
		setConfigurationAttributes(outputElem);
	}
	
	/**
	 * Ignores tDoc and builds a RulesList request with a single Rules child for
	 * YCD_SERVICE_TO_LOG_NOTES. That child carries the document type and calling organization, and
	 * the root gets the full set of configuration attributes.
	 */
	public YFCDocument massageInputDocument(YFCDocument tDoc) {
  		
  		YFCDocument doc = YFCDocument.createDocument("RulesList");
  
  		YFCElement elem = doc.getDocumentElement();
  		
  		YFCElement child = elem.createChild( "Rules" );
  		
  		child.setAttribute( "RuleSetFieldName", "YCD_SERVICE_TO_LOG_NOTES" );
  		child.setAttribute( "DocumentType", sDocumentType );
  		child.setAttribute( "CallingOrganizationCode", sCallingOrganizationCode);
			setConfigurationAttributes(elem);

  		
  		return doc;
  	}


}
