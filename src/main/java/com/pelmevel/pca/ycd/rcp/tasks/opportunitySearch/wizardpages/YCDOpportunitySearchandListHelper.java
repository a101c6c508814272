/*
 * Wires an opportunity search screen to its behavior and handles its widget events. setBehavior
 * attaches a collapse helper for pnlSearchTop and sets up pagination of tblOpportunities.
 * screenInitialized installs a 0–100 validator on the probability field, and the event handlers
 * fire search, view-details or calendar actions by control name. The inner sorter orders table
 * rows by the chosen column, numerically for NUMBER data types. getAddCollapseHelper returns null
 * until setBehavior has run, and pagination data is built once and then reused.
 */
package com.pelmevel.pca.ycd.rcp.tasks.opportunitySearch.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCViewerSorter;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCStdFocusAdapter;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCDataType;
import com.pelmevel.yfc.rcp.internal.YRCInternalUtils;
import com.pelmevel.yfc.rcp.internal.YRCModelManager;

import org.eclipse.jface.resource.StringConverter;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

public class YCDOpportunitySearchandListHelper  {
	
	private Object input;
	private YCDOpportunitySearchandList parent;
	private String formid;
	private YCDOpportunitySearchandListBehavior behavior;

	public YCDOpportunitySearchandListHelper(YCDOpportunitySearchandList parent,String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}
	// BEGIN -- Collapse Panel Functionality
	private YCDCollapsibleCompositeHelper addCollapseHelper=null;
	/**
	 * Stays null until the first getPaginationData call, which creates it.
	 */
	private YRCPaginationData paginationData=null;


	/**
	 * Registers the behavior as the collapse listener and turns on the total-record count before
	 * pagination is bound to tblOpportunities with the "getOpportunityListRecordCount" name; the
	 * behavior is stored last.
	 */
	void setBehavior(final YCDOpportunitySearchandListBehavior behavior) {
		this.addCollapseHelper = new YCDCollapsibleCompositeHelper(parent.pnlSearchTop, "pnlSearchTop");
		this.addCollapseHelper.addCollapsibleCompositeListener(behavior);
		((YCDPaginationPanel)parent.cmpPaginationPanel).getBehavior().allowTotalNumberOfRecords(true);
		((YCDPaginationPanel)parent.cmpPaginationPanel).getBehavior().initPagination(behavior,
				parent.tblOpportunities, "getOpportunityListRecordCount");

		this.behavior = behavior;

	}

	public YCDCollapsibleCompositeHelper getAddCollapseHelper() {
		return this.addCollapseHelper;
	}
	// END -- Collapse Panel Functionality

	void screenInitialized() {
		// Validations for "Probability of Success" text box
		if(parent.txtProbabilityOfSuccess.getData("yrc:validationSet") == null) {
			
			// Runs only while no validator is stored under "yrc:validationSet", so calling
			// screenInitialized again adds no second focus listener. The data type built here is a
			// three-character, non-negative string with zero allowed.
			Element dataTypeElem = YRCXmlUtils.createDocument("DataType").getDocumentElement();
			dataTypeElem.setAttribute("Name", "Text-3");
			dataTypeElem.setAttribute("Type", "STRING");
			dataTypeElem.setAttribute("Size", "3");
			dataTypeElem.setAttribute("DecimalDigits", "0");
			dataTypeElem.setAttribute("NegativeAllowed", "N");
			dataTypeElem.setAttribute("ZeroAllowed", "Y");
			dataTypeElem.setAttribute("DisplaySeconds", "N");
			Element uiTypeElement = YRCXmlUtils.getChildElement(dataTypeElem,
					"UIType", true);
			// The UIType child gets the same three-character limit as the data type itself.
			uiTypeElement.setAttribute("Size", "3");
			uiTypeElement.setAttribute("UITableSize", "3");
			
			YRCDataType dataType = new YRCDataType(dataTypeElem);
			parent.txtProbabilityOfSuccess.setData("yrc:dataType", dataType);
			// validateCustom parses the text as a double: "45" gives code 1 with an empty message,
			// while "101", "-5", "abc" or an empty string (NumberFormatException) give code 3 with
			// the error key and put focus back on the field.
			YRCStdFocusAdapter standardValidator = new YRCStdFocusAdapter(parent.txtProbabilityOfSuccess, dataType) {
				@Override
				public YRCValidationResponse validateCustom(String fieldName, String curVal) {
					Double dProbableSuccessRate;
					try {
						dProbableSuccessRate = Double.parseDouble(curVal);
						if(dProbableSuccessRate > 100 || dProbableSuccessRate < 0) {
							parent.txtProbabilityOfSuccess.setFocus();
							return new YRCValidationResponse(3, "Probability_Of_Success_Error");
						}
					} catch (NumberFormatException e) {
						parent.txtProbabilityOfSuccess.setFocus();
						return new YRCValidationResponse(3, "Probability_Of_Success_Error");
					}
					return new YRCValidationResponse(1, "");
				}
			};
			standardValidator.setCustomFormattingEnabled(false);
			parent.txtProbabilityOfSuccess.addFocusListener(standardValidator);
			// Storing the validator under this key is what the guard above checks on later calls.
			parent.txtProbabilityOfSuccess.setData("yrc:validationSet", standardValidator);
		}
	}

