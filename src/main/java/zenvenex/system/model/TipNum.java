/*
 * Serializable holder of one count for a given user id and resource code, with no logic beyond
 * getters and setters.
 */
package zenvenex.system.model;

import java.io.Serializable;

/**
 * 用户某个资源(菜单)的提示数，缓存在memcached中
 */
public class TipNum implements Serializable {
	/**
	 * Fixed so serialized instances stay readable across builds as long as the field set does not
	 * change.
	 */
	private static final long serialVersionUID = 1L;

	/** 用户id */
	private String userId;
	/** 资源编码 */
	private String resourceCode;
	/** 提示数 */
	private int num;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getResourceCode() {
		return resourceCode;
	}

	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}

	public int getNum() {
		return num;
	}

	/**
	 * num is a primitive int, so a count that was never set reads as 0, not null.
	 */
	public void setNum(int num) {
		this.num = num;
	}
}
