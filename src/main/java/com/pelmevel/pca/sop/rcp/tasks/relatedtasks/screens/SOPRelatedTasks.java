/*
 * Builds and rebuilds a side panel of clickable related tasks, grouped under painted header bars.
 * A stack layout shows one root panel at a time. Either the task-list constructor or updateTasks
 * fills a panel with one group composite per group, each holding a header label and one label per
 * task. Clicking a task label hands its action id, or its XML element, to the behavior, which
 * fires the action. Paint listeners draw each header's icon, text and dot ornament, and a
 * gray-to-white shadow beside and below each group. After each build, the panel stored under the
 * OldTaskView data key is disposed and the new panel takes its place.
 */
package com.pelmevel.pca.sop.rcp.tasks.relatedtasks.screens;

import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.util.SOPRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.w3c.dom.Element;

public class SOPRelatedTasks extends Composite implements IYRCComposite {

    /**
     * Shows one root panel at a time; topControl is switched to each newly built panel so the old
     * one is hidden before it is disposed.
     */
    private StackLayout sLayout;

    private SOPRelatedTasksBehavior myBehavior;

    public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.relatedTask.screens.SOPRelatedTasks";

    /**
     * Root panel currently being filled; updateTasks replaces it, and each panel stored under
     * OldTaskView is disposed by the next build.
     */
    private Composite pnlRoot = null;

    /**
     * Most recently created group header. createGroupHeader or createTaskPanelForGroup set it, and
     * collectGroups or the gradient code then style that same label, so these calls must stay in
     * that order.
     */
    private CLabel cLabel = null;

    /**
     * Current group composite; createGroup replaces it, and every header and task label made
     * afterwards is added to it until the next group starts.
     */
    private Composite composite1 = null;

    private Label label = null;

    /**
     * Single-column container inside pnlRoot that holds the group composites.
     */
    private Composite composite2 = null;

    /**
     * Group composites of the current build; each gets a shadow paint listener once the build loop
     * has finished.
     */
    private List composites = new ArrayList();

    /**
     * Maps each group header CLabel to the key whose localized text its paint listener draws; the
     * listener reads this field at paint time.
     */
    private Map clabels = new HashMap();

    /**
     * Tasks in display order; a new group starts whenever a task's group id differs from the
     * previous task's, so only adjacent tasks share a group.
     */
    private ArrayList relatedTasks;

    /**
     * This is the default constructor
     */
    public SOPRelatedTasks(Composite parent, int style) {
        super(parent, style);
        // initialize must run before the behavior is created, and the behavior must exist before
        // any panel is filled, because createTasksPanel binds pnlRoot through it.
        initialize();
        this.setBindingForComponents();
        myBehavior = new SOPRelatedTasksBehavior(this, FORM_ID);
    }

    public SOPRelatedTasks(Composite parent, int style,
            ArrayList relatedTasks) {

        this(parent, style);
        this.relatedTasks = relatedTasks;
        // Runs after this(parent, style) so that pnlRoot, composite2 and myBehavior already exist;
        // the list must not be null and its tasks must have non-null group ids.
        createTasksPanel();
    }

    /**
     * Set Binding for Immediate Components
     */
    private void setBindingForComponents() {

    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
        // Guarded so the stack layout is installed only once.
        if (this.sLayout == null) {
            this.sLayout = new StackLayout();
            this.setLayout(this.sLayout);
        }

        createPnlRoot();

        this.setSize(new Point(208, 507));
        pnlRoot.redraw();
        pnlRoot.layout(true);
    }

    public String getFormId() {
        return FORM_ID;
    }

    public Composite getRootPanel() {
        return this;
    }

    public SOPRelatedTasksBehavior getBehavior() {

        return myBehavior;
    }

    /**
     * This method initializes pnlRoot
     * 
     * @return void
     */
    private void createPnlRoot() {
        final GridLayout gridLayout6 = new GridLayout();
        final GridLayout gridLayout1 = new GridLayout();
        gridLayout6.marginWidth = 0;
        gridLayout6.marginHeight = 0;
        gridLayout1.marginWidth = 1;
        gridLayout1.marginHeight = 8;
        pnlRoot = new Composite(this, SWT.NONE);
        // composite2 is created inside the new pnlRoot, so each call also yields a fresh, empty
        // group container.
        createComposite2();
        pnlRoot.setLayout(gridLayout6);
        // Makes the new panel the visible one in the stack layout.
        this.sLayout.topControl = pnlRoot;
    }

