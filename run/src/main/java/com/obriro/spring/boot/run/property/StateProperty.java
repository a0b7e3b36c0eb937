/*
 * Tracks whether the application at the url property is ready, starting as false. compute only
 * schedules a recompute of the url one second later; when that recompute finishes, the listener
 * registered in the constructor starts a background checker unless the state is already true. The
 * checker polls the server until it reports ready, then sets true, or sets null after giving up,
 * and fires propertyChanged and computationFinished either way.
 */
package com.obriro.spring.boot.run.property;

import com.obriro.spring.boot.run.core.SpringBootRunBundle;
import com.obriro.spring.boot.run.core.SpringBootRunServerConnection;
import com.intellij.concurrency.JobScheduler;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.spring.boot.run.lifecycle.LiveProperty;

import java.util.concurrent.TimeUnit;

public final class StateProperty extends AbstractLiveProperty<Boolean> {
    private final LiveProperty<String> url;

    public StateProperty(LiveProperty<String> url) {
        super(Boolean.FALSE);
        this.url = url;
        // Only computationFinished is acted on, so the check runs after every url computation,
        // whether it succeeded or failed.
        this.url.addPropertyListener(new LivePropertyListener() {
            @Override
            public void propertyChanged() {
            }

            @Override
            public void computationFinished() {
                // Once true, later url updates start no new checker; an empty url also starts
                // none.
                if (!Boolean.TRUE.equals(StateProperty.this.getValue())) {
                    if (!StringUtil.isEmpty(url.getValue())) {
                        // Reset silently, without firing propertyChanged.
                        setValue(Boolean.FALSE);
                        ApplicationManager.getApplication().executeOnPooledThread(createChecker());
                    }
                }
            }
        });
    }

    @Override
    public void compute() {
        JobScheduler.getScheduler().schedule(url::compute, 1, TimeUnit.SECONDS);
    }

    private Runnable createChecker() {
        return () -> {
            try (SpringBootRunServerConnection connection = new SpringBootRunServerConnection(url.getValue())) {
                // Up to 777 attempts with a 200 ms pause each, so roughly 155 seconds (777 × 200
                // ms = 155,400 ms) before giving up.
                for (int i = 0; i < 777; i++) {
                    if (connection.isReady()) {
                        updateListeners(Boolean.TRUE);
                        return;
                    }
                    sleep();
                }
                // Null marks "gave up", distinct from the initial false.
                updateListeners(null);
                error(SpringBootRunBundle.i18n("spring.boot.run.endpoint.error.url"));
            }
        };
    }

    /**
     * Fires both events even when the value did not change.
     */
    private void updateListeners(Boolean value) {
        setValue(value);
        getListeners().forEach(LivePropertyListener::propertyChanged);
        getListeners().forEach(LivePropertyListener::computationFinished);
    }

    /**
     * An interrupt ends only the current pause; the polling loop carries on.
     */
    private void sleep() {
        try {
            Thread.sleep(200L);
        } catch (InterruptedException ignored) {

        }
    }

}
