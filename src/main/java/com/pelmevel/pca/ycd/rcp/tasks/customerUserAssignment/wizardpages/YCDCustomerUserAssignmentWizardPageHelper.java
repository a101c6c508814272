/*
 * Supports the customer user assignment wizard page by holding its page behavior and customizing
 * the page's bindings and events. setBehavior stores the behavior and links the consumer and
 * business customer tables to their pagination panels. The binding hooks add access icons,
 * tooltips and derived column text to the customer tables, and point the user id field at another
 * input path for non-global users. The event hooks route paint, selection and key events by
 * control name: to shared panel painting, to behavior calls, or to the customer search action.
 * setBehavior has to run before any hook that reads behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerSelfAssignment.wizards.YCDCustomerSelfAssignmentWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

/**
 * Helper class for the form YCDCustomerUserAssignmentWizardPage.
 */

public class YCDCustomerUserAssignmentWizardPageHelper {
	private Object input;
	private YCDCustomerUserAssignmentWizardPage parent;
	private String formid;
	/**
	 * Null until setBehavior runs; getTitle, the selection handlers and the name and phone column
	 * providers all read it.
	 */
	private YCDCustomerUserAssignmentWizardPageBehavior behavior;
	/**
	 * Created lazily on the first getPaginationData call and then reused for the life of the
	 * helper.
	 */
	private YRCPaginationData paginationData = null;

