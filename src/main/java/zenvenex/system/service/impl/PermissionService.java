/*
 * Decides which resources a user may reach. getGrantUserResIds turns a stored user into a list of
 * resource ids according to the user type. hasBtnPermission checks a resource code against the ids
 * already held by a login user.
 */
package zenvenex.system.service.impl;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import welvodor.base.service.impl.RootService;

import zenvenex.system.model.entity.GrantEntity;
import zenvenex.system.model.entity.REtpResourceEntity;
import zenvenex.system.model.entity.RUserRoleEntity;
import zenvenex.system.model.entity.ResourceEntity;
import zenvenex.system.model.entity.UserEntity;
import zenvenex.system.service.IPermissionService;

import rxui.manager.model.LoginUser;

/**
 * 权限实现类
 * 
 */
@Transactional
@Service
public class PermissionService extends RootService implements IPermissionService {
	/**
	 * Set at startup so the bean can be reached statically; it stays null until init has run.
	 */
	public static PermissionService PERMISSION_SERVICE;

	@PostConstruct
	public void init() {
		PERMISSION_SERVICE = this;
	}


	/**
	 * 获取有权限的ResourceId
	 * 说明：
	 * 超管=>不配permIds
	 * 租户=>拥有租户的所有菜单，无需配permIds
	 * 其它用户=>用户角色对应的资源
	 */
	@Override
	@Transactional(readOnly = true)
	public List<String> getGrantUserResIds(String userId) {
		List<String> permIds = new ArrayList<String>();
		UserEntity user = baseService.get(UserEntity.class, userId);
		if (user == null) {
			// An unknown user id yields an empty list, the same result a super administrator gets.
			return permIds;
		}
		//1、超管=>permIds为空
		if (UserEntity.USER_TYPE0.equals(user.getUserType())){
			// The super administrator gets an empty list here; hasBtnPermission grants this user
			// type everything without looking at ids.
			return permIds;
		}
		//2、租户=>permIds为租户所具有的菜单
		if (UserEntity.USER_TYPE1.equals(user.getUserType())){
			REtpResourceEntity rt = new REtpResourceEntity();
			rt.setEtpId(user.getEtpId());
			rt.setResTypeId(REtpResourceEntity.RES_TYPE_RESOURCE);
			List<REtpResourceEntity> rtList=baseService.getList(rt);
			for(REtpResourceEntity rtId:rtList){
				permIds.add(rtId.getResId());
			}
			return permIds;
		}
		RUserRoleEntity qr = new RUserRoleEntity();
		qr.setUserId(userId);
		List<RUserRoleEntity> roleList = baseService.getList(qr);
		List<String> roleIds = new ArrayList<String>();
		if (!roleList.isEmpty()) {
			for (RUserRoleEntity userRole : roleList) {
				roleIds.add(userRole.getRoleId());
			}
		}
		// Grants are looked up per role and limited to the user's enterprise, so a resource
		// granted by two roles appears twice in the result.
		for (String roleId : roleIds) {
			GrantEntity qg = new GrantEntity();
			qg.setRoleId(roleId);
			qg.setEtpId(user.getEtpId());
			List<GrantEntity> grantList = baseService.getList(qg);
			if (!grantList.isEmpty()) {
				for (GrantEntity grant : grantList) {
					permIds.add(grant.getResourceId());
				}
			}
		}
		
		return permIds;
	}

	@Override
	public boolean hasBtnPermission(String permissionCode, LoginUser loginUser) {
		//超管=>所有权限
		if(UserEntity.USER_TYPE0.equals(loginUser.getUserType())){
			return true;
		}
		//其它用户=>登录用户已拥有的资源
		ResourceEntity rs=new ResourceEntity();
		rs.setRcode(permissionCode);
		// A code that matches no resource denies the button.
		rs=baseService.getUnique(rs);
		if(rs==null){
			return false;
		}
		List<String> perList=loginUser.getPermissions();
		if(perList!=null&&!perList.isEmpty()){
			// Permissions hold resource ids, so the match is against the resource's id, not its
			// code.
			for(String per:perList){
				if(per.equals(rs.getId())){
					return true;
				}
			}	
		}
		
		return false;
	}
}
