@import com.wellavel.solomon.util.Records;

/**
 * The contacts page (contacts-index.jsp): the list and its search, one contact with its tags
 * and deals, the form, and exporting the ticked contacts; util/Records.js does the rest.
 */
var ContactIndexApplication = {
	/** Lists the contacts that match q, or all of them. */
	list: function (q) {
		Api.get("contacts" + (q ? "?q=" + encodeURIComponent(q) : ""), function (answer) {
			Api.show("contact-list", Api.list(answer, "contact").map(function (contact) {
				var values = ContactIndexApplication.values(contact);
				return Api.fill("contact", {id: contact.id, name: Api.name(contact),
						info: [contact.title, values.company, values.email].filter(Boolean).join(", ")});
			}));
		});
	},

	/** Shows contact id with its avatar, tags and deals. */
	open: function (id) {
		Api.get("contacts/" + id, function (contact) {
			Records.show(contact);
			document.getElementById("avatar").src = "/api/contacts/" + id + "/avatar";
			document.getElementById("contact-name").innerHTML = Api.escape(Api.name(contact));
			var info = [contact.title];
			Api.list(contact.companies, "company").forEach(function (company) {
				info.push(company.name);
			});
			Api.list(contact.emailAddresses, "emailAddress").concat(
					Api.list(contact.phoneNumbers, "phoneNumber")).forEach(function (item) {
				info.push((item.email || item.number) + " (" + item.type.value + ")");
			});
			Api.show("contact-info", info.filter(Boolean).map(function (text) {
				return Api.fill("item", {text: text});
			}));
			Api.show("tags", Api.list(contact.tags, "tag").map(function (tag) {
				var item = Api.fill("tag", {label: tag.label, remove: Api.text("action.delete")});
				item.getElementsByTagName("a")[0].onclick = function () {
					Api.call("DELETE", "contacts/" + id + "/tags/" + tag.id, null, function () {
						ContactIndexApplication.open(id);
					});
					return false;
				};
				return item;
			}));
			Api.get("contacts/" + id + "/deals", function (answer) {
				Api.show("deals", Api.list(answer, "deal").map(function (deal) {
					return Api.fill("link", {href: "/deals#" + deal.id, text: deal.name,
							info: Api.text("status." + deal.status)});
				}));
			});
		});
	},

	/** The form's values for contact: its names, title and first e-mail, phone and company. */
	values: function (contact) {
		var email = Api.list(contact.emailAddresses, "emailAddress")[0] || {type: {}};
		var phone = Api.list(contact.phoneNumbers, "phoneNumber")[0] || {type: {}};
		var company = Api.list(contact.companies, "company")[0] || {};
		return {firstName: contact.firstName, lastName: contact.lastName, title: contact.title,
				email: email.email, emailType: email.type.id, phone: phone.number,
				phoneType: phone.type.id, company: company.name};
	},

	/**
	 * The wrapped list (e.g. {"emailAddress": [...]}) with its first item given the values, or
	 * dropped when the value of key is blank. A company of another name is a new company.
	 */
	first: function (wrapped, name, key, values) {
		var items = Api.list(wrapped, name);
		var item = items.shift();
		if (values[key]) {
			if (item == null || (name == "company" && item.name != values.name)) {
				item = {};
			}
			for (var field in values) {
				item[field] = values[field];
			}
			items.unshift(item);
		}
		var list = {};
		list[name] = items;
		return list;
	},

	/** Checks the form, then adds the contact or saves the one edited. */
	save: function (form) {
		var values = Api.values(form);
		if (!Api.check(values, {firstName: "required", lastName: "required", email: "email"},
				{firstName: "label.contact.firstName", lastName: "label.contact.lastName",
				email: "label.user.email"})) {
			return;
		}
		var first = ContactIndexApplication.first;
		var contact = Records.record || {};
		contact.firstName = values.firstName;
		contact.lastName = values.lastName;
		contact.title = values.title;
		contact.emailAddresses = first(contact.emailAddresses, "emailAddress", "email",
				{email: values.email, type: {id: values.emailType}});
		contact.phoneNumbers = first(contact.phoneNumbers, "phoneNumber", "number",
				{number: values.phone, type: {id: values.phoneType}});
		contact.companies = first(contact.companies, "company", "name", {name: values.company});
		Records.save(contact);
	}
};

window.onload = function () {
	var form = document.getElementById("contact-form");
	Records.init(ContactIndexApplication, "contact");
	Api.get("email-types", function (answer) {
		Api.options(form.emailType, Api.list(answer, "emailType"), function (type) {
			return type.value;
		});
	});
	Api.get("telephone-types", function (answer) {
		Api.options(form.phoneType, Api.list(answer, "telephoneType"), function (type) {
			return type.value;
		});
	});
	document.getElementById("tag-form").onsubmit = function () {
		var tagForm = this;
		var values = Api.values(tagForm);
		if (Api.check(values, {label: "required"}, {label: "label.tag"})) {
			Api.call("POST", "contacts/" + Records.record.id + "/tags", values, function () {
				tagForm.reset();
				ContactIndexApplication.open(Records.record.id);
			});
		}
		return false;
	};
	document.getElementById("export-action").onclick = function () {
		var ids = [];
		var boxes = document.getElementById("contact-list").getElementsByTagName("input");
		for (var i = 0; i < boxes.length; i++) {
			if (boxes[i].checked) {
				ids.push(boxes[i].value);
			}
		}
		if (ids.length == 0) {
			Api.say(Api.text("text.export.none"), true);
		} else {
			var exportForm = document.getElementById("export-form");
			exportForm.exportIds.value = ids.join(",");
			exportForm.submit();
		}
		return false;
	};
};
