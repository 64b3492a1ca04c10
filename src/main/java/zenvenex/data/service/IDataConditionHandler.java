/*
 * Declares one operation that turns a data support context and a parameter set into a query
 * condition.
 */
package zenvenex.data.service;

import welvodor.persistent.bridge.Parameter;
import welvodor.persistent.cmd.ICondition;

public interface IDataConditionHandler {
	ICondition resolveCondition(IDataSupportContext context, Parameter para);
}
