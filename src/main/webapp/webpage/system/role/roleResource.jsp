<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>角色授权</title></head><body><c:set var="rid" value="${fn:escapeXml(roleId)}"/>
<div class="bar"><button onclick="App.post('role.do?saveRoleRes', {roleId: '${rid}', resIds: t.ids()}, App.done)">保存授权</button></div>
<div id="tree"></div>
<script>var t = App.tree({url: 'resource.do?roleResTree', params: {roleId: '${rid}'}, check: true});</script>
</body></html>
