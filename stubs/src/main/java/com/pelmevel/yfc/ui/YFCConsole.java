// Stand-in for the application server's configuration console (its screen host): opens one configuration screen.
package com.pelmevel.yfc.ui;

import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Opens one screen, named by resource id or behaviour class (as paired in the form.&lt;id&gt; lines of
 * pca-server-mapping.properties), on the input model of an XML file, in the console's frame; each further argument is
 * then done in turn as a user would: &lt;control name&gt; presses that button, &lt;control name&gt;=&lt;value&gt; types the value
 * into that field (a check box takes Y or N, a radio button its value). With steps given, dialogs are logged and closed,
 * the screen's model is printed at the end and the program ends; without, the window stays until closed.
 * <pre>YFCConsole &lt;resource id | behaviour class&gt; &lt;input.xml&gt; [&lt;step&gt; ...]</pre>
 */
public class YFCConsole {

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: YFCConsole <resource id | behaviour class> <input.xml> [<control> | <control>=<value> ...]");
            System.exit(2);
        }
        final YFCElement input = YFCDocument.getDocumentFor(new File(args[1])).getDocumentElement();
        if (args.length > 2) closeDialogs();
        final YFCPanel[] form = new YFCPanel[1];
        SwingUtilities.invokeAndWait(() -> form[0] = open(args[0], input));
        if (args.length == 2) {
            YFCFrame.getDefault().setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            return;
        }
        for (int i = 2; i < args.length; i++) step(args[i]);
        YFCElement m = form[0].getModel();
        System.out.println("Console model: " + (m == null ? "(none)" : m.getOwnerDocument()));
        System.exit(0);
    }

    /** Opens the screen (resource id or behaviour class) on the input model as the frame's content and shows the frame. */
    public static YFCPanel open(String screen, YFCElement input) {
        String id = resourceId(screen);
        if (!input.hasAttribute("ResourceIDForMasterData")) input.setAttribute("ResourceIDForMasterData", id);
        YFCFrame f = YFCFrame.getDefault();
        YFCPanel p = f.newForm(id, input);
        f.showForm(p);
        f.setSize(900, 600);
        f.setVisible(true);
        System.out.println("Console screen " + id + " opened: " + p.getClass().getName());
        return p;
    }

    /** The resource id paired with a behaviour class in the mapping; anything else is taken as a resource id. */
    static String resourceId(String screen) {
        Properties map = new Properties();
        try (InputStream in = YFCConsole.class.getResourceAsStream("/pca-server-mapping.properties")) {
            if (in != null) map.load(in);
        } catch (Exception e) {
            System.err.println("pca-server-mapping.properties: " + e);
        }
        for (String k : map.stringPropertyNames()) {
            String[] v = map.getProperty(k).split(",");
            if (k.startsWith("form.") && v.length > 1 && v[1].trim().equals(screen)) return k.substring(5);
        }
        return screen;
    }

    /** Does one step (a press or a typed value) on the event thread, then waits while the screen is blocked. */
    public static void step(final String step) throws Exception {
        final int eq = step.indexOf('=');
        final String name = eq < 0 ? step : step.substring(0, eq);
        SwingUtilities.invokeAndWait(() -> {
            List<Component> found = new ArrayList<Component>();
            find(YFCFrame.getDefault().getContentPane(), name, found);
            found.sort(java.util.Comparator.comparing((Component k) -> !k.isShowing()));
            if (found.isEmpty()) System.out.println("Console: no control " + name + " on the screen");
            else if (eq < 0) press(found.get(0), name);
            else type(found, name, step.substring(eq + 1));
        });
        long end = System.currentTimeMillis() + 30000;
        while (YFCFrame.getDefault().isBlocked() && System.currentTimeMillis() < end) Thread.sleep(50);
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static void press(Component c, String name) {
        if (!(c instanceof AbstractButton) || !c.isEnabled()) {
            System.out.println("Console: " + name + " is no enabled button");
            return;
        }
        System.out.println("Console pressed " + name);
        ((AbstractButton) c).doClick();
    }

    private static void type(List<Component> found, String name, String value) {
        System.out.println("Console typed " + name + "=" + value);
        for (Component c : found) {
            if (!c.isShowing() && found.get(0).isShowing()) break;
            if (c instanceof AbstractButton) {
                AbstractButton b = (AbstractButton) c;
                Object radio = b.getClientProperty("YFCXMLBinding.radioValue");
                if (radio != null ? radio.equals(value) : b.isSelected() != "Y".equals(value)) b.doClick();
            } else {
                JTextComponent t = YFCPanel.textOf(c);
                if (t != null) t.setText(value);
            }
        }
    }

    /** The controls of that name, or a form's control field of that name, on the screen (a wizard keeps the screens it passed). */
    private static void find(Container c, String name, List<Component> found) {
        for (Component k : c.getComponents()) {
            if (name.equals(k.getName())) found.add(k);
            if (k instanceof YFCPanel) {
                try {
                    Object f = k.getClass().getField(name).get(k);
                    if (f instanceof Component && !found.contains(f)) found.add((Component) f);
                } catch (ReflectiveOperationException e) {
                    // no such field
                }
            }
            if (k instanceof Container) find((Container) k, name, found);
        }
    }

    /** From now on every dialog that opens is logged with its texts and closed, as its user would after reading it. */
    public static void closeDialogs() {
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
            if (e.getID() != WindowEvent.WINDOW_OPENED || !(((WindowEvent) e).getWindow() instanceof Dialog)) return;
            final Dialog d = (Dialog) ((WindowEvent) e).getWindow();
            StringBuilder texts = new StringBuilder();
            labels(d, texts);
            System.out.println("Console dialog closed: " + d.getTitle() + ":" + texts);
            SwingUtilities.invokeLater(d::dispose);
        }, AWTEvent.WINDOW_EVENT_MASK);
    }

    private static void labels(Container c, StringBuilder texts) {
        for (Component k : c.getComponents()) {
            if (k instanceof JLabel && ((JLabel) k).getText() != null) texts.append(' ').append(((JLabel) k).getText());
            if (k instanceof Container) labels((Container) k, texts);
        }
    }
}
