/*
 * Lets a signed-in user view and edit a user record. setId loads a user into model, and getModel
 * exposes that object so the framework binds request fields onto it. validate checks the bound
 * fields before update runs. update then tidies the OpenID, hashes a confirmed new password and
 * saves. The bean is session-scoped, so model carries over between requests in the same session.
 */
package com.wellavel.solomon.webapp.action;

import com.wellavel.solomon.model.User;
import com.opensymphony.xwork2.ModelDriven;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.validator.EmailValidator;
import org.apache.struts2.config.Result;
import org.apache.struts2.config.Results;
import org.apache.struts2.dispatcher.ServletActionRedirectResult;
import org.apache.struts2.rest.DefaultHttpHeaders;
import org.apache.struts2.rest.HttpHeaders;
import org.appfuse.util.StringUtil;
import org.appfuse.webapp.action.BaseAction;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Component;

/**
 * Action class for modifying a users details.
 * 
 */
@Component
@Scope("session")
@Results( { @Result(name = "success", type = ServletActionRedirectResult.class, value = "profile"),
		@Result(name = "edit-error", type = ServletActionRedirectResult.class, value = "profile/${id}"),
		@Result(name = "input", type = ServletActionRedirectResult.class, value = "profile/${id}") })
public class ProfileAction extends BaseAction implements ModelDriven<Object> {

	// The user that setId loaded. It stays null until an id is set, and show answers notfound
	// while it is null.
	private User model;

	// setting the id of the user to get from the database
	public void setId(String id) {
		// A null id keeps whatever model was loaded earlier, because this bean lives for the whole
		// session.
		if (id != null) {
			model = userManager.getUser(id);
		}
	}

	// getting the model of this specific action
	@Override
	public Object getModel() {
		return this.model;
	}

	public HttpHeaders index() {
		// Loads the caller's own record, so the index always opens the editor on their profile.
		// getCurrentUser() is used here without a null check, so this assumes a signed-in user.
		setId( getCurrentUser().getId().toString() );
		return edit();
	}

	public HttpHeaders show() {
		if (model == null) {
			return new DefaultHttpHeaders("notfound").disableCaching();
		} else {
			if (getCurrentUser() != null) {
				// Ids are compared with equals, by value. A visitor who is not signed in, or who
				// views another user, falls through to the show view.
				if (model.getId().equals(getCurrentUser().getId())) {
					return edit(); // viewing their own profile opens the editor
				}
			}
		}
		return new DefaultHttpHeaders("show").disableCaching();
	}

	public HttpHeaders edit() {
		return new DefaultHttpHeaders("edit").disableCaching();
	}

	public void validate() {

		// Each failed rule adds a field error keyed by the form field name. The field's label is
		// passed as the message argument.
		if (model.getUsername() == null || model.getUsername().length() == 0) {
			List<Object> args = new ArrayList<Object>();
			args.add(getText("label.user.username"));
			addFieldError("username", getText("errors.required", args));
		}

		if (model.getEmail() == null || model.getEmail().length() == 0) {
			List<Object> args = new ArrayList<Object>();
			args.add(getText("label.user.email"));
			addFieldError("email", getText("errors.required", args));
		} else if (!EmailValidator.getInstance().isValid(model.getEmail())) {
			List<Object> args = new ArrayList<Object>();
			args.add(getText("label.user.email"));
			addFieldError("email", getText("errors.format", args));
		}
		
		// The new password comes straight from the request parameter, not from the model. It is
		// only checked when non-empty, so a blank field leaves the password alone and needs no
		// confirmation.
		if ( getRequest().getParameter("new_password") != null && getRequest().getParameter("new_password").length() > 0 ) {
			if ( model.getConfirmPassword() == null || model.getConfirmPassword().length() == 0 || ! model.getConfirmPassword().equals( getRequest().getParameter("new_password") ) ) {
				addFieldError("confirmPassword", getText("errors.password.confirm"));
			}
		}
	}

	public HttpHeaders update() {
		// Only the owner's own record is saved. For any other user nothing is stored, but the edit
		// headers are still returned.
		if (model.getId().equals(getCurrentUser().getId())) {
			try {
				
				if ( model.getOpenid() != null && model.getOpenid().length() > 0 ) {
					if (! model.getOpenid().endsWith("/") ) {
						model.setOpenid(model.getOpenid().concat("/"));
					}
				}
				
				if ( model.getOpenid() != null && model.getOpenid().length() > 0 && ! model.getOpenid().startsWith("http://") && ! model.getOpenid().startsWith("https://") ) {
					model.setOpenid( "http://".concat(model.getOpenid())  );
				}
				
				try {
					// Repeats the checks from validate, so the stored password is replaced only
					// when both fields are non-empty and equal. The value stored is the hash from
					// StringUtil.encodePassword with "SHA", not the plain text.
					if ( getRequest().getParameter("new_password") != null && getRequest().getParameter("new_password").length() > 0 && model.getConfirmPassword() != null && model.getConfirmPassword().length() > 0 && model.getConfirmPassword().equals( getRequest().getParameter("new_password") ) ) {
						model.setPassword( StringUtil.encodePassword( getRequest().getParameter("new_password"), "SHA" ));
					}
				} catch (NullPointerException e ) {
					// no password set, ignoring error
					log.error(e.getMessage());
				}

				try {
					// A duplicate OpenID adds an action error and leaves the record unsaved.
					if (! userManager.isDuplicateOpenid(model) ) {
						// The return value of save replaces model, so later reads see the
						// persisted state.
						model = userManager.save(model);
						saveMessage(getText("text.profile.updated.success"));
					} else {
						addActionError(getText("errors.profile.duplicate.openid"));
					}
				} catch (DataIntegrityViolationException profileCouldNotBeSaved) {
					// A database constraint violation is reported with the same duplicate-profile
					// message as the outer catch.
					log.error(profileCouldNotBeSaved.getMessage());
					addActionError(getText("errors.profile.duplicate"));
				}
			} catch (Exception e) {
				log.error(e.getMessage());
				addActionError(getText("errors.profile.duplicate"));
			}
		}
		// setLocationId points the REST result at the user's id. The id is taken from the saved
		// model when the save succeeded.
		return new DefaultHttpHeaders("edit").setLocationId( model.getId() );
	}
}
