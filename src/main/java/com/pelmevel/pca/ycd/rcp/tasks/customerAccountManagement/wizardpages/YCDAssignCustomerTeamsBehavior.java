/*
 * Drives a wizard page where a customer's team assignments are edited by moving sub teams between
 * the sub team table and the customer assignment table. Customer and team details arrive through
 * handleApiCompletion. The team reply triggers a getCustomerAssignmentList call, whose reply marks
 * teams that are already assigned and keeps a deep copy as the baseline. assignAction and
 * removeAction flip each team's Selected flag in the team model and add or remove the matching
 * CustomerAssignment in the assignment model, refreshing both tables. confirmAction compares the
 * edited list with the baseline and sends one manageCustomerAssignment call per change, moving to
 * the next page when they complete.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerAccountManagement.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAssignCustomerTeamsBehavior extends YCDAssignCustomerTeamsBaseBehavior {

	private Object input;
	private YCDAssignCustomerTeamsHelper helper;
	private String formId;
	public YCDAssignCustomerTeamsBehavior(YCDAssignCustomerTeams parent,String formId,Object input,YCDAssignCustomerTeamsHelper helper)
	{
		super (parent,formId,input);
		this.input = input;
		this.helper=helper;
		this.formId=formId;
	}
	


	@Override
	public void initPage() {
		super.initPage();
		setDefaultMessages();
	}
	
	@Override
	public void pageAboutToBeShown() {
		super.pageAboutToBeShown();
		setDefaultMessages();	
	}


	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		
		// A status below 1 marks a failed call, so the exception is traced and none of the outputs
		// is applied.
		if(ctx.getInvokeAPIStatus()<1){
			YRCPlatformUI.trace("API exception in "+formId+" page, ApiName "+ctx.getApiName()+",Exception : ", ctx.getException());
		}
		else if(parent.isDisposed()){
			// A reply that reaches a disposed page is only traced, so no output is bound to its
			// widgets.
			YRCPlatformUI.trace(formId+" page is disposed, ApiName "+ctx.getApiName()+",Exception : ");
		}
		else{
			// Each output document is read at the same index as its API name in the context.
			for(int i=0;i<ctx.getApiNames().length;i++){
				if(YRCPlatformUI.equals(ctx.getApiNames()[i],"getCustomerDetails")){
					setModel("getCustomerDetails_output",ctx.getOutputXmls()[i].getDocumentElement());
				}else if(YRCPlatformUI.equals(ctx.getApiNames()[i],"getTeamDetails")){
					handleTeamResults(ctx.getOutputXmls()[i].getDocumentElement());
				}else if(YRCPlatformUI.equals(ctx.getApiNames()[i],"getCustomerAssignmentList")){
					// A deep copy is stored before handleAssignments runs, so the later assign and
					// remove edits to the output element's children never reach the baseline that
					// confirmAction compares against.
					setModel("getOriginalCustomerAssignmentList", (Element)ctx.getOutputXmls()[i].getDocumentElement().cloneNode(true));
					handleAssignments(ctx.getOutputXmls()[i].getDocumentElement());
				}else if(YRCPlatformUI.equals(ctx.getApiNames()[i],"manageCustomerAssignment")){
					// Reached only after confirmAction submits changes; every submitted call
					// shares this name, so the message and showNextPage run once for the whole
					// batch.
					setCSRMessage("YCD_CSRM_CUSTOMER_TEAM_ASSIGNMENT_UPDATED");
					showNextPage();
					break;
				}
			}
		}
	}
	
	
	/**
	 * Called on init and each time the page is shown, so an earlier update message is replaced by
	 * the blank CSR message.
	 */
	private void setDefaultMessages(){
		setCustomerMessage("YCD_CM_CUSTOMER_TEAM_ASSIGNMENT");
		setCSRMessage("YCD_CSRM_BLANK");
	}
	
	/**
	 * Starts every sub team as unassigned (Selected N) before the assignments are known, stores
	 * the team model without refreshing, then requests the customer's assignments.
	 */
	private void handleTeamResults(Element eTeamDetails){
		Iterator subTeams = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(eTeamDetails,"SubTeamList",true));
		while(subTeams.hasNext()){
			Element eSub = (Element)subTeams.next();
			eSub.setAttribute("Selected", "N");
		}
		setModel("getTeamDetails_output", eTeamDetails,false);
		// The model must be stored first, because getDocument builds the getCustomerAssignmentList
		// query from the sub teams in getTeamDetails_output.
		callApi("getCustomerAssignmentList", getDocument("getCustomerAssignmentList"));
	}
	/**
	 * Marks each team already assigned to the customer as Selected Y with refresh off, then
	 * refreshes once and shows and re-lays out the root panel.
	 */
	private void handleAssignments(Element eCustomerAssignmentList){
		setModel("getCustomerAssignmentList_output", eCustomerAssignmentList);
		
		Element eAssignmentList = getModel("getCustomerAssignmentList_output");
		if(!YRCPlatformUI.isVoid(eAssignmentList)){
			Iterator assignments = YRCXmlUtils.getChildren(eAssignmentList);
			while(assignments.hasNext()){
				Element eCustomerAssignment = (Element)assignments.next();
				removeAssignment(eCustomerAssignment.getAttribute("TeamKey"), false);
			}
		}
		// Setting the same element again refreshes the bound tables after the unrefreshed edits
		// made in the loop.
		setModel("getTeamDetails_output", getModel("getTeamDetails_output"));
		hideOrShowControl(parent.pnlRoot,true);
		parent.pnlRoot.layout(true,true);
	}

	@Override
	public String getContextOrganizationCode() {
		return getInputElement().getAttribute("OrganizationCode");
	}
	
	
	/**
	 * Marks the team as assigned and returns how many teams before it were already Selected. For
	 * teams A (Y), B (N), C (Y), removing C counts A only and returns 1. An unknown key or a void
	 * SubTeamList changes no flag and returns 0.
	 */
	private int removeAssignment(String sTeamKey, boolean refresh){
		Element eTeamList = getModel("getTeamDetails_output");
		Element eSubTeamList = YRCXmlUtils.getChildElement(eTeamList, "SubTeamList");
		int i=0;int index=0;
		if(!YRCPlatformUI.isVoid(eSubTeamList)){
			Iterator subTeams = YRCXmlUtils.getChildren(eSubTeamList);
			while(subTeams.hasNext()){
				Element eTeam = (Element)subTeams.next();
				if(YRCXmlUtils.getBooleanAttribute(eTeam, "Selected")){i++;}
				if(YRCPlatformUI.equals(eTeam.getAttribute("TeamKey"), sTeamKey)){
					eTeam.setAttribute("Selected", "Y");
					index=i;
					break;
				}
			}
		}
		setModel("getTeamDetails_output", eTeamList, refresh);
		return index;	
	}
	/**
	 * Drops the first CustomerAssignment with the given team key. The model is set again even when
	 * no child matched, and nothing happens when the list is void.
	 */
	private void removeFromAssignmentList(String sTeamKey, boolean refresh){
		Element eAssignmentList = getModel("getCustomerAssignmentList_output");
		if(!YRCPlatformUI.isVoid(eAssignmentList)){
			Iterator assignments = YRCXmlUtils.getChildren(eAssignmentList);
			while(assignments.hasNext()){
				Element eCustomerAssignment = (Element)assignments.next();
				if(YRCPlatformUI.equals(eCustomerAssignment.getAttribute("TeamKey"), sTeamKey)){
					eAssignmentList.removeChild(eCustomerAssignment);
					break;
				}
			}
			setModel("getCustomerAssignmentList_output", eAssignmentList, refresh);
		}
	}
	/**
	 * Appends a CustomerAssignment for the team under this customer, and creates an empty
	 * CustomerAssignmentList first when none is loaded. The returned index is the last row of the
	 * assignment table, read after setModel, so with refresh on it reflects the rebuilt table.
	 */
	private int addToAssignmentList(String sTeamKey, boolean refresh){
		Element eAssignmentList = getModel("getCustomerAssignmentList_output");
		if(YRCPlatformUI.isVoid(eAssignmentList)){
			eAssignmentList=YRCXmlUtils.createDocument("CustomerAssignmentList").getDocumentElement();
		}
		Element eCustomerAssignment = YRCXmlUtils.createChild(eAssignmentList, "CustomerAssignment");
		eCustomerAssignment.setAttribute("TeamKey", sTeamKey);
		eCustomerAssignment.setAttribute("CustomerKey", getModel("getCustomerDetails_output").getAttribute("CustomerKey"));
		
		setModel("getCustomerAssignmentList_output", eAssignmentList, refresh);
		return parent.itemCustomerAssignment.getItemCount()-1;
		
	}
	/**
	 * Marks the team as unassigned and returns how many non-Selected teams come before it. The
	 * team itself is still Y when tested, so it is not counted. For A (N), B (Y), C (N), adding
	 * back B returns 1.
	 */
	private int addAssignment(String sTeamKey, boolean refresh){
		Element eTeamList = getModel("getTeamDetails_output");
		Element eSubTeamList = YRCXmlUtils.getChildElement(eTeamList, "SubTeamList");
		int index=0;
		if(!YRCPlatformUI.isVoid(eSubTeamList)){
			
			Iterator subTeams = YRCXmlUtils.getChildren(eSubTeamList);
			while(subTeams.hasNext()){
				Element eTeam = (Element)subTeams.next();
				if(!YRCXmlUtils.getBooleanAttribute(eTeam, "Selected")){index++;}
				if(YRCPlatformUI.equals(eTeam.getAttribute("TeamKey"), sTeamKey)){
					eTeam.setAttribute("Selected", "N");
					break;
				}
			}
		}
		setModel("getTeamDetails_output", eTeamList, refresh);
		return index;	
	}
	
	@Override
	public void removeAction() {
		// Entries whose row data is void keep 0 in this array.
		int[] selected=new int[parent.itemCustomerAssignment.getSelectionCount()];
		// The selected teams are read first, because each refresh below rebuilds the table and
		// drops its selection.
		TableItem[] items = parent.itemCustomerAssignment.getSelection();
		Object[] teams = new Object[items.length];
		for(int i=0;i<items.length;i++){
			teams[i] = items[i].getData();
		}
		// Each selected team goes back to the sub team list and out of the assignment list, and
		// its index in the sub team table is collected so the rows can be reselected at the end.
		for(int i=teams.length-1;i>=0;i--){
			if(!YRCPlatformUI.isVoid(teams[i])){
				Element eTeam = (Element)teams[i];
				selected[i]=addAssignment(eTeam.getAttribute("TeamKey"), true);
				removeFromAssignmentList(eTeam.getAttribute("TeamKey"), true);
			}
		}
		parent.itemSubTeams.select(selected);
	}
	@Override
	public void assignAction() {
		// Mirrors removeAction: each selected sub team is marked assigned and appended to the
		// assignment list, and the new row indexes are selected in the assignment table.
		int[] selected=new int[parent.itemSubTeams.getSelectionCount()];
		TableItem[] items = parent.itemSubTeams.getSelection();
		Object[] teams = new Object[items.length];
		for(int i=0;i<items.length;i++){
			teams[i] = items[i].getData();
		}
		for(int i=0;i<teams.length;i++){
			if(!YRCPlatformUI.isVoid(teams[i])){
				Element eTeam = (Element)teams[i];
				removeAssignment(eTeam.getAttribute("TeamKey"), true);
				selected[i]=addToAssignmentList(eTeam.getAttribute("TeamKey"), true);
			}
		}
		parent.itemCustomerAssignment.setSelection(selected);
	}
	@Override
	public void closeAction() {
		// Delegates to the wizard behavior, and nothing from this page is submitted here.
		getWizBehavior().handleTaskCompletion();
	}
	@Override
	public void confirmAction() {
		// Deletion inputs are gathered before creation inputs, and all of them go out as one
		// batched call with every name set to manageCustomerAssignment. Teams found in both the
		// baseline and the edited list produce no call, and with no changes the page advances at
		// once.
		ArrayList docs=new ArrayList();
		handleDeletionInputs(docs);
		handleCreationInputs(docs);
		if(docs.size()>0){
			Document[] inputDocs = new Document[docs.size()];
			String[] apiNames = new String[docs.size()];
			docs.toArray(inputDocs);
			for(int i=0;i<inputDocs.length;i++){
				apiNames[i] = "manageCustomerAssignment";
			}
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiNames(apiNames);
			ctx.setInputXmls(inputDocs);
			ctx.setFormId(YCDAssignCustomerTeams.FORM_ID);
			
			callApi(ctx);
		}else{
			showNextPage();
		}
	}
	
	/**
	 * Adds a Delete input for each baseline team whose key no longer appears in the edited list,
	 * comparing by TeamKey only with a nested scan for each baseline entry.
	 */
	private void handleDeletionInputs(ArrayList input){
		Iterator originalTeams = YRCXmlUtils.getChildren(getModel("getOriginalCustomerAssignmentList"));
		while(originalTeams.hasNext()){
			boolean originalFound=false;
			Element eOriginalTeam = (Element) originalTeams.next();
			Iterator updatedTeams = YRCXmlUtils.getChildren(getModel("getCustomerAssignmentList_output"));
			while(updatedTeams.hasNext()){
				Element eUpdatedTeam = (Element)updatedTeams.next();
				if(YRCPlatformUI.equals(eOriginalTeam.getAttribute("TeamKey"), eUpdatedTeam.getAttribute("TeamKey"))){
					originalFound=true;
					break;
				}
			}
			if(!originalFound){
				input.add(getDeletionDocForTeam(eOriginalTeam.getAttribute("TeamKey")));
			}
		}
	}
	/**
	 * Adds a Create input for each edited entry whose key is absent from the baseline. For
	 * example, a baseline of T1 and T2 with an edited list of T2 and T3 gives a delete for T1 and
	 * a create for T3.
	 */
	private void handleCreationInputs(ArrayList input){
		Iterator updatedTeams = YRCXmlUtils.getChildren(getModel("getCustomerAssignmentList_output"));
		while(updatedTeams.hasNext()){
			Element eUpdatedTeam = (Element)updatedTeams.next();
			boolean newFound=false;
			Iterator originalTeams = YRCXmlUtils.getChildren(getModel("getOriginalCustomerAssignmentList"));
			while(originalTeams.hasNext()){
				Element eOriginalTeam = (Element) originalTeams.next();
				if(YRCPlatformUI.equals(eOriginalTeam.getAttribute("TeamKey"), eUpdatedTeam.getAttribute("TeamKey"))){
					newFound=true;
					break;
				}
			}
			if(!newFound){
				input.add(getCreationDocForTeam(eUpdatedTeam.getAttribute("TeamKey")));
			}
		}
	}
	/**
	 * Builds a delete input that also asks for child team assignments to be removed, keyed by this
	 * customer and its organization.
	 */
	private Document getDeletionDocForTeam(String sTeamKey){
		Element eInput =YRCXmlUtils.createDocument("CustomerAssignment").getDocumentElement();
		eInput.setAttribute("TeamKey", sTeamKey);
		eInput.setAttribute("Operation", "Delete");
		eInput.setAttribute("DeleteChildTeamAssignments", "Y");
		eInput.setAttribute("CustomerKey", getModel("getCustomerDetails_output").getAttribute("CustomerKey"));
		eInput.setAttribute("OrganizationCode", getModel("getCustomerDetails_output").getAttribute("OrganizationCode"));
		
		return eInput.getOwnerDocument();
	}private Document getCreationDocForTeam(String sTeamKey){
		Element eInput =YRCXmlUtils.createDocument("CustomerAssignment").getDocumentElement();
		eInput.setAttribute("TeamKey", sTeamKey);
		eInput.setAttribute("Operation", "Create");
		eInput.setAttribute("OrganizationCode", getModel("getCustomerDetails_output").getAttribute("OrganizationCode"));
		eInput.setAttribute("CustomerKey", getModel("getCustomerDetails_output").getAttribute("CustomerKey"));
		
		return eInput.getOwnerDocument();
	}
	
	/**
	 * Builds the input for each page API by name, and any other name yields null.
	 */
	public Document getDocument(String apiName) {
		if(YRCPlatformUI.equals(apiName,"getCustomerDetails"))
		{
			return getInputElement().getOwnerDocument();
		}else if(YRCPlatformUI.equals(apiName,"getTeamDetails")){
			Element eTeam = YRCXmlUtils.createDocument("Team").getDocumentElement();
			// The team looked up is the one named by DataSecurityGroupId in the UserNameSpace
			// model, within the application's enterprise.
			eTeam.setAttribute("TeamId", getModel("UserNameSpace").getAttribute("DataSecurityGroupId"));
			eTeam.setAttribute("OrganizationCode",YCDApplicationContext.getInstance().getEnterpriseCode());
			
			return eTeam.getOwnerDocument();
		}else if(YRCPlatformUI.equals(apiName,"getCustomerAssignmentList")){
			Element eCustomerAssignment = YRCXmlUtils.createDocument("CustomerAssignment").getDocumentElement();
			eCustomerAssignment.setAttribute("CustomerKey",getInputElement().getAttribute("CustomerKey"));
			// The query limits the customer's assignments to the loaded sub teams, because the Or
			// holds one TeamKey Exp per sub team. For example, sub teams T1 and T2 give two Exp
			// children with those values.
			Element eOr = YRCXmlUtils.createChild(YRCXmlUtils.createChild(YRCXmlUtils.createChild(eCustomerAssignment, "ComplexQuery"),"And"),"Or");
			
			Iterator subTeams = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(getModel("getTeamDetails_output"),"SubTeamList",true));
			while(subTeams.hasNext()){
				Element eExp = YRCXmlUtils.createChild(eOr, "Exp");
				eExp.setAttribute("Name", "TeamKey");
				eExp.setAttribute("Value", ((Element)subTeams.next()).getAttribute("TeamKey"));
			}
			
			return eCustomerAssignment.getOwnerDocument();
		}
		else
		{
			return null;
		}
	}

	@Override
	public Document[] getDocuments(String[] apiNames) {
		// Returns one input per name in the same order, with null for any name that getDocument
		// does not build.
		Document[] output = new Document[apiNames.length];
		for(int i=0;i<apiNames.length;i++){
			output[i] = getDocument(apiNames[i]);
		}
		return output;
	}

}
