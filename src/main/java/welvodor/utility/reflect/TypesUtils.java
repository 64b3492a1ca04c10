/*
 * Converts type names and values into JDK primitive, wrapper and String values for reflective
 * calls, and tests the runtime type of values. A shared static name-to-Class map, seeded in the
 * static initializer and extended by registerTypes, backs toClassType. toClassType in turn serves
 * isPrimitiveType and the name-based parseTypeValue. The Class-based parseTypeValue converts
 * through text and returns null on any failure, and each is* predicate compares the exact runtime
 * class after a null check.
 */
package welvodor.utility.reflect;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import welvodor.utility.bean.ObjectUtils;
import welvodor.utility.test.Assert;

/**
 * Description: //类型工具类
 * //类型判断
 *
 * //类型映射 --- 此映射用于配置文件属性字符串转换对应JDK包装类型类
 */
public class TypesUtils {

    /**
     * Primitive types are keyed by their keyword ("int") and all other types by Class.getName()
     * ("java.lang.Integer"). A simple name like "Integer" is therefore not found here and falls
     * through to Class.forName in toClassType.
     */
    private static final Map<String, Class> clzs = new HashMap<String, Class>();

    static {

        //基本类型
        clzs.put("int",int.class);
        clzs.put("float",float.class);
        clzs.put("double",double.class);
        clzs.put("long",long.class);
        clzs.put("byte",byte.class);
        clzs.put("short",short.class);
        clzs.put("boolean",boolean.class);
        clzs.put("char",char.class);
        //包装类型
        clzs.put(Integer.class.getName(), Integer.class);
        clzs.put(Float.class.getName(), Float.class);
        clzs.put(Double.class.getName(), Double.class);
        clzs.put(Long.class.getName(), Long.class);
        clzs.put(Byte.class.getName(), Byte.class);
        clzs.put(Short.class.getName(), Short.class);
        clzs.put(Boolean.class.getName(), Boolean.class);
        clzs.put(Character.class.getName(), Character.class);
        //字符串
        clzs.put(String.class.getName(), String.class);

    }

    private TypesUtils(){
    }

    /**
     * 注册类型映射
     * @param clz 类对象
     * */
    public static void registerTypes(Class clz){
        // Registering a class already present replaces its entry, and a primitive class such as
        // long.class lands under the same "long" key seeded above.
        String clzKey = clz.getName();
        clzs.put(clzKey, clz);
    }

    /**
     * 批量注册类型映射
     * @param clzs 类对象
     * */
    public static void registerTypes(final Class[] clzs){
        // Each element goes through the single-class overload in array order, so a later duplicate
        // overwrites an earlier one.
        for(Class clz : clzs){
            registerTypes(clz);
        }
    }

    /**
     * 配置文件注册类型映射
     * @param properties 配置属性
     * */
    public static void registerTypes(final Properties properties){
    }

    /**
     * 配置文件注册类型映射
     * @param xmlPath 配置文件路径
     * */
    public static void registerTypes(final String xmlPath){
    }

    /**
     * 是否基本类型
     * @param clzName
     * @return boolean
     * */
    public static boolean isPrimitiveType(final String clzName){
        // True only for the eight keyword entries; a wrapper name such as "java.lang.Integer"
        // resolves to Integer.class and gives false.
        Class realType = toClassType(clzName);
        return realType.isPrimitive();
    }

    /**
     * 类名到类对象类型
     * @param clzName
     * */
    public static Class toClassType(String clzName){
        //typeMap集合中查找
        Class realType = clzs.get(clzName);
        // The map is checked first because Class.forName cannot load primitive keywords:
        // Class.forName("int") throws ClassNotFoundException, while the map answers int.class.
        try {
            //整型、浮点型等基本类型,包括日期，异常捕获情况后
            if (realType == null){
                // Names absent from the map are loaded by fully qualified name; for example,
                // "java.util.Date" yields Date.class without any registration.
                realType = Class.forName(clzName);
            }
        } catch (Exception e) {
            // A name that cannot be loaded is printed rather than thrown, leaving realType null
            // for the caller to handle.
            e.printStackTrace();
        }
        return realType;
    }

