package com.pelmevel.yfc.rcp.launcher;

import static com.pelmevel.yfc.rcp.launcher.YRCLauncherTest.FW;
import static com.pelmevel.yfc.rcp.launcher.YRCLauncherTest.YCD;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDSendOrderEmail;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.sun.net.httpserver.HttpServer;

/** Web applications the call center signs in to at start, a related task's editor input object, and a dialog's size. */
class YRCWebAppsAndRelatedTasksTest {
    /**
     * Shared by every test in this class and every run; files a test writes here stay for later
     * runs unless a shipped file of the same name replaces them.
     */
    static final Path DATA = Path.of("target/webapps-test-data");

    /** Starts the call-center desktop (a JVM of its own) with the settings, runs the task, and keeps it up until done holds (at most 20 s) after the task is run; returns its output. */
    static String run(String task, BooleanSupplier done, String... settings) throws Exception {
        // Created here as well as in the return test, because the copy below needs the folder to
        // exist.
        Files.createDirectories(DATA);
        // Each run copies only the shipped .xml files from server-data, overwriting same-named
        // files; other files in DATA are left as they are.
        try (java.util.stream.Stream<Path> shipped = Files.list(Path.of("server-data"))) {
            for (Path f : (Iterable<Path>) shipped::iterator) if (f.toString().endsWith(".xml")) Files.copy(f, DATA.resolve(f.getFileName()), StandardCopyOption.REPLACE_EXISTING);
        }
        // The child gets the test's class path minus test-classes and the JUnit and surefire jars,
        // so it starts with the main classes and libraries only.
        StringBuilder cp = new StringBuilder();
        for (String e : System.getProperty("java.class.path").split(File.pathSeparator))
            if (!e.contains("test-classes") && !e.matches(".*(junit|opentest4j|apiguardian|surefire).*")) cp.append(cp.length() == 0 ? "" : File.pathSeparator).append(e);
        // The child runs on the same Java installation as the test and reads its server data from
        // DATA.
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp", cp.toString(),
                "-Dpca.server.data=" + DATA, "-Dyrc.launch.dir=target/launch-webapps", "-Dpca.open.task=" + task));
        // Each setting is "name=value" and becomes a system property; all of them must come before
        // the main class name, since later arguments go to the program.
        for (String s : settings) cmd.add("-D" + s);
        cmd.addAll(List.of(YRCLauncher.class.getName(), "com.pelmevel.pca.ycd.rcp.desktop", FW, YCD));
        // Error output is merged into standard output so that one reader drains both; an undrained
        // pipe can stall the child once its buffer fills.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        // Lines are appended under out's lock, and has() and the final read take the same lock.
        Thread reader = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                for (String l; (l = r.readLine()) != null; ) synchronized (out) { out.append(l).append('\n'); }
            } catch (Exception ignored) { }
        });
        reader.start();
        // Waits up to 90 s for "YRC task" in the output, polling every 200 ms, and stops early if
        // the child exits.
        long end = System.currentTimeMillis() + 90_000;
        while (System.currentTimeMillis() < end && p.isAlive() && !has(out, "YRC task")) Thread.sleep(200);
        // Then waits up to 20 s more for done, even if the first wait timed out or the child died;
        // a done of () -> true ends this at once.
        for (long stop = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < stop && !done.getAsBoolean(); ) Thread.sleep(200);
        // The child is always killed rather than closed; the 10 s wait lets its output pipe close
        // so that the reader can finish.
        p.destroyForcibly().waitFor(10, TimeUnit.SECONDS);
        // The join is bounded, so output printed after 5 s is not returned.
        reader.join(5000);
        synchronized (out) { return out.toString(); }
    }

    private static boolean has(StringBuilder out, String s) { synchronized (out) { return out.indexOf(s) >= 0; } }

    /** Console: the console web application's handler, created at start from the plug-in's declaration, gets the address of -Dpca.webapp.COM.Console.url, and the console page's browser loads its home page there. */
    @Test
    void consoleLoadsTheConfiguredAddress() throws Exception {
        // Handler threads add to this list and the done check reads it, both under the list's own
        // lock.
        List<String> requests = new ArrayList<>();
        // Port 0 takes a free port, which is read back below to build the console address.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Every path gets a 200 with a small HTML page, and each request is recorded as "METHOD
        // path" without its query.
        server.createContext("/", x -> {
            synchronized (requests) { requests.add(x.getRequestMethod() + " " + x.getRequestURI().getPath()); }
            byte[] page = "<html><body>console</body></html>".getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().add("Content-Type", "text/html");
            x.sendResponseHeaders(200, page.length);
            x.getResponseBody().write(page);
            x.close();
        });
        server.start();
        String out;
        try {
            // Waiting stops at the first request to any path.
            out = run("YCD_TASK_SMCFS_CONSOLE", () -> { synchronized (requests) { return !requests.isEmpty(); } },
                    "pca.webapp.COM.Console.url=http://localhost:" + server.getAddress().getPort() + "/app");
        } finally {
            // Stopped with no delay, even when run throws.
            server.stop(0);
        }
        // Skipped rather than failed when the SWT browser has no engine on this machine, going by
        // the child's output.
        Assumptions.assumeFalse(out.contains("no underlying browser available"), "no WebKit for the SWT browser on this machine");
        // The configured base path /app must be followed by console/home.detail, for example "GET
        // /app/console/home.detail" for the url .../app.
        assertTrue(requests.contains("GET /app/console/home.detail"), requests + "\n" + out);
    }

    /** View Return Holds on a return opened in its summary: the holds page gets the return summary as its caller (CalledFrom, the object of the action's editor input), so its Close goes back to the return's summary, not to an order summary. */
    @Test
    void returnHoldsGoBackToTheReturnSummary() throws Exception {
        Files.createDirectories(DATA);
        // The list answer for document type 0003: one return, RH1 / RET-1.
        Files.writeString(DATA.resolve("getOrderList.0003.xml"), "<OrderList><Order OrderHeaderKey='RH1' OrderNo='RET-1' EnterpriseCode='DEFAULT' DocumentType='0003' DraftOrderFlag='N'/></OrderList>");
        // Rows loaded through pca.db.rows: header RH1 and its two lines, RL1 and RL2.
        Files.writeString(DATA.resolve("return.sql"), "INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, CURRENCY) VALUES ('RH1', 'RET-1', 'DEFAULT', '0003', 'USD');\n"
                + "INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ORDERED_QTY, ITEM_GROUP_CODE) VALUES ('RL1', 'RH1', 1, 1, 'ITEM1', 'EACH', 1, 'PROD');\n"
                + "INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ORDERED_QTY, ITEM_GROUP_CODE) VALUES ('RL2', 'RH1', 2, 1, 'ITEM2', 'EACH', 1, 'PROD');\n");
        // Task ids and action classes are joined with '+'; done is always true, so the run ends
        // once "YRC task" appears or 90 s pass.
        String out = run("YCD_TASK_RETURN_SEARCH+com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions.YCDReturnSearchSearchAction+YCD_TASK_VIEW_RETURN_HOLDS"
                + "+com.pelmevel.pca.ycd.rcp.tasks.orderHold.actions.YCDOrderHoldCloseAction", () -> true, "pca.db.rows=" + DATA.resolve("return.sql"));
        // Close of the holds page must reopen the return's editor with the return summary wizard.
        assertTrue(out.contains("opened: com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizards.YCDReturnOrderSummaryWizard"), out);
    }

    /** Send Order Email's dialog, opened at 420x180 as its action opens it, grows to what its page needs: its Confirm and Close buttons are shown whole. */
    @Test
    void sendOrderEmailDialogShowsItsButtons() {
        // Parent of the dialog; disposed in finally even if the dialog fails to open.
        Shell shell = new Shell(Display.getDefault());
        List<String> buttons = new ArrayList<>();
        try {
            YCDSendOrderEmail email = new YCDSendOrderEmail(shell, 0, new YRCEditorInput(YRCXmlUtils.createFromString("<Order OrderHeaderKey='OH1'/>").getDocumentElement(),
                    new String[] { "OrderHeaderKey" }, "YCD_TASK_SEND_ORDER_EMAIL"));
            // open() blocks in the dialog's event loop, so the check is scheduled 500 ms ahead on
            // the UI thread; closing the dialog's shell lets open() return.
            Display.getDefault().timerExec(500, () -> {
                // A button counts only if it lies whole inside each of its parents.
                Ui.find(email.getShell(), c -> { if (c instanceof Button && shown(c)) buttons.add(((Button) c).getText()); return false; });
                email.getShell().close();
            });
            // 420x180 is the starting size; the page's needs can only show up as a larger shell.
            new YRCDialog(email, 420, 180, "TITLE_Send_Order_Email", "ApplicationTitleImage").open();
        } finally {
            shell.dispose();
        }
        // Both button texts must have been seen; the failure message lists every whole button
        // found.
        assertTrue(buttons.contains("Confirm_Btn") && buttons.contains("Button_Close"), buttons.toString());
    }

    /** Whether the control lies whole inside each of its parents. */
    private static boolean shown(Control c) {
        // Walks up to the control that has no parent, the shell, whose own bounds are not checked.
        for (Control k = c; k.getParent() != null; k = k.getParent()) {
            org.eclipse.swt.graphics.Rectangle r = k.getBounds(), a = k.getParent().getClientArea();
            // Bounds are measured from the parent's client area, e.g. client width 400 with a
            // button at x 350, width 80 gives 430 > 400, so not shown; a hidden control anywhere
            // in the chain also fails.
            if (!k.isVisible() || r.x < 0 || r.y < 0 || r.x + r.width > a.width || r.y + r.height > a.height) return false;
        }
        return true;
    }
}
