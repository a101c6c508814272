/*
 * Declares a holder for three DOM elements (allowed transactions, allowed modification tasks and
 * an order element), each with a getter and a setter.
 */
package com.pelmevel.pca.ycd.rcp.util;

import org.w3c.dom.Element;

public interface IYCDAllowedTransaction {
	public Element getAllowedTransactions(); 
	public Element getAllowedModificationTasks();
	public Element getOrderElement();	
	public void setAllowedTransactions(Element allowedTransactions);
	public void setAllowedModificationTasks(Element allowedModificationTasks); 
	public void setOrderElement(Element orderElement);

}
