// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui.table;

import com.intellij.util.ui.ColumnInfo;
import com.intellij.util.ui.ListTableModel;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/** A table over a ListTableModel; a column's own editor and renderer for a row win when set. */
@SuppressWarnings("unchecked")
public class TableView<T> extends JTable {
    public void setModelAndUpdateColumns(ListTableModel<T> model) {
        setModel(model);
    }

    public ListTableModel<T> getListTableModel() {
        return (ListTableModel<T>) getModel();
    }

    public List<T> getItems() {
        return getListTableModel().getItems();
    }

    public void setVisibleRowCount(int rows) {
        setPreferredScrollableViewportSize(
                new Dimension(getPreferredScrollableViewportSize().width, rows * getRowHeight()));
    }

    public void stopEditing() {
        if (isEditing()) getCellEditor().stopCellEditing();
    }

    @Override
    public TableCellEditor getCellEditor(int row, int column) {
        ColumnInfo<T, ?> info = columnInfo(column);
        TableCellEditor editor = info == null ? null : info.getEditor(item(row));
        return editor != null ? editor : super.getCellEditor(row, column);
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        ColumnInfo<T, ?> info = columnInfo(column);
        TableCellRenderer renderer = info == null ? null : info.getRenderer(item(row));
        return renderer != null ? renderer : super.getCellRenderer(row, column);
    }

    private ColumnInfo<T, ?> columnInfo(int column) {
        return getModel() instanceof ListTableModel<?> model
                ? model.getColumnInfos()[convertColumnIndexToModel(column)]
                : null;
    }

    private T item(int row) {
        return getItems().get(convertRowIndexToModel(row));
    }
}
