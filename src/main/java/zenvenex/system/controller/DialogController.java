/*
 * Opens the selection dialogs for departments, roles, users and positions, and supplies the role
 * list they use. Each dialog handler copies isSingle and objIds onto the request for its view. The
 * user dialog also turns the preselected ids into names and hands the view a ready-made array
 * literal in selRows.
 */
package zenvenex.system.controller;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

import welvodor.base.controller.BaseController;
import welvodor.base.model.OutPut;
import welvodor.utility.tree.TreeNode;

import zenvenex.system.model.entity.RoleEntity;
import zenvenex.system.model.entity.UserEntity;
import zenvenex.system.service.IRoleService;

@Controller
@RequestMapping("/dialog")
public class DialogController extends BaseController{
	
	/**
	 * Source of the roles listed by loadRole.
	 */
	@Inject
	private IRoleService roleService;
	/**
	 * 弹出部门选择窗口
	 * @return
	 */
	@RequestMapping(params = "selDepart")
	public ModelAndView selDepart(HttpServletRequest req,Boolean isSingle,String objIds){
		req.setAttribute("isSingle", isSingle);
		req.setAttribute("objIds", objIds);
		return new ModelAndView("/system/dialog/selDepart");
	}
	/**
	 * 弹出角色选择窗口
	 * @return
	 */
	@RequestMapping(params = "selRole")
	public ModelAndView selRole(HttpServletRequest req,Boolean isSingle,String objIds){
		req.setAttribute("isSingle", isSingle);
		req.setAttribute("objIds", objIds);
		return new ModelAndView("/system/dialog/selRole");
	}
	
	/**
	 * 弹出用户选择窗口
	 * @return
	 */
	@RequestMapping(params = "selUser")
	public ModelAndView selUser(HttpServletRequest req,String hideTabs,Boolean isSingle,String objIds){
		req.setAttribute("isSingle", isSingle);
		req.setAttribute("objIds", objIds);
		// For objIds "u1,u2" with both users found, this builds
		// [{'id':'u1','realName':'Ann'},{'id':'u2','realName':'Bo'}]. The values sit inside
		// single-quoted strings, which is why each passes through escapeJs.
		StringBuffer selUser=new StringBuffer("[");
		if(StringUtils.hasText(objIds)){
			String[] objIdArray=objIds.split(",");
			int i=0;
			for(String objId:objIdArray){
				UserEntity u=baseService.get(UserEntity.class, objId);
				// An id with no matching user adds no object to the array.
				if(u!=null){
					selUser.append("{'id':'"+escapeJs(objId)+"','realName':'"+escapeJs(u.getRealName())+"'}");
				}
				if(i!=objIdArray.length-1){
					selUser.append(",");
				}
				i++;
			}
		}
		selUser.append("]");
		req.setAttribute("selRows", selUser.toString());
		req.setAttribute("hideTabs", hideTabs);
		return new ModelAndView("/system/dialog/selUser");
	}

	/**
	 * 转义后可安全放入单引号JS字符串
	 */
	private static String escapeJs(String value){
		// Backslashes are escaped first, so the backslashes added for quotes are not doubled
		// again. '<' becomes \x3c. A null value becomes the text "null" through String.valueOf.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3c");
	}
	
	/**
	 * 弹出职位选择窗口
	 * @return
	 */
	@RequestMapping(params = "selPosition")
	public ModelAndView selPosition(HttpServletRequest req,Boolean isSingle,String objIds){
		req.setAttribute("isSingle", isSingle);
		req.setAttribute("objIds", objIds);
		return new ModelAndView("/system/dialog/selPosition");
	}
	/**
	 * 加载当前企业的所有角色
	 * @return
	 */
	@RequestMapping(params="loadRole")
	@ResponseBody
	public List<TreeNode> loadRole(){
		// An empty RoleEntity sets no filter fields, and -1 for start and rows requests every
		// role; the results arrive in list.
		RoleEntity role=new RoleEntity();
		OutPut<Long> total=new OutPut<>();
		OutPut<List<RoleEntity>> list=new OutPut<>();
		roleService.getRoleList(-1, -1, role, total, list);
		List<TreeNode> treeNodeList=new ArrayList<>();
		for(RoleEntity r:list.get()){
			// Role nodes carry only an id and text, with no parent, so the tree is flat.
			TreeNode t=new TreeNode();
			t.setId(r.getId());
			t.setText(r.getName());
			treeNodeList.add(t);
		}
		return treeNodeList;
	}
	
	
	
}
