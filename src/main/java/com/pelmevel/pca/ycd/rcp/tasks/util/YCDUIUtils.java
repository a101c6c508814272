/*
 * Static helpers for SWT screens: detecting controls whose name marks them as extensions, turning
 * status descriptions into display text, reading attributes of the logged-in user, checking image
 * server configuration, and moving keyboard focus through control trees. Focus helpers walk
 * children depth-first and, for a bound table, can start editing a cell through its cell modifier.
 * Other helpers build GridLayouts, search composite trees by runtime class name, exclude fields
 * from layout and open a scratch-pad dialog. The only shared state is the static scratch-pad
 * bounds, read when the dialog opens and written when its composite is disposed.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDScratchComposite;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.internal.YRCConfigManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * This class contains methods pertaining to UI.
 * 
 *
 */
public class YCDUIUtils {

	/**
	 * Selectors accepted by isServerConfigured, each mapped there to a server config name.
	 */
	public static final int SERVER_IMAGE = 1;
	public static final int SERVER_IMAGE_BIG = 2;
	public static final int SERVER_IMAGE_SMALL = 3;
	public static final int SERVER_IMAGE_MEDIUM = 4;
	/*
	 * Bounds of the scratch pad dialog, remembered between openings
	 */
	private static Rectangle RECT_SCRATCH_PAD = new Rectangle(100, 100, 240,
			180);

	/**
	 * Returns true for a null or disposed control, or one whose "name" data lacks the "extn_"
	 * prefix. A live control with no "name" data also returns true.
	 */
	public static boolean isOOBControl(Control ctrl) {
		// Any "name" data must be a String, since it is cast before the prefix check.
		if (YRCPlatformUI.isVoid(ctrl) || ctrl.isDisposed()
				|| ctrl.getData("name") == null
				|| !((String) ctrl.getData("name")).startsWith("extn_"))
			return true;
		return false;
	}

	/**
	 * Returns the display status if set, otherwise the localized status
	 * description, marked as partial when multiple statuses exist.
	 * 
	 * @param multipleStatus
	 * @param statusDescription
	 * @param displayStatus
	 * @return
	 */
	public static String displayOrderStatus(String multipleStatus,
			String statusDescription, String displayStatus) {
		if (!YRCPlatformUI.isVoid(displayStatus)) {
			return displayStatus;
		}

		String localizedStatus = YRCPlatformUI.getDBString(statusDescription);
		if ("Y".equals(multipleStatus)) {
			// E.g. with multipleStatus "Y" the localized description becomes the argument of the
			// YCD_Partial_Status pattern; any other value, including null, leaves it unchanged.
			localizedStatus = YRCPlatformUI.getFormattedString("YCD_Partial_Status", localizedStatus);
		}

		return localizedStatus;

	}

	/**
	 * This will return the user's Organization Code
	 * from the organizationKey attribute of the User Element
	 * 
	 * @return
	 */
	public static String getUserOrganizationKey() {
		// Needs a user element from the platform; the attribute read is OrganizationKey.
		Element userElement = YRCPlatformUI.getUserElement();
		return userElement.getAttribute("OrganizationKey");
	}
	
	/**
	 * To get the user name
	 * @return
	 */
	public static String getUserName(){
		Element userElement = YRCPlatformUI.getUserElement();
		return userElement.getAttribute("Username");		
	}

	/**
	 * Any int other than the four constants leaves configName at its initial value before the
	 * lookup.
	 */
	public static boolean isServerConfigured(int _server) {
		String configName = "";
		if (_server == SERVER_IMAGE) {
			configName = "IMAGE";
		} else if (_server == SERVER_IMAGE_BIG) {
			configName = "IMAGE_BIG";
		} else if (_server == SERVER_IMAGE_SMALL) {
			configName = "IMAGE_SMALL";
		} else if (_server == SERVER_IMAGE_MEDIUM) {
			configName = "IMAGE_MEDIUM";
		}
		return YRCConfigManager.isServerConfigured(configName);
	}

