/*
 * Abstract subclass that adds nothing; code typed against it sees only inherited members.
 */
package com.pelmevel.shared.dbi;

public abstract class YNW_ARE_Activity_Code extends
		com.pelmevel.shared.dbclasses.YNW_ARE_Activity_CodeBase
{
}
