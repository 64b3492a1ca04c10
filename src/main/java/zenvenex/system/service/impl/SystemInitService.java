package zenvenex.system.service.impl;

import javax.inject.Inject;

import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Service;

import zenvenex.system.service.ICommonTypeService;
import zenvenex.system.service.IErrorCodeService;
import zenvenex.system.service.IParamService;
import zenvenex.system.service.ISystemInitService;

@Service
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
		// 参数先行：其余缓存的命名空间都取自 PLATFORM_NAMESPACE
		this.paramService.reloadSystemParam();

		this.errorCodeService.refreshCache();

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
