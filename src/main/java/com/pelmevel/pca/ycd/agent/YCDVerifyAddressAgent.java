package com.pelmevel.pca.ycd.agent;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.business.YCDVerifyAddress;
import com.pelmevel.pca.ycd.utils.YCDUtils;
import com.pelmevel.shared.dbclasses.YFS_Task_QueueDBHome;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.dbi.YFS_Person_Info;
import com.pelmevel.shared.dbi.YFS_Task_Queue;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.agent.server.YCPTaskQueueAgent;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfc.util.YFCDateUtils;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.core.YFSObject;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.omg.CORBA.StringHolder;
import org.w3c.dom.Document;

/**
 * This is the agent that would be invoked for verifying that the 
 * order passed AVS checks. The unverified Order Header addresses and
 * Line Ship to addresses are verified, and the AV holds on the order
 * and its lines are resolved or applied depending on the result.
 * If the AV service is down, the system rule
 * YCD_MUST_VERIFY_ADDRESS_IF_AVS_DOWN decides whether the check is
 * retried later or the holds are resolved.
 */
public class YCDVerifyAddressAgent extends YCPTaskQueueAgent {
	
	/**
	 * Creating Log Category
	 */
	private static YFCLogCategory cat = YFCLogCategory
			.instance(YCDVerifyAddressAgent.class.getName());
	
	/**
	 * Hashmap which contains a single transaction instance variables which are required for
	 * getting system rules
	 */
	private HashMap bufParams = new HashMap();
	
	/**
	 * Hashmap which maps an address key to an ArrayList of the order line keys having
	 * that address, and the verification status ("VERIFIED" / "FAILED") to the
	 * order line keys having that status
	 */
	private HashMap lineAddressMap = new HashMap();

