/*
 * Turns a stream of Retrofit Response objects into a stream of their bodies. ResultObserver
 * forwards the body of each successful response and converts an unsuccessful one into an
 * HttpException error. Its errored flag is shared between callbacks and keeps later terminal
 * signals from reaching the downstream observer after that error.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.HttpException;

public final class ResultObservable<T> extends Observable<T> {
    private final Observable<Response<T>> source;

    public ResultObservable(Observable<Response<T>> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        this.source.subscribe(new ResultObservable.ResultObserver(observer));
    }

    public static class ResultObserver<R> implements Observer<Response<R>> {
        private final Observer<? super R> downstream;
        private boolean errored;

        public ResultObserver(Observer<? super R> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onNext(Response<R> result) {
            if (result.isSuccessful()) {
                this.downstream.onNext(result.body());
            } else {
                // Set before signaling, so the completion the source still sends afterwards is
                // dropped by onComplete.
                this.errored = true;
                HttpException exception = new HttpException(result);

                try {
                    this.downstream.onError(exception);
                } catch (Throwable t) {
                    Exceptions.throwIfFatal(t);
                    // If the downstream's onError itself throws, a fatal error is rethrown;
                    // otherwise both errors go to the global RxJava handler.
                    RxJavaPlugins.onError(new CompositeException(new Throwable[]{exception, t}));
                }
            }

        }

        @Override
        public void onComplete() {
            if (!this.errored) {
                this.downstream.onComplete();
            }

        }

        @Override
        public void onError(Throwable throwable) {
            if (!this.errored) {
                this.downstream.onError(throwable);
            } else {
                // An error that arrives after an HTTP error was already delivered is not passed
                // on; it goes to the global handler wrapped in an AssertionError.
                AssertionError assertionError = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
                assertionError.initCause(throwable);
                RxJavaPlugins.onError(assertionError);
            }

        }

        @Override
        public void onSubscribe(Disposable disposable) {
            this.downstream.onSubscribe(disposable);
        }
    }
}
