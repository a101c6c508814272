package com.pelmevel.pca.ycd.rcp.common;

import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Widget;

public class YCDStatusModControl {

	/**
	 * Level codes; these statics are mutable, and any change alters every key already built.
	 */
	public static int YCD_ORDER = 1;
	public static int YCD_ORDER_LINE = 2;
	/**
	 * Constructors without a level use the order level.
	 */
	private int type = YCD_ORDER;
	// Status Mod Type is the modification type like PRINT,EDIT,etc.
	private String sModificationType = "";
	// Control to be modified
	private Widget cControl;
	// Label associated with YCDStatusModControl
	private Label cAssociatedLabel;
	// Name of the Control
	private String sName = "";

	private String sActionID = "";

	public YCDStatusModControl(Widget primaryControl, String sModificationType, String action) {
		// The cast picks the constructor taking a name rather than the one taking a Label.
		this(primaryControl, sModificationType, (String) null, action);
	}

	public YCDStatusModControl(Widget primaryControl, String sModificationType, String name, String action) {
		this(primaryControl, sModificationType, YCD_ORDER, null, name, action);
	}

	public YCDStatusModControl(Widget primaryControl, String sModificationType, Label associatedLabel, String action) {
		this(primaryControl, sModificationType, YCD_ORDER, associatedLabel, null, action);
	}

	public YCDStatusModControl(Widget primaryControl, String sModificationType, int level, String name, String action) {
		this(primaryControl, sModificationType, level, null, name, action);
	}

	public YCDStatusModControl(Widget primaryControl, String sModificationType, int level, String action) {
		this(primaryControl, sModificationType, level, null, action);
	}

	public YCDStatusModControl(Widget primaryControl, String sModificationType, int level, Label associatedLabel,
			String name, String action) {
		cControl = primaryControl;
		this.sModificationType = sModificationType;
		type = level;
		cAssociatedLabel = associatedLabel;
		sName = name;
		sActionID = action;
	}

	/**
	 * Returns the level of the internal control
	 * 
	 * @return int
	 */
	public int getLevel() {

		return type;
	}

	/**
	 * Returns the modification type
	 * 
	 * @return String
	 */
	public String getModificationType() {

		return sModificationType;
	}

	/**
	 * Returns the primary control associated with YCDStatusModControl
	 * 
	 * @return Widget
	 */
	public Widget getPrimaryControl() {

		return cControl;
	}

	/**
	 * Returns the associated label with YCDStatusModControl
	 * 
	 * @return Label
	 */
	public Label getAssociatedLabel() {

		return cAssociatedLabel;
	}

	/**
	 * Returns the Name of the YCDStatusModControl
	 * 
	 * @return String
	 */
	public String getControlName() {

		return sName;
	}

	/**
	 * Returns the ACTION ID
	 * 
	 * @return String
	 */

	public String getActionID() {

		return sActionID;
	}

	/**
	 * Returns the key(unique name) for the YCDStatusModControl
	 * 
	 * @return String
	 */
	public String getKey() {

		// Built from type and level, e.g. "PRINT" at order level gives "PRINT_1"; it is not unique
		// per control.
		return getModificationType() + "_" + getLevel();
	}
}
