/*
 * Exception whose message ExceptionHandler writes straight into the response.
 */
package welvodor.xxs;

public class MsgException extends ApplicationException {

	private static final long serialVersionUID = 1L;

	public MsgException(String msg) {
		super(msg);
	}
}
