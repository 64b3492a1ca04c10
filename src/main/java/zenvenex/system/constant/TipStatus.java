/*
 * Read states with stored integer codes, UN_READ 0 and HAS_READ 1; getVal gives the code and
 * toString gives the label and code joined by an underscore.
 */
package zenvenex.system.constant;

/**
 * <p>
 * @title: TipStatus
 * @description: 提示状态
 */
public enum TipStatus {
	UN_READ("未读", 0),

	HAS_READ("已读", 1)

	;

	private String name;
	private Integer val;

	TipStatus(String name, Integer val) {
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
