/*
 * One row of the result list: a byte size and a display name, set through public fields.
 */
package com.syvovio.infosec.safebox.deepclean;

public class RubbishCategory {

    public long size;
    public String name;

    final FinishRubbishActivity activity;

    public RubbishCategory(FinishRubbishActivity activity) {
        this.activity = activity;

    }
}
