package zenvenex.system.service;

import java.util.List;
import java.util.Map;

import welvodor.base.model.OutPut;
import welvodor.base.model.ServiceResult;
import welvodor.utility.tree.TreeNode;

import zenvenex.system.model.entity.CommonTypeEntity;

/**
 * Many lookups come in two forms. One returns the data directly. The other returns a ServiceResult
 * and passes the data through an OutPut holder.
 */
public interface ICommonTypeService {

    public void refreshCache();

    public ServiceResult getList(OutPut<List<CommonTypeEntity>> out);

    /**
     * The paged query reports its total match count through outTotal, separately from the returned
     * page.
     */
    public List<CommonTypeEntity> getList(int page, int rows, String parentId, String name, String id, String value, Boolean enabled, OutPut<Long> outTotal);

    public List<CommonTypeEntity> getListByParentCode(String parentCode);

    public List<CommonTypeEntity> getListByParentId(String parentId);

    public List<CommonTypeEntity> getListByParentId(int page, int rows, OutPut<Long> outTotal, String parentId);

    public CommonTypeEntity getByCode(String code);

    public CommonTypeEntity getById(String id);

    public ServiceResult getTree(OutPut<List<TreeNode>> out);

    public ServiceResult getAllChild(int page, int rows, String name, String parentId, String id, OutPut<Long> outTotal, OutPut<List<CommonTypeEntity>> out);

    public Long getAllChildCount(String parentId, String name, String id);

    public ServiceResult delete(String Id);

    public ServiceResult deleteAllChild(String Id);

    public ServiceResult save(CommonTypeEntity code);

    public List<CommonTypeEntity> getAllChildByPCode(String parentCode);

    public ServiceResult getAllChildByPCode(String parentCode, OutPut<List<TreeNode>> out);

    /**
     * sortMap sets the ordering of the returned tree. withLeaf and all are passed as separate
     * flags.
     */
    public List<TreeNode> getTreeByPCode(String parentCode, boolean withLeaf, boolean all, Map<String, Object> sortMap);


    ServiceResult getChildByPCode(int page, int rows, String parentCode, String name, OutPut<Long> outTotal, OutPut<List<CommonTypeEntity>> out, boolean withVal);

    public List<String> getNameListByCode(String parentCode);

    public String getValByCode(String parentCode, String code);

    public String getCodeByName(String parentCode, String name);

    public String getTreeNameByCode(String code, String exclude);

    public String getNameByCode(String id, String exclude);

    public void move(String id, String newParentId);
}
