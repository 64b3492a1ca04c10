/*
 * After a request finishes, records what a logged-in user did: the "op" parameter is looked up as
 * a resource code, and its description becomes a LogEntity saved through etpAutoService, which
 * also stamps audit fields and the enterprise id.
 */
package welvodor.interceptor;

import java.util.Map;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import welvodor.base.service.IBaseService;
import welvodor.utility.string.StringUtils;
import welvodor.utility.web.BrowserUtils;
import welvodor.utility.web.WebEnvironment;
import welvodor.utility.web.WebParamUtils;

import zenvenex.system.constant.SystemLogLevel;
import zenvenex.system.model.entity.LogEntity;
import zenvenex.system.model.entity.ResourceEntity;
import zenvenex.system.service.IResourceService;

import rxui.manager.SessionContext;
import rxui.manager.model.LoginUser;

/**
 * Log拦截器
 */
public class LogInterceptor extends AbstractHandlerInterceptor 
{
	@Inject private IResourceService resourceService;
	@Inject private IBaseService etpAutoService;
	
	
	@Override
	public void afterCompletion(HttpServletRequest request,HttpServletResponse response, Object obj,Exception ex) throws Exception {
		Map<String,Object> params = WebParamUtils.getParam(request);
		boolean f = WebParamUtils.existParam(params, "op");
		if(!f) 
		{
			// Requests without an op parameter are not logged.
			return;
		}
		
		//日志记录
		LoginUser sessionInfo = SessionContext.getLoginUser();
		if(sessionInfo==null){return;}
		
		String rcode = request.getParameter("op");
		ResourceEntity resourceEntity = resourceService.getUniqueByRCode(rcode);
		// Only op codes that match a known resource are logged.
		if(resourceEntity==null){return;}
		String name = resourceEntity.getName();
		String description = resourceEntity.getDescription();
		if(StringUtils.isNullOrEmpty(description)){description=name;}
		
		LogEntity logEntity = new LogEntity();
		logEntity.setLogLevel(SystemLogLevel.INFO.getVal());
		// The first matching keyword wins, checked as add, delete, login, logout, else edit; a
		// description containing both 新增 and 删除 is logged as LOGTYPE_SYS_ADD.
		if(description.indexOf("新增") > -1)
		{
			logEntity.setLogType("LOGTYPE_SYS_ADD");
		}
		else if(description.indexOf("删除") > -1)
		{
			logEntity.setLogType("LOGTYPE_SYS_DEL");
		}
		else if(description.indexOf("登录") > -1)
		{
			logEntity.setLogType("LOGTYPE_SYS_LOGIN");
		}
		else if(description.indexOf("退出") > -1)
		{
			logEntity.setLogType("LOGTYPE_SYS_LOGOUT");		
		}
		else
		{
			logEntity.setLogType("LOGTYPE_SYS_EDIT");	
		}
		logEntity.setUserName(sessionInfo.getRealName());
		logEntity.setContent(description);
		logEntity.setOperIp(WebEnvironment.getClientIp(request));
		// etpAutoService.add later overwrites creater through setCreateRef, with the session user
		// id, or junit.userId in debug mode.
		logEntity.setCreater(sessionInfo.getId());
		logEntity.setOperTerminal(BrowserUtils.checkBrowse(request));
		etpAutoService.add(logEntity);
		
		
		
		// Reached only when a log entry was saved; each early return skips this parent call.
		super.afterCompletion(request, response, obj, ex);
	}

}
