/*
 * Reads, stores and removes the logged-in user in the current HTTP session, reaching the request
 * through WebContext. Reads and removal never create a session. When no session exists they return
 * null or do nothing.
 */
package rxui.manager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import rxui.manager.model.LoginUser;
import welvodor.xxs.WebContext;

/**
 * 当前请求的登录用户，存放在session属性"loginUser"中
 */
public class SessionContext {
	/** 登录用户的session属性名 */
	private static final String LOGIN_USER = "loginUser";

	/**
	 * 当前登录用户；没有请求、session或用户时返回null
	 */
	public static LoginUser getLoginUser() {
		HttpSession session = getSession();
		// Any non-LoginUser value stored under this attribute would make the cast throw
		// ClassCastException.
		return session == null ? null : (LoginUser) session.getAttribute(LOGIN_USER);
	}

	public static void setLoginUser(LoginUser loginUser) {
		WebContext.getSession().setAttribute(LOGIN_USER, loginUser);
	}

	public static void removeLoginUser(LoginUser loginUser) {
		HttpSession session = getSession();
		if (session != null) {
			// Only the attribute is removed; the session itself stays alive.
			session.removeAttribute(LOGIN_USER);
		}
	}

	/** 当前请求已有的session，不新建 */
	private static HttpSession getSession() {
		HttpServletRequest request = WebContext.getRequest();
		// getSession(false) returns null instead of creating a session, so a lookup never starts
		// one for a request that has none.
		return request == null ? null : request.getSession(false);
	}
}
