/*
 * Holds one object that never changes; getSource and getObject return the same value, and toString
 * wraps the object's own text, e.g. "YCDUIChangeEvent[FS_YES]".
 */
package com.pelmevel.pca.ycd.rcp.tasks.common;

/**
 * A change raised by a screen or behaviour (IYCDUIChangeSource) to its listeners. It carries one
 * object, usually an Event/Action XML element or a String; getSource and getObject both return it.
 */
public class YCDUIChangeEvent {
	private final Object source;

	public YCDUIChangeEvent(Object source) {
		this.source = source;
	}

	public Object getSource() {
		return source;
	}

	public Object getObject() {
		return source;
	}

	public String toString() {
		return "YCDUIChangeEvent[" + source + "]";
	}
}
