/*
 * Builds an SWT panel with a header row, holding a title label and a link, above a filling area
 * whose scrolled composite receives the notes content later. The constructor creates the helper
 * first, builds the widgets, attaches binding data to the label and link, then creates the
 * behavior and hands it to the helper. The helper's screenInitialized and bindingRegistered hooks
 * run between those steps. The package-level field methods look controls up by name through the
 * behavior, so they work only after the constructor has finished, and the helper reaches into
 * scrollPanel directly to replace the shown notes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

public class YCDNoteDisplayPanel extends Composite implements
		IYRCComposite
{

	/**
	 * Set as the last step of the constructor; enableField, excludeField, showField, setEditable
	 * and setText all dereference it to find controls by name.
	 */
	private YCDNoteDisplayPanelBehavior myBehavior;

	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDNoteDisplayPanel"; 

	private YCDNoteDisplayPanelHelper helper; 

	Link lnkViewNotes;

	Composite pnlNoteTitle;

	Composite pnlNoteContainer;

	/**
	 * Package-private so the helper in the same package can dispose its children and set new
	 * content when notes are loaded.
	 */
	ScrolledComposite scrollPanel;

	Label lblNoteTitle;

	/**
	 * Creates the panel without input.
	 * @param parent
	 * @param style
	 */
	public YCDNoteDisplayPanel(Composite parent, int style) {
		// Delegates with a null input, which is passed unchanged to both the helper and the
		// behavior.
		this(parent, style, null);
	}

	public YCDNoteDisplayPanel(Composite parent, int style, Object input) {
		super(parent, style);
		//create the helper
		helper = new YCDNoteDisplayPanelHelper(this, FORM_ID, input);
		// The helper must already exist here, because setBindingForComponents calls into it and
		// the paint listener added in initialize calls it on every repaint.
		initialize();
		helper.screenInitialized();
		// Runs after initialize because it attaches binding data to lblNoteTitle and lnkViewNotes,
		// which stay null until createPnlNoteTitle has run.
		setBindingForComponents();
		helper.bindingRegistered(); 
		//next create the behavior instance
		myBehavior = new YCDNoteDisplayPanelBehavior(this, FORM_ID, input, helper);
		//pass the behavior on to the helper
		helper.setBehavior(myBehavior);  
	}

	/**
	 * Create contents of the window.
	 */	
	private void initialize() {   

		// The name "this" matches the control name the paint listener passes to
		// helper.paintControl, which paints only for that name.
		this.setData("name","this");
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 1;
		thislayout.verticalSpacing = 1;
		thislayout.marginHeight = 1;
		thislayout.marginWidth = 1;
		this.setLayout(thislayout);

		this.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "this");
			}
		});
		// The title row is created before the container, so the one-column GridLayout places it on
		// top.
		createPnlNoteTitle();


		createPnlNoteContainer();
	}

	private void createPnlNoteContainer() {
		pnlNoteContainer = new Composite(this, SWT.NONE);
		pnlNoteContainer.setBackgroundMode(SWT.INHERIT_NONE);
		pnlNoteContainer.setData("name", "pnlNoteContainer");
		GridData pnlNoteContainerlayoutData = new GridData();
		pnlNoteContainerlayoutData.horizontalAlignment = GridData.FILL;
		pnlNoteContainerlayoutData.verticalAlignment = GridData.FILL;
		pnlNoteContainerlayoutData.grabExcessHorizontalSpace = true;
		pnlNoteContainerlayoutData.grabExcessVerticalSpace = true;
		pnlNoteContainer.setLayoutData(pnlNoteContainerlayoutData);		
		GridLayout pnlNoteContainerlayout = new GridLayout(1, false);
		pnlNoteContainerlayout.marginHeight = 0;
		pnlNoteContainerlayout.marginWidth = 0;
		pnlNoteContainer.setLayout(pnlNoteContainerlayout);		
		createScrollPanel();
	}

	private void createScrollPanel() {
		scrollPanel = new ScrolledComposite(pnlNoteContainer, SWT.H_SCROLL | SWT.V_SCROLL);
		scrollPanel.setBackgroundMode(SWT.INHERIT_NONE);
		scrollPanel.setData("name", "scrollPanel");
		GridData scrollPanellayoutData = new GridData();
		scrollPanellayoutData.horizontalAlignment = GridData.FILL;
		scrollPanellayoutData.verticalAlignment = GridData.FILL;
		scrollPanellayoutData.grabExcessHorizontalSpace = true;
		scrollPanellayoutData.grabExcessVerticalSpace = true;
		// Both expand flags come from the grab flags, so both are true; the content then stretches
		// to fill the viewport, and scrollbars appear only after the helper sets a minimum size
		// when notes are loaded.
		scrollPanel.setExpandHorizontal(scrollPanellayoutData.grabExcessHorizontalSpace);
		scrollPanel.setExpandVertical(scrollPanellayoutData.grabExcessVerticalSpace);
		scrollPanel.setLayoutData(scrollPanellayoutData);		
		GridLayout scrollPanellayout = new GridLayout(1, false);
		scrollPanel.setLayout(scrollPanellayout);
	}

	private void createPnlNoteTitle() {
		pnlNoteTitle = new Composite(this, SWT.NONE);
		pnlNoteTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlNoteTitle.setData("name", "pnlNoteTitle");
		GridData pnlNoteTitlelayoutData = new GridData();
		pnlNoteTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlNoteTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlNoteTitlelayoutData.grabExcessHorizontalSpace = true;
		// Only horizontal space is grabbed here, so the title row keeps its preferred height and
		// the container below, which grabs vertical space, takes all remaining height.
		pnlNoteTitle.setLayoutData(pnlNoteTitlelayoutData);		
		pnlNoteTitle.setData("yrc:customType", "PanelHeader");
		// Two columns: the label in the first grabs the spare width, which pushes the link in the
		// second to the right end.
		GridLayout pnlNoteTitlelayout = new GridLayout(2, false);
		pnlNoteTitlelayout.horizontalSpacing = 2;
		pnlNoteTitlelayout.verticalSpacing = 2;
		pnlNoteTitlelayout.marginHeight = 2;
		pnlNoteTitlelayout.marginWidth = 2;
		pnlNoteTitle.setLayout(pnlNoteTitlelayout);		
		lblNoteTitle = new Label(pnlNoteTitle, SWT.LEFT);
		GridData lblNoteTitlelayoutData = new GridData();
		lblNoteTitlelayoutData.horizontalAlignment = GridData.FILL;
		lblNoteTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblNoteTitlelayoutData.grabExcessHorizontalSpace = true;
		lblNoteTitle.setLayoutData(lblNoteTitlelayoutData);		
		lblNoteTitle.setData("yrc:customType", "PanelHeader");
		// YRC National Language Support: uidata="Important_Notes"
		lblNoteTitle.setText("Important_Notes");  //$NON-NLS-1$
		lnkViewNotes = new Link(pnlNoteTitle, SWT.NONE);
		GridData lnkViewNoteslayoutData = new GridData();
		lnkViewNoteslayoutData.horizontalAlignment = SWT.END;
		lnkViewNoteslayoutData.verticalAlignment = SWT.CENTER;
		lnkViewNotes.setLayoutData(lnkViewNoteslayoutData);		
		lnkViewNotes.setData("yrc:customType", "NoTheme");
		// YRC National Language Support: uidata="View_Add_Notes"
		lnkViewNotes.setText("View_Add_Notes"); 
	}


	public void setBindingForComponents() { 
		YRCLabelBindingData lblNoteTitlebd = new YRCLabelBindingData();
		lblNoteTitlebd.setName("lblNoteTitle");
		lblNoteTitle.setData("YRCLabelBindingDefinition", lblNoteTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblNoteTitlebd, "lblNoteTitle");
		YRCLinkBindingData lnkViewNotesbd = new YRCLinkBindingData();
		lnkViewNotesbd.setName("lnkViewNotes");
		lnkViewNotesbd.setActionHandlerEnabled(true);
		// The helper's setAdditionalLinkBindingAttributes, called just below, overwrites this
		// action id, so the id set there is the one that stays on the binding.
		lnkViewNotesbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.notes.actions.YCDOrderNotePanelLaunch");
		lnkViewNotes.setData("YRCLinkBindingDefination", lnkViewNotesbd);
		helper.setAdditionalLinkBindingAttributes(lnkViewNotesbd, "lnkViewNotes");
	}



	void enableField(String ctrlName, boolean enable) 
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	void excludeField(String ctrlName, boolean exclude) 
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl == null)
			return;
		// Hiding always applies; un-hiding applies only when the behavior does not report the
		// control as a hidden extended control, so a call with exclude false leaves such a control
		// hidden.
		if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))){
			Object obj = ctrl.getLayoutData();
			// A control with no layout data gets a new GridData so the exclude flag has somewhere
			// to go; layout data of any type other than GridData or RowData gets its visibility
			// changed but no exclude flag.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			// Example: exclude true on a control holding RowData hides it and sets
			// RowData.exclude, so a RowLayout gives it no space on the next layout.
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

	void showField(String ctrlName, boolean toShow) 
	{
		// Same rule as excludeField: hiding always applies, while showing is skipped for a control
		// the behavior reports as a hidden extended control.
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))){
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	boolean setEditable(String ctrlName, boolean enable) 
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null == ctrl) {
			return false;
		}
		try {
			// getMethod finds only public methods, inherited ones included; a control with no
			// public setEditable(boolean), such as a Label, raises NoSuchMethodException and the
			// call returns false.
			Method method = ctrl.getClass().getMethod("setEditable",new Class[]{boolean.class});
			if (null == method) {
				return false;
			}
			// Any exception thrown by the setter itself arrives wrapped in
			// InvocationTargetException and is reported as false rather than rethrown.
			method.invoke(ctrl,new Object[]{new Boolean(enable)});
			return true;
		} catch (SecurityException e) {
			return false;
		} catch (IllegalArgumentException e) {
			return false;
		} catch (NoSuchMethodException e) {
			return false;
		} catch (IllegalAccessException e) {
			return false;
		} catch (InvocationTargetException e) {
			return false;
		}
	}

	boolean setText(String ctrlName, String text) 
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null == ctrl) {
			return false;
		}
		try {
			Method method = ctrl.getClass().getMethod("setText",new Class[]{String.class});
			if (null == method) {
				return false;
			}
			// The text must not be null: new String(null) throws NullPointerException, which none
			// of the catch clauses handle.
			method.invoke(ctrl,new Object[]{new String(text)});
			return true;
		} catch (SecurityException e) {
			return false;
		} catch (IllegalArgumentException e) {
			return false;
		} catch (NoSuchMethodException e) {
			return false;
		} catch (IllegalAccessException e) {
			return false;
		} catch (InvocationTargetException e) {
			return false;
		}
	}

	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		return this;
	}

	@Override
	public boolean setFocus() {
		// Delegates to the helper, whose setFocus returns true without moving focus to any
		// control.
		return helper.setFocus();
	}

	public YCDNoteDisplayPanelBehavior getBehavior() {
		return myBehavior;
	}

	public YCDNoteDisplayPanelHelper getHelper() {
		return helper;
	}
}
