@import com.wellavel.solomon.util.Api;

/**
 * The tasks page (the precompiled tasks-index.jsp): the user, type and date filters, the active
 * and complete lists with "show more", ticking a task complete, editing one in its row, refresh,
 * and the address of the calendar feed. Rows are copies of the page's #task-temlate.
 */
var TaskIndexApplication = {
	pagesize: 10,
	/** The task types' names by id. */
	types: {},
	/** The names of the contacts and deals the rows name, by their API path. */
	names: {},
	/** The two lists, each with its page. */
	lists: [],

	/** The first element of the template with that class, copied. */
	copy: function (name) {
		return document.getElementById("task-temlate").getElementsByClassName(name)[0].cloneNode(true);
	},

	/** The form of the filters, whose selects are named user, type and date. */
	filter: function () {
		return document.getElementsByClassName("filter-bar-pane")[0].getElementsByTagName("form")[0];
	},

	/** The fd and td of the date filter's choice, midnights in milliseconds; 0 for no bound. */
	range: function (choice) {
		var now = new Date();
		var day = function (offset) {
			return new Date(now.getFullYear(), now.getMonth(), now.getDate() + offset).getTime();
		};
		return {all: [0, 0], overdue: [1, day(0)], today: [day(0), day(1)], week: [day(0), day(7)],
				later: [day(7), new Date(3000, 0, 1).getTime()]}[choice];
	},

	/** Lists the tasks of list that pass the filters: its next page when more, else its first. */
	load: function (list, more) {
		var app = TaskIndexApplication;
		var filter = app.filter();
		var range = app.range(filter.date.value);
		list.page = more ? list.page + 1 : 1;
		Api.get("users/" + filter.user.value + "/tasks?c=" + list.complete + "&t=" + filter.type.value
				+ "&fd=" + range[0] + "&td=" + range[1] + "&page=" + list.page
				+ "&pagesize=" + app.pagesize, function (answer) {
			var rows = list.element.getElementsByTagName("dd");
			for (var i = rows.length - 1; i >= 0; i--) {
				if (rows[i].parentNode == list.element && (!more || rows[i].className.indexOf("task-") == 0)) {
					list.element.removeChild(rows[i]);
				}
			}
			var tasks = Api.list(answer, "task");
			tasks.forEach(function (task) {
				list.element.appendChild(app.row(task));
			});
			if (tasks.length == app.pagesize) {
				var actions = app.copy("task-actions");
				actions.getElementsByTagName("a")[0].onclick = function () {
					app.load(list, true);
				};
				list.element.appendChild(actions);
			} else if (list.page == 1 && tasks.length == 0) {
				list.element.appendChild(app.copy("task-feedback"));
			}
		});
	},

	/** Both lists again from their first page. */
	reload: function () {
		TaskIndexApplication.lists.forEach(function (list) {
			TaskIndexApplication.load(list, false);
		});
	},

	/** Shows in link the name of the contact or deal at url, fetched once. */
	name: function (url, link) {
		var names = TaskIndexApplication.names;
		link.href = "/" + url.replace("/", "#");
		if (names[url]) {
			link.innerHTML = Api.escape(names[url]);
		} else {
			Api.get(url, function (record) {
				names[url] = record.name || Api.name(record);
				link.innerHTML = Api.escape(names[url]);
			});
		}
	},

	/** Sends task with its references as ids, then lists both lists again. */
	save: function (task) {
		task.contact = Api.ref(task.contact);
		task.deal = Api.ref(task.deal);
		Api.call("PUT", "tasks/" + task.id, task, TaskIndexApplication.reload);
	},

	/** The row of task: its title, due day, type and contact or deal, its box and its edit form. */
	row: function (task) {
		var app = TaskIndexApplication;
		var row = app.copy("task");
		var find = function (name) {
			return row.getElementsByClassName(name)[0];
		};
		var box = find("task-checkbox");
		box.value = task.id;
		box.checked = task.complete == "true";
		box.onclick = function () {
			task.complete = box.checked;
			app.save(task);
		};
		row.getElementsByTagName("p")[0].innerHTML = Api.escape(task.title);
		find("due-date").innerHTML = Api.day(task.dueOn);
		find("type").innerHTML = Api.escape(app.types[task.type] || "");
		["contact", "deal"].forEach(function (kind) {
			if (task[kind]) {
				app.name(kind + "s/" + Api.ref(task[kind]), find(kind).getElementsByTagName("a")[0]);
			} else {
				find(kind).style.display = "none";
			}
		});
		row.onclick = function (event) {
			var filter = app.filter();
			if (row.className == "task" && ["INPUT", "A", "SELECT"].indexOf(event.target.tagName) < 0) {
				row.className += " editing";
				find("value").value = task.title;
				find("date_field").value = Api.day(task.dueOn);
				find("type_field").innerHTML = filter.type.innerHTML;
				find("type_field").remove(0);
				find("type_field").value = task.type;
				find("assignee_field").innerHTML = filter.user.innerHTML;
				find("assignee_field").value = task.assignedTo;
			}
		};
		find("cancel-action").onclick = function () {
			row.className = "task";
			return false;
		};
		find("save-action").onclick = function () {
			var values = {title: find("value").value.trim(), dueOn: find("date_field").value.trim()};
			if (Api.check(values, {title: "required", dueOn: "required day"},
					{title: "label.task.title", dueOn: "label.task.dueOn"})) {
				task.title = values.title;
				task.dueOn = Api.date(values.dueOn, task.dueOn);
				task.type = find("type_field").value;
				task.assignedTo = find("assignee_field").value;
				app.save(task);
			}
			return false;
		};
		return row;
	}
};

window.onload = function () {
	var app = TaskIndexApplication;
	var filter = app.filter();
	var me = Api.meta("current_user_id");
	app.lists = [{element: document.getElementsByClassName("active-tasks")[0], complete: false},
			{element: document.getElementsByClassName("complete-tasks")[0], complete: true}];
	Api.options(filter.date, ["all", "overdue", "today", "week", "later"].map(function (choice) {
		return {id: choice};
	}), function (choice) {
		return Api.text("filter.date." + choice.id);
	});
	Api.get("task-types", function (answer) {
		var types = Api.list(answer, "taskType");
		types.forEach(function (type) {
			app.types[type.id] = type.value;
		});
		Api.options(filter.type, types, function (type) {
			return type.value;
		}, Api.text("filter.type.all"));
		filter.type.options[0].value = "0";
		Api.get("users", function (answer) {
			Api.options(filter.user, Api.list(answer, "user"), Api.name);
			filter.user.value = me;
			app.reload();
		});
	});
	filter.onchange = app.reload;
	filter.onsubmit = function () {
		return false;
	};
	document.getElementsByClassName("reload-action")[0].onclick = function () {
		app.reload();
		return false;
	};
	document.getElementById("subscribe_action").onclick = function () {
		Api.get("users/" + me + "/settings/calendar_hash", function (setting) {
			Api.say(Api.text("text.tasks.subscribe", location.protocol + "//" + location.host
					+ "/api/feeds/calendar/" + setting.settingValue + ".ics"));
		});
		return false;
	};
};
