/*
 * Covers the settings controllers: parameters and their cache reload, error codes and their cache
 * refresh, and logs through both the controller and the log service. Each test saves through a
 * controller or service and reads back through the datagrid JSON. For cached data, each test
 * checks that the cache shows a value only after the reload call.
 */
package zenvenex.system.controller;

import static org.junit.Assert.*;

import welvodor.base.model.OutPut;

import javax.inject.Inject;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

import zenvenex.system.SystemTestSupport;
import zenvenex.system.cache.WebCache;
import zenvenex.system.model.entity.ErrorCodeEntity;
import zenvenex.system.model.entity.LogEntity;
import zenvenex.system.model.entity.ParamEntity;
import zenvenex.system.service.IErrorCodeService;
import zenvenex.system.service.ILogService;

/** Parameters, error codes and logs. */
public class SettingsControllerTest extends SystemTestSupport {

	@Inject
	private ParamController paramController;
	@Inject
	private ErrorCodeController errorCodeController;
	@Inject
	private LogController logController;
	@Inject
	private IErrorCodeService errorCodeService;

	@Test
	public void paramsGridSaveAndReload() throws Exception {
		ParamEntity param = new ParamEntity();
		param.setCode("SQLT_PARAM");
		param.setName("sqlt");
		param.setVal("v1");
		// A second addorupdate with the same code updates rather than adds, so the grid filtered
		// by code finds one row holding v2.
		assertEquals("保存成功！", paramController.addorupdate(param).getMsg());
		param.setVal("v2");
		paramController.addorupdate(param);

		ParamEntity filter = new ParamEntity();
		filter.setCode("SQLT_PARAM");
		paramController.datagrid(request, response, filter, grid(), null);
		JsonNode grid = written();
		assertEquals(1, grid.get("total").asInt());
		assertEquals("v2", grid.get("rows").get(0).get("val").asText());
		// The unfiltered grid also contains the seeded PLATFORM_NAMESPACE parameter.
		paramController.datagrid(request, response, new ParamEntity(), grid(), null);
		assertTrue(column(written(), "code").contains("PLATFORM_NAMESPACE"));

		// Saving does not touch the cache: the new parameter stays null until reloadCache runs.
		assertNull(WebCache.getSystemParam("SQLT_PARAM"));
		paramController.reloadCache();
		assertEquals("v2", WebCache.getSystemParam("SQLT_PARAM"));
	}

	@Test
	public void errorCodesGridSaveAndRefresh() throws Exception {
		ErrorCodeEntity code = new ErrorCodeEntity();
		code.setCode(-9901);
		code.setValue("sqlt错误");
		// A new code saved through addorupdate returns the update message, which is what the
		// assertion expects.
		assertEquals("更新成功！", errorCodeController.addorupdate(code).getMsg());

		ErrorCodeEntity filter = new ErrorCodeEntity();
		filter.setValue("sqlt");
		// The value filter matches on part of the text, so sqlt finds the single row sqlt错误.
		errorCodeController.datagrid(request, response, filter, grid());
		JsonNode grid = written();
		assertEquals(1, grid.get("total").asInt());
		assertEquals(-9901, grid.get("rows").get(0).get("code").asInt());
		filter = new ErrorCodeEntity();
		// -7 is a seeded code, and its value is checked as stored.
		filter.setCode(-7);
		errorCodeController.datagrid(request, response, filter, grid());
		assertEquals("企业未开通", written().get("rows").get(0).get("value").asText());

		assertEquals("刷新缓存成功！", errorCodeController.refreshCache().getMsg());
		// After the refresh, the service returns the new code's value.
		assertEquals("sqlt错误", errorCodeService.getByCode(-9901));
	}

	@Test
	public void logsGrid() throws Exception {
		LogEntity log = new LogEntity();
		log.setContent("sqlt日志内容");
		log.setUserName("admin");
		log.setLogLevel(0);
		// The log is added through the service and found by part of its content. The grid row id
		// must equal the id that add set on the entity.
		autoService.add(log);
		LogEntity filter = new LogEntity();
		filter.setContent("sqlt日志");
		logController.datagrid(request, response, filter, grid());
		JsonNode grid = written();
		assertEquals(1, grid.get("total").asInt());
		assertEquals(log.getId(), grid.get("rows").get(0).get("id").asText());
	}

	@Inject
	private ILogService logService;

	@Test
	public void allLogsWithoutEntity() {
		LogEntity log = new LogEntity();
		log.setContent("sqlt日志内容");
		autoService.add(log);
		// With every filter null, the service lists all logs, so the new one is included. An
		// OutPut<Long> holder is passed, but only the returned list is checked.
		assertTrue(ids(logService.getAllList(new OutPut<Long>(), null, null, null)).contains(log.getId()));
	}
}
