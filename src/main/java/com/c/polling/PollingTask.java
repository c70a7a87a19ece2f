/*
 * Runs a countdown on an RxJava interval stream and reports each step to optional callbacks on the
 * Android main thread. A Builder collects the timing values and callbacks, and build() passes them
 * to the private constructor. start() subscribes once and keeps the Disposable, so stop() can
 * cancel it and a second start() while it runs does nothing. restart() is stop() followed by
 * start(), and reset() clears the counters and flags.
 */
package com.c.polling;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 轮询任务管理
 */

public final class PollingTask {
    // 轮询参数
    private final long duration;
    private final long period;
    private final TimeUnit unit;
    private final long initialDelay;
    // 回调
    private final Action onComplete;
    private final Consumer<Long> onTick;
    private final Consumer<Throwable> onError;
    // 结果计数
    private long elapsed = 0;
    private long attempts = 0;
    // 相关控制标识
    private boolean restartRequested = false;
    private boolean subscribed = false;
    // 订阅对象
    private Disposable disposable;

    private PollingTask(Builder builder) {
        this.duration = builder.duration;
        this.period = builder.period;
        this.initialDelay = builder.initialDelay;
        this.unit = builder.unit;
        this.onComplete = builder.onComplete;
        this.onTick = builder.onTick;
        this.onError = builder.onError;
    }

    /**
     * 重启任务
     */
    public PollingTask restart() {
        stop();
        return start();
    }

    /**
     * 开始任务
     */
    public PollingTask start() {
        // When restartRequested is set, restart() runs stop(), whose reset() clears the flag, so
        // the nested start() subscribes instead of recursing again.
        if (restartRequested) {
            return restart();
        }

        // Checks if it's already subscribed orElse subscribes to the stream
        if (disposable == null || disposable.isDisposed()) {
            disposable = Observable.interval(initialDelay, period, unit)
                    .subscribeOn(Schedulers.io())
                    .take(duration + 1)
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(Long x) throws Exception {
                            elapsed = x;
                            // Callers receive the remaining count, not the index: for duration 60,
                            // index 0 maps to 60 and index 60 maps to 0, so the last onTick value
                            // before onComplete is 0.
                            return duration - x;
                        }
                    })
                    // 控制标识
                    .doOnSubscribe(new Consumer<Disposable>() {
                        public void onSubscribe(Disposable disposable) throws Exception {
                            subscribed = true;
                        }

                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            onSubscribe(disposable);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    // 回调
                    .subscribe(new Consumer<Long>() {
                        public void onTickConsumed(Long elapsedTime) throws Exception {
                            // A null callback is skipped, so a task built without setOnTick still
                            // counts down and completes, with every callback running on the main
                            // thread.
                            if (onTick != null)
                                onTick.accept(elapsedTime);
                        }

                        @Override
                        public void accept(Long aLong) throws Exception {
                            onTickConsumed(aLong);
                        }
                    }, new Consumer<Throwable>() {

                        public void handleError(Throwable error) throws Exception {
                            if (onError != null)
                                onError.accept(error);
                        }

                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleError(throwable);
                        }

                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            if (onComplete != null)
                                onComplete.run();
                        }
                    });
        }
        return this;
    }

    /**
     * 停止
     */
    public void stop() {
        // Disposing cancels pending ticks, so neither onTick nor onComplete runs afterwards; the
        // field is kept, and elapsed keeps its last value unless reset() runs.
        if(disposable != null) disposable.dispose();
        if(restartRequested) reset();
    }

    /**
     * 重置标识
     */
    public void reset() {
        this.restartRequested = false;
        this.attempts = 0;
        this.elapsed = 0;
        this.subscribed = false;
    }

    public static Builder builder() {
        return new Builder();
    }

    // Default values for the parameters
    public static final class Builder {
        /**
         * The defaults give a 60-step countdown at one tick per second with no initial delay; the
         * setters take int and widen it into these long fields.
         */
        private long duration = 60;
        private long period = 1;
        private long initialDelay = 0;
        private TimeUnit unit = TimeUnit.SECONDS;
        private Action onComplete;
        private Consumer<Long> onTick;
        private Consumer<Throwable> onError;

        /**
         * Package-private, so code outside com.c.polling gets a Builder through
         * PollingTask.builder().
         */
        Builder() {}

        /**
         * Sets the polling duration.
         */
        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Sets the polling period.
         */
        public Builder setPeriod(int period) {
            this.period = period;
            return this;
        }

        /**
         * Sets the delay before the first tick, in unit.
         */
        public Builder setInitialDelay(int initialDelay) {
            this.initialDelay = initialDelay;
            return this;
        }

        /**
         * Sets the polling unit.
         */
        public Builder setUnit(TimeUnit unit) {
            this.unit = unit;
            return this;
        }

        /**
         * 添加消费回调
         */
        public Builder setOnTick(Consumer<Long> consumer) {
            this.onTick = consumer;
            return this;
        }

        /**
         * Sets the callback run when the countdown ends.
         */
        public Builder setOnComplete(Action action) {
            this.onComplete = action;
            return this;
        }

        /**
         * Sets the callback that receives a polling error.
         */
        public Builder setOnError(Consumer<Throwable> consumer) {
            this.onError = consumer;
            return this;
        }

        /**
         * Builds the polling task.
         */
        public PollingTask build() {
            // The constructor copies every field, so changing this Builder after build() affects
            // only tasks built later.
            return new PollingTask(this);
        }
    }
}
