/*
 * Adds nothing to RuleGroupEntity; it only gives it this model type.
 */
package zenvenex.data.model;

import zenvenex.data.model.entity.RuleGroupEntity;

public class RuleGroup extends RuleGroupEntity
{
	
}
