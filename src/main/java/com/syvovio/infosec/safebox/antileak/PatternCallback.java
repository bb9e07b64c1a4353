/*
 * Receives the pattern the user has just drawn, as a StringBuilder.
 */
package com.syvovio.infosec.safebox.antileak;

public interface PatternCallback {
    void onPatternComplete(StringBuilder searchResult);
}
