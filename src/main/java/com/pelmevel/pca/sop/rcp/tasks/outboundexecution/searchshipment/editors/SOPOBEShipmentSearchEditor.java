/*
 * Opens the shipment search editor, which wraps the shipment search wizard in an editor part. The
 * wizard is started empty, or seeded with the editor input's XML element when one is present.
 * After the part is built, the framework's focus callback passes focus to that wizard.
 * createPartControl must run before postSetFocus, because only createPartControl sets pnlRoot.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.editors;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizards.SOPOBEShipmentSearchWizard;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlEditorInput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPOBEShipmentSearchEditor extends YRCEditorPart {

	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.editors.SOPOBEShipmentSearchEditor";

	private String titlekey = "Shipment_Search_Editor_Title";
	// Used for storing  root control.
	private Composite pnlRoot=null;


 	public Composite createPartControl(Composite parent,String task) {
 		  		
    	// Both branches run the same steps, so the task name never changes what is built; task
    	// must be non-null for equalsIgnoreCase.
    	if (task.equalsIgnoreCase("SOP_OBE_SHIPMENT_SEARCH_RELATED_TASKS")){
		
  			Element eleObjInput = (Element)((YRCXmlEditorInput)getEditorInput()).getInputObject();
  			// A void input selects the wizard constructor without an input element, so the search
  			// starts blank.
  			if(YRCPlatformUI.isVoid(eleObjInput)){
  			
  				pnlRoot=new SOPOBEShipmentSearchWizard("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizards.SOPOBEShipmentSearchWizard",parent,SWT.NONE);
  				
  			}else{
  				// A non-void input is passed straight to the wizard, so a caller can open the
  				// editor already seeded with shipment data.
  				pnlRoot=new SOPOBEShipmentSearchWizard("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizards.SOPOBEShipmentSearchWizard",parent,eleObjInput,SWT.NONE);
  			}
  		                        
         	// Tagging the root control with this part lets code holding only the control find its
         	// owning editor.
         	pnlRoot.setData("yrc:ownerPart", this);
			setPartName(YRCPlatformUI.getString(titlekey));
  		
    	}else{
      		
    		Element eleObjInput = (Element)((YRCXmlEditorInput)getEditorInput()).getInputObject();
    		if(YRCPlatformUI.isVoid(eleObjInput)){
      			
      				pnlRoot=new SOPOBEShipmentSearchWizard("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizards.SOPOBEShipmentSearchWizard",parent,SWT.NONE);
      				
      			}else{
      				pnlRoot=new SOPOBEShipmentSearchWizard("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizards.SOPOBEShipmentSearchWizard",parent,eleObjInput,SWT.NONE);
      			}
    		pnlRoot.setData("yrc:ownerPart", this);
			setPartName(YRCPlatformUI.getString(titlekey));
  		
    	}
		return pnlRoot;
	} 

	
 /** Called by framework when this editor is in focus; passes the focus on to the root control. */
	@Override
	public void postSetFocus() {
		// pnlRoot is null until createPartControl has run, so this depends on that order.
		pnlRoot.setFocus();
	}

	/**  
	 * Return the boolean state of Editor. If user has made any changes and are unsaved return true otherwise false
	 */

	public boolean isDirty() {
		return false;
	}
	

}
