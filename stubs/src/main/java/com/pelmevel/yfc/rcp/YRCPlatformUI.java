// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import com.pelmevel.yfc.rcp.internal.YRCApiCaller;
import java.text.MessageFormat;
import java.util.*;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.*;
import org.eclipse.swt.widgets.*;
import org.eclipse.ui.*;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YRCPlatformUI {
    private static final List<ResourceBundle> bundles = new ArrayList<>();
    private static final Map<String, IAction> actions = new HashMap<>();
    private static Object statusLineManager;
    private static Element userElement;
    private static YRCUserLocale userLocale;

    public static boolean isVoid(Object o) {
        if (o == null) return true;
        if (o instanceof CharSequence) return o.toString().trim().length() == 0; // a String, or an empty StringBuffer the pages build XPaths in
        if (o instanceof Collection) return ((Collection<?>) o).isEmpty();
        if (o instanceof Map) return ((Map<?, ?>) o).isEmpty();
        if (o instanceof Object[]) return ((Object[]) o).length == 0;
        return false;
    }

    public static boolean equals(Object a, Object b) { return Objects.equals(a, b); }

    // ---- strings
    public static void registerBundle(String name, String pluginId) {
        try { bundles.add(ResourceBundle.getBundle(name)); } catch (MissingResourceException e) { trace("no bundle " + name); }
    }

    public static String getString(String key) {
        if (key == null) return null;
        for (ResourceBundle b : bundles) if (b.containsKey(key)) return b.getString(key);
        return key;
    }

    public static String getDBString(String key) { return getString(key); }

    /** The key's message with the arguments; where no bundle holds the key, the key followed by the arguments that have a value. */
    public static String getFormattedString(String key, Object[] args) {
        String s = getString(key);
        if (s != null && s.equals(key) && args != null) {
            StringBuilder b = new StringBuilder();
            for (Object a : args) if (a != null && !a.toString().trim().isEmpty()) b.append(b.length() == 0 ? ": " : " ").append(a.toString().trim());
            return key + b;
        }
        try { return MessageFormat.format(s, args == null ? new Object[0] : args); } catch (IllegalArgumentException e) { return s; }
    }

    public static String getFormattedString(String key, String arg) { return getFormattedString(key, new Object[] { arg }); }

    public static String getFormattedCurrency(String value, String currencyCode) {
        try { return Currency.getInstance(currencyCode).getSymbol(getLocale()) + value; } catch (RuntimeException e) { return value; }
    }

    public static YRCCurrency getCurrency(String currencyCode) {
        Element e = YRCXmlUtils.createDocument("Currency").getDocumentElement();
        e.setAttribute("Currency", currencyCode);
        try { e.setAttribute("PrefixSymbol", Currency.getInstance(currencyCode).getSymbol(getLocale())); } catch (RuntimeException ex) { }
        return new YRCCurrency(e);
    }

    // ---- tracing
    public static boolean isTraceEnabled() { return Boolean.getBoolean("pca.trace"); }
    public static boolean isDebugMode() { return Boolean.getBoolean("pca.debug"); }

    public static void trace(Object o) {
        if (o instanceof Throwable) ((Throwable) o).printStackTrace();
        else System.out.println(o instanceof org.w3c.dom.Node ? YRCXmlUtils.getString((org.w3c.dom.Node) o) : o);
    }

    public static void trace(Object a, Object b) { trace(a); trace(b); }

    // ---- user, sign-in stand-in
    public static String getUserId() { return System.getProperty("pca.user", "admin"); }

    /**
     * The signed-in user's details (node, enterprise, role, locale...): the User of the server's getUserList answer
     * for the user id, asked once, as sign-in does; the user id alone when the answer holds no such User.
     */
    public static Element getUserElement() {
        if (userElement == null) {
            YRCApiContext ctx = new YRCApiContext();
            ctx.setApiName("getUserList");
            ctx.setInputXml(YRCXmlUtils.createDocument("User"));
            ctx.getInputXml().getDocumentElement().setAttribute("Loginid", getUserId());
            ctx.setFormId("com.pelmevel.yfc.rcp.internal.YRCAuthenticator");
            ctx.setShowError(false);
            new YRCApiCaller(ctx).invokeApi();
            Element list = ctx.getOutputXml() == null ? null : ctx.getOutputXml().getDocumentElement(), found = null;
            for (Element u : YRCXmlUtils.getChildren(list, "User")) if (getUserId().equals(u.getAttribute("Loginid"))) found = u;
            Document d = YRCXmlUtils.createDocument("User");
            if (found != null) d.replaceChild(d.importNode(found, true), d.getDocumentElement());
            userElement = d.getDocumentElement();
            if (found == null) {
                userElement.setAttribute("Loginid", getUserId());
                userElement.setAttribute("Username", getUserId());
            }
            if (!userElement.hasAttribute("Localecode")) userElement.setAttribute("Localecode", System.getProperty("pca.locale", "en_US"));
        }
        return userElement;
    }

    static Locale getLocale() {
        String[] p = System.getProperty("pca.locale", "en_US").split("_");
        return p.length > 1 ? new Locale(p[0], p[1]) : new Locale(p[0]);
    }

    public static YRCUserLocale getYRCUserLocale() {
        if (userLocale == null) userLocale = new YRCUserLocale(getLocale(), TimeZone.getDefault());
        return userLocale;
    }

    public static YRCLocale getSystemLocale() { return new YRCLocale(Locale.getDefault(), TimeZone.getDefault()); }

    /**
     * In this stub every resource id is granted, whatever the user; the framework checks the
     * signed-in user's permissions.
     */
    public static boolean hasPermission(String resourceId) { return true; }
    /**
     * No supervisor ever signs in here: the stub always answers false, and reLogin and
     * logoffSupervisor do nothing, unlike the framework, which runs those sign-ins.
     */
    public static boolean handleSupervisorTransaction(String resourceId) { return false; }
    public static boolean isSupervisorLoggedIn() { return false; }
    public static void logoffSupervisor() { }
    public static void reLogin() { }
    public static boolean isLoginCancelled() { return false; }
    public static String getYfsSystemProperty(String name) { return System.getProperty(name); }
    public static String getBrowserBaseUrl() { return System.getProperty("pca.browser.url", "http://localhost:8080/"); }
    public static String getGlobalHelpURL() { return System.getProperty("pca.help.url", ""); }

    // ---- look and feel: no themes are written, so system resources stand in
    private static Image blankImage;

    /** Themes here hold no pictures: every theme image is one transparent 16x16 image. */
    public static Image getImage(String theme) {
        if (blankImage == null) {
            ImageData d = new ImageData(16, 16, 1, new PaletteData(new RGB[] { new RGB(255, 255, 255), new RGB(0, 0, 0) }));
            d.transparentPixel = 0;
            blankImage = new Image(Display.getDefault(), d);
        }
        return blankImage;
    }
    public static Color getBackGroundColor(String theme) { return Display.getDefault().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND); }
    public static Color getForeGroundColor(String theme) { return Display.getDefault().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND); }
    public static Font getFont(String theme) { return Display.getDefault().getSystemFont(); }
    public static Cursor getCursor(int id) { return Display.getDefault().getSystemCursor(id); }
    public static boolean isDisplayResolutionLow() { return Display.getDefault().getBounds().width < 1024; }
    public static boolean hasStyle(Widget w, int style) { return (w.getStyle() & style) != 0; }
    public static ArrayList getSmileyThemeEntries() { return new ArrayList(); }

    // ---- registrations made by plug-ins at start; kept where the stand-in uses them
    public static void registerTheme(String name, String pluginId) { com.pelmevel.yfc.rcp.internal.YRCThemeManager.getInstance().registerTheme(name); }
    /**
     * The stub drops these registrations, so commands, about-properties, add-in properties and
     * wizard extensions named here never reach any registry, unlike the framework, which loads
     * them for the plug-in.
     */
    public static void registerCommands(String name, String pluginId) { }
    public static void registerPlugin(String pluginId, Object plugin) { com.pelmevel.yfc.rcp.internal.YRCInternalUtils.registerPlugin(pluginId, plugin); }
    public static void registerAboutPluginProperties(String name, String pluginId) { }
    public static void registerAddinProperties(String name, String pluginId) { }
    public static void registerWizardExtensions(String name, String pluginId) { }
    static String moduleCode = "";
    public static void registerModuleCode(String code, String pluginId) { moduleCode = code; }
    static String homeActionId;
    public static void setUserHomeAcionId(String actionId) { homeActionId = actionId; }
    public static String getUserHomeActionId() { return homeActionId; }
    public static void setCheckedMenuImage(String actionId) { if (actions.get(actionId) != null) actions.get(actionId).setChecked(true); }
    public static void removeMenuImage(String actionId) { if (actions.get(actionId) != null) actions.get(actionId).setChecked(false); }
    public static void setLoginDialogueImages(Object left, Object right, Object top, Object bottom, String module) { }
    public static void registerJob(YRCJob job) { job.schedule(); }

    // ---- messages
    public static Shell getShell() {
        IWorkbenchWindow w = PlatformUI.isWorkbenchRunning() ? PlatformUI.getWorkbench().getActiveWorkbenchWindow() : null;
        if (w != null) return w.getShell();
        Shell s = Display.getDefault().getActiveShell();
        Composite shown = s == null ? YRCDesktopUI.getCurrentPage() : null; // none active (no window manager): the dialog shown
        return shown != null ? shown.getShell() : s;
    }

    private static boolean onUi(int kind, String title, String msg) {
        AtomicBoolean r = new AtomicBoolean();
        Display.getDefault().syncExec(() -> r.set(MessageDialog.open(kind, getShell(), getString(title), getString(msg), SWT.NONE)));
        return r.get();
    }

    public static void showError(String title, String msg) { onUi(MessageDialog.ERROR, title, msg); }

    public static void showError(String title, String msg, Object[] args) { showError(title, getFormattedString(msg, args)); }

    public static void showError(String title, String msg, String arg) { showError(title, msg, new Object[] { arg }); }

    /** Shows the errors of an API error document. */
    public static void showError(Document errors) {
        Display.getDefault().syncExec(() -> new YRCErrorDialog(errors).open());
    }
    public static void showWarning(String title, String msg) { onUi(MessageDialog.WARNING, title, msg); }
    public static void showInformation(String title, String msg) { onUi(MessageDialog.INFORMATION, title, msg); }
    public static boolean getConfirmation(String title, String msg) { return onUi(MessageDialog.QUESTION, title, msg); }

    public static void setMessage(String msg) {
        if (statusLineManager instanceof IYRCMessageDisplayer) ((IYRCMessageDisplayer) statusLineManager).showMessage(msg);
    }

    public static Object getStatusLineManager() { return statusLineManager; }
    public static void setStatusLineManager(Object o) { statusLineManager = o; }

    public static void showCalendar(Text text) { showCalendar(text, null); }

    /** A calendar at the input's control, between its start and end dates; the chosen day goes into the control's text in the user's format. */
    public static void showCalendar(YRCCalendarInputObj in) {
        Control c = in.getControl();
        org.eclipse.swt.graphics.Point p = c.toDisplay(0, c.getSize().y);
        Date d = chooseDay(p.x, p.y, in.getStartDate());
        if (d == null || in.getEndDate() != null && d.after(YRCDateTimeUtils.getDateWithoutTime(in.getEndDate()))) return;
        if (c instanceof Text) ((Text) c).setText(YRCDateTimeUtils.getFormattedDate(d));
        else if (c instanceof Label) ((Label) c).setText(YRCDateTimeUtils.getFormattedDate(d));
    }

    /** A calendar pop-up under the text; the chosen day (not before minDate) is written into it in the user's format. */
    public static void showCalendar(Text text, Date minDate) {
        org.eclipse.swt.graphics.Point p = text.toDisplay(0, text.getSize().y);
        String d = showCalendar(p.x, p.y, minDate);
        if (d != null) text.setText(d);
    }

    /** A modal calendar at the screen point; returns the chosen day (not before minDate) in the user's format, as pages show dates, or null. */
    public static String showCalendar(int x, int y, Date minDate) {
        Date d = chooseDay(x, y, minDate);
        return d == null ? null : YRCDateTimeUtils.getFormattedDate(d);
    }

    private static Date chooseDay(int x, int y, Date minDate) {
        Shell sh = new Shell(getShell(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
        sh.setLayout(new org.eclipse.swt.layout.FillLayout());
        DateTime cal = new DateTime(sh, SWT.CALENDAR);
        Date[] out = new Date[1];
        cal.addListener(SWT.DefaultSelection, e -> {
            Calendar day = Calendar.getInstance();
            day.clear();
            day.set(cal.getYear(), cal.getMonth(), cal.getDay());
            if (minDate == null || !day.getTime().before(YRCDateTimeUtils.getDateWithoutTime(minDate))) { out[0] = day.getTime(); sh.close(); }
        });
        sh.pack();
        sh.setLocation(x, y);
        sh.open();
        while (!sh.isDisposed()) if (!sh.getDisplay().readAndDispatch()) sh.getDisplay().sleep();
        return out[0];
    }

    // ---- actions
    public static void registerAction(String id, IAction action) { if (id != null) actions.put(id, action); }

    public static void enableAction(String actionId, boolean enable) {
        IAction a = actions.get(actionId);
        if (a != null) a.setEnabled(enable);
    }

    public static void enableMenuItem(String actionId, boolean enable) { enableAction(actionId, enable); }

    public static String getActionId(String key) { return key; }

    public static String getKey(String actionId, String formId) {
        IAction a = actions.get(actionId);
        return a == null || a.getAccelerator() == 0 ? "" : org.eclipse.jface.action.LegacyActionTools.convertAccelerator(a.getAccelerator());
    }

    /** Runs the action registered under the id (or a related task's action); else the plug-in action declared with that id; else the class so named. */
    public static void fireAction(String actionId) {
        YRCRelatedTask task = com.pelmevel.yfc.rcp.internal.YRCRelatedTasksManager.getTasks().get(actionId);
        if (task != null && task.getActionId() != null && !task.getActionId().equals(actionId)) { fireAction(task.getActionId()); return; }
        IAction a = actions.get(actionId);
        if (a != null) { a.run(); return; }
        Object delegate = null;
        try {
            for (IConfigurationElement e : Platform.getExtensionRegistry() == null ? new IConfigurationElement[0]
                    : Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.ui.actionSets"))
                for (IConfigurationElement c : e.getChildren("action"))
                    if (actionId.equals(c.getAttribute("id"))) delegate = c.createExecutableExtension("class");
        } catch (Exception ex) { trace(ex); }
        if (delegate != null) runDelegate(delegate, actionId);
        else runAction(actionId, actionId);
    }

    /** Runs the action delegate class (a related task's class) with an action of the given id. */
    public static void runAction(String className, String actionId) {
        try { runDelegate(Class.forName(className).getDeclaredConstructor().newInstance(), actionId); }
        catch (ReflectiveOperationException | RuntimeException ex) { trace("no action " + actionId + ": " + ex); }
    }

    private static void runDelegate(Object delegate, String actionId) {
        if (!(delegate instanceof IActionDelegate)) return;
        Action proxy = new Action() { };
        proxy.setId(actionId);
        if (delegate instanceof IWorkbenchWindowActionDelegate && PlatformUI.isWorkbenchRunning())
            ((IWorkbenchWindowActionDelegate) delegate).init(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
        ((IActionDelegate) delegate).run(proxy);
    }

    // ---- editors
    static IWorkbenchPage page() { // no workbench (a wizard in a plain shell): no page, so editors are neither opened nor closed
        if (!PlatformUI.isWorkbenchRunning()) return null;
        IWorkbenchWindow w = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (w == null && PlatformUI.getWorkbench().getWorkbenchWindowCount() > 0) w = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
        return w == null ? null : w.getActivePage();
    }

    public static boolean openEditor(String editorId, IEditorInput input) {
        if (input instanceof YRCEditorInput && ((YRCEditorInput) input).getId() == null) ((YRCEditorInput) input).setId(editorId);
        IWorkbenchPage p = page();
        if (p == null) return false;
        IEditorReference[] open = p.findEditors(input, null, IWorkbenchPage.MATCH_INPUT); // the first is the one the page brings forward
        IEditorPart e = open.length == 0 || !open[0].getId().equals(editorId) ? null : open[0].getEditor(true);
        if (e instanceof YRCEditorPart) ((YRCEditorPart) e).showTask(input); // with the input's task
        try { return p.openEditor(input, editorId) != null; } catch (PartInitException x) { trace(x); return false; }
    }

    /** The open editor of the id whose input matches the given one: as the workbench matches it, or by the given input's keys (an input made to close its editor by). */
    public static YRCEditorPart findEditor(String editorId, IEditorInput input) {
        IWorkbenchPage p = page();
        if (p == null) return null;
        for (IEditorReference r : p.getEditorReferences()) {
            IEditorInput open;
            try { open = r.getEditorInput(); } catch (PartInitException x) { continue; }
            if (!r.getId().equals(editorId) || !open.equals(input) && !Objects.equals(input, open)) continue;
            IEditorPart e = r.getEditor(true);
            if (e instanceof YRCEditorPart) return (YRCEditorPart) e;
        }
        return null;
    }

    public static boolean closeEditor(IEditorInput input, String editorId, boolean save) {
        YRCEditorPart e = findEditor(editorId, input);
        return e != null && page().closeEditor(e, save);
    }

    /** Closes the active editor when it is one with the id. */
    public static boolean closeEditor(String editorId, boolean save) {
        IWorkbenchPage p = page();
        IEditorPart e = p == null ? null : p.getActiveEditor();
        return e != null && e.getSite().getId().equals(editorId) && p.closeEditor(e, save);
    }

    public static void hideView(String viewId) {
        IWorkbenchPage p = page();
        IViewPart v = p == null ? null : p.findView(viewId);
        if (v != null) p.hideView(v);
    }

    public static boolean isWorkbenchWindowBeingClosed() {
        return !PlatformUI.isWorkbenchRunning() || PlatformUI.getWorkbench().isClosing();
    }

    // ---- API
    /** While set (the kiosk builds its panels), answers reach their handler after the caller returns, as callers of callApi expect. */
    static boolean deferApiCompletion;

    public static void callApi(YRCApiContext ctx, IYRCApiCallbackhandler handler) {
        new YRCApiCaller(ctx, true).invokeApi();
        if (handler != null && deferApiCompletion) Display.getDefault().asyncExec(() -> handler.handleApiCompletion(ctx));
        else if (handler != null) handler.handleApiCompletion(ctx);
    }

    /** Input for the "invokeUE" API, as the pages build it themselves: {@code <InvokeUE TransactionId=transaction UserExit=ue><XMLData>input</XMLData></InvokeUE>}. */
    public static Document createUserExitInput(String transactionId, String userExit, Document input) {
        Document d = YRCXmlUtils.createDocument("InvokeUE");
        Element r = d.getDocumentElement();
        r.setAttribute("TransactionId", transactionId);
        r.setAttribute("UserExit", userExit);
        Element x = d.createElement("XMLData");
        r.appendChild(x);
        if (input != null) x.appendChild(d.importNode(input.getDocumentElement(), true));
        return d;
    }

    /**
     * The stub ignores both arguments, so no content assist is attached to the text, unlike the
     * framework, which installs the assist described by the data.
     */
    public static void registerContentAssist(Text text, YRCContentAssistData data) { }
    /** Polls the handler for new alerts at the job's interval; when alerts are on, a new one is offered for viewing. */
    public static void registerAlertJob(IYRCAlertPopupHandler handler, YRCJobData data) {
        registerJob(new YRCJob("Alerts", data) {
            long last = System.currentTimeMillis();

            public void execute() {
                Document d = handler.getExceptionListForAlertNotification(last);
                last = System.currentTimeMillis();
                Element first = d == null ? null : YRCXmlUtils.getFirstChildElement(d.getDocumentElement());
                if (first != null && YRCAlertMessageController.getInstance().isNotify())
                    Display.getDefault().asyncExec(() -> { if (getConfirmation("Alert", "New_Alert_View_Details")) handler.viewDetails(first); });
            }
        });
    }
}
