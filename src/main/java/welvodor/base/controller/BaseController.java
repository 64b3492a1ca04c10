/*
 * Base for Spring controllers that gives subclasses four injected IBaseService fields and a log4j
 * logger named after the runtime subclass. It also reads the current LoginUser from SessionContext
 * and builds a MyBatis namespace prefix from the runtime class name, e.g. "a.b.UserController.".
 */
package welvodor.base.controller;

import javax.inject.Inject;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Controller;

import welvodor.base.service.IBaseService;

import rxui.manager.SessionContext;
import rxui.manager.model.LoginUser;

@Controller
public class BaseController {
	
	/** web请求逻辑业务底层 **/
	@Inject
	protected IBaseService baseService;
	
	/** 有限指定记录状态列可用的底层业务实现 **/
	@Inject
	protected IBaseService autoService;
	
	/** 对应电厂数据查询底层业务实现 **/
	@Inject
	protected IBaseService etpService;
	
	/** 有限指定记录状态列可用且对应电厂列可用的底层业务实现 **/
	@Inject
	protected IBaseService etpAutoService;

	/** 日志记录器 **/
	protected Logger logger = Logger.getLogger(this.getClass().getName());

	/** 
	 * 获取当前操作的用户信息 
	 * @return 当前操作的用户信息
	 */
	public LoginUser getLoginUser() {
		return SessionContext.getLoginUser();
	}

	/** 
	 * 用于提供Mybatis操作命名空间前缀
	 * @return 操作命名空间前缀
	 */
	public String getNameSpace() {
		return this.getClass().getName() + ".";
	}
	
}
