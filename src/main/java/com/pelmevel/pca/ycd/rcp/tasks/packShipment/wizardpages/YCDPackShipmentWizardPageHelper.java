/*
 * Supplies the per-control callbacks for the pack shipment wizard page: the header title,
 * title-panel painting, table link, image, colour and tooltip providers, column text, and a cell
 * modifier. The page passes in a control name, and the helper branches on it. For the container
 * table, the providers ask the behavior whether "remove" or "modify" is allowed, and route link
 * clicks to row removal, container modification or a tracking-URL launch. For the items table,
 * bundle parents are greyed, bundle components get an icon and order numbers link to order
 * details. setBehavior must run before any provider or getColumnText fires, because they all
 * dereference behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDTableUtils;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDPackShipmentWizardPageHelper {
	
	private Object input;

	private YCDPackShipmentWizardPage parent;

	private String formid;
	private YCDPackShipmentWizardPageBehavior behavior;
	/**
	 * Column positions the providers compare against. Delete, tracking-number and modify refer to
	 * the container table, while bundle-indicator and order-number refer to the items table, so
	 * both using 2 does not clash.
	 */
	private static int YCD_MODIFY_COLUMN_INDEX = 7;
	private static int YCD_DELETECONTAINER_COLUMN_INDEX = 0;
	private static int YCD_BUNDLE_INDICATOR_COLUMN_INDEX = 2;
	private static int YCD_ORDERNO_COLUMN_INDEX = 2;
	private static int YCD_TRACKING_NO_COLUMN_INDEX = 3;
	/**
	 * Overwritten on each tracking-number link click; being static, it is shared by every
	 * instance.
	 */
	private static String enterpriseCode = "";
	/**
	 * Holds the last URL returned by the tracking lookup, immediately before it is launched.
	 */
	protected static String url = "";

	/**
	 * parent supplies the table widgets that the providers hide columns on or pass to the image
	 * provider.
	 */
	public YCDPackShipmentWizardPageHelper(YCDPackShipmentWizardPage parent, String FORM_ID, Object input) {
		this.parent = parent;
		formid = FORM_ID;
		this.input = input;
	}

	/**
	 * Must be set before tables render, since the anonymous providers, the cell modifier and
	 * getColumnText all call through behavior.
	 */
	void setBehavior(YCDPackShipmentWizardPageBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {

	}

	void bindingRegistered() {

	}

	public boolean setFocus() {
		// Replaces the header title with the localized pack-shipment title each time focus is
		// requested, then reports success.
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("Title_Pack_Shipment"));
		return true;
	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {

	}

	public void paintControl(PaintEvent e, String controlName) {
		// Only the two title panels get the shared custom painting; every other control keeps its
		// default look.
		if (controlName.equals("cmpstContainerTitle") || controlName.equals("cmpstItemsTitle")) {
			YCDScreenPanelUtils.paintControl(e);
		}
	}

	/**
	 * Called once per table binding. The control name decides which providers are installed, so
	 * the container table and the items table get different link, image and colour behaviour from
	 * the same binding object.
	 */
	public void setAdditionalTableBindingAttributes(YRCTableBindingData tblItemsToPackbd, String controlName) {
		IYRCTableLinkProvider linkProvider = null;
		
		/*
		 * Link provider binding to handle onClick and getLink events for given tableColumn
		 */
		if (YRCPlatformUI.equals(controlName, "tblContainerDetails")) {
			linkProvider = new IYRCTableLinkProvider() {
				public String getLinkTheme(Object element, int columnIndex) {

					Element e = (Element) element;

					String trackingNo = YRCXmlUtils.getAttribute(e, "TrackingNo");
					// Delete column: with the permission, it is a link when removal is allowed and
					// grey text otherwise. Without it, the column is hidden and control falls
					// through; 0 matches neither 7 nor 3, so the result is "".
					if (YRCPlatformUI.equals(YCD_DELETECONTAINER_COLUMN_INDEX, columnIndex)) {
						if (YRCPlatformUI.hasPermission("SOPSOM0620")) {
							if (behavior.isModificationAllowed("remove")) {
								return "TableLink";
							}
							return "GreyText";
						} else {
							YCDTableUtils.hideTableClmWitoutRedraw(parent.tblContainerDetails, YCD_DELETECONTAINER_COLUMN_INDEX,
									1);
						}
					}
					
					// Modify column follows the same rule as delete under its own permission code,
					// hiding column 7 when permission is absent.
					if (YRCPlatformUI.equals(YCD_MODIFY_COLUMN_INDEX, columnIndex)) {
						if (YRCPlatformUI.hasPermission("SOPSOM0621")) {
							if (behavior.isModificationAllowed("modify")) {
								return "TableLink";
							}
							return "GreyText";
						} else {
							YCDTableUtils.hideTableClmWitoutRedraw(parent.tblContainerDetails, YCD_MODIFY_COLUMN_INDEX,
									1);
						}
					}
					
					// The tracking number becomes a link only when the row carries a non-empty
					// TrackingNo attribute.
					if (YRCPlatformUI.equals(YCD_TRACKING_NO_COLUMN_INDEX, columnIndex) && !YRCPlatformUI.isVoid(trackingNo)) {
						return "TableLink";
					}

					return "";
				}

				public void linkSelected(Object element, int columnIndex) {
					Element e = (Element) element;

					String trackingNo = YRCXmlUtils.getAttribute(e, "TrackingNo");
					String modificationType = null;
					// The delete action checks only the behavior's remove rule, not the
					// permission. The row is removed only if the confirmation dialog returns yes.
					if (columnIndex == YCD_DELETECONTAINER_COLUMN_INDEX) {
						modificationType = "remove";
						if (behavior.isModificationAllowed(modificationType)) {
							if (showWarningConfirmation("Container_will_be_deleted", "Container_Delete")) {
								behavior.removeCurrentLine(e);
							}
						}
					}
					if (columnIndex == YCD_MODIFY_COLUMN_INDEX) {
						modificationType = "modify";
						if (behavior.isModificationAllowed(modificationType)) {
							behavior.modifyContainer(e);
						}
					}
					
					// Launches the URL with the platform's associated program only when the user
					// exit is implemented for the current enterprise; otherwise the click does
					// nothing.
					if (columnIndex == YCD_TRACKING_NO_COLUMN_INDEX && !YRCPlatformUI.isVoid(trackingNo)) {
						 enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
				          boolean userexitImplemented = YCDPackContainerWizardPageHelper.checkIfUserExitIsImplemented("com.pelmevel.pca.ycd.japi.ue.YCDGetTrackingNumberURLUE",enterpriseCode);	
				          if (userexitImplemented) {
				        	  Element shipmentElem = behavior.getModel("ShipmentDetails_output");
				        	  Element container = e;
				        	  url = YCDPackContainerWizardPageHelper.callUEAndUpdateContainer(shipmentElem,container);
				        	  Program.launch(url);
							}	
					}
					
				}
			};
			tblItemsToPackbd.setLinkProvider(linkProvider);
			
			// The delete-column icon follows the same remove check as the link theme; every other
			// column gets no image.
			tblItemsToPackbd.setImageProvider(new IYRCTableImageProvider(){

				public String getImageThemeForColumn(Object element, int columnIndex) {
					String modificationType = "remove";

					if (columnIndex == YCD_DELETECONTAINER_COLUMN_INDEX && behavior.isModificationAllowed(modificationType)) {
						return "ButtonUnavailableIcon";
					} else if (columnIndex == YCD_DELETECONTAINER_COLUMN_INDEX && !behavior.isModificationAllowed(modificationType)) {
						return "DisabledCancelButton";
					}
					return "";				}});

			IYRCTableColorProvider colorProvider = null;
			if (YRCPlatformUI.equals(controlName, "tblContainerDetails")) {
				// A row is greyed only when both modify and remove are disallowed; if either is
				// allowed, the default colour is used.
				colorProvider = new IYRCTableColorProvider() {

					public String getColorTheme(Object element, int columnIndex) {
						boolean useGreyText = !behavior.isModificationAllowed("modify") && !behavior.isModificationAllowed("remove");
						if (useGreyText) {
							return "GreyText";
						} else {
							return "";

						}
					}

				};

			}
			// colorProvider is always non-null at this point, because the outer branch already
			// matched "tblContainerDetails". It is not replaced later for this table.
			tblItemsToPackbd.setColorProvider(colorProvider);

			// Gives a tooltip only for the @canRemoveContainer property and returns null for all
			// others.
			tblItemsToPackbd.setTooltipTextProvider(new IYRCTableTooltipTextProvider() {

				public String getText(Element element, String property) {
					if (YRCPlatformUI.equals(property, "@canRemoveContainer")) {
						return YRCPlatformUI.getString("Delete_Container");
					}
					return null;
				}

			});

			// The cell modifier is built only for the container table; inside this branch the
			// check always succeeds.
			YCDPackShipmentWizardPageCellModifier cellModifier = null;
			if (YRCPlatformUI.equals(controlName, "tblContainerDetails")) {
				cellModifier = new YCDPackShipmentWizardPageCellModifier();
			}
			tblItemsToPackbd.setCellModifier(cellModifier);
			tblItemsToPackbd.setCellModifierRequired(true);
		}

		IYRCTableColorProvider itemsColorProvider = null;
		if (YRCPlatformUI.equals(controlName, "tblItemsToPack")) {
			itemsColorProvider = new IYRCTableColorProvider() {

				public String getColorTheme(Object element, int columnIndex) {
					Element currentElement = (Element) element;
					// Greys a row when its OrderLine child is a bundle parent.
					boolean useGreyText = YCDBundleUtil.isBundleParent(YRCXmlUtils.getChildElement(currentElement, "OrderLine"));
					if (useGreyText) {
						return "GreyText";
					} else {
						return "";
					}
				}
			};
			// Shows the large bundle icon in column 2 only for rows whose OrderLine is a bundle
			// component.
			tblItemsToPackbd.setImageProvider(new IYRCTableImageProvider() {
				public String getImageThemeForColumn(Object element, int columnIndex) {
					Element currentElement = (Element) element;
					if (columnIndex == YCD_BUNDLE_INDICATOR_COLUMN_INDEX
							&& YCDBundleUtil.isBundleComponent(YRCXmlUtils.getChildElement(currentElement, "OrderLine"))) {
						return YCDBundleUtil.getLargeThemeForBundleIcon();
					}
					return "";
				}
			});

			// Replaces the local link provider variable. Only the order-number column is a link,
			// and clicking it opens order details for that row through the behavior.
			linkProvider = new IYRCTableLinkProvider() {
				public String getLinkTheme(Object element, int columnIndex) {
					if (YRCPlatformUI.equals(YCD_ORDERNO_COLUMN_INDEX, columnIndex)) {
						return "TableLink";
					} else {
						return "";
					}
				}

				public void linkSelected(Object element, int columnIndex) {
					Element e = (Element) element;
					if (columnIndex == YCD_ORDERNO_COLUMN_INDEX) {
						behavior.launchOrderDetails(e);
					}
				}
			};
			tblItemsToPackbd.setLinkProvider(linkProvider);

		}
		// This runs for every control name except the container table, which keeps the colour
		// provider set above.
		if (!YRCPlatformUI.equals(controlName, "tblContainerDetails")) {
			tblItemsToPackbd.setColorProvider(itemsColorProvider);
		}
		// url image provider for the first column of the table
		tblItemsToPackbd.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0, parent.tblItemsToPack));

	}

	public void setAdditionalLabelBindingAttributes(YRCLabelBindingData lblContainerItemsTitlebd, String controlName) {

	}

	public void setAdditionalLinkBindingAttributes(YRCLinkBindingData lnkNewContainerbd, String controlName) {

	}

	public void setAdditionalButtonBindingAttributes(YRCButtonBindingData bttnClosebd, String controlName) {

	}

	/**
	 * Resolves the OrderLine child once. Image and description columns read from it, UOM and the
	 * quantity columns delegate to the behavior with the whole row element, and unmatched column
	 * names yield null.
	 */
	public String getColumnText(Element element, String controlName) {
		Element OrderLine = YRCXmlUtils.getChildElement(element, "OrderLine");

		if (YRCPlatformUI.equals(controlName, "tblClmnItemImage")) {
			return YCDItemUtils.getImageUrlForItem(OrderLine);
		}
		if (YRCPlatformUI.equals(controlName, "tblClmnItemDesc")) {
			return YCDItemUtils.getItemDisplay(OrderLine, "DISPLAY");
		}
		if (YRCPlatformUI.equals(controlName, "tblClmnUOM")) {
			return behavior.getLocalisedUOM(element, controlName);
		}
		if (YRCPlatformUI.equals(controlName, "tblClmnModifyLink")) {
			return YRCPlatformUI.getString("Modify_Col");
		}
		if (YRCPlatformUI.equals(controlName, "tblClmnQtyToPack")) {
			return behavior.calculateQuantity(element);
		}
		if (YRCPlatformUI.equals(controlName, "tblClmnTotalQty")) {
			return behavior.calculateTotalQuantity(element);
		}
		if (YRCPlatformUI.equals(controlName, "tblClmnDistinctItems")) {
			return behavior.calculateDistinctItems(element);
		}
		return null;
	}

	
	/**
	 * Every selection event advances to the next page, whatever control raised it.
	 */
	public void widgetSelected(SelectionEvent e, String controlName) {
		behavior.showNextPage();
	}

	/**
	 * Shows a yes/no confirmation dialog and returns true when yes is chosen.
	 */
	private static boolean showWarningConfirmation(String title, String message) {
		// Only the FS_YES key counts as confirmation; any other selected option returns false.
		String[] buttonTextKeys = null;
		buttonTextKeys = new String[2];
		buttonTextKeys[0] = "FS_YES";
		buttonTextKeys[1] = "FS_NO";
		YCDOptionDialog dialog = new YCDOptionDialog(title, message, buttonTextKeys, 4, "Ok_Button");

		if (YRCPlatformUI.equals("FS_YES", dialog.getSelectedOption())) {
			return true;
		}
		return false;
	}

	class YCDPackShipmentWizardPageCellModifier extends YRCCellModifier2 {

		/**
		 * Created once per modifier and returned unchanged from every validation call.
		 */
		YRCValidationResponse response = new YRCValidationResponse(1, "");

		protected String getModifiedValue(String property, String value, Element element) {
	
			// Returns null for every property and value.
			return null;
		}

		protected boolean allowModify(String property, String value, Element element) {
		

			if (YRCPlatformUI.equals(property, "@canRemoveContainer") && behavior.isModificationAllowed("remove")) {
		
				return true;
			}
			if (YRCPlatformUI.equals(property, "@canModifyContainer") && behavior.isModificationAllowed("modify")) {
			
				return true;
			}

			return false;
		}

		protected YRCValidationResponse validateModifiedValue(String property, String value, Element element) {

			return response;
		}
		
		}
}
