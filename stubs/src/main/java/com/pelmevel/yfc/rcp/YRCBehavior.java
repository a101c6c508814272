// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/** The behavior of a screen or panel. */
public abstract class YRCBehavior extends YRCBaseBehavior {
	public YRCBehavior(Composite owner) { this(owner, null, null); }
	public YRCBehavior(Composite owner, String formId) { this(owner, formId, null); }

	/**
	 * Sets the behavior up and runs its init() (the screen's controls and bindings are made, the subclass's constructor
	 * goes on after it and may read what init() set). A behavior whose class, or whose screen, calls init() itself (many
	 * do, once their fields are set) runs it only there: the class files' method references tell.
	 */
	public YRCBehavior(Composite owner, String formId, Object input) {
		super(owner, formId, input);
		if (!callsInit(getClass()) && (owner == null || !callsInit(owner.getClass(), getClass()))) init();
	}

	private static final Map<String, Boolean> CALLS_INIT = new ConcurrentHashMap<>();

	/** Whether the class or one of its superclasses up to this one calls init() itself (in its constructor, as many do). */
	private static boolean callsInit(Class<?> c) {
		for (; c != null && c != YRCBehavior.class; c = c.getSuperclass()) if (callsInit(c, c)) return true;
		return false;
	}

	/** Whether the class file of c calls init() of the behavior class b or of one of its superclasses (e.g. a screen calling its behavior's init()). */
	private static boolean callsInit(Class<?> c, Class<?> b) {
		return CALLS_INIT.computeIfAbsent(c.getName() + " " + b.getName(), key -> {
			String name = c.getName().replace('.', '/');
			try (InputStream s = c.getClassLoader() == null ? null : c.getClassLoader().getResourceAsStream(name + ".class")) {
				if (s == null) return false;
				DataInputStream in = new DataInputStream(s);
				in.readLong(); // magic and version
				int n = in.readUnsignedShort();
				int[] tag = new int[n], a = new int[n], z = new int[n];
				String[] utf = new String[n];
				for (int i = 1; i < n; i++) { // the constant pool: a call is a method reference naming its class, "init" and "()V"
					tag[i] = in.readUnsignedByte();
					if (tag[i] == 1) utf[i] = in.readUTF();
					else if (tag[i] == 5 || tag[i] == 6) { in.readLong(); i++; }
					else if (tag[i] == 7 || tag[i] == 8 || tag[i] == 16 || tag[i] == 19 || tag[i] == 20) a[i] = in.readUnsignedShort();
					else if (tag[i] == 15) { in.readUnsignedByte(); a[i] = in.readUnsignedShort(); }
					else { a[i] = in.readUnsignedShort(); z[i] = in.readUnsignedShort(); }
				}
				for (int i = 1; i < n; i++)
					if (tag[i] == 10 && "init".equals(utf[a[z[i]]]) && "()V".equals(utf[z[z[i]]]))
						for (Class<?> k = b; k != null && k != YRCBehavior.class; k = k.getSuperclass())
							if (k.getName().replace('.', '/').equals(utf[a[a[i]]]) && (c != b || k == c)) return true;
			} catch (Exception e) { YRCPlatformUI.trace(e); }
			return false;
		});
	}

	private static final YRCExtentionBehavior NO_EXTENSION = new YRCExtentionBehavior();

	/** The extension behavior of the screen; none is registered, so one that lets everything go ahead. */
	public YRCExtentionBehavior getExtensionBehavior() { return NO_EXTENSION; }

	/** The behavior (data "YRCBehavior") of the composite within this screen whose class or form id is formId. */
	public YRCBehavior getChildBehavior(String formId) { return findChildBehavior(getOwnerForm(), formId); }

	static YRCBehavior findChildBehavior(Composite root, String formId) {
		Deque<Control> todo = new ArrayDeque<>(root == null ? List.of() : List.of(root.getChildren()));
		while (!todo.isEmpty()) {
			Control c = todo.pop();
			if (formId.equals(c.getClass().getName()) || c instanceof IYRCComposite && formId.equals(((IYRCComposite) c).getFormId()))
				if (c.getData("YRCBehavior") instanceof YRCBehavior) return (YRCBehavior) c.getData("YRCBehavior");
			if (c instanceof Composite) todo.addAll(List.of(((Composite) c).getChildren()));
		}
		return null;
	}

	/** Sets the screen up; run once the behavior is made (see the constructor). */
	protected void init() { }

	/** Tells the screen's container that the page changed, so it shows it again. */
	public void pageChanged() { pageChanged(null); }

	public void pageChanged(String property) {
		Composite c = getOwnerForm();
		if (c != null && !c.isDisposed()) c.layout(true, true);
	}
}
