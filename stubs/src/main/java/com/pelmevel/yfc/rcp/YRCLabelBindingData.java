// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** Binding of a Label: the source path's value becomes its text (or, as an image binding, its image theme). */
public class YRCLabelBindingData extends YRCBaseBindingData {
	private boolean imageBinding, serverImageBinding;
	private int serverImageWidth, serverImageHeight;
	private String serverImageConfiguration, themeName;

	public boolean isImageBinding() { return imageBinding; }
	public void setImageBinding(boolean b) { imageBinding = b; }
	public boolean isServerImageBinding() { return serverImageBinding; }
	public void setServerImageBinding(boolean b) { serverImageBinding = b; }
	public void setServerImageWidth(int w) { serverImageWidth = w; }
	public void setServerImageHeight(int h) { serverImageHeight = h; }
	public String getServerImageConfiguration() { return serverImageConfiguration; }
	public void setServerImageConfiguration(String s) { serverImageConfiguration = s; }
	public String getThemeName() { return themeName; }
	public void setThemeName(String s) { themeName = s; }
}
