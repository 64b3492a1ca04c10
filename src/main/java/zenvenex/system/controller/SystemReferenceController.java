/*
 * Exposes per-user tip counters under /systemReference. Every call is keyed by the session login
 * user's id, never by a request parameter, and ITipService does the counting, initialization and
 * read-marking.
 */
package zenvenex.system.controller;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import welvodor.base.controller.BaseController;

import zenvenex.system.model.TipNum;
import zenvenex.system.service.ITipService;

import rxui.json.AjaxJson;
import rxui.manager.model.LoginUser;

@Controller
@RequestMapping("/systemReference")
public class SystemReferenceController extends BaseController {
	
	@Inject
	private ITipService tipService;
	
	/**
	 * 获取系统数据
	 */
	@RequestMapping(params = "getSystemReference")
	@ResponseBody
	public Map<String, Object> getSystemReference() {
		// The reply is a map whose only key, "tips", holds the user's TipNum list.
		Map<String, Object> result = new HashMap<>();
		LoginUser loginUser = this.getLoginUser();
		
		//用户的提示数
		List<TipNum> tipNumList = tipService.getUserTipNum(loginUser.getId());
		
		result.put("tips", tipNumList);
		
		return result;
	}
	
	/**
	 * 初始化当前用户的提示数
	 */
	@RequestMapping(params = "initResourceTip")
	@ResponseBody
	public AjaxJson initResourceTip() {
		LoginUser user = this.getLoginUser();
		// The reply is an empty AjaxJson whatever initTip does, as long as it returns without
		// throwing.
		tipService.initTip(user.getId());
		return new AjaxJson();
	}
	
	/**
	 * 将当前用户在该资源上的提示标记为已读
	 */
	@RequestMapping(params = "readResourceTip")
	@ResponseBody
	public AjaxJson readResourceTip(String resourceCode) {
		AjaxJson j = new AjaxJson();
		LoginUser loginUser = this.getLoginUser();
		// resourceCode is passed as received, paired with the session user's id.
		tipService.readResourceTip(loginUser.getId(), resourceCode);
		return j;
	}
}
