// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui;

import com.intellij.ui.table.TableView;
import com.intellij.util.ui.ListTableModel;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public final class TableUtil {
    private TableUtil() {
    }

    /** Makes the column a fixed width just wide enough for a checkbox. */
    public static void setupCheckboxColumn(TableColumn column, int additionalWidth) {
        int width = new JCheckBox().getPreferredSize().width + additionalWidth;
        column.setResizable(false);
        column.setPreferredWidth(width);
        column.setMinWidth(width);
        column.setMaxWidth(width);
    }

    /** Starts editing the cell and focuses its editor. */
    public static boolean editCellAt(JTable table, int row, int column) {
        if (row < 0 || column < 0 || !table.editCellAt(row, column)) return false;
        Component editor = table.getEditorComponent();
        if (editor != null) editor.requestFocusInWindow();
        return true;
    }

    public static void scrollSelectionToVisible(JTable table) {
        int row = table.getSelectedRow();
        if (row >= 0) table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }

    /** Removes the selected rows from the model and selects the row now at the first removed place. */
    public static <T> List<T> removeSelectedItems(TableView<T> table) {
        if (table.isEditing()) table.getCellEditor().cancelCellEditing();
        ListTableModel<T> model = table.getListTableModel();
        int[] rows = table.getSelectedRows();
        List<T> removed = new ArrayList<>();
        for (int i = rows.length - 1; i >= 0; i--) {
            int row = table.convertRowIndexToModel(rows[i]);
            removed.addFirst(model.getItems().get(row));
            model.removeRow(row);
        }
        if (rows.length > 0 && model.getRowCount() > 0) {
            int next = Math.min(rows[0], model.getRowCount() - 1);
            table.setRowSelectionInterval(next, next);
        }
        return removed;
    }
}
