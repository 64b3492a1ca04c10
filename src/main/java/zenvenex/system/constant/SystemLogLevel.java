/*
 * Defines three log levels, each with a display name and a numeric value from 0 to 2 that rises
 * with severity.
 */
package zenvenex.system.constant;

/**
 * <p>
 * @title: SystemLogLevel
 * @description: 系统日志层级
 */
public enum SystemLogLevel {
	INFO("信息级", 0),

	WARNING("警告级", 1),

	DANGER("危险级", 2)

	;

	private String name;
	private Integer val;

	SystemLogLevel(String name, Integer val) {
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
