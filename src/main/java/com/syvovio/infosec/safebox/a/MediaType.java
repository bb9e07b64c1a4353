/*
 * Fixed set of media categories: an All value plus the specific kinds.
 */
package com.syvovio.infosec.safebox.a;

public enum MediaType {
	All, Audio, Video, Picture, Theme,Doc, Zip, Apk
}
