/*
 * Builds an SWT wizard page with a titled panel that holds an empty, vertically scrolling
 * container, and a row of Close and Confirm buttons below it. The constructor builds the widget
 * tree through a chain of create methods (root, then holder with title and body, then buttons). It
 * then runs the helper's hooks, stores binding data on the two buttons and the title label, and
 * finally creates the behavior and hands it to the helper. The package-private field methods find
 * controls by name through that behavior, so they work only once construction has finished. The
 * wizard behavior is held only for callers, through its setter and getter.
 */
package com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * Composite that is both the page widget and the form, so getRootPanel returns the page itself
 * rather than the inner root panel.
 */
public class YCDEnterpriseUserPrinterAssociationWizardPage extends Composite  implements IYRCComposite  {
	/**
	 * Stays null until the last steps of the constructor; every name lookup in the field methods
	 * goes through it.
	 */
	private YCDEnterpriseUserPrinterAssociationWizardPageBehavior myBehavior;
	
	/**
	 * Passed unchanged to both the helper and the behavior, and returned by getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages.YCDEnterpriseUserPrinterAssociationWizardPage" ;
	
	/**
	 * Stays null until setWizBehavior is called, so getWizardBehavior returns null before then.
	 */
	private YRCWizardBehavior wizBehavior;
	
	private YCDEnterpriseUserPrinterAssociationWizardPageHelper helper;
	/**
	 * The widget fields below are assigned only inside the create methods run from initialize, and
	 * are null before that call.
	 */
	Composite YCDEnterpriseUserPrinterAssociationWizardPagepnlRoot;
	Composite pnlUserPrinterHolder;
	Composite pnlUserPrinterTitle;
	Composite pnlUserPrinterContainer;
	Composite YCDEnterpriseUserPrinterAssociationWizardPagePnlButtons;
	ScrolledComposite pnlUserPrinterBody;
	Label lblUserPrinterTitle;
	Button YCDEnterpriseUserPrinterAssociationWizardPagebttnClose;
	Button YCDEnterpriseUserPrinterAssociationWizardPagebttnConfirm;
	
	/**
	 * Delegates with a null editor input, which the helper and behavior receive as is.
	 */
	public YCDEnterpriseUserPrinterAssociationWizardPage(Composite parent, int style) {
		this(parent, style, null);
	}
	
	/**
	 * Overloaded constructor to handle RCP Editors
	 * @param parent - the parent Composite
	 * @param style - any style parameters passed to this screen
	 * @param input - an Editor input passed to this screen
	 */
	public YCDEnterpriseUserPrinterAssociationWizardPage(Composite parent, int style, Object input){
		// The order here matters. The helper must exist before initialize(), because the paint
		// listener on the holder panel calls it. The behavior is built last, so enableField,
		// excludeField, showField, setEditable and setText would hit a null myBehavior if called
		// from screenInitialized or bindingRegistered.
		super(parent, style);
		this.helper = new YCDEnterpriseUserPrinterAssociationWizardPageHelper(this, FORM_ID, input);
		this.initialize();
		this.helper.screenInitialized();
		this.setBindingForComponents();
		this.helper.bindingRegistered();
		this.myBehavior = new YCDEnterpriseUserPrinterAssociationWizardPageBehavior(this, FORM_ID, input, helper);
		// Before this call the helper's behavior field is null; it gets the behavior only here.
		this.helper.setBehavior(this.myBehavior);
	}
	
