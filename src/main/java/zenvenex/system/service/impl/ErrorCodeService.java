/*
 * Looks up, pages and caches error code entries. Single-code lookups read a cache region named
 * from the PLATFORM_NAMESPACE system parameter plus ".ErrorCode.CODE_CACHE", keyed by the code as
 * text, and fall back to the database on a miss. refreshCache clears the namespace and loads every
 * row at once. SELF exposes the bean statically once Spring has built it.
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
import welvodor.persistent.cmd.impl.Select;
import welvodor.utility.cache.MCacheUtils;
import welvodor.utility.string.StringUtils;

import zenvenex.system.cache.WebCache;
import zenvenex.system.model.entity.ErrorCodeEntity;
import zenvenex.system.service.IErrorCodeService;

@Transactional
@Service
public class ErrorCodeService extends RootService implements IErrorCodeService {

	/**
	 * This stays null until initSelf has run after the bean is built.
	 */
	public static IErrorCodeService SELF;

	@PostConstruct
	public void initSelf() {
		SELF = this;
	}

	@Override
	@Transactional(readOnly = true)
	public ServiceResult getErrorCodeByCode(int code, OutPut<ErrorCodeEntity> errorCode) {

		ServiceResult result = new ServiceResult();
		ErrorCodeEntity q = new ErrorCodeEntity();
		q.setCode(code);
		List<ErrorCodeEntity> list = this.autoService.getList(q);
		// When several rows share the code, the first one returned is used; no match sets the
		// output to null.
		if (list != null && list.size() > 0) {
			errorCode.set(list.get(0));
		} else {
			errorCode.set(null);
		}
		return result;
	}

	@Override
	@Transactional(readOnly = true)
	public ServiceResult getList(int start, int limit, Integer code, String value, OutPut<Long> total, OutPut<List<ErrorCodeEntity>> errorCodeList) {

		ServiceResult result = new ServiceResult();

		Parameter parameter = Parameter.create().add("code", code).add("value", value);
		List<ErrorCodeEntity> list = this.autoService.getListByPage(this.getNameSpace() + "getListByPage", start, limit, parameter, total);
		errorCodeList.set(list);
		return result;
	}

	@Override
	@Transactional(readOnly = true)
	public Boolean codeUnique(Integer code) {
		// The code counts as unique only when no row has it, so a null code depends on how the
		// query handles an unset field.
		Boolean result = true;

		ErrorCodeEntity q = new ErrorCodeEntity();
		q.setCode(code);
		List<ErrorCodeEntity> list = this.autoService.getList(q);
		if (list != null && list.size() > 0) {
			result = false;
		}

		return result;
	}

	@Override
	@Transactional(readOnly = true) 
	public ErrorCodeEntity getErrorCodeByCode(Integer code) {
		// A null code returns null without touching the cache.
		if (StringUtils.isNullOrEmpty(code)) {
			return null;
		}
		ErrorCodeEntity errorCode = (ErrorCodeEntity) MCacheUtils.get(this.getErrorCodeNameSpace() + "." + "CODE_CACHE", code.toString());
		if (errorCode == null) {
			errorCode = new ErrorCodeEntity();
			errorCode.setCode(code);
			errorCode = this.autoService.getUnique(errorCode);
		}
		// A code that is missing from both the cache and the database is not cached, so each later
		// lookup queries the database again.
		if (errorCode == null) {
			return null;
		}
		// Entries are written back even on a cache hit, under the same region and key.
		MCacheUtils.put(this.getErrorCodeNameSpace() + "." + "CODE_CACHE", code.toString(), errorCode);
		return errorCode;
	}


	@Override
	@Transactional(readOnly=true)
	public void refreshCache() {

		MCacheUtils.clearAll(this.getErrorCodeNameSpace());
		// 查询全部错误码，一次性加载入缓存
		List<ErrorCodeEntity> errorCodeList = new Select().forObject(ErrorCodeEntity.class).selectList();
		for (ErrorCodeEntity errorCode : errorCodeList) {
			Integer code = errorCode.getCode();
			// Rows without a code are skipped, since the code text is the cache key.
			if (StringUtils.isNullOrEmpty(code)) {
				continue;
			}
			MCacheUtils.put(this.getErrorCodeNameSpace() + "." + "CODE_CACHE", code.toString(), errorCode);
		}
	}

	@Override
	@Transactional(readOnly=true)
	public String getByCode(Integer code) {
		ErrorCodeEntity q = this.getErrorCodeByCode(code);
		return q!=null?q.getValue():null;
	}

	private String getErrorCodeNameSpace() {
		return WebCache.getSystemParam("PLATFORM_NAMESPACE") + ".ErrorCode";
	}

}
