/*
 * Caches one SWT image per ImageCollection constant. Each image is loaded on first request from a
 * PNG named after the lower-cased constant, so CHECK reads check.png.
 */
package eelk.koguja.app.util.util;

import java.util.EnumMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Images of the program, loaded once from the images resource folder.
 */
public class ImageFactory {

	public enum ImageCollection {
		CHECK
	}

	private static final Map<ImageCollection, Image> images = new EnumMap<>(ImageCollection.class);

	public static Image getImage(ImageCollection image) {
		// computeIfAbsent loads each image once and returns the same instance afterwards.
		return images.computeIfAbsent(image,
				key -> new Image(Display.getCurrent(), ImageFactory.class.getResourceAsStream("/eelk/koguja/images/" + key.name().toLowerCase() + ".png")));
	}
}