	/**
	 * Zero margins and spacing on a one-column grid let the root panel sit flush against the page
	 * edges.
	 */
	private void initialize() {
		// Each widget gets a "name" data entry holding its field name, which the framework can use
		// to tell controls apart.
		this.setData( "name", "this" ) ;
		GridLayout thislayout = new GridLayout( 1, false ) ;
		thislayout.horizontalSpacing = 0 ;
		thislayout.verticalSpacing = 0 ;
		thislayout.marginHeight = 0 ;
		thislayout.marginWidth = 0 ;
		this.setLayout( thislayout ) ;
		this.createYCDEnterpriseUserPrinterAssociationWizardPagepnlRoot() ;
	}
	/**
	 * The root panel grabs space both ways. In its one-column grid the rows follow creation order,
	 * so the holder panel sits above the button row.
	 */
	private void createYCDEnterpriseUserPrinterAssociationWizardPagepnlRoot() {
		YCDEnterpriseUserPrinterAssociationWizardPagepnlRoot = new Composite( this, SWT.NONE ) ;
		YCDEnterpriseUserPrinterAssociationWizardPagepnlRoot.setBackgroundMode( SWT.INHERIT_NONE ) ;
		YCDEnterpriseUserPrinterAssociationWizardPagepnlRoot.setData( "name", "YCDEnterpriseUserPrinterAssociationWizardPagepnlRoot" ) ;
		GridData YCDEnterpriseUserPrinterAssociationWizardPagepnlRootlayoutData = new GridData() ;
		YCDEnterpriseUserPrinterAssociationWizardPagepnlRootlayoutData.horizontalAlignment = SWT.FILL ;
		YCDEnterpriseUserPrinterAssociationWizardPagepnlRootlayoutData.verticalAlignment = SWT.FILL ;
		YCDEnterpriseUserPrinterAssociationWizardPagepnlRootlayoutData.grabExcessHorizontalSpace = true ;
		YCDEnterpriseUserPrinterAssociationWizardPagepnlRootlayoutData.grabExcessVerticalSpace = true ;
		YCDEnterpriseUserPrinterAssociationWizardPagepnlRoot.setLayoutData( YCDEnterpriseUserPrinterAssociationWizardPagepnlRootlayoutData ) ;
		YCDEnterpriseUserPrinterAssociationWizardPagepnlRoot.setData( "yrc:customType", "TaskComposite" ) ;
		GridLayout YCDEnterpriseUserPrinterAssociationWizardPagepnlRootlayout = new GridLayout( 1, false ) ;
		YCDEnterpriseUserPrinterAssociationWizardPagepnlRoot.setLayout( YCDEnterpriseUserPrinterAssociationWizardPagepnlRootlayout ) ;
		// Swapping these two calls would move the button row above the printer panel.
		this.createPnlUserPrinterHolder();
		this.createYCDEnterpriseUserPrinterAssociationWizardPagePnlButtons();
	}
	/**
	 * Aligning to END on both axes and grabbing extra width pushes the button row to the bottom
	 * right. The two-column grid places Close and Confirm side by side, in creation order.
	 */
	private void createYCDEnterpriseUserPrinterAssociationWizardPagePnlButtons() {
		YCDEnterpriseUserPrinterAssociationWizardPagePnlButtons = new Composite( YCDEnterpriseUserPrinterAssociationWizardPagepnlRoot, SWT.NONE ) ;
		YCDEnterpriseUserPrinterAssociationWizardPagePnlButtons.setBackgroundMode( SWT.INHERIT_NONE ) ;
		YCDEnterpriseUserPrinterAssociationWizardPagePnlButtons.setData( "name", "YCDEnterpriseUserPrinterAssociationWizardPagePnlButtons" ) ;
		GridData YCDEnterpriseUserPrinterAssociationWizardPagePnlButtonslayoutData = new GridData() ;
		YCDEnterpriseUserPrinterAssociationWizardPagePnlButtonslayoutData.horizontalAlignment = SWT.END ;
		YCDEnterpriseUserPrinterAssociationWizardPagePnlButtonslayoutData.verticalAlignment = SWT.END ;
		YCDEnterpriseUserPrinterAssociationWizardPagePnlButtonslayoutData.grabExcessHorizontalSpace = true ;
		YCDEnterpriseUserPrinterAssociationWizardPagePnlButtonslayoutData.horizontalSpan = 2 ;
		YCDEnterpriseUserPrinterAssociationWizardPagePnlButtons.setLayoutData( YCDEnterpriseUserPrinterAssociationWizardPagePnlButtonslayoutData ) ;
		YCDEnterpriseUserPrinterAssociationWizardPagePnlButtons.setData( "yrc:customType", "TaskComposite" ) ;
		GridLayout YCDEnterpriseUserPrinterAssociationWizardPagePnlButtonslayout = new GridLayout( 2, false ) ;
		YCDEnterpriseUserPrinterAssociationWizardPagePnlButtonslayout.marginHeight = 0 ;
		YCDEnterpriseUserPrinterAssociationWizardPagePnlButtonslayout.marginWidth = 0 ;
		YCDEnterpriseUserPrinterAssociationWizardPagePnlButtons.setLayout( YCDEnterpriseUserPrinterAssociationWizardPagePnlButtonslayout ) ;
		YCDEnterpriseUserPrinterAssociationWizardPagebttnClose = new Button( YCDEnterpriseUserPrinterAssociationWizardPagePnlButtons, SWT.PUSH ) ;
		GridData YCDEnterpriseUserPrinterAssociationWizardPagebttnCloselayoutData = new GridData() ;
		// Both buttons get the same fixed 85 by 25 size hint, so they keep equal width whatever
		// their text.
		YCDEnterpriseUserPrinterAssociationWizardPagebttnCloselayoutData.horizontalAlignment = GridData.CENTER ;
		YCDEnterpriseUserPrinterAssociationWizardPagebttnCloselayoutData.heightHint = 25 ;
		YCDEnterpriseUserPrinterAssociationWizardPagebttnCloselayoutData.widthHint = 85 ;
		YCDEnterpriseUserPrinterAssociationWizardPagebttnClose.setLayoutData( YCDEnterpriseUserPrinterAssociationWizardPagebttnCloselayoutData ) ;
		// The text is set to the literal string shown; no lookup or translation happens in this
		// class.
		YCDEnterpriseUserPrinterAssociationWizardPagebttnClose.setText( "Btn_Close" ) ;
		YCDEnterpriseUserPrinterAssociationWizardPagebttnConfirm = new Button( YCDEnterpriseUserPrinterAssociationWizardPagePnlButtons, SWT.PUSH ) ;
		GridData YCDEnterpriseUserPrinterAssociationWizardPagebttnConfirmlayoutData = new GridData() ;
		YCDEnterpriseUserPrinterAssociationWizardPagebttnConfirmlayoutData.horizontalAlignment = GridData.CENTER ;
		YCDEnterpriseUserPrinterAssociationWizardPagebttnConfirmlayoutData.heightHint = 25 ;
		YCDEnterpriseUserPrinterAssociationWizardPagebttnConfirmlayoutData.widthHint = 85 ;
		YCDEnterpriseUserPrinterAssociationWizardPagebttnConfirm.setLayoutData( YCDEnterpriseUserPrinterAssociationWizardPagebttnConfirmlayoutData ) ;
		YCDEnterpriseUserPrinterAssociationWizardPagebttnConfirm.setText( "Btn_Confirm" ) ;
	}
	/**
	 * The holder groups the title and scrolling body, with a one-pixel margin and one-pixel
	 * spacing between them.
	 */
	private void createPnlUserPrinterHolder() {
		pnlUserPrinterHolder = new Composite( YCDEnterpriseUserPrinterAssociationWizardPagepnlRoot, SWT.NONE ) ;
		pnlUserPrinterHolder.setBackgroundMode( SWT.INHERIT_NONE ) ;
		pnlUserPrinterHolder.setData( "name", "pnlUserPrinterHolder" ) ;
		GridData pnlUserPrinterHolderlayoutData = new GridData() ;
		pnlUserPrinterHolderlayoutData.horizontalAlignment = SWT.FILL ;
		pnlUserPrinterHolderlayoutData.verticalAlignment = SWT.FILL ;
		pnlUserPrinterHolderlayoutData.grabExcessHorizontalSpace = true ;
		pnlUserPrinterHolderlayoutData.grabExcessVerticalSpace = true ;
		pnlUserPrinterHolderlayoutData.horizontalSpan = 2 ;
		pnlUserPrinterHolder.setLayoutData( pnlUserPrinterHolderlayoutData ) ;
		GridLayout pnlUserPrinterHolderlayout = new GridLayout( 1, false ) ;
		pnlUserPrinterHolderlayout.verticalSpacing = 1 ;
		pnlUserPrinterHolderlayout.marginHeight = 1 ;
		pnlUserPrinterHolderlayout.marginWidth = 1 ;
		pnlUserPrinterHolder.setLayout( pnlUserPrinterHolderlayout ) ;
		// Each repaint of the holder is forwarded to the helper with the holder's name. The helper
		// passes the event to YCDScreenPanelUtils.paintControl. The listener reads the helper
		// field at paint time.
		pnlUserPrinterHolder.addPaintListener( new PaintListener(){
			public void paintControl( PaintEvent e ){
				helper.paintControl( e, "pnlUserPrinterHolder" ) ;
			}
		} ) ;
		// The title is created first, so it sits above the body in the holder's grid.
		this.createPnlUserPrinterTitle();
		this.createPnlUserPrinterBody();
	}
	/**
	 * The title fills the width but does not grab vertical space, so it takes only the label's
	 * height and the body gets the remaining height.
	 */
	private void createPnlUserPrinterTitle() {
		pnlUserPrinterTitle = new Composite( pnlUserPrinterHolder, SWT.NONE ) ;
		pnlUserPrinterTitle.setBackgroundMode( SWT.INHERIT_NONE ) ;
		pnlUserPrinterTitle.setData( "name", "pnlUserPrinterTitle" ) ;
		GridData pnlUserPrinterTitlelayoutData = new GridData() ;
		pnlUserPrinterTitlelayoutData.horizontalAlignment = SWT.FILL ;
		pnlUserPrinterTitlelayoutData.verticalAlignment = SWT.FILL ;
		pnlUserPrinterTitlelayoutData.grabExcessHorizontalSpace = true ;
		pnlUserPrinterTitle.setLayoutData( pnlUserPrinterTitlelayoutData ) ;
		pnlUserPrinterTitle.setData( "yrc:customType", "PanelHeader" ) ;
		GridLayout pnlUserPrinterTitlelayout = new GridLayout( 1, false ) ;
		pnlUserPrinterTitlelayout.horizontalSpacing = 2 ;
		pnlUserPrinterTitlelayout.verticalSpacing = 2 ;
		pnlUserPrinterTitlelayout.marginHeight = 2 ;
		pnlUserPrinterTitlelayout.marginWidth = 2 ;
		pnlUserPrinterTitle.setLayout( pnlUserPrinterTitlelayout ) ;
		// The label gets the same "PanelHeader" custom type as its panel.
		lblUserPrinterTitle = new Label( pnlUserPrinterTitle, SWT.LEFT ) ;
		GridData lblUserPrinterTitlelayoutData = new GridData() ;
		lblUserPrinterTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblUserPrinterTitle.setLayoutData( lblUserPrinterTitlelayoutData ) ;
		lblUserPrinterTitle.setData( "yrc:customType", "PanelHeader" ) ;
		lblUserPrinterTitle.setText( "Printer_Association" ) ;
	}
	/**
	 * Scrolls only vertically. The expand flags are copied from the grab flags, both true, so the
	 * scrolled content is stretched to at least the visible area.
	 */
	private void createPnlUserPrinterBody() {
		pnlUserPrinterBody = new ScrolledComposite( pnlUserPrinterHolder, SWT.V_SCROLL ) ;
		pnlUserPrinterBody.setBackgroundMode( SWT.INHERIT_NONE ) ;
		pnlUserPrinterBody.setData( "name", "pnlUserPrinterBody" ) ;
		GridData pnlUserPrinterBodylayoutData = new GridData() ;
		pnlUserPrinterBodylayoutData.horizontalAlignment = SWT.FILL ;
		pnlUserPrinterBodylayoutData.verticalAlignment = SWT.FILL ;
		pnlUserPrinterBodylayoutData.grabExcessHorizontalSpace = true ;
		pnlUserPrinterBodylayoutData.grabExcessVerticalSpace = true ;
		pnlUserPrinterBody.setExpandHorizontal(pnlUserPrinterBodylayoutData.grabExcessHorizontalSpace);
		pnlUserPrinterBody.setExpandVertical(pnlUserPrinterBodylayoutData.grabExcessVerticalSpace);
		pnlUserPrinterBody.setLayoutData( pnlUserPrinterBodylayoutData ) ;
		GridLayout pnlUserPrinterBodylayout = new GridLayout( 1, false ) ;
		pnlUserPrinterBody.setLayout( pnlUserPrinterBodylayout ) ;
		this.createPnlUserPrinterContainer();
	}
	/**
	 * Created as a direct child of the scrolled body with a one-column grid and no children of its
	 * own.
	 */
	private void createPnlUserPrinterContainer() {
		pnlUserPrinterContainer = new Composite( pnlUserPrinterBody, SWT.NONE ) ;
		pnlUserPrinterContainer.setBackgroundMode( SWT.INHERIT_NONE ) ;
		pnlUserPrinterContainer.setData( "name", "pnlUserPrinterContainer" ) ;
		GridData pnlUserPrinterContainerlayoutData = new GridData() ;
		pnlUserPrinterContainerlayoutData.horizontalAlignment = SWT.FILL ;
		pnlUserPrinterContainerlayoutData.verticalAlignment = SWT.FILL ;
		pnlUserPrinterContainerlayoutData.grabExcessHorizontalSpace = true ;
		pnlUserPrinterContainerlayoutData.grabExcessVerticalSpace = true ;
		pnlUserPrinterContainer.setLayoutData( pnlUserPrinterContainerlayoutData ) ;
		GridLayout pnlUserPrinterContainerlayout = new GridLayout( 1, false ) ;
		pnlUserPrinterContainer.setLayout( pnlUserPrinterContainerlayout ) ;
	}
	/**
	 * Each button gets binding data with its name, action handling turned on and the class name of
	 * its action. The data is stored on the widget under a literal key. The key strings must stay
	 * exactly as written, because they are looked up by exact match. The title label gets label
	 * binding data the same way under its own key.
	 */
	public void setBindingForComponents(){
		YRCButtonBindingData	YCDEnterpriseUserPrinterAssociationWizardPagebttnClosebd = new YRCButtonBindingData() ;
		YCDEnterpriseUserPrinterAssociationWizardPagebttnClosebd.setName( "YCDEnterpriseUserPrinterAssociationWizardPagebttnClose" ) ;
		YCDEnterpriseUserPrinterAssociationWizardPagebttnClosebd.setActionHandlerEnabled( true ) ;
		YCDEnterpriseUserPrinterAssociationWizardPagebttnClosebd.setActionId( "com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.actions.YCDEnterpriseUserEntryCloseAction" ) ;
		YCDEnterpriseUserPrinterAssociationWizardPagebttnClose.setData( "YRCButtonBindingDefination", YCDEnterpriseUserPrinterAssociationWizardPagebttnClosebd ) ;
		// The hook runs after setData with the same object, so any attribute it adds is seen
		// through the button's stored data. The shown helper leaves this hook empty.
		this.helper.setAdditionalButtonBindingAttributes( YCDEnterpriseUserPrinterAssociationWizardPagebttnClosebd, "YCDEnterpriseUserPrinterAssociationWizardPagebttnClose" ) ;
		YRCButtonBindingData	YCDEnterpriseUserPrinterAssociationWizardPagebttnConfirmbd = new YRCButtonBindingData() ;
		YCDEnterpriseUserPrinterAssociationWizardPagebttnConfirmbd.setName( "YCDEnterpriseUserPrinterAssociationWizardPagebttnConfirm" ) ;
		YCDEnterpriseUserPrinterAssociationWizardPagebttnConfirmbd.setActionHandlerEnabled( true ) ;
		YCDEnterpriseUserPrinterAssociationWizardPagebttnConfirmbd.setActionId( "com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.actions.YCDEnterpriseUserEntryWizardConfirmAction" ) ;
		YCDEnterpriseUserPrinterAssociationWizardPagebttnConfirm.setData( "YRCButtonBindingDefination", YCDEnterpriseUserPrinterAssociationWizardPagebttnConfirmbd ) ;
		this.helper.setAdditionalButtonBindingAttributes( YCDEnterpriseUserPrinterAssociationWizardPagebttnConfirmbd, "YCDEnterpriseUserPrinterAssociationWizardPagebttnConfirm" ) ;
		YRCLabelBindingData lblUserPrinterTitlebd = new YRCLabelBindingData() ;
		lblUserPrinterTitlebd.setName( "lblUserPrinterTitle" ) ;
		lblUserPrinterTitle.setData( "YRCLabelBindingDefinition", lblUserPrinterTitlebd ) ;
		this.helper.setAdditionalLabelBindingAttributes( lblUserPrinterTitlebd, "lblUserPrinterTitle" ) ;
	}
	
