/*
 * Shows one detail panel for each open delivery work order of an order, inside a vertically
 * scrolling area, and passes change events between those panels and its behavior object.
 * Construction builds a fixed chain of nested panels and then creates
 * YCDShowDeliveryLinesBehavior. That behavior sends the API batch and, when it completes, calls
 * back into createDeliveryLines and setScrollCompositeSize, or into disposeAll and
 * showNoWorkOrderMessage when nothing is viewable. Line panels register this page as their change
 * listener, so a YRCApiContext they raise reaches the behavior through actionPerformed. The comp
 * array is rebuilt on each load and read by getTargetXmls.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDShowDeliveryLines extends Composite implements IYRCComposite, IYCDUIChangeSource, IYCDUIChangeListener {
    private Composite pnlRoot = null;
    private YCDShowDeliveryLinesBehavior myBehavior;
    public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDShowDeliveryLines";
    private Composite pnlBaseComposite = null;
    private Composite pnlInnerBaseComposite = null;
    private ScrolledComposite pnlScrolledCompositeForDeliveryLines = null;
    private Composite pnlDynamicComposite = null;
    /**
     * Holds one slot for each WorkOrder element found when the lines were last built. Slots beyond
     * the number of panels actually created stay null, so every loop over this array checks for
     * null.
     */
    private Composite[] comp;
    /**
     * Listeners are notified in insertion order by raiseEvent; a listener added twice is notified
     * twice.
     */
    private ArrayList listeners = new ArrayList();

    public YCDShowDeliveryLines(Composite parent, int style, Object inputObject) {
        super(parent, style);
        // No generated work orders are passed here, so the behavior adds the generateWorkOrder API
        // to its own batch.
        doCommonTasks(inputObject, null);
    }

    private void doCommonTasks(Object inputObject, Element generatedWorkOrders) {
        // The panels are built before the behavior exists because the behavior's constructor
        // starts the API calls whose results are drawn into pnlDynamicComposite or pnlRoot.
        initialize();
        setBindingForComponents();
        myBehavior = new YCDShowDeliveryLinesBehavior(this, FORM_ID, inputObject, generatedWorkOrders);
    }

    public YCDShowDeliveryLines(Composite parent, int style, Object inputObject, Element generatedWorkOrders) {
        super(parent, style);
        // A non-null generatedWorkOrders is stored by the behavior as its generateWorkOrder model,
        // and that API is then left out of the batch.
        doCommonTasks(inputObject, generatedWorkOrders);
    }

    private void initialize() {
        this.createRootPanel();
        this.setLayout(new FillLayout());
        this.setSize(new org.eclipse.swt.graphics.Point(928, 481));
    }

    private void setBindingForComponents() {
    }

    public String getFormId() {
        return FORM_ID;
    }

    public Composite getRootPanel() {
        return pnlRoot;
    }

    /**
     * pnlRoot is the one panel that survives disposeAll, so the no-deliveries label can still be
     * placed in it.
     */
    private void createRootPanel() {
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        gridLayout.verticalSpacing = 1;
        gridLayout.marginWidth = 1;
        gridLayout.marginHeight = 1;
        gridLayout.horizontalSpacing = 1;
        pnlRoot = new Composite(this, SWT.BORDER);
        pnlRoot.setData("name", "pnlRoot");
        pnlRoot.setLayout(gridLayout);
        this.createPnlBaseComposite();
    }

    public IYRCPanelHolder getPanelHolder() {
        return null;
    }

    public String getHelpId() {
        return null;
    }

    private void createPnlBaseComposite() {
        GridData gridData1 = new GridData();
        gridData1.horizontalAlignment = GridData.FILL;
        gridData1.grabExcessHorizontalSpace = true;
        gridData1.grabExcessVerticalSpace = true;
        gridData1.verticalAlignment = GridData.FILL;
        GridLayout gridLayout1 = new GridLayout();
        gridLayout1.numColumns = 1;
        gridLayout1.marginHeight = 0;
        gridLayout1.marginWidth = 0;
        gridLayout1.verticalSpacing = 2;
        gridLayout1.horizontalSpacing = 2;
        pnlBaseComposite = new Composite(getRootPanel(), SWT.NONE);
        pnlBaseComposite.setData("name", "pnlBaseComposite");
        pnlBaseComposite.setLayout(gridLayout1);
        pnlBaseComposite.setLayoutData(gridData1);
        pnlBaseComposite.setData("yrc:customType", "TaskComposite");
        this.createPnlInnerBaseComposite();
    }

    private void createPnlInnerBaseComposite() {
        GridLayout gridLayout2 = new GridLayout();
        gridLayout2.numColumns = 1;
        gridLayout2.marginWidth = 0;
        gridLayout2.verticalSpacing = 0;
        gridLayout2.marginHeight = 2;
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        // Gives the inner panel a preferred height of 375 pixels however many lines it holds;
        // lines beyond the visible area are reached through the vertical scroll bar.
        gridData.heightHint = 375;
        gridData.horizontalIndent = 0;
        gridData.verticalAlignment = GridData.FILL;
        pnlInnerBaseComposite = new Composite(pnlBaseComposite, SWT.NONE);
        pnlInnerBaseComposite.setData("name", "pnlInnerBaseComposite");
        pnlInnerBaseComposite.setLayoutData(gridData);
        pnlInnerBaseComposite.setLayout(gridLayout2);
        this.createPnlScrolledCompositeForDeliveryLines();
    }

    private void createPnlScrolledCompositeForDeliveryLines() {
        GridData gridData5 = new GridData();
        gridData5.horizontalAlignment = GridData.FILL;
        gridData5.grabExcessHorizontalSpace = true;
        gridData5.grabExcessVerticalSpace = true;
        gridData5.horizontalIndent = 2;
        gridData5.verticalAlignment = GridData.FILL;
        pnlScrolledCompositeForDeliveryLines = new ScrolledComposite(pnlInnerBaseComposite, SWT.V_SCROLL);
        pnlScrolledCompositeForDeliveryLines.setData("name", "pnlScrolledCompositeForDeliveryLines");
        // Expanding both ways lets the content fill the viewport; the scroll bar appears only when
        // the viewport is smaller than the minimum size set in setScrollCompositeSize.
        pnlScrolledCompositeForDeliveryLines.setExpandHorizontal(true);
        pnlScrolledCompositeForDeliveryLines.setExpandVertical(true);
        pnlScrolledCompositeForDeliveryLines.setLayoutData(gridData5);
        this.createPnlDynamicComposite();
    }

    /**
     * This method initializes pnlDynamicComposite
     * 
     */
    private void createPnlDynamicComposite() {
        GridLayout gridLayout11 = new GridLayout();
        gridLayout11.numColumns = 1;
        gridLayout11.makeColumnsEqualWidth = true;
        gridLayout11.marginHeight = 2;
        gridLayout11.marginWidth = 2;
        gridLayout11.verticalSpacing = 2;
        gridLayout11.horizontalSpacing = 2;
        GridData gridData3 = new GridData();
        gridData3.horizontalAlignment = GridData.FILL;
        gridData3.grabExcessHorizontalSpace = true;
        gridData3.grabExcessVerticalSpace = false;
        gridData3.verticalAlignment = GridData.FILL;
        // Created as a child of the scrolled composite, but it becomes that composite's content
        // only in setScrollCompositeSize.
        pnlDynamicComposite = new Composite(pnlScrolledCompositeForDeliveryLines, SWT.NONE);
        pnlDynamicComposite.setData("name", "pnlDynamicComposite");
        pnlDynamicComposite.setLayoutData(gridData3);
        pnlDynamicComposite.setLayout(gridLayout11);
        pnlDynamicComposite.setData("yrc:customType", "TaskComposite");
    }

    /**
     * Rebuilds the line panels from the work-order list: old panels are disposed, closed work
     * orders are dropped, and the rest are sorted and each bound to the behavior. When
     * generatedWorkOrders is not void, each line also receives the generated work order with the
     * same WorkOrderKey, or null if none matches. elemWorkOrders itself is changed: elements are
     * removed, children reordered and attributes added.
     */
    public void createDeliveryLines(Element elemWorkOrders, Element taskModel, Element generatedWorkOrders) {
        // Disposing the panels from an earlier call keeps a repeated load from stacking duplicate
        // lines.
        if (comp != null) {
            for (int j = 0; j < comp.length; j++)
                if (comp[j] != null)
                    comp[j].dispose();
        }
        YCDCompositeListener listener = new YCDCompositeListener(pnlScrolledCompositeForDeliveryLines);
        // Work orders with Status 1600 or higher are removed before sorting, so they get no panel.
        YCDXMLUtils.removeElements(elemWorkOrders, "WorkOrder[@Status >= 1600]");
        YRCXmlUtils.sortChildren(elemWorkOrders, new String[] { "Status", "PromisedApptStartDate" }, true, false);
        NodeList nlWorkOrder = elemWorkOrders.getElementsByTagName("WorkOrder");
        Element elemWorkOrder = null;
        // The size counts WorkOrder elements at any depth, which can exceed the number of direct
        // children that get panels; i tracks the slots actually filled.
        comp = new YCDDeliveryLineDetailsComposite[nlWorkOrder.getLength()];
        GridData gridData = new GridData();
        int i = 0;
        for (Iterator I = YRCXmlUtils.getChildren(elemWorkOrders); I.hasNext();) {
            elemWorkOrder = (Element) I.next();
            // This second guard compares Status as text: for example "1500".compareTo("1600") is
            // negative, so that work order is shown.
            if (elemWorkOrder.getAttribute("Status").compareTo("1600") < 0) {
                gridData.horizontalAlignment = GridData.FILL;
                gridData.grabExcessHorizontalSpace = true;
                // The values come from the order input that the behavior read in its constructor.
                elemWorkOrder.setAttribute("Currency", myBehavior.getCurrency());
                elemWorkOrder.setAttribute("EnterpriseCode", myBehavior.getEnterpriseCode());
                Element eFailureReasons = myBehavior.getModel("FailureReasons");
                if (YRCPlatformUI.isVoid(generatedWorkOrders)) {
                    comp[i] = new YCDDeliveryLineDetailsComposite(pnlDynamicComposite, SWT.NONE,
                            new YRCEditorInput(elemWorkOrder, eFailureReasons, new String[] { "OrderHeaderKey" }, ""));
                } else {
                    Element generatedWorkOrder = getGeneratedWorkOrder(generatedWorkOrders, elemWorkOrder.getAttribute("WorkOrderKey"));
                    comp[i] = new YCDDeliveryLineDetailsComposite(pnlDynamicComposite, SWT.NONE,
                            new YRCEditorInput(elemWorkOrder, eFailureReasons, new String[] { "OrderHeaderKey" }, ""), generatedWorkOrder);
                }
                // The suffix is the filled-slot index, so names run 0, 1, 2 over shown lines only,
                // not over positions in the XML.
                comp[i].setData("name", "pnlDeliveryDetailsComposite_" + i);
                comp[i].setLayoutData(gridData);
                // Registering this page as change listener on the line lets a YRCApiContext raised
                // by that line reach the behavior through actionPerformed.
                comp[i].addListener(SWT.Activate, listener);
                ((YCDDeliveryLineDetailsComposite) comp[i]).addChangeListener(this);
                myBehavior.addAndBindNewControl(comp[i]);
                // Slots are filled from index 0, so comp[0] is non-null whenever at least one line
                // was built and can receive focus below.
                i++;
            }
        }
        // focus on first DELIVERY INSTRUCTIONS field
        if (i > 0)
            ((YCDDeliveryLineDetailsComposite) comp[0]).focusOnInstructions();
    }

    /**
     * Must run after the lines are built. It lays out the whole tree, makes pnlDynamicComposite
     * the scrolled content and sets the minimum size to that panel's preferred size, so the scroll
     * bar appears when the lines are taller than the viewport.
     */
    public void setScrollCompositeSize() {
        pnlRoot.layout(true, true);
        pnlScrolledCompositeForDeliveryLines.setContent(pnlDynamicComposite);
        pnlScrolledCompositeForDeliveryLines.setMinSize(pnlDynamicComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
    }

    /**
     * Accepts either an Order element, whose WorkOrders child is searched, or the container
     * itself. It returns the first child with a non-void WorkOrderKey equal to sWorkOrderKey, or
     * null. For example, key K1 against Order/WorkOrders holding K2 then K1 returns the second
     * child.
     */
    private static Element getGeneratedWorkOrder(Element workOrderList, String sWorkOrderKey) {
        Element parent = workOrderList;
        if (parent.getNodeName().equals("Order")) {
            parent = YRCXmlUtils.getChildElement(parent, "WorkOrders", true);
        }
        for (Iterator I = YRCXmlUtils.getChildren(parent); I.hasNext();) {
            Element child = (Element) I.next();
            if (!YRCPlatformUI.isVoid(child.getAttribute("WorkOrderKey"))) {
                if (sWorkOrderKey.equals(child.getAttribute("WorkOrderKey")))
                    return child;
            }
        }
        return null;
    }

    /**
     * Removes the whole subtree built by createPnlBaseComposite, including the scroll area and
     * every line panel; pnlRoot itself remains.
     */
    public void disposeAll() {
        dispose(pnlBaseComposite);
    }

    /**
     * Disposes depth-first: the children of each nested composite go before that composite, and
     * panel goes last.
     */
    public void dispose(Composite panel) {
        Control[] child = panel.getChildren();
        for (int i = 0; i < child.length; i++) {
            if (child[i] instanceof Composite)
                dispose((Composite) child[i]);
            else
                child[i].dispose();
        }
        panel.dispose();
    }

    /**
     * Gathers, for each built line, the owner document of its behavior's target XML. Null slots
     * and void results are skipped, so the list can be shorter than comp and is empty before any
     * lines exist.
     */
    public ArrayList getTargetXmls() {
        ArrayList docs = new ArrayList();
        if (comp != null) {
            for (int i = 0; i < comp.length; i++) {
                if (comp[i] == null)
                    continue;
                Element elem = ((YCDDeliveryLineDetailsCompositeBehavior) ((YCDDeliveryLineDetailsComposite) comp[i]).getPageBehavior()).getTargetXml();
                if (!YRCPlatformUI.isVoid(elem))
                    docs.add(elem.getOwnerDocument());
            }
        }
        return docs;
    }

    @Override
    public void addChangeListener(IYCDUIChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void raiseEvent(Object e) {
        // One event wraps the payload and is passed to every listener; the behavior raises the
        // enriched work-order list through here.
        YCDUIChangeEvent event = new YCDUIChangeEvent(e);
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((IYCDUIChangeListener) it.next()).actionPerformed(event);
        }
    }

    @Override
    public void actionPerformed(YCDUIChangeEvent e) {
        // Only YRCApiContext payloads from line panels are acted on; any other payload is ignored.
        Object obj = e.getObject();
        if (obj instanceof YRCApiContext) {
            YRCApiContext ctx = (YRCApiContext) obj;
            myBehavior.handleSplitWorkOrder(ctx);
        }
    }

    @Override
    public void removeChangeListener(IYCDUIChangeListener listener) {
    }

    public void showNoWorkOrderMessage() {
        GridData gridData = new GridData();
        gridData.horizontalIndent = 10;
        // The label goes straight into pnlRoot; the behavior calls disposeAll first, so the label
        // is the only content left.
        Label lblMessage = new Label(pnlRoot, SWT.NONE);
        lblMessage.setLayoutData(gridData);
        lblMessage.setText(YRCPlatformUI.getString("YCD_CHANGE_DELIVERY_INSTRUCTIONS_NO_DELIVERIES"));
        myBehavior.applyTheme(lblMessage, "BigBoldTextBlackOnWhite");
        // A new layout is needed because the label is added after the root was already laid out.
        pnlRoot.layout (true, true);
    }

}
