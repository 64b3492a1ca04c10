<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ include file="/webpage/common/head.jspf"%>
<title>附件管理</title></head><body>
<form id="q">名称 <input name="name"> 业务ID <input name="businessId"> 目录 <input name="catalogId"> 对象 <input name="obj"> <button>查询</button></form>
<div class="bar"><button onclick="App.open('attachment.do?toUpload')">上传</button> <button onclick="App.open('attachment.do?toUploadSingle')">单个上传</button>
<button onclick="App.open('attachment.do?toUploadSingleChunk')">分片上传</button></div>
<table id="grid"></table>
<script>
App.grid({url: 'attachment.do?datagrid', cols: 'name:名称,path:路径,fileLength:大小,createrName:上传人,businessId:业务ID,obj:对象,createTime:上传时间',
	ops: {'下载': function (r) { window.open(App.u(App.fill('attachment.do?download&id={id}', r))); }, '删除': 'del:attachment.do?del&id={id}'}});
</script></body></html>
