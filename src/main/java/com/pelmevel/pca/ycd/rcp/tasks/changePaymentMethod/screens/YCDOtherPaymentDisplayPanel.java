/*
 * Builds a read-only SWT panel that shows a payment method's type and three payment references as
 * caption/value label pairs inside a titled group. The constructor runs a fixed sequence. It
 * creates the helper with the form id and input, builds the widget tree, and tells the helper the
 * screen exists. It then gives each label a YRCLabelBindingData, adding a source path into the
 * paymentmethod model for value labels. Finally it tells the helper bindings are registered,
 * creates the behavior and hands it to the helper. The package-private field methods look controls
 * up by name through that behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class YCDOtherPaymentDisplayPanel extends Composite implements IYRCComposite {

	/**
	 * Set last in the constructor, so it is null while initialize and setBindingForComponents run,
	 * and getBehavior returns null until then.
	 */
	private YCDOtherPaymentDisplayPanelBehavior myBehavior;
	/**
	 * Passed unchanged to both the helper and the behavior and returned by getFormId; it is
	 * public, static and not final, so a reassignment affects every panel built afterwards.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens.YCDOtherPaymentDisplayPanel";
	/**
	 * Created first in the constructor because setBindingForComponents calls it for every label.
	 */
	private YCDOtherPaymentDisplayPanelHelper helper;
	/**
	 * Each caption label (lbl...) is paired with the value label (txt...) created right after it;
	 * only the value labels carry a source binding.
	 */
	Composite pnlPaymentMethodBody;
	Label lblType;
	Label txtPaymentMethod;
	Label lblPaymentReference1;
	Label txtPaymentReference1;
	Label lblPaymentReference2;
	Label txtPaymentReference2;
	Label lblPaymentReference3;
	Label txtPaymentReference3;
	Group grpPaymentDetails;

	public	YCDOtherPaymentDisplayPanel(Composite parent, int style){
		this(parent, style, null);
	}

	public YCDOtherPaymentDisplayPanel(Composite parent, int style,
			Object input) {
		super(parent, style);
		// The helper must exist before initialize and setBindingForComponents run, since the
		// latter calls into it.
		this.helper = new YCDOtherPaymentDisplayPanelHelper(this,FORM_ID,input);
		initialize();
		// Runs after every widget exists and before any binding data is attached.
		helper.screenInitialized();
		setBindingForComponents();
		// Runs once all six label binding definitions are stored on their controls.
		helper.bindingRegistered();
		// The behavior is created after the bindings are registered, so enableField, excludeField,
		// showField, setEditable and setText must not be called before the constructor returns.
		this.myBehavior = new YCDOtherPaymentDisplayPanelBehavior(this,FORM_ID,input,helper);
		helper.setBehavior(this.myBehavior);
	}
	/**
	 * The root uses one column with zero margins and spacing, so the body composite fills the
	 * panel edge to edge.
	 */
	private void initialize() {
			this.setData("name","this");
			GridLayout thislayout = new GridLayout(1, false);
			thislayout.horizontalSpacing = 0;
			thislayout.verticalSpacing = 0;
			thislayout.marginHeight = 0;
			thislayout.marginWidth = 0;
			this.setLayout(thislayout);
			this.createPnlPaymentMethodBody();
	}

	/**
	 * The body grabs all spare space in both directions; its two-column grid holds only the group.
	 */
	private void createPnlPaymentMethodBody() {
			this.pnlPaymentMethodBody = new Composite(this, SWT.NONE);
			pnlPaymentMethodBody.setBackgroundMode(SWT.INHERIT_NONE);
			pnlPaymentMethodBody.setData("name","pnlPaymentMethodBody");
			GridData pnlPaymentMethodBodylayoutData = new GridData();
			pnlPaymentMethodBodylayoutData.horizontalAlignment = SWT.FILL;
			pnlPaymentMethodBodylayoutData.verticalAlignment = SWT.FILL;
			pnlPaymentMethodBodylayoutData.grabExcessHorizontalSpace = true;
			pnlPaymentMethodBodylayoutData.grabExcessVerticalSpace = true;
			pnlPaymentMethodBody.setLayoutData(pnlPaymentMethodBodylayoutData);
			GridLayout pnlPaymentMethodBodylayout = new GridLayout(2, false);
			pnlPaymentMethodBodylayout.horizontalSpacing = 0;
			pnlPaymentMethodBodylayout.verticalSpacing = 0;
			pnlPaymentMethodBodylayout.marginHeight = 0;
			pnlPaymentMethodBodylayout.marginWidth = 0;
			pnlPaymentMethodBody.setLayout(pnlPaymentMethodBodylayout);
			this.createGrpPaymentDetails();
	}

	/**
	 * The group's two-column grid places controls left to right in creation order, so each caption
	 * must be created immediately before its value label to share a row. Inserting another control
	 * between them would shift every later pair by one cell. Captions keep their natural width and
	 * are centred vertically, while value labels fill and grab horizontal space, so the value
	 * column takes all extra width.
	 */
	private void createGrpPaymentDetails() {
			this.grpPaymentDetails = new Group(pnlPaymentMethodBody, SWT.NONE);
			grpPaymentDetails.setText("Payment_Details_Title");
			grpPaymentDetails.setBackgroundMode(SWT.INHERIT_NONE);
			grpPaymentDetails.setData("name","grpPaymentDetails");
			GridData grpPaymentDetailslayoutData = new GridData();
			grpPaymentDetailslayoutData.horizontalAlignment = SWT.FILL;
			grpPaymentDetailslayoutData.verticalAlignment = SWT.FILL;
			grpPaymentDetailslayoutData.grabExcessHorizontalSpace = true;
			grpPaymentDetailslayoutData.grabExcessVerticalSpace = true;
			grpPaymentDetails.setLayoutData(grpPaymentDetailslayoutData);
			GridLayout grpPaymentDetailslayout = new GridLayout(2, false);
			grpPaymentDetailslayout.verticalSpacing = 2;
			grpPaymentDetails.setLayout(grpPaymentDetailslayout);
			lblType = new Label(grpPaymentDetails, SWT.LEFT);
			GridData lblTypelayoutData = new GridData();
			lblTypelayoutData.verticalAlignment = GridData.CENTER;
			lblType.setLayoutData(lblTypelayoutData);
			lblType.setText("Payment_Method_Type");
			txtPaymentMethod = new Label(grpPaymentDetails, SWT.LEFT);
			GridData txtPaymentMethodlayoutData = new GridData();
			txtPaymentMethodlayoutData.horizontalAlignment = SWT.FILL;
			txtPaymentMethodlayoutData.grabExcessHorizontalSpace = true;
			txtPaymentMethod.setLayoutData(txtPaymentMethodlayoutData);
			// Only value labels get this customType tag; the caption labels do not.
			txtPaymentMethod.setData("yrc:customType","Text");
			lblPaymentReference1 = new Label(grpPaymentDetails, SWT.LEFT);
			GridData lblPaymentReference1layoutData = new GridData();
			lblPaymentReference1layoutData.verticalAlignment = GridData.CENTER;
			lblPaymentReference1.setLayoutData(lblPaymentReference1layoutData);
			lblPaymentReference1.setText("Payment_Reference_1");
			txtPaymentReference1 = new Label(grpPaymentDetails, SWT.LEFT);
			GridData txtPaymentReference1layoutData = new GridData();
			txtPaymentReference1layoutData.horizontalAlignment = SWT.FILL;
			txtPaymentReference1layoutData.grabExcessHorizontalSpace = true;
			txtPaymentReference1.setLayoutData(txtPaymentReference1layoutData);
			txtPaymentReference1.setData("yrc:customType","Text");
			lblPaymentReference2 = new Label(grpPaymentDetails, SWT.LEFT);
			GridData lblPaymentReference2layoutData = new GridData();
			lblPaymentReference2layoutData.verticalAlignment = GridData.CENTER;
			lblPaymentReference2.setLayoutData(lblPaymentReference2layoutData);
			lblPaymentReference2.setText("Payment_Reference_2");
			txtPaymentReference2 = new Label(grpPaymentDetails, SWT.LEFT);
			GridData txtPaymentReference2layoutData = new GridData();
			txtPaymentReference2layoutData.horizontalAlignment = SWT.FILL;
			txtPaymentReference2layoutData.grabExcessHorizontalSpace = true;
			txtPaymentReference2.setLayoutData(txtPaymentReference2layoutData);
			txtPaymentReference2.setData("yrc:customType","Text");
			lblPaymentReference3 = new Label(grpPaymentDetails, SWT.LEFT);
			GridData lblPaymentReference3layoutData = new GridData();
			lblPaymentReference3layoutData.verticalAlignment = GridData.CENTER;
			lblPaymentReference3.setLayoutData(lblPaymentReference3layoutData);
			lblPaymentReference3.setText("Payment_Reference_3");
			txtPaymentReference3 = new Label(grpPaymentDetails, SWT.LEFT);
			GridData txtPaymentReference3layoutData = new GridData();
			txtPaymentReference3layoutData.horizontalAlignment = SWT.FILL;
			txtPaymentReference3layoutData.grabExcessHorizontalSpace = true;
			txtPaymentReference3.setLayoutData(txtPaymentReference3layoutData);
			txtPaymentReference3.setData("yrc:customType","Text");
	}
	/**
	 * Every label gets a YRCLabelBindingData named after its field, stored under the
	 * YRCLabelBindingDefinition key and then passed to the helper for extra attributes. Only the
	 * four value labels get a source binding into the paymentmethod namespace; captions have none.
	 */
	public void setBindingForComponents() {
			YRCLabelBindingData lblTypebd = new YRCLabelBindingData();
			lblTypebd.setName("lblType");
			this.lblType.setData("YRCLabelBindingDefinition", lblTypebd);
			helper.setAdditionalLabelBindingAttributes(lblTypebd,"lblType");
			YRCLabelBindingData txtPaymentMethodbd = new YRCLabelBindingData();
			txtPaymentMethodbd.setName("txtPaymentMethod");
			txtPaymentMethodbd.setSourceBinding("paymentmethod:/PaymentMethod/@PaymentType");
			txtPaymentMethod.setData("YRCLabelBindingDefinition", txtPaymentMethodbd);
			helper.setAdditionalLabelBindingAttributes(txtPaymentMethodbd,"txtPaymentMethod");
			YRCLabelBindingData lblPaymentReference1bd = new YRCLabelBindingData();
			lblPaymentReference1bd.setName("lblPaymentReference1");
			this.lblPaymentReference1.setData("YRCLabelBindingDefinition", lblPaymentReference1bd);
			helper.setAdditionalLabelBindingAttributes(lblPaymentReference1bd,"lblPaymentReference1");
			YRCLabelBindingData txtPaymentReference1bd = new YRCLabelBindingData();
			txtPaymentReference1bd.setName("txtPaymentReference1");
			txtPaymentReference1bd.setSourceBinding("paymentmethod:/PaymentMethod@PaymentReference1");
			txtPaymentReference1.setData("YRCLabelBindingDefinition", txtPaymentReference1bd);
			helper.setAdditionalLabelBindingAttributes(txtPaymentReference1bd,"txtPaymentReference1");
			YRCLabelBindingData lblPaymentReference2bd = new YRCLabelBindingData();
			lblPaymentReference2bd.setName("lblPaymentReference2");
			// lblPaymentReference2 is the only caption marked dynamic.
			lblPaymentReference2bd.setDynamic(true);
			this.lblPaymentReference2.setData("YRCLabelBindingDefinition", lblPaymentReference2bd);
			helper.setAdditionalLabelBindingAttributes(lblPaymentReference2bd,"lblPaymentReference2");
			YRCLabelBindingData txtPaymentReference2bd = new YRCLabelBindingData();
			txtPaymentReference2bd.setName("txtPaymentReference2");
			txtPaymentReference2bd.setSourceBinding("paymentmethod:/PaymentMethod@PaymentReference2");
			txtPaymentReference2.setData("YRCLabelBindingDefinition", txtPaymentReference2bd);
			helper.setAdditionalLabelBindingAttributes(txtPaymentReference2bd,"txtPaymentReference2");
			YRCLabelBindingData lblPaymentReference3bd = new YRCLabelBindingData();
			lblPaymentReference3bd.setName("lblPaymentReference3");
			this.lblPaymentReference3.setData("YRCLabelBindingDefinition", lblPaymentReference3bd);
			helper.setAdditionalLabelBindingAttributes(lblPaymentReference3bd,"lblPaymentReference3");
			YRCLabelBindingData txtPaymentReference3bd = new YRCLabelBindingData();
			txtPaymentReference3bd.setName("txtPaymentReference3");
			txtPaymentReference3bd.setSourceBinding("paymentmethod:/PaymentMethod@PaymentReference3");
			txtPaymentReference3.setData("YRCLabelBindingDefinition", txtPaymentReference3bd);
			helper.setAdditionalLabelBindingAttributes(txtPaymentReference3bd,"txtPaymentReference3");
	}

	/**
	 * Silently does nothing when the behavior finds no control of that name.
	 */
	void enableField(String ctrlName,boolean enable){
	Control ctrl = myBehavior.getControl(ctrlName);
	if(null!=ctrl) {
	ctrl.setEnabled(enable);
	}
	}

	void excludeField(String ctrlName,boolean exclude){
	Control ctrl = myBehavior.getControl(ctrlName);
	if(ctrl != null ) {
		// Hiding always applies; showing applies only when the behavior does not report the
		// control as extended-hidden. Example: excludeField(name, false) on a control for which
		// isExtendedControlHidden returns true leaves it hidden and excluded.
		if(exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))){
		Object obj = ctrl.getLayoutData();
		// A missing layout data is replaced by a new GridData so the exclude flag below has
		// somewhere to be stored. Layout data of any other type than GridData or RowData gets its
		// visibility changed but no exclude flag.
		if(obj == null){
		obj =new GridData();
		ctrl.setLayoutData(obj);
		}
		// Visibility and the layout exclude flag change together so a hidden control also gives up
		// its cell; the parent is not re-laid out here.
		ctrl.setVisible(!exclude);
		if(obj instanceof GridData){
		GridData gd = (GridData)obj;
		gd.exclude = exclude;
		}
		else if(obj instanceof RowData){
		RowData rd = (RowData)obj;
		rd.exclude = exclude;
		}
		}
	}
	}

	/**
	 * Unlike excludeField, this only toggles visibility, so the control's grid cell stays
	 * reserved.
	 */
	void showField(String ctrlName,boolean visible){
	Control ctrl = myBehavior.getControl(ctrlName);if(null!=ctrl) {
	ctrl.setVisible(visible);
	}
	}
	/**
	 * Calls setEditable(boolean) reflectively on the control's runtime class. It returns true only
	 * when that public method is found and the call completes, and false for an unknown name or
	 * any reflection failure, which is swallowed.
	 */
	boolean setEditable(String ctrlName,boolean enable){
	Control ctrl = myBehavior.getControl(ctrlName);if(null!=ctrl) {
	try{
	Method method =ctrl.getClass().getMethod("setEditable", new Class[]{Boolean.TYPE});
	if( null == method ){
	return false;
	}
	method.invoke( ctrl , new Object[] {new Boolean(enable)} );
	return true;
	}
	catch(SecurityException e){
	// Ignore
	}
	catch(IllegalArgumentException e){
	// Ignore
	}
	catch(NoSuchMethodException e){
	// Ignore
	}
	catch(IllegalAccessException e){
	// Ignore
	}
	catch (InvocationTargetException e) {
	// Ignore
	}
	}
	return false;
	}
	/**
	 * Works like setEditable, but invokes a public setText(String) found by reflection.
	 */
	boolean setText(String ctrlName,String text) {
	Control ctrl = myBehavior.getControl(ctrlName);if(null!=ctrl) {
	try{
	Method method =ctrl.getClass().getMethod("setText", new Class[]{String.class});
	if( null == method ){
	return false;
	}
	// text must not be null: new String(null) throws NullPointerException, which none of the catch
	// blocks handle.
	method.invoke( ctrl , new Object[] {new String(text)} );
	return true;
	}
	catch(SecurityException e){
	// Ignore
	}
	catch(IllegalArgumentException e){
	// Ignore
	}
	catch(NoSuchMethodException e){
	// Ignore
	}
	catch(IllegalAccessException e){
	// Ignore
	}
	catch (InvocationTargetException e) {
	// Ignore
	}
	}
	return false;
	}
	public String getFormId(){
	return FORM_ID;
	}
	/**
	 * The panel provides no help id and no panel holder; both methods return null.
	 */
	public String getHelpId() {
	return null;
	}
	public IYRCPanelHolder getPanelHolder() {
	return null;
	}
	/**
	 * The panel is its own root composite.
	 */
	public Composite getRootPanel() {
	return this;
	}

	/**
	 * Focus handling is delegated to the helper, whose setFocus returns true without moving focus.
	 */
	public boolean setFocus(){
		return helper.setFocus();
	}

	public YCDOtherPaymentDisplayPanelBehavior getBehavior(){
		return this.myBehavior;
	}

	public YCDOtherPaymentDisplayPanelHelper getHelper(){
		return this.helper;
	}
}
