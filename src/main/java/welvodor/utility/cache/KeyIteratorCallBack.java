package welvodor.utility.cache;

/**
 * key遍历callback
 */
public interface KeyIteratorCallBack {
	/**
	 * key
	 * 
	 * @param key
	 * @return 返回true 遍历所有，否则中断遍历
	 */
	public boolean callBack(String key);

}
