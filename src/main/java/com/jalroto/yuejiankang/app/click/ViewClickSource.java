/*
 * Turns a view's clicks into Rx events: the constructor takes over the view's click listener,
 * which emits only once subscribe has stored an emitter.
 */
package com.jalroto.yuejiankang.app.click;

import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ViewClickSource implements ObservableOnSubscribe<View> {
    private ObservableEmitter emitter;

    public ViewClickSource(final View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Earlier clicks are dropped; a second subscribe replaces the first emitter.
                if (emitter != null) {
                    emitter.onNext(v);
                }
            }
        });
    }

    @Override
    public void subscribe(ObservableEmitter emitter) throws Exception {
        this.emitter = emitter;
    }
}
