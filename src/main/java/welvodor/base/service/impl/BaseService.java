/*
 * Implements IBaseService over a MyBatis SqlSessionTemplate. The entity-based methods run the add,
 * addBatch, update, delete, query and count statements of DEFAULT_NAME_SPACE with the entity as
 * parameter, and the oper-based methods run any statement the caller names with a Parameter. Most
 * methods set or clear paging through DataBridge before the statement and clear the session cache
 * after it. Paged reads hand start and limit to DataBridge before the select and read the total
 * back from its page afterwards. IDs and record status are written through reflective setters, and
 * multi-record methods loop over single-record ones through this, so a subclass override such as
 * AutoService's applies to each element.
 */
package welvodor.base.service.impl;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

import welvodor.base.model.IdEntity;
import welvodor.base.model.OutPut;
import welvodor.base.service.IBaseService;
import welvodor.persistent.bridge.DataBridge;
import welvodor.persistent.bridge.Parameter;
import welvodor.persistent.meta.DataParse;
import welvodor.persistent.meta.DataSet;
import welvodor.utility.bean.ObjectUtils;
import welvodor.utility.string.StringUtils;

import zenvenex.data.service.IWebDataRule;
import zenvenex.system.constant.YN;

/**
 * 基础业务层的接口实现
 */
@Transactional
@Service
public class BaseService implements IBaseService {

	/** 数据持久层框架操作对象 **/
	protected SqlSessionTemplate sqlSessionTemplate;

	/** 基础数据层操作的命名空间 **/
	protected static final String DEFAULT_NAME_SPACE = "welvodor.base.service.BaseService";

	/**
	 * Property set name that AutoService passes to PropertiesUtils to read junit.debug and
	 * junit.userId.
	 */
	public static final String SYS_CONFIG = "sysConfig";

	/**
	 * 组件方法引入
	 * 
	 * @param sessionTemplate
	 */
	@Inject
	public void setSqlSessionTemplate(SqlSessionTemplate sessionTemplate) {
		// Setter injection supplies the template that every statement below uses.
		this.sqlSessionTemplate = sessionTemplate;
	}

	/**
	 * 忽略domain中为空的属性
	 * 
	 * @param ignoreNull
	 *            true：忽略为空的属性
	 * @return
	 */
	@Transactional(readOnly = true)
	@Override
	public IBaseService ignoreNull(boolean ignoreNull) {
		// The flag is stored under __ignoreNull in DataBridge's helper parameter map, and the map
		// is written back. Returning this lets the call be chained in front of another, e.g.
		// ignoreNull(true).update(entity).
		DataBridge dataBridge = DataBridge.newInstance();
		Map<String, Object> helperMap = dataBridge.getOrNewHelperParameter();
		helperMap.put("__ignoreNull", ignoreNull);
		dataBridge.setHelperParameter(helperMap);
		return this;
	}

	/**
	 * 设置切割分表名称
	 * 
	 * @param tableName
	 * @return
	 */
	@Transactional(readOnly = true)
	@Override
	public IBaseService setCutTableName(String tableName) {
		// Same pattern as ignoreNull, with the table name stored under __dynamicTableAlias.
		DataBridge dataBridge = DataBridge.newInstance();
		Map<String, Object> helperMap = dataBridge.getOrNewHelperParameter();
		helperMap.put("__dynamicTableAlias", tableName);
		dataBridge.setHelperParameter(helperMap);
		return this;
	}

	/**
	 * 根据SQL标签ID对应的自定义SQL查询结果集
	 * 
	 * @param oper
	 *            SQL标签ID
	 * @param parameter
	 *            执行SQL的关联参数
	 * @return 结果集
	 */
	@Transactional(readOnly = true)
	@Override
	public <E> List<E> getList(String oper, Parameter parameter) {
		// Passes -1 for start and limit and a throwaway OutPut, so any total is discarded.
		return this.getListByPage(oper, -1, -1, parameter,
				new OutPut<Long>());
	}

