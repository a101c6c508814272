/*
 * Carries out the confirm step of the record-count wizard. It checks the entered counts, builds a
 * RecordCountSheet request from the wizard's models and calls the RecordCountSheet API. The wizard
 * passes in a map of models keyed by the public name constants, and execute stores that map in a
 * field, so execute must run before the helpers that read the map. confirmRecording logs in a
 * superuser under "SOPCCRCA002" first, and logs off after a validation error or after the API
 * call. The outcome is written back as a StatusMessage attribute on the count-results model, and
 * execute returns the transition value.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPRecordCountWizardRule implements IYRCWizardRule {
	/**
	 * Set on each execute call and read by confirmRecording and checkRecordCountOutPut; it is null
	 * until then.
	 */
	private HashMap namespaceModelMap = null;

	private static String Wizard_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.wizards.SOPRecordCountWizard";

	public static final String NewLocationsTableModel = "NewLocationsModel";

	public static final String OnHandInventoryModel = "OnHandInventoryList";

	public static final String CountResultsTableModel = "CountResultModel";

	private static final String RecordCountSheetCommand = "RecordCountSheet";

	/**
	 * Static, so every instance shares it; each assignment in this class sets it to "true".
	 */
	private static String transitionValue = "true";

	public String execute(HashMap namespaceModelMap) {
		this.namespaceModelMap = namespaceModelMap;
		confirmRecording();
		return transitionValue;
	}

	public void confirmRecording() {

		// If the superuser login is refused, nothing is checked or sent.
		if(!SOPPermissionHandler.getInstance().logInSuperuser("SOPCCRCA002")){
  			
  			return;
  		}
		
		Element countResultTableModel = (Element) namespaceModelMap
				.get(CountResultsTableModel);
		Element onHandInventoryList = (Element) namespaceModelMap
				.get(OnHandInventoryModel);
		Element newLocationsTableModel = (Element) namespaceModelMap
				.get(NewLocationsTableModel);

		// Each Inventory anywhere in the count results needs CountQty1 or CountQty2 unless its
		// Exclude is "Y" in any letter case; the first one that fails stops the confirm with an
		// error.
		NodeList nlInventory = (NodeList) YRCXPathUtils.evaluate(countResultTableModel, "//Inventory", XPathConstants.NODESET);
		
		for(int count = 0; count < nlInventory.getLength(); count++){
			Element ele = (Element)nlInventory.item(count);
			
			if(YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(ele, "CountQty1")) 
					&& YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(ele, "CountQty2")) && !"Y".equalsIgnoreCase(ele.getAttribute("Exclude"))){
				YRCPlatformUI.showError("ERROR", "CC_Fill_Qty");
				// The superuser is logged off before this early return.
				SOPPermissionHandler.getInstance().logOffSuperuser("SOPCCRCA002");
				return;
			}
		}
		
		// This XPath matches only an Exclude value of exactly 'Y'.
		NodeList nlExcluded = (NodeList) YRCXPathUtils.evaluate(countResultTableModel, "//Inventory[@Exclude='Y']", XPathConstants.NODESET);
		int length = nlExcluded.getLength();
		Element eleCur = null;
		NodeList nlNewLocations = newLocationsTableModel
				.getElementsByTagName("NewLocation");

		// The cross-check runs only when there is at least one new location and at least one
		// excluded item; an item that is both excluded and given a new location stops the confirm.
		if (nlNewLocations.getLength() > 0 && length > 0) {
			for (int countNewLoc = 0; countNewLoc <= nlNewLocations.getLength(); countNewLoc++) {
				eleCur = (Element) nlNewLocations.item(countNewLoc);

				// New locations without an ItemId are skipped.
				if (YRCPlatformUI.isVoid(eleCur)
						|| YRCPlatformUI.isVoid(eleCur.getAttribute("ItemId"))) {
				} else {
					String strItemId = eleCur.getAttribute("ItemId");
					for (int count = 0; count < length; count++) {
						Element eleExcluded = (Element) nlExcluded.item(count);
						if (eleExcluded.getAttribute("ItemId").equals(
								strItemId)) {
							YRCPlatformUI
									.showError("ERROR",
											"Error_RC_Items_Excluded",
											YRCPlatformUI.getString("Item_ID"));
							transitionValue = "true";
							SOPPermissionHandler.getInstance().logOffSuperuser("SOPCCRCA002");

							return;
						}
						transitionValue = "true";
					}
				}
			}
		}

		// Building the input also blanks CountQuantity on excluded inventory before the defaults
		// below are applied.
		Element inputRecordCount = getInputForRecordCountSheet(
				countResultTableModel, onHandInventoryList,
				newLocationsTableModel);

		if (inputRecordCount == null)
			return;

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(RecordCountSheetCommand);
		ctx.setFormId(Wizard_ID);

		setDefaultCountQuantity(inputRecordCount);
		YRCPlatformUI.trace(inputRecordCount);
		// The whole owner document of the request root is sent, not just the root element.
		ctx.setInputXml(inputRecordCount.getOwnerDocument());
		YRCPlatformUI.callApi(ctx, null);
		handleApiCompletion(ctx);
		
		// Logoff runs after the API has been called, on success and on failure.
		SOPPermissionHandler.getInstance().logOffSuperuser("SOPCCRCA002");
	}

	// Uncounted, non-excluded inventory is recorded as zero, with the negated system quantity as variance.
	private void setDefaultCountQuantity(Element element) {
		// Example: a non-excluded Inventory without CountQuantity, under a parent with
		// SystemQuantity 5, gets CountQuantity "0.0" and VarianceQty "-5.0", and the parent gets
		// AcceptAllVariances "Y". Without a SystemQuantity the variance is "0.0".
		NodeList invList = element.getElementsByTagName("Inventory");
		if(YRCPlatformUI.isVoid(invList))
			return;
		
		for(int i=0; i<invList.getLength(); i++) {
			Element inv = (Element)invList.item(i);
			String countQuantity = inv.getAttribute("CountQuantity");
			boolean exclude = YRCXmlUtils.getBooleanAttribute(inv, "Exclude");
			
			if(YRCPlatformUI.isVoid(countQuantity) && !exclude) {
				inv.setAttribute("CountQuantity", "0.0");
				double sysQuantity = 0.0d;
				// SystemQuantity and AcceptAllVariances are kept on the Inventory's parent, which
				// is treated as the Task.
				Element task = (Element)inv.getParentNode();
				if(!YRCPlatformUI.isVoid(task.getAttribute("SystemQuantity"))) {
					sysQuantity = 0d - YRCXmlUtils.getDoubleAttribute(task, "SystemQuantity");
				}
				else
					sysQuantity = 0d;
				task.setAttribute("AcceptAllVariances", "Y");
				inv.setAttribute("VarianceQty", String.valueOf(sysQuantity));
			}
		}
	}

	private Element getInputForRecordCountSheet(Element countResultTableModel,
			Element onHandInventoryList, Element newLocationsTableModel) {

		// Excluded inventory is sent with an empty CountQuantity, and setDefaultCountQuantity
		// leaves it that way because it skips excluded entries.
		excludeItemsNotCounted(countResultTableModel);
		Element inputRecordCountSheet = YRCXmlUtils.createDocument("RecordCountSheet").getDocumentElement();
		// BatchNo and OrganizationCode come from the count results' Task; EnterpriseCode, Node and
		// ReasonCode come from the application context.
		String batchNo = (YRCXmlUtils.getXPathElement(countResultTableModel,
				"/TaskList/Task/TaskReferences")).getAttribute("BatchNo");
		String orgCode = (YRCXmlUtils.getXPathElement(countResultTableModel,
				"/TaskList/Task")).getAttribute("EnterpriseKey");
		inputRecordCountSheet.setAttribute("EnterpriseCode", SOPApplicationContext.getInstance().getEnterpriseCode());
		inputRecordCountSheet.setAttribute("Node", SOPApplicationContext.getInstance().getStoreNo());
		inputRecordCountSheet.setAttribute("OrganizationCode", orgCode);
		inputRecordCountSheet.setAttribute("ReasonCode", SOPApplicationContext.getInstance().getAdjustmentReasonCode_forCycleCount());
		inputRecordCountSheet.setAttribute("BatchNo", batchNo);
		(YRCXmlUtils.getXPathElement(countResultTableModel,
				"/TaskList/Task/Inventory")).setAttribute("InventoryStatus",
						(String) YRCXPathUtils.evaluate(
								onHandInventoryList,
								"/NodeInventoryList/NodeInventory/LocationInventoryList/LocationInventory/SummaryAttributes/@InventoryStatus",
								XPathConstants.STRING));
		// The InventoryStatus set just above takes the XPath string value, which is the first
		// matching on-hand status, or an empty string when nothing matches. The count results and
		// the NewLocations element are then placed under the request root.
		YRCXmlUtils.importElement(inputRecordCountSheet,
				countResultTableModel);
		YRCXmlUtils.importElement(inputRecordCountSheet, YRCXmlUtils.getXPathElement(
						newLocationsTableModel, "/LocationInventory/NewLocations"));

		return inputRecordCountSheet;
	}
	
	private void excludeItemsNotCounted(Element countResultTableModel) {
		// Only Tasks directly under the TaskList root are visited, and for each one only the
		// Inventory child that getChildElement returns.
		NodeList ndlstTask = (NodeList) YRCXPathUtils.evaluate(countResultTableModel,"/TaskList/Task", XPathConstants.NODESET);
		for (int i=0;i<ndlstTask.getLength();i++) {
			Element eleTask = (Element) ndlstTask.item(i);
			Element eleInventory = YRCXmlUtils.getChildElement(eleTask, "Inventory");
			// CountQuantity is blanked only when an Exclude attribute is present and reads as
			// true.
			if((!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eleInventory, "Exclude")))
					&& (YRCXmlUtils.getBooleanAttribute(eleInventory, "Exclude"))) {
			   YRCXmlUtils.setAttribute(eleInventory, "CountQuantity", "");	
			}
		}
	}
	
	private void handleApiCompletion(YRCApiContext ctx) {
		if (ctx.getApiName().equals(RecordCountSheetCommand)) {
			// A non-negative API status, such as 0, counts as success, and a negative one counts
			// as failure.
			if (ctx.getInvokeAPIStatus() >= 0)
				checkRecordCountOutPut("Success");
			else
				checkRecordCountOutPut("Failure");
			
			transitionValue = "true";
		}
	}
	
	private void checkRecordCountOutPut(String status) {
		
		Element countRequestList = (Element) namespaceModelMap
				.get(CountResultsTableModel);
		
		// On failure the message is cleared to an empty string instead of being set to an error
		// key.
		if (status.equalsIgnoreCase("Success"))
			countRequestList.setAttribute("StatusMessage",
					"Status_Record_Count_Successfully_Recorded");
		else
			countRequestList.setAttribute("StatusMessage", "");

		// The element is put back under the same key, so later readers of the map see the updated
		// message.
		namespaceModelMap.put(CountResultsTableModel, countRequestList);
	}
}
