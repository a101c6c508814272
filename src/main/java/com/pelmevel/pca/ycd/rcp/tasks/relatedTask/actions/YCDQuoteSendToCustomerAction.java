/*
 * Supplies YCD_TASK_QUOTE_SEND_TO_CUSTOMER as the task ID by overriding getTaskId.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

public class YCDQuoteSendToCustomerAction extends YCDQuoteNextStepAction
{
	@Override
	String getTaskId() {
		return "YCD_TASK_QUOTE_SEND_TO_CUSTOMER";
	}


}