    public IYRCPanelHolder getPanelHolder() {
         
        return null;
    }

    public String getHelpId() {
         
        return null;
    }

    private void createTasksPanel() {
        // Fresh collections, so listeners are attached only to widgets of this build.
        composites = new ArrayList();
        clabels = new HashMap();
        String currentGroupId = null;
        for (Iterator iter1 = relatedTasks
                .iterator(); iter1.hasNext();) {
            YRCRelatedTask relatedTask = (YRCRelatedTask) iter1
                    .next();
            String groupId = relatedTask.getGroupId();
            // The first task always starts a group because currentGroupId is null. Example: ids A,
            // A, B, A give three groups: A with two tasks, then B, then A again. A null group id
            // throws NullPointerException here.
            if (!groupId.equals(currentGroupId)) {
                // The group composite must exist before its header, and the header before
                // collectGroups styles and records it.
                createGroup();
                createGroupHeader();
                collectGroups(groupId);
                currentGroupId = groupId;
            }
            createTask(relatedTask);
            composites.add(composite1);
        }

        for (final Iterator iter = composites.iterator(); iter.hasNext();) {
            final Composite composite = (Composite) iter.next();
            final Composite element = composite;
            // Each group repaints its own shadow onto the parent whenever it is painted.
            element.addPaintListener(new PaintListener() {
                public void paintControl(PaintEvent e) {
                    drawCompositeChange(element, e.gc);
                }
            });
            pnlRoot.layout(true);
        }
        for (Iterator iter2 = clabels.keySet().iterator(); iter2
                .hasNext();) {
            final CLabel cLabel = (CLabel) iter2.next();
            // Header text is painted here rather than set on the label: the icon goes at (0,1) and
            // the localized group text at x=22, to its right, drawn transparently over the
            // gradient.
            cLabel.addPaintListener(new PaintListener() {
                public void paintControl(PaintEvent e) {
                    GC gc = e.gc;
                    gc.setFont(YRCPlatformUI.getFont("TaskHeader"));
                    gc.drawImage(YRCPlatformUI.getImage("TaskImage"),
                            0, 1);
                    final String groupId = (String) clabels.get(cLabel);
                    gc.drawText(YRCPlatformUI.getString(groupId), 22,
                            3, true);
                    Rectangle r = cLabel.getClientArea();
                    // The ornament is positioned from the right edge of the header's client area.
                    drawPoint(gc, r.x, r.width, r.y);
                }
            });

        }
        myBehavior.addAndBindNewControl(pnlRoot);

        this.sLayout.topControl = pnlRoot;

        // If the active part adapts to ISOPTaskContributor, it becomes the mediator's contributor;
        // otherwise the contributor already set is left unchanged.
        final Object obj = YRCDesktopUI.getCurrentPart().getAdapter(
                ISOPTaskContributor.class);
        if (obj != null && obj instanceof ISOPTaskContributor) {
            SOPRelatedTaskViewDialogMediator.getInstance()
                    .setContributor((ISOPTaskContributor) obj);
        }
        // Lays out this composite and all descendants, since every group widget in the panel is
        // new.
        this.layout(true, true);

        // The panel from the previous build is disposed only now, after the new one is on top, and
        // the new one is stored for the next rebuild.
        Composite oldPanel = (Composite) getData("OldTaskView");
        if (!YRCPlatformUI.isVoid(oldPanel))
            oldPanel.dispose();

        setData("OldTaskView", pnlRoot);
    }

    /**
     * Adds a one-pixel-high, full-width blank label to the given composite as a spacer.
     */
    private void addEmptySpaceAfterGroup(Composite composite) {
        final GridData labelData = new GridData();
        labelData.horizontalIndent = 5;
        labelData.heightHint = 1;
        labelData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        labelData.grabExcessHorizontalSpace = true;
        labelData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        Label emptyLabel = new Label(composite, SWT.NONE);
        emptyLabel.setText("");
        emptyLabel.setLayoutData(labelData);
        emptyLabel.setData("yrc:customType", "TaskLabel");
    }

