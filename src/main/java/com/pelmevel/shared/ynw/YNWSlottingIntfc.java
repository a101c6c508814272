package com.pelmevel.shared.ynw;

import com.pelmevel.yfs.japi.YFSEnvironment;

import org.w3c.dom.Document;

/**
 * This Interface has the list of methods that need to be implemented in any Slotting
 * Engine Adapters.
 * Before invoking any of the APIs, assume that user will call getSlottingAdapter and will use
 * the methods.
 */
public interface YNWSlottingIntfc {

	/**
	 * Set the context in which the slotting is to be done.
	 * This object will be used in case, the slotting engine invokes any APIs
	 * to get data from input task queue.
	 */
	public void setContext(YFSEnvironment environment);


	/**
	 * This method will be called by the given system to add items. These
	 * do not have any quantities or ABC class associated with them.
	 * The slotting engine will take care of this.
	 */
	public void addItemToSlot(org.w3c.dom.Document doc);

	/**
	 * This method will be called to add a location to be used in the slotting
	 * computation. NodeID and NodeType attributes need to be set
	 */
	public void addLocationToSlot(org.w3c.dom.Document doc);

	/**
	 * This method will be called by the given system if you want to
	 * use the current slotting that you already know as an input to the
	 * slotting engine. A Slotting element is passed in.
	 *
	 * This is an optional method.
	 */
	public void addCurrentSlotting(org.w3c.dom.Document doc);


	/**
	 * This method will be called by the given system if you want to
	 * use a different slotting preference. A Preference element is passed in.
	 *
	 */
	public void setSlottingPreferences(org.w3c.dom.Document doc);

	/**
	 * This method will be called by the given system if you want to
	 * use to get the default slotting preference.
	 *
	 */
	public org.w3c.dom.Document getSlottingPreferences(String strEngineName);



	/**
	 * This method will be called by the calling class, once all Items and Locations are added.
	 * Once this method is called, the given system assumes that slotting, based on preferences set is complete.
	 */
	public void performSlotting();

	/**
	 * This is the method that will be called to get the optimized slotting.
	 */
	public org.w3c.dom.Document getOptimizedSlotting();


	/**
	 * Return the document in which there should be a series of Item moves.
	 * In the document, the attribute values will be Item, RequestedQty, FromLocation, ToLocation.
	 */
	public org.w3c.dom.Document getMovesList();


	/**
	 * Call this method if you want to save all the input into the slotting engine into the given
	 * file. This is useful if you want to debug the slotting engine without resetting all the info.
	 */
	public void saveFiles(String strFileName);

	/**
	 * This method is the reverse of saveFiles. It re-loads all the saved information into the
	 * given Slotting Engine.
	 */
	public void loadFiles(String strFileName);

}
