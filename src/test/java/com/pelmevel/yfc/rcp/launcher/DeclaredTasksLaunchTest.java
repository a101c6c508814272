package com.pelmevel.yfc.rcp.launcher;

import static com.pelmevel.yfc.rcp.launcher.YRCLauncherTest.FW;
import static com.pelmevel.yfc.rcp.launcher.YRCLauncherTest.SOP;
import static com.pelmevel.yfc.rcp.launcher.YRCLauncherTest.YCD;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Tasks and buttons that run through their declarations: competitor search's Search, the physical count sheets, Transfer Store. */
class DeclaredTasksLaunchTest {
    private static final Path DATA = Path.of("target/test-server-data");

    /** Runs the tasks (a comma list) with the answer files given, removed again afterwards; returns the "YRC task" lines. */
    private static List<String> run(Map<String, String> answers, String tasks, String app, String plugin) throws Exception {
        Files.createDirectories(DATA);
        for (Map.Entry<String, String> a : answers.entrySet()) Files.writeString(DATA.resolve(a.getKey() + ".xml"), a.getValue());
        YRCLauncherTest.clearCalls();
        try {
            return YRCLauncherTest.run("YRC task", tasks.split(",").length, new StringBuilder(), tasks, app, FW, plugin);
        } finally {
            for (String a : answers.keySet()) Files.deleteIfExists(DATA.resolve(a + ".xml"));
        }
    }

    /** The competitor search page's Search button runs the action declared under its id, which searches. */
    @Test
    void competitorSearchButtonSearches() throws Exception {
        List<String> l = run(Map.of(), "YCD_TASK_COMPETITOR_SEARCH+com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.actions.YCDCompetitorSearch",
                "com.pelmevel.pca.ycd.rcp.desktop", YCD);
        assertTrue(l.size() == 1 && YRCLauncherTest.calls().contains(" getCompetitorList\n"), l.toString());
    }

    /**
     * The audit's count sheets open the count sheet search on the audited count; View Physical Count Status' Rectify_Count
     * leads to it, and the sheet chosen to its rectify page, whose Confirm records the count with each task's counts.
     */
    @Test
    void countSheetsReachTheirSearchAndRectifyItsCounts() throws Exception {
        String count = "<Count CountRequestKey='CRK1' Node='STORE1' InventoryStatus='GOOD' UOM1='EACH' UOM2='EACH' UnitOfMeasure='EACH' Quantity2='0' ";
        String uoms = "<ItemUOMList><ItemUOM UnitOfMeasure='EACH' Quantity='1'><Item UnitOfMeasure='EACH'><PrimaryInformation Description='Mug'/></Item></ItemUOM></ItemUOMList>";
        Map<String, String> answers = Map.of(
                "GetPhysicalCountStatus", "<PhysicalCount IsPhysicalCountOn='Y'/>",
                "GetCountRequestList.STORE1", "<CountRequestList><CountRequest CountRequestNo='CR1' CountRequestKey='CRK1'/></CountRequestList>",
                "GetBatchList", "<BatchList TotalNumberOfRecords='2'><Batch BatchNo='101'/><Batch BatchNo='102'/></BatchList>",
                "GetBatchListCountSheetSearch", "<BatchList><Batch BatchNo='101' CountRequestNo='CR1'><Tasks><Task TaskId='T1'/><Task TaskId='T2'/></Tasks></Batch>"
                        + "<Batch BatchNo='102' CountRequestNo='CR1'><Tasks/></Batch></BatchList>",
                "RCGetTaskList", "<TaskList><Task TaskId='T1'/><Task TaskId='T2'/></TaskList>",
                "RCGetCountList.T1", "<CountList>" + count + "TaskId='T1' SequenceNumber='1' ItemID='ITEM1' LocationId='L1' Quantity1='2'/></CountList>",
                "RCGetCountList.T2", "<CountList>" + count + "TaskId='T2' SequenceNumber='2' ItemID='ITEM2' LocationId='L2' Quantity1='3'/></CountList>",
                "GetMultiItemUOMList.ITEM1", uoms, "GetMultiItemUOMList.ITEM2", uoms);
        List<String> l = run(answers, "SOP_TASK_AUDIT_PHYSICAL_COUNT+com.pelmevel.sop.SOPPCSearchCountSheetsAction,"
                + "SOP_TASK_PHYSICAL_COUNT_STATUS+com.pelmevel.sop.SOPPCRectifyCountSheetAction+com.pelmevel.sop.SOPPCCountsSearch"
                + "+com.pelmevel.sop.SOPPCRectifyCountSheetAction+com.pelmevel.sop.SOPPCCountsSearch+com.pelmevel.sop.SOPRectifyCountConfirm",
                "com.pelmevel.sop.desktop", SOP); // Search, which the rectify page ignores, waits out its third chained call (the items' units)
        assertTrue(l.size() == 2 && l.get(0).contains("SOPPCCountSheetSearchEditor") && l.get(0).endsWith("SOPPCCountSheetSearch"), l.toString());
        String calls = YRCLauncherTest.calls();
        assertTrue(calls.contains(" GetBatchListCountSheetSearch\n--- input\n<Batch BatchNo=\"\" CountRequestNo=\"CR1\"") && calls.contains("<Count DisplayLocalizedFieldInLocale=\"en_US\" Node=\"STORE1\" TaskId=\"T1\"/>"), calls);
        int record = calls.indexOf(" RecordPhysicalCount\n");
        assertTrue(record > 0, calls);
        String recorded = calls.substring(record, calls.indexOf("--- answer", record));
        assertTrue(recorded.contains("CountQuantity=\"2\"") && recorded.contains("TaskId=\"T1\"") && recorded.contains("CountQuantity=\"3\"") && recorded.contains("TaskId=\"T2\""), recorded);
    }

