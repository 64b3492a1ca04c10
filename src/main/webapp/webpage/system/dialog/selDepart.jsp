<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>选择部门</title></head><body>
<div class="bar"><button onclick="App.back(t.ids(), t.names())">确定</button> <button onclick="window.close()">取消</button></div>
<div id="tree"></div>
<script>var t = App.tree({url: 'depart.do?departtree', params: {includeParent: false}, check: true, single: ${isSingle == true}, sel: '${fn:escapeXml(objIds)}'});</script>
</body></html>
