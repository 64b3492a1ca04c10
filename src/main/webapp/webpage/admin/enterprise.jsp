<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>企业信息</title></head><body><c:set var="e" value="${enterprise}"/>
<form id="f"><input type="hidden" name="id" value="${fn:escapeXml(e.id)}"><input type="hidden" name="resIds"><input type="hidden" name="dataRuleIds"><input type="hidden" name="isOpen" value="${empty e.isOpen ? 0 : e.isOpen}">
<label>企业编码<input name="etpCode" value="${fn:escapeXml(e.etpCode)}" data-check="enterprise.do?checkEtpCode" data-code="${fn:escapeXml(e.etpCode)}"></label>
<label>企业名称<input name="etpName" value="${fn:escapeXml(e.etpName)}" data-check="enterprise.do?checkEtpName" data-code="${fn:escapeXml(e.id)}"></label>
<label>联系电话<input name="linkPhone" value="${fn:escapeXml(e.linkPhone)}"></label>
<label>手机<input name="cellphone" value="${fn:escapeXml(e.cellphone)}"></label>
<label>省<input name="province" value="${fn:escapeXml(e.province)}"></label>
<label>市<input name="city" value="${fn:escapeXml(e.city)}"></label>
<label>区县<input name="district" value="${fn:escapeXml(e.district)}"></label>
<label>地址<input name="address" value="${fn:escapeXml(e.address)}"></label>
<label>排序<input name="sort" value="${e.sort}"></label>
<h4>授权资源</h4><div id="res"></div><h4>授权数据规则</h4><div id="rule"></div>
<p><button>保存</button></p></form>
<script>
var p = {etpId: '${fn:escapeXml(e.id)}'}, res = App.tree({el: '#res', url: 'enterprise.do?getEtpResourceTree', params: p, check: true}),
	rule = App.tree({el: '#rule', url: 'enterprise.do?getEtpDataRuleTree', params: p, check: true});
App.form('enterprise.do?saveAndGrantSource', function (f) { f.resIds.value = res.ids(); f.dataRuleIds.value = rule.ids(); });
</script></body></html>
