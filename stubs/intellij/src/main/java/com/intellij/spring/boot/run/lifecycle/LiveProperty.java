// Stand-in for the IntelliJ host API: a plain version of what the plug-in calls, not the IDE.
package com.intellij.spring.boot.run.lifecycle;

import com.intellij.openapi.Disposable;

/** A value read from a running application, computed on request, with listeners. */
public interface LiveProperty<T> extends Disposable {
    T getValue();

    void compute();

    void addPropertyListener(LivePropertyListener listener);

    interface LivePropertyListener {
        void propertyChanged();

        default void computationFinished() {
        }

        default void computationFailed(Exception e) {
        }
    }
}
