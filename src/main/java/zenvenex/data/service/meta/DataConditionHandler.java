/*
 * Builds a query condition for the context's table from its stored filter rows. Each filter is
 * joined to its variable, which says whether the compared value comes from the caller's parameters
 * or from a fixed value; the filter's operator code then chooses which comparison is added on the
 * mapped column. The handler keeps no state of its own and is shared through a lazily created
 * instance.
 */
package zenvenex.data.service.meta;

import java.util.List;

import welvodor.persistent.bridge.Parameter;
import welvodor.persistent.cmd.ICondition;
import welvodor.persistent.cmd.impl.Condition;
import welvodor.persistent.cmd.impl.Select;
import welvodor.utility.string.StringUtils;

import zenvenex.data.model.entity.DataFilterEntity;
import zenvenex.data.model.entity.DataTableEntity;
import zenvenex.data.model.entity.DataVariableEntity;
import zenvenex.data.service.IDataConditionHandler;
import zenvenex.data.service.IDataSupportContext;

public class DataConditionHandler implements IDataConditionHandler {

	private static IDataConditionHandler dataConditionHandler;

	private DataConditionHandler() {
	}

	public static IDataConditionHandler newInstance() {
		if (dataConditionHandler == null) {
			dataConditionHandler = new DataConditionHandler();
		}
		return dataConditionHandler;
	}

	@Override
	public ICondition resolveCondition(IDataSupportContext context,
			Parameter parameter) {
		DataTableEntity dataTable = context.getDataTable();
		List<DataFilterEntity> dataFilters = new Select()
				.forObject(DataFilterEntity.class)
				.setCondition(
						new Condition().eq("DATA_TABLE_ID", dataTable.getId()))
				.selectList();
		ICondition condition = new Condition();
		// Example: a filter with search code name, operator LIKE and mapping column NAME, given a
		// parameter holding name=abc, adds like(NAME, abc) to the condition.
		for (DataFilterEntity dataFilter : dataFilters) {
			DataVariableEntity dataVariable = getDataVariableEntity(dataFilter
					.getDataVariableId());
			String field = dataFilter.getMappingColumn();
			// Trimming lets codes stored with surrounding spaces still match the switch below;
			// matching stays case sensitive.
			String operator = dataFilter.getOperator().trim();
			String searchCode = dataFilter.getSearchCode();
			Object value = parameter.get(searchCode);
			value = resolveConditionVariable(dataVariable, value);   
			// Entry values are added only when the caller sent the key with a non-empty value, so
			// blank search fields impose no restriction; fixed values are added regardless of the
			// parameters, and a variable of any other source adds nothing.
			if (dataVariable.getFromSource() == DataVariableEntity.FROM_SOURCE_ENTRY
					&& parameter.containsKey(searchCode)
					&& !StringUtils.isNullOrEmpty(value)) {
				compileOperator(condition, operator, field, value);
			} else if (dataVariable.getFromSource() == DataVariableEntity.FROM_SOURCE_FIX) {// 固定值设定
				compileOperator(condition, operator, field, value);
			}
		}
		return condition;
	}

	/**
	 * Picks the stored fixed value for fixed-source variables and the caller's value for every
	 * other source.
	 */
	protected Object resolveConditionVariable(DataVariableEntity dataVariable,
			Object paramValue) {
		int fromSource = dataVariable.getFromSource();
		if (fromSource == DataVariableEntity.FROM_SOURCE_ENTRY) { // 参数输入
			return paramValue;
		} else if (fromSource == DataVariableEntity.FROM_SOURCE_FIX) {// 固定值设定
			return dataVariable.getFixValue();
		}
		return paramValue;
	}

	protected void compileOperator(ICondition condition, String operator,
			String field, Object value) {
		switch (operator) {
		case "EQ": {
			condition.eq(field, value);
			break;
		}
		case "GT": {
			condition.gt(field, value);
			break;
		}
		case "GE": {
			condition.ge(field, value);
			break;
		}
		case "LT": {
			condition.lt(field, value);
			break;
		}
		case "LE": {
			condition.le(field, value);
			break;
		}
		case "LIKE": {
			condition.like(field, value);
			break;
		}
		case "LIKEL": {
			condition.likel(field, value);
			break;
		}
		case "LIKER": {
			condition.liker(field, value);
			break;
		}
		// Unrecognised codes add nothing, so such a filter is skipped silently.
		default:
			break;
		}

	}

	private DataVariableEntity getDataVariableEntity(String variableId) {
		return new Select().forObject(
				DataVariableEntity.class).setKey(variableId).unique();
	}

}
