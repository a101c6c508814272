// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import com.pelmevel.yfc.rcp.internal.YRCApiCaller;
import java.util.LinkedHashMap;
import java.util.Map;

/** A wizard rule that reads the wizard context, may call APIs (synchronously) and hands models back. */
public abstract class YRCWizardRule2 {
    private YRCWizardContext ruleContext;
    final Map<String, Object> modelsSet = new LinkedHashMap<>();

    public void setRuleContext(YRCWizardContext ctx) { ruleContext = ctx; }
    public YRCWizardContext getRuleContext() { return ruleContext; }

    public abstract String execute();

    /** Called after execute, on the UI thread. */
    public void handleCompletion() { }

    /** Hands a model back: into the context, and (by the wizard, after handleCompletion) to the wizard's behavior. */
    public void setModel(String name, Object model) {
        ruleContext.getNamespaceModelMap().put(name, model);
        modelsSet.put(name, model);
    }

    public void callApi(YRCApiContext ctx) { new YRCApiCaller(ctx, true).invokeApi(); }
}
