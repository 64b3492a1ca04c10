/*
 * Turns a logged-in user's data-rule strings for one rule group into filters on the inherited
 * DataRule. A caller sets the user and group, through the constructor or the setters, and then
 * calls resolveDataRule, which requires a group and hands off to resolveDataFilter. Each #{NAME}
 * placeholder in a rule is replaced by quoted ids taken from the user: departments, creator id or
 * organization ids. An ALL placeholder, or a user of USER_TYPE0, turns checking off instead.
 */
package zenvenex.data.service.meta;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import welvodor.persistent.cmd.impl.DataRule;
import welvodor.utility.bean.ObjectUtils;
import welvodor.utility.string.StringUtils;

import zenvenex.data.service.IWebDataRule;
import zenvenex.system.model.entity.UserEntity;

import rxui.manager.model.LoginUser;

@SuppressWarnings("all")
public class WebDataRule extends DataRule implements IWebDataRule {

	protected LoginUser user;
	protected String ruleGroupCode;

	public WebDataRule(LoginUser user, String ruleGroupCode) {
		this.user = user;
		this.ruleGroupCode = ruleGroupCode;
	}

	@Override
	public void setUser(LoginUser user) {
		this.user = user;
	}

	@Override
	public void setDataRule(String ruleGroupCode) {
		this.ruleGroupCode = ruleGroupCode;
	}

	@Override
	public void resolveDataRule() {
		// A null group is rejected before the user is read, so a group must come from the
		// constructor or from setDataRule.
		if (this.ruleGroupCode == null)
			throw new IllegalArgumentException("参数错误，规则组不存在，请设置！");
		resolveDataFilter();
	}

	/**
	 * <p>
	 * @title: resolveDataFilter
	 * @description: 解析数据过滤
	 */
	private void resolveDataFilter() {
		// Captures the word characters between #{ and }; the captured name is upper-cased before
		// it is compared with the known names.
		Pattern p = Pattern.compile("#\\{([\\w]+)\\}");
		boolean check = true;
		// Users of USER_TYPE0 get no filters at all, because the inherited check state is simply
		// switched off.
		if (UserEntity.USER_TYPE0.equals(user.getUserType())) {
			super.setCheckState(false);
			return;
		}
		// The user's rules are keyed by group code; a list with no entries adds nothing and leaves
		// the check state as it was.
		List<String> filters = user.getDataRules().get(ruleGroupCode);
		if (ObjectUtils.hasNotLength(filters))
			return;
		for (String filter : filters) {
			if (StringUtils.isNullOrEmpty(filter))
				continue;
			Matcher matcher = p.matcher(filter);
			while (matcher.find()) {
				String param = matcher.group(1).toUpperCase();
				if ("SELF_DEPART".equals(param)) {// 处理本部门
					StringBuilder departSql = new StringBuilder();
					List<String> ownerDeptList = user.getDeptIds();
					// Builds a quoted, comma-separated list, e.g. department ids d1 and d2 give
					// 'd1','d2'.
					int i = 0;
					for (String ownerDeptId : ownerDeptList) {
						departSql.append("'" + ownerDeptId + "'");
						if (i != ownerDeptList.size() - 1)
							departSql.append(",");
						i++;
					}
					filter = filter.replaceAll("#\\{SELF_DEPART\\}", departSql.toString());
					continue;
				}
				if ("CREATER".equals(param)) {// 处理创建人
					filter = filter.replaceAll("#\\{CREATER\\}", "'" + user.getId() + "'");
					continue;
				}
				if ("SUB_DEPART".equals(param)) {// 处理从属部门
					StringBuilder departSql = new StringBuilder();
					List<String> ownerDeptList = user.getDeptAndChildrenIds();
					int i = 0;
					for (String ownerDept : ownerDeptList) {
						departSql.append("'" + ownerDept + "'");
						if (i != ownerDeptList.size() - 1)
							departSql.append(",");
						i++;
					}
					filter = filter.replaceAll("#\\{SUB_DEPART\\}", departSql.toString());
					continue;
				}
				if ("ALL".equals(param)) {// 处理所有记录
					check = false;
					filter = filter.replaceAll("#\\{ALL\\}", "");
					// The break stops scanning this filter, and check is never reset, so this
					// filter and every later one clear all filters instead of adding one.
					break;
				}
				if ("SELF_ORG".equals(param)) {// 处理本组织机构
					StringBuilder etpSql = new StringBuilder();
					etpSql.append("'" + user.getEtpId() + "'");
					filter = filter.replaceAll("#\\{SELF_ORG\\}", etpSql.toString());
					continue;
				}
				if ("SUB_ORG".equals(param)) {// 处理从属机构
					StringBuilder etpSql = new StringBuilder();
					List<String> subEtpIds = user.getSubEtpIds();
					// An empty sub-organization list becomes '-1', so the placeholder is never
					// replaced by nothing.
					if (subEtpIds.size() == 0) {
						etpSql.append("'-1'");
					} else {
						int i = 0;
						for (String subEtp : subEtpIds) {
							etpSql.append("'" + subEtp + "'");
							if (i != subEtpIds.size() - 1)
								etpSql.append(",");
							i++;
						}
					}
					filter = filter.replaceAll("#\\{SUB_ORG\\}", etpSql.toString());
					continue;
				}
				// Any other placeholder name is passed, with the current filter, to
				// resolveCustomDataFilter, and its return value becomes the filter.
				filter = resolveCustomDataFilter(param, filter);
			}
			if (check == false) {
				clearAll();
				super.setCheckState(false);
			} else {
				addFilter(filter);
			}
		}
	}
	
	protected String resolveCustomDataFilter(String param, String filter) {
		return null;
	};

	/**
	 * Demo of the placeholder pattern: it prints each captured name, here p_3a_W1 and then
	 * aPA_dd2.
	 */
	public static void main(String[] args) {
		String str = "aaa#{p_3a_W1},#{aPA_dd2}";
		Pattern p = Pattern.compile("#\\{([\\w]+)\\}");
		Matcher matcher = p.matcher(str);
		while (matcher.find()) {
			String s = matcher.group(1);
			System.out.println(s);
		}
	}

}
