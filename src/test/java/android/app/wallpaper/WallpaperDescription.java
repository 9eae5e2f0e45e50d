package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which the SDK 35 classes lack
 * (robolectric/robolectric#11520): without it WallpaperManager cannot load under the tests.
 */
public final class WallpaperDescription {
}
