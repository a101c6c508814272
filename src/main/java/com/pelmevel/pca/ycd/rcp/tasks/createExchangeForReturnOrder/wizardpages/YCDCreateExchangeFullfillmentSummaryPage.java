/*
 * An SWT composite that forms one wizard page: a main area into which the helper embeds an
 * existing screen, and a button bar with Previous, Next and Close buttons, a steps label and an
 * empty breadcrumb area. The constructor runs in a fixed order: it creates the helper, builds the
 * widgets, reports screenInitialized, attaches the button and label bindings, reports
 * bindingRegistered, and then creates the behavior and hands it to the helper. The package-private
 * field methods find controls by name through the behavior, so they work only after construction
 * has finished. Focus and refresh are passed on to the helper, and a wizard behavior can be stored
 * and read back through a setter and a getter.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * Acts as its own root panel. It reports no help id and no panel holder.
 */
public class YCDCreateExchangeFullfillmentSummaryPage extends Composite  implements IYRCComposite,IYRCRefreshable{

/**
 * Stays null until the last steps of the constructor.
 */
private  YCDCreateExchangeFullfillmentSummaryPageBehavior myBehavior;

/**
 * The same id is passed to both the helper and the behavior, and getFormId returns it.
 */
public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages.YCDCreateExchangeFullfillmentSummaryPage";
/**
 * Set only through setWizBehavior, so getWizardBehavior returns null until a caller sets it.
 */
private YRCWizardBehavior wizBehavior;

private YCDCreateExchangeFullfillmentSummaryPageHelper helper;

Button prevBttn; 
Button nextBttn; 
Button bttnClose; 
Label lblSteps;
Composite mainCmpst;
Composite cstm;
Composite bttnCmpst;
Composite cmpstBreadCrumb;
Composite cmpstForNextAndCloseButton;
/**
 * Create the composite.
 * @param parent
 * @param style Use this to any SWT styles you want to set.
 */ 
public YCDCreateExchangeFullfillmentSummaryPage(Composite parent,int style){
	// Delegates with a null input object.
	this(parent,style,null);
}

public YCDCreateExchangeFullfillmentSummaryPage(Composite parent, int style,Object inputObj) {
    super(parent, style);
	// The helper has to exist before initialize runs, because createCstm calls
	// helper.embedExistingScreen while the widgets are being built.
	helper =new YCDCreateExchangeFullfillmentSummaryPageHelper(this,FORM_ID,inputObj);
	initialize();
    helper.screenInitialized();
    setBindingForComponents();
    helper.bindingRegistered();

    // The behavior is created last, so setText, setEditable, showField, excludeField and
    // enableField can only be used once the constructor has returned.
    myBehavior=new YCDCreateExchangeFullfillmentSummaryPageBehavior(this,FORM_ID,inputObj,helper);
    helper.setBehavior(myBehavior);
}

private void initialize(){
	// Stores the name "this" as widget data, the same way each child composite stores its own
	// field name.
	setData("name","this");
	// One column with zero spacing and margins, so the children stack vertically and touch the
	// panel's edges.
	GridLayout  thislayout= new GridLayout (1,false);
	thislayout.horizontalSpacing=0;thislayout.verticalSpacing=0;thislayout.marginHeight=0;thislayout.marginWidth=0;
	setLayout(thislayout);
	// GridLayout places children in creation order, so the main area sits above the button bar.
	createMainCmpst();
	createBttnCmpst();



}
private void createMainCmpst(){
mainCmpst = new Composite(this, SWT.NONE);
mainCmpst.setBackgroundMode(SWT.INHERIT_NONE);
mainCmpst.setData("name","mainCmpst");
GridData mainCmpstlayoutData = new GridData();
mainCmpstlayoutData.horizontalAlignment=SWT.FILL;
mainCmpstlayoutData.verticalAlignment=SWT.FILL;
mainCmpstlayoutData.grabExcessHorizontalSpace=true;
// Only the main area grabs extra vertical space, so it takes all remaining height and the button
// bar keeps its natural height.
mainCmpstlayoutData.grabExcessVerticalSpace=true;
mainCmpst.setLayoutData(mainCmpstlayoutData);
mainCmpst.setData("yrc:customType","TaskComposite");
	 GridLayout  mainCmpstlayout= new GridLayout (1,false);
	  mainCmpstlayout.horizontalSpacing=0;mainCmpstlayout.verticalSpacing=0;mainCmpstlayout.marginHeight=0;mainCmpstlayout.marginWidth=0;
	mainCmpst.setLayout(mainCmpstlayout);
	createCstm();
}
private void createCstm(){
	
	// Places the existing screen identified as "cstm" inside mainCmpst, which uses a one-column
	// layout with no margins.
	helper.embedExistingScreen(mainCmpst,"cstm");
	
}	
private void createBttnCmpst(){
bttnCmpst = new Composite(this, SWT.NONE);
bttnCmpst.setBackgroundMode(SWT.INHERIT_NONE);
bttnCmpst.setData("name","bttnCmpst");
GridData bttnCmpstlayoutData = new GridData();
bttnCmpstlayoutData.horizontalAlignment=SWT.FILL;
bttnCmpstlayoutData.verticalAlignment=SWT.FILL;
bttnCmpstlayoutData.grabExcessHorizontalSpace=true;
bttnCmpst.setLayoutData(bttnCmpstlayoutData);
bttnCmpst.setData("yrc:customType","PanelHeader");
	 // Three columns. The cells fill in creation order: prevBttn takes row 1 column 1, the
	 // breadcrumb takes column 2 and the Next/Close composite takes column 3, and both of those
	 // span two rows. lblSteps therefore lands in row 2 column 1, under prevBttn.
	 GridLayout  bttnCmpstlayout= new GridLayout (3,false);
	  bttnCmpstlayout.marginHeight=2;
	bttnCmpst.setLayout(bttnCmpstlayout);
	prevBttn = new Button(bttnCmpst, SWT.PUSH);
	GridData prevBttnlayoutData = new GridData();
	prevBttnlayoutData.verticalAlignment=SWT.CENTER;
	prevBttnlayoutData.heightHint=25;
	prevBttn.setLayoutData(prevBttnlayoutData);
	prevBttn.setText("Btn_Previous");
	// These two composites must be created after prevBttn and before lblSteps, or the three-column
	// placement changes.
	createCmpstBreadCrumb();
	createCmpstForNextAndCloseButton();
	lblSteps = new Label(bttnCmpst, SWT.LEFT);
	GridData lblStepslayoutData = new GridData();
	lblStepslayoutData.horizontalAlignment=SWT.FILL;
	lblStepslayoutData.verticalAlignment=SWT.FILL;
	lblStepslayoutData.grabExcessHorizontalSpace=true;
	lblSteps.setLayoutData(lblStepslayoutData);
	lblSteps.setData("yrc:customType","NavigationPanelStepsLabel");
	lblSteps.setText("Steps");

}
private void createCmpstForNextAndCloseButton(){
cmpstForNextAndCloseButton = new Composite(bttnCmpst, SWT.NONE);
cmpstForNextAndCloseButton.setBackgroundMode(SWT.INHERIT_NONE);
cmpstForNextAndCloseButton.setData("name","cmpstForNextAndCloseButton");
GridData cmpstForNextAndCloseButtonlayoutData = new GridData();
// END alignment with horizontal grab pushes the Next and Close buttons to the right edge of the
// bar.
cmpstForNextAndCloseButtonlayoutData.horizontalAlignment=SWT.END;
cmpstForNextAndCloseButtonlayoutData.verticalAlignment=SWT.CENTER;
cmpstForNextAndCloseButtonlayoutData.grabExcessHorizontalSpace=true;
cmpstForNextAndCloseButtonlayoutData.grabExcessVerticalSpace=true;
cmpstForNextAndCloseButtonlayoutData.verticalSpan=2;
cmpstForNextAndCloseButton.setLayoutData(cmpstForNextAndCloseButtonlayoutData);
cmpstForNextAndCloseButton.setData("yrc:customType","PanelHeader");
	 // A single column, so Next sits above Close.
	 GridLayout  cmpstForNextAndCloseButtonlayout= new GridLayout (1,false);
	  cmpstForNextAndCloseButtonlayout.horizontalSpacing=0;cmpstForNextAndCloseButtonlayout.marginHeight=0;cmpstForNextAndCloseButtonlayout.marginWidth=0;
	cmpstForNextAndCloseButton.setLayout(cmpstForNextAndCloseButtonlayout);
	nextBttn = new Button(cmpstForNextAndCloseButton, SWT.PUSH);
	GridData nextBttnlayoutData = new GridData();
	nextBttnlayoutData.horizontalAlignment=GridData.CENTER;
	nextBttnlayoutData.heightHint=25;
	nextBttn.setLayoutData(nextBttnlayoutData);
	nextBttn.setText("Btn_Next");
	bttnClose = new Button(cmpstForNextAndCloseButton, SWT.PUSH);
	GridData bttnCloselayoutData = new GridData();
	bttnCloselayoutData.horizontalAlignment=GridData.CENTER;
	bttnCloselayoutData.heightHint=25;
	bttnClose.setLayoutData(bttnCloselayoutData);
	bttnClose.setText("Btn_Close");

}
private void createCmpstBreadCrumb(){
cmpstBreadCrumb = new Composite(bttnCmpst, SWT.NONE);
cmpstBreadCrumb.setBackgroundMode(SWT.INHERIT_NONE);
cmpstBreadCrumb.setData("name","cmpstBreadCrumb");
GridData cmpstBreadCrumblayoutData = new GridData();
// The breadcrumb is centred in its two-row cell and gets no children in this code.
cmpstBreadCrumblayoutData.horizontalAlignment=SWT.CENTER;
cmpstBreadCrumblayoutData.verticalAlignment=SWT.CENTER;
cmpstBreadCrumblayoutData.grabExcessHorizontalSpace=true;
cmpstBreadCrumblayoutData.grabExcessVerticalSpace=true;
cmpstBreadCrumblayoutData.verticalSpan=2;
cmpstBreadCrumb.setLayoutData(cmpstBreadCrumblayoutData);
cmpstBreadCrumb.setData("yrc:customType","PanelHeader");
	 GridLayout  cmpstBreadCrumblayout= new GridLayout (1,false);
	  cmpstBreadCrumblayout.marginHeight=0;cmpstBreadCrumblayout.marginWidth=0;
	cmpstBreadCrumb.setLayout(cmpstBreadCrumblayout);
}

/**
 * Attaches a binding object to each button and to the label under a widget-data key. Each binding
 * is named after its field, and the helper is then given a chance to add more attributes. It runs
 * in the constructor before helper.bindingRegistered.
 */
public void setBindingForComponents() {
		YRCButtonBindingData prevBttnbd= new YRCButtonBindingData();
	  prevBttnbd.setName("prevBttn"); 
      // With the action handler enabled, the binding carries the id of the action linked to this
      // button, and Next and Close follow the same pattern.
      prevBttnbd.setActionHandlerEnabled(true);
	  prevBttnbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.actions.YCDCreateExchangePreviousAction");
	  prevBttn.setData("YRCButtonBindingDefination",prevBttnbd);
	  helper.setAdditionalButtonBindingAttributes(prevBttnbd,"prevBttn");
	 
		YRCLabelBindingData lblStepsbd= new YRCLabelBindingData();
	  lblStepsbd.setName("lblSteps"); 
	  // The label binding uses the key "YRCLabelBindingDefinition", which is spelled differently
	  // from the button key "YRCButtonBindingDefination".
	  lblSteps.setData("YRCLabelBindingDefinition",lblStepsbd);
	  helper.setAdditionalLabelBindingAttributes(lblStepsbd,"lblSteps");
	 
		YRCButtonBindingData nextBttnbd= new YRCButtonBindingData();
	  nextBttnbd.setName("nextBttn"); 
      nextBttnbd.setActionHandlerEnabled(true);
	  nextBttnbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.actions.YCDCreateExchangeNextAction");
	  nextBttn.setData("YRCButtonBindingDefination",nextBttnbd);
	  helper.setAdditionalButtonBindingAttributes(nextBttnbd,"nextBttn");
	 
		YRCButtonBindingData bttnClosebd= new YRCButtonBindingData();
	  bttnClosebd.setName("bttnClose"); 
      bttnClosebd.setActionHandlerEnabled(true);
	  bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.actions.YCDCreateExchangeCloseAction");
	  bttnClose.setData("YRCButtonBindingDefination",bttnClosebd);
	  helper.setAdditionalButtonBindingAttributes(bttnClosebd,"bttnClose");




}

