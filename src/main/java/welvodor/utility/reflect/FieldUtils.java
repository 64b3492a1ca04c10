/*
 * Reflection helpers that gather or look up instance fields across a class and its superclasses,
 * stopping before Object.
 */
package welvodor.utility.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 属性工具：包含父类中声明的属性，不含 static 属性
 */
public class FieldUtils {

	private FieldUtils() {
	}

	/**
	 * 类及其所有父类的非 static 属性，父类的在前
	 */
	public static List<Field> getFields(Class<?> cls) {
		List<Field> fields = new ArrayList<Field>();
		// A null cls or Object.class gives an empty list.
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			List<Field> own = new ArrayList<Field>();
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers())) {
					own.add(f);
				}
			}
			// Each class's fields are inserted at the front, so ancestors come first. For B
			// extends A, the list is A's fields followed by B's.
			fields.addAll(0, own);
		}
		return fields;
	}

	/**
	 * 按名称查找属性（由子类向父类查找），不存在返回 null
	 */
	public static Field getField(Class<?> cls, String name) {
		// The walk starts at the subclass, so a field there hides a superclass field with the same
		// name.
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers())) {
					return f;
				}
			}
		}
		return null;
	}
}
