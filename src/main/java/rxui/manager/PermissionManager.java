/*
 * Keeps one UserPermission per user id in a static concurrent map shared by all threads.
 */
package rxui.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用户标签权限登记，按用户id保存，重复登记时覆盖
 */
public class PermissionManager {
	private static Map<String, UserPermission> userPermissions = new ConcurrentHashMap<String, UserPermission>();

	public static void addUserPermission(UserPermission userPermission) {
		// ConcurrentHashMap rejects null keys, so a UserPermission whose userId is null throws
		// NullPointerException here.
		userPermissions.put(userPermission.getUserId(), userPermission);
	}
}
