/*
 * Extends IDataRule with setters for a login user and a rule code, plus a resolve step.
 */
package zenvenex.data.service;

import welvodor.persistent.cmd.IDataRule;

import rxui.manager.model.LoginUser;

public interface IWebDataRule extends IDataRule {
	void setUser(LoginUser user);
	void setDataRule(String ruleCode);
	void resolveDataRule();
}
