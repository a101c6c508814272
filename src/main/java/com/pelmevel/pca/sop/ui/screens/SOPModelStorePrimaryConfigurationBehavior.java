/*
 * Keeps a description field in step with the store layout choice on the model-store primary
 * configuration screen. setDefaults hooks the same refresh to clicks and to mouse movement over
 * all four layout radio buttons, then fills the field once from the element it was given.
 * setStoreLayoutDetails reads StoreDetails/Rules@StoreLayoutType and maps NO_LOC, ONE_LOC,
 * LIMITED_LOC and MULTI_LOC to localized texts; any other value leaves the field as it was.
 */
package com.pelmevel.pca.sop.ui.screens;

import com.pelmevel.pca.sop.ui.screens.forms.SOPModelStorePrimaryConfiguration;
import com.pelmevel.ycp.ui.screens.YCPSimpleBehavior;
import com.pelmevel.ycp.ui.screens.util.YCPUISystem;
import com.pelmevel.yfc.dom.YFCElement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public class SOPModelStorePrimaryConfigurationBehavior extends YCPSimpleBehavior {

	@Override
   public void setDefaults(YFCElement elem) {
		SOPModelStorePrimaryConfiguration myform = (SOPModelStorePrimaryConfiguration)getForm();
		// One shared listener instance serves all four radio buttons; passing null makes the
		// refresh re-read the form's current model rather than the element given at setup.
		ActionListener actionListener = new ActionListener(){
	         public void actionPerformed(final ActionEvent e) {
	        	 setStoreLayoutDetails(null);
	         }
	  };
	  MouseMotionListener mouseMotionListener = new MouseMotionListener() {
			@Override
			public void mouseDragged(MouseEvent e) {

			}

	         // Handle Mouse hover action
			@Override
			public void mouseMoved(MouseEvent e) {
	        	 // Hovering refreshes the text as well, so the field tracks the model even when it
	        	 // changes without a click.
	        	 setStoreLayoutDetails(null); 
			}
			
	      };
		myform.radNoLoc.addActionListener(actionListener);
		myform.radSingleLoc.addActionListener(actionListener);
		myform.radThreeLoc.addActionListener(actionListener);
		myform.radMultiLoc.addActionListener(actionListener);
		
		myform.radNoLoc.addMouseMotionListener(mouseMotionListener);
		myform.radSingleLoc.addMouseMotionListener(mouseMotionListener);
		myform.radThreeLoc.addMouseMotionListener(mouseMotionListener);
		myform.radMultiLoc.addMouseMotionListener(mouseMotionListener);
      setStoreLayoutDetails(elem);
   }
   
   /**
    * Walks elem (or the form model when elem is null) down to StoreDetails/Rules, treating any
    * missing level as an empty layout type.
    */
   private void setStoreLayoutDetails(YFCElement elem){
	      SOPModelStorePrimaryConfiguration myform = (SOPModelStorePrimaryConfiguration)getForm();
	      YFCElement storeDetails = null;
	      YFCElement node = null;
	      String storeLayoutType = "";
	      if(elem == null){
	         elem = getForm().getModel();
	      }
	      if(elem != null)
	         storeDetails = elem.getChildElement("StoreDetails");
	      if(storeDetails != null)
	         node = storeDetails.getChildElement("Rules");
	      if(node != null)
	         storeLayoutType = node.getAttribute("StoreLayoutType");
	      // When Rules exists the default ONE_LOC is written to the model, but the local value
	      // stays empty, so none of the branches below match in this call and the text is left
	      // unchanged until a later refresh. When Rules is missing, the One text is shown
	      // directly.
	      if("".equals(storeLayoutType)||null == storeLayoutType){
            if(node != null)
               node.setAttribute("StoreLayoutType", "ONE_LOC");	        		  
            else
               myform.txtModelStoreLayoutDetails.setText(getString("SOW_Model_Store_Layout_One"));
	      }
	      YCPUISystem.trace("StoreLayoutType is :"+storeLayoutType);
	      if("NO_LOC".equals(storeLayoutType)){
	         myform.txtModelStoreLayoutDetails.setText(getString("SOW_Model_Store_Layout_None"));	  
	      }else if("ONE_LOC".equals(storeLayoutType)){
	         myform.txtModelStoreLayoutDetails.setText(getString("SOW_Model_Store_Layout_One"));
	      }
	      else if("LIMITED_LOC".equals(storeLayoutType)){
	         myform.txtModelStoreLayoutDetails.setText(getString("SOW_Model_Store_Layout_Three"));	  
            }else if("MULTI_LOC".equals(storeLayoutType)){
	         myform.txtModelStoreLayoutDetails.setText(getString("SOW_Model_Store_Layout_Multi"));	  
            }
	}

}
