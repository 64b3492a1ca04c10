/*
 * Declares data rule lookups: a granted list by type, code, user and role, one rule by code, and
 * one per user.
 */
package zenvenex.data.service;

import java.util.List;

import zenvenex.data.model.entity.DataRuleEntity;

public interface IDataRuleService {
	List<DataRuleEntity> getAllListWithGrant(Integer rtype, String rcode, String userId, String roleId);

	DataRuleEntity getByCode(String code);

	DataRuleEntity getUserDataRule(String userId, String ruleCode);
}