	/* (non-Javadoc)
	 * @see com.pelmevel.ycp.agent.server.YCPTaskQueueAgent#executeTask(com.pelmevel.yfs.japi.YFSEnvironment, org.w3c.dom.Document)
	 */
	public void executeTask(YFSEnvironment env, Document doc) {
		
		try {
			cat.beginTimer("verifyAddressAgent");
			
			// Retrieving task queue key from the Document
			YFCDocument yfcDoc = YFCDocument.getDocumentFor(doc);
			YFCElement root = yfcDoc.getDocumentElement();
			YFS_Task_Queue taskQ = YFS_Task_QueueDBHome.getInstance()
					.selectWithKey((YFSContext) env, root);
			
			// A missing task ends the run quietly. The error is logged only when the system
			// property yantra.agent.logmessage is true.
			if (taskQ == null) {
				if (Boolean.getBoolean("yantra.agent.logmessage")) {
					cat.error("Task Q not found");
				}
				return;
			}
			
			// Retrieving Order Header Key from Task Queue
			String orderHeaderKey = taskQ.getData_Key();
			
			// Retrieving Order Header from DB
			YFS_Order_Header orderHeader = YCDFoundationBridge.getInstance()
					.getOrderHeader((YFSContext) env, orderHeaderKey, null,
							null, null, "WAIT", true);

			// These two values form the YFCDataBuf used to look up
			// YCD_MUST_VERIFY_ADDRESS_IF_AVS_DOWN in the "AVS_DOWN" branch.
			bufParams.put("EnterpriseCode", orderHeader.getEnterprise_Key());
			bufParams.put("DocumentType", orderHeader.getDocument_Type());

			/*
			 * For the Order Header we have two addresses defined in the DB. BillTo
			 * Address and ShipTo Address. However, for the order Lines, we have only ShipTo
			 * address defined. Every unverified address is collected once, keyed by its
			 * PersonInfoKey, so addresses shared between the header and the lines are
			 * verified only once.
			 */
			
			// Retrieve all addresses from the Order Header and its lines
			YFS_Person_Info shipTo = orderHeader.getPersonInfoShipTo();
			YFS_Person_Info billTo = orderHeader.getPersonInfoBillTo();
			
			List orderLines = orderHeader.getOrderLineList();
			HashMap uniqueAddresses = new HashMap();
				
			if (!YFCObject.isNull(shipTo)
					&& !YFCObject.equals("Y", shipTo
							.getIs_Address_Verified())) {
				
				// The enterprise code is set on the record before it goes to the verification
				// service. verifyAddresses sets it again.
				shipTo
						.setAttribute("EnterpriseCode", orderHeader
								.getEnterprise_Key());
				uniqueAddresses.put(shipTo.getPerson_Info_Key(), shipTo);
				cat.verbose("Order Header shipToAddress needs to be verified");
			}
			
			// Skip the bill-to if it has the same PersonInfoKey as an already queued ship-to, so
			// one record is not verified twice.
			if (!YFCObject.isNull(billTo)
					&& !YFCObject.equals("Y", billTo
							.getIs_Address_Verified())
					&& !uniqueAddresses.containsKey(billTo
							.getPerson_Info_Key())) {
				
				billTo.setAttribute("EnterpriseCode", orderHeader
						.getEnterprise_Key());
				uniqueAddresses.put(billTo.getPerson_Info_Key(), billTo);
				
				cat.verbose("Order Header billToAddress needs to be verified");
			}
			
			Iterator i = orderLines.iterator();
			
			while (i.hasNext()) {
				
				YFS_Order_Line line = (YFS_Order_Line) i.next();
				
				YFS_Person_Info address = line.getPersonInfoShipTo();
				if (!YFCObject.isNull(address)
						&& !YFCObject.equals("Y", address
								.getIs_Address_Verified())) {
					
					// A shared address is queued once, but every line using it is still recorded,
					// so each line gets its own hold outcome.
					if (!uniqueAddresses.containsKey(address
							.getPerson_Info_Key())) {
						
						address.setAttribute("EnterpriseCode", orderHeader
								.getEnterprise_Key());
						uniqueAddresses.put(address.getPerson_Info_Key(),
								address);
						cat
								.verbose("Order Line shipToAddress for line "
										+ line.getOrder_Line_Key()
										+ " needs to be verified");
						
						
					}
					
					addAddressToLineMap(address.getPerson_Info_Key(), line
							.getOrder_Line_Key());

				} else if (YFCObject.isNull(address) && !YFCObject.isNull(shipTo)) {
					// Create the address in the line map here, but don't add it uniqueAddresses
					addAddressToLineMap(shipTo.getPerson_Info_Key(), line
							.getOrder_Line_Key());
				}
			}
			
			// Verify all collected addresses
			String retCode = verifyAddresses((YFSContext) env, uniqueAddresses,
					orderHeader.getEnterprise_Key());
			
			// By default close the task queue
			boolean keepTaskQOpen = false;
			YTimestamp newTaskDate = null;
			
			// "UE_MISSING" is handled like a full pass: addresses are copied back, the order is
			// flagged all-verified, and the holds are resolved.
			if (YFCObject.equals("VERIFIED", retCode)
					|| YFCObject.equals("UE_MISSING", retCode)) {
				
				// Push all modified addresses above into the order Header and lines
				updateOrderAddresses(orderHeader, uniqueAddresses,
						(YFSContext) env);
				orderHeader.setAll_Addresses_Verified("Y");
				
				// Resolve all holds
				handleAVHold(env, orderHeader, taskQ.getTransaction_Key(), true, false);
				
				// Save the order as an internal call
				orderHeader.setInternal_App("Y");
				YCDFoundationBridge.getInstance().processManageOrder(
						(YFSContext) env, orderHeader);
				cat
						.debug("All addresses for this order: "
								+ orderHeader.getOrder_Header_Key()
								+ " verified");

			} else if (YFCObject.equals("AVS_DOWN", retCode)) {
				
				StringHolder rule = new StringHolder();
				YFCDataBuf dataBuf = new YFCDataBuf(bufParams);
				
				// Invoking YCDFoundationBridge method in order to get the system rules
				YCDFoundationBridge.getInstance().getSystemRules(
						(YFSContext) env, dataBuf, null,
						"YCD_MUST_VERIFY_ADDRESS_IF_AVS_DOWN",
						rule);
				
				if (YFCObject.equals("Y", rule.value)) {

					// We need to retry AV check some time later. Determining
					// the time
					int interval = getNextTaskQInterval(root);
					YFSContext ctx = (YFSContext) env;
					// Retry time is the database clock plus the interval from the task document.
					// Example: an interval of 300 gives a retry 300 seconds after the current DB
					// time.
					newTaskDate = YTimestamp.newMutableTimestamp(ctx
							.getDBDate());
					
					YFCDateUtils.addSeconds(newTaskDate, interval);

					// The task is left open with the new date so the check runs again. No hold or
					// order change is saved on this path.
					keepTaskQOpen = true;
				} else {
					
					// The rule does not require verification, so holds are resolved with failed
					// lines counted as passed. Addresses stay unmarked and the all-verified flag
					// is not set.
					handleAVHold(env, orderHeader, taskQ.getTransaction_Key(),
							true, true);
					orderHeader.setInternal_App("Y");
					YCDFoundationBridge.getInstance().processManageOrder(
							(YFSContext) env, orderHeader);
				}

				cat.debug("AVS Down when verifying address for this order: "
						+ orderHeader.getOrder_Header_Key());

			} else {
				
				// Not verified
				
				// Push all modified addresses above into the order Header and lines
				updateOrderAddresses(orderHeader, uniqueAddresses,
						(YFSContext) env);
				// Addresses that did pass are still saved as verified even though the order as a
				// whole is flagged "N".
				orderHeader.setAll_Addresses_Verified("N");
				handleAVHold(env, orderHeader, taskQ.getTransaction_Key(), false, false);
				
				// Raise Event
				
				String eventID = "VERIFY_ADDRESS_FAILED";
				// The event's transaction id comes from TransactionFilters in the task document.
				// That element must be present when verification fails.
				YFCElement transactionFilters = root.getChildElement("TransactionFilters");
				String tranID = transactionFilters.getAttribute("TransactionId");
				
				// The order detail document is only built when a listener needs the event. Its key
				// map carries OrderHeaderKey and OrderNo taken from that document.
				if (YCDFoundationBridge.getInstance().isRaiseEventRequired((YFSContext)env, tranID, eventID)) {
					HashMap keyMap = new HashMap();
					
					YFCDocument template = YCDFoundationBridge.getInstance().getEventTemplate((YFSContext)env, tranID, eventID, orderHeader.getEnterprise_Key(), orderHeader.getDocument_Type());
					YFCDocument orderDoc = YFCDocument.createDocument();
					orderDoc.setLocale(((YFSContext)env).getYFCLocale());
					YFCElement orderDocElement = YCDFoundationBridge.getInstance().getOrderDetailElement((YFSContext)env, orderHeader, template.getDocumentElement(), orderDoc);
					orderDoc.appendChild(orderDocElement);
					
					keyMap.put("OrderHeaderKey", orderDoc.getDocumentElement().getAttribute("OrderHeaderKey"));
					keyMap.put("OrderNo", orderDoc.getDocumentElement().getAttribute("OrderNo"));
					
					YCDFoundationBridge.getInstance().raiseEvent((YFSContext)env, keyMap, orderDoc, tranID, eventID);
					
				}
				// Save the order with the failed verification
				orderHeader.setInternal_App("Y");
				YCDFoundationBridge.getInstance().processManageOrder(
						(YFSContext) env, orderHeader);
				cat.debug("All addresses for this order: "
						+ orderHeader.getOrder_Header_Key()
						+ " not verified");

			}
			
			
			// Register the task as completed
			YCDFoundationBridge.getInstance().registerProcessCompletion(
					(YFSContext) env, taskQ, keepTaskQOpen, newTaskDate, null,
					null, false);

		} catch (Exception e) {
			// Checked and unchecked failures alike are rethrown as YFCException. The timer is
			// still closed in the finally block.
			throw new YFCException(e);
		} finally {
			
			cat.endTimer("verifyAddressAgent");
			
		}
		
	}

