package be.zalbefen.android.utils.dispatchers;

import java.util.EventListener;

/**
 * A basic empty interface for any listener inside a OpenEventDispatcher
 * <p>
 * Any class implementing this interface is a valid listener for OpenEventDispatcher
 * </p>
 */
public interface OpenEventListener extends EventListener {
}
