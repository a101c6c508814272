/*
 * Registers quality-check activity demand for the shipment behind a Receipt document and reports
 * the result on that same document. The root must be Receipt. Shipment details are fetched with a
 * narrowed output template that is restored afterwards. If getActivityDemandList already shows a
 * QC demand for the shipment, DemandStatus becomes EXISTS. Otherwise each receivable line is
 * priced against its receiving preference, and one createActivityDemand call per distinct line is
 * batched into a single multiApi call, which marks the document REGISTERED. Every API call goes
 * through invokeAPI, which turns failures into YFCException.
 */
package com.pelmevel.pca.ynw.business.receipt;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.pca.ynw.common.YNWTracer;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.common.YCPDomUtils;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.util.Iterator;

import org.w3c.dom.Document;

/**
 * Has no fields, so all working state passes between methods as element arguments. trace comes
 * from YNWTracer.
 */
@SuppressWarnings("unchecked")
public class YNWRegisterActivityDemandForQC extends YNWTracer {

	/**
	 * 1. Check if activity demand already exists for this shipment 
	 * 2. If the demand does not exist, register for QC demand for the shipment line and create Activity Demand.
	 * @param env
	 * @param inDoc
	 * @return
	 */
	public YFCDocument registerActivityDemandForQC(YFSEnvironment env, YFCDocument inDoc) {
		
		// Runs before the template is touched, so a rejected input leaves the environment's
		// getShipmentDetails template unchanged.
		validateInput(inDoc); // throws exception in case of invalid input
		
		// Saved before setTemplateForShipmentDetails overwrites it, so the finally block can put
		// it back. The cast requires env to be a YFSContext.
		Object oExistingApiTemplate = ((YFSContext)env).getApiTemplate("getShipmentDetails");
		setTemplateForShipmentDetails(env);
		
		YFCDocument docShipment;
		try {
			// Inside try so the template is restored or cleared even when the call throws.
			docShipment = invokeAPI(env, "getShipmentDetails", getShipmentDetailsInput(inDoc.getDocumentElement()));
		} finally {
			// The saved template is put back if one existed. When there was none, the
			// attribute-only template set here is cleared from the environment.
			if(!YFCObject.isVoid(oExistingApiTemplate)){
				env.setApiTemplate("getShipmentDetails", (Document)oExistingApiTemplate);
			} else {
				env.clearApiTemplate("getShipmentDetails");
			}
		}
		
		// A null shipment result skips all processing, and inDoc is returned without any
		// DemandStatus attribute.
		if(!YFCObject.isVoid(docShipment)){
			// Default status. It stays NOT_REGISTERED when no line qualifies, getLinesToReceive
			// returns nothing, or multiApi returns null.
			inDoc.getDocumentElement().setAttribute("DemandStatus", "NOT_REGISTERED");
			processShipment(env, inDoc.getDocumentElement(), docShipment.getDocumentElement());
		}
		
		// The caller's own document is returned, carrying the DemandStatus set on its root.
		return inDoc;		
		
	}

	private YFCDocument getShipmentDetailsInput(YFCElement elemInput) {
		trace("Input", elemInput );
		YFCElement elemShipment = YFCDocument.createDocument("Shipment").getDocumentElement();
		// The child Shipment's attributes are applied after this, so a same-named attribute there
		// is written after the receipt's ShipmentKey.
		elemShipment.setAttribute("ShipmentKey", elemInput.getAttribute("ShipmentKey"));
		
		YFCElement elemReceiptShipment = elemInput.getChildElement("Shipment");
		if(!YFCObject.isVoid(elemReceiptShipment)) {
			elemShipment.setAttributes(elemReceiptShipment.getAttributes());
		}
		trace("getShipmentDetails Input", elemShipment);
		return elemShipment.getOwnerDocument();
	}
	
	private void processShipment(YFSEnvironment env, YFCElement elemInput, YFCElement elemShipment) {
		
		// A single QC demand anywhere on the shipment is enough to skip registration for every
		// line.
		if (!doesActivityDemandExist(env, elemShipment)) {
			
			trace("Activity Demand does not exist");
			
			trace("Shipment", elemShipment );
			YFCDocument docGetLinesToReceive = invokeAPI(env, "getLinesToReceive", getLinesToReceiveInput(elemShipment));
			
			if(!YFCObject.isVoid(docGetLinesToReceive)){
				trace("Get Lines to receive", docGetLinesToReceive);
				processGetLinesToReceiveOutput(env, elemInput, elemShipment, docGetLinesToReceive.getDocumentElement());
			}			
			
		} else {
			elemInput.setAttribute("DemandStatus", "EXISTS");
		}
		
	}

