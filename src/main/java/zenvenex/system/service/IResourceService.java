package zenvenex.system.service;

import java.util.List;

import welvodor.base.model.OutPut;
import welvodor.base.model.ServiceResult;
import welvodor.utility.tree.TreeNode;

import zenvenex.system.model.entity.ResourceEntity;

import rxui.manager.model.LoginUser;

public interface IResourceService {
	/**
	 * outTotal receives the total match count, and out receives the current page.
	 */
	ServiceResult getList(int start, int limit, String name, String parentId, String rtype, OutPut<Long> outTotal, OutPut<List<ResourceEntity>> out);

	public ServiceResult getResourceTreeList(String name, OutPut<List<TreeNode>> out);

	public List<ResourceEntity> getAllChildList(String resourceId);

	/**
	 * rtype is an Integer resource type and rcode a String resource code, here and in
	 * isGrantToUser.
	 */
	public List<ResourceEntity> getAllListWithGrant(Integer rtype, String rcode, String userId, String roleId);

	public boolean isGrantToUser(Integer rtype, String rcode, String userId);

	public boolean deleteResource(String id);

    public ResourceEntity getUniqueByRCode(String rCode);

    public TreeNode getUserMenu(LoginUser loginUser, String rootId);

    public List<ResourceEntity> getUserEtpResource(LoginUser user);

}
