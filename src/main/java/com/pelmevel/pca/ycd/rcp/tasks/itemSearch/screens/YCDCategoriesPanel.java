/*
 * Builds a nested SWT tree: the panel holds cmpstexistingscreen, which holds pnlRepeatRoot, which
 * is split into a three-column title row (link, hidden label, collapse icon) and an initially
 * empty body, pnlBody1, that the behavior fills with category links. The constructor runs in a
 * fixed order: the helper is created, then the widgets, then the binding definitions attached to
 * controls through setData, and the behavior last. Paint and selection events are forwarded to the
 * helper together with a control name string. The package-private field methods look up a control
 * by name through the behavior, then toggle its enablement, visibility, layout exclusion,
 * editability or text.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

/**
 * <p>
 * <b>Description :</b> This class is a SWT composite which displays
 * parent and sub categories.
 * </p>
 */

public class YCDCategoriesPanel extends Composite implements IYRCComposite {
	/**
	 * Null until the last steps of the constructor.
	 */
	private YCDCategoriesPanelBehavior myBehavior;

	/**
	 * Passed to both the helper and the behavior and returned by getFormId; it is static but not
	 * final, so it can be reassigned.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens.YCDCategoriesPanel"; //$NON-NLS-1$
	private YCDCategoriesPanelHelper helper;

	/**
	 * Title link whose binding reads the Category ShortDescription; clicks reach the helper as
	 * "lnkTitle".
	 */
	Link lnkTitle;

	/**
	 * Created hidden, so the link is the visible title.
	 */
	Label lblTitle;

	/**
	 * Right-aligned icon in the title row; the behavior hides it when the category has no
	 * children.
	 */
	Label lblExpandCollapseIcon2;
	
	Composite cmpstexistingscreen;

	/**
	 * Holds the title and body, and is the composite the behavior hands to the collapse helper.
	 */
	Composite pnlRepeatRoot;

	Composite pnlTitle1;

	/**
	 * The behavior disposes this composite's children and adds one link per child category.
	 */
	Composite pnlBody1;

	/**
	 * Delegates with a null input.
	 */
	public YCDCategoriesPanel(Composite parent, int style) {
		this(parent, style, null);
	}

