/*
 * Logs out the user stored under "loginUser" when an HTTP session is destroyed, such as on
 * timeout. It gets the "userService" bean by name from the Spring web context of the session's
 * servlet context. Session creation does nothing.
 */
package welvodor.listener;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

import zenvenex.system.service.IUserService;

import rxui.manager.model.LoginUser;

public class SessionManagerListener implements HttpSessionListener {

	public void sessionCreated(HttpSessionEvent event) {

	}

	public void sessionDestroyed(HttpSessionEvent event) {
		// 当session销毁时
		HttpSession session = event.getSession();
		// 超时销毁时没有请求，用户取自被销毁的session
		LoginUser user = (LoginUser) session.getAttribute("loginUser");
		// A session with no logged-in user needs no logout, so the Spring lookup is skipped
		// entirely.
		if (user == null) {
			return;
		}
		// 获得spring上下文
		WebApplicationContext ctx = WebApplicationContextUtils.getWebApplicationContext(session.getServletContext());
		// 获得用户服务
		IUserService us = null;
		// 从spring上下文中获得spring管理的bean(userService)
		us = (IUserService) ctx.getBean("userService");
		// 并退出原来登录成功的用户
		us.logout(null, user);
	}

}
