package welvodor.persistent.cmd;

import java.util.List;

/**
 * 查询命令执行器
 */
public interface ISelect extends ISqlCmd {
	/**
	 * 查询列
	 * 
	 * @param columns
	 * @return
	 */
	public ISelect selectColumn(String... columns);

	/**
	 * 获取查询列访问器
	 * 
	 * @return
	 */
	public ISelectColumn getSelectColumn();

	/**
	 * 查询条件
	 * 
	 * @param condition
	 * @return
	 */
	public ISelect setCondition(ICondition condition);

	/**
	 * 查询一条记录
	 * 
	 * @param key
	 * @return
	 */
	public ISelect setKey(String key);

	/**
	 * 唯一查询
	 * 
	 * @return
	 */
	public <E> E unique();

	/**
	 * 准备查询命令
	 * 
	 * @return
	 */
	public <E> List<E> selectList();

	/**
	 * 准备查询命令
	 * 
	 * @return
	 */
	public <E> IQueryResult<E> selectForResult();

	/**
	 * 设置分页
	 * 
	 * @param start
	 * @param limit
	 * @return
	 */
	public ISelect setPager(int start, int limit);

	/**
	 * 排序
	 * 
	 * @param column
	 * @param orderType
	 * @return
	 */
	public ISelect order(String column, OrderType orderType);

	// 统计

	/**
	 * 总记录数
	 * 
	 * @return
	 */
	public Long total() ;

	/**
	 * 最大值
	 * 
	 * @param column
	 * @return
	 */
	public Float max(String column);

	/**
	 * 最小值
	 * 
	 * @param column
	 * @return
	 */
	public Float min(String column);

	/**
	 * 求和
	 * 
	 * @param column
	 * @return
	 */
	public Float sum(String column);

	/**
	 * 求平均
	 * 
	 * @param column
	 * @return
	 */
	public Float avg(String column);

	/**
	 * 聚合
	 */
	public ISelect group(String... columns);
}
