package welvodor.base.service.impl;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import welvodor.base.model.OutPut;
import welvodor.base.service.IBaseService;
import welvodor.persistent.bridge.Parameter;
import welvodor.persistent.meta.DataSet;
import welvodor.persistent.plugin.PluginControl;
import welvodor.utility.bean.ObjectUtils;
import welvodor.utility.other.PropertiesUtils;

import zenvenex.system.constant.YN;

import rxui.manager.SessionContext;
import rxui.manager.model.LoginUser;

/**
 * 1.增加企业信息/插入值自动设置 add方法<br/>
 * 2.查询时 开启企业信息插件并带上企业ID<br/>
 * 3.关于 企业ID 只会默认填充 ETPID 字段..其余字段不能操作 -- 如果没有这个字段也不会出错<br/>
 * 4.不设置 修改/创建 人/时间<br/>
 * 
 * 
 * @see #add(Object)
 * @see #add(List)
 * @see #addBatch(List)
 * @see #getList(int, int, Object, OutPut)
 * @see #getListByPage(String, int, int, Parameter, OutPut)
 * @see #getListSetByPage(String, int, int, Parameter, OutPut)
 * @see #getListTotal(String, Parameter)
 * @see #getList(String, Parameter) 
 * @see #getList(Object)
 * @see #getUnique(Object)
 * 
 */
@Transactional
@Service
public class EtpService extends BaseService implements IBaseService {
	/**
	 * Every entity gets a fresh random UUID and record status Y. Any ID it already carried is
	 * overwritten.
	 */
	@Override
	public <E> List<E> addBatch(List<E> entitys) {
		if (ObjectUtils.hasNotLength(entitys)) {
			return entitys;
		}
		
		
		//set重要字段
		for(E entity:entitys)
		{
			String id = UUID.randomUUID().toString();
			super.setId(entity, id);
			
			super.setRecordStatus(entity, YN.Y.getVal());
			setEtpId(entity);
		}
		
		return super.addBatch(entitys);
	}
	
	
	
	
	/**
	 * Each query override below first calls openEtp and then adds the current enterprise ID to its
	 * criteria.
	 */
	private PluginControl pluginControl = PluginControl.newInstance();
	@Transactional(readOnly=true)
	@Override
	public <E> List<E> getList(String oper, Parameter parameter) {
		//开启企业信息插件
		pluginControl.openEtp();
		// The etpId key is left out when it is null, for example when no user is logged in.
		setEtpId(parameter);
		return super.getList(oper, parameter);	
	}
	@Transactional(readOnly=true)
	@Override
	public DataSet getListSetByPage(String oper, int start, int limit, Parameter parameter, OutPut<Long> total) {
		//开启企业信息插件
		pluginControl.openEtp();
		setEtpId(parameter);
		return super.getListSetByPage(oper, start, limit, parameter, total);
	}
	@Transactional(readOnly=true)
	@Override
	public <E> List<E> getListByPage(String oper, int start, int limit, Parameter parameter, OutPut<Long> total) {
		//开启企业信息插件
		pluginControl.openEtp();
		setEtpId(parameter);
		return super.getListByPage(oper, start, limit, parameter, total);
	}
	@Transactional(readOnly=true)
	@Override
	public long getListTotal(String oper, Parameter parameter) {
		//开启企业信息插件
		pluginControl.openEtp();
		setEtpId(parameter);
		return super.getListTotal(oper, parameter);
	}
	
	@Transactional(readOnly=true)
	@Override
	public <E> E getUnique(E entity) {
		//开启企业信息插件
		pluginControl.openEtp();
		setEtpId(entity);
		return super.getUnique(entity);
	}
	@Transactional(readOnly=true)
	@Override
	public <E> List<E> getList(E entity) {
		//开启企业信息插件
		pluginControl.openEtp();
		setEtpId(entity);
		return super.getList(entity);
	}
	@Transactional(readOnly=true)
	@Override
	public <E> List<E> getList(int start, int limit, E entity, OutPut<Long> total) {
		//开启企业信息插件
		pluginControl.openEtp();
		setEtpId(entity);
		return super.getList(start, limit, entity, total);
	}
	
	
	@Override
	public <E> String add(E entity) {
		// Only a null etpId is filled, so an enterprise ID set by the caller is kept.
		setEtpId(entity);
		return super.add(entity);
	}
	@Override
	public <E> List<E> add(List<E> entitys) {
		for(E e:entitys)
		{
			setEtpId(e);
		}
		return super.add(entitys);
	}
	
	
	/**
	 * 实体的ETPID为空时填充当前企业ID
	 * @param entity
	 */
	@Transactional(readOnly=true)
	private <E> void setEtpId(E entity){
		try {
			// An entity without getEtpId or setEtpId throws NoSuchMethodException, which is caught
			// below. The entity then goes on unchanged, as the class note says.
			Method getMethod = entity.getClass().getMethod("getEtpId");
			Object etpId = getMethod.invoke(entity);
			if(etpId != null){return;}
			
			String setMethodName = "setEtpId";
			Method setMethod = entity.getClass().getMethod(setMethodName,String.class);
			setMethod.invoke(entity, getEtpId());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 查询的时候默认会带上ETPID
	 * @param parameter
	 */
	@Transactional(readOnly=true)
	private <E> void setEtpId(Parameter parameter) {
		// The value may be null; Parameter.add then leaves the key out.
		String etpId = getEtpId();
		parameter.add("etpId", etpId);
	}
	
	@Transactional(readOnly=true)
	private String getEtpId() {
		try {
			// With junit.debug on, the ID is sysConfig junit.etpId. Otherwise it is the logged-in
			// user's etpId. It is null when there is no user or the lookup throws.
			boolean junitDebug = PropertiesUtils.getAsBoolean("sysConfig", "junit.debug");
			if(junitDebug)
			{
				return PropertiesUtils.getAsString("sysConfig", "junit.etpId");
			}else{
				LoginUser user = SessionContext.getLoginUser();
				if(user==null){return null;}
				return user.getEtpId();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	
}
