/*
 * Shows one item's details in an SOPInventorySearchWizard seeded with the XML element from the
 * editor's YRCEditorInput. createPartControl requires getEditorInput() to be a YRCEditorInput with
 * XML set, or the cast or getXml call fails. It reads that element twice: once for the wizard, and
 * once for the item ID in the title. Saving does nothing, and the editor never reports itself
 * dirty.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearch.editors;

import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPInventoryShowDetailEditor extends YRCEditorPart {

		public static final String  ID_Editor="com.pelmevel.pca.sop.rcp.tasks.inventorysearch.editors.SOPInventoryShowDetailEditor";
		private String titlekey="Inventory_Detail_Editor_Title";
		private Composite pnlroot = null;
		/**
		 * constructor for SOPInventoryShowDetailEditor
		 */

		public SOPInventoryShowDetailEditor() 
		{
		   super();
		}
		
		/**
		 * @see org.eclipse.ui.part.EditorPart#doSave(IProgressMonitor)
		 */
		public void doSave(IProgressMonitor monitor)
		{
		} 

		/**
		 * @see org.eclipse.ui.part.EditorPart#doSaveAs()
		 */
		public void doSaveAs()
		{
		} 

		/**
		 * @see org.eclipse.ui.part.EditorPart#isDirty()
		 */
		public boolean isDirty()
		{
		    return false;
		} 

		/**
		 * @see org.eclipse.ui.part.EditorPart#isSaveAsAllowed()
		 */
		public boolean isSaveAsAllowed()
		{
			return false;
		} 

		/**
		 * Creates a composite which is the draw area of the editor.
		 */
		public Composite createPartControl(Composite parent, String task) 
		{
			// Unlike the search editor, this passes false and the input element, and sets no
			// "yrc:ownerPart" data.
			this.pnlroot=new SOPInventorySearchWizard("com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard", parent, false,
                SWT.NORMAL, ((YRCEditorInput) getEditorInput()).getXml());			
			// With a localized title T and ItemID 1001, the part name becomes "T (1001)".
			setPartName(YRCPlatformUI.getString(titlekey)+
                " ("+((YRCEditorInput)getEditorInput()).getXml().getAttribute("ItemID")+")");
			return this.pnlroot;
		}

	}
