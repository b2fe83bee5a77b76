@import com.wellavel.solomon.util.Api;

/**
 * What the contacts and deals pages share: the list with its search, the record clicked or named
 * by the address's #id, the add, edit, cancel and delete actions, and the record's notes and
 * tasks with their add forms (common/related.jsp). The page's app gives list(q), open(id),
 * values(record) and save(form); its elements are named after kind: "contact-list",
 * "contact-form", "contact-detail".
 */
var Records = {
	app: null,
	kind: null,
	/** The record shown or edited; null while adding one. */
	record: null,

	init: function (app, kind) {
		Records.app = app;
		Records.kind = kind;
		var form = document.getElementById(kind + "-form");
		var noteForm = document.getElementById("note-form");
		var taskForm = document.getElementById("task-form");
		app.list();
		if (location.hash.length > 1) {
			app.open(location.hash.substring(1));
		}
		document.getElementById(kind + "-list").onclick = function (event) {
			if (event.target.tagName == "A") {
				app.open(event.target.hash.substring(1));
			}
		};
		document.getElementById("search-form").onsubmit = function () {
			app.list(this.q.value);
			return false;
		};
		document.getElementById("add-action").onclick = function () {
			Records.edit(null);
			return false;
		};
		document.getElementById("edit-action").onclick = function () {
			Records.edit(Records.record);
			return false;
		};
		form.onsubmit = function () {
			app.save(form);
			return false;
		};
		form.getElementsByTagName("a")[0].onclick = function () {
			Api.say("");
			Api.toggle(kind + "-form", false);
			if (Records.record) {
				app.open(Records.record.id);
			}
			return false;
		};
		document.getElementById("delete-action").onclick = function () {
			var record = Records.record;
			if (confirm(Api.text("text.confirm.delete", record.name || Api.name(record)))) {
				Api.call("DELETE", kind + "s/" + record.id, null, function () {
					Api.toggle(kind + "-detail", false);
					Records.record = null;
					app.list();
				});
			}
			return false;
		};
		Api.get("task-types", function (answer) {
			Api.options(taskForm.type, Api.list(answer, "taskType"), function (type) {
				return type.value;
			});
		});
		noteForm.onsubmit = function () {
			var values = Api.values(noteForm);
			if (Api.check(values, {body: "required"}, {body: "label.note"})) {
				Records.post("notes", noteForm, {body: values.body});
			}
			return false;
		};
		taskForm.onsubmit = function () {
			var values = Api.values(taskForm);
			if (Api.check(values, {title: "required", dueOn: "required day"},
					{title: "label.task.title", dueOn: "label.task.dueOn"})) {
				Records.post("tasks", taskForm, {title: values.title, dueOn: Api.date(values.dueOn),
						type: values.type, assignedTo: Api.meta("current_user_id"), complete: false});
			}
			return false;
		};
	},

	/** Shows record in the detail pane with its notes and tasks. */
	show: function (record) {
		Records.record = record;
		Api.toggle(Records.kind + "-form", false);
		Api.toggle(Records.kind + "-detail", true);
		var url = Records.kind + "s/" + record.id;
		Api.get(url + "/notes", function (answer) {
			Api.show("notes", Api.list(answer, "note").map(function (note) {
				return Api.fill("note", {body: note.body, day: Api.day(note.createdAt)});
			}));
		});
		Api.get(url + "/tasks", function (answer) {
			Api.show("tasks", Api.list(answer, "task").map(function (task) {
				return Api.fill("task", {title: task.title, day: Api.day(task.dueOn),
						done: task.complete == "true" ? Api.text("text.task.complete") : ""});
			}));
		});
	},

	/** Adds a note or task to the record shown, then lists them again. */
	post: function (what, form, item) {
		item[Records.kind] = Records.record.id;
		Api.call("POST", what, item, function () {
			form.reset();
			Records.show(Records.record);
		});
	},

	/** Opens the form with record's values, or empty to add one when record is null. */
	edit: function (record) {
		Records.record = record;
		Api.setValues(document.getElementById(Records.kind + "-form"),
				record == null ? {} : Records.app.values(record));
		Api.say("");
		Api.toggle(Records.kind + "-detail", false);
		Api.toggle(Records.kind + "-form", true);
	},

	/** Adds record, or saves it when it has an id, then lists the records and opens it. */
	save: function (record) {
		var url = Records.kind + "s" + (record.id ? "/" + record.id : "");
		Api.call(record.id ? "PUT" : "POST", url, record, function (saved) {
			Records.app.list();
			Records.app.open(saved.id);
		});
	}
};
