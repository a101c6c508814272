// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import java.io.InputStream;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import com.pelmevel.yfc.rcp.internal.YRCModelManager;
import org.w3c.dom.Element;

/**
 * A wizard: a composite showing one page at a time (StackLayout). Pages are made by the behavior's
 * createPage (or createChildWizard). The flow comes from the resource {@code <formId as path>.wizard.xml}:
 * {@code <Wizard start="id"><Page id="p1" next="r1"/><Rule id="r1" class="x.Rule"><Output value="Ok" next="p2"/></Rule></Wizard>};
 * a rule's result picks the Output with that value, or is taken as the next id itself; an Output with no next, or a rule
 * that returns null, ends the flow there, as a page with no next does: a child wizard's parent moves on, else the
 * wizard's task completes. A wizard whose editor a rule closed shows no next page.
 */
public abstract class YRCWizard extends Composite implements IYRCComposite {
    public Object wizardInput;
    protected String wizardId;
    private YRCWizardContext wizardContext;
    private YRCWizardBehavior wizardBehavior;
    private final StackLayout stack = new StackLayout();
    private final Map<String, Composite> pages = new HashMap<>();
    private final Map<String, YRCBaseBehavior> behaviors = new HashMap<>(); // the pages' behaviors, kept also once the wizard's editor is closed
    private final Deque<String> history = new ArrayDeque<>();
    private final Map<String, YRCBaseBehavior> setBy = new HashMap<>(); // which of the wizard's behavior and its pages set each model name last
    private String currentPageId;
    private Element flow;
    private static final String END = new String("end of flow"); // what resolve gives for an Output with no next

    public YRCWizard(String formId, Composite parent, Object input, int style) { this(formId, parent, null, input, style); }

    public YRCWizard(String formId, Composite parent, int style) { this(formId, parent, null, null, style); }

    public YRCWizard(String formId, Composite parent, YRCWizardContext context, Object input, int style) {
        super(parent, style);
        wizardId = formId;
        wizardInput = input;
        wizardContext = context == null ? new YRCWizardContext() : context;
        setLayout(stack);
    }

    protected abstract YRCWizardBehavior createBehavior();
    public String getFormId() { return wizardId; }
    protected void addPages(Composite parent) { }
    protected String getFirstPageId() { return null; }