	private void processGetLinesToReceiveOutput(YFSEnvironment env, YFCElement elemInput,
			YFCElement elemShipment, YFCElement elemGetLinesToReceive) {
		YFCElement elemGetReceivableLineList = elemGetLinesToReceive.getChildElement("ReceivableLineList");
		
		// With no ReceivableLineList, nothing is registered and the status stays NOT_REGISTERED.
		if(!YFCObject.isVoid(elemGetReceivableLineList)){
			registerActivityDemand(env, elemInput, elemShipment, elemGetReceivableLineList);
		}
	}

	private void registerActivityDemand(YFSEnvironment env, YFCElement elemInput,
			YFCElement elemShipment, YFCElement elemGetReceivableLineList) {
		// Collects one API child per distinct line key combination, sent together in a single
		// multiApi call below.
		YFCElement elemActivityDemandInput = YFCDocument.createDocument("MultiApi").getDocumentElement();
		Iterator itrFst = elemGetReceivableLineList.getChildren();
		while(itrFst.hasNext()) {
			YFCElement elemReceivableLine = (YFCElement)itrFst.next();
			// Kit lines (non-empty KitCode) are skipped, as are lines with nothing left to
			// receive.
			if(YFCObject.isVoid(elemReceivableLine.getAttribute("KitCode")) 
					&& elemReceivableLine.getDoubleAttribute("AvailableToReceiveQuantity") > 0){
				
				computeQCQuantity(env, elemShipment, elemInput, elemReceivableLine, elemActivityDemandInput);
				
			}
		}
		
		// multiApi is called only when at least one createActivityDemand entry was added.
		if(!YFCObject.isVoid(elemActivityDemandInput.getFirstChildElement())){
			trace("MultiApi Input", elemActivityDemandInput.getOwnerDocument());
			YFCDocument docMultiApiOutput = invokeAPI(env,"multiApi", 
					elemActivityDemandInput.getOwnerDocument());
			
			if(!YFCObject.isVoid(docMultiApiOutput)) {
				trace("Activity demand created");
				elemInput.setAttribute("DemandStatus", "REGISTERED");
			}
		}		
	}

	private void computeQCQuantity(YFSEnvironment env, YFCElement elemShipment,
			YFCElement elemInput, YFCElement elemReceivableLine,
			YFCElement elemActivityDemandInput) {

		// One getReceivingPreference call is made per qualifying line. A result of 0 means QC is
		// not required, and the line is skipped.
		double dQCPercentage = getQCPercentage(env, elemShipment, elemReceivableLine);
		
		trace("QCPercentage :" + dQCPercentage);
		
		if(dQCPercentage > 0) {
		
			double dReceivedQuantity = elemReceivableLine.getDoubleAttribute("ReceivedQuantity");
			double dTotalQuantity = elemReceivableLine.getDoubleAttribute("TotalQuantity");
			// Example: TotalQuantity 10 at 25% gives 2.5. With ReceivedQuantity 1 this becomes
			// 1.5, and ceil gives 2. With ReceivedQuantity 3 (3 ≥ 2.5) no demand is added.
			double dDemandQuantityForQC = (dTotalQuantity * dQCPercentage) / 100;
			
			if(dDemandQuantityForQC > 0 && dReceivedQuantity < dDemandQuantityForQC) {
				
				// If already some units are received, tune QC Quantity down by that count 
				dDemandQuantityForQC = dDemandQuantityForQC - dReceivedQuantity;
				
				// round up to the next whole unit
				dDemandQuantityForQC = Math.ceil(dDemandQuantityForQC);
				
				// Only traces the received, total and computed QC quantities.
				traceQuantity(dReceivedQuantity, dTotalQuantity, dDemandQuantityForQC);
				
				updateActivityDemandInput(elemShipment, elemReceivableLine,
						elemActivityDemandInput, dDemandQuantityForQC);
			}
		}
	}

	private void traceQuantity(double dReceivedQuantity, double dTotalQuantity,
			double dDemandQuantityForQC) {
		
		trace("ReceivedQuantity :" + dReceivedQuantity);
		trace("TotalQuantity :" + dTotalQuantity);
		trace("DemandQuantityForQC :" + dDemandQuantityForQC);
	}

