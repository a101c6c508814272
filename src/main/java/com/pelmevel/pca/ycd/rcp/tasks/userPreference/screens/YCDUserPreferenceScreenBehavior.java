/*
 * Backs a user preference dialog. It copies nine named properties from the user preference manager
 * into string fields and builds a YCDDisplay XML model from them for the screen's controls. On
 * confirm it reads the edited YCDDisplayTarget model back, records which values changed, rewrites
 * some Y/N choices into positions, and saves every property in one manageProperties call with this
 * object as the callback. When that call completes, handleApiCompletion may show a restart notice,
 * closes the dialog, moves the scratch pad between a view and a dialog if its display mode
 * changed, and refocuses the current editor. Cancel only closes the shell.
 */
package com.pelmevel.pca.ycd.rcp.tasks.userPreference.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDScratchComposite;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.YRCAlertMessageController;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCFloatingPanelUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCProperty;
import com.pelmevel.yfc.rcp.YRCPropertyIdentifier;
import com.pelmevel.yfc.rcp.YRCUserPreferenceManager;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Keeps the loaded preference values in fields so performConfirm can detect changes by comparing
 * against them; each field is overwritten with the confirmed value as its property is processed.
 */
public class YCDUserPreferenceScreenBehavior extends YCDUserPreferenceScreenBaseBehavior {
	
	private Object input = null;
	private YCDUserPreferenceScreenHelper helper =null;
	private String formId ;
	private String YCDAlertNotification = "";
	private String YCDAddtnlHlpMsgsIcons = "";
	private String YCDRelatedTaskShortcut = "";
	private String YCDCustomerCSRMessages = "";
	private String YCDRelatedTaskPos = "";
	private  String YCDCustomrCSRMsgPnlPsn = "";
	private String YCDSavePaginationSortStr = "";
	private String YCDShowScratchPadStr = "";
	/**
	 * Nine matches the nine preference names handled here and the array slots 0 to 8 used in
	 * performConfirm.
	 */
	private int _SIZE_ = 9;
	private String YCDScratchPadViewStr = "";
	/**
	 * Names of properties whose confirmed value differs from the loaded one; filled by
	 * performConfirm and read by showInformationIfRequired after the save completes.
	 */
	private ArrayList<String> changedProp = new ArrayList<String>(_SIZE_);
	/**
	 * Names whose change triggers the information message after saving; filled by
	 * createPropReqRestart only when there are changes.
	 */
	private ArrayList<String> propReqRestart = new ArrayList<String>(_SIZE_);
	/**
	 * Set by loadData and reused by performConfirm, which walks the same key set to find each
	 * property object to update.
	 */
	private Set keys = null;
	private Iterator itr = null;
	private HashMap<YRCPropertyIdentifier, YRCProperty> properties = null;


	/**
	 * Together with selectionID forms the cache key DialogOptions/PaginationOrderByWarning, whose
	 * presence mirrors the save-pagination-sort preference.
	 */
	private String CACHE_PATH = "DialogOptions/";
	private String selectionID = "PaginationOrderByWarning";
	/**
	 * Set only when confirm detects a changed scratch pad view; handleApiCompletion then relocates
	 * the scratch pad.
	 */
	private boolean showScratchPad ;

	public YCDUserPreferenceScreenBehavior(YCDUserPreferenceScreen parent, String formId, Object input,
			YCDUserPreferenceScreenHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		showScratchPad = false;
		this.formId = formId;
		// Runs last, so the fields and screen model are built after helper and formId are
		// assigned.
		init();
	}

	/**
	 * Loads preferences into the model, then returns focus to the active editor if the current
	 * workbench part is one.
	 */
	@Override
	public void init() {
		loadData();
		WorkbenchPart currentPart = YRCDesktopUI.getCurrentPart();
		if (currentPart instanceof YRCEditorPart) {
			YRCEditorPart currentEditor = (YRCEditorPart) currentPart;
			currentEditor.setFocus();
		}
	}

