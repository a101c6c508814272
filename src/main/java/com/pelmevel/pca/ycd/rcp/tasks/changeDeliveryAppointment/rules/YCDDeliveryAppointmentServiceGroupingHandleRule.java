package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.rules;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Wizard rule that picks the page after service grouping and, for ChangeFulfillmentOption,
 * forwards the choice to the parent wizard.
 */
public class YCDDeliveryAppointmentServiceGroupingHandleRule extends YRCWizardRule2{

	/**
	 * Held between execute and handleCompletion; handleCompletion reads the NextPage attribute set
	 * here.
	 */
	private Element nextPageFinderElement = null;

	/*
	 * Rule to do the following
	 * 1. If inorder to go to Service Grouping page then 
	 * 		Show Service Grouping page
	 * 2. If Orderlines has 1 or more order lines, then 
	 * 		goto Change FulFillment Option Page
	 * 3. ElseIf No Orderlines to configure, then
	 * 		return GoToDFS
	 */
	
	public String execute(HashMap namespaceModelMap) {		
		Element elemGroup = (Element) namespaceModelMap.get("ChangeApptServiceGrouping");
		// The GoToServiceGrouping flag wins over everything else, and NextPageFinder is then left
		// as it was.
		if(!YRCPlatformUI.isVoid(elemGroup) && elemGroup.hasAttribute("GoToServiceGrouping") && YRCPlatformUI.equals("Y", elemGroup.getAttribute("GoToServiceGrouping"))){
			return "GoToServiceGrouping";
		}
		// The map passed in is replaced with the rule context's map, so the remaining lookups use
		// the context model.
		namespaceModelMap = getRuleContext().getNamespaceModelMap();
		Element orderElement = (Element) namespaceModelMap.get("OrderLinesForPreSelection");
		nextPageFinderElement = (Element) namespaceModelMap.get("NextPageFinder");
		// A fresh NextPageFinder document is created when the model has none, so setAttribute
		// below always has an element.
		if(YRCPlatformUI.isVoid(nextPageFinderElement)){
			nextPageFinderElement = YRCXmlUtils.createDocument(
					"NextPageFinder").getDocumentElement();
		}
		if(!YRCPlatformUI.isVoid(orderElement)){
			// The true argument asks getChildElement to create OrderLines if missing; an empty
			// OrderLines then gives no children and falls through to GoToDFS.
			Iterator itr = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(orderElement, "OrderLines", true));
			if(itr.hasNext()){
				// Recorded on the element so handleCompletion can tell this outcome apart from
				// GoToDFS.
				nextPageFinderElement.setAttribute("NextPage", "ChangeFulfillmentOption");
				return "ChangeFulfillmentOption";
			}
		}
		// Reached when the preselection model is void or has no order lines.
		return "GoToDFS";
	}

	public String execute() {
		return execute(getRuleContext().getNamespaceModelMap());
	}
	
	/**
	 * When the next page is ChangeFulfillmentOption, stores the next page
	 * finder in the parent wizard and moves it to its next page.
	 */
	public void handleCompletion() {
		if(null == nextPageFinderElement){
			return;
		}
		// Any NextPage value other than ChangeFulfillmentOption, compared case-insensitively, ends
		// here without touching the parent wizard.
		if(null != nextPageFinderElement && 
				!"ChangeFulfillmentOption".equalsIgnoreCase(nextPageFinderElement.getAttribute("NextPage"))){
			return;
		}
		setModel("NextPageFinder", nextPageFinderElement);
		Composite comp = YRCDesktopUI.getCurrentPage();
		// The parent wizard is updated only while the appointment process wizard is the current
		// desktop page.
		if (comp instanceof YCDAppointmentProcessWizard) {
			YCDWizardBehavior wizardBehavior = ((YCDAppointmentProcessWizard)comp)
					.getWizardBehavior();
			wizardBehavior.getParentWizardBehavior().setWizardModel("NextPageFinder", nextPageFinderElement);			
			// The model is set on the parent before showNextPage so the parent can read
			// NextPageFinder when choosing its next page.
			wizardBehavior.getParentWizardBehavior().showNextPage();			
		}
	}
}
