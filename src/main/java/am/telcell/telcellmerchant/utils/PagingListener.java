/*
 * Returns an Observable for the page that begins at a given offset.
 */
package am.telcell.telcellmerchant.utils;

import io.reactivex.Observable;

public interface PagingListener<T> {
    Observable<T> onNextPage(final int offset);
}
