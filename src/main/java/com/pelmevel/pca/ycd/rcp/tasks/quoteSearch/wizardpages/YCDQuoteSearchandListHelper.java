/*
 * Backs the quote search-and-list screen: it wires pagination, collapsing of the top search panel,
 * image and tooltip providers, a column sorter and event handling for the controls of the parent
 * YCDQuoteSearchandList. The constructor can take ready pagination data from the editor input's
 * config map, and setBehavior must then supply the behavior object that the approval image and
 * tooltip providers read from. Control events are routed by control name: Enter in a search field
 * fires the search action, while double-click or default selection on the results table fires the
 * quote-details action. The inner sorter compares result rows by the clicked column's data type
 * and toggles direction when the same column is clicked again.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCViewerSorter;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCDataType;
import com.pelmevel.yfc.rcp.internal.YRCInternalUtils;
import com.pelmevel.yfc.rcp.internal.YRCModelManager;

import java.sql.Timestamp;
import java.util.HashMap;

import org.eclipse.jface.resource.StringConverter;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

@SuppressWarnings("unused")
public class YCDQuoteSearchandListHelper {

	private Object input;
	private YCDQuoteSearchandList parent;
	private String formid;

	private YCDQuoteSearchandListBehavior behavior;

	private YCDCollapsibleCompositeHelper addCollapseHelper = null;
	private YRCPaginationData paginationData = null;
	private YRCPaginationData quickAccessPaginationData;

	/**
	 * Index of the results-table column that shows the approval status image; it is public, static
	 * and not final, so any code can change which column gets the image.
	 */
	public static int YCD_APPROVAL_COLUMN_INDEX = 5;

	// ------------------------------------------------------------------------
	// Constructor
	// ------------------------------------------------------------------------
	/**
	 * Constructor.
	 *
	 * @param parent
	 *            parent screen
	 * @param FORM_ID
	 *            formId
	 * @param input
	 *            editor input
	 */
	public YCDQuoteSearchandListHelper(YCDQuoteSearchandList parent, String FORM_ID, Object input) {
		this.parent = parent;
		formid = FORM_ID;
		this.input = input;
		// Pagination data travels in the editor input's config map only when that config is a
		// HashMap; any other input leaves paginationData null here.
		if (input instanceof YCDEditorInput) {
			Object configData = ((YCDEditorInput) input).getConfigData();
			if (configData instanceof HashMap) {
				HashMap configDataHM = (HashMap) configData;
				quickAccessPaginationData = (YRCPaginationData) configDataHM.get("PaginationData");
				// If the map has no "PaginationData" entry, getPaginationData creates the data later.
				if (quickAccessPaginationData != null) {
					setPaginationData(quickAccessPaginationData);
				}
			}
		}
	}

	// ------------------------------------------------------------------------
	// SetPaginationData
	// ------------------------------------------------------------------------
	/**
	 * Sets the pagination data.
	 *
	 * @param pageData
	 *            page data
	 *
	 */
	private void setPaginationData(YRCPaginationData pageData) {
		paginationData = pageData;
		// Binding to parent.tblSearchResults assumes the parent has already built its results
		// table before this helper is constructed.
		paginationData.setResultsTable(parent.tblSearchResults);
	}

	// ------------------------------------------------------------------------
	// Set Behavior
	// ------------------------------------------------------------------------
	void setBehavior(YCDQuoteSearchandListBehavior behavior) {

		// The collapse helper forwards collapse events of pnlSearchTop to the behavior, which is
		// registered as its listener.
		addCollapseHelper = new YCDCollapsibleCompositeHelper(parent.pnlSearchTop, "pnlSearchTop");
		addCollapseHelper.addCollapsibleCompositeListener(behavior);
		((YCDPaginationPanel) parent.cmpPaginationPanel).getBehavior().allowTotalNumberOfRecords(true);
		((YCDPaginationPanel) parent.cmpPaginationPanel).getBehavior().initPagination(behavior, parent.tblSearchResults, "getQuoteListRecordCount");
		// The behavior is stored after pagination is initialised; the image and tooltip providers
		// created in setAdditionalTableBindingAttributes dereference this field, so it must be set
		// before the table renders.
		this.behavior = behavior;
	}

	public YCDCollapsibleCompositeHelper getAddCollapseHelper() {
		return addCollapseHelper;
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	public boolean setFocus() {

		// The header title is updated only when the shell has no parent, i.e. when the screen is
		// not hosted inside another shell.
		if (YRCPlatformUI.isVoid(parent.getShell().getParent())) {
			YCDHeaderUtil.setHeaderTitle(getTitle());
		}
		// Focus goes to the enterprise combo when it is shown, otherwise to the quote-name
		// query-type combo.
		if (parent.cmbEnterprise.isVisible()) {
			return parent.cmbEnterprise.setFocus();
		} else {
			return parent.cmbQuoteNameQryType.setFocus();
		}
	}

	private String getTitle() {
		return YRCPlatformUI.getString("TITLE_QUOTE_SEARCH");
	}

	/**
	 * @param PaginationTable
	 * @return
	 */
	public YRCPaginationData getPaginationData(int strategy, final Table PaginationTable) {
		// Creation is lazy: if the constructor already took pagination data from the config map,
		// that object is returned and the strategy and table arguments are ignored.
		if (null == paginationData) {
			paginationData = new YRCPaginationData(strategy, PaginationTable);
		}
		return paginationData;
	}

	/**
	 * @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName) {

		IYRCTableImageProvider imgProvider = null;
		// Only the search-results table gets the approval image provider and the custom sorter;
		// every other table receives a null image provider.
		if (YRCPlatformUI.equals(ctrlName, "tblSearchResults")) {

			imgProvider = new IYRCTableImageProvider() {

				public String getImageThemeForColumn(Object element, int columnIndex) {

					// The status comes from the behavior's approval-orders map keyed by the row's
					// OrderHeaderKey, and only rows the behavior marks as needing approval are
					// looked up.
					if (columnIndex == YCD_APPROVAL_COLUMN_INDEX) {
						if (behavior.isApprovalRequired((Element) element)) {
							String status = behavior.getApprovalOrders().get(((Element) element).getAttribute("OrderHeaderKey"));

							// 1100: pending approval, 1200: approval rejected
							if (status.startsWith("1100")) {
								return "PendingApproval";
							} else if (status.startsWith("1200")) {
								return "ApprovalRejected";
							}
						}
					}

					// An empty theme name means no image for this cell.
					return "";
				}

			};

			bindingdata.setSorter(new YCDOpportunityPageSorter(bindingdata));
		}

		bindingdata.setImageProvider(imgProvider);

		// The tooltip provider is installed on every table passed in, not only on the results
		// table.
		bindingdata.setTooltipTextProvider(new YCDToolTipProvider() {

			@Override
			public String getText(Element element, String property) {

				// For the order-key cell of a row needing approval, the tooltip is a localised
				// approval message; any other status prefix yields an empty tooltip, and all other
				// cells use the default tooltip text.
				if (YRCPlatformUI.equals(property, "@OrderHeaderKey") && behavior.isApprovalRequired(element)) {
					String status = behavior.getApprovalOrders().get(element.getAttribute("OrderHeaderKey"));

					if (status.startsWith("1100")) {
						return YRCPlatformUI.getString("Pending_Approval");
					} else if (status.startsWith("1200")) {
						return YRCPlatformUI.getString("Approval_Rejected");
					}
					return "";
				} else {
					return super.getText(element, property);
				}
			}
		});
	}

	/**
	 * @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {

	}

	/**
	 * @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {

	}

	/**
	 * @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {

	}

	/**
	 * @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalComboBindingAttributes(final YRCComboBindingData bindingdata, String ctrlName) {

	}

	/**
	 * @param e
	 * @param ctrlName
	 */
	void mouseDoubleClick(TypedEvent e, String ctrlName) {
		// Double-clicking a result row and default-selecting it (see widgetDefaultSelected) both
		// open the selected quote's details.
		if ("tblSearchResults".equals(ctrlName)) {
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.actions.YCDViewQuoteDetailsSelectAction");
		}
	}

	/**
	 * @param e
	 * @param ctrlName
	 */
	void paintControl(PaintEvent e, String ctrlName) {
		// These four panels get the shared custom panel painting; paint events from other controls
		// are ignored.
		if (YRCPlatformUI.equals("pnlSearchTop", ctrlName) || YRCPlatformUI.equals("pnlBasicSearchCriteria", ctrlName) || YRCPlatformUI.equals("pnlAdvancedSearchCriteria", ctrlName)
				|| YRCPlatformUI.equals("resultsPanel", ctrlName)) {

			YCDScreenPanelUtils.paintControl(e);
		}
	}

	/**
	 * @param e
	 * @param ctrlName
	 */
	void widgetDefaultSelected(TypedEvent e, String ctrlName) {
		// Default selection (typically Enter) in any listed search criterion field runs the
		// search, so the user need not press the search button.
		if (ctrlName.equals("tblSearchResults")) {
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.actions.YCDViewQuoteDetailsSelectAction");
		} else if (YRCPlatformUI.equals("txtQuoteName", ctrlName) || YRCPlatformUI.equals("cmbEnterprise", ctrlName) || YRCPlatformUI.equals("cmbQuoteNameQryType", ctrlName)
				|| YRCPlatformUI.equals("cmbLastNameQryType", ctrlName) || YRCPlatformUI.equals("txtLastName", ctrlName) || YRCPlatformUI.equals("cmbFirstNameQryType", ctrlName)
				|| YRCPlatformUI.equals("txtFirstName", ctrlName) || YRCPlatformUI.equals("txtEmail", ctrlName) || YRCPlatformUI.equals("txtPhoneNo", ctrlName)
				|| YRCPlatformUI.equals("cmbOrderNoQryTypes", ctrlName) || YRCPlatformUI.equals("txtQuoteNo", ctrlName) || YRCPlatformUI.equals("txtCustomerID", ctrlName)
				|| YRCPlatformUI.equals("txtFromDate", ctrlName) || YRCPlatformUI.equals("txtToDate", ctrlName) || YRCPlatformUI.equals("cmbOrderByDirection", ctrlName)
				|| YRCPlatformUI.equals("cmbOrderBy", ctrlName)) {
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.actions.YCDQuoteSearchAction");
		}

	}

	/**
	 * @param e
	 * @param ctrlName
	 */
	void widgetSelected(TypedEvent e, String ctrlName) {
		// Each calendar button opens the date picker bound to its own date text field.
		if ("btnFromDateCalendar".equals(ctrlName)) {
			YRCPlatformUI.showCalendar(parent.txtFromDate);
		} else if ("btnToDateCalendar".equals(ctrlName)) {
			YRCPlatformUI.showCalendar(parent.txtToDate);
		}
	}

	/**
	 * @param element
	 * @param ctrlName
	 * @return
	 */
	public String getColumnText(Element element, String ctrlName) {
		if ("clmQuoteExpirationDate".equals(ctrlName)) {
			// When the expiration date is computed, nothing is returned here and the method falls
			// through to an empty string, so the column shows blank.
			if (!YRCXmlUtils.getBooleanAttribute(element, "IsExpirationDateComputed")) {
				return YRCFormatUtils.getFormattedValue("@ExpirationDate", element.getAttribute("ExpirationDate"));
			}
		} else if ("clmStatus".equals(ctrlName)) {
			// A quote without a Status attribute is shown with the localised "created" text;
			// getColumnText and the sorter use the same substitution so the sort order matches
			// what is displayed.
			if (YRCPlatformUI.isVoid(element.getAttribute("Status"))) {
				return YRCPlatformUI.getString("QUOTE_CREATED");
			} else {
				return element.getAttribute("Status");
			}
		}
		// Columns other than expiration date and status get an empty string from this method.
		return "";
	}

	/**
	 * @param controlName
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	/**
	 * @param comp
	 * @param controlName
	 */
	public void embedExistingScreen(Composite comp, String controlName) {
	}

	/**
	 * Sorter for the results table; it sorts rows by type (number, date or text) using the column
	 * binding whose attribute or sort binding matches the current sorting field.
	 */
	class YCDOpportunityPageSorter extends IYRCViewerSorter {

		YCDOpportunityPageSorter(YRCTableBindingData bindingData) {
			this.bindingData = bindingData;
			sortOrder = bindingData.getSortOrder();
		}

		public int compare(Viewer viewer, Object e1, Object e2) {
			try {
				// With no sorting field set, all rows compare as equal and keep their order.
				if (YRCPlatformUI.isVoid(sortingField))
					return 0;
				Element element1 = (Element) e1;
				Element element2 = (Element) e2;

				YRCTblClmBindingData[] tblClmBindingData = bindingData.getTblClmBindings();
				String str1 = null, str2 = null;
				Timestamp t1 = null, t2 = null;

				// Scans the column bindings for the sorted column, skipping null, unbound and
				// ignore-text columns; if none matches, columnBindingData keeps whatever value it
				// already held.
				for (int i = 0; i < tblClmBindingData.length; i++)
					if (tblClmBindingData[i] != null && !YRCPlatformUI.isVoid(tblClmBindingData[i].getAttributeBinding()) && !tblClmBindingData[i].isIgnoreText()) {

						if (tblClmBindingData[i].getAttributeBinding().equals(sortingField)) {
							columnBindingData = tblClmBindingData[i];
							break;
						} else if ((tblClmBindingData[i].getSortBinding() != null) && (tblClmBindingData[i].getSortBinding().equals(sortingField))) {
							columnBindingData = tblClmBindingData[i];
							break;
						}

					}

				if (element1 != null) {
					str1 = getMySortAttributeValue(element1);
					if (YRCPlatformUI.equals(sortingField, "@Status") && YRCPlatformUI.isVoid(str1)) {
						str1 = YRCPlatformUI.getString("QUOTE_CREATED");
					} else if (YRCPlatformUI.equals(sortingField, "@ExpirationDate")) {
						if (YRCXmlUtils.getBooleanAttribute(element1, "IsExpirationDateComputed")) {
							// Computed expiration dates, shown blank in the table, are given the
							// epoch timestamp, so they sort before every real date in ascending
							// order.
							t1 = new Timestamp(0);
						} else {
							t1 = YRCXmlUtils.getDateTimeAttribute(element1, "ExpirationDate", false);
						}
					}
				}
				if (element2 != null) {
					str2 = getMySortAttributeValue(element2);
					if (YRCPlatformUI.equals(sortingField, "@Status") && YRCPlatformUI.isVoid(str2)) {
						str2 = YRCPlatformUI.getString("QUOTE_CREATED");
					} else if (YRCPlatformUI.equals(sortingField, "@ExpirationDate")) {
						if (YRCXmlUtils.getBooleanAttribute(element2, "IsExpirationDateComputed")) {
							t2 = new Timestamp(0);
						} else {
							t2 = YRCXmlUtils.getDateTimeAttribute(element2, "ExpirationDate", false);
						}
					}
				}
				YRCDataType datatype = null;
				String datatypeName = null;

				// The column's declared data type wins; without one, the type is derived from the
				// sorting field binding itself.
				if (!YRCPlatformUI.isVoid(columnBindingData.getDataType())) {
					datatype = YRCInternalUtils.getDataTypeFromBinding(columnBindingData.getDataType());
				} else {
					datatype = YRCInternalUtils.getDataTypeFromBinding(sortingField);
				}

				if (datatype != null) {
					datatypeName = datatype.getType();
				}

				// sortOrder 1 means ascending; any other value swaps the arguments for descending.
				if (sortOrder == 1) {
					if (!YRCPlatformUI.isVoid(datatypeName) && datatypeName.equals("NUMBER"))
						return compareForNumber(viewer, StringConverter.asFloat(str1, 0), StringConverter.asFloat(str2, 0));
					else if (!YRCPlatformUI.isVoid(datatypeName) && datatypeName.equals("DATE")) {
						return compareForDate(viewer, t1, t2);
					}

					return super.compare(viewer, str1, str2);
				} else {
					if (!YRCPlatformUI.isVoid(datatypeName) && datatypeName.equals("NUMBER"))
						return compareForNumber(viewer, StringConverter.asFloat(str2, 0), StringConverter.asFloat(str1, 0));
					else if (!YRCPlatformUI.isVoid(datatypeName) && datatypeName.equals("DATE")) {
						return compareForDate(viewer, t2, t1);
					}
					return super.compare(viewer, str2, str1);
				}
			} catch (Exception e) {

			}
			// Reached only when an exception is raised during comparison; the two rows are then
			// treated as equal.
			return 0;
		}

		private final int compareForNumber(Viewer viewer, float str1, float str2) {

			if (str1 > str2)
				return 1;
			else if (str1 == str2)
				return 0;
			else
				return -1;
		}

		private final int compareForDate(Viewer viewer, Timestamp s1, Timestamp s2) {
			return s1.compareTo(s2);
		}

		public void setSortingField(String sortingField) {
			// Clicking the same column again flips the direction, for example 1 becomes -1; a
			// different column resets it to the binding's default sort order.
			if (!YRCPlatformUI.isVoid(this.sortingField) && this.sortingField.equals(sortingField))
				this.sortOrder = this.sortOrder * -1;
			else
				this.sortOrder = bindingData.getSortOrder();
			this.sortingField = sortingField;
		}

		public String getSortingField() {
			return sortingField;
		}

		protected final String getMySortAttributeValue(Element element) {
			String repeatingElementName = element.getNodeName();
			// The sorting field binding is made relative to the row element's node name, so the
			// attribute is read from the row element itself rather than from the document root.
			String relativeAttributeName = YRCModelManager.handleRelativeBinding(sortingField, repeatingElementName);
			return YRCModelManager.getTargetAttribute(element, relativeAttributeName);
		}

	}

}
