/*
 * Drives the create-announcement popup: initPage asks for the queue list and the organization
 * list, and handleApiCompletion stores each result as a model. handleAnnounceAction checks for
 * errors, may show an OK/Cancel warning, then fills in derived attributes and calls
 * createException. When that call completes, the popup shell closes and the wizard behavior is
 * told to set its CSR message. getOwnerKey reads the stored getQueueList_output model and
 * getOrgCode reads the orgListHashMap field, so both lists must have arrived before Announce can
 * resolve the enterprise.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createAnnouncement.wizardpages;

import org.eclipse.swt.SWT;
import com.ibm.icu.util.Calendar;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.createAnnouncement.wizards.YCDCreateAnnouncementWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils2;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;
import java.util.HashMap;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDCreateAnnouncementPopupBehavior extends
		YCDCreateAnnouncementPopupBaseBehavior {

	/* The input to the page */
	private Object input;
	private YCDCreateAnnouncementPopupHelper helper;
	private String formId;
	private String queueKey;
	/**
	 * Comes from the "HashMap" user data on the getOrganizationList output and maps an owner key
	 * to an organization code; it is read only when it really is a HashMap.
	 */
	private Object orgListHashMap;

	/**
	 * Kept apart from the button indexes messageDialog returns (0 for Message_Ok, 1 for
	 * Message_Cancel), so "no warning shown" is never mistaken for a button press.
	 */
	private static final int NO_ERROR = -2;

	public YCDCreateAnnouncementPopupBehavior(YCDCreateAnnouncementPopup parent,
			String formId, Object input,
			YCDCreateAnnouncementPopupHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 counts as failure: the exception is traced and no model is updated.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		} else if (parent.isDisposed()) {
			// Once the parent is disposed, results are dropped because its widgets can no longer
			// be updated.
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else if (ctx.getApiName().equals("getQueueList")) {
			Document outXml = ctx.getOutputXml();
			setModel("getQueueList_output", outXml.getDocumentElement(), false);
			// The queue model changes the content size, so the minimum size of the scrolled
			// composite is recomputed and the root is laid out again, letting the scroll bars
			// match the new content.
			parent.scrlCmpst.setMinSize(parent.cmpstScrollChild.computeSize(
					SWT.DEFAULT, SWT.DEFAULT));
			parent.scrlCmpst.computeSize(SWT.DEFAULT, SWT.DEFAULT);
			parent.pnlRoot.layout(true, true);
		} else if (ctx.getApiName().equals("createException")) {

			// The shell is closed only when it is still alive; the CSR message goes to the wizard
			// only when its behavior is the create-announcement wizard behavior.
			if (!parent.getShell().isDisposed()) {
				parent.getShell().close();
			}
			YRCWizardBehavior wizBehavior2 = getWizBehavior();
			if (wizBehavior2 instanceof YCDCreateAnnouncementWizardBehavior)
				((YCDCreateAnnouncementWizardBehavior) wizBehavior2)
						.setCsrMessage();
		} else if (ctx.getApiName().equals("getOrganizationList")) {
			// The map is taken from the output document's user data before setModel, so later
			// getOrgCode calls can resolve owner keys.
			orgListHashMap = ctx.getOutputXml().getUserData("HashMap");
			setModel("organizationList", ctx.getOutputXml()
					.getDocumentElement(), false);
		}
	}

	public void handleAnnounceAction() {

		if (hasError()) {
			showError();
			return;
		}

		Element targetModel = getTargetModel("createException_input");
		int messageDialogOutput = getMessageDialogOutput(targetModel);
		// The announcement proceeds if the user picked OK (index 0) on a warning or if no warning
		// was needed; Cancel or any other index stops it.
		if (messageDialogOutput == 0 || messageDialogOutput == NO_ERROR) {
			callAPIToCreateAnnouncement(targetModel);
		}
	}

	private void callAPIToCreateAnnouncement(Element targetModel) {

		// Runs first because it sets ExpirationDays and rewrites ResolutionDate, and both must be
		// final before the input document is built.
		setExpirationDaysAndExpiryDate(targetModel);

		// The chain goes QueueKey, then OwnerKey from the queue list model, then organization code
		// from the organization map; if the map has not loaded yet, orgCode is null.
		String organizationKey = getOwnerKey(targetModel
				.getAttribute("QueueKey"));
		String orgCode = getOrgCode(organizationKey);

		// The exception type is looked up as a rule for the queue owner's organization.
		String exceptionType = getRule("YCD_ANNOUNCEMENT_EXCEPTION_TYPE",
				orgCode);
		targetModel.setAttribute("ExceptionType", exceptionType);

		targetModel.setAttribute("EnterpriseKey", orgCode);

		// Only the store application adds the current store as ShipnodeKey.
		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			targetModel.setAttribute("ShipnodeKey", YCDApplicationContext.getInstance().getStore());
		}
		
		Document documentForCreateAnnouncement = YCDInputXMLUtils
				.getDocumentForCreateAnnouncement(targetModel);
		callApi("createException", documentForCreateAnnouncement);
	}

	/* Returns the selected dialog button, or NO_ERROR when no warning was needed */
	private int getMessageDialogOutput(Element targetModel) {
		String textExternalLink = YRCXmlUtils.getAttribute(targetModel,
				"ListDescription");
		String textSummary = YRCXmlUtils.getAttribute(targetModel,
				"DetailDescription");

		// The checks run in order (past date, then both texts blank, then only the summary blank),
		// so only the first match is shown; focus moves to the related field after the dialog
		// returns.
		if (beforeDate(targetModel)) {
			int toReturn = messageDialog("Select_after_date");
			parent.txtCstmExpiryDate.setFocus();
			return toReturn;
		} else if (YRCPlatformUI.isVoid(textExternalLink)
				&& YRCPlatformUI.isVoid(textSummary)) {
			return messageDialog("Both_Link_Summary_blank");
		} else if (YRCPlatformUI.isVoid(textSummary)) {
			int toReturn = messageDialog("Summary_blank");
			parent.txtSummary.setFocus();
			return toReturn;
		}
		return NO_ERROR;
	}

	/**
	 * Both dates have their time removed, so a resolution date of today is not "before"; an
	 * unparsable date is traced and gives false, so no warning appears.
	 */
	private boolean beforeDate(Element targetModel) {
		String strResolutionDate = targetModel.getAttribute("ResolutionDate");
		try {
			Date resolutionDate = YRCDateTimeUtils.getDateWithoutTime(YRCDateTimeUtils.getDate(strResolutionDate));
			Date currentDate = YRCDateTimeUtils.getDateWithoutTime(YRCDateTimeUtils.newDate());
			if (resolutionDate.before(currentDate))
				return true;
		} catch (Exception e) {

			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI
						.trace("Exception while evaluating ResolutionDate in Create Announcment page.");

		}
		return false;
	}

	/**
	 * Example: if the resolution date is 3 days after today, diff is 3 × 86,400,000 ms, which
	 * gives 3; today or a past date gives 1. If parsing fails, neither attribute is written.
	 */
	private void setExpirationDaysAndExpiryDate(Element targetModel) {
		String strResolutionDate = targetModel.getAttribute("ResolutionDate");
		try {
			Date resolutionDate = YRCDateTimeUtils.getDateWithoutTime(YRCDateTimeUtils.getDate(strResolutionDate));
			Date currentDate = YRCDateTimeUtils.getDateWithoutTime(YRCDateTimeUtils.newDate());

			// The shift is computed from the local resolutionDate, so writing the later
			// ResolutionDate does not change the day count below.
			manipulateDate(targetModel, resolutionDate);

			if (resolutionDate.before(currentDate)) {
				targetModel.setAttribute("ExpirationDays", 1 + "");
				return;
			} else {
				long diff = resolutionDate.getTime() - currentDate.getTime();
				int diffDays = (int) (diff / (24 * 60 * 60 * 1000));
				if (diffDays < 1) {
					targetModel.setAttribute("ExpirationDays", 1 + "");
					return;
				} else {
					targetModel.setAttribute("ExpirationDays", diffDays + "");
					return;
				}
			}
		} catch (Exception e) {
			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("Exception while evaluating Expiration Days in Create Announcement Page.");
		}
	}
	
	/* Stores the resolution date moved one day ahead */
	private void manipulateDate(Element targetModel, Date resolutionDate) {
		// The ICU Calendar uses its default time zone; adding one DAY_OF_YEAR carries into the
		// next month or year as needed, and the result is formatted as an ISO date-time in that
		// same zone.
		Calendar instance = Calendar.getInstance();
		instance.setTime(resolutionDate);
		instance.add(Calendar.DAY_OF_YEAR, 1);
		Date expirationDate = instance.getTime();

		YRCXmlUtils
				.setAttribute(targetModel, "ResolutionDate", YRCDateTimeUtils2
						.getString(expirationDate,
								YRCDateTimeUtils.ISO_DATETIME_FORMAT,
								instance.getTimeZone()));
	}

	private String getOrgCode(String ownerKey) {
		if (orgListHashMap instanceof HashMap) {
			return (String) ((HashMap) orgListHashMap).get(ownerKey);
		}
		return null;
	}

	private String getOwnerKey(String queueId) {
		Element queueModel = getModel("getQueueList_output");
		String xpath = "/QueueList/Queue[@QueueKey='" + queueId
				+ "']/@OwnerKey";
		return (String) YRCXPathUtils.evaluate(queueModel, xpath,
				XPathConstants.STRING);
	}

	/**
	 * Shows a confirm dialog with OK and Cancel and returns the index of the chosen button, in the
	 * order of buttonTextKeys.
	 */
	private int messageDialog(String message) {

		String[] buttonTextKeys = new String[] { "Message_Ok", "Message_Cancel" };
		YCDOptionDialog dialog = new YCDOptionDialog("Title_Confirm", message,
				buttonTextKeys, 4, buttonTextKeys[0]);

		return dialog.getSelectedIndex();
	}

	/**
	 * A clean form closes at once; a dirty form closes only when the user picks OK in the proceed
	 * prompt.
	 */
	public void handleCloseSelected() {
		
		if(isDirty()){
		int i = messageDialog("Do_you_want_to_proceed");
		if(i != 0)
			return;
		parent.getShell().close();
		}else{
			parent.getShell().close();
		}
	}

	/**
	 * Builds the request for each API; createException reuses the owner document of the target
	 * model, and any other API name gives null.
	 */
	public Document getDocument(String apiName) {
		Document doc = null;
		if (YRCPlatformUI.equals(apiName, "createException")) {
			Element elem = getTargetModel("createException_input");
			doc = elem.getOwnerDocument();
		} else if (YRCPlatformUI.equals(apiName, "getQueueList")) {
			doc = YCDInputXMLUtils.getDocumentForGetQueueList();
		} else if (YRCPlatformUI.equals(apiName, "getOrganizationList")) {
			doc = YCDInputXMLUtils.getOrganizationHierarchyInput(getOwnerKey(queueKey));
		} 
		return doc;
	}

	/**
	 * The queue list goes through callApi, while the organization list is requested from the cache
	 * manager with this behavior passed in.
	 */
	public void initPage() {
		// Load the queue list and the organization list
		callApi("getQueueList", getDocument("getQueueList"));
		YCDApplicationContext.getInstance().getCacheManager().getOrganizationList(this);
	}

	/**
	 * Shows the proceed prompt; the selected index is not used.
	 */
	public void showConfirmationMessage() {
		messageDialog("Do_you_want_to_proceed");
	}
}
