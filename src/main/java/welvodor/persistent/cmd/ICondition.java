package welvodor.persistent.cmd;

import org.apache.ibatis.type.JdbcType;

import welvodor.persistent.bridge.Parameter;

/**
 * 筛选条件
 */
public interface ICondition {
	/**
	 * 获取条件参数
	 * 
	 * @return
	 */
	public Parameter getParameter();

	/**
	 * 组装where条件
	 * 
	 * @return
	 */
	public String parse();

	// 指标筛选

	/**
	 * 等于
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public ICondition eq(String key, Object value);

	/**
	 * 等于
	 * 
	 * @param key
	 * @param value
	 * @param jdbcType
	 * @return
	 */
	public ICondition eq(String key, Object value, JdbcType jdbcType);

	/**
	 * 不等于
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public ICondition eqNot(String key, Object value);

	/**
	 * 不等于
	 * 
	 * @param key
	 * @param value
	 * @param jdbcType
	 * @return
	 */
	public ICondition eqNot(String key, Object value, JdbcType jdbcType);

	/**
	 * 大于
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public ICondition gt(String key, Object value);

	/**
	 * 大于
	 * 
	 * @param key
	 * @param value
	 * @param jdbcType
	 * @return
	 */
	public ICondition gt(String key, Object value, JdbcType jdbcType);

	/**
	 * 大于等于
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public ICondition ge(String key, Object value);

	/**
	 * 大于等于
	 * 
	 * @param key
	 * @param value
	 * @param jdbcType
	 * @return
	 */
	public ICondition ge(String key, Object value, JdbcType jdbcType);

	/**
	 * 小于
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public ICondition lt(String key, Object value);

	/**
	 * 小于
	 * 
	 * @param key
	 * @param value
	 * @param jdbcType
	 * @return
	 */
	public ICondition lt(String key, Object value, JdbcType jdbcType);

	/**
	 * 小于等于
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public ICondition le(String key, Object value);

	/**
	 * 小于等于
	 * 
	 * @param key
	 * @param value
	 * @param jdbcType
	 * @return
	 */
	public ICondition le(String key, Object value, JdbcType jdbcType);

	/**
	 * 区间
	 * 
	 * @param key
	 * @param start
	 * @param end
	 * @return
	 */
	public ICondition between(String key, Object start, Object end);

	/**
	 * 区间
	 * 
	 * @param key
	 * @param start
	 * @param end
	 * @param jdbcType
	 * @return
	 */
	public ICondition between(String key, Object start, Object end, JdbcType jdbcType);

	/**
	 * 在什么范围之内
	 * 
	 * @param key
	 * @param values
	 * @return
	 */
	public ICondition in(String key, Object[] values);

	/**
	 * 在什么范围之内
	 * 
	 * @param key
	 * @param values
	 * @param jdbcType
	 * @return
	 */
	public ICondition in(String key, Object[] values, JdbcType jdbcType);

	/**
	 * 不在什么范围之内
	 * 
	 * @param key
	 * @param values
	 * @return
	 */
	public ICondition inNot(String key, Object[] values);

	/**
	 * 不在什么范围之内
	 * 
	 * @param key
	 * @param values
	 * @param jdbcType
	 * @return
	 */
	public ICondition inNot(String key, Object[] values, JdbcType jdbcType);

	// 文本筛选

	/**
	 * 模糊匹配
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public ICondition like(String key, Object value);

	/**
	 * 模糊匹配
	 * 
	 * @param key
	 * @param value
	 * @param jdbcType
	 * @return
	 */
	public ICondition like(String key, Object value, JdbcType jdbcType);

	/**
	 * 前缀模糊匹配
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public ICondition likel(String key, Object value);

	/**
	 * 前缀模糊匹配
	 * 
	 * @param key
	 * @param value
	 * @param jdbcType
	 * @return
	 */
	public ICondition likel(String key, Object value, JdbcType jdbcType);

	/**
	 * 后缀模糊匹配
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public ICondition liker(String key, Object value);

	/**
	 * 后缀模糊匹配
	 * 
	 * @param key
	 * @param value
	 * @param jdbcType
	 * @return
	 */
	public ICondition liker(String key, Object value, JdbcType jdbcType);

	/**
	 * 模板模糊匹配
	 * 
	 * @param key
	 * @param value
	 * @param pattern
	 * @return
	 */
	public ICondition likeq(String key, Object value, String pattern);

	/**
	 * 模板模糊匹配
	 * 
	 * @param key
	 * @param value
	 * @param pattern
	 * @param jdbcType
	 * @return
	 */
	public ICondition likeq(String key, Object value, String pattern, JdbcType jdbcType);

	/**
	 * 模板模糊匹配
	 * 
	 * @param key
	 * @param value
	 * @param pattern
	 * @return
	 */
	public ICondition likeqr(String key, Object value, String pattern);

	/**
	 * 模板模糊匹配
	 * 
	 * @param key
	 * @param value
	 * @param pattern
	 * @param jdbcType
	 * @return
	 */
	public ICondition likeqr(String key, Object value, String pattern, JdbcType jdbcType);

	// 空值筛选

	/**
	 * 空值
	 * 
	 * @param key
	 * @return
	 */
	public ICondition isNull(String key);

	/**
	 * 非空值
	 * 
	 * @param key
	 * @return
	 */
	public ICondition isNotNull(String key);

	// 其他
	/**
	 * 左括号
	 * 
	 * @return
	 */
	public ICondition bracketl();

	/**
	 * 右括号
	 * 
	 * @return
	 */
	public ICondition bracketr();

	/**
	 * 转换为宽松模式
	 * 
	 * @param loose
	 * @return
	 */
	public ICondition changeToLoose(boolean loose);

	/**
	 * 组装or条件
	 * 
	 * @return
	 */
	public ICondition assembleOr();

	/**
	 * 删除公共查询字段
	 * 
	 * @return
	 */
	public ICondition removeRecordStatus();
}
