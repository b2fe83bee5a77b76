@import com.wellavel.solomon.util.Records;

/**
 * The deals page (deals-index.jsp): the list and its search, one deal with its contacts and
 * companies, and the form; util/Records.js does the rest.
 */
var DealIndexApplication = {
	/** The users by id, for the assignee. */
	users: {},

	/** Lists the deals that match q, or all of them. */
	list: function (q) {
		Api.get("deals" + (q ? "?q=" + encodeURIComponent(q) : ""), function (answer) {
			Api.show("deal-list", Api.list(answer, "deal").map(function (deal) {
				return Api.fill("link", {href: "#" + deal.id, text: deal.name,
						info: Api.text("status." + deal.status)});
			}));
		});
	},

	/** Shows deal id with its contacts and companies. */
	open: function (id) {
		Api.get("deals/" + id, function (deal) {
			Records.show(deal);
			var user = DealIndexApplication.users[deal.assignedTo];
			document.getElementById("deal-name").innerHTML = Api.escape(deal.name);
			Api.show("deal-info", [deal.description,
					Api.text("label.deal.amount") + ": " + (deal.amount || ""),
					Api.text("label.deal.probability") + ": " + (deal.probability || ""),
					Api.text("label.deal.expectedClose") + ": " + Api.day(deal.expectedClose),
					Api.text("label.deal.status") + ": " + Api.text("status." + deal.status),
					Api.text("label.deal.assignedTo") + ": " + (user ? Api.name(user) : "")]
					.filter(Boolean).map(function (text) {
				return Api.fill("item", {text: text});
			}));
			Api.get("deals/" + id + "/contacts", function (answer) {
				Api.show("contacts", Api.list(answer, "contact").map(function (contact) {
					return Api.fill("link", {href: "/contacts#" + contact.id, text: Api.name(contact)});
				}));
			});
			Api.get("deals/" + id + "/companies", function (answer) {
				Api.show("companies", Api.list(answer, "company").map(function (company) {
					return Api.fill("item", {text: company.name});
				}));
			});
		});
	},

	values: function (deal) {
		return {name: deal.name, description: deal.description, amount: deal.amount,
				probability: deal.probability, expectedClose: Api.day(deal.expectedClose),
				status: deal.status, assignedTo: deal.assignedTo};
	},

	/** Checks the form, then adds the deal or saves the one edited. */
	save: function (form) {
		var values = Api.values(form);
		var probability = Number(values.probability);
		if (!Api.check(values, {name: "required", amount: "number", probability: "number",
				expectedClose: "day"}, {name: "label.deal.name", amount: "label.deal.amount",
				probability: "label.deal.probability", expectedClose: "label.deal.expectedClose"})) {
			return;
		}
		if (probability < 0 || probability > 100) {
			Api.say(Api.text("errors.format", Api.text("label.deal.probability")), true);
			return;
		}
		var deal = Records.record || {};
		var expectedClose = Api.date(values.expectedClose, deal.expectedClose);
		for (var field in values) {
			deal[field] = values[field] || null;
		}
		deal.expectedClose = expectedClose;
		Records.save(deal);
	}
};

window.onload = function () {
	Api.get("users", function (answer) {
		var users = Api.list(answer, "user");
		users.forEach(function (user) {
			DealIndexApplication.users[user.id] = user;
		});
		Api.options(document.getElementById("deal-form").assignedTo, users, Api.name);
		Records.init(DealIndexApplication, "deal");
	});
};
