/*
 * Collects filter expressions and renders them as one OR-group to append to a clause:
 * ["a=1","b=2"] gives " and (a=1 or b=2)", and no filters give "". Column names and a column-check
 * flag are kept alongside, with checkState gating the flag.
 */
package welvodor.persistent.cmd.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import welvodor.persistent.cmd.IDataRule;

/**
 * 类说明 数据规则实现
 * 
 */
public class DataRule implements IDataRule {
	private List<String> filters = new ArrayList<String>();
	private Map<String, String> columns = new HashMap<String, String>();
	protected boolean columnCheck;
	// 状态：开启或关闭
	protected boolean checkState = true;

	@Override
	public String parse() {
		if (filters.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder(" and (");
		for (int i = 0; i < filters.size(); i++) {
			String filter = filters.get(i);
			sb.append(filter);
			if (i != filters.size() - 1) {
				sb.append(" or ");
			}
		}
		sb.append(")");
		return sb.toString();
	}

	@Override
	public void addFilter(String filter) {
		filters.add(filter);
	}

	@Override
	public void addColumn(String... columns) {
		for (String column : columns) {
			this.columns.put(column, column);
		}
	}

	@Override
	public void setColumnControl(boolean check) {
		if (checkState) {
			columnCheck = check;
		} else {
			columnCheck = false;
		}
	}

	@Override
	public void clearAll() {
		filters.clear();
	}

	@Override
	public boolean isEmpty() {
		return filters.isEmpty();
	}

	@Override
	public void setCheckState(boolean f) {
		checkState = f;
	}

	@Override
	public boolean isCheck() {
		return checkState;
	}

	@Override
	public List<String> getFilters() {
		return filters;
	}

}
