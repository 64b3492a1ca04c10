/*
 * Pairs a cached object with an optional expiry date; both are set only by the constructors and
 * read through getters, and the expiry stays null unless one is given.
 */
package welvodor.utility.cache;

import java.util.Date;

/**
 * 缓存对象
 */
public class MCacheObject {
	// 对象过期时间
	private Date expireDate;
	// 对象实体
	private Object srcObj;

	public MCacheObject() {

	}

	public MCacheObject(Object obj) {
		this.srcObj = obj;
	}

	public MCacheObject(Date expireDate, Object obj) {
		this.expireDate = expireDate;
		this.srcObj = obj;
	}

	public Object getSrcObj() {
		return srcObj;
	}

	public Date getExpireDate() {
		return expireDate;
	}

}