	/**
	 * Sets the text of the named control through reflection; returns false if the control has no setText(String).
	 * */
	boolean setText(String ctrlName, String text){
		// myBehavior is null while the constructor runs, so this and the other field methods must
		// only be called after construction.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null!=ctrl){
			try {
				// getMethod finds only a public setText(String) on the control's runtime class. If
				// there is none, NoSuchMethodException is caught and false is returned.
				java.lang.reflect.Method method = ctrl.getClass().getMethod("setText", new Class[] {String.class});
				if(null==method)
					return false;
				method.invoke(ctrl, new Object[] {new String(text)});
				return true;
			} catch (SecurityException e) {
			} catch (IllegalArgumentException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		
		// Reached when no control has that name or when any of the caught exceptions occurs.
		return false;
	}
	/**
	 * Sets the editable state of the named control through reflection; returns false if the control has no setEditable(boolean).
	 * */
	boolean setEditable(String ctrlName, boolean enable){
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null!=ctrl){
			try {
				// An SWT Label or Button has no public setEditable(boolean), so for lblSteps or
				// the buttons the lookup fails and false is returned.
				java.lang.reflect.Method method = ctrl.getClass().getMethod("setEditable",new Class[]{boolean.class});
				if(null==method){
					return false;
				}
				method.invoke(ctrl,new Object[]{new Boolean(enable)});
				return true;
			}catch (SecurityException e) {
			} catch (IllegalArgumentException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		return false;
	}
	/**
	 * Shows or hides the named control; an extended control marked hidden is never shown.
	 * */
	void showField(String ctrlName, boolean toShow) {
		// Hiding always goes ahead. Showing goes ahead only when the behavior has not marked the
		// control as a hidden extended control, so showField("x", true) on such a control does
		// nothing.
		if(!toShow || toShow &&!myBehavior.isExtendedControlHidden(ctrlName) ) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if(null!=ctrl){
				ctrl.setVisible(toShow);
			}
		}		
	}
	/**
	 * Unlike showField, this also removes the control from layout by setting the exclude flag of
	 * its layout data, so its space is freed rather than left blank.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if(ctrl!=null){
			// Same rule as showField: excluding always goes ahead, and including is skipped for a
			// hidden extended control.
			if(exclude || !exclude && !myBehavior.isExtendedControlHidden(ctrlName) ){

			Object obj = ctrl.getLayoutData();
			// A control with no layout data gets a fresh GridData so that the exclude flag can be
			// set.
			if(obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			// No layout() call is made here, so the freed space appears only when the parent is
			// laid out again.
			ctrl.setVisible(!exclude);
			// For layout data other than GridData or RowData, only the visibility changes.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if(obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
		}
	}
	/**
	 * Enables or disables the named control.
	 * */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null!=ctrl){
			// Controls that are not found are ignored silently, as in showField and excludeField.
			ctrl.setEnabled(enable);
		}	
	}
	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		// The F1 ID for this panel
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		// This page reports no panel holder.
		return null;
	}

	public Composite getRootPanel() {
		return this;
	}
	public boolean setFocus() {
		// Focus goes wherever the helper decides. The return value is the helper's result, not
		// that of Composite.setFocus.
		return helper.setFocus();
	}

	public YCDCreateExchangeFullfillmentSummaryPageBehavior getBehavior() {
		return myBehavior;
	}
	public YCDCreateExchangeFullfillmentSummaryPageHelper getHelper() {
		return helper;
	}
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		// The stored value is not used by any other method here; it is only returned by
		// getWizardBehavior.
		this.wizBehavior = wizBehavior;
	}
	public void refresh() {	
				// Refreshing is left entirely to the helper.
				helper.refresh(); 

		}
}