    /**
     * 根据类型解析值
     * 支持整型 浮点 双精度 长整型 字节型 短整型 布尔型 字符类型 字符串之间解析
     * @param className 类名称 包含基本类型和包装类型的所有类名
     * @param val 根据当前类名的类型解析的参数，作为实参用于反射调用
     */
    public static Object parseTypeValue(final String className, final String val) {
        Assert.isNotNull(className, "Class name is not allow null.");
        Assert.isNotNull(val, "Class value is not allow null.");
        //className 转化为 class 类型
        Class clz = toClassType(className);
        //可能存在映射关系中没注册该类型的情况
        if (clz == null) {
            // Reached when the name is neither mapped nor loadable, since toClassType returns null
            // instead of throwing.
            throw new IllegalArgumentException("Class parse error.");
        }
        //整型、浮点型等基本类型
        clzs.put("int", int.class);
        clzs.put("float", float.class);
        clzs.put("double", double.class);
        clzs.put("long", long.class);
        clzs.put("byte", byte.class);
        clzs.put("short", short.class);
        clzs.put("boolean", boolean.class);
        clzs.put("char", char.class);
        clzs.put("date", Date.class);

        // A primitive and its wrapper are handled alike, so "int" and "java.lang.Integer" both
        // return a boxed Integer. The parse methods throw NumberFormatException on bad text such
        // as "12a".
        if (int.class.equals(clz) || Integer.class.equals(clz)) {
            return Integer.parseInt(val);
        } else if (float.class.equals(clz) || Float.class.equals(clz)) {
            return Float.parseFloat(val);
        } else if (double.class.equals(clz) || Double.class.equals(clz)) {
            return Double.parseDouble(val);
        } else if (long.class.equals(clz) || Long.class.equals(clz)) {
            return Long.parseLong(val);
        } else if (byte.class.equals(clz) || Byte.class.equals(clz)) {
            return Byte.parseByte(val);
        } else if (short.class.equals(clz) || Short.class.equals(clz)) {
            return Short.parseShort(val);
        } else if (boolean.class.equals(clz) || Boolean.class.equals(clz)) {
            // Any text other than "true", in any letter case, yields false; for example, "yes"
            // gives false rather than an error.
            return Boolean.parseBoolean(val);
        } else if (char.class.equals(clz) || Character.class.equals(clz)) {
            // Longer text is rejected; an empty string passes this check and then makes charAt(0)
            // throw StringIndexOutOfBoundsException.
            if (val.length() > 1) {
                throw new IllegalArgumentException("Character parse error ,the char's length is " + val.length() + ",isn't a char.");
            }
            return val.charAt(0);
        } else if (String.class.equals(clz)) {
            return String.valueOf(val);
        } else {
            //抛出信息
            throw new IllegalArgumentException("Not define parse class , type error , please extend by xml.");
        }
    }

