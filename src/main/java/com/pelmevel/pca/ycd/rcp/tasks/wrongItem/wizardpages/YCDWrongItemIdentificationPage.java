/*
 * Builds one SWT wizard page as a one-column grid with three rows. The first row holds a bordered
 * scrollable container that starts empty, with an add-another-item button below it. The second row
 * is where the helper embeds an existing screen named "cstm". The third row holds Next and Close
 * buttons. The constructor runs in a fixed order: create the helper, build the widgets, notify the
 * helper, attach button bindings, notify it again, then create the behavior. The field methods
 * look up controls by name through the behavior, so they work only after the constructor returns.
 */
package com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class YCDWrongItemIdentificationPage extends Composite implements IYRCComposite{

	/**
	 * Stays null until the last steps of the constructor, and every field method below
	 * dereferences it.
	 */
	private YCDWrongItemIdentificationPageBehavior myBehavior;
	/**
	 * Used as the form identifier for both the helper and the behavior, and returned by getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizardpages.YCDWrongItemIdentificationPage";
	/**
	 * Set only through setWizBehavior, so it is null until a caller supplies it.
	 */
	private YRCWizardBehavior wizBehavior;
	
	private YCDWrongItemIdentificationPageHelper helper;

    /**
     * Each widget field is assigned by its create method during initialize, and its "name" data
     * value matches the field name.
     */
    Composite mainCmpst;
Composite defaultName;
Composite pnlBody;
Composite cmpstRepeatingPnlContainer;
Composite  addAnotherItemButtonCmpst;
Composite  notescCmpst;
Composite  cstm;
Composite  buttonCmpst;
ScrolledComposite  scrllCmpst;
Button  addAnotherItemBttn;
Button  nextBttn;
Button  closeBttn;

	
	public YCDWrongItemIdentificationPage(Composite parent, int style) {
		// Delegates with a null input, which is passed on to the helper and the behavior.
		this(parent, style, null);
	}
	public YCDWrongItemIdentificationPage(Composite parent, int style, Object input) {
		super(parent, style);
    	// The helper must exist before initialize, because createCstm and setBindingForComponents
    	// both call into it.
    	helper = new YCDWrongItemIdentificationPageHelper(this, FORM_ID,input);
		initialize();
		// Runs only after the whole widget tree has been built.
		helper.screenInitialized();
		// The buttons must already exist here, since their binding data is attached to them.
		setBindingForComponents();
    	helper.bindingRegistered();
		// The behavior is created last and receives the helper, which is then given the behavior
		// in turn.
		myBehavior = new YCDWrongItemIdentificationPageBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	
/**
 * The order of the create calls sets the vertical order in the one-column grid: main area, then
 * notes area, then buttons. Zero margins and spacing let the rows sit flush against each other.
 */
private void initialize() {
							    this.setData( "name", "this"  );
    GridLayout thislayout= new GridLayout(1, false);
    thislayout.horizontalSpacing = 0;
    thislayout.verticalSpacing = 0;
    thislayout.marginHeight = 0;
    thislayout.marginWidth = 0;
  this.setLayout( thislayout );
    this.createMainCmpst();
    this.createNotescCmpst();
    this.createButtonCmpst();
}


private void createNotescCmpst(){
          // The notes row fills the full width but keeps its preferred height.
          notescCmpst = new Composite( this, SWT.NONE  );
    notescCmpst.setBackgroundMode( SWT.INHERIT_NONE );
    notescCmpst.setData( "name", "notescCmpst"  );
    GridData notescCmpstlayoutData= new GridData();
    notescCmpstlayoutData.horizontalAlignment = SWT.FILL;
    notescCmpstlayoutData.verticalAlignment = SWT.CENTER;
    notescCmpstlayoutData.grabExcessHorizontalSpace = true;
  notescCmpst.setLayoutData( notescCmpstlayoutData );
  
      GridLayout notescCmpstlayout= new GridLayout(1, false);
  notescCmpst.setLayout( notescCmpstlayout );
    this.createCstm();
}


private void createCstm(){
	// The helper is given notescCmpst as the parent and "cstm" as the name of the screen to embed.
	helper.embedExistingScreen( notescCmpst,"cstm" );
}


private void createMainCmpst(){
          // The main area stacks two children: defaultName, which holds the scrolled body, and
          // then the add-button row.
          mainCmpst = new Composite( this, SWT.NONE  );
    mainCmpst.setBackgroundMode( SWT.INHERIT_NONE );
    mainCmpst.setData( "name", "mainCmpst"  );
    GridData mainCmpstlayoutData= new GridData();
    // With SWT.FILL and both grab flags, the main area takes all leftover
    // space, while the notes and button rows keep their preferred height.
    mainCmpstlayoutData.horizontalAlignment = SWT.FILL;
    mainCmpstlayoutData.verticalAlignment = SWT.FILL;
    mainCmpstlayoutData.grabExcessHorizontalSpace = true;
    mainCmpstlayoutData.grabExcessVerticalSpace = true;
  mainCmpst.setLayoutData( mainCmpstlayoutData );
  
      GridLayout mainCmpstlayout= new GridLayout(1, false);
    mainCmpstlayout.horizontalSpacing = 0;
    mainCmpstlayout.verticalSpacing = 0;
    mainCmpstlayout.marginHeight = 0;
    mainCmpstlayout.marginWidth = 0;
  mainCmpst.setLayout( mainCmpstlayout );
    this.createDefaultName();
    this.createAddAnotherItemButtonCmpst();
}


private void createAddAnotherItemButtonCmpst(){
          addAnotherItemButtonCmpst = new Composite( mainCmpst, SWT.NONE  );
    addAnotherItemButtonCmpst.setBackgroundMode( SWT.INHERIT_NONE );
    addAnotherItemButtonCmpst.setData( "name", "addAnotherItemButtonCmpst"  );
    GridData addAnotherItemButtonCmpstlayoutData= new GridData();
    addAnotherItemButtonCmpstlayoutData.horizontalAlignment = SWT.FILL;
    addAnotherItemButtonCmpstlayoutData.verticalAlignment = SWT.CENTER;
    addAnotherItemButtonCmpstlayoutData.grabExcessHorizontalSpace = true;
  addAnotherItemButtonCmpst.setLayoutData( addAnotherItemButtonCmpstlayoutData );
  
      // This tag is stored as widget data under the "yrc:customType" key, the same as on the
      // button row.
      addAnotherItemButtonCmpst.setData( "yrc:customType", "TaskComposite"  );
    GridLayout addAnotherItemButtonCmpstlayout= new GridLayout(1, false);
  addAnotherItemButtonCmpst.setLayout( addAnotherItemButtonCmpstlayout );
    // Labels such as "Add_Another_Item" are keys, passed as they stand.
    addAnotherItemBttn = new Button( addAnotherItemButtonCmpst, SWT.PUSH  );
    GridData addAnotherItemBttnlayoutData= new GridData();
    // With GridData.CENTER, the button stays its natural width, centred in the row.
    addAnotherItemBttnlayoutData.horizontalAlignment = GridData.CENTER;
  addAnotherItemBttn.setLayoutData( addAnotherItemBttnlayoutData );
    addAnotherItemBttn.setText( "Add_Another_Item"  );
}


private void createDefaultName(){
          // One-pixel margins and vertical spacing leave a thin gap around pnlBody.
          defaultName = new Composite( mainCmpst, SWT.NONE  );
    defaultName.setBackgroundMode( SWT.INHERIT_NONE );
    defaultName.setData( "name", "defaultName"  );
    GridData defaultNamelayoutData= new GridData();
    defaultNamelayoutData.horizontalAlignment = SWT.FILL;
    defaultNamelayoutData.verticalAlignment = SWT.FILL;
    defaultNamelayoutData.grabExcessHorizontalSpace = true;
    defaultNamelayoutData.grabExcessVerticalSpace = true;
  defaultName.setLayoutData( defaultNamelayoutData );
  
      GridLayout defaultNamelayout= new GridLayout(1, false);
    defaultNamelayout.verticalSpacing = 1;
    defaultNamelayout.marginHeight = 1;
    defaultNamelayout.marginWidth = 1;
  defaultName.setLayout( defaultNamelayout );
    this.createPnlBody();
}


private void createPnlBody(){
          pnlBody = new Composite( defaultName, SWT.NONE  );
    pnlBody.setBackgroundMode( SWT.INHERIT_NONE );
    pnlBody.setData( "name", "pnlBody"  );
    GridData pnlBodylayoutData= new GridData();
    pnlBodylayoutData.horizontalAlignment = SWT.FILL;
    pnlBodylayoutData.verticalAlignment = SWT.FILL;
    pnlBodylayoutData.grabExcessHorizontalSpace = true;
    pnlBodylayoutData.grabExcessVerticalSpace = true;
  pnlBody.setLayoutData( pnlBodylayoutData );
  
      GridLayout pnlBodylayout= new GridLayout(1, false);
    pnlBodylayout.horizontalSpacing = 0;
    pnlBodylayout.verticalSpacing = 0;
    pnlBodylayout.marginHeight = 0;
    pnlBodylayout.marginWidth = 0;
  pnlBody.setLayout( pnlBodylayout );
    this.createScrllCmpst();
}


private void createScrllCmpst(){
          // The scrolled area has a border and both horizontal and vertical scroll bars.
          scrllCmpst = new ScrolledComposite( pnlBody, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL  );
    scrllCmpst.setBackgroundMode( SWT.INHERIT_NONE );
    scrllCmpst.setData( "name", "scrllCmpst"  );
    GridData scrllCmpstlayoutData= new GridData();
    scrllCmpstlayoutData.horizontalAlignment = SWT.FILL;
    scrllCmpstlayoutData.verticalAlignment = SWT.FILL;
    scrllCmpstlayoutData.grabExcessHorizontalSpace = true;
    scrllCmpstlayoutData.grabExcessVerticalSpace = true;
    // The expand flags are copied from the grab flags, both true, so the content is stretched to
    // fill the visible area in both directions.
    scrllCmpst.setExpandHorizontal( scrllCmpstlayoutData.grabExcessHorizontalSpace );
    scrllCmpst.setExpandVertical( scrllCmpstlayoutData.grabExcessVerticalSpace );
  scrllCmpst.setLayoutData( scrllCmpstlayoutData );
  
      GridLayout scrllCmpstlayout= new GridLayout(1, false);
  scrllCmpst.setLayout( scrllCmpstlayout );
    this.createCmpstRepeatingPnlContainer();
}


private void createCmpstRepeatingPnlContainer(){
          // The repeating-panel container is the scrolled composite's only child, created with
          // SWT.BORDER. It starts empty; no rows are added here.
          cmpstRepeatingPnlContainer = new Composite( scrllCmpst, SWT.BORDER  );
    cmpstRepeatingPnlContainer.setBackgroundMode( SWT.INHERIT_NONE );
    cmpstRepeatingPnlContainer.setData( "name", "cmpstRepeatingPnlContainer"  );
    GridData cmpstRepeatingPnlContainerlayoutData= new GridData();
    cmpstRepeatingPnlContainerlayoutData.horizontalAlignment = SWT.FILL;
    cmpstRepeatingPnlContainerlayoutData.verticalAlignment = SWT.FILL;
    cmpstRepeatingPnlContainerlayoutData.grabExcessHorizontalSpace = true;
    cmpstRepeatingPnlContainerlayoutData.grabExcessVerticalSpace = true;
  cmpstRepeatingPnlContainer.setLayoutData( cmpstRepeatingPnlContainerlayoutData );
  
      GridLayout cmpstRepeatingPnlContainerlayout= new GridLayout(1, false);
    cmpstRepeatingPnlContainerlayout.horizontalSpacing = 0;
    cmpstRepeatingPnlContainerlayout.marginHeight = 2;
    cmpstRepeatingPnlContainerlayout.marginWidth = 2;
  cmpstRepeatingPnlContainer.setLayout( cmpstRepeatingPnlContainerlayout );
}


private void createButtonCmpst(){
          // Two columns place Next and Close side by side in a single row.
          buttonCmpst = new Composite( this, SWT.NONE  );
    buttonCmpst.setBackgroundMode( SWT.INHERIT_NONE );
    buttonCmpst.setData( "name", "buttonCmpst"  );
    GridData buttonCmpstlayoutData= new GridData();
    buttonCmpstlayoutData.horizontalAlignment = SWT.FILL;
    buttonCmpstlayoutData.verticalAlignment = SWT.FILL;
  buttonCmpst.setLayoutData( buttonCmpstlayoutData );
  
      // This tag is stored under the same custom-type key as the add-button row, with the same
      // value.
      buttonCmpst.setData( "yrc:customType", "TaskComposite"  );
    GridLayout buttonCmpstlayout= new GridLayout(2, false);
  buttonCmpst.setLayout( buttonCmpstlayout );
    nextBttn = new Button( buttonCmpst, SWT.PUSH  );
    GridData nextBttnlayoutData= new GridData();
    // Only Next grabs horizontal space, which pushes both buttons to the
    // right edge. Each button is sized by hints of 80 by 25.
    nextBttnlayoutData.horizontalAlignment = SWT.END;
    nextBttnlayoutData.verticalAlignment = SWT.CENTER;
    nextBttnlayoutData.grabExcessHorizontalSpace = true;
    nextBttnlayoutData.grabExcessVerticalSpace = true;
    nextBttnlayoutData.heightHint = 25;
    nextBttnlayoutData.widthHint = 80;
  nextBttn.setLayoutData( nextBttnlayoutData );
    nextBttn.setText( "Btn_Next"  );
    // Close takes the second column. It does not grab width, so it sits directly after Next.
    closeBttn = new Button( buttonCmpst, SWT.PUSH  );
    GridData closeBttnlayoutData= new GridData();
    closeBttnlayoutData.horizontalAlignment = SWT.END;
    closeBttnlayoutData.verticalAlignment = SWT.CENTER;
    closeBttnlayoutData.grabExcessVerticalSpace = true;
    closeBttnlayoutData.heightHint = 25;
    closeBttnlayoutData.widthHint = 80;
  closeBttn.setLayoutData( closeBttnlayoutData );
    closeBttn.setText( "Btn_Close"  );
}


public void setBindingForComponents(){
                  
      // Each button gets binding data with a name equal to its field name, an enabled action
      // handler and an action id. The data is stored under the key "YRCButtonBindingDefination",
      // spelled as it stands, and the helper may then add attributes to it.
      YRCButtonBindingData addAnotherItemBttnbd= new YRCButtonBindingData();
      addAnotherItemBttnbd.setName( "addAnotherItemBttn"  );
      addAnotherItemBttnbd.setActionHandlerEnabled( true  );
      addAnotherItemBttnbd.setActionId( "com.pelmevel.pca.ycd.rcp.tasks.wrongItem.actions.YCDWrongItemIdentificationAddAnotherItemAction"  );
    addAnotherItemBttn.setData("YRCButtonBindingDefination", addAnotherItemBttnbd);
      helper.setAdditionalButtonBindingAttributes(addAnotherItemBttnbd,	"addAnotherItemBttn");

       	
      YRCButtonBindingData nextBttnbd= new YRCButtonBindingData();
      nextBttnbd.setName( "nextBttn"  );
      nextBttnbd.setActionHandlerEnabled( true  );
      nextBttnbd.setActionId( "com.pelmevel.pca.ycd.rcp.tasks.wrongItem.actions.YCDWrongItemIdentificationNextAction"  );
    nextBttn.setData("YRCButtonBindingDefination", nextBttnbd);
      helper.setAdditionalButtonBindingAttributes(nextBttnbd,	"nextBttn");

       	
      YRCButtonBindingData closeBttnbd= new YRCButtonBindingData();
      closeBttnbd.setName( "closeBttn"  );
      closeBttnbd.setActionHandlerEnabled( true  );
      closeBttnbd.setActionId( "com.pelmevel.pca.ycd.rcp.tasks.wrongItem.actions.YCDWrongItemIdentificationCloseAction"  );
    closeBttn.setData("YRCButtonBindingDefination", closeBttnbd);
      helper.setAdditionalButtonBindingAttributes(closeBttnbd,	"closeBttn");

      }
void enableField(String ctrlName, boolean enable)
{
	// A name that the behavior does not resolve is ignored without error.
	Control ctrl = myBehavior.getControl(ctrlName);
	if(null != ctrl)
	{
		ctrl.setEnabled(enable);
	}
}
void excludeField(String ctrlName, boolean exclude)
{
	// Hiding a control both makes it invisible and sets its exclude flag, so it takes no layout
	// space. That change takes effect on the parent's next layout, which nothing here triggers.
	Control ctrl = myBehavior.getControl(ctrlName);
	if(null != ctrl)
	{
		// A control hidden by an extension is not shown again
		if(!exclude && myBehavior.isExtendedControlHidden(ctrlName)){
			return;
		}
		// A control without layout data gets a new GridData, so the exclude flag has somewhere to
		// be recorded.
		Object obj = ctrl.getLayoutData();
        if (obj == null) {
        	obj = new GridData();
			ctrl.setLayoutData(obj);
		}
        ctrl.setVisible(!exclude);
		// With layout data of any other type, only the visibility changes.
		if(obj instanceof GridData) {
			((GridData)obj).exclude = exclude;
		} else if(obj instanceof RowData) {
			((RowData)obj).exclude = exclude;
		}
	}
}


/**
 * True shows the control and false hides it. Layout space is kept either way.
 */
void showField(String ctrlName, boolean visible)
{
	// Unknown names are ignored, and no layout flag is touched.
	Control ctrl = myBehavior.getControl(ctrlName);
	if(null != ctrl)
	{
		ctrl.setVisible(visible);
	}
}


//Returns true on success and false on failure.
boolean setEditable(String ctrlName, boolean enable)
{
	// The method is looked up by reflection on the control's runtime class, as a public
	// setEditable(boolean). For example, a text field has one and the call returns true. A Button
	// has none, so NoSuchMethodException is caught and the call returns false.
	Control ctrl = myBehavior.getControl(ctrlName);
	if(null != ctrl)
	{
		try {
			Class clz = ctrl.getClass();
			Method method = clz.getMethod("setEditable", new Class[] { Boolean.TYPE });
			if(null == method)
			{
				return false;
			}
			// The flag is boxed so it can be passed as a reflective argument.
			method.invoke(ctrl , new Object[] { new Boolean(enable) });
			return true;
		}
		catch (SecurityException e)
		{
		}
		catch (IllegalArgumentException e)
		{
		}
		catch (NoSuchMethodException e)
		{
		}
		catch (IllegalAccessException e)
		{
		}
		catch (InvocationTargetException e)
		{
		}

	}
	return false;
}

//Returns true on success and false on failure.
boolean setText(String ctrlName, String text)
{
	// Same reflective lookup, but for a public setText(String). Buttons and labels both have one.
	// A null text makes new String throw NullPointerException before the call, and that exception
	// is not among those caught.
	Control ctrl = myBehavior.getControl(ctrlName);
	if(null != ctrl)
	{
		try {
			Class clz = ctrl.getClass();
			Method method = clz.getMethod("setText", new Class[] { String.class });
			if(null == method)
			{
				return false;
			}
			method.invoke(ctrl , new Object[] { new String(text) });
			return true;
		}
		catch (SecurityException e)
		{
		}
		catch (IllegalArgumentException e)
		{
		}
		catch (NoSuchMethodException e)
		{
		}
		catch (IllegalAccessException e)
		{
		}
		catch (InvocationTargetException e)
		{
		}

	}
	return false;
}




	public String getFormId() {
    
		
	return FORM_ID;
}


/**
 * The page supplies no help id.
 */
public String getHelpId(){ return null; }

/**
 * The page supplies no panel holder.
 */
public IYRCPanelHolder getPanelHolder(){ return null; }

/**
 * The page itself serves as the root panel.
 */
public Composite getRootPanel() {
    
		
	return this;
}

public boolean setFocus() {
    
    // Focus handling is left to the helper, and its result is returned as is.
    return helper.setFocus();
}
	public YCDWrongItemIdentificationPageBehavior getBehavior() {
		return myBehavior;
	}
	public YCDWrongItemIdentificationPageHelper getHelper() {
		return helper;
	}
    public YRCWizardBehavior getWizardBehavior(){
        // Returns whatever setWizBehavior last stored, or null if it has never been called.
        return wizBehavior;
    }
   public void setWizBehavior(YRCWizardBehavior wizBehavior){
        this.wizBehavior = wizBehavior;
    }
	}
