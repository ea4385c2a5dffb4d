// Stand-in for the image picker's ImageLoaderEngine: loads thumbnails; with no images it loads nothing.
package io.valuesfeng.picker.engine;

public class ImageLoaderEngine {
}
