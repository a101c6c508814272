package com.pelmevel.yfc.rcp.launcher;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/** Starts each client program through the launcher (a JVM of its own, needs a display) and reads what its window logs. */
class YRCLauncherTest {
    /**
     * Plug-in folders passed to the launcher after the application id, the framework's first.
     */
    static final String FW = "plugins/com.pelmevel.yfc.rcp", YCD = "plugins/com.pelmevel.pca.ycd.rcp", SOP = "plugins/com.pelmevel.sop";

    /** Runs the program until a line starting with {@code wanted} is printed (or 90 s pass) and returns that line. */
    static String run(String wanted, String task, String... args) throws Exception {
        // Returns null when no matching line came within 90 s.
        List<String> l = run(wanted, 1, new StringBuilder(), task, args);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Runs the program until {@code count} lines starting with {@code wanted} are printed (or 90 s pass); all output goes to {@code out}. */
    static List<String> run(String wanted, int count, StringBuilder out, String task, String... args) throws Exception {
        File data = new File("target/test-server-data");
        data.mkdirs();
        // listFiles gives null when server-data is missing, treated as no files. The copy replaces
        // existing files on every run, so a file written earlier under a shipped name is
        // overwritten.
        File[] shipped = new File("server-data").listFiles((d, n) -> n.endsWith(".xml"));
        for (File f : shipped == null ? new File[0] : shipped)
            java.nio.file.Files.copy(f.toPath(), new File(data, f.getName()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        StringBuilder cp = new StringBuilder();
        // The client gets the test's class path minus test classes and JUnit/Surefire jars, so it
        // runs only main code and its libraries.
        for (String e : System.getProperty("java.class.path").split(File.pathSeparator))
            if (!e.contains("test-classes") && !e.matches(".*(junit|opentest4j|apiguardian|surefire).*")) cp.append(cp.length() == 0 ? "" : File.pathSeparator).append(e);
        // args[0] is the application id, so each application gets its own launch folder, e.g.
        // target/launch-com.pelmevel.sop.desktop. args must not be empty.
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp", cp.toString(),
                "-Dpca.server.data=target/test-server-data", "-Dyrc.launch.dir=target/launch-" + args[0]));
        // Without a task the application opens on its own.
        if (task != null) cmd.add("-Dpca.open.task=" + task);
        cmd.add(YRCLauncher.class.getName());
        cmd.addAll(List.of(args));
        // stderr is merged so error messages, such as the missing-browser one, reach out.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        List<String> found = new ArrayList<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                for (String l; (l = r.readLine()) != null; ) {
                    // Locked per line because other threads read out while the client runs.
                    synchronized (out) { out.append(l).append('\n'); }
                    // Stops at the count-th match. Closing the reader then lets join return early.
                    if (l.startsWith(wanted)) synchronized (found) { found.add(l); if (found.size() == count) break; }
                }
            } catch (Exception ignored) { }
        });
        reader.start();
        // At most 90 s. A client that never prints enough matching lines is cut off here.
        reader.join(90_000);
        // The client is always killed, finished or not. Waiting up to 10 s keeps it from
        // overlapping the next test's client.
        p.destroyForcibly().waitFor(10, TimeUnit.SECONDS);
        // Copied under the lock: after a timed-out join the reader may still be adding.
        synchronized (found) { return new ArrayList<>(found); }
    }

    /** The menu is the user's menu hierarchy (tasks that start on their own, not those needing an open customer); the navigator view draws it. */
    @Test
    void callCenterDesktopOpensWithItsTaskMenu() throws Exception {
        StringBuilder out = new StringBuilder();
        List<String> l = run("YRC window open", 1, out, null, "com.pelmevel.pca.ycd.rcp.desktop", FW, YCD);
        assertTrue(!l.isEmpty(), "window did not open");
        // Customer Details needs an open customer, so it must not appear.
        assertTrue(l.get(0).contains("Customer Search") && l.get(0).contains("Order Entry") && !l.get(0).contains("Customer Details"), l.get(0));
        assertTrue(out.indexOf("YRC menu view: com.pelmevel.pca.ycd.rcp.tasks.menus.extn.YCDNavigatorMenuPanel") >= 0, out.toString());
    }

    @Test
    void storeDesktopOpensItsDefaultEditorAndMenu() throws Exception {
        String l = run("YRC window open", null, "com.pelmevel.sop.desktop", FW, SOP);
        assertNotNull(l, "window did not open");
        assertTrue(l.contains("editor: com.pelmevel.pca.sop.rcp.tasks.inventorysearch.editors.SOPInventorySearchEditor"), l);
    }

    @Test
    void storeKioskOpensHeaderAndFooter() throws Exception {
        assertNotNull(run("YRC kiosk window open", null, "com.pelmevel.sop.kiosk", FW, SOP), "kiosk window did not open");
    }

    /** The kiosk runs the plug-in's application initializer, as the desktop does: its dashboard asks the alerts of the user's store. */
    @Test
    void storeKioskAsksTheUsersStoreAlerts() throws Exception {
        String l = run("getAlertStatisticsForUser input is", null, "com.pelmevel.sop.kiosk", FW, SOP);
        assertTrue(l != null && l.contains("ShipnodeKey=\"STORE1\""), l);
    }

    /** The call-center tasks run their YRCRelatedTaskAction, which opens the task's editor; the console shows a browser (needs WebKit). */
    @Test
    void callCenterTaskOpensItsEditor() throws Exception {
        StringBuilder out = new StringBuilder();
        List<String> l = run("YRC task", 1, out, "YCD_TASK_SMCFS_CONSOLE", "com.pelmevel.pca.ycd.rcp.desktop", FW, YCD);
        // Skipped, not failed, where SWT has no WebKit.
        Assumptions.assumeFalse(out.indexOf("no underlying browser available") >= 0, "no WebKit for the SWT browser on this machine");
        assertTrue(!l.isEmpty() && l.get(0).contains("YCDSMCFSConsoleEditor"), l.toString());
    }

    /** One task of each family, run from the menu on the home page in one window (-Dpca.open.task takes a list): each opens its editor and wizard, showing a page. */
    @Test
    void callCenterTaskFamiliesOpenTheirEditors() throws Exception {
        String[][] tasks = {
            { "YCD_TASK_ADD_HOLD", "editors.YCDOrderEditor", "YCDAddHoldWizard" },                          // order
            { "YCD_TASK_ADVANCED_ORDER_SEARCH", "editors.YCDOrderSearchEditor", "YCDOrderSearchWizard" },    // order search
            { "YCD_TASK_CUSTOMER_SEARCH", "editors.YCDCustomerSearchEditor", "YCDCustomerSearchWizard" },    // customer
            { "YCD_TASK_ISSUE_REFUND_NOW", "editors.YCDReturnEditor", "YCDIssueRefundNowWizard" },           // return
            { "YCD_TASK_ADVANCED_ITEM_SEARCH", "editors.YCDItemSearchEditor", "YCDItemSearchWizard" },       // item
            { "YCD_TASK_ADVANCED_SHIPMENT_SEARCH", "editors.YCDShipmentSearchEditor", "Wizard" },           // shipment
            { "YCD_TASK_PACK_SHIPMENT", "editors.YCDShipmentEditor", "YCDPackShipmentWizard" },              // shipment
            { "YCD_TASK_QUOTE_SEARCH", "editors.YCDQuoteSearchEditor", "Wizard" },                          // quote
            { "YCD_TASK_QUOTE_ENTRY", "editors.YCDQuoteEditor", "YCDQuoteEntryWizard" },                     // quote
            { "YCD_TASK_ORDER_ENTRY", "editors.YCDOrderEntryEditor", "YCDOrderEntryWizard" },                 // order entry
            { "YCD_TASK_OPPORTUNITY_LOSS", "editors.YCDOpportunityEditor", "YCDOpportunityLossWizard" },     // opportunity
            { "YCD_TASK_PRICE_MATCH_SEARCH", "editors.YCDPriceMatchSearchEditor", "YCDPriceMatchSearchWizard" }, // price match
            { "YCD_TASK_COMPETITOR_SEARCH", "editors.YCDCompetitorSearchEditor", "YCDCompetitorSearchWizard" }, // competitor
            { "YCD_TASK_RECEIVE_CONTAINERS", "editors.YCDReceiveAtStoreEditor", "YCDReceiveContainersWizard" }, // receiving
            { "YCD_TASK_ENTERPRISE_USER_ENTRY", "editors.YCDUserEditor", "YCDEnterpriseUserEntryWizard" },   // user
            { "YCD_TASK_ADD_AN_ITEM", "editors.YCDOrderEditor", "YCDAddLineWizard" },                        // order lines
            { "YCD_QUERY_CHARGED", "editors.YCDOrderEditor", "YCDPaymentInquiryWizard" },                    // order inquiries
            { "YCD_TASK_VIEW_RETURN_HOLDS", "editors.YCDReturnEditor", "YCDOrderHoldWizard" },               // return holds
            { "YCD_TASK_RETURN_SEARCH", "editors.YCDReturnSearchEditor", "YCDReturnSearchWizard" },           // return search
            { "YCD_GET_NEXT_ALERT", "editors.YCDAlertEditor", "YCDGetNextAlertWizard" },                      // alerts
        };
        StringBuilder ids = new StringBuilder();
        // Builds e.g. "YCD_TASK_ADD_HOLD,YCD_TASK_ADVANCED_ORDER_SEARCH,…", one window running
        // every task in turn.
        for (String[] t : tasks) ids.append(ids.length() == 0 ? "" : ",").append(t[0]);
        List<String> l = run("YRC task", tasks.length, new StringBuilder(), ids.toString(), "com.pelmevel.pca.ycd.rcp.desktop", FW, YCD);
        assertTrue(l.size() == tasks.length, l.toString());
        for (int i = 0; i < tasks.length; i++) {
            // Split on spaces: w[2] is the task id, w[4] the editor, w[5] the wizard.
            String[] w = l.get(i).split(" ");
            // w.length is checked before w[5] is read. A page of null means the wizard showed
            // none.
            assertTrue(w[2].equals(tasks[i][0]) && w[4].endsWith(tasks[i][1]) && w.length > 5 && w[5].endsWith(tasks[i][2]) && !l.get(i).endsWith("page null"), l.get(i));
        }
    }

    /** The related-tasks view offers a task with the screens that name one of its categories: return search on the home page only, item search there and on order search. */
    @Test
    void relatedTasksFollowTheScreensCategories() throws Exception {
        // Two related-task lines: the first for the home page, the second for order search.
        List<String> l = run("YRC related tasks", 2, new StringBuilder(), "YCD_TASK_ADVANCED_ORDER_SEARCH", "com.pelmevel.pca.ycd.rcp.desktop", FW, YCD);
        assertTrue(l.size() == 2 && l.get(0).contains("GLOBAL_RELATED:YCD_TASK_RETURN_SEARCH") && l.get(0).contains("Tasks:YCD_TASK_ORDER_CANCEL"), l.toString());
        assertTrue(l.get(1).contains("ORDER_SEARCH_RELATED:YCD_TASK_ADVANCED_ITEM_SEARCH") && !l.get(1).contains("YCD_TASK_RETURN_SEARCH"), l.get(1));
    }

    /** Create Announcement, from the Alerts menu, opens its wizard in a dialog. */
    @Test
    void createAnnouncementOpensItsDialog() throws Exception {
        // Ends on the line logged when the dialog closes, which carries its title.
        String l = run("YRC dialog closed: TITLE_Create_Announcement", "YCD_Create_Announcement", "com.pelmevel.pca.ycd.rcp.desktop", FW, YCD);
        assertTrue(l != null && l.contains("Announcement_Subject"), l);
    }

    /** The API calls the last runs made, from the data folder's log (emptied first by {@code clearCalls}). */
    static String calls() throws Exception { return java.nio.file.Files.readString(new File("target/test-server-data/api-calls.log").toPath()); }

    /**
     * The file is deleted, not emptied, so calls() throws until the client logs a call.
     */
    static void clearCalls() { new File("target/test-server-data/api-calls.log").delete(); }

    /** A page's buttons run the action classes their ids name: quote search's Search asks for quotes; customer search's Close closes its editor. */
    @Test
    void callCenterPageButtonsRunTheirActions() throws Exception {
        // Cleared first, so the log holds only this run's calls.
        clearCalls();
        String q = "com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.actions.YCDQuoteSearchAction", c = "com.pelmevel.pca.ycd.rcp.tasks.customerSearch.actions.YCDCustomerSearchCloseAction";
        List<String> l = run("YRC task", 2, new StringBuilder(), "YCD_TASK_QUOTE_SEARCH+" + q + ",YCD_TASK_CUSTOMER_SEARCH+" + c, "com.pelmevel.pca.ycd.rcp.desktop", FW, YCD);
        // Close must have closed customer search's editor, so its line must not name it.
        assertTrue(l.size() == 2 && l.get(0).contains("YCDQuoteSearchandList") && !l.get(1).contains("YCDCustomerSearchEditor"), l.toString());
        assertTrue(calls().contains(" getQuoteList\n"), "no quote search");
    }

    /** Copy Quote and Modify Quote on an open quote (quote search's single result, in its summary) show their own pages in the quote's editor. */
    @Test
    void quoteTasksOnAnOpenQuoteShowTheirPages() throws Exception {
        java.nio.file.Path answer = java.nio.file.Path.of("target/test-server-data/getQuoteList.xml");
        java.nio.file.Files.createDirectories(answer.getParent());
        java.nio.file.Files.writeString(answer, "<OrderList><Order OrderHeaderKey='Q1' OrderNo='QUOTE-1' DocumentType='0015' EnterpriseCode='DEFAULT' MaxOrderStatus='1000'/></OrderList>");
        String search = "YCD_TASK_QUOTE_SEARCH+com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.actions.YCDQuoteSearchAction+";
        List<String> l;
        try {
            // The search is repeated in each entry so that each task finds the quote open.
            l = run("YRC task", 2, new StringBuilder(), search + "YCD_TASK_COPY_QUOTE," + search + "YCD_TASK_QUOTE_MODIFY", "com.pelmevel.pca.ycd.rcp.desktop", FW, YCD);
        } finally {
            java.nio.file.Files.delete(answer);
        }
        assertTrue(l.size() == 2 && l.get(0).contains("YCDQuoteEditor com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteCopyWizard"), l.toString());
        assertTrue(l.get(1).contains("YCDQuoteEditor com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryWizard"), l.get(1));
    }

    /** Customer pick from the menu opens on a placeholder shipment with no input object: it shows its search, not the placeholder's details. */
    @Test
    void customerPickFromTheMenuShowsItsSearch() throws Exception {
        clearCalls();
        String l = run("YRC task", "YCD_TASK_CUSTOMER_PICK", "com.pelmevel.pca.ycd.rcp.desktop", FW, YCD);
        assertTrue(l != null && l.endsWith("YCDCustomerPickSearchScreen"), l);
        // The placeholder's name must not appear in any call.
        assertTrue(!calls().contains("CustomerPickTaskName"), "the placeholder shipment was fetched");
    }
}
