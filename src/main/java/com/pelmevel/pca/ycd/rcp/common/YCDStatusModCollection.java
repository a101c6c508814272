package com.pelmevel.pca.ycd.rcp.common;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * List of status-mod controls with lookups by key (modification type and level) for controls and
 * table columns, and by column attribute binding.
 */
public class YCDStatusModCollection extends ArrayList<YCDStatusModControl> {

	private static final long serialVersionUID = 1L;
	// Primary Hash houses the controls keyed by modification type and level
	private HashMap<String, List<Control>> primaryHash;
	// Primary TableColumn houses the table columns keyed by modification type
	// and level
	private HashMap<String, List<TableColumn>> primaryTableColumn;

	// Modification types at the header level
	private ArrayList<String> headerModTypes;

	// Modification types at the line level
	private ArrayList<String> lineModTypes;

	/**
	 * Maps a table column's attribute binding to every modification type registered for that
	 * column.
	 */
	private HashMap<String, ArrayList<String>> tableBindingToStatusMod;

	/**
	 * Get the object at the location
	 */
	public YCDStatusModControl get(int i) {
		return super.get(i);
	}

	/**
	 * Returns the size of the list
	 */
	public int size() {
		return super.size();
	}

	/**
	 * add the Status Mod Control to the list and to the lookup containers
	 */
	public boolean add(YCDStatusModControl temp) {
		// The primary control is of type Control
		if (temp.getPrimaryControl() instanceof Control) {
			List<Control> holder;

			holder = getPrimaryContainer(temp);
			holder.add((Control) temp.getPrimaryControl());
			if (temp.getAssociatedLabel() != null)
				holder.add(temp.getAssociatedLabel());

			// The primary control is of type TableColumn

		} else if (temp.getPrimaryControl() instanceof TableColumn) {
			List<TableColumn> holder;
			holder = getPrimaryColumnContainer(temp);
			holder.add((TableColumn) temp.getPrimaryControl());

			Table t = ((TableColumn) temp.getPrimaryControl()).getParent();
			// The column's table must carry "YRCTableBindingDefination" data, or the loop below
			// throws NullPointerException.
			YRCTableBindingData itemOrderLinebd = (YRCTableBindingData) t.getData("YRCTableBindingDefination");
			for (YRCTblClmBindingData data : itemOrderLinebd.getTblClmBindings()) {
				// The first column binding whose name matches the control name gets the type; if
				// none matches, nothing is recorded.
				if (data.getName().equals(temp.getControlName())) {
					if (!YRCPlatformUI.isVoid(getTableBindingToStatusMod().get(data.getAttributeBinding())))
						getTableBindingToStatusMod().get(data.getAttributeBinding()).add(temp.getModificationType());
					else {
						ArrayList<String> types = new ArrayList<String>();
						types.add(temp.getModificationType());
						getTableBindingToStatusMod().put(data.getAttributeBinding(), types);
					}
					break;

				}
			}
		}

		// If level is order and the status is not present then add this status
		// into the header Mod Types.
		if (temp.getLevel() == YCDStatusModControl.YCD_ORDER && !getHeaderModTypes().contains(temp.getModificationType()))
			getHeaderModTypes().add(temp.getModificationType());

		// If level is line and this status is not present then add this status
		// into the line mod types
		else if (temp.getLevel() == YCDStatusModControl.YCD_ORDER_LINE
				&& !getLineModTypes().contains(temp.getModificationType()))
			getLineModTypes().add(temp.getModificationType());

		return super.add(temp);
	}

	/**
	 * Adds the controls to the list. The modification type used here is a
	 * unique ID
	 * 
	 * @param primaryControl
	 *            Control whose status will be
	 *            modified(Enable/Disable/Hide/Show)
	 * @param primaryControlLabel
	 *            Label associated with the primary control
	 * @param sStatusModificationType
	 *            Modification type for the control
	 * @param level
	 *            YCD_ORDER/YCD_ORDER_LINE
	 * @param controlName
	 *            Name of the primary control
	 * @param sAction
	 *            Action ID associated with the control
	 */