	/**
	 * 查询分页的自定义结果集，以DataSet形式
	 * 
	 * @param oper
	 * @param start
	 * @param limit
	 * @param parameter
	 * @param total
	 * @return
	 */
	@Transactional(readOnly = true)
	@Override
	public DataSet getListSetByPage(String oper, int start, int limit,
			Parameter parameter, OutPut<Long> total) {
		// Each row must be a Map, or the cast in the loop fails; the rows are copied into the
		// DataSet in order.
		List<Map> list = this.getListByPage(oper, start, limit, parameter,
				total);
		DataSet dataSet = new DataSet();
		for(Map map:list){
			dataSet.add(map);
		}
		return dataSet;
	}

	/**
	 * 根据SQL标签ID对应的自定义SQL查询结果集(有分页查询)
	 * 
	 * @param oper
	 *            SQL标签ID
	 * @param start
	 *            起始记录位置
	 * @param limit
	 *            每页容量
	 * @param total
	 *            输出参数,查询的总数
	 * @param parameter
	 *            执行SQL的关联参数
	 * @return 结果集
	 */
	@Transactional(readOnly = true)
	@Override
	public <E> List<E> getListByPage(String oper, int start, int limit,
			Parameter parameter, OutPut<Long> total) {
		// Paging is handed to DataBridge before the select runs.
		DataBridge dataBridge = DataBridge.newInstance();
		dataBridge.setPage(start, limit);
		List<E> list = null;
		// A failed select is rethrown, so the caller sees the error and the transaction rolls back.
		try {
			list = sqlSessionTemplate.selectList(oper, parameter);
		} catch (Exception e) {
			// Clears the page set above so it does not remain in DataBridge after the failure.
			dataBridge.clearLocalPageCache();
			throw new RuntimeException(e);
		}
		// The total is copied only when DataBridge holds a page; otherwise total stays as the
		// caller passed it.
		if (!dataBridge.isNullPage()) {
			total.set(dataBridge.getPage().getTotal());
			dataBridge.clearLocalPageCache();
		}
		sqlSessionTemplate.clearCache();
		return list;
	}

	/**
	 * 根据SQL标签ID对应的自定义SQL查询结果集总数
	 * 
	 * @param oper
	 *            SQL标签ID
	 * @param parameter
	 *            执行SQL的关联参数
	 * @return 总数
	 */
	@Transactional(readOnly = true)
	@Override
	public long getListTotal(String oper, Parameter parameter) {
		DataBridge dataBridge = DataBridge.newInstance();
		// Any page state is cleared before the count runs.
		dataBridge.clearLocalPageCache();
		// The statement must return a Long, or the cast fails; a null result becomes 0.
		Long total = (Long) sqlSessionTemplate.selectOne(oper, parameter);
		sqlSessionTemplate.clearCache();
		return total != null ? total : 0;
	}

	/**
	 * 根据domain查询数据集合的总数
	 * 
	 * @param entity
	 *            domain
	 * @return 总数
	 */
	@Transactional(readOnly = true)
	@Override
	public <E> long getListTotal(E entity) {
		DataBridge dataBridge = DataBridge.newInstance();
		// Counts with the namespace's count statement, using the entity as the filter; a null
		// result becomes 0.
		dataBridge.clearLocalPageCache();
		Long total = (Long) sqlSessionTemplate.selectOne(DEFAULT_NAME_SPACE
				+ ".count", entity);
		sqlSessionTemplate.clearCache();
		return total == null ? 0 : total;
	}

	/**
	 * 添加一条记录,不自动生成ID
	 * 
	 * @param entity
	 *            要添加的记录
	 * @return 是否添加成功
	 */
	@Override
	public <E> boolean addSimple(E entity) {
		// A List also matches E, so it is rejected here; lists belong in addSimpleBatch.
		if (entity instanceof List) {
			throw new RuntimeException("参数不合法，需要传入实体");
		}
		DataBridge dataBridge = DataBridge.newInstance();
		dataBridge.clearLocalPageCache();
		// The entity is inserted with the ID it already carries. When no row is inserted, false is
		// returned before the cache is cleared.
		int eff = sqlSessionTemplate.insert(DEFAULT_NAME_SPACE + ".add", entity);
		if (eff < 1) {
			return false;
		}
		sqlSessionTemplate.clearCache();
		return true;
	}

