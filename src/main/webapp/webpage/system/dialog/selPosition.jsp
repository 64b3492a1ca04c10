<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>选择职位</title></head><body>
<div class="bar"><button onclick="App.back(g.ids(), g.names())">确定</button> <button onclick="window.close()">取消</button></div>
<table id="grid"></table>
<script>var g = App.grid({url: 'commonType.do?getListByParentCode', params: {parentCode: 'POSITION'}, rows: 1000, check: true, single: ${isSingle == true}, sel: '${fn:escapeXml(objIds)}', cols: 'name:职位,code:编码'});</script>
</body></html>
