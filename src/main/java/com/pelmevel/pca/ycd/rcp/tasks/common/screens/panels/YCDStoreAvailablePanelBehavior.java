/*
 * Decides the text, colour and availability state of a store-availability panel's
 * "lblAvailableDate" control from promise-line XML. A single item arrives as the input object or
 * model, while a bundle arrives as a list of component promise lines whose assignments are folded
 * into one. In mode 0 the latest ShipDate is used. In mode 1 the earliest ShipDate is used, or the
 * on-hand quantity when the YCD_SHOW_AVAILABLE_QTY_ON_ALT_STORES rule is not "N". getEvent wraps
 * the input object, or the PromiseLine element built for a bundle, in an Action element.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDItemDetailsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDStoreAvailablePanelBehavior extends YCDBehavior {

	/**
	 * Every constructor casts the owner composite to this type, so any other composite throws
	 * ClassCastException at construction.
	 */
	private YCDStoreAvailablePanel page = null;
	
	/**
	 * Set to true whenever the panel is coloured green, meaning the date is today or an on-hand
	 * quantity is shown; nothing in this class sets it back to false.
	 */
	private boolean currentlyAvailable = false;
	
	/**
	 * A non-null value sends evaluateDynamicBinding down the bundle path, even when the list is
	 * empty; an empty list finds no assignment, so the panel shows as unavailable.
	 */
	private ArrayList componentPromiseLines = null;
	private Element bundleInputObj = null;
	private String sLineId = null;
	private String shipNode = null;
	
	public YCDStoreAvailablePanelBehavior(Composite ownerComposite,
			String formId) {
		super(ownerComposite, formId);
		page = (YCDStoreAvailablePanel) ownerComposite;
	}
	
	public YCDStoreAvailablePanelBehavior(Composite ownerComposite,
			Object inputObject, String formId) {
		super(ownerComposite, formId, inputObject);
		page = (YCDStoreAvailablePanel) ownerComposite;
	}
	
	protected void initPage() {
		if (getInputObject() != null) {
			setModel("PromiseLine", (Element) getInputObject(), false);
		}
	}
	
	/**
	 * The line id and ship node must be stored before getElemFromComponent runs, because it reads
	 * them. The first component becomes the model that bindings receive.
	 */
	public YCDStoreAvailablePanelBehavior(Composite ownerComposite,
			String formId, ArrayList componentPromiseLines, String sLineId, String shipNode) {
		super(ownerComposite, formId);
		page = (YCDStoreAvailablePanel) ownerComposite;
		this.componentPromiseLines = componentPromiseLines;
		
		if(componentPromiseLines != null && !componentPromiseLines.isEmpty()){
			this.sLineId = sLineId;
			this.shipNode = shipNode;
			bundleInputObj = getElemFromComponent();
			setModel("PromiseLine", (Element) componentPromiseLines.get(0), false);		
		}
	}
	
	public void init() {
	}
	
	public boolean isCurrentlyAvailable() {
		return currentlyAvailable;
	}

	public String evaluateDynamicBinding(String controlName, Element modelElement) {
		
		// Only a rule value equal to "N" hides the quantity; any other value lets mode 1 show
		// on-hand stock.
		boolean doNotShowQty = YRCPlatformUI.equals(getAvailableQtyforItem(),"N");
		
		if (YRCPlatformUI.equals(controlName, "lblAvailableDate")) {
			if(componentPromiseLines != null){
				Element eFinalAssignment = null;
				// Any mode other than 0 or 1 leaves the assignment null, which renders as
				// unavailable.
				if (page.getMode() == 0) {
					eFinalAssignment = getBundleFinalAssignment();
				} else if (page.getMode() == 1) {
					eFinalAssignment = getBundleFirstAssignment();
				}
				if (YRCPlatformUI.isVoid(modelElement) || YRCPlatformUI.isVoid(eFinalAssignment)) {
					page.setAvailable(false);
					page.setStandard();
				} else {
					page.setAvailable(true);
					try {
						String display = getDateDisplay(YRCDateTimeUtils.getDate(eFinalAssignment.getAttribute("ShipDate"), false));
						
						// Records the chosen date on the bundle's PromiseLine element, so a later
						// getEvent carries it. The element exists here because a non-null
						// assignment needs a non-empty list, which the constructor used to build
						// it.
						Element assignmentsElem = YRCXmlUtils.createChild(bundleInputObj, "Assignments");
						Element assignmentElem = YRCXmlUtils.createChild(assignmentsElem, "Assignment");
						assignmentElem.setAttribute("ShipDate", eFinalAssignment.getAttribute("ShipDate"));
						
						// Compared before localisation, because getDateDisplay returns the literal
						// "Today".
						if (YRCPlatformUI.equals("Today", display)) {
							page.setGreen();
							currentlyAvailable = true;
						}
						else {
							page.setYellow();
						}
						return YRCPlatformUI.getString(display);
					} catch (Exception ex) {
						if (YRCPlatformUI.isTraceEnabled()) {
							YRCPlatformUI.trace("Error when evaluating availability date for bundle component.");
						}
						return "";
					}
				}							
			}
			else{
				Element eFinalAssignment = null;
				if (page.getMode() == 0) {
					eFinalAssignment = getFinalAssignment(modelElement);
				} else if (page.getMode() == 1) {
					if(doNotShowQty){
						eFinalAssignment = getFirstAssignment(modelElement);
					}else{
						eFinalAssignment = getAvailableQty(modelElement);
					}
				}
				// IsUnavailable is written by getAvailableQty when neither stock nor a future date
				// was found.
				if (YRCPlatformUI.isVoid(modelElement) || YRCPlatformUI.isVoid(eFinalAssignment) || (!YRCPlatformUI.isVoid(eFinalAssignment) && YRCXmlUtils.getBooleanAttribute(eFinalAssignment,"IsUnavailable"))) {
					page.setAvailable(false);
					page.setStandard();
				} else {
					page.setAvailable(true);
					try {
						String display = "";
						if(!YRCPlatformUI.isVoid(eFinalAssignment.getAttribute("ShipDate"))){
							display = getDateDisplay(YRCDateTimeUtils.getDate(eFinalAssignment.getAttribute("ShipDate"), false));
						}
						// On-hand quantity wins over the date. For example,
						// AvailableOnhandQuantity "5" shows "5" in green, even if a ShipDate is
						// also present.
						if(!YRCPlatformUI.isVoid(eFinalAssignment.getAttribute("AvailableOnhandQuantity")) && !doNotShowQty){
							page.setGreen();
							currentlyAvailable = true;
							display = eFinalAssignment.getAttribute("AvailableOnhandQuantity");							
						}
						else if (YRCPlatformUI.equals("Today", display)) {
							page.setGreen();
							currentlyAvailable = true;
						}
						else {
							page.setYellow();
						}
						return YRCPlatformUI.getString(display);
					} catch (Exception ex) {
						if (YRCPlatformUI.isTraceEnabled()) {
							YRCPlatformUI.trace("Error when evaluating availability date.");
						}
						return "";
					}
				}
							
			}
		}
		return "";
	}

	/**
	 * Writes its findings onto modelElement and returns it. On-hand stock above zero, for example
	 * 3, copies that quantity. Zero on-hand stock with unplanned inventory allowed copies the
	 * INFINITE_AVAILABLE text. Otherwise the first child of Availability with future quantity
	 * above zero supplies its StartDate as the ShipDate. If none of these match, IsUnavailable="Y"
	 * is set.
	 */
	private Element getAvailableQty(Element modelElement) {

		Element availability = YRCXmlUtils.getChildElement(modelElement,"Availability");
		if(null==availability){
			return null;
		}
		Element AvailableInventory = YRCXmlUtils.getChildElement(availability,"AvailableInventory");
		if(null==AvailableInventory){
			return null;
		}
		boolean isOnhand=false;
		
		double OnhandQty = YRCXmlUtils.getDoubleAttribute(AvailableInventory,"AvailableOnhandQuantity");
		if(OnhandQty>0.00){
			isOnhand=true;
			modelElement.setAttribute("AvailableOnhandQuantity", AvailableInventory.getAttribute("AvailableOnhandQuantity"));
			return modelElement;
		}
		else if(isInfinite(AvailableInventory)){
			isOnhand=true;
			modelElement.setAttribute("AvailableOnhandQuantity", YRCPlatformUI.getString("INFINITE_AVAILABLE"));
			return modelElement;
		}
		
		if(!isOnhand){
			Element avInventory=null;
			// Iterates every child of Availability, which includes the AvailableInventory element
			// already checked.
			for(Iterator<Element> itr = YRCXmlUtils.getChildren(availability);itr.hasNext();){
				avInventory=itr.next();
				if(YRCXmlUtils.getDoubleAttribute(avInventory,"AvailableFutureQuantity")>0.00){
					modelElement.setAttribute("ShipDate", avInventory.getAttribute("StartDate"));
					return modelElement;
				}
			}		
		}
		modelElement.setAttribute("IsUnavailable", "Y");
		return modelElement;
	}
	
	/**
	 * True only when AvailableQuantity is exactly zero and AvailableFromUnplannedInventory is set.
	 */
	private boolean isInfinite(Element availableInventory) {
		
		boolean getAvailableFromUnplanned = YRCXmlUtils.getBooleanAttribute(availableInventory,"AvailableFromUnplannedInventory");
		double onhandQty = YRCXmlUtils.getDoubleAttribute(availableInventory,"AvailableQuantity");
		
		if(onhandQty==0.00 && getAvailableFromUnplanned){
			return true;
		}
		return false;
	}

	/**
	 * Mode 0 for bundles. It carries the latest ShipDate across all components; for example,
	 * components whose latest dates are day 3 and day 7 give day 7. A null from any component ends
	 * the loop with null.
	 */
	private Element getBundleFinalAssignment() {
		Element eAssignment = null;
		int size = componentPromiseLines.size();
		for(int i=0;i<size;i++){
			Element ePromiseLine = (Element)componentPromiseLines.get(i);
			eAssignment = getFinalAssignment(ePromiseLine, eAssignment);
			if(eAssignment == null){
				return null;
			}
		}
		return eAssignment;
	}

	/**
	 * Returns null as soon as an assignment lacks a ShipDate, and also when the line has no
	 * assignments at all. Otherwise it keeps whichever is later: this line's latest assignment or
	 * oldAssignment.
	 */
	private Element getFinalAssignment(Element ePromiseLine,
			Element oldAssignment) {
		Element eAssignment = null;
		for (Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(ePromiseLine,"Assignments", true)); I.hasNext();) {
			Element tempAssignment = (Element) I.next();
			if (YRCPlatformUI.isVoid(tempAssignment.getAttribute("ShipDate"))) {
				return null;
			}
			// A strict "before" test keeps the first of equal dates.
			if (YRCPlatformUI.isVoid(eAssignment) || 
					YRCXmlUtils.getDateTimeAttribute(eAssignment, "ShipDate", true).before(YRCXmlUtils.getDateTimeAttribute(tempAssignment,"ShipDate", true))) {
				eAssignment = tempAssignment;
			}
		}
		if (!YRCPlatformUI.isVoid(oldAssignment) && !YRCPlatformUI.isVoid(eAssignment) &&
				YRCXmlUtils.getDateTimeAttribute(eAssignment, "ShipDate", true).before(YRCXmlUtils.getDateTimeAttribute(oldAssignment,"ShipDate", true))) {
			return oldAssignment;
		}
		return eAssignment;
	}
	
	/**
	 * Like the bundle version, but when substitution on order is not allowed, an assignment with
	 * substitute items makes the whole line unavailable (null).
	 */
	private static Element getFinalAssignment(Element ePromiseLine) {
		Element eAssignment = null;
		boolean isSubOnOrderAllowed = YRCXmlUtils.getBooleanAttribute(ePromiseLine, "IsSubOnOrderAllowed");
		for (Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(ePromiseLine,"Assignments", true)); I.hasNext();) {
			Element tempAssignment = (Element) I.next();
			
			if(!isSubOnOrderAllowed){
				Element substituteItems = YRCXmlUtils.getChildElement(tempAssignment, "SubstituteItems");
				if(!YRCPlatformUI.isVoid(substituteItems) && substituteItems.hasChildNodes()){
					return null;
				}
			}
			
			if (YRCPlatformUI.isVoid(tempAssignment.getAttribute("ShipDate"))) {
				return null;
			}
			if (YRCPlatformUI.isVoid(eAssignment) || 
					YRCXmlUtils.getDateTimeAttribute(eAssignment, "ShipDate", true).before(YRCXmlUtils.getDateTimeAttribute(tempAssignment,"ShipDate", true))) {
				eAssignment = tempAssignment;
			}
		}
		return eAssignment;
	}

	/**
	 * Mode 1 for bundles. The latest of the components' earliest ShipDates; any component with no
	 * dated assignment yields null for the bundle.
	 */
	private Element getBundleFirstAssignment() {
		Element eAssignment = null;
		int size = componentPromiseLines.size();
		for(int i=0;i<size;i++){
			Element ePromiseLine = (Element)componentPromiseLines.get(i);
			eAssignment = getFirstAssignment(ePromiseLine, eAssignment);
			if(eAssignment == null){
				return null;
			}
		}
		return eAssignment;
	}
	
	/**
	 * Unlike the final-assignment variant, undated assignments are skipped rather than making the
	 * result null.
	 */
	private static Element getFirstAssignment(Element ePromiseLine,
			Element oldAssignment) {
		Element eAssignment = null;
		for (Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(ePromiseLine,"Assignments", true)); I.hasNext();) {
			Element tempAssignment = (Element) I.next();
			if (!YRCPlatformUI.isVoid(tempAssignment.getAttribute("ShipDate")) &&
					(YRCPlatformUI.isVoid(eAssignment) || 
							YRCXmlUtils.getDateTimeAttribute(eAssignment, "ShipDate", true).after(YRCXmlUtils.getDateTimeAttribute(tempAssignment,"ShipDate", true)))) {
				eAssignment = tempAssignment;
			}
		}
		// Keeps the later of this line's first date and the running value from previous
		// components, as the bundle can ship only when every component can.
		if (!YRCPlatformUI.isVoid(oldAssignment) && !YRCPlatformUI.isVoid(eAssignment) &&
				YRCXmlUtils.getDateTimeAttribute(eAssignment, "ShipDate", true).before(YRCXmlUtils.getDateTimeAttribute(oldAssignment,"ShipDate", true))) {
			return oldAssignment;
		}
		return eAssignment;
	}
	
	/**
	 * Earliest dated assignment of a single line, or null when none has a ShipDate.
	 */
	private static Element getFirstAssignment(Element ePromiseLine) {
		Element eAssignment = null;
		for (Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(ePromiseLine,"Assignments", true)); I.hasNext();) {
			Element tempAssignment = (Element) I.next();
			if (!YRCPlatformUI.isVoid(tempAssignment.getAttribute("ShipDate")) &&
					(YRCPlatformUI.isVoid(eAssignment) || 
							YRCXmlUtils.getDateTimeAttribute(eAssignment, "ShipDate", true).after(YRCXmlUtils.getDateTimeAttribute(tempAssignment,"ShipDate", true)))) {
				eAssignment = tempAssignment;
			}
		}
		return eAssignment;
	}

	/**
	 * Formats both the current date and the ship date with the same call and compares the strings,
	 * so two values that format identically count as "Today". Otherwise it returns the formatted
	 * ship date.
	 */
	private static String getDateDisplay(Date shipDate) {
		String strCurrentDate = YRCDateTimeUtils.getString((Date)YRCDateTimeUtils.newDate(), true);
		String shipDateForTodayComparision = YRCDateTimeUtils.getString(shipDate, true);
		return YRCPlatformUI.equals(strCurrentDate, shipDateForTodayComparision) ?
				"Today" : YCDDateTimeUtils.getFormattedDate(shipDate);
	}

	/**
	 * The input object takes priority over the bundle element. With neither, the Action element
	 * carries only its Action attribute.
	 */
	public Element getEvent(String sAction) {
		Element actionElem = YRCXmlUtils.createDocument("Action").getDocumentElement();
		actionElem.setAttribute("Action", sAction);
		
		// This cast happens before the null check and cannot fail for null, but a non-Element
		// input would throw ClassCastException.
		if((Element)getInputObject()!=null){
			YRCXmlUtils.importElement(actionElem, (Element)getInputObject());
		}else if(componentPromiseLines != null){
			YRCXmlUtils.importElement(actionElem, bundleInputObj);
		}
		
		return actionElem;
	}

	/**
	 * A new document is created on each call, so every call returns a separate element.
	 */
	public Element getElemFromComponent(){
		Element promiseElem = YRCXmlUtils.createDocument("PromiseLine").getDocumentElement();
		promiseElem.setAttribute("LineId", sLineId);
		promiseElem.setAttribute("ShipNode", shipNode);
		return promiseElem;
	}
	
	public Element getBundleInputObj() {
		return bundleInputObj;
	}

	public void setBundleInputObj(Element bundleInputObj) {
		this.bundleInputObj = bundleInputObj;
	}
	
	/**
	 * The rule is looked up for the enterprise code held in a static field of the item details
	 * behaviour, so its result follows whatever that field currently holds.
	 */
	public String getAvailableQtyforItem() {
		return YCDApplicationContext.getInstance().getRule("YCD_SHOW_AVAILABLE_QTY_ON_ALT_STORES", YCDItemDetailsPageBehavior.enterpriseCode);
	}
	
}