	/**
	 * Depth-first in child order: a composite that is not itself editable is searched recursively
	 * and the first success returns, while an editable, visible, enabled child is handled
	 * directly. Table and Combo are SWT composites too, but because isEditable accepts them they
	 * take the second branch rather than being searched.
	 */
	public static boolean setFocusOnFirstEditableField(Control control) {
		boolean focusSet = false;
		if (control instanceof org.eclipse.swt.widgets.Composite) {
			Control[] childrenControls = ((org.eclipse.swt.widgets.Composite) control)
					.getChildren();
			if (!YRCPlatformUI.isVoid(childrenControls)) {
				for (int i = 0; i < childrenControls.length; i++) {
					if (childrenControls[i] instanceof org.eclipse.swt.widgets.Composite
							&& !isEditable(childrenControls[i])) {
						focusSet = setFocusOnFirstEditableField(childrenControls[i]);
						if (focusSet) {
							return true;
						}
					} else if (isEditable(childrenControls[i])
							&& childrenControls[i].isVisible()
							&& childrenControls[i].isEnabled()) {
						// setting the selection of a table by default
						if (childrenControls[i] instanceof Table) {
							((Table) childrenControls[i]).setSelection(0);
							// Row 0 is selected, then the first column with a non-void cell type
							// that the modifier allows is put into edit mode; if none qualifies
							// the table does not get focus and the scan moves on to the next
							// sibling.
							TableItem[] selectedRows = ((Table) childrenControls[i])
									.getSelection();
							if (selectedRows.length == 0) {
							} else {
								Element elem = (Element) selectedRows[0]
										.getData();
								YRCTableBindingData tblBindingData = (YRCTableBindingData) ((Table) childrenControls[i])
										.getData("YRCTableBindingDefination");
								if (!YRCPlatformUI.isVoid(tblBindingData)) {
									YRCTblClmBindingData[] tblClmBindings = tblBindingData
											.getTblClmBindings();
									IYRCCellModifier cellModifier = tblBindingData
											.getCellModifier();
									if (!YRCPlatformUI.isVoid(cellModifier)) {
										String[] cellTypes = tblBindingData
												.getCellTypes();

										// cellTypes and tblClmBindings are indexed in parallel, so
										// the bindings array must be at least as long as the cell
										// types.
										for (int j = 0; j < cellTypes.length; j++) {
											String typeOfCellModifier = cellTypes[j];
											if (!YRCPlatformUI
													.isVoid(typeOfCellModifier)) {
												YRCTblClmBindingData data = tblClmBindings[j];
												String attributeBinding = data
														.getAttributeBinding();
												boolean b = cellModifier
														.canModify(elem,
																attributeBinding);
												if (b) {
													cellModifier.editCell(
															elem,
															attributeBinding);
													return true;
												}
											}
										}

									}
								}
							}

						} else if (childrenControls[i] instanceof Button
								&& ((childrenControls[i].getStyle() & SWT.RADIO) != 0)) {
							// An unselected radio button is skipped so focus lands on the selected
							// button of a group.
							if (((Button) childrenControls[i]).getSelection()) {
								childrenControls[i].setFocus();
								return true;
							}
						} else {
							// Editable Text, non-radio Buttons, Links and Combos take focus
							// directly.
							childrenControls[i].setFocus();
							return true;
						}
					}
				}
			}
		} else {
			if (control.isVisible() && control.isEnabled()
					&& isEditable(control)) {
				control.setFocus();
				return true;
			}
		}
		return focusSet;
	}

