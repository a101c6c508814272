/*
 * Listeners are registered and unregistered one at a time, and each raiseEvent call reaches every
 * listener registered at that moment.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common;

/**
 * A screen or behaviour that raises changes: raiseEvent wraps the object in a YCDUIChangeEvent (an
 * event passed in goes as it is) and calls actionPerformed on every registered listener.
 */
public interface IYCDUIChangeSource {
	public void addChangeListener(IYCDUIChangeListener listener);

	public void removeChangeListener(IYCDUIChangeListener listener);

	public void raiseEvent(Object obj);
}
