/*
 * Manages tip records under /tip: a grid listing, an edit form, and save and delete. The grid
 * filter is pinned to the session user's id. Saving an existing tip and deleting both reload the
 * stored record first, and they refuse the call with success false when the stored owner is
 * another user.
 */
package zenvenex.system.controller;

import java.util.List;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

import welvodor.base.controller.BaseController;
import welvodor.base.model.OutPut;
import welvodor.utility.string.StringUtils;

import zenvenex.system.model.entity.TipEntity;
import zenvenex.system.service.ITipService;

import rxui.easyui.model.DataGrid;
import rxui.helper.TagUtil;
import rxui.json.AjaxJson;
import rxui.manager.model.LoginUser;

@Controller
@RequestMapping("/tip")
public class TipController extends BaseController {

	@Inject
	private ITipService tipService;

	@RequestMapping(params = "tipList")
	public ModelAndView tipList(HttpServletRequest request) {
		return new ModelAndView("system/tip/tipList");
	}

	@RequestMapping(params = "datagrid")
	public void datagrid(HttpServletRequest request, HttpServletResponse response, TipEntity tip, DataGrid dataGrid) {
		OutPut<Long> total = new OutPut<>();
		
		LoginUser loginUser = this.getLoginUser();
		// tipUserId is overwritten with the session user's id, so the grid can show only the
		// caller's tips whatever the request sent; the trailing null is passed to the service
		// unchanged.
		tip.setTipUserId(loginUser.getId());
		List<TipEntity> tiplist = tipService.getList(dataGrid.getStart(), dataGrid.getRows(), total, tip, null);

		dataGrid.setReaults(tiplist);
		dataGrid.setTotal(total.get());
		TagUtil.datagrid(response, dataGrid);
	}

	@RequestMapping(params = "addorupdate")
	public ModelAndView addorupdate(TipEntity tip, HttpServletRequest req) {
		if (StringUtils.hasText(tip.getId())) {
			// A non-blank id loads the stored tip for editing; otherwise the bound entity is a
			// blank form.
			tip = autoService.get(TipEntity.class, tip.getId());
		}
		req.setAttribute("tip", tip);
		return new ModelAndView("system/tip/tip");
	}

	@RequestMapping(params = "save")
	@ResponseBody
	public AjaxJson save(TipEntity tip, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		String message;
		if (StringUtils.hasText(tip.getId())) {
			// Ownership is checked against the stored owner, not the submitted one. When no stored
			// tip is found, the check is skipped and the update proceeds.
			TipEntity stored = autoService.get(TipEntity.class, tip.getId());
			if (stored != null && !getLoginUser().getId().equals(stored.getTipUserId())) {
				j.setSuccess(false);
				j.setMsg("您无权限进行此操作！");
				return j;
			}
			message = "保存成功！";
			autoService.update(tip);
		} else {
			message = "保存成功！";
			// New tips are added exactly as bound from the request.
			autoService.add(tip);
		}
		j.setMsg(message);
		return j;
	}

	@RequestMapping(params = "del")
	@ResponseBody
	public AjaxJson del(String id, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		TipEntity stored = autoService.get(TipEntity.class, id);
		// The same owner rule as save applies: another user's tip is rejected before any delete,
		// and a missing record goes on to delete by id.
		if (stored != null && !getLoginUser().getId().equals(stored.getTipUserId())) {
			j.setSuccess(false);
			j.setMsg("您无权限进行此操作！");
			return j;
		}
		String message = "删除成功！";
		autoService.delete(TipEntity.class, id);
		j.setMsg(message);
		return j;
	}
}
