/*
 * Holds a non-null value either strongly or through a WeakReference, and can switch between the
 * two; only the field that matches mStrength is set.
 */
package be.zalbefen.android.utils.references;

import java.lang.ref.WeakReference;

public class VersatileReference<T> {

	T mStrongReference;
	WeakReference<T> mWeakReference;
	
	Strength mStrength;
	
	public VersatileReference(T reference, Strength strength) {
		super();

		if(reference == null) {
			throw new NullPointerException("Cannot create an open reference to a null pointer");
		}
		
		switch (strength) {
		case WEAK:
			mWeakReference = new WeakReference<T>(reference);
			break;
		case STRONG :
			mStrongReference = reference;
			break;
		default:
			throw new IllegalArgumentException("unknown strength type");
		}
		
		mStrength = strength;
	}
	
	public T get() {
		switch(mStrength) {
		case STRONG :
			return mStrongReference;
		default :
			// A weak value may already have been collected, so this can return null.
			return mWeakReference.get();
		}
	}
	
	
	public void setStrength(Strength strength) {
		
		if(strength != mStrength) {
			switch (strength) {
				case STRONG:
					mStrongReference = mWeakReference.get();
					if(mStrongReference == null) {
						throw new NullPointerException("Reference was weak and");
					}
					mWeakReference.clear();
					mWeakReference = null;
					break;

				case WEAK:
					mWeakReference = new WeakReference<T>(mStrongReference);
					mStrongReference = null;
					break;
			}
			
			mStrength = strength;
		}
	}
	
	public Strength getStrength() {
		return mStrength;
	}

	
	public enum Strength {
		WEAK, STRONG
	}

	@Override
	public boolean equals(Object o) {
		if(o instanceof VersatileReference) {
			// Two wrappers compare by identity; any other object is compared with the held value.
			return super.equals(o);
		} else {
			T thiz = get();
			return (thiz == null && o == null) || (thiz != null && thiz.equals(o));
		} 
	}
}
