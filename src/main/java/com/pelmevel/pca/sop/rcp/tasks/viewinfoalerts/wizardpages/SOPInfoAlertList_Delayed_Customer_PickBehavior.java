/*
 * Drives the delayed customer pick alert page. initPage stores the constructor's element as the
 * "ExceptionList" model that the page's table binds to, obtainReference supplies each column's
 * text from that model, and resolveAlerts sends one MultiApi request holding a resolveException
 * entry for each model child, under the name "ResolveException". On completion, a resolve sets the
 * wizard status message and refreshes "alertListTable", a GetExceptionList result replaces the
 * model, and a failure is only traced.
 */
package com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.viewinfoalertdetails.wizards.SOPInfoAlertDetailsWizardBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 
 * Behavior class for ViewInfoAlerts type pages.
 * 
 */
public class SOPInfoAlertList_Delayed_Customer_PickBehavior extends YRCWizardPageBehavior{
	
	public static String EXCEPTION_LIST_MODEL = "ExceptionList";
	public static String SELECTED_EXCEPTION_TYPE_MODEL = "SelectedExceptionType";
	public static String GET_EXCEPTION_LIST = "GetExceptionList";
	public static String RESOLVE_EXCEPTION = "ResolveException";
	
	private Composite parent = null;
	/**
	 * Alert list element supplied by the page; it serves as the model until a GetExceptionList
	 * result replaces it.
	 */
	private Element elementPassed = null;
	
	public SOPInfoAlertList_Delayed_Customer_PickBehavior(Composite ownerComposite, String formId, Element selectedElement) {
		super(ownerComposite);
		this.elementPassed = selectedElement;
		this.parent = ownerComposite;
	}
	
	public void handleApiCompletion(YRCApiContext ctx) {
		// On failure only a trace is written; no status message is set and the table is not
		// refreshed.
		if(ctx.getInvokeAPIStatus() < 0){
			if(YRCPlatformUI.equals(ctx.getApiName(), GET_EXCEPTION_LIST)){
				YRCPlatformUI.trace("Could not get Exception List for store at initializing context");
			}
			if(YRCPlatformUI.equals(ctx.getApiName(), RESOLVE_EXCEPTION)){
				YRCPlatformUI.trace("Could not mark the exceptions as closed");
			}
		}
		else if(GET_EXCEPTION_LIST.equalsIgnoreCase( ctx.getApiName()) ) {
			setModel(EXCEPTION_LIST_MODEL, ctx.getOutputXml().getDocumentElement());
			YRCPlatformUI.trace("getExceptiontypeList output is " + YRCXmlUtils.getString(ctx.getOutputXml()));
		}
		else if(RESOLVE_EXCEPTION.equalsIgnoreCase(ctx.getApiName())) {
			((SOPInfoAlertDetailsWizardBehavior)this.getWizBehavior()).setStatusMessage("Alert_Reviewed");
			// The preceding cast requires the wizard behavior to be a
			// SOPInfoAlertDetailsWizardBehavior, or a ClassCastException is thrown before this
			// refresh.
			this.refreshTable("alertListTable"); // Refresh the table.
		}
	}
	
	@Override
	public void initPage() {
		super.initPage();
		// The page starts from the element it was given, with no API call at start-up.
		setModel(EXCEPTION_LIST_MODEL,elementPassed);
		YRCPlatformUI.trace("EXCEPTION_LIST_MODEL in initpage is "+YRCXmlUtils.getString(getModel(EXCEPTION_LIST_MODEL)));
		
	}
	 // ResolveAlerts behavior. Invoked on click of Mark Reviewed button.
	 
	public void resolveAlerts(){
		Document inputDoc = YRCXmlUtils.createDocument("MultiApi");
		Element eleApi;
		Element eleInput;
		Element eleExceptionList = getModel(EXCEPTION_LIST_MODEL);
		// Each child of the model becomes one API entry: with three children the MultiApi holds
		// three resolveException entries, and with none it holds none but is still sent.
		Iterator iter = YRCXmlUtils.getChildren(eleExceptionList);
		while (iter.hasNext()) {
			eleApi = YRCXmlUtils.createChild(inputDoc.getDocumentElement(), "API");
			eleApi.setAttribute("Name","resolveException");
			eleApi.setAttribute("Version","");
			eleInput = YRCXmlUtils.createChild(eleApi,"Input");
			Element eleResolutionDetails= YRCXmlUtils.createChild(eleInput,"ResolutionDetails");
			Element eleInbox= YRCXmlUtils.createChild(eleResolutionDetails,"Inbox");
			Element eleIter = (Element) iter.next();
			// A child without an InboxKey yields an empty string, as DOM getAttribute does.
			eleInbox.setAttribute("InboxKey",eleIter.getAttribute("InboxKey"));
		}
		
		YRCPlatformUI.trace("Resolution XML " + YRCXmlUtils.getString(inputDoc));
		
		YRCApiContext context = new YRCApiContext();
		context.setFormId("com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertList_Adjustment_Over_Variance");
		context.setApiName(RESOLVE_EXCEPTION);
		context.setInputXml(inputDoc);
		callApi(context);
	}

	public String obtainReference(String referenceName,Element element)
	{
		String returnString="";		
		Element referencesListElem =(Element)element.getParentNode();
		// Evaluated relative to the row element, an InboxReferencesList in the page's table
		// binding, to read the Value of the InboxReferences entry whose Name matches; a
		// referenceName containing a single quote cannot be used inside this quoted literal.
		String name = (String) YRCXPathUtils.evaluate(element, "InboxReferences[@Name='" + referenceName + "']/@Value",XPathConstants.STRING);
		// A STRING evaluation with no matching node already gives "", and a null is also turned
		// into "".
		returnString=(name !=null)? name : "";			
		return returnString;
	}

}
