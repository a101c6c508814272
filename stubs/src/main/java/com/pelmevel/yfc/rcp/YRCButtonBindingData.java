// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** Binding of a Button: an action run on selection, and for check/radio buttons the values written when checked or not. */
public class YRCButtonBindingData extends YRCBaseBindingData {
	private String actionId, checkedBinding, unCheckedBinding, displayTextBinding;
	private boolean actionHandlerEnabled, serverImageBinding, imageOnly;
	private int serverImageWidth, serverImageHeight;
	private IYRCNullImageAndTextGetter imageTextGetter;
	private IYRCDynamicImageNameResolver imageNameResolver;

	public String getActionId() { return actionId; }
	public void setActionId(String id) { actionId = id; }
	public boolean isActionHandlerEnabled() { return actionHandlerEnabled; }
	public void setActionHandlerEnabled(boolean b) { actionHandlerEnabled = b; }
	public String getCheckedBinding() { return checkedBinding; }
	public void setCheckedBinding(String value) { checkedBinding = value; }
	public String getUnCheckedBinding() { return unCheckedBinding; }
	public void setUnCheckedBinding(String value) { unCheckedBinding = value; }
	public String getDisplayTextBinding() { return displayTextBinding; }
	public void setDisplayTextBinding(String path) { displayTextBinding = path; }
	public boolean isServerImageBinding() { return serverImageBinding; }
	public void setServerImageBinding(boolean b) { serverImageBinding = b; }
	public void setServerImageWidth(int w) { serverImageWidth = w; }
	public void setServerImageHeight(int h) { serverImageHeight = h; }
	public void showImageOnly(boolean b) { imageOnly = b; }
	/** The text shown where the server image can't be had. */
	public IYRCNullImageAndTextGetter getImage$TextGetter() { return imageTextGetter; }
	public void setImage$TextGetter(IYRCNullImageAndTextGetter getter) { imageTextGetter = getter; }
	public void setImageNameResolver(IYRCDynamicImageNameResolver resolver) { imageNameResolver = resolver; }
}
