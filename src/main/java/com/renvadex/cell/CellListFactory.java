package com.renvadex.cell;

import androidx.core.graphics.c;

import java.util.List;

public abstract class CellListFactory {
    public static List listOf(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth) {
        // The six arguments go in order, as one array, to c.a.
        return c.a(new Object[]{first, second, third, fourth, fifth, sixth});
    }
}
