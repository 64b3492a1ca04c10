/*
 * Extends BaseService so that writes first stamp audit fields through reflection: inserts get
 * creater, createTime, modifier and modifyTime, and updates get modifier and modifyTime. The user
 * ID comes from the SessionContext login user, or from junit.userId when the sysConfig property
 * junit.debug is true. addBatch is replaced rather than wrapped, so it repeats BaseService's ID
 * and status assignment itself. BaseService routes soft deletes and sliced batches through this,
 * so they reach these overrides.
 */
package welvodor.base.service.impl;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import welvodor.base.service.IBaseService;
import welvodor.persistent.bridge.DataBridge;
import welvodor.utility.bean.ObjectUtils;
import welvodor.utility.other.PropertiesUtils;

import zenvenex.system.constant.YN;

import rxui.manager.SessionContext;
import rxui.manager.model.LoginUser;

@Transactional
@Service
public class AutoService extends BaseService implements IBaseService {

	/**
	 * 批量添加操作的具体实现,按照请求批次写入数据
	 * 
	 * @param entitys
	 *            批量添加的业务对象列表
	 * @return 添加成功的业务对象列表(通过该列表可以知道对应数据ID)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <E> List<E> addBatch(List<E> entitys) {
		// When ObjectUtils.hasNotLength reports no elements, the list is returned as is and no
		// statement runs.
		if (ObjectUtils.hasNotLength(entitys)) {
			return entitys;
		}
		for (E entity : entitys) {
			// Each entity gets a fresh UUID and YN.Y's value as status, as in
			// BaseService.addBatch, because this override does not call it.
			String id = UUID.randomUUID().toString();
			super.setId(entity, id);
			super.setRecordStatus(entity, YN.Y.getVal());
			this.setCreateRef(entity);
			this.setModifyRef(entity);
		}
		DataBridge dataBridge = DataBridge.newInstance();
		dataBridge.clearLocalPageCache();
		sqlSessionTemplate.insert(DEFAULT_NAME_SPACE + ".addBatch", entitys);
		sqlSessionTemplate.clearCache();
		return entitys;
	}

	/**
	 * 单条记录添加时需要额外添加的信息
	 */
	@Override
	public <E> String add(E entity) {
		// Stamps are set before super.add so that the insert writes them.
		this.setCreateRef(entity);
		this.setModifyRef(entity);
		return super.add(entity);
	}

	/**
	 * 多条记录的批量添加,需要额外添加的信息
	 */
	@Override
	public <E> List<E> add(List<E> entitys) {
		// super.add calls this.add for each element, which runs the single-entity override above,
		// so each entity is stamped again with new times.
		for (E e : entitys) {
			this.setCreateRef(e);
			this.setModifyRef(e);
		}
		return super.add(entitys);
	}

	/**
	 * 记录更新
	 */
	@Override
	public <E> boolean update(E entity) {
		// Only the modify stamps are set; creater and createTime keep whatever the entity holds.
		this.setModifyRef(entity);
		return super.update(entity);
	}

	/**
	 * 行记录创建时额外添加的一些字段
	 * 
	 * @param entity
	 */
	@Transactional(readOnly = true)
	private <E> void setCreateRef(E entity) {
		try {
			// With junit.debug true, creater comes from junit.userId and the session is not read.
			boolean junitDebug = PropertiesUtils.getAsBoolean(SYS_CONFIG,
					"junit.debug");
			if (junitDebug) {
				String userId = PropertiesUtils.getAsString(SYS_CONFIG,
						"junit.userId");
				String setMethodName = "setCreater";
				Method setMethod = entity.getClass().getMethod(setMethodName,
						String.class);
				setMethod.invoke(entity, userId);
				setMethodName = "setCreateTime";
				setMethod = entity.getClass().getMethod(setMethodName,
						Date.class);
				setMethod.invoke(entity, new Date());
				return;
			}
			// The time is set before the user lookup, so with no logged-in user the entity still
			// gets createTime but keeps its existing creater.
			String setMethodName = "setCreateTime";
			Method setMethod = entity.getClass().getMethod(setMethodName,
					Date.class);
			setMethod.invoke(entity, new Date());
			LoginUser user = SessionContext.getLoginUser();
			if (user == null) {
				return;
			}
			setMethodName = "setCreater";
			setMethod = entity.getClass().getMethod(setMethodName, String.class);
			setMethod.invoke(entity, user.getId());
		} catch (Exception e) {
			// Any failure, such as an entity without public setCreater(String) or
			// setCreateTime(Date), is printed and swallowed, so the write still goes ahead.
			e.printStackTrace();
		}
	}

	/**
	 * 行记录更改时额外添加的一些字段
	 * 
	 * @param entity
	 */
	@Transactional(readOnly = true)
	private <E> void setModifyRef(E entity) {
		try {
			// Same steps as setCreateRef, for setModifier and setModifyTime.
			boolean junitDebug = PropertiesUtils.getAsBoolean(SYS_CONFIG,
					"junit.debug");
			if (junitDebug) {
				String userId = PropertiesUtils.getAsString(SYS_CONFIG,
						"junit.userId");
				String setMethodName = "setModifier";
				Method setMethod = entity.getClass().getMethod(setMethodName,
						String.class);
				setMethod.invoke(entity, userId);
				setMethodName = "setModifyTime";
				setMethod = entity.getClass().getMethod(setMethodName,
						Date.class);
				setMethod.invoke(entity, new Date());
				return;
			}
			String setMethodName = "setModifyTime";
			Method setMethod = entity.getClass().getMethod(setMethodName,
					Date.class);
			setMethod.invoke(entity, new Date());
			LoginUser user = SessionContext.getLoginUser();
			if (user == null) {
				return;
			}
			setMethodName = "setModifier";
			setMethod = entity.getClass().getMethod(setMethodName, String.class);
			setMethod.invoke(entity, user.getId());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
