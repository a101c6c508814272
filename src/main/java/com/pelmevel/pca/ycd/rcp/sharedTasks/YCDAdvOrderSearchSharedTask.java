/*
 * Runs order search inside YCDOrderSearchWizard, embedded in a non-shell composite with lookup
 * mode "N" or in an 800x600 dialog with lookup mode "Y". The editor input wraps the task input in
 * an Api element named getOrderList, with Input and Output children, together with a config
 * element keyed "ConfigInputData". After the wizard is created, and on the dialog path after
 * open() returns, the output is taken from the multi-selection, falling back to the single
 * selection.
 */
package com.pelmevel.pca.ycd.rcp.sharedTasks;

import com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizards.YCDOrderSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCSharedTask;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * When this task opens up, it launches the Order Search Screen inside the wizard
 * YCDOrderSearchWizard
 * 
 */

public class YCDAdvOrderSearchSharedTask extends YRCSharedTask
{

  /**
   * Cleared by initScreen at the start of each execute and replaced at its end.
   */
  private YRCSharedTaskOutput sharedTaskOutput = null;

  public void execute(Composite composite, String taskId)
  {
    initScreen();
    
    YCDOrderSearchWizard orderSearchWizard = null;
    YCDEditorInput editorInput = null;
    // Empty OrderList root that becomes the content of the Api element's Output child.
    Element outputXML = YRCXmlUtils.createDocument("OrderList").getDocumentElement();   

    if (!YRCPlatformUI.isVoid(composite) && (!(composite instanceof Shell)))
    {
      // Embedded use passes lookup mode "N"; the dialog path below passes "Y".
      editorInput = getOrderSearchEditorInput(getInput(), outputXML, "N");
      orderSearchWizard = new YCDOrderSearchWizard(composite, SWT.NULL, editorInput);
    }
    else
    {
      editorInput = getOrderSearchEditorInput(getInput(), outputXML, "Y");
      orderSearchWizard = new YCDOrderSearchWizard(YRCPlatformUI.getShell(), SWT.NULL, editorInput);

      final YRCDialog dialog = new YRCDialog(orderSearchWizard, 800, 600, YRCPlatformUI
          .getString("Order_Search"), "ApplicationTitleImage");
      dialog.open();
    }

    
    // On the embedded path this is read right after construction, so it reflects the wizard's
    // selection at that moment.
    Element orders = orderSearchWizard.getMultipleSelectedItemElement();
    if(YRCPlatformUI.isVoid(orders)){
    	// Used only when the multi-selection is void; the single selected element may itself be
    	// void and is wrapped as is.
    	orders = orderSearchWizard.getSelectedItemElement();
    }
    
    
    sharedTaskOutput = new YRCSharedTaskOutput(orders);

  }

  /*
   * @see com.pelmevel.yfc.rcp.YRCSharedTask#getOutput()
   */
  public YRCSharedTaskOutput getOutput()
  {
    return sharedTaskOutput;
  }
  
  private YCDEditorInput getOrderSearchEditorInput(Element inputXML, Element outputXML,
      String lookupMode){
    Element orderSearchInput = createInputforOrderSearchScreen(inputXML, outputXML);
    HashMap<String, Object> orderSearchConfigData = new HashMap<String, Object>();

    // Config element with the given lookup mode and DisplaySelectButton always "Y", stored in the
    // map under "ConfigInputData".
    Element orderSearchConfigElem = YRCXmlUtils.createDocument("OrderSearch").getDocumentElement();
    orderSearchConfigElem.setAttribute("LookupMode", lookupMode);
    orderSearchConfigElem.setAttribute("DisplaySelectButton", "Y");
    orderSearchConfigData.put("ConfigInputData", orderSearchConfigElem);

    // The primary element is an Order with an empty OrderNo, compared by the attributes
    // YCDEditorStore supplies, under the advanced order search task id.
    return new YCDEditorInput(YRCXmlUtils.createFromString(
        "<Order OrderNo=\"\"/>").getDocumentElement(), orderSearchInput, YCDEditorStore
        .getOrderEditorComparisonAttrs(), "YCD_TASK_ADVANCED_ORDER_SEARCH", orderSearchConfigData);
  }
  
  /**
   * creates full input element with API element as root. This is required
   * for OrderSearch Screen.
   * 
   */
  private Element createInputforOrderSearchScreen(Element inputXML, Element outputXML) {

    Document editorInputXml;
    Element editorInputElement;

    // Root is an Api element whose Name attribute is getOrderList.
    editorInputXml = YRCXmlUtils.createFromString("<Api/>");
    editorInputElement = editorInputXml.getDocumentElement();
    editorInputElement.setAttribute("Name", "getOrderList");
    // Input child gets the task input imported; Output child gets the empty OrderList element.
    YRCXmlUtils.importElement(YRCXmlUtils.createChild(editorInputElement,
        "Input"), inputXML);
    YRCXmlUtils.importElement(YRCXmlUtils.createChild(editorInputElement,
        "Output"), outputXML);

    return editorInputXml.getDocumentElement();
}

  /** This method initializes the screen for a new input. */
  private void initScreen()
  {
    sharedTaskOutput = null;
  }

}
