/*
 * Declares operations on common type entries arranged as a parent-child tree. They cover lookups
 * by id, code and parent, paged lists, tree building, save, delete, move and a cache refresh. Many
 * methods come in two forms: one returns a list directly, and the other returns a ServiceResult
 * and writes the data into an OutPut holder.
 */
package zenvenex.system.service;

import java.util.List;
import java.util.Map;

import welvodor.base.model.OutPut;
import welvodor.base.model.ServiceResult;
import welvodor.utility.tree.TreeNode;

import zenvenex.system.model.entity.CommonTypeEntity;

public interface ICommonTypeService {

    public void refreshCache();

    public ServiceResult getList(OutPut<List<CommonTypeEntity>> out);

    /**
     * Paging comes from start and limit, and the total match count is written to outTotal.
     * includeParent is a boxed Boolean, so callers may pass null.
     */
    public List<CommonTypeEntity> getList(int start, int limit, String code, String name, String helpCode, String parentId, Boolean includeParent, OutPut<Long> outTotal);

    public List<CommonTypeEntity> getListByParentCode(String parentCode);

    public List<CommonTypeEntity> getListByParentId(String parentId);

    public List<CommonTypeEntity> getListByParentId(int start, int limit, OutPut<Long> outTotal, String parentId);

    public CommonTypeEntity getByCode(String code);

    public CommonTypeEntity getById(String id);

    public ServiceResult getTree(OutPut<List<TreeNode>> out);

    public ServiceResult getAllChild(int start, int limit, String parentId, String name, String code, OutPut<Long> outTotal, OutPut<List<CommonTypeEntity>> out);

    public Long getAllChildCount(String parentId, String name, String code);

    public ServiceResult delete(String id);

    public ServiceResult deleteAllChild(String ids);

    public ServiceResult save(CommonTypeEntity commonType);

    public List<CommonTypeEntity> getAllChildByPCode(String parentCode);

    /**
     * This overload returns a ServiceResult and puts the children, as TreeNode objects, into out.
     * The overload above returns entities directly.
     */
    public ServiceResult getAllChildByPCode(String parentCode, OutPut<List<TreeNode>> out);

    /**
     * extraParams is not read. isCodeRule and includeParent are passed as separate flags.
     */
    public List<TreeNode> getTreeByPCode(String parentCode, boolean isCodeRule, boolean includeParent, Map<String, Object> extraParams);


    /**
     * Here includeParent is the last argument and a primitive boolean. In the paged getList it
     * comes before outTotal and is boxed.
     */
    ServiceResult getChildByPCode(int start, int limit, String parentCode, String helperCode, OutPut<Long> outTotal, OutPut<List<CommonTypeEntity>> out, boolean includeParent);

    public List<String> getNameListByCode(String parentCode);

    /**
     * getValByCode, getCodeByName and getNameByCode all take parentCode first, followed by the
     * value they look up.
     */
    public String getValByCode(String parentCode, String name);

    public String getCodeByName(String parentCode, String name);

    public String getTreeNameByCode(String code, String splitSymbol);

    public String getNameByCode(String parentCode, String val);

    /**
     * targetId comes before dragId, so swapping the arguments reverses the move.
     */
    public void move(String targetId, String dragId);
}
