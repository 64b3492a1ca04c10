/*
 * Offset-based page request passed to the data layer. total stays 0 until setTotal is called.
 */
package welvodor.persistent.bridge;

/**
 * 分页参数：start为起始记录位置(从0开始)，limit为每页容量；total由分页拦截器查询后写入
 */
public class PageParameter {

	private int start;

	private int limit;

	private long total;

	/**
	 * Example: the third page of 20 rows is start 40, limit 20.
	 */
	public PageParameter(int start, int limit) {
		this.start = start;
		this.limit = limit;
	}

	public int getStart() {
		return start;
	}

	public int getLimit() {
		return limit;
	}

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}
}
