/*
 * Unchecked exception for application errors that carries either a message or a cause.
 */
package welvodor.xxs;

/**
 * 应用异常
 */
public class ApplicationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ApplicationException(String msg) {
		super(msg);
	}

	public ApplicationException(Throwable e) {
		super(e);
	}
}
