/*
 * Base class for services: it exposes four injected IBaseService beans, matched by field name when
 * several implementations exist, plus helpers for the namespace, transaction rollback, the current
 * enterprise id and the logged-in user.
 */
package welvodor.base.service.impl;

import javax.inject.Inject;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

import welvodor.base.service.IBaseService;
import welvodor.utility.other.PropertiesUtils;

import rxui.manager.SessionContext;
import rxui.manager.model.LoginUser;

@Service
public class RootService {
	@Inject
	protected IBaseService baseService;
	@Inject
	protected IBaseService autoService;
	@Inject
	protected IBaseService etpService;
	@Inject
	protected IBaseService etpAutoService;
	protected Logger logger = Logger.getLogger(this.getClass().getName());
	
	
	public String getNameSpace(){
		// For TreeService this gives "welvodor.base.service.impl.TreeService.".
		return this.getClass().getName() + ".";
	}

	/**
	 * 回滚事务
	 */
	public void rollbackTransaction() {
		// Needs an active Spring-managed transaction; the transaction is then rolled back at
		// commit instead of an exception being thrown here.
		TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
	}
	
	/**
	 * 获取企业ID
	 * @return
	 */
	protected String getEtpId()
	{
		// Same rule as EtpService: junit.debug selects the fixed junit.etpId; otherwise the
		// session user's enterprise id, or null with no user or on any exception.
		try {
			boolean junitDebug = PropertiesUtils.getAsBoolean("sysConfig", "junit.debug");
			if(junitDebug)
			{
				return PropertiesUtils.getAsString("sysConfig", "junit.etpId");
			}
			else
			{
				LoginUser user = SessionContext.getLoginUser();
				if(user==null){return null;}
				return user.getEtpId();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * 获取登录用户
	 * @return
	 */
	protected LoginUser getLoginUser() {
		return SessionContext.getLoginUser();
	}
	
}
