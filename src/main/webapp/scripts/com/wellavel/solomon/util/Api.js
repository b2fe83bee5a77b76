/**
 * Helpers the page scripts share: JSON requests to /api, the lists and references of Jersey's
 * MAPPED JSON, messages from gDictionary, templates from _templates_, dates and forms.
 */
var Api = {
	/**
	 * Sends body as JSON and hands the parsed answer to done. A failed status or an ApiError
	 * ({"message": ...} with 200) is shown on the page instead, and done is not called.
	 */
	call: function (method, url, body, done) {
		var xhr = new XMLHttpRequest();
		xhr.open(method, "/api/" + url, true);
		xhr.setRequestHeader("Accept", "application/json");
		xhr.setRequestHeader("Content-Type", "application/json");
		xhr.onreadystatechange = function () {
			if (xhr.readyState != XMLHttpRequest.DONE) {
				return;
			}
			var answer = null;
			try {
				answer = xhr.responseText ? JSON.parse(xhr.responseText) : {};
			} catch (e) {
				// Not JSON (e.g. the login page after the session ended): counted as a failure.
			}
			if (xhr.status != 200 || answer == null) {
				Api.say(Api.text("errors.api", method + " " + url + " " + xhr.status), true);
			} else if (answer.message != null && answer.id == null) {
				Api.say(answer.message, true);
			} else if (done) {
				done(answer);
			}
		};
		xhr.send(body ? JSON.stringify(body) : null);
	},

	get: function (url, done) {
		Api.call("GET", url, null, done);
	},

	/** The array named name in answer: a missing or null list is empty, a lone object one item. */
	list: function (answer, name) {
		var value = answer ? answer[name] : null;
		return value == null ? [] : (value instanceof Array ? value : [value]);
	},

	/** The id of a reference, which lists write as a one-item array. */
	ref: function (value) {
		return value instanceof Array ? value[0] : value;
	},

	/** The message of key with %s replaced by arg. */
	text: function (key, arg) {
		var text = gDictionary[key] || key;
		return arg == null ? text : text.replace("%s", arg);
	},

	/** Shows text in the line above the page's content: an error, a notice or nothing. */
	say: function (text, error) {
		var line = document.getElementById("page-message");
		if (!line) {
			line = document.createElement("p");
			line.id = "page-message";
			var content = document.getElementById("content");
			content.insertBefore(line, content.firstChild);
		}
		line.className = error ? "error" : "message";
		line.style.display = text ? "" : "none";
		line.innerHTML = "";
		line.appendChild(document.createTextNode(text || ""));
	},

	escape: function (text) {
		return String(text == null ? "" : text).split("&").join("&amp;").split("<").join("&lt;")
				.split(">").join("&gt;").split("\"").join("&quot;");
	},

	/** The element the template name makes, each {key} replaced by the escaped values[key]. */
	fill: function (name, values) {
		var box = document.createElement("div");
		box.innerHTML = _templates_[name].replace(new RegExp("\\{(\\w+)\\}", "g"), function (all, key) {
			return Api.escape(values[key]);
		});
		return box.getElementsByTagName("*")[0];
	},

	/** Empties the element with that id and appends the items, or a "none" line when none. */
	show: function (id, items) {
		var holder = document.getElementById(id);
		holder.innerHTML = "";
		for (var i = 0; i < items.length; i++) {
			holder.appendChild(items[i]);
		}
		if (items.length == 0) {
			holder.appendChild(Api.fill("item", {text: Api.text("text.none")}));
		}
		return holder;
	},

	/** The yyyy-mm-dd of an API date ("2026-12-20T10:00:00Z"), blank when none. */
	day: function (date) {
		return date ? date.substring(0, 10) : "";
	},

	/**
	 * The API date of a yyyy-mm-dd day, at the time of before or else at noon (UTC), away from
	 * the midnights the task filters compare with; null when not a day.
	 */
	date: function (day, before) {
		if (!new RegExp("^\\d{4}-\\d{2}-\\d{2}$").test(day)) {
			return null;
		}
		return day + (before ? before.substring(10) : "T12:00:00Z");
	},

	/** The form's fields by name; checkboxes give true or false. */
	values: function (form) {
		var values = {};
		for (var i = 0; i < form.elements.length; i++) {
			var field = form.elements[i];
			if (field.name) {
				values[field.name] = field.type == "checkbox" ? field.checked : field.value.trim();
			}
		}
		return values;
	},

	/** Sets the form's fields from values; missing ones are cleared, a select to its first. */
	setValues: function (form, values) {
		for (var i = 0; i < form.elements.length; i++) {
			var field = form.elements[i];
			var value = values[field.name];
			if (field.type == "checkbox") {
				field.checked = value === true || value == "true";
			} else if (field.name && field.type != "submit") {
				field.value = value == null ? "" : value;
				if (field.selectedIndex < 0) {
					field.selectedIndex = 0;
				}
			}
		}
	},

	/**
	 * Says which field is blank though required, or not a day, a whole number or an e-mail address;
	 * true when all pass. checks maps a field to its rules ("required", "day", "number", "email",
	 * e.g. "required day"), and labels maps it to the message key of its label.
	 */
	check: function (values, checks, labels) {
		for (var name in checks) {
			var rules = checks[name];
			var value = values[name];
			var missing = value == "" && rules.indexOf("required") > -1;
			var bad = value != "" && (rules.indexOf("day") > -1 ? Api.date(value) == null
					: rules.indexOf("number") > -1 ? !new RegExp("^\\d+$").test(value)
					: rules.indexOf("email") > -1 && value.indexOf("@") < 1);
			if (missing || bad) {
				Api.say(Api.text(missing ? "errors.required" : "errors.format", Api.text(labels[name])), true);
				return false;
			}
		}
		Api.say("");
		return true;
	},

	/** Fills a select with the items' ids and labels, after an optional first option. */
	options: function (select, items, label, first) {
		select.innerHTML = "";
		if (first) {
			select.appendChild(new Option(first, ""));
		}
		for (var i = 0; i < items.length; i++) {
			select.appendChild(new Option(label(items[i]), items[i].id));
		}
	},

	name: function (person) {
		return [person.firstName, person.lastName].join(" ").trim() || person.username || "";
	},

	/** The content of the page's meta tag of that name. */
	meta: function (name) {
		return document.getElementsByName(name)[0].content;
	},

	/** Shows or hides the element with that id through the "hide" class. */
	toggle: function (id, visible) {
		document.getElementById(id).classList.toggle("hide", !visible);
	}
};
