/*
 * Looks up bundle strings, returning null instead of throwing when a key is missing.
 */
package com.wellavel.solomon.utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("singleton")
public class ResourceBundleUtils {
    /**
     * Callers must check for null, because a MissingResourceException for the key is swallowed
     * here.
     */
    public String getString(ResourceBundle bundle, String key) {
        try {
            return bundle.getString(key);
        } catch (final MissingResourceException e) {
        }

        return null;
    }
}
