/*
 * Supplies the per-control logic of the undo pick screen, reading the screen's buttons, table and
 * link panel through its parent and calling into the behavior set by setBehavior. For the tblUndo
 * table it installs image, tooltip, color and cell-edit providers that all read
 * BackroomPickedQuantity, the Checked attribute and the bundle status of the child OrderLine, and
 * that depend on which of the undo-all or undo-shipment-lines buttons is selected. It also formats
 * the item and quantity columns, embeds the address and notes panels, and builds one clickable
 * link per order number. setBehavior must run before any tooltip, column text, validity check or
 * link click, since those dereference behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.undopick.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDCommonAddress;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.w3c.dom.Element;

public class YCDUndoPickHelper {

	private Object input;
	private YCDUndoPick parent;
	private String formid;
	private YCDUndoPickBehavior behavior;
	private YCDCommonAddress addressComposite;
	private YCDNoteComposite noteComposite;
	YCDNoteComposite cmpstAddNotes;

	public YCDUndoPickHelper(YCDUndoPick parent, String FORM_ID, Object input) {
		this.parent = parent;
		formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDUndoPickBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {

	}

	void bindingRegistered() {
	

	}

	/**
	 * Sets the header title from the resource string and puts focus on the undo-all button.
	 */
	public boolean setFocus() {
		
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI
				.getString("Title_Undo_Backroom_Pick"));
		this.parent.bttnUndoAll.setFocus();
		return true;
	}

	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String ctrlName) {

		// Both providers stay null for any table other than tblUndo and are then installed as
		// null.
		IYRCTableImageProvider imgProvider = null;
		IYRCTableColorProvider colorProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "tblUndo")) {
			imgProvider = new IYRCTableImageProvider() {

				public String getImageThemeForColumn(Object element,
						int columnIndex) {
					// Column 0 draws the checkbox. The tests run in order: a row with Checked="Y"
					// shows checked in undo-shipment-lines mode and disabled in undo-all mode;
					// otherwise a zero quantity shows disabled and anything else unchecked.
					// Example: Checked="N" and quantity "2" gives the unchecked image, while
					// Checked="Y" with quantity "0" in shipment-lines mode still shows checked.
					if (columnIndex == 0) {

						Element e = (Element) element;
						String sAlreadyChecked = e.getAttribute("Checked");
						String quantity = e
								.getAttribute("BackroomPickedQuantity");
						// Stays 0.0 when the attribute is empty or unparsable, which makes the
						// row's checkbox disabled.
						double itemQuantity = 0.0;
						if (!YRCPlatformUI.isVoid(quantity)) {
							try {
								itemQuantity = Double.parseDouble(quantity);
							} catch (NumberFormatException e1) {
								e1.printStackTrace();
							}
						}
						if (parent.bttnUndoShipmentLines.getSelection()
								&& YRCPlatformUI.equals(sAlreadyChecked, "Y")) {
							return "TableCheckboxCheckedImageLarge";
						}
						if (parent.bttnUndoAll.getSelection()
								&& YRCPlatformUI.equals(sAlreadyChecked, "Y")) {
							return "TableCheckboxDisabledImageLarge";
						}
						if (itemQuantity == 0.0) {
							return "TableCheckboxDisabledImageLarge";
						}
						return "TableCheckboxUnCheckedImageLarge";

					}
					// If the order line is a component item of a kit, then we
					// need to show the node indicating
					// that this component belongs to a bundle item.
					else if (columnIndex == 2) {
						Element eOrderLine = YRCXmlUtils.getChildElement(
								(Element) element, "OrderLine");
						if (YCDBundleUtil.isBundleComponent(eOrderLine))
							return YCDBundleUtil.getThemeForBundleIcon();
					}
					return null;
				}

			};
			// Column 1 gets its image from a YCDTableImageProvider bound to tblUndo; the column
			// bindings must have at least two entries.
			bindingdata.getTblClmBindings()[1]
					.setImageUrlProvider(new YCDTableImageProvider(1,
							parent.tblUndo));
		}

		bindingdata.setImageProvider(imgProvider);

		
		// Stays null for tables other than tblUndo, but cellModifierRequired is set to true below
		// for every table.
		YCDUndoPickCellModifier cellModifier = null;
		if (YRCPlatformUI.equals(ctrlName, "tblUndo")) {
			cellModifier = new YCDUndoPickCellModifier() {
				@Override
				protected boolean allowModify(String property, String value,
						Element element) {
					// Only the @Checked column is editable, and only in undo-shipment-lines mode
					// for a row with a positive picked quantity whose OrderLine is not a bundle
					// parent. Example: quantity 3 on a plain line in that mode gives true; the
					// same row in undo-all mode gives false.
					if (YRCPlatformUI.equals(property, "@Checked")) {
						if (parent.bttnUndoShipmentLines.getSelection()) {
							double availableQuantity = YRCXmlUtils
									.getDoubleAttribute(element,
											"BackroomPickedQuantity");
							if (availableQuantity > 0.0
									&& !YCDBundleUtil
											.isBundleParent(YRCXmlUtils
													.getChildElement(element,
															"OrderLine")))
								return true;
							return false;
						} else {
							return false;
						}
					}
					return false;
				}

			};
		}
		if (YRCPlatformUI.equals(ctrlName, "tblUndo")) {
			IYRCTableTooltipTextProvider toolTipProvider = null;
			toolTipProvider = new IYRCTableTooltipTextProvider() {

				// Only the item id column gets a tooltip, built from the row's OrderLine and the
				// behavior's shipment element; other columns return null.
				public String getText(Element element, String property) {
					if (YRCPlatformUI.equals(property,
							"OrderLine/Item/@ItemID")) {
						Element eOrderLine = YRCXmlUtils.getChildElement(
								element, "OrderLine");
						YCDToolTipProvider toolTip = new YCDToolTipProvider();

						return toolTip.getToolTipForShipment(eOrderLine,

						behavior.getShipmentElement());
					}
					return null;
				}
			};
			bindingdata.setTooltipTextProvider(toolTipProvider);
			colorProvider = new IYRCTableColorProvider() {
				// Overwritten on every call, so it carries no value from one row to the next.
				private double backroomPickedQuantity;

				public String getColorTheme(Object element, int columnIndex) {
					backroomPickedQuantity = YRCXmlUtils.getDoubleAttribute(
							(Element) element, "BackroomPickedQuantity");
					// Greys rows that cannot be selected: zero picked quantity or a bundle parent
					// line, matching the rows allowModify refuses.
					if (backroomPickedQuantity == 0.0
							|| YCDBundleUtil
									.isBundleParent(YRCXmlUtils
											.getChildElement(
													(Element) element,
													"OrderLine"))) {
						return "GreyText";
					}
					return null;
				}

			};

		}
		bindingdata.setColorProvider(colorProvider);
		bindingdata.setCellModifier(cellModifier);

		bindingdata.setCellModifierRequired(true);
		bindingdata.setKeyNavigationRequired(true);
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName,
				"txtRequestedShipmentDate")) {
		} else if (YRCPlatformUI.equals(ctrlName, "txtShipmentNo")) {

		} else if (YRCPlatformUI.equals(ctrlName, "txtOrderNo")) {

		}

		else if (YRCPlatformUI.equals(ctrlName, "txtShipmentStatus")) {

		}
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblTitle2")
				|| YRCPlatformUI.equals(ctrlName, "lblTitle")) {

		} else if (YRCPlatformUI.equals(ctrlName,
				"lblRequestedShipmentDate")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblShipmentNo")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblOrderNo")) {

		}

		else if (YRCPlatformUI.equals(ctrlName, "lblShipmentStatus")) {

		}

		else if (YRCPlatformUI.equals(ctrlName, "lblBillToTitle")) {

		}
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "bttnUndoAll")) {
			// Preselects undo-all when the button is bound, so undo-all is the starting mode that
			// the image and edit rules read.
			parent.bttnUndoAll.setSelection(true);
		} else if (YRCPlatformUI.equals(ctrlName, "bttnClose")) {
		} else if (YRCPlatformUI.equals(ctrlName, "bttnUndo")) {
		}
	}

	/**
	 * Formats three columns; for any other column name the result is null.
	 */
	String getColumnText(Element element, String tblClmName) {
		String text = null;
		if (YRCPlatformUI.equals(tblClmName,
				"tblclmItemID")) {
			return behavior.getItemIDWithItemDesc(element);
		} else if (YRCPlatformUI.equals(tblClmName,
						"tblclmOrderdQty")) {
			// Both quantity columns combine the quantity attribute with the line's unit of
			// measure, using the getItemUOMMasterList model held by the behavior.
			return YCDUnitOfMeasureUtils.getQuantityUom(element
					.getAttribute("Quantity"), element
					.getAttribute("UnitOfMeasure"),
					behavior.getModel("getItemUOMMasterList"));
		} else if (YRCPlatformUI.equals(tblClmName,
						"tblClmnavailableQty")) {
			return YCDUnitOfMeasureUtils.getQuantityUom(element
					.getAttribute("BackroomPickedQuantity"), element
					.getAttribute("UnitOfMeasure"),
					behavior.getModel("getItemUOMMasterList"));
		}
		return text;
	}

	void widgetSelected(TypedEvent e, String ctrlName) {
	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
		// The cstm control becomes the address panel, filling the width; getAddressComposite
		// returns null until this branch runs.
		if (YRCPlatformUI.equals(controlName, "cstm")) {

			addressComposite = new YCDCommonAddress(comp, SWT.NONE);
			addressComposite.setData("name", controlName);
			GridData cstmlayoutData = new GridData();
			cstmlayoutData.horizontalAlignment = SWT.FILL;
			cstmlayoutData.verticalAlignment = SWT.CENTER;
			cstmlayoutData.grabExcessHorizontalSpace = true;
			addressComposite.setLayoutData(cstmlayoutData);
		} else if (YRCPlatformUI.equals(controlName,
				"cstmNotesPanel")) {

			// The notes panel needs the input to be a YRCEditorInput, takes its XML and a task
			// code, spans two grid columns and starts with the undo-pick note text.
			cmpstAddNotes = new YCDNoteComposite(comp, SWT.NONE,
					((YRCEditorInput) input).getXml(), "YCD_TASK_UNDO_PICK");
			cmpstAddNotes.setData("name", controlName);
			GridData cstmNotesPanellayoutData = new GridData();
			cstmNotesPanellayoutData.horizontalAlignment = SWT.FILL;
			cstmNotesPanellayoutData.grabExcessHorizontalSpace = true;
			cstmNotesPanellayoutData.horizontalSpan = 2;
			cmpstAddNotes.setLayoutData(cstmNotesPanellayoutData);
			cmpstAddNotes.setNoteText(YRCPlatformUI.getString("Undo_Pick_Performed"));
		}
	}

	public YCDCommonAddress getAddressComposite() {
		return addressComposite;
	}

	public boolean isValidForLine() {
		// Reports exactly what the behavior's check for undo lines returns.
		if (behavior.checkingForUndoLines()) {

			return true;
		}
		return false;
	}

	public void setAdditionalTblColBindingAttributes(YRCTblClmBindingData data,
			String ctrlName) {
	}

	/**
	 * Each row of orderDetails holds the order number to display at index 0 and its order header
	 * key at index 1; at least one row is required. The grid needs one column per link plus one
	 * per separator, so n orders give 2n-1 columns; for 3 orders that is 5: link, separator, link,
	 * separator, link.
	 */
	public void createOrderNumberLinks(String[][] orderDetails) {
		Composite cmpstOrderNumberLinks = parent.cmpstOrderNumberLinks;
		GridLayout cmpstOrderNumberLinkslayout = (GridLayout) cmpstOrderNumberLinks
				.getLayout();
		GridData cmpstOrderNumberLinkslayoutData = (GridData) cmpstOrderNumberLinks
				.getLayoutData();
		cmpstOrderNumberLinkslayout.numColumns = orderDetails.length * 2 - 1;
		cmpstOrderNumberLinkslayoutData.horizontalAlignment = SWT.LEFT;
		cmpstOrderNumberLinks.setLayoutData(cmpstOrderNumberLinkslayoutData);
		cmpstOrderNumberLinks.setLayout(cmpstOrderNumberLinkslayout);
		createLinks(cmpstOrderNumberLinks, orderDetails);
	}

	/**
	 * Every order but the last gets a link followed by a comma separator; the last link is added
	 * after the loop with no separator, keeping the cell count at 2n-1.
	 */
	private void createLinks(Composite cmpstOrderNumberLinks,
			String[][] orderDetails) {
		GridData linkGridData = new GridData();
		for (int i = 0; i < orderDetails.length - 1; i++) {
			Link orderNoLink = new Link(cmpstOrderNumberLinks, SWT.NONE);
			orderNoLink.setText(orderDetails[i][0]);
			orderNoLink.setLayoutData(new GridData());
			YRCLinkBindingData lnkOrderNobd = new YRCLinkBindingData();
			lnkOrderNobd.setName(orderDetails[i][0]);
			orderNoLink.setData("YRCLinkBindingDefination", lnkOrderNobd);
			// The order header key is stored on the link so that performLinkSelected can read
			// which order was clicked from the selection event.
			orderNoLink.setData("OrderHeaderKey", orderDetails[i][1]);
			orderNoLink.addSelectionListener(new SelectionListener() {
				public void widgetDefaultSelected(SelectionEvent e) {
				}

				public void widgetSelected(SelectionEvent e) {
					behavior.performLinkSelected(e);
				}
			});
			Label linkSeparator = new Label(cmpstOrderNumberLinks, SWT.NONE);
			linkSeparator.setText(", ");
			// Separators are numbered by loop index, giving names LinkSeperator0 up to
			// LinkSeperator(n-2).
			linkSeparator.setData("name", "LinkSeperator" + i);
			linkSeparator.setLayoutData(new GridData());
		}
		Link orderNoLink = new Link(cmpstOrderNumberLinks, SWT.NONE);
		orderNoLink.setText(orderDetails[orderDetails.length - 1][0]);
		orderNoLink.setLayoutData(linkGridData);
		YRCLinkBindingData lnkOrderNobd = new YRCLinkBindingData();
		lnkOrderNobd.setName(orderDetails[orderDetails.length - 1][0]);
		orderNoLink.setData("YRCLinkBindingDefination", lnkOrderNobd);
		orderNoLink.setData("OrderHeaderKey",
				orderDetails[orderDetails.length - 1][1]);
		orderNoLink.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				behavior.performLinkSelected(e);
			}
		});
	}

	public void paintControl(PaintEvent e, String ctrlName) {
		// Only the pnlTitle2 panel receives the custom painting; other controls are ignored.
		if (YRCPlatformUI.equals(ctrlName, "pnlTitle2")) {
			YCDScreenPanelUtils.paintControl(e);
		}
	}

}
