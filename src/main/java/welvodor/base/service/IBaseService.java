package welvodor.base.service;

import java.util.List;

import welvodor.base.model.OutPut;
import welvodor.persistent.bridge.Parameter;
import welvodor.persistent.meta.DataSet;

import zenvenex.data.service.IWebDataRule;

/**
 * Type of the four services injected into BaseController. ignoreNull, setCutTableName and
 * addDataRule return the service so they can be chained. add and addBatch generate UUID ids, while
 * the Simple variants insert whatever ids the caller set. delete without realDel is a soft delete:
 * BaseService writes record status 0 through update, and realDel true removes the row. Batch
 * methods expect entities of one table. The limit overloads split the list, e.g. 250 entities with
 * limit 100 go in as 100, 100 and 50. getList and getUnique filter only on non-null properties.
 * get returns null for an empty or unknown id, and getUnique keeps only the first match.
 */
public interface IBaseService {

    /**
     * 增加web数据业务规则,此方法内部会执行resolveDataRule保证规则的存在
     */
    IBaseService addDataRule(IWebDataRule dataRule);

    /**
     * 忽略domain中为空的属性
     * 
     * @param ignoreNull
     *            true：忽略为空的属性
     * @return
     */
    IBaseService ignoreNull(boolean ignoreNull);

    /**
     * 设置切割分表名称
     * 
     * @param tableName
     */
    IBaseService setCutTableName(String tableName);

    /**
     * 添加一条记录,不自动生成ID
     * 
     * @param entity
     *            要添加的记录
     * @return 是否添加成功
     */
    <E> boolean addSimple(E entity);

    /**
     * 添加一条记录
     * 
     * @param entity
     *            要添加的记录
     * @return 返回生成数据ID
     */
    <E> String add(E entity);

    /**
     * 添加记录
     * 
     * @param entity
     *            要添加的记录
     * @return 返回添加的记录列表
     */
    <E> List<E> add(List<E> entity);

    /**
     * 批量添加记录,必须为同一张表的纪录
     * 
     * @param entitys
     *            要添加的记录
     * @return
     */
    <E> List<E> addBatch(List<E> entitys);

    /**
     * 批量添加记录,必须为同一张表的纪录
     * 
     * @param entitys
     *            要添加的记录
     * @param limit
     *            每次添加的上限，如果超过该上限则分批次循环添加
     * @return
     */
    <E> List<E> addBatch(List<E> entitys, int limit);

    /**
     * 批量添加记录,不自动生成ID
     * 
     * @param entitys
     *            要添加的记录
     * @return 返回添加的记录列表
     */
    <E> List<E> addSimpleBatch(List<E> entitys);

    /**
     * 批量添加记录,不自动生成ID
     * 
     * @param entitys
     *            要添加的记录
     * @param limit
     *            每次添加的上限，如果超过该上限则分批次循环添加
     * @return 返回添加的记录列表
     */
    <E> List<E> addSimpleBatch(List<E> entitys, int limit);

    /**
     * 修改记录
     * 
     * @param entity
     *            要修改的记录（必须带有数据ID）
     * @return 是否修改成功
     */
    <E> boolean update(E entity);

    <E> boolean update(List<E> list);

    /**
     * 删除记录(修改数据状态值)
     * 
     * @param cls
     *            要删除的域对象
     * @param id
     *            数据ID
     * @return 是否成功
     */
    <E> boolean delete(Class<E> cls, String id);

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
    <E> boolean delete(Class<E> cls, String id, boolean realDel);

    /**
     * 删除记录(修改数据状态值)
     * 
     * @param entity
     *            要删除的域对象(必须带有数据ID)
     * @return 是否成功
     */
    <E> boolean delete(E entity);

    /**
     * 删除多条记录(修改数据状态)
     * 
     * @param cls
     *            要删除的域对象
     * @param ids
     *            数据ID列表
     * @return 删除记录的数量
     */
    <E> int delete(Class<E> cls, List<String> ids);

    /**
     * 删除多条记录(修改数据状态)
     * 
     * @param entitys
     *            要删除的资源列表(必须带有数据ID)
     * @return 删除成功的数量
     */
    <E> int delete(List<E> entitys);

    /**
     * 删除记录
     * 
     * @param entity
     *            要删除的域对象(必须带有数据ID)
     * @param realDel
     *            是否真实删除，true--物理删除数据，fale--修改数据状态字段
     * @return 是否成功
     */
    <E> boolean delete(E entity, boolean realDel);

