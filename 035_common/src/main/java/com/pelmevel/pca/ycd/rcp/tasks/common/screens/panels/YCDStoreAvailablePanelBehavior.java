/*
 * Decides what a store panel's availability label shows and how the panel is coloured, for either
 * one promise line bound as the "PromiseLine" model or a bundle of component promise lines.
 * evaluateDynamicBinding picks an assignment by the panel's mode: mode 0 takes the latest ship
 * date, and mode 1 takes each line's earliest date or, for a single line with quantities shown,
 * the on-hand figure from getAvailableQty. It turns that assignment into "Today", a formatted date
 * or a quantity, and sets the panel green, yellow or standard. For a bundle, the constructor must
 * build bundleInputObj before any evaluation, because the chosen ship date is appended there and
 * getEvent later imports that element.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDStoreAvailablePanelBehavior extends YRCBehavior
{

	/**
	 * The owning panel, read for its mode and told its colour and availability; every constructor
	 * casts the owner composite to this type, so any other composite throws ClassCastException.
	 */
	private YCDStoreAvailablePanel 						page 						= null;
	/**
	 * Set to true whenever the label turns green, that is, for a ship date of today or a shown
	 * on-hand quantity.
	 */
	private boolean 									currentlyAvailable 			= false;
	/**
	 * Non-null only for a bundle; evaluateDynamicBinding chooses the bundle branch when this is
	 * non-null, not by its size, so an empty list gives an empty label and an unavailable panel.
	 */
	private ArrayList componentPromiseLines=null;
	/**
	 * PromiseLine element carrying LineId and ShipNode for a bundle; it stays null unless the
	 * component list is non-empty.
	 */
	private Element bundleInputObj=null;
	private String sLineId=null;
	private String shipNode=null;

	
	public YCDStoreAvailablePanelBehavior(Composite ownerComposite,String formId)
	{
		super(ownerComposite,formId);
		page = (YCDStoreAvailablePanel)ownerComposite;
	}
	
	
	public YCDStoreAvailablePanelBehavior(Composite ownerComposite,Object inputObject, String formId)
	{
		super(ownerComposite,formId,inputObject);
		page = (YCDStoreAvailablePanel)ownerComposite;
		if(this.getInputObject() != null)
			      setModel("PromiseLine", (Element)getInputObject(), false);
	}
	
	  /**
	   * Bundle constructor: the first component line is bound as the model, while the label's
	   * value is computed over all components.
	   */
	  public YCDStoreAvailablePanelBehavior(Composite ownerComposite, String formId, ArrayList componentPromiseLines, String sLineId, String shipNode) {
			super(ownerComposite, formId);
			page = (YCDStoreAvailablePanel) ownerComposite;
			this.componentPromiseLines = componentPromiseLines;
			if((componentPromiseLines!=null) && (!componentPromiseLines.isEmpty()))
			{	 
				// sLineId and shipNode must be set before getElemFromComponent reads them.
				this.sLineId=sLineId;
				this.shipNode=shipNode;
				bundleInputObj=getElemFromComponent();
				setModel("PromiseLine", (Element) componentPromiseLines.get(0), false);
			}
	  }
	  
		public void init()
		{	
		}
		
	public boolean isCurrentlyAvailable()
	{	
		return currentlyAvailable;
	}
	/**
	 * Only "lblAvailableDate" yields text; every other control, "lblUnavailable" included, gets an
	 * empty string.
	 */
	public String evaluateDynamicBinding(String controlName,Element modelElement)
	{
		boolean doNotShowQty = YRCPlatformUI.equals(YCDApplicationContext.
		getInstance().getAvailableQtyforItem(), "N");
		
		if (YRCPlatformUI.equals(controlName, "lblAvailableDate")) 
		{
			if(componentPromiseLines!=null) {
				Element eFinalAssignment  = null;
			
				// A mode other than 0 or 1 leaves the assignment null, which marks the panel
				// unavailable.
				if(page.getMode() == 0)
				{
					eFinalAssignment = getBundleFinalAssignment();
				}
				else if(page.getMode() == 1)
				{
					eFinalAssignment = getBundleFirstAssignment();
				}
				if(YRCPlatformUI.isVoid(modelElement) == false && YRCPlatformUI.isVoid(eFinalAssignment) == false) {
					page.setAvailable(true);
					try
					{	
						
						String display=getDateDisplay(YRCDateTimeUtils.getDate(eFinalAssignment.getAttribute("ShipDate"),false));
						// Records the chosen ship date under a new Assignments/Assignment child of
						// bundleInputObj so getEvent sends it with the action; each evaluation
						// adds another such child.
						Element assignmentsElem = YRCXmlUtils.createChild(bundleInputObj, "Assignments");
						Element assignmentElem = YRCXmlUtils.createChild(assignmentsElem, "Assignment");
						assignmentElem.setAttribute("ShipDate", eFinalAssignment.getAttribute("ShipDate"));
						// Example: a ship date whose string matches the current date gives "Today"
						// and a green panel, and a later date gives its formatted form and a
						// yellow panel.
						if(YRCPlatformUI.equals("Today", display))
						{
							page.setGreen();
							currentlyAvailable = true;
						}
						else
							page.setYellow();
						return YRCPlatformUI.getString(display);
					} 
					catch (Exception ex) 
					{
						// A failure while parsing or formatting the ship date leaves the label
						// empty, with the panel already marked available.
						if (YRCPlatformUI.isTraceEnabled())
							YRCPlatformUI.trace("Error when evaluating availability date for bundle component.");
						
						return "";
					}
				}
				else {
					page.setAvailable(false);
					page.setStandard();
				}
			} else {
			
				Element eFinalAssignment  = null;
				
				if(page.getMode() == 0)
				{
					eFinalAssignment = getFinalAssignment(modelElement);
				}
				else if(page.getMode() == 1)
				{
					// With quantities shown, mode 1 uses getAvailableQty, which returns the model
					// element itself marked with a quantity, a ship date or IsUnavailable.
					if (doNotShowQty)
						eFinalAssignment = getFirstAssignment(modelElement);
					else{
						eFinalAssignment = getAvailableQty(modelElement);
					}				
				}
				
				// Requires a model, an assignment, and an IsUnavailable that is not true; the "Y"
				// written by getAvailableQty is what fails the last test.
				if(YRCPlatformUI.isVoid(modelElement) == false && YRCPlatformUI.isVoid(eFinalAssignment) == false && (YRCPlatformUI.isVoid(eFinalAssignment) || 
						YRCXmlUtils.getBooleanAttribute(eFinalAssignment, "IsUnavailable") == false)) {
					page.setAvailable(true);
					try
					{	
						String display="";
						// An assignment without ShipDate, such as an on-hand result from
						// getAvailableQty, starts with an empty display.
						if(!YRCPlatformUI.isVoid(eFinalAssignment.getAttribute("ShipDate")))
							display =getDateDisplay(YRCDateTimeUtils.getDate(eFinalAssignment.getAttribute("ShipDate"),false));
						// A quantity replaces the date text and shows green; for example,
						// AvailableOnhandQuantity "5" displays "5".
						if (!YRCPlatformUI.isVoid(eFinalAssignment.
								getAttribute("AvailableOnhandQuantity")) && !doNotShowQty) {
							page.setGreen();
							currentlyAvailable = true;
							display = eFinalAssignment.
									getAttribute("AvailableOnhandQuantity");
						}else{
							// Without a shown quantity, an empty display is not "Today" and so
							// turns the panel yellow.
							if(YRCPlatformUI.equals("Today", display))
							{
								page.setGreen();
								currentlyAvailable = true;
							}
							else
								page.setYellow();
						}
						return YRCPlatformUI.getString(display);
					} 
					catch (Exception ex) 
					{
						if (YRCPlatformUI.isTraceEnabled())
							YRCPlatformUI.trace("Error when evaluating availability date.");
						
						return "";
					}
				}
				else {
					page.setAvailable(false);
					page.setStandard();
				}
			}
		}
		else if(YRCPlatformUI.equals(controlName,"lblUnavailable"))
		{
			return "";
		}
		return "";
	}	
	
	// Marks the model element with the on-hand quantity, the first future ship date, or as unavailable.
	private Element getAvailableQty(Element modelElement) {
		// A missing Availability or AvailableInventory returns null, which evaluateDynamicBinding
		// treats as unavailable.
		Element availability = YRCXmlUtils.getChildElement(modelElement, "Availability");
		if(null == availability)
			return null;
		Element AvailableInventory = YRCXmlUtils.getChildElement
				(availability, "AvailableInventory");
		if(null == AvailableInventory)
			return null;
		
		// Results are written onto the bound model element itself, so they remain on it after this
		// call.
		boolean isOnhand=false;
		// Example: an AvailableOnhandQuantity of 3 copies "3" onto the model, while 0 falls
		// through to the unlimited check.
		if(YRCXmlUtils.getDoubleAttribute
				(AvailableInventory, "AvailableOnhandQuantity")>0) {
			isOnhand=true;
			modelElement.setAttribute("AvailableOnhandQuantity", 
					AvailableInventory.getAttribute("AvailableOnhandQuantity"));
			return modelElement;
		}
		else if(isInfinite(AvailableInventory)){
			isOnhand=true;
			// Unlimited stock shows the localized INFINITE_AVAILABLE text in place of a number.
			modelElement.setAttribute("AvailableOnhandQuantity", 
					(YRCPlatformUI.getString("INFINITE_AVAILABLE")));
			return modelElement;
		}if(isOnhand == false)
		{
			Element avInventory = null;
			// Scans every child of Availability in document order, AvailableInventory included;
			// the first with a positive AvailableFutureQuantity supplies its StartDate as the ship
			// date.
			for (Iterator<Element> itr = YRCXmlUtils.getChildren(availability); itr.hasNext();) 
			{
				avInventory = itr.next();
				 if(YRCXmlUtils.getDoubleAttribute(avInventory, "AvailableFutureQuantity")>0) {
					 modelElement.setAttribute("ShipDate", avInventory.getAttribute("StartDate"));
					 return modelElement; 
				}
			}
		}
		// With nothing on hand, unlimited or in the future, this "Y" makes evaluateDynamicBinding
		// mark the panel unavailable.
		modelElement.setAttribute("IsUnavailable", "Y");
		return modelElement;
	}
	
	/**
	 * True only when AvailableQuantity is exactly 0 and AvailableFromUnplannedInventory is true;
	 * for example, 0 with Y gives true, and 2 with Y gives false.
	 */
	private boolean isInfinite(Element availableInventory) {
		boolean getAvailableFromUnplanned = YRCXmlUtils.getBooleanAttribute
				(availableInventory, "AvailableFromUnplannedInventory");
		double onhandQty = YRCXmlUtils.getDoubleAttribute
				(availableInventory, "AvailableQuantity");
		if(onhandQty == 0.0 && getAvailableFromUnplanned)
			return true;
		return false;
	}
	
	/**
	 * Folds the components through getFinalAssignment and keeps the latest ship date seen; for
	 * example, components whose latest dates are day 3 and day 5 give the day-5 assignment. A
	 * component without a usable assignment, or an empty list, gives null.
	 */
	private Element getBundleFinalAssignment()
	{
		Element eAssignment = null;
		int size = componentPromiseLines.size();
		for (int i = 0; i < size; i++)
		{
			Element ePromiseLine = (Element)componentPromiseLines.get(i);
			eAssignment = getFinalAssignment(ePromiseLine,eAssignment);
			if(eAssignment == null)
				return null;
		}
		return eAssignment;
	}
	
	/**
	 * A single assignment without ShipDate voids the line. With no assignments at all, the
	 * line yields null even when oldAssignment is set.
	 */
	private Element getFinalAssignment(Element ePromiseLine, Element oldAssignment)
	{
		Element eAssignment = null;
		// Takes the assignment with the latest ShipDate; only a strictly later date replaces the
		// current one, so on equal dates the earlier assignment in the list stays.
		for(Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(ePromiseLine,"Assignments",true)); I.hasNext();)
		{
			Element tempAssignment = (Element)I.next();
				if(YRCPlatformUI.isVoid(tempAssignment.getAttribute("ShipDate")))
					return null;
				
				if(YRCPlatformUI.isVoid(eAssignment) ||
					YRCXmlUtils.getDateTimeAttribute(eAssignment,"ShipDate",true).before(YRCXmlUtils.getDateTimeAttribute(tempAssignment,"ShipDate",true)))
				{
					eAssignment = tempAssignment;
				}
			
		}
		
		// Keeps whichever is later of this line's latest assignment and the running result; on
		// equal dates this line's assignment is returned.
		if(!YRCPlatformUI.isVoid(oldAssignment) && !YRCPlatformUI.isVoid(eAssignment))
		{
			if(YRCXmlUtils.getDateTimeAttribute(eAssignment,"ShipDate",true).before(YRCXmlUtils.getDateTimeAttribute(oldAssignment,"ShipDate",true)))
				return oldAssignment;				
		}
		return eAssignment;
	}

	/**
	 * Latest-dated assignment of a single promise line, used in mode 0.
	 */
	private static Element getFinalAssignment(Element ePromiseLine)
	{
		Element eAssignment = null;
		boolean isSubOnOrderAllowed = YRCXmlUtils.getBooleanAttribute(ePromiseLine, "IsSubOnOrderAllowed");
		for(Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(ePromiseLine,"Assignments",true)); I.hasNext();)
		{
			Element tempAssignment = (Element)I.next();
			// Unless IsSubOnOrderAllowed is true, any assignment listing substitute items makes
			// the whole line yield null.
			if(!isSubOnOrderAllowed){
				Element substituteItems = YRCXmlUtils.getChildElement(tempAssignment, "SubstituteItems");
				if(!YRCPlatformUI.isVoid(substituteItems)
						&& substituteItems.hasChildNodes())
					return null;
			}
			// A single undated assignment also voids the line.
			if(YRCPlatformUI.isVoid(tempAssignment.getAttribute("ShipDate")))
				return null;
			
			if(YRCPlatformUI.isVoid(eAssignment) || 
				YRCXmlUtils.getDateTimeAttribute(eAssignment,"ShipDate",true).before(YRCXmlUtils.getDateTimeAttribute(tempAssignment,"ShipDate",true)))
			{
				eAssignment = tempAssignment;
			}
		}				
		return eAssignment;
	}
	
	/**
	 * Each component contributes its earliest dated assignment, and the running result keeps the
	 * later of these, giving the date by which every component can first ship; for example,
	 * earliest dates of day 2 and day 4 give day 4. A null from any component gives null.
	 */
	private Element getBundleFirstAssignment()
	{
		Element eAssignment = null;
		int size = componentPromiseLines.size();
		for (int i = 0; i < size; i++)
		{
			Element ePromiseLine = (Element)componentPromiseLines.get(i);
			eAssignment = getFirstAssignment(ePromiseLine, eAssignment);
			if(eAssignment == null)
				return null;
		}
		return eAssignment;
	}
	
	private static Element getFirstAssignment(Element ePromiseLine, Element oldAssignment)
	{
		Element eAssignment = null;
		// Undated assignments are skipped here rather than voiding the line; among dated ones the
		// strictly earliest wins, and on ties the first is kept.
		for(Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(ePromiseLine,"Assignments",true)); I.hasNext();)
		{
			Element tempAssignment = (Element)I.next();
			if((!YRCPlatformUI.isVoid(tempAssignment.getAttribute("ShipDate"))))
			{
				if(YRCPlatformUI.isVoid(eAssignment) || 
						YRCXmlUtils.getDateTimeAttribute(eAssignment,"ShipDate",true).after(YRCXmlUtils.getDateTimeAttribute(tempAssignment,"ShipDate",true)))
						{
							eAssignment = tempAssignment;
						}
			}
		}
		// Returns the later of this line's earliest assignment and the running result.
		if(!YRCPlatformUI.isVoid(oldAssignment))
		{
			if(YRCXmlUtils.getDateTimeAttribute(eAssignment,"ShipDate",true).before(YRCXmlUtils.getDateTimeAttribute(oldAssignment,"ShipDate",true)))
				return oldAssignment;				
		}
		return eAssignment;		
	}	
	
	/**
	 * Earliest dated assignment of one line, or null when no assignment has a ShipDate.
	 */
	private static Element getFirstAssignment(Element ePromiseLine)
	{
		Element eAssignment = null;
		for(Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(ePromiseLine,"Assignments",true)); I.hasNext();)
		{
			Element tempAssignment = (Element)I.next();
			if((!YRCPlatformUI.isVoid(tempAssignment.getAttribute("ShipDate"))))
			{
				if(YRCPlatformUI.isVoid(eAssignment) || 
						YRCXmlUtils.getDateTimeAttribute(eAssignment,"ShipDate",true).after(YRCXmlUtils.getDateTimeAttribute(tempAssignment,"ShipDate",true)))
						{
							eAssignment = tempAssignment;
						}
			}
		}
		return eAssignment;		
	}	
	
	/**
	 * Both dates are rendered by the same YRCDateTimeUtils.getString call; "Today" is returned
	 * only when the two strings match exactly, and otherwise YCDDateTimeUtils formats the ship
	 * date.
	 */
	private static String getDateDisplay(Date shipDate) 
	{
		String strCurrentDate = YRCDateTimeUtils.getString((Date)YRCDateTimeUtils.newDate(),true);
		String shipDateForTodayComparision = YRCDateTimeUtils.getString(shipDate,true);
		return (YRCPlatformUI.equals(strCurrentDate,shipDateForTodayComparision)? "Today" :YCDDateTimeUtils.getFormattedDate(shipDate)); 
	}
	
	/**
	 * Wraps the panel's data in an "Action" element whose Action attribute names the action: a
	 * single-line panel imports its input object, and a bundle panel imports bundleInputObj with
	 * any ship dates recorded by evaluateDynamicBinding.
	 */
	public Element getEvent(String sAction) 
	{
		Element actionElem = YRCXmlUtils.createDocument("Action").getDocumentElement();
		actionElem.setAttribute("Action", sAction);
		if((Element)getInputObject() != null)
		{ 
			YRCXmlUtils.importElement(actionElem, ((Element)getInputObject()));
		} else if(componentPromiseLines!=null){
			YRCXmlUtils.importElement(actionElem, bundleInputObj);
		}
		return actionElem;
	}
	
	/**
	 * Builds a standalone PromiseLine element from sLineId and shipNode, so those fields must be
	 * set before this is called.
	 */
	public Element getElemFromComponent()
	{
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
}
