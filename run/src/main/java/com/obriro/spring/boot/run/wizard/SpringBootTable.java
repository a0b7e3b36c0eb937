/*
 * Editable three-column table of Spring Boot property overrides backed by a list model of
 * ModelParameter rows. The columns are an enabled checkbox, a property name edited with completion
 * from the current module's configuration keys, and a plain-text value. The Enter key is taken
 * over so it starts or ends cell editing instead of moving the selection. The enclosing panel
 * fills and reads the rows through setAdditionalParameters and getAdditionalParameters, and
 * supplies the module through setModule.
 */
package com.obriro.spring.boot.run.wizard;

import com.obriro.spring.boot.run.core.SpringBootRunBundle;
import com.obriro.spring.boot.run.model.ModelParameter;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.fileTypes.PlainTextLanguage;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.spring.boot.application.metadata.SpringBootApplicationMetaConfigKeyManager;
import com.intellij.ui.LanguageTextField;
import com.intellij.ui.TableSpeedSearch;
import com.intellij.ui.TableUtil;
import com.intellij.ui.TextFieldWithAutoCompletion;
import com.intellij.ui.table.TableView;
import com.intellij.util.ui.AbstractTableCellEditor;
import com.intellij.util.ui.ColumnInfo;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.ListTableModel;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

final class SpringBootTable extends TableView<ModelParameter> {

  private final ListTableModel<ModelParameter> tableModel;
  /**
   * Completion source for the name column; it stays empty until setModule is given a non-null
   * module.
   */
  private List<? extends MetaConfigKey> keys = List.of();
  private final Project project;

  SpringBootTable(Project project) {
    this.project = project;
    tableModel = new SpringBootTableModel();
    setModelAndUpdateColumns(tableModel);
    // Column 0 is the enabled checkbox, so it is given a checkbox column setup.
    TableUtil.setupCheckboxColumn(getColumnModel().getColumn(0), getColumnModel().getColumnMargin());
    getTableHeader().setReorderingAllowed(false);
    TableSpeedSearch.installOn(this);
    setColumnSelectionAllowed(false);
    setVisibleRowCount(3);
  }

  /**
   * Handles only Enter key presses. With Ctrl held during editing, it ends the edit and then falls
   * through to default handling. With any other modifier, handling is left to the default. A plain
   * Enter ends editing if a cell is being edited, or otherwise starts editing the selected cell,
   * and the event is consumed.
   */
  @Override
  protected boolean processKeyBinding(
      KeyStroke ks, KeyEvent event, int condition, boolean pressed) {
    if (event.getID() != KeyEvent.KEY_PRESSED || event.getKeyCode() != KeyEvent.VK_ENTER) {
      return super.processKeyBinding(ks, event, condition, pressed);
    }
    if (event.isControlDown() && isEditing()) {
      stopEditing();
      return super.processKeyBinding(ks, event, condition, pressed);
    }
    if (event.getModifiersEx() != 0) return super.processKeyBinding(ks, event, condition, pressed);
    if (isEditing()) stopEditing();
    else TableUtil.editCellAt(this, getSelectedRow(), getSelectedColumn());
    event.consume();
    return true;
  }

  void addAdditionalParameter() {
    // Ends any edit in progress first so its value is stored before the new row changes the model.
    stopEditing();
    // The new row is enabled and has an empty name, so the name renderer marks it with the error
    // border until a name is typed.
    tableModel.addRow(new ModelParameter(true, "", ""));
    final var rowIndex = tableModel.getRowCount() - 1;
    setRowSelectionInterval(rowIndex, rowIndex);
    // Scrolling and editing are deferred until the table has taken in the added row; column 1 is
    // the name column.
    SwingUtilities.invokeLater(
        () -> {
          TableUtil.scrollSelectionToVisible(this);
          TableUtil.editCellAt(this, rowIndex, 1);
        });
  }

  /**
   * Returns the model's own item list, so the panel reads whatever rows and edits the table
   * currently holds.
   */
  List<ModelParameter> getAdditionalParameters() {
    return tableModel.getItems();
  }

  void setAdditionalParameters(List<ModelParameter> items) {
    tableModel.setItems(items);
  }

  void setModule(com.intellij.openapi.module.Module module) {
    // A null module clears the keys; a new key list is used only by name editors created after
    // this call.
    keys =
            module == null
                    ? List.of()
                    : SpringBootApplicationMetaConfigKeyManager.getInstance().getAllMetaConfigKeys(module);
  }

