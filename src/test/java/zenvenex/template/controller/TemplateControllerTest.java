/*
 * Tests TemplateController through save, grid, drop list, edit form and delete. The second save
 * updates the same template, and the grid filtered by part of the name shows the new path. The
 * drop-list size taken before deleting is the baseline, and the delete must lower it by exactly
 * one.
 */
package zenvenex.template.controller;

import static org.junit.Assert.*;

import javax.inject.Inject;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

import zenvenex.data.DataTestSupport;
import zenvenex.template.model.entity.TemplateEntity;

public class TemplateControllerTest extends DataTestSupport {

	@Inject
	private TemplateController controller;

	@Test
	public void gridSaveDropListDelete() throws Exception {
		TemplateEntity template = new TemplateEntity();
		template.setName("sqlt_模板");
		template.setPath("sqlt.ftl");
		assertEquals("保存成功！", controller.save(template, request).getMsg());
		template.setPath("sqlt2.ftl");
		controller.save(template, request);

		TemplateEntity filter = new TemplateEntity();
		filter.setName("sqlt_");
		controller.datagrid(request, response, filter, grid());
		JsonNode grid = written();
		assertEquals(1, grid.get("total").asInt());
		assertEquals("sqlt2.ftl", column(grid, "path").get(0));
		int all = controller.getTemplateDropList(request).size();
		assertTrue(all >= 2);

		// addorupdate puts the loaded template on the request under the attribute template.
		controller.addorupdate(template, request);
		assertEquals("sqlt_模板", ((TemplateEntity) request.getAttribute("template")).getName());
		assertEquals("删除成功！", controller.del(template, request).getMsg());
		assertEquals(all - 1, controller.getTemplateDropList(request).size());
	}
}
