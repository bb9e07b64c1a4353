package com.syvovio.infosec.safebox.aresengine.calllog;

/**
 * One row of the blacknumber or whitenumber table: the number, its name and its mode ("1" calls,
 * "2" SMS, "3" both).
 */
public class BlockedNumberEntry {
    private String number;
    private String name;
    private String mode;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
