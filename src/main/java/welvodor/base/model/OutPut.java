/*
 * Mutable holder that lets a method hand back a second value. get returns null until set has been
 * called.
 */
package welvodor.base.model;

/**
 * 输出参数(方法通过它传出第二个返回值，如分页总数)
 */
public class OutPut<T> {

	private T value;

	public T get() {
		return value;
	}

	public void set(T value) {
		this.value = value;
	}
}
