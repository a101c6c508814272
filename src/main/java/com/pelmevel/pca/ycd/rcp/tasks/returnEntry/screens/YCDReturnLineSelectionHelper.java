/*
 * Runs the return line selection screen. It creates a collapsible order-detail panel inside a
 * scrolled composite for each order, plus one each for blind and extraneous lines, and keeps them
 * in a map keyed by panel id. It also keeps the scrolled area's size and paging steps in step as
 * panels are added, removed, collapsed or expanded. Tab, return, focus and button events on the
 * item, order and tracking fields become named platform actions, and the way the last item action
 * was triggered is kept in a shared field that the package-level queries read. setBehavior must
 * run before addDynamicCollapsiblePanel or removeAllComposites, because both call into the
 * behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.screens;

import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnLineSelectionOrderDetailPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.TabItem;
import org.w3c.dom.Element;

/**
 * Helper class for YCDReturnLineSelection
 * 
 */
public class YCDReturnLineSelectionHelper implements
		IYCDCollapsibleCompositeListener {

	/**
	 * The screen itself, cast from the composite handed to the constructor; the helper reads and
	 * changes its widgets directly.
	 */
	private YCDReturnLineSelection parent;
	private YCDReturnLineSelectionBehavior behavior;
	/**
	 * Records how the last item action was started: "HOT_KEY" by default and after
	 * clearItemActionFiredType, otherwise "BUTTON", "TAB" or "KEY". It is set just before the
	 * action fires so the isItemActionFired queries answer for that action.
	 */
	private String actionFiredEvent = "HOT_KEY";
	/**
	 * Panel id to the collapsible helper of each dynamic panel. The id is the order number for
	 * ORDER panels and the mode itself for BLIND and EXTRA, so a second panel with an existing id
	 * replaces the map entry.
	 */
	private HashMap<String, YCDCollapsibleCompositeHelper> dynPanels;
	/**
	 * Stays null until setScrollBarIntervals first fetches it; that null check is what limits the
	 * bar setup to one run.
	 */
	private ScrollBar scrBarForPanels;

	/**
	 * 
	 * @param parent
	 * @param FORM_ID
	 * @param input
	 */
	public YCDReturnLineSelectionHelper(Composite parent, String FORM_ID,
			Object input) {
		// Throws ClassCastException if the composite is not a YCDReturnLineSelection.
		this.parent = (YCDReturnLineSelection) parent;
		this.actionFiredEvent = "HOT_KEY";
		this.dynPanels = new HashMap<String, YCDCollapsibleCompositeHelper>();
		scrBarForPanels = null;
	}

	void setBehavior(YCDReturnLineSelectionBehavior behavior) {
		this.behavior = behavior;
		this.parent.btnOpenOrderSearch.setText("");
		this.parent.btnExtraOpenItemSearch.setText("");
		this.parent.btnBlindOpenItemSearch.setText("");
	}

	void paintControl(PaintEvent e, String ctrlName) {
		// Only the data entry panel gets custom painting; paint events from other controls are
		// ignored.
		if (YRCPlatformUI.equals(ctrlName, "pnlDataEntry")) {
			YCDScreenPanelUtils.paintControl(e);
		}
	}

	/**
	 * Method to add a collapsible panel for order information based on the
	 * input.
	 * 
	 * 
	 * 
	 * @param mode
	 * @param order
	 */
	public YCDCollapsibleCompositeHelper addDynamicCollapsiblePanel(
			String mode, Element order) {
		// Derives panel id and title from mode; for example, mode "ORDER" with OrderNo "1001"
		// gives id "1001" and the formatted title for that order.
		String id = "";
		String title = "";
		if (YRCPlatformUI.equals(mode, "ORDER")) {
			id = order.getAttribute("OrderNo");
			title = YRCPlatformUI.getFormattedString(
					"Select_Lines_To_Return_For_Order", new String[] { id });
		} else if (YRCPlatformUI.equals(mode, "BLIND")) {
			id = mode; // if mode is BLIND, there can be only one. So keeping
			// the mode as key.
			title = YRCPlatformUI.getString("Select_Lines_To_Return_Not_On_Order");

		} else if (YRCPlatformUI.equals(mode, "EXTRA")) {
			id = mode; // if mode is EXTRA, there can be only one. So keeping
			// the mode as key.
			title = YRCPlatformUI.getString("Extraneous_Lines_For_Return");

		} else {
			// default mode
			mode = "ORDER";
			// Any unrecognised mode falls back to ORDER, with the literal "ORDER" as both id and
			// title, so all such panels share one map key.
			id = mode;
			title = mode;
		}

		// The order element carries id, title and mode into the new panel, which receives it below
		// as "OrderElement".
		order.setAttribute("PanelID", id);
		order.setAttribute("PanelTitle", title);
		order.setAttribute("PanelMode", mode);

		// set the compsoite grid data
		GridData gd = new GridData();
		// The panel stretches to the full width of pnlIncludedOrders; it only fills vertically
		// within its own row.
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		gd.verticalAlignment = SWT.FILL;
		// create new panel
		HashMap<String, Object> input = new HashMap<String, Object>();
		input.put("IYCDReturnWizardBehavior", behavior.getWizardBehavior());
		input.put("OrderElement", order);
		YCDReturnLineSelectionOrderDetailPanel newPanel = new YCDReturnLineSelectionOrderDetailPanel(
				this.parent.pnlIncludedOrders, SWT.NONE, input);
		newPanel.setLayoutData(gd);
		YCDCollapsibleCompositeHelper newHelper = newPanel
				.getBehavior().getCollapsibleHelper();
		// Registering this helper makes collapse and expand on the new panel call back into
		// panelCollapsed and panelExpanded.
		newHelper.addCollapsibleCompositeListener(this);

		// The panel is bound before initializationComplete is fired on it.
		behavior.addAndBindNewControl(newPanel);

		// An existing entry with the same id is overwritten; the earlier panel stays a child of
		// pnlIncludedOrders but can no longer be found through the map.
		this.dynPanels.put(id, newHelper);

		// fire behavior initialization complete for the newly created composite.
		newPanel.getBehavior().initializationComplete();

		// Recomputes the scrolled content size so the new panel is reachable. The interval setup
		// only takes effect on its first call.
		resetScrolledPanel();
		setScrollBarIntervals();

		return newHelper;

	}

	public void removePanel(final String id, final boolean updateLayout) {

		// Deferred with asyncExec so disposal runs on the UI thread after the current event
		// finishes; id and updateLayout are final so the Runnable can capture them.
		Display.getDefault().asyncExec(new Runnable() {

			@Override
			public void run() {
				// The panel is found through the map, so this lookup has to happen before the
				// entry is removed.
				YCDReturnLineSelectionHelper.this.getDynamicLinesPanel(id)
						.dispose();
				YCDReturnLineSelectionHelper.this.dynPanels.remove(id);
				// When updateLayout is false, the layout and scrolled size are left as they were
				// after disposal.
				if (updateLayout) {

					YCDReturnLineSelectionHelper.this.parent.pnlIncludedOrders
							.layout(true, true);

					resetScrolledPanel();
				}

			}

		});

	}

	public void removeAllComposites() {
		// Removing through the iterator keeps the loop free of ConcurrentModificationException
		// while the map is emptied.
		Iterator dynPanelIter = this.dynPanels.keySet().iterator();
		while (dynPanelIter.hasNext()) {
			String panelKey = (String) dynPanelIter.next();
			this.getDynamicLinesPanel(panelKey).dispose();
			dynPanelIter.remove();
		}

		// Once the panels are disposed, the behavior drops its own record of them.
		behavior.removeAllComposites();
	}

	public YCDCollapsibleCompositeHelper getDynamicCollapsiblePanel(String id) {
		return this.dynPanels.get(id);
	}

	/**
	 * The iterator runs over the live map values; adding or removing a panel while it is in use
	 * makes it throw ConcurrentModificationException.
	 */
	public Iterator getDynamicPanelList() {
		return this.dynPanels.values().iterator();
	}

	public YCDReturnLineSelectionOrderDetailPanel getDynamicLinesPanel(
			String id) {
		YCDCollapsibleCompositeHelper panel = getDynamicCollapsiblePanel(id);
		// Unknown ids return null.
		if (YRCPlatformUI.isVoid(panel)) {
			return null;
		}

		// The helper's root composite sits directly inside the detail panel, so its parent is cast
		// back to the panel type.
		return (YCDReturnLineSelectionOrderDetailPanel) panel.getRootComposite()
				.getParent();
	}

	public void widgetSelected(SelectionEvent e, String ctrlName) {

		// btnBlindAppendItem
		if (YRCPlatformUI.equals(ctrlName, "btnBlindAppendItem")) {
			// Marks the trigger as a button click before the action runs and reads it.
			this.actionFiredEvent = "BUTTON";
			YRCPlatformUI
					.fireAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryAppendBlindItemAction");
		}
		// btnExtraAppendItem
		else if (YRCPlatformUI.equals(ctrlName, "btnExtraAppendItem")) {
			this.actionFiredEvent = "BUTTON";
			YRCPlatformUI
					.fireAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryAppendExtraItemAction");
		}
	}

	public void bindingRegistered() {

	}

	/**
	 * Sizes the scrolled area once the screen's widgets exist.
	 */
	public void screenInitialized() {
		resetScrolledPanel();
	}

	private void setScrollBarIntervals() {
		// Runs only once, so the height read on that first call sets the paging steps even if the
		// panel is later resized.
		if (YRCPlatformUI.isVoid(scrBarForPanels)) {
			scrBarForPanels = this.parent.scrllCmpstOrderPanels
					.getVerticalBar();

			// Example: a 230-pixel viewport gives 230 / 50 = 4 lines, so a page is 200 pixels, a
			// whole number of 50-pixel steps; a viewport under 50 pixels gives a page increment of
			// 0.
			int scrollInterval = 50;
			int panelHeight = parent.scrllCmpstOrderPanels.getSize().y;

			int displayableLines = (int) Math
					.floor(panelHeight / scrollInterval);
			int pageHeight = scrollInterval * displayableLines;

			this.scrBarForPanels.setIncrement(scrollInterval);
			this.scrBarForPanels.setPageIncrement(pageHeight);
		}
	}

	/**
	 * Moves the origin by one page from the bar's current selection, e.g. selection 120 and page
	 * 200 scroll down to 320. Directions other than "down" and "up" do nothing.
	 */
	void pageDownUp(String direction) {
		// Fetches the scroll bar if no panel has been added yet.
		setScrollBarIntervals();
		if (YRCPlatformUI.equals(direction, "down")) {

			// Uses the scroll bar fetched by setScrollBarIntervals.
			this.parent.scrllCmpstOrderPanels.setOrigin(0,
					this.scrBarForPanels.getSelection()
							+ this.scrBarForPanels.getPageIncrement());
			this.parent.scrllCmpstOrderPanels.layout(true, true);
		} else if (YRCPlatformUI.equals(direction, "up")) {

			this.parent.scrllCmpstOrderPanels.setOrigin(0,
					this.scrBarForPanels.getSelection()
							- this.scrBarForPanels.getPageIncrement());
			this.parent.scrllCmpstOrderPanels.layout(true, true);
		}
	}

	/**
	 * Measures pnlIncludedOrders with a width hint of 0 and flushed layout caches, and uses that
	 * as the minimum content size so vertical scrolling appears once the panels outgrow the
	 * viewport.
	 */
	void resetScrolledPanel() {
		this.parent.scrllCmpstOrderPanels
				.setContent(this.parent.pnlIncludedOrders);
		this.parent.scrllCmpstOrderPanels.setMinSize(this.parent.pnlIncludedOrders
				.computeSize(0, SWT.DEFAULT, true));
		this.parent.scrllCmpstOrderPanels.layout(true, true);

	}

	public void setAdditionalLabelBindingAttributes(
			YRCLabelBindingData lblDataEntryTitlebd, String ctrlName) {

	}

	public void setAdditionalTextBindingAttributes(
			YRCTextBindingData txtOrderNobd, String ctrlName) {

		// The order item field starts disabled; enableItemSearchFields turns it on together with
		// the select item action.
		if (YRCPlatformUI.equals(ctrlName, "txtItemIDForOrder")) {

			this.parent.txtItemIDForOrder.setEnabled(false);

			// Each item field routes tab and return traversal to keyTraversedEvent under its own
			// control name.
			this.parent.txtItemIDForOrder.addTraverseListener(new TraverseListener() {

				public void keyTraversed(TraverseEvent e) {
					keyTraversedEvent(e, "txtItemIDForOrder");
				}

			});
		} else if (YRCPlatformUI.equals(ctrlName, "txtBlindItemID")) {
			this.parent.txtBlindItemID.addTraverseListener(new TraverseListener() {

				public void keyTraversed(TraverseEvent e) {
					keyTraversedEvent(e, "txtBlindItemID");
				}

			});
		} else if (YRCPlatformUI.equals(ctrlName, "txtExtraItemID")) {
			this.parent.txtExtraItemID.addTraverseListener(new TraverseListener() {

				public void keyTraversed(TraverseEvent e) {
					keyTraversedEvent(e, "txtExtraItemID");
				}

			});
		}

	}

	/**
	 * Only tab-next and return fire an action; other traversals, such as tab-previous or escape,
	 * fire nothing and leave actionFiredEvent unchanged.
	 */
	public void keyTraversedEvent(TraverseEvent e, String ctrlName) {
		boolean fireAction = false;
		if (e.detail == SWT.TRAVERSE_TAB_NEXT) {
			this.actionFiredEvent = "TAB";
			fireAction = true;
		} else if (e.detail == SWT.TRAVERSE_RETURN) {
			this.actionFiredEvent = "KEY";
			fireAction = true;
		}

		if (fireAction) {
			// if final destination is the parent order panel, fire select item
			// action.
			if (YRCPlatformUI.equals(ctrlName, "txtItemIDForOrder")) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntrySelectItemAction");
				// if final destination is the Blind Panel, fire blind item
				// action.
			} else if (YRCPlatformUI.equals(ctrlName, "txtBlindItemID")) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryAppendBlindItemAction");
				// if final destination is the extra Panel, fire extra item
				// action.
			} else if (YRCPlatformUI.equals(ctrlName, "txtExtraItemID")) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryAppendExtraItemAction");
			}
		}
	}

	public void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData btnOpenOrderSearchbd, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "btnOpenItemSearchForOrder")) {
			// nothing to set up for this button
		} else if (YRCPlatformUI.equals(ctrlName, "btnSelectItemOnOrder")) {
			// The select item action starts disabled, in step with the disabled item field.
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntrySelectItemAction",
					false);
		} else if (YRCPlatformUI.equals(ctrlName, "btnOpenOrderSearch")) {
			// The order search button shows a hand cursor on hover.
			this.parent.btnOpenOrderSearch.setCursor(new Cursor(
					this.parent.btnOpenOrderSearch.getDisplay(), SWT.CURSOR_HAND));
		}

	}

	public boolean setFocus() {
		return this.parent.cmpstIdentifyByOrder.setFocus();
	}

	/**
	 * Collapsing or expanding changes the panel's height, so the scrolled content size is
	 * recomputed; expanding below does the same.
	 */
	public void panelCollapsed(String panelId, boolean userDriven) {
		resetScrolledPanel();

	}

	public void panelExpanded(String panelId, boolean userDriven) {
		resetScrolledPanel();

	}

	public void enableItemSearchFields() {
		this.parent.txtItemIDForOrder.setEnabled(true);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntrySelectItemAction", true);
	}

	/**
	 * These queries match the strings written by widgetSelected, keyTraversedEvent and
	 * clearItemActionFiredType.
	 */
	boolean isItemActionFiredForTab() {
		return YRCPlatformUI.equals(this.actionFiredEvent, "TAB");
	}

	boolean isItemActionFiredForButton() {
		return YRCPlatformUI.equals(this.actionFiredEvent, "BUTTON");
	}

	boolean isItemActionFiredForKey() {
		return YRCPlatformUI.equals(this.actionFiredEvent, "KEY");
	}

	boolean isItemActionFiredForHotKey() {
		return YRCPlatformUI.equals(this.actionFiredEvent, "HOT_KEY");
	}

	void clearItemActionFiredType() {
		this.actionFiredEvent = "HOT_KEY";
	}

	/**
	 * Removes the blind line tab and disables the blind append action.
	 */
	public void disableBlindReturn() {
		// get all sub tabs

		TabItem[] tabs = this.parent.tbFldrLineIdentificationMethods
				.getItems();

		// getItems returns an array copy, so disposing a tab inside the loop does not shift the
		// entries being walked.
		for (int i = 0; i < tabs.length; i++) {
			TabItem tab = tabs[i];
			if (YRCPlatformUI.equals(tab.getControl(),
					this.parent.cmpstBlindLine)) {
				tab.dispose();
			}
		}

		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryAppendBlindItemAction",
				false);
	}

	public void setFocusToIdentifyingCriteria() {
		// Takes the first selected tab; an empty selection throws ArrayIndexOutOfBoundsException.
		TabItem selectedTab = this.parent.tbFldrLineIdentificationMethods
				.getSelection()[0];
		Control selectedCmpst = selectedTab.getControl();
		// A selected tab whose control matches none of the four composites leaves focus where it
		// is.
		if (YRCPlatformUI.equals(selectedCmpst, this.parent.cmpstBlindLine)) {
			this.parent.txtBlindItemID.setFocus();
		} else if (YRCPlatformUI.equals(selectedCmpst,
				this.parent.cmpstExtraneousLine)) {
			this.parent.txtExtraItemID.setFocus();
		} else if (YRCPlatformUI.equals(selectedCmpst,
				this.parent.cmpstIdentifyByOrder)) {
			this.parent.txtOrderNo.setFocus();
		} else if (YRCPlatformUI.equals(selectedCmpst,
				this.parent.cmpstIdentifyByTrackingNo)) {
			this.parent.txtTrackingNo.setFocus();
		}
	}

	/**
	 * Fires only when the trimmed text is not blank, and leaves actionFiredEvent at its previous
	 * value.
	 */
	public void focusLost(FocusEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "txtBlindItemID")) {
			if (!YRCPlatformUI.isVoid(this.parent.txtBlindItemID.getText().trim())) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryAppendBlindItemAction");
			}

		} else if (YRCPlatformUI.equals(ctrlName, "txtExtraItemID")) {
			if (!YRCPlatformUI.isVoid(this.parent.txtExtraItemID.getText()
					.trim())) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryAppendExtraItemAction");
			}

		} else if (YRCPlatformUI.equals(ctrlName, "txtOrderNo")) {
			if (!YRCPlatformUI.isVoid(this.parent.txtOrderNo.getText().trim())) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryAppendOrderAction");
			}

		} else if (YRCPlatformUI.equals(ctrlName, "txtTrackingNo")) {
			if (!YRCPlatformUI
					.isVoid(this.parent.txtTrackingNo.getText().trim())) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryAppendTrackingLinesAction");
			}
		}

	}

	/**
	 * Default selection on the order or tracking field fires the same action as leaving it, but
	 * without the blank-text check.
	 */
	public void widgetDefaultSelected(SelectionEvent e, String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "txtOrderNo")) {
			YRCPlatformUI
					.fireAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryAppendOrderAction");
		} else if (YRCPlatformUI.equals(ctrlName, "txtTrackingNo")) {
			YRCPlatformUI
					.fireAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryAppendTrackingLinesAction");
		}

	}

}
