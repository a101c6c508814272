/*
 * Builds a popup that lists a bundle's component items in a four-column table (image, item ID,
 * description, quantity) with a Close button, and binds that table to the model entry
 * "getCompleteItemList_output". The constructor order matters: the helper is created first because
 * layout and binding code call it, then the widgets and bindings are built, and only then is the
 * behavior created, whose constructor issues the getCompleteItemList call that fills the model.
 * The behavior is handed back to the helper last, because the quantity column text reads the UOM
 * list model through it. The field-control methods look controls up by name through the behavior,
 * so they work only after construction completes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * The Class YCDViewBundleComponentsPopup.
 */
public class YCDViewBundleComponentsPopup extends Composite implements IYRCComposite {

	/**
	 * Assigned as the last step of the constructor, so it is null during initialize() and
	 * setBindingForComponents(); any field-control method called before then would fail on
	 * getControl.
	 */
	private YCDViewBundleComponentsPopupBehavior myBehavior;

	/** The Constant FORM_ID. */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDViewBundleComponentsPopup";

	/**
	 * Created before any widget, because the binding code and the quantity label provider call
	 * into it.
	 */
	private YCDViewBundleComponentsPopupHelper helper;

	Composite pnlRoot;
	Composite pnlComposite;
	Composite cmpstButton;
	/**
	 * Package-private so the helper can reach it: it passes this table to the image provider for
	 * column 0.
	 */
	Table tblBundleComponents;
	Button bttnClose;
	TableColumn tblClmnItemImage;
	TableColumn tblClmnItemID;
	TableColumn tblClmnDescription;
	TableColumn tblClmnQty;

	/**
	 * Instantiates a new y cd view bundle components popup.
	 * 
	 * @param parent
	 *            the parent
	 * @param style
	 *            the style
	 */
	public YCDViewBundleComponentsPopup(Composite parent, int style) {
		this(parent, style, null);
	}