	/**
	 * Adds the orderLinekey to the list of lines kept for the address key
	 * 
	 * @param addressKey
	 * @param lineKey
	 */
	private void addAddressToLineMap(String addressKey, String lineKey) {
		
		if (lineAddressMap.containsKey(addressKey)) {
			ArrayList addressLines = (ArrayList) lineAddressMap
					.get(addressKey);
			// A line key is stored at most once per address, even if the same line is reported
			// again.
			if (!addressLines.contains(lineKey)) {
				addressLines.add(lineKey);
				lineAddressMap.put(addressKey, addressLines);
			}
		} else {
			ArrayList addressLines = new ArrayList();
			addressLines.add(lineKey);
			lineAddressMap.put(addressKey, addressLines);
		}
		
	}

	/**
	 * Updates all the addresses in the Order Header and its lines with the new values
	 * 
	 * @param orderHeader
	 * @param uniqueAddresses
	 * @param ctx
	 */
	private void updateOrderAddresses(YFS_Order_Header orderHeader, HashMap uniqueAddresses, YFSContext ctx) {
		
		YFS_Person_Info billTo = orderHeader.getPersonInfoBillTo();
		YFS_Person_Info shipTo = orderHeader.getPersonInfoShipTo();
		
		List orderLines = orderHeader.getOrderLineList();
		
		// Update all addresses
		
		if (!YFCObject.isNull(billTo)) {
			// Only addresses that were queued for verification are replaced. Already verified ones
			// keep their current record.
			String billToKey = orderHeader.getPersonInfoBillTo().getPerson_Info_Key();
			if (uniqueAddresses.containsKey(billToKey)) {
				YFS_Person_Info pi = (YFS_Person_Info) uniqueAddresses.get(billToKey);
				// Each order entity gets a fresh copy of the verified record rather than the
				// shared instance held in the map.
				YFS_Person_Info copy = YFS_Person_Info.newInstance(ctx);
				copy.copyFrom(pi);
				orderHeader.setPersonInfoBillTo(copy);
				cat.verbose("Bill To updated");
			}
		}
		
		if (!YFCObject.isNull(shipTo)) {
			String shipToKey = orderHeader.getPersonInfoShipTo().getPerson_Info_Key();
			if (uniqueAddresses.containsKey(shipToKey)) {
				YFS_Person_Info pi = (YFS_Person_Info) uniqueAddresses.get(shipToKey);
				YFS_Person_Info copy = YFS_Person_Info.newInstance(ctx);
				copy.copyFrom(pi);
				orderHeader.setPersonInfoShipTo(copy);
				cat.verbose("Ship To updated");
			}
		}
		
		Iterator i = orderLines.iterator();
		while (i.hasNext()) {
			YFS_Order_Line line = (YFS_Order_Line) i.next();
			
			YFS_Person_Info address = line.getPersonInfoShipTo();
			
			if (!YFCObject.isNull(address)) {
				String addressKey = address.getPerson_Info_Key();
				if (uniqueAddresses.containsKey(addressKey)) {
					YFS_Person_Info pi = (YFS_Person_Info) uniqueAddresses.get(addressKey);
					YFS_Person_Info copy = YFS_Person_Info.newInstance(ctx);
					copy.copyFrom(pi);
					line.setPersonInfoShipTo(copy);
					cat.verbose("Ship to for line " + line.getOrder_Line_Key() + " updated");
				}
			}
		}
	}
	
	