	/**
	* This API enables a control.
	* @param ctrlName - The control name as hooked-up in the xml definition
	* @param enable - pass true to enable the control and false to disable
	*/
	void enableField(String ctrlName, boolean enable){
		// A name that the behavior does not resolve gives null, and the call then does nothing.
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if(null != ctrl)
			ctrl.setEnabled(enable) ;
	}
	
	/**
	* This API excludes a field from the layout or brings it back.
	* @param ctrlName-The control name as hooked-up in the xml definition
	* @param exclude - pass true to exclude the control and false to show
	*/
	
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if(ctrl != null){
			// The condition reduces to exclude or not hidden. Hiding always goes ahead, but
			// showing again happens only when the behavior does not report the control as a hidden
			// extended control. For example, excludeField("x", false) changes nothing while
			// isExtendedControlHidden("x") is true.
			if(exclude || (!exclude && !this.myBehavior.isExtendedControlHidden(ctrlName))){
				Object obj = ctrl.getLayoutData();
				// A control without layout data gets a new GridData, so there is somewhere to
				// store the exclude flag. With any other layout data type, only visibility
				// changes.
				if(obj == null){
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				// Visibility alone would leave an empty gap. The exclude flag makes the layout
				// skip the control, but the parent is not laid out again here, so the space closes
				// only on a later layout pass.
				ctrl.setVisible(!exclude);
				if(obj instanceof GridData)
					((GridData) obj).exclude = exclude;
				else if(obj instanceof RowData)	
					((RowData) obj).exclude = exclude;
			}	
		}
	}
	
