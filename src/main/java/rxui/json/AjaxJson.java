/*
 * Generic JSON reply for ajax handlers. A new instance already reports success with a default
 * message and no data, so a handler only changes the fields that differ, usually success and msg
 * on failure.
 */
package rxui.json;

/**
 * @类名称 AjaxJson
 * @description: ajax请求的JSON返回对象 {"success":..,"msg":..,"obj":..}
 */
public class AjaxJson {
	/** 是否成功；处理器只在失败时置为false，未设置时表示成功 */
	private boolean success = true;
	/** 提示信息 */
	private String msg = "操作成功";
	/** 返回的数据 */
	private Object obj;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}
}
