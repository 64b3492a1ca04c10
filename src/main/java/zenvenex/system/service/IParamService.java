/*
 * Declares system parameter operations: a paged search by name, code and value, lookup of one
 * parameter by code into an OutPut holder, saving, and reloading.
 */
package zenvenex.system.service;

import java.util.List;

import welvodor.base.model.OutPut;
import welvodor.base.model.ServiceResult;

import zenvenex.system.model.entity.ParamEntity;

public interface IParamService {

    public ServiceResult getList(int start, int limit, String name, String code, String value, OutPut<Long> outTotal, OutPut<List<ParamEntity>> out);

    public ServiceResult getSystemParamByCode(String code, OutPut<ParamEntity> out);

    public ServiceResult save(ParamEntity param);

    public ServiceResult reloadSystemParam();

}