	/**
	 * This API shows or hides a field
	 * @param ctrlName-The control name as hooked-up in the xml definition
	 * @param visible - pass true to show the control and false to hide
	 */
	void showField(String ctrlName, boolean visible){
		// Unlike excludeField, this changes only visibility, so a hidden control keeps its space
		// in the layout.
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if(null != ctrl)
			ctrl.setVisible(visible);
	}
	
	/**
	 * Reflection lets one method serve any control type. It looks up a public setEditable(boolean)
	 * on the control's runtime class. It returns true only when the call succeeds; it returns
	 * false for an unknown name, for a control without such a method, or when the call throws.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if(null != ctrl) {
			try {
				@SuppressWarnings("unchecked")
				Class[] params = {boolean.class} ; 
				Method method = ctrl.getClass().getMethod("setEditable", params);
				if(null == method){
					return false ;
				}
				// The boxed Boolean is unboxed by Method.invoke to match the primitive parameter.
				method.invoke(ctrl, new Boolean(enable)) ;
				return true ;
			}	
			catch (SecurityException e) {
				return false;
			} 
			catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
		}
		return false ;
	}
	
    /**
     * Works like setEditable but looks up setText(String), so it suits any control that has that
     * method. text must not be null: copying it into a new String throws NullPointerException,
     * which none of the catch blocks handle.
     */
    boolean setText(String ctrlName, String text){
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if(null != ctrl){
			try {
				@SuppressWarnings("unchecked")
				Class[] params={String.class};   
				Method method = ctrl.getClass().getMethod("setText", params);
				if(null == method){
					return false ;
				}
				// An exception thrown inside the control's setText arrives wrapped in
				// InvocationTargetException and turns into a false result.
				method.invoke(ctrl, new String(text)) ;
				return true ;
			}	
			catch (SecurityException e) {
				return false;
			} 
			catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
		}
		return false ;					
	}
   
