package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

/**
 * The editor for an item. Shows the item details.
 */
public class YCDItemEditor extends YRCEditorPart {

	/**
	 * Editor id, kept equal to the fully qualified class name.
	 */
	public static final String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDItemEditor"; //$NON-NLS-1$

	/**
	 * Format key that takes two arguments: a type label (Item or Service) and the item id.
	 */
	private String titleKey = "YCDItemDetailPanelEditor_title"; //$NON-NLS-1$
	/**
	 * Item id shown in the title; it starts empty and is updated by createPartControl and
	 * updateEditorTitle.
	 */
	private String sItemId= "";
	private Composite pnlRoot;
	private YCDWizardBehavior pnlRootBehavior;

	/**
	 * Called when a menu or toolbar save action is invoked. Not used in case of
	 * Editor parts.
	 * 
	 * @see org.eclipse.ui.ISaveablePart#doSave(IProgressMonitor)
	 */
	public void doSave(IProgressMonitor monitor) {
		// Not used in case of Editor parts.
	}

	/**
	 * Called when 'Save As' is invoked. This action is not used.
	 * 
	 * @see org.eclipse.ui.ISaveablePart#doSaveAs()
	 */
	public void doSaveAs() {
		// Not used in case of Editor parts.
	}

	/**
	 * Always returns false.
	 * 
	 * @see org.eclipse.ui.ISaveablePart#isDirty()
	 */
	public boolean isDirty() {
		return false;
	}

	/**
	 * Returns if "Save As" is allowed.
	 * 
	 * @see org.eclipse.ui.ISaveablePart#isSaveAsAllowed()
	 */
	public boolean isSaveAsAllowed() {
		return false;
	}

	/**
	 * Called to handle creation of Editor parts.
	 */
	public Composite createPartControl(Composite parent, String task) {
		// The task name is stored on the input before the item data is read from it.
		YRCEditorInput input = (YRCEditorInput) getEditorInput();
		input.setTaskName(task);
		
		// The input object must be an Element carrying an ItemID attribute; its value becomes the
		// id in the title.
		Element itemDetailXML = (Element)input.getInputObject();
		// ItemGroupCode is read from the input XML, which is a separate element from the input
		// object.
		Element itemElement = input.getXml();
		sItemId = YRCXmlUtils.getAttribute(itemDetailXML, "ItemID");

		// Only the "ItemDetails" task builds a panel; any other task returns null.
		if (task.equals("ItemDetails")) {
			
				YRCEditorInput input1 = (YRCEditorInput) getEditorInput();
				input1.setTaskName(task);
				Element eleTaskXml = input1.getXml();
	
				// Create Item Details Panel.
				pnlRoot = new YCDItemDetailsWizard(parent, SWT.NONE, eleTaskXml);
				
				pnlRoot.setData("yrc:ownerPart", this);
				// The behavior is kept so that postSetFocus can clear its customer link.
				pnlRootBehavior = ((YCDItemDetailsWizard) pnlRoot).getWizardBehavior();
				// Set editor title.
				
				if(YRCPlatformUI.equals(itemElement.getAttribute("ItemGroupCode"), "PROD"))
					setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] {
							YRCPlatformUI.getString("YCDItemDetailPanelEditor_Item"), sItemId }));
				else if((YRCPlatformUI.equals(itemElement.getAttribute("ItemGroupCode"), "PS")))
						
						setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] {
								YRCPlatformUI.getString("YCDItemDetailPanelEditor_Service"), sItemId }));
						
				
			}
		
		return pnlRoot;
	}

	/**
	 * Called when the editor gains focus.
	 */
	public void postSetFocus() {
		if(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPartState(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this)) == IWorkbenchPage.STATE_MAXIMIZED)
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().toggleZoom(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this));
		//Check if the global component is null
		//Set the Customer Link attribute null
				if(!YRCPlatformUI.isVoid(pnlRootBehavior)){
					// The customer link is reset each time the item editor gains focus.
					pnlRootBehavior.setCustomerLink(null);
				}
		pnlRoot.setFocus();
	}

	/**
	 * Overridden method to show busy state of the Editor Part.
	 * 
	 * @param isBusy
	 */
	public void showBusy(boolean isBusy) {
		// The input XML is read again on every call, so the title follows the input's current
		// ItemGroupCode.
		YRCEditorInput input = (YRCEditorInput) getEditorInput();
		Element itemDetailXML = input.getXml();
		if (isBusy) {
			// While busy, the tab shows the "Processing" text.
			setPartName(YRCPlatformUI.getString("Processing"));
			pnlRoot.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_WAIT));
		}
		else{
			// The cursor is restored only for PROD or PS items; for any other group code the wait
			// cursor stays.
			if(YRCPlatformUI.equals(itemDetailXML.getAttribute("ItemGroupCode"), "PROD"))
			{
				setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] {
						YRCPlatformUI.getString("YCDItemDetailPanelEditor_Item"), sItemId }));
				pnlRoot.setCursor(null);
			}
			else if(YRCPlatformUI.equals(itemDetailXML.getAttribute("ItemGroupCode"),
				"PS"))
			{
				setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] {
						YRCPlatformUI.getString("YCDItemDetailPanelEditor_Service"), sItemId }));
			pnlRoot.setCursor(null);
			}
		}
	}

	/**
	 * Overridden method to set the editor name.
	 * 
	 * @param editorName
	 *            name of the editor.
	 */
	public void setEditorName(String editorName) {
		// editorName is a resource key for the type label. Example:
		// "YCDItemDetailPanelEditor_Item" with item id X1 fills titleKey as (Item label, X1).
		setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] {
				YRCPlatformUI.getString(editorName), sItemId }));
	}
	
	/**
	 * Updates the editor title with the given item ID.
	 * @param itemDetailXML Complete XML of the item detail panel
	 * @param eleFormItemID Item ID to show in the title
	 */
	public void updateEditorTitle(Element itemDetailXML,
			String eleFormItemID) {
		// The new id is stored so later busy and name changes keep it in the title.
		sItemId = eleFormItemID;

		if (YRCPlatformUI.equals(itemDetailXML.getAttribute("ItemGroupCode"), "PROD"))
			setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] {
					YRCPlatformUI.getString("YCDItemDetailPanelEditor_Item"),	eleFormItemID }));
		else if (YRCPlatformUI.equals(itemDetailXML.getAttribute("ItemGroupCode"), "PS"))
			setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] {
					YRCPlatformUI.getString("YCDItemDetailPanelEditor_Service"),	eleFormItemID }));
	}
	
	
}
