/*
 * Builds an SWT panel that shows one announcement and connects its controls to an input XML
 * element. The constructor sets the order of work: it creates the helper, builds the widgets,
 * tells the helper the screen exists, attaches a binding definition to each control, tells the
 * helper the bindings are registered, then creates the behavior and gives it to the helper. The
 * label and text bindings read attributes of an Inbox element in the input model. The created-on,
 * expires-on and summary bindings are dynamic, and the behavior's evaluateDynamicBinding formats
 * text for exactly those control names. The package-level field methods look up controls by name
 * through the behavior, so they depend on construction having finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.announcements.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

@SuppressWarnings({"unused"})
public class YCDAnnouncementPanel  extends Composite implements IYRCComposite {


	// Assigned last in the constructor, so it is null until construction ends, and enableField,
	// excludeField, showField, setEditable and setText all dereference it.
	private YCDAnnouncementPanelBehavior myBehavior;
	// Passed to both the helper and the behavior, and returned by getFormId.
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.announcements.screens.YCDAnnouncementPanel";
	private YCDAnnouncementPanelHelper helper;
	Link lnkExtenalURL;
	Composite pnlRoot;
	Composite cmpstSeparation;
	Text txtSummary;
	Label lblSubject;
	Label lblCratedOn;
	Label lblExpriesOn;
	
	


// Passes a null input, so the behavior registers no "input" model, because null is not an Element.
public YCDAnnouncementPanel(Composite parent, int style) {
		this(parent, style, null);
}


// Every step needs the one before it. Widgets must exist before setBindingForComponents stores
// data on them, and the behavior is built last from the finished panel and then handed back to the
// helper.
public YCDAnnouncementPanel(Composite parent, int style, Object input) {
		super(parent, style);
		helper = new YCDAnnouncementPanelHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDAnnouncementPanelBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
}


	
   private void initialize() {
		setData("name", "this");
		// A single column with 2-pixel margins and spacing, holding only pnlRoot, which fills it.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 2;
		thislayout.verticalSpacing = 2;
		thislayout.marginHeight = 2;
		thislayout.marginWidth = 2;
		setLayout(thislayout);
		createPnlRoot();
		
   }
   
     
 
   // pnlRoot uses a two-column grid, so creation order places the cells: row 1 holds the subject
   // and the link, row 2 the separator spanning both columns, row 3 the created and expires
   // labels, and row 4 the summary spanning both columns.
   private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		
		pnlRoot.setLayoutData(pnlRootlayoutData);
		pnlRoot.setData("yrc:customType", "HelpTopicHeader");
		GridLayout pnlRootlayout = new GridLayout(2, false);
		pnlRoot.setLayout(pnlRootlayout);
		
		lblSubject = new Label(pnlRoot, SWT.LEFT | SWT.WRAP);
		GridData lblSubjectlayoutData = new GridData();
		lblSubjectlayoutData.horizontalAlignment = SWT.FILL;
		lblSubjectlayoutData.verticalAlignment = SWT.CENTER;
		lblSubjectlayoutData.grabExcessHorizontalSpace = true;
		lblSubject.setLayoutData(lblSubjectlayoutData);
		lblSubject.setData("yrc:customType", "AnnouncementBoldLargeLabel");
		lblSubject.setText("Subject1");
		
		// The RIGHT_TO_LEFT style and END alignment push the link to the right edge of the subject
		// row, while the subject grabs the remaining width.
		lnkExtenalURL = new Link(pnlRoot, SWT.RIGHT_TO_LEFT);
		GridData lnkExtenalURLlayoutData = new GridData();
		lnkExtenalURLlayoutData.horizontalAlignment = SWT.END;
		lnkExtenalURLlayoutData.verticalAlignment = SWT.CENTER;
		lnkExtenalURL.setLayoutData(lnkExtenalURLlayoutData);
		lnkExtenalURL.setData("yrc:customType", "AnnouncementFootNote");
		lnkExtenalURL.setText("View_Details");
		// A click is forwarded to the helper together with the control's name, and the helper uses
		// that name to decide to open the alert editor.
		lnkExtenalURL.addSelectionListener(new SelectionListener () {
			 @SuppressWarnings("synthetic-access")
		public void widgetSelected(SelectionEvent e) {
				 helper.widgetSelected(e, "lnkExtenalURL");
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
			});
		
		// Must be called between the link and the date labels so that the separator fills the
		// second grid row.
		createCmpstSeparation();
		
		lblCratedOn = new Label(pnlRoot, SWT.LEFT);
		GridData lblCratedOnlayoutData = new GridData();
		lblCratedOnlayoutData.verticalAlignment = SWT.CENTER;
		lblCratedOn.setLayoutData(lblCratedOnlayoutData);
		lblCratedOn.setData("yrc:customType", "AnnouncementFootNote");
		lblCratedOn.setText("CreatedOn");
		
		lblExpriesOn = new Label(pnlRoot, SWT.RIGHT);
		GridData lblExpriesOnlayoutData = new GridData();
		lblExpriesOnlayoutData.horizontalAlignment = SWT.END;
		lblExpriesOnlayoutData.verticalAlignment = SWT.CENTER;
		lblExpriesOn.setLayoutData(lblExpriesOnlayoutData);
		lblExpriesOn.setData("yrc:customType", "AnnouncementFootNote");
		lblExpriesOn.setText("ExpiresOn");
		
		txtSummary = new Text(pnlRoot, SWT.READ_ONLY | SWT.WRAP | SWT.MULTI);
		GridData txtSummarylayoutData = new GridData();
		txtSummarylayoutData.horizontalAlignment = SWT.FILL;
		txtSummarylayoutData.verticalAlignment = SWT.FILL;
		txtSummarylayoutData.grabExcessHorizontalSpace = true;
		txtSummarylayoutData.horizontalSpan = 2;
		// With WRAP and FILL, a width hint of 150 makes a long summary wrap inside the available
		// width instead of widening the panel to fit one line.
		txtSummarylayoutData. widthHint=150;
		txtSummary.setLayoutData(txtSummarylayoutData);
		txtSummary.setData("yrc:customType", "AnnouncementDetails");
		txtSummary.setText("Summary");
		
   }
   
  
   // An empty composite that spans both columns with a height hint of 1 and zero margins and
   // spacing, so it draws as a one-pixel rule whose look comes from its custom type.
   private void createCmpstSeparation() {
		cmpstSeparation = new Composite(pnlRoot, SWT.NONE);
		cmpstSeparation.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstSeparation.setData("name", "cmpstSeparation");
		GridData cmpstSeparationlayoutData = new GridData();
		cmpstSeparationlayoutData.horizontalAlignment = SWT.FILL;
		cmpstSeparationlayoutData.verticalAlignment = SWT.CENTER;
		cmpstSeparationlayoutData.horizontalSpan = 2;
		cmpstSeparationlayoutData.heightHint = 1;
		cmpstSeparation.setLayoutData(cmpstSeparationlayoutData);
		cmpstSeparation.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstSeparationlayout = new GridLayout(1, false);
		cmpstSeparationlayout.horizontalSpacing = 0;
		cmpstSeparationlayout.verticalSpacing = 0;
		cmpstSeparationlayout.marginHeight = 0;
		cmpstSeparationlayout.marginWidth = 0;
		cmpstSeparation.setLayout(cmpstSeparationlayout);
   }
   // Each definition is stored as control data under a fixed key and then offered to the helper
   // for more attributes. The subject is a plain source binding, while the dates and summary are
   // marked dynamic.
   public void setBindingForComponents() {
		YRCLabelBindingData lblSubjectbd  = new YRCLabelBindingData();
		lblSubjectbd.setName("lblSubject");
		lblSubjectbd.setSourceBinding("input:/Inbox/@Description");
		
		lblSubject.setData("YRCLabelBindingDefinition", lblSubjectbd);
		helper.setAdditionalLabelBindingAttributes(lblSubjectbd, "lblSubject");
		YRCLinkBindingData lnkExtenalURLbd  = new YRCLinkBindingData();
		// Only a name is set for the link, and no source binding.
		lnkExtenalURLbd.setName("lnkExtenalURL");
		
		
		lnkExtenalURL.setData("YRCLinkBindingDefination", lnkExtenalURLbd);
		helper.setAdditionalLinkBindingAttributes(lnkExtenalURLbd, "lnkExtenalURL");
		YRCLabelBindingData lblCratedOnbd  = new YRCLabelBindingData();
		lblCratedOnbd.setName("lblCratedOn");
		lblCratedOnbd.setDynamic(true);
		lblCratedOnbd.setSourceBinding("input:/Inbox/@GeneratedOn");
		// The key matches the message key that the behavior passes to getFormattedString for this
		// control.
		lblCratedOnbd.setKey("CreatedOn");
		lblCratedOn.setData("YRCLabelBindingDefinition", lblCratedOnbd);
		helper.setAdditionalLabelBindingAttributes(lblCratedOnbd, "lblCratedOn");
		YRCLabelBindingData lblExpriesOnbd  = new YRCLabelBindingData();
		lblExpriesOnbd.setName("lblExpriesOn");
		lblExpriesOnbd.setDynamic(true);
		lblExpriesOnbd.setSourceBinding("input:/Inbox/@ResolutionDate");
		lblExpriesOnbd.setKey("ExpiresOn");
		lblExpriesOn.setData("YRCLabelBindingDefinition", lblExpriesOnbd);
		helper.setAdditionalLabelBindingAttributes(lblExpriesOnbd, "lblExpriesOn");
		YRCTextBindingData txtSummarybd  = new YRCTextBindingData();
		txtSummarybd.setName("txtSummary");
		txtSummarybd.setDynamic(true);
		txtSummarybd.setSourceBinding("input:/Inbox/@DetailDescription");
		
		txtSummary.setData("YRCTextBindingDefination", txtSummarybd);
		helper.setAdditionalTextBindingAttributes(txtSummarybd, "txtSummary");
		
   }
   // Control names that the behavior cannot resolve are ignored.
   void enableField(String ctrlName, boolean enable) {
	   Control ctrl = myBehavior.getControl(ctrlName);
	   if (null != ctrl) {
	   		ctrl.setEnabled(enable);
	   }
   }
   @SuppressWarnings("unused")
   void excludeField(String ctrlName, boolean exclude) {
	   Control ctrl = myBehavior.getControl(ctrlName);
	   if(ctrl==null)
		   return;
	   if (!exclude && myBehavior.isExtendedControlHidden(ctrlName))
		   return;
	   // A control without layout data gets a new GridData here, so the exclude flag has somewhere
	   // to be recorded.
	   Object obj = ctrl.getLayoutData();
	   if (obj == null) {
		   obj = new GridData();
		   ctrl.setLayoutData(obj);
	   }
	   // Visibility takes effect at once, but the exclude flag only changes sizes on the parent's
	   // next layout pass.
	   ctrl.setVisible(!exclude);
	   if (obj instanceof GridData) {
		   ((GridData)obj).exclude = exclude;
		   
	   }
	   else if (obj instanceof RowData) {
		   ((RowData)obj).exclude = exclude;
	   }
   }
   // Unlike excludeField, this changes only visibility, so a hidden control still takes up its
   // cell.
   void showField(String ctrlName, boolean toShow) {
	   if (toShow && myBehavior.isExtendedControlHidden(ctrlName))
		   return;
	   Control ctrl = myBehavior.getControl(ctrlName);
	   if (null != ctrl) {
		   ctrl.setVisible(toShow);
	   }
   }
   
	// Calls a public setEditable(boolean) by reflection and returns true only if that call
	// succeeds. For example, the Text summary has the method and returns true, while a Label
	// throws NoSuchMethodException and gives false, as does an unknown name.
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			Method method;
			try {
				method = ctrl.getClass().getMethod("setEditable", boolean.class);
				if(null == method){
					return false;
				}else {
					method.invoke(ctrl, new Boolean(enable));
					return true;
				}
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
		} else {
			return false;
	   }
	}

	// Works the same way for setText(String), which the Label, Link and Text controls here all
	// provide.
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			Method method;
			try {
				method = ctrl.getClass().getMethod("setText", String.class);
				if(null == method){
					return false;
				}else {
					method.invoke(ctrl, new String(text));
					return true;
				}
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
		} else {
			return false;
	   }
	}
	
	/**
	 * This method is used for getting the form id
	 * @return Returns the formId.
	 */
	public String getFormId() {
		return FORM_ID;
	}



	/**
	 * This method is used for getting the help Id
	 * @return Returns the help Id.
	 */
	public String getHelpId() {
		return null;
	}



	/**This method is used for getting panel holder
	 * @return Returns the panel holder.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}



	/**This method is used for getting Root panel
	 * @return Returns the panel  .
	 */
	public Composite getRootPanel() {
		// The panel itself acts as the root composite.
		return this;
	}
	@Override
	public boolean setFocus() {
		// Focus handling is delegated to the helper, and its return value is passed through
		// unchanged.
		return helper.setFocus();
	}
	
	// Returns null if called before the constructor has created the behavior.
	public YCDAnnouncementPanelBehavior getBehavior(){
		return myBehavior;
	}
	public YCDAnnouncementPanelHelper getHelper(){
		return helper;
	}
}
