package welvodor.base.service;

import java.util.List;

import welvodor.base.model.TreeEntity;

/**
 * 树业务的底层定义接口
 */
public interface ITreeService<T extends TreeEntity> {

    /**
     * 通过父节点id获取子节点列表
     * 
     * @return 子节点列表
     */
    List<T> getChildList(Class<T> cls, String parentId, boolean containChild);

    /**
     * 获取父节点
     * 
     * @param cls
     *            节点实体类
     * @param childId
     *            子节点ID
     * @return 父节点
     */
    T getParent(Class<T> cls, String childId);

    /**
     * 获取全部父节点
     * 
     * @param cls
     *            节点实体类
     * @param childId
     *            子节点ID
     * @return 全部父节点
     */
    List<T> getAllParent(Class<T> cls, String childId);
}
