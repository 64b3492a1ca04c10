/*
 * Service outcome carrying an error code, a message and data. A new result already counts as
 * success with code 0, so only failures need setErrorCode.
 */
package welvodor.base.model;

/**
 * 业务处理结果：错误码为0表示成功
 */
public class ServiceResult {

	/** 错误码，默认0(成功) */
	private Integer errorCode = 0;

	/** 错误信息 */
	private String errorMsg;

	/** 结果数据 */
	private Object data;

	public Integer getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
