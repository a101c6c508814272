/*
 * Single callback through which a source delivers each change it raises.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common;

/** Told of the changes an IYCDUIChangeSource raises. */
public interface IYCDUIChangeListener {
	public void actionPerformed(YCDUIChangeEvent e);
}
