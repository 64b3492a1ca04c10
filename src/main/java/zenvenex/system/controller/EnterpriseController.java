/*
 * Backs the operations console for enterprises: a paged listing, the edit form, save with granted
 * resources and data rules, open, stop and delete actions, uniqueness checks for code and name,
 * and the checked trees used to pick grants. The grant trees load every resource or data rule.
 * They then mark as checked those linked to the enterprise through REtpResourceEntity rows of the
 * matching type. Only USER_TYPE0 users may open the console main page. enterFromRoot swaps the
 * session's loginUser for one logged into a chosen enterprise.
 */
package zenvenex.system.controller;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

import welvodor.base.controller.BaseController;
import welvodor.base.model.OutPut;
import welvodor.base.model.ServiceResult;
import welvodor.persistent.bridge.Parameter;
import welvodor.persistent.cmd.impl.NativeQuery;
import welvodor.utility.string.StringUtils;

import zenvenex.data.model.entity.DataRuleEntity;
import zenvenex.system.model.entity.EnterpriseEntity;
import zenvenex.system.model.entity.REtpResourceEntity;
import zenvenex.system.model.entity.ResourceEntity;
import zenvenex.system.model.entity.UserEntity;
import zenvenex.system.service.IEnterpriseService;
import zenvenex.system.service.IUserService;
import zenvenex.system.service.impl.PermissionService;

import rxui.common.model.ValidForm;
import rxui.easyui.model.DataGrid;
import rxui.helper.TagUtil;
import rxui.helper.oConvertUtils;
import rxui.json.AjaxJson;
import welvodor.xxs.WebContext;
import rxui.manager.model.LoginUser;

@Controller
@RequestMapping("/enterprise")
public class EnterpriseController extends BaseController {

	/**
	 * Handles saving with grants, and opening and stopping enterprises.
	 */
	@Inject
	private IEnterpriseService enterpriseService;
	/**
	 * Used only by enterFromRoot to log in to the target enterprise.
	 */
	@Inject
	private IUserService userService;
	
	@RequestMapping(params = "enterpriseList")
	public ModelAndView enterpriseList(HttpServletRequest request, String parentId) {
		return new ModelAndView("/admin/enterpriseList");
	}
	/**
	 *	easyuiAJAX请求企业列表数据
	 *
	 */
	@RequestMapping(params = "datagrid")
	public void datagrid(HttpServletRequest request, HttpServletResponse response, EnterpriseEntity enterprise,
			DataGrid dataGrid) {
		OutPut<Long> total = new OutPut<Long>();

		// The code and name filters are passed by name to the named query getNameSpace() plus
		// "datagrid"; the total comes back through the holder.
		Parameter parameter=Parameter.create();
		parameter.add("etpCode",enterprise.getEtpCode());
		parameter.add("etpName",enterprise.getEtpName());
		
		List<EnterpriseEntity> enterpriselist = baseService.getListByPage(getNameSpace() + "datagrid", dataGrid.getStart(),
				dataGrid.getRows(), parameter, total);

		dataGrid.setReaults(enterpriselist);
		dataGrid.setTotal(total.get());
		TagUtil.datagrid(response, dataGrid);
	}
	/**
	 * 企业录入页面打开
	 * 
	 * @return
	 */
	@RequestMapping(params = "addorupdate")
	public ModelAndView addorupdate(EnterpriseEntity enterprise, HttpServletRequest req) {
		// Without an id, the bound empty entity is shown as an add form.
		if (StringUtils.hasText(enterprise.getId())) {
			enterprise = autoService.get(EnterpriseEntity.class, enterprise.getId());
		}
		req.setAttribute("enterprise", enterprise);
		return new ModelAndView("/admin/enterprise");
	}
	
