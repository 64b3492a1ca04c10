/*
 * Per-user permission record kept by PermissionManager. It holds the user id, whether checks
 * apply, and a map from resource code to resource id that putPermission fills.
 */
package rxui.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户的标签(按钮)权限
 */
public class UserPermission {
	private String userId;
	/** 是否需要检查权限，超级管理员为false */
	private boolean needCheckPermission;
	/** 资源编码 → 资源id */
	private Map<String, String> permissions = new HashMap<String, String>();

	public UserPermission(String userId, boolean needCheckPermission) {
		this.userId = userId;
		this.needCheckPermission = needCheckPermission;
	}

	public void putPermission(String rcode, String resourceId) {
		// Putting the same rcode again replaces the earlier resource id.
		permissions.put(rcode, resourceId);
	}

	public String getUserId() {
		return userId;
	}
}
