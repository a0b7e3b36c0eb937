// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.util.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/** Rows are the items of a list (the very list given to setItems); columns are ColumnInfos. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ListTableModel<T> extends AbstractTableModel {
    private ColumnInfo[] columnInfos;
    private List<T> items = new ArrayList<>();

    public ListTableModel(ColumnInfo... columnInfos) {
        this.columnInfos = columnInfos;
    }

    public ColumnInfo[] getColumnInfos() {
        return columnInfos;
    }

    public void setColumnInfos(ColumnInfo[] columnInfos) {
        this.columnInfos = columnInfos;
        fireTableStructureChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        fireTableDataChanged();
    }

    public void addRow(T item) {
        items.add(item);
        fireTableRowsInserted(items.size() - 1, items.size() - 1);
    }

    public void removeRow(int row) {
        items.remove(row);
        fireTableRowsDeleted(row, row);
    }

    @Override
    public int getRowCount() {
        return items.size();
    }

    @Override
    public int getColumnCount() {
        return columnInfos.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnInfos[column].getName();
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return columnInfos[column].getColumnClass();
    }

    @Override
    public Object getValueAt(int row, int column) {
        return columnInfos[column].valueOf(items.get(row));
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        columnInfos[column].setValue(items.get(row), value);
        fireTableCellUpdated(row, column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return columnInfos[column].isCellEditable(items.get(row));
    }
}