	/**
	 * 企业添加修改
	 * 
	 * @param enterprise
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "saveAndGrantSource")
	@ResponseBody
	public AjaxJson saveAndGrantSource(EnterpriseEntity enterprise,String resIds,String dataRuleIds, HttpServletRequest request) {
		// resIds and dataRuleIds go to the service unchanged. A non-zero error code replaces the
		// default message and marks the reply failed.
		ServiceResult sr=enterpriseService.saveAndGrantSource(enterprise,resIds,dataRuleIds);
		AjaxJson j = new AjaxJson();
		String msg = "保存成功！";
		if(sr.getErrorCode()!=0){
			msg=sr.getErrorMsg();
			j.setSuccess(false);
		}
		j.setMsg(msg);
		return j;
	}
	/**
	 * 开通企业
	 * @return
	 */
	@RequestMapping(params="openEnterprise")
	@ResponseBody
	public AjaxJson openEnterprise(String id){
		AjaxJson j = new AjaxJson();
		// false is reported as the enterprise already being open.
		boolean f=enterpriseService.openEnterprise(id);
		String message;
		if(f){
			message = "成功开通！";
		}
		else{
			message = "企业已开通，不能重复开通！";
		}
		j.setMsg(message);
		return j;
		
	}
	
	/**
	 * 停用企业
	 * @return
	 */
	@RequestMapping(params="stopEnterprise")
	@ResponseBody
	public AjaxJson stopEnterprise(String id){
		AjaxJson j = new AjaxJson();
		// false is reported as the enterprise already being stopped, and the user is told to
		// refresh the grid.
		boolean f=enterpriseService.stopEnterprise(id);
		String message;
		if(f){
			message = "成功停用！";
		}
		else{
			message = "企业已停用，不用重复操作！尝试刷新表格！";
		}
		j.setMsg(message);
		return j;
		
	}
	/**
	 * 企业删除
	 * 
	 * @param enterprise
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "del")
	@ResponseBody
	public AjaxJson del(EnterpriseEntity enterprise, HttpServletRequest request) {
		AjaxJson j = new AjaxJson();
		// Reloads by id so delete receives the stored entity rather than the bound form object.
		enterprise = autoService.get(EnterpriseEntity.class, enterprise.getId());
		String message = "删除成功！";
		autoService.delete(enterprise,false);
		j.setMsg(message);
		return j;
	}

	/**
	 * 检测企业编码是否重复
	 * @param request
	 * @return
	 */
	@RequestMapping(params = "checkEtpCode")
	@ResponseBody
	public ValidForm checkEtpCode(HttpServletRequest request){
		// A ValidForm left untouched lets the value pass; setting status "n" with info rejects it.
		ValidForm v=new ValidForm();
		//企业输入框编码值
		String etpCode=oConvertUtils.getString(request.getParameter("param"));
		//旧有编码值
		String code=oConvertUtils.getString(request.getParameter("code"));
		// param is the typed code and code is the previous value. An unchanged code passes without
		// a query, so editing an enterprise does not clash with itself.
		if(etpCode.equals(code)){
			return v;
		}
		EnterpriseEntity q=new EnterpriseEntity();
		q.setEtpCode(etpCode);
		// Any stored enterprise with the same code rejects the value.
		List<EnterpriseEntity> etpList=autoService.getList(q);
		if(etpList !=null && etpList.size()>0 && !code.equals(etpCode)){
			v.setInfo("企业编码已存在");
			v.setStatus("n");
		}
		return v;
	}

