/*
 * Builds slotting engine adapters from system properties: getInstance lazily creates one shared
 * factory, and each getSlottingAdapter call reads the configured engine name, looks up that
 * engine's class property and instantiates a new adapter reflectively.
 */
package com.pelmevel.shared.ynw;

import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.core.YFSSystem;

public class YNWSlottingAdapterFactory {
	private YNWSlottingIntfc _slottingIntfc=null;
	private static YNWSlottingAdapterFactory _factory=null;
	private static YFCLogCategory cat = YFCLogCategory.instance(YNWSlottingAdapterFactory.class.getName());

	public static YNWSlottingAdapterFactory getInstance()
	{
		if(_factory==null)
		{
			_factory = new YNWSlottingAdapterFactory();
		}
		return _factory;

	}

	protected YNWSlottingAdapterFactory()
	{

	}

	public YNWSlottingIntfc getSlottingAdapter()
	{
		YNWSlottingIntfc slottingIntfc=null;
		try{
			// For an engine name X, the adapter class name is read from the property
			// ynw.slotting.X.class.
			String slottingEngineName=YFSSystem.getProperty("ynw.slotting.engine");
			cat.verbose("The slotting Engine is..."+slottingEngineName);
			if(YFCObject.isVoid(slottingEngineName)){
				throw new YFCException("YNW00013");
			}
			String slottingClass=YFSSystem.getProperty("ynw.slotting."+slottingEngineName+".class");
			cat.verbose("The slotting Engine Class is..."+slottingClass);
			slottingIntfc=(YNWSlottingIntfc)Class.forName(slottingClass).newInstance();

		}catch(Exception e) {
			e.printStackTrace();
			// Any failure, including the empty-name error, a missing class or a failed cast,
			// surfaces wrapped in YFCException.
			throw new YFCException(e);
		}
		return slottingIntfc;

	}
}