	private void loadData() {
		
		// Names are matched case-insensitively; a preference missing from the map leaves its field
		// as an empty string, so its model element gets an empty Value.
		properties = YRCUserPreferenceManager.getProperties();
		keys = properties.keySet();
		itr = keys.iterator();
		YRCPropertyIdentifier ypi = null;
		while (itr.hasNext()) {
			ypi = (YRCPropertyIdentifier) itr.next();	
			if (ypi.getName().equalsIgnoreCase("YCDAlertNotification"))
				YCDAlertNotification = properties.get(ypi).getValue();
			if (ypi.getName().equalsIgnoreCase("YCDCustomerCSRMessages"))
				YCDCustomerCSRMessages = properties.get(ypi).getValue();
			if (ypi.getName().equalsIgnoreCase("YCDCustomrCSRMsgPnlPsn"))
				YCDCustomrCSRMsgPnlPsn = properties.get(ypi).getValue();
			if (ypi.getName().equalsIgnoreCase("YCDRelatedTaskShortcut"))
				YCDRelatedTaskShortcut = properties.get(ypi).getValue();
			if (ypi.getName().equalsIgnoreCase("YCDRelatedTaskPosition"))
				YCDRelatedTaskPos = properties.get(ypi).getValue();
			if (ypi.getName().equalsIgnoreCase("YCDSavePaginationSort"))
				YCDSavePaginationSortStr = properties.get(ypi).getValue();
			if (ypi.getName().equalsIgnoreCase("YCDAddtnlHlpMsgsIcons"))
				YCDAddtnlHlpMsgsIcons = properties.get(ypi).getValue();
			if (ypi.getName().equalsIgnoreCase("YCDShowScratchPad"))
				YCDShowScratchPadStr = properties.get(ypi).getValue();
			if (ypi.getName().equalsIgnoreCase("YCDScratchPadView"))
				YCDScratchPadViewStr = properties.get(ypi).getValue();
			
		}
		
		// Must run after the loop, because the model is built from the fields just filled.
		setModelForpage();
	}
	
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 is treated as failure and only traced; a disposed dialog also stops
		// processing, since the steps below use its shell.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : " , ctx.getException());
		}else if(this.parent.isDisposed()){
			YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : " );
			return;
		}else if(ctx.getApiName().equals("manageProperty")){
			// Runs before the shell closes and uses the changedProp list filled by performConfirm.
			showInformationIfRequired();
			// The target model is read before the shell is disposed; its scratch pad view value
			// decides where the pad is shown.
			Element elemTarget =getTargetModel("YCDDisplayTarget");
			this.parent.getShell().dispose();
			if(showScratchPad){
				String view = YRCXmlUtils.getAttributeValue(elemTarget,"YCDDisplayTarget/YCDScratchPadView/@Value"); 
				IWorkbenchPage wbp=PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				// POPUP: if the scratch pad workbench view is visible, it is hidden and the pad
				// reopened in a dialog. Any other value: if the current page is a scratch
				// composite, it is closed and the workbench view shown instead, and an open
				// failure is only traced.
				if("POPUP".equals(view)){
					if(wbp.isPartVisible(wbp.findView("com.pelmevel.pca.ycd.rcp.views.YCDScratchPadView"))){
						wbp.hideView(wbp.findView("com.pelmevel.pca.ycd.rcp.views.YCDScratchPadView"));
						YCDUIUtils.openScratchPadInDialog();
					}
				}else{
					Composite comp=YRCDesktopUI.getCurrentPage();
					if(comp instanceof YCDScratchComposite){
					((YCDScratchComposite)comp).close();
					try {
						wbp.showView("com.pelmevel.pca.ycd.rcp.views.YCDScratchPadView");
					} catch (PartInitException e) {
						if (YRCPlatformUI.isTraceEnabled()) {
							YRCPlatformUI.trace("PartInitException when showing scratch pad in user preferences class");
						}
					}
					}
				}
			}
			
			// Refocusing and pageChanged let the current editor react to the new preferences.
			WorkbenchPart currentPart = YRCDesktopUI.getCurrentPart();
			if (currentPart instanceof YRCEditorPart) {
				YRCEditorPart currentEditor = (YRCEditorPart) currentPart;
				currentEditor.setFocus();
				currentEditor.pageChanged();
			}
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.help.actions.YCDOpenHelpAction");
		}
	}	
	
	
	/**
	 * Shows one message if any changed property is among those needing a restart; e.g. changedProp
	 * [YCDAlertNotification, YCDShowScratchPad] shows it because of YCDShowScratchPad, while
	 * [YCDAlertNotification] alone shows nothing.
	 */
	private void showInformationIfRequired() {
		boolean requiresMessaage = false;
		// With no changes there is no message and the restart list is not built.
		if(changedProp.size()== 0)
			return;
		createPropReqRestart();
		for(int i=0;i<changedProp.size();i++) {
			if(propReqRestart.contains(changedProp.get(i))) {
				requiresMessaage = true;
			}
		}
		if(requiresMessaage) {
			YRCPlatformUI.showInformation("UP_Saved_Title", "UP_Saved_Message");	
		}
	}
	
	private void createPropReqRestart() {
		propReqRestart.add("YCDCustomerCSRMessages");
		propReqRestart.add("YCDCustomrCSRMsgPnlPsn");
		propReqRestart.add("YCDRelatedTaskPosition");
		propReqRestart.add("YCDShowScratchPad");
	}
	
	
	/**
	 * Builds the YCDDisplay model bound to the screen, one child element per preference with its
	 * value in a Value attribute, and sets tooltips on the confirm and cancel buttons.
	 */
	private void setModelForpage() {
		
		Button btnConfirm = (Button) getControl("bttnConfirm");
		btnConfirm.setToolTipText(YRCPlatformUI.getString("UP_Confirm"));

		Button btnCancel = (Button) getControl("bttnCancel");
		btnCancel.setToolTipText(YRCPlatformUI.getString("UP_Cancel"));

		
		Document YCDDisplay = YRCXmlUtils.createDocument("YCDDisplay");
		Element ycdDisplayEle = YCDDisplay.getDocumentElement();
		boolean showAlertButton = YCDApplicationContext.getInstance().isAlertRegistered();
		// Without a registered alert, the alert checkbox is hidden and the layout redone;
		// otherwise the model shows N whenever the alert controller exists but cannot notify,
		// whatever the stored value.
		if (showAlertButton == false) {
			Button alertCheckbox = (Button) getControl("bttnChkAlertNotificationDisplay");
			hideOrShowControl(alertCheckbox, false);
			this.parent.layout(true, true);
		} else {		
			if(!YRCPlatformUI.isVoid(YRCAlertMessageController.getInstance())){
				boolean isAlertDisplayed = YRCAlertMessageController.getInstance().canNotify();
				if (!isAlertDisplayed) {
					YCDAlertNotification = "N";
				}			
			}
		}

		// a cached pagination warning choice means the preference is on
		if (YCDApplicationContext.getInstance().getCacheManager().hasCachedObject(CACHE_PATH + selectionID)) {
			YCDSavePaginationSortStr = "Y";
		}
		// Element names differ from property names, e.g. YCDDisplayHelpMessage carries
		// YCDAddtnlHlpMsgsIcons; performConfirm reads the same element names under
		// YCDDisplayTarget.
		Element YCDDisplayAlertNotif = YRCXmlUtils.createChild(ycdDisplayEle, "YCDDisplayAlertNotif");
		Element YCDDisplayHelpMesaage = YRCXmlUtils.createChild(ycdDisplayEle, "YCDDisplayHelpMessage");
		Element YCDDisplayKeyboardShortcut = YRCXmlUtils.createChild(ycdDisplayEle, "YCDDisplayKeyboardShortcut");
		Element YCDDisplayCustMesaagePanel = YRCXmlUtils.createChild(ycdDisplayEle, "YCDDisplayCustMessagePanel");
		Element YCDRelatedTaskPosition = YRCXmlUtils.createChild(ycdDisplayEle, "YCDRelatedTaskPosition");
		Element YCDCSRMessagePosition = YRCXmlUtils.createChild(ycdDisplayEle, "YCDCSRMessagePosition");
		Element YCDSavePaginationSort = YRCXmlUtils.createChild(ycdDisplayEle, "YCDSavePaginationSort");
		Element YCDShowScratchPad = YRCXmlUtils.createChild(ycdDisplayEle, "YCDShowScratchPad");
		Element YCDScratchPadView = YRCXmlUtils.createChild(ycdDisplayEle, "YCDScratchPadView");
		
		YCDDisplayAlertNotif.setAttribute("Value", YCDAlertNotification);
		YCDDisplayHelpMesaage.setAttribute("Value", YCDAddtnlHlpMsgsIcons);
		YCDDisplayKeyboardShortcut.setAttribute("Value", YCDRelatedTaskShortcut);
		YCDDisplayCustMesaagePanel.setAttribute("Value", YCDCustomerCSRMessages);
		YCDRelatedTaskPosition.setAttribute("Value", YCDRelatedTaskPos);
		YCDCSRMessagePosition.setAttribute("Value", YCDCustomrCSRMsgPnlPsn);
		YCDSavePaginationSort.setAttribute("Value", YCDSavePaginationSortStr);
		YCDScratchPadView.setAttribute("Value", YCDScratchPadViewStr);
		YCDShowScratchPad.setAttribute("Value", YCDShowScratchPadStr);

		setModel("YCDDisplay", YCDDisplay.getDocumentElement());
		
	}

	/**
	 * Copies each edited value from the YCDDisplayTarget model into its property, first adding the
	 * name to changedProp if it differs from the loaded field; completion of the save arrives in
	 * handleApiCompletion.
	 */
	@Override
	public void performConfirm() {

		ArrayList<YRCProperty> pList = new ArrayList<YRCProperty>(_SIZE_);

		// Each property has a fixed slot, so the order sent to manageProperties does not depend on
		// key-set iteration order; a slot stays null if its property was not in the map.
		YRCProperty propertyArray[] = new YRCProperty[_SIZE_];

		Element ele= getTargetModel("YCDDisplayTarget");
		YRCProperty ypr = null;
		for (Iterator itr = keys.iterator(); itr.hasNext();) {
			YRCPropertyIdentifier ypi = (YRCPropertyIdentifier) itr.next();
			if (ypi.getName().equalsIgnoreCase("YCDAlertNotification")) {
				ypr = properties.get(ypi);
				// The comparison runs before the field is overwritten, so it checks against the
				// value held when the dialog opened.
				if(!YRCPlatformUI.equals(YCDAlertNotification,YRCXmlUtils.getAttributeValue(ele,"YCDDisplayTarget/YCDDisplayAlertNotif/@Value"))){
					changedProp.add(ypi.getName());
				}
				YCDAlertNotification = YRCXmlUtils.getAttributeValue(ele,"YCDDisplayTarget/YCDDisplayAlertNotif/@Value");
				ypr.setValue(YCDAlertNotification);
				// Alert notification is switched on for Y and off for any other value, and only
				// when an alert controller exists.
				if ((!YRCPlatformUI.isVoid(YRCAlertMessageController.getInstance())) && (YCDAlertNotification.equals("Y"))) {
					YRCAlertMessageController.getInstance().notify(true);
				} else {
				if(!YRCPlatformUI.isVoid(YRCAlertMessageController.getInstance()))
					YRCAlertMessageController.getInstance().notify(false);
				}
				pList.add(ypr);
				propertyArray[5] = ypr;
			}
			
			if (ypi.getName().equalsIgnoreCase("YCDCustomerCSRMessages")) {
				ypr = properties.get(ypi);
				if(!YRCPlatformUI.equals(YCDCustomerCSRMessages,YRCXmlUtils.getAttributeValue(ele,"YCDDisplayTarget/YCDDisplayCustMessagePanel/@Value"))){
					changedProp.add(ypi.getName());
				}
				YCDCustomerCSRMessages = YRCXmlUtils.getAttributeValue(ele,"YCDDisplayTarget/YCDDisplayCustMessagePanel/@Value");
				ypr.setValue(YCDCustomerCSRMessages);
				pList.add(ypr);
				propertyArray[6] = ypr;
			}
			
			if (ypi.getName().equalsIgnoreCase("YCDCustomrCSRMsgPnlPsn")) {
				ypr = properties.get(ypi);
				if(!YRCPlatformUI.equals(YCDCustomrCSRMsgPnlPsn,YRCXmlUtils.getAttributeValue(ele,"YCDDisplayTarget/YCDCSRMessagePosition/@Value"))){
					changedProp.add(ypi.getName());
				}
				YCDCustomrCSRMsgPnlPsn = YRCXmlUtils.getAttributeValue(ele,"YCDDisplayTarget/YCDCSRMessagePosition/@Value");
				// Stored as TOP for a Y selection and BOTTOM for N; e.g. target value Y is saved
				// as TOP. Other values pass through unchanged.
				if(YCDCustomrCSRMsgPnlPsn.equals("Y"))
					YCDCustomrCSRMsgPnlPsn = "TOP";
				if(YCDCustomrCSRMsgPnlPsn.equals("N"))
					YCDCustomrCSRMsgPnlPsn = "BOTTOM";
				ypr.setValue(YCDCustomrCSRMsgPnlPsn);
				pList.add(ypr);
				propertyArray[0] = ypr;
			}
			
			if (ypi.getName().equalsIgnoreCase("YCDRelatedTaskShortcut")) {
				ypr = properties.get(ypi);
				if(!YRCPlatformUI.equals(YCDRelatedTaskShortcut,YRCXmlUtils.getAttributeValue(ele,"YCDDisplayTarget/YCDDisplayKeyboardShortcut/@Value"))){
					changedProp.add(ypi.getName());
				}
				YCDRelatedTaskShortcut = YRCXmlUtils.getAttributeValue(ele,"YCDDisplayTarget/YCDDisplayKeyboardShortcut/@Value");
				ypr.setValue(YCDRelatedTaskShortcut);
				pList.add(ypr);
				propertyArray[1] = ypr;
			}
			
			if (ypi.getName().equalsIgnoreCase("YCDRelatedTaskPosition")) {
				ypr = properties.get(ypi);
				if(!YRCPlatformUI.equals(YCDRelatedTaskPos,YRCXmlUtils.getAttributeValue(ele,"YCDDisplayTarget/YCDRelatedTaskPosition/@Value"))){
					changedProp.add(ypi.getName());
				}
				YCDRelatedTaskPos = YRCXmlUtils.getAttributeValue(ele,"YCDDisplayTarget/YCDRelatedTaskPosition/@Value");
				// Case-insensitive here: y or Y becomes LEFT, n or N becomes RIGHT.
				if(YCDRelatedTaskPos.equalsIgnoreCase("Y"))
					YCDRelatedTaskPos = "LEFT";
				if(YCDRelatedTaskPos.equalsIgnoreCase("N"))
					YCDRelatedTaskPos = "RIGHT";
				ypr.setValue(YCDRelatedTaskPos);
				pList.add(ypr);
				propertyArray[2] = ypr;
			}

			if (ypi.getName().equalsIgnoreCase("YCDSavePaginationSort")) {
				ypr = properties.get(ypi);
				if(!YRCPlatformUI.equals(YCDSavePaginationSortStr,YRCXmlUtils.getAttributeValue(ele,"YCDDisplayTarget/YCDSavePaginationSort/@Value"))){
					changedProp.add(ypi.getName());
				}
				
				YCDSavePaginationSortStr = YRCXmlUtils.getAttributeValue(ele,"YCDDisplayTarget/YCDSavePaginationSort/@Value");
				ypr.setValue(YCDSavePaginationSortStr);
				// Keeps the pagination cache entry in step with the preference: Y adds it with the
				// localized Ok_Button text if absent, N removes it, and other values leave it as
				// is.
				if (YCDSavePaginationSortStr.equals("Y") &&
						!YCDApplicationContext.getInstance().getCacheManager().hasCachedObject(CACHE_PATH + selectionID)) {
					YCDApplicationContext.getInstance().getCacheManager().addCachedObject(CACHE_PATH + selectionID, YRCPlatformUI.getString("Ok_Button"));
				}
				if (YCDSavePaginationSortStr.equals("N")) {
					YCDApplicationContext.getInstance().getCacheManager().removeCachedObject(CACHE_PATH + selectionID);
				}
				pList.add(ypr);
				propertyArray[3] = ypr;
			}
			
			if (ypi.getName().equalsIgnoreCase("YCDAddtnlHlpMsgsIcons")) {
				ypr = properties.get(ypi);
				if(!YRCPlatformUI.equals(YCDAddtnlHlpMsgsIcons,YRCXmlUtils.getAttributeValue(ele,"YCDDisplayTarget/YCDDisplayHelpMessage/@Value"))){
					changedProp.add(ypi.getName());
				}
				YCDAddtnlHlpMsgsIcons = YRCXmlUtils.getAttributeValue(ele,"YCDDisplayTarget/YCDDisplayHelpMessage/@Value");
				ypr.setValue(YCDAddtnlHlpMsgsIcons);
				pList.add(ypr);
				propertyArray[4] = ypr;
				// Turning help icons off closes an open floating panel at once.
				if (YRCPlatformUI.equals(YCDAddtnlHlpMsgsIcons, "N") && YRCFloatingPanelUtils.isFloatingPanelOpened()) {
					YRCFloatingPanelUtils.closeFloatingPanel();
				}
			}
			
			if (ypi.getName().equalsIgnoreCase("YCDShowScratchPad")) {
				ypr = properties.get(ypi);
				if(!YRCPlatformUI.equals(YCDShowScratchPadStr,YRCXmlUtils.getAttributeValue(ele,"YCDDisplayTarget/YCDShowScratchPad/@Value"))){
					changedProp.add(ypi.getName());
				}
				YCDShowScratchPadStr = YRCXmlUtils.getAttributeValue(ele,"YCDDisplayTarget/YCDShowScratchPad/@Value");
				ypr.setValue(YCDShowScratchPadStr);
				pList.add(ypr);
				propertyArray[7] = ypr;
			}
			
			if (ypi.getName().equalsIgnoreCase("YCDScratchPadView")) {
				ypr = properties.get(ypi);
				if(!YRCPlatformUI.equals(YCDScratchPadViewStr,YRCXmlUtils.getAttributeValue(ele,"YCDDisplayTarget/YCDScratchPadView/@Value"))){
					changedProp.add(ypi.getName());
					// Only a change of view mode makes handleApiCompletion move the scratch pad.
					showScratchPad =true;
				}
				YCDScratchPadViewStr = YRCXmlUtils.getAttributeValue(ele,"YCDDisplayTarget/YCDScratchPadView/@Value");
				ypr.setValue(YCDScratchPadViewStr);
				// The application context gets the new view mode at once, before the save
				// completes.
				YCDApplicationContext.getInstance().setScratchPadView(YCDScratchPadViewStr);
				pList.add(ypr);
				propertyArray[8] = ypr;
			}			
			
		}	
		
		// Passing this object as the callback routes completion to handleApiCompletion.
		YRCUserPreferenceManager.manageProperties(propertyArray, this);

	}

	/**
	 * Closes the dialog without saving; the fields and property objects are left as loaded.
	 */
	@Override
	public void performCancel() {
		this.parent.getShell().dispose();
	}

}
