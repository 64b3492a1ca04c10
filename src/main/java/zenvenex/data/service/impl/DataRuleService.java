/*
 * Looks up data rule entities in two ways: a named list query filtered by rule type, code, user
 * and role, or a query by code through the auto service. The granted list is deduplicated by id,
 * and the per-user lookup builds on it by taking the first entry.
 */
package zenvenex.data.service.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import welvodor.base.service.impl.RootService;
import welvodor.persistent.bridge.Parameter;
import welvodor.utility.bean.ObjectUtils;

import zenvenex.data.model.entity.DataRuleEntity;
import zenvenex.data.service.IDataRuleService;

@Transactional
@Service
public class DataRuleService extends RootService implements IDataRuleService {

	@Override
	@Transactional(readOnly = true)
	public List<DataRuleEntity> getAllListWithGrant(Integer rtype, String rcode, String userId, String roleId) {
		Parameter parameter = Parameter.create().add("rtype", rtype).add("rcode", rcode).add("userId", userId)
				.add("roleId", roleId);
		List<DataRuleEntity> dataRuleList = baseService.getList(getNameSpace() + "getAllListWithGrant", parameter);
		// 按 ID 去重
		Map<String, DataRuleEntity> dataRuleMap = new HashMap<String, DataRuleEntity>();
		// A later row with the same id replaces an earlier one, and HashMap ordering means the
		// returned order is unrelated to the query order.
		for (DataRuleEntity dataRule : dataRuleList) {
			dataRuleMap.put(dataRule.getId(), dataRule);
		}
		return new ArrayList<DataRuleEntity>(dataRuleMap.values());
	}

	@Override
	public DataRuleEntity getByCode(String code) {
		// Query by example: only the code field is set on the probe entity.
		DataRuleEntity dt = new DataRuleEntity();
		dt.setCode(code);
		return autoService.getUnique(dt);
	}

	@Override
	public DataRuleEntity getUserDataRule(String userId, String ruleCode) {
		// Restricted to the rule-item type with no role. Because the list comes from a HashMap,
		// which of several matches is first is not tied to query order.
		List<DataRuleEntity> drList = getAllListWithGrant(DataRuleEntity.RTYPE_RULE_ITEM, ruleCode, userId, null);
		if (ObjectUtils.hasLength(drList)) {
			return drList.get(0);
		}
		// Null when the user has no granted rule with this code.
		return null;
	}
}
