package be.zalbefen.android.utils.layouts.recyclerview;

import android.support.v7.widget.RecyclerView;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.LinkedList;

public abstract class RecyclerListAdapter<VH extends RecyclerView.ViewHolder>
extends RecyclerView.Adapter<VH>
implements DynamicListAdapter {
	
	private LinkedList<Class> mDataTypes = new LinkedList<>();
	private LinkedList<Object> mData = new LinkedList<>();

	
	/**
	 * The view type is the index of the first registered class the item is an instance of, in
	 * order of first insertion. Adding a String then an Integer gives types 0 and 1. clear()
	 * keeps the classes, so numbers keep their meaning for recycled holders.
	 */
	@Override
	public int getItemViewType(int position) {
		Object obj = mData.get(position);
		
		int v = 0;
		for(Class k : mDataTypes) {
			if(k.isInstance(obj)) {
				return v;
			} else {
				v ++;
			}
		}
		return v;
	}
	
	public Class getTypeClass(int itemViewType) {
		return mDataTypes.get(itemViewType);
	}

	@Override
	public long getItemId(int position) {
		return !hasStableIds() ? RecyclerView.NO_ID : extractStableId(get(position));
	}
	
	/**
	 * Reads a public no-argument getId by reflection. Returns NO_ID for a null object, no such
	 * method, a null id, or an id that is not a Long.
	 */
	public static long extractStableId(Object object) {
		try {
			if(object == null) return RecyclerView.NO_ID;
			Object id = object.getClass().getMethod("getId").invoke(object);
			return id == null ? RecyclerView.NO_ID : (long) id;
		} catch(ClassCastException e) {
			e.printStackTrace();
		} catch(NoSuchMethodException e) {
			e.printStackTrace();
			// method not found
		} catch(InvocationTargetException e) {
			e.printStackTrace();
		} catch(IllegalAccessException e) {
			e.printStackTrace();
			// getId not public
		}
		return RecyclerView.NO_ID;
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	@Override
	public boolean remove(Object object) {
		int index = mData.indexOf(object);

		if (index < 0)
			return false;

		mData.remove(index);
		notifyItemRemoved(index);
		
		return true;
	}

	@Override
	public void add(Object object) {
		add(object, true);
	}
	
	@Override
	public Object get(int position) {
		return mData.get(position);
	}

	@Override
	public void add(Collection collection) {
		if(collection.size() == 0) return;
		for(Object o : collection) {
			add(o, false);
		}
		// Items are appended without notifying, then one range is announced. With 5 items plus 3
		// added, that is start 5, count 3.
		notifyItemRangeInserted(getItemCount() - collection.size(), collection.size());
	}

	private void add(Object object, boolean notify) {
		if(!mDataTypes.contains(object.getClass())) {
			mDataTypes.add(object.getClass());
		}
		mData.add(object);
		if(notify) notifyItemInserted(getItemCount() - 1);
	}

	@Override
	public void clear() {
		clear(true);
	}
	
	private void clear(boolean notify) {
		// The count is read before clearing so the removed range covers every old row.
		int n = getItemCount();
		mData.clear();
		if (notify) notifyItemRangeRemoved(0, n);
	}
}
