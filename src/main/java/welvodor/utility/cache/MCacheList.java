/*
 * Cache entry built through the superclass's one-argument constructor, so its expiry date stays
 * unset.
 */
package welvodor.utility.cache;

/**
 * 缓存对象
 */
public class MCacheList extends MCacheObject {

	public MCacheList(Object obj) {
		super(obj);
	}



}
