package zenvenex.system.service;

import java.util.List;

import welvodor.base.model.OutPut;
import welvodor.base.model.ServiceResult;

import zenvenex.system.model.entity.ErrorCodeEntity;

/**
 * There are two getErrorCodeByCode forms. The deprecated int form wraps the result in a
 * ServiceResult, and the Integer form returns the entity directly.
 */
public interface IErrorCodeService {
    /**
     * 获取错误代码列表
     * @param start
     * @param limit
     * @param code
     * @param message
     * @param total
     * @param out
     * @return
     */
    ServiceResult getList(int start, int limit, Integer code, String message, OutPut<Long> total, OutPut<List<ErrorCodeEntity>> out);

    /**
     * 根据错误码代码获取错误代码
     * @param code
     * @return
     */
    @Deprecated
    ServiceResult getErrorCodeByCode(int code, OutPut<ErrorCodeEntity> out);

    /**
     * 根据错误码代码获取错误代码
     * @param code
     * @return
     */
    ErrorCodeEntity getErrorCodeByCode(Integer code);

    /**
     * 根据错误码代码获取描述
     * @param code
     * @return
     */
    String getByCode(Integer code);

    /**
     * 检查code是否重复
     * @param code
     * @return
     */
    Boolean codeUnique(Integer code);

    /**
     * 刷新缓存
     */
    void refreshCache();
}
