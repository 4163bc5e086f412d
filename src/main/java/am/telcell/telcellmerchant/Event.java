package am.telcell.telcellmerchant;

/**
 * One-shot content for LiveData: getUnreadedContent() gives it once and null afterwards,
 * peekContent() reads it without consuming it.
 */
public class Event<T> {

    private final T content;
    private boolean read = false;

    public Event(T content) {
        this.content = content;
    }

    public T getUnreadedContent() {
        if (read) return null;
        read = true;
        return content;
    }

    public T peekContent() {
        return content;
    }
}
