// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.ui;

import com.intellij.codeInsight.lookup.LookupElementBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.Icon;

/** The items a completing text field offers, and the lookup element of each. */
public abstract class TextFieldWithAutoCompletionListProvider<T> {
    private List<T> items = new ArrayList<>();

    protected TextFieldWithAutoCompletionListProvider(Collection<T> variants) {
        setItems(variants);
    }

    protected abstract String getLookupString(T item);

    public LookupElementBuilder createLookupBuilder(T item) {
        return LookupElementBuilder.create(getLookupString(item)).withIcon(getIcon(item));
    }

    protected Icon getIcon(T item) {
        return null;
    }

    public void setItems(Collection<T> variants) {
        items = variants == null ? new ArrayList<>() : new ArrayList<>(variants);
    }

    public Collection<T> getItems() {
        return items;
    }
}
