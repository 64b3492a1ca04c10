/*
 * Checked exception carrying only a message, raised when a cache operation fails.
 */
package welvodor.utility.cache;

/**
 * 辅助异常
 */
public class MemcacheException extends Exception {

	public MemcacheException(String msg) {
		super(msg);
	}

}
