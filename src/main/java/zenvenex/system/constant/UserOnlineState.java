/*
 * Online states stored as integers, OUT_LINE 0 and ON_LINE 1; toString joins label and code with
 * an underscore, as in 离线_0.
 */
package zenvenex.system.constant;

/**
 * <p>
 * @title: UserOnlineState
 * @description: 用户在线状态
 */
public enum UserOnlineState {
	OUT_LINE("离线", 0),

	ON_LINE("在线", 1)

	;

	private String name;
	private Integer val;

	UserOnlineState(String name, Integer val) {
		this.name = name;
		this.val = val;
	}

	public Integer getVal() {
		return val;
	}

	@Override
	public String toString() {
		return name + "_" + val;
	}

}
