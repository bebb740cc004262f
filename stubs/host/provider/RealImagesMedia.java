/*
 * Part of the host for the start and the tests (never built with the app): Robolectric answers
 * MediaStore.Images.Media.getBitmap with a blank bitmap of its own and asks no provider. This
 * shadow, named in robolectric.properties, takes the place of its one and shadows nothing, so
 * Android's own getBitmap runs and opens the URI through the content resolver.
 */
package provider;

import android.provider.MediaStore;

import org.robolectric.annotation.Implements;

@Implements(MediaStore.Images.Media.class)
public class RealImagesMedia {
}
