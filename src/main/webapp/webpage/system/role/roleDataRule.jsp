<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>角色数据规则</title></head><body><c:set var="rid" value="${fn:escapeXml(roleId)}"/>
<div class="bar"><button onclick="App.post('role.do?saveDataRule', {roleId: '${rid}', ruleIds: t.ids()}, App.done)">保存</button></div>
<div id="tree"></div>
<script>var t = App.tree({url: 'role.do?roleDataRuleTree', params: {roleId: '${rid}'}, check: true, label: function (n) { return n.name + (n.code ? ' [' + n.code + ']' : ''); }});</script>
</body></html>
