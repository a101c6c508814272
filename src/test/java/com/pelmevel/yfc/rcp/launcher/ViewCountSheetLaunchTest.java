package com.pelmevel.yfc.rcp.launcher;

import static com.pelmevel.yfc.rcp.launcher.YRCLauncherTest.FW;
import static com.pelmevel.yfc.rcp.launcher.YRCLauncherTest.SOP;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** View Count Sheet, the count sheet page's own task (SOPViewCountSheetAction), opens the page; the sheet number typed and Search ask for that sheet. */
class ViewCountSheetLaunchTest {
    /**
     * Same folder the launched client reads as its server data.
     */
    private static final Path DATA = Path.of("target/test-server-data");

    @Test
    void theCountSheetTaskSearchesTheSheetTyped() throws Exception {
        // Named after the call the Search sends, which the test then looks for in the log.
        Path answer = DATA.resolve("GetCountRequestList_ViewCountSheet.xml");
        Files.createDirectories(DATA);
        Files.writeString(answer, "<CountRequestList TotalNumberOfRecords='1'><CountRequest Modifyuserid='admin'><Tasks><Task TaskId='T1' TaskStatus='2000'"
                + " SourceLocationId='A-01'><TaskReferences BatchNo='B7'/></Task></Tasks></CountRequest></CountRequestList>");
        YRCLauncherTest.clearCalls();
        StringBuilder out = new StringBuilder();
        Thread user = new Thread(() -> typeSheet(out));
        user.start();
        List<String> l;
        try {
            // A count of 2 for one task keeps run waiting past the first task line, until
            // typeSheet ends the client or 90 s pass.
            l = YRCLauncherTest.run("YRC task", 2, out, "SOP_TASK_VIEW_COUNT_SHEET", "com.pelmevel.sop.desktop", FW, SOP); // ends when the client does
        } finally {
            Files.deleteIfExists(answer);
        }
        assertTrue(l.size() == 1 && l.get(0).contains("SOPViewCountSheetEditor") && l.get(0).endsWith("SOPViewCountSheet"), l.toString());
        // 47 is the number typeSheet types (keys 4, 7), sent as the batch number of the search.
        assertTrue(YRCLauncherTest.calls().contains("<TaskReferences BatchNo=\"47\"/>"), YRCLauncherTest.calls());
    }

    /** Once the page is shown, types the sheet number in its field and presses Search (Tab, Space); ends the client when the search is sent (or 20 s on). */
    private static void typeSheet(StringBuilder out) {
        try {
            // Up to 900 × 100 ms = 90 s for the page's line in the client output.
            for (int i = 0; i < 900 && out.indexOf("wizardpages.SOPViewCountSheet\n") < 0; i++) Thread.sleep(100);
            Thread.sleep(2000); // the page's field has the focus once the window is up
            java.awt.Robot r = new java.awt.Robot();
            r.setAutoDelay(100);
            // Tab moves from the sheet field to Search; Space presses it.
            for (int k : new int[] { KeyEvent.VK_4, KeyEvent.VK_7, KeyEvent.VK_TAB, KeyEvent.VK_SPACE }) { r.keyPress(k); r.keyRelease(k); }
            // Up to 200 × 100 ms = 20 s for the search call to reach the log.
            for (int i = 0; i < 200 && !Files.readString(DATA.resolve("api-calls.log")).contains(" GetCountRequestList_ViewCountSheet\n"); i++) Thread.sleep(100);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so the client always ends and run returns.
            ProcessHandle.current().children().forEach(ProcessHandle::destroy);
        }
    }
}
