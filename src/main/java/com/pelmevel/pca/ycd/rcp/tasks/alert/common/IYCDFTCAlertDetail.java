/*
 * Contract for an alert detail screen that opens order or order line summaries, accepts or cancels
 * selected lines, and takes an inbox note element.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.common;

import org.w3c.dom.Element;

public interface IYCDFTCAlertDetail {

	public void openOrderLineSummary();

	public void openOrderSummary();

	public void acceptSelectedLines();

	public void cancelSelectedLines();

	public void setInboxNoteElem(Element elmInboxNote);
}