	/**			
	 * This API is used to retrieve the fully qualified Form ID. 	
	 * @return formid	  
	 */
	public String getFormId() 
	{
		// Returns the same value that the constructor passed to the helper and the behavior.
		return FORM_ID;
	}
	
	//Use this method to return the HELP id for this screen
	public String getHelpId() {
		// A null result means no help id is supplied for this screen.
		return null;
	}

	//Use to refresh the current Panel holder
	public IYRCPanelHolder getPanelHolder(){
		// No panel holder is supplied; a caller that wants to refresh through it gets null.
		return null;
	}

	//Returns the root panel for this form
	public Composite getRootPanel(){		
		// The page itself is returned, not the inner root panel it contains.
		return this;	
	}
	
	/**
	 * This overrides Control.setFocus, so SWT focus requests land here as well. The result comes
	 * from the helper, whose shown version returns true without moving focus.
	 */
	public boolean setFocus(){
		return this.helper.setFocus();	
	}

	/**
	 * Returns null if called before the constructor has finished.
	 */
	public YCDEnterpriseUserPrinterAssociationWizardPageBehavior getBehavior() {
		return this.myBehavior;
	}
	
	public YCDEnterpriseUserPrinterAssociationWizardPageHelper getHelper() {
		return this.helper;
	}
    
	/**
	 * @return the wizBehavior
	 */
	public YRCWizardBehavior getWizardBehavior() {
		// Returns whatever was last passed to setWizBehavior, or null.
		return wizBehavior;
	}

	/**
	 * @param wizBehavior the wizBehavior to set
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		// Only stores the reference; nothing in this class reads it apart from the getter.
		this.wizBehavior = wizBehavior;
	}

	
}