	/**
	 * Updates or create the activity demand input element
	 * @param elemShipment
	 * @param elemReceivableLine
	 * @param elemActivityDemandInput
	 * @param dDemandQuantityForQC
	 */
	private void updateActivityDemandInput(YFCElement elemShipment,
			YFCElement elemReceivableLine, YFCElement elemActivityDemandInput,
			double dDemandQuantityForQC) {
		
		// Lines matching an already-built demand on shipment line, item, product class and unit of
		// measure have their quantities summed rather than getting a second createActivityDemand
		// entry.
		boolean bCreateActivityDemand = true;
		Iterator itrFst = elemActivityDemandInput.getChildren();
		while (itrFst.hasNext()) {
			YFCElement elemAPI = (YFCElement) itrFst.next();
			// Each child of the MultiApi root is an API element built by
			// createActivityDemandInput, so the path reaches its ActivityDemand.
			YFCElement elemActivityDemand = YCPDomUtils.getElementForPath("xml:/API/Input/ActivityDemand", elemAPI);
			
			if(!YFCObject.isVoid(elemActivityDemand)
				&& canUpdateDemandQuantity(elemReceivableLine, elemActivityDemand)){
				// Example: an existing DemandQty of 2 plus a new 3 gives 5. Only the first
				// matching entry is updated.
				dDemandQuantityForQC += elemActivityDemand.getDoubleAttribute("DemandQty");
				trace("Updated DemandQuantityForQC :" + dDemandQuantityForQC);
				elemActivityDemand.setAttribute("DemandQty", dDemandQuantityForQC);
				bCreateActivityDemand = false;
				break;
			}
		}
		
		if(bCreateActivityDemand) {
			createActivityDemandInput(elemShipment, elemReceivableLine, elemActivityDemandInput,
					dDemandQuantityForQC);
		}
	}

	private boolean canUpdateDemandQuantity(YFCElement elemReceivableLine,
			YFCElement elemActivityDemand) {
		
		// All four keys must match. The line's ItemID is compared with the demand's ItemId because
		// createActivityDemandInput copies it under that name.
		return (YFCObject.equals(elemReceivableLine.getAttribute("ShipmentLineKey"), 
						elemActivityDemand.getAttribute("ForShipmentLineKey"))
				&& YFCObject.equals(elemReceivableLine.getAttribute("ItemID"), 
						elemActivityDemand.getAttribute("ItemId"))
				&& YFCObject.equals(elemReceivableLine.getAttribute("ProductClass"), 
						elemActivityDemand.getAttribute("ProductClass"))
				&& YFCObject.equals(elemReceivableLine.getAttribute("UnitOfMeasure"), 
						elemActivityDemand.getAttribute("UnitOfMeasure")));
	}

	/**
	 * Form the createActivityDemand API input
	 * @param elemShipment
	 * @param elemReceivableLine
	 * @param elemActivityDemandInput
	 * @param dDemandQuantityForQC
	 */
	private void createActivityDemandInput(YFCElement elemShipment,
			YFCElement elemReceivableLine, YFCElement elemActivityDemandInput,
			double dDemandQuantityForQC) {
		
		// The Name attribute tells multiApi which API to run with the nested Input.
		YFCElement elemAPI = elemActivityDemandInput.createChild("API");
		elemAPI.setAttribute("Name", "createActivityDemand");
		YFCElement elemInput = elemAPI.createChild("Input");
		YFCElement elemActivityDemand = elemInput.createChild("ActivityDemand");
		
		// These two values must match those used in getActivityDemandListInput, or later runs
		// would not see the demands created here as existing.
		elemActivityDemand.setAttribute("FromActivityGroup", "RECEIPT");
		elemActivityDemand.setAttribute("ForActivityCode", "QC");
		// Node, EnterpriseCode and DocumentType come from attributes requested by the
		// getShipmentDetails template. Removing them from that template would leave these empty.
		elemActivityDemand.setAttribute("Node", elemShipment.getAttribute("ReceivingNode"));
		elemActivityDemand.setAttribute("EnterpriseCode", elemShipment.getAttribute("EnterpriseCode"));
		elemActivityDemand.setAttribute("ShipmentKey", elemShipment.getAttribute("ShipmentKey"));
		elemActivityDemand.setAttribute("ForShipmentLineKey", elemReceivableLine.getAttribute("ShipmentLineKey"));
		elemActivityDemand.setAttribute("ItemId", elemReceivableLine.getAttribute("ItemID"));
		elemActivityDemand.setAttribute("ProductClass", elemReceivableLine.getAttribute("ProductClass"));
		elemActivityDemand.setAttribute("UnitOfMeasure", elemReceivableLine.getAttribute("UnitOfMeasure"));
		// Always a whole number after the ceil in computeQCQuantity, or a sum of whole numbers
		// after a merge.
		elemActivityDemand.setAttribute("DemandQty", dDemandQuantityForQC);
		elemActivityDemand.setAttribute("DocumentType", elemShipment.getAttribute("DocumentType"));
		
		trace("New elemActivityDemand" + elemAPI);
	}

