package be.zalbefen.android.utils.dispatchers;

import be.zalbefen.android.utils.references.VersatileReference;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventListener;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Event dispatching to listeners through predefined method names.
 * <p>
 * The listeners of this class must implement the desired events (i.e.: the events they are
 * designed to listen) and put the desired implementation inside a callback specified by the
 * event type.
 * </p>
 * <p>
 * For instance, a MyEvent event type will be tested with the onMy(MyEvent event) listener
 * method.
 * </p>
 * <p>
 * Once done, putting in the two following calls:
 * OpenListenerNotifier openListenerNotifier = new OpenListenerNotifier(); //See the class constructor.
 * openListenerNotifier.addListener(this); //to add a listener
 * openListenerNotifier.dispatch(new MyEvent(){}); //to dispatch the event
 * </p>
 * <p>
 * the onMy callback is executed -- if available. Note that any event can be dispatched using
 * this dispatcher using any object, provided that the corresponding callback is implemented in at
 * least one listener. That callback is to be a public method of the listener class.
 * See Class.getMethod doc
 * </p>
 */
public class OpenListenerNotifier {

    /**
     * Group 2 is the last name segment before the trailing "Event", so "a.b.MyEvent" gives "My". A
     * bare "Event" does not match, since that segment needs at least one character.
     */
    static Pattern eventClassNamePattern = Pattern.compile("^(.*\\.)?([^\\.]+)Event$");

    private ArrayList<VersatileReference<Object>> listeners = new ArrayList<VersatileReference<Object>>();

    private final VersatileReference.Strength defaultStrength;

    /**
     * Constructor
     * <p>
     * At construction time, the references contained in the internal list are of the
     * specified strength.
     * </p>
     *
     */
    public OpenListenerNotifier(VersatileReference.Strength defaultStrength) {
        this.defaultStrength = defaultStrength;
    }

    /**
     * Default constructor
     * <p>
     * At construction time, the references contained in the internal list are strong.
     * </p>
     *
     */
    public OpenListenerNotifier() {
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
    public void addListener(Object listener, VersatileReference.Strength strength) {
        // No duplicate check is made, so a listener added twice is notified twice per event.
        this.listeners.add(new VersatileReference<Object>(listener, strength));
    }

    /**
     * Add a listener to this event dispatcher
     *
     * @param listener The listener to be added
     */
    public void addListener(Object listener) {
        this.addListener(listener, this.defaultStrength);
    }

    /**
     * Tells if this dispatcher contains the specified listener in Listener list
     *
     * @param listener The listener to check for existence
     * @return true if the object is contained in Listener list, false otherwise
     */
    public boolean contains(Object listener) {
        for (VersatileReference<Object> reference : this.listeners) {
            Object referent = reference.get();
            if (referent != null && referent.equals(listener))
                return true;
        }
        return false;
    }

    /**
     * Remove a listener from the internal list
     *
     * @param listener The listener to be removed from the list
     * @return true if this list contained the specified element
     */
    public boolean removeListener(Object listener) {
        Iterator<VersatileReference<Object>> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            Object referent = iterator.next().get();
            if (referent != null && referent.equals(listener)) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Maps an event class name such as MyEvent to its listener method name, onMy
     *
     * @param className The simple or qualified event class name
     * @return the listener method name, or null if the name does not end with "Event"
     */
    public static String extractListenerMethodFromEventName(String className) {
        // Anonymous classes have an empty simple name, so they map to null here. The superclass or
        // interface entry then supplies the method: new MyEvent(){} reaches onMy through MyEvent.
        if (className == null || className.length() == 0)
            return null;
        Matcher m = eventClassNamePattern.matcher(className);
        String prefix = null;
        if (m.matches()) {
            prefix = m.group(2);
        }
        String listenerMethodName = null;
        if (prefix != null)
            listenerMethodName = "on" + prefix;

        return listenerMethodName;
    }

    /**
     * Dispatch the specified event to the specified listener
     *
     * @param e            The event to be dispatched
     * @param rawListener A specified listener
     */
    public static void dispatch(OpenEvent e, EventListener rawListener) {
        // Candidate types are only the runtime class, its direct superclass and its directly
        // declared interfaces. Grandparent classes and interfaces inherited from the superclass
        // are not searched, and Object yields null. The capacity of interfaces.length + 2 covers
        // the class and its superclass.
        final Class[] interfaces = e.getClass().getInterfaces();
        ArrayList<Class> classes = new ArrayList<Class>(interfaces.length + 2);
        classes.add(e.getClass());
        Class superclass = e.getClass().getSuperclass();
        if (superclass != null)
            classes.add(superclass);
        classes.addAll(Arrays.asList(interfaces));

        // methods stays index-aligned with classes, null entries included, because classes.get(i)
        // is the parameter type looked up for methods.get(i).
        ArrayList<String> methods = new ArrayList<String>(classes.size());
        for (Class clazz : classes) {
            String method = extractListenerMethodFromEventName(clazz.getSimpleName());
            methods.add(method);
        }

        if (rawListener != null) {
            for (int i = 0; i < methods.size(); i++) {
                String method = methods.get(i);
                if (method != null) {
                    try {
                        // Each matching type triggers its own call, so a listener with both
                        // onMy(MyEvent) and onBase(BaseEvent) runs both for one MyEvent. The
                        // parameter type must be exactly that class. Failures are printed and the
                        // remaining calls still run.
                        rawListener.getClass().getMethod(method, classes.get(i)).invoke(rawListener, e);
                    } catch (NoSuchMethodException ex) {
                        ex.printStackTrace();
                    } catch (InvocationTargetException ex) {
                        ex.printStackTrace();
                    } catch (IllegalAccessException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Dispatch the specified event
     * <p>
     * Listeners whose reference has been cleared are removed from the internal list.
     * </p>
     *
     * @param e The event to be dispatched
     */
    public void dispatch(OpenEvent e) {
        // Same type and name resolution as the static dispatch, done once per event rather than
        // once per listener.
        final Class[] interfaces = e.getClass().getInterfaces();
        ArrayList<Class> classes = new ArrayList<Class>(interfaces.length + 2);
        classes.add(e.getClass());
        Class superclass = e.getClass().getSuperclass();
        if (superclass != null)
            classes.add(superclass);
        classes.addAll(Arrays.asList(interfaces));

        ArrayList<String> methods = new ArrayList<String>(classes.size());
        for (Class clazz : classes) {
            String method = extractListenerMethodFromEventName(clazz.getSimpleName());
            methods.add(method);
        }

        // An explicit iterator lets cleared entries be removed in place during the loop. Callbacks
        // must still not add or remove listeners here, or the next call to next() throws
        // ConcurrentModificationException.
        Iterator<VersatileReference<Object>> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            VersatileReference<Object> versatileReference = iterator.next();
            Object rawListener = versatileReference.get();
            if (rawListener == null) {
                // listener has been GC'ed
                iterator.remove();
            } else {
                for (int i = 0; i < methods.size(); i++) {
                    String method = methods.get(i);
                    if (method != null) {
                        try {
                            rawListener.getClass().getMethod(method, classes.get(i)).invoke(rawListener, e);
                        } catch (NoSuchMethodException ex) {
                            ex.printStackTrace();
                        } catch (InvocationTargetException ex) {
                            ex.printStackTrace();
                        } catch (IllegalAccessException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    }

}