    public void initializeWizard() {
        wizardBehavior = createBehavior();
        wizardContext.getNamespaceModelMap().put("YRCWizardInputObjectForRule", wizardInput);
        String res = (getFormId() == null ? wizardId : getFormId()).replace('.', '/') + ".wizard.xml";
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(res)) {
            if (in != null) flow = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) { YRCPlatformUI.trace(e); }
        addPages(this);
    }

    public void start() {
        String first = getFirstPageId();
        if (first == null && flow != null) {
            first = flow.getAttribute("start");
            Element e = YRCXmlUtils.getFirstChildElement(flow);
            if (first.isEmpty() && e != null) first = e.getAttribute("id");
        }
        if (first == null || first.isEmpty()) return;
        String page = resolve(first);
        if (page != END) showPage(page);
        else getDisplay().asyncExec(() -> { if (!isDisposed() && currentPageId == null) showNextPage(); }); // a flow that ends before its first page ends as any other, once a parent shows the child
    }

    public YRCWizardBehavior getWizardBehavior() { return wizardBehavior; }
    public YRCWizardContext getWizardContext() { return wizardContext; }
    public void setWizardContext(YRCWizardContext context) { if (context != null) wizardContext = context; }
    public Object getWizardInput() { return wizardInput; }
    public String getCurrentPageID() { return currentPageId; }
    public Composite getCurrentPage() { return currentPageId == null ? null : pages.get(currentPageId); }
    /** This wizard, which keeps its behavior. */
    public YRCWizard getWizardCache() { return this; }

    /** 2: a child wizard (inside another wizard); 1: a pop-up wizard (not in the workbench window); 0: an editor's wizard. */
    public int getWizardType() {
        if (wizardContext.getParentWizard() != null) return 2;
        for (Composite c = getParent(); c != null; c = c.getParent()) if (c instanceof YRCWizard) return 2;
        return org.eclipse.ui.PlatformUI.isWorkbenchRunning() && YRCPlatformUI.getShell() == getShell() ? 0 : 1;
    }

    /** The behavior (data "YRCBehavior") of the composite within this wizard whose class or form id is formId. */
    public YRCBehavior getChildBehavior(String formId) { return YRCBehavior.findChildBehavior(this, formId); }

    private Element node(String id) {
        if (flow == null || id == null) return null;
        for (Iterator<Element> i = YRCXmlUtils.getChildren(flow); i.hasNext(); ) {
            Element e = i.next();
            if (id.equals(e.getAttribute("id"))) return e;
        }
        return null;
    }

    /** Follows rules from id until a page id is reached. */
    private String resolve(String id) {
        for (int guard = 0; guard < 50; guard++) {
            Element n = node(id);
            if (n == null || !"Rule".equals(n.getNodeName())) return id;
            String out = runRule(n.getAttribute("class"));
            if (out == null) return END; // a rule that names no output ends the flow, as an Output with no next does
            id = out;
            for (Iterator<Element> i = YRCXmlUtils.getChildren(n); i.hasNext(); ) {
                Element o = i.next();
                if (Objects.equals(out, o.getAttribute("value"))) id = o.hasAttribute("next") ? o.getAttribute("next") : END;
            }
            if (id == END) return END;
        }
        return id;
    }

    /** Puts what rules read into the context: the wizard's and the current page's models and the page's target models. */
    private void collectModels() {
        HashMap map = wizardContext.getNamespaceModelMap();
        map.putAll(wizardBehavior.getModelsMap());
        Composite page = getCurrentPage();
        if (page == null || !(page.getData("YRCBehavior") instanceof YRCBaseBehavior)) return;
        YRCBaseBehavior b = (YRCBaseBehavior) page.getData("YRCBehavior");
        map.putAll(b.getModelsMap());
        Set<String> targets = new HashSet<>();
        Deque<Control> todo = new ArrayDeque<>(List.of(page));
        while (!todo.isEmpty()) {
            Control c = todo.pop();
            YRCBaseBindingData bd = YRCBaseBehavior.binding(c);
            String t = bd == null || bd.getTargetBinding() == null ? null : targetModelName(bd.getTargetBinding());
            if (t != null && !(c instanceof org.eclipse.swt.widgets.Table && b.getModelsMap().containsKey(t))) targets.add(t); // a table edits the rows of a model the page keeps in place
            if (c instanceof Composite) todo.addAll(List.of(((Composite) c).getChildren()));
        }
        for (String t : targets) if (t != null) map.put(t, b.getTargetModel(t));
    }

    /** The model a target binding writes: its "Model:" prefix, else the root of its path ("/Order/@A" writes Order). */
    private static String targetModelName(String binding) {
        String m = YRCModelManager.getModelName(binding);
        return m != null ? m : YRCModelManager.getPath(binding).replaceFirst("^/+", "").split("/")[0];
    }

    /** The behaviors of the pages shown, the current one first, then back along the way it came. */
    private List<YRCBaseBehavior> shownBehaviors() {
        List<YRCBaseBehavior> out = new ArrayList<>();
        if (currentPageId != null && behaviors.get(currentPageId) != null) out.add(behaviors.get(currentPageId));
        for (String id : history) if (behaviors.get(id) != null) out.add(behaviors.get(id));
        return out;
    }

    /** Told of each model the wizard's behavior or one of its pages sets: a wizard's models are one namespace, where the latest set wins. */
    void modelSet(String name, YRCBaseBehavior by) { setBy.put(name, by); }

    /** The model last set under the name by the wizard's behavior or any of its pages, also one that has left the history since, until that page is disposed. */
    Element lastSet(String name) { return setBy.containsKey(name) ? setBy.get(name).getModelsMap().get(name) : null; }

    /** The model the wizard, else the latest other page shown (also one a closed editor disposed), keeps under the name: a wizard's pages share their models. */
    Element sharedModel(String name, YRCBaseBehavior asking) {
        Element m = wizardBehavior == null ? null : wizardBehavior.getModelsMap().get(name);
        for (Iterator<YRCBaseBehavior> i = shownBehaviors().iterator(); m == null && i.hasNext(); ) {
            YRCBaseBehavior b = i.next();
            if (b != asking) m = b.getModelsMap().get(name);
        }
        return m;
    }

    /** The target model the latest other page shown whose controls are still there builds under the name (e.g. what an earlier page's list chose). */
    Element sharedTargetModel(String name, YRCBaseBehavior asking) {
        Element m = null;
        for (Iterator<YRCBaseBehavior> i = shownBehaviors().iterator(); m == null && i.hasNext(); ) {
            YRCBaseBehavior b = i.next();
            if (b != asking && b.getOwnerForm() != null && !b.getOwnerForm().isDisposed())
                m = b instanceof YRCWizardPageBehavior ? ((YRCWizardPageBehavior) b).ownTargetModel(name) : b.getTargetModel(name);
        }
        return m;
    }

    private String runRule(String className) {
        collectModels();
        try {
            Object rule = getClass().getClassLoader().loadClass(className).getDeclaredConstructor().newInstance();
            if (rule instanceof YRCWizardRule2) {
                YRCWizardRule2 r = (YRCWizardRule2) rule;
                r.setRuleContext(wizardContext);
                String out = r.execute();
                r.handleCompletion();
                for (Map.Entry<String, Object> m : r.modelsSet.entrySet())
                    if (m.getValue() instanceof Element) wizardBehavior.setModel(m.getKey(), (Element) m.getValue());
                return out;
            }
            HashMap<Object, Object> map = wizardContext.getNamespaceModelMap(), before = new HashMap<>(map);
            String out = ((IYRCWizardRule) rule).execute(map);
            for (Map.Entry<Object, Object> m : map.entrySet()) // what the rule put in the map becomes the wizard's model
                if (m.getKey() instanceof String && m.getValue() instanceof Element && m.getValue() != before.get(m.getKey())) wizardBehavior.setModel((String) m.getKey(), (Element) m.getValue());
            return out;
        } catch (ReflectiveOperationException e) {
            YRCPlatformUI.trace(e);
            return null;
        }
    }

    /** Shows the page with the id, making it when it is not there yet. */
    public void showPage(String pageId) {
        if (pageId == null || pageId.isEmpty()) return;
        Composite page = pages.get(pageId);
        if (page == null || page.isDisposed()) {
            Object made = wizardBehavior.createPage(pageId, this);
            if (made == null) {
                made = wizardBehavior.createChildWizard(pageId, this, new YRCWizardContext(this));
                if (made instanceof YRCWizard && ((YRCWizard) made).wizardContext.getParentWizard() == null) ((YRCWizard) made).wizardContext.setParentWizard(this);
            }
            if (!(made instanceof Composite)) { YRCPlatformUI.trace("No page " + pageId + " in " + getFormId()); return; }
            page = (Composite) made;
            pages.put(pageId, page);
            if (page.getData("YRCBehavior") instanceof YRCBaseBehavior) behaviors.put(pageId, (YRCBaseBehavior) page.getData("YRCBehavior"));
        }
        currentPageId = pageId;
        stack.topControl = page;
        wizardBehavior.pageAboutToBeShown(pageId);
        layout(true, true);
        page.setFocus();
        com.pelmevel.yfc.rcp.foundation.containers.callcenter.YRCRelatedTasksView.update();
    }

    /** Moves on along the flow: the current page's next, through its rules; at the end of a child wizard's flow, the parent's; at the end of a wizard's own flow, its task completion. */
    public void showNextPage() {
        Element n = node(currentPageId);
        String next = n == null ? null : n.getAttribute("next");
        String target = next == null || next.isEmpty() ? END : resolve(next);
        if (target == END) { // a child wizard at the end of its flow: its parent moves on
            YRCWizard parent = wizardContext.getParentWizard();
            if (parent != null && parent != this && parent.getCurrentPage() == this) parent.showNextPage();
            else { YRCPlatformUI.trace("No next page after " + currentPageId); wizardBehavior.handleTaskCompletion(); }
            return;
        }
        if (target == null || target.isEmpty() || isDisposed()) return; // a rule closed the wizard's editor: it shows no next page
        if (target.equals(currentPageId)) { // a rule that leads back to the page shows it anew: the page reads what the rule left
            wizardBehavior.pageAboutToBeShown(target);
            getCurrentPage().notifyListeners(org.eclipse.swt.SWT.Show, new org.eclipse.swt.widgets.Event());
            return;
        }
        if (history.contains(target)) { showPreviousPage(target); return; } // a flow back to an earlier page goes back to it: the pages after it are made anew
        String from = currentPageId;
        history.push(from); // before the next page is made: it may read the models of the page left
        showPage(target);
        if (Objects.equals(from, currentPageId)) history.pop();
    }

    /** Goes back one page; the page left is disposed. A child wizard on its first page goes back in its parent. */
    public boolean showPreviousPage() {
        if (history.isEmpty()) {
            YRCWizard parent = wizardContext.getParentWizard();
            return parent != null && parent != this && parent.getCurrentPage() == this && parent.showPreviousPage();
        }
        back(history.pop());
        return true;
    }

    /** Goes back to the page with the id, disposing the pages left on the way. */
    public boolean showPreviousPage(String pageId) {
        if (!history.contains(pageId)) return false;
        List<String> left = new ArrayList<>(List.of(currentPageId));
        String id;
        while (!(id = history.pop()).equals(pageId)) left.add(id);
        showPage(pageId);
        for (String l : left) dispose(l);
        return true;
    }

    private void back(String id) {
        String left = currentPageId;
        showPage(id);
        dispose(left);
    }

    private void dispose(String id) {
        Composite p = pages.remove(id);
        YRCBaseBehavior b = behaviors.remove(id);
        setBy.values().removeIf(by -> by == b); // the models the page set last leave with it
        if (p != null && !p.isDisposed()) {
            wizardBehavior.pageBeingDisposed(id);
            p.dispose();
        }
    }

    /** Closes the wizard: its dialog when it is a pop-up, else the editor showing it. */
    public void close() {
        if (getWizardType() == 1) { getShell().close(); return; }
        org.eclipse.ui.part.WorkbenchPart part = YRCDesktopUI.getCurrentPart();
        if (part instanceof YRCEditorPart && ((YRCEditorPart) part).getContent() == this)
            part.getSite().getPage().closeEditor((YRCEditorPart) part, false);
    }

    public boolean setFocus() {
        Control c = stack.topControl;
        return c != null && !c.isDisposed() ? c.setFocus() : super.setFocus();
    }
}
