package welvodor.utility.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Description: //Class类工具类
 *
 */
public class ClassUtils {

    private ClassUtils(){
    }

    /**
     * 验证类是否有接口
     * @param interfaces 类实现接口信息
     * @param interfaceName 验证含有的接口
     * @return boolean
     * */
    public static boolean hasInterface(Class[] interfaces, String interfaceName){
        if(interfaces == null || interfaces.length == 0){
            return false;
        }
        // Exact match on fully qualified names, and only against the given array, so
        // superinterfaces are not checked.
        for (Class itfc : interfaces){
            String itfcName = itfc.getName();
            if(interfaceName.equals(itfcName)){
                return true;
            }
        }
        return false;
    }

    /**
     * 获取泛型
     * @param field 域
     * @return Type[] 泛型信息
     * */
    public static Type[] getGenericType(Field field){
        if(field == null){
            throw new NullPointerException("域不能为空！");
        }
        // A field whose declared type is not parameterized throws ClassCastException. For a
        // List<String> field the result is [String.class].
        return ((ParameterizedType)(field.getGenericType())).getActualTypeArguments();
    }

    /**
     * 是否JDK自带类
     * @param clz
     * */
    public static boolean isJDKClass(Class<?> clz){
        // Bootstrap-loaded classes report a null class loader, e.g. String gives true.
        return clz != null && clz.getClassLoader() == null;
    }

    /**
     * 判断是否继承类
     * @param cls 本类
     * @param pCls 父类
     * */
    public static boolean isExtend(Class<?> cls, Class<?> pCls){
        // Only the direct superclass is compared, so a grandparent gives false.
        Class<?> spCls = cls.getSuperclass();
        return spCls == pCls;
    }

}
