/*
 * Adds nothing to DataRuleEntity; it only gives it this model type.
 */
package zenvenex.data.model;

import zenvenex.data.model.entity.DataRuleEntity;

public class DataRule extends DataRuleEntity
{
	
}
