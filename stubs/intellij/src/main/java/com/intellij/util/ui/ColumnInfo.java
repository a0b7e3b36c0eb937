// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.util.ui;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/** One table column: how it reads, writes, edits and shows an item. */
public abstract class ColumnInfo<Item, Aspect> {
    private final String name;

    protected ColumnInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract Aspect valueOf(Item item);

    public void setValue(Item item, Aspect value) {
    }

    public boolean isCellEditable(Item item) {
        return false;
    }

    public Class<?> getColumnClass() {
        return String.class;
    }

    public TableCellEditor getEditor(Item item) {
        return null;
    }

    public TableCellRenderer getRenderer(Item item) {
        return null;
    }
}
