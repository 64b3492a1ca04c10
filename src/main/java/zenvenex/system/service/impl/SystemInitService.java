package zenvenex.system.service.impl;

import javax.inject.Inject;

import org.springframework.context.event.ContextRefreshedEvent;

import zenvenex.system.service.ICommonTypeService;
import zenvenex.system.service.IErrorCodeService;
import zenvenex.system.service.IParamService;
import zenvenex.system.service.ISystemInitService;

public class SystemInitService implements ISystemInitService {

	@Inject
	private IErrorCodeService errorCodeService;

	@Inject
	private IParamService paramService;

	@Inject
	private ICommonTypeService commonTypeService;

	/**
	 * 初始化系统参数：包括字典、errorcode等等
	 */
	@Override
	public void init() {
		this.errorCodeService.refreshCache();

		this.paramService.reloadSystemParam();

		this.commonTypeService.refreshCache();
	}

	@Override
	public void destroy() {

	}

	/**
	 * 处理Spring IocContainer初始化完毕的事件 <br>
	 */
	@Override
	public void onApplicationEvent(ContextRefreshedEvent event) {
		init();
	}

}