	/**
	 * Instantiates a new y cd view bundle components popup.
	 * 
	 * @param parent
	 *            the parent
	 * @param style
	 *            the style
	 * @param input
	 *            the input
	 */
	public YCDViewBundleComponentsPopup(Composite parent, int style, Object input) {
		super(parent, style);
		// The helper must exist before initialize() and setBindingForComponents(), which both
		// reference it.
		helper = new YCDViewBundleComponentsPopupHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		// Bindings are attached to the widgets before the behavior is built, and the behavior's
		// constructor is what starts the getCompleteItemList request.
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDViewBundleComponentsPopupBehavior(this, FORM_ID, input, helper);

		// Until this runs the helper's behavior is null, so getColumnText for the quantity column
		// cannot be used before construction finishes.
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		this.setData("name", "this");
		// A single column with zero spacing and margins lets pnlRoot occupy the whole popup;
		// pnlRoot adds its own 3-pixel margins.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);

		createPnlRoot();

	}

	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");

		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = GridData.FILL;
		pnlRootlayoutData.verticalAlignment = GridData.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);

		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRootlayout.horizontalSpacing = 3;
		pnlRootlayout.verticalSpacing = 3;
		pnlRootlayout.marginHeight = 3;
		pnlRootlayout.marginWidth = 3;
		pnlRoot.setLayout(pnlRootlayout);

		createPnlComposite();
	}

	/**
	 * Holds the table above the button row in one grid column; the table grabs vertical space and
	 * the button row does not, so extra height goes to the table.
	 */
	private void createPnlComposite() {
		pnlComposite = new Composite(pnlRoot, SWT.NONE);
		pnlComposite.setBackgroundMode(SWT.INHERIT_NONE);
		pnlComposite.setData("name", "pnlComposite");

		GridData pnlCompositelayoutData = new GridData();
		pnlCompositelayoutData.horizontalAlignment = GridData.FILL;
		pnlCompositelayoutData.verticalAlignment = GridData.FILL;
		pnlCompositelayoutData.grabExcessHorizontalSpace = true;
		pnlCompositelayoutData.grabExcessVerticalSpace = true;
		pnlComposite.setLayoutData(pnlCompositelayoutData);

		GridLayout pnlCompositelayout = new GridLayout(1, false);
		pnlComposite.setLayout(pnlCompositelayout);

		createTblBundleComponents();
		createCmpstButton();

	}

	private void createTblBundleComponents() {
		// FULL_SELECTION highlights whole rows. Columns are created in the same order as the
		// binding array, so TableColumn index i matches binding entry i.
		tblBundleComponents = new Table(pnlComposite, SWT.BORDER | SWT.FULL_SELECTION);
		tblBundleComponents.setHeaderVisible(true);
		tblBundleComponents.setLinesVisible(true);
		tblBundleComponents.setData("name", "tblBundleComponents");

		GridData tblBundleComponentslayoutData = new GridData();
		tblBundleComponentslayoutData.horizontalAlignment = GridData.FILL;
		tblBundleComponentslayoutData.verticalAlignment = GridData.FILL;
		tblBundleComponentslayoutData.grabExcessHorizontalSpace = true;
		tblBundleComponentslayoutData.grabExcessVerticalSpace = true;
		tblBundleComponents.setLayoutData(tblBundleComponentslayoutData);

		// Column 0 is fixed at 50 pixels and cannot be moved, which keeps it at index 0, the index
		// the helper's image URL provider and getTblClmBindings()[0] both assume.
		tblClmnItemImage = new TableColumn(tblBundleComponents, SWT.CENTER);
		tblClmnItemImage.setWidth(50);
		tblClmnItemImage.setResizable(false);
		tblClmnItemImage.setMoveable(false);

		tblClmnItemID = new TableColumn(tblBundleComponents, SWT.LEFT);
		tblClmnItemID.setWidth(125);
		tblClmnItemID.setResizable(true);
		tblClmnItemID.setMoveable(true);

		tblClmnDescription = new TableColumn(tblBundleComponents, SWT.LEFT);
		tblClmnDescription.setWidth(225);
		tblClmnDescription.setResizable(true);
		tblClmnDescription.setMoveable(true);

		// Right alignment for the numeric quantity text.
		tblClmnQty = new TableColumn(tblBundleComponents, SWT.RIGHT);
		tblClmnQty.setWidth(75);
		tblClmnQty.setResizable(true);
		tblClmnQty.setMoveable(true);
	}

	private void createCmpstButton() {
		cmpstButton = new Composite(pnlComposite, SWT.NONE);
		cmpstButton.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButton.setData("name", "cmpstButton");

		GridData cmpstButtonlayoutData = new GridData();
		cmpstButtonlayoutData.horizontalAlignment = GridData.FILL;
		cmpstButtonlayoutData.verticalAlignment = SWT.CENTER;
		cmpstButton.setLayoutData(cmpstButtonlayoutData);

		GridLayout cmpstButtonlayout = new GridLayout(1, false);
		cmpstButtonlayout.horizontalSpacing = 0;
		cmpstButtonlayout.verticalSpacing = 0;
		cmpstButtonlayout.marginHeight = 0;
		cmpstButtonlayout.marginWidth = 0;
		cmpstButton.setLayout(cmpstButtonlayout);

		bttnClose = new Button(cmpstButton, SWT.PUSH);

		GridData bttnCloselayoutData = new GridData();
		// END alignment together with grabbing the excess width pushes the Close button to the
		// right edge of the row.
		bttnCloselayoutData.horizontalAlignment = SWT.END;
		bttnCloselayoutData.verticalAlignment = SWT.CENTER;
		bttnCloselayoutData.grabExcessHorizontalSpace = true;
		bttnCloselayoutData.grabExcessVerticalSpace = true;
		bttnCloselayoutData.heightHint = 25;
		bttnClose.setLayoutData(bttnCloselayoutData);

		bttnClose.setText("Btn_Close");

	}

	/**
	 * Sets the binding for components.
	 */
	public void setBindingForComponents() {

		// Table Binding - tblBundleComponents
		YRCTableBindingData tblBundleComponentsbd = new YRCTableBindingData();
		// This name must equal the ctrlName the helper compares against, otherwise no image or
		// tooltip providers are attached.
		tblBundleComponentsbd.setName("tblBundleComponents");
		// The part before the colon names the model set by the behavior on completion; the path
		// after it selects rows, one per Component element, e.g. three Component elements under
		// ItemList/Item/Components give three rows.
		tblBundleComponentsbd.setSourceBinding("getCompleteItemList_output:/ItemList/Item/Components/Component");
		// Four entries, one per TableColumn; the counter fills them in column creation order.
		YRCTblClmBindingData tblBundleComponentsClmBd[] = new YRCTblClmBindingData[4];
		// Left with four null entries, so no cell editors are configured.
		String tblBundleComponentsEditors[] = new String[4];
		int tblBundleComponentsCounter = 0;

		// Table Column Binding - tblClmnItemImage
		tblBundleComponentsClmBd[tblBundleComponentsCounter] = new YRCTblClmBindingData();
		tblBundleComponentsClmBd[tblBundleComponentsCounter].setName("tblClmnItemImage");
		tblBundleComponentsClmBd[tblBundleComponentsCounter].setAttributeBinding("/@ComponentItemID");
		// Text is suppressed so the column shows only the image configured for the bound component
		// item ID.
		tblBundleComponentsClmBd[tblBundleComponentsCounter].setIgnoreText(true);
		tblBundleComponentsClmBd[tblBundleComponentsCounter].setServerImageConfiguration("IMAGE_SMALL");
		tblBundleComponentsCounter++;

		// Table Column Binding - tblClmnItemID
		tblBundleComponentsClmBd[tblBundleComponentsCounter] = new YRCTblClmBindingData();
		tblBundleComponentsClmBd[tblBundleComponentsCounter].setName("tblClmnItemID");
		tblBundleComponentsClmBd[tblBundleComponentsCounter].setAttributeBinding("/@ComponentItemID");
		tblBundleComponentsClmBd[tblBundleComponentsCounter].setSortReqd(true);
		tblBundleComponentsClmBd[tblBundleComponentsCounter].setFilterReqd(true);
		tblBundleComponentsClmBd[tblBundleComponentsCounter].setDataType("ItemID");
		tblBundleComponentsClmBd[tblBundleComponentsCounter].setColumnBinding("ItemID");
		tblBundleComponentsCounter++;

		// Table Column Binding - tblClmnDescription
		tblBundleComponentsClmBd[tblBundleComponentsCounter] = new YRCTblClmBindingData();
		tblBundleComponentsClmBd[tblBundleComponentsCounter].setName("tblClmnDescription");
		tblBundleComponentsClmBd[tblBundleComponentsCounter].setAttributeBinding("/@ComponentDescription");
		tblBundleComponentsClmBd[tblBundleComponentsCounter].setSortReqd(true);
		tblBundleComponentsClmBd[tblBundleComponentsCounter].setFilterReqd(true);
		tblBundleComponentsClmBd[tblBundleComponentsCounter].setDataType("ItemDescription");
		tblBundleComponentsClmBd[tblBundleComponentsCounter].setColumnBinding("Description");
		tblBundleComponentsCounter++;

		// Table Column Binding - tblClmnQty
		tblBundleComponentsClmBd[tblBundleComponentsCounter] = new YRCTblClmBindingData();
		tblBundleComponentsClmBd[tblBundleComponentsCounter].setName("tblClmnQty");
		tblBundleComponentsClmBd[tblBundleComponentsCounter].setAttributeBinding("/@KitQuantity");
		tblBundleComponentsClmBd[tblBundleComponentsCounter].setSortReqd(true);
		tblBundleComponentsClmBd[tblBundleComponentsCounter].setFilterReqd(true);
		tblBundleComponentsClmBd[tblBundleComponentsCounter].setColumnBinding("Kit_Quantity");
		// The displayed quantity comes from the helper rather than the raw attribute: it reads
		// KitQuantity and ComponentUnitOfMeasure and formats them using the getItemUOMMasterList
		// model.
		tblBundleComponentsClmBd[tblBundleComponentsCounter]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return helper.getColumnText(element, "tblClmnQty");
					}
				});
		tblBundleComponentsCounter++;

		tblBundleComponentsbd.setTblClmBindings(tblBundleComponentsClmBd);
		tblBundleComponentsbd.setCellTypes(tblBundleComponentsEditors);
		tblBundleComponentsbd.setSortRequired(true);
		tblBundleComponentsbd.setFilterReqd(true);
		tblBundleComponentsbd.setDefaultSort(true);
		tblBundleComponentsbd.setCopySourceModelAttributes(true);
		tblBundleComponents.setData("YRCTableBindingDefination", tblBundleComponentsbd);
		// Must run after setTblClmBindings, because the helper reads getTblClmBindings()[0] to
		// attach the image URL provider.
		helper.setAdditionalTableBindingAttributes(tblBundleComponentsbd, "tblBundleComponents");

		// Button Binding - bttnClose
		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		// Pressing the button runs the action registered under this id rather than a listener on
		// the widget.
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDViewBundleComponentsCloseAction");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");

	}

	/**
	 * Enable field.
	 * 
	 * @param ctrlName
	 *            the ctrl name
	 * @param enable
	 *            the enable
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		// Unknown control names are ignored silently.
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Exclude field.
	 * 
	 * @param ctrlName
	 *            the ctrl name
	 * @param exclude
	 *            the exclude
	 */
	void excludeField(String ctrlName, boolean exclude) {

		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {

			// Equivalent to exclude || !hidden: hiding always applies, but showing is skipped for
			// a control the behavior reports as an extended hidden control.
			if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {

				Object obj = ctrl.getLayoutData();

				// Layout data is created on demand so the exclude flag can be set; only GridData
				// and RowData carry that flag, so with any other layout data only visibility
				// changes.
				if (obj == null) {
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				ctrl.setVisible(!exclude);

				if (obj instanceof GridData) {
					((GridData) obj).exclude = exclude;
				} else if (obj instanceof RowData) {
					((RowData) obj).exclude = exclude;
				}
			}
		}
	}

	/**
	 * Hide field.
	 * 
	 * @param ctrlName
	 *            the ctrl name
	 * @param visible
	 *            the visible
	 */
	void showField(String ctrlName, boolean visible) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setVisible(visible);
		}
	}

	/**
	 * Sets the editable.
	 * 
	 * @param ctrlName
	 *            the ctrl name
	 * @param enable
	 *            the enable
	 * @return true, if successful
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Reflection is used because Control itself has no setEditable; getMethod throws
				// NoSuchMethodException rather than returning null, so a control without the
				// method, such as a Table or Button, ends in the catch and yields false.
				java.lang.reflect.Method method = ctrl.getClass().getMethod("setEditable",
						new Class[] { Boolean.TYPE });
				if (null == method) {
					return false;
				}
				method.invoke(ctrl, new Object[] { new Boolean(enable) });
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
			// True only when the control was found and the reflective call completed without an
			// exception.
			return true;
		} // end of if (null!= ctrl)
		return false;
	}

	/**
	 * Sets the text.
	 * 
	 * @param ctrlName
	 *            the ctrl name
	 * @param text
	 *            the text
	 * @return true, if successful
	 */
	boolean setText(String ctrlName, String text) {

		boolean result = false;
		Control ctrl = myBehavior.getControl(ctrlName);

		if (null != ctrl) {
			try {
				// Same reflective pattern as setEditable, looking for a setText(String) method on
				// the control's class.
				java.lang.reflect.Method method = ctrl.getClass().getMethod("setText", new Class[] {
						String.class
				});
				if (null == method) {
					return false;
				}
				method.invoke(ctrl, new Object[] { new String(text) });
			} catch (SecurityException e) {
				return result;
			} catch (IllegalArgumentException e) {
				return result;
			} catch (NoSuchMethodException e) {
				return result;
			} catch (IllegalAccessException e) {
				return result;
			} catch (InvocationTargetException e) {
				return result;
			}
			return true;
		} // end of if (null!= ctrl)
		return result;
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
		// The composite itself is the root panel; no separate panel holder or help id is provided.
		return this;
	}

	@Override
	public boolean setFocus() {
		// Delegates to the helper, which returns true without moving focus.
		return helper.setFocus();

	}

	public YCDViewBundleComponentsPopupBehavior getBehavior() {
		return myBehavior;
	}

	public YCDViewBundleComponentsPopupHelper getHelper() {
		return helper;
	}
}