	/**
	 * Mirrors the forward search, walking children last to first and using canFocusBeSet, which
	 * also accepts Labels and read-only Text. Within a table, row 0 is still selected, but columns
	 * are tried from the last back.
	 */
	public static boolean setFocusOnLastEditableField(Control control) {
		boolean focusSet = false;
		if (control instanceof org.eclipse.swt.widgets.Composite) {
			Control[] childrenControls = ((org.eclipse.swt.widgets.Composite) control)
					.getChildren();
			if (!YRCPlatformUI.isVoid(childrenControls)) {
				int length = childrenControls.length;
				for (int i = length - 1; i >= 0; i--) {
					if (childrenControls[i] instanceof org.eclipse.swt.widgets.Composite
							&& !canFocusBeSet(childrenControls[i])) {
						focusSet = setFocusOnLastEditableField(childrenControls[i]);
						if (focusSet) {
							return true;
						}
					} else if (canFocusBeSet(childrenControls[i])
							&& childrenControls[i].isVisible()
							&& childrenControls[i].isEnabled()) {
						// setting the selection of a table by default
						if (childrenControls[i] instanceof Table) {
							((Table) childrenControls[i]).setSelection(0);
							TableItem[] selectedRows = ((Table) childrenControls[i])
									.getSelection();
							if (selectedRows.length == 0) {
							} else {
								Element elem = (Element) selectedRows[0]
										.getData();
								YRCTableBindingData tblBindingData = (YRCTableBindingData) ((Table) childrenControls[i])
										.getData("YRCTableBindingDefination");
								if (!YRCPlatformUI.isVoid(tblBindingData)) {
									YRCTblClmBindingData[] tblClmBindings = tblBindingData
											.getTblClmBindings();
									IYRCCellModifier cellModifier = tblBindingData
											.getCellModifier();
									if (!YRCPlatformUI.isVoid(cellModifier)) {
										String[] cellTypes = tblBindingData
												.getCellTypes();
										int len = cellTypes.length;
										for (int j = len - 1; j >= 0; j--) {
											String typeOfCellModifier = cellTypes[j];
											if (!YRCPlatformUI
													.isVoid(typeOfCellModifier)) {
												YRCTblClmBindingData data = tblClmBindings[j];
												String attributeBinding = data
														.getAttributeBinding();
												boolean b = cellModifier
														.canModify(elem,
																attributeBinding);
												if (b) {
													cellModifier.editCell(
															elem,
															attributeBinding);
													return true;
												}
											}
										}

									}
								}
							}

						} else if (childrenControls[i] instanceof Button
								&& ((childrenControls[i].getStyle() & SWT.RADIO) != 0)) {
							if (((Button) childrenControls[i]).getSelection()) {
								childrenControls[i].setFocus();
								return true;
							}
						} else {
							childrenControls[i].setFocus();
							return true;
						}
					}
				}
			}
		} else {
			if (control.isVisible() && control.isEnabled()
					&& canFocusBeSet(control)) {
				control.setFocus();
				return true;
			}
		}
		return focusSet;
	}

	/**
	 * Scans control's direct children in order and notes when startingControl is reached; editable
	 * leaves get focus only from that child on. Recursion into non-editable composites uses the
	 * one-argument method, and its success ends the scan only at or after the start. Tables here
	 * get row 0 selected and plain focus, without cell editing.
	 */
	public static boolean setFocusOnFirstEditableField(Control control,
			Control startingControl) {
		boolean focusSet = false;
		boolean foundStartingControl = false;
		if (control instanceof org.eclipse.swt.widgets.Composite) {
			Control[] childrenControls = ((org.eclipse.swt.widgets.Composite) control)
					.getChildren();
			if (!YRCPlatformUI.isVoid(childrenControls)) {
				for (int i = 0; i < childrenControls.length; i++) {
					if (childrenControls[i] == startingControl) {
						foundStartingControl = true;
					}
					if (childrenControls[i] instanceof org.eclipse.swt.widgets.Composite
							&& !isEditable(childrenControls[i])) {
						focusSet = setFocusOnFirstEditableField(childrenControls[i]);
						if (focusSet && foundStartingControl) {
							return true;
						}
					} else if (isEditable(childrenControls[i])
							&& childrenControls[i].isVisible()
							&& childrenControls[i].isEnabled()
							&& foundStartingControl) {
						// setting the selection of a table by default
						if (childrenControls[i] instanceof Table
								&& foundStartingControl) {
							((Table) childrenControls[i]).setSelection(0);
						}
						childrenControls[i].setFocus();
						return true;
					}
				}
			}
		} else {
			if (control.isVisible() && control.isEnabled()
					&& isEditable(control) && foundStartingControl) {
				control.setFocus();
				return true;
			}
		}
		return focusSet;
	}

