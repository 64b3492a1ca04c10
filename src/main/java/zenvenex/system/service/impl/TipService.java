package zenvenex.system.service.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import welvodor.base.model.OutPut;
import welvodor.base.service.impl.RootService;
import welvodor.persistent.bridge.Parameter;
import welvodor.persistent.cmd.ICondition;
import welvodor.persistent.cmd.IQueryResult;
import welvodor.persistent.cmd.impl.Condition;
import welvodor.persistent.cmd.impl.Select;
import welvodor.persistent.meta.DataSet;
import welvodor.utility.bean.ObjectUtils;
import welvodor.utility.cache.KeyIteratorCallBack;
import welvodor.utility.cache.MCacheUtils;
import welvodor.utility.cache.MemcachedUtil;
import welvodor.utility.json.DataSetUtils;
import welvodor.utility.string.StringUtils;

import zenvenex.system.cache.WebCache;
import zenvenex.system.constant.TipStatus;
import zenvenex.system.model.TipNum;
import zenvenex.system.model.entity.TipEntity;
import zenvenex.system.service.ITipService;

@Transactional
@Service
public class TipService extends RootService implements ITipService {

	@Override
	public <T extends TipEntity> List<T> getList(int start, int limit, OutPut<Long> total, T entity,
			Map<String, Object> extraParams) {

		ICondition condition = new Condition();

		condition.like("ID", entity.getId());

		condition.like("CREATER", entity.getCreater());

		condition.eq("CREATE_TIME", entity.getCreateTime());

		condition.like("MODIFIER", entity.getModifier());

		condition.eq("MODIFY_TIME", entity.getModifyTime());

		condition.like("ETP_ID", entity.getEtpId());

		condition.eq("RECORD_STATUS", entity.getRecordStatus());

		condition.like("TIP_USER_ID", entity.getTipUserId());

		condition.like("TITLE", entity.getTitle());

		condition.like("URL_ADDRESS", entity.getUrlAddress());

		IQueryResult<T> qrList = new Select().forObject(entity.getClass()).setCondition(condition).setPager(start, limit)
				.selectForResult();

		total.set(qrList.getTotal());

		return qrList.getList();
	}

	/**
	 * 清理所有用户的信息数量
	 */
	@Override
	@PostConstruct
	public void clearUpAllUserTip() {
		String namespace = getTipNameSpace();
		MCacheUtils.clearAll(namespace);
	}

	/**
	 * 初始化用户信息提示数据
	 */
	@Override
	public void initTip(String userId) {
		clearUserTipCache(userId);
		String[] resourceArr = { "owner_resource1", "owner_resource2", "owner_resource3", "owner_resource4" };
		for (int i = 1; i <= resourceArr.length; i++) {
			Parameter parameter = Parameter.create();
			parameter.add("TIP_USER_ID", userId);
			parameter.add("OWNER_RESOURCE", "OWNER_RESOURCE" + i);
			DataSet ds = baseService.getListSetByPage(getNameSpace() + "getUserTipNumList", -1, -1, parameter,
					new OutPut<Long>());
			ds = DataSetUtils.toCamelCase(ds);
			while (ds.next()) {
				String tipUserId = ds.getString("tipUserId");
				String ownerResource = ds.getString("ownerResource" + i);
				Integer num = Integer.parseInt(ds.getObject("ownerResource" + i + "Num").toString());
				updateResourceTipNum(tipUserId, ownerResource, num);
			}
		}
	}

	@Override
	public TipEntity addTip(TipEntity tip) {
		etpAutoService.add(tip);

		TipNum tipNum = getResourceTipNum(tip.getTipUserId(), tip.getOwnerResource1());
		/**
		 * 数据为空则需要进行初始化，初始化已从数据库计入本条提示，不再累加
		 */
		if (tipNum == null) {
			initTip(tip.getTipUserId());
			return tip;
		}

		String[] resourceArr = { tip.getOwnerResource1(), tip.getOwnerResource2(), tip.getOwnerResource3(),
				tip.getOwnerResource4() };
		for (String resourceCode : resourceArr) {
			if (StringUtils.hasText(resourceCode)) {
				updateResourceTipNum(tip.getTipUserId(), resourceCode, 1);
			}
		}

		return tip;
	}

	@Override
	public List<TipEntity> addTips(List<TipEntity> tips) {

		if (ObjectUtils.hasNotLength(tips)) {
			return tips;
		}

		etpAutoService.addBatch(tips);

		// 本批中已从数据库初始化的用户，其提示已全部计入
		Set<String> initUserIds = new HashSet<String>();
		for (TipEntity tip : tips) {
			TipNum tipNum = getResourceTipNum(tip.getTipUserId(), tip.getOwnerResource1());
			/**
			 * 数据为空则需要进行初始化
			 */
			if (tipNum == null) {
				initTip(tip.getTipUserId());
				initUserIds.add(tip.getTipUserId());
			}
			if (initUserIds.contains(tip.getTipUserId())) {
				continue;
			}

			String[] resourceArr = { tip.getOwnerResource1(), tip.getOwnerResource2(), tip.getOwnerResource3(),
					tip.getOwnerResource4() };
			for (String resourceCode : resourceArr) {
				if (StringUtils.hasText(resourceCode)) {
					updateResourceTipNum(tip.getTipUserId(), resourceCode, 1);
				}
			}

		}

		return tips;
	}

