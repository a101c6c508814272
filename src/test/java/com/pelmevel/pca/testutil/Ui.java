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

	public static void select(Control c) { c.notifyListeners(SWT.Selection, new Event()); }

	/** Chooses item in the combo named name under root, as a user's pick (with its selection event). */
	public static void pick(Control root, String name, String item) {
		org.eclipse.swt.widgets.Combo c = find(root, k -> name.equals(k.getData("name")));
		c.select(java.util.Arrays.asList(c.getItems()).indexOf(item));
		select(c);
	}

	/** Sets the text of the text field named name under root. */
	public static void type(Control root, String name, String text) {
		((org.eclipse.swt.widgets.Text) find(root, k -> name.equals(k.getData("name")))).setText(text);
	}

	/** Closes, after the dialog opens, the first shell titled title; texts gets the texts of its labels. */
	public static void closeDialogTitled(String title, java.util.List<String> texts) {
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
}