	/**
	 * 添加一条记录
	 * 
	 * @param entity
	 *            要添加的记录
	 * @return 返回添加记录ID
	 */
	@Override
	public <E> String add(E entity) {
		DataBridge dataBridge = DataBridge.newInstance();
		dataBridge.clearLocalPageCache();
		// A random UUID is set before the insert so the add statement writes it. If no row is
		// inserted, the ID is reset to null and null is returned.
		String id = UUID.randomUUID().toString();
		this.setId(entity, id);
		int eff = sqlSessionTemplate.insert(DEFAULT_NAME_SPACE + ".add", entity);
		if (eff < 1) {
			this.setId(entity, null);
			return null;
		}
		sqlSessionTemplate.clearCache();
		return id;
	}

	/**
	 * 添加记录列表,本质上为一条条执行记录提交
	 * 
	 * @param entitys
	 *            要添加的记录
	 * @return 返回添加的记录列表
	 */
	@Override
	public <E> List<E> add(List<E> entitys) {
		// One insert per entity through this.add, so an override such as AutoService's runs for
		// each element. Each entity keeps its new ID, or null on failure, and the same list is
		// returned.
		for (E e : entitys) {
			this.add(e);
		}
		return entitys;
	}

	/**
	 * 批量添加操作,必须为同一实体类型，按照请求批次写入数据
	 * 
	 * @param entitys
	 *            批量添加的业务对象列表
	 * @return 添加成功的业务对象列表(通过该列表可以知道对应数据ID)
	 */
	@Override
	public <E> List<E> addBatch(List<E> entitys) {
		if (ObjectUtils.hasNotLength(entitys)) {
			return entitys;
		}
		for (E entity : entitys) {
			// Unlike add, every entity gets both a UUID and YN.Y's value as status. A single
			// addBatch statement then inserts them all, and its row count is not checked.
			String id = UUID.randomUUID().toString();
			this.setId(entity, id);
			this.setRecordStatus(entity, YN.Y.getVal());
		}
		DataBridge dataBridge = DataBridge.newInstance();
		dataBridge.clearLocalPageCache();
		sqlSessionTemplate.insert(DEFAULT_NAME_SPACE + ".addBatch", entitys);
		sqlSessionTemplate.clearCache();
		return entitys;
	}

	/**
	 * 单纯的批量添加数据，不生成ID也不设置记录状态
	 * 
	 * @param entitys
	 * @return
	 */
	@Override
	public <E> List<E> addSimpleBatch(List<E> entitys) {
		// Same single addBatch statement, but IDs and status are left as the caller set them.
		if (ObjectUtils.hasNotLength(entitys)) {
			return entitys;
		}
		DataBridge dataBridge = DataBridge.newInstance();
		dataBridge.clearLocalPageCache();
		sqlSessionTemplate.insert(DEFAULT_NAME_SPACE + ".addBatch", entitys);
		sqlSessionTemplate.clearCache();
		return entitys;
	}

	/**
	 * 批量添加操作,必须为同一实体类型，多余limit的进行分批多次添加，每次添加期间都循环执行addBatch方法
	 * 
	 * @param entitys
	 *            批量添加的业务对象列表
	 * @param limit
	 *            最大容量
	 * @return 添加成功的业务对象列表(通过该列表可以知道对应数据ID)
	 */
	@Override
	public <E> List<E> addBatch(List<E> entitys, int limit) {
		if (ObjectUtils.hasLength(entitys)) {
			// Slices [start, end) of at most limit elements go to this.addBatch, so an override
			// such as AutoService's handles each slice. For example, 5 entities with limit 2 give
			// slices 0-2, 2-4 and 4-5. subList slices are views of entitys, so IDs set on a slice
			// appear in the returned list.
			int start = 0;
			int total = entitys.size();
			while (true) {
				int end = start + limit;
				if (end >= total) {
					end = total;
				}
				this.addBatch(entitys.subList(start, end));
				if (end >= total) {
					break;
				}
				start = end;
			}
		}
		return entitys;
	}

