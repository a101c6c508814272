// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import java.util.HashMap;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Document;

/**
 * One API call, or several at once (setApiNames/setInputXmls): names, inputs, and after the call the outputs,
 * the status (above 0 when it went well; on failure the output is an Errors document) and any exception.
 */
public class YRCApiContext {
	private String[] apiNames;
	private Document[] inputXmls, outputXmls;
	private String formId, prototypeCommand;
	private int invokeAPIStatus;
	private Exception exception;
	private boolean showError = true, paginationRequired;
	private Control ownerControl;
	private final HashMap<Object, Object> userData = new HashMap<>();

	public String getApiName() { return apiNames == null || apiNames.length == 0 ? null : apiNames[0]; }
	public void setApiName(String name) { apiNames = new String[] { name }; }
	public String[] getApiNames() { return apiNames; }
	public void setApiNames(String[] names) { apiNames = names; }
	public Document getInputXml() { return inputXmls == null || inputXmls.length == 0 ? null : inputXmls[0]; }
	public void setInputXml(Document doc) { inputXmls = new Document[] { doc }; }
	public Document[] getInputXmls() { return inputXmls; }
	public void setInputXmls(Document[] docs) { inputXmls = docs; }
	public Document getOutputXml() { return outputXmls == null || outputXmls.length == 0 ? null : outputXmls[0]; }
	public void setOutputXml(Document doc) { outputXmls = new Document[] { doc }; }
	public Document[] getOutputXmls() { return outputXmls; }
	public void setOutputXmls(Document[] docs) { outputXmls = docs; }
	public String getFormId() { return formId; }
	public void setFormId(String formId) { this.formId = formId; }
	public int getInvokeAPIStatus() { return invokeAPIStatus; }
	public void setInvokeAPIStatus(int status) { invokeAPIStatus = status; }
	public Exception getException() { return exception; }
	public void setException(Exception e) { exception = e; }
	public boolean isShowError() { return showError; }
	public void setShowError(boolean show) { showError = show; }
	public boolean isPaginationRequired() { return paginationRequired; }
	public void setPaginationRequired(boolean b) { paginationRequired = b; }
	public Control getOwnerControl() { return ownerControl; }
	public void setOwnerControl(Control c) { ownerControl = c; }
	public String getPrototypeCommand() { return prototypeCommand; }
	public void setPrototypeCommand(String command) { prototypeCommand = command; }
	public Object getUserData(Object key) { return userData.get(key); }
	public void setUserData(Object key, Object value) { userData.put(key, value); }
}
