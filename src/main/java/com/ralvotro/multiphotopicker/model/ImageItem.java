package com.ralvotro.multiphotopicker.model;

import java.io.Serializable;

/**
 * One photo picked for a transfer publish. Passed in Intents as a Serializable list and stored in
 * prefs as JSON, so its fields are public.
 */
public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The photo's row id in the media store, null for a camera shot. */
    public String imageId;
    /** Path of the image file. */
    public String sourcePath;
    /** Whether the photo is ticked in the chooser. */
    public boolean isSelected;
}
