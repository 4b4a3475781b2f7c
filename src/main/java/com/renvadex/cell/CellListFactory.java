package com.renvadex.cell;

import java.util.Arrays;

import java.util.List;

public abstract class CellListFactory {
    public static List listOf(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth) {
        // The six arguments go in order, as one array, into a fixed-size list.
        return Arrays.asList(new Object[]{first, second, third, fourth, fifth, sixth});
    }
}
