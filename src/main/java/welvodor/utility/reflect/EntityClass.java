/*
 * For a subclass such as Foo extends EntityClass<Bar>, the constructor reads Bar.class from the
 * generic superclass into entityClass.
 */
package welvodor.utility.reflect;

import java.lang.reflect.ParameterizedType;

/**
 * Description: //实体类对象
 *
 */
public abstract class EntityClass<T>{

    protected Class<T> entityClass;
    public EntityClass(){
        this.entityClass =(Class<T>)((ParameterizedType)getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
    }
}
