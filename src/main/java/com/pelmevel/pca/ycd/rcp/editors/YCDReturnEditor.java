/*
 * Hosts a return order in an Eclipse editor whose whole content is one wizard composite, chosen in
 * createPartControl by a task id. postInit may first swap in a restored input for history records.
 * createPartControl then reads the support level and in-store payment flags from the input XML,
 * builds the matching wizard and keeps its behavior. handleClose, postSetFocus and showBusy later
 * work through that wizard and behavior, and acceptTask uses the stored flags to limit which
 * related tasks may run. Item-selection events reach the wizard through actionPerformed.
 */
package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addReturnLine.wizards.YCDAddReturnLineWizard;
import com.pelmevel.pca.ycd.rcp.tasks.cancelReturnOrder.wizards.YCDCancelReturnOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changePickupAppointment.wizards.YCDChangePickupAppointmentWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnAddress.wizards.YCDChangeReturnAddressWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizards.YCDChangeReturnMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.wizards.YCDIssueRefundNowWizard;
import com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizards.YCDLineSummaryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.miscellaneousMispick.wizards.YCDMiscellaneousMispickWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderHold.wizards.YCDOrderHoldWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizards.YCDReturnOrderSummaryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.wizards.YCDShipmentInquiryWizard;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.ISaveablePart2;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

/**
 * Editor part that also listens for UI change events, so items picked elsewhere for the same order
 * can be pushed into an open return-entry or exchange wizard.
 */
