package com.pelmevel.pca.ycd.rcp.sharedTasks;

import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard;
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
 * 
 * This class launches the Advance Item Search Screen (YCDItemSearchWizard) as a shared task
 * 
 */
public class YCDAdvItemSearchSharedTask extends YRCSharedTask {
	private YRCSharedTaskOutput sharedTaskOutput = null;
	


	/**
	 * execute : launches Advance Item Search Screen (YCDItemSearchWizard) as shared task
	 * 
	 * @param composite
	 * @param taskID
	 */
	public void execute(Composite composite, String taskID) {
		YCDItemSearchWizard itemSearchWizard = null;
		initScreen();
		YCDEditorInput editorInput;
		
		Element input = getInput();
		Element selectedItem = null;
		
		// A void input is replaced by an empty Item element so the search always has a root to
		// wrap.
		if (YRCPlatformUI.isVoid(input)){
		  input = YRCXmlUtils.createDocument("Item").getDocumentElement();
		}

		editorInput = getEditorInputForItemSearch(input);

		if (!YRCPlatformUI.isVoid(composite) && (!(composite instanceof Shell))) {
			itemSearchWizard = new YCDItemSearchWizard(composite, SWT.NULL,
					editorInput);
		} else {
			itemSearchWizard = new YCDItemSearchWizard(YRCPlatformUI.getShell(),
					SWT.NULL, editorInput);
			
      final YRCDialog dialog = new YRCDialog(itemSearchWizard, 700, 600, YRCPlatformUI.getString("YCD_ITEM_SEARCH_PAGE_TITLE"), "ApplicationTitleImage");
			dialog.open();		

		}

		// In popup mode the selection is read after the modal dialog closes. In inline mode it is
		// read right after construction, so it is likely empty.
		selectedItem = itemSearchWizard.getSelectedItemElement();
			
		sharedTaskOutput = new YRCSharedTaskOutput(selectedItem);
	}



	/**
	 * getEditorInputForItemSearch : creates editorInput for the Item Search Screen (YCDItemSearchWizard)
	 * 
	 * @param input
	 */

	private YCDEditorInput getEditorInputForItemSearch(Element input) {
		YCDEditorInput editorInput;
		Element itemSearchInput;
		Element itemSearchConfigElem;
		HashMap<String, Element> itemSearchData = new HashMap<String, Element>();

		itemSearchConfigElem = YRCXmlUtils.createDocument("Data")
				.getDocumentElement();
		// LookupMode and SelectMode are both "Y", so the search screen works as a picker that
		// returns a selected item.
		itemSearchConfigElem.setAttribute("LookupMode", "Y");
		itemSearchConfigElem.setAttribute("SelectMode", "Y");

		// Since itemSearchData is a map, we can store multiple items with
		// different keys, but we have used this strategy to just pass only one
		// element.
		itemSearchData.put("ConfigInputData", itemSearchConfigElem);

		// itemSearchInput has the root element named "Item"
		itemSearchInput = createInputforItemSearch(input, null);

		// Editors are matched on ItemID, and the config element is passed under the key
		// "ConfigInputData".
		editorInput = new YCDEditorInput(itemSearchInput,
				new String[] { "ItemID" }, "YCD_TASK_ADVANCED_ITEM_SEARCH", itemSearchData);
		return editorInput;

	}

	/**
	 * creates full input element with Item element as root. This is required
	 * for item search.
	 */
	private static Element createInputforItemSearch(Element inputXML,
			Element outputXML) {

		Document editorInputXml;
		Element editorInputElement;

		editorInputXml = YRCXmlUtils.createDocument("Item");
		editorInputElement = editorInputXml.getDocumentElement();
		// The result is Item/Input holding the caller's input and Item/Output, which is always
		// built from null here.
		YRCXmlUtils.importElement(YRCXmlUtils.createChild(editorInputElement,
				"Input"), inputXML);
		YRCXmlUtils.importElement(YRCXmlUtils.createChild(editorInputElement,
				"Output"), outputXML);

		return editorInputXml.getDocumentElement();
	}


	/**
	 * getOutput : Returns the selected Item element as output
	 * 
	 * @return the selected Item element
	 */
	public YRCSharedTaskOutput getOutput() {


		return sharedTaskOutput;
	}
	
	
	/** This method initializes the screen for a new input. */
    private void initScreen()
    {
      sharedTaskOutput = null;
    }


}
