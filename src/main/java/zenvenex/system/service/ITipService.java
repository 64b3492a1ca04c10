package zenvenex.system.service;

import java.util.List;
import java.util.Map;

import welvodor.base.model.OutPut;

import zenvenex.system.model.TipNum;
import zenvenex.system.model.entity.TipEntity;

public interface ITipService {
    /**
     * extField adds query conditions on top of the entity's own fields. outTotal receives the
     * total count.
     */
    public <T extends TipEntity> List<T> getList(int page, int rows, OutPut<Long> outTotal, T entity, Map<String, Object> extField);

    public void clearUpAllUserTip();

    public void initTip(String userId);

    public TipEntity addTip(TipEntity tipEntity);

    public List<TipEntity> addTips(List<TipEntity> tipEntityList);

    public boolean readTip(String id);

    public boolean readResourceTip(String userId, String rCode);

    public List<TipNum> getUserTipNum(String userId);

    /**
     * The count i is applied for one person and one resource code.
     */
    public void replaceResourceTipNum(String personId, String rCode, int i);
}
