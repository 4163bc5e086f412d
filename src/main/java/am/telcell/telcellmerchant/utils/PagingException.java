/*
 * Unchecked exception holding only a message, so callers need not declare it.
 */
package am.telcell.telcellmerchant.utils;

public class PagingException extends RuntimeException {

    public PagingException(String message) {
        super(message);
    }
}
