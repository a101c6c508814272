/*
 * Drives the user search wizard page for internal users, fetching one record more than requested
 * to find out whether more exist. initPage publishes the query types and the logged-in user and
 * keeps that user's Loginid. callGetUserList records whether the request is at the fetch ceiling
 * and then calls GetUserList. handleApiCompletion trims the extra record through processOutput,
 * builds a count message, and either opens a single match in detail or lists the results.
 * moreResults is written per request and read on the reply, so it always describes the latest
 * request.
 */
package com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizards.SOPManageUsersWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPManageUsersSearchBehavior extends YRCWizardPageBehavior 
{	
	
	private String formId;
	public String loggedInUser = null;
	boolean moreResults = false;
	
	private SOPManageUserSearch parent = null;
	/**
	 * Page size and overall fetch ceiling both come from SOPUIUtil; the reply handling compares
	 * counts against them.
	 */
	final int MAX_RECORDS_ON_PAGE = SOPUIUtil.getMaximumNumberOfRecordsOnPage();
	final int TOTAL_RECORDS_TO_FETCH = SOPUIUtil.getMaximumRecords();
	
	public SOPManageUsersSearchBehavior(Composite parent, String formId) 
	{
		super(parent);
		this.formId = formId;
		this.parent = (SOPManageUserSearch) parent;
	}
	
	public void initPage() 
	{		
		setModel("Query",SOPApplicationContext.getInstance().getQueryTypeList());	
		Element elemUserElement=(Element) getModel("UserNameSpace");
		setModel("LoginUserDetail",elemUserElement);
		loggedInUser = YRCXmlUtils.getAttribute(elemUserElement, "Loginid");
	}
	
	public void callGetUserList(int recordsLimit) 
	{		
		Element elemUser = getTargetModel("UserListInput");
		
		// A limit equal to the ceiling switches on "fetch all" mode, which selects the second
		// message branch and the result type passed to processOutput.
		if (recordsLimit == TOTAL_RECORDS_TO_FETCH)
			moreResults = true;
		else
			moreResults =  false;

		// The one extra record is a probe for more data: with a limit of 20, MaximumRecords is 21,
		// and a 21st User tells processOutput to drop it and decide whether Next is allowed.
		YRCXmlUtils.setAttribute(elemUser, "MaximumRecords", (recordsLimit + 1));
		YRCXmlUtils.setAttribute(elemUser, "Usertype","INTERNAL");
		
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetUserList");
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXml(elemUser.getOwnerDocument());
		callApi(ctx);			
	}
	
	public void handleApiCompletion(YRCApiContext ctx)
	{			
		if(ctx.getInvokeAPIStatus() >=0)
		{
			if (ctx.getApiName().equals("GetUserList")) {
				
				Element outXml = ctx.getOutputXml().getDocumentElement();
				// Trimming runs before counting, so totalRecords excludes a dropped probe record.
				processOutput(outXml);
				Element eleUser = null;
				int totalRecords = outXml.getElementsByTagName("User").getLength();
				
				// TotalNumberOfRecords is read from the reply's root attribute, which the trim
				// does not change. In paged mode, a value of page size + 1 selects
				// MoreResults_Message, and values above that leave message null.
				int totalnumberofRecords	=	YRCXmlUtils.getIntAttribute(outXml, "TotalNumberOfRecords");
				
				String message = null;	
				
				if (!moreResults) {
					if(totalnumberofRecords <= MAX_RECORDS_ON_PAGE)
						message = YRCPlatformUI.getFormattedString("User_Lkup_Record_Found", new String[]{String.valueOf(totalRecords)});
					else if (totalnumberofRecords == (MAX_RECORDS_ON_PAGE+1))
						message = YRCPlatformUI.getFormattedString("MoreResults_Message", new String[]{String.valueOf(MAX_RECORDS_ON_PAGE), String.valueOf(MAX_RECORDS_ON_PAGE)});
				}
				else  {
					if (totalnumberofRecords <= TOTAL_RECORDS_TO_FETCH) 
						message = YRCPlatformUI.getFormattedString("It_Lkup_Record_Found", new String[]{String.valueOf(totalRecords)});
					else message = YRCPlatformUI.getFormattedString("MoreResults_Overflow_Message", new String[]{String.valueOf(totalRecords - 1)});
				}
				
				((SOPManageUsersWizardBehavior)getWizBehavior()).setStatusMessageKey(message);
				if(0==totalRecords){
				parent.setDisableBtnProceed();
				}
				String loginID = YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(outXml, "User"), "Loginid");
				boolean	 sameUser = loggedInUser.equals(loginID);
				// A single match is opened directly in detail unless its Loginid is the logged-in
				// user's; that user, or any other count, is only listed.
				if (1 == totalRecords && !(sameUser)) {
					eleUser = (Element) YRCXmlUtils.getChildElement(outXml, "User");
					setModel("UserListOutput", outXml);
					if(outXml.hasChildNodes()){
						parent.setTableFocus();
					}	
					setNextPageModel(eleUser);
				}	
				else {
					setModel("UserListOutput", outXml);
					if(outXml.hasChildNodes()){
						parent.setTableFocus();
					}
				}
				parent.hideSearchCriteria();				
			}
		}
	}
	
	/**
	 * SOPUIUtil.getResultType maps the returned count, page size, ceiling and mode to a case.
	 * Cases 2 and 4 remove the last User as the probe record; only case 2 enables Next.
	 */
	private void processOutput(Element outXml) {
		NodeList nlOrgList = outXml.getElementsByTagName("User");
		Element elemLastRecord;
		int records	=	nlOrgList.getLength();
		int resultType = SOPUIUtil.getResultType(records, MAX_RECORDS_ON_PAGE, TOTAL_RECORDS_TO_FETCH, moreResults);
		switch (resultType) {
			case 1:
				parent.disableNext();
				break;
			case 2:
				elemLastRecord = (Element) nlOrgList.item(records-1);
				((Element) elemLastRecord.getParentNode()).removeChild(elemLastRecord);
				parent.enableNext();
				break;
			case 3:
				parent.disableNext();
				break;
			case 4:
				elemLastRecord = (Element) nlOrgList.item(records-1);
				((Element) elemLastRecord.getParentNode()).removeChild(elemLastRecord);
				parent.disableNext(); 
				break;
		}
		
		
	}

	public void setNextPageModel(Element eleInput)
	{
		setModel("UserListDetail", eleInput);			
		parent.showSingleItemInDetail(eleInput);
	}
	
	/**
	 * Publishes an empty UserList root so the results table shows no rows.
	 */
	public void setUserListModelNull() {
		Document doc = YRCXmlUtils.createDocument("UserList");
		setModel("UserListOutput", doc.getDocumentElement());
	}

		
}
