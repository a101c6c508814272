package com.pelmevel.pca.sop.rcp.ui.screens;

/**
 * Use SOPInstructionWindow for all task display/updates.
 *
 */

public interface SOPInstructionWindow {

	void show();
	void hide();
	void clear();
	void show(String messageKey);
	void showMessage(String message);
	void showLogOfButton();
	void hideLogOfButton();
	
}
