/*
 * Filters a class's public reflective members: methods by exact name, including every overload,
 * and constructors by parameter count. Matches are gathered by repeatedly replacing the result
 * array with the output of ArrayUtils.append.
 */
package welvodor.utility.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import welvodor.utility.bean.ObjectUtils;
import welvodor.utility.collection.ArrayUtils;

/**
 * Description: //方法工具类
 *
 */
public class MethodUtils {

    private MethodUtils(){
    }

    /**
     * 获取方法
     * @param methodName 方法名称
     * @param clz Class类对象
     * @return Method 数组
     * */
    public static Method[] getMethod(String methodName, Class<?> clz){
        Method[] methods = clz.getMethods();
        // When ObjectUtils.hasNotLength accepts the member array, the result is null; a class that
        // has members but no match gets the empty array instead.
        if (ObjectUtils.hasNotLength(methods)){
            return null;
        }
        Method[] ms = new Method[]{};
        for(Method method : methods){
            String targetMethodName = method.getName();
            if (targetMethodName.equals(methodName)){
                ms = ArrayUtils.append(ms, new Method[]{method});
            }
        }
        return ms;
    }

    /**
     * 获取构造方法
     * @param clz
     * @param paramsNum 方法参数列表的个数
     * @return java.lang.reflect.Constructor[] 数组
     * */
    public static Constructor<?>[] getConstructor(Class<?> clz,int paramsNum){
        Constructor<?>[] constructors = clz.getConstructors();
        if (ObjectUtils.hasNotLength(constructors)){
            return null;
        }
        Constructor<?>[] cons = new Constructor[]{};
        for(Constructor<?> con : constructors){
            Class<?>[] params = con.getParameterTypes();
            // Only the count is compared, so paramsNum 1 returns both an (int) and a (String)
            // constructor.
            if (params.length == paramsNum){
                cons = ArrayUtils.append(cons, new Constructor[]{con});
            }
        }
        return cons;
    }

}
