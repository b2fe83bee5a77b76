@import com.wellavel.solomon.util.Api;

/**
 * The dashboard (dashboard-index.jsp): the latest activities, newest first, each linking to
 * the contact or deal it created, or for a note or task to the contact or deal it belongs to.
 */
window.onload = function () {
	var pages = {CONTACT_CREATED: "/contacts#", DEAL_CREATED: "/deals#"};
	var items = {NOTE_CREATED: "notes/", TASK_CREATED: "tasks/"};
	Api.get("activities?page=1&pagesize=20", function (answer) {
		Api.show("activity-log", Api.list(answer, "activity").map(function (activity) {
			var item = Api.fill("activity", {day: Api.day(activity.createdAt),
					what: Api.text("activity." + activity.type), summary: activity.summary,
					href: (pages[activity.type] || "/tasks#") + activity.objectReference});
			var url = items[activity.type];
			if (url) {
				item.getElementsByTagName("a")[0].onclick = function () {
					Api.get(url + activity.objectReference, function (owned) {
						location.href = owned.contact ? "/contacts#" + Api.ref(owned.contact)
								: owned.deal ? "/deals#" + Api.ref(owned.deal) : "/tasks";
					});
					return false;
				};
			}
			return item;
		}));
	});
};
