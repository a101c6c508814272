package com.pelmevel.pca.ynw.prints;

/**
 * A mutable holder for container counts per item and UOM; every field is public as well as
 * reachable through its getter and setter.
 */
public class ContainerCountStruct {

  // container count structure to capture container counts for an item and uom combination
  public String sItemID; // the item ID
  public String sUOM; // the UOM
  public boolean bRepackFlagforContainer; // denotes if a repack is required for the container
  /**
   * Count of single unit containers for this item and UOM pair.
   */
  public int iNumOfSingleUnitContainers;
  /**
   * Count of master containers for this item and UOM pair.
   */
  public int iNumOfMasterContainers;
  /**
   * Count of containers that are neither single unit nor master.
   */
  public int iNumOfNonStdContainers;
  /**
   * This is a double, so quantities need not be whole numbers.
   */
  public double dQuantity;
  public String sUPCCode;
  public String sSKU;
  
  
  /**
	 * @return the sSKU
	 */
	public String getSSKU() {
		return sSKU;
	}
	/**
	 * @param ssku the sSKU to set
	 */
	public void setSSKU(String ssku) {
		sSKU = ssku;
	}

  
  /**
   * Strings start as empty strings rather than null, and numbers and the flag start at zero and
   * false, so readers can use a field without first checking for null.
   */
  public ContainerCountStruct() {
	  sItemID = "";
	  sUOM =  "";
	  bRepackFlagforContainer = false;
	  iNumOfSingleUnitContainers=0;
	  iNumOfMasterContainers=0;
	  iNumOfNonStdContainers=0 ;
	  dQuantity=0 ;
	  sUPCCode = "";
	  sSKU = "";
  }

  /**
	   * @param iNumOfMasterContainer the iNumOfMasterContainers to set
	   */
	public void setINumOfMasterContainers(int iNumOfMasterContainer) {
		iNumOfMasterContainers = iNumOfMasterContainer;
	}
	/**
	 * @return the iNumOfMasterContainers
	 */
	public int getINumOfMasterContainers() {
		return iNumOfMasterContainers;
	}
	/**
	 * @param iNumOfNonStdContainers the iNumOfNonStdContainers to set
	 */
	public void setINumOfNonStdContainers(int iNumOfNonStdContainers) {
		this.iNumOfNonStdContainers = iNumOfNonStdContainers;
	}
	/**
	 * @return the iNumOfNonStdContainers
	 */
	public int getINumOfNonStdContainers() {
		return iNumOfNonStdContainers;
	}
	/**
	 * @param iNumOfSingleUnitContainers the iNumOfSingleUnitContainers to set
	 */
	public void setINumOfSingleUnitContainers(int iNumOfSingleUnitContainers) {
		this.iNumOfSingleUnitContainers = iNumOfSingleUnitContainers;
	}
	/**
	 * @return the iNumOfSingleUnitContainers
	 */
	public int getINumOfSingleUnitContainers() {
		return iNumOfSingleUnitContainers;
	}
	/**
	 * @param sItemID the sItemID to set
	 */
	public void setSItemID(String sItemID) {
		this.sItemID = sItemID;
	}
	/**
	 * @return the sItemID
	 */
	public String getSItemID() {
		return sItemID;
	}
	/**
	 * @param sUOM the sUOM to set
	 */
	public void setSUOM(String sUOM) {
		this.sUOM = sUOM;
	}
	/**
	 * @return the sUOM
	 */
	public String getSUOM() {
		return sUOM;
	}
	/**
	 * @param dQuantity the dQuantity to set
	 */
	public void setDQuantity(double dQuantity) {
		this.dQuantity = dQuantity;
	}
	/**
	 * @return the dQuantity
	 */
	public double getDQuantity() {
		return dQuantity;
	}
	/**
	 * @param sUPCCode the sUPCCode to set
	 */
	public void setSUPCCode(String sUPCCode) {
		this.sUPCCode = sUPCCode;
	}
	/**
	 * @return the sUPCCode
	 */
	public String getSUPCCode() {
		return sUPCCode;
	}
	/**
	 * @param bRepackFlagforContainer the bRepackFlagforContainer to set
	 */
	public void setBRepackFlagforContainer(boolean bRepackFlagforContainer) {
		this.bRepackFlagforContainer = bRepackFlagforContainer;
	}
	/**
	 * @return the bRepackFlagforContainer
	 */
	public boolean isBRepackFlagforContainer() {
		return bRepackFlagforContainer;
	}
}