	public void addControl(Control primaryControl, Label primaryControlLabel, String sStatusModificationType,
			int level, String controlName, String sAction) {
		add(new YCDStatusModControl(primaryControl, sStatusModificationType, level, primaryControlLabel, controlName,
				sAction));
	}

	/**
	 * Adds the controls to the list. The modification type used here is a
	 * unique ID
	 * 
	 * @param primaryControl
	 *            Control whose status will be
	 *            modified(Enable/Disable/Hide/Show)
	 * @param sStatusModificationType
	 *            Modification type for the control
	 * @param level
	 *            YCD_ORDER/YCD_ORDER_LINE
	 * @param controlName
	 *            Name of the primary control
	 * @param sAction
	 *            Action ID associated with the control
	 */

	public void addControl(Control primaryControl, String sStatusModificationType, int level, String controlName,
			String sAction) {
		add(new YCDStatusModControl(primaryControl, sStatusModificationType, level, controlName, sAction));
	}

	/**
	 * Adds the controls to the list at an order level. The modification type
	 * used here is a unique ID.
	 * 
	 * @param primaryControl
	 *            Control whose status will be
	 *            modified(Enable/Disable/Hide/Show)
	 * @param sStatusModificationType
	 *            Modification type for the control
	 * @param sAction
	 *            Action ID associated with the control
	 */
	public void addControl(Control primaryControl, String sStatusModificationType, String sAction) {
		add(new YCDStatusModControl(primaryControl, sStatusModificationType, sAction));
	}

	/**
	 * Adds the controls to the list at the given level. The modification type
	 * used here is a unique ID
	 * 
	 * @param primaryControl
	 *            Control whose status will be
	 *            modified(Enable/Disable/Hide/Show)
	 * @param sStatusModificationType
	 *            Modification type for the control
	 * @param level
	 *            YCD_ORDER/YCD_ORDER_LINE
	 * @param sAction
	 *            Action ID associated with the control
	 */

	public void addControl(Control primaryControl, String sStatusModificationType, int level, String sAction) {
		add(new YCDStatusModControl(primaryControl, sStatusModificationType, level, sAction));
	}

	/**
	 * Adds the controls to the list at on order level. The modification type
	 * used here is a unique ID.
	 * 
	 * @param primaryControl
	 *            Control whose status will be
	 *            modified(Enable/Disable/Hide/Show)
	 * @param sStatusModificationType
	 *            Modification type for the control
	 * @param associatedControl
	 *            Label control associated with the primary control
	 * @param sAction
	 *            Action ID associated with the control
	 */

	public void addControl(Control primaryControl, String sStatusModificationType, Label associatedControl,
			String sAction) {
		add(new YCDStatusModControl(primaryControl, sStatusModificationType, associatedControl, sAction));
	}

	/**
	 * Adds the table column to the list. The modification type used here is a
	 * unique ID
	 * 
	 * @param primaryControl
	 *            TableColumn whose status will be
	 *            modified(Enable/Disable/Hide/Show)
	 * @param sStatusModificationType
	 *            Modification type for the column
	 * @param level
	 *            YCD_ORDER/YCD_ORDER_LINE
	 * @param controlName
	 *            Name of the column in the table bindings
	 */

	public void addTableColumn(TableColumn primaryControl, String sStatusModificationType, int level,
			String controlName) {
		// Columns are stored with a null action, so getActionID returns null for them.
		add(new YCDStatusModControl(primaryControl, sStatusModificationType, level, controlName, null));
	}

	/**
	 * Returns a list of controls associated with a modification type and level
	 * 
	 * @param sStatusModificationType
	 *            Modification type for the control
	 * @param level
	 *            YCD_ORDER/YCD_ORDER_LINE
	 * @return List of Control associated with modification type and level
	 */

	public List<Control> getControls(String sStatusModificationType, int level) {
		// Keys follow getKey, e.g. "EDIT" at level 2 gives "EDIT_2"; returns null when nothing is
		// registered for that pair.
		return getPrimaryHash().get(sStatusModificationType + "_" + level);
	}

