package be.zalbefen.android.utils.dispatchers;

import be.zalbefen.android.utils.references.VersatileReference;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/**
 * Event dispatching to listeners through a predefined method name
 * <p>
 * The listeners of this class must implement the OpenEventListener interface and the
 * corresponding event (by this I mean the event class used) and put the desired
 * implementation inside a onEvent method having a signature as follow:
 * void onEvent(MyEvent event)
 * </p>
 * <p>
 * Once done, putting in the two following calls:
 * OpenEventDispatcher eventDispatcher = new OpenEventDispatcher(); //See the class constructor.
 * eventDispatcher.addListener(this); //to add a listener
 * eventDispatcher.dispatch(new MyEvent()); //to dispatch the event
 * </p>
 * <p>
 * the onEvent callback is executed. Note that any event can be dispatched using this dispatcher
 * using any object, provided that the corresponding callback has been implemented in at least
 * one listener.
 * </p>
 */
public class OpenEventDispatcher {
    private ArrayList<VersatileReference<OpenEventListener>> listeners = new ArrayList<VersatileReference<OpenEventListener>>();

    private final VersatileReference.Strength defaultStrength;

    /**
     * Constructor
     * <p>
     * At construction time, the references contained in the internal list are of the
     * specified strength.
     * </p>
     *
     */
    public OpenEventDispatcher(VersatileReference.Strength defaultStrength) {
        this.defaultStrength = defaultStrength;
    }

    /**
     * Default constructor
     * <p>
     * At construction time, the references contained in the internal list are strong.
     * </p>
     *
     */
    public OpenEventDispatcher() {
        this(VersatileReference.Strength.STRONG);
    }

    /**
     * Add a listener to this event dispatcher
     * <p>
     * The listener is of the specified strength.
     * </p>
     *
     * @param listener  The listener to be added
     * @param strength  The strength of the reference to the listener
     */
    public void addListener(OpenEventListener listener, VersatileReference.Strength strength) {
        // No duplicate check is made, so a listener added twice receives each event twice.
        this.listeners.add(new VersatileReference<OpenEventListener>(listener, strength));
    }

    /**
     * Add a listener to this event dispatcher
     *
     * @param listener The listener to be added
     */
    public void addListener(OpenEventListener listener) {
        this.addListener(listener, this.defaultStrength);
    }

    /**
     * Tells if this dispatcher contains the specified listener in Listener list
     *
     * @param listener The listener to check for existence
     * @return true if the object is contained in Listener list, false otherwise
     */
    public boolean contains(Object listener) {
        return this.indexOfListener(listener) >= 0;
    }

    private int indexOfListener(Object listener) {
        for (int i = 0; i < this.listeners.size(); i++) {
            OpenEventListener referent = this.listeners.get(i).get();
            if (referent != null && referent.equals(listener)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Remove a listener from the internal list
     *
     * @param listener The listener to be removed from the list
     * @return true if this list contained the specified element
     */
    public boolean removeListener(Object listener) {
        int index = this.indexOfListener(listener);
        if (index < 0) {
            return false;
        }
        this.listeners.remove(index);
        return true;
    }

    /**
     * Dispatch the specified event to the specified listener
     *
     * @param e The event to be dispatched
     * @param rawListener A specified listener
     */
    public static void dispatch(OpenEvent e, OpenEventListener rawListener) {
        if (rawListener != null) {
            try {
                // getMethod finds only public methods whose parameter is exactly the event's
                // runtime class. An onEvent(BaseEvent) is therefore not called for a SubEvent, nor
                // for an anonymous event subclass. A missing method, an access failure or an
                // exception thrown by the callback is printed and swallowed, so dispatching goes
                // on. A null event throws NullPointerException here.
                rawListener.getClass().getMethod("onEvent", e.getClass()).invoke(rawListener, e);
            } catch (NoSuchMethodException e1) {
                e1.printStackTrace();
            } catch (InvocationTargetException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Dispatch the specified event
     * <p>
     * Listeners whose reference has been cleared are skipped.
     * </p>
     *
     * @param e The event to be dispatched
     */
    public void dispatch(OpenEvent e) {
        // Cleared references stay in the list and reach dispatch as null, which skips them.
        // Callbacks must not add or remove listeners on this dispatcher while dispatching, or the
        // ArrayList iterator throws ConcurrentModificationException.
        for (VersatileReference<OpenEventListener> versatileReference : this.listeners) {
            dispatch(e, versatileReference.get());
        }
    }
}
