package welvodor.persistent.cmd;

import java.util.Map;

/**
 * 排序接口
 */
public interface IOrder extends Map<String, OrderType> {
	/**
	 * 添加排序规则
	 * 
	 * @param column
	 * @param orderType
	 */
	public void addOrder(String column, OrderType orderType);

	/**
	 * 删除排序规则
	 * 
	 * @param column
	 */
	public void removeOrder(String column);

	/**
	 * 解析排序规则
	 * 
	 * @return
	 */
	public String parse();
}
