/*
 * BaseEntity subclass with no table mapping and no fields of its own, only a fixed serialization
 * version.
 */
package zenvenex.data.model.entity;

import welvodor.base.model.BaseEntity;

/**
 * 规则组（规则组实际保存在 DT_DATA_RULE 中，RTYPE=1）
 */
public class RuleGroupEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

}
