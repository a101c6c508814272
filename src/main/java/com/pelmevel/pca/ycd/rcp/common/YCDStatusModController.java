/*
 * Turns registered SWT controls and their actions on or off according to the modification
 * permissions found in order XML. The collection given to the constructor maps each modification
 * type and level (order or order line) to controls and action IDs. disableOrderControls and
 * disableOrderLineControls read either a "Modifications" list carrying a ModificationAllowed flag
 * or an "AllowedModifications" list, and call enableControls or disableControls for each type.
 * disableOrderControls also stores the order element that isColumnAllowed and isModTypeAllowed
 * later read. A control once disabled carries a MOD_TYPE_DISABLED mark that later enable calls
 * respect, and handleExtensionControls registers extra controls tagged through their data fields.
 */
package com.pelmevel.pca.ycd.rcp.common;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDStatusModController {

	/**
	 * Registry of controls, action IDs and modification types per level, shared by every method
	 * here and exposed through getStatusModCollection.
	 */
	private YCDStatusModCollection _register = null;
	/**
	 * Becomes true once recursiveExtensions registers a tagged control; if a scan finds none it
	 * stays false and the next handleExtensionControls call scans again.
	 */
	private boolean extensionsAdded = false;
	/**
	 * Order element from the latest disableOrderControls call; isColumnAllowed and
	 * isModTypeAllowed read it and see null before that call.
	 */
	private Element eOrder = null;

	public YCDStatusModController(YCDStatusModCollection register) {
		_register = register;
		extensionsAdded = false;
	}

	public void disableOrderControls(Element eOrder) {
		this.eOrder = eOrder;
		if (!YRCPlatformUI.isVoid(eOrder)) {
			// "Modifications" gives an explicit allowed flag per type; only when it is absent is
			// "AllowedModifications" used, where listed types are enabled and every other
			// registered header type is disabled.
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOrder, "Modifications"))) {
				for (Iterator I = YRCXmlUtils
						.getChildren(YRCXmlUtils.getChildElement(eOrder, "Modifications"));
				I.hasNext();) {
					Element eMod = (Element) I.next();
					// A control shared by two types stays off if either type disables it first,
					// because enableControls skips controls already marked MOD_TYPE_DISABLED.
					if (YRCXmlUtils.getBooleanAttribute(eMod, "ModificationAllowed"))
						enableControls(eMod.getAttribute("ModificationType"), YCDStatusModControl.YCD_ORDER);
					else
						disableControls(eMod.getAttribute("ModificationType"), YCDStatusModControl.YCD_ORDER);
				}
			} else if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOrder, "AllowedModifications"))) {
				// Working on a clone lets enabled types be removed without touching the registry's
				// list; what remains is disabled below. Example: registered A, B, C and allowed B,
				// D gives B enabled, D ignored as unregistered, A and C disabled.
				ArrayList<String> allAvailableModTypes = (ArrayList<String>) _register.getHeaderModTypes().clone();
				if (allAvailableModTypes != null) {
					for (Iterator I = YRCXmlUtils.getChildren(
							YRCXmlUtils.getChildElement(eOrder, "AllowedModifications")); I.hasNext();) {
						Element eMod = (Element) I.next();
						// Entries allowed only through an override do not count, so their type
						// stays in the list and ends up disabled.
						if (allAvailableModTypes.contains(eMod.getAttribute("ModificationType"))
								&& YRCXmlUtils.getBooleanAttribute(eMod, "ThroughOverride") == false) {
							allAvailableModTypes.remove(eMod.getAttribute("ModificationType"));
							enableControls(eMod.getAttribute("ModificationType"), YCDStatusModControl.YCD_ORDER);
						}
					}
				}

				for (String sStatusModificationType : allAvailableModTypes)
					disableControls(sStatusModificationType, YCDStatusModControl.YCD_ORDER);
			}
		}
	}

	/**
	 * Same decision as disableOrderControls applied to line-level controls and the registry's line
	 * types; the line element is not stored.
	 */
	public void disableOrderLineControls(Element eOrderLine) {
		if (!YRCPlatformUI.isVoid(eOrderLine)) {
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOrderLine, "Modifications"))) {
				for (Iterator I = YRCXmlUtils
						.getChildren(YRCXmlUtils.getChildElement(eOrderLine, "Modifications"));
				I.hasNext();) {
					Element eMod = (Element) I.next();
					if (YRCXmlUtils.getBooleanAttribute(eMod, "ModificationAllowed"))
						enableControls(eMod.getAttribute("ModificationType"), YCDStatusModControl.YCD_ORDER_LINE);
					else
						disableControls(eMod.getAttribute("ModificationType"), YCDStatusModControl.YCD_ORDER_LINE);
				}
			} else if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOrderLine, "AllowedModifications"))) {
				ArrayList<String> allAvailableModTypes = (ArrayList<String>) _register.getLineModTypes().clone();
				if (allAvailableModTypes != null) {
					for (Iterator I = YRCXmlUtils.getChildren(
							YRCXmlUtils.getChildElement(eOrderLine, "AllowedModifications")); I.hasNext();) {
						Element eMod = (Element) I.next();
						if (allAvailableModTypes.contains(eMod.getAttribute("ModificationType"))
								&& YRCXmlUtils.getBooleanAttribute(eMod, "ThroughOverride") == false) {
							allAvailableModTypes.remove(eMod.getAttribute("ModificationType"));
							enableControls(eMod.getAttribute("ModificationType"), YCDStatusModControl.YCD_ORDER_LINE);
						}
					}
				}
				for (String sStatusModificationType : allAvailableModTypes)
					disableControls(sStatusModificationType, YCDStatusModControl.YCD_ORDER_LINE);
			}
		}
	}

	/**
	 * Checks the stored order, not the eOrderLine argument: every modification type mapped to
	 * sProperty must appear with ModificationAllowed true. No stored order, no Modifications list
	 * or an empty type list returns true.
	 */
	public boolean isColumnAllowed(String sProperty, Element eOrderLine) {
		if (!YRCPlatformUI.isVoid(eOrder)) {
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOrder, "Modifications"))) {
				ArrayList<String> sModificationType = _register.getStatusModificationType(sProperty);
				// Counts types still waiting to be found allowed. Example: types [A, B], A allowed
				// and B absent leaves i at 1, so the result is false.
				int i = sModificationType.size();
				for (String sModification : sModificationType) {
					for (Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(eOrder, "Modifications"));
					I.hasNext();) {
						Element eMod = (Element) I.next();
						if (YRCPlatformUI.equals(eMod.getAttribute("ModificationType"), sModification))
							if (YRCXmlUtils.getBooleanAttribute(eMod, "ModificationAllowed")) {
								if (--i == 0)
									return true;
								// Only moves to the next entry, so two allowed entries for the
								// same type each count down i.
								continue;
							} else {
								// One disallowed entry for any mapped type rejects the column at
								// once.
								return false;
							}
					}
				}
				return (i == 0);
			}
			return true;
		} else {
			return true;
		}
	}

	/**
	 * Returns the flag of the first entry matching sModType in the stored order's Modifications,
	 * or true when no entry matches.
	 */
	public boolean isModTypeAllowed(String sModType) {
		for (Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(eOrder, "Modifications"));
		I.hasNext();) {
			Element eMod = (Element) I.next();
			if (YRCPlatformUI.equals(eMod.getAttribute("ModificationType"), sModType))
				return YRCXmlUtils.getBooleanAttribute(eMod, "ModificationAllowed");
		}
		return true;
	}

	/**
	 * Disables every control registered for the type and level, marks it, switches off its linked
	 * action and gives links and buttons an arrow cursor instead of a hand.
	 */
	public void disableControls(String sStatusModificationType, int level) {
		List<Control> temp = _register.getControls(sStatusModificationType, level);
		if (temp != null) {
			for (Control primary : temp) {
				primary.setEnabled(false);
				// Nothing in this class clears this mark, so a disabled control is not re-enabled
				// by enableControls.
				primary.setData("MOD_TYPE_DISABLED", "Y");
				String sActionID = _register.getActionID(primary);
				if (!YRCPlatformUI.isVoid(sActionID))
					YRCPlatformUI.enableAction(sActionID, false);
				if((primary instanceof Link) || (primary instanceof Button)){
					primary.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_ARROW));
				}
			}
		}
	}

	/**
	 * Reverses disableControls for unmarked controls only, restoring the enabled state, the linked
	 * action and the hand cursor on links and buttons.
	 */
	public void enableControls(String sStatusModificationType, int level) {
		List<Control> temp = _register.getControls(sStatusModificationType, level);
		if (temp != null) {
			for (Control primary : temp) {
				if (!YRCPlatformUI.isVoid(primary.getData("MOD_TYPE_DISABLED")) &&
				 YRCPlatformUI.equals(primary.getData("MOD_TYPE_DISABLED"), "Y")) {
					continue;
				}
				primary.setEnabled(true);
				String sActionID = _register.getActionID(primary);
				if (!YRCPlatformUI.isVoid(sActionID))
					YRCPlatformUI.enableAction(sActionID, true);
				if((primary instanceof Link) || (primary instanceof Button)){
					primary.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_HAND));
				}
			}
		}
	}

	public YCDStatusModCollection getStatusModCollection() {
		return _register;
	}

	/**
	 * Appends one Modification entry per registered header type under the root's Modifications,
	 * and per registered line type under OrderLines/OrderLine/Modifications; each entry carries
	 * only its ModificationType.
	 */
	public void addModificationTypes(Document dOrder) {
		if (!YRCPlatformUI.isVoid(dOrder)) {
			Element eRoot = dOrder.getDocumentElement();
			if (_register.getHeaderModTypes().size() > 0) {
				Element eModifications = YRCXmlUtils.getChildElement(eRoot, "Modifications", true);
				for (String sModType : _register.getHeaderModTypes()) {
					YRCXmlUtils.createChild(eModifications, "Modification").setAttribute("ModificationType", sModType);
				}
			}

			if (_register.getLineModTypes().size() > 0) {
				// getChildElement returns a single element, so all line types go onto one
				// OrderLine.
				Element eModifications = YRCXmlUtils.getChildElement(
						YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(eRoot, "OrderLines", true), "OrderLine",
								true),
						"Modifications", true);
				for (String sModType : _register.getLineModTypes()) {
					YRCXmlUtils.createChild(eModifications, "Modification").setAttribute("ModificationType", sModType);
				}
			}
		}
	}

	/**
	 * Same as the header part of addModificationTypes but with a caller-supplied type list; a void
	 * or empty array adds nothing.
	 */
	public void addHeaderModificationTypes(Document dOrder, String[] modTypes) {
		if (!YRCPlatformUI.isVoid(dOrder) && !YRCPlatformUI.isVoid(modTypes)) {
			Element eRoot = dOrder.getDocumentElement();
			if (modTypes.length > 0) {
				Element eModifications = YRCXmlUtils.getChildElement(eRoot, "Modifications", true);
				for (String sModType : modTypes) {
					YRCXmlUtils.createChild(eModifications, "Modification").setAttribute("ModificationType", sModType);
				}
			}
		}
	}



	/**
	 * Registers tagged controls under parent unless an earlier scan already registered at least
	 * one.
	 */
	public void handleExtensionControls(Composite parent){
		if(!this.extensionsAdded){
			recursiveExtensions(parent);
		}
	}
	/**
	 * This method recursively traverses the composite and adds all user defined
	 * controls to the status modification controller
	 * 
	 * If 'STATUS_MODIFICATION_LEVEL' is not specified, a status modification will be
	 * constructed from the modification type specified
	 * 
	 * If 'STATUS_MODIFICATION_LEVEL' is specified then constructs status modification with
	 * YCDStatusModControl.YCD_ORDER_LINE or YCDStatusModControl.YCD_ORDER
	 * 
	 * Add a Labels data field with the STATUS_MODIFICATION_TYPE and 
	 * optionally add STATUS_MODIFICATION_LEVEL to best override the functionality for this.
	 * Example: sLabel.setData("STATUS_MODIFICATION_TYPE", "MODIFICATION_TYPE");
	 */
	private void recursiveExtensions(Composite parent){
		for(Control child: parent.getChildren()){
			if(!YRCPlatformUI.isVoid(child.getData("STATUS_MODIFICATION_TYPE"))){
				if(!YRCPlatformUI.isVoid(child.getData("STATUS_MODIFICATION_LEVEL"))){
					// A level other than "ORDER_LINE" or "ORDER" registers nothing for this
					// control.
					if(YRCPlatformUI.equals(child.getData("STATUS_MODIFICATION_LEVEL"), "ORDER_LINE")){
						this.getStatusModCollection().addControl(child,(String)child.getData("STATUS_MODIFICATION_TYPE"), YCDStatusModControl.YCD_ORDER_LINE, null);
					}else if(YRCPlatformUI.equals(child.getData("STATUS_MODIFICATION_LEVEL"), "ORDER")){
						this.getStatusModCollection().addControl(child,(String)child.getData("STATUS_MODIFICATION_TYPE"), YCDStatusModControl.YCD_ORDER, null);
					}
				}else{
					this.getStatusModCollection().addControl(child,(String)child.getData("STATUS_MODIFICATION_TYPE"), null);
				}
				// Set even when an unrecognised level registered nothing, which stops later scans.
				this.extensionsAdded = true;
			}
			// Children that are IYRCComposite are not descended into, so controls inside them are
			// not picked up here.
			if(child instanceof Composite && !(child instanceof IYRCComposite)){
				recursiveExtensions((Composite)child);
			}
		}
	}

}
