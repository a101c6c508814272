/*
 * Drives the add-note popup. It reads its settings from the input map, builds the note composite
 * through the helper, and reports the user's choice to registered change listeners. The
 * constructor must read the map before asking the helper for the composite, since that call passes
 * the extracted note input, task and header. Both addNote and closeAction raise an event first and
 * then close the popup's shell through the helper. Confirming while errors exist shows them and
 * keeps the popup open.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;

public 	class YCDAddNotePopupBehavior extends
		YCDAddNotePopupBaseBehavior implements IYCDUIChangeSource {

	///////////////////// Generic Constants ///////////////////////////////
	public static final String EVENT_KEY = "com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDAddNotePopupBehavior";
	/**
	 * Keys expected in the input map; an absent key leaves the matching field null.
	 */
	public static final String DATA_OBJECT_NOTE_PANEL_INPUT = "NOTES_INPUT_OBJECT";
	public static final String DATA_STRING_NOTE_CURRENT_TASK = "NOTE_CURRENT_TASK";
	public static final String DATA_STRING_NOTE_HEADER_TEXT = "NOTE_HEADER_TEXT";
	public static final String DATA_STRING_POPUP_TITLE = "POPUP_TITLE";
	public static final String DATA_CHANGE_LISTENER = "IYCDUIChangeListener";

	///////////////////// Generic behavior code ////////////////////////////
	private ArrayList<IYCDUIChangeListener> listeners;
	/**
	 * The constructor casts the screen input to HashMap, so input of another type throws
	 * ClassCastException.
	 */
	private HashMap inputData;
	private YCDAddNotePopupHelper helper;
	private String headerText;
	private String currentTask;
	private Object noteInput;
	/**
	 * A fixed image key for the dialog, unlike the title, which comes from the input map.
	 */
	private String popupImage = "ApplicationTitleImage";
	private String titleText;
	private IYCDUIChangeListener changeListener;
	
	public YCDAddNotePopupBehavior(YCDAddNotePopup parent, String formId, Object input, YCDAddNotePopupHelper helper) {
			super(parent,formId,input);
			inputData = (HashMap)input;
			this.helper =helper;
			extractData();
			Composite noteComp = helper.createNoteComposite(noteInput, currentTask, headerText);
			addAndBindNewControl(noteComp);	
	}
	
	private void extractData(){
		noteInput = inputData.get(DATA_OBJECT_NOTE_PANEL_INPUT);
		currentTask = (String)inputData.get(DATA_STRING_NOTE_CURRENT_TASK);
		headerText = (String)inputData.get(DATA_STRING_NOTE_HEADER_TEXT);
		titleText = (String)inputData.get(DATA_STRING_POPUP_TITLE);
		changeListener = (IYCDUIChangeListener)inputData.get(DATA_CHANGE_LISTENER);
		 // A listener supplied in the input map is registered at once, so it receives the later
		 // confirm or cancel event.
		 if(!YRCPlatformUI.isVoid(changeListener)){
			addChangeListener(changeListener);
        }
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCBehavior#handleApiCompletion(com.pelmevel.yfc.rcp.YRCApiContext)
	 */

	public void handleApiCompletion(YRCApiContext ctx) {

	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCBehavior#getDocument(java.lang.String)
	 */

	public Document getDocument(String apiName) {
		// Returns no document for any API name.
		return null;	}

	String getDialogImage() {
		return popupImage;
	}
	
	String getDialogTitle() {
		return titleText;
	}
	
	YCDUIChangeEvent createEventInput(String action) {
		HashMap < String , Object> eventData = new HashMap<String , Object>();
		eventData.put("EventKey", EVENT_KEY);
		eventData.put("Action", action);
		// Only a confirm carries data, the note element read from the helper's note composite; a
		// cancel event holds just the key and the action.
		if( YRCPlatformUI.equals( action , "CONFIRM")){
			eventData.put("Data", helper.cstmAddNotePanel.getNoteElement());}	
		return new YCDUIChangeEvent(eventData);
	}
	
	public void addChangeListener(IYCDUIChangeListener listener) {
		// The list is created on the first registration; duplicates are kept, so a listener added
		// twice is notified twice.
		if( YRCPlatformUI.isVoid(listeners)){
			listeners = new ArrayList<IYCDUIChangeListener>();
		}
		listeners.add(listener);
	}
	
	public void raiseEvent(Object obj) {
		if( !YRCPlatformUI.isVoid(listeners )){
			Iterator<IYCDUIChangeListener> it = listeners.iterator();
			YCDUIChangeEvent event;
			// An event passes through unchanged, and any other object is wrapped in a new event;
			// with no listeners, no event is built.
			if(obj instanceof YCDUIChangeEvent){
				event = (YCDUIChangeEvent)obj;
			}else{
				event =  new YCDUIChangeEvent(obj);
			}
			while(it.hasNext()){
				it.next().actionPerformed(event);
			}
		}
	}
	
	public void removeChangeListener(IYCDUIChangeListener listener) {
		if( !YRCPlatformUI.isVoid(listeners )){
			// ArrayList.remove drops only the first matching entry.
			listeners.remove(listener);
		}	
	}

	/////////////// Add Note Code Begin ////////////////////
	public void addNote() {
		// hasError and showError come from the base behavior; on error no event is raised and the
		// popup stays open.
		if(hasError()){
			showError();
	    }else{
	    	raiseEvent(createEventInput("CONFIRM"));
	    	helper.closePopup();
	    }

	}
	/////////////// Add Note Code End ////////////////////
	
	/////////////// Close Action Code Begin ////////////////////
	public void closeAction() {
		// Listeners are told of the cancel before the shell is closed.
		raiseEvent(createEventInput("CANCEL"));
		helper.closePopup();
	}
	/////////////// Close Action Code End ////////////////////
	


}
