/*
 * Manages data rules kept as a tree linked by parentId. It serves the tree, grid and form screens
 * and the create, update, delete and move actions on them. Whether a rule already exists is judged
 * by StringUtils.hasText on its id. Reads and writes go through the inherited autoService and
 * baseService.
 */
package zenvenex.data.controller;

import java.util.List;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

import welvodor.base.controller.BaseController;
import welvodor.base.model.OutPut;
import welvodor.utility.string.StringUtils;

import zenvenex.data.model.entity.DataRuleEntity;
import zenvenex.data.service.IDataRuleService;

import rxui.easyui.model.DataGrid;
import rxui.helper.TagUtil;
import rxui.json.AjaxJson;

@Controller
@RequestMapping("/dataRule")
public class DataRuleController extends BaseController {

    @Inject
    private IDataRuleService dataRuleService;

    @RequestMapping(params = "dataRuleList")
    public ModelAndView dataRuleList(HttpServletRequest request, String parentId) {
        return new ModelAndView("/data/dataRule/dataRuleList");
    }

    // 获取指定父节点下的 DataRule 列表
    @RequestMapping(params = "dataRuleGroupTree")
    @ResponseBody
    public List<DataRuleEntity> dataRuleGroupTree(HttpServletRequest request, HttpServletResponse response, String id) {
        // Only parentId is set on the example, so the result holds the direct children of node id,
        // not deeper levels.
        DataRuleEntity q = new DataRuleEntity();
        q.setParentId(id);
        return autoService.getList(q);
    }

    // 获取 DataRulelist
    @RequestMapping(params = "datagrid")
    public void datagrid(HttpServletRequest request, HttpServletResponse response, DataRuleEntity dataRule,
                         DataGrid dataGrid) {

        OutPut<Long> total = new OutPut<Long>();
        // The bound rule acts as a query by example over all matching rows, with -1, -1 in place
        // of a page window.
        List<DataRuleEntity> dataRulelist = autoService.getList(-1, -1, dataRule, total);

        dataGrid.setReaults(dataRulelist);
        TagUtil.datagrid(response, dataGrid);
    }

    // 获取DataRule
    @RequestMapping(params = "addorupdate")
    public ModelAndView addorupdate(DataRuleEntity dataRule, HttpServletRequest req) {
        // An id with text loads the stored rule into the form; otherwise the bound values are
        // shown for a new rule.
        if (StringUtils.hasText(dataRule.getId())) {
            dataRule = autoService.get(DataRuleEntity.class, dataRule.getId());
        }
        req.setAttribute("dataRule", dataRule);
        return new ModelAndView("/data/dataRule/dataRule");
    }

    // save dataRule
    @RequestMapping(params = "save")
    @ResponseBody
    public AjaxJson save(DataRuleEntity dataRule, HttpServletRequest request) {
        AjaxJson j = new AjaxJson();
        String message;
        // Updates when the id has text and inserts otherwise; the message is the same either way.
        if (StringUtils.hasText(dataRule.getId())) {
            message = "保存成功！";
            autoService.update(dataRule);
        } else {
            message = "保存成功！";
            autoService.add(dataRule);
        }
        j.setMsg(message);
        return j;
    }

    // 删除dataRule
    @RequestMapping(params = "del")
    @ResponseBody
    public AjaxJson del(DataRuleEntity dataRule, HttpServletRequest request) {
        AjaxJson j = new AjaxJson();
        dataRule = autoService.get(DataRuleEntity.class, dataRule.getId());

        String message = "删除成功！";
        baseService.delete(dataRule, true);
        j.setMsg(message);
        return j;
    }

    // 移动dataRule，变更parentId
    @RequestMapping(params = "move")
    @ResponseBody
    public AjaxJson move(String targetId, String dragId, HttpServletRequest request) {
        AjaxJson j = new AjaxJson();
        // The record moved is the one named by dragId. Its parent becomes targetId, so the dragged
        // rule and the rules under it now hang below the drop target.
        DataRuleEntity target = autoService.get(DataRuleEntity.class, dragId);
        target.setParentId(targetId);
        autoService.update(target);
        String message = "移动成功！";
        j.setMsg(message);
        return j;
    }

    // 获取可选择插入的dataRule（rtype为1）
    @RequestMapping(params = "dataRuleDropList")
    @ResponseBody
    public List<DataRuleEntity> dataRuleDropList(DataRuleEntity dataRule) {
        // Clearing the id keeps a bound id from narrowing the search to one record. rtype is
        // forced to the rule-group type, so only groups that also match any other bound fields are
        // offered.
        dataRule.setId(null);
        dataRule.setRtype(DataRuleEntity.RTYPE_RULE_GROUP);
        return autoService.getList(dataRule);
    }

    @RequestMapping(params = "help")
    public ModelAndView help() {
        return new ModelAndView(
                "/data/dataRule/help");
    }

}