	/**
	 * Form the getReceivingPreference API input
	 * @param elemShipment
	 * @param elemReceivableLine
	 * @return
	 */
	public YFCDocument getReceivingPreferenceInput(YFCElement elemShipment, YFCElement elemReceivableLine) {
		// Seller and buyer codes are read from the shipment, so the getShipmentDetails template
		// must keep requesting them.
		YFCElement elemReceivingPreference = YFCDocument.createDocument("ReceivingPreference").getDocumentElement();
		elemReceivingPreference.setAttribute("EnterpriseOrgCode", elemShipment.getAttribute("EnterpriseCode"));	
		elemReceivingPreference.setAttribute("DocumentType", elemShipment.getAttribute("DocumentType"));
		elemReceivingPreference.setAttribute("SellerOrganizationCode", elemShipment.getAttribute("SellerOrganizationCode"));	
		elemReceivingPreference.setAttribute("BuyerOrganizationCode", elemShipment.getAttribute("BuyerOrganizationCode"));
		elemReceivingPreference.setAttribute("ItemID", elemReceivableLine.getAttribute("ItemID"));
		elemReceivingPreference.setAttribute("ProductClass", elemReceivableLine.getAttribute("ProductClass"));
		elemReceivingPreference.setAttribute("UnitOfMeasure", elemReceivableLine.getAttribute("UnitOfMeasure"));
		return elemReceivingPreference.getOwnerDocument();
	}
	
	/**
	 * If Quality Check is required for this item (as per the output of getReceivingPreference API),
	 * return the QC percentage for this receivable item else return 0.
	 * @param env
	 * @param elemShipment
	 * @param elemReceivableLine
	 * @return
	 */
	private double getQCPercentage(YFSEnvironment env, YFCElement elemShipment,
			YFCElement elemReceivableLine) {
		// Stays 0 when the preference call returns null or QCRequired is false.
		double dQCPercentage = 0;
		
		YFCDocument docReceivingPreference = invokeAPI(env, "getReceivingPreference", 
				getReceivingPreferenceInput(elemShipment, elemReceivableLine));
		
		if(!YFCObject.isVoid(docReceivingPreference)){
			YFCElement elemReceivingPreference = docReceivingPreference.getDocumentElement();
			if(elemReceivingPreference.getBooleanAttribute("QCRequired")){
				dQCPercentage = getQCPercentage(elemReceivingPreference.getDoubleAttribute("QCPercentage"));
			}
		}
		
		return dQCPercentage;
		
	}
	
	/**
	 * Returns the QCPercentage. If QCPercentage is not specified in getReceivingPreference API o/p, 
	 * default it to 100.
	 * @param dQCPercentage
	 * @return
	 */
	private double getQCPercentage(double dQCPercentage){
		// An unset or zero percentage means the whole quantity is demanded. Example: TotalQuantity
		// 4, nothing received, gives a demand of 4.
		return dQCPercentage == 0 ? 100 : dQCPercentage;
	}	
	
	/**
	 * Form the input for the getLinesToReceive API
	 * @param elemShipment
	 * @return
	 */
	private YFCDocument getLinesToReceiveInput(YFCElement elemShipment){
		YFCElement elemGetLinesToReceive = YFCDocument.createDocument("GetLinesToReceive").getDocumentElement();
		// DocumentType, ReceivingNode and ShipmentKey all come from the narrowed shipment-details
		// output.
		elemGetLinesToReceive.setAttribute("DocumentType", elemShipment.getAttribute("DocumentType"));
		elemGetLinesToReceive.setAttribute("ReceivingNode", elemShipment.getAttribute("ReceivingNode"));
		elemGetLinesToReceive.setAttribute("ShipmentKey", elemShipment.getAttribute("ShipmentKey"));
		trace("getLinesToReceiveInput", elemGetLinesToReceive);
		return elemGetLinesToReceive.getOwnerDocument();
	}

