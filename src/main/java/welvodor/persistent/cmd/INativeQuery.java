package welvodor.persistent.cmd;

import java.util.HashMap;
import java.util.List;

/**
 * 自定义查询
 */
public interface INativeQuery {

	/**
	 * 默认的返回结果
	 */
	@SuppressWarnings("rawtypes")
	public final static Class DEFAULT_MAPPER_RESULT = HashMap.class;

	/**
	 * 分页
	 * 
	 * @param start
	 * @param limit
	 * @return
	 */
	public INativeQuery setPager(int start, int limit);

	/**
	 * 添加参数
	 * 
	 * @param name
	 * @param value
	 * @return
	 */
	public INativeQuery addParameter(String name, Object value);

	/**
	 * 数据权限
	 * 
	 * @param dataRule
	 * @return
	 */
	public INativeQuery setDataRule(IDataRule dataRule);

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
	public <E> E unique();

	/**
	 * 准备查询命令
	 * 
	 * @return
	 */
	public <E> IQueryResult<E> selectForResult();

	/**
	 * 设置返回对象类型
	 * 
	 * @return
	 */
	public INativeQuery setMapperResult(Class resultType);

	/**
	 * 设置执行的sql
	 * 
	 * @param sql
	 * @return
	 */
	public INativeQuery setSql(String sql);
}
