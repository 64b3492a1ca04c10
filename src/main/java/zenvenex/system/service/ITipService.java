package zenvenex.system.service;

import java.util.List;
import java.util.Map;

import welvodor.base.model.OutPut;

import zenvenex.system.model.TipNum;
import zenvenex.system.model.entity.TipEntity;

public interface ITipService {
    /**
     * extraParams is not read; only the entity's own fields become query conditions. outTotal
     * receives the total count.
     */
    public <T extends TipEntity> List<T> getList(int start, int limit, OutPut<Long> outTotal, T entity, Map<String, Object> extraParams);

    public void clearUpAllUserTip();

    public void initTip(String userId);

    public TipEntity addTip(TipEntity tipEntity);

    public List<TipEntity> addTips(List<TipEntity> tipEntityList);

    public boolean readTip(String id);

    public boolean readResourceTip(String userId, String rCode);

    public List<TipNum> getUserTipNum(String userId);

    /**
     * num replaces the count for one user and one resource code.
     */
    public void replaceResourceTipNum(String tipUserId, String resourceCode, int num);
}
