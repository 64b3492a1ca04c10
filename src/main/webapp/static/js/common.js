/* 公共脚本：表格、表单、树、弹窗、选择对话框、上传、菜单。App.ctx 由页面头设置。 */
var App = window.App || {};
App.ctx = App.ctx || '';
App.grids = [];
App.trees = [];
/** 相对上下文根的地址 */
App.u = function (u) { return /^(https?:)?\/\//.test(u) ? u : App.ctx + '/' + String(u).replace(/^\//, ''); };
App.esc = function (v) { return v == null ? '' : String(v).replace(/[&<>"']/g, function (c) { return '&#' + c.charCodeAt(0) + ';'; }); };
/** 'a.do?x&id={id}' 中的 {字段} 换成对象的值 */
App.fill = function (t, o) { return t.replace(/\{(\w+)\}/g, function (m, k) { return encodeURIComponent(o && o[k] != null ? o[k] : ''); }); };
App.json = function (t) { try { return typeof t == 'string' ? JSON.parse(t) : t; } catch (e) { return null; } };
App.fail = function (x) { alert('请求失败：' + x.status + ' ' + String(x.responseText || '').replace(/<[^>]*>/g, ' ').replace(/\s+/g, ' ').slice(0, 200)); };
/** 会话失效的应答 {sessionState:0,errorMsg} */
App.auth = function (j) {
	if (j && j.sessionState === 0) { alert(j.errorMsg); top.location = App.u('login.do?login'); return false; }
	return true;
};
App.get = function (url, data, cb) {
	return $.ajax({url: App.u(url), data: data, dataType: 'json', cache: false}).done(function (j) { if (App.auth(j) && cb) cb(j); }).fail(App.fail);
};
/** 提交并显示 AjaxJson 的 msg；quiet 时只显示失败信息；成功时调用 cb */
App.post = function (url, data, cb, quiet) {
	return $.ajax({url: App.u(url), type: 'POST', data: data, dataType: 'json'}).done(function (j) {
		if (!App.auth(j)) return;
		if (!quiet || j.success === false) alert(j.msg || (j.success === false ? '操作失败' : '操作成功'));
		if (j.success !== false && cb) cb(j);
	}).fail(App.fail);
};
App.refresh = function () {
	$.each(App.grids, function (i, g) { g.load(); });
	$.each(App.trees, function (i, t) { t.load(); });
};
/** 刷新打开本窗口的页面 */
App.reopen = function () { var o = window.opener; try { if (o && o.App && o.App.refresh) o.App.refresh(); } catch (e) {} };
/** 表单窗口保存成功后：刷新打开者并关闭 */
App.done = function () { if (window.opener) { App.reopen(); window.close(); } };
App.open = function (u, w, h) {
	return window.open(App.u(u), '_blank', 'width=' + (w || 760) + ',height=' + (h || 560) + ',resizable=yes,scrollbars=yes');
};
/** 在主框架的内容区打开 */
App.go = function (u) { var f = $('#content'); if (f.length) f.attr('src', App.u(u)); else location.href = App.u(u); };
/** 动作：函数，或 'open:地址'、'go:地址'、'del:地址'、'post:地址|确认提示'，地址中 {字段} 取自行/节点 */
App.run = function (s, r) {
	if (typeof s == 'function') return s(r);
	var m = /^(\w+):([^|]*)\|?(.*)$/.exec(s), u = App.fill(m[2], r);
	if (m[1] == 'open') return App.open(u);
	if (m[1] == 'go') return App.go(u);
	if (m[3] && !confirm(m[3])) return;
	if (m[1] == 'del' && !confirm('确定删除吗？')) return;
	App.post(u, null, App.refresh);
};
/** 批量操作选中行：key=选中的id（逗号隔开） */
App.batch = function (url, key, tip) {
	var ids = App.grids[0].ids(), d = {};
	if (!ids) return alert('请先选择记录');
	if (!confirm(tip || '确定删除选中的记录吗？')) return;
	d[key] = ids;
	App.post(url, d, function () { App.grids[0].picked = {}; App.refresh(); });
};
App.list = function (s) {
	if ($.isArray(s)) return s;
	return $.map(String(s || '').split(','), function (id) { return id ? {id: id} : null; });
};

/**
 * 表格：{url, cols:'字段:标题,…', fmt:{字段: {值:文字} 或 function(v,row,i)}, ops:{文字: 动作}, params:{},
 * rows:每页条数, check:复选, single:单选, sel:已选 ids 或行数组, name:名称字段, el:'#grid', q:'#q'(查询表单)}
 * 请求 url&page=&rows=&查询字段 → {"total","rows"}
 */
App.grid = function (o) {
	var g = {o: o, page: 1, rows: o.rows || 10, data: [], total: 0, picked: {}}, $t = $(o.el || '#grid'), $q = $(o.q || (o.el ? [] : '#q'));
	var cols = $.map(o.cols.split(','), function (c) { var p = c.split(':'); return [[p[0], p[1] || p[0]]]; });
	$.each(App.list(o.sel), function (i, r) { g.picked[r.id] = r; });
	g.load = function (p) {
		if (p) g.page = p;
		var d = $.grep($q.serializeArray(), function (x) { return x.value !== ''; });
		$.each(o.params || {}, function (k, v) { if (v != null && v !== '') d.push({name: k, value: v}); });
		d.push({name: 'page', value: g.page}, {name: 'rows', value: g.rows});
		App.get(o.url, $.param(d), function (r) {
			g.data = $.isArray(r) ? r : (r.rows || []);
			g.total = Math.max(+r.total || 0, g.data.length);
			g.draw();
		});
	};
	g.draw = function () {
		var n = Math.max(1, Math.ceil(g.total / g.rows)), h = '<caption>共 ' + g.total + ' 条，第 ' + g.page + '/' + n + ' 页 '
			+ (g.page > 1 ? '<a href="#" data-p="' + (g.page - 1) + '">上一页</a> ' : '')
			+ (g.page < n ? '<a href="#" data-p="' + (g.page + 1) + '">下一页</a>' : '') + '</caption><tr>' + (o.check ? '<th></th>' : '');
		$.each(cols, function (i, c) { h += '<th>' + c[1] + '</th>'; });
		h += (o.ops ? '<th>操作</th>' : '') + '</tr>';
		$.each(g.data, function (i, r) {
			h += '<tr data-i="' + i + '">' + (o.check ? '<td><input type="' + (o.single ? 'radio' : 'checkbox') + '" name="ck"' + (g.picked[r.id] ? ' checked' : '') + '></td>' : '');
			$.each(cols, function (j, c) {
				var f = (o.fmt || {})[c[0]], v = r[c[0]];
				h += '<td>' + (typeof f == 'function' ? f(v, r, i) : App.esc(f && f[v] != null ? f[v] : v)) + '</td>';
			});
			if (o.ops) {
				h += '<td>';
				$.each(o.ops, function (k) { h += '<a href="#" data-op="' + k + '">' + k + '</a> '; });
				h += '</td>';
			}
			h += '</tr>';
		});
		$t.html(h);
	};
	g.row = function (el) { return g.data[$(el).closest('tr').attr('data-i')]; };
	g.ids = function () { return Object.keys(g.picked).join(','); };
	g.names = function () { return $.map(g.picked, function (r) { return r[o.name || 'name']; }).join(','); };
	$t.on('click', 'a[data-p]', function () { g.load(+$(this).attr('data-p')); return false; })
		.on('click', 'a[data-op]', function () { App.run(o.ops[$(this).attr('data-op')], g.row(this)); return false; })
		.on('change', 'input[name=ck]', function () {
			var r = g.row(this);
			if (o.single) g.picked = {};
			if (this.checked) g.picked[r.id] = r; else delete g.picked[r.id];
		});
	$q.on('submit', function () { g.load(1); return false; });
	App.grids.push(g);
	g.load();
	return g;
};
/** 排序页：每行一个序号输入框；提交 ids、sorts（逗号隔开）及 data */
App.sortCol = function (v, r, i) { return '<input class="s" size="4" value="' + (i + 1) + '">'; };
App.sortSave = function (url, data) {
	var g = App.grids[0];
	data.ids = $.map(g.data, function (r) { return r.id; }).join(',');
	data.sorts = $('#grid input.s').map(function () { return this.value; }).get().join(',');
	App.post(url, data, App.done);
};

/** 平铺列表(id,parentId/pid)或带 children 的节点 → 树 */
App.nest = function (list, map) {
	var roots = [], all = [];
	(function reg(ns) { $.each(ns || [], function (i, n) { if (!n) return; map[n.id] = n; all.push(n); reg(n.children); }); })(list);
	if (all.length > list.length) return list;
	$.each(all, function (i, n) { n._c = []; });
	$.each(all, function (i, n) {
		var p = n.parentId != null ? n.parentId : n.pid;
		if (p && map[p] && p != n.id) map[p]._c.push(n); else roots.push(n);
	});
	return roots;
};
/**
 * 树：{url, params, el:'#tree', text:'name', label:function(node), check:复选, single:单选, sel:'已选 ids', click:function(node)}
 * 节点的 checked 为 true 时默认勾选；勾选父节点连带子节点，勾选子节点连带父节点。
 */
App.tree = function (o) {
	var t = {o: o, cur: null, map: {}}, $e = $(o.el || '#tree'), sel = ',' + (o.sel || '') + ',';
	t.text = function (n) { return o.label ? o.label(n) : (n[o.text || 'name'] || n.name || n.text || n.id); };
	t.load = function () {
		App.get(o.url, o.params, function (r) {
			t.map = {};
			t.cur = null;
			$e.html(t.ul(App.nest($.isArray(r) ? r : [r], t.map)));
		});
	};
	t.ul = function (ns) {
		var h = '<ul>';
		$.each(ns, function (i, n) {
			var k = (n.children && n.children.length ? n.children : n._c) || [];
			h += '<li><span data-id="' + App.esc(n.id) + '">' + (o.check ? '<input type="' + (o.single ? 'radio' : 'checkbox') + '" name="ck" value="' + App.esc(n.id) + '"'
				+ (n.checked === true || sel.indexOf(',' + n.id + ',') >= 0 ? ' checked' : '') + '> ' : '')
				+ App.esc(t.text(n)) + '</span>' + (k.length ? t.ul(k) : '') + '</li>';
		});
		return h + '</ul>';
	};
	t.ids = function () { return $e.find('input[name=ck]:checked').map(function () { return this.value; }).get().join(','); };
	t.names = function () { return $e.find('input[name=ck]:checked').map(function () { return t.text(t.map[this.value]); }).get().join(','); };
	/** 对当前节点执行动作（见 App.run） */
	t.run = function (s) { if (!t.cur) return alert('请先选择节点'); App.run(s, t.cur); };
	/** 移动：先选中要移动的节点，再点目标节点，提交 targetId、dragId */
	t.move = function (url) { if (!t.cur) return alert('请先选择要移动的节点'); t.moving = {url: url, id: t.cur.id}; alert('请点击目标节点'); };
	$e.on('click', 'span[data-id]', function (ev) {
		if (ev.target.tagName == 'INPUT') return;
		var n = t.map[$(this).attr('data-id')], m = t.moving;
		$e.find('.on').removeClass('on');
		$(this).addClass('on');
		t.cur = n;
		if (m) {
			t.moving = null;
			if (m.id != n.id && confirm('确定移动到“' + t.text(n) + '”下吗？')) App.post(m.url, {targetId: n.id, dragId: m.id}, App.refresh);
		} else if (o.click) o.click(n, t);
		return false;
	}).on('change', 'input[name=ck]', function () {
		if (o.single) return;
		var li = $(this).closest('li');
		li.find('input[name=ck]').prop('checked', this.checked);
		if (this.checked) li.parents('li').children('span').children('input').prop('checked', true);
	});
	App.trees.push(t);
	t.load();
	return t;
};

/** 表单 #f 通过 AJAX 提交到 url；校验未通过（data-check 应答 n）或 before(form) 返回 false 时不提交 */
App.form = function (url, before, after) {
	$('#f').on('submit', function () {
		if ($(this).find('[data-check]').filter(function () { return $(this).data('bad'); }).length) return false;
		if (before && before(this) === false) return false;
		App.post(url, $(this).serialize(), after || App.done);
		return false;
	});
};
/** 选择对话框：打开 url，对话框用 App.back(ids,names) 返回 */
App.pick = function (u, cb) { App._pick = cb; App.open(u); };
App.pickTo = function (u, idSel, nameSel) {
	App.pick(u + '&objIds=' + encodeURIComponent($(idSel).val()), function (ids, names) { $(idSel).val(ids); $(nameSel).val(names); });
};
App.back = function (ids, names) {
	var o = window.opener;
	if (o && o.App && o.App._pick) o.App._pick(ids, names);
	window.close();
};

/** 上传应答：PlUploadResult 的 JSON 或错误文字 */
App.upShow = function (t) {
	var j = App.json(t);
	if (j && j.attachmentList) {
		$('#result').text('上传成功：' + $.map(j.attachmentList, function (a) { return a.name; }).join('，'));
		App.reopen();
	} else alert(t || '上传失败');
};
App.upload = function (url) {
	$('#f').on('submit', function () {
		$.ajax({url: App.u(url), type: 'POST', data: new FormData(this), processData: false, contentType: false, dataType: 'text'}).done(App.upShow).fail(App.fail);
		return false;
	});
};
/** 分片上传：取 chunkId 后按顺序提交各片（file,name,chunkId,chunks,chunk + extra），最后一片的应答为结果 */
App.chunkUpload = function (file, extra, size) {
	size = size || 1024 * 1024;
	var n = Math.max(1, Math.ceil(file.size / size));
	App.post('attachment.do?getUploadChunkId', null, function (j) {
		var i = 0;
		(function next() {
			var fd = new FormData();
			$.each(extra || {}, function (k, v) { fd.append(k, v); });
			fd.append('file', file.slice(i * size, (i + 1) * size), file.name);
			fd.append('name', file.name);
			fd.append('chunkId', j.obj);
			fd.append('chunks', n);
			fd.append('chunk', i);
			$.ajax({url: App.u('attachment.do?uploadChunk'), type: 'POST', data: fd, processData: false, contentType: false, dataType: 'text'}).done(function (t) {
				$('#result').text('已上传 ' + (i + 1) + '/' + n + ' 片');
				if (++i < n) next(); else App.upShow(t);
			}).fail(App.fail);
		})();
	}, true);
};

/** 主框架菜单（AccordionMenuTag 的输出）：点击节点在内容区打开其 url；节点有提示数时标为已读并清除 */
App.menu = function (sel) {
	var $m = $(sel);
	$m.children('div[title]').each(function () { $(this).prepend($('<h4>').text(this.title)).removeAttr('title'); });
	$m.on('click', 'h4', function () { $(this).next('ul').toggle(); })
		.on('click', 'li>span', function () {
			var m = /url:'([^']*)'/.exec($(this).parent().attr('data-options') || ''), c = $(this).children('span[id]');
			if (c.text()) { App.get('systemReference.do?readResourceTip', {resourceCode: c.attr('id')}); c.text(''); }
			if (m && m[1] && m[1] != 'null') App.go(m[1]); else $(this).next('ul').toggle();
			return false;
		});
};

$(function () {
	$('select[data-v]').each(function () { if ($(this).attr('data-v') !== '') $(this).val($(this).attr('data-v')); });
	/* 下拉框数据源：data-src 地址，data-k 值字段，data-t 文字字段 */
	$('select[data-src]').each(function () {
		var s = $(this);
		App.get(s.attr('data-src'), null, function (r) {
			$.each($.isArray(r) ? r : (r.rows || []), function (i, x) { s.append($('<option>').val(x[s.attr('data-k') || 'id']).text(x[s.attr('data-t') || 'name'])); });
			if (s.attr('data-v')) s.val(s.attr('data-v'));
		});
	});
	/* 唯一性校验：data-check 地址，param=输入值，code=data-code；应答 ValidForm {info,status} */
	$('[data-check]').on('change', function () {
		var i = $(this);
		App.get(i.attr('data-check'), {param: i.val(), code: i.attr('data-code') || ''}, function (v) {
			i.next('.tip').remove();
			i.data('bad', v.status == 'n');
			if (v.status == 'n') i.after('<span class="tip">' + App.esc(v.info) + '</span>');
		});
	});
	$(document).on('click', '[data-go]', function () { App.go($(this).attr('data-go')); return false; });
});
