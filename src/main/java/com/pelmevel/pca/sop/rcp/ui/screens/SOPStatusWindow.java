/*
 * Declares the status-bar operations for showing, hiding and resetting the bar, and for showing
 * messages either by type code or as error, warning or information text.
 */
package com.pelmevel.pca.sop.rcp.ui.screens;

/**
 * Interface for the status bar.
 */

public interface SOPStatusWindow {
	public void show();
	public void hide();
	public void show(int type, String message);
	public void showMessage(int type, String message);
	public void reset();
	public void showError(String message);
	public void showWarning(String message);
	public void showInformation(String message);
	public void showErrorMessage(String message);
	public void showWarningMessage(String message);
	public void showInformationMessage(String message);
}
