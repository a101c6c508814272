/*
 * Backs an alert-list wizard page whose "ExceptionList" model starts as the element given to the
 * constructor. initPage puts that element into the model, and the page's table and labels read
 * from it. resolveAlerts turns every child of the model into one resolveException entry inside a
 * single MultiApi request, sent under the name "ResolveException". handleApiCompletion then sets
 * the wizard's status message and refreshes "alertListTable" after a resolve, or only traces on
 * failure. obtainReference and obtainCurrency turn model values into cell text.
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

public class SOPInfoAlertList_Adjustment_Over_VarianceBehavior extends YRCWizardPageBehavior{
	
	public static String EXCEPTION_LIST_MODEL = "ExceptionList";
	public static String SELECTED_EXCEPTION_TYPE_MODEL = "SelectedExceptionType";
	public static String GET_EXCEPTION_LIST = "GetExceptionList";
	public static String RESOLVE_EXCEPTION = "ResolveException";
	
	private Composite parent = null;
	/**
	 * Element handed over at construction; it becomes the page model in initPage.
	 */
	private Element elementPassed = null;
	
	public SOPInfoAlertList_Adjustment_Over_VarianceBehavior(Composite ownerComposite, String formId, Element selectedElement) {
		super(ownerComposite);
		this.elementPassed = selectedElement;
		this.parent = ownerComposite;
	}
	
	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status only writes a trace; the model and the table stay as they were.
		if(ctx.getInvokeAPIStatus() < 0){
			if(YRCPlatformUI.equals(ctx.getApiName(), GET_EXCEPTION_LIST)){
				YRCPlatformUI.trace("Could not get Exception List for store at initializing context");
			}
			if(YRCPlatformUI.equals(ctx.getApiName(), RESOLVE_EXCEPTION)){
				YRCPlatformUI.trace("Could not mark the exceptions as closed");
			}
		}
		else if(RESOLVE_EXCEPTION.equalsIgnoreCase(ctx.getApiName())) {
			((SOPInfoAlertDetailsWizardBehavior)this.getWizBehavior()).setStatusMessage("Alert_Reviewed");
			this.refreshTable("alertListTable"); // Refresh the table.
		}else if( GET_EXCEPTION_LIST.equalsIgnoreCase( ctx.getApiName()) ) {
			// A completed GetExceptionList replaces the model with the output's root element, so
			// the bound table shows the new list.
			setModel(EXCEPTION_LIST_MODEL, ctx.getOutputXml().getDocumentElement());
			YRCPlatformUI.trace("getExceptiontypeList output is " + YRCXmlUtils.getString(ctx.getOutputXml()));
		}
	}
	
	@Override
	public void initPage() {
		super.initPage();
		// The model is set straight from the passed element, so the page shows data without making
		// an API call first.
		setModel(EXCEPTION_LIST_MODEL,elementPassed);
		YRCPlatformUI.trace("EXCEPTION_LIST_MODEL in initpage is "+YRCXmlUtils.getString(getModel(EXCEPTION_LIST_MODEL)));
		
	}
	 // ResolveAlerts behavior. Invoked on click of Mark Reviewed button.
	 
	public void resolveAlerts(){
		// Example: a model with two children carrying InboxKey K1 and K2 yields a MultiApi root
		// with two API children, each wrapping Input/ResolutionDetails/Inbox with one of those
		// keys. An empty model still sends a MultiApi with no API children.
		Document inputDoc = YRCXmlUtils.createDocument("MultiApi");
		Element eleApi;
		Element eleInput;
		Element eleExceptionList = getModel(EXCEPTION_LIST_MODEL);
		Iterator iter = YRCXmlUtils.getChildren(eleExceptionList);
		while (iter.hasNext()) {
			eleApi = YRCXmlUtils.createChild(inputDoc.getDocumentElement(), "API");
			eleApi.setAttribute("Name","resolveException");
			eleApi.setAttribute("Version","");
			eleInput = YRCXmlUtils.createChild(eleApi,"Input");
			Element eleResolutionDetails= YRCXmlUtils.createChild(eleInput,"ResolutionDetails");
			Element eleInbox= YRCXmlUtils.createChild(eleResolutionDetails,"Inbox");
			Element eleIter = (Element) iter.next();
			// A child without an InboxKey attribute contributes an empty string here, as DOM
			// getAttribute returns for a missing attribute.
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
		// The XPath is evaluated relative to the row element and picks the Value of its
		// InboxReferences child whose Name equals referenceName; for example, Name="ShipmentNo"
		// Value="100" yields "100". referenceName must not contain a single quote, because it is
		// placed inside a quoted XPath literal.
		String name = (String) YRCXPathUtils.evaluate(element, "InboxReferences[@Name='" + referenceName + "']/@Value",XPathConstants.STRING);
		// Evaluating as STRING gives an empty string when no reference matches, and the null check
		// maps null to "" as well.
		returnString=(name !=null)? name : "";			
		return returnString;
	}
	
	/*
	 * Formats the amount in the currency of the locale 
	 * of the currently logged in user.  
	 * */
	public String obtainCurrency(String Amount)
	{
		String returnAmount ="";		
		// A null or empty amount returns "" without calling the formatter.
		if (Amount!=null &&!Amount.equals("")){
			returnAmount =YRCPlatformUI.getFormattedCurrency(Amount,YRCPlatformUI.getYRCUserLocale().getCurrency());			
		}
		return returnAmount;
	}
	

}
