package welvodor.persistent.cmd;

import java.io.Serializable;
import java.util.List;

/**
 * 查询结果
 */
public interface IQueryResult<T> extends Serializable {
	/**
	 * 设置查询参数
	 * 
	 * @param start
	 * @param limit
	 */
	public void setQueryParams(int start, int limit);

	/**
	 * 设置总记录数
	 * 
	 * @param total
	 */
	public void setTotal(long total);

	/**
	 * 获取当前页码
	 * 
	 * @return
	 */
	public int getCurrentPage();

	/**
	 * 获取总记录数
	 * 
	 * @return
	 */
	public long getTotal();

	/**
	 * 获取总页数
	 * 
	 * @return
	 */
	public int getTotalPage();

	/**
	 * 获取查询结果
	 * 
	 * @return
	 */
	public List<T> getList();

	/**
	 * 设置查询结果
	 * 
	 * @param result
	 */
	public void setList(List<T> result);
}