	/**
	 * Text counts only when editable; Button, Link, Combo and Table always count, and callers
	 * check visibility and enablement separately.
	 */
	private static boolean isEditable(final Control control) {
		if (control instanceof Text) {
			if (((Text) control).getEditable()) {
				return true;
			}
		} else if (control instanceof Button || control instanceof Link
				|| control instanceof Combo || control instanceof Table) {
			return true;
		}
		return false;
	}
	
	/**
	 * Unlike isEditable, this accepts read-only Text and Labels as well.
	 */
	private static boolean canFocusBeSet(final Control control) {
		if (control instanceof Text) {
			return true;
		} else if (control instanceof Label || control instanceof Button|| control instanceof Link
				|| control instanceof Combo || control instanceof Table) {
			return true;
		}
		return false;
	}	

	/**
	 * Columns are not forced to equal width. In SWT the side margins add to marginWidth and
	 * marginHeight rather than replace them.
	 */
	public static GridLayout getGridLayout(final int numColumns,
			final int marginBottom, final int marginHeight,
			final int marginLeft, final int marginRight, final int marginTop,
			final int marginWidth, final int horizontalSpacing,
			final int verticalSpacing) {
		GridLayout gridLayout = new GridLayout(numColumns, false);
		gridLayout.marginBottom = marginBottom;
		gridLayout.marginHeight = marginHeight;
		gridLayout.marginLeft = marginLeft;
		gridLayout.marginRight = marginRight;
		gridLayout.marginTop = marginTop;
		gridLayout.marginWidth = marginWidth;
		gridLayout.horizontalSpacing = horizontalSpacing;
		gridLayout.verticalSpacing = verticalSpacing;
		return gridLayout;
	}

	/**
	 * This method opens the Scratch Pad in a dialog on the screen.
	 */
	public static void openScratchPadInDialog() {

		// Deferred with asyncExec; Display.getCurrent() returns a display only on a UI thread.
		Display.getCurrent().asyncExec(new Runnable() {
			public void run() {
				final YCDScratchComposite scComp = new YCDScratchComposite(
						YRCPlatformUI.getShell(), SWT.NONE, true);

				final YRCDialog dialog = new YRCDialog(scComp,
						RECT_SCRATCH_PAD.width, RECT_SCRATCH_PAD.height,
						"Scratch_Pad", "ApplicationTitleImage") {

					protected org.eclipse.swt.widgets.Control createDialogArea(
							Composite parent) {
						final Control control = super.createDialogArea(parent);
						// The remembered position is applied after the superclass builds the area,
						// while the width and height were passed to the constructor.
						parent.getShell().setLocation(RECT_SCRATCH_PAD.x,
								RECT_SCRATCH_PAD.y);
						return control;
					}
				};
				scComp.addDisposeListener(new DisposeListener() {
					public void widgetDisposed(DisposeEvent e) {
						// Saving the shell bounds on dispose lets the next opening reuse the last
						// position and size; the dialog shell must still be reachable at that
						// moment.
						RECT_SCRATCH_PAD = dialog.getShell().getBounds();
					}
				});
				// The scratch-pad focus action is disabled before open and enabled again once open
				// and setFocus have returned.
				YRCPlatformUI
						.enableAction(
								"com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDSetFocusOnScratchPadAction",
								false);
				dialog.open();
				scComp.setFocus();
				// After Dialog close enable the Scratch Pad focus Action.
				YRCPlatformUI
						.enableAction(
								"com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDSetFocusOnScratchPadAction",
								true);
			}
		});
	}
	
	/**
	 * Displays error message for Query time out
	 */
	public static void showQueryTimeOutError(){		
        YRCPlatformUI.showError("QueryTimeOutTitle", "QueryTimeOutMessage");
	}

/**
 * This method returns the composite at or below the given composite whose
 * class has the provided class name.
 * 
 * @param comp
 * @param className
 * @return
 */