	/**
	 * Resolves or applies the AV holds on the order header and its order lines
	 * 
	 * @param env
	 * @param orderHeader
	 * @param tranKey
	 * @param resolve
	 * @param avsDown lines with failed addresses are treated as passed
	 */
	private void handleAVHold(YFSEnvironment env, YFS_Order_Header orderHeader, String tranKey, boolean resolve, boolean avsDown) {
		
		String status;
		
		// The header hold receives "1300" when resolving and "1200" otherwise.
		if (resolve) {
			status = "1300";
		} else {
			status = "1200";
		}
		
		// Process the order holds
		cat.verbose("Processing holds on order header");
		YCDUtils.processOrderHoldsForTransaction(env, tranKey, orderHeader,
				status);

		// These lists are filled by verifyAddresses, so this method must run after it. A line in
		// neither list gets "1200" below unless resolve is true.
		ArrayList failedLines = (ArrayList) lineAddressMap.get("FAILED");
		ArrayList passedLines = (ArrayList) lineAddressMap.get("VERIFIED");
		
		if (YFSObject.isNull(passedLines)) {
			passedLines = new ArrayList();
		}
		if (YFSObject.isNull(failedLines)) {
			failedLines = new ArrayList();
		}
		
		// When the service is down and the rule does not demand verification, failed lines are
		// treated as passed. Lines never reached before the break are resolved through the resolve flag.
		if (avsDown) {
			passedLines.addAll(failedLines);
			failedLines = new ArrayList();
		}
		// Process the order line holds
		
		List orderLines = orderHeader.getOrderLineList();
		Iterator i = orderLines.iterator();
		
		while (i.hasNext()) {
			YFS_Order_Line line = (YFS_Order_Line) i.next();
			
			// When resolving, every line's hold is resolved; otherwise a line's hold follows its own address result.
			if (resolve || passedLines.contains(line.getOrder_Line_Key())) {
				status = "1300";
			} else {
				status = "1200";
			}
			
			cat.verbose("Processing holds for line " + line.getOrder_Line_Key());
			YCDUtils.processOrderLineHoldsForTransaction(env, tranKey, line,
					status);
		}

	}