	public YCDCustomerUserAssignmentWizardPageHelper(
			YCDCustomerUserAssignmentWizardPage parent, String FORM_ID,
			Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	/**
	 * Both pagination panels are set up the same way: the total record count is turned off, then
	 * pagination is started with the behavior, the table the panel pages, and the method name
	 * "getCustomerRecordCount". The panels and tables must already exist on the parent page when
	 * this is called.
	 */
	void setBehavior(YCDCustomerUserAssignmentWizardPageBehavior behavior) {
		this.behavior = behavior;
		
		((YCDPaginationPanel) parent.getPnlConsumerCustomerPaginationPanel())
				.getBehavior().allowTotalNumberOfRecords(false);
		((YCDPaginationPanel) parent.getPnlConsumerCustomerPaginationPanel())
				.getBehavior().initPagination(behavior,
						parent.tblConsumerCustomer,
						"getCustomerRecordCount");

		((YCDPaginationPanel) parent.getPnlBusinessCustomerPaginationPanel())
				.getBehavior().allowTotalNumberOfRecords(false);
		((YCDPaginationPanel) parent.getPnlBusinessCustomerPaginationPanel())
				.getBehavior().initPagination(behavior,
						parent.tblBusinessCustomer,
						"getCustomerRecordCount");
	}

	/**
	 * Called when the screen is initialized.
	 */
	void screenInitialized() {
	}

	/**
	 * Called when the bindings are registered.
	 */
	void bindingRegistered() {
	}

	/**
	 * Picks the header title key from the type of the owning wizard behavior, so the same page
	 * shows a self-assignment title inside the self-assignment wizard and the user assignment
	 * title elsewhere.
	 */
	private String getTitle() {
		if (behavior.getWizBehavior() instanceof YCDCustomerSelfAssignmentWizardBehavior) {
			return YRCPlatformUI
					.getString("TITLE_CUSTOMER_SELF_ASSIGNMENT");
		} else {
			return YRCPlatformUI.getString("TITLE_CUSTOMER_USER_ASSIGNMENT");
		}
	}

	/**
	 * Updates the header title before moving focus to the customer id field; the return value is
	 * the result of that field's setFocus call.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(this.getTitle());
		return parent.txtCustomerID.setFocus();
	}

	/************** Pagination - Start *****************/

	public YRCPaginationData getPaginationData(int strategy,
			Table PaginationTable) {
		// Only the first call's strategy and table are used; later calls return the same object
		// whatever they pass, so a later call with the business table still gets the object built
		// for the first table.
		if (null == paginationData)
			paginationData = new YRCPaginationData(strategy, PaginationTable);

		return paginationData;
	}

	/************** Pagination - End *****************/

	/**
	 * Returns a flag, based on whether current user has access to the CustomerAssignmentList element
	 * passed in the method parameter.
	 * @param eCustomerAssignmentList
	 * @return Returns true, if current user has access to the CustomerAssignmentList element
	 * passed in the method parameter, else returns false.
	 */
	private boolean hasAccess(Element eCustomerAssignmentList) {
		// Grants access when any child of the list has a TeamKey equal to the application
		// context's team key. For example, with children keyed A and B and a current team key of
		// B, the loop returns true at B. An empty list, or one with no match, gives false.
		if (!YRCPlatformUI.isVoid(eCustomerAssignmentList)) {
			for (Iterator I = YRCXmlUtils.getChildren(eCustomerAssignmentList); I
					.hasNext();) {
				Element eCustomerAssignment = (Element) I.next();
				if (YRCPlatformUI.equals(eCustomerAssignment
						.getAttribute("TeamKey"), YCDApplicationContext
						.getInstance().getTeamKey())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * this method will set additional attributes to table binding.
	 * 
	 ** @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String ctrlName) {
		// Both customer result tables get the same image, tooltip and column providers, because
		// their rows are Customer elements in the same shape.
		if (YRCPlatformUI.equals(ctrlName, "tblConsumerCustomer")
				|| YRCPlatformUI.equals(ctrlName, "tblBusinessCustomer")) {
			IYRCTableImageProvider imageProvider = new IYRCTableImageProvider() {

				// Only column 0 can carry an icon; every other column, and accessible customers,
				// return null, which means no image.
				public String getImageThemeForColumn(Object element, int column) {
					// If the current user does not have access to the customer, show the inaccessible-customer icon.
					if (column == 0) {
						Element eCustomer = (Element) element;
						// A customer whose CustomerAssignmentList has no entry for the current
						// team is shown as inaccessible.
						if (!YCDCustomerUserAssignmentWizardPageHelper.this.hasAccess(YRCXmlUtils.getChildElement(eCustomer,
						"CustomerAssignmentList"))) {
							return "CustomerUnaccessible";
						}
					}
					return null;
				}

			};
			bindingdata.setImageProvider(imageProvider);

			IYRCTableTooltipTextProvider tooltipTextProvider = new IYRCTableTooltipTextProvider() {

				public String getText(Element element, String property) {
					// The tooltip is only produced for the assignment list column property; any
					// other property, or an accessible customer, gets an empty string.
					if (YRCPlatformUI
							.equals(
									property,
									"@getCustomerList_output:/CustomerList/Customer/CustomerAssignmentList")) {
						if (!YCDCustomerUserAssignmentWizardPageHelper.this
								.hasAccess(YRCXmlUtils.getChildElement(element,
										"CustomerAssignmentList"))) {
							return "Customer_Inaccessible";
						}
					}
					return "";
				}
			};
			bindingdata.setTooltipTextProvider(tooltipTextProvider);

			// Only the First_Name, Last_Name, Day_Phone and Address columns get new label
			// providers; every other column keeps its default binding text.
			YRCTblClmBindingData[] cols = bindingdata.getTblClmBindings();
			for (int i = 0; i < cols.length; i++) {
				YRCTblClmBindingData col = cols[i];
				if (YRCPlatformUI.equals(col.getColumnBinding(), "First_Name")) {
					col.setLabelProvider(new IYRCTableColumnTextProvider() {

						public String getColumnText(Element element) {
							// The first name comes from the first contact that matches the search,
							// using the behavior's current customer list input, so the text
							// follows the search criteria.
							return YCDCustomerUtils
									.getFirstSearchContactAttribute(
											element,
											"FirstName",
											YCDCustomerUserAssignmentWizardPageHelper.this.behavior
													.getCustomerListInput());
						}

					});
				} else if (YRCPlatformUI.equals(col.getColumnBinding(),
						"Last_Name")) {
					col.setLabelProvider(new IYRCTableColumnTextProvider() {

						public String getColumnText(Element element) {
							return YCDCustomerUtils
									.getFirstSearchContactAttribute(
											element,
											"LastName",
											YCDCustomerUserAssignmentWizardPageHelper.this.behavior
													.getCustomerListInput());
						}

					});
				} else if (YRCPlatformUI
						.equals(col.getColumnBinding(), "Day_Phone")) {
					col.setLabelProvider(new IYRCTableColumnTextProvider() {

						public String getColumnText(Element element) {
							// The day phone is read the same way as the names and then passed
							// through the DayPhone display format.
							return YRCFormatUtils.getFormattedValue(
									"DayPhone",
									YCDCustomerUtils
											.getFirstSearchContactAttribute(
													element,
													"DayPhone",
													YCDCustomerUserAssignmentWizardPageHelper.this.behavior
															.getCustomerListInput()));
						}

					});
				} else if (YRCPlatformUI
						.equals(col.getColumnBinding(), "Address")) {
					col.setLabelProvider(new IYRCTableColumnTextProvider() {

						public String getColumnText(Element element) {
							// The address text is built from the customer element alone, without
							// the search input.
							return YCDCustomerUtils
									.getCustomerAddressAttribute(element);
						}

					});
				}
			}
		} else if (YRCPlatformUI.equals(ctrlName, "tblConsumerCustomer1")) {
			// Rows in this table wrap the customer in a Customer child element, so each provider
			// unwraps it first and returns an empty string when it is absent.
			YRCTblClmBindingData[] cols = bindingdata.getTblClmBindings();
			for (int i = 0; i < cols.length; i++) {
				YRCTblClmBindingData col = cols[i];
				if (YRCPlatformUI
						.equals(col.getColumnBinding(), "Day_Phone")) {
					col.setLabelProvider(new IYRCTableColumnTextProvider() {

						public String getColumnText(Element element) {
							Element eCustomer = YRCXmlUtils
									.getChildElement(element, "Customer");
							if (!YRCPlatformUI.isVoid(eCustomer)) {
								return YRCFormatUtils
										.getFormattedValue(
												"DayPhone",
												YCDCustomerUtils
														.getFirstSearchContactAttribute(
																eCustomer,
																"DayPhone",
																YCDCustomerUserAssignmentWizardPageHelper.this.behavior
																		.getCustomerListInput()));
							}
							return "";
						}

					});
				} else if (YRCPlatformUI.equals(col.getColumnBinding(),
						"Address")) {
					col.setLabelProvider(new IYRCTableColumnTextProvider() {

						public String getColumnText(Element element) {
							Element eCustomer = YRCXmlUtils
									.getChildElement(element, "Customer");
							if (!YRCPlatformUI.isVoid(eCustomer)) {
								return YCDCustomerUtils
										.getCustomerAddressAttribute(eCustomer);
							}
							return "";
						}

					});
				}
			}
		}
	}

	/**
	 * this method will set additional attributes to label binding.
	 * 
	 ** @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
	}

	/**
	 * this method will set additional attributes to button binding.
	 * 
	 ** @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {
	}

	/**
	 * this method will set additional attributes to text binding.
	 * 
	 ** @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
		// The default target binding applies to global users. When the IS_GLOBAL_USER rule is "N",
		// the user id field writes to DisplayUserID under the contact's User element instead.
		if (YRCPlatformUI.equals(ctrlName, "txtUserID")) {
			// For a non-global user, the user id is searched on DisplayUserID.
			if (YRCPlatformUI.equals(YCDApplicationContext.getInstance()
					.getRule("IS_GLOBAL_USER", "DEFAULT"), "N")) {
				bindingdata
						.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact/User/@DisplayUserID");
			}
		}

	}

	/**
	 * this method will set additional attributes to link binding.
	 * 
	 ** @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata,
			String ctrlName) {
	}

	/**
	 * this method will set additional attributes to combo binding.
	 * 
	 * @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata,
			String ctrlName) {
	}

	/**
	 * this can be used to do specific paintings. Should not be used just for
	 * re-size purposes.
	 * 
	 * @param e
	 * @param ctrlName
	 */
	void paintControl(PaintEvent e, String ctrlName) {
		// Every listed panel gets the same shared painting; controls not in this list are not
		// painted here.
		if (YRCPlatformUI.equals(ctrlName, "pnlSelectedUserHolder")) {
			YCDScreenPanelUtils.paintControl(e);
		} else if (YRCPlatformUI.equals(ctrlName, "pnlCustomerAssignmentHolder")) {
			YCDScreenPanelUtils.paintControl(e);
		} else if (YRCPlatformUI.equals(ctrlName, "pnlCustomerSearchCriteria")) {
			YCDScreenPanelUtils.paintControl(e);
		} else if (YRCPlatformUI
				.equals(ctrlName, "pnlCustomerResultsHolder")) {
			YCDScreenPanelUtils.paintControl(e);
		} else if (YRCPlatformUI.equals(ctrlName, "pnlUserTitle")) {
			YCDScreenPanelUtils.paintControl(e);
		} else if (YRCPlatformUI.equals(ctrlName, "pnlCustomerSearchCriteriaTitle")) {
			YCDScreenPanelUtils.paintControl(e);
		} else if (YRCPlatformUI.equals(ctrlName, "pnlCustomerResultsTitle")) {
			YCDScreenPanelUtils.paintControl(e);
		} else if (YRCPlatformUI.equals(ctrlName, "pnlBusinessAssignmentTitle")) {
			YCDScreenPanelUtils.paintControl(e);
		} else if (YRCPlatformUI.equals(ctrlName, "pnlConsumerAssignmentTitle")) {
			YCDScreenPanelUtils.paintControl(e);
		}

	}

	/**
	 * this is called, when appropriate treatments are needed for
	 * widgetSelected.
	 * 
	 * @param e
	 * @param ctrlName
	 */
	void widgetSelected(TypedEvent e, String ctrlName) {
		// The consumer radio hides the business search criteria and the business radio shows them.
		// The two assignment radios pass "02" and "01" to choose which assignment table is shown.
		if (YRCPlatformUI.equals(ctrlName, "radConsumer")) {
			behavior.hideBusinessCriteria(true);
		} else if (YRCPlatformUI.equals(ctrlName, "radBusiness")) {
			behavior.hideBusinessCriteria(false);
		} else if (YRCPlatformUI.equals(ctrlName, "radConsumerAssignments")) {
			behavior.showAssignmentTable("02");
		} else if (YRCPlatformUI.equals(ctrlName, "radBusinessAssignments")) {
			behavior.showAssignmentTable("01");
		} else {
			// Any other selection may affect the assignment button,
			// hence validating button's state.
			behavior.validateAssignmentButton();
		}

	}

	/**
	 * this is called, when appropriate treatments are needed for
	 * widgetDefaultSelected.
	 * 
	 * @param e
	 * @param ctrlName
	 */
	void widgetDefaultSelected(TypedEvent e, String ctrlName) {
		// Handles the same four radio buttons as widgetSelected, but does not revalidate the
		// assignment button for other controls.
		if (YRCPlatformUI.equals(ctrlName, "radConsumer")) {
			behavior.hideBusinessCriteria(true);
		} else if (YRCPlatformUI.equals(ctrlName, "radBusiness")) {
			behavior.hideBusinessCriteria(false);
		} else if (YRCPlatformUI.equals(ctrlName, "radConsumerAssignments")) {
			behavior.showAssignmentTable("02");
		} else if (YRCPlatformUI.equals(ctrlName, "radBusinessAssignments")) {
			behavior.showAssignmentTable("01");
		}
	}

	/**
	 * Pressing Enter in any of these eight search fields fires the same search action, so the
	 * search runs without the search button. The cast assumes key events are only routed here from
	 * the key listener.
	 */
	void keyReleased(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "txtCustomerID")
				|| YRCPlatformUI.equals(ctrlName, "txtBuyerOrganization")
				|| YRCPlatformUI.equals(ctrlName, "txtUserID")
				|| YRCPlatformUI.equals(ctrlName, "txtEmailID")
				|| YRCPlatformUI.equals(ctrlName, "txtFirstName")
				|| YRCPlatformUI.equals(ctrlName, "txtLastName")
				|| YRCPlatformUI.equals(ctrlName, "txtDayPhone")
				|| YRCPlatformUI.equals(ctrlName, "txtZipCode")) {
			if (((KeyEvent) e).character == SWT.CR) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.actions.YCDCustomerUserAssignmentSearchAction");
			}
		}
	}

	/**
	 * get style for a composite. can be used in accordions.
	 * 
	 * @param controlName
	 * @return
	 */
	public int getStyle(String controlName) {
		// Returns SWT.NONE for every control name, so no composite gets a special style.
		return SWT.NONE;
	}

	/**
	 * Embed existing Screen
	 */
	public void embedExistingScreen(Composite comp, String controlName) {
	}
}
