package zenvenex.system.service;

import java.util.List;

import welvodor.base.model.OutPut;
import welvodor.base.model.ServiceResult;
import welvodor.utility.tree.TreeNode;

import zenvenex.system.model.entity.ResourceEntity;

import rxui.manager.model.LoginUser;

public interface IResourceService {
	/**
	 * getCount receives the total match count, and out receives the current page.
	 */
	ServiceResult getList(int page, int rows, String id, String resultId, String parentId, OutPut<Long> getCount, OutPut<List<ResourceEntity>> out);

	public ServiceResult getResourceTreeList(String parentId, OutPut<List<TreeNode>> out);

	public List<ResourceEntity> getAllChildList(String resourceId);

	/**
	 * entityId is an Integer here, while isGrantToUser takes id as an Integer and entityId as a
	 * String.
	 */
	public List<ResourceEntity> getAllListWithGrant(Integer entityId, String roleId, String userId, String etpId);

	public boolean isGrantToUser(Integer id, String entityId, String userId);

	public boolean deleteResource(String id);

    public ResourceEntity getUniqueByRCode(String rCode);

    public TreeNode getUserMenu(LoginUser loginUser, String currentEtp);

    public List<ResourceEntity> getUserEtpResource(LoginUser user);

}
