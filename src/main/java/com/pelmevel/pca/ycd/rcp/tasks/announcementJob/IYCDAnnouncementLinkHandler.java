/*
 * Lets a message displayer also show announcement link text and accept an event handler with a
 * message for that link.
 */
package com.pelmevel.pca.ycd.rcp.tasks.announcementJob;

import com.pelmevel.yfc.rcp.IYRCMessageDisplayer;
import com.pelmevel.yfc.rcp.YRCEventHandler;

public interface IYCDAnnouncementLinkHandler extends IYRCMessageDisplayer {
	void setAnnouncementLinkHandler(YRCEventHandler yrcEventHandler, String msg);
	void setAnnouncementLinkText(String text);
}