	/**
	 * Invokes getActivityDemandList API to check if activity demand (of activity code, QC) exists
	 * for the input shipment.
	 * @param env
	 * @param elemShipment
	 * @return
	 */
	private boolean doesActivityDemandExist(YFSEnvironment env, YFCElement elemShipment) {
		
		YFCDocument docActivityDemandList = invokeAPI(env, "getActivityDemandList", getActivityDemandListInput(elemShipment));
		// The demand exists when the list output is non-null and holds at least one ActivityDemand
		// child.
		return (!YFCObject.isVoid(docActivityDemandList) 
				&& !YFCObject.isVoid(docActivityDemandList.getDocumentElement().getChildElement("ActivityDemand")));
	}
	
	/**
	 * Form the getActivityDemandList API input doc.
	 * @param elemShipment
	 * @return
	 */
	private YFCDocument getActivityDemandListInput(YFCElement elemShipment){
		YFCElement elemActivityDemand = YFCDocument.createDocument("ActivityDemand").getDocumentElement();
		// The filter covers the shipment, activity code and group only, not individual lines or
		// items.
		elemActivityDemand.setAttribute("ShipmentKey", elemShipment.getAttribute("ShipmentKey"));
		elemActivityDemand.setAttribute("ForActivityCode", "QC");
		elemActivityDemand.setAttribute("FromActivityGroup", "RECEIPT");
		return elemActivityDemand.getOwnerDocument();
	}
	
	/**
	 * Set the template for getShipmentDetails API dynamically.
	 * @param env
	 */
	private void setTemplateForShipmentDetails(YFSEnvironment env) {
		YFCElement elemShipmentTemplate = YFCDocument.createDocument("Shipment").getDocumentElement();
		// Empty values mark which attributes getShipmentDetails should return. Every attribute
		// read later from elemShipment has to be listed here.
		elemShipmentTemplate.setAttribute("ShipmentKey", "");
		elemShipmentTemplate.setAttribute("ShipmentNo", "");
		elemShipmentTemplate.setAttribute("SellerOrganizationCode", "");	
		elemShipmentTemplate.setAttribute("BuyerOrganizationCode", "");
		elemShipmentTemplate.setAttribute("DocumentType", "");
		elemShipmentTemplate.setAttribute("ReceivingNode", "");
		elemShipmentTemplate.setAttribute("EnterpriseCode", "");
		
		// Stays set on the environment until the finally block in registerActivityDemandForQC
		// restores or clears it.
		env.setApiTemplate("getShipmentDetails", elemShipmentTemplate.getOwnerDocument().getDocument());
	}

	/**
	 * Check if input is valid. for any inconsistency YFCException will be thrown from this method.
	 * valid input has a non-null Receipt element as its root.
	 * @param inDoc
	 */
	private void validateInput(YFCDocument inDoc) {
		// The void check comes first, so a null document never reaches getDocumentElement and goes
		// to the error branch instead.
		if (!YFCObject.isVoid(inDoc) && inDoc.getDocumentElement().getTagName().equals("Receipt") )
		{
			trace("Input is valid!");
		} else {
			// The exception carries the expected root name and, when a document exists, the name
			// actually given.
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Expected Root Node", "Receipt");
			if(!YFCObject.isVoid(inDoc)){
				ex.setAttribute("Given root Node", inDoc.getDocumentElement().getTagName());
			}
		    throw ex;
		}		
	}	
	
	/**
	 * Invoke a client API using YIFApi.
	 * 
	 * @param sApiName
	 * @param inDoc
	 * @return
	 */
	public YFCDocument invokeAPI(YFSEnvironment env, String sApiName, YFCDocument inDoc) {
		try {
			// A fresh handle is obtained from the factory on each call.
			YIFApi oApi = YIFClientFactory.getInstance().getApi();
			Document outDoc;

			outDoc = oApi.invoke(env, sApiName, inDoc.getDocument());
			// A null output becomes null, which callers treat as "no result" through their isVoid
			// checks.
			return (YFCObject.isNull(outDoc)) ? null : YFCDocument.getDocumentFor(outDoc);

		} catch (YFSException yfsEx) {
			// The platform error code is kept on the wrapping YFCException.
			throw new YFCException(yfsEx, yfsEx.getErrorCode());

		} catch (YFCException yfcEx) {
			// Rethrown unchanged so it is not wrapped a second time by the generic catch below.
			throw yfcEx;

		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}
}