    /** The audit's count sheets open their search also when no count request was found (the shipped answers list none). */
    @Test
    void countSheetsOpenWithNoCountFound() throws Exception {
        List<String> l = run(Map.of(), "SOP_TASK_AUDIT_PHYSICAL_COUNT+com.pelmevel.sop.SOPPCSearchCountSheetsAction", "com.pelmevel.sop.desktop", SOP);
        assertTrue(l.size() == 1 && l.get(0).endsWith("SOPPCCountSheetSearch"), l.toString());
    }

    /** The audit's variance with no count request found (the shipped answers list none) shows the audit's error. */
    @Test
    void countVarianceWithNoCountFoundShowsTheError() throws Exception {
        StringBuilder out = new StringBuilder();
        List<String> l = YRCLauncherTest.run("YRC task", 1, out, "SOP_TASK_AUDIT_PHYSICAL_COUNT+com.pelmevel.sop.SOPPCViewVariance", "com.pelmevel.sop.desktop", FW, SOP);
        assertTrue(l.size() == 1 && out.indexOf("YRC dialog closed: ERROR: Audit_Physical_Count_Error_Msg") >= 0, out.toString());
    }

    /**
     * Transfer Store runs from the store menu on the user open in Manage Users' details (the first found); the store typed on
     * its page, as a user would (Tab from the user field, the store, Tab), moves that user there.
     */
    @Test
    void transferStoreRunsFromTheMenu() throws Exception {
        Map<String, String> answers = Map.of("GetUserList", "<UserList><User Loginid='jdoe' Username='John Doe'><UserGroupLists/></User>"
                + "<User Loginid='asmith' Username='Ann Smith'><UserGroupLists/></User></UserList>",
                "GetOrganizationHierarchy.s2", "<Organization OrganizationCode='s2' OrganizationKey='S2KEY' IsNode='Y'><Node NodeType='Store'/></Organization>");
        Files.createDirectories(DATA);
        for (Map.Entry<String, String> a : answers.entrySet()) Files.writeString(DATA.resolve(a.getKey() + ".xml"), a.getValue());
        YRCLauncherTest.clearCalls();
        StringBuilder out = new StringBuilder();
        Thread user = new Thread(() -> typeStore(out));
        user.start();
        List<String> l;
        try {
            l = YRCLauncherTest.run("YRC task", 2, out, "SOP_TASK_MANAGE_USERS+com.pelmevel.sop.SOPManageUsersSearchAction+com.pelmevel.sop.SOPManageUsersProceedAction+SOP_TASK_TRANSFER_STORE",
                    "com.pelmevel.sop.desktop", FW, SOP); // ends when the client does
        } finally {
            for (String a : answers.keySet()) Files.deleteIfExists(DATA.resolve(a + ".xml"));
        }
        assertTrue(l.size() == 1 && l.get(0).contains("SOPTransferStoreEditor"), l.toString());
        assertTrue(YRCLauncherTest.calls().contains(" ModifyUserHierarchyTransferStore\n--- input\n<User DisplayLocalizedFieldInLocale=\"en_US\" Loginid=\"jdoe\" OrganizationKey=\"S2KEY\"/>"), YRCLauncherTest.calls());
    }

    private static boolean shown(StringBuilder out) { synchronized (out) { return out.indexOf("wizardpages.SOPTransferStore\n") >= 0; } }

    /** Once the client shows Transfer Store's page, types the store as a user would; ends the client when the transfer is sent (or 20 s on). */
    private static void typeStore(StringBuilder out) {
        try {
            for (int i = 0; i < 900 && !shown(out); i++) Thread.sleep(100);
            Thread.sleep(2000); // the page's field has the focus once the window is up
            java.awt.Robot r = new java.awt.Robot();
            r.setAutoDelay(100);
            for (int k : new int[] { KeyEvent.VK_TAB, KeyEvent.VK_S, KeyEvent.VK_2, KeyEvent.VK_TAB }) { r.keyPress(k); r.keyRelease(k); }
            for (int i = 0; i < 200 && !Files.readString(DATA.resolve("api-calls.log")).contains(" ModifyUserHierarchyTransferStore\n"); i++) Thread.sleep(100);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ProcessHandle.current().children().forEach(ProcessHandle::destroy);
        }
    }
}
