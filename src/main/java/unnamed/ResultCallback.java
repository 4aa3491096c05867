/*
 * Callback2 base that adds typed success and failure hooks for subclasses.
 */
package unnamed;

public abstract class ResultCallback<T> implements Callback2 {

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e);

}
