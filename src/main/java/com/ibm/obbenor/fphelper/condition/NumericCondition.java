/*
 * Ant condition that is true only when the string passed to setValue is made of one or more
 * digits.
 */
package com.ibm.obbenor.fphelper.condition;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.condition.Condition;

public class NumericCondition implements Condition {

    //the value to be tested for numeric
    private String value;
    
    @Override
    public boolean eval() throws BuildException {
        
        // Null, empty, signed or decimal text such as "-3" fails, but an overlong digit string
        // still passes.
        if(value == null || (!value.matches("\\d+")))
            return false;
        
        return true;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
