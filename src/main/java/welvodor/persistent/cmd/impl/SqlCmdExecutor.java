/*
 * A Spring service that sends every generated statement to one MyBatis mapped statement, dynamic
 * in the BaseService namespace. It chooses selectList, insert, delete or update by command type.
 * The SQL text travels through the DataBridge rather than the parameter object. The session's
 * local cache is cleared after each call, whether the call succeeds or throws.
 */
package welvodor.persistent.cmd.impl;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.stereotype.Service;

import welvodor.persistent.bridge.DataBridge;
import welvodor.persistent.bridge.Parameter;
import welvodor.persistent.cmd.ISqlCmdExecutor;
import welvodor.persistent.cmd.SqlCmdType;

@Service
public class SqlCmdExecutor  implements ISqlCmdExecutor
{
    private SqlSessionTemplate sqlSessionTemplate;
    /**
     * Set to this bean by the PostConstruct method. NativeQuery reads it statically, so it stays
     * null until the bean has been initialized.
     */
    public static ISqlCmdExecutor sqlCmdExecutor;
    private static final String DEFAULT_NAME_SPACE="welvodor.base.service.BaseService";
    @Inject
    public void setSqlSessionTemplate(SqlSessionTemplate sqlSessionTemplate) {
        this.sqlSessionTemplate = sqlSessionTemplate;
    }
    @PostConstruct
    public ISqlCmdExecutor newInstance()
    {
        SqlCmdExecutor.sqlCmdExecutor=this;
        return sqlCmdExecutor;
    }

    @Override
    public Object execute(SqlCmdType sqlCmdType, String boundSql,Parameter parameter) {
        // The bound SQL is set on the DataBridge before any MyBatis call, and only the parameters
        // are passed to the template.
        DataBridge dataBridge= DataBridge.newInstance();
        dataBridge.setBoundSql(boundSql);
        try
        {
            if(sqlCmdType==SqlCmdType.SELECT)
            {
                return this.sqlSessionTemplate.selectList(DEFAULT_NAME_SPACE+".dynamic",parameter);
            }
            if(sqlCmdType==SqlCmdType.INSERT)
            {
                return this.sqlSessionTemplate.insert(DEFAULT_NAME_SPACE+".dynamic",parameter);
            }
            if(sqlCmdType==SqlCmdType.DELETE)
            {
                return this.sqlSessionTemplate.delete(DEFAULT_NAME_SPACE+".dynamic",parameter);
            }
            if(sqlCmdType==SqlCmdType.UPDATE)
            {
                return this.sqlSessionTemplate.update(DEFAULT_NAME_SPACE+".dynamic",parameter);
            }
            throw new IllegalArgumentException("SqlCmdType命令无法识别！");
        }
        finally
        {
            this.sqlSessionTemplate.clearCache();

        }
    }
}
