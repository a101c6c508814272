/*
 * Backs a delivery line details screen whose main model is a work order ("DeliveryLineDetails"),
 * with an optional generated work order ("generatedWorkOrder") that carries a suggested
 * appointment. init loads the work order, time zone and enterprise code, asks for the item UOM
 * list and binds the instruction fields, after which the constructor sets icons, editability and
 * split-line links from the last appointment. Calendar dialogs and shared tasks return a new
 * appointment through setAppointment, which marks the screen dirty. getTargetXml then turns the
 * edited instructions, a suggested slot or the moved existing slot into a WorkOrder element for
 * saving, and handleSplitOrder builds a chain of API calls that split the order.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.IYRCSharedTaskCallbackHandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDDeliveryLineDetailsCompositeBehavior extends YCDBehavior implements
		IYRCSharedTaskCallbackHandler {
	/**
	 * The composite this behavior drives; it is cast from the constructor's composite argument, so
	 * that composite must be a YCDDeliveryLineDetailsComposite.
	 */
	YCDDeliveryLineDetailsComposite owner = null;
	/**
	 * Time zone of the work order, read from its Timezone attribute in init and used to format and
	 * parse every appointment date on this screen.
	 */
	private String timeZone;
	/**
	 * Enterprise code of the work order, set in init; it is handed to the UOM list handling and
	 * returned as the context organization code.
	 */
	private String enterpriseCode;
	/**
	 * Constructor
	 * 
	 * @param ownerComposite
	 *            YCDDeliveryLineDetailsComposite
	 * @param formId
	 *            form id
	 * @param inputObject
	 *            input of the screen
	 */
	public YCDDeliveryLineDetailsCompositeBehavior(Composite ownerComposite, String formId,
			Object inputObject) {
	    this(ownerComposite, formId, inputObject, null);
	}

   /**
    * Stores the generated work order before the screen is controlled, because controlScreen and
    * shouldHideSplitLink read the generatedWorkOrder model.
    */
   public YCDDeliveryLineDetailsCompositeBehavior(Composite ownerComposite, String formId,
         Object inputObject, Element generatedXml) {
        super(ownerComposite, formId, inputObject);
        setModel("generatedWorkOrder", generatedXml);
        owner = (YCDDeliveryLineDetailsComposite) ownerComposite;
        // controlScreen calls getAttribute on the DeliveryLineDetails model without a void check,
        // so that model must already be set when super returns.
        owner.setAppointment(getModel("DeliveryLineDetails"));
        // Suggestions are shown only when a generated work order was passed; with the
        // three-argument constructor the model is null and this is skipped.
        if (!YRCPlatformUI.isVoid(generatedXml)) {
            owner.setSuggestions(generatedXml, getModel("DeliveryLineDetails"));
        }
        controlScreen();
    }

    public String getTimeZone() {
		return timeZone;
	}

	/**
	 * This method is used to control the screen.
	 */

	private void controlScreen() {
		// Handle Timezone.
		handleTimeZone(timeZone);
		//Appointment Status
		Element elemWorkOrder=getModel("DeliveryLineDetails");
		// Only the last WorkOrderAppointment counts as the current appointment; the same XPath is
		// used throughout this class.
		Element elemAppointment=(Element)YRCXPathUtils.evaluate(elemWorkOrder,
				"WorkOrderAppointments/WorkOrderAppointment[last()]", XPathConstants.NODE);
		if(!YRCPlatformUI.isVoid(elemAppointment)){
			String status=elemAppointment.getAttribute("ApptStatus");
			// getAttribute returns an empty string for a missing ApptStatus, so an appointment
			// without a status falls through to the branch that clears the icons.
			if(status.equals("COMPLETE") )
				owner.setIcons(YRCPlatformUI.getImage("AppointmentCompleted"));
			else if(status.equals("FAILED"))
			{
				owner.setIcons(YRCPlatformUI.getImage("AppointmentFailed"));
				// A failed appointment also shows the extra attributes panel, which holds the
				// failure reason resolved by getFailureReason.
				handleFailure();
			}
			else
				owner.setIcons(null);
		}
		// Mark Instructions as non editable if OpenWorkOrderFlag is 'N'
		
		if (getModel("DeliveryLineDetails").getAttribute("OpenWorkOrderFlag").equals("N")) {
			// A closed work order (OpenWorkOrderFlag "N") makes the instructions read-only and
			// disables every component under the root panel.
			Text txtInstructions = (Text) getControl("txtInstructions");
			txtInstructions.setEditable(false);
			owner.disableComponents(owner.getRootPanel());
		}
		owner.handleDisplayForPanels();
		owner.hideSplitLineLink(shouldHideSplitLink());
		// The split override is offered only when the split panel is hidden, a split is still
		// possible and the work order already has an appointment to move.
		if(owner.splitPanelHidden() && !shouldHideSplitLink() && hasExistingAppointment())
		{
			owner.showSplitLineOverride(!shouldHideSplitLink());
		}
	}

	/**
	 * A status of zero or less only writes a trace, leaving the models unchanged; among successful
	 * calls only getItemUOMMasterList is handled here.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		if(ctx.getInvokeAPIStatus() <=0)
		    YRCPlatformUI.trace("Api Call failed");
		else
		{
		  if(YRCPlatformUI.equals(ctx.getApiName(), "getItemUOMMasterList"))
		  {
		    setUomList(ctx.getOutputXml().getDocumentElement(), enterpriseCode);		    
		  }
		}
	}
	
	
	@Override
	public Element getModel(String nameSpace) {
		return super.getModel(nameSpace);
		
	}
	/**
	 * Setter Method for UOM List
	 */
	private void setUomList(Element eUomList, String sOrganizationCode)
    {
      // The organization code is passed in but not used by this method; the UOM list is merged
      // into the work order model.
      setDeliveryLineDetails(getModel("DeliveryLineDetails"), eUomList);
      
    }
	
	

	/**
	 * True when the work order has at least one WorkOrderAppointment child.
	 */
	private boolean hasExistingAppointment()
	{
		Element existingAppt=(Element)YRCXPathUtils.evaluate(getModel("DeliveryLineDetails"), "WorkOrderAppointments/WorkOrderAppointment[last()]", XPathConstants.NODE);
		if(!YRCPlatformUI.isVoid(existingAppt))
			return true;
		return false;
	}

	/**
	 * The split link is hidden in three cases: there is no generated work order, the generated one
	 * was newly "Created", or the work order has no problem lines. For example, CreatedOrModified
	 * "Modified" with problem lines present gives false, so the link stays visible.
	 */
	private boolean shouldHideSplitLink() {
		
		return YRCPlatformUI.isVoid(getModel("generatedWorkOrder")) || getModel("generatedWorkOrder").getAttribute("CreatedOrModified").equals("Created") || !YCDDeliveryUtils.hasProblemLines(getModel("DeliveryLineDetails")) ;
	}

	private void handleFailure() {
		owner.showExtraAttributes();
	}

	/**
	 * This method is used to initialize the screen.
	 */

	public void init() {
		// Set Defaults
		Object inputObject = getInputObject();
		// The work order and, for editor input, the failure reasons model are both taken from the
		// input object.
		Element elemWorkOrder = setDefaultModels(inputObject);
		// timeZone is read before the model is set so that bindings evaluated during setModel can
		// format dates in the work order's zone.
		timeZone = elemWorkOrder.getAttribute("Timezone");
		// Set Flag for isCalledFromSetModel.
		getControl("txtInstructions").setData("isCalledFromSetModel", "Y");
		setModel("DeliveryLineDetails", elemWorkOrder);
		enterpriseCode = elemWorkOrder.getAttribute("EnterpriseCode");	
		// enterpriseCode must be assigned first, because the UOM list result is stored against it
		// in handleApiCompletion.
		callUomList();
		registerTargetBinding();
	}
	
  public String getContextOrganizationCode() 
  {
    return enterpriseCode;
  }

	/**
	 * The UOM list is imported only when the work order has no ItemUOMMasterList child yet, so a
	 * repeated completion does not add a second copy; the model is reset only after an import.
	 */
	private void setDeliveryLineDetails(Element elemWorkOrder, Element eUomTempList)
	{
	  Element elemExistingItemMaster = YRCXmlUtils.getChildElement(elemWorkOrder, "ItemUOMMasterList");
	  
	  if(YRCPlatformUI.isVoid(elemExistingItemMaster))
	  {
	    YRCXmlUtils.importElement(elemWorkOrder, eUomTempList);
	    setModel("DeliveryLineDetails", elemWorkOrder);
	  }
	}
	
	/**
	 * This method is used to handle the time zone.
	 * 
	 * @param timeZone
	 *            String
	 */

	private void handleTimeZone(String timeZone) {
		// Time zone images are shown as true when the work order's zone differs from the user's
		// zone, and false otherwise.
		if (!YCDDateTimeUtils.isUserTimeZone(timeZone))
			owner.showTimeZoneImages(true, timeZone);
		else
			owner.showTimeZoneImages(false, timeZone);
	}

	/**
	 * This method is used to bind the input xml and target xml.
	 */

	private void registerTargetBinding() {
		// These bindings build the Instructions target model from the work order key and the
		// DELIVERY instruction's sequence number and type, which getTargetXml and setAppointment
		// read back.
		registerStaticTargetBinding("Instructions:/WorkOrder/@WorkOrderKey",
				"DeliveryLineDetails:/WorkOrder/@WorkOrderKey");
		registerStaticTargetBinding("Instructions:/WorkOrder/Instructions/Instruction/@SequenceNo",
				"DeliveryLineDetails:/WorkOrder/Instructions/Instruction[@InstructionType = 'DELIVERY']/@SequenceNo");
		registerStaticTargetBinding("Instructions:/WorkOrder/Instructions/Instruction/@InstructionType",
				"DeliveryLineDetails:/WorkOrder/Instructions/Instruction[@InstructionType = 'DELIVERY']/@InstructionType");
	}

	/**
	 * This method is used to set the default models for
	 * YCDDeliveryLineDetailsComposite.
	 * 
	 * @param inputObject
	 *            Object
	 * @return Element
	 */

	private Element setDefaultModels(Object inputObject) {
		// Editor input carries the work order XML plus a failure reasons element as its input
		// object; any other input is taken to be the work order element itself and no
		// FailureReasons model is set.
		if (inputObject instanceof YRCEditorInput) {
			YRCEditorInput input = (YRCEditorInput) inputObject;
			Element eFailureReasons = (Element) input.getInputObject();
			setModel("FailureReasons", eFailureReasons);
			return input.getXml();
		} else {
			return (Element) inputObject;
		}
	}

	/**
	 * This method returns the target XML.
	 * 
	 * @return Element
	 */

	public Element getTargetXml() {
		// Returns null when nothing needs saving; otherwise a WorkOrder element keyed by the
		// screen's WorkOrderKey. For example, unedited text, no suggestion, a clean screen and a
		// generated work order marked "N" give null, while the same case marked "Modified" gives
		// an empty WorkOrder carrying only the key.
		Element elemWorkOrder = null;
		if (owner.isTextModified())
			elemWorkOrder = getTargetModel("Instructions");
		// A suggestion counts only when it has ApptStartTimestamp; its dates take priority over
		// the existing appointment's dates.
		Element elemSuggestedAppt = YRCXmlUtils.getChildElement(getModel("generatedWorkOrder"), "SuggestedAppointment");
		      
		if (!YRCPlatformUI.isVoid(elemSuggestedAppt) && elemSuggestedAppt.hasAttribute("ApptStartTimestamp")) {
			if (YRCPlatformUI.isVoid(elemWorkOrder))
				elemWorkOrder = YRCXmlUtils.createDocument("WorkOrder")
						.getDocumentElement();
			Element elemWOAppts = YRCXmlUtils.createChild(elemWorkOrder,"WorkOrderAppointments");
			Element elemWOAppt = YRCXmlUtils.createChild(elemWOAppts,"WorkOrderAppointment");
			copyAttributes(elemSuggestedAppt,elemWOAppt);
			
			Element existingAppt=(Element)YRCXPathUtils.evaluate(getModel("DeliveryLineDetails"), "WorkOrderAppointments/WorkOrderAppointment[last()]", XPathConstants.NODE);
			// The existing ApptSeq is sent only when the last appointment is still OPEN, so a
			// suggestion updates that appointment; for COMPLETE or FAILED no sequence is sent.
			if(!YRCPlatformUI.isVoid(existingAppt)  && existingAppt.hasAttribute("ApptStatus") && existingAppt.getAttribute("ApptStatus").equals("OPEN"))
			{
				elemWOAppt.setAttribute("ApptSeq", existingAppt.getAttribute("ApptSeq"));
			}
			
		}
		//No suggestions but the screen is dirty: send back the existing appointment dates without time zone
		else if (!owner.hasSuggestions() && isDirty())
		{
			if (YRCPlatformUI.isVoid(elemWorkOrder))
				elemWorkOrder = YRCXmlUtils.createDocument("WorkOrder")
						.getDocumentElement();
			Element elemExistingAppt=(Element)YRCXPathUtils.evaluate(getModel("DeliveryLineDetails"), "WorkOrderAppointments/WorkOrderAppointment[last()]", XPathConstants.NODE);
			if(!YRCPlatformUI.isVoid(elemExistingAppt))
			{
				Element elemWOAppts = YRCXmlUtils.createChild(elemWorkOrder,"WorkOrderAppointments");
				Element elemWOAppt = YRCXmlUtils.createChild(elemWOAppts,"WorkOrderAppointment");
				elemWOAppt.setAttribute("PromisedApptStartDate", getDateStrWithOutTimeZone(elemExistingAppt.getAttribute("PromisedApptStartDate")));
				elemWOAppt.setAttribute("PromisedApptEndDate", getDateStrWithOutTimeZone(elemExistingAppt.getAttribute("PromisedApptEndDate")));
				elemWOAppt.setAttribute("ApptSeq", elemExistingAppt.getAttribute("ApptSeq"));
			}
		}
		// With no edits and no appointment to send, an empty WorkOrder is still returned when a
		// generated work order exists and its CreatedOrModified is not "N".
		if(YRCPlatformUI.isVoid(elemWorkOrder))
		{
			Element eGenWO=getModel("generatedWorkOrder");
			if(!YRCPlatformUI.isVoid(eGenWO) && !eGenWO.getAttribute("CreatedOrModified").equals("N"))
			{
				elemWorkOrder = YRCXmlUtils.createDocument("WorkOrder")
				.getDocumentElement();
			}
		}
		if (!YRCPlatformUI.isVoid(elemWorkOrder))
			elemWorkOrder.setAttribute("WorkOrderKey", getModel("DeliveryLineDetails").getAttribute("WorkOrderKey"));
		return elemWorkOrder;
	}

	/**
	 * This method is used to copy the attributes from suggested appointment.
	 * 
	 * @param elemSuggestedAppt
	 *            Element
	 * @param elemWOAppt
	 *            Element
	 */

	private void copyAttributes(Element elemSuggestedAppt, Element elemWOAppt) {
		//We need to return back date without time zone.
		elemWOAppt.setAttribute(
				"PromisedApptStartDate", getDateStrWithOutTimeZone(elemSuggestedAppt
						.getAttribute("ApptStartTimestamp")));
		// The end timestamp goes through the same conversion as the start, so both promised dates
		// reach the target in one format.
		elemWOAppt.setAttribute(
				"PromisedApptEndDate", getDateStrWithOutTimeZone(elemSuggestedAppt
						.getAttribute("ApptEndTimestamp")));

	}
	/**
	 * This method is used to return the date as string without the time zone.
	 */

	private String getDateStrWithOutTimeZone(String dateStr) {
		// Parses the XML date in the work order's time zone, then reformats it through
		// getDeformattedDateTime; the result depends on the timeZone field that init set.
		Date date = YCDDateTimeUtils.getDateFromXml(dateStr, YCDDateTimeUtils
				.getTimeZoneFromString(timeZone));
		return YCDDateTimeUtils.getDeformattedDateTime(date);
	}
	
	/**
	 * Open the Calendar Dialog for changing the appointment.
	 */

	public void openDialogueForChangeAppointment() {
		// The dialog input depends on whether an appointment exists and whether the screen holds
		// suggestions.
		Element eAppt = (Element) YRCXPathUtils.evaluate(
				getModel("DeliveryLineDetails"), "WorkOrderAppointments/WorkOrderAppointment[last()]",
				XPathConstants.NODE);
		//When suggestions exist, the generated work order is passed along with the
		//existing appointment to the calendar.
		if (!YRCPlatformUI.isVoid(eAppt)) 
		{
			// The appointment is cloned so that importing the generated work order into it leaves
			// the DeliveryLineDetails model unchanged.
			Element eClone = (Element) eAppt.cloneNode(true);
			if (owner.hasSuggestions()) 
			{
				YRCXmlUtils.importElement(eClone, getModel("generatedWorkOrder"));
			}
			openApptDialog(getModel("DeliveryLineDetails"), eClone);
		} 
		else 
		{
			// With no existing appointment the generated work order is passed, or the work order
			// itself when there is no generated work order.
			Element eGenWO = getModel("generatedWorkOrder");
			// With neither an appointment nor a generated work order, the work order itself is
			// passed and makeInput takes its WorkOrder branch.
			openApptDialog(getModel("DeliveryLineDetails"),
					YRCPlatformUI.isVoid(eGenWO) ? getModel("DeliveryLineDetails") : eGenWO);
		}
	}
	
	/**
	 * This method is used to create the dialogue for appointment.
	 * @param elemWorkOrder Element
	 * @param elemAppt Element
	 */
	
	private void openApptDialog(Element elemWorkOrder, Element elemAppt) {
		Element elemInput = makeInput(elemWorkOrder, elemAppt);
      // The composite is added as a change listener, so a chosen appointment reaches the composite
      // rather than being returned from open.
      YCDCalendarHandler handler= new YCDDSCalendarHandler();
		YCDChangeDeliveryAppointmentDialogue appointmentDialog = new YCDChangeDeliveryAppointmentDialogue(
				YRCPlatformUI.getShell(), 0, elemInput, handler);
		appointmentDialog.addChangeListener(owner);
		// Fixed dialog size of 821 by 565 with the Select_Appointment title key.
		YRCDialog dialog = new YRCDialog(appointmentDialog, 821, 565,
				"Select_Appointment", "ApplicationTitleImage");
		dialog.open();
	}
	
	/**
	 * Create the input document required to open the appointment calendar
	 * @param elemWorkOrder Element
	 * @param elemAppt Element
	 * @return Element
	 */
	private Element makeInput(Element elemWorkOrder, Element elemAppt) {
		// Builds a fresh WorkOrder input holding the time zone, key, enterprise code and
		// UseDefaultApi "Y", so the calendar never edits the screen's models.
		Element elemInput = YRCXmlUtils.createDocument("WorkOrder")
				.getDocumentElement();

		elemInput.setAttribute("Timezone", elemWorkOrder
				.getAttribute("Timezone"));
		elemInput.setAttribute("UseDefaultApi", "Y");
		elemInput.setAttribute("WorkOrderKey", elemWorkOrder
				.getAttribute("WorkOrderKey"));
		elemInput.setAttribute("EnterpriseCode", 
				elemWorkOrder.getAttribute("EnterpriseCode"));
		Element elemSuggestedAppt = null;
		//Input is an existing work order appointment.
		if(elemAppt.getNodeName().equals("WorkOrderAppointment")){
			Element elemWorkOrderAppts = YRCXmlUtils.createChild(elemInput, "WorkOrderAppointments");
			Element elemWorkOrderAppt = YRCXmlUtils.createChild(elemWorkOrderAppts, "WorkOrderAppointment");
			elemWorkOrderAppt.setAttribute("PromisedApptStartDate", 
					elemAppt.getAttribute("PromisedApptStartDate"));
			elemWorkOrderAppt.setAttribute("PromisedApptEndDate", 
					elemAppt.getAttribute("PromisedApptEndDate"));
			// A suggestion is looked for inside the WorkOrder imported by
			// openDialogueForChangeAppointment when suggestions exist.
			Element elemWOInsideWOAppt=YRCXmlUtils.getChildElement(elemAppt, "WorkOrder");
			if(!YRCPlatformUI.isVoid(elemWOInsideWOAppt))
			{
				elemSuggestedAppt = YRCXmlUtils.getChildElement(elemWOInsideWOAppt, "SuggestedAppointment");
			}
		}
		//Input is a generated work order.
		else if(elemAppt.getNodeName().equals("WorkOrder"))
		{
			elemSuggestedAppt=YRCXmlUtils.getChildElement(elemAppt,"SuggestedAppointment");
		}
	
		// When the passed element holds no suggestion, the work order's own SuggestedAppointment
		// is used instead.
		if (YRCPlatformUI.isVoid(elemSuggestedAppt))
			elemSuggestedAppt = YRCXmlUtils.getChildElement(elemWorkOrder,"SuggestedAppointment");
		// Copy the suggested appointment into the input.
		if (!YRCPlatformUI.isVoid(elemSuggestedAppt) && !YRCPlatformUI.isVoid(elemSuggestedAppt
				.getAttribute("ApptStartTimestamp"))) {
			// Only start and end timestamps are copied, and only when a non-void
			// ApptStartTimestamp exists, so the calendar shows no empty suggestion.
			Element elemNewSuggestedAppt = YRCXmlUtils.createChild(elemInput,
					"SuggestedAppointment");
			String startDate = elemSuggestedAppt
					.getAttribute("ApptStartTimestamp");
			String endDate = elemSuggestedAppt.getAttribute("ApptEndTimestamp");

			elemNewSuggestedAppt.setAttribute("ApptStartTimestamp", startDate);
			elemNewSuggestedAppt.setAttribute("ApptEndTimestamp", endDate);
		}
		return elemInput;
	}
	/**
	 * This method is used to evaluate dynamic binding for the controls present
	 * in YCDDeliveryLineDetailsComposite.
	 * 
	 * @param controlName
	 *            the name of the control.
	 * @param modelElement
	 * @return String
	 */

	public String evaluateDynamicBinding(String controlName,
			Element modelElement) {
		// Each label is matched by exact control name; an unmatched name gives null.
		if (controlName.equals("lblExistingApptStatus")) {
			Element eAppt = (Element) YRCXPathUtils.evaluate(modelElement,
					"WorkOrderAppointments/WorkOrderAppointment[last()]",
					XPathConstants.NODE);
			return YCDDeliveryUtils.getStatusDescription(eAppt);
		}
		else if(controlName.equals("lblSuggestedApptStatus")){
			return YRCPlatformUI.getString("Delivery_Will_Now_Arrive");
		}
		else if(controlName.equals("lblSplitApptStatus")){
			return YRCPlatformUI.getString("Delivery_Will_Now_Arrive");
		}
		else if(controlName.equals("lblExistingAppt")){
			Element eAppt = (Element) YRCXPathUtils.evaluate(modelElement,
					"WorkOrderAppointments/WorkOrderAppointment[last()]",
					XPathConstants.NODE);
			return getExistingAppt(eAppt);
		}
		else if(controlName.equals("lblSplitAppt")){
		    return getSuggestedAppt(modelElement);
		}
		else if(controlName.equals("lblSuggestedAppt")){
			return getSuggestedAppt(modelElement);
		}
		else if(controlName.equals("lblReasonText")){
			return getFailureReason(modelElement);

		} 
		else if(controlName.equals("lblChargeAmount")){
			// ServiceAmount is formatted as the @ServiceAmount attribute, then shown as currency
			// in the work order's Currency.
			String serviceAmount =YRCFormatUtils.getFormattedValue("@ServiceAmount", modelElement.getAttribute("ServiceAmount"));
			return YRCPlatformUI.getFormattedCurrency(serviceAmount,modelElement.getAttribute("Currency"));
		} 
		else if(controlName.equals("lblAddress")){
		
    		Element elem= (Element) YRCXPathUtils.evaluate(modelElement, "PersonInfo", XPathConstants.NODE);
    		return YCDAddressUtils.getShortAddress(elem);
		}
		else if(controlName.equals("lblExisitngApptImage")){
			Element elemAppointment=(Element)YRCXPathUtils.evaluate(modelElement, "WorkOrderAppointments/WorkOrderAppointment[last()]",  XPathConstants.NODE);
			return getThemeForImage(elemAppointment);
		}
		else if(controlName.equals("lblSuggestedApptImage")){
			Element elemAppointment=(Element)YRCXPathUtils.evaluate(modelElement, "WorkOrderAppointments/WorkOrderAppointment[last()]",  XPathConstants.NODE);
			getThemeForImage(elemAppointment);
		}
		return null;
	}
	
	/**
	 * Maps COMPLETE to "AppointmentCompleted" and FAILED to "AppointmentFailed"; any other status
	 * or no appointment gives null.
	 */
	private String getThemeForImage(Element elemAppointment)
	{
		if(!YRCPlatformUI.isVoid(elemAppointment))
		{
			String status=elemAppointment.getAttribute("ApptStatus");

			if(status.equals("COMPLETE"))
				return "AppointmentCompleted";
			else if(status.equals("FAILED"))
			{
				return "AppointmentFailed";

			}
		}
		return null;
	}
	
	/**
	 * This method is used to get the failure reason.
	 * 
	 * @param modelElement
	 *            Element
	 * @return String
	 */
	private String getFailureReason(Element modelElement) {
		// The failure reason code of the last appointment is looked up in the FailureReasons
		// common codes, and the matching CodeShortDescription is returned. For example, code "X"
		// selects CommonCode[@CodeValue = 'X'].
		Element eFailureReasons = getModel("FailureReasons");
		Element eAppt = (Element) YRCXPathUtils.evaluate(modelElement,
				"WorkOrderAppointments/WorkOrderAppointment[last()]",
				XPathConstants.NODE);
		if (!YRCPlatformUI.isVoid(eAppt)) {
			String codeValue = eAppt.getAttribute("FailureReasonCode");
			// An unmatched code evaluates to an empty string here; null comes back only when there
			// is no appointment.
			return (String) YRCXPathUtils.evaluate(
					eFailureReasons, "CommonCode[@CodeValue = '"
							+ codeValue + "' ]/@CodeShortDescription",
					XPathConstants.STRING);

		}
		return null;
	}
	/**
	 * This method is used to get the existing appointment.
	 * @param eAppt Element
	 * @return String
	 */
	private String getExistingAppt(Element eAppt) {
		// Returns null with no appointment, a single space when the appointment has no start date,
		// and otherwise the service slot text in the work order's time zone.
		if (!YRCPlatformUI.isVoid(eAppt)) {
			String promisedApptStart = null;
			String promisedApptEnd = null;
			if (!YRCPlatformUI.isVoid(eAppt) && eAppt.hasAttribute("PromisedApptStartDate")) {
				promisedApptStart = eAppt.getAttribute("PromisedApptStartDate");
				promisedApptEnd = eAppt.getAttribute("PromisedApptEndDate");
			}
			if(!YRCPlatformUI.isVoid(promisedApptStart)) {
				return YCDDeliveryUtils.getServiceSlot(promisedApptStart,
						promisedApptEnd, timeZone);
			}
			return " ";

		}
		return null;
	}
	/**
	 * This method is used to get the suggested appointment.
	 * @param elemSuggestedAppt Element
	 * @return String
	 */
	private String getSuggestedAppt(Element elemSuggestedAppt) {
		// Reads the SuggestedAppointment child of the model element; when it is missing or has no
		// start timestamp, a single space is returned to blank the label.
		Element elemAppointment = YRCXmlUtils.getChildElement(elemSuggestedAppt,"SuggestedAppointment");
		String promisedApptStart = null;
		String promisedApptEnd = null;
		if (!YRCPlatformUI.isVoid(elemAppointment) && elemAppointment.hasAttribute("ApptStartTimestamp")) {
			promisedApptStart = elemAppointment.getAttribute("ApptStartTimestamp");
			promisedApptEnd = elemAppointment.getAttribute("ApptEndTimestamp");
		}
		if (!YRCPlatformUI.isVoid(promisedApptStart)) {
			return YCDDeliveryUtils.getServiceSlot(promisedApptStart,promisedApptEnd, timeZone);
		}
		return " ";
	}
	/**
	 * This method is used to return start time and end time for the appointment.
	 * Calls YCDDeliveryUtils.decodeServiceSlot
	 * @param date String
	 * @param time String
	 * @return String[]
	 */
	public String[] getApptStartAndEndTime(String date, String time) {
		// This local time zone comes from the model's Timezone attribute and hides the timeZone
		// field.
		String timeZone = getModel("DeliveryLineDetails").getAttribute("Timezone");
		return YCDDeliveryUtils.decodeServiceSlot(date, time, timeZone);
	}
	
	/**
	 * This method is used to handle split order.
	 * @return YRCApiContext
	 */
	public YRCApiContext handleSplitOrder() {
		
		// Collects one deleteWorkOrderLine input for each product delivery whose
		// CauseAppointmentChange is "Y".
		ArrayList workOrder = new ArrayList();
		Iterator iter = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(getModel("DeliveryLineDetails"),"WorkOrderProdDeliveries"));
		
		while (iter.hasNext()) {
			Element prod = (Element) iter.next();
			if(!YRCPlatformUI.isVoid(prod.getAttribute("CauseAppointmentChange")) && prod.getAttribute("CauseAppointmentChange").equals("Y"))
				workOrder.add(YCDInputXMLUtils.deleteWorkOrderLine(getModel("DeliveryLineDetails").getAttribute("WorkOrderKey"), prod.getAttribute("LineNo")));
		}

		// Two extra slots hold generateWorkOrder and getWorkOrderList after the deletes. For
		// example, two flagged lines give arrays of four with k = 2; no flagged lines leave k at
		// 0, so the arrays hold only those two calls.
		String[] names = new String[workOrder.size() + 2];
		Document[] docs = new Document[workOrder.size() + 2];
		int k = 0;
		for (int i = 0; i < workOrder.size(); i++) {
			names[i] = "deleteWorkOrderLine";
			docs[i] = (Document) workOrder.get(i);
			k = i + 1;
		}
		names[k] = "generateWorkOrder";
		// Both follow-up calls are keyed by the order's OrderHeaderKey, so the generation and the
		// list refresh cover the whole order, not this work order alone.
		docs[k] = YCDInputXMLUtils.getInputForGenerateWorkOrder(getModel("DeliveryLineDetails").getAttribute("OrderHeaderKey"), "N");
		names[k+1] = "getWorkOrderList";
	docs[k+1] = YCDInputXMLUtils.getWorkOrderListForOrder(getModel("DeliveryLineDetails").getAttribute("OrderHeaderKey"));

		YRCApiContext context = new YRCApiContext();
		context.setApiNames(names);
		context.setInputXmls(docs);
		return context;

	}

	/**
	 * This method is used to set the appointment.
	 * @param elemAppt Element
	 */
	public void setAppointment(Element elemAppt) {
		// With suggestions on screen, the new result replaces the generated work order model;
		// otherwise the new dates are written onto the existing appointment.
		if(owner.hasSuggestions())
			setModel("generatedWorkOrder", elemAppt);
		else
		{
			// elemAppt must contain a SuggestedAppointment in this branch, because its attributes
			// are read whenever an existing appointment is present.
			Element elemSuggestedAppt = YRCXmlUtils.getChildElement(elemAppt, "SuggestedAppointment");
			Element existingWorkOrder = getModel("DeliveryLineDetails");
			Element existingAppt=(Element)YRCXPathUtils.evaluate(existingWorkOrder, "WorkOrderAppointments/WorkOrderAppointment[last()]", XPathConstants.NODE);
	//		populate instructions on to this model as well.
			Element targetModel = getTargetModel("Instructions");
			Element elemExistingInstr = YRCXmlUtils.getChildElement(existingWorkOrder, "Instructions", true);
			// The existing Instructions child is removed before the import, leaving the work order
			// with one Instructions element.
			elemExistingInstr.getParentNode().removeChild(elemExistingInstr);
			YRCXmlUtils.importElement(existingWorkOrder, YRCXmlUtils.getChildElement(targetModel, "Instructions"));
			
			if(!YRCPlatformUI.isVoid(existingAppt))
			{
				existingAppt.setAttribute("PromisedApptStartDate",elemSuggestedAppt.getAttribute("ApptStartTimestamp"));
				existingAppt.setAttribute("PromisedApptEndDate", elemSuggestedAppt.getAttribute("ApptEndTimestamp"));
			}
			
			getControl("txtInstructions").setData("isCalledFromSetModel", "Y");
			setModel("DeliveryLineDetails",existingWorkOrder);
		}
		// Marking the screen dirty makes getTargetXml send the moved existing appointment when
		// there are no suggestions.
		setDirty(true);
	
	}

   @Override
    public void handleTaskCompletion(YRCSharedTaskOutput output) {
        // A void shared task output is ignored, so the screen and its dirty state remain as they
        // were.
        Element elemWorkOrder = output.getOutput();
        if(!YRCPlatformUI.isVoid(elemWorkOrder))
        setAppointment(elemWorkOrder);
        
    }

}
