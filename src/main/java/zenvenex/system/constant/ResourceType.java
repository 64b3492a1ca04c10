/*
 * Resource kinds with stored integer codes, MENU 1 and BUTTON 2; toString joins the label and the
 * code with an underscore.
 */
package zenvenex.system.constant;

/**
 * <p>
 * @title: ResourceType
 * @description: 资源类型
 */
public enum ResourceType {
	MENU("菜单", 1),

	BUTTON("按钮", 2)

	;

	private String name;
	private Integer val;

	ResourceType(String name, Integer val) {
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
