/*
 * Helper for a page that lists an order's approvals in a table: it builds the embedded sub-panels,
 * supplies the table's column text, tooltips, row image and read-only cell modifier, and reacts to
 * row selection. On selection it gathers the OrderApprovalDetail rows of the chosen approval, or
 * of its predecessors, into two fresh XML documents and hands them to the violations panel's
 * behavior. The parent page's widgets are read and assigned directly, and the behavior's
 * mapApprovals, keyed by OrderApprovalKey, resolves predecessor references. setBehavior must run
 * before any row with a status starting "1100" is rendered and before a row is selected, since
 * both paths dereference behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.customerRating.YCDCustomerRatingCommonPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDShowNotes;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDOrderTotalBreakdownPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.screens.YCDViolationsPanel;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDViewPendingApprovalsPageHelper {

	/**
	 * Passed unchanged to each embedded panel's constructor.
	 */
	private Object input;
	/**
	 * Owning page whose widget fields (tblApprovals, pnlViolations, pnlBody1 and others) are read
	 * and assigned here.
	 */
	private YCDViewPendingApprovalsPage parent;

	private String formid;
	/**
	 * Stays null until setBehavior is called.
	 */
	private YCDViewPendingApprovalsPageBehavior behavior;

	public YCDViewPendingApprovalsPageHelper(
			YCDViewPendingApprovalsPage parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDViewPendingApprovalsPageBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {
		// Fixed row height for the approvals table
		this.parent.tblApprovals.addListener(SWT.MeasureItem, new Listener() {
			public void handleEvent(Event event) {
				// Setting the height in the SWT MeasureItem event gives every row of the approvals
				// table the same 28-pixel height.
				event.height = 28;
			}

		});
	}

	void bindingRegistered() {

	}

	/**
	 * Sets the header title from the "View_Approvals" resource, then gives focus to the table;
	 * always reports success.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("View_Approvals"));
		parent.tblApprovals.setFocus();
		return true;
	}

	public void refresh() {
	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	/**
	 * Creates the sub-panel matching controlName inside comp and assigns it to the parent field of
	 * the same name; any other name creates nothing.
	 */
	public void embedExistingScreen(Composite comp, String controlName) {
		if (YRCPlatformUI.equals(controlName, "pnlViolations")) {

			parent.pnlViolations = new YCDViolationsPanel(comp, SWT.NONE, input);
			final GridData pnlCustomerSearchPagelayoutData = new GridData();
			pnlCustomerSearchPagelayoutData.horizontalAlignment = GridData.FILL;
			pnlCustomerSearchPagelayoutData.verticalAlignment = GridData.BEGINNING;
			pnlCustomerSearchPagelayoutData.grabExcessHorizontalSpace = true;
			pnlCustomerSearchPagelayoutData.grabExcessVerticalSpace = false;
			// Fixed 145-pixel height; the quote total panel below uses 160, while the rating panel
			// sets no height hint and takes its computed size.
			pnlCustomerSearchPagelayoutData.heightHint = 145;

			parent.pnlViolations.setLayoutData(pnlCustomerSearchPagelayoutData);
		} else if (YRCPlatformUI.equals(controlName, "pnlQuoteTotal")) {

			parent.pnlQuoteTotal = new YCDOrderTotalBreakdownPanel(comp,
					SWT.NONE, input);
			parent.pnlQuoteTotal.setData("name",
					controlName);
			final GridData pnlQuoteTotallayoutData = new GridData();
			pnlQuoteTotallayoutData.horizontalAlignment = GridData.FILL;
			pnlQuoteTotallayoutData.verticalAlignment = GridData.BEGINNING;
			pnlQuoteTotallayoutData.grabExcessHorizontalSpace = true;
			pnlQuoteTotallayoutData.grabExcessVerticalSpace = false;
			pnlQuoteTotallayoutData.heightHint = 160;

			parent.pnlQuoteTotal.setLayoutData(pnlQuoteTotallayoutData);
		} else if (YRCPlatformUI.equals(controlName, "cstmCustomerRatingPanel")) {

			parent.cstmCustomerRatingPanel = new YCDCustomerRatingCommonPanel(
					comp, SWT.NONE, input);
			final GridData pnlCustomerSearchPagelayoutData = new GridData();
			pnlCustomerSearchPagelayoutData.horizontalAlignment = GridData.FILL;
			pnlCustomerSearchPagelayoutData.verticalAlignment = GridData.BEGINNING;
			pnlCustomerSearchPagelayoutData.grabExcessHorizontalSpace = true;
			pnlCustomerSearchPagelayoutData.grabExcessVerticalSpace = false;

			parent.cstmCustomerRatingPanel
					.setLayoutData(pnlCustomerSearchPagelayoutData);
		}
	}

	/**
	 * Returns null for every column other than Team, Approver and Status, and for Approver when no
	 * usergroup description is present.
	 */
	public String getColumnText(Element element, String columnName) {

		if (columnName.equals("tblClmnTeam")) {
			Element elemTeam = YRCXmlUtils.getChildElement(element, "Team");
			if (!YRCPlatformUI.isVoid(elemTeam)) {
				return elemTeam.getAttribute("Description");
			} else {
				// A missing Team child shows as an empty cell.
				return "";
			}
		} else if (YRCPlatformUI.equals(columnName, "tblClmnApprover")) {
			String userGroup = null;
			String user = null;

			Element elemUserGroup = YRCXmlUtils.getChildElement(element,
					"UserGroup");
			Element elemUser = YRCXmlUtils.getChildElement(element,
					"User");

			if (!YRCPlatformUI.isVoid(elemUserGroup)) {
				userGroup = elemUserGroup
						.getAttribute("UsergroupDescription");
			}
			if (!YRCPlatformUI.isVoid(elemUser)) {
				user = elemUser.getAttribute("Username");
			}

			// With both names, e.g. group "Managers" and user "jdoe", the "Q_Approver_User"
			// pattern gets both; a user without a group falls through to null.
			if (!YRCPlatformUI.isVoid(userGroup)
					&& !YRCPlatformUI.isVoid(user)) {

				return YRCPlatformUI.getFormattedString("Q_Approver_User",
						new String[] { userGroup, user });
			} else if (!YRCPlatformUI.isVoid(userGroup)) {
				return userGroup;
			}
		} else if (YRCPlatformUI.equals(columnName, "tblClmnStatus")) {

			String status = element.getAttribute("Status");
			String userID = element.getAttribute("UserID");
			String approverUserID = element
					.getAttribute("ApproverUserID");
			// Computed up front, though only the approved and rejected branches use it.
			String approvedBy = this.getApproverUsernameInfo(element);
			String text = "";
			if (status.startsWith("1200")) {

				// When UserID differs from ApproverUserID, e.g. "u1" and "u2", the text names the
				// approver; when they match, the plain "Approved" string is shown.
				if (!YRCPlatformUI.equals(userID, approverUserID)) {
					text = YRCPlatformUI.getFormattedString("b_Approved_by",
							new String[] { approvedBy });
				} else {
					text = YRCPlatformUI.getString("Approved");
				}
				return text;
			} else if (status.startsWith("1150")) {

				return YRCPlatformUI.getString("b_Pending_Approval");
			} else if (status.startsWith("1300")) {

				if (!YRCPlatformUI.equals(userID, approverUserID)) {
					text = YRCPlatformUI.getFormattedString("b_Rejected_by",
							new String[] { approvedBy });
				} else {
					text = YRCPlatformUI.getString("Rejected");
				}
				return text;
			} else if (status.startsWith("1100")) {

				// For a waiting approval the text lists the predecessors still blocking it; with
				// no PredecessorOrderApprovals child the raw Status is returned below.
				Element elemPredecessors = YRCXmlUtils.getChildElement(element,
						"PredecessorOrderApprovals");

				if (!YRCPlatformUI.isVoid(elemPredecessors)) {
					// getElementsByTagName matches OrderApproval elements at any depth below the
					// predecessors element, not only direct children.
					NodeList nl = elemPredecessors
							.getElementsByTagName("OrderApproval");
					StringBuffer strb = new StringBuffer();

					// List the predecessors that are not yet approved
					for (int i = 0; i < nl.getLength(); i++) {
						Element elemPred = (Element) nl.item(i);
						// The predecessor entry carries only a key; its full approval, including
						// status and user, comes from the behavior's map.
						Element elemPredApproval = behavior.mapApprovals
								.get(elemPred
										.getAttribute("OrderApprovalKey"));

						// Predecessors with status starting "1200" are skipped, so for
						// predecessors A (1200), B (1150) and C (1100) the list reads "B, C", each
						// name taken from getUsernameInfo.
						if (!elemPredApproval
								.getAttribute("Status")
								.startsWith("1200")) {

							// The separator is added only once the buffer holds text, so no
							// leading comma appears.
							if (!YRCPlatformUI.isVoid(strb.toString())) {
								strb.append(", ");
							}
							strb.append(getUsernameInfo(elemPredApproval));
						}

					}
					return YRCPlatformUI.getFormattedString(
							"b_Waiting_Approval",
							new String[] { strb.toString() });
				}
			}
			// Fallback for statuses matching none of the prefixes above.
			return element.getAttribute("Status");
		}

		return null;
	}

	/**
	 * Prefers the User child's non-empty Username; otherwise returns the UsergroupDescription of
	 * the UserGroup child.
	 */
	public String getUsernameInfo(Element elemApproval) {

		Element elemUser = YRCXmlUtils.getChildElement(elemApproval,
				"User");
		Element elemUserGroup = YRCXmlUtils.getChildElement(elemApproval,
				"UserGroup");

		if (!YRCPlatformUI.isVoid(elemUser)
				&& !YRCPlatformUI.isVoid(elemUser
						.getAttribute("Username"))) {
			return elemUser.getAttribute("Username");
		} else {
			return elemUserGroup
					.getAttribute("UsergroupDescription");
		}
	}

	/**
	 * Prefers the ApproverUser child's non-empty Username and falls back to the raw ApproverUserID
	 * attribute.
	 */
	public String getApproverUsernameInfo(Element elemApproval) {

		Element elemApproverUser = YRCXmlUtils.getChildElement(elemApproval,
				"ApproverUser");

		if (!YRCPlatformUI.isVoid(elemApproverUser)
				&& !YRCPlatformUI.isVoid(elemApproverUser
						.getAttribute("Username"))) {
			return elemApproverUser.getAttribute("Username");
		}
		return elemApproval.getAttribute("ApproverUserID");
	}

	public void setAdditionalLabelBindingAttributes(
			YRCLabelBindingData lblExpandCollapseIconbd, String controlName) {

	}

	/**
	 * Only the two title bar panels get the shared painting; other names are left untouched.
	 */
	public void paintControl(final PaintEvent e, final String controlName) {
		if (YRCPlatformUI.equals("pnlTitleBar", controlName)
				|| YRCPlatformUI.equals("pnlNotesTitleBar", controlName)) {
			YCDScreenPanelUtils.paintControl(e);
		}
	}

	/**
	 * Installs the tooltip provider, the column image provider and a cell modifier on the
	 * approvals table binding.
	 */
	public void setAdditionalTableBindingAttributes(
			YRCTableBindingData tblApprovalsbd, String controlName) {

		tblApprovalsbd.setTooltipTextProvider(new IYRCTableTooltipTextProvider() {

			final YCDToolTipProvider toolTip = new YCDToolTipProvider();

			public String getText(Element element, String property) {

				// Only the "@Status" and "@TeamCode" properties get tooltips; any other property,
				// and statuses other than the approved and rejected prefixes, yield null.
				if (YRCPlatformUI.equals(property, "@Status")) {

					String status = element.getAttribute("Status");
					String userID = element
							.getAttribute("UserID");
					String approverUserID = element
							.getAttribute("ApproverUserID");

					String approvedBy = getApproverUsernameInfo(element);
					// The Modifyts timestamp is formatted once and placed into each approved or
					// rejected tooltip pattern.
					final String date = YCDDateTimeUtils
							.getFormattedDate(YRCXmlUtils.getDateTimeAttribute(
									element, "Modifyts", true));
					String text = "";

					if (status.startsWith("1200")) {
						if (!YRCPlatformUI.equals(userID, approverUserID)) {
							text = YRCPlatformUI.getFormattedString(
									"b_Approved_by_on", new String[] {
											approvedBy, date });
						} else {
							text = YRCPlatformUI.getFormattedString(
									"b_Approved_on", new String[] { date });
						}
						return text;
					} else if (status.startsWith("1300")) {
						if (!YRCPlatformUI.equals(userID, approverUserID)) {
							text = YRCPlatformUI.getFormattedString(
									"b_Rejected_by_on",
									new String[] { approvedBy, date });
						} else {
							text = YRCPlatformUI.getFormattedString(
									"b_Rejected_on", new String[] { date });
						}

						return text;
					}

				} else if (YRCPlatformUI.equals(property, "@TeamCode")) {
					Element elemApproval = element;
					Element elemUser = YRCXmlUtils.getChildElement(
							elemApproval, "User");
					String currentUser = YRCPlatformUI.getUserId();
					// By Java precedence this reads as (User child present and its Loginid equals
					// the logged-in user id) or IsForCurrentUser is "Y".
					if (!YRCPlatformUI.isVoid(elemUser)
							&& YRCPlatformUI.equals(currentUser, elemUser
									.getAttribute("Loginid"))
							|| (YRCPlatformUI.equals("Y", elemApproval
									.getAttribute("IsForCurrentUser")))) {
						return YRCPlatformUI.getString("Logged_In_User");
					}
				}
				return null;
			}

		});

		tblApprovalsbd.setImageProvider(new IYRCTableImageProvider() {

			public String getImageThemeForColumn(final Object element,
					final int columnIndex) {

				// Only the first column gets an image, the "CurrentUser" theme, under the same
				// current-user test as the TeamCode tooltip.
				if (columnIndex == 0) {
					Element elemApproval = (Element) element;
					Element elemUser = YRCXmlUtils.getChildElement(
							elemApproval, "User");
					String currentUser = YRCPlatformUI.getUserId();
					if (!YRCPlatformUI.isVoid(elemUser)
							&& YRCPlatformUI.equals(currentUser, elemUser
									.getAttribute("Loginid"))
							|| (YRCPlatformUI.equals("Y", elemApproval
									.getAttribute("IsForCurrentUser")))) {
						return "CurrentUser";
					}
				}

				return null;
			}

		});

		// allowModify returns false for every property, so no cell can be edited through this
		// modifier.
		cellModifier = new IYRCCellModifier() {

			@Override
			protected boolean allowModify(final String property,
					final String currentValue, final Element element) {

				return false;
			}

			@Override
			protected String getModifiedValue(final String property,
					final String currentValue, final Element element) {
				return null;
			}

			@Override
			protected int allowModifiedValue(final String property,
					final String modifiedValue, final Element element) {
				return 0;
			}

			@Override
			public Object getValue(final Object object, final String property) {

				return super.getValue(object, property);

			}

		};

		// The same instance stays reachable through the public cellModifier field.
		tblApprovalsbd.setCellModifier(cellModifier);
		tblApprovalsbd.setCellModifierRequired(true);

	}

	public IYRCCellModifier cellModifier;

	public void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData btnClosebd, String controlName) {

	}

	/**
	 * Only a selection in the approvals table refreshes the violation details.
	 */
	public void widgetSelected(final SelectionEvent e, final String controlName) {

		if (controlName.equals("tblApprovals"))
			setApprovalDetails();
	}

	/**
	 * Uses only the first selected row; its data is expected to be the approval Element.
	 */
	void setApprovalDetails() {
		TableItem[] tb = parent.tblApprovals.getSelection();
		if (tb.length > 0) {
			Element elemApproval = (Element) tb[0].getData();

			// Both documents are created anew on each selection, so details from an earlier
			// selection never carry over.
			Element allApprovals = YRCXmlUtils.createDocument(
					"OrderApprovals").getDocumentElement();
			Element uniqueApprovals = YRCXmlUtils.createDocument(
					"OrderApprovals").getDocumentElement();
			Element elemPreds = YRCXmlUtils.getChildElement(elemApproval,
					"PredecessorOrderApprovals");
			// An approval with at least one predecessor shows its predecessors' details, each
			// looked up in mapApprovals, instead of its own.
			if (!YRCPlatformUI.isVoid(elemPreds)
					&& YRCXmlUtils.getChildren(elemPreds,
							"OrderApproval").iterator()
							.hasNext()) {
				Iterator it = YRCXmlUtils.getChildren(elemPreds,
						"OrderApproval").iterator();
				while (it.hasNext()) {
					Element elemPred = (Element) it.next();
					Element elemPredApproval = behavior.mapApprovals
							.get(elemPred
									.getAttribute("OrderApprovalKey"));
					addOrderApprovalDetails(elemPredApproval, allApprovals,
							uniqueApprovals);
				}
			} else {
				addOrderApprovalDetails(elemApproval, allApprovals,
						uniqueApprovals);
			}
		} else {
			// With no selection the approval violations control is passed to hideOrShowControl
			// with false, and the page is laid out again recursively so the change takes effect.
			behavior.hideOrShowControl(parent.pnlApprovalViolations, false,
					true);
			parent.layout(true, true);
		}
	}

	/**
	 * Adds the approval's OrderApprovalDetail rows to the two shared documents, then sorts both
	 * and pushes them to the violations panel; across repeated calls for several predecessors the
	 * documents keep growing, so the last push holds every row.
	 */
	private void addOrderApprovalDetails(Element elemApproval,
			Element allApprovals, Element uniqueApprovals) {
		Element elemOADs = YRCXmlUtils.getChildElement(elemApproval,
				"OrderApprovalDetails");
		Iterator itOAD = YRCXmlUtils.getChildren(elemOADs,
				"OrderApprovalDetail").iterator();

		while (itOAD.hasNext()) {
			// exists marks an approval rule already in uniqueApprovals; lineKeyExists marks the
			// same rule and order line already in allApprovals.
			boolean exists = false, lineKeyExists = false;
			Element elemOAD = (Element) itOAD.next();
			String messagecode = elemOAD
					.getAttribute("MessageCode");
			String approvalRuleID = elemOAD
					.getAttribute("ApprovalRuleID");
			String linekey = elemOAD.getAttribute("OrderLineKey");

			// An empty MessageCode is replaced by the rule ID in both Message and MessageCode,
			// changing the source approval element itself.
			if (YRCPlatformUI.isVoid(messagecode)) {
				elemOAD.setAttribute("Message", approvalRuleID);
				elemOAD.setAttribute("MessageCode", approvalRuleID);
				messagecode = approvalRuleID;
			}
			Iterator itAll = YRCXmlUtils.getChildren(allApprovals,
					"OrderApprovalDetail").iterator();
			while (itAll.hasNext()) {
				Element elemAllOAD = (Element) itAll.next();
				if (YRCPlatformUI.equals(approvalRuleID, elemAllOAD
						.getAttribute("ApprovalRuleID"))
						&& YRCPlatformUI.equals(linekey, elemAllOAD
								.getAttribute("OrderLineKey"))) {
					lineKeyExists = true;
					break;
				}
			}

			Iterator itUnique = YRCXmlUtils.getChildren(uniqueApprovals,
					"OrderApprovalDetail").iterator();
			while (itUnique.hasNext()) {
				Element elemUniqueOAD = (Element) itUnique.next();
				if (YRCPlatformUI.equals(approvalRuleID, elemUniqueOAD
						.getAttribute("ApprovalRuleID"))) {
					exists = true;
					break;
				}
			}

			// For input rows (R1, L1), (R1, L2), (R1, L1), allApprovals ends with (R1, L1) and
			// (R1, L2), while uniqueApprovals keeps only the first (R1, L1).
			if (!exists || !lineKeyExists) {
				Element elem = YRCXmlUtils.createChild(allApprovals,
						"OrderApprovalDetail");
				YRCXmlUtils.mergeElement(elemOAD, elem, false);
			}

			if (!exists) {
				Element elem = YRCXmlUtils.createChild(uniqueApprovals,
						"OrderApprovalDetail");
				YRCXmlUtils.mergeElement(elemOAD, elem, false);
			}
		}

		// Both lists are ordered by OrderLineKey before reaching the panel.
		YRCXmlUtils.sortChildren(allApprovals,
				new String[] { "OrderLineKey" }, true, false);
		YRCXmlUtils.sortChildren(uniqueApprovals,
				new String[] { "OrderLineKey" }, true, false);

		((YCDViolationsPanel) parent.pnlViolations).getBehavior().setModels(
				uniqueApprovals, allApprovals);
	}

	/**
	 * Builds a notes panel that fills pnlBody1 in both directions and names it
	 * "pnlImportantNotes"; each call creates another panel.
	 */
	public void addOrderNoteList(final NodeList notesList, String enterpriseCode) {

		final GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.horizontalSpan = 1;
		gridData11.grabExcessVerticalSpace = true;
		gridData11.verticalSpan = 1;
		gridData11.verticalAlignment = GridData.FILL;
		// The listener is built for pnlBody1 and passed to the notes panel's constructor.
		YCDCompositeListener listener = new YCDCompositeListener(parent.pnlBody1);
		final YCDShowNotes pnlImportantNotes = new YCDShowNotes(parent.pnlBody1,
				SWT.NONE, notesList, enterpriseCode, listener);

		pnlImportantNotes.setLayoutData(gridData11);
		pnlImportantNotes.setData("name",
				"pnlImportantNotes");
	}

	public void setAdditionalLinkBindingAttributes(
			YRCLinkBindingData lnkViewNotesbd, String controlName) {

	}

}
