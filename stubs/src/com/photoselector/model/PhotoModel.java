// Stand-in for the PhotoSelector library: one chosen picture, by its file path.
package com.photoselector.model;

import java.io.Serializable;

public class PhotoModel implements Serializable {
	private final String originalPath;

	public PhotoModel(String originalPath) {
		this.originalPath = originalPath;
	}

	public String getOriginalPath() {
		return originalPath;
	}
}