    /**
     * 根据类型解析值
     * 支持字符串与JDK包装类进行转换
     * @param clz Class对象
     */
    public static Object parseTypeValue( Class<?> clz,Object oVal) {

        Assert.isNotNull(clz, "Class name is not allow null.");
        // Only the target class must be present; a null value short-circuits to null before any
        // conversion.
        if(oVal == null){
            return null;
        }
        // The value is turned into text by concatenation and then reparsed, so conversion across
        // types works only when the text fits. Integer 5 to Long gives "5" and then 5L, but Double
        // 5.0 to int gives "5.0" and fails.
        String val = oVal + "";
        // Every failure in this block, including the IllegalArgumentException thrown for
        // unsupported types, is caught below, so callers get null rather than an exception.
        try {
            //整型、浮点型等基本类型
            if (int.class.equals(clz) || Integer.class.equals(clz)) {
                return Integer.parseInt(val);
            } else if (float.class.equals(clz) || Float.class.equals(clz)) {
                return Float.parseFloat(val);
            } else if (double.class.equals(clz) || Double.class.equals(clz)) {
                return Double.parseDouble(val);
            } else if (long.class.equals(clz) || Long.class.equals(clz)) {
                return Long.parseLong(val);
            } else if (byte.class.equals(clz) || Byte.class.equals(clz)) {
                return Byte.parseByte(val);
            } else if (short.class.equals(clz) || Short.class.equals(clz)) {
                return Short.parseShort(val);
            } else if (boolean.class.equals(clz) || Boolean.class.equals(clz)) {
                return Boolean.parseBoolean(val);
            } else if (char.class.equals(clz) || Character.class.equals(clz)) {
                if (val.length() > 1) {
                    throw new IllegalArgumentException("Character parse error ,the char's length is " + val.length() + ",isn't a char.");
                }
                return val.charAt(0);
            } else if (String.class.equals(clz)) {
                return String.valueOf(val);
            } else if (Date.class.equals(clz) && oVal instanceof Timestamp){
                // Date is produced only from a Timestamp, by copying its millisecond time; a Date
                // value aimed at Date.class reaches the else branch and ends as null.
                Timestamp timestamp = (Timestamp) oVal;
                return new Date(timestamp.getTime());
            }else {
                //抛出信息
                throw new IllegalArgumentException("Not define parse class , type error , please extend by it.");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否数组类型
     * @param obj
     * */
    public static boolean isArray(Object obj){
        // This check and those below return false whenever ObjectUtils.isNull accepts obj.
        if (ObjectUtils.isNull(obj)){
            return false;
        }
        Class cls = obj.getClass();
        return cls.isArray();
    }

    /**
     * 是否字符串类型
     * @param obj
     * */
    public static boolean isString(Object obj){
        if (ObjectUtils.isNull(obj)){
            return false;
        }
        Class cls = obj.getClass();
        if (String.class.equals(cls)){
            return true;
        }
        return false;
    }

    /**
     * 是否日期类型
     * @param obj
     * */
    public static boolean isDate(Object obj){
        if (ObjectUtils.isNull(obj)){
            return false;
        }
        Class cls = obj.getClass();
        // Compares the exact runtime class, so a java.sql.Timestamp, which extends Date, returns
        // false here and is matched only by isTimestamp.
        if (Date.class.equals(cls)){
            return true;
        }
        return false;
    }

    /**
     * 是否时间戳类型
     * @param obj
     * */
    public static boolean isTimestamp(Object obj){
        if (ObjectUtils.isNull(obj)){
            return false;
        }
        Class cls = obj.getClass();
        if (Timestamp.class.equals(cls)){
            return true;
        }
        return false;
    }

    /**
     * 是否数字类型
     * @param obj
     * */
    public static boolean isNumber(Object obj){
        if (ObjectUtils.isNull(obj)){
            return false;
        }
        Class cls = obj.getClass();
        // Exact class match on these five types only, so Short and Byte values return false while
        // BigDecimal returns true.
        if (Long.class.equals(cls)
                || Integer.class.equals(cls)
                || Float.class.equals(cls)
                || Double.class.equals(cls)
                || BigDecimal.class.equals(cls)
                ){
            return true;
        }
        return false;
    }

    /**
     * 是否整型类型
     * @param obj
     * */
    public static boolean isInteger(Object obj){
        if (ObjectUtils.isNull(obj)){
            return false;
        }
        Class cls = obj.getClass();
        // Exact match on the wrapper class, so a Long holding 5 returns false.
        if (Integer.class.equals(cls)){
            return true;
        }
        return false;
    }

    /**
     * 是否浮点类型
     * @param obj
     * */
    public static boolean isFloat(Object obj){
        if (ObjectUtils.isNull(obj)){
            return false;
        }
        Class cls = obj.getClass();
        if (Float.class.equals(cls)){
            return true;
        }
        return false;
    }

    /**
     * 是否双精度浮点类型
     * @param obj
     * */
    public static boolean isDouble(Object obj){
        if (ObjectUtils.isNull(obj)){
            return false;
        }
        Class cls = obj.getClass();
        if (Double.class.equals(cls)){
            return true;
        }
        return false;
    }

    /**
     * 是否长整型类型
     * @param obj
     * */
    public static boolean isLong(Object obj){
        if (ObjectUtils.isNull(obj)){
            return false;
        }
        Class cls = obj.getClass();
        if (Long.class.equals(cls)){
            return true;
        }
        return false;
    }



}
