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
    static final String FW = "plugins/com.pelmevel.yfc.rcp", YCD = "plugins/com.pelmevel.pca.ycd.rcp", SOP = "plugins/com.pelmevel.sop";

    /** Runs the program until a line starting with {@code wanted} is printed (or 90 s pass) and returns that line. */
    static String run(String wanted, String task, String... args) throws Exception {
        StringBuilder cp = new StringBuilder();
        for (String e : System.getProperty("java.class.path").split(File.pathSeparator))
            if (!e.contains("test-classes") && !e.matches(".*(junit|opentest4j|apiguardian|surefire).*")) cp.append(cp.length() == 0 ? "" : File.pathSeparator).append(e);
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp", cp.toString(),
                "-Dpca.server.data=target/test-server-data", "-Dyrc.launch.dir=target/launch-" + args[0]));
        if (task != null) cmd.add("-Dpca.open.task=" + task);
        cmd.add(YRCLauncher.class.getName());
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String[] found = new String[1];
        Thread reader = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                for (String l; (l = r.readLine()) != null; ) if (l.startsWith(wanted)) { found[0] = l; break; }
            } catch (Exception ignored) { }
        });
        reader.start();
        reader.join(90_000);
        p.destroyForcibly().waitFor(10, TimeUnit.SECONDS);
        return found[0];
    }

    @Test
    void callCenterDesktopOpensWithItsTaskMenu() throws Exception {
        String l = run("YRC window open", null, "com.pelmevel.pca.ycd.rcp.desktop", FW, YCD);
        assertNotNull(l, "window did not open");
        assertTrue(l.contains("Customer Search") && l.contains("Order Entry"), l);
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

    /** The call-center tasks run their YRCRelatedTaskAction, which opens the task's editor (once the editors are in the build). */
    @Test
    @org.junit.jupiter.api.Disabled("the call-center editor fails at start-up until the data it reads is shipped (issue 10)")
    void callCenterTaskOpensItsEditor() throws Exception {
        Assumptions.assumeTrue(new File("target/classes/com/pelmevel/pca/ycd/rcp/editors/YCDSMCFSConsoleEditor.class").isFile(), "editor not in the build yet");
        String l = run("YRC task", "YCD_TASK_SMCFS_CONSOLE", "com.pelmevel.pca.ycd.rcp.desktop", FW, YCD);
        assertNotNull(l);
        assertTrue(l.contains("YCDSMCFSConsoleEditor"), l);
    }
}
