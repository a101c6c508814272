package com.pelmevel.pca.testutil;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;

/** Small helpers for screen tests: pump the display, find and click controls. */
public final class Ui {
	private Ui() { }

	/** Runs the event loop until done holds or the time (ms) is up; returns done's last answer. */
	public static boolean pumpUntil(BooleanSupplier done, long ms) {
		Display d = Display.getDefault();
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end)
			if (!d.readAndDispatch()) try { Thread.sleep(5); } catch (InterruptedException e) { break; }
		return done.getAsBoolean();
	}

	/** Runs the pending events once. */
	public static void pump() { while (Display.getDefault().readAndDispatch()) { } }

	/** The first control under root (itself included) that matches. */
	@SuppressWarnings("unchecked")
	public static <T extends Control> T find(Control root, Predicate<Control> p) {
		// Depth-first, parent before children, so the first match in that order is returned; null
		// when nothing matches.
		if (p.test(root)) return (T) root;
		if (root instanceof Composite)
			for (Control c : ((Composite) root).getChildren()) {
				Control f = find(c, p);
				if (f != null) return (T) f;
			}
		return null;
	}

	/** The first control in any open shell that matches. */
	public static <T extends Control> T findInShells(Predicate<Control> p) {
		for (Shell s : Display.getDefault().getShells()) {
			T f = find(s, p);
			if (f != null) return f;
		}
		return null;
	}

	/**
	 * The Event is bare, so listeners see only the selection type, with no item or detail set.
	 */
	public static void select(Control c) { c.notifyListeners(SWT.Selection, new Event()); }

	/** Chooses item in the combo named name under root, as a user's pick (with its selection event). */
	public static void pick(Control root, String name, String item) {
		org.eclipse.swt.widgets.Combo c = find(root, k -> name.equals(k.getData("name")));
		// indexOf gives -1 for an item the combo lacks, and SWT ignores select(-1), but the
		// selection event is still sent; a missing combo throws a NullPointerException here.
		c.select(java.util.Arrays.asList(c.getItems()).indexOf(item));
		select(c);
	}

	/** Sets the text of the text field named name under root. */
	public static void type(Control root, String name, String text) {
		((org.eclipse.swt.widgets.Text) find(root, k -> name.equals(k.getData("name")))).setText(text);
	}

	/** Closes, after the dialog opens, the first shell titled title; texts gets the texts of its labels. */
	public static void closeDialogTitled(String title, java.util.List<String> texts) {
		// Runs on the UI thread every 300 ms until a shell with this exact title is open, and
		// keeps retrying for as long as none is. The predicate always returns false, so find walks
		// every control and collects each label's text.
		Display.getDefault().timerExec(300, () -> {
			for (Shell s : Display.getDefault().getShells())
				if (title.equals(s.getText())) {
					find(s, c -> { if (c instanceof org.eclipse.swt.widgets.Label) texts.add(((org.eclipse.swt.widgets.Label) c).getText()); return false; });
					s.close();
					return;
				}
			closeDialogTitled(title, texts);
		});
	}

	/**
	 * Runs the call-center client (a JVM of its own, with the build's classes, the tests' and the runtime jars, so that it can run a test's
	 * actions) on the data folder and rows given, with -Dpca.open.task=task and the other settings given, until it logs "YRC task " (or 120 s
	 * pass); returns what it printed up to there.
	 */
	public static java.util.List<String> callCenter(java.nio.file.Path data, String rows, String task, String... settings) throws Exception {
		StringBuilder cp = new StringBuilder();
		// Test-runner jars are left off the child's classpath; the build, test and runtime entries
		// stay.
		for (String e : System.getProperty("java.class.path").split(java.io.File.pathSeparator))
			if (!e.matches(".*(junit|opentest4j|apiguardian|surefire).*")) cp.append(cp.length() == 0 ? "" : java.io.File.pathSeparator).append(e);
		java.util.List<String> cmd = new java.util.ArrayList<>(java.util.List.of(System.getProperty("java.home") + "/bin/java", "-cp", cp.toString(), "-Dpca.user=admin",
				"-Dpca.server.data=" + data, "-Dpca.db.rows=" + data.resolve(rows), "-Dyrc.launch.dir=target/launch-" + rows, "-Dpca.open.task=" + task));
		cmd.addAll(java.util.List.of(settings));
		cmd.addAll(java.util.List.of("com.pelmevel.yfc.rcp.launcher.YRCLauncher", "com.pelmevel.pca.ycd.rcp.desktop", "plugins/com.pelmevel.yfc.rcp", "plugins/com.pelmevel.pca.ycd.rcp"));
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		java.util.List<String> out = new java.util.ArrayList<>();
		Thread reader = new Thread(() -> {
			try (java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(p.getInputStream()))) {
				// The "YRC task " line is itself kept, then reading stops.
				for (String l; (l = r.readLine()) != null; ) synchronized (out) { out.add(l); if (l.startsWith("YRC task ")) break; }
			} catch (Exception ignored) { }
		});
		reader.start();
		// Waits at most 120 s; the process is killed either way, which also ends the stream if the
		// reader is still blocked on it.
		reader.join(120_000);
		p.destroyForcibly().waitFor(10, java.util.concurrent.TimeUnit.SECONDS);
		// Copied under the lock because after a timeout the reader may still be adding lines.
		synchronized (out) { return new java.util.ArrayList<>(out); }
	}
}
