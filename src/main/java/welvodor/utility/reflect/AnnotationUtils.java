/*
 * Collects annotations by reflection into flat lists: those declared on a class and each of its
 * superclasses, or those declared on the fields FieldUtils.getFields returns. Object itself
 * contributes nothing, and duplicates are kept.
 */
package welvodor.utility.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: //注解工具类
 *
 */
public class AnnotationUtils {

    /**
     * 获取类的核心域所有注解
     * @param cls
     * */
    public static List<Annotation> getClassAnnotations(Class<?> cls){
        List<Annotation> annotationList = new ArrayList<Annotation>();
        if (cls == Object.class){
            return annotationList;
        }
        // Walks upward from the given class and stops before Object, adding subclass annotations
        // before superclass ones; for A extends B, A's annotations come first.
        while (cls != Object.class){
            Annotation[] declaredAnnotations = cls.getDeclaredAnnotations();
            for (Annotation annotation : declaredAnnotations){
                annotationList.add(annotation);
            }
            cls = cls.getSuperclass();
        }
        return annotationList;
    }

    /**
     * 获取域所有注解
     * @param cls
     * */
    public static List<Annotation> getFieldAnnotations(Class<?> cls){
        List<Annotation> annotationList = new ArrayList<Annotation>();
        if (cls == Object.class){
            return annotationList;
        }
        // Only annotations declared directly on each field are gathered, in the order of the list
        // FieldUtils.getFields returns.
        List<Field> declaredFields = FieldUtils.getFields(cls);
        for (Field field : declaredFields){
            Annotation[] declaredAnnotations = field.getDeclaredAnnotations();
            for (Annotation declaredAnnotation : declaredAnnotations){
                annotationList.add(declaredAnnotation);
            }
        }
        return annotationList;
    }

}
