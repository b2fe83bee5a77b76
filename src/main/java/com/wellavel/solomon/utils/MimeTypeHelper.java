/*
 * Turns content types into lowercase tokens separated by underscores. getMimeType sniffs the file
 * at the path given through setFile using jMimeMagic. getContentType normalises a type string
 * supplied through setContentType. The two paths are independent and share no state.
 */
package com.wellavel.solomon.utils;

import java.io.File;

import net.sf.jmimemagic.Magic;
import net.sf.jmimemagic.MagicException;
import net.sf.jmimemagic.MagicMatch;
import net.sf.jmimemagic.MagicMatchNotFoundException;
import net.sf.jmimemagic.MagicParseException;

public class MimeTypeHelper {
    public String file;
    private String contentType;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    /**
     * The file must be set first; returns null when detection fails or finds no match. Example: a
     * detected "image/JPEG" becomes "image_jpeg".
     */
    public String getMimeType() {
        try {
            final MagicMatch match = Magic.getMagicMatch(new File(this.file),
                    true);
            return match.getMimeType().toLowerCase().replace('/', '_');
        } catch (final MagicParseException e) {
        } catch (final MagicMatchNotFoundException e) {
        } catch (final MagicException e) {
        }

        // Reached only after one of the three jMimeMagic exceptions has been swallowed.
        return null;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        // setContentType must be called first; dots, spaces and slashes all become underscores.
        // Example: "application/vnd.ms-excel" gives "application_vnd_ms-excel".
        return this.contentType.toLowerCase().replaceAll("[\\.\\ \\/]", "_");

    }
}
