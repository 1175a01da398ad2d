package be.zalbefen.android.utils.dispatchers;

/**
 * A basic empty interface for any listener supported by OpenListenerNotifier
 * <p>
 * Any class can be used as listener type, provided that the corresponding
 * reception callback has been implemented. See OpenListenerNotifier
 * class for details.
 * </p>
 */
public interface OpenListener {
}
