package com.nd.android.weiboui.bean.multipicture;

import java.io.Serializable;

/**
 * A multi-picture layout: its id and, per picture, the cell it takes in a grid of the given
 * columns ({column, row, column span, row span}).
 */
public class LayoutBean implements Serializable {
    private final String id;
    private final int columns;
    private final int[][] cells;

    public LayoutBean(String id, int columns, int[][] cells) {
        this.id = id;
        this.columns = columns;
        this.cells = cells;
    }

    public String getId() { return id; }
    public int getColumns() { return columns; }
    public int[][] getCells() { return cells; }
}