    private void collectGroups(String groupId) {
        // Horizontal gradient (last argument false) across four shades of blue; each percentage
        // marks where a transition ends, so on a 200-pixel header the stops fall at 60, 160 and
        // 200 pixels.
        cLabel
                .setBackground(
                        new Color[] {
                                new Color(Display.getDefault(), 165, 186, 226),
                                new Color(Display.getDefault(), 133, 162, 216),
                                new Color(Display.getDefault(), 112, 146, 209),
                                new Color(Display.getDefault(), 104, 141, 207) },
                        new int[] { 30, 80, 100 }, false);
        // Recording the header here is what later gives it a paint listener and its text.
        clabels.put(cLabel, groupId);
    }

    /**
     * Adds one clickable task label to the current group; the action id is captured when the label
     * is created, and a click passes it to fireTaskUponSelection, which ignores void ids.
     */
    private void createTask(final YRCRelatedTask relatedTask) {
        final String taskName = relatedTask.getName();
        final String taskActionId = relatedTask.getActionId();
        label = new Label(composite1, SWT.NONE);
        label.setText(taskName);
        final GridData labelData = new GridData();
        labelData.horizontalIndent = 3;
        labelData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        labelData.grabExcessHorizontalSpace = true;
        labelData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        label.setLayoutData(labelData);
        label.setData("yrc:customType", "TaskLabel");
        label.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_HAND));
        label.addMouseListener(new MouseAdapter() {
            public void mouseDown(MouseEvent e1) {
                myBehavior.fireTaskUponSelection(taskActionId);
            }
        });

    }

    private void createGroupHeader() {
        final GridData headerData = new GridData();
        headerData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        headerData.grabExcessHorizontalSpace = true;
        headerData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        // The header text is left empty here; it is painted by the listener attached in
        // createTasksPanel.
        cLabel = new CLabel(composite1, SWT.NONE);
        cLabel.setLayoutData(headerData);
        cLabel.setData("yrc:customType", "TaskHeader");
    }

    /**
     * Rebuilds from XML: each child of e is a group with a Name attribute, and each of its
     * children is a task with Name and ActionId attributes. obj must be null or an
     * ISOPTaskContributor, or the cast below throws ClassCastException.
     */
    public void updateTasks(Element e, Object obj) {
        // A new root panel is built while the old one stays until the end of this method.
        createPnlRoot();
        composites = new ArrayList();
        clabels = new HashMap();

        // The "Frequent_Queries" group is always shown first
        for (Iterator iter1 = YRCXmlUtils.getChildren(e); iter1.hasNext();) {

            Element e1 = (Element) iter1.next();
            String sTaskName = YRCXmlUtils.getAttribute(e1, "Name");
            if (sTaskName.equals("Frequent_Queries")) {
                createGroup();
                createTaskPanelForGroup(e1, sTaskName);
                composites.add(composite1);
            }
        }

        // The second pass adds every other group in document order. Example: children Orders,
        // Frequent_Queries, Returns are shown as Frequent_Queries, Orders, Returns.
        for (Iterator iter11 = YRCXmlUtils.getChildren(e); iter11.hasNext();) {

            Element e1 = (Element) iter11.next();
            String sTaskName = YRCXmlUtils.getAttribute(e1, "Name");
            if (!sTaskName.equals("Frequent_Queries")) {
                createGroup();
                createTaskPanelForGroup(e1, sTaskName);
                composites.add(composite1);
            }
        }

        // The same shadow and header painting as in createTasksPanel, applied to the groups built
        // from XML.
        for (final Iterator iter = composites.iterator(); iter.hasNext();) {

            final Composite composite = (Composite) iter.next();

            final Composite element = composite;
            element.addPaintListener(new PaintListener() {
                public void paintControl(PaintEvent e) {
                    drawCompositeChange(element, e.gc);
                }
            });
            pnlRoot.layout(true);
        }

        for (Iterator iter2 = clabels.keySet().iterator(); iter2.hasNext();) {
            final CLabel cLabel = (CLabel) iter2.next();
            cLabel.addPaintListener(new PaintListener() {
                public void paintControl(PaintEvent e) {
                    GC gc = e.gc;
                    gc.setFont(YRCPlatformUI.getFont("TaskHeader"));
                    gc.drawImage(YRCPlatformUI.getImage("TaskImage"),
                            0, 1);
                    // Here the key is the group's Name attribute.
                    final String sTaskName = (String) clabels.get(cLabel);
                    gc.drawText(YRCPlatformUI.getString(sTaskName), 22,
                            3, true);
                    Rectangle r = cLabel.getClientArea();
                    drawPoint(gc, r.x, r.width, r.y);
                }
            });

        }
        myBehavior.addAndBindNewControl(pnlRoot);

        this.sLayout.topControl = pnlRoot;

        // Here the contributor comes from the caller instead of from the active part.
        SOPRelatedTaskViewDialogMediator.getInstance().setContributor(
                (ISOPTaskContributor) obj);

        this.layout(true, true);

        Composite oldPanel = (Composite) getData("OldTaskView");
        if (!YRCPlatformUI.isVoid(oldPanel))
            oldPanel.dispose();

        setData("OldTaskView", pnlRoot);
    }

    /**
     * Starts a new group composite in composite2 and makes it current; verticalIndent 8 leaves a
     * gap above each group, which also holds the previous group's 5-pixel bottom shadow.
     */
    private void createGroup() {
        final GridLayout groupLayout = new GridLayout();
        groupLayout.marginWidth = 0;
        groupLayout.marginHeight = 2;
        final GridData groupData = new GridData();
        groupData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        groupData.grabExcessHorizontalSpace = true;
        groupData.heightHint = SWT.DEFAULT;
        groupData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        groupData.verticalIndent = 8;
        composite1 = new Composite(composite2, SWT.NONE);
        composite1.setLayoutData(groupData);
        composite1.setLayout(groupLayout);
        composite1.setData("yrc:customType", "TaskGroupComposite");
    }

    /**
     * Fills the current group from one XML group element: a header, one label per child task, then
     * a 3-pixel spacer; afterwards the header gets its gradient and is recorded under the group
     * name.
     */
    private void createTaskPanelForGroup(final Element e1, String sTaskName) {
        final GridData headerData = new GridData();
        headerData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        headerData.grabExcessHorizontalSpace = true;
        headerData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        cLabel = new CLabel(composite1, SWT.NONE);
        cLabel.setLayoutData(headerData);
        cLabel.setData("yrc:customType", "TaskHeader");

        for (Iterator iter = YRCXmlUtils.getChildren(e1); iter.hasNext();) {

            final Element element = (Element) iter.next();
            String taskName = YRCXmlUtils.getAttribute(element, "Name");
            label = new Label(composite1, SWT.NONE);
            label.setText(taskName);
            final GridData labelData = new GridData();
            labelData.horizontalIndent = 3;
            labelData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
            labelData.grabExcessHorizontalSpace = true;
            labelData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
            label.setLayoutData(labelData);
            label.setData("yrc:customType", "TaskLabel");
            label.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_HAND));
            label.addMouseListener(new MouseAdapter() {
                public void mouseDown(MouseEvent e1) {
                    // The task's XML element is captured, and performTask reads its ActionId on
                    // click; e1 here is the mouse event, not the group element.
                    myBehavior.performTask(element);
                }
            });

        }
        // The trailing spacer label gives the group 3 pixels of space below its last task.
        label = new Label(composite1, SWT.NONE);
        label.setText("");
        final GridData labelData = new GridData();
        labelData.horizontalIndent = 5;
        labelData.heightHint = 3;
        labelData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        labelData.grabExcessHorizontalSpace = true;
        labelData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        label.setLayoutData(labelData);
        label.setData("yrc:customType", "TaskLabel");
        cLabel
                .setBackground(
                        new Color[] {
                                new Color(Display.getDefault(), 165, 186, 226),
                                new Color(Display.getDefault(), 133, 162, 216),
                                new Color(Display.getDefault(), 112, 146, 209),
                                new Color(Display.getDefault(), 104, 141, 207) },
                        new int[] { 30, 80, 100 }, false);
        clabels.put(cLabel, sTaskName);
    }

    // Draws the dotted ornament in the top right corner of a group header
    private void drawPoint(GC gc, int x, int width, int y) {
        // Dots use the group background colour. Rows are 2 pixels apart, from y+1 to y+15, and
        // shorten going down: y+1 spans offsets 6 to 16 from the right edge, y+3 spans 2 to 14,
        // and y+15 holds one dot at 2. With x=0 and width 200, the first row's dots fall at 184 to
        // 194.
        gc.setForeground(YRCPlatformUI.getBackGroundColor("TaskGroupComposite"));
        gc.drawPoint(x + width - 6, y + 1);
        gc.drawPoint(x + width - 8, y + 1);
        gc.drawPoint(x + width - 10, y + 1);
        gc.drawPoint(x + width - 12, y + 1);
        gc.drawPoint(x + width - 14, y + 1);
        gc.drawPoint(x + width - 16, y + 1);
        gc.drawPoint(x + width - 2, y + 3);
        gc.drawPoint(x + width - 4, y + 3);
        gc.drawPoint(x + width - 6, y + 3);
        gc.drawPoint(x + width - 8, y + 3);
        gc.drawPoint(x + width - 10, y + 3);
        gc.drawPoint(x + width - 12, y + 3);
        gc.drawPoint(x + width - 14, y + 3);
        gc.drawPoint(x + width - 2, y + 5);
        gc.drawPoint(x + width - 4, y + 5);
        gc.drawPoint(x + width - 6, y + 5);
        gc.drawPoint(x + width - 8, y + 5);
        gc.drawPoint(x + width - 10, y + 5);

        gc.drawPoint(x + width - 2, y + 7);
        gc.drawPoint(x + width - 4, y + 7);
        gc.drawPoint(x + width - 6, y + 7);
        gc.drawPoint(x + width - 8, y + 7);
        gc.drawPoint(x + width - 10, y + 7);

        gc.drawPoint(x + width - 2, y + 9);
        gc.drawPoint(x + width - 4, y + 9);
        gc.drawPoint(x + width - 6, y + 9);
        gc.drawPoint(x + width - 2, y + 11);
        gc.drawPoint(x + width - 4, y + 11);
        gc.drawPoint(x + width - 6, y + 11);
        gc.drawPoint(x + width - 2, y + 13);
        gc.drawPoint(x + width - 2, y + 15);
        // White pixels at the very corner, 1 to 3 pixels from the right edge and from y-1 to y+1.
        gc.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
        gc.drawPoint(x + width - 1, y);
        gc.drawPoint(x + width - 1, y + 1);

        gc.drawPoint(x + width - 2, y - 1);
        gc.drawPoint(x + width - 2, y);
        gc.drawPoint(x + width - 3, y);
    }

    // Paints a gradient shadow along the right and bottom edges of a group
    private void drawCompositeChange(Composite composite, GC eventGc) {

        // Bounds are in the parent's coordinates and the shadow lies outside the group, so it is
        // drawn with a new GC on the parent instead of the event GC. Example: bounds (5,10,190,60)
        // give a right strip from x=195, 4 wide, from y=17 and 57 high, and a bottom strip from
        // x=10, y=69, 187 wide and 5 high.
        Rectangle r = composite.getBounds();
        GC gc = new GC(composite.getParent());
        gc.setForeground(Display.getDefault().getSystemColor(
                SWT.COLOR_GRAY));
        gc
                .setBackground(Display.getDefault().getSystemColor(
                        SWT.COLOR_WHITE));
        // Gradients run from foreground gray to background white: false makes the right strip fade
        // from left to right, and true makes the bottom strip fade from top to bottom.
        gc.fillGradientRectangle(r.x + r.width, r.y + 7, 4, r.height - 3,
                false);
        gc.fillGradientRectangle(r.x + 5, r.y + r.height - 1, r.width - 3, 5,
                true);
        gc.setForeground(Display.getDefault().getSystemColor(
                SWT.COLOR_GRAY));
        gc
                .setBackground(Display.getDefault().getSystemColor(
                        SWT.COLOR_WHITE));
        r = composite.getClientArea();
        // The GC was created in this method, so it is disposed here to release its native
        // resource.
        gc.dispose();

    }

    /**
     * This method initializes composite2
     * 
     * @return void
     */
    private void createComposite2() {
        // Zero spacing stacks groups directly; the 5-pixel side margins keep each group's 4-pixel
        // right shadow inside this composite.
        final GridLayout composite2Layout = new GridLayout();
        composite2Layout.numColumns = 1;
        composite2Layout.horizontalSpacing = 0;
        composite2Layout.marginWidth = 5;
        composite2Layout.marginHeight = 0;
        composite2Layout.verticalSpacing = 0;
        final GridData composite2Data = new GridData();
        composite2Data.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        composite2Data.grabExcessHorizontalSpace = true;
        composite2Data.grabExcessVerticalSpace = true;
        composite2Data.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
        composite2 = new Composite(pnlRoot, SWT.NONE);
        composite2.setLayout(composite2Layout);
        composite2.setLayoutData(composite2Data);
    }

}
