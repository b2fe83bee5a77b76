package com.wellavel.solomon.utils;

import com.wellavel.solomon.manager.TagManager;
import com.wellavel.solomon.model.Tag;

import java.util.ArrayList;
import java.util.List;

import org.springframework.dao.DataIntegrityViolationException;

public class TagHelper {

    public static List<Tag> tagsFromString(String tags, TagManager tagManager) {
        //First get string into an array
        String[] individual_tags = tags.split(",");
        ArrayList<Tag> new_tags = new ArrayList<Tag>();

        //Now, check each element to see if it's already in the DB.
        for (int i = 0; i < individual_tags.length; i++) {
            Tag returnedTag;
            final Tag tmpTag = new Tag();

            //Set the label
            tmpTag.setLabel(individual_tags[i].toLowerCase().trim());

            //Try to save it to the DB.
            try {
                returnedTag = tagManager.save(tmpTag);
                //Add the returned tag to the list of new Tags that need to be returned
                new_tags.add(returnedTag);
            } catch (final DataIntegrityViolationException e) {
                //If the tag already exists, we need to obtain it and add it to the list.

                //Find tag by label.
                returnedTag = tagManager.getByTagLabel(tmpTag.getLabel());

                //Add it to the list
                new_tags.add(returnedTag);
            }
        }

        //Finally, return the list to the calling method
        return new_tags;
    }
}
