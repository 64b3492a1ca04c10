/*
 * Stamps audit fields on entities before they are stored: each add, addBatch and update here first
 * sets creator and/or modifier and time by reflection, then passes the entity to EtpService, which
 * fills the enterprise id and persists it. Both stamping helpers read sysConfig's junit.debug
 * flag: when true the user id comes from junit.userId, otherwise from the session's logged-in
 * user.
 */
package welvodor.base.service.impl;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import welvodor.base.service.IBaseService;
import welvodor.utility.bean.ObjectUtils;
import welvodor.utility.other.PropertiesUtils;

import zenvenex.system.constant.YN;

import rxui.manager.SessionContext;
import rxui.manager.model.LoginUser;

/**
 * add,addBatch,update方法自动设置 审计字段的修改/创建人和修改/创建时间
 * @see #add(Object)
 * @see #add(List)
 * @see #addBatch(List)
 * @see #update(Object)
 */
@Transactional
@Service
public class EtpAutoService extends EtpService implements IBaseService {
	@Override
	public <E> List<E> addBatch(List<E> entitys) {
		// When ObjectUtils.hasNotLength reports no elements, the list is returned as is and
		// nothing reaches the parent.
		if (ObjectUtils.hasNotLength(entitys)) {
			return entitys;
		}
		
		//set重要字段
		for(E entity:entitys)
		{
			// Each entity gets a fresh random UUID id and record status Y before its audit fields
			// are stamped.
			String id = UUID.randomUUID().toString();
			super.setId(entity, id);
			
			super.setRecordStatus(entity, YN.Y.getVal());
			// Create and modify fields are both filled on insert, so a new row starts with
			// modifier equal to creator.
			setCreateRef(entity);
			setModifyRef(entity);
		}
		
		
		return super.addBatch(entitys);
	}
	@Override
	public <E> String add(E entity) {
		setCreateRef(entity);
		setModifyRef(entity);
		
		return super.add(entity);
	}
	@Override
	public <E> List<E> add(List<E> entitys) {
		
		// Unlike addBatch there is no empty check here; a null list throws NullPointerException in
		// this loop.
		for(E e:entitys)
		{
			setCreateRef(e);
			setModifyRef(e);
		}
		
		return super.add(entitys);
	}
	@Override
	public <E> boolean update(E entity) {
		// Only the modifier and modify time change; creation fields keep whatever the entity
		// already holds.
		setModifyRef(entity);
		
		return super.update(entity);
	}
	
	
	
	
	
	
	
	/**
	 * 设置创建人和创建时间
	 * @param entity
	 */
	@Transactional(readOnly=true)
	private <E> void setCreateRef(E entity){
		try {
			// In debug mode setCreater runs first, so an entity without setCreater(String) also
			// misses its create time. Otherwise the time is set before the session lookup, so a
			// request with no logged-in user still gets a create time but no creater. Any
			// reflective failure is printed and swallowed, so saving goes on.
			boolean junitDebug = PropertiesUtils.getAsBoolean("sysConfig", "junit.debug");
			if(junitDebug)
			{
				String userId = PropertiesUtils.getAsString("sysConfig", "junit.userId");
				String setMethodName = "setCreater";
				Method setMethod = entity.getClass().getMethod(setMethodName,String.class);
				setMethod.invoke(entity, userId);
				
				setMethodName = "setCreateTime";
				setMethod = entity.getClass().getMethod(setMethodName,Date.class);
				setMethod.invoke(entity, new Date());
				
				return;
			}
			else
			{
				String setMethodName = "setCreateTime";
				Method setMethod = entity.getClass().getMethod(setMethodName,Date.class);
				setMethod.invoke(entity, new Date());
				
				
				LoginUser user = SessionContext.getLoginUser();
				if(user==null){return;}
				setMethodName = "setCreater";
				setMethod = entity.getClass().getMethod(setMethodName,String.class);
				setMethod.invoke(entity, user.getId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 设置修改人和修改时间
	 * @param entity
	 */
	@Transactional(readOnly=true)
	private <E> void setModifyRef(E entity){
		// Mirrors setCreateRef for setModifier and setModifyTime, with the same order, null-user
		// and exception behaviour.
		try {
			boolean junitDebug = PropertiesUtils.getAsBoolean("sysConfig", "junit.debug");
			if(junitDebug)
			{
				String userId = PropertiesUtils.getAsString("sysConfig", "junit.userId");
				String setMethodName = "setModifier";
				Method setMethod = entity.getClass().getMethod(setMethodName,String.class);
				setMethod.invoke(entity, userId);
				
				setMethodName = "setModifyTime";
				setMethod = entity.getClass().getMethod(setMethodName,Date.class);
				setMethod.invoke(entity, new Date());
				
				return;
			}
			else
			{
				String setMethodName = "setModifyTime";
				Method setMethod = entity.getClass().getMethod(setMethodName,Date.class);
				setMethod.invoke(entity, new Date());
				
				
				LoginUser user = SessionContext.getLoginUser();
				if(user==null){return;}
				setMethodName = "setModifier";
				setMethod = entity.getClass().getMethod(setMethodName,String.class);
				setMethod.invoke(entity, user.getId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
