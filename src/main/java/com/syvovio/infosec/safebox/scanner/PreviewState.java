package com.syvovio.infosec.safebox.scanner;

/**
 * What the capture screen shows over the preview; NONE is plain scanning.
 */
enum PreviewState {
	NONE
}
