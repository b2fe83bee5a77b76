@import com.wellavel.solomon.util.Api;

/**
 * The administrator's users page (admin/users-index.jsp): the list, and the form that adds,
 * edits or deletes a user. The password and role go in the query; the licence's refusals come
 * back as ApiError messages, which Api.call shows.
 */
var UserIndexApplication = {
	/** The user edited; null while adding one. */
	user: null,

	list: function () {
		Api.get("users", function (answer) {
			Api.show("user-list", Api.list(answer, "user").map(function (user) {
				var item = Api.fill("link", {href: "#" + user.id, text: user.username,
						info: [Api.name(user), user.email, Api.text(user.enabled == "true"
						? "label.user.enabled" : "label.user.disabled")].join(", ")});
				item.getElementsByTagName("a")[0].onclick = function () {
					UserIndexApplication.edit(user);
					return false;
				};
				return item;
			}));
		});
	},

	/** Opens the form on user, or empty to add one when user is null. */
	edit: function (user) {
		var form = document.getElementById("user-form");
		UserIndexApplication.user = user;
		Api.setValues(form, user || {enabled: true});
		form.role.options[0].disabled = user == null;
		form.role.selectedIndex = user ? 0 : 1;
		Api.toggle("delete-action", user != null);
		Api.toggle("user-form", true);
		Api.say("");
	},

	/** Checks the form, then adds the user or saves the one edited. */
	save: function (form) {
		var values = Api.values(form);
		var user = UserIndexApplication.user;
		var checks = {username: "required", email: "required email"};
		if (user == null) {
			checks.password = "required";
		}
		if (!Api.check(values, checks, {username: "label.user.username", email: "label.user.email",
				password: "label.user.password"})) {
			return;
		}
		var query = [];
		if (values.password) {
			query.push("password=" + encodeURIComponent(values.password));
		}
		if (values.role) {
			query.push("role=" + values.role);
		}
		Api.call(user ? "PUT" : "POST", "users" + (user ? "/" + user.id : "") + "?" + query.join("&"),
				{username: values.username, email: values.email, firstName: values.firstName,
				lastName: values.lastName, enabled: values.enabled}, function () {
			Api.toggle("user-form", false);
			Api.say(Api.text("text.user.saved"));
			UserIndexApplication.list();
		});
	}
};

window.onload = function () {
	var app = UserIndexApplication;
	var form = document.getElementById("user-form");
	app.list();
	document.getElementById("add-action").onclick = function () {
		app.edit(null);
		return false;
	};
	form.onsubmit = function () {
		app.save(form);
		return false;
	};
	form.getElementsByTagName("a")[0].onclick = function () {
		Api.toggle("user-form", false);
		return false;
	};
	document.getElementById("delete-action").onclick = function () {
		if (confirm(Api.text("text.confirm.delete", app.user.username))) {
			Api.call("DELETE", "users/" + app.user.id, null, function () {
				Api.toggle("user-form", false);
				app.list();
			});
		}
		return false;
	};
};