@SuppressWarnings("PMD.CompareObjectsWithEquals")
public class YCDReturnEditor extends YRCEditorPart implements
    IYCDUIChangeListener {

  /**
   * Editor id; its value equals the fully qualified class name.
   */
  public static final String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor";

  /**
   * Wizard composite built by createPartControl. postSetFocus, showBusy and
   * addItemToOrderEntryWizard all read it, so they expect createPartControl to have run first.
   */
  private Composite pnlRoot;

  /**
   * Behavior of the current wizard. The YCD_RETURN_QUERY_SHIPMENT branch never assigns it, and
   * then handleClose answers NO and postSetFocus skips the customer-link reset.
   */
  private YCDWizardBehavior pnlRootBehavior = null;

  /**
   * Resource key formatted with the order number as its only argument. Used by every plain title
   * that has an order number.
   */
  private String titleKey = "YCDReturnDetailsEditor_titleWithOrderNo";

  /**
   * Draft counterpart of titleKey, used only by updateEditorTitle(boolean) when isDraft is true.
   */
  private String draftTitleKey = "YCDReturnDetailsEditor_draftTitleWithOrderNo";

  /**
   * Filled from the input's OrderNo attribute in createPartControl or through setOrderNo. showBusy
   * and updateEditorTitle(boolean) build titles from it.
   */
  private String strOrderNo = "";

  /**
   * Only set and read through its accessor pair; nothing else here uses it.
   */
  private String sCurrentTask = null;

  private String supportLevel;

  private String instorePaymentRequired = null;

  /**
   * Line-level flag left by checkInOrderLine. It stays null when the order-level flag is "Y",
   * because the lines are then not scanned.
   */
  private String instorePaymentLineRequired = null;

  /**
   * Shared by every instance. handleClose re-reads it only while it is false, so once a
   * workbench-window close is seen it stays true for the rest of the run.
   */
  private static boolean closeApplication;
  /**
   * Task ids accepted in restricted mode. Filled once by the static block below with four entries
   * and never changed afterward.
   */
  private static List<String> minimumSupportLevelCompatibleTaskList = null;
  static {
    minimumSupportLevelCompatibleTaskList = new ArrayList<String>();
    minimumSupportLevelCompatibleTaskList.add("YCD_TASK_RETURN_SEARCH");
    minimumSupportLevelCompatibleTaskList.add("YCD_CREATE_ALERT");
    minimumSupportLevelCompatibleTaskList.add("YCD_SEARCH_ALERT");
    minimumSupportLevelCompatibleTaskList.add("YCD_TASK_VIEW_ALL_ASSIGNED_ALERTS");

  }

  /**
   * Runs after the editor is initialised. When the input XML has isHistory="Y", it replaces the
   * input with the one returned by prepareReturnKeyAndRestore; a null result keeps the current
   * input. YCDEditorInput is tested first, and any other YRCEditorInput takes the second branch
   * with the same logic.
   */
  public void postInit() {

    Element inputElement = null;
    if (getEditorInput() instanceof YCDEditorInput) {
      inputElement = ((YCDEditorInput) getEditorInput()).getXml();
      if (null != inputElement) {
        // Only the exact value "Y" triggers the restore; a missing attribute or any other value
        // leaves the input as it was.
        if (YRCPlatformUI.equals("Y", inputElement.getAttribute("isHistory"))) {
          YRCEditorInput editorInput = YCDEditorInputUtils
              .prepareReturnKeyAndRestore((YCDEditorInput) getEditorInput());

          if (null != editorInput) {
            setEditorInput(editorInput);
          }
        }
      }
    }

    else if (getEditorInput() instanceof YRCEditorInput) {
      YRCEditorInput yrcinputElement = (YRCEditorInput) getEditorInput();
      inputElement = yrcinputElement.getXml();
      if (null != inputElement) {
        if (YRCPlatformUI.equals("Y", inputElement.getAttribute("isHistory"))) {
          YRCEditorInput editorInput = YCDEditorInputUtils
              .prepareReturnKeyAndRestore((YRCEditorInput) getEditorInput());

          if (null != editorInput) {
            setEditorInput(editorInput);
          }
        }
      }
    }
  }

  /**
   * Records whether the workbench window is closing, then decides the close answer. NO closes the
   * editor without a save step; CANCEL keeps it open. With no wizard behavior, the answer is
   * always NO.
   */
  @Override
  public int handleClose() {

    if (!closeApplication) {

      closeApplication = YRCPlatformUI.isWorkbenchWindowBeingClosed();
    }
    if (!YRCPlatformUI.isVoid(pnlRootBehavior)) {
      // The behavior's checkDirtyBeforeClose result decides the answer: true lets the close go
      // ahead, false cancels it.
      if (pnlRootBehavior.checkDirtyBeforeClose()) {

        return ISaveablePart2.NO;

      }

      else {
        return ISaveablePart2.CANCEL;

      }

    } else {

      return ISaveablePart2.NO;

    }
  }

  /**
   * Builds the content for the given task and returns it, or null for a task not listed here. Each
   * wizard branch creates the wizard and keeps its behavior, clears the dirty state, tags the
   * composite with this part and sets the tab title. Fields read here (supportLevel, both in-store
   * flags, strOrderNo) feed acceptTask and the title methods later.
   */
  public Composite createPartControl(Composite parent, String task) {

    YCDEditorInput input = null;

    IEditorInput ieditorInput = getEditorInput();

    // Reset so the support level comes only from the current input.
    supportLevel = null;

    if (ieditorInput instanceof YCDEditorInput) {
      input = (YCDEditorInput) ieditorInput;
      supportLevel = input.getAttributeValue("Order/@SupportLevel");
      instorePaymentRequired = input.getAttributeValue("Order/@InStorePaymentRequired");

      Element order = input.getXml();

      // Order lines are scanned only when the order-level flag is void or "N". With "Y", the order
      // already forces restricted mode.
      if (YRCPlatformUI.isVoid(instorePaymentRequired)
          || YRCPlatformUI.equals(instorePaymentRequired, "N")) {
        checkInOrderLine(order);
      }
    } else if (ieditorInput instanceof YRCEditorInput) {
      YRCEditorInput yrcEditorInput = (YRCEditorInput) ieditorInput;
      supportLevel = yrcEditorInput.getAttributeValue("Order/@SupportLevel");
      instorePaymentRequired = yrcEditorInput.getAttributeValue("Order/@InStorePaymentRequired");
      // A plain YRCEditorInput is wrapped in a new YCDEditorInput over the same XML, input object
      // and task name, plus the return-editor comparison attributes, so every branch below gets a
      // YCDEditorInput.
      input = new YCDEditorInput(yrcEditorInput.getXml(), yrcEditorInput.getInputObject(),
          YCDEditorStore.getReturnEditorComparisonAttrs(), yrcEditorInput.getTaskName());
      Element order = input.getXml();
      if (YRCPlatformUI.isVoid(instorePaymentRequired)
          || YRCPlatformUI.equals(instorePaymentRequired, "N")) {
        checkInOrderLine(order);
      }
    }
    Element e = input.getXml();

    // The requested task overwrites whatever task name the input carried, before any wizard sees
    // the input.
    input.setTaskName(task);

    // Taken from the order element itself. An empty or missing value leads the title code below to
    // the without-order-number key.
    strOrderNo = YRCXmlUtils.getAttribute(e, "OrderNo");

    // Dispatch on the task id. Every branch compares the exact string, so an unlisted id falls
    // through to the final null return.
    if (YRCPlatformUI.equals(task, "YCD_TASK_RETURN_ENTRY")) {
      pnlRoot = new YCDReturnEntryWizard(parent, SWT.NONE, input);

      pnlRootBehavior = ((YCDReturnEntryWizard) pnlRoot).getWizardBehavior();
      // Each new wizard starts clean, so its dirty state reflects only edits made after it opened.
      pnlRootBehavior.setDirty(false);

      // Stores this editor on the composite under "yrc:ownerPart", so code holding only the
      // composite can reach the owning part through getData.
      pnlRoot.setData("yrc:ownerPart", this);
      // Title choice: an order number such as 1001 gives titleKey formatted with 1001; a void
      // number gives the without-number key.
      if (!YRCPlatformUI.isVoid(strOrderNo)) {
        setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] { strOrderNo }));
      } else {
        setPartName(YRCPlatformUI.getString("YCDReturnDetailsEditor_titleWithoutOrderNo"));
      }
      return pnlRoot;

    } else if (YRCPlatformUI.equals(task, "YCD_TASK_RETURN_SUMMARY")) {
      pnlRoot = new YCDReturnOrderSummaryWizard(parent, SWT.NONE, input);

      pnlRootBehavior = ((YCDReturnOrderSummaryWizard) pnlRoot).getWizardBehavior();
      pnlRootBehavior.setDirty(false);

      pnlRoot.setData("yrc:ownerPart", this);
      if (!YRCPlatformUI.isVoid(strOrderNo)) {
        setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] { strOrderNo }));
      } else {
        setPartName(YRCPlatformUI.getString("YCDReturnDetailsEditor_titleWithoutOrderNo"));
      }
      return pnlRoot;

    }

    else if (YRCPlatformUI.equals(task, "YCD_TASK_ISSUE_REFUND_NOW")) {
      pnlRoot = new YCDIssueRefundNowWizard(parent, SWT.NONE, input);

      pnlRootBehavior = ((YCDIssueRefundNowWizard) pnlRoot).getWizardBehavior();
      pnlRootBehavior.setDirty(false);

      pnlRoot.setData("yrc:ownerPart", this);
      if (!YRCPlatformUI.isVoid(strOrderNo)) {
        setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] { strOrderNo }));
      } else {
        setPartName(YRCPlatformUI.getString("YCDReturnDetailsEditor_titleWithoutOrderNo"));
      }

      return pnlRoot;
    }

    else if (YRCPlatformUI.equals(task, "YCD_TASK_CHANGE_RETURN_ADDRESS")) {

      // The change-address wizard gets its own YCDEditorInput over the same order XML, plus a
      // config map whose "PageInfo" entry is a Page element with PageName="ChangeReturnAddress".
      HashMap<String, Element> configData = new HashMap<String, Element>();

      Element pageElement = YRCXmlUtils.createDocument("Page").getDocumentElement();
      pageElement.setAttribute("PageName", "ChangeReturnAddress");
      configData.put("PageInfo", pageElement);

      YCDEditorInput editorInput = new YCDEditorInput(e, input.getInputObject(),
          YCDEditorStore.getReturnEditorComparisonAttrs(), task, configData);

      // This constructor takes the input before the style flag, unlike most wizards here.
      pnlRoot = new YCDChangeReturnAddressWizard(parent, editorInput, SWT.NONE);

      pnlRootBehavior = ((YCDChangeReturnAddressWizard) pnlRoot).getWizardBehavior();
      pnlRootBehavior.setDirty(false);

      pnlRoot.setData("yrc:ownerPart", this);
      if (!YRCPlatformUI.isVoid(strOrderNo)) {
        setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] { strOrderNo }));
      } else {
        setPartName(YRCPlatformUI.getString("YCDReturnDetailsEditor_titleWithoutOrderNo"));
      }
      return pnlRoot;
    }

    else if (YRCPlatformUI.equals(task, "YCD_TASK_CHANGE_RETURN_METHOD")) {
      // Same pattern as change-address, with PageName="ChangeReturnMethod".
      HashMap<String, Element> configData = new HashMap<String, Element>();
      Element pageElement = YRCXmlUtils.createDocument("Page").getDocumentElement();
      pageElement.setAttribute("PageName", "ChangeReturnMethod");
      configData.put("PageInfo", pageElement);

      YCDEditorInput editorInput = new YCDEditorInput(e, input.getInputObject(),
          YCDEditorStore.getReturnEditorComparisonAttrs(), task, configData);
      pnlRoot = new YCDChangeReturnMethodWizard(parent, SWT.NONE, editorInput);

      pnlRootBehavior = ((YCDChangeReturnMethodWizard) pnlRoot).getWizardBehavior();
      pnlRootBehavior.setDirty(false);

      pnlRoot.setData("yrc:ownerPart", this);
      if (!YRCPlatformUI.isVoid(strOrderNo)) {
        setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] { strOrderNo }));
      } else {
        setPartName(YRCPlatformUI.getString("YCDReturnDetailsEditor_titleWithoutOrderNo"));
      }
      return pnlRoot;
    }

    else if (YRCPlatformUI.equals(task, "YCD_TASK_CANCEL_RETURN_ORDER")) {
      // Same pattern, with PageName="CancelReturn".
      HashMap<String, Element> configData = new HashMap<String, Element>();

      Element pageElement = YRCXmlUtils.createDocument("Page").getDocumentElement();
      pageElement.setAttribute("PageName", "CancelReturn");
      configData.put("PageInfo", pageElement);

      YCDEditorInput editorInput = new YCDEditorInput(e, input.getInputObject(),
          YCDEditorStore.getReturnEditorComparisonAttrs(), task, configData);

      pnlRoot = new YCDCancelReturnOrderWizard(parent, SWT.NONE, editorInput);

      pnlRootBehavior = ((YCDCancelReturnOrderWizard) pnlRoot).getWizardBehavior();
      pnlRootBehavior.setDirty(false);

      pnlRoot.setData("yrc:ownerPart", this);
      if (!YRCPlatformUI.isVoid(strOrderNo)) {
        setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] { strOrderNo }));
      } else {
        setPartName(YRCPlatformUI.getString("YCDReturnDetailsEditor_titleWithoutOrderNo"));
      }
      return pnlRoot;
    } else if (YRCPlatformUI.equals(task, "YCD_TASK_CHANGE_PICKUP_APPOINTMENT")) {

      // Same pattern, with PageName="ChangePickupAppointment"; that wizard also takes the input
      // before the style flag.
      HashMap<String, Element> configData = new HashMap<String, Element>();

      Element pageElement = YRCXmlUtils.createDocument("Page").getDocumentElement();
      pageElement.setAttribute("PageName", "ChangePickupAppointment");
      configData.put("PageInfo", pageElement);

      YCDEditorInput editorInput = new YCDEditorInput(e, input.getInputObject(),
          YCDEditorStore.getReturnEditorComparisonAttrs(), task, configData);
      pnlRoot = new YCDChangePickupAppointmentWizard(parent, editorInput, SWT.NONE);

      pnlRootBehavior = ((YCDChangePickupAppointmentWizard) pnlRoot).getWizardBehavior();
      pnlRootBehavior.setDirty(false);

      pnlRoot.setData("yrc:ownerPart", this);
      if (!YRCPlatformUI.isVoid(strOrderNo)) {
        setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] { strOrderNo }));
      } else {
        setPartName(YRCPlatformUI.getString("YCDReturnDetailsEditor_titleWithoutOrderNo"));
      }
      return pnlRoot;
    } else if (YRCPlatformUI.equals(task, "YCD_TASK_CREATE_EXCHANGE_FOR_RETURN_ORDER")) {

      // Same pattern, with PageName="CreateExchangeOrder". addItemToOrderEntryWizard later
      // recognises this wizard type.
      HashMap<String, Element> configData = new HashMap<String, Element>();

      Element pageElement = YRCXmlUtils.createDocument("Page").getDocumentElement();
      pageElement.setAttribute("PageName", "CreateExchangeOrder");
      configData.put("PageInfo", pageElement);

      YCDEditorInput editorInput = new YCDEditorInput(e, input.getInputObject(),
          YCDEditorStore.getReturnEditorComparisonAttrs(), task, configData);
      pnlRoot = new YCDCreateExchangeForReturnOrderWizard(parent, SWT.NONE, editorInput);

      pnlRootBehavior = ((YCDCreateExchangeForReturnOrderWizard) pnlRoot).getWizardBehavior();
      pnlRootBehavior.setDirty(false);

      pnlRoot.setData("yrc:ownerPart", this);
      if (!YRCPlatformUI.isVoid(strOrderNo)) {
        setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] { strOrderNo }));
      } else {
        setPartName(YRCPlatformUI.getString("YCDReturnDetailsEditor_titleWithoutOrderNo"));
      }
      return pnlRoot;
    } else if (YRCPlatformUI.equals(task, "YCD_TASK_MISCELLANEOUS_MISPICK")) {

      // Mispick uses the original input, with no page config.
      pnlRoot = new YCDMiscellaneousMispickWizard(parent, SWT.NONE, input);

      pnlRootBehavior = ((YCDMiscellaneousMispickWizard) pnlRoot).getWizardBehavior();
      pnlRootBehavior.setDirty(false);

      pnlRoot.setData("yrc:ownerPart", this);
      // Unlike the other branches, the title always uses titleKey, even when the order number is
      // void.
      setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] { strOrderNo }));

      return pnlRoot;
    }

    else if (YRCPlatformUI.equals(task, "YCD_TASK_RETURN_HOLDS")) {

      // Three hold tasks share this wizard class, and each takes its behavior from
      // getWizardBehavior_2.
      pnlRoot = new YCDOrderHoldWizard(parent, input, SWT.NONE);
      pnlRootBehavior = ((YCDOrderHoldWizard) pnlRoot).getWizardBehavior_2();
      pnlRootBehavior.setDirty(false);

      pnlRoot.setData("yrc:ownerPart", this);
      // Writes the opening task onto the shared order XML as ChangeTaskName, which is the only
      // difference between the three hold branches.
      e.setAttribute("ChangeTaskName", "YCD_TASK_RETURN_HOLDS");
      if (!YRCPlatformUI.isVoid(strOrderNo)) {
        setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] { strOrderNo }));
      } else {
        setPartName(YRCPlatformUI.getString("YCDReturnDetailsEditor_titleWithoutOrderNo"));
      }
      return pnlRoot;
    }

    else if (YRCPlatformUI.equals(task, "YCD_TASK_ADD_RETURN_LINE")) {

      HashMap<String, Element> configData = new HashMap<String, Element>();

      Element pageElement = YRCXmlUtils.createDocument("Page").getDocumentElement();
      pageElement.setAttribute("PageName", "AddReturnLine");
      configData.put("PageInfo", pageElement);

      YCDEditorInput editorInput = new YCDEditorInput(e, input.getInputObject(),
          YCDEditorStore.getReturnEditorComparisonAttrs(), task, configData);
      pnlRoot = new YCDAddReturnLineWizard(parent, SWT.NONE, editorInput);

      pnlRootBehavior = ((YCDAddReturnLineWizard) pnlRoot).getWizardBehavior();
      pnlRootBehavior.setDirty(false);

      pnlRoot.setData("yrc:ownerPart", this);
      if (!YRCPlatformUI.isVoid(strOrderNo)) {
        setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] { strOrderNo }));
      } else {
        setPartName(YRCPlatformUI.getString("YCDReturnDetailsEditor_titleWithoutOrderNo"));
      }
      return pnlRoot;
    }

    else if (YRCPlatformUI.equals(task, "YCD_TASK_VIEW_RETURN_LINE_SUMMARY")) {
      // This wizard receives the input object, not the editor input.
      pnlRoot = new YCDLineSummaryWizard(parent, SWT.NONE, input.getInputObject());
      pnlRootBehavior = ((YCDLineSummaryWizard) pnlRoot).getWizardBehavior();
      pnlRootBehavior.setDirty(false);

      pnlRoot.setData("yrc:ownerPart", this);
      if (!YRCPlatformUI.isVoid(strOrderNo)) {
        setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] { strOrderNo }));
      } else {
        setPartName(YRCPlatformUI.getString("YCDReturnDetailsEditor_titleWithoutOrderNo"));
      }
      return pnlRoot;
    }

    else if (YRCPlatformUI.equals(task, "YCD_TASK_VIEW_RETURN_HOLDS")) {

      // View-only hold branch; it differs from YCD_TASK_RETURN_HOLDS only in the ChangeTaskName
      // value written below.
      pnlRoot = new YCDOrderHoldWizard(parent, input, SWT.NONE);
      pnlRootBehavior = ((YCDOrderHoldWizard) pnlRoot).getWizardBehavior_2();
      pnlRootBehavior.setDirty(false);

      pnlRoot.setData("yrc:ownerPart", this);
      e.setAttribute("ChangeTaskName", "YCD_TASK_VIEW_RETURN_HOLDS");
      if (!YRCPlatformUI.isVoid(strOrderNo)) {
        setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] { strOrderNo }));
      } else {
        setPartName(YRCPlatformUI.getString("YCDReturnDetailsEditor_titleWithoutOrderNo"));
      }
      return pnlRoot;
    } else if (YRCPlatformUI.equals(task, "YCD_RETURN_QUERY_SHIPMENT")) {
      // No behavior is taken or cleaned here, so pnlRootBehavior is left as it was.
      pnlRoot = new YCDShipmentInquiryWizard(parent, SWT.NONE, input);

      pnlRoot.setData("yrc:ownerPart", this);
      if (!YRCPlatformUI.isVoid(strOrderNo)) {
        setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] { strOrderNo }));
      } else {
        setPartName(YRCPlatformUI.getString("YCDReturnDetailsEditor_titleWithoutOrderNo"));
      }
      return pnlRoot;
    } else if (YRCPlatformUI.equals(task, "YCD_TASK_ORDER_HOLDS")) {

      // Order-level hold branch, built with the same wizard and return input; it differs only in
      // the recorded ChangeTaskName.
      pnlRoot = new YCDOrderHoldWizard(parent, input, SWT.NONE);
      pnlRootBehavior = ((YCDOrderHoldWizard) pnlRoot).getWizardBehavior_2();
      pnlRootBehavior.setDirty(false);

      pnlRoot.setData("yrc:ownerPart", this);
      e.setAttribute("ChangeTaskName", "YCD_TASK_ORDER_HOLDS");
      if (!YRCPlatformUI.isVoid(strOrderNo)) {
        setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] { strOrderNo }));
      } else {
        setPartName(YRCPlatformUI.getString("YCDReturnDetailsEditor_titleWithoutOrderNo"));
      }
      return pnlRoot;
    }

    // Unknown task: no composite is built, and pnlRoot and pnlRootBehavior keep any earlier
    // values.
    return null;
  }

  /**
   * Reads the direct children of the order's OrderLines element, whatever their names, and leaves
   * its result in instorePaymentLineRequired for acceptTask. For example, lines N, Y, N stop the
   * loop at the second line with "Y".
   */
  private void checkInOrderLine(Element e) {
    Element orderLines = (Element) YRCXmlUtils.getChildElement(e, "OrderLines");
    if (!YRCPlatformUI.isVoid(orderLines)) {
      Element orderLine = null;
      Iterator orderLineItr = YRCXmlUtils.getChildren(orderLines);
      while (orderLineItr.hasNext()) {
        orderLine = (Element) orderLineItr.next();
        // Each line overwrites this field until a line requiring in-store payment is found, so
        // after the loop it holds "Y" if any line requires it, otherwise the last child's
        // InStorePaymentRequired value. With no OrderLines element or no children it keeps
        // whatever it held before.
        instorePaymentLineRequired = YRCXmlUtils.getAttribute(orderLine, "InStorePaymentRequired");
        if (YRCPlatformUI.equals(instorePaymentLineRequired, "Y")) {
          break;
        }
      }

    }
  }

  /**
   * On focus, if this editor is maximized in the active page, toggleZoom restores it first. It
   * then clears the customer link and hands focus to the desktop wizard's current page, or to the
   * root composite when that wizard has no page.
   */
  public void postSetFocus() {
    if (PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
        .getPartState(
            PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
                .getReference(this)) == IWorkbenchPage.STATE_MAXIMIZED) {
      PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
          .toggleZoom(
              PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(
                  this));
    }
    // Everything below touches widgets, so nothing runs once the root composite is disposed.
    if (!pnlRoot.isDisposed()) {
      if (!YRCPlatformUI.isVoid(pnlRootBehavior)) {
        pnlRootBehavior.setCustomerLink(null);
      }

      Composite cmpOld = YRCDesktopUI.getCurrentPage();

      // When the desktop's current page is not a wizard, the method returns without moving focus.
      if (!(cmpOld instanceof YRCWizard)) {
        return;
      }
      YRCWizard cmp = (YRCWizard) cmpOld;

      Composite page = cmp.getCurrentPage();

      if (null != page) {
        page.setFocus();
      }

      else {
        pnlRoot.setFocus();

      }

    }

  }

  /**
   * Busy sets the wait cursor on the root composite. Not busy resets the title from titleKey and
   * clears the cursor with null, which restores the default. That title is the plain one even if a
   * draft or without-number title was showing.
   */
  public void showBusy(boolean busy) {

    if (busy) {
      pnlRoot.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_WAIT));

    } else {
      setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] { strOrderNo }));
      pnlRoot.setCursor(null);

    }

  }

  /**
   * Returns the value last given to setSCurrentTask, or null if it was never set.
   */
  public String getSCurrentTask() {
    return sCurrentTask;
  }

  /**
   * Only stores the number; the tab title changes on the next updateEditorTitle(boolean) or
   * showBusy(false).
   */
  public void setOrderNo(String orderNo) {
    strOrderNo = orderNo;
  }

  /**
   * Picks one of four titles: draft or plain, each with or without the stored order number. For
   * example, isDraft=true with "1001" formats draftTitleKey with 1001.
   */
  public void updateEditorTitle(boolean isDraft) {
    if (isDraft) {
      if (!YRCPlatformUI.isVoid(strOrderNo)) {
        setPartName(YRCPlatformUI.getFormattedString(draftTitleKey, new String[] { strOrderNo }));
      } else {
        setPartName(YRCPlatformUI.getString("YCDReturnDetailsEditor_draftTitleWithoutOrderNo"));

      }
    } else {
      if (!YRCPlatformUI.isVoid(strOrderNo)) {
        setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] { strOrderNo }));
      } else {
        setPartName(YRCPlatformUI.getString("YCDReturnDetailsEditor_titleWithoutOrderNo"));
      }
    }

  }

  /**
   * The parameter shadows the field, so strOrderNo is left unchanged; a later showBusy(false)
   * still uses the stored number.
   */
  public void updateEditorTitle(String strOrderNo) {
    if (!YRCPlatformUI.isVoid(strOrderNo)) {
      setPartName(YRCPlatformUI.getFormattedString(getTitleKey(), new String[] { strOrderNo }));
    } else {
      setPartName(YRCPlatformUI.getString("YCDReturnDetailsEditor_titleWithoutOrderNo"));

    }
  }

  /**
   * Returns the same key that titleKey starts with.
   */
  private String getTitleKey() {
    return "YCDReturnDetailsEditor_titleWithOrderNo";
  }

  public void setSCurrentTask(String sCurrentTask) {
    this.sCurrentTask = sCurrentTask;
  }

  /**
   * Allows every new task.
   */
  protected boolean canExecuteNewTask(YRCRelatedTask currentRelatedTask) {
    return true;
  }

  /**
   * Static view of closeApplication, readable without an editor instance.
   */
  public static boolean isCloseApplicationFired() {
    return closeApplication;
  }

  /**
   * The event object is XML with an Order child. The item list at /OrderSelectedEvent/ItemList is
   * forwarded only when that order's OrderHeaderKey equals the one on this editor's input, so
   * events for other orders are ignored.
   */
  @Override
  public void actionPerformed(YCDUIChangeEvent e) {
    Element eventXML = (Element) e.getObject();
    Element orderElement = YRCXmlUtils.getChildElement(eventXML, "Order");
    Element currentEditorInputXML = ((YRCEditorInput) getEditorInput()).getXml();
    String editorToAddTo = orderElement.getAttribute("OrderHeaderKey");

    if (editorToAddTo.equals(currentEditorInputXML.getAttribute("OrderHeaderKey"))) {
      addItemToOrderEntryWizard(YRCXmlUtils.getXPathElement(eventXML, "/OrderSelectedEvent/ItemList"));
    }
  }

  /**
   * Only the return-entry and exchange wizards take items; with any other wizard the element is
   * dropped. The behavior is cast through Object to its concrete type to reach
   * addItemToReturnEntryWizard.
   */
  private void addItemToOrderEntryWizard(Element itemElem) {
    if (pnlRoot instanceof YCDReturnEntryWizard) {
      ((YCDReturnEntryWizardBehavior) (Object) ((YCDReturnEntryWizard) pnlRoot).getWizardBehavior()).addItemToReturnEntryWizard(itemElem);
    }

    else if (pnlRoot instanceof YCDCreateExchangeForReturnOrderWizard) {
      ((YCDCreateExchangeForReturnOrderWizardBehavior) (Object) ((YCDCreateExchangeForReturnOrderWizard) pnlRoot).getWizardBehavior()).addItemToReturnEntryWizard(itemElem);
    }
  }

  @Override
  protected boolean acceptTask(YRCRelatedTask task) {
    // Restricted mode applies when the support level is Minimum or Medium, or when in-store
    // payment is required on the order or on any of its lines (see checkInOrderLine). In that mode
    // only tasks listed in minimumSupportLevelCompatibleTaskList are accepted. Otherwise the
    // decision is left to the superclass.
    if ("Minimum".equals(supportLevel) || "Medium".equals(supportLevel)
        || YRCPlatformUI.equals(instorePaymentRequired, "Y")
        || YRCPlatformUI.equals(instorePaymentLineRequired, "Y")) {
      // Example: with supportLevel "Medium", YCD_CREATE_ALERT is accepted but
      // YCD_TASK_RETURN_SUMMARY is refused.
      if (minimumSupportLevelCompatibleTaskList.contains(task.getId())) {
        return true;
      } else {
        return false;
      }
    } else {
      // Full-support orders with no in-store payment flag defer to the superclass.
      return super.acceptTask(task);
    }
  }

}
