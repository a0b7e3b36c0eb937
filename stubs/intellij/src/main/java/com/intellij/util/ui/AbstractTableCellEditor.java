// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.util.ui;

import javax.swing.AbstractCellEditor;
import javax.swing.table.TableCellEditor;

public abstract class AbstractTableCellEditor extends AbstractCellEditor implements TableCellEditor {
}
