<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>菜单</title></head><body><div id="tree"></div>
<script>App.tree({url: 'resource.do?getUserMenu', text: 'text', click: function (n) { if (n.url) (parent.App || App).go(n.url); }});</script>
</body></html>