	/**
	 * Get the Action id associated with the control
	 * 
	 * @param primaryControl
	 *            Control to look up
	 */

	public String getActionID(Control primaryControl) {

		// Linear scan; with duplicates the first registered entry wins, and null means no match.
		Iterator<YCDStatusModControl> it = iterator();
		YCDStatusModControl control = null;
		while (it.hasNext()) {
			control = it.next();
			if (YRCPlatformUI.equals(control.getPrimaryControl(), primaryControl))
				return control.getActionID();
		}
		return null;
	}

	/**
	 * Returns a list of table columns associated with a modification type and
	 * level
	 * 
	 * @param sStatusModificationType
	 *            Modification type for the column
	 * @param level
	 *            YCD_ORDER/YCD_ORDER_LINE
	 * @return List of TableColumn associated with modification type and level
	 */

	public List<TableColumn> getTableColum(String sStatusModificationType, int level) {
		return getPrimaryTableColumn().get(sStatusModificationType + "_" + level);
	}

	/**
	 * Returns the list of status headerModTypes
	 * 
	 * @return ArrayList of Status associated with header
	 */
	public ArrayList<String> getHeaderModTypes() {
		// Created lazily, so this never returns null.
		if (headerModTypes == null)
			headerModTypes = new ArrayList<String>();
		return headerModTypes;
	}

	/**
	 * Returns the list of status lineModTypes
	 * 
	 * @return ArrayList of Status associated with line
	 */
	public ArrayList<String> getLineModTypes() {
		if (lineModTypes == null)
			lineModTypes = new ArrayList<String>();
		return lineModTypes;
	}

	/**
	 * get primaryControl hash
	 * 
	 * @return primaryHash
	 */
	private HashMap<String, List<Control>> getPrimaryHash() {
		if (primaryHash == null)
			primaryHash = new HashMap<String, List<Control>>();
		return primaryHash;
	}

	/**
	 * get primaryTableColumn hash
	 * 
	 * @return primaryTableColumn
	 */
	private HashMap<String, List<TableColumn>> getPrimaryTableColumn() {
		if (primaryTableColumn == null)
			primaryTableColumn = new HashMap<String, List<TableColumn>>();
		return primaryTableColumn;
	}

	private HashMap<String, ArrayList<String>> getTableBindingToStatusMod() {
		if (tableBindingToStatusMod == null)
			tableBindingToStatusMod = new HashMap<String, ArrayList<String>>();
		return tableBindingToStatusMod;
	}

	/**
	 * This method returns a container for primary hash. It is an array list and
	 * if the list does not exists then a new list is created using the key and
	 * added to hash.
	 * 
	 * @param temp
	 *            YCDStatusModControl whose key is looked up
	 * @return output
	 */

	private List<Control> getPrimaryContainer(YCDStatusModControl temp) {
		// Find the list based on the key.
		List<Control> output = getPrimaryHash().get(temp.getKey());
		// Created on first use so every key has one list that the following adds go into.
		if (output == null) {
			// If a list is not found then create one of the key and put it into
			// the primary hash.
			output = new ArrayList<Control>();
			getPrimaryHash().put(temp.getKey(), output);
		}
		return output;
	}

	/**
	 * This method returns a container for primary table column hash. It is an
	 * array list and if the list does not exists then a new list is created
	 * using the key and added to hash.
	 * 
	 * @param temp
	 *            YCDStatusModControl whose key is looked up
	 * @return output
	 */

	private List<TableColumn> getPrimaryColumnContainer(YCDStatusModControl temp) {
		// Find the list based on the key.
		List<TableColumn> output = getPrimaryTableColumn().get(temp.getKey());
		// If a list is not found then create one of the key and put it into
		// the primary table column hash.
		if (output == null) {
			output = new ArrayList<TableColumn>();
			getPrimaryTableColumn().put(temp.getKey(), output);
		}
		return output;
	}

	public ArrayList<String> getStatusModificationType(String sAttributeBinding) {

		// Returns null for a binding with no registered column.
		return getTableBindingToStatusMod().get(sAttributeBinding);

	}
}
