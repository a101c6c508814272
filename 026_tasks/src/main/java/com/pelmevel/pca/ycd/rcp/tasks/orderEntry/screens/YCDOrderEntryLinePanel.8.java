package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.ArrayList;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

public class YCDOrderEntryLinePanel extends Composite implements
		IYRCComposite, YCDOverridePricePanelObserver , IYCDUIChangeSource {

	private YCDOrderEntryLinePanelBehavior myBehavior;
	private YCDOrderEntryLinePanel currentLinePnl;

	private int MODE = -1, STATUS = 0;
	private int DEL_METHOD_DISABLE = 0;

	private Composite pnlRoot = null;

	private Text txtUnitPrice = null;

	private Link lnkUnitPrice=null;


	private Text txtLineTotal = null;

	private Text txtListPrice = null;

	private Label lblPickInfo = null,lblShipInfo,lblDelInfo,lblPickFromOtherStoreInfo;

	private Button rbtnPickFromOtherStore;

	private Button rbtnShip = null,rbtnPick= null,rbtnDel = null,btnImgRemoveLine;
	private Link lnkChooseStores=null;

	private int lineNo = -1;

	// delivery method attributes
	private String defaultDel = "";
	private String orderLineKey = "";
	private boolean isShipToAddressAvailable = false, isSelected = false,isKitLine=false;
	private Label lblPickUpNode=null;
	
	private boolean isStoreEnabled=true;
	private boolean isCancelallowed=false;
	
	private String showDeliverySeparately="";
	private ArrayList disabledDeliveryMethods=new ArrayList();
	private boolean isStylizedItem=false;
	private boolean isLineBeingReplaced=false;

	public void disableDeliveyMethod(boolean isDeliveryAllowed,
			boolean isShippingAllowed, boolean isPickupAllowed) {

		// Mode 2 leaves the delivery method controls and the default untouched.
		if (MODE == 2)
			return;
		
		// A PICK default is kept only while pickup is allowed; an empty, SHP or DEL default is
		// recomputed from the current flags.
		if (!isPickupAllowed||YRCPlatformUI.isVoid(defaultDel)||YRCPlatformUI.equals(defaultDel, "SHP")||YRCPlatformUI.equals(defaultDel, "DEL")) {
			
			// With "N", shipping and delivery are one option. The default falls to DEL unless
			// shipping is the only one allowed.
			if(YRCPlatformUI.equals(showDeliverySeparately, "N")){
				if(isShippingAllowed&&!isDeliveryAllowed){//if shipping is allowed and delivery is not allowed
					
					defaultDel = "SHP";
				}else{
					defaultDel = "DEL";
				}
			}else{	
			
			// When shipping and delivery are both allowed or both refused, an existing default is
			// left unchanged.
			if (isShippingAllowed&&!isDeliveryAllowed)//if shipping is allowed and delivery is not allowed
				defaultDel = "SHP";
			else if(!isShippingAllowed&&isDeliveryAllowed)//if shipping is not allowed and delivery is allowed
				defaultDel = "DEL";
			}
			
		}

		if(!isStoreEnabled){// without stores the delivery controls are left as they are
			return;
		}
		
		
		if(YRCPlatformUI.equals(showDeliverySeparately, "N")){
			// In combined mode a line may use home delivery if either shipping or delivery is
			// allowed.
			isDeliveryAllowed=isDeliveryAllowed||isShippingAllowed;
			// Earlier calls leave their entries in disabledDeliveryMethods, so a method refused
			// once stays refused. Only the first match in the order PICK, SHP, BOTH is applied.
			if(disabledDeliveryMethods.contains("PICK")){
				isPickupAllowed=false;
			}else if(disabledDeliveryMethods.contains("SHP")){
				isDeliveryAllowed=false;
			}else if(disabledDeliveryMethods.contains("BOTH")){
				isPickupAllowed=false;
				isDeliveryAllowed=false;
			}
			
			// DEL_METHOD_DISABLE here: 3 both refused, 1 pickup refused, 2 delivery refused, 0
			// none.
			if(!isPickupAllowed&&!isDeliveryAllowed){
				  DEL_METHOD_DISABLE = 3;
				  disabledDeliveryMethods.add("BOTH");
			}else if (!isPickupAllowed) {
				DEL_METHOD_DISABLE = 1;
				disabledDeliveryMethods.add("PICK");
			}else if (!isDeliveryAllowed){
				DEL_METHOD_DISABLE = 2;
				disabledDeliveryMethods.add("SHP");
			}else{
				DEL_METHOD_DISABLE = 0;
				disabledDeliveryMethods.add("NONE");
			}

			// Pickup is refused, so the selection moves to the ship button before pick is
			// disabled.
			if (!isPickupAllowed) {
				
				disabledDeliveryMethods.add("PICK");
				
					if (rbtnPick.getSelection())
						rbtnPick.setSelection(false);
					rbtnShip.setSelection(true);
					rbtnPick.setEnabled(false);
					select$DeselectRadioButtons(rbtnShip);
					if (null != lblPickInfo)
						lblPickInfo.setText(YRCPlatformUI
								.getString("notAllowed"));

				// The other-store button and the choose-stores link are alternatives; the
				// pickup-node label takes over the link's place only when there is no other-store
				// button.
				if (null !=rbtnPickFromOtherStore) {
					if (rbtnPickFromOtherStore.getSelection())
						rbtnPickFromOtherStore.setEnabled(false);
					rbtnPickFromOtherStore.setSelection(false);
					lblPickFromOtherStoreInfo.setText(YRCPlatformUI
							.getString("notAllowed"));
				} else if (null != lnkChooseStores) {
					YCDUIUtils.excludeField(lnkChooseStores, true);
					((GridData) lblPickUpNode.getLayoutData()).horizontalSpan = 2;
					YCDOrderEntryUtils.showWidget(lblPickUpNode);
					lblPickUpNode
					.setText(YRCPlatformUI.getString("notAllowed"));

				}
			}
			if (!isDeliveryAllowed) {
				disabledDeliveryMethods.add("SHP");
				
					if (rbtnShip.getSelection())
						rbtnShip.setSelection(false);
				if (null != lnkChooseStores) {
					lnkChooseStores.setEnabled(false);
				}
					// With delivery refused, pickup becomes the default and the selected button.
					defaultDel="PICK";
					rbtnPick.setSelection(true);
					rbtnShip.setEnabled(false);
					select$DeselectRadioButtons(rbtnPick);
					lblShipInfo.setText(YRCPlatformUI
							.getString("notAllowed"));
			}
			
		}else{
			// Separate mode checks earlier entries in the order PICK, SHP, DEL, ALL and applies
			// only the first match.
			if(disabledDeliveryMethods.contains("PICK")){
				isPickupAllowed=false;
			}else if(disabledDeliveryMethods.contains("SHP")){
				isShippingAllowed=false;
			}else if(disabledDeliveryMethods.contains("DEL")){
				isDeliveryAllowed=false;
			}else if(disabledDeliveryMethods.contains("ALL")){
				isPickupAllowed=false;
				isShippingAllowed=false;
				isDeliveryAllowed=false;
			}
			
			
			 // DEL_METHOD_DISABLE here: 3 all refused, 1 pickup, 2 shipping, 4 delivery, 0 none.
			 // The first refused method in that order decides the value.
			 if(!isPickupAllowed&&!isDeliveryAllowed&&!isShippingAllowed){
				  DEL_METHOD_DISABLE = 3;
				  disabledDeliveryMethods.add("ALL");
			}else if (!isPickupAllowed) {
				DEL_METHOD_DISABLE = 1;
				disabledDeliveryMethods.add("PICK");
			}else if (!isShippingAllowed){
				DEL_METHOD_DISABLE = 2;
				disabledDeliveryMethods.add("SHP");
			}else if (!isDeliveryAllowed){
				DEL_METHOD_DISABLE = 4;
				disabledDeliveryMethods.add("DEL");
			}else{
				DEL_METHOD_DISABLE = 0;
				disabledDeliveryMethods.add("NONE");
			}

			// Order matters. The pickup and shipping handlers add their entries first, and the
			// delivery handler reads them to pick a fallback. Shipping may also move the default
			// to DEL, which the delivery handler then moves on.
			if(!isPickupAllowed)callPickupNotAllowedMethod();
			if(!isShippingAllowed) callShippingNotAllowedMethod();
			if(!isDeliveryAllowed) callDeliveryNotAllowedMethod();
			
		}
		
		// The "notAllowed" labels change text length, so the row is laid out again.
		rbtnShip.getParent().layout(true);
	}
	/**
	 * Fallback for a DEL default: pickup if it is not refused, otherwise ship. A PICK default
	 * stays on pickup unless pickup is refused. A SHP default tries ship, then pickup.
	 */
	private void callDeliveryNotAllowedMethod() {
		disabledDeliveryMethods.add("DEL");
		if (rbtnDel.getSelection()){
			rbtnDel.setSelection(false);
		}
		if (null != lnkChooseStores) {
			lnkChooseStores.setEnabled(false);
		}
		if("DEL".equals(defaultDel)){
			defaultDel="PICK";
			if(!disabledDeliveryMethods.contains("PICK")) {
				rbtnPick.setSelection(true);

				select$DeselectRadioButtons(rbtnPick);

			}else{
				rbtnShip.setSelection(true);
				select$DeselectRadioButtons(rbtnShip);	
			}
		}
		else if("PICK".equals(defaultDel)){
			if(!disabledDeliveryMethods.contains("PICK")) {
				rbtnPick.setSelection(true);
				if (null != lnkChooseStores)
				lnkChooseStores.setEnabled(true);
				select$DeselectRadioButtons(rbtnPick);

			}else{
				rbtnShip.setSelection(true);
				select$DeselectRadioButtons(rbtnShip);	
			}
		}
		else if ("SHP".equals(defaultDel)){
			if(!disabledDeliveryMethods.contains("SHP")) {
				rbtnShip.setSelection(true);
				select$DeselectRadioButtons(rbtnShip);
			}else if(!disabledDeliveryMethods.contains("PICK")){
				rbtnPick.setSelection(true);
				if (null != lnkChooseStores)
					lnkChooseStores.setEnabled(true);
				select$DeselectRadioButtons(rbtnPick);
			}
		}
		rbtnDel.setEnabled(false);
		lblDelInfo.setText(YRCPlatformUI
				.getString("notAllowed"));
	}
	/**
	 * A SHP default falls to DEL. If delivery is also refused, callDeliveryNotAllowedMethod runs
	 * afterwards and moves it again.
	 */
	private void callShippingNotAllowedMethod() {
		disabledDeliveryMethods.add("SHP");
		rbtnShip.setEnabled(false);
		if (rbtnShip.getSelection())
			rbtnShip.setSelection(false);
		if ("SHP".equals(defaultDel)) {
			rbtnDel.setSelection(true);
			select$DeselectRadioButtons(rbtnDel);
			defaultDel = "DEL";
		}else if("PICK".equals(defaultDel)){
			rbtnPick.setSelection(true);
			
			if (null != lnkChooseStores)
				lnkChooseStores.setEnabled(true);
			select$DeselectRadioButtons(rbtnPick);
		}
		lblShipInfo.setText(YRCPlatformUI
				.getString("notAllowed"));
	}
	private void callPickupNotAllowedMethod() {
		disabledDeliveryMethods.add("PICK");
		rbtnPick.setEnabled(false);
		if (rbtnPick.getSelection())
			rbtnPick.setSelection(false);
		if (defaultDel == "PICK") {
			rbtnShip.setSelection(true);
			select$DeselectRadioButtons(rbtnShip);
		}
		if (null != lblPickInfo)
			lblPickInfo.setText(YRCPlatformUI
					.getString("notAllowed"));

		if (null != rbtnPickFromOtherStore) {
			if (rbtnPickFromOtherStore.getSelection())
				rbtnPickFromOtherStore.setEnabled(false);
			rbtnPickFromOtherStore.setSelection(false);
			lblPickFromOtherStoreInfo.setText(YRCPlatformUI
					.getString("notAllowed"));
		} else if (null != lnkChooseStores) {
			YCDUIUtils.excludeField(lnkChooseStores, true);
			((GridData) lblPickUpNode.getLayoutData()).horizontalSpan = 2;
			YCDOrderEntryUtils.showWidget(lblPickUpNode);
			
			lblPickUpNode
			.setText(YRCPlatformUI.getString("notAllowed"));
		}
	}
	/**
	 * The flag is always stored. The background is only changed while the panel exists and is not
	 * disposed.
	 */
	public void showLineSelected(boolean isSelected) {
		this.isSelected = isSelected;
		if (null != pnlRoot && !pnlRoot.isDisposed())
			if (isSelected) {
				pnlRoot.setBackground(YRCPlatformUI
						.getBackGroundColor("TaskComposite"));
			} else {
				pnlRoot.setBackground(YRCPlatformUI
						.getBackGroundColor("Composite"));
			}
	}

	public void isShipToAddressAvailable(boolean isShipToAddressAvailable) {
		this.isShipToAddressAvailable = isShipToAddressAvailable;
	}

	public void deleteCurrentLine(boolean b) {
		deleteCurrentLine(b, false);

	}

	public void deleteCurrentLine(boolean popup,
			boolean overrideCancelButtonNotShown) {
		deleteCurrentLine(popup, overrideCancelButtonNotShown,false);
	}

	public void deleteCurrentLine(boolean popup,
			boolean overrideCancelButtonNotShown,boolean deleteProgmatically) {

		// A user delete needs a visible, enabled remove button. The override and programmatic
		// flags bypass this check.
		if (!(btnImgRemoveLine.isVisible() && btnImgRemoveLine.isEnabled())&&!overrideCancelButtonNotShown&&!deleteProgmatically)
			return;

		// Outside mode 0, the override is still refused unless the behavior allows cancel
		// modification or the item is stylized.
		if (overrideCancelButtonNotShown && MODE != 0
			    && !myBehavior.isCancelModificationAllowed()&&!isStylizedItem) {
			return;
		}


		int selectedDialogOption = 1;
		// Status 0 and 2 never ask for confirmation. Option 0 means go ahead and option 1 means
		// stop.
		if (STATUS == 0
				|| STATUS == 2)
			popup = false;

		if (popup) {


			selectedDialogOption = YCDOrderEntryUtils.openConfirmDialog(
					YRCPlatformUI.getShell(), "Warning", "Item_Delete");
		} else {
			selectedDialogOption = 0;
		}
		if (selectedDialogOption == 0) {
			if (MODE == 0) {
				if (myBehavior.isCancelLineRequired()) {

					// openBox
					if (myBehavior.isOpenBoxItem()) {
						String str = myBehavior.getOpenBoxID();
						raiseEvent("removeopenboxid",
								null, str, "", "");
					}

					String olRelationType = (String) this.currentLinePnl
							.getData("ycdRelationType");
					// Check if parent is deleted and associated component items
					// needs to be removed as well
					int data = this.shouldRelatedLinesBeDeleted(olRelationType,
							false);
					String relationshipKey = (String) this.currentLinePnl
							.getData("AssociationType");
					// A parent line sends an empty relationship key. A child or unrelated line
					// sends its AssociationType.
					if (data == 0) {
						// parent is getting removed
						raiseEvent("deleteLines",
								null, YCDOrderEntryUtils.getStringForLines(
										this.lineNo, this.orderLineKey, ""),
								orderLineKey,
								(String) this.currentLinePnl
										.getData("ycdParent"));
					} else {

						if (YRCPlatformUI.isVoid(olRelationType)
								|| YRCPlatformUI.equals(olRelationType,
										"ycdChild")) {
							raiseEvent(
									"deleteLines",
									null,
									YCDOrderEntryUtils.getStringForLines(
											this.lineNo, this.orderLineKey,
											relationshipKey), orderLineKey,
									(String) this.currentLinePnl
											.getData("ycdParent"));
						}

					}

				} else {

					String olRelationType = (String) this.currentLinePnl
							.getData("ycdRelationType");
					int data = this.shouldRelatedLinesBeDeleted(olRelationType,
							false);
					if (data != 0 && !YRCPlatformUI.isVoid(olRelationType)
							&& !YRCPlatformUI.equals(olRelationType,
									"ycdChild")) {
						// only unrelated or child lines are removed here
						return;
					}

					this.removeline(deleteProgmatically);
				}
			} else {

				// These statuses only drop the panel. No delete or cancel event is raised.
				if ((STATUS == 0)
						|| (STATUS == 2)) {
					/*
					 * Just remove the line. Do not show the confirmation to
					 * user once again, since user is already asked for
					 * confirmation
					 */
					disposeCurrentPanel();

				} else {
					if(isStylizedItem){
						String olRelationType = (String) this.currentLinePnl
						.getData("ycdRelationType");
						int data = this.shouldRelatedLinesBeDeleted(olRelationType,
								false);
						String relationshipKey = (String) this.currentLinePnl
						.getData("AssociationType");
						if (data == 0) {
							// parent is getting removed
							raiseEvent(
									"removeStyleItems",
									getDraftOrderLineElem(),
									YCDOrderEntryUtils.getStringForLines(
											this.lineNo, this.orderLineKey, ""),
											orderLineKey,
											(String) this.currentLinePnl
											.getData("ycdParent"));
						} else {

							if (YRCPlatformUI.isVoid(olRelationType)
									|| YRCPlatformUI.equals(olRelationType,
											"ycdChild")) {
								raiseEvent(
										"removeStyleItems",
										getDraftOrderLineElem(),
										YCDOrderEntryUtils.getStringForLines(
												this.lineNo, this.orderLineKey,
												relationshipKey), orderLineKey,
												(String) this.currentLinePnl
												.getData("ycdParent"));
							}

						}
						// A stylized line in mode 2 outside a draft order keeps its panel. Its
						// style-size link is hidden and the remove button disabled.
						if(!myBehavior.getDraftOrderFlag()&&MODE==2) {
							showLinkStyleSize(false);
							btnImgRemoveLine.setEnabled(false);
						}else{
							disposeCurrentPanel();
						}
					}else if (!isCancelallowed&&!overrideCancelButtonNotShown || MODE != 2) {

						// openBox
						if (myBehavior.isOpenBoxItem()) {
							String str = myBehavior.getOpenBoxID();
							raiseEvent(
									"removeopenboxid",
									null, str, "", "");
						}

						String olRelationType = (String) this.currentLinePnl
								.getData("ycdRelationType");
						// Check if parent is deleted and associated
						// component items needs to be removed as well
						int data = this.shouldRelatedLinesBeDeleted(
								olRelationType, false);
						String relationshipKey = (String) this.currentLinePnl
								.getData("AssociationType");
						// Without an orderLineKey no delete event is raised and the panel is only
						// disposed here.
						if (!YRCPlatformUI.isVoid(orderLineKey) && data == 0) {
							// parent is getting removed
							raiseEvent(
									"deleteLines",
									null,
									YCDOrderEntryUtils.getStringForLines(
											this.lineNo, this.orderLineKey, ""),
											orderLineKey,
											(String) this.currentLinePnl
											.getData("ycdParent"));
						} else if (!YRCPlatformUI.isVoid(orderLineKey)
								&& (YRCPlatformUI.isVoid(olRelationType) || YRCPlatformUI
										.equals(olRelationType, "ycdChild"))) {
							raiseEvent(
									"deleteLines",
									null,
									YCDOrderEntryUtils.getStringForLines(
											this.lineNo, this.orderLineKey,
											relationshipKey), orderLineKey,
									(String) this.currentLinePnl
											.getData("ycdParent"));
						} else if (YRCPlatformUI.isVoid(orderLineKey)) {
							disposeCurrentPanel();
						}
					} else {
						// if the agent CSR is trying to cancel the
						// items that are added to pending order
						String olRelationType = (String) this.currentLinePnl
								.getData("ycdRelationType");
						int data = this.shouldRelatedLinesBeDeleted(olRelationType,
								false);
						String relationshipKey = (String) this.currentLinePnl
								.getData("AssociationType");
						// The behavior is marked cancelled before the cancelLines event is raised.
						myBehavior.markAsCancelled();
						if (data == 0) {
							// parent is getting removed
							raiseEvent(
									"cancelLines",
									getDraftOrderLineElem(),
									YCDOrderEntryUtils.getStringForLines(
											this.lineNo, this.orderLineKey, ""),
											orderLineKey,
											(String) this.currentLinePnl
											.getData("ycdParent"));
						} else {
							if (YRCPlatformUI.isVoid(olRelationType)
									|| YRCPlatformUI.equals(olRelationType,
											"ycdChild")) {
								raiseEvent(
										"cancelLines",
										getDraftOrderLineElem(),
										YCDOrderEntryUtils.getStringForLines(
												this.lineNo, this.orderLineKey,
												relationshipKey), orderLineKey,
												(String) this.currentLinePnl
												.getData("ycdParent"));
							}
						}
					}
				}
			}

		} else if (selectedDialogOption == 1) {
			return;
		}
	}

	private int shouldRelatedLinesBeDeleted(String olRelationType) {
		if (!YRCPlatformUI.isVoid(olRelationType)
				&& !YRCPlatformUI.equals(olRelationType, "ycdChild")) {
			String buttonTextKeys[] = { "FS_YES",
					"FS_NO" };
			YCDOptionDialog dialog = new YCDOptionDialog(
					"Warning",
					"Deleting_Parent_Line_deletes_child_line",
					buttonTextKeys, 4,
					"FS_YES");
			int result = dialog.getSelectedIndex();
			return result;
		} else
			return -1;

	}

	/**
	 * Returns -1 for an empty relation type or ycdChild. For other types it returns 0, or the
	 * dialog index when popup is set.
	 */
	private int shouldRelatedLinesBeDeleted(String olRelationType, boolean popup) {
		if (!YRCPlatformUI.isVoid(olRelationType)
				&& !YRCPlatformUI.equals(olRelationType, "ycdChild")) {
			if (popup) {
				// pop up is required.

				String buttonTextKeys[] = { "FS_YES",
						"FS_NO" };
				YCDOptionDialog dialog = new YCDOptionDialog(
						"Warning", "Deleting_Parent_Line_deletes_child_line",
						buttonTextKeys, 4,
						"FS_NO");
				int result = dialog.getSelectedIndex();
				return result;
			} else
				return 0;

		} else
			return -1;

	}

	public void showItemDetailsForCurrentLine() {
		if (STATUS == 1)
			myBehavior.showItemDetails();
	}

	/**
	 * The focus event is raised while lineNo and the panel are still valid, before dispose.
	 */
	private void disposeCurrentPanel() {

		raiseEvent("setFocusToNextComposite", null, String.valueOf(lineNo),
				"", "");
		currentLinePnl.dispose();
		raiseEvent("refreshLineScrlollPnl", null, "", "", "");

		// The CSR message is shown only for statuses other than 0 and 2. A line being replaced
		// gets the replaced message instead of the removed one.
		if (STATUS != 0 && STATUS != 2) {
			if(isLineBeingReplaced)
				raiseEvent("updateCSRMsg", null,
						"YCD_CSRM_ITEM_REPLACED", "", "");
			else
				raiseEvent("updateCSRMsg", null,
						"YCD_CSRM_ITEM_REMOVED", "", "");
		}

		// The line total reset is queued to run after the current UI event has finished, once the
		// disposed panel is gone from the layout.
		Display.getDefault().asyncExec(new Runnable() {

			@Override
			public void run() {
				raiseEvent("resetLineTotal", null, null, null, null);
			}
		});

	}

	public void setToolTipforTextFieldsAndHideListPriceIfRequired() {

		
		txtUnitPrice.setToolTipText(txtUnitPrice.getText());
		
		lnkUnitPrice.setToolTipText(txtUnitPrice.getText());
		// The texts are compared as strings, so "10.00" and "10.0" count as different and the list
		// price stays visible. Kit lines and bundle parents always hide it.
		if(txtUnitPrice.getText().equals(txtListPrice.getText())||isKitLine||myBehavior.isBundleParent()){
				myBehavior.hideOrShowControl(txtListPrice, false);
			}
		else{
			// The list price is shown read-only unless the extended control for txtListPrice is
			// hidden.
			if(!myBehavior.isExtendedControlHidden("txtListPrice")){
				
				if(!txtListPrice.isVisible())myBehavior.hideOrShowControl(txtListPrice, true);
				txtListPrice.setEnabled(false);
			}
			
		}
		if(!YRCPlatformUI.isVoid(txtLineTotal)){
				txtLineTotal.setToolTipText(txtLineTotal.getText());
				txtLineTotal.getParent().layout(true);
			}
		
		txtUnitPrice.getParent().layout(true);
	}

}
