/*
 * Builds the extra-item identification wizard page as an SWT composite and wires its buttons to
 * actions. The constructor follows a fixed sequence: create the helper, build the widgets, notify
 * the helper, attach button bindings, notify it again, then create the behavior and hand it to the
 * helper. The main area holds a scrolling container and an add-another-item bar; below it sit a
 * bordered notes area filled by the helper under the name "cstm" and a Previous/Next/Close row.
 * The field helpers find controls by name through the behavior and do nothing or return false for
 * unknown names.
 */
package com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class YCDExtraItemIdentificationPage extends Composite implements IYRCComposite {

	private YCDExtraItemIdentificationPageBehavior myBehavior;
	/**
	 * Form identifier passed to the helper and the behavior, and returned by getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizardpages.YCDExtraItemIdentificationPage";
	/**
	 * Set from outside through setWizBehavior; getWizardBehavior returns null until then.
	 */
	private YRCWizardBehavior wizBehavior;
	private YCDExtraItemIdentificationPageHelper helper;
	/**
	 * Package-private, so classes in the same package can reach these widgets directly.
	 */
	ScrolledComposite scrllCmpst;
	Button addAnotherItemBttn;
	Button bttnPrevious;
	Button nextBttn;
	Button closeBttn;
	Composite defaultName;
	Composite mainCmpst;
	Composite defaultName1;
	Composite pnlBody;
	Composite cmpstRepeatingPnlContainer;
	Composite addAnotherItemButtonCmpst;
	Composite notescCmpst;
	Composite cstm;
	Composite buttonCmpst;

	/**
	 * Same as the three-argument constructor with a null input.
	 */
	public YCDExtraItemIdentificationPage(Composite parent, int style){
		this(parent, style, null);
	}

	public YCDExtraItemIdentificationPage(Composite parent, int style, Object input){
		super(parent, style);
		// The helper must exist before initialize, because createCstm calls
		// helper.embedExistingScreen while the widgets are being built.
		helper = new YCDExtraItemIdentificationPageHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		// Bindings are stored as data on the button widgets, so this can only run once initialize
		// has created them.
		setBindingForComponents();
		helper.bindingRegistered();
		// Until this line myBehavior is null, so enableField, excludeField, showField, setEditable
		// and setText must not be called from initialize or the helper's early callbacks.
		this.myBehavior = new YCDExtraItemIdentificationPageBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(this.myBehavior);
	}
	/**
	 * This method initializes the screen and all the widgets on it.
	 */

	private void initialize() {
		setData("name", "this");

		GridLayout thislayout = new GridLayout(1,false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createDefaultName();
	}
	/**
	 * Root content composite; its three children stack in one column in creation order: the main
	 * area, then notes, then buttons.
	 */
	private void createDefaultName() {
		defaultName = new Composite(this, SWT.NONE);
		defaultName.setBackgroundMode(SWT.INHERIT_NONE);
		defaultName.setData("name", "defaultName");

		GridData defaultNamelayoutData = new GridData();
		defaultNamelayoutData.horizontalAlignment = SWT.FILL;
		defaultNamelayoutData.verticalAlignment = SWT.FILL;
		defaultNamelayoutData.grabExcessHorizontalSpace = true;
		defaultNamelayoutData.grabExcessVerticalSpace = true;
		defaultName.setLayoutData(defaultNamelayoutData);
		defaultName.setData("yrc:customType", "TaskComposite");

		GridLayout defaultNamelayout = new GridLayout(1,false);
		defaultName.setLayout(defaultNamelayout);
		createMainCmpst();
		createNotescCmpst();
		createButtonCmpst();
	}

	private void createButtonCmpst() {
		buttonCmpst = new Composite(defaultName, SWT.NONE);
		buttonCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		buttonCmpst.setData("name", "buttonCmpst");

		GridData buttonCmpstlayoutData = new GridData();
		buttonCmpstlayoutData.horizontalAlignment = SWT.FILL;
		buttonCmpstlayoutData.verticalAlignment = SWT.FILL;
		buttonCmpst.setLayoutData(buttonCmpstlayoutData);
		buttonCmpst.setData("yrc:customType", "TaskComposite");

		// Three columns place Previous, Next and Close in a single row.
		GridLayout buttonCmpstlayout = new GridLayout(3,false);
		buttonCmpstlayout.marginHeight = 0;
		buttonCmpstlayout.marginWidth = 0;
		buttonCmpst.setLayout(buttonCmpstlayout);

		// Previous is created disabled and invisible, but in a GridLayout it still takes a cell
		// and grabs the spare width, which pushes Next and Close to the right end.
		bttnPrevious = new Button(buttonCmpst, SWT.PUSH);
bttnPrevious.setEnabled(false);
		GridData bttnPreviouslayoutData = new GridData();
		bttnPreviouslayoutData.verticalAlignment = SWT.CENTER;
		bttnPreviouslayoutData.grabExcessHorizontalSpace = true;
		bttnPreviouslayoutData.heightHint = 25;
		bttnPrevious.setLayoutData(bttnPreviouslayoutData);
bttnPrevious.setVisible(false);
		bttnPrevious.setText("Btn_Previous");

		nextBttn = new Button(buttonCmpst, SWT.PUSH);

		GridData nextBttnlayoutData = new GridData();
		nextBttnlayoutData.horizontalAlignment = SWT.END;
		nextBttnlayoutData.verticalAlignment = SWT.CENTER;
		nextBttnlayoutData.heightHint = 25;
		nextBttn.setLayoutData(nextBttnlayoutData);
		nextBttn.setText("Btn_Next");

		closeBttn = new Button(buttonCmpst, SWT.PUSH);

		GridData closeBttnlayoutData = new GridData();
		closeBttnlayoutData.horizontalAlignment = SWT.END;
		closeBttnlayoutData.verticalAlignment = SWT.CENTER;
		closeBttnlayoutData.grabExcessVerticalSpace = true;
		closeBttnlayoutData.heightHint = 25;
		closeBttn.setLayoutData(closeBttnlayoutData);
		closeBttn.setText("Btn_Close");
	}

	/**
	 * Holds the item-entry region above the add-another-item bar, and grabs space both ways so it
	 * takes whatever the notes and button rows leave.
	 */
	private void createMainCmpst() {
		mainCmpst = new Composite(defaultName, SWT.NONE);
		mainCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		mainCmpst.setData("name", "mainCmpst");

		GridData mainCmpstlayoutData = new GridData();
		mainCmpstlayoutData.horizontalAlignment = SWT.FILL;
		mainCmpstlayoutData.verticalAlignment = SWT.FILL;
		mainCmpstlayoutData.grabExcessHorizontalSpace = true;
		mainCmpstlayoutData.grabExcessVerticalSpace = true;
		mainCmpst.setLayoutData(mainCmpstlayoutData);
		mainCmpst.setData("yrc:customType", "TaskComposite");

		GridLayout mainCmpstlayout = new GridLayout(1,false);
		mainCmpstlayout.marginHeight = 0;
		mainCmpstlayout.marginWidth = 0;
		mainCmpst.setLayout(mainCmpstlayout);
		createDefaultName1();
		createAddAnotherItemButtonCmpst();
	}
	private void createDefaultName1() {
		defaultName1 = new Composite(mainCmpst, SWT.NONE);
		defaultName1.setBackgroundMode(SWT.INHERIT_NONE);
		defaultName1.setData("name", "defaultName1");

		GridData defaultName1layoutData = new GridData();
		defaultName1layoutData.horizontalAlignment = SWT.FILL;
		defaultName1layoutData.verticalAlignment = SWT.FILL;
		defaultName1layoutData.grabExcessHorizontalSpace = true;
		defaultName1layoutData.grabExcessVerticalSpace = true;
		defaultName1.setLayoutData(defaultName1layoutData);
		defaultName1.setData("yrc:customType", "TaskComposite");

		GridLayout defaultName1layout = new GridLayout(1,false);
		defaultName1layout.verticalSpacing = 1;
		defaultName1layout.marginHeight = 1;
		defaultName1layout.marginWidth = 1;
		defaultName1.setLayout(defaultName1layout);
		createPnlBody();
	}

	private void createPnlBody() {
		pnlBody = new Composite(defaultName1, SWT.NONE);
		pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBody.setData("name", "pnlBody");

		GridData pnlBodylayoutData = new GridData();
		pnlBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlBodylayoutData.verticalAlignment = SWT.FILL;
		pnlBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBodylayoutData.grabExcessVerticalSpace = true;
		pnlBody.setLayoutData(pnlBodylayoutData);
		pnlBody.setData("yrc:customType", "TaskComposite");

		GridLayout pnlBodylayout = new GridLayout(1,false);
		pnlBodylayout.horizontalSpacing = 0;
		pnlBodylayout.verticalSpacing = 0;
		pnlBodylayout.marginHeight = 0;
		pnlBodylayout.marginWidth = 0;
		pnlBody.setLayout(pnlBodylayout);
		createScrllCmpst();
	}

	private void createScrllCmpst() {
		scrllCmpst = new ScrolledComposite(pnlBody, SWT.H_SCROLL |
                SWT.V_SCROLL);
		scrllCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		scrllCmpst.setData("name", "scrllCmpst");

		GridData scrllCmpstlayoutData = new GridData();
		scrllCmpstlayoutData.horizontalAlignment = SWT.FILL;
		scrllCmpstlayoutData.verticalAlignment = SWT.FILL;
		scrllCmpstlayoutData.grabExcessHorizontalSpace = true;
		scrllCmpstlayoutData.grabExcessVerticalSpace = true;
		// Expansion follows the grab flags, so the scrolled content is stretched to fill the
		// viewport in both directions.
		scrllCmpst.setExpandHorizontal(scrllCmpstlayoutData.grabExcessHorizontalSpace);
		scrllCmpst.setExpandVertical(scrllCmpstlayoutData.grabExcessVerticalSpace);
		scrllCmpst.setLayoutData(scrllCmpstlayoutData);
		scrllCmpst.setData("yrc:customType", "TaskComposite");

		GridLayout scrllCmpstlayout = new GridLayout(1,false);
		scrllCmpst.setLayout(scrllCmpstlayout);
		createCmpstRepeatingPnlContainer();
	}

	private void createCmpstRepeatingPnlContainer() {
		// Container for repeating panels; it is created empty, and nothing in this class adds
		// children to it.
		cmpstRepeatingPnlContainer = new Composite(scrllCmpst, SWT.NONE);
		cmpstRepeatingPnlContainer.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstRepeatingPnlContainer.setData("name", "cmpstRepeatingPnlContainer");
		GridData cmpstRepeatingPnlContainerlayoutData = new GridData();
		cmpstRepeatingPnlContainerlayoutData.horizontalAlignment = SWT.FILL;
		cmpstRepeatingPnlContainerlayoutData.verticalAlignment = SWT.FILL;
		cmpstRepeatingPnlContainerlayoutData.grabExcessHorizontalSpace = true;
		cmpstRepeatingPnlContainerlayoutData.grabExcessVerticalSpace = true;
		cmpstRepeatingPnlContainer.setLayoutData(cmpstRepeatingPnlContainerlayoutData);

		GridLayout cmpstRepeatingPnlContainerlayout = new GridLayout(1,false);
		cmpstRepeatingPnlContainerlayout.horizontalSpacing = 0;
		cmpstRepeatingPnlContainer.setLayout(cmpstRepeatingPnlContainerlayout);
	}
	private void createAddAnotherItemButtonCmpst() {
		// Bordered bar that spans the width but does not grab height; its one button aligns to the
		// right end.
		addAnotherItemButtonCmpst = new Composite(mainCmpst, SWT.BORDER);
		addAnotherItemButtonCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		addAnotherItemButtonCmpst.setData("name", "addAnotherItemButtonCmpst");
		GridData addAnotherItemButtonCmpstlayoutData = new GridData();
		addAnotherItemButtonCmpstlayoutData.horizontalAlignment = SWT.FILL;
		addAnotherItemButtonCmpstlayoutData.verticalAlignment = SWT.CENTER;
		addAnotherItemButtonCmpstlayoutData.grabExcessHorizontalSpace = true;
		addAnotherItemButtonCmpst.setLayoutData(addAnotherItemButtonCmpstlayoutData);
		GridLayout addAnotherItemButtonCmpstlayout = new GridLayout(1,false);
		addAnotherItemButtonCmpstlayout.marginWidth = 0;
		addAnotherItemButtonCmpst.setLayout(addAnotherItemButtonCmpstlayout);

		addAnotherItemBttn = new Button(addAnotherItemButtonCmpst, SWT.PUSH);
		GridData addAnotherItemBttnlayoutData = new GridData();
		addAnotherItemBttnlayoutData.horizontalAlignment = SWT.END;
		addAnotherItemBttnlayoutData.verticalAlignment = SWT.CENTER;
		addAnotherItemBttnlayoutData.grabExcessHorizontalSpace = true;
		addAnotherItemBttn.setLayoutData(addAnotherItemBttnlayoutData);
		addAnotherItemBttn.setText("Add_Another_Item");
	}
	private void createNotescCmpst() {
		// Bordered notes area that spans the width only; its zero margins and spacing let the
		// embedded content sit flush.
		notescCmpst = new Composite(defaultName, SWT.BORDER);
		notescCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		notescCmpst.setData("name", "notescCmpst");

		GridData notescCmpstlayoutData = new GridData();
		notescCmpstlayoutData.horizontalAlignment = SWT.FILL;
		notescCmpstlayoutData.verticalAlignment = SWT.CENTER;
		notescCmpstlayoutData.grabExcessHorizontalSpace = true;
		notescCmpst.setLayoutData(notescCmpstlayoutData);

		GridLayout notescCmpstlayout = new GridLayout(1,false);
		notescCmpstlayout.horizontalSpacing = 0;
		notescCmpstlayout.verticalSpacing = 0;
		notescCmpstlayout.marginHeight = 0;
		notescCmpstlayout.marginWidth = 0;
		notescCmpst.setLayout(notescCmpstlayout);
		createCstm();
	}

	private void createCstm() {
		// The helper builds the notes content under the control name "cstm"; whatever it creates
		// is parented to notescCmpst.
		helper.embedExistingScreen(notescCmpst, "cstm");
	}

	/**
	 * Each button gets a binding that holds its name and action id, stored under the data key
	 * "YRCButtonBindingDefination". Code that reads a binding back must use that exact spelling.
	 * Each binding is passed to the helper for extra attributes before the next button is handled.
	 */
	public void setBindingForComponents() {


		YRCButtonBindingData bttnPreviousbd = new YRCButtonBindingData();
		bttnPreviousbd.setName("bttnPrevious");
		bttnPreviousbd.setActionHandlerEnabled(true);
		bttnPreviousbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.extraItem.actions.YCDExtraItemPreviousAction");
		bttnPrevious.setData("YRCButtonBindingDefination", bttnPreviousbd);
		helper.setAdditionalButtonBindingAttributes(bttnPreviousbd,"bttnPrevious");

		YRCButtonBindingData nextBttnbd = new YRCButtonBindingData();
		nextBttnbd.setName("nextBttn");
		nextBttnbd.setActionHandlerEnabled(true);
		nextBttnbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.extraItem.actions.YCDExtraItemNextAction");
		nextBttn.setData("YRCButtonBindingDefination", nextBttnbd);
		helper.setAdditionalButtonBindingAttributes(nextBttnbd,"nextBttn");

		YRCButtonBindingData closeBttnbd = new YRCButtonBindingData();
		closeBttnbd.setName("closeBttn");
		closeBttnbd.setActionHandlerEnabled(true);
		closeBttnbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.extraItem.actions.YCDExtraItemCloseAction");
		closeBttn.setData("YRCButtonBindingDefination", closeBttnbd);
		helper.setAdditionalButtonBindingAttributes(closeBttnbd,"closeBttn");

		YRCButtonBindingData addAnotherItemBttnbd = new YRCButtonBindingData();
		addAnotherItemBttnbd.setName("addAnotherItemBttn");
		addAnotherItemBttnbd.setActionHandlerEnabled(true);
		addAnotherItemBttnbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.extraItem.actions.YCDExtraItemIdentificationAddAnotherItemAction");
		addAnotherItemBttn.setData("YRCButtonBindingDefination", addAnotherItemBttnbd);
		helper.setAdditionalButtonBindingAttributes(addAnotherItemBttnbd,"addAnotherItemBttn");

	}
	void enableField(String ctrlName, boolean enable) {
		// The control is looked up through the behavior; an unknown name is ignored.
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if(null != ctrl)
			ctrl.setEnabled(enable);
	}

	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if(ctrl != null ){
			// Hiding always proceeds; showing again is skipped when the behavior reports the
			// control as extended-hidden, so that hidden state wins over a request to show.
			if(exclude ||(!exclude && !this.myBehavior.isExtendedControlHidden(ctrlName))){
				Object obj = ctrl.getLayoutData();
				// A control with no layout data gets a new GridData so the exclude flag has
				// somewhere to live; other kinds of layout data change only visibility.
				if(obj == null){
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				ctrl.setVisible(!exclude);
				// SWT layouts apply exclude only on their next pass, so the parent must be laid
				// out again before the freed space closes.
				if(obj instanceof GridData){
					((GridData)obj).exclude = exclude;
				} else if(obj instanceof RowData){
					((RowData)obj).exclude = exclude;
				}
			}
		}
	}

	void showField(String ctrlName, boolean toShow) {
		// Follows the same rule as excludeField but leaves layout data alone, so a hidden control
		// keeps its space.
		if(!toShow ||(toShow && !this.myBehavior.isExtendedControlHidden(ctrlName))){
			Control ctrl = this.myBehavior.getControl(ctrlName);
			if(null != ctrl)
				ctrl.setVisible(toShow);
		}
	}

	/**
	 * Reflection covers any control type with a public setEditable(boolean), such as Text. The
	 * result is true only when the setter ran; an unknown name, a missing method, refused access
	 * or an exception from the setter all give false.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if(null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setEditable", new Class[]{boolean.class});
				if(null == method)
					return false;
				method.invoke(ctrl, new Object[]{new Boolean(enable)});
				return true;
			}catch(SecurityException e){
				return false;
			} catch(IllegalArgumentException e){
				return false;
			} catch(NoSuchMethodException e){
				return false;
			} catch(IllegalAccessException e){
				return false;
			} catch(InvocationTargetException e){
				return false;
			}
		}
		return false;
	}

	/**
	 * Uses the same lookup and reflection as setEditable, here for a public setText(String). A
	 * null text throws NullPointerException from the copy, and none of the catches handle it.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if(null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText", new Class[]{String.class});
				if(null == method)
					return false;
				method.invoke(ctrl, new Object[]{new String(text)});
				return true;
			}catch(SecurityException e){
				return false;
			} catch(IllegalArgumentException e){
				return false;
			} catch(NoSuchMethodException e){
				return false;
			} catch(IllegalAccessException e){
				return false;
			} catch(InvocationTargetException e){
				return false;
			}
		}
		return false;
	}

	@Override
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * No help id and no panel holder are supplied; callers get null.
	 */
	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The page itself serves as the root panel.
	 */
	public Composite getRootPanel() {
		return this;
	}
	

	@Override
	public boolean setFocus() {
		return this.helper.setFocus();
	}
	
	/**
	 * Null until the constructor's final steps have run.
	 */
	public YCDExtraItemIdentificationPageBehavior getBehavior() {
		return myBehavior;
	}
	public YCDExtraItemIdentificationPageHelper getHelper(){
		return helper;
	}
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
}
