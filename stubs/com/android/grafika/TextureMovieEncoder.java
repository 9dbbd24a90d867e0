// Stand-in for the grafika sample's TextureMovieEncoder (not a package): the camera renderer only
// holds one; recording goes through com.serenegiant.encoder.MediaVideoEncoder.
package com.android.grafika;

public class TextureMovieEncoder {
}