	@Override
	public synchronized boolean readTip(String tipId) {
		// 已读的提示不再重复计数
		if (TipStatus.HAS_READ.getVal().equals(baseService.get(TipEntity.class, tipId).getTipStatus())) {
			return true;
		}
		TipEntity tip = new TipEntity();
		tip.setId(tipId);
		tip.setTipStatus(TipStatus.HAS_READ.getVal());
		tip.setReadTime(new Date());

		baseService.update(tip);

		/**
		 * 被阅读后，需要进行数量维护，将给对应资源类型进行计数
		 */
		tip = baseService.get(TipEntity.class, tipId);

		String[] resourceArr = { tip.getOwnerResource1(), tip.getOwnerResource2(), tip.getOwnerResource3(),
				tip.getOwnerResource4() };
		for (String resourceCode : resourceArr) {
			if (StringUtils.hasText(resourceCode)) {
				updateResourceTipNum(tip.getTipUserId(), resourceCode, -1);
			}
		}
		return true;
	}

	@Override
	public synchronized boolean readResourceTip(String userId, String resourceCode) {
		ICondition condition = new Condition();
		condition.eq("TIP_USER_ID", userId);
		condition.bracketl();
		condition.eq("OWNER_RESOURCE1", resourceCode).assembleOr().eq("OWNER_RESOURCE2",
				resourceCode).assembleOr().eq("OWNER_RESOURCE3", resourceCode).assembleOr().eq(
						"OWNER_RESOURCE4", resourceCode);
		condition.bracketr();
		// 只取未读的提示，已读的不再重复计数
		condition.bracketl();
		condition.isNull("TIP_STATUS").assembleOr().eq("TIP_STATUS", TipStatus.UN_READ.getVal());
		condition.bracketr();

		List<TipEntity> list = new Select().forObject(TipEntity.class).setCondition(condition).selectList();

		for (TipEntity tip : list) {

			TipEntity saveTip = new TipEntity();

			saveTip.setId(tip.getId());
			saveTip.setTipStatus(TipStatus.HAS_READ.getVal());

			baseService.update(saveTip);

			String[] resourceArr = { tip.getOwnerResource1(), tip.getOwnerResource2(), tip.getOwnerResource3(),
					tip.getOwnerResource4() };
			for (String r : resourceArr) {
				if (StringUtils.hasText(r)) {
					updateResourceTipNum(tip.getTipUserId(), r, -1);
				}
			}
		}
		return false;
	}

	/**
	 * 获取用户资源提示列表
	 */
	@Override
	public List<TipNum> getUserTipNum(String userId) {

		String namespace = getTipNameSpace();
		List<TipNum> tipList = MCacheUtils.getAll(namespace);

		List<TipNum> tipListReturn = new ArrayList<TipNum>();

		if (StringUtils.isNullOrEmpty(userId)) {
			return tipListReturn;
		}

		if (ObjectUtils.hasLength(tipList)) {
			for (TipNum tip : tipList) {
				if (tip != null && userId.equals(tip.getUserId())) {
					tipListReturn.add(tip);
				}
			}
		}

		return tipListReturn;
	}

	private TipNum getResourceTipNum(String tipUserId, String resourceCode) {

		String namespace = getTipNameSpace();

		return (TipNum) MCacheUtils.get(namespace, resourceCode + "." + tipUserId);
	}

	private TipNum createTipNum(String userId, String resourceCode, int num) {
		TipNum r = new TipNum();
		r.setUserId(userId);
		r.setResourceCode(resourceCode);
		r.setNum(num);

		return r;
	}

	private void updateResourceTipNum(String tipUserId, String resourceCode, int num) {
		String namespace = getTipNameSpace();

		TipNum r = getResourceTipNum(tipUserId, resourceCode);

		if (r == null) {
			r = createTipNum(tipUserId, resourceCode, num);

		} else {
			r.setNum(r.getNum() + num);

		}

		int n = r.getNum();

		if (n < 0) {
			r.setNum(0);
		}

		MCacheUtils.put(namespace, resourceCode + "." + tipUserId, r);
	}

	@Override
	public void replaceResourceTipNum(String tipUserId, String resourceCode, int num) {
		String namespace = getTipNameSpace();

		TipNum r = getResourceTipNum(tipUserId, resourceCode);

		if (r == null) {
			r = createTipNum(tipUserId, resourceCode, num);

		} else {
			r.setNum(num);

		}

		MCacheUtils.put(namespace, resourceCode + "." + tipUserId, r);
	}

	private String getTipNameSpace() {
		return WebCache.getSystemParam("PLATFORM_NAMESPACE") + ".Tip";
	}

	private void clearUserTipCache(final String tipUserId) {
		MemcachedUtil.iterator(new KeyIteratorCallBack() {

			@Override
			public boolean callBack(String key) {

				if (key.indexOf(getTipNameSpace()) > -1 && key.indexOf(tipUserId) > -1) {
					MemcachedUtil.delete(key);
				}

				return true;
			}
		});
	}
}
