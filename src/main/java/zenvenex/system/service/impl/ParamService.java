/*
 * Reads and saves system parameters and loads them into a memory cache. reloadSystemParam first
 * looks up the PLATFORM_NAMESPACE parameter to build the cache namespace and clears that
 * namespace. It then fetches every parameter through getList and stores each value under its code.
 */
package zenvenex.system.service.impl;

import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import welvodor.base.model.OutPut;
import welvodor.base.model.ServiceResult;
import welvodor.base.service.impl.RootService;
import welvodor.persistent.bridge.Parameter;
import welvodor.utility.cache.MCacheUtils;
import welvodor.utility.string.StringUtils;

import zenvenex.system.model.entity.ParamEntity;
import zenvenex.system.service.IParamService;

import rxui.manager.SysParamCache;

/**
 * 系统参数设置类
 * 
 */
@Transactional
@Service
public class ParamService extends RootService implements IParamService {
	/**
	 * Set once the bean is built, so code without injection can reach the service; it is null
	 * before that.
	 */
	public static ParamService SELF;

	@PostConstruct
	public void initSelf() {
		SELF = this;
	}

	@Override
	@Transactional(readOnly = true)
	public ServiceResult getList(int start, int limit, String name, String code, String value,
			OutPut<Long> total, OutPut<List<ParamEntity>> paramList) {		
		ServiceResult result = new ServiceResult();
		Parameter parameter = Parameter.create().add("name", name).add("code", code).add("value", value);
		// Paging and the name, code and value filters are handled by the getListByPage statement
		// under this service's namespace; the row count is written into total.
		List<ParamEntity> list = baseService.getListByPage(getNameSpace()+"getListByPage", start, limit, parameter, total);
		paramList.set(list);
		
		return result;
	}

	@Override
	@Transactional(readOnly=true)
	public ServiceResult getSystemParamByCode(String code, OutPut<ParamEntity> param) {
		ServiceResult result = new ServiceResult();
		
		ParamEntity q = new ParamEntity();
		q.setCode(code);
		
		// Whatever getUnique returns for this code is handed back through param.
		q = baseService.getUnique(q);
		param.set(q);
		
		return result;
	}

	@Override
	public ServiceResult save(ParamEntity param) {
		ServiceResult result = new ServiceResult();
		
		autoService.get(ParamEntity.class, param.getId());
		// An id with text means an existing row to update; a null or blank id inserts a new row.
		if(StringUtils.hasText(param.getId())) {
			baseService.update(param);
		} else {
			baseService.add(param);
		}
		result.setErrorMsg("保存成功！");
		
		return result;
	}

	@Override
	public ServiceResult reloadSystemParam() {
		ParamEntity par=new ParamEntity();
		par.setCode("PLATFORM_NAMESPACE");
		par=baseService.getUnique(par);
		if(par==null){
			throw new RuntimeException("系统参数缺少配置，缺少平台命名空间，请选配置PLATFORM_NAMESPACE");
		}
		String nameSpace = par.getVal(); 
		// For a platform value of abc, the cache namespace becomes abc.SysParam.
		SysParamCache.NAME_SPACE = nameSpace + "." + "SysParam"; // 设置namespace
		// The old entries are cleared before reloading, so a parameter removed from the table does
		// not linger in the cache.
		MCacheUtils.clearAll(SysParamCache.NAME_SPACE);// 清除原有内存数据，重新加载
		OutPut<Long> total = new OutPut<Long>();
		OutPut<List<ParamEntity>> paramList = new OutPut<List<ParamEntity>>();
		// A start and limit of -1 with null filters asks for every parameter.
		getList(-1, -1, null, null, null, total, paramList);
		List<ParamEntity> params = paramList.get();
		for(ParamEntity param : params) {
			if(StringUtils.isNullOrEmpty(SysParamCache.NAME_SPACE)) {
				throw new RuntimeException("系统参数必须设置，项目命名空间");
			}
			MCacheUtils.put(SysParamCache.NAME_SPACE, param.getCode(), param.getVal());
		}
		return new ServiceResult();
	}
}
