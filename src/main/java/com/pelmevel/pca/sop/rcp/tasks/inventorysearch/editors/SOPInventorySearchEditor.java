/*
 * Hosts the inventory search wizard as an editor part. createPartControl builds an
 * SOPInventorySearchWizard on the parent, tags it with this editor under "yrc:ownerPart" and names
 * the part from a localized title key. Saving does nothing, and the editor never reports unsaved
 * changes or allows Save As.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearch.editors;

import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPInventorySearchEditor extends YRCEditorPart {

		public static final String  ID_Editor="com.pelmevel.pca.sop.rcp.tasks.inventorysearch.editors.SOPInventorySearchEditor";
		/**
		 * Resource key, not display text; YRCPlatformUI.getString resolves it when the control is
		 * created.
		 */
		private String titlekey="Inventory_Search_Editor_Title";
		private Composite pnlroot = null;
		/**
		 * constructor for SOPInventorySearchEditor
		 */

		public SOPInventorySearchEditor() 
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
			this.pnlroot=new SOPInventorySearchWizard("com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard", parent, SWT.NULL);		
			// Links the composite back to its owning editor part under the "yrc:ownerPart" data
			// key.
			this.pnlroot.setData("yrc:ownerPart", this);
			setPartName(YRCPlatformUI.getString(titlekey));
			return this.pnlroot;
		}

	}