	public YCDCategoriesPanel(Composite parent, int style, Object input) {
		super(parent, style);
		// The helper must exist before initialize and setBindingForComponents, because both the
		// listeners and the binding code call it.
		helper = new YCDCategoriesPanelHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior is created last, after bindings are registered, so it sees fully built and
		// bound controls; enableField, excludeField, showField, setEditable and setText all depend
		// on myBehavior and fail with a NullPointerException if called before this line.
		myBehavior = new YCDCategoriesPanelBehavior(this, FORM_ID, input,
				helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {

		// Every container stores its name under the "name" key, so it can be found by string.
		setData("name", "this"); //$NON-NLS-1$ //$NON-NLS-2$
		// One column with no spacing or margins, so the single child fills the panel edge to edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		createCmpstexistingscreen();
	}

	private void createCmpstexistingscreen() {
		cmpstexistingscreen = new Composite(this, SWT.NONE);
		// INHERIT_NONE keeps children from inheriting this composite's background.
		cmpstexistingscreen.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstexistingscreen.setData("name", "cmpstexistingscreen"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData cmpstexistingscreenlayoutData = new GridData();
		cmpstexistingscreenlayoutData.horizontalAlignment = SWT.FILL;
		cmpstexistingscreenlayoutData.verticalAlignment = SWT.FILL;
		// Grabbing space in both directions lets this wrapper take all of the panel's area.
		cmpstexistingscreenlayoutData.grabExcessHorizontalSpace = true;
		cmpstexistingscreenlayoutData.grabExcessVerticalSpace = true;
		cmpstexistingscreen.setLayoutData(cmpstexistingscreenlayoutData);
		GridLayout cmpstexistingscreenlayout = new GridLayout(1, false);
		cmpstexistingscreenlayout.horizontalSpacing = 0;
		cmpstexistingscreenlayout.verticalSpacing = 0;
		cmpstexistingscreenlayout.marginHeight = 0;
		cmpstexistingscreenlayout.marginWidth = 0;
		cmpstexistingscreen.setLayout(cmpstexistingscreenlayout);
		createPnlRepeatRoot();
	}

	private void createPnlRepeatRoot() {
		pnlRepeatRoot = new Composite(cmpstexistingscreen, SWT.NONE);
		pnlRepeatRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRepeatRoot.setData("name", "pnlRepeatRoot"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData pnlRepeatRootlayoutData = new GridData();
		pnlRepeatRootlayoutData.horizontalAlignment = SWT.FILL;
		// Fills the width but is vertically centred, so it takes only the height its title and
		// body need.
		pnlRepeatRootlayoutData.verticalAlignment = SWT.CENTER;
		pnlRepeatRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRepeatRoot.setLayoutData(pnlRepeatRootlayoutData);
		GridLayout pnlRepeatRootlayout = new GridLayout(1, false);
		// Leaves one-pixel spacing and margins around the title and body.
		pnlRepeatRootlayout.horizontalSpacing = 1;
		pnlRepeatRootlayout.verticalSpacing = 1;
		pnlRepeatRootlayout.marginHeight = 1;
		pnlRepeatRootlayout.marginWidth = 1;
		pnlRepeatRoot.setLayout(pnlRepeatRootlayout);
		// Painting is handed to the helper, keyed by the panel name.
		pnlRepeatRoot.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlRepeatRoot"); //$NON-NLS-1$
			}
		});
		createPnlTitle1();
		createPnlBody1();
	}

	private void createPnlTitle1() {
		pnlTitle1 = new Composite(pnlRepeatRoot, SWT.NONE);
		pnlTitle1.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitle1.setData("name", "pnlTitle1"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData pnlTitle1layoutData = new GridData();
		pnlTitle1layoutData.horizontalAlignment = SWT.FILL;
		pnlTitle1layoutData.verticalAlignment = SWT.CENTER;
		pnlTitle1layoutData.grabExcessHorizontalSpace = true;
		pnlTitle1layoutData.horizontalSpan = 0;
		pnlTitle1layoutData.verticalSpan = 0;
		pnlTitle1.setLayoutData(pnlTitle1layoutData);
		// Carries the same "PanelHeader" marker as the link, label and icon placed in this row.
		pnlTitle1.setData("yrc:customType", "PanelHeader");
		// Three columns, filled by the link, the label and the icon in the order they are created.
		GridLayout pnlTitle1layout = new GridLayout(3, false);
		pnlTitle1layout.horizontalSpacing = 2;
		pnlTitle1layout.verticalSpacing = 2;
		pnlTitle1layout.marginHeight = 2;
		pnlTitle1layout.marginWidth = 2;
		pnlTitle1.setLayout(pnlTitle1layout);
		pnlTitle1.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlTitle1");
			}
		});
		lnkTitle = new Link(pnlTitle1, SWT.NONE);
		GridData lnkTitlelayoutData = new GridData();
		lnkTitlelayoutData.verticalAlignment = SWT.CENTER;
		lnkTitlelayoutData.grabExcessHorizontalSpace = true;
		lnkTitle.setLayoutData(lnkTitlelayoutData);
		lnkTitle.setData("yrc:customType", "PanelHeader");
		lnkTitle.setText("lnkTitle"); //$NON-NLS-1$
		// The default-selection callback is ignored; only a plain selection is forwarded.
		SelectionListener lnkTitleSelectionListener = new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "lnkTitle"); //$NON-NLS-1$
			}
		};
		lnkTitle.addSelectionListener(lnkTitleSelectionListener);
		// The same listener object is also kept under "yrc:validationSet", so it can be reached
		// from the control's data.
		lnkTitle.setData("yrc:validationSet",lnkTitleSelectionListener);
		lblTitle = new Label(pnlTitle1, SWT.LEFT);
		GridData lblTitlelayoutData = new GridData();
		lblTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblTitle.setLayoutData(lblTitlelayoutData);
		lblTitle.setData("yrc:customType", "PanelHeader");
		lblTitle.setVisible(false);
		lblTitle.setText("ParentCategory"); //$NON-NLS-1$
		
		lblExpandCollapseIcon2 = new Label(pnlTitle1, SWT.LEFT);
		lblExpandCollapseIcon2.setImage(YRCPlatformUI
				.getImage("CollapseUp")); //$NON-NLS-1$
		GridData lblExpandCollapseIcon2layoutData = new GridData();
		lblExpandCollapseIcon2layoutData.horizontalAlignment = SWT.END;
		lblExpandCollapseIcon2layoutData.verticalAlignment = SWT.CENTER;
		// END alignment combined with grabbing spare width pushes the icon to the right edge,
		// sharing the spare width with the link.
		lblExpandCollapseIcon2layoutData.grabExcessHorizontalSpace = true;
		lblExpandCollapseIcon2.setLayoutData(lblExpandCollapseIcon2layoutData);
		lblExpandCollapseIcon2.setData("yrc:customType", "PanelHeader");
		lblExpandCollapseIcon2.setText("lblExpandCollapseIcon"); //$NON-NLS-1$
	}

	/**
	 * Created empty, with no paint listener; its children are added by the behavior.
	 */
	private void createPnlBody1() {
		pnlBody1 = new Composite(pnlRepeatRoot, SWT.NONE);
		pnlBody1.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBody1.setData("name", "pnlBody1"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData pnlBody1layoutData = new GridData();
		pnlBody1layoutData.horizontalAlignment = SWT.FILL;
		pnlBody1layoutData.verticalAlignment = SWT.CENTER;
		pnlBody1layoutData.grabExcessHorizontalSpace = true;
		pnlBody1.setLayoutData(pnlBody1layoutData);
		GridLayout pnlBody1layout = new GridLayout(1, false);
		pnlBody1layout.horizontalSpacing = 0;
		pnlBody1layout.verticalSpacing = 0;
		pnlBody1layout.marginHeight = 0;
		pnlBody1layout.marginWidth = 0;
		pnlBody1.setLayout(pnlBody1layout);
	}

	/**
	 * Each binding object is stored on its control under a string key and then passed to the
	 * helper with the control's name; the constructor calls this once, after
	 * helper.screenInitialized.
	 */
	public void setBindingForComponents() {
			YRCLinkBindingData lnkTitlebd = new YRCLinkBindingData();
			lnkTitlebd.setName("lnkTitle");
			// Both the key and the source read ShortDescription from the "Category" model.
			lnkTitlebd.setKey("Category:/Category/@ShortDescription");						 
			lnkTitlebd.setSourceBinding("Category:/Category/@ShortDescription");
			lnkTitle.setData("YRCLinkBindingDefination",lnkTitlebd);			
			helper.setAdditionalLinkBindingAttributes(lnkTitlebd, "lnkTitle");

			YRCLabelBindingData lblTitlebd = new YRCLabelBindingData();
			lblTitlebd.setName("lblTitle");
			// The source is ShortDescription and the target is CategoryPath, both from the same
			// Category model.
			lblTitlebd.setTargetBinding("Category:/Category/@CategoryPath");						 
			lblTitlebd.setSourceBinding("Category:/Category/@ShortDescription");
			lblTitle.setData("YRCLabelBindingDefinition",lblTitlebd);			
			helper.setAdditionalLabelBindingAttributes(lblTitlebd, "lblTitle");

			YRCLabelBindingData lblExpandCollapseIcon2bd = new YRCLabelBindingData();
			lblExpandCollapseIcon2bd.setName("lblExpandCollapseIcon2");
			// Flagged as an image binding and given no attribute path.
			lblExpandCollapseIcon2bd.setImageBinding(true);
			lblExpandCollapseIcon2.setData("YRCLabelBindingDefinition",lblExpandCollapseIcon2bd);			
			helper.setAdditionalLabelBindingAttributes(lblExpandCollapseIcon2bd, "lblExpandCollapseIcon2");
	}

	/**
	 * This method accepts a control name and enables/disables that control
	 */
	void enableField(String ctrlName, boolean enable) {
		// An unknown name is ignored without error.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setEnabled(enable);
	}

	/**
	 * Hiding sets the control invisible and sets its layout exclude flag, so the layout also frees
	 * its cell; showing does nothing when the behavior reports the control as an extended hidden
	 * one.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			if (!exclude) {
				if (myBehavior.isExtendedControlHidden(ctrlName)) {
					return;
				}
			}
			Object obj = ctrl.getLayoutData();
			// A control with no layout data gets a new GridData, so it still has an exclude flag
			// to set.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// For layout data that is neither GridData nor RowData, only the visibility changes.
			if (obj instanceof GridData)
				((GridData) obj).exclude = exclude;
			else if (obj instanceof RowData)
				((RowData) obj).exclude = exclude;
		}
	}

	/**
	 * This method accepts a control Name and shows/hides that control
	 */
	void showField(String ctrlName, boolean toShow) {
		// Hiding is always applied, while showing is skipped for an extended hidden control;
		// unlike excludeField, the layout data is untouched, so the control's space stays
		// reserved.
		if (!toShow) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		} else {
			if (!myBehavior.isExtendedControlHidden(ctrlName)) {
				Control ctrl = myBehavior.getControl(ctrlName);
				if (null != ctrl) {
					ctrl.setVisible(toShow);
				}
			}
		}
	}

	/**
	 * This method accepts the control name and enables/disables the
	 * editability.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Reflection finds a public setEditable(boolean); a control type without one, such
				// as Label or Link, raises NoSuchMethodException and the method returns false.
				Method method = ctrl.getClass().getMethod("setEditable",
						new Class[] { boolean.class });
				if (null == method)
					return false;
				// Any exception thrown by the setter itself arrives wrapped as
				// InvocationTargetException and yields false.
				method.invoke(ctrl, new Object[] { new Boolean(enable) });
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
		} else
			return false;
	}

	/**
	 * This method accepts the control name and sets the text to its
	 * corresponding control.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Works like setEditable, but looks up a public setText(String).
				Method method = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });
				if (null == method)
					return false;
				// A null text throws NullPointerException from new String, which none of these
				// catch blocks handles.
				method.invoke(ctrl, new Object[] { new String(text) });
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
		} else
			return false;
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

	/**
	 * The panel itself is the root, so the panel holder can be null.
	 */
	public Composite getRootPanel() {
		return this;
	}

	public boolean setFocus() {
		// Focus handling is left entirely to the helper.
		return helper.setFocus();
	}

	public YCDCategoriesPanelBehavior getBehavior() {
		return myBehavior;
	}

	public YCDCategoriesPanelHelper getHelper() {
		return helper;
	}
}