	void bindingRegistered() {
	}

	/**
	 * The header title is set only when the shell has no parent shell. Focus goes to the
	 * enterprise combo when it is visible, otherwise to the name field, and that setFocus result
	 * is returned.
	 */
	public boolean setFocus() {
		// Set the header title when the shell has no parent.
		if (YRCPlatformUI.isVoid(parent.getShell().getParent())) {
			YCDHeaderUtil.setHeaderTitle(getTitle());
		}
		if (parent.cmbEnterprise.isVisible()) {
			return parent.cmbEnterprise.setFocus();
		} else {
			return parent.txtOppurtunityName.setFocus();
		}
	}

	private String getTitle() {
		return YRCPlatformUI.getString("TITLE_OPPORTUNITY_SEARCH");
	}

	/**
	 * The strategy and table of the first call decide the object; arguments of later calls are
	 * ignored.
	 */
	public YRCPaginationData getPaginationData(int strategy,Table PaginationTable) {
		if (null == paginationData)
			paginationData = new YRCPaginationData(strategy,PaginationTable);

		return this.paginationData;

	}

	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName) {
		// Only tblOpportunities gets the custom sorter; other tables keep their binding as given.
		if (YRCPlatformUI.equals(ctrlName, "tblOpportunities"))
			bindingdata.setSorter(new YCDOpportunityPageSorter(bindingdata));
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
	}

	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata, String ctrlName) {
	}

	void mouseDoubleClick(TypedEvent e, String ctrlName) {
		// Double-clicking a row fires the same view-details action as default selection of the
		// table.
		if(YRCPlatformUI.equals(ctrlName, "tblOpportunities")){
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.opportunitySearch.actions.YCDViewOpportunityDetailsSelectAction");
		}	
	}

	void paintControl(PaintEvent e, String ctrlName) {
		// Only these four panels are painted through the shared panel utility; any other control
		// name is ignored.
		if (YRCPlatformUI.equals(ctrlName, "pnlBasicSearchCriteria")
				|| YRCPlatformUI
						.equals(ctrlName, "pnlAdvancedSearchCriteria")
				|| YRCPlatformUI.equals(ctrlName, "resultsPanel")
				|| YRCPlatformUI.equals(ctrlName, "pnlSearchTop")
				)
			YCDScreenPanelUtils.paintControl(e);
	}

	/**
	 * No control gets an extra style; SWT.NONE is returned for every name.
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
	}

	public void widgetDefaultSelected(SelectionEvent e, String ctrlName) {

		// Default selection in a search criteria field runs the search.
		if(YRCPlatformUI.equals("txtOppurtunityName", ctrlName) || YRCPlatformUI.equals("YCDOpportunitySearchtxtOwnerID", ctrlName) || YRCPlatformUI.equals("txtOppurtunityNo", ctrlName) || YRCPlatformUI.equals("YCDOpportunitySearchcmbProbablityQryType", ctrlName) || YRCPlatformUI.equals("txtProbabilityOfSuccess", ctrlName) || YRCPlatformUI.equals("YCDOpportunitySearchcmbOpportunityValueQryType", ctrlName) || YRCPlatformUI.equals("txtOpportunityValue", ctrlName) || YRCPlatformUI.equals("YCDOpportunitySearchcmbCloseDateQryType", ctrlName) || YRCPlatformUI.equals("txtCustomerID", ctrlName) || YRCPlatformUI.equals("cmbOrderByDirection", ctrlName) || YRCPlatformUI.equals("cmbOrderBy", ctrlName)){
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.opportunitySearch.actions.YCDOpportunitySearchAction");
		}
		// The names in the two tests differ, so one event fires at most one action.
		if(YRCPlatformUI.equals("tblOpportunities", ctrlName)){
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.opportunitySearch.actions.YCDViewOpportunityDetailsSelectAction");
		}
	}

	void widgetSelected(TypedEvent e, String ctrlName) {
		// Each calendar button opens the calendar on its own close-date field; other names do
		// nothing.
		if ("btnFromDateCalendar".equals(ctrlName)) {
			YRCPlatformUI.showCalendar(parent.txtFromCloseDate);
		} else if ("btnToDateCalendar".equals(ctrlName)) {
			YRCPlatformUI.showCalendar(parent.txtToCloseDate);
		}
	}
	/**
	 * Sorts table rows, given as DOM Elements, by the attribute named in sortingField; sortOrder 1
	 * compares in given order and any other value swaps the operands.
	 */
	class YCDOpportunityPageSorter extends IYRCViewerSorter {
		YCDOpportunityPageSorter(final YRCTableBindingData bindingData) {
			this.bindingData = bindingData;
			// Starts with the binding's default sort order; setSortingField changes it later.
			this.sortOrder = bindingData.getSortOrder();
		}
		public int compare(final Viewer viewer, final Object e1,final Object e2) {
			try {
				// With no sort field chosen, every pair compares equal and the row order stays as
				// it is.
				if (YRCPlatformUI.isVoid(sortingField)) {
					return 0;
				}
				final Element element1 = (Element) e1;
				final Element element2 = (Element) e2;
				final YRCTblClmBindingData[] tblClmBindingData = bindingData.getTblClmBindings();
				String str1 = null;
				String str2 = null;

				// Picks the first usable column whose attribute binding or sort binding equals
				// sortingField; null columns and columns with no attribute binding or with ignored
				// text are skipped.
				for (int i = 0; i < tblClmBindingData.length; i++) {
					if (tblClmBindingData[i] == null) {
						continue;
					}
					else if (YRCPlatformUI.isVoid(tblClmBindingData[i].getAttributeBinding()) || tblClmBindingData[i].isIgnoreText()){
						continue;
					}
					else if (tblClmBindingData[i].getAttributeBinding().equals(sortingField)) {
						columnBindingData = tblClmBindingData[i];
						break;
					}
					else if ((tblClmBindingData[i].getSortBinding() != null)
							&& tblClmBindingData[i].getSortBinding().equals(sortingField)) {
						columnBindingData = tblClmBindingData[i];
						break;
					}
				}
				if (element1 != null) {
					str1 = getMySortAttributeValue(element1);
				}
				if (element2 != null) {
					str2 = getMySortAttributeValue(element2);
				}
				YRCDataType datatype = null;
				String datatypeName = null;
				// The column's own data type is preferred; otherwise the type is looked up from
				// the sort field binding itself.
				if (!YRCPlatformUI.isVoid(columnBindingData.getDataType())) {
					datatype = YRCInternalUtils
							.getDataTypeFromBinding(columnBindingData.getDataType());
				} else {
					datatype = YRCInternalUtils.getDataTypeFromBinding(sortingField);
				}
				if (datatype != null) {
					datatypeName = datatype.getType();
				}
				// For NUMBER types the values are compared as floats, so "10" sorts after "9",
				// where a string compare would put it first; text that is empty or unparseable
				// counts as 0.0. Descending order swaps the operands rather than negating the
				// result.
				if (sortOrder == 1) {
					if ((!YRCPlatformUI.isVoid(datatypeName))
							&& (datatypeName.equals("NUMBER"))) {
						return compareForNumber(viewer,
								StringConverter.asFloat(str1, 0.0f), StringConverter
										.asFloat(str2, 0.0f));
					}
					return super.compare(viewer, str1, str2);
				} else {
					if ((!YRCPlatformUI.isVoid(datatypeName))
							&& (datatypeName.equals("NUMBER"))) {
						return compareForNumber(viewer,
								StringConverter.asFloat(str2, 0.0f), StringConverter
										.asFloat(str1, 0.0f));
					}
					return super.compare(viewer, str2, str1);
				}
			} catch (Exception e) {
				// Any exception while comparing, such as a ClassCastException for a row that is
				// not an Element, makes the pair compare equal instead of stopping the sort.
				return 0;
			}
		}

		/**
		 * Returns 1, 0 or -1 by plain float comparison; if either value is NaN, both tests fail
		 * and -1 is returned.
		 */
		private int compareForNumber(Viewer viewer, float str1, float str2) {
			if (str1 > str2) {
				return 1;
			} else if (str1 == str2) {
				return 0;
			} else {
				return -1;
			}
		}

		/**
		 * Choosing the current field again flips the order, 1 to -1 and back; a different field
		 * resets the order to the binding's default before the field is stored.
		 */
		public void setSortingField(String sortingField) {
			if (!YRCPlatformUI.isVoid(this.sortingField)
					&& this.sortingField.equals(sortingField)) {
				sortOrder = -1 * sortOrder;
			} else {
				sortOrder = bindingData.getSortOrder();
			}
			this.sortingField = sortingField;

		}

		public String getSortingField() {
			return sortingField;
		}

		/**
		 * Turns sortingField into a path relative to the row's element name, then reads that
		 * attribute from the row.
		 */
		protected final String getMySortAttributeValue(Element element) {
			final String repeatingElementName = element.getNodeName();
			final String relativeAttributeName = YRCModelManager.handleRelativeBinding(
					sortingField, repeatingElementName);
			return YRCModelManager.getTargetAttribute(element, relativeAttributeName);
		}
	}
}
