package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * behavior class for main panel
 * 
 *  
 */
public class SOPCountSheetPreviewBehavior extends YRCWizardPageBehavior
{

	public static final String CountResultsTableModel = "CountResultModel";
	public static final String CountSheetNoTargetModel = "GetTaskListModel";
	private static final String GetTasksCommand = "CountSheetGetTaskList";
	private static final String PrintCycleCountWorkSheetCommand="CountSheetPrintCycleCountWorkSheet";

	/** id field by which the object is identifed. */
	private String ownerFormId;
	private String sBatchNumber = null; 
	/**
	 * 
	 * @param ownerComposite
	 * @param formId
	 */
	public SOPCountSheetPreviewBehavior(final Composite ownerComposite,
			final String formId) {
		super(ownerComposite);
		ownerFormId = formId;
	}

	/**
	 * initialize page
	 */
	@Override
	public void initPage() {
		// The task list is loaded as soon as the page opens.
		search();
	}

	/**
	 * search implementation
	 */
	public void search() {

		// Uses the query element in GetTaskListModel, which must be set before the page
		// initializes.
		final Element inputXML = getModel(CountSheetNoTargetModel);
		final YRCApiContext ctx = new YRCApiContext();
		// The input model is changed in place, so a second search adds a second ComplexQuery to
		// it.
		setTaskStatus(inputXML);
		
		ctx.setInputXml(inputXML.getOwnerDocument());
		ctx.setApiName(GetTasksCommand);
		// The form id comes from the wizard behavior, not from ownerFormId.
		ctx.setFormId(getWizBehavior().getFormId());
		callApi(ctx);

	}

	private void setTaskStatus(Element elemTask) {

		elemTask.setAttribute("OrganizationCode", SOPApplicationContext.getInstance().getStoreNo());

		Element elemComplexQuery = YRCXmlUtils.createFromString(
			"<ComplexQuery Operator=\"\">"+
			"<Or>"+
			"<Exp Name=\"TaskStatus\" QryType=\"EQ\" Value=\"1100\"/>"+
			"<Exp Name=\"TaskStatus\" QryType=\"EQ\" Value=\"1400\"/> " +
			"</Or>"+
			"</ComplexQuery>").getDocumentElement();
		// Adds the same status filter the reprint rule uses: status 1100 or 1400.
		YRCXmlUtils.importElement(elemTask, elemComplexQuery);

	}

	/**
	 * Notifies behavior class when an API call is completed
	 * 
	 * @param ctx
	 *           api context of the call that has completed
	 */
	public void handleApiCompletion(final YRCApiContext ctx) {
		// Checking status of the API & taking appropriate action
		if (ctx.getInvokeAPIStatus() >= 0) {
			if (ctx.getApiName().equals(GetTasksCommand)) {
				applyTaskList(ctx);
			} 
		}
	}

	protected String getUomDescription(final Element element) {

		/*
		 * get inventory element and then get value read from attribute
		 * UnitOfMeasure, and return the description that corresponds to
		 * that value
		 */
		Element inventory = YRCXmlUtils.getChildElement(element,
				"Inventory");
		String uomValue = inventory.getAttribute("UnitOfMeasure");
		return SOPDomUtils.getInstance()
				.getUomDescriptionValue(uomValue);
	}

	private void applyTaskList(YRCApiContext ctx) {

		Element taskListElem = ctx.getOutputXml().getDocumentElement();
		// Setting this model refreshes the table bound to CountResultModel:TaskList/Task.
		setModel(CountResultsTableModel, taskListElem);
	}
}