	/**
	 * This method invokes the AVS service for a given list of addresses
	 * 
	 * @param env
	 * @param allAddresses
	 * @param enterpriseCode
	 * @return "VERIFIED" if there is nothing to verify, "FAILED" if any of the
	 *         addresses failed verification, otherwise the last code returned
	 *         by the service (verification stops at "AVS_DOWN")
	 */
	private String verifyAddresses(YFSContext env, HashMap allAddresses, String enterpriseCode) {
		
		boolean allVerified = true;
		String status = null;
		
		// If there are no addresses to verify, return VERIFIED here
		if (allAddresses.size() == 0) {
			cat.debug("There were no addresses to verify, resolving the AV hold");
			return "VERIFIED";
		}
		
		Iterator i = allAddresses.keySet().iterator();
		
		while (i.hasNext()) {
			
			String lineAddressStatus = "VERIFIED";
			
			// Calling service API for verification
			Object key = i.next();
			YFS_Person_Info address = (YFS_Person_Info) allAddresses.get(key);
			// The enterprise code is set again here, so the method does not rely on the caller
			// having set it.
			address.setAttribute("EnterpriseCode", enterpriseCode);
			YCDVerifyAddress api = new YCDVerifyAddress();
			cat.verbose("verifying address " + address.getPerson_Info_Key());
			cat.beginTimer("verifyAddressAPI");
			
			try {
				status = api.verifyAddress(env, address, enterpriseCode);
			} finally {
				cat.endTimer("verifyAddressAPI");
			}
			
			cat.verbose("AVS Return code = " + status);
			
			if (YFCObject.equals("AVS_DOWN",
					status)) {
				// Stop at the first "AVS_DOWN" without sorting this address's lines. Addresses not
				// yet visited are never sent to the service and stay out of both the "VERIFIED"
				// and "FAILED" lists.
				break;
			} else if (YFCObject.equals(
					"FAILED", status)) {
				allVerified = false;
				lineAddressStatus = "FAILED";
			} else {
				address.setIs_Address_Verified("Y");
				// Add the verified address in the hash map for update
				allAddresses.put(key, address);
				lineAddressStatus = "VERIFIED";
			}
			
			// Retrieve all the order lines which have this address
			ArrayList temp = (ArrayList) lineAddressMap.get(address
					.getPerson_Info_Key());
			
			// An address with no lines, such as a header-only bill-to, has no list here and only
			// affects the overall result.
			if (!YFCObject.isVoid(temp)) {
				Iterator iter = temp.iterator();
				while (iter.hasNext()) {
					String line = (String) iter.next();
					ArrayList lineStatusArray = (ArrayList) lineAddressMap
							.get(lineAddressStatus);
					
					if (YFCObject.isNull(lineStatusArray)) {
						lineStatusArray = new ArrayList();
					}
					lineStatusArray.add(line);
					lineAddressMap.put(lineAddressStatus, lineStatusArray);
				}

				// Drop the address entry once its lines have been moved, so the map keeps only
				// status lists for the keys that were verified.
				lineAddressMap.remove(address.getPerson_Info_Key());
			}
			
		}
		
		if (!allVerified) {
			status = "FAILED";
		}
		
		// Example: address A returns "FAILED" and address B then returns "AVS_DOWN". The loop
		// stops at B, but allVerified is already false, so the caller gets "FAILED" rather than
		// "AVS_DOWN".
		return status;
		
	}

	/**
	 * Runs one task for a fixed TaskQueue key through a YCPContext built on the spot; the document
	 * carries the TransactionFilters element that the failure branch reads.
	 */
	public static void main(String[] agrs) throws Exception {
		YCDVerifyAddressAgent agent = new YCDVerifyAddressAgent();
		YFSContext env = new YCPContext(
				"yantra", "yantra");
		YFCDocument doc = YFCDocument
				.parse("<TaskQueue TaskQKey=\"20070410173910171503\"><TransactionFilters Action=\"Get\" "
						+ "CollectPendingJobs=\"Y\" DocumentParamsKey=\"0101\" DocumentType=\"0101\" NumRecordsToBuffer=\"5000\" "
						+ "ProcessType=\"ORDER_FULFILLMENT_0101\" ProcessTypeKey=\"2005042602294645064\" TransactionId=\"VERIFY_ADDRESS\" "
						+ "TransactionKey=\"2005042914140664070\"/></TaskQueue>");

		agent.executeTask(env.getEnvironment(), doc.getDocument());
	}
	
}
