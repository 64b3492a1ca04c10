/*
 * Declares a lookup of the resource ids granted to a user and a check of a button permission code
 * for a logged-in user.
 */
package zenvenex.system.service;

import java.util.List;

import rxui.manager.model.LoginUser;

public interface IPermissionService {
	public List<String> getGrantUserResIds(String userId);

	boolean hasBtnPermission(String code, LoginUser u);
}
