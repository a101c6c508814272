package com.pelmevel.pca.ycd.condition;

import com.pelmevel.util.YFCUtils;
import com.pelmevel.ycp.japi.YCPDynamicConditionEx;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Map;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This class checks whether Attribute is specified or not, returns true if specified else false.
 * It doesnt check for the validity of the attribute value.
 */
public class YCDValidateAttribute implements YCPDynamicConditionEx
{
	private static YFCLogCategory cat = YFCLogCategory
	.instance(YCDValidateAttribute.class.getName());
	
	 public static final String PROP_ATTRIBUTE_PATH = "AttributeToValidate";
	
	/** 
	 * Map to contain the Properties set for this instance of the Condition
	 * object. The keys correspond to attribute names and values 
	 * correspond to the attribute values.
	 */
	private Map _properties;
	
	public boolean evaluateCondition(
			YFSEnvironment env,
			String name,
			Map map,
			Document inDoc) {

		// If setProperties was never called, _properties is null and this throws.
		String xpath = (String) _properties.get(PROP_ATTRIBUTE_PATH);
		// A missing path property is treated as a configuration error, not a false result.
		if (YFCUtils.isVoid(xpath)) {
			YFCException ex = new YFCException("YCP0046");
			ex.setAttribute(PROP_ATTRIBUTE_PATH, xpath);
			throw ex;
		}
        Node tgtNode = null;
		try {
			cat.debug("Running YCDValidateAattribute for path:"+xpath);
			// The path is evaluated against the raw DOM; only the first match is checked.
			tgtNode = XPathAPI.selectSingleNode(inDoc, xpath);
		} catch (TransformerException e) {
			YFCException ex = new YFCException(e);
			ex.setAttribute(PROP_ATTRIBUTE_PATH, xpath);
			throw ex;
		}

		if (tgtNode == null)
			return false;

		if (YFCLogManager.verboseEnabled) {
			cat.verbose("Attribute found, value: "+tgtNode.getNodeValue());
		}
		
		// A matched node whose value is empty or null, such as an element node, counts as not
		// specified.
		if (YFCUtils.isVoid(tgtNode.getNodeValue())) {
			return false;
		}	
		return true;
	}
			
	public void setProperties(Map props) {
		_properties = props;		
	}	
}
