/*
 * Yes/no flag with primitive int codes, Y 1 and N 0, so getVal never returns null; toString gives
 * label_code.
 */
package zenvenex.system.constant;

/**
 * <p>
 * @title: YN
 * @description: 是/否
 */
public enum YN {
	Y("是", 1),

	N("否", 0)

	;

	private String name;
	private int val;

	YN(String name, int val) {
		this.name = name;
		this.val = val;
	}

	public int getVal() {
		return val;
	}

	@Override
	public String toString() {
		return name + "_" + val;
	}

}
