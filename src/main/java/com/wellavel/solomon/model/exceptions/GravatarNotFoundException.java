/*
 * Checked exception for a missing gravatar, whose message text is fixed however it is constructed.
 */
package com.wellavel.solomon.model.exceptions;

public class GravatarNotFoundException extends Exception {
    private static final long serialVersionUID = -4121183311805176434L;

    /**
     * getMessage is overridden rather than passed to a super constructor, so every instance
     * reports the same text.
     */
    @Override
    public String getMessage() {
        return "A gravatar does not exist for the specified user.";
    }

}
