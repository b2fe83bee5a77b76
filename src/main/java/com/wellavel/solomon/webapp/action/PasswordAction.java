/*
 * Handles password recovery through three entry points. create takes a username, stores a random
 * reset key on that user and emails a reset link. show compares the "key" parameter with the
 * stored key of the user loaded by setId; on a match it clears the key, sets a new random password
 * and emails it. override, reached from index with a "manual" parameter, resets the user named in
 * a pwoverride.txt file under solomon.home to a fixed password, then deletes the file.
 */
package com.wellavel.solomon.webapp.action;

import com.wellavel.solomon.manager.UserManager;
import com.wellavel.solomon.model.User;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.commons.io.FileUtils;
import org.apache.struts2.config.Result;
import org.apache.struts2.config.Results;
import org.apache.struts2.dispatcher.ServletActionRedirectResult;
import org.apache.struts2.interceptor.validation.SkipValidation;
import org.apache.struts2.rest.DefaultHttpHeaders;
import org.apache.struts2.rest.HttpHeaders;
import org.appfuse.service.UserExistsException;
import org.appfuse.util.StringUtil;
import org.appfuse.webapp.action.BaseAction;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.userdetails.UsernameNotFoundException;

@Results(@Result(name = "editNew-error", type = ServletActionRedirectResult.class, value = "password"))
public class PasswordAction extends BaseAction {
    /**
     * Loaded by setId, or by username lookup in create and override; show needs it already set.
     */
    private User user;
    private String username;

    @Autowired
    UserManager userManager;

    public String getUsername() {
        return this.username;
    }

    public HttpHeaders index() {
        // The presence of "manual" alone triggers the file-based override, whatever its value.
        if (this.getRequest().getParameter("manual") != null) {
            return this.override();
        }

        return new DefaultHttpHeaders("index").disableCaching();
    }

    /**
     * Skips Struts validation and reads the username straight from the request; the outcome is
     * reported as the view name notfound, notempty or create.
     */
    @SkipValidation
    public HttpHeaders create() {
        // Send email confirmation and throw user back to welcome screen
        this.username = this.getRequest().getParameter("username");

        // First check if we have a valid username.
        if (this.username == null || this.username.length() == 0) {
            // A missing or empty username gives the same notfound view as an unknown user.
            return new DefaultHttpHeaders("notfound").disableCaching();
        }

        // Now check to see if this is a valid username.
        try {
            // A null result and UsernameNotFoundException are both treated as an unknown user.
            this.user = this.userManager.getUserByUsername(this.username);

            // We are going to assume this is ok if we do not receive an
            // exception
            if (this.user == null) {
                return new DefaultHttpHeaders("notfound").disableCaching();
            }

        } catch (final UsernameNotFoundException e) {
            return new DefaultHttpHeaders("notfound").disableCaching();
        }

        // Ensure that a reset password key does not already exist for the user
        if (this.user.getResetPasswordKey() != null) {
            // A pending reset key blocks a new request, so asking again before the first link is
            // used returns notempty.
            return new DefaultHttpHeaders("notempty").disableCaching();
        }

        // All OK here, send email
        final String resetKey = this.generateResetKey();

        // The key is stored on the user before saving, so show can later compare against it.
        this.user.setResetPasswordKey(resetKey);

        // Save user with generated reset password key
        try {
            final User result = this.userManager.saveUser(this.user);
            // The email template receives the saved user under "user".
            final Map<String, Object> NOTIFY_ARGS = new HashMap<String, Object>();
            NOTIFY_ARGS.put("user", result);

            // Send email with the reset link
            this.sendEmailNotification(result, NOTIFY_ARGS,
                    "password_reset_request");
            return new DefaultHttpHeaders("create").disableCaching();

        } catch (final UserExistsException e) {
            // This will never happen
            return new DefaultHttpHeaders("notfound").disableCaching();
        }

    }