	/**
	 * 添加多个记录，超过limit的分批多次添加
	 * 
	 * @param entitys
	 * @param limit
	 * @return
	 */
	@Override
	public <E> List<E> addSimpleBatch(List<E> entitys, int limit) {
		if (ObjectUtils.hasLength(entitys)) {
			// Same slicing as addBatch(entitys, limit), calling addSimpleBatch for each slice.
			int start = 0;
			int total = entitys.size();
			while (true) {
				int end = start + limit;
				if (end >= total) {
					end = total;
				}
				this.addSimpleBatch(entitys.subList(start, end));
				if (end >= total) {
					break;
				}
				start = end;
			}
		}
		return entitys;
	}

	/**
	 * 删除记录，假删除
	 * 
	 * @param cls
	 *            要删除的域对象
	 * @param id
	 *            数据ID
	 * @return 是否成功
	 */
	@Override
	public <E> boolean delete(Class<E> cls, String id) {
		try {
			// cls needs an accessible no-argument constructor; any failure is printed and reported
			// as false.
			E entity = cls.newInstance();
			this.setId(entity, id);
			return this.delete(entity, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 删除记录
	 * 
	 * @param cls
	 *            要删除的域对象
	 * @param id
	 *            数据ID
	 * @param realDel
	 *            是否真实删除，true--物理删除数据，fale--修改数据状态字段
	 * @return 是否成功
	 */
	@Override
	public <E> boolean delete(Class<E> cls, String id, boolean realDel) {
		try {
			E entity = cls.newInstance();
			this.setId(entity, id);
			return this.delete(entity, realDel);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 删除某记录，假删除(修改数据状态除)
	 * 
	 * @param entity
	 *            要删除的域对象(必须带有数据ID)
	 * @return 是否成功
	 */
	@Override
	public <E> boolean delete(E entity) {
		// Defaults to a soft delete.
		return this.delete(entity, false);
	}

	/**
	 * 删除多条记录，假删除
	 * 
	 * @param cls
	 *            要删除的域对象
	 * @param ids
	 *            数据ID列表
	 * @return 删除成功的数目
	 */
	@Override
	public <E> int delete(Class<E> cls, List<String> ids) {
		return this.delete(cls, ids, false);
	}

	/**
	 * 删除多条记录列表
	 * 
	 * @param entitys
	 *            删除的记录列表，必须同一张表
	 * @return 删除的数目
	 */
	@Override
	public <E> int delete(List<E> entitys) {
		return this.delete(entitys, false);
	}

	/**
	 * 删除某记录
	 * 
	 * @param entity
	 *            要删除的域对象(必须带有数据ID)
	 * @param realDel
	 *            是否真实删除，true--物理删除数据，fale--修改数据状态字段
	 * @return 是否成功
	 */
	@Override
	public <E> boolean delete(E entity, boolean realDel) {
		boolean flag = false;
		// A real delete runs the delete statement; success means at least one row was affected.
		if (realDel) {
			flag = sqlSessionTemplate.delete(DEFAULT_NAME_SPACE + ".delete",
					entity) > 0;
		} else {
			// Soft delete writes IdEntity.IS_DELETE (0) through this.update, so an overriding
			// update such as AutoService's also runs.
			this.setRecordStatus(entity, IdEntity.IS_DELETE);
			flag = this.update(entity);
		}
		sqlSessionTemplate.clearCache();
		return flag;
	}

	/**
	 * 多条记录删除
	 * 
	 * @param cls
	 *            删除的实体类对象
	 * @param ids
	 *            ID列表
	 * @param realDel
	 *            是否直接删除
	 * @return 删除成功的记录数
	 */
	@Override
	public <E> int delete(Class<E> cls, List<String> ids, boolean realDel) {
		List<E> entitys = new ArrayList<>();
		// An ID whose entity cannot be created is printed and skipped, so the count covers only
		// the entities that were built.
		for (String id : ids) {
			try {
				E entity = cls.newInstance();
				this.setId(entity, id);
				entitys.add(entity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return this.delete(entitys, realDel);
	}

	/**
	 * 多条记录删除，列表形式
	 * 
	 * @param entitys
	 *            删除的记录列表，必须同一张表
	 * @param realDel
	 *            是否真实删除，true--物理删除数据，fale--修改数据状态字段
	 * @return 删除的数目
	 */
	@Override
	public <E> int delete(List<E> entitys, boolean realDel) {
		int eff = 0;
		// Each entity is deleted on its own and counted on success; a failure does not stop the
		// loop.
		for (E entity : entitys) {
			boolean flag = this.delete(entity, realDel);
			if (flag) {
				eff++;
			}
		}
		return eff;
	}

	/**
	 * 依据条件更新纪录
	 * 
	 * @param entity
	 *            更新的记录
	 * @return
	 */
	@Override
	public <E> boolean update(E entity) {
		DataBridge dataBridge = DataBridge.newInstance();
		// Success means at least one row was updated.
		dataBridge.clearLocalPageCache();
		boolean flag = sqlSessionTemplate.update(DEFAULT_NAME_SPACE + ".update",
				entity) > 0;
		sqlSessionTemplate.clearCache();
		return flag;
	}

	/**
	 * 数据记录更新（同一张表的记录）
	 * 
	 * @param list
	 *            更新的记录列表
	 * @return
	 */
	@Override
	public <E> boolean update(List<E> list) {
		for (E t : list) {
			// Stops at the first update that affects no row and marks the current transaction
			// rollback-only, so the earlier updates in the list roll back with it. An empty list
			// returns true.
			boolean f = this.update(t);
			if (!f) {
				TransactionAspectSupport.currentTransactionStatus()
						.setRollbackOnly();
				return false;
			}
		}
		return true;
	}

	/**
	 * 根据数据ID查询单条完整记录
	 * 
	 * @param cls
	 *            要查询实体类
	 * @param id
	 *            数据ID
	 * @return 当前记录（没有则为NULL）
	 */
	@Transactional(readOnly = true)
	@Override
	public <E> E get(Class<E> cls, String id) {
		try {
			// A null or empty id returns null without a query.
			if (StringUtils.isNullOrEmpty(id)) {
				return null;
			}
			// Builds a probe entity that carries only the ID, queries with it, and returns the
			// first match.
			E entity = cls.newInstance();
			this.setId(entity, id);
			List<E> list = this.getList(entity);
			return (list == null || list.size() == 0) ? null : list.get(0);
		} catch (Exception e) {
			// Only a missing record gives null; a failed lookup reaches the caller.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 根据条件动态查询唯一记录,如果查询到多条数据则返回第一条
	 * 
	 * @param entity
	 *            查询的domain(仅仅只需要设置业务唯一性属性字段值)
	 * @return 当前记录（没有则为NULL）
	 */
	@Transactional(readOnly = true)
	@Override
	public <E> E getUnique(E entity) {
		// Filters on the entity's fields and returns the first row, or null when there is none.
		List<E> list = this.getList(entity);
		return (list == null || list.size() == 0) ? null : list.get(0);
	}

	/**
	 * 根据条件动态查询记录,不分页
	 * 
	 * @param entity
	 *            要查询的domain(仅对非null属性进行查询过滤)
	 * @return 记录列表
	 */
	@SuppressWarnings("unchecked")
	@Transactional(readOnly = true)
	@Override
	public <E> List<E> getList(E entity) {
		DataBridge dataBridge = DataBridge.newInstance();
		// Page state is cleared before the unpaged query; DataParse then turns each row map into
		// the entity's runtime class.
		dataBridge.clearLocalPageCache();
		List<Map> map = sqlSessionTemplate.selectList(DEFAULT_NAME_SPACE
				+ ".query", entity);
		List<E> list = DataParse.parse((Class<E>) entity.getClass(), map);
		sqlSessionTemplate.clearCache();
		return list;
	}

	/**
	 * 根据ID列表查询业务对象记录列表
	 * 
	 * @param cls
	 *            要查询的业务对象类型（E继承于IdEntity)
	 * @param ids
	 *            ID列表
	 * @return 业务对象的列表
	 */
	@Transactional(readOnly = true)
	@Override
	public <E> List<E> getList(Class<E> cls, List<String> ids) {
		List<E> list = new ArrayList<>();
		// One get per ID, so the result has the same length and order as ids, with null where no
		// record exists.
		for (String id : ids) {
			E e = this.get(cls, id);
			list.add(e);
		}
		return list;
	}

	/**
	 * 根据条件动态查询记录,可以分页
	 * 
	 * @param start
	 *            开始记录位置
	 * @param limit
	 *            显示多少条
	 * @param entity
	 *            要查询的domain
	 * @param total
	 *            传出参数，如果分页则该值为分页的总数
	 * @return 结果列表
	 */
	@SuppressWarnings("unchecked")
	@Transactional(readOnly = true)
	@Override
	public <E> List<E> getList(int start, int limit, E entity,
			OutPut<Long> total) {
		DataBridge dataBridge = DataBridge.newInstance();
		// Works like getListByPage but runs the query statement with the entity as filter and
		// parses the rows into the entity's class.
		dataBridge.setPage(start, limit);
		List<Map> map = sqlSessionTemplate.selectList(DEFAULT_NAME_SPACE
				+ ".query", entity);
		List<E> list = DataParse.parse((Class<E>) entity.getClass(), map);
		if (!dataBridge.isNullPage()) {
			total.set(dataBridge.getPage().getTotal());
			dataBridge.clearLocalPageCache();
		}
		sqlSessionTemplate.clearCache();
		return list;
	}

	/**
	 * 设置字段id的值
	 */
	@Transactional(readOnly = true)
	protected <E> void setId(E entity, String id) {
		try {
			// Looks up a public setId(String); any failure, such as no such method, is swallowed
			// and leaves the entity unchanged.
			String setMethodName = "setId";
			Method setMethod = entity.getClass().getMethod(setMethodName,
					String.class);
			setMethod.invoke(entity, id);
		} catch (Exception e) {
		}
	}

	/**
	 * 设置记录状态
	 * 
	 * @param entity
	 * @param status
	 */
	@Transactional(readOnly = true)
	protected <E> void setRecordStatus(E entity, int status) {
		try {
			// The setter must take Integer exactly; a setRecordStatus(int) is not found and the
			// status is silently skipped. invoke boxes the int argument.
			String setMethodName = "setRecordStatus";
			Method setMethod = entity.getClass().getMethod(setMethodName,
					Integer.class);
			setMethod.invoke(entity, status);
		} catch (Exception e) {
		}
	}

	/**
	 * 增加web数据业务规则,此方法内部会执行resolveDataRule保证规则的存在
	 */
	@Override
	public IBaseService addDataRule(IWebDataRule dataRule) {
		// The rule is resolved first. DataBridge's local cache is then cleared before the rule is
		// set, and this is returned for chaining.
		dataRule.resolveDataRule();
		DataBridge dataBridge = DataBridge.newInstance();
		dataBridge.clearLocalCache();
		dataBridge.setDataRule(dataRule);
		return this;
	}

	/**
	 * Runs the named statement and returns true when at least one row changed; unlike
	 * update(entity), it does no DataBridge or cache handling.
	 */
	@Override
	public boolean update(String oper, Parameter parameter) {
		int i = sqlSessionTemplate.update(oper, parameter);
		return i > 0;
	}

	/**
	 * True when the named statement deletes at least one row.
	 */
	@Override
	public boolean delete(String oper, Parameter parameter) {
		int i = sqlSessionTemplate.delete(oper, parameter);
		return i > 0;
	}

	/**
	 * Returns the raw affected row count.
	 */
	@Override
	public int updateEff(String oper, Parameter parameter) {
		return sqlSessionTemplate.update(oper, parameter);
	}

	@Override
	public int deleteEff(String oper, Parameter parameter) {
		return sqlSessionTemplate.delete(oper, parameter);
	}

}