	@RequestMapping(params = "checkEtpName")
	@ResponseBody
	public ValidForm checkEtpName(HttpServletRequest request){
		ValidForm v=new ValidForm();
		//企业输入框名称值
		String etpName=oConvertUtils.getString(request.getParameter("param"));
		//企业ID
		String code=oConvertUtils.getString(request.getParameter("code"));
		// Here code carries the enterprise id. If that enterprise exists and its name is
		// unchanged, the check passes at once.
		EnterpriseEntity q=baseService.get(EnterpriseEntity.class, code);
		if(q !=null){
			if(etpName.equals(q.getEtpName())){
				return v;
			}
		}
		q=new EnterpriseEntity();
		q.setEtpName(etpName);
		// Otherwise, any enterprise with the same name rejects the value.
		List<EnterpriseEntity> etpList=autoService.getList(q);
		if(etpList !=null && etpList.size()>0 && !code.equals(etpName)){
			v.setInfo("企业编码已存在");
			v.setStatus("n");
		}
		return v;
	}
	/**
	 * 根据企业ID获取资源资源树
	 * @param etpId
	 * @return
	 */
	@RequestMapping(params = "getEtpResourceTree")
	@ResponseBody
	public List<ResourceEntity> getEtpResourceTree(HttpServletRequest request,String etpId) {
		List<ResourceEntity> resAllList=new ArrayList<>();
		// Every resource is loaded by SQL in sort order, so the tree keeps that order whether or
		// not an enterprise is given.
		NativeQuery query= new NativeQuery(ResourceEntity.class, "select * from sys_resource order by sort");
		resAllList=query.selectList();
		// With no enterprise id nothing is marked, which suits the add form.
		if(StringUtils.isNullOrEmpty(etpId)){
			return resAllList;
		}
		REtpResourceEntity rEtp=new REtpResourceEntity();
		rEtp.setEtpId(etpId);
		rEtp.setResTypeId(REtpResourceEntity.RES_TYPE_RESOURCE);
		List<REtpResourceEntity> rEtpResList=baseService.getList(rEtp);
		// Each grant row flags the resource with the same id as checked, and break stops at the
		// first match. This costs at most grants times resources comparisons.
		for(REtpResourceEntity rEtpRes:rEtpResList){
			for(ResourceEntity rEntity:resAllList){
				if(rEntity.getId().equals(rEtpRes.getResId())){
					rEntity.setChecked(true);
					break;
				}
			}
		}
		
		return resAllList;
	}
	/**
	 * 根据企业ID获取数据规则树
	 * @param etpId
	 * @return
	 */
	@RequestMapping(params = "getEtpDataRuleTree")
	@ResponseBody
	public List<DataRuleEntity> getEtpDataRuleTree(HttpServletRequest request,String etpId) {
		// Same marking as the resource tree, but over all data rules and the grant rows of the
		// data-rule type.
		List<DataRuleEntity> allList=autoService.getList(new DataRuleEntity());
		if(StringUtils.isNullOrEmpty(etpId)){
			return allList;
		}
		REtpResourceEntity rEtp=new REtpResourceEntity();
		rEtp.setEtpId(etpId);
		rEtp.setResTypeId(REtpResourceEntity.RES_TYPE_DATA_RULE);
		List<REtpResourceEntity> rEtpResList=baseService.getList(rEtp);
		for(REtpResourceEntity rEtpRes:rEtpResList){
			for(DataRuleEntity rEntity:allList){
				if(rEntity.getId().equals(rEtpRes.getResId())){
					rEntity.setChecked(true);
					break;
				}
			}
		}
		return allList;
	}
	/**
	 * 运营平台后台首页
	 * @param request
	 * @return
	 */
	@RequestMapping(params="main")
	public ModelAndView main(HttpServletRequest request){
		// Users of any type other than USER_TYPE0 are redirected to the login page with noAuth.
		Integer userType=getLoginUser().getUserType();
		if(!UserEntity.USER_TYPE0.equals(userType)){
			return new ModelAndView("redirect:/login.do?noAuth");
		}
		return new ModelAndView("/admin/main");
	}
	/**
	 * 运营平台后台系统首页
	 * @param request
	 * @return
	 */
	@RequestMapping(params="home")
	public ModelAndView home(HttpServletRequest request){
		return new ModelAndView("/admin/home");
	}
	/**
	 * 运营平台登陆用户管理员以管理员的身份进入企业
	 * @param request
	 * @return
	 */
	@RequestMapping(params="enterFromRoot")
	@ResponseBody
	public AjaxJson enterFromRoot(HttpServletRequest request,String etpCode){
		AjaxJson j=new AjaxJson();
		HttpSession session = WebContext.getSession();
		LoginUser currUser=getLoginUser();
		// USER_TYPE0 users skip the check. Other users need the ENTER_FROM_ROOT button permission,
		// or they get a failed reply before the session is touched.
		if(!UserEntity.USER_TYPE0.equals(currUser.getUserType())){
			boolean f=PermissionService.PERMISSION_SERVICE.hasBtnPermission("ENTER_FROM_ROOT", currUser);
			if(!f){
				j.setSuccess(false);
				j.setMsg("您无权限进行此操作！");
				return j;
			}
		}
		// The old login is removed before the new one is made, so if login yields no user the
		// session is left with no loginUser.
		session.removeAttribute("loginUser");
		OutPut<LoginUser> loginUser=new OutPut<>();
		// etpCode fills two argument positions and false is passed as the last flag; the resulting
		// LoginUser comes back through the loginUser holder.
		userService.login(request,etpCode,etpCode,null,loginUser,false);
		if(loginUser.get()!=null){
			session.setAttribute("loginUser", loginUser.get());
		}
		// The reply carries no message on this path, whether or not a user was logged in.
		return j;
		
	}
	
}
