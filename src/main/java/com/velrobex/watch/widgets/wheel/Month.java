package com.velrobex.watch.widgets.wheel;

/**
 * A localised month name with its number, 1 to 12.
 */
public class Month {
    private final String name;
    private final int number;

    public Month(String name, int number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }
}