  /**
   * Column order matters: the checkbox setup in the constructor and the Enter-key editing of
   * column 1 after adding a row both rely on it.
   */
  private class SpringBootTableModel extends ListTableModel<ModelParameter> {
    private SpringBootTableModel() {
      // Columns are set after super because they are anonymous inner classes that call
      // createCellEditor on this instance, which cannot be referenced in the super call.
      super(new ColumnInfo[0]);
      setColumnInfos(
          new ColumnInfo[] {
            new ColumnInfo<ModelParameter, Boolean>("") {
              @Override
              public Boolean valueOf(ModelParameter parameter) {
                return parameter.isEnabled();
              }

              @Override
              public Class<?> getColumnClass() {
                return Boolean.class;
              }

              @Override
              public void setValue(ModelParameter item, Boolean value) {
                item.setEnabled(value);
              }

              @Override
              public boolean isCellEditable(ModelParameter parameter) {
                return true;
              }
            },
            new ColumnInfo<ModelParameter, String>(
                SpringBootRunBundle.i18n("spring.boot.run.configuration.table.column.name")) {
              private final TableCellRenderer renderer =
                  new DefaultTableCellRenderer() {
                    @Override
                    public Component getTableCellRendererComponent(
                        JTable table,
                        Object value,
                        boolean selected,
                        boolean hasFocus,
                            int row,
                            int column) {
                      final var component =
                          (JLabel)
                              super.getTableCellRendererComponent(
                                  table, value, selected, hasFocus, row, column);
                      // Marks a missing name with a 2-pixel error-coloured border. The superclass
                      // call sets its own border each time, so this border does not carry over to
                      // the next row drawn by the shared renderer.
                      if (value == null || "".equals(value))
                        component.setBorder(
                            BorderFactory.createLineBorder(
                                JBUI.CurrentTheme.Focus.errorColor(false), 2));
                      return component;

                    }
                  };

              @Override
              public TableCellEditor getEditor(ModelParameter item) {
                return createCellEditor(true, item.getName());
              }

              @Override
              public String valueOf(ModelParameter parameter) {
                return parameter.getName();
              }

              @Override
              public void setValue(ModelParameter parameter, String value) {
                // Names are trimmed when stored, so " server.port " becomes "server.port"; values
                // are kept as typed.
                parameter.setName(StringUtil.trim(value));
              }

              @Override
              public TableCellRenderer getRenderer(ModelParameter parameter) {
                return renderer;
              }

              @Override
              public boolean isCellEditable(ModelParameter parameter) {
                return true;
              }
            },
            new ColumnInfo<ModelParameter, String>(
                SpringBootRunBundle.i18n("spring.boot.run.configuration.table.column.value")) {
              @Override
              public String valueOf(ModelParameter parameter) {
                return parameter.getValue();
              }

              @Override
              public void setValue(ModelParameter parameter, String value) {
                parameter.setValue(value);
              }

              @Override
              public TableCellEditor getEditor(ModelParameter parameter) {
                return createCellEditor(false, parameter.getValue());
              }

              @Override
              public boolean isCellEditable(ModelParameter parameter) {
                return true;
              }
            }
          });
    }

    /**
     * A new text field is built for each edit. The name column gets completion over a copy of the
     * keys as they are at that moment, and the value column gets a plain-text field.
     */
    private TableCellEditor createCellEditor(boolean hasCompletion, String value) {
      final LanguageTextField field;
      if (hasCompletion) {
        final var provider = new CompletionProvider(List.of());
        provider.setItems(new ArrayList<>(SpringBootTable.this.keys));
        field = new TextFieldWithAutoCompletion<>(SpringBootTable.this.project, provider, true, value);
      } else {
        field = new LanguageTextField(PlainTextLanguage.INSTANCE, SpringBootTable.this.project, value);
      }
      return new AbstractTableCellEditor() {
        @Override
        public Component getTableCellEditorComponent(
            JTable table, Object value, boolean isSelected, int row, int column) {
          // The field is refreshed from the cell value when that value is a String; otherwise it
          // keeps the text given when it was built.
          if (value instanceof String text) {
            field.setText(text);
          }
          return field;
        }

        @Override
        public Object getCellEditorValue() {
          // Returns the raw field text; trimming, if any, happens in the column's setValue.
          return field.getText();
        }
      };
    }
  }
}
