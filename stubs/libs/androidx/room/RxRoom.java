// Stand-in for androidx.room.RxRoom (room-rxjava2 2.2.5, not served): the one member that Room
// 2.2.5's generated DAO code calls for a @Query returning io.reactivex.Observable.
// The query runs on subscribe and again whenever one of its tables changes, on the database's
// query executor (its transaction executor for @Transaction queries).
package androidx.room;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class RxRoom {

    private static final Object CHANGED = new Object();

    public static <T> Observable<T> createObservable(final RoomDatabase database, final boolean inTransaction,
                                                     final String[] tableNames, final Callable<T> callable) {
        Scheduler scheduler = Schedulers.from(
                inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor());
        Observable<Object> changes = Observable.create(source -> {
            // invalidations arrive on the tracker's thread, the first run on the subscribing one
            final ObservableEmitter<Object> emitter = source.serialize();
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    emitter.onNext(CHANGED);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            // the first run of the query
            emitter.onNext(CHANGED);
        });
        // A query giving null (e.g. no row for a single object) emits nothing for that run.
        return changes
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .flatMapMaybe(change -> Maybe.fromCallable(callable));
    }
}
