/*
 * Holds the reply to a Validform ajax check. A new instance already reports a pass, so a failing
 * check must set status to n and replace info.
 */
package rxui.common.model;

/**
 * @类名称 ValidForm
 * @description: Validform ajax校验的返回对象 {"info":..,"status":"y"|"n"}，默认为校验通过
 */
public class ValidForm {
	/** 提示信息 */
	private String info = "验证通过";
	/** y:通过 n:不通过 */
	private String status = "y";

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
