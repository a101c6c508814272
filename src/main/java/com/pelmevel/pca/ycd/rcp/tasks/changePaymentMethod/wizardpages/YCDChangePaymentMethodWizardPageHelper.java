/*
 * Helper for the change-payment-method wizard page. It is built with the page, a form id and the
 * page input, and its behavior is set afterwards. Most binding and lifecycle hooks do nothing. The
 * helper sets the header title when the page gets focus and hands paint events to a shared
 * utility. It also builds the two embedded child screens, a bill-to address and an add-note
 * composite, then lays out the page's root panel again.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDCommonAddress;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDChangePaymentMethodWizardPageHelper {

    /**
     * The page input decides how the note composite is built: an Element is used directly, while a
     * YRCEditorInput supplies its XML and task name.
     */
    private Object input;
    private YCDChangePaymentMethodWizardPage parent;
    private String formid;
    private YCDChangePaymentMethodWizardPageBehavior behavior;
    
    public YCDChangePaymentMethodWizardPageHelper(YCDChangePaymentMethodWizardPage parent, String FORM_ID, Object input){
        this.parent = parent;
        formid = FORM_ID;
        this.input = input;
    }
    
    /**
     * Until this is called, the behavior field is null.
     */
    void setBehavior(YCDChangePaymentMethodWizardPageBehavior behavior){
        this.behavior = behavior;
    }
    
    void screenInitialized(){
        
    }
    
    void bindingRegistered(){
        
    }
    
    /**
     * Each time the page gets focus, the header title is replaced with the localized text for the
     * change-payment-method title key. The method always reports success.
     */
    public boolean setFocus(){
        YCDHeaderUtil.setHeaderTitle(YRCPlatformUI
                .getString("Enhanced_Change_Payment_Method_Title"));
        return true;
    }
    
    void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName){
        
    }
    
    void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName){
        
    }
    
    void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName){
        
    }
    
    void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata, String ctrlName){
        
    }
    
    /**
     * The event is cast to PaintEvent, so callers must pass a paint event or a ClassCastException
     * is thrown.
     */
    void paintControl(TypedEvent e, String ctrlName){
        YCDScreenPanelUtils.paintControl((PaintEvent)e);
    }

    /**
     * Every control gets SWT.NONE, whatever its name.
     */
    public int getStyle(String controlName){
        return SWT.NONE;
    }
    
    /**
     * Creates the child screen for the given placeholder name inside comp. Names other than the
     * two handled here create nothing, but the root panel is still laid out again.
     */
    public void embedExistingScreen(Composite comp, String controlName){
      if (YRCPlatformUI.equals(controlName, "cstmBillToAddress")) {
          //external screen
          YCDCommonAddress screen = new YCDCommonAddress(comp, SWT.NONE);
          screen.setData("name", controlName);
          // FILL alignment plus grabbing excess space in both directions makes the address screen
          // take all space left in its cell.
          GridData cstmBillToAddresslayoutData = new GridData();
          cstmBillToAddresslayoutData.horizontalAlignment = GridData.FILL;
          cstmBillToAddresslayoutData.verticalAlignment = GridData.FILL;
          cstmBillToAddresslayoutData.grabExcessHorizontalSpace = true;
          cstmBillToAddresslayoutData.grabExcessVerticalSpace = true;
          screen.setLayoutData(cstmBillToAddresslayoutData);
      } else if (YRCPlatformUI.equals(controlName,"existingScreenAddNote")) {
          //external screen
    	  YCDNoteComposite screen = null;
          // When the input is an Element, the note composite gets a null task name. When it is an
          // editor input, both the XML and the task name come from that input.
          if(input instanceof Element) {
          	screen = new YCDNoteComposite(comp, SWT.NONE, (Element)input, null);
          } else if(input instanceof YRCEditorInput) {
          	screen = new YCDNoteComposite(comp, SWT.NONE, ((YRCEditorInput)input).getXml(),((YRCEditorInput)input).getTaskName());
          }
          // If the input is neither type, no screen exists and the page's existingScreenAddNote
          // field is left untouched.
          if(screen!=null) {
          	// The composite is stored on the page so the page can reach the note screen later.
          	parent.existingScreenAddNote = screen;
          	screen.setData("name", controlName);
          	GridData existingScreenAddNotelayoutData = new GridData();
          	existingScreenAddNotelayoutData.horizontalAlignment = GridData.FILL;
          	// The note spans two grid columns and fills horizontally only, keeping its natural
          	// height.
          	existingScreenAddNotelayoutData.horizontalSpan = 2;
          	screen.setLayoutData(existingScreenAddNotelayoutData);
          }
      }
      // Both flags are true, so SWT marks layouts as changed and lays out every descendant, which
      // makes the newly added child visible.
      parent.pnlRoot.layout(true,true);
      
    }

}