	public static Object getPanelFromClass(Composite comp,String className){		
		// Matches the exact runtime class name, so subclasses do not match; children are searched
		// depth-first in order, and the first hit or null is returned.
		if (YRCPlatformUI.equals(comp.getClass().getName(), className)) {
			return comp;
		} else if (comp instanceof Composite) {
			Control[] controls = comp.getChildren();
			for (int i = 0; i < controls.length; i++) {
				if (controls[i] instanceof Composite) {
					Object obj = getPanelFromClass((Composite) controls[i],
							className);
					if (obj != null) {
						return obj;
					}
				}
			}
		}
		return null;
}

/**
 * This method returns the composite at or above the given composite whose
 * class has the provided class name.
 * 
 * @param comp Search goes upwards through the parents.
 * @param className
 * @return
 */

	public static Object getParentFromClass(Composite comp,String className){
		// Recurses upward through getParent until a class name matches; a null parent ends the
		// walk with null.
		if (YRCPlatformUI.equals(comp.getClass().getName(), className)) {
			return comp;
		}else{
			Composite parent = comp.getParent();
			if(!YRCPlatformUI.isVoid(parent)){
				if(parent instanceof Composite){
					Object obj = getParentFromClass(parent, className);
					if (obj != null) {
						return obj;
					}
				}
			}
				
		}
		return null;
}
	
	/**
	 * Utility method to exclude or include a widget.
	 * 
	 * @param ctrl
	 * @param exclude
	 */
	public static void excludeField(Control ctrl,boolean exclude){
		// A null control is ignored. Missing layout data is replaced by a new GridData; for layout
		// data other than GridData or RowData only visibility changes. The exclude flag takes
		// effect on the parent's next layout pass.
		if(ctrl!=null){
			Object obj = ctrl.getLayoutData();
			if(obj==null){
				obj=new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			
			if(obj instanceof GridData){
					((GridData)obj).exclude=exclude;
			}else if(obj instanceof RowData){
					((RowData)obj).exclude=exclude;
			}
				
		}
	}
	
	/**
	 * Displays localized status for Order Header elements
	 * @param elOrderHeader
	 */
	public static void localizeOrderHeaderStatus(final Element elOrderHeader){
		// Without MaxOrderStatusDesc the header is left unchanged, even when
		// DisplayStatusDescription is set.
		String displayStatusDescription = elOrderHeader.getAttribute("DisplayStatusDescription");
		String maxStatusName = elOrderHeader.getAttribute("MaxOrderStatusDesc");
		String multipleStatusesExist = elOrderHeader.getAttribute("MultipleStatusesExist");
		
		if (YRCPlatformUI.isVoid(maxStatusName)) {
			return;
		}
		
		String localizedStatus = YCDUIUtils.displayOrderStatus(multipleStatusesExist, maxStatusName, displayStatusDescription);
		// Overwrites any existing Status attribute with the display text.
		elOrderHeader.setAttribute("Status", localizedStatus);
	}
	
	/**
	 * Displays localized status for Order Line elements
	 * @param elOrderLine
	 */
	public static void localizeOrderLineStatus(final Element elOrderLine){
		// Lines read MaxLineStatusDesc where headers read MaxOrderStatusDesc; without it the line
		// is left unchanged.
		String displayStatusDescription = elOrderLine.getAttribute("DisplayStatusDescription");
		String maxStatusName = elOrderLine.getAttribute("MaxLineStatusDesc");
		String multipleStatusesExist = elOrderLine.getAttribute("MultipleStatusesExist");
		
		if (YRCPlatformUI.isVoid(maxStatusName)) {
			return;
		}
		
		String localizedStatus = YCDUIUtils.displayOrderStatus(multipleStatusesExist, maxStatusName, displayStatusDescription);
		elOrderLine.setAttribute("Status", localizedStatus);
	}
}
