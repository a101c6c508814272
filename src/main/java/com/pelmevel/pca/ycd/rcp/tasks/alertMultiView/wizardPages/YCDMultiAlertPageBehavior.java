/*
 * Drives a page that shows one collapsible panel for each pending alert of a single order, and
 * lets the user accept or cancel selected lines across all of them. initPage starts the base load,
 * which is fed the three inputs from getDocuments. handleApiCompletion then stores the order model
 * and cancel reason code and builds the panels through the helper. Accept and cancel gather the
 * lines of every panel into one changeOrder call and add changeException and resolveException
 * calls; callApis tags the batch so the completion handler can repaint the panels and close the
 * editor once no alerts remain. The alerts map and the alertsToClose list carry state between
 * these steps.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.wizardPages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDEditorConstants;
import com.pelmevel.pca.ycd.rcp.tasks.alert.common.IYCDFTCAlertDetail;
import com.pelmevel.pca.ycd.rcp.tasks.alert.common.YCDAlertDetailsFTCPanel;
import com.pelmevel.pca.ycd.rcp.tasks.alert.common.YCDAlertDetailsFTCPanelBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

public class YCDMultiAlertPageBehavior extends YCDMultiAlertPageBaseBehavior implements IYCDFTCAlertDetail {

    private Element input;
    private YCDMultiAlertPageHelper helper;
    private String ohk = "";
    /**
     * Panels keyed by the alert's InboxKey; closeAlert removes entries, and the completion handler
     * closes the screen once the map is empty.
     */
    private HashMap<String, YCDCollapsibleCompositeHelper> alerts = new HashMap<String, YCDCollapsibleCompositeHelper>();
    /**
     * InboxKeys waiting for a resolveException call; emptied after each changeWithResolve or
     * resolveException completion.
     */
    private ArrayList<String> alertsToClose = new ArrayList<String>();
    /**
     * Note for the selected lines; reset at the start of each accept or cancel, and set again only
     * through setInboxNoteElem.
     */
    private Element inboxNoteElem = null;
    private String cancelReasonCode = "";
    private String enterpriseCode;

    public YCDMultiAlertPageBehavior(Composite parent, String FORM_ID, Object input,
            YCDMultiAlertPageHelper helper) {
        super(parent, FORM_ID, input);
        this.helper = helper;
        this.input = (Element) input;
        // ohk is the order key used for every API input and every editor opened from this page.
        this.ohk = this.input.getAttribute("OrderHeaderKey");
    }

    public void initPage() {
        // Set before super.initPage runs, so any call to getContextOrganizationCode made from
        // there already sees it.
        enterpriseCode = this.input.getAttribute("EnterpriseCode");
        super.initPage();
    }
    public String getContextOrganizationCode() {
        return enterpriseCode;
    }

    public void handleApiCompletion(YRCApiContext ctx) {

        // Only completions that the base handler does not take and whose invoke status is at least
        // 1 are processed; every other case is traced with its exception.
        if (!this.handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() >= 1) {
            // A reply can arrive after the page has closed; its widgets are then disposed, so the
            // reply is only traced.
            if (parent.isDisposed()) {
                YRCPlatformUI.trace(formid + " page is disposed, ApiName " + ctx.getApiName() +
                ",Exception : ");
                return;
            } else {
                if (YRCPlatformUI.equals(ctx.getUserData(super.apiUserDataKey),
                        "EVENT_TYPE_ONLOAD")) {
                    // we have the exception list, now populate the FTC panels
                    Document[] outXmls = ctx.getOutputXmls();
                    // Output order follows getDocuments: index 0 is the exception list, 1 is the
                    // order details and 2 is the cancel reason rule.
                    setModel("Order",
                            outXmls[1].getDocumentElement());
                    setReasonCode(outXmls[2]);

                    createFTCPanels(ctx.getOutputXmls()[0].getDocumentElement());
                }
                else if (YRCPlatformUI.equals(ctx.getUserData(super.apiUserDataKey), "changeWithResolve")) {
                    // changeOrder comes first in the batch built by
                    // createChangeOrderXMLandCallApi, so output 0 is the updated order.
                    setModel("Order", ctx
                            .getOutputXmls()[0].getDocumentElement());
                    // The queued keys were resolved by this batch; the repaint can queue new ones
                    // for panels whose body was disposed.
                    alertsToClose = new ArrayList<String>();
                    repaintFTCPanels();
                    if(alerts.isEmpty()){
                        //no more pending alerts
                        setDirty(false);
                        closeScreen();
                        return;
                    }
                }
                else if (YRCPlatformUI.equals(ctx.getUserData(super.apiUserDataKey), "changeOrderAndException")) {
                    setModel("Order", ctx
                            .getOutputXml().getDocumentElement());
                    repaintFTCPanels();
                }
                else if (YRCPlatformUI.equals(ctx.getApiName(), "resolveException")) {
                    //the resolveException api was called separately
                    //repaint the panels
                    alertsToClose = new ArrayList<String>();
                    repaintFTCPanels();
                    if(alerts.isEmpty()){
                        //no more pending alerts
                        setDirty(false);
                        closeScreen();
                        return;
                    }
                }
            }
            // Clears the dirty flag after any handled completion that did not close the screen.
            setDirty(false);

        } else {
            YRCPlatformUI.trace("API exception in "+formid+" page, ApiName "+ctx.getApiName()+",Exception : ",ctx.getException());


        }
    }

    private void setReasonCode(Document document) {
        Element root = document.getDocumentElement();
        cancelReasonCode = root.getAttribute("RuleSetValue");
    }

    /**
     * Queues the key for resolution and disposes its panel; a key with no panel is still queued,
     * and removing it from the map then does nothing.
     */
    public void closeAlert(String alertKey){
        alertsToClose.add(alertKey);
        YCDCollapsibleCompositeHelper ftcPanel = alerts.get(alertKey);
        if(!YRCPlatformUI.isVoid(ftcPanel)){
            hideWidget(ftcPanel.getRootComposite());
            ftcPanel.getRootComposite().dispose();
        }
        alerts.remove(alertKey);
    }

    /**
     * Collapses the control inside its GridLayout by zeroing its size hints, then lays out the
     * parent again; the control's layout data must be a GridData, or the cast fails.
     */
    public void hideWidget(Control ctrl) {
        GridData gd = new GridData();
        gd = (GridData) ctrl.getLayoutData();
        gd.widthHint = 0;
        gd.heightHint = 0;
        gd.grabExcessHorizontalSpace = false;
        ctrl.setLayoutData(gd);
        ctrl.getParent().layout(true);
    }

    /**
     * Each child element of the exception list becomes one panel, stored under its InboxKey and
     * updated against the current order model.
     */
    private void createFTCPanels(Element alertList) {
        Iterator iter = YRCXmlUtils.getChildren(alertList);
        while (iter.hasNext()) {
			Element alert = (Element) iter.next();
			String key = alert.getAttribute("InboxKey");
            YCDCollapsibleCompositeHelper ftcPanel = helper
                    .createFTCPanel(alert, getControl("pnlAlertWorkspace"));
            alerts.put(key, ftcPanel);
            ((YCDAlertDetailsFTCPanel)ftcPanel.getBodyComposite()).getBehavior().updateView(getModel("Order"),this,true,false);
        }
        //add the FTC panels to the binding manager and set up their child controls
        Control[] children =((Composite)getControl("pnlAlertWorkspace")).getChildren();
        // Every Composite child of the workspace, including the panels and title rows just added,
        // is passed to the base binding.
        for(int i = 0; i<children.length;i++){
            Control ctrl = children[i];
            if(ctrl instanceof Composite){
                Composite cmp = (Composite) ctrl;
                //attempt to bind and set the shell for this control
                this.addAndBindNewControl(cmp);
            }
        }
        //close the alerts marked for closure
        if(!alertsToClose.isEmpty()){
            // Keys queued before this point, for example through closeAlert while the panels were
            // updated, are resolved in one batch; the empty call name leaves its completion to the
            // branch that matches on the API name.
            ArrayList<String> apiNames = new ArrayList<String>();
            ArrayList<Document> apiInputs = new ArrayList<Document>();
            String callName = "";
            Iterator iter1 = alertsToClose.iterator();
            while (iter1.hasNext()) {
				String key = (String) iter1.next();
                //create input for resolveException
                Document inXml = YRCXmlUtils.createDocument("ResolutionDetails");
                Element root = inXml.getDocumentElement();
                Element inbox = YRCXmlUtils.createChild(root,"Inbox");
                inbox.setAttribute("InboxKey",key);
                apiNames.add("resolveException");
                apiInputs.add(root.getOwnerDocument());
			}
            String[] apiNamesStr = apiNames.toArray(new String[0]);
            Document[] apiInputsDoc = apiInputs.toArray(new Document[0]);
            callApis(apiNamesStr,apiInputsDoc,callName);
        }else{
            // With nothing to resolve, the layout is refreshed here; otherwise the resolve
            // completion repaints.
            Composite pnlRoot = (Composite) getControl("pnlRoot");
            helper.updateScrollesCompositeSize();
            pnlRoot.layout(true, true);
        }
     }

    private void repaintFTCPanels() {

        // Iterates a copy so that alerts can change while the panels are updated, for instance
        // through closeAlert, without breaking the iteration.
        HashMap clonedAlerts = (HashMap) alerts.clone();
        Iterator iter = clonedAlerts.keySet().iterator();
        while (iter.hasNext()){
            String key = (String) iter.next();
            YCDCollapsibleCompositeHelper ftcPanel = (YCDCollapsibleCompositeHelper)clonedAlerts.get(key);

                ((YCDAlertDetailsFTCPanel)ftcPanel.getBodyComposite()).getBehavior().updateView(getModel("Order"),this,true,false);

            // A panel whose body was disposed during its update is queued for resolution.
            if(ftcPanel.getBodyComposite().isDisposed())
                alertsToClose.add(key);
        }
        helper.updateScrollesCompositeSize();
        ((Composite)getControl("pnlRoot")).layout(true,true);
    }
    /**
     * Closes the alert editor that was opened for this input, matched on InboxKey.
     */
    public void closeScreen() {
        YRCPlatformUI.closeEditor(new YRCEditorInput(this.input,
                new String[] { "InboxKey" }, "YCD_MULIT_ALERT_DETAIL"),
                "com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", true);
    }

    /**
     * type is passed to the appendLineElems of every panel. For example, with two panels where the
     * first has a selected line and a note is set, and the second has all lines resolved, the
     * batch is changeOrder, changeException, resolveException under the call name
     * changeWithResolve.
     */
    private void createChangeOrderXMLandCallApi(String type) {
        // Cleared so a note from an earlier action is never reused.
        inboxNoteElem = null;

        Document inDoc = YRCXmlUtils.createDocument("Order");
        Element inElem = inDoc.getDocumentElement();
        inElem.setAttribute("OrderHeaderKey", ohk);

        //create changeOrder input, then add the additional apis

        ArrayList<String> apiNames = new ArrayList<String>();
        ArrayList<Document> apiInputs = new ArrayList<Document>();
        // Stays changeOrderAndException unless some alert is queued for resolution.
        String callName = "changeOrderAndException";
        apiNames.add("changeOrder");
        apiInputs.add(inDoc);

        boolean atLeastOneLineSelected = false;
        //add the inputs/apis necessary for each alert
        Iterator iter = alerts.values().iterator();

        while (iter.hasNext()){
            boolean currentAlertHasSelectedLine = false;
            YCDCollapsibleCompositeHelper ftcPanel = (YCDCollapsibleCompositeHelper)iter.next();

            YCDAlertDetailsFTCPanelBehavior panelBehavior =
                 ((YCDAlertDetailsFTCPanel)ftcPanel.getBodyComposite()).getBehavior();
            //append lines to changeOrder input
            panelBehavior.appendLineElems(inElem,inboxNoteElem,type);

            // Fully resolved alerts are queued, and each gets a resolveException call after the
            // loop.
            if(panelBehavior.areAllLinesResolved()){
                //all lines are resolved,close the alert
                alertsToClose.add(panelBehavior.getInboxKey());
            }
            // Each alert with a selected line adds its own changeException call, which carries the
            // note.
            if(panelBehavior.isAtLeastOneLineSelected()){
                atLeastOneLineSelected = true;
                currentAlertHasSelectedLine = true;
                //need to call change exception as well
                Document changeExcepInput = getChangeExceptionInputElem(panelBehavior.getInboxKey());
                apiNames.add("changeException");
                apiInputs.add(changeExcepInput);
            }
            // A selected line without a note ends the action before any API is called.
            if(currentAlertHasSelectedLine && YRCPlatformUI.isVoid(inboxNoteElem)){
                //return early, no note was given for the selected lines
                return;
            }

        }
        // One resolveException input per queued key, appended after changeOrder and the
        // changeException calls.
        if (!alertsToClose.isEmpty()) {
            Iterator iter1 = alertsToClose.iterator();
            while (iter1.hasNext()) {
                String key = (String) iter1.next();
                // create input for resolveException
                Document inXml = YRCXmlUtils
                        .createDocument("ResolutionDetails");
                Element root = inXml.getDocumentElement();
                Element inbox = YRCXmlUtils.createChild(root,
                        "Inbox");
                inbox.setAttribute("InboxKey", key);
                apiNames.add("resolveException");
                apiInputs.add(root.getOwnerDocument());
            }
            callName = "changeWithResolve";
        }
        // Calls are sent only when a note exists. Reaching the else branch means no alert had a
        // selected line, because that case returned above, so the user is asked to select a line.
        if (!YRCPlatformUI.isVoid(inboxNoteElem)) {

            String[] apiNamesStr = apiNames.toArray(new String[0]);
            Document[] apiInputsDoc = apiInputs.toArray(new Document[0]);
            callApis(apiNamesStr, apiInputsDoc, callName);
            return;
        }else{
            if(!atLeastOneLineSelected)
               YCDAlertDetailsFTCPanelBehavior.createSelectLineDialog();
        }

    }

    /**
     * names and inputXmls are parallel arrays of equal length; the user data stored under
     * apiUserDataKey is what handleApiCompletion branches on, and showError is turned off.
     */
    void callApis(String[] names,Document[] inputXmls,String userData){
        // With no braces, this if guards the whole tracing loop.
        if(YRCPlatformUI.isTraceEnabled())
        for(int i =0;i<inputXmls.length;i++){
            YRCPlatformUI.trace(names[i],inputXmls[i]);
        }
        YRCApiContext context = new YRCApiContext();
        context.setApiNames(names);
        context.setFormId(formid);
        context.setInputXmls(inputXmls);
        context.setShowError(false);
        context.setUserData(apiUserDataKey, userData);
        callApi(context);
    }

    /**
     * Builds the Inbox input for changeException, holding the key and a copy of the current note
     * inside InboxNotesList.
     */
    private Document getChangeExceptionInputElem(String inboxKey){
        Document input = YRCXmlUtils.createDocument("Inbox");
        Element inputElem = input.getDocumentElement();
        inputElem.setAttribute("InboxKey",inboxKey);
        Element inboxListElem = YRCXmlUtils.createChild(inputElem,"InboxNotesList");
        YRCXmlUtils.importElement(inboxListElem,inboxNoteElem);
        return input;

    }
	public void cancelSelectedLines() {
		createChangeOrderXMLandCallApi("CANCEL");
	}

	public void acceptSelectedLines() {
		createChangeOrderXMLandCallApi("ACCEPT");
	}

	/**
	 * Opens the order editor for this page's order key.
	 */
	public void openOrderSummary() {
        	Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();            
            orderElement.setAttribute("OrderHeaderKey",ohk);
            YCDEditorInputUtils.openEditor(
                    "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", 
                            new YRCEditorInput(
                                    orderElement,
                                    YCDEditorStore.getOrderEditorComparisonAttrs(),
                                    "YCD_TASK_VIEW_ORDER_SUMMARY"));

	}

	public YCDMultiAlertPageHelper getHelper() {
		return helper;
	}

	/**
	 * Uses the panel the helper last recorded from a View link click. Every attribute of that
	 * alert is copied, and DisplaySingleAlert is set to Y before the alert editor is opened under
	 * the alert's InboxKey.
	 */
	public void openAlertDetail() {
		YCDAlertDetailsFTCPanel panel = helper.getSelectedAlert();
		Element edIn = YRCXmlUtils.createDocument("Inbox").getDocumentElement();
		Element temp = panel.getBehavior().getAlertXml();
		NamedNodeMap nnm = temp.getAttributes();
		for(int i=0;i<nnm.getLength();i++){
			edIn.setAttribute(nnm.item(i).getNodeName(), nnm.item(i).getNodeValue()); 
		}		
		edIn.setAttribute("DisplaySingleAlert", "Y");
		  YCDEditorInputUtils.openEditor(
					/*EditorID =*/"com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor",
					/*IRenderContext=*/ 
					new YCDAlertEditorInput(
						/*inXml=*/edIn,
						/*Task type=*/ 4,
						/*Alert inbox key=*/edIn.getAttribute("InboxKey"))
			  );
	}

	/**
	 * Does nothing when no line is selected. Otherwise the order key and enterprise code come from
	 * the root of the line's document, and the editor compares on OrderHeaderKey.
	 */
	public void openOrderLineSummary() {
        Element selectedLine =
            helper.getSelectedLine();
        if (!YRCPlatformUI.isVoid(selectedLine)) {
            Element orderElem =
                selectedLine.getOwnerDocument().getDocumentElement();
            String oLineKey = selectedLine.getAttribute("OrderLineKey");
            //launch order editor here
            Element lineSummaryEditorInput =
                YRCXmlUtils.createDocument("Order").getDocumentElement();
            lineSummaryEditorInput.setAttribute("OrderHeaderKey",
                                                orderElem.getAttribute("OrderHeaderKey"));
            lineSummaryEditorInput.setAttribute("EnterpriseCode",
                                                orderElem.getAttribute("EnterpriseCode"));
            Element orderLineElement =
                YRCXmlUtils.createChild(lineSummaryEditorInput, "OrderLine");
            orderLineElement.setAttribute("OrderLineKey", oLineKey);
            YCDEditorInputUtils.openEditor(YCDEditorConstants.YCD_ORDER_EDITOR,
                                           new YRCEditorInput(lineSummaryEditorInput,
                                                              lineSummaryEditorInput,
                                                              new String[] {
                                                              "OrderHeaderKey" },
                                                              "YCD_TASK_VIEW_LINE_SUMMARY"));
        }

	}

	 /**
	  * The order of these inputs fixes the output indexes that handleApiCompletion reads on load.
	  */
	 public Document[] getDocuments(String[] apiNames) {
	        return new Document[] {
	                        YCDAlertDetailsFTCPanelBehavior.getExceptionListInput(ohk),
	                        YCDAlertDetailsFTCPanelBehavior.getSalesOrderDetailsInput(ohk),
	                        getRuleDetailsInput("YCD_FTC_CANCEL_REASON_CODE")
	        };
	    }

	    /**
	     * Rule lookup for the given field name under the sales order document type; setReasonCode
	     * reads RuleSetValue from the reply.
	     */
	    private Document getRuleDetailsInput(String ruleName) {
	        Document input = YRCXmlUtils.createDocument("Rules");
	        Element root = input.getDocumentElement();
	        root.setAttribute("RuleSetFieldName", ruleName);
	        root.setAttribute("DocumentType",YCDApplicationContext.getInstance()
                               .getSalesOrderDocumentType());
	        return input;
	    }

	public String getCancelReasonCode() {
		return cancelReasonCode;
	}

	/**
	 * The only way inboxNoteElem becomes non-null after an accept or cancel starts.
	 */
	public void setInboxNoteElem(Element note) {
		inboxNoteElem = note;
	}
	public String getEditorID(){
		return "com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor";
	}
}
