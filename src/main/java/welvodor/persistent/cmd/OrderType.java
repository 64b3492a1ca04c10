package welvodor.persistent.cmd;

/**
 * 排序方式；Order.parse把常量名直接拼入SQL
 */
public enum OrderType {
	/** 升序 */
	ASC,
	/** 降序 */
	DESC
}