    /**
     * 删除多条记录
     * 
     * @param cls
     *            要删除的域对象
     * @param ids
     *            数据ID列表
     * @param realDel
     *            是否真实删除，true--物理删除数据，fale--修改数据状态字段
     * @return 删除记录的数量
     */
    <E> int delete(Class<E> cls, List<String> ids, boolean realDel);

    /**
     * 删除多条记录
     * 
     * @param entitys
     *            要删除的资源列表(必须带有数据ID)
     * @param realDel
     *            是否真实删除，true--物理删除数据，fale--修改数据状态字段
     * @return 删除成功的数量
     */
    <E> int delete(List<E> entitys, boolean realDel);

	/**
	 * 查询单条完整记录
	 * 
	 * @param cls
	 *            要查询实体类
	 * @param id
	 *            数据ID
	 * @return 当前记录（没有则为NULL）
	 */
	<E> E get(Class<E> cls, String id);

	/**
	 * 查询记录
	 * 
	 * @param entity
	 *            要查询的domain(仅对非null属性进行查询过滤)
	 * @return 记录列表
	 */
	<E> List<E> getList(E entity);

    /**
     * 根据ID列表查询业务对象记录列表
     * 
     * @param cls
     *            要查询的业务对象类型（E继承于IdEntity)
     * @param ids
     *            ID列表
     * @return 业务对象的列表
     */
    <E> List<E> getList(Class<E> cls, List<String> ids);

    /**
     * 查询记录列表
     * 
     * @param start
     *            起始记录位置
     * @param limit
     *            每页容量
     * @param entity
     *            查询的domain（仅对非null属性进行查询过滤）
     * @param total
     *            传出参数，如果分页则该值为分页的总数
     * @return
     */
    <E> List<E> getList(int start, int limit, E entity, OutPut<Long> total);

    /**
     * 根据条件查询唯一记录,如果查询到多条数据则返回第一条
     * 
     * @param entity
     *            查询的domain(仅仅只需要设置业务唯一性属性字段值)
     * @return 当前记录（没有则为NULL）
     */
    <E> E getUnique(E entity);

    /**
     * 根据SQL标签ID对应的自定义SQL查询结果集
     * 
     * @param oper
     *            SQL标签ID
     * @param parameter
     *            执行SQL的关联参数
     * @return 结果集
     */
    <E> List<E> getList(String oper, Parameter parameter);

    /**
     * 根据SQL标签ID对应的自定义SQL查询结果集(有分页查询)
     * 
     * @param oper
     *            SQL标签ID
     * @param start
     *            起始记录位置
     * @param limit
     *            每页容量
     * @param parameter
     *            执行SQL的关联参数
     * @param total
     *            输出参数,查询的总数
     * @return 结果集
     */
    <E> List<E> getListByPage(String oper, int start, int limit,
            Parameter parameter, OutPut<Long> total);

    /**
     * 根据SQL标签ID对应的自定义SQL查询结果集DTO形式
     * 
     * @param oper
     *            SQL标签ID
     * @param parameter
     *            执行SQL的关联参数
     * @return DTO结果集
     */
    DataSet getListSetByPage(String oper, int start, int limit,
            Parameter parameter, OutPut<Long> total);

    /**
     * 根据SQL标签ID对应的自定义SQL查询结果集总数
     * 
     * @param oper
     *            SQL标签ID
     * @param parameter
     *            执行SQL的关联参数
     * @return 总数
     */
    long getListTotal(String oper, Parameter parameter);

    /**
     * 根据domain查询数据集合的总数
     * 
     * @param entity
     *            domain
     * @return 总数
     */
    <E> long getListTotal(E entity);

    /**
     * 根据SQL标签ID对应的自定义SQL更新记录
     * 
     * @param oper
     *            SQL标签ID
     * @param parameter
     *            执行SQL的关联参数
     * @return 是否有记录被修改
     */
    boolean update(String oper, Parameter parameter);

    /**
     * Runs the custom update named by oper and returns the affected-row count, where update(oper,
     * parameter) reports only whether that count was above 0.
     */
    int updateEff(String oper, Parameter parameter);

    /**
     * Runs the custom delete statement named by oper; true when at least one row was removed.
     */
    boolean delete(String oper, Parameter parameter);

    /**
     * Same statement as delete(oper, parameter), but returns the raw affected-row count.
     */
    int deleteEff(String oper, Parameter parameter);

}
