package com.pelmevel.yfc.rcp.launcher;

import static com.pelmevel.yfc.rcp.launcher.YRCLauncherTest.FW;
import static com.pelmevel.yfc.rcp.launcher.YRCLauncherTest.SOP;
import static com.pelmevel.yfc.rcp.launcher.YRCLauncherTest.run;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The store programs: the desktop's task menu, one task per family opened from it, the kiosk's dashboard. */
class YRCStoreLauncherTest {
    /**
     * Runs one store desktop task and checks that its task line names the expected editor.
     */
    private static void task(String taskId, String editor) throws Exception {
        String l = run("YRC task", taskId, "com.pelmevel.sop.desktop", FW, SOP);
        if (l == null) l = run("YRC task", taskId, "com.pelmevel.sop.desktop", FW, SOP); // a start that stalled on a loaded machine gets one more try
        assertNotNull(l, taskId + " not run");
        assertTrue(l.contains(editor), l);
    }

    /** The menu bar and the menu view's tree show the user's menu hierarchy, the undo pick tasks with the pick tasks. */
    @Test
    void storeDesktopMenuListsTasks() throws Exception {
        StringBuilder out = new StringBuilder();
        java.util.List<String> l = YRCLauncherTest.run("YRC window open", 1, out, null, "com.pelmevel.sop.desktop", FW, SOP);
        assertTrue(!l.isEmpty(), "window did not open");
        // The undo pick entries follow Record Customer Pick in the same group.
        assertTrue(l.get(0).contains("Inventory Search") && l.get(0).contains("Record Order Receipt") && l.get(0).contains("Record Customer Pick, Undo Backroom Pick, Undo Customer Pick"), l.get(0));
        assertTrue(out.indexOf("YRC menu view: com.pelmevel.pca.sop.rcp.ui.menu.SOPStoreMenuTree") >= 0, out.toString());
    }

    @Test
    void receivingTaskOpensItsEditor() throws Exception { task("SOP_TASK_RECORD_ORDER_RECEIPT", "SOPRecordOrderReceiptEditor"); }

    @Test
    void manifestTaskOpensItsEditor() throws Exception { task("SOP_TASK_ADD_SHIPMENT_TO_MANIFEST", "SOPManifestEditor"); }

    @Test
    void pickTaskOpensItsEditor() throws Exception { task("SOP_TASK_RECORD_BACKROOM_PICK", "SOPRecordBackroomEditor"); }

    @Test
    void alertsTaskOpensItsEditor() throws Exception { task("SOP_TASK_VIEW_ALL_ASSIGNED_ALERTS", "SOPInfoAlertEditor"); }

    /** Undo Backroom Pick, run as its menu entry runs it, takes the shipment of the page shown: the one shipment found, in its details. */
    @Test
    void undoBackroomPickFromTheMenuTakesTheShipmentShown() throws Exception {
        java.nio.file.Path data = java.nio.file.Path.of("target/test-server-data");
        java.nio.file.Files.createDirectories(data);
        // Answers for the shipment search and the details of its single result, with the same
        // shipment in both.
        java.nio.file.Files.writeString(data.resolve("shpSearch_GetShipmentList.xml"), "<Shipments><Shipment ShipmentKey='SK1' ShipmentNo='SH1' Status='1100.70.06.20'/></Shipments>");
        java.nio.file.Files.writeString(data.resolve("rule_GetShipmentDetails.xml"), "<Shipment ShipmentKey='SK1' ShipmentNo='SH1' Status='1100.70.06.20'/>");
        try {
            // Search first, then Undo Backroom Pick takes the shipment shown in its details.
            task("SOP_TASK_SHIPMENT_SEARCH+com.pelmevel.sop.SOPOBEShipmentSearchSearchAction+SOP_TASK_UNDO_BACKROOM_PICK", "SOPUndoBackroomPickEditor");
        } finally {
            java.nio.file.Files.delete(data.resolve("shpSearch_GetShipmentList.xml"));
            java.nio.file.Files.delete(data.resolve("rule_GetShipmentDetails.xml"));
        }
    }

    /** The kiosk's home is its dashboard: the info alert summary, which asks for the user's alert statistics. */
    @Test
    void kioskHomeOpensDashboard() throws Exception {
        // Matches by prefix only, whatever input follows.
        assertNotNull(run("getAlertStatisticsForUser input", null, "com.pelmevel.sop.kiosk", FW, SOP), "dashboard did not open");
    }

    /** A store page's button runs the action declared under the id it names: manage users' Search asks for the users. */
    @Test
    void pageButtonRunsItsAction() throws Exception {
        // Cleared first, so the log holds only this run's calls.
        YRCLauncherTest.clearCalls();
        task("SOP_TASK_MANAGE_USERS+com.pelmevel.sop.SOPManageUsersSearchAction", "SOPManageUserSearch");
        assertTrue(YRCLauncherTest.calls().contains(" GetUserList\n"), "no user search");
    }
}
