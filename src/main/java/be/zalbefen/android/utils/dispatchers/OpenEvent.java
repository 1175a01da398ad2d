package be.zalbefen.android.utils.dispatchers;

/**
 * A basic empty interface for any event supported by OpenEventDispatcher
 * <p>
 * Any class implementing it can be used as event type
 * </p>
 */
public interface OpenEvent {
}
