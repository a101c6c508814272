/*
 * Runs a dialog that searches users and hands one back as an owner. initPage resets the models,
 * attaches a collapse helper to the criteria panel and requests the team list. search checks that
 * a login id or user name was entered, then requests the user list. handleApiCompletion stores
 * each output as a model and collapses or expands the criteria depending on how many users came
 * back. apply wraps the first selected user in an Event element, sends it to the registered change
 * listeners and closes the shell. Requests are scoped to the input's organization code, or to the
 * enterprise code when the input has none.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;

import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Owner Search Screen
 */
public class YCDOwnerSearchPageBehavior extends YCDOwnerSearchPageBaseBehavior
                  implements IYCDCollapsibleCompositeListener, IYCDUIChangeSource {

  /**
   * Kept only to label trace messages.
   */
  private String formId;
  
  /**
   * Created in initPage; toggleSearchCriteria and the user-list completion use it, so initPage has
   * to run before either.
   */
  private YCDCollapsibleCompositeHelper collapseHelper = null;

  /**
   * Null until the first listener is added.
   */
  private ArrayList<IYCDUIChangeListener> listeners;

  public YCDOwnerSearchPageBehavior(YCDOwnerSearchPage parent, 
                    String formId, Object input, YCDOwnerSearchPageHelper helper) {
    super(parent, formId, input);
    setInputObject(input);
    this.formId = formId;
  }

  public void initPage() {
    // Runs first so the input model and an empty user list exist before any API result arrives.
    reset();
    collapseHelper = new YCDCollapsibleCompositeHelper(parent.YCDOwnerSearchPagepnlUserSearchCriteriaHolder, 
        "YCDOwnerSearchPagepnlUserSearchCriteriaHolder");
    collapseHelper.addCollapsibleCompositeListener(this);
    callQueryType();
    
    // The completion of this request shows the root panel and moves focus to its first editable
    // field.
    callApi("getTeamList", getDocument("getTeamList"));
  }

  public void handleApiCompletion(YRCApiContext ctx) {
    
    // Proceed only when the base behavior did not handle the completion
    if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() >= 1) {
      // A result that arrives after the dialog is disposed is only traced, because SWT throws on
      // access to disposed widgets.
      if (parent.isDisposed()) {
        YRCPlatformUI.trace(formId + " page is disposed, " +
            "ApiName " + ctx.getApiName() +  ",Exception : " );
        return;
      }
      // One completion can carry several APIs; each output is matched to its name by the same
      // index.
      for (int i = 0; i < ctx.getApiNames().length; i++) {

        if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getUserList")) {

          setModel("getUserList_output", ctx.getOutputXmls()[i]
              .getDocumentElement());
          // Example: 1 user selects that row and collapses the criteria; 3 users only collapse
          // them; 0 users expand them so the user can search again.
          int size= YRCXmlUtils.getChildren(ctx.getOutputXmls()[i].getDocumentElement(), "User").size();
          if(size == 1){
            parent.itemUser.setSelection(0);          
            collapseHelper.collapse();
          }
          else if(size > 0) {
            collapseHelper.collapse();
          }
          else{
            collapseHelper.expand();
          }
        } 
        else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getTeamList")) {

          setModel("getTeamList_output", ctx.getOutputXmls()[i]
              .getDocumentElement());
          
          hideOrShowControl(parent.YCDOwnerSearchPagepnlRoot, true);
          // Runs later on the UI thread, after this handler has returned and the root panel has
          // been made visible.
          parent.getDisplay().asyncExec(new Runnable() {
            
            public void run() {
              YCDUIUtils.setFocusOnFirstEditableField(parent.YCDOwnerSearchPagepnlRoot);
            }
          });
        }
      }

    }
    else {
      // Reached when the base behavior handled the completion or the status is below 1; both cases
      // are traced with the context's exception.
      YRCPlatformUI.trace("API exception in " + formId + " page, " +
          "ApiName " + ctx.getApiName() +  ",Exception : ", ctx.getException());
    }
  }

  public void reset() {
    initInput();
  }
  
  public void toggleSearchCriteria() {
    collapseHelper.togglePanel();
  }

  
  public void search() {
    // The criteria the user typed are read from the target model "getUserList_input".
    Element user = getTargetModel("getUserList_input");
    if (validateSearch(user)) {
      callApi("getUserList", getDocument("getUserList"));
    }
    else {
      YRCPlatformUI.showError("Error", "Please_Enter_A_Value");
    }
  }

  /**
   * Valid when Loginid or Username is non-empty; for example, an empty Loginid with Username "abc"
   * returns true.
   */
  private boolean validateSearch(Element eUser) {
    if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eUser, "Loginid"))) {
      return true;
    }
    else if (!YRCPlatformUI.isVoid(YRCXmlUtils
        .getAttribute(eUser, "Username"))) {
      return true;
    }
    else {
      return false;
    }
  }
  
  
  public void apply() {
    // The event root is an Event element with Action="Owner", and the chosen User element is added
    // under it.
    Element eEvent = YRCXmlUtils.createDocument("Event").getDocumentElement();
    eEvent.setAttribute("Action", "Owner");
        
    TableItem[] selection = parent.itemUser.getSelection();
    // Only the first non-void selected row is used, then the loop breaks; with no selection
    // nothing is raised and the dialog stays open.
    for (int i=0; i<selection.length; i++) {
      if(YRCPlatformUI.isVoid(selection[i])){
        continue;
      }
      Element eUser = (Element) selection[i].getData();
      YRCXmlUtils.importElement(eEvent, eUser);
      raiseEvent(eEvent);
      // The shell closes after the listeners have run, so they still see the dialog.
      parent.getParent().getShell().close();
      break;
    }
  }
  
  public void close() {
    parent.getParent().getShell().close();
  }
  
  public void initInput() {
    // The input model is a User element scoped to the context organization and limited to active
    // users (Activateflag Y).
    Element eInput = YRCXmlUtils.createDocument("User").getDocumentElement();
    eInput.setAttribute("OrganizationKey", getContextOrganizationCode());
    eInput.setAttribute("Activateflag", "Y");
    setModel("input", eInput);
    
    // An empty UserList empties the results shown in the table.
    Element eUserList = YRCXmlUtils.createDocument("UserList").getDocumentElement();
    setModel("getUserList_output", eUserList);
  }

  /* 
   * Uses the organization code of the input, falling back to the enterprise code.
   */
  public String getContextOrganizationCode() {
    // Example: an input with OrganizationCode "ORG1" yields "ORG1"; a missing input or an empty
    // attribute yields the enterprise code.
    Element temp = getInputElement();
    if(YRCPlatformUI.isVoid(temp) || YRCPlatformUI.isVoid(temp.getAttribute("OrganizationCode"))) {
      return YCDApplicationContext.getInstance().getEnterpriseCode();
    } 
    return temp.getAttribute("OrganizationCode");
  }
  
  public void panelCollapsed(String panelId, boolean userDriven) {
     // The search buttons are hidden while the criteria panel is collapsed and shown again when it
     // expands.
     hideOrShowControl(parent.YCDOwnerSearchPagePnlSearchButtons, false, false);
  }

  public void panelExpanded(String panelId, boolean userDriven) {
    hideOrShowControl(parent.YCDOwnerSearchPagePnlSearchButtons, true, false);
  }
  
  public Document getDocument(String apiName) {

    if (YRCPlatformUI.equals(apiName, "getUserList")) {
      // OrganizationKey is always overwritten with the context organization, whatever the criteria
      // held.
      Element eUser = YCDXMLUtils.removeExtraElements(getTargetModel("getUserList_input"));
      eUser.setAttribute("OrganizationKey", getContextOrganizationCode());
      if (!YRCPlatformUI.isVoid(eUser.getAttribute("Loginid"))) {
        // A non-empty login id is sent with query type FLIKE.
        eUser.setAttribute("LoginidQryType", "FLIKE");
      }
      else if(!YRCPlatformUI.isVoid("LoginidQryType")){
        eUser.removeAttribute("LoginidQryType");
      }
      return eUser.getOwnerDocument();
    } else if (YRCPlatformUI.equals(apiName, "getTeamList")) {
      // Builds a Team query with an Or of two OrganizationCode expressions, the context
      // organization and the result of getCustomerMasterOrganizationCode for it, so teams of
      // either organization match.
      Document dOut = YRCXmlUtils.createDocument("Team");
      Element eOutput = dOut.getDocumentElement();
      Element complexQuery = YRCXmlUtils.createChild(eOutput, "ComplexQuery");
      Element or = YRCXmlUtils.createChild(complexQuery, "Or");
      Element exp = YRCXmlUtils.createChild(or, "Exp");
      exp.setAttribute("Name", "OrganizationCode");
      exp.setAttribute("Value", getContextOrganizationCode());
      exp = YRCXmlUtils.createChild(or, "Exp");
      exp.setAttribute("Name", "OrganizationCode");
      exp.setAttribute("Value", getCustomerMasterOrganizationCode(getContextOrganizationCode()));
      return dOut;
    }
    // Any other API name yields null.
    return null;
  }
  
  public Document[] getDocuments(String[] apiNames) {
    // Each output document sits at the same index as its API name.
    Document[] out = new Document[apiNames.length];
    for (int i = 0; i < apiNames.length; i++)
      out[i] = getDocument(apiNames[i]);
    return out;
  }

  
  /* (non-Javadoc)
   * @see com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource#addChangeListener(com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener)
   */
  public void addChangeListener(IYCDUIChangeListener listener) {
    // Null listeners are ignored; a listener added twice is stored twice and notified twice.
    if(!YRCPlatformUI.isVoid(listener)){
      if(YRCPlatformUI.isVoid(listeners)){
        listeners = new ArrayList<IYCDUIChangeListener>();
      }
      listeners.add(listener);
    }
  }

  /* (non-Javadoc)
   * @see com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource#raiseEvent(java.lang.Object)
   */
  public void raiseEvent(Object obj) {
    // One event object is shared by every listener, and listeners are notified in the order they
    // were added; with no listeners nothing happens.
    if(!YRCPlatformUI.isVoid(listeners)){
      YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
      for (IYCDUIChangeListener listener : listeners) {
        listener.actionPerformed(event);
      }
    }
  }

  /* (non-Javadoc)
   * @see com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource#removeChangeListener(com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener)
   */
  public void removeChangeListener(IYCDUIChangeListener listener) {
    if(!YRCPlatformUI.isVoid(listeners)){
      // ArrayList.remove drops only the first occurrence of the listener.
      listeners.remove(listener);
    }
  }
}
