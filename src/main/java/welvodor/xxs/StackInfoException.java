/*
 * Marker exception that makes ExceptionHandler send a JSON request's stack trace as an attachment.
 */
package welvodor.xxs;

public class StackInfoException extends ApplicationException {

	private static final long serialVersionUID = 1L;

	public StackInfoException(String msg) {
		super(msg);
	}

	public StackInfoException(Throwable e) {
		super(e);
	}
}
