/*
 * Builds a model of a parent item's child items from item XML, where each child is a set of
 * distinct attribute values, one per level, and answers which values can still be chosen and which
 * child a full selection names. The constructor reads the parent's first DISTINCT_ATTRIBUTES group
 * to fix the ordered levels and the image URLs for attribute values. It then turns each ChildItem
 * into a StyleCombination keyed to its XML element and indexes it under one StyleAttribute per
 * level and value. Callers record availability through updateAvailability and pick values with
 * setAttributeSelected, then call getSelectedAttributesList or elementSelected. A level appears
 * either as its raw SequenceNo or as its zero-based position in ascending SequenceNo order, and
 * denormaliseSequnceNo converts the first into the second.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.utility;

import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTimer;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDStyleAttributeCollection {

	/**
	 * Holds one child item's values, one per level in ascending SequenceNo order, with each
	 * value's AttributeValueSeqNo, the ItemID and availability flags. Equality and hashing use
	 * only the values, so it serves as the key of the combinations map.
	 */
	public class StyleCombination{
		private String[] attributes;
		private String []attribValueSeqNos;
		private String itemID;
		/**
		 * The three delivery flags are read when a delivery method is given, and isAvailable only
		 * when both cache settings of the outer collection are on. All start false, so a
		 * combination counts as unavailable until an update sets them.
		 */
		private boolean bShip, bPick, bDel, isAvailable;

		public String[] getAttributes() {
			return attributes;
		}

		public void setAttributes(String[] attributes) {
			this.attributes = attributes;
		}

		public String getAttribute(int level){
			return this.attributes[level];
		}
		/**
		 * Takes ship, delivery, pick in that order, while updateAvailability takes ship, pick,
		 * delivery; swapping the arguments would attach pick availability to delivery.
		 */
		public void setAvailability(boolean bShip, boolean bDel, boolean bPick) {
			this.bDel = bDel;
			this.bShip = bShip;
			this.bPick = bPick;
		}
		public void setAvailability(boolean isAvailable) {
			this.isAvailable = isAvailable;
		}
		/**
		 * Compares position by position over the other combination's length, so both arrays must
		 * have the same number of levels; the constructor sizes every array by the parent's level
		 * count.
		 */
		public boolean equals(Object obj)
		{
			if(obj instanceof StyleCombination)
			{
                String [] objArray = ((StyleCombination)obj).getAttributes();
				for(int i = 0; i < objArray.length; i++)
				{
					if(!YRCPlatformUI.equals(attributes[i],objArray[i]))
						return false;
				}
				return true;
			}
			return false;
		}

		/**
		 * Concatenates the values with no separator, so Red and S give RedS.
		 */
		public String toString(){
			StringBuffer sb = new StringBuffer();
			for(int i = 0; i < attributes.length; i++)
			{
				sb.append(attributes[i]);
			}
			return sb.toString();
		}
		
		/**
		 * Sums the hash codes of the non-blank values, so equal combinations hash alike. The sum
		 * ignores order: Red,S and S,Red collide but still differ under equals.
		 */
		public int hashCode()
		{
			int hashCode = 0;
			for (int i = 0; i < attributes.length; i++)
			{
				if (!YRCPlatformUI.isVoid(attributes[i]))
				{
					hashCode = hashCode + attributes[i].intern().hashCode();
				}
			}
			return hashCode;
		}
		public void setItemId(String itemId) {
			this.itemID = itemId;
        }
		public void setAttribValueSeqNos(String[] attribValueSeqNos) {
			this.attribValueSeqNos = attribValueSeqNos;
		}
		public String getAttribValueSeqNo(int level){
			return this.attribValueSeqNos[level];
		}
	}

	/**
	 * Groups every combination that carries one value at one level, giving the set to intersect
	 * when values are selected; level holds the raw SequenceNo, not the zero-based position.
	 */
	public class StyleAttribute{
		private int level;
		private List<StyleCombination> attrs = new ArrayList<StyleCombination>();

		public StyleAttribute(){
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public List<StyleCombination> getAttrs() {
			return attrs;
		}

		public void setAttrs(List<StyleCombination> attrs) {
			this.attrs = attrs;
		}

		/**
		 * Reads the value from the first stored combination, so at least one must have been added.
		 */
		public String getName(){
            return getAttrs().get(0).attributes[level];
		}

		/**
		 * Returns a new combination with the given values without adding it to this group.
		 */
		public StyleCombination setAttrCombination(String[] attrValues)
		{
			StyleCombination comb = new StyleCombination();
			comb.setAttributes(attrValues);
			return comb;
		}

		public void addCombination(StyleCombination comb){
			this.attrs.add(comb);
		}
	}

	/**
	 * Maps a key of the form position_value, such as 0_Red, to the group of combinations having
	 * that value at that zero-based position.
	 */
	private Map <String,StyleAttribute> attributes = new HashMap<String ,StyleAttribute>();
	/**
	 * Maps sequence numbers to display names. The constructor replaces it with a TreeMap, so its
	 * keys iterate in ascending order and every position is an index into that order. It stays
	 * empty when the item has no DISTINCT_ATTRIBUTES group.
	 */
	private Map <Integer, String> itemAttributes = new HashMap<Integer, String> () ;
	/**
	 * Maps each distinct value set to its ChildItem element; a child whose values repeat an
	 * earlier set replaces it.
	 */
	private Map <StyleCombination, Element> combinations = new HashMap<StyleCombination,Element>();
	/**
	 * Maps a zero-based position to the chosen group; a null value means that position has no
	 * selection.
	 */
	private Map <Integer,StyleAttribute> selectedAttributes = new HashMap<Integer,StyleAttribute>();
	private boolean hasConfigurationError = false;
	private boolean getAvailabilityFromCache = false;
	private boolean availabilityCheck = false;
	/**
	 * Maps ItemAttributeName_Value to an image URL, filled from ATTR_VAL_IMAGE assets.
	 */
	private Map<String,String> attributeValueImages = new HashMap<String, String>();
	/**
	 * Maps ItemAttributeName_ShortDescription to the ItemAttributeName_Value key of
	 * attributeValueImages, so getAssetUrl can reach an image from a value's short description.
	 */
	private Map<String,String> attributeValueShortDescription = new HashMap<String, String>();
	
	/**
	 * Joins the two parts with exactly one slash: images and a.jpg give images/a.jpg, and images/
	 * with a.jpg gives the same.
	 */
	private String constructUrl(String contentLocation, String contentId)
	{
		if (contentLocation.endsWith("/"))
			return contentLocation.concat(contentId);
		else
			return contentLocation.concat("/").concat(contentId);
	}
	
	
	/**
	 * Expects itemElement to hold ItemAttributeGroupTypeList and ChildItemList children;
	 * attrPostfixModelElem is handed to YCDItemUtils when each child value is read.
	 */
	public YCDStyleAttributeCollection(Element itemElement, String currency, Element attrPostfixModelElem){

		YRCTimer.start("constructor");
		Element itemAttributeGroupTypeList= YRCXmlUtils.getChildElement(itemElement, "ItemAttributeGroupTypeList");
		Iterator iter = YRCXmlUtils.getChildren(itemAttributeGroupTypeList);
		while (iter.hasNext())
		{
			Element itemAttributeGrpType = (Element) iter.next();
			// Only the first DISTINCT_ATTRIBUTES group is used; the break at the end of this block
			// ends the search.
			if ("DISTINCT_ATTRIBUTES".equals(YRCXmlUtils.getAttribute(itemAttributeGrpType, "ClassificationPurposeCode")))
			{
				// Must run before the child loop, since its size fixes the length of every value
				// array and its key order fixes the positions.
				itemAttributes = getDistinctItemAttributes(itemAttributeGrpType);
				NodeList parentItemAttributes =itemAttributeGrpType.getElementsByTagName("ItemAttribute");
				for (int i=0;i<parentItemAttributes.getLength();i++)
				{
					Element parentItemAttribute = (Element)parentItemAttributes.item(i);
					Element eAttribute = YRCXmlUtils.getChildElement(parentItemAttribute, "Attribute");
					if (YRCPlatformUI.isVoid(eAttribute))
						continue;
					Element eAttributeValueList = YRCXmlUtils.getChildElement(eAttribute, "AttributeAllowedValueList");
					if (YRCPlatformUI.isVoid(eAttributeValueList))
						continue;
					Iterator valueIter = YRCXmlUtils.getChildren(eAttributeValueList);
					while (valueIter.hasNext())
					{
						Element eAttributeValue = (Element)valueIter.next();
						Element eAssetList = YRCXmlUtils.getChildElement(eAttributeValue,"AssetList");
						if (YRCPlatformUI.isVoid(eAssetList))
							continue;
						Iterator assetIter = YRCXmlUtils.getChildren(eAssetList);
						while(assetIter.hasNext())
						{
							Element eAsset=(Element)assetIter.next();
							// Only the first ATTR_VAL_IMAGE asset of a value is considered; the
							// break below leaves the loop even when that asset lacks a location or
							// ID, so any later image asset is not read.
							if (YRCPlatformUI.equals(eAsset.getAttribute("Type"),"ATTR_VAL_IMAGE"))
							{
								if (!YRCPlatformUI.isVoid(eAsset.getAttribute("ContentLocation")) && 
										!YRCPlatformUI.isVoid(eAsset.getAttribute("ContentID")))
								{
									String attributeValue = eAttributeValue.getAttribute("Value");
									String attributeName = parentItemAttribute.getAttribute("ItemAttributeName");
						            // Both keys start with the ItemAttributeName, so a lookup by
						            // name and short description leads through
						            // attributeValueShortDescription to the URL stored under name
						            // and value.
						            String attributeName_Value = attributeName.concat("_").concat(attributeValue);
						            String attributeShortDescription = eAttributeValue.getAttribute("ShortDescription");
						            String attributeName_ShortDescription = attributeName.concat("_").concat(attributeShortDescription);
									attributeValueImages.put(attributeName_Value, 
												constructUrl(eAsset.getAttribute("ContentLocation"),eAsset.getAttribute("ContentID")));
									attributeValueShortDescription.put(attributeName_ShortDescription,attributeName_Value);
								}
								break;
							}
						}
				          
					}
				}
				break;
			}
		}


		YRCTimer.start("childItemCollection");
		Element childItemList = YRCXmlUtils.getChildElement(itemElement, "ChildItemList");
		ArrayList children = YRCXmlUtils.getChildren(childItemList, "ChildItem");
		for (Object object : children)
		{
			Element childItem = (Element) object;
			// Stamps the currency on the child element itself, so the element later returned by
			// elementSelected carries it.
			YRCXmlUtils.setAttribute(childItem, "Currency", currency);
			NodeList nl = childItem.getElementsByTagName("ItemAttributeGroupType");
			for(int i = 0; i<nl.getLength(); i++)
			{
				Element itemAttributeGroupType = (Element) nl.item(i);
				String purpose = itemAttributeGroupType.getAttribute("ClassificationPurposeCode");
				// Only the first DISTINCT_ATTRIBUTES group of a child is read; a child without one
				// gets no combination, which later shows up as a configuration error.
				if (YRCPlatformUI.equals(purpose, "DISTINCT_ATTRIBUTES"))
				{

					// create attrs
					String[] attrs = new String[itemAttributes.size()];
					String[] attribValueSeqNos = new String[itemAttributes.size()];

					NodeList itemAttributeList = itemAttributeGroupType.getElementsByTagName("ItemAttribute");
					for (int attrIdx = 0; attrIdx < itemAttributeList.getLength(); attrIdx++)
					{
						Element itemAttribute = (Element) itemAttributeList.item(attrIdx);
						String value = YCDItemUtils.getAttributeValue(itemAttribute, attrPostfixModelElem);
						String seqNo = YRCXmlUtils.getAttribute(itemAttribute, "SequenceNo");
						// Places the value by its position among the parent's sequence numbers:
						// with parent numbers 3, 4 and 5, SequenceNo 5 fills slot 2. A SequenceNo
						// that is not numeric throws NumberFormatException.
						attrs [denormaliseSequnceNo(Integer.parseInt(seqNo))] = value;
						String attribValueSeqNo = YRCXmlUtils.getAttribute (itemAttribute, "AttributeValueSeqNo");
						attribValueSeqNos[denormaliseSequnceNo(Integer.parseInt(seqNo))] = attribValueSeqNo;
					}

					StyleCombination c = new StyleCombination();
					c.setAttributes(attrs);
					c.setAttribValueSeqNos(attribValueSeqNos);
					c.setItemId(YRCXmlUtils.getAttribute(childItem, "ItemID"));
					// Because the key is the value set, two children with identical values leave
					// only the later one in the map.
					combinations.put(c, childItem);
					int j = 0;

					// get a list of sequence number
					Iterator<Integer> iter1 = itemAttributes.keySet().iterator();
					// Walks the levels in ascending SequenceNo order with j as the matching
					// position. It adds the combination to the group for each of its values,
					// creating a group on first use with the raw SequenceNo as its level.
					while(iter1.hasNext()) {
						int level = iter1.next();
						StyleAttribute updateAttr = attributes.get(j+"_"+attrs[j]);
						if(updateAttr == null)
							updateAttr = createStyleAttribute(attrs[j], level);
						updateAttr.addCombination(c);
						attributes.put(j + "_"+ attrs[j], updateAttr);
						j++;
					}
					break;
				}
			}
		}
		YRCTimer.end("childItemCollection", "completed creating maps");
		// A child lost to a duplicate value set or a missing distinct group leaves the map smaller
		// than the child list; callers read this through hasConfigurationError.
		if (combinations.size() != children.size())
			hasConfigurationError = true;
		YRCTimer.end("constructor","initialization complete");
	}

	public YCDStyleAttributeCollection(Element itemElement,String currency){

	}

	/**
	 * Builds the sorted SequenceNo-to-name map. It prefers the Attribute element's
	 * ShortDescription and falls back to ItemAttributeName when that is blank; a repeated
	 * SequenceNo keeps the last name.
	 */
	private Map<Integer, String> getDistinctItemAttributes(Element itemAttributeGrpType) {

		Map<Integer, String> attributes = new TreeMap<Integer, String>();
		String attributeName = null;

		NodeList itemAttrGrpList = itemAttributeGrpType.getElementsByTagName("ItemAttribute");
		int noOfAttribute = itemAttrGrpList.getLength();

		for (int i = 0; i < noOfAttribute; i++) {
			Element itemAttr = (Element) itemAttrGrpList.item(i);
			attributeName = null;
			Element attributeElement = YRCXmlUtils.getChildElement(itemAttr,"Attribute");
			attributeName = YRCXmlUtils.getAttribute(attributeElement,"ShortDescription");
			if(YRCPlatformUI.isVoid(attributeName))
				attributeName = YRCXmlUtils.getAttribute(itemAttr, "ItemAttributeName");
			int sequenceNo = YRCXmlUtils.getIntAttribute(itemAttr, "SequenceNo");
			attributes.put(new Integer(sequenceNo), attributeName);
		}
		return attributes;
	}

	/**
	 * Sets only the level; the caller adds the combinations afterwards.
	 */
	public StyleAttribute createStyleAttribute(String attr, int level) {
		StyleAttribute newAttr = new StyleAttribute();
		newAttr.setLevel(level);
		return newAttr;
	}

	/**
	 * Finds the combination by ItemID and leaves an unknown item untouched; the flags are
	 * reordered into setAvailability's ship, delivery, pick order.
	 */
	public void updateAvailability(String itemID, boolean bShip, boolean bPick, boolean bDel)
	{
		StyleCombination c = getCombination(itemID);

		if(c != null)
		{
			c.setAvailability(bShip, bDel, bPick);
			c.setItemId(itemID);
		}
	}


	/**
	 * Single-flag form read when availability comes from the cache; an unknown ItemID is ignored.
	 */
	public void updateAvailability(String itemID, boolean isAvailable)
	{
		StyleCombination c = getCombination(itemID);
		if(c != null)
		{
			c.setAvailability(isAvailable);
			c.setItemId(itemID);
		}
	}

	/**
	 * level is the zero-based position. It is turned into its SequenceNo and back again so that
	 * the distinct raw values at that position can be scanned.
	 */
	public void setAttributeSelected(String attr, int level){
		List<String> uniqueAttrListForLevel = getUniqueAttrListForLevel((Integer)itemAttributes.keySet().toArray()[level]);
		// The getString text for None stands for a blank value, which matches combinations whose
		// value at that position is empty.
		if(attr.equals(YRCPlatformUI.getString("None")))
		{
			attr = "";
		}
		// attr arrives as display text. Each raw value whose getString text equals it replaces
		// attr, so the lookup below uses the raw value; when several match, the last in iteration
		// order wins.
		Iterator iter = uniqueAttrListForLevel.iterator();
		while(iter.hasNext())
		{
			String key = (String)iter.next();
			if((YRCPlatformUI.getString(key)).equals(attr))
			{
				attr = key;
			}

		}
		// An unmatched value yields null, which clears any earlier selection at that position.
		StyleAttribute selAttr = attributes.get(level+ "_"+ attr);
		selectedAttributes.put(level, selAttr);
	}
	/**
	 * Scans every stored element and compares its ItemID, so cost grows with the number of
	 * children; returns null when no child has that ID.
	 */
	public StyleCombination getCombination(String itemID)
	{
		Iterator<StyleCombination> iter = combinations.keySet().iterator();
		while(iter.hasNext())
		{
			StyleCombination c = iter.next();
			Element itemElement = combinations.get(c);
			String itemId = itemElement.getAttribute("ItemID");
			if(YRCPlatformUI.equals(itemId, itemID))
			{
				return c;
			}
		}
		return null;
	}
	public StyleAttribute getAttributeSelected(int level){
		return selectedAttributes.get(level);
	}

	/**
	 * level is the zero-based position. The distinct values are ordered by numeric
	 * AttributeValueSeqNo when each value has its own number, otherwise alphabetically by raw
	 * value, and are then replaced by their getString texts.
	 */
	public List<String> getUniqueAttrListForLevelSorted(int level){

		Map<Integer, String> m = new HashMap<Integer, String>();
		boolean alphabeticalSorting = false;
		List<String> lst = new ArrayList<String>();
		alphabeticalSorting = isAlphabeticalSorting(level, m, alphabeticalSorting, lst);
		// Equal sizes mean each distinct value got its own number: Large with 2 and Small with 1
		// give Small, Large. If one value lacks a number, or two values share one, the map is
		// smaller and the list is sorted alphabetically.
		if (lst.size() == m.size())
		{
			List<String> seqList = getSequenceList(level, m);
			if (seqList.size() == lst.size())
			{
				lst = seqList;
				alphabeticalSorting = false;
			}
			else
			{
				alphabeticalSorting = true;
			}
		}
		else
		{
			alphabeticalSorting = true;
		}
		if (alphabeticalSorting)
		{
			YRCPlatformUI.trace("Sorting Level:" + YRCPlatformUI.getString(itemAttributes.get(level)) + " values alphabetically");
			Collections.sort(lst);
		}

		replaceListWithBundleEntries(lst);

		return lst;
	}
    /*
     * This method returns the values of the given attribute group as a list 
     * from the attribute value sequence NO( AttributeValueSequence NO )
     * 
     * Example : Values : Large, Small
     * attribute value sequence No : Mapped Integer Values : Large , Small 
     *                               1 , 2
     */
	private List<String> getSequenceList(int level, Map<Integer, String> m)
	{
		YRCPlatformUI.trace("Sorting Level:" + YRCPlatformUI.getString(itemAttributes.get(level)) +" values using AttributeValueSeqNo");
		// The TreeSet orders the sequence numbers ascending, and each number is then swapped for
		// its value.
		TreeSet<Integer> seqs = new TreeSet<Integer>(m.keySet());
		List<String> seqList = new ArrayList<String>();
		Iterator itr = seqs.iterator();
		int i = 0;
		while(itr.hasNext())
		{
			seqList.add(i++, m.get(itr.next()));
		}
		return seqList;
	}

	/**
	 * Fills lst with the distinct values at the position and m with sequence number to value. Once
	 * a number fails to parse, it returns true and records no further numbers; the caller's size
	 * comparison still makes the final choice.
	 */
	private boolean isAlphabeticalSorting(int level, Map<Integer, String> m, boolean alphabeticalSorting,
			List<String> lst) {

		Iterator<StyleCombination> iter = combinations.keySet().iterator();
		while (iter.hasNext())
		{
			StyleCombination comb = iter.next();
			if (!lst.contains(comb.getAttribute(level)))
				lst.add(comb.getAttribute(level));
			// create map for list sorting
			String attribValueSeqNo = comb.getAttribValueSeqNo(level);
			if (!alphabeticalSorting)
			{
				if (!YRCPlatformUI.isVoid(attribValueSeqNo))
				{
					if (!m.containsKey(attribValueSeqNo))
					{
						try
						{
							m.put(new Integer(attribValueSeqNo), comb.getAttribute(level));
						}
						catch(NumberFormatException e)
						{
							YRCPlatformUI.trace("NumberFormatException is thrown for AttributeValueSeqNo : "+ attribValueSeqNo + " and AttributeValue is : "+ comb.getAttribute(level));
							alphabeticalSorting = true;
						}
					}
				}
			}

		}
		return alphabeticalSorting;
	}

	/**
	 * Rewrites the list in place with each entry's getString text, keeping the order; the texts go
	 * to an array first so the list is not changed while it is iterated.
	 */
	private void replaceListWithBundleEntries(List<String> lst)
	{
		String[] strs= new String[lst.size()];
        int counter= 0;
        String str;
		Iterator<String> iter = lst.iterator();
		while(iter.hasNext())
		{
			String element = iter.next();
			str= YRCPlatformUI.getString(element);
			strs[counter]= str;
			counter++;
		}
		lst.clear();
		for(int i=0;i<strs.length;i++)
			lst.add(i,strs[i]);
	}

	/**
	 * Takes a SequenceNo, converts it to a position and collects that position's distinct values
	 * in the combinations map's iteration order, which is unsorted.
	 */
	private List<String> getUniqueAttrListForLevel(int level){
		level =  denormaliseSequnceNo(level);
		List<String> lst = new ArrayList<String>();
		Iterator<StyleCombination> iter = combinations.keySet().iterator();
		while(iter.hasNext()){
			StyleCombination comb = iter.next();
			if(!lst.contains(comb.getAttribute(level)))
				lst.add(comb.getAttribute(level));
		}
		return lst;
	}

	/*
	 * Replaces sequenceNo with 0 based levels
	 * Example: 3 Level0 4 Level1 5 Level2 7 Level 3
	 * is converted to 0,1,2,3
	 */
	private int denormaliseSequnceNo(int level)
	{
		// A number that is not a key comes back unchanged: with keys 3, 4, 5 and 7, input 6
		// returns 6.
		Set<Integer> keySet = itemAttributes.keySet();
		int j = 0;
		for(Integer integer : keySet)
		{
			if(integer == level){
				level = j;
				break;
			}
			j++;
		}
		return level;
	}
	// returns collection of all the combinations in xml format
	public Element getCollectionXML(){
		// Writes one Combination element per stored value set under a StyleCollection root. Each
		// has IsAvailable when both cache settings are on, otherwise Ship, Del and Pick, and in
		// every case ItemID.
		Document doc = YRCXmlUtils.createDocument("StyleCollection");
		Iterator<StyleCombination> iter = combinations.keySet().iterator();
		while(iter.hasNext())
		{
			StyleCombination comb = iter.next();
			Element e = YRCXmlUtils.createChild(doc.getDocumentElement(), "Combination");
			if (this.getAvailabilityFromCache && this.availabilityCheck)
				YRCXmlUtils.setAttribute(e, "IsAvailable", comb.isAvailable);
			else
			{
				YRCXmlUtils.setAttribute(e, "Ship", comb.bShip);
				YRCXmlUtils.setAttribute(e, "Del", comb.bDel);
				YRCXmlUtils.setAttribute(e, "Pick", comb.bPick);
			}
			YRCXmlUtils.setAttribute(e, "ItemID", comb.itemID);
		}
		return doc.getDocumentElement();
	}
	public int totalLevels(){
		return itemAttributes.size();
	}
	/**
	 * Returns the display name of the i-th level in ascending SequenceNo order.
	 */
	public String getItemAttributeName(int i){
		return itemAttributes.get(new Integer(((Integer)(itemAttributes.keySet().toArray())[i]).intValue()));
	}
	/**
	 * Returns the still-choosable values for each position. With selections, each position starts
	 * from all its values and is intersected with the values in valid combinations of every
	 * selected group, while a selected position is not narrowed by its own group. Without
	 * selections, each position lists the values of any valid combination.
	 */
	public ArrayList<ArrayList<String>> getSelectedAttributesList(int level, String attributeValue, String delMethod ,boolean attributeSelected, boolean showDeliverySeparately){

		ArrayList<ArrayList<String>> alButtonsEnabled= new ArrayList<ArrayList<String>>();

		for(int i = 0;i<totalLevels();i++){
			alButtonsEnabled.add(i,(ArrayList<String>)getUniqueAttrListForLevel((Integer)itemAttributes.keySet().toArray()[i]));
		}

		ArrayList<StyleCombination> cmblist = new ArrayList<StyleCombination>();
		if(attributeSelected){
			// get the list of all selected Style attributes
			ArrayList<StyleAttribute> selectionList = getListofSelectedStyleAttribues();
			// loop thru the list A to find more selection combinations
			for (StyleAttribute styleAttr : selectionList){
				if(styleAttr != null){

					// A fresh temp list per selection keeps each intersection separate, so the
					// result holds only values compatible with every selection at once.
					alButtonsEnabled = listOfValidCombinations(styleAttr,delMethod,showDeliverySeparately,alButtonsEnabled,alTempList());

				}
			}

			// check if only one style attr is selected e.g. Unisex
			if(onlyOneAttrSelected(selectionList)){
				// With a single selection, the selected position is rebuilt so every value with a
				// valid combination stays choosable. For example, with Red-S, Red-M and Blue-S and
				// Red selected, sizes narrow to S and M while Red and Blue both remain.
				for (StyleAttribute styleAttr : selectionList){
					if(styleAttr != null){
						alButtonsEnabled = resetButtonsToBeEnabled(alButtonsEnabled,styleAttr,delMethod,showDeliverySeparately);
					}
				}
			}
		}
		else{

			alButtonsEnabled = alTempList();

			Iterator combIter = combinations.keySet().iterator();
			while(combIter.hasNext()){
				Object object = combIter.next();
				StyleCombination sc = (StyleCombination)object;
				if(isCombinationValid(sc,delMethod,showDeliverySeparately))
					cmblist.add(sc);
			}

			Iterator cmbIter = cmblist.iterator();
			while(cmbIter.hasNext()){
				Object object = cmbIter.next();
				StyleCombination sc = (StyleCombination)object;
				for(int i=0;i<sc.attributes.length;i++){
					ArrayList<String> attrNameList = alButtonsEnabled.get(i);
					if(!attrNameList.contains(sc.attributes[i]))
					{
						attrNameList.add(sc.attributes[i]);
					}
				}
			}

		}
		return alButtonsEnabled;

	}
	// get list of all selected style Attributes
	private ArrayList<StyleAttribute> getListofSelectedStyleAttribues(){
		ArrayList<StyleAttribute> selectionList = new ArrayList<StyleAttribute>();
		for(int i= 0;i<totalLevels();i++){
			StyleAttribute attr = getAttributeSelected(i);
			selectionList.add(attr);
		}

		return selectionList;

	}
	/**
	 * Clears the group's position and refills it. With no delivery method and the cache not read,
	 * it takes every value; otherwise it takes each value that has at least one valid combination.
	 */
	private ArrayList<ArrayList<String>> resetButtonsToBeEnabled(ArrayList<ArrayList<String>> alButtonsEnabled,StyleAttribute styleAttr, String delMethod,boolean showDeliverySeparately){
		StyleAttribute possibleCombinations;
		int level = denormaliseSequnceNo(styleAttr.level);
		List<String> uniqueAttrListForLevel = getUniqueAttrListForLevel(styleAttr.level);
		ArrayList<String> listOfAvailableAttributes = alButtonsEnabled.get(level);
		listOfAvailableAttributes.clear();
		if(YRCPlatformUI.isVoid(delMethod)&& !this.getAvailabilityFromCache)
		{
			listOfAvailableAttributes.addAll(uniqueAttrListForLevel);
		}
		else
		{
			Iterator iter = uniqueAttrListForLevel.iterator();
			while(iter.hasNext())
			{
				String attributeValue =(String)iter.next();
				possibleCombinations = attributes.get(level+ "_"+ attributeValue);
				boolean available = false;
				Iterator iterator = possibleCombinations.attrs.iterator();
				while(iterator.hasNext())
				{
					StyleCombination element = (StyleCombination)iterator.next();

					available = isCombinationValid(element, delMethod, showDeliverySeparately);
					if(available)
					{
						listOfAvailableAttributes.add(attributeValue);
						break;
					}

				}
			}
		}
		return alButtonsEnabled;
	}
	/**
	 * True only when exactly one position has a non-null selection.
	 */
	private boolean onlyOneAttrSelected(ArrayList<StyleAttribute> selectionList){
		int counter = 0;
		Iterator iter = selectionList.iterator();
		while(iter.hasNext()){
			StyleAttribute element = (StyleAttribute)iter.next();

			if(element != null)
				counter ++;
		}

		if(counter == 1)
			return true;
		else
			return false;
	}
	// one empty list per attribute level
	private ArrayList<ArrayList<String>> alTempList(){
		ArrayList<ArrayList<String>> alTempList = new ArrayList<ArrayList<String>>();
		for(int i = 0;i<totalLevels();i++)
			alTempList.add(i,new ArrayList<String>());
		return alTempList;
	}
	/**
	 * Gathers the values at every other position from the group's valid combinations into
	 * alTempList, then keeps in alButtonsEnabled only those values; the group's own position is
	 * skipped.
	 */
	private ArrayList<ArrayList<String>> listOfValidCombinations(StyleAttribute styleAttr,String delMethod,boolean showDeliverySeparately,ArrayList<ArrayList<String>> alButtonsEnabled,ArrayList<ArrayList<String>> alTempList){
		boolean found;
		int level = styleAttr.getLevel();
		level = denormaliseSequnceNo(level);

		Iterator iter = styleAttr.getAttrs().iterator();
		while(iter.hasNext()){
			found = false;
			StyleCombination styleCombination = (StyleCombination)iter.next();
			found = isCombinationValid(styleCombination,delMethod,showDeliverySeparately);
			if(found){
				for(int i=0;i<styleCombination.attributes.length;i++){
					if(i!=level){
						ArrayList<String> attrNameList = alTempList.get(i);
						if(!attrNameList.contains(styleCombination.attributes[i]))
						{
							attrNameList.add(styleCombination.attributes[i]);
						}
					}
				}
			}
		}
		// compare the values in tempList with alButtonsEnabled and retain common elements
		alButtonsEnabled = retainValuesFromTempList(alButtonsEnabled,alTempList,level);

		return alButtonsEnabled;
	}
	/**
	 * Intersects each list with its temp counterpart in place, skipping level, so a value absent
	 * from every valid combination is removed.
	 */
	private ArrayList<ArrayList<String>> retainValuesFromTempList(ArrayList<ArrayList<String>> alButtonsEnabled, ArrayList<ArrayList<String>> alTempList,int level)
	{
		for(int i = 0;i<alButtonsEnabled.size();i++){
			if(i!=level){
				ArrayList<String> tempListElement = alTempList.get(i);
				ArrayList<String> alButtonsEnabledElement = alButtonsEnabled.get(i);
				alButtonsEnabledElement.retainAll(tempListElement);
			}
		}
		return alButtonsEnabled;
	}
	/**
	 * With both cache settings on, the cached flag alone decides, and otherwise a blank method
	 * accepts everything. Shown separately, Pick, Shp and Del each test their own flag and any
	 * other method fails. Not separately, Pick tests pick and any other method passes on ship or
	 * delivery. Case is ignored.
	 */
	private boolean isCombinationValid(StyleCombination sc, String delMethod, boolean showDeliverySeparately)
	{
		boolean found=false;
		// in case of full availability check
		if (this.getAvailabilityFromCache && this.availabilityCheck)
			found = sc.isAvailable;
		else if (!YRCPlatformUI.isVoid(delMethod))
		{
			if(showDeliverySeparately)
			{
				if(delMethod.equalsIgnoreCase("Pick")){
					if(sc.bPick){
						found = true;
					}
				}
				else if(delMethod.equalsIgnoreCase("Shp")){
					if(sc.bShip){
						found = true;
					}
				}
				else if(delMethod.equalsIgnoreCase("Del")){
					if(sc.bDel){
						found = true;
					}
				}
			}
			else{
				if(delMethod.equalsIgnoreCase("Pick")){
					if(sc.bPick){
						found = true;
					}
				}
				else{
					if(sc.bShip || sc.bDel){
						found = true;
					}
				}
			}
		}
		else
		{
			found=true;
		}
		return found;
	}
	/**
	 * Returns the ChildItem element only when every position with a non-blank value is selected
	 * and the selected groups share exactly one combination; otherwise it returns null.
	 */
	public Element elementSelected()
	{
		boolean isFinalSelectionDone = true;
		boolean attributesAdded = false;
		ArrayList<StyleCombination> al = new ArrayList<StyleCombination>();
		Set<Integer> attributeSet = itemAttributes.keySet();
        Object[] sequenceNoArray = attributeSet.toArray();
        int size = sequenceNoArray.length;
		for(int i=0;i<size;i++)
		{
			List<String> uniqueAttributesList = getUniqueAttrListForLevel((Integer)sequenceNoArray[i]);
			int sizeUniqueAttributes = uniqueAttributesList.size();
			//ignore attributes whose only value is blank
			if(!((sizeUniqueAttributes == 1) && (YRCPlatformUI.equals(uniqueAttributesList.get(0), ""))))
			{
				StyleAttribute sa = getAttributeSelected(i);
				if (sa == null)
					isFinalSelectionDone=false;
				else if (!attributesAdded && al.size() == 0)
				{
					attributesAdded = true;
					al.addAll(sa.attrs);
				}
				else if (al.size() != 0)
					al.retainAll(sa.attrs);
			}
		}
		if (isFinalSelectionDone && al.size() == 1)
		{
			return combinations.get(al.get(0));
		}
		return null;
	}

	/**
	 * itemId must belong to a stored child, because getCombination's result is used directly.
	 * Returns that child's values in position order and records each as the selection at its
	 * position.
	 */
	public ArrayList<String> getAttributesToBeSelected(String itemId){
		ArrayList<String> al = new ArrayList<String>();

		StyleCombination element = getCombination(itemId);

		for(int i=0;i<element.attributes.length;i++){
			al.add(element.attributes[i]);
			setAttributeSelected(element.attributes[i],i);
		}

		return al;

	}
	/**
	 * sAttributeName is matched against ItemAttributeName and sAttributeValue against a value's
	 * ShortDescription; returns null when no image was loaded or the pair is unknown.
	 */
	public String getAssetUrl(String sAttributeName, String sAttributeValue)
    {
	   if ((YRCPlatformUI.isVoid(this.attributeValueImages)) ||(this.attributeValueImages.isEmpty()))
		   return null;
	   else
	   {
		      String attributeName_Value=this.attributeValueShortDescription.get(sAttributeName.concat("_").concat(sAttributeValue));
		      return this.attributeValueImages.get(attributeName_Value);
	   }
    }
	/**
	 * True when some ChildItem did not become its own combination.
	 */
	public boolean hasConfigurationError()
	{
		return hasConfigurationError;
	}

	/**
	 * @param getAvailabilityFromCache the getAvailabilityFromCache to set
	 */
	public void setReadAvailabilityFromCache(boolean getAvailabilityFromCache) {
		// Only when this and setAvailabilityCheck are both true do availability checks and the XML
		// output use the single cached flag.
		this.getAvailabilityFromCache = getAvailabilityFromCache;
	}

	/**
	 * @param availabilityCheck the availabilityCheck to set
	 */
	public void setAvailabilityCheck(boolean availabilityCheck) {
		this.availabilityCheck = availabilityCheck;
	}
}