    public HttpHeaders show() {
        // All three conditions must hold; otherwise nothing changes and the show view is still
        // returned.
        if (this.getRequest().getParameter("key") != null
                && this.getRequest().getParameter("key").length() > 0
                && this.user != null) {
            final String resetKey = this.getRequest().getParameter("key");

            // Exact string match against the stored 40-character hex key; a wrong key goes to the
            // empty else branch.
            if (resetKey.equals(this.user.getResetPasswordKey())) {
                // Resetting password
                final String password = this.generatePassword();

                // Clearing the key makes each link usable once and lets create issue a new one.
                this.user.setResetPasswordKey(null);
                // The stored value is the SHA-encoded password; the plain value goes only into the
                // email arguments.
                this.user.setPassword(StringUtil.encodePassword(password, "SHA"));

                try {
                    final User result = this.userManager.saveUser(this.user);
                    final Map<String, Object> NOTIFY_ARGS = new HashMap<String, Object>();
                    // The reset-success template gets the user as "model" and the plain password
                    // as "password".
                    NOTIFY_ARGS.put("model", result);
                    NOTIFY_ARGS.put("password", password);

                    this.sendEmailNotification(result, NOTIFY_ARGS,
                            "password_reset_success");

                } catch (final UserExistsException e) {
                    // This should never happen
                    return new DefaultHttpHeaders("notfound").disableCaching();
                }
            } else {
                // Do nothing.
            }
        }

        // Returned alike for success, key mismatch and missing input.
        return new DefaultHttpHeaders("show").disableCaching();
    }

    public HttpHeaders override() {
        try {
            // The file path is <solomon.home>/pwoverride.txt, with the home folder read from the
            // solomon-application bundle.
            final File passwordResetFile = new File(ResourceBundle.getBundle(
                    "solomon-application").getString("solomon.home") +
                    System.getProperty("file.separator") +
                    "pwoverride.txt");

            if (passwordResetFile.exists()) {
                // The whole file content, trimmed, is taken as the username; a null encoding means
                // the platform default is used.
                this.username = FileUtils.readFileToString(passwordResetFile,
                        null).trim();

                try {
                    this.user = this.userManager.getUserByUsername(this.username);
                } catch (final UsernameNotFoundException e) {
                    return new DefaultHttpHeaders("manualresetfail").disableCaching();
                }

                if (this.user != null) {
                    // Sets the literal password "password", SHA-1 encoded, before saving.
                    this.user.setPassword(StringUtil.encodePassword("password", "SHA-1"));
                    this.userManager.saveUser(this.user);

                    // Delete the file.
                    FileUtils.forceDelete(passwordResetFile);

                    return new DefaultHttpHeaders("manualresetsuccess")
                    .disableCaching();
                } else {
                    return new DefaultHttpHeaders("manualresetfail").disableCaching();
                }
            } else {
                return new DefaultHttpHeaders("manualresetfail").disableCaching();
            }

        } catch (final MalformedURLException e) {
            // URL and I/O errors are logged and fall through to manualresetfail below.
            this.log.error(e.toString());
        } catch (final IOException e) {
            this.log.error(e.toString());
        } catch (final UserExistsException e) {
            // A save conflict yields notfound rather than manualresetfail.
            return new DefaultHttpHeaders("notfound").disableCaching();
        }
        return new DefaultHttpHeaders("manualresetfail").disableCaching();
    }

    public void setId(String id) {
        // An empty id leaves user unchanged; a non-numeric id makes Long.valueOf throw
        // NumberFormatException.
        if (id.length() > 0) {
            this.user = this.userManager.get(Long.valueOf(id));
        }
    }

    private String generateResetKey() {
        // 20 random bytes become 40 hex characters. Masking with 0xff turns each byte into an int
        // from 0 to 255, so -1 becomes 255 and prints as "ff".
        final byte[] bytes = new byte[20];
        new SecureRandom().nextBytes(bytes);

        final StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (final byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }

        return sb.toString();
    }

    private String generatePassword() {
        final SecureRandom randGen = new SecureRandom();

        final StringBuffer sb = new StringBuffer(10);
        // Builds ten characters, each picked with nextInt(62) from the 62-character
        // digits-and-letters alphabet, so every index from 0 to 61 is valid; index 10, for
        // example, picks 'a'.
        for (int i = 0; i < 10; i++) {
            final int index = randGen.nextInt(62);
            final char letter = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
                    .charAt(index);
            sb.append(letter);
        }

        return sb.toString();
    }

}
